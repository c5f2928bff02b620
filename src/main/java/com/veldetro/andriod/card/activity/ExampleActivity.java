/*
 * Runs the word-study screen: it shows one page at a time for the record ExamPatternManager marks
 * current, reacts to answers, flings, keys, audio and speech-recognition events, and moves on to
 * the next question, a wiki page, a loading or advert placeholder, or the finish flow. Nearly all
 * control passes through one Handler whose integer codes come from page views, play managers,
 * worker threads and this class, and Runnables built in onCreate are posted on it to order UI
 * steps. produceNextExamplePage swaps the views and starts prefetch, recognition and auto-play.
 * State is shared through the VeldetroApplication and ExamPatternManager singletons and the
 * "MyPrefsFile" preferences.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.voice.RecognitionListener;
import com.veldetro.andriod.card.voice.RecognizerTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.Date;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.media.PlaylistEntry;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.umeng.analytics.MobclickAgent;
import java.util.Iterator;
import android.text.TextUtils;
import android.view.KeyEvent;
import com.veldetro.andriod.card.media.Playlist;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import com.veldetro.andriod.card.media.PlayerEngine;
import com.veldetro.andriod.card.manage.ErrorVideoPlayManager;
import com.veldetro.andriod.card.manage.RightVideoPlayManager;
import com.veldetro.andriod.card.manage.ZhanVideoPlayManager;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import java.text.SimpleDateFormat;
import android.view.WindowManager;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.util.thread.GetAdinformationThread;
import com.veldetro.andriod.card.wxapi.WXEntryActivity;
import com.veldetro.andriod.card.manage.ExampleViewManager;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.View.TipsPatternView;
import com.veldetro.andriod.card.manage.TipsViewManager;
import android.content.BroadcastReceiver;
import android.util.Log;

/**
 * Implements RecognitionListener so each RecognizerTask started for a type-10 question reports
 * partial results, final results and errors back here. It also implements OnGestureListener so
 * that flings caught by detector become the navigation messages 313 to 316.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale", "NewApi" })
@NBSInstrumented
public class ExampleActivity extends Activity implements
		RecognitionListener, GestureDetector.OnGestureListener {
	
	
	// Created in onCreate and registered with ExamPatternManager, VideoPlayManager, the
	// application's download notifiers and every page view, so all of them report back through
	// this one queue. Because it is static, every holder uses the Handler of the most recently
	// created instance.
	private static Handler mHandler = null;
	
	private Button buttonNotTips;
	
	// Set while a new-user arrow tip is on screen. displayNewUserTips sets bShowTipsView only for
	// tip 702 and bShowArrowTipsView for the other listed tips. mHiddenNewUserTipsRunnable clears
	// both, and produceNextExamplePage hides any such tip before it builds a new page.
	private boolean bShowTipsView = false;
	// True while the detailed tip overlay is up. displayNewUserTipsElaborate refuses to stack a
	// second one, and keyBack closes it instead of leaving the screen.
	private boolean bShowTipsElaborateView = false;
	// Marks that the detailed tip on screen is the warning shown after three zhan actions in a
	// row. Closing it through keyBack or message 215 therefore still carries out the deferred
	// doZhan on problemRecordZhanBackUp.
	private boolean bShowZhanTooManyTipsView = false;
	private boolean bShowArrowTipsView = false;
	// True while the product detail panel opened by message 261 is visible. keyBack closes the
	// panel first, and onFling ignores gestures in the meantime.
	@SuppressWarnings("unused")
	private boolean bDisplayCommodityBookDetailLayout = false;
	
	// Both are posted through runOnUiThread. They only act when their flag is still set and the
	// container is visible, so running one twice does no harm.
	private Runnable mHiddenNewUserTipsRunnable;
	private Runnable mHiddenNewUserElaborateTipsRunnable;
	
	// Product detail panel filled by message 261 from the selected AdOrWisdomRecord; the two
	// purchase buttons open that record's link.
	private RelativeLayout commodityBookDetailLayout;
	private Button zhanjiashuwuBookDetailClickToPurchase;
	private Button examplePatternAccelerometerRotation;
	private ScrollView commodityBookDetailScrollView;
	
	// Holds the advert placeholder page when bCurWisdomIsAd is true; otherwise
	// examplePatternLoadingLayout holds the non-advert placeholder. produceNextExamplePage makes
	// only one of the two visible at a time.
	private  RelativeLayout examplePatternAdLayout;
	
	private View layoutExampleYesOrNo = null;//暂无层
	private View layoutExamplePattern4 = null;//单词层
	private View layoutExamplePattern7 = null;//短语层
	private View layoutExamplePattern2 = null;//旧的三个按钮层层
	// Layout caches filled by getInflateView2. The two wiki layouts (one per wiki container) and
	// the loading, auto-play wiki and combo layouts are inflated once and handed back on later
	// calls. layoutExampleAd is overwritten on every advert inflation.
	private View layoutExampleWiki = null;
	private View layoutExampleWikiPre = null;
	private View layoutExampleLoading = null;
	private View layoutExampleAutoPlayWiki = null;
	private View layoutExampleCombo = null;//连对层
	private View layoutExampleAd = null;//广告层
	// Chosen each time a placeholder is built, and true when it went into examplePatternAdLayout.
	// mHideLoadingAdAnmiFinishRunnable uses it to detach the view from the right parent. The
	// problem-finish runnables use it to keep an advert on screen for its minimum display time.
	private boolean bCurWisdomIsAd = false;

	// Animation
	private Animation anmiLeftIn;
	// Loaded once in onCreate and shared by every page view. Real question and wiki pages get the
	// "Tips" variants of the top and bottom animations; placeholders get the plain ones.
	private Animation anmiRightIn;
	private Animation anmiLeftOut;
	private Animation anmiRightOut;
	private Animation anmiLeftOutAndRightIn;
	private Animation anmiRightOutAndLeftIn;
	private Animation anmiTopOut;
	private Animation anmiTopOutTips;
	private Animation anmiTopIn;
	private Animation anmiTopInTips;
	private Animation anmiBottomIn;
	private Animation anmiBottomInTips;
	private Animation anmiBottomOut;
	private Animation anmiBottomOutTips;
	private Animation anmiEnlarge;
	private Animation anmiReduce;
	// Combines the reduce and enlarge animations so they run as one set; it is built in onCreate.
	private AnimationSet anmiSet;
	private Animation anmiExit;
	private Animation anmiEnter;
	private Animation anmiEnter2;
	private Animation anmiTopOutHalf;
	private Animation anmiEnterExit;

	// Built with this activity as listener. dispatchTouchEvent feeds it every event, and each real
	// page and combo view receives it through setGestureDetector, so a fling anywhere on a page
	// reaches onFling.
	private GestureDetector detector;

	// Small container and progress bar used as the lightweight loading indicator after the first
	// full-screen placeholder has been dismissed once (see bDisplayWholeLoadingFinish).
	public RelativeLayout examplePatternTipsLayout;
	public Button examplePatternTextViewStatus4;
	public TextView exampleTopTextView2;
	public TextView exampleTopTextView4;

	public LinearLayout exampleTopTextView1;

	public RelativeLayout examplePatternNewUserTipsLayout; // 关于NewUserTips的UI容器
	public RelativeLayout examplePatternNewUserTipsElaborateLayout; //翻转输入版
	public RelativeLayout examplePatternWikiLayout;
	public RelativeLayout examplePatternWikiLayout2;
	public RelativeLayout examplePatternWordMeanLayout;
	public RelativeLayout examplePatternComboLayout; 
	public LinearLayout examplePatternTopRelativeLayout;
	public LinearLayout examplePatternWordMeanLinearLayout;
	public LinearLayout examplePatternRelativeLayout1;
	public LinearLayout examplePatternRelativeLayout2;
	public TextView examplePatternTipsLayoutTextView;
	public ProgressBar examplePatternTipsLoadingProgress;
	public LinearLayout examplePatternLayout;

	// The current placeholder page (loading, advert or auto-play teaching) while
	// bDisplayProgressDialog is true. Progress messages 319 and 326 update it, and
	// mHideLoadingAdAnmiFinishRunnable detaches it once the real page is in place.
	public ExamplePatternView examplePattern1AdLoadingViewCur; // 用于当前广告
	// The current question page, kept in examplePatternLayout. It is replaced whenever
	// produceNextExamplePage builds a non-wiki page.
	public ExamplePatternView examplePattern1ViewCur; //用于当前exmaple;
	// Second wiki slot, living in examplePatternWikiLayout2. It is used when
	// mbDisplyPreExampleUseExamplePatternWikiLayout2 selects the second container for a
	// previous-word wiki.
	public ExamplePatternView examplePattern1WikiViewCurPre;//用于上一道wiki
	// Combo banner built by displayContinueCombo and removed about a second after each page by
	// mHideComboRunnable.
	public ExamplePatternView examplePattern1ComboViewCur; //用于当前combo;
	// Main wiki slot in examplePatternWikiLayout. It holds either the current word's wiki or a
	// previous word's wiki while the first container is in use.
	public ExamplePatternView examplePattern1WikiViewCur;//用于当前wiki
	

	// Mirrors the bPreExample argument of the last produceNextExamplePage call. While it is true,
	// audio and word-meaning messages are checked against ExamPatternManager's previous record
	// instead of the current one.
	public boolean mbDiaplyPreExample = false;
	// True when the next page is entered going forward, and false when stepping back toward newer
	// pages through earlier wiki pages (displayNextExample(true) clears it). It decides which
	// views slide out, which enter animations run, and whether a new wiki page gets accelerated
	// loading.
	public boolean mbPreExampleAdd = true;//false 用时间时这个值有用
	// Remembers that the current word's wiki was on screen when the user started browsing back. On
	// returning past the newest previous entry, displayNextExample shows that wiki again instead
	// of sending 204.
	public boolean mbDisplayCurExampleWiki = false;
	// Flipped each time a previous-word wiki page is produced, so the two wiki containers
	// alternate. The outgoing page stays in one container while the incoming page animates in the
	// other.
	@SuppressWarnings("unused")
	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
	
	private TextView wordMeanTextView = null;
	private	ImageView examplePatternBookDetailImageView;
	private	ImageView examplePatternBookDetailImageView2;
	private	RelativeLayout examplePatternLoadingLayout;
	
	private RelativeLayout examplePatternAccelerometerRotationRelativeLayout;
	
	private RelativeLayout examplePatternLeftLightLayout;
	private RelativeLayout examplePatternRightLightLayout;

	// Defaults used until onCreate reads the display metrics. These values size popups,
	// placeholders and pages.
	private int iScreenHeight = 480;
	private int iScreenWidth = 800;

	// Loaded from "is_zhan_tips" and true while that key is 0. While it is true, a zhan request
	// opens the confirmation popup instead of acting at once.
	private boolean bZhanTips = false;

	// Time of creation or of the last answer, in milliseconds; produceNextExamplePage computes an
	// elapsed value from it.
	private double dwNowTime1;

	// 与语音识别相关的

	public String strVoiceTTSResult = "";
	// Latest volume from onPartialResults, copied to the question view on the handler thread by
	// mRefreshVoiceTTSVolumeRunnable.
	public double dbVoiceTTSVolume = 0.0;
	public String strPerformanceText = "";

	/** 识别是否正在进行中 **/
	public boolean listening = false;

	/** 用于计时 **/
	public Date start_date;

	// Recognizer for the current type-10 question. A new one is created for each topic that has a
	// voice pack, and it is stopped on zhan, on audio requests, in onStop, in daka and in keyBack.
	public RecognizerTask rec;
	
	// Seconds from start_date to the latest non-empty partial hypothesis. onResults divides the
	// total recognition time by it to report a real-time factor.
	public float speech_dur;

	/** 语音识别线程 **/
	public Thread rec_thread;

	// Auto-play intro-sound state, loaded from "is_play_auto_play_music1". The value 0 means the
	// intro has not yet been played: bSelectPlaySound starts true, bAutoPlaySound2PlayFinish
	// starts false, and the intro must finish before playback. Message 382 marks it finished and
	// starts auto-play, 383 and 384 flip the pair, and 381 persists the key and clears
	// bNeedPlayAutoPlayMusic1.
	private boolean bSelectPlaySound = false;
	private boolean bAutoPlaySound2PlayFinish = false;
	private boolean bNeedPlayAutoPlayMusic1 = true;

	// While true, auto-play navigation, previous-word taps and dismissal of the teaching
	// placeholder are all blocked, and produceNextExamplePage keeps the auto-play teaching
	// placeholder. beginPlayFromPos clears it.
	private boolean bDisplayAutoPlayBackTips = false;

	// 用于自动Teach时，两段音乐播放完成时，开始播放音乐
	
	private boolean bAutoPlayTeachFinish = false;
	
	private boolean bSensorBegin = false;
	// True while a placeholder covers the screen. It starts true, produceNextExamplePage sets it
	// whenever it builds a placeholder, and mHideLoadingAdRunnable clears it. Most handler cases
	// drop answer, audio and navigation requests while it is set.
	private boolean bDisplayProgressDialog = true;
	// Set when the rotation button is tapped. When the hide runnable finds it set, it clears it
	// and posts itself again 6 seconds later, so the button stays up a while after a tap.
	private boolean bClickAccelerometerButtonDialog = false;// 用于点击重力UI显示
	// False until the first placeholder has been hidden once. After that, produceNextExamplePage
	// only shows examplePatternTipsLayout with its progress bar instead of a full-screen
	// placeholder, and mHideLoadingAdRunnable also hides that small layout.
	private boolean bDisplayWholeLoadingFinish = false;

	// User progress from the server or the application object. When it is missing or unsuccessful,
	// page production runs mRunnable or mRunnableOnGetExample again to fetch the counters.
	private UserExampleRecord mUserExampleRecord = null;

	// Refresh-and-load runnable built in onCreate. Page production, login refresh, the reset
	// dialogs and the offline review path all re-run it.
	private Runnable mRunnable;
	
	private Runnable mProduceDeafultLayoutRunnable;
	private Runnable mRunnableOnGetExample;
	
	private Runnable mUpdateUserInfoRunnable;
	private Runnable mUpdateUserInfoRunnableInPortrait;
	
	private Runnable mShowNextExampleRunnable;
	
	private Runnable mPlayFirstAutoplatMusicExampleRunnable;
	
	private Runnable mStopVoiceTTSControlRunnable;

	
	private Runnable mGetOneGroupProblemFinishRunnable;
	
	private Runnable mDoPlaySentenceRunnable;
	private Runnable mDoRightRunnable;
	private Runnable mDoErrorRunnable;
	private Runnable mWaitWisdomDisplayRunnable;
	
	private Runnable mHideLoadingLeftRightLightAnmiFinishRunnable;
	private Runnable mHideLoadingAdRunnable;
	private Runnable mHideLoadingAdAnmiFinishRunnable;
	
	private Runnable mRefreshRecRunnable;
	private Runnable mRefreshVoiceTTSRunnable;
	private Runnable mRefreshVoiceTTSVolumeRunnable;
	private Runnable mHideAcceleRometerButtonRunnable;
	private Runnable mDisplayAcceleRometerButtonRunnable;
	
	private Runnable mRefreshWikiLayoutRunnable;
	
	private Runnable mRefreshLoginRunnable;
	private Runnable mStopAutoPlayRunnable;
	private Runnable mHideComboRunnable;
	private Runnable mGetOneGroupProblemFinishInThreadRunnable;
	
	// Results of background group loading. Message 378 stores a whole list here and 302 a single
	// record, and the two problem-finish runnables append playlist entries from them when
	// auto-play has a playlist.
	private ArrayList<OneProblemInfoRecord> oneProblemInfoRecordNewList = null;
	private OneProblemInfoRecord oneProblemInfoRecordNew;
	
	private PopupWindow m_popupZhanSelectWindow;
	
	// Record waiting on the zhan confirmation popup or the three-zhan warning. The popup's zhan
	// button and message 215 call doZhan with it.
	private OneProblemInfoRecord problemRecordZhanBackUp = null;
	
	// State of the "don't remind me" toggle in the zhan popup, reset to true each time the popup
	// is shown. If it is still true on confirm or cancel, "is_zhan_tips" is written as 1 and
	// bZhanTips is cleared.
	private boolean bZhanNotTips = true;
	// True while "is_error_tips" and "is_eye_tips" are 0. Message 204 writes 1 to the matching key
	// after the first qualifying answer and clears the flag, so each write happens once.
	private boolean bErrorTips = false;
	private boolean bEyeTips = false;

	// Timer value carried from the application into ExamPatternManager.setiDoExampleTimer when an
	// answer is recorded.
	private int iGetTimerCount = 0;
	// Whether the page now on screen is a wiki page; produceNextExamplePage sets it near the end.
	// Answer handlers refuse input while it is true, because the wiki must be left first (204).
	private boolean bPreExampleIsWiki = false;
	// False while a newly entered wiki page still has content to build. The end of any enter
	// animation then runs mRefreshWikiLayoutRunnable once, which sets it true, so the heavy
	// building waits until the slide-in finishes.
	private boolean bRefreshWifiFinish = false;
	// Topic for which recognition was last started. produceNextExamplePage starts recognition and
	// automatic word audio only when the new page's topic differs from it.
	private int iPreExampleTopicId = -1;
	// Captured in onCreate from isScreenUnLocked. When true, the first page is produced straight
	// away, and the first word or sentence audio request afterwards is swallowed and clears the
	// flag, so unlocking the screen does not by itself start audio.
	private boolean bUnLockScreenProduce = false;
	private ArrayList<ExampleRecord> downloadExampleRecordList = new ArrayList<ExampleRecord>();

	// Record whose detail panel was opened by message 261; both purchase buttons read its link and
	// loading ID.
	private AdOrWisdomRecord adOrWisdomRecordSelect = null;
	private LoginResultJsonRecord loginResultJsonRecord = null;
	// Set the first time daka runs. It keeps daka from running twice and stops word and sentence
	// audio requests afterwards.
	private boolean bShowDaka = false;
	private boolean bTouchMove = false;
	// Screen-dim state. wakeLovklAcquire saves the window brightness here before dimming and sets
	// the flag; wakeLockRelease restores the saved value and clears it. The field starts at -1.
	private boolean bAcquireWakeLock = false;
	private float fScreenBrightness = -1.0F;

	/**
	 * 判断手机设备是否处于锁屏界面
	 * 
	 * @param context
	 */
	public boolean isScreenUnLocked(Context context) {
		// Returns the keyguard's restricted-input state, so the result is true while the lock
		// screen is showing.
		KeyguardManager mKeyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return mKeyguardManager.inKeyguardRestrictedInputMode();
		
	}
	
	@SuppressLint(value = {"HandlerLeak", "HandlerLeak", "HandlerLeak" })
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters in this method. The Runnables and the Handler must exist before
		// ExamPatternManager receives the handler and before the first produceNextExamplePage call
		// near the end, because those paths post to mHandler.
		super.onCreate(savedInstanceState);
		try{
			// Registers the analytics agent's error reporting; an exception here is only logged,
			// so creation continues.
			MobclickAgent.onError(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		detector = new GestureDetector(this);
		dwNowTime1=System.currentTimeMillis();
		// Tells the application that study is in progress; keyBack and daka reset it on the way
		// out.
		VeldetroApplication.getInstance().setbStudyOrReviewing(true);
		// Read before any page is built so that the unlock cases in onCreate and the audio cases
		// see the lock state at creation.
		bUnLockScreenProduce=isScreenUnLocked(this);
		this.getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		// If inflation fails with OutOfMemoryError the activity finishes, but the rest of onCreate
		// still runs, and its findViewById lookups may then return null.
		try{
			setContentView(R.layout.activity_example);
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
			finish();
		}
		examplePatternAccelerometerRotationRelativeLayout=(RelativeLayout)findViewById(R.id.ExamplePatternAccelerometerRotationRelativeLayout);
		if(examplePatternAccelerometerRotationRelativeLayout!=null){
			examplePatternAccelerometerRotationRelativeLayout.setVisibility(View.GONE);
		}
		examplePatternAccelerometerRotation=(Button)findViewById(R.id.ExamplePatternAccelerometerRotation);
		if(examplePatternAccelerometerRotation!=null){
			examplePatternAccelerometerRotation.setVisibility(View.GONE);
			// Toggles "setting_accelerometer_rotation" between 0 and 1, records that the user has
			// chosen once, then applies the orientation matching the old value. A stored 0 becomes
			// 1 and the screen goes portrait; a stored 1 becomes 0 and it goes landscape. Tips
			// stay on only in landscape with "need_tips" equal to 1, and setbSelectChangeOrient
			// makes the rebuilt activity refresh the page at once.
			examplePatternAccelerometerRotation.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					// Repeated taps are ignored until the hide runnable clears the flag.
					if(!bClickAccelerometerButtonDialog){
						bClickAccelerometerButtonDialog=true;
						if(examplePatternAccelerometerRotation!=null){
							examplePatternAccelerometerRotation.setVisibility(View.GONE);
						}
						SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
						int iAccelerometerRotateState = settings.getInt("setting_accelerometer_rotation", 0);  
						Editor edit1 = settings.edit();
						if(iAccelerometerRotateState==0){
							edit1.putInt("setting_accelerometer_rotation", 1);//感重力旋转配置
						}else{
							edit1.putInt("setting_accelerometer_rotation", 0);//感重力旋转配置
						}
						edit1.putInt("setting_accelerometer_rotation_first_select", 1);//选择后，不在弹出内容
						edit1.commit();
						if(iAccelerometerRotateState==1){
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							VeldetroApplication.getInstance().setExampleOrient(Configuration.ORIENTATION_LANDSCAPE);
						}else{
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							VeldetroApplication.getInstance().setExampleOrient(Configuration.ORIENTATION_PORTRAIT);
						}
						if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
							VeldetroApplication.getInstance().bNeedDisplayTips=false;
						}else{
							settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							int iDisplayTips = settings.getInt("need_tips", 0);  
							if(iDisplayTips==1){
								VeldetroApplication.getInstance().bNeedDisplayTips=true;
							}else{
								VeldetroApplication.getInstance().bNeedDisplayTips=false;
							}
						}
						VeldetroApplication.getInstance().setbSelectChangeOrient(true);//切换方向时，立即重新刷新一题
						produceNextExamplePage(false,false,false,false);//切换方向时，立即重新刷新一题
					}
				}
			});
		}
		// Waits while a placeholder is up by posting itself again every 2 seconds. Then it slides
		// the rotation layout in with a top padding of a quarter of the screen height in portrait
		// or two thirds in landscape: 800 px high gives 200 or 533. If the user has already chosen
		// once, the layout is hidden 4 seconds later.
		mDisplayAcceleRometerButtonRunnable=new Runnable(){
			public void run() {
				if(!bDisplayProgressDialog){
					if(examplePatternAccelerometerRotationRelativeLayout!=null){
						if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
							examplePatternAccelerometerRotationRelativeLayout.setPadding(10, iScreenHeight/4,0, 0);
						}else{
							examplePatternAccelerometerRotationRelativeLayout.setPadding(10, iScreenHeight*2/3,0, 0);
						}
						examplePatternAccelerometerRotationRelativeLayout.setVisibility(View.VISIBLE);
						examplePatternAccelerometerRotationRelativeLayout.startAnimation(anmiLeftIn);
						SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
						int iFirstSelectAccelerometerRotateState = settings.getInt("setting_accelerometer_rotation_first_select", 0);  
						if(iFirstSelectAccelerometerRotateState!=0){
							mHandler.postDelayed(mHideAcceleRometerButtonRunnable, 4000);
						}
					}
				}else{
					mHandler.postDelayed(mDisplayAcceleRometerButtonRunnable, 2000);
				}
			}
		};
		// A recent tap earns another 6 seconds; otherwise the rotation layout is hidden.
		mHideAcceleRometerButtonRunnable=new Runnable(){
			public void run() {
				if(bClickAccelerometerButtonDialog){
					bClickAccelerometerButtonDialog=false;
					mHandler.postDelayed(mHideAcceleRometerButtonRunnable, 6000);
				}else if(examplePatternAccelerometerRotationRelativeLayout!=null){
					examplePatternAccelerometerRotationRelativeLayout.setVisibility(View.GONE);
				}
			}
		};
		// Records a correct answer. A non-null result goes through handlePostResultInfo as a local
		// result, which refreshes the counters and produces the next page. The rotation button is
		// then hidden after 2 seconds unless it was just tapped.
		mDoRightRunnable=new Runnable(){
			public void run() {
				double dwNowTime = System.currentTimeMillis();
				ExamplePostResultJsonRecord ExamplePostResultJsonRecord=ExamPatternManager.getInstance().doRight();
				if(ExamplePostResultJsonRecord!=null){
					handlePostResultInfo(ExamplePostResultJsonRecord,false);
				}
				if(!bClickAccelerometerButtonDialog){
					mHandler.postDelayed(mHideAcceleRometerButtonRunnable, 2000);
				}
			}
		};
		// Removes the combo banner in study type 0. It is posted one second after each page so the
		// banner shows only briefly.
		mHideComboRunnable=new Runnable(){
			public void run() {
				if(VeldetroApplication.getInstance().getiStudyType()==0){
					if(examplePattern1ComboViewCur!=null){
						examplePatternComboLayout.removeView(examplePattern1ComboViewCur);
						examplePattern1ComboViewCur=null;
					}
				}
			}
		};
		// Clears both tip flags, and empties and hides the tip container only when it is visible.
		mHiddenNewUserTipsRunnable=new Runnable(){
			public void run() {
				if(bShowArrowTipsView||bShowTipsView){
					bShowArrowTipsView=false;
					bShowTipsView=false;
					if(examplePatternNewUserTipsLayout!=null&&examplePatternNewUserTipsLayout.getVisibility()==View.VISIBLE){
						examplePatternNewUserTipsLayout.removeAllViews();
						examplePatternNewUserTipsLayout.setVisibility(View.GONE);
					}
				}
			}
		};
		mHiddenNewUserElaborateTipsRunnable=new Runnable(){
			public void run() {
				if(bShowTipsElaborateView){
					bShowTipsElaborateView=false;
					if(examplePatternNewUserTipsElaborateLayout!=null&&examplePatternNewUserTipsElaborateLayout.getVisibility()==View.VISIBLE){
						examplePatternNewUserTipsElaborateLayout.removeAllViews();
						examplePatternNewUserTipsElaborateLayout.setVisibility(View.GONE);
					}
				}
			}
		};
		// Sends 318 (stop auto-play) through the queue instead of calling it directly, so it runs
		// after the messages already waiting.
		mStopAutoPlayRunnable=new Runnable(){
			public void run() {
				Message messageLogin = new Message();
				messageLogin.what = 318;  		 		
				mHandler.sendMessage(messageLogin);
			}
		};
		// Clears the new-word marker so the record is treated as a normal word from now on. For
		// do-example records it then shows the word's wiki after the error sound.
		mDoErrorRunnable=new Runnable(){
			public void run() {
				OneProblemInfoRecord problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
				if(problemRecord!=null){
					if(problemRecord.getIs_new_word_topic()>0){
						problemRecord.setIs_new_word_topic(0);
					}
					if(problemRecord.is_do_example){
						DisplayWiKiPage();
					}
				}
			}
		};
		// Finishes a placeholder: fills its progress to 100 and produces the real page. In
		// auto-play mode it does nothing while there is neither a playlist nor the auto-play
		// state, which leaves the placeholder up.
		mWaitWisdomDisplayRunnable=new Runnable(){
			public void run() {
				if(VeldetroApplication.getInstance().isbAutoPlayMode()){
					if(VeldetroApplication.getInstance().fetchPlaylist()==null&&!VeldetroApplication.getInstance().isbCanAutoPlayStates()){
						
					}else{
						if(examplePattern1AdLoadingViewCur!=null){
							examplePattern1AdLoadingViewCur.setProgress(100);
						}else if(examplePatternTipsLoadingProgress!=null){
							examplePatternTipsLoadingProgress.setProgress(100);
						}
						try{
							produceNextExamplePage(false,false,false,false);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}else{
					if(examplePattern1AdLoadingViewCur!=null){
						examplePattern1AdLoadingViewCur.setProgress(100);
					}else if(examplePatternTipsLoadingProgress!=null){
						examplePatternTipsLoadingProgress.setProgress(100);
					}
					try{
						produceNextExamplePage(false,false,false,false);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		};
		// Slides out whichever placeholder container is visible and posts the finish runnable 50
		// ms later to hide and detach it. The small tips layout is hidden only from the second
		// call on, because bDisplayWholeLoadingFinish is set true at the end of the first.
		mHideLoadingAdRunnable=new Runnable(){
			public void run() {
				try{
					bDisplayProgressDialog=false;
					if(examplePatternLoadingLayout.getVisibility()==View.VISIBLE){
						examplePatternLoadingLayout.startAnimation(anmiLeftOut);
						mHandler.postDelayed(mHideLoadingAdAnmiFinishRunnable, 50);
					}
					if(examplePatternAdLayout.getVisibility()==View.VISIBLE){
						examplePatternAdLayout.startAnimation(anmiLeftOut);
						mHandler.postDelayed(mHideLoadingAdAnmiFinishRunnable, 50);
					}
					if(bDisplayWholeLoadingFinish){
						if(examplePatternTipsLayout.getVisibility()==View.VISIBLE){
							examplePatternTipsLayout.startAnimation(anmiBottomOut);
							examplePatternTipsLayout.setVisibility(View.GONE);
						}
					}
					bDisplayWholeLoadingFinish=true;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		// Detaches the placeholder from the container chosen by bCurWisdomIsAd, then resets the
		// flag so the next placeholder decides afresh.
		mHideLoadingAdAnmiFinishRunnable=new Runnable(){
			public void run() {
				try{
					if(examplePatternLoadingLayout.getVisibility()==View.VISIBLE){
						examplePatternLoadingLayout.setVisibility(View.GONE);
					}
					if(examplePatternAdLayout.getVisibility()==View.VISIBLE){
						examplePatternAdLayout.setVisibility(View.GONE);
					}
					if(bCurWisdomIsAd){
						if(examplePattern1AdLoadingViewCur!=null){
							examplePatternAdLayout.removeView(examplePattern1AdLoadingViewCur);
							examplePattern1AdLoadingViewCur=null;
						}
					}else{
						if(examplePattern1AdLoadingViewCur!=null){
							examplePatternLoadingLayout.removeView(examplePattern1AdLoadingViewCur);
							examplePattern1AdLoadingViewCur=null;
						}
					}
					bCurWisdomIsAd=false;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		// Hides both edge-light layouts; it is posted 700 ms after one of them flashes.
		mHideLoadingLeftRightLightAnmiFinishRunnable=new Runnable(){
			public void run() {
				try{
					if(examplePatternRightLightLayout.getVisibility()==View.VISIBLE){
						examplePatternRightLightLayout.setVisibility(View.GONE);
					}
					if(examplePatternLeftLightLayout.getVisibility()==View.VISIBLE){
						examplePatternLeftLightLayout.setVisibility(View.GONE);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		// Refreshes counters and loads the first group. Under the local offline strategy in review
		// (study type 1) it reads today's reviewable and due counts from the database. With both
		// above zero it updates the counters and starts a group task; otherwise it offers to reset
		// the whole book when no earlier days are due, or to redo today, resume earlier days or
		// quit. The local study mode uses the cached user record instead.
		mRunnable=new Runnable(){
			public void run() {
				try{
					if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()){
						int iStudyType=VeldetroApplication.getInstance().getiStudyType();
						if(iStudyType==1){
							mUserExampleRecord=VeldetroApplication.getInstance().getUserExampleRecord();
							int iBookSelectId=VeldetroApplication.getInstance().getiBookSelectId();
							if(iBookSelectId>=0){
								if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null){
									int iTodayCanReviewCount=VeldetroApplication.getInstance().getTopicProblemDBManager().getITodayCanReviewCount(iBookSelectId);
									int iTodayNeedReviewCount=VeldetroApplication.getInstance().getTopicProblemDBManager().getITodayNeedReviewCount(iBookSelectId);
									int iAllNeedReviewWordCount=iTodayCanReviewCount;
									// Both counts must be positive. For example, 12 reviewable but
									// 0 due today falls through to the dialogs.
									if(iAllNeedReviewWordCount>0&&iTodayNeedReviewCount>0){
										if(!DoOneExampleFinishrefreshTopInfomation(iTodayNeedReviewCount,0, true)){
											VeldetroApplication.getInstance().setbReviedTodayWord(true);
											// A false return from the counter refresh means the
											// session is not finished, so a group is fetched
											// through the background task and the counters are
											// redrawn for the current orientation.
											getOneGroupExampleRecord(true, true);
											int orient = VeldetroApplication.getInstance().getExampleOrient();
											if (orient == Configuration.ORIENTATION_PORTRAIT){
												updateUserExampleInfo(false);
											} else {
												updateUserExampleInfo(true);
											}
										}
									}else{
										int getIPreDaysNeedReviewCount=VeldetroApplication.getInstance().getTopicProblemDBManager().getIPreDaysNeedReviewCount(iBookSelectId);
										if(getIPreDaysNeedReviewCount==0){
											try{
												Dialog dialog = new AlertDialog.Builder(ExampleActivity.this)
												.setTitle(R.string.attention)
												.setMessage(VeldetroApplication.getInstance().getStrSexName()+"，所有已学单词貌似已经完成，确认打回再来一遍？")
												.setPositiveButton(R.string.ok,
														new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														int iBookSelectId=VeldetroApplication.getInstance().getiBookSelectId();
														if(iBookSelectId>=0){
															if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null){
																VeldetroApplication.getInstance().getTopicProblemDBManager().clearReviewWordZijianSate(iBookSelectId);
																// Runs this runnable again after the reset so the
																// counts are read afresh.
																runOnUiThread(mRunnable);
															}
														}
													}
												})
												.setNegativeButton(R.string.cancel,
														new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														keyBack();
													}
												}).create();
												if (dialog != null) {
													dialog.show();
												}
											}catch(Exception e){
												e.printStackTrace();
												ConstantsUtil.popupToastByText(ExampleActivity.this,VeldetroApplication.getInstance().getStrSexName()+"，所有已学单词貌似已经完成.");
											}
										}else{
											try{
												Dialog dialog = new AlertDialog.Builder(ExampleActivity.this)
												.setTitle(R.string.attention)
												.setMessage(VeldetroApplication.getInstance().getStrSexName()+"，今日已学单词貌似已经完成,请选择继续")
												.setPositiveButton(R.string.ok_redo_today,
														new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														int iBookSelectId=VeldetroApplication.getInstance().getiBookSelectId();
														if(iBookSelectId>=0){
															if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null){
																VeldetroApplication.getInstance().getTopicProblemDBManager().clearReviewTodayWordZijianSate(iBookSelectId);
																runOnUiThread(mRunnable);
															}
														}
													}
												})
												.setNegativeButton(R.string.ok_resume_preday_word,
														new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														int iBookSelectId=VeldetroApplication.getInstance().getiBookSelectId();
														if(iBookSelectId>=0){
															int getIPreDaysNeedReviewCount=VeldetroApplication.getInstance().getTopicProblemDBManager().getIPreDaysNeedReviewCount(iBookSelectId);
															// Uses the earlier-days due count as the remaining
															// total and marks that today's words are no longer
															// the ones under review.
															if(!DoOneExampleFinishrefreshTopInfomation(getIPreDaysNeedReviewCount,0, true)){
																VeldetroApplication.getInstance().setbReviedTodayWord(false);
																getOneGroupExampleRecord(true, true);
																int orient = VeldetroApplication.getInstance().getExampleOrient();
																if (orient == Configuration.ORIENTATION_PORTRAIT){
																	updateUserExampleInfo(false);
																} else {
																	updateUserExampleInfo(true);
																}
															}
														}
													}
												})
												.setNeutralButton("[算了]",
														new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														keyBack();
													}
												}).create();
												if (dialog != null) {
													dialog.show();
												}
											}catch(Exception e){
												e.printStackTrace();
												ConstantsUtil.popupToastByText(ExampleActivity.this,VeldetroApplication.getInstance().getStrSexName()+"，所有今日已学单词貌似已经完成.");
											}
										}
									}
								}
							}
							
						}else{
							if(!refreshTopInfomationFromUserExample()){
								getOneGroupExampleRecord(true, true);
								int orient = VeldetroApplication.getInstance().getExampleOrient();
								if (orient == Configuration.ORIENTATION_PORTRAIT){
									updateUserExampleInfo(false);
								} else {
									updateUserExampleInfo(true);
								}
							}
						}
					}else{
						// Outside the local strategy this path runs only once per application
						// lifetime, guarded by the application's first-run flag.
						if(!VeldetroApplication.getInstance().isbExampleActivityFitsrtRunbleSuccess()){
							VeldetroApplication.getInstance().setbExampleActivityFitsrtRunbleSuccess(true);
							if(!refreshTopInfomationFromUserExample()){
								getOneGroupExampleRecord(true, false);
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		// Variant posted by produceNextExamplePage when a real page is produced without valid user
		// progress outside the local strategy.
		mRunnableOnGetExample=new Runnable(){
			public void run() {
				try{
				if(!refreshTopInfomationFromUserExampleInPortrait()){
					getOneGroupExampleRecord(true, false);
				}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		mProduceDeafultLayoutRunnable=new Runnable(){
			public void run() {
				try{
					produceDefaultLayout();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		// Builds the wiki page's deferred content once, guarded by the view's bProduceFinish flag.
		mRefreshWikiLayoutRunnable=new Runnable(){
			public void run() {
				try{
					if(examplePattern1WikiViewCur!=null){
						bRefreshWifiFinish=true;
						if(!examplePattern1WikiViewCur.bProduceFinish){
							examplePattern1WikiViewCur.produceView();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		
		// Polls every second until the word audio finishes, then sends 206 to play the sentence
		// for the current record. It stops polling once a wiki page is up, and does nothing after
		// daka.
		mDoPlaySentenceRunnable=new Runnable(){
			public void run() {
				if(!bShowDaka){
					if(VideoPlayManager.getInstance().iSReadFinish()){
						if(!bPreExampleIsWiki){
							OneProblemInfoRecord problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
							if(problemRecord!=null){
								Message messageLogin = new Message();
								messageLogin.what = 206;  
								messageLogin.obj =problemRecord;  	 		
								mHandler.sendMessage(messageLogin);
							}
						}
					}else{
						if(!bPreExampleIsWiki){
							mHandler.postDelayed(mDoPlaySentenceRunnable, 1000);
						}
					}
				}
			}
		};
		// Moves on after zhan or "know answer". In local offline review it checks the remaining
		// count: at zero it produces the page and runs mRunnable again, which then offers the
		// reset dialogs; otherwise it only refreshes the counter. Every other case produces the
		// next page with group fetching enabled.
		mShowNextExampleRunnable=new Runnable(){
			public void run() {
				if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()){
					int iStudyType=VeldetroApplication.getInstance().getiStudyType();
					if(iStudyType==1){
						int iLeftCount=ExamPatternManager.getInstance().getiLeftWordCount();
						if(iLeftCount==0){
							produceNextExamplePage(false,false,false,true);//需要切换至下一个场景，重新加载单词
							runOnUiThread(mRunnable);//完成，更新当前单词列表信息
							return;
						}else{
							DoOneExampleFinishrefreshTopInfomation(iLeftCount, 0,true);//完成，更新当前单词列表信息						
						}
					}
				}
				produceNextExamplePage(false,false,false,true);//需要切换至下一个场景，重新加载单词
			}
		};
		
		// Plays the auto-play intro audio; it is posted 50 ms after the teaching placeholder is
		// built.
		mPlayFirstAutoplatMusicExampleRunnable=new Runnable(){
			public void run() {
				playMusic(null,8);
			}
		};
		mRefreshLoginRunnable=new Runnable(){
			public void run() {
				refreshLoginInfo();
			}
		};
		// These three run on the Handler's thread, so the recognizer callbacks can update the
		// question view safely from there.
		mRefreshVoiceTTSRunnable=new Runnable(){
			public void run() {
				try{
					if(examplePattern1ViewCur!=null){
						examplePattern1ViewCur.voiceTTSText(strVoiceTTSResult);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		mRefreshVoiceTTSVolumeRunnable=new Runnable(){
			public void run() {
				try{
					if(examplePattern1ViewCur!=null){
						examplePattern1ViewCur.changeVoiceTTSVolumeStatus(dbVoiceTTSVolume);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		// Cancels the view's voice display and stops the recognizer, but only while listening.
		mStopVoiceTTSControlRunnable=new Runnable(){
			public void run() {
				try{
					if(listening){
						if(examplePattern1ViewCur!=null){
							examplePattern1ViewCur.cancelVoiceTTS();
						}	
						if(rec!=null){
							rec.stop();
						}
					}
				}catch(Exception e){
					try{
						e.printStackTrace();
					}catch(Exception e2){
						e2.printStackTrace();
					}
				}
			}
		};
		
		mRefreshRecRunnable=new Runnable(){
			public void run() {
				getNextWordVoiceTTSControl();

			}
		};
		// Group-load completion used by message 456. In auto-play with a playlist it appends
		// entries for the new records; with no playlist it waits until the intro sound has
		// finished. While a placeholder is up it ends the session if the local strategy has
		// nothing new or to review, asks for another group when there is no current record and
		// nothing left, or schedules the placeholder's dismissal once the current record's data is
		// ready. Without a placeholder it restarts auto-play at the current index.
		mGetOneGroupProblemFinishInThreadRunnable=new Runnable(){
			public void run() {
				if (VeldetroApplication.getInstance().isbAutoPlayMode()||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
					if(VeldetroApplication.getInstance().fetchPlaylist()!=null){
						boolean bNoInternetUse=VeldetroApplication.getInstance().isbNoInternetUse();
						if(bNoInternetUse){
							if(oneProblemInfoRecordNewList!=null&&oneProblemInfoRecordNewList.size()>0){
								// Positions start at the group size minus one. With 10 records in
								// the group, three new records with example data get positions 9,
								// 10 and 11; records without example data are skipped and use no
								// position.
								int iPos=ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()-1;
								for (OneProblemInfoRecord OneProblemInfoRecordNew : oneProblemInfoRecordNewList) {
									if(OneProblemInfoRecordNew.getExampleRecord()!=null){
										VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(VeldetroApplication.getInstance().produceOnePlayListEntry(OneProblemInfoRecordNew,iPos));
										iPos++;
									}
								}
							}
						}else{
							if(oneProblemInfoRecordNew!=null){
								PlaylistEntry playlistEntry = VeldetroApplication.getInstance().produceOnePlayListEntry(oneProblemInfoRecordNew, ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()-1);
								VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(playlistEntry);
							}
						}
					}else{
						if(!bAutoPlaySound2PlayFinish){
							return;
						}
					}
				}
				if(bDisplayProgressDialog){
					if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()&&VeldetroApplication.getInstance().getStrategyProxy1()!=null){//计算是否完成所有单词
						int iLeftWordCount=VeldetroApplication.getInstance().getStrategyProxy1().getNewStudyCount();
						int iReviewWordCount=VeldetroApplication.getInstance().getStrategyProxy1().getReviewCount();
						if(iLeftWordCount==0&&iReviewWordCount==0){
							DoOneExampleFinishrefreshTopInfomation(0, 0,true);//完成，更新当前单词列表信息
							return;
						}
					}
					OneProblemInfoRecord problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
					if(problemRecord==null){
						int iNotStudyProblemCount=ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
						// Asks for more only when neither the current group nor the prefetched
						// next group has anything unstudied, and only in study type 0 with mode 0
						// or 1 while new or review words remain.
						if(iNotStudyProblemCount<=0&&ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().size()==0){//没有预加载数据
							if(VeldetroApplication.getInstance().getiStudyType()==0&&(VeldetroApplication.getInstance().getiStudyMode()==0||VeldetroApplication.getInstance().getiStudyMode()==1)){//学习模式
								int iLeftCount=ExamPatternManager.getInstance().getiLeftWordCount();
								int iReviewCount=ExamPatternManager.getInstance().getiReviewWordCount();
								if(iLeftCount!=0||iReviewCount!=0){
									getOneGroupExampleRecord(false, true);	
								}
							}
						}
					}else if((!problemRecord.is_do_example||(problemRecord.getExampleRecord()!=null&&!problemRecord.isbDataNeedUpdate()))&&!(problemRecord.getType_hint()==10&&VeldetroApplication.getInstance().isbWaitFirstDownload())){
						
						// An advert stays until its display time has passed: with iAdLoadingTime 3
						// and a timer of 1, dismissal is posted 2000 ms later. A non-advert
						// placeholder, or an advert whose time is up, is dismissed at once, and if
						// timing had not started the wait is 2 seconds.
						if(VeldetroApplication.getInstance().isbBeginDoExampleRecordTime()){
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							int iTaskTimer = VeldetroApplication.getInstance().getiTimerCount();
							int iNeedDisplayTime= VeldetroApplication.getInstance().getiAdLoadingTime();
							if(bCurWisdomIsAd&&iTaskTimer*1000<=iNeedDisplayTime*1000){
								mHandler.postDelayed(mWaitWisdomDisplayRunnable, iNeedDisplayTime*1000-iTaskTimer*1000);
							}else{
								mHandler.postDelayed(mWaitWisdomDisplayRunnable, 0);
							}
							VeldetroApplication.getInstance().setiTimerCount(0);
						}else{
							mHandler.postDelayed(mWaitWisdomDisplayRunnable, 2000);
						}
					}
				}else{  
					if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
						int iSelect=ExamPatternManager.getInstance().getiCurExampleIndex();
						beginPlayFromPos(iSelect);
					}else if (VeldetroApplication.getInstance().isbAutoPlayMode()&&!VeldetroApplication.getInstance().isbPlayServerWorking()) {
						int iSelect=ExamPatternManager.getInstance().getiCurExampleIndex();
						beginPlayFromPos(iSelect);
					}	
				}
			}
		};		
		// Group-load completion used by messages 376, 378, 302 and 391. It follows the same steps
		// as the in-thread variant, but offline playlist positions count back from the end of the
		// group, the finished-session check is skipped in review, and with no current record it
		// does nothing.
		mGetOneGroupProblemFinishRunnable=new Runnable(){
			public void run() {
				if (VeldetroApplication.getInstance().isbAutoPlayMode()||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
					if(VeldetroApplication.getInstance().fetchPlaylist()!=null){
						
						boolean bNoInternetUse=VeldetroApplication.getInstance().isbNoInternetUse();
						if(bNoInternetUse){
							if(oneProblemInfoRecordNewList!=null&&oneProblemInfoRecordNewList.size()>0){
								// Positions start at group size minus the new list size: a group
								// of 10 that includes 3 new records gives positions 7, 8 and 9.
								int iPos=ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()-oneProblemInfoRecordNewList.size();
								for (OneProblemInfoRecord OneProblemInfoRecordNew : oneProblemInfoRecordNewList) {
									if(OneProblemInfoRecordNew.getExampleRecord()!=null){
										VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(VeldetroApplication.getInstance().produceOnePlayListEntry(OneProblemInfoRecordNew,iPos));
										iPos++;
									}
								}
							}
						}else{
							if(oneProblemInfoRecordNew!=null){
								PlaylistEntry playlistEntry = VeldetroApplication.getInstance().produceOnePlayListEntry(oneProblemInfoRecordNew, ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()-1);
								VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(playlistEntry);
							}
						}
					}else{
						if(!bAutoPlaySound2PlayFinish){
							return;
						}
					}
				}
				if(bDisplayProgressDialog){
					if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()&&VeldetroApplication.getInstance().getiStudyType()!=1&&VeldetroApplication.getInstance().getStrategyProxy1()!=null){//计算是否完成所有单词
						int iLeftWordCount=VeldetroApplication.getInstance().getStrategyProxy1().getNewStudyCount();
						int iReviewWordCount=VeldetroApplication.getInstance().getStrategyProxy1().getReviewCount();
						if(iLeftWordCount==0&&iReviewWordCount==0){
							DoOneExampleFinishrefreshTopInfomation(0, 0,true);//完成，更新当前单词列表信息
							return;
						}
					}
					OneProblemInfoRecord problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
					// The current record is ready when it is not a do-example record, or when it
					// has example data that needs no update. A type-10 record also waits until the
					// first download has finished.
					if(problemRecord!=null&&(!problemRecord.is_do_example||(problemRecord.getExampleRecord()!=null&&!problemRecord.isbDataNeedUpdate()))&&!(problemRecord.getType_hint()==10&&VeldetroApplication.getInstance().isbWaitFirstDownload())){
						if(VeldetroApplication.getInstance().isbBeginDoExampleRecordTime()){
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							int iTaskTimer = VeldetroApplication.getInstance().getiTimerCount();
							int iNeedDisplayTime= VeldetroApplication.getInstance().getiAdLoadingTime();
							if(bCurWisdomIsAd&&iTaskTimer*1000<=iNeedDisplayTime*1000){
								mHandler.postDelayed(mWaitWisdomDisplayRunnable, iNeedDisplayTime*1000-iTaskTimer*1000);
							}else{
								mHandler.postDelayed(mWaitWisdomDisplayRunnable, 0);
							}
							VeldetroApplication.getInstance().setiTimerCount(0);
						}else{
							mHandler.postDelayed(mWaitWisdomDisplayRunnable, 2000);
						}
					}
				}else{
					if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
						int iSelect=ExamPatternManager.getInstance().getiCurExampleIndex();
						beginPlayFromPos(iSelect);
					}else if (VeldetroApplication.getInstance().isbAutoPlayMode()&&!VeldetroApplication.getInstance().isbPlayServerWorking()) {
						int iSelect=ExamPatternManager.getInstance().getiCurExampleIndex();
						beginPlayFromPos(iSelect);
					}	
				}
			}
		};
		anmiLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		anmiRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
		anmiEnter = AnimationUtils.loadAnimation(this,R.anim.layout_animation_enter);
		anmiEnter2 = AnimationUtils.loadAnimation(this,R.anim.layout_animation_enter2);
		anmiEnterExit = AnimationUtils.loadAnimation(this,R.anim.layout_animation_enter_exit);
		anmiExit = AnimationUtils.loadAnimation(this, R.anim.layout_animation_exit);
		anmiRightOutAndLeftIn= AnimationUtils.loadAnimation(this, R.anim.push_right_out_and_left_in);
		anmiLeftOutAndRightIn= AnimationUtils.loadAnimation(this, R.anim.push_left_out_and_right_in);
		anmiRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		anmiLeftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		anmiTopIn = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
		anmiTopOut = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
		anmiBottomIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		anmiBottomOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
		
		anmiTopInTips = AnimationUtils.loadAnimation(this, R.anim.push_top_in_tips);
		anmiTopOutTips = AnimationUtils.loadAnimation(this, R.anim.push_top_out_tips);
		anmiTopOutHalf = AnimationUtils.loadAnimation(this, R.anim.push_top_out_half);
		
		anmiBottomInTips = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in_tips);
		anmiBottomOutTips = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out_tips);
		anmiEnlarge = AnimationUtils.loadAnimation(this, R.anim.layout_animation_scale_enlarge);
		anmiReduce = AnimationUtils.loadAnimation(this, R.anim.layout_animation_scale_reduce);
		// The AnimationSet shares one interpolator between the reduce and enlarge animations and
		// runs them together.
		anmiSet = new  AnimationSet(true);
		anmiSet.addAnimation(anmiReduce);
		anmiSet.addAnimation(anmiEnlarge);
		// The four enter-animation listeners share one job: when a wiki page finishes sliding in
		// and its content is not yet built, they build it then.
		anmiTopIn.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				if(bPreExampleIsWiki&&!bRefreshWifiFinish){
					runOnUiThread(mRefreshWikiLayoutRunnable);
				}
			}
		});
		
		anmiBottomIn.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				if(bPreExampleIsWiki&&!bRefreshWifiFinish){
					runOnUiThread(mRefreshWikiLayoutRunnable);
				}
			}
		});
		anmiLeftIn.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				if(bPreExampleIsWiki&&!bRefreshWifiFinish){
					runOnUiThread(mRefreshWikiLayoutRunnable);
				}
			}
		});
		anmiRightIn.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				if(bPreExampleIsWiki&&!bRefreshWifiFinish){
					runOnUiThread(mRefreshWikiLayoutRunnable);
				}
			}
		});
		// Central dispatcher. The codes come from page views, managers, threads and this class,
		// and the inline comments on cases name the event. Cases that record answers first move
		// the running timer into ExamPatternManager and reset it, and most cases refuse input
		// while a placeholder or a wiki page is shown.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {  
				OneProblemInfoRecord problemRecord;
				switch (msg.what) {
					
					case 200://点击了"认识"
						if(!bPreExampleIsWiki&&!bDisplayProgressDialog){//Wiki显示，不允许点击
							dwNowTime1 = System.currentTimeMillis();
							double dwNowTime = System.currentTimeMillis();
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							// Moves the elapsed time for this answer into the manager and restarts
							// the timer at zero.
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							
							VeldetroApplication.getInstance().setiTimerCount(0);
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.doright();
							}
							if(VeldetroApplication.getInstance().getiStudyType()==0){//非复习模式
								problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
								// In study mode 0 a new word plays the right sound and shows its
								// wiki without recording the answer yet; 204 records it later.
								// Type hints other than 10 and 12 play the right sound, which also
								// counts the combo. Type 10 records the answer after 100 ms with
								// no combo, and the remaining cases count the combo silently.
								// Every case except the new word and type 10 then posts
								// mDoRightRunnable after 50 ms.
								if(VeldetroApplication.getInstance().getiStudyMode()==0){//学习模式，点击认识后，播放认识，显示Wiki结果
									if(problemRecord!=null&&(problemRecord.getIs_new_word_topic()>0)){//是生词，且到了认识过程
										playRightSound(true);
										DisplayWiKiPage();
										return;
									}else if(problemRecord!=null&&(problemRecord.getType_hint()!=12)&&problemRecord.getType_hint()!=10){//非也会，显示Wiki页面
										if(!playRightSound(false)){
											return;
										}										
									}else{//也会，连击
										if(problemRecord!=null&&problemRecord.getType_hint()==10){
											mHandler.postDelayed(mDoRightRunnable, 100);
											return;
										}
										JudgedisplayCombo();	
									}
								}
							}
							mHandler.postDelayed(mDoRightRunnable, 50);	
						}
					break;
					case 201://点击了"不认识"
						if(!bPreExampleIsWiki&&!bDisplayProgressDialog){//Wiki显示，不允许点击
							dwNowTime1 = System.currentTimeMillis();
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							// The error is recorded before the view changes. playErrorSound also
							// breaks the combo and returns true, so the wiki follows 50 ms later.
							ExamPatternManager.getInstance().doError();
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.doerror();
							}
							if(playErrorSound()){
								mHandler.postDelayed(mDoErrorRunnable, 50);		
							}
						}
					break;
					case 204://Wiki页面继续下一题
						if(!bDisplayProgressDialog&&bPreExampleIsWiki){
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							playMusic(null,4);
							problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
							if(problemRecord!=null){
								// A new word whose wiki was opened by the right answer is recorded
								// only now. The flag is cleared, the move is marked as a forward
								// gesture if none was set, and mDoRightRunnable records the answer
								// and produces the next page.
								if(VeldetroApplication.getInstance().getiStudyType()==0&&!mbDiaplyPreExample&&problemRecord.getIs_new_word_topic()>0){
									problemRecord.setIs_new_word_topic(0);
									if(!VeldetroApplication.getInstance().isbMoveByGestor()){
										VeldetroApplication.getInstance().setbMoveByGestor(true);
										VeldetroApplication.getInstance().setiGestorOrient(1);
									}
									runOnUiThread(mDoRightRunnable);
									return;
								}
								boolean bPrExampleZhan1=problemRecord.isbDoZhan();
								boolean bPreExampleGetTips1=problemRecord.isbGetTips();
								int iCurExampleDoErrorCount1=problemRecord.getiCurExampleDoErrorCount();
								// First-time tip bookkeeping for non-zhan records. A clean answer,
								// or one with errors, persists "is_error_tips"; an answer that
								// only looked at tips persists "is_eye_tips". Each key is written
								// once because its flag is cleared.
								if(!bPrExampleZhan1){
									if(!bPreExampleGetTips1&&iCurExampleDoErrorCount1<=0){
										if(bErrorTips){
											SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
											Editor edit = settings.edit();
											edit.putInt("is_error_tips", 1);
											edit.commit();
											bErrorTips=false;
										}
									}else if(iCurExampleDoErrorCount1>0){
										if(bErrorTips){
											SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
											Editor edit = settings.edit();
											edit.putInt("is_error_tips", 1);
											edit.commit();
											bErrorTips=false;
										}
									}else if(bEyeTips){
										SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
										Editor edit = settings.edit();
										edit.putInt("is_eye_tips", 1);
										edit.commit();
										bEyeTips=false;
									}
								}
							}
							produceNextExamplePage(false,false,false,false);
						}
					break;
					case 216://隐藏新手详细提示
						if(bShowTipsElaborateView){
							runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
						}
					break;	
					case 240://从键盘而非用户手势触发一个不认识事件 
						// Keyboard "don't know": records the error and resets the timer and combo,
						// then posts mDoRightRunnable. This path therefore advances through
						// doRight's result instead of showing the wiki as 201 does.
						if(!bPreExampleIsWiki&&!bDisplayProgressDialog){
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							ExamPatternManager.getInstance().doError();
							VeldetroApplication.getInstance().setiTimerCount(0);
							VeldetroApplication.getInstance().setbDisplayCombo(false);
							VeldetroApplication.getInstance().setiContinueComboCount(0);//快速学习模式下断开连击
							if(playErrorSound()){
								mHandler.postDelayed(mDoRightRunnable, 50);		
							}
						
						}
					break;
					case 242:
						{
							// Sends the message again as 200 so it shares the "know" handling.
							Message messageLogin = new Message();
							messageLogin.what = 200;
							mHandler.sendMessage(messageLogin);
						}
					break;
					case 249://从键盘而非用户手势触发一个认识事件 
						// Keyboard "know": like 200 but without the study-mode split, the combo or
						// the right sound. A new word still plays the right sound and opens its
						// wiki first; otherwise the answer is recorded at once.
						if(!bPreExampleIsWiki&&!bDisplayProgressDialog){//Wiki显示，不允许点击
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.doright();
							}
							if(VeldetroApplication.getInstance().getiStudyType()==0){//非复习模式
								problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
								if(problemRecord!=null&&(problemRecord.getIs_new_word_topic()>0)){//是生词，且到了认识过程
									playRightSound(true);
									DisplayWiKiPage();
									return;
								}
							}
							runOnUiThread(mDoRightRunnable);
						}
					break;
					case 203://缩放事件
						if(!bDisplayProgressDialog){
							problemRecord =(OneProblemInfoRecord) msg.obj;
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							// Zhan comes from a tap, not a fling, so the gesture flag is cleared
							// before the exit animation is chosen.
							VeldetroApplication.getInstance().setbMoveByGestor(false);
							
							// The first zhan also marks the zhan-button tip as seen and hides it.
							if(VeldetroApplication.getInstance().bNotDisplayZhanButtonTip){
								VeldetroApplication.getInstance().bNotDisplayZhanButtonTip=false;
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
								Editor edit = settings.edit();
								edit.putInt("zhan_button_tips", 1);
								edit.commit();
								runOnUiThread(mHiddenNewUserTipsRunnable);
							}
							// Three outcomes. While confirmation is still wanted, the record is
							// held and the popup shown. In landscape with tips on, the third zhan
							// in a row shows the 805 warning and holds the record until 215.
							// Otherwise recognition stops for type 10, the zhan sound plays,
							// doZhan records it, and the next page follows after 50 ms in study or
							// 200 ms in review.
							if(bZhanTips){
								problemRecordZhanBackUp=problemRecord;
								restoreZhanButtonStatus();
								popupZhanWindows();
							}else if(VeldetroApplication.getInstance().bNeedDisplayTips&&VeldetroApplication.getInstance().bNotDisplayContinueZhanTips&&ExamPatternManager.getInstance().iContinueZhanCount==3){//连续点击缩放3次后，提示信息
								VeldetroApplication.getInstance().bNotDisplayContinueZhanTips=false;
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
								Editor edit = settings.edit();
								edit.putInt("continue_zhan_tips", 1);
								edit.commit();
								bShowZhanTooManyTipsView=true;
								problemRecordZhanBackUp=problemRecord;
								popupUserTipsTranslateWindows(805);
							}else{
								try{
									if(problemRecord!=null&&(problemRecord.getType_hint()==10)){
										if(listening&&(rec!=null)){
											rec.stop();
										}
									}
								}catch(Exception e){
									e.printStackTrace();
								}
								playZhanMusic(null,6);
								ExamplePostResultJsonRecord ExamplePostResultJsonRecord1=ExamPatternManager.getInstance().doZhan(problemRecord);
								if(ExamplePostResultJsonRecord1!=null){
									if(VeldetroApplication.getInstance().getiStudyType()==0){
										mHandler.postDelayed(mShowNextExampleRunnable, 50);
									}else{
										mHandler.postDelayed(mShowNextExampleRunnable, 200);		
									}
								}
							}
						}
					break;
					case 338://取消缩放
						if(!bDisplayProgressDialog){
							try{
								// Undoing a zhan is passed to the manager; the outcome arrives
								// later as 339 (succeeded, mark the record not zhan) or 340
								// (failed, restore zhan).
								problemRecord=(OneProblemInfoRecord) msg.obj;
								if(problemRecord!=null){
									ExamPatternManager.getInstance().doCancelZhan(problemRecord);
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					break;
					case 339://取消缩放成功
						try{
							problemRecord=(OneProblemInfoRecord) msg.obj;
							if(problemRecord!=null){
								ExamPatternManager.getInstance().modifyProblemZhanStatus(problemRecord,false);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					break;
					case 340://取消缩放失败
						try{
							problemRecord=(OneProblemInfoRecord) msg.obj;
							if(problemRecord!=null){
								ExamPatternManager.getInstance().modifyProblemZhanStatus(problemRecord,true);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					break;
					case 210://点击了"不知道"或点击了"看答案"
						
						// "Don't know" or "show answer": records "know answer" through the
						// manager, and a non-null result moves to the next page after 50 ms.
						if(!bDisplayProgressDialog){
							
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							playMusic(null,4);
							ExamplePostResultJsonRecord ExamplePostResultJsonRecord3=ExamPatternManager.getInstance().doKnowAnswer();
							if(ExamplePostResultJsonRecord3!=null){//展示
								mHandler.postDelayed(mShowNextExampleRunnable, 50);
							
							}
						}
					break;
					case 211://处理提交结果
						{
							ExamplePostResultJsonRecord reslutJson=(ExamplePostResultJsonRecord) msg.obj;
							if(reslutJson!=null){
								// A server result is applied only when it matches the current
								// mode: review results only in study type 1, study results only in
								// study type 0 outside mode 2.
								boolean bDisplayData=false;
								boolean bReview=reslutJson.isbReview();
								if(bReview){
									if(VeldetroApplication.getInstance().getiStudyType()==1){
										bDisplayData=true;
									}
								}else if(VeldetroApplication.getInstance().getiStudyType()==0&&VeldetroApplication.getInstance().getiStudyMode()!=2){
									bDisplayData=true;
								}
								if(bDisplayData){
									handlePostResultInfo(reslutJson,true);
								}
							}
						}
					break;
					case 202://点击了"提示"按钮
						if(!bDisplayProgressDialog){
							problemRecord = (OneProblemInfoRecord) msg.obj;
							// Tips are recorded unless the wiki already shown belongs to the same
							// topic. Recording breaks the combo and opens the wiki, and then the
							// record is marked as a new word.
							if(!bPreExampleIsWiki||examplePattern1ViewCur==null||problemRecord==null||examplePattern1ViewCur.getProblemRecord().getTopic_id()!=problemRecord.getTopic_id()){
								VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
								ExamPatternManager.getInstance().doGetTips(problemRecord);
								playMusic(null,4);
								VeldetroApplication.getInstance().setbDisplayCombo(false);
								VeldetroApplication.getInstance().setiContinueComboCount(0);
								DisplayWiKiPage();	
								ExamPatternManager.getInstance().modifyCurProblemInfoNewWordLabel(problemRecord);//根据int型的is_new_word_topic标签，标记单词为生词
							}
						}
					break;
					case 243://播放音频
						if(!bDisplayProgressDialog){
							OneProblemInfoRecord OneProblemInfoRecordPlayWord =(OneProblemInfoRecord) msg.obj;
							// While a previous word is on screen, requests whose example ID
							// differs from the previous record's topic are dropped.
							if(mbDiaplyPreExample){
								OneProblemInfoRecord problemRecordPlayWord= ExamPatternManager.getInstance().getPreProblemRecord();
								if(OneProblemInfoRecordPlayWord!=null&&problemRecordPlayWord!=null){
									if(OneProblemInfoRecordPlayWord.getExampleRecord().getExampleID()!=problemRecordPlayWord.getTopic_id()){
										break;
									}
								}
							}
							if(OneProblemInfoRecordPlayWord !=null){
								// Playback is suppressed while auto-play owns the audio. Any
								// running recognition is stopped first so the microphone and the
								// speaker are not used at once.
								boolean bCanPlay=true;
								if(VeldetroApplication.getInstance().isbAutoPlayMode()){
									if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
										bCanPlay=false;
									}
								}
								if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
									bCanPlay=false;
								}
								try{
									if(listening&&rec!=null){
										rec.stop();
									}
								}catch(Exception e){
									e.printStackTrace();
								}
								if(bCanPlay){
									// The first request after an unlock is swallowed and clears
									// the flag.
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									playMusic(OneProblemInfoRecordPlayWord,10);
								}
							}
						}
					break;
					case 248://播放音频
						if(!bDisplayProgressDialog){
							OneProblemInfoRecord OneProblemInfoRecordPlayWord =(OneProblemInfoRecord) msg.obj;
							if(mbDiaplyPreExample){
								OneProblemInfoRecord problemRecordPlayWord= ExamPatternManager.getInstance().getPreProblemRecord();
								if(OneProblemInfoRecordPlayWord!=null&&problemRecordPlayWord!=null){
									if(OneProblemInfoRecordPlayWord.getExampleRecord().getExampleID()!=problemRecordPlayWord.getTopic_id()){
										break;
									}
								}
							}
							if(OneProblemInfoRecordPlayWord !=null){
								if(bUnLockScreenProduce){
									bUnLockScreenProduce=false;
									return;
								}
								boolean bCanPlay=true;
								if(VeldetroApplication.getInstance().isbAutoPlayMode()){
									if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
										bCanPlay=false;
									}
								}
								if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
									bCanPlay=false;
								}
								if(bCanPlay){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									playMusic(OneProblemInfoRecordPlayWord,12);
								}
							}
						}
					break;
					case 215://关闭提示后继续处理暂存的题目
						// Carries out the zhan held back by the three-zhan warning, after hiding
						// the warning.
						if(bShowTipsElaborateView){
							runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
						}
						bShowZhanTooManyTipsView=false;
						{
							playZhanMusic(null,6);
							ExamplePostResultJsonRecord ExamplePostResultJsonRecord2=ExamPatternManager.getInstance().doZhan(problemRecordZhanBackUp);
							if(ExamplePostResultJsonRecord2!=null){
								mHandler.postDelayed(mShowNextExampleRunnable, 50);
							}
						}
					break;
					case 214://因服务器、网络异常出现异常情况
						serverException();
					break;
					case 206://播放例句音频
						if(!bDisplayProgressDialog){
							if(!bShowDaka){
								OneProblemInfoRecord OneProblemInfoRecordPlaySentence =(OneProblemInfoRecord) msg.obj;
								// Same previous-word and unlock checks as 243; sentence audio does
								// not check the no-sensor auto-play mode.
								if(mbDiaplyPreExample){
									OneProblemInfoRecord problemRecordPlaySentence= ExamPatternManager.getInstance().getPreProblemRecord();
									if(OneProblemInfoRecordPlaySentence!=null&&problemRecordPlaySentence!=null){
										if(OneProblemInfoRecordPlaySentence.getExampleRecord().getExampleID()!=problemRecordPlaySentence.getTopic_id()){
											break;
										}
									}
								}
								if(OneProblemInfoRecordPlaySentence !=null){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									boolean bCanPlay=true;
									if(VeldetroApplication.getInstance().isbAutoPlayMode()){
										if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
											bCanPlay=false;
										}
									}
									if(bCanPlay){
										playMusic(OneProblemInfoRecordPlaySentence,1);
									}
								}
							}
						}
					break;
					case 208://播放单词音频后接着播放例句
						if(!bDisplayProgressDialog){
							if(!bShowDaka){
								OneProblemInfoRecord OneProblemInfoRecordPlayWordSentence =(OneProblemInfoRecord) msg.obj;
								if(mbDiaplyPreExample){
									OneProblemInfoRecord problemRecordPlayWordSentence= ExamPatternManager.getInstance().getPreProblemRecord();
									if(OneProblemInfoRecordPlayWordSentence!=null&&problemRecordPlayWordSentence!=null){
										if(OneProblemInfoRecordPlayWordSentence.getExampleRecord().getExampleID()!=problemRecordPlayWordSentence.getTopic_id()){
											break;
										}
									}
								}
								if(OneProblemInfoRecordPlayWordSentence !=null){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									playMusic(OneProblemInfoRecordPlayWordSentence,0);
									// The sentence follows through mDoPlaySentenceRunnable, which
									// polls until the word audio has finished.
									mHandler.postDelayed(mDoPlaySentenceRunnable, 1000);
								}
							}
						}
					break;
					case 277://播放音频
						if(!bDisplayProgressDialog){
							if(!bShowDaka){
								OneProblemInfoRecord OneProblemInfoRecordPlaySentence =(OneProblemInfoRecord) msg.obj;
								if(mbDiaplyPreExample){
									OneProblemInfoRecord problemRecordPlaySentence= ExamPatternManager.getInstance().getPreProblemRecord();
									if(OneProblemInfoRecordPlaySentence!=null&&problemRecordPlaySentence!=null){
										if(OneProblemInfoRecordPlaySentence.getExampleRecord().getExampleID()!=problemRecordPlaySentence.getTopic_id()){
											break;
										}
									}
								}
								if(OneProblemInfoRecordPlaySentence !=null){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									boolean bCanPlay=true;
									if(VeldetroApplication.getInstance().isbAutoPlayMode()){
										if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
											bCanPlay=false;
										}
									}
									if(bCanPlay){
										playMusic(OneProblemInfoRecordPlaySentence,13);
									}
								}
							}
						}
					break;
					case 278://播放音频
						if(!bDisplayProgressDialog){
							if(!bShowDaka){
								OneProblemInfoRecord OneProblemInfoRecordPlaySentence =(OneProblemInfoRecord) msg.obj;
								if(mbDiaplyPreExample){
									OneProblemInfoRecord problemRecordPlaySentence= ExamPatternManager.getInstance().getPreProblemRecord();
									if(OneProblemInfoRecordPlaySentence!=null&&problemRecordPlaySentence!=null){
										if(OneProblemInfoRecordPlaySentence.getExampleRecord().getExampleID()!=problemRecordPlaySentence.getTopic_id()){
											break;
										}
									}
								}
								if(OneProblemInfoRecordPlaySentence!=null){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									boolean bCanPlay=true;
									if(VeldetroApplication.getInstance().isbAutoPlayMode()){
										if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
											bCanPlay=false;
										}
									}
									if(bCanPlay){
										playMusic(OneProblemInfoRecordPlaySentence,14);
									}
								}
							}
						}
					break;
					case 319://更新加载比例
						if(bDisplayProgressDialog){
							// Progress only moves forward: at 40, a message carrying 30 is ignored
							// and one carrying 55 sets 55. The placeholder view takes precedence
							// over the small progress bar.
							Integer intProgress=(Integer) msg.obj;
							if(examplePattern1AdLoadingViewCur!=null){
								if(examplePattern1AdLoadingViewCur.getProgress()<intProgress){
									examplePattern1AdLoadingViewCur.setProgress(intProgress);
								}
							}else{
								if(examplePatternTipsLoadingProgress.getProgress()<intProgress){
									examplePatternTipsLoadingProgress.setProgress(intProgress);
								}
							}
						}
					break;
					case 326://更新加载比例
						if(bDisplayProgressDialog){
							if(examplePattern1AdLoadingViewCur!=null){
								Integer inProgress=(Integer) msg.obj;
								if(examplePattern1AdLoadingViewCur.getProgress()<inProgress){
									examplePattern1AdLoadingViewCur.setProgress(inProgress);
								}
							}else{
								Integer inProgress=(Integer) msg.obj;
								if(examplePatternTipsLoadingProgress.getProgress()<inProgress){
									examplePatternTipsLoadingProgress.setProgress(inProgress);
								}
							}
						}
					break;
					case 250://修改例句中当前单词的显示状态
						{
							Integer sentencePlayWordIndex = (Integer)msg.obj;
							// Highlights the word now being spoken in the sentence, but only on a
							// question page.
							if(!bPreExampleIsWiki&&examplePattern1ViewCur!=null&&sentencePlayWordIndex!=null){
								examplePattern1ViewCur.changeCurPlayWord(sentencePlayWordIndex,false);
							}
						}
					break;
					case 251://展示英文单词意思
						{
							String strWordEngMean=(String) msg.obj;
							OneProblemInfoRecord problemRecordEngGetTips1;
							// Looks up the tapped text among the shown record's meaning entries by
							// their in-sentence form; 251 uses the English-meaning list and 328
							// the sentence list. The first match opens the popup with word, accent
							// and meaning, emphasising as many leading characters as the tapped
							// text has.
							if(!mbDiaplyPreExample){
								problemRecordEngGetTips1= ExamPatternManager.getInstance().getCurProblemRecord();
							}else{
								problemRecordEngGetTips1= ExamPatternManager.getInstance().getPreProblemRecord();
							}
							if(problemRecordEngGetTips1!=null&&problemRecordEngGetTips1.getEnglishWordMeanRecordList()!=null){
								Iterator<WordMeanRecord> iterator = problemRecordEngGetTips1.getEnglishWordMeanRecordList().iterator();
								while (iterator.hasNext()) {
									WordMeanRecord wordMean=iterator.next();
									if(wordMean.getStrWordInSentence().equals(strWordEngMean)){
										try{
											popupWordMeanWindow(strWordEngMean,wordMean.getStrWord()+"    "+wordMean.getStrAccent()+"\r\n"+wordMean.getStrWordMean(),strWordEngMean.length());
										}catch(Exception e){
											e.printStackTrace();
										}
										break;
									}
								}
							}
						}
					break;
					case 328://展示单词意思
						{
							String strWordMean=(String) msg.obj;
							OneProblemInfoRecord problemRecordGetTips1;
							if(!mbDiaplyPreExample){
								problemRecordGetTips1= ExamPatternManager.getInstance().getCurProblemRecord();
							}else{
								problemRecordGetTips1= ExamPatternManager.getInstance().getPreProblemRecord();
							}
							if(problemRecordGetTips1!=null&&problemRecordGetTips1.getWordMeanRecordList()!=null){
								Iterator<WordMeanRecord> iterator = problemRecordGetTips1.getWordMeanRecordList().iterator();
								while (iterator.hasNext()) {
									WordMeanRecord wordMean=iterator.next();
									if(wordMean.getStrWordInSentence().equals(strWordMean)){
										try{
											popupWordMeanWindow(strWordMean,wordMean.getStrWord()+"    "+wordMean.getStrAccent()+"\r\n"+wordMean.getStrWordMean(),strWordMean.length());
										}catch(Exception e){
											e.printStackTrace();
										}
										break;
									}
								}
							}
						}
					break;
					case 244://展示单词对比提示
						{
							String strWordCompareTips=(String) msg.obj;
							popupWordMeanWindow("",strWordCompareTips,0);
						}
					break;
					case 416:
						playMusic(null,4);
					break;
					case 359://修改用户信息
					case 362://修改用户信息
						try{
							// The first record received is taken as is. After that a record
							// replaces the stored one only when it is successful, so a failed
							// refresh keeps the last good counters.
							if(mUserExampleRecord==null){
								mUserExampleRecord =(UserExampleRecord)msg.obj;
							}else{
								UserExampleRecord UserExampleRecordPar =(UserExampleRecord)msg.obj;
								if(UserExampleRecordPar!=null){
									if(UserExampleRecordPar.isbSuccess()){
										mUserExampleRecord=UserExampleRecordPar;
									}
								}
							}
						
						}catch(Exception e){
							e.printStackTrace();
						}
						runOnUiThread(mUpdateUserInfoRunnable);
					break;
					case 411://修改用户信息
						try{
							if(mUserExampleRecord==null){
								mUserExampleRecord =(UserExampleRecord)msg.obj;
							}else{
								UserExampleRecord UserExampleRecordPar =(UserExampleRecord)msg.obj;
								if(UserExampleRecordPar!=null){
									if(UserExampleRecordPar.isbSuccess()){
										mUserExampleRecord=UserExampleRecordPar;
									}
								}
							}
						
						}catch(Exception e){
							e.printStackTrace();
						}
						runOnUiThread(mUpdateUserInfoRunnableInPortrait);
					break;
					case 312://自动播放，播放完成一首歌
						try{
						if(VeldetroApplication.getInstance().fetchPlaylist()!=null){
							// Auto-play finished one track. Offline or under the local strategy
							// the track counts as "know answer", the review counter is refreshed
							// and, once the group is used up, the next group is fetched; the
							// handler stops here if that ends the session. Online the index just
							// advances by one. The next page is then produced, fetching a group
							// only when offline.
							int iSelect=ExamPatternManager.getInstance().getiCurExampleIndex();
							ExamPatternManager.getInstance().setiCurExampleIndex(iSelect);
							OneProblemInfoRecord problemRecordTips=ExamPatternManager.getInstance().getCurProblemRecord();
							if(problemRecordTips!=null){
								problemRecordTips.setbReview(true);
								problemRecordTips.setbDoZhan(false);
								if(VeldetroApplication.getInstance().isbNoInternetUse()||VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()){
									ExamPatternManager.getInstance().doKnowAnswer();
									int iStudyType=VeldetroApplication.getInstance().getiStudyType();
									if(iStudyType==1){//完成，更新当前单词列表信息
										int iLeftCount=ExamPatternManager.getInstance().getiLeftWordCount();
										DoOneExampleFinishrefreshTopInfomation(iLeftCount, 0,true);
									}
									int iNotStudyProblemCount=ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
									if(iNotStudyProblemCount<=0){
										boolean bFinish= getOneGroupExampleRecord(false, false);
										if(bFinish){
											return;
										}
									}
								}else{
									iSelect=iSelect+1;
									ExamPatternManager.getInstance().setiCurExampleIndex(iSelect);
								}
								produceNextExamplePage(false,false,false,VeldetroApplication.getInstance().isbNoInternetUse());//需要切换至下一个场景，重新加载单词
							}
						}}catch(Exception e){
							e.printStackTrace();
						}
					break;
					case 318://关闭自动播放
						try{
							if(VeldetroApplication.getInstance().isbAutoPlayMode()){
								
								// Before the intro sound has finished, a stop request only plays a
								// sound.
								if(!bAutoPlaySound2PlayFinish){
									playMusic(null,4);
									return;
								}
								boolean bDisplayPreExample=false;
								int iCurExampleIndex=ExamPatternManager.getInstance().getiCurExampleIndex();
								// While the player runs, if the track being played is not the word
								// on screen and its word has not been read yet, the previous
								// word's wiki is shown instead of the current one.
								if(VeldetroApplication.getInstance().isbPlayServerWorking()){
									PlaylistEntry selectedTrack=getPlayerEngine().getPlaylist().getSelectedTrack();
									selectedTrack.setbKnowAnswer(false);
									if(iCurExampleIndex!=VeldetroApplication.getInstance().getiAutoPlayExampleIndex()&&!getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().bReadWordFinish){
										bDisplayPreExample=true;
									}
									
								}
								getPlayerEngine().pause();
								wakeLockRelease();
								if(exampleTopTextView1!=null){
									exampleTopTextView1.setEnabled(true);
								}
								
								// playErrorSound returns true here and breaks the combo. Offline,
								// the stop becomes a tips request (202) for the current record and
								// ends there.
								if(playErrorSound()){
									if(VeldetroApplication.getInstance().isbNoInternetUse()){
										problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
										if(problemRecord!=null){
											Message messageLogin = new Message();
											messageLogin.what = 202;  
											messageLogin.obj =problemRecord;  	 		
											mHandler.sendMessage(messageLogin);
										}
										VeldetroApplication.getInstance().setiAutoPlayExampleIndex(iCurExampleIndex);
										return;
								    }
									if(bDisplayPreExample){//显示的前一个单词
										problemRecord= ExamPatternManager.getInstance().getPreProblemRecord();
										if(problemRecord!=null){
											VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
											ExamPatternManager.getInstance().doGetTips(problemRecord);
											problemRecord.setbGetTips(true);
										}
										if(problemRecord!=null){
											produceNextExamplePage(true,true,false,false);//跳转至前一个单词显示界面
										}else{
											DisplayWiKiPage();
										}
									}else{//显示当前单词
										problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
										if(problemRecord!=null){
											VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
											ExamPatternManager.getInstance().doGetTips(problemRecord);
											problemRecord.setbGetTips(true);
										}
										if(problemRecord!=null){
											DisplayWiKiPage();
										}
									}
									VeldetroApplication.getInstance().setiAutoPlayExampleIndex(iCurExampleIndex);
								}
							}
							
					}catch(Exception e){
							e.printStackTrace();
						}
					break;
					case 317://托管播放
						// Starts or resumes auto-play. Before the intro sound has finished it
						// plays the intro; otherwise, if the player is idle, it plays from the
						// current index and dims the screen.
						if(VeldetroApplication.getInstance().isbAutoPlayMode()){
							if(!bAutoPlaySound2PlayFinish){
								playMusic(null,9);
							}else if(!VeldetroApplication.getInstance().isbPlayServerWorking()){
								int iSelect=ExamPatternManager.getInstance().getiCurExampleIndex();
								
								beginPlayFromPos(iSelect);
								wakeLovklAcquire();
							}
							
						}
					break;
					case 381://记录已播放自动播放提示音
						try{
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							Editor edit = settings.edit();
							edit.putInt("is_play_auto_play_music1", 1);
							edit.commit();
						}catch(Exception e){
							e.printStackTrace();
						}
						bNeedPlayAutoPlayMusic1=false;
					break;
					case 382://音频加载成功标志
						{
							// The intro has finished, so auto-play starts through 317.
							bAutoPlaySound2PlayFinish=true;
							Message messageAccelerometer = new Message();
							messageAccelerometer.what = 317;  		 		
							mHandler.sendMessage(messageAccelerometer);
						}
					break;
					case 383:
						bSelectPlaySound=true;
						bAutoPlaySound2PlayFinish=false;
						
					break;
					case 384:
						bSelectPlaySound=false;
						bAutoPlaySound2PlayFinish=true;
					break;
					case 329://关闭单词释义弹窗
					// Closes the word-meaning popup, stops and resets the answer timer, and
					// refreshes the underlines on the wiki page. The popup flags are cleared even
					// when it was not open.
					if(examplePatternWordMeanLayout!=null){
						if(examplePatternWordMeanLayout.getVisibility()==View.VISIBLE){
							examplePatternWordMeanLayout.setVisibility(View.GONE);
							examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
							if(VeldetroApplication.getInstance().isbBeginDoExampleRecordTime()){
								VeldetroApplication.getInstance().setiTimerCount(0);
								VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							}
							if(examplePattern1WikiViewCur!=null){
								examplePattern1WikiViewCur.refreshSentenceWordMeans();
							}
						}
					}
					VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
					VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
					break;
					case 261://显示商品详情
						// Opens the product detail panel: clears the old images, puts the price on
						// the purchase button, scrolls to the top and loads the image from the app
						// folder on external storage, sized to the screen.
						adOrWisdomRecordSelect=(AdOrWisdomRecord) msg.obj;
						if(adOrWisdomRecordSelect!=null){
							try{
								if(adOrWisdomRecordSelect!=null){
									if(examplePatternBookDetailImageView!=null){
										examplePatternBookDetailImageView.setImageBitmap(null);
									}
									if(examplePatternBookDetailImageView2!=null){
										examplePatternBookDetailImageView2.setImageBitmap(null);
										examplePatternBookDetailImageView2.setVisibility(View.GONE);
									}
									if(zhanjiashuwuBookDetailClickToPurchase!=null){
										zhanjiashuwuBookDetailClickToPurchase.setText(adOrWisdomRecordSelect.getStrOrderPrice());
									}
									if(commodityBookDetailLayout!=null){
										commodityBookDetailLayout.setVisibility(View.VISIBLE);
										commodityBookDetailLayout.startAnimation(anmiBottomIn);
									}
									if(commodityBookDetailScrollView!=null){
										commodityBookDetailScrollView.scrollTo(0, 0);
									}
								
									String strAbsoultePath=ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
									String strImageUrl=adOrWisdomRecordSelect.getStrLocalImageInfoPath();
									String strImagePath = strAbsoultePath + ConstantsUtil.replaceFileFixToNewLoadingFile(strImageUrl);
									ConstantsUtil.setImageViewCommodityBookDetailImage(examplePatternBookDetailImageView, examplePatternBookDetailImageView2, strImagePath,iScreenWidth,iScreenHeight);
									bDisplayCommodityBookDetailLayout=true;
									try{
										MobclickAgent.onEvent(ExampleActivity.this,"TAOBAO_STUDY_LOADING_RADIO_AD_MIDDLE", adOrWisdomRecordSelect.getStrLoadingId());
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					break;
					case 263://单句输入，但答案错误
						// Wrong single-sentence input: records the error and plays the error
						// sound, but stays on the same page.
						if(!bPreExampleIsWiki&&!bDisplayProgressDialog){
							dwNowTime1 = System.currentTimeMillis();
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							
							ExamPatternManager.getInstance().doError();
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.doerror();
							}
							
							playErrorSound();
						}
					break;
					case 220://停止播放动画
						if(!bPreExampleIsWiki){
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.stopPlayAnim();
							}
						}else{
							if(examplePattern1WikiViewCur!=null){
								examplePattern1WikiViewCur.stopPlayAnim();
							}
						}
					break;
					case 387://缓冲中
					case 389://播放结束
						// When audio buffers or ends, the page's play animation stops. With tips
						// on, the first question (index 0) of type 7 may show tip 702, and from
						// index 5 on tip 703 is shown while it is still pending.
						if(!bPreExampleIsWiki){
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.stopPlayAnim();
								if(VeldetroApplication.getInstance().bNeedDisplayTips){
									int iCurIndex= ExamPatternManager.getInstance().getiCurExampleIndex();
									if(iCurIndex==0){
										problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
										if(problemRecord!=null){
											if(VeldetroApplication.getInstance().bNotDisplayFourOptionCloseLamp){
												int iExamplePattern=problemRecord.getType_hint();
												if(iExamplePattern==7){
													displayNewUserTips(702);//点击灯泡，可以进入关灯模式
												}
											}
										}
									}else if(iCurIndex>=5){
										if(VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip){
											problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
											if(problemRecord!=null){
												displayNewUserTips(703);//提示
											}
										}
									}
								}
							}
						}else{
							if(examplePattern1WikiViewCur!=null){
								examplePattern1WikiViewCur.stopPlayAnim();
							}
						}
					break;
					case 388://播放中
						if(!bPreExampleIsWiki){
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.playAnmi();
							}
						}else{
							if(examplePattern1WikiViewCur!=null){
								examplePattern1WikiViewCur.playAnmi();
							}
						}
					break;
					case 294:
						if(!bPreExampleIsWiki){
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.canPlayNotify();
							}
						}else{
							if(examplePattern1WikiViewCur!=null){
								examplePattern1WikiViewCur.canPlayNotify();
							}
						}
					break;
					case 205://播放单词音频
						// Word audio for the current page, with the same previous-word, unlock and
						// auto-play checks as 243.
						if(!bDisplayProgressDialog){					
							if(!bShowDaka){
								OneProblemInfoRecord OneProblemInfoRecordPlayWord =(OneProblemInfoRecord) msg.obj;
								if(mbDiaplyPreExample){
									OneProblemInfoRecord problemRecordPlayWord= ExamPatternManager.getInstance().getPreProblemRecord();
									if(OneProblemInfoRecordPlayWord!=null&&problemRecordPlayWord!=null){
										if(OneProblemInfoRecordPlayWord.getExampleRecord().getExampleID()!=problemRecordPlayWord.getTopic_id()){
											break;
										}
									}
								}
								
								if(OneProblemInfoRecordPlayWord !=null){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									boolean bCanPlay=true;
									if(VeldetroApplication.getInstance().isbAutoPlayMode()){
										if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
											bCanPlay=false;
										}
									}
									if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
										bCanPlay=false;
									}
									if(bCanPlay){
										playMusic(OneProblemInfoRecordPlayWord,0);
									}
								}
							}
						}
					break;
					case 418://播放当前单词音频
						if(!bDisplayProgressDialog){
							if(!bShowDaka){
								// Plays audio for the manager's current record rather than a
								// message payload, and skips the auto-play checks.
								OneProblemInfoRecord problemRecordPlayWordRadioSentence = ExamPatternManager.getInstance().getCurProblemRecord();
								if(problemRecordPlayWordRadioSentence !=null){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									playMusic(problemRecordPlayWordRadioSentence,17);
								}
							}
						}
					break;
					case 262:
						// Shows a right answer on the page and plays the right sound without
						// recording anything in the manager.
						if(!bPreExampleIsWiki&&!bDisplayProgressDialog){
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.doright();
							}
							playRightMusic(null,2);
						}
					break;
					case 376:
						runOnUiThread(mGetOneGroupProblemFinishRunnable);
					break;
					case 456:
						runOnUiThread(mGetOneGroupProblemFinishInThreadRunnable);
					break;
					case 378:
						// 378 stores a whole offline list and 302 a single record before the
						// finish runnable appends playlist entries; 376 and 456 carry no payload.
						oneProblemInfoRecordNewList = (ArrayList<OneProblemInfoRecord>) msg.obj;
						runOnUiThread(mGetOneGroupProblemFinishRunnable);
						break;
						case 302:
							oneProblemInfoRecordNew = (OneProblemInfoRecord) msg.obj;
							runOnUiThread(mGetOneGroupProblemFinishRunnable);
						break;
					case 354:
						internetStatusChangeTo3GDownload();
					break;
					case 375:
					case 380:
						keyBack();
					break;
					
					case 363:
						resetReviewSuccess();
					break;
					case 379:
						try{
						// Review-only counter update carrying the remaining count as an Integer.
						if(VeldetroApplication.getInstance().getiStudyType()==1){
							int iLeftCount=(Integer) msg.obj;
							DoReviewFinishrefreshTopInfomation(iLeftCount, 0);
						}
						}catch(Exception e){
							e.printStackTrace();
						}
					break;
					case 313:
						// Horizontal flings: 313 moves forward and 314 back, both only outside
						// auto-play.
						if(!bDisplayProgressDialog){
							if(!VeldetroApplication.getInstance().isbAutoPlayMode()&&!VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
								displayNextExample(true);
							}
						}
					break;
					case 314:
						if(!bDisplayProgressDialog){
							if(!VeldetroApplication.getInstance().isbAutoPlayMode()&&!VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
								displayNextExample(false);
							}
						}
					break;
					case 315:
						// Vertical flings show or leave the auto-play wiki; 315 comes from a
						// downward fling and 316 from an upward one.
						displayCurAutoPlayExampleWiki(true);
					break;
					case 316:
						displayCurAutoPlayExampleWiki(false);
					break;
					case 332:
						// Restores the screen brightness, then stops auto-play through 318 after
						// 100 ms.
						if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
							wakeLockRelease();
							mHandler.postDelayed(mStopAutoPlayRunnable, 100);
						}
					break;
					case 393://显示右边的动画
						rightLightDisplayAnmi();
					break;
					case 392://显示左边的动画
						leftLightDisplayAnmi();
					break;
					case 331:
						if(examplePattern1ViewCur!=null){
							examplePattern1ViewCur.refreshFourSelectDisplayState();
						}
					break;
					case 330:
						if(examplePattern1ViewCur!=null){
							examplePattern1ViewCur.refreshFourSelectDisplayState();
						}
					break;
					case 273://登录结果
						// A successful login result leads to a background group fetch; a failed
						// one only shows its message.
						LoginResultJsonRecord shortParasemoreDataResultJson =(LoginResultJsonRecord) msg.obj;
						if(shortParasemoreDataResultJson!=null){
							if(shortParasemoreDataResultJson.isbUsccess()){
								getOneGroupExampleRecord(false, true);
							}else{
								ConstantsUtil.popupToastByText(ExampleActivity.this, shortParasemoreDataResultJson.getStrMessage());
							}
							
						}
					break;
					case 367:
						loginResultJsonRecord =(LoginResultJsonRecord) msg.obj;
						runOnUiThread(mRefreshLoginRunnable);	
					break;
					case 446:
						Integer wordVsCompareTopicId=(Integer) msg.obj;
						// Word comparison view: the selected wrong topic is stored on the record
						// shown and the compare flag is set. From a wiki page the wiki is rebuilt,
						// as a previous-word page if one is shown; from a question page the wiki
						// opens directly.
						if(wordVsCompareTopicId!=null){
							if(bPreExampleIsWiki){
								if(mbDisplyPreExampleUseExamplePatternWikiLayout2){
									if(examplePattern1WikiViewCur!=null){
										OneProblemInfoRecord problemRecordWordVsCompare=examplePattern1WikiViewCurPre.getProblemRecord();
										if(problemRecordWordVsCompare!=null){
											problemRecordWordVsCompare.setiSelectErrorTopicId(wordVsCompareTopicId);
											VeldetroApplication.getInstance().setbIsDisplayWordVsCompareView(true);
											produceNextExamplePage(true,mbDiaplyPreExample,false,false);
										}
									}
								}else{
									if(examplePattern1WikiViewCur!=null){
										OneProblemInfoRecord problemRecordWordVsCompare=examplePattern1WikiViewCur.getProblemRecord();
										if(problemRecordWordVsCompare!=null){
											problemRecordWordVsCompare.setiSelectErrorTopicId(wordVsCompareTopicId);
											VeldetroApplication.getInstance().setbIsDisplayWordVsCompareView(true);
											produceNextExamplePage(true,mbDiaplyPreExample,false,false);
										}
									}
								}
							}else{
								if(examplePattern1ViewCur!=null){
									OneProblemInfoRecord problemRecordWordVsCompare=examplePattern1ViewCur.getProblemRecord();
									if(problemRecordWordVsCompare!=null){
										problemRecordWordVsCompare.setiSelectErrorTopicId(wordVsCompareTopicId);
										VeldetroApplication.getInstance().setbIsDisplayWordVsCompareView(true);
										DisplayWiKiPage();
									}
								}
							}
						}
					break;
					case 353://第一题自动播放
						if(!bDisplayProgressDialog){
							playMusic(null,7);
						}
					break;
					case 405://开启语音控制
						{
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							Editor edit = settings.edit();
							// Persisted as a "closed" flag, so 0 means voice control is on;
							// turning it on starts recognition at once.
							edit.putInt("is_clisevoicettscontrol", 0);
							
							edit.commit();
							VeldetroApplication.getInstance().setbUseVoiceTTSControl(true);
							mHandler.postDelayed(mRefreshRecRunnable, 0);
						}
					break;
					case 406://关闭语音控制
						{
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							Editor edit = settings.edit();
							edit.putInt("is_clisevoicettscontrol", 1);
							edit.commit();
							VeldetroApplication.getInstance().setbUseVoiceTTSControl(false);
							try{
								if(listening&&rec!=null){
									rec.stop();
							}}catch(Exception e){
								e.printStackTrace();
							}
						}
					break;
					case 419://翻一页
						// Page turns during word-radio playback. 419 passes on to 420 only while
						// the radio plays; 420 and 421 move to the next or previous word in the
						// manager and, when it moves, produce the page with the matching gesture
						// direction.
						if(VeldetroApplication.getInstance().isbWordRadioPlaying()){
							Message messageWordRadioNext = new Message();
							messageWordRadioNext.what = 420;  		 		
							mHandler.sendMessage(messageWordRadioNext);
						}
					break;
					case 420://翻一页
						if(ExamPatternManager.getInstance().doWordRadioNext()){
							VeldetroApplication.getInstance().setiGestorOrient(2);
							produceNextExamplePage(false, false, false,true);//需要切换至下一个场景，重新加载单词
						} 
					break;
					case 421://翻一页
						if(ExamPatternManager.getInstance().doWordRadioPre()){
							VeldetroApplication.getInstance().setiGestorOrient(1);
							produceNextExamplePage(false, false, false,true);//需要切换至下一个场景，重新加载单词
						}
					break;
					case 397:
						// Tap on the review counter while a tip is visible: the first time, it
						// persists the tip as seen, hides the arrow tip and opens detailed tip
						// 806. Case 398 does the same for the max combo, also turns all tips off,
						// and opens 807.
						if(!(bShowTipsView||bShowArrowTipsView)){
							
						}else{
							if(VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip){
								VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip=false;
								SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
								Editor edit1 = settings1.edit();
								edit1.putInt("need_fuxi_count_text_tips", 1);
								edit1.commit();
								
								runOnUiThread(mHiddenNewUserTipsRunnable);
								displayNewUserTipsElaborate(806);
							}
						}
					break;
					case 398:
						if(!(bShowTipsView||bShowArrowTipsView)){
							
						}else{
							if(VeldetroApplication.getInstance().bNotDisplayMaxComboCountTip){
								VeldetroApplication.getInstance().bNotDisplayMaxComboCountTip=false;
								SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
								Editor edit1 = settings1.edit();
								edit1.putInt("max_combo_count_tips", 1);
								edit1.putInt("need_tips", 0);
								VeldetroApplication.getInstance().bNeedDisplayTips=false;
								edit1.commit();
								
								runOnUiThread(mHiddenNewUserTipsRunnable);
								displayNewUserTipsElaborate(807);
							}
						}
					break;
					case 225:
						// Cases 225, 224 and 221 each mark one first-time tip as seen in the
						// preferences; 225 and 221 also hide the arrow tip.
						if(VeldetroApplication.getInstance().bNotDisplayCigenBianxingTips){
							VeldetroApplication.getInstance().bNotDisplayCigenBianxingTips=false;
							SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							Editor edit1 = settings1.edit();
							edit1.putInt("gesture_tips1", 1);
							edit1.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
					break;
					case 224:
						if(VeldetroApplication.getInstance().bNotDisplayDeformationTip){
							VeldetroApplication.getInstance().bNotDisplayDeformationTip=false;
							SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							Editor edit1 = settings1.edit();
							edit1.putInt("deformation_tips", 1);
							edit1.commit();
						}
					break;
					case 221:
						if(VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip){
							VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip=false;
							SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							Editor edit1 = settings1.edit();
							edit1.putInt("get_tips_button_tips", 1);
							edit1.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
					break;
					case 226:
						if(!(bShowTipsView||bShowArrowTipsView)){
						
						}else{
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
					break;
					case 391:
						try{
						// Review-only check while a placeholder is up: a ready current record
						// completes group loading, otherwise the review-finished flow runs with
						// zero counts.
						if(VeldetroApplication.getInstance().getiStudyType()==1&&bDisplayProgressDialog){
							OneProblemInfoRecord problemRecordReview=ExamPatternManager.getInstance().getCurProblemRecord();
							if(problemRecordReview!=null&&problemRecordReview.getExampleRecord()!=null&&!problemRecordReview.isbDataNeedUpdate()){
								runOnUiThread(mGetOneGroupProblemFinishRunnable);
							}else{
								DoReviewFinishrefreshTopInfomation(0,0);
							}
						}
						}catch(Exception e){
							e.printStackTrace();
						}
					break;
					case 414://恢复图片显示
						// Restores a picture, named by the message, on whichever page is shown.
						String strThumbbmpFileName=(String) msg.obj;
						if(bPreExampleIsWiki){
							if(examplePattern1WikiViewCur!=null){
								examplePattern1WikiViewCur.restoreBmpDisplay(strThumbbmpFileName);
							}
						}else{
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.restoreBmpDisplay(strThumbbmpFileName);
							}
						}
					break;
					case 417:
						try{
						if(examplePattern1AdLoadingViewCur!=null){
							examplePattern1AdLoadingViewCur.setZhanButtonDisplay(true);
						}
						}catch(Exception e){
							e.printStackTrace();
						}
					break;
				case 462://无网络下无法使用
					NOInternetCanntoUseNotice();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		try{
		ExamPatternManager.getInstance().setmHandler(mHandler);
		
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// Only study type 0 in mode 0 may run in portrait, chosen by the default-portrait setting;
		// every other mode is forced to landscape. Tips are allowed only in landscape and only
		// when "need_tips" is 1.
		if(VeldetroApplication.getInstance().getiStudyType()==0&&VeldetroApplication.getInstance().getiStudyMode()==0){
			
			if(!VeldetroApplication.getInstance().isbIsDefaultDisplayPortraitMode()){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				VeldetroApplication.getInstance().setExampleOrient(Configuration.ORIENTATION_LANDSCAPE);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				VeldetroApplication.getInstance().setExampleOrient(Configuration.ORIENTATION_PORTRAIT);
			}
			if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
				VeldetroApplication.getInstance().bNeedDisplayTips=false;
			}else{
				settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
				int iDisplayTips = settings.getInt("need_tips", 0);  
				if(iDisplayTips==1){
					VeldetroApplication.getInstance().bNeedDisplayTips=true;
				}else{
					VeldetroApplication.getInstance().bNeedDisplayTips=false;
				}
			}
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			VeldetroApplication.getInstance().setExampleOrient(Configuration.ORIENTATION_LANDSCAPE);
		}
		final Button zhanjiashuwuBookDetailClick=(Button)findViewById(R.id.zhanjiashuwuBookDetailClick);
		if(zhanjiashuwuBookDetailClick!=null){
			// Closing the detail panel only hides it; the selected record stays for a later
			// reopen.
			zhanjiashuwuBookDetailClick.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					bDisplayCommodityBookDetailLayout=false;
					if(commodityBookDetailLayout!=null){
						commodityBookDetailLayout.setVisibility(View.GONE);
						commodityBookDetailLayout.startAnimation(anmiBottomOut);
					}							
				}
			});

		}

		zhanjiashuwuBookDetailClickToPurchase=(Button)findViewById(R.id.ZhanjiashuwuBookDetailClickToPurchase);
		if(zhanjiashuwuBookDetailClickToPurchase!=null){
			zhanjiashuwuBookDetailClickToPurchase.setTextColor(Color.WHITE);
			zhanjiashuwuBookDetailClickToPurchase.setTextSize(18);

			// Both purchase buttons log the click and open the record's link with ACTION_VIEW. A
			// bad link or a missing handler for it is only logged.
			zhanjiashuwuBookDetailClickToPurchase.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(adOrWisdomRecordSelect!=null){
						
						try{
							MobclickAgent.onEvent(ExampleActivity.this,"TAOBAO_STUDY_LOADING_PAGE_CLICK", adOrWisdomRecordSelect.getStrLoadingId());
						}catch(Exception e){
							e.printStackTrace();
						}
						try{
							Uri uri = Uri.parse(adOrWisdomRecordSelect.getStrLinkUrl());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}catch(Exception exception){
							exception.printStackTrace();
						}
					}
				}
			});
		}
		final Button zhanjiashuwuBookDetailClickToPurchase1=(Button)findViewById(R.id.zhanjiashuwuBookDetailClickToPurchase1);
		if(zhanjiashuwuBookDetailClickToPurchase1!=null){
			zhanjiashuwuBookDetailClickToPurchase1.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(adOrWisdomRecordSelect!=null){
						try{
							MobclickAgent.onEvent(ExampleActivity.this,"TAOBAO_STUDY_LOADING_PAGE_CLICK", adOrWisdomRecordSelect.getStrLoadingId());
						}catch(Exception e){
							e.printStackTrace();
						}
						try{
							Uri uri = Uri.parse(adOrWisdomRecordSelect.getStrLinkUrl());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}catch(Exception exception){
							exception.printStackTrace();
						}
					}
				}
			});
		}
		
		
		commodityBookDetailLayout=(RelativeLayout)findViewById(R.id.CommodityBookDetailLayout);

		commodityBookDetailScrollView=(ScrollView)findViewById(R.id.commodityBookDetailScrollView);
		
		examplePatternBookDetailImageView=(ImageView)findViewById(R.id.ExamplePatternBookDetailImageView);
		examplePatternBookDetailImageView2=(ImageView)findViewById(R.id.ExamplePatternBookDetailImageView2);
		
		examplePatternLayout=(LinearLayout)findViewById(R.id.ExamplePatternLayout);

		examplePatternWikiLayout=(RelativeLayout)findViewById(R.id.ExamplePatternWikiLayout);
		examplePatternWikiLayout2=(RelativeLayout)findViewById(R.id.ExamplePatternWikiLayout2);
		examplePatternComboLayout =(RelativeLayout)findViewById(R.id.ExamplePatternComboLayout);
		
		examplePatternTopRelativeLayout=(LinearLayout)findViewById(R.id.ExamplePatternTopRelativeLayout);
		// Background chosen by orientation and night mode; decoding errors, including
		// OutOfMemoryError, are logged and the layout's own background is kept.
		try{
			if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					examplePatternTopRelativeLayout.setBackgroundResource(R.drawable.example_top_background_portrait);//背景
				}else{
					examplePatternTopRelativeLayout.setBackgroundResource(R.drawable.example_top_background_portrait_night);//背景
				}
			}else{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					examplePatternTopRelativeLayout.setBackgroundResource(R.drawable.example_top_background);//背景
				}else{
					examplePatternTopRelativeLayout.setBackgroundResource(R.drawable.example_top_background_night);//背景
				}
			}
		}catch(Exception e){e.printStackTrace();}catch(OutOfMemoryError e){e.printStackTrace();};
		
		exampleTopTextView1= (LinearLayout)findViewById(R.id.ExamplePatternTextView1);
		if(exampleTopTextView1!=null){
			try{
				if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						exampleTopTextView1.setBackgroundResource(R.drawable.example_top_home_button_portrait);
					}else{
						exampleTopTextView1.setBackgroundResource(R.drawable.example_top_home_button_portrait_night);
					}
				}else{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						exampleTopTextView1.setBackgroundResource(R.drawable.selector_example_top_home_button);
					}else{
						exampleTopTextView1.setBackgroundResource(R.drawable.example_top_home_button_night);
					}
				}
			}catch(Exception e){e.printStackTrace();}catch(OutOfMemoryError e){e.printStackTrace();};
					
			// The home button acts as Back, but not while a wiki page is shown or while auto-play
			// is running.
			exampleTopTextView1.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					if(VeldetroApplication.getInstance().isbAutoPlayMode()){
						if(!VeldetroApplication.getInstance().isbCanAutoPlayStates()&&!bPreExampleIsWiki){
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
		
		
		exampleTopTextView2= (TextView)findViewById(R.id.ExamplePatternTextView2);
		if(exampleTopTextView2!=null){
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				exampleTopTextView2.setTextColor(ConstantsUtil.examplestudyWordCountTextColor());
			}else{
				exampleTopTextView2.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
			try{
				// The portrait counter text contains a line break, hence up to two lines.
				if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
					exampleTopTextView2.setSingleLine(false);
					exampleTopTextView2.setMaxLines(2);
					exampleTopTextView2.setMinLines(1);
					exampleTopTextView2.setTextSize(11);
				}else{
					exampleTopTextView2.setSingleLine(true);
					exampleTopTextView2.setTextSize(11);
				}
			}catch(Exception e){e.printStackTrace();}
		}
		
		
		exampleTopTextView4= (TextView)findViewById(R.id.ExamplePatternTextView4);
		if(exampleTopTextView4!=null){
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				exampleTopTextView4.setTextColor(ConstantsUtil.examplePreWordTextColor());
			}else{
				exampleTopTextView4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			}
			if(exampleTopTextView4!=null){
				try{
					if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
						exampleTopTextView4.setSingleLine(true);
						exampleTopTextView4.setTextSize(12);
					}else{
						exampleTopTextView4.setSingleLine(true);
						exampleTopTextView4.setTextSize(12);
					}
				}catch(Exception e){e.printStackTrace();}
			}
			exampleTopTextView4.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// Opens the previous word's wiki. It is refused in study type 0 outside mode
					// 0, while auto-play back tips show, and under a placeholder. The previous
					// index restarts at 0, the move is marked as a tap, and the first use marks
					// the related tip as seen.
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if(VeldetroApplication.getInstance().getiStudyType()==0&&VeldetroApplication.getInstance().getiStudyMode()!=0){//非学习模式，暂不支持查看上一个单词
							return ;
						}else if(bDisplayAutoPlayBackTips&&VeldetroApplication.getInstance().isbAutoPlayMode()){
							return ;
						}else if(bDisplayAutoPlayBackTips&&VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
							return ;
						}
						if(bDisplayProgressDialog){
							return;
						}
						VeldetroApplication.getInstance().setbMoveByGestor(false);
						mbPreExampleAdd=true;
						ExamPatternManager.getInstance().setiPreExampleIndex(0);
						mbDisplyPreExampleUseExamplePatternWikiLayout2=false;
						if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip){
							VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip=false;
							SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							Editor edit1 = settings1.edit();
							edit1.putInt("pre_example_word_mean_tips", 1);
							edit1.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
						displayPreExampleWiki();
					}						
				}																	
			});
		}
		examplePatternTextViewStatus4= (Button)findViewById(R.id.ExamplePatternTextViewStatus4);
		if(examplePatternTextViewStatus4!=null){
			// The status icon stays hidden at first; refreshTopInfomation shows it once a previous
			// record exists.
			if(VeldetroApplication.getInstance().getiStudyType()==0&&VeldetroApplication.getInstance().getiStudyMode()!=0){//非学习模式，暂不支持查看上一个单词
				examplePatternTextViewStatus4.setVisibility(View.GONE);
			}
			examplePatternTextViewStatus4.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if(VeldetroApplication.getInstance().getiStudyType()==0&&VeldetroApplication.getInstance().getiStudyMode()!=0){//非学习模式，暂不支持查看上一个单词
							return ;
						}else if(bDisplayAutoPlayBackTips&&VeldetroApplication.getInstance().isbAutoPlayMode()){
							return ;
						}else if(bDisplayAutoPlayBackTips&&VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
							return ;
						}
						if(bDisplayProgressDialog){
							return;
						}
						VeldetroApplication.getInstance().setbMoveByGestor(false);
						mbPreExampleAdd=true;
						ExamPatternManager.getInstance().setiPreExampleIndex(0);
						mbDisplyPreExampleUseExamplePatternWikiLayout2=false;
						
						if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip){
							VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip=false;
							SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							Editor edit1 = settings1.edit();
							edit1.putInt("pre_example_word_mean_tips", 1);
							edit1.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
						displayPreExampleWiki();
					}						
				}																	
			});
			examplePatternTextViewStatus4.setVisibility(View.GONE);
		}
		
		
		examplePatternRelativeLayout2 = (LinearLayout)findViewById(R.id.ExamplePatternRelativeLayout2);
		if(examplePatternRelativeLayout2!=null){
			try{
				// Weights in the top bar: the right block is always 5, the left block 2 in
				// portrait and 6 in landscape, giving 2:5 and 6:5 splits.
				if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
					examplePatternRelativeLayout2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,//width
							LayoutParams.WRAP_CONTENT,5.0f));//height
				}else{
					examplePatternRelativeLayout2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,//width
							LayoutParams.WRAP_CONTENT,5.0f));//height
				}
			}catch(Exception e){e.printStackTrace();}
		}
		
		examplePatternRelativeLayout1 = (LinearLayout)findViewById(R.id.ExamplePatternRelativeLayout1);
		
		if(examplePatternRelativeLayout1!=null){
			try{
				if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
					examplePatternRelativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,//width
							LayoutParams.WRAP_CONTENT,2.0f));//height
				}else{
					examplePatternRelativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,//width
							LayoutParams.WRAP_CONTENT,6.0f));//height
				}
			}catch(Exception e){e.printStackTrace();}
			examplePatternRelativeLayout1.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if(VeldetroApplication.getInstance().getiStudyType()==0&&VeldetroApplication.getInstance().getiStudyMode()!=0){//非学习模式，暂不支持查看上一个单词
							return ;
						}else if(bDisplayAutoPlayBackTips&&VeldetroApplication.getInstance().isbAutoPlayMode()){
							return ;
						}else if(bDisplayAutoPlayBackTips&&VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
							return ;
						}
						if(bDisplayProgressDialog){
							return;
						}
						// Tapping this area only works once the status icon is visible, which
						// means a previous word exists.
						if(examplePatternTextViewStatus4.getVisibility()==View.VISIBLE){
						}else{	
							return;
						}
						VeldetroApplication.getInstance().setbMoveByGestor(false);
						mbPreExampleAdd=true;
						ExamPatternManager.getInstance().setiPreExampleIndex(0);
						mbDisplyPreExampleUseExamplePatternWikiLayout2=false;
						if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip){
							VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip=false;
							SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							Editor edit1 = settings1.edit();
							edit1.putInt("pre_example_word_mean_tips", 1);
							edit1.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
						displayPreExampleWiki();
						
					}
				}																	
			});
			examplePatternTextViewStatus4.setVisibility(View.GONE);
		}
		
		examplePatternAdLayout=(RelativeLayout)findViewById(R.id.ExamplePatternAdLayout);
		
		examplePatternLoadingLayout=(RelativeLayout)findViewById(R.id.ExamplePatternLoadingLayout);
		examplePatternWordMeanLayout= (RelativeLayout)findViewById(R.id.ExamplePatternWordMeanRelativeLayout);
		examplePatternWordMeanLayout.setVisibility(View.GONE);
		examplePatternWordMeanLinearLayout= (LinearLayout)findViewById(R.id.ExamplePatternWordMeanLinearLayout);
		// Tapping the popup or its text closes it, stops and resets the answer timer, and
		// refreshes the wiki page's underlines.
		examplePatternWordMeanLinearLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(examplePatternWordMeanLayout!=null){
					if(examplePatternWordMeanLayout.getVisibility()==View.VISIBLE){
						examplePatternWordMeanLayout.setVisibility(View.GONE);
						examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
					}
					VeldetroApplication.getInstance().setiTimerCount(0);
					VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
					VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
					VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
					if(examplePattern1WikiViewCur!=null){
						examplePattern1WikiViewCur.refreshSentenceWordMeans();
					}
				}
							
			}
		});
		wordMeanTextView= (TextView)findViewById(R.id.WordMeanTextView);
		if(wordMeanTextView!=null){
			wordMeanTextView.setBackgroundColor(ConstantsUtil.wordMeanBackground());
			wordMeanTextView.setTextSize(15);
			if(VeldetroApplication.getInstance().getTfPhonic()!=null){
				wordMeanTextView.setTypeface(VeldetroApplication.getInstance().getTfPhonic());
			}
			wordMeanTextView.setTextColor(ConstantsUtil.exampleYesOrNoBigWordTextColor());
			wordMeanTextView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(examplePatternWordMeanLayout!=null){
						if(examplePatternWordMeanLayout.getVisibility()==View.VISIBLE){
							examplePatternWordMeanLayout.setVisibility(View.GONE);
							examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
						}
						VeldetroApplication.getInstance().setiTimerCount(0);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
						VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
						if(examplePattern1WikiViewCur!=null){
							examplePattern1WikiViewCur.refreshSentenceWordMeans();
						}
					}
				}
			});
		}
		examplePatternRightLightLayout=(RelativeLayout)findViewById(R.id.ExamplePatternRightLightLayout);
		examplePatternLeftLightLayout=(RelativeLayout)findViewById(R.id.ExamplePatternLeftLightLayout);
		examplePatternTipsLayout=(RelativeLayout)findViewById(R.id.ExamplePatternTipsLayout);
		examplePatternNewUserTipsLayout=(RelativeLayout)findViewById(R.id.ExamplePatternNewUserTipsLayout);
		examplePatternNewUserTipsElaborateLayout=(RelativeLayout)findViewById(R.id.ExamplePatternNewUserTipsElaborateLayout);
		
		// The small loading layout starts hidden, with fixed text and an empty bar.
		examplePatternTipsLayout.setVisibility(View.GONE);
		examplePatternTipsLayoutTextView = (TextView)findViewById(R.id.ExamplePatternTipsLayoutTextView);
		examplePatternTipsLayoutTextView.setTextSize(16);
		examplePatternTipsLayoutTextView.setTextColor(Color.WHITE);
		examplePatternTipsLayoutTextView.setText("正在为你努力加载中......");
		examplePatternTipsLoadingProgress=(ProgressBar)findViewById(R.id.pgsLoadingBar);
		examplePatternTipsLoadingProgress.setProgress(0);
		VeldetroApplication.getInstance().setiGestorOrient(0);
		
		// The real screen size replaces the 480x800 defaults; if reading it fails the defaults
		// stay.
		DisplayMetrics outMetrics = new DisplayMetrics();  
		try{
		    getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		    iScreenHeight = outMetrics.heightPixels;  
		    iScreenWidth = outMetrics.widthPixels;
		}catch(Exception e){e.printStackTrace();}
		
		// Study mode 2 in the preferences switches auto-play on.
		int iExampleMode=settings.getInt("www.cyvofen.com.studymode", 0);
		if(iExampleMode==2){
			VeldetroApplication.getInstance().setbAutoPlayMode(true);
		}
		// Each first-time tip flag is on while its key is still 0.
		int iIsZhanTips=settings.getInt("is_zhan_tips", 0);
		if(iIsZhanTips==0){
			bZhanTips=true;
		}else{
			bZhanTips=false;
		}
		int iIsEyeTips=settings.getInt("is_eye_tips", 0);
		if(iIsEyeTips==0){
			bEyeTips=true;
		}else{
			bEyeTips=false;
		}
		int iIsErrorTips=settings.getInt("is_error_tips", 0);
		if(iIsErrorTips==0){
			bErrorTips=true;
		}else{
			bErrorTips=false;
		}
		// While the intro has not been played, auto-play must wait for it, so
		// bAutoPlaySound2PlayFinish starts false.
		int iAutoPlaySelect = settings.getInt("is_play_auto_play_music1", 0);
		if(iAutoPlaySelect==0){
			bSelectPlaySound=true;
			bAutoPlaySound2PlayFinish=false;
			bNeedPlayAutoPlayMusic1=true;
		}else{
			bSelectPlaySound=false;
			bAutoPlaySound2PlayFinish=true;
			bNeedPlayAutoPlayMusic1=false;
		}
		mUpdateUserInfoRunnable=new Runnable(){
			public void run() {
				updateUserExampleInfo(true);
			}
		};
		mUpdateUserInfoRunnableInPortrait=new Runnable(){
			public void run() {
				updateUserExampleInfo(false);
			}
		};
		// Download and auto-play notifications come back to this Handler; keyBack detaches the
		// auto-play one.
		VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(mHandler);
		VeldetroApplication.getInstance().setmDwonloadNotifyHandler(mHandler);
		VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
		getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// A value of 1 for "is_clisevoicettscontrol" turns voice control off; any other value
		// leaves it on.
		int icontrol = settings.getInt("is_clisevoicettscontrol", 0) ;
			
		if(icontrol==1){
			VeldetroApplication.getInstance().setbUseVoiceTTSControl(false);
		}else{
			VeldetroApplication.getInstance().setbUseVoiceTTSControl(true);
		}
		
		listening=false;
		strVoiceTTSResult="";
		strPerformanceText="";
		// First page: after a rotation chosen on this screen, or after an unlock, the page is
		// produced normally. If this application session has not yet shown the advert placeholder,
		// bDisplayWisdom forces it; otherwise production is normal.
		if(VeldetroApplication.getInstance().isbSelectChangeOrient()){
			VeldetroApplication.getInstance().setbSelectChangeOrient(false);
			produceNextExamplePage(false,false,false,false);//切换方向时，立即重新刷新一题
		}else if(bUnLockScreenProduce){
			produceNextExamplePage(false,false,false,false);//刷新当前题目
		}else if(!VeldetroApplication.getInstance().isbExamplaeActivityDisplayAdFinish()){
			produceNextExamplePage(false,false,true,false);
		}else{
			produceNextExamplePage(false,false,false,false);
		}
		// The volume keys adjust media audio while this screen is up.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			System.gc();
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
    // Flashes the left edge once. It is skipped while the layout is already visible, so repeated
    // flings do not stack, and it is hidden 700 ms later.
    private void leftLightDisplayAnmi() 
    {
    	if( examplePatternLeftLightLayout != null && 
    		examplePatternLeftLightLayout.getVisibility() != View.VISIBLE ) {
    		examplePatternLeftLightLayout.setVisibility(View.VISIBLE);
    		examplePatternLeftLightLayout.bringToFront();
    		examplePatternLeftLightLayout.startAnimation(anmiEnterExit); 
			mHandler.postDelayed(mHideLoadingLeftRightLightAnmiFinishRunnable, 700);  
    	}  	  	 
    }  
    private void rightLightDisplayAnmi() 
    {
    	if( examplePatternRightLightLayout != null && 
    		examplePatternRightLightLayout.getVisibility() != View.VISIBLE ) {
    		examplePatternRightLightLayout.setVisibility(View.VISIBLE);
    		examplePatternRightLightLayout.bringToFront();
    		examplePatternRightLightLayout.startAnimation(anmiEnterExit); 
			mHandler.postDelayed(mHideLoadingLeftRightLightAnmiFinishRunnable, 700);  
    	}  	  	 
    } 
    
    // Restart path for recognition: starts a recognizer for the current question's topic only when
    // that topic has a voice pack file; without one, the view's voice display is stopped. While a
    // recognition is still running it tries again a second later.
    private void getNextWordVoiceTTSControl() {
		try {
			final java.util.Date dEndTemp = new java.util.Date();	
			double dwStartTime = (double) dEndTemp.getTime();
			
			if (listening == false) {
				
    			if( examplePattern1ViewCur != null && 
    				examplePattern1ViewCur.problemRecord != null  ) {
    				boolean bExistFile = VeldetroApplication.getInstance()
    						.bIsExistCurTopicWordVoiceTTSFile(examplePattern1ViewCur.problemRecord.getTopic_id());
    				String strVoiceFilePath = "";
    				if( bExistFile == true ) {
    					strVoiceFilePath = VeldetroApplication.getInstance()
								.getCurIndexInTopicJsonVoicePackFileName(examplePattern1ViewCur.problemRecord.getTopic_id());
    				}
    				
    				if( !TextUtils.isEmpty(strVoiceFilePath) ) {

    					iPreExampleTopicId = examplePattern1ViewCur.problemRecord.getTopic_id();

    					start_date = new Date();          		
    					listening = true;
    					// The listener is set before the recognizer thread starts, and the topic
    					// and pack path are set before start() is called.
    					rec = new RecognizerTask();
    					rec_thread = new Thread(rec);
    					rec.setRecognitionListener(this);
    					rec_thread.start();        		
    					rec.setTopicId(examplePattern1ViewCur.problemRecord.getTopic_id(), strVoiceFilePath);
    					rec.start();	        		
    					if( examplePattern1ViewCur != null ) {
        					examplePattern1ViewCur.beginVoiceTTS();
        				}

						double dwEndTime = (double) System.currentTimeMillis();
						double dwElapsedTime = dwEndTime - dwStartTime;
    				} else {
    					if( examplePattern1ViewCur != null ) {
        					examplePattern1ViewCur.stopVoiceTTS();
        				}					
    				}	
    			}

			} else {
				// recognition still running, try again later
				mHandler.postDelayed(mRefreshRecRunnable, 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
    
	private void internetStatusChangeTo3GDownload() {
		
		// Shows at most one mobile-data dialog at a time, and only when the application asks for
		// the warning. A full download gets a pay-or-quit choice; an update of missing files gets
		// update-or-continue, and continue also leaves through isAllow3GContinueUse.
		if( VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog() == false && 
			VeldetroApplication.getInstance().isbIsNeedTips3GDownload() == true ) {
			
			boolean bIsOnlyUpdate = VeldetroApplication.getInstance().is3GDoExampleTopicOnlyUpdate(false);
			if( bIsOnlyUpdate == false ) {
				
				final String strMessage = "木有WIFI?! 10个单词0.6M，小心钱包变瘦!";
				try {

					AlertDialog.Builder builder = new AlertDialog.Builder(this)
							.setTitle(R.string.attention)
							.setMessage(strMessage)
							.setPositiveButton(R.string.ok_have_money,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
											VeldetroApplication.getInstance().begin3GDoExampleTopicDownload(false);
										}
									})
							.setNegativeButton(R.string.cancel_giveup,		new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,	int which) {						
															VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);

															keyBack();
														}
													});
					Dialog dialog = builder.create();
					if (dialog != null) {// 保证创建成功后使用										
						dialog.setCanceledOnTouchOutside(false);
						VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(true);
						
						// Back is consumed by the dialog and treated as quit, but only while the
						// dialog flag is still set.
						dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									if( VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog() == true ) {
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
			} else {
				try {
					// The estimate is 0.025 MB per file, so 40 files show as 1.00M.
					final String strMessage = String.format(
							"%s，有些%d个图片或者语音需要下载，大概需要%.2fM流量，不更新会各种显示不正常哦!", 
							VeldetroApplication.getInstance().getStrSexName(),
							VeldetroApplication.getInstance().getiNeedUpdateFileCount(),
							0.025F*VeldetroApplication.getInstance().getiNeedUpdateFileCount());

					AlertDialog.Builder builder = new AlertDialog.Builder(this)
							.setTitle(R.string.attention)
							.setMessage(strMessage)
							.setPositiveButton(R.string.ok_update,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
											VeldetroApplication.getInstance().begin3GDoExampleTopicDownload(true);
										}
									})
							.setNegativeButton(R.string.ok_continue,		new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,	int which) {						
															VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);

															isAllow3GContinueUse();
														}
													});
					Dialog dialog = builder.create();
					if (dialog != null) {// 保证创建成功后使用										
						dialog.setCanceledOnTouchOutside(false);
						VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(true);
						dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									if( VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog() == true ) {
										VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);

										isAllow3GContinueUse();
									}
								}
								return true;
							}
						});
						dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}						
			}
		} 	
	}
	
	// Tells the user that resources are incomplete; both buttons and Back leave the screen. If the
	// dialog cannot be shown, a toast replaces it and logs are backed up.
	private void NOInternetCanntoUseNotice() {
		try {
			final String strMessage = "单词资源不完整，无法正常播放，请在有网络的状况下继续使用.";
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle(R.string.attention)
			.setMessage(strMessage)
			.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {																							
											keyBack();
										}
									})
								.setNegativeButton(R.string.cancel_giveup,		new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,	int which) {						
															keyBack();
														}
													});
							Dialog dialog = builder.create();
							if (dialog != null) {// 保证创建成功后使用										
								dialog.setCanceledOnTouchOutside(false);
								dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
									@Override
									public boolean onKey(DialogInterface dialog,
											int keyCode, KeyEvent event) {
										if (keyCode == KeyEvent.KEYCODE_BACK) {
											keyBack();
										}
										return true;
									}
								});
								dialog.show();
							}		
						} catch (Exception e) {
							e.printStackTrace();
							ConstantsUtil.popupToastByText(this, "sorry，单词资源不完整，无法正常播放，请在有网络的状况下继续使用");
							try {
								VeldetroApplication.getInstance().logbackup();
							} catch (Exception error) {
								error.printStackTrace();
							}
						} catch (OutOfMemoryError oom) {
							oom.printStackTrace();
							ConstantsUtil.popupToastByText(this, "sorry，单词资源不完整，无法正常播放，请在有网络的状况下继续使用");
							try {
								VeldetroApplication.getInstance().logbackup();
							} catch (Exception error) {
								error.printStackTrace();
							}
						}	
	}
	
	// Both continue paths end the screen through keyBack.
	private void isAllow3GContinueUse() {
		try {
			{
					keyBack();
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}	
	}
	
	// Plays the right sound and counts the combo; it returns true in every case.
	private boolean playRightSound(boolean bWiki) {		
		{			
			playRightMusic(null, 2);
			
			JudgedisplayCombo();
		}
		
		return true;
	}
	
	// Breaks the combo, plays the error sound and returns true in every case.
	private boolean playErrorSound() {
		VeldetroApplication.getInstance().setbDisplayCombo(false);      	    	 
		VeldetroApplication.getInstance().setiContinueComboCount(0);  	
		
		playErrorMusic(null, 3);
		
		return true;
	}
	
	// Only clean answers in study type 0 count: no zhan and no errors on the current record. The
	// first one starts a combo at 1 and later ones add 1; each one rebuilds the banner.
	private void JudgedisplayCombo() {
		// 监听正对错误连续次数以及显示combo		
		if( VeldetroApplication.getInstance().getiStudyType() == 0 ) {
			OneProblemInfoRecord problemRecord = 
					ExamPatternManager.getInstance().getCurProblemRecord();
			if( problemRecord != null && 
				problemRecord.isbDoZhan() == false &&
				problemRecord.getiCurExampleDoErrorCount() == 0 ) {
				
				if( VeldetroApplication.getInstance().isbDisplayCombo() == false ) {
					VeldetroApplication.getInstance().setbDisplayCombo(true);   
					VeldetroApplication.getInstance().setiContinueComboCount(1); 
					
					displayContinueCombo();
				} else {
					VeldetroApplication.getInstance().setiContinueComboCount( 
							VeldetroApplication.getInstance().getiContinueComboCount() + 1 ); 
					displayContinueCombo();
				}
			}
		}
	}
	// Starts auto-play from a position. With a playlist it selects the position, resets that
	// track's read state and sets its index to -2, plays a cue, starts the player and disables the
	// home button. Without one it builds a playlist from the current group when the group has
	// records, opens it and produces the page.
	private void beginPlayFromPos(final int iPos) {
		if( VeldetroApplication.getInstance().isbAutoPlayMode() ||
				VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode() ) {
			bDisplayAutoPlayBackTips = false;
			
        	try {
        		if( VeldetroApplication.getInstance().fetchPlaylist() != null ) {

    				getPlayerEngine().setPlaybackMode(Playlist.PlaylistPlaybackMode.NORMAL);
    				if( VeldetroApplication.getInstance().isbCanAutoPlayStates() == true || 
        				VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode() == true ) {
	    				getPlayerEngine().getPlaylist().select(iPos);
	    				getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().bReadWordFinish = false;
	    				getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().iPlayIndex = -2;
	    				playMusic(null, 4);
	
	    				getPlayerEngine().play();	
	
	        			if( exampleTopTextView1 != null ) {
	        				exampleTopTextView1.setEnabled(false);	
	        			}
    				}
        		} else {
        			ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = 
	        				   ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList();
                    	if( oneGroupProblemInfoRecordArrayList.size() > 0 ) {
                    		VeldetroApplication.getInstance().setmPlaylist(
                    				VeldetroApplication.getInstance().preparePlayList(oneGroupProblemInfoRecordArrayList));                					 
                    		getPlayerEngine().openPlaylist(VeldetroApplication.getInstance().fetchPlaylist());
                    	}
	                    if( VeldetroApplication.getInstance().fetchPlaylist().isEmpty() == false &&
			    			(VeldetroApplication.getInstance().isbCanAutoPlayStates() == true || 
	        				VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode() == true ) ) {	    								    						
			    			produceNextExamplePage(false,false,false,false);
			    		} else if( VeldetroApplication.getInstance().fetchPlaylist() != null ) {
        				produceNextExamplePage(false,false,false,false);
        				}
        		}
        	} catch( Exception e ) {
				e.printStackTrace();
			}
		}    		
	}

    /**
     * Switch to next sentence
     *
     * @param bNext
     *            true switch to next page,false switch to previous page
     */
    public void displayNextExample(boolean bNext) {
        // Fling navigation. In auto-play, once teaching has finished and the player is idle, a
        // wiki page returns to the question; otherwise the index moves forward or back, offline
        // through the manager's scroll check and online after recording the tips state, with a
        // toast at either end. Outside auto-play it walks through previous-word wiki pages or,
        // moving forward past the newest, shows the stored wiki again or leaves the wiki (204).
        if (VeldetroApplication.getInstance().isbAutoPlayMode()
                || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {// Auto play
            if (!VeldetroApplication.getInstance().isbPlayServerWorking()
                    && !bDisplayAutoPlayBackTips) {
                if (bAutoPlayTeachFinish) {
                    if (bPreExampleIsWiki) {// wiki
                        produceNextExamplePage(false, false, false, false);
                    } else {// exam
                        int index = ExamPatternManager.getInstance()
                                .getiCurExampleIndex();
                        if (bNext) {
                            boolean bCanMove = true;
                            // Forward moves need the index to be inside the loaded group;
                            // otherwise a "loading" toast is shown.
                            if (index < ExamPatternManager.getInstance()
                                    .getOneGroupProblemInfoRecordArrayList()
                                    .size()) {

                                if (!VeldetroApplication.getInstance()
                                        .isbCanAutoPlayStates()) {
                                    if (VeldetroApplication.getInstance()
                                            .isbNoInternetUse()) {
                                        if (ExamPatternManager.getInstance()
                                                .doNoInternetAutoPlayScroll(
                                                        bNext)) {
                                            index++;
                                            ExamPatternManager.getInstance()
                                                    .setiCurExampleIndex(index);
                                            VeldetroApplication.getInstance()
                                                    .setbMoveByGestor(true);
                                            VeldetroApplication.getInstance()
                                                    .setiGestorOrient(2);
                                            OneProblemInfoRecord problemRecord = ExamPatternManager
                                                    .getInstance()
                                                    .getCurProblemRecord();
                                            if (problemRecord != null
                                                    && problemRecord
                                                            .getExampleRecord() != null)
                                                produceNextExamplePage(false,
                                                        false, false, false);
                                            else {
                                                // Offline, if the newly selected record has no data,
                                                // another group is requested. When none arrives, the
                                                // index and the scroll are undone and an "end
                                                // reached" toast is shown.
                                                bCanMove = getOneGroupExampleRecord(
                                                        false, false);
                                                if (!bCanMove) {
                                                    problemRecord = ExamPatternManager
                                                            .getInstance()
                                                            .getCurProblemRecord();
                                                    if (problemRecord == null
                                                            || problemRecord
                                                                    .getExampleRecord() == null) {
                                                        index--;
                                                        ExamPatternManager
                                                                .getInstance()
                                                                .setiCurExampleIndex(
                                                                        index);
                                                        ExamPatternManager
                                                                .getInstance()
                                                                .doNoInternetAutoPlayScroll(
                                                                        !bNext);
                                                        ConstantsUtil
                                                                .popupToastByText(
                                                                        ExampleActivity.this,
                                                                        "到头啦！");
                                                    }
                                                }
                                            }
                                        } else
                                            ConstantsUtil
                                                    .popupToastByText(
                                                            ExampleActivity.this,
                                                            "到头啦！");

                                    } else {
                                        postPreWikiAutoPlayInfo(index);
                                        index++;
                                        ExamPatternManager.getInstance()
                                                .setiCurExampleIndex(index);
                                        VeldetroApplication.getInstance()
                                                .setbMoveByGestor(true);
                                        VeldetroApplication.getInstance()
                                                .setiGestorOrient(1);
                                        produceNextExamplePage(false, false,
                                                false, false);
                                    }
                                }
                            } else
                                ConstantsUtil.popupToastByText(
                                        ExampleActivity.this, "加载中，请等待。。。");
                        } else {
                            if (index > 0) {
                                if (!VeldetroApplication.getInstance()
                                        .isbCanAutoPlayStates()) {
                                    if (VeldetroApplication.getInstance()
                                            .isbNoInternetUse()) {
                                        if (ExamPatternManager.getInstance()
                                                .doNoInternetAutoPlayScroll(
                                                        bNext)) {
                                            index--;
                                            ExamPatternManager.getInstance()
                                                    .setiCurExampleIndex(index);
                                            VeldetroApplication.getInstance()
                                                    .setbMoveByGestor(true);
                                            VeldetroApplication.getInstance()
                                                    .setiGestorOrient(2);
                                            produceNextExamplePage(false,
                                                    false, false, false);
                                        } else
                                            ConstantsUtil
                                                    .popupToastByText(
                                                            ExampleActivity.this,
                                                            "到头啦！");

                                    } else {
                                        postPreWikiAutoPlayInfo(index);
                                        index--;
                                        ExamPatternManager.getInstance()
                                                .setiCurExampleIndex(index);
                                        VeldetroApplication.getInstance()
                                                .setbMoveByGestor(true);
                                        VeldetroApplication.getInstance()
                                                .setiGestorOrient(2);
                                        produceNextExamplePage(false, false,
                                                false, false);
                                    }
                                }
                            } else
                                ConstantsUtil.popupToastByText(
                                        ExampleActivity.this, "到头啦！");
                        }

                    }
                }

            }

        } else {
            if (!bDisplayProgressDialog) {
                if (!bNext) {
                    mbPreExampleAdd = true;
                    if (!mbDiaplyPreExample) {
                        mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
                        if (bPreExampleIsWiki) {
                            mbDisplayCurExampleWiki = true;
                        } else
                            mbDisplayCurExampleWiki = false;
                        ExamPatternManager.getInstance()
                                .setiPreExampleIndex(0);
                        VeldetroApplication.getInstance().setbMoveByGestor(true);
                        VeldetroApplication.getInstance().setiGestorOrient(2);
                        if ((bShowTipsView || bShowArrowTipsView)
                                && VeldetroApplication.getInstance().bNotDisplayGestureTips1) {
                            VeldetroApplication.getInstance().bNotDisplayGestureTips1 = false;
                            SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                            SharedPreferences.Editor edit = settings.edit();
                            edit.putInt("gesture_tips1",
                                    1);
                            edit.commit();
                            runOnUiThread(mHiddenNewUserTipsRunnable);
                        }
                        displayPreExampleWiki();
                    } else {
                        int iPreIndex = ExamPatternManager.getInstance()
                                .getiPreExampleIndex();
                        // Stepping further back is allowed only if the manager says the next older
                        // index exists; otherwise the right edge flashes (393).
                        boolean bCanAdd = ExamPatternManager.getInstance()
                                .isLastPreExampleIndex(iPreIndex + 1);
                        if (bCanAdd) {
                            ExamPatternManager.getInstance().setiPreExampleIndex(
                                    iPreIndex + 1);
                            VeldetroApplication.getInstance().setbMoveByGestor(true);
                            VeldetroApplication.getInstance().setiGestorOrient(2);

                            displayPreExampleWiki();
                        } else {
                            Message messageLogin = new Message();
                            messageLogin.what = 393;
                            mHandler.sendMessage(messageLogin);

                        }
                    }
                } else {
                    mbPreExampleAdd = false;
                    // Forward from a question page: in review it records "know answer" (210); in
                    // study it flashes the left edge (392).
                    if (!mbDiaplyPreExample && !bPreExampleIsWiki) {
                        if (VeldetroApplication.getInstance().getiStudyType() == 1) {
                            Message messageLogin = new Message();
                            messageLogin.what = 210;
                            mHandler.sendMessage(messageLogin);

                        } else {
                            Message messageLogin = new Message();
                            messageLogin.what = 392;
                            mHandler.sendMessage(messageLogin);
                        }
                    } else {
                        int iPreIndex =
                                ExamPatternManager.getInstance().getiPreExampleIndex();

                        if (iPreIndex > 0) {
                            VeldetroApplication.getInstance().setbMoveByGestor(true);
                            VeldetroApplication.getInstance().setiGestorOrient(1);
                            // Moving forward out of the compare view first just leaves the compare
                            // view and keeps the index; otherwise the index steps one closer to
                            // the newest.
                            if (VeldetroApplication.getInstance()
                                    .isbIsDisplayWordVsCompareView()) {
                                VeldetroApplication.getInstance()
                                        .setbIsDisplayWordVsCompareView(false);
                            } else
                                ExamPatternManager.getInstance().setiPreExampleIndex(
                                        iPreIndex - 1);
                            displayPreExampleWiki();
                        } else {

                            if (VeldetroApplication.getInstance()
                                    .isbIsDisplayWordVsCompareView()) {
                                VeldetroApplication.getInstance()
                                        .setbIsDisplayWordVsCompareView(false);
                                if (mbDiaplyPreExample) {
                                    VeldetroApplication.getInstance()
                                            .setbMoveByGestor(true);
                                    VeldetroApplication.getInstance()
                                            .setiGestorOrient(1);
                                    displayPreExampleWiki();
                                    return;
                                }
                            }

                            if (mbDisplayCurExampleWiki) {
                                VeldetroApplication.getInstance().setbMoveByGestor(true);
                                VeldetroApplication.getInstance().setiGestorOrient(1);
                                mbDisplayCurExampleWiki = false;
                                playMusic(null, 4);
                                DisplayWiKiPage();
                            } else {
                                VeldetroApplication.getInstance().setbMoveByGestor(true);
                                VeldetroApplication.getInstance().setiGestorOrient(1);
                                Message message = new Message();
                                message.what = 204;
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * display current auto play word wiki
     *
     * @param bDisplay
     *            gesture direction of the request
     */
    public void displayCurAutoPlayExampleWiki(boolean bDisplay) {
        // Vertical fling in auto-play. Direction 3 for a downward fling and 4 for an upward one
        // set the exit and enter animations. In study type 0 the question view first tries to
        // change its study tips, with the direction inverted; when it declines, or in review, tips
        // are requested (202). From a wiki page, 204 leaves it except in portrait.
        if (!VeldetroApplication.getInstance().isbPlayServerWorking()
                && bAutoPlayTeachFinish && !bDisplayAutoPlayBackTips) {
            VeldetroApplication.getInstance().setbMoveByGestor(true);
            if (bDisplay)
                VeldetroApplication.getInstance().setiGestorOrient(3);
            else
                VeldetroApplication.getInstance().setiGestorOrient(4);
            if (!bPreExampleIsWiki) {
                OneProblemInfoRecord problemRecord = ExamPatternManager
                        .getInstance().getCurProblemRecord();
                if (problemRecord != null) {
                    if (VeldetroApplication.getInstance().getiStudyType() == 0) {
                        if (examplePattern1ViewCur != null) {
                            if (!examplePattern1ViewCur.refreshStudyTips(bDisplay
                                    ? false : true, false)) {
                                Message messageLogin = new Message();
                                messageLogin.what = 202;
                                messageLogin.obj = problemRecord;
                                mHandler.sendMessage(messageLogin);
                            }
                        }
                    } else {
                        Message messageLogin = new Message();
                        messageLogin.what = 202;
                        messageLogin.obj = problemRecord;
                        mHandler.sendMessage(messageLogin);
                    }
                }
            } else {
                if (VeldetroApplication.getInstance().getExampleOrient() != 1) {
                    Message message = new Message();
                    message.what = 204;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    // Marks the current record as reviewed, not zhan and with no timing, carries over the
    // manager's tips flag if the record had none, resets that flag, and posts the auto-play tips
    // result through mHandler.
    private void postPreWikiAutoPlayInfo(int index) {
        OneProblemInfoRecord problemRecordGetTips = ExamPatternManager
                .getInstance().getCurProblemRecord();
        if (problemRecordGetTips != null) {
            problemRecordGetTips.setbReview(true);
            problemRecordGetTips.setbDoZhan(false);
            problemRecordGetTips.setiDoExampleTimer(0);
            if (!problemRecordGetTips.isbGetTips()) {
                problemRecordGetTips.setbGetTips(ExamPatternManager
                        .getInstance().isbGetTips());
            }
            ExamPatternManager.getInstance().setbGetTips(false);
            ExamPatternManager.getInstance().doAutoPlayGetTips(problemRecordGetTips,
                    mHandler);
        }
    }

    private PlayerEngine getPlayerEngine() {
        return VeldetroApplication.getInstance().getPlayerEngineInterface();
    }

    // Creates the zhan confirmation popup once and reuses it; the buttons get their listeners only
    // at creation. The size depends on orientation and width: portrait 720 px wide gives 720x450,
    // under 480 px the height is 280, else 340; landscape 1280 px gives 800x400, up to 480 px
    // gives 360x200, else 470x250.
    private void popupZhanWindows() {
        try {
            if (m_popupZhanSelectWindow == null) {
                LayoutInflater inflaterword = getLayoutInflater();
                View viewword = inflaterword.inflate(
                        R.layout.zhantipspage, null);
                if (VeldetroApplication.getInstance().getExampleOrient() == 1) {
                    if (iScreenWidth >= 640) {
                        m_popupZhanSelectWindow = new PopupWindow(viewword, iScreenWidth,
                                iScreenWidth * 400 / 640);
                    } else {
                        if (iScreenWidth < 480)
                            m_popupZhanSelectWindow = new PopupWindow(viewword,
                                    iScreenWidth, 280);
                        else
                            m_popupZhanSelectWindow = new PopupWindow(viewword,
                                    iScreenWidth, 340);
                    }
                } else {
                    if (iScreenWidth >= 960) {
                        m_popupZhanSelectWindow = new PopupWindow(viewword,
                                iScreenWidth * 600 / 960,
                                iScreenWidth * 300 / 960);
                    } else {
                        if (iScreenWidth <= 480) {
                            m_popupZhanSelectWindow = new PopupWindow(viewword,
                                    360, 200);
                        } else {
                            m_popupZhanSelectWindow = new PopupWindow(viewword,
                                    470, 250);
                        }
                    }
                }

                Button buttonZhan = (Button) viewword
                        .findViewById(R.id.buttonZhan);
                buttonZhan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (m_popupZhanSelectWindow != null) {
                                if (m_popupZhanSelectWindow.isShowing()) {
                                    m_popupZhanSelectWindow.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (bZhanNotTips) {
                            SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                            SharedPreferences.Editor edit = settings.edit();
                            edit.putInt("is_zhan_tips",
                                    1);
                            edit.commit();
                            bZhanTips = false;
                        }
                        // Confirm: persists the "don't remind" choice, plays the sound, records
                        // the zhan for the held record, stops recognition for type 10 and moves on
                        // after 50 ms.
                        playZhanMusic(null, 6);
                        ExamplePostResultJsonRecord ExamplePostResultJsonRecord2 = ExamPatternManager
                                .getInstance().doZhan(problemRecordZhanBackUp);
                        if (ExamplePostResultJsonRecord2 != null) {
                            try {
                                if (problemRecordZhanBackUp != null
                                        && problemRecordZhanBackUp.getType_hint() == 10
                                        && listening && rec != null)
                                    rec.stop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mHandler.postDelayed(mShowNextExampleRunnable, 50);
                        }
                    }
                });

                Button buttonClose = (Button) viewword
                        .findViewById(R.id.buttonClose);
                buttonClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关闭
                        try {
                            if (m_popupZhanSelectWindow != null) {
                                if (m_popupZhanSelectWindow.isShowing()) {
                                    m_popupZhanSelectWindow.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                Button buttonBotZhan = (Button) viewword
                        .findViewById(R.id.buttonNotZhan);
                buttonBotZhan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消
                        try {
                            if (m_popupZhanSelectWindow != null) {
                                if (m_popupZhanSelectWindow.isShowing()) {
                                    m_popupZhanSelectWindow.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bZhanNotTips) {
                            SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                            SharedPreferences.Editor edit = settings.edit();
                            edit.putInt("is_zhan_tips",
                                    1);
                            edit.commit();
                            bZhanTips = false;
                        }
                        // Cancel: persists the choice and restarts the answer timer from zero.
                        VeldetroApplication.getInstance().setiTimerCount(0);
                        VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(
                                true);
                    }
                });

                buttonNotTips = (Button) viewword
                        .findViewById(R.id.buttonNotTips);
                buttonNotTips.setOnClickListener(new View.OnClickListener() {
                    @Override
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
            // Each showing resets the toggle to "remind me" and its image.
            if (m_popupZhanSelectWindow != null) {
                bZhanNotTips = true;
                buttonNotTips.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn3);
                m_popupZhanSelectWindow.setOutsideTouchable(false);
                m_popupZhanSelectWindow.setBackgroundDrawable(new BitmapDrawable());
                if (VeldetroApplication.getInstance().getExampleOrient() == 1) {
                    try {
                        m_popupZhanSelectWindow.showAtLocation(examplePatternLayout,
                                Gravity.BOTTOM | Gravity.RIGHT, 0, 50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // In landscape review the popup sits at the bottom left, offset 100 px;
                        // otherwise at the bottom right. It is always 50 px above the bottom.
                        if (VeldetroApplication.getInstance().getiStudyType() == 0)
                            m_popupZhanSelectWindow.showAtLocation(examplePatternLayout,
                                    Gravity.BOTTOM | Gravity.RIGHT, 0, 50);
                        else
                            m_popupZhanSelectWindow.showAtLocation(examplePatternLayout,
                                    Gravity.BOTTOM | Gravity.LEFT, 100, 50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                m_popupZhanSelectWindow.setFocusable(true);
                m_popupZhanSelectWindow.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * restore zhan buttons status(visible)
     */
    private void restoreZhanButtonStatus() {
        // In study, the question page's zhan buttons are restored; in review, only while browsing
        // back, on whichever wiki slot is in use.
        try {
            if (VeldetroApplication.getInstance().getiStudyType() == 0) {
                if (examplePattern1ViewCur != null)
                    examplePattern1ViewCur.restoreZhanButtonStatus();
            } else {

                if (!mbPreExampleAdd) {
                    if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
                        if (examplePattern1WikiViewCurPre != null)
                            examplePattern1WikiViewCurPre
                                    .restoreZhanButtonStatus();
                    } else {
                        if (examplePattern1WikiViewCur != null)
                            examplePattern1WikiViewCur.restoreZhanButtonStatus();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * popup user tips translate windows
     *
     * @param iExampleType
     *            patterns
     */
    private void popupUserTipsTranslateWindows(int iExampleType) {
        displayNewUserTipsElaborate(iExampleType);

    }

    /**
     * popup displayed Word the Meaning
     *
     * @param strWordMean
     *            the meaning of word
     * @param iWordLength
     *            the length of word
     */
    private void popupWordMeanWindow(String strWord, String strWordMean, int iWordLength) {
        // Shows the meaning popup unless a placeholder is up. The first iWordLength characters are
        // enlarged 1.2 times and coloured; message 244 passes 0, which gives no emphasis. The
        // answer timer restarts and runs while the popup is open, and the tapped word is
        // underlined on the page shown.
        if (!bDisplayProgressDialog
                && wordMeanTextView != null
                && examplePatternWordMeanLayout != null) {
            String strDiaplay = strWordMean;
            SpannableString msp = new SpannableString(strDiaplay);
            msp.setSpan(new RelativeSizeSpan(1.2f), 0, iWordLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置文本的大小
            msp.setSpan(new ForegroundColorSpan(
                            ConstantsUtil.wordMeanWordTextViewColor()),
                    0, iWordLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置文本的颜色
            wordMeanTextView.setText(msp);
            if (examplePatternWordMeanLayout.getVisibility() == View.GONE) {
                examplePatternWordMeanLayout.setVisibility(View.VISIBLE);
                examplePatternWordMeanLayout.startAnimation(anmiBottomIn);
            }
            examplePatternWordMeanLayout.bringToFront();
            VeldetroApplication.getInstance().setiTimerCount(0);
            VeldetroApplication.getInstance()
                    .setbShowWordMeanPopupWindow(true);
            VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
            VeldetroApplication.getInstance()
                    .setbBeginDoExampleRecordTime(true);
            if (mbDiaplyPreExample) {
                if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
                    if (examplePattern1WikiViewCurPre != null)
                        examplePattern1WikiViewCurPre.modifyWordUnderStates(
                                strWord, true);
                } else {

                    if (examplePattern1WikiViewCur != null)
                        examplePattern1WikiViewCur.modifyWordUnderStates(
                                strWord, true);
                }
            } else {
                if (!bPreExampleIsWiki) {
                    if (examplePattern1ViewCur != null)
                        examplePattern1ViewCur.modifyWordUnderStates(strWord,
                                true);
                } else {

                    if (examplePattern1WikiViewCur != null)
                        examplePattern1WikiViewCur.modifyWordUnderStates(
                                strWord, true);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed reach the gesture detector.
        return detector.onTouchEvent(event);
    }

    // The play manager reports buffering, playing and the end of playback back through mHandler
    // (387, 388 and 389); its timer restarts before each play.
    private void playMusic(OneProblemInfoRecord problemRecordSentence, int iVideoType) {
        VideoPlayManager.getInstance().setmHandler(mHandler);
        VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
        VideoPlayManager.getInstance().initTimer();
        VideoPlayManager.getInstance().playsentence(problemRecordSentence, iVideoType);
    }
   
   // Both arguments are ignored; the right-answer player is set up and played every time.
   private void playRightMusic(ExampleRecord exampleRecord, int iVideoType)
	{	
			RightVideoPlayManager.getInstance().initMediaPlayer();
			RightVideoPlayManager.getInstance().playsentence();
	}
   
    private void playErrorMusic(ExampleRecord exampleRecord, int iVideoType)
	{	
			VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
			ErrorVideoPlayManager.getInstance().initMediaPlayer();
			ErrorVideoPlayManager.getInstance().playsentence();
	}
	
	private void playZhanMusic(ExampleRecord exampleRecord, int iVideoType)
	{	
			VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
			ZhanVideoPlayManager.getInstance().initMediaPlayer();
			ZhanVideoPlayManager.getInstance().playsentence();
	}
	
	// The file extension is normalised through ConstantsUtil before playback.
	private void playComboMusic(String strVedio, int iType)
	{	
		VideoPlayManager.getInstance().setmHandler(mHandler);
		strVedio = ConstantsUtil.replaceFileFix(strVedio);
		VideoPlayManager.getInstance().playVedio(strVedio,iType);
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onResume()
	{

			// Restores the combo only if it was saved today. The saved count is capped at 999, so
			// 1200 becomes 999, and the display flag applies when the saved value is at least 1.
			super.onResume();
			MobclickAgent.onResume(this);
		
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		    
	    	 String strComboDate = settings.getString("www.cyvofen.com.combodate", "");
	    	 if(!TextUtils.isEmpty(strComboDate))
	    	 {
	    		 Date dateCur= new Date();
	    		 SimpleDateFormat bartDateFormat = new SimpleDateFormat(
	    					"yyyy-MM-dd");
	    		 
	    		 String strSetDay1=bartDateFormat.format(dateCur);
	    		 
	    		 if(strSetDay1.equals(strComboDate))
	    		 {
	    			 int iComboCount = settings.getInt("www.cyvofen.com.combocount", 0);
	    			 int iTodayComboCount = settings.getInt("www.cyvofen.com.todaycombocount", 0);
	    			 if(iComboCount>=1000)
	    				 iComboCount = 999;
	    			 VeldetroApplication.getInstance().setiContinueComboCount(iComboCount);
	    			 VeldetroApplication.getInstance().setiTodayMaxComboCount(iTodayComboCount);
	    			 
	    			 int iComboDisplay = settings.getInt("www.cyvofen.com.display", 0);
	    			 if(iComboDisplay>=1)
	    				 VeldetroApplication.getInstance().setbDisplayCombo(true);
	    			 else
	    				 VeldetroApplication.getInstance().setbDisplayCombo(false);
	    		 }
	    	 }
			
	}
	@Override
	public void onPause()
	{

			super.onPause();
			MobclickAgent.onPause(this);
		
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onStop() {
		// Reports the stop to the performance-monitoring agent, then saves today's date, the combo
		// count (capped at 999), today's maximum and the display flag for onResume. The display
		// flag is set true just before it is read, so the current count is saved unless the
		// application object changes it. Any running recognition stops.
		NBSApplicationStateMonitor.getInstance().activityStopped();
		super.onStop();
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    	
			VeldetroApplication.getInstance().setbDisplayCombo(true);
            
			int iComboCount = 0;
			
			int iTodayMaxComboCount = VeldetroApplication.getInstance().getiTodayMaxComboCount();
			
			boolean bIsDisplayCombo = VeldetroApplication.getInstance().isbDisplayCombo();
			if(bIsDisplayCombo)
			{
				iComboCount = VeldetroApplication.getInstance().getiContinueComboCount();
			}
			if(iComboCount>=1000)
			{
				iComboCount = 999;
			}
			
			Date dateCur= new Date();
			SimpleDateFormat bartDateFormat = new SimpleDateFormat(
    					   "yyyy-MM-dd");
	    	String strSetDay1=bartDateFormat.format(dateCur);
	    	SharedPreferences.Editor edit = settings.edit();
	    	edit.putString("www.cyvofen.com.combodate", strSetDay1);
	    	edit.putInt("www.cyvofen.com.combocount",iComboCount);
	    	edit.putInt("www.cyvofen.com.todaycombocount",iTodayMaxComboCount);
	    	
	    	
	    	if(bIsDisplayCombo)
	    		edit.putInt("www.cyvofen.com.display", 1);
	    	else
	    		edit.putInt("www.cyvofen.com.display", 0);
	    	
			edit.commit();
			try{
				if (listening == true && rec != null)
					rec.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
	     	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
			
	}
	
	// Applies an answer result. On success online without a server response, counters are
	// refreshed from the result when usable, and the next page is always produced with group
	// fetching. With a server response or offline, the next page follows only when the counter
	// refresh does not end the session. On failure it shows a server error dialog, reloads for
	// message type 21 or 22, or reports a server update for 25.
	public void handlePostResultInfo(ExamplePostResultJsonRecord examplePostResultJsonRecord, boolean bServerResponse)
	{
		if(examplePostResultJsonRecord.isbUsccess())
		{
			if(!bServerResponse && !VeldetroApplication.getInstance().isbNoInternetUse())
			{
				if(examplePostResultJsonRecord.isbUseServerResult())					
				{	
					try
					{
						DoOneExampleFinishrefreshTopInfomation(examplePostResultJsonRecord.getiTodayLeftWordCount(),examplePostResultJsonRecord.getiTodayNeedReviewWordCount(), bServerResponse);//刷新上面的界面
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				
				produceNextExamplePage(false,false, false, true);
			}
			else
			{
				boolean bUseResponse = bServerResponse;
				
				if(VeldetroApplication.getInstance().isbNoInternetUse())
					bUseResponse = true;
				
				if(examplePostResultJsonRecord.isbUseServerResult()
						&& !DoOneExampleFinishrefreshTopInfomation(examplePostResultJsonRecord.getiTodayLeftWordCount(),examplePostResultJsonRecord.getiTodayNeedReviewWordCount(), bUseResponse))//刷新上面的界面
				{
					produceNextExamplePage(false,false, false, true);
				}
			}			
		}
		else
		{
				if(examplePostResultJsonRecord.isbServerException())
				{	
					try 
					{
						VeldetroApplication.getInstance().logbackup();
						AlertDialog.Builder builder = new AlertDialog.Builder(ExampleActivity.this).setTitle(R.string.attention).setMessage("sorry,服务器异常,请稍候重试!").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								keyBack();
							}
						});

				         Dialog dialog = builder.create();
				         if (dialog != null) {
				             dialog.show();
				         }
						
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
					}
				}
				else if(examplePostResultJsonRecord.getiMessageType() == 21)
				{
					reloadExample("你选择的考试状态变化啦！重新加载出题信息.");
				}
				else if(examplePostResultJsonRecord.getiMessageType() == 22)
				{
					reloadExample("检测到其它设备登录，刷新中...");
				}
				else if(examplePostResultJsonRecord.getiMessageType() == 25)
				{
					serverIsUpdating(examplePostResultJsonRecord.getStrMessage());
					
				}
		}	
	}
	
    // Server update: OK stops any all-words download, leaves the screen and ends the process.
    private void serverIsUpdating(String strText)
    {
    	 try 
    	 {
				AlertDialog.Builder builder = new AlertDialog.Builder(ExampleActivity.this).setTitle(R.string.attention).setMessage(strText).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(VeldetroApplication.getInstance().isbAllWordsDownloading())
				    		VeldetroApplication.getInstance().getmAllWordsDownloadManager().stop();
						
						keyBack();
						System.exit(0);
						
					}
				});

		         Dialog dialog = builder.create();
		         if (dialog != null) {
			             dialog.show();
			         }
					
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ConstantsUtil.popupToastByText(this, strText);
		}
    }
    
	// Applies the study type again, rebuilds the page and starts a refresh thread with code 1,
	// whose results come back through mHandler.
	private void reloadExample(String strText)
	{
		if(!TextUtils.isEmpty(strText))
			ConstantsUtil.popupToastByText(this, strText);
		
		VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
		produceNextExamplePage(false,false, false, false);
	
		UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler, 1);
		updateInfoThread.start();
	}
	
	
	@SuppressLint("DefaultLocale")
	private void updateUserExampleInfo(boolean bResetExampleRecord)
	{
		// Updates the counters from user progress. Online with a successful record it stores the
		// record and book ID, then shows today's new and review counts in study mode 0 (going to
		// daka when both are zero) or the new count and max combo in mode 1; a reset also restarts
		// auto-play state and a refresh thread. Under the local strategy the counts come from the
		// strategy proxy. A missing record shows a server error, message type 0 logs in again, 25
		// reports an update, and others are toasted.
		if(mUserExampleRecord!=null && mUserExampleRecord.isbSuccess()
				&& (!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()))
		{
			if(mUserExampleRecord!=null&&mUserExampleRecord.isbSuccess())
			{	
				VeldetroApplication.getInstance().setUserExampleRecord(mUserExampleRecord);
				
				int iCount =  ExamPatternManager.getInstance().getiLeftWordCount();
				
				if(bResetExampleRecord)
				{
					VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
					VeldetroApplication.getInstance().setbFirstDownloadFinish(false);
				}	
				
				int iBookSelectId = mUserExampleRecord.getiCurrentSelectLevelId();
				VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId);
				
				if(VeldetroApplication.getInstance().getiStudyType()==0)
				{
					if(VeldetroApplication.getInstance().getiStudyMode()==0)
					{
						
						iCount = mUserExampleRecord.getiTodayLeaveWordCount();
						int iCount2 = mUserExampleRecord.getiNeedReviewWordCount();
						// Example: 12 new and 30 review in landscape reads "今日:需新学12   需复习30
						// 最大COMBO:n"; in portrait the two counts are on separate lines.
						String strText="";
			    		if(VeldetroApplication.getInstance().getExampleOrient() == 1)
			    			strText = String.format("需新学%d\n需复习%d",iCount,iCount2);
			    		else
			    			strText = String.format("今日:需新学%d   需复习%d  最大COMBO:%d",iCount,iCount2,VeldetroApplication.getInstance().getiTodayMaxComboCount());
			    		
						exampleTopTextView2.setText(strText);
						
							ExamPatternManager.getInstance().setiLeftWordCount(iCount);
							
							ExamPatternManager.getInstance().setiReviewWordCount(iCount2);
							
							if(iCount2==0 && iCount==0)
							{
								try 
								{
									daka();
									return;
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
							
					}		    		
					else if(VeldetroApplication.getInstance().getiStudyMode()==1)
					{	
						String strText = String.format("今日:需新学%d    最大COMBO:%d",iCount,VeldetroApplication.getInstance().getiTodayMaxComboCount());
			    		
						exampleTopTextView2.setText(strText);;

					}
				}		
				
				if(bResetExampleRecord)
				{
					// On a reset in auto-play the player stops, the playlist is dropped and the
					// study type becomes review.
					if(VeldetroApplication.getInstance().isbAutoPlayMode()||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
					{
						try
						{	
							getPlayerEngine().stop();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						
						VeldetroApplication.getInstance().setmPlaylist(null);
						
						VeldetroApplication.getInstance().setiStudyType(1);
					}
					System.gc();
				}
				if(bResetExampleRecord)
				{
					new UpdateInfoFromInternetThread(mHandler, 21).start();
				}
			}
			else
			{
				if(VeldetroApplication.getInstance().isbNoInternetUse())
				{
					ConstantsUtil.popupToastByText(this, "sorry,获取用户做题信息失败，无法继续使用！");
				}
				else
				{
				   if(TextUtils.isEmpty(VeldetroApplication.getInstance().getUserInfoSession()))
					    reLoadUserInfo();//重新登录
				}
			}
		}
		else if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
		{
			double dStartTime = System.currentTimeMillis();
			
			int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
	    	
			if(VeldetroApplication.getInstance().getStrategyProxy1()!=null)
			{
				int iTodayNewStudyCount = VeldetroApplication.getInstance().getStrategyProxy1().getNewStudyCount();
	    		int iReviewCount = VeldetroApplication.getInstance().getStrategyProxy1().getReviewCount();
	    	
				if(VeldetroApplication.getInstance().getiStudyType()==0)
	    		{	
					
		    		String strText="";
		    		if(VeldetroApplication.getInstance().getiStudyMode()==0)
		    		{
		    			if(VeldetroApplication.getInstance().getExampleOrient() == 1)
		    				strText = String.format("需新学%d\n需复习%d",iTodayNewStudyCount,iReviewCount);
		    			else
		    				strText = String.format("今日:需新学%d   需复习%d  最大COMBO:%d",iTodayNewStudyCount,iReviewCount,VeldetroApplication.getInstance().getiTodayMaxComboCount());
		    		
						exampleTopTextView2.setText(strText);
						
						ExamPatternManager.getInstance().setiLeftWordCount(iTodayNewStudyCount);
						
						ExamPatternManager.getInstance().setiReviewWordCount(iReviewCount);
						
						if(iTodayNewStudyCount==0 && iReviewCount==0)
						{
							try 
							{
								daka();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
							
		    		}		    		
		    		else if(VeldetroApplication.getInstance().getiStudyMode()==1)
		    		{	
		    			strText = String.format("今日:需新学%d    最大COMBO:%d",iTodayNewStudyCount,VeldetroApplication.getInstance().getiTodayMaxComboCount());
		    		
						exampleTopTextView2.setText(strText);

					}
	    		}		
	    	 }
		}
		else if(mUserExampleRecord==null)
		{			
			try
			{					    	
				VeldetroApplication.getInstance().logbackup();
				AlertDialog.Builder builder = new AlertDialog.Builder(ExampleActivity.this).setTitle(R.string.attention).setMessage("sorry,服务器异常,请稍候重试!").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						keyBack();
					}
				});
				
				Dialog dialog = builder.create();
				if (dialog != null) {
				dialog.show();
				}
		    }
			catch(Exception e)
			{
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
			}
		}	
		else if(mUserExampleRecord.getiMessageType() == 0)
		{
			
			loginInServer();
		}
		else if(mUserExampleRecord.getiMessageType() == 25)
		{
			serverIsUpdating(mUserExampleRecord.getStrMessage());
			
		}
		else
		{
			ConstantsUtil.popupToastByText(this, mUserExampleRecord.getStrMessage());
		}
	}
	
	// Opens the previous word's wiki outside auto-play: it records a tips view on that record and
	// produces it as a previous page. With no previous word the right edge flashes.
	private void displayPreExampleWiki()
	{	
		if(VeldetroApplication.getInstance().isbAutoPlayMode()||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
			return;

		OneProblemInfoRecord preProblemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
		if(preProblemRecord==null)
		{
			Message messageLogin = new Message();
			messageLogin.what = 393;
			mHandler.sendMessage(messageLogin);
		}
		else
		{
			preProblemRecord.setbGetTips(true);
			playMusic(null,4);
			ExamPatternManager.getInstance().doGetTips(preProblemRecord);//记录下点击wiki信息
			produceNextExamplePage(true,true,false, false);//显示这个问题的wiki词条
		}
		
	}
	
	// Refreshes the previous-word strip in review or study mode 0. The icon shows zhan first, else
	// a clean answer without tips, else errors, else a tips view, each in a night variant when
	// needed; the label shows word and meaning. When the text changes, both animate:
	// left-out-right-in after an auto-play gesture outside the auto-play state, otherwise
	// right-out-left-in.
	private void refreshTopInfomation()
	{		
		if(VeldetroApplication.getInstance().getiStudyType()!=0||VeldetroApplication.getInstance().getiStudyMode()==0)
		{	
			
			OneProblemInfoRecord preProblemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
			
			if(preProblemRecord!=null)
			{
				try {
					boolean bPrExampleZhan = preProblemRecord.isbDoZhan();
					boolean bPreExampleGetTips = preProblemRecord.isbGetTips();
					int iCurExampleDoErrorCount = preProblemRecord.getiCurExampleDoErrorCount();
					if(bPrExampleZhan)
					{	
						if(!VeldetroApplication.getInstance().isbUseNightMode())
							examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_zhan);
						else
							examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_zhan_night);
					}
					else
					{
						if(!bPreExampleGetTips&&iCurExampleDoErrorCount<=0)//正确答题，未看wiki
						{
							if(!VeldetroApplication.getInstance().isbUseNightMode())
								examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_right);
							else
								examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_right_night);
						}
						else
						{
							if(iCurExampleDoErrorCount>0)//有错误答题
							{
								if(!VeldetroApplication.getInstance().isbUseNightMode())
									examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_error);
								else
									examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_error_night);
							}
							else//看wiki
							{
								if(!VeldetroApplication.getInstance().isbUseNightMode())
									examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_eye);
								else
									examplePatternTextViewStatus4.setBackgroundResource(R.drawable.example_top_preexample_word_satus_eye_night);
							}					
						}
					}						
				
					examplePatternTextViewStatus4.setVisibility(View.VISIBLE);
				
					boolean bDisplayAnmi = false;
					if(preProblemRecord.getExampleRecord()!=null)
					{	
						String strWord = preProblemRecord.getExampleRecord().getStrWord()+"  "+preProblemRecord.getExampleRecord().getStrWordMean();
						
						String strPreWord = exampleTopTextView4.getText().toString();
						if(!TextUtils.isEmpty(strPreWord)&&!TextUtils.isEmpty(strWord))
						{	
							if(!strPreWord.equals(strWord))
								bDisplayAnmi = true;
						}
						
						exampleTopTextView4.setText(strWord);
					}
					
					if(bDisplayAnmi)
					{
						boolean bChangeAnmi = false;
						
						if(VeldetroApplication.getInstance().isbAutoPlayMode()&&VeldetroApplication.getInstance().getiGestorOrient()!=0&&(!VeldetroApplication.getInstance().isbCanAutoPlayStates()))
							bChangeAnmi = true;
						
						if(bChangeAnmi)
						{
							if(examplePatternTextViewStatus4!=null)
								examplePatternTextViewStatus4.startAnimation(anmiLeftOutAndRightIn);
							
							if(exampleTopTextView4!=null)
								exampleTopTextView4.startAnimation(anmiLeftOutAndRightIn);
						}
						else
						{
							if(examplePatternTextViewStatus4!=null)
								examplePatternTextViewStatus4.startAnimation(anmiRightOutAndLeftIn);
							
							if(exampleTopTextView4!=null)
								exampleTopTextView4.startAnimation(anmiRightOutAndLeftIn);
						}
					}
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
				catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
	}
    
    // Outside the local strategy this leaves the screen and reports finished; under it, the
    // counters are refreshed from the cached record. The portrait variant below does the same.
    private boolean refreshTopInfomationFromUserExample()
    {
    	boolean bFinishExample = false;
    	 mUserExampleRecord = VeldetroApplication.getInstance().getUserExampleRecord();
    		
     	if(!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
    		{
    		 keyBack();
    		bFinishExample = true;
    		}
    		else
    		{
    			bFinishExample = refreshUserExample();
    		}
    	
    	return bFinishExample;
    }
    
    private boolean refreshTopInfomationFromUserExampleInPortrait()
    {
    	boolean bFinishExample = false;
    	 mUserExampleRecord = VeldetroApplication.getInstance().getUserExampleRecord();		
     	if(!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
    		{
    		 keyBack();
    		bFinishExample = true;
    		}
    		else
    		{
    			bFinishExample = refreshUserExample();
    		}
    	return bFinishExample;
    }
    
    @SuppressLint("DefaultLocale")
	private boolean refreshUserExample()
    {
    	// Returns true when the caller should stop. A failed record logs in again, reports an
    	// update or toasts, and returns true; offline it only toasts and returns true. A
    	// successful record updates the book and, in study, the counters, returning true only when
    	// both counts are zero, which leads to daka. A missing record returns true offline, or
    	// when there is no session, after reloading user info.
    	boolean bFinishExample = true;
    	boolean bAllFinish = false;
    	boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
	if(mUserExampleRecord !=null)
	{
		if(!mUserExampleRecord.isbSuccess())
		{	
			if(bNoInternetUser)
			{
				ConstantsUtil.popupToastByText(this, "sorry,获取用户做题信息失败，无法继续使用！");
				return bFinishExample;
			}
			
			if(mUserExampleRecord.getiMessageType() == 0)
			{
			  loginInServer(); //relogin
			  bAllFinish=true;
			}
			else if(mUserExampleRecord.getiMessageType() == 25)
			{
				serverIsUpdating(mUserExampleRecord.getStrMessage());
				bAllFinish=true;
			}
			else
			{
			 ConstantsUtil.popupToastByText(this,mUserExampleRecord.getStrMessage());
				bAllFinish=true;
			}
		}
		else
		{
			int iBookSelectId =  mUserExampleRecord.getiCurrentSelectLevelId();
			VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId);
			if(VeldetroApplication.getInstance().getiStudyType() == 0)
			{
				int iCount = mUserExampleRecord.getiTodayLeaveWordCount();		
				int iCount2 = mUserExampleRecord.getiNeedReviewWordCount();
				String strText  = "";
				
				if(VeldetroApplication.getInstance().getExampleOrient() == 1)
				{
					strText = String.format("需新学%d\n需复习%d", iCount,iCount2);
				}
				else
				{
					strText = String.format("今日:需新学%d   需复习%d  最大COMBO:%d",iCount,
							iCount2,VeldetroApplication.getInstance().getiTodayMaxComboCount());
				}
				
				exampleTopTextView2.setText(strText);
				
				ExamPatternManager.getInstance().setiLeftWordCount(iCount);
	            ExamPatternManager.getInstance().setiReviewWordCount(iCount2); 
	            
	           if((iCount2 == 0) && (iCount == 0))
	            {	
	            	 bAllFinish = true;
	            	 try
	            	 {
	                  daka();
	            	 }
	            	 catch(Exception e)
	            	 {
	            		 e.printStackTrace();
	            	 }
	            } 
			}    
		}
	}
	else
	{
		if(bNoInternetUser)
		{
			ConstantsUtil.popupToastByText(this, "sorry,获取用户做题信息失败，无法继续使用！");
			return bFinishExample;
		}
		
		String strUserInfoSession = VeldetroApplication.getInstance()
        		.getUserInfoSession() ;
        if(TextUtils.isEmpty(strUserInfoSession))
        {	
        	bAllFinish = true;
        	reLoadUserInfo();
        }
	}
	
	return bAllFinish;
    }
    
    // Logs in again. When user info cannot be refetched the screen closes; a failed login offers
    // retry, which calls this method again, or exit.
    private void loginInServer()
    {
    	if(!VeldetroApplication.getInstance().regetUserInfo())
    	{
    		keyBack();
    		return;
    	}
    	CustomManager cm = CustomManager.getInstance();
    	boolean bLoginFailed = cm.loginInServer(this, mHandler);
    	if(bLoginFailed)
    	{
    		try{
     		VeldetroApplication.getInstance().logbackup();
    		Dialog dialog = new AlertDialog.Builder(this)
    		.setTitle(R.string.attention)
            .setMessage("sorry，服务器异常,请稍候重试!")
            .setPositiveButton(R.string.server_exception_retry,new DialogInterface.OnClickListener(){

    		public void onClick(DialogInterface dialog, int which) {
    			loginInServer();
    		}
            	
            	
            })
            .setNegativeButton(R.string.server_exception_exit,new DialogInterface.OnClickListener(){

				public void onClick(DialogInterface dialog, int which) {
					keyBack();
				}
            	
            	
            })
            .create();
    		
    		if(dialog != null)
    		{
    		dialog.show();
    		}
    		}catch(Exception e)
    		{
    			e.printStackTrace();
    			ConstantsUtil.popupToastByText(this,"sorry，服务器异常,请稍候重试!");
    		}
    	}
    }
    
    // After a login. On success it stores the session, the auth ID when non-zero and the user DB
    // session, applies the stored study mode (1 review, 2 auto-play, 3 no-sensor auto-play, else
    // study), reloads adverts, and runs mRunnable 500 ms later under a placeholder. A null result
    // offers retry; other failures toast by message type and then log out.
    private void refreshLoginInfo()
    {           
    	if(loginResultJsonRecord != null&&loginResultJsonRecord.isbUsccess() )
        {         		
        		VeldetroApplication.getInstance().setUserInfoSession(loginResultJsonRecord.getStrSession());
            
        		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        		SharedPreferences.Editor edit = settings.edit();
        		
        		edit.putString("www.cyvofen.com.token", loginResultJsonRecord.getStrSession());
        		if(loginResultJsonRecord.getiAuthCountId() != 0)
        		{
        		edit.putInt("www.cyvofen.com.dakaauthid", loginResultJsonRecord.getiAuthCountId());
        		VeldetroApplication.getInstance().setiAuthCountId(loginResultJsonRecord.getiAuthCountId());
        		}
        		
        		edit.commit();
        		
        		if(VeldetroApplication.getInstance().getUserDBManager() != null)
        		{
        		  VeldetroApplication.getInstance().getUserDBManager().modifyUserSession(loginResultJsonRecord.getStrSession(), loginResultJsonRecord.getStrUserName());
        		}
        		
        		int iExampleMode = settings.getInt("www.cyvofen.com.studymode", 0); 

        		if(iExampleMode == 1)
        		{
        			 VeldetroApplication.getInstance().setiStudyType(1);
        		}
        		else if(iExampleMode == 2)
        		{
        			 VeldetroApplication.getInstance().setbAutoPlayMode(true);
                     VeldetroApplication.getInstance().setiStudyType(1);
                     try {

                         if(VeldetroApplication.getInstance().isbAutoPlayMode())
                         {
                         getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
                         		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                         }} catch (Exception e) {
                         e.printStackTrace();
                     }
        		}
        		else if(iExampleMode == 3)
        		{
        			VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(true);
                    VeldetroApplication.getInstance().setiStudyType(1);
                    try {

                        if(VeldetroApplication.getInstance().isbAutoPlayMode())
                        {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
                        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }} catch (Exception e) {
                        e.printStackTrace();
                    }
        		}
        		else
        		{
        			 VeldetroApplication.getInstance().setiStudyType(0);
        		}
        		
        		reloadAdInfo();
        		
        		bDisplayProgressDialog = true;
        		mHandler.postDelayed(mRunnable,500);  
        }
    	else if(loginResultJsonRecord ==null)
    	{
    		try{
 		        VeldetroApplication.getInstance().logbackup();
			Dialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.attention)
			 .setMessage("sorry，服务器异常,请稍候重试!")
			 .setPositiveButton(R.string.server_exception_retry,new DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {
				loginInServer();
			}
			 	
			 	
			 })
			 .setNegativeButton(R.string.server_exception_exit,new DialogInterface.OnClickListener(){

				public void onClick(DialogInterface dialog, int which) {
					keyBack();
				}
			 	
			 	
			 })
			 .create();
			
			if(dialog != null)
			{
			dialog.show();
			}
			}catch(Exception e)
			{
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this,"sorry，服务器异常,请稍候重试!");
			}
    	}
        else
        {
        	 int iMessageType = loginResultJsonRecord.getiMessageType();
             String strMessage = loginResultJsonRecord.getStrMessage();
             if(iMessageType == 20||iMessageType == 0)
             {
            	 if(!TextUtils.isEmpty(strMessage))
                 {
                 ConstantsUtil.popupToastByText(this,strMessage);
                 }
             }
             else if(iMessageType == 11||iMessageType == 12)
             {
        		 ConstantsUtil.popupToastByText(this,"用户名或密码错误!");
             }
             else if(iMessageType == 13||iMessageType == 14)
             {
             	ConstantsUtil.popupToastByText(this,"sina weibo login expired!");
             }
             else if(iMessageType == 4 )
             {
            	 ConstantsUtil.popupToastById(this, R.string.password_format_error_from_server);
             }
             else if(iMessageType == 3 )
             {
            	 ConstantsUtil.popupToastById(this, R.string.email_format_error_from_server);
             }
             else if(iMessageType == 2 )
             {
            	 ConstantsUtil.popupToastById(this, R.string.email_has_exist_error_from_server);
             }
             
             logout();
        }
    }
    
    // Clears the stored social-login tokens and the tips flag, deletes the local user records and
    // returns to the introduction page with the previous login type. Without a user record nothing
    // happens.
    private void logout()
    {
  	  UserInformationRecord userInfo = VeldetroApplication.getInstance().getUserDBManager().getUserInforRecord();
  	  
    	boolean bHaveUserRecord = true;
    	if(userInfo == null)
    	{
    		bHaveUserRecord = false;
    	}
    	
    	if(bHaveUserRecord)
    	{   		
                 SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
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
                 edit.putInt("need_tips",0);
                 edit.commit();
                 
                 try
           	  {
           		VeldetroApplication.getInstance().getUserDBManager().ClearAllUserRecord();
           	  }
           	  catch(Exception e)
           	  {
           		  e.printStackTrace();
           	  }
                 
                 Intent in =  new Intent(this,IntroducePageActivity.class);
                 in.putExtra("pre_login_type", userInfo.getiLoginType()+"");
                 startActivity(in); 
                 finish();
                 overridePendingTransition(R.anim.push_right_in,
         				R.anim.push_left_out);
    	}
    }
    
    // Fetches advert information on a worker thread that reports through mHandler.
    private void reloadAdInfo()
    {
    	GetAdinformationThread GetAdinformationThread1 =
	        	new GetAdinformationThread(mHandler);
	        GetAdinformationThread1.start();  
    }
    
    // Reuses the stored session token; with none, nothing happens. If user info can be refetched
    // it applies the study mode (1 review, 2 auto-play, else study), reloads adverts and runs
    // mRunnable 500 ms later.
    private void reLoadUserInfo()
    {
    	SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		
		String strUserInfoSession  = settings.getString("www.cyvofen.com.token", "");
		
		if(!TextUtils.isEmpty(strUserInfoSession))
		{
			VeldetroApplication.getInstance().setUserInfoSession(strUserInfoSession) ;
			if(!VeldetroApplication.getInstance().regetUserInfo())
	    	{
				return;
	    	}
			int iExampleMode = settings.getInt("www.cyvofen.com.studymode", 0); 

    		if(iExampleMode == 1)
    		{
    			 VeldetroApplication.getInstance().setiStudyType(1);
    		}
    		else if(iExampleMode == 2)
    		{
    			 VeldetroApplication.getInstance().setbAutoPlayMode(true);
                 VeldetroApplication.getInstance().setiStudyType(1);
    		}
    		else
    		{
    			 VeldetroApplication.getInstance().setiStudyType(0);
    		}
    		
    		reloadAdInfo();
    		
    		bDisplayProgressDialog = true;
    		mHandler.postDelayed(mRunnable,500);  
		}
    }
    
    @SuppressLint("DefaultLocale")
	private boolean DoOneExampleFinishrefreshTopInfomation(int iLeft,int iReview,boolean bServerResponse)
   {
	   // Shows the remaining counts and returns true when the caller should not produce a page. In
	   // study with tips on, the counter text grows in stages, each introduced by a tip. With both
	   // counts zero and bServerResponse the session ends: daka in study, or in review the
	   // auto-play stop and the reset dialog. An online server response in study type 0 also
	   // returns true.
	   boolean bFinishExample = false;
	   String strText  = "";
	   
	   
	   try
	   {
		   
   if(VeldetroApplication.getInstance().getiStudyType() == 0)
   {
	  
	   
	   if(VeldetroApplication.getInstance().bNeedDisplayTips)
	   {
		   boolean bDisplayFuxiText = false;
		   boolean bDisplayMaxComboText = false;
		   
		   int iCurIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
		   
		   // Stage thresholds use the current index: from index 10, once the tips-button tip is
		   // done, the review count appears (tip 706); from index 20 the max combo joins (tip
		   // 707). Once both tips are seen, both parts always show.
		   if((iCurIndex >= 10 && !VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip)
				   ||VeldetroApplication.getInstance().bShowXuFuXiCountTip)
		   {
		   
		   if(VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip)
		   {	
			 if(!VeldetroApplication.getInstance().bShowXuFuXiCountTip)
			 {		   
			   VeldetroApplication.getInstance().bShowXuFuXiCountTip = true;
			   
			   SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    		SharedPreferences.Editor edit = settings.edit();
	    		edit.putInt("show_fuxi_count_text_tips", 1);
	    		edit.commit();
			 }
		   
            bDisplayFuxiText = true;
            
           if(!bPreExampleIsWiki)
           {
            displayNewUserTips(706);
           }
		   }
		   else
		   {
			   if(iCurIndex >= 20||VeldetroApplication.getInstance().bShowMaxComboCountTip)
			   {
			   if(!VeldetroApplication.getInstance().bShowMaxComboCountTip)
				 {		
			   VeldetroApplication.getInstance().bShowMaxComboCountTip = true;
			   
			   SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    		SharedPreferences.Editor edit = settings.edit();
	    		edit.putInt("show_max_combo_count_tips", 1);
	    		edit.commit();
				 }
			   
			   bDisplayFuxiText = true;
			   bDisplayMaxComboText = true;
			   
			   
	           if(VeldetroApplication.getInstance().bNotDisplayMaxComboCountTip)
			   {
	           if(!bPreExampleIsWiki)
	 	        {
	           displayNewUserTips(707);
	 	        }
			   }
			   }
		   }
		   }
		   
           if(!VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip
			   	  && 
			   	   !VeldetroApplication.getInstance().bNotDisplayMaxComboCountTip)
			   {
				   bDisplayFuxiText = true;
				   bDisplayMaxComboText = true;
			   }
			   else if(!VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip)
			   {
				   bDisplayFuxiText = true;
			   }
           
           
           
		   if(!(!bDisplayFuxiText && !bDisplayMaxComboText))
		   {
			   if(!bDisplayMaxComboText)
			   {
			    strText = String.format("今日:需新学%d   需复习%d",iLeft,iReview);
			   }
			   else
			   {
			    strText = String.format("今日:需新学%d   需复习%d  最大COMBO:%d",iLeft,iReview,
			    	  VeldetroApplication.getInstance().getiTodayMaxComboCount());
			   }
		   }
		   else
		   {
			   strText = String.format("今日:需新学%d",iLeft);
		   }
		   
	   }
	   else
	   {
	   
	   if(VeldetroApplication.getInstance().getExampleOrient() == 1)
		{
			strText = String.format("需新学%d\n需复习%d", iLeft,iReview);
		}
		else
		{
		strText = String.format("今日:需新学%d   需复习%d  最大COMBO:%d",iLeft,iReview,
				VeldetroApplication.getInstance().getiTodayMaxComboCount());
		}
	   }
	   }
	  else if(VeldetroApplication.getInstance().getiStudyType() == 1)
	  {
		  strText = String.format("待过%d",iLeft);
	  }
	  
	   
      if(exampleTopTextView2 != null)
      exampleTopTextView2.setText(strText);
      
	  
       // Under the local offline strategy in study the strategy owns the counts, so the manager's
       // counters are left unchanged.
       if(!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
      {
        ExamPatternManager.getInstance().setiLeftWordCount(iLeft);
        ExamPatternManager.getInstance().setiReviewWordCount(iReview);
      }
       else if(VeldetroApplication.getInstance().getiStudyType() == 1)
       {
    	   ExamPatternManager.getInstance().setiLeftWordCount(iLeft);
           ExamPatternManager.getInstance().setiReviewWordCount(iReview);
       }
	  
      if((iLeft == 0) && (iReview == 0))
      {
    	  bFinishExample = true;
    	  
    	  if(bServerResponse)
    	  {
    	   if(VeldetroApplication.getInstance().getiStudyType() ==  0)
    	   {
            daka();
    	   }
    	  else if(VeldetroApplication.getInstance().getiStudyType() ==1)
    	  {
    		  if(VeldetroApplication.getInstance().isbAutoPlayMode()||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
    		  {
    			  playMusic(null,5);
    				
    				try
    				{
    				  getPlayerEngine().stop();
    				}
    				catch(Exception e)
    				{
    					e.printStackTrace();
    				}
    				
    				VeldetroApplication.getInstance().setmPlaylist(null);
    		  }
    		  
    		  VeldetroApplication.getInstance().setiStudyType(1);	
    		
           try
    		  {
         	 Dialog dialog = new AlertDialog.Builder(this)
         	 .setTitle(R.string.attention)
              .setMessage(VeldetroApplication.getInstance()
      				.getStrSexName()+"，所有已学单词貌似已经完成，确认打回再来一遍？")
              .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener(){

      		public void onClick(DialogInterface dialog, int which) {
      			//参数为书ID，全清
      			int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
      			if(iBookSelectId >=0)
      			{
      			  if(VeldetroApplication.getInstance().getTopicProblemDBManager() != null)
      			  {
      			  VeldetroApplication.getInstance().getTopicProblemDBManager().clearReviewWordZijianSate(iBookSelectId);
      			  runOnUiThread(mRunnable);
      			  }
      			}
      		}
      	 
      	 
      })
      .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener(){

		public void onClick(DialogInterface dialog, int which) {
			keyBack();
		}

      	 
      	 
      }).create();
         	 
         	if(dialog != null)
         	{
      	    dialog.show();
         	}
    		  }
           catch(Exception e)
           {
        	   e.printStackTrace();
        	   ConstantsUtil.popupToastByText(this,VeldetroApplication.getInstance()
       				.getStrSexName()+"，所有已学单词貌似已经完成.");
           }
    	  }
    	  }
      }
      
      if(bServerResponse&&(!VeldetroApplication.getInstance().isbNoInternetUse())
    		&&VeldetroApplication.getInstance().getiStudyType() ==  0)
      {
    	  bFinishExample = true;
      }
	   }
	   catch(Exception e)
	   {
		   e.printStackTrace();
	   }
      return bFinishExample;
   }

	// Switches to review unless a download is running: it persists the study mode (2 auto-play, 3
	// no-sensor auto-play, else 1) and reloads without a toast.
	private void resetReviewSuccess()
	{
		        if(!VeldetroApplication.getInstance().isbDownloading())
		        {
	        		VeldetroApplication.getInstance().setiStudyType(1);

		        	ExamPatternManager.getInstance().changeSyudyMode();
					
		        	SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		        	SharedPreferences.Editor edit = settings.edit();
		        	if(VeldetroApplication.getInstance().isbAutoPlayMode())
		        	{
		        		edit.putInt("www.cyvofen.com.studymode", 2);
		        	}
		        	else if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
		        	{
			        	edit.putInt("www.cyvofen.com.studymode", 3);
		        	}
		        	else
		        	{
		        		edit.putInt("www.cyvofen.com.studymode", 1);
		        	}
		        	
		        	edit.commit();
		        	
		        	reloadExample("");
		        }
	}
	// Finish flow, run once: stops recognition, marks the offline plan finished in the database
	// under the local strategy, opens the check-in screen, posts combo data in study and closes
	// this screen.
	private void daka()
	{
		if(!bShowDaka)
		{
        VeldetroApplication.getInstance().setbStudyOrReviewing(false);
		if(!bShowDaka)
		{
            bShowDaka = true;
		}

		try{
			if(listening)
            {
                if(rec!=null)
                {
                rec.stop();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();

        }
        if (VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy() && VeldetroApplication.getInstance().getTopicProblemDBManager() != null) {
            int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
            VeldetroApplication.getInstance().setbOffLineFinishTodayPlanWaitPostDataServerToDaka(true);
            VeldetroApplication.getInstance().getTopicProblemDBManager().UpdateOffLineStudyState(iBookId, 6);
            
        }
        VeldetroApplication.getInstance().setbOffLineDakaNeedRepeatcomputerDays(true);
        Intent in = new Intent(this, WXEntryActivity.class);
        startActivity(in);
        if(VeldetroApplication.getInstance().getiStudyType()==0)
        {
        	VeldetroApplication.getInstance().postUpdateComboData();
        }
        VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
        
        finish();
        
        overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
		}
        
	}
	/******
	 * 刷新顶部待过数量；全部完成时弹出对话框询问是否再来一遍
	 */
	@SuppressLint("DefaultLocale")
	private boolean DoReviewFinishrefreshTopInfomation(int iLeft,int iReview)
	{
		// Shows the review counter as "待过n" and stores the counts. With nothing remaining it stops
		// auto-play and asks whether to start over: offline it saves the records and reloads
		// locally, online it starts refresh thread 8. Returns true only at zero.
		boolean bAllFinish = false;
		String strText1 = String.format("待过%d",iLeft);
		exampleTopTextView2.setText(strText1);
		ExamPatternManager.getInstance().setiLeftWordCount(iLeft);
    	ExamPatternManager.getInstance().setiReviewWordCount(iReview);
		if(iLeft==0 && iReview==0)
		{
			bAllFinish = true;
			if(VeldetroApplication.getInstance().getiStudyType()==1 && (VeldetroApplication.getInstance().isbAutoPlayMode() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()))
    		{
    			playMusic(null,5);
                try
                {
                	
    			getPlayerEngine().stop();
    			
                }
                catch (Exception e) {
                    	e.printStackTrace();
                }
                VeldetroApplication.getInstance().setmPlaylist(null);
    		}
		try
		{
		Dialog dialog = new AlertDialog.Builder(this)
		.setTitle(R.string.attention)
		.setMessage(VeldetroApplication.getInstance()
                .getStrSexName()+"，所有已学单词貌似已经完成，确认打回再来一遍？")
		.setPositiveButton(R.string.ok, new
		DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int whichButton)
		{
			 boolean bNoInternetUse = VeldetroApplication.getInstance().isbNoInternetUse();
			 if(bNoInternetUse)
			  {
				  VeldetroApplication.getInstance().addOffLineDoExampleRecordToSql();
				  ExamPatternManager.getInstance().clearOffLineDoExampleRecord();
				  getOneGroupExampleRecord(true,false);
			  }
			  else
			  {
		          UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(mHandler,
		          8);
		            UpdateInfoFromInternetThread1.start();
			  }
		}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int which)
		{
			keyBack();
		}
		}).create();
		if(dialog!=null)
		{
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode==android.view.KeyEvent.KEYCODE_BACK)
					{
						keyBack();
					}
					return true;
				}
			});
			dialog.show();
		}
		}catch (Exception e) {
			e.printStackTrace();
			ConstantsUtil.popupToastByText(ExampleActivity.this,
					VeldetroApplication.getInstance()
							.getStrSexName()+"，所有已学单词貌似已经完成.");
		}
		}
		return 	bAllFinish;
	}
    // Loads the next group and returns true when the caller should stop. Offline without the local
    // strategy it draws from the local database; otherwise it continues an unfinished group,
    // starts a background task, or fetches from the server through CustomManager, splitting the
    // first fetch into a small current batch and a next group.
    public boolean getOneGroupExampleRecord(boolean bFirst,boolean bUseTask)
    {
    	boolean bGetData = false;
    	boolean bNoInternetUse = VeldetroApplication.getInstance()
                .isbNoInternetUse();
    	if(bNoInternetUse && !VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
    	{
    		// Offline: an unfinished current group continues (302), or the review counter is
    		// refreshed while words remain.
    		int iNotStudyProblemCount = ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
    		int  iAllReviewIdCount = ExamPatternManager.getInstance().getiLeftWordCount();
			//当前组还有未学的题
    		if(iNotStudyProblemCount>0)
    		{
    			//当前待过单词量大于0
				if(iAllReviewIdCount>0)
				{
					bGetData = DoReviewFinishrefreshTopInfomation(iAllReviewIdCount,0);
				}
				else
				{
					Message messageLogin = new Message();
			        messageLogin.what = 302;
			        mHandler.sendMessage(messageLogin);
				}
    		}
    		else
    		{
    			if(iAllReviewIdCount==0 && bFirst)
    			{
    				// On the first call an empty counter is filled from the count of the local
    				// word list.
    				iAllReviewIdCount = VeldetroApplication.getInstance().getLocalWordProblemInfoRecordArrayList();
    			}
    			if(iAllReviewIdCount>0)
    			{
    					if(DoReviewFinishrefreshTopInfomation(iAllReviewIdCount,0))
    					{
    						return true;
    					}
    					else
    					{
    		        		// A new group is read from SQL and appended. Auto-play receives the
    		        		// list with 378 so it can make playlist entries; otherwise 302 is
    		        		// sent. The method returns false either way.
    		        		ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
    						VeldetroApplication.getInstance().getOneGroupExampleRecordFromSql(oneGroupProblemInfoRecordArrayList);
    		                if(oneGroupProblemInfoRecordArrayList.size()>0)
    		                {
    		                	ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().addAll(oneGroupProblemInfoRecordArrayList);
    		                	

    		                	if(!VeldetroApplication.getInstance().isbAutoPlayMode() && !VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())      
    		                	{
    			                    Message messageLogin = new Message();
    			                    messageLogin.what = 302;
    			                    mHandler.sendMessage(messageLogin);
    		                	}
    		                	else
    		                	{
    			                	Message messageLogin = new Message();
                                    messageLogin.what = 378;
                                    messageLogin.obj = oneGroupProblemInfoRecordArrayList;
                                    mHandler.sendMessage(messageLogin);
    		                	}
    		           	return false; 
    					}
    	     }
    			}
    			else
    			{
    				// With nothing left, the first call toasts and leaves the screen; later calls
    				// run the review-finished flow and return its result.
    				if(bFirst)
    				{
                        ConstantsUtil.popupToastByText(ExampleActivity.this,"sorry,获取学习列表失败！");
    				}
    				else
    				{
    					bGetData = DoReviewFinishrefreshTopInfomation(0,0);
    					return bGetData;
    				}
    			}
    			
    			keyBack();
    			bGetData = true;
    		}
    	}
    	else
    	{
    		if(bFirst)
    		{
    			// A first call with unstudied records in the current group continues with 302, and
    			// one made during a download waits; both return true.
    			if(ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList()!=null 
    					&& ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()>0)
    			{
            		int iNotStudyProblemCount = ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
            		//当前组还有未学的题
            		if(iNotStudyProblemCount>0)
            		{
        				Message messageLogin = new Message();
    			        messageLogin.what = 302;
    			        mHandler.sendMessage(messageLogin);
            			return true;
            		}
            		if(VeldetroApplication.getInstance().isbDownloading())
            		{
            			return true;
            		}
    			}
    		}
        	
        	if(bUseTask)
        	{
        		// The background task starts only if one is not already running, and the method
        		// returns true right after.
        		if(!VeldetroApplication.getInstance().isbTaskGetOneGrouping())
        		{
        			VeldetroApplication.getInstance().beginOneGroupProblemTask();
        		}
            	VeldetroApplication.getInstance().logbackup();
        		bGetData = true;
        	}
        	else
        	{
            	String strNotStudyTopicIdList = ExamPatternManager.getInstance().getNotStudyTopicIdList();
            	
            	ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
            	
            	// Server query built from the unstudied topic IDs and the product group ID.
            	String strGroupPID = "&group_ids=" + ""
                            + VeldetroApplication.getInstance().getiGetOneGroupProductGroupId();
            	
            	bGetData = CustomManager.getInstance().getOneGroupExampleRecordFromserver(
            			strNotStudyTopicIdList,oneGroupProblemInfoRecordArrayList,strGroupPID);
            	
            if(bGetData)
            {
            	if(bFirst && !VeldetroApplication.getInstance().isbIsNeedTips3GDownload())
                {
            		//第一次
            		if(oneGroupProblemInfoRecordArrayList.size()==0)
            		{
            			if(VeldetroApplication.getInstance().getiStudyType()==1)
                		{

                			if(DoReviewFinishrefreshTopInfomation(0,0))
                			{
                				return bGetData;
                			}
                		}
            		}
            			// First fetch: up to three records become the first batch in the current
            			// group and the rest go to the next group, so 7 records give 3 current and
            			// 4 next. In online review the first record's counts go to the review
            			// counter first and may end the session. 302 is sent only if the first
            			// downloads started.
            			ArrayList<OneProblemInfoRecord> minBeginDoExampleProblemRecord = new ArrayList<OneProblemInfoRecord>();
                		int i=0;
                		for(OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList)
                		{
                			if(i==0)
                			{
                				if(!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
                				{
                					if(VeldetroApplication.getInstance().getiStudyType()==1)
                            		{
                                		if(DoReviewFinishrefreshTopInfomation(oneProblemInfoRecord.getWord_count_to_review(),oneProblemInfoRecord.getWord_count_of_no()))
                                		{
                                			return bGetData;
                                		}
                            		}
                				}
                			}
                			minBeginDoExampleProblemRecord.add(oneProblemInfoRecord);
                			if(minBeginDoExampleProblemRecord.size()==3)
                			{
                				break;
                			}
                			++i;
                		}
                		for(OneProblemInfoRecord oneProblemInfoRecord : minBeginDoExampleProblemRecord)
                		{
                			oneGroupProblemInfoRecordArrayList.remove(oneProblemInfoRecord);
                		}
                        boolean bGet = VeldetroApplication.getInstance()
                                .produceFirstDownloadListFromOneGroupProbelmRecordList1(minBeginDoExampleProblemRecord,
                                		oneGroupProblemInfoRecordArrayList, false);
            			for(OneProblemInfoRecord oneProblemInfoRecord : minBeginDoExampleProblemRecord)
                		{

	                    	ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList()
	                    		.add(oneProblemInfoRecord);
                		}
                			for(OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList)
                    		{
    	                    	ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList()
                    				.add(oneProblemInfoRecord);
                    		}
                    		if(bGet)
                    		{
                                Message messageLogin = new Message();
        		                messageLogin.what = 302;
        		                mHandler.sendMessage(messageLogin);
                    		}
                }
                else
                {
                	
                	//非第一次
                	
                    boolean bSuccess = VeldetroApplication.getInstance()
                            .produceDownloadListFromOneGroupProbelmRecordList2(oneGroupProblemInfoRecordArrayList,
                            		ExamPatternManager.getInstance()
                            		.getOneGroupProblemInfoRecordArrayList());

                	// Later fetches queue every record for the next group after their downloads
                	// are set up.
                	for(OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList)
                	{
                    	ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList()
                    		.add(oneProblemInfoRecord);
                	}
                    // If the downloads could not be started the mobile-data dialog is shown;
                    // otherwise 302 continues.
                    if (!bSuccess)
                    {
                        internetStatusChangeTo3GDownload();
                    }
                    else
                    {
                        Message messageLogin = new Message();
		                messageLogin.what = 302;
		                mHandler.sendMessage(messageLogin);
                    }
                }
            }
            else
            {
            	
            	// A failed fetch caused by missing offline resources rechecks the network: with no
            	// connection (status 0) it sends 462, otherwise 214. Other failures report 214
            	// only on the first call.
            	if(VeldetroApplication.getInstance().isbOffLineResourceNotExist())
            	{
            		VeldetroApplication.getInstance().setbOffLineResourceNotExist(false);
            		VeldetroApplication.getInstance().getCurInternetStatus();
                    int iInternetStatus = VeldetroApplication.getInstance().getiInternetStatus();
                    if (iInternetStatus == 0)
                    {
                        //没网络
                        if (mHandler != null)
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 462;
                            mHandler.sendMessage(messageLogin);
                        }

                    }
                    else
                    {
                        if (mHandler != null)
                        {
                            Message messageLogin = new Message();
                            messageLogin.what = 214;
                            mHandler.sendMessage(messageLogin);
                        }
                    }

            	}
            	else
            	{
                	if(bFirst)
                	{
                        Message messageLogin = new Message();
                        messageLogin.what = 214;
                        mHandler.sendMessage(messageLogin);
                	}
            	}
            	
            }
            VeldetroApplication.getInstance().logbackup();
            
        	}
    		
    	}
    	return bGetData;
    }
    // Server error dialog whose OK leaves the screen; if it cannot be shown, a toast replaces it
    // and logs are backed up.
    private void serverException()
    {
    	try
    	{
    	VeldetroApplication.getInstance().logbackup();
    	Dialog dialog = new AlertDialog.Builder(this)
		.setTitle(R.string.attention)
		.setMessage("sorry，服务器异常,请稍候重试!")
		.setPositiveButton(R.string.ok, new
		DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int whichButton)
		{
			keyBack();
		}
		}).create();
		dialog.show();
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    		ConstantsUtil.popupToastByText(ExampleActivity.this,"sorry，服务器异常,请稍候重试!");
    		try
    		{
            	VeldetroApplication.getInstance().logbackup();
    		}
    		catch (Exception e2) {
    			e2.printStackTrace();
			}
		}
    	catch (OutOfMemoryError e) {
    		e.printStackTrace();
    		ConstantsUtil.popupToastByText(ExampleActivity.this, "sorry，服务器异常,请稍候重试!");
            try
            {
            	VeldetroApplication.getInstance().logbackup();
            }
            catch (Exception e2) {
            	e2.printStackTrace();
            }
        }
    }

	/**
	 * 显示新的Adapter的页面
	 * 
	 * @param bDisplayWiki
	 *            是否显示语料库页面
	 * @param bPreExample
	 *            是否显示上一个页面
	 */
	public void produceNextExamplePage(boolean bDisplayWiki, boolean bPreExample,
			boolean bDisplayWisdom, boolean bGetOneGroup) {

		// A question page already showing the same unfinished do-example topic is not rebuilt.
		// This check is skipped in study mode 2, under a placeholder, with back tips, or when a
		// wiki page is involved.
		if ((!bPreExampleIsWiki && !bDisplayWiki)) {
			if (!bDisplayAutoPlayBackTips && !bDisplayProgressDialog) {
				if (examplePattern1ViewCur != null) {
					if (VeldetroApplication.getInstance().getiStudyMode() != 2) {
						OneProblemInfoRecord probleInfoRecord = ExamPatternManager
								.getInstance().getCurProblemRecord();
						if (probleInfoRecord != null) {
							OneProblemInfoRecord curExampleViewProblemRecord = examplePattern1ViewCur
									.getProblemRecord();
							if (curExampleViewProblemRecord != null) {
								if (curExampleViewProblemRecord.is_do_example) {
									if (curExampleViewProblemRecord
											.getTopic_id() == probleInfoRecord
											.getTopic_id()) {
										// 当前页面做题状态没有完成的时候，直接返回
										return;
									}
								}
							}
						}
					}

				}
			}
		}

		// A previous page uses the manager's previous record. A forward non-wiki page resets the
		// browsing flags before the current record is taken.
		OneProblemInfoRecord probleInfoRecord = null;
		if (bPreExample) {
			probleInfoRecord = ExamPatternManager.getInstance()
					.getPreProblemRecord();
		} else {
			if (!bDisplayWiki) {

				mbPreExampleAdd = true;
				mbDisplayCurExampleWiki = false;
			}
			probleInfoRecord = ExamPatternManager.getInstance()
					.getCurProblemRecord();
		}

		this.mbDiaplyPreExample = bPreExample;

		// 在获取新例句时放弃弹出的提示框
		if (bShowTipsView || bShowArrowTipsView) {
			runOnUiThread(mHiddenNewUserTipsRunnable);
		}

		// A placeholder is needed when there is no record, when back tips are shown, when an
		// advert is forced, or when a do-example record lacks data or needs updating.
		boolean bNotUse = true;

		if (probleInfoRecord == null || bDisplayAutoPlayBackTips
				|| bDisplayWisdom) {
			// 如果为空，或者显示乐段提示信息时，显示提示信息
			bNotUse = true;
		} else {
			if (probleInfoRecord.is_do_example) {
				if (probleInfoRecord.getExampleRecord() == null
						|| probleInfoRecord.isbDataNeedUpdate()) {
					// 请求更新做题页面
					bNotUse = true;
				} else {
					bNotUse = false;
				}
			} else {
				bNotUse = false;
			}
		}
		if (bNotUse) {
			// 当前的例句不用，显示提示信息页面
			if (!bDisplayWiki && !bPreExample) {
				// During a download nothing more is requested here.
				if (VeldetroApplication.getInstance().isbDownloading()
						|| bDisplayAutoPlayBackTips) {
					// 下载开始，显示LoadingAd界面
					if (!bDisplayWisdom && !bDisplayAutoPlayBackTips) {
					}
				} else {
					int iNotStudySize = ExamPatternManager.getInstance()
							.getiOneGroupProblemNotStudyCount();
					// The current group is used up. With no next group, a fetch is started when
					// allowed (outside mode 2). With a next group, its downloads are set up, and
					// if they completed at once while unstudied records exist, the page is
					// produced again recursively.
					if (iNotStudySize <= 0 && !bDisplayWisdom) {
						// 如果当前一组都做完，则显示好像的提示信息，并请求下一组数据,下一组数据为空，再次请求数据，否则重新更新下载数组，如果本次下载静默完成则继续请求
						if (ExamPatternManager.getInstance()
								.getNextGroupProblemInfoRecordArrayList()
								.size() == 0) {
							// 下一组为空，获取新的一组数据
							if (bGetOneGroup) {
								if (VeldetroApplication.getInstance()
										.getiStudyMode() != 2) {
									getOneGroupExampleRecord(false, true);

								}
								bNotUse = false;
							}

						} else {
							if (VeldetroApplication.getInstance()
									.getiStudyMode() != 2) {
								boolean bSuccess = VeldetroApplication
										.getInstance()
										.produceDownloadListFromOneGroupProbelmRecordList2(
												ExamPatternManager
														.getInstance()
														.getNextGroupProblemInfoRecordArrayList(),
												ExamPatternManager
														.getInstance()
														.getOneGroupProblemInfoRecordArrayList());
								// 更新下载数组内容,返回为true，则说明已经开始下载
								if (!VeldetroApplication.getInstance()
										.isbDownloading()) {
									// 下载静默完成，还有未学题目时重新刷新页面
									if (ExamPatternManager.getInstance()
											.getiOneGroupProblemNotStudyCount() > 0) {
										produceNextExamplePage(false, false,
												false, false);
										return;
									} else {
										bNotUse = false;
									}

								} else {
									// 下载开始失败，切换为3G下载处理
									if (!bSuccess) {
										internetStatusChangeTo3GDownload();
									}

								}
							}

						}

					}
				}
				// Placeholder record and layout: 52 for loading, 53 for an advert with an existing
				// local image, 55 for auto-play teaching.
				probleInfoRecord = new OneProblemInfoRecord();
				boolean bDisplayAd = false;
				boolean bDisplayAutoPlayTeach = false;
				boolean bDisplayWholeLoading = true;
				/** 使用的例句为的type_hint标识 */
				int iExamplePattern = 52;
				if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
					// 是否是乐段,真为乐段弹出提示
					bDisplayAutoPlayTeach = true;
					if (!bNotUse) {
						// 无法获取例句时，不显示乐段提示
						bDisplayAutoPlayTeach = false;
					}
					if (bDisplayAutoPlayBackTips) {
						// 显示乐段返回提示时，仍使用乐段提示页面
						bDisplayAutoPlayTeach = true;
					}
				}
				bCurWisdomIsAd = false;
				// 是否显示加载图，用于初始化界面，真为弹出
				bDisplayWholeLoading = true;

				// After the first full-screen placeholder only the small tips layout is used, with
				// an advert time of zero.
				if (!bDisplayAutoPlayTeach) {
					// 加载图已显示过时，不再显示加载图
					if (bDisplayWholeLoadingFinish) {
						bDisplayWholeLoading = false;
						VeldetroApplication
						.getInstance()
						.setiAdLoadingTime(0);
					} else {
						// 设置图片或者智慧
						SharedPreferences settings = getSharedPreferences(
								"MyPrefsFile",
								0);
						// 广告置都为false
						probleInfoRecord.setbHaveAd(false);
						// 广告无则显示智慧名言
						String strKey = "www.cyvofen.com.wisdom.sentence";
						// Wisdom text comes from the preferences, defaulting to the record's own
						// values; text on the advert record then overrides it.
						String strValue = settings.getString(strKey,
								probleInfoRecord.getStrWisdomSentence());
						probleInfoRecord.setStrWisdomSentence(strValue);
						strKey = "www.cyvofen.com.wisdom.sentence.mean";
						strValue = settings.getString(strKey,
								probleInfoRecord.getStrWisdomSentenceMean());
						probleInfoRecord.setStrWisdomSentenceMean(strValue);
						strKey = "www.cyvofen.com.wisdom.user.name";
						strValue = settings.getString(strKey,
								probleInfoRecord.getStrWisdomUser());
						probleInfoRecord.setStrWisdomUser(strValue);
						// 添加广告页
						int iStudyType = VeldetroApplication.getInstance()
								.getiStudyType();
						AdOrWisdomRecord curAdOrWisdomRecord = null;

						// Advert slot by mode: study uses the more-words or do-word slot, review
						// uses the play-word slot in auto-play or the check-word slot otherwise.
						if (iStudyType == 0) {

							if (VeldetroApplication.getInstance()
									.isbSelectGetMoreOldWord()) {
								curAdOrWisdomRecord = VeldetroApplication
										.getInstance()
										.getCurDisplayAdWisdomRecord(true,
												"module_check_more_word");
							} else {
								curAdOrWisdomRecord = VeldetroApplication
										.getInstance()
										.getCurDisplayAdWisdomRecord(true,
												"module_do_word");
							}

						} else {
							if (VeldetroApplication.getInstance()
									.isbAutoPlayMode()
									|| VeldetroApplication.getInstance()
											.isbAutoPlayInNoSensorMode()) {

								curAdOrWisdomRecord = VeldetroApplication
										.getInstance()
										.getCurDisplayAdWisdomRecord(true,
												"module_check_play_word");
							} else {
								curAdOrWisdomRecord = VeldetroApplication
										.getInstance()
										.getCurDisplayAdWisdomRecord(true,
												"module_check_word");
							}
						}

						if (curAdOrWisdomRecord != null) {
							bDisplayAd = curAdOrWisdomRecord.isbHaveAd();
							// An advert is shown only when its local image file exists.
							if (bDisplayAd) {
								// 本地图片文件不存在时，不能显示广告
								bDisplayAd = false;
								FileUtil fileUtils = new FileUtil();
								strKey = "cyvofen/";
								strValue = curAdOrWisdomRecord
										.getStrLocalImagePath();
								String strImagePath = ConstantsUtil.replaceFileFixToNewLoadingFile(strValue);
								if (!TextUtils.isEmpty(strImagePath)
										&& fileUtils
												.isExist(strKey + strImagePath)) {
									// 本地文件存在则显示广告
									bDisplayAd = true;
								}
							}

							probleInfoRecord.setbHaveAd(bDisplayAd);
							probleInfoRecord
									.setStrImageUrl(curAdOrWisdomRecord
											.getStrLocalImagePath());
							probleInfoRecord.setStrLinkUrl(curAdOrWisdomRecord
									.getStrLinkUrl());
							if (!TextUtils.isEmpty(curAdOrWisdomRecord
									.getStrWisdomSentence())) {
								probleInfoRecord
										.setStrWisdomSentence(curAdOrWisdomRecord
												.getStrWisdomSentence());
								probleInfoRecord
										.setStrWisdomSentenceMean(curAdOrWisdomRecord
												.getStrWisdomMean());
								probleInfoRecord
										.setStrWisdomUser(curAdOrWisdomRecord
												.getStrWisdomUserName());

							}
							// The display time comes from the advert record, defaulting to 3
							// seconds.
							if (curAdOrWisdomRecord.getiShowTimes() != 0) {
								VeldetroApplication.getInstance()
										.setiAdLoadingTime(
												curAdOrWisdomRecord
														.getiShowTimes());
							} else {
								VeldetroApplication.getInstance()
										.setiAdLoadingTime(3);
							}

							// 启动加载页广告显示统计
							if (bDisplayAd) {
								try {
									MobclickAgent
											.onEvent(
													ExampleActivity.this,
													"TAOBAO_STUDY_LOADING_PAGE_DISPLAY",
													curAdOrWisdomRecord
															.getStrLoadingId());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
						if (bDisplayAd) {
							iExamplePattern = 53;
						}

					}

				} else {
					// 如果是乐段，需要播放器一段提示语
					iExamplePattern = 55;
					VeldetroApplication.getInstance().setiAdLoadingTime(5);
					// 延时播放乐段的第一段音乐
					if (bNeedPlayAutoPlayMusic1) {
						mHandler.postDelayed(mPlayFirstAutoplatMusicExampleRunnable,
										50);
					}
				}
				// Full-screen placeholder: built, bound to the shared animations and handler, and
				// added to the advert or loading container, whichever matches, only when that
				// container is empty.
				if (bDisplayWholeLoading) {
					View extraView = getInflateView2(iExamplePattern);
					if (extraView == null) {
						return;
					}
					ExamplePatternView examplePattern1View = ExampleViewManager
							.getExamplePatternViewFromLayout(extraView,
									iExamplePattern);
					if (examplePattern1View == null) {
						return;
					}

					if (bDisplayAd) {
						bCurWisdomIsAd = true;
					}
					examplePattern1View.setiScreenWidth(iScreenWidth);
					examplePattern1View.setiScreenHeight(iScreenHeight);
					examplePattern1View.setProblemRecord(probleInfoRecord);
					// 设置页面使用的动画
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
					examplePattern1View.setLayoutView(extraView);
					if (bDisplayAutoPlayTeach) {
						examplePattern1View
								.setZhanButtonDisplay(bSelectPlaySound);
					}

					examplePattern1AdLoadingViewCur = examplePattern1View;
					examplePattern1AdLoadingViewCur.setProgress(0);
					VeldetroApplication.getInstance().setbMoveByGestor(false);
					VeldetroApplication.getInstance().setiGestorOrient(0);
					if (!bCurWisdomIsAd) {
						if (examplePatternLoadingLayout.getVisibility() == View.GONE) {
							// 如果加载页面消失，则重新显示
							examplePatternLoadingLayout
									.setVisibility(View.VISIBLE);
							examplePatternLoadingLayout.bringToFront();
						}
						if (examplePatternAdLayout.getVisibility() == View.VISIBLE) {
							// 消除广告
							examplePatternAdLayout.setVisibility(View.GONE);
						}

						// 添加提示页面
						if (examplePatternLoadingLayout.getChildCount() == 0) {
							examplePatternLoadingLayout
									.addView(examplePattern1AdLoadingViewCur);
						}
					} else {
						if (examplePatternAdLayout.getVisibility() == View.GONE) {
							// 如果加载页面消失，则重新显示,广告
							examplePatternAdLayout.setVisibility(View.VISIBLE);
							examplePatternAdLayout.bringToFront();
						}
						// 消除提示信息页面
						if (examplePatternLoadingLayout.getVisibility() == View.VISIBLE) {
							examplePatternLoadingLayout.setVisibility(View.GONE);
						}
						// 添加提示页面
						if (examplePatternAdLayout.getChildCount() == 0) {
							examplePatternAdLayout
									.addView(examplePattern1AdLoadingViewCur);
						}
					}

				} else {
					if (examplePatternTipsLayout.getVisibility() == View.GONE) {
						// 如果加载页面消失，则重新显示
						examplePatternTipsLayout.setVisibility(View.VISIBLE);
						examplePatternTipsLayout.startAnimation(anmiBottomIn);
						examplePatternTipsLayout.bringToFront();
						examplePatternTipsLoadingProgress.setProgress(0);
					}

				}

				// 重置做题计时
				VeldetroApplication.getInstance().setiTimerCount(0);
				// The placeholder phase begins: the timer restarts and timing starts, so the
				// advert display time can be checked later.
				if (!this.bDisplayProgressDialog) {
					this.bDisplayProgressDialog = true;
				}
				VeldetroApplication.getInstance()
						.setbBeginDoExampleRecordTime(true);
				// With valid progress only the combo banner is scheduled for removal; otherwise
				// mRunnable fetches the counters again.
				if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
					mHandler.postDelayed(mHideComboRunnable, 1000);
				} else {
					runOnUiThread(mRunnable);
				}
			}
		} else {

			// Real page: the type hint decides the layout. First the outgoing view animates out
			// according to the page kind and the gesture direction.
			int iExamplePattern = probleInfoRecord.getType_hint();
			// 添加动画退出
			if (!bDisplayWiki) {
				if (!bPreExampleIsWiki) {
					// 上一页不是语料库页面
					if (examplePattern1ViewCur != null) {
						if (VeldetroApplication.getInstance().isbAutoPlayMode()
								|| VeldetroApplication.getInstance()
										.isbAutoPlayInNoSensorMode()) {
							// 自动乐段播放模式，示例移动方向为屏幕对应的前后方向
							if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 2) {
								// 后退操作，
								examplePattern1ViewCur
										.startAnimation(anmiLeftOut);
							} else {
								examplePattern1ViewCur
										.startAnimation(anmiRightOut);
							}
						} else {
							examplePattern1ViewCur
									.startAnimation(anmiRightOut);
						}
					}
				} else {
					if (examplePattern1WikiViewCur != null) {
						// 上一页页面是WikiAdapter页面
						if (VeldetroApplication.getInstance().isbMoveByGestor()) {
							if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 2) {
								if (examplePattern1WikiViewCur != null) {
									examplePattern1WikiViewCur
											.startAnimation(anmiLeftOut);
								}

							} else if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 1) {
								if (examplePattern1WikiViewCur != null) {
									examplePattern1WikiViewCur
											.startAnimation(anmiRightOut);
								}
							} else if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 3) {
								if (examplePattern1WikiViewCur != null) {
									examplePattern1WikiViewCur
											.startAnimation(anmiBottomOut);
								}
							} else {
								if (examplePattern1WikiViewCur != null) {
									examplePattern1WikiViewCur
											.startAnimation(anmiTopOut);
								}
							}
						} else {
							if (mbDiaplyPreExample) {
								// 当前为查看上一个语料库页面
								if (examplePattern1WikiViewCur != null) {
									examplePattern1WikiViewCur
											.startAnimation(anmiRightOut);
								}
							} else {
								// 当前为查看新词语料库
								if (VeldetroApplication.getInstance()
										.getiGestorOrient() == 1) {
									// 后退左边跳出
									if (examplePattern1WikiViewCur != null) {
										examplePattern1WikiViewCur
												.startAnimation(anmiLeftOut);
									}
								} else if (VeldetroApplication.getInstance()
										.getiGestorOrient() == 2) {
									if (examplePattern1WikiViewCur != null) {
										examplePattern1WikiViewCur
												.startAnimation(anmiRightOut);
									}
								} else if (VeldetroApplication.getInstance()
										.getiGestorOrient() == 4) {
									if (examplePattern1WikiViewCur != null) {
										examplePattern1WikiViewCur
												.startAnimation(anmiBottomOut);
									}
								} else {
									if (examplePattern1WikiViewCur != null) {
										examplePattern1WikiViewCur
												.startAnimation(anmiTopOut);
									}
								}
							}
						}

					}
					// Any open word-meaning popup is closed through 329.
					if (mHandler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 329;
						mHandler.sendMessage(messageLogin);
					}

				}

			} else {
				// Stepping back toward the newest: the wiki slot in use is brought forward and
				// slides out to the right.
				if (!mbPreExampleAdd) {
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
						if (examplePattern1WikiViewCurPre != null) {
							examplePatternWikiLayout2.bringToFront();
							examplePattern1WikiViewCurPre
									.startAnimation(anmiRightOut);
						}
					} else {
						if (examplePattern1WikiViewCur != null) {
							examplePatternWikiLayout.bringToFront();
							examplePattern1WikiViewCur
									.startAnimation(anmiRightOut);
						}

					}
				}

			}

			// Container bookkeeping. Previous-word wikis alternate containers and free the other
			// one when stepping back; a fresh wiki clears both; the question page is removed
			// whenever a non-wiki page arrives.
			if (bPreExampleIsWiki) {
				if (mbDiaplyPreExample) {
					// 刷新的界面是语料库界面之前的界面
					mbDisplyPreExampleUseExamplePatternWikiLayout2 = !mbDisplyPreExampleUseExamplePatternWikiLayout2;
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
						// 标识使用第2个界面来存储前一个界面
						if (examplePattern1WikiViewCurPre != null) {
							examplePatternWikiLayout2
									.removeView(examplePattern1WikiViewCurPre);
							examplePattern1WikiViewCurPre = null;
						}
						if (!mbPreExampleAdd) {
							if (examplePattern1WikiViewCur != null) {
								examplePatternWikiLayout
										.removeView(examplePattern1WikiViewCur);
								examplePattern1WikiViewCur = null;
							}
						}
					} else {
						// 标识使用第1个界面来存储前一个界面
						if (examplePattern1WikiViewCur != null) {
							examplePatternWikiLayout
									.removeView(examplePattern1WikiViewCur);
							examplePattern1WikiViewCur = null;
						}
						if (!mbPreExampleAdd) {
							if (examplePattern1WikiViewCurPre != null) {
								examplePatternWikiLayout2
										.removeView(examplePattern1WikiViewCurPre);
								examplePattern1WikiViewCurPre = null;
							}
						}

					}
				} else {
					// 移除当前以前的所有界面，当前界面从1号界面开始显示
					if (examplePattern1WikiViewCur != null) {
						examplePatternWikiLayout
								.removeView(examplePattern1WikiViewCur);
						examplePattern1WikiViewCur = null;
					}
					if (examplePattern1WikiViewCurPre != null) {
						examplePatternWikiLayout2
								.removeView(examplePattern1WikiViewCurPre);
						examplePattern1WikiViewCurPre = null;
					}
					mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;

				}

				if (!bDisplayWiki) {
					if (examplePattern1ViewCur != null) {
						examplePatternLayout
								.removeView(examplePattern1ViewCur);
						examplePattern1ViewCur = null;
					}
				}

			} else {
				// 前一个显示的界面不是语料库
				if (!bDisplayWiki) {
					if (examplePattern1ViewCur != null) {
						examplePatternLayout
								.removeView(examplePattern1ViewCur);
						examplePattern1ViewCur = null;
					}
				} else {
					// 清除所有语料库界面
					if (examplePattern1WikiViewCur != null
							|| examplePattern1WikiViewCurPre != null) {
						examplePatternWikiLayout2.removeAllViews();
						examplePatternWikiLayout.removeAllViews();
						mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
						examplePattern1WikiViewCur = null;
						examplePattern1WikiViewCurPre = null;

					}

				}
			}
			bAutoPlayTeachFinish = true;
			boolean bDiaplyZhanButton = true;

			// 如果用户强制不使用网络，则重新设置例句的有效期
			if (VeldetroApplication.getInstance().isbNoInternetUse()) {
				Date curDate = new Date();
				probleInfoRecord.setLgUpdateTime(curDate.getTime());
			}
			// Auto-play uses 54 for a wiki and 56 for a question, with no zhan button. Otherwise a
			// wiki is 50, or 57 when the compare view is on and a wrong topic is selected, and the
			// zhan button is hidden in study type 0 outside mode 0.
			if (VeldetroApplication.getInstance().isbAutoPlayMode()
					|| VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
				// 设置自动播放页面
				if (bDisplayWiki) {
					iExamplePattern = 54;
				} else {
					iExamplePattern = 56;
				}
				bDiaplyZhanButton = false;
			} else {
				// 产生的是语料库
				if (bDisplayWiki) {
					if (VeldetroApplication.getInstance()
							.isbIsDisplayWordVsCompareView()
							&& probleInfoRecord.getiSelectErrorTopicId() >= 0) {
						iExamplePattern = 57;
					} else {
						iExamplePattern = 50;
					}
				}

				if (VeldetroApplication.getInstance().getiStudyType() == 0) {
					if (VeldetroApplication.getInstance().getiStudyMode() != 0) {
						// 学习模式不为0时，不显示展按钮
						bDiaplyZhanButton = false;
					}
				}

			}
			View extraView = getInflateView2(iExamplePattern);
			if (extraView != null) {
				ExamplePatternView examplePattern1View = ExampleViewManager
						.getExamplePatternViewFromLayout(extraView,
								iExamplePattern);
				if (examplePattern1View != null) {
					boolean bShowTips = false;
					int iTipsPattern = 0;
					int iCurIndex = ExamPatternManager.getInstance()
							.getiCurExampleIndex();
					// First-time tips on question pages with tips on. The lamp tip is marked seen
					// after index 0, the tips-button hint shows only before index 5, and the zhan
					// button stays hidden while its tip is pending until index 15. After that come
					// tip 704, then from index 25 the gesture tip 709, then from index 30 the root
					// tip 710 or previous-word tip 705.
					if (VeldetroApplication.getInstance().bNeedDisplayTips) {
						if (!bDisplayWiki) {
							if (iCurIndex > 0) {
								if (VeldetroApplication.getInstance().bNotDisplayFourOptionCloseLamp) {// 关灯模式只显示一次
									VeldetroApplication.getInstance().bNotDisplayFourOptionCloseLamp = false;
									SharedPreferences settings = getSharedPreferences(
											"MyPrefsFile",
											0);
									SharedPreferences.Editor editor = settings
											.edit();
									String storePath = "four_options_close_lamp_tips";
									editor.putInt(storePath, 1);
									editor.commit();
								}

							}

							// 只在前5个题目显示
							if (iCurIndex < 5) {
								examplePattern1View.bDisplayUserTips = VeldetroApplication
										.getInstance().bNotDisplayGetTipsButtonTip;
							} else {
								examplePattern1View.bDisplayUserTips = false;
							}
							examplePattern1View.bHiddenZhanButton = VeldetroApplication
									.getInstance().bNotDisplayZhanButtonTip;
							// 第15个题目之后或已显示过展按钮时，显示展按钮
							if (iCurIndex >= 15
									|| VeldetroApplication.getInstance().bShowZhanButtonTip) {
								examplePattern1View.bHiddenZhanButton = false;
								if (!VeldetroApplication.getInstance().bShowZhanButtonTip) {
									VeldetroApplication.getInstance().bShowZhanButtonTip = true;
									SharedPreferences settings = getSharedPreferences(
											"MyPrefsFile",
											0);
									SharedPreferences.Editor editor = settings
											.edit();
									String storePath = "show_zhan_button_tips";
									editor.putInt(storePath, 1);
									editor.commit();
								}
								// 显示呐喊按钮作用提示
								if (VeldetroApplication.getInstance().bNotDisplayZhanButtonTip) {
									bShowTips = true;
									iTipsPattern = 704;
								} else if (iCurIndex >= 25) {
									if (VeldetroApplication.getInstance().bNotDisplayGestureTips1) {
										if (!bShowTips) {
											bShowTips = true;
											iTipsPattern = 709;
										}
									} else if (iCurIndex >= 30
											&& !VeldetroApplication
													.getInstance().bNotDisplayMaxComboCountTip) {
										if (VeldetroApplication.getInstance().bNotDisplayCigenBianxingTips) {
											if (probleInfoRecord.bDisplayEtymaAnmi) {
												bShowTips = true;
												iTipsPattern = 710;
											} else if (VeldetroApplication
													.getInstance().bNotDisplayPreExampleWordMeanTip
													&& (iExamplePattern == 2 || iExamplePattern == 1)) {
												bShowTips = true;
												iTipsPattern = 705;
											}
										} else if (VeldetroApplication
												.getInstance().bNotDisplayPreExampleWordMeanTip
												&& (iExamplePattern == 2 || iExamplePattern == 1)) {
											bShowTips = true;
											iTipsPattern = 705;
										}
									}

								}

							}
						} else {
							// On wiki pages: a zhan record may show the cancel-zhan tip 711 once;
							// otherwise a deformation image on a record whose type is not 7 shows
							// tip 708.
							examplePattern1View.bDisplayUserTips = false;
							// 语料库方面扩展先提示取消呐喊
							if (probleInfoRecord.isbDoZhan()
									&& VeldetroApplication.getInstance().bNotDisplayCancelZhanButtonTip) {
								if (!bShowTips) {
									bShowTips = true;
									VeldetroApplication.getInstance().bNotDisplayCancelZhanButtonTip = false;
									iTipsPattern = 711;
								}
							}
							if (!bShowTips) {
								// 如果存在变形图，显示变形图提示

								String strDeformationImageName = probleInfoRecord
										.getExampleRecord()
										.getStrDeformationImg();

								// 过滤只有句子的题型的变形图提示
								int iExampleType = probleInfoRecord
										.getType_hint();
								if (!TextUtils.isEmpty(strDeformationImageName)
										&& iExampleType != 7) {
									if (VeldetroApplication.getInstance().bNotDisplayDeformationTip) {
										examplePattern1View.bDisplayUserTips = true;
										examplePattern1View.iNewUserTipsType = 708;
									}

								}
							}

						}
					}
					// 设置初始的单词的语料库数据
					try {
						// Word-meaning lists are built from the dictionary once per record and
						// kept on the record.
						if (VeldetroApplication.getInstance()
								.getTopicWordDictionaryDBManager() != null) {
							if (probleInfoRecord.getExampleRecord() != null) {
								if (probleInfoRecord.getWordMeanRecordList() == null) {
									// 产生例句原句的单词释义
									ArrayList<WordMeanRecord> wordsArrayList = VeldetroApplication
											.getInstance()
											.getTopicWordDictionaryDBManager()
											.getWordMeanRecordFromDictionarySQL(
													probleInfoRecord
															.getExampleRecord()
															.getStrSentence());
									if (wordsArrayList != null) {
										probleInfoRecord
												.setWordMeanRecordList(wordsArrayList);
									}
								}
								if (probleInfoRecord
										.getEnglishWordMeanRecordList() == null
										&& !TextUtils.isEmpty(probleInfoRecord
												.getExampleRecord()
												.getStrMeanEn())) {
									// 产生英文释义的单词释义
									ArrayList<WordMeanRecord> englishWordsArrayList = VeldetroApplication
											.getInstance()
											.getTopicWordDictionaryDBManager()
											.getWordMeanRecordFromDictionarySQL(
													probleInfoRecord
															.getExampleRecord()
															.getStrMeanEn());
									if (englishWordsArrayList != null) {
										probleInfoRecord
												.setEnglishWordMeanRecordList(englishWordsArrayList);
									}
								}

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					VeldetroApplication.getInstance().setbPreExampleIsWiki(
							bDisplayWiki);
					examplePattern1View.setiScreenWidth(iScreenWidth);
					examplePattern1View.setiScreenHeight(iScreenHeight);
					examplePattern1View.setProblemRecord(probleInfoRecord);

					// 退出动画使用提示信息页面使用的动画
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
					// Progress acceleration applies only to a new wiki entered going forward;
					// between wiki pages or when stepping back, the content counts as ready.
					if (bDisplayWiki && bPreExampleIsWiki) {
						// 语料库之间切换不需要加速进度
						bRefreshWifiFinish = true;
						examplePattern1View.setbWikiAccelearte(false);
					} else {
						if (!mbPreExampleAdd) {
							bRefreshWifiFinish = true;
							// 语料库面板上为非新增语料库，不需要加速
							examplePattern1View.setbWikiAccelearte(false);
						} else {
							bRefreshWifiFinish = false;
							// 需要加速当前进度条
							examplePattern1View.setbWikiAccelearte(true);
						}

					}

					examplePattern1View.setLayoutView(extraView);
					examplePattern1View.setGestureDetector(detector);

					// 设置展按钮的显示
					examplePattern1View.setZhanButtonDisplay(bDiaplyZhanButton);
					// 自动播放页面同步设置所有按钮的显示
					if (iExamplePattern == 56) {
						examplePattern1View
								.setAllButtonDisplay(bDiaplyZhanButton);
					}
					if (VeldetroApplication.getInstance().getiStudyType() == 0
							&& probleInfoRecord.getIs_new_word_topic() > 0 && bDisplayWiki) {
						// 新词的语料库页面不显示按钮
						examplePattern1View.setAllButtonDisplay(false);
					}

					// Slot assignment: questions go to the question slot, new wikis to the main
					// wiki slot, and previous wikis to whichever slot the alternation picked.
					if (!bDisplayWiki) {
						examplePattern1ViewCur = examplePattern1View;
					} else {
						if (!mbDiaplyPreExample) {
							// 切换新的语料库
							// 把当前语料库设置为0号语料库
							examplePattern1WikiViewCur = examplePattern1View;
						} else {
							// 把当前语料库设置为前一个语料库
							if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
								examplePattern1WikiViewCurPre = examplePattern1View;
							} else {
								examplePattern1WikiViewCur = examplePattern1View;
							}
						}

					}

					// Each container is filled only when empty and made visible. Forward entries
					// are brought to the front, and a fresh current wiki hides the second
					// container.
					if (bDisplayWiki) {
						if (mbDisplyPreExampleUseExamplePatternWikiLayout2
								&& mbDiaplyPreExample) {
							if (examplePatternWikiLayout2.getChildCount() == 0
									&& examplePattern1WikiViewCurPre != null) {
								examplePatternWikiLayout2
										.addView(examplePattern1WikiViewCurPre);
							}
							if (examplePatternWikiLayout2.getVisibility() == View.GONE) {
								examplePatternWikiLayout2
										.setVisibility(View.VISIBLE);

							}
							if (mbPreExampleAdd) {
								examplePatternWikiLayout2.bringToFront();
							}
						} else {
							if (examplePatternWikiLayout.getChildCount() == 0
									&& examplePattern1WikiViewCur != null) {
								examplePatternWikiLayout
										.addView(examplePattern1WikiViewCur);
							}

							if (examplePatternWikiLayout.getVisibility() == View.GONE) {
								examplePatternWikiLayout
										.setVisibility(View.VISIBLE);
							}
							if (mbPreExampleAdd) {
								examplePatternWikiLayout.bringToFront();
							}
							if (!mbDiaplyPreExample) {
								if (examplePatternWikiLayout2.getVisibility() == View.VISIBLE) {
									examplePatternWikiLayout2
											.setVisibility(View.GONE);
								}
							}
						}

					} else {
						if (examplePatternLayout.getChildCount() == 0
								&& examplePattern1ViewCur != null) {
							examplePatternLayout
									.addView(examplePattern1ViewCur);
						}
					}

					// 控制当前界面的动画效果
					if (!bDisplayWiki) {
						// 不显示单词的语料库
						if (!bPreExampleIsWiki
								&& VeldetroApplication.getInstance()
										.isbAutoPlayMode()) {
							// Enter animations: an auto-play question entered backward slides in
							// from the right. Wiki pages entered forward by gesture use direction
							// 2 right-in, 1 left-in, 3 top-in, 4 bottom-in; tap-driven wikis use
							// right-in for previous pages and top-in otherwise.
							if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 2) {
								// 由后换新词时得时候
								if (examplePattern1ViewCur != null) {
									// 添加动画
									examplePattern1ViewCur
											.startAnimation(anmiRightIn);
								}
							}
						}
						ExamPatternManager.getInstance().setiPreExampleIndex(0);
						// 重置手势方向
						VeldetroApplication.getInstance().setiGestorOrient(0);
					} else {

						// 进入语料库界面
						if (VeldetroApplication.getInstance().isbMoveByGestor()) {
							// 使用手势移动，
							if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 2) {
								if (mbPreExampleAdd) {

									if (mbDisplyPreExampleUseExamplePatternWikiLayout2
											&& mbDiaplyPreExample) {
										if (examplePattern1WikiViewCurPre != null) {
											examplePattern1WikiViewCurPre
													.startAnimation(anmiRightIn);
										}
									} else {
										if (examplePattern1WikiViewCur != null) {
											examplePattern1WikiViewCur
													.startAnimation(anmiRightIn);
										}

									}

								}

							} else if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 1) {
								if (mbPreExampleAdd) {

									if (mbDisplyPreExampleUseExamplePatternWikiLayout2
											&& mbDiaplyPreExample) {
										if (examplePattern1WikiViewCurPre != null) {
											examplePattern1WikiViewCurPre
													.startAnimation(anmiLeftIn);
										}
									} else {
										if (examplePattern1WikiViewCur != null) {
											examplePattern1WikiViewCur
													.startAnimation(anmiLeftIn);
										}

									}

								}
							} else if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 3) {
								if (mbPreExampleAdd) {

									if (mbDisplyPreExampleUseExamplePatternWikiLayout2
											&& mbDiaplyPreExample) {
										if (examplePattern1WikiViewCurPre != null) {
											examplePattern1WikiViewCurPre
													.startAnimation(anmiTopIn);
										}
									} else {
										if (examplePattern1WikiViewCur != null) {
											examplePattern1WikiViewCur
													.startAnimation(anmiTopIn);
										}

									}

								}
							} else if (VeldetroApplication.getInstance()
									.getiGestorOrient() == 4) {
								if (mbPreExampleAdd) {

									if (mbDisplyPreExampleUseExamplePatternWikiLayout2
											&& mbDiaplyPreExample) {
										if (examplePattern1WikiViewCurPre != null) {
											examplePattern1WikiViewCurPre
													.startAnimation(anmiBottomIn);
										}
									} else {
										if (examplePattern1WikiViewCur != null) {
											examplePattern1WikiViewCur
													.startAnimation(anmiBottomIn);
										}

									}

								}
							} else {
								if (bPreExample) {
									if (examplePattern1WikiViewCur != null) {
										examplePattern1WikiViewCur
												.startAnimation(anmiRightIn);
									}
								} else {
									if (examplePattern1WikiViewCur != null) {
										examplePattern1WikiViewCur
												.startAnimation(anmiTopIn);
									}
								}
							}
						} else {
							if (bPreExample) {
								// 前一个界面
								if (examplePattern1WikiViewCur != null) {
									// 添加动画
									examplePattern1WikiViewCur
											.startAnimation(anmiRightIn);
								}

							} else {
								if (examplePattern1WikiViewCur != null) {
									// 添加动画
									examplePattern1WikiViewCur
											.startAnimation(anmiTopIn);
								}

							}
						}

					}
					// Records the page kind and clears the gesture flag, then refreshes the
					// previous-word strip.
					bPreExampleIsWiki = bDisplayWiki;
					VeldetroApplication.getInstance().setbMoveByGestor(false);

					refreshTopInfomation();
					// 如果当前产生的页面不是语料库，执行产生新例句或者下一组例句
					if (!bDisplayWiki && !bPreExample) {
						if (VeldetroApplication.getInstance().isbDownloading()
								|| VeldetroApplication.getInstance()
										.getiStudyMode() == 2) {
							// 本次下载刚刚发生，不需要下载题组数据
							// 闯关测试也不用下载题组
						} else {
							// Prefetch for a new forward question. Offline without the local
							// strategy the next group is always requested or refreshed; otherwise
							// only when the unstudied count equals the threshold.
							int iNotStudySize = ExamPatternManager
									.getInstance()
									.getiOneGroupProblemNotStudyCount();
							// Threshold 5 online; under the local strategy 3 in study and 0 in
							// review. A group of 10 with 5 unstudied left triggers the request.
							int iNeedGetNextGroupSize = 5;
							if (VeldetroApplication.getInstance()
									.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
								if (VeldetroApplication.getInstance()
										.getiStudyType() == 1) {
									iNeedGetNextGroupSize = 0;
								} else {
									iNeedGetNextGroupSize = 3;
								}
							}
							if (VeldetroApplication.getInstance()
									.isbNoInternetUse()
									&& !VeldetroApplication.getInstance()
											.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
								// 用户要求无网络学习，直接请求下一组例句
								if (ExamPatternManager.getInstance()
										.getNextGroupProblemInfoRecordArrayList()
										.size() == 0) {
									getOneGroupExampleRecord(false, true);
								} else {
									// 下一组不为空，则更新下载数组
									VeldetroApplication
											.getInstance()
											.produceDownloadListFromOneGroupProbelmRecordList2(
													ExamPatternManager
															.getInstance()
															.getNextGroupProblemInfoRecordArrayList(),
													ExamPatternManager
															.getInstance()
															.getOneGroupProblemInfoRecordArrayList());

								}
							} else {
								// 剩余未学题目数达到阈值时，请求下一组数据或更新下载数组
								if (iNotStudySize == iNeedGetNextGroupSize
										&& ExamPatternManager
												.getInstance()
												.getOneGroupProblemInfoRecordArrayList()
												.size() > 0) {
									if (ExamPatternManager.getInstance()
											.getNextGroupProblemInfoRecordArrayList()
											.size() == 0) {
										getOneGroupExampleRecord(false,
												true);
									} else {
										VeldetroApplication
												.getInstance()
												.produceDownloadListFromOneGroupProbelmRecordList2(
														ExamPatternManager
																.getInstance()
																.getNextGroupProblemInfoRecordArrayList(),
														ExamPatternManager
																.getInstance()
																.getOneGroupProblemInfoRecordArrayList());

									}

								}
							}
						}

						// Timing starts for the new question.
						VeldetroApplication.getInstance().setiTimerCount(0);
						VeldetroApplication.getInstance()
								.setbBeginDoExampleRecordTime(true);

						// 新题目时启动语音识别
						int iPTopicId = probleInfoRecord.getTopic_id();
						// For a new topic of type 10, recognition starts when voice control is on
						// and a pack exists; with voice control off the view only starts its voice
						// display, and after an unlock it is stopped. Types 0, 1 and 2 request
						// word audio through 205.
						if (iPTopicId != iPreExampleTopicId) {

							try {
								double dwStartTime = System
										.currentTimeMillis();
								if (iExamplePattern == 10
										&& probleInfoRecord != null) {
									if (!bUnLockScreenProduce) {

										if (VeldetroApplication
												.getInstance()
												.isbUseVoiceTTSControl()) {
											if (!listening) {
												// 开启录音
												boolean bIsExistFile = VeldetroApplication
														.getInstance()
														.bIsExistCurTopicWordVoiceTTSFile(
																probleInfoRecord
																		.getTopic_id());
												String strSearchPath = "";
												if (bIsExistFile) {
													strSearchPath = VeldetroApplication
															.getInstance()
															.getCurIndexInTopicJsonVoicePackFileName(probleInfoRecord
																	.getTopic_id());

												}

												if (!TextUtils
														.isEmpty(strSearchPath)) {
													iPreExampleTopicId = iPTopicId;
													start_date = new Date();
													listening = true;
													rec = new RecognizerTask();
													rec_thread = new Thread(
															rec);
													rec.setRecognitionListener(ExampleActivity.this);
													rec_thread
															.start();

													rec.setTopicId(
															probleInfoRecord
																	.getTopic_id(),
															strSearchPath);
													rec.start();

													// 开始读例句
													if (examplePattern1ViewCur != null) {
														probleInfoRecord.bVoiceTTSControlClose = false;
														examplePattern1ViewCur
																.beginVoiceTTS();
													}

													double dwStopTime = System
															.currentTimeMillis();
													double dwDis = dwStopTime
															- dwStartTime;
												} else {
													// 必须要停止，避免出现无例句时继续录制之前的语音
													if (examplePattern1ViewCur != null) {
														examplePattern1ViewCur
																.stopVoiceTTS();
													}
												}
											} else {
												// 正在识别中，延时1秒刷新识别
												mHandler.postDelayed(
																mRefreshRecRunnable,
																1000);

											}
										} else {
											if (examplePattern1ViewCur != null) {
												probleInfoRecord.bVoiceTTSControlClose = false;
												examplePattern1ViewCur
														.beginVoiceTTS();
											}
										}
									} else {

										// 停止识别服务
										if (examplePattern1ViewCur != null) {
											examplePattern1ViewCur
													.stopVoiceTTS();
										}

									}

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							// Word audio for these types is requested for every page whose topic
							// differs from the last recognition topic.
							if (iExamplePattern == 0
									|| iExamplePattern == 1
									|| iExamplePattern == 2) {
								// 请求当前例句对应的在线音频
								Message messageLogin = new Message();

								messageLogin.what = 205;
								messageLogin.obj = probleInfoRecord;
								mHandler.sendMessage(messageLogin);
							}
						} else if (iExamplePattern == 10
								&& probleInfoRecord != null) {
							// 题目未更新，语音读写需要在例句页面
							if (listening
									&& examplePattern1ViewCur != null) {
								examplePattern1ViewCur.beginVoiceTTS();
							}

						}

					}
					// Auto-play restarts from the current index if the player is idle; in sensor
					// mode only while the auto-play state is on.
					if (VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
						// 切换到新的单词时，根据播放状态改变或者手动进行播放歌曲
						if (!VeldetroApplication.getInstance().isbPlayServerWorking()) {
							int iPos = ExamPatternManager.getInstance()
									.getiCurExampleIndex();
							// 从当前单词开始播放
							beginPlayFromPos(iPos);
						}
					} else if (VeldetroApplication.getInstance()
							.isbAutoPlayMode()) {
						// 切换到新的单词时，根据播放状态改变或者手动进行播放歌曲
						if (!VeldetroApplication.getInstance()
								.isbPlayServerWorking()) {
							if (VeldetroApplication.getInstance()
									.isbCanAutoPlayStates()) {
								int iPos = ExamPatternManager.getInstance()
										.getiCurExampleIndex();
								// 从当前单词开始播放
								beginPlayFromPos(iPos);
							}
						}
					}
					// The placeholder is hidden now that a real page is up, and the combo banner
					// is removed a second later.
					if (bDisplayProgressDialog) {
						// 隐藏加载页
						runOnUiThread(mHideLoadingAdRunnable);
					}
					// 用于产生连击数动画效果,此处需要放置到本页面产生之后
					mHandler.postDelayed(mHideComboRunnable, 1000);
					// Missing or failed progress makes the matching runnable fetch it again.
					if (!VeldetroApplication.getInstance()
							.isbNeedUseLocalStudyStrategyToOffLineStudy()) {
						if (mUserExampleRecord == null
								|| !mUserExampleRecord.isbSuccess()) {
							runOnUiThread(mRunnableOnGetExample);
						}
					} else {
						if (mUserExampleRecord == null
								|| !mUserExampleRecord.isbSuccess()) {
							runOnUiThread(mRunnable);

						}
					}
					// 有提示消息的时候显示页面
					if (VeldetroApplication.getInstance().bNeedDisplayTips) {
						// The tip chosen above is shown whether the page is a wiki or a question.
						if (bShowTips) {
							if (!bDisplayWiki) {

								if (iTipsPattern != 0) {
									displayNewUserTips(iTipsPattern);
								}

							} else {
								if (iTipsPattern != 0) {
									displayNewUserTips(iTipsPattern);
								}
							}

						}
					}
					VeldetroApplication.getInstance().setbScrollEventMove(false);
					// Counts the advert placeholder as shown for this application session.
					VeldetroApplication.getInstance().setbExamplaeActivityDisplayAdFinish(true);
					// 乐段播放时，复习模式下刷新剩余单词数
					if (VeldetroApplication.getInstance().isbAutoPlayMode() || VeldetroApplication
							.getInstance().isbAutoPlayInNoSensorMode()) {
						// In auto-play review the remaining count is refreshed while it is
						// non-zero.
						int iStudyType = VeldetroApplication.getInstance()
								.getiStudyType();
						if (iStudyType == 1) {
							// 当前模式为复习模式
							int iLeftCount = ExamPatternManager.getInstance()
									.getiLeftWordCount();
							if (iLeftCount != 0) {
								DoOneExampleFinishrefreshTopInfomation(
										iLeftCount, 0, true);
							}
						}
					}

					double endTime = System.currentTimeMillis();
					double totalTime = endTime - dwNowTime1;
				}

			}
		}

	}
	

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs keyBack on the first press only, not on repeats, and is ignored while
		// auto-play is running.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (event==null) {
				if (VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
				
				}else {
					keyBack();
				}
				
			}else {
				if (event.getRepeatCount()==0) {
					if (VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
						
					}else {
						keyBack();
					}
				}
			}
			
			
		}
		return false;
	}
	
	
	
	// Combo banner: only online, outside portrait, in study type 0 with the combo on and a current
	// record. A new banner replaces the old one.
	public void displayContinueCombo(){
		if (!VeldetroApplication.getInstance().isbNoInternetUse()) {
			if (VeldetroApplication.getInstance().getExampleOrient()!=Configuration.ORIENTATION_PORTRAIT) {
				if (VeldetroApplication.getInstance().isbDisplayCombo() && VeldetroApplication.getInstance().getiStudyType()==0){
					OneProblemInfoRecord problemRecord=ExamPatternManager.getInstance().getCurProblemRecord();
					if (problemRecord!=null) {
						if (examplePattern1ComboViewCur!=null) {
							examplePatternComboLayout.removeView(examplePattern1ComboViewCur);
							examplePattern1ComboViewCur=null;
						}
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
	
	// Shows one arrow tip at a time, replacing any previous one. Gravity and flags depend on the
	// type: 702 sets bShowTipsView and persists the lamp tip, 711 persists the cancel-zhan tip and
	// slides in with its own animation, and the other listed types set bShowArrowTipsView. Types
	// not listed are shown without any flag.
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
    				if (iTipsPatternType==711) {
    					examplePatternNewUserTipsLayout.startAnimation(anmiEnter2);
    				}else {
    					examplePatternNewUserTipsLayout.startAnimation(anmiEnter);
    				}
    				if (iTipsPatternType==702) {
    					examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
    					bShowTipsView=true;
    					VeldetroApplication.getInstance().bNotDisplayFourOptionCloseLamp=false;
    					SharedPreferences settings = getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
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
    					
    					SharedPreferences settings = getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
    					SharedPreferences.Editor editor = settings.edit();
    					editor.putInt("cancenl_zhan_tips1", 1);
    	    			editor.commit();
    				}else if (iTipsPatternType==705) {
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
	
	// Detailed tip, one at a time. The texts for 805, 807 and 808 are filled in here, using the
	// user's form of address and today's maximum combo.
	public void displayNewUserTipsElaborate(int iTipsPatternType){
		if (!bShowTipsElaborateView){
			if (examplePatternNewUserTipsElaborateLayout!=null) {
				examplePatternNewUserTipsElaborateLayout.removeAllViews();
				View layout=TipsViewManager.getInflateView(this, iTipsPatternType);
				if (layout!=null) {
        			TipsPatternView tipsPatternView=TipsViewManager.getTipsPatternElaboateViewFromLayout(layout,iTipsPatternType);
        			if (tipsPatternView!=null) {
        				tipsPatternView.setmHandler(mHandler);
        				if (iTipsPatternType==805){
    						tipsPatternView.strText1=String.format("%s，好身手！",VeldetroApplication.getInstance().getStrSexName());
    						tipsPatternView.strText2=String.format("您手起刀落已经斩了三个单词了");
    						tipsPatternView.strText3=String.format("斩掉的单词系统就不会再安排复习了哟");
    						tipsPatternView.strText4=String.format("请%s三思而后行～",VeldetroApplication.getInstance().getStrSexName());
    					}else if (iTipsPatternType==807) {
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
	
    
	// Orientation-independent and uncached version; unknown types fall back to the pattern2
	// layout, and a failure returns null.
	public View getInflateView(int iExamplePatternType) {
    	double dwNowTime1=System.currentTimeMillis();
    	View layout=null;
		try {
			LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (iExamplePatternType==0 || iExamplePatternType==56) {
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
    	// Orientation is read once per call; cached layouts keep the orientation they had when
    	// first inflated.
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
				// The two wiki caches correspond to the two wiki containers, so alternating
				// previous-word pages never share a layout.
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
				if (iOrient==Configuration.ORIENTATION_PORTRAIT) {
					layout=inflater.inflate(R.layout.activity_example_ad_portrait, null);
					layoutExampleAd=layout;
				}else {
					layout=inflater.inflate(R.layout.activity_example_ad, null);
					layoutExampleAd=layout;
				}
			}else if (iExamplePatternType==54) {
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
				// Any other type hint uses the pattern2 layout.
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
	
	// Pre-inflates the cached wiki, auto-play wiki and combo layouts.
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
    
    // Opens the current word's wiki as a forward page.
    public void DisplayWiKiPage(){
    	this.produceNextExamplePage(true, false, false,false);
    }



    
	// Back handling in order: close the product panel, then close or resolve a detailed tip (the
	// three-zhan warning resumes the zhan through 215). Otherwise, outside auto-play, a wiki page
	// returns to its question via 204. Leaving closes the popup, stops recognition, posts combo
	// data, stops downloads, drops the playlist and auto-play handler, posts answers, backs up
	// logs, resets flags and finishes.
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
			VeldetroApplication.getInstance().setmPlaylist(null);
			VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(null);
			
			boolean bIsJudgeLastOneToPost=false;
			// The condition reduces to study type 0 in mode 2; there answers are posted only when
			// exactly one record is left, and in every other mode always.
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
			
			VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
			VeldetroApplication.getInstance().setbStudyOrReviewing(false);
			
			VeldetroApplication.getInstance().setbSelectChangeOrient(false);
			
			this.finish();
		}
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	
	// Ignored while a scroll is in progress, under a placeholder, with tips or the product panel
	// up, and in study type 0 outside mode 0. A fling of at least 50 px on an axis becomes a
	// message: leftward 314, rightward 313, upward 316, downward 315. When both axes reach 50 px
	// the larger one wins.
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) 
	{
		if (VeldetroApplication.getInstance().isbScrollEventMove() || 
				this.bDisplayProgressDialog || 
				this.bShowTipsView || 
				this.bShowTipsElaborateView ||
				this.bDisplayCommodityBookDetailLayout)
			return false;
		
		if (VeldetroApplication.getInstance().getiStudyType() == 0 && 
				    VeldetroApplication.getInstance().getiStudyMode() != 0)
			return false;

		int iMoveX = (int)Math.abs(e1.getX() - e2.getX());
		int iMoveY = (int)Math.abs(e1.getY() - e2.getY());
		
		// Example: start (300,200), end (220,250) gives dx 80 and dy 50, so horizontal wins and
		// the leftward move sends 314. A fling of dx 30, dy 20 sends nothing but still returns
		// true.
		if (iMoveX >= 50 && iMoveY >= 50)
		{
			if (iMoveX >= iMoveY)    //左右移动
			{
				if (e1.getX() > e2.getX())
				{
					if (e1.getX() - e2.getX() >= 50)
					{
						Message messageLogin = new Message();
						messageLogin.what = 314;
				        mHandler.sendMessage(messageLogin);
				        
				        bTouchMove = true;
				        return true;
					}
					else
						return true;
				}
				else if (e1.getX() < e2.getX())
				{
					if (e2.getX() - e1.getX() >= 50)
					{
						Message messageLogin = new Message();
						messageLogin.what = 313;
				        mHandler.sendMessage(messageLogin);
				        
				        bTouchMove = true;
				        return true;
					}
					else
						return true;
				}
			}
			else                  //上下移动
			{
				if (e1.getY() > e2.getY())
				{
					if (e1.getY() - e2.getY() >= 50)
					{
						Message messageLogin = new Message();
						messageLogin.what = 316;
				        mHandler.sendMessage(messageLogin);
				        
				        bTouchMove = true;
				        return true;
					}
					else
						return true;
				}
				else if (e1.getY() < e2.getY())
				{
					if (e2.getY() - e1.getY() >= 50)
					{
						Message messageLogin = new Message();
						messageLogin.what = 315;
				        mHandler.sendMessage(messageLogin);
				        
				        bTouchMove = true;
				        return true;
					}
					else
						return true;
				}
			}
		}
		else if (iMoveX >= 50)    //左右移动
		{
			if (e1.getX() > e2.getX())
			{
				if (e1.getX() - e2.getX() >= 50)
				{
					Message messageLogin = new Message();
					messageLogin.what = 314;
			        mHandler.sendMessage(messageLogin);
			        
			        bTouchMove = true;
			        return true;
				}
				else
					return true;
			}
			else if (e1.getX() < e2.getX())
			{
				if (e2.getX() - e1.getX() >= 50)
				{
					Message messageLogin = new Message();
					messageLogin.what = 313;
			        mHandler.sendMessage(messageLogin);
			        
			        bTouchMove = true;
			        return true;
				}
				else
					return true;
			}
		}
		else if (iMoveY >= 50)    //上下移动
		{
			if (e1.getY() > e2.getY())
			{
				if (e1.getY() - e2.getY() >= 50)
				{
					Message messageLogin = new Message();
					messageLogin.what = 316;
			        mHandler.sendMessage(messageLogin);
			        
			        bTouchMove = true;
			        return true;
				}
				else
					return true;
			}
			else if (e1.getY() < e2.getY())
			{
				if (e2.getY() - e1.getY() >= 50)
				{
					Message messageLogin = new Message();
					messageLogin.what = 315;
			        mHandler.sendMessage(messageLogin);
			        
			        bTouchMove = true;
			        return true;
				}
				else
					return true;
			}
		}
		
		return true;
	}

    public void onLongPress(MotionEvent e) 
    {
	}

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

    public void onShowPress(MotionEvent e) 
    {
	}
    
    public boolean onSingleTapUp(MotionEvent e) 
    {
		return true;
	}
    
    // Passes the event to the children first, clears the scroll flag on each new press, then feeds
    // the detector and returns its result.
    public boolean dispatchTouchEvent(MotionEvent event) 
    {
		boolean bRet = true;
		
		try 
		{
			super.dispatchTouchEvent(event);
			
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				VeldetroApplication.getInstance().setbScrollEventMove(false);
			
			bRet = detector.onTouchEvent(event);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return bRet;
	}
    
 	// If the advert has a detail image, the detail panel opens (261) instead of the link;
 	// otherwise the click is logged and the link opened with ACTION_VIEW.
 	public void openBrowser(View view)
 	{
 		try
 		{
 			AdOrWisdomRecord adOrWisdomRecord = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(false, "");
 		
 			if (adOrWisdomRecord != null && !TextUtils.isEmpty(adOrWisdomRecord.getStrLinkUrl()))
 			{
 				if (!TextUtils.isEmpty(adOrWisdomRecord.getStrImageNewInfoUrl()))
 				{
 					Message messageLogin = new Message();
					messageLogin.what = 261;
					messageLogin.obj = adOrWisdomRecord;
			        mHandler.sendMessage(messageLogin);
			        
 					return ;
 				}
 				
 				try
  				{
  					MobclickAgent.onEvent(this, "TAOBAO_STUDY_LOADING_PAGE_CLICK", adOrWisdomRecord.getStrLoadingId());
  				}
  				catch (Exception e)
  				{
  					e.printStackTrace();
  				}
  			
  				try
  				{
  					Uri uri=Uri.parse(adOrWisdomRecord.getStrLinkUrl());  
		            Intent intent=new Intent(Intent.ACTION_VIEW,uri);  
		            startActivity(intent);  
  				}
  				catch (Exception e)
  				{
  					e.printStackTrace();
  				}
 			}
 		}
 		catch (Exception e)
 		{
 			e.printStackTrace();
 		}
	}
 	
 	// Keeps the screen on and dims it to 0.01 brightness, saving the previous brightness; the flag
 	// prevents saving twice.
 	public void wakeLovklAcquire()
	{
		if (!bAcquireWakeLock)
		{
			try
			{
				WindowManager.LayoutParams params=getWindow().getAttributes(); 
				
				params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;   //一直开启背光，不息屏幕
			
				fScreenBrightness=params.screenBrightness;
				params.screenBrightness = (float) (0.01);    
				                                                                                     
				getWindow().setAttributes(params); 
			
				bAcquireWakeLock=true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
 	
 	// Restores the saved brightness; the keep-screen-on flag stays set.
 	public void wakeLockRelease()
	{
		if (bAcquireWakeLock)
		{
			try
			{
				WindowManager.LayoutParams params=getWindow().getAttributes(); 
				 
				params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;   //一直开启背光，不息屏幕
			
				params.screenBrightness = fScreenBrightness;  
			
				getWindow().setAttributes(params);  
			
				bAcquireWakeLock=false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
    
    public void onConfigurationChanged(Configuration newConfig) 
    {
  	   super.onConfigurationChanged(newConfig);
    }
    
    // Reads the hypothesis, volume and buffer count from the recognizer bundle. A non-empty
    // hypothesis updates speech_dur and the view's text; the volume is always forwarded. When the
    // buffer count is exactly 1260, recognition is stopped.
    @Override
	public void onPartialResults(Bundle resultsBundle)
	{
		try
	    {
    		String hyp = resultsBundle.getString("hyp");
    		double volume= resultsBundle.getDouble("volume");
    		int recordBuffSizeCount=resultsBundle.getInt("recordBuffSizeCount");   
    		dbVoiceTTSVolume=volume;
    		
    		if(!TextUtils.isEmpty(hyp))
    		{
    			strVoiceTTSResult=hyp;
    			
    			Date end_date = new Date();
                long nmsec = end_date.getTime() - start_date.getTime();
                speech_dur = nmsec / 1000.0f;

                if(!TextUtils.isEmpty(strVoiceTTSResult) && mHandler != null)
                    mHandler.postDelayed(mRefreshVoiceTTSRunnable, 0);   
    		}
  	      
            if(mHandler != null)
            	mHandler.postDelayed(mRefreshVoiceTTSVolumeRunnable, 0);   
            
            if(recordBuffSizeCount==1260)
            {
            	if(mHandler != null)
                    mHandler.postDelayed(mStopVoiceTTSControlRunnable, 0);   
            }
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	}

	// Records the final hypothesis and reports timing: with 2.0 s of speech and 3.0 s in total the
	// text is "2.00 seconds 1.50 xRT". Clearing listening lets the next topic start recognition.
	@Override
	public void onResults(Bundle resultsBundle) 
	{
		try
	    {
	    	String hyp = resultsBundle.getString("hyp");
	        strVoiceTTSResult=hyp;
	        
	        Date end_date = new Date();
	    	long nmsec = end_date.getTime() - start_date.getTime();
	        float rec_dur = (float) nmsec / 1000;
	    	
	    	strPerformanceText = String.format("%.2f seconds %.2f xRT", speech_dur, rec_dur / speech_dur);
	    	
            Log.i("DBDemo_DBHelper", "onResults-use time:" + strPerformanceText);
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    
	    if(listening) 
	    {
	        listening = false;
	    }
	}


	// Logs the elapsed time and clears listening so a new recognizer can start.
	@Override
	public void onError(int err) 
	{
		try
	    {
	    	Date end_date = new Date();
	    	long nmsec = end_date.getTime() - start_date.getTime();
            Log.i("DBDemo_DBHelper", "onError-use time:" + nmsec);
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    
	    if(listening) 
	    {
	        listening = false;
	    }
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}
	
	// Receiver that leaves the screen through keyBack when the screen turns off.
	private class MyBroadcastReciver extends BroadcastReceiver  
	{  
       @Override  
       public void onReceive(Context context, Intent intent) 
       {  
           if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
           {  
               String strAction = intent.getStringExtra("action"); 
               System.out.println("action==>"+strAction);  
               
               keyBack();  
           }  
       }        
	}}
