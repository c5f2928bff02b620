/*
 * A portrait quiz screen for a picture-to-word exercise: four choice buttons, a word-audio row, a
 * sentence-audio row, and a final tip that shows an image with a highlighted sentence.
 * setLayoutView binds the views, applies day or night resources, and wires each control to post an
 * integer message code to mHandler, inherited from ExamplePatternView. The tip count stored in
 * problemRecord drives the display: refreshStudyTips steps it, refreshTipsStatus picks a stage
 * (iTextViewStatus 0, 4 or 5), and displayTips reveals that stage and requests playback. playAnmi,
 * stopPlayAnim and canPlayNotify share the animationDrawable field and read iTextViewStatus to
 * choose a play button.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

/**
 * 以图识词
 *
 */
public class ExamplePattern5PortraitView extends ExamplePatternView {

	/**
	 * Each constructor only forwards to the ExamplePatternView constructor with the same
	 * arguments; views are bound later in setLayoutView.
	 */
	public ExamplePattern5PortraitView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public ExamplePattern5PortraitView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ExamplePattern5PortraitView(Context context) {
		super(context);
	}

	/**
	 * The four answer choices, filled in order from problemRecord.getStrSelectAnswerList(); index
	 * 0 to 3 matches the value compared with problemRecord.iAnswer.
	 */
	public TextView btn1,btn2,btn3,btn4; // 合法四选项
	public Button btnZhan;
	public RelativeLayout exampleGetTipsButtonRelativeLayout; //获取提示布局
	public Button btnGetTipsTip; //获取提示按钮
	/**
	 * The play-button animation that is currently running. playAnmi sets it, stopPlayAnim and
	 * canPlayNotify stop it, and playAnmi stops it again before replacing it, so only one button
	 * animates at a time.
	 */
	private AnimationDrawable animationDrawable; // 播放按钮动画
	public Button examplePattern5TextViewSentenceButtonPlay; // 播放句子按钮
	public Button examplePattern5TextViewSWordButtonPlay;    // 播放单词按钮
	public MyExampleImageView examplePattern5ImageView4;     // 显示图片
	public LinearLayout examplePattern5RelativeLayoutPlay,examplePattern5RelativeLayoutPlay2;    // 小于五个提示布局
	public TextView examplePattern5TextViewTipsText4;          // 显示第五次提示文本
	public LinearLayout examplePattern5TextViewTipsLinearLayout4;    // 第五次提示布局layout

	/**
	 * Set only by refreshTipsStatus and passed to displayTips. playAnmi animates the sentence
	 * button for 4 and the word button for 0 and does nothing for 5. canPlayNotify treats every
	 * value other than 0 as the sentence button.
	 */
	public int iTextViewStatus = 0;  //0 单词 4 句子 5 图片和句子

	/**
	 * Index of the choice the user tapped last. doerror reads it to mark the wrong button, while
	 * doright uses problemRecord.iAnswer.
	 */
	public int iSelect = 0;

	public LinearLayout linearGetTips; // 获取提示布局

	/**
	 * Binds every child of view, applies day or night resources, and attaches listeners.
	 * problemRecord must already be set, because the closing refreshTipsStatus call reads it
	 * without a null check. Each lookup is null-checked so that layouts lacking a control still
	 * bind. The method ends by showing the tip stage for the current tip count without animation.
	 */
	@Override
	@SuppressLint("HandlerLeak")
	public void setLayoutView(View view) {

		// 屏幕背景
		try{
			// Decoding the background drawable can fail with OutOfMemoryError. Both catches keep
			// that failure from stopping the rest of the binding.
			if(VeldetroApplication.getInstance().isbUseNightMode()){
				view.setBackgroundResource(R.color.night_background);
			}else{
				view.setBackgroundResource(R.drawable.example_background);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}catch (OutOfMemoryError e){
			e.printStackTrace();
		}

		// A choice gets its text and styling only when the answer list has enough entries, here at
		// least one. The click listener is attached either way.
		btn1 =(TextView) view.findViewById(R.id.ExamplePattern5Button1);
		if (btn1 != null) {
			btn1.setEnabled(true);
			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn1.setBackgroundResource(R.drawable.example_btn_background_portrait);
					btn1.setTextColor(ConstantsUtil
							.examplePatternWordTextColor());
				} else {
					btn1.setBackgroundResource(R.drawable.example_btn_background_portrait_night);
					btn1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}
				btn1.setText((CharSequence) problemRecord.getStrSelectAnswerList().get(0));
			}
			// Taps are ignored while the app is in its wiki preview state. Otherwise the tapped
			// text is recolored, the tapped index is recorded, and code 200 is posted for the
			// correct choice or 201 for any other choice.
			btn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (VeldetroApplication.getInstance().isbPreExampleIsWiki() == false) {
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						else{
							btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
						}

						// Must be stored before any message is posted, because doerror reads
						// iSelect to find the button to mark.
						iSelect = 0;
						if (problemRecord != null && problemRecord.iAnswer == 0) {
							Message messageLogin = new Message();
							messageLogin.what = 200;
							mHandler.sendMessage(messageLogin);
						} else {

							try {
								// Before 201 is posted, the record's selected-error topic is reset
								// to -1 and the record's error topic is looked up from the chosen
								// text. Exceptions are caught, so 201 is sent even if the lookup
								// throws.
								problemRecord.setiSelectErrorTopicId(-1);
								String strSelectName = problemRecord
										.getStrSelectAnswerList().get(iSelect);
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

		// Same as the first choice but for index 1. It needs at least two entries in the answer
		// list.
		btn2 = (TextView)view.findViewById(R.id.ExamplePattern5Button2);
		if (btn2 != null) {
			btn2.setEnabled(true);
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 1) {

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn2.setBackgroundResource(R.drawable.example_btn_background_portrait);
					btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				} else {
					btn2.setBackgroundResource(R.drawable.example_btn_background_portrait_night);
					btn2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}
				btn2.setText((CharSequence) problemRecord.getStrSelectAnswerList().get(1));
			}
			btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (VeldetroApplication.getInstance().isbPreExampleIsWiki() == false) {
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						else{
							btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						iSelect = 1;
						if (problemRecord != null && problemRecord.iAnswer == 1)
						{
							Message messageLogin = new  Message();
							messageLogin.what = 200;
							mHandler.sendMessage(messageLogin);
						}
						else
						{
							try
							{
								problemRecord.setiSelectErrorTopicId(-1);
								String strSelectName = problemRecord.getStrSelectAnswerList().get(iSelect);
								problemRecord.getErrorWordVsTopicId(strSelectName);
							}
							catch(Exception e){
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

		// Same pattern for index 2. It needs at least three entries.
		btn3 = (TextView)view.findViewById(R.id.ExamplePattern5Button3);
		if (btn3 != null) {
			btn3.setEnabled(true);
			if (problemRecord != null
					&& problemRecord.getStrSelectAnswerList().size() > 2) {

				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn3.setBackgroundResource(R.drawable.example_btn_background_portrait);
					btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				} else {
					btn3.setBackgroundResource(R.drawable.example_btn_background_portrait_night);
					btn3.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}

				btn3.setText((CharSequence) problemRecord.getStrSelectAnswerList().get(2));
			}
			btn3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (VeldetroApplication.getInstance().isbPreExampleIsWiki() == false) {
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						else{
							btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
						}

						iSelect = 2;
						if (problemRecord != null && problemRecord.iAnswer == 2)
						{
							Message messageLogin = new  Message();
							messageLogin.what = 200;
							mHandler.sendMessage(messageLogin);
						}
						else
						{
							try {
								problemRecord.setiSelectErrorTopicId(-1);
								String strSelectName = problemRecord
										.getStrSelectAnswerList().get(iSelect);
								problemRecord
										.getErrorWordVsTopicId(strSelectName);
							}
							catch(Exception e){
								e.printStackTrace();
							}
							Message messageLogin = new  Message();
							messageLogin.what = 201;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		}

		// Same pattern for index 3, except that it uses the "background2" drawables, as doright
		// and doerror also do for this button.
		btn4 = (TextView)view.findViewById(R.id.ExamplePattern5Button4);
		if (btn4 != null) {
			btn4.setEnabled(true);
			if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 3) {
				if (!VeldetroApplication.getInstance().isbUseNightMode()) {
					btn4.setBackgroundResource(R.drawable.example_btn_background2_portrait);
					btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				} else {
					btn4.setBackgroundResource(R.drawable.example_btn_background2_portrait_night);
					btn4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}
				btn4.setText((CharSequence) problemRecord.getStrSelectAnswerList().get(3));
			}
			btn4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (VeldetroApplication.getInstance().isbPreExampleIsWiki() == false) {
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						else{
							btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						iSelect = 3;
						if (problemRecord != null && problemRecord.iAnswer == 3)
						{
							Message messageLogin = new  Message();
							messageLogin.what = 200;
							mHandler.sendMessage(messageLogin);
						}
						else
						{
							try
							{
								problemRecord.setiSelectErrorTopicId(-1);
								String strSelectName = problemRecord.getStrSelectAnswerList().get(iSelect);
								problemRecord.getErrorWordVsTopicId(strSelectName);
							}
							catch(Exception e){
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
		// The word-audio row (stage 0) and the sentence-audio row (stage 4). Both are shown and
		// hidden by refreshTipsStatus and displayTips.
		examplePattern5RelativeLayoutPlay = (LinearLayout)view.findViewById(R.id.ExamplePattern5RelativeLayoutPlay);
		examplePattern5RelativeLayoutPlay2 = (LinearLayout)view.findViewById(R.id.ExamplePattern5RelativeLayoutPlay2);

		// A small fixed label, "词" (word), placed beside the word-audio row. Its style follows the
		// night-mode flag.
		TextView examplePattern5extViewTipsLabelWord =  (TextView)view.findViewById(R.id.ExamplePattern5extViewTipsLabelWord);
		if(examplePattern5extViewTipsLabelWord != null){
			examplePattern5extViewTipsLabelWord.setTextSize(14);
			examplePattern5extViewTipsLabelWord.setGravity(Gravity.CENTER_HORIZONTAL);
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				examplePattern5extViewTipsLabelWord.setTextColor(ConstantsUtil.examplePreWordTextColor());
				examplePattern5extViewTipsLabelWord.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			}
			else{
				examplePattern5extViewTipsLabelWord.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				examplePattern5extViewTipsLabelWord.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}
			examplePattern5extViewTipsLabelWord.setText("词");
		}

		// A matching label, "句" (sentence), for the sentence row.
		TextView examplePattern5extViewTipsLabelSentence = (TextView)view.findViewById(R.id.ExamplePattern5extViewTipsLabelSentence);
		if(examplePattern5extViewTipsLabelSentence != null){
			examplePattern5extViewTipsLabelSentence.setTextSize(14);
			examplePattern5extViewTipsLabelSentence.setGravity(Gravity.CENTER_HORIZONTAL);
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				examplePattern5extViewTipsLabelSentence.setTextColor(ConstantsUtil.examplePreWordTextColor());
				examplePattern5extViewTipsLabelSentence.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			}
			else{
				examplePattern5extViewTipsLabelSentence.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				examplePattern5extViewTipsLabelSentence.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}
			examplePattern5extViewTipsLabelSentence.setText("句");
		}

		// The container and text view of the final stage (5). The sentence text view is used
		// without a null check, so the layout must contain it.
		examplePattern5TextViewTipsLinearLayout4 = (LinearLayout)view.findViewById(R.id.ExamplePattern5TextViewTipsLinearLayout4);

		examplePattern5TextViewTipsText4 = (TextView)view.findViewById(R.id.ExamplePattern5TextViewTipsText4);
		examplePattern5TextViewTipsText4.setGravity(Gravity.CENTER_HORIZONTAL);
		examplePattern5TextViewTipsText4.setTextSize(20);
		if (!VeldetroApplication.getInstance().isbUseNightMode()) {
			examplePattern5TextViewTipsText4.setTextColor(ConstantsUtil
					.exampleWordTextColor());
		} else {
			examplePattern5TextViewTipsText4.setTextColor(ConstantsUtil
					.nightDefaultTextColor());
		}

		examplePattern5ImageView4 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern5ImageView4);

		// When this button is tapped outside wiki preview, it posts code 203 with problemRecord.
		// In day mode it also switches to the pressed image, and restoreZhanButtonStatus puts the
		// normal image back.
		btnZhan = (Button)view.findViewById(R.id.ExampleZhanFunctionButton);
		if (btnZhan != null) {
			try {

				if (!VeldetroApplication.getInstance().isbUseNightMode())
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);
				else
					btnZhan.setBackgroundResource(R.drawable.example_zhan_function_image_portrait_night);
			} catch (Exception e) {
				e.printStackTrace();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
			}
			btnZhan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (VeldetroApplication.getInstance().isbPreExampleIsWiki() == false) {
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							v.setBackgroundResource(R.drawable.example_zhan_press_function_image_portrait);
						}

						Message messageLogin = new Message();
						messageLogin.what = 203;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}

		//获取提示按钮
		btnGetTipsTip = (Button)view.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
		// When this button is tapped, it advances one tip and also posts 221 through
		// refreshStudyTips. Its text is later set to the number of tips left.
		if(btnGetTipsTip != null){

			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode())
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips);
				else
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night);
			}
			catch(Exception e){
				e.printStackTrace();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
			}
			btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
			btnGetTipsTip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshStudyTips(true,true);
				}
			});
		}

		// The bottom tips container behaves the same way as btnGetTipsTip when clicked.
		linearGetTips =  (LinearLayout)view.findViewById(R.id.ExampleGetTipsFunctionButton);
		if(linearGetTips != null){
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode())
					linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait);
				else
					linearGetTips.setBackgroundResource(R.drawable.example_gettips_function_image_portrait_night);
			}
			catch(Exception e){
				e.printStackTrace();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
			}
			linearGetTips.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshStudyTips(true,true);
				}
			});

		}

		// 获取提示总布局
		exampleGetTipsButtonRelativeLayout = (RelativeLayout)findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
		// This view is looked up on this view itself, not on the view argument like the others.
		if(exampleGetTipsButtonRelativeLayout != null) {
			try {
				if (!VeldetroApplication.getInstance().isbUseNightMode())
					exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait);
				else
					exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait_night);
			}
			catch(Exception e){
				e.printStackTrace();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
			}
			// A touch listener is used instead of a click listener so that day mode can show a
			// pressed background on ACTION_DOWN and restore it on ACTION_UP. Returning true
			// consumes every event, so the tip step happens here on ACTION_UP, and only when
			// linearGetTips was found.
			exampleGetTipsButtonRelativeLayout
					.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								if(!VeldetroApplication.getInstance().isbUseNightMode()){
									if (exampleGetTipsButtonRelativeLayout != null) {
										exampleGetTipsButtonRelativeLayout
												.setBackgroundResource(R.drawable.example_bottom2_background_portrait);
									}
									if (linearGetTips != null) {
										linearGetTips
												.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait2);
									}
								}
							} else if (event.getAction() == MotionEvent.ACTION_UP) {
								if(!VeldetroApplication.getInstance().isbUseNightMode()){
									if (exampleGetTipsButtonRelativeLayout != null) {
										exampleGetTipsButtonRelativeLayout
												.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait);
									}
								}
								if (linearGetTips != null) {
									if(!VeldetroApplication.getInstance().isbUseNightMode()){
										linearGetTips
												.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait);
									}
									refreshStudyTips(true,true);
								}

							}
							return true;
						}
					});
		}
		// 句子播放
		examplePattern5TextViewSentenceButtonPlay = (Button)view.findViewById(R.id.ExamplePattern5TextViewSentenceButtonPlay);
		// When tapped outside wiki preview, it posts 206 with problemRecord. displayTips posts the
		// same code automatically for stages 4 and 5.
		if(examplePattern5TextViewSentenceButtonPlay != null){
			try{

				if(!VeldetroApplication.getInstance().isbUseNightMode())
					examplePattern5TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
				else
					examplePattern5TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
			}

			catch(Exception e){
				e.printStackTrace();
			}catch (OutOfMemoryError e){
				e.printStackTrace();
			}
			examplePattern5TextViewSentenceButtonPlay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if( VeldetroApplication.getInstance().isbPreExampleIsWiki() == false)
					{
						Message messageLogin = new Message();
						messageLogin.what = 206;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}

		// 单词播放
		examplePattern5TextViewSWordButtonPlay = (Button)view.findViewById(R.id.ExamplePattern5TextViewWordButtonPlay);
		// When tapped outside wiki preview, it posts 205 with problemRecord, the same code
		// displayTips sends automatically for stage 0.
		if(examplePattern5TextViewSWordButtonPlay != null){
			examplePattern5TextViewSWordButtonPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if( VeldetroApplication.getInstance().isbPreExampleIsWiki() == false)
					{
						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}
		// This override is empty in this class, so the call currently has no effect here.
		refreshFourSelectDisplayState();
		// Shows whatever stage the stored tip count reaches. There is no animation, and bSeeTips
		// is false, so the see-tips counter is not increased.
		refreshTipsStatus(false,true,problemRecord.getiTipsCount(),false);
	}

	@Override
	public void refreshFourSelectDisplayState() {
	}

	// 显示四选结果
	@Override
	public void doright() {

		try
		{
			switch(problemRecord.iAnswer)
			{
				case 0:
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn1.setBackgroundResource(R.drawable.example_btn_right_background_portrait);
						btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
					}
					else{
						btn1.setBackgroundResource(R.drawable.example_btn_right_background2_portrait_night);
						btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
					}
					// Clearing the other texts leaves only the correct answer readable.
					btn2.setText("");
					btn3.setText("");
					btn4.setText("");
					break;
				case 1:
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn2.setBackgroundResource(R.drawable.example_btn_right_background_portrait);
						btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
					}
					else{
						btn2.setBackgroundResource(R.drawable.example_btn_right_background2_portrait_night);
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
					}
					else{
						btn3.setBackgroundResource(R.drawable.example_btn_right_background2_portrait_night);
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
					}
					else{
						btn4.setBackgroundResource(R.drawable.example_btn_right_background2_portrait_night);
						btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
					}
					btn2.setText("");
					btn3.setText("");
					btn1.setText("");
					break;
				default:
					break;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		catch (OutOfMemoryError e){
			e.printStackTrace();

		}
	}

	/**
	 * Marks the tapped choice (iSelect) with the error background and blanks the other three
	 * texts. The text color is left as set by the click listener. iSelect values outside 0 to 3
	 * change nothing.
	 */
	@Override
	public void doerror() {

		try{
			switch (iSelect) {
				case 0:
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn1.setBackgroundResource(R.drawable.example_btn_error_background_portrait);
					}
					else{
						btn1.setBackgroundResource(R.drawable.example_btn_error_background2_portrait_night);
					}
					btn2.setText("");
					btn3.setText("");
					btn4.setText("");
					break;
				case 1:
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn2.setBackgroundResource(R.drawable.example_btn_error_background_portrait);
					}
					else{
						btn2.setBackgroundResource(R.drawable.example_btn_error_background2_portrait_night);
					}
					btn1.setText("");
					btn3.setText("");
					btn4.setText("");
					break;
				case 2:
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn3.setBackgroundResource(R.drawable.example_btn_error_background_portrait);
					}
					else{
						btn3.setBackgroundResource(R.drawable.example_btn_error_background2_portrait_night);
					}
					btn2.setText("");
					btn1.setText("");
					btn4.setText("");
					break;
				case 3:
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						btn4.setBackgroundResource(R.drawable.example_btn_error_background2_portrait);
					}
					else{
						btn4.setBackgroundResource(R.drawable.example_btn_error_background2_portrait_night);
					}

					btn2.setText("");
					btn3.setText("");
					btn1.setText("");
					break;
				default:
					break;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		catch (OutOfMemoryError e){
			e.printStackTrace();

		}
	}

	/**
	 * Chooses the stage for iTipsCount and hides the previous stage's row when animating. For
	 * example, with a maximum of 2: count 0 gives stage 0 and the button reads "2", count 1 gives
	 * stage 4 and reads "1", and count 2 hides the button and gives stage 5. When the maximum is
	 * higher, counts between 1 and the maximum only update the remaining-count text.
	 */
	public void refreshTipsStatus(boolean bAnim, boolean BottomIn, int iTipsCount,boolean bSeeTips){
		// Nothing changes while the wiki preview is showing.
		if(VeldetroApplication.getInstance().isbPreExampleIsWiki() == false) //显示维基过程中禁止修改
		{
			int iMaxTipsCount = problemRecord.getiMaxTipsCount();
			// The see-tips counter is increased only when the caller passes bSeeTips as true,
			// which refreshStudyTips does and setLayoutView does not.
			if(bSeeTips)ExamPatternManager.getInstance().doExampleSeeTips(); //增加看提示次数
			// Uses exact equality, so a count above the maximum falls into the else branch.
			if(iTipsCount == iMaxTipsCount) //取完了所有提示
			{
				if(btnGetTipsTip != null){
					btnGetTipsTip.setVisibility(View.GONE);
				}

				if(examplePattern5RelativeLayoutPlay2 != null){
					// 点击获取提示按钮得到的提示需要使用动画方式显示(顶部跳出，底部跳出)
					if(bAnim && bSeeTips){
						// When moving forward (BottomIn), the row leaves upward; otherwise it
						// leaves downward. It is hidden afterwards in both cases.
						if(BottomIn){
							examplePattern5RelativeLayoutPlay2.startAnimation(anmiTopOut);
						}
						else{
							examplePattern5RelativeLayoutPlay2.startAnimation(anmiBottomOut);
						}
					}
					examplePattern5RelativeLayoutPlay2.setVisibility(View.GONE);
				}

				// At the last tip, the image path from the example record is passed as strText for
				// displayTips to load.
				iTextViewStatus = 5;
				String strText = problemRecord.getExampleRecord().getStrImagePath();
				//使用动画显示提示内容
				displayTips(iTextViewStatus,strText,bAnim,BottomIn);
			}
			else{
				// The number of remaining tips is computed from the count stored on the record,
				// not from the iTipsCount argument.
				String strText = String.format("%d", iMaxTipsCount - problemRecord.getiTipsCount());
				if(btnGetTipsTip != null){
					btnGetTipsTip.setText(strText);
					// Even before the maximum is reached, the button stays hidden once the record
					// reports that all tips have been used.
					if(!problemRecord.isbUseAllTipSFinish()){
						btnGetTipsTip.setVisibility(View.VISIBLE);
					}
					else{
						btnGetTipsTip.setVisibility(View.GONE);
					}
				}
				switch(iTipsCount){
					case 0: {
						// Moving forward to 0 happens when the count wraps from the maximum, so
						// the final-stage container is hidden. Moving back to 0 hides the sentence
						// row instead.
						if(bAnim && bSeeTips){
							if(BottomIn){
								if(examplePattern5TextViewTipsLinearLayout4 != null){
									examplePattern5TextViewTipsLinearLayout4.startAnimation(anmiTopOut);
									examplePattern5TextViewTipsLinearLayout4.setVisibility(View.GONE);
								}
							}
							else{
								if(examplePattern5RelativeLayoutPlay2 != null){
									examplePattern5RelativeLayoutPlay2.startAnimation(anmiBottomOut);
									examplePattern5RelativeLayoutPlay2.setVisibility(View.GONE);
								}

							}
						}
						iTextViewStatus = 0;
						displayTips(iTextViewStatus,"",bAnim,BottomIn);
					}
					break;
					case 1:
					{
						if(bAnim && bSeeTips){
							if(BottomIn){
								if(examplePattern5RelativeLayoutPlay != null){
									examplePattern5RelativeLayoutPlay.startAnimation(anmiTopOut);
									examplePattern5RelativeLayoutPlay.setVisibility(View.GONE);
								}
							}
							else{
								if(examplePattern5TextViewTipsLinearLayout4 != null){
									examplePattern5TextViewTipsLinearLayout4.startAnimation(anmiBottomOut);
									examplePattern5TextViewTipsLinearLayout4.setVisibility(View.GONE);
								}
							}
						}
						// Moving forward into stage 4 hides the word row, and moving back from
						// stage 5 hides the final-stage container. In both cases the sentence row
						// is then shown.
						iTextViewStatus = 4;
						displayTips(iTextViewStatus,"",bAnim,BottomIn);
					}
					break;
					default:
						break;
				}
			}

		}
	}

	/**
	 * @param iTipsStatus
	 * @Description: 显示提示
	 */
	public void displayTips(int iTipsStatus,String strText,boolean bAnim,boolean BottomIn){

		if(VeldetroApplication.getInstance().isbPreExampleIsWiki() == false){
			switch(iTipsStatus){
				case 0: {
					//显示发音单词
					if(examplePattern5RelativeLayoutPlay != null){
						if(bAnim){
							if(BottomIn){
								if(anmiBottomIn != null) {
									examplePattern5RelativeLayoutPlay.startAnimation(anmiBottomIn);
								}
							}
							else{
								if(anmiBottomIn != null) {
									examplePattern5RelativeLayoutPlay.startAnimation(anmiTopIn);
								}
							}
						}
						examplePattern5RelativeLayoutPlay.setVisibility(View.VISIBLE);
					}

					// Code 205 is sent every time stage 0 is displayed, so word audio also plays
					// after the initial binding.
					Message messageLogin1 = new Message();
					messageLogin1.what = 205; // 自动播放一次单词
					messageLogin1.obj = problemRecord;
					mHandler.sendMessage(messageLogin1);
				}
				break;
				case 4:{
					if(examplePattern5RelativeLayoutPlay2 != null){
						if(bAnim){
							if(BottomIn){
								if(anmiBottomIn != null) {
									examplePattern5RelativeLayoutPlay2.startAnimation(anmiBottomIn);
								}
							}
							else{
								if(anmiBottomIn != null) {
									examplePattern5RelativeLayoutPlay2.startAnimation(anmiTopIn);
								}
							}
						}
						examplePattern5RelativeLayoutPlay2.setVisibility(View.VISIBLE);
					}
					// Code 206 requests the sentence audio for stage 4.
					Message messageLogin = new Message();
					messageLogin.what = 206; // 自动播放一次句子
					messageLogin.obj = problemRecord;
					mHandler.sendMessage(messageLogin);
				}
				break;
				// The sentence text is built before the image is loaded. Both the sentence text
				// view and the image view are null-checked.
				case 5: { // 第五次提示
					if(examplePattern5TextViewTipsText4 != null){
						examplePattern5TextViewTipsText4.setVisibility(View.VISIBLE);
						String strSentence = problemRecord.getExampleRecord().getStrSentence();
						String strWord = problemRecord.getExampleRecord().getWord_variants();
						//如果单词变形不存在则使用单词本身
						if(TextUtils.isEmpty(strWord)){
							// If the word has no variant form, the base word is used. If that is
							// empty too, an empty string is used so the matching below cannot fail
							// on null.
							strWord = problemRecord.getExampleRecord().getStrWord();
							if(TextUtils.isEmpty(strWord)) {
								strWord = "";
							}
						}

						//匹配单词，高亮句子中的单词
						String strDisplay = strSentence;
						// The full sentence is always displayed. The spans only enlarge and
						// recolor the first case-insensitive match of the word; for example,
						// sentence "The Cat sat" with word "cat" gets index 4, and characters 4 to
						// 7 are enlarged 1.3 times and colored.
						SpannableString msp = new SpannableString(strDisplay);
						// An empty word matches at index 0 with a zero-length span, so nothing is
						// highlighted.
						boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
						if(bParseSuccess){
							int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
							if(iBeginPos >= 0 && iBeginPos < strSentence.length()){
								//放大单词并设置高亮颜色
								msp.setSpan(new RelativeSizeSpan((float) 1.3), iBeginPos, iBeginPos + strWord.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								if (!VeldetroApplication.getInstance().isbUseNightMode()) {
									msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, iBeginPos
											+ strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								} else {
									msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()), iBeginPos, iBeginPos
											+ strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}

							}
						}

						// 设置文本(支持富文本)
						if (!VeldetroApplication.getInstance().isbUseNightMode()) {
							// This is the base color for the unhighlighted text. The
							// ForegroundColorSpan set above overrides it for the matched word.
							examplePattern5TextViewTipsText4.setTextColor(ConstantsUtil
									.exampleSentenceTextColor());
						} else {
							examplePattern5TextViewTipsText4.setTextColor(ConstantsUtil
									.nightDefaultTextColor());
						}

						// Setting the SpannableString keeps the size and color spans. Setting the
						// size of 16 afterwards scales the whole text, and the 1.3 relative span
						// scales with it.
						examplePattern5TextViewTipsText4.setText(msp);

						//设置字体大小
						examplePattern5TextViewTipsText4.setTextSize(16);

						// The listener's body does nothing, but attaching it makes the text view
						// clickable.
						examplePattern5TextViewTipsText4.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if(VeldetroApplication.getInstance().isbPreExampleIsWiki()){
								}
							}
						});
						//点击获取提示按钮时使用动画
						if(bAnim){
							// If the wiki flag is set by this point, the break leaves the switch,
							// which also skips the image, the container and the sentence playback.
							if(VeldetroApplication.getInstance().isbPreExampleIsWiki())
							{
								break;
							}
							if(BottomIn){
								if(anmiBottomIn != null) {
									examplePattern5TextViewTipsText4.startAnimation(anmiBottomIn);
								}
							}
							else{
								if(anmiBottomIn != null) {
									examplePattern5TextViewTipsText4.startAnimation(anmiTopIn);
								}
							}
						}
					}

					if(examplePattern5ImageView4 != null){

						examplePattern5ImageView4.setBackgroundResource(R.drawable.example_wiki_imageview_background);
						// The image is resolved under the "cyvofen/" folder of the path returned
						// by ConstantsUtil.getSDAbsolutePath().
						String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
						// strText first goes through ConstantsUtil.replaceFileFix. If
						// FileUtil.isExist reports no file at "cyvofen/" plus that name, the
						// prefix from ConstantsUtil.getStrPathFromFileName is prepended before the
						// absolute path is built.
						strText = ConstantsUtil.replaceFileFix(strText);
						//使用相对路径
						if(problemRecord != null && problemRecord.getExampleRecord() != null){
							FileUtil fileUtils = new FileUtil();
							// 首先凭借默认路径确定文件是否存在
							String strSDPath = "cyvofen/";
							String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strText);

							if (!fileUtils.isExist(strSDPath + strText)) {// 否则找多层路径
								strText = strPathMultiLayer + strText;
							}
						}
						// The image is loaded at the resolved path, using the screen size fields
						// of the base class.
						ConstantsUtil.setImageViewBigImageInLeftInPortrait(examplePattern5ImageView4, strAbsoultePath + strText,iScreenWidth,iScreenHeight);
					}

					// The container is made visible before its animation starts, so the stage 5
					// views appear even when bAnim is false.
					if(examplePattern5TextViewTipsLinearLayout4 != null){
						examplePattern5TextViewTipsLinearLayout4.setVisibility(View.VISIBLE);
						if(bAnim){
							if(BottomIn){
								if(anmiBottomIn != null) {
									examplePattern5TextViewTipsLinearLayout4.startAnimation(anmiBottomIn);
								}
							}
							else{
								if(anmiBottomIn != null) {
									examplePattern5TextViewTipsLinearLayout4.startAnimation(anmiTopIn);
								}
							}
						}
					}

					// Stage 5 also asks for the sentence audio, the same as stage 4.
					Message messageLogin2 = new Message();
					messageLogin2.what = 206; // 自动播放一次句子
					messageLogin2.obj = problemRecord;
					mHandler.sendMessage(messageLogin2);
				}
				break;
				default:
					break;
			}
		}
	}

	/**
	 * Steps the tip count on problemRecord and redraws with animation, counting the step as a seen
	 * tip. Moving forward below the maximum adds one, and moving forward at the maximum wraps to
	 * 0; for example, with a maximum of 2, counts go 0, 1, 2, 0. Moving back subtracts one. It
	 * returns true in every case except a backward step from 0.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn,boolean bClick){
		if(VeldetroApplication.getInstance().isbPreExampleIsWiki() == false){
			if(problemRecord != null){
				if(problemRecord.getiTipsCount() < problemRecord.getiMaxTipsCount()){
					if(bBottomIn){
						int iNextTipsCount = problemRecord.getiTipsCount() + 1;
						problemRecord.setiTipsCount(iNextTipsCount);
					}
					else{
						// A backward step from 0 returns false before anything changes, and
						// message 221 is not sent either.
						int iNextTipsCount = problemRecord.getiTipsCount() - 1;
						if(iNextTipsCount < 0) return false;
						problemRecord.setiTipsCount(iNextTipsCount);
					}
					refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(),true);
				}
				else if(problemRecord.getiTipsCount() == problemRecord.getiMaxTipsCount()){
					// A backward step from the maximum leaves stage 5 and returns to the previous
					// count.
					if(!bBottomIn){
						int iNextTipsCount = problemRecord.getiTipsCount() - 1;
						problemRecord.setiTipsCount(iNextTipsCount);
						refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(),true);
					}
					// 已取完所有提示时重新从头开始
					else{
						int iNextTipsCount = 0;
						problemRecord.setiTipsCount(iNextTipsCount);
						refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(),true);

					}

				}
			}
			// Code 221 is posted even when problemRecord is null, as long as the wiki preview is
			// not showing and bClick is true.
			if(bClick){
				Message messageLogin = new Message();
				messageLogin.what = 221; //点击底部按钮
				mHandler.sendMessage(messageLogin);
			}

			return true;
		}
		return true;
	}

	/**
	 * Starts the frame animation on the play button for the current stage. The background is
	 * replaced by an animation-list drawable and then cast from getBackground(). The stop before
	 * start makes the animation restart from its first frame. In stage 5, the previous animation
	 * is stopped and the field is left null.
	 */
	@Override
	public void playAnmi(){
		try{

			// Stopping and clearing the previous animation first keeps an old button from
			// animating alongside the new one.
			if(animationDrawable != null){
				animationDrawable.stop();
				animationDrawable = null;
			}
			if(iTextViewStatus == 4){
				if(examplePattern5TextViewSentenceButtonPlay != null){
					examplePattern5TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.sentence_play_anim_portrait);
					animationDrawable = (AnimationDrawable) examplePattern5TextViewSentenceButtonPlay.getBackground();

					if (animationDrawable != null) {
						animationDrawable.stop();
						animationDrawable.start();
					}
				}
			}
			else if(iTextViewStatus == 0){
				if(examplePattern5TextViewSWordButtonPlay != null){
					examplePattern5TextViewSWordButtonPlay.setBackgroundResource(R.drawable.word_play_anim_portrait);
					animationDrawable = (AnimationDrawable) examplePattern5TextViewSWordButtonPlay.getBackground();
					if (animationDrawable != null) {
						animationDrawable.stop();
						animationDrawable.start();
					}
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		catch (OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Stops the current animation and restores both play buttons to their idle images. When
	 * animationDrawable is null, nothing is changed. The field is not cleared here, so a later
	 * call stops the same drawable again.
	 */
	@Override
	public void stopPlayAnim(){
		try{
			if (animationDrawable != null) {
				animationDrawable.stop();
				examplePattern5TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_item_speak_se_portrait);
				examplePattern5TextViewSWordButtonPlay.setBackgroundResource(R.drawable.iph_item_speak_word_portrait);

			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		catch (OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Stops any running animation and sets the stage's play button to the iph_review_item_speak4
	 * image. Stage 0 uses the word button, and stages 4 and 5 use the sentence button.
	 */
	@Override
	public void canPlayNotify() {
		try{
			if(animationDrawable != null){
				animationDrawable.stop();
			}
			if(iTextViewStatus == 0){
				if(examplePattern5TextViewSWordButtonPlay != null){
					examplePattern5TextViewSWordButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4);
				}
			}
			else{
				if(examplePattern5TextViewSentenceButtonPlay != null){
					examplePattern5TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		catch (OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Puts btnZhan back to its normal day or night background after its click listener set the
	 * pressed image.
	 */
	@Override
	public void restoreZhanButtonStatus(){
		try{
			if(btnZhan != null){
				if (!VeldetroApplication.getInstance().isbUseNightMode())
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);
				else
					btnZhan.setBackgroundResource(R.drawable.example_zhan_function_image_portrait_night);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		catch (OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
	}

}
