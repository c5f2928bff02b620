/*
 * Runs a word-study screen that shows one exercise, wiki, loading, advertisement or hurdle page at
 * a time for the problem group held by ExamPatternManager, with combo, word-meaning and tip
 * overlays on top. Page views, players and worker threads report through the static Handler by
 * integer codes; handleMessage times the answer, plays a sound, records it in ExamPatternManager
 * and calls produceNextExamplePage. That method picks and animates the next page from the current
 * or previous record and from flags such as bPreExampleIsWiki and bDisplayProgressDialog, and
 * requests the next group when few problems remain. onCreate must create the Runnables and Handler
 * before its first page build, which posts them.
 */
package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.veldetro.andriod.card.View.CustomProgressLinearLayout;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.media.PlaylistEntry;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.PostUnpassStatusExampleAnswerThread;
import com.umeng.analytics.MobclickAgent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import com.veldetro.andriod.card.media.PlayerEngine;
import com.veldetro.andriod.card.media.Playlist;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import com.veldetro.andriod.card.manage.BtnDownVideoPlayManager;
import com.veldetro.andriod.card.manage.ErrorVideoPlayManager;
import com.veldetro.andriod.card.manage.RightVideoPlayManager;
import com.veldetro.andriod.card.manage.ZhanVideoPlayManager;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import android.content.Intent;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.thread.GetAdinformationThread;
import com.veldetro.andriod.card.wxapi.WXEntryActivity;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.manage.ExampleViewManager;
import com.veldetro.andriod.card.util.FileUtil;
import java.util.Date;
import com.veldetro.andriod.card.View.TipsPatternView;
import com.veldetro.andriod.card.manage.TipsViewManager;
import android.content.BroadcastReceiver;
import android.content.res.Configuration;
import android.net.Uri;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordGroupActivity extends Activity implements
		GestureDetector.OnGestureListener {

	// Created in onCreate with this activity as listener and handed to every built page view, so a
	// fling anywhere on the screen reaches onFling; dispatchTouchEvent and onTouchEvent also feed
	// it every event.
	private GestureDetector detector;

	// 动画执行
	private Animation anmiLeftOutAndRightIn;
	// Slide animations are loaded once in onCreate and shared by all pages: produceNextExamplePage
	// picks left or right ones for the outgoing and incoming views, and listeners on the four
	// in-animations build a pending wiki view once its slide has ended.
	private Animation anmiLeftIn;
	private Animation anmiLeftOut;

	private Animation anmiRightOutAndLeftIn;
	private Animation anmiRightIn;
	private Animation anmiRightOut;

	// Top and bottom pairs serve wiki pages moved by vertical swipes and the loading and
	// word-meaning panels; the Tips variants and the half-out animation are handed only to pages
	// built by the non-loading path of produceNextExamplePage.
	private Animation anmiTopIn;
	private Animation anmiTopOut;
	private Animation anmiTopOutHalf;
	private Animation anmiTopInTips;
	private Animation anmiTopOutTips;

	private Animation anmiBottomIn;
	private Animation anmiBottomOut;
	private Animation anmiBottomInTips;
	private Animation anmiBottomOutTips;

	// Scale and enter animations go to every page view and to the tip layouts; anmiEnter2 is used
	// only for tip pattern 711 and anmiEnterExit only for the left and right direction lights.
	private Animation anmiEnlarge;
	private Animation anmiReduce;
	private Animation anmiEnter;
	private Animation anmiEnter2;
	private Animation anmiEnterExit;
	private Animation anmiExit;
	// Built in onCreate from the reduce and enlarge animations; the true argument makes both share
	// one interpolator.
	private AnimationSet anmiSet;

	// Millisecond timestamp reset in onCreate, on wrong answers, in handlePostResultInfo and
	// whenever a page view is built; produceNextExamplePage subtracts it from the current time at
	// its end.
	private double dwNowTime1;

	// //////例句跟随主程序的界面与动画 START ///////
	// 整个界面的布局
	public RelativeLayout examplePatternLayout;
	// Direction lights: message 392 shows the left one and 393 the right one, each for about 700
	// ms, when a swipe in that direction has no page to move to.
	private RelativeLayout examplePatternLeftLightLayout;
	private RelativeLayout examplePatternRightLightLayout;
	// 1 做题句子
	public LinearLayout examplePatternRelativeLayout1;
	public LinearLayout examplePatternTopRelativeLayout;
	// Exercise view currently attached to examplePatternLayout; produceNextExamplePage compares
	// its record with the current one to skip duplicate rebuilds, and removes it before adding the
	// next exercise.
	public ExamplePatternView examplePattern1ViewCur;
	// Two containers for wiki pages: while the user pages back through previous examples,
	// produceNextExamplePage alternates between them so the page being left can stay underneath
	// the incoming one.
	public RelativeLayout examplePatternWikiLayout;
	public RelativeLayout examplePatternWikiLayout2;
	// Wiki view held in examplePatternWikiLayout; it is also the view shown for the current
	// record's own wiki page.
	public ExamplePatternView examplePattern1WikiViewCur;
	// Wiki view held in examplePatternWikiLayout2, used only for previous-example pages while
	// mbDisplyPreExampleUseExamplePatternWikiLayout2 is true.
	public ExamplePatternView examplePattern1WikiViewCurPre;
	public RelativeLayout examplePatternComboLayout;
	// Combo view rebuilt by displayContinueCombo after each clean right answer and removed by
	// mHideComboRunnable one second after a page is built.
	public ExamplePatternView examplePattern1ComboViewCur;
	// 广告显示
	public ExamplePatternView examplePattern1AdLoadingViewCur;
	// 载入布局
	private RelativeLayout examplePatternLoadingLayout;
	// Home button area; a click leaves the screen through keyBack, and beginPlayFromPos disables
	// it while the player engine runs the auto-play list, message 318 enabling it again.
	public LinearLayout exampleTopTextView1;
	// Shows the lesson number, only in study mode 2, as set by refreshTopInfomation; the hurdle
	// page hides it.
	public TextView exampleTopTextView2;
	// 1 做题句子：显示释义
	public RelativeLayout examplePatternWordMeanLayout;
	// Inner panel of the word-meaning popup; tapping it or the text inside hides the popup, resets
	// the answer timer and lets the wiki view redraw its meaning marks.
	public LinearLayout examplePatternWordMeanLinearLayout;
	// Text of the word-meaning popup; popupWordMeanWindow enlarges and colours its leading word
	// with spans.
	private TextView wordMeanTextView = null;
	// 1 做题句子：进度
	private CustomProgressLinearLayout examplePatternProgressView;
	// Button that opens the previous example's wiki page; onCreate hides it after wiring, and the
	// tap on examplePatternRelativeLayout1 acts only while this button is visible.
	public Button examplePatternTextViewStatus4;
	// 1 做题句子：提示+loading
	public RelativeLayout examplePatternTipsLayout;
	// Bottom tips panel used as a light loading indicator once the first full loading page has
	// been dismissed.
	public TextView examplePatternTipsLayoutTextView;
	// Holds one tip at a time from displayNewUserTips; mHiddenNewUserTipsRunnable empties and
	// hides it.
	public RelativeLayout examplePatternNewUserTipsLayout;
	// Holds one elaborate tip from displayNewUserTipsElaborate; keyBack closes it before doing
	// anything else.
	public RelativeLayout examplePatternNewUserTipsElaborateLayout;
	// Progress bar of the bottom tips panel; messages 319 and 326 advance it when no loading view
	// exists.
	public ProgressBar examplePatternTipsLoadingProgress;

	// Tapping it opens the previous example's wiki under the same guards as
	// examplePatternTextViewStatus4.
	public TextView exampleTopTextView4;
	// Tick toggle inside the popup from popupZhanWindows; its background always mirrors
	// bZhanNotTips.
	private Button buttonNotTips;

	// //////例句跟随主程序的界面与动画 END ///////

	// handler接收线程消息，主要用于线程修改界面
	private static Handler mHandler;

	// 各例句界面布局
	private View layoutExampleYesOrNo = null;
	private View layoutExamplePattern4 = null;
	private View layoutExamplePattern7 = null;
	private View layoutExamplePattern2 = null;
	// Cached inflated layouts used by getInflateView2 so each is inflated once per activity. A
	// View can have only one parent, so callers add a cached layout to its container only while
	// that container is empty.
	private View layoutExampleWiki = null;
	private View layoutExampleWikiPre = null;
	private View layoutExampleLoading = null;
	private View layoutExampleAutoPlayWiki = null;
	private View layoutExampleCombo = null;
	private View layoutExampleAd = null;

	// 当前智慧值是否是广告
	private boolean bCurWisdomIsAd = false;

	// True while the page shown is the wiki page of a previous example rather than of the current
	// record; set from the bPreExample argument of produceNextExamplePage, and play requests for
	// any other example are dropped while it holds.
	public boolean mbDiaplyPreExample = false;
	// True when the next wiki page moves further back and slides in on top; false when the user
	// pages forward again, in which case the top previous page slides out instead.
	public boolean mbPreExampleAdd = true;
	// Remembers whether the current record was on its wiki page when the user started paging back,
	// so paging forward past previous index 0 returns to that wiki page instead of sending 204.
	public boolean mbDisplayCurExampleWiki = false;
	// Chooses which of the two wiki containers receives the next previous-example page;
	// produceNextExamplePage flips it for each such page and clears it when back paging ends.
	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;

	// 记录屏高宽
	private int iScreenHeight = 480;
	// Defaults until onCreate reads the display metrics; popupZhanWindows sizes its popup from the
	// width, and every page view receives both values.
	private int iScreenWidth = 800;

	// Read from the stored setting in onCreate, where 0 means show. While true, message 203 opens
	// the confirmation popup instead of acting, and ticking the popup option clears it.
	private boolean bZhanTips = false;
	// Whether the auto-play intro sound is still selected; teach pages of type 55 receive it for
	// their button display, and messages 383 and 384 switch it.
	private boolean bSelectPlaySound = false;
	// 自动语音是否播放完毕
	private boolean bAutoPlaySound2PlayFinish = false;

	// 是否需要放语音例句1
	private boolean bNeedPlayAutoPlayMusic1 = true;

	// While true, auto-play paging and the home-button paths hold back and produceNextExamplePage
	// shows the auto-play teach page; beginPlayFromPos clears it.
	private boolean bDisplayAutoPlayBackTips = false;
	// Set each time produceNextExamplePage builds a real page; displayNextExample and
	// displayCurAutoPlayExampleWiki do nothing in auto-play before that.
	private boolean bAutoPlayTeachFinish = false;
	private boolean bSensorBegin = false;

	// True while a loading or advertisement page is up, and from the start, so answers, taps and
	// swipes are ignored until the first page is built; mHideLoadingAdRunnable clears it and each
	// loading build sets it again.
	private boolean bDisplayProgressDialog = true;
	// False until the first full loading page has been hidden; afterwards produceNextExamplePage
	// shows only the bottom tips panel while data loads and owes no advertisement time.
	private boolean bDisplayWholeLoadingFinish = false;
	// State of the popup's tick option; reset to true on every show, and while true the popup's
	// skip and decline buttons store that the popup should not appear again.
	private boolean bZhanNotTips = true;
	// Read from stored settings in onCreate; message 204 stores each tip as seen and clears its
	// flag once an answer has been judged.
	private boolean bErrorTips = false;
	private boolean bEyeTips = false;

	// 当前查看的例句
	private UserExampleRecord mUserExampleRecord = null;

	// Seconds counted by the application timer when the last answer was given, handed to
	// ExamPatternManager.setiDoExampleTimer before the timer restarts.
	private int iGetTimerCount = 0;

	// Whether the page last built by produceNextExamplePage is a wiki page; answer messages are
	// ignored while true, and the back key and home button behave differently.
	private boolean bPreExampleIsWiki = false;

	// True once the current wiki view needs no further build; the in-animation listeners post
	// mRefreshWikiLayoutRunnable only while it is false.
	private boolean bRefreshWifiFinish = false;

	// Topic id of the last exercise whose word was played automatically, so rebuilding the same
	// topic does not play it twice; -1 before any topic.
	private int iPreExampleTopicId = -1;

	// Set in onCreate when the lock screen is up; the next automatic word or sentence playback
	// message clears it and plays nothing.
	private boolean bUnLockScreenProduce = false;

	// 题目记录
	private ArrayList<OneProblemInfoRecord> oneProblemInfoRecordNewList;
	// Single record delivered by message 302; mGetOneGroupProblemFinishRunnable turns it into a
	// playlist entry in auto-play.
	private OneProblemInfoRecord oneProblemInfoRecordNew;

	// 本次下载下来的例句
	private ArrayList<ExampleRecord> downloadExampleRecordList = new ArrayList<ExampleRecord>();

	// Popup built lazily by popupZhanWindows and reused on later shows.
	private PopupWindow m_popupZhanSelectWindow;

	// Mark a tip shown in examplePatternNewUserTipsLayout or the elaborate layout; onFling ignores
	// swipes while bShowTipsView or bShowTipsElaborateView is set, and produceNextExamplePage
	// hides small tips on every build.
	private boolean bShowTipsView = false;
	private boolean bShowTipsElaborateView = false;

	// Set while the elaborate tip about repeated skips is up, so keyBack sends 215 and completes
	// the held action instead of only closing the tip.
	private boolean bShowZhanTooManyTipsView = false;

	private boolean bShowArrowTipsView = false;
	private Runnable mDoRightRunnable;
	private Runnable mDoErrorRunnable;

	// Record held while the popup or the elaborate tip waits for confirmation; the popup's first
	// button and message 215 pass it to ExamPatternManager.doZhan.
	private OneProblemInfoRecord problemRecordZhanBackUp;

	// Last login result delivered by message 367 and read by refreshLoginInfo.
	private LoginResultJsonRecord loginResultJsonRecord = null;

	// 本次登录是否已经显示了打卡
	private boolean bShowDaka = false;

	private boolean bTouchMove = false;

	// Guards wakeLovklAcquire and wakeLockRelease against running twice in a row;
	// fScreenBrightness keeps the window brightness saved on acquire, -1 until then.
	private boolean bAcquireWakeLock = false;
	private float fScreenBrightness = -1.0F;

	// 广告布局
	private RelativeLayout examplePatternAdLayout;

	// Created near the end of onCreate but before the first page build, because that build can
	// start threads whose 359 and 362 replies run it on the UI thread.
	private Runnable mUpdateUserInfoRunnable;

	private Runnable mPlayFirstAutoplatMusicExampleRunnable;

	private Runnable mDoPlaySentenceRunnable;
	private Runnable mGetOneGroupProblemFinishRunnable;
	private Runnable mHiddenNewUserElaborateTipsRunnable;
	private Runnable mHiddenNewUserTipsRunnable;
	private Runnable mHideComboRunnable;
	private Runnable mHideLoadingAdAnmiFinishRunnable;
	private Runnable mHideLoadingAdRunnable;
	private Runnable mHideLoadingLeftRightLightAnmiFinishRunnable;
	private Runnable mProduceDeafultLayoutRunnable;
	private Runnable mRefreshLoginRunnable;
	private Runnable mRefreshWikiLayoutRunnable;
	private Runnable mRunnable;
	private Runnable mShowNextExampleRunnable;
	private Runnable mStopAutoPlayRunnable;
	private Runnable mWaitWisdomDisplayRunnable;

	// 返回锁屏界面是否处于受限输入状态
	public boolean isScreenUnLocked(Context c) {
		// Returns true while the keyguard restricts input, that is while the lock screen is
		// showing; onCreate stores the result in bUnLockScreenProduce.
		KeyguardManager mKeyguardManager = (KeyguardManager) c
				.getSystemService(Context.KEYGUARD_SERVICE);
		return (mKeyguardManager.inKeyguardRestrictedInputMode());
	}
	
	@Override
    @SuppressLint({ "HandlerLeak", "HandlerLeak", "HandlerLeak" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Registers error reporting with the analytics agent; a failure here is only logged
			// and creation continues.
			MobclickAgent.onError(this);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		// This constructor makes the activity the gesture listener, so onFling turns swipes into
		// paging messages for the handler.
		detector = new GestureDetector(this);
		dwNowTime1 = System.currentTimeMillis();
		
		VeldetroApplication.getInstance().setbStudyOrReviewing(true);
		
		bUnLockScreenProduce = isScreenUnLocked(this);
		
		VeldetroApplication.getInstance().setExampleOrient(2);
		//始终保持唤醒
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		try {
			// On an out-of-memory error the activity asks for garbage collection and finishes; on
			// any other exception it continues with whatever views were loaded.
			setContentView(R.layout.activity_example_word_group);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
		
			e.printStackTrace();
			System.gc();
			this.finish();
        }
		
		// Posted after a right answer: doRight returns the post result, and handlePostResultInfo
		// with bServerResponse false moves to the next page when it succeeded online; a null
		// result leaves the page unchanged.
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
		    	// Only study type 0 shows the combo view, so only then is it removed.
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
		    	// Both flags are cleared before the layout is emptied, so a second posting of this
		    	// Runnable finds nothing to do.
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
		    	// Same single-shot pattern for the elaborate tip; displayNewUserTipsElaborate can
		    	// show a new one only after this clears the flag.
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
		    	// Sends 318 through the handler instead of acting directly, so the stop runs in
		    	// order with other queued messages; message 332 posts this 100 ms after releasing
		    	// the wake lock.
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

		    	// Clears the new-word marker so a later 204 treats the record as an ordinary
		    	// answered problem rather than a right answer, then shows the wiki page for
		    	// exercise records.
		    	OneProblemInfoRecord curProblemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
		    	if(curProblemRecord != null){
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
		    	// Runs unless auto-play mode is on with no playlist yet and auto-play is not
		    	// allowed; then it fills the loading bar to 100 and builds the exercise page,
		    	// whose build dismisses the loading page.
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
		    	// Clears bDisplayProgressDialog first so input is accepted again, then slides out
		    	// whichever loading container is visible and hides it 50 ms later through
		    	// mHideLoadingAdAnmiFinishRunnable.
		    	try{
		    		bDisplayProgressDialog = false;
		    		
		    		if(examplePatternLoadingLayout.getVisibility() == View.VISIBLE){
		    			examplePatternLoadingLayout.startAnimation(anmiLeftOut);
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
		    			// The bottom tips panel is hidden only from the second run on: the first
		    			// run sets bDisplayWholeLoadingFinish, and from then on
		    			// produceNextExamplePage uses that panel instead of the full loading page.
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
		    		
		    		// The loading view sits in the advertisement container when bCurWisdomIsAd is
		    		// set and in the loading container otherwise, so it is removed from the
		    		// matching one before the flag is cleared.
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
		    	// Hides both lights after their 700 ms animation; the show methods skip a light
		    	// that is still visible, so repeated swipes within that time do not restart it.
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
		    		// refreshTopInfomationFromUserExample returns false only offline when a stored
		    		// user record is usable; then the group is read at once. Online it starts a
		    		// thread and returns true, and the reply arrives later as a message.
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
		    		// Inflates the cached wiki, auto-play wiki and combo layouts ahead of first
		    		// use.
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
		    			
		    			// Marks the build done before running it, so the other in-animation
		    			// listeners that end for the same page do not build it again.
		    			bRefreshWifiFinish = true;
		    			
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
		    	// Polls once a second until the word reading has finished, then asks for the
		    	// sentence with message 206; polling stops as soon as a wiki page is showing.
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
		    			mHandler.postDelayed(mDoPlaySentenceRunnable, 1000);
		    		}
		    	}
		    }
		};
		
		mShowNextExampleRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	// Builds the next page with bGetOneGroup true, so an exhausted group triggers a
		    	// request for the next one.
		    	produceNextExamplePage(false,false,false,true);
		    }
		};
		
		mPlayFirstAutoplatMusicExampleRunnable = new Runnable() {
		    @Override
		    public void run() {
		    	// Plays the auto-play intro sound, type 8, scheduled 50 ms after a teach page is
		    	// built while bNeedPlayAutoPlayMusic1 is set.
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
				// In auto-play, records delivered by 302 or 378 become playlist entries before
				// anything else; with no playlist yet, nothing more happens until the intro sound
				// has finished.
				if(VeldetroApplication.getInstance().isbAutoPlayMode()
						|| VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){	
					
					if(VeldetroApplication.getInstance().fetchPlaylist() != null){
		    			
		    			boolean bNoInternetUse = VeldetroApplication.getInstance().isbNoInternetUse();
		    			
		    			if(bNoInternetUse){
		    				if(oneProblemInfoRecordNewList != null && oneProblemInfoRecordNewList.size() > 0){
		    					
		    					// Offline, the new records are already appended to the group
		    					// list, so entries are numbered from the first appended slot. With
		    					// 10 problems in the list, the last three of them new records that
		    					// have examples, they get positions 7, 8 and 9.
		    					int iPos = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size() - oneProblemInfoRecordNewList.size();
		    					
		    					for(OneProblemInfoRecord OneProblemInfoRecordNew : oneProblemInfoRecordNewList){
		    						if(OneProblemInfoRecordNew.getExampleRecord() != null){
		    							PlaylistEntry playlistEntry = VeldetroApplication.getInstance().produceOnePlayListEntry(OneProblemInfoRecordNew,iPos);
		    		    				VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(playlistEntry);
		    		    				iPos++;
		    						}
				    			}
		    				}
		    			}else{
		    				if(oneProblemInfoRecordNew != null){
		    					// Online a single new record arrives at a time and has been
		    					// appended last, so its position is the group size minus one, for
		    					// example 9 in a group of 10.
		    					PlaylistEntry playlistEntry = VeldetroApplication.getInstance().produceOnePlayListEntry(oneProblemInfoRecordNew,ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()-1);
			    				VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(playlistEntry);
		    				}
		    			}
		    		}else{
		    			if(!bAutoPlaySound2PlayFinish){
			    			return;
		    			}
		    		}
				
				}
				
				// While the loading page is up this decides when to replace it; otherwise the data
				// arrived during normal study and only auto-play needs restarting from the current
				// index.
				if(bDisplayProgressDialog){
					OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
					if(problemRecord == null){
						// Started from the home with no lesson of its own: the lesson the group task
						// fetched, once its records are in, is begun as the hurdle's "next" begins it.
						if(ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().isEmpty()
								&& !ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().isEmpty()
								&& !VeldetroApplication.getInstance().isbDownloading()){
							mHandler.sendEmptyMessage(283);
						}
						if(examplePatternProgressView != null){
			    			examplePatternProgressView.setVisibility(View.GONE);
			    			examplePatternProgressView.setbSetProgressInfo(false);
			    			examplePatternProgressView.clearIntInfoArray();
			    			examplePatternProgressView.invalidate();
			    		}
					}else{
						// Continues when the record needs no example data or its example is
						// present and current; otherwise the loading page stays until a later data
						// message.
						if(!problemRecord.is_do_example || (problemRecord.getExampleRecord() != null && !problemRecord.isbDataNeedUpdate())){
			    			// When the loading build started the timer, an advertisement stays at
			    			// least iAdLoadingTime seconds: with 5 required and 2 counted the page
			    			// waits 3000 ms, with 6 counted it goes at once. Without that timer
			    			// the wait is 2000 ms.
			    			if(VeldetroApplication.getInstance().isbBeginDoExampleRecordTime()){
			    				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
			    				int iTaskTimer = VeldetroApplication.getInstance().getiTimerCount();
				    			int iNeedDisplayTime  = VeldetroApplication.getInstance().getiAdLoadingTime();
				    			//广告需显示满iNeedDisplayTime秒
				    			if(bCurWisdomIsAd && (iTaskTimer*1000 <= iNeedDisplayTime*1000)){
				    				mHandler.postDelayed(mWaitWisdomDisplayRunnable, iNeedDisplayTime*1000 - iTaskTimer*1000);
				    			}else{
				    				mHandler.postDelayed(mWaitWisdomDisplayRunnable, 0);
				    			}
				    			VeldetroApplication.getInstance().setiTimerCount(0);
			    			}else{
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
				// When an incoming animation ends on a wiki page whose view has not been built
				// yet, the build runs now, after the slide; the same check sits on the top,
				// bottom, left and right in-animations.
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
		
		// Created on the main thread, so every message and posted Runnable runs there; it is
		// static, replaced by each new activity and emptied in onDestroy. return and break both
		// end a case; break also calls the base Handler method.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg)
		     {
				switch (msg.what)
				  {
					//答对
					case 200:
					{
						// Right answer, ignored on wiki pages and while loading. Counted seconds
						// move into ExamPatternManager before the timer restarts, and the record's
						// progress cell is marked 1 when ExamPatternManager reports it right, or 2
						// otherwise.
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
									// The right sound plays only outside study mode 0; the click
									// sound plays in every case before mDoRightRunnable advances.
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
						// Wrong answer: restarts the timestamp, records the error and shows it on
						// the view; playErrorSound always returns true, so mDoErrorRunnable then
						// shows the wiki page.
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
							// A hint request for the topic whose wiki page is already showing is
							// dropped, so the hint is not recorded twice.
							if(bPreExampleIsWiki && examplePattern1ViewCur != null && problemRecordGetTips != null
									&& examplePattern1ViewCur.getProblemRecord().getTopic_id() == problemRecordGetTips.getTopic_id()){
								return;
							}
							// A hint breaks the combo chain: the combo is hidden and its count
							// reset before the wiki page is built and the record's new-word label
							// updated.
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							ExamPatternManager.getInstance().doGetTips(problemRecordGetTips);
							playMusic(null,4);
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
							
							// The first such action stores that the button tip was seen and hides
							// the tip.
							if(VeldetroApplication.getInstance().bNotDisplayZhanButtonTip){
								VeldetroApplication.getInstance().bNotDisplayZhanButtonTip = false;
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
								SharedPreferences.Editor editor = settings.edit();
								editor.putInt("zhan_button_tips", 1);
								editor.commit();
								
								runOnUiThread(mHiddenNewUserTipsRunnable);
							}
							
							// While the confirmation popup is enabled the action waits there; the
							// record is held in problemRecordZhanBackUp for the popup's buttons.
							if(bZhanTips){
								/*第一次陌生*/
								problemRecordZhanBackUp = problemRecordZhan;
								restoreZhanButtonStatus();
								popupZhanWindows();
								return;
							}
							// On the third consecutive such action, while tips are enabled and
							// this tip has not been shown, elaborate tip 805 appears once and the
							// action waits for message 215.
							if(VeldetroApplication.getInstance().bNeedDisplayTips
									&& VeldetroApplication.getInstance().bNotDisplayContinueZhanTips
									&& ExamPatternManager.getInstance().iContinueZhanCount == 3){
								VeldetroApplication.getInstance().bNotDisplayContinueZhanTips = false;
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
								SharedPreferences.Editor editor = settings.edit();
								editor.putInt("continue_zhan_tips", 1);
								editor.commit();
								
								/*目的是提示不要连续陌生*/
								bShowZhanTooManyTipsView = true;
								problemRecordZhanBackUp = problemRecordZhan;
								popupUserTipsTranslateWindows(805);
								return;
							}
							// Otherwise the action is recorded now and the next page follows after
							// 50 ms in study type 0 or 200 ms in other types, if a result came
							// back.
							playZhanMusic(null,6);
							ExamplePostResultJsonRecord ExamplePostResultJsonRecord = ExamPatternManager.getInstance().doZhan(problemRecordZhan);
							if(ExamplePostResultJsonRecord != null){
								if(VeldetroApplication.getInstance().getiStudyType() == 0){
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
						// Next from a wiki page. In study type 0 a new-word record just seen is
						// treated as answered right through mDoRightRunnable, with a rightward
						// gesture set unless a gesture already set one.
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
								// Stores the error tip as seen after a clean or a wrong answer,
								// and the eye tip after an answer that used a hint with no errors;
								// a skipped record stores neither.
								if(!bPreExampleZhan){
									if(!bPreExampleGetTips && iCurExampleDoErrorCount <= 0){
										if(bErrorTips){
											SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
											SharedPreferences.Editor editor = settings.edit();
											editor.putInt("is_error_tips", 1);
											editor.commit();
											bErrorTips = false;
										}
									}else if(iCurExampleDoErrorCount > 0){
										if(bErrorTips){
											SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
											SharedPreferences.Editor editor = settings.edit();
											editor.putInt("is_error_tips", 1);
											editor.commit();
											bErrorTips = false;
										}
									}else if(bEyeTips){
										SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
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
						// Word playback. While previous examples are browsed, a request for
						// another example is dropped; the first request after a locked-screen
						// start is swallowed; auto-play states play through their own engine, so
						// nothing plays here.
						if(!bDisplayProgressDialog){
							OneProblemInfoRecord OneProblemInfoRecordPlayWord = (OneProblemInfoRecord)msg.obj;
							
							if(mbDiaplyPreExample){
								OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
								
								if(OneProblemInfoRecordPlayWord != null && problemRecord != null){
									if(OneProblemInfoRecordPlayWord.getExampleRecord().getExampleID() != problemRecord.getTopic_id()){
										break;
									}
								}
							}
							
							if(OneProblemInfoRecordPlayWord != null){
								// The flag is one-shot: clearing it here lets the following
								// playback requests play normally.
								if(bUnLockScreenProduce){//当解锁屏幕后，不播放音乐
									bUnLockScreenProduce = false;
									return;
								}
								boolean  bCanPlay = true;
								// Auto-play that is currently allowed, and the no-sensor auto-play
								// mode, both leave playback to the player engine.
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
						// Sentence playback with the same filters as 205, except that the
						// no-sensor auto-play mode does not block it.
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
						// Plays the word now and polls with mDoPlaySentenceRunnable to play the
						// sentence once the word is done; the lock-screen and auto-play filters of
						// 205 do not apply here.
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
								mHandler.postDelayed(mDoPlaySentenceRunnable, 1000);
							}
							break;
						}
						return;
					}
					case 210:
					{
						// Known-answer action, sent by a forward swipe in review: records timing
						// and the answer, then shows the next page after 50 ms if a result came
						// back.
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
	            		// Server result of a posted answer, shown only when it matches the current
	            		// study: review results in study type 1, study results in type 0 outside
	            		// mode 2.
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
						// Confirms the action held behind elaborate tip 805: closes the tip,
						// records the held record and moves on after 50 ms.
						if(bShowTipsElaborateView){
							runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
						}
						bShowZhanTooManyTipsView = false;
						playZhanMusic(null,6);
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
	            		// Stops the animation on whichever view is showing, the wiki view or the
	            		// exercise view.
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
						// Each of these stores that a tip was seen, only once, so it is not
						// offered again, and hides the small tip where one is showing.
						if(VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip){
							VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip = false;
							SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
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
							SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
							editor.putInt("deformation_tips", 1);
							editor.commit();
						}
						break;
					}
					case 225:
					{
						if(VeldetroApplication.getInstance().bNotDisplayCigenBianxingTips){
							VeldetroApplication.getInstance().bNotDisplayCigenBianxingTips = false;
							SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
							editor.putInt("gesture_tips1", 1);
							editor.commit();
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
						break;
					}
					case 226:
					{
						// Hides a visible small tip; does nothing when none is up.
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
		        		// Wrong answer with a combo reset and the error recorded, then
		        		// mDoRightRunnable is posted, so the flow advances through doRight after
		        		// the miss is stored instead of showing a wiki page.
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
						// Forwards to 200 so both codes share one right-answer path.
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
	            		// Word-meaning playback, filtered like 205 but without the locked-screen
	            		// check.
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
						// Shows a comparison text in the meaning popup with nothing highlighted,
						// by passing an empty word and a length of 0.
						String strWordCompareTips = (String) msg.obj;
						popupWordMeanWindow("", strWordCompareTips, 0);
						break;
					}
					/**
	            	 * 播放例句释义
	            	 */
					case 248:
	            	{
	            		// Sentence-meaning playback, filtered like 205.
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
						// Spelling right. A new-word record in study type 0 plays the right sound,
						// counts the combo and shows its wiki page instead of advancing; otherwise
						// mDoRightRunnable advances.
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
						// Highlights the word at the index being read, only while an exercise page
						// is showing.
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
	            		// Looks up the tapped text among the English meanings of the record shown,
	            		// current or previous, and opens the popup for the first match,
	            		// highlighting as many leading characters as the tapped text has, e.g. 6
	            		// for "apples".
	            		String strWordMean = (String)msg.obj;
	            		
            			OneProblemInfoRecord problemRecord = null;
	            			
	            		if(!mbDiaplyPreExample){
	            			problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
	            		}else{
	            			problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
	            		}
	            		if(problemRecord != null){
	            			if(problemRecord.getEnglishWordMeanRecordList() != null){
	            				for(WordMeanRecord wordMeanRecord : problemRecord.getEnglishWordMeanRecordList()){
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
	            		// Counts as a right answer, then finds an example by the given word and
	            		// plays its sentence through a temporary record holding only that example;
	            		// an empty word plays only the sounds.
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
	            				ExampleRecord exampleRecord = VeldetroApplication.getInstance().getChizubianxiExampleRecordFromSqlByWord(strPlayWord);
	            				if(exampleRecord != null){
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
	            		// Error feedback only: records the error, shows it and plays the sound,
	            		// without opening a wiki page.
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
	        			// On success asks for the group again through the background task;
	        			// otherwise shows the server's message.
	        			LoginResultJsonRecord shortParasemoreDataResultJson = (LoginResultJsonRecord) msg.obj;
		        		if(shortParasemoreDataResultJson != null){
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
	            		// Feedback-time sentence playback, filtered like 206.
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
	            		// Moves to the next lesson. With no next group id, or no queued records,
	            		// it leaves the screen; during a download it only shows a toast.
	            		int iNextGroupId = VeldetroApplication.getInstance().getiGetNextGroupProductGroupId();
	            		if(iNextGroupId < 0){
	            			keyBack();
	            			break;
	            		}
	            		if(VeldetroApplication.getInstance().isbDownloading()){
	            			ConstantsUtil.popupToastByText(ExampleWordGroupActivity.this, "正在下载下组数据,请稍候......");
	            			break;
	            		}
	            		// The queued records replace the current group, both indexes return to 0,
	            		// and the first page is built, with bDisplayWisdom true, only when the
	            		// first download list was prepared.
	            		if(ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList() != null
	            				&& ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().size() > 0){
	            			ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().clear();
	            			ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().addAll(
	            					ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList());
	            			ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().clear();
	            			
	            			boolean bProduceFirstListSuccess = VeldetroApplication.getInstance().produceFirstDownloadListFromOneGroupProbelmRecordListForChicubianxi(
	            					ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList());
	            			ExamPatternManager.getInstance().setiCurExampleIndex(0);
	            			ExamPatternManager.getInstance().setiOneGroupExampleBeginPos(0);
	            			VeldetroApplication.getInstance().setiGetOneGroupProductGroupId(iNextGroupId);
	            			
	            			int iGroupNumber = VeldetroApplication.getInstance().getGroupNumFromGroupIdInWordGroup(iNextGroupId);
	            			// A group number of 0 or below is not stored, so the previous number
	            			// stays.
	            			if(iGroupNumber > 0){
	            				VeldetroApplication.getInstance().setiGetOneGroupProductGroupNumber(iGroupNumber);
	            			}
	            			VeldetroApplication.getInstance().refreshtSeniorProductGroupInfoRecordListNextGroupActive(iNextGroupId);
	            			
	            			if(bProduceFirstListSuccess){
	            				VeldetroApplication.getInstance().shortPhraseProduceProblemGroup();
	            				produceNextExamplePage(false,false,true,false);
	            			}
	            			break;
	            		}
	            		keyBack();
	            		break;
	            	}
		        	case 288:
	            	{
		        		// Same as 200 but with the button-down sound in place of the right sound.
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
	    				// Keeps the single new record for the playlist step and re-runs the
	    				// data-arrived check on the UI thread.
	    				oneProblemInfoRecordNew = (OneProblemInfoRecord) msg.obj;
	    				runOnUiThread(mGetOneGroupProblemFinishRunnable);
			    		break;
			    	}
	            	//自动播放时获取提示
	            	case 312:
	            	{
	            		// Auto-play hint: the current record is marked reviewed and hinted. Online
	            		// the index simply advances; offline the answer is recorded as known and
	            		// the group refilled, stopping here when getOneGroupExampleRecord reports
	            		// it has handled the case.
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
	            						if(getOneGroupExampleRecord(false,false)){
	            							return;
	            						}
	            					}else{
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
	            		// Rightward swipe (0x139) moves forward; ignored while loading.
	            		if(!bDisplayProgressDialog){
	            			displayNextExample(true);
	            			break;
	            		}
	            		return;
	            	}
	            	case 314:
	            	{
	            		// Leftward swipe (0x13A) moves back; ignored while loading.
	            		if(!bDisplayProgressDialog){
	            			displayNextExample(false);
	            			break;
	            		}
	            		return;
	            	}
	            	case 315:
	            	{
	            		// Downward and upward swipes (0x13B, 0x13C) open or leave the wiki page
	            		// with the matching animation direction.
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
	            		// Starts auto-play: while the intro sound has not finished it plays the
	            		// prompt sound; otherwise it starts the engine from the current index and
	            		// keeps the screen on with dimmed brightness.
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
	            		// Stops auto-play and shows a wiki page for what was playing. If the
	            		// engine has moved to a new index without finishing the word reading, the
	            		// previous record is taken as unknown and its wiki is shown; otherwise the
	            		// current record's wiki is shown.
	            		try{
	            			if(VeldetroApplication.getInstance().isbAutoPlayMode()){
	            				// Before the intro sound has finished, only the click sound plays.
	            				if(!bAutoPlaySound2PlayFinish){
	            					//播放提示音
	                				playMusic(null,4);
	                				return;
		        				}
	            				boolean bDisplayPreExample = false;
	            				int iCurExampleIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
	            				// The selected track is marked as not known before pausing, so its
	            				// answer is posted as needing review.
	            				if(VeldetroApplication.getInstance().isbPlayServerWorking()){
	            					
	            					getPlayerEngine().getPlaylist().getSelectedTrack().setbKnowAnswer(false);
	            					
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
	            				if(!playErrorSound()){
	            					return;
	            				}
	            				
	            				// Offline the hint path of 202 opens the wiki page instead.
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
	            				
	            				// Both branches record the record as hinted before its wiki page
	            				// is built; with no previous record, the current record's wiki is
	            				// shown instead.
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
	            				
	            				// Remembers the index where playback stopped, compared against on
	            				// the next stop.
	            				VeldetroApplication.getInstance().setiAutoPlayExampleIndex(iCurExampleIndex);
	            			}
	            		}catch(Exception e){
	        	    		e.printStackTrace();
	        	    	}
	            		break;
	            	}
            		case 319:
		        	{
		        		// Advances the loading bar; the value only grows, so 30 after 40 is
		        		// ignored. The loading view receives it when one exists, otherwise the
		        		// bottom panel.
		        		if(bDisplayProgressDialog){
		        			Integer intProgress = (Integer) msg.obj;
		        			if(examplePattern1AdLoadingViewCur != null){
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
		        		// Same progress rule as 319.
		        		if(bDisplayProgressDialog){
		        			if(examplePattern1AdLoadingViewCur != null){
		        				Integer inProgress = (Integer) msg.obj;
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
	            		// Same lookup as 251 over the Chinese meaning list.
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
	            		// Hides the meaning popup; if the timer was running for it, it is reset
	            		// and stopped, and the wiki view redraws its meaning marks. The
	            		// application popup flags are cleared even when the popup was already
	            		// hidden.
	            		if(examplePatternWordMeanLayout != null && examplePatternWordMeanLayout.getVisibility() == View.VISIBLE){
	            			examplePatternWordMeanLayout.setVisibility(View.GONE);
	            			examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
	            			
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
	            		// In auto-play, releases the dimmed screen and stops playback 100 ms later
	            		// through mStopAutoPlayRunnable.
	            		if(VeldetroApplication.getInstance().isbAutoPlayMode()){
	            			wakeLockRelease();
	            			mHandler.postDelayed(mStopAutoPlayRunnable, 100);
	            		}
	            		break;
	            	}
	            	//取消陌生
	            	case 338:
	            	{
	            		// Starts the undo request in a thread with the record; cases 339 and 340
	            		// then set the record's state to false or true respectively.
	            		if(!bDisplayProgressDialog){
	            			OneProblemInfoRecord problemRecordCancelZhan = (OneProblemInfoRecord) msg.obj;
	            			if(problemRecordCancelZhan != null){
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
	            		// Shows the download prompt dialog.
	            		internetStatusChangeTo3GDownload();
	            		break;
	            	}
	            	/*回传用户做题信息*/
	            	case 359:
	            	{
	            		// The first user record is kept whatever it holds; later ones replace it
	            		// only when successful, so a failed refresh cannot overwrite good data.
	            		// Message 362 follows the same rule.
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
	            		// Re-runs the data-arrived check with no new records.
	            		runOnUiThread(mGetOneGroupProblemFinishRunnable);
	            		break;
	            	}
	            	case 378:
	            	{
	            		// Offline group records for auto-play; each one with an example becomes a
	            		// playlist entry.
	            		oneProblemInfoRecordNewList = (ArrayList<OneProblemInfoRecord>) msg.obj;
	            		runOnUiThread(mGetOneGroupProblemFinishRunnable);
	            		break;
	            	}
	            	case 379:
	            	{
	            		try{
	            			if(VeldetroApplication.getInstance().getiStudyType() == 1){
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
	            		// Stores that the intro sound has been heard so it is not selected again.
	            		try{
	            			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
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
	            		// Intro finished: auto-play starts through 317.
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
	            		// Review data answer: with the loading page up and the record ready,
	            		// continue as data-arrived; otherwise refresh. In study mode 2 outside
	            		// review, leave the screen.
	            		try{
	            			if(VeldetroApplication.getInstance().getiStudyType() == 1){
	            				if(bDisplayProgressDialog){
	            					OneProblemInfoRecord problemRecordReview = ExamPatternManager.getInstance().getCurProblemRecord();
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
	            		// Acts only when a small tip is showing and this tip was never shown:
	            		// stores it, closes the small tip and opens elaborate tip 806 or 807.
	            		if((!bShowTipsView && !bShowArrowTipsView)
	            				|| !VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip){
	            			break;
	            		}
	            		VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip = false;
	            		SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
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
	            		SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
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
			// The manager needs the handler before the first page build so its results can come
			// back as messages.
			ExamPatternManager.getInstance().setmHandler(mHandler);
			
			examplePatternLayout = (RelativeLayout)findViewById(R.id.ExamplePatternLayout);
			examplePatternWikiLayout= (RelativeLayout)findViewById(
					R.id.ExamplePatternWikiLayout);
			examplePatternWikiLayout2= (RelativeLayout)findViewById(
					R.id.ExamplePatternWikiLayout2);
			examplePatternComboLayout= (RelativeLayout)findViewById(
					R.id.ExamplePatternComboLayout);
			examplePatternTopRelativeLayout = (LinearLayout)findViewById(R.id.ExamplePatternTopRelativeLayout);
			// Night mode chooses the background; a failed or out-of-memory decode keeps the
			// default.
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
						
						// The home button leaves the screen except on a wiki page; in auto-play it
						// also does nothing while auto-play is allowed.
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
						
						// Opens the previous example's wiki only outside wiki pages, outside study
						// type 0 with a nonzero mode, outside the auto-play teach state and with
						// no loading page; it starts at previous index 0 with the new page sliding
						// in on top.
						if(VeldetroApplication.getInstance().isbPreExampleIsWiki() 
								|| (VeldetroApplication.getInstance().getiStudyType() == 0 && VeldetroApplication.getInstance().getiStudyMode() != 0)){
		    				return;
		    			}
		    			// The two teach-state checks differ only in which auto-play mode they
		    			// test.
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
		        			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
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
		        			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			        		SharedPreferences.Editor editor = settings.edit();
							editor.putInt("pre_example_word_mean_tips", 1);
							editor.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
		        		}
		        		
		    			displayPreExampleWiki();
					}
				});
				// Hidden in every mode once the listener is attached.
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
		    			
		    			// This area acts only while examplePatternTextViewStatus4 is visible.
		    			if(examplePatternTextViewStatus4.getVisibility() != View.VISIBLE){
		    				return;
		    			}
		    			VeldetroApplication.getInstance().setbMoveByGestor(false);
		    			mbPreExampleAdd = true;
			    		ExamPatternManager.getInstance().setiPreExampleIndex(0);
			    		
			    		mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
		        		
		        		if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip){
		        			VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip = false;
		        			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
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
			// Starts hidden; popupWordMeanWindow shows it and the taps below hide it.
			examplePatternWordMeanLayout.setVisibility(View.GONE);
			
			examplePatternWordMeanLinearLayout = (LinearLayout) findViewById(R.id.ExamplePatternWordMeanLinearLayout);
			examplePatternWordMeanLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
	    		public void onClick(View view) {
					// Tapping the popup closes it, resets and stops the answer timer and lets the
					// wiki view redraw the meaning marks.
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
			
			
			// Styles the meaning text once; its content is set per word by popupWordMeanWindow.
			wordMeanTextView = (TextView) findViewById(R.id.WordMeanTextView);
			if(wordMeanTextView != null){
				/*设置样式*/
				wordMeanTextView.setBackgroundColor(ConstantsUtil.wordMeanBackground());
				wordMeanTextView.setTextSize(15);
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
    			// If reading the metrics fails, the 480 by 800 defaults stay.
    			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    			iScreenHeight = outMetrics.heightPixels;
    			iScreenWidth = outMetrics.widthPixels;
			}catch(Exception e){
				e.printStackTrace();
			}
        	// Stored study mode and tip settings are read once here; later changes are written by
        	// the handler cases and popup buttons.
        	SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        	
        	// A stored study mode of 2 turns on auto-play before the first page is built.
        	if(settings.getInt("www.cyvofen.com.studymode", 0) == 2){
        		VeldetroApplication.getInstance().setbAutoPlayMode(true);
        	}
        	
        	/** 0 默认显示
        	 * 1 不显示
        	 * */
        	int iDisplayZhanTips = settings.getInt("is_zhan_tips", 0);
        	// Each stored tip value is 0 until the tip has been seen.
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
        	// Intro-sound state: not yet heard means selected and unfinished; heard means it
        	// counts as finished and will not be played again.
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
			
        	// Download threads report progress and results through this handler.
        	VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(mHandler);
        	VeldetroApplication.getInstance().setmDwonloadNotifyHandler(mHandler);
        	VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
        	// First page, with bDisplayWisdom true so that missing data shows the loading page,
        	// from which mRunnable fetches user info and the group.
        	produceNextExamplePage(false,false,true,false);
        	
        	// Volume keys change the music stream used for all playback.
        	setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
			this.finish();
        }	
		
	}
	
	
	// Moves one page for a horizontal swipe: bNext is true from a rightward swipe (313) and false
	// from a leftward one (314). In auto-play it steps the group index; otherwise false walks back
	// into previous examples' wiki pages and true walks forward again.
	public void displayNextExample(boolean bNext)
	{  
		if(VeldetroApplication.getInstance().isbAutoPlayMode()//是自动播放模式
				||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
		{  
			// Acts only when the engine is idle, no teach page is shown and a real page has been
			// built.
			if(!VeldetroApplication.getInstance().isbPlayServerWorking()
					&&!bDisplayAutoPlayBackTips
					&&bAutoPlayTeachFinish)
			{
				if(bPreExampleIsWiki)
				{
					produceNextExamplePage(false, false,false,false);
				}
				else
				{
					int index = ExamPatternManager.getInstance().getiCurExampleIndex();
					if(bNext)
					{
						// Forward needs an index inside the group; an index equal to the size
						// means the next group is still coming, hence the waiting toast.
						if(index<ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size())
						{
							if(!VeldetroApplication.getInstance().isbCanAutoPlayStates())//不能进行播放处理 
							{
								if(VeldetroApplication.getInstance().isbNoInternetUse())//无网络
								{
									// Offline the manager decides whether the scroll is possible.
									// If the next record has no example, the group is refilled,
									// and if that still yields none the index and scroll are
									// undone, e.g. from 4 to 5 and back to 4.
									if(ExamPatternManager.getInstance().doNoInternetAutoPlayScroll(bNext))
									{
										index++;
										ExamPatternManager.getInstance().setiCurExampleIndex(index); 
										VeldetroApplication.getInstance().setbMoveByGestor(true);
										VeldetroApplication.getInstance().setiGestorOrient(2);
										OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord(); 
										if(problemRecord != null && problemRecord.getExampleRecord() != null)
										{
											produceNextExamplePage(false, false,false,false);
										}
										else
										{
											if(!getOneGroupExampleRecord(false,false))
											{
												problemRecord = ExamPatternManager.getInstance().getCurProblemRecord(); 
												if(problemRecord == null || problemRecord.getExampleRecord() == null)
												{
													// 取不到例句时退回原位置
													index--;
													ExamPatternManager.getInstance().setiCurExampleIndex(index);
													ExamPatternManager.getInstance().doNoInternetAutoPlayScroll(!bNext?true:false); 
													ConstantsUtil.popupToastByText(this, "到头啦！");
												}
											}
										}
									}
									else
									{
										ConstantsUtil.popupToastByText(this, "到头啦！");
									}
								}
								else//有网络 
								{
									// Online the current record is posted as reviewed before the
									// index moves.
									postPreWikiAutoPlayInfo(index);
									index++;
									ExamPatternManager.getInstance().setiCurExampleIndex(index);
									VeldetroApplication.getInstance().setbMoveByGestor(true);
									VeldetroApplication.getInstance().setiGestorOrient(1);
									produceNextExamplePage(false, false,false,false);
								} 
							}
						}
						else
						{
							ConstantsUtil.popupToastByText(this, "加载中，请等待。。。");
						}
					}
					else
					{
						// Backward needs an index above 0.
						if(index>0)
						{
							if(!VeldetroApplication.getInstance().isbCanAutoPlayStates())//不能进行播放处理 
							{
								if(VeldetroApplication.getInstance().isbNoInternetUse())//无网络
								{
									if(ExamPatternManager.getInstance().doNoInternetAutoPlayScroll(bNext))
									{
										index--;
										ExamPatternManager.getInstance().setiCurExampleIndex(index);
										VeldetroApplication.getInstance().setbMoveByGestor(true);
										VeldetroApplication.getInstance().setiGestorOrient(2);
										produceNextExamplePage(false, false,false,false);
									}
									else
									{
										ConstantsUtil.popupToastByText(this, "到头啦！");
									} 
								} 
								else//有网络 
								{
									postPreWikiAutoPlayInfo(index);
									index--;
									ExamPatternManager.getInstance().setiCurExampleIndex(index);
									VeldetroApplication.getInstance().setbMoveByGestor(true);
									VeldetroApplication.getInstance().setiGestorOrient(2);
									produceNextExamplePage(false, false,false,false);
								}
							}
						}
						else
						{
							ConstantsUtil.popupToastByText(this, "到头啦！");
						}
					}
				} 
			}
		}
		else
		{
			// Swipes are ignored while loading.
			if(bDisplayProgressDialog)
			{
				return;
			}
			
			if(!bNext)
			{ 
				mbPreExampleAdd = true;
				if(mbDiaplyPreExample)//已经在例句组中滑动了
				{
					int iPreIndex = ExamPatternManager.getInstance().getiPreExampleIndex();
					// When the manager accepts the next older index, the wiki moves one step
					// further back; otherwise the right light shows.
					if(ExamPatternManager.getInstance().isLastPreExampleIndex(iPreIndex+1))
					{
						ExamPatternManager.getInstance().setiPreExampleIndex(iPreIndex+1);
						VeldetroApplication.getInstance().setbMoveByGestor(true);
						VeldetroApplication.getInstance().setiGestorOrient(2);
						displayPreExampleWiki();
					}
					else
					{ 
						Message messageLogin = new Message();
						messageLogin.what = 393; 
						mHandler.sendMessage(messageLogin);
					}
				}
				else// 第一次进入往回的例句组
				{ 
					// First step back: remembers whether the current record was on its wiki, so a
					// later forward step can return there, starts at previous index 0 and stores
					// the gesture tip as seen if a tip is up.
					mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
					if(bPreExampleIsWiki)
					{
						mbDisplayCurExampleWiki = true;
					}
					else
					{
						mbDisplayCurExampleWiki = false;
					}
					ExamPatternManager.getInstance().setiPreExampleIndex(0);
					VeldetroApplication.getInstance().setbMoveByGestor(true);
					VeldetroApplication.getInstance().setiGestorOrient(2);
					if((this.bShowTipsView || this.bShowArrowTipsView)// 气泡提示显示时
							&& VeldetroApplication.getInstance().bNotDisplayGestureTips1)
					{
						VeldetroApplication.getInstance().bNotDisplayGestureTips1 = false;
						SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE); 
						SharedPreferences.Editor edit = settings.edit();
						edit.putInt("gesture_tips1", 1);
						edit.commit();
						runOnUiThread(mHiddenNewUserTipsRunnable);
					}
					displayPreExampleWiki();
				}
			}
			else
			{ 
				mbPreExampleAdd = false;
				// While browsing back or on a wiki page, forward steps toward newer previous
				// examples; at index 0 it returns to the current wiki or leaves it with 204.
				if(mbDiaplyPreExample || bPreExampleIsWiki)//已经在例句组中了
				{ 
					int iPreIndex = ExamPatternManager.getInstance().getiPreExampleIndex();
					if(iPreIndex > 0)
					{
						VeldetroApplication.getInstance().setbMoveByGestor(true);
						VeldetroApplication.getInstance().setiGestorOrient(1);
						ExamPatternManager.getInstance().setiPreExampleIndex(iPreIndex-1);  
						displayPreExampleWiki(); 
					}
					else//已经是第一个了
					{
						if(mbDisplayCurExampleWiki)
						{
							VeldetroApplication.getInstance().setbMoveByGestor(true);
							VeldetroApplication.getInstance().setiGestorOrient(1);
							mbDisplayCurExampleWiki = false;
							playMusic(null,4); 
							DisplayWiKiPage();   
							
						}
						else
						{
							VeldetroApplication.getInstance().setbMoveByGestor(true);
							VeldetroApplication.getInstance().setiGestorOrient(1);
							Message message = new Message();
							message.what = 204;
							mHandler.sendMessage(message); 
						} 
					} 	 
				}
				else
				{  
					// Not browsing: in review a forward swipe counts as known (210); otherwise the
					// left light shows.
					if(VeldetroApplication.getInstance().getiStudyType() == 1)
					{ 
						Message messageLogin = new Message();
						messageLogin.what = 210; 
						mHandler.sendMessage(messageLogin);
					}
					else
					{
						Message messageLogin = new Message();
						messageLogin.what = 392; 
						mHandler.sendMessage(messageLogin);
					}  
				}  
			} 
		}  
	}  
	
	
	// Marks the current record as reviewed, not skipped and with zero time, carries the manager's
	// pending hint flag into the record if it has none, clears the manager flag and posts the
	// record.
	private void postPreWikiAutoPlayInfo(int index)
	{
		OneProblemInfoRecord problemRecordGetTips1 = ExamPatternManager.getInstance().getCurProblemRecord();//前往wiki
		if(problemRecordGetTips1 != null)
		{  
			problemRecordGetTips1.setbReview(true);
			problemRecordGetTips1.setbDoZhan(false);
			problemRecordGetTips1.setiDoExampleTimer(0);
			
			if(!problemRecordGetTips1.isbGetTips()) 
			{
				problemRecordGetTips1.setbGetTips(ExamPatternManager.getInstance().isbGetTips());
			}
			ExamPatternManager.getInstance().setbGetTips(false);
			ExamPatternManager.getInstance().doAutoPlayGetTips(problemRecordGetTips1,mHandler);
		} 
	}

	// Vertical swipe in auto-play: true (downward, 315) sets gesture 3 and false (upward, 316)
	// gesture 4, which choose the wiki animations. On an exercise page it requests the wiki with
	// 202, in study type 0 only when the view does not take the swipe itself; on a wiki page it
	// moves on with 204.
	public void displayCurAutoPlayExampleWiki(boolean bDisplay)
	{ 
		if(!VeldetroApplication.getInstance().isbPlayServerWorking()
				&&bAutoPlayTeachFinish
				&&!bDisplayAutoPlayBackTips)
		{
			VeldetroApplication.getInstance().setbMoveByGestor(true);
			if(bDisplay)
			{
				VeldetroApplication.getInstance().setiGestorOrient(3);
			}
			else
			{
				VeldetroApplication.getInstance().setiGestorOrient(4);
			}
			
			
			if(!bPreExampleIsWiki)
			{
				OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();//前往wiki
				if(problemRecord != null)
				{   
					if(VeldetroApplication.getInstance().getiStudyType() == 0)//练习
					{
						if(examplePattern1ViewCur != null)
						{
							if(!examplePattern1ViewCur.refreshStudyTips(bDisplay?false:true, false))
							{ 
								Message messageLogin = new Message();
								messageLogin.what = 202;
								messageLogin.obj = problemRecord;
								mHandler.sendMessage(messageLogin);
							}
						} 
					}
					else
					{
						Message messageLogin = new Message();
						messageLogin.what = 202;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin); 
					}
				}
			}
			else
			{
				Message message = new Message();
				message.what = 204;
				mHandler.sendMessage(message); 
			}
		}
	}

	// Shows the light only while hidden and schedules the shared hide Runnable 700 ms later.
	private void leftLightDisplayAnmi(){   
		if(examplePatternLeftLightLayout != null)
		{
			if(examplePatternLeftLightLayout.getVisibility() != View.VISIBLE)
			{
				examplePatternLeftLightLayout.setVisibility(View.VISIBLE);
				examplePatternLeftLightLayout.bringToFront();
				examplePatternLeftLightLayout.startAnimation(anmiEnterExit);
				mHandler.postDelayed(mHideLoadingLeftRightLightAnmiFinishRunnable, 700);
			}
			
		}
		
	}
	
	
	private void rightLightDisplayAnmi(){ 
		if(examplePatternRightLightLayout != null)
		{
			if(examplePatternRightLightLayout.getVisibility() != View.VISIBLE)
			{
				examplePatternRightLightLayout.setVisibility(View.VISIBLE);
				examplePatternRightLightLayout.bringToFront();
				examplePatternRightLightLayout.startAnimation(anmiEnterExit);
				mHandler.postDelayed(mHideLoadingLeftRightLightAnmiFinishRunnable, 700);
			}
		} 
	}
	
	// Asks once per display: the positive button continues the download, the negative button or
	// back key leaves the screen. The key listener consumes every key. If the dialog cannot be
	// built, the message appears as a toast.
	private void internetStatusChangeTo3GDownload()
    { 
    	if(!VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog()
				&&VeldetroApplication.getInstance().isbIsNeedTips3GDownload())
		{
			String strMessage = "木有WIFI?! 1个课程大致1.0M，小心钱包变瘦!";
			try 
			{
				 
				Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.attention)
				.setMessage(strMessage)
				.setPositiveButton(R.string.ok_have_money, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);  
						VeldetroApplication.getInstance().begin3GDoExampleTopicDownload(false);   
					}
				})
				.setNegativeButton(R.string.cancel_giveup, new DialogInterface.OnClickListener() { 
					@Override
					public void onClick(DialogInterface dialog, int which) { 
						VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);   
						keyBack();
					}
				})
				.create();
				if(dialog != null)
				{
					dialog.setCanceledOnTouchOutside(false);
					VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(true);
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

							if (keyCode == KeyEvent.KEYCODE_BACK) 
							{ 
								if(VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog())
								{
									VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
									keyBack();
								}
							}

							return true;
						}
					});
					dialog.show();
				}
				 
			} catch (Exception e) {
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this, strMessage);
			}
			
		}
    }

	// Plays the right sound and advances the combo count; always returns true.
	private boolean playRightSound(boolean bWiki) 
	{ 
		playRightMusic(null,2);
		JudgedisplayCombo();
		return true;
	}

	// Ends the combo chain and plays the error sound; always returns true, so callers that test it
	// always continue.
	private boolean playErrorSound() {

		VeldetroApplication.getInstance().setbDisplayCombo(false);
		VeldetroApplication.getInstance().setiContinueComboCount(0);
		playErrorMusic(null,3);
		
		return true;
	}
	
	// Counts consecutive clean answers in study type 0 online: a record answered without skipping
	// and without errors starts the chain at 1 or adds 1, so three in a row show 1, 2 and 3;
	// playErrorSound and hints reset it.
	private void JudgedisplayCombo()
	{ 
		 if(VeldetroApplication.getInstance().getiStudyType() == 0 && !VeldetroApplication.getInstance().isbNoInternetUse())//无网络时取消 动画效果
		 { 
			OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
			if(problemRecord != null)
			{
				if(!problemRecord.isbDoZhan() && problemRecord.getiCurExampleDoErrorCount() == 0)
				{
					if(!VeldetroApplication.getInstance().isbDisplayCombo())
					{
						VeldetroApplication.getInstance().setbDisplayCombo(true);
						VeldetroApplication.getInstance().setiContinueComboCount(1);
						displayContinueCombo();
					}
					else
					{
						VeldetroApplication.getInstance().setiContinueComboCount(VeldetroApplication.getInstance().getiContinueComboCount()+1);
						displayContinueCombo();
					}
				}
			}
	
		}
	}
	
	// Starts auto-play at iPos. With a playlist it selects the track, resets its read state, plays
	// the click and starts the engine, disabling the home button. Without one it builds a playlist
	// from the current group and builds the page, whose end calls back here while the engine is
	// idle.
	private void beginPlayFromPos(int iPos) 
	{
		if(VeldetroApplication.getInstance().isbAutoPlayMode()
				||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
		{
			bDisplayAutoPlayBackTips = false; 
			try {  
				if(VeldetroApplication.getInstance().fetchPlaylist() != null)      
				{  
					// NORMAL mode plays the list in order.
					getPlayerEngine().setPlaybackMode(Playlist.PlaylistPlaybackMode.NORMAL);
					if((VeldetroApplication.getInstance().isbCanAutoPlayStates())
							||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
					{ 
						getPlayerEngine().getPlaylist().select(iPos);
						// Clears the track's read state so the engine reads the word again from
						// the start.
						getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().bReadWordFinish = false;
						getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().iPlayIndex = -2;
						playMusic(null,4);
						getPlayerEngine().play();
						if(exampleTopTextView1 != null)
						{
							exampleTopTextView1.setEnabled(false);
						} 
					}
					
				} 
				else
				{
					
					// Builds the playlist only from a non-empty group.
					ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList(); // 获取例句组内容
					if(oneGroupProblemInfoRecordArrayList.size()>0)
					{   
						VeldetroApplication.getInstance().setmPlaylist(VeldetroApplication.getInstance().preparePlayList(oneGroupProblemInfoRecordArrayList));
						getPlayerEngine().openPlaylist(VeldetroApplication.getInstance().fetchPlaylist());
					} 
					
					if(!VeldetroApplication.getInstance().fetchPlaylist().isEmpty() 
							&& (VeldetroApplication.getInstance().isbCanAutoPlayStates()||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())) 
					{
						produceNextExamplePage(false, false,false,false);
					}
					else
					{ 
						if(VeldetroApplication.getInstance().fetchPlaylist() != null)
						{
							produceNextExamplePage(false, false,false,false);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	} 
	
	private PlayerEngine getPlayerEngine() {
		return VeldetroApplication.getInstance().getPlayerEngineInterface();
	}

	// Builds the popup once and reuses it. Width picks the size: 960 or more gets 600 by 300, 480
	// or less 360 by 200, others such as 720 get 470 by 250.
	private void popupZhanWindows() {
		try {
			if (m_popupZhanSelectWindow == null) {
				LayoutInflater mLayoutInflater = getLayoutInflater();
				View popupView = mLayoutInflater.inflate(R.layout.zhantipspage,
						null);
				if (iScreenWidth >= 960) {
					m_popupZhanSelectWindow = new PopupWindow(popupView, 600,
							300);
				} else {
					if (iScreenWidth <= 480) {
						m_popupZhanSelectWindow = new PopupWindow(popupView,
								360, 200);
					} else {
						m_popupZhanSelectWindow = new PopupWindow(popupView,
								470, 250);
					}
				}
				Button buttonZhan = (Button) popupView
						.findViewById(R.id.buttonZhan);
				buttonZhan.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try {
							// 关闭弹出框
							if (m_popupZhanSelectWindow != null
									&& m_popupZhanSelectWindow.isShowing()) {
								m_popupZhanSelectWindow.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The tick option, on by default, stores that the popup should not show
						// again.
						if (bZhanNotTips) {
							SharedPreferences settings = getSharedPreferences(
									"MyPrefsFile", 0);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("is_zhan_tips", 1);
							editor.commit();
							bZhanTips = false;
						}

						playZhanMusic(null, 6);

						// Records the held record and shows the next page after 50 ms.
						ExamplePostResultJsonRecord ExamplePostResultJsonRecord1 = ExamPatternManager
								.getInstance().doZhan(problemRecordZhanBackUp);
						if (ExamplePostResultJsonRecord1 != null) {
							mHandler.postDelayed(mShowNextExampleRunnable, 50);
						}
					}
				});

				Button buttonClose = (Button) popupView
						.findViewById(R.id.buttonClose);
				buttonClose.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try {
							// 关闭弹出框
							if (m_popupZhanSelectWindow != null
									&& m_popupZhanSelectWindow.isShowing()) {
								m_popupZhanSelectWindow.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				Button buttonBotZhan = (Button) popupView
						.findViewById(R.id.buttonNotZhan);
				buttonBotZhan.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try {
							// 关闭弹出框
							if (m_popupZhanSelectWindow != null
									&& m_popupZhanSelectWindow.isShowing()) {
								m_popupZhanSelectWindow.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (bZhanNotTips) {
							SharedPreferences settings = getSharedPreferences(
									"MyPrefsFile", 0);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("is_zhan_tips", 1);
							editor.commit();
							bZhanTips = false;
						}
						// Declining restarts the answer timer from zero for the same exercise.
						VeldetroApplication.getInstance().setiTimerCount(0);
						VeldetroApplication.getInstance()
								.setbBeginDoExampleRecordTime(true);
					}
				});

				buttonNotTips = (Button) popupView
						.findViewById(R.id.buttonNotTips);
				buttonNotTips.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (bZhanNotTips) {
							bZhanNotTips = false;
							buttonNotTips
									.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn4);
						} else {
							bZhanNotTips = true;
							buttonNotTips
									.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn3);
						}
					}
				});
			}

			if (m_popupZhanSelectWindow != null) {
				// Every show resets the tick to on before the popup appears.
				bZhanNotTips = true;
				buttonNotTips
						.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn3);
				m_popupZhanSelectWindow.setOutsideTouchable(false);
				m_popupZhanSelectWindow.setBackgroundDrawable(new BitmapDrawable());
				
				try{
					if (VeldetroApplication.getInstance().getiStudyType() == 0) {
						// Placed at the bottom right, 50 px up, in study type 0; otherwise at the
						// bottom left, 100 px in.
						m_popupZhanSelectWindow.showAtLocation(examplePatternLayout,
								Gravity.RIGHT | Gravity.BOTTOM, 0, 50);
					} else {
						m_popupZhanSelectWindow.showAtLocation(examplePatternLayout,
								Gravity.LEFT | Gravity.BOTTOM, 100, 50);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				

				// Focus is set after showing, and update applies it to the open popup.
				m_popupZhanSelectWindow.setFocusable(true);
				m_popupZhanSelectWindow.update();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	// Returns the skip button of the shown view to its normal state: the exercise view in study
	// type 0, otherwise, when paging forward, the wiki view in the container currently in use.
	private void restoreZhanButtonStatus() {
		try {
			if (VeldetroApplication.getInstance().getiStudyType() == 0) {
				if (examplePattern1ViewCur != null) {
					examplePattern1ViewCur.restoreZhanButtonStatus();
				}
			} else {
				if (!mbPreExampleAdd) {
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
						if (examplePattern1WikiViewCurPre != null) {
							examplePattern1WikiViewCurPre
									.restoreZhanButtonStatus();
						}
					} else {
						if (examplePattern1WikiViewCur != null) {
							examplePattern1WikiViewCur
									.restoreZhanButtonStatus();
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void popupUserTipsTranslateWindows(int iExampleType) {
		displayNewUserTipsElaborate(iExampleType);

	}

	// Fills and shows the meaning panel, enlarging and colouring the first iWordLength characters;
	// iWordLength must not exceed the text length, or setSpan throws. Ignored while loading.
	private void popupWordMeanWindow(String strWord, String strWordMean,
			int iWordLength) {

		if (!bDisplayProgressDialog) {
			if (wordMeanTextView != null && examplePatternWordMeanLayout != null) {
				String strDisplay = strWordMean;

				SpannableString msp = new SpannableString(strDisplay);
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at the
				// edges.
				msp.setSpan(new RelativeSizeSpan((float) 1.2), 0, iWordLength,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(ConstantsUtil
						.wordMeanWordTextViewColor()), 0, iWordLength,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				wordMeanTextView.setText(msp);
				if (examplePatternWordMeanLayout.getVisibility() == View.GONE) {
					examplePatternWordMeanLayout.setVisibility(View.VISIBLE);
					examplePatternWordMeanLayout.startAnimation(anmiBottomIn);
				}

				examplePatternWordMeanLayout.bringToFront();
				VeldetroApplication.getInstance().setiTimerCount(0);
				VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(
						true);
				VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(
						true);

				// Opening restarts and starts the timer, and underlines strWord in the wiki view
				// being shown, the one in layout 2 while it holds a previous page.
				if (mbDiaplyPreExample) {
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
						if (examplePattern1WikiViewCurPre != null) {
							examplePattern1WikiViewCurPre.modifyWordUnderStates(
									strWord, true);
						}
					} else {
						if (examplePattern1WikiViewCur != null) {
							examplePattern1WikiViewCur.modifyWordUnderStates(
									strWord, true);
						}
					}
				} else {
					if (examplePattern1WikiViewCur != null) {
						examplePattern1WikiViewCur.modifyWordUnderStates(
								strWord, true);
					}
				}
			}
		}

	}

	/**
	 * 当手机触摸屏幕时调用
	 **/
	public boolean onTouchEvent(MotionEvent event) {
		// Touches no child consumed go to the gesture detector.
		return this.detector.onTouchEvent(event);
	}

	// Every sound goes through VideoPlayManager with this handler, so its messages come back here;
	// the timer is reset before each play. problemRecordSentence may be null for effect sounds.
	private void playMusic(OneProblemInfoRecord problemRecordSentence,
			int iVideoType) {
		VideoPlayManager.getInstance().setmHandler(mHandler);
		VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
		VideoPlayManager.getInstance().initTimer();
		VideoPlayManager.getInstance().playsentence(problemRecordSentence,
				iVideoType);
	}

	// The parameters are ignored; the right-answer player plays its one sound.
	private void playRightMusic(ExampleRecord example, int iVideoType) {
		RightVideoPlayManager.getInstance().initMediaPlayer();
		RightVideoPlayManager.getInstance().playsentence();
	}

	private void playBtnDownMusic() {
		BtnDownVideoPlayManager.getInstance().initMediaPlayer();
		BtnDownVideoPlayManager.getInstance().playsentence();
	}

	private void playErrorMusic(ExampleRecord example, int iVideoType) {
		VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
		ErrorVideoPlayManager.getInstance().initMediaPlayer();
		ErrorVideoPlayManager.getInstance().playsentence();
	}

	private void playZhanMusic(ExampleRecord example, int iVideoType) {
		VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
		ZhanVideoPlayManager.getInstance().initMediaPlayer();
		ZhanVideoPlayManager.getInstance().playsentence();
	}

	private void playComboMusic(String strVedio, int iType) {
		VideoPlayManager.getInstance().setmHandler(mHandler);
		String strFileName = ConstantsUtil.replaceFileFix(strVedio);
		VideoPlayManager.getInstance().playVedio(strFileName, iType);
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// The handler is static and its Runnables reference this activity, so all pending work is
		// dropped on destroy.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	// Success: a local result online moves on with a group check; a server reply or any offline
	// result goes through DoOneExampleFinishrefreshTopInfomation, which returns false, so the next
	// page is built.
	public void handlePostResultInfo(ExamplePostResultJsonRecord ExamplePostResultJsonRecord1,
			boolean bServerResponse) {

		dwNowTime1 = System.currentTimeMillis();
		if (ExamplePostResultJsonRecord1.isbUsccess()) {
			if (!bServerResponse && !VeldetroApplication.getInstance().isbNoInternetUse()) {
				produceNextExamplePage(false, false, false, true);
			} else {
				if (VeldetroApplication.getInstance().isbNoInternetUse()) {
					bServerResponse = true;
				}
				if (!DoOneExampleFinishrefreshTopInfomation(
						ExamplePostResultJsonRecord1.getiTodayLeftWordCount(),
						ExamplePostResultJsonRecord1.getiTodayNeedReviewWordCount(),
						bServerResponse)) {
					produceNextExamplePage(false, false, false, true);
				}
			}
		} else {
			// Failure: a server exception opens a dialog whose OK leaves; types 21 and 22 reload
			// with a toast, 25 reports an update; other types do nothing.
			if (ExamplePostResultJsonRecord1.isbServerException()) {
				try {
					VeldetroApplication.getInstance().logbackup();
					Dialog dialog = new AlertDialog.Builder(this).setTitle(
							R.string.attention).setMessage(
							"sorry," + "服务器异常,请稍候重试!").setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									keyBack();
								}
							}).create();

					if (dialog != null) {
						dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
				}
			} else if (ExamplePostResultJsonRecord1.getiMessageType() == 21) {
				reloadExample("你选择的考试状态变化啦！重新加载出题信息.");
			} else if (ExamplePostResultJsonRecord1.getiMessageType() == 22) {
				reloadExample("检测到其它设备登录，刷新中...");
			} else if (ExamplePostResultJsonRecord1.getiMessageType() == 25) {
				serverIsUpdating(ExamplePostResultJsonRecord1.getStrMessage());
			}
		}
	}

	// OK stops an all-words download, leaves the screen and ends the process with System.exit.
	private void serverIsUpdating(String strText) {
		try {
			Dialog dialog = new AlertDialog.Builder(this).setTitle(
					R.string.attention).setMessage(strText).setPositiveButton(
					R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							if (VeldetroApplication.getInstance()
									.isbAllWordsDownloading()) {
								VeldetroApplication.getInstance()
										.getmAllWordsDownloadManager().stop();
							}

							keyBack();
							System.exit(0);
						}
					}).create();

			if (dialog != null) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ConstantsUtil.popupToastByText(this, strText);
		}
	}

	// Toasts a non-empty message, rebuilds the page and starts an update thread with code 1.
	private void reloadExample(String strText) {
		if (!TextUtils.isEmpty(strText)) {
			ConstantsUtil.popupToastByText(this, strText);
		}
		// Study type is set to its own value before the page is rebuilt.
		VeldetroApplication.getInstance().setiStudyType(
				VeldetroApplication.getInstance().getiStudyType());
		produceNextExamplePage(false, false, false, false);
		UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(
				mHandler, 1);
		UpdateInfoFromInternetThread1.start();
	}

	// On success applies the selected level id and starts an update thread with code 21. On
	// failure a null record opens a leaving dialog, message type 0 logs in again, 25 reports an
	// update, others toast the server message.
	@SuppressLint("DefaultLocale")
	private void updateUserExampleInfo() {
		if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
			if (mUserExampleRecord != null) {
				ExamPatternManager.getInstance().getiLeftWordCount();
				VeldetroApplication.getInstance().setiStudyType(
						VeldetroApplication.getInstance().getiStudyType());
				VeldetroApplication.getInstance().setbFirstDownloadFinish(false);

				int iBookSelectId = mUserExampleRecord
						.getiCurrentSelectLevelId();

				VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId);

				System.gc();
				UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(
						mHandler, 21);
				UpdateInfoFromInternetThread1.start();
			} else {
				boolean bNoInternetUser = VeldetroApplication.getInstance()
						.isbNoInternetUse();

				if (bNoInternetUser) {
					ConstantsUtil.popupToastByText(this,
							"sorry,获取用户做题信息失败，无法继续使用！");
				} else {
					String strUserInfoSession = VeldetroApplication
							.getInstance().getUserInfoSession();
					if (TextUtils.isEmpty(strUserInfoSession)) {
						reLoadUserInfo();
					}
				}
			}
		} else {
			if (mUserExampleRecord == null) {
				try {
					VeldetroApplication.getInstance().logbackup();
					Dialog dialog = new AlertDialog.Builder(this).setTitle(
							R.string.attention).setMessage(
							"sorry," + "服务器异常,请稍候重试!").setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									keyBack();
								}
							}).create();

					if (dialog != null) {
						dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
				}
			} else {
				if (mUserExampleRecord.getiMessageType() == 0) {
					loginInServer();
				} else {
					if (mUserExampleRecord.getiMessageType() == 25) {
						serverIsUpdating(mUserExampleRecord.getStrMessage());
					} else {
						ConstantsUtil.popupToastByText(this,
								mUserExampleRecord.getStrMessage());
					}
				}
			}
		}
	}

	// Outside auto-play only: with no previous record the right light shows; otherwise the record
	// is marked and recorded as hinted and its wiki page is built as a previous page.
	private void displayPreExampleWiki() {
		if (!VeldetroApplication.getInstance().isbAutoPlayMode()
				&& !VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
			OneProblemInfoRecord problemRecord2 = ExamPatternManager.getInstance()
					.getPreProblemRecord();

			if (problemRecord2 == null) {
				Message messageLogin = new Message();
				messageLogin.what = 393;
				mHandler.sendMessage(messageLogin);
			} else {
				problemRecord2.setbGetTips(true);
				playMusic(null, 4);
				ExamPatternManager.getInstance().doGetTips(problemRecord2);

				produceNextExamplePage(true, true, false, false);
			}
		}

	}


    // Study mode 2 shows the lesson number with two digits, e.g. 7 as 07.
    private void refreshTopInfomation() {
        if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
            String strText = String
                    .format("课程:%02d", VeldetroApplication.getInstance()
                            .getiGetOneGroupProductGroupNumber());
            exampleTopTextView2.setText(strText);
            if (exampleTopTextView2.getVisibility() != View.VISIBLE)
                exampleTopTextView2.setVisibility(View.VISIBLE);
        }
    }

    // 从example更新刷新单词显示资源
    private boolean refreshTopInfomationFromUserExample() {
        // Offline the user record is read from the local database, opened from the SD-card path
        // when the application holds none, and checked by refreshUserExample.
        mUserExampleRecord = VeldetroApplication.getInstance()
                .getUserExampleRecord();
        UserExampleRecord userExampleRecord = null;
        boolean bNoInternetUser = VeldetroApplication.getInstance()
                .isbNoInternetUse();
        // Online a thread with code 7 is started and true returned, so the caller waits for its
        // reply.
        if (bNoInternetUser == true) {
            if (VeldetroApplication.getInstance()
                    .getTopicDoEXampleDBManager() == null) {
                DBHelper topicDBManager = new DBHelper(
                        ConstantsUtil.getSDAbsolutePath()
                                + "cyvofen/"
                                + "baicizhandoexampleinfo.db");
                if (topicDBManager != null && topicDBManager.getDb() != null) {
                    userExampleRecord = topicDBManager
                            .getUserExampleRecordFromserver();
                }
            } else {
                userExampleRecord = VeldetroApplication.getInstance()
                        .getTopicDoEXampleDBManager()
                        .getUserExampleRecordFromserver();
            }
            mUserExampleRecord = userExampleRecord;
            return refreshUserExample();

        } else {
            UpdateInfoFromInternetThread mUpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
                    mHandler, 7);
            mUpdateInfoFromInternetThread.start();
        }
        return true;
    }

    // Returns false when the caller may go on to read the group: a successful record, or no record
    // online with a session. Otherwise it has shown a message, logged in again or reloaded user
    // info, and returns true.
    @SuppressLint("DefaultLocale")
    private boolean refreshUserExample() {
        boolean bNoInternetUser = VeldetroApplication.getInstance()
                .isbNoInternetUse();
        if (mUserExampleRecord != null) {
            if (mUserExampleRecord.isbSuccess() == false) {
                if (bNoInternetUser == true) {
                    ConstantsUtil
                            .popupToastByText(this,
                                    "sorry,获取用户做题信息失败，无法继续使用！");
                    return true;
                }
                if (mUserExampleRecord.getiMessageType() == 0) {
                    loginInServer();
                } else if (mUserExampleRecord.getiMessageType() == 25) {
                    serverIsUpdating(mUserExampleRecord.getStrMessage());
                } else {
                    ConstantsUtil.popupToastByText(this,
                            mUserExampleRecord.getStrMessage());
                }
                return true;
            }
            int iBookSelectId = mUserExampleRecord.getiCurrentSelectLevelId();
            VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId);
        } else {
            if (bNoInternetUser == true) {
                ConstantsUtil
                        .popupToastByText(this,
                                "sorry,获取用户做题信息失败，无法继续使用！");
                return true;
            }
            // No record online: without a session, user info is reloaded first.
            String strUserInfoSession = VeldetroApplication.getInstance()
                    .getUserInfoSession();
            if (TextUtils.isEmpty(strUserInfoSession)) {
                reLoadUserInfo();
                return true;
            }
        }
        return false;
    }

    // 在server完成对信息同步
    private void loginInServer() {
        // Leaves when user info cannot be re-read; CustomManager returns true on failure, which
        // offers retry or exit.
        boolean bReget = VeldetroApplication.getInstance().regetUserInfo();
        if (bReget == false) {
            keyBack();
            return;
        }
        boolean bFailed;
        bFailed = CustomManager.getInstance().loginInServer(this, mHandler);
        if (bFailed) {
            try {
                VeldetroApplication.getInstance().logbackup();
                Dialog mAlertDialog;
                mAlertDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.attention)
                        .setMessage("sorry，服务器异常,请稍候重试!")
                        .setPositiveButton(R.string.server_exception_retry,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        loginInServer();
                                    }

                                })
                        .setNegativeButton(R.string.server_exception_exit,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        keyBack();
                                    }

                                }).create();
                if (mAlertDialog != null) {
                    mAlertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
            }
        }
    }

    // 获取服务器返回的用户信息
    private void refreshLoginInfo() {
        // Success stores the session in preferences and the user database and keeps a nonzero auth
        // id.
        if (loginResultJsonRecord != null
                && loginResultJsonRecord.isbUsccess() == true) {
            VeldetroApplication.getInstance().setUserInfoSession(
                    loginResultJsonRecord.getStrSession());
            SharedPreferences settings = getSharedPreferences(
                    "MyPrefsFile", 0);
            SharedPreferences.Editor edit = settings.edit();
            edit.putString("www.cyvofen.com.token",
                    loginResultJsonRecord.getStrSession());
            if (loginResultJsonRecord.getiAuthCountId() != 0) {
                edit.putInt("www.cyvofen.com.dakaauthid",
                        loginResultJsonRecord.getiAuthCountId());
                VeldetroApplication.getInstance().setiAuthCountId(
                        loginResultJsonRecord.getiAuthCountId());
            }
            edit.commit();
            if (VeldetroApplication.getInstance().getUserDBManager() != null) {
                VeldetroApplication.getInstance().getUserDBManager()
                        .modifyUserSession(
                                loginResultJsonRecord.getStrSession(),
                                loginResultJsonRecord.getStrUserName());
            }
            int iExampleMode = settings.getInt("www.cyvofen.com.studymode",
                    0);
            // Stored mode sets the study: 1 review, 2 auto-play review, 3 no-sensor auto-play
            // review, anything else study. Then ads reload, loading shows and mRunnable reruns
            // after 500 ms.
            if (iExampleMode == 1) {
                VeldetroApplication.getInstance().setiStudyType(1);
            } else if (iExampleMode == 2) {
                VeldetroApplication.getInstance().setbAutoPlayMode(true);
                VeldetroApplication.getInstance().setiStudyType(1);

                try {
                    if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (iExampleMode == 3) {
                VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(
                        true);
                VeldetroApplication.getInstance().setiStudyType(1);

                try {
                    if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                VeldetroApplication.getInstance().setiStudyType(0);
            }
            reloadAdInfo();
            bDisplayProgressDialog = true;
            mHandler.postDelayed(mRunnable, 500);
        } else if(loginResultJsonRecord == null){
            // No result at all: retry or exit dialog.
            try {
                VeldetroApplication.getInstance().logbackup();
                Dialog mAlertDialog;
                mAlertDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.attention)
                        .setMessage("sorry，服务器异常,请稍候重试!")
                        .setPositiveButton(R.string.server_exception_retry,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        loginInServer();
                                    }

                                })
                        .setNegativeButton(R.string.server_exception_exit,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        keyBack();
                                    }

                                }).create();
                if (mAlertDialog != null) {
                    mAlertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
            }
        }else {
            // Failure: a message chosen by type, then logout.
            int iMessageType = loginResultJsonRecord.getiMessageType();
            String strMessage = loginResultJsonRecord.getStrMessage();
            if (iMessageType == 20
                    || iMessageType == 0) {
                if (TextUtils.isEmpty(strMessage) == false) {
                    ConstantsUtil.popupToastByText(this, strMessage);
                }
            } else if (iMessageType == 11
                    || iMessageType == 12) {
                ConstantsUtil.popupToastByText(this, "用户名或密码错误!");
            } else if (iMessageType == 13
                    || iMessageType == 14) {
                ConstantsUtil.popupToastByText(this, "sina weibo login expired!");
            } else if (iMessageType == 3) {
                ConstantsUtil.popupToastById(this,
                        R.string.email_format_error_from_server);
            } else if (iMessageType == 4) {
                ConstantsUtil.popupToastById(this,
                        R.string.password_format_error_from_server);
            } else if (iMessageType == 2) {
                ConstantsUtil.popupToastById(this,
                        R.string.email_has_exist_error_from_server);
            }
            logout();
        }
    }

    // 登出
    private void logout() {
        // Acts only with a stored user: clears stored third-party tokens and the tip setting,
        // deletes the user records and opens the intro screen.
        UserInformationRecord userInfo = VeldetroApplication.getInstance()
                .getUserDBManager().getUserInforRecord();
        boolean bHaveUserRecord = userInfo == null ? false : true;
        if (bHaveUserRecord == true) {
            SharedPreferences settings = getSharedPreferences(
                    "MyPrefsFile", 0);
            SharedPreferences.Editor edit = settings.edit();
            edit.putString("com.weibo.android.accesstoken", "");
            edit.putString("com.weibo.android.token.secret", "");
            edit.putString("com.weibo.android.expire_in", "");
            edit.putString("com.weibo.android.userid", "");
            edit.putString("com.weibo.android.user.screenname", "");
            edit.putString("com.weibo.android.usergender", "");
            edit.putString("com.renren.android.accesstoken", "");
            edit.putString("com.renren.android.token.secret", "");
            edit.putString("com.renren.android.expire_in", "");
            edit.putString("com.renren.android.userid", "");
            edit.putString("com.renren.android.user.screenname", "");
            edit.putString("com.renren.android.usergender", "");
            edit.putInt("need_tips", 0);
            edit.commit();
            try {
                VeldetroApplication.getInstance().getUserDBManager()
                        .ClearAllUserRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent in = new Intent(this, IntroducePageActivity.class);
            // Passes the previous login type as a string extra.
            in.putExtra("pre_login_type", "" + userInfo.getiLoginType());
            startActivity(in);
            finish();
            this.overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_left_out);
        }

    }

    // 重新获取服务器上广告信息
    private void reloadAdInfo() {
        GetAdinformationThread mThread = new GetAdinformationThread(mHandler);
        mThread.start();
    }

    // 重新获取用户信息及最后做题信息
    private void reLoadUserInfo() {
        // Acts only with a stored session token: restores it, re-reads user info and maps the
        // stored mode as refreshLoginInfo does before loading again.
        SharedPreferences settings = getSharedPreferences(
                "MyPrefsFile", 0);
        String strUserInfoSession = settings.getString(
                "www.cyvofen.com.token", "");
        if (TextUtils.isEmpty(strUserInfoSession) == false) {
            VeldetroApplication.getInstance().setUserInfoSession(
                    strUserInfoSession);
            // Stops quietly when user info cannot be re-read.
            boolean bReget = VeldetroApplication.getInstance().regetUserInfo();
            if (bReget == false) {
                return;
            }
            int iExampleMode = settings.getInt("www.cyvofen.com.studymode",
                    0);
            if (iExampleMode == 1) {
                VeldetroApplication.getInstance().setiStudyType(1);
            } else if (iExampleMode == 2) {
                VeldetroApplication.getInstance().setbAutoPlayMode(true);
                VeldetroApplication.getInstance().setiStudyType(1);
            } else if (iExampleMode == 3) {
                VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(
                        true);
                VeldetroApplication.getInstance().setiStudyType(1);
            } else {
                VeldetroApplication.getInstance().setiStudyType(0);
            }
            reloadAdInfo();
            bDisplayProgressDialog = true;
            mHandler.postDelayed(mRunnable, 500);
        }
    }


    // Returns false, so callers go on to build the next page.
    @SuppressLint("DefaultLocale")
    private boolean DoOneExampleFinishrefreshTopInfomation(int iLeft,
                                                           int iReview, boolean bServerResponse) {

        return false;
    }

    // Not during a download: switch to review, store the mode for the current auto-play kind (2,
    // 3, else 1) and reload.
    private void resetReviewSuccess() {
        if (VeldetroApplication.getInstance().isbDownloading() == false) {
            VeldetroApplication.getInstance().setiStudyType(1);
            ExamPatternManager.getInstance().changeSyudyMode();
            SharedPreferences settings = getSharedPreferences(
                    "MyPrefsFile", 0);
            SharedPreferences.Editor edit = settings.edit();
            if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
                edit.putInt("www.cyvofen.com.studymode",
                        2);
            } else if (VeldetroApplication.getInstance()
                    .isbAutoPlayInNoSensorMode()) {
                edit.putInt("www.cyvofen.com.studymode",
                        3);
            } else {
                edit.putInt("www.cyvofen.com.studymode",
                        1);
            }
            edit.commit();
            reloadExample("");
        }
    }

    // Runs once per activity: leaves study state, opens WXEntryActivity, posts combo data in study
    // type 0 and finishes.
    private void daka() {
        if (bShowDaka == false) {
            if (bShowDaka == false) {
                bShowDaka = true;
            }
            VeldetroApplication.getInstance().setbStudyOrReviewing(false);
            VeldetroApplication.getInstance()
                    .setbOffLineDakaNeedRepeatcomputerDays(true);
            Intent in = new Intent(this, WXEntryActivity.class);
            startActivity(in);
            if(VeldetroApplication.getInstance().getiStudyType() == 0){
                VeldetroApplication.getInstance().postUpdateComboData();
            }
            VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
            finish();
            this.overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_left_out);
        }

    }


    // Returns false, so the branches of getOneGroupExampleRecord that test it continue.
    @SuppressLint("DefaultLocale")
    private boolean DoReviewFinishrefreshTopInfomation(int iLeft, int iReview) {
        return false;
    }


    // Returns true when the caller should stop: data pending, already present online, or the
    // screen leaving; false when records were queued by 302 or 378. Offline it reads from the
    // local database.
    public boolean getOneGroupExampleRecord(boolean bFirst, boolean bUseTask) {
        boolean bNoInternetUse = VeldetroApplication.getInstance()
                .isbNoInternetUse();
        if (bNoInternetUse == true) {
            int iNotStudyProblemCount = ExamPatternManager.getInstance()
                    .getiOneGroupProblemNotStudyCount();
            int iAllReviewIdCount = ExamPatternManager.getInstance()
                    .getiLeftWordCount();
            if (iNotStudyProblemCount > 0) {
                if (iAllReviewIdCount > 0) {
                    if (DoReviewFinishrefreshTopInfomation(iAllReviewIdCount, 0)) {
                        return true;
                    }
                } else {
                    Message messageLogin = new Message();
                    messageLogin.what = 302;
                    mHandler.sendMessage(messageLogin);
                }
                return false;
            } else {
                // With nothing unstudied on a first call, the local word count is loaded; records
                // read from the database are appended and announced, as a list in auto-play.
                if (iAllReviewIdCount == 0 && bFirst == true) {
                    iAllReviewIdCount = VeldetroApplication.getInstance()
                            .getLocalWordProblemInfoRecordArrayList();
                }
                if (iAllReviewIdCount > 0) {
                    if (DoReviewFinishrefreshTopInfomation(iAllReviewIdCount, 0)) {
                        return true;
                    }
                    ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
                    VeldetroApplication.getInstance()
                            .getOneGroupExampleRecordFromSql(
                                    oneGroupProblemInfoRecordArrayList);
                    if (oneGroupProblemInfoRecordArrayList.size() > 0) {
                        ExamPatternManager
                                .getInstance()
                                .getOneGroupProblemInfoRecordArrayList()
                                .addAll(oneGroupProblemInfoRecordArrayList);
                        if (VeldetroApplication.getInstance().isbAutoPlayMode()
                                || VeldetroApplication.getInstance()
                                .isbAutoPlayInNoSensorMode()) {
                            Message messageLogin = new Message();
                            messageLogin.what = 378;
                            messageLogin.obj = oneGroupProblemInfoRecordArrayList;
                            mHandler.sendMessage(messageLogin);
                        } else {
                            Message messageLogin = new Message();
                            messageLogin.what = 302;
                            mHandler.sendMessage(messageLogin);
                        }
                        return false;
                    }
                } else {
                    if (bFirst == false) {
                        return DoReviewFinishrefreshTopInfomation(0, 0);
                    } else {
                        ConstantsUtil.popupToastByText(this, "sorry,获取学习列表失败！");
                    }
                }
                // No records could be read: leave the screen.
                keyBack();
                return true;
            }
        } else {
            // Online, a first call reuses an unfinished group through 302 and waits during a
            // download.
            if (bFirst == true
                    && ExamPatternManager.getInstance()
                    .getOneGroupProblemInfoRecordArrayList() != null
                    && ExamPatternManager.getInstance()
                    .getOneGroupProblemInfoRecordArrayList().size() > 0) {
                int iNotStudyProblemCount = ExamPatternManager.getInstance()
                        .getiOneGroupProblemNotStudyCount();
                if (iNotStudyProblemCount > 0) {
                    Message messageLogin = new Message();
                    messageLogin.what = 302;
                    mHandler.sendMessage(messageLogin);
                    return true;
                } else if (VeldetroApplication.getInstance()
                        .isbDownloading() == true) {
                    return true;
                }
            }
            // bUseTask starts the background group task unless one is already running.
            if (bUseTask == true) {
                if (VeldetroApplication.getInstance()
                        .isbTaskGetOneGrouping() == false) {
                    VeldetroApplication.getInstance().beginOneGroupProblemTask();
                }
                VeldetroApplication.getInstance().logbackup();
            }
            return true;
        }
    }


    private void serverException() {
        try {
            VeldetroApplication.getInstance().logbackup();
            Dialog mAlertDialog;
            mAlertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.attention)
                    .setMessage("sorry，服务器异常,请稍候重试!")
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    keyBack();
                                }

                            }).create();
            mAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
        }
    }
  
	// 产生下一个例句画面
    public void produceNextExamplePage(boolean bDisplayWiki, boolean bPreExample, boolean bDisplayWisdom, boolean bGetOneGroup) {
 
    	// Skips the rebuild when an exercise page for the same unfinished topic is already up and
    	// nothing else changed, so repeated triggers do not replace the page.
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
        
        // The record comes from the previous example when paging back, otherwise from the current
        // one; a plain exercise build ends any back paging.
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
     
		// No record: past the last problem (index equal to the size and above 0) on a forward
		// exercise build shows the hurdle page, e.g. index 10 in a group of 10; any other gap
		// shows the loading page.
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
			// An exercise record without example data, or with stale data, also needs loading.
			if(record.is_do_example == true && (record.getExampleRecord() == null || record.isbDataNeedUpdate() == true)) {
				iDataChange = 1;
			}
		}
			if(iDataChange == 1) {
			
				// Forward build with nothing unstudied: without a queued next group, bGetOneGroup
				// fetches one outside mode 2; with one, it is merged into the group.
				if(bDisplayWiki == false && bPreExample == false) {
					if(VeldetroApplication.getInstance().isbDownloading() == false && bDisplayAutoPlayBackTips == false) {
						int iNotStudyProblemCount = ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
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
									// After merging, if no download started and the group now has
									// unstudied records, the page is rebuilt at once; a failed
									// list preparation during a download shows the download
									// prompt.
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
				
					// Loading page with a blank record: 52 wisdom page, 53 advertisement, 55
					// auto-play teach page.
					record = new OneProblemInfoRecord(); 
					boolean bDisplayAutoPlayTeach = false;
					iDisplayType = 52;
					// Auto-play shows the teach page unless no data can come; the intro sound
					// starts 50 ms later while still selected.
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
						// After the first full loading page only the bottom panel is used, and no
						// advertisement time is owed.
						if(bDisplayWholeLoadingFinish == true) {
							bDisplayWholeLoading = false;
							VeldetroApplication.getInstance().setiAdLoadingTime(0);
						}
						else {
							SharedPreferences settings;
							settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							
							// Wisdom text defaults come from the last stored values; an
							// advertisement record chosen by study type and auto-play kind
							// replaces them.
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
					    		
								// An advertisement counts only if its image file exists locally;
								// otherwise the wisdom page shows.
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
					    		if(!TextUtils.isEmpty(str)) {
					    			record.setStrWisdomSentence(str);
						    		str = recordAdOrWisdom.getStrWisdomMean();
						    		record.setStrWisdomSentenceMean(str);
						    		str = recordAdOrWisdom.getStrWisdomUserName();
						    		record.setStrWisdomUser(str);
					    		}
					    		
					    		// Its show time sets how long mGetOneGroupProblemFinishRunnable
					    		// keeps the page up.
					    		VeldetroApplication.getInstance().setiAdLoadingTime(recordAdOrWisdom.getiShowTimes());

								if(bHaveAd == true) {
									try {
										// Each advertisement display is reported as an analytics
										// event with its loading id.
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
	    				if(layoutView == null) {
	    					return;
	    				}
	    				
	    				// The cached layout gets a page view wired to the shared animations and
	    				// handler, and the progress starts at 0.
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


				        examplePattern1AdLoadingViewCur = examplePattern1View;

						examplePattern1AdLoadingViewCur.setProgress(0);
						VeldetroApplication.getInstance().setbMoveByGestor(false);
						VeldetroApplication.getInstance().setiGestorOrient(0);
				        
    					// It goes into the loading or advertisement container, the other one
    					// hidden, and is added only while the container is empty because the same
    					// View is reused.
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
		    	        // Without a full loading page, the bottom panel slides in with its bar at
		    	        // 0.
		    	        if(examplePatternTipsLayout.getVisibility() == View.GONE) {
		    	        	examplePatternTipsLayout.setVisibility(View.VISIBLE);
		    		  		Animation animationVideoOperationIn = anmiBottomIn;
						  	examplePatternTipsLayout.startAnimation(animationVideoOperationIn);
				        	examplePatternTipsLayout.bringToFront();
				        	examplePatternTipsLoadingProgress.setProgress(0);
		    	        }
		    		}
					
			        // The timer restarts for the advertisement time. With a successful user record
			        // only the combo hide is scheduled; otherwise mRunnable fetches user info and
			        // then the group.
			        VeldetroApplication.getInstance().setiTimerCount(0);
	    			if(bDisplayProgressDialog == false){
	    				bDisplayProgressDialog = true;
	    			}
			        
					VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);  

					if(mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
						mHandler.postDelayed(mHideComboRunnable, 1000);
					}
					else {
						runOnUiThread(mRunnable);
					}
				}
				
				// The loading path never builds an exercise; a later data message calls this
				// method again.
				return;
			}
       
			if(bDisplayHurdle == false) {
				// The record's hint type picks the layout; the hurdle page uses 71.
				iDisplayType = record.getType_hint();
			}
			else {
				iDisplayType = 71;
			}
			
	        if(bDisplayWiki == false) {
	        	if(bPreExampleIsWiki == false) {
	    	        // The outgoing exercise slides right, or left in auto-play after a backward
	    	        // swipe (gesture 2).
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
	        			
	        			// The outgoing wiki leaves in the gesture's direction: 2 left, 1 right, 3
	        			// down, otherwise up; without a gesture a previous page goes right, the
	        			// current one by gesture 1, 2, 4 or else up.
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
		        				
	        		// Leaving a wiki page also closes the meaning popup through 329.
	        		if(mHandler != null) {
	        			Message message = new Message();
	    	    		message.what = 329;
	    	    		mHandler.sendMessage(message);
	        		}
	        	}
	        }
	        else {
	        	// Paging forward among previous pages: the page on top slides right out of
	        	// whichever container holds it.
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

	    	if(bPreExampleIsWiki == true) {
	    		if(mbDiaplyPreExample == true) {
	    			// Each previous page flips the container: switching to layout 2 drops its old
	    			// view and, when paging forward, also the view in layout 1; the other way is
	    			// mirrored. When paging back, the page just left stays underneath.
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
	    			// Leaving a current wiki page clears both wiki containers and resets the
	    			// alternation.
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

	    		if(bDisplayWiki == false) {
	    			if(examplePattern1ViewCur != null) {
	    				examplePatternLayout.removeView(examplePattern1ViewCur);
	    				examplePattern1ViewCur = null;
	    			}
	    		}
	    	}
	    	else {
	    		// From an exercise page the old exercise is removed before a new one; when a wiki
	    		// is requested all wiki views go while the exercise stays underneath.
	    		if(bDisplayWiki == false) {
	    			if(examplePattern1ViewCur != null) {
	    				examplePatternLayout.removeView(examplePattern1ViewCur);
	    				examplePattern1ViewCur = null;
	    			}
	    		}
	    		else {
    				// Wiki views are cleared only when at least one exists.
    				if(examplePattern1WikiViewCur != null || examplePattern1WikiViewCurPre != null) {
    					examplePatternWikiLayout2.removeAllViews();
    					examplePatternWikiLayout.removeAllViews();
    					
    					mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
    					examplePattern1WikiViewCur = null;
    					examplePattern1WikiViewCurPre = null;
       				}
	    		}
	    	}
	    	
	    	// Marks that a real page has been built, which the auto-play paging methods wait for.
	    	bAutoPlayTeachFinish = true;
	        View layoutView = null;

			boolean bZhanButtonDisplay = true;
			// Offline the record gets the current time as its update time.
			if(VeldetroApplication.getInstance().isbNoInternetUse() == true && record != null) {
                Date date = new Date();
                record.setLgUpdateTime(date.getTime());
			}

			// Auto-play uses 54 for wiki and 56 for exercises.
			if(VeldetroApplication.getInstance().isbAutoPlayMode() == true || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode() == true) {
				if(bDisplayWiki == true) {
					iDisplayType = 54;
				}
				else {
					iDisplayType = 56;
				}
				
				// Auto-play pages never show the skip button.
				bZhanButtonDisplay = false;
			}else {
				if(bDisplayWiki == true) {
					iDisplayType = 70;
				}
				else {
					if(bDisplayHurdle == false && record != null) {
							if(record.is_do_example == true) {
								// The progress strip is set up once per group: a group of 8 draws
								// 8 cells and marks the record's position; later pages only move
								// the mark, re-initialising if the strip was hidden.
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

				// The skip button is also hidden in study type 0 outside mode 0.
				if(VeldetroApplication.getInstance().getiStudyType() == 0) {
					if(VeldetroApplication.getInstance().getiStudyMode() != 0) {
						bZhanButtonDisplay = false;
					}
				}
			}

			// Offline pages never show the skip button.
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
	        
  		  // Tells the application whether a wiki page is now showing.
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
		        
				// Wiki to wiki, or paging forward, marks the wiki as needing no further build, so
				// the animation listeners skip it; otherwise the first incoming animation to end
				// triggers it.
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
				// Type 56 pages also hide all buttons along with the skip button.
				examplePattern1View.setZhanButtonDisplay(bZhanButtonDisplay);

				if(iDisplayType == 56) {
					examplePattern1View.setAllButtonDisplay(bZhanButtonDisplay);
				}
					
				// A new-word record's wiki in study type 0 shows no answer buttons.
				if(VeldetroApplication.getInstance().getiStudyType() == 0 && record != null) {
					if(record.getIs_new_word_topic() > 0 && bDisplayWiki == true){
						examplePattern1View.setAllButtonDisplay(false);
					}
				}

 			// The new view replaces the reference for its kind: exercise, current wiki, or
 			// previous page in the container chosen above.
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
			
 			// Cached views are added only to an empty container, and the container comes to front
 			// only when the new page slides in on top.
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
					
					// Outside back paging the second container is hidden.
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
 			
 			// Incoming animation: an exercise after a backward auto-play swipe slides in from the
 			// right; afterwards the previous index and the gesture reset.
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
 				// Resetting the previous index means the next back paging starts from the newest
 				// previous example.
 				ExamPatternManager.getInstance().setiPreExampleIndex(0);
 				VeldetroApplication.getInstance().setiGestorOrient(0);
 			}
 			else {
 				// Wiki pages enter by gesture: 2 from the right, 1 from the left, 3 from the top,
 				// 4 from the bottom; only pages added on top animate.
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

 			// Records the kind of page now shown and clears the gesture flag.
 			bPreExampleIsWiki = bDisplayWiki;
 			VeldetroApplication.getInstance().setbMoveByGestor(false);
 			
 			// The hurdle page hides the top bar.
 			if(bDisplayHurdle == false) {
				examplePatternTopRelativeLayout.setVisibility(View.VISIBLE);
				refreshTopInfomation();
			}
 			else {
 				examplePatternTopRelativeLayout.setVisibility(View.GONE);
 			}
 			
 			// After an exercise online, when 20 or fewer problems remain unstudied and no next
 			// group is queued, the next group is requested: 25 left does nothing, 20 starts it.
 			// Offline each such build fetches or merges the next group.
 			if(bDisplayWiki == false && bPreExample == false) {
	 			if(VeldetroApplication.getInstance().isbDownloading() == false) {
					//下载下一组数据
					int iNotStudyProblemCount = ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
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
	 			
		        // The answer timer starts for the new exercise.
		        VeldetroApplication.getInstance().setiTimerCount(0);
				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);  

				// The word plays once per new topic, only for type 0 pages.
				if(record != null) {
					int iCurTopicId = record.getTopic_id();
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
 			
      		// Auto-play resumes from the current index when the engine is idle.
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
      		
      		// A loading page still up is dismissed now that a real page exists.
      		if(bDisplayProgressDialog == true) {
				runOnUiThread(mHideLoadingAdRunnable);
      		}
      		

        	// The combo view is removed one second after the page is built.
        	mHandler.postDelayed(mHideComboRunnable, 1000);
        	
  			VeldetroApplication.getInstance().setbScrollEventMove(false);
        
        // 获得当前系统时间
		double dwNowTime2 = System.currentTimeMillis();

		double dwUsedTime = dwNowTime2 - dwNowTime1;
	    }
    }

    // Online study type 0 with the combo on: replaces the combo view with a new one built on the
    // cached layout 51 for the current record.
    public void displayContinueCombo()
    {
        // 如果是断网状态或是关闭了combo状态
        if (VeldetroApplication.getInstance().isbNoInternetUse() || !VeldetroApplication.getInstance().isbDisplayCombo() || VeldetroApplication.getInstance().getiStudyType() != 0)
        {
            return;
        }

        OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
        if (problemRecord != null)
        {

            if (examplePattern1ComboViewCur != null)
            {
                examplePatternComboLayout.removeView(examplePattern1ComboViewCur);
                examplePattern1ComboViewCur = null;
            }

            int iExamplePattern = 51;

            View layout = getInflateView2(iExamplePattern);
            if (layout != null)
            {
                ExamplePatternView examplePatternView = ExampleViewManager.getExamplePatternViewFromLayout(layout, iExamplePattern);
                if (examplePatternView != null)
                {
                    examplePatternView.setiScreenWidth(iScreenWidth);
                    examplePatternView.setProblemRecord(problemRecord);
                    examplePatternView.setmHandler(mHandler);
                    examplePatternView.setLayoutView(layout);
                    examplePatternView.setGestureDetector(detector);

                    this.examplePattern1ComboViewCur = examplePatternView;

                    examplePatternComboLayout.addView(examplePattern1ComboViewCur);
                }
            }
        }
    }

    // Shows tip iTipsPattern alone in the tip layout, animates it (711 with its own animation) and
    // sets which flag marks it.
    public void displayNewUserTips(int iTipsPattern)
    {
        if (this.examplePatternNewUserTipsLayout != null)
        {

            this.examplePatternNewUserTipsLayout.removeAllViews();

            View layout = TipsViewManager.getInflateView2(this, iTipsPattern);
            if (layout != null)
            {
                TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternViewFromLayout(layout, iTipsPattern);
                if (tipsPatternView != null)
                {
                    tipsPatternView.setmHandler(mHandler);
                    tipsPatternView.setLayoutView(layout);

                    this.examplePatternNewUserTipsLayout.addView(tipsPatternView);

                    // 将tips窗口放在顶层
                    this.examplePatternNewUserTipsLayout.bringToFront();
                    this.examplePatternNewUserTipsLayout.setVisibility(View.VISIBLE);
                    // 代入动画效果
                    if (iTipsPattern == 711)
                    {
                        this.examplePatternNewUserTipsLayout.startAnimation(anmiEnter2);
                    }
                    else
                    {
                        this.examplePatternNewUserTipsLayout.startAnimation(anmiEnter);
                    }

                    // Patterns 702 and 711 also store that they were shown, so they are not
                    // offered again.
                    if (iTipsPattern == 702)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowTipsView = true;

                        VeldetroApplication.getInstance().bNotDisplayFourOptionCloseLamp = false;

                        SharedPreferences settings = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putInt("four_options_close_lamp_tips", 1);
                        edit.commit();
                    }
                    else if (iTipsPattern == 703)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;
                    }
                    else if (iTipsPattern == 704)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;
                    }
                    else if (iTipsPattern == 711)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;

                        SharedPreferences settings = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putInt("cancenl_zhan_tips1", 1);
                        edit.commit();
                    }
                    else if (iTipsPattern == 705)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        bShowArrowTipsView = true;
                    }
                    else if (iTipsPattern == 706)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;
                    }
                    else if (iTipsPattern == 707)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;
                    }
                    else if (iTipsPattern == 709)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;
                    }
                    else if (iTipsPattern == 710)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;
                    }
                }
            }
        }
    }

    // Shows one elaborate tip at a time; 805, 807 and 808 get their text here, 807 with today's
    // best combo count.
    public void displayNewUserTipsElaborate(int iTipsPattern)
    {
        // A tip already up blocks a new one until mHiddenNewUserElaborateTipsRunnable clears the
        // flag.
        if (bShowTipsElaborateView == false && this.examplePatternNewUserTipsElaborateLayout != null)
        {

            this.examplePatternNewUserTipsElaborateLayout.removeAllViews();

            View layout = TipsViewManager.getInflateView(this, iTipsPattern);
            if (layout != null)
            {
                TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout, iTipsPattern);
                if (tipsPatternView != null)
                {
                    tipsPatternView.setmHandler(mHandler);

                    // 设置tipsElaborate窗口的显示文字
                    if (iTipsPattern == 805)
                    {
                        tipsPatternView.strText1 = String.format("%s，好身手！", VeldetroApplication.getInstance().getStrSexName());
                        tipsPatternView.strText2 = String.format("您手起刀落已经斩了三个单词了");
                        tipsPatternView.strText3 = String.format("斩掉的单词系统就不会再安排复习了哟");
                        tipsPatternView.strText4 = String.format("请%s三思而后行～", VeldetroApplication.getInstance().getStrSexName());
                    }
                    else if (iTipsPattern == 807)
                    {
                        tipsPatternView.strText1 = String.format("yooooo~ 连续做对%d道题了, good job", VeldetroApplication.getInstance().getiTodayMaxComboCount());
                        tipsPatternView.strText2 = String.format("连续做对COMBO有助于您集中精神");
                        tipsPatternView.strText3 = String.format("记忆效果也更好呢~");
                    }
                    else if (iTipsPattern == 808)
                    {
                        tipsPatternView.strText1 = String.format("您选了不同的词汇书,重复的单词");
                        tipsPatternView.strText2 = String.format("我们当您已经掌握");
                        tipsPatternView.strText3 = String.format("不会重复再安排学习了~");
                        tipsPatternView.strText4 = String.format("这也是您看到了一点点进度的原因");
                        tipsPatternView.strText5 = String.format("是不是很贴心?请不要太爱我和想我~");
                    }

                    tipsPatternView.setLayoutView(layout);

                    this.examplePatternNewUserTipsElaborateLayout.addView(tipsPatternView);

                    // 将tips窗口放在顶层
                    this.examplePatternNewUserTipsElaborateLayout.bringToFront();
                    this.examplePatternNewUserTipsElaborateLayout.setVisibility(View.VISIBLE);
                    // 代入动画效果
                    this.examplePatternNewUserTipsElaborateLayout.startAnimation(anmiEnter);

                    bShowTipsElaborateView = true;
                }
            }
        }
    }

    // 按题目类型加载布局，不做缓存
    public View getInflateView(int iExampleType)
    {
        // Inflates a fresh layout on every call; types 0 and 56 share the yes/no layout, and
        // unknown types get the default.
        double dwNowTime1 = System.currentTimeMillis();

        View layout = null;
        try
        {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The timing values around the inflation are computed but not returned.
            if (iExampleType == 0 || iExampleType == 56)
            {
                layout = inflater.inflate(R.layout.activity_example_patternyesorno, null);
            }
            else if (iExampleType == 1)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern4, null);
            }
            else if (iExampleType == 7)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern7, null);
            }
            else if (iExampleType == 10)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern3, null);
            }
            else if (iExampleType == 50)
            {
                layout = inflater.inflate(R.layout.activity_example_wiki_tip, null);// 提示模式
            }
            else if (iExampleType == 52)
            {
                layout = inflater.inflate(R.layout.activity_example_loading, null);
            }
            else if (iExampleType == 53)
            {
                layout = inflater.inflate(R.layout.activity_example_ad, null);
            }
            // 全程版
            else if (iExampleType == 54)
            {

                layout = inflater.inflate(R.layout.activity_example_auto_play_wiki_tip, null);// 全程版提示模式
            }
            else if (iExampleType == 55)
            {

                layout = inflater.inflate(R.layout.activity_example_autoplay_teach, null);

            }
            // combo版本
            else if (iExampleType == 51)
            {

                layout = inflater.inflate(R.layout.activity_example_combo, null);

            }
            else
            {
                layout = inflater.inflate(R.layout.activity_example_pattern2, null);// 默认模式
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        double dwNowTime2 = System.currentTimeMillis();
        double iWasteTime = dwNowTime2 - dwNowTime1;

        return layout;
    }

    // 按题目类型加载布局，wiki、loading、广告、combo等布局会被缓存复用
    public View getInflateView2(int iExampleType)
    {
        // Same choice as getInflateView with more types; wiki (50, 70), loading, advertisement,
        // auto-play wiki and combo layouts are inflated once and returned again.
        double dwNowTime1 = System.currentTimeMillis();

        View layout = null;
        try
        {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (iExampleType == 0 || iExampleType == 56)
            {
                layout = inflater.inflate(R.layout.activity_example_patternyesorno, null);
            }
            else if (iExampleType == 1)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern4, null);
            }
            else if (iExampleType == 7)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern7, null);
            }
            else if (iExampleType == 10)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern3, null);
            }
            else if (iExampleType == 11)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern5, null);
            }
            else if (iExampleType == 12)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern8, null);
            }
            else if (iExampleType == 59)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern603, null);
            }
            else if (iExampleType == 60)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern604, null);
            }
            else if (iExampleType == 61)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern605, null);
            }
            else if (iExampleType == 68)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern610, null);
            }
            else if (iExampleType == 67)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern611, null);
            }
            else if (iExampleType == 66)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern612, null);
            }
            else if (iExampleType == 71)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern_word_group_hurdle, null);
            }
            else if (iExampleType == 62)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern606, null);
            }
            else if (iExampleType == 65)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern608, null);
            }
            else if (iExampleType == 64)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern609, null);
            }
            else if (iExampleType == 50)
            {
                // Wiki types keep two caches, one for previous pages in layout 2 and one for the
                // rest, both shared between 50 and 70.
                if (mbDiaplyPreExample && mbDisplyPreExampleUseExamplePatternWikiLayout2)
                {
                    if (layoutExampleWikiPre == null)
                    {
                        layout = inflater.inflate(R.layout.activity_example_wiki_tip, null);// 提示模式
                        layoutExampleWikiPre = layout;
                    }
                    else
                    {
                        layout = layoutExampleWikiPre;
                    }
                }
                else
                {
                    if (layoutExampleWiki == null)
                    {
                        layout = inflater.inflate(R.layout.activity_example_wiki_tip, null);// 提示模式
                        layoutExampleWiki = layout;
                    }
                    else
                    {
                        layout = layoutExampleWiki;
                    }
                }
            }
            else if (iExampleType == 70)
            {
                if (mbDiaplyPreExample && mbDisplyPreExampleUseExamplePatternWikiLayout2)
                {
                    if (layoutExampleWikiPre == null)
                    {
                        layout = inflater.inflate(R.layout.activity_example_pattern_word_group_wiki, null);// 提示模式
                        layoutExampleWikiPre = layout;
                    }
                    else
                    {
                        layout = layoutExampleWikiPre;
                    }
                }
                else
                {
                    if (layoutExampleWiki == null)
                    {
                        layout = inflater.inflate(R.layout.activity_example_pattern_word_group_wiki, null);// 提示模式
                        layoutExampleWiki = layout;
                    }
                    else
                    {
                        layout = layoutExampleWiki;
                    }
                }
            }
            else if (iExampleType == 52)
            {
                if (layoutExampleLoading == null)
                {
                    layout = inflater.inflate(R.layout.activity_example_loading, null);
                    layoutExampleLoading = layout;
                }
                else
                {
                    layout = layoutExampleLoading;
                }
            }
            else if (iExampleType == 53)
            {
                if (layoutExampleAd == null)
                {
                    layout = inflater.inflate(R.layout.activity_example_ad, null);
                    layoutExampleAd = layout;
                }
                else
                {
                    layout = layoutExampleAd;
                }
            }
            else if (iExampleType == 54)
            {
                if (layoutExampleAutoPlayWiki == null)
                {
                    layout = inflater.inflate(R.layout.activity_example_auto_play_wiki_tip, null);// 全程版提示模式
                    layoutExampleAutoPlayWiki = layout;
                }
                else
                {
                    layout = layoutExampleAutoPlayWiki;
                }
            }
            else if (iExampleType == 55)
            {
                // The teach page is inflated fresh every time.
                layout = inflater.inflate(R.layout.activity_example_autoplay_teach, null);// 无缓存
            }
            else if (iExampleType == 51)
            {
                if (layoutExampleCombo == null)
                {
                    layout = inflater.inflate(R.layout.activity_example_combo, null);
                    layoutExampleCombo = layout;
                }
                else
                {
                    layout = layoutExampleCombo;
                }
            }
            else
            {
                layout = inflater.inflate(R.layout.activity_example_pattern2, null);// 默认模式
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return layout;
    }

    // 预先加载并缓存常用布局
    public void produceDefaultLayout()
    {
        // Fills only the caches that are still empty.
        if (this.layoutExampleWiki == null)
        {
            getInflateView2(50);
        }

        if (this.layoutExampleAutoPlayWiki == null)
        {
            getInflateView2(54);
        }

        if (this.layoutExampleCombo == null)
        {
            getInflateView2(51);
        }

    }

    // Wiki page of the current record.
    public void DisplayWiKiPage()
    {
        produceNextExamplePage(true, false, false, false);
    }

    // Back press. An open elaborate tip is handled first, completing the held action for tip 805.
    // On a wiki page outside auto-play and loading, back only leaves the wiki through 204.
    private void keyBack()
    {
        if (bShowTipsElaborateView)
        {
            if (bShowZhanTooManyTipsView)
            {
                if (mHandler != null)
                {
                    Message messageLogin = new Message();
                    messageLogin.what = 215;
                    mHandler.sendMessage(messageLogin);
                }
            }
            else
            {
                runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
            }
        }
        else
        {
            playMusic(null, 4);// 按钮点击音效

            // Auto-play stops the engine and continues to leave the screen.
            if (VeldetroApplication.getInstance().isbAutoPlayMode() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
            {
                getPlayerEngine().stop();
            }
            else if (bPreExampleIsWiki && bDisplayProgressDialog == false)
            {
                // 只单纯地退出
                Message message = new Message();
                message.what = 204;
                mHandler.sendMessage(message);

                return;
            }

            if (mHandler != null)
            {
                Message message = new Message();
                message.what = 329;
                mHandler.sendMessage(message);
            }

            if (VeldetroApplication.getInstance().getiStudyType() == 0)
            {
                VeldetroApplication.getInstance().postUpdateComboData();
            }

            // A running download is stopped, and the playlist and download handler are cleared.
            if (VeldetroApplication.getInstance().isbDownloading())
            {// 停止下载
                VeldetroApplication.getInstance().getDownloadManager().stop();
            }
            VeldetroApplication.getInstance().setmPlaylist(null);
            VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(null);

            // 提交当前组的作答；学习模式2下只在剩最后一题未学时提交
            boolean bIsJudgeLastOneToPost = false;
            if (VeldetroApplication.getInstance().getiStudyType() == 0)
            {
                if (VeldetroApplication.getInstance().getiStudyMode() == 0
                        || VeldetroApplication.getInstance().getiStudyMode() == 1)
                {
                    // 不做判断，直接提交
                }
                else if (VeldetroApplication.getInstance().getiStudyMode() == 2)
                {
                    bIsJudgeLastOneToPost = true;
                }
            }

            // Answers are posted except in study type 0 mode 2, where they are posted only when
            // exactly one problem remains unstudied.
            if (bIsJudgeLastOneToPost == false)
            {
                ExamPatternManager.getInstance().postOneGroupExampleAnswer(true, true);
            }
            else
            {
                if (ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount() == 1)
                {
                    ExamPatternManager.getInstance().postOneGroupExampleAnswer(true, true);
                }
            }

            VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
            VeldetroApplication.getInstance().logbackup();

            // 按返回键后不再处于预例句阶段，将bPreExampleIsWiki置为false
            VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
            // 指明当前不是在学习与复习作答状态
            VeldetroApplication.getInstance().setbStudyOrReviewing(false);

            finish();
        }
    }

    // Back is ignored while auto-play may run; only the first event of a held key acts, and a null
    // event counts as a first press. Returns false for every key.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (event == null)
            {
                // 全程模式可自动播放时不响应返回键
                if ((VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()))
                {
                }
                else
                {
                    keyBack();
                }
            }
            else if (event.getRepeatCount() == 0)
            {
                // 全程模式可自动播放时不响应返回键
                if ((VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()))
                {
                }
                else
                {
                    keyBack();
                }
            }

            return false;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        return false;
    } 		// 申请屏幕长亮之前的屏幕亮度值
	
	// Swipe to paging message, ignored while a view marked the gesture as its scroll, while
	// loading or a tip is up, and in study type 0 outside mode 0.
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,	float velocityY){
		boolean bConsume = true;
		if(!VeldetroApplication.getInstance().isbScrollEventMove() && !bDisplayProgressDialog && !bShowTipsView && !bShowTipsElaborateView){
			if(VeldetroApplication.getInstance().getiStudyType() == 0 && VeldetroApplication.getInstance().getiStudyMode() != 0)		// 学习过的单词中只有普通模式有翻页功能，其它几种模式都是无翻页功能
				return false;
			int iMoveX = (int) Math.abs(e1.getX()-e2.getX());
			int iMoveY = (int) Math.abs(e1.getY()-e2.getY());
			// A move of 50 px or more counts; when both axes reach 50 the larger wins, e.g. dx 120
			// and dy 60 is horizontal. Left sends 0x13A (314), right 0x139 (313), up 0x13C (316),
			// down 0x13B (315).
			if(iMoveX>=50 && iMoveY>=50){
				if(iMoveX >= iMoveY){//判断左右手势
					if(e1.getX() > e2.getX()){
						if((e1.getX()-e2.getX())>=50){//向左
							Message messageLogin = new Message();
							messageLogin.what = 0x13A;
							mHandler.sendMessage(messageLogin);
							bTouchMove = true;
							return true;
						}
					}else if(e1.getX() < e2.getX()){
						if((e2.getX()-e1.getX())>=50){//向右
							Message messageLogin = new Message();
							messageLogin.what = 0x139;
							mHandler.sendMessage(messageLogin);
							bTouchMove = true;
							return true;
						}
					}
				}else{ //上下手势
					if(e1.getY() > e2.getY()){
						if((e1.getY()-e2.getY())>=50){//向上
							Message messageLogin = new Message();
							messageLogin.what = 0x13C;
							mHandler.sendMessage(messageLogin);
							bTouchMove = true;
							return true;
						}
					}else if(e1.getY() < e2.getY()){
						if((e2.getY()-e1.getY())>=50){//向下
							Message messageLogin = new Message();
							messageLogin.what = 0x13B;
							mHandler.sendMessage(messageLogin);
							bTouchMove = true;
							return true;
						}
					}
				}
			}else if(iMoveX >= 50){
				// Only the horizontal distance reached 50.
				if(e1.getX() > e2.getX()){
					if((e1.getX()-e2.getX())>=50){//向左
						Message messageLogin = new Message();
						messageLogin.what = 0x13A;
						mHandler.sendMessage(messageLogin);
						bTouchMove = true;
						return true;
					}
				}else if(e1.getX() < e2.getX()){
					if((e2.getX()-e1.getX())>=50){//向右
						Message messageLogin = new Message();
						messageLogin.what = 0x139;
						mHandler.sendMessage(messageLogin);
						bTouchMove = true;
						return true;
					}
				}
			}else if(iMoveY >= 50){
				// Only the vertical distance reached 50.
				if(e1.getY() > e2.getY()){
					if((e1.getY()-e2.getY())>=50){//向上
						Message messageLogin = new Message();
						messageLogin.what = 0x13C;
						mHandler.sendMessage(messageLogin);
						bTouchMove = true;
						return true;
					}
				}else if(e1.getY() < e2.getY()){
					if((e2.getY()-e1.getY())>=50){//向下
						Message messageLogin = new Message();
						messageLogin.what = 0x13B;
						mHandler.sendMessage(messageLogin);
						bTouchMove = true;
						return true;
					}
				}
			}
		}else{
			bConsume = false;
		}
		return bConsume;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
	
	// Children see the event first; ACTION_DOWN then clears the scroll flag so a child can set it
	// later in the gesture to block paging, and the detector's result is returned. An exception
	// returns true.
	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		try{
			super.dispatchTouchEvent(paramMotionEvent);
			if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
				VeldetroApplication.getInstance().setbScrollEventMove(false);
			return this.detector.onTouchEvent(paramMotionEvent);
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
	
	// Opens the current advertisement link with ACTION_VIEW; nothing happens when it has no link.
	public void openBrowser(View view){
		AdOrWisdomRecord adOrWisdomRecord = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(false, "");
		if(adOrWisdomRecord != null){
			if(!TextUtils.isEmpty(adOrWisdomRecord.getStrLinkUrl())){
				try{
					Uri uri = Uri.parse(adOrWisdomRecord.getStrLinkUrl());
					Intent it = new Intent(Intent.ACTION_VIEW, uri );
					startActivity(it);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
    // 屏幕关闭时执行返回
	private class	MyBroadcastReciver  extends BroadcastReceiver {   
        /**
         * On screen off, leaves as the back key does.
         */
        @Override   
        public void onReceive(Context context, Intent intent) { 
            if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){ 
                String strAction = intent.getStringExtra("action"); 
                System.out.println("action==>" + strAction);
                keyBack();
            }
        }   
    }
    
    // 申请保持屏幕长亮
 	public void wakeLovklAcquire(){ 
 		// Keeps the screen on and dims it to 0.01, saving the previous brightness; runs once until
 		// released.
 		if(!bAcquireWakeLock){ 
 			try{
 				WindowManager.LayoutParams params = getWindow().getAttributes(); 
 	            params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; 
 	            fScreenBrightness = params.screenBrightness;
 	            params.screenBrightness = (float) 0.01;
 	            getWindow().setAttributes(params); 
 	            bAcquireWakeLock = true;
 			}catch(Exception e){
 				e.printStackTrace();
 			}
 		} 
 	}
 	 	
 	// 恢复申请之前的屏幕亮度
 	public void wakeLockRelease(){ 
 		// Restores the saved brightness; the keep-screen-on flag stays set.
 		if(bAcquireWakeLock){ 
 			try{
 				WindowManager.LayoutParams params = getWindow().getAttributes(); 
 	            params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
 	            params.screenBrightness = fScreenBrightness;
 	            getWindow().setAttributes(params); 
 	            bAcquireWakeLock = false;
 			}catch(Exception e){
 				e.printStackTrace();
 			}
 		}
 	}
    
    @Override  
    public void onConfigurationChanged(Configuration newConfig) {  //生命周期方法onConfigurationChanged
        super.onConfigurationChanged(newConfig);  
    } 
    
    // Reports the start to the performance monitor after the base call; onStop reports the stop
    // before its base call.
    @Override
    protected void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}}
