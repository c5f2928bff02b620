package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.CustomProgressLinearLayout;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.media.PlaylistEntry;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.PostUnpassStatusExampleAnswerThread;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Study screen for a word group. It shows examples, wiki pages, combos and loading ads, and
 * handles answers, audio and auto-play through one message handler.
 */
@SuppressLint({"HandlerLeak", "DefaultLocale"})
@NBSInstrumented
public class ExampleWordGroupActivity extends Activity implements GestureDetector.OnGestureListener {

	// Static, so every new instance replaces it. Runnables and managers of any instance post to
	// the most recent handler.
	private static Handler mHandler;
	private GestureDetector detector;
	
	/*动画*/
	private Animation anmiLeftIn,anmiRightOut,anmiEnter,anmiEnter2,anmiEnterExit,anmiExit,anmiRightOutAndLeftIn,anmiLeftOutAndRightIn,
			anmiRightIn,anmiLeftOut,anmiTopIn,anmiTopOut,anmiBottomIn,anmiBottomOut,anmiTopInTips,anmiTopOutTips,anmiTopOutHalf,
			anmiBottomInTips,anmiBottomOutTips,anmiEnlarge,anmiReduce;
	private AnimationSet anmiSet;
	
	private Runnable mDoErrorRunnable,mDoPlaySentenceRunnable,mDoRightRunnable,mGetOneGroupProblemFinishRunnable,
			mHiddenNewUserElaborateTipsRunnable,mHiddenNewUserTipsRunnable,mHideComboRunnable,mHideLoadingAdAnmiFinishRunnable,
			mHideLoadingAdRunnable,mHideLoadingLeftRightLightAnmiFinishRunnable,mPlayFirstAutoplatMusicExampleRunnable,
			mProduceDeafultLayoutRunnable,mRefreshLoginRunnable,mRefreshWikiLayoutRunnable,mRunnable,mShowNextExampleRunnable,
			mStopAutoPlayRunnable,mUpdateUserInfoRunnable,mWaitWisdomDisplayRunnable;
	
	private OneProblemInfoRecord oneProblemInfoRecordNew;
	private ArrayList<OneProblemInfoRecord> oneProblemInfoRecordNewList;

	/** 当前页面的一些样式 */
	public LinearLayout examplePatternRelativeLayout1 = null;
	public TextView exampleTopTextView2= null;// 当前学习个数
	public TextView exampleTopTextView4= null;// 刚学过词
	public Button examplePatternTextViewStatus4= null;
	public LinearLayout exampleTopTextView1= null;
	private RelativeLayout examplePatternLoadingLayout= null;
	private RelativeLayout examplePatternAdLayout= null;
	private RelativeLayout examplePatternRightLightLayout= null;
	private RelativeLayout examplePatternLeftLightLayout= null;
	public RelativeLayout examplePatternTipsLayout= null;
	public TextView examplePatternTipsLayoutTextView = null;
	public ProgressBar examplePatternTipsLoadingProgress = null;
	public RelativeLayout examplePatternNewUserTipsLayout = null,examplePatternNewUserTipsElaborateLayout = null;
	public LinearLayout examplePatternTopRelativeLayout = null;
	public RelativeLayout examplePatternComboLayout = null,examplePatternWikiLayout = null,examplePatternWikiLayout2 = null,examplePatternWordMeanLayout= null,
			examplePatternLayout= null;
	public LinearLayout examplePatternWordMeanLinearLayout= null;
	private TextView wordMeanTextView = null;
	private double dwNowTime1 = 0;
	private int iScreenHeight = 480,iScreenWidth = 800;
	public boolean mbDiaplyPreExample = false;
    public boolean mbPreExampleAdd = true;
    public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
	private CustomProgressLinearLayout  examplePatternProgressView = null;//用来显示学习进度的进度条
	/*显示例句、combo、wiki、loading广告的view*/
	public ExamplePatternView examplePattern1ViewCur = null,examplePattern1ComboViewCur = null,examplePattern1WikiViewCur = null,
            examplePattern1AdLoadingViewCur = null;
	private boolean bZhanTips = false;//是否第一次点击陌生
	private boolean bSelectPlaySound = false;//是否选择定时播放
	private boolean bAutoPlaySound2PlayFinish = false;//是否是定时自动播放，2次铃声已经播完了
	private boolean bNeedPlayAutoPlayMusic1 = true;//是否需要继续播放自动铃声
	private boolean bDisplayAutoPlayBackTips = false;
	
	private boolean bDisplayProgressDialog = true;//是否显示loading动画
	private boolean bDisplayWholeLoadingFinish = false;//是否loading完成了
	private boolean bErrorTips = false,bEyeTips = false;
	private UserExampleRecord mUserExampleRecord = null;
	private boolean bCurWisdomIsAd = false;
	private int iGetTimerCount = 0;//题目计时器
	private boolean bPreExampleIsWiki = false;//是否是wiki
	private OneProblemInfoRecord problemRecordZhanBackUp = null;//记录陌生时候的problemRecord
	private boolean bRefreshWifiFinish = false;//是否刷新wiki完成
	private boolean bUnLockScreenProduce = false;
	private boolean bShowTipsView = false;
	private boolean bShowTipsElaborateView = false;
	private boolean bShowZhanTooManyTipsView = false;
	
	@Override
    @SuppressLint({ "HandlerLeak", "HandlerLeak", "HandlerLeak" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Error reporting setup is kept apart so a failure there cannot stop the screen from being
		// built.
		try {
			MobclickAgent.onError(this);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		detector = new GestureDetector(this);
		dwNowTime1 = System.currentTimeMillis();
		
		VeldetroApplication.getInstance().setbStudyOrReviewing(true);
		
		// Recorded once at creation. It is used by the play handlers to skip the first sound after
		// unlock.
		bUnLockScreenProduce = isScreenUnLocked(this);
		
		VeldetroApplication.getInstance().setExampleOrient(2);
		//始终保持唤醒
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		try {
			setContentView(R.layout.activity_example_word_group);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
		
			e.printStackTrace();
			System.gc();
			this.finish();
        }
		
		mDoRightRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	ExamplePostResultJsonRecord ExamplePostResultJsonRecord = ExamPatternManager.getInstance().doRight();
		    
		    	if(ExamplePostResultJsonRecord != null){
		    		handlePostResultInfo(ExamplePostResultJsonRecord,false);
		    	}
		    }
		};
		/**
		 * 关闭combo显示
		 * */
		mHideComboRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	// Combo views are removed only in study type 0. In other types the view stays
		    	// attached.
		    	if(VeldetroApplication.getInstance().getiStudyType() == 0){
        			if(examplePattern1ComboViewCur != null){
	    				examplePatternComboLayout.removeView(examplePattern1ComboViewCur);
	    				examplePattern1ComboViewCur = null;
	        		}
        		}
		    }
		};
		//隐藏新手引导
		mHiddenNewUserTipsRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	// Both guide flags are cleared together so a later 226 does not try to hide an
		    	// already hidden layout.
		    	if(bShowArrowTipsView || bShowTipsView){
			    	bShowArrowTipsView = false;
			    	bShowTipsView = false;
		    		if(examplePatternNewUserTipsLayout != null
		    				&& examplePatternNewUserTipsLayout.getVisibility() == View.VISIBLE){
		    			examplePatternNewUserTipsLayout.removeAllViews();
		    			examplePatternNewUserTipsLayout.setVisibility(View.GONE);
		    		}
		    	}
		    }
		};
		//隐藏新手引导详细引导
		mHiddenNewUserElaborateTipsRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	if(bShowTipsElaborateView){
		    		bShowTipsElaborateView = false;
		    		if(examplePatternNewUserTipsElaborateLayout != null
		    				&& examplePatternNewUserTipsElaborateLayout.getVisibility() == View.VISIBLE){
		    			examplePatternNewUserTipsElaborateLayout.removeAllViews();
		    			examplePatternNewUserTipsElaborateLayout.setVisibility(View.GONE);
		    		}
		    	}
		    }
		};
		//停止播放
		mStopAutoPlayRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	// Stopping is routed through the handler as 318, so it runs on the handler's
		    	// thread with the other playback state changes.
		    	Message messageLogin = new Message();
				messageLogin.what = 318;
				mHandler.sendMessage(messageLogin);
		    }
		};
		/**
		 * 	判错
		 * */
		mDoErrorRunnable = new Runnable() {
		    @Override
		    public void run() {

		    	OneProblemInfoRecord curProblemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
		    	if(curProblemRecord != null){
		    		// Clears the new-word mark once the word has been answered wrong. The wiki
		    		// page is shown only for example problems.
		    		if(curProblemRecord.getIs_new_word_topic() > 0){
			    		curProblemRecord.setIs_new_word_topic(0);
			    	}
		    		
		    		if(curProblemRecord.is_do_example){
		    			DisplayWiKiPage();
		    		}
		    	}
		    }
		};
		/**
		 * 加载完成后显示下一页
		 * */
		mWaitWisdomDisplayRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	// Outside auto-play, or with a playlist, or when auto-play can run, the bar is set
		    	// to 100 and the next page is produced. Otherwise nothing happens.
		    	if(!VeldetroApplication.getInstance().isbAutoPlayMode() ||
		    			VeldetroApplication.getInstance().fetchPlaylist() != null ||
		    			VeldetroApplication.getInstance().isbCanAutoPlayStates()){
		    		if(examplePattern1AdLoadingViewCur != null){
	    				examplePattern1AdLoadingViewCur.setProgress(100);
	    			}else if(examplePatternTipsLoadingProgress != null){
	    				examplePatternTipsLoadingProgress.setProgress(100);
	    			}
			    	produceNextExamplePage(false,false,false,false);
		    	}
		    }
		};
		
		/**
		 * 	隐藏loading界面
		 * */
		mHideLoadingAdRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	try{
		    		bDisplayProgressDialog = false;
		    		
		    		// Both layouts may post the finish runnable. It checks visibility and null
		    		// before acting, so running it twice hides nothing extra.
		    		if(examplePatternLoadingLayout.getVisibility() == View.VISIBLE){
		    			examplePatternLoadingLayout.startAnimation(anmiLeftOut);
		    			// The 50 ms wait lets the slide-out animation start before the layout is
		    			// set to GONE.
		    			mHandler.postDelayed(mHideLoadingAdAnmiFinishRunnable, 50);
		    		}
		    		/**
		    		 * 隐藏广告界面
		    		 * */
		    		if(examplePatternAdLayout.getVisibility() == View.VISIBLE){
		    			examplePatternAdLayout.startAnimation(anmiLeftOut);
		    			mHandler.postDelayed(mHideLoadingAdAnmiFinishRunnable, 50);
		    		}
		    		
		    		/**
		    		 * 
		    		 * 隐藏提示层
		    		 * 
		    		 * */
		    		if(bDisplayWholeLoadingFinish && examplePatternTipsLayout.getVisibility() == View.VISIBLE){
		    			examplePatternTipsLayout.startAnimation(anmiBottomOut);
		    			examplePatternTipsLayout.setVisibility(View.GONE);
		    		}
		    		bDisplayWholeLoadingFinish = true;
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	
		    }
		};
		/**
		 * 
		 * 广告动画结束以后消失
		 * 
		 * */
		mHideLoadingAdAnmiFinishRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	try{
		    		if(examplePatternLoadingLayout.getVisibility() == View.VISIBLE){
		    			examplePatternLoadingLayout.setVisibility(View.GONE);
		    		}
		    		if(examplePatternAdLayout.getVisibility() == View.VISIBLE){
		    			examplePatternAdLayout.setVisibility(View.GONE);
		    		}
		    		
		    		// The ad loading view sits in the ad layout when the current content is an ad,
		    		// and in the loading layout otherwise. It is removed from whichever holds it.
		    		if(!bCurWisdomIsAd){
		    			if(examplePattern1AdLoadingViewCur != null){
			    			examplePatternLoadingLayout.removeView(examplePattern1AdLoadingViewCur);
			    			examplePattern1AdLoadingViewCur = null;
			    		}
		    		}else{
		    			if(examplePattern1AdLoadingViewCur != null){
			    			examplePatternAdLayout.removeView(examplePattern1AdLoadingViewCur);
			    			examplePattern1AdLoadingViewCur = null;
			    		}
		    		}
		    		
		    		// Cleared so the next loading screen starts as non-ad unless it is set again.
		    		bCurWisdomIsAd = false;
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	
		    }
		};
		/*左右方向灯结束以后，隐藏他*/
		mHideLoadingLeftRightLightAnmiFinishRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	try{
		    		/*右边方向灯隐藏*/
			    	if(examplePatternRightLightLayout.getVisibility() == View.VISIBLE){
			    		examplePatternRightLightLayout.setVisibility(View.GONE);
			    	}
			    	if(examplePatternLeftLightLayout.getVisibility() == View.VISIBLE){
			    		examplePatternLeftLightLayout.setVisibility(View.GONE);
			    	}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	
		    }
		};
		
		mRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	try{
		    		// A group is fetched only when the top info cannot be refreshed from the saved
		    		// user example.
		    		if(!refreshTopInfomationFromUserExample()){
			    		getOneGroupExampleRecord(true,false);
			    	}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    }
		};
		
		mProduceDeafultLayoutRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	try{
		    		produceDefaultLayout();
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    }
		};
		/**
		 * 
		 * 刷新wiki界面
		 * */
		mRefreshWikiLayoutRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	try{
		    		if(examplePattern1WikiViewCur != null){
		    			
		    			// The flag is set before building, so entry animations that end later do
		    			// not queue another refresh.
		    			bRefreshWifiFinish = true;
		    			
		    			// The wiki view is built only once. Later refreshes leave an already built
		    			// view alone.
		    			if(!examplePattern1WikiViewCur.bProduceFinish){
		    				examplePattern1WikiViewCur.produceView();
		    			}
		    		}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    }
		};
		
		//单词读完后再播放例句
		mDoPlaySentenceRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	if(VideoPlayManager.getInstance().iSReadFinish()){
		    		if(!bPreExampleIsWiki){
		    			OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
		    			if(problemRecord != null){
		    				Message messageLogin = new Message();
		    				messageLogin.what = 206;
		    				messageLogin.obj = problemRecord;
		    				mHandler.sendMessage(messageLogin);
		    			}
		    		}
		    	}else{
		    		if(!bPreExampleIsWiki){
		    			// Polls once a second until the word has been read, then sends 206 to play
		    			// the sentence. Polling stops for good once the wiki page is shown, and
		    			// the sentence is then skipped.
		    			mHandler.postDelayed(mDoPlaySentenceRunnable, 1000);
		    		}
		    	}
		    }
		};
		
		mShowNextExampleRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	produceNextExamplePage(false,false,false,true);
		    }
		};
		
		mPlayFirstAutoplatMusicExampleRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	playMusic(null,8);
		    }
		};
		
		/**
		 * 
		 * 刷新登陆界面
		 * 
		 * */
		mRefreshLoginRunnable = new Runnable() {
			@Override
		    public void run() {
		    	refreshLoginInfo();
			}
		};
		//获取到数据,更新界面
		mGetOneGroupProblemFinishRunnable = new Runnable() {
		    @Override
		    public void run() {
				// Playlist extension applies only in either auto-play mode. Outside them the
				// method goes straight to the loading or playback branch below.
				if(VeldetroApplication.getInstance().isbAutoPlayMode()
						|| VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){	
					
					if(VeldetroApplication.getInstance().fetchPlaylist() != null){
		    			
		    			boolean bNoInternetUse = VeldetroApplication.getInstance().isbNoInternetUse();
		    			
		    			if(bNoInternetUse){
		    				if(oneProblemInfoRecordNewList != null && oneProblemInfoRecordNewList.size() > 0){
		    					
		    					// Offline, new entries are numbered in a run that starts at the
		    					// last index of the group list. With 10 problems in the list and
		    					// three new records that have examples, they get positions 9, 10
		    					// and 11.
		    					int iPos = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size() - 1;
		    					
		    					for(OneProblemInfoRecord OneProblemInfoRecordNew : oneProblemInfoRecordNewList){
		    						if(OneProblemInfoRecordNew.getExampleRecord() != null){
		    							PlaylistEntry playlistEntry = VeldetroApplication.getInstance().produceOnePlayListEntry(OneProblemInfoRecordNew,iPos);
		    		    				VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(playlistEntry);
		    		    				// Only records that carry an example record get a playlist
		    		    				// entry and move the position on, so records without one
		    		    				// leave no gap.
		    		    				iPos++;
		    						}
				    			}
		    				}
		    			}else{
		    				if(oneProblemInfoRecordNew != null){
		    					// Online, a single new record is appended and always takes the
		    					// last index of the group list.
		    					PlaylistEntry playlistEntry = VeldetroApplication.getInstance().produceOnePlayListEntry(oneProblemInfoRecordNew,ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()-1);
			    				VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(playlistEntry);
		    				}
		    			}
		    		}else{
		    			// In auto-play with no playlist yet, nothing else happens until both
		    			// prompt sounds have finished. The next 317 message then starts playback
		    			// from the current index.
		    			if(!bAutoPlaySound2PlayFinish){
			    			return;
		    			}
		    		}
				
				}
				
				if(bDisplayProgressDialog){
					OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
					if(problemRecord == null){
						if(examplePatternProgressView != null){
			    			examplePatternProgressView.setVisibility(View.GONE);
			    			examplePatternProgressView.setbSetProgressInfo(false);
			    			examplePatternProgressView.clearIntInfoArray();
			    			examplePatternProgressView.invalidate();
			    		}
					}else{
						// The next page is shown only when the current problem is not an example,
						// or when its example record is loaded and not marked for update.
						// Otherwise nothing is posted and the loading screen stays up. It waits
						// until a later 302, 376, 378 or 391 message runs this runnable again.
						if(!problemRecord.is_do_example || (problemRecord.getExampleRecord() != null && !problemRecord.isbDataNeedUpdate())){
			    			if(VeldetroApplication.getInstance().isbBeginDoExampleRecordTime()){
			    				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
			    				int iTaskTimer = VeldetroApplication.getInstance().getiTimerCount();
				    			int iNeedDisplayTime  = VeldetroApplication.getInstance().getiAdLoadingTime();
				    			//广告需显示满iNeedDisplayTime秒
				    			if(bCurWisdomIsAd && (iTaskTimer*1000 <= iNeedDisplayTime*1000)){
				    				// Ads must stay on screen for iNeedDisplayTime seconds in
				    				// total, so only the remainder is waited out. For example,
				    				// with 5 s required and 2 s already counted, the delay is 5000
				    				// - 2000 = 3000 ms. Both sides of the test are scaled by 1000,
				    				// so it is the same as iTaskTimer <= iNeedDisplayTime. When
				    				// exactly that many seconds have passed, a 0 ms delay is
				    				// posted.
				    				mHandler.postDelayed(mWaitWisdomDisplayRunnable, iNeedDisplayTime*1000 - iTaskTimer*1000);
				    			}else{
				    				mHandler.postDelayed(mWaitWisdomDisplayRunnable, 0);
				    			}
				    			// The timer is reset only on the timed path, after its value has
				    			// been used for the delay above.
				    			VeldetroApplication.getInstance().setiTimerCount(0);
			    			}else{
			    				// Used when example timing was not started. A fixed 2000 ms pause
			    				// stands in for the ad-length calculation, and the timer count is
			    				// left as it is.
			    				mHandler.postDelayed(mWaitWisdomDisplayRunnable, 2000);
			    			}
			    			
			    		}
					}
					
	    		}else{
	    			
	    			if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){	
	    				int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
	    				beginPlayFromPos(iSelect);
	    			}else{
	    				if(VeldetroApplication.getInstance().isbAutoPlayMode() && !VeldetroApplication.getInstance().isbPlayServerWorking()){
		    				int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
		    				beginPlayFromPos(iSelect);
	    				}
	    				
	    			}
	    		}
		    }
		};
		
		/*加载动画*/
		anmiLeftIn = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_left_in);
		anmiRightOut = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_right_out);
		
		anmiEnter = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.layout_animation_enter);
		anmiEnter2 = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.layout_animation_enter2);
		anmiEnterExit = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.layout_animation_enter_exit);
		anmiExit = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.layout_animation_exit);
		anmiRightOutAndLeftIn = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_right_out_and_left_in);
		anmiLeftOutAndRightIn = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_left_out_and_right_in);
		
		anmiRightIn = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_right_in);
		anmiLeftOut = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_left_out);
		anmiTopIn = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_top_in);
		anmiTopOut = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_top_out);
		anmiBottomIn = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_bottom_in);
		anmiBottomOut = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_bottom_out);
		
		anmiTopInTips = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_top_in_tips);//上移出现tips
		anmiTopOutTips = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_top_out_tips);//上移移除tips
		anmiTopOutHalf = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_top_out_half);//上移移除tips一半
		
		anmiBottomInTips = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_bottom_in_tips);//底部出现tips
		anmiBottomOutTips = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.push_bottom_out_tips);
		
		anmiEnlarge = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.layout_animation_scale_enlarge);
		anmiReduce = AnimationUtils.loadAnimation(ExampleWordGroupActivity.this, R.anim.layout_animation_scale_reduce);
		
		// With true, the shrink and grow animations share one interpolator.
		anmiSet = new AnimationSet(true);
		anmiSet.addAnimation(anmiReduce);
		anmiSet.addAnimation(anmiEnlarge);
		
		//上方出现动画结束
		anmiTopIn.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				// All four entry animations share this check. Whichever ends first triggers the
				// wiki build, and the flag stops the others.
				if(bPreExampleIsWiki && !bRefreshWifiFinish){
					runOnUiThread(mRefreshWikiLayoutRunnable);
				}
			}
		});

		//底部进入动画结束
		anmiBottomIn.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				if(bPreExampleIsWiki && !bRefreshWifiFinish){
					runOnUiThread(mRefreshWikiLayoutRunnable);
				}
			}
		});
		//左进入动画结束
		anmiLeftIn.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				if(bPreExampleIsWiki && !bRefreshWifiFinish){
					runOnUiThread(mRefreshWikiLayoutRunnable);
				}
			}
		});
		
		//右进入动画结束
		anmiRightIn.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				if(bPreExampleIsWiki && !bRefreshWifiFinish){
					runOnUiThread(mRefreshWikiLayoutRunnable);
				}
			}
		});
		
		// Runnables above use mHandler only when they run. Nothing is posted before this
		// assignment.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg)
		     {
				switch (msg.what)
				  {
					//答对
					case 200:
					{
						// Answers are ignored while the loading screen is up or the wiki page is
						// shown. The early return also skips the super.handleMessage call at the
						// end.
						if(!bPreExampleIsWiki && !bDisplayProgressDialog){
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							// The timer count must be read before it is reset to 0. Otherwise the
							// answer time passed to the manager would always be 0.
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							
							if(examplePattern1ViewCur != null){
								examplePattern1ViewCur.doright();
							}
							
							if(VeldetroApplication.getInstance().getiStudyType() == 0){
								OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
								if(VeldetroApplication.getInstance().getiStudyMode() != 0 && problemRecord != null){
									if(problemRecord.is_do_example && examplePatternProgressView != null){
										// Progress slot state is 1 when the current answer counts
										// as right and 2 otherwise. The slot is the problem's
										// position across all problems.
										if(ExamPatternManager.getInstance().isCurRight()){
											examplePatternProgressView.setCurProgressInfo(problemRecord.iCurProblemInAllProblemPos,1);
										}else{
											examplePatternProgressView.setCurProgressInfo(problemRecord.iCurProblemInAllProblemPos,2);
										}
										examplePatternProgressView.invalidate();
									}
									playRightMusic(null,2);
								}
							}
							playMusic(null,4);
							runOnUiThread(mDoRightRunnable);
							break;
						}
						return;
					}
					//答错
					case 201:
					{
						// dwNowTime1 is stamped on every wrong answer. The wiki page follows only
						// when playErrorSound returns true.
						if(!bPreExampleIsWiki && !bDisplayProgressDialog){
							dwNowTime1 = System.currentTimeMillis();
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							ExamPatternManager.getInstance().doError();
							if(examplePattern1ViewCur != null){
								examplePattern1ViewCur.doerror();
							}
							if(playErrorSound()){
								runOnUiThread(mDoErrorRunnable);
								break;
							}
						}
						return;
					}
					//提示
					case 202:
					{
						if(!bDisplayProgressDialog){
							OneProblemInfoRecord problemRecordGetTips = (OneProblemInfoRecord) msg.obj;
							if(bPreExampleIsWiki && examplePattern1ViewCur != null && problemRecordGetTips != null
									&& examplePattern1ViewCur.getProblemRecord().getTopic_id() == problemRecordGetTips.getTopic_id()){
								return;
							}
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							ExamPatternManager.getInstance().doGetTips(problemRecordGetTips);
							playMusic(null,4);
							// Taking tips breaks the combo: both the display flag and the running
							// count are reset.
							VeldetroApplication.getInstance().setbDisplayCombo(false);
							VeldetroApplication.getInstance().setiContinueComboCount(0);
							DisplayWiKiPage();
							ExamPatternManager.getInstance().modifyCurProblemInfoNewWordLabel(problemRecordGetTips);
							break;
						}
						return;
					}
					//陌生
					case 203:
					{
						if(!bDisplayProgressDialog){
							OneProblemInfoRecord problemRecordZhan = (OneProblemInfoRecord) msg.obj;
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							VeldetroApplication.getInstance().setbMoveByGestor(false);
							
							if(VeldetroApplication.getInstance().bNotDisplayZhanButtonTip){
								VeldetroApplication.getInstance().bNotDisplayZhanButtonTip = false;
								// Every guide flag is kept in the private MyPrefsFile store. The
								// value 1 means the guide is not shown again.
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
								SharedPreferences.Editor editor = settings.edit();
								editor.putInt("zhan_button_tips", 1);
								editor.commit();
								
								runOnUiThread(mHiddenNewUserTipsRunnable);
							}
							
							// The first unfamiliar tap opens an explanatory window and does not
							// record anything. The record is kept in problemRecordZhanBackUp so
							// that 215 can finish the action later.
							if(bZhanTips){
								/*第一次陌生*/
								problemRecordZhanBackUp = problemRecordZhan;
								restoreZhanButtonStatus();
								popupZhanWindows();
								return;
							}
							if(VeldetroApplication.getInstance().bNeedDisplayTips
									&& VeldetroApplication.getInstance().bNotDisplayContinueZhanTips
									&& ExamPatternManager.getInstance().iContinueZhanCount == 3){
								VeldetroApplication.getInstance().bNotDisplayContinueZhanTips = false;
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
								SharedPreferences.Editor editor = settings.edit();
								editor.putInt("continue_zhan_tips", 1);
								editor.commit();
								
								/*目的是提示不要连续陌生*/
								bShowZhanTooManyTipsView = true;
								// The record is parked for 215. That message plays the sound and
								// calls doZhan after the warning is dismissed.
								problemRecordZhanBackUp = problemRecordZhan;
								popupUserTipsTranslateWindows(805);
								return;
							}
							playZhanMusic(null,6);
							ExamplePostResultJsonRecord ExamplePostResultJsonRecord = ExamPatternManager.getInstance().doZhan(problemRecordZhan);
							if(ExamplePostResultJsonRecord != null){
								if(VeldetroApplication.getInstance().getiStudyType() == 0){
									// Study type 0 moves on after 50 ms and other types after 200
									// ms. No page change is scheduled when doZhan returns null.
									mHandler.postDelayed(mShowNextExampleRunnable, 50);
									break;
								}
								mHandler.postDelayed(mShowNextExampleRunnable, 200);
							}
							break;
						}
						return;
					}
					//wiki界面下一题
					case 204:
					{
						if(!bDisplayProgressDialog && bPreExampleIsWiki){
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							playMusic(null,4);
							
							OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
							if(problemRecord != null){
								if(VeldetroApplication.getInstance().getiStudyType() == 0 && !mbDiaplyPreExample
										&& problemRecord.getIs_new_word_topic() > 0){
									problemRecord.setIs_new_word_topic(0);
									if(!VeldetroApplication.getInstance().isbMoveByGestor()){
										VeldetroApplication.getInstance().setbMoveByGestor(true);
										VeldetroApplication.getInstance().setiGestorOrient(1);
									}
									runOnUiThread(mDoRightRunnable);
									return;
								}
								boolean bPreExampleZhan = problemRecord.isbDoZhan();
								boolean bPreExampleGetTips = problemRecord.isbGetTips();
								int iCurExampleDoErrorCount = problemRecord.getiCurExampleDoErrorCount();
								// Guide flags are persisted only for topics not marked unfamiliar.
								// Error tips are dismissed when there were no tips and no errors,
								// or when there were errors. Eye tips are dismissed only when tips
								// were taken without errors.
								if(!bPreExampleZhan){
									if(!bPreExampleGetTips && iCurExampleDoErrorCount <= 0){
										if(bErrorTips){
											SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
											SharedPreferences.Editor editor = settings.edit();
											editor.putInt("is_error_tips", 1);
											editor.commit();
											bErrorTips = false;
										}
									}else if(iCurExampleDoErrorCount > 0){
										if(bErrorTips){
											SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
											SharedPreferences.Editor editor = settings.edit();
											editor.putInt("is_error_tips", 1);
											editor.commit();
											bErrorTips = false;
										}
									}else if(bEyeTips){
										SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
										SharedPreferences.Editor editor = settings.edit();
										editor.putInt("is_eye_tips", 1);
										editor.commit();
										bEyeTips = false;
									}
								}
							}
							produceNextExamplePage(false,false,false,false);
							break;
						}
						return;
					}
					/**
	            	 * 播放单词
	            	 */
					case 205:
					{
						if(!bDisplayProgressDialog){
							OneProblemInfoRecord OneProblemInfoRecordPlayWord = (OneProblemInfoRecord)msg.obj;
							
							if(mbDiaplyPreExample){
								OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
								
								if(OneProblemInfoRecordPlayWord != null && problemRecord != null){
									// While the previous example is shown, play requests for any
									// other example are dropped. The example ID is compared with
									// the previous problem's topic id.
									if(OneProblemInfoRecordPlayWord.getExampleRecord().getExampleID() != problemRecord.getTopic_id()){
										break;
									}
								}
							}
							
							if(OneProblemInfoRecordPlayWord != null){
								// After the screen is unlocked, exactly one play request is
								// swallowed. The flag is cleared so later requests play normally.
								if(bUnLockScreenProduce){//当解锁屏幕后，不播放音乐
									bUnLockScreenProduce = false;
									return;
								}
								boolean  bCanPlay = true;
								// During active auto-play the player engine owns audio, so on-page
								// playback is skipped to avoid two sources at once.
								if(VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()){
									bCanPlay = false;
								}
								if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
									bCanPlay = false;
								}
								if(bCanPlay){
									playMusic(OneProblemInfoRecordPlayWord,0);
								}
							}
							break;
						}
						return;
					}
					/**
	            	 * 播放例句
	            	 */
					case 206:
					{
						if(!bDisplayProgressDialog){
							OneProblemInfoRecord OneProblemInfoRecordPlaySentence = (OneProblemInfoRecord)msg.obj;
							
							if(mbDiaplyPreExample){
								OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
								
								if(OneProblemInfoRecordPlaySentence != null && problemRecord != null){
									if(OneProblemInfoRecordPlaySentence.getExampleRecord().getExampleID() != problemRecord.getTopic_id()){
										break;
									}
								}
							}
							
							if(OneProblemInfoRecordPlaySentence != null){
								if(bUnLockScreenProduce){//当解锁屏幕后，不播放音乐
									bUnLockScreenProduce = false;
									return;
								}
								boolean  bCanPlay = true;
								if(VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()){
									bCanPlay = false;
								}
								if(bCanPlay){
									playMusic(OneProblemInfoRecordPlaySentence,1);
								}
							}
							break;
						}
						return;
					}
					/**
	            	 * 播放单词后接着播放例句
	            	 */
					case 208:
					{
						if(!bDisplayProgressDialog){
							OneProblemInfoRecord OneProblemInfoRecordPlayWordSentence = (OneProblemInfoRecord)msg.obj;
							
							if(mbDiaplyPreExample){
								OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
								
								if(OneProblemInfoRecordPlayWordSentence != null && problemRecord != null){
									if(OneProblemInfoRecordPlayWordSentence.getExampleRecord().getExampleID() != problemRecord.getTopic_id()){
										break;
									}
								}
							}
							
							if(OneProblemInfoRecordPlayWordSentence != null){
								playMusic(OneProblemInfoRecordPlayWordSentence,0);
								// The word is played at once, and the sentence follows through the
								// 1000 ms polling runnable, never at the same time.
								mHandler.postDelayed(mDoPlaySentenceRunnable, 1000);
							}
							break;
						}
						return;
					}
					case 210:
					{
						if(!bDisplayProgressDialog){
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							
							playMusic(null,4);
							
							ExamplePostResultJsonRecord ExamplePostResultJsonRecord = ExamPatternManager.getInstance().doKnowAnswer();
							if(ExamplePostResultJsonRecord != null){
								mHandler.postDelayed(mShowNextExampleRunnable, 50);
							}
							break;
						}
						return;
					}
					case 211:
	            	{
	            		ExamplePostResultJsonRecord reslutJson = (ExamplePostResultJsonRecord) msg.obj;
	            		
	            		if(reslutJson != null){
	            			boolean bDisplayData = false;
	            			
	            			boolean bReview = reslutJson.isbReview();
	            			if(bReview){
	            				//复习状态
	            				if(VeldetroApplication.getInstance().getiStudyType() == 1){
	    							bDisplayData = true;
	    						}
	            			}else{
	            				if(VeldetroApplication.getInstance().getiStudyType() == 0
	            						&& VeldetroApplication.getInstance().getiStudyMode() != 2){
	            					bDisplayData = true;
	            				}
	            			}
	            			
	            			if(bDisplayData){
	            				handlePostResultInfo(reslutJson,true);
	            			}
	            		}
	            		break;
	            	}
					case 214:
	            	{
	            		serverException();
	            		break;
	            	}
					case 215:
					{
						if(bShowTipsElaborateView){
							runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
						}
						bShowZhanTooManyTipsView = false;
						playZhanMusic(null,6);
						// This finishes an unfamiliar answer that was put off by the popup. It
						// relies on problemRecordZhanBackUp having been set in 203.
						ExamplePostResultJsonRecord ExamplePostResultJsonRecord = ExamPatternManager.getInstance().doZhan(problemRecordZhanBackUp);
						if(ExamplePostResultJsonRecord != null){
							mHandler.postDelayed(mShowNextExampleRunnable, 50);
						}
						break;
					}
					case 216:
					{
						if(bShowTipsElaborateView){
							runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
						}
						break;
					}
					/**
	            	 * 停止播放动画
	            	 * */
					case 220:
	            	{
	            		if(bPreExampleIsWiki){
	            			if(examplePattern1WikiViewCur != null){
	        					examplePattern1WikiViewCur.stopPlayAnim();
	        				}
	            		}else{
	            			if(examplePattern1ViewCur != null){
	        					examplePattern1ViewCur.stopPlayAnim();
	        				}
	            		}
	        			break;
	            	}
					case 221:
					{
						if(VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip){
							VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip = false;
							SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", 0).edit();
							editor.putInt("get_tips_button_tips", 1);
							editor.commit();
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
						break;
					}
					case 224:
					{
						if(VeldetroApplication.getInstance().bNotDisplayDeformationTip){
							VeldetroApplication.getInstance().bNotDisplayDeformationTip = false;
							SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", 0).edit();
							editor.putInt("deformation_tips", 1);
							editor.commit();
						}
						break;
					}
					case 225:
					{
						if(VeldetroApplication.getInstance().bNotDisplayCigenBianxingTips){
							VeldetroApplication.getInstance().bNotDisplayCigenBianxingTips = false;
							SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", 0).edit();
							editor.putInt("gesture_tips1", 1);
							editor.commit();
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
						break;
					}
					case 226:
					{
						if(!bShowTipsView && !bShowArrowTipsView){
							break;
						}
						runOnUiThread(mHiddenNewUserTipsRunnable);
						break;
					}
					/**
	            	 * 错题集判错
	            	 * */
					case 240:
		        	{
		        		if(!bPreExampleIsWiki && !bDisplayProgressDialog){
		        			VeldetroApplication.getInstance().setbScrollEventMove(true);
		        			VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
		        			
		        			iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
		        			
		        			ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
		        			ExamPatternManager.getInstance().doError();
		        			VeldetroApplication.getInstance().setiTimerCount(0);
		        			
		        			VeldetroApplication.getInstance().setbDisplayCombo(false);
		        			VeldetroApplication.getInstance().setiContinueComboCount(0);
		        			
		        			if(playErrorSound()){
		        				runOnUiThread(mDoRightRunnable);
		        				break;
		        			}
		        		}
		        		return;
		        	}
					case 242:
					{
						Message messageLogin = new Message();
						messageLogin.what = 200;
						mHandler.sendMessage(messageLogin);
						break;
					}
					/**
	            	 * 播放释义
	            	 */
					case 243:
	            	{
	            		if(!bDisplayProgressDialog){
	            			OneProblemInfoRecord OneProblemInfoRecordPlayWordMean = (OneProblemInfoRecord)msg.obj;	
	            			
		            		if(mbDiaplyPreExample){
		            			OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
		            			
		            			if(OneProblemInfoRecordPlayWordMean != null && problemRecord != null){
		            				if(OneProblemInfoRecordPlayWordMean.getExampleRecord().getExampleID() != problemRecord.getTopic_id()){
		            					break;
		            				}
		            			}
		            		}
		            		
		            		if(OneProblemInfoRecordPlayWordMean != null){
    		            		boolean  bCanPlay = true;
    		    	    		if(VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()){
    		    	    			bCanPlay = false;
    		    	    		}
    		    	    		// The no-sensor auto-play mode also blocks manual playback, unlike
    		    	    		// the sentence-add and sentence-mean cases below.
    		    	    		if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
    		    	    			bCanPlay = false;
    		    	    		}
    		    	    		if(bCanPlay){
    		    	    			playMusic(OneProblemInfoRecordPlayWordMean,10);
    		    	    		}
		        			}
		            		break;
	            		}
	            		return;
	            	}
					case 244:
					{
						// A comparison tip has no tapped word, so an empty word and length 0 are
						// passed.
						String strWordCompareTips = (String) msg.obj;
						popupWordMeanWindow("", strWordCompareTips, 0);
						break;
					}
					/**
	            	 * 播放例句释义
	            	 */
					case 248:
	            	{
	            		if(!bDisplayProgressDialog){
	            			OneProblemInfoRecord OneProblemInfoRecordPlaySentenceMean = (OneProblemInfoRecord)msg.obj;	
	            			
		            		if(mbDiaplyPreExample){
		            			OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
		            			
		            			if(OneProblemInfoRecordPlaySentenceMean != null && problemRecord != null){
		            				if(OneProblemInfoRecordPlaySentenceMean.getExampleRecord().getExampleID() != problemRecord.getTopic_id()){
		            					break;
		            				}
		            			}
		            		}
		            		
		            		if(OneProblemInfoRecordPlaySentenceMean != null){
		            			if(bUnLockScreenProduce){//当解锁屏幕后，不播放音乐
	    		    	    		bUnLockScreenProduce = false;
	    		    	    		return;
	    		    	    	}
    		            		boolean  bCanPlay = true;
    		    	    		if(VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()){
    		    	    			bCanPlay = false;
    		    	    		}
    		    	    		if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
    		    	    			bCanPlay = false;
    		    	    		}
    		    	    		if(bCanPlay){
    		    	    			playMusic(OneProblemInfoRecordPlaySentenceMean,12);
    		    	    		}
		        			}
		            		break;
	            		}
	            		return;
	            	}
					//拼写答对
					case 249:
					{
						if(!bPreExampleIsWiki && !bDisplayProgressDialog){
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							
							if(examplePattern1ViewCur != null){
								examplePattern1ViewCur.doright();
							}
							
							if(VeldetroApplication.getInstance().getiStudyType() == 0){
								OneProblemInfoRecord problemRecordPinxie = ExamPatternManager.getInstance().getCurProblemRecord();
								// Spelling a new-word topic right in study type 0 shows the wiki
								// page directly and skips doRight.
								if(problemRecordPinxie != null && problemRecordPinxie.getIs_new_word_topic() > 0){
									playRightSound(true);
									DisplayWiKiPage();
									return;
								}
							}
							runOnUiThread(mDoRightRunnable);
							break;
						}
						return;
					}
					//例句中当前朗读的单词
					case 250:
					{
						// msg.obj carries the index of the word being read in the sentence. A null
						// index is ignored.
						Integer sentencePlayWordIndex = (Integer) msg.obj;
						if(!bPreExampleIsWiki && examplePattern1ViewCur != null && sentencePlayWordIndex != null){
							examplePattern1ViewCur.changeCurPlayWord(sentencePlayWordIndex, false);
						}
						break;
					}
	            	/**
	            	 * 英文释义弹出框
	            	 * */
	            	case 251:
	            	{
	            		String strWordMean = (String)msg.obj;
	            		
            			OneProblemInfoRecord problemRecord = null;
	            			
	            		// The lookup uses the previous problem while it is on display, and the
	            		// current one otherwise.
	            		if(!mbDiaplyPreExample){
	            			problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
	            		}else{
	            			problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
	            		}
	            		if(problemRecord != null){
	            			if(problemRecord.getEnglishWordMeanRecordList() != null){
	            				for(WordMeanRecord wordMeanRecord : problemRecord.getEnglishWordMeanRecordList()){
	            					// Only the first word-mean record whose in-sentence word
	            					// equals the tapped text is shown. The tapped text's length is
	            					// passed as the third argument.
	            					if(wordMeanRecord.getStrWordInSentence().equals(strWordMean)){
	            						try{
	            							popupWordMeanWindow(strWordMean, wordMeanRecord.getStrWord() + "    " +wordMeanRecord.getStrAccent()+"\r\n"+wordMeanRecord.getStrWordMean(), strWordMean.length());
	            						}catch(Exception e){
	            							e.printStackTrace();
	            						}
	            						break;
	            					}
	            				}
	            			}
	            		}
	            		
	            		break;
	            	}
	            	//播放连字练习的音频
	            	case 262:
	            	{
	            		if(!bPreExampleIsWiki && !bDisplayProgressDialog){
	            			VeldetroApplication.getInstance().setbScrollEventMove(true);
	            			VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
	            			iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
	            			ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
	            			VeldetroApplication.getInstance().setiTimerCount(0);
	            			
	            			if(examplePattern1ViewCur != null){
	            				examplePattern1ViewCur.doright();
	            			}
	            			
	            			playMusic(null,4);
	            			playRightMusic(null,2);
	            			
	            			String strPlayWord = (String)msg.obj;	
	            			
	            			if(!TextUtils.isEmpty(strPlayWord)){
	            				// An example is looked up only for a non-empty word. If none is
	            				// found, the right-answer sounds still play but no sentence
	            				// follows.
	            				ExampleRecord exampleRecord = VeldetroApplication.getInstance().getChizubianxiExampleRecordFromSqlByWord(strPlayWord);
	            				if(exampleRecord != null){
	            					// A throwaway record wraps the example so playMusic can take
	            					// it, and the manager's records are left as they are.
	            					OneProblemInfoRecord OneProblemInfoRecordPlayWordGroupSentence = new OneProblemInfoRecord();
	            					OneProblemInfoRecordPlayWordGroupSentence.setExampleRecord(exampleRecord);
	            					playMusic(OneProblemInfoRecordPlayWordGroupSentence,1);
	            				}
	            			}
	            			break;
	            		}
	            		return;
	            	}
	            	//播放选错音乐
	            	case 263:
	            	{
	            		if(!bPreExampleIsWiki && !bDisplayProgressDialog){
	            			dwNowTime1 = System.currentTimeMillis();
	            			
	            			VeldetroApplication.getInstance().setbScrollEventMove(true);
	            			VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
	            			ExamPatternManager.getInstance().doError();
	            			if(examplePattern1ViewCur != null){
	            				examplePattern1ViewCur.doerror();
	            			}
	            			if(!playErrorSound()){
	            				return;
	            			}
	            			break;
	            		}
	            		return;
	            	}
	            	case 273:
	        		{
	        			LoginResultJsonRecord shortParasemoreDataResultJson = (LoginResultJsonRecord) msg.obj;
		        		if(shortParasemoreDataResultJson != null){
		        			// Success means the session is valid again, so the group is fetched
		        			// again. On failure, the server message is shown.
		        			if(shortParasemoreDataResultJson.isbUsccess()){
		        				/*重新获取接口*/
		        				getOneGroupExampleRecord(false,true);
	    	                }else{
	    	                	//当收到后台异常消息时，提示用户
	    	                	ConstantsUtil.popupToastByText(ExampleWordGroupActivity.this, shortParasemoreDataResultJson.getStrMessage());
	    	                }
		        			
		        		}
	            		
	            		break;
	        		}
	            	/**
	            	 * 播放例句(反馈时)
	            	 */
	            	case 277:
	            	{
	            		if(!bDisplayProgressDialog){
	            			OneProblemInfoRecord OneProblemInfoRecordPlaySentenceAdd = (OneProblemInfoRecord)msg.obj;	
	            			
		            		if(mbDiaplyPreExample){
		            			OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
		            			
		            			if(OneProblemInfoRecordPlaySentenceAdd != null && problemRecord != null){
		            				if(OneProblemInfoRecordPlaySentenceAdd.getExampleRecord().getExampleID() != problemRecord.getTopic_id()){
		            					break;
		            				}
		            			}
		            		}
		            		
		            		if(OneProblemInfoRecordPlaySentenceAdd != null){
		            			if(bUnLockScreenProduce){//当解锁屏幕后，不播放音乐
	    		    	    		bUnLockScreenProduce = false;
	    		    	    		return;
	    		    	    	}
    		            		boolean  bCanPlay = true;
    		    	    		if(VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()){
    		    	    			bCanPlay = false;
    		    	    		}
    		    	    		if(bCanPlay){
    		    	    			playMusic(OneProblemInfoRecordPlaySentenceAdd,13);
    		    	    		}
		        			}
		            		break;
	            		}
	            		return;
	            	}
	            	case 278:
	            	{
	            		if(!bDisplayProgressDialog){
	            			OneProblemInfoRecord OneProblemInfoRecordPlaySentenceMean = (OneProblemInfoRecord)msg.obj;	
	            			
		            		if(mbDiaplyPreExample){
		            			OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
		            			
		            			if(OneProblemInfoRecordPlaySentenceMean != null && problemRecord != null){
		            				if(OneProblemInfoRecordPlaySentenceMean.getExampleRecord().getExampleID() != problemRecord.getTopic_id()){
		            					break;
		            				}
		            			}
		            		}
		            		
		            		if(OneProblemInfoRecordPlaySentenceMean != null){
		            			if(bUnLockScreenProduce){//当解锁屏幕后，不播放音乐
	    		    	    		bUnLockScreenProduce = false;
	    		    	    		return;
	    		    	    	}
    		            		boolean  bCanPlay = true;
    		    	    		if(VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()){
    		    	    			bCanPlay = false;
    		    	    		}
    		    	    		if(bCanPlay){
    		    	    			playMusic(OneProblemInfoRecordPlaySentenceMean,14);
    		    	    		}
		        			}
		            		break;
	            		}
	            		return;
	            	}
	            	//进入下一组
	            	case 283:
	            	{
	            		int iNextGroupId = VeldetroApplication.getInstance().getiGetNextGroupProductGroupId();
	            		// A negative next-group id means there is no further group, so the
	            		// activity leaves instead of loading.
	            		if(iNextGroupId < 0){
	            			keyBack();
	            			break;
	            		}
	            		// While the next group is still downloading, the user only gets a toast
	            		// and stays on the current page. The message can be sent again later.
	            		if(VeldetroApplication.getInstance().isbDownloading()){
	            			ConstantsUtil.popupToastByText(ExampleWordGroupActivity.this, "正在下载下组数据,请稍候......");
	            			break;
	            		}
	            		if(ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList() != null
	            				&& ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().size() > 0){
	            			// The order matters here. The current group is cleared first, then
	            			// filled from the next group, and only then is the next group cleared.
	            			// Clearing the next list before addAll would leave the current group
	            			// empty.
	            			ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().clear();
	            			ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().addAll(
	            					ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList());
	            			ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().clear();
	            			
	            			boolean bProduceFirstListSuccess = VeldetroApplication.getInstance().produceFirstDownloadListFromOneGroupProbelmRecordListForChicubianxi(
	            					ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList());
	            			// Both indices restart at 0 so the new group begins at its first
	            			// problem, whether or not its download list was built.
	            			ExamPatternManager.getInstance().setiCurExampleIndex(0);
	            			ExamPatternManager.getInstance().setiOneGroupExampleBeginPos(0);
	            			VeldetroApplication.getInstance().setiGetOneGroupProductGroupId(iNextGroupId);
	            			
	            			// The stored group number changes only for a positive lookup result.
	            			// Otherwise the previous number stays.
	            			int iGroupNumber = VeldetroApplication.getInstance().getGroupNumFromGroupIdInWordGroup(iNextGroupId);
	            			if(iGroupNumber > 0){
	            				VeldetroApplication.getInstance().setiGetOneGroupProductGroupNumber(iGroupNumber);
	            			}
	            			VeldetroApplication.getInstance().refreshtSeniorProductGroupInfoRecordListNextGroupActive(iNextGroupId);
	            			
	            			// If the first download list could not be built, the indices are
	            			// already reset but no page is produced.
	            			if(bProduceFirstListSuccess){
	            				VeldetroApplication.getInstance().shortPhraseProduceProblemGroup();
	            				produceNextExamplePage(false,false,true,false);
	            			}
	            			break;
	            		}
	            		// The next-group list is empty or null, so this is handled the same as
	            		// having no next group.
	            		keyBack();
	            		break;
	            	}
		        	case 288:
	            	{
		        		if(!bPreExampleIsWiki && !bDisplayProgressDialog){
		        			VeldetroApplication.getInstance().setbScrollEventMove(true);
		        			VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
		        			
		        			iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
		        			ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
		        			VeldetroApplication.getInstance().setiTimerCount(0);
		        			
		        			if(examplePattern1ViewCur != null){
		        				examplePattern1ViewCur.doright();
		        			}
		        			
		        			if(VeldetroApplication.getInstance().getiStudyType() == 0){
		        				OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
		        				if(VeldetroApplication.getInstance().getiStudyMode() != 0 && problemRecord != null){
		        					if(problemRecord.is_do_example && examplePatternProgressView != null){
		        						if(ExamPatternManager.getInstance().isCurRight()){
		        							examplePatternProgressView.setCurProgressInfo(problemRecord.iCurProblemInAllProblemPos,1);
		        						}else{
		        							examplePatternProgressView.setCurProgressInfo(problemRecord.iCurProblemInAllProblemPos,2);
		        						}
		        						examplePatternProgressView.invalidate();
		        					}
		        					
		        					playBtnDownMusic();
		        				}
		        			}
		        			
		        			playMusic(null,4);
		        			runOnUiThread(mDoRightRunnable);
		        			break;
		        		}
		        		return;
	            	}
	            	case 302:
			    	{
	    				oneProblemInfoRecordNew = (OneProblemInfoRecord) msg.obj;
	    				runOnUiThread(mGetOneGroupProblemFinishRunnable);
			    		break;
			    	}
	            	//自动播放时获取提示
	            	case 312:
	            	{
	            		try{
	            			if(VeldetroApplication.getInstance().fetchPlaylist() != null){
	            				int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
	            				ExamPatternManager.getInstance().setiCurExampleIndex(iSelect);
	            				OneProblemInfoRecord problemRecordGetTips = ExamPatternManager.getInstance().getCurProblemRecord();
	            				if(problemRecordGetTips != null){
	            					problemRecordGetTips.setbReview(true);
	            					problemRecordGetTips.setbDoZhan(false);
	            					ExamPatternManager.getInstance().doAutoPlayGetTips(problemRecordGetTips, mHandler);
	            					if(VeldetroApplication.getInstance().isbNoInternetUse()){
	            						ExamPatternManager.getInstance().doKnowAnswer();
	            						// When fetching a new group reports true, no page is
	            						// produced here; the fetch path drives the display.
	            						if(getOneGroupExampleRecord(false,false)){
	            							return;
	            						}
	            					}else{
	            						// Online, the index is advanced here by hand before the
	            						// next page is produced. Offline, the answer is recorded
	            						// instead and the index is left to the manager.
	            						iSelect++;
	            						ExamPatternManager.getInstance().setiCurExampleIndex(iSelect);
	            					}
	            					produceNextExamplePage(false,false,false,VeldetroApplication.getInstance().isbNoInternetUse());
	            				}
	            			}
	            		}catch(Exception e){
	            			e.printStackTrace();
	            		}
	            		break;
	            	}
	            	case 313:
	            	{
	            		if(!bDisplayProgressDialog){
	            			displayNextExample(true);
	            			break;
	            		}
	            		return;
	            	}
	            	case 314:
	            	{
	            		if(!bDisplayProgressDialog){
	            			displayNextExample(false);
	            			break;
	            		}
	            		return;
	            	}
	            	case 315:
	            	{
	            		displayCurAutoPlayExampleWiki(true);
	            		break;
	            	}
	            	case 316:
	            	{
	            		displayCurAutoPlayExampleWiki(false);
	            		break;
	            	}
	            	case 317:
	            	{
	            		if(VeldetroApplication.getInstance().isbAutoPlayMode()){
	            			if(!bAutoPlaySound2PlayFinish){
	        					//播放提示音
	            				playMusic(null,9);
	        				}else{
	        					if(!VeldetroApplication.getInstance().isbPlayServerWorking()){
	        						int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
	        						beginPlayFromPos(iSelect);
	        						wakeLovklAcquire();
	        					}
	        				}
	            		}
	            		break;
	            	}
	            	//停止自动播放
	            	case 318:
	            	{
	            		try{
	            			if(VeldetroApplication.getInstance().isbAutoPlayMode()){
	            				// Until both prompt sounds have played, a stop request only plays
	            				// sound type 4 and does nothing else.
	            				if(!bAutoPlaySound2PlayFinish){
	            					//播放提示音
	                				playMusic(null,4);
	                				return;
		        				}
	            				boolean bDisplayPreExample = false;
	            				int iCurExampleIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
	            				if(VeldetroApplication.getInstance().isbPlayServerWorking()){
	            					
	            					// The selected track is marked as not known before pausing, so
	            					// the stop counts against the current word.
	            					getPlayerEngine().getPlaylist().getSelectedTrack().setbKnowAnswer(false);
	            					
	            					// The previous example is shown only when the player has moved
	            					// past the index last stopped on and the selected track had
	            					// not finished reading its word.
	            					if(iCurExampleIndex != VeldetroApplication.getInstance().getiAutoPlayExampleIndex()
	            							&& !getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().bReadWordFinish){//说明不认识单词
	            						bDisplayPreExample = true ;
	            					}
	            				}
	            				
	            				getPlayerEngine().pause();
	            				wakeLockRelease();
	            				if(exampleTopTextView1 != null){
	            					exampleTopTextView1.setEnabled(true);
	            				}
	            				// Everything after this runs only when playErrorSound returns
	            				// true, including the index update at the end.
	            				if(!playErrorSound()){
	            					return;
	            				}
	            				
	            				// Offline, the tips flow is reused by sending 202 with the current
	            				// record. The stop index is saved before returning.
	            				if(VeldetroApplication.getInstance().isbNoInternetUse()){
	            					OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
	            					if(problemRecord != null){
	            						Message messageLogin = new Message();
	            						messageLogin.what = 202;
	            						messageLogin.obj = problemRecord;
	            						mHandler.sendMessage(messageLogin);
	            					}
	            					VeldetroApplication.getInstance().setiAutoPlayExampleIndex(iCurExampleIndex);
	            					return;
	            				}
	            				
	            				if(bDisplayPreExample){
	            					
	            					OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
	            					
	            					if(problemRecord != null){
	            						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
	            						ExamPatternManager.getInstance().doGetTips(problemRecord);
	            						problemRecord.setbGetTips(true);
	            					}
	            					
	            					if(problemRecord != null){
	            						produceNextExamplePage(true,true,false,false);
	            					}else{
	            						DisplayWiKiPage();
	            					}
	            				}else{
	            					OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
	            					
	            					if(problemRecord != null){
	            						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
	            						ExamPatternManager.getInstance().doGetTips(problemRecord);
	            						problemRecord.setbGetTips(true);
	            					}
	            					
	            					if(problemRecord != null){
	            						DisplayWiKiPage();
	            					}
	            				}
	            				
	            				// Remembering the index at which playback stopped lets the next
	            				// stop tell whether the player has moved on.
	            				VeldetroApplication.getInstance().setiAutoPlayExampleIndex(iCurExampleIndex);
	            			}
	            		}catch(Exception e){
	        	    		e.printStackTrace();
	        	    	}
	            		break;
	            	}
            		case 319:
		        	{
		        		if(bDisplayProgressDialog){
		        			Integer intProgress = (Integer) msg.obj;
		        			if(examplePattern1AdLoadingViewCur != null){
		        				// Progress only ever moves forward, so late or out-of-order
		        				// updates cannot pull the bar back. For example, 60 arriving after
		        				// 75 is ignored.
		        				if(examplePattern1AdLoadingViewCur.getProgress() < intProgress)
		        					examplePattern1AdLoadingViewCur.setProgress(intProgress);
		        			}else{
		        				if(examplePatternTipsLoadingProgress.getProgress() < intProgress)
		        					examplePatternTipsLoadingProgress.setProgress(intProgress);
		        			}
		        		}
		        		break;
		        	}
            		case 326:
		        	{
		        		if(bDisplayProgressDialog){
		        			if(examplePattern1AdLoadingViewCur != null){
		        				Integer inProgress = (Integer) msg.obj;
		        				// This works the same as 319. Which bar gets the value depends on
		        				// whether an ad loading view exists.
		        				if(examplePattern1AdLoadingViewCur.getProgress() < inProgress)
		        					examplePattern1AdLoadingViewCur.setProgress(inProgress);
		        			}else{
		        				Integer inProgress = (Integer) msg.obj;
		        				if(examplePatternTipsLoadingProgress.getProgress() < inProgress)
		        					examplePatternTipsLoadingProgress.setProgress(inProgress);
		        			}
		        		}
		        		
		        		break;
		        	}
	            	/**
	                 * 中文释义弹出框
	                 * */
	            	case 328:
	            	{
	            		String strWordMean = (String)msg.obj;
	            		
            			OneProblemInfoRecord problemRecord = null;
	            			
	            		if(!mbDiaplyPreExample){
	            			problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
	            		}else{
	            			problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
	            		}
	            		if(problemRecord != null){
	            			if(problemRecord.getWordMeanRecordList() != null){
	            				for(WordMeanRecord wordMeanRecord : problemRecord.getWordMeanRecordList()){
	            					if(wordMeanRecord.getStrWordInSentence().equals(strWordMean)){
	            						try{
	            							popupWordMeanWindow(strWordMean, wordMeanRecord.getStrWord() + "    " +wordMeanRecord.getStrAccent()+"\r\n"+wordMeanRecord.getStrWordMean(), strWordMean.length());
	            						}catch(Exception e){
	            							e.printStackTrace();
	            						}
	            						break;
	            					}
	            				}
	            			}
	            		}
	            		
	            		break;
	            	}
	            	/**
	            	 * 
	            	 * 消失单词意思界面
	            	 * 
	            	 * */
	            	case 329:
	            	{
	            		if(examplePatternWordMeanLayout != null && examplePatternWordMeanLayout.getVisibility() == View.VISIBLE){
	            			examplePatternWordMeanLayout.setVisibility(View.GONE);
	            			examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
	            			
	            			// When the popup closes while example timing is running, timing stops
	            			// and the count is cleared.
	            			if(VeldetroApplication.getInstance().isbBeginDoExampleRecordTime()){
            					VeldetroApplication.getInstance().setiTimerCount(0);
                				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
                			}
	            			
	            			if(examplePattern1WikiViewCur != null){
	            				examplePattern1WikiViewCur.refreshSentenceWordMeans();
	            			}
	            		}
	            		VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
	            		VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
	            		break;
	        	    }
	            	case 330:
	            	{
	            		if(examplePattern1ViewCur != null){
	            			examplePattern1ViewCur.refreshFourSelectDisplayState();
	            		}
	            		break;
	            	}
	            	case 331:
	            	{
	            		if(examplePattern1ViewCur != null){
	            			examplePattern1ViewCur.refreshFourSelectDisplayState();
	            		}
	            		break;
	            	}
	            	case 332:
	            	{
	            		if(VeldetroApplication.getInstance().isbAutoPlayMode()){
	            			wakeLockRelease();
	            			// The wake lock is released first, and the stop itself runs 100 ms
	            			// later as message 318.
	            			mHandler.postDelayed(mStopAutoPlayRunnable, 100);
	            		}
	            		break;
	            	}
	            	//取消陌生
	            	case 338:
	            	{
	            		if(!bDisplayProgressDialog){
	            			OneProblemInfoRecord problemRecordCancelZhan = (OneProblemInfoRecord) msg.obj;
	            			if(problemRecordCancelZhan != null){
	            				// Cancelling an unfamiliar mark runs on a worker thread. Its
	            				// outcome comes back as 339 (mark cleared) or 340 (mark restored).
	            				new PostUnpassStatusExampleAnswerThread(mHandler, problemRecordCancelZhan).start();
	            			}
	            			break;
	            		}
	            		return;
	            	}
	            	case 339:
	            	{
	            		OneProblemInfoRecord problemRecordCancelZhanSuccess = (OneProblemInfoRecord) msg.obj;
	            		if(problemRecordCancelZhanSuccess != null){
	            			ExamPatternManager.getInstance().modifyProblemZhanStatus(problemRecordCancelZhanSuccess, false);
	            		}
	            		break;
	            	}
	            	case 340:
	            	{
	            		OneProblemInfoRecord problemRecordCancelZhanFailed = (OneProblemInfoRecord) msg.obj;
	            		if(problemRecordCancelZhanFailed != null){
	            			ExamPatternManager.getInstance().modifyProblemZhanStatus(problemRecordCancelZhanFailed, true);
	            		}
	            		break;
	            	}
	            	case 353:
	            	{
	            		if(!bDisplayProgressDialog){
	            			playMusic(null,7);
	            			break;
	            		}
	            		return;
	            	}
	            	case 354:
	            	{
	            		internetStatusChangeTo3GDownload();
	            		break;
	            	}
	            	/*回传用户做题信息*/
	            	case 359:
	            	{
	            		// The first user record is kept even if it failed. After that, only
	            		// successful records replace it, so a failed refresh never overwrites good
	            		// data.
	            		if(mUserExampleRecord == null){
	            			mUserExampleRecord = (UserExampleRecord) msg.obj;
	            		}else{
	            			UserExampleRecord mUserExampleRecordNew = (UserExampleRecord) msg.obj;
	            			if(mUserExampleRecordNew != null && mUserExampleRecordNew.isbSuccess()){
	            				mUserExampleRecord = mUserExampleRecordNew;
	            			}
	            		}
	            		
	            		runOnUiThread(mUpdateUserInfoRunnable);
	            		break;
	            	}
	            	case 362:
	            	{
	            		if(mUserExampleRecord == null){
	            			mUserExampleRecord = (UserExampleRecord) msg.obj;
	            		}else{
	            			UserExampleRecord mUserExampleRecordNew = (UserExampleRecord) msg.obj;
	            			if(mUserExampleRecordNew != null && mUserExampleRecordNew.isbSuccess()){
	            				mUserExampleRecord = mUserExampleRecordNew;
	            			}
	            		}
	            		
	            		runOnUiThread(mUpdateUserInfoRunnable);
	            		break;
	            	}
	            	case 363:
	            	{
	            		resetReviewSuccess();
	            		break;
	            	}
	            	/*刷新登陆界面*/
	            	case 367:
	            	{
	            		loginResultJsonRecord = (LoginResultJsonRecord) msg.obj;
			    		
			    		runOnUiThread(mRefreshLoginRunnable);
			    		break;
	            	}
	            	case 375:
	            	{
	            		keyBack();
	            		break;
	            	}
	            	case 376:
	            	{
	            		runOnUiThread(mGetOneGroupProblemFinishRunnable);
	            		break;
	            	}
	            	case 378:
	            	{
	            		oneProblemInfoRecordNewList = (ArrayList<OneProblemInfoRecord>) msg.obj;
	            		runOnUiThread(mGetOneGroupProblemFinishRunnable);
	            		break;
	            	}
	            	case 379:
	            	{
	            		try{
	            			if(VeldetroApplication.getInstance().getiStudyType() == 1){
	            				// msg.obj is an Integer count here. Any failed cast is caught and
	            				// only logged.
	            				DoReviewFinishrefreshTopInfomation((Integer) msg.obj, 0);
	            			}
	            		}catch(Exception e){
	            			e.printStackTrace();
	            		}
	            		break;
	            	}
	            	case 380:
	            	{
	            		keyBack();
	            		break;
	            	}
	            	case 381:
	            	{
	            		try{
	            			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
				        	SharedPreferences.Editor editor = settings.edit();
				        	editor.putInt("is_play_auto_play_music1", 1);
				        	editor.commit();
	            		}catch(Exception e){
	        	    		e.printStackTrace();
	        	    	}
	            		
	            		bNeedPlayAutoPlayMusic1 = false;
	            		break;
	            	}
	            	case 382:
	            	{
	            		// Marking both prompt sounds finished before sending 317 makes 317 start
	            		// playback instead of playing another prompt.
	            		bAutoPlaySound2PlayFinish = true;
	            		
	            		Message messageAccelerometer = new Message();
						messageAccelerometer.what = 317;
						mHandler.sendMessage(messageAccelerometer);
	            		break;
	            	}
	            	case 383:
	            	{
	            		bSelectPlaySound = true;
	            		bAutoPlaySound2PlayFinish = false;
	            		break;
	            	}
	            	case 384:
	            	{
	            		bSelectPlaySound = false;
	            		bAutoPlaySound2PlayFinish = true;
	            		break;
	            	}
	            	/**
	            	 * 停止播放动画
	            	 * */
	            	case 387:
	            	case 389:
	            	{
	            		if(bPreExampleIsWiki){
	            			if(examplePattern1WikiViewCur != null){
	        					examplePattern1WikiViewCur.stopPlayAnim();
	        				}
	            		}else{
	            			if(examplePattern1ViewCur != null){
	        					examplePattern1ViewCur.stopPlayAnim();
	        				}
	            		}
	        			break;
	            	}
	            	/**
	            	 * 开始播放动画
	            	 * */
	            	case 388:
	            	{
	            		if(bPreExampleIsWiki){
	            			if(examplePattern1WikiViewCur != null){
	            				examplePattern1WikiViewCur.playAnmi();
	        				}
	            		}else{
	            			if(examplePattern1ViewCur != null){
	            				examplePattern1ViewCur.playAnmi();
	        				}
	            		}
	        			break;
	            	}
	            	case 391:
	            	{
	            		try{
	            			if(VeldetroApplication.getInstance().getiStudyType() == 1){
	            				if(bDisplayProgressDialog){
	            					OneProblemInfoRecord problemRecordReview = ExamPatternManager.getInstance().getCurProblemRecord();
	            					// In review, data that is already loaded goes straight to the
	            					// finish runnable. Otherwise the review-finished refresh runs
	            					// with zero counts.
	            					if(problemRecordReview != null && problemRecordReview.getExampleRecord() != null
	            							&& !problemRecordReview.isbDataNeedUpdate()){
	            						runOnUiThread(mGetOneGroupProblemFinishRunnable);
	            						break;
	            					}
	            					DoReviewFinishrefreshTopInfomation(0, 0);
	            				}
	            				break;
	            			}
	            			if(VeldetroApplication.getInstance().getiStudyMode() == 2){
	            				keyBack();
	            			}
	            		}catch(Exception e){
	            			e.printStackTrace();
	            		}
	            		break;
	            	}
	            	case 392:
	            	{
	            		leftLightDisplayAnmi();
	            		break;
	            	}
	            	case 393:
	            	{
	            		rightLightDisplayAnmi();
	            		break;
	            	}
	            	case 397:
	            	{
	            		// These tips advance only while a new-user tip is showing and this tip has
	            		// not been turned off. Each is persisted so it appears once.
	            		if((!bShowTipsView && !bShowArrowTipsView)
	            				|| !VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip){
	            			break;
	            		}
	            		VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip = false;
	            		SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", 0).edit();
	            		editor.putInt("need_fuxi_count_text_tips", 1);
	            		editor.commit();
	            		runOnUiThread(mHiddenNewUserTipsRunnable);
	            		displayNewUserTipsElaborate(806);
	            		break;
	            	}
	            	case 398:
	            	{
	            		if((!bShowTipsView && !bShowArrowTipsView)
	            				|| !VeldetroApplication.getInstance().bNotDisplayMaxComboCountTip){
	            			break;
	            		}
	            		VeldetroApplication.getInstance().bNotDisplayMaxComboCountTip = false;
	            		SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", 0).edit();
	            		editor.putInt("max_combo_count_tips", 1);
	            		editor.commit();
	            		runOnUiThread(mHiddenNewUserTipsRunnable);
	            		displayNewUserTipsElaborate(807);
	            		break;
	            	}
	            	default:
	            		break;
	        }
				super.handleMessage(msg);
		     }
		};
		
		try{
			// The manager gets the handler before any view lookup, so results it sends are
			// delivered here.
			ExamPatternManager.getInstance().setmHandler(mHandler);
			
			examplePatternLayout = (RelativeLayout)findViewById(R.id.ExamplePatternLayout);
			examplePatternWikiLayout= (RelativeLayout)findViewById(
					R.id.ExamplePatternWikiLayout);
			examplePatternWikiLayout2= (RelativeLayout)findViewById(
					R.id.ExamplePatternWikiLayout2);
			examplePatternComboLayout= (RelativeLayout)findViewById(
					R.id.ExamplePatternComboLayout);
			examplePatternTopRelativeLayout = (LinearLayout)findViewById(R.id.ExamplePatternTopRelativeLayout);
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					//设置ui的背景
					examplePatternTopRelativeLayout.setBackgroundResource(R.drawable.example_top_background);
				}else{
					examplePatternTopRelativeLayout.setBackgroundResource(R.drawable.example_top_background_night);
				}
			}catch(Exception e){
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				e.printStackTrace();
			}
			
			
			exampleTopTextView1 = (LinearLayout) findViewById(R.id.ExamplePatternTextView1);
			if(exampleTopTextView1 != null){
				try{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						//设置ui的背景
						exampleTopTextView1.setBackgroundResource(R.drawable.selector_example_top_home_button);
					}else{
						exampleTopTextView1.setBackgroundResource(R.drawable.example_top_home_button_night);
					}
				}catch(Exception e){
					e.printStackTrace();
				}catch(OutOfMemoryError e){
					e.printStackTrace();
				}
				
				
				exampleTopTextView1.setOnClickListener(new View.OnClickListener() {
					@Override
		    		public void onClick(View view) {
						
						// In auto-play the home button leaves only when auto-play cannot run and
						// no wiki is shown. Otherwise it leaves whenever no wiki is shown.
						if(VeldetroApplication.getInstance().isbAutoPlayMode()){
							if(!VeldetroApplication.getInstance().isbCanAutoPlayStates() && !bPreExampleIsWiki){
								keyBack();
		    				}
						}else{
							if(!bPreExampleIsWiki){
								keyBack();
		    				}
						}
						
					}
				});
			}
			
			exampleTopTextView2 = (TextView) findViewById(
					R.id.ExamplePatternTextView2);
			if(exampleTopTextView2 != null){
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					exampleTopTextView2.setTextColor(ConstantsUtil.examplestudyWordCountTextColor());
				}else{
					exampleTopTextView2.setTextColor(ConstantsUtil.nightDefaultTextColor());
				}
			}
			
			exampleTopTextView4 = (TextView) findViewById(
					R.id.ExamplePatternTextView4);
			if(exampleTopTextView4 != null){
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					exampleTopTextView4.setTextColor(ConstantsUtil.examplePreWordTextColor());
				}else{
					exampleTopTextView4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}
				
				exampleTopTextView4.setOnClickListener(new View.OnClickListener() {
					@Override
		    		public void onClick(View view) {
						
						// Previous-example navigation is blocked on the wiki page, in study type 0
						// with a non-zero mode, while an auto-play back tip is up in either mode,
						// and while loading.
						if(VeldetroApplication.getInstance().isbPreExampleIsWiki() 
								|| (VeldetroApplication.getInstance().getiStudyType() == 0 && VeldetroApplication.getInstance().getiStudyMode() != 0)){
		    				return;
		    			}
		    			if(bDisplayAutoPlayBackTips && VeldetroApplication.getInstance().isbAutoPlayMode()){
		    				return;
		    			}
		    			if(bDisplayAutoPlayBackTips && VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
		    				return;
		    			}
		    			if(bDisplayProgressDialog){
		    				return;
		    			}
		    			VeldetroApplication.getInstance().setbMoveByGestor(false);
		    			mbPreExampleAdd = true;
			    		// Each visit to the previous example starts again at index 0.
			    		ExamPatternManager.getInstance().setiPreExampleIndex(0);
		    			
		    			mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
		        		
		        		if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip){
		        			VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip = false;
		        			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
			        		SharedPreferences.Editor editor = settings.edit();
							editor.putInt("pre_example_word_mean_tips", 1);
							editor.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
		        		}
		        		
		    			displayPreExampleWiki();
					}
				});
			}
			examplePatternTextViewStatus4 = (Button)findViewById(
					R.id.ExamplePatternTextViewStatus4);
			if(examplePatternTextViewStatus4 != null){
				if(VeldetroApplication.getInstance().getiStudyType() == 0
						&& VeldetroApplication.getInstance().getiStudyMode() != 0){
            		examplePatternTextViewStatus4.setVisibility(View.GONE);
            	}
				examplePatternTextViewStatus4.setOnClickListener(new View.OnClickListener() {
					@Override
		    		public void onClick(View view) {
						
						if(VeldetroApplication.getInstance().isbPreExampleIsWiki() 
								|| (VeldetroApplication.getInstance().getiStudyType() == 0 && VeldetroApplication.getInstance().getiStudyMode() != 0)){
		    				return;
		    			}
		    			if(bDisplayAutoPlayBackTips && VeldetroApplication.getInstance().isbAutoPlayMode()){
		    				return;
		    			}
		    			if(bDisplayAutoPlayBackTips && VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
		    				return;
		    			}
		    			if(bDisplayProgressDialog){
		    				return;
		    			}
		    			VeldetroApplication.getInstance().setbMoveByGestor(false);
		    			mbPreExampleAdd = true;
			    		ExamPatternManager.getInstance().setiPreExampleIndex(0);
		    			
		    			mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
		        		
		        		if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip){
		        			VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip = false;
		        			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
			        		SharedPreferences.Editor editor = settings.edit();
							editor.putInt("pre_example_word_mean_tips", 1);
							editor.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
		        		}
		        		
		    			displayPreExampleWiki();
					}
				});
				examplePatternTextViewStatus4.setVisibility(View.GONE);
            	
			}
			examplePatternRelativeLayout1 = (LinearLayout)findViewById(
					R.id.ExamplePatternRelativeLayout1);
			if(examplePatternRelativeLayout1 != null){
				examplePatternRelativeLayout1.setOnClickListener(new View.OnClickListener() {
					@Override
		    		public void onClick(View view) {
						
						if(VeldetroApplication.getInstance().isbPreExampleIsWiki() 
								|| (VeldetroApplication.getInstance().getiStudyType() == 0 && VeldetroApplication.getInstance().getiStudyMode() != 0)){
		    				return;
		    			}
		    			if(bDisplayAutoPlayBackTips && VeldetroApplication.getInstance().isbAutoPlayMode()){
		    				return;
		    			}
		    			if(bDisplayAutoPlayBackTips && VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
		    				return;
		    			}
		    			if(bDisplayProgressDialog){
		    				return;
		    			}
		    			
		    			// This area opens the previous example only while the status button is
		    			// visible.
		    			if(examplePatternTextViewStatus4.getVisibility() != View.VISIBLE){
		    				return;
		    			}
		    			VeldetroApplication.getInstance().setbMoveByGestor(false);
		    			mbPreExampleAdd = true;
			    		ExamPatternManager.getInstance().setiPreExampleIndex(0);
			    		
			    		mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
		        		
		        		if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip){
		        			VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip = false;
		        			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
			        		SharedPreferences.Editor editor = settings.edit();
							editor.putInt("pre_example_word_mean_tips", 1);
							editor.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
		        		}
		        		
		    			displayPreExampleWiki();
					}
				});
				examplePatternTextViewStatus4.setVisibility(View.GONE);
            	
			}
			/*实例化加载页*/
			examplePatternLoadingLayout = (RelativeLayout)findViewById(R.id.ExamplePatternLoadingLayout);
			
			/*单词意思弹出框*/
			examplePatternWordMeanLayout = (RelativeLayout)findViewById(R.id.ExamplePatternWordMeanRelativeLayout);
			examplePatternWordMeanLayout.setVisibility(View.GONE);
			
			examplePatternWordMeanLinearLayout = (LinearLayout) findViewById(R.id.ExamplePatternWordMeanLinearLayout);
			examplePatternWordMeanLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
	    		public void onClick(View view) {
					if(examplePatternWordMeanLayout.getVisibility() == View.VISIBLE){
            			examplePatternWordMeanLayout.setVisibility(View.GONE);
            			examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
	        		}
					// Closing the popup this way always clears the timer, even when timing was not
					// running.
					VeldetroApplication.getInstance().setiTimerCount(0);
					VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
					VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
					VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
					if(examplePattern1WikiViewCur != null){
						examplePattern1WikiViewCur.refreshSentenceWordMeans();
    				}
				}
			});
			
			
			wordMeanTextView = (TextView) findViewById(R.id.WordMeanTextView);
			if(wordMeanTextView != null){
				/*设置样式*/
				wordMeanTextView.setBackgroundColor(ConstantsUtil.wordMeanBackground());
				wordMeanTextView.setTextSize(15);
				// The phonetic typeface is applied only when loaded. Otherwise the default font
				// shows accents.
				if(VeldetroApplication.getInstance().getTfPhonic() != null){
					wordMeanTextView.setTypeface(VeldetroApplication.getInstance().getTfPhonic());
				}
				
				wordMeanTextView.setTextColor(ConstantsUtil.exampleYesOrNoBigWordTextColor());
				
				wordMeanTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(examplePatternWordMeanLayout.getVisibility() == View.VISIBLE){
			    			examplePatternWordMeanLayout.setVisibility(View.GONE);
			    			examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
			    		}
						VeldetroApplication.getInstance().setiTimerCount(0);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
						VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
						if(examplePattern1WikiViewCur != null){
							examplePattern1WikiViewCur.refreshSentenceWordMeans();
	    				}
				  }
				});
			}
			
			/*显示进度条*/
			examplePatternProgressView = (CustomProgressLinearLayout)findViewById(R.id.ExamplePatternProgressView);
			
            if(examplePatternProgressView != null){
            	examplePatternProgressView.setVisibility(View.GONE);
            }
            
            //实例化广告层
            examplePatternAdLayout = (RelativeLayout)findViewById(R.id.ExamplePatternAdLayout);
            
            
            //实例化方向灯
            examplePatternRightLightLayout = (RelativeLayout)findViewById(R.id.ExamplePatternRightLightLayout);
            examplePatternLeftLightLayout = (RelativeLayout)findViewById(R.id.ExamplePatternLeftLightLayout);
            
            /*实例化底部提示层*/
            examplePatternTipsLayout = (RelativeLayout)findViewById(R.id.ExamplePatternTipsLayout);
            examplePatternNewUserTipsLayout = (RelativeLayout)findViewById(R.id.ExamplePatternNewUserTipsLayout);
            
            examplePatternNewUserTipsElaborateLayout = (RelativeLayout)findViewById(R.id.ExamplePatternNewUserTipsElaborateLayout);
            
            examplePatternTipsLayout.setVisibility(View.GONE);
            
            examplePatternTipsLayoutTextView = (TextView)findViewById(R.id.ExamplePatternTipsLayoutTextView);
            examplePatternTipsLayoutTextView.setTextSize(16);
            examplePatternTipsLayoutTextView.setTextColor(Color.WHITE);
            examplePatternTipsLayoutTextView.setText("正在为你努力加载中......");

            examplePatternTipsLoadingProgress = (ProgressBar)findViewById(R.id.pgsLoadingBar);
            examplePatternTipsLoadingProgress.setProgress(0);
            
            //设置手势方向为0,没有手势
        	VeldetroApplication.getInstance().setiGestorOrient(0);
        	
        	/*获取屏幕高宽*/
        	DisplayMetrics outMetrics = new DisplayMetrics();
        	try{
    			// If the metrics cannot be read, the defaults of 480 high and 800 wide are kept.
    			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    			iScreenHeight = outMetrics.heightPixels;
    			iScreenWidth = outMetrics.widthPixels;
			}catch(Exception e){
				e.printStackTrace();
			}
        	SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
        	
        	// A stored study mode of 2 switches on auto-play. Other values leave the current mode
        	// unchanged.
        	if(settings.getInt("www.cyvofen.com.studymode", 0) == 2){
        		VeldetroApplication.getInstance().setbAutoPlayMode(true);
        	}
        	
        	/** 0 默认显示
        	 * 1 不显示
        	 * */
        	int iDisplayZhanTips = settings.getInt("is_zhan_tips", 0);
        	// Handler 204 writes 1 to these keys once a guide has been seen, so each guide shows
        	// until then.
        	if(iDisplayZhanTips == 0){
        		bZhanTips = true;
        	}else{
        		bZhanTips = false;
        	}
        	
        	/** 0 默认显示
        	 * 1 不显示
        	 * */
        	int iDisplayEyeTips = settings.getInt("is_eye_tips", 0);
        	if(iDisplayEyeTips == 0){
        		bEyeTips = true;
        	}else{
        		bEyeTips = false;
        	}
        	
        	/*获取是显示错误提示音*/
        	/** 0 默认显示
        	 * 1 不显示
        	 * */
        	int iDisplayErrorTips = settings.getInt("is_error_tips", 0);
        	if(iDisplayErrorTips == 0){
        		bErrorTips = true;
        	}else{
        		bErrorTips = false;
        	}
        	
        	/*获取是否播放自动播放铃声*/
        	/** 0 默认显示
        	 * 1 不显示
        	 * */
        	int iDisplayAutoPlayTips = settings.getInt("is_play_auto_play_music1", 0);
        	// Handler 381 writes 1 here. From then on the prompt sounds are treated as already
        	// played.
        	if(iDisplayAutoPlayTips == 0){
        		bSelectPlaySound = true;
        		bAutoPlaySound2PlayFinish = false;
        		bNeedPlayAutoPlayMusic1 = true;
        	}else{
        		bSelectPlaySound = false;
        		bAutoPlaySound2PlayFinish = true;
        		bNeedPlayAutoPlayMusic1 = false;
        	}
        	
        	mUpdateUserInfoRunnable = new Runnable() {
			    @Override
			    public void run() {
			    	updateUserExampleInfo();
			    }
			};
			
        	// Both download notifiers report to this activity's handler, sending 302, 376 and 378
        	// among others.
        	VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(mHandler);
        	VeldetroApplication.getInstance().setmDwonloadNotifyHandler(mHandler);
        	VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
        	// The first page is produced only after the handler, views and stored flags are ready.
        	// It may post to all of them.
        	produceNextExamplePage(false,false,true,false);
        	
        	setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
			this.finish();
        }	
		
	}
	
}
