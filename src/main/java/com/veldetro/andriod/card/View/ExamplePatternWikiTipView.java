/*
 * Renders one word card in a wiki-tip layout. setLayoutView binds the record in problemRecord to
 * views found by id, picks day or night colors and icons, and then, unless bWikiAccelearte is set,
 * calls produceView to build the optional rows inside attrOptinsLayout. Both methods read flags
 * that setLayoutView resets first, so setLayoutView must run before produceView and before the
 * play-icon methods. Clicks never act directly: each one sends a message code to mHandler, often
 * with the record attached. Tap spans over the sentence and the English meaning are rebuilt
 * whenever the text is set again.
 */
package com.veldetro.andriod.card.View;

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
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.EngNoLineClickSpan;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.NoLineClickSpan;
import com.veldetro.andriod.card.util.image.CardImageLoader;
import com.veldetro.andriod.card.util.thread.RestoreDownloadThumbImageThread;

import java.util.Iterator;
import java.util.List;

/**
 * Listens to its own pull-to-refresh view for both header and footer pulls. It registers itself as
 * that listener in setLayoutView, the first time the view is found.
 */
public class ExamplePatternWikiTipView extends ExamplePatternView implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Context given at construction. Every view that produceView creates at runtime uses it, and
	 * so does the image loader.
	 */
	public Context contextView;
	/**
	 * Created on the first setLayoutView and reused afterwards, so later calls keep the same
	 * loader and the screen size it was built with.
	 */
	public CardImageLoader CardImageLoader1;
	public ImageView imageView1;
    public TextView WwkiSentenceTextView1;
    public TextView wikiSentenceMeanTextView1;
    public TextView wikiWordMeanTextView1;
	public Button btnZhan;
	public Button btnContinue;
	public ScrollView wikiScrollView;
	public PullToRefreshView mPullToRefreshView;	
	public Button btnSentenceButtonPlay;
	private Button btnTranslatorOnOff;
	/**
	 * Container for the optional rows. produceView clears it and fills it again, so its children
	 * are rebuilt on each call.
	 */
	private LinearLayout attrOptinsLayout;
	private LinearLayout wikiImageViewLinearLayout;
	/**
	 * Deformation image built in produceView. Its own tap handler and restoreBmpDisplay reload it
	 * using the current reduce flag.
	 */
	private ImageView imageViewDeformation;
	/**
	 * Animated tip arrow. It is created only while new-user tips of type 708 are shown, and it is
	 * hidden once the deformation image is tapped.
	 */
	private ImageView imageViewDeformationTips;
	/**
	 * Starts the tip arrow's frame animation. produceView posts it with a 200 ms delay.
	 */
	private Runnable mDeformationTipsAnmiRunnable;
	//改变本地图片的尺寸
	private boolean bReduceDeformationImage = true;
	//句子译文是否可以显示
	private boolean bDisplayTranslatorOnOffButton = false;
	/**
	 * Status icon whose background depends on the error count and on whether tips were taken.
	 * Tapping it, tapping exampleTopTextView4, or tapping the tips text itself toggles the tips
	 * text.
	 */
	public Button examplePatternTextViewStatus4;
	/**
	 * English meaning text, recreated in each produceView. Its plain text is later replaced by a
	 * spanned copy in which the head word is enlarged.
	 */
	public TextView textViewEnglishEnglish;
	
	public TextView exampleTopTextView4;
	public TextView exampleTopTextView4Tips;
	/**
	 * Description shown under the deformation image, created only when the record has one. It is
	 * visible only while the image is shown at full size.
	 */
	public TextView textViewDeformationDesc;

	/**
	 * True hides the sentence translation. setLayoutView resets it to true and the translator
	 * button flips it.
	 */
	private boolean bCloseTranslator = true;
	
	/**
	 * Chooses 16 sp when true and 14 sp when false for the translation, root, English meaning and
	 * mixed-word text. It is computed near the start of setLayoutView.
	 */
	private boolean bSentenceWordSizeLarge = true;
	
	/**
	 * Frame animation currently on the play button, set by playAnmi. stopPlayAnim restores the
	 * icon only when this is not null.
	 */
	private AnimationDrawable animationDrawable; 

	/**
	 * All three constructors keep the context in contextView for the views built later.
	 */
	public ExamplePatternWikiTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}
	
	public ExamplePatternWikiTipView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		contextView = context;
	}
	public ExamplePatternWikiTipView(Context context) {
		super(context);
		contextView = context;
	}
	
	/**
	 * Binds the record to the layout v in a fixed order: reset the flags, choose the text sizes,
	 * then fill and wire each view found by id. A view absent from the layout is skipped by its
	 * null check. When the record has no example record, the method returns at once and leaves the
	 * views as they were.
	 */
	@Override
	public void setLayoutView(View v)
	{		
        // Every later step reads fields of the example record, so without one nothing can be
        // bound.
        if(problemRecord.getExampleRecord()==null)
        {
        	return ;
        }
		long iStartTime = System.currentTimeMillis();
		try
		{
			double dCreateTime = iStartTime;
			// The background is a resource chosen by night mode. A failure to load it, including
			// running out of memory, is printed and the previous background stays.
			if(VeldetroApplication.getInstance().isbUseNightMode())
			{
				v.setBackgroundResource(R.color.night_background);
			} else {
				v.setBackgroundResource(R.drawable.example_wiki_background);
			}
		}catch (Exception e) {
			e.printStackTrace();
        } catch(OutOfMemoryError e) {
        	e.printStackTrace();
        }
		// These four flags still hold the previous record's state, so they are reset before any
		// view reads them.
		bReduceDeformationImage = true;
		bCloseTranslator = true;
		bDisplayTranslatorOnOffButton = false;
		bSentenceWordSizeLarge = true;
		// Only screens up to 960 px wide can get the smaller text. With a deformation image and a
		// type hint other than 7, an English meaning or a root is enough to pick it. Without such
		// an image, a root and an English meaning longer than 80 characters are both needed.
		// Example: width 720, no image, a root present and a 95-character meaning gives false, so
		// the text is 14 sp.
		if(iScreenWidth<=960)
		{
			String strDeformationFileName = problemRecord.getExampleRecord().getStrDeformationImg();
			int iExampleType = problemRecord.getType_hint();
			if(!TextUtils.isEmpty(strDeformationFileName)&&iExampleType!=7)  
			{
				String strSentenceMeanStr = problemRecord.getExampleRecord().getStrMeanEn();
				if(!TextUtils.isEmpty(strSentenceMeanStr))
				{
					bSentenceWordSizeLarge = false;
				} else {
					String strWordEtma = problemRecord.getExampleRecord().getStrWordEtymaInWiki();
					if(!TextUtils.isEmpty(strWordEtma))
					{
						bSentenceWordSizeLarge = false;
					}
				}
			} else {
				String strWordEtma = problemRecord.getExampleRecord().getStrWordEtymaInWiki();
				if(!TextUtils.isEmpty(strWordEtma))
				{
					String strSentenceMeanStr = problemRecord.getExampleRecord().getStrMeanEn();
					if(!TextUtils.isEmpty(strSentenceMeanStr)&&strSentenceMeanStr.length()>80)
					{
						bSentenceWordSizeLarge = false;
					}
				}
			}
		}
		
		wikiImageViewLinearLayout = (LinearLayout) v.findViewById(R.id.WikiImageViewLinearLayout);
		if(wikiImageViewLinearLayout!=null)
		{
			// The image column takes a third of the screen width, truncated to an int: a 720 px
			// screen gives 237 px.
			int iImageLayoutLinearWidth = (int)(iScreenWidth*0.33F);
			LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(iImageLayoutLinearWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			wikiImageViewLinearLayout.setLayoutParams(imageViewLayoutParams);
		}
		
		if(CardImageLoader1==null)
			CardImageLoader1 = new CardImageLoader(iScreenWidth,iScreenHeight,contextView);
		
		imageView1 = (ImageView)v.findViewById(R.id.WikiImageView1);
		if(imageView1!=null)
		{
			// Clearing the bitmap first stops the previous record's image from showing while the
			// new one loads.
			imageView1.setImageBitmap(null);
			
			// Tapping the image, the word or the phonetic sends the same message, 205, with the
			// record attached.
			imageView1.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					Message m = new Message();
					m.what = 205;					
					m.obj = problemRecord;
					mHandler.sendMessage(m);
				}
	    	});
			String strImage="";
			if(problemRecord!=null)
			{
				// The path handed to the loader is the absolute storage path, then cyvofen/, then
				// the file name. The derived subdirectory is put before the name when the file is
				// not found at the top level.
				strImage = new StringBuilder().append(ConstantsUtil.getSDAbsolutePath()).append("cyvofen/").toString();
				String strBigimagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
			    FileUtil fileUtils = new FileUtil();
	            String strSDPath = "cyvofen/";
				if(problemRecord!=null&&problemRecord.getExampleRecord()!=null)
	            {
	            	String strImagePath = new StringBuilder().append(strSDPath).append(strBigimagePath).toString();
	            	// fall back to the multi-layer resource directory
	            	if(!fileUtils.isExist(strImagePath))
	            	{ 
		            	String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
		            	strBigimagePath = new StringBuilder().append(strPathMultiLayer).append(strBigimagePath).toString();
	            	} 
				}
				CardImageLoader1.DisplayImage(new StringBuilder().append(strImage).append(strBigimagePath).toString(), imageView1,0.33f,0.66f,true);
			}
		}
        
        TextView wikiWordTextView1 = (TextView)v.findViewById(R.id.WikiWordTextView1);
        if(wikiWordTextView1!=null)
		{
			if(problemRecord!=null)
			{
				// The word is shown at 22 sp, larger than the 16 sp used for the meaning and the
				// sentence.
				String strWord = problemRecord.getExampleRecord().getStrWord();
				wikiWordTextView1.setText(strWord);
				wikiWordTextView1.setTextSize(22);
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
					wikiWordTextView1.setTextColor(ConstantsUtil.exampleWordTextColor());
				} else {
					wikiWordTextView1.setTextColor(ConstantsUtil.nightWikiWordTextColor());
				}
				
				wikiWordTextView1.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						Message m = new Message();
						m.what = 205;					
						m.obj = problemRecord;
						mHandler.sendMessage(m);
					}
		    	});
			}
		}
        
        wikiWordMeanTextView1 = (TextView)v.findViewById(R.id.WikiWordMeanTextView1);
        if(wikiWordMeanTextView1!=null)
		{
			if(problemRecord!=null)
			{
				wikiWordMeanTextView1.setText("");
				try
				{
					// Line breaks are removed so the meaning shows on one line. If this throws,
					// the text stays empty.
					String strWordMeans = problemRecord.getExampleRecord().getStrWordMean().replaceAll("\n", "");
					wikiWordMeanTextView1.setText(strWordMeans);
				}catch (Exception e) {
					e.printStackTrace();
		        }
				wikiWordMeanTextView1.setTextSize(16);
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
					wikiWordMeanTextView1.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
				} else {
					wikiWordMeanTextView1.setTextColor(ConstantsUtil.nightDefaultTextColor());
				}
			}
		}
        
        // Fixed one-character tag in front of the word meaning. In night mode both the background
        // and the color change.
        TextView wikiWordMeanTextViewTag1 = (TextView)v.findViewById(R.id.WikiWordMeanTextViewTag1);
        if(wikiWordMeanTextViewTag1!=null)
        {
        	wikiWordMeanTextViewTag1.setText("中");
        	wikiWordMeanTextViewTag1.setTextSize(14);
        	wikiWordMeanTextViewTag1.setGravity(Gravity.CENTER_HORIZONTAL);

        	if(!VeldetroApplication.getInstance().isbUseNightMode())
        	{
        		wikiWordMeanTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
        		wikiWordMeanTextViewTag1.setTextColor(ConstantsUtil.examplePreWordTextColor());
        	} else {
        		wikiWordMeanTextViewTag1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
        		wikiWordMeanTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
        	}
        }
        
        
        
        // The plain sentence is set here. produceView later calls refreshSentenceWordMeans, which
        // replaces it with a spanned copy.
        WwkiSentenceTextView1 = (TextView)v.findViewById(R.id.WikiSentenceTextView1);
		if(WwkiSentenceTextView1!=null)
		{
			String strSentence = problemRecord.getExampleRecord().getStrSentence();

			WwkiSentenceTextView1.setTextSize(16);  
        	if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				WwkiSentenceTextView1.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
			} else {
				WwkiSentenceTextView1.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}      	
			
			WwkiSentenceTextView1.setText(strSentence); 
		}
		
		wikiSentenceMeanTextView1 = (TextView)v.findViewById(R.id.WikiSentenceMeanTextView1);
		if(wikiSentenceMeanTextView1!=null)
		{
			// Size, color and visibility are set only when a translation exists; otherwise the
			// view keeps empty text. Because bCloseTranslator was just reset to true, the
			// translation starts hidden.
			String strSentenceMeanStr = problemRecord.getExampleRecord().getStrSentenceTrans();
			wikiSentenceMeanTextView1.setText("");
			if(!TextUtils.isEmpty(strSentenceMeanStr))
			{
				if(bSentenceWordSizeLarge)
				{
					wikiSentenceMeanTextView1.setTextSize(16);
				} else {
					wikiSentenceMeanTextView1.setTextSize(14);
				}
				
				
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
					wikiSentenceMeanTextView1.setTextColor(ConstantsUtil.exampleYesOrNoBigWordTextColor());
				} else {
					wikiSentenceMeanTextView1.setTextColor(ConstantsUtil.nightDefaultTextColor());
				}
				
				wikiSentenceMeanTextView1.setText(strSentenceMeanStr);
				
				if(bCloseTranslator)
					wikiSentenceMeanTextView1.setVisibility(View.GONE);
				else
					wikiSentenceMeanTextView1.setVisibility(View.VISIBLE);
			}
		}
		
		TextView wikiSentenceTextViewTag1 = (TextView)v.findViewById(R.id.WikiSentenceTextViewTag1);
        if(wikiSentenceTextViewTag1!=null)
        {
        	wikiSentenceTextViewTag1.setText("句");
        	wikiSentenceTextViewTag1.setTextSize(14);
        	wikiSentenceTextViewTag1.setGravity(Gravity.CENTER_HORIZONTAL);

        	if(!VeldetroApplication.getInstance().isbUseNightMode())
        	{
        		wikiSentenceTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
        		wikiSentenceTextViewTag1.setTextColor(ConstantsUtil.examplePreWordTextColor());
        	} else {
        		wikiSentenceTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
        		wikiSentenceTextViewTag1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
        	}
        }
        
        
        // The toggle shows only when there is a translation and the app setting allows it. The
        // default-display setting overrides that case: the translation is shown and the button is
        // hidden. bDisplayTranslatorOnOffButton keeps the final state, and that state later picks
        // the portrait or circle form of the play icon.
        btnTranslatorOnOff = (Button)v.findViewById(R.id.WikiSentenceButtonTranslator);
        if(btnTranslatorOnOff!=null)
        {
			if(!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrSentenceTrans())&&VeldetroApplication.getInstance().isbIsNeedDisplaySentenceMean())
			{
				btnTranslatorOnOff.setVisibility(View.VISIBLE);
				bDisplayTranslatorOnOffButton = true;
			} else {
				btnTranslatorOnOff.setVisibility(View.GONE);
				bDisplayTranslatorOnOffButton = false;
			}
			
			if(VeldetroApplication.getInstance().isbIsDefaultDisplaySentenceTranslate())
			{
				btnTranslatorOnOff.setVisibility(View.GONE);
				wikiSentenceMeanTextView1.setVisibility(View.VISIBLE);
				bDisplayTranslatorOnOffButton = false;
			}
			
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				btnTranslatorOnOff.setBackgroundResource(R.drawable.selector_sentence_translator_button_portrait);
			} else {
				btnTranslatorOnOff.setBackgroundResource(R.drawable.selector_sentence_translator_button_portrait_night);
			}
			// Each tap flips bCloseTranslator and applies the new value to the translation's
			// visibility.
			btnTranslatorOnOff.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					bCloseTranslator = !bCloseTranslator;
					if(bCloseTranslator)
					{
						wikiSentenceMeanTextView1.setVisibility(View.GONE);
					} else {
						wikiSentenceMeanTextView1.setVisibility(View.VISIBLE);
					}
				}
	    	});
        }
        
        
        
        btnSentenceButtonPlay = (Button)v.findViewById(R.id.WikiSentenceButtonPlay);
    	if(btnSentenceButtonPlay!=null)
    	{
    		// The sound file counts as present if it exists at cyvofen/ plus its name, or under
    		// its derived subdirectory. An empty file name leaves it absent.
    		boolean bIsSoundFileExists = false;
    		FileUtil fileUtils = new FileUtil();
            String strSDPath = "cyvofen/";
    		
    		String strSentenceVideo = problemRecord.getExampleRecord().getStrSentenceVideo();
    		strSentenceVideo = ConstantsUtil.replaceFileFix(strSentenceVideo);
            if(!TextUtils.isEmpty(strSentenceVideo))
            {
            	if(fileUtils.isExist(new StringBuilder().append(strSDPath).append(strSentenceVideo).toString()))
            	{
            		bIsSoundFileExists = true;
            	} else {
            		if(problemRecord!=null&&problemRecord.getExampleRecord()!=null)
                    {
                    	String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strSentenceVideo);
                    	bIsSoundFileExists = fileUtils.isExist(new StringBuilder().append(strSDPath).append(strPathMultiLayer).append(strSentenceVideo).toString());
                    }
            	}
            }
            
            try
    		{
            	// The icon is speak1 when the sound file exists and speak4 when it does not. It
            	// takes the portrait form when the translator button is shown and the circle form
            	// otherwise, each with a night variant. stopPlayAnim and canPlayNotify put back
            	// these same icons.
            	if(bIsSoundFileExists)
            	{
            		if(bDisplayTranslatorOnOffButton)
            		{
            			if(!VeldetroApplication.getInstance().isbUseNightMode())
        				{
            				btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait);
        				} else {
        					btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_night);
        				}
            		} else {
            			if(!VeldetroApplication.getInstance().isbUseNightMode())
        				{
            				btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle);
        				} else {
        					btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle_night);
        				}
            		}
                } else {
            		if(bDisplayTranslatorOnOffButton)
            		{
            			if(!VeldetroApplication.getInstance().isbUseNightMode())
        				{
            				btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait);
        				} else {
        					btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_night);
        				}
            		} else {
            			if(!VeldetroApplication.getInstance().isbUseNightMode())
        				{
            				btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle);
        				} else {
        					btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle_night);
        				}
            		}
    			}
    		}catch (Exception e) {
    			e.printStackTrace();
	        } catch(OutOfMemoryError e) {
	        	e.printStackTrace();
	        	System.gc();
	        }
           
            
    		 // The tap only sends 206 with the record. The icon changes only through playAnmi,
    		 // stopPlayAnim and canPlayNotify.
    		 btnSentenceButtonPlay.setOnClickListener(new View.OnClickListener() {				
	  		      @Override
	  		      public void onClick(View v) {
  					Message m = new Message();
  					m.what = 206;					
  					m.obj = problemRecord;
  					mHandler.sendMessage(m);
	  		      }
    		 });
    	}
        
		btnContinue = (Button)v.findViewById(R.id.WikiContinueDoExample);
		if(btnContinue!=null)
		{
			try
			{
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example);
				} else {
					btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example_night);
				}
			}catch (Exception e) {
				e.printStackTrace();
	        } catch(OutOfMemoryError e) {
	        	e.printStackTrace();
	        }
			
			// A tap on the button itself sends 204 with no record attached.
			btnContinue.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
				Message message=new Message();
				message.what=204;
				mHandler.sendMessage(message);				
				}
			});		
		}
		
		RelativeLayout wikiContinueDoExampleRelativeLayout = (RelativeLayout)findViewById(R.id.WikiContinueDoExampleRelativeLayout);
		
		// Returning true for every event keeps this view the touch target. A listener that
		// declines ACTION_DOWN never receives the matching ACTION_UP, and ACTION_UP restores
		// the button and sends 204 here; ACTION_CANCEL only restores the button.
		wikiContinueDoExampleRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {		        	            
	           {
				   if(event.getAction() == MotionEvent.ACTION_DOWN)
				   { 
					   // Pressing swaps in the second continue selector. Release or cancel puts
					   // back the normal one.
					   if(btnContinue!=null)
					   {
						   try
						   {
							   if(!VeldetroApplication.getInstance().isbUseNightMode())
							   {
							   btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example2);
							   } else {
								   btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example2_night);
							   }
						   }catch (Exception e) {
								e.printStackTrace();
					        } catch(OutOfMemoryError e) {
					        	e.printStackTrace();
					        }
					   }
				   } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				   {
					   if(btnContinue!=null)
					   {
						   try
						   {
							   if(!VeldetroApplication.getInstance().isbUseNightMode())
							   {
						   		btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example);
							   } else {
							   	btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example_night);
							   }
						   }catch (Exception e) {
								e.printStackTrace();
					        } catch(OutOfMemoryError e) {
					        	e.printStackTrace();
					        }
					   if(event.getAction() == MotionEvent.ACTION_UP)
					   {
					    // The application's scroll-move flag is set before 204 is sent.
					    VeldetroApplication.getInstance().setbScrollEventMove(true);
				        Message message=new Message();
				      		message.what=204;
				        mHandler.sendMessage(message);				
					   }
					   }
		           }
	            }
	            return true;
	        }
	    });
		
		Button exampleNewWordButton = (Button)v.findViewById(R.id.ExampleNewWordButton);
		if(exampleNewWordButton!=null&&problemRecord!=null)
		{
			// Any positive new-word value shows the marker; zero or a negative value hides it.
			int iIsNewWordTag = problemRecord.getIs_new_word_topic();
			if(iIsNewWordTag>0)
			{
				exampleNewWordButton.setVisibility(View.VISIBLE);
			} else {
				exampleNewWordButton.setVisibility(View.GONE);
			}
		}
		btnZhan = (Button)v.findViewById(R.id.ExampleZhanFunctionButton);
		if(btnZhan!=null&&problemRecord!=null)
		{
			// The icon follows the record's flag: the cancel icon when the flag is set, the plain
			// icon when it is not.
			boolean bExampleZhan = problemRecord.isbDoZhan();
			try
			{
				if(bExampleZhan)
				{
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						btnZhan.setBackgroundResource(R.drawable.selector_example_cancel_zhan_function_image);
					} else {
						btnZhan.setBackgroundResource(R.drawable.selector_example_cancel_zhan_function_image_night);
					}
				} else {
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
					} else {
						btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
	        } catch(OutOfMemoryError e) {
	        	e.printStackTrace();
	        }
			btnZhan.setVisibility(View.VISIBLE);
			btnZhan.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					// The flag is read again at tap time because it may have changed since
					// binding. When it is set, the tap clears it, switches to the plain icon and
					// sends 338 with the record, then 226. When it is not set, the tap only sends
					// 203 with the record, and the flag and icon are left unchanged here.
					boolean bExampleZhan = problemRecord.isbDoZhan();
					if(bExampleZhan)
					{
						problemRecord.setbDoZhan(false);
						
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
						} else {
							btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
						}
						Message m = new Message();
						m.what = 338;					
						m.obj = problemRecord;
						mHandler.sendMessage(m);
						
						Message m2 = new Message();
						m2.what = 226;
						mHandler.sendMessage(m2);
					} else {
						Message m = new Message();
						m.what = 203;					
						m.obj = problemRecord;
						mHandler.sendMessage(m);
					}
				}
	    	});
		}
		
		// Both lookups search this view rather than v, and each happens only once. On its first
		// lookup the refresh view gets this object as its header and footer listener.
		if(wikiScrollView==null)
		{
			wikiScrollView = (ScrollView)findViewById(R.id.WikiScrollView);
		}
		
		if(mPullToRefreshView==null)
		{
			mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
	        mPullToRefreshView.setOnHeaderRefreshListener(this);
	        mPullToRefreshView.setOnFooterRefreshListener(this);
		}
		
		attrOptinsLayout = (LinearLayout)v.findViewById(R.id.attrOptinsLayout);
		// The count text and its tips are also looked up on this view rather than on v.
		exampleTopTextView4 = (TextView)findViewById(R.id.ExamplePatternTextView4);
		if(exampleTopTextView4!=null)
		{
			exampleTopTextView4.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {				
					if(problemRecord!=null)
					{
						int iVisibleStatus = exampleTopTextView4Tips.getVisibility();
						if(iVisibleStatus!=View.VISIBLE)
						{
							exampleTopTextView4Tips.setVisibility(View.VISIBLE);
						} else {
							exampleTopTextView4Tips.setVisibility(View.GONE);
						}
					}
			}});
		}
		
		// The tips text starts hidden on every bind. The three tap handlers toggle it between
		// visible and gone.
		exampleTopTextView4Tips = (TextView)findViewById(R.id.ExamplePatternTextView4Tips);
		exampleTopTextView4Tips.setVisibility(View.GONE);
		if(exampleTopTextView4Tips!=null)
		{
			exampleTopTextView4Tips.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {				
					if(problemRecord!=null)
					{
						int iVisibleStatus = exampleTopTextView4Tips.getVisibility();
						if(iVisibleStatus!=View.VISIBLE)
						{
							exampleTopTextView4Tips.setVisibility(View.VISIBLE);
						} else {
							exampleTopTextView4Tips.setVisibility(View.GONE);
						}
					}
			}});
		}
		
		examplePatternTextViewStatus4 = (Button)findViewById(R.id.ExamplePatternTextViewStatus4);
		if(examplePatternTextViewStatus4!=null)
		{
			if(problemRecord!=null)
			{
				examplePatternTextViewStatus4.setVisibility(View.VISIBLE);
				exampleTopTextView4.setVisibility(View.VISIBLE);
				int iCurExampleDoErrorCount = problemRecord.getiCurExampleDoErrorCount();
				boolean bExampleZhan = problemRecord.isbDoZhan();
				boolean bIsTipsGet = problemRecord.isbGetTips();
				// A record that is marked, or that has a positive new-word value, hides both the
				// status icon and the count. Otherwise the error icon shows in two cases: tips
				// were not taken and there is no current error, or the current error count is
				// positive. Only a record with tips taken and no current error gets the eye icon.
				if(bExampleZhan||problemRecord.getIs_new_word_topic()>0)
				{
					examplePatternTextViewStatus4.setVisibility(View.GONE);
					exampleTopTextView4.setVisibility(View.GONE);
				} else {
					 try{
						if(!bIsTipsGet&&iCurExampleDoErrorCount<=0) 
						{
							examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_error);
							// The count in the tip text is one more than the stored error times,
							// so 0 stored errors shows 1.
							String strInfo = String.format("这个单词您做错过%d遍  斩护卫会为您多安排几遍复习的～", problemRecord.getiDoErrorTimes()+1);
							exampleTopTextView4Tips.setText(strInfo);
						} else if(iCurExampleDoErrorCount>0) {
							examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_error);
							String strInfo = String.format("这个单词您做错过%d遍   斩护卫会为您多安排几遍复习的～", problemRecord.getiDoErrorTimes()+1);
							exampleTopTextView4Tips.setText(strInfo);
						} else {
							examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_eye);
					
							String strInfo = String.format("这个单词您查看过%d次  斩护卫会为您多安排几遍复习的～", problemRecord.getiDoErrorTimes()+1);
							exampleTopTextView4Tips.setText(strInfo);
						}
					 }catch (Exception e) {
							e.printStackTrace();
				        } catch(OutOfMemoryError e) {
				        	e.printStackTrace();
				     }
					 
					
				}
				
			} else {
				examplePatternTextViewStatus4.setVisibility(View.GONE);
				exampleTopTextView4.setVisibility(View.GONE);
			}
			
			examplePatternTextViewStatus4.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(problemRecord!=null)
					{
						int iVisibleStatus = exampleTopTextView4Tips.getVisibility();
						if(iVisibleStatus!=View.VISIBLE)
						{
							exampleTopTextView4Tips.setVisibility(View.VISIBLE);
						} else {
							exampleTopTextView4Tips.setVisibility(View.GONE);
						}
					}
			}});
		}
		
		
		if(exampleTopTextView4!=null&&problemRecord!=null)
		{
			// The count is padded with one space on each side, so 2 stored errors shows " 3 ".
			// This listener replaces the one set earlier on the same view and toggles the tips in
			// the same way.
			exampleTopTextView4.setText(" "+String.valueOf(problemRecord.getiDoErrorTimes()+1)+" ");
			exampleTopTextView4.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(problemRecord!=null)
					{
						int iVisibleStatus = exampleTopTextView4Tips.getVisibility();
						if(iVisibleStatus!=View.VISIBLE)
						{
							exampleTopTextView4Tips.setVisibility(View.VISIBLE);
						} else {
							exampleTopTextView4Tips.setVisibility(View.GONE);
						}
					}
			}});
		}
		
		TextView wikiWordPhoneticTextView1 = (TextView)v.findViewById(R.id.WikiWordPhoneticTextView1);
		if(wikiWordPhoneticTextView1!=null)
		{
			if(problemRecord!=null)
			{
				String strWord = problemRecord.getExampleRecord().getStrPhonetic();
				// The app's phonetic typeface is used when it has been loaded; otherwise the view
				// keeps its default font.
				if(VeldetroApplication.getInstance().getTfPhonic()!=null)
				{
					wikiWordPhoneticTextView1.setTypeface(VeldetroApplication.getInstance().getTfPhonic());
				}
				
				wikiWordPhoneticTextView1.setText(strWord);
				wikiWordPhoneticTextView1.setTextSize(16);
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
					wikiWordPhoneticTextView1.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
				} else {
					wikiWordPhoneticTextView1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}
				
				wikiWordPhoneticTextView1.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						Message m = new Message();
						m.what = 205;					
						m.obj = problemRecord;
						mHandler.sendMessage(m);
					}
		    	});
			}
		}
		
		// The cast assumes the tips view's background is a frame animation. Any exception is
		// printed and the arrow stays still.
		mDeformationTipsAnmiRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	try
				{
		    		if(imageViewDeformationTips!=null)
		    		{
		    			AnimationDrawable animationDrawable = (AnimationDrawable)imageViewDeformationTips.getBackground();
		    			if(animationDrawable!=null)
	        			{
		    				animationDrawable.start();
	        			}
		    		}
		    		
				}catch (Exception e) {
					e.printStackTrace();
		        } 
		    }
		};
		
		// bProduceFinish is cleared and set again just before produceView, which also sets it
		// itself. When bWikiAccelearte is set, the optional rows are not built here.
		bProduceFinish = false;
		if(!bWikiAccelearte)
		{
			if(!bProduceFinish)
			{
				bProduceFinish = true;
				produceView();
			}
		}	
		
		// While tips are shown, the app flag decides whether the mark button is visible,
		// overriding the VISIBLE set above.
		if(VeldetroApplication.getInstance().bNeedDisplayTips)
		 {
			if(VeldetroApplication.getInstance().bNotDisplayZhanButtonTip)
			{
				btnZhan.setVisibility(View.GONE);
			} else {
				btnZhan.setVisibility(View.VISIBLE);
			}
		 }
	}
	
	/**
	 * Rebuilds the rows of attrOptinsLayout from the record in this order: deformation image,
	 * root, English meaning, mixed words. Each row is added only when its data is present. It
	 * relies on the flags and views prepared by setLayoutView. Afterwards it scrolls the refresh
	 * view to the top and rebuilds the sentence spans. When there is an English meaning, it also
	 * replaces that text with a spanned version.
	 */
	@Override
	public void produceView()
	{
		long iProduceStartTime = System.currentTimeMillis();
		bProduceFinish = true;
		
		int iPixelGaps = 10;
		// Rows get this gap as left and right padding, and a quarter of it, by integer division,
		// at top and bottom: a gap of 15 gives 3.
		int iProtraitGaps = ConstantsUtil.pixelsToDip(contextView, iPixelGaps); 
		LinearLayout.LayoutParams LayoutParamsQuan = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams LayoutParamsQuan2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// A type hint of 7 suppresses the image row, using the same test as the text-size choice
		// in setLayoutView.
		int iExampleType = problemRecord.getType_hint();
		
		if(attrOptinsLayout!=null)
		{
			attrOptinsLayout.removeAllViews();
			
			 // Both fields are nulled so that a fresh English-meaning view is created and no
			 // description left from the previous record is referenced.
			 textViewEnglishEnglish = null;
			 textViewDeformationDesc = null;
			
			if(textViewEnglishEnglish==null)
			{
				textViewEnglishEnglish = new TextView(contextView);
				if(bSentenceWordSizeLarge)
				{
					textViewEnglishEnglish.setTextSize(16);
				} else {
					textViewEnglishEnglish.setTextSize(14);
				}
				
				
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
					textViewEnglishEnglish.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
				} else {
					textViewEnglishEnglish.setTextColor(ConstantsUtil.nightDefaultTextColor());
				}
				textViewEnglishEnglish.setSingleLine(false);
			}		
				
			 String strDeformationFileName = problemRecord.getExampleRecord().getStrDeformationImg();
			 if(!TextUtils.isEmpty(strDeformationFileName)&&iExampleType!=7)
			 {
				 LinearLayout attrOptinsLayout3 = new LinearLayout(contextView);
				 attrOptinsLayout3.setPadding(iProtraitGaps, iProtraitGaps/4, iProtraitGaps, iProtraitGaps/4);
					attrOptinsLayout3.setGravity(Gravity.LEFT);
					attrOptinsLayout3.setOrientation(LinearLayout.HORIZONTAL);
					TextView textViewName = new TextView(contextView);
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
					} else {
						textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
					}
					textViewName.setGravity(Gravity.CENTER_HORIZONTAL);
					textViewName.setText("象");
					textViewName.setTextSize(14);
					
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						textViewName.setTextColor(ConstantsUtil.examplePreWordTextColor());
					} else {
						textViewName.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
					}
					
					attrOptinsLayout3.addView(textViewName,LayoutParamsQuan);
					LinearLayout attrOptinsLayout4 = new LinearLayout(contextView);
					attrOptinsLayout4.setGravity(Gravity.LEFT);
					attrOptinsLayout4.setOrientation(LinearLayout.VERTICAL);
					LinearLayout attrHorzionLay = new LinearLayout(contextView);
					attrHorzionLay.setGravity(Gravity.LEFT);
					attrHorzionLay.setOrientation(LinearLayout.HORIZONTAL);
					
					// A new image view is made on each call. The field always points at the latest
					// one, which the tap handler and restoreBmpDisplay use.
					imageViewDeformation = new ImageView(contextView);
					
					 String strImage = new StringBuilder().append(ConstantsUtil.getSDAbsolutePath()).append("cyvofen/").toString();
					String  strBigimagePath = ConstantsUtil.replaceFileFix(strDeformationFileName);
					// Screens at least 720 px tall start with the full-size image. During the
					// type-708 new-user tip the reduced image is forced instead.
					if(iScreenHeight>=720)
					{
						bReduceDeformationImage = false;
					}
					 
					if(bDisplayUserTips&&iNewUserTipsType==708)
					{
						bReduceDeformationImage = true;
					}
					
					 FileUtil fileUtils = new FileUtil();
			            String strSDPath = "cyvofen/";
			            if(problemRecord!=null&&problemRecord.getExampleRecord()!=null)
			            {
			            	String strImagePath = new StringBuilder().append(strSDPath).append(strBigimagePath).toString();
			            	if(!fileUtils.isExist(strImagePath))
			            	{ 
				            	String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
				            	strBigimagePath = new StringBuilder().append(strPathMultiLayer).append(strBigimagePath).toString();
			            	} 
			            	 strImage = new StringBuilder().append(strImage).append(strBigimagePath).toString();
							}
					
					// the image is missing locally: fetch it in the background when on the network type 1
					if(ConstantsUtil.setImageViewDeformationImageInWiki2(imageViewDeformation, strImage, iScreenWidth,iScreenHeight,bReduceDeformationImage))
					{
						// The network status is checked only when the local image is absent. Other
						// status values start no download.
						int iNetType = InternetStatusControl.status(contextView);
						if(iNetType==1)
						{
							// The download runs at thread priority 3 and receives mHandler along
							// with the file name and the resource server.
							RestoreDownloadThumbImageThread thumbImageThread = new RestoreDownloadThumbImageThread(strDeformationFileName,VeldetroApplication.getInstance().getStrResServer(),mHandler);
							thumbImageThread.setPriority(3);
							thumbImageThread.start();
						}
					}
					
					// Each tap flips the reduce flag and reloads the image at the new size, using
					// the same path lookup. It then shows the description only at full size and
					// hides the tip arrow. During the type-708 tip it also sends 224.
					imageViewDeformation.setOnClickListener(new View.OnClickListener() {				
						@Override
						public void onClick(View v) {
							bReduceDeformationImage = !bReduceDeformationImage;
							String strDeformationFileName = problemRecord.getExampleRecord().getStrDeformationImg();
							String strImage = new StringBuilder().append(ConstantsUtil.getSDAbsolutePath()).append("cyvofen/").toString();
							String strBigimagePath = ConstantsUtil.replaceFileFix(strDeformationFileName);
							 FileUtil fileUtils = new FileUtil();
					            String strSDPath = "cyvofen/";
					            if(problemRecord!=null&&problemRecord.getExampleRecord()!=null)
					            {
					            	String strImagePath = new StringBuilder().append(strSDPath).append(strBigimagePath).toString();
					            	if(!fileUtils.isExist(strImagePath))
					            	{ 
						            	String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
						            	strBigimagePath = new StringBuilder().append(strPathMultiLayer).append(strBigimagePath).toString();
					            	} 
									}
							ConstantsUtil.setImageViewDeformationImageInWiki2(imageViewDeformation, new StringBuilder().append(strImage).append(strBigimagePath).toString(),iScreenWidth,iScreenHeight,bReduceDeformationImage);
							if(textViewDeformationDesc!=null)
							{
								if(!bReduceDeformationImage)
								{
									textViewDeformationDesc.setVisibility(View.VISIBLE);
								} else {
									textViewDeformationDesc.setVisibility(View.GONE);
								}
							}
							if(imageViewDeformationTips!=null)
		            		{
								imageViewDeformationTips.setVisibility(View.GONE);
		            		}
							if(bDisplayUserTips&&iNewUserTipsType==708)
							{
								Message m2 = new Message();
								m2.what = 224;
								mHandler.sendMessage(m2);
							}
						}
			    	});
					attrHorzionLay.addView(imageViewDeformation,LayoutParamsQuan);
					
					// The tip arrow is added only during the type-708 new-user tip. Its animation
					// starts 200 ms later through mDeformationTipsAnmiRunnable.
					if(bDisplayUserTips&&iNewUserTipsType==708)
					{
						imageViewDeformationTips = new ImageView(contextView);			
						imageViewDeformationTips.setBackgroundResource(R.drawable.tips_arrow_left_anim);
						attrHorzionLay.addView(imageViewDeformationTips,LayoutParamsQuan);
						
						if(mHandler!=null&&mDeformationTipsAnmiRunnable!=null)
						{
							mHandler.postDelayed(mDeformationTipsAnmiRunnable,200);
						}
					}
						
					attrOptinsLayout4.addView(attrHorzionLay,LayoutParamsQuan2);
					{
						String deformationDesc = problemRecord.getExampleRecord().getDeformation_desc();
						if(!TextUtils.isEmpty(deformationDesc))
						{
							textViewDeformationDesc = new TextView(contextView);
							textViewDeformationDesc.setText(deformationDesc);
							textViewDeformationDesc.setTextSize(14);
							if(!VeldetroApplication.getInstance().isbUseNightMode())
							{
								textViewDeformationDesc.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
							} else {
								textViewDeformationDesc.setTextColor(ConstantsUtil.nightDefaultTextColor());
							}
							
							textViewDeformationDesc.setSingleLine(false);
							// The description is hidden first, then shown only when the image is
							// at full size, matching the tap handler.
							textViewDeformationDesc.setVisibility(View.GONE);
							attrOptinsLayout4.addView(textViewDeformationDesc,LayoutParamsQuan);
							
							if(!bReduceDeformationImage)
							{
								textViewDeformationDesc.setVisibility(View.VISIBLE);
							} else {
								textViewDeformationDesc.setVisibility(View.GONE);
							}
						}
						
					}
					// The row holds the tag and a vertical column. The column holds the image
					// line, which is the image plus the optional arrow, with the description below
					// it.
					attrOptinsLayout3.addView(attrOptinsLayout4,LayoutParamsQuan2);
					attrOptinsLayout.addView(attrOptinsLayout3,LayoutParamsQuan2); 
				 
			 }
			
			 if(problemRecord!=null)
				{
					// The root row is a tag followed by the root text, sized by
					// bSentenceWordSizeLarge.
					String strWordEtymaInWiki = problemRecord.getExampleRecord().getStrWordEtymaInWiki();
					if(!TextUtils.isEmpty(strWordEtymaInWiki))
					{
						LinearLayout attrOptinsLayout1 = new LinearLayout(contextView);
						if(attrOptinsLayout1!=null)
						{
							attrOptinsLayout1.setPadding(iProtraitGaps, iProtraitGaps/4, iProtraitGaps, iProtraitGaps/4);
							attrOptinsLayout1.setOrientation(LinearLayout.HORIZONTAL);
							TextView textViewName = new TextView(contextView);
							if(!VeldetroApplication.getInstance().isbUseNightMode())
							{
								textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
							} else {
								textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
							}
							textViewName.setGravity(Gravity.CENTER_HORIZONTAL);
							textViewName.setText("根");
							textViewName.setTextSize(14);
							
							if(!VeldetroApplication.getInstance().isbUseNightMode())
							{
								textViewName.setTextColor(ConstantsUtil.examplePreWordTextColor());
							} else {
								textViewName.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
							}
							
							attrOptinsLayout1.addView(textViewName,LayoutParamsQuan);
							
							 TextView textViewExamePatternEnglishWordEything = new TextView(contextView);
							 textViewExamePatternEnglishWordEything.setText(strWordEtymaInWiki);
							 
								if(bSentenceWordSizeLarge)
								{
									textViewExamePatternEnglishWordEything.setTextSize(16);
								} else {
									textViewExamePatternEnglishWordEything.setTextSize(14);
								}
				        	 
					        	if(!VeldetroApplication.getInstance().isbUseNightMode())
								{
					        		  textViewExamePatternEnglishWordEything.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
								} else {
									textViewExamePatternEnglishWordEything.setTextColor(ConstantsUtil.nightDefaultTextColor());
								} 
					        	
					        	textViewExamePatternEnglishWordEything.setSingleLine(false);
								attrOptinsLayout1.addView(textViewExamePatternEnglishWordEything,LayoutParamsQuan);
								attrOptinsLayout.addView(attrOptinsLayout1,LayoutParamsQuan2); 
						}
					}
				}
			
				// The English meaning row reuses textViewEnglishEnglish. Its plain text is
				// replaced with a spanned version at the end of this method.
				String strMeanEn = problemRecord.getExampleRecord().getStrMeanEn();
				if(!TextUtils.isEmpty(strMeanEn))
				{
					LinearLayout attrOptinsLayout1 = new LinearLayout(contextView);
					if(attrOptinsLayout1!=null)
					{
						attrOptinsLayout1.setPadding(iProtraitGaps, iProtraitGaps/4, iProtraitGaps, iProtraitGaps/4);
						attrOptinsLayout1.setOrientation(LinearLayout.HORIZONTAL);
						TextView textViewName = new TextView(contextView);
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
						} else {
							textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
						}
						textViewName.setGravity(Gravity.CENTER_HORIZONTAL);
						textViewName.setText("英");
						textViewName.setTextSize(14);
						
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							textViewName.setTextColor(ConstantsUtil.examplePreWordTextColor());
						} else {
							textViewName.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
						}
						
						attrOptinsLayout1.addView(textViewName,LayoutParamsQuan);
						
				        textViewEnglishEnglish.setText(strMeanEn);
						attrOptinsLayout1.addView(textViewEnglishEnglish,LayoutParamsQuan);
						attrOptinsLayout.addView(attrOptinsLayout1,LayoutParamsQuan2); 
					}
				} 
			
			
			// The mixed-word row holds one tappable word per record, each tagged with its example
			// ID.
			if(problemRecord.getWordVsAddExampleRecordList().size()>0)
			{
				LinearLayout attrOptinsLayout1 = new LinearLayout(contextView);
				if(attrOptinsLayout1!=null)
				{
					attrOptinsLayout1.setPadding(iProtraitGaps, iProtraitGaps/4, iProtraitGaps, iProtraitGaps/4);
					attrOptinsLayout1.setOrientation(LinearLayout.HORIZONTAL);
					TextView textViewName = new TextView(contextView);
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
					} else {
						textViewName.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
					}
					textViewName.setGravity(Gravity.CENTER_HORIZONTAL);
					textViewName.setText("混");
					textViewName.setTextSize(14);
					
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						textViewName.setTextColor(ConstantsUtil.examplePreWordTextColor());
					} else {
						textViewName.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
					}
					
					attrOptinsLayout1.addView(textViewName,LayoutParamsQuan);
					 // Records are read in list order, so the words appear left to right in that
					 // order.
					 Iterator iter = problemRecord.getWordVsAddExampleRecordList().iterator();
					 while (iter.hasNext()) {
						ExampleRecord ExampleRecord1 = (ExampleRecord)iter.next();
						String strWord = ExampleRecord1.getStrWord();
						int iWordVsTopicId = ExampleRecord1.getExampleID();
						
						TextView textViewExamePatternEnglishWordEything = new TextView(contextView);
						 textViewExamePatternEnglishWordEything.setText(strWord);
						 textViewExamePatternEnglishWordEything.setPadding(5, 0, 5, 0);
								if(bSentenceWordSizeLarge)
								{
									textViewExamePatternEnglishWordEything.setTextSize(16);
								} else {
									textViewExamePatternEnglishWordEything.setTextSize(14);
								}
										
				        	textViewExamePatternEnglishWordEything.setTag(Integer.valueOf(iWordVsTopicId));
				        	textViewExamePatternEnglishWordEything.setOnClickListener(new View.OnClickListener() {				
				  				@Override
				  				public void onClick(View v) {
				  					try
				  					{
				  					// The tag is read back from the tapped view, so each word
				  					// sends 446 with its own ID. A failing cast is printed and
				  					// nothing is sent.
				  					Integer IdRecord = (Integer)v.getTag();
				  					Message m = new Message();
			  	  					m.what = 446;					
			  	  					m.obj = IdRecord;
			  	  					mHandler.sendMessage(m);
				  					}catch (Exception e) {
				  						e.printStackTrace();
				  			        } 
				  				}
				  			});
				        	
				        	if(!VeldetroApplication.getInstance().isbUseNightMode())
							{
								textViewExamePatternEnglishWordEything.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
							} else {
								textViewExamePatternEnglishWordEything.setTextColor(ConstantsUtil.nightDefaultTextColor());
							} 
				        	
				        	textViewExamePatternEnglishWordEything.setSingleLine(false);
							attrOptinsLayout1.addView(textViewExamePatternEnglishWordEything,LayoutParamsQuan);
						
					 }
					attrOptinsLayout.addView(attrOptinsLayout1,LayoutParamsQuan2); 
				}
			}
			
			
			
		}
		
		if(mPullToRefreshView!=null)
		{
			// Scrolls back to the top so the new record is shown from its beginning.
			mPullToRefreshView.scrollTo(0, 0);
		}
		
		if(WwkiSentenceTextView1!=null)
		{
			refreshSentenceWordMeans();
		}
		
		// The meaning is shown as "word = meaning". The first case-insensitive match of the word
		// is enlarged 1.3 times and colored, but only when its index is below the meaning's
		// length. Example: word cat and meaning "a small pet" give "cat = a small pet". The match
		// is at 0, and 0 < 11, so characters 0 to 3 are styled.
		String strMeanEn = problemRecord.getExampleRecord().getStrMeanEn();
		String strWord = problemRecord.getExampleRecord().getStrWord();
		if(!TextUtils.isEmpty(strMeanEn))
		{
			String strShowInfo = new StringBuilder().append(strWord).append(" = ").append(strMeanEn).toString();
			SpannableString msp = new SpannableString(strShowInfo);
			if(strShowInfo.toLowerCase().contains(strWord.toLowerCase()))
			{
				int iWordStartWith = strShowInfo.toLowerCase().indexOf(strWord.toLowerCase());
				if(iWordStartWith>=0&&iWordStartWith<strMeanEn.length())
				{
					 msp.setSpan(new RelativeSizeSpan(1.3f), iWordStartWith, iWordStartWith+strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					 if(!VeldetroApplication.getInstance().isbUseNightMode())
					 {
						 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iWordStartWith, iWordStartWith+strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					 } else {
						 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()), iWordStartWith, iWordStartWith+strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					 }
				}
				
				
				if(textViewEnglishEnglish!=null&&problemRecord!=null&&problemRecord.getExampleRecord()!=null)
				{
					try
					{
						// Each record's word is searched case-insensitively starting just past the
						// head word, and its first match there gets a tap span with no underline.
						// For cat the search starts at 4, so the head word at 0 is skipped. From
						// here on strWord holds each record's word rather than the head word.
						List<WordMeanRecord> wordMeanRecordList = (List<WordMeanRecord>)problemRecord.getEnglishWordMeanRecordList();
						if (wordMeanRecordList != null) {
							// only match words after the leading "word=" part
	    				    int iBeginPrePos = strWord.length()+1;
	    					   for (Iterator iter = wordMeanRecordList.iterator(); iter.hasNext();)
				       	       {
				       	   		WordMeanRecord WordMeanRecord = (WordMeanRecord)iter.next();
				       	   		strWord = WordMeanRecord.getStrWordInSentence();    
								if(!TextUtils.isEmpty(strWord)&&strShowInfo.toLowerCase().contains(strWord.toLowerCase()))
								{
									iWordStartWith = strShowInfo.toLowerCase().indexOf(strWord.toLowerCase(),iBeginPrePos);
									if(iWordStartWith>=iBeginPrePos&&iWordStartWith<strShowInfo.length())
									{
										EngNoLineClickSpan clickSpan = new EngNoLineClickSpan(strWord);
										clickSpan.setmHandler(mHandler);
										clickSpan.setbDisplayUnderLine(false);
									    msp.setSpan(clickSpan,iWordStartWith,iWordStartWith+strWord.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
									}
								}
				       	       }
	    				}
					 }catch (Exception e) {
							e.printStackTrace();
				        }
				    // Without this movement method, the tap spans in the text would not respond to
				    // taps.
				    textViewEnglishEnglish.setMovementMethod(LinkMovementMethod.getInstance());
				}	
			}
			// The spanned text replaces the plain meaning set when the row was built. If the head
			// word is not found, the joined text is still set, without styling.
			textViewEnglishEnglish.setText(msp);
		}
		
	}
	
	/**
	 * When bClose is false, the count and the status icon are hidden; when it is true, both are
	 * shown.
	 */
	@Override
	public void setAllButtonDisplay(boolean bClose)
	{
		if(exampleTopTextView4!=null)
		{
			if(!bClose)
			{
				exampleTopTextView4.setVisibility(View.GONE);
			} else {
				exampleTopTextView4.setVisibility(View.VISIBLE);
			}
		}
		
		if(examplePatternTextViewStatus4!=null)
		{
			if(!bClose)
			{
				examplePatternTextViewStatus4.setVisibility(View.GONE);
			} else {
				examplePatternTextViewStatus4.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Forwards the detector to the refresh view. Before setLayoutView has found that view, the
	 * call has no effect.
	 */
	@Override
	public void setGestureDetector(GestureDetector mdetector)
	{
		if(mPullToRefreshView!=null)
		{
			mPullToRefreshView.setGestureDetector(mdetector);
		}
	}
	
	/**
	 * Every touch that reaches this view first sends 329 to the handler, then gets the default
	 * handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(mHandler!=null)
		{
			Message m = new Message();
			m.what = 329;
			mHandler.sendMessage(m);
		}
		
		return super.onTouchEvent(ev);
	}
	
	
	/**
	 * Rebuilds the sentence with a tap span on the first case-insensitive match of each word
	 * record, as refreshSentenceWordMeans does. The difference is that a record whose word equals
	 * strWord exactly, with case, gets the requested underline state, and every other record gets
	 * none. Setting the new text drops any earlier spans.
	 */
	@Override
	public void modifyWordUnderStates(String strWord,boolean bDisplayUnderLine)
	{
		if(WwkiSentenceTextView1!=null&&problemRecord!=null&&problemRecord.getExampleRecord()!=null)
		{
			String strOrignalWord = problemRecord.getExampleRecord().getStrSentence();
			String strOriginalWord = strOrignalWord;
			SpannableString msp = new SpannableString(strOriginalWord);
			try
			{
	       	    	 List<WordMeanRecord> WordMeanRecordList = (List<WordMeanRecord>)problemRecord.getWordMeanRecordList();
				       	 
	    				if (WordMeanRecordList != null) {
	    				    int iBeginPrePos = 0;
	    					   for (Iterator iter = WordMeanRecordList.iterator(); iter.hasNext();)
				       	       {
				       	   		  WordMeanRecord WordMeanRecord = (WordMeanRecord)iter.next();
				       	   		  String strWordInSentence = WordMeanRecord.getStrWordInSentence();
				       	   		
				       	   		boolean bParseSuccess = false;
					   	   			bParseSuccess = strOrignalWord.toLowerCase().contains(strWordInSentence.toLowerCase());
					   	   			
					   	   			 if(bParseSuccess)
						       	   	 {
					   	   				int iStartIndex = strOrignalWord.toLowerCase().indexOf(strWordInSentence.toLowerCase(),iBeginPrePos);
					   	   				
					   	   				if(iStartIndex>=0&&iStartIndex<strOrignalWord.length())
						       	   		{
						       	   			NoLineClickSpan clickSpan = new NoLineClickSpan(strWordInSentence);
						       	   			
						       	   			clickSpan.setmHandler(mHandler);
						       	   			
						       	   			// only the given word gets the requested underline state
						       	   			if(strWordInSentence.equals(strWord))
						       	   			{
						       	   				clickSpan.setbDisplayUnderLine(bDisplayUnderLine);
						       	   			} else {
						       	   				clickSpan.setbDisplayUnderLine(false);
						       	   			}
						       	   			
					   	   					// The search start is reset to 0 after each match, so
					   	   					// each word is looked for from the start of the
					   	   					// sentence. A word that appears twice always gets its
					   	   					// first occurrence.
					   	   					iBeginPrePos = 0;
						       	   		    msp.setSpan(clickSpan, iStartIndex, iStartIndex+strWordInSentence.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						       	   		}
						       	   	}
				       	   		  
				       	       }
				       	      
				       	 }
			}catch (Exception e) {
				e.printStackTrace();
	      }
			
			WwkiSentenceTextView1.setMovementMethod(LinkMovementMethod.getInstance());  
			WwkiSentenceTextView1.setText(msp);
		}
		
	}
	
	/**
	 * Builds the spanned sentence: for each non-empty word record, the first case-insensitive
	 * match gets a tap span with no underline. Example: the sentence "The Cat sat" and the word
	 * cat give a span from 4 to 7. An exception while building is printed, and the spans built so
	 * far are still set.
	 */
	@Override
	public void refreshSentenceWordMeans()
	{
		if(WwkiSentenceTextView1!=null&&problemRecord!=null&&problemRecord.getExampleRecord()!=null)
		{
			long iStartTime = System.currentTimeMillis();
			String strOrignalWord = problemRecord.getExampleRecord().getStrSentence();
			String strOriginalWord = strOrignalWord;
			SpannableString msp = new SpannableString(strOriginalWord);
			try
			{
	       	    	 List<WordMeanRecord> WordMeanRecordList = (List<WordMeanRecord>)problemRecord.getWordMeanRecordList();
				       	 
	    				if (WordMeanRecordList != null) {
	    				    int iBeginPrePos = 0;
	    					   for (Iterator iter = WordMeanRecordList.iterator(); iter.hasNext();)
				       	       {
				       	   		  WordMeanRecord WordMeanRecord = (WordMeanRecord)iter.next();
				       	   		  String strWordInSentence = WordMeanRecord.getStrWordInSentence();
					       	   			if(!TextUtils.isEmpty(strWordInSentence))
					       	   			{
					       	   				
					       	   				boolean bParseSuccess = false;
					       	   				
						       	   			bParseSuccess = strOrignalWord.toLowerCase().contains(strWordInSentence.toLowerCase());
						       	   			
							       	   			 if(bParseSuccess)
								       	   	 		{
							       	   				int iStartIndex = strOrignalWord.toLowerCase().indexOf(strWordInSentence.toLowerCase(),iBeginPrePos);
							       	   				if(iStartIndex>=0&&iStartIndex<strOrignalWord.length())
								       	   			{
								       	   			NoLineClickSpan clickSpan = new NoLineClickSpan(strWordInSentence);
								       	   			
								       	   			clickSpan.setmHandler(mHandler);
								       	   			
								       	   			{
								       	   				clickSpan.setbDisplayUnderLine(false);
								       	   			}
							       	   					iBeginPrePos = 0;
								       	   		    // These spans have inclusive ends, unlike the
								       	   		    // exclusive ends used in modifyWordUnderStates.
								       	   		    msp.setSpan(clickSpan, iStartIndex, iStartIndex+strWordInSentence.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
								       	   		}
									       	   	}
					       	   			}
				       	       }
				       	      
				       	 }
			}catch (Exception e) {
				e.printStackTrace();
	      }
		
			WwkiSentenceTextView1.setMovementMethod(LinkMovementMethod.getInstance());  
			WwkiSentenceTextView1.setText(msp);
		}
	}
	
	/**
	 * The body is empty, so calling it changes nothing.
	 */
	public void refreshEnglishSentenceWordMeans()
	{
	}
	
	
	/**
	 * Stops the current frame animation and puts back the speak1 icon, the one setLayoutView uses
	 * when the sound file exists, in the same portrait or circle and day or night form. If no
	 * animation was recorded, nothing changes. animationDrawable is kept, so a later call stops it
	 * again.
	 */
	@Override
	public void stopPlayAnim()
	{
		try
		{
			if(animationDrawable!=null)
			{
				animationDrawable.stop();
				if(btnSentenceButtonPlay!=null)
				{
					if(bDisplayTranslatorOnOffButton)
					{
						if(!VeldetroApplication.getInstance().isbUseNightMode())
	    				{
							btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait);
	    				} else {
	    					btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_night);
	    				}
					} else {
						if(!VeldetroApplication.getInstance().isbUseNightMode())
	    				{
							btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle);
	    				} else {
	    					btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle_night);
	    				}
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
        } catch(OutOfMemoryError e) {
        	e.printStackTrace();
        	System.gc();
        }
	}
	
	/**
	 * Stops any running animation. Unlike stopPlayAnim, it always sets the speak4 icon, the one
	 * setLayoutView uses when no sound file was found.
	 */
	@Override
	public void canPlayNotify()
	{
		try
		{
			if(animationDrawable!=null)
			{
				animationDrawable.stop();
			}
			
			if(btnSentenceButtonPlay!=null)
			{
				if(bDisplayTranslatorOnOffButton)
				{
					if(!VeldetroApplication.getInstance().isbUseNightMode())
    				{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait);
    				} else {
    					btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_night);
    				}
				} else {
					if(!VeldetroApplication.getInstance().isbUseNightMode())
    				{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle);
    				} else {
    					btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle_night);
    				}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
        } catch(OutOfMemoryError e) {
        	e.printStackTrace();
        	System.gc();
        }
	}
	
	/**
	 * Sets the animated background for the current button shape and mode, then starts the frame
	 * animation taken from it. Any earlier animation is stopped and dropped first, so only the
	 * newest one is referenced. Stopping before starting makes a running drawable restart from its
	 * first frame.
	 */
	@Override
	public void playAnmi()
	{
		try
		{
			if(btnSentenceButtonPlay!=null)
			{
				if(bDisplayTranslatorOnOffButton)
				{
					if(!VeldetroApplication.getInstance().isbUseNightMode())
    				{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait);
    				} else {
    					btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait_night);
    				}
				} else {
					if(!VeldetroApplication.getInstance().isbUseNightMode())
    				{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait_circle);
    				} else {
    					btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait_circle_night);
    				}
				}
				
				if(animationDrawable!=null)
				{
					animationDrawable.stop();
					animationDrawable = null;
				}
				
				// The background just set is read back as the frame animation to run.
				animationDrawable = (AnimationDrawable)btnSentenceButtonPlay.getBackground(); 
				
				if(animationDrawable!=null)
				{
					animationDrawable.stop();
				
					animationDrawable.start();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
        } catch(OutOfMemoryError e) {
        	e.printStackTrace();
        	System.gc();
        }
	}
	
	/**
	 * Sends 316 at once and ends the refresh view's footer state 200 ms later.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			 
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
            }
 
        }, 200);
		
		Message m = new Message();
		m.what = 316;					
		mHandler.sendMessage(m);
	}

	/**
	 * Sends 315 at once and ends the refresh view's header state 200 ms later.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			 
            @Override
            public void run() {
                mPullToRefreshView.onHeaderRefreshComplete();
            }
 
        }, 200);
		
		Message m = new Message();
		m.what = 315;					
		mHandler.sendMessage(m);
	}
	
	/**
	 * Puts back the plain mark icon without changing the record's flag.
	 */
	@Override
	public void restoreZhanButtonStatus()
	{
		if(btnZhan!=null)
		{
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
			} else {
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
			}
		}
	}
	
	/**
	 * When bClose is false the mark button is hidden; when it is true it is shown.
	 */
	@Override
	public void setZhanButtonDisplay(boolean bClose)
	{
		if(btnZhan!=null)
		{
			if(!bClose)
			{
				btnZhan.setVisibility(View.GONE);
			} else {
				btnZhan.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Reloads the deformation image when strBmpPath contains the record's image file name. Any
	 * other path, or no image view yet, leaves it unchanged. The path lookup matches produceView,
	 * and the current reduce flag keeps the size the user chose. Errors, including running out of
	 * memory, are printed.
	 */
	@Override
	public void restoreBmpDisplay(String strBmpPath)
	{
		 try
		   {
			  if(problemRecord!=null)
			  {
				  if(imageViewDeformation!=null)
				  {
					  String strDeformationFileName = problemRecord.getExampleRecord().getStrDeformationImg();
					  if(strBmpPath.contains(strDeformationFileName))
					  {
							String strImage = new StringBuilder().append(ConstantsUtil.getSDAbsolutePath()).append("cyvofen/").toString();
							String strBigimagePath = ConstantsUtil.replaceFileFix(strDeformationFileName);
							 FileUtil fileUtils = new FileUtil();
					            String strSDPath = "cyvofen/";
					            if(problemRecord!=null&&problemRecord.getExampleRecord()!=null)
					            {
					            	String strImagePath = new StringBuilder().append(strSDPath).append(strBigimagePath).toString();
					            	if(!fileUtils.isExist(strImagePath))
					            	{ 
						            	String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
						            	strBigimagePath = new StringBuilder().append(strPathMultiLayer).append(strBigimagePath).toString();
					            	} 
					            		
									}
					            ConstantsUtil.setImageViewDeformationImageInWiki2(imageViewDeformation, new StringBuilder().append(strImage).append(strBigimagePath).toString(),iScreenWidth,iScreenHeight,bReduceDeformationImage);
					  }
					 
			  }
			  }
		   }catch (Exception e) {
				e.printStackTrace();
	        } catch(OutOfMemoryError e) {
	        	e.printStackTrace();
	        	System.gc();
	        }
	}
	
	

}
