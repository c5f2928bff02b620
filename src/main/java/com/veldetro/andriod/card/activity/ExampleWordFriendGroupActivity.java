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
import com.veldetro.andriod.card.View.CustomWordFriendProgressLinearLayout;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * Activity that is also its own gesture listener, so the OnGestureListener callbacks fed through
 * detector land in this class. DefaultLocale lint checks are off for the whole class, so
 * String.format and case changes without an explicit Locale use the device default.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" }) 
@NBSInstrumented
public class ExampleWordFriendGroupActivity extends Activity   implements GestureDetector.OnGestureListener{
	//左右滑动
    private GestureDetector detector;  
    // Static, so all instances of this activity share one handler, and it can outlive any one of
    // them. The class-level HandlerLeak suppression covers this field.
    private static Handler mHandler;
    public RelativeLayout examplePatternLayout = null;
    private RelativeLayout examplePatternLeftLightLayout = null;
    private RelativeLayout examplePatternRightLightLayout = null;
    private RelativeLayout examplePatternLoadingLayout = null;
    public RelativeLayout examplePatternComboLayout = null;
    public RelativeLayout examplePatternNewUserTipsLayout = null;
    public RelativeLayout examplePatternNewUserTipsElaborateLayout = null;
    public LinearLayout examplePatternTopRelativeLayout = null;
    public RelativeLayout examplePatternWikiLayout2 = null;
    public LinearLayout examplePatternRelativeLayout1 = null;
    public RelativeLayout examplePatternWordMeanLayout = null;
    public LinearLayout examplePatternWordMeanLinearLayout = null;
    public Button examplePatternTextViewStatus4 = null;
    private RelativeLayout examplePatternAdLayout = null;
    public RelativeLayout examplePatternWikiLayout = null;
    private ImageView examplePatternBookDetailImageView = null;
    private ImageView examplePatternBookDetailImageView2 = null;
    public RelativeLayout examplePatternTipsLayout = null;
    public LinearLayout exampleTopTextView1 = null;
    public TextView exampleTopTextView2 = null;
    public TextView exampleTopTextView4 = null;
    public ProgressBar examplePatternTipsLoadingProgress = null;
    public TextView examplePatternTipsLayoutTextView = null;
    private RelativeLayout commodityBookDetailLayout = null;
    private Button zhanjiashuwuBookDetailClickToPurchase = null;
    private ScrollView commodityBookDetailScrollView = null;
    private CustomWordFriendProgressLinearLayout examplePatternProgressView = null;
    private Button buttonNotTips = null;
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

	private boolean bCurWisdomIsAd = false;
	public boolean mbDiaplyPreExample = false;
	// Unlike most flags here, mbPreExampleAdd, bNeedPlayAutoPlayMusic1, bDisplayProgressDialog and
	// bZhanNotTips start true.
	public boolean mbPreExampleAdd = true;
	public boolean mbDisplayCurExampleWiki = false;
	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
	public ExamplePatternView examplePattern1AdLoadingViewCur = null;
	public ExamplePatternView examplePattern1WikiViewCurPre = null;
	public ExamplePatternView examplePattern1WikiViewCur = null;
	public ExamplePatternView examplePattern1ComboViewCur = null;
	public ExamplePatternView examplePattern1ViewCur = null;
    private TextView wordMeanTextView = null;
    private int iScreenHeight = 480;
    private int iScreenWidth = 800;
    private boolean bZhanTips = false;
	private boolean bSelectPlaySound = false;
	private boolean bAutoPlaySound2PlayFinish = false;
	private boolean bNeedPlayAutoPlayMusic1 = true;
	private boolean bDisplayAutoPlayBackTips = false;
	private boolean bAutoPlayTeachFinish = false;
	private boolean bSensorBegin = false;
	private boolean bDisplayProgressDialog = true;
	private boolean bDisplayWholeLoadingFinish = false;
	private boolean bZhanNotTips = true;
	private boolean bErrorTips = false;
	private boolean bEyeTips = false;
	private UserExampleRecord mUserExampleRecord = null;
	private int iGetTimerCount = 0;
	private boolean bPreExampleIsWiki = false;
	private boolean bRefreshWifiFinish = false;
	private int iPreExampleTopicId = -1;
	private boolean bUnLockScreenProduce = false;
	// Returns KeyguardManager.inKeyguardRestrictedInputMode(), which is true while the keyguard
	// restricts input. So true means the lock screen is showing, whatever the method name
	// suggests.
	public boolean isScreenUnLocked(Context context) {
		// context must be non-null. The keyguard service is looked up again on every call.
		KeyguardManager mKeyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}
	
    private Runnable mProduceDeafultLayoutRunnable = null;
	private Runnable mUpdateUserInfoRunnable = null;
	
    private Animation anmiEnter;
    private Animation anmiEnter2;
    private Animation anmiExit;
    private Animation anmiEnterExit;

    private Animation anmiBottomIn;
    private Animation anmiBottomOut;
    
    private Animation anmiTopIn;
    private Animation anmiTopOut;
    private Animation anmiTopOutHalf;
    private Animation anmiLeftIn;
    private Animation anmiLeftOut;
    private Animation anmiRightIn;
    private Animation anmiRightOut;
    
    private Animation anmiLeftOutAndRightIn;
    private Animation anmiRightOutAndLeftIn;
    
    private Animation anmiEnlarge;
    private Animation anmiReduce;
    
    private AnimationSet anmiSet;
	// Created along with the object, so this list starts empty rather than null.
	private ArrayList<ExampleRecord> downloadExampleRecordList = new ArrayList<ExampleRecord>();

    private boolean bShowTipsView = false;
    private boolean bShowTipsElaborateView = false;
    
    private boolean bShowZhanTooManyTipsView = false;
    
    private Animation anmiBottomInTips;
    private Animation anmiBottomOutTips;
    
    private Animation anmiTopInTips;
    private Animation anmiTopOutTips;
    

    private boolean bShowArrowTipsView = false;
    private boolean bDisplayCommodityBookDetailLayout = false;
    /*
     * 用户选中广告或者智慧
     */
    private AdOrWisdomRecord adOrWisdomRecordSelect = null;
    
    private LoginResultJsonRecord loginResultJsonRecord = null;
    
    private double dwNowTime1;
    private boolean bShowDaka = false;
    
    private boolean bTouchMove = false;
    
    private OneProblemInfoRecord problemRecordZhanBackUp;
    
    private PopupWindow m_popupZhanSelectWindow = null;
    
    private boolean bAcquireWakeLock = false;
    
    private float fScreenBrightness = -1f;
    
	// Every runnable field starts null, so code that posts or removes one must allow for it not
	// having been assigned yet.
	private Runnable mDoPlaySentenceRunnable = null;
	private Runnable mStopAutoPlayRunnable = null;
	private Runnable mHideComboRunnable = null;
	private Runnable mHiddenNewUserTipsRunnable = null;
	private Runnable mHiddenNewUserElaborateTipsRunnable = null;
	private Runnable mDoErrorRunnable = null;
	private Runnable mDoRightRunnable = null;
	private Runnable mHideLoadingAdRunnable = null;
	private Runnable mHideLoadingAdAnmiFinishRunnable = null;
	private Runnable mHideLoadingLeftRightLightAnmiFinishRunnable = null;
	private Runnable mPlayFirstAutoplatMusicExampleRunnable = null;
	private Runnable mShowNextExampleRunnable = null;
	private Runnable mRunnable = null;
	private Runnable mWaitWisdomDisplayRunnable = null;
	
	private Runnable mRefreshLoginRunnable = null;
	
	private Runnable mGetOneGroupProblemFinishRunnable = null;
	
	private Runnable mRefreshWikiLayoutRunnable = null;


	private OneProblemInfoRecord oneProblemInfoRecordNew = null;
	// Unlike downloadExampleRecordList, this list starts null and needs a null check before use.
	private ArrayList<OneProblemInfoRecord> oneProblemInfoRecordNewList = null;
}
