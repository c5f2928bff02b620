/*
 * A four-choice quiz card that shows a word and steps the learner through tips: a root split, a
 * deformation image, the English meaning, and an example sentence with its picture. setLayoutView
 * binds the widgets from an inflated view, wires their listeners and derives the display flags
 * from the inherited problemRecord. It then calls refreshTipsStatus with the stored tip index.
 * Taps and tip changes are reported through numbered messages on the inherited mHandler.
 * refreshStudyTips moves the tip index stored in problemRecord. refreshTipsStatus maps that index
 * to a display state, and displayTips or the two posted runnables render it. setLayoutView must
 * run first, because every other method reads the widget fields it assigns.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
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
 * Extends ExamplePatternView and uses its problemRecord, mHandler, animations (anmiTopIn,
 * anmiBottomIn, anmiTopOut, anmiBottomOut, anmiEnter, anmiReduce), screen sizes and tip-display
 * flags. Most work is skipped while the application's isbPreExampleIsWiki() flag is true.
 */
public class ExamplePattern2View extends ExamplePatternView {

	/**
	 * Set by playAnmi from the play button's background so that stopPlayAnim and canPlayNotify can
	 * later stop the same frame animation.
	 */
	private AnimationDrawable animationDrawable;
	
	/**
	 * The four choice views are matched by position to indexes 0 to 3, the same indexes used by
	 * iSelect and by problemRecord.iAnswer.
	 */
	public TextView btn1;
	public TextView btn2;
	public TextView btn3;
	public TextView btn4;
	
	public Button examplePattern2TextViewSentenceButtonPlay;
	public LinearLayout examplePattern2TextViewTipsLinearLayout;
	public RelativeLayout examplePattern2TextViewTipsLinearLayout2;
	public LinearLayout examplePattern2TextViewTipsLinearLayout3;
	public LinearLayout examplePattern2TextViewTipsLinearLayout4;
    public TextView examplePattern2TextViewTipsLabel;
    public TextView examplePattern2TextViewTipsText;
    public TextView examplePattern2TextViewTipsText4;
    public TextView examplePattern2TextView;
    public MyExampleImageView examplePattern2ImageView1;
    public MyExampleImageView examplePattern2ImageView4;
    public Button btnZhan;
    
    public TextView examplePattern2extViewTipsLabel2;
    public TextView examplePattern2extViewTipsLabel2Mark;
    
    /**
     * Built once in setLayoutView. It draws the joined root text at once, sets bEythmAnmi and
     * posts mRunnable3 100 ms later, so the split display follows the joined one.
     */
    private Runnable mRunnable1;
    /**
     * Sends message 353 or 205 depending on bEythmAnmi, then rebuilds the split root row through
     * produceWordEythmAnmi.
     */
    private Runnable mRunnable3;
    
    /**
     * Copied from problemRecord in setLayoutView. When true, tip indexes 0 and 1 show the root
     * split (state 7), and stepping backwards never goes below index 1.
     */
    public boolean bDisplayEtymaAnmi = false;
    /**
     * Only ever set to true, in setLayoutView. That happens when the root display is off and the
     * record has a deformation image path; tip 0 then shows state 6 instead of the bare word.
     */
    public boolean bDisplayDeformationImage = false;
    /**
     * True when the record has a non-empty English meaning. It decides whether the last tip shows
     * the meaning (state 2) or the sentence with its image (state 5).
     */
    public boolean bHaveEE = false;
    
    /**
     * Read by state 7 in displayTips. False draws the joined root text directly; true hands
     * drawing to the posted runnables.
     */
    private boolean bFirstWordDisplayFinish = false;  //切换单词例句用
    private boolean bClickEvent = false;
    /**
     * Toggled by taps on the root area. It decides whether mRunnable3 sends 353 or 205, whether
     * the "+" separators are visible and which colour the root meaning gets.
     */
    private boolean bEythmAnmi = false;  //动画切换用
    /**
     * One-shot flag. When set, the next state-7 display after the first word posts mRunnable1 and
     * clears the flag; otherwise only mRunnable3 is posted.
     */
    private boolean bNeedRunnable1 = false;
    
    public LinearLayout linearGetTips;
	public Button btnGetTipsTip;
	
	/**
	 * Once true, the mark label shows the word and its deformation description. It is set by
	 * tapping the label, or in state 6 when the image setter returns true.
	 */
	public boolean bSelectTextViewTipsLabelMark = false;
	
	/**
	 * Font size for the root pieces. produceWordEythm recomputes it and produceWordEythmAnmi reads
	 * it, so the split row uses whatever size the last fit produced, starting at 22.
	 */
	private float ftTextSize = 22.0f;
	
	/**
	 * Index of the choice tapped last. doerror reads it to decide which button gets the error
	 * background.
	 */
	public int iSelect = 0;
	public int iTextViewStatus = 0;  //0: word; 2: English meaning; 5: sentence and image; 6: deformation image; 7: etyma
	
	/**
	 * Kept so that child TextViews and layouts can be created later, and so the network status can
	 * be checked before a download.
	 */
	public Context contextView;
	
	/**
	 * Each constructor stores the context in contextView because methods called after construction
	 * build views and check connectivity with it.
	 */
	public ExamplePattern2View(Context context) {
		super(context);
		contextView=context;
	}

	public ExamplePattern2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView=context;
	}

	public ExamplePattern2View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		contextView=context;
	}

	/**
	 * Expects problemRecord to be set before the call. Steps run in order: background, choices,
	 * function buttons, tip widgets, runnables, the fitted word, then the flags that
	 * refreshTipsStatus depends on.
	 */
	@Override
	public void setLayoutView(View view){
		
		// The background depends on night mode. An OutOfMemoryError while decoding is caught, so
		// the view keeps its previous background instead of crashing.
		try{
        	if(VeldetroApplication.getInstance().isbUseNightMode()){
    			view.setBackgroundResource(R.color.night_background);
    		}else{
    			view.setBackgroundResource(R.drawable.example_background);
    		}
   		} catch (Exception e){
   			e.printStackTrace();
   		} catch (OutOfMemoryError e){
   			e.printStackTrace();
   		}
		
		// Each choice view is enabled and given a listener whenever it exists. Its style and label
		// are applied only when the answer list has enough entries for its index, here at least
		// one.
		btn1=(TextView) view.findViewById(R.id.ExamplePattern2Button1);
		if(btn1!=null){
			btn1.setEnabled(true);
			if((problemRecord != null) && problemRecord.getStrSelectAnswerList().size() > 0){
				try{
		    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
		    			btn1.setBackgroundResource(R.drawable.example_btn_background);
		    			btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		    		}else{
		    			btn1.setBackgroundResource(R.drawable.example_btn_background_night);
		    			btn1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		    		}
		    	} catch (Exception e){
		    		e.printStackTrace();
		    	} catch (OutOfMemoryError e){
		    		e.printStackTrace();
		    		System.gc();
		    	}
				
				btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
			}
			
			btn1.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) {
					
					// Taps do nothing while isbPreExampleIsWiki() is true. Otherwise the tapped
					// text first turns to the right-answer colour in both modes, before the
					// handler learns whether the choice was correct.
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						//选择就将相应项设为绿色
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
						}else{
							btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						
						// iSelect is recorded before any message is sent, so doerror can later
						// find which button was pressed.
						iSelect = 0;
						Message messageLogin;
						
						// If index 0 equals iAnswer, message 200 is sent. Otherwise the error
						// topic id is reset to -1 and looked up again from the chosen text. That
						// lookup sits in its own try, so message 201 is still sent if it throws.
						if((problemRecord != null) && (problemRecord.iAnswer == 0)){
							messageLogin = new Message();
				    		messageLogin.what = 200;
				    		mHandler.sendMessage(messageLogin);
						}else{
							try {
								problemRecord.setiSelectErrorTopicId(-1);
								//问题ID
								String strSelectName = problemRecord.getStrSelectAnswerList().get(iSelect);
								problemRecord.getErrorWordVsTopicId(strSelectName);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							messageLogin = new Message();
				    		messageLogin.what = 201;
				    		mHandler.sendMessage(messageLogin);
						}
					}
		        }
		    });
		}
		
		// Same flow as the first choice, for index 1. It needs at least two answer entries before
		// it is labelled.
		btn2=(TextView) view.findViewById(R.id.ExamplePattern2Button2);
		if(btn2!=null){
			btn2.setEnabled(true);
			if((problemRecord != null)&& problemRecord.getStrSelectAnswerList().size() > 1){
				try{
		    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
		    			btn2.setBackgroundResource(R.drawable.example_btn_background);
		    			btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		    		}else{
		    			btn2.setBackgroundResource(R.drawable.example_btn_background_night);
		    			btn2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		    		}
		    	} catch (Exception e){
		    		e.printStackTrace();
		    	} catch (OutOfMemoryError e){
		    		e.printStackTrace();
		    		System.gc();
		    	}
				
				btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
			}
			
			btn2.setOnClickListener(new View.OnClickListener() {		
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						//选择就将相应项设为绿色	
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
						}else{
							btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						
						iSelect = 1;
						Message messageLogin;
						
						if((problemRecord != null) && (problemRecord.iAnswer == 1)){
							messageLogin = new Message();
				    		messageLogin.what = 200;
				    		mHandler.sendMessage(messageLogin);
						}else{
							try {
								problemRecord.setiSelectErrorTopicId(-1);
								//问题ID
								String strSelectName = problemRecord.getStrSelectAnswerList().get(iSelect);
								problemRecord.getErrorWordVsTopicId(strSelectName);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							messageLogin = new Message();
				    		messageLogin.what = 201;
				    		mHandler.sendMessage(messageLogin);
						}
					}
		        }
		    });
		}
		
		// Same flow for index 2. It is labelled only when the answer list has more than two
		// entries.
		btn3=(TextView) view.findViewById(R.id.ExamplePattern2Button3);
		if(btn3!=null){
			btn3.setEnabled(true);
			if((problemRecord != null )&& problemRecord.getStrSelectAnswerList().size() > 2){
				try{
		    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
		    			btn3.setBackgroundResource(R.drawable.example_btn_background);
		    			btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		    		}else{
		    			btn3.setBackgroundResource(R.drawable.example_btn_background_night);
		    			btn3.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		    		}
		    	} catch (Exception e){
		    		e.printStackTrace();
		    	} catch (OutOfMemoryError e){
		    		e.printStackTrace();
		    		System.gc();
		    	}
				
				btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
			}
			
			btn3.setOnClickListener(new View.OnClickListener() {		
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						//选择就将相应项设为绿色	
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
						}else{
							btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						
						iSelect = 2;
						Message messageLogin;
						
						if((problemRecord != null) && (problemRecord.iAnswer == 2)){
							messageLogin = new Message();
				    		messageLogin.what = 200;
				    		mHandler.sendMessage(messageLogin);
						}else{
							
							try {
								problemRecord.setiSelectErrorTopicId(-1);
								//问题ID
								String strSelectName = problemRecord.getStrSelectAnswerList().get(iSelect);
								problemRecord.getErrorWordVsTopicId(strSelectName);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							messageLogin = new Message();
				    		messageLogin.what = 201;
				    		mHandler.sendMessage(messageLogin);
						}
					}
		        }
		    });
		}
		
		
		// Same flow for index 3. It is labelled only when the answer list has more than three
		// entries.
		btn4=(TextView) view.findViewById(R.id.ExamplePattern2Button4);
		if(btn4!=null){
			btn4.setEnabled(true);
			if((problemRecord != null ) && (problemRecord.getStrSelectAnswerList().size() > 3)){
				try{
		    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
		    			btn4.setBackgroundResource(R.drawable.example_btn_background);
		    			btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
		    		}else{
		    			btn4.setBackgroundResource(R.drawable.example_btn_background_night);
		    			btn4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
		    		}
		    	} catch (Exception e){
		    		e.printStackTrace();
		    	} catch (OutOfMemoryError e){
		    		e.printStackTrace();
		    		System.gc();
		    	}
				
				btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
			}
			
			btn4.setOnClickListener(new View.OnClickListener() {		
				public void onClick(View v) {
					
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						//选择就将相应项设为绿色	
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
						}else{
							btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
						}
						
						iSelect = 3;
						Message messageLogin;
						
						if((problemRecord != null) && (problemRecord.iAnswer == 3)){
							messageLogin = new Message();
				    		messageLogin.what = 200;
				    		mHandler.sendMessage(messageLogin);
						}else{
							try {
								problemRecord.setiSelectErrorTopicId(-1);
								//问题ID
								String strSelectName = problemRecord.getStrSelectAnswerList().get(iSelect);
								problemRecord.getErrorWordVsTopicId(strSelectName);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							messageLogin = new Message();
				    		messageLogin.what = 201;
				    		mHandler.sendMessage(messageLogin);
						}
					}
		        }
		    });
		}
		
		// In day mode a tap swaps in a pressed image that stays until restoreZhanButtonStatus
		// resets the selector. The tap also sends message 203 carrying problemRecord.
		btnZhan=(Button) view.findViewById(R.id.ExampleZhanFunctionButton);
		if(btnZhan!=null){
			
			try{
	    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
	    			btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
	    		}else{
	    			btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
	    		}
	    	} catch (Exception e){
	    		e.printStackTrace();
	    	} catch (OutOfMemoryError e){
	    		e.printStackTrace();
	    	}
			
			btnZhan.setOnClickListener(new View.OnClickListener() {	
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
		
		// The text colour is set outside the try, so it applies even if loading the background
		// fails. A tap advances one tip and, because bClick is true, sends message 221.
		btnGetTipsTip=(Button) view.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
		if(btnGetTipsTip!=null){
			
			try{
	    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
	    			btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips);
	    		}else{
	    			btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night);
	    		}
	    	} catch (Exception e){
	    		e.printStackTrace();
	    	} catch (OutOfMemoryError e){
	    		e.printStackTrace();
	    	}
			
			btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
			
			btnGetTipsTip.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) {
					refreshStudyTips(true, true);
		        }
		    });
		}

		// The container consumes every touch by returning true. A press darkens linearGetTips in
		// day mode, and a release restores it and advances one tip. The release step runs only
		// when linearGetTips was found.
		RelativeLayout exampleGetTipsButtonRelativeLayout = (RelativeLayout)this.findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
		exampleGetTipsButtonRelativeLayout.setOnTouchListener(new View.OnTouchListener(){			
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						if(linearGetTips != null){
							linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image2);
						}
					}
				}else if(event.getAction() == MotionEvent.ACTION_UP){

					if(linearGetTips != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
						}			
						refreshStudyTips(true, true);
					}
				}
				
				return true;
			}
		});
		
		//播放按钮
		examplePattern2TextViewSentenceButtonPlay=(Button) view.findViewById(R.id.ExamplePattern2TextViewSentenceButtonPlay);
		if(examplePattern2TextViewSentenceButtonPlay!=null){
			try{
	    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
	    			examplePattern2TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
	    		}else{
	    			examplePattern2TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
	    		}
	    	} catch (Exception e){
	    		e.printStackTrace();
	    	} catch (OutOfMemoryError e){
	    		e.printStackTrace();
	    	}
				
			// Message 206 is sent when the sentence state (5) is showing, and 205 for every other
			// state. Both carry problemRecord.
			examplePattern2TextViewSentenceButtonPlay.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) {
					
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if(iTextViewStatus == 5){
							Message messageLogin = new Message();
				    		messageLogin.what = 206;
				    		messageLogin.obj = problemRecord;
				    		mHandler.sendMessage(messageLogin);
							
						}else{
							Message messageLogin = new Message();
				    		messageLogin.what = 205;
				    		messageLogin.obj = problemRecord;
				    		mHandler.sendMessage(messageLogin);
						}
					}
		        }
		    });
		}
		
		//切换例句按钮
		examplePattern2TextViewTipsLinearLayout=(LinearLayout) view.findViewById(R.id.ExamplePattern2TextViewTipsLinearLayout);
		examplePattern2TextViewTipsLinearLayout3=(LinearLayout) view.findViewById(R.id.ExamplePattern2TextViewTipsLinearLayout3);
		examplePattern2TextViewTipsLinearLayout2=(RelativeLayout) view.findViewById(R.id.ExamplePattern2TextViewTipsLinearLayout2);
		examplePattern2TextViewTipsLinearLayout4=(LinearLayout) view.findViewById(R.id.ExamplePattern2TextViewTipsLinearLayout4);
		if(examplePattern2TextViewTipsLinearLayout3!=null){
			// The first tap while the first word has not finished sends 205 and marks it finished.
			// Each tap flips bEythmAnmi and redraws tip index 0 with animation, counting as a tip
			// view. Message 225 follows.
			examplePattern2TextViewTipsLinearLayout3.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if(!bFirstWordDisplayFinish){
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
		
		examplePattern2extViewTipsLabel2=(TextView) view.findViewById(R.id.ExamplePattern2extViewTipsLabel2);
		if(examplePattern2extViewTipsLabel2!=null){
			examplePattern2extViewTipsLabel2.setTextSize(14);
			examplePattern2extViewTipsLabel2.setGravity(Gravity.CENTER_HORIZONTAL);
			
			try{
	    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
	    			examplePattern2extViewTipsLabel2.setTextColor(ConstantsUtil.examplePreWordTextColor());
	    			examplePattern2extViewTipsLabel2.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
	    		}else{
	    			examplePattern2extViewTipsLabel2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
	    			examplePattern2extViewTipsLabel2.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
	    		}
	    	} catch (Exception e){
	    		e.printStackTrace();
	    	} catch (OutOfMemoryError e){
	    		e.printStackTrace();
	    		System.gc();
	    	}
			
			// The label gets a fixed single-character caption, while state 2 gives the other label
			// its own caption.
			examplePattern2extViewTipsLabel2.setText("象");
		}
		
		examplePattern2extViewTipsLabel2Mark=(TextView) view.findViewById(R.id.ExamplePattern2extViewTipsLabel2Mark);
		if(examplePattern2extViewTipsLabel2Mark!=null){
			examplePattern2extViewTipsLabel2Mark.setTextSize(16);
			examplePattern2extViewTipsLabel2Mark.setGravity(Gravity.LEFT);
			
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				examplePattern2extViewTipsLabel2Mark.setTextColor(ConstantsUtil.examplePreWordTextColor());
			}else{
				examplePattern2extViewTipsLabel2Mark.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
			
			// Only the first tap acts. It sets the flag and shows the word, followed by a line
			// break, "*" and the deformation description when one exists. Later taps change
			// nothing because the flag stays true.
			examplePattern2extViewTipsLabel2Mark.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) {
					if(!bSelectTextViewTipsLabelMark){
						bSelectTextViewTipsLabelMark = true;
						
						if((problemRecord != null) && (problemRecord.getExampleRecord() != null)){
							examplePattern2extViewTipsLabel2Mark.setBackgroundResource(R.drawable.iph_btn_question_mark_1);
							
							String strDeformationDesc = problemRecord.getExampleRecord().getDeformation_desc();
							if(TextUtils.isEmpty(strDeformationDesc)){
								examplePattern2extViewTipsLabel2Mark.setText(problemRecord.getExampleRecord().getStrWord());
							}else{
								examplePattern2extViewTipsLabel2Mark.setText(problemRecord.getExampleRecord().getStrWord() + "\r\n" + "*" + strDeformationDesc);
							}
						}
					}
				}
			});
		}
		
		examplePattern2TextViewTipsLabel=(TextView) view.findViewById(R.id.ExamplePattern2TextViewTipsLabel);
		examplePattern2TextViewTipsLabel.setTextSize(14);
		examplePattern2TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		
		try{
    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
    			examplePattern2TextViewTipsLabel.setTextColor(ConstantsUtil.examplePreWordTextColor());
    			examplePattern2TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
    		}else{
    			examplePattern2TextViewTipsLabel.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
    			examplePattern2TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
    		}
    	} catch (Exception e){
    		e.printStackTrace();
    	} catch (OutOfMemoryError e){
    		e.printStackTrace();
    		System.gc();
    	}
		
		// Left-aligned and vertically centred because state 2 fills this view with a "word =
		// meaning" line.
		examplePattern2TextViewTipsText=(TextView) view.findViewById(R.id.ExamplePattern2TextViewTipsText);
		examplePattern2TextViewTipsText.setTextSize(16);
		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			examplePattern2TextViewTipsText.setTextColor(ConstantsUtil.exampleWordTextColor());
		}else{
			examplePattern2TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
		
		examplePattern2TextViewTipsText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		examplePattern2TextViewTipsText4=(TextView) view.findViewById(R.id.ExamplePattern2TextViewTipsText4);
		examplePattern2TextViewTipsText4.setGravity(Gravity.CENTER_HORIZONTAL);
		examplePattern2TextViewTipsText4.setTextSize(20);
		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			examplePattern2TextViewTipsText4.setTextColor(ConstantsUtil.exampleWordTextColor());
		}else{
			examplePattern2TextViewTipsText4.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
		
		examplePattern2ImageView1=(MyExampleImageView) view.findViewById(R.id.ExamplePattern2ImageView1);
		
		examplePattern2ImageView4=(MyExampleImageView) view.findViewById(R.id.ExamplePattern2ImageView4);
		
		// A tap here advances one tip, the same as the inner tips button and the touch on its
		// container.
		linearGetTips=(LinearLayout) view.findViewById(R.id.ExampleGetTipsFunctionButton);
		if(linearGetTips!=null){
			
			try{
	    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
	    			linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
	    		}else{
	    			linearGetTips.setBackgroundResource(R.drawable.example_gettips_function_image_night);
	    		}
	    	} catch (Exception e){
	    		e.printStackTrace();
	    	} catch (OutOfMemoryError e){
	    		e.printStackTrace();
	    	}
			
			linearGetTips.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) {
					refreshStudyTips(true, true);
		        }
		    });
		}
		
		// This runs before bDisplayEtymaAnmi is copied from the record further down. Turning the
		// record's root flag off and resetting its tip count to 0 therefore takes effect for this
		// display.
		if(VeldetroApplication.getInstance().bNeedDisplayTips){
			if(bDisplayUserTips){
				problemRecord.bDisplayEtymaAnmi = false;//例句字母不展现动画
				problemRecord.iTipsCount = 0;
				linearGetTips.setVisibility(View.GONE);
			}else{
				linearGetTips.setVisibility(View.VISIBLE);
			}
			
			if(bHiddenZhanButton){
				btnZhan.setVisibility(View.GONE);
			}else{
				btnZhan.setVisibility(View.VISIBLE);
			}
		}
		
		// The null checks keep one instance of each runnable per view, so a later call posts the
		// same objects rather than new ones.
		if(mRunnable1 == null){
			mRunnable1 = new Runnable() {
			    public void run() {
					
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						try{
				    		// The joined text is drawn without animation first. The split row
				    		// comes 100 ms later through mRunnable3.
				    		produceWordEythm(false, false);
				    		bEythmAnmi = true;
				    		mHandler.postDelayed(mRunnable3, 100);
				    	}catch (Exception e){
				    		e.printStackTrace();
				    	}
					}
			    }
			};
		}
		
		if(mRunnable3 == null){
			mRunnable3 = new Runnable() {
				public void run() {
					
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						try{
							if(bEythmAnmi){
								Message messageLogin = new Message();
					    		messageLogin.what = 353;
					    		mHandler.sendMessage(messageLogin);
							}else{
								Message messageLogin = new Message();
					    		messageLogin.what = 205;
					    		messageLogin.obj = problemRecord;
					    		mHandler.sendMessage(messageLogin);
							}
							produceWordEythmAnmi();
				    	}catch (Exception e){
				    		e.printStackTrace();
				    	}
					}
				}
			};
		}
		
		//单词本身
		examplePattern2TextView=(TextView) view.findViewById(R.id.ExamplePattern2TextView);
		if(examplePattern2TextView != null){
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				examplePattern2TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
			}else{
				examplePattern2TextView.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
			
			// The font size is fitted to the word. Starting at 30 sp, it is converted to pixels
			// with scaledDensity and lowered by 2 until the measured width is at most half of
			// iScreenWidth, with a floor of 10. Example: on a 1080-wide screen the limit is 540
			// px. A word 900 px wide at 30 sp, shrinking roughly in proportion, first fits at 18.
			if(problemRecord != null){
				// 设置自定义字体
				Typeface font1 = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);  
				examplePattern2TextView.setTypeface(font1);
				
				String text = problemRecord.getExampleRecord().getStrWord();
				
				int iTextSize = 30;
				
				//计算宽度，实现单词自适应缩放
				Paint paint = new Paint();
				boolean bSetTextSize = true;
				
				while(bSetTextSize && (iTextSize > 0)){
					paint.setTextSize(iTextSize*examplePattern2TextView.getResources().getDisplayMetrics().scaledDensity);
					float text_width = paint.measureText(text);
					//ExamplePattern2View的宽度为屏幕宽度
					
					if(text_width > (iScreenWidth / 2)){
						iTextSize -= 2;
					}else{
						bSetTextSize = false;
					}
				}
				
				if(iTextSize < 10){
					iTextSize = 10;
				}
				
				examplePattern2TextView.setText(text);
				examplePattern2TextView.setTextSize(iTextSize);
				examplePattern2TextView.setGravity(Gravity.CENTER);
				
				examplePattern2TextView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
							Message messageLogin = new Message();
				    		messageLogin.what = 205;
				    		messageLogin.obj = problemRecord;
				    		mHandler.sendMessage(messageLogin);
						}
					}
				});
			}
		}
		
		// bDisplayDeformationImage is switched on only when the root display is off and a
		// deformation image path exists. The root display takes precedence over the image for tip
		// 0.
		bDisplayEtymaAnmi = problemRecord.bDisplayEtymaAnmi;
		
		if(!bDisplayEtymaAnmi){
			if(!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrDeformationImg())){ 
				bDisplayDeformationImage = true;
			}
		}
		
		if(TextUtils.isEmpty(problemRecord.getExampleRecord().getStrMeanEn())){
			bHaveEE = false;
		}else{
			bHaveEE = true;
		}
		
		// This override is empty, so the call changes nothing here.
		refreshFourSelectDisplayState();
		
		// bNeedRunnable1 is armed before the first render. The stored tip index is drawn without
		// animation and with bSeeTips false, so no tip view is counted.
		bNeedRunnable1 = true;
		refreshTipsStatus(false, true, problemRecord.getiTipsCount(), false);
	}
	
	/**
	 * The button at problemRecord.iAnswer gets the right-answer background and colour, and the
	 * other three lose their text. An answer index outside 0 to 3 changes nothing, and any
	 * exception is caught around the whole switch.
	 */
	@Override
	public void doright(){
		try {
			//本题选对
			switch (problemRecord.iAnswer) {
				case 0:
					try{
			    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			    			btn1.setBackgroundResource(R.drawable.example_btn_background_right);
			    			btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
			    		}else{
			    			btn1.setBackgroundResource(R.drawable.example_btn_background_right_night);
			    			btn1.setTextColor(ConstantsUtil.SelectRightTextColor());
			    		}
			    	} catch (Exception e){
			    		e.printStackTrace();
			    	} catch (OutOfMemoryError e){
			    		e.printStackTrace();
			    		System.gc();
			    	}
					
					btn2.setText("");
					btn3.setText("");
					btn4.setText("");
					break;
				case 1:
					try{
			    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			    			btn2.setBackgroundResource(R.drawable.example_btn_background_right);
			    			btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
			    		}else{
			    			btn2.setBackgroundResource(R.drawable.example_btn_background_right_night);
			    			btn2.setTextColor(ConstantsUtil.SelectRightTextColor());
			    		}
			    	} catch (Exception e){
			    		e.printStackTrace();
			    	} catch (OutOfMemoryError e){
			    		e.printStackTrace();
			    		System.gc();
			    	}
					btn1.setText("");
					btn3.setText("");
					btn4.setText("");
					break;
				case 2:
					try{
			    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			    			btn3.setBackgroundResource(R.drawable.example_btn_background_right);
			    			btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
			    		}else{
			    			btn3.setBackgroundResource(R.drawable.example_btn_background_right_night);
			    			btn3.setTextColor(ConstantsUtil.SelectRightTextColor());
			    		}
			    	} catch (Exception e){
			    		e.printStackTrace();
			    	} catch (OutOfMemoryError e){
			    		e.printStackTrace();
			    		System.gc();
			    	}
					btn2.setText("");
					btn1.setText("");
					btn4.setText("");
					break;
				case 3:
					try{
			    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			    			btn4.setBackgroundResource(R.drawable.example_btn_background_right);
			    			btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
			    		}else{
			    			btn4.setBackgroundResource(R.drawable.example_btn_background_right_night);
			    			btn4.setTextColor(ConstantsUtil.SelectRightTextColor());
			    		}
			    	} catch (Exception e){
			    		e.printStackTrace();
			    	} catch (OutOfMemoryError e){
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
		}catch(Exception e){
			e.printStackTrace();
		} catch(OutOfMemoryError e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses iSelect, the button tapped last, rather than the correct index. Only its background is
	 * replaced; its text colour stays as the tap set it. The other three buttons are emptied.
	 */
	@Override
	public void doerror(){
		//题目选错
		try {
			switch (iSelect) {
				case 0:
					try{
			    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			    			btn1.setBackgroundResource(R.drawable.example_btn_background_error);
			    		}else{
			    			btn1.setBackgroundResource(R.drawable.example_btn_background_error_night);
			    		}
			    	} catch (Exception e){
			    		e.printStackTrace();
			    	} catch (OutOfMemoryError e){
			    		e.printStackTrace();
			    		System.gc();
			    	}
					btn2.setText("");
					btn3.setText("");
					btn4.setText("");
					break;
				case 1:
					try{
			    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			    			btn2.setBackgroundResource(R.drawable.example_btn_background_error);
			    		}else{
			    			btn2.setBackgroundResource(R.drawable.example_btn_background_error_night);
			    		}
			    	} catch (Exception e){
			    		e.printStackTrace();
			    	} catch (OutOfMemoryError e){
			    		e.printStackTrace();
			    		System.gc();
			    	}
					btn1.setText("");
					btn3.setText("");
					btn4.setText("");
					break;
				case 2:
					try{
			    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			    			btn3.setBackgroundResource(R.drawable.example_btn_background_error);
			    		}else{
			    			btn3.setBackgroundResource(R.drawable.example_btn_background_error_night);
			    		}
			    	} catch (Exception e){
			    		e.printStackTrace();
			    	} catch (OutOfMemoryError e){
			    		e.printStackTrace();
			    		System.gc();
			    	}
					btn2.setText("");
					btn1.setText("");
					btn4.setText("");
					break;
				case 3:
					try{
			    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
			    			btn4.setBackgroundResource(R.drawable.example_btn_background_error);
			    		}else{
			    			btn4.setBackgroundResource(R.drawable.example_btn_background_error_night);
			    		}
			    	} catch (Exception e){
			    		e.printStackTrace();
			    	} catch (OutOfMemoryError e){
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
		}catch(Exception e){
			e.printStackTrace();
		} catch(OutOfMemoryError e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void refreshFourSelectDisplayState(){
	}
	
	/**
	 * Maps a tip index to a display state. bAnim animates the incoming view and BottomIn picks the
	 * direction. bSeeTips reports a tip view to ExamPatternManager and also gates the outgoing
	 * animations. Example with a maximum of 3, the root display on and an English meaning: 0 and 1
	 * give state 7, 2 gives state 5, and 3 gives state 2. With the root display off, a deformation
	 * image and a maximum of 2: 0 gives 6, 1 gives 5, and 2 gives 2 or 5.
	 */
	public void refreshTipsStatus(boolean bAnim, boolean BottomIn, int iTipsCount, boolean bSeeTips){
		if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
			String strText = "";
			int iMaxTipsCount = problemRecord.getiMaxTipsCount();
			
			if(bSeeTips){
				ExamPatternManager.getInstance().doExampleSeeTips();
			}
			
			// At the last tip the tips button is hidden. The English meaning is shown when
			// present; otherwise the sentence is shown if an image path exists.
			if(iTipsCount == iMaxTipsCount){
				if(btnGetTipsTip != null){
					btnGetTipsTip.setVisibility(View.GONE);
				}
				
				bFirstWordDisplayFinish = true;
				bEythmAnmi = false;
				if(bHaveEE){
					// The view that leaves depends on the direction. Forward removes the sentence
					// area. Backward removes the root area, the deformation area or the word,
					// checked in that order.
					if(bAnim && bSeeTips){
						if(BottomIn){
							examplePattern2TextViewTipsLinearLayout4.startAnimation(anmiTopOut);
							examplePattern2TextViewTipsLinearLayout4.setVisibility(View.GONE);
						}else{
							if(bDisplayEtymaAnmi){
								examplePattern2TextViewTipsLinearLayout3.startAnimation(anmiBottomOut);
								examplePattern2TextViewTipsLinearLayout3.setVisibility(View.GONE);
							}else{
								if(bDisplayDeformationImage){
									examplePattern2TextViewTipsLinearLayout2.startAnimation(anmiBottomOut);
									examplePattern2TextViewTipsLinearLayout2.setVisibility(View.GONE);
								}else{
									examplePattern2TextView.startAnimation(anmiBottomOut);
									examplePattern2TextView.setVisibility(View.GONE);
								}
							}
						}
					}
					
					iTextViewStatus = 2;
					strText = problemRecord.getExampleRecord().getStrMeanEn();
					displayTips(iTextViewStatus, strText, bAnim, BottomIn);
				}else{
					// Without an English meaning the sentence state is used, but only when the
					// record has an image path. With no path, nothing new is displayed.
					strText = problemRecord.getExampleRecord().getStrImagePath();
					if(!TextUtils.isEmpty(strText)){
						if(bAnim && bSeeTips){
							if(bDisplayEtymaAnmi){
								if(BottomIn){
									examplePattern2TextViewTipsLinearLayout3.startAnimation(anmiTopOut);
								}else{
									examplePattern2TextViewTipsLinearLayout3.startAnimation(anmiBottomOut);
								}
								examplePattern2TextViewTipsLinearLayout3.setVisibility(View.GONE);
							}else{
								if(!bDisplayDeformationImage){
									if(BottomIn){
										examplePattern2TextView.startAnimation(anmiTopOut);
									}else{
										examplePattern2TextView.startAnimation(anmiBottomOut);
									}
									examplePattern2TextView.setVisibility(View.GONE);
								}else{
									if(BottomIn){
										examplePattern2TextViewTipsLinearLayout2.startAnimation(anmiTopOut);
									}else{
										examplePattern2TextViewTipsLinearLayout2.startAnimation(anmiBottomOut);
									}
									examplePattern2TextViewTipsLinearLayout2.setVisibility(View.GONE);
								}
							}
						}					
						
						iTextViewStatus = 5;
						displayTips(iTextViewStatus, strText, bAnim, BottomIn);
					}
				}
			}else{
				// The remaining count comes from the record's stored index, not from the
				// parameter. Example: with a maximum of 3 and a stored index of 1, the button
				// shows "2". It is hidden once isbUseAllTipSFinish() is true.
				strText = String.format("%d", (iMaxTipsCount - problemRecord.getiTipsCount()));
				if(btnGetTipsTip != null){
					btnGetTipsTip.setText(strText);
					if(!problemRecord.isbUseAllTipSFinish()){
						btnGetTipsTip.setVisibility(View.VISIBLE);	
					}else{
						btnGetTipsTip.setVisibility(View.GONE);	
					}
				}

				switch (iTipsCount) {
				case 0:
					// With the root display on, index 0 is the root state. Otherwise the outgoing
					// sentence or meaning area is animated away and either the deformation image
					// or the bare word comes in.
					if(bDisplayEtymaAnmi){
						iTextViewStatus = 7;
						strText = problemRecord.getExampleRecord().getStrWordEtyma();
						displayTips(iTextViewStatus, strText, bAnim, BottomIn);
					}else{
						bFirstWordDisplayFinish = true;
						bEythmAnmi = false;
						if(bAnim && bSeeTips){
							if(BottomIn){
								if(bHaveEE){	
									examplePattern2TextViewTipsLinearLayout.startAnimation(anmiTopOut);
									examplePattern2TextViewTipsLinearLayout.setVisibility(View.GONE);
								}else{
									examplePattern2TextViewTipsLinearLayout4.startAnimation(anmiTopOut);
									examplePattern2TextViewTipsLinearLayout4.setVisibility(View.GONE);
								}
							}else{
								examplePattern2TextViewTipsLinearLayout4.startAnimation(anmiBottomOut);
								examplePattern2TextViewTipsLinearLayout4.setVisibility(View.GONE);
							}
						}
						
						bFirstWordDisplayFinish = true;
						bEythmAnmi = false;
						if(bDisplayDeformationImage){
							iTextViewStatus = 6;
							strText = problemRecord.getExampleRecord().getStrDeformationImg();
							displayTips(iTextViewStatus, strText, bAnim, BottomIn);
						}else{
							// The bare word state (0) has no renderer in displayTips, so the word
							// view is made visible and animated in directly.
							iTextViewStatus = 0;

							if(examplePattern2TextView != null){
								examplePattern2TextView.setVisibility(View.VISIBLE);
							}
							
							if(bAnim && bSeeTips){
								if(BottomIn){
									examplePattern2TextView.startAnimation(anmiBottomIn);
								}else{
									examplePattern2TextView.startAnimation(anmiTopIn);
								}
							}
						}
						
						// Without the root display, index 0 always ends by sending 205 with
						// problemRecord, whichever of the two views was shown.
						Message messageLogin = new Message();
			    		messageLogin.what = 205;
			    		messageLogin.obj = problemRecord;
			    		mHandler.sendMessage(messageLogin);
					}
					break;
				case 1:
					// With the root display on, index 1 removes the meaning or sentence area and
					// shows state 7 again.
					if(bDisplayEtymaAnmi){
						if(bAnim && bSeeTips){
							if(BottomIn){
								if(bHaveEE){
									examplePattern2TextViewTipsLinearLayout.startAnimation(anmiTopOut);
									examplePattern2TextViewTipsLinearLayout.setVisibility(View.GONE);
								}else{
									examplePattern2TextViewTipsLinearLayout4.startAnimation(anmiTopOut);
									examplePattern2TextViewTipsLinearLayout4.setVisibility(View.GONE);
								}	
							}else{
								examplePattern2TextViewTipsLinearLayout4.startAnimation(anmiBottomOut);
								examplePattern2TextViewTipsLinearLayout4.setVisibility(View.GONE);
							}
						}
						
						strText = problemRecord.getExampleRecord().getStrWordEtyma();
						iTextViewStatus = 7;
						displayTips(iTextViewStatus, strText, bAnim, BottomIn);
					}else{
						// Without the root display, forward removes the deformation area or the
						// word, and backward removes the meaning area. The sentence follows only
						// when an image path exists.
						if(bAnim && bSeeTips){
							if(BottomIn){
								if(bDisplayDeformationImage){
									examplePattern2TextViewTipsLinearLayout2.startAnimation(anmiTopOut);
									examplePattern2TextViewTipsLinearLayout2.setVisibility(View.GONE);
								}else{
									examplePattern2TextView.startAnimation(anmiTopOut);
									examplePattern2TextView.setVisibility(View.GONE);
								}
							}else{
								examplePattern2TextViewTipsLinearLayout.startAnimation(anmiBottomOut);
								examplePattern2TextViewTipsLinearLayout.setVisibility(View.GONE);
							}	
						}
						
						strText = problemRecord.getExampleRecord().getStrImagePath();
						if(!TextUtils.isEmpty(strText)){
							iTextViewStatus = 5;
							displayTips(iTextViewStatus, strText, bAnim, BottomIn);
						}
					}
					
					break;
				// Index 2 acts only with the root display on. It removes the root area or, going
				// backward with an English meaning, the meaning area, then shows the sentence if
				// an image path exists.
				case 2:
					bFirstWordDisplayFinish = true;
					bEythmAnmi = false;
					if(bDisplayEtymaAnmi){
						if(bAnim && bSeeTips){
							if(BottomIn){
								examplePattern2TextViewTipsLinearLayout3.startAnimation(anmiTopOut);
								examplePattern2TextViewTipsLinearLayout3.setVisibility(View.GONE);
							}else{
								if(bHaveEE){
									examplePattern2TextViewTipsLinearLayout.startAnimation(anmiBottomOut);
									examplePattern2TextViewTipsLinearLayout.setVisibility(View.GONE);
								}
							}
						}
						
						strText = problemRecord.getExampleRecord().getStrImagePath();
						if(!TextUtils.isEmpty(strText)){
							iTextViewStatus = 5;
							displayTips(iTextViewStatus, strText, bAnim, BottomIn);
						}
					}
					
					break;
				default:
					break;
				}
			}
		}
	}
	
	public void displayTips(int iTipsStatus, String strText, boolean bAnim, boolean BottomIn){
		if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
			switch (iTipsStatus) {
				// State 2 builds "word = meaning" and enlarges the word 1.3 times in the highlight
				// colour. Example: "Run" with "to move fast" gives "Run = to move fast", with the
				// span on 0 to 3. The match is normally at 0 because the text starts with the
				// word.
				case 2:
					if (examplePattern2TextView != null) {
						examplePattern2TextView.setVisibility(View.GONE);
					}
					
					if (examplePattern2TextViewTipsLabel != null) {
						examplePattern2TextViewTipsLabel.setText("英");
					}
					
					
					if (examplePattern2TextViewTipsText != null) {
						String strWord = problemRecord.getExampleRecord().getStrWord();
						
						String strDisplay = strWord + " = " + strText;
						SpannableString msp = new SpannableString(strDisplay);
						
						boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
						if(bParseSuccess){
							int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
							if((iBeginPos >= 0) && (iBeginPos < strDisplay.length())){
								msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, (strWord.length() + iBeginPos), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								if(!VeldetroApplication.getInstance().isbUseNightMode()){
									msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, (strWord.length() + iBeginPos), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}else{
									msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()), iBeginPos, (strWord.length() + iBeginPos), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
						}
						
						examplePattern2TextViewTipsText.setText(msp);
						
						examplePattern2TextViewTipsText.setTextSize(18);
						
						// Tapping the meaning text sends 205 again. When the state is animated in,
						// 205 is also sent straight away.
						examplePattern2TextViewTipsText.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
									Message messageLogin = new Message();
						    		messageLogin.what = 205;
						    		messageLogin.obj = problemRecord;
						    		mHandler.sendMessage(messageLogin);
								}
							}
						});
						
						if(bAnim){
							if(VeldetroApplication.getInstance().isbPreExampleIsWiki()){
								break;
							}else{
								Message messageLogin = new Message();
					    		messageLogin.what = 205;
					    		messageLogin.obj = problemRecord;
					    		mHandler.sendMessage(messageLogin);
							}
						}
					}
					
					// The meaning area is made visible before its in-animation starts. Forward
					// uses anmiBottomIn and backward uses anmiTopIn.
					if (examplePattern2TextViewTipsLinearLayout != null) {
						examplePattern2TextViewTipsLinearLayout.setVisibility(View.VISIBLE);
						
						if(bAnim){
							if(BottomIn){
								if(anmiBottomIn != null){
									examplePattern2TextViewTipsLinearLayout.startAnimation(anmiBottomIn);
								}
							}else{
								if(anmiBottomIn != null){
									examplePattern2TextViewTipsLinearLayout.startAnimation(anmiTopIn);
								}
							}
						}
					}
					
					break;
				// State 5 shows the sentence with clickable spans for the listed sentence words,
				// and highlights the target word. The target is the variant form if set, else the
				// base word, else "".
				case 5:
					if (examplePattern2TextView != null) {
						examplePattern2TextView.setVisibility(View.GONE);
					}
					
					if (examplePattern2TextViewTipsText4 != null) {
						examplePattern2TextViewTipsText4.setVisibility(View.VISIBLE);
						
						String strSentence = problemRecord.getExampleRecord().getStrSentence();
						String strWord = problemRecord.getExampleRecord().getWord_variants();
						if(TextUtils.isEmpty(strWord)){
							strWord = problemRecord.getExampleRecord().getStrWord();
							if(TextUtils.isEmpty(strWord)){
								strWord = "";
							}
						}
				        
				        String strDisplay = strSentence;
				        SpannableString msp = new SpannableString(strDisplay);
				        
				        try{
				        	if(problemRecord.getWordMeanRecordList() != null){
				        		int iBeginPrePos = 0;
			        			for(WordMeanRecord wordMean : problemRecord.getWordMeanRecordList()){
			        				
			        				String strWordMean = wordMean.getStrWordInSentence();	
			        				// A click span is added for each listed sentence word that is
			        				// neither the highlighted word nor contains it. Each search
			        				// starts after the previous link, so a repeated word is linked
			        				// at its next occurrence.
			        				if(!TextUtils.isEmpty(strWordMean) && !strWordMean.toLowerCase().equals(strWord.toLowerCase()) && !strWordMean.toLowerCase().contains(strWord.toLowerCase())){
			        					boolean bParseSuccess = strSentence.toLowerCase().contains(strWordMean.toLowerCase());
			        					if(bParseSuccess){
			        						int iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase(), iBeginPrePos);
			        						if(iBeginPos < 0)
			        							iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase());
			        						if((iBeginPos >= 0) && (iBeginPos < strSentence.length())){
			        							NoLineClickSpan clickSpan = new NoLineClickSpan(strWordMean);
			    	            				clickSpan.setmHandler(mHandler);
			    	            				clickSpan.setbDisplayUnderLine(false);
			    	            				iBeginPrePos = iBeginPos + strWordMean.length();
			        							msp.setSpan(clickSpan, iBeginPos, (strWordMean.length() + iBeginPos), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			        						}
			        					}
			        				}
		                		}
				        	}
	            		}catch(Exception e){
		        			e.printStackTrace();
		        		}
		        		
		        		// Only the first occurrence of the target, searched from 0, is enlarged
		        		// and coloured. An empty target yields zero-length spans at 0.
		        		boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
		        		
		            	if(bParseSuccess){
		            		int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
		            		if((iBeginPos >= 0) && (iBeginPos < strSentence.length())){
		            			msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, (strWord.length() + iBeginPos), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		            			
								if(!VeldetroApplication.getInstance().isbUseNightMode()){
			            			msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, (strWord.length() + iBeginPos), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}else{
									msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()), iBeginPos, (strWord.length() + iBeginPos), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
		            		}
		            	}
		            	
		            	// LinkMovementMethod is what lets the click spans receive taps. Without it
		            	// the linked words would not respond.
		            	examplePattern2TextViewTipsText4.setMovementMethod(LinkMovementMethod.getInstance());
		            	if(!VeldetroApplication.getInstance().isbUseNightMode()){
							examplePattern2TextViewTipsText4.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
						}else{
							examplePattern2TextViewTipsText4.setTextColor(ConstantsUtil.nightDefaultTextColor());
						}
						
		            	examplePattern2TextViewTipsText4.setText(msp);
		            	examplePattern2TextViewTipsText4.setTextSize(16);
		            	
		            	// Animating the sentence in also sends 206, the same message the play
		            	// button sends in this state.
		            	if(bAnim){
		            		if(VeldetroApplication.getInstance().isbPreExampleIsWiki()){
		            			break;
		            		}
		            		Message messageLogin = new Message();
				    		messageLogin.what = 206;
				    		messageLogin.obj = problemRecord;
				    		mHandler.sendMessage(messageLogin);
		            	}
		            	
		            	if(bAnim){
		            		if(BottomIn){
		            			if(anmiBottomIn != null){
		            				examplePattern2TextViewTipsText4.startAnimation(anmiBottomIn);
		            			}
		            		}else{
		            			if(anmiBottomIn != null){
		            				examplePattern2TextViewTipsText4.startAnimation(anmiTopIn);
		            			}
		            		}
		            	}
					}
					
					if(examplePattern2ImageView4 != null){	
						examplePattern2ImageView4.setBackgroundResource(R.drawable.example_wiki_imageview_background);
						
						String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
						
						String strPathMultiLayer = "";
			    		String strImagePath = "";
			    		// The file name after replaceFileFix is tried directly under "cyvofen/".
			    		// When it is not there, the layered folder from getStrPathFromFileName is
			    		// prefixed. The download below asks for the unreplaced name under that
			    		// layered folder.
			    		strImagePath = ConstantsUtil.replaceFileFix(strText);
			    		if((problemRecord != null) && (problemRecord.getExampleRecord() != null)){
			    			FileUtil fileUtils = new FileUtil();
				    		String strSDPath = "cyvofen/";
				    		
			    			strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
			    			if(!fileUtils.isExist(strSDPath + strImagePath)){
			    				strImagePath = strPathMultiLayer + strImagePath;
			    			}
			    		}
			    		
						// When the setter returns true and InternetStatusControl.status reports 1,
						// a priority-3 thread requests the image from the resource server with
						// mHandler attached. restoreBmpDisplay redraws the view when it is given a
						// matching path.
						boolean bNotJpgFile = ConstantsUtil.setImageViewBigImageInLeft(examplePattern2ImageView4, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
						if(bNotJpgFile){
							int status = InternetStatusControl.status(contextView); 
							if(status == 1){
								RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(strPathMultiLayer + strText, VeldetroApplication.getInstance().getStrResServer(), mHandler);
		    			  		dt.setPriority(3);
		    			  		dt.start();
							}
						}
					}
					
					if (examplePattern2TextViewTipsLinearLayout4 != null) {
						examplePattern2TextViewTipsLinearLayout4.setVisibility(View.VISIBLE);
						if(bAnim){
							if(BottomIn){
								if(anmiBottomIn != null){	
									examplePattern2TextViewTipsLinearLayout4.startAnimation(anmiBottomIn);
								}
							}else{
								if(anmiBottomIn != null){	
									examplePattern2TextViewTipsLinearLayout4.startAnimation(anmiTopIn);
								}
							}
						}
					}
					
					break;
				// State 6 draws the deformation image into the first image view, using the same
				// path resolution as the sentence image.
				case 6:
					if (examplePattern2TextView != null) {
						examplePattern2TextView.setVisibility(View.GONE);
					}
					
					if(examplePattern2ImageView1 != null){
						try{
							examplePattern2ImageView1.setBackgroundResource(R.drawable.iph_review_item_bg2);
				    	} catch (OutOfMemoryError e){
				    		e.printStackTrace();
				    		System.gc();
				    	} catch (Exception e){
				    		e.printStackTrace();
				    	}
						
						String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
						
						String strPathMultiLayer = "";
			    		String strImagePath = "";
			    		strImagePath = ConstantsUtil.replaceFileFix(strText);
			    		if((problemRecord != null) && (problemRecord.getExampleRecord() != null)){
			    			FileUtil fileUtils = new FileUtil();
				    		String strSDPath = "cyvofen/";
			    			
			    			strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
			    			if(!fileUtils.isExist(strSDPath + strImagePath)){
			    				strImagePath = strPathMultiLayer + strImagePath;
			    			}
			    		}
			    		
						boolean bNotJpgFile = ConstantsUtil.setImageViewDeformationImageInDoExample(examplePattern2ImageView1, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
						// A true return from the setter also sets the mark flag, so the label
						// below switches to the word and its description whether or not a download
						// can start.
						if(bNotJpgFile){
							bSelectTextViewTipsLabelMark = true;
							int status = InternetStatusControl.status(contextView); 
							if(status == 1){
								RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(strPathMultiLayer + strText, VeldetroApplication.getInstance().getStrResServer(), mHandler);
			    			  		dt.setPriority(3);
			    			  		dt.start();
							}
						}
						
						if(bAnim){
							if(BottomIn){
								if(anmiBottomIn != null){	
									examplePattern2TextViewTipsLinearLayout2.startAnimation(anmiBottomIn);
								}
							}else{
								if(anmiBottomIn != null){	
									examplePattern2TextViewTipsLinearLayout2.startAnimation(anmiTopIn);
								}
							}
						}
						
						// show the word and its deformation description once the mark is selected
						if(bSelectTextViewTipsLabelMark){
							if((examplePattern2extViewTipsLabel2Mark != null) && (problemRecord != null) && (problemRecord.getExampleRecord() != null)){
								examplePattern2extViewTipsLabel2Mark.setBackgroundResource(R.drawable.iph_btn_question_mark_1);
								String strDeformationDesc = problemRecord.getExampleRecord().getDeformation_desc();
								if(TextUtils.isEmpty(strDeformationDesc)){
									examplePattern2extViewTipsLabel2Mark.setText(problemRecord.getExampleRecord().getStrWord());
								}else{
									examplePattern2extViewTipsLabel2Mark.setText(problemRecord.getExampleRecord().getStrWord() + "\r\n" + "*" + strDeformationDesc);
								}
							}
						}else if(examplePattern2extViewTipsLabel2Mark != null){
							examplePattern2extViewTipsLabel2Mark.setBackgroundResource(R.drawable.iph_btn_question_mark);
							examplePattern2extViewTipsLabel2Mark.setText("");
						}
					}
					
					if (examplePattern2TextViewTipsLinearLayout2 != null) {	
						examplePattern2TextViewTipsLinearLayout2.setVisibility(View.VISIBLE);
					}
					
					break;
				// State 7 hides the word. Before the first word has finished, the joined root text
				// is drawn now. After that, mRunnable1 is posted at once if armed (disarming it),
				// else mRunnable3 after 100 ms.
				case 7:
					if (examplePattern2TextView != null) {
						examplePattern2TextView.setVisibility(View.GONE);
					}
					
					if(!bFirstWordDisplayFinish){
						produceWordEythm(bAnim, BottomIn);
					}else{
						if(bNeedRunnable1){
							bNeedRunnable1 = false;
							mHandler.postDelayed(mRunnable1, 0);
						}else{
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
	 * Rebuilds the root area as a horizontal row of pieces with "+" between them, followed by the
	 * full root text at 12 sp. Example: three pieces give three piece views and two "+" views,
	 * since a separator is added only while i is less than size minus 1. An empty list leaves the
	 * area untouched.
	 */
	public void produceWordEythmAnmi(){
		if((problemRecord != null) && (problemRecord.getExampleRecord() != null) && (examplePattern2TextViewTipsLinearLayout3 != null)){
			LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			ArrayList<EythmRecord> EythmRecordArrayList = ConstantsUtil.getAllEythmInWord(problemRecord.getExampleRecord().getStrWordEtyma());
			int iEythmRecordSize = EythmRecordArrayList.size();
	        int i = 0;
	        if(iEythmRecordSize > 0){
	        	examplePattern2TextViewTipsLinearLayout3.removeAllViews();
	        	
	        	LinearLayout attrOptinsLayout2 = new LinearLayout(contextView);
	    		attrOptinsLayout2.setOrientation(LinearLayout.HORIZONTAL);
	        	
	            for(EythmRecord eythmRecord : EythmRecordArrayList){
	            	if(attrOptinsLayout2 != null){
	            		TextView textViewWord = new TextView(contextView);
	            		textViewWord.setText(eythmRecord.getStrWord());
	            		textViewWord.setSingleLine(true);
						textViewWord.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
	            		if(!VeldetroApplication.getInstance().isbUseNightMode()){
							textViewWord.setTextColor(ConstantsUtil.eythmColor());
						}else{
							textViewWord.setTextColor(ConstantsUtil.downloadProgressRingColorNight());
						}
	            		textViewWord.setTextSize(ftTextSize);
	            		attrOptinsLayout2.addView(textViewWord, centerquan);
	            	}
	            	
	            	if(i < (iEythmRecordSize - 1)){
	            		TextView textViewWordAdd = new TextView(contextView);
	            		textViewWordAdd.setText("+");
	            		textViewWordAdd.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
	            		textViewWordAdd.setTextSize(ftTextSize - 1);
	            		textViewWordAdd.setTextColor(ConstantsUtil.eythmMeanColor());
	            		
	            		if(anmiEnter != null){
		            		textViewWordAdd.startAnimation(anmiEnter);
		        		}
	            		
	            		// The separators are added in both cases but shown only while bEythmAnmi
	            		// is true. They also run anmiEnter when that animation exists.
	            		if(bEythmAnmi){
		            		textViewWordAdd.setVisibility(View.VISIBLE);
		            	}else{
		            		textViewWordAdd.setVisibility(View.GONE);
		            	}
	            		
	            		attrOptinsLayout2.addView(textViewWordAdd, centerquan);
	            	}
	            	
	            	i++;
	            }
	            
	            examplePattern2TextViewTipsLinearLayout3.addView(attrOptinsLayout2, centerquan);
	    		
	    		float ftTextSize2 = 12;
	    		
	    		TextView textViewWordMean = new TextView(contextView);
	    		textViewWordMean.setText(problemRecord.getExampleRecord().getStrWordEtyma());
	    		textViewWordMean.setSingleLine(false);
	    		
	    		if(bEythmAnmi){
		    		textViewWordMean.setTextColor(ConstantsUtil.eythmMeanColor());
		    	}else{
		    		textViewWordMean.setTextColor(ConstantsUtil.eythmMeanColor2());
		    	}
	    		
	    		textViewWordMean.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
	    		textViewWordMean.setTextSize(ftTextSize2);
	    		if(anmiEnter != null){
	        		textViewWordMean.startAnimation(anmiEnter);
	    		}
	    		textViewWordMean.setVisibility(View.VISIBLE);
	    		
	    		examplePattern2TextViewTipsLinearLayout3.addView(textViewWordMean, centerquan);
	        }
		}
	}
	
	/**
	 * Returns true after drawing the joined root text, and false when the record, its example or
	 * the root area is missing, or when there are no pieces. mRunnable1 ignores the result.
	 */
	public boolean produceWordEythm(boolean bAnim, boolean BottomIn){
		if((problemRecord != null) && (problemRecord.getExampleRecord() != null) && (examplePattern2TextViewTipsLinearLayout3 != null)){
			ArrayList<EythmRecord> EythmRecordArrayList = ConstantsUtil.getAllEythmInWord(problemRecord.getExampleRecord().getStrWordEtyma());
			int iEythmRecordSize = EythmRecordArrayList.size();
	        int i = 0;
	        if(iEythmRecordSize > 0){
	        	// The "+"-joined string is used only to measure width; the text actually shown
	        	// joins the pieces without separators. Example: "pre" and "dict" are measured as
	        	// "pre+dict" and shown as "predict".
	        	StringBuffer strWordBuffer = new StringBuffer();
	            for(EythmRecord eythmRecord : EythmRecordArrayList){
	        		strWordBuffer.append(eythmRecord.getStrWord());
	            	if(i < (iEythmRecordSize - 1)){
	            		strWordBuffer.append("+");
	            	}
	            	i++;
	            }
	            
	            //计算宽度，实现单词自适应缩放
				Paint paint = new Paint();
				int iTextSize = 30;
				boolean bSetTextSize = true;
				paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
				// The Paint size is in pixels, starting at 30. Each width is converted to dip and
				// compared with 0.38 times iScreenWidth, lowering the size by 2 until it fits,
				// with a floor of 10. Example: an iScreenWidth of 360 gives a limit of 136.8.
				while(bSetTextSize && (iTextSize > 0)){
					paint.setTextSize(iTextSize * 1.0f);
					float text_width = paint.measureText(strWordBuffer.toString());
					
					int text_width_dip = ConstantsUtil.pixelsToDip(contextView, (int)text_width);
					
					if(text_width_dip > (iScreenWidth * 0.38)){
						iTextSize -= 2;
					}else{
						bSetTextSize = false;
					}
				}
				
				if(iTextSize < 10){
					iTextSize = 10;
				}
				
				//排版显示按钮
				ftTextSize = iTextSize * 1.0f;
				
				StringBuffer strWordBuffer1 = new StringBuffer();
	            for(EythmRecord eythmRecord : EythmRecordArrayList){

	            	strWordBuffer1.append(eythmRecord.getStrWord());
	            }
				
	        	examplePattern2TextViewTipsLinearLayout3.removeAllViews();
	            
	            LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
	            
	        	LinearLayout attrOptinsLayout1 = new LinearLayout(contextView);
	        	if(attrOptinsLayout1 != null){
	        		attrOptinsLayout1.setOrientation(LinearLayout.VERTICAL);
	        		
	        		TextView textViewWord = new TextView(contextView);
	        		textViewWord.setText(strWordBuffer1.toString());
	        		textViewWord.setTextSize(ftTextSize);
	        		textViewWord.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
	        		
	        		if(!VeldetroApplication.getInstance().isbUseNightMode()){
						textViewWord.setTextColor(ConstantsUtil.eythmColor());
					}else{
						textViewWord.setTextColor(ConstantsUtil.downloadProgressRingColorNight());
					}
	        		
	        		textViewWord.setGravity(Gravity.CENTER_HORIZONTAL);
	        		attrOptinsLayout1.addView(textViewWord, centerquan);
	        		
	        		examplePattern2TextViewTipsLinearLayout3.addView(attrOptinsLayout1, centerquan);
	        	}
	        	
	        	// The area is animated before it is made visible. Both happen in the same call, so
	        	// the animation plays once it shows.
	        	if(bAnim){
					if(BottomIn){
						examplePattern2TextViewTipsLinearLayout3.startAnimation(anmiBottomIn);
					}else{
						examplePattern2TextViewTipsLinearLayout3.startAnimation(anmiTopIn);
					}
				}
	        	
	        	if(examplePattern2TextViewTipsLinearLayout3 != null){
	        		examplePattern2TextViewTipsLinearLayout3.setVisibility(View.VISIBLE);
				}
	        	
	        	return true;
	    		
	        }else{
	        	return false;
	        }
		}else{
			return false;
		}
	}
	
	/**
	 * Starts anmiReduce on every current child of the root area. Nothing happens when that
	 * animation is null.
	 */
	public void produceWordEythm1(){
		if(anmiReduce != null){
			int iChildCount1 = examplePattern2TextViewTipsLinearLayout3.getChildCount();
	        for(int i = 0; i < iChildCount1; i++){
	        	View view2 = examplePattern2TextViewTipsLinearLayout3.getChildAt(i);
				view2.startAnimation(anmiReduce);
	        }
		}
	}
	
	/**
	 * Measures in sans-serif at the given pixel size and returns dip. A single character is
	 * measured doubled, so "a" is measured as "aa". Longer strings, and the empty string, are
	 * measured as given.
	 */
	public int getTextViewMeasureWidth(float ftTextSize, String strWord){
		Paint paint = new Paint();
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		paint.setTextSize(ftTextSize);
		float ftTextWidth;
		if(strWord.length() == 1){
			ftTextWidth = paint.measureText(strWord + strWord);
		}else{
			ftTextWidth = paint.measureText(strWord);
		}
		int iTextViewWidth = ConstantsUtil.pixelsToDip(contextView, (int)ftTextWidth);
		return iTextViewWidth;
	}
	
	/**
	 * Moves the tip index stored in problemRecord, then redraws with animation and counts a tip
	 * view. It returns true without change when isbPreExampleIsWiki() is true. It returns false
	 * when the user-tips display suppresses tips or a backward step is refused. Example with the
	 * root display on and a maximum of 3: forward goes 1, 2, 3, then wraps to 1, and backward from
	 * 1 returns false. Without it and a maximum of 2: 0, 1, 2, 0.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		if(VeldetroApplication.getInstance().isbPreExampleIsWiki()){
			return true;
		}
		
		if(VeldetroApplication.getInstance().bNeedDisplayTips){
			if(bDisplayUserTips){
				return false;
			}
		}
		
		if((problemRecord != null)){
			if(problemRecord.getiTipsCount() < problemRecord.getiMaxTipsCount()){
				if(bBottomIn){
					int iNextTipsCount = problemRecord.getiTipsCount() + 1;
					problemRecord.setiTipsCount(iNextTipsCount);
					
					// A forward step arms bNeedRunnable1, so a state-7 display that follows posts
					// mRunnable1 once.
					bNeedRunnable1 = true;
					
					if(!bDisplayEtymaAnmi){
						if(iNextTipsCount == 0){
							bFirstWordDisplayFinish = false;
						}else{
							bFirstWordDisplayFinish = true;
						}
					}
				}else{
					int iNextTipsCount = problemRecord.getiTipsCount() - 1;
					// The backward floor is 1 with the root display and 0 without it. Stepping
					// below the floor returns false before the index changes or message 221 is
					// sent.
					if(bDisplayEtymaAnmi){
						if(iNextTipsCount < 1){
							return false;
						}else{
							bNeedRunnable1 = true;
							bFirstWordDisplayFinish = false;
						}
					}else{
						if(iNextTipsCount < 0){
							return false;
						}else{
							if(iNextTipsCount == 1){
								bNeedRunnable1 = true;
							}
							
							if(iNextTipsCount == 0){
								bFirstWordDisplayFinish = false;
							}else{
								bFirstWordDisplayFinish = true;
							}
						}
					}
					problemRecord.setiTipsCount(iNextTipsCount);
				}
				
				refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true);
			}else if(problemRecord.getiTipsCount() == problemRecord.getiMaxTipsCount()){
				// at the last tip: step back, or wrap around to the first tip
				if(!bBottomIn){
					int iNextTipsCount = problemRecord.getiTipsCount() - 1;
					if(bDisplayEtymaAnmi){
						if(iNextTipsCount < 1){
							iNextTipsCount = 1;
						}
						bNeedRunnable1 = true;
						bFirstWordDisplayFinish = false;
					}else{
						if(iNextTipsCount < 0){
							iNextTipsCount = 0;
						}
						
						if(iNextTipsCount == 1){
							bNeedRunnable1 = true;
						}else{
							bNeedRunnable1 = false;
						}
						
						if(iNextTipsCount == 0){
							bFirstWordDisplayFinish = false;
						}else{
							bFirstWordDisplayFinish = true;
						}
					}
					problemRecord.setiTipsCount(iNextTipsCount);
				}else{
					int iNextTipsCount;
					if(bDisplayEtymaAnmi){
						iNextTipsCount = 1;
						bNeedRunnable1 = true;
						bFirstWordDisplayFinish = false;
					}else{
						iNextTipsCount = 0;
						bFirstWordDisplayFinish = false;
					}
					problemRecord.setiTipsCount(iNextTipsCount);
				}
				
				refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true);
			}
		}
		
		// Message 221 follows every path that reaches here, including when problemRecord is null
		// or the stored index is above the maximum and nothing changed.
		if(bClick){
			Message messageLogin = new Message();
	  		messageLogin.what = 221;
	  		mHandler.sendMessage(messageLogin);
		}
		
		return true;
	}
	
	/**
	 * Swaps the play button to an animation-list drawable and starts it. It is stopped and then
	 * started so playback begins from a stopped state. If the background is not an
	 * AnimationDrawable, the cast throws and the outer catch swallows it.
	 */
	@Override
	public void playAnmi(){
		try {
			if (examplePattern2TextViewSentenceButtonPlay != null) {
				try{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						examplePattern2TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
					}else{
						examplePattern2TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_night);
					}
				} catch (Exception e){
					e.printStackTrace();
				} catch (OutOfMemoryError e){
					e.printStackTrace();
				}
				
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable = null;
				}

				animationDrawable = (AnimationDrawable) examplePattern2TextViewSentenceButtonPlay
						.getBackground();

				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable.start();
				}
			}
		} catch (Exception e){
    		e.printStackTrace();
    	} catch (OutOfMemoryError e){
    		e.printStackTrace();
    		System.gc();
    	}
	}
	
	/**
	 * Restores the idle speaker image only when playAnmi stored an animation. The reference is
	 * kept, so later calls restore the image again.
	 */
	@Override
	public void stopPlayAnim(){
		try {
			if (animationDrawable != null) {	
				animationDrawable.stop();
				
				try{
		    		if(!VeldetroApplication.getInstance().isbUseNightMode()){
		    			examplePattern2TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
		    		}else{
		    			examplePattern2TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
		    		}
		    	} catch (Exception e){
		    		e.printStackTrace();
		    	} catch (OutOfMemoryError e){
		    		e.printStackTrace();
		    	}
			}
		} catch (Exception e){
    		e.printStackTrace();
    	} catch (OutOfMemoryError e){
    		e.printStackTrace();
    		System.gc();
    	}
	}
	
	/**
	 * Stops any running animation and, unlike stopPlayAnim, always sets a different speaker image,
	 * even when no animation was started.
	 */
	@Override
	public void canPlayNotify(){
		
		try{
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			
			if(examplePattern2TextViewSentenceButtonPlay != null){
				examplePattern2TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4);
			}
		} catch (Exception e){
    		e.printStackTrace();
    	} catch (OutOfMemoryError e){
    		e.printStackTrace();
    		System.gc();
    	}
	}
	
	/**
	 * Resets the button to its day or night selector, undoing the pressed image set by a tap.
	 */
	@Override
	public void restoreZhanButtonStatus(){
		try {
			if(btnZhan != null){
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
				}else{
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
				}
			}
		} catch (Exception e){
    		e.printStackTrace();
    	} catch (OutOfMemoryError e){
    		e.printStackTrace();
    		System.gc();
    	}
	}
	
	/**
	 * Called with a downloaded path. A path containing the sentence image name redraws the
	 * sentence image. Otherwise a path exactly equal to the deformation image name redraws that
	 * image. Both use the same folder resolution as displayTips. A null path throws inside the try
	 * and is caught.
	 */
	@Override
	public void restoreBmpDisplay(String strBmpPath){
		try {
			if(problemRecord != null){
				String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
				String strText = problemRecord.getExampleRecord().getStrImagePath();
				
				if(!TextUtils.isEmpty(strText) && strBmpPath.contains(strText)){
					if(examplePattern2ImageView4 != null){
						
						String strImagePath = ConstantsUtil.replaceFileFix(strText);
						FileUtil fileUtils = new FileUtil();
						String strSDPath = "cyvofen/";
						if((problemRecord != null) && (problemRecord.getExampleRecord() != null)){
							String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
							
							if(!fileUtils.isExist(strSDPath + strImagePath)){
								strImagePath = strPathMultiLayer + strImagePath;
							}
						}
						
						ConstantsUtil.setImageViewBigImageInLeft(examplePattern2ImageView4, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
					}
				}else{
					strText = problemRecord.getExampleRecord().getStrDeformationImg();
					if(strBmpPath.equals(strText)){
						if(examplePattern2ImageView1 != null){
							String strImagePath = ConstantsUtil.replaceFileFix(strText);
							FileUtil fileUtils = new FileUtil();
							String strSDPath = "cyvofen/";
							if((problemRecord != null) && (problemRecord.getExampleRecord() != null)){
								String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
								
								if(!fileUtils.isExist(strSDPath + strImagePath)){
									strImagePath = strPathMultiLayer + strImagePath;
								}
							}
							
							ConstantsUtil.setImageViewDeformationImageInDoExample(examplePattern2ImageView1, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
						}
					}
				}
			}
			
		} catch (Exception e){
    		e.printStackTrace();
    	} catch (OutOfMemoryError e){
    		e.printStackTrace();
    		System.gc();
    	}
	}
	
	/**
	 * Rebuilds the sentence spans as state 5 does, creating fresh click spans with the underline
	 * off, and resets the text. Colour, size and animation are left as they were.
	 */
	@Override
	public void modifyWordUnderStates(String strText, boolean bDisplayUnderLine){
		if((examplePattern2TextViewTipsText4 != null) && (problemRecord != null) && (problemRecord.getExampleRecord() != null)){
			String strSentence = problemRecord.getExampleRecord().getStrSentence();
			String strWord = problemRecord.getExampleRecord().getWord_variants();
			if(TextUtils.isEmpty(strWord)){
				strWord = problemRecord.getExampleRecord().getStrWord();
				if(TextUtils.isEmpty(strWord)){
					strWord = "";
				}
			}
	        String strDisplay = strSentence;
	        SpannableString msp = new SpannableString(strDisplay);
	        try{
	        	if(problemRecord.getWordMeanRecordList() != null){
	        		int iBeginPrePos = 0;
        			for(WordMeanRecord wordMean : problemRecord.getWordMeanRecordList()){
        				
        				String strWordMean = wordMean.getStrWordInSentence();	
        				if(!TextUtils.isEmpty(strWordMean) && !strWordMean.toLowerCase().equals(strWord.toLowerCase()) && !strWordMean.toLowerCase().contains(strWord.toLowerCase())){
        					boolean bParseSuccess = strSentence.toLowerCase().contains(strWordMean.toLowerCase());
        					if(bParseSuccess){
        						// As in state 5, each search starts after the previous link and
        						// falls back to the first match. A repeated word is therefore
        						// linked at its next occurrence.
        						int iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase(), iBeginPrePos);
        						if(iBeginPos < 0)
        							iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase());
        						if((iBeginPos >= 0) && (iBeginPos < strSentence.length())){
        							NoLineClickSpan clickSpan = new NoLineClickSpan(strWordMean);
    	            				clickSpan.setmHandler(mHandler);
    	            				clickSpan.setbDisplayUnderLine(false);
    	            				iBeginPrePos = iBeginPos + strWordMean.length();
    	            				
        							msp.setSpan(clickSpan, iBeginPos, (strWordMean.length() + iBeginPos), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        						}
        					}
        				}
                	}
	        	}
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		
    		boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
    		
        	if(bParseSuccess){
        		int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
        		if((iBeginPos >= 0) && (iBeginPos < strSentence.length())){
        			msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, (strWord.length() + iBeginPos), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        			
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
            			msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, (strWord.length() + iBeginPos), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}else{
						msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()), iBeginPos, (strWord.length() + iBeginPos), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
        		}
        	}
        	
        	// The movement method is set again so the rebuilt click spans keep receiving taps.
        	examplePattern2TextViewTipsText4.setMovementMethod(LinkMovementMethod.getInstance());
			examplePattern2TextViewTipsText4.setText(msp);
		}
	}
}
