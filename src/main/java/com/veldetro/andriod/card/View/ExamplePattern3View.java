/*
 * Drives one multiple-choice screen for a problem record. setLayoutView binds the inflated layout,
 * fills up to four option views from the record's answer list, wires their taps and schedules
 * delayed runnables on the inherited mHandler. Taps and speech results are checked against
 * problemRecord.iAnswer or the record's word, and each outcome goes to mHandler as a numbered
 * message, while doright and doerror recolour the options. A tip counter stored on the record is
 * stepped by refreshStudyTips, and refreshTipsStatus with displayTips then shows either an English
 * text panel (status 2) or an image with a blanked sentence (status 3). Night mode and the
 * speech-control switch, both read from the application singleton, choose every drawable and
 * colour.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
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

/**
 * Relies on problemRecord, mHandler, the animation fields and the screen sizes inherited from
 * ExamplePatternView. problemRecord and its example record must be set before setLayoutView runs,
 * because several reads of them there have no null check.
 */
public class ExamplePattern3View extends ExamplePatternView {

	/**
	 * The four option views. Index 0..3 of getStrSelectAnswerList maps to btn1..btn4, and the same
	 * index is compared with iAnswer and stored in iSelect.
	 */
	public TextView btn1 ;
	public TextView btn2 ;
	public TextView btn3 ;
	public TextView btn4;
	
	/**
	 * Spinner shown while recognition is listening or loading. It is hidden on a correct answer,
	 * on a mismatch and when the speech switch is off.
	 */
	private ProgressBar downlaodingPageprogressbar ;

	/**
	 * A tap on this button sends message 203 with the record. restoreZhanButtonStatus puts back
	 * the selector drawable that the tap replaces in day mode.
	 */
	public Button btnZhan ;
	/**
	 * Shows how many tips remain and steps the counter through refreshStudyTips. It is hidden once
	 * the counter reaches the maximum, or when the record reports all tips used.
	 */
	public Button btnGetTipsTip ;
	
	/**
	 * Label and body of the status-2 panel, which displayTips fills with the record's English
	 * meaning.
	 */
	public TextView examplePattern3TextViewTipsLabel ;
	public TextView examplePattern3TextViewTipsText ;
	
	/**
	 * Status-3 sentence view. It shows produceDisplaySentnce's text, with the answer word replaced
	 * by a blank.
	 */
	public TextView examplePattern3TextViewTipsText4 ;
	
	/**
	 * Hint that is hidden when bound, shown after repeated mismatches or on cancellation, and
	 * hidden again by mRunnable6.
	 */
	public Button exampleVoiceTTSTipFunctionButtonTips ;
	
	/**
	 * Volume meter whose background changeVoiceTTSVolumeStatus chooses from seven images.
	 */
	public TextView examplePattern3TextViewVoiceTTSProgress ;
	/**
	 * Holds the loading or error drawable during recognition, and shows the record's word once the
	 * answer is right.
	 */
	public Button examplePattern3TextViewVoiceTTSLoading ;
	
	public Button examplePattern3TextViewVoiceTTSMicroWave ;
	
	/**
	 * Speech-control panel. It is hidden by stopVoiceTTS and cancelVoiceTTS, and at bind time when
	 * the record has bVoiceTTSControlClose set.
	 */
	public RelativeLayout examplePattern3TextViewTipsLinearLayoutVoiceTTS4 ;
	
	public LinearLayout linearGetTips ;
	public LinearLayout examplePattern3TextViewTipsLinearLayout ;
	public LinearLayout examplePattern3TextViewTipsLinearLayout4 ;
	
	/**
	 * Play button. Its tap sends 206 or 205 depending on iTextViewStatus, and it also hosts the
	 * frame animation started by playAnmi.
	 */
	public Button examplePattern3TextViewSentenceButtonPlay ;
	
	/**
	 * Delayed tasks are built once per instance in setLayoutView and reused on later binds. They
	 * read the fields when they run, so they act on whichever record is bound at that moment.
	 */
	private Runnable mRunnable1 = null;
	private Runnable mRunnable2 = null;
	private Runnable mRunnable3 = null;
	private Runnable mRunnable4 = null;
	private Runnable mRunnable5 = null ;
	private Runnable mRunnable6 = null ;
	
	/**
	 * Frame animation currently on the play button. It is kept so that playAnmi, stopPlayAnim and
	 * canPlayNotify can stop it.
	 */
	private AnimationDrawable animationDrawable ;
	
	/**
	 * True when the example has a non-empty getStrMeanEn. It decides whether reaching the maximum
	 * tip count shows the English panel (status 2) or the image panel (status 3).
	 */
	public boolean bHaveEE = false ;
	
	/**
	 * True when getStrExampleKeyword is non-empty. It decides which text produceDisplaySentnce
	 * searches first.
	 */
	public boolean bHaveKeywrod = false ;
	
	public MyExampleImageView examplePattern3ImageView4 ;
	
	public TextView examplePattern3TextViewTipsWordMeanText4 ;
	
	/**
	 * Last recognition text handled, so voiceTTSText can ignore an identical repeat. It is reset
	 * to empty on every bind.
	 */
	private String strVoiceTTSText = "" ;
	
	/**
	 * Number of mismatched recognition results since the last bind. Counts of 8, 17, 26 and so on
	 * (count % 9 == 8) bring up the hint.
	 */
	private int iErrorCount = 0 ;
	
	/**
	 * Which tip panel is shown: 2 for the English text, 3 for image and sentence.
	 * refreshTipsStatus sets it, and the play button sends 206 when it equals 5 and 205 otherwise.
	 */
	public int iTextViewStatus = 3 ;
	
	/**
	 * Index of the last tapped option, which doerror uses to mark that option. It stays at 0 until
	 * a tap changes it.
	 */
	public int iSelect = 0 ;
	
	/**
	 * Set once speech matches the word. After that, neither a later mismatch nor mRunnable2 can
	 * bring back the error or loading look.
	 */
	private boolean bFinishVoiceTTS = false ;
	
	public ExamplePattern3View(Context context) {
		super(context);
	}

	public ExamplePattern3View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExamplePattern3View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Binds a freshly inflated layout to the current problemRecord. The order matters: views are
	 * looked up and wired first, then the runnables are created, then the speech switch decides
	 * whether the options wait behind timers, and refreshTipsStatus finally draws the tip panel
	 * for the counter already stored on the record.
	 */
	@Override
	public void setLayoutView(View view) {
		// A background drawable can fail to load for lack of memory. Both Exception and
		// OutOfMemoryError are caught, so binding carries on without the background.
		try{
			if (VeldetroApplication.getInstance().isbUseNightMode())
			{
				view.setBackgroundResource(R.color.night_background) ;
			}
			else
			{
				view.setBackgroundResource(R.drawable.example_background) ;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace() ;
		}
		catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace() ;
		}
		// Per-record speech state is reset here, so results from the previous record are not
		// compared with or counted against this one.
		strVoiceTTSText = "" ;
		iErrorCount = 0 ;
		bFinishVoiceTTS = false ;
		btn1 = (TextView) view.findViewById(R.id.ExamplePattern3Button1);
		if (btn1 != null)
		{
			btn1.setEnabled(true) ;
			// The option gets text and styling only when the answer list has an entry at its
			// index. With fewer entries the view keeps whatever text the layout gives it, but
			// still gets a listener.
			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0)
			{
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btn1.setBackgroundResource(R.drawable.example_btn_background) ;
					btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor()) ;
				}
				else
				{
					btn1.setBackgroundResource(R.drawable.example_btn_background_night) ;
					btn1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor()) ;
				}
				btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
			}
			// Taps are ignored while isbPreExampleIsWiki is set. A match with iAnswer hides the
			// spinner, writes the word on the loading button and sends 243 with the record. Any
			// other choice sends 201 with no payload; for example, tapping option 0 when iAnswer
			// is 2 sends 201 and leaves iSelect at 0 for doerror.
			btn1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki())
					{
						if (!VeldetroApplication.getInstance().isbUseNightMode())
						{
							btn1.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
						}
						else
						{
							btn1.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
						}
						
						iSelect = 0 ;
						if (problemRecord != null && problemRecord.iAnswer == 0)
						{
							if (downlaodingPageprogressbar != null)
							{
								downlaodingPageprogressbar.setVisibility(View.GONE) ;
							}
							
							if (examplePattern3TextViewVoiceTTSLoading != null)
							{
								examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading) ;
								examplePattern3TextViewVoiceTTSLoading.setText(problemRecord.getExampleRecord().getStrWord()) ;
							}
							
							Message messageLogin = new Message() ;
							messageLogin.what = 243 ;
							messageLogin.obj = problemRecord ;
							mHandler.sendMessage(messageLogin) ;
						}
						else
						{
							Message messageLogin = new Message() ;
							messageLogin.what = 201 ;
							mHandler.sendMessage(messageLogin) ;
						}
					}
				}
			}) ;
		}
		
		btn2 = (TextView) view.findViewById(R.id.ExamplePattern3Button2);
		if (btn2 != null)
		{
			btn2.setEnabled(true) ;
			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 1)
			{
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btn2.setBackgroundResource(R.drawable.example_btn_background) ;
					btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor()) ;
				}
				else
				{
					btn2.setBackgroundResource(R.drawable.example_btn_background_night) ;
					btn2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor()) ;
				}
				btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
			}
			// Same flow as btn1 with index 1: iSelect becomes 1, and a match needs iAnswer == 1.
			btn2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki())
					{
						if (!VeldetroApplication.getInstance().isbUseNightMode())
						{
							btn2.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
						}
						else
						{
							btn2.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
						}
						
						iSelect = 1 ;
						if (problemRecord != null && problemRecord.iAnswer == 1)
						{
							if (downlaodingPageprogressbar != null)
							{
								downlaodingPageprogressbar.setVisibility(View.GONE) ;
							}
							
							if (examplePattern3TextViewVoiceTTSLoading != null)
							{
								examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading) ;
								examplePattern3TextViewVoiceTTSLoading.setText(problemRecord.getExampleRecord().getStrWord()) ;
							}
							
							Message messageLogin = new Message() ;
							messageLogin.what = 243 ;
							messageLogin.obj = problemRecord ;
							mHandler.sendMessage(messageLogin) ;
						}
						else
						{
							Message messageLogin = new Message() ;
							messageLogin.what = 201 ;
							mHandler.sendMessage(messageLogin) ;
						}
					}
				}
			}) ;
		}
		
		btn3 = (TextView) view.findViewById(R.id.ExamplePattern3Button3);
		if (btn3 != null)
		{
			btn3.setEnabled(true) ;
			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 2)
			{
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btn3.setBackgroundResource(R.drawable.example_btn_background) ;
					btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor()) ;
				}
				else
				{
					btn3.setBackgroundResource(R.drawable.example_btn_background_night) ;
					btn3.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor()) ;
				}
				btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
			}
			// Same flow as btn1 with index 2.
			btn3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki())
					{
						if (!VeldetroApplication.getInstance().isbUseNightMode())
						{
							btn3.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
						}
						else
						{
							btn3.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
						}
						iSelect = 2 ;
						if (problemRecord != null && problemRecord.iAnswer == 2)
						{
							if (downlaodingPageprogressbar != null)
							{
								downlaodingPageprogressbar.setVisibility(View.GONE) ;
							}
							
							if (examplePattern3TextViewVoiceTTSLoading != null)
							{
								examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading) ;
								examplePattern3TextViewVoiceTTSLoading.setText(problemRecord.getExampleRecord().getStrWord()) ;
							}
							
							Message messageLogin = new Message() ;
							messageLogin.what = 243 ;
							messageLogin.obj = problemRecord ;
							mHandler.sendMessage(messageLogin) ;
						}
						else
						{
							Message messageLogin = new Message() ;
							messageLogin.what = 201 ;
							mHandler.sendMessage(messageLogin) ;
						}
					}
				}
			}) ;
		}
		
		btn4 = (TextView) view.findViewById(R.id.ExamplePattern3Button4);
		if (btn4 != null)
		{
			btn4.setEnabled(true) ;
			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 3)
			{
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btn4.setBackgroundResource(R.drawable.example_btn_background) ;
					btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor()) ;
				}
				else
				{
					btn4.setBackgroundResource(R.drawable.example_btn_background_night) ;
					btn4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor()) ;
				}
				btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
			}
			// Same flow as btn1 with index 3.
			btn4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki())
					{
						if (!VeldetroApplication.getInstance().isbUseNightMode())
						{
							btn4.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
						}
						else
						{
							btn4.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
						}
						iSelect = 3 ;
						if (problemRecord != null && problemRecord.iAnswer == 3)
						{
							if (downlaodingPageprogressbar != null)
							{
								downlaodingPageprogressbar.setVisibility(View.GONE) ;
							}
							
							if (examplePattern3TextViewVoiceTTSLoading != null)
							{
								examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading) ;
								examplePattern3TextViewVoiceTTSLoading.setText(problemRecord.getExampleRecord().getStrWord()) ;
							}
							
							Message messageLogin = new Message() ;
							messageLogin.what = 243 ;
							messageLogin.obj = problemRecord ;
							mHandler.sendMessage(messageLogin) ;
						}
						else
						{
							Message messageLogin = new Message() ;
							messageLogin.what = 201 ;
							mHandler.sendMessage(messageLogin) ;
						}
					}
				}
			}) ;
		}
		
		// This lookup comes after the option listeners are set. The listeners read the field only
		// when tapped, so they see this assignment.
		downlaodingPageprogressbar = (ProgressBar) view.findViewById(R.id.DownlaodingPageprogressbar);
		if (downlaodingPageprogressbar != null)
		{
			downlaodingPageprogressbar.setVisibility(View.GONE) ;
		}
		
		btnZhan = (Button) view.findViewById(R.id.ExampleZhanFunctionButton);
		if (btnZhan != null)
		{
			try{
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image) ;
				}
				else
				{
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night) ;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace() ;
			}
			catch (java.lang.OutOfMemoryError e)
			{
				e.printStackTrace() ;
			}
			// In day mode a tap swaps in a fixed drawable, which restoreZhanButtonStatus later
			// reverts. The record travels with message 203.
			btnZhan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki())
					{
						if (!VeldetroApplication.getInstance().isbUseNightMode())
						{
							arg0.setBackgroundResource(R.drawable.example_zhan_aimi_function_image) ;
						}
						Message messageLogin = new Message() ;
						messageLogin.what = 203 ;
						messageLogin.obj = problemRecord ;
						mHandler.sendMessage(messageLogin) ;
					}
				}
			}) ;
		}
		
		btnGetTipsTip = (Button) view.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
		if (btnGetTipsTip != null)
		{
			try{
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips) ;
				}
				else
				{
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night) ;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace() ;
			}
			catch (java.lang.OutOfMemoryError e)
			{
				e.printStackTrace() ;
			}
			btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor()) ;
			// A tap steps the counter forward (bBottomIn true) and counts as a click, so each tap
			// also sends 221.
			btnGetTipsTip.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					refreshStudyTips(true, true) ;
				}
			}) ;
		}
		
		linearGetTips = (LinearLayout) view.findViewById(R.id.ExampleGetTipsFunctionButton);
		if (linearGetTips != null)
		{
			try{
				//如果不用夜间模式
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image) ;
				}
				else
				{
					linearGetTips.setBackgroundResource(R.drawable.example_gettips_function_image_night) ;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace() ;
			}
			catch (java.lang.OutOfMemoryError e)
			{
				e.printStackTrace() ;
			}
			linearGetTips.setVisibility(View.GONE) ;
			// Same forward step and click message as the tip button.
			linearGetTips.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					refreshStudyTips(true, true) ;
				}
			}) ;
		}
		
		examplePattern3TextViewSentenceButtonPlay = (Button) view.findViewById(R.id.ExamplePattern3TextViewSentenceButtonPlay);
		if (examplePattern3TextViewSentenceButtonPlay != null)
		{
			try{
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1) ;
				}
				else
				{
					examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night) ;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace() ;
			}
			catch (java.lang.OutOfMemoryError e)
			{
				e.printStackTrace() ;
			}

			// The message chosen depends on iTextViewStatus at tap time, not at bind time. Both
			// carry the record.
			examplePattern3TextViewSentenceButtonPlay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (!VeldetroApplication.getInstance().isbPreExampleIsWiki())
					{
						if (iTextViewStatus == 5)
						{
							Message messageLogin = new Message() ;
							messageLogin.what = 206 ;
							messageLogin.obj = problemRecord ;
							mHandler.sendMessage(messageLogin) ;
						}
						else
						{
							Message messageLogin = new Message() ;
							messageLogin.what = 205 ;
							messageLogin.obj = problemRecord ;
							mHandler.sendMessage(messageLogin) ;
						}
					}
				}
			}) ;
		}
		
		examplePattern3TextViewTipsLinearLayout = (LinearLayout) view.findViewById(R.id.ExamplePattern3TextViewTipsLinearLayout);
		
		examplePattern3TextViewTipsLinearLayout4 = (LinearLayout) view.findViewById(R.id.ExamplePattern3TextViewTipsLinearLayout4);
		
		examplePattern3TextViewTipsLabel = (TextView) view.findViewById(R.id.ExamplePattern3TextViewTipsLabel);
		// These text views and the loading button are used without null checks, so the layout must
		// contain them.
		examplePattern3TextViewTipsLabel.setTextSize(14.0f) ;
		examplePattern3TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL) ;
		if (!VeldetroApplication.getInstance().isbUseNightMode())
		{
			examplePattern3TextViewTipsLabel.setTextColor(ConstantsUtil.examplePreWordTextColor()) ;
			examplePattern3TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg) ;
		}
		else
		{
			examplePattern3TextViewTipsLabel.setTextColor(ConstantsUtil.nightDefaultTextColor()) ;
			examplePattern3TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night) ;
		}
		
		examplePattern3TextViewTipsText = (TextView) view.findViewById(R.id.ExamplePattern3TextViewTipsText);
		examplePattern3TextViewTipsText.setTextSize(16.0f) ;
		if (!VeldetroApplication.getInstance().isbUseNightMode())
		{
			examplePattern3TextViewTipsText.setTextColor(ConstantsUtil.exampleWordTextColor()) ;
		}
		else
		{
			examplePattern3TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor()) ;
		}
		examplePattern3TextViewTipsText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL) ;
		
		examplePattern3TextViewTipsText4 = (TextView) view.findViewById(R.id.ExamplePattern3TextViewTipsText4);
		examplePattern3TextViewTipsText4.setGravity(Gravity.CENTER_HORIZONTAL) ;
		examplePattern3TextViewTipsText4.setTextSize(22.0f) ;
		if (!VeldetroApplication.getInstance().isbUseNightMode())
		{
			examplePattern3TextViewTipsText4.setTextColor(ConstantsUtil.exampleWordTextColor()) ;
		}
		else
		{
			examplePattern3TextViewTipsText4.setTextColor(ConstantsUtil.nightDefaultTextColor()) ;
		}
		
		examplePattern3ImageView4 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern3ImageView4) ;
		
		examplePattern3TextViewTipsWordMeanText4 = (TextView) view.findViewById(R.id.ExamplePattern3TextViewTipsWordMeanText4);
		if (examplePattern3TextViewTipsWordMeanText4 != null)
		{
			examplePattern3TextViewTipsWordMeanText4.setTextSize(12.0f) ;
			if (!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern3TextViewTipsWordMeanText4.setTextColor(ConstantsUtil.exampleWordTextColor()) ;
			}
			else
			{
				examplePattern3TextViewTipsWordMeanText4.setTextColor(ConstantsUtil.nightDefaultTextColor()) ;
			}
			if (problemRecord != null && problemRecord.getExampleRecord() != null)
			{
				// Placeholder spaces stay until mRunnable3 writes the word meaning.
				examplePattern3TextViewTipsWordMeanText4.setText("       ") ;
			}
		}
		
		examplePattern3TextViewVoiceTTSProgress = (TextView) view.findViewById(R.id.ExamplePattern3TextViewVoiceTTSProgress) ;
		examplePattern3TextViewVoiceTTSLoading = (Button) view.findViewById(R.id.ExamplePattern3TextViewVoiceTTSLoading) ;
		// Cleared so that no word from an earlier bind shows before this record is answered.
		examplePattern3TextViewVoiceTTSLoading.setText("") ;
		examplePattern3TextViewVoiceTTSLoading.setTextSize(20.0f) ;
		if (!VeldetroApplication.getInstance().isbUseNightMode())
		{
			examplePattern3TextViewVoiceTTSLoading.setTextColor(ConstantsUtil.voiceFinishWordColor()) ;
		}
		else
		{
			examplePattern3TextViewVoiceTTSLoading.setTextColor(ConstantsUtil.nightDefaultTextColor()) ;
		}
		
		examplePattern3TextViewVoiceTTSMicroWave = (Button) view.findViewById(R.id.ExamplePattern3TextViewVoiceTTSMicroWave) ;
		if (examplePattern3TextViewVoiceTTSMicroWave != null)
		{
			// The icon reflects the stored switch at bind time; the click handler below keeps it
			// in step after toggles.
			boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl() ;
			
			if (!VeldetroApplication.getInstance().isbUseNightMode())
			{
				if (bUseVoiceTTSControl)
				{
					examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_open) ;
				}
				else
				{
					examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_clise) ;
				}
			}
			else
			{
				if (bUseVoiceTTSControl)
				{
					examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_open_night) ;
				}
				else
				{
					examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_clise_night) ;
				}
			}
			// Flips the stored speech-control setting and redraws the icon. Turning it on shows
			// the spinner and sends 405; turning it off hides the spinner and sends 406.
			// Exceptions are swallowed, so a failed toggle leaves the screen as it was.
			examplePattern3TextViewVoiceTTSMicroWave.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try
					{
						boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl() ;
						if (bUseVoiceTTSControl)
						{
							bUseVoiceTTSControl = false ;
						}
						else
						{
							bUseVoiceTTSControl = true ;
						}
						VeldetroApplication.getInstance().setbUseVoiceTTSControl(bUseVoiceTTSControl) ;
						if (bUseVoiceTTSControl)
						{
							if (!VeldetroApplication.getInstance().isbUseNightMode())
							{
								examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_open) ;
							}
							else
							{
								examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_open_night) ;
							}
							
							if (downlaodingPageprogressbar != null)
							{
								downlaodingPageprogressbar.setVisibility(View.VISIBLE) ;
							}
							if (examplePattern3TextViewVoiceTTSLoading != null)
							{
								examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading) ;
							}
							Message messageLogin = new Message() ;
							messageLogin.what = 405 ;
							mHandler.sendMessage(messageLogin) ;
						}
						else
						{
							if (!VeldetroApplication.getInstance().isbUseNightMode())
							{
								examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_clise) ;
							}
							else
							{
								examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_clise_night) ;
							}
							if (downlaodingPageprogressbar != null)
							{
								downlaodingPageprogressbar.setVisibility(View.GONE) ;
							}
							if (examplePattern3TextViewVoiceTTSLoading != null)
							{
								examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading) ;
							}
							Message messageLogin = new Message() ;
							messageLogin.what = 406 ;
							mHandler.sendMessage(messageLogin) ;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace() ;
					}
				}
			}) ;
		}
		
		examplePattern3TextViewTipsLinearLayoutVoiceTTS4 = (RelativeLayout) view.findViewById(R.id.ExamplePattern3TextViewTipsLinearLayoutVoiceTTS4);
		if (examplePattern3TextViewTipsLinearLayoutVoiceTTS4 != null)
		{
			examplePattern3TextViewTipsLinearLayoutVoiceTTS4.setVisibility(View.VISIBLE) ;
			
			if (!VeldetroApplication.getInstance().isbUseNightMode())
			{
				examplePattern3TextViewTipsLinearLayoutVoiceTTS4.setBackgroundResource(R.drawable.vioce_tts_background) ;
			}
			else
			{
				examplePattern3TextViewTipsLinearLayoutVoiceTTS4.setBackgroundResource(R.drawable.vioce_tts_background_night) ;
			}
		}
		
		exampleVoiceTTSTipFunctionButtonTips = (Button) view.findViewById(R.id.ExampleVoiceTTSTipFunctionButtonTips) ;
		if (exampleVoiceTTSTipFunctionButtonTips != null)
		{
			exampleVoiceTTSTipFunctionButtonTips.setTextSize(15.0f) ;
			exampleVoiceTTSTipFunctionButtonTips.setTextColor(ConstantsUtil.exampleWordTextColor()) ;
			// Fixed prompt text. The view starts hidden and appears only through voiceTTSText,
			// cancelVoiceTTS or a closed speech record.
			String strText = "服务器包大人太笨，木有听清楚！【环境太吵？】选选项罢" ;
			exampleVoiceTTSTipFunctionButtonTips.setText(strText) ;
			exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.GONE) ;
		}
		
		// problemRecord and its example record are dereferenced here without checks, so binding
		// requires both.
		if (TextUtils.isEmpty(problemRecord.getExampleRecord().getStrMeanEn()))
		{
			bHaveEE = false ;
		}
		else
		{
			bHaveEE = true ;
		}
		
		if (TextUtils.isEmpty(problemRecord.getExampleRecord().getStrExampleKeyword()))
		{
			bHaveKeywrod = false ;
		}
		else
		{
			bHaveKeywrod = true ;
		}
		
		// Posted 50 ms after a spoken match. It sends 243 with the record exactly as a correct tap
		// does; by then doright has already recoloured the options.
		if (mRunnable5 == null)
		{
			mRunnable5 = new Runnable() {
				 @Override
			     public void run() {
					 try
					 {
						 Message messageLogin = new Message() ;
						 messageLogin.what = 243 ;
						 messageLogin.obj = problemRecord ;
						 mHandler.sendMessage(messageLogin) ;
					 }
					 catch (Exception e)
					 {
						 e.printStackTrace() ;
					 }
				 }
			} ;
		}
		
		// Posted 2000 ms after the hint appears on a repeated mismatch, and hides it again.
		if (mRunnable6 == null)
		{
			mRunnable6 = new Runnable() {
				 @Override
			     public void run() {
					 try
					 {
						 if (exampleVoiceTTSTipFunctionButtonTips != null)
						 {
							 exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.GONE) ;
						 }
					 }
					 catch (Exception e)
					 {
						 e.printStackTrace() ;
					 }
				 }
			} ;
		}
		
		// Clears the application-wide hide flag and then re-applies visibility, so the options
		// reappear. Because the flag lives on the application, it stays cleared for later records
		// as well.
		if (mRunnable1 == null)
		{
			mRunnable1 = new Runnable() {
				 @Override
			     public void run() {
					 try
					 {
						VeldetroApplication.getInstance().setbNeedHiddleSelect(false) ;
						refreshFourSelectDisplayState() ;
					 }
					 catch (Exception e)
					 {
						 e.printStackTrace() ;
					 }
				 }
			} ;
		}
		
		// Posted 500 ms after a mismatch to put back the spinner and loading drawable. If the word
		// was matched in the meantime, bFinishVoiceTTS makes it do nothing.
		if (mRunnable2 == null)
		{
			mRunnable2 = new Runnable() {
				 @Override
			     public void run() {
					 try
					 {
						 if (!bFinishVoiceTTS)
						 {
							 if (downlaodingPageprogressbar != null)
							 {
								 downlaodingPageprogressbar.setVisibility(View.VISIBLE) ;
							 }
							 if (examplePattern3TextViewVoiceTTSLoading != null)
							 {
								 examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading) ;
							 }
						 }
					 }
					 catch (Exception e)
					 {
						 e.printStackTrace() ;
					 }
				 }
			} ;
		}
		
		// Writes the word meaning with every newline replaced by three spaces, so "n. cat\nv.
		// hunt" becomes "n. cat   v. hunt". It then plays anmiEnter when that animation exists.
		if (mRunnable3 == null)
		{
			mRunnable3 = new Runnable() {
				 @Override
			     public void run() {
					 try
					 {
						 if (examplePattern3TextViewTipsWordMeanText4 != null && problemRecord != null
								 && problemRecord.getExampleRecord() != null)
						 {
							 examplePattern3TextViewTipsWordMeanText4.setText(problemRecord.getExampleRecord().getStrWordMean().replaceAll("\n", "   ")) ;
							 if (anmiEnter != null)
							 {
								 examplePattern3TextViewTipsWordMeanText4.startAnimation(anmiEnter) ;
							 }
						 }
					 }
					 catch (Exception e)
					 {
						 e.printStackTrace() ;
					 }
				 }
			} ;
		}
		
		// First refreshes the record's phonetics when bDisplayWordYinbiao is false. Then, for each
		// option, it appends that option's phonetic after four spaces and styles the appended
		// part.
		if (mRunnable4 == null)
		{
			mRunnable4 = new Runnable() {
				 @Override
			     public void run() {
					 try
					 {
						 if (problemRecord != null && !problemRecord.bDisplayWordYinbiao)
						 {
							 // 刷新整条记录的单词音标标志
							 VeldetroApplication.getInstance().refreshVoiceProblemRecordWordPhonetic(problemRecord) ;
						 }
						 
						 if (btn1 != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0)
						 {
							 String strText = problemRecord.getStrSelectAnswerList().get(0) ;
							 
							 // The phonetic is looked up by the option text itself. A missing or
							 // empty entry leaves the option text unchanged.
							 String strAsscent = problemRecord.strSelectAnswerWordAndPhoneticMap.get(strText) ;
							 if (!TextUtils.isEmpty(strAsscent))
							 {
								 strText += "    " + strAsscent ;
							 }
							 
							 SpannableString msp = new SpannableString(strText);
							 // The style starts after the first run of four spaces. For example,
							 // "apple" with phonetic "ap" gives "apple    ap": the run is at 5, so
							 // the span covers 9 to 11 at 0.7 size in the tip colour. The length
							 // check skips a run that ends the string, so a span is never empty.
							 boolean bParseSuccess = strText.toLowerCase().contains(("    ")) ;
							 if(bParseSuccess)
							 {
								 int iBeginPos = strText.toLowerCase().indexOf("    ") ;
								 if (iBeginPos >= 0 && (iBeginPos+4) < strText.length())
								 {
									 msp.setSpan(new RelativeSizeSpan(0.7f), iBeginPos+4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsElaborateTextColor1()), iBeginPos+4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								 }
							 }
							 btn1.setText(msp);
						 }
						 
						 // Options 2 to 4 repeat the same append and span steps with their own
						 // indexes.
						 if (btn2 != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 1)
						 {
							 String strText = problemRecord.getStrSelectAnswerList().get(1) ;
							 
							 String strAsscent = problemRecord.strSelectAnswerWordAndPhoneticMap.get(strText) ;
							 if (!TextUtils.isEmpty(strAsscent))
							 {
								 strText += "    " + strAsscent ;
							 }
							 
							 SpannableString msp = new SpannableString(strText);
							 boolean bParseSuccess = strText.toLowerCase().contains(("    ")) ;
							 if(bParseSuccess)
							 {
								 int iBeginPos = strText.toLowerCase().indexOf("    ") ;
								 if (iBeginPos >= 0 && (iBeginPos+4) < strText.length())
								 {
									 msp.setSpan(new RelativeSizeSpan(0.7f), iBeginPos+4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsElaborateTextColor1()), iBeginPos+4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								 }
							 }
							 btn2.setText(msp);
						 }
						 
						 if (btn3 != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 2)
						 {
							 String strText = problemRecord.getStrSelectAnswerList().get(2) ;
							 
							 String strAsscent = problemRecord.strSelectAnswerWordAndPhoneticMap.get(strText) ;
							 if (!TextUtils.isEmpty(strAsscent))
							 {
								 strText += "    " + strAsscent ;
							 }
							 
							 SpannableString msp = new SpannableString(strText);
							 boolean bParseSuccess = strText.toLowerCase().contains(("    ")) ;
							 if(bParseSuccess)
							 {
								 int iBeginPos = strText.toLowerCase().indexOf("    ") ;
								 if (iBeginPos >= 0 && (iBeginPos+4) < strText.length())
								 {
									 msp.setSpan(new RelativeSizeSpan(0.7f), iBeginPos+4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsElaborateTextColor1()), iBeginPos+4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								 }
							 }
							 btn3.setText(msp);
						 }
						 
						 if (btn4 != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 3)
						 {
							 String strText = problemRecord.getStrSelectAnswerList().get(3) ;
							 
							 String strAsscent = problemRecord.strSelectAnswerWordAndPhoneticMap.get(strText) ;
							 if (!TextUtils.isEmpty(strAsscent))
							 {
								 strText += "    " + strAsscent ;
							 }
							 
							 SpannableString msp = new SpannableString(strText);
							 boolean bParseSuccess = strText.toLowerCase().contains(("    ")) ;
							 if(bParseSuccess)
							 {
								 int iBeginPos = strText.toLowerCase().indexOf("    ") ;
								 if (iBeginPos >= 0 && (iBeginPos+4) < strText.length())
								 {
									 msp.setSpan(new RelativeSizeSpan(0.7f), iBeginPos+4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsElaborateTextColor1()), iBeginPos+4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								 }
							 }
							 btn4.setText(msp);
						 }
					 }
					 catch (Exception e)
					 {
						 e.printStackTrace() ;
					 }
				 }
			} ;
		}
		
		// 如果开启了语音识别控制开关
		boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl() ;
		// With speech control on, the options follow the application hide flag, and the spinner
		// and loading drawable are shown while waiting for speech.
		if (bUseVoiceTTSControl)
		{
			refreshFourSelectDisplayState() ;
			
			// 考虑麦克风型
			boolean bNeedHiddleSelect = VeldetroApplication.getInstance().isbNeedHiddleSelect() ;
			// With the hide flag set, the word meaning appears at 4 s, the options return at 6 s
			// through mRunnable1, and the phonetic labels appear at 10 s. Without the flag, both
			// text tasks are queued to run at once.
			if (bNeedHiddleSelect)
			{
				mHandler.postDelayed(mRunnable1, 6000);
				mHandler.postDelayed(mRunnable3, 4000);
				mHandler.postDelayed(mRunnable4, 10000);
			}
			else
			{
				mHandler.postDelayed(mRunnable3, 0);
				mHandler.postDelayed(mRunnable4, 0);
			}
			
			if (downlaodingPageprogressbar != null)
			{
				downlaodingPageprogressbar.setVisibility(View.VISIBLE) ;
			}
			if (examplePattern3TextViewVoiceTTSLoading != null)
			{
				examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading) ;
			}
			
			// 如果需要关闭语音识别
			if (problemRecord.bVoiceTTSControlClose)
			{
				if (examplePattern3TextViewTipsLinearLayoutVoiceTTS4 != null)
				{
					examplePattern3TextViewTipsLinearLayoutVoiceTTS4.setVisibility(View.GONE) ;
				}
				
				if (exampleVoiceTTSTipFunctionButtonTips != null)
				{
					exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.VISIBLE) ;
				}
			}
		}
		// 不开启语音识别控制开关
		else
		{
			// With speech control off, the options are shown directly and only the meaning task is
			// queued, so no phonetic labels are added.
			if (btn1 != null)
			{
				btn1.setVisibility(View.VISIBLE) ;
			}
			if (btn2 != null)
			{
				btn2.setVisibility(View.VISIBLE) ;
			}
			if (btn3 != null)
			{
				btn3.setVisibility(View.VISIBLE) ;
			}
			if (btn4 != null)
			{
				btn4.setVisibility(View.VISIBLE) ;
			}
			mHandler.postDelayed(mRunnable3, 0);
			
			if (downlaodingPageprogressbar != null)
			{
				downlaodingPageprogressbar.setVisibility(View.GONE) ;
			}
			if (examplePattern3TextViewVoiceTTSLoading != null)
			{
				examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading) ;
			}
		}
		// Draws the tip panel for the counter already stored on the record, with no animation and
		// without counting a tip view.
		refreshTipsStatus(false, true, problemRecord.getiTipsCount(), false) ;
	} // setLayoutView
	
	/**
	 * Builds the sentence with the answer replaced by " ___ ". The keyword text is searched first
	 * when present, otherwise the full sentence. Matching ignores case and replaces only the first
	 * occurrence, so sentence "I Ran home" with word "ran" gives "I  ___  home". If that pass
	 * yields nothing, the other text is searched, and without a match it is returned unchanged.
	 */
	private String produceDisplaySentnce(OneProblemInfoRecord problemRecord)
	{
		String strDisplay  = "" ;
		
		if (!bHaveKeywrod)
		{
			String strSentence = problemRecord.getExampleRecord().getStrSentence() ;
			String strWord = problemRecord.getExampleRecord().getStrWord().trim() ;
			boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase()) ;
			if(bParseSuccess)
			{
				int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase()) ;
				if (iBeginPos >= 0 && iBeginPos < strSentence.length())
				{
					strDisplay = strSentence.substring(0, iBeginPos) + " ___ " + strSentence.substring(iBeginPos + strWord.length()) ;
				}
			}
		}
		else
		{
			String strSentence = problemRecord.getExampleRecord().getStrExampleKeyword() ;
			String strWord = problemRecord.getExampleRecord().getStrWord().trim() ;
			boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase()) ;
			if(bParseSuccess)
			{
				int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase()) ;
				if (iBeginPos >= 0 && iBeginPos < strSentence.length())
				{
					strDisplay = strSentence.substring(0, iBeginPos) + " ___ " + strSentence.substring(iBeginPos + strWord.length()) ;
				}
			}
			else
			{
				// When the word is not in the keyword, each comma-separated variant is tried
				// against the unchanged keyword. The loop does not stop at a hit, so the last
				// matching variant decides the result; with variants "runs, ran" and keyword "she
				// ran", the blank replaces "ran".
				String[] sArray = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants().split(",") ;
				for (String s : sArray)
				{
					strWord = s.trim() ;
					if(strSentence.toLowerCase().contains(strWord.toLowerCase()))
					{
						int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase()) ;
						if (iBeginPos >= 0 && iBeginPos < strSentence.length())
						{
							strDisplay = strSentence.substring(0, iBeginPos) + " ___ " + strSentence.substring(iBeginPos + strWord.length()) ;
						}
					}
				}
			}
		}
		
		// Fallback pass over the other text. strDisplay is first set to the raw text, so the
		// result is non-empty whenever that text is non-empty.
		if (TextUtils.isEmpty(strDisplay))
		{
			String strSentence = "" ;
			String strWord = "" ;
			if (bHaveKeywrod)
			{
				strSentence = problemRecord.getExampleRecord().getStrSentence() ;
				strWord = problemRecord.getExampleRecord().getStrWord().trim() ;
				strDisplay = strSentence ;
				boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase()) ;
				if(bParseSuccess)
				{
					int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase()) ;
					if (iBeginPos >= 0 && iBeginPos < strSentence.length())
					{
						strDisplay = strSentence.substring(0, iBeginPos) + " ___ " + strSentence.substring(iBeginPos + strWord.length()) ;
					}
				}
			}
			else
			{
				strSentence = problemRecord.getExampleRecord().getStrExampleKeyword() ;
				strWord = problemRecord.getExampleRecord().getStrWord().trim() ;
				strDisplay = strSentence ;
				
				boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase()) ;
				if(bParseSuccess)
				{
					int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase()) ;
					if (iBeginPos >= 0 && iBeginPos < strSentence.length())
					{
						strDisplay = strSentence.substring(0, iBeginPos) + " ___ " + strSentence.substring(iBeginPos + strWord.length()) ;
					}
				}
				else
				{
					String[] sArray = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants().split(",") ;
					for (String s : sArray)
					{
						strWord = s.trim() ;
						if(strSentence.toLowerCase().contains(strWord.toLowerCase()))
						{
							int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase()) ;
							if (iBeginPos >= 0 && iBeginPos < strSentence.length())
							{
								strDisplay = strSentence.substring(0, iBeginPos) + " ___ " + strSentence.substring(iBeginPos + strWord.length()) ;
							}
						}
					}
				}
			}
		}
		
		return strDisplay ;
	}

	/**
	 * Marks the button at iAnswer with the right-answer drawable and colour, and clears the text
	 * of the other three options. An iAnswer outside 0..3 changes nothing. All four buttons are
	 * used, so the layout must have them.
	 */
	@Override
	public void doright() {
		try{
			switch (problemRecord.iAnswer)
			{
			case 0:
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btn1.setBackgroundResource(R.drawable.example_btn_background_right) ;
					btn1.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
				}
				else
				{
					btn1.setBackgroundResource(R.drawable.example_btn_background_right_night) ;
					btn1.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
				}
				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break ;
			case 1:
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btn2.setBackgroundResource(R.drawable.example_btn_background_right) ;
					btn2.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
				}
				else
				{
					btn2.setBackgroundResource(R.drawable.example_btn_background_right_night) ;
					btn2.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
				}
				btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break ;
			case 2:
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btn3.setBackgroundResource(R.drawable.example_btn_background_right) ;
					btn3.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
				}
				else
				{
					btn3.setBackgroundResource(R.drawable.example_btn_background_right_night) ;
					btn3.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
				}
				btn2.setText("");
				btn1.setText("");
				btn4.setText("");
				break ;
			case 3:
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btn4.setBackgroundResource(R.drawable.example_btn_background_right) ;
					btn4.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
				}
				else
				{
					btn4.setBackgroundResource(R.drawable.example_btn_background_right_night) ;
					btn4.setTextColor(ConstantsUtil.SelectRightTextColor()) ;
				}
				btn2.setText("");
				btn3.setText("");
				btn1.setText("");
				break ;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace() ;
		}
		catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace() ;
		}
	} // doright

	/**
	 * Works like doright but is keyed on iSelect, the last tapped option. Only the background
	 * changes; the text colour stays as the tap set it.
	 */
	@Override
	public void doerror() {
		try{
			switch (iSelect)
			{
			case 0:
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btn1.setBackgroundResource(R.drawable.example_btn_background_error) ;
				}
				else
				{
					btn1.setBackgroundResource(R.drawable.example_btn_background_error_night) ;
				}
				btn2.setText("");
				btn3.setText("");
				btn4.setText("");
				break ;
			case 1:
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btn2.setBackgroundResource(R.drawable.example_btn_background_error) ;
				}
				else
				{
					btn2.setBackgroundResource(R.drawable.example_btn_background_error_night) ;
				}
				btn1.setText("");
				btn3.setText("");
				btn4.setText("");
				break ;
			case 2:
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btn3.setBackgroundResource(R.drawable.example_btn_background_error) ;
				}
				else
				{
					btn3.setBackgroundResource(R.drawable.example_btn_background_error_night) ;
				}
				btn2.setText("");
				btn1.setText("");
				btn4.setText("");
				break ;
			case 3:
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btn4.setBackgroundResource(R.drawable.example_btn_background_error) ;
				}
				else
				{
					btn4.setBackgroundResource(R.drawable.example_btn_background_error_night) ;
				}
				btn2.setText("");
				btn3.setText("");
				btn1.setText("");
				break ;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace() ;
		}
		catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace() ;
		}
	} // doerror
	
	/**
	 * Shows or hides all four options together, based on the application's hide flag. mRunnable1
	 * clears that flag and calls this method to bring the options back.
	 */
	@Override
	public void refreshFourSelectDisplayState() {
		try
		{
			boolean bNeedHiddleSelect = VeldetroApplication.getInstance().isbNeedHiddleSelect() ;
			if (bNeedHiddleSelect)
			{
				if (btn1 != null)
				{
					btn1.setVisibility(View.GONE) ;
				}
				if (btn2 != null)
				{
					btn2.setVisibility(View.GONE) ;
				}
				if (btn3 != null)
				{
					btn3.setVisibility(View.GONE) ;
				}
				if (btn4 != null)
				{
					btn4.setVisibility(View.GONE) ;
				}
			}
			else
			{
				if (btn1 != null)
				{
					btn1.setVisibility(View.VISIBLE) ;
				}
				if (btn2 != null)
				{
					btn2.setVisibility(View.VISIBLE) ;
				}
				if (btn3 != null)
				{
					btn3.setVisibility(View.VISIBLE) ;
				}
				if (btn4 != null)
				{
					btn4.setVisibility(View.VISIBLE) ;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace() ;
		}
	} // refreshFourSelectDisplayState

	/**
	 * Draws the tip state for iTipsCount. At the maximum, the tip button hides and the English
	 * panel (when bHaveEE) or the image panel shows. Below the maximum, the button shows the
	 * remaining count, and only a count of 0 draws the image panel. bSeeTips reports a tip view to
	 * ExamPatternManager; bAnim and BottomIn choose the animations.
	 */
	public void refreshTipsStatus(boolean bAnim, boolean BottomIn, int iTipsCount, boolean bSeeTips) {
		if (!VeldetroApplication.getInstance().isbPreExampleIsWiki())
		{
			int iMaxTipsCount = problemRecord.getiMaxTipsCount() ;
			if (bSeeTips)
			{
				ExamPatternManager.getInstance().doExampleSeeTips() ;
			}
			if (iTipsCount == iMaxTipsCount)
			{
				if (btnGetTipsTip != null)
				{
					btnGetTipsTip.setVisibility(View.GONE) ;
				}
				
				if (bHaveEE)
				{
					// The image panel slides out first only on an animated forward step that
					// counts as a tip view.
					if (bAnim && bSeeTips && BottomIn && examplePattern3TextViewTipsLinearLayout4 != null)
					{
						examplePattern3TextViewTipsLinearLayout4.startAnimation(anmiTopOut) ;
						examplePattern3TextViewTipsLinearLayout4.setVisibility(View.GONE) ;
					}
					
					iTextViewStatus = 2 ;
					String strText = problemRecord.getExampleRecord().getStrMeanEn() ;
					
					displayTips(iTextViewStatus, strText, bAnim, BottomIn) ;
				}
				else
				{
					String strText = problemRecord.getExampleRecord().getStrImagePath() ;
					iTextViewStatus = 3 ;
					displayTips(iTextViewStatus, strText, bAnim, BottomIn) ;
				}
			}
			else
			{
				// The remaining number comes from the record's counter rather than the iTipsCount
				// argument; with a maximum of 2 and a counter of 1, the button reads "1".
				String strText = String.format("%d", iMaxTipsCount - problemRecord.getiTipsCount()) ;
				if (btnGetTipsTip != null)
				{
					btnGetTipsTip.setText(strText) ;
					if (!problemRecord.isbUseAllTipSFinish())
					{
						btnGetTipsTip.setVisibility(View.VISIBLE) ;
					}
					else
					{
						btnGetTipsTip.setVisibility(View.GONE) ;
					}
				}
				
				// Counts from 1 up to one below the maximum fall through to default and leave the
				// panels as they are.
				switch (iTipsCount)
				{
				case 0 :
					if (bAnim && bSeeTips)
					{
						if (!BottomIn)
						{
							if (examplePattern3TextViewTipsLinearLayout != null)
							{
								examplePattern3TextViewTipsLinearLayout.startAnimation(anmiBottomOut) ;
								examplePattern3TextViewTipsLinearLayout.setVisibility(View.GONE) ;
							}
						}
						else
						{
							if (examplePattern3TextViewTipsLinearLayout != null)
							{
								examplePattern3TextViewTipsLinearLayout.startAnimation(anmiTopOut) ;
								examplePattern3TextViewTipsLinearLayout.setVisibility(View.GONE) ;
							}
						}
					}
					strText = problemRecord.getExampleRecord().getStrImagePath() ;
					iTextViewStatus = 3 ;
					displayTips(iTextViewStatus, strText, bAnim, BottomIn) ;
					break ;
				default :
					break ;
				}
			}
		}
	}
	
	/**
	 * Fills and shows one tip panel. Status 2 puts strText into the English text view; status 3
	 * shows the blanked sentence and loads strText as an image path; any other status does
	 * nothing. If isbPreExampleIsWiki turns true during an animated call, the break leaves the
	 * switch before the panel is shown.
	 */
	public void displayTips(int iTipsStatus, String strText, boolean bAnim, boolean BottomIn)
	{
		if (!VeldetroApplication.getInstance().isbPreExampleIsWiki())
		{
			switch (iTipsStatus)
			{
			case 2 :
				if (examplePattern3TextViewTipsLabel != null)
				{
					 examplePattern3TextViewTipsLabel.setText("英") ; 
				}
				if (examplePattern3TextViewTipsText != null)
				{
					examplePattern3TextViewTipsText.setText(strText) ;
					examplePattern3TextViewTipsText.setTextSize(18.0f) ;
					examplePattern3TextViewTipsText.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if (VeldetroApplication.getInstance().isbPreExampleIsWiki())
							{
							}
						}
					}) ;
					
					// 如果恢复到考图片模式
					if (bAnim && VeldetroApplication.getInstance().isbPreExampleIsWiki())
					{
						break ;
					}
				}
				if (examplePattern3TextViewTipsLinearLayout != null)
				{
					if (bAnim)
					{
						if (BottomIn)
						{
							if (anmiBottomIn != null)
							{
								examplePattern3TextViewTipsLinearLayout.startAnimation(anmiBottomIn) ;
							}
						}
						else
						{
							if (anmiBottomIn != null)
							{
								examplePattern3TextViewTipsLinearLayout.startAnimation(anmiTopIn) ;
							}
						}
					}
					
					examplePattern3TextViewTipsLinearLayout.setVisibility(View.VISIBLE) ;
				}
				break ;
			case 3 :
				if (examplePattern3TextViewTipsText4 != null)
				{
					examplePattern3TextViewTipsText4.setVisibility(View.VISIBLE) ;
					
					// The sentence is rebuilt from the record on every call, so it follows the
					// current bHaveKeywrod value.
					String strSentence = produceDisplaySentnce(problemRecord) ;
					
					if (!VeldetroApplication.getInstance().isbUseNightMode())
					{
						examplePattern3TextViewTipsText4.setTextColor(ConstantsUtil.exampleSentenceTextColor()) ;
					}
					else
					{
						examplePattern3TextViewTipsText4.setTextColor(ConstantsUtil.nightDefaultTextColor()) ;
					}
					examplePattern3TextViewTipsText4.setText(strSentence) ;
					examplePattern3TextViewTipsText4.setTextSize(16.0f) ;
					examplePattern3TextViewTipsText4.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if (VeldetroApplication.getInstance().isbPreExampleIsWiki())
							{
							}
						}
					}) ;
					// 如果恢复到考图片模式
					if (bAnim && VeldetroApplication.getInstance().isbPreExampleIsWiki())
					{
						break ;
					}
				}
				try
				{
					// 加载图片并且显示
					if (examplePattern3ImageView4 != null)
					{
						examplePattern3ImageView4.setBackgroundResource(R.drawable.example_wiki_imageview_background) ;
						// The image is looked up under the "cyvofen/" folder of the SD root. If
						// the flat path is not reported present, the prefix from
						// getStrPathFromFileName goes before the file name, and that path is used
						// without a further check.
						String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
						// The stored name passes through replaceFileFix before both the existence
						// check and the final path.
						String strImagePath = ConstantsUtil.replaceFileFix(strText);
						if (problemRecord != null && problemRecord.getExampleRecord() != null)
						{
							FileUtil fileUtils = new FileUtil() ;
							String strSDPath = "cyvofen/" ;
							String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath) ;
							if (!fileUtils.isExist(strSDPath + strImagePath))
							{
								strImagePath = strPathMultiLayer + strImagePath ;
							}
						}
						// The image is scaled against the inherited screen width and height. Load
						// failures, including OutOfMemoryError, are caught, so the panel below is
						// still shown.
						ConstantsUtil.setImageViewBigImageInLeft(examplePattern3ImageView4,strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				} 
				catch (java.lang.OutOfMemoryError e) 
				{
					e.printStackTrace();
				}
				
				
				if (examplePattern3TextViewTipsLinearLayout4 != null)
				{
					// The panel is made visible before its in-animation starts, so the animation
					// plays on a shown view.
					examplePattern3TextViewTipsLinearLayout4.setVisibility(View.VISIBLE) ;
					if (bAnim)
					{
						if (BottomIn)
						{
							if (anmiBottomIn != null)
							{
								examplePattern3TextViewTipsLinearLayout4.startAnimation(anmiBottomIn) ;
							}
						}
						else
						{
							if (anmiBottomIn != null)
							{
								examplePattern3TextViewTipsLinearLayout4.startAnimation(anmiTopIn) ;
							}
						}
					}
				}
				break ;
			}
		}
	}
	
	/**
	 * Steps the tip counter. A forward step adds one and wraps from the maximum back to 0; a
	 * backward step subtracts one and stops at 0. With a maximum of 2, forward steps go 0, 1, 2,
	 * 0. After each change, refreshTipsStatus redraws with animation and counts a tip view. While
	 * isbPreExampleIsWiki is set, the method returns true at once.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick)
	{
		if (VeldetroApplication.getInstance().isbPreExampleIsWiki())
		{
			return true ;
		}
		
		if (problemRecord != null)
		{
			if (problemRecord.getiTipsCount() < problemRecord.getiMaxTipsCount())
			{
				if (bBottomIn)
				{
					int iNextTipsCount = problemRecord.getiTipsCount()+1 ;
					problemRecord.setiTipsCount(iNextTipsCount) ;
				}
				else
				{
					int iNextTipsCount = problemRecord.getiTipsCount()-1 ;
					if (iNextTipsCount < 0)
					{
						// Stepping back from 0 returns false before the click message, so 221 is
						// not sent even when bClick is true.
						return false ;
					}
					problemRecord.setiTipsCount(iNextTipsCount) ;
				}
				refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true) ;
			}
			else
			if (problemRecord.getiTipsCount() == problemRecord.getiMaxTipsCount())
			{
				// 向上滑动
				if (!bBottomIn)
				{
					// A backward step from the maximum goes one lower, so the counter moves off
					// the English or image panel.
					int iNextTipsCount = problemRecord.getiTipsCount()-1 ;
					problemRecord.setiTipsCount(iNextTipsCount) ;
					refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true) ;
				}
				else
				{
					int iNextTipsCount = 0 ;
					problemRecord.setiTipsCount(iNextTipsCount) ;
					refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true) ;
				}
			}
		}
		
		// 点击问号
		if (bClick)
		{
			// A counter already above the maximum is left alone, but the click message is still
			// sent.
			Message messageLogin = new Message() ;
			messageLogin.what = 221 ;
			mHandler.sendMessage(messageLogin) ;
		}
		
		return true ;
	}

	/**
	 * Swaps the play button's background to a frame-animation drawable and restarts it. The
	 * earlier animation is stopped first. The cast throws if the background is not an
	 * AnimationDrawable, and the outer catch absorbs that.
	 */
	@Override
	public void playAnmi() {
		try
		{
			if (examplePattern3TextViewSentenceButtonPlay != null)
			{
				try{
					if (!VeldetroApplication.getInstance().isbUseNightMode())
					{
						examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim) ;
					}
					else
					{
						examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_night) ;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace() ;
				}
				catch (java.lang.OutOfMemoryError e)
				{
					e.printStackTrace() ;
				}
				if (animationDrawable != null)
				{
					animationDrawable.stop() ;
					animationDrawable = null ;
				}
				animationDrawable = (AnimationDrawable) examplePattern3TextViewSentenceButtonPlay.getBackground(); 
				if (animationDrawable != null)
				{
					animationDrawable.stop() ;
					animationDrawable.start();// 开始播放动画帧
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace() ;
		}
		catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace() ;
			System.gc() ;
		}
	}

	/**
	 * Restores the idle icon only when playAnmi left an animation. The field stays set, so calling
	 * this again stops it and restores the icon again.
	 */
	@Override
	public void stopPlayAnim() {
		try
		{
			if (animationDrawable != null)
			{
				animationDrawable.stop() ;
				
				try{
					if (!VeldetroApplication.getInstance().isbUseNightMode())
					{
						examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1) ;
					}
					else
					{
						examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night) ;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace() ;
				}
				catch (java.lang.OutOfMemoryError e)
				{
					e.printStackTrace() ;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace() ;
		}
		catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace() ;
			System.gc() ;
		}
	}

	/**
	 * Stops any running frame animation and shows the fourth speak icon. The play button is used
	 * without a null check, and a failure ends in the catch.
	 */
	@Override
	public void canPlayNotify() {
		try
		{
			if (animationDrawable != null)
			{
				animationDrawable.stop() ;
			}
			
			examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4) ;
		}
		catch (Exception e)
		{
			e.printStackTrace() ;
		}
		catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace() ;
			System.gc() ;
		}
	}

	/**
	 * Puts back the selector drawable that a day-mode tap on btnZhan replaced.
	 */
	@Override
	public void restoreZhanButtonStatus() {
		try
		{
			if (btnZhan != null)
			{
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image) ;
				}
				else
				{
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night) ;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace() ;
		}
		catch (java.lang.OutOfMemoryError e)
		{
			e.printStackTrace() ;
			System.gc() ;
		}
	}

	/**
	 * Handles one recognition result when speech control is on. If the text contains the word,
	 * ignoring case, the screen finishes as if the right option were tapped. Otherwise the error
	 * look is shown, later reset, and the mismatch is counted toward the hint. An identical
	 * repeated text, or a missing record, is ignored.
	 */
	@Override
	public void voiceTTSText(String strTTSText) {
		try
		{
			if (problemRecord == null || problemRecord.getExampleRecord() == null)
			{
				return ;
			}
			
			if (strVoiceTTSText.equals(strTTSText))
			{
				return ;
			}
			
			// 如果开启了语音识别控制开关
			boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl() ;
			if (bUseVoiceTTSControl)
			{
				strVoiceTTSText = strTTSText ;
					
				// 自动选择当前答案，同时改变界面
				boolean bStringContain = false ;
				String strAnswer = strTTSText ;
				
				bStringContain = strAnswer.toLowerCase().contains(problemRecord.getExampleRecord().getStrWord().toLowerCase()) ;
					
				// 包含答案，直接完成
				if (bStringContain)
				{
					if (downlaodingPageprogressbar != null)
					{
						downlaodingPageprogressbar.setVisibility(View.GONE) ;
					}
					if (examplePattern3TextViewVoiceTTSLoading != null)
					{
						examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading) ;
						examplePattern3TextViewVoiceTTSLoading.setText(problemRecord.getExampleRecord().getStrWord()) ;
					}
					// Set before doright, so later mismatches and mRunnable2 cannot overwrite the
					// right-answer state.
					bFinishVoiceTTS = true ;
					
					doright() ;
					mHandler.postDelayed(mRunnable5, 50) ;
				}
				// 不包含答案
				else
				{
					iErrorCount ++ ;
					if (downlaodingPageprogressbar != null)
					{
						downlaodingPageprogressbar.setVisibility(View.GONE) ;
					}
					if (!bFinishVoiceTTS && examplePattern3TextViewVoiceTTSLoading != null)
					{
						examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_error) ;
					}
					mHandler.postDelayed(mRunnable2, 500);
					
					// 还是没有识别该忍受了
					if (iErrorCount % 9 == 8 && !bFinishVoiceTTS)
					{
						// 显示换成四选择模式
						if (exampleVoiceTTSTipFunctionButtonTips != null)
						{
							exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.VISIBLE) ;
							if (anmiEnter != null)
							{
								exampleVoiceTTSTipFunctionButtonTips.startAnimation(anmiEnter) ;
							}
						}
						// 切换回来
						mHandler.postDelayed(mRunnable6, 2000) ;
					}
				}
			}
		} // try
		catch (Exception e)
		{
			e.printStackTrace() ;
		}
	} // voiceTTSText

	/**
	 * Maps the volume to the meter image in steps of 12 by truncating division. Values from 0 to
	 * under 12 give the first image, 30 gives index 2 and the third image, and 72 or more give the
	 * last image. Values of -12 or lower also give a negative index and the last image.
	 */
	@Override
	public void changeVoiceTTSVolumeStatus(double dbVolume) {
		// 如果开启了语音识别控制开关
		boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl() ;
		if (bUseVoiceTTSControl)
		{
			int iProgress = (int) (dbVolume / 12.0) ;
			try
			{
				switch (iProgress)
				{
				case 0 :
					if (examplePattern3TextViewVoiceTTSProgress != null)
					{
						examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress1) ;
					}
					break ;
				case 1 :
					if (examplePattern3TextViewVoiceTTSProgress != null)
					{
						examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress2) ;
					}
					break ;
				case 2 :
					if (examplePattern3TextViewVoiceTTSProgress != null)
					{
						examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress3) ;
					}
					break ;
				case 3 :
					if (examplePattern3TextViewVoiceTTSProgress != null)
					{
						examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress4) ;
					}
					break ;
				case 4 :
					if (examplePattern3TextViewVoiceTTSProgress != null)
					{
						examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress5) ;
					}
					break ;
				case 5 :
					if (examplePattern3TextViewVoiceTTSProgress != null)
					{
						examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress6) ;
					}
					break ;
				default :
					if (examplePattern3TextViewVoiceTTSProgress != null)
					{
						examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress7) ;
					}
					break ;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace() ;
			}
		}
	} // changeVoiceTTSVolumeStatus

	/**
	 * Only shows the spinner; it does nothing when speech control is off.
	 */
	@Override
	public void beginVoiceTTS() {
		try
		{
			// 如果开启了语音识别控制开关
			boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl() ;
			if (bUseVoiceTTSControl)
			{
				if (downlaodingPageprogressbar != null)
				{
					downlaodingPageprogressbar.setVisibility(View.VISIBLE) ;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace() ;
		}
	} // beginVoiceTTS

	/**
	 * Hides the speech panel. When the offline local-study flag is set, it queues the phonetic
	 * labels and clears the hide flag, so the options come back at once.
	 */
	@Override
	public void stopVoiceTTS() {
		try
		{
			if (examplePattern3TextViewTipsLinearLayoutVoiceTTS4 != null)
			{
				examplePattern3TextViewTipsLinearLayoutVoiceTTS4.setVisibility(View.GONE) ;
			}
			
			// 如果需要采用本地学习策略离线学习
			if (VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
			{
				// 刷新选项显示
				mHandler.postDelayed(mRunnable4, 0) ;
				mHandler.postDelayed(mRunnable1, 0);
			}		
		}
		catch (Exception e)
		{
			e.printStackTrace() ;
		}
	} // stopVoiceTTS
	
	/**
	 * Hides the speech panel and, when speech control is on, shows the hint. It also marks the
	 * record with bVoiceTTSControlClose, so a later bind of the same record keeps the panel
	 * closed. problemRecord is read without a check, and a null record ends in the catch.
	 */
	@Override
	public void cancelVoiceTTS() {
		try
		{
			boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl() ;
			if (examplePattern3TextViewTipsLinearLayoutVoiceTTS4 != null)
			{
				examplePattern3TextViewTipsLinearLayoutVoiceTTS4.setVisibility(View.GONE) ;
				if (anmiEnter != null)
				{
					examplePattern3TextViewTipsLinearLayoutVoiceTTS4.startAnimation(anmiEnter) ;
				}
			}
			if (bUseVoiceTTSControl)
			{
				// 显示换成四选择模式
				if (exampleVoiceTTSTipFunctionButtonTips != null)
				{
					exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.VISIBLE) ;
					if (anmiEnter != null)
					{
						exampleVoiceTTSTipFunctionButtonTips.startAnimation(anmiEnter) ;
					}
				}
			}
			
			if (!problemRecord.bVoiceTTSControlClose)
			{
				problemRecord.bVoiceTTSControlClose = true ;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace() ;
		}
	} // cancelVoiceTTS
} // ExamplePattern3View
