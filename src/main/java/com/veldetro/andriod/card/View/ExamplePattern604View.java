/*
 * Builds a four-choice question screen from problemRecord: a prompt word, an optional image, up to
 * four answer buttons, a "例" label and an example sentence with the target word highlighted.
 * setLayoutView must run before any other method here, because it binds every view field and
 * creates the image loader and delayed runnable. Each answer tap stores its index in iSelect, then
 * sends message 200 to the inherited mHandler after 100 ms when it equals iAnswer, or message 201
 * at once when it does not. Tips are counted on the record: refreshStudyTips moves iTipsCount,
 * refreshTipsStatus redraws from that count, and displayTips swaps the image for the sentence when
 * the count reaches the maximum. playAnmi and stopPlayAnim share animationDrawable to start and
 * reset the speaker button animation.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.image.CardImageLoader;

  public class ExamplePattern604View extends ExamplePatternView {

	  /**
	   * Created on the first setLayoutView call from the screen size and contextView, then reused
	   * by later calls.
	   */
	  public CardImageLoader CardImageLoader1;
		public TextView examplePattern604TextView; //题面 
		public MyExampleImageView examplePattern604TextView4; //图片
		public LinearLayout examplePattern604TextView4LinearLayout;
		public TextView btn1;
		public TextView btn2;
		public TextView btn3;
		public TextView btn4;
		public Button btnGetTipsTip;
		/**
		 * Set by playAnmi from the play button background, and stopped by both playAnmi and
		 * stopPlayAnim; it stays null until playAnmi finds a button.
		 */
		private AnimationDrawable animationDrawable;
		public Button examplePattern604TextViewSentenceButtonPlay; //句子朗读 
		public LinearLayout linearGetTips; //获取提示 
		public LinearLayout examplePattern604TextViewTipsLinearLayout;
		public TextView examplePattern604TextViewTipsLabel;
		public TextView examplePattern604TextViewTipsText;
		/**
		 * Built once, on the first setLayoutView call, so every correct-answer tap posts the same
		 * instance. When it runs it sends message 200 to mHandler.
		 */
		private Runnable  mRunnable1 = null; 
		
		/**
		 * Display state written by refreshTipsStatus: 0 when the image is shown at tip count zero,
		 * and 4 once the sentence replaces the image. The play button sends 206 for 4 or 5 and 205
		 * for any other value.
		 */
		public int iTextViewStatus = 0;
		
		public String strSelectAnswer = "";
		
		/**
		 * Index (0 to 3) of the last tapped answer button. doerror reads it to pick the button
		 * that gets the error background. Any other value makes doerror change nothing.
		 */
		public int iSelect = 0;
		
		/**
		 * Context passed to whichever constructor ran; setLayoutView uses it to build
		 * CardImageLoader1.
		 */
		public Context contextView;
		
	/**
	 * Each constructor only forwards to the superclass and keeps the context. No views are bound
	 * until setLayoutView runs.
	 */
	public ExamplePattern604View(Context context) {
		super(context);
		contextView = context;
	}

	public ExamplePattern604View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}
	
	public ExamplePattern604View(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		contextView = context;
	}
	
	/**
	 * Binds and fills every view under layoutRoot from problemRecord, picking day or night
	 * resources for each one. problemRecord, its example record and its answer list are
	 * dereferenced without null checks at several steps, so they must be set before this call.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void setLayoutView(View layoutRoot){
		
		// Drawable loading sits in a try that also catches OutOfMemoryError, so a failed decode is
		// only logged and the rest of the layout is still built.
		try{
			if(VeldetroApplication.getInstance().isbUseNightMode()){
				layoutRoot.setBackgroundResource(R.color.night_background);
			}else{
				layoutRoot.setBackgroundResource(R.drawable.example_background);
			}
			
		}
		catch (Exception eApp)
		{
			eApp.printStackTrace();
		}
		catch(OutOfMemoryError Error)
		{
			Error.printStackTrace();
		}
		
		// Only created when missing, so calling setLayoutView again keeps the existing loader.
		if(this.CardImageLoader1 == null){
			this.CardImageLoader1 = new CardImageLoader(iScreenWidth,iScreenHeight,this.contextView);
		}
		
		// Kept in a field so the same runnable object is posted on every correct tap.
		if(mRunnable1 == null){
			mRunnable1 = new Runnable () {
		        public void run() {
		        	
		            Message messageLogin = new Message(); 
					messageLogin.what = 200;
						
					mHandler.sendMessage(messageLogin);
		        }    
			};
		}
		
		examplePattern604TextView = (TextView)layoutRoot.findViewById(R.id.ExamplePattern604TextView); //题面 
		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			examplePattern604TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
		}
		else{
			examplePattern604TextView.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
		
		examplePattern604TextView.setTextSize(24f);
		// Prompt text comes straight from the example record's word, with no empty check.
		examplePattern604TextView.setText(this.problemRecord.getExampleRecord().getStrWord());
		
		// Absolute directory that the normalised relative image path is appended to before
		// loading.
		String strDirectory = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
		
		//题面给图
		examplePattern604TextView4 = (MyExampleImageView)layoutRoot.findViewById(R.id.ExamplePattern604TextView4); //图片
		
		// The image block is skipped when the layout has no such view; the other views are still
		// bound.
		if(examplePattern604TextView4 != null){
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				examplePattern604TextView4.setBackgroundResource(R.drawable.example_mini_image_background);
			}
			else{
				examplePattern604TextView4.setBackgroundResource(R.drawable.example_mini_image_background_night);
			}
			examplePattern604TextView4.setAlpha(255);
			examplePattern604TextView4.setiImageTag(0);
			examplePattern604TextView4.init();
			// The image view receives the same mHandler that the buttons send to.
			examplePattern604TextView4.setHandler2(mHandler);
			
			String strImagePath0 = "";
			// The image path is normalised first. If the file does not exist under "cyvofen/",
			// the directory derived from the file name is put in front. Either way, the result is
			// loaded relative to strDirectory.
			if(this.problemRecord != null && 
					this.problemRecord != null && 
					this.problemRecord.getExampleRecord() != null){
				
				strImagePath0 = this.problemRecord.getExampleRecord().getStrImagePath();
				strImagePath0 = ConstantsUtil.replaceFileFix(strImagePath0);
				
				if(this.problemRecord != null && this.problemRecord.getExampleRecord() != null){
					FileUtil fileUtils = new FileUtil();
					
					String strSDPath = "cyvofen/";
					// The existence check uses the relative path under "cyvofen/", not
					// strDirectory. Only a path that fails this check gets the prefix from
					// getStrPathFromFileName.
					boolean bResult = fileUtils.isExist(strSDPath + strImagePath0);
					
					if(!bResult){
						String strPath = ConstantsUtil.getStrPathFromFileName(strImagePath0);
						strImagePath0 = strPath + strImagePath0;
				    }
				}
				
				// The image is only requested when the example record exists; otherwise the view
				// keeps just its background.
				CardImageLoader1.DisplayImage(strDirectory + strImagePath0, examplePattern604TextView4, 0.3f, 0.5f, false);
			}
		}
		
		examplePattern604TextView4LinearLayout = (LinearLayout)layoutRoot.findViewById(R.id.ExamplePattern604TextView4LinearLayout);
		
		btn1 = (TextView)layoutRoot.findViewById(R.id.ExamplePattern604Button1);
		btn1.setTextSize(18f);
		// A button is only shown when the list has an entry at its index. For a list of two
		// answers, btn1 and btn2 get text while btn3 and btn4 are GONE. Hidden buttons are still
		// styled and given listeners.
		if(this.problemRecord.getStrSelectAnswerList().size() > 0){
			btn1.setText(this.problemRecord.getStrSelectAnswerList().get(0));
		}else{
			btn1.setVisibility(View.GONE);
		}
		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			btn1.setBackgroundResource(R.drawable.example_btn_background);
			btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		}
		else{
			btn1.setBackgroundResource(R.drawable.example_btn_background_night);
			btn1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}
		// Stores choice 0 and highlights the text before comparing with iAnswer. The highlight
		// stays in place; doright and doerror later change only backgrounds and text.
		btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	if(problemRecord != null){
            		iSelect = 0;
            		
            		if(!VeldetroApplication.getInstance().isbUseNightMode())
            		{
            			btn1.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
            		}
            		else
            		{
            			btn1.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
            		}
            		
            		// A match posts mRunnable1, which sends 200 after 100 ms; a mismatch sends 201
            		// at once. Tapping several times posts the runnable once per tap.
            		if(problemRecord != null && problemRecord.iAnswer == 0){
            			mHandler.postDelayed(mRunnable1, 100);
            		}
            		else{
	      				Message messageLogin = new Message(); 
	      				messageLogin.what = 201;
	      					
	      				mHandler.sendMessage(messageLogin);
            		}
            	}
			}
		});
		
		// Same flow as btn1, for the answer at list index 1.
		btn2 = (TextView)layoutRoot.findViewById(R.id.ExamplePattern604Button2);
		btn2.setTextSize(18f);
		if(this.problemRecord.getStrSelectAnswerList().size() > 1){
			btn2.setText(this.problemRecord.getStrSelectAnswerList().get(1));
		}else{
			btn2.setVisibility(View.GONE);
		}
		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			btn2.setBackgroundResource(R.drawable.example_btn_background);
			btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		}
		else{
			btn2.setBackgroundResource(R.drawable.example_btn_background_night);
			btn2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}
		// Stores choice 1; a match with iAnswer 1 posts the delayed runnable, otherwise 201 is
		// sent.
		btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	if(problemRecord != null){
            		iSelect = 1;
            		
            		if(!VeldetroApplication.getInstance().isbUseNightMode())
            		{
            			btn2.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
            		}
            		else
            		{
            			btn2.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
            		}
            		
            		if(problemRecord != null && problemRecord.iAnswer == 1){
            			mHandler.postDelayed(mRunnable1, 100);
            		}
            		else{
	      				Message messageLogin = new Message(); 
	      				messageLogin.what = 201;
	      					
	      				mHandler.sendMessage(messageLogin);
            		}
            	}
			}
		});
		
		// Same flow as btn1, for the answer at list index 2.
		btn3 = (TextView)layoutRoot.findViewById(R.id.ExamplePattern604Button3);
		btn3.setTextSize(18f);
		if(this.problemRecord.getStrSelectAnswerList().size() > 2){
			btn3.setText(this.problemRecord.getStrSelectAnswerList().get(2));
		}else{
			btn3.setVisibility(View.GONE);
		}
		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			btn3.setBackgroundResource(R.drawable.example_btn_background);
			btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		}
		else{
			btn3.setBackgroundResource(R.drawable.example_btn_background_night);
			btn3.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}
		// Stores choice 2 and compares it with iAnswer 2.
		btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	if(problemRecord != null){
            		iSelect = 2;
            		
            		if(!VeldetroApplication.getInstance().isbUseNightMode())
            		{
            			btn3.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
            		}
            		else
            		{
            			btn3.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
            		}
            		
            		if(problemRecord != null && problemRecord.iAnswer == 2){
            			mHandler.postDelayed(mRunnable1, 100);
            		}
            		else{
	      				Message messageLogin = new Message(); 
	      				messageLogin.what = 201;
	      					
	      				mHandler.sendMessage(messageLogin);
            		}
            	}
			}
		});
		
		// Same flow as btn1, for the answer at list index 3.
		btn4 = (TextView)layoutRoot.findViewById(R.id.ExamplePattern604Button4);
		btn4.setTextSize(18f);
		if(this.problemRecord.getStrSelectAnswerList().size() > 3){
			btn4.setText(this.problemRecord.getStrSelectAnswerList().get(3));
		}
		else{
			btn4.setVisibility(View.GONE);
		}
		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			btn4.setBackgroundResource(R.drawable.example_btn_background);
			btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		}
		else{
			btn4.setBackgroundResource(R.drawable.example_btn_background_night);
			btn4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		}
		// Stores choice 3 and compares it with iAnswer 3.
		btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	if(problemRecord != null){
            		iSelect = 3;
            		
            		if(!VeldetroApplication.getInstance().isbUseNightMode())
            		{
            			btn4.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
            		}
            		else
            		{
            			btn4.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
            		}
            		
            		if(problemRecord != null && problemRecord.iAnswer == 3){
            			mHandler.postDelayed(mRunnable1, 100);
            		}
            		else{
	      				Message messageLogin = new Message(); 
	      				messageLogin.what = 201;
	      					
	      				mHandler.sendMessage(messageLogin);
            		}
            	}
			}
		});
		
		// Read-aloud button; its speaker background is later swapped by playAnmi and restored by
		// stopPlayAnim.
		examplePattern604TextViewSentenceButtonPlay = (Button)layoutRoot.findViewById(R.id.ExamplePattern604TextViewSentenceButtonPlay); //句子朗读 
		if(null != examplePattern604TextViewSentenceButtonPlay)
		{
			try
			{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					examplePattern604TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
				}
				else{
					examplePattern604TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				}
			}
			catch (Exception eApp)
			{
				eApp.printStackTrace();
			}
			catch(OutOfMemoryError Error)
			{
				Error.printStackTrace();
			}
						
			examplePattern604TextViewSentenceButtonPlay.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	
	            	// Does nothing in wiki mode. Otherwise it asks the handler for 206 when
	            	// iTextViewStatus is 4 or 5 and 205 for any other status; both messages carry the
	            	// record.
	            	if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
		            	if(iTextViewStatus == 4 || iTextViewStatus == 5){
		            		Message messageLogin = new Message(); 
		      					
		            		messageLogin.what = 206;
		            		messageLogin.obj = problemRecord;

							mHandler.sendMessage(messageLogin);
		            	}
		            	else{
		            		Message messageLogin = new Message(); 
	      					
		            		messageLogin.what = 205;
		            		messageLogin.obj = problemRecord;

							mHandler.sendMessage(messageLogin);
		            	}
	            	}
				}
			});
		}
		
		// The tips area and the counter button below both call refreshStudyTips(true, true): one
		// tip forward, followed by message 221.
		linearGetTips = (LinearLayout)layoutRoot.findViewById(R.id.ExampleGetTipsFunctionButton); //获取提示
		
		if(linearGetTips != null)
		{
			try
			{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
				}
				else{
					linearGetTips.setBackgroundResource(R.drawable.example_gettips_function_image_night);
				}
			}
			catch (Exception eApp)
			{
				eApp.printStackTrace();
			}
			catch(OutOfMemoryError Error)
			{
				Error.printStackTrace();
			}
			
			linearGetTips.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	
	            	refreshStudyTips(true,true);
				}
			});
		}
		
		
		btnGetTipsTip = (Button)layoutRoot.findViewById(R.id.ExampleGetTipsFunctionButtonTips); //获取提示
		
		if(btnGetTipsTip != null)
		{
			try
			{
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips);
				}
				else
				{
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night);
				}
			}
			catch (Exception eApp)
			{
				eApp.printStackTrace();
			}
			catch(OutOfMemoryError Error)
			{
				Error.printStackTrace();
			}
			
			// Text is set later by refreshTipsStatus to the number of remaining tips.
			btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
			btnGetTipsTip.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	
	            	refreshStudyTips(true,true);
				}
			});
		}
		
		// This layout is looked up on the view itself, not on layoutRoot. In day mode a press
		// swaps linearGetTips to its pressed background, and release restores it. Release also
		// calls refreshStudyTips, but only when linearGetTips exists.
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
		layout.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

		            if(!VeldetroApplication.getInstance().isbUseNightMode())
		            {
		            	if(linearGetTips != null){
		            		linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image2);
		            	}
		            }
		            
		        } 
				else if(event.getAction() == MotionEvent.ACTION_UP){
					
					if(linearGetTips != null){
						
						if(!VeldetroApplication.getInstance().isbUseNightMode())
			            {
							linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
			            }
						
						refreshStudyTips(true,true);
						
					}
					
				}

				// Returning true for every action, including ACTION_DOWN, keeps the later events
				// of the gesture, such as ACTION_UP, coming to this listener.
				return true;
			
			}
			
		});
		
		
		examplePattern604TextViewTipsLinearLayout = (LinearLayout)layoutRoot.findViewById(R.id.ExamplePattern604TextViewTipsLinearLayout);
		
		examplePattern604TextViewTipsLabel = (TextView)layoutRoot.findViewById(R.id.ExamplePattern604TextViewTipsLabel);
		
		examplePattern604TextViewTipsLabel.setTextSize(14f);
		examplePattern604TextViewTipsLabel.setText("例");
		
		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			examplePattern604TextViewTipsLabel.setTextColor(ConstantsUtil.examplePreWordTextColor());
			examplePattern604TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
		}
		else{
			examplePattern604TextViewTipsLabel.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			examplePattern604TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
		}
		examplePattern604TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// Sentence view; its text and highlight spans are built below.
		examplePattern604TextViewTipsText = (TextView)layoutRoot.findViewById(R.id.ExamplePattern604TextViewTipsText);
		
		examplePattern604TextViewTipsText.setTextSize(18f);
		
		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			examplePattern604TextViewTipsText.setTextColor(ConstantsUtil.exampleWordTextColor());
		}
		else{
			examplePattern604TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
		examplePattern604TextViewTipsText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		
		// The word to highlight is taken in order from word_variants, then from the record's word,
		// then "". With "", no span is set.
		String strText = this.problemRecord.getExampleRecord().getStrSentence();
		
		String strWord = this.problemRecord.getExampleRecord().getWord_variants();
		
		if(TextUtils.isEmpty(strWord)){
			strWord = this.problemRecord.getExampleRecord().getStrWord();
			
			if(TextUtils.isEmpty(strWord)){
				strWord = "";
			}
		}
		
		String str = strText;
		
		SpannableString msp = new SpannableString(str);
		
		// an empty word would give a zero-length exclusive span, which is rejected
		boolean bParseSuccess = strWord.length() > 0 && strText.toLowerCase().contains(strWord.toLowerCase());
		if(bParseSuccess){
			// The first case-insensitive match is highlighted. For example, sentence "The Cat sat"
			// with word "cat" gives iBeginPos 4, so characters 4 to 7 get a 1.3x size and the
			// highlight colour. The original casing of the sentence is kept.
			int iBeginPos = strText.toLowerCase().indexOf(strWord.toLowerCase());
			
			// The span end is iBeginPos plus the word length, so both bounds stay inside the
			// sentence when the lowercase forms keep their lengths.
			if(iBeginPos >= 0 && iBeginPos < strText.length()){
				msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, iBeginPos + strWord.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		
		examplePattern604TextViewTipsText.setMovementMethod(LinkMovementMethod.getInstance());
		// This colour replaces the one set earlier on the same view; only this second colour
		// applies.
		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			examplePattern604TextViewTipsText.setTextColor(ConstantsUtil.exampleSentenceTextColor());
		}
		else{
			examplePattern604TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
		examplePattern604TextViewTipsText.setText(msp);
		
		// The first draw uses the stored tip count with no animation, and bSeeTips false keeps
		// this call from reporting a tip to ExamPatternManager. At count 0 it also sends 205.
		refreshTipsStatus(false,true,false);
	}

	
	/**
	 * Marks the correct button, chosen by iAnswer and not by iSelect, with the "right" background
	 * and colour. It clears the text of the other three buttons, so only the correct answer stays
	 * readable. An iAnswer outside 0 to 3 matches no case and changes nothing.
	 */
	@Override
	public void doright()
	{
		try
		{
			switch(this.problemRecord.iAnswer) {
		
				case 0:
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						btn1.setBackgroundResource(R.drawable.example_btn_background_right);
						btn1.setTextColor(ConstantsUtil.indexTextColor());
					}
					else{
						btn1.setBackgroundResource(R.drawable.example_btn_background_right_night);
						btn1.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
					}
					
					btn2.setText("");
					btn3.setText("");
					btn4.setText("");
					break;
				case 1:
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						btn2.setBackgroundResource(R.drawable.example_btn_background_right);
						btn2.setTextColor(ConstantsUtil.indexTextColor());
					}
					else{
						btn2.setBackgroundResource(R.drawable.example_btn_background_right_night);
						btn2.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
					}
					
					btn1.setText("");
					btn3.setText("");
					btn4.setText("");
					break;
				case 2:
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						btn3.setBackgroundResource(R.drawable.example_btn_background_right);
						btn3.setTextColor(ConstantsUtil.indexTextColor());
					}
					else{
						btn3.setBackgroundResource(R.drawable.example_btn_background_right_night);
						btn3.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
					}
					
					btn2.setText("");
					btn1.setText("");
					btn4.setText("");
					break;
				case 3:
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						btn4.setBackgroundResource(R.drawable.example_btn_background_right);
						btn4.setTextColor(ConstantsUtil.indexTextColor());
					}
					else{
						btn4.setBackgroundResource(R.drawable.example_btn_background_right_night);
						btn4.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
					}
					
					btn2.setText("");
					btn3.setText("");
					btn1.setText("");
					break;
			}
		}
		catch (Exception eApp)
		{
			eApp.printStackTrace();
		}
		catch(OutOfMemoryError Error)
		{
			Error.printStackTrace();
		}
	}

	/**
	 * Gives the error background to the button last tapped (iSelect). Its text and the other
	 * buttons stay unchanged, so a later doright can still mark the correct one.
	 */
	@Override
	public void doerror()
	{
		try
		{
			switch(iSelect){
				case 0:
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						btn1.setBackgroundResource(R.drawable.example_btn_background_error);
					}
					else{
						btn1.setBackgroundResource(R.drawable.example_btn_background_error_night);
					}
					break;
				case 1:
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						btn2.setBackgroundResource(R.drawable.example_btn_background_error);
					}
					else{
						btn2.setBackgroundResource(R.drawable.example_btn_background_error_night);
					}
					break;
				case 2:
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						btn3.setBackgroundResource(R.drawable.example_btn_background_error);
					}
					else{
						btn3.setBackgroundResource(R.drawable.example_btn_background_error_night);
					}
					break;
				case 3:
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						btn4.setBackgroundResource(R.drawable.example_btn_background_error);
					}
					else{
						btn4.setBackgroundResource(R.drawable.example_btn_background_error_night);
					}
					break;
			}
		}
		catch (Exception eApp)
		{
			eApp.printStackTrace();
		}
		catch(OutOfMemoryError Error)
		{
			Error.printStackTrace();
		}
	}
	
	/**
	 * Moves the tip count one step and returns whether tips may be shown. bBottomIn true means
	 * forward and false means back; bClick adds message 221 at the end. In wiki mode it returns
	 * true and changes nothing. When the app asks for the user tips display and bDisplayUserTips
	 * is set, it returns false without touching the count or sending 221.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn,boolean bClick){
		
		boolean bSeeTips = true;
		
		if(VeldetroApplication.getInstance().isbPreExampleIsWiki()){
			bSeeTips = true;
		}else{
			if(VeldetroApplication.getInstance().bNeedDisplayTips && bDisplayUserTips == true){
				bSeeTips = false;
			}
			else{
			
				bSeeTips = true;

				if(this.problemRecord != null){
					// Below the maximum, forward adds one and back subtracts one. For example,
					// count 1 with max 3 goes to 2 forward or 0 back. Going back from 0 returns
					// false at once, with no redraw and no 221.
					if(this.problemRecord.getiTipsCount() < this.problemRecord.getiMaxTipsCount()){
						if(bBottomIn){
							this.problemRecord.setiTipsCount(this.problemRecord.getiTipsCount() + 1);
						}
						else{
							int iNextTipsCount = this.problemRecord.getiTipsCount() - 1;
							if(iNextTipsCount < 0){
								return false;
							}
							else{
								this.problemRecord.setiTipsCount(iNextTipsCount);
							}
						}
						
						refreshTipsStatus(true,bBottomIn,true);
						bSeeTips = true;
					}
					else{
						// At the maximum, forward wraps to 0 and back steps down, clamped at 0.
						// With max 3, count 3 becomes 0 or 2. A count above the maximum matches
						// neither branch and is left as it is.
						if(this.problemRecord.getiTipsCount() == this.problemRecord.getiMaxTipsCount()){
							
							if(bBottomIn){
								this.problemRecord.setiTipsCount(0);
								refreshTipsStatus(true,bBottomIn,true);
								bSeeTips = true;
							}else{
								int iNextTipsCount = this.problemRecord.getiTipsCount() - 1;
								if(iNextTipsCount < 0){
									iNextTipsCount = 0;
								}
								this.problemRecord.setiTipsCount(iNextTipsCount);
								refreshTipsStatus(true,bBottomIn,true);
								bSeeTips = true;
							}
						}
					}
				}

				// A record with no tips returns false even though the count branch above has
				// already run.
				if(this.problemRecord.getiMaxTipsCount() == 0){
					bSeeTips = false;
				}
			
				// Sent after any count change, so whatever handles 221 sees the updated count.
				if(bClick){
					Message messageLogin = new Message(); 
					
					messageLogin.what = 221;
					
					mHandler.sendMessage(messageLogin);
				}
			
			}
		}
		
		return bSeeTips;
		
	}
	
	/**
	 * Redraws the tip area from iTipsCount and iMaxTipsCount. bAnim enables the animations,
	 * BottomIn picks their direction, and bSeeTips both reports the tip to ExamPatternManager and
	 * gates the animations and view swaps. Does nothing in wiki mode.
	 */
	public void refreshTipsStatus(boolean bAnim,boolean BottomIn,boolean bSeeTips){
		
		String strText = "";
		
		if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
			int iTipsCount = this.problemRecord.getiTipsCount();
			int iMaxTipsCount = this.problemRecord.getiMaxTipsCount();
			
			if(bSeeTips){
				ExamPatternManager.getInstance().doExampleSeeTips();
			}
			
			// Once every tip is used, the counter button is hidden. The image is replaced by the
			// sentence only when the sentence is non-empty and both bAnim and bSeeTips are true.
			// The first draw from setLayoutView passes false for both, so at the maximum it only
			// hides the counter.
			if(iTipsCount == iMaxTipsCount){
				
				if(btnGetTipsTip != null){
					btnGetTipsTip.setVisibility(View.GONE);
				}
					
				strText = this.problemRecord.getExampleRecord().getStrSentence();
					
				if(!TextUtils.isEmpty(strText) && bAnim && bSeeTips){
					// With BottomIn true the image leaves through anmiTopOut, and displayTips
					// brings the sentence in from the bottom. With BottomIn false the directions
					// are reversed.
					if(BottomIn){
						
						examplePattern604TextView4LinearLayout.startAnimation(anmiTopOut);
						
					}else{
						
						examplePattern604TextView4LinearLayout.startAnimation(anmiBottomOut);
						
					}
					
					examplePattern604TextView4LinearLayout.setVisibility(View.GONE);
					
					// 4: the example sentence is shown instead of the image
					iTextViewStatus = 4;
					
					displayTips(iTextViewStatus,strText,bAnim,BottomIn);
				}
			}
			else{
				
				// The counter shows the tips left. For example, max 3 with count 1 shows "2". The
				// count can exceed the maximum, which gives a negative number.
				strText = String.format("%d", iMaxTipsCount - iTipsCount);
				
				if(btnGetTipsTip != null){
					btnGetTipsTip.setText(strText);
					// The counter stays hidden once the record says all tips are finished, even
					// though its text is still updated.
					if(!this.problemRecord.isbUseAllTipSFinish()){
						btnGetTipsTip.setVisibility(View.VISIBLE);
					}else{
						btnGetTipsTip.setVisibility(View.GONE);
					}
				}	
				
				// Only count 0 redraws the views; counts between 1 and max−1 update the counter
				// alone.
				switch(iTipsCount){
				case 0:
					// The sentence area only slides out and hides when animated. An unanimated
					// call leaves its visibility as it is.
					if(bAnim && bSeeTips){
						if(BottomIn){
								
							examplePattern604TextViewTipsLinearLayout.startAnimation(anmiTopOut);
							examplePattern604TextViewTipsLinearLayout.setVisibility(View.GONE);
								
						}else{
								
							examplePattern604TextViewTipsLinearLayout.startAnimation(anmiBottomOut);
							examplePattern604TextViewTipsLinearLayout.setVisibility(View.GONE);
								
						}		
					}
						
					iTextViewStatus = 0;
						
					if(bAnim && bSeeTips){
						if(BottomIn){
							examplePattern604TextView4LinearLayout.startAnimation(anmiBottomIn);
						}
						else{
							examplePattern604TextView4LinearLayout.startAnimation(anmiTopIn);
						}
					}
					
					// The image area is made visible even without animation, so the first draw at
					// count 0 shows the image.
					if(examplePattern604TextView4LinearLayout != null){
						examplePattern604TextView4LinearLayout.setVisibility(View.VISIBLE);
					}
					
					Message messageLogin = new Message(); 
	      					
            		// Sent on every count-0 redraw, including the unanimated one made from
            		// setLayoutView.
            		messageLogin.what = 205;
            		messageLogin.obj = problemRecord;

					mHandler.sendMessage(messageLogin);
						
					return;
				default:
					break;
				}
			}
		
		}
		
	}
	
	/**
	 * Only status 4 is handled: the image is hidden and the sentence area is shown. With bAnim,
	 * message 206 is sent with the record and the area slides in from the side chosen by BottomIn.
	 * Other statuses and wiki mode do nothing.
	 */
	public void displayTips(int iTipsStatus,String strText,boolean bAnim,boolean BottomIn){
		
		if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
			
			switch(iTipsStatus){
			case 4:
						
				if(examplePattern604TextView4LinearLayout != null){
					examplePattern604TextView4LinearLayout.setVisibility(View.GONE);
				}
				
				if(examplePattern604TextViewTipsText != null && bAnim){
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
					Message messageLogin = new Message(); 
					
						messageLogin.what = 206;
						messageLogin.obj = problemRecord;

						mHandler.sendMessage(messageLogin);
					}
				}
					
				if(examplePattern604TextViewTipsLinearLayout != null){
					examplePattern604TextViewTipsLinearLayout.setVisibility(View.VISIBLE);
						
					if(bAnim){
						if(BottomIn){
								
							if(anmiBottomIn != null){
									
								examplePattern604TextViewTipsLinearLayout.startAnimation(anmiBottomIn);
									
							}
								
						}else{
								
							if(anmiBottomIn != null){
									
								examplePattern604TextViewTipsLinearLayout.startAnimation(anmiTopIn);
									
							}
								
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Puts the speaker frame-animation drawable on the play button and starts it. Any drawable
	 * left over from an earlier call is stopped first. The new background is cast to
	 * AnimationDrawable, so a background of another type throws, and the outer catch only logs it.
	 */
	@Override
	public void playAnmi(){
		
		try
		{
			if(null != this.examplePattern604TextViewSentenceButtonPlay)
			{
				try
				{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						this.examplePattern604TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
					}
					else{
						this.examplePattern604TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_night);
					}
				}
				catch (Exception eApp)
				{
					eApp.printStackTrace();
				}
				catch(OutOfMemoryError Error)
				{
					Error.printStackTrace();
				}
				
				// The old reference is stopped and cleared before the new background is read, so
				// the field never points at a drawable that is no longer on the button.
				if(null != animationDrawable)
				{
					animationDrawable.stop();
					animationDrawable = null;
				}
				
				animationDrawable = (AnimationDrawable) this.examplePattern604TextViewSentenceButtonPlay.getBackground();
				
				if(null != animationDrawable)
				{
					// Stopping right before starting makes a drawable that is already running
					// begin again from its first frame.
					animationDrawable.stop();
					animationDrawable.start();
				}
			}
		}
		catch (Exception eApp)
		{
			eApp.printStackTrace();
		}
		catch(OutOfMemoryError Error)
		{
			Error.printStackTrace();
			
			System.gc();
		}
	}
	
	/**
	 * Only acts after playAnmi has stored a drawable. It stops the animation and puts back the
	 * static speaker background for the current day or night mode. The field is not cleared, so
	 * later calls stop and reset the button again.
	 */
	@Override
	public void stopPlayAnim()
	{
		try
		{
			if(null != this.animationDrawable)
			{
				animationDrawable.stop();
				
				try
				{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						this.examplePattern604TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
					}
					else{
						this.examplePattern604TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
					}
				}
				catch (Exception eApp)
				{
					eApp.printStackTrace();
				}
				catch(OutOfMemoryError Error)
				{
					Error.printStackTrace();
				}
			}
		}
		catch (Exception eApp)
		{
			eApp.printStackTrace();
		}
		catch(OutOfMemoryError Error)
		{
			Error.printStackTrace();
			
			System.gc();
		}
	}
  }
