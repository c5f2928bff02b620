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

/**
 * The HandlerLeak suppression covers the handler and runnables below. The activity also receives
 * speech recognizer callbacks and gesture events through the two interfaces it implements.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale", "NewApi" })
@NBSInstrumented
public class ExampleActivity extends Activity implements
		RecognitionListener, GestureDetector.OnGestureListener {
	
	
	// This handler is static, so it is shared by every instance of this activity. Whichever
	// instance assigns it last replaces the earlier one. It stays null until something assigns it.
	private static Handler mHandler = null;
	
	private Button buttonNotTips;
	
	private boolean bShowTipsView = false;
	private boolean bShowTipsElaborateView = false;
	private boolean bShowZhanTooManyTipsView = false;
	private boolean bShowArrowTipsView = false;
	@SuppressWarnings("unused")
	private boolean bDisplayCommodityBookDetailLayout = false;
	
	private Runnable mHiddenNewUserTipsRunnable;
	private Runnable mHiddenNewUserElaborateTipsRunnable;
	
	private RelativeLayout commodityBookDetailLayout;
	private Button zhanjiashuwuBookDetailClickToPurchase;
	private Button examplePatternAccelerometerRotation;
	private ScrollView commodityBookDetailScrollView;
	
	private  RelativeLayout examplePatternAdLayout;
	
	private View layoutExampleYesOrNo = null;//暂无层
	private View layoutExamplePattern4 = null;//单词层
	private View layoutExamplePattern7 = null;//短语层
	private View layoutExamplePattern2 = null;//旧的三个按钮层层
	private View layoutExampleWiki = null;
	private View layoutExampleWikiPre = null;
	private View layoutExampleLoading = null;
	private View layoutExampleAutoPlayWiki = null;
	private View layoutExampleCombo = null;//连对层
	private View layoutExampleAd = null;//广告层
	private boolean bCurWisdomIsAd = false;

	// Animation
	private Animation anmiLeftIn;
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
	private AnimationSet anmiSet;
	private Animation anmiExit;
	private Animation anmiEnter;
	private Animation anmiEnter2;
	private Animation anmiTopOutHalf;
	private Animation anmiEnterExit;

	private GestureDetector detector;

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

	public ExamplePatternView examplePattern1AdLoadingViewCur; // 用于当前广告
	public ExamplePatternView examplePattern1ViewCur; //用于当前exmaple;
	public ExamplePatternView examplePattern1WikiViewCurPre;//用于上一道wiki
	public ExamplePatternView examplePattern1ComboViewCur; //用于当前combo;
	public ExamplePatternView examplePattern1WikiViewCur;//用于当前wiki
	

	public boolean mbDiaplyPreExample = false;
	public boolean mbPreExampleAdd = true;//false 用时间时这个值有用
	public boolean mbDisplayCurExampleWiki = false;
	@SuppressWarnings("unused")
	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
	
	private TextView wordMeanTextView = null;
	private	ImageView examplePatternBookDetailImageView;
	private	ImageView examplePatternBookDetailImageView2;
	private	RelativeLayout examplePatternLoadingLayout;
	
	private RelativeLayout examplePatternAccelerometerRotationRelativeLayout;
	
	private RelativeLayout examplePatternLeftLightLayout;
	private RelativeLayout examplePatternRightLightLayout;

	// These are only starting values. Here the height (480) is smaller than the width (800).
	private int iScreenHeight = 480;
	private int iScreenWidth = 800;

	private boolean bZhanTips = false;

	private double dwNowTime1;

	// 与语音识别相关的

	public String strVoiceTTSResult = "";
	public double dbVoiceTTSVolume = 0.0;
	public String strPerformanceText = "";

	/** 识别是否正在进行中 **/
	public boolean listening = false;

	/** 用于计时 **/
	public Date start_date;

	public RecognizerTask rec;
	
	public float speech_dur;

	/** 语音识别线程 **/
	public Thread rec_thread;

	private boolean bSelectPlaySound = false;
	private boolean bAutoPlaySound2PlayFinish = false;
	private boolean bNeedPlayAutoPlayMusic1 = true;

	private boolean bDisplayAutoPlayBackTips = false;

	// 用于自动Teach时，两段音乐播放完成时，开始播放音乐
	
	private boolean bAutoPlayTeachFinish = false;
	
	private boolean bSensorBegin = false;
	private boolean bDisplayProgressDialog = true;
	private boolean bClickAccelerometerButtonDialog = false;// 用于点击重力UI显示
	private boolean bDisplayWholeLoadingFinish = false;

	private UserExampleRecord mUserExampleRecord = null;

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
	
	private ArrayList<OneProblemInfoRecord> oneProblemInfoRecordNewList = null;
	private OneProblemInfoRecord oneProblemInfoRecordNew;
	
	private PopupWindow m_popupZhanSelectWindow;
	
	private OneProblemInfoRecord problemRecordZhanBackUp = null;
	
	private boolean bZhanNotTips = true;
	private boolean bErrorTips = false;
	private boolean bEyeTips = false;

	private int iGetTimerCount = 0;
	private boolean bPreExampleIsWiki = false;
	private boolean bRefreshWifiFinish = false;
	private int iPreExampleTopicId = -1;
	private boolean bUnLockScreenProduce = false;
	// This list is created when the object is built, so it is non-null from the start. The problem
	// list above it starts as null and must be checked before use.
	private ArrayList<ExampleRecord> downloadExampleRecordList = new ArrayList<ExampleRecord>();

	private AdOrWisdomRecord adOrWisdomRecordSelect = null;
	private LoginResultJsonRecord loginResultJsonRecord = null;
	private boolean bShowDaka = false;
	private boolean bTouchMove = false;
	private boolean bAcquireWakeLock = false;
	private float fScreenBrightness = -1.0F;

	/**
	 * 判断手机设备是否处于锁屏界面
	 * 
	 * @param context
	 */
	public boolean isScreenUnLocked(Context context) {
		// The context must be non-null, because getSystemService is called on it directly.
		KeyguardManager mKeyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		// Returns true while the keyguard restricts input, that is, while the lock screen is
		// showing. This matches the description above, so a true result means the screen is
		// locked.
		return mKeyguardManager.inKeyguardRestrictedInputMode();
		
	}
	
	
}
