/*
 * Builds a four-picture choice question: the prompt word is sized to fit, up to four option images
 * are loaded from local storage (with a background download when a file is not a usable jpg), and
 * image taps reach handler1, which compares the tapped index with problemRecord.iAnswer and
 * forwards the outcome as a message to mHandler. A tip panel moves through stages keyed by
 * problemRecord's tip count: the word, an example sentence, a root breakdown and an English
 * meaning. refreshStudyTips moves that count, refreshTipsStatus picks the stage and the outgoing
 * animation, and displayTips draws it. iTextViewStatus, bFirstWordDisplayFinish, bNeedRunnable1
 * and bEythmAnmi are shared between these methods and the two runnables, and they decide how the
 * root panel is drawn. setLayoutView must run first, because it finds every view and creates
 * handler1 and the runnables that the later methods use.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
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
 * 四张图片选择题型的自定义控件
 */
@SuppressLint("HandlerLeak")
public class ExamplePattern4View extends ExamplePatternView {
	
	/**
	 * Font size, in sp, of the root text views. produceWordEythm recomputes it from a measured
	 * width, and produceWordEythmAnmi reuses it, with "+" one size smaller. The starting 22
	 * applies only if the "+" form is drawn before any fitting has run.
	 */
	private float ftTextSize = 22;
	public TextView examplePattern4TextView;

	/**
	 * Each view gets a tag of 0 to 3 in setLayoutView. handler1 receives that tag back, and it
	 * indexes both strSelectAnswerList and the iAnswer comparison.
	 */
	public MyExampleImageView imageView1,imageView2,imageView3,imageView4;
	/**
	 * btnGetTipsTip shows the number of tips left as its text, and tapping it advances the tips.
	 * btnZhan sends message 203 and switches its own background until restoreZhanButtonStatus puts
	 * the selector back.
	 */
	public Button btnGetTipsTip,btnZhan;
	public LinearLayout linearGetTips,examplePattern4TextViewTipsLinearLayout,examplePattern4TextViewTipsLinearLayout2,examplePattern4TextViewTipsLinearLayout3;
	public Button examplePattern4TextViewSentenceButtonPlay;//发音按钮（播放动画 ）
	/**
	 * Label and Text belong to the sentence panel; Label2 and Text2 belong to the English-meaning
	 * panel. displayTips sets the label text on each call.
	 */
	public TextView  examplePattern4TextViewTipsLabel,examplePattern4TextViewTipsText,examplePattern4TextViewTipsLabel2,examplePattern4TextViewTipsText2;	
	/**
	 * Both are created in setLayoutView and posted on mHandler only from the root stage in
	 * displayTips. mRunnable1 always chains into mRunnable3 100 ms later.
	 */
	private Runnable mRunnable1,mRunnable3;
	
	/**
	 * Copied from problemRecord at the end of setLayoutView. When true, the root breakdown takes
	 * tip counts 0 and 1, and the lowest count reachable by stepping back is 1 instead of 0.
	 */
	public boolean bDisplayEtymaAnmi = false;
	public boolean bHaveEE = false;   //是否有英文解释
	/**
	 * While false, the root stage builds the joined roots directly through produceWordEythm with
	 * animation. Once true, it goes through mRunnable1 or mRunnable3 instead. The first tap on the
	 * root area also uses it to send the 205 message only once.
	 */
	private boolean bFirstWordDisplayFinish = false;
	
	private boolean bClickEvent = false;
	/**
	 * Selects the root display form: when true, produceWordEythmAnmi shows the "+" separators and
	 * the stronger meaning colour, and mRunnable3 sends 353 instead of 205.
	 */
	private boolean bEythmAnmi = false;
	
	/**
	 * One-shot switch. The root stage posts mRunnable1 once and clears the flag, and later root
	 * displays post only mRunnable3. setLayoutView and refreshStudyTips set it again.
	 */
	private boolean bNeedRunnable1 = false;
	
	/**
	 * Index 0 to 3 of the image tapped last, stored by handler1 before the answer check. doerror
	 * highlights this index, so it stays 0 until the first tap.
	 */
	public  int iSelect = 0;
	/**
	 * The play button also reads this value: status 4 sends 206, and any other status sends 205.
	 */
	public int iTextViewStatus =0;//0 示例单词 2 单词英文解释 4 例句 7 词根
	/**
	 * Given to all four image views as their first handler. It only acts on message 341.
	 */
	private Handler handler1;
	/**
	 * Stored by the one- and two-argument constructors. It is used to create the root TextViews
	 * and for the network status check and the pixel-to-dip conversion.
	 */
	public Context contextView;

	/**
	 * The play button's background taken as an AnimationDrawable in playAnmi. stopPlayAnim and
	 * canPlayNotify stop it through this field, and it is null until the first playAnmi.
	 */
	private AnimationDrawable animationDrawable;//发音的动画
	
	public ExamplePattern4View(Context context) {
		super(context);
		contextView = context; 
	}
	
	public ExamplePattern4View(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}
	
	public ExamplePattern4View(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 初始化布局
	 */
	@Override
	public void setLayoutView(View view){
		
		// Each background change in this method is wrapped to also catch OutOfMemoryError, so a
		// failed drawable load leaves the previous background and setup continues. problemRecord
		// must already be set: the final steps of this method read it without a null check. The
		// label and text views found further down are also used without checks.
		try {
			if(VeldetroApplication.getInstance().isbUseNightMode()){
				view.setBackgroundResource(R.color.night_background);
			}else{
				view.setBackgroundResource(R.drawable.example_background);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}catch(OutOfMemoryError o){
			o.printStackTrace();
		}
		
		// Each image view sends message 341 with its Integer tag in obj. For example, a tap on the
		// third image gives tag 2, so iSelect becomes 2. If iAnswer is 2, message 200 goes to
		// mHandler; otherwise the wrong choice is looked up and 201 is sent. Taps are ignored when
		// isbPreExampleIsWiki is true.
		handler1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 341:
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
						{
					Integer intImageTag = (Integer) msg.obj;
					// A null tag or a missing record drops the tap without changing iSelect or
					// sending anything.
					if(intImageTag != null&&problemRecord !=null){
						iSelect = intImageTag;
						if(problemRecord.iAnswer == iSelect ){
								Message messageLogin = new Message();
								messageLogin.what = 200;
								mHandler.sendMessage(messageLogin);
						}else{
							try {
								// The error topic id is reset to -1 before the lookup. The 201
								// message below is sent even when get(iSelect) or the lookup
								// throws, because that exception is caught here.
								problemRecord.setiSelectErrorTopicId(-1);
								String strSelectName = problemRecord.getStrSelectAnswerList().get(iSelect);
								//查询出错的考点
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
				default:
					break;
				}
			}
		};
		
		examplePattern4TextView = (TextView)view.findViewById(R.id.ExamplePattern4TextView);
		if(examplePattern4TextView != null && problemRecord != null){
			String strWord = problemRecord.getExampleRecord().getStrWord();
			examplePattern4TextView.setText(strWord);
			iTextViewStatus = 0;
			// Fits the word into 42% of iScreenWidth. The size starts at 30 sp and drops by 2
			// while the width, measured in pixels through scaledDensity, exceeds that limit. For
			// example, with a width of 1080 the limit is 453.6 px; a word measuring 20 px per sp
			// stops at 22 sp, which gives 440 px, since 24 sp gives 480 px. A word too wide at 2
			// sp exits the loop at 0 and is clamped to 10.
			int iTextSize = 30;
			Paint paint = new Paint();
			boolean bSetTextSize=true;
			while (bSetTextSize && iTextSize > 0) {
			    paint.setTextSize(iTextSize*examplePattern4TextView.getResources().getDisplayMetrics().scaledDensity);  
			    float text_width = paint.measureText(strWord);  
			    if (text_width > iScreenWidth*0.42) {  
			        iTextSize -= 2;  
			    } else {  
			    	bSetTextSize = false;  
			    }  
			}  
			if(iTextSize < 10)
				iTextSize = 10;
			examplePattern4TextView.setTextSize(iTextSize);
			if(!VeldetroApplication.getInstance().isbUseNightMode())
				examplePattern4TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
			else
				examplePattern4TextView.setTextColor(ConstantsUtil.nightDefaultTextColor());
			
			examplePattern4TextView.setGravity(Gravity.CENTER);
			// Tapping the word sends 205 with the record attached, unless isbPreExampleIsWiki is
			// true.
			examplePattern4TextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
					{
						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}
		
		// strSDPath is the relative form passed to isExist, and strAbsoultePath is the form used
		// to load the bitmap. strPathMultiLayer is shared by all four image blocks and overwritten
		// by each block that needs it; a block uses it only when its own bNeedAddMultiLayer is
		// true, so a value left by an earlier block is never added.
		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";//SD卡的绝对路径
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";
		String strPathMultiLayer = "";
		
		imageView1 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern4ImageView1);
		if(imageView1 != null){
			try {
				if(!VeldetroApplication.getInstance().isbUseNightMode())
					imageView1.setBackgroundResource(R.drawable.example_mini_image_background);
				else
					imageView1.setBackgroundResource(R.drawable.example_mini_image_background_night);
			} catch (Exception e) {
				e.printStackTrace();
			}catch(OutOfMemoryError o){
				o.printStackTrace();
				System.gc();
			}
		
			// Full alpha and the default background are reset here because doright and doerror
			// change both. setiImageTag(0) is the value that comes back to handler1 and is
			// compared with iAnswer.
			imageView1.setAlpha(255);
			imageView1.setiImageTag(0);
			imageView1.init();
			imageView1.setHandler(handler1);
			imageView1.setHandler2(mHandler);
			if(problemRecord != null){
				if(problemRecord != null && problemRecord.getStrSelectAnswerList().size()>0){
					// If the relative file is missing and the path has fewer than six "/"
					// segments, the path is prefixed with the directory that
					// getStrPathFromFileName derives. For example, "x/y.jpg" splits into 2 parts
					// and gets the prefix. A path with six or more segments is loaded as is, even
					// when it is missing.
					String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(0));
					boolean bNeedAddMultiLayer = false;
					if(!fileUtils.isExist(strSDPath+strImagePath)){
							String[] sArray = strImagePath.split("/");
							if(sArray.length < 6){
								bNeedAddMultiLayer = true;
								strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
								strImagePath = strPathMultiLayer + strImagePath;
							}
					}
					
					// A true result starts a thread only when InternetStatusControl reports 1.
					// Otherwise the view keeps only its background until restoreBmpDisplay is
					// called with a matching path.
					boolean bNotJpgFile = ConstantsUtil.setImageViewBigImage(imageView1, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
					//缩略图取不到需要重新下载要检测当前网络状态
					if(bNotJpgFile){//不是一个jpg文件
						int status=InternetStatusControl.status(contextView);				
						if(status==1){//可用
							// The thread gets the list entry before replaceFileFix, with the same
							// prefix as the local lookup. restoreBmpDisplay matches incoming paths
							// against these raw entries.
							String strRestorePath = problemRecord.getStrSelectAnswerList().get(0);
							if(bNeedAddMultiLayer){
								strRestorePath=strPathMultiLayer + strRestorePath;
							}
							RestoreDownloadThumbImageThread dt = new   RestoreDownloadThumbImageThread(strRestorePath,VeldetroApplication.getInstance().getStrResServer(),mHandler);
							// Thread.MIN_PRIORITY is 1, so the download runs at priority 3, below
							// the normal 5.
							dt.setPriority(Thread.MIN_PRIORITY+2);
							dt.start();
						}
					}
				}
			}
		}
		
		// Same steps as the first image, for answer index 1. The size>1 guard leaves this view
		// with only its background when the record has fewer than two answers.
		imageView2 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern4ImageView2);
		if(imageView2 != null){
			try {
				if(!VeldetroApplication.getInstance().isbUseNightMode())
					imageView2.setBackgroundResource(R.drawable.example_mini_image_background);
				else
					imageView2.setBackgroundResource(R.drawable.example_mini_image_background_night);
			} catch (Exception e) {
				e.printStackTrace();
			}catch(OutOfMemoryError o){
				o.printStackTrace();
				System.gc();
			}
			imageView2.setAlpha(255);
			imageView2.setiImageTag(1);
			imageView2.init();
			imageView2.setHandler(handler1);
			imageView2.setHandler2(mHandler);
			if(problemRecord != null){
				if(problemRecord != null && problemRecord.getStrSelectAnswerList().size()>1){
					String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(1));
					boolean bNeedAddMultiLayer = false;
					if(!fileUtils.isExist(strSDPath+strImagePath)){
						String[] sArray = strImagePath.split("/");
						if(sArray.length < 6){
							bNeedAddMultiLayer = true;
							strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
							strImagePath = strPathMultiLayer + strImagePath;
						}
					 }
					boolean bNotJpgFile = ConstantsUtil.setImageViewBigImage(imageView2, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
					//缩略图取不到需要重新下载要检测当前网络状态
					if(bNotJpgFile){//不是一个jpg文件
						int status=InternetStatusControl.status(contextView);				
						if(status==1){//可用
							String strRestorePath = problemRecord.getStrSelectAnswerList().get(1);
							if(bNeedAddMultiLayer){
								strRestorePath = strPathMultiLayer + strRestorePath;
							}
							RestoreDownloadThumbImageThread dt = new   RestoreDownloadThumbImageThread(strRestorePath,VeldetroApplication.getInstance().getStrResServer(),mHandler);
							dt.setPriority(Thread.MIN_PRIORITY+2);
							dt.start();
						}
					}
				}
			}
		}
		
		// Same steps for answer index 2, which needs at least three answers in the list.
		imageView3 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern4ImageView3);
		if(imageView3 != null){
			try {
				if(!VeldetroApplication.getInstance().isbUseNightMode())
					imageView3.setBackgroundResource(R.drawable.example_mini_image_background);
				else
					imageView3.setBackgroundResource(R.drawable.example_mini_image_background_night);
			} catch (Exception e) {
				e.printStackTrace();
			}catch(OutOfMemoryError o){
				o.printStackTrace();
				System.gc();
			}
			imageView3.setAlpha(255);
			imageView3.setiImageTag(2);
			imageView3.init();
			imageView3.setHandler(handler1);
			imageView3.setHandler2(mHandler);
			if(problemRecord != null && problemRecord.getStrSelectAnswerList().size()>2){
				if(problemRecord != null){
					String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(2));
					boolean bNeedAddMultiLayer = false;
					if(!fileUtils.isExist(strSDPath+strImagePath)){
							String[] sArray = strImagePath.split("/");
							if(sArray.length < 6){
								bNeedAddMultiLayer = true;
								strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
								strImagePath = strPathMultiLayer + strImagePath;
							}
					 }
					boolean bNotJpgFile = ConstantsUtil.setImageViewBigImage(imageView3, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
					//缩略图取不到需要重新下载要检测当前网络状态
					if(bNotJpgFile){//不是一个jpg文件
						int status=InternetStatusControl.status(contextView);				
						if(status==1){//可用
							String strRestorePath = problemRecord.getStrSelectAnswerList().get(2);
							if(bNeedAddMultiLayer){
								strRestorePath = strPathMultiLayer + strRestorePath;
							}
							
							RestoreDownloadThumbImageThread dt = new   RestoreDownloadThumbImageThread(strRestorePath,VeldetroApplication.getInstance().getStrResServer(),mHandler);
							dt.setPriority(Thread.MIN_PRIORITY+2);
							dt.start();
						}
					}
				}
			}
		}
		
		// Same steps for answer index 3, which needs at least four answers in the list.
		imageView4 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern4ImageView4);
		if(imageView4 != null){
			try {
				if(!VeldetroApplication.getInstance().isbUseNightMode())
					imageView4.setBackgroundResource(R.drawable.example_mini_image_background);
				else
					imageView4.setBackgroundResource(R.drawable.example_mini_image_background_night);
			} catch (Exception e) {
				e.printStackTrace();
			}catch(OutOfMemoryError o){
				o.printStackTrace();
				System.gc();
			}
			imageView4.setAlpha(255);
			imageView4.setiImageTag(3);
			imageView4.init();
			imageView4.setHandler(handler1);
			imageView4.setHandler2(mHandler);
			if(problemRecord != null && problemRecord.getStrSelectAnswerList().size()>3){
				if(problemRecord != null){
					String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(3));
					boolean bNeedAddMultiLayer = false;
					if(!fileUtils.isExist(strSDPath+strImagePath)){
							String[] sArray = strImagePath.split("/");
							if(sArray.length < 6){
								bNeedAddMultiLayer = true;
								strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
								strImagePath = strPathMultiLayer + strImagePath;
							}
					 }
					boolean bNotJpgFile = ConstantsUtil.setImageViewBigImage(imageView4, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
					//缩略图取不到需要重新下载要检测当前网络状态
					if(bNotJpgFile){//不是一个jpg文件
						int status=InternetStatusControl.status(contextView);				
						if(status==1){//可用
							String strRestorePath = problemRecord.getStrSelectAnswerList().get(3);
							if(bNeedAddMultiLayer){
								strRestorePath = strPathMultiLayer + strRestorePath;
							}
							RestoreDownloadThumbImageThread dt = new   RestoreDownloadThumbImageThread(strRestorePath,VeldetroApplication.getInstance().getStrResServer(),mHandler);
							dt.setPriority(Thread.MIN_PRIORITY+2);
							dt.start();
						}
					}
				}
			}
		}
		
		/**
		 * 显示剩余提示次数的按钮
		 */
		btnGetTipsTip = (Button)view.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
		// The button text is set by refreshTipsStatus to the number of tips left. A tap moves the
		// tips forward, like the get-tips area below.
		if(btnGetTipsTip != null){
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips);
					else
					    btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night);
				} catch (Exception e) {
					e.printStackTrace();
				}catch(OutOfMemoryError o){
					o.printStackTrace();
				}
			btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
			btnGetTipsTip.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshStudyTips(true,true);//底部Y出
				}
			});
		}
				
		examplePattern4TextViewTipsLinearLayout = (LinearLayout)view.findViewById(R.id.ExamplePattern4TextViewTipsLinearLayout);//例句
		examplePattern4TextViewTipsLinearLayout2 = (LinearLayout)view.findViewById(R.id.ExamplePattern4TextViewTipsLinearLayout2);//英文解释
		examplePattern4TextViewTipsLinearLayout3 = (LinearLayout)view.findViewById(R.id.ExamplePattern4TextViewTipsLinearLayout3);//词根
		
		//点击词根区域切换词根显示
		if(examplePattern4TextViewTipsLinearLayout3 != null){
			examplePattern4TextViewTipsLinearLayout3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
					{
						// Only the first tap while the first word display is unfinished sends 205.
						// The flag then stays true until refreshStudyTips or refreshTipsStatus
						// changes it.
						if(!bFirstWordDisplayFinish){
							bFirstWordDisplayFinish = true;
							
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
						
						// Each tap on the root area flips between the joined form and the
						// "+"-separated form. It also redraws the roots and marks the tips as
						// seen.
						bEythmAnmi = !bEythmAnmi; 
						// This passes a tip count of 0 instead of the record's count, so with
						// bDisplayEtymaAnmi set it lands in case 0 and redraws the roots as status
						// 7. bSeeTips=true also makes refreshTipsStatus call doExampleSeeTips. The
						// 225 message follows every such tap.
						refreshTipsStatus(true,true,0,true);
						Message msg22 = new Message();
						msg22.what = 225;
						mHandler.sendMessage(msg22);
					}
				}
			});
		}
		
		/**
		 * 发音播放按钮
		 */
		examplePattern4TextViewSentenceButtonPlay = (Button)view.findViewById(R.id.ExamplePattern4TextViewSentenceButtonPlay);
		if(examplePattern4TextViewSentenceButtonPlay != null){
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
					else
						examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				} catch (Exception e) {
					e.printStackTrace();
				}catch(OutOfMemoryError o){
					o.printStackTrace();
				}
			
			// The button speaks what is showing: while the sentence stage is shown it sends 206,
			// and at every other stage it sends 205, both with the record in obj.
			examplePattern4TextViewSentenceButtonPlay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
					{
						if(iTextViewStatus == 4){//显示例句的情况下点击播放按钮朗读句子
							Message messageLogin = new Message();
							messageLogin.what = 206;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}else{//其余的情况下点击播放按钮朗读单词
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		}
		
		/**
		 * 例句
		 */
		examplePattern4TextViewTipsLabel = (TextView)view.findViewById(R.id.ExamplePattern4TextViewTipsLabel);
		// The sentence and meaning label and text views are used without null checks, so the
		// inflated view must contain all four ids.
		examplePattern4TextViewTipsLabel.setTextSize(14);
		examplePattern4TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
				examplePattern4TextViewTipsLabel.setTextColor(ConstantsUtil.examplePreWordTextColor());//设置字体颜色
				examplePattern4TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			    }else{
			    	examplePattern4TextViewTipsLabel.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());//设置字体颜色
			    	examplePattern4TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			   }
		} catch (Exception e) {
			e.printStackTrace();
		}catch(OutOfMemoryError o){
			o.printStackTrace();
			System.gc();
		}
		
		examplePattern4TextViewTipsText = (TextView)view.findViewById(R.id.ExamplePattern4TextViewTipsText);
		examplePattern4TextViewTipsText.setTextSize(16);
		if(!VeldetroApplication.getInstance().isbUseNightMode())
			examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.exampleWordTextColor());
		else
			examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
		examplePattern4TextViewTipsText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		/**
		 * 英文解释
		 */
		examplePattern4TextViewTipsLabel2 = (TextView)view.findViewById(R.id.ExamplePattern4TextViewTipsLabel2);
		examplePattern4TextViewTipsLabel2.setTextSize(14);
		examplePattern4TextViewTipsLabel2.setGravity(Gravity.CENTER_HORIZONTAL);
		try {
			if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
				examplePattern4TextViewTipsLabel2.setTextColor(ConstantsUtil.examplePreWordTextColor());//设置字体颜色
				examplePattern4TextViewTipsLabel2.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			}else{
				examplePattern4TextViewTipsLabel2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());//设置字体颜色
				examplePattern4TextViewTipsLabel2.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}catch(OutOfMemoryError o){
			o.printStackTrace();
			System.gc();
		}
		
		examplePattern4TextViewTipsText2 = (TextView)view.findViewById(R.id.ExamplePattern4TextViewTipsText2);
		examplePattern4TextViewTipsText2.setTextSize(16);
		if(!VeldetroApplication.getInstance().isbUseNightMode())
			examplePattern4TextViewTipsText2.setTextColor(ConstantsUtil.exampleWordTextColor());
		else
			examplePattern4TextViewTipsText2.setTextColor(ConstantsUtil.nightDefaultTextColor());
		examplePattern4TextViewTipsText2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		btnZhan = (Button)view.findViewById(R.id.ExampleZhanFunctionButton);
		if(btnZhan != null){
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
					else
					    btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
				} catch (Exception e) {
					e.printStackTrace();
				}catch(OutOfMemoryError o){
					o.printStackTrace();
				}
			// In night mode the background is left unchanged on tap. In day mode it is replaced by
			// a fixed image, which restoreZhanButtonStatus later swaps back to the selector.
			btnZhan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
					{
						if(!VeldetroApplication.getInstance().isbUseNightMode())
							v.setBackgroundResource(R.drawable.example_zhan_aimi_function_image);
						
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
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
					else
					    linearGetTips.setBackgroundResource(R.drawable.example_gettips_function_image_night);
				} catch (Exception e) {
					e.printStackTrace();
				}catch(OutOfMemoryError o){
					o.printStackTrace();
				}
			// Same action as the count button: the tips move forward and message 221 is sent.
			linearGetTips.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshStudyTips(true,true);//底部Y出
				}
			});
		}
		
		// When tips are turned off for this user, the record's root flag and tip count are reset
		// before bDisplayEtymaAnmi is copied further down, so the root stage stays off for this
		// question. linearGetTips and btnZhan are dereferenced here without checks.
		if(VeldetroApplication.getInstance().bNeedDisplayTips){
			if(bDisplayUserTips){
				problemRecord.bDisplayEtymaAnmi = false;//设置词根属性为false
				problemRecord.iTipsCount = 0;
				linearGetTips.setVisibility(View.GONE);
			}else
				linearGetTips.setVisibility(View.VISIBLE);
			
			if(bHiddenZhanButton){
				btnZhan.setVisibility(View.GONE);
			}else
				btnZhan.setVisibility(View.VISIBLE);
		}
		
		// This is looked up on this view itself, not on the inflated view passed in. Returning
		// true consumes every touch. ACTION_DOWN shows the pressed drawable in day mode, and
		// ACTION_UP restores it and advances the tips the same way a click would.
		RelativeLayout exampleGetTipsButtonRelativeLayout = (RelativeLayout)findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
		exampleGetTipsButtonRelativeLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						if(linearGetTips != null)						
						linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image2);
						
				    }
				}
				else if(event.getAction() == MotionEvent.ACTION_UP){
					if(linearGetTips != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode())
							linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
						
						refreshStudyTips(true,true);//底部Y出
					}
			    }
				return true;
			}
		});
		
		// Builds the joined roots without animation, switches to the "+" form and hands over to
		// mRunnable3 after 100 ms. Any exception is printed, and mRunnable3 is not posted.
		mRunnable1 = new Runnable() {
			@Override
			public void run() {
				if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
				{
					try{
						produceWordEythm(false,false);
						bEythmAnmi = true;
						mHandler.postDelayed(mRunnable3, 100);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		};
		
		// The message is sent before the redraw. When bEythmAnmi is true it sends 353; otherwise
		// it sends the 205 word message. produceWordEythmAnmi then replaces the joined roots with
		// the separated form.
		mRunnable3 = new Runnable() {
			@Override
			public void run() {
				if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
					try{
						if(bEythmAnmi){
							Message msg33 = new Message();
							msg33.what = 353;
							mHandler.sendMessage(msg33);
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
		
		// bHaveEE decides whether the max-count stage shows the English meaning or the sentence.
		bDisplayEtymaAnmi = problemRecord.bDisplayEtymaAnmi;
		if(TextUtils.isEmpty(problemRecord.getExampleRecord().getStrMeanEn())){
			bHaveEE = false;
		}else
			bHaveEE = true;
		refreshFourSelectDisplayState();
		// Setting bNeedRunnable1 first means the first root display goes through mRunnable1. The
		// call after it draws the current stage without animation and without counting a tip view,
		// because bSeeTips is false.
		bNeedRunnable1 = true;
		refreshTipsStatus(false,true,problemRecord.getiTipsCount(),false);
	}
	
	/**
	 * 答对题目，标记正确的图片
	 */
	@Override
	public void doright(){
		// Marks the image at iAnswer with the right-answer background and alpha 64, and sets the
		// other three back to 255. An iAnswer outside 0 to 3 matches no case and changes nothing.
		try {
			//显示出正确的图片
			switch(problemRecord.iAnswer){
			case 0:
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())	
						imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right);
					else
						imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
				} catch (Exception e) {
					e.printStackTrace();
					
				}catch(OutOfMemoryError o){
					o.printStackTrace();
					System.gc();
				}

				imageView1.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 1:
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())	
						imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right);
					else
						imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
				} catch (Exception e) {
					e.printStackTrace();
					
				}catch(OutOfMemoryError o){
					o.printStackTrace();
					System.gc();
				}
			
				imageView2.setAlpha(64);
				imageView1.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 2:
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())	
						imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right);
					else
						imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
				} catch (Exception e) {
					e.printStackTrace();
					
				}catch(OutOfMemoryError o){
					o.printStackTrace();
					System.gc();
				}
			
				imageView3.setAlpha(64);
				imageView2.setAlpha(255);
				imageView1.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 3:
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())	
						imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right);
					else
						imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
				} catch (Exception e) {
					e.printStackTrace();
					
				}catch(OutOfMemoryError o){
					o.printStackTrace();
					System.gc();
				}

				imageView4.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView1.setAlpha(255);
				break;
			}
	    } catch (Exception e) {
			e.printStackTrace();
		}catch(OutOfMemoryError o){
			o.printStackTrace();
		}
	}
	

	/**
	 * 答错题目，标记选中的错误图片
	 */
	@Override
	public void doerror(){
		// Same marking as doright, but with the error background and keyed by iSelect, the index
		// handler1 stored from the last tap.
		try {
			switch(iSelect){
			case 0:
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())	
						imageView1.setBackgroundResource(R.drawable.example_mini_image_background_error);
					else
						imageView1.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
				} catch (Exception e) {
					e.printStackTrace();
				}catch(OutOfMemoryError o){
					o.printStackTrace();
					System.gc();
				}
		
				imageView1.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 1:
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())	
						imageView2.setBackgroundResource(R.drawable.example_mini_image_background_error);
					else
						imageView2.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
				} catch (Exception e) {
					e.printStackTrace();
					
				}catch(OutOfMemoryError o){
					o.printStackTrace();
					System.gc();
				}
			
				imageView2.setAlpha(64);
				imageView1.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
				break;
			case 2:
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())	
						imageView3.setBackgroundResource(R.drawable.example_mini_image_background_error);
				   else
					   imageView3.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
				} catch (Exception e) {
					e.printStackTrace();
					
				}catch(OutOfMemoryError o){
					o.printStackTrace();
					System.gc();
				}
			
				imageView3.setAlpha(64);
				imageView2.setAlpha(255);
				imageView1.setAlpha(255);
				imageView4.setAlpha(255);
				break;

			case 3:
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())	
						imageView4.setBackgroundResource(R.drawable.example_mini_image_background_error);
				    else
					   imageView4.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
				} catch (Exception e) {
					e.printStackTrace();
					
				}catch(OutOfMemoryError o){
					o.printStackTrace();
					System.gc();
				}
		
				imageView4.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView1.setAlpha(255);
				break;
			}
	    } catch (Exception e) {
			e.printStackTrace();
		}catch(OutOfMemoryError o){
			o.printStackTrace();
		}
	   
	}
	
	/**
	 * This pattern has no extra selection state to redraw. setLayoutView still calls it once per
	 * layout, so code added here runs there.
	 */
	@Override
	public void refreshFourSelectDisplayState(){
		
	}
	
	/**
	 * 刷新Tips的显示状态
	 * @param bAnim 是否播放动画
	 * @param BottomIn 是否从底部进入
	 * @param iTipsCount 当前显示Tips的次数
	 * @param bSeeTips 是否为查看提示
	 */
	public void refreshTipsStatus(boolean bAnim,boolean BottomIn,int iTipsCount,boolean bSeeTips){
		
		// Below the max count, the stage depends on the count. Without roots: 0 shows the word, 1
		// and 2 show the sentence. With roots: 0 and 1 show the roots, 2 shows the sentence. At
		// the max count, the English meaning is shown if there is one, otherwise the sentence.
		// Counts above 2 but below the max match no case, so only the button text changes.
		// Outgoing animations run only when both bAnim and bSeeTips are true.
		if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
		{
			int iMaxTipsCount = problemRecord.getiMaxTipsCount();
			
			if(bSeeTips){
				//统计提示 
				ExamPatternManager.getInstance().doExampleSeeTips();
			}
			
			// At the max count, the count button is hidden, and the flags are set so that a later
			// root display goes through the runnables in the joined form.
			if(iTipsCount == iMaxTipsCount){
				//达到最大Tips次数时隐藏提示次数按钮
				
				if(btnGetTipsTip != null) btnGetTipsTip.setVisibility(View.GONE);//去掉按钮显示
				
				bFirstWordDisplayFinish = true;
				bEythmAnmi = false;//设置没有词根解释
				
				if(bHaveEE){//有英文解释的的情况才显示
					if(bAnim && bSeeTips){
						if(BottomIn){
							// In the forward direction the sentence panel is animated out; going
							// back, the roots or the word are. These are taken as the views that
							// preceded this stage.
							examplePattern4TextViewTipsLinearLayout.startAnimation(anmiTopOut);
							examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
						}else{
							if(bDisplayEtymaAnmi){
								examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiBottomOut);
								examplePattern4TextViewTipsLinearLayout3.setVisibility(View.GONE);
							}else{
								examplePattern4TextView.startAnimation(anmiBottomOut);
								examplePattern4TextView.setVisibility(View.GONE);
							}
						}
					}
	
					iTextViewStatus = 2;
					String strText = problemRecord.getExampleRecord().getStrMeanEn();//显示单词解释
					displayTips(iTextViewStatus, strText,bAnim,BottomIn);
				}else{//没有英文解释直接显示例句
					// With no English meaning and an empty sentence, nothing new is drawn, and
					// iTextViewStatus keeps its previous value.
					String strText = problemRecord.getExampleRecord().getStrSentence();//显示例句
					if(!TextUtils.isEmpty(strText)){
						if(bAnim && bSeeTips){
							if(bDisplayEtymaAnmi){//显示词根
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
						displayTips(iTextViewStatus, strText,bAnim,BottomIn);
					}
				}
			}else{
				// The number left is computed from the record's count, not from the iTipsCount
				// argument. For example, a max of 3 and a count of 1 show "2".
				String strText = String.format("%d", iMaxTipsCount - problemRecord.getiTipsCount());
				if(btnGetTipsTip != null){
					btnGetTipsTip.setText(strText);
					if(!problemRecord.isbUseAllTipSFinish())
						{
						btnGetTipsTip.setVisibility(View.VISIBLE);
						}
					else
						{
						btnGetTipsTip.setVisibility(View.GONE);
						}
				}
			
				switch(iTipsCount){
					case 0:
						// With roots enabled, count 0 shows the roots right away and does not
						// touch the word view.
						if(bDisplayEtymaAnmi){
							iTextViewStatus = 7;
							strText = problemRecord.getExampleRecord().getStrWordEtyma();//显示词根动画
							displayTips(iTextViewStatus,strText,bAnim,BottomIn);
						}else{
							// When wrapping forward from the max stage, the meaning panel, or the
							// sentence panel if there is no meaning, is animated out. Going back
							// from the sentence, the sentence panel is animated out.
							if(bAnim && bSeeTips){
								if(BottomIn){
									if(bHaveEE){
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
							
							//其他变量的初始化值
							bFirstWordDisplayFinish = true;
							// These resets return the view to the word state: status 0 makes the
							// play button speak the word, and the root flags are set for the next
							// root display.
							bEythmAnmi = false;//设置没有词根解释
							iTextViewStatus = 0;
							if(examplePattern4TextView != null) {
								examplePattern4TextView.setVisibility(View.VISIBLE);
							}
							
							if(bAnim && bSeeTips){
								if(BottomIn){//下方进入
									examplePattern4TextView.startAnimation(anmiBottomIn);
								}else{//从上方进入
									examplePattern4TextView.startAnimation(anmiTopIn);
								}
							}
							
							//播放单词发音
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
							
						}
						break;
					
					case 1:
						// Count 1 with roots keeps the root panel and reuses the same outgoing
						// choice as case 0.
						if(bDisplayEtymaAnmi){
							if(bAnim && bSeeTips){
								if(BottomIn){
									if(bHaveEE){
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
							strText = problemRecord.getExampleRecord().getStrWordEtyma();//显示词根动画
							iTextViewStatus = 7;
							displayTips(iTextViewStatus,strText,bAnim,BottomIn);
						}else{
							//显示例句
							strText = problemRecord.getExampleRecord().getStrSentence();
							// An empty sentence leaves this stage with no new panel, even after
							// the previous one was animated out.
							if(!TextUtils.isEmpty(strText)){
								if(bAnim && bSeeTips){
									if(BottomIn){
										examplePattern4TextView.startAnimation(anmiTopOut);
										examplePattern4TextView.setVisibility(View.GONE);
									}else{
										if(bHaveEE){
											examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiBottomOut);
											examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
										}else{
											examplePattern4TextView.startAnimation(anmiBottomOut);
											examplePattern4TextView.setVisibility(View.GONE);
										}
									}
								}
								
								iTextViewStatus = 4;
								displayTips(iTextViewStatus, strText,bAnim,BottomIn);
							}
						}
						break;
				   case 2:
						// Clearing bEythmAnmi here means that returning to the root stage starts
						// again from the joined form.
						bFirstWordDisplayFinish = true;
						bEythmAnmi = false;//设置没有词根解释
						
						if(bDisplayEtymaAnmi){
							if(bAnim && bSeeTips){
								if(BottomIn){
									examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiTopOut);
									examplePattern4TextViewTipsLinearLayout3.setVisibility(View.GONE);
								}else{
									examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiBottomOut);
									examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
								}
							}
							
							strText = problemRecord.getExampleRecord().getStrSentence();
							if(!TextUtils.isEmpty(strText)){
								iTextViewStatus = 4;
								displayTips(iTextViewStatus, strText,bAnim,BottomIn);
							}
						}else{
							if(bAnim && bSeeTips){
								if(BottomIn){
									examplePattern4TextView.startAnimation(anmiTopOut);
									examplePattern4TextView.setVisibility(View.GONE);
								}else{
									examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiBottomOut);
									examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
								}
							}
							
							strText = problemRecord.getExampleRecord().getStrSentence();
							if(!TextUtils.isEmpty(strText)){
								iTextViewStatus = 4;
								displayTips(iTextViewStatus, strText,bAnim,BottomIn);
							}
						}
						break;
				}
			}
		}
	}
	
	/**
	 * 显示Tips样式
	 * int iTipsStatus   2 单词英文解释 4 例句 7 词根
	 */
	public void displayTips(int iTipsStatus,String strText,boolean bAnim,boolean BottomIn){
		if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
		{
		// 2 shows the English meaning, 4 the sentence and 7 the roots; any other value draws
		// nothing. The whole method does nothing when isbPreExampleIsWiki is true.
		switch(iTipsStatus){
			case 2:
				if(examplePattern4TextView != null){
					examplePattern4TextView.setVisibility(View.GONE);
				}
					if(examplePattern4TextViewTipsLabel2 != null) 
						{
						examplePattern4TextViewTipsLabel2.setText("英");
						}
					if(examplePattern4TextViewTipsText2 != null) {
					     // The text shown is "word = meaning", with the first case-insensitive
					     // match of the word enlarged 1.3 times and coloured. For example, "Run"
					     // and "to move" give "Run = to move", with spans from 0 to 3. Because the
					     // text starts with the word, the match is at position 0.
					     String strWord = problemRecord.getExampleRecord().getStrWord();
					     String strDisplay = strWord +" = "+ strText;
					     SpannableString msp = new SpannableString(strDisplay);
					     boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
					     if(bParseSuccess){
					    	int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
					    	if(iBeginPos >=0 && iBeginPos < strDisplay.length()){//把单词加大点
					    	  	msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos,iBeginPos+strWord.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						    	if(!VeldetroApplication.getInstance().isbUseNightMode()){
							    	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							    	}else{
							    		msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()),iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							    	}
					    		    }
					       }
					examplePattern4TextViewTipsText2.setText(msp);
					examplePattern4TextViewTipsText2.setTextSize(18);
					// The listener is replaced on each call, and tapping the meaning text sends
					// 205.
					examplePattern4TextViewTipsText2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
							{
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
							}
						}
					});
					
					if(bAnim){
						if(VeldetroApplication.getInstance().isbPreExampleIsWiki())
							return;
						
						// With animation, that is, when the user moved to this stage, the word is
						// spoken through 205.
						Message messageLogin = new Message();
						messageLogin.what = 205;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
				
				// The new panel enters in the direction of travel: from the bottom when moving
				// forward, from the top when going back.
				if(examplePattern4TextViewTipsLinearLayout2 != null){
					examplePattern4TextViewTipsLinearLayout2.setVisibility(View.VISIBLE);
					if(bAnim){
						if(BottomIn){
							if(anmiBottomIn != null)
								examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiBottomIn);
						}else{
							if(anmiBottomIn != null)
								examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiTopIn);
						}
					}
				}
				break;
			case 4:
				if(examplePattern4TextView != null) examplePattern4TextView.setVisibility(View.GONE);
				if(examplePattern4TextViewTipsLabel != null) examplePattern4TextViewTipsLabel.setText("句");
				if(examplePattern4TextViewTipsText != null){
					// The highlighted form is word_variants if it is set, otherwise the word. If
					// both are empty, the form is empty, every record's text contains it, and so
					// no click spans are added.
					String strSentence = problemRecord.getExampleRecord().getStrSentence();
					
					//例句中的单词可能是变形，优先用变形匹配
					String strWord = problemRecord.getExampleRecord().getWord_variants();
					if(TextUtils.isEmpty(strWord)){
						strWord =  problemRecord.getExampleRecord().getStrWord();
						if(TextUtils.isEmpty(strWord))
							strWord = "";
					}

					String strDisplay = strSentence;
				    SpannableString msp = new SpannableString(strDisplay);
				    
				    //可点击的字符串
					try{
					   if(problemRecord.getWordMeanRecordList() != null ){
						   int iBeginPrePos = 0;
						   for(WordMeanRecord word : problemRecord.getWordMeanRecordList()){
							   String strWordMean = word.getStrWordInSentence();
							   // Records whose text equals or contains the highlighted form are
							   // skipped, so the highlighted form never gets a click span. For
							   // example, with the sentence "She runs daily" and the form "runs",
							   // a "daily" record gets a span from 9 to 14.
							   if(!TextUtils.isEmpty(strWordMean) && !strWordMean.toLowerCase().equals(strWord.toLowerCase()) && !strWordMean.toLowerCase().contains(strWord.toLowerCase())){
								   boolean bParseSuccess = strSentence.toLowerCase().contains(strWordMean.toLowerCase());
								   if(bParseSuccess){
									   // Each search starts after the previous span, so a repeated
									   // word gets its span on its next occurrence.
									   int iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase(),iBeginPrePos);
									   // If no occurrence follows the previous span, the first
									   // occurrence in the sentence is used instead.
									   if(iBeginPos < 0)
									   	iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase());
									   if(iBeginPos >=0 && iBeginPos < strSentence.length()){
								    		NoLineClickSpan clickSpan = new NoLineClickSpan(strWordMean);
								    		clickSpan.setmHandler(mHandler);
								    		clickSpan.setbDisplayUnderLine(false);
										    	iBeginPrePos = iBeginPos + strWordMean.length();	
									   		msp.setSpan(clickSpan, iBeginPos,iBeginPos + strWordMean.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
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
						 // Only the first case-insensitive occurrence of the form is enlarged and
						 // coloured. In "She runs and runs" with the form "runs", that is the span
						 // from 4 to 8.
						 int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
						 if(iBeginPos >=0 && iBeginPos < strSentence.length()){
							 msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos,iBeginPos+strWord.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						     if(!VeldetroApplication.getInstance().isbUseNightMode()){
							    	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							    	
						     }else{
						    	 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()), iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						     }
						 }
					}	
					// LinkMovementMethod is what routes taps on clickable spans in a TextView, so
					// the click spans added above respond.
					examplePattern4TextViewTipsText.setMovementMethod(LinkMovementMethod.getInstance());
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
					else
				    	examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
					examplePattern4TextViewTipsText.setText(msp);
					examplePattern4TextViewTipsText.setTextSize(16);
					// With animation, message 206 is sent so the sentence is read when the user
					// moves to it.
					if(bAnim){
						if(VeldetroApplication.getInstance().isbPreExampleIsWiki())
							return;
						Message messageLogin = new Message();
						messageLogin.what = 206;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
				
				if(examplePattern4TextViewTipsLinearLayout != null){
					examplePattern4TextViewTipsLinearLayout.setVisibility(View.VISIBLE);
					if(bAnim){
						if(BottomIn){
							if(anmiBottomIn != null)
								examplePattern4TextViewTipsLinearLayout.startAnimation(anmiBottomIn);
						}else{
							if(anmiBottomIn != null)
								examplePattern4TextViewTipsLinearLayout.startAnimation(anmiTopIn);
						}
					}
				}
				break;
			case 7://词根
				if(examplePattern4TextView != null) examplePattern4TextView.setVisibility(View.GONE);
				//例句的Layout消失
				if(examplePattern4TextViewTipsLinearLayout != null) examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
				//英文解释的Layout消失
				if(examplePattern4TextViewTipsLinearLayout2 != null) examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
				
				// This uses three paths. Before the first word display has finished, the joined
				// roots are built directly. The first time after that, mRunnable1 is posted
				// immediately. On later displays, mRunnable3 is posted after 100 ms to redraw the
				// "+" form.
				if(!bFirstWordDisplayFinish){
					produceWordEythm(bAnim,BottomIn);
				}else{
					if(bNeedRunnable1){
						bNeedRunnable1 = false;
						mHandler.postDelayed(mRunnable1, 0);
					}else
						mHandler.postDelayed(mRunnable3, 100);
				}
				break;
        }
	  }
}
	
	/**
	 * Rebuilds the root panel as a horizontal row with each root in bold and a "+" view between
	 * neighbours. Three roots give three words and two "+" views, since "+" is added only while i
	 * < size-1. The "+" views are visible only while bEythmAnmi is true. Below the row, the full
	 * getStrWordEtyma text is shown in a colour chosen by the same flag. If no roots are parsed,
	 * the panel is left as it was.
	 */
	public void produceWordEythmAnmi(){
		if(problemRecord == null || problemRecord.getExampleRecord() == null || examplePattern4TextViewTipsLinearLayout3 == null)
			return;
		LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 ArrayList<EythmRecord> EythmRecordArrayList = ConstantsUtil.getAllEythmInWord(problemRecord.getExampleRecord().getStrWordEtyma());
		 
		 int i=0,iEythmRecordSize = EythmRecordArrayList.size();
		if(iEythmRecordSize > 0){
			examplePattern4TextViewTipsLinearLayout3.removeAllViews();
			
			LinearLayout attrOptinsLayout2 = new LinearLayout(contextView);
			attrOptinsLayout2.setOrientation(LinearLayout.HORIZONTAL);
			for(EythmRecord eythmRecord:EythmRecordArrayList){
				if(attrOptinsLayout2 != null){
					TextView textViewWord = new TextView(contextView);
					textViewWord.setText(eythmRecord.getStrWord());
					textViewWord.setSingleLine(true);
					textViewWord.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD));
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						textViewWord.setTextColor(ConstantsUtil.eythmColor());
					else
						textViewWord.setTextColor(ConstantsUtil.downloadProgressRingColorNight());
					textViewWord.setTextSize(ftTextSize);
					attrOptinsLayout2.addView(textViewWord,centerquan);
				}
				//词根之间加"+"
				if(i < iEythmRecordSize-1){
					TextView textViewWordAdd = new TextView(contextView);
					textViewWordAdd.setText("+");
					textViewWordAdd.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD));
					textViewWordAdd.setTextSize(ftTextSize - 1);
					textViewWordAdd.setTextColor(ConstantsUtil.eythmMeanColor());
					
					// The enter animation is started on each "+" view only in the "+" form. The
					// meaning text below gets it whenever anmiEnter exists.
					if(anmiEnter != null && bEythmAnmi)
						textViewWordAdd.startAnimation(anmiEnter);
					
					if(bEythmAnmi)	
						textViewWordAdd.setVisibility(View.VISIBLE);//"+"状态
					else
						textViewWordAdd.setVisibility(View.GONE);
					
					attrOptinsLayout2.addView(textViewWordAdd,centerquan);
				}
				i++;
			}
			
			examplePattern4TextViewTipsLinearLayout3.addView(attrOptinsLayout2,centerquan);
			
			//词根解释
			TextView textViewWordMean = new TextView(contextView);
			textViewWordMean.setText(problemRecord.getExampleRecord().getStrWordEtyma());
			textViewWordMean.setSingleLine(false);
			
			if(bEythmAnmi)	
				textViewWordMean.setTextColor(ConstantsUtil.eythmMeanColor());
			else
				textViewWordMean.setTextColor(ConstantsUtil.eythmMeanColor2());
			
			textViewWordMean.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.NORMAL));
		    textViewWordMean.setTextSize(12);
		    if(anmiEnter != null){
		    	textViewWordMean.startAnimation(anmiEnter);
			}
		    textViewWordMean.setVisibility(View.VISIBLE);
		    examplePattern4TextViewTipsLinearLayout3.addView(textViewWordMean,centerquan);
		}
	}
	
	/**
	 * 词根显示逻辑处理
	 * @param bAnim
	 * @param BottomIn
	 * @return
	 */
	public boolean produceWordEythm(boolean bAnim,boolean BottomIn){
		//将所有的词根都添加到一个LinearLayout中，添加到词根Layout
		if(problemRecord == null || problemRecord.getExampleRecord() == null || examplePattern4TextViewTipsLinearLayout3 == null)
			return false;
		
		// Returns false, without touching the panel, when the record or the panel is missing or no
		// roots are parsed. Otherwise it replaces the panel with the roots joined into one word
		// and returns true.
		ArrayList<EythmRecord> EythmRecordArrayList = ConstantsUtil.getAllEythmInWord(problemRecord.getExampleRecord().getStrWordEtyma());
		 int i=0,iEythmRecordSize = EythmRecordArrayList.size();
		 if(iEythmRecordSize > 0){
				//初始化ftTextSize
				StringBuffer strWordBuffer = new StringBuffer();
				i=0;
				for(EythmRecord eythmRecord:EythmRecordArrayList){
					strWordBuffer.append(eythmRecord.getStrWord());
					i++;
					if(i < iEythmRecordSize)
					  strWordBuffer.append("+");
				}
				
				// The width is fitted to the "+"-separated string, the wider form that
				// produceWordEythmAnmi draws later, so both forms share ftTextSize. The size is
				// applied to Paint in pixels, converted with pixelsToDip and compared with 38% of
				// iScreenWidth; with a width of 1080 the limit is 410.4. It drops by 2 from 30,
				// with a floor of 10.
				int iTextSize = 30;
				Paint paint = new Paint();
				paint.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.NORMAL));
				float text_width;
				boolean bSetTextSize=true;
				while (bSetTextSize && iTextSize > 0) {
				    paint.setTextSize(iTextSize*1.0f);  
				    text_width = paint.measureText(strWordBuffer.toString());
				    int iPadding1 = ConstantsUtil.pixelsToDip(contextView,(int)(text_width));
				    if (iPadding1 > iScreenWidth*0.38) {  
				        iTextSize -= 2;  
				    } else {  
				    	bSetTextSize = false;  
				    }  
				}  
				if(iTextSize < 10)
					iTextSize = 10;
				ftTextSize = iTextSize*1.0f;
				
				// The joined form drops the separators. For example, roots "in" and "spect" are
				// measured as "in+spect" but shown as "inspect".
				strWordBuffer = new StringBuffer();
				for(EythmRecord eythmRecord:EythmRecordArrayList){
					strWordBuffer.append(eythmRecord.getStrWord());
				}
				
				examplePattern4TextViewTipsLinearLayout3.removeAllViews();
				LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout attrOptinsLayout1 = new LinearLayout(contextView);
				if(attrOptinsLayout1 != null){
					attrOptinsLayout1.setOrientation(LinearLayout.VERTICAL);
					TextView textViewWord = new TextView(contextView);
					textViewWord.setText(strWordBuffer.toString());
					textViewWord.setTextSize(ftTextSize);
					textViewWord.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD));
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						textViewWord.setTextColor(ConstantsUtil.eythmColor());
					else
						textViewWord.setTextColor(ConstantsUtil.downloadProgressRingColorNight());
					textViewWord.setGravity(Gravity.CENTER_HORIZONTAL);
					attrOptinsLayout1.addView(textViewWord,centerquan);
					examplePattern4TextViewTipsLinearLayout3.addView(attrOptinsLayout1,centerquan);
				}
				
				// The animation follows the direction of travel: from the bottom when moving
				// forward, from the top when going back. It is skipped when the runnables call
				// this method with bAnim false.
				if(bAnim){
					if(BottomIn){
						examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiBottomIn);
					}else{
						examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiTopIn);
					}
				}
				if(examplePattern4TextViewTipsLinearLayout3 != null){
					examplePattern4TextViewTipsLinearLayout3.setVisibility(View.VISIBLE);
				}
				return true;
			}
		  return false;
	}

	/**
	 * Starts anmiReduce on every child currently in the root panel, and does nothing when
	 * anmiReduce is null. The panel is dereferenced without a check, so setLayoutView must have
	 * found it.
	 */
	public void produceWordEythm1(){
		if(anmiReduce != null){
			int iChildCount1 = examplePattern4TextViewTipsLinearLayout3.getChildCount();
			for(int i = 0; i < iChildCount1; i++){
				examplePattern4TextViewTipsLinearLayout3.getChildAt(i).startAnimation(anmiReduce);
			}
		}
	}
	
	/**
	 * 获取TextView的测量宽度（注意：英文一个字符的测量不对，需要在字符后在追加字符）DIP单位
	 * @param ftTextSize
	 * @param strWord
	 * @return
	 */
	public int getTextViewMeasureWidth(float ftTextSize,String strWord){
		// ftTextSize is applied to Paint as pixels, not sp. The pixel width is then converted with
		// pixelsToDip, so the result is in dip.
		Paint paint = new Paint();
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.NORMAL));
		paint.setTextSize(ftTextSize);
		
		float ftTextWidth = paint.measureText(strWord.length() == 1 ? strWord+strWord:strWord);
		
		int iTextViewWidth = ConstantsUtil.pixelsToDip(contextView, (int)ftTextWidth);
		
		return iTextViewWidth;
	}
	
	/**
	 * 底部、顶部更换显示状态
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn,boolean bClick){
		
		// Returns true without change when isbPreExampleIsWiki is true, and false when tips are
		// off for this user. Otherwise it moves the count one step and redraws. For example, with
		// a max of 3 and no roots, moving forward goes 0, 1, 2, 3 and back to 0; with roots, it
		// goes 1, 2, 3 and back to 1.
		if(VeldetroApplication.getInstance().isbPreExampleIsWiki()) return true;
		if(VeldetroApplication.getInstance().bNeedDisplayTips && bDisplayUserTips)
			return false;
		
		if(problemRecord != null){
			if(problemRecord.getiTipsCount() < problemRecord.getiMaxTipsCount()){
					if(bBottomIn){//底部Y出
						int iNextTipsCount = problemRecord.getiTipsCount()+1;
						problemRecord.setiTipsCount(iNextTipsCount);//累计提升
						bNeedRunnable1 = true;
						
						// With roots enabled, moving forward leaves bFirstWordDisplayFinish
						// unchanged; without roots, it becomes true whenever the new count is not
						// 0.
						if(!bDisplayEtymaAnmi){
							if(iNextTipsCount == 0)
								bFirstWordDisplayFinish = false;
							else
								bFirstWordDisplayFinish = true;
						}
					}else{
						// Going back below the max is refused, with false and no 221 message, when
						// the count would fall under 1 with roots or under 0 without. For example,
						// stepping back from 1 with roots returns false.
						int iNextTipsCount = problemRecord.getiTipsCount()-1;
						if(bDisplayEtymaAnmi){
							if(iNextTipsCount < 1) 
								return false;
							bNeedRunnable1 = true;
							bFirstWordDisplayFinish = false;
						}else{
							if(iNextTipsCount < 0) 
								return false;
		
							// Stepping back to 1 without roots sets bNeedRunnable1. In this branch
							// the flag is otherwise left as it was.
							if(iNextTipsCount == 1){
								bNeedRunnable1 = true;
							}
							
							if(iNextTipsCount == 0)
								bFirstWordDisplayFinish = false;
							else
								bFirstWordDisplayFinish = true;
						}
						
						problemRecord.setiTipsCount(iNextTipsCount);
					}
					refreshTipsStatus(true,bBottomIn,problemRecord.getiTipsCount(),true);
				}else if(problemRecord.getiTipsCount() == problemRecord.getiMaxTipsCount()){
					if(!bBottomIn){
						// Stepping back from the max is never refused; the count is clamped to the
						// same floor of 1 or 0 instead.
						int iNextTipsCount = problemRecord.getiTipsCount()-1;
						if(bDisplayEtymaAnmi){
							if(iNextTipsCount < 1) iNextTipsCount = 1;
							bNeedRunnable1 = true;
							bFirstWordDisplayFinish = false;
						}else{
							if(iNextTipsCount < 0) iNextTipsCount = 0;
							if(iNextTipsCount == 1){
								bNeedRunnable1 = true;
							}else
								bNeedRunnable1 = false;
							
							if(iNextTipsCount == 0)
								bFirstWordDisplayFinish = false;
							else
								bFirstWordDisplayFinish = true;
						}
						
						problemRecord.setiTipsCount(iNextTipsCount);
						refreshTipsStatus(true,bBottomIn,problemRecord.getiTipsCount(),true);
					}else{
						//已到最大次数时回到起始状态
						int iNextTipsCount;
						// Moving forward from the max wraps to the first stage, and
						// bFirstWordDisplayFinish becomes false so that roots are built directly.
						if(bDisplayEtymaAnmi){
							iNextTipsCount = 1;
							bNeedRunnable1 = true;
							bFirstWordDisplayFinish = false;
						}else{
							iNextTipsCount = 0;
						    bFirstWordDisplayFinish = false;
						}
						problemRecord.setiTipsCount(iNextTipsCount);
						refreshTipsStatus(true,bBottomIn,problemRecord.getiTipsCount(),true);
					}
				}
			}
		     
			// Message 221 is sent whenever bClick is true and no early return happened. That
			// includes a missing record and a count above the max, where nothing else changes.
			if(bClick){
				Message messageLogin = new Message();
				messageLogin.what = 221;
				mHandler.sendMessage(messageLogin);
			}
		return true;
	}
	
	/**
	 * 发音时的动画播放
	 */
	@Override
	public void playAnmi(){
		// Any running animation is stopped and dropped before the background is replaced, because
		// the old drawable no longer belongs to the button. If the new background is not an
		// AnimationDrawable, the cast throws and the outer catch only prints it.
		try {if(examplePattern4TextViewSentenceButtonPlay != null){
		if (animationDrawable != null) {// 停止动画播放
			animationDrawable.stop();
			animationDrawable = null;
		}
		
			try {
				if(!VeldetroApplication.getInstance().isbUseNightMode())
					examplePattern4TextViewSentenceButtonPlay
						.setBackgroundResource(R.drawable.play_anim);
				else
					examplePattern4TextViewSentenceButtonPlay
						.setBackgroundResource(R.drawable.play_anim_night);
			} catch (Exception e) {
				e.printStackTrace();
			}catch(OutOfMemoryError o){
				o.printStackTrace();
			}
		
		animationDrawable = (AnimationDrawable) examplePattern4TextViewSentenceButtonPlay
				.getBackground();
		if (animationDrawable != null) {
			// AnimationDrawable.start does nothing while the animation is already running, so stop
			// comes first to make each call play from the first frame.
			animationDrawable.stop();
			animationDrawable.start();
		}
	  }
  } catch (Exception e) {
		e.printStackTrace();
	}catch(OutOfMemoryError o){
		o.printStackTrace();
		System.gc();
	}
	   
  }
	
	/**
	 * 停止播放的时候
	 */
	@Override
	public void stopPlayAnim(){
		try {
			// Only an animation started by playAnmi leads to the idle icon being restored. The
			// field is not cleared here, so a later call restores the icon again.
			if (animationDrawable != null) {
				animationDrawable.stop();
				try {
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						examplePattern4TextViewSentenceButtonPlay
								.setBackgroundResource(R.drawable.iph_review_item_speak1);
					else
						examplePattern4TextViewSentenceButtonPlay
						.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				} catch (Exception e) {
					e.printStackTrace();
				}catch(OutOfMemoryError o){
					o.printStackTrace();
				}
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}catch(OutOfMemoryError o){
			o.printStackTrace();
			System.gc();
		}
	   
	}

	@Override
	public void canPlayNotify(){
		// Stops the animation and sets the speak4 background in both day and night mode.
		try {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			examplePattern4TextViewSentenceButtonPlay
					.setBackgroundResource(R.drawable.iph_review_item_speak4);
		} catch (Exception e) {
			e.printStackTrace();
		}catch(OutOfMemoryError o){
			o.printStackTrace();
			System.gc();
		}
	   
	}

	/**
	 * 恢复斩按钮的背景
	 */
	@Override
	public void restoreZhanButtonStatus(){
		// Puts back the selector that the tap handler replaced in day mode, using the night
		// selector when night mode is on.
		if(btnZhan != null){
			if(!VeldetroApplication.getInstance().isbUseNightMode())
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
			else
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
		}
	}
	
	/**
	 * 恢复缩略图的显示
	 * @param strBmpPath
	 */
	@Override
	public void restoreBmpDisplay(String strBmpPath){
	  // Each size check keeps get(i) within the list, so a record with fewer than four answers
	  // only matches the views it filled. The incoming path goes through replaceFileFix and gets
	  // the absolute prefix, but no download is started here even if the image still fails to
	  // load.
	  try {
			if(problemRecord != null){
				// Downloaded images are matched back to their view by substring against the four
				// option paths, and the first match wins.
				if(problemRecord != null && problemRecord.getStrSelectAnswerList().size()>0){
					String strAbsoultePath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";//SD卡的绝对路径
					if(strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(0))){
						String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
						ConstantsUtil.setImageViewBigImage(imageView1, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
					}else if(problemRecord.getStrSelectAnswerList().size()>1 && strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(1))){
						String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
						ConstantsUtil.setImageViewBigImage(imageView2, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
					}else if(problemRecord.getStrSelectAnswerList().size()>2 && strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(2))){
					    String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
						ConstantsUtil.setImageViewBigImage(imageView3, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
					}else if(problemRecord.getStrSelectAnswerList().size()>3 && strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(3))){
					    String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
						ConstantsUtil.setImageViewBigImage(imageView4, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}catch(OutOfMemoryError o){
			o.printStackTrace();
			System.gc();
		}
	    
	}
	
	/**
	 * 刷新例句中可点击单词的显示
	 * @param strText
	 */
	@Override
	public void modifyWordUnderStates(String strText,boolean bDisplayUnderLine){
		// Rebuilds the sentence spans with the same matching as the sentence stage in displayTips,
		// with every click span's underline off. Unlike that method, it does not change text
		// colour, size, visibility or panel state.
		if(examplePattern4TextViewTipsText != null && problemRecord != null&& problemRecord.getExampleRecord() != null){
			String strSentence = problemRecord.getExampleRecord().getStrSentence();
			
			//例句中的单词可能是变形，优先用变形匹配
			String strWord = problemRecord.getExampleRecord().getWord_variants();
			if(TextUtils.isEmpty(strWord)){
				strWord =  problemRecord.getExampleRecord().getStrWord();
				if(TextUtils.isEmpty(strWord))
					strWord = "";
			}
			
			String strDisplay = strSentence;
		    SpannableString msp = new SpannableString(strDisplay);
		    //可点击的字符串
			try{
			   if(problemRecord.getWordMeanRecordList() != null ){
				   int iBeginPrePos = 0;
				   for(WordMeanRecord word : problemRecord.getWordMeanRecordList()){
					   String strWordMean = word.getStrWordInSentence();
					   // The same exclusion rule as the sentence stage applies here: a record
					   // whose text equals or contains the highlighted form gets no click span.
					   if(!TextUtils.isEmpty(strWordMean) && !strWordMean.toLowerCase().equals(strWord.toLowerCase()) && !strWordMean.toLowerCase().contains(strWord.toLowerCase())){
						   boolean bParseSuccess = strSentence.toLowerCase().contains(strWordMean.toLowerCase());
						   if(bParseSuccess){
							   int iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase(),iBeginPrePos);
							   if(iBeginPos < 0)
							   	iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase());
							   if(iBeginPos >=0 && iBeginPos < strSentence.length()){
						    		NoLineClickSpan clickSpan = new NoLineClickSpan(strWordMean);
						    		clickSpan.setmHandler(mHandler);
						    		clickSpan.setbDisplayUnderLine(false);
								    	iBeginPrePos = iBeginPos + strWordMean.length();	
							   		msp.setSpan(clickSpan, iBeginPos,iBeginPos + strWordMean.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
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
				 if(iBeginPos >=0 && iBeginPos < strSentence.length()){
					 msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos,iBeginPos+strWord.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				     if(!VeldetroApplication.getInstance().isbUseNightMode()){
					    	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				     }else{
				    	 msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()), iBeginPos, iBeginPos+strWord.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				     }
				 }
			}	
			// The movement method is set again here so the rebuilt click spans still receive taps.
			examplePattern4TextViewTipsText.setMovementMethod(LinkMovementMethod.getInstance());
			examplePattern4TextViewTipsText.setText(msp);
		}
	}
}
