package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.veldetro.andriod.card.View.DownloadProgressView;
import com.veldetro.andriod.card.View.MyHorizontalScrollView;
import com.veldetro.andriod.card.View.Slide.SlideView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;

/**
 * Main screen activity that is its own gesture listener, so callbacks from the detector field
 * arrive on this instance. The NewApi suppression means lint does not flag calls above the minimum
 * API level anywhere in this class.
 */
@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity extends Activity implements
            GestureDetector.OnGestureListener {

    private Animation anmiTopIn;
    private Animation anmiTopOut;
    private Animation anmiBottomIn;
    private Animation anmiBottomOut;
    private RotateAnimation mFlipAnimation;

    private GestureDetector detector;
    private View leftMenu;
    private View rightMenu;
    private View tab01;

    // Static, so one Handler is shared by every instance of this activity. Assigning it from a new
    // instance replaces it for all of them, and it stays reachable after any single instance is
    // gone.
    private static Handler mHandler;
    private MyHorizontalScrollView scrollView;

    private SlideView SlideViewTop;
    private SlideView SlideViewBottom;
    
    private RelativeLayout slideViewTopTopTitleBackRelativeLayout;

    private TextView slideViewBottom1textviewstudyprogress;

    private Button slideViewBottom1beginstudyword;

    private TextView slideViewBottom1TextTitle;

    private Button slideViewBottom2beginstudyword;

    private Button beginstudyword;

    private Button beginreviewword;

    private Button beginreAutoviewword;

    private Button begindisplaywordlist;

    private Button beginselecttaobao;
    
    private Button begindisplaywordlisttips;

    private ProgressBar myProgress;

    private ProgressBar loadingPageprogressbar;

    private RelativeLayout slideViewTopRelativeLayout;

    private TextView slideViewTopTextTitle;

    private TextView slideViewBottom1textviewtodaysneedstudywrodcount;

    private TextView slideViewBottom1textviewfinishdate;

    private LinearLayout slideViewBottom2TopTitleBackLinearLayout;

    private TextView slideViewBottom2TextTitle;

    private TextView slideViewBottom2TextDesc;

    private LinearLayout pgsBarBackgroundLinearLayout;

    private LinearLayout slideViewBottom2TopTitleBackLinearLayoutLinearLayout;

    private TextView slideViewBottom2TextTitle2;

    private ScrollView commodityScrollView; // 购物滚动视图

    private RelativeLayout commodityTop;

    private RelativeLayout commodityListLayout;// 购物滚动视图中的购物列表

    // Starting values only, wider than tall. Any size math that runs before these are reassigned
    // works with 800 by 480.
    private int iScreenWidth = 800;

    private int iScreenHeight = 480;

    private ImageView examplePatternBookDetailImageView;

    private ImageView examplePatternBookDetailImageView2;

    // Created empty rather than null, so it can be sized or iterated before any data is added. A
    // size of zero still has to be handled wherever a book is picked from it.
    private ArrayList<BookInformationRecord> bookArrayList = new ArrayList<BookInformationRecord>();

    // -1 is not a valid list position and marks that no book is selected. Check it before any
    // get() on bookArrayList, or the call throws IndexOutOfBoundsException.
    private int iBookSelect = -1; // 正在学习课本的索引,课本在list中的索引值

    // This holds the server id, not a list position, and it can differ from iBookSelect, so the
    // two must not be used in place of each other.
    private int iBookSelectId = 0; // 正在学习的课本索引,根据服务器过来的booklist的数据中的id，由此id选择对应课本Id

    private String strSelectBookName = "";

    private boolean leftMenuOut = false;

    private boolean bGestorDown = false;

    private boolean bAutoDateSet = false;

    private boolean bShowTipsView = false;

    private boolean bShowOfflineDownloadNoticeTipsView = false;

    private boolean bShowServerExceptionTipsView = false;

    private boolean bShowTipsViewOfXiaohuoban = false;

    private boolean bClickBianzoubianingClick = false;

    private boolean bClickWordListClick = false;

    private boolean bClickDakaClick = false;

    // Starts null and needs a null check at every use until it is assigned.
    private UserExampleRecord mUserExampleRecord = null;

    private boolean bDisplayWordListAndWordPlayPos = false;

    private boolean bGoogle4 = false;

    private TextView textviewdownloading;

    private LinearLayout downloadingleftlinearlayout;

    private DownloadProgressView myAllDownloadProgress;

    private Button allworddownloadpause;

    private Runnable mSetDateUpdateUserInfoRunnable;

    private LinearLayout textviewgetmoreLinearLayout;

    private TextView textviewgetmoredata;
    
    private Runnable mHideWelcomeRelativeLayoutRunable;

    private RelativeLayout mainIndexTipsLayout;// 上方气泡提示for一日一忘用户

    private RelativeLayout mainIndexSlideView2TipsLayout;// 上方气泡提示for 词语遍
    
    private RelativeLayout welcomePaoPaoRelativeLayout;//用户第一次登陆后上方气泡提示

    private TextView welcomePaoPaoNotifyTextView;
    
    public Context contextView1;
    
    private Runnable mHideWelcomeRelativeLayoutRunable2;

    private boolean bUnLockScreenProduce = false;

    private Runnable mRunnable;

    private double dwNowTime1;

    private TextView textviewdaka;// 一日一忘任务未完成的指示
    
    private TextView textviewstudyprogress;//一日一忘进度指示
    private TextView textviewstudybook;//学习课本词汇进度指示
    private TextView textviewfinishdate;//学完课本的预计时间
    private TextView textviewtodaysneedstudywrodcount;//今日学习量
    
    private LinearLayout slideviewbottom2allwordDescTag;//词语遍slidView中词汇任务标记
    private DownloadProgressView slideviewbottom2myAllDownloadProgress;//词语遍下载进度条指示
    private LinearLayout slideviewbottom2downloadingleftlinearlayout;
    private Button slideviewbottom2allworddownloadpause;//词语遍正在下载
    private TextView slideviewbottom2textviewdownloading;//词语遍下载指示
    
    private TextView settingUserNameTextView;
    private TextView settingUserNameChangeTextView;
    
    private ProgressDialog loadResourceProgressDialog;
    
    private Button setFeedbackButtonicon;
    private Button setAlarmButtonicon;
    private Button settingnighticon;
    private Button settingselectbookicon;
    private Button settinglogouticon;
    
    private Button setFeedbackButtontext;
    private Button settingnighttext;
    private Button settingselectbooktext;
    private Button settinglogouttext;
        
    private Button rgihtMenuWeiboGuanzhu;
    private Button rgihtMenuWeiboGuanzhuBuZhaiTiShi;
    // The only flag in this class that starts true. All the other booleans start false.
    private boolean bNotClickWeiboGuanZhuTips = true;
    
    private int iRetryCount = 0;
    
    private int iSlideViewIndex = 0;
    
    private String strAllWordProgressText = "";
    private String strAllCiyubianxiWordProgressText = "";
    
    
    private Runnable mDisplayFeedbackRunnable;
    private Runnable mSetCommodityRunnable;
    private Runnable mUnvisibleOffLineButtonRunnable;
    private Runnable mDisplayAlarmRunnable;
    private Runnable mDisplayShoppingRunnable;
    private Runnable mCurBookAllWordDownloadFinishCheckAgainRunable;
    private Runnable mExitRunnable;
    private Runnable mDisplaySettingRunnable;
    private Runnable mResumeRunnable;
    private Runnable mDisplayMyPlanRunnable;    
    private Runnable mGetBookListRunnable;//获取用户选择的课本
    private Runnable mSetCommodityRunnable2;
    private Runnable mRefreshLoginRunnable;
    private Runnable mSelectWordFrindSuccess;
        
    private Button leftButton;

    private Button offLineButton;
    
    //推荐界面---拉取服务器推荐商品信息
    private LoginResultJsonRecord moreDataResultJson;
    // Like bookArrayList, it is never null at construction and stays empty until filled.
    private ArrayList<AdOrWisdomRecord> commodityArrayList = new ArrayList<AdOrWisdomRecord>();
    
    private Runnable mGetMoreDataSuccess;

    private Runnable mGetShortPhraseMoreDataSuccess;
    
    private ScrollView commodityBookDetailScrollView;
    private Button zhanjiashuwuClick;
    
    private RelativeLayout commodityBookDetailLayout;
    
    private Button zhanjiashuwuBookDetailClickToPurchase;
    // -1 means no book detail is chosen. Check it before indexing commodityArrayList or any other
    // list with it.
    private int iDetailBookIndex = -1;
    
    private boolean bDisplayCommodityLayout = false;//记录推荐界面是否显示出来
    private boolean bDisplayCommodityBookDetailLayout = false;//记录推荐商品界面是否显示出来
    
    private RelativeLayout paoPaoRelativeLayout;
    
    private TextView paoPaoNotifyTextView;
    
    private Button indexModifyPlanButton;
    
    private ProgressBar slideViewBottom1pgsBar;
    
    private RelativeLayout settingAlarm;
    private RelativeLayout settinglogout;
    private RelativeLayout setFeedbackButton;
    private RelativeLayout settingselectbook;
    
    private boolean bLoadingAllCommodity = false;
    
    private SlideView SlideViewBottom2;
    private boolean bLoadShortPhaseWordGroupList = false;
    private boolean bShortPhaseWordGroupScrollViewLoadFinish = false;
    private boolean bClickShortPhaseDisplayToWaitGetShortPhaseWordGroupList = false;
    private Runnable mRefreshOffLineRunnable;
    private Runnable mRefreshOffLineFailedRunnable;    
    private Runnable mRefreshShortphaseWordGroupInfoRunnable;

     private Button settingAlarmtext;

    private Runnable mUpdateUserInfoRunnable;


    private Runnable mRunnRefreshDownloadCountable;
    private Runnable mRunnRefreshCiyubianxiDownloadCountable;
    
    private Runnable mRunnRefreshDownloadCountInZipFileable;
    
    private Runnable mRunnRefreshDownloadCountInCiyubianxiable;
    
    private Runnable mJudgeISCurBookAllWordDownloadFinishRunnable;
    
    private Runnable mJudgeISCurCiyubianBookAllWordDownloadFinishRunnable;
      
    // Starts null, so any read before it is assigned needs a null check.
    private LoginResultJsonRecord loginResultJsonRecord = null;

    private Runnable mRunnInternetStatusChangeTipsable;
	
    private Runnable mGetVoiceOpenEarFileListRunnable;

	private LinearLayout mainindex2cizubianxiLessonInfoListLayout;

	private Runnable mShortPhaseAnmi1Runable;

	private Runnable mShortPhaseAnmi2Runable;

	private Runnable mShortPhaseAnmi3Runable;

	private Runnable mShortPhaseAnmi4Runable;
}
