/*
 * Shows one word-list card built from problemRecord. The card has a headword with its meaning and
 * phonetic, an example sentence with an optional translation and a play button, a picture, and
 * generated rows for a deformation image, an etymology line and an English gloss. setLayoutView
 * binds the inflated layout, resets the per-card flags and, when the record has an example, ends
 * by calling doright(). doright fills the sentence texts, recomputes the translator and play
 * buttons, and then always runs produceView to rebuild the generated rows and clickable spans.
 * Most user actions are not handled here; they send numbered Messages to mHandler. The play-button
 * methods swap its background in the shape chosen by bDisplayTranslatorOnOffButton, so that flag
 * must be set before they run.
 */
package com.veldetro.andriod.card.View;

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
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.EngNoLineClickSpan;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.NoLineClickSpan;
import com.veldetro.andriod.card.util.image.CardImageLoaderInWordListWiki;

public class ExamplePatternWikiTipWordListView extends ExamplePatternView {
	/**
	 * Created on the first setLayoutView call and reused for every later record bound to this
	 * view. It is given the screen size, contextView and mHandler.
	 */
	public CardImageLoaderInWordListWiki CardImageLoader1 ;
	
	public Button examplePatternTextViewStatus4  ;
	public TextView exampleTopTextView4  ;
	public TextView exampleTopTextView4Tips ;
	public Button btnContinue ;
	public TextView WwkiSentenceTextView1 ;
	private ProgressBar downlaodingPageprogressbar ;
	private ImageView imageViewDeformation ;
	private ImageView imageViewDeformationTips ;
	private LinearLayout attrOptinsLayout ;
	private RelativeLayout wikiImageViewLinearLayout ;
	public TextView textViewEnglishEnglish ;
	/**
	 * Background of btnSentenceButtonPlay while it shows a play_anim drawable. playAnmi assigns
	 * it, and stopPlayAnim acts only while it is non-null.
	 */
	private AnimationDrawable animationDrawable;
	public ScrollView wikiScrollView ;
	public PullToRefreshView mPullToRefreshView ;
	/**
	 * True shows the deformation image in reduced form. produceView sets it from the screen
	 * height, and each tap on the image flips it; the deformation description is visible only
	 * while it is false.
	 */
	private boolean bReduceDeformationImage = true ;
	public Button btnZhan ;
	public TextView textViewDeformationDesc ;
	public TextView wikiWordMeanTextView1;
	public TextView wikiSentenceMeanTextView1;
	public Button btnSentenceButtonPlay ;
	private Button btnTranslatorOnOff ;
	/**
	 * Context passed to the one- and two-argument constructors. It is used to create the image
	 * loader and every row and TextView built in produceView.
	 */
	public Context contextView ;
	
	private TextView wikiWordPhoneticTextView1 ;
	public ImageView imageView1 ;
	private TextView wikiSentenceTextViewTag1 ;
	
	/**
	 * Whether the sentence translator toggle is on screen. The play button's drawables come in two
	 * shapes chosen by this flag: the plain portrait set when true and the _circle set when false.
	 */
	private boolean bDisplayTranslatorOnOffButton = false ;
	/**
	 * True means the sentence translation is hidden. setLayoutView resets it for each record, the
	 * translator button flips it, and doright reads it when it fills the translation.
	 */
	private boolean bCloseTranslator = true ;
	/**
	 * Chooses the larger text sizes: 18 rather than 16 for the sentence, and 16 rather than 14 for
	 * the generated etymology and English rows. setLayoutView resets it to true.
	 */
	private boolean bSentenceWordSizeLarge = true ;
	
	public ExamplePatternWikiTipWordListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ExamplePatternWikiTipWordListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.contextView = context ;
	}

	public ExamplePatternWikiTipWordListView(Context context) {
		super(context);
		this.contextView = context ;
	}
	
	
	
	/**
	 * Binds view, the inflated card layout, to problemRecord. The background is chosen first, from
	 * night mode, and runs even when there is no record. Any Exception or OutOfMemoryError from
	 * loading it is printed and ignored, so the binding below still runs. When problemRecord is
	 * null nothing else is done.
	 */
	@Override
	public void setLayoutView(View view) {	
		try{
			if(VeldetroApplication.getInstance().isbUseNightMode() ) {
				view.setBackgroundResource(R.color.night_background) ;
			}
			else {
				view.setBackgroundResource(R.drawable.example_background) ;
			}
		}	
		catch(Exception e) {
			e.printStackTrace() ;
		}
		catch(OutOfMemoryError e) {
			e.printStackTrace() ;
		}
		if( problemRecord != null ) {
			// All of the binding sits in one try block. An exception at any step skips every later
			// step, including the final doright() call, and is only printed.
			try{
				double startTime = System.currentTimeMillis() ;				
				// Per-record flags go back to their defaults, so a translation shown or a
				// deformation image enlarged on the previous record does not carry over to this
				// one.
				bReduceDeformationImage = true ;
				bCloseTranslator = true ;
				bSentenceWordSizeLarge = true ;
				bDisplayTranslatorOnOffButton = false ;
				bWordImageLoadSuccsss = true ;
				wikiImageViewLinearLayout = (RelativeLayout )view.findViewById(R.id.WikiImageViewLinearLayout) ;
				// The loader is built only while the field is null, so the screen size and handler
				// it gets at first binding stay in use for the life of this view.
				if( CardImageLoader1 == null ) {
					CardImageLoader1 = new CardImageLoaderInWordListWiki(iScreenWidth,iScreenHeight, contextView, mHandler);	
				}
				imageView1 = (ImageView )view.findViewById(R.id.WikiImageView1) ;
				if( imageView1 != null ) {
					// The old bitmap is cleared and the view hidden before anything is loaded, so
					// nothing from an earlier record shows before DisplayImage runs at the end of
					// this method.
					imageView1.setImageBitmap(null) ;
					imageView1.setVisibility(View.GONE) ;
					imageView1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Nothing is sent when the record has no example. Otherwise
							// bWordImageLoadSuccsss picks the message: true sends 205 carrying the
							// whole record, and false sends 402 carrying only its example record.
							if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
								if(bWordImageLoadSuccsss) {
									Message messageLogin = new Message();
									messageLogin.what = 205;
									messageLogin.obj = problemRecord;
									mHandler.sendMessage(messageLogin);									
								}
								else {
									Message messageLogin = new Message();
									messageLogin.what = 402;
									messageLogin.obj = problemRecord.getExampleRecord();
									mHandler.sendMessage(messageLogin);
								}
							}
							
						}						
					});
				}
				downlaodingPageprogressbar = (ProgressBar )view.findViewById(R.id.DownlaodingPageprogressbar) ;
				if( downlaodingPageprogressbar != null ) {
					downlaodingPageprogressbar.setVisibility(View.GONE) ;
				}
				TextView wikiWordTextView1 = (TextView )view.findViewById(R.id.WikiWordTextView1) ;
				if( wikiWordTextView1 != null ) {
					// The headword always gets size 22; only its color depends on night mode.
					String strText = problemRecord.getStrWord() ;					
					wikiWordTextView1.setText(strText) ;	
					wikiWordTextView1.setTextSize(22);
					if( VeldetroApplication.getInstance().isbUseNightMode() == false) {
						wikiWordTextView1.setTextColor(ConstantsUtil.exampleWordTextColor()) ;
					} 
					else{
						wikiWordTextView1.setTextColor(ConstantsUtil.nightWikiWordTextColor()) ;
					}
					// Tapping the headword sends 205 with the whole record, the same message the
					// phonetic line and a loaded picture send. It only sends when an example
					// exists.
					wikiWordTextView1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
								Message messageLogin = new Message();
								messageLogin.what = 205;
								messageLogin.obj = problemRecord;
								mHandler.sendMessage(messageLogin);   
							}
						}						
					});
				}
				wikiWordMeanTextView1 = (TextView )view.findViewById(R.id.WikiWordMeanTextView1) ;
				if( wikiWordMeanTextView1 != null ) {
					try{
						// Line breaks are removed from the meaning. If getStrWordMean returns
						// null, the replaceAll call throws; this local catch keeps the size and
						// color below from being skipped.
						String strText = problemRecord.getStrWordMean().replaceAll("\n", "") ;	
						wikiWordMeanTextView1.setText(strText) ;	
					}
					catch(Exception e) {
						e.printStackTrace() ;
					}
					wikiWordMeanTextView1.setTextSize(16);
					if( VeldetroApplication.getInstance().isbUseNightMode() == false){
						wikiWordMeanTextView1.setTextColor(ConstantsUtil.exampleWikiWordTextColor()) ;
					}
					else {
						wikiWordMeanTextView1.setTextColor(ConstantsUtil.nightDefaultTextColor()) ;
					}
				}
				TextView wikiWordMeanTextViewTag1 = (TextView )view.findViewById(R.id.WikiWordMeanTextViewTag1) ;
				if( wikiWordMeanTextViewTag1 != null ) {
					// One-character tag shown before the meaning. The sentence tag and the tags of
					// the rows built in produceView use the same background, size and color
					// pattern.
					wikiWordMeanTextViewTag1.setText("中") ;	
					wikiWordMeanTextViewTag1.setTextSize(14);
					wikiWordMeanTextViewTag1.setGravity(Gravity.CENTER_HORIZONTAL) ;
					if( VeldetroApplication.getInstance().isbUseNightMode() == false) {
						wikiWordMeanTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg) ;
						wikiWordMeanTextViewTag1.setTextColor(ConstantsUtil.examplePreWordTextColor()) ;						
					}
					else {
						wikiWordMeanTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night) ;
						wikiWordMeanTextViewTag1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor()) ;
					}
				}
				
				WwkiSentenceTextView1 = (TextView )view.findViewById(R.id.WikiSentenceTextView1) ;
				// Only size and color are set here. The sentence text comes from doright, and its
				// clickable spans from refreshSentenceWordMeans.
				if( WwkiSentenceTextView1 != null ) {
					if( bSentenceWordSizeLarge ) {
						WwkiSentenceTextView1.setTextSize(18) ;
					}
					else {
						WwkiSentenceTextView1.setTextSize(16) ;
					}
					WwkiSentenceTextView1.setTextColor(ConstantsUtil.examplePatternSentenceTextColor()) ;
				}	
				wikiSentenceTextViewTag1 = (TextView )view.findViewById(R.id.WikiSentenceTextViewTag1) ;
				if( wikiSentenceTextViewTag1 != null ) {
					wikiSentenceTextViewTag1.setText("句") ;	
					wikiSentenceTextViewTag1.setTextSize(14);
					wikiSentenceTextViewTag1.setGravity(Gravity.CENTER_HORIZONTAL) ;
					if( VeldetroApplication.getInstance().isbUseNightMode() == false) {
						wikiSentenceTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg) ;
						wikiSentenceTextViewTag1.setTextColor(ConstantsUtil.examplePreWordTextColor()) ;						
					}
					else {
						wikiSentenceTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night) ;
						wikiSentenceTextViewTag1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor()) ;
					}
					// The sentence tag is shown only when the record has an example sentence to
					// label.
					if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
						wikiSentenceTextViewTag1.setVisibility(View.VISIBLE) ;
					}
					else {
						wikiSentenceTextViewTag1.setVisibility(View.GONE) ;
					}
				}
				// This lookup and the ones for the scroll view, the pull view, the two top text
				// views and the continue layout use this view's own hierarchy, not the view
				// argument.
				examplePatternTextViewStatus4 = (Button )findViewById(R.id.ExamplePatternTextViewStatus4) ;
				if( examplePatternTextViewStatus4 != null ) {
					examplePatternTextViewStatus4.setVisibility(View.GONE) ;
				}
				
				wikiWordPhoneticTextView1 = (TextView )view.findViewById(R.id.WikiWordPhoneticTextView1) ;
				if( wikiWordPhoneticTextView1 != null && problemRecord != null) {	
					if( VeldetroApplication.getInstance().getTfPhonic() != null ) {
						wikiWordPhoneticTextView1.setTypeface(VeldetroApplication.getInstance().getTfPhonic());			
					}
					// The phonetic is cleared here and filled by doright from the example record.
					// A card without an example therefore shows an empty phonetic line.
					wikiWordPhoneticTextView1.setText("") ;
					wikiWordPhoneticTextView1.setTextSize(16);
					if( VeldetroApplication.getInstance().isbUseNightMode() == false) {
						wikiWordPhoneticTextView1.setTextColor(ConstantsUtil.exampleWikiWordTextColor()) ;
					}
					else {
						wikiWordPhoneticTextView1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor()) ;
					}
					wikiWordPhoneticTextView1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
								Message messageLogin = new Message();
								messageLogin.what = 205;
								messageLogin.obj = problemRecord;
								mHandler.sendMessage(messageLogin);   
							}
						}						
					});
				}		
				
				// These two are looked up only while null, so the instances found at first binding
				// are kept for every later record. setGestureDetector and produceView depend on
				// mPullToRefreshView being found here.
				if( wikiScrollView == null ) {
					wikiScrollView = (ScrollView )findViewById(R.id.WikiScrollView) ;
				}
				
				if( mPullToRefreshView == null ) {
					mPullToRefreshView = (PullToRefreshView )findViewById(R.id.main_pull_refresh_view) ;
				}
				
				// Container that produceView empties and refills with the deformation, etymology
				// and English rows.
				attrOptinsLayout = (LinearLayout )view.findViewById(R.id.attrOptinsLayout) ;

				exampleTopTextView4 = (TextView )findViewById(R.id.ExamplePatternTextView4) ;
				if( exampleTopTextView4 != null ) {
					exampleTopTextView4.setVisibility(View.GONE) ;
				}
				exampleTopTextView4Tips = (TextView )findViewById(R.id.ExamplePatternTextView4Tips) ;
				if( exampleTopTextView4Tips != null ) {
					exampleTopTextView4Tips.setVisibility(View.GONE) ;
				}
				RelativeLayout wikiContinueDoExampleRelativeLayout = (RelativeLayout )findViewById(R.id.WikiContinueDoExampleRelativeLayout) ;	
				wikiContinueDoExampleRelativeLayout.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent event) {
						if(event.getAction() == MotionEvent. ACTION_DOWN ) {
							
						}
						else if(event.getAction() == MotionEvent. ACTION_UP) {
							if( btnContinue != null ) {
								VeldetroApplication.getInstance().setbScrollEventMove(true) ;
								Message message = new Message();
								message.what = 204;
								mHandler.sendMessage(message);
							}
						}
						return true;
					}					
				});
				Button buttonExampleNewWordButton = (Button )view.findViewById(R.id.ExampleNewWordButton) ;
				buttonExampleNewWordButton.setVisibility(View.GONE) ;
				
				// The translation starts empty and hidden. doright fills it and decides its
				// visibility from bCloseTranslator.
				wikiSentenceMeanTextView1 = (TextView )view.findViewById(R.id.WikiSentenceMeanTextView1) ;
				if( wikiSentenceMeanTextView1 != null ) {
					wikiSentenceMeanTextView1.setTextSize(16);
					wikiSentenceMeanTextView1.setText("");
					wikiSentenceMeanTextView1.setVisibility(View.GONE) ;
					if( VeldetroApplication.getInstance().isbUseNightMode() == false) {
						wikiSentenceMeanTextView1.setTextColor(ConstantsUtil.exampleYesOrNoBigWordTextColor()) ;
					}
					else {
						wikiSentenceMeanTextView1.setTextColor(ConstantsUtil.nightDefaultTextColor()) ;
					}
				}
				
				
				btnTranslatorOnOff = (Button )view.findViewById(R.id.WikiSentenceButtonTranslator) ;
				if( btnTranslatorOnOff != null ) {
					if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
						String strSentence = problemRecord.getExampleRecord().getStrSentenceTrans() ;
						// The toggle is shown only when the translation is non-empty and the app
						// allows sentence meanings. The default-display setting then overrides
						// this. For example, with a translation and both settings on, the toggle
						// is hidden, the translation is shown, and the flag ends false.
						if( TextUtils.isEmpty(strSentence) || VeldetroApplication.getInstance().isbIsNeedDisplaySentenceMean() == false) {
							btnTranslatorOnOff.setVisibility(View.GONE) ;
							bDisplayTranslatorOnOffButton = false ;
						}
						else {
							btnTranslatorOnOff.setVisibility(View.VISIBLE) ;
							bDisplayTranslatorOnOffButton = true ;
						}
						if( VeldetroApplication.getInstance().isbIsDefaultDisplaySentenceTranslate() == true ) {
							btnTranslatorOnOff.setVisibility(View.GONE) ;
							wikiSentenceMeanTextView1.setVisibility(View.VISIBLE) ;
							bDisplayTranslatorOnOffButton = false ;
						}
					}
					else {
						btnTranslatorOnOff.setVisibility(View.GONE) ;
					}
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnTranslatorOnOff.setBackgroundResource(R.drawable.selector_sentence_translator_button_portrait) ;
					}
					else {
						btnTranslatorOnOff.setBackgroundResource(R.drawable.selector_sentence_translator_button_portrait_night) ;
					}	
					btnTranslatorOnOff.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if( problemRecord != null && problemRecord.getExampleRecord() != null ) {	
								// Because setLayoutView resets bCloseTranslator to true, the first
								// tap after binding shows the translation and the next tap hides
								// it again.
								bCloseTranslator = !bCloseTranslator ;
								if( bCloseTranslator  ) {
									wikiSentenceMeanTextView1.setVisibility(View.GONE) ;
								}
								else {
									wikiSentenceMeanTextView1.setVisibility(View.VISIBLE) ;
								}
							}
						}						
					});
				}
				
				btnSentenceButtonPlay = (Button )view.findViewById(R.id.WikiSentenceButtonPlay) ;
				if( btnSentenceButtonPlay != null ) {
					boolean bSentenceVideoFileExist = false ;
					if( problemRecord != null && problemRecord.getExampleRecord() != null ) {	
						FileUtil fileUtils = new FileUtil();	
						// The relative folder prefix is joined to the file name. When that flat
						// path does not exist, a subfolder from getStrPathFromFileName is inserted
						// between them and checked as well.
						String strSDPath = "cyvofen/"  ;
						String strFilePath =  problemRecord.getExampleRecord().getStrSentenceVideo() ;
						String strFileName = ConstantsUtil.replaceFileFix(strFilePath) ;
						if( !TextUtils.isEmpty(strFileName) ) {
							if(fileUtils.isExist(strSDPath + strFileName)){
								bSentenceVideoFileExist = true ;
							}		
							else {
								if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
									String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strFileName) ;
									if(fileUtils.isExist(strSDPath + strPathMultiLayer + strFileName)){
										bSentenceVideoFileExist = true ;
									}
								}
							}
						}
						// The button is shown whenever there is an example, even with no audio
						// file; the file check only picks its drawable.
						btnSentenceButtonPlay.setVisibility(View.VISIBLE) ;
					}
					else {
						btnSentenceButtonPlay.setVisibility(View.GONE) ;
					}
					// speak1 drawables are used when the sentence file exists and speak4
					// otherwise. Each has a portrait and a circle shape, chosen by
					// bDisplayTranslatorOnOffButton, and a night variant. The translator block
					// above must run first so that the flag is current.
					if(bSentenceVideoFileExist){
						if( bDisplayTranslatorOnOffButton ) {
							if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
								btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait) ;
							}
							else {
								btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_night) ;
							}
						}
						else {
							if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
								btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle) ;
							}
							else {
								btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle_night) ;
							}
						}
					}
					else {
						if( bDisplayTranslatorOnOffButton ) {
							if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
								btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait) ;
							}
							else {
								btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_night) ;
							}
						}
						else {
							if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
								btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle) ;
							}
							else {
								btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle_night) ;
							}
						}
					}			
					btnSentenceButtonPlay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Sends 206 with the whole record, only when an example exists; this
							// view does not play anything itself.
							if( problemRecord != null && problemRecord.getExampleRecord() != null ) {	
								Message messageLogin = new Message();
								messageLogin.what = 206;
								messageLogin.obj = problemRecord;
								mHandler.sendMessage(messageLogin);
							}
						}
					});
				}
				btnContinue = (Button )view.findViewById(R.id.WikiContinueDoExample) ;
				if( btnContinue  != null ) {
					// An Exception or OutOfMemoryError from loading the selector is printed, and
					// the click listener is still attached.
					try{
						if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
							btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example_word_list) ;
						}
						else {
							btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example_word_list_night) ;
						}
					}	
					catch(Exception e) {
						e.printStackTrace() ;
					}
					catch(OutOfMemoryError e) {
						e.printStackTrace() ;
					}
					btnContinue.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Message message = new Message();
							message.what = 204;
							mHandler.sendMessage(message);
						}
					});
				}				
				btnZhan = (Button)view.findViewById(R.id.ExampleZhanFunctionButton) ;
				// The button is shown whenever it is found and a record exists. Its starting
				// background is the cancel variant when isbDoZhan is true.
				if( btnZhan != null && problemRecord != null ) {
					boolean bPrExampleZhan = problemRecord.isbDoZhan() ;
					if( bPrExampleZhan ) {
						if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
							btnZhan.setBackgroundResource(R.drawable.selector_example_cancel_zhan_function_image) ;
						}
						else {
							btnZhan.setBackgroundResource(R.drawable.selector_example_cancel_zhan_function_image_night) ;
						}
					}
					else {
						if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
							btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image) ;
						}
						else {
							btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night) ;
						}
					}
					btnZhan.setVisibility(View.VISIBLE) ;
					btnZhan.setOnClickListener(new OnClickListener() {						
						@Override
						public void onClick(View arg0) {
							// The state is read from the record at tap time. If isbDoZhan is true,
							// it is cleared, the drawable switches back and 338 is sent with the
							// topic id. Otherwise, if isbUnLearnWordListNeedZhan is true, that
							// flag is cleared and 295 is sent. If both are false, 203 is sent.
							// Only the first branch changes the drawable.
							boolean bPrExampleZhan = problemRecord.isbDoZhan() ;
							if( bPrExampleZhan ) {
								problemRecord.setbDoZhan(false) ;
								if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
									btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image) ;
								}
								else {
									btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night) ;
								}
								Message messageLogin = new Message();
								messageLogin.what = 338;
								messageLogin.obj = problemRecord.getTopic_id() ;
								mHandler.sendMessage(messageLogin);
							}
							else {
								boolean bUnLearnWordListNeedZhan = problemRecord.isbUnLearnWordListNeedZhan() ;
								if( bUnLearnWordListNeedZhan ) {
									problemRecord.setbUnLearnWordListNeedZhan(false) ;
									Message messageLogin = new Message();
									messageLogin.what = 295;
									messageLogin.obj = problemRecord.getTopic_id() ;
									mHandler.sendMessage(messageLogin);
								}
								else {
									Message messageLogin = new Message();
									messageLogin.what = 203;
									messageLogin.obj = problemRecord.getTopic_id() ;
									mHandler.sendMessage(messageLogin);
								}
							}
						}
					});
				}
				if( imageView1 != null ) {
					// The picture path is the SD absolute path, the folder prefix, and the image
					// name as returned by replaceFileFix. The existence check below uses the
					// relative form of the same path.
					String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/" ;
					if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
						String strBigimagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath()) ;
						FileUtil fileUtils = new FileUtil();
						String strSDPath = "cyvofen/"  ;
						if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
							// If the image is not at the flat location, the subfolder from
							// getStrPathFromFileName is prefixed, as in the audio check.
							if(fileUtils.isExist(strSDPath + strBigimagePath) == false){
								String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath) ;
								strBigimagePath = strPathMultiLayer + strBigimagePath ;
							}
						}
						// The scale factors and the final flag are passed to the loader as they
						// are; this class does not read them back.
						CardImageLoader1.DisplayImage(strAbsoultePath + strBigimagePath,  imageView1, 0.4f,0.66f, true);
					}
					else {
						// With no example, the loader is given the folder path with an empty file
						// name.
						String strBigimagePath = "" ;
						CardImageLoader1.DisplayImage(strAbsoultePath + strBigimagePath, imageView1, 0.4f, 0.66f, true);
					}
				}
				
				// Without an example, the generated rows from a previous record are removed.
				// Otherwise doright fills the sentence parts and rebuilds the rows.
				if(problemRecord.getExampleRecord() == null ){
					if( attrOptinsLayout != null ) {
						attrOptinsLayout.removeAllViews() ;
					}
				}
				else{
					doright() ;
				}
			}
			catch(Exception e) {
				e.printStackTrace() ;
			}
		}
	}
	
	
	/**
	 * Rebuilds the rows in attrOptinsLayout and the clickable spans for the sentence and the
	 * English gloss, and does nothing without an example record. Rows are added in a fixed order:
	 * deformation image, etymology, English meaning. Each is skipped when its text is empty. It
	 * sets bProduceFinish to true; doright and doerror call it after their own updates.
	 */
	@Override
	public void produceView() {
		if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
			double startTime = System.currentTimeMillis() ;				
			bProduceFinish = true ;  
			// Each row gets this horizontal padding and a quarter of it vertically, with integer
			// division. For example, 10 gives 10 left and right and 2 top and bottom.
			int iPadding = ConstantsUtil.pixelsToDip(contextView, 10 ) ;
			// These two LayoutParams objects are shared by every addView call in this method.
			LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if( attrOptinsLayout != null ) {
				// Nulling both references after removeAllViews forces a new English TextView on
				// every build. A deformation click then sees a null description unless this build
				// creates one.
				attrOptinsLayout.removeAllViews() ;
				textViewEnglishEnglish = null ;
				textViewDeformationDesc = null ;
				if( textViewEnglishEnglish == null ) {
					textViewEnglishEnglish = new TextView( contextView );
					if( bSentenceWordSizeLarge ) {
						textViewEnglishEnglish.setTextSize(16);
					}
					else {
						textViewEnglishEnglish.setTextSize(14);
					}
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						textViewEnglishEnglish.setTextColor(ConstantsUtil.examplePatternSentenceTextColor()) ;
					}
					else {
						textViewEnglishEnglish.setTextColor(ConstantsUtil.nightDefaultTextColor()) ;
					}
					textViewEnglishEnglish.setSingleLine(false) ;
				}
				
				String strText = problemRecord.getExampleRecord().getStrDeformationImg() ;
				TextView tagTextView = null ;
				if( !TextUtils.isEmpty(strText) ) {
					LinearLayout imageRowLayout = new LinearLayout( contextView );
					imageRowLayout.setPadding(iPadding, iPadding/4, iPadding, iPadding/4);
					imageRowLayout.setGravity(Gravity.LEFT);
					imageRowLayout.setOrientation(LinearLayout.HORIZONTAL) ;
					
					tagTextView = new TextView(contextView) ;
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						tagTextView.setBackgroundResource(R.drawable.iph_review_item_tag_bg) ;
					}
					else {
						tagTextView.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night) ;
					}
					tagTextView.setGravity(Gravity.CENTER_HORIZONTAL) ;
					tagTextView.setText("象") ;	
					tagTextView.setTextSize(14);
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						tagTextView.setTextColor(ConstantsUtil.examplePreWordTextColor()) ;
					}
					else {
						tagTextView.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor()) ;
					}
					imageRowLayout.addView(tagTextView, childParams);
					
					LinearLayout deformationLayout = new LinearLayout( contextView );
					deformationLayout.setGravity(Gravity.LEFT);
					deformationLayout.setOrientation(LinearLayout.VERTICAL) ;
					
					LinearLayout imageContainerLayout = new LinearLayout( contextView );
					imageContainerLayout.setGravity(Gravity.LEFT);
					imageContainerLayout.setOrientation(LinearLayout.HORIZONTAL) ;
					
					imageViewDeformation = new ImageView(contextView) ;
					String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/" ;
					String strBigimagePath = ConstantsUtil.replaceFileFix(strText) ;
					// Screens at least 720 tall start with the full image and shorter ones with
					// the reduced one. For example, 800 starts unreduced with the description
					// visible, and 480 starts reduced with it hidden.
					if( iScreenHeight >= 720 ) {
						bReduceDeformationImage = false ;
					}
					else {
						bReduceDeformationImage = true ;
					}
					FileUtil fileUtils = new FileUtil();
					String strSDPath = "cyvofen/"  ;
					if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
						if(fileUtils.isExist(strSDPath + strBigimagePath) == false){
							String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath) ;
							strBigimagePath = strPathMultiLayer + strBigimagePath ;
						}
					}
					ConstantsUtil.setImageViewDeformationImageInWiki2(imageViewDeformation, (strAbsoultePath + strBigimagePath), iScreenWidth, iScreenHeight, bReduceDeformationImage) ;
					imageViewDeformation.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each tap flips the size flag and reloads the image from the current
							// record. The path is recomputed with the same subfolder fallback, and
							// the description is shown only in the unreduced state.
							bReduceDeformationImage = !bReduceDeformationImage ;
							String strText = problemRecord.getExampleRecord().getStrDeformationImg() ;
							String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/" ;
							String strBigimagePath = ConstantsUtil.replaceFileFix(strText) ;
							FileUtil fileUtils = new FileUtil();
							String strSDPath = "cyvofen/"  ;
							if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
								if(fileUtils.isExist(strSDPath + strBigimagePath) == false){
									String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath) ;
									strBigimagePath = strPathMultiLayer + strBigimagePath ;
								}
							}
							ConstantsUtil.setImageViewDeformationImageInWiki2(imageViewDeformation, (strAbsoultePath + strBigimagePath), iScreenWidth, iScreenHeight, bReduceDeformationImage) ;
							if( textViewDeformationDesc != null ) {
								if(bReduceDeformationImage == false){
									textViewDeformationDesc.setVisibility(View.VISIBLE) ;
								}
								else {
									textViewDeformationDesc.setVisibility(View.GONE) ;
								}
							}
							if( imageViewDeformationTips != null ) {
								imageViewDeformationTips.setVisibility(View.GONE) ;
							}
						}						
					});
					imageContainerLayout.addView(imageViewDeformation, childParams);
					deformationLayout.addView(imageContainerLayout, containerParams) ;
					// strText is reused for the description. A description row is added only when
					// it is non-empty, and its visibility follows bReduceDeformationImage.
					strText = problemRecord.getExampleRecord().getDeformation_desc() ;
					if( !TextUtils.isEmpty(strText) ) {
						textViewDeformationDesc = new TextView( contextView );
						textViewDeformationDesc.setText(strText) ;
						textViewDeformationDesc.setTextSize(14);
						if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
							textViewDeformationDesc.setTextColor(ConstantsUtil.exampleWikiWordTextColor()) ;
						}
						else {
							textViewDeformationDesc.setTextColor(ConstantsUtil.nightDefaultTextColor()) ;
						}
						textViewDeformationDesc.setSingleLine(false) ;
						textViewDeformationDesc.setVisibility(View.GONE) ;
						deformationLayout.addView(textViewDeformationDesc, childParams) ;
						if( bReduceDeformationImage == false ) {
							textViewDeformationDesc.setVisibility(View.VISIBLE) ;
						}
						else {
							textViewDeformationDesc.setVisibility(View.GONE) ;
						}
					}
					
					imageRowLayout.addView(deformationLayout, containerParams);	
					attrOptinsLayout.addView(imageRowLayout, containerParams);
				}
				
				if( problemRecord != null ) {
					// Etymology row: a tag plus a multi-line value, with size taken from
					// bSentenceWordSizeLarge.
					strText = problemRecord.getExampleRecord().getStrWordEtymaInWiki() ;
					if( !TextUtils.isEmpty(strText) ) {
						LinearLayout rowLayout = new LinearLayout( contextView );
						if(rowLayout != null ){
							rowLayout.setPadding(iPadding, iPadding/4, iPadding, iPadding/4);
							rowLayout.setOrientation(LinearLayout.HORIZONTAL) ;
							TextView tagTextView1 = new TextView(contextView) ;
							if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
								tagTextView1.setBackgroundResource(R.drawable.iph_review_item_tag_bg) ;
							}
							else {
								tagTextView1.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night) ;
							}
							tagTextView1.setGravity(Gravity.CENTER_HORIZONTAL) ;
							tagTextView1.setText("根") ;	
							tagTextView1.setTextSize(14);
							if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
								tagTextView1.setTextColor(ConstantsUtil.examplePreWordTextColor()) ;
							}
							else {
								tagTextView1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor()) ;
							}
							rowLayout.addView(tagTextView1, childParams);
							TextView textViewValue = new TextView( contextView );
							textViewValue.setText(strText) ;
							if( bSentenceWordSizeLarge ) {
								textViewValue.setTextSize(16);
							}
							else {
								textViewValue.setTextSize(14);
							}
							if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
								textViewValue.setTextColor(ConstantsUtil.exampleWikiWordTextColor()) ;
							}
							else {
								textViewValue.setTextColor(ConstantsUtil.nightDefaultTextColor()) ;
							}
							textViewValue.setSingleLine(false) ;
							rowLayout.addView(textViewValue, childParams);
							attrOptinsLayout.addView(rowLayout, containerParams) ;
						}
					}
				}
				
				strText = problemRecord.getExampleRecord().getStrMeanEn() ;
				if( !TextUtils.isEmpty(strText) ) {
					LinearLayout rowLayout = new LinearLayout( contextView );
					if(rowLayout != null ){
						rowLayout.setPadding(iPadding, iPadding/4, iPadding, iPadding/4);
						rowLayout.setOrientation(LinearLayout.HORIZONTAL) ;
						TextView tagTextView1 = new TextView(contextView) ;
						if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
							tagTextView1.setBackgroundResource(R.drawable.iph_review_item_tag_bg) ;
						}
						else {
							tagTextView1.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night) ;
						}
						tagTextView1.setGravity(Gravity.CENTER_HORIZONTAL) ;
						tagTextView1.setText("英") ;	
						tagTextView1.setTextSize(14);
						if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
							tagTextView1.setTextColor(ConstantsUtil.examplePreWordTextColor()) ;
						}
						else {
							tagTextView1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor()) ;
						}
						rowLayout.addView(tagTextView1, childParams);
						// The plain gloss is set first so the row has content. The same TextView
						// is given the spanned version at the end of this method.
						textViewEnglishEnglish.setText(strText) ;
						rowLayout.addView(textViewEnglishEnglish, childParams);  
						attrOptinsLayout.addView(rowLayout, containerParams) ;
					}
				}
			}
			if( mPullToRefreshView != null ) {
				// Each rebuild returns the pull view to the top.
				mPullToRefreshView.scrollTo(0, 0) ;
			}
			if( WwkiSentenceTextView1 != null ) {
				WwkiSentenceTextView1.setVisibility(View.VISIBLE) ;
				// The sentence is made visible and its word spans rebuilt on every call.
				refreshSentenceWordMeans() ;
			}
			
			String strText = problemRecord.getExampleRecord().getStrMeanEn() ;
			String strWord = problemRecord.getExampleRecord().getStrWord() ;
			if( !TextUtils.isEmpty(strText) ) {
				// Builds the displayed gloss as headword, equals sign, meaning. For example, "run"
				// and "to move fast" give "run = to move fast".
				String strDisplay = strWord + " = " + strText ;
				SpannableString msp = new SpannableString(strDisplay);
				if( strDisplay.toLowerCase().contains(strWord.toLowerCase()) == true ) {
					int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase()) ;
					// strDisplay begins with the headword, so the match is normally at 0. In the
					// example, position 0 is less than 12, the length of "to move fast", so
					// characters 0 to 3 are enlarged 1.3 times and colored.
					if( iBeginPos >= 0 && iBeginPos < strText.length() ) {
						msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						if( VeldetroApplication.getInstance().isbUseNightMode() == false  ) {
							msp.setSpan(new ForegroundColorSpan( ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);						
						}
						else {
							msp.setSpan(new ForegroundColorSpan( ConstantsUtil.downloadProgressRingColorNight()), iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					if( textViewEnglishEnglish != null && problemRecord != null  && problemRecord.getExampleRecord() != null) { 
						try{
							if( problemRecord.getEnglishWordMeanRecordList() != null ) {
								boolean bParseSuccess = false ;
								// The search for gloss words starts just past the headword, so the
								// headword itself is never made clickable. For "run = …", the
								// search starts at 4.
								int iBeginPrePos = strWord.length()+1 ;
								for(WordMeanRecord record :problemRecord.getEnglishWordMeanRecordList() ) {
									strWord = record.getStrWordInSentence() ;
									if( !TextUtils.isEmpty(strWord) ) {
										bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase()) ;
										if( bParseSuccess ) { 			
											iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase(), iBeginPrePos) ;
											// A word that is not found after that start returns
											// -1, which is below the start and is skipped. The
											// start is never advanced, so every word is searched
											// from the same point.
											if( iBeginPos < iBeginPrePos || iBeginPos >= strDisplay.length() ) {
												continue ;
											}
											EngNoLineClickSpan clickSpan = new EngNoLineClickSpan(strWord) ;
											clickSpan.setmHandler(mHandler);
											// Each matched gloss word gets a click span without an
											// underline, wired to mHandler.
											clickSpan.setbDisplayUnderLine (false) ;					
											msp.setSpan(clickSpan, iBeginPos, iBeginPos+strWord.length(),
											Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
										}	
									}
								}			
							}
						}
						catch(Exception e) {
							e.printStackTrace() ;
						}
						// LinkMovementMethod is what routes taps inside the text to its clickable
						// spans.
						textViewEnglishEnglish.setMovementMethod(LinkMovementMethod.getInstance());
					}
					
				}	
				textViewEnglishEnglish.setText(msp);					
			}
		}
	}

	/**
	 * bDisplay is not read; both top views are hidden whatever value is passed.
	 */
	@Override
	public void setAllButtonDisplay(boolean bDisplay) {
		if( exampleTopTextView4 != null ) {
			exampleTopTextView4.setVisibility(View.GONE) ;
		}
		if( examplePatternTextViewStatus4 != null ) {
			examplePatternTextViewStatus4.setVisibility(View.GONE) ;
		}
	}

	/**
	 * The detector is forwarded only if mPullToRefreshView was found by setLayoutView. A call made
	 * before that is dropped.
	 */
	@Override
	public void setGestureDetector(GestureDetector gestureDetector) {
		if( mPullToRefreshView != null ) {
			mPullToRefreshView.setGestureDetector(gestureDetector) ;
		}
	}

	/**
	 * Rebuilds the sentence spans with the same search as refreshSentenceWordMeans. An underline
	 * is drawn only on a word equal to strText, by case-sensitive equals, and only when
	 * bDisplayUnderLine is true. Empty words are not skipped here. A null word throws, which ends
	 * the loop, but the spans set so far are still applied by setText after the catch.
	 */
	@Override
	public void modifyWordUnderStates(String strText,boolean bDisplayUnderLine) {
		if( WwkiSentenceTextView1 != null && problemRecord != null && problemRecord.getExampleRecord() != null ) {
			String strSentence = problemRecord.getExampleRecord().getStrSentence() ;
			String strDisplay = strSentence ;
			SpannableString msp = new SpannableString(strDisplay);
			try{
				if( problemRecord.getWordMeanRecordList() != null ) {
					boolean bParseSuccess = false ;
					int iBeginPrePos = 0 ;
					for(WordMeanRecord wordMean :problemRecord.getWordMeanRecordList() ) {
						String strWord = wordMean.getStrWordInSentence() ;
						bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase()) ;
						if( bParseSuccess ) { 			
							int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase(), iBeginPrePos) ;
							if( iBeginPos < 0 || iBeginPos >= strSentence.length() ) {
								continue ;
							}
							NoLineClickSpan clickSpan = new NoLineClickSpan(strWord) ;
							clickSpan.setmHandler(mHandler);
							if( strWord.equals(strText) ) {
								clickSpan.setbDisplayUnderLine (bDisplayUnderLine) ;
							}
							else {
								clickSpan.setbDisplayUnderLine (false) ;
							}
							// The search start stays at 0, so a word listed twice lands on its
							// first occurrence both times. In "the cat saw the cat", two "cat"
							// entries both cover positions 4 to 7.
							iBeginPrePos = 0 ;
							msp.setSpan(clickSpan, iBeginPos, iBeginPos+strWord.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
	
						}	
					}			
				}
			}
			catch(Exception e) {
				e.printStackTrace() ;	
			}
			WwkiSentenceTextView1.setMovementMethod(LinkMovementMethod.getInstance());
			WwkiSentenceTextView1.setText(msp);
		}
	}
	
	
	/**
	 * Marks each word from getWordMeanRecordList that occurs in the sentence with a non-underlined
	 * click span wired to mHandler, skipping empty words. Matching ignores case, and each search
	 * starts from the sentence beginning. The result replaces the sentence text even if the loop
	 * fails partway.
	 */
	@Override
	public void refreshSentenceWordMeans() {
		if( WwkiSentenceTextView1 != null && problemRecord != null && problemRecord.getExampleRecord() != null ) {
			double startTime = System.currentTimeMillis() ;
			String strSentence = problemRecord.getExampleRecord().getStrSentence() ;
			String strDisplay = strSentence ;
			SpannableString msp = new SpannableString(strDisplay);
			try{
				if( problemRecord.getWordMeanRecordList() != null ) {
					boolean bParseSuccess = false ;
					int iBeginPrePos = 0 ;
					for(WordMeanRecord wordMean :problemRecord.getWordMeanRecordList() ) {
						String strWord = wordMean.getStrWordInSentence() ;
						if( !TextUtils.isEmpty(strWord) ) {
							bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase()) ;
							if( bParseSuccess ) { 			
								int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase(), iBeginPrePos) ;
								if( iBeginPos < 0 || iBeginPos >= strSentence.length() ) {
									continue ;
								}
								NoLineClickSpan clickSpan = new NoLineClickSpan(strWord) ;
								clickSpan.setmHandler(mHandler);
								clickSpan.setbDisplayUnderLine (false) ;
								iBeginPrePos = 0 ;
								msp.setSpan(clickSpan, iBeginPos, iBeginPos+strWord.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
		
							}	
						}
					}			
				}
			}
			catch(Exception e) {
				e.printStackTrace() ;
			}
			WwkiSentenceTextView1.setMovementMethod(LinkMovementMethod.getInstance());
			WwkiSentenceTextView1.setText(msp);
		}
	}
	
	
	
	public void refreshEnglishSentenceWordMeans() {
	}
	
	/**
	 * Acts only while an animation exists. It stops the animation and restores the speak1 drawable
	 * in the shape chosen by bDisplayTranslatorOnOffButton. An OutOfMemoryError is printed and
	 * followed by a System.gc() call.
	 */
	@Override
	public void stopPlayAnim(){
		try{
			if(null != animationDrawable){
				animationDrawable.stop();
				if( btnSentenceButtonPlay != null ) {
					if( bDisplayTranslatorOnOffButton ) {
						if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
							btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait) ;
						}
						else {
							btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_night) ;
						}
					}
					else {
						if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
							btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle) ;
						}
						else {
							btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle_night) ;
						}
					}
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace() ;
		}
		catch(OutOfMemoryError e) {
			e.printStackTrace() ;
			System.gc() ;
		}
	}
	
	/**
	 * Stops any running animation and always sets the speak4 drawable, in the shape chosen by
	 * bDisplayTranslatorOnOffButton.
	 */
	@Override
	public void canPlayNotify(){
		try{
			if(null != animationDrawable){
				animationDrawable.stop();
			}
			if( btnSentenceButtonPlay != null ) {
				if( bDisplayTranslatorOnOffButton ) {
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait) ;
					}
					else {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_night) ;
					}
				}
				else {
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle) ;
					}
					else {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle_night) ;
					}
				}
			}	
		}
		catch(Exception e) {
			e.printStackTrace() ;
		}
		catch(OutOfMemoryError e) {
			e.printStackTrace() ;
			System.gc() ;
		}
	}
	
	/**
	 * Sets the animated play_anim background in the current shape and night variant, then starts
	 * the animation drawn from that background.
	 */
	@Override
	public void playAnmi(){
		try{
			if( btnSentenceButtonPlay != null ) {
				if( bDisplayTranslatorOnOffButton ) {
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait) ;
					}
					else {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait_night) ;
					}
				}
				else {
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait_circle) ;
					}
					else {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait_circle_night) ;
					}
				}
				// The previous animation is stopped and released before the new background is
				// read.
				if(null != animationDrawable ){
					animationDrawable.stop() ;
					animationDrawable = null ;
				}
				// If the background is not an AnimationDrawable, the cast throws and the catch
				// below leaves the button with its new static background.
				animationDrawable = (AnimationDrawable)btnSentenceButtonPlay.getBackground();
				if( animationDrawable != null ){
					// Calling stop() before start() makes the animation begin again even when it
					// was already running.
					animationDrawable.stop();
					animationDrawable.start();    
				}
			}	
		}
		catch(Exception e) {
			e.printStackTrace() ;
		}
		catch(OutOfMemoryError e) {
			e.printStackTrace() ;
			System.gc() ;
		}
	}
	
	
	
	/**
	 * Always sets the non-cancel drawable and leaves the record's flags unchanged.
	 */
	@Override
	public void restoreZhanButtonStatus(){
		if( btnZhan != null ) {
			if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image) ;
			}
			else {
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night) ;
			}
		}
	}
	

	/**
	 * Only visibility changes; the background and the click listener stay as setLayoutView left
	 * them.
	 */
	@Override
	public void setZhanButtonDisplay(boolean bDisplay){
		if( btnZhan != null ) {
			if( bDisplay == false ) {
				btnZhan.setVisibility(View.GONE) ;
			}
			else {
				btnZhan.setVisibility(View.VISIBLE) ;
			}
		}
	}
	
	/**
	 * Fills the phonetic, the sentence and the translation from the example record, then
	 * recomputes the translator toggle and the play button. The translator part runs first so the
	 * play button's shape uses the new flag.
	 */
	@Override
	public void doright() {
		if( wikiWordPhoneticTextView1 != null && problemRecord != null && problemRecord.getExampleRecord() != null ) {
			String strText = problemRecord.getExampleRecord().getStrPhonetic() ;
			wikiWordPhoneticTextView1.setText(strText) ;	
			wikiWordPhoneticTextView1.setVisibility(View.VISIBLE) ;	
		}
		if( WwkiSentenceTextView1 != null && problemRecord != null && problemRecord.getExampleRecord() != null ) {
			String strSentence = problemRecord.getExampleRecord().getStrSentence() ;
			WwkiSentenceTextView1.setText(strSentence) ;	
			if( wikiSentenceTextViewTag1 != null ) {
				wikiSentenceTextViewTag1.setVisibility(View.VISIBLE) ;	
			}
		}		
		if( wikiSentenceMeanTextView1 != null && problemRecord != null && problemRecord.getExampleRecord() != null ) {
			String strSentence = problemRecord.getExampleRecord().getStrSentenceTrans() ;
			// An empty translation leaves the view as setLayoutView left it: empty and hidden.
			if( !TextUtils.isEmpty(strSentence) ) {
				wikiSentenceMeanTextView1.setText(strSentence) ;	
				if( bCloseTranslator  ) {
					wikiSentenceMeanTextView1.setVisibility(View.GONE) ;
				}
				else {
					wikiSentenceMeanTextView1.setVisibility(View.VISIBLE) ;
				}
			}
		}
		
		if( btnTranslatorOnOff != null ) {
			if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
				String strSentence = problemRecord.getExampleRecord().getStrSentenceTrans() ;
				if( TextUtils.isEmpty(strSentence) || VeldetroApplication.getInstance().isbIsNeedDisplaySentenceMean() == false ) {
					btnTranslatorOnOff.setVisibility(View.GONE) ;
					bDisplayTranslatorOnOffButton = false ;
				}
				else {
					btnTranslatorOnOff.setVisibility(View.VISIBLE) ;
					bDisplayTranslatorOnOffButton = true ;
				}
				// As in setLayoutView, the default-display setting hides the toggle and shows the
				// translation, overriding bCloseTranslator from above.
				if( VeldetroApplication.getInstance().isbIsDefaultDisplaySentenceTranslate() == true ) {
					btnTranslatorOnOff.setVisibility(View.GONE) ;
					wikiSentenceMeanTextView1.setVisibility(View.VISIBLE) ;
					bDisplayTranslatorOnOffButton = false ;
				}
			}
			else {
				btnTranslatorOnOff.setVisibility(View.GONE) ;
			}
			if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
				btnTranslatorOnOff.setBackgroundResource(R.drawable.selector_sentence_translator_button_portrait) ;
			}
			else {
				btnTranslatorOnOff.setBackgroundResource(R.drawable.selector_sentence_translator_button_portrait_night) ;
			}
		}
		
		if( btnSentenceButtonPlay != null ) {
			boolean bSentenceVideoFileExist = false ;
			if( problemRecord != null && problemRecord.getExampleRecord() != null ) {	
				FileUtil fileUtils = new FileUtil();	
				String strSDPath = "cyvofen/"  ;
				String strFilePath =  problemRecord.getExampleRecord().getStrSentenceVideo() ;
				String strFileName = ConstantsUtil.replaceFileFix(strFilePath) ;
				if( !TextUtils.isEmpty(strFileName) ) {
					if(fileUtils.isExist(strSDPath + strFileName)){
						bSentenceVideoFileExist = true ;
					}		
					else {
						if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
							String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strFileName) ;
							if(fileUtils.isExist(strSDPath + strPathMultiLayer + strFileName)){
								bSentenceVideoFileExist = true ;
							}
						}
					}
				}
				btnSentenceButtonPlay.setVisibility(View.VISIBLE) ;
			}
			else {
				btnSentenceButtonPlay.setVisibility(View.GONE) ;
			}
			if(bSentenceVideoFileExist){
				if( bDisplayTranslatorOnOffButton ) {
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait) ;
					}
					else {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_night) ;
					}
				}
				else {
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle) ;
					}
					else {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle_night) ;
					}
				}
			}		
			else {
				if( bDisplayTranslatorOnOffButton ) {
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait) ;
					}
					else {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_night) ;
					}
				}
				else {
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle) ;
					}
					else {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle_night) ;
					}
				}
			}
		}
		// produceView always runs from here, since the flag has just been set to false.
		bProduceFinish = false ;
		if( !bProduceFinish ) {
			bProduceFinish = true ; 
			produceView() ;	
		}
	}
	
	/**
	 * Reloads the picture and recomputes the play button, then rebuilds the rows. Unlike doright,
	 * it does not touch the phonetic, sentence, translation or translator toggle.
	 */
	@Override
	public void doerror() {
		if( imageView1 != null ) {
			String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/" ;
			if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
				String strBigimagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath()) ;
				FileUtil fileUtils = new FileUtil();
				String strSDPath = "cyvofen/"  ;
				if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
					// Same flat-path check and subfolder fallback as the image load in
					// setLayoutView. Nothing is loaded here when there is no example.
					if(fileUtils.isExist(strSDPath + strBigimagePath) == false){
						String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath) ;
						strBigimagePath = strPathMultiLayer + strBigimagePath ;
					}
				}
				CardImageLoader1.DisplayImage(strAbsoultePath + strBigimagePath,  imageView1, 0.4f,0.66f, true);
			}
		}
		
		if( btnSentenceButtonPlay != null ) {
			boolean bSentenceVideoFileExist = false ;
			if( problemRecord != null && problemRecord.getExampleRecord() != null ) {	
				FileUtil fileUtils = new FileUtil();	
				String strSDPath = "cyvofen/"  ;
				String strFilePath =  problemRecord.getExampleRecord().getStrSentenceVideo() ;
				String strFileName = ConstantsUtil.replaceFileFix(strFilePath) ;
				if( !TextUtils.isEmpty(strFileName) ) {
					if(fileUtils.isExist(strSDPath + strFileName)){
						bSentenceVideoFileExist = true ;
					}		
					else {
						if( problemRecord != null && problemRecord.getExampleRecord() != null ) {
							String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strFileName) ;
							if(fileUtils.isExist(strSDPath + strPathMultiLayer + strFileName)){
								bSentenceVideoFileExist = true ;
							}
						}
					}
				}
				btnSentenceButtonPlay.setVisibility(View.VISIBLE) ;
			}
			else {
				btnSentenceButtonPlay.setVisibility(View.GONE) ;
			}
			if(bSentenceVideoFileExist){
				if( bDisplayTranslatorOnOffButton ) {
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait) ;
					}
					else {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_night) ;
					}
				}
				else {
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle) ;
					}
					else {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle_night) ;
					}
				}
			}		
			else {
				if( bDisplayTranslatorOnOffButton ) {
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait) ;
					}
					else {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_night) ;
					}
				}
				else {
					if( VeldetroApplication.getInstance().isbUseNightMode() == false ) {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle) ;
					}
					else {
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle_night) ;
					}
				}
			}
		}
		// As in doright, produceView is always called at the end.
		bProduceFinish = false ;
		if( !bProduceFinish ) {
			bProduceFinish = true ; 
			produceView() ;	
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event reaching this view sends 329 first. Handling then continues with the
		// default onTouchEvent, whose result is returned.
		if (null != mHandler) {
			Message message = new Message();
			message.what = 329;
			mHandler.sendMessage(message);
		}
		return super.onTouchEvent(event) ;
	}

	@Override
	public void downloadingWordImage() {
		// Progress bar shown while a word image downloads; setLayoutView hides it at binding.
		if( downlaodingPageprogressbar != null ) {
			downlaodingPageprogressbar.setVisibility(View.VISIBLE) ;
		}
	}

	@Override
	public void downloadWordImageFinish() {
		// Hides the progress bar again; it does nothing if the bar was not found.
		if( downlaodingPageprogressbar != null ) {
			downlaodingPageprogressbar.setVisibility(View.GONE) ;
		}
	}
	
}
