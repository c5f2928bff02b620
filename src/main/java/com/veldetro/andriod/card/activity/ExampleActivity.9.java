package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.View.TipsPatternView;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.ExampleViewManager;
import com.veldetro.andriod.card.manage.TipsViewManager;
import com.veldetro.andriod.card.voice.RecognitionListener;
import com.veldetro.andriod.card.voice.RecognizerTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Shows the example pages, the tips overlays and the combo view, and handles the back key.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale", "NewApi" })
@NBSInstrumented
public class ExampleActivity extends Activity implements RecognitionListener,GestureDetector.OnGestureListener {
	// Static, so every instance of this activity shares one handler; the combo and tips views are
	// given this same handler.
	private static Handler mHandler;
	
	public RecognizerTask rec;
	public boolean listening=false;
	
	private View layoutExampleWiki=null,layoutExampleWikiPre=null,layoutExampleLoading=null,layoutExampleAutoPlayWiki=null,layoutExampleCombo=null,layoutExampleAd=null;
	public boolean mbDiaplyPreExample=false,mbDisplyPreExampleUseExamplePatternWikiLayout2=false;
	
	private int iScreenWidth=800;
    private GestureDetector detector;
	
	private Animation anmiEnter,anmiBottomOut,anmiEnter2;
	
	private boolean bDisplayProgressDialog=true;
	private boolean bPreExampleIsWiki=false;
	
	public RelativeLayout examplePatternComboLayout;
	public ExamplePatternView examplePattern1ComboViewCur;
	
	public RelativeLayout examplePatternNewUserTipsLayout;
	private boolean bShowTipsView=false;
	public RelativeLayout examplePatternNewUserTipsElaborateLayout;
	private Runnable mHiddenNewUserElaborateTipsRunnable;
	private boolean bShowTipsElaborateView=false;
	private boolean bShowZhanTooManyTipsView=false;
	
	private boolean bShowArrowTipsView=false;
	
	private RelativeLayout commodityBookDetailLayout;
	private boolean bDisplayCommodityBookDetailLayout=false;

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled. It is ignored while auto-play mode is on and auto-play
		// states are allowed; otherwise it runs keyBack.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			// A null event is accepted so this method can be called directly to trigger back
			// handling without a real key event.
			if (event==null) {
				if (VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
				
				}else {
					keyBack();
				}
				
			}else {
				// Only the first press counts, so holding the key down does not run keyBack again
				// for each repeat.
				if (event.getRepeatCount()==0) {
					if (VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
						
					}else {
						keyBack();
					}
				}
			}
			
			
		}
		// Every key, back included, is reported as not consumed.
		return false;
	}
	
	
	
	// The combo view is shown only when all of these hold: network use is allowed, orientation is
	// not portrait, combo display is on, study type is 0 and there is a current problem.
	public void displayContinueCombo(){
		if (!VeldetroApplication.getInstance().isbNoInternetUse()) {
			if (VeldetroApplication.getInstance().getExampleOrient()!=Configuration.ORIENTATION_PORTRAIT) {
				if (VeldetroApplication.getInstance().isbDisplayCombo() && VeldetroApplication.getInstance().getiStudyType()==0){
					OneProblemInfoRecord problemRecord=ExamPatternManager.getInstance().getCurProblemRecord();
					if (problemRecord!=null) {
						// The previous combo view is removed first so the combo layout never holds
						// two. If inflating or building the new view then fails, the layout stays
						// empty.
						if (examplePattern1ComboViewCur!=null) {
							examplePatternComboLayout.removeView(examplePattern1ComboViewCur);
							examplePattern1ComboViewCur=null;
						}
						// After the first call, pattern 51 returns the cached combo layout from
						// getInflateView2, so the same inflated layout is reused.
						int iExamplePattern=51;
	    				View layout=getInflateView2(iExamplePattern);
	    				if (layout!=null) {
	    					ExamplePatternView examplePatternView=ExampleViewManager.getExamplePatternViewFromLayout(layout,iExamplePattern);
							if (examplePatternView!=null) {
								examplePatternView.setiScreenWidth(iScreenWidth);
								examplePatternView.setProblemRecord(problemRecord);
								examplePatternView.setmHandler(mHandler);
								examplePatternView.setLayoutView(layout);
								examplePatternView.setGestureDetector(detector);
								examplePattern1ComboViewCur=examplePatternView;
								
								examplePatternComboLayout.addView(examplePattern1ComboViewCur);
							}
	    				}
					}
				}
			}
		}

	}
	
	// The tips layout is cleared first so only one tip is shown at a time. If the layout or the
	// tip view cannot be built, it stays empty.
	public void displayNewUserTips(int iTipsPatternType){
		if (examplePatternNewUserTipsLayout!=null) {
			examplePatternNewUserTipsLayout.removeAllViews();
			View layout=TipsViewManager.getInflateView2(this, iTipsPatternType);
			if (layout!=null) {
    			TipsPatternView tipsPatternView=TipsViewManager.getTipsPatternViewFromLayout(layout,iTipsPatternType);
    			if (tipsPatternView!=null) {
    				tipsPatternView.setmHandler(mHandler);
    				tipsPatternView.setLayoutView(layout);
    				examplePatternNewUserTipsLayout.addView(tipsPatternView);
    				
    				examplePatternNewUserTipsLayout.bringToFront();
    				examplePatternNewUserTipsLayout.setVisibility(View.VISIBLE);
    				// Tip 711 enters with its own animation; every other tip uses the shared enter
    				// animation.
    				if (iTipsPatternType==711) {
    					examplePatternNewUserTipsLayout.startAnimation(anmiEnter2);
    				}else {
    					examplePatternNewUserTipsLayout.startAnimation(anmiEnter);
    				}
    				// Tips 702 and 711 also write a flag to "MyPrefsFile" that the tip was shown.
    				// commit writes synchronously before returning. Types not listed here keep the
    				// gravity left by the previous tip and set no flag.
    				if (iTipsPatternType==702) {
    					examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
    					bShowTipsView=true;
    					VeldetroApplication.getInstance().bNotDisplayFourOptionCloseLamp=false;
    					SharedPreferences settings = getSharedPreferences("MyPrefsFile",0);
    					SharedPreferences.Editor editor = settings.edit();
    					editor.putInt("four_options_close_lamp_tips", 1);
    	    			editor.commit();
    				}else if (iTipsPatternType==703) {
    					examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
    					bShowArrowTipsView=true;
    				}else if (iTipsPatternType==704) {
    					examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
    					bShowArrowTipsView=true;
    				}else if (iTipsPatternType==711) {
    					examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
    					bShowArrowTipsView=true;
    					
    					SharedPreferences settings = getSharedPreferences("MyPrefsFile",0);
    					SharedPreferences.Editor editor = settings.edit();
    					editor.putInt("cancenl_zhan_tips1", 1);
    	    			editor.commit();
    				}else if (iTipsPatternType==705) {
    					// 705 is the only tip centred horizontally; the others are aligned left.
    					examplePatternNewUserTipsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    					bShowArrowTipsView=true;
    				}else if (iTipsPatternType==706) {
    					examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
    					bShowArrowTipsView=true;
    				}else if (iTipsPatternType==707) {
    					examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
    					bShowArrowTipsView=true;
    				}else if (iTipsPatternType==709) {
    					examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
    					bShowArrowTipsView=true;
    				}else if (iTipsPatternType==710) {
    					examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
    					bShowArrowTipsView=true;
    				}
    			}
    		}
		}

	}
	
	// While an elaborate tip is showing, further calls do nothing. The flag is set only after the
	// view has been added, and it is not cleared in this class.
	public void displayNewUserTipsElaborate(int iTipsPatternType){
		if (!bShowTipsElaborateView){
			if (examplePatternNewUserTipsElaborateLayout!=null) {
				examplePatternNewUserTipsElaborateLayout.removeAllViews();
				View layout=TipsViewManager.getInflateView(this, iTipsPatternType);
				if (layout!=null) {
        			TipsPatternView tipsPatternView=TipsViewManager.getTipsPatternElaboateViewFromLayout(layout,iTipsPatternType);
        			if (tipsPatternView!=null) {
        				tipsPatternView.setmHandler(mHandler);
        				// Only types 805, 807 and 808 get text filled in, and it is set before the
        				// layout view is attached. Other types keep whatever texts the view
        				// already has.
        				if (iTipsPatternType==805){
    						tipsPatternView.strText1=String.format("%s，好身手！",VeldetroApplication.getInstance().getStrSexName());
    						tipsPatternView.strText2=String.format("您手起刀落已经斩了三个单词了");
    						tipsPatternView.strText3=String.format("斩掉的单词系统就不会再安排复习了哟");
    						tipsPatternView.strText4=String.format("请%s三思而后行～",VeldetroApplication.getInstance().getStrSexName());
    					}else if (iTipsPatternType==807) {
    						// Puts today's highest combo count into the first line.
    						tipsPatternView.strText1=String.format("yooooo~ 连续做对%d道题了, good job",VeldetroApplication.getInstance().getiTodayMaxComboCount());
    						tipsPatternView.strText2=String.format("连续做对COMBO有助于您集中精神");
    						tipsPatternView.strText3=String.format("记忆效果也更好呢~");
    					}else if (iTipsPatternType==808) {
    						tipsPatternView.strText1=String.format("您选了不同的词汇书,重复的单词");
    						tipsPatternView.strText2=String.format("我们当您已经掌握");
    						tipsPatternView.strText3=String.format("不会重复再安排学习了~");
    						tipsPatternView.strText4=String.format("这也是您看到了一点点进度的原因");
    						tipsPatternView.strText5=String.format("是不是很贴心?请不要太爱我和想我~");
    					}
        				tipsPatternView.setLayoutView(layout);
        				examplePatternNewUserTipsElaborateLayout.addView(tipsPatternView);
        				
        				examplePatternNewUserTipsElaborateLayout.bringToFront();
        				examplePatternNewUserTipsElaborateLayout.setVisibility(View.VISIBLE);
        				examplePatternNewUserTipsElaborateLayout.startAnimation(anmiEnter);
        				
        				bShowTipsElaborateView=true;
        			}
        		}
			}
		}
	}
	
    
	// This variant ignores orientation and never caches. Types it does not list fall through to
	// pattern2. Any inflate exception is printed, and the method returns null.
	public View getInflateView(int iExamplePatternType) {
    	double dwNowTime1=System.currentTimeMillis();
    	View layout=null;
		try {
			LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (iExamplePatternType==0 || iExamplePatternType==56) {
				// Inflating with a null parent means the root's layout_* attributes are not
				// applied until the view is added to a container.
				layout=inflater.inflate(R.layout.activity_example_patternyesorno, null);
			}else if (iExamplePatternType==1) {
				layout=inflater.inflate(R.layout.activity_example_pattern4, null);
			}else if (iExamplePatternType==7) {
				layout=inflater.inflate(R.layout.activity_example_pattern7, null);
			}else if (iExamplePatternType==10) {
				layout=inflater.inflate(R.layout.activity_example_pattern3, null);
			}else if (iExamplePatternType==50) {
				layout=inflater.inflate(R.layout.activity_example_wiki_tip, null);
			}else if (iExamplePatternType==52) {
				layout=inflater.inflate(R.layout.activity_example_loading, null);
			}else if (iExamplePatternType==53) {
				layout=inflater.inflate(R.layout.activity_example_ad, null);
			}else if (iExamplePatternType==54) {
				layout=inflater.inflate(R.layout.activity_example_auto_play_wiki_tip, null);
			}else if (iExamplePatternType==55) {
				layout=inflater.inflate(R.layout.activity_example_autoplay_teach, null);
			}else if (iExamplePatternType==51) {
				layout=inflater.inflate(R.layout.activity_example_combo, null);
			}else {
				layout=inflater.inflate(R.layout.activity_example_pattern2, null);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		double dwNowTime2=System.currentTimeMillis();
		double fValue=dwNowTime2-dwNowTime1;
		
		return layout;
	}
    
    // Picks the layout for the given pattern and orientation; the wiki, loading, auto-play wiki and combo layouts are inflated once and reused.
	public View getInflateView2(int iExamplePatternType) {
    	double dwNowTime1=System.currentTimeMillis();
    	View layout=null;
    	int iOrient=VeldetroApplication.getInstance().getExampleOrient();
		try {
			LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (iExamplePatternType==0 || iExamplePatternType==56) {
				layout=inflater.inflate(R.layout.activity_example_patternyesorno, null);
			}else if (iExamplePatternType==1) {
				if (iOrient==Configuration.ORIENTATION_PORTRAIT) {
					if (VeldetroApplication.getInstance().isbDefaultSettingSelectDisplayWordMeanInImage()) {
						layout=inflater.inflate(R.layout.activity_example_pattern4_portrait_new, null);
					}else {
						layout=inflater.inflate(R.layout.activity_example_pattern4_portrait, null);
					}
					
				}else {
					if (VeldetroApplication.getInstance().isbDefaultSettingSelectDisplayWordMeanInImage()) {
						layout=inflater.inflate(R.layout.activity_example_pattern4_new, null);
					}else {
						layout=inflater.inflate(R.layout.activity_example_pattern4, null);
					}
					
				}
			}else if (iExamplePatternType==7) {
				if (iOrient==Configuration.ORIENTATION_PORTRAIT) {
					layout=inflater.inflate(R.layout.activity_example_pattern7_portrait, null);
				}else {
					layout=inflater.inflate(R.layout.activity_example_pattern7, null);
				}
				
			}else if (iExamplePatternType==10) {
				if (iOrient==Configuration.ORIENTATION_PORTRAIT) {
					layout=inflater.inflate(R.layout.activity_example_pattern3_portrait, null);
				}else {
					layout=inflater.inflate(R.layout.activity_example_pattern3, null);
				}
				
			}else if (iExamplePatternType==11) {
				if (iOrient==Configuration.ORIENTATION_PORTRAIT) {
					layout=inflater.inflate(R.layout.activity_example_pattern5_portrait, null);
				}else {
					layout=inflater.inflate(R.layout.activity_example_pattern5, null);
				}
			}else if (iExamplePatternType==12) {
				if (iOrient==Configuration.ORIENTATION_PORTRAIT) {
					layout=inflater.inflate(R.layout.activity_example_pattern8_portrait, null);
				}else {
					layout=inflater.inflate(R.layout.activity_example_pattern8, null);
				}
			}else if (iExamplePatternType==59) {
				layout=inflater.inflate(R.layout.activity_example_pattern603, null);
			}else if (iExamplePatternType==60) {
				layout=inflater.inflate(R.layout.activity_example_pattern604, null);
			}else if (iExamplePatternType==61) {
				layout=inflater.inflate(R.layout.activity_example_pattern605, null);
			}else if (iExamplePatternType==68) {
				layout=inflater.inflate(R.layout.activity_example_pattern610, null);
			}else if (iExamplePatternType==67) {
				layout=inflater.inflate(R.layout.activity_example_pattern611, null);
			}else if (iExamplePatternType==66) {
				layout=inflater.inflate(R.layout.activity_example_pattern612, null);
			}else if (iExamplePatternType==62) {
				layout=inflater.inflate(R.layout.activity_example_pattern606, null);
			}else if (iExamplePatternType==65) {
				layout=inflater.inflate(R.layout.activity_example_pattern608, null);
			}else if (iExamplePatternType==64) {
				layout=inflater.inflate(R.layout.activity_example_pattern609, null);
			}else if (iExamplePatternType==50) {
				// Pattern 50 has two separate caches, chosen by the two pre-example flags. Each
				// cache keeps the orientation it was first inflated in, because orientation is
				// checked only on the first inflate.
				if (mbDiaplyPreExample && mbDisplyPreExampleUseExamplePatternWikiLayout2) {
					if (layoutExampleWikiPre==null) {
						if (iOrient==Configuration.ORIENTATION_PORTRAIT) {
							layout=inflater.inflate(R.layout.activity_example_wiki_tip_portrait, null);
						}else {
							layout=inflater.inflate(R.layout.activity_example_wiki_tip, null);
						}
						layoutExampleWikiPre=layout;
					}else {
						layout=layoutExampleWikiPre;
					}
				}else {
					if (layoutExampleWiki==null) {
						if (iOrient==Configuration.ORIENTATION_PORTRAIT) {
							layout=inflater.inflate(R.layout.activity_example_wiki_tip_portrait, null);
						}else {
							layout=inflater.inflate(R.layout.activity_example_wiki_tip, null);
						}
						layoutExampleWiki=layout;
					}else {
						layout=layoutExampleWiki;
					}
				}
				
			}else if (iExamplePatternType==57) {
				if (iOrient==Configuration.ORIENTATION_PORTRAIT) {
					layout=inflater.inflate(R.layout.activity_example_word_vs_tip_portrait, null);
				}else {
					layout=inflater.inflate(R.layout.activity_example_word_vs_tip, null);
				}
			}else if (iExamplePatternType==52) {
				if (layoutExampleLoading==null) {
					layout=inflater.inflate(R.layout.activity_example_loading, null);
					layoutExampleLoading=layout;
				}else {
					layout=layoutExampleLoading;
				}
				
			}else if (iExamplePatternType==53) {
				// The ad layout is inflated fresh on every call. The field holds only the most
				// recent one.
				if (iOrient==Configuration.ORIENTATION_PORTRAIT) {
					layout=inflater.inflate(R.layout.activity_example_ad_portrait, null);
					layoutExampleAd=layout;
				}else {
					layout=inflater.inflate(R.layout.activity_example_ad, null);
					layoutExampleAd=layout;
				}
			}else if (iExamplePatternType==54) {
				// Like the loading and combo layouts, this one is inflated once and reused
				// afterwards.
				if (layoutExampleAutoPlayWiki==null) {
					layout=inflater.inflate(R.layout.activity_example_auto_play_wiki_tip, null);
					layoutExampleAutoPlayWiki=layout;
				}else {
					layout=layoutExampleAutoPlayWiki;
				}
				
			}else if (iExamplePatternType==55) {
				layout=inflater.inflate(R.layout.activity_example_autoplay_teach, null);
			}else if (iExamplePatternType==51) {
				if (layoutExampleCombo==null) {
					layout=inflater.inflate(R.layout.activity_example_combo, null);
					layoutExampleCombo=layout;
				}else {
					layout=layoutExampleCombo;
				}
			}else {
				// Every type not listed above, including negative ones, gets the pattern2 layout
				// for the current orientation.
				if (iOrient==Configuration.ORIENTATION_PORTRAIT) {
					layout=inflater.inflate(R.layout.activity_example_pattern2_portrait, null);
				}else {
					layout=inflater.inflate(R.layout.activity_example_pattern2, null);
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		return layout;
    }
	
	// Fills the caches ahead of time. If both pre-example wiki flags are set, the call for 50
	// fills layoutExampleWikiPre instead, so layoutExampleWiki stays null and is retried on the
	// next call.
	public void produceDefaultLayout(){
		if (layoutExampleWiki==null) {
			getInflateView2(50);
		}
		if (layoutExampleAutoPlayWiki==null) {
			getInflateView2(54);
		}
		if (layoutExampleCombo==null) {
			getInflateView2(51);
		}
	}
    
    public void DisplayWiKiPage(){
    	this.produceNextExamplePage(true, false, false,false);
    }



    
	// The back key closes the topmost overlay first: the book detail, then an elaborate tip. Only
	// when neither is showing does it leave the activity.
	private void keyBack(){
		if (bDisplayCommodityBookDetailLayout) {
			bDisplayCommodityBookDetailLayout=false;
			if (commodityBookDetailLayout!=null) {
				commodityBookDetailLayout.setVisibility(View.GONE);
				commodityBookDetailLayout.startAnimation(anmiBottomOut);
			}
		}else if (bShowTipsElaborateView) {
			if (bShowZhanTooManyTipsView) {
				if (mHandler!=null) {
					Message messageLogin=new Message();
					messageLogin.what=215;
					mHandler.sendMessage(messageLogin);
				}
			}else {
				runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
			}
		}else {
			playMusic(null, 4);
			if (VeldetroApplication.getInstance().isbAutoPlayMode() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
				getPlayerEngine().stop();
			}else {
				// Outside auto-play, this early return sends message 204 and skips all teardown
				// below, so the activity stays open.
				if (bPreExampleIsWiki && !bDisplayProgressDialog) {
					Message message=new Message();
					message.what=204;
					mHandler.sendMessage(message);
					return;
				}
			}
			if (mHandler!=null) {
				Message message=new Message();
				message.what=329;
				mHandler.sendMessage(message);
			}
			
			// Recognizer errors are swallowed so the rest of teardown and finish still run.
			try {
				if(listening&&rec!=null) {
					rec.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (VeldetroApplication.getInstance().getiStudyType()==0) {
				VeldetroApplication.getInstance().postUpdateComboData();
			}
			if (VeldetroApplication.getInstance().isbDownloading()) {
				VeldetroApplication.getInstance().getDownloadManager().stop();
			}
			// The shared playlist and the download-notify handler are cleared so nothing on the
			// application object still points into this session.
			VeldetroApplication.getInstance().setmPlaylist(null);
			VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(null);
			
			// Answers are posted right away unless study type is 0 and study mode is 2. In that
			// case they are posted only when exactly one problem in the group is still unstudied.
			boolean bIsJudgeLastOneToPost=false;
			if (VeldetroApplication.getInstance().getiStudyType()==0 && VeldetroApplication.getInstance().getiStudyMode()!=0 && VeldetroApplication.getInstance().getiStudyMode()!=1 && VeldetroApplication.getInstance().getiStudyMode()==2){
				bIsJudgeLastOneToPost=true;
			}
			if(!bIsJudgeLastOneToPost){
	   			ExamPatternManager.getInstance().postOneGroupExampleAnswer(true,true);
	   		}else if(ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount()==1){
	   			ExamPatternManager.getInstance().postOneGroupExampleAnswer(true,true);
	   		}
			
			VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
			VeldetroApplication.getInstance().logbackup();
			
			// These application flags are reset before finish so the next screen does not see a
			// study session still in progress.
			VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
			VeldetroApplication.getInstance().setbStudyOrReviewing(false);
			
			VeldetroApplication.getInstance().setbSelectChangeOrient(false);
			
			this.finish();
		}
	}

	// Returning false reports the down event as not consumed by this listener.
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

}
