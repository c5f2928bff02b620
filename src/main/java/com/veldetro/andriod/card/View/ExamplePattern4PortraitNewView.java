/*
 * Builds and drives a portrait quiz card: a headword, four image choices with captions, and a
 * panel area that steps through tips (etyma, sentence, English meaning) as the user asks for them.
 * setLayoutView must run first, since it binds every view field, creates handler1 and the two
 * runnables, and then renders the tip state saved in problemRecord. Image taps come back through
 * handler1 as message 341 with the slot index and are graded against problemRecord.iAnswer, which
 * leads to 200 or 201 on mHandler; doright and doerror then mark a slot. refreshStudyTips moves
 * problemRecord's tip count, refreshTipsStatus maps that count to a status in iTextViewStatus, and
 * displayTips fills the matching panel. The flags bFirstWordDisplayFinish, bEythmAnmi and
 * bNeedRunnable1 are shared by these methods and by mRunnable1 and mRunnable3. Almost every action
 * is skipped while isbPreExampleIsWiki() is true.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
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

@SuppressLint("HandlerLeak")
public class ExamplePattern4PortraitNewView extends ExamplePatternView {
	
	/**
	 * The headword view. Its text size is fitted to the screen in setLayoutView, and it is hidden
	 * whenever a tip panel takes its place.
	 */
	public TextView examplePattern4TextView = null;
	/**
	 * Captions under the four images. Caption N belongs to slot N (0 to 3), the same index given
	 * to the image through setiImageTag.
	 */
	public TextView examplePattern4ImageView1TextView1 = null;
	public TextView examplePattern4ImageView2TextView1 = null;
	public TextView examplePattern4ImageView3TextView1 = null;
	public TextView examplePattern4ImageView4TextView1 = null;
	
	/**
	 * The four choice images. The tag set on each is the slot index that handler1 receives back in
	 * msg.obj when that image reports a tap.
	 */
	public MyExampleImageView imageView1 = null; 
	public MyExampleImageView imageView2 = null;
	public MyExampleImageView imageView3 = null;
	public MyExampleImageView imageView4 = null;
	
	/**
	 * The three tip panels. The first shows the sentence (status 4), the second the English
	 * meaning (status 2), and the third the etyma (status 7), whose children are rebuilt at
	 * runtime.
	 */
	public LinearLayout examplePattern4TextViewTipsLinearLayout = null;
	public LinearLayout examplePattern4TextViewTipsLinearLayout2 = null;
	public LinearLayout examplePattern4TextViewTipsLinearLayout3 = null;
	
	public TextView examplePattern4TextViewTipsLabel = null;
	public TextView examplePattern4TextViewTipsText = null;
	
	public TextView examplePattern4TextViewTipsLabel2 = null;
	public TextView examplePattern4TextViewTipsText2 = null;
	
	/**
	 * Text size for the etyma parts. produceWordEythm recomputes it and produceWordEythmAnmi
	 * reuses it, so the split display is sized by the most recent produceWordEythm call.
	 */
	private float ftTextSize = 22.0f;
	
	public RelativeLayout examplePattern4TextViewSentenceButtonPlayRelativeLayout = null; 
	public Button examplePattern4TextViewSentenceButtonPlay = null;
	
	public Button btnZhan = null; 
	public LinearLayout linearGetTips = null;
	
	public Button btnGetTipsTip = null;
	
	/**
	 * Copied from problemRecord at the end of setLayoutView. When true, tip steps 0 and 1 show the
	 * etyma panel instead of the headword or the sentence.
	 */
	public boolean bDisplayEtymaAnmi = false;
	/**
	 * True when the example has a non-empty getStrMeanEn. At the last tip step it chooses the
	 * English meaning (status 2) over the sentence (status 4).
	 */
	public boolean bHaveEE = false;
	
	/**
	 * Read by displayTips for status 7. When false, the etyma panel is built at once with
	 * animation; when true, it is built through the runnables.
	 */
	private boolean bFirstWordDisplayFinish = false;
	private boolean bClickEvent = false;
	
	/**
	 * Toggled by taps on the etyma panel and set true by mRunnable1. It decides whether mRunnable3
	 * sends 353 or 205, whether the "+" separators show, and which colour the etyma text uses.
	 */
	private boolean bEythmAnmi = false;
	
	/**
	 * One-shot switch for status 7. displayTips clears it and posts mRunnable1; while it is false,
	 * mRunnable3 is posted directly.
	 */
	private boolean bNeedRunnable1 = false;
	
	/**
	 * Slot of the most recent image tap, taken from message 341. doerror marks this slot.
	 */
	public int iSelect = 0;
	
	/**
	 * The content shown now: 0 headword, 2 English meaning, 4 sentence, 7 etyma. The play buttons
	 * send 206 only for 4 and send 205 otherwise.
	 */
	public int iTextViewStatus = 0;
	
	/**
	 * Created in setLayoutView and handed to each image through setHandler. It handles only
	 * message 341.
	 */
	private Handler handler1 = null;
	
	private Runnable mRunnable1 = null;
	
	private Runnable mRunnable3 = null;
	
	private RelativeLayout exampleGetTipsButtonRelativeLayout = null;
	
	/**
	 * Used to create the etyma views, convert widths and check network status. The one- and
	 * two-argument constructors assign it.
	 */
	public Context contextView = null;
	
	/**
	 * The play button's frame animation, taken from its background in playAnmi. stopPlayAnim and
	 * canPlayNotify stop it.
	 */
	private AnimationDrawable animationDrawable = null;
	
	public ExamplePattern4PortraitNewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public ExamplePattern4PortraitNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}
	
	public ExamplePattern4PortraitNewView(Context context) {
		super(context);
		contextView = context;
	}
	
	/**
	 * Binds the views inside the given layout and styles them for night or day mode. It fills the
	 * headword and the four captions and images from problemRecord, and wires the click and touch
	 * handlers. At the end it copies the etyma flag and works out bHaveEE, then renders the saved
	 * tip step. problemRecord is dereferenced without a check near the end, so it must be set
	 * before this call.
	 */
	@Override
	public void setLayoutView(View view){
		
		// OutOfMemoryError is an Error, not an Exception, so it needs its own catch. A failed
		// background load then leaves the view's previous background in place.
		try{
			if(VeldetroApplication.getInstance().isbUseNightMode()){
				view.setBackgroundResource(R.color.night_background);
			}else{
				view.setBackgroundResource(R.drawable.example_background);
			}
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e1){
			e1.printStackTrace();
		}
		
		// Grades a tap. msg.obj must be an Integer slot index; a null obj is ignored.
		handler1 = new Handler() {
			@Override
			public void handleMessage(Message msg) { // 处理消息
				super.handleMessage(msg);
				switch (msg.what) {
				case 341:
					
					if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
					
						Integer intImageTag = (Integer)msg.obj;
						if(intImageTag != null){
							iSelect = intImageTag;
							// Example: with iAnswer 2, a tap on slot 2 sends 200, and a tap on
							// slot 0 sends 201 after the error lookup for entry 0. If
							// problemRecord is null the else branch runs, its lookup throws and is
							// caught, and 201 is still sent.
							if(problemRecord != null && problemRecord.iAnswer == iSelect){
							
								Message messageLogin = new Message();
								messageLogin.what = 200;
								mHandler.sendMessage(messageLogin);
							}else{
							
								try{
									// The error topic id is set to -1 first, and then
									// getErrorWordVsTopicId is called with the string of the
									// chosen entry.
									problemRecord.setiSelectErrorTopicId(-1);
									String strSelectName = problemRecord.getStrSelectAnswerList().get(iSelect);
									problemRecord.getErrorWordVsTopicId(strSelectName);
								}catch(Exception e){
									e.printStackTrace();
								}
								
								Message messageLogin = new Message();
								messageLogin.what = 201;
								mHandler.sendMessage(messageLogin);
							}
							
						}
					
					}
					
					break;	
				}
			}
		};
		
		
		
		examplePattern4TextView = (TextView)view.findViewById(R.id.ExamplePattern4TextView);
		if(examplePattern4TextView != null && problemRecord != null){
			String strWord = problemRecord.getExampleRecord().getStrWord(); 
			examplePattern4TextView.setText(strWord);
			
			// A newly bound card always starts in the headword state.
			iTextViewStatus = 0;
			
			int iTextSize = 30;
			boolean bSetTextSize = true;
			
			// shrink the text until the word fits into 85% of the screen width
			Paint paint = new Paint();
			// Starts at 30 sp and drops by 2 while the measured width exceeds 85% of iScreenWidth;
			// sp is turned into pixels with scaledDensity. Example: scaledDensity 2 on a 720 px
			// screen gives a limit of 612. A word 700 px wide at 30 (60 px) measures about 653 at
			// 28 and about 607 at 26, so 26 is used. The loop also stops once the size reaches 0
			// or below.
			while(bSetTextSize && iTextSize > 0){
				paint.setTextSize(iTextSize*examplePattern4TextView.getResources().getDisplayMetrics().scaledDensity);
				float text_width = paint.measureText(strWord);
				
				if(text_width > iScreenWidth * 0.85){
					iTextSize = iTextSize - 2;
					continue;
				}else{
					bSetTextSize = false;
					break;
				}
			} 
			
			// A word too wide even at 2 sp ends the loop at 0 and is raised to 10. At that size it
			// may still overflow the limit.
			if(iTextSize < 10)
				iTextSize = 10;
			
			// TextView.setTextSize(float) takes sp, the same unit the loop measured in, so the
			// fitted size carries over.
			examplePattern4TextView.setTextSize(iTextSize);
			
			if(!(VeldetroApplication.getInstance().isbUseNightMode())){
				examplePattern4TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
			}else{
				examplePattern4TextView.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
			
			examplePattern4TextView.setGravity(Gravity.CENTER);
			
			// Tapping the headword sends 205 with problemRecord as obj.
			examplePattern4TextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
						
						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
						
					}
				
				}
			});
			
		}
		
		// strAbsoultePath is the absolute root that images are loaded from. strSDPath is the
		// relative form passed to FileUtil.isExist. The prefix state below is shared by the four
		// image blocks, and each block resets bNeedAddMultiLayer before it uses the prefix.
		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
		
		String strSDPath = "cyvofen/", strPathMultiLayer = "";
		boolean bNeedAddMultiLayer = false;
		
		FileUtil fileUtils = new FileUtil();
		
		// Caption width in pixels, 22% of the screen: a 720 px screen gives (int)158.4 = 158.
		int iImageTextViewWidth = (int)((float)iScreenWidth * 0.22f);
		
		examplePattern4ImageView1TextView1 = (TextView)view.findViewById(R.id.ExamplePattern4ImageView1TextView1);
		// A caption exists only if its slot has an entry (size > 0 here, > 1 for the next one, and
		// so on). The answer slot shows the example's own word meaning; other slots look up a
		// meaning from the entry string. Any exception leaves the caption empty.
		if(examplePattern4ImageView1TextView1 != null && problemRecord != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0){
			String strMeancn = ""; 
			try{
				if(problemRecord.iAnswer == 0) 
					strMeancn = problemRecord.getExampleRecord().getStrWordMean();
				else{
					String strImagePath = problemRecord.getStrSelectAnswerList().get(0);
					strMeancn = problemRecord.fromStrSelectImagePathGetWordMeancn(strImagePath);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Null and empty meanings both become an empty caption.
			if(!TextUtils.isEmpty(strMeancn)){
				examplePattern4ImageView1TextView1.setText(strMeancn);
			}else
				examplePattern4ImageView1TextView1.setText("");
			examplePattern4ImageView1TextView1.setTextColor(Color.WHITE);
			examplePattern4ImageView1TextView1.setTextSize(10);
			examplePattern4ImageView1TextView1.setWidth(iImageTextViewWidth);
			examplePattern4ImageView1TextView1.setSingleLine(true);
		}
		
		examplePattern4ImageView2TextView1 = (TextView)view.findViewById(R.id.ExamplePattern4ImageView2TextView1);
		if(examplePattern4ImageView2TextView1 != null && problemRecord != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 1){
			String strMeancn = ""; 
			try{
				if(problemRecord.iAnswer == 1){
					strMeancn = problemRecord.getExampleRecord().getStrWordMean();
				}else{
					String strImagePath = problemRecord.getStrSelectAnswerList().get(1);
					strMeancn = problemRecord.fromStrSelectImagePathGetWordMeancn(strImagePath);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			if(!TextUtils.isEmpty(strMeancn)){
				examplePattern4ImageView2TextView1.setText(strMeancn);
			}else
				examplePattern4ImageView2TextView1.setText("");
			examplePattern4ImageView2TextView1.setTextColor(Color.WHITE);
			examplePattern4ImageView2TextView1.setTextSize(10);
			examplePattern4ImageView2TextView1.setWidth(iImageTextViewWidth);
			examplePattern4ImageView2TextView1.setSingleLine(true);
		}
		
		examplePattern4ImageView3TextView1 = (TextView)view.findViewById(R.id.ExamplePattern4ImageView3TextView1);
		if(examplePattern4ImageView3TextView1 != null && problemRecord != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 2){
			String strMeancn = ""; 
			try{
				if(problemRecord.iAnswer == 2){
					strMeancn = problemRecord.getExampleRecord().getStrWordMean();
				}else{
		    		String strImagePath = problemRecord.getStrSelectAnswerList().get(2);
		    		strMeancn = problemRecord.fromStrSelectImagePathGetWordMeancn(strImagePath);
		    	}
			}catch(Exception e){
				e.printStackTrace();
			}
			if(!TextUtils.isEmpty(strMeancn)){
				examplePattern4ImageView3TextView1.setText(strMeancn);
			}else
				examplePattern4ImageView3TextView1.setText("");
			examplePattern4ImageView3TextView1.setTextColor(Color.WHITE);
			examplePattern4ImageView3TextView1.setTextSize(10);
			examplePattern4ImageView3TextView1.setWidth(iImageTextViewWidth);
			examplePattern4ImageView3TextView1.setSingleLine(true);
		}
		
		examplePattern4ImageView4TextView1 = (TextView)view.findViewById(R.id.ExamplePattern4ImageView4TextView1);
		if(examplePattern4ImageView4TextView1 != null && problemRecord != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 3){
			String strMeancn = ""; 
			try{
				if(problemRecord.iAnswer == 3){
					strMeancn = problemRecord.getExampleRecord().getStrWordMean();
				}else{
		    		String strImagePath = problemRecord.getStrSelectAnswerList().get(3);
		    		strMeancn = problemRecord.fromStrSelectImagePathGetWordMeancn(strImagePath);
		    	}
			}catch(Exception e){
				e.printStackTrace();
			}
			if(!TextUtils.isEmpty(strMeancn)){
				examplePattern4ImageView4TextView1.setText(strMeancn);
			}else
				examplePattern4ImageView4TextView1.setText("");
			examplePattern4ImageView4TextView1.setTextColor(Color.WHITE);
			examplePattern4ImageView4TextView1.setTextSize(10);
			examplePattern4ImageView4TextView1.setWidth(iImageTextViewWidth);
			examplePattern4ImageView4TextView1.setSingleLine(true);
		}
		
		imageView1 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern4ImageView1);
		if(imageView1 != null){
			
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					imageView1.setBackgroundResource(R.drawable.example_mini_image_background);
				}else{
					imageView1.setBackgroundResource(R.drawable.example_mini_image_background_night);
				}
			}catch(Exception e){
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				e.printStackTrace();
				System.gc();
			}
			
			// Alpha is reset to 255 and the plain background is set, which clears the 64 alpha and
			// the right or error background that doright and doerror set on an earlier card.
			imageView1.setAlpha(255);
			
			// The slot tag must match the entry index used below and in handler1's grading, or
			// taps would be graded against the wrong entry.
			imageView1.setiImageTag(0);
			
			imageView1.init();
			
			imageView1.setHandler(handler1);
			
			imageView1.setHandler2(mHandler);
			
			// The entry goes through replaceFileFix for local display. The prefix rule in the
			// comment below applies only when that path does not exist under "cyvofen/".
			if(problemRecord != null && problemRecord != null &&  problemRecord.getStrSelectAnswerList().size() > 0){
		    	String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(0));
		    	
		    	bNeedAddMultiLayer = false;
		    	// If the path is not found under "cyvofen/" and has fewer than 6 "/"-separated
		    	// parts, a prefix from getStrPathFromFileName is added. The same prefix is added
		    	// to the download path below.
		    	if(!fileUtils.isExist(strSDPath+strImagePath)){
		    		String[] sArray = strImagePath.split("/");
		    		if(sArray.length < 6){
		    			bNeedAddMultiLayer = true;
		    			strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
		    			strImagePath = strPathMultiLayer+strImagePath;
		    		}
		    	}
		    	
		    	boolean bNotJpgFile = false;
		    	// A true return is stored as bNotJpgFile and starts a download, but only when
		    	// InternetStatusControl.status returns 1. Otherwise the image stays as
		    	// setImageViewBigImageInPortrait left it.
		    	bNotJpgFile = ConstantsUtil.setImageViewBigImageInPortrait(imageView1, strAbsoultePath+strImagePath, iScreenWidth, iScreenHeight);
		    	
		    	if(bNotJpgFile){
		    		int status = InternetStatusControl.status(contextView);
		    		if (status == 1) {
		    			
		    			// The download uses the raw entry, not the replaceFileFix form, with the
		    			// same prefix added when one was added for display.
		    			String strRestorePath = problemRecord.getStrSelectAnswerList().get(0);
		    			if(bNeedAddMultiLayer)
		    				strRestorePath = strPathMultiLayer+strRestorePath;
		    			
		    			RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(strRestorePath, VeldetroApplication.getInstance().getStrResServer(), mHandler);
			    		// NORM_PRIORITY - 2 is 3, below the default 5 of the UI thread. The thread
			    		// is given mHandler and the resource server address.
			    		dt.setPriority(Thread.NORM_PRIORITY-2);
				        dt.start();
		    		}	
		    	}
		    }
		}
		
		// Same steps as the first image, for slot 1 and entry 1.
		imageView2 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern4ImageView2);
		if(imageView2 != null){
			
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					imageView2.setBackgroundResource(R.drawable.example_mini_image_background);
				}else{
					imageView2.setBackgroundResource(R.drawable.example_mini_image_background_night);
				}
			}catch(Exception e){
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				e.printStackTrace();
				System.gc();
			}
			
			imageView2.setAlpha(255);
			
			imageView2.setiImageTag(1);
			
			imageView2.init();
			
			imageView2.setHandler(handler1);
			
			imageView2.setHandler2(mHandler);
			
			if(problemRecord != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 1){
		    	String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(1));
		    	bNeedAddMultiLayer = false;
		    	if(!fileUtils.isExist(strSDPath+strImagePath)){
		    		String[] sArray = strImagePath.split("/");
		    		if(sArray.length < 6){
		    			bNeedAddMultiLayer = true;
		    			strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
		    			strImagePath = strPathMultiLayer+strImagePath;
		    		}
		    	}
		    	
		    	boolean bNotJpgFile = false;
		    	bNotJpgFile = ConstantsUtil.setImageViewBigImageInPortrait(imageView2, strAbsoultePath+strImagePath, iScreenWidth, iScreenHeight);
		    	
		    	if(bNotJpgFile){
		    		int status = InternetStatusControl.status(contextView);
		    		if (status == 1) {
		    			
		    			String strRestorePath = problemRecord.getStrSelectAnswerList().get(1);
		    			if(bNeedAddMultiLayer)
		    				strRestorePath = strPathMultiLayer+strRestorePath;
		    			
		    			RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(strRestorePath, VeldetroApplication.getInstance().getStrResServer(), mHandler);
			    		dt.setPriority(Thread.NORM_PRIORITY-2);
				        dt.start();
		    		}	
		    	}
		    }
		}
		
		// Same steps as the first image, for slot 2 and entry 2.
		imageView3 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern4ImageView3);
		if(imageView3 != null){
			
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					imageView3.setBackgroundResource(R.drawable.example_mini_image_background);
				}else{
					imageView3.setBackgroundResource(R.drawable.example_mini_image_background_night);
				}
			}catch(Exception e){
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				e.printStackTrace();
				System.gc();
			}
			
			imageView3.setAlpha(255);
			
			imageView3.setiImageTag(2);
			
			imageView3.init();
			
			imageView3.setHandler(handler1);
			
			imageView3.setHandler2(mHandler);
			
			if(problemRecord != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 2){
		    	String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(2));
		    	bNeedAddMultiLayer = false;
		    	if(!fileUtils.isExist(strSDPath+strImagePath)){
		    		String[] sArray = strImagePath.split("/");
		    		if(sArray.length < 6){
		    			bNeedAddMultiLayer = true;
		    			strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
		    			strImagePath = strPathMultiLayer+strImagePath;
		    		}
		    	}
		    	
		    	boolean bNotJpgFile = false;
		    	bNotJpgFile = ConstantsUtil.setImageViewBigImageInPortrait(imageView3, strAbsoultePath+strImagePath, iScreenWidth, iScreenHeight);
		    	
		    	if(bNotJpgFile){
		    		int status = InternetStatusControl.status(contextView);
		    		if (status == 1) {
		    			
		    			String strRestorePath = problemRecord.getStrSelectAnswerList().get(2);
		    			if(bNeedAddMultiLayer)
		    				strRestorePath = strPathMultiLayer+strRestorePath;
		    			
		    			RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(strRestorePath, VeldetroApplication.getInstance().getStrResServer(), mHandler);
			    		dt.setPriority(Thread.NORM_PRIORITY-2);
				        dt.start();
		    		}	
		    	}
		    }
		}
		
		// Same steps as the first image, for slot 3 and entry 3.
		imageView4 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern4ImageView4);
		if(imageView4 != null){
			
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					imageView4.setBackgroundResource(R.drawable.example_mini_image_background);
				}else{
					imageView4.setBackgroundResource(R.drawable.example_mini_image_background_night);
				}
			}catch(Exception e){
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				e.printStackTrace();
				System.gc();
			}
			
			imageView4.setAlpha(255);
			
			imageView4.setiImageTag(3);
			
			imageView4.init();
			
			imageView4.setHandler(handler1);
			
			imageView4.setHandler2(mHandler);
			
			if(problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 3 && problemRecord != null){
		    	String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(3));
		    	bNeedAddMultiLayer = false;
		    	if(!fileUtils.isExist(strSDPath+strImagePath)){
		    		String[] sArray = strImagePath.split("/");
		    		if(sArray.length < 6){
		    			bNeedAddMultiLayer = true;
		    			strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
		    			strImagePath = strPathMultiLayer+strImagePath;
		    		}
		    	}
		    	
		    	boolean bNotJpgFile = false;
		    	bNotJpgFile = ConstantsUtil.setImageViewBigImageInPortrait(imageView4, strAbsoultePath+strImagePath, iScreenWidth, iScreenHeight);
		    	
		    	if(bNotJpgFile){
		    		int status = InternetStatusControl.status(contextView);
		    		if (status == 1) {
		    			
		    			String strRestorePath = problemRecord.getStrSelectAnswerList().get(3);
		    			if(bNeedAddMultiLayer)
		    				strRestorePath = strPathMultiLayer+strRestorePath;
		    			
		    			RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(strRestorePath, VeldetroApplication.getInstance().getStrResServer(), mHandler);
			    		dt.setPriority(Thread.NORM_PRIORITY-2);
				        dt.start();
		    		}	
		    	}
		    }
		}
		
		// This button shows how many tips are left (set in refreshTipsStatus). A tap moves one tip
		// forward and also sends 221.
		btnGetTipsTip = (Button)view.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
		if(btnGetTipsTip != null){
			
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips);
				}else{
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night);
				}
			}catch(Exception e){
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				e.printStackTrace();
			}
			
			btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
			
			btnGetTipsTip.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					refreshStudyTips(true, true);
					
				}
			});
		}

		examplePattern4TextViewTipsLinearLayout = (LinearLayout)view.findViewById(R.id.ExamplePattern4TextViewTipsLinearLayout);
		examplePattern4TextViewTipsLinearLayout2 = (LinearLayout)view.findViewById(R.id.ExamplePattern4TextViewTipsLinearLayout2);
		examplePattern4TextViewTipsLinearLayout3 = (LinearLayout)view.findViewById(R.id.ExamplePattern4TextViewTipsLinearLayout3);
		
		if(examplePattern4TextViewTipsLinearLayout3 != null){
			// The first tap on the etyma panel sends 205 once and marks the headword as done. Each
			// tap flips bEythmAnmi and renders step 0 again, whatever the saved count, with
			// bSeeTips true so that doExampleSeeTips is called. It then sends 225.
			examplePattern4TextViewTipsLinearLayout3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
					
						if(bFirstWordDisplayFinish == false){
							bFirstWordDisplayFinish = true;
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
						bEythmAnmi = !bEythmAnmi;
						
						refreshTipsStatus(true, true, 0, true); 
						
						Message messageLogin1 = new Message();
						messageLogin1.what = 225;
						mHandler.sendMessage(messageLogin1);
						
					}
				
				}
			});
		}

		examplePattern4TextViewSentenceButtonPlay = (Button)view.findViewById(R.id.ExamplePattern4TextViewSentenceButtonPlay);
		if(examplePattern4TextViewSentenceButtonPlay != null){
			
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
				}else{
					examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				e.printStackTrace();
			}
			
			// Sends 206 while the sentence is shown (status 4) and 205 in any other state. The
			// surrounding layout does the same, so a tap on either one behaves alike.
			examplePattern4TextViewSentenceButtonPlay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
						
						if(iTextViewStatus == 4){
						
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
		
		examplePattern4TextViewSentenceButtonPlayRelativeLayout = (RelativeLayout)view.findViewById(R.id.ExamplePattern4TextViewSentenceButtonPlayRelativeLayout);
		if(examplePattern4TextViewSentenceButtonPlayRelativeLayout != null){
			examplePattern4TextViewSentenceButtonPlayRelativeLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
						if(iTextViewStatus == 4){
						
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
		
		// The first label and text belong to the sentence panel, the second pair to the English
		// meaning panel. displayTips sets the text sizes 20 and 16 again each time it fills them.
		examplePattern4TextViewTipsLabel = (TextView)view.findViewById(R.id.ExamplePattern4TextViewTipsLabel);
				
		examplePattern4TextViewTipsLabel.setTextSize(14);
	
		examplePattern4TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		
		try{
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				
				examplePattern4TextViewTipsLabel.setTextColor(ConstantsUtil.examplePreWordTextColor());
					
				examplePattern4TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			}else{
				
				examplePattern4TextViewTipsLabel.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				
				examplePattern4TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
		
		examplePattern4TextViewTipsText = (TextView)view.findViewById(R.id.ExamplePattern4TextViewTipsText);
		
		examplePattern4TextViewTipsText.setTextSize(20);
		
		if(!(VeldetroApplication.getInstance().isbUseNightMode())){
			examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.exampleWordTextColor());
		}else{
			examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
			
		examplePattern4TextViewTipsText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		examplePattern4TextViewTipsLabel2 = (TextView)view.findViewById(R.id.ExamplePattern4TextViewTipsLabel2);
		
		examplePattern4TextViewTipsLabel2.setTextSize(14);
				
		examplePattern4TextViewTipsLabel2.setGravity(Gravity.CENTER_HORIZONTAL);
		
		try{
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				examplePattern4TextViewTipsLabel2.setTextColor(ConstantsUtil.examplePreWordTextColor());
				examplePattern4TextViewTipsLabel2.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			}else{
				examplePattern4TextViewTipsLabel2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				examplePattern4TextViewTipsLabel2.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
		
		examplePattern4TextViewTipsText2 = (TextView)view.findViewById(R.id.ExamplePattern4TextViewTipsText2);
		examplePattern4TextViewTipsText2.setTextSize(16);
		
		if(!(VeldetroApplication.getInstance().isbUseNightMode())){
			examplePattern4TextViewTipsText2.setTextColor(ConstantsUtil.exampleWordTextColor());
		}else{
			examplePattern4TextViewTipsText2.setTextColor(ConstantsUtil.nightDefaultTextColor());
		}
			
		examplePattern4TextViewTipsText2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		// In day mode a tap switches to the pressed drawable, and restoreZhanButtonStatus switches
		// it back. The tap sends 203 with problemRecord.
		btnZhan = (Button)view.findViewById(R.id.ExampleZhanFunctionButton);
		if(btnZhan != null){
			
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);
				}else{
					btnZhan.setBackgroundResource(R.drawable.example_zhan_function_image_portrait_night);
				}
			}catch(Exception e){
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				e.printStackTrace();
			}
			
			btnZhan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
						
						if(!(VeldetroApplication.getInstance().isbUseNightMode()))
							v.setBackgroundResource(R.drawable.example_zhan_press_function_image_portrait);
						
						Message messageLogin = new Message();
						messageLogin.what = 203;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
					
				}
			});
		}
		
		linearGetTips = (LinearLayout)view.findViewById(R.id.ExampleGetTipsFunctionButton);
		if(linearGetTips != null){
			
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait);
				}else{
					linearGetTips.setBackgroundResource(R.drawable.example_gettips_function_image_portrait_night);
				}
			}catch(Exception e){
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				e.printStackTrace();
			}
			
			linearGetTips.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					refreshStudyTips(true, true);
				}
			});				
		}

		// With user tips on, the record's etyma flag and tip count are cleared before
		// bDisplayEtymaAnmi is copied from the record further down, so the card opens at step 0
		// without etyma. refreshStudyTips also refuses to move while this mode is on.
		if(VeldetroApplication.getInstance().bNeedDisplayTips){
			
			if(bDisplayUserTips == true){
				
				problemRecord.bDisplayEtymaAnmi = false;
				problemRecord.iTipsCount = 0;
				
				linearGetTips.setVisibility(View.GONE);
				
			}else{
			
				linearGetTips.setVisibility(View.VISIBLE);
				
			}
	
			if(bHiddenZhanButton == true){
				
				btnZhan.setVisibility(View.GONE);
				
			}else{
				
				btnZhan.setVisibility(View.VISIBLE);
				
			}
		
		}
		
		// Looked up in this view's own hierarchy rather than in the layout passed in.
		exampleGetTipsButtonRelativeLayout = (RelativeLayout)findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
		if(exampleGetTipsButtonRelativeLayout != null){
			
			
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait);
				}else{
					exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait_night);
				}
			}catch(Exception e){
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				e.printStackTrace();
			}
			
			// Returning true consumes the DOWN event, so the same listener also receives the UP.
			// DOWN shows the pressed day backgrounds; UP restores them and, if linearGetTips
			// exists, moves one tip forward. Night mode keeps its backgrounds and only moves the
			// tip.
			exampleGetTipsButtonRelativeLayout.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							
							if(exampleGetTipsButtonRelativeLayout != null)
								exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.example_bottom2_background_portrait);
							if(linearGetTips != null)
								linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait2);
						}
						
					} else if(event.getAction() == MotionEvent.ACTION_UP){
					
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							if(exampleGetTipsButtonRelativeLayout != null)
								exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait);
						}
						if(linearGetTips != null){
							if(!VeldetroApplication.getInstance().isbUseNightMode()){
								linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait);
							}
							refreshStudyTips(true, true);
							
						}
					}
					
					return true;
				}
			});
		}
		
		// Builds the joined etyma line without animation and sets bEythmAnmi. After 100 ms
		// mRunnable3 replaces it with the split "+" layout, so the user sees the whole word first
		// and then its parts.
		mRunnable1 = new Runnable(){   
			@Override
			public void run(){
				
				if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
					
					try{
					
						produceWordEythm(false, false);
						
						bEythmAnmi = true;
						
						mHandler.postDelayed(mRunnable3, 100);
							
					}catch(Exception e){
						e.printStackTrace();
					}
				
				}
				
			}
		};
		
		// Sends 353 when bEythmAnmi is set, or else 205 with problemRecord. It then rebuilds the
		// etyma panel in split form, whose separators and colours follow bEythmAnmi.
		mRunnable3 = new Runnable(){   
			@Override
			public void run(){
				
				if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
					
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
						
					}catch(Exception e){
						e.printStackTrace();
					}
				
				}
				
			}
		};
		
		// Must come after the user-tips reset above, which may have cleared the record's flag.
		bDisplayEtymaAnmi = problemRecord.bDisplayEtymaAnmi;
		
		if(TextUtils.isEmpty(problemRecord.getExampleRecord().getStrMeanEn()))
			bHaveEE = false;
		else
			bHaveEE = true;
		
		refreshFourSelectDisplayState();
		
		// Makes the first status-7 display go through mRunnable1.
		bNeedRunnable1 = true;
		
		// Renders the saved step without animation, and with bSeeTips false so that no
		// doExampleSeeTips call is made for this render.
		refreshTipsStatus(false, true, problemRecord.getiTipsCount(), false);
	}
	
	/**
	 * Marks the answer slot, iAnswer, with the "right" background and dims it to alpha 64, with
	 * the other three at 255. An index outside 0 to 3 changes nothing.
	 */
	@Override
	public void doright(){
		
		try{
			switch(problemRecord.iAnswer){
			case 0:
				try{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right);
					}else{
						imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}catch(OutOfMemoryError e2){
					e2.printStackTrace();
					System.gc();
				}
				
				// Alpha 64 of 255 is about 25% opacity. The other three slots are set back to full
				// opacity.
				imageView1.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				
				break;
				
			case 1:
				
				try{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right);
					}else{
						imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}catch(OutOfMemoryError e2){
					e2.printStackTrace();
					System.gc();
				}
				
				imageView2.setAlpha(64);
				imageView1.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
			
				break;
				
			case 2:
				
				try{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right);
					}else{
						imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}catch(OutOfMemoryError e2){
					e2.printStackTrace();
					System.gc();
				}
				
				imageView3.setAlpha(64);
				imageView2.setAlpha(255);
				imageView1.setAlpha(255);
				imageView4.setAlpha(255);
				
				break;
				
			case 3:
				
				try{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right);
					}else{
						imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}catch(OutOfMemoryError e2){
					e2.printStackTrace();
					System.gc();
				}
				
				imageView4.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView1.setAlpha(255);
				break;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		}
	}

	/**
	 * Same layout as doright, but keyed on iSelect, the last tapped slot, and using the error
	 * drawables. Only the chosen slot is marked; a value outside 0 to 3 changes nothing.
	 */
	@Override
	public void doerror(){
		
		try{
			switch(iSelect){
			case 0:
				
				try{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						imageView1.setBackgroundResource(R.drawable.example_mini_image_background_error);
					}else{
						imageView1.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}catch(OutOfMemoryError e2){
					e2.printStackTrace();
					System.gc();
				}
				
				imageView1.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
				
			case 1:
				try{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						imageView2.setBackgroundResource(R.drawable.example_mini_image_background_error);
					}else{
						imageView2.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}catch(OutOfMemoryError e2){
					e2.printStackTrace();
					System.gc();
				}
				
				imageView2.setAlpha(64);
				imageView1.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
				
			case 2:
				try{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						imageView3.setBackgroundResource(R.drawable.example_mini_image_background_error);
					}else{
						imageView3.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}catch(OutOfMemoryError e2){
					e2.printStackTrace();
					System.gc();
				}
				
				imageView3.setAlpha(64);
				imageView2.setAlpha(255);
				imageView1.setAlpha(255);
				imageView4.setAlpha(255);
				break;
				
			case 3:
				try{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						imageView4.setBackgroundResource(R.drawable.example_mini_image_background_error);
					}else{
						imageView4.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}catch(OutOfMemoryError e2){
					e2.printStackTrace();
					System.gc();
				}
				
				
				imageView4.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView1.setAlpha(255);
				break;
				
				
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e1){
			e1.printStackTrace();
		}
	}
	
	/**
	 * Empty here; setLayoutView still calls it after the views are bound.
	 */
	@Override
	public void refreshFourSelectDisplayState(){
	}
	
	/**
	 * Maps a tip step to a display. bAnim allows animations, and BottomIn gives the direction:
	 * forward sends the old view out at the top and brings the new one in at the bottom. bSeeTips
	 * reports the step through doExampleSeeTips and allows the exit animations. Example without
	 * etyma and with bHaveEE, max 2: step 0 shows the headword, 1 the sentence, 2 the English
	 * meaning. With etyma on, steps 0 and 1 both show the etyma panel.
	 */
	public void refreshTipsStatus(boolean bAnim, boolean BottomIn, int iTipsCount, boolean bSeeTips){
		
		if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
			
			int iMaxTipsCount = problemRecord.getiMaxTipsCount();
			
			if(bSeeTips){
				ExamPatternManager.getInstance().doExampleSeeTips();
			}
			
			// Compared with the iTipsCount argument, not the record's count. The last step always
			// hides the tips counter.
			if(iTipsCount == iMaxTipsCount){
				
				if(btnGetTipsTip != null)
				    btnGetTipsTip.setVisibility(View.GONE);

				bFirstWordDisplayFinish = true;
				bEythmAnmi = false;
				
				// The last step shows the English meaning when there is one. Otherwise it shows
				// the sentence, or nothing new if the sentence is empty.
				if(bHaveEE == true){
					if(bAnim && bSeeTips){
						if(BottomIn){
							examplePattern4TextViewTipsLinearLayout.startAnimation(anmiTopOut);
							examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
						}else{
							if(bDisplayEtymaAnmi){
								examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiBottomOut);
								examplePattern4TextViewTipsLinearLayout3.setVisibility(View.GONE);
							}else {
								examplePattern4TextView.startAnimation(anmiBottomOut);
								examplePattern4TextView.setVisibility(View.GONE);
							}
						}
					}
					
					iTextViewStatus = 2;
					
					if(examplePattern4TextViewSentenceButtonPlayRelativeLayout != null)
				         examplePattern4TextViewSentenceButtonPlayRelativeLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
					String strText = problemRecord.getExampleRecord().getStrMeanEn(); 
					
					displayTips(iTextViewStatus, strText, bAnim, BottomIn); 
					
				}else{
					String strText = problemRecord.getExampleRecord().getStrSentence();
					
					if(!TextUtils.isEmpty(strText)){
						if(bAnim && bSeeTips){
							if(bDisplayEtymaAnmi){
								if(BottomIn){
									examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiTopOut);
								}else{
								    examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiBottomOut);
								}
								
								examplePattern4TextViewTipsLinearLayout3.setVisibility(View.GONE);
							}else{
							    if(BottomIn){
								    examplePattern4TextView.startAnimation(anmiTopOut);
							    }else{
								    examplePattern4TextView.startAnimation(anmiBottomOut);
							    }
							    examplePattern4TextView.setVisibility(View.GONE);
							}
						}
						
						iTextViewStatus = 4;
						
						if(examplePattern4TextViewSentenceButtonPlayRelativeLayout != null)
					         examplePattern4TextViewSentenceButtonPlayRelativeLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
						displayTips(iTextViewStatus, strText, bAnim, BottomIn);
					}

				}
				
			}else{
				// Remaining tips are taken from the record's count: max 3 with count 1 shows "2".
				// The counter is hidden once isbUseAllTipSFinish is true.
				String strText = String.format("%d", iMaxTipsCount - problemRecord.getiTipsCount());
				if(btnGetTipsTip != null){
					btnGetTipsTip.setText(strText);
					if(problemRecord.isbUseAllTipSFinish() == false)
					    btnGetTipsTip.setVisibility(View.VISIBLE);
					else
						btnGetTipsTip.setVisibility(View.GONE);
				}
				
				// Steps other than 0, 1 and 2 that are still below the maximum change nothing
				// beyond the counter.
				switch (iTipsCount){
				case 0:
					
					// With etyma on, step 0 goes straight to status 7 and displayTips handles the
					// panel swap.
					if(bDisplayEtymaAnmi){
						
						iTextViewStatus = 7;
						
						if(examplePattern4TextViewSentenceButtonPlayRelativeLayout != null)
					         examplePattern4TextViewSentenceButtonPlayRelativeLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
						strText = problemRecord.getExampleRecord().getStrWordEtyma();
						displayTips(iTextViewStatus, strText, bAnim, BottomIn);
						
					}else{
						// Hides whichever panel could be on screen before going back to the
						// headword: the meaning panel when coming forward from the last step with
						// bHaveEE, otherwise the sentence panel.
						if(bAnim && bSeeTips){
							if(BottomIn){
								if(bHaveEE == true){
									examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiTopOut);
									examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
								}else{
									examplePattern4TextViewTipsLinearLayout.startAnimation(anmiTopOut);
									examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
								}
							}
						    else{
							    examplePattern4TextViewTipsLinearLayout.startAnimation(anmiBottomOut);
							    examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
						    }
						}
					    bFirstWordDisplayFinish = true;
					    bEythmAnmi = false;
						
						iTextViewStatus = 0;
						
						if(examplePattern4TextViewSentenceButtonPlayRelativeLayout != null)
					         examplePattern4TextViewSentenceButtonPlayRelativeLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
						
						if(examplePattern4TextView != null)
					        examplePattern4TextView.setVisibility(View.VISIBLE);
						
						if(bAnim && bSeeTips){
							if(BottomIn)
							    examplePattern4TextView.startAnimation(anmiBottomIn);
							else
								examplePattern4TextView.startAnimation(anmiTopIn);
						}
						
						// The headword state always ends by sending 205 with problemRecord, even
						// on the silent first render.
						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
		    	  		mHandler.sendMessage(messageLogin);
					}
					break;
					
				case 1:
					
					// With etyma on, step 1 also shows the etyma panel. The strings are the same
					// as at step 0, but the panel built may differ because of bNeedRunnable1 and
					// bFirstWordDisplayFinish.
					if(bDisplayEtymaAnmi){
						
						if(bAnim && bSeeTips){
							if(BottomIn){
								if(bHaveEE == true){
									examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiTopOut);
									examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
								}else{
									examplePattern4TextViewTipsLinearLayout.startAnimation(anmiTopOut);
									examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
								}
							}else{
							    examplePattern4TextViewTipsLinearLayout.startAnimation(anmiBottomOut);
							    examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
							}
						}
						
						strText = problemRecord.getExampleRecord().getStrWordEtyma();
						
						iTextViewStatus = 7;
						
						if(examplePattern4TextViewSentenceButtonPlayRelativeLayout != null)
					         examplePattern4TextViewSentenceButtonPlayRelativeLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
						
						displayTips(iTextViewStatus, strText, bAnim, BottomIn);
					
					}else{
						// An empty sentence leaves both the status and the display unchanged.
						strText = problemRecord.getExampleRecord().getStrSentence();
						
						if(!TextUtils.isEmpty(strText)){
							if(bAnim && bSeeTips){
								if(BottomIn){
								    examplePattern4TextView.startAnimation(anmiTopOut);
								    examplePattern4TextView.setVisibility(View.GONE);
								}
								else{
									if(bHaveEE == true){
										examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiBottomOut);
										examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
									}else{
										examplePattern4TextView.startAnimation(anmiBottomOut);
									    examplePattern4TextView.setVisibility(View.GONE);
									}
								}
							}
							iTextViewStatus = 4;
							
							if(examplePattern4TextViewSentenceButtonPlayRelativeLayout != null)
						         examplePattern4TextViewSentenceButtonPlayRelativeLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
							
							displayTips(iTextViewStatus, strText, bAnim, BottomIn);
						}
					}
					break;
					
				case 2:
					// Step 2 always counts the headword as done and resets the etyma toggle before
					// it shows the sentence.
					bFirstWordDisplayFinish = true;
					bEythmAnmi = false;
					
					if(bDisplayEtymaAnmi){
						
						if(bAnim && bSeeTips){
							if(BottomIn){
								examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiTopOut);
								examplePattern4TextViewTipsLinearLayout3.setVisibility(View.GONE);
							}
							else{
								examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiBottomOut);
								examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
							}
						}
						strText = problemRecord.getExampleRecord().getStrSentence();
						
						if(!TextUtils.isEmpty(strText)){
							
							iTextViewStatus = 4;
							
							if(examplePattern4TextViewSentenceButtonPlayRelativeLayout != null)
						         examplePattern4TextViewSentenceButtonPlayRelativeLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
							
							displayTips(iTextViewStatus, strText, bAnim, BottomIn);
					
						}
					}else{
						if(bAnim && bSeeTips){
							if(BottomIn){
								examplePattern4TextView.startAnimation(anmiTopOut);
							    examplePattern4TextView.setVisibility(View.GONE);
							}
							else{
								examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiBottomOut);
								examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
							}
						}
						
						strText = problemRecord.getExampleRecord().getStrSentence();
						
						if(!TextUtils.isEmpty(strText)){
							
							iTextViewStatus = 4;
							
							if(examplePattern4TextViewSentenceButtonPlayRelativeLayout != null)
						         examplePattern4TextViewSentenceButtonPlayRelativeLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
							displayTips(iTextViewStatus, strText, bAnim, BottomIn);
					    
						}
						
					}

					break;
				}
				
			}
		}
	}
	
	/**
	 * Fills and reveals the panel for a status. 2 shows "word = meaning" in the second panel. 4
	 * shows the sentence, with the target highlighted and clickable spans on related words. 7
	 * builds the etyma panel directly or through the runnables. Other values do nothing.
	 */
	public void displayTips(int iTipsStatus, String strText, boolean bAnim, boolean BottomIn){
		
		if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){

		switch (iTipsStatus){
		case 2:
			
			if(examplePattern4TextView != null)
				examplePattern4TextView.setVisibility(View.GONE);
			
			// The label text is a fixed string.
			if(examplePattern4TextViewTipsLabel2 != null)
			    examplePattern4TextViewTipsLabel2.setText("英");
				
		    if(examplePattern4TextViewTipsText2 != null){
		    	String strWord = problemRecord.getExampleRecord().getStrWord();
		    	// The word is highlighted at its first case-insensitive match. Since the display
		    	// starts with the word, that is position 0: word "run" with meaning "to move"
		    	// gives "run = to move" and a span over 0 to 3.
		    	String strDisplay = strWord + " = " +strText;
		    	SpannableString msp = new SpannableString(strDisplay);
		    	
		    	boolean bParseSuccess;
		    	int iBeginPos;
		    	
		    	bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
		    	if(bParseSuccess){
		    		iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
		    		if(iBeginPos >= 0 && iBeginPos < (strDisplay.length())){
		    			
		    			// The word is drawn 1.3 times larger and recoloured; night mode uses a
		    			// different colour source.
		    			msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos+strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    			if(!(VeldetroApplication.getInstance().isbUseNightMode())){
			    			msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
			    					iBeginPos, iBeginPos+strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    			}else{
			    			msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()),
			    					iBeginPos, iBeginPos+strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    			}
		    		}
		    	}
		    		
		        examplePattern4TextViewTipsText2.setText(msp);
		        examplePattern4TextViewTipsText2.setTextSize(16);
		        // The listener is replaced on each fill, so it is attached only once.
		        examplePattern4TextViewTipsText2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
							
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = problemRecord;
			    	  		mHandler.sendMessage(messageLogin);
					
						}
					
					}
				});
		        
		        // An animated reveal also sends 205 itself, so stepping forward onto the meaning
		        // does the same as a tap on it.
		        if(bAnim){
					
		        	if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
						
		        		Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
		    	  		mHandler.sendMessage(messageLogin);
				
		        	}
					
				}
		    }
					
		    if(examplePattern4TextViewTipsLinearLayout2 != null){
		    	examplePattern4TextViewTipsLinearLayout2.setVisibility(View.VISIBLE);
		        if(bAnim){
					if(BottomIn){
						// Moving forward brings the panel in from the bottom; moving back brings
						// it in from the top.
						if(anmiBottomIn != null)
							examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiBottomIn);
					}
					else{
						if(anmiBottomIn != null)
							examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiTopIn);
					}
				}
		        
		    }
			break;
				
		case 4:
			
			if(examplePattern4TextView != null)
				examplePattern4TextView.setVisibility(View.GONE);
			
			if(examplePattern4TextViewTipsLabel != null)
			    examplePattern4TextViewTipsLabel.setText("句");
		    if(examplePattern4TextViewTipsText != null){
		    	String strSentence = problemRecord.getExampleRecord().getStrSentence();
		    	
		    	// The target is the variant form if there is one, otherwise the headword,
		    	// otherwise the empty string.
		    	String strWord = problemRecord.getExampleRecord().getWord_variants();
		    	if(TextUtils.isEmpty(strWord)){
		    	    strWord = problemRecord.getExampleRecord().getStrWord();
		    	    if(TextUtils.isEmpty(strWord))
		    	    	strWord = "";
		    	}
		    	
		    	String strDisplay = strSentence;
		    	SpannableString msp = new SpannableString(strDisplay);
		    	
		    	try{
					if(problemRecord.getWordMeanRecordList() != null){
						int iBeginPos, iBeginPrePos = 0;
						String strWordMean = "";
						// Each related word from getWordMeanRecordList gets a click span. Words
						// that equal or contain the target are skipped, so the target keeps only
						// its size and colour spans.
						for(WordMeanRecord WordMean : problemRecord.getWordMeanRecordList()){
							strWordMean = WordMean.getStrWordInSentence();
							if(!TextUtils.isEmpty(strWordMean) &&
									!strWordMean.toLowerCase().equals(strWord.toLowerCase()) &&
									!strWordMean.toLowerCase().contains(strWord.toLowerCase())){
								
								boolean bParseSuccess = strSentence.toLowerCase().contains(strWordMean.toLowerCase());
								if(bParseSuccess){
							        // Each search starts after the previous mark, so a repeated
							        // word marks its next case-insensitive occurrence in the
							        // sentence.
							        iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase(), iBeginPrePos);
							        // If no match remains after the last mark, the first match is
							        // used. Example: "She ran and ran home" with list order
							        // "home", "ran": home is marked at 16, so the search resumes
							        // at 20; "ran" has no match there and falls back to 4.
							        if(iBeginPos < 0)
							        	iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase());
								    if(iBeginPos >= 0 && iBeginPos < (strSentence.length())){
								    	
								    	NoLineClickSpan clickSpan = new NoLineClickSpan(strWordMean);
					            		clickSpan.setmHandler(mHandler);
					            		clickSpan.setbDisplayUnderLine(false);
					            		iBeginPrePos = iBeginPos + strWordMean.length();
								    	// Each span is handed mHandler, and its underline is
								    	// turned off.
								    	msp.setSpan(clickSpan, iBeginPos, iBeginPos+strWordMean.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
								    }
								}
							}	
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				            
		    	
		    	boolean bParseSuccess;
		    	int iBeginPos;
		    	// The target is enlarged and coloured only at its first case-insensitive match;
		    	// later matches stay plain.
		    	bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
		    	if(bParseSuccess){
		    	    iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
		    	    if(iBeginPos >= 0 && iBeginPos < (strSentence.length())){
		    			msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos+strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    			if(!(VeldetroApplication.getInstance().isbUseNightMode())){
			    			msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
					    			iBeginPos, iBeginPos+strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    			}else{
		    				msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()),
					    			iBeginPos, iBeginPos+strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    			}
		    		}
		    	}
		    	
		    	// LinkMovementMethod routes taps on clickable spans in the text.
		    	examplePattern4TextViewTipsText.setMovementMethod(LinkMovementMethod.getInstance());
		    	
		    	if(!(VeldetroApplication.getInstance().isbUseNightMode()))
				    examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
				else
					examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
		        
				examplePattern4TextViewTipsText.setText(msp);
				examplePattern4TextViewTipsText.setTextSize(20);
				
				// An animated reveal of the sentence sends 206 with problemRecord, the same
				// message the play button sends in status 4.
				if(bAnim){
					
					if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
						
						Message messageLogin = new Message();
						messageLogin.what = 206;
						messageLogin.obj = problemRecord;
		    	  		mHandler.sendMessage(messageLogin);
				
					}
					
				}
		    }
		    
	        if(examplePattern4TextViewTipsLinearLayout != null){
		    	examplePattern4TextViewTipsLinearLayout.setVisibility(View.VISIBLE);
		    	if(bAnim){
					if(BottomIn){
						if(anmiBottomIn != null)
							examplePattern4TextViewTipsLinearLayout.startAnimation(anmiBottomIn);
					}
					else{
						if(anmiBottomIn != null)
							examplePattern4TextViewTipsLinearLayout.startAnimation(anmiTopIn);
					}
				}
		    }
			
			break;
			
		case 7:
			
			if(examplePattern4TextView != null)
				examplePattern4TextView.setVisibility(View.GONE);
			if(examplePattern4TextViewTipsLinearLayout != null){
				examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
			}
			if(examplePattern4TextViewTipsLinearLayout2 != null){
				examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
			}
			
			// First display: builds the joined etyma line now, with the slide-in animation.
			if(bFirstWordDisplayFinish == false){
			
				produceWordEythm(bAnim, BottomIn);
				}
			else{
				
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
	 * Rebuilds the etyma panel as one horizontal row of bold parts at ftTextSize, with the full
	 * etyma text below at 14 sp. It gives up without change if the record, the panel or the parsed
	 * parts are missing. Example: three parts make three word views and two "+" views, which are
	 * shown and animated only when bEythmAnmi is set.
	 */
	public void produceWordEythmAnmi() {
		
		if(problemRecord == null || problemRecord.getExampleRecord() == null)
			return;
		
		if(examplePattern4TextViewTipsLinearLayout3 == null)
			return;
		
		float ftTextSize2 = 14.0f;
		
		LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// The parts come from getAllEythmInWord applied to the etyma string. An empty result
		// returns before the panel is cleared, so the old content stays.
		ArrayList<EythmRecord> EythmRecordArrayList = ConstantsUtil.getAllEythmInWord(problemRecord.getExampleRecord().getStrWordEtyma());
		
		int iEythmRecordSize = EythmRecordArrayList.size();
		
		if(iEythmRecordSize <= 0)
			return;
		
		int i = 0;
		
		examplePattern4TextViewTipsLinearLayout3.removeAllViews();
		
		LinearLayout attrOptinsLayout2 = new LinearLayout(contextView);
		attrOptinsLayout2.setOrientation(LinearLayout.HORIZONTAL);
		
		for(EythmRecord eythmRecord1  : EythmRecordArrayList){
			
			if(attrOptinsLayout2 != null){
				
				TextView textViewWord = new TextView(contextView);
				textViewWord.setText(eythmRecord1.getStrWord());
				
				textViewWord.setSingleLine(true);
				
				textViewWord.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
				
				if(!(VeldetroApplication.getInstance().isbUseNightMode())){
					textViewWord.setTextColor(ConstantsUtil.eythmColor());
				}else{
					textViewWord.setTextColor(ConstantsUtil.downloadProgressRingColorNight());
				}
				
				textViewWord.setTextSize(ftTextSize);
				
				attrOptinsLayout2.addView(textViewWord, centerquan);
			}
			
			// A separator is added after every part except the last.
			if(i < iEythmRecordSize - 1){ 
				
				TextView textViewWordAdd = new TextView(contextView);
				textViewWordAdd.setText("+");
				
				textViewWordAdd.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
				
				textViewWordAdd.setTextSize(ftTextSize - 1);
				textViewWordAdd.setTextColor(ConstantsUtil.eythmMeanColor());
				
				if(anmiEnter != null && bEythmAnmi)
					textViewWordAdd.startAnimation(anmiEnter);
				
				if(bEythmAnmi)
					textViewWordAdd.setVisibility(View.VISIBLE);
				else
					textViewWordAdd.setVisibility(View.GONE);
				
				attrOptinsLayout2.addView(textViewWordAdd, centerquan);
				
			}
			
			i++;
			
		}
		
		examplePattern4TextViewTipsLinearLayout3.addView(attrOptinsLayout2, centerquan);
		
		TextView textViewWordMean = new TextView(contextView);
		textViewWordMean.setText(problemRecord.getExampleRecord().getStrWordEtyma());
		
		textViewWordMean.setSingleLine(false);
		
		// The colour of the full etyma text depends on bEythmAnmi, and the text always plays
		// anmiEnter when that animation is set.
		if(bEythmAnmi)
			textViewWordMean.setTextColor(ConstantsUtil.eythmMeanColor());
		else 
			textViewWordMean.setTextColor(ConstantsUtil.eythmMeanColor2());
		
		textViewWordMean.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		
		textViewWordMean.setTextSize(ftTextSize2);
		
		if(anmiEnter != null)
		    textViewWordMean.startAnimation(anmiEnter);
		
		textViewWordMean.setVisibility(View.VISIBLE);
		
		examplePattern4TextViewTipsLinearLayout3.addView(textViewWordMean, centerquan);  
	
	}
	
	/**
	 * Shows the etyma parts joined into one bold centred line and stores its fitted size in
	 * ftTextSize for produceWordEythmAnmi. It returns false, with the panel unchanged, if the
	 * record, the panel or the parsed parts are missing, and true after building the line.
	 */
	public boolean produceWordEythm(boolean bAnim, boolean BottomIn) {
		
		if(problemRecord == null || problemRecord.getExampleRecord() == null)
			return false;
		
		if(examplePattern4TextViewTipsLinearLayout3 == null)
			return false;
		
		ArrayList<EythmRecord> EythmRecordArrayList = ConstantsUtil.getAllEythmInWord(problemRecord.getExampleRecord().getStrWordEtyma());
		
		int iEythmRecordSize = EythmRecordArrayList.size();
		
		if(iEythmRecordSize <= 0)
			return false;
		
		int i = 0;
		StringBuffer strWordBuffer = new StringBuffer();
		
		for(EythmRecord eythmRecord1  : EythmRecordArrayList){
			
			strWordBuffer.append(eythmRecord1.getStrWord());
			
			i++;
			
			// The width is measured on the parts joined with "+" (for example "a+b+c"), which is
			// wider than the text finally shown.
			if(i < iEythmRecordSize){ 
				strWordBuffer.append("+");
			}
		}
		
		int iTextSize = 30;
		
		Paint paint = new Paint();
		
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		
		// shrink the text until the joined etyma fit into 80% of the screen width
		boolean bSetTextSize = true;
		// The Paint size is used directly as pixels. The width, converted by pixelsToDip, is
		// compared with 80% of iScreenWidth. Example: with a limit of 288, if the width is 320 at
		// size 30 and shrinks in proportion, 28 gives about 299 and 26 about 277, which fits.
		while(bSetTextSize && iTextSize > 0){
			
			paint.setTextSize(iTextSize*1.0f);
			
			float text_width = paint.measureText(strWordBuffer.toString());
			
			int iPadding1 = ConstantsUtil.pixelsToDip(contextView, (int)text_width);
			
			if(iPadding1 > iScreenWidth*0.8){
				iTextSize -= 2;
				continue;
			}else{
				bSetTextSize = false;
				break;
			}
		} 
		
		// Sizes below 10, including a loop that ran down to 0, are raised to 10.
		if(iTextSize < 10)
			iTextSize = 10;
		
		ftTextSize = (float)iTextSize;
		
		// The buffer is refilled without separators, so the line shows the parts run together at
		// the size measured with them.
		strWordBuffer.delete(0, strWordBuffer.length());
		
		for(EythmRecord eythmRecord1  : EythmRecordArrayList){
			
			strWordBuffer.append(eythmRecord1.getStrWord());
			
		}
		
		examplePattern4TextViewTipsLinearLayout3.removeAllViews();
		
		LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout attrOptinsLayout1 = new LinearLayout(contextView);
		
		if(attrOptinsLayout1 != null){
			attrOptinsLayout1.setOrientation(LinearLayout.VERTICAL);
			TextView textViewWord = new TextView(contextView);
			textViewWord.setText(strWordBuffer.toString());
						
			textViewWord.setTextSize(ftTextSize);
			textViewWord.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
			
			if(!(VeldetroApplication.getInstance().isbUseNightMode())){
				textViewWord.setTextColor(ConstantsUtil.eythmColor());
			}else{
				textViewWord.setTextColor(ConstantsUtil.downloadProgressRingColorNight());
			}
			
			textViewWord.setGravity(Gravity.CENTER_HORIZONTAL);
			
			attrOptinsLayout1.addView(textViewWord, centerquan);

			examplePattern4TextViewTipsLinearLayout3.addView(attrOptinsLayout1, centerquan);
		}
		
		// Forward steps slide the panel in from the bottom, backward ones from the top.
		if(bAnim){
			if(BottomIn)
			    examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiBottomIn);
			else
			    examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiTopIn);
		}
	    if(examplePattern4TextViewTipsLinearLayout3 != null)
	        examplePattern4TextViewTipsLinearLayout3.setVisibility(View.VISIBLE);
		
		return true;
	}
	
	/**
	 * Plays anmiReduce on each current child of the etyma panel; nothing happens when that
	 * animation is null.
	 */
	public void produceWordEythm1(){
		
		if(anmiReduce != null){
			
			View child;
			
			int iChildCount1 = examplePattern4TextViewTipsLinearLayout3.getChildCount();
			
			for(int i = 0; i < iChildCount1; i++)
			{
				child = examplePattern4TextViewTipsLinearLayout3.getChildAt(i);
			    child.startAnimation(anmiReduce);
			}	    
			
		}
	
	}
	
	/**
	 * Measures a word's width in the sans-serif typeface and converts it with pixelsToDip. A
	 * one-character word is measured doubled, so "a" is measured as "aa".
	 */
	public int getTextViewMeasureWidth(float ftTextSize, String strWord){
		
		Paint paint = new Paint();
		
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		paint.setTextSize(ftTextSize);
		String strTemp = strWord;
		if(strWord.length() == 1)
			strTemp = strWord + strWord;
		float text_width = paint.measureText(strTemp);
		
		int iTextViewWidth = ConstantsUtil.pixelsToDip(contextView, (int)text_width);

		return iTextViewWidth;
		
	}

	/**
	 * Moves the tip step one forward (bBottomIn) or back, then renders it with animation. Below
	 * the maximum, forward adds 1 and back subtracts 1, down to a floor of 1 with etyma or 0
	 * without; going past the floor returns false and renders nothing. At the maximum, forward
	 * wraps to 1 or 0, and back is clamped instead of refused. Example with max 3 and no etyma: 3
	 * forward becomes 0, 3 back becomes 2, 0 back returns false.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		
		if(!(VeldetroApplication.getInstance().isbPreExampleIsWiki())){
		
			// Returns false while user tips are shown, before any state changes and before 221 is
			// sent.
			if(VeldetroApplication.getInstance().bNeedDisplayTips == true && bDisplayUserTips == true){
				
				return false;
				
			}
			
			if(problemRecord != null){
			
				if(problemRecord.getiTipsCount() < problemRecord.getiMaxTipsCount())
				{
						
					if(bBottomIn){	
						
						int iNextTipsCount = problemRecord.getiTipsCount() + 1;
						problemRecord.setiTipsCount(iNextTipsCount);
						
						bNeedRunnable1 = true;
						
						// Without etyma, only step 0 shows the headword state.
						if(bDisplayEtymaAnmi == false){
							if(iNextTipsCount == 0){
								bFirstWordDisplayFinish = false;
							}else{
								bFirstWordDisplayFinish = true;
							}
						}
						
					}else{
						
						int iNextTipsCount = problemRecord.getiTipsCount() - 1;
						// With etyma, stepping back always rebuilds the panel through mRunnable1.
						if(bDisplayEtymaAnmi == true){
							if(iNextTipsCount < 1){
								return false;
							}else{
								bNeedRunnable1 = true;
								bFirstWordDisplayFinish = false;
								problemRecord.setiTipsCount(iNextTipsCount);
							}
						}else{
							if(iNextTipsCount < 0){
								return false;
							}else{
								
								// Stepping back onto 1 arms mRunnable1, so a return to status 7
								// rebuilds the panel.
								if(iNextTipsCount == 1){
								    bNeedRunnable1 = true;
								}
								if(iNextTipsCount == 0){
									bFirstWordDisplayFinish = false;
								}else{
									bFirstWordDisplayFinish = true;
								}
								
								problemRecord.setiTipsCount(iNextTipsCount);
								
							}
						}
					}
					
					
					refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true);
					
				}else if(problemRecord.getiTipsCount() == problemRecord.getiMaxTipsCount()){
					
					if(bBottomIn){
						
						int iNextTipsCount;
						// The wrap target depends on the floor: with etyma the cycle restarts at
						// 1, without it at 0.
						if(bDisplayEtymaAnmi == true){
							iNextTipsCount = 1;
							bNeedRunnable1 = true;
							bFirstWordDisplayFinish = false;
						}else{
						    iNextTipsCount = 0;
						    bFirstWordDisplayFinish = false;
						}
					    problemRecord.setiTipsCount(iNextTipsCount);
						
					    refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true);
					}else{
						
						int iNextTipsCount = problemRecord.getiTipsCount() - 1;
						if(bDisplayEtymaAnmi == true){
							if(iNextTipsCount < 1)
								iNextTipsCount = 1;
							
							bNeedRunnable1 = true;
							bFirstWordDisplayFinish = false;
						}else{
							if(iNextTipsCount < 0)
								iNextTipsCount = 0;
							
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
						
						refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true);
					    
					}	
				}	
			}
			
			// Sent after any step attempt that got past the user-tips check, even one that changed
			// nothing, and only when bClick is set. In wiki mode the method does nothing and
			// returns true.
			if(bClick){
				Message messageLogin = new Message();
				messageLogin.what = 221;
				mHandler.sendMessage(messageLogin);
			}
		}
		
		return true;
	}
	
	/**
	 * Restarts the play button's frame animation. Any running drawable is stopped and dropped, the
	 * animation background for night or day mode is set, and the new background is cast to
	 * AnimationDrawable. Calling stop before start makes it begin again from the first frame. A
	 * background that cannot be cast throws, which the outer catch handles.
	 */
	@Override
	public void playAnmi(){
		
		try{
			
			if(examplePattern4TextViewSentenceButtonPlay != null){
				
				if(animationDrawable != null){
					animationDrawable.stop();
					animationDrawable = null;
				}
			
			try{
				
				    if(!VeldetroApplication.getInstance().isbUseNightMode()){
					    examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
				    }else{
				    	examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_night);
				    }
					
				}catch(Exception e){
					e.printStackTrace();
				}catch(OutOfMemoryError e){
					e.printStackTrace();
				}
				
				animationDrawable = (AnimationDrawable)examplePattern4TextViewSentenceButtonPlay.getBackground();
				
				if(animationDrawable != null){
					animationDrawable.stop();
				    animationDrawable.start();
				}
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
	
	}

	/**
	 * Acts only when playAnmi has left an animation. It stops it and puts back the idle speaker
	 * drawable for the current mode. The field keeps the stopped drawable.
	 */
	@Override
	public void stopPlayAnim() {
		
		try{
		
			if(animationDrawable != null){
				animationDrawable.stop();
				try{
			        if(!VeldetroApplication.getInstance().isbUseNightMode()){
				        examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
			        }else{
			        	examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
			        }
				
			    }catch(Exception e){
				    e.printStackTrace();
			    }catch(OutOfMemoryError e){
				    e.printStackTrace();
			    }
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
		
	}
	
	/**
	 * Stops any animation and sets a different speaker drawable, with no night variant.
	 */
	@Override
	public void canPlayNotify() {
		
		try{
			if(animationDrawable != null)
			    animationDrawable.stop();
			examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4);
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
	}
	
	/**
	 * Undoes the pressed drawable that a tap on btnZhan sets in day mode.
	 */
	@Override
	public void restoreZhanButtonStatus() {
		
		if(btnZhan != null){
		
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);
			}else{
				btnZhan.setBackgroundResource(R.drawable.example_zhan_function_image_portrait_night);
			}
		}
	}

	/**
	 * The finished path is matched against the four answer entries in order, and the first entry
	 * it contains wins. The path gets
	 * replaceFileFix but not the multi-layer prefix.
	 */
	@Override
	public void restoreBmpDisplay(String strBmpPath) {
		
		try{
			
			if(problemRecord != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0){
				
				// Paths are read from the same absolute root used in setLayoutView. The image is
				// loaded again but no download is started from here.
				String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
				String strImagePath = "";
				
				if(strBmpPath.contains((CharSequence) problemRecord.getStrSelectAnswerList().get(0))){
					
					strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
					ConstantsUtil.setImageViewBigImageInPortrait(imageView1, strAbsoultePath+strImagePath, iScreenWidth, iScreenHeight);
					
				}else if(problemRecord.getStrSelectAnswerList().size() > 1 && strBmpPath.contains((CharSequence) problemRecord.getStrSelectAnswerList().get(1))){
					
					strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
					ConstantsUtil.setImageViewBigImageInPortrait(imageView2, strAbsoultePath+strImagePath, iScreenWidth, iScreenHeight);
					
				}else if(problemRecord.getStrSelectAnswerList().size() > 2 && strBmpPath.contains((CharSequence) problemRecord.getStrSelectAnswerList().get(2))){
					
					strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
					ConstantsUtil.setImageViewBigImageInPortrait(imageView3, strAbsoultePath+strImagePath, iScreenWidth, iScreenHeight);
					
				}else if(problemRecord.getStrSelectAnswerList().size() > 3 && strBmpPath.contains((CharSequence) problemRecord.getStrSelectAnswerList().get(3))){
					
					strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
					ConstantsUtil.setImageViewBigImageInPortrait(imageView4, strAbsoultePath+strImagePath, iScreenWidth, iScreenHeight);
					
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
		
	}

	/**
	 * Rebuilds the sentence text with the same rules as displayTips status 4: click spans on
	 * related words with the underline off, and the target enlarged and coloured. Unlike status 4,
	 * it sets no text size or colour and sends no message. It does nothing if the sentence view,
	 * the record or its example is missing.
	 */
	@Override
	public void modifyWordUnderStates(String strText, boolean bDisplayUnderLine) {
		
		    	if(examplePattern4TextViewTipsText != null){
		    		
		    		if(problemRecord == null || problemRecord.getExampleRecord() == null)
		    			return;
		    		
		    		String strSentence = problemRecord.getExampleRecord().getStrSentence();
			    	
			    	String strWord = problemRecord.getExampleRecord().getWord_variants();
			    	if(TextUtils.isEmpty(strWord)){
			    	    strWord = problemRecord.getExampleRecord().getStrWord();
			    	    if(TextUtils.isEmpty(strWord))
			    	    	strWord = "";
			    	}
			    	
			    	String strDisplay = strSentence;
			    	SpannableString msp = new SpannableString(strDisplay);
			    	
			    	try{
						if(problemRecord.getWordMeanRecordList() != null){
							int iBeginPos, iBeginPrePos = 0;
							String strWordMean = "";
							for(WordMeanRecord WordMean : problemRecord.getWordMeanRecordList()){
								strWordMean = WordMean.getStrWordInSentence();
								if(!TextUtils.isEmpty(strWordMean) &&
										!strWordMean.toLowerCase().equals(strWord.toLowerCase()) &&
										!strWordMean.toLowerCase().contains(strWord.toLowerCase())){
									
									boolean bParseSuccess = strSentence.toLowerCase().contains(strWordMean.toLowerCase());
									if(bParseSuccess){
								        // The search for the next match starts after the previous
								        // mark and falls back to the first match, as in
								        // displayTips.
								        iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase(), iBeginPrePos);
								        if(iBeginPos < 0)
								        	iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase());
									    if(iBeginPos >= 0 && iBeginPos < (strSentence.length())){
									    	
									    	NoLineClickSpan clickSpan = new NoLineClickSpan(strWordMean);
						            		clickSpan.setmHandler(mHandler);
						            		clickSpan.setbDisplayUnderLine(false);
						            		iBeginPrePos = iBeginPos + strWordMean.length();
									    	msp.setSpan(clickSpan, iBeginPos, iBeginPos+strWordMean.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
									    }
									}
								}	
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
			    	
			    	boolean bParseSuccess;
			    	int iBeginPos;
			    	bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
			    	if(bParseSuccess){
			    	    iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
			    	    if(iBeginPos >= 0 && iBeginPos < (strSentence.length())){
			    			msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos+strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    			if(!(VeldetroApplication.getInstance().isbUseNightMode())){
				    			msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
						    			iBeginPos, iBeginPos+strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    			}else{
			    				msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()),
						    			iBeginPos, iBeginPos+strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    			}
			    		}
			    	}
			    	
			    	// The movement method is set again so the new click spans can take taps.
			    	examplePattern4TextViewTipsText.setMovementMethod(LinkMovementMethod.getInstance());
			    	
					examplePattern4TextViewTipsText.setText(msp);
		    	}
	  
	}
	
}
