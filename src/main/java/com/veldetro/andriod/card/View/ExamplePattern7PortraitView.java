/*
 * Drives a portrait quiz card that shows an example sentence with its target word highlighted and
 * four answer images, and reports each tap on an image through mHandler as right (what=200) or
 * wrong (what=201). setLayoutView has to run first, because it looks up and styles every view,
 * builds handler1 and renders the sentence and the images. A tip counter kept on problemRecord
 * decides whether the sentence or a "word = meaning" line is visible: refreshStudyTips changes the
 * counter, refreshTipsStatus reads it and updates the visible views, and displayTips fills in the
 * meaning line. iSelect, iTextViewStatus and animationDrawable carry state between the listeners
 * and the doright, doerror and play-animation methods, which assume the view fields are already
 * set.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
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

/**
 * setLayoutView fills every view field. doright, doerror, the tip methods and the play-animation
 * methods read those fields without setting them, so they depend on setLayoutView having run on
 * the current layout.
 */
public class ExamplePattern7PortraitView extends ExamplePatternView{
	/**
	 * A click posts what=203 with problemRecord and, in day mode, puts in a pressed image that
	 * restoreZhanButtonStatus later replaces.
	 */
	public Button btnZhan = null;
	/**
	 * Its text is the number of tips left. It is hidden when the count reaches the maximum or when
	 * the record reports that all tips are used.
	 */
	public Button btnGetTipsTip = null;
	
	/**
	 * Stored by every constructor. It is read only to check network status before a restore
	 * download starts.
	 */
	public Context contextView = null;
	/**
	 * The play button's background while the play animation runs. playAnmi replaces it, and
	 * stopPlayAnim and canPlayNotify stop it; only playAnmi clears it.
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * Built in setLayoutView and given to all four image views. Its message 341 is where a tap is
	 * judged right or wrong.
	 */
	private Handler handler1 = null;
	
	public TextView examplePattern7TextView = null;

	public MyExampleImageView imageView1 = null;
	public MyExampleImageView imageView2 = null;
	public MyExampleImageView imageView3 = null;
	public MyExampleImageView imageView4 = null;

	/**
	 * Index of the image last reported through handler1. doerror marks the image at this index, so
	 * it has to be set before doerror runs.
	 */
	public int iSelect = 0;
	
	private RelativeLayout exampleGetTipsButtonRelativeLayout = null;
	public LinearLayout linearGetTips = null; 
	
	public LinearLayout examplePattern7TextViewTipsLinearLayout = null;
	public Button examplePattern7TextViewSentenceButtonPlay = null;
	public RelativeLayout examplePattern7TextViewSentenceButtonPlayRelativeLayout = null;
	public TextView examplePattern7TextViewTipsLabel = null;
	public TextView examplePattern7TextViewTipsText = null;
	
	public int iBeginSentencePlayPrePos = -1;
	/**
	 * 2 while the meaning line replaces the sentence, 4 while the sentence is shown. The play
	 * controls post what=205 when it is 2 and what=206 for any other value.
	 */
	public int iTextViewStatus = 4;

	/**
	 * All three constructors only store the context. No view is looked up until setLayoutView is
	 * called.
	 */
	public ExamplePattern7PortraitView(Context context) {
		super(context);
		
		contextView = context;
	}

	public ExamplePattern7PortraitView(Context context,AttributeSet attrs) {
		super(context,attrs);
		
		contextView = context;
	}
	
	public ExamplePattern7PortraitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		contextView = context;
	}
	
	/**
	 * Looks up and styles each child of view, attaches listeners, renders the sentence and loads
	 * the answer images. Most lookups are null-checked, but the two tip text views are used
	 * directly, so the layout has to contain them.
	 */
	@Override
	@SuppressLint("HandlerLeak") 
	public void setLayoutView(View view)
	{
		// Day mode uses a drawable and night mode a plain color resource. An OutOfMemoryError
		// while the background is set is caught, so the rest of setup still runs.
		try
		{
			//单题
			if(VeldetroApplication.getInstance().isbUseNightMode() == false)
				view.setBackgroundResource(R.drawable.example_background);
			else
				view.setBackgroundResource(R.color.night_background);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		// A Handler built with no Looper argument binds to the calling thread's looper, so
		// handleMessage runs on the thread that called setLayoutView.
		handler1 = new Handler()
		{
			@SuppressLint("HandlerLeak") 
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				
				switch(msg.what)
				{
					case 341:
					{
						// In wiki-preview mode a tap is ignored, and neither what=200 nor what=201
						// is posted.
						if(VeldetroApplication.getInstance().isbPreExampleIsWiki() == false)
						{
							// msg.obj is cast to Integer. A null value skips the check. Otherwise
							// the value is used as an index into the answer list, the same 0 to 3
							// values the image views get through setiImageTag.
							Integer intImageTag = (Integer)msg.obj;
							if(intImageTag != null)
							{
								iSelect = intImageTag;
								
								//选对了
								if(problemRecord != null && problemRecord.iAnswer == iSelect)
								{
									Message messageLogin = new Message();
									messageLogin.what = 200;
									mHandler.sendMessage(messageLogin);
								}
								else//选错了
								{
									try
									{
										// The error topic id is set to -1 before the lookup by the
										// chosen answer's name. If get or the lookup throws, the
										// id stays -1, the exception is printed, and what=201 is
										// still posted after the catch.
										problemRecord.setiSelectErrorTopicId(-1);
	
										String strSelectName = problemRecord.getStrSelectAnswerList().get(iSelect);
										problemRecord.getErrorWordVsTopicId(strSelectName);
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
									
									Message messageLogin = new Message();
									messageLogin.what = 201;
									mHandler.sendMessage(messageLogin);
								}
							}
						}
					}
						break;
					default:break;
				}
			}
		};
		
		// The sentence is rebuilt as a SpannableString. Helper words become clickable, and the
		// first occurrence of the target word is enlarged and colored.
		examplePattern7TextView = (TextView)view.findViewById(R.id.ExamplePattern7TextView);
		if(examplePattern7TextView != null)
		{
			examplePattern7TextView.setTextSize(20.0F);
			examplePattern7TextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			if(VeldetroApplication.getInstance().isbUseNightMode() == false)
				examplePattern7TextView.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
			else
				examplePattern7TextView.setTextColor(ConstantsUtil.nightDefaultTextColor());
			
			if(problemRecord != null)
			{
				// Set back to 4 because the sentence, not the meaning, is what this method shows.
				iTextViewStatus = 4;
				
				String strSay = problemRecord.getExampleRecord().getStrSentence();
				// The target word is word_variants when it is not empty, otherwise the base word,
				// otherwise "". With "", no click spans are added, because every word contains "",
				// and the size and color spans cover zero characters at position 0.
				String strWord = problemRecord.getExampleRecord().getWord_variants();
				if(TextUtils.isEmpty(strWord) == true)
				{
					strWord = problemRecord.getExampleRecord().getStrWord();
					if(TextUtils.isEmpty(strWord) == true)
						strWord = "";
				}

				//句子变色
				String strDisplay = strSay;
				SpannableString msp = new SpannableString(strDisplay);

				try
				{
					if(problemRecord.getWordMeanRecordList() != null)
					{
						// Each search starts where the previous match ended, so repeated words
						// land on later occurrences. For example, records "the" and "the" in "the
						// cat saw the dog" go to 0 and then to 12, since the second search starts
						// at 3.
						int iBeginPrePos = 0;
						for(WordMeanRecord record:problemRecord.getWordMeanRecordList())
						{
							String strWordMean = record.getStrWordInSentence();
							if(TextUtils.isEmpty(strWordMean) == false)
							{
								// Helper words that equal or contain the target word are skipped.
								// The target therefore keeps only the size and color spans added
								// below, with no click span on it.
								if(strWordMean.toLowerCase().equals(strWord.toLowerCase()) == false && strWordMean.toLowerCase().contains(strWord.toLowerCase()) == false)
								{
									if(strSay.toLowerCase().contains(strWordMean.toLowerCase()))
									{
										int iBeginPos = strSay.toLowerCase().indexOf(strWordMean.toLowerCase(),iBeginPrePos);
										// When nothing is found after the previous match, the
										// search falls back to the first occurrence, so a word is
										// still linked after an earlier record has passed it.
										if(iBeginPos < 0)
											iBeginPos = strSay.toLowerCase().indexOf(strWordMean.toLowerCase());
										if(iBeginPos >= 0 && iBeginPos < strSay.length())
										{
											// Each span is given mHandler and set not to draw an
											// underline. iBeginPrePos moves past this match before
											// the span is placed.
											NoLineClickSpan clickSpan = new NoLineClickSpan(strWordMean);
											clickSpan.setmHandler(mHandler);
											clickSpan.setbDisplayUnderLine(false);
											iBeginPrePos = iBeginPos + strWordMean.length();
											// Matching is done on lowercased copies, and the
											// indices found there are applied to the original
											// sentence in msp.
											msp.setSpan(clickSpan, iBeginPos, iBeginPos + strWordMean.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
										}
									}
								}
							}
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				//统一加
				if(strDisplay.toLowerCase().contains(strWord.toLowerCase()) == true)
				{
					int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
					if(iBeginPos >= 0 && iBeginPos < strSay.length())
					{
						RelativeSizeSpan span = new RelativeSizeSpan((float)1.3);
						msp.setSpan(span,iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

						// A non-empty etyma gives the etyma color and an empty one gives the
						// highlight color. Night mode uses the same night color in both cases.
						if(TextUtils.isEmpty(problemRecord.getExampleRecord().getStrWordEtyma()) == false)
						{
							if(VeldetroApplication.getInstance().isbUseNightMode() == false)
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.eythmColor()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							else
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						else
						{
							if(VeldetroApplication.getInstance().isbUseNightMode() == false)
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							else
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()), iBeginPos, strWord.length() + iBeginPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}

				// LinkMovementMethod lets the click spans receive taps. Without it the spans are
				// drawn but never see a tap.
				examplePattern7TextView.setMovementMethod(LinkMovementMethod.getInstance());
				
				examplePattern7TextView.setText(msp);
			}
		}

		// The absolute prefix is used to load each image. strSDPath is the relative form passed to
		// FileUtil.isExist for the existence check.
		String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";
		// Shared by all four image blocks, but a block only reads it after setting
		// bNeedAddMultiLayer itself, so a value left over from an earlier block is never used.
		String strPathMultiLayer = "";
		
		//图片1
		imageView1 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern7ImageView1);
		// Each of the four image blocks follows the same steps with tag and list index 0 to 3. It
		// styles the view, registers handler1 and mHandler, and then loads the answer image for
		// that index when the list is long enough.
		if(imageView1 != null)
		{
			try
			{
				if(VeldetroApplication.getInstance().isbUseNightMode() == false)
					imageView1.setBackgroundResource(R.drawable.example_mini_image_background);
				else
					imageView1.setBackgroundResource(R.drawable.example_mini_image_background_night);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}
			// 255 is fully opaque. doright and doerror later dim one image to 64 and set the other
			// three back to 255.
			imageView1.setAlpha(255);
			imageView1.setiImageTag(0);		//图片1
			imageView1.init();
			imageView1.setHandler(handler1);
			imageView1.setHandler2(mHandler);
			
			if(problemRecord != null)
			{
				// The image is loaded only when the answer list has an entry at index 0. Otherwise
				// the view shows only its background.
				if(problemRecord.getStrSelectAnswerList().size() > 0)
				{
					if(problemRecord != null)
					{
						String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(0));
						
						//检查是否在子目录
						boolean bNeedAddMultiLayer = false;
						// When the file is not found under the folder and its path splits on "/"
						// into fewer than 6 parts, the subdirectory from getStrPathFromFileName is
						// put in front. For example, "a/b" splits into 2 parts and gets the
						// prefix.
						if(fileUtils.isExist(strSDPath+strImagePath) == false)
						{
							String[] sArray = strImagePath.split("/");
							if(sArray.length < 6)
							{
								//子目录
								bNeedAddMultiLayer = true;
						
								strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath); 
								strImagePath = strPathMultiLayer + strImagePath;
							}
						}
						
						// The helper puts the image into the view, scaled with the screen size.
						// When it returns true, a restore download is tried below.
						boolean bNotJpgFile = ConstantsUtil.setImageViewBigImageInPortrait(imageView1, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
						if(bNotJpgFile)
						{
							int status = InternetStatusControl.status(contextView);
							// Only status 1 from InternetStatusControl starts a download. With any
							// other status the view keeps whatever the helper left in it.
							if(status == 1)
							{
								// The download uses the raw list entry, not the replaceFileFix
								// result, with the same subdirectory prefix when one was added
								// above.
								String strRestorePath = problemRecord.getStrSelectAnswerList().get(0);
								if(bNeedAddMultiLayer == true)
									strRestorePath = strPathMultiLayer + strRestorePath;
								RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(strRestorePath,VeldetroApplication.getInstance().getStrResServer(),mHandler);
								// Thread.MIN_PRIORITY is 1, so the thread runs at priority 3,
								// below the normal priority of 5.
								dt.setPriority(Thread.MIN_PRIORITY + 2);
								dt.start();
					        }
						}
					}
				}
			}
		}
		
		//图片2
		imageView2 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern7ImageView2);
		// Same steps as the first image, with tag 1 and list index 1, loaded only when the list
		// has at least 2 entries.
		if(imageView2 != null)
		{
			try
			{
				if(VeldetroApplication.getInstance().isbUseNightMode() == false)
					imageView2.setBackgroundResource(R.drawable.example_mini_image_background);
				else
					imageView2.setBackgroundResource(R.drawable.example_mini_image_background_night);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}
			imageView2.setAlpha(255);
			imageView2.setiImageTag(1);		//图片2
			imageView2.init();
			imageView2.setHandler(handler1);
			imageView2.setHandler2(mHandler);
			
			if(problemRecord != null)
			{
				if(problemRecord != null)
				{
					if(problemRecord.getStrSelectAnswerList().size() > 1)
					{
						String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(1));
	
						//检查是否在子目录
						boolean bNeedAddMultiLayer = false;
						if(fileUtils.isExist(strSDPath+strImagePath) == false)
						{
							String[] sArray = strImagePath.split("/");
							if(sArray.length < 6)
							{
								//子目录
								bNeedAddMultiLayer = true;
						
								strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath); 
								strImagePath = strPathMultiLayer + strImagePath;
							}
						}
						
						boolean bNotJpgFile = ConstantsUtil.setImageViewBigImageInPortrait(imageView2, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
						if(bNotJpgFile)
						{
							int status = InternetStatusControl.status(contextView);
							if(status == 1)
							{
								String strRestorePath = problemRecord.getStrSelectAnswerList().get(1);
								if(bNeedAddMultiLayer == true)
									strRestorePath = strPathMultiLayer + strRestorePath;
								RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(strRestorePath,VeldetroApplication.getInstance().getStrResServer(),mHandler);
								dt.setPriority(Thread.MIN_PRIORITY + 2);
								dt.start();
					        }
						}
					}
				}
			}
		}
		
		//图片3
		imageView3 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern7ImageView3);
		// Same steps as the first image, with tag 2 and list index 2, loaded only when the list
		// has at least 3 entries.
		if(imageView3 != null)
		{
			try
			{
				if(VeldetroApplication.getInstance().isbUseNightMode() == false)
					imageView3.setBackgroundResource(R.drawable.example_mini_image_background);
				else
					imageView3.setBackgroundResource(R.drawable.example_mini_image_background_night);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}
			imageView3.setAlpha(255);
			imageView3.setiImageTag(2);		//图片3
			imageView3.init();
			imageView3.setHandler(handler1);
			imageView3.setHandler2(mHandler);
			
			if(problemRecord != null)
			{
				if(problemRecord != null)
				{
					if(problemRecord.getStrSelectAnswerList().size() > 2)
					{
						String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(2));
	
						//检查是否在子目录
						boolean bNeedAddMultiLayer = false;
						if(fileUtils.isExist(strSDPath+strImagePath) == false)
						{
							String[] sArray = strImagePath.split("/");
							if(sArray.length < 6)
							{
								//子目录
								bNeedAddMultiLayer = true;
						
								strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath); 
								strImagePath = strPathMultiLayer + strImagePath;
							}
						}
						
						boolean bNotJpgFile = ConstantsUtil.setImageViewBigImageInPortrait(imageView3, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
						if(bNotJpgFile)
						{
							int status = InternetStatusControl.status(contextView);
							if(status == 1)
							{
								String strRestorePath = problemRecord.getStrSelectAnswerList().get(2);
								if(bNeedAddMultiLayer == true)
									strRestorePath = strPathMultiLayer + strRestorePath;
								RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(strRestorePath,VeldetroApplication.getInstance().getStrResServer(),mHandler);
								dt.setPriority(Thread.MIN_PRIORITY + 2);
								dt.start();
					        }
						}
					}
				}
			}
		}
		
		//图片4
		imageView4 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern7ImageView4);
		// Same steps as the first image, with tag 3 and list index 3, loaded only when the list
		// has at least 4 entries.
		if(imageView4 != null)
		{
			try
			{
				if(VeldetroApplication.getInstance().isbUseNightMode() == false)
					imageView4.setBackgroundResource(R.drawable.example_mini_image_background);
				else
					imageView4.setBackgroundResource(R.drawable.example_mini_image_background_night);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}
			imageView4.setAlpha(255);
			imageView4.setiImageTag(3);		//图片4
			imageView4.init();
			imageView4.setHandler(handler1);
			imageView4.setHandler2(mHandler);
			
			if(problemRecord != null)
			{
				if(problemRecord != null)
				{
					if(problemRecord.getStrSelectAnswerList().size() > 3)
					{
						String strImagePath = ConstantsUtil.replaceFileFix(problemRecord.getStrSelectAnswerList().get(3));
	
						//检查是否在子目录
						boolean bNeedAddMultiLayer = false;
						if(fileUtils.isExist(strSDPath+strImagePath) == false)
						{
							String[] sArray = strImagePath.split("/");
							if(sArray.length < 6)
							{
								//子目录
								bNeedAddMultiLayer = true;
						
								strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath); 
								strImagePath = strPathMultiLayer + strImagePath;
							}
						}
						
						boolean bNotJpgFile = ConstantsUtil.setImageViewBigImageInPortrait(imageView4, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
						if(bNotJpgFile)
						{
							int status = InternetStatusControl.status(contextView);
							if(status == 1)
							{
								String strRestorePath = problemRecord.getStrSelectAnswerList().get(3);
								if(bNeedAddMultiLayer == true)
									strRestorePath = strPathMultiLayer + strRestorePath;
								RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(strRestorePath,VeldetroApplication.getInstance().getStrResServer(),mHandler);
								dt.setPriority(Thread.MIN_PRIORITY + 2);
								dt.start();
					        }
						}
					}
				}
			}
		}
		
		//提示按钮
		btnGetTipsTip = (Button)view.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
		// The tip-count button changes tips in the same way as linearGetTips and the bottom
		// layout. When refreshStudyTips returns false, what=202 is posted with problemRecord.
		if(btnGetTipsTip != null)
		{
			try
			{
				if(VeldetroApplication.getInstance().isbUseNightMode() == false)
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips);
				else
					btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
			
			//按钮点击监听器1
			btnGetTipsTip.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					boolean bRet = false;
					// true, true moves the count forward and counts as a click, so
					// refreshStudyTips itself posts what=221 before this listener checks the
					// result.
					bRet = refreshStudyTips(true,true);	//向下，显示释义；向上，再点隐藏释义
					
					//返回错误代码
					if(bRet == false)
					{
						Message messageLogin = new Message();
						messageLogin.what = 202;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}
		
		//整行
		examplePattern7TextViewTipsLinearLayout = (LinearLayout)view.findViewById(R.id.ExamplePattern7TextViewTipsLinearLayout);
		
		//发音按钮
		examplePattern7TextViewSentenceButtonPlay = (Button)view.findViewById(R.id.ExamplePattern7TextViewSentenceButtonPlay);
		// The play button and the layout around it post the same message, chosen by
		// iTextViewStatus: what=205 while the meaning is shown and what=206 otherwise, each with
		// problemRecord.
		if(examplePattern7TextViewSentenceButtonPlay != null)
		{
			try
			{
				if(VeldetroApplication.getInstance().isbUseNightMode() == false)
					examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
				else
					examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			examplePattern7TextViewSentenceButtonPlay.setOnClickListener(new View.OnClickListener()
			{	
				@Override
				public void onClick(View v)
				{
					// In wiki-preview mode a tap posts nothing.
					if(VeldetroApplication.getInstance().isbPreExampleIsWiki() == false)
					{
						if(iTextViewStatus != 2)
						{
							Message messageLogin = new Message();
							messageLogin.what = 206;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
						else
						{
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		}
		
		//读取句子按钮
		examplePattern7TextViewSentenceButtonPlayRelativeLayout = (RelativeLayout)view.findViewById(R.id.ExamplePattern7TextViewSentenceButtonPlayRelativeLayout);
		// Tapping this layout posts exactly what the play button posts, with the same status
		// check.
		if(examplePattern7TextViewSentenceButtonPlayRelativeLayout != null)
		{
			//按钮点击监听器1
			examplePattern7TextViewSentenceButtonPlayRelativeLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(VeldetroApplication.getInstance().isbPreExampleIsWiki() == false)
					{
						if(iTextViewStatus != 2)
						{
							Message messageLogin = new Message();
							messageLogin.what = 206;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
						else
						{
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			});
		}
		
		//释义标签
		examplePattern7TextViewTipsLabel = (TextView)view.findViewById(R.id.ExamplePattern7TextViewTipsLabel);
		// This label and the text view below are used without a null check, so a layout without
		// them throws here.
		examplePattern7TextViewTipsLabel.setTextSize(14.0F);
		examplePattern7TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		try
		{
			if(VeldetroApplication.getInstance().isbUseNightMode() == false)
			{
				examplePattern7TextViewTipsLabel.setTextColor(ConstantsUtil.examplePreWordTextColor());
				examplePattern7TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			}
			else
			{
				examplePattern7TextViewTipsLabel.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				examplePattern7TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		
		//释义对象
		examplePattern7TextViewTipsText = (TextView)view.findViewById(R.id.ExamplePattern7TextViewTipsText);
		examplePattern7TextViewTipsText.setTextSize(16.0F);
		
		// The meaning line's color is set here once. displayTips changes only its text, size and
		// click listener.
		if(VeldetroApplication.getInstance().isbUseNightMode() == false)
			examplePattern7TextViewTipsText.setTextColor(ConstantsUtil.exampleWordTextColor());
		else
			examplePattern7TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());

		examplePattern7TextViewTipsText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				
		btnZhan = (Button)view.findViewById(R.id.ExampleZhanFunctionButton);
		// Styled the same way as in restoreZhanButtonStatus, so that method can undo the pressed
		// image set by a click.
		if(btnZhan != null)
		{
			try
			{
				if(VeldetroApplication.getInstance().isbUseNightMode() == false)
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);
				else
					btnZhan.setBackgroundResource(R.drawable.example_zhan_function_image_portrait_night);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			//按钮点击监听器1
			btnZhan.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(VeldetroApplication.getInstance().isbPreExampleIsWiki() == false)
					{
						// Only day mode shows the pressed image. In night mode the background
						// stays as it is until restoreZhanButtonStatus runs.
						if(VeldetroApplication.getInstance().isbUseNightMode() == false)
							v.setBackgroundResource(R.drawable.example_zhan_press_function_image_portrait);
						
						Message messageLogin = new Message();
						messageLogin.what = 203;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}
		
		// The tips area calls refreshStudyTips(true, true) like btnGetTipsTip and posts what=202
		// on a false result.
		linearGetTips = (LinearLayout)view.findViewById(R.id.ExampleGetTipsFunctionButton);
		if(linearGetTips != null)
		{
			try
			{
				if(VeldetroApplication.getInstance().isbUseNightMode() == false)
					linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait);
				else
					linearGetTips.setBackgroundResource(R.drawable.example_gettips_function_image_portrait_night);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			//按钮点击监听器1
			linearGetTips.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					boolean bRet = false;
					bRet = refreshStudyTips(true,true);	//向下，显示释义；向上，再点隐藏释义

					//返回错误代码
					if(bRet == false)
					{
						Message messageLogin = new Message();
						messageLogin.what = 202;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}
		
		// Visibility changes only when the application flag is set. Otherwise both controls keep
		// the visibility from the layout. linearGetTips and btnZhan are used here without a null
		// check.
		if(VeldetroApplication.getInstance().bNeedDisplayTips)
		{
			if(bDisplayUserTips)
			{
				// bDisplayUserTips hides the tips area. In the same state refreshStudyTips returns
				// false without changing the count.
				linearGetTips.setVisibility(View.GONE);
			}
			else
			{
				linearGetTips.setVisibility(View.VISIBLE);
			}
			
			if(bHiddenZhanButton)
				btnZhan.setVisibility(View.GONE);
			else
				btnZhan.setVisibility(View.VISIBLE);
		}
		
		//添加领域2的背景
		exampleGetTipsButtonRelativeLayout = (RelativeLayout)findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
		// Found through this view's own findViewById rather than the view argument, so it has to
		// be inside this view's hierarchy.
		if(exampleGetTipsButtonRelativeLayout != null)
		{
			try
			{
				if(VeldetroApplication.getInstance().isbUseNightMode() == false)
					exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait);
				else
					exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait_night);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			//按下、抬起时切换背景，抬起时刷新提示
			exampleGetTipsButtonRelativeLayout.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v,MotionEvent event)
				{
					// Only ACTION_DOWN and ACTION_UP change anything. Returning true consumes
					// every event, including moves and cancels, so this layout gets no separate
					// click event.
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{
						if(VeldetroApplication.getInstance().isbUseNightMode() == false)
						{
							if(exampleGetTipsButtonRelativeLayout != null)
							{
								exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.example_bottom2_background_portrait);
							}
							
							if(linearGetTips != null)
							{
								linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait2);
							}
						}
					}
					else if(event.getAction() == MotionEvent.ACTION_UP)
					{
						// On release the day background goes back to its selector. Night mode
						// leaves both backgrounds unchanged.
						if(VeldetroApplication.getInstance().isbUseNightMode() == false)
						{
							if(exampleGetTipsButtonRelativeLayout != null)
							{
								exampleGetTipsButtonRelativeLayout.setBackgroundResource(R.drawable.selector_example_bottom_button_portrait);
							}
						}
						
						// Tips are refreshed on release only when linearGetTips exists, so a press
						// on this layout counts as one tips tap.
						if(linearGetTips != null)
						{
							if(VeldetroApplication.getInstance().isbUseNightMode() == false)
								linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait);
							
							boolean bRet = false;
							bRet = refreshStudyTips(true,true);	//向下，显示释义；向上，再点隐藏释义

							//返回错误代码
							if(bRet == false)
							{
								Message messageLogin = new Message();
								messageLogin.what = 202;
								messageLogin.obj = problemRecord;
								mHandler.sendMessage(messageLogin);
							}
						}
					}
					return true;
				}
			});
		}
		
		// Initial tips state with no animation. bSeeTips is false, so doExampleSeeTips is not
		// recorded. If the count starts at the maximum, the meaning shows at once.
		refreshTipsStatus(false,true,false);
		refreshFourSelectDisplayState();
	}
	
	/**
	 * Empty in this view, so the call at the end of setLayoutView changes nothing.
	 */
	@Override
	public void refreshFourSelectDisplayState() 
	{
	}
	
	/**
	 * Marks the correct image from problemRecord.iAnswer: the right-answer background and alpha 64
	 * go on that image and alpha 255 on the other three. An iAnswer outside 0 to 3 changes
	 * nothing, and a null problemRecord is caught by the outer try.
	 */
	@Override
	public void doright()
	{
		try
		{
			switch(problemRecord.iAnswer)
			{
			case 0:						// A,B,C,D
				try
				{
					if(VeldetroApplication.getInstance().isbUseNightMode() == false)
						imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right);
					else
						imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
				imageView1.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
			break;
			case 1:
				try
				{
					if(VeldetroApplication.getInstance().isbUseNightMode() == false)
						imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right);
					else
						imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
				imageView2.setAlpha(64);
				imageView1.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
			break;
			case 2:
				try
				{
					if(VeldetroApplication.getInstance().isbUseNightMode() == false)
						imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right);
					else
						imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
				imageView3.setAlpha(64);
				imageView2.setAlpha(255);
				imageView1.setAlpha(255);
				imageView4.setAlpha(255);
			break;
			case 3:
				try
				{
					if(VeldetroApplication.getInstance().isbUseNightMode() == false)
						imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right);
					else
						imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
				imageView4.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView1.setAlpha(255);
			break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as doright, but for iSelect with the error background. It never sets the
	 * right-answer background on another image.
	 */
	@Override
	public void doerror()
	{
		try
		{
			switch(iSelect)
			{
			case 0:
				try
				{
					if(VeldetroApplication.getInstance().isbUseNightMode() == false)
						imageView1.setBackgroundResource(R.drawable.example_mini_image_background_error);
					else
						imageView1.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
				imageView1.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
			break;
			case 1:
				try
				{
					if(VeldetroApplication.getInstance().isbUseNightMode() == false)
						imageView2.setBackgroundResource(R.drawable.example_mini_image_background_error);
					else
						imageView2.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
				imageView2.setAlpha(64);
				imageView1.setAlpha(255);
				imageView3.setAlpha(255);
				imageView4.setAlpha(255);
			break;
			case 2:
				try
				{
					if(VeldetroApplication.getInstance().isbUseNightMode() == false)
						imageView3.setBackgroundResource(R.drawable.example_mini_image_background_error);
					else
						imageView3.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
				imageView3.setAlpha(64);
				imageView2.setAlpha(255);
				imageView1.setAlpha(255);
				imageView4.setAlpha(255);
			break;
			case 3:
				try
				{
					if(VeldetroApplication.getInstance().isbUseNightMode() == false)
						imageView4.setBackgroundResource(R.drawable.example_mini_image_background_error);
					else
						imageView4.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
				imageView4.setAlpha(64);
				imageView2.setAlpha(255);
				imageView3.setAlpha(255);
				imageView1.setAlpha(255);
			break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Updates the views for the current tip count. At the maximum, the meaning replaces the
	 * sentence (status 2) when a meaning exists. Below the maximum, the button shows how many tips
	 * remain, and a count of 0 shows the sentence and posts what=208. Animations play only when
	 * bAnim and bSeeTips are both true, and BottomIn picks their direction.
	 */
	public void refreshTipsStatus(boolean bAnim,boolean BottomIn,boolean bSeeTips)
	{
		if(VeldetroApplication.getInstance().isbPreExampleIsWiki() == false)
		{
			String strText = "";
			int iTipsCount = problemRecord.getiTipsCount();
			int iMaxTipsCount = problemRecord.getiMaxTipsCount();
			
			if(bSeeTips == true)
			{
				// Recorded before any display change, and only for calls that pass bSeeTips true,
				// which are the user-driven ones.
				ExamPatternManager.getInstance().doExampleSeeTips();
			}
			
			// For example, max 1 with count 1 hides the button and shows the meaning. Max 0 with
			// count 0 also takes this branch.
			if(iTipsCount == iMaxTipsCount)
			{
				if(btnGetTipsTip != null)
					btnGetTipsTip.setVisibility(View.GONE);
				
				strText = problemRecord.getExampleRecord().getStrMeanEn();
				if(TextUtils.isEmpty(strText) == false)
				{
					if(bAnim == true && bSeeTips == true)
					{
						if(BottomIn == true)
						{
							examplePattern7TextView.startAnimation(anmiTopOut);
							examplePattern7TextView.setVisibility(View.GONE);
						}
						else
						{
							examplePattern7TextView.startAnimation(anmiBottomOut);
							examplePattern7TextView.setVisibility(View.GONE);
						}
					}
					iTextViewStatus = 2;
					displayTips(iTextViewStatus,strText,bAnim,BottomIn);
				}
				else
				{
					// Without a meaning the sentence stays visible. With no tips at all (max 0),
					// what=208 is posted as in the count-0 case.
					iTextViewStatus = 4;
					examplePattern7TextView.setVisibility(View.VISIBLE);
					
					if(iMaxTipsCount == 0)
					{
						Message messageLogin = new Message();
						messageLogin.what = 208;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			}
			else
			{
				// Remaining tips as a decimal string. For example, max 3 with count 1 gives "2".
				strText = String.format("%d",iMaxTipsCount - iTipsCount);
				if(btnGetTipsTip != null)
				{
					btnGetTipsTip.setText(strText);	//剩余提示次数
					// When the record reports that all tips are used, the button is hidden even
					// though tips remain.
					if(problemRecord.isbUseAllTipSFinish() == false)
					{
						btnGetTipsTip.setVisibility(View.VISIBLE);
					}
					else
					{
						btnGetTipsTip.setVisibility(View.GONE);
					}
				}
				
				// Only count 0 changes the views. Counts from 1 up to the maximum minus 1 update
				// nothing beyond the button.
				switch(iTipsCount)
				{
					case 0:
						// The meaning line slides out in one direction while the sentence slides
						// in below, both chosen by BottomIn.
						if(bAnim == true && bSeeTips == true)
						{
							if(BottomIn == true)
							{
								examplePattern7TextViewTipsLinearLayout.startAnimation(anmiTopOut);
								examplePattern7TextViewTipsLinearLayout.setVisibility(View.GONE);
							}
							else
							{
								examplePattern7TextViewTipsLinearLayout.startAnimation(anmiBottomOut);
								examplePattern7TextViewTipsLinearLayout.setVisibility(View.GONE);
							}
						}
						
						// Status goes back to 4, so the play controls post what=206 again.
						iTextViewStatus = 4;
						
						if(bAnim == true && bSeeTips == true)
						{
							if(BottomIn == true)
								examplePattern7TextView.startAnimation(anmiBottomIn);
							else
								examplePattern7TextView.startAnimation(anmiTopIn);
						}
						
						if(examplePattern7TextView != null)
							examplePattern7TextView.setVisibility(View.VISIBLE);
						
						Message messageLogin = new Message();
						messageLogin.what = 208;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
						break;
					default:
						break;
				}
			}
		}
	}
	
	/**
	 * Only status 2 does anything. It hides the sentence, sets the label, and fills the meaning
	 * line with "word = meaning". It then makes the line visible and slides it in when bAnim is
	 * true.
	 */
	public void displayTips(int iTipsStatus,String strText,boolean bAnim,boolean BottomIn)
	{
		if(VeldetroApplication.getInstance().isbPreExampleIsWiki() == false)
		{
			switch(iTipsStatus)
			{
				case 2:
					if(examplePattern7TextView != null)
						examplePattern7TextView.setVisibility(View.GONE);

					if(examplePattern7TextViewTipsLabel != null)
					{
						examplePattern7TextViewTipsLabel.setText("\u82F1");	//英文释义标签
					}
					
					if(examplePattern7TextViewTipsText != null)
					{
						// The base word is used here, so the line always begins with it. For
						// example, "run" and "to move fast" give "run = to move fast", and the
						// spans cover 0 to 3.
						String strWord = problemRecord.getExampleRecord().getStrWord();
						
						//句子变色
						String strDisplay = strWord+" = "+strText;
						SpannableString msp = new SpannableString(strDisplay);
						
						boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
						if(bParseSuccess == true)
						{
							int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
							if(iBeginPos >= 0 && iBeginPos < strDisplay.length())
							{
								RelativeSizeSpan span = new RelativeSizeSpan((float)1.3);
								msp.setSpan(span,iBeginPos, iBeginPos + strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								
								if(VeldetroApplication.getInstance().isbUseNightMode() == false)
									msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, iBeginPos + strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								else
									msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()), iBeginPos, iBeginPos + strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						
						examplePattern7TextViewTipsText.setText(msp);
						examplePattern7TextViewTipsText.setTextSize(16.0F);
						
						// Tapping the meaning line posts what=205, the same message the play
						// controls send while the status is 2.
						examplePattern7TextViewTipsText.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								if(VeldetroApplication.getInstance().isbPreExampleIsWiki() == false)
								{
									Message messageLogin = new Message();
									messageLogin.what = 205;
									messageLogin.obj = problemRecord;
									mHandler.sendMessage(messageLogin);
								}
							}
						});
						
						//刷新句子释义
						if(bAnim == true)
						{
							if(VeldetroApplication.getInstance().isbPreExampleIsWiki() == false)
							{
								Message messageLogin = new Message();
								messageLogin.what = 205;
								messageLogin.obj = problemRecord;
								mHandler.sendMessage(messageLogin);
							}
							else
								break;
						}
					}
					
					if(examplePattern7TextViewTipsLinearLayout != null)
					{
						examplePattern7TextViewTipsLinearLayout.setVisibility(View.VISIBLE);
						
						if(bAnim == true)
						{
							// Slides in from the bottom when BottomIn is true and from the top
							// otherwise, each only if that animation exists.
							if(BottomIn == true)
							{
								if(anmiBottomIn != null)
									examplePattern7TextViewTipsLinearLayout.startAnimation(anmiBottomIn);
							}
							else
							{
								if(anmiTopIn != null)
									examplePattern7TextViewTipsLinearLayout.startAnimation(anmiTopIn);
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
	 * Moves the tip count forward (bBottomIn true) or back, then redraws through
	 * refreshTipsStatus. It returns false in the bDisplayUserTips state, when stepping back below
	 * 0, and whenever the maximum is 0. With bClick, what=221 is posted in every non-wiki case
	 * except those two early false results.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn,boolean bClick)
	{
		boolean bRet = false;
		
		if(VeldetroApplication.getInstance().isbPreExampleIsWiki() == true)
		{
			bRet = true;
		}
		else
		{
			if(VeldetroApplication.getInstance().bNeedDisplayTips == true && bDisplayUserTips == true)
			{
				bRet = false;
			}
			else
			{
				bRet = true;

				if(problemRecord != null)
				{
					// For example, with max 1 the first tap moves 0 to 1 and shows the meaning.
					// The second tap takes the equal branch and resets to 0, bringing the sentence
					// back, so repeated taps switch between the two.
					if(problemRecord.getiTipsCount() < problemRecord.getiMaxTipsCount())	//还有提示可以提供
					{
						if(bBottomIn == true)
						{
							//下一个提示
							problemRecord.setiTipsCount(problemRecord.getiTipsCount() + 1);
						}
						else
						{
							//上一个提示
							int iNextTipsCount = problemRecord.getiTipsCount() - 1;
							
							// Returning here skips the redraw and the what=221 message.
							if(iNextTipsCount < 0)
								return false;
							
							problemRecord.setiTipsCount(iNextTipsCount);
						}
						
						refreshTipsStatus(true,bBottomIn,true);
						bRet = true;
					}
					else if(problemRecord.getiTipsCount() == problemRecord.getiMaxTipsCount())
					{
						if(bBottomIn == false)
						{
							//上一个提示
							int iNextTipsCount = problemRecord.getiTipsCount() - 1;
							// At the maximum, stepping back stops at 0. For example, max 0 stays
							// at 0.
							if(iNextTipsCount < 0)
								iNextTipsCount = 0;
							
							problemRecord.setiTipsCount(iNextTipsCount);
							
							refreshTipsStatus(true,bBottomIn,true);
							bRet = true;
						}
						else
						{
							// Moving forward from the last tip goes back to 0.
							problemRecord.setiTipsCount(0);
							
							refreshTipsStatus(true,bBottomIn,true);
							bRet = true;
						}
					}
				}

				// Max 0 always gives false even though the display was refreshed, so each click
				// listener posts what=202.
				if(problemRecord.getiMaxTipsCount() == 0)
					bRet = false;
				
				if(bClick == true)
				{
					Message messageLogin = new Message();
					messageLogin.what = 221;
					mHandler.sendMessage(messageLogin);
				}
			}
		}
		
		return bRet;
	}
	
	@Override
	public void playAnmi()
	{
		// Starts the play animation again. It sets the animated background for the mode, drops any
		// earlier drawable, and calls stop before start, because start does nothing while the
		// animation is already running.
		try{
			if(examplePattern7TextViewSentenceButtonPlay != null)
			{
				try
				{
					if(VeldetroApplication.getInstance().isbUseNightMode() == false)
						examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
					else
						examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_night);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				
				if(animationDrawable != null)
				{
					animationDrawable.stop();
					animationDrawable = null;
				}
				
				// The background has to be an AnimationDrawable. Any other drawable throws
				// ClassCastException, which the outer catch prints.
				animationDrawable = (AnimationDrawable) examplePattern7TextViewSentenceButtonPlay.getBackground();
				if(animationDrawable != null)
				{
					animationDrawable.stop();
					animationDrawable.start();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
		}
	}
	
	@Override
	public void stopPlayAnim()
	{
		try
		{
			// Does nothing unless playAnmi stored a drawable. animationDrawable is not cleared, so
			// a second call stops it again and sets the background again.
			if(animationDrawable != null)
			{
				animationDrawable.stop();
	
				try
				{
					if(VeldetroApplication.getInstance().isbUseNightMode() == false)
						examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
					else
						examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
		}
	}

	@Override
	public void canPlayNotify()
	{
		try
		{
			// Stops any animation and shows the fixed speak4 image in both day and night mode. The
			// button is used without a null check, so a missing button ends in the catch.
			if(animationDrawable != null)
			{
				animationDrawable.stop();
			}

			examplePattern7TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Puts back the background for the current mode, undoing the pressed image set when btnZhan is clicked.
	 */
	@Override
	public void restoreZhanButtonStatus()
	{
		try
		{
			if(btnZhan != null)
			{
				if(VeldetroApplication.getInstance().isbUseNightMode() == false)
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);
				else
					btnZhan.setBackgroundResource(R.drawable.example_zhan_function_image_portrait_night);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * The path is matched by substring against the answer entries there are, in order 0 to 3, and
	 * the first match wins, so a path that contains several entries fills the lowest index.
	 */
	@Override
	public void restoreBmpDisplay(String strBmpPath) 
	{
		// Unlike setLayoutView, no subdirectory prefix is added. The incoming path goes through
		// replaceFileFix and is put under the folder as it is.
		try
		{
			//是否有效
			if(problemRecord != null)
			{
				if(problemRecord != null)
				{
					// Each later index is checked against the list size before it is read, so a
					// list shorter than 4 entries skips the missing images.
					if(problemRecord.getStrSelectAnswerList().size() > 0)
					{
						String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
								
						if(strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(0)) == true)
						{
							String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
							ConstantsUtil.setImageViewBigImageInPortrait(imageView1, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
						}
						else if(problemRecord.getStrSelectAnswerList().size() > 1 && strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(1)) == true)
						{
							String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
							ConstantsUtil.setImageViewBigImageInPortrait(imageView2, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
						}
						else if(problemRecord.getStrSelectAnswerList().size() > 2 && strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(2)) == true)
						{
							String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
							ConstantsUtil.setImageViewBigImageInPortrait(imageView3, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
						}
						else if(problemRecord.getStrSelectAnswerList().size() > 3 && strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(3)) == true)
						{
							String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
							ConstantsUtil.setImageViewBigImageInPortrait(imageView4, strAbsoultePath+strImagePath,iScreenWidth,iScreenHeight);
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
		}
	}
	
	/**
	 * Rebuilds the sentence spans from problemRecord the same way setLayoutView does. It also adds
	 * a transparent background span over the whole text and uses exclusive instead of inclusive
	 * flags for the click spans. iTextViewStatus is left unchanged.
	 */
	@Override
	public void modifyWordUnderStates(String strText,boolean bDisplayUnderLine)
	{
		if(examplePattern7TextView != null && problemRecord != null)
		{
			if(problemRecord.getExampleRecord() != null)
			{
				String strSentenceEn =problemRecord.getExampleRecord().getStrSentence();
				String strWord = problemRecord.getExampleRecord().getWord_variants();
				if(TextUtils.isEmpty(strWord) == true)
				{
					strWord = problemRecord.getExampleRecord().getStrWord();
					if(TextUtils.isEmpty(strWord) == true)
						strWord = "";
				}
				
				//句子变色
				String strDisplay = strSentenceEn;
				SpannableString msp = new SpannableString(strDisplay);
				// Covers every character, for example 0 to 19 for a 19-character sentence.
				msp.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, strDisplay.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				
				try
				{
					//变色
					if(problemRecord.getWordMeanRecordList() != null)
					{
						int iBeginPrePos = 0;
						for(WordMeanRecord record:problemRecord.getWordMeanRecordList())
						{
							String strWordMean = record.getStrWordInSentence();
							if(TextUtils.isEmpty(strWordMean) == false)
							{
								if(strWordMean.toLowerCase().equals(strWord.toLowerCase()) == false && strWordMean.toLowerCase().contains(strWord.toLowerCase()) == false)
								{
									boolean bParseSuccess = strSentenceEn.toLowerCase().contains(strWordMean.toLowerCase());
									
									if(bParseSuccess == true)
									{
										// As in setLayoutView, each search starts after the
										// previous match and falls back to the first occurrence
										// when nothing follows.
										int iBeginPos = strSentenceEn.toLowerCase().indexOf(strWordMean.toLowerCase(),iBeginPrePos);
										if(iBeginPos < 0)
											iBeginPos = strSentenceEn.toLowerCase().indexOf(strWordMean.toLowerCase());
										if(iBeginPos >= 0 && iBeginPos < strSentenceEn.length())
										{
											NoLineClickSpan clickSpan = new NoLineClickSpan(strWordMean);
											clickSpan.setmHandler(mHandler);
											clickSpan.setbDisplayUnderLine(false);
											iBeginPrePos = iBeginPos + strWordMean.length();
											msp.setSpan(clickSpan, iBeginPos, iBeginPos + strWordMean.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
									}
								}
							}
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				//统一加
				boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
				
				if(bParseSuccess == true)
				{
					int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
					if(iBeginPos >= 0 && iBeginPos < strSentenceEn.length())
					{
						RelativeSizeSpan span = new RelativeSizeSpan((float)1.3);
						msp.setSpan(span,iBeginPos, iBeginPos + strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						if(TextUtils.isEmpty(problemRecord.getExampleRecord().getStrWordEtyma()) == false)
						{
							if(VeldetroApplication.getInstance().isbUseNightMode() == false)
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.eythmColor()), iBeginPos, iBeginPos + strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							else
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()), iBeginPos, iBeginPos + strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						else
						{
							if(VeldetroApplication.getInstance().isbUseNightMode() == false)
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor()), iBeginPos, iBeginPos + strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							else
								msp.setSpan(new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight()), iBeginPos, iBeginPos + strWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
				
				// Needed again because the text is replaced, so the new click spans can receive
				// taps.
				examplePattern7TextView.setMovementMethod(LinkMovementMethod.getInstance());
				examplePattern7TextView.setText(msp);
			}
		}
	}
}
