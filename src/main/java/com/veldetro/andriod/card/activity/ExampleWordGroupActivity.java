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

/**
 * HandlerLeak is suppressed for the static mHandler, a single field shared by every instance of
 * this activity rather than one per screen.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordGroupActivity extends Activity implements
		GestureDetector.OnGestureListener {

	// Touch gestures routed through this detector arrive at the OnGestureListener callbacks this
	// class implements.
	private GestureDetector detector;

	// 动画执行
	private Animation anmiLeftOutAndRightIn;
	private Animation anmiLeftIn;
	private Animation anmiLeftOut;

	private Animation anmiRightOutAndLeftIn;
	private Animation anmiRightIn;
	private Animation anmiRightOut;

	private Animation anmiTopIn;
	private Animation anmiTopOut;
	private Animation anmiTopOutHalf;
	private Animation anmiTopInTips;
	private Animation anmiTopOutTips;

	private Animation anmiBottomIn;
	private Animation anmiBottomOut;
	private Animation anmiBottomInTips;
	private Animation anmiBottomOutTips;

	private Animation anmiEnlarge;
	private Animation anmiReduce;
	private Animation anmiEnter;
	private Animation anmiEnter2;
	private Animation anmiEnterExit;
	private Animation anmiExit;
	private AnimationSet anmiSet;

	private double dwNowTime1;

	// //////例句跟随主程序的界面与动画 START ///////
	// 整个界面的布局
	public RelativeLayout examplePatternLayout;
	private RelativeLayout examplePatternLeftLightLayout;
	private RelativeLayout examplePatternRightLightLayout;
	// 1 做题句子
	public LinearLayout examplePatternRelativeLayout1;
	public LinearLayout examplePatternTopRelativeLayout;
	public ExamplePatternView examplePattern1ViewCur;
	public RelativeLayout examplePatternWikiLayout;
	public RelativeLayout examplePatternWikiLayout2;
	public ExamplePatternView examplePattern1WikiViewCur;
	public ExamplePatternView examplePattern1WikiViewCurPre;
	public RelativeLayout examplePatternComboLayout;
	public ExamplePatternView examplePattern1ComboViewCur;
	// 广告显示
	public ExamplePatternView examplePattern1AdLoadingViewCur;
	// 载入布局
	private RelativeLayout examplePatternLoadingLayout;
	public LinearLayout exampleTopTextView1;
	public TextView exampleTopTextView2;
	// 1 做题句子：显示释义
	public RelativeLayout examplePatternWordMeanLayout;
	public LinearLayout examplePatternWordMeanLinearLayout;
	private TextView wordMeanTextView = null;
	// 1 做题句子：进度
	private CustomProgressLinearLayout examplePatternProgressView;
	public Button examplePatternTextViewStatus4;
	// 1 做题句子：提示+loading
	public RelativeLayout examplePatternTipsLayout;
	public TextView examplePatternTipsLayoutTextView;
	public RelativeLayout examplePatternNewUserTipsLayout;
	public RelativeLayout examplePatternNewUserTipsElaborateLayout;
	public ProgressBar examplePatternTipsLoadingProgress;

	public TextView exampleTopTextView4;
	private Button buttonNotTips;

	// //////例句跟随主程序的界面与动画 END ///////

	// handler接收线程消息，主要用于线程修改界面
	private static Handler mHandler;

	// 各例句界面布局
	private View layoutExampleYesOrNo = null;
	private View layoutExamplePattern4 = null;
	private View layoutExamplePattern7 = null;
	private View layoutExamplePattern2 = null;
	private View layoutExampleWiki = null;
	private View layoutExampleWikiPre = null;
	private View layoutExampleLoading = null;
	private View layoutExampleAutoPlayWiki = null;
	private View layoutExampleCombo = null;
	private View layoutExampleAd = null;

	// 当前智慧值是否是广告
	private boolean bCurWisdomIsAd = false;

	public boolean mbDiaplyPreExample = false;
	public boolean mbPreExampleAdd = true;
	public boolean mbDisplayCurExampleWiki = false;
	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;

	// 记录屏高宽
	private int iScreenHeight = 480;
	private int iScreenWidth = 800;

	private boolean bZhanTips = false;
	private boolean bSelectPlaySound = false;
	// 自动语音是否播放完毕
	private boolean bAutoPlaySound2PlayFinish = false;

	// 是否需要放语音例句1
	private boolean bNeedPlayAutoPlayMusic1 = true;

	private boolean bDisplayAutoPlayBackTips = false;
	private boolean bAutoPlayTeachFinish = false;
	private boolean bSensorBegin = false;

	private boolean bDisplayProgressDialog = true;
	private boolean bDisplayWholeLoadingFinish = false;
	private boolean bZhanNotTips = true;
	private boolean bErrorTips = false;
	private boolean bEyeTips = false;

	// 当前查看的例句
	private UserExampleRecord mUserExampleRecord = null;

	private int iGetTimerCount = 0;

	private boolean bPreExampleIsWiki = false;

	private boolean bRefreshWifiFinish = false;

	private int iPreExampleTopicId = -1;

	private boolean bUnLockScreenProduce = false;

	// 题目记录
	private ArrayList<OneProblemInfoRecord> oneProblemInfoRecordNewList;
	private OneProblemInfoRecord oneProblemInfoRecordNew;

	// 本次下载下来的例句
	private ArrayList<ExampleRecord> downloadExampleRecordList = new ArrayList<ExampleRecord>();

	private PopupWindow m_popupZhanSelectWindow;

	private boolean bShowTipsView = false;
	private boolean bShowTipsElaborateView = false;

	private boolean bShowZhanTooManyTipsView = false;

	private boolean bShowArrowTipsView = false;
	private Runnable mDoRightRunnable;
	private Runnable mDoErrorRunnable;

	private OneProblemInfoRecord problemRecordZhanBackUp;

	private LoginResultJsonRecord loginResultJsonRecord = null;

	// 本次登录是否已经显示了打卡
	private boolean bShowDaka = false;

	private boolean bTouchMove = false;

	private boolean bAcquireWakeLock = false;
	private float fScreenBrightness = -1.0F;

	// 广告布局
	private RelativeLayout examplePatternAdLayout;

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
		// c must not be null. Any Context reaches the same system keyguard service, so the answer
		// does not depend on which activity or application context is passed.
		KeyguardManager mKeyguardManager = (KeyguardManager) c
				.getSystemService(Context.KEYGUARD_SERVICE);
		// Returns true while the keyguard restricts input, so a true result means the lock screen
		// is still up and false means the user is past it.
		return (mKeyguardManager.inKeyguardRestrictedInputMode());
	}

}
