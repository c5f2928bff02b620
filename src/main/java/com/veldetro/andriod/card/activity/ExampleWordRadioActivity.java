package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.View.MySlipSwitch;
import com.veldetro.andriod.card.View.WordRadioDownloadProgressView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.util.PageControlView;
import com.veldetro.andriod.card.util.ScrollLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Suppresses lint warnings for Handler classes that hold the activity and for locale-dependent
 * string formatting. The code still compiles and runs the same without this.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordRadioActivity extends Activity {	




	// 屏幕高宽
	private int iScreenHeight = 480;
	private int iScreenWidth = 800;

	private ScrollLayout mScrollLayout;
	private PageControlView pageControl;
	public LinearLayout examplePatternWordRadioTopSetLinearLayout;

	public RelativeLayout examplePatternWordMeanLayout;
	public LinearLayout examplePatternWordRadioBottomSetLinearLayout;

	
	public ProgressBar loadingPageprogressbar;
	private Button zhanjiashuwuBookDetailClickToPurchase;
	
	public TextView wordSetting;
	public TextView wordRadioSettingReviewTextView3;
	public TextView wordRadioSettingReviewTextView2;
	public TextView wordRadioSettingReviewTextView1;
	
	public TextView wordRadioSettingQualityTextView2;
	public TextView wordRadioSettingQualityTextView1;
	
	public TextView wordRadioSettingRepeatTextView4;
	public TextView wordRadioSettingRepeatTextView3;
	public TextView wordRadioSettingRepeatTextView2;
	public TextView wordRadioSettingRepeatTextView1;
	
	public TextView wordRadioSettingDownloadTextView1;
	public TextView wordRadioSettingClearTextView3;
	public TextView wordRadioSettingClearTextView2;
	public TextView wordRadioSettingClearTextView1;
	public LinearLayout wordRadioSettingDownloadLinearLayout1;
	public RelativeLayout wordRadioSettingLinearLayout1;
	public RelativeLayout wordRadioSettingDownloadLinearLayout;
	public WordRadioDownloadProgressView wordRadioSettingDownloadPgsBar;
	public TextView textviewdownloading;
	public ProgressBar myProgress;
	private MySlipSwitch slipswitch_MSL;
	public Button allworddownloadpause;
	
	public SeekBar wordRadioSeekbar;
	public TextView wordProgressLeftTextView1;
	public TextView wordProgressRightTextView1;
	public Button seekbarminbutton;
	public Button seekbarmaxbutton;	
	public TextView wordRadioSettingLoading;
	
	public LinearLayout examplePatternWordMeanLinearLayout;

	public ExamplePatternView examplePattern1AdLoadingViewCur;
	private RelativeLayout examplePatternAdLayout;
	private RelativeLayout examplePatternLoadingLayout;
	private RelativeLayout commodityBookDetailLayout;
	private ImageView examplePatternBookDetailImageView;
	private ImageView examplePatternBookDetailImageView2;
	private RelativeLayout wikiSettingRelativeLayout;
	
	public  RelativeLayout examplePatternNewUserTipsLayout;

	// Static, so this one Handler is shared by every instance of the activity and outlives each of
	// them. Anything it holds stays reachable after the activity is destroyed.
	private static Handler mHandler;
	public MyHandler myHandler;
	
	private ScrollView commodityBookDetailScrollView;
	
	
	
	
	
	
	private Runnable mRunnAddNewCardRunable;
	private Runnable mRunnInternetStatusChangeTipsable;
	private Runnable mRunnable;
	private Runnable mPlayWordRadioMusicExampleRunnable;
	private Runnable mPlayWordRadioMusic2ExampleRunnable;
	private Runnable mHiddenNewUserTipsRunnable;
	private Runnable mRunnRefreshDownloadCountable;
	private Runnable mRunnRefreshWordRadioDownloadCountRunable;
	private Runnable mGetOneGroupProblemFinishRunnable;
	private Runnable mWaitWisdomDisplayRunnable;
	private Runnable mWordRadioModifyCardTextColorRunnable;
	private Runnable mHideLoadingAdRunnable;
	private Runnable mHideLoadingAdAnmiFinishRunnable;
	private Runnable mUpdateUserInfoRunnable;
	private Runnable mRefreshLoginRunnable;
	
	
	
	
	private AnimationSet anmiSet;

	private Animation anmiTopIn;
	private Animation anmiTopOut;
	private Animation anmiTopOutHalf;
	private Animation anmiBottomIn;
	private Animation anmiTopInTips;
	private Animation anmiBottomInTips;
	private Animation anmiTopOutTips;
	private Animation anmiBottomOutTips;
	private Animation anmiRightIn;
	private Animation anmiLeftOut;
	private Animation anmiRightOutAndLeftIn;
	private Animation anmiBottomOut;
	private Animation anmiRightOut;
	private Animation anmiLeftIn;
	private Animation anmiLeftOutAndRightIn;
	// The page buttons start as null and must be assigned before any listener is attached to them.
	private Button btnPre = null;
	private Button btnNext = null;
	private Button btnCur = null;


	// 是否显示Title正在加载知识点
	private boolean bDisplayProgressDialog = true;
	// 是否显示全部知识点加载成功
	private boolean bDisplayWholeLoadingFinish = false;

	private Animation anmiEnter;
	private Animation anmiExit;
	private Animation anmiEnter2;
	private Animation anmiEnterExit;
	private Animation anmiEnlarge;
	private Animation anmiReduce;
	private DataLoading dataLoad;
	private boolean bHideWordRadioTopAndBottomSet = false;
	private UserExampleRecord mUserExampleRecord = null;

	private boolean bUnLockScreenProduce = false;
	private boolean bWordRadioBeginPlay = false;
	private String strAllWordProgressText = "";
	
	private TextView wordMeanTextView = null;
	

	// Both stay null until set elsewhere, so check the wake lock for null before releasing it.
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	
	public boolean bDisplaySetting = false;
	
	public boolean bClearUseSpace = false;

	public boolean bHaveKaiChangVedio = true;
	public boolean bHavePianweiVedio = false;
	public boolean bHaveInsertHalfTimeVedio = false;
	private boolean bCurWisdomIsAd = false;
	// Starts false, like most of the flags here, so each one marks a state that must be switched
	// on explicitly.
	private boolean bExist = false;
	private boolean bNeedAutoChangeToPanwei = false;
	private View layoutExampleLoading = null;

	private boolean bDisplayCommodityBookDetailLayout = false;
    private AdOrWisdomRecord adOrWisdomRecordSelect = null;
    
	private int iFeedbackTopicId = -1;
	
	private boolean bShowArrowTipsView = false;
	private LoginResultJsonRecord loginResultJsonRecord = null;
	
	private LinearLayout exampleTopTextView1;
	
	private LinearLayout examplePatternSettingTextView1;
	
 
	
	
	// ///////////////////////////////////////////////////////////////////////////////////////////
	//背景加载view
	private View layoutExampleAd = null;
	
	
	
	
	
	public boolean bGetWordRadioReviewThreadBegin = false;
	
	public int addToScrollIndex = 0;

	
	public boolean bAddFirstRadioTipsPage = false;

	

	
	
	// 条目点击监听，只打印点击位置
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only the position goes to standard output. The row view and id are ignored, so a
			// click changes no state.
			System.out.println("position=" + position);
		}
	};
	
	// 返回键盘锁是否处于受限输入模式
	public  boolean isScreenUnLocked(Context c)
    {
			// The context must be non-null, since the keyguard service is fetched from it with no
			// check.
			KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
            // Returns true while the keyguard restricts input, that is while the lock screen is
            // showing, and false once it is dismissed.
            return mKeyguardManager.inKeyguardRestrictedInputMode();
    }
}
