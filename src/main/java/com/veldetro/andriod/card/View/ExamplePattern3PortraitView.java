/*
 * Runs a portrait multiple-choice card for one problem record. It fills four answer buttons from
 * the record's answer list, shows a hint panel that holds either a fill-in-the-blank sentence with
 * an image or an English text, and drives a voice-answer panel. Taps and voice results are
 * reported as numbered Message codes on the inherited mHandler. setLayoutView must run first with
 * the inherited problemRecord already set, because every other method works on the widgets and
 * runnables it stores. Hints move in a cycle: refreshStudyTips changes the record's tips count,
 * refreshTipsStatus turns that count into a panel status, and displayTips draws that status.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

public class ExamplePattern3PortraitView extends ExamplePatternView {
	/**
	 * The four answer choices, filled in order: btn1 to btn4 show entries 0 to 3 of the record's
	 * select-answer list. Those same indexes are the values compared with iAnswer and stored in
	 * iSelect.
	 */
	public TextView btn1;
	public TextView btn2;
	public TextView btn3;
	public TextView btn4;
	/**
	 * Tapping this button posts message 203 and, in day mode, swaps its background until
	 * restoreZhanButtonStatus puts the normal one back.
	 */
	public Button btnZhan;
	public Button btnGetTipsTip;
	public LinearLayout linearGetTips;
	public Button examplePattern3TextViewSentenceButtonPlay;
	public LinearLayout examplePattern3TextViewTipsLinearLayout;
	public LinearLayout examplePattern3TextViewTipsLinearLayout4;
	public RelativeLayout examplePattern3TextViewTipsLinearLayoutVoiceTTS4;
	public TextView examplePattern3TextViewTipsLabel;
	public TextView examplePattern3TextViewTipsText;
	public TextView examplePattern3TextViewTipsText4;
	public MyExampleImageView examplePattern3ImageView4;
	public TextView examplePattern3TextViewTipsWordMeanText4;
	public TextView examplePattern3TextViewVoiceTTSProgress;
	public Button examplePattern3TextViewVoiceTTSLoading;
	public Button examplePattern3TextViewVoiceTTSMicroWave;
	public Button exampleVoiceTTSTipFunctionButtonTips;
	/**
	 * The frame animation taken from the play button's background in playAnmi. It stays referenced
	 * after stopping, so stopPlayAnim and canPlayNotify can still stop it later.
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * Spinner for voice input. It is shown while a voice answer is awaited and hidden once a
	 * result arrives or voice control is turned off.
	 */
	private ProgressBar downlaodingPageprogressbar;
	/**
	 * The six runnables are built once per instance in setLayoutView and then posted on mHandler.
	 * They read fields when they run, not when they are built, so they always act on the current
	 * problemRecord and widgets.
	 */
	private Runnable mRunnable1 = null;
	private Runnable mRunnable2 = null;
	private Runnable mRunnable3 = null;
	private Runnable mRunnable4 = null;
	private Runnable mRunnable5 = null;
	private Runnable mRunnable6 = null;
	/**
	 * True when the example record has a non-empty English meaning. When all hints are used,
	 * refreshTipsStatus shows that text (status 2) if this is true, and falls back to the sentence
	 * and image (status 3) if it is false.
	 */
	public boolean bHaveEE = false;
	/**
	 * True when the example record has keyword text. produceDisplaySentnce then blanks the word in
	 * the keyword text first and in the full sentence second; when this is false the order is
	 * reversed.
	 */
	public boolean bHaveKeywrod = false;
	/**
	 * Last recognized voice text. voiceTTSText returns at once when the same text arrives again,
	 * so a repeated result is neither scored nor counted. setLayoutView resets it to empty.
	 */
	private String strVoiceTTSText = "";
	/**
	 * Counts voice results that did not contain the word since the last setLayoutView. The voice
	 * tip appears when the count modulo 9 equals 8, that is on the 8th, 17th, 26th mismatch and so
	 * on.
	 */
	private int iErrorCount = 0;
	/**
	 * Panel status chosen by refreshTipsStatus: 3 means sentence plus image, 2 means English text.
	 * The play button sends message 206 only when this equals 5 and message 205 for any other
	 * value.
	 */
	public int iTextViewStatus = 3;
	/**
	 * Index of the last tapped choice, from 0 to 3. doerror reads it to decide which button gets
	 * the error background.
	 */
	public int iSelect = 0;
	/**
	 * Set once a voice answer matches the word. After that, further mismatches no longer show the
	 * error icon or the tip, and mRunnable2 no longer brings back the loading state.
	 */
	private boolean bFinishVoiceTTS = false;

	/**
	 * Each constructor only forwards to the base view; all widget setup is done later in
	 * setLayoutView.
	 */
	public ExamplePattern3PortraitView(Context context) {
		super(context);
	}

	public ExamplePattern3PortraitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExamplePattern3PortraitView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Binds every widget from the inflated layout, applies the day or night resources, wires the
	 * listeners, builds the runnables once, and then starts in voice or non-voice mode.
	 * problemRecord and its example record must be non-null, because the keyword checks, the voice
	 * branch and the final refreshTipsStatus call read them without checks. The layout must also
	 * contain the tips label, the two tips texts and the loading button, since these are used
	 * without null checks.
	 */
	@Override
	public void setLayoutView(View view) {
		// The background load is wrapped so that an exception or an out-of-memory error during
		// decoding only leaves the old background instead of ending the setup.
		try {
			if (VeldetroApplication.getInstance().isbUseNightMode()) {
				view.setBackgroundResource(R.color.night_background);
			} else {
				view.setBackgroundResource(R.drawable.example_background);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// Per-problem voice state is cleared here, so a reused view does not ignore the first
		// result or carry old error counts into a new problem.
		strVoiceTTSText = "";
		iErrorCount = 0;
		bFinishVoiceTTS = false;
		// Text and colours are applied only when the answer list has at least one entry. With a
		// shorter list, the button keeps whatever text the layout gave it but still gets a
		// listener.
		btn1 = (TextView) view.findViewById(R.id.ExamplePattern3Button1);
		if (btn1 != null) {
			btn1.setEnabled(true);
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 0) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn1.setBackgroundResource(R.drawable.example_btn_background_portrait);
					btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				}else{
					btn1.setBackgroundResource(R.drawable.example_btn_background_portrait_night);
					btn1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}
				btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
			}
			// The tap is ignored in wiki preview mode. Otherwise it records iSelect 0 and compares
			// it with the record's iAnswer. For example, with iAnswer 0 the spinner is hidden, the
			// correct word is written on the loading button, and message 243 carries the record.
			// With iAnswer 2 only message 201 is sent, and a later doerror marks btn1 because of
			// iSelect.
			btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
						}else{
							btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						iSelect = 0;
						if (problemRecord != null&&problemRecord.iAnswer == 0) {
							if (downlaodingPageprogressbar != null) {
								downlaodingPageprogressbar.setVisibility(GONE);
							}
							if (examplePattern3TextViewVoiceTTSLoading != null) {
								examplePattern3TextViewVoiceTTSLoading
										.setBackgroundResource(R.drawable.vioce_tts_loading);
								examplePattern3TextViewVoiceTTSLoading
										.setText(problemRecord
												.getExampleRecord().getStrWord());
							}
							Message messageLogin = new Message();
							messageLogin.what = 243;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						} else {
							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		}
		// Same setup and tap rules as btn1, but for list index 1 and iSelect 1.
		btn2 = (TextView) view.findViewById(R.id.ExamplePattern3Button2);
		if (btn2 != null) {
			btn2.setEnabled(true);
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 1) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn2.setBackgroundResource(R.drawable.example_btn_background_portrait);
					btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				}else{
					btn2.setBackgroundResource(R.drawable.example_btn_background_portrait_night);
					btn2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}
				btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
			}
			btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
						}else{
							btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						iSelect = 1;
						if (problemRecord != null&&problemRecord.iAnswer == 1) {
							if (downlaodingPageprogressbar != null) {
								downlaodingPageprogressbar.setVisibility(GONE);
							}
							if (examplePattern3TextViewVoiceTTSLoading != null) {
								examplePattern3TextViewVoiceTTSLoading
										.setBackgroundResource(R.drawable.vioce_tts_loading);
								examplePattern3TextViewVoiceTTSLoading
										.setText(problemRecord
												.getExampleRecord().getStrWord());
							}
							Message messageLogin = new Message();
							messageLogin.what = 243;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						} else {
							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		}
		// Same setup and tap rules as btn1, but for list index 2 and iSelect 2.
		btn3 = (TextView) view.findViewById(R.id.ExamplePattern3Button3);
		if (btn3 != null) {
			btn3.setEnabled(true);
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 2) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn3.setBackgroundResource(R.drawable.example_btn_background_portrait);
					btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				}else{
					btn3.setBackgroundResource(R.drawable.example_btn_background_portrait_night);
					btn3.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}
				btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
			}
			btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
						}else{
							btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						iSelect = 2;
						if (problemRecord != null&&problemRecord.iAnswer == 2) {
							if (downlaodingPageprogressbar != null) {
								downlaodingPageprogressbar.setVisibility(GONE);
							}
							if (examplePattern3TextViewVoiceTTSLoading != null) {
								examplePattern3TextViewVoiceTTSLoading
										.setBackgroundResource(R.drawable.vioce_tts_loading);
								examplePattern3TextViewVoiceTTSLoading
										.setText(problemRecord
												.getExampleRecord().getStrWord());
							}
							Message messageLogin = new Message();
							messageLogin.what = 243;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						} else {
							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		}
		// Same setup as the other buttons but for index 3, and it uses the "background2" drawables
		// that doright and doerror also use for this fourth slot.
		btn4 = (TextView) view.findViewById(R.id.ExamplePattern3Button4);
		if (btn4 != null) {
			btn4.setEnabled(true);
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 3) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn4.setBackgroundResource(R.drawable.example_btn_background2_portrait);
					btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				}else{
					btn4.setBackgroundResource(R.drawable.example_btn_background2_portrait_night);
					btn4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}
				btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
			}
			btn4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
						}else{
							btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						iSelect = 3;
						if (problemRecord != null&&problemRecord.iAnswer == 3) {
							if (downlaodingPageprogressbar != null) {
								downlaodingPageprogressbar.setVisibility(GONE);
							}
							if (examplePattern3TextViewVoiceTTSLoading != null) {
								examplePattern3TextViewVoiceTTSLoading
										.setBackgroundResource(R.drawable.vioce_tts_loading);
								examplePattern3TextViewVoiceTTSLoading
										.setText(problemRecord
												.getExampleRecord().getStrWord());
							}
							Message messageLogin = new Message();
							messageLogin.what = 243;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						} else {
							Message messageLogin = new Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		}
		// The spinner starts hidden. Only the voice branch near the end of this method, the
		// microphone toggle and beginVoiceTTS make it visible.
		downlaodingPageprogressbar = (ProgressBar) view
				.findViewById(R.id.DownlaodingPageprogressbar);
		if (downlaodingPageprogressbar != null) {
			downlaodingPageprogressbar.setVisibility(GONE);
		}
		// In night mode the tap does not swap the background, and the message is still sent.
		btnZhan = (Button) view.findViewById(R.id.ExampleZhanFunctionButton);
		if (btnZhan != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);
				}else{
					btnZhan.setBackgroundResource(R.drawable.example_zhan_function_image_portrait_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			btnZhan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							v.setBackgroundResource(R.drawable.example_zhan_aimi_function_image);
						}
						Message messageLogin = new Message();
						messageLogin.what = 203;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}
		// Its text is the number of hints left, written by refreshTipsStatus. A tap moves one hint
		// forward and posts message 221 through refreshStudyTips(true, true).
		btnGetTipsTip = (Button) view
				.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
		if (btnGetTipsTip != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips);
				}else{
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
			btnGetTipsTip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshStudyTips(true, true);
				}
			});
		}
		// This second hint trigger starts hidden but, if made visible, behaves exactly like the
		// hint button.
		linearGetTips = (LinearLayout) view
				.findViewById(R.id.ExampleGetTipsFunctionButton);
		if (linearGetTips != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait);
				}else{
					linearGetTips.setBackgroundResource(R.drawable.example_gettips_function_image_portrait_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			linearGetTips.setVisibility(GONE);
			linearGetTips.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshStudyTips(true, true);
				}
			});
		}
		// The play button's static icon is set here; playAnmi and stopPlayAnim later swap it for
		// the animated and static versions.
		examplePattern3TextViewSentenceButtonPlay = (Button) view
				.findViewById(R.id.ExamplePattern3TextViewSentenceButtonPlay);
		if (examplePattern3TextViewSentenceButtonPlay != null) {

			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					examplePattern3TextViewSentenceButtonPlay
							.setBackgroundResource(R.drawable.iph_review_item_speak1);
				}else{
					examplePattern3TextViewSentenceButtonPlay
							.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// Ignored in wiki preview mode. It sends 206 when iTextViewStatus is 5 and 205
			// otherwise, both carrying the record.
			examplePattern3TextViewSentenceButtonPlay
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
								if (iTextViewStatus == 5) {
									Message messageLogin = new Message();
									messageLogin.what = 206;
									messageLogin.obj = problemRecord;
									mHandler.sendMessage(messageLogin);
								} else {
									Message messageLogin = new Message();
									messageLogin.what = 205;
									messageLogin.obj = problemRecord;
									mHandler.sendMessage(messageLogin);
								}
							}
						}
					});
		}
		// Two hint containers: the first holds the label and text drawn for status 2, the one
		// ending in 4 holds the sentence and image drawn for status 3.
		examplePattern3TextViewTipsLinearLayout = (LinearLayout) view
				.findViewById(R.id.ExamplePattern3TextViewTipsLinearLayout);
		examplePattern3TextViewTipsLinearLayout4 = (LinearLayout) view
				.findViewById(R.id.ExamplePattern3TextViewTipsLinearLayout4);

		// Fixed size, centring and a day or night tag background for the label; its text is set
		// only when status 2 is displayed.
		examplePattern3TextViewTipsLabel = (TextView) view
				.findViewById(R.id.ExamplePattern3TextViewTipsLabel);
		examplePattern3TextViewTipsLabel.setTextSize(14);
		examplePattern3TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			examplePattern3TextViewTipsLabel
					.setTextColor(ConstantsUtil.examplePreWordTextColor());
			examplePattern3TextViewTipsLabel
					.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
		}else{
			examplePattern3TextViewTipsLabel
					.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			examplePattern3TextViewTipsLabel
					.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
		}
		examplePattern3TextViewTipsText = (TextView) view
				.findViewById(R.id.ExamplePattern3TextViewTipsText);
		examplePattern3TextViewTipsText
						.setTextSize(16);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern3TextViewTipsText
					.setTextColor(ConstantsUtil.exampleWordTextColor());
		}else{
			examplePattern3TextViewTipsText
					.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
		examplePattern3TextViewTipsText
				.setGravity(Gravity.LEFT
						| Gravity.CENTER_VERTICAL);

		// Initial size 22 is replaced with 16 each time displayTips draws status 3.
		examplePattern3TextViewTipsText4 = (TextView) view
				.findViewById(R.id.ExamplePattern3TextViewTipsText4);
		examplePattern3TextViewTipsText4
				.setGravity(Gravity.CENTER_HORIZONTAL);
		examplePattern3TextViewTipsText4
						.setTextSize(22);
		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			examplePattern3TextViewTipsText4
					.setTextColor(ConstantsUtil.exampleWordTextColor());
		}else{
			examplePattern3TextViewTipsText4
					.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
		examplePattern3ImageView4 = (MyExampleImageView) view
				.findViewById(R.id.ExamplePattern3ImageView4);
		examplePattern3TextViewTipsWordMeanText4 = (TextView) view
				.findViewById(R.id.ExamplePattern3TextViewTipsWordMeanText4);
		if (examplePattern3TextViewTipsWordMeanText4 != null) {
			examplePattern3TextViewTipsWordMeanText4
					.setTextSize(12);
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
				examplePattern3TextViewTipsWordMeanText4
						.setTextColor(ConstantsUtil.exampleWordTextColor());
			}else{
				examplePattern3TextViewTipsWordMeanText4
						.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
			// Spaces fill the meaning line until mRunnable3 writes the real word meaning, which
			// happens at once or after four seconds depending on the hide flag.
			if (problemRecord != null
					&& problemRecord.getExampleRecord() != null) {
				examplePattern3TextViewTipsWordMeanText4.setText("       ");
			}
		}
		examplePattern3TextViewVoiceTTSProgress = (TextView) view
				.findViewById(R.id.ExamplePattern3TextViewVoiceTTSProgress);
		// Cleared for each problem; the correct word is written here when a tap or a voice result
		// matches.
		examplePattern3TextViewVoiceTTSLoading = (Button) view
				.findViewById(R.id.ExamplePattern3TextViewVoiceTTSLoading);
		examplePattern3TextViewVoiceTTSLoading.setText("");
		examplePattern3TextViewVoiceTTSLoading.setTextSize(20);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern3TextViewVoiceTTSLoading
					.setTextColor(ConstantsUtil.voiceFinishWordColor());
		}else{
			examplePattern3TextViewVoiceTTSLoading
					.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
		// The microphone icon reflects the app-wide voice-control flag at layout time, with four
		// resources covering open or closed in day or night mode.
		examplePattern3TextViewVoiceTTSMicroWave = (Button) view
				.findViewById(R.id.ExamplePattern3TextViewVoiceTTSMicroWave);
		if (examplePattern3TextViewVoiceTTSMicroWave != null) {
			boolean bUseVoiceTTSControl = VeldetroApplication.getInstance()
					.isbUseVoiceTTSControl();
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				if (bUseVoiceTTSControl) {
					examplePattern3TextViewVoiceTTSMicroWave
							.setBackgroundResource(R.drawable.vioce_tts_microwave_open);
				} else {
					examplePattern3TextViewVoiceTTSMicroWave
							.setBackgroundResource(R.drawable.vioce_tts_microwave_clise);
				}
			}else {
				if (bUseVoiceTTSControl) {
					examplePattern3TextViewVoiceTTSMicroWave
							.setBackgroundResource(R.drawable.vioce_tts_microwave_open_night);
				} else {
					examplePattern3TextViewVoiceTTSMicroWave
							.setBackgroundResource(R.drawable.vioce_tts_microwave_clise_night);
				}
			}
			// Flips the app-wide flag and redraws the icon. Turning voice on shows the spinner and
			// posts 405; turning it off hides the spinner and posts 406. Any exception is printed
			// and the flag may already have been flipped.
			examplePattern3TextViewVoiceTTSMicroWave
			.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl();
						if (bUseVoiceTTSControl) {
							bUseVoiceTTSControl = false;
						} else {
							bUseVoiceTTSControl =  true;
						}
						VeldetroApplication.getInstance().setbUseVoiceTTSControl(bUseVoiceTTSControl);
						if (bUseVoiceTTSControl) {
							if(!VeldetroApplication.getInstance().isbUseNightMode()){
								examplePattern3TextViewVoiceTTSMicroWave
								.setBackgroundResource(R.drawable.vioce_tts_microwave_open);
							}else{
								examplePattern3TextViewVoiceTTSMicroWave
								.setBackgroundResource(R.drawable.vioce_tts_microwave_open_night);
							}
							if (downlaodingPageprogressbar != null) {
								downlaodingPageprogressbar.setVisibility(View.VISIBLE);
							}
							if (examplePattern3TextViewVoiceTTSLoading != null) {
								examplePattern3TextViewVoiceTTSLoading
										.setBackgroundResource(R.drawable.vioce_tts_loading);
							}
							Message messageLogin = new Message();
							messageLogin.what = 405;
							mHandler.sendMessage(messageLogin);
						} else {
							if(!VeldetroApplication.getInstance().isbUseNightMode()){
								examplePattern3TextViewVoiceTTSMicroWave
								.setBackgroundResource(R.drawable.vioce_tts_microwave_clise);
							}else{
								examplePattern3TextViewVoiceTTSMicroWave
								.setBackgroundResource(R.drawable.vioce_tts_microwave_clise_night);
							}
							if (downlaodingPageprogressbar != null) {
								downlaodingPageprogressbar.setVisibility(View.GONE);
							}
							if (examplePattern3TextViewVoiceTTSLoading != null) {
								examplePattern3TextViewVoiceTTSLoading
										.setBackgroundResource(R.drawable.vioce_tts_loading);
							}
							Message messageLogin = new Message();
							messageLogin.what = 406;
							mHandler.sendMessage(messageLogin);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}
		// The voice panel is made visible on every layout. The voice branch below, stopVoiceTTS
		// and cancelVoiceTTS can hide it again.
		examplePattern3TextViewTipsLinearLayoutVoiceTTS4 = (RelativeLayout) view
				.findViewById(R.id.ExamplePattern3TextViewTipsLinearLayoutVoiceTTS4);
		if (examplePattern3TextViewTipsLinearLayoutVoiceTTS4 != null) {
			examplePattern3TextViewTipsLinearLayoutVoiceTTS4
					.setVisibility(View.VISIBLE);
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				examplePattern3TextViewTipsLinearLayoutVoiceTTS4
				.setBackgroundResource(R.drawable.vioce_tts_background);
			}else{
				examplePattern3TextViewTipsLinearLayoutVoiceTTS4
				.setBackgroundResource(R.drawable.vioce_tts_background_night);
			}
		}
		// The tip starts hidden. voiceTTSText shows it after repeated mismatches, cancelVoiceTTS
		// shows it when voice control is on, and the voice branch below shows it for a record
		// whose voice control was closed.
		exampleVoiceTTSTipFunctionButtonTips = (Button) view
				.findViewById(R.id.ExampleVoiceTTSTipFunctionButtonTips);
		if (exampleVoiceTTSTipFunctionButtonTips != null) {
			exampleVoiceTTSTipFunctionButtonTips
					.setTextSize(15);
			exampleVoiceTTSTipFunctionButtonTips
					.setTextColor(ConstantsUtil.exampleWordTextColor());
			exampleVoiceTTSTipFunctionButtonTips
					.setText("服务器包大人太笨，木有听清楚！【环境太吵？】选选项罢");
			exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.GONE);
		}
		// TextUtils.isEmpty treats both null and "" as empty, so a missing English meaning also
		// gives status 3 when all hints are used.
		if (TextUtils.isEmpty((problemRecord.getExampleRecord()
				.getStrMeanEn()))) {
			bHaveEE = false;
		} else {
			bHaveEE = true;
		}
		if (TextUtils.isEmpty(problemRecord.getExampleRecord()
				.getStrExampleKeyword())) {
			bHaveKeywrod = false;
		} else {
			bHaveKeywrod = true;
		}
		// Posted 50 ms after a voice match. It sends the same message 243 with the record that a
		// correct tap sends.
		if (mRunnable5 == null) {
			mRunnable5 = new Runnable() {
				public void run() {
					try {
						Message messageLogin = new Message();
						messageLogin.what = 243;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			};
		}
		// Posted two seconds after the voice tip appears, to hide it again.
		if (mRunnable6 == null) {
			mRunnable6 = new Runnable() {
				public void run() {
					try {
						if (exampleVoiceTTSTipFunctionButtonTips != null) {
							exampleVoiceTTSTipFunctionButtonTips
									.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			};
		}
		// Clears the app-wide hide flag first, so refreshFourSelectDisplayState then shows all
		// four buttons.
		if (mRunnable1 == null) {
			mRunnable1 = new Runnable() {
				public void run() {
					try {
						VeldetroApplication.getInstance().setbNeedHiddleSelect(
								false);
						refreshFourSelectDisplayState();
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			};
		}
		// Posted 500 ms after a mismatch. It puts back the spinner and loading icon so the next
		// try looks fresh, unless a match has set bFinishVoiceTTS in the meantime.
		if (mRunnable2 == null) {
			mRunnable2 = new Runnable() {
				public void run() {
					try {
						if (!bFinishVoiceTTS) {
							if (downlaodingPageprogressbar != null) {
								downlaodingPageprogressbar.setVisibility(View.VISIBLE);
							}
							if (examplePattern3TextViewVoiceTTSLoading != null) {
								examplePattern3TextViewVoiceTTSLoading
										.setBackgroundResource(R.drawable.vioce_tts_loading);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			};
		}
		// Newlines in the word meaning become three spaces so it reads as one line. The enter
		// animation plays only when the base view supplied one.
		if (mRunnable3 == null) {
			mRunnable3 = new Runnable() {
				public void run() {
					try {
						if (examplePattern3TextViewTipsWordMeanText4 != null
								&& problemRecord != null
								&& problemRecord.getExampleRecord() != null) {
							examplePattern3TextViewTipsWordMeanText4
									.setText(problemRecord.getExampleRecord()
											.getStrWordMean()
											.replaceAll("\n", "   "));
							if (anmiEnter != null) {
								examplePattern3TextViewTipsWordMeanText4
										.startAnimation(anmiEnter);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			};
		}
		// Asks the application to refresh the record's phonetics when they are not yet displayed,
		// then rebuilds each button's text as the answer, four spaces and its phonetic from the
		// record's map. The part after the four spaces is drawn at 0.7 size in the tips colour.
		if (mRunnable4 == null) {
			mRunnable4 = new Runnable() {
				public void run() {
					try {
						if (problemRecord != null
								&& !problemRecord.bDisplayWordYinbiao) {
							VeldetroApplication
									.getInstance()
									.refreshVoiceProblemRecordWordPhonetic(
											problemRecord);
						}
						// For example, "apple" with the phonetic "[æpl]" becomes "apple    [æpl]".
						// The first four-space run starts at index 5, so both spans cover 9 to 14.
						// When no phonetic is found, the text normally has no such run and gets no
						// span.
						if (btn1 != null && problemRecord != null&&problemRecord.getStrSelectAnswerList().size() > 0) {
							String strText = problemRecord.getStrSelectAnswerList().get(0);
							String strAsscent = problemRecord.strSelectAnswerWordAndPhoneticMap.get(strText);
							if (!TextUtils.isEmpty(strAsscent)) {
								strText += ("    "+strAsscent);
							}
							SpannableString msp = new SpannableString(strText);
							boolean bParseSuccess = strText.toLowerCase().contains("    ");
							if (bParseSuccess) {
								int iBeginPos = strText.toLowerCase().indexOf("    ");
								// Requiring the span start to be before the end keeps both spans
								// non-empty when the text ends right after the four spaces.
								if (iBeginPos >= 0&&(iBeginPos+4) < strText.length()) {
									msp.setSpan(new RelativeSizeSpan((float) 0.7), iBeginPos+4, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsElaborateTextColor1()), iBeginPos+4, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									
								}
							}
							btn1.setText(msp);
						}
						if (btn2 != null&&problemRecord != null&&problemRecord.getStrSelectAnswerList().size() > 1) {
							String strText = problemRecord.getStrSelectAnswerList().get(1);
							String strAsscent = problemRecord.strSelectAnswerWordAndPhoneticMap.get(strText);
							if (!TextUtils.isEmpty(strAsscent)) {
								strText += ("    "+strAsscent);
							}
							SpannableString msp = new SpannableString(strText);
							boolean bParseSuccess = strText.toLowerCase().contains("    ");
							if (bParseSuccess) {
								int iBeginPos = strText.toLowerCase().indexOf("    ");
								if (iBeginPos >= 0&&(iBeginPos+4) < strText.length()) {
									msp.setSpan(new RelativeSizeSpan((float) 0.7), iBeginPos+4, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsElaborateTextColor1()), iBeginPos+4, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									
								}
							}
							btn2.setText(msp);
						}
						if (btn3 != null&&problemRecord != null&&problemRecord.getStrSelectAnswerList().size() > 2) {
							String strText = problemRecord.getStrSelectAnswerList().get(2);
							String strAsscent = problemRecord.strSelectAnswerWordAndPhoneticMap.get(strText);
							if (!TextUtils.isEmpty(strAsscent)) {
								strText += ("    "+strAsscent);
							}
							SpannableString msp = new SpannableString(strText);
							boolean bParseSuccess = strText.toLowerCase().contains("    ");
							if (bParseSuccess) {
								int iBeginPos = strText.toLowerCase().indexOf("    ");
								if (iBeginPos >= 0&&(iBeginPos+4) < strText.length()) {
									msp.setSpan(new RelativeSizeSpan((float) 0.7), iBeginPos+4, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsElaborateTextColor1()), iBeginPos+4, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									
								}
							}
							btn3.setText(msp);
						}
						if (btn4 != null&&problemRecord != null&&problemRecord.getStrSelectAnswerList().size() > 3) {
							String strText = problemRecord.getStrSelectAnswerList().get(3);
							String strAsscent = problemRecord.strSelectAnswerWordAndPhoneticMap.get(strText);
							if (!TextUtils.isEmpty(strAsscent)) {
								strText += ("    "+strAsscent);
							}
							SpannableString msp = new SpannableString(strText);
							boolean bParseSuccess = strText.toLowerCase().contains("    ");
							if (bParseSuccess) {
								int iBeginPos = strText.toLowerCase().indexOf("    ");
								if (iBeginPos >= 0&&(iBeginPos+4) < strText.length()) {
									msp.setSpan(new RelativeSizeSpan((float) 0.7), iBeginPos+4, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsElaborateTextColor1()), iBeginPos+4, strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									
								}
							}
							btn4.setText(msp);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			};
		}
		// With voice control on, the buttons follow the app-wide hide flag. When hidden, the
		// meaning appears at 4 s, the buttons at 6 s and the phonetics at 10 s; when not hidden,
		// the meaning and phonetics are posted at once. In both cases the spinner and loading icon
		// are shown.
		boolean bUseVoiceTTSControl = VeldetroApplication.getInstance()
				.isbUseVoiceTTSControl();
		if (bUseVoiceTTSControl) {
			refreshFourSelectDisplayState();
			boolean bNeedHiddleSelect = VeldetroApplication.getInstance()
					.isbNeedHiddleSelect();
			if (bNeedHiddleSelect) {
				mHandler.postDelayed(mRunnable1, 6000L);
				mHandler.postDelayed(mRunnable3, 4000L);
				mHandler.postDelayed(mRunnable4, 10000L);
			} else {
				mHandler.postDelayed(mRunnable3, 0L);
				mHandler.postDelayed(mRunnable4, 0L);
			}

			if (downlaodingPageprogressbar != null) {
				downlaodingPageprogressbar.setVisibility(View.VISIBLE);
			}
			if (examplePattern3TextViewVoiceTTSLoading != null) {
				examplePattern3TextViewVoiceTTSLoading
						.setBackgroundResource(R.drawable.vioce_tts_loading);
			}
			// A record that cancelVoiceTTS already closed starts with the voice panel hidden and
			// the typing tip shown.
			if (problemRecord.bVoiceTTSControlClose) {
				if (examplePattern3TextViewTipsLinearLayoutVoiceTTS4 != null) {
					examplePattern3TextViewTipsLinearLayoutVoiceTTS4
							.setVisibility(View.GONE);
				}
				if (exampleVoiceTTSTipFunctionButtonTips != null) {
					exampleVoiceTTSTipFunctionButtonTips
							.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Without voice control all four buttons are shown and the meaning is posted at once;
			// the phonetic pass in mRunnable4 is not posted here.
			if (btn1 != null) {
				btn1.setVisibility(View.VISIBLE);
			}
			if (btn2 != null) {
				btn2.setVisibility(View.VISIBLE);
			}
			if (btn3 != null) {
				btn3.setVisibility(View.VISIBLE);
			}
			if (btn4 != null) {
				btn4.setVisibility(View.VISIBLE);
			}
			mHandler.postDelayed(mRunnable3, 0L);
			if (downlaodingPageprogressbar != null) {
				downlaodingPageprogressbar.setVisibility(View.GONE);
			}
			if (examplePattern3TextViewVoiceTTSLoading != null) {
				examplePattern3TextViewVoiceTTSLoading
						.setBackgroundResource(R.drawable.vioce_tts_loading);
			}
		}
		// First hint render: no animation, no hint counted as seen, and the record's stored tips
		// count decides the starting panel.
		refreshTipsStatus(false, true, problemRecord.getiTipsCount(), false);
	}

	/**
	 * Builds the fill-in-the-blank sentence by replacing the first case-insensitive occurrence of
	 * the trimmed word with " ___ ". For example, "He ran fast." with the word "ran" is found at 3
	 * and gives "He  ___  fast.". Without keyword text, the full sentence is searched. With
	 * keyword text, the keyword text is searched for the word and then for each comma-separated
	 * variant. A later matching variant overwrites an earlier one.
	 */
	private String produceDisplaySentnce(OneProblemInfoRecord problemrecord) {
		String strDisplay = "";
		if (!bHaveKeywrod) {
			String strSentence = problemrecord.getExampleRecord()
					.getStrSentence();
			String strWord = problemrecord.getExampleRecord().getStrWord()
					.trim();
			// The match position comes from the lowercase copy but is cut from the original
			// string, so the original capitals around the blank are kept.
			boolean bParseSuccess = strSentence.toLowerCase().contains(
					strWord.toLowerCase());
			if (bParseSuccess) {
				int iBeginPos = strSentence.toLowerCase().indexOf(
						strWord.toLowerCase());
				if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
					strDisplay = strSentence.substring(0, iBeginPos) + " ___ "
							+ strSentence.substring(strWord.length() + iBeginPos);
				}
			}
		} else {
			String strSentence = problemrecord.getExampleRecord()
					.getStrExampleKeyword();
			String strWord = problemrecord.getExampleRecord().getStrWord()
					.trim();
			boolean bParseSuccess = strSentence.toLowerCase().contains(
					strWord.toLowerCase());
			if (bParseSuccess) {
				int iBeginPos = strSentence.toLowerCase().indexOf(
						strWord.toLowerCase());
				if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
					strDisplay = strSentence.substring(0, iBeginPos) + " ___ "
							+ strSentence.substring(strWord.length() + iBeginPos);
				}
			} else {
				// Variant fallback. For example, with the word "go", the keyword text "He went
				// home" and the variants "goes, went", only "went" matches at 3, giving "He  ___
				// home".
				String strVariants = problemrecord.getExampleRecord()
						.getStrExampleKeywordWordVariants();
				String[] sArray = strVariants.split(",");
				for (String strTemp : sArray) {
					strWord = strTemp.trim();
					if (strSentence.toLowerCase().contains(
							strWord.toLowerCase())) {
						int iBeginPos = strSentence.toLowerCase().indexOf(
								strWord.toLowerCase());
						if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
							strDisplay = strSentence.substring(0, iBeginPos)
									+ " ___ "
									+ strSentence.substring(strWord.length()
											+ iBeginPos);
						}
					}
				}
			}
		}
		// When the first source produced nothing, the other source is tried the same way. If it
		// does not contain the word either, the result is that source's text unchanged; without
		// keyword text this is the keyword text that was found empty.
		if (TextUtils.isEmpty(strDisplay)) {
			if (bHaveKeywrod) {
				strDisplay = problemrecord.getExampleRecord().getStrSentence();
				String strWord = problemrecord.getExampleRecord().getStrWord()
						.trim();
				if (strDisplay.toLowerCase().contains(strWord.toLowerCase())) {
					int iBeginPos = strDisplay.toLowerCase().indexOf(
							strWord.toLowerCase());
					if (iBeginPos >= 0 && iBeginPos < strDisplay.length()) {
						strDisplay = strDisplay.substring(0, iBeginPos)
								+ " ___ "
								+ strDisplay.substring(strWord.length()
										+ iBeginPos);
					}
				}
			} else {
				strDisplay = problemrecord.getExampleRecord()
						.getStrExampleKeyword();
				String strSentence = strDisplay;
				String strWord = problemrecord.getExampleRecord().getStrWord()
						.trim();
				if (strSentence.toLowerCase().contains(strWord.toLowerCase())) {
					int iBeginPos = strSentence.toLowerCase().indexOf(
							strWord.toLowerCase());
					if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
						strDisplay = strSentence.substring(0, iBeginPos)
								+ " ___ "
								+ strSentence.substring(strWord.length()
										+ iBeginPos);
					}
				} else {
					String strVariants = problemrecord.getExampleRecord()
							.getStrExampleKeywordWordVariants();
					String[] sArray = strVariants.split(",");
					for (String strTemp : sArray) {
						strWord = strTemp.trim();
						if (strSentence.toLowerCase().contains(
								strWord.toLowerCase())) {
							int iBeginPos = strSentence.toLowerCase().indexOf(
									strWord.toLowerCase());
							if (iBeginPos >= 0
									&& iBeginPos < strSentence.length()) {
								strDisplay = strSentence.substring(0, iBeginPos)
										+ " ___ "
										+ strSentence.substring(strWord.length()
												+ iBeginPos);
							}
						}
					}
				}
			}
		}
		return strDisplay;
	}

	/**
	 * Marks the button at the record's iAnswer with the right-answer background and colour, and
	 * clears the text of the other three so only the answer stays readable. An iAnswer outside 0
	 * to 3 changes nothing, and an exception such as a missing button is only printed.
	 */
	@Override
	public void doright() {
		try {
			switch (problemRecord.iAnswer) {
			case 0:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn1.setBackgroundResource(R.drawable.example_btn_right_background_portrait);
					btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
				}else{
					btn1.setBackgroundResource(R.drawable.example_btn_right_background2_portrait_night );
					btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
				}
				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 1:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn2.setBackgroundResource(R.drawable.example_btn_right_background_portrait);
					btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
				}else{
					btn2.setBackgroundResource(R.drawable.example_btn_right_background2_portrait_night );
					btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
				}
				btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 2:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn3.setBackgroundResource(R.drawable.example_btn_right_background_portrait);
					btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
				}else{
					btn3.setBackgroundResource(R.drawable.example_btn_right_background2_portrait_night );
					btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
				}
				btn2.setText("");
				btn1.setText("");
				btn4.setText("");
				break;
			case 3:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn4.setBackgroundResource(R.drawable.example_btn_right_background2_portrait);
					btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
				}else{
					btn4.setBackgroundResource(R.drawable.example_btn_right_background2_portrait_night );
					btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
				}
				btn2.setText("");
				btn3.setText("");
				btn1.setText("");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the button at iSelect, the last tapped one, with the error background and clears the
	 * other three texts. The text colour of the tapped button was already set in its click
	 * listener.
	 */
	@Override
	public void doerror() {
		try {
			switch (iSelect) {
			case 0:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn1.setBackgroundResource(R.drawable.example_btn_error_background_portrait);
				}else{
					btn1.setBackgroundResource(R.drawable.example_btn_error_background2_portrait_night);
				}
				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 1:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn2.setBackgroundResource(R.drawable.example_btn_error_background_portrait);
				}else{
					btn2.setBackgroundResource(R.drawable.example_btn_error_background2_portrait_night);
				}
				btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 2:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn3.setBackgroundResource(R.drawable.example_btn_error_background_portrait);
				}else{
					btn3.setBackgroundResource(R.drawable.example_btn_error_background2_portrait_night);
				}
				btn2.setText("");
				btn1.setText("");
				btn4.setText("");
				break;
			case 3:
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn4.setBackgroundResource(R.drawable.example_btn_error_background2_portrait);
				}else{
					btn4.setBackgroundResource(R.drawable.example_btn_error_background2_portrait_night); 
				}
				btn2.setText("");
				btn3.setText("");
				btn1.setText("");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * All four buttons follow the one app-wide flag together: all gone when it is set, all visible
	 * when it is not. mRunnable1 clears the flag before calling this to reveal them.
	 */
	@Override
	public void refreshFourSelectDisplayState() {
		try {
			boolean bNeedHiddleSelect = VeldetroApplication.getInstance()
					.isbNeedHiddleSelect();
			if (bNeedHiddleSelect) {
				if (btn1 != null) {
					btn1.setVisibility(View.GONE);
				}
				if (btn2 != null) {
					btn2.setVisibility(View.GONE);
				}
				if (btn3 != null) {
					btn3.setVisibility(View.GONE);
				}
				if (btn4 != null) {
					btn4.setVisibility(View.GONE);
				}
			} else {
				if (btn1 != null) {
					btn1.setVisibility(View.VISIBLE);
				}
				if (btn2 != null) {
					btn2.setVisibility(View.VISIBLE);
				}
				if (btn3 != null) {
					btn3.setVisibility(View.VISIBLE);
				}
				if (btn4 != null) {
					btn4.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a tips count into what is shown; nothing happens in wiki preview mode. bSeeTips
	 * reports a viewed hint to the exam manager. At the maximum count the hint button is hidden
	 * and status 2 or 3 is chosen by bHaveEE. Below the maximum, the button shows the number left,
	 * and only a count of 0 redraws the panels.
	 */
	public void refreshTipsStatus(boolean bAnim, boolean BottomIn,
			int iTipsCount, boolean bSeeTips) {
		if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
			int iMaxTipsCount = problemRecord.getiMaxTipsCount();
			if (bSeeTips) {
				ExamPatternManager.getInstance().doExampleSeeTips();
			}
			if (iTipsCount == iMaxTipsCount) {
				if (btnGetTipsTip != null) {
					btnGetTipsTip.setVisibility(View.GONE);
				}
				if (bHaveEE) {
					// Only an animated, viewed, forward move hides the sentence panel with the
					// top-out animation before the English text is drawn; other calls leave it as
					// it is.
					if (bAnim && bSeeTips && BottomIn) {
						if (examplePattern3TextViewTipsLinearLayout4 != null) {
							examplePattern3TextViewTipsLinearLayout4
									.startAnimation(anmiTopOut);
							examplePattern3TextViewTipsLinearLayout4
									.setVisibility(View.GONE);
						}
					}
					iTextViewStatus = 2;
					String strText = problemRecord.getExampleRecord()
							.getStrMeanEn();
					displayTips(iTextViewStatus, strText, bAnim, BottomIn);
				} else {
					String strText = problemRecord.getExampleRecord()
							.getStrImagePath();
					iTextViewStatus = 3;
					displayTips(iTextViewStatus, strText, bAnim, BottomIn);
				}
			} else {
				// The number left is the maximum minus the record's own count, not the iTipsCount
				// argument. For example, a maximum of 2 and a count of 1 shows "1".
				String strText = String.format("%d", iMaxTipsCount
						- problemRecord.getiTipsCount());
				if (btnGetTipsTip != null) {
					btnGetTipsTip.setText(strText);
					if (!problemRecord.isbUseAllTipSFinish()) {
						btnGetTipsTip.setVisibility(View.VISIBLE);
					}else{
						btnGetTipsTip.setVisibility(View.GONE);
					}
				}
				// For counts between 1 and the maximum minus 1, only the button text and
				// visibility change and both panels stay as they were.
				switch (iTipsCount) {
				case 0:
					// A forward move slides the English panel out with the top-out animation, a
					// backward move with the bottom-out animation; then status 3 is drawn.
					if (bAnim && bSeeTips) {
						if (!BottomIn) {
							if (examplePattern3TextViewTipsLinearLayout != null) {
								examplePattern3TextViewTipsLinearLayout
										.startAnimation(anmiBottomOut);
								examplePattern3TextViewTipsLinearLayout
										.setVisibility(View.GONE);
							}
						} else {
							if (examplePattern3TextViewTipsLinearLayout != null) {
								examplePattern3TextViewTipsLinearLayout
										.startAnimation(anmiTopOut);
								examplePattern3TextViewTipsLinearLayout
										.setVisibility(View.GONE);
							}
						}
					}
					strText = problemRecord.getExampleRecord().getStrImagePath();
					iTextViewStatus = 3;
					displayTips(iTextViewStatus, strText, bAnim, BottomIn);
					break;
				}
			}
		}
	}

	/**
	 * Draws one panel for a status; statuses other than 2 and 3 draw nothing. Status 3 shows the
	 * fill-in-the-blank sentence at size 16 and loads the image named by strText into the image
	 * view. Status 2 sets the label, shows strText at size 18 and reveals the English panel.
	 * Either panel slides in from the bottom when BottomIn is true and from the top otherwise, but
	 * only when bAnim is set.
	 */
	public void displayTips(int iTipsStatus, String strText, boolean bAnim,
			boolean BottomIn) {
		if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
			switch (iTipsStatus) {
			case 3:
				if (examplePattern3TextViewTipsText4 != null) {
					examplePattern3TextViewTipsText4.setVisibility(View.VISIBLE);
					String strSentence = produceDisplaySentnce(problemRecord);
					examplePattern3TextViewTipsText4
							.setTextColor(ConstantsUtil.exampleSentenceTextColor());
					examplePattern3TextViewTipsText4.setText(strSentence);
					examplePattern3TextViewTipsText4.setTextSize(16);
					examplePattern3TextViewTipsText4
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){}
								}
							});
					if (bAnim && VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						break;
					}
				}
				// Image loading is wrapped so that a missing file or an out-of-memory error leaves
				// the panel without an image instead of stopping the hint update.
				try {
					if (examplePattern3ImageView4 != null) {
						examplePattern3ImageView4
								.setBackgroundResource(R.drawable.example_wiki_imageview_background);
						// The image is looked up under a fixed folder on the SD root. When
						// FileUtil does not find the cleaned file name directly in that folder,
						// the directory from getStrPathFromFileName is put before the name, and
						// the result is scaled to the screen size.
						String strAbsoultePath = ConstantsUtil
								.getSDAbsolutePath() + "cyvofen/";
						String strImagePath = ConstantsUtil
								.replaceFileFix(strText);
						if (problemRecord != null
								&& problemRecord.getExampleRecord() != null) {
							FileUtil fileUtils = new FileUtil();
							String strSDPath = "cyvofen/";
							String strPathMultiLayer = ConstantsUtil
									.getStrPathFromFileName(strImagePath);
							if (!fileUtils.isExist(strSDPath + strImagePath)) {
								strImagePath = strPathMultiLayer + strImagePath;
							}
						}
						ConstantsUtil.setImageViewBigImageInLeftInPortrait(
								examplePattern3ImageView4, strAbsoultePath
										+ strImagePath, iScreenWidth,
								iScreenHeight);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				// The panel is made visible before the animation starts, so the slide-in plays on
				// a shown view.
				if (examplePattern3TextViewTipsLinearLayout4 != null) {
					examplePattern3TextViewTipsLinearLayout4
							.setVisibility(View.VISIBLE);
					if (bAnim) {
						if (BottomIn) {
							if (anmiBottomIn != null) {
								examplePattern3TextViewTipsLinearLayout4
										.startAnimation(anmiBottomIn);
							}
						} else {
							if (anmiBottomIn != null) {
								examplePattern3TextViewTipsLinearLayout4
										.startAnimation(anmiTopIn);
							}
						}
					}
				}
				break;
			case 2:
				// Status 2 always uses this fixed label text.
				if (examplePattern3TextViewTipsLabel != null) {
					examplePattern3TextViewTipsLabel.setText("英");
				}
				if (examplePattern3TextViewTipsText != null) {
					examplePattern3TextViewTipsText.setText(strText);
					examplePattern3TextViewTipsText.setTextSize(18);
					examplePattern3TextViewTipsText
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if(VeldetroApplication.getInstance().isbPreExampleIsWiki())
									return;
								}
							});
					if (bAnim && VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						break;
					}
				}
				// Here the animation starts before the panel is made visible, the reverse of the
				// order used for status 3.
				if (examplePattern3TextViewTipsLinearLayout != null) {
					if (bAnim) {

						if (BottomIn) {
							if (anmiBottomIn != null)
								examplePattern3TextViewTipsLinearLayout
										.startAnimation(anmiBottomIn);
						} else {
							if (anmiBottomIn != null)
								examplePattern3TextViewTipsLinearLayout
										.startAnimation(anmiTopIn);
						}
					}
					examplePattern3TextViewTipsLinearLayout
							.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}

	/**
	 * Moves the hint count and redraws. In wiki preview mode it returns true and changes nothing.
	 * Below the maximum, a forward move adds 1 and a backward move subtracts 1; a result below 0
	 * returns false without a message. At the maximum, a forward move wraps to 0 and a backward
	 * move subtracts 1. For example, with a maximum of 2, forward taps go 0, 1, 2, 0.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		if(VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
			return true;
		}
		if (problemRecord != null) {
			if (problemRecord.getiTipsCount() < problemRecord.getiMaxTipsCount()) {
				if (bBottomIn) {
					int iNextTipsCount = problemRecord.getiTipsCount() + 1;
					problemRecord.setiTipsCount(iNextTipsCount);
				} else {
					int iNextTipsCount = problemRecord.getiTipsCount() - 1;
					if (iNextTipsCount < 0) {
						return false;
					}
					problemRecord.setiTipsCount(iNextTipsCount);
				}
				refreshTipsStatus(true, bBottomIn,
						problemRecord.getiTipsCount(), true);
			} else if (problemRecord.getiTipsCount() == problemRecord
					.getiMaxTipsCount()) {
				if (!bBottomIn) {
					int iNextTipsCount = problemRecord.getiTipsCount() - 1;
					problemRecord.setiTipsCount(iNextTipsCount);
					refreshTipsStatus(true, bBottomIn,
							problemRecord.getiTipsCount(), true);
				} else {
					int iNextTipsCount = 0;
					problemRecord.setiTipsCount(iNextTipsCount);
					refreshTipsStatus(true, bBottomIn,
							problemRecord.getiTipsCount(), true);
				}
			}
		}
		// A count above the maximum changes nothing, yet a click still posts message 221.
		if (bClick) {
			Message messageLogin = new Message();
			messageLogin.what = 221;
			mHandler.sendMessage(messageLogin);
		}
		return true;
	}

	/**
	 * Sets the animated background, stops any earlier animation, then takes the new background as
	 * a frame animation and restarts it from its first frame. A background that is not a frame
	 * animation causes a ClassCastException, which is caught and printed.
	 */
	@Override
	public void playAnmi() {
		try {
			if (examplePattern3TextViewSentenceButtonPlay != null) {
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern3TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.play_anim);
					}else{
						examplePattern3TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.play_anim_night);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable = null;
				}
				animationDrawable = (AnimationDrawable) examplePattern3TextViewSentenceButtonPlay
						.getBackground();
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// After an out-of-memory error the runtime is asked for a collection; the button may
			// keep the icon it had before.
			System.gc();
		}
	}

	/**
	 * Acts only if playAnmi stored an animation: it stops it and puts back the static speak icon.
	 * Without a stored animation the icon is left unchanged.
	 */
	@Override
	public void stopPlayAnim() {
		try {
			if (animationDrawable != null) {
				animationDrawable.stop();
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						examplePattern3TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.iph_review_item_speak1);
					}else{
						examplePattern3TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Unlike stopPlayAnim, this always sets the speak4 icon, whether or not an animation was ever
	 * started.
	 */
	@Override
	public void canPlayNotify() {
		try {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			examplePattern3TextViewSentenceButtonPlay
					.setBackgroundResource(R.drawable.iph_review_item_speak4);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Puts back the same background setLayoutView gave btnZhan, undoing the day-mode swap made
	 * when it was tapped.
	 */
	@Override
	public void restoreZhanButtonStatus() {
		try {
			if (btnZhan != null) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);
				}else{
					btnZhan.setBackgroundResource(R.drawable.example_zhan_function_image_portrait_night);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Scores one voice result. It ignores a result when the record is missing, when the text
	 * repeats the last result, or when voice control is off; in that last case the text is not
	 * stored. A match means the text contains the word, ignoring case, so "apples" also matches
	 * "apple".
	 */
	@Override
	public void voiceTTSText(String strTTSText) {
		try {
			if (problemRecord != null
					&& problemRecord.getExampleRecord() != null) {
				if (strVoiceTTSText.equals(strTTSText)) {
					return;
				}
				boolean bUseVoiceTTSControl = VeldetroApplication.getInstance()
						.isbUseVoiceTTSControl();
				if (bUseVoiceTTSControl) {
					strVoiceTTSText = strTTSText;
					String strAnswer = strTTSText;
					if (strAnswer.toLowerCase().contains(
							problemRecord.getExampleRecord().getStrWord()
									.toLowerCase())) {
						if (downlaodingPageprogressbar != null) {
							downlaodingPageprogressbar.setVisibility(View.GONE);
						}
						if (examplePattern3TextViewVoiceTTSLoading != null) {
							examplePattern3TextViewVoiceTTSLoading
									.setBackgroundResource(R.drawable.vioce_tts_loading);
							examplePattern3TextViewVoiceTTSLoading
									.setText(problemRecord.getExampleRecord()
											.getStrWord());
						}
						// The flag is set before doright and the delayed 243 message, so later
						// mismatches in the same problem no longer show the error icon or the tip.
						bFinishVoiceTTS = true;
						doright();
						mHandler.postDelayed(mRunnable5, 50L);
					} else {
						// On a mismatch the error icon shows unless already answered, and
						// mRunnable2 restores the loading look after 500 ms. On the 8th, 17th and
						// later mismatches the tip slides in and mRunnable6 hides it two seconds
						// later.
						iErrorCount++;
						if (downlaodingPageprogressbar != null) {
							downlaodingPageprogressbar.setVisibility(View.GONE);
						}
						if (!bFinishVoiceTTS) {
							if (examplePattern3TextViewVoiceTTSLoading != null) {
								examplePattern3TextViewVoiceTTSLoading
										.setBackgroundResource(R.drawable.vioce_tts_error);
							}
						}
						mHandler.postDelayed(mRunnable2, 500L);
						if (iErrorCount%9 == 8
								&& !bFinishVoiceTTS) {
							if (exampleVoiceTTSTipFunctionButtonTips != null) {
								exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.VISIBLE);
								if (anmiEnter != null) {
									exampleVoiceTTSTipFunctionButtonTips
											.startAnimation(anmiEnter);
								}
							}
							mHandler.postDelayed(mRunnable6, 2000L);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a volume level to one of seven meter images by whole steps of 12. For example, 30 gives
	 * 2 and the third image, and 60 or more gives the last one. Values from -12 up to 0 round
	 * toward zero to 0; lower values become negative and also use the last image.
	 */
	@Override
	public void changeVoiceTTSVolumeStatus(double dbVolume) {
		boolean bUseVoiceTTSControl = VeldetroApplication.getInstance()
				.isbUseVoiceTTSControl();
		if (bUseVoiceTTSControl) {
			int iProgress = (int) (dbVolume / 12.0);
			try {
				switch (iProgress) {
				case 0:
					if (examplePattern3TextViewVoiceTTSProgress != null) {
						examplePattern3TextViewVoiceTTSProgress
								.setBackgroundResource(R.drawable.vioce_tts_microwave_progress1);
					}
					break;
				case 1:
					if (examplePattern3TextViewVoiceTTSProgress != null) {
						examplePattern3TextViewVoiceTTSProgress
								.setBackgroundResource(R.drawable.vioce_tts_microwave_progress2);
					}
					break;
				case 2:
					if (examplePattern3TextViewVoiceTTSProgress != null) {
						examplePattern3TextViewVoiceTTSProgress
								.setBackgroundResource(R.drawable.vioce_tts_microwave_progress3);
					}
					break;
				case 3:
					if (examplePattern3TextViewVoiceTTSProgress != null) {
						examplePattern3TextViewVoiceTTSProgress
								.setBackgroundResource(R.drawable.vioce_tts_microwave_progress4);
					}
					break;
				case 4:
					if (examplePattern3TextViewVoiceTTSProgress != null) {
						examplePattern3TextViewVoiceTTSProgress
								.setBackgroundResource(R.drawable.vioce_tts_microwave_progress5);
					}
					break;
				case 5:
					if (examplePattern3TextViewVoiceTTSProgress != null) {
						examplePattern3TextViewVoiceTTSProgress
								.setBackgroundResource(R.drawable.vioce_tts_microwave_progress6);
					}
					break;
				default:
					if (examplePattern3TextViewVoiceTTSProgress != null) {
						examplePattern3TextViewVoiceTTSProgress
								.setBackgroundResource(R.drawable.vioce_tts_microwave_progress7);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only shows the spinner, and only while voice control is on; the icons are left unchanged.
	 */
	@Override
	public void beginVoiceTTS() {
		try {
			boolean bUseVoiceTTSControl = VeldetroApplication.getInstance()
					.isbUseVoiceTTSControl();
			if (bUseVoiceTTSControl) {
				if (downlaodingPageprogressbar != null) {
					downlaodingPageprogressbar.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the voice panel without touching the tip or the record.
	 */
	@Override
	public void stopVoiceTTS() {
		try {
			if (examplePattern3TextViewTipsLinearLayoutVoiceTTS4 != null) {
				examplePattern3TextViewTipsLinearLayoutVoiceTTS4
						.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Hides the voice panel and plays the enter animation on it. With voice control on, it also
	 * shows and animates the tip. The record is marked closed, so the next setLayoutView for it
	 * starts with the panel hidden and the tip shown; a null record ends the method with a caught
	 * exception.
	 */
	@Override
	public void cancelVoiceTTS() {
		try {
			boolean bUseVoiceTTSControl = VeldetroApplication.getInstance()
					.isbUseVoiceTTSControl();
			if (examplePattern3TextViewTipsLinearLayoutVoiceTTS4 != null) {
				examplePattern3TextViewTipsLinearLayoutVoiceTTS4
						.setVisibility(View.GONE);
				if(anmiEnter != null){
					examplePattern3TextViewTipsLinearLayoutVoiceTTS4.startAnimation(anmiEnter);
				}
			}
			if (bUseVoiceTTSControl) {
				if (exampleVoiceTTSTipFunctionButtonTips != null) {
					exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.VISIBLE);
					if(anmiEnter != null){
						exampleVoiceTTSTipFunctionButtonTips.startAnimation(anmiEnter);
					}
				}
			}
			if (!problemRecord.bVoiceTTSControlClose) {
				problemRecord.bVoiceTTSControlClose = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
