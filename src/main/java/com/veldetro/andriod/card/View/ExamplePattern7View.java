/*
 * Shows a quiz card made of a sentence with its target word highlighted, four image choices and a
 * tips row that can swap the sentence for the word's English meaning. setLayoutView must run
 * first: it binds every view and builds handler1. The later callbacks (doright, doerror, playAnmi,
 * refreshStudyTips) work on those views. An image tap reaches handler1 as message 341 with the
 * image's tag. The tag is compared with problemRecord.iAnswer and the outcome is forwarded to the
 * inherited mHandler. Tip state lives in problemRecord's tips count; refreshStudyTips changes it
 * and refreshTipsStatus/displayTips redraw it, recording in iTextViewStatus whether the tips row
 * (2) or the sentence (4) is showing.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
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
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.NoLineClickSpan;
import com.veldetro.andriod.card.util.thread.RestoreDownloadThumbImageThread;

//图片
public class ExamplePattern7View extends ExamplePatternView{

	/**
	 * Context kept by the first two constructors; setLayoutView passes it to
	 * InternetStatusControl.status when deciding whether to start a thumbnail download.
	 */
	public Context contextView;
	public TextView examplePattern7TextView;
	public MyExampleImageView imageView1;
	public MyExampleImageView imageView2;
	public MyExampleImageView imageView3;
	public MyExampleImageView imageView4;
	/**
	 * Index (0 to 3) of the image the user last tapped, copied from the Integer carried by message
	 * 341; doerror reads it to decide which image to mark.
	 */
	public int iSelect = 0;
	//播放提示动画
	private AnimationDrawable animationDrawable;
	
	//句子播放按钮
	public Button examplePattern7TextViewSentenceButtonPlay;
	//上一个句子发音的控件位置
	public int iBeginSentencePlayPrePos = -1;
	
	//提示文字
	public TextView examplePattern7TextViewTipsLabel;
	/**
	 * Text half of the tips row; displayTips fills it with "word = meaning" and makes a tap on it
	 * send message 205.
	 */
	public TextView examplePattern7TextViewTipsText;
	
	//showandoff
	public LinearLayout examplePattern7TextViewTipsLinearLayout;
	
	//提示按钮
	public Button btnGetTipsTip;
	public LinearLayout linearGetTips;
	
	//zhan按钮
	public Button btnZhan;
	
	/**
	 * Both this constructor and the next store the context in contextView before setLayoutView can
	 * need it for the network check.
	 */
	public ExamplePattern7View(Context context) {
		super(context);
		contextView = context;
	}
	public ExamplePattern7View(Context context, AttributeSet attrs){
		super(context, attrs);
		contextView = context;
	}
	public ExamplePattern7View(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	//更换发音状态
    public int iTextViewStatus = 4;
    
    //处理图片选择事件
  	private Handler handler1;
  	
	/**
	 * Binds and styles every child view, then sets the first state. handler1 is created before the
	 * four image views, since each of them is handed that handler through setHandler and reports
	 * its taps to it. The sentence spans are built next, then the images are loaded and the
	 * buttons wired. The method ends with refreshTipsStatus(false, true, false), which sets the
	 * tips row for the current count with no animation and without recording a tip view.
	 */
	@Override
	@SuppressLint("HandlerLeak")
	public void setLayoutView(View view) {
		
        // OutOfMemoryError is caught next to Exception so that a background drawable that fails to
        // load leaves the default background instead of aborting the layout; the same pattern
        // repeats for each resource set below.
        try{
          if(VeldetroApplication.getInstance().isbUseNightMode()){
              view.setBackgroundResource(R.color.night_background);
          }
          else{
              view.setBackgroundResource(R.drawable.example_background);
          }
        }
        catch(Exception e1){
        	e1.printStackTrace();
        }
        catch(OutOfMemoryError e1) {
        	e1.printStackTrace();
        }
        
        //图片选择结果
	  	handler1 = new Handler(){

			// Only message 341 is handled; any other what value falls to the default branch and is
			// ignored.
			@SuppressLint({ "HandlerLeak", "HandlerLeak" })
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Message message;
				switch (msg.what) {
				//选择图片
				case 341:
					// In the mode reported by isbPreExampleIsWiki, image taps are dropped entirely
					// and neither 200 nor 201 is sent.
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						// msg.obj carries the tag given to the tapped image through setiImageTag,
						// 0 for imageView1 up to 3 for imageView4, which is also its index in the
						// answer list; a null obj makes the tap do nothing.
						Integer intImageTag = (Integer)msg.obj;	
						if(intImageTag != null){
							iSelect = intImageTag;
							
							// A tag equal to iAnswer posts 200 to mHandler; any other tag posts
							// 201. If problemRecord is null the else branch runs, its lookups
							// throw inside the try, the trace is printed, and 201 is still sent.
							if(problemRecord != null && problemRecord.iAnswer == iSelect){
								 message = new Message();
						   		 message.what = 200;
						   		 mHandler.sendMessage(message);								
							}
							else{
								//错误处理（产生错词的问题不需要再错）
								try{
									// The error topic id is reset to -1 before
									// getErrorWordVsTopicId looks up the name of the chosen
									// answer. A tag past the end of the answer list throws here,
									// is caught, and 201 is still posted.
									problemRecord.setiSelectErrorTopicId(-1);
									String strSelectName = problemRecord.getStrSelectAnswerList().get(iSelect);
									problemRecord.getErrorWordVsTopicId(strSelectName);
								}
								catch(Exception e){
									e.printStackTrace();
								}
								 message = new Message();
						   		 message.what = 201;
						   		 mHandler.sendMessage(message);
							}
						}
					}
					break;
					
				default:
					break;
				}
			}
			
		};
		
        //句子
  		examplePattern7TextView = (TextView)view.findViewById(R.id.ExamplePattern7TextView);
  		if(examplePattern7TextView != null){
  			
  			//设置颜色
  	        if(!VeldetroApplication.getInstance().isbUseNightMode()){
  	          examplePattern7TextView.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
  	        }
  	        else{
  	        	examplePattern7TextView.setTextColor(ConstantsUtil.nightDefaultTextColor());
  	        }
  	        
  			//设置字体大小
  			examplePattern7TextView.setTextSize(18.0f);
  			//左对齐、垂直居中
  			examplePattern7TextView.setGravity(Gravity.LEFT|Gravity.CENTER);
  			
  			// The sentence is rebuilt as a SpannableString so that side words can be made
  			// clickable and the target word enlarged and colored; modifyWordUnderStates repeats
  			// this same build later.
  			if(problemRecord != null){
				iTextViewStatus = 4;
				
				String strSentence = problemRecord.getExampleRecord().getStrSentence();
				// The word to highlight is taken from word_variants, falling back to strWord, then
				// to "". With "", every strWordMean "contains" it, so the loop below adds no
				// clickable spans. indexOf("") is 0, so the highlight spans cover zero characters
				// at position 0.
				String strWord = problemRecord.getExampleRecord().getWord_variants();
				if(TextUtils.isEmpty(strWord)){
					strWord = problemRecord.getExampleRecord().getStrWord();
					if(TextUtils.isEmpty(strWord)){
						strWord = "";
					}
				}
				String strDisplay = strSentence;					
				SpannableString msp = new SpannableString(strDisplay); 
				
				//背景色
				msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(), 
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);   
				
				try{
					
					if(problemRecord.getWordMeanRecordList() != null){
						//例句中的例词
						int iBeginPrePos = 0;
						// Each side word from the word-mean list becomes a tappable span at its
						// first case-insensitive match in the sentence. A side word equal to or
						// containing the target word is skipped, because the target word is styled
						// separately below. Example: sentence "She picked apples today", target
						// "apple": "picked" gets a click span over 4..10, while "apples" is
						// skipped since it contains "apple".
						for(WordMeanRecord wordMean : problemRecord.getWordMeanRecordList()){
							String strWordMean = wordMean.getStrWordInSentence();
							if(!TextUtils.isEmpty(strWordMean) 
									&& !strWordMean.toLowerCase().equals(strWord.toLowerCase())
									&& !strWordMean.toLowerCase().contains(strWord.toLowerCase())
									){		//上一级表中已经显示，这个就不会显示
								//检查字符串是否存在
								boolean bParseSuccess = strSentence.toLowerCase().contains(strWordMean.toLowerCase());
								if(bParseSuccess){
									// Because iBeginPrePos is set to 0 after every match, each
									// search starts at the beginning of the sentence, so a side
									// word that occurs twice is only linked at its first
									// occurrence.
									int iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase(), iBeginPrePos);
									if(iBeginPos >= 0			
										                && iBeginPos < strSentence.length()
										                ){
										
							            // The click span is given mHandler so a tap on the side
							            // word can be reported to the host; the underline is
							            // turned off.
							            NoLineClickSpan clickSpan = new NoLineClickSpan(strWordMean);
							            clickSpan.setmHandler(mHandler);
							            clickSpan.setbDisplayUnderLine(false);
							            
							            iBeginPrePos = 0;
										msp.setSpan(clickSpan, iBeginPos, iBeginPos + strWordMean.length(),
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
									}
								}
							}
						}
					}
				}
				catch(Exception e1){
					e1.printStackTrace();
				}
				//检查字符串是否存在
				boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
				if(bParseSuccess){
					int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
					if(iBeginPos >= 0			
		                && iBeginPos < strSentence.length()
		                ){
					
						msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos + strWord.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
						if(!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrWordEtyma())){
	        	            if(!VeldetroApplication.getInstance().isbUseNightMode()){
	        	                msp.setSpan(new ForegroundColorSpan(ConstantsUtil.eythmColor()),
	        							iBeginPos, iBeginPos + strWord.length(),
	        							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	        	            }
	        	            else{
	        	            	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()),
	    	        					iBeginPos, iBeginPos + strWord.length(),
	    	        					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	        	            }
						}
						else{
	        	            if(!VeldetroApplication.getInstance().isbUseNightMode()){
	        	                msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
	        							iBeginPos, iBeginPos + strWord.length(),
	        							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	        	            }
	        	            else{
	        	            	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()),
	    	        					iBeginPos, iBeginPos + strWord.length(),
	    	        					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	        	            }
						}
					}
				}
				
				
				// LinkMovementMethod lets the TextView route touches to clickable spans in its
				// text; without it the side-word spans set above would not react to taps.
				examplePattern7TextView.setMovementMethod(LinkMovementMethod.getInstance());
				examplePattern7TextView.setText(msp);    				
			}
  		}
  		
        //图片
  		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
  		// The relative path is what FileUtil.isExist checks, while the absolute path built from
  		// getSDAbsolutePath is what the image loader reads.
  		String strSDPath = "cyvofen/";
  		FileUtil fileUtils = new FileUtil();
  		// Shared by all four image blocks; a block writes it only when its own fallback applies,
  		// and reads it only when its own bNeedAddMultiLayer is true, so a value left by an earlier
  		// block has no effect on a later one.
  		String strPathMultiLayer = "";
        // First choice: tag 0, answer-list index 0. The later three blocks repeat this sequence
        // with tags and indexes 1, 2 and 3.
        imageView1 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern7ImageView1);
        if(imageView1 != null){
          try{
              if(!VeldetroApplication.getInstance().isbUseNightMode()){
            	  imageView1.setBackgroundResource(R.drawable.example_mini_image_background);
              }
              else{
            	  imageView1.setBackgroundResource(R.drawable.example_mini_image_background_night);
              }
          }
          catch(Exception e1){
          	e1.printStackTrace();
          }
          catch(OutOfMemoryError e1) {
          	e1.printStackTrace();
          	System.gc();
          }
          // Full opacity undoes the 64 alpha that doright or doerror may have set on this view in
          // an earlier state.
          imageView1.setAlpha(255);
          imageView1.setiImageTag(0);
          
          // init runs before the handlers are attached. handler1 receives the 341 selection
          // message and mHandler is passed in as the view's second handler.
          imageView1.init();		//初始化
          imageView1.setHandler(handler1);
          imageView1.setHandler2(mHandler);
          
          // The size check guards get(0); with an empty answer list this image keeps only its
          // background.
          if(problemRecord != null 
        			  && problemRecord.getStrSelectAnswerList().size() > 0){
	          if(problemRecord != null){
	        	  String strImagePath = problemRecord.getStrSelectAnswerList().get(0);
	        	  strImagePath = ConstantsUtil.replaceFileFix(strImagePath);
	        	  
			      //检测文件是否存在，不存在则搜索多层目录
			      boolean bNeedAddMultiLayer = false;
				  // If the file is not under the relative path and the path has fewer than 6 "/"
				  // segments, a directory prefix from getStrPathFromFileName is placed in front of
				  // it. Example: "x/y.jpg" splits into 2 parts, so it gets the prefix, while a
				  // path already split into 6 or more parts is kept as is.
				  if(!fileUtils.isExist(strSDPath + strImagePath)){
				    String[] sArray = strImagePath.split("/");
				    if(sArray.length < 6){
					  bNeedAddMultiLayer = true;
					  strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
					  strImagePath = strPathMultiLayer + strImagePath;
				    }
				  }
				  
				  //设置图片
				  boolean bResult = ConstantsUtil.setImageViewBigImage(imageView1, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
				  if(bResult){
			      //开启下载线程
				  int status;
		          // With status 1, a RestoreDownloadThumbImageThread is started for the raw list
		          // entry, not the replaceFileFix result, plus the same directory prefix when one
		          // was added. It reports to mHandler, and its priority is NORM_PRIORITY-2, which
		          // is 3, so it yields to UI work.
		          status = InternetStatusControl.status(contextView);
		          if(status == 1) {		//已联网
				     String strRestorePath = problemRecord.getStrSelectAnswerList().get(0);
				     if(bNeedAddMultiLayer){
				    	 strRestorePath = strPathMultiLayer + strRestorePath;
				     }
				     RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
				     strRestorePath,
		             VeldetroApplication.getInstance().getStrResServer(), mHandler);
		  	         dt.setPriority(Thread.NORM_PRIORITY-2);
		  	         dt.start();
		          }
				  }
				}
          }
        }
        
        //图片
        imageView2 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern7ImageView2);
        // Second choice: same sequence as imageView1 with tag 1 and answer-list index 1, guarded
        // by size > 1.
        if(imageView2 != null){
          try{
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
          	  imageView2.setBackgroundResource(R.drawable.example_mini_image_background);
            }
            else{
          	  imageView2.setBackgroundResource(R.drawable.example_mini_image_background_night);
            }
          }
          catch(Exception e1){
          	e1.printStackTrace();
          }
          catch(OutOfMemoryError e1) {
          	e1.printStackTrace();
          	System.gc();
          }
          imageView2.setAlpha(255);
          imageView2.setiImageTag(1);
          
          imageView2.init();		//初始化
          imageView2.setHandler(handler1);
          imageView2.setHandler2(mHandler);
          
          if(problemRecord != null
      			  && problemRecord != null 
      			  && problemRecord.getStrSelectAnswerList().size() > 1){
	          if(problemRecord != null){
	        	  String strImagePath = problemRecord.getStrSelectAnswerList().get(1);
	        	  strImagePath = ConstantsUtil.replaceFileFix(strImagePath);
	        	  
			      //检测文件是否存在，不存在则搜索多层目录
			      boolean bNeedAddMultiLayer = false;
				  if(!fileUtils.isExist(strSDPath + strImagePath)){
				    String[] sArray = strImagePath.split("/");
				    if(sArray.length < 6){
				      bNeedAddMultiLayer = true;
					  strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
					  strImagePath = strPathMultiLayer + strImagePath;
				    }
				  }
				  
				  //设置图片
				  boolean bResult = ConstantsUtil.setImageViewBigImage(imageView2, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
				  if(bResult){
			      //开启下载线程
				  int status;
		          status = InternetStatusControl.status(contextView);
		          if(status == 1) {		//已联网
				     String strRestorePath = problemRecord.getStrSelectAnswerList().get(1);
				     if(bNeedAddMultiLayer){
				       strRestorePath = strPathMultiLayer + strRestorePath;
				     }
				     RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
				     strRestorePath,
				     VeldetroApplication.getInstance().getStrResServer(), mHandler);
				     dt.setPriority(Thread.NORM_PRIORITY-2);
				     dt.start();
		          }
				  }
	          }
          }
        }
        
        //图片
        imageView3 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern7ImageView3);
        // Third choice: same sequence with tag 2 and answer-list index 2, guarded by size > 2.
        if(imageView3 != null){
        	try{
        	  if(!VeldetroApplication.getInstance().isbUseNightMode()){
        	    imageView3.setBackgroundResource(R.drawable.example_mini_image_background);
              }
              else{
            	imageView3.setBackgroundResource(R.drawable.example_mini_image_background_night);
              }
        	}
        	catch(Exception e1){
        		e1.printStackTrace();
        	}
        	catch(OutOfMemoryError e1) {
				e1.printStackTrace();
				System.gc();
			}
            imageView3.setAlpha(255);
            imageView3.setiImageTag(2);
            
            imageView3.init();		//初始化
            imageView3.setHandler(handler1);
            imageView3.setHandler2(mHandler);
            
            if(problemRecord != null
        			  && problemRecord != null 
        			  && problemRecord.getStrSelectAnswerList().size() > 2){
	            if(problemRecord != null){
	        		  String strImagePath = problemRecord.getStrSelectAnswerList().get(2);
	        		  strImagePath = ConstantsUtil.replaceFileFix(strImagePath);
		        	  
				      //检测文件是否存在，不存在则搜索多层目录
				      boolean bNeedAddMultiLayer = false;
					  if(!fileUtils.isExist(strSDPath + strImagePath)){
					    String[] sArray = strImagePath.split("/");
					    if(sArray.length < 6){
					      bNeedAddMultiLayer = true;
						  strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
						  strImagePath = strPathMultiLayer + strImagePath;
					    }
					  }  
					//设置图片
					boolean bResult = ConstantsUtil.setImageViewBigImage(imageView3, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
					if(bResult){
				      //开启下载线程
					  int status;
			          status = InternetStatusControl.status(contextView);
			          if(status == 1) {		//已联网
					     String strRestorePath = problemRecord.getStrSelectAnswerList().get(2);
					     if(bNeedAddMultiLayer){
					       strRestorePath = strPathMultiLayer + strRestorePath;
					     }
					     RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
					     strRestorePath,
					     VeldetroApplication.getInstance().getStrResServer(), mHandler);
					     dt.setPriority(Thread.NORM_PRIORITY-2);
					     dt.start();
			          }
					}
	            }
            }
          }
        
        //图片
        imageView4 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern7ImageView4);
        // Fourth choice: same sequence with tag 3 and answer-list index 3, guarded by size > 3.
        if(imageView4 != null){
        	try{
            	  if(!VeldetroApplication.getInstance().isbUseNightMode()){
            	    imageView4.setBackgroundResource(R.drawable.example_mini_image_background);
                  }
                  else{
                	imageView4.setBackgroundResource(R.drawable.example_mini_image_background_night);
                  }
            }
            catch(Exception e1){
            		e1.printStackTrace();
            }
            catch(OutOfMemoryError e1) {
				e1.printStackTrace();
				System.gc();
			}
            imageView4.setAlpha(255);
            imageView4.setiImageTag(3);
            
            imageView4.init();		//初始化
            imageView4.setHandler(handler1);
            imageView4.setHandler2(mHandler);
            
            if(problemRecord != null
        			  && problemRecord != null 
        			  && problemRecord.getStrSelectAnswerList().size() > 3){
	            if(problemRecord != null){
		        	  String strImagePath = problemRecord.getStrSelectAnswerList().get(3);
		        	  strImagePath = ConstantsUtil.replaceFileFix(strImagePath);
		        	  
				      //检测文件是否存在，不存在则搜索多层目录
				      boolean bNeedAddMultiLayer = false;
					  if(!fileUtils.isExist(strSDPath + strImagePath)){
					    String[] sArray = strImagePath.split("/");
					    if(sArray.length < 6){
					      bNeedAddMultiLayer = true;
						  strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
						  strImagePath = strPathMultiLayer + strImagePath;
					    }
					  }
					  
					//设置图片
					boolean bResult = ConstantsUtil.setImageViewBigImage(imageView4, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
					if(bResult){
					  //开启下载线程
					  int status;
			          status = InternetStatusControl.status(contextView);
			          if(status == 1) {		//已联网
					     String strRestorePath = problemRecord.getStrSelectAnswerList().get(3);
					     if(bNeedAddMultiLayer){
					      strRestorePath = strPathMultiLayer + strRestorePath;
					     }
					     RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
					     strRestorePath,
					     VeldetroApplication.getInstance().getStrResServer(), mHandler); 
					     dt.setPriority(Thread.NORM_PRIORITY-2);
					     dt.start();
			          }
					}
	            }
            }
          }
        
        //提示按钮
        btnGetTipsTip = (Button)view.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
            // Tip button: a tap advances the tips through refreshStudyTips(true, true). When that
            // returns false (no tips, or user tips handled elsewhere), message 202 with
            // problemRecord goes to mHandler instead.
            if(btnGetTipsTip != null){
            try{
              if(!VeldetroApplication.getInstance().isbUseNightMode()){
                  btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips);
                }
              else{
                  btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night);
                }
            }
            catch(Exception e1){
              	e1.printStackTrace();
            }
            catch(OutOfMemoryError e1) {
              	e1.printStackTrace();
            }
            btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
            
            btnGetTipsTip.setOnClickListener(
                  new OnClickListener(){
					@Override
					public void onClick(View v) {
						if(!refreshStudyTips(true, true)){
							Message message = new Message();
							message.what = 202;
							message.obj = problemRecord;
					        mHandler.sendMessage(message);
						}
					}
                    });
            }
          
        //提示文字--初始化后隐藏
        examplePattern7TextViewTipsLinearLayout = (LinearLayout)view.findViewById(R.id.ExamplePattern7TextViewTipsLinearLayout);
        
        //句子发音--可能发音的地方是收起的状态
  		examplePattern7TextViewSentenceButtonPlay = (Button)view.findViewById(R.id.ExamplePattern7TextViewSentenceButtonPlay);
  		// Play button: outside the isbPreExampleIsWiki mode, a tap sends 205 while the tips row is
  		// showing (iTextViewStatus 2) and 206 otherwise, each carrying problemRecord.
  		if(examplePattern7TextViewSentenceButtonPlay != null){
  			try{
  			if(!VeldetroApplication.getInstance().isbUseNightMode()){
  				examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
            }
            else{
            	examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
            }
  			}
            catch(Exception e1){
              	e1.printStackTrace();
            }
            catch(OutOfMemoryError e1) {
              	e1.printStackTrace();
            }
  			
  			//句子播放
  			examplePattern7TextViewSentenceButtonPlay.setOnClickListener(
  					new Button.OnClickListener(){
						@Override
						public void onClick(View v) {
							
							if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
								if(iTextViewStatus != 2){
								  Message message = new Message();
							      message.what = 206;
							      message.obj = problemRecord;
								  mHandler.sendMessage(message);
								}
								else{		//正在显示提示时播放提示内容
									Message message = new Message();
							        message.what = 205;
							        message.obj = problemRecord;
								    mHandler.sendMessage(message);
								}		
						    }
						}
  			});
  		}
  		
  		//行最左边的提示词
  		examplePattern7TextViewTipsLabel = (TextView)view.findViewById(R.id.ExamplePattern7TextViewTipsLabel);
  		// Tag-like label at the left of the tips row, 14sp and horizontally centered; displayTips
  		// later writes its one-character text.
  		examplePattern7TextViewTipsLabel.setTextSize(14.0f);	
  		examplePattern7TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
  		try{
          if(!VeldetroApplication.getInstance().isbUseNightMode()){
            examplePattern7TextViewTipsLabel.setTextColor(ConstantsUtil.examplePreWordTextColor());
            examplePattern7TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
        	}
          else{
           	examplePattern7TextViewTipsLabel.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
           	examplePattern7TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
          }      		
  		}
  	    catch(Exception e1){
  	      	e1.printStackTrace();
  	    }
  	    catch(OutOfMemoryError e1) {
  	      	e1.printStackTrace();
  	      	System.gc();
  	    }
  	    
  	    //行右边的提示内容
  		examplePattern7TextViewTipsText = (TextView)view.findViewById(R.id.ExamplePattern7TextViewTipsText);
  		examplePattern7TextViewTipsText.setTextSize(18.0f);
  		//设置颜色
        if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern7TextViewTipsText.setTextColor(ConstantsUtil.exampleWordTextColor());
        }
        else{
        	examplePattern7TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
        }
  		examplePattern7TextViewTipsText.setGravity(Gravity.LEFT|Gravity.CENTER);
  		
        //zhan按钮
        btnZhan = (Button)view.findViewById(R.id.ExampleZhanFunctionButton);
        // Zhan button: a tap sends 203 with problemRecord. In day mode it also switches to the
        // example_zhan_aimi image, which stays until restoreZhanButtonStatus puts the selector
        // back.
        if(btnZhan != null){
            try{
            	if(!VeldetroApplication.getInstance().isbUseNightMode()){
            		btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
                  }
              	else{
              		btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
              	}
            }
            catch(Exception e1){
                e1.printStackTrace();
            }
            catch(OutOfMemoryError e1) {
                e1.printStackTrace();
            }
            btnZhan.setOnClickListener(
                new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
						   v.setBackgroundResource(R.drawable.example_zhan_aimi_function_image);
						}
					    Message message = new Message();
						message.what = 203;
						message.obj = problemRecord;
					    mHandler.sendMessage(message);
					}
				}
                    });
          }
        
        //提示按钮
        linearGetTips = (LinearLayout)view.findViewById(R.id.ExampleGetTipsFunctionButton);
        // Get-tips area: day mode uses a selector background and night mode a fixed image; its
        // click runs the same tips logic as btnGetTipsTip.
        if(linearGetTips != null){
            try{
            	if(!VeldetroApplication.getInstance().isbUseNightMode()){
            		linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
                  }
              	else{
              		linearGetTips.setBackgroundResource(R.drawable.example_gettips_function_image_night);
              	}
            }
            catch(Exception e1){
                e1.printStackTrace();
            }
            catch(OutOfMemoryError e1) {
                e1.printStackTrace();
            }
            linearGetTips.setOnClickListener(
                new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(!refreshStudyTips(true, true)){
						Message message = new Message();
						message.what = 202;
						message.obj = problemRecord;
				        mHandler.sendMessage(message);
					}
				}
                    });
          }
        
        //根据需要隐藏提示
        if(VeldetroApplication.getInstance().bNeedDisplayTips){
            // These visibility rules apply only when bNeedDisplayTips is set. bDisplayUserTips
            // hides the get-tips area and bHiddenZhanButton hides the zhan button; otherwise both
            // keep whatever visibility the layout gave them.
            if(bDisplayUserTips){
            	linearGetTips.setVisibility(View.GONE);
            }
            else{
            	linearGetTips.setVisibility(View.VISIBLE);
            }
            
            if(bHiddenZhanButton){
            	btnZhan.setVisibility(View.GONE);
            }
            else{
            	btnZhan.setVisibility(View.VISIBLE);
            }
        }
        
        //linearGetTips点击事件
        RelativeLayout exampleGetTipsButtonRelativeLayout = (RelativeLayout)findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
        // Touch handling on the surrounding layout. ACTION_DOWN swaps in the pressed image (day
        // mode only). ACTION_UP restores it and runs the same tips step as the buttons, sending
        // 202 when refreshStudyTips returns false. Returning true consumes every event here, so
        // the layout's own click handling is not reached.
        exampleGetTipsButtonRelativeLayout.setOnTouchListener(
				 new OnTouchListener(){
			      @Override
			      public boolean onTouch(View v, MotionEvent event) {
			    	  if(event.getAction() == MotionEvent.ACTION_DOWN){
			    		  if(!VeldetroApplication.getInstance().isbUseNightMode()){
							  if(linearGetTips != null){
								  linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image2);
							  }
		                  }
			    	  }
			    	  else if(event.getAction() == MotionEvent.ACTION_UP){
			    		  if(linearGetTips != null){
			    			  if(!VeldetroApplication.getInstance().isbUseNightMode()){
								  linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
			    			  }
			    			  if(!refreshStudyTips(true, true)){
									Message message = new Message();
									message.what = 202;
									message.obj = problemRecord;
							        mHandler.sendMessage(message);
								}
			    		  }
			    	  }
			    	  return true;
			      }
				 });
        
        //刷新提示
        refreshTipsStatus(false, true, false);	//不播放动画
        
        //刷新四张图片的显示状态
        refreshFourSelectDisplayState();
	}
	
	/**
	 * Marks the image at problemRecord.iAnswer with the "right" background and dims it to alpha
	 * 64, resetting the other three to 255. For example iAnswer 2 gives alphas 255, 255, 64, 255.
	 * An iAnswer outside 0 to 3 matches no case and changes nothing. A null record or unbound view
	 * throws inside the outer try and is only printed.
	 */
	@Override
	public void doright() {
		
	  try{
	     switch(problemRecord.iAnswer){
	         case 0:
		         try{
		             if(!VeldetroApplication.getInstance().isbUseNightMode()){
		  	           imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right);
		               }
		             else{
		               imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
		               }
		         }
		         catch(Exception e1){
		              e1.printStackTrace();
		         }
		         catch(OutOfMemoryError e1) {
		              e1.printStackTrace();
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
			  	           imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right);
			               }
			             else{
			               imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
			               }
			         }
			         catch(Exception e1){
			              e1.printStackTrace();
			         }
			         catch(OutOfMemoryError e1) {
			              e1.printStackTrace();
                          System.gc();
			         }
    		     imageView1.setAlpha(255);
			     imageView2.setAlpha(64);
			     imageView3.setAlpha(255);
			     imageView4.setAlpha(255);
			     break;
			 case 2:
			     try{
				     if(!VeldetroApplication.getInstance().isbUseNightMode()){
				  	  imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right);
				         }
				     else{
				      imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
				          }
				     }
				     catch(Exception e1){
				         e1.printStackTrace();
				     }
				     catch(OutOfMemoryError e1) {
				          e1.printStackTrace();
				          System.gc();
				     }
				     imageView1.setAlpha(255);
				     imageView2.setAlpha(255);
				     imageView3.setAlpha(64);
				     imageView4.setAlpha(255);
				     break;
			  case 3:
			      try{
				     if(!VeldetroApplication.getInstance().isbUseNightMode()){
				  	    imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right);
				         }
				     else{
				        imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
				         }
				      }
				      catch(Exception e1){
				            e1.printStackTrace();
				      }
				      catch(OutOfMemoryError e1) {
				            e1.printStackTrace();
				            System.gc();
				      }
				      imageView1.setAlpha(255);
				      imageView2.setAlpha(255);
				      imageView3.setAlpha(255);
				      imageView4.setAlpha(64);
				      break;
			   }
		  }
	      catch(Exception e1){
	        e1.printStackTrace();
	      }
	      catch(OutOfMemoryError e1) {
	        e1.printStackTrace();
	      }
	
	}
	/**
	 * Same layout as doright, but keyed on iSelect and using the "error" background. Only the
	 * tapped image changes background here; the correct image is left as it was.
	 */
	@Override
	public void doerror() {
		
	  
	  try{
	    switch(iSelect){
		 case 0:
		    try{
		       if(!VeldetroApplication.getInstance().isbUseNightMode()){
			       imageView1.setBackgroundResource(R.drawable.example_mini_image_background_error);
			   }
		       else{
		    	   imageView1.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
		       }
		    }
		    catch(Exception e1){
		         e1.printStackTrace();
		    }
		    catch(OutOfMemoryError e1) {
		         e1.printStackTrace();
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
			        }
			    else{
			    	imageView2.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
			    }
		     }
	         catch(Exception e1){
	              e1.printStackTrace();
	         }
	         catch(OutOfMemoryError e1) {
	              e1.printStackTrace();
                  System.gc();
	         }
		     imageView1.setAlpha(255);
		     imageView2.setAlpha(64);
			 imageView3.setAlpha(255);
			 imageView4.setAlpha(255);
			 break;
		case 2:
		     try{
			    if(!VeldetroApplication.getInstance().isbUseNightMode()){
				    imageView3.setBackgroundResource(R.drawable.example_mini_image_background_error);
			        }
			        else{
			    	imageView3.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
			    }
		     }
	              catch(Exception e1){
	              e1.printStackTrace();
	         }
	         catch(OutOfMemoryError e1) {
	              e1.printStackTrace();
	              System.gc();
	         }
		     imageView1.setAlpha(255);
		     imageView2.setAlpha(255);
			 imageView3.setAlpha(64);
			 imageView4.setAlpha(255);
			 break;
		 case 3:
		     try{
			    if(!VeldetroApplication.getInstance().isbUseNightMode()){
			         imageView4.setBackgroundResource(R.drawable.example_mini_image_background_error);
			        }
            		    else{
			    	imageView4.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
			    }
			}
	              catch(Exception e1){
	              e1.printStackTrace();
	         }
	         catch(OutOfMemoryError e1) {
	              e1.printStackTrace();
	              System.gc();
	         }
			 imageView1.setAlpha(255);
			 imageView2.setAlpha(255);
			 imageView3.setAlpha(255);
			 imageView4.setAlpha(64);
			 break;
	    }
	  }
	  catch(Exception e1){
	         e1.printStackTrace();
	  }
	  catch(OutOfMemoryError e1) {
	         e1.printStackTrace();
	  }
	
	}
	
	@Override
	public void refreshFourSelectDisplayState(){
	}
	
	//刷新提示状态
	public void refreshTipsStatus(boolean bAnim, boolean BottomIn, boolean bSeeTips){
	  // Redraws the tips row for the current tips count; nothing happens in the
	  // isbPreExampleIsWiki mode. When bSeeTips is true, the view is also recorded through
	  // ExamPatternManager.doExampleSeeTips before anything is redrawn.
	  if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
		int iTipsCount = problemRecord.getiTipsCount();
		int iMaxTipsCount = problemRecord.getiMaxTipsCount();
		
		//查看提示
		if(bSeeTips){
		    ExamPatternManager.getInstance().doExampleSeeTips();
		}
			
		// At the maximum count the tip button is hidden. If the record has an English meaning, the
		// sentence slides out (up when BottomIn, down otherwise, and only when both bAnim and
		// bSeeTips are set) and displayTips shows the meaning with status 2. With no meaning, the
		// sentence stays visible with status 4, and a maximum of 0 sends 208.
		if(iTipsCount == iMaxTipsCount){
			
			//提示按钮
		    if(btnGetTipsTip != null){
		     	 btnGetTipsTip.setVisibility(View.GONE);
		    }
			
			String strText = problemRecord.getExampleRecord().getStrMeanEn();
			if(!TextUtils.isEmpty(strText)){
				//隐藏例句
				if(bAnim && bSeeTips){
					if(BottomIn){
			  	         examplePattern7TextView.startAnimation(anmiTopOut);
			  	         examplePattern7TextView.setVisibility(View.GONE);
					}
					else{
				         examplePattern7TextView.startAnimation(anmiBottomOut);
				         examplePattern7TextView.setVisibility(View.GONE);
					}
				}
				
				iTextViewStatus = 2;
				displayTips(iTextViewStatus, strText, bAnim, BottomIn);
			}
			else{
				iTextViewStatus = 4;
				
				//例句显示
				examplePattern7TextView.setVisibility(View.VISIBLE);
				
			    if(iMaxTipsCount == 0){
				   Message message = new Message();
				   message.what = 208;
					   message.obj = problemRecord;
					   mHandler.sendMessage(message);
					}
				}
		}
		else{
			// Below the maximum, the button shows how many tips remain, e.g. max 2 and count 0
			// gives "2". It is hidden once isbUseAllTipSFinish reports true.
			String strText = String.format("%d", iMaxTipsCount - iTipsCount);
			if(btnGetTipsTip != null){
			    btnGetTipsTip.setText(strText);
			    if(!problemRecord.isbUseAllTipSFinish()){
				    btnGetTipsTip.setVisibility(View.VISIBLE);
			    }
			    else{
			  	    btnGetTipsTip.setVisibility(View.GONE);
			    }
			}
			
			// Only count 0 has a case. It hides the tips row, brings the sentence back (with a
			// direction-matched animation when bAnim and bSeeTips), sets status 4 and sends 208.
			// Counts between 1 and max-1 update the button text and leave the views as they were.
			switch(iTipsCount){
			 case 0:
				//底部界面隐藏
				if(bAnim && bSeeTips){
				if(BottomIn){	
				  examplePattern7TextViewTipsLinearLayout.startAnimation(anmiTopOut);
				  examplePattern7TextViewTipsLinearLayout.setVisibility(View.GONE);
				}
				else{
				  examplePattern7TextViewTipsLinearLayout.startAnimation(anmiBottomOut);
				  examplePattern7TextViewTipsLinearLayout.setVisibility(View.GONE);
				}
			  }
				
			  iTextViewStatus = 4;
			  //例句从收起状态显示
			  if(bAnim && bSeeTips){
				  if(BottomIn){
				      examplePattern7TextView.startAnimation(anmiBottomIn);
				  }
				  else{
				      examplePattern7TextView.startAnimation(anmiTopIn);
				  }
			  }
				if(examplePattern7TextView != null){
					examplePattern7TextView.setVisibility(View.VISIBLE);
				}
				
				Message message = new Message();
			    message.what = 208;
				message.obj = problemRecord;
				mHandler.sendMessage(message);
				break;
			}
		}
	 }
  }
	
	//显示提示
	public void displayTips(int iTipsStatus, String strText, boolean bAnim, boolean BottomIn){
		
	  // Only status 2 is drawn. The sentence is hidden, the label gets its tag text, and the text
	  // view shows "word = meaning" with the word enlarged 1.3 times and colored at its first
	  // match. For "apple = a round fruit" the word spans 0..5. Other status values change
	  // nothing.
	  if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
		  switch(iTipsStatus){
	
		    case 2:		
			 //例句显示与否
		  	 if(examplePattern7TextView != null){
		  	     examplePattern7TextView.setVisibility(View.GONE);
		  	 }
		  	 //英文
			 if(examplePattern7TextViewTipsLabel != null){
			     	 examplePattern7TextViewTipsLabel.setText("英");
			     }
			     if(examplePattern7TextViewTipsText != null){
			    	//例词
	     		   String strWord = problemRecord.getExampleRecord().getStrWord();
	     		
				   String strDisplay = strWord + " = " + strText;					
				   SpannableString msp = new SpannableString(strDisplay); 
				   //检查字符串是否存在
				   boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
				   if(bParseSuccess){
					   int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
					   if(iBeginPos >= 0			
		             		&& iBeginPos < strDisplay.length()
		             		){
					
		 				     msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos + strWord.length(),
							   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    	
		 				     msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
								iBeginPos, iBeginPos + strWord.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    
					    }
				   }
		     
					 examplePattern7TextViewTipsText.setText(msp);
					 examplePattern7TextViewTipsText.setTextSize(18.0f);
					 
					 //直接点击触发
					 examplePattern7TextViewTipsText.setOnClickListener(					
						  new OnClickListener(){
							@Override
							public void onClick(View v) {
								if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
								    //发送播放消息
								    Message message = new Message();
								    message.what = 205;
									message.obj = problemRecord;
									mHandler.sendMessage(message);
								}
							}
					  });
					 
					 // With bAnim set, 205 is also sent right away, so a tip revealed by the user
					 // is played without an extra tap; the non-animated first draw from
					 // setLayoutView does not trigger it.
					 if(bAnim){
						 if(VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						     return;
						 }
					     //发送播放消息
					     Message message = new Message();
					     message.what = 205;
						 message.obj = problemRecord;
						 mHandler.sendMessage(message);
					 }
				 }
			 
			     // The tips row is made visible before its animation starts, and the slide-in
			     // direction follows BottomIn, with a null check on each animation.
			     if(examplePattern7TextViewTipsLinearLayout != null){
			     		 examplePattern7TextViewTipsLinearLayout.setVisibility(View.VISIBLE);
			     		 if(bAnim){
			     			 if(BottomIn){
			     				if(anmiBottomIn != null){
			     			   	    examplePattern7TextViewTipsLinearLayout.startAnimation(anmiBottomIn);
			     				}
			     			 }
			     			 else{
			     				if(anmiTopIn != null){
		     			             examplePattern7TextViewTipsLinearLayout.startAnimation(anmiTopIn);
			     				}
			     			 }
			     			}
			     	   	 }
			
					break;	
				}
	  }
	}

	//刷新提示过程
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick){
		
		// Steps the tips count and redraws; the return value tells the caller whether the step
		// took effect. The isbPreExampleIsWiki mode returns true right away. bNeedDisplayTips
		// together with bDisplayUserTips returns false with no change.
		if(VeldetroApplication.getInstance().isbPreExampleIsWiki()){
			return true;		//返回true便可画面消失
		}
		else{
		  if(VeldetroApplication.getInstance().bNeedDisplayTips && bDisplayUserTips){
		    //不处理
			return false;
		  }
		  else{
		    if(problemRecord != null){
		 	  // Below the maximum, bBottomIn adds one and the other direction subtracts one,
		 	  // returning false instead of going below 0. At the maximum, bBottomIn wraps to 0 and
		 	  // the other direction steps down, floored at 0. With max 2, repeated bottom-in taps
		 	  // give 0→1→2→0, showing the count text, then the meaning, then the sentence again.
		 	  if(problemRecord.getiTipsCount() < problemRecord.getiMaxTipsCount()){
				 if(bBottomIn){
					 problemRecord.setiTipsCount(problemRecord.getiTipsCount() + 1);
				 }
				 else{
					 int iNextTipsCount = problemRecord.getiTipsCount() - 1;
					 if(iNextTipsCount < 0){
						 return false;		//无提示
					 }
					 else{
					   problemRecord.setiTipsCount(iNextTipsCount);
					 }
				 }
				 refreshTipsStatus(true, bBottomIn, true);
		
			 }
		  	 else if(problemRecord.getiTipsCount() == problemRecord.getiMaxTipsCount()){
				 //底部滑出
				 if(!bBottomIn){
					 int iNextTipsCount = problemRecord.getiTipsCount() - 1;
					 if(iNextTipsCount < 0){
						 iNextTipsCount = 0;
					 }
					 problemRecord.setiTipsCount(iNextTipsCount);
					 refreshTipsStatus(true, bBottomIn, true);
				 }
				 else{
				     //提示次数归0
				     problemRecord.setiTipsCount(0);
				     refreshTipsStatus(true, bBottomIn, true);
				 }
			 }
		    }
			
			// A record with no tips at all returns false so the caller can fall back to message
			// 202. bClick additionally sends 221 after any step, whatever is returned.
			boolean bResult = true;
			//如果没有任何提示词，这次滑回
			if(problemRecord.getiMaxTipsCount() == 0){
				bResult = false;	//不显示滑动
			}
			
			if(bClick){
			    Message message = new Message();
			    message.what = 221;
				mHandler.sendMessage(message);
			}
			return bResult;
		   }
		}
    }
	
	/**
	 * Sets the animated speaker background and starts it. Any earlier AnimationDrawable is stopped
	 * and released first. The new one is stopped before start because AnimationDrawable.start does
	 * nothing on a running animation, so this restarts it from its first frame. A background that
	 * is not an AnimationDrawable makes the cast throw, and the exception is only printed.
	 */
	@Override
	public void playAnmi() {
	  try{
	     if(examplePattern7TextViewSentenceButtonPlay != null){
			try{
	            if(!VeldetroApplication.getInstance().isbUseNightMode()){
	          	    examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
	            }
	            else{
	        	    examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_night);
	            }
			}
	        catch(Exception e1){
	            e1.printStackTrace();
	        }
	        catch(OutOfMemoryError e1) {
	            e1.printStackTrace();
	        }
	        //开启动画
	        if(animationDrawable != null){
	        	animationDrawable.stop();
	        	animationDrawable = null;
	        }
	        animationDrawable = (AnimationDrawable)examplePattern7TextViewSentenceButtonPlay.getBackground();
            if(animationDrawable != null){
	            animationDrawable.stop();
				animationDrawable.start();
	        }
	     }
	    }
	    catch(Exception e1){
		  e1.printStackTrace();		
		}
		catch(OutOfMemoryError e1) {
			e1.printStackTrace();
			System.gc();
		}
  
		
	}
	/**
	 * Only when an animation was started does this stop it and put back the still speaker icon for
	 * the current mode; the field stays set, so a repeat call resets the icon again.
	 */
	@Override
	public void stopPlayAnim() {
		
	  try{
		if(animationDrawable != null){
			animationDrawable.stop();
			
	       try{
	        if(!VeldetroApplication.getInstance().isbUseNightMode()){
	            examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
	        }
	        else{
	    	    examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
	        }
	        }
	        catch(Exception e1){
	           e1.printStackTrace();
	       }
	       catch(OutOfMemoryError e1) {
	           e1.printStackTrace();
	       }
	     }
	   }
	   catch(Exception e1){
		   e1.printStackTrace();	
	   }
	   catch(OutOfMemoryError e1) {
	       e1.printStackTrace();
	       System.gc();
	   }
	}
	
	/**
	 * Stops any running animation and shows the speak4 icon; this icon is set in both day and
	 * night mode.
	 */
	@Override
	public void canPlayNotify() {
		
		try{
		          //停止播放动画
			if(animationDrawable != null){
		           animationDrawable.stop();
		    }

		     //背景改变
		     examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4);
		}
		catch(Exception e1){
			   e1.printStackTrace();	
		}
		catch(OutOfMemoryError e1) {
				   e1.printStackTrace();
				   System.gc();
		}
	}
	
	/**
	 * Restores the selector background that the zhan button's own click replaced in day mode.
	 */
	@Override
	public void restoreZhanButtonStatus() {
	  
	  try{	
	   if(btnZhan != null){
	     if(!VeldetroApplication.getInstance().isbUseNightMode())
         btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
	     else
         btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
	    }
	  }
	  catch(Exception e1){
		  e1.printStackTrace();
	  }
	  catch(OutOfMemoryError e1) {
		  e1.printStackTrace();
		  System.gc();
	  }
	}
	/**
	 * Reloads one image view from strBmpPath. The image view is picked by testing the path for
	 * each answer-list entry in order 0 to 3, and the first entry the path contains wins, so a
	 * path that contains two entries only refreshes the lower index. The given path itself is
	 * loaded after replaceFileFix, so any directory prefix added for the download is kept.
	 */
	@Override
	public void restoreBmpDisplay(String strBmpPath) {
	  try{	
	   if(problemRecord != null 
			&& problemRecord != null 				
			&& problemRecord.getStrSelectAnswerList().size() > 0){
		
	    String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
	   	
		if(strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(0))){
			 String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
			 ConstantsUtil.setImageViewBigImage(imageView1, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
	    }
		else if(problemRecord.getStrSelectAnswerList().size() > 1 && strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(1))){
			 String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
			 ConstantsUtil.setImageViewBigImage(imageView2, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
		}
	    else if(problemRecord.getStrSelectAnswerList().size() > 2 && strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(2))){
	    	String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
	    	ConstantsUtil.setImageViewBigImage(imageView3, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
	     }
		else if(problemRecord.getStrSelectAnswerList().size() > 3 && strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(3))){
			String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
			ConstantsUtil.setImageViewBigImage(imageView4, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
		}
      }
	  }
	  catch(Exception e1){
		  e1.printStackTrace();
	  }
	  catch(OutOfMemoryError e1) {
		  e1.printStackTrace();
		  System.gc();
      }
	}
	
	//显示例句+哪个单词需要画下划线
	@Override
	public void modifyWordUnderStates(String strText, boolean bDisplayUnderLine) {
		// Rebuilds the sentence spans exactly as setLayoutView does: side words get click spans,
		// and the target word is enlarged and colored by etyma and night mode. The rebuilt text
		// then replaces whatever the sentence view showed. Unlike setLayoutView, it also checks
		// that the example record is not null before reading it.
		if(examplePattern7TextView != null){
			
			if(problemRecord != null){
				if(problemRecord.getExampleRecord() != null
						){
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
					
					//背景色
					msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(), 
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);   
					
					try{
						
						if(problemRecord.getWordMeanRecordList() != null){
							//例句中的例词
							int iBeginPrePos = 0;
							for(WordMeanRecord wordMean : problemRecord.getWordMeanRecordList()){
								String strWordMean = wordMean.getStrWordInSentence();
								if(!TextUtils.isEmpty(strWordMean) 
										&& !strWordMean.toLowerCase().equals(strWord.toLowerCase())
										&& !strWordMean.toLowerCase().contains(strWord.toLowerCase())
										){		//上一级表中已经显示，这个就不会显示
									//检查字符串是否存在
									boolean bParseSuccess = strSentence.toLowerCase().contains(strWordMean.toLowerCase());
									if(bParseSuccess){
										int iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase(), iBeginPrePos);
										if(iBeginPos >= 0			
											                && iBeginPos < strSentence.length()
											                ){
												
											NoLineClickSpan clickSpan = new NoLineClickSpan(strWordMean);
											clickSpan.setmHandler(mHandler);
											clickSpan.setbDisplayUnderLine(false);
											            
											iBeginPrePos = 0;
											msp.setSpan(clickSpan, iBeginPos, iBeginPos + strWordMean.length(),
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
										}
									}
								}
							}
						}
					}
					catch(Exception e1){
						e1.printStackTrace();
					}
					//检查字符串是否存在
					boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
					if(bParseSuccess){
						int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
						if(iBeginPos >= 0			
							&& iBeginPos < strSentence.length()
							){
							
							msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos + strWord.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
							if(!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrWordEtyma())){
			        	        if(!VeldetroApplication.getInstance().isbUseNightMode()){
			        	            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.eythmColor()),
			        						iBeginPos, iBeginPos + strWord.length(),
			        						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			        	        }
			        	        else{
			        	        	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()),
		        	        					iBeginPos, iBeginPos + strWord.length(),
		        	        					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			        	        }
							}
							else{
			        	        if(!VeldetroApplication.getInstance().isbUseNightMode()){
			        	            msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()),
			        						iBeginPos, iBeginPos + strWord.length(),
			        						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			        	        }
			        	        else{
			        	        	msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()),
		        	        					iBeginPos, iBeginPos + strWord.length(),
		        	        					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			        	        }
							}
						}
					}
					
					
					examplePattern7TextView.setMovementMethod(LinkMovementMethod.getInstance());
					examplePattern7TextView.setText(msp);    				
				}
			}
		}
	}
	
}
