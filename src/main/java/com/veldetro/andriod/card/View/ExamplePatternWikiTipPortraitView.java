/*
 * Shows one example card in portrait form, with data taken from the inherited problemRecord.
 * setLayoutView runs first on the inflated layout. It resets the per-card flags, binds the widgets
 * to fields, fills in text, sizes and day or night colours, and wires click listeners that post
 * Message objects to the inherited mHandler. It then calls produceView, which rebuilds the dynamic
 * rows in attrOptinsLayout, adds clickable spans to the sentence and to the English meaning, and
 * posts a delayed check on the image height. Afterwards, outside callers drive the play button
 * animation, the state of the function button and image reloads through the remaining overrides.
 * Those calls use the fields and flags set during the first two steps.
 */
package com.veldetro.andriod.card.View;

import java.util.List;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.EngNoLineClickSpan;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.NoLineClickSpan;
import com.veldetro.andriod.card.util.image.CardImageLoader;
import com.veldetro.andriod.card.util.thread.RestoreDownloadThumbImageThread;

/**
 * Registers itself as both header and footer listener of the pull-to-refresh container. Both
 * callbacks only close the refresh indicator, so pulling the content never loads another card from
 * here.
 */
public class ExamplePatternWikiTipPortraitView extends ExamplePatternView implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Built in setLayoutView and posted 200 ms after produceView finishes. It measures the content
	 * and, if the content is too tall, reloads the main image through the portrait big-image
	 * loader.
	 */
	private Runnable mJudgeScroolHeightRunnable;
	public PullToRefreshView mPullToRefreshView;
	public TextView wikiWordMeanTextView1;
	public TextView WwkiSentenceTextView1;
	public TextView wikiSentenceMeanTextView1;
	public TextView exampleTopTextView4;
	/**
	 * Starts the frame animation on imageViewDeformationTips. It is posted only when that arrow is
	 * added in the new-user tip mode 708.
	 */
	private Runnable mDeformationTipsAnmiRunnable;
	public TextView exampleTopTextView4Tips;
	/**
	 * Created on the first setLayoutView call from the screen size and the context. Later calls
	 * reuse it.
	 */
	public CardImageLoader CardImageLoader1;
	public ImageView imageView1;
	public Button examplePatternTextViewStatus4;
	public Button btnZhan;
	public ScrollView wikiScrollView;
	public Button btnContinue;
	public Button btnSentenceButtonPlay;
	/**
	 * Context used for creating views at runtime, converting pixels and checking network status.
	 * The one- and two-argument constructors assign it.
	 */
	public Context contextView;
	/**
	 * The animation currently running on btnSentenceButtonPlay. playAnmi sets it; stopPlayAnim and
	 * canPlayNotify stop it.
	 */
	private AnimationDrawable  animationDrawable; 
	/**
	 * True shows the deformation image in its reduced form and hides textViewDeformationDesc;
	 * false shows the full form and the description. Reset to true per card and flipped by each
	 * tap on the image.
	 */
	private boolean bReduceDeformationImage = true;
	private ImageView imageViewDeformation;
	private RelativeLayout wikiContinueDoExampleRelativeLayout;
	private RelativeLayout wikiSentenceButtonPlayRelativeLayout;
	private LinearLayout wikiImageViewLinearLayout;
	private LinearLayout attrOptinsLayout;
	public TextView textViewDeformationDesc;
	private ImageView imageViewDeformationTips;
	public TextView textViewEnglishEnglish;
	/**
	 * True keeps the sentence translation hidden. Reset to true per card and flipped by
	 * btnTranslatorOnOff.
	 */
	private boolean bCloseTranslator = true;
	/**
	 * Chooses between the two drawable families of the play button: the plain ones when true, the
	 * "_circle" ones when false. It is decided in setLayoutView and read again by every play-state
	 * method.
	 */
	private boolean bDisplayTranslatorOnOffButton = false;
	private Button btnTranslatorOnOff;
	/**
	 * Chooses the larger text sizes when true (sentence 18, translation and rows 16) and the
	 * smaller ones when false (16 and 14). setLayoutView computes it before any text view is
	 * sized.
	 */
	private boolean bSentenceWordSizeLarge = true;
	/**
	 * Standard View constructors. No layout work happens here; everything is bound later in
	 * setLayoutView.
	 */
	public ExamplePatternWikiTipPortraitView(Context context) {
		super(context);    
		contextView = context;
	}

	public ExamplePatternWikiTipPortraitView(Context context, AttributeSet attrs) {
		super(context, attrs);   
		contextView = context;   
	}
	
	public ExamplePatternWikiTipPortraitView(Context context, AttributeSet attrs,
            int defStyle) {
		super(context, attrs, defStyle);   
	}
	
	/**
	 * Entry point for each card. It must run before produceView, because that method reads
	 * attrOptinsLayout, the size flag and the two runnables set up here.
	 */
	@Override
	public void setLayoutView(View view)   
	{
		// The background load sits in its own try so that an Exception or an OutOfMemoryError
		// while decoding is only printed and the card is still filled in.
		try{
			if(VeldetroApplication.getInstance().isbUseNightMode()){
			view.setBackgroundResource(R.color.night_background);
		}
		else{
			view.setBackgroundResource(R.drawable.example_background);  
		}
	} catch (Exception e) {   
        e.printStackTrace();   
    } catch (OutOfMemoryError e) {   
        e.printStackTrace();   
    } 
		// All card content depends on the example record. With no record the view keeps only its
		// background, and produceView is not called from here.
		if(problemRecord.getExampleRecord() != null) {
		double startTime = System.currentTimeMillis();
		// The four flags are reset on each call, so toggles made on a previous card (translation
		// shown, image enlarged) do not carry over.
		bReduceDeformationImage = true;
		bCloseTranslator = true;	
		bDisplayTranslatorOnOffButton = false;
		bSentenceWordSizeLarge = true;
		// Only screens up to 960 px wide can switch to the small text sizes. Without a deformation
		// image, or with type 7 (the cases where produceView builds no image row), small is chosen
		// only when a root text exists and the English meaning is longer than 80 characters.
		// Otherwise any English meaning or root text makes it small. Example: width 720, image
		// present, type 3, English meaning "to move fast" gives small, so the sentence uses 16.
		if(iScreenWidth <= 960) {
			String strText1=problemRecord.getExampleRecord().getStrDeformationImg();
			int iExampleType = problemRecord.getType_hint();
			if(TextUtils.isEmpty(strText1) || (iExampleType == 7)) {
				if(!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrWordEtymaInWiki())) {
					String strText11=problemRecord.getExampleRecord().getStrMeanEn();
					if(!TextUtils.isEmpty(strText11)) {
						if(strText11.length() > 80) {
						    bSentenceWordSizeLarge = false;
						}
					}
				}
			}
			else {
				if(!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrMeanEn())) {
				    bSentenceWordSizeLarge = false;
				}
				else {
					if(!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrWordEtymaInWiki())) {
					    bSentenceWordSizeLarge = false;
					}
				}
			}
				
		}
		// Fixes the image container to 90% of the screen width with wrap-content height. For a
		// screen 1080 px wide that is (int)(1080 * 0.90f) = 972 px.
		wikiImageViewLinearLayout=(LinearLayout)view.findViewById(R.id.WikiImageViewLinearLayout);
		 if(wikiImageViewLinearLayout != null) {
			 int iImageWidth = (int) (iScreenWidth * 0.90f);
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iImageWidth, LinearLayout.LayoutParams.WRAP_CONTENT);   
			 wikiImageViewLinearLayout.setLayoutParams(params);  
		  }
		 
		if (CardImageLoader1 == null) {
			CardImageLoader1 = new CardImageLoader(iScreenWidth, iScreenHeight, contextView);
		}
		imageView1=(ImageView)view.findViewById(R.id.WikiImageView1);
		if(imageView1 != null) {
			// Clears any bitmap left from the previous card before the loader fills the view, so
			// the old picture does not show while the new one loads.
			imageView1.setImageBitmap(null);
			// Tapping the image posts message 205 with the whole record. The word title and the
			// phonetic text send the same message.
			imageView1.setOnClickListener(  
                new View.OnClickListener() {  
                    public void onClick(View v) { 
                    	//显示配图
                    	Message messageLogin = new Message();
                    	messageLogin.what = 205;
                    	messageLogin.obj = problemRecord;
            		    mHandler.sendMessage(messageLogin);
                    }  
                }  
            );   
			if(problemRecord != null) {
				// Resolves the file under the image folder of the SD path. If the name from
				// replaceFileFix does not exist directly, the subdirectory prefix from
				// getStrPathFromFileName is put in front. restoreBmpDisplay and produceView repeat
				// this lookup.
				String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
				String strBigimagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
				FileUtil fileUtils = new FileUtil();
				String strSDPath="cyvofen/";
				if((problemRecord != null) && (problemRecord.getExampleRecord() != null)) {
					//判断图片长文件名是否存在，存在则载入该图片，不存在则判断短文件名是否存在
					if(!fileUtils.isExist(strSDPath+strBigimagePath)){
						String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
						strBigimagePath=strPathMultiLayer+strBigimagePath;
					}
				}
				CardImageLoader1.DisplayImage(strAbsoultePath + strBigimagePath, imageView1,0.6f,0.35f,false);
			}
		}
		TextView wikiWordTextView1 = (TextView)view.findViewById(R.id.WikiWordTextView1);
		if(wikiWordTextView1 != null) {
			if(problemRecord != null) {
				// The headword is always 26 sp; only its colour depends on night mode.
				String strText = problemRecord.getExampleRecord().getStrWord();
				wikiWordTextView1.setText(strText);
				wikiWordTextView1.setTextSize(26);
				if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				    wikiWordTextView1.setTextColor(ConstantsUtil.exampleWordTextColor());
				}
				else {
					wikiWordTextView1.setTextColor(ConstantsUtil.nightWikiWordTextColor());
				}
				wikiWordTextView1.setOnClickListener(  
		                new View.OnClickListener() {  
		                    public void onClick(View v) { 
		                    	//显示配图
		                    	Message messageLogin = new Message();
		                    	messageLogin.what = 205;
		                    	messageLogin.obj = problemRecord;
		            		    mHandler.sendMessage(messageLogin);
		                    }  
		                }  
		            );   
			}
		}
		// The meaning is cleared first, so if getStrWordMean returns null the replaceAll call
		// throws and the catch leaves the field empty instead of stale.
		wikiWordMeanTextView1=(TextView)view.findViewById(R.id.WikiWordMeanTextView1);
		if(wikiWordMeanTextView1 != null) {
			if(problemRecord != null) {
				wikiWordMeanTextView1.setText("");
				try {
					String strText = problemRecord.getExampleRecord().getStrWordMean();
					// Removing every newline makes a multi-line meaning display as one run of
					// text.
					strText = strText.replaceAll("\n", "");
					wikiWordMeanTextView1.setText(strText);
				} catch (Exception e) {   
		            e.printStackTrace();   
		        } 
				wikiWordMeanTextView1.setTextSize(16);
				if(!VeldetroApplication.getInstance().isbUseNightMode()) {
					wikiWordMeanTextView1.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
				}
				else {
					wikiWordMeanTextView1.setTextColor(ConstantsUtil.nightDefaultTextColor());
				}
			}
		}
		// Fixed one-character tag in front of the meaning. The sentence row and the produceView
		// rows use the same tag style and colours.
		TextView wikiWordMeanTextViewTag1=(TextView)view.findViewById(R.id.WikiWordMeanTextViewTag1);
		if(wikiWordMeanTextViewTag1 != null) {
			wikiWordMeanTextViewTag1.setText("中");
			wikiWordMeanTextViewTag1.setTextSize(14);
			wikiWordMeanTextViewTag1.setGravity(Gravity.CENTER_HORIZONTAL);
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				wikiWordMeanTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			    wikiWordMeanTextViewTag1.setTextColor(ConstantsUtil.examplePreWordTextColor());
			}
			else {
				wikiWordMeanTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
				wikiWordMeanTextViewTag1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			}
		}
		// The plain sentence is set here first. produceView later replaces it with the spanned
		// version built by refreshSentenceWordMeans.
		WwkiSentenceTextView1=(TextView)view.findViewById(R.id.WikiSentenceTextView1);
		if(WwkiSentenceTextView1 != null) {
		   String strText = problemRecord.getExampleRecord().getStrSentence();
		   if(bSentenceWordSizeLarge) {
		       WwkiSentenceTextView1.setTextSize(18);
		   }
		   else {
			   WwkiSentenceTextView1.setTextSize(16);
		   }
		   if(!VeldetroApplication.getInstance().isbUseNightMode()) {
		       WwkiSentenceTextView1.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
		   }
		   else {
		       WwkiSentenceTextView1.setTextColor(ConstantsUtil.nightDefaultTextColor());
		   }
		   WwkiSentenceTextView1.setText(strText);
		}
		// The translation is cleared first. When it is empty its visibility is left as is and only
		// the text is blank. When present, it starts hidden because bCloseTranslator was just
		// reset to true.
		wikiSentenceMeanTextView1=(TextView)view.findViewById(R.id.WikiSentenceMeanTextView1);
		if(wikiSentenceMeanTextView1 != null) {
			String strText = problemRecord.getExampleRecord().getStrSentenceTrans();
			wikiSentenceMeanTextView1.setText("");
			if(!TextUtils.isEmpty(strText)) {
			    if(bSentenceWordSizeLarge) {
			        wikiSentenceMeanTextView1.setTextSize(16);
			    }
			    else {
			    	wikiSentenceMeanTextView1.setTextSize(14);
			    }
				if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				    wikiSentenceMeanTextView1.setTextColor(ConstantsUtil.exampleYesOrNoBigWordTextColor());
				}
				else {
					wikiSentenceMeanTextView1.setTextColor(ConstantsUtil.nightDefaultTextColor());
				}
				wikiSentenceMeanTextView1.setText(strText);
				if(bCloseTranslator) {
					wikiSentenceMeanTextView1.setVisibility(View.GONE);
				}
				else {
					wikiSentenceMeanTextView1.setVisibility(View.VISIBLE);
				}
			}
		}
		TextView wikiSentenceTextViewTag1 = (TextView)view.findViewById(R.id.WikiSentenceTextViewTag1);
		if(wikiSentenceTextViewTag1 != null) {
			wikiSentenceTextViewTag1.setText("句");
			wikiSentenceTextViewTag1.setTextSize(14);
			wikiSentenceTextViewTag1.setGravity(Gravity.CENTER_HORIZONTAL);
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				wikiSentenceTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
				wikiSentenceTextViewTag1.setTextColor(ConstantsUtil.examplePreWordTextColor());
			}
			else {
				wikiSentenceTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
				wikiSentenceTextViewTag1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			}
		}
		// The toggle button is shown only when a translation exists and the app setting asks for
		// sentence meanings. If the app is set to show translations by default, the button is
		// hidden, the translation is forced visible and the flag becomes false, so the circle play
		// drawables are used.
		btnTranslatorOnOff=(Button)view.findViewById(R.id.WikiSentenceButtonTranslator);
		if(btnTranslatorOnOff != null) {
			if((!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrSentenceTrans()))&&(VeldetroApplication.getInstance().isbIsNeedDisplaySentenceMean())) {
			    btnTranslatorOnOff.setVisibility(View.VISIBLE);
			    bDisplayTranslatorOnOffButton = true;
			}
			else {
				btnTranslatorOnOff.setVisibility(View.GONE);
				bDisplayTranslatorOnOffButton = false;
			}
			if(VeldetroApplication.getInstance().isbIsDefaultDisplaySentenceTranslate()) {
				btnTranslatorOnOff.setVisibility(View.GONE);
				wikiSentenceMeanTextView1.setVisibility(View.VISIBLE);
				bDisplayTranslatorOnOffButton = false;
			}
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
			    btnTranslatorOnOff.setBackgroundResource(R.drawable.selector_sentence_translator_button_portrait);
			}
			else {
				btnTranslatorOnOff.setBackgroundResource(R.drawable.selector_sentence_translator_button_portrait_night);
			}
			// Each tap flips bCloseTranslator and applies it straight to the translation view.
			// Nothing is stored beyond this card, because setLayoutView resets the flag.
			btnTranslatorOnOff.setOnClickListener(  
	                new View.OnClickListener() {  
	                    public void onClick(View v) { 
	                    	bCloseTranslator = !bCloseTranslator;
	                    	if(bCloseTranslator) {
								wikiSentenceMeanTextView1.setVisibility(View.GONE);
							}
							else {
								wikiSentenceMeanTextView1.setVisibility(View.VISIBLE);
							}
	                    }  
	                }  
	            );   
		}
		// The play area and the play button below both post message 206 with the record, so a tap
		// anywhere in the area starts the same action.
		wikiSentenceButtonPlayRelativeLayout=(RelativeLayout)view.findViewById(R.id.WikiSentenceButtonPlayRelativeLayout);
		if(wikiSentenceButtonPlayRelativeLayout != null) {
			wikiSentenceButtonPlayRelativeLayout.setOnClickListener(  
	                new View.OnClickListener() {  
	                    public void onClick(View v) {
	                    	Message messageLogin = new Message();
	                    	messageLogin.what = 206;
	                    	messageLogin.obj = problemRecord;
	            		    mHandler.sendMessage(messageLogin);
	                    }  
	                }  
	            );   
		}
		btnSentenceButtonPlay=(Button)view.findViewById(R.id.WikiSentenceButtonPlay);
		if(btnSentenceButtonPlay != null) {
			// The sentence audio counts as present if either the plain name or the multi-layer
			// path exists under "cyvofen/". Present gives the speak1 drawables, absent gives
			// speak4. An empty name counts as absent.
			boolean bSentenceVideoFileExist = false;
			FileUtil fileUtils = new FileUtil();
			String strSDPath="cyvofen/";
			String strFileName=problemRecord.getExampleRecord().getStrSentenceVideo();
			strFileName = ConstantsUtil.replaceFileFix(strFileName);
			if(!TextUtils.isEmpty(strFileName)) {
				 if(fileUtils.isExist(strSDPath + strFileName)){
					 bSentenceVideoFileExist = true;
				 }
				 else {
					if((problemRecord != null) && (problemRecord.getExampleRecord() != null)) {
						String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strFileName);
						bSentenceVideoFileExist = fileUtils.isExist(strSDPath+strPathMultiLayer+strFileName);
					}
				 }
			}
			// Four drawables are possible, from the audio check times the toggle flag times night
			// mode. Example: the audio file exists, the toggle is shown and it is day mode, which
			// gives speak1_portrait. With no file, the toggle hidden and night mode, the result is
			// speak4_portrait_circle_night.
			if(bSentenceVideoFileExist) {
				if(bDisplayTranslatorOnOffButton) {
				    if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				        btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait);
				    }
				    else {
				    	btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_night);
				    }
				}
				else {
					if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				       btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle);
				    }
				    else {
				    	btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle_night);
				    }
				}
			}
			else {
				if(bDisplayTranslatorOnOffButton) {
				    if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				       btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait);
				    }
				    else {
				    	btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_night);
				    }
				}
				else {
					if(!VeldetroApplication.getInstance().isbUseNightMode()) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle);  
				    }
				    else {
				    	btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle_night);
				    }
				}
			}
			btnSentenceButtonPlay.setOnClickListener(  
	                new View.OnClickListener() {  
	                    public void onClick(View v) {
	                    	Message messageLogin = new Message();
	                    	messageLogin.what = 206;
	                    	messageLogin.obj = problemRecord;
	            		    mHandler.sendMessage(messageLogin);
	                    }  
	                }  
	            );   
		}
		
    	// The continue button posts message 204 without a record attached, the same message the
    	// layout around it sends when a touch is released.
    	btnContinue=(Button)view.findViewById(R.id.WikiContinueDoExample);
    	if(btnContinue != null) {
    		try {
			    if(!VeldetroApplication.getInstance().isbUseNightMode()) {
			        btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example_portrait);
			    }
			    else {
			    	btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example_portrait_night);
			    }
			} catch (Exception e) {   
		        e.printStackTrace();   
		    } catch (OutOfMemoryError e) {   
		        e.printStackTrace();   
		    } 
    		btnContinue.setOnClickListener(  
	                new View.OnClickListener() {  
	                    public void onClick(View v) {  
	                    	Message message = new Message();
	            		    message.what = 204;
	            		    mHandler.sendMessage(message);
	                    }  
	                }  
	            );   
    	}
    	// Looked up with this view's own findViewById rather than the passed layout, as are the
    	// scroll view, the pull container and the status views below.
    	wikiContinueDoExampleRelativeLayout=(RelativeLayout)findViewById(R.id.WikiContinueDoExampleRelativeLayout);
		if(wikiContinueDoExampleRelativeLayout != null) {
			try {
			    if(!VeldetroApplication.getInstance().isbUseNightMode()) {
			        wikiContinueDoExampleRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait);
			    }
			    else {
			    	wikiContinueDoExampleRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait_night);
			    }
			} catch (Exception e) {   
		        e.printStackTrace();   
		    } catch (OutOfMemoryError e) {   
		        e.printStackTrace();   
		    }
			// Acts as a press effect by hand. ACTION_DOWN swaps the layout (day mode only) and the
			// button to their pressed drawables. ACTION_UP restores them, sets the application's
			// scroll-move flag and posts 204. Returning true for every event means no click
			// listener on this layout would fire.
			wikiContinueDoExampleRelativeLayout.setOnTouchListener(  
					new OnTouchListener() {  
	                    @Override
						public boolean onTouch(View v, MotionEvent event) {
	                    	if(event.getAction() == MotionEvent.ACTION_DOWN){
	                    		if(wikiContinueDoExampleRelativeLayout != null) {
	                    			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
	                    		        wikiContinueDoExampleRelativeLayout.setBackgroundResource(R.drawable.example_bottom2_background_portrait);
	                    			}
	                    		}
	                    		if(btnContinue != null) {
	                    			try {
	                    			    if(!VeldetroApplication.getInstance().isbUseNightMode()) {
		                    		        btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example_portrait2);
		                    		    }
		                    		    else {
		                    		    	btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example_portrait2_night);
		                    		    }
	                    			} catch (Exception e) {   
		            			        e.printStackTrace();   
		            			    } catch (OutOfMemoryError e) {   
		            			        e.printStackTrace();   
		            			    }
	                    		}
	                    	}
	                    	else if(event.getAction() == MotionEvent.ACTION_UP){
	                    		if(wikiContinueDoExampleRelativeLayout != null) {
	                    			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
	                    		        wikiContinueDoExampleRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait);
	                    			}
	                    		}
	                    		if(btnContinue != null) {
	                    			try {
	                    			    if(!VeldetroApplication.getInstance().isbUseNightMode()) {
		                    		        btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example_portrait);
		                    		    }
		                    		    else {
		                    		    	btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example_portrait_night);
		                    		    }
	                    			} catch (Exception e) {   
		            			        e.printStackTrace();   
		            			    } catch (OutOfMemoryError e) {   
		            			        e.printStackTrace();   
		            			    }
	                    		}
	                    		VeldetroApplication.getInstance().setbScrollEventMove(true);
	                    		//设置右下角按钮的点击事件
		                    	Message message = new Message();
			            		message.what = 204;
			            		mHandler.sendMessage(message);
	                    	}
						    return true;
						}
	                }  
			); 
						
		}
		// The new-word marker is visible only when getIs_new_word_topic() is above zero. With a
		// null record its visibility is left unchanged.
		Button exampleNewWordButton=(Button)view.findViewById(R.id.ExampleNewWordButton);
		if(exampleNewWordButton != null) {
			if(problemRecord != null) {
			    if(problemRecord.getIs_new_word_topic() > 0) {
			    	exampleNewWordButton.setVisibility(View.VISIBLE);
			    }
			    else {
			    	exampleNewWordButton.setVisibility(View.GONE);
			    }
			}
		}
		// The drawable mirrors isbDoZhan at bind time, inside a try that also calls System.gc()
		// after an OutOfMemoryError.
		btnZhan=(Button)view.findViewById(R.id.ExampleZhanFunctionButton);
		if(btnZhan != null) {
			if(problemRecord != null) {
				boolean isbDoZhan = problemRecord.isbDoZhan();
				try {
					if(isbDoZhan) {
					    if(!VeldetroApplication.getInstance().isbUseNightMode()) {
					        btnZhan.setBackgroundResource(R.drawable.selector_example_cancel_zhan_function_image_portrait);
					    }
					    else {
					    	btnZhan.setBackgroundResource(R.drawable.selector_example_cancel_zhan_function_image_portrait_night);
					    }
					}
					else {
						if(!VeldetroApplication.getInstance().isbUseNightMode()) {
						    btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);  
					    }
					    else {
					    	btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait_night);
					    }
					}
				} catch (Exception e) {   
			        e.printStackTrace();   
			    } catch (OutOfMemoryError e) {   
			        e.printStackTrace(); 
			        System.gc();
			    }
				btnZhan.setVisibility(View.VISIBLE);
				// If the flag is already set, a tap clears it on the record, restores the normal
				// drawable and posts 338 (with the record) and then 226. If it is not set, a tap
				// only posts 203 with the record; the flag and drawable are left unchanged, and
				// restoreZhanButtonStatus exists to reset the drawable.
				btnZhan.setOnClickListener(  
		                new View.OnClickListener() {  
		                    public void onClick(View v) {  
		                    	boolean bPrExampleZhan = problemRecord.isbDoZhan();
		    	        		if(bPrExampleZhan) {
		    	        			problemRecord.setbDoZhan(false);
		    	        			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
		    	        			     btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait); 
		    	        			}
		    	        			else {
		    	        				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait_night); 
		    	        			}
		    	            		Message messageLogin = new Message();
		    	            		messageLogin.what = 338;
		    	            		messageLogin.obj = problemRecord;
		    	            		mHandler.sendMessage(messageLogin);
		    	            		messageLogin = new Message();
		    	            	    messageLogin.what = 226;
		    	            	    mHandler.sendMessage(messageLogin);
		    	        		}
		    	        		else {
		    		                Message message = new Message();
			                	    message.what = 203;
			                	    message.obj = problemRecord;
			                	    mHandler.sendMessage(message);
		    	        		}
		                    }  
		                }  
		            );   
			}
			
		}
		// The scroll view and the pull container are looked up only once per view instance, so the
		// two refresh listeners are also registered only once, however many cards are bound.
		if(wikiScrollView==null) {
			wikiScrollView=(ScrollView)findViewById(R.id.WikiScrollView);    
		}
		if(mPullToRefreshView==null) {
			mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
			mPullToRefreshView.setOnHeaderRefreshListener(this);
			mPullToRefreshView.setOnFooterRefreshListener(this);
		}
		// Container that produceView empties and refills with the image, root and English rows.
		attrOptinsLayout=(LinearLayout) view.findViewById(R.id.attrOptinsLayout);
		
		exampleTopTextView4=(TextView) findViewById(R.id.ExamplePatternTextView4);
		if(exampleTopTextView4 != null) {
			// The listener reads exampleTopTextView4Tips when it is tapped, so assigning that
			// field a few lines below is enough. The listener at the end of the status block
			// replaces this one whenever the record is non-null.
			exampleTopTextView4.setOnClickListener(  
	                new View.OnClickListener() {  
	                    public void onClick(View v) {
	                    	if(problemRecord != null) {
                            int iVisibleStatus = exampleTopTextView4Tips.getVisibility();
                            if(iVisibleStatus != View.VISIBLE) {
    		                    exampleTopTextView4Tips.setVisibility(View.VISIBLE);
    		                }
    		                else {
    		                	exampleTopTextView4Tips.setVisibility(View.GONE);
    		                }
	                    	}
	                    }  
	                }  
	            );   
		}
		
		exampleTopTextView4Tips=(TextView) findViewById(R.id.ExamplePatternTextView4Tips);
		// The tip text starts hidden on every card. The counter, the status icon and the tip
		// itself each toggle it between visible and gone.
		exampleTopTextView4Tips.setVisibility(View.GONE);
		if(exampleTopTextView4Tips != null) {
			exampleTopTextView4Tips.setOnClickListener(  
	                new View.OnClickListener() {  
	                    public void onClick(View v) {
	                    	if(problemRecord != null) {
                            int iVisibleStatus = exampleTopTextView4Tips.getVisibility();
                            if(iVisibleStatus != View.VISIBLE) {
    		                    exampleTopTextView4Tips.setVisibility(View.VISIBLE);
    		                }
    		                else {
    		                	exampleTopTextView4Tips.setVisibility(View.GONE);
    		                }
	                    	}
	                    }  
	                }  
	            );   
		}
		
		examplePatternTextViewStatus4=(Button) findViewById(R.id.ExamplePatternTextViewStatus4);
		if(examplePatternTextViewStatus4 != null) {
			 if(problemRecord != null) {
				    examplePatternTextViewStatus4.setVisibility(View.VISIBLE);
			    	exampleTopTextView4.setVisibility(View.VISIBLE);
			    	
			    	// With the function flag set, or on a new-word topic, both the counter and the
			    	// status icon are hidden. Otherwise the error icon shows when no tips were
			    	// taken and the error count is zero or less, or when the error count is
			    	// positive. The eye icon shows only when tips were taken with no current
			    	// errors.
			    	int iCurExampleDoErrorCount = problemRecord.getiCurExampleDoErrorCount();
			    	boolean bPrExampleZhan = problemRecord.isbDoZhan();
			    	boolean bPreExampleGetTips = problemRecord.isbGetTips();
				    if(bPrExampleZhan||(problemRecord.getIs_new_word_topic() > 0)) {
                        examplePatternTextViewStatus4.setVisibility(View.GONE);
                        exampleTopTextView4.setVisibility(View.GONE);
                    }
                    else {
                    	try {
					        if((!bPreExampleGetTips)&&(iCurExampleDoErrorCount <= 0)) {
					        	examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_error);
					        	// The shown count is getiDoErrorTimes() + 1. If the record returns
					        	// 2, the tip reads 3.
					        	String strText=String.format("这个单词您做错过%d遍  斩护卫会为您多安排几遍复习的～", problemRecord.getiDoErrorTimes() + 1);
				                exampleTopTextView4Tips.setText(strText);
					        }
					        else if(iCurExampleDoErrorCount > 0) {
						        //错
						        examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_error);
						        String strText=String.format("这个单词您做错过%d遍   斩护卫会为您多安排几遍复习的～", problemRecord.getiDoErrorTimes() + 1);
					            exampleTopTextView4Tips.setText(strText);
					        }
					        else {
					        	//试图查看正确答案
					        	examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_eye);
					        	String strText=String.format("这个单词您查看过%d次  斩护卫会为您多安排几遍复习的～", problemRecord.getiDoErrorTimes() + 1);
					            exampleTopTextView4Tips.setText(strText);
					        }
					    }catch (Exception e) {   
		                e.printStackTrace();   
		                } catch (OutOfMemoryError e) {  
		                	e.printStackTrace();
	                    } 
                    }
			    }
			    else {
			    	examplePatternTextViewStatus4.setVisibility(View.GONE);
			    	exampleTopTextView4.setVisibility(View.GONE);
			    }
			examplePatternTextViewStatus4.setOnClickListener(  
	                new View.OnClickListener() {  
	                    public void onClick(View v) {
	                    	if(problemRecord != null) {
	                            int iVisibleStatus = exampleTopTextView4Tips.getVisibility();
	                            if(iVisibleStatus != View.VISIBLE) {
			                        exampleTopTextView4Tips.setVisibility(View.VISIBLE);
			                    }
			                    else {
				                	exampleTopTextView4Tips.setVisibility(View.GONE);
				                }
		                    }
	                    }  
	                }  
	            );   
		}
		//【是否需要】设置答题出错次数
		
			if((exampleTopTextView4 != null) && (problemRecord != null)) {
				 // The counter shows the same count with a space on each side. getiDoErrorTimes()
				 // returning 0 gives " 1 ".
				 String strText=" " + (problemRecord.getiDoErrorTimes() + 1) + " ";
				exampleTopTextView4.setText(strText);
				exampleTopTextView4.setOnClickListener(  
		                new View.OnClickListener() {  
		                    public void onClick(View v) {
		                    	if(problemRecord != null) {
	                                int iVisibleStatus = exampleTopTextView4Tips.getVisibility();
	                                if(iVisibleStatus != View.VISIBLE) {
			                            exampleTopTextView4Tips.setVisibility(View.VISIBLE);
			                        }
			                        else {
				                	    exampleTopTextView4Tips.setVisibility(View.GONE);
				                    }
			                    }
		                    }  
		                }  
		            );   
			}
		
		// Uses the application's phonetic typeface when one has been loaded, and the default font
		// otherwise. A tap posts 205, like the image and the headword.
		TextView wikiPhoneticTextView1=(TextView)view.findViewById(R.id.WikiWordPhoneticTextView1);
		if(wikiPhoneticTextView1 != null) {
		   if(problemRecord != null) {
			   String strText = problemRecord.getExampleRecord().getStrPhonetic(); 
			   if(VeldetroApplication.getInstance().getTfPhonic() != null) {
				   wikiPhoneticTextView1.setTypeface(VeldetroApplication.getInstance().getTfPhonic());
			   }
			   wikiPhoneticTextView1.setText(strText);  
	    	   wikiPhoneticTextView1.setTextSize(16);
	    	   if(!VeldetroApplication.getInstance().isbUseNightMode()) {
	    			 wikiPhoneticTextView1.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
	    		}
	    		 else {
	    			 wikiPhoneticTextView1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
	    		 }
	    	   wikiPhoneticTextView1.setOnClickListener(  
		                new View.OnClickListener() {  
		                    public void onClick(View v) { 
		                    	//显示配图
		                    	Message messageLogin = new Message();
		                    	messageLogin.what = 205;
		                    	messageLogin.obj = problemRecord;
		            		    mHandler.sendMessage(messageLogin);
		                    }  
		                }  
		            );   
		    }
		}
	
			// Reads the arrow's background at run time and starts it only if that background is an
			// animation. Any other Exception, including a failed cast, is only printed.
			mDeformationTipsAnmiRunnable = new Runnable(){  
			    public void run() {      
			    	try {
			    		if(imageViewDeformationTips != null) {
			    			AnimationDrawable animationDrawable = ((AnimationDrawable)imageViewDeformationTips.getBackground());
			    		    if(animationDrawable != null){
			    		    	animationDrawable.start();
			    		    }
			    		}
		            } catch (Exception e) {   
		                e.printStackTrace();   
		            } 
			    	} 
			 };
			 
			 // measure(0, 0) passes an UNSPECIFIED MeasureSpec, so both views report their natural
			 // heights. With a screen 1920 px high the limit is 1632. Heights of 1200 and 600 add
			 // up to 1800, which triggers the reload through the portrait loader.
			 mJudgeScroolHeightRunnable=new Runnable(){  
				    public void run() {      
				    	try {
				    		if((mPullToRefreshView != null) && (imageView1 != null)) {
				    			mPullToRefreshView.measure(0, 0);
					     		
				    			imageView1.measure(0, 0);
					     		
					     		int iTestPollViewlinearHeight = mPullToRefreshView.getMeasuredHeight();
					     		int iTestImageViewlinearHeight = imageView1.getMeasuredHeight();
					     		if((iTestPollViewlinearHeight + iTestImageViewlinearHeight) > (iScreenHeight * 0.85)) {
					     			//需要降低图片大小
					     			String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
									String strBigimagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
					     			boolean bNotJpgFile = ConstantsUtil.setImageViewBigImageInWiki2Portrait(imageView1,strAbsoultePath + strBigimagePath,iScreenWidth, iScreenHeight,false);
					     			// A true result from the loader starts a background download
					     			// of the raw image name at Thread.MIN_PRIORITY + 2, which is
					     			// priority 3, but only when InternetStatusControl.status
					     			// returns 1.
					     			if(bNotJpgFile) {
					     				int status = InternetStatusControl.status(contextView);
										if(status == 1) {
											//wifi下下载图片
											RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(problemRecord.getExampleRecord().getStrImagePath(), VeldetroApplication.getInstance().getStrResServer(), mHandler);
											dt.setPriority(Thread.MIN_PRIORITY + 2);
											dt.start();
										}
					     			}
					     		}
				    		}
			            } catch (Exception e) {   
			                e.printStackTrace();   
			            } 
				    	} 
				 };
		// bProduceFinish is set to false just before the test, so only bWikiAccelearte decides.
		// When it is false, produceView runs at once; when true, this method builds no dynamic
		// rows.
		bProduceFinish = false;
		if(((!bWikiAccelearte)&&(!bProduceFinish))){
			bProduceFinish = true;
			produceView();
		}
		 //弹出tips
		if(VeldetroApplication.getInstance().bNeedDisplayTips){
			//需要显示tip
			if(VeldetroApplication.getInstance().bNotDisplayZhanButtonTip) {
				btnZhan.setVisibility(View.GONE);
			}
			else {
				btnZhan.setVisibility(View.VISIBLE);
			}
		}
		}
	}
	
	//前端渲染显示
	@Override
	public void produceView() {
		// Rebuilds the dynamic rows, spans and highlights from the current record. It can run
		// again for the same card, because it empties attrOptinsLayout and creates fresh text
		// views each time. It ends by posting the image-height check.
		double startTime = System.currentTimeMillis();
		bProduceFinish = true;
		// Each row gets 10 converted by pixelsToDip as left and right padding and a quarter of it
		// as top and bottom padding. If the conversion gives 30, the vertical padding is 30 / 4 =
		// 7 by integer division.
		int iPadding = ConstantsUtil.pixelsToDip(contextView, 10);
		LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams centerquan2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		int iExampleType = problemRecord.getType_hint();
		if(attrOptinsLayout != null) {
			// Removing all child views stops a repeated call from stacking duplicate rows. Both
			// text view fields are nulled, so the null check that follows always creates a new
			// English-meaning view.
			attrOptinsLayout.removeAllViews();	
			LinearLayout attrOptinsLayout1 = null;
		    TextView textViewName = null;
		    TextView textViewValue = null;
			textViewEnglishEnglish = null;	
			textViewDeformationDesc = null;
			if(textViewEnglishEnglish == null) {
		         textViewEnglishEnglish = new TextView(contextView);
		         if(bSentenceWordSizeLarge) {
		             textViewEnglishEnglish.setTextSize(16);
		         }
		         else {
		        	 textViewEnglishEnglish.setTextSize(14);
		         }
		         if(!VeldetroApplication.getInstance().isbUseNightMode()) {
		             textViewEnglishEnglish.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
		         }
		         else {
		             textViewEnglishEnglish.setTextColor(ConstantsUtil.nightDefaultTextColor());
		         }
		         textViewEnglishEnglish.setSingleLine(false);
	        }
			String strText1=problemRecord.getExampleRecord().getStrDeformationImg();
			// The image row is built only when a deformation image name exists and the type is not
			// 7. This is the same test setLayoutView uses to choose text sizes.
			if((!TextUtils.isEmpty(strText1)) && (iExampleType != 7)){
				LinearLayout attrOptinsLayout3 = new LinearLayout(contextView);
				attrOptinsLayout3.setPadding(iPadding, iPadding/4, iPadding, iPadding/4);
				attrOptinsLayout3.setGravity(Gravity.LEFT);
				attrOptinsLayout3.setOrientation(LinearLayout.HORIZONTAL);
				textViewName = new TextView(contextView);
				if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				     textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
				}
				else {
					textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
				}
				textViewName.setGravity(Gravity.CENTER_HORIZONTAL);
				textViewName.setText("象");
				textViewName.setTextSize(14);
				if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				    textViewName.setTextColor(ConstantsUtil.examplePreWordTextColor());
				}
				else {
				    textViewName.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}
				attrOptinsLayout3.addView(textViewName, centerquan);
				LinearLayout attrOptinsLayout4 = new LinearLayout(contextView);
				attrOptinsLayout4.setGravity(Gravity.LEFT);
				attrOptinsLayout4.setOrientation(LinearLayout.VERTICAL);
				LinearLayout attrOptinsLayout5 = new LinearLayout(contextView);    
				attrOptinsLayout5.setGravity(Gravity.LEFT);
				attrOptinsLayout5.setOrientation(LinearLayout.HORIZONTAL);
				imageViewDeformation = new ImageView(contextView);
				String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
				String strBigimagePath = ConstantsUtil.replaceFileFix(strText1);
				//判断是否需要大图显示
				if((bDisplayUserTips)&&(iNewUserTipsType == 708) ) {
					bReduceDeformationImage = true;
				}
				//判断配图短期还是长文件名存在
				FileUtil fileUtils = new FileUtil();
				String strSDPath="cyvofen/";
				if((problemRecord != null) && (problemRecord.getExampleRecord() != null)) {
					//判断图片长文件名是否存在，存在则载入该图片，不存在则判断短文件名是否存在
					if(!fileUtils.isExist(strSDPath+strBigimagePath)){
						String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
						strBigimagePath=strPathMultiLayer+strBigimagePath;
					}
				}
				// Loads the resolved file at the size given by bReduceDeformationImage. A true
				// result starts the background download of the raw name strText1, under the same
				// status-1 and priority rules as the height check.
				boolean bNotJpgFile = ConstantsUtil.setImageViewDeformationImageInWiki2(imageViewDeformation,strAbsoultePath + strBigimagePath,iScreenWidth, iScreenHeight, bReduceDeformationImage);   
				if(bNotJpgFile) {
					 int status = InternetStatusControl.status(contextView);
					 if(status == 1) {
						 //wifi下下载图片
						RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(strText1, VeldetroApplication.getInstance().getStrResServer(), mHandler);
				    	dt.setPriority(Thread.MIN_PRIORITY + 2);
				    	dt.start();
					 }
				}
				//配图点击监听器
				imageViewDeformation.setOnClickListener(new View.OnClickListener() {  
                    @Override
					public void onClick(View v) { 
                    	bReduceDeformationImage = !bReduceDeformationImage;
                    	String strText1=problemRecord.getExampleRecord().getStrDeformationImg();
                    	String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
        				String strBigimagePath = ConstantsUtil.replaceFileFix(strText1);
        				FileUtil fileUtils = new FileUtil();
        				String strSDPath="cyvofen/";
        				if((problemRecord != null) && (problemRecord.getExampleRecord() != null)) {
        					//图片长文件名是否存在，存在则载入该图片，不存在则判断短文件名是否存在
        					if(!fileUtils.isExist(strSDPath+strBigimagePath)){
        						String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
        						strBigimagePath=strPathMultiLayer+strBigimagePath;
        					}
        				}
        				ConstantsUtil.setImageViewDeformationImageInWiki2(imageViewDeformation,strAbsoultePath + strBigimagePath,iScreenWidth, iScreenHeight, bReduceDeformationImage);
        				//根据判断大图直接数据配图描述
    	        		if(textViewDeformationDesc != null) {
    	        			if(!bReduceDeformationImage) {
    	        				textViewDeformationDesc.setVisibility(View.VISIBLE);
    	        			}
    	        			else {
    	        				textViewDeformationDesc.setVisibility(View.GONE);
    	        			}
    	        		}
    	        		//去除新用户
    	        		if(imageViewDeformationTips != null) {
    	        			imageViewDeformationTips.setVisibility(View.GONE);
    	        		}
    	        		if((bDisplayUserTips)&&(iNewUserTipsType == 708) ) {
    	        			Message messageLogin = new Message();
    	        			messageLogin.what = 224;
    	        			mHandler.sendMessage(messageLogin);
    	        		}
                    	}  
                    });   			 
				attrOptinsLayout5.addView(imageViewDeformation, centerquan);
				// The arrow sits to the right of the image in the same horizontal row. Its
				// animation is started 200 ms later by mDeformationTipsAnmiRunnable.
				if((bDisplayUserTips)&&(iNewUserTipsType == 708) ) {
					imageViewDeformationTips = new ImageView(contextView);
					imageViewDeformationTips.setBackgroundResource(R.drawable.tips_arrow_left_anim); 
					attrOptinsLayout5.addView(imageViewDeformationTips, centerquan);
					if(mHandler != null && mDeformationTipsAnmiRunnable != null) {
					    mHandler.postDelayed(mDeformationTipsAnmiRunnable,200);
					}
				}
				attrOptinsLayout4.addView(attrOptinsLayout5, centerquan2);
				// The description is added only when non-empty, as a hidden multi-line view. Its
				// visibility is then set from the current flag, so a full-size image shows it at
				// once.
				strText1=problemRecord.getExampleRecord().getDeformation_desc();
				if(!TextUtils.isEmpty(strText1)) {
					textViewDeformationDesc = new TextView(contextView);
					textViewDeformationDesc.setText(strText1);
					textViewDeformationDesc.setTextSize(14);
					if(!VeldetroApplication.getInstance().isbUseNightMode()) {
						textViewDeformationDesc.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
					}
					else {
						textViewDeformationDesc.setTextColor(ConstantsUtil.nightDefaultTextColor());
					}
					textViewDeformationDesc.setSingleLine(false);
					textViewDeformationDesc.setVisibility(View.GONE);
					attrOptinsLayout4.addView(textViewDeformationDesc, centerquan);
		    		if(!bReduceDeformationImage) {
		    			textViewDeformationDesc.setVisibility(View.VISIBLE);
		    		}
		    		else {
		    			textViewDeformationDesc.setVisibility(View.GONE);
		    		}
				}
				attrOptinsLayout3.addView(attrOptinsLayout4, centerquan2);
				attrOptinsLayout.addView(attrOptinsLayout3, centerquan2);
			}
			// Root row: a tag plus the root text. It uses the same size flag as the sentence, 16
			// when large and 14 when small.
			if(problemRecord != null) {
			    String strText11=problemRecord.getExampleRecord().getStrWordEtymaInWiki();
			    if(!TextUtils.isEmpty(strText11)) {
			        attrOptinsLayout1 = new LinearLayout(contextView);
			        if(attrOptinsLayout1 != null) {
			            attrOptinsLayout1.setPadding(iPadding, iPadding/4, iPadding, iPadding/4);
				        attrOptinsLayout1.setOrientation(LinearLayout.HORIZONTAL);
				        textViewName = new TextView(contextView);
				        if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				            textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
				        }
				        else {
				        	textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
				        }
				            textViewName.setGravity(Gravity.CENTER_HORIZONTAL);
				            textViewName.setText("根");
				            textViewName.setTextSize(14);
				        if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				            textViewName.setTextColor(ConstantsUtil.examplePreWordTextColor());
				        }
				        else {
				            textViewName.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				        }
						attrOptinsLayout1.addView(textViewName, centerquan);
							
						textViewValue = new TextView(contextView);
						textViewValue.setText(strText11);
						if(bSentenceWordSizeLarge) {
						    textViewValue.setTextSize(16);
						}
						else {
							textViewValue.setTextSize(14);
						}
						if(!VeldetroApplication.getInstance().isbUseNightMode()) {
						    textViewValue.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
						}
						else {
							textViewValue.setTextColor(ConstantsUtil.nightDefaultTextColor());
						}
						textViewValue.setSingleLine(false);
						attrOptinsLayout1.addView(textViewValue, centerquan);
					    attrOptinsLayout.addView(attrOptinsLayout1, centerquan2);
			         }
			      }
			}
			       // English row: a tag plus textViewEnglishEnglish. The plain meaning set here is
			       // replaced below with the spanned "word = meaning" text.
			       String strText=problemRecord.getExampleRecord().getStrMeanEn();
			       if(!TextUtils.isEmpty(strText)){
				       attrOptinsLayout1 = new LinearLayout(contextView);
				       if(attrOptinsLayout1 != null) {
				           attrOptinsLayout1.setPadding(iPadding, iPadding/4, iPadding, iPadding/4);
					       attrOptinsLayout1.setOrientation(LinearLayout.HORIZONTAL);
					       textViewName = new TextView(contextView);
					       if(!VeldetroApplication.getInstance().isbUseNightMode()) {
					          textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
					       }
					       else {
					    	  textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
					       }
					       textViewName.setGravity(Gravity.CENTER_HORIZONTAL);
					       textViewName.setText("英");
					       textViewName.setTextSize(14);
					       if(!VeldetroApplication.getInstance().isbUseNightMode()) {
					    	   textViewName.setTextColor(ConstantsUtil.examplePreWordTextColor());
					       }
					       else {
					    	   textViewName.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
					       }
					       attrOptinsLayout1.addView(textViewName, centerquan);
						
					       textViewEnglishEnglish.setText(strText);	
					       attrOptinsLayout1.addView(textViewEnglishEnglish, centerquan);
					       attrOptinsLayout.addView(attrOptinsLayout1, centerquan2);
				     }
			    }
		}
		// Returns the pull container to the top, so a new card does not open scrolled down.
		if(mPullToRefreshView != null) {
		    mPullToRefreshView.scrollTo(0, 0);
		}
		if(WwkiSentenceTextView1 != null) {
			refreshSentenceWordMeans();
		}
		// The display text is the headword, " = " and the English meaning. For "run" and "to move"
		// it is "run = to move"; the headword is found at 0, and 0 is less than 7, so characters 0
		// to 3 get 1.3x size and the highlight colour.
		String strText1=problemRecord.getExampleRecord().getStrMeanEn();
		String strWord=problemRecord.getExampleRecord().getStrWord();
		if(!TextUtils.isEmpty(strText1)){
			String strDisplay = strWord + " = " + strText1;
			SpannableString msp = new SpannableString(strDisplay);
			if(strDisplay.toLowerCase().contains(strWord.toLowerCase())) {
				int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
                if((iBeginPos >= 0) && (iBeginPos < strText1.length())) 
	                {
                	     msp.setSpan(new RelativeSizeSpan(1.3f),iBeginPos,strWord.length() + iBeginPos,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			             if(!VeldetroApplication.getInstance().isbUseNightMode()) {
			        	     msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iBeginPos,strWord.length() + iBeginPos,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
			             }
			             else {
			            	 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()),iBeginPos,strWord.length() + iBeginPos,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
			             }
			    }
                if(textViewEnglishEnglish != null) {  
                	if((problemRecord != null) && (problemRecord.getExampleRecord() != null)) 
        	    	{
                		 try {
                			 if(problemRecord.getEnglishWordMeanRecordList() != null) {
                	    		      List<WordMeanRecord> wordMeanList = problemRecord.getEnglishWordMeanRecordList();
                	    		      // The search for English entries starts one past the
                	    		      // headword length, 4 for "run", so the headword itself never
                	    		      // becomes clickable. Every entry is searched from that same
                	    		      // start, so two entries with equal text mark the same place.
                	    		      // Empty entries are skipped.
                	    		      int iBeginPrePos = strWord.length() + 1;
                	    		      for(WordMeanRecord wordMean: wordMeanList) {
                	    		    	  strWord=wordMean.getStrWordInSentence();
                	    		    	  if(!TextUtils.isEmpty(strWord)) {
                	    		              boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
                	    		              if(bParseSuccess) {
                	    		            	  iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase(),iBeginPrePos);
                	    		            	  if((iBeginPos >= iBeginPrePos) && (iBeginPos < strDisplay.length())) {
                	    		                      EngNoLineClickSpan clickSpan = new EngNoLineClickSpan(strWord);
					    		                      clickSpan.setmHandler(mHandler);	 
					    		                      clickSpan.setbDisplayUnderLine(false);
					    		                      msp.setSpan(clickSpan,iBeginPos,strWord.length() + iBeginPos,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                	    		            	  }
                	    		              }
                	    		          }
                	    		      }
                	    		}
                		    } catch (Exception e) {   
                		     e.printStackTrace();   
                		    } 
					        // LinkMovementMethod lets the text view pass taps to the clickable
					        // spans; without it, the spans would only be drawn.
					        textViewEnglishEnglish.setMovementMethod(LinkMovementMethod.getInstance());
        	    	}
                }
	        }
			textViewEnglishEnglish.setText(msp);
		}
		// The height check runs 200 ms later on the handler.
		if(mHandler != null && mJudgeScroolHeightRunnable != null) {
		    mHandler.postDelayed(mJudgeScroolHeightRunnable,200);
		}
	}
	
	//设置含带按钮的显示
	@Override
	public void setAllButtonDisplay(boolean bDisplay) {
		// Shows or hides the error counter and the status icon together. The tip text is left as
		// it is.
		if(exampleTopTextView4 != null) {
			if(!bDisplay) {
				exampleTopTextView4.setVisibility(View.GONE);
			}
			else {
				exampleTopTextView4.setVisibility(View.VISIBLE);
			}
		}
		
		if(examplePatternTextViewStatus4 != null) {
			if(!bDisplay) {
				examplePatternTextViewStatus4.setVisibility(View.GONE);
			}
			else {
				examplePatternTextViewStatus4.setVisibility(View.VISIBLE);
			}
		}
	}
	
	//设置滚动事件
	@Override
	public void setGestureDetector(GestureDetector gestureDetector) {
		// Passes the detector to the pull container. It does nothing if setLayoutView has not yet
		// bound that container.
		if(mPullToRefreshView != null) {
		    mPullToRefreshView.setGestureDetector(gestureDetector);
		}
	}

	/**
	 * Posts message 329 for every touch event reaching this view (down, move and up alike) before
	 * the default handling decides the return value.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mHandler != null) {
			Message message = new Message();
    		message.what = 329;
    		mHandler.sendMessage(message);
		}
		return super.onTouchEvent(event);
	}
	
	//确定当前单词变色
	@Override
	public void modifyWordUnderStates(String strText,boolean bDisplayUnderLine) {
		// Rebuilds the sentence spans so that only the entry whose text equals strText
		// (case-sensitive) gets bDisplayUnderLine. Each search resumes after the previous match
		// and falls back to the first occurrence. In "The cat saw the dog", two entries "the" map
		// to positions 0 and 12.
		if((WwkiSentenceTextView1 != null) && (problemRecord != null) && (problemRecord.getExampleRecord() != null)) {
			String strSentence=problemRecord.getExampleRecord().getStrSentence();
			String display = strSentence;
			SpannableString msp = new SpannableString(display);
			try{
				 if(problemRecord.getWordMeanRecordList() != null) {
		    		  List<WordMeanRecord> wordMeanList = problemRecord.getWordMeanRecordList();
		    		      int iBeginPrePos = 0;
		    		      for(WordMeanRecord wordMean: wordMeanList) {
		    		    	  String strWord=wordMean.getStrWordInSentence();
		    		          boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
		    		          if(bParseSuccess) {
		    		        	  int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase(),iBeginPrePos);
		    		        	  if(iBeginPos < 0) {
		    		        		  iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
		    		        	  }
		    		        	  if((iBeginPos >= 0) && (iBeginPos < strSentence.length())) {
		    		                  NoLineClickSpan clickSpan = new NoLineClickSpan(strWord);
		    		                  clickSpan.setmHandler(mHandler);
		    		                  if(strWord.equals(strText)) {
		    		                      clickSpan.setbDisplayUnderLine(bDisplayUnderLine);
		    		                  }
		    		                  else {
		    		                	  clickSpan.setbDisplayUnderLine(false);
		    		                  }
				    		          iBeginPrePos = iBeginPos + strWord.length();
						    		  msp.setSpan(clickSpan,iBeginPos,strWord.length() + iBeginPos,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				    		    }
				              }
		    		     }
		    		}
				} catch (Exception e) {   
				     e.printStackTrace();   
				} 
	    		WwkiSentenceTextView1.setMovementMethod(LinkMovementMethod.getInstance());
	    	    WwkiSentenceTextView1.setText(msp);
		}
	}
	//刷新单词解释，句子解释仍为中文
	@Override
	public void refreshSentenceWordMeans() {
		// Builds one clickable span per non-empty word entry, all without underline. Matching is
		// case-insensitive, continues past the previous match and falls back to the first
		// occurrence. Example: in "Run, run!" the entries "run" and "run" map to 0 and then 5. An
		// Exception in the loop keeps the spans made so far.
		if((WwkiSentenceTextView1 != null) && (problemRecord != null) && (problemRecord.getExampleRecord() != null)) 
    	{
			double startTime = System.currentTimeMillis();
			String strSentence=problemRecord.getExampleRecord().getStrSentence();
			String display = strSentence;
			SpannableString msp = new SpannableString(display);
			try{
				 if(problemRecord.getWordMeanRecordList() != null) {
		    		      List<WordMeanRecord> wordMeanList = problemRecord.getWordMeanRecordList();
		    		      int iBeginPrePos = 0;
		    		      for(WordMeanRecord wordMean: wordMeanList) {
		    		    	  String strWord=wordMean.getStrWordInSentence();
		    		    	  if(!TextUtils.isEmpty(strWord)) {
		    		              boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
		    		              if(bParseSuccess) {
		    		            	  int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase(),iBeginPrePos);
		    		            	  if(iBeginPos < 0) {
		    		            		  iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
		    		            	  }
		    		            	  if((iBeginPos >= 0) && (iBeginPos < strSentence.length())) {
		    		                      NoLineClickSpan clickSpan = new NoLineClickSpan(strWord);
					    		          clickSpan.setmHandler(mHandler);
					    		          clickSpan.setbDisplayUnderLine(false);
						    		      iBeginPrePos = iBeginPos + strWord.length();
								    	  msp.setSpan(clickSpan,iBeginPos,strWord.length() + iBeginPos,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		    		            	  }
		    		              }
		    		          }
		    		      }
		    		}
				} catch (Exception e) {   
				     e.printStackTrace();   
				} 
	        	WwkiSentenceTextView1.setMovementMethod(LinkMovementMethod.getInstance());
	            WwkiSentenceTextView1.setText(msp);
    	}
	}
	//刷新单词解释，句子解释为英文
	public void refreshEnglishSentenceWordMeans() {
		
	}
	//停止播放动画
	@Override
	public void stopPlayAnim() {
		// Acts only if an animation was started. It stops it and sets the speak1 drawables chosen
		// by the toggle flag and night mode. The field is not cleared, so a later call stops it
		// again and resets the drawable.
		try{
		     if(animationDrawable != null) { 
		    	   animationDrawable.stop(); 
		    	   if(btnSentenceButtonPlay != null) {
		    		     if(bDisplayTranslatorOnOffButton) {
		    				 if(!VeldetroApplication.getInstance().isbUseNightMode()) { 
		    					 btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait);
		    				 }
		    				 else {
		    					 btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_night);
		    				 }
		    			  }
		    			  else {
		    			     if(!VeldetroApplication.getInstance().isbUseNightMode()) {
		    				     btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle);
		    			     }
		    			     else {
		    			    	 btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle_night);
		    			     }
		    			  }
		          }
		    }
		}  catch (Exception e) {   
		    e.printStackTrace();   
		} catch (OutOfMemoryError e) {  
			e.printStackTrace();  
			System.gc();
	} 
	}
	//显示可播放按钮状态
	@Override
	public void canPlayNotify() {
		// Stops any running animation and always sets the speak4 drawables, chosen by the same
		// toggle flag and night mode used in setLayoutView.
		try{
		     if(animationDrawable != null) { 
		    	   animationDrawable.stop(); 
		     }
		     if(btnSentenceButtonPlay != null) {
		    	   if(bDisplayTranslatorOnOffButton) {
		    		   if(!VeldetroApplication.getInstance().isbUseNightMode()) {
		    			   btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait);
		    		   }
		    		   else {
		    			   btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_night);
		    		   }
		    	   }
		    	   else {
		    		   if(!VeldetroApplication.getInstance().isbUseNightMode()) {
		    		         btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle);  
		    		   }
		    		   else {
		    		      btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle_night);
		    		   }
		    		  
		    	   }
		     }
		}  catch (Exception e) {   
		    e.printStackTrace();   
		} catch (OutOfMemoryError e) {  
			e.printStackTrace();  
			System.gc();
	} 
	}
	
	//播放动画
	@Override
	public void playAnmi() {
		// Swaps in the animation drawable for the current flag and mode, then stops and drops the
		// previous one before reading the new background. If that background is not an
		// AnimationDrawable, the cast throws and the catch only prints it.
		try{
			 if(btnSentenceButtonPlay != null) {
				 if(bDisplayTranslatorOnOffButton) {
					 if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				         btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait);
					 }
					 else {
						 btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait_night);
					 }
				 }
				 else {
				     if(!VeldetroApplication.getInstance().isbUseNightMode()) {
				         btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait_circle);  
				     }
				     else {	 
				         btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait_circle_night);
				     }
				 }
				      if (animationDrawable != null) {   
				    	   animationDrawable.stop(); 
				    	   animationDrawable = null;
					  }   
				      animationDrawable = (AnimationDrawable)(btnSentenceButtonPlay.getBackground());
				      if (animationDrawable != null) {   
				    	   // AnimationDrawable.start does nothing while the animation is already
				    	   // running, so stopping first makes it replay from the first frame.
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
	 * No paging on a pull-up. The footer indicator is just closed after 200 ms.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {  
		//先不做翻页事件
		mPullToRefreshView.postDelayed(new Runnable() {   
	        @Override   
	        public void run() {   
	        	mPullToRefreshView.onFooterRefreshComplete();   
	        }   
		 }, 200);
	} 
	
	/**
	 * Same for a pull-down: the header indicator closes after 200 ms and nothing else happens.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) { 
		//先不做翻页事件
		mPullToRefreshView.postDelayed(new Runnable() {   
	        @Override   
	        public void run() {   
	        	mPullToRefreshView.onHeaderRefreshComplete();   
	        }   
	     }, 200);
	}
	
	//关闭展功能按钮状态
	@Override
	public void restoreZhanButtonStatus() {
		// Puts back the normal function-button drawable in day or night form. isbDoZhan on the
		// record is left as it is.
		if(btnZhan != null) {
			if(!VeldetroApplication.getInstance().isbUseNightMode()) {
			    btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);  
		    }
		    else {
		    	btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait_night);
		    }
		}
	}
	
	//设置展功能按钮显示与否
	@Override
	public void setZhanButtonDisplay(boolean bDisplay) {
		// bDisplay is honoured only while the application's tips flag is on. Otherwise the button
		// is always made visible.
		if(btnZhan != null) {
			if(VeldetroApplication.getInstance().bNeedDisplayTips) {
				if(!bDisplay) {
					btnZhan.setVisibility(View.GONE);
				}
				else {
					btnZhan.setVisibility(View.VISIBLE);
				}
			}
			else {
				btnZhan.setVisibility(View.VISIBLE);
			}
		}
	}
		
	//设置读图
	@Override
	public void restoreBmpDisplay(String strBmpPath) {
		// Reloads an image whose raw name matches strBmpPath, the same raw names this view hands
		// to RestoreDownloadThumbImageThread. A match on the deformation name reloads it at the
		// current reduced or full size; a match on the main image path reloads the main view
		// through the portrait loader. Any other name changes nothing, and an OutOfMemoryError
		// calls System.gc().
		try{
	   	     if((problemRecord != null) && (imageViewDeformation != null)) {
	   	    	 String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
		        String strText1=problemRecord.getExampleRecord().getStrDeformationImg();
		        // The comparison uses the raw stored name, before replaceFileFix or the
		        // subdirectory prefix. A null strBmpPath throws here and ends up in the catch.
		        if(strBmpPath.equals(strText1)) {
	        	    //读取图片
	        	    if(imageViewDeformation != null) {
	        		    String strBigimagePath = ConstantsUtil.replaceFileFix(strText1);
	  				    FileUtil fileUtils = new FileUtil();
	  				    String strSDPath="cyvofen/";
	  				    if((problemRecord != null) && (problemRecord.getExampleRecord() != null)) {
	  					    //判断图片长文件名是否存在，存在则载入该图片，不存在则判断短文件名是否存在
	  					    if(!fileUtils.isExist(strSDPath+strBigimagePath)){
	  						    String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
	  						    strBigimagePath=strPathMultiLayer+strBigimagePath;
	  					    }
	  				    }
	        		    ConstantsUtil.setImageViewDeformationImageInWiki2(imageViewDeformation,strAbsoultePath + strBigimagePath,iScreenWidth, iScreenHeight, bReduceDeformationImage);
	        	   }
	           }
	           else {
	        	   //读取配图
	        	   String strText11 = problemRecord.getExampleRecord().getStrImagePath();
	        	   if((strBmpPath.equals(strText11))&&(imageView1 != null)) {
	        		   //非大图载入大图
					    String strBigimagePath = ConstantsUtil.replaceFileFix(strText11);
						FileUtil fileUtils = new FileUtil();
						String strSDPath="cyvofen/";
						if((problemRecord != null) && (problemRecord.getExampleRecord() != null)) {
							//判断图片长文件名是否存在，存在则载入该图片，不存在则判断短文件名是否存在
							if(!fileUtils.isExist(strSDPath+strBigimagePath)){
								String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
								strBigimagePath=strPathMultiLayer+strBigimagePath;
							}
						}
						
						ConstantsUtil.setImageViewBigImageInWiki2Portrait(imageView1,strAbsoultePath + strBigimagePath,iScreenWidth, iScreenHeight, false); 
	        	   }
	           }
	         }
		} catch (Exception e) {   
	        e.printStackTrace();   
		} catch (OutOfMemoryError e) {   
	        e.printStackTrace(); 
	        System.gc();
		} 
	}
	
}
