package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.View.CustomProgressLinearLayout;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.ExampleViewManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import java.util.Date;

/**
 * Activity that shows example pages one at a time, switching between example, wiki, hurdle,
 * loading and ad layouts. It also receives gesture callbacks.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordGroupActivity extends Activity implements GestureDetector.OnGestureListener{

    // Shared with every page view through setmHandler; messages 329 and 205 are sent through it.
    private static Handler mHandler;

	// track what the current ad view is used for (loading page vs. ad page)
    private boolean bCurWisdomIsAd = false;
    
    public ExamplePatternView examplePattern1ViewCur;

    // ad view when loading example data
    public ExamplePatternView examplePattern1AdLoadingViewCur;
    public ExamplePatternView examplePattern1WikiViewCur;
    public ExamplePatternView examplePattern1WikiViewCurPre;
    public boolean mbDiaplyPreExample = false;
    public boolean mbPreExampleAdd = true;
    public boolean mbDisplayCurExampleWiki = false;
    public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
    private RelativeLayout examplePatternAdLayout;

    private GestureDetector detector;
	// 动画
	private Animation anmiBottomIn;
	private Animation anmiTopIn;
	private Animation anmiTopOut;
	private Animation anmiBottomOut;
	private Animation anmiLeftIn;
	private Animation anmiEnter;
	private Animation anmiEnlarge;
	private Animation anmiReduce;
	private Animation anmiBottomInTips;
	private Animation anmiBottomOutTips;
	private Animation anmiTopInTips;
	private Animation anmiTopOutTips;
	private Animation anmiTopOutHalf;
	private Animation anmiRightIn;
	private Animation anmiLeftOut;
	private Animation anmiRightOut;
	private int iScreenHeight = 480;
	private int iScreenWidth = 800;
	public LinearLayout examplePatternTopRelativeLayout;
	private CustomProgressLinearLayout examplePatternProgressView;
	public TextView exampleTopTextView2;

	public RelativeLayout examplePatternLayout;

    private boolean bSelectPlaySound = false;

	private RelativeLayout examplePatternLoadingLayout;

	public RelativeLayout examplePatternTipsLayout;
	public ProgressBar examplePatternTipsLoadingProgress;

    private boolean bNeedPlayAutoPlayMusic1 = true;

    private boolean bDisplayAutoPlayBackTips = false;

    private boolean bAutoPlayTeachFinish = false;

    public RelativeLayout examplePatternWikiLayout;
    public RelativeLayout examplePatternWikiLayout2;

	private double dwNowTime1;

    private boolean bDisplayProgressDialog = true;

    private boolean bDisplayWholeLoadingFinish = false;

    private UserExampleRecord mUserExampleRecord = null;

    private boolean bPreExampleIsWiki = false;

    private boolean bRefreshWifiFinish = false;

    private int iPreExampleTopicId = -1;

    private boolean bShowTipsView = false;
    private boolean bShowArrowTipsView = false;

    private Runnable mHiddenNewUserTipsRunnable;
    private Runnable mHideComboRunnable;
    private Runnable mHideLoadingAdRunnable;
    private Runnable mPlayFirstAutoplatMusicExampleRunnable;
    private Runnable mRunnable;
  
	// 产生下一个例句画面
    public void produceNextExamplePage(boolean bDisplayWiki, boolean bPreExample, boolean bDisplayWisdom, boolean bGetOneGroup) {
 
    	// Builds and shows the next page: an example, a wiki page, the hurdle page, or a loading
    	// or ad page while data is missing. This first check skips rebuilding when the example for
    	// the current topic is already on screen and done. It only applies when study mode is not
    	// 2, no wiki or auto-play back tips page is involved, and the progress dialog is not
    	// showing.
    	if(bPreExampleIsWiki == false) {
    		if(bDisplayWiki == false) {
    			if(bDisplayAutoPlayBackTips == false) {
    				if(bDisplayProgressDialog == false) {
    					if(examplePattern1ViewCur != null) {
    						int iType = VeldetroApplication.getInstance().getiStudyMode();
    						if(iType != 2) {
    							OneProblemInfoRecord problemInfoCur = ExamPatternManager.getInstance().getCurProblemRecord();
    							if(problemInfoCur != null) {
    								OneProblemInfoRecord problemInfoPre = examplePattern1ViewCur.getProblemRecord();
    								if(problemInfoPre != null) {
    									if(problemInfoPre.is_do_example == true) {
    										if(problemInfoPre.getTopic_id() == problemInfoCur.getTopic_id()) {
    											return;
    										}
    									}
    								}
    							}
    						}
    					}
    				}
    			}
    		}
    	}
    	
    	boolean bDisplayHurdle = false;
    	
        OneProblemInfoRecord record = null;
    	
        int iDataChange = 0;// 1: example data not ready, show the loading page

        boolean bCanGetExample = true;
        
        if(bPreExample == true) {
			record = ExamPatternManager.getInstance().getPreProblemRecord();
        }
        else {
			if(bDisplayWiki == false) {
				mbDisplayCurExampleWiki = false;
				mbPreExampleAdd = true;
			}
			record = ExamPatternManager.getInstance().getCurProblemRecord();
        }

		mbDiaplyPreExample = bPreExample;

		if(bShowTipsView || bShowArrowTipsView) {
			runOnUiThread(mHiddenNewUserTipsRunnable);
		}
        
		int iDisplayType = 0;
     
		// With no record, or while auto-play back tips show, the hurdle page is chosen only on a
		// forward, non-wiki step whose index equals the group size. For example, index 10 in a
		// group of 10 shows the hurdle, but index 4 with no record shows the loading page.
		if(record == null || bDisplayAutoPlayBackTips == true) {
			int iCurExampleIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
			if(bPreExample == false && bDisplayWiki == false && iCurExampleIndex > 0) {
			    // 到最后
				if(iCurExampleIndex == ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()) {
					bDisplayHurdle = true;
					
    		        if(examplePatternProgressView != null){
						examplePatternProgressView.setVisibility(View.GONE);
						examplePatternProgressView.setbSetProgressInfo(false);
						examplePatternProgressView.clearIntInfoArray();
						ExamPatternManager.getInstance().setbSetGroupInfo(false);
						examplePatternProgressView.invalidate();
					}
					
					if(exampleTopTextView2 != null) {
						exampleTopTextView2.setVisibility(View.GONE);
					}
				}
				else {
					iDataChange = 1;
				}
			}
			else {
				iDataChange = 1;
			}
		}
		else {
			// A record that exists still needs the loading page if it is marked done but its
			// example data is absent or flagged for update.
			if(record.is_do_example == true && (record.getExampleRecord() == null || record.isbDataNeedUpdate() == true)) {
				iDataChange = 1;
			}
		}
			// Every path in this branch ends at the return below. Pages built here get a fresh
			// empty OneProblemInfoRecord, never the current problem record.
			if(iDataChange == 1) {
			
				// Only forward, non-wiki steps may fetch or promote group data. Previous or wiki
				// requests go straight to the loading page.
				if(bDisplayWiki == false && bPreExample == false) {
					if(VeldetroApplication.getInstance().isbDownloading() == false && bDisplayAutoPlayBackTips == false) {
						int iNotStudyProblemCount = ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
						// The current group has nothing left unstudied. With no next group queued,
						// one is requested (outside study mode 2) and bCanGetExample drops to
						// false. Otherwise the queued group is moved into the download list.
						if(iNotStudyProblemCount <= 0) {//没有了
							if(bDisplayWisdom == false) {
								if(ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().size() == 0) {
									if(bGetOneGroup) {
										int iStudyMode = VeldetroApplication.getInstance().getiStudyMode();
										if(iStudyMode != 2) {
											getOneGroupExampleRecord(false,true);
										}
										bCanGetExample = false;
									}
								}
								else {
									int iStudyMode = VeldetroApplication.getInstance().getiStudyMode();
									if(iStudyMode == 2) {
										return;
									}
									// If no download starts and the current group now has
									// unstudied problems, the page is rebuilt once from the new
									// data. The nested call passes bGetOneGroup false, so it
									// requests no group itself.
									boolean bSuccess = VeldetroApplication.getInstance().produceDownloadListFromOneGroupProbelmRecordList2(ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList(), ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList());
									
									
									if(VeldetroApplication.getInstance().isbDownloading() == false) {
										int iNextGroupProblemCount = ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
										
										if(iNextGroupProblemCount > 0) {
											produceNextExamplePage(false,false,false,false);
											return;
										}
										bCanGetExample = false;
									}
									else {
										// Reached only when a download is already running and the
										// list could not be produced.
										if(bSuccess == false) {
											internetStatusChangeTo3GDownload();
										}
									}
								}
							}
						}
					}
					else if(bDisplayWisdom == false && bDisplayAutoPlayBackTips == false) {
					}
				
					// Loading pages use type 52 by default. Type 55 is the auto-play teach page,
					// and type 53 is used only when an ad image file is present.
					record = new OneProblemInfoRecord(); 
					boolean bDisplayAutoPlayTeach = false;
					iDisplayType = 52;
					// In auto-play the teach page shows unless no example can be fetched.
					// Auto-play back tips force it on either way.
					if(VeldetroApplication.getInstance().isbAutoPlayMode() == true) {
						bDisplayAutoPlayTeach = true;
						if(bCanGetExample == false) {
							bDisplayAutoPlayTeach = false;
						}
						if(bDisplayAutoPlayBackTips == true) {
							bDisplayAutoPlayTeach = true;
						}
					}
					
					bCurWisdomIsAd = false;
					
					boolean bHaveAd = false;
					boolean bDisplayWholeLoading = true;
					if(bDisplayAutoPlayTeach == true) {
						iDisplayType = 55;
						if(bNeedPlayAutoPlayMusic1 == true) {
	    		        	mHandler.postDelayed(mPlayFirstAutoplatMusicExampleRunnable, 50);
						}
					}
					else {
						// Once the full loading page has finished, later loads show only the small
						// tips layout, and the ad loading time is reset to 0.
						if(bDisplayWholeLoadingFinish == true) {
							bDisplayWholeLoading = false;
							VeldetroApplication.getInstance().setiAdLoadingTime(0);
						}
						else {
							// Stored preference values win over the record's defaults, which apply
							// only when a key is absent.
							SharedPreferences settings;
							settings = getSharedPreferences("MyPrefsFile", 0);
							
							record.setbHaveAd(false);
							String str = record.getStrWisdomSentence();
							str = settings.getString("www.cyvofen.com.wisdom.sentence", str);
							record.setStrWisdomSentence(str);
							str = record.getStrWisdomSentenceMean();
							str = settings.getString("www.cyvofen.com.wisdom.sentence.mean", str);
							record.setStrWisdomSentenceMean(str);
							str = record.getStrWisdomUser();
							str = settings.getString("www.cyvofen.com.wisdom.user.name", str);
							record.setStrWisdomUser(str);
							
							AdOrWisdomRecord recordAdOrWisdom;
							// The ad or wisdom entry is picked by module name: study type 0 uses
							// one module, the other types choose by auto-play mode.
							int iStudyType = VeldetroApplication.getInstance().getiStudyType();
							if(iStudyType == 0) {
								recordAdOrWisdom = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(true,"module_do_ciyubianxi_word");
							}
							else {
								if(VeldetroApplication.getInstance().isbAutoPlayMode() == true || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode() == true) {
									recordAdOrWisdom = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(true,"module_check_play_word");
								}
								else {
									recordAdOrWisdom = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(true,"module_check_word");
								}
							}
					    	if(recordAdOrWisdom != null) {
					    		bHaveAd = recordAdOrWisdom.isbHaveAd();
					    		
								// The ad counts only if its local image, renamed by
								// replaceFileFixToNewLoadingFile, exists under the SD path.
								// Otherwise the loading page shows without it. The image URL set
								// below keeps the path before renaming.
								if(bHaveAd == true) {
									bHaveAd = false;
									
									FileUtil fileUtils = new FileUtil();
									String strSDPath;
									String strFileName;
									
			    			    	strSDPath = "cyvofen/";
				    			    
				    			    strFileName = recordAdOrWisdom.getStrLocalImagePath();
				    			    strFileName = ConstantsUtil.replaceFileFixToNewLoadingFile(strFileName);
				    			    if(!TextUtils.isEmpty(strFileName) && fileUtils.isExist(strSDPath+strFileName)) {
				    			    	bHaveAd = true;
				    				}
								}
								
					    		record.setbHaveAd(bHaveAd);
					    		
					    		record.setStrImageUrl(recordAdOrWisdom.getStrLocalImagePath());
					    		record.setStrLinkUrl(recordAdOrWisdom.getStrLinkUrl());
					    		
					    		str = recordAdOrWisdom.getStrWisdomSentence();
					    		// The three wisdom fields are replaced together, and only when the
					    		// entry has a non-empty sentence. This keeps meaning and user name
					    		// matched to the sentence.
					    		if(!TextUtils.isEmpty(str)) {
					    			record.setStrWisdomSentence(str);
						    		str = recordAdOrWisdom.getStrWisdomMean();
						    		record.setStrWisdomSentenceMean(str);
						    		str = recordAdOrWisdom.getStrWisdomUserName();
						    		record.setStrWisdomUser(str);
					    		}
					    		
					    		// The show times are copied even when the ad image is missing.
					    		VeldetroApplication.getInstance().setiAdLoadingTime(recordAdOrWisdom.getiShowTimes());

								// The analytics call is wrapped so a failure there cannot abort
								// building the page.
								if(bHaveAd == true) {
									try {
										MobclickAgent.onEvent(this, "TAOBAO_STUDY_LOADING_PAGE_DISPLAY",recordAdOrWisdom.getStrLoadingId());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
					    	}
						
					    	if(bHaveAd) {
					    		iDisplayType = 53;
					    	}
		
						}
					}

	    			if(bDisplayWholeLoading == true) {
	    				View layoutView = null;
	    	        	layoutView = getInflateView2(iDisplayType);
	    				// If no layout or view can be made, the method leaves with the timers and
	    				// the progress dialog flag unchanged.
	    				if(layoutView == null) {
	    					return;
	    				}
	    				
	    				ExamplePatternView examplePattern1View = ExampleViewManager.getExamplePatternViewFromLayout(layoutView,iDisplayType);
	    				if (examplePattern1View == null) {
	    					return;
	    				}

						if(bHaveAd == true) {
							bCurWisdomIsAd = true;
						}

				        examplePattern1View.setiScreenWidth(iScreenWidth);
				        examplePattern1View.setiScreenHeight(iScreenHeight);
				        examplePattern1View.setProblemRecord(record);	

				        examplePattern1View.setAnmiBottomIn(anmiBottomIn);
				        examplePattern1View.setAnmiTopIn(anmiTopIn);
				        examplePattern1View.setAnmiTopOut(anmiTopOut);
				        examplePattern1View.setAnmiBottomOut(anmiBottomOut);
				        examplePattern1View.setAnmiLeftIn(anmiLeftIn);
				        examplePattern1View.setAnmiEnter(anmiEnter);
				        examplePattern1View.setAnmiEnlarge(anmiEnlarge);
				        examplePattern1View.setAnmiReduce(anmiReduce);
				        examplePattern1View.setAnmiRightIn(anmiRightIn);
				        examplePattern1View.setmHandler(mHandler);
				        
				        examplePattern1View.setLayoutView(layoutView);
				        if(iDisplayType == 55) {
				        	examplePattern1View.setZhanButtonDisplay(bSelectPlaySound);
				        }


				        // The loading view has its own field, so examplePattern1ViewCur keeps the
				        // example page under it. A container that already has a child keeps that
				        // child.
				        examplePattern1AdLoadingViewCur = examplePattern1View;

						examplePattern1AdLoadingViewCur.setProgress(0);
						VeldetroApplication.getInstance().setbMoveByGestor(false);
						VeldetroApplication.getInstance().setiGestorOrient(0);
				        
    					// The loading and ad layouts are shown one at a time: making one visible
    					// hides the other.
    					if(bCurWisdomIsAd == false) {
        			        if(examplePatternLoadingLayout.getVisibility() == View.GONE) {
        			        	examplePatternLoadingLayout.setVisibility(View.VISIBLE);
        			        	examplePatternLoadingLayout.bringToFront();
        			        }
        			        
        			        if(examplePatternAdLayout.getVisibility() == View.VISIBLE) {
        			        	examplePatternAdLayout.setVisibility(View.GONE);
        			        }
        			        
        			        Animation animationVideoOperationIn = anmiRightIn;
        					
    			    	  	examplePatternLoadingLayout.startAnimation(animationVideoOperationIn);
    						
    	    				if(examplePatternLoadingLayout.getChildCount() == 0) {
    	    					examplePatternLoadingLayout.addView(examplePattern1AdLoadingViewCur);
    	    				}
    					}
    					else {
        			        if(examplePatternAdLayout.getVisibility() == View.GONE) {
        			        	examplePatternAdLayout.setVisibility(View.VISIBLE);
        			        	examplePatternAdLayout.bringToFront();
        			        }
        			        
        			        if(examplePatternLoadingLayout.getVisibility() == View.VISIBLE) {
        			        	examplePatternLoadingLayout.setVisibility(View.GONE);
        			        }
        			        
        			        Animation animationVideoOperationIn = anmiRightIn;
        					
    			    	  	examplePatternAdLayout.startAnimation(animationVideoOperationIn);
    						
    	    				if(examplePatternAdLayout.getChildCount() == 0) {
    	    					examplePatternAdLayout.addView(examplePattern1AdLoadingViewCur);
    	    				}
    					}
	    			}
	    			else {
		    	        if(examplePatternTipsLayout.getVisibility() == View.GONE) {
		    	        	examplePatternTipsLayout.setVisibility(View.VISIBLE);
		    		  		Animation animationVideoOperationIn = anmiBottomIn;
						  	examplePatternTipsLayout.startAnimation(animationVideoOperationIn);
				        	examplePatternTipsLayout.bringToFront();
				        	examplePatternTipsLoadingProgress.setProgress(0);
		    	        }
		    		}
					
			        // Record timing restarts at the loading page. Setting bDisplayProgressDialog
			        // true also disables the early exit at the top until it is cleared.
			        VeldetroApplication.getInstance().setiTimerCount(0);
	    			if(bDisplayProgressDialog == false){
	    				bDisplayProgressDialog = true;
	    			}
			        
					VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);  

					// Combo is hidden after 1 s only after a successful user example record;
					// otherwise mRunnable runs on the UI thread.
					if(mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
						mHandler.postDelayed(mHideComboRunnable, 1000);
					}
					else {
						runOnUiThread(mRunnable);
					}
				}
				
				return;
			}
       
			// On the hurdle path the record is null, which is why every later use of record checks
			// for null.
			if(bDisplayHurdle == false) {
				iDisplayType = record.getType_hint();
			}
			else {
				iDisplayType = 71;
			}
			
	        // Outgoing animation. For example pages, direction follows the gesture orientation
	        // only in auto-play, and is right-out otherwise. Wiki pages map orientations
	        // differently with and without a gesture: with one, 2 is left-out and 1 right-out;
	        // without, 1 is left-out and 2 right-out.
	        if(bDisplayWiki == false) {
	        	if(bPreExampleIsWiki == false) {
	    	        if(examplePattern1ViewCur != null) { 
	    	    		Animation r = null;
	    					
	    					if(VeldetroApplication.getInstance().isbAutoPlayMode() == true || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode() == true) {
	    						if(VeldetroApplication.getInstance().getiGestorOrient() == 2) {
	    							r = anmiLeftOut;
	    			    			examplePattern1ViewCur.startAnimation(r );
	    						}
	    						else {
	    							r = anmiRightOut;
	    			    			examplePattern1ViewCur.startAnimation(r );
	    						}	
	    					}
	    					else {
	    							r = anmiRightOut;
	    			    			examplePattern1ViewCur.startAnimation(r );
	    					}	
	            	}
	        	}
	        	else {
	        		if(examplePattern1WikiViewCur != null) {
	        			
	        			if(VeldetroApplication.getInstance().isbMoveByGestor()) {
						
	        				if(VeldetroApplication.getInstance().getiGestorOrient() == 2) {
	        					if(examplePattern1WikiViewCur != null) {
	    							examplePattern1WikiViewCur.startAnimation(anmiLeftOut);
	        					}
	        				}
	        				else if(VeldetroApplication.getInstance().getiGestorOrient() == 1) {
	        					if(examplePattern1WikiViewCur != null) {
	    							examplePattern1WikiViewCur.startAnimation(anmiRightOut);
	    						}
	        				}
	        				else if(VeldetroApplication.getInstance().getiGestorOrient() == 3) {
	        					if(examplePattern1WikiViewCur != null) {
	    							examplePattern1WikiViewCur.startAnimation(anmiBottomOut);
	    						}
	        				}
	        				else {
	        					if(examplePattern1WikiViewCur != null) {
	        						examplePattern1WikiViewCur.startAnimation(anmiTopOut);
	        					}
	        				}
	        			}
	        			else {
	        				if(mbDiaplyPreExample == true) {
        				        if(examplePattern1WikiViewCur != null) { 
        							examplePattern1WikiViewCur.startAnimation(anmiRightOut);
        	            		}
	        				}
	        				else {
	        					if(VeldetroApplication.getInstance().getiGestorOrient() == 1) {
	        						if(examplePattern1WikiViewCur != null) { 
	        							examplePattern1WikiViewCur.startAnimation(anmiLeftOut);
	        		            	}
	        					}
	        					else {
	        						if(VeldetroApplication.getInstance().getiGestorOrient() == 2) {
	        							if(examplePattern1WikiViewCur != null) { 
	        								examplePattern1WikiViewCur.startAnimation(anmiRightOut);
	    	    		            	}
	        						}
	        						else if(VeldetroApplication.getInstance().getiGestorOrient() == 4) {
	        							if(examplePattern1WikiViewCur != null) { 
	        								examplePattern1WikiViewCur.startAnimation(anmiBottomOut);
	        		            		}
	        						}
	        						else {
			        					if(examplePattern1WikiViewCur != null) { 
			        						examplePattern1WikiViewCur.startAnimation(anmiTopOut);
			        					}
	        						}
	        					}
	        				}
	        			}
	        		}
		        				
	        		// Message 329 is sent only when a wiki page is replaced by a non-wiki page.
	        		if(mHandler != null) {
	        			Message message = new Message();
	    	    		message.what = 329;
	    	    		mHandler.sendMessage(message);
	        		}
	        	}
	        }
	        else {
	        	// From wiki to wiki, the old page slides out only when mbPreExampleAdd is false.
	        	// Its layout is brought to front so the animation shows above the other layout.
	        	if(mbPreExampleAdd == false) {
	    	        if(mbDisplyPreExampleUseExamplePatternWikiLayout2 == true) {
		        		if(examplePattern1WikiViewCurPre != null) {
		        			examplePatternWikiLayout2.bringToFront();
		        			examplePattern1WikiViewCurPre.startAnimation(anmiRightOut);
		        		}
	    	        }
	    	        else {
	    	        	if(examplePattern1WikiViewCur != null) {
	    	        		examplePatternWikiLayout.bringToFront();
	    	        		examplePattern1WikiViewCur.startAnimation(anmiRightOut);
	    	        	}
	    	        }
	        	}
	        }

	    	// Stepping back through wiki pages alternates between the two wiki layouts. The flag
	    	// toggles and the layout about to be used is emptied. The other layout is emptied only
	    	// when mbPreExampleAdd is false, otherwise it stays under the new page.
	    	if(bPreExampleIsWiki == true) {
	    		if(mbDiaplyPreExample == true) {
	    			mbDisplyPreExampleUseExamplePatternWikiLayout2 = !mbDisplyPreExampleUseExamplePatternWikiLayout2;
	    			
	    			if(mbDisplyPreExampleUseExamplePatternWikiLayout2 == true) {
	    				if(examplePattern1WikiViewCurPre != null) {
	    					examplePatternWikiLayout2.removeView(examplePattern1WikiViewCurPre);
	    					examplePattern1WikiViewCurPre = null;
	    				}
	    				
	    				if(mbPreExampleAdd == false) {
	    					if(examplePattern1WikiViewCur != null) {
		    					examplePatternWikiLayout.removeView(examplePattern1WikiViewCur);
		    					examplePattern1WikiViewCur = null;
	        				}
	    				}
	    				
	    			}
	    			else {
	    				if(examplePattern1WikiViewCur != null) {
	    					examplePatternWikiLayout.removeView(examplePattern1WikiViewCur);
	    					examplePattern1WikiViewCur = null;
	    				}
	    				
	    				if(mbPreExampleAdd == false) {
	    					if(examplePattern1WikiViewCurPre != null) {
		    					examplePatternWikiLayout2.removeView(examplePattern1WikiViewCurPre);
		    					examplePattern1WikiViewCurPre = null;
	        				}
	    				}
	    			}
				}
	    		else {
	    			// Leaving wiki mode forward clears both wiki layouts and resets the
	    			// alternation to the first layout.
	    			if(examplePattern1WikiViewCur != null) {
    					examplePatternWikiLayout.removeView(examplePattern1WikiViewCur);
    					examplePattern1WikiViewCur = null;
    				}
    				
    				if(examplePattern1WikiViewCurPre != null) {
    					examplePatternWikiLayout2.removeView(examplePattern1WikiViewCurPre);
    					examplePattern1WikiViewCurPre = null;
    				}
    				
    				mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
	    		}

	    		// The example view is removed only when the new page is not wiki, so a wiki page
	    		// opens over the example still in place.
	    		if(bDisplayWiki == false) {
	    			if(examplePattern1ViewCur != null) {
	    				examplePatternLayout.removeView(examplePattern1ViewCur);
	    				examplePattern1ViewCur = null;
	    			}
	    		}
	    	}
	    	else {
	    		if(bDisplayWiki == false) {
	    			if(examplePattern1ViewCur != null) {
	    				examplePatternLayout.removeView(examplePattern1ViewCur);
	    				examplePattern1ViewCur = null;
	    			}
	    		}
	    		else {
    				// Entering wiki from a non-wiki page first clears any wiki views left from
    				// before.
    				if(examplePattern1WikiViewCur != null || examplePattern1WikiViewCurPre != null) {
    					examplePatternWikiLayout2.removeAllViews();
    					examplePatternWikiLayout.removeAllViews();
    					
    					mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
    					examplePattern1WikiViewCur = null;
    					examplePattern1WikiViewCurPre = null;
       				}
	    		}
	    	}
	    	
	    	bAutoPlayTeachFinish = true;
	        View layoutView = null;

			boolean bZhanButtonDisplay = true;
			// Without internet, the record's update time is set to now in milliseconds.
			if(VeldetroApplication.getInstance().isbNoInternetUse() == true && record != null) {
                Date date = new Date();
                record.setLgUpdateTime(date.getTime());
			}

			// Auto-play overrides the hint type: 54 for wiki, 56 otherwise. The button is always
			// hidden in auto-play.
			if(VeldetroApplication.getInstance().isbAutoPlayMode() == true || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode() == true) {
				if(bDisplayWiki == true) {
					iDisplayType = 54;
				}
				else {
					iDisplayType = 56;
				}
				
				bZhanButtonDisplay = false;
			}else {
				if(bDisplayWiki == true) {
					iDisplayType = 70;
				}
				else {
					if(bDisplayHurdle == false && record != null) {
							if(record.is_do_example == true) {
								// The progress view is set up once per group, guarded by
								// setbSetGroupInfo. If the flag is set but the view is hidden, it
								// is rebuilt and its previous progress reset. Nothing happens when
								// the group count is 0.
								if(ExamPatternManager.getInstance().isbSetGroupInfo() == false){
									if(examplePatternProgressView != null){
					        			int iGroupCount = ExamPatternManager.getInstance().getiCurGroupExampleCount();
					        			if(iGroupCount > 0) {
						        			examplePatternProgressView.setiAllCount(iGroupCount);
						        			examplePatternProgressView.initSnakeView();
						        	        examplePatternProgressView.setVisibility(View.VISIBLE);
						        	        examplePatternProgressView.setiCurSelPos(record.getiCurProblemInAllProblemPos());
						        	        ExamPatternManager.getInstance().setbSetGroupInfo(true);
						        	        examplePatternProgressView.invalidate();
					        			}
					        		}
								}
								else {
					        		if(examplePatternProgressView != null){
					        			if(examplePatternProgressView.getVisibility() == View.VISIBLE){
											examplePatternProgressView.setiCurSelPos(record.getiCurProblemInAllProblemPos());
											examplePatternProgressView.invalidate();
					        			}
					        			else {
					        				int iGroupCount = ExamPatternManager.getInstance().getiCurGroupExampleCount();
						        			if(iGroupCount > 0) {
						        				examplePatternProgressView.setiAllCount(iGroupCount);
						        				examplePatternProgressView.initSnakeView();
						        				examplePatternProgressView.setVisibility(View.VISIBLE);
						        				examplePatternProgressView.setiCurSelPos(record.getiCurProblemInAllProblemPos());
						        				examplePatternProgressView.resetPreProgress();
						        				examplePatternProgressView.invalidate();
						        			}
					        			}
					        		}
								}
							}
					}
				}

				// In study type 0 the button shows only in study mode 0.
				if(VeldetroApplication.getInstance().getiStudyType() == 0) {
					if(VeldetroApplication.getInstance().getiStudyMode() != 0) {
						bZhanButtonDisplay = false;
					}
				}
			}

			// Without internet the button is always hidden, overriding the choices above.
			if(VeldetroApplication.getInstance().isbNoInternetUse() == true) {
				bZhanButtonDisplay = false;
			}
        	layoutView = getInflateView2(iDisplayType);

			if(layoutView != null) {
    		dwNowTime1 = System.currentTimeMillis();
    				
    		ExamplePatternView examplePattern1View = ExampleViewManager.getExamplePatternViewFromLayout(layoutView,iDisplayType);
  		  if (examplePattern1View == null) {
		    return;
		  }
	        
  		  VeldetroApplication.getInstance().setbPreExampleIsWiki(bDisplayWiki);
  		  
  		  examplePattern1View.setiScreenWidth(iScreenWidth);
		        examplePattern1View.setiScreenHeight(iScreenHeight);
		        
		        if(record != null) {
		        	examplePattern1View.setProblemRecord(record);
		        }

		        examplePattern1View.setAnmiBottomIn(anmiBottomInTips);
		        examplePattern1View.setAnmiBottomOut(anmiBottomOutTips);
		        examplePattern1View.setAnmiTopIn(anmiTopInTips);
		        examplePattern1View.setAnmiTopOut(anmiTopOutTips);
		        examplePattern1View.setAnmiTopOutHalf(anmiTopOutHalf);
		        examplePattern1View.setAnmiLeftIn(anmiLeftIn);
		        examplePattern1View.setAnmiEnter(anmiEnter);
		        examplePattern1View.setAnmiEnlarge(anmiEnlarge);
		        examplePattern1View.setAnmiReduce(anmiReduce);
		        examplePattern1View.setAnmiRightIn(anmiRightIn);
		        examplePattern1View.setmHandler(mHandler);
		        
				// Wiki acceleration is off when a wiki page replaces a wiki page, or when
				// mbPreExampleAdd is false. bRefreshWifiFinish is always its opposite.
				if(bDisplayWiki == true && bPreExampleIsWiki == true) {
					bRefreshWifiFinish = true;
					examplePattern1View.setbWikiAccelearte(false);
				}
				else {
					if(mbPreExampleAdd == false) {
						bRefreshWifiFinish = true;
						examplePattern1View.setbWikiAccelearte(false);
					}
					else {
						bRefreshWifiFinish = false;
						examplePattern1View.setbWikiAccelearte(true);
					}
				}

		        examplePattern1View.setLayoutView(layoutView);
		        examplePattern1View.setGestureDetector(detector);
				examplePattern1View.setZhanButtonDisplay(bZhanButtonDisplay);

				if(iDisplayType == 56) {
					examplePattern1View.setAllButtonDisplay(bZhanButtonDisplay);
				}
					
				if(VeldetroApplication.getInstance().getiStudyType() == 0 && record != null) {
					if(record.getIs_new_word_topic() > 0 && bDisplayWiki == true){
						examplePattern1View.setAllButtonDisplay(false);
					}
				}

 			// The new view goes into one of three slots. The previous-wiki slot is used only when
 			// going back with the second wiki layout selected. The slot must match the layout
 			// chosen below, or the view is never added.
 			if(bDisplayWiki == false) {
 				examplePattern1ViewCur = examplePattern1View;
 			}
 			else {
 				if(mbDiaplyPreExample == false) {
 					examplePattern1WikiViewCur = examplePattern1View;
 				}
 				else {
 					if(mbDisplyPreExampleUseExamplePatternWikiLayout2 == true) {
 						examplePattern1WikiViewCurPre = examplePattern1View;
 					}
 					else {
 						examplePattern1WikiViewCur = examplePattern1View;
 					}
 				}
        		}
			
 			// Views are added only to an empty layout. The removals above normally empty it.
 			if(bDisplayWiki == true) {
				if(mbDisplyPreExampleUseExamplePatternWikiLayout2 == true && mbDiaplyPreExample == true) {
					if(examplePatternWikiLayout2.getChildCount() == 0) {
						if(examplePattern1WikiViewCurPre != null) {
							examplePatternWikiLayout2.addView(examplePattern1WikiViewCurPre);
						}
	    			}
					
					if(examplePatternWikiLayout2.getVisibility() == View.GONE) {
						examplePatternWikiLayout2.setVisibility(View.VISIBLE);
	    			}
					
					if(mbPreExampleAdd == true) {
						examplePatternWikiLayout2.bringToFront();
					}
				}
				else {
		 			if(examplePatternWikiLayout.getChildCount() == 0) {
						if(examplePattern1WikiViewCur != null) {
							examplePatternWikiLayout.addView(examplePattern1WikiViewCur);
						}
	    			}
					
					if(examplePatternWikiLayout.getVisibility() == View.GONE) {
						examplePatternWikiLayout.setVisibility(View.VISIBLE);
	    			}
					
					if(mbPreExampleAdd == true) {
						examplePatternWikiLayout.bringToFront();
					}
					
					if(mbDiaplyPreExample == false) {
		 				if(examplePatternWikiLayout2.getVisibility() == View.VISIBLE) {
		 					examplePatternWikiLayout2.setVisibility(View.GONE);
		 				}
					}
				}
			}
			else {
 				if(examplePatternLayout.getChildCount() == 0) {
 					if(examplePattern1ViewCur != null) {
 						examplePatternLayout.addView(examplePattern1ViewCur);
 					}
    			}
			}
 			
 			// After a non-wiki page the preview index and gesture orientation reset to 0, so the
 			// next call starts without a direction.
 			if(bDisplayWiki == false) {
 				if(bPreExampleIsWiki == false) {
 		 	        if(VeldetroApplication.getInstance().isbAutoPlayMode() == true) {
 		 	        	if(VeldetroApplication.getInstance().getiGestorOrient() == 2) {
 		 	        		if(examplePattern1ViewCur != null) { 
 		 	        			examplePattern1ViewCur.startAnimation(anmiRightIn);
 		                	}
 		 	        	}
 		 	        }
 		        }
 				ExamPatternManager.getInstance().setiPreExampleIndex(0);
 				VeldetroApplication.getInstance().setiGestorOrient(0);
 			}
 			else {
 				// Incoming wiki animation. With a gesture, orientations 2, 1, 3 and 4 map to
 				// right-in, left-in, top-in and bottom-in, each only when mbPreExampleAdd is true.
 				// Without a gesture it is top-in forward and right-in back.
 				if(VeldetroApplication.getInstance().isbMoveByGestor() == true) {
 					if(VeldetroApplication.getInstance().getiGestorOrient() == 2) {
 						if(mbPreExampleAdd == true) {
 							if(mbDisplyPreExampleUseExamplePatternWikiLayout2 == true && mbDiaplyPreExample == true) {
 								if(examplePattern1WikiViewCurPre != null) {
 		 							examplePattern1WikiViewCurPre.startAnimation(anmiRightIn);
 								}
 							}
 							else {
 								if(examplePattern1WikiViewCur != null) {
 		 							examplePattern1WikiViewCur.startAnimation(anmiRightIn);
 								}
 							}
 						}
 					}
 					else if(VeldetroApplication.getInstance().getiGestorOrient() == 1) {
 						if(mbPreExampleAdd == true) {
 							if(mbDisplyPreExampleUseExamplePatternWikiLayout2 == true && mbDiaplyPreExample == true) {
 								if(examplePattern1WikiViewCurPre != null) {
 									examplePattern1WikiViewCurPre.startAnimation(anmiLeftIn);
 								}
 							}
 							else {
 								if(examplePattern1WikiViewCur != null) {
 									examplePattern1WikiViewCur.startAnimation(anmiLeftIn);
 								}
 							}
 						}
 					}
 					else if(VeldetroApplication.getInstance().getiGestorOrient() == 3) {
 						if(mbPreExampleAdd == true) {
 							if(mbDisplyPreExampleUseExamplePatternWikiLayout2 == true && mbDiaplyPreExample == true) {
 								if(examplePattern1WikiViewCurPre != null) {
 									examplePattern1WikiViewCurPre.startAnimation(anmiTopIn);
 								}
 							}
 							else {
 								if(examplePattern1WikiViewCur != null) {
 									examplePattern1WikiViewCur.startAnimation(anmiTopIn);
 								}
 							}
 						}
 					}
 					else if(VeldetroApplication.getInstance().getiGestorOrient() == 4) {
 						if(mbPreExampleAdd == true) {
 							if(mbDisplyPreExampleUseExamplePatternWikiLayout2 == true && mbDiaplyPreExample == true) {
 								if(examplePattern1WikiViewCurPre != null) {
 									examplePattern1WikiViewCurPre.startAnimation(anmiBottomIn);
 								}
 							}
 							else {
 								if(examplePattern1WikiViewCur != null) {
 									examplePattern1WikiViewCur.startAnimation(anmiBottomIn);
 								}
 							}
 						}
 					}
 					else {
 						if(bPreExample == false) {
 							if(examplePattern1WikiViewCur != null) {
 								examplePattern1WikiViewCur.startAnimation(anmiTopIn);
 							}
 						}
 						else {
 							if(examplePattern1WikiViewCur != null) {
 								examplePattern1WikiViewCur.startAnimation(anmiRightIn);
 							}
 						}
 					}
 				}
 				else {
 					if(bPreExample == false) {
 						if(examplePattern1WikiViewCur != null) {
 							examplePattern1WikiViewCur.startAnimation(anmiTopIn);
 						}
 					}
 					else {
 						if(examplePattern1WikiViewCur != null) {
 							examplePattern1WikiViewCur.startAnimation(anmiRightIn);
 						}
 					}
 				}
 			}

 			// Updated only after every branch above has read the old value. Setting it earlier
 			// would change the remove and animation choices. Clearing the gesture flag makes the
 			// next call without a swipe take the non-gesture path.
 			bPreExampleIsWiki = bDisplayWiki;
 			VeldetroApplication.getInstance().setbMoveByGestor(false);
 			
 			if(bDisplayHurdle == false) {
				examplePatternTopRelativeLayout.setVisibility(View.VISIBLE);
				refreshTopInfomation();
			}
 			else {
 				examplePatternTopRelativeLayout.setVisibility(View.GONE);
 			}
 			
 			if(bDisplayWiki == false && bPreExample == false) {
	 			if(VeldetroApplication.getInstance().isbDownloading() == false) {
					//下载下一组数据
					int iNotStudyProblemCount = ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
					// The next group is fetched only when at most 20 problems are unstudied and
					// none is queued. For example, 21 left fetches nothing and 20 fetches. Without
					// internet the threshold is ignored.
					int iNeedGetNextGroupSize = 20;
					if(VeldetroApplication.getInstance().isbNoInternetUse() == true) {
						if(ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().size() == 0) {
							getOneGroupExampleRecord(false,true);
						}
						else {
							VeldetroApplication.getInstance().produceDownloadListFromOneGroupProbelmRecordList2(ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList(), ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList());
						}
					}
					else {
						if(iNotStudyProblemCount <= iNeedGetNextGroupSize) {
							if(ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().size() == 0) {
								getOneGroupExampleRecord(false,true);
							}
						}
					}
	 			}
	 			
		        VeldetroApplication.getInstance().setiTimerCount(0);
				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);  

				if(record != null) {
					int iCurTopicId = record.getTopic_id();
					// iPreExampleTopicId starts at -1, so the first topic always counts as new.
					// Message 205 is sent once per topic change, and only for display type 0.
					if(iCurTopicId != iPreExampleTopicId) {
						iPreExampleTopicId = iCurTopicId;
						if(iDisplayType == 0) {
	    					Message messageLogin = new Message();
	    					messageLogin.what = 205;
	    					messageLogin.obj = record;
	    					mHandler.sendMessage(messageLogin);

						}
					}
				}
 			}
 			
      		// Playback starts from the current index only when the play server is idle. The
      		// no-sensor mode skips the isbCanAutoPlayStates check.
      		if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode() == true) {
        		if(VeldetroApplication.getInstance().isbPlayServerWorking() == false) {
					int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
					
					beginPlayFromPos(iSelect);
				}
        }
        else{
        	if(VeldetroApplication.getInstance().isbAutoPlayMode() == true) {
        		if(VeldetroApplication.getInstance().isbPlayServerWorking() == false) {
        			if(VeldetroApplication.getInstance().isbCanAutoPlayStates() == true) {
						int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
						
						beginPlayFromPos(iSelect);
        			}
				}
         	}	
 			}
      		
      		if(bDisplayProgressDialog == true) {
				runOnUiThread(mHideLoadingAdRunnable);
      		}
      		

        	// The combo hide is always posted 1 s later on this path, whatever the user example
        	// result.
        	mHandler.postDelayed(mHideComboRunnable, 1000);
        	
  			VeldetroApplication.getInstance().setbScrollEventMove(false);
        
        // 获得当前系统时间
		double dwNowTime2 = System.currentTimeMillis();

		double dwUsedTime = dwNowTime2 - dwNowTime1;
	    }
    }
    

}
