/*
 * Builds and drives a portrait quiz card with four answer choices and a stepped sequence of hints
 * for one problemRecord. setLayoutView binds the views from an inflated layout, styles them for
 * day or night mode and wires listeners that post numbered messages to the inherited mHandler.
 * doright and doerror then recolor the correct or chosen answer and blank the other three. Hints
 * flow from refreshStudyTips, which moves the record's tips count, to refreshTipsStatus, which
 * hides the outgoing panel and picks a display status (0, 2, 5, 6 or 7), to displayTips, which
 * fills the panel for that status. setLayoutView is expected to run first, because it assigns the
 * view fields, the two Runnables and the flags (bFirstWordDisplayFinish, bEythmAnmi,
 * bNeedRunnable1, iTextViewStatus) that all later calls read and change.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.EythmRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.NoLineClickSpan;
import com.veldetro.andriod.card.util.thread.RestoreDownloadThumbImageThread;

import java.util.ArrayList;

/**
 * Portrait variant of ExamplePatternView. It overrides the view-binding, answer-feedback, tips and
 * play-animation hooks and relies on inherited members such as problemRecord, mHandler,
 * iScreenWidth, iScreenHeight, bDisplayUserTips, bHiddenZhanButton and the anmi* animations.
 */
public class ExamplePattern2PortraitView extends ExamplePatternView {

	/**
	 * The four answer choices. The index 0 to 3 matches iSelect, problemRecord.iAnswer and the
	 * position in getStrSelectAnswerList, so btn3 always shows entry 2.
	 */
	public TextView btn1, btn2, btn3, btn4;
 
	/**
	 * Tapping it posts message 203 with problemRecord; in day mode it also switches to a pressed
	 * image, which restoreZhanButtonStatus undoes.
	 */
	public Button btnZhan;
	/**
	 * Shows the number of hints left as its text; refreshTipsStatus hides it at the last hint or
	 * when the record reports all tips used.
	 */
	public Button btnGetTipsTip;
	/**
	 * Shows the quiz word, sized in setLayoutView to fit half the screen width; every tips status
	 * other than 0 hides it.
	 */
	public TextView examplePattern2TextView;
 
	/**
	 * Bottom bar that takes pressed and released backgrounds on touch and advances the hints on
	 * release.
	 */
	private RelativeLayout exampleGetTipsButtonRelativeLayout;
 
	/**
	 * Label and text of the status-2 panel; the text holds "word = meaning" with the word
	 * highlighted.
	 */
	public TextView examplePattern2TextViewTipsLabel;
	public TextView examplePattern2TextViewTipsText;
	/**
	 * Audio button; a tap posts message 206 when iTextViewStatus is 5 and message 205 otherwise,
	 * and playAnmi animates its background.
	 */
	public Button examplePattern2TextViewSentenceButtonPlay;
	/**
	 * Sentence text of the status-5 panel, carrying clickable meaning spans and the highlighted
	 * word.
	 */
	public TextView examplePattern2TextViewTipsText4;
	public RelativeLayout examplePattern2TextViewSentenceButtonPlayRelativeLayout;
	/**
	 * Tip panels: the first holds status 2, the second status 6 with the deformation image, the
	 * third status 7 with the etyma view, and the fourth status 5 with the sentence and its image.
	 */
	public LinearLayout examplePattern2TextViewTipsLinearLayout;
	public RelativeLayout examplePattern2TextViewTipsLinearLayout2;
	public LinearLayout examplePattern2TextViewTipsLinearLayout3;
	public LinearLayout examplePattern2TextViewTipsLinearLayout4;
	/**
	 * Label of the deformation panel, given a fixed single-character text in setLayoutView.
	 */
	public TextView examplePattern2extViewTipsLabel2;

	/**
	 * ImageView1 shows the deformation image (status 6) and ImageView4 the sentence image (status
	 * 5); the mark label next to them reveals the word and deformation description once selected.
	 */
	public MyExampleImageView examplePattern2ImageView1,
			examplePattern2ImageView4; 	public TextView examplePattern2extViewTipsLabel2Mark;

	/**
	 * Frame animation taken from the play button's background by playAnmi, kept so stopPlayAnim
	 * and canPlayNotify can stop it.
	 */
	private AnimationDrawable animationDrawable;

	/**
	 * mRunnable1 builds the joined etyma word and schedules mRunnable3, which builds the split
	 * etyma view; both are posted on mHandler from status 7.
	 */
	private Runnable mRunnable1;
	private Runnable mRunnable3;

	/**
	 * bDisplayEtymaAnmi is copied from problemRecord in setLayoutView; when true, the etyma stage
	 * exists and backward steps in refreshStudyTips stop at count 1 instead of 0.
	 */
	public LinearLayout linearGetTips; 	public boolean bDisplayEtymaAnmi = false;
	/**
	 * Set only when the etyma stage is off and the record has a deformation image path; it makes
	 * count 0 show status 6 instead of the plain word.
	 */
	public boolean bDisplayDeformationImage = false;
	/**
	 * bHaveEE follows whether getStrMeanEn is non-empty and decides whether the last hint is
	 * status 2 or status 5. bFirstWordDisplayFinish, while false, makes status 7 build the etyma
	 * view at once rather than through the Runnables.
	 */
	public boolean bHaveEE = false; 	private boolean bFirstWordDisplayFinish = false;
	private boolean bClickEvent = false;
	/**
	 * bEythmAnmi is flipped by taps on the etyma panel and decides the '+' visibility, the meaning
	 * color and which message mRunnable3 posts. bNeedRunnable1 is a one-shot flag that status 7
	 * consumes to post mRunnable1. ftTextSize is the etyma size computed by produceWordEythm and
	 * reused by produceWordEythmAnmi.
	 */
	private boolean bEythmAnmi = false;	private boolean bNeedRunnable1 = false; 	private float ftTextSize = 22;
	/**
	 * Once true, the mark label shows the word text; it is set by the first tap on the label or by
	 * displayTips when the deformation image setter returns true. iSelect is the last tapped
	 * choice, which doerror marks.
	 */
	public boolean bSelectTextViewTipsLabelMark = false; 	public int iSelect = 0;
	/**
	 * Current tips display code: 0 word, 2 meaning text, 5 sentence and image, 6 deformation
	 * image, 7 etyma.
	 */
	public int iTextViewStatus = 0;
	/**
	 * Context kept for building the etyma child views and for the network status check before
	 * image downloads.
	 */
	public Context contextView;

	/**
	 * Each constructor only stores the context; views are bound later by setLayoutView.
	 */
	public ExamplePattern2PortraitView(Context context) {
		super(context);
		contextView = context;
	}

	public ExamplePattern2PortraitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}

	public ExamplePattern2PortraitView(Context context, AttributeSet attrs,
                                       int defStyle) {
		super(context, attrs, defStyle);
		contextView = context;
	}

	/**
	 * Binds the views from the passed layout, styles them, wires listeners, derives the display
	 * flags from problemRecord and shows the hint count stored in the record. problemRecord and
	 * its example record must be non-null, and the layout must provide the tips label, tips text,
	 * Text4, linearGetTips (when bNeedDisplayTips is set) and btnZhan, because these are used
	 * without null checks.
	 */
	@Override
	public void setLayoutView(View view) {
		// Resource loads sit in try blocks that also catch OutOfMemoryError, so a failed bitmap
		// decode leaves the previous background instead of ending the app.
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
		// A choice gets text and styling only if the answer list is long enough; with two answers
		// btn1 and btn2 are filled, while btn3 and btn4 keep their layout text but still get click
		// listeners.
		btn1 = (TextView) view.findViewById(R.id.ExamplePattern2Button1);
		if (btn1 != null) {
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 0) {
				try {
					if (!VeldetroApplication.getInstance()
							.isbUseNightMode()) {
                        btn1.setBackgroundResource(R.drawable.example_btn_background_portrait); 						btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
					} else {
                        btn1.setBackgroundResource(R.drawable.example_btn_background_portrait_night); 						btn1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
                btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
			}
			// Ignored in wiki mode. Otherwise it records index 0 in iSelect and posts message 200
			// if that is problemRecord.iAnswer; for any other choice it resets the error topic id,
			// calls getErrorWordVsTopicId with the chosen text and posts message 201.
			btn1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {

						if (!VeldetroApplication.getInstance()
								.isbUseNightMode()) {
                            btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
						} else {
                            btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						iSelect = 0;
						if (problemRecord != null
								&& problemRecord.iAnswer == 0) {
							Message messageLogin = new Message();
							messageLogin.what = 200;
                            mHandler.sendMessage(messageLogin);
 						} else { 							try {
                                // The id is reset to -1 before getErrorWordVsTopicId runs, and
                                // that call's return value is discarded; an exception here is only
                                // printed and message 201 is still sent.
                                problemRecord.setiSelectErrorTopicId(-1);
								String strSelectName = problemRecord
										.getStrSelectAnswerList().get(
												iSelect);
 								problemRecord
										.getErrorWordVsTopicId(strSelectName);
							} catch (Exception e) {
								e.printStackTrace();
							} 							Message messageLogin = new Message();
							messageLogin.what = 201;
 						    mHandler.sendMessage(messageLogin);
 						}
					}
				}
			});
		}
		// Same handling as btn1 for index 1; text is set only when the list has at least two
		// entries.
		btn2 = (TextView) view.findViewById(R.id.ExamplePattern2Button2);
		if (btn2 != null) {
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 1) {
				try {
					if (!VeldetroApplication.getInstance()
							.isbUseNightMode()) {
                        btn2.setBackgroundResource(R.drawable.example_btn_background_portrait); 						btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
					} else {
                        btn2.setBackgroundResource(R.drawable.example_btn_background_portrait_night); 						btn2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
                btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
			}
			btn2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						if (!VeldetroApplication.getInstance()
								.isbUseNightMode()) {
                            btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
						} else {
                            btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						iSelect = 1;
						if (problemRecord != null
								&& problemRecord.iAnswer == 1) {
							Message messageLogin = new Message();
							messageLogin.what = 200;
                            mHandler.sendMessage(messageLogin);
 						} else {
 							try {
                                problemRecord.setiSelectErrorTopicId(-1);
 								String strSelectName = problemRecord
										.getStrSelectAnswerList().get(
												iSelect);
 								problemRecord
										.getErrorWordVsTopicId(strSelectName);
							} catch (Exception e) {
								e.printStackTrace();
							}
 							Message messageLogin = new Message();
							messageLogin.what = 201;
 						    mHandler.sendMessage(messageLogin);
 						}
					}
				}
			});
		}
		// Same handling for index 2; text needs at least three entries.
		btn3 = (TextView) view.findViewById(R.id.ExamplePattern2Button3);
		if (btn3 != null) {
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 2) {
				try {
					if (!VeldetroApplication.getInstance()
							.isbUseNightMode()) {
                        btn3.setBackgroundResource(R.drawable.example_btn_background_portrait); 						btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
					} else {
                        btn3.setBackgroundResource(R.drawable.example_btn_background_portrait_night); 						btn3.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
                btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
			}
			btn3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						if (!VeldetroApplication.getInstance()
								.isbUseNightMode()) {
                            btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
						} else {
                            btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						iSelect = 2;
						if (problemRecord != null
								&& problemRecord.iAnswer == 2) {
							Message messageLogin = new Message();
							messageLogin.what = 200;
                            mHandler.sendMessage(messageLogin);
 						} else { 							try {
                                problemRecord.setiSelectErrorTopicId(-1); 
  								String strSelectName = problemRecord
										.getStrSelectAnswerList().get(
												iSelect);
 								problemRecord
										.getErrorWordVsTopicId(strSelectName);
							} catch (Exception e) {
								e.printStackTrace();
							}
  							Message messageLogin = new Message();
							messageLogin.what = 201;
 						    mHandler.sendMessage(messageLogin);
 						}
					}
				}
			});
		}
		// Same handling for index 3, but with the background2 drawables, which doright and doerror
		// also use for this choice.
		btn4 = (TextView) view.findViewById(R.id.ExamplePattern2Button4);
		if (btn4 != null) {
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 3) {
				try {
					if (!VeldetroApplication.getInstance()
							.isbUseNightMode()) {
						btn4.setBackgroundResource(R.drawable.example_btn_background2_portrait); 						btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
					} else {
						btn4.setBackgroundResource(R.drawable.example_btn_background2_portrait_night); 						btn4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
                btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
			}
			btn4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {

						if (!VeldetroApplication.getInstance()
								.isbUseNightMode()) {
                            btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
						} else {
                            btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						iSelect = 3;
						if (problemRecord != null
								&& problemRecord.iAnswer == 3) {
							Message messageLogin = new Message();
							messageLogin.what = 200;
                            mHandler.sendMessage(messageLogin);
 						} else { 							try {
                                problemRecord.setiSelectErrorTopicId(-1); 
  								String strSelectName = problemRecord
										.getStrSelectAnswerList().get(
												iSelect);
 								problemRecord
										.getErrorWordVsTopicId(strSelectName);
							} catch (Exception e) {
								e.printStackTrace();
							}
  							Message messageLogin = new Message();
							messageLogin.what = 201;
 						    mHandler.sendMessage(messageLogin);
 						}
					}
				}
			});
		}
		// Outside wiki mode a tap shows the pressed image (day mode only) and posts message 203
		// carrying problemRecord.
		btnZhan = (Button) view.findViewById(R.id.ExampleZhanFunctionButton);
		if (btnZhan != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btnZhan
							.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);
				} else {
					btnZhan
							.setBackgroundResource(R.drawable.example_zhan_function_image_portrait_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			btnZhan.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
						if (!VeldetroApplication.getInstance()
								.isbUseNightMode()) {
							v
									.setBackgroundResource(R.drawable.example_zhan_press_function_image_portrait);
						}
						Message messageLogin = new Message();
						messageLogin.what = 203;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}
		// Tapping the remaining-hints button advances one hint with refreshStudyTips(true, true),
		// which also posts message 221.
		btnGetTipsTip = (Button) view
				.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
		if (btnGetTipsTip != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips);  				} else {
                    btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
            btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
            btnGetTipsTip.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					refreshStudyTips(true, true);
				}
			});
		}
		// Looked up on this view itself rather than on the passed layout view.
		exampleGetTipsButtonRelativeLayout = (RelativeLayout) findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
		if (exampleGetTipsButtonRelativeLayout != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait);
				} else {
                    exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
            // Returns true for every event, so the bar consumes all touches. On ACTION_DOWN in day
            // mode the bar and linearGetTips take pressed drawables; on ACTION_UP they are
            // restored and, if linearGetTips exists, the hints advance. Other actions such as
            // ACTION_CANCEL change nothing.
            exampleGetTipsButtonRelativeLayout.setOnTouchListener(new OnTouchListener() {
								public boolean onTouch(View v, MotionEvent event) {
										if (event.getAction() == MotionEvent.ACTION_DOWN) { 						if (!VeldetroApplication.getInstance()
								.isbUseNightMode()) {
							if (exampleGetTipsButtonRelativeLayout != null) {
                                exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.example_bottom2_background_portrait); 							} 							if (linearGetTips != null) {
                                linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait2); 							}
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) { 						if (!VeldetroApplication.getInstance()
								.isbUseNightMode()) { 							if (exampleGetTipsButtonRelativeLayout != null) {
                                exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait);
 							} 						} 						if (linearGetTips != null) {
							if (!VeldetroApplication.getInstance()
									.isbUseNightMode()) {
                                linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait); 							} 							refreshStudyTips(true, true); 						}
					}
					return true;
				}
			});
		}
		// Outside wiki mode the message depends on the tips status: 206 for the sentence stage
		// (status 5), 205 for every other status, each carrying problemRecord.
		examplePattern2TextViewSentenceButtonPlay = (Button) view
				.findViewById(R.id.ExamplePattern2TextViewSentenceButtonPlay);
		if (examplePattern2TextViewSentenceButtonPlay != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    examplePattern2TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
				} else {
                    examplePattern2TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
            examplePattern2TextViewSentenceButtonPlay.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
										if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) { 						if (iTextViewStatus == 5) { 							Message messageLogin = new Message();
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
		// The area around the play button repeats the button's action, so a tap near it behaves
		// the same.
		examplePattern2TextViewSentenceButtonPlayRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.ExamplePattern2TextViewSentenceButtonPlayRelativeLayout);
		if (examplePattern2TextViewSentenceButtonPlayRelativeLayout != null) {
            examplePattern2TextViewSentenceButtonPlayRelativeLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
										if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) { 						if (iTextViewStatus == 5) { 							Message messageLogin = new Message();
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
		examplePattern2TextViewTipsLinearLayout = (LinearLayout) view
				.findViewById(R.id.ExamplePattern2TextViewTipsLinearLayout);
		examplePattern2TextViewTipsLinearLayout2 = (RelativeLayout) view
				.findViewById(R.id.ExamplePattern2TextViewTipsLinearLayout2);
		examplePattern2TextViewTipsLinearLayout3 = (LinearLayout) view
				.findViewById(R.id.ExamplePattern2TextViewTipsLinearLayout3);
		examplePattern2TextViewTipsLinearLayout4 = (LinearLayout) view
				.findViewById(R.id.ExamplePattern2TextViewTipsLinearLayout4);
		if (examplePattern2TextViewTipsLinearLayout3 != null) {
            // Outside wiki mode the first tap after bFirstWordDisplayFinish was cleared posts 205
            // and sets that flag. Every tap flips bEythmAnmi, calls refreshTipsStatus for count 0
            // with animation and a tips-seen report, and posts message 225.
            examplePattern2TextViewTipsLinearLayout3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
										if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) { 						if (!bFirstWordDisplayFinish) {
                            bFirstWordDisplayFinish = true;
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
                        bEythmAnmi = !bEythmAnmi;
						refreshTipsStatus(true, true, 0, true);
						Message messageLogin = new Message();
						messageLogin.what = 225;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}
		examplePattern2extViewTipsLabel2 = (TextView) view
				.findViewById(R.id.ExamplePattern2extViewTipsLabel2);
		if (examplePattern2extViewTipsLabel2 != null) {
            examplePattern2extViewTipsLabel2.setTextSize(14);
            examplePattern2extViewTipsLabel2.setGravity(Gravity.CENTER_HORIZONTAL);
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    examplePattern2extViewTipsLabel2.setTextColor(ConstantsUtil.examplePreWordTextColor());
                    examplePattern2extViewTipsLabel2.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
				} else {
                    examplePattern2extViewTipsLabel2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
                    examplePattern2extViewTipsLabel2.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}
            examplePattern2extViewTipsLabel2.setText("象");
		}
		// Starts with no text; the first tap sets bSelectTextViewTipsLabelMark and shows the word,
		// plus a CRLF, an asterisk and the deformation description when that is non-empty. For
		// example, word "run" with description "ran" gives "run\r\n*ran". Later taps do nothing
		// because the flag stays true.
		examplePattern2extViewTipsLabel2Mark = (TextView) view
				.findViewById(R.id.ExamplePattern2extViewTipsLabel2Mark);
		if (examplePattern2extViewTipsLabel2Mark != null) {
            examplePattern2extViewTipsLabel2Mark.setTextSize(16);
            examplePattern2extViewTipsLabel2Mark.setGravity(Gravity.LEFT);
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern2extViewTipsLabel2Mark.setTextColor(ConstantsUtil.examplePreWordTextColor());
			} else {
                examplePattern2extViewTipsLabel2Mark.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
            examplePattern2extViewTipsLabel2Mark.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!bSelectTextViewTipsLabelMark) {
                        bSelectTextViewTipsLabelMark = true; 						if (problemRecord != null
								&& problemRecord.getExampleRecord() != null) {
                            examplePattern2extViewTipsLabel2Mark.setBackgroundResource(R.drawable.iph_btn_question_mark_1);
 							String strDeformationDesc = problemRecord
									.getExampleRecord().getDeformation_desc();
							if (TextUtils.isEmpty(strDeformationDesc)) {
                                examplePattern2extViewTipsLabel2Mark
										.setText(problemRecord
												.getExampleRecord()
												.getStrWord());
							} else {
                                examplePattern2extViewTipsLabel2Mark
										.setText(problemRecord
												.getExampleRecord()
												.getStrWord()
												+ "\r\n*"
												+ strDeformationDesc);
							}
						}
					}
				}
			});
		}
		// These three views are dereferenced without null checks, so the layout must contain them.
		examplePattern2TextViewTipsLabel = (TextView) view
				.findViewById(R.id.ExamplePattern2TextViewTipsLabel);
        examplePattern2TextViewTipsLabel.setTextSize(14);
        examplePattern2TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		try {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern2TextViewTipsLabel.setTextColor(ConstantsUtil.examplePreWordTextColor());
                examplePattern2TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			} else {
                examplePattern2TextViewTipsLabel.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
                examplePattern2TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		examplePattern2TextViewTipsText = (TextView) view
				.findViewById(R.id.ExamplePattern2TextViewTipsText);
        examplePattern2TextViewTipsText.setTextSize(16);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
            examplePattern2TextViewTipsText.setTextColor(ConstantsUtil.exampleWordTextColor());
		} else {
            examplePattern2TextViewTipsText.setTextColor(ConstantsUtil.nightWikiWordTextColor());
		}
        examplePattern2TextViewTipsText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		examplePattern2TextViewTipsText4 = (TextView) view
				.findViewById(R.id.ExamplePattern2TextViewTipsText4);
        examplePattern2TextViewTipsText4.setGravity(Gravity.CENTER_HORIZONTAL);
        examplePattern2TextViewTipsText4.setTextSize(16);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
            examplePattern2TextViewTipsText4.setTextColor(ConstantsUtil.exampleWordTextColor());
		} else {
            examplePattern2TextViewTipsText4.setTextColor(ConstantsUtil.nightWikiWordTextColor());
		}
		// Tapping the deformation image outside wiki mode posts message 205 with problemRecord.
		examplePattern2ImageView1 = (MyExampleImageView) view
				.findViewById(R.id.ExamplePattern2ImageView1);
		if (examplePattern2ImageView1 != null) {
            examplePattern2ImageView1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
										if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) { 						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}
		examplePattern2ImageView4 = (MyExampleImageView) view
				.findViewById(R.id.ExamplePattern2ImageView4);
		// linearGetTips is the get-tips button; a tap advances one hint, just like btnGetTipsTip.
		linearGetTips = (LinearLayout) view
				.findViewById(R.id.ExampleGetTipsFunctionButton);
		if (linearGetTips != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait);
				} else {
					linearGetTips
							.setBackgroundResource(R.drawable.example_gettips_function_image_portrait_night); 				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
            linearGetTips.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					refreshStudyTips(true, true);
				}
			});
		}
		// With the app-wide bNeedDisplayTips set, the inherited bDisplayUserTips hides the
		// get-tips button and resets the record's bDisplayEtymaAnmi and iTipsCount fields before
		// they are read below; bHiddenZhanButton likewise hides btnZhan.
		if (VeldetroApplication.getInstance().bNeedDisplayTips) {
			if (bDisplayUserTips) {
                 problemRecord.bDisplayEtymaAnmi = false;
                 problemRecord.iTipsCount = 0;
				linearGetTips.setVisibility(View.GONE);
 			} else {
				linearGetTips.setVisibility(View.VISIBLE);
 			}
			if (bHiddenZhanButton) {
				btnZhan.setVisibility(View.GONE);
 			} else {
				btnZhan.setVisibility(View.VISIBLE);
 			}
		}
		// The Runnables are created only when null, so calling setLayoutView again reuses the
		// first instances. mRunnable1 builds the joined etyma word, sets bEythmAnmi and posts
		// mRunnable3 100 ms later.
		if (mRunnable1 == null) {
            mRunnable1 = new Runnable() {
				public void run() {
					if (!VeldetroApplication.getInstance()
							.isbPreExampleIsWiki()) {
						try {
                            produceWordEythm(false, false);
                            bEythmAnmi = true;
							mHandler.postDelayed(mRunnable3, 100);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
		}
		// mRunnable3 posts message 353 while bEythmAnmi is true, or 205 with problemRecord
		// otherwise, then rebuilds the etyma panel as separate parts joined by '+'.
		if (mRunnable3 == null) {
            mRunnable3 = new Runnable() {
				public void run() {
					if (!VeldetroApplication.getInstance()
							.isbPreExampleIsWiki()) {
						try {
                            if (bEythmAnmi) {
								Message messageLogin = new Message();
								messageLogin.what = 353;
 								mHandler.sendMessage(messageLogin);
							} else {
								Message messageLogin = new Message();
								messageLogin.what = 205;
								messageLogin.obj = problemRecord;
								mHandler.sendMessage(messageLogin);
							}
                            produceWordEythmAnmi();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
		}
		examplePattern2TextView = (TextView) view
				.findViewById(R.id.ExamplePattern2TextView);
		if (examplePattern2TextView != null) {
			if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern2TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
			} else {
                examplePattern2TextView.setTextColor(ConstantsUtil.nightWikiWordTextColor());
			}
			// Word text size starts at 30sp and steps down by 2. For example, with scaledDensity 2
			// and iScreenWidth 720, a word measuring 400 px at 30sp is still wider than 360 px,
			// measures about 373 px at 28sp, and fits at 26sp at about 347 px, so 26 is used.
			if (problemRecord != null) { 				examplePattern2TextView.setTypeface(Typeface.create(
						Typeface.SANS_SERIF, Typeface.NORMAL)); 				String strWord = problemRecord.getExampleRecord()
						.getStrWord(); 
  				int iTextSize = 30; 				Paint paint = new Paint();
				boolean bSetTextSize = true;
				// shrink the word until it fits into half of the screen width
				while (bSetTextSize && iTextSize > 0) {
					paint.setTextSize(iTextSize*examplePattern2TextView.getResources().getDisplayMetrics().scaledDensity);
					float text_width = paint.measureText(strWord);
					if (text_width > (iScreenWidth / 2)) {
						iTextSize = iTextSize - 2;
					} else {
						bSetTextSize = false;
					}
				}
				// The loop can run down to 0 (30, 28, ..., 2, 0) for very long words and then
				// exits; the size is raised back to 10sp.
				if (iTextSize < 10) {
					iTextSize = 10;
				}
                examplePattern2TextView.setText(strWord);
                 examplePattern2TextView.setTextSize(iTextSize);
                  examplePattern2TextView.setGravity(Gravity.CENTER);
                  examplePattern2TextView
						.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
																if (!VeldetroApplication.getInstance()
										.isbPreExampleIsWiki()) {
									Message messageLogin = new Message();
									messageLogin.what = 205;
									messageLogin.obj = problemRecord;
									mHandler.sendMessage(messageLogin);
								}
							}
						});
			}
		}
		// bDisplayDeformationImage needs the etyma stage off and a deformation image path; bHaveEE
		// follows whether getStrMeanEn is non-empty. Both decide which panel each hint count
		// shows.
		bDisplayEtymaAnmi = problemRecord.bDisplayEtymaAnmi;
		if (!bDisplayEtymaAnmi
				&& !TextUtils.isEmpty(problemRecord.getExampleRecord()
						.getStrDeformationImg())) {
            bDisplayDeformationImage = true;
		}
		if (TextUtils.isEmpty(problemRecord.getExampleRecord().getStrMeanEn())) {
            bHaveEE = false;
		} else {
            bHaveEE = true;
		} 		refreshFourSelectDisplayState();

		// bNeedRunnable1 is set so the first status-7 display goes through mRunnable1. The stored
		// count is then shown without animation and without reporting a tips view to
		// ExamPatternManager.
		bNeedRunnable1 = true;
 		refreshTipsStatus(false, true, problemRecord.getiTipsCount(), false);
 	}

	/**
	 * Marks the correct choice given by problemRecord.iAnswer with the right-answer background and
	 * color and clears the text of the other three; an iAnswer outside 0 to 3 changes nothing. A
	 * null btn field throws, which the outer catch prints.
	 */
	@Override
	public void doright() {
		try {
         switch (problemRecord.iAnswer) {
			case 0: 				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn1
								.setBackgroundResource(R.drawable.example_btn_right_background_portrait); 					} else {
						btn1
								.setBackgroundResource(R.drawable.example_btn_right_background2_portrait_night); 					}
                    btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
                btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 1: 				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn2
								.setBackgroundResource(R.drawable.example_btn_right_background_portrait); 					} else {
						btn2
								.setBackgroundResource(R.drawable.example_btn_right_background2_portrait_night); 					}
                    btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
                btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 2: 				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn3
								.setBackgroundResource(R.drawable.example_btn_right_background_portrait); 					} else {
						btn3
								.setBackgroundResource(R.drawable.example_btn_right_background2_portrait_night); 					}
                    btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
                btn2.setText("");
				btn1.setText("");
				btn4.setText("");
				break;
			case 3: 				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn4
								.setBackgroundResource(R.drawable.example_btn_right_background2_portrait); 					} else {
						btn4
								.setBackgroundResource(R.drawable.example_btn_right_background2_portrait_night); 					}
                    btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
                btn2.setText("");
				btn3.setText("");
				btn1.setText("");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the tapped choice, iSelect, with the error background and clears the other three. The
	 * tapped choice keeps the text color it got when it was tapped.
	 */
	@Override
	public void doerror() {
		try {
         switch (iSelect) {
			case 0: 				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn1
								.setBackgroundResource(R.drawable.example_btn_error_background_portrait); 					} else {
						btn1
								.setBackgroundResource(R.drawable.example_btn_error_background2_portrait_night); 					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
                btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 1: 				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn2
								.setBackgroundResource(R.drawable.example_btn_error_background_portrait); 					} else {
						btn2
								.setBackgroundResource(R.drawable.example_btn_error_background2_portrait_night); 					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
                btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break;
			case 2: 				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn3
								.setBackgroundResource(R.drawable.example_btn_error_background_portrait); 					} else {
						btn3
								.setBackgroundResource(R.drawable.example_btn_error_background2_portrait_night); 					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
                btn2.setText("");
				btn1.setText("");
				btn4.setText("");
				break;
			case 3: 				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn4
								.setBackgroundResource(R.drawable.example_btn_error_background2_portrait); 					} else {
						btn4
								.setBackgroundResource(R.drawable.example_btn_error_background2_portrait_night); 					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
                btn2.setText("");
				btn3.setText("");
				btn1.setText("");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * The portrait card leaves this empty, although setLayoutView calls it after the flags are
	 * set.
	 */
	@Override
	public void refreshFourSelectDisplayState() {
	}

	/**
	 * Shows hint count iTipsCount. At getiMaxTipsCount the last hint is status 2 when bHaveEE is
	 * set, or status 5 when an image path exists. Below that, count 0 is status 7 (etyma) or
	 * status 6/0, count 1 is status 7 or status 5, and count 2 is status 5 only with etyma; higher
	 * counts only update the hints-left label. The outgoing panel is animated out and hidden only
	 * when bAnim and bSeeTips are both true, and BottomIn picks the direction.
	 */
	public void refreshTipsStatus(boolean bAnim, boolean BottomIn,
			int iTipsCount, boolean bSeeTips) {
		if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
			int iMaxTipsCount = problemRecord.getiMaxTipsCount();
			String strText;
			if (bSeeTips) {
				// bSeeTips reports each user-driven hint change to ExamPatternManager.
				ExamPatternManager.getInstance().doExampleSeeTips(); 			} 			if (iTipsCount == iMaxTipsCount) {
				if (btnGetTipsTip != null) {
                    btnGetTipsTip.setVisibility(View.GONE);

				}
                bFirstWordDisplayFinish = true;
                bEythmAnmi = false;
				// The panel to hide depends on how the last hint was reached: going forward it
				// replaces the sentence panel, going back from a wrap it replaces the etyma panel,
				// the deformation panel or the word.
				if (bHaveEE) {
					if (bAnim && bSeeTips) {
						if (BottomIn) {
							examplePattern2TextViewTipsLinearLayout4
									.startAnimation(anmiTopOut);
							examplePattern2TextViewTipsLinearLayout4.setVisibility(View.GONE);
							} else {
							if (bDisplayEtymaAnmi) {
								examplePattern2TextViewTipsLinearLayout3
										.startAnimation(anmiBottomOut);
								examplePattern2TextViewTipsLinearLayout3.setVisibility(View.GONE);
 							} else if (bDisplayDeformationImage) {
								examplePattern2TextViewTipsLinearLayout2
										.startAnimation(anmiBottomOut);
								examplePattern2TextViewTipsLinearLayout2.setVisibility(View.GONE);
 							} else {
								examplePattern2TextView
										.startAnimation(anmiBottomOut);
								examplePattern2TextView.setVisibility(View.GONE);
 							} 						} 					}
                    iTextViewStatus = 2;
					if (examplePattern2TextViewSentenceButtonPlay != null
							&& examplePattern2TextViewSentenceButtonPlay
									.getVisibility() != View.VISIBLE) {
						examplePattern2TextViewSentenceButtonPlay
								.setVisibility(View.VISIBLE);
					}

					strText = problemRecord.getExampleRecord().getStrMeanEn();
					displayTips(iTextViewStatus, strText, bAnim, BottomIn);
				} else {
					strText = problemRecord.getExampleRecord()
							.getStrImagePath();
					// With no English meaning and no image path, the last hint shows nothing new
					// and the previous panel stays visible.
					if (!TextUtils.isEmpty(strText)) {
						if (bAnim && bSeeTips) {
							if (bDisplayEtymaAnmi) {
								if (BottomIn) {
									examplePattern2TextViewTipsLinearLayout3
											.startAnimation(anmiTopOut);
								} else {
									examplePattern2TextViewTipsLinearLayout3
											.startAnimation(anmiBottomOut);
								}
								examplePattern2TextViewTipsLinearLayout3.setVisibility(View.GONE);
 							} else if (!bDisplayDeformationImage) {
								if (BottomIn) {
									examplePattern2TextView
											.startAnimation(anmiTopOut);
								} else {
									examplePattern2TextView
											.startAnimation(anmiBottomOut);
								}
								examplePattern2TextView.setVisibility(View.GONE);
 							} else {
								if (BottomIn) {
									examplePattern2TextViewTipsLinearLayout2
											.startAnimation(anmiTopOut);
								} else {
									examplePattern2TextViewTipsLinearLayout2
											.startAnimation(anmiBottomOut);
								}
								examplePattern2TextViewTipsLinearLayout2.setVisibility(View.GONE);
 							} 						} 						iTextViewStatus = 5;
						if (examplePattern2TextViewSentenceButtonPlay != null
								&& examplePattern2TextViewSentenceButtonPlay
										.getVisibility() != View.VISIBLE) {
							examplePattern2TextViewSentenceButtonPlay
									.setVisibility(View.VISIBLE);
						}
						displayTips(iTextViewStatus, strText, bAnim, BottomIn);
					}
				}
 			} else {
				// The label uses the record's own count rather than the iTipsCount argument; for
				// example, max 3 and count 1 give "2".
				strText = String.format("%d", iMaxTipsCount
						- problemRecord.getiTipsCount());
				if (btnGetTipsTip != null) {
					btnGetTipsTip.setText(strText);
					if(problemRecord.isbUseAllTipSFinish() == false){
                        btnGetTipsTip.setVisibility(View.VISIBLE);
					}else{
                         btnGetTipsTip.setVisibility(View.GONE);
					}
 				} 				switch (iTipsCount) {
 				// With the etyma stage, count 0 is status 7. Without it, count 0 is the first
 				// screen: the deformation image as status 6 with the play button hidden when there
 				// is one, otherwise the word itself as status 0. Either first screen then posts
 				// message 205.
 				case 0: 					if (bDisplayEtymaAnmi) {
						iTextViewStatus = 7;
						if (examplePattern2TextViewSentenceButtonPlay != null
								&& examplePattern2TextViewSentenceButtonPlay
										.getVisibility() != View.VISIBLE) {
							examplePattern2TextViewSentenceButtonPlay
									.setVisibility(View.VISIBLE);
						}
						strText = problemRecord.getExampleRecord()
								.getStrWordEtyma();
						displayTips(iTextViewStatus, strText, bAnim, BottomIn);
 					} else {
                        bFirstWordDisplayFinish = true;
                        bEythmAnmi = false;
						if (bAnim && bSeeTips) {
							// Going forward into count 0 only happens by wrapping from the last
							// hint, so the last panel is hidden: panel 1 when bHaveEE is set, else
							// panel 4. Going back from count 1 hides panel 4.
							if (BottomIn) {
								if (bHaveEE) {
									examplePattern2TextViewTipsLinearLayout
											.startAnimation(anmiTopOut);
									examplePattern2TextViewTipsLinearLayout.setVisibility(View.GONE);
 								} else {
									examplePattern2TextViewTipsLinearLayout4
											.startAnimation(anmiTopOut);
									examplePattern2TextViewTipsLinearLayout4.setVisibility(View.GONE);
 								}
							} else {
								examplePattern2TextViewTipsLinearLayout4
										.startAnimation(anmiBottomOut);
								examplePattern2TextViewTipsLinearLayout4.setVisibility(View.GONE);
 							} 						} 						bFirstWordDisplayFinish = true;
                        bEythmAnmi = false;
						if (bDisplayDeformationImage) {
							iTextViewStatus = 6;
							if (examplePattern2TextViewSentenceButtonPlay != null) {
								examplePattern2TextViewSentenceButtonPlay
										.setVisibility(View.GONE);

							}
							strText = problemRecord.getExampleRecord()
									.getStrDeformationImg();
							displayTips(iTextViewStatus, strText, bAnim,
									BottomIn);
 						} else {

                            iTextViewStatus = 0;
							if (examplePattern2TextViewSentenceButtonPlay != null
									&& examplePattern2TextViewSentenceButtonPlay
											.getVisibility() != View.VISIBLE) {
								examplePattern2TextViewSentenceButtonPlay
										.setVisibility(View.VISIBLE);
							}
							if (examplePattern2TextView != null) {
								examplePattern2TextView
										.setVisibility(View.VISIBLE);
							}
							if (bAnim && bSeeTips) {
								if (BottomIn) {
									examplePattern2TextView
											.startAnimation(anmiBottomIn);
								} else {
									examplePattern2TextView
											.startAnimation(anmiTopIn);
								}
							}
 						} 						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
					break;
				// With etyma, count 1 is status 7 again and the outgoing panel is chosen as in
				// case 0. Without etyma, count 1 is the sentence-and-image stage after hiding the
				// deformation panel or the word. Nothing new is shown when getStrImagePath is
				// empty.
				case 1: 					if (bDisplayEtymaAnmi) {
						if (bAnim && bSeeTips) {

							if (BottomIn) {
								if (bHaveEE) {
									examplePattern2TextViewTipsLinearLayout
											.startAnimation(anmiTopOut);
									examplePattern2TextViewTipsLinearLayout.setVisibility(View.GONE);
 								} else {
									examplePattern2TextViewTipsLinearLayout4
											.startAnimation(anmiTopOut);
									examplePattern2TextViewTipsLinearLayout4.setVisibility(View.GONE);
 								}
							} else {
								examplePattern2TextViewTipsLinearLayout4
										.startAnimation(anmiBottomOut);
								examplePattern2TextViewTipsLinearLayout4.setVisibility(View.GONE);
 							}
						} 						strText = problemRecord.getExampleRecord()
								.getStrWordEtyma();
						iTextViewStatus = 7;
						if (examplePattern2TextViewSentenceButtonPlay != null
								&& examplePattern2TextViewSentenceButtonPlay
										.getVisibility() != View.VISIBLE) {
							examplePattern2TextViewSentenceButtonPlay
									.setVisibility(View.VISIBLE);
						}
						displayTips(iTextViewStatus, strText, bAnim, BottomIn);
 					} else { 						if (bAnim && bSeeTips) {
							if (BottomIn) {
								if (bDisplayDeformationImage) {
									examplePattern2TextViewTipsLinearLayout2
											.startAnimation(anmiTopOut);
									examplePattern2TextViewTipsLinearLayout2.setVisibility(View.GONE);
 								} else {
									examplePattern2TextView
											.startAnimation(anmiTopOut);
									examplePattern2TextView.setVisibility(View.GONE);
 								}
							} else {

								examplePattern2TextViewTipsLinearLayout
										.startAnimation(anmiBottomOut);
								examplePattern2TextViewTipsLinearLayout.setVisibility(View.GONE);
 							} 						} 						strText = problemRecord.getExampleRecord()
								.getStrImagePath(); 						if (!TextUtils.isEmpty(strText)) { 							iTextViewStatus = 5;
							if (examplePattern2TextViewSentenceButtonPlay != null
									&& examplePattern2TextViewSentenceButtonPlay
											.getVisibility() != View.VISIBLE) {
								examplePattern2TextViewSentenceButtonPlay
										.setVisibility(View.VISIBLE);
							}
							displayTips(iTextViewStatus, strText, bAnim,
									BottomIn);
						}
					}
					break;
				// Count 2 has a display only with the etyma stage: the etyma panel leaves and
				// status 5 is shown with the play button hidden, provided an image path exists.
				case 2: 					bFirstWordDisplayFinish = true;
                    bEythmAnmi = false;
					if (bDisplayEtymaAnmi) {
						if (bAnim && bSeeTips) {
							if (BottomIn) {
								examplePattern2TextViewTipsLinearLayout3
										.startAnimation(anmiTopOut);
								examplePattern2TextViewTipsLinearLayout3.setVisibility(View.GONE);
 							} else {
								if (bHaveEE) {
									examplePattern2TextViewTipsLinearLayout
											.startAnimation(anmiBottomOut);
									examplePattern2TextViewTipsLinearLayout.setVisibility(View.GONE);
 								}
							}
						} 						strText = problemRecord.getExampleRecord()
								.getStrImagePath(); 						if (!TextUtils.isEmpty(strText)) { 							iTextViewStatus = 5;
							if (examplePattern2TextViewSentenceButtonPlay != null) {
								examplePattern2TextViewSentenceButtonPlay
										.setVisibility(View.GONE);

							}
							displayTips(iTextViewStatus, strText, bAnim,
									BottomIn);
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}
	/**
	 * Fills and shows the panel for iTipsStatus. Status 2 uses panel 1 with "word = meaning", 5
	 * uses panel 4 with the linked sentence and its image, 6 uses panel 2 with the deformation
	 * image, and 7 uses the etyma panel, built at once or through the Runnables. Other values and
	 * wiki mode do nothing.
	 */
	public void displayTips(int iTipsStatus, String strText, boolean bAnim,
			boolean BottomIn) {
		if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
			switch (iTipsStatus) {
			case 2: 				if (examplePattern2TextView != null) {
					examplePattern2TextView.setVisibility(View.GONE);

				}
				if (examplePattern2TextViewTipsLabel != null) {
                    examplePattern2TextViewTipsLabel.setText("英");
				} 				if (examplePattern2TextViewTipsText != null) {
					String strWord = problemRecord.getExampleRecord()
							.getStrWord();
					// For example, word "apple" and text "a fruit" give "apple = a fruit", with
					// the first five characters enlarged 1.3 times and recolored. The display
					// always starts with the word, so the case-insensitive search finds it at
					// position 0.
					String strDisplay = strWord + " = " + strText;
					SpannableString msp = new SpannableString(strDisplay);
					boolean bParseSuccess = strDisplay.toLowerCase().contains(
							strWord.toLowerCase());
					if (bParseSuccess) {
						int iBeginPos = strDisplay.toLowerCase().indexOf(
								strWord.toLowerCase());
						if (iBeginPos >= 0 && iBeginPos < strDisplay.length()) {
							msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos,
									iBeginPos + strWord.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 							if (!VeldetroApplication.getInstance()
									.isbUseNightMode()) {
								msp.setSpan(
										new ForegroundColorSpan(
												ConstantsUtil
														.sentenceHighlightTextColor()),
										iBeginPos,
										iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 							} else {
								msp.setSpan(
										new ForegroundColorSpan(
												ConstantsUtil
														.downloadProgressRingColorNight()),
										iBeginPos,
										iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 							}
						}
					}
					examplePattern2TextViewTipsText.setText(msp);
                    examplePattern2TextViewTipsText.setTextSize(16);
                    examplePattern2TextViewTipsText
							.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
																		if (!VeldetroApplication
											.getInstance()
											.isbPreExampleIsWiki()) {
										Message messageLogin = new Message();
										messageLogin
												.what = 205;
										messageLogin.obj = problemRecord;
										mHandler.sendMessage(messageLogin);
									}
								}
							});
					// When animated, message 205 with problemRecord is posted once the text is in
					// place.
					if (bAnim) {
						if (VeldetroApplication.getInstance()
								.isbPreExampleIsWiki()) {
							break;
						}
						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				} 				if (examplePattern2TextViewTipsLinearLayout != null) {
                    examplePattern2TextViewTipsLinearLayout.setVisibility(View.VISIBLE);
					if (bAnim) {
						if (BottomIn) {
							if (anmiBottomIn != null) {
                                examplePattern2TextViewTipsLinearLayout.startAnimation(anmiBottomIn);
							}
						} else {
							if (anmiBottomIn != null) {
                                examplePattern2TextViewTipsLinearLayout.startAnimation(anmiTopIn);
							}
						}
					}
				}
				break;
			case 5: 				if (examplePattern2TextView != null) {
					examplePattern2TextView.setVisibility(View.GONE);

				} 				if (examplePattern2TextViewTipsText4 != null) {
                    examplePattern2TextViewTipsText4.setVisibility(View.VISIBLE);
					String strSentence = problemRecord.getExampleRecord()
							.getStrSentence();
					// The highlighted word is getWord_variants when non-empty, else getStrWord,
					// else an empty string.
					String strWord = problemRecord.getExampleRecord()
							.getWord_variants();
					if (TextUtils.isEmpty(strWord)) {
						strWord = problemRecord.getExampleRecord()
								.getStrWord();
						if (TextUtils.isEmpty(strWord)) {
							strWord = "";
						}
					}
					String strDisplay = strSentence;
					SpannableString msp = new SpannableString(strDisplay);
					try {
						if (problemRecord.getWordMeanRecordList() != null) {
							// Each meaning entry becomes a clickable span at its
							// case-insensitive occurrence in the sentence. Each search starts
							// after the previous link, so a repeated word gets its next occurrence.
							int iBeginPrePos = 0;
							for (WordMeanRecord wordMean : problemRecord
									.getWordMeanRecordList()) {
								String strWordMean = wordMean
										.getStrWordInSentence();
								if (!TextUtils.isEmpty(strWordMean)) {
									// Entries equal to the highlighted word, or containing it, get
									// no link, so the word keeps its size and color spans instead.
									if (!strWordMean.toLowerCase().equals(
											strWord.toLowerCase())
											&& !strWordMean.toLowerCase()
													.contains(
															strWord
																	.toLowerCase())) { 										boolean bParseSuccess = strSentence
												.toLowerCase().contains(
														strWordMean
																.toLowerCase());
										if (bParseSuccess) {
											int iBeginPos = strSentence
													.toLowerCase()
													.indexOf(
															strWordMean
																	.toLowerCase(),
															iBeginPrePos);
											// When no occurrence remains after the previous link,
											// the search falls back to the first occurrence, so a
											// surplus entry puts a second span on text already
											// linked.
											if (iBeginPos < 0)
												iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase());
											if (iBeginPos >= 0
													&& iBeginPos < strSentence
															.length()) { 												NoLineClickSpan clickSpan = new NoLineClickSpan(
														strWordMean);
												clickSpan.setmHandler(mHandler);
												clickSpan
														.setbDisplayUnderLine(false);
												// For example, in "Dogs chase cats and cats run" two
												// entries "cats" link positions 11 to 15 and then 20
												// to 24, because the second search starts at 15.
												iBeginPrePos = iBeginPos + strWordMean.length();
 												msp
														.setSpan(
																clickSpan,
																iBeginPos,
																iBeginPos
																		+ strWordMean
																				.length(),
																Spanned.SPAN_INCLUSIVE_INCLUSIVE);
 											}
										}
									}
								}
							}
						}
					} catch (Exception e) { 						e.printStackTrace();
					}
					// Links added before any exception in the loop are kept, and the word
					// highlight below is applied either way; an empty word matches at 0 with zero
					// length, so nothing visible is highlighted.
					boolean bParseSuccess = strSentence.toLowerCase().contains(
							strWord.toLowerCase());
					if (bParseSuccess) {
						int iBeginPos = strSentence.toLowerCase().indexOf(
								strWord.toLowerCase());
						if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
							msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos,
									iBeginPos + strWord.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 							if (!VeldetroApplication.getInstance()
									.isbUseNightMode()) {
								msp.setSpan(
										new ForegroundColorSpan(
												ConstantsUtil
														.sentenceHighlightTextColor()),
										iBeginPos,
										iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 							} else {
								msp.setSpan(
										new ForegroundColorSpan(
												ConstantsUtil
														.downloadProgressRingColorNight()),
										iBeginPos,
										iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 							}
						}
					}
                    // LinkMovementMethod dispatches taps to clickable spans in the text; the
                    // meaning links are inert without it.
                    examplePattern2TextViewTipsText4.setMovementMethod(LinkMovementMethod.getInstance());
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                        examplePattern2TextViewTipsText4
								.setTextColor(ConstantsUtil
										.examplePatternSentenceTextColor());
					} else {
                        examplePattern2TextViewTipsText4
								.setTextColor(ConstantsUtil
										.nightDefaultTextColor());
					}
                    examplePattern2TextViewTipsText4.setText(msp);
                    examplePattern2TextViewTipsText4.setTextSize(16);
					// When animated, message 206 with problemRecord is posted once the sentence is
					// set.
					if (bAnim) {
						if (VeldetroApplication.getInstance()
								.isbPreExampleIsWiki()) {
							break;
						}
						Message messageLogin = new Message();
						messageLogin.what = 206;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
					if (bAnim) {
						if (BottomIn) {
							if (anmiBottomIn != null) {
                                examplePattern2TextViewTipsText4.startAnimation(anmiBottomIn);
							}
						} else {
							if (anmiBottomIn != null) {
                                examplePattern2TextViewTipsText4.startAnimation(anmiTopIn);

							}
						}
					}
				} 				if (examplePattern2ImageView4 != null) {
					examplePattern2ImageView4
							.setBackgroundResource(R.drawable.example_wiki_imageview_background);
					// The image file name comes from replaceFileFix. If it is not found under
					// cyvofen/, the folder from getStrPathFromFileName is prefixed, and the result
					// is loaded from the SD absolute path.
					String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()
							+ "cyvofen/";
					String strImagePath = ConstantsUtil
							.replaceFileFix(strText);
					boolean bNotJpgFile = false;
					String strPathMultiLayer = "";
					if (problemRecord != null
							&& problemRecord.getExampleRecord() != null) {
						FileUtil fileUtils = new FileUtil();
						String strSDPath = "cyvofen/";
						strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
						if(!fileUtils.isExist(strSDPath + strImagePath)){  							strImagePath = strPathMultiLayer + strImagePath;
						} 					}
					bNotJpgFile = ConstantsUtil
							.setImageViewBigImageInLeftInPortrait(
											examplePattern2ImageView4,
											strAbsoultePath + strImagePath,
											iScreenWidth, iScreenHeight);
					// When the setter returns true and InternetStatusControl.status is 1, a thread
					// at priority 3, below the normal 5, fetches strPathMultiLayer plus the raw
					// strText from the resource server with mHandler passed in.
					if (bNotJpgFile) {
						int status = InternetStatusControl.status(contextView); 						if (status == 1) {
							RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
									strPathMultiLayer + strText,
									VeldetroApplication.getInstance()
											.getStrResServer(), mHandler);
							dt.setPriority(3);
							dt.start();
						}
					}
				}
				if (examplePattern2TextViewTipsLinearLayout4 != null) {
                    examplePattern2TextViewTipsLinearLayout4.setVisibility(View.VISIBLE);
					if (bAnim) {
						if (BottomIn) {
							if (anmiBottomIn != null) {

                                examplePattern2TextViewTipsLinearLayout4 .startAnimation(anmiBottomIn);
							}
						} else {
							if (anmiBottomIn != null) {
                                examplePattern2TextViewTipsLinearLayout4 .startAnimation(anmiTopIn);
							}
						}
					}
				}
				break;
			// Deformation image stage; the path is built as for status 5, but the image goes to
			// ImageView1 through the deformation-specific setter.
			case 6: 				if (examplePattern2TextView != null) {
					examplePattern2TextView.setVisibility(View.GONE);

				}
				if (examplePattern2ImageView1 != null) { 					try {
						examplePattern2ImageView1
								.setBackgroundResource(R.drawable.iph_review_item_bg2); 					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
					} catch (Exception e) {
						e.printStackTrace();
					}
					String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()
							+ "cyvofen/";
					String strImagePath = ConstantsUtil
							.replaceFileFix(strText); 					boolean bNotJpgFile = false;
					String strPathMultiLayer = "";
					if (problemRecord != null
							&& problemRecord.getExampleRecord() != null) {
						FileUtil fileUtils = new FileUtil();
						String strSDPath = "cyvofen/";
						strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
						if(!fileUtils.isExist(strSDPath + strImagePath)){  							strImagePath = strPathMultiLayer + strImagePath;
						} 					}
					bNotJpgFile = ConstantsUtil
							.setImageViewDeformationImageInDoExampleInPortrait(
											examplePattern2ImageView1,
											strAbsoultePath + strImagePath,
											iScreenWidth, iScreenHeight);
					if (bNotJpgFile) {
						// A true return from the setter also forces the mark label into its
						// selected state below, so the word and description show without a tap.
						bSelectTextViewTipsLabelMark = true;
						int status = InternetStatusControl.status(contextView);
						if (status == 1) {
							RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
									strPathMultiLayer + strText,
									VeldetroApplication.getInstance()
											.getStrResServer(), mHandler);
							dt.setPriority(3);
							dt.start();
 						}
					}
					if (bAnim) {
						if (BottomIn) {
							if (anmiBottomIn != null) {
                                examplePattern2TextViewTipsLinearLayout2 .startAnimation(anmiBottomIn);
							}
						} else {
							if (anmiBottomIn != null) {
                                examplePattern2TextViewTipsLinearLayout2.startAnimation(anmiTopIn);
							}
						}
					}
					// Selected: question-mark-1 background with the word, plus the description
					// when present. Unselected: plain question-mark background with empty text.
					if (bSelectTextViewTipsLabelMark) {
						if (examplePattern2extViewTipsLabel2Mark != null
								&& problemRecord != null
								&& problemRecord.getExampleRecord() != null) {
                            examplePattern2extViewTipsLabel2Mark .setBackgroundResource(R.drawable.iph_btn_question_mark_1); 							String strDeformationDesc = problemRecord
									.getExampleRecord().getDeformation_desc();
							if (TextUtils.isEmpty(strDeformationDesc)) {
                                examplePattern2extViewTipsLabel2Mark .setText(problemRecord .getExampleRecord() .getStrWord());
							} else {
                                examplePattern2extViewTipsLabel2Mark .setText(problemRecord .getExampleRecord() .getStrWord() + "\r\n*" + strDeformationDesc);
							}
						}
					} else {
						if (examplePattern2extViewTipsLabel2Mark != null) {
                            examplePattern2extViewTipsLabel2Mark .setBackgroundResource(R.drawable.iph_btn_question_mark); 							examplePattern2extViewTipsLabel2Mark.setText("");
 						}
					}
				}
				if (examplePattern2TextViewTipsLinearLayout2 != null) {
                    examplePattern2TextViewTipsLinearLayout2.setVisibility(View.VISIBLE);
 				}
				break;
			// While bFirstWordDisplayFinish is false the joined etyma word is built right away.
			// Otherwise a set bNeedRunnable1 is consumed to post mRunnable1, which builds and then
			// posts mRunnable3; with it clear, only mRunnable3 runs 100 ms later to rebuild the
			// split view with the current bEythmAnmi.
			case 7: 				if (examplePattern2TextView != null) {
					examplePattern2TextView.setVisibility(View.GONE);

				}
				if (!bFirstWordDisplayFinish) { 					produceWordEythm(bAnim, BottomIn);
				} else {
					if (bNeedRunnable1) {
                         bNeedRunnable1 = false;
                        mHandler.postDelayed(mRunnable1, 0);
					} else {
						mHandler.postDelayed(mRunnable3, 100);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Rebuilds the etyma panel as one horizontal row of bold parts from getAllEythmInWord with '+'
	 * views between them, then the full getStrWordEtyma text below in 12sp. Parts use ftTextSize
	 * from the last produceWordEythm call and the signs one size smaller. With no parts the panel
	 * keeps its current children.
	 */
	public void produceWordEythmAnmi() {
		if (problemRecord != null && problemRecord.getExampleRecord() != null) {
			if (examplePattern2TextViewTipsLinearLayout3 != null) {
				ArrayList<EythmRecord> EythmRecordArrayList = ConstantsUtil
						.getAllEythmInWord(problemRecord.getExampleRecord()
								.getStrWordEtyma()); 				LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT); 				TextView textViewWord, textViewWordAdd;
				int i = 0;
				int iEythmRecordSize = EythmRecordArrayList.size();
				if (iEythmRecordSize > 0) {
                    examplePattern2TextViewTipsLinearLayout3.removeAllViews();
					LinearLayout attrOptinsLayout2 = new LinearLayout(
							contextView);
                    attrOptinsLayout2.setOrientation(LinearLayout.HORIZONTAL);
					for (EythmRecord eythmRecord1 : EythmRecordArrayList) {
						if (attrOptinsLayout2 != null) {
							textViewWord = new TextView(contextView);
							textViewWord.setText(eythmRecord1.getStrWord());
                            textViewWord.setSingleLine(true);
							textViewWord.setTypeface(Typeface.create(
									Typeface.SANS_SERIF, Typeface.BOLD));
							if (!VeldetroApplication.getInstance()
									.isbUseNightMode()) {
                                textViewWord.setTextColor(ConstantsUtil
										.eythmColor());
							} else {
                                textViewWord.setTextColor(ConstantsUtil
										.downloadProgressRingColorNight());
							}
                            textViewWord.setTextSize(ftTextSize);

							attrOptinsLayout2.addView(textViewWord, centerquan);
						}
						// A sign follows every part but the last, so three parts get two signs;
						// signs are visible only while bEythmAnmi is true.
						if (i < iEythmRecordSize - 1) {
							textViewWordAdd = new TextView(contextView);
							textViewWordAdd.setText("+");
                            textViewWordAdd.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                            textViewWordAdd.setTextSize(ftTextSize - 1);
                            textViewWordAdd .setTextColor(ConstantsUtil .eythmMeanColor());



 							if (anmiEnter != null) {
								textViewWordAdd.startAnimation(anmiEnter); 							}
  							if (bEythmAnmi) {
                                textViewWordAdd.setVisibility(View.VISIBLE);

							} else {
                                textViewWordAdd.setVisibility(View.GONE);

							}
							attrOptinsLayout2
									.addView(textViewWordAdd, centerquan);

						}
						i++;
 					}
					examplePattern2TextViewTipsLinearLayout3.addView(
							attrOptinsLayout2, centerquan); 
					float ftTextSize2 = (float) 12;
					TextView textViewWordMean = new TextView(contextView);
					textViewWordMean.setText(problemRecord.getExampleRecord()
							.getStrWordEtyma());
					textViewWordMean.setSingleLine(false);
					// The meaning line changes color with bEythmAnmi, using eythmMeanColor while
					// set and eythmMeanColor2 otherwise.
					if (bEythmAnmi) {
						textViewWordMean.setTextColor(ConstantsUtil
								.eythmMeanColor());
					} else {
						textViewWordMean.setTextColor(ConstantsUtil
								.eythmMeanColor2());
					}
					textViewWordMean.setTypeface(Typeface.create(
							Typeface.SANS_SERIF, Typeface.NORMAL));
					textViewWordMean.setTextSize(ftTextSize2); 					if (anmiEnter != null) {
						textViewWordMean.startAnimation(anmiEnter);
					} 					textViewWordMean.setVisibility(View.VISIBLE);

					examplePattern2TextViewTipsLinearLayout3.addView(
							textViewWordMean, centerquan);
				}
			}
		}
	}
	/**
	 * Builds the compact etyma view: the parts joined without separators in one bold, centered
	 * TextView. Returns true when built, and false when the record, example record or panel is
	 * missing or the word yields no parts.
	 */
	public boolean produceWordEythm(boolean bAnim, boolean BottomIn) {
		if (problemRecord != null && problemRecord.getExampleRecord() != null) {
			if (examplePattern2TextViewTipsLinearLayout3 != null) {
				ArrayList<EythmRecord> EythmRecordArrayList = ConstantsUtil
						.getAllEythmInWord(problemRecord.getExampleRecord()
								.getStrWordEtyma()); 				int iEythmRecordSize = EythmRecordArrayList.size();
				if (iEythmRecordSize > 0) {
					// The size is measured on the '+'-joined form so that the later split view
					// fits as well. For example, parts "re" and "port" are measured as "re+port"
					// but displayed as "report".
					StringBuffer strWordBuffer = new StringBuffer();
					int i = 0;
					for (EythmRecord eythmRecord1 : EythmRecordArrayList) {
						strWordBuffer.append(eythmRecord1.getStrWord());
						i++;
						if (i < iEythmRecordSize) {
							strWordBuffer.append("+");
						}
					} 					int iTextSize = 30; 					Paint paint = new Paint();
					paint.setTypeface(Typeface.create(Typeface.SANS_SERIF,
							Typeface.NORMAL)); 					boolean bSetTextSize = true;
					// shrink the etyma text until it fits into 80% of the screen width
					while (bSetTextSize && iTextSize > 0) {
						// Unlike the word sizing in setLayoutView, the paint size is not scaled by
						// density; instead the pixel width goes through ConstantsUtil.pixelsToDip
						// before being compared with 80 percent of iScreenWidth.
						paint.setTextSize(1.0f * iTextSize);
						float text_width = paint.measureText(strWordBuffer
								.toString());
						int iPadding1 = ConstantsUtil.pixelsToDip(contextView,
								(int) text_width);
						if (iPadding1 > (iScreenWidth * 0.8)) {
							iTextSize = iTextSize - 2;
						} else {
							bSetTextSize = false;
						}
					}
					if (iTextSize < 10) {
						iTextSize = 10;
					}
					// Stored in the field so that produceWordEythmAnmi sizes its parts the same
					// way.
					ftTextSize = 1.0f * iTextSize;
					strWordBuffer = new StringBuffer();
					for (EythmRecord eythmRecord1 : EythmRecordArrayList) {
						strWordBuffer.append(eythmRecord1.getStrWord());
					}
                    examplePattern2TextViewTipsLinearLayout3.removeAllViews(); 					LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT); 					LinearLayout attrOptinsLayout1 = new LinearLayout(
							contextView); 					TextView textViewWord;
					if (attrOptinsLayout1 != null) {
                        attrOptinsLayout1.setOrientation(LinearLayout.VERTICAL);
						textViewWord = new TextView(contextView);
						textViewWord.setText(strWordBuffer.toString());
                        textViewWord.setTextSize(ftTextSize);
						textViewWord.setTypeface(Typeface.create(
								Typeface.SANS_SERIF, Typeface.BOLD));
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            textViewWord.setTextColor(ConstantsUtil
									.eythmColor());
						} else {
                            textViewWord.setTextColor(ConstantsUtil
									.downloadProgressRingColorNight());
						}
                        textViewWord.setGravity(Gravity.CENTER_HORIZONTAL);
						attrOptinsLayout1.addView(textViewWord, centerquan);
						examplePattern2TextViewTipsLinearLayout3.addView(
								attrOptinsLayout1, centerquan);

					}
					// Animation direction follows BottomIn; the panel is made visible whether or
					// not it animates.
					if (bAnim) {
						if (BottomIn) {
							examplePattern2TextViewTipsLinearLayout3
									.startAnimation(anmiBottomIn);
						} else {
							examplePattern2TextViewTipsLinearLayout3
									.startAnimation(anmiTopIn);
						}
					}
					if (examplePattern2TextViewTipsLinearLayout3 != null) {
                        examplePattern2TextViewTipsLinearLayout3.setVisibility(View.VISIBLE);
 					}
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Starts anmiReduce on every child of the etyma panel and does nothing when that animation is
	 * null; the panel must already be bound.
	 */
	public void produceWordEythm1() {
		if (anmiReduce != null) {
			int iChildCount1 = examplePattern2TextViewTipsLinearLayout3 .getChildCount();
			for (int i = 0; i < iChildCount1; ++i) {
				examplePattern2TextViewTipsLinearLayout3 .getChildAt(i).startAnimation(anmiReduce);
 			}
		}
	}
	/**
	 * Measures strWord at ftTextSize in the normal sans-serif face and returns that width passed
	 * through pixelsToDip. A one-character word is measured doubled, so "a" reports the width of
	 * "aa".
	 */
	public int getTextViewMeasureWidth(float ftTextSize, String strWord) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		paint.setTextSize(ftTextSize);
		float ftTextWidth;
		if (strWord.length() == 1) {
			ftTextWidth = paint.measureText(strWord + strWord);
		} else {
			ftTextWidth = paint.measureText(strWord);
		}
		int iTextViewWidth = ConstantsUtil.pixelsToDip(contextView,
				(int) ftTextWidth);
		return iTextViewWidth;
	}

	/**
	 * Moves the hint count one step. Forward adds 1 below the maximum and wraps to the first stage
	 * at it; backward subtracts 1, refusing to go below 1 with etyma or 0 without, and clamps
	 * instead at the maximum. It then redraws through refreshTipsStatus and posts 221 when bClick
	 * is set. Returns false when user tips are shown or a backward step is refused, and true
	 * otherwise, including wiki mode, where nothing changes.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		boolean bResult = false;
		if (VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
			bResult = true;
		} else { 			if (VeldetroApplication.getInstance().bNeedDisplayTips
					&& bDisplayUserTips) {
				return false;
			}
			bResult = true;
			if (problemRecord != null) {
				if (problemRecord.getiTipsCount() < problemRecord
						.getiMaxTipsCount()) {
					if (bBottomIn) {
						// For example, with max 3 a forward step from count 1 stores 2, sets
						// bNeedRunnable1 and, without etyma, sets bFirstWordDisplayFinish.
						int iNextTipsCount = problemRecord.getiTipsCount() + 1;
						problemRecord.setiTipsCount(iNextTipsCount);
						bNeedRunnable1 = true;
						if (!bDisplayEtymaAnmi) { 							if (iNextTipsCount == 0) {
								bFirstWordDisplayFinish = false;
							} else {
								bFirstWordDisplayFinish = true;
							}
						}
					} else {
						// Without etyma, going back from 1 to 0 clears bFirstWordDisplayFinish so
						// the first screen shows, and going back from 2 to 1 sets bNeedRunnable1.
						// With etyma, reaching the etyma count clears bFirstWordDisplayFinish so
						// the view is rebuilt directly.
						int iNextTipsCount = problemRecord.getiTipsCount() - 1;
						if (bDisplayEtymaAnmi) {
							if (iNextTipsCount < 1) {
								return false;
							} else {
								bNeedRunnable1 = true;
                                bFirstWordDisplayFinish = false;
							}
						} else {
							if (iNextTipsCount < 0) {
								return false;
							} else {
								if (iNextTipsCount == 1) {
									bNeedRunnable1 = true;
								}
                                if (iNextTipsCount == 0) {
                                    bFirstWordDisplayFinish = false;
                                } else {
                                     bFirstWordDisplayFinish = true;
                                }
							}
						}
						problemRecord.setiTipsCount(iNextTipsCount);
					}
					refreshTipsStatus(true, bBottomIn,
							problemRecord.getiTipsCount(), true);
					bResult = true;
				} else if (problemRecord.getiTipsCount() == problemRecord
						.getiMaxTipsCount()) {
					// Going back from the maximum still moves down one but is clamped, never
					// refused; with max 1 and the etyma stage the count stays at 1.
					if (!bBottomIn) {
						int iNextTipsCount = problemRecord.getiTipsCount() - 1;
						if (bDisplayEtymaAnmi) {
							if (iNextTipsCount < 1) {
								iNextTipsCount = 1;
							}
							bNeedRunnable1 = true;
							bFirstWordDisplayFinish = false;
						} else {
							if (iNextTipsCount < 0) {
								iNextTipsCount = 0;
 							} 							if (iNextTipsCount == 1) {
								bNeedRunnable1 = true;
							} else {
								bNeedRunnable1 = false;
							}
                            if (iNextTipsCount == 0) {
                                 bFirstWordDisplayFinish = false;
                            } else {
                                 bFirstWordDisplayFinish = true;
                            }
						}
						problemRecord.setiTipsCount(iNextTipsCount);
						refreshTipsStatus(true, bBottomIn,
								problemRecord.getiTipsCount(), true);
						bResult = true;
					} else {
						// Forward at the maximum wraps to 1 (setting bNeedRunnable1) with etyma,
						// or to 0 without, and clears bFirstWordDisplayFinish so status 7 builds
						// the etyma view at once.
						int iNextTipsCount;
						if (bDisplayEtymaAnmi) {
							iNextTipsCount = 1;
							bNeedRunnable1 = true;
						} else {
							iNextTipsCount = 0;
						}
                        bFirstWordDisplayFinish = false;
						problemRecord.setiTipsCount(iNextTipsCount);

    					refreshTipsStatus(true, bBottomIn,
								problemRecord.getiTipsCount(), true);

						bResult = true;
					}
				}
			}
 			// Posted for every call with bClick set outside wiki mode that is not refused above,
 			// even when problemRecord is null and nothing moved.
 			if (bClick) {
				Message messageLogin = new Message();
				messageLogin.what = 221;
				mHandler.sendMessage(messageLogin);
 			}
		}
		return bResult;
	}

	/**
	 * Swaps the play button background to the animated drawable for the current mode, stops any
	 * earlier animation and takes the new background as an AnimationDrawable. A background of any
	 * other type throws ClassCastException, which the outer catch prints.
	 */
	@Override
	public void playAnmi() {
		try {
         if (examplePattern2TextViewSentenceButtonPlay != null) {
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                        examplePattern2TextViewSentenceButtonPlay .setBackgroundResource(R.drawable.play_anim);
					} else {
                        examplePattern2TextViewSentenceButtonPlay .setBackgroundResource(R.drawable.play_anim_night);
					} 				} catch (Exception e) {
 					e.printStackTrace();
				} catch (OutOfMemoryError e) { 					e.printStackTrace();
				}
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable = null;
				}
				// Get the background, which has been compiled to an
				// AnimationDrawable object
                animationDrawable = (AnimationDrawable) examplePattern2TextViewSentenceButtonPlay  .getBackground();
				if (animationDrawable != null) {
					// Restart the animation
					animationDrawable.stop();
					animationDrawable.start();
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
	 * Acts only after playAnmi has stored an animation: it stops that animation and puts back the
	 * idle speaker background. The field stays set, so repeated calls repeat the reset.
	 */
	@Override
	public void stopPlayAnim() {
		try {
         if (animationDrawable != null) {
				animationDrawable.stop(); 				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                        examplePattern2TextViewSentenceButtonPlay .setBackgroundResource(R.drawable.iph_review_item_speak1);
					} else {
                        examplePattern2TextViewSentenceButtonPlay .setBackgroundResource(R.drawable.iph_review_item_speak1_night);
					}
				} catch (Exception e) {
					e.printStackTrace();
 				}
			}
		} catch (Exception e) {
			e.printStackTrace(); 		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Stops any running play animation and shows the speak4 background in either mode.
	 */
	@Override
	public void canPlayNotify() {
		try {
         if (animationDrawable != null) {
				animationDrawable.stop();
			}
			if(examplePattern2TextViewSentenceButtonPlay != null){
                examplePattern2TextViewSentenceButtonPlay .setBackgroundResource(R.drawable.iph_review_item_speak4);
			}
 		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Puts back btnZhan's unpressed background for the current mode, undoing the day-mode pressed
	 * image set on tap.
	 */
	@Override
	public void restoreZhanButtonStatus(){
		try {
         if (btnZhan != null) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);
				} else {
					btnZhan.setBackgroundResource(R.drawable.example_zhan_function_image_portrait_night);
				}
			} 		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Reloads an image that has become available at strBmpPath. If strBmpPath contains the
	 * record's image path, ImageView4 is refreshed; otherwise an exact match with the deformation
	 * image path refreshes ImageView1. Paths are built as in displayTips, and errors, including a
	 * null strBmpPath or example record, are caught and printed.
	 */
	@Override
	public void restoreBmpDisplay(String strBmpPath) {
		try {
         String strAbsoultePath, strImagePath;
			if (problemRecord != null) {
				strAbsoultePath = ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/";
				String strText;
				strText = problemRecord.getExampleRecord().getStrImagePath();

				if (!TextUtils.isEmpty(strText) && strBmpPath.contains(strText)) {
					if (examplePattern2ImageView4 != null) {
						strImagePath = ConstantsUtil
								.replaceFileFix(strText);
						FileUtil fileUtils = new FileUtil();
						String strSDPath = "cyvofen/";
						if (problemRecord != null
								&& problemRecord.getExampleRecord() != null) { 							String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
							if(!fileUtils.isExist(strSDPath + strImagePath)){  								strImagePath = strPathMultiLayer + strImagePath;
							} 						}
						ConstantsUtil
								.setImageViewBigImageInLeftInPortrait(
												examplePattern2ImageView4,
												strAbsoultePath + strImagePath,
												iScreenWidth, iScreenHeight);
 					} 				} else {
					strText = problemRecord.getExampleRecord()
							.getStrDeformationImg(); 					if (strBmpPath.equals(strText)) {
						if (examplePattern2ImageView1 != null) { 							strImagePath = ConstantsUtil
									.replaceFileFix(strText); 		 							FileUtil fileUtils = new FileUtil();
							String strSDPath = "cyvofen/";
							if (problemRecord != null
									&& problemRecord.getExampleRecord() != null) {
								String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
								if(!fileUtils.isExist(strSDPath + strImagePath)){   									strImagePath = strPathMultiLayer + strImagePath;
									} 							}
							ConstantsUtil
									.setImageViewDeformationImageInDoExampleInPortrait(
													examplePattern2ImageView1,
													strAbsoultePath
															+ strImagePath,
													iScreenWidth, iScreenHeight);
 						}
					}
				}
			} 		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Rebuilds the status-5 sentence spans from the record with the same link and highlight rules
	 * as displayTips, then sets the text again. It does not change text size, color, visibility or
	 * animation.
	 */
	@Override
	public void modifyWordUnderStates(String strText, boolean bDisplayUnderLine) {
		if (examplePattern2TextViewTipsText4 != null && problemRecord != null
				&& problemRecord.getExampleRecord() != null) {
			String strWord, strDisplay;
			// Here strWord holds the sentence and strText the word to highlight, taken from
			// getWord_variants, then getStrWord, then an empty string.
			strWord = problemRecord.getExampleRecord().getStrSentence();
			strText = problemRecord.getExampleRecord().getWord_variants();
			if (TextUtils.isEmpty(strText)) {
				strText = problemRecord.getExampleRecord().getStrWord();
				if (TextUtils.isEmpty(strText)) {
					strText = "";
				}
			}
			strDisplay = strWord;
			SpannableString msp = new SpannableString(strDisplay);
			try {
				if (problemRecord.getWordMeanRecordList() != null) {
					int iBeginPrePos = 0;
					for (WordMeanRecord wordMean : problemRecord
							.getWordMeanRecordList()) {
						String strWordMean = wordMean.getStrWordInSentence();
						if (!TextUtils.isEmpty(strWordMean)) {
							if (!strWordMean.toLowerCase().equals(
									strText.toLowerCase())
									&& !strWordMean.toLowerCase().contains(
											strText.toLowerCase())) { 								boolean bParseSuccess = strWord.toLowerCase()
										.contains(strWordMean.toLowerCase());
								if (bParseSuccess) {
									int iBeginPos = strWord.toLowerCase()
											.indexOf(strWordMean.toLowerCase(),
													iBeginPrePos);
									// Same fallback as in displayTips: with no later occurrence,
									// the first occurrence is linked again.
									if (iBeginPos < 0)
										iBeginPos = strWord.toLowerCase().indexOf(strWordMean.toLowerCase());
									if (iBeginPos >= 0
											&& iBeginPos < strWord.length()) { 										NoLineClickSpan clickSpan = new NoLineClickSpan(
												strWordMean);
										clickSpan.setmHandler(mHandler);
										clickSpan.setbDisplayUnderLine(false);
 										iBeginPrePos = iBeginPos + strWordMean.length();
 										msp.setSpan(
												clickSpan,
												iBeginPos,
												iBeginPos
														+ strWordMean.length(),
												Spanned.SPAN_INCLUSIVE_INCLUSIVE);
 									}
								}
							}
						}
					}
				}
			} catch (Exception e) { 				e.printStackTrace();
			}
			boolean bParseSuccess = strWord.toLowerCase().contains(
					strText.toLowerCase());
			if (bParseSuccess) {
				int iBeginPos = strWord.toLowerCase().indexOf(
						strText.toLowerCase());
				if (iBeginPos >= 0 && iBeginPos < strWord.length()) {
					msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos,
							iBeginPos + strText.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						msp.setSpan(
								new ForegroundColorSpan(ConstantsUtil
										.sentenceHighlightTextColor()),
								iBeginPos, iBeginPos + strText.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 					} else {
						msp.setSpan(
								new ForegroundColorSpan(ConstantsUtil
										.downloadProgressRingColorNight()),
								iBeginPos, iBeginPos + strText.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 					}
				}
			}
            examplePattern2TextViewTipsText4.setMovementMethod(LinkMovementMethod.getInstance());
            examplePattern2TextViewTipsText4.setText(msp);
		}
	}
}
