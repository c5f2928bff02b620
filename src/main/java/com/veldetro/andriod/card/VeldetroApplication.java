package com.veldetro.andriod.card;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import android.annotation.SuppressLint;
import android.app.Application;
import android.net.Uri;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Handler;

import com.cyvofen.client.algorithm.strategy.StrategyProxy;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.wordlock.WordLockApp;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.AlipayRecord;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.BookInformationRecordCollection;
import com.veldetro.andriod.card.data.ComboTipsRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.NoticeInfoRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductGroupInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductListRecord;
import com.veldetro.andriod.card.data.TopicJsonInBookPack;
import com.veldetro.andriod.card.data.UpdateTopicidAndFlagRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.download.DownloadJob;
import com.veldetro.andriod.card.download.DownloadManager;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.media.PlayerEngine;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.media.Playlist;
import com.veldetro.andriod.card.util.DBHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.download.DownloadManagerImpl;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.FillWordRadioExampleRecordListToSqlThread;
import com.umeng.analytics.MobclickAgent;
import android.content.Context;
import android.os.PowerManager;
import com.veldetro.andriod.card.data.WordExtraRecord;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.thread.GetNextWordGroupExampleProblemThread;
import com.veldetro.andriod.card.util.thread.GetOneGroupExampleProblemThread;
import com.veldetro.andriod.card.util.thread.PostUpdateComboDataThread;
import com.veldetro.andriod.card.media.PlaylistEntry;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.DownloadVoiceTTsFileThread;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;
import com.veldetro.andriod.card.util.thread.DownloadThumbImageThread;
import com.veldetro.andriod.card.util.thread.DownloadTopicIdThread;
import com.veldetro.andriod.card.util.thread.GetTopicResourceIdThread;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.veldetro.andriod.card.util.thread.DownloadShortPhraseTopicIdThread;
import com.veldetro.andriod.card.util.thread.FillExampleRecordListToSqlThread;
import com.veldetro.andriod.card.util.thread.FillShortPhraseExampleRecordListToSqlThread;
import java.util.Iterator;
import java.util.Map;
import android.widget.Toast;
import com.veldetro.andriod.card.media.Track;
import com.veldetro.andriod.card.util.SDCardSizeUtil;
import java.util.Date;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OffLineDoExampleRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import com.veldetro.andriod.card.util.CyvofenAlarmService;
import com.veldetro.andriod.card.util.thread.TopicIdZIPFileUnZipThread;
import java.text.SimpleDateFormat;
import com.cyvofen.client.bean.MilestoneStatus;
import com.cyvofen.client.bean.RoadMap;
import android.os.Environment;
import android.os.StatFs;
import com.veldetro.andriod.card.media.PlayerService;
import com.veldetro.andriod.card.media.WordRadioPlayerService;
import com.veldetro.andriod.card.util.CopyResourceFileUtil;
import java.io.File;
import java.io.InputStream;

/**
 * Application subclass that Android creates once per process, before any activity, so these fields
 * hold state shared by every screen for the process lifetime and are lost when the process dies.
 * The annotation silences lint checks about Handler fields, Integer-keyed HashMaps, locale-free
 * formatting and newer API calls.
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays",
		"DefaultLocale", "NewApi" })
public class VeldetroApplication extends Application implements
		DownloadObserver, PlayerEngineListener, GeneratedComponentManagerHolder {

	// The Hilt screens (Hilt_* classes) reach their components through the application.
	private final ApplicationComponentManager componentManager =
			new ApplicationComponentManager(() -> new HiltComponents.Singleton(this));

	@Override
	public ApplicationComponentManager componentManager() {
		return componentManager;
	}

	@Override
	public Object generatedComponent() {
		return componentManager.generatedComponent();
	}

	private static VeldetroApplication instance;
	public static String TAG = "DBDemo_DBHelper";
	
	public static final String PUSH_APP_KEY = "YOUR_PUSH_APP_KEY";
	public static final String PUSH_APP_ID = "YOUR_PUSH_APP_ID";
	
	// A TimerTask can be scheduled only once; scheduling the same instance again throws
	// IllegalStateException, so each scheduling needs a new task.
	private TimerTask task;
	private int iTimerCount = 0;
	private int iAdLoadingTime = 0;

	// Built with the application and never replaced, since the field is final. java.util.Timer
	// starts its own background thread, so tasks scheduled on it run off the main thread. Once
	// cancelled, a Timer accepts no new tasks.
	private final Timer timer = new Timer();

	private DownloadManager mDownloadManager;
	private DownloadManager mWordRadioDownloadManager;
	private DownloadManager mAllWordsDownloadManager;
	private DownloadManager mAllCiyubianWordsDownloadManager;
	private DownloadManager mNewAllWordsDownloadManager;
	private DownloadManager mWordAllRadioDownloadManager;
	private DownloadManager mWordAllRadioUpdateDownloadManager;
	private DownloadManager mAllUnzipFileManager;
	private Handler mDwonloadNotifyHandler, mAllDwonloadNotifyHandler,
			mAutoPlayerDwonloadNotifyHandler,mAllWordRadioDwonloadNotifyHandler;

	private Handler mHandler;

	private SensorManager sensorMgr; // 屏幕旋转接听器

	private String userInfoSession; // 用户会话Session
	private UserInformationRecord userInfo;
	
	private String strShowDay;

	private PlayerEngine mServicePlayerEngine, mIntentPlayerEngine;
	private PlayerEngineListener mPlayerEngineListener;

	// Starts as an empty string, not null, but setStrTempToken stores whatever it is given, null
	// included.
	private String strTempToken = "";

	// Null until setSetBookInformation is called, so getSetBookInformation can return null.
	private BookInformationRecord setBookInformation = null;

	private UserExampleRecord userExampleRecord;
	private boolean bBeginDoExampleRecordTime = false;
	private boolean bBeginPlayWordInSentence = false;
	
	private String strUserId;
	
	private boolean bFirstDownloadFinish = false;
	
	private boolean bIsNeedTips3GDownload = false;

	private boolean bIsNeedDisplaySentenceMean = true;
	private boolean bIsNeedShowPremiumProduct = false;

	private boolean bMainIndexLoadingAnmiFinish = false;
	private boolean bFristRunAppLoadingAnmiFinish = false;
	
	// Both typefaces start null; getTfPhonic and getTfMainIndexNumber return null until the
	// matching setter has run.
	private Typeface tfPhonic = null;
	private Typeface tfMainIndexNumber = null;
	
	private boolean bAcquireWakeLock = false;
	
	private boolean bWaitFirstDownload = false;
	
	private boolean bPreExampleIsWiki = false; 
	
	private boolean bNeedGetBookDescription = true;
	
	public boolean bGetShortPhaseWordGroupList = false;
	
	// ArrayList and HashMap are not synchronized. If the Timer thread or download callbacks touch
	// these collections while the main thread does, the access needs outside locking.
	private ArrayList<SeniorProductListRecord> seniorProductListRecordList = new ArrayList<SeniorProductListRecord>();
	
	// Starts null, unlike the lists next to it, which start empty, so readers must handle null
	// until it is assigned.
	private ArrayList<SeniorProductGroupInfoRecord> SeniorProductGroupInfoRecordList = null;
	
	private ArrayList<BookInformationRecord> AllBookInfoList = new ArrayList<BookInformationRecord>();
	private ArrayList<BookInformationRecord> AllSelectBookInfoList = new ArrayList<BookInformationRecord>();

	private boolean bScrollEventMove = true;
	
	private ComboTipsRecord comboTipsRecord = null;

	private int iAuthCountId = 0;
	private int iDakaId = 0;
	private int iContinueComboCount = 0;
	private int iTodayMaxComboCount = 0;

	private double dwNowTime1;
	private String mDeviceID = "";

	private boolean bDisplayCombo = true;
	private String strlast_updated_at_of_all_books = "";
	private String strlast_updated_at_of_info = "";
	private String strlast_updated_at_of_combo_tips_info = "";
	
	private String strlast_updated_at_of_notice_info = "";
	
	
	private boolean bNoInternetUse = false;
	
	private boolean bStudyOrReviewing = false;
	private String strSexName = "";
	
	private int iNeedDownloadCount = 0;
	private int iHaveDwonloadCount = 0;
	
	private boolean bNewUser = false;
	
	public boolean bNewBookAllWordDownloadFinishNotify = false;
	
	// These three start null rather than empty, so code that reads them must handle null.
	private ArrayList<AdOrWisdomRecord> adOrWisdomRecordList = null;
	private ArrayList<AdOrWisdomRecord> commodityAdOrWisdomRecordList = null;
	private ArrayList<AlipayRecord> aliPayArrayList = null;
	private String strChargeTips = "";
	private int iCurAdWisdonIndex = 0;
	private int iHaveShowCount = 0;
	
	public boolean bDisplayImageModuleDoTips = false;
	public boolean bDisplayImageModuleCheckWord = false;	
	public boolean bDisplayImageModulePlayWord = false;
	public boolean bDisplayImageModuleMoreWord = false;
	
	public boolean bSelectGetMoreOldWord = false;
	
	private ArrayList<TopicJsonInBookPack> topicJsonInBookPackList = new ArrayList<TopicJsonInBookPack>();
	private ArrayList<TopicJsonInBookPack> topicJsonInVoicePackList = new ArrayList<TopicJsonInBookPack>();
	
	private String strJsonDnsServer = "http://www.app.example";
	
	private String strJsonStaticSentenceDnsServer = "http://cdn.app.example/pack/sentence_words_trans";
	
	private String strJsonBackupDataDNSServer = "http://203.0.113.10";
	
	private String strJsonStaticBookInfoDnsServer = "http://static.app.example/pack/info";
	
	private String strJsonStaticTopicAssetsDnsServer = "http://cdn0.app.example/pack/word_topic_assets";
	private String strJsonStaticTopicAssetsListDnsServer = "http://www.app.example/api/word_topics/assets_info";
	
	private String strResServer = "http://cdn2.app.example";	
	private String strOtherResServer = "http://cdn2.app.example";
	
	
	private int iStudyType = 0;
	private int iStudyMode = 0;
	
	private int iDoExampleProductID = 0;
	
	private int iGetOneGroupProductGroupId = 0;
	private int iGetOneGroupProductGroupNumber = 0;
	
	private int iDoExampleNextProductGroupId = 0;
	
	private int iBookSelectId = -1;
	
	private float iAccelateZ = 0;
	private int iRotateY = 0;
	
	private boolean bCanAutoPlayStates = false;
	
	private boolean bNeedHiddleSelect = false;
	
	private boolean bDisplay3GDownloadTisDialog = false;
	
	private boolean bShowTipsView = false;
	private boolean bShowWordMeanFinish = false;
	private boolean bShowWordMeanPopupWindow = false;
	
	private boolean bTaskGetOneGrouping = false;
	
	private ArrayList<String> threadDownloadImageFailedArrayList = new ArrayList<String>(); 
	
	HashMap<Integer, String> topicIdAndUpdateLabelMap = new HashMap<Integer, String>();
	
	public int iNeedUpdateFileCount = 0;
	
	private ArrayList<Integer> topicIdList = new ArrayList<Integer>(); 
	private ArrayList<String> topicVoiceTTsFilePathNeedDownloadList = new ArrayList<String>();
	
	private ArrayList<Integer> topicRestoreIdList = new ArrayList<Integer>(); 
	
	private ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>(); 
	
	private ArrayList<String> topicIdThumbImagePathList = new ArrayList<String>(); 
	HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap1 = new HashMap<Integer, ArrayList<String>>();
	HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>>();
	
	private boolean bFirstGetDoTopicGroupList = false;
	
	private int iInternetStatus = 0;
	
	private int iAllWordInternetStatus = 0;
	
	private DBHelper userDBManager = null;
	private DBHelper topicProblemDBManager = null;
	private DBHelper topicDBManager = null;
	private DBHelper topicWordDictionaryDBManager = null;
	private DBHelper topicOfflineResJsonDBManager = null;
	private DBHelper topicOpenEarsDictionaryDBManager = null;
	private DBHelper topicEveryNoticeDBManager = null;
	private DBHelper topicWordMeanSqliteDBManager = null;
	private DBHelper topicDoEXampleDBManager = null;
	private DBHelper wordRadioTopicDBManager = null;
	
	private boolean bDownloading = false;
	private boolean bAllWordsDownloading = false;
	
	private boolean bAllWordRadiosDownloading = false;
	private boolean bAllWordRadiosUpdateDownloading = false;
	private boolean bAllWordUpdateJson = false;
	private boolean bAllWordUpdateCardID = false;
	
	private boolean bJudgecurBookAllWordsDownloadFinish = false;
	private boolean bJudgeCurBookUpdateAllWordFinish = false;
	private boolean bJudgeCurBookDownloadInfo = false;
	private boolean bJudgeCurBookDownloadInfoFinish = false;
	
	private int iLocalHaveAllWordIdCount = 0;
	private int iLocalBookAllWordIdCount = 0;
	private int iCurQueueAddWordIdCount = 0;
	
	private ArrayList<ExampleRecord> downloadExampleRecordList = new ArrayList<ExampleRecord>(); 
	
	private ArrayList<ExampleRecord> shortPhraseExampleRecordList = new ArrayList<ExampleRecord>();
	
	private ArrayList<Integer> shortPhraseAllProblemExampleIDList = new ArrayList<Integer>();
	
	
	private ArrayList<ExampleRecord> allWordDownloadExampleRecordList = new ArrayList<ExampleRecord>(); 
	private ArrayList<ExampleRecord> allWordDownloadCiyubianxiExampleRecordList = new ArrayList<ExampleRecord>();
	
	private ArrayList<ExampleRecord> downloadExampleUpdateJsonRecordList = new ArrayList<ExampleRecord>(); 
	private HashMap<Integer, String> updateExampleRecordMap = new HashMap<Integer, String>();
	
	public HashMap<String, DownloadJob> AllWordZipFileMap = new HashMap<String, DownloadJob>();
	public ArrayList<Integer> allNeedDownloadWordIdsList = new ArrayList<Integer>();
	
	public ArrayList<Integer> allNeedUpdateJasonWordIdsList = new ArrayList<Integer>();
	
	private int iAutoPlayMode = 0;

	private Playlist mPlaylist = null;
	
	private ArrayList<OneProblemInfoRecord> allWordListRecordArrayList = new ArrayList<OneProblemInfoRecord>();

	private boolean bPlayWaitDownload = false;
	private boolean bPlayServerWorking = false;
	private boolean bAutoPlayMode = false;
	private boolean bAutoPlayInNoSensorMode = false;
	
	private int iGestorOrient = 0;
	
	private boolean bMoveByGestor = false;
	
	private boolean bCurProblemRecordIsKnow = false;
	
	private int iAutoPlayExampleIndex = -1;
	
	private ArrayList<Integer> allLearnWordIdList = new ArrayList<Integer>();
	private ArrayList<Integer> allLearnWordRadioIdList = new ArrayList<Integer>();
	private ArrayList<Integer> allZhanWordIdList = new ArrayList<Integer>();
	
	ArrayList<OneProblemInfoRecord> allIdsProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
	
	ArrayList<OneProblemInfoRecord> allZhanIdsProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
	ArrayList<OneProblemInfoRecord> nextGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
	ArrayList<OneProblemInfoRecord> errorProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
	
	public boolean bNeedDisplayTips = false;
	
	public boolean bNotDisplayFourOptionCloseLamp = false;
	public boolean bNotDisplayGetTipsButtonTip = false;
	public boolean bNotDisplayZhanButtonTip = false;
	public boolean bNotDisplayCancelZhanButtonTip = false;
	
	public boolean bNotDisplayXuFuXiCountTip = false;
	public boolean bNotDisplayMaxComboCountTip = false;
	
	public boolean bNotDisplayPreExampleWordMeanTip = false;
	
	public boolean bNotDisplayDeformationTip = false;
	public boolean bNotDisplayContinueZhanTips = false;
	public boolean bNotDisplayGestureTips1 = false;
	public boolean bNotDisplayCigenBianxingTips = false;
	public boolean bNotDisplaySelectNextBookTips = false;	
	
	public boolean bNotDisplayDownloadWordLibraryTips = false;
	
	public boolean bShowXuFuXiCountTip = false;
	public boolean bShowMaxComboCountTip = false;
	public boolean bShowZhanButtonTip = false;
	
	private boolean bJudgecurCiyubianxiBookAllWordsDownloadFinish = false;
	private boolean bAllCiyubianxiWordsDownloading = false;
	private boolean bJudgeCurCiyubianxiBookDownloadInfo = false;
	private boolean bJudgeCurCiyubianxiBookDownloadInfoFinish = false;
	public ArrayList<Integer> allCiyubianxiWordNeedDownloadList = new ArrayList<Integer>();
	
	public int iLocalHaveAllCiyubianxiWordIdCount = 0;
	public int iAllCiyubianxiWordIdCount = 0;
	
	public boolean bHaveShortPhaseClass = false;
	public boolean bTaskCompleteAddClass = false;
	public String strTaskCompleteDispalyText = "";
	
	public boolean bClickPaoPao = false;
	
	public boolean bUseVoiceTTSControl = true;
	
	public boolean bOpenEveryNotice = false;
	public String strEveryNoticeTime = "";
	public  ArrayList<NoticeInfoRecord> noticeInfoRecordList = new ArrayList<NoticeInfoRecord>();
	
	private boolean bLoadingFromAlarmService = false;
	public boolean bLoadingRestartAlarmService = false;
	
	public int exampleOrient = 2;
	
	public boolean bExampleInLianjiuModel = false;
	public boolean bIsFiveInOneRecord = false;
	
	public int iOneGroupExamplePostAnswerCount = 0;
	
	public boolean bExampleActivityFitsrtRunbleSuccess = false;
	
	public boolean bUnZipingWordTopicZipFileToFolder = false;
	public int UnZipFileThreadCount = 0;
	public ArrayList<String> wordTopicZipFileNameList = new ArrayList<String>();
	
	public boolean bUseNightMode = false;
	
	public boolean bWordRadioPlaying = false;
	
	public boolean bWordQualityIsHigh = true;
	
	public int iWordRadioReviewWordDefaultCount = 50;
	
	public int iWordRadioRepeatCount = 0;
	public int iWordRadioPlayRepeatCount = 0;
	
	public HashMap<Integer, OneProblemInfoRecord> OneProblemInfoWordRadioRecord = new HashMap<Integer, OneProblemInfoRecord>();
	
	public boolean bPlayWifiCloseSentece = false;
	
	public String strWordRadioUseSpace = "";
	
	public int iWordRadioAllWordCount = 0;
	public ArrayList<Integer> allWordRadioNeedDownloadList = new ArrayList<Integer>();
	
	public int iLocalHaveWordRadioWordIdCount = 0;
	
	public boolean bGetWordRadioAllWordDownload = true;
	
	public ArrayList<UpdateTopicidAndFlagRecord> allWordRadioUpdateWordIdsList = new ArrayList<UpdateTopicidAndFlagRecord>();
	
	private ArrayList<ExampleRecord> allWordRadioDownloadExampleRecordList = new ArrayList<ExampleRecord>();
	
	public ArrayList<String> wordRadioHalfTime = new ArrayList<String>();
	public ArrayList<String> wordRadioHalfTimeHaveStudy = new ArrayList<String>();
	public int iWordRadioHalfTimeInternal = 0;
	
	public int iRandomHalfWordRadioCardId = 1;
	
	public long iUpdateWordRadioHalfTime = 0;
	
	public boolean bHaveJudgeWordRadioWifiUpdatestatus = false;
	
	public boolean bIsFinishTodayPlanCloseTodayAlarm = true;
	
	public boolean bIsCloseStudyWordMusicEffect = false;
	
	public boolean bIsDisplayWordVsCompareView = false;
	
	public ArrayList<BookInformationRecordCollection> chainbookArrayList = new ArrayList<BookInformationRecordCollection>();
	
	public String strAddLogInfoToServer = "";
	public boolean bIsAddLocalInfoToServer = false;
	
	public ArrayList<String> strLogBlackDNSList = new ArrayList<String>();
	public String strUID = "";
	
	public boolean bNoSpaceLeftOnDevice = false;
	
	public boolean bSocketConnetTimeout = false;
	
	public int iSocketConnetTimeoutErrorTime = 0;
	
	public boolean bIsJudgeFailedZipFile = false;
	
	public int iUnzipFileCount = 0;
	
	public boolean bNeedUseLocalStudyStrategyToOffLineStudy = false;
	public  HashMap<Integer, Problem> allRoadMapWordIdMap = new HashMap<Integer, Problem>();
	public ArrayList<Problem> allRoadMapWordIdList = new ArrayList<Problem>();
	public int iAllRoadMapWordIdListBelogToBookId = -1;
	public ArrayList<Problem> allLearnWordTopicIdList = new ArrayList<Problem>();
	public HashMap<Integer, Integer> allRoadMapWordIdMapPos = new HashMap<Integer, Integer>();
	
	public int iDoMoreReviewType = 0;
	public StrategyProxy StrategyProxy1 = null;
	
	public boolean bOffLineModeSelectDoMoreReview = false;
	
	public int iDoMoreReviewTypeHint = 0;
	
	public boolean bPostOffLineDoRecordToServering = false;
	
	public boolean bOffLineHaveNextDays = false;
	public int iTodayNewStudyCount = 0;
	public HashMap<Integer, Integer> allNewWordIdMappos = new HashMap<Integer, Integer>();
	
	public boolean bPostingOffLineDataToServer = false;
	public boolean bPostOffLineDataToServerFailed = false;
	public boolean bPostOffLineDataSuccessRefreshExampleRecord = false;
	
	public boolean bOffLineTodayBasicPlanFinish = false;
	
	public int iEveryOffLinePlanCount = 25;
	
	public boolean bUseServerStrategy = false;
	
	public boolean bNeedGetBookInfoForFirstRoadMapVersion = false;
	
	public boolean bOffLineFinishTodayPlanWaitPostDataServerToDaka = false;
	
	public boolean bReviedTodayWord = false;
	
	public boolean bOffLineDakaNeedRepeatcomputerDays = false;
	
	public boolean bOffLineResourceNotExist = false;
	
	public boolean bOfflineStateHaveNotUse = false;
	
	public boolean bSelectChangeOrient = false;	
	
	public boolean bFirstGetAllLearnWordIdInsertToSql = false;
	public boolean bCurBookRodMapIsInSql = false;
	
	private long lgAddAllLearnWordIdUpdateTime = 0;
	public String strAllLearnWordTopidIdForOffline = "";
	
	public boolean bExamplaeActivityDisplayAdFinish = false;
	
	public boolean bPostExamplaeWordRadioListToServer = false;
	
	public boolean bPostLocalStudyOffLineProblemNeedUpdateExampleRecord = false;
	
	public int iServerExampleRecordCount = -1;
	
	public boolean bCheckingAllWordIdResource = false;
	
	public String strAbsolutePath = "";
	
	public boolean bAndroidVersionNotZhichiWaizhiSD = false;
	
	public boolean bDefaultSettingSelectDisplayWordMeanInImage = false;
	
	public boolean bIsDefaultDisplaySentenceTranslate = false;
	
	public boolean bIsDefaultDisplayPortraitMode = false;
	
	static {                                        
		// Runs once, when the class is first initialised, which for the Application subclass is
		// before onCreate. If the native pocketsphinx_jni library cannot be found,
		// System.loadLibrary throws UnsatisfiedLinkError and the application fails to start.
		System.loadLibrary ("pocketsphinx_jni");   
   }     

	public int getiAdLoadingTime() {
		return iAdLoadingTime;
	}

	public void setiAdLoadingTime(int iAdLoadingTime) {
		this.iAdLoadingTime = iAdLoadingTime;
	}

	public String getStrTempToken() {
		return strTempToken;
	}

	public void setStrTempToken(String strTempToken) {
		this.strTempToken = strTempToken;
	}

	public BookInformationRecord getSetBookInformation() {
		return setBookInformation;
	}

	public void setSetBookInformation(BookInformationRecord setBookInformation) {
		this.setBookInformation = setBookInformation;
	}

	public boolean isbBeginPlayWordInSentence() {
		return bBeginPlayWordInSentence;
	}

	public void setbBeginPlayWordInSentence(boolean bBeginPlayWordInSentence) {
		this.bBeginPlayWordInSentence = bBeginPlayWordInSentence;
	}

	public boolean isbIsNeedShowPremiumProduct() {
		return bIsNeedShowPremiumProduct;
	}

	public void setbIsNeedShowPremiumProduct(boolean bIsNeedShowPremiumProduct) {
		this.bIsNeedShowPremiumProduct = bIsNeedShowPremiumProduct;
	}

	public boolean isbFristRunAppLoadingAnmiFinish() {
		return bFristRunAppLoadingAnmiFinish;
	}

	public void setbFristRunAppLoadingAnmiFinish(boolean bFristRunAppLoadingAnmiFinish) {
		this.bFristRunAppLoadingAnmiFinish = bFristRunAppLoadingAnmiFinish;
	}

	public boolean isbMainIndexLoadingAnmiFinish() {
		return bMainIndexLoadingAnmiFinish;
	}

	public void setbMainIndexLoadingAnmiFinish(boolean bMainIndexLoadingAnmiFinish) {
		this.bMainIndexLoadingAnmiFinish = bMainIndexLoadingAnmiFinish;
	}

	public boolean isbIsNeedDisplaySentenceMean() {
		return bIsNeedDisplaySentenceMean;
	}

	public void setbIsNeedDisplaySentenceMean(boolean bIsNeedDisplaySentenceMean) {
		this.bIsNeedDisplaySentenceMean = bIsNeedDisplaySentenceMean;
	}

	public boolean isbIsNeedTips3GDownload() {
		return bIsNeedTips3GDownload;
	}

	public void setbIsNeedTips3GDownload(boolean bIsNeedTips3GDownload) {
		this.bIsNeedTips3GDownload = bIsNeedTips3GDownload;
	}

	public Typeface getTfMainIndexNumber() {
		return tfMainIndexNumber;
	}

	public void setTfMainIndexNumber(Typeface tfMainIndexNumber) {
		this.tfMainIndexNumber = tfMainIndexNumber;
	}

	public Typeface getTfPhonic() {
		return tfPhonic;
	}

	public void setTfPhonic(Typeface tfPhonic) {
		this.tfPhonic = tfPhonic;
	}

	public boolean isbPreExampleIsWiki() {
		return bPreExampleIsWiki;
	}

	public void setbPreExampleIsWiki(boolean bPreExampleIsWiki) {
		this.bPreExampleIsWiki = bPreExampleIsWiki;
	}

	public boolean isbNeedGetBookDescription() {
		return bNeedGetBookDescription;
	}

	public void setbNeedGetBookDescription(boolean bNeedGetBookDescription) {
		this.bNeedGetBookDescription = bNeedGetBookDescription;
	}

	public ArrayList<SeniorProductGroupInfoRecord> getSeniorProductGroupInfoRecordList() {
		return SeniorProductGroupInfoRecordList;
	}

	public void setSeniorProductGroupInfoRecordList(
			ArrayList<SeniorProductGroupInfoRecord> seniorProductGroupInfoRecordList) {
		SeniorProductGroupInfoRecordList = seniorProductGroupInfoRecordList;
	}

	public ArrayList<SeniorProductListRecord> getSeniorProductListRecordList() {
		return seniorProductListRecordList;
	}

	// A null argument is ignored. Otherwise the contents are copied into the list this class
	// already holds, so references obtained earlier from the getter stay current.
	public void setSeniorProductListRecordList(
			ArrayList<SeniorProductListRecord> seniorProductListRecordList1) {
		if (seniorProductListRecordList1 != null) {
			seniorProductListRecordList.clear();
			seniorProductListRecordList.addAll(seniorProductListRecordList1);
		}
	}

	public ArrayList<BookInformationRecord> getAllSelectBookInfoList() {
		return AllSelectBookInfoList;
	}

	// Replaces the list reference; callers still holding the previous list will not see later
	// changes.
	public void setAllSelectBookInfoList(
			ArrayList<BookInformationRecord> allSelectBookInfoList) {
		AllSelectBookInfoList = allSelectBookInfoList;
	}

	public ArrayList<BookInformationRecord> getAllBookInfoList() {
		return AllBookInfoList;
	}

	// Replaces the list reference; lists obtained earlier from the getter are not updated.
	public void setAllBookInfoList(ArrayList<BookInformationRecord> allBookInfoList) {
		AllBookInfoList = allBookInfoList;
	}

	public ComboTipsRecord getComboTipsRecord() {
		return comboTipsRecord;
	}

	public void setComboTipsRecord(ComboTipsRecord comboTipsRecord) {
		this.comboTipsRecord = comboTipsRecord;
	}

	public String getmDeviceID() {
		return mDeviceID;
	}

	public void setmDeviceID(String mDeviceID) {
		this.mDeviceID = mDeviceID;
	}

	public int getiTodayMaxComboCount() {
		return iTodayMaxComboCount;
	}

	public void setiTodayMaxComboCount(int iTodayMaxComboCount) {
		this.iTodayMaxComboCount = iTodayMaxComboCount;
	}

	public int getiContinueComboCount() {
		return iContinueComboCount;
	}

	// The daily maximum is only ever raised here, never lowered. For example, a maximum of 5 with
	// 7 stores 7; with 3 it stays 5.
	public void setiContinueComboCount(int iContinueComboCount) {
		this.iContinueComboCount = iContinueComboCount;
		if (iContinueComboCount > iTodayMaxComboCount) {
			iTodayMaxComboCount = iContinueComboCount;
		}
	}

	public boolean isbDisplayCombo() {
		return bDisplayCombo;
	}

	public void setbDisplayCombo(boolean bDisplayCombo) {
		this.bDisplayCombo = bDisplayCombo;
	}

	public int getiDakaId() {
		return iDakaId;
	}

	public void setiDakaId(int iDakaId) {
		this.iDakaId = iDakaId;
	}

	public int getiAuthCountId() {
		return iAuthCountId;
	}

	public void setiAuthCountId(int iAuthCountId) {
		this.iAuthCountId = iAuthCountId;
	}

	public String getStrlast_updated_at_of_notice_info() {
		return strlast_updated_at_of_notice_info;
	}

	public void setStrlast_updated_at_of_notice_info(
			String strlast_updated_at_of_notice_info) {
		this.strlast_updated_at_of_notice_info = strlast_updated_at_of_notice_info;
	}

	public String getStrlast_updated_at_of_combo_tips_info() {
		return strlast_updated_at_of_combo_tips_info;
	}

	public void setStrlast_updated_at_of_combo_tips_info(
			String strlast_updated_at_of_combo_tips_info) {
		this.strlast_updated_at_of_combo_tips_info = strlast_updated_at_of_combo_tips_info;
	}

	public String getStrlast_updated_at_of_info() {
		return strlast_updated_at_of_info;
	}

	public void setStrlast_updated_at_of_info(String strlast_updated_at_of_info) {
		this.strlast_updated_at_of_info = strlast_updated_at_of_info;
	}

	public boolean isbStudyOrReviewing() {
		return bStudyOrReviewing;
	}

	public void setbStudyOrReviewing(boolean bStudyOrReviewing) {
		this.bStudyOrReviewing = bStudyOrReviewing;
	}

	public boolean isbNoInternetUse() {
		return bNoInternetUse;
	}

	public void setbNoInternetUse(boolean bNoInternetUse) {
		this.bNoInternetUse = bNoInternetUse;
	}

	public String getStrlast_updated_at_of_all_books() {
		return strlast_updated_at_of_all_books;
	}

	public void setStrlast_updated_at_of_all_books(
			String strlast_updated_at_of_all_books) {
		this.strlast_updated_at_of_all_books = strlast_updated_at_of_all_books;
	}

	public boolean isbScrollEventMove() {
		return bScrollEventMove;
	}

	public void setbScrollEventMove(boolean bScrollEventMove) {
		this.bScrollEventMove = bScrollEventMove;
	}

	public boolean isbWaitFirstDownload() {
		return bWaitFirstDownload;
	}

	public void setbWaitFirstDownload(boolean bWaitFirstDownload) {
		this.bWaitFirstDownload = bWaitFirstDownload;
	}

	public boolean isbFirstDownloadFinish() {
		return bFirstDownloadFinish;
	}

	public void setbFirstDownloadFinish(boolean bFirstDownloadFinish) {
		this.bFirstDownloadFinish = bFirstDownloadFinish;
	}

	public String getStrShowDay() {
		return strShowDay;
	}

	public void setStrShowDay(String strShowDay) {
		this.strShowDay = strShowDay;
	}

	public DownloadManager getmAllUnzipFileManager() {
		return mAllUnzipFileManager;
	}

	public void setmAllUnzipFileManager(DownloadManager mAllUnzipFileManager) {
		this.mAllUnzipFileManager = mAllUnzipFileManager;
	}

	public DownloadManager getmWordAllRadioUpdateDownloadManager() {
		return mWordAllRadioUpdateDownloadManager;
	}

	public void setmWordAllRadioUpdateDownloadManager(
			DownloadManager mWordAllRadioUpdateDownloadManager) {
		this.mWordAllRadioUpdateDownloadManager = mWordAllRadioUpdateDownloadManager;
	}

	public DownloadManager getmWordAllRadioDownloadManager() {
		return mWordAllRadioDownloadManager;
	}

	public void setmWordAllRadioDownloadManager(
			DownloadManager mWordAllRadioDownloadManager) {
		this.mWordAllRadioDownloadManager = mWordAllRadioDownloadManager;
	}

	public DownloadManager getmWordRadioDownloadManager() {
		return mWordRadioDownloadManager;
	}

	public void setmWordRadioDownloadManager(
			DownloadManager mWordRadioDownloadManager) {
		this.mWordRadioDownloadManager = mWordRadioDownloadManager;
	}

	public DownloadManager getmNewAllWordsDownloadManager() {
		return mNewAllWordsDownloadManager;
	}

	public void setmNewAllWordsDownloadManager(
			DownloadManager mNewAllWordsDownloadManager) {
		this.mNewAllWordsDownloadManager = mNewAllWordsDownloadManager;
	}

	public DownloadManager getmAllCiyubianWordsDownloadManager() {
		return mAllCiyubianWordsDownloadManager;
	}

	public void setmAllCiyubianWordsDownloadManager(
			DownloadManager mAllCiyubianWordsDownloadManager) {
		this.mAllCiyubianWordsDownloadManager = mAllCiyubianWordsDownloadManager;
	}

	public DownloadManager getmAllWordsDownloadManager() {
		return mAllWordsDownloadManager;
	}

	public boolean isbNewUser() {
		return bNewUser;
	}

	public void setbNewUser(boolean bNewUser) {
		this.bNewUser = bNewUser;
	}

	public String getStrChargeTips() {
		return strChargeTips;
	}

	public void setStrChargeTips(String strChargeTips) {
		this.strChargeTips = strChargeTips;
	}

	public ArrayList<AlipayRecord> getAliPayArrayList() {
		return aliPayArrayList;
	}

	public void setAliPayArrayList(ArrayList<AlipayRecord> aliPayArrayList) {
		this.aliPayArrayList = aliPayArrayList;
	}

	public ArrayList<AdOrWisdomRecord> getCommodityAdOrWisdomRecordList() {
		return commodityAdOrWisdomRecordList;
	}

	public void setCommodityAdOrWisdomRecordList(
			ArrayList<AdOrWisdomRecord> commodityAdOrWisdomRecordList) {
		this.commodityAdOrWisdomRecordList = commodityAdOrWisdomRecordList;
	}

	public int getiCurAdWisdonIndex() {
		return iCurAdWisdonIndex;
	}

	public void setiCurAdWisdonIndex(int iCurAdWisdonIndex) {
		this.iCurAdWisdonIndex = iCurAdWisdonIndex;
	}

	public ArrayList<AdOrWisdomRecord> getAdOrWisdomRecordList() {
		return adOrWisdomRecordList;
	}

	public int getiHaveShowCount() {
		return iHaveShowCount;
	}

	public void setiHaveShowCount(int iHaveShowCount) {
		this.iHaveShowCount = iHaveShowCount;
	}

	// Returns the record to display now, or null when the list is null or empty. With bNext false
	// it only reads, apart from wrapping an out-of-range index back to 0. With bNext true it also
	// advances the rotation: an image-module record for strImageMoudle takes priority, otherwise
	// the current record is shown iShowPanCount times before moving on.
	public AdOrWisdomRecord getCurDisplayAdWisdomRecord(boolean bNext,String strImageMoudle){
		AdOrWisdomRecord adOrWisdomRecord = null;
		if (adOrWisdomRecordList != null && adOrWisdomRecordList.size() > 0) {
			// The list can be replaced through setAdOrWisdomRecordList, so a stored index may no
			// longer fit; wrap to the head rather than fail.
			if (iCurAdWisdonIndex >= adOrWisdomRecordList.size()) {
				iCurAdWisdonIndex = 0;
			}
			if (iCurAdWisdonIndex >= 0
					&& iCurAdWisdonIndex < adOrWisdomRecordList.size()) {
				// 有效
				adOrWisdomRecord = adOrWisdomRecordList.get(iCurAdWisdonIndex);
				if (bNext) {
					boolean bNewAdWisdom = false;
					// This call has side effects: it may read and bump the persisted per-module
					// counter, so it must run only on the bNext path.
					AdOrWisdomRecord adOrWisdomRecord1 = getImageModuleWisdomRecord(strImageMoudle);
					if (adOrWisdomRecord1 == null) {
						// This local copy shadows the field of the same name; the field changes
						// only through setiHaveShowCount.
						int iHaveShowCount = getiHaveShowCount();
						iHaveShowCount++;
						// Worked example: iShowPanCount 3 and iHaveShowCount 3 gives 4 > 3, so the
						// index advances; otherwise the count is stored and the same record is
						// returned again.
						if (iHaveShowCount > adOrWisdomRecord.getiShowPanCount()) {
							iCurAdWisdonIndex++;
							if (iCurAdWisdonIndex >= adOrWisdomRecordList.size()) {
								iCurAdWisdonIndex = 0;
							}
							bNewAdWisdom = true;
							// Set to 1, not 0, because the record chosen below is being shown now,
							// and that showing counts toward its own iShowPanCount.
							setiHaveShowCount(1);
						} else {
							setiHaveShowCount(iHaveShowCount);
						}
					}else if(adOrWisdomRecord1.isbJumpDisplay()==false){
						adOrWisdomRecord=adOrWisdomRecord1;
						// The image-module record takes this slot without moving the index, and
						// the count restarts at 0.
						setiHaveShowCount(0);
					}
					if (bNewAdWisdom) {
						boolean bGetDataSuccess = false;
						// Eligible records have a positive iShowPanCount, are not marked jump and
						// have no image module; image-module records are served only through
						// getImageModuleWisdomRecord. The search runs from the new index to the
						// end first.
						for (int i = iCurAdWisdonIndex; i < adOrWisdomRecordList
								.size(); i++) {
							AdOrWisdomRecord adOrWisdomRecordNew = adOrWisdomRecordList
									.get(i);
							if (adOrWisdomRecordNew.getiShowPanCount() > 0
									&& adOrWisdomRecordNew.isbJumpDisplay() == false
									&& TextUtils.isEmpty(adOrWisdomRecordNew.getImage_module()) ) {
								iCurAdWisdonIndex = i;
								bGetDataSuccess = true;
								adOrWisdomRecord = adOrWisdomRecordNew;
								break;
							}
						}
						// Second pass from the head gives wrap-around. If nothing qualifies, the
						// index ends at 0 and the record read before advancing is returned.
						if (bGetDataSuccess == false) {
							iCurAdWisdonIndex = 0;
							for (int i = iCurAdWisdonIndex; i < adOrWisdomRecordList
									.size(); i++) {
								AdOrWisdomRecord adOrWisdomRecordNew = adOrWisdomRecordList
										.get(i);
								if (adOrWisdomRecordNew.getiShowPanCount() > 0
										&& adOrWisdomRecordNew
												.isbJumpDisplay() == false
										&& TextUtils.isEmpty(adOrWisdomRecordNew.getImage_module())) {
									iCurAdWisdonIndex = i;
									bGetDataSuccess = true;
									adOrWisdomRecord = adOrWisdomRecordNew;
									break;
								}
							}
						}
						if (bGetDataSuccess) {
							// 展示新的
							if (adOrWisdomRecord.getIclick_times_to_hide() > 0) {
								int iDisplayCount = adOrWisdomRecord
										.getiDisplayCount();
								iDisplayCount++;
								adOrWisdomRecord.setiDisplayCount(iDisplayCount);
								// The record is retired only when the display count is exactly
								// equal to iMaxShowTimes; it is then marked jump, and later
								// searches skip it.
								if (adOrWisdomRecord.getiDisplayCount() == adOrWisdomRecord
										.getiMaxShowTimes()) {
									recordCurAdOrWisdomJumpInfo(
											adOrWisdomRecord.getStrLoadingId(),
											2,
											adOrWisdomRecord.getiClickCount(),
											adOrWisdomRecord.getiDisplayCount(),
											1);
									adOrWisdomRecord.setbJumpDisplay(true);
								} else if (adOrWisdomRecord
										.isbJumpDisplay() == false) {
									// A showing below the limit is reported with a final argument
									// of 0; the retiring showing above passes 1.
									recordCurAdOrWisdomJumpInfo(
											adOrWisdomRecord.getStrLoadingId(),
											2,
											adOrWisdomRecord.getiClickCount(),
											adOrWisdomRecord.getiDisplayCount(),
											0);
								}
							}
						}
					}
				}
			}
		}
		return adOrWisdomRecord;
	}

	// Marks only the first record whose loading id matches. When strLoadingId is non-empty,
	// adOrWisdomRecordList must already be set, because it is iterated without a null check.
	public void jumpCurAdOrWisdomRecord(String strLoadingId){
		if (TextUtils.isEmpty(strLoadingId) == false) {
			for (int i = 0; i < adOrWisdomRecordList.size(); i++) {
				AdOrWisdomRecord adOrWisdomRecordNew = adOrWisdomRecordList
						.get(i);
				if (adOrWisdomRecordNew.getStrLoadingId().equals(strLoadingId)) {
					adOrWisdomRecordNew.setbJumpDisplay(true);
					break;
				}
			}
		}
	}

	// Returns the first record without an ad, or null when there is none or the list is null or
	// empty.
	public AdOrWisdomRecord getWisdomRecord() {
		AdOrWisdomRecord adOrWisdomRecord = null;
		if (adOrWisdomRecordList != null && adOrWisdomRecordList.size() > 0) {

			for (AdOrWisdomRecord record : adOrWisdomRecordList) {
				if (record.isbHaveAd() == false) {
					adOrWisdomRecord = record;
					break;
				}
			}
		}
		return adOrWisdomRecord;
	}

	public boolean isbSelectGetMoreOldWord() {
		return bSelectGetMoreOldWord;
	}

	public void setbSelectGetMoreOldWord(boolean bSelectGetMoreOldWord) {
		this.bSelectGetMoreOldWord = bSelectGetMoreOldWord;
	}

	// Returns the persisted counter for a known module, but only on the first call per module
	// while the process lives; the public flags record that call. Any later call, or an unknown
	// module name, returns -1. strImageModule must not be null.
	public int getImageModuleRepeateCount(String strImageModule) {
		int iRepeateCount = -1;
		if (strImageModule.equals("module_do_word")) {
			if (bDisplayImageModuleDoTips == false) {
				// 并且尚未展示过
				bDisplayImageModuleDoTips = true;
				SharedPreferences settings = getSharedPreferences("MyPrefsFile",
						MODE_PRIVATE);
				iRepeateCount = settings.getInt(
						"setting_image_module_do_tips_count", 0);
			}
		} else if (strImageModule.equals("module_check_word")) {
			if (bDisplayImageModuleCheckWord == false) {
				// 并且尚未展示过
				bDisplayImageModuleCheckWord = true;
				SharedPreferences settings = getSharedPreferences("MyPrefsFile",
						MODE_PRIVATE);
				iRepeateCount = settings.getInt(
						"setting_image_module_check_word_count", 0);
			}
		} else if (strImageModule.equals("module_check_play_word")) {
			if (bDisplayImageModulePlayWord == false) {
				// 并且尚未展示过
				bDisplayImageModulePlayWord = true;
				SharedPreferences settings = getSharedPreferences("MyPrefsFile",
						MODE_PRIVATE);
				iRepeateCount = settings.getInt(
						"setting_image_module_play_word_count", 0);
			}
		} else if (strImageModule.equals("module_check_more_word")) {
			if (bDisplayImageModuleMoreWord == false) {
				// 并且尚未展示过
				bDisplayImageModuleMoreWord = true;
				SharedPreferences settings = getSharedPreferences("MyPrefsFile",
						MODE_PRIVATE);
				iRepeateCount = settings.getInt(
						"setting_image_module_more_word_count", 0);
			}
		}
		return iRepeateCount;
	}

	// Stores iRepeateCount + 1, so passing the value just read advances the counter by one, for
	// example 0 to 1. commit() writes synchronously. An unknown module name writes nothing.
	public void setImageModuleRepeateCountAdd(String strImageModule,
			int iRepeateCount) {
		if (strImageModule.equals("module_do_word")) {
			SharedPreferences settings = getSharedPreferences("MyPrefsFile",
					MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putInt("setting_image_module_do_tips_count", iRepeateCount + 1);
			edit.commit();
		} else if (strImageModule.equals("module_check_word")) {
			SharedPreferences settings = getSharedPreferences("MyPrefsFile",
					MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putInt("setting_image_module_check_word_count",
					iRepeateCount + 1);
			edit.commit();
		} else if (strImageModule.equals("module_check_play_word")) {
			SharedPreferences settings = getSharedPreferences("MyPrefsFile",
					MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putInt("setting_image_module_play_word_count",
					iRepeateCount + 1);
			edit.commit();
		} else if (strImageModule.equals("module_check_more_word")) {
			SharedPreferences settings = getSharedPreferences("MyPrefsFile",
					MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putInt("setting_image_module_more_word_count",
					iRepeateCount + 1);
			edit.commit();
		}
	}

	// Only the first record whose image_module matches is considered, even if it is not shown.
	// Returns null when that record has a non-positive iShowPanCount or when this launch does not
	// fall on its interval.
	public AdOrWisdomRecord getImageModuleWisdomRecord(String strImageModule) {
		AdOrWisdomRecord retAdOrWisdomRecord = null;
		if (adOrWisdomRecordList != null && adOrWisdomRecordList.size() > 0) {
			for (AdOrWisdomRecord adOrWisdomRecordNew : adOrWisdomRecordList) {
				// only the first record of this image module is considered
				if (TextUtils.isEmpty(adOrWisdomRecordNew.getImage_module()) == false
						&& adOrWisdomRecordNew.getImage_module().equals(
								strImageModule)) {
					if (adOrWisdomRecordNew.getiShowPanCount() > 0) {
						// 明确是每次都展示
						if (adOrWisdomRecordNew.getShow_interval() == 0) {
							retAdOrWisdomRecord = adOrWisdomRecordNew;
							break;
						}
						// Returns -1 after the first call in this process, so the counter advances
						// at most once per launch per module. Later calls within the same launch
						// return null.
						int iRepeateCount = getImageModuleRepeateCount(strImageModule);
						if (iRepeateCount >= 0) {
							// 明确需要展示
							if ((iRepeateCount % adOrWisdomRecordNew
									.getShow_interval()) == 0) {
								retAdOrWisdomRecord = adOrWisdomRecordNew;
							}
							setImageModuleRepeateCountAdd(strImageModule,
									iRepeateCount);
						}
					}
					break;
				}
			}
		}
		return retAdOrWisdomRecord;
	}

	public void setAdOrWisdomRecordList(
			ArrayList<AdOrWisdomRecord> adOrWisdomRecordList) {
		this.adOrWisdomRecordList = adOrWisdomRecordList;
	}
	public UserExampleRecord getUserExampleRecord() {
		return userExampleRecord;
	}
//用户性别对应的称呼
	
	public void setUserExampleRecord(UserExampleRecord userExampleRecord){
		this.userExampleRecord = userExampleRecord;
	}

	public UserInformationRecord getUserInfo() {
		return userInfo;
	}
	
	// userInfo is stored before the try, so a null argument is still kept. getiSex() then throws,
	// the exception is only printed, and strSexName keeps its previous value.
	public void setUserInfo(UserInformationRecord userInfo) {
		this.userInfo = userInfo;
		try {
			// 3---蒙面侠
			// 2---女侠
			// 其他---少侠
			if(userInfo.getiSex() == 3){
				strSexName = "蒙面侠";
			}else if(userInfo.getiSex() == 2){
				strSexName = "女侠";
			}else{
				strSexName = "少侠";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<TopicJsonInBookPack> getTopicJsonInVoicePackList() {
		return topicJsonInVoicePackList;
	}

	public void setTopicJsonInVoicePackList(
			ArrayList<TopicJsonInBookPack> topicJsonInVoicePackList) {
		this.topicJsonInVoicePackList = topicJsonInVoicePackList;
	}

	public ArrayList<TopicJsonInBookPack> getTopicJsonInBookPackList() {
		return topicJsonInBookPackList;
	}

	public void setTopicJsonInBookPackList(ArrayList<TopicJsonInBookPack> topicJsonInBookPackList) {
		this.topicJsonInBookPackList = topicJsonInBookPackList;
	}
	
	public String getStrUserId() {
		return strUserId;
	}

	public void setStrUserId(String strUserId) {
		this.strUserId = strUserId;
	}
	
	public String getUserInfoSession() {
		return userInfoSession;
	}

	public void setUserInfoSession(String userInfoSession) {
		this.userInfoSession = userInfoSession;
	}

	public String getStrJsonDnsServer() {
		return strJsonDnsServer;
	}

	public void setStrJsonDnsServer(String strJsonDnsServer) {
		this.strJsonDnsServer = strJsonDnsServer;
	}

	public String getStrJsonStaticSentenceDnsServer() {
		return strJsonStaticSentenceDnsServer;
	}

	public void setStrJsonStaticSentenceDnsServer(
			String strJsonStaticSentenceDnsServer) {
		this.strJsonStaticSentenceDnsServer = strJsonStaticSentenceDnsServer;
	}

	public String getStrJsonBackupDataDNSServer() {
		return strJsonBackupDataDNSServer;
	}

	public void setStrJsonBackupDataDNSServer(String strJsonBackupDataDNSServer) {
		this.strJsonBackupDataDNSServer = strJsonBackupDataDNSServer;
	}

	public String getStrJsonStaticBookInfoDnsServer() {
		return strJsonStaticBookInfoDnsServer;
	}

	public void setStrJsonStaticBookInfoDnsServer(
			String strJsonStaticBookInfoDnsServer) {
		this.strJsonStaticBookInfoDnsServer = strJsonStaticBookInfoDnsServer;
	}
	
	public String getStrJsonStaticTopicAssetsListDnsServer() {
		return strJsonStaticTopicAssetsListDnsServer;
	}

	public void setStrJsonStaticTopicAssetsListDnsServer(
			String strJsonStaticTopicAssetsListDnsServer) {
		this.strJsonStaticTopicAssetsListDnsServer = strJsonStaticTopicAssetsListDnsServer;
	}

	public String getStrJsonStaticTopicAssetsDnsServer() {
		return strJsonStaticTopicAssetsDnsServer;
	}

	public void setStrJsonStaticTopicAssetsDnsServer(
			String strJsonStaticTopicAssetsDnsServer) {
		this.strJsonStaticTopicAssetsDnsServer = strJsonStaticTopicAssetsDnsServer;
	}
	
	public String getStrResServer() {
		return strResServer;
	}

	public void setStrResServer(String strResServer) {
		this.strResServer = strResServer;
	}

	public String getStrOtherResServer() {
		return strOtherResServer;
	}

	public void setStrOtherResServer(String strOtherResServer) {
		this.strOtherResServer = strOtherResServer;
	}

	// Returns the static field as it stands. This class never assigns it in the code shown, so
	// callers get whatever was last set.
	public static VeldetroApplication getInstance() {
		return instance;
	}

	public int getiGetOneGroupProductGroupNumber() {
		return iGetOneGroupProductGroupNumber;
	}

	public void setiGetOneGroupProductGroupNumber(int iGetOneGroupProductGroupNumber) {
		this.iGetOneGroupProductGroupNumber = iGetOneGroupProductGroupNumber;
	}
	
	public int getiGetOneGroupProductGroupId() {
		return iGetOneGroupProductGroupId;
	}

	public void setiGetOneGroupProductGroupId(int iGetOneGroupProductGroupId) {
		this.iGetOneGroupProductGroupId = iGetOneGroupProductGroupId;
	}
	
	public int getiDoExampleNextProductGroupId() {
		return iDoExampleNextProductGroupId;
	}

	public void setiDoExampleNextProductGroupId(int iDoExampleNextProductGroupId) {
		this.iDoExampleNextProductGroupId = iDoExampleNextProductGroupId;
	}

	public int getiDoExampleProductID() {
		return iDoExampleProductID;
	}

	public void setiDoExampleProductID(int iDoExampleProductID) {
		this.iDoExampleProductID = iDoExampleProductID;
	}

	public int getiStudyMode() {
		return iStudyMode;
	}

	public void setiStudyMode(int iStudyMode) {
		this.iStudyMode = iStudyMode;
	}
	
	public boolean isbNeedHiddleSelect() {
		return bNeedHiddleSelect;
	}

	public void setbNeedHiddleSelect(boolean bNeedHiddleSelect) {
		this.bNeedHiddleSelect = bNeedHiddleSelect;
	}
	public boolean isbCanAutoPlayStates() {
		return bCanAutoPlayStates;
	}

	public void setbCanAutoPlayStates(boolean bCanAutoPlayStates) {
		this.bCanAutoPlayStates = bCanAutoPlayStates;
	}

	public boolean isbDisplay3GDownloadTisDialog() {
		return bDisplay3GDownloadTisDialog;
	}

	public void setbDisplay3GDownloadTisDialog(boolean bDisplay3GDownloadTisDialog) {
		this.bDisplay3GDownloadTisDialog = bDisplay3GDownloadTisDialog;
	}
	
	
	public boolean isbShowTipsView() {
		return bShowTipsView;
	}

	public void setbShowTipsView(boolean bShowTipsView) {
		this.bShowTipsView = bShowTipsView;
	}
	
	public boolean isbTaskGetOneGrouping() {
		return bTaskGetOneGrouping;
	}

	public void setbTaskGetOneGrouping(boolean bTaskGetOneGrouping) {
		this.bTaskGetOneGrouping = bTaskGetOneGrouping;
	}
	
	public boolean isbShowWordMeanPopupWindow() {
		return bShowWordMeanPopupWindow;
	}

	public void setbShowWordMeanPopupWindow(boolean bShowWordMeanPopupWindow) {
		this.bShowWordMeanPopupWindow = bShowWordMeanPopupWindow;
	}

	public boolean isbShowWordMeanFinish() {
		return bShowWordMeanFinish;
	}

	public void setbShowWordMeanFinish(boolean bShowWordMeanFinish) {
		this.bShowWordMeanFinish = bShowWordMeanFinish;
	}
	

	// Returns the live map, not a copy, so changes made by the caller affect this shared state.
	public HashMap<Integer, String> getTopicIdAndUpdateLabelMap() {
		return topicIdAndUpdateLabelMap;
	}

	public void setTopicIdAndUpdateLabelMap(
			HashMap<Integer, String> topicIdAndUpdateLabelMap1) {
		// The existing map is cleared and refilled rather than replaced, so a map obtained earlier
		// from getTopicIdAndUpdateLabelMap() sees the new entries. The caller's map is never kept.
		// A null or empty argument leaves the map empty.
		this.topicIdAndUpdateLabelMap.clear();
		if(topicIdAndUpdateLabelMap1 != null && topicIdAndUpdateLabelMap1.size() > 0){
			this.topicIdAndUpdateLabelMap.putAll(topicIdAndUpdateLabelMap1);
		}
	}

	public int getiBookSelectId() {
		return iBookSelectId;
	}

	public void setiBookSelectId(int iBookSelectId) {
		this.iBookSelectId = iBookSelectId;
	}
	
	public int getiStudyType() {
		return iStudyType;
	}

	// Order matters here: any running download is flagged off and stopped first, then
	// ExamPatternManager.changeSyudyMode() runs while iStudyType still holds the previous value,
	// and only then is the new type stored. Setting the same type again still stops the download
	// and calls changeSyudyMode().
	public void setiStudyType(int iStudyType) {
		
		if (isbDownloading()){
			setbDownloading(false);
			//停止下载
			getDownloadManager().stop();
		}
		
		ExamPatternManager.getInstance().changeSyudyMode();
		
		this.iStudyType = iStudyType;
		
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, because the handler code below calls getInstance().
		instance = this;
		// The word lock's processes set up what they need; the others pass.
		new WordLockApp().onCreate(this);

		// Each setup step has its own try so that one failure does not skip the rest.
		try {
			MobclickAgent.onError(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			tfPhonic = Typeface.createFromAsset(getAssets(),
					"fonts/SEGOEUI.TTF");
			tfMainIndexNumber = Typeface.createFromAsset(getAssets(),
					"fonts/DINCond-Medium.otf");
		} catch (Exception err) {
			err.printStackTrace();
		}

		try {
			mDeviceID = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);

			String versionStr = Build.VERSION.RELEASE;
			String deviceStr = Build.MODEL.replaceAll(" ", "_");
			// Spaces in the model become underscores so it stays one query value; for example
			// "Nexus 5" on "4.4" gives "&log_device_version=4.4_Nexus_5". If getString throws, the
			// suffix stays "".
			strAddLogInfoToServer = "&log_device_id=" + mDeviceID
					+ "&log_app_channel=goapk"
					+ "&log_device_name=android&log_app_version=4.01"
					+ "&log_device_version=" + versionStr + "_" + deviceStr;
		} catch (Exception err) {
			err.printStackTrace();
		}
		try {
			refreshReousrcePath();
		} catch (Exception err) {
			err.printStackTrace();
		}

		// The app's server: the setting veldetro.server (a system property), else server_url,
		// points every address at it; each keeps its path.
		String strServer = System.getProperty("veldetro.server", getString(R.string.server_url));
		if (!TextUtils.isEmpty(strServer)) {
			strJsonDnsServer = strServer + Uri.parse(strJsonDnsServer).getPath();
			strJsonStaticSentenceDnsServer = strServer + Uri.parse(strJsonStaticSentenceDnsServer).getPath();
			strJsonBackupDataDNSServer = strServer + Uri.parse(strJsonBackupDataDNSServer).getPath();
			strJsonStaticBookInfoDnsServer = strServer + Uri.parse(strJsonStaticBookInfoDnsServer).getPath();
			strJsonStaticTopicAssetsDnsServer = strServer + Uri.parse(strJsonStaticTopicAssetsDnsServer).getPath();
			strJsonStaticTopicAssetsListDnsServer = strServer + Uri.parse(strJsonStaticTopicAssetsListDnsServer).getPath();
			strResServer = strServer + Uri.parse(strResServer).getPath();
			strOtherResServer = strServer + Uri.parse(strOtherResServer).getPath();
		}

		// Each manager registers this object as observer, so callbacks from all eight reach the
		// same methods.
		mDownloadManager = new DownloadManagerImpl(this);
		mDownloadManager.registerDownloadObserver(this);

		mAllUnzipFileManager = new DownloadManagerImpl(this);
		mAllUnzipFileManager.registerDownloadObserver(this);

		mNewAllWordsDownloadManager = new DownloadManagerImpl(this);
		mNewAllWordsDownloadManager.registerDownloadObserver(this);

		mAllWordsDownloadManager = new DownloadManagerImpl(this);
		mAllWordsDownloadManager.registerDownloadObserver(this);

		mAllCiyubianWordsDownloadManager = new DownloadManagerImpl(this);
		mAllCiyubianWordsDownloadManager.registerDownloadObserver(this);

		mWordRadioDownloadManager = new DownloadManagerImpl(this);
		mWordRadioDownloadManager.registerDownloadObserver(this);

		mWordAllRadioDownloadManager = new DownloadManagerImpl(this);
		mWordAllRadioDownloadManager.registerDownloadObserver(this);

		mWordAllRadioUpdateDownloadManager = new DownloadManagerImpl(this);
		mWordAllRadioUpdateDownloadManager.registerDownloadObserver(this);

		setPlayerEngineListener(this);

		// Created in onCreate, so messages are handled on the main thread.
		mHandler = new Handler() {

			@SuppressLint("NewApi")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// This runs on the main thread once per timer second. After more than 10 ticks
				// with example timing on (about 11 s), it sends 329 at most once, guarded by
				// bShowWordMeanFinish. iTimerCount is not reset here.
				case 209: {
					if (bBeginDoExampleRecordTime) {
						iTimerCount += 1;
						if (iTimerCount > 10) {
							if (isbShowWordMeanPopupWindow()) {
								if (!bShowWordMeanFinish) {
									bShowWordMeanFinish = true;
									if (mDwonloadNotifyHandler != null) {
										Message message = new Message();
										message.what = 329;
										mDwonloadNotifyHandler
												.sendMessage(message);
									}
								}
							}
						}
					}
					break;
				}
				// msg.obj must be a String. Any other type fails the cast, which is caught. Null
				// or empty text shows no toast.
				case 390: {
					try {

						String strMessage = (String) msg.obj;
						if (!TextUtils.isEmpty(strMessage)) {
							ConstantsUtil.popupToastByText(
									VeldetroApplication.this, strMessage, 2000);
						}
					} catch (Exception err) {
						err.printStackTrace();
					}
					break;
				}
				// A null list does nothing and an empty list ends downloading. If producing the
				// download list returns false, the download is started directly.
				case 303: {
					ArrayList<OneProblemInfoRecord> OneProblemInfoRecordArrayList = ExamPatternManager
							.getInstance().getNextGroupProblemInfoRecordArrayList();
					if (OneProblemInfoRecordArrayList != null) {
						if (OneProblemInfoRecordArrayList.size() > 0) {
							boolean bSuccess = produceDownloadListFromOneGroupProbelmRecordList2(
									OneProblemInfoRecordArrayList,
									ExamPatternManager.getInstance()
											.getOneGroupProblemInfoRecordArrayList());
							if (!bSuccess) {
								begin3GDoExampleTopicDownload(false);// 直接启动下载
							}
						} else {
							setbDownloading(false);
						}
					}
					break;
				}
				// A null or empty list keeps the previous topic list. 228 is the same except that
				// it resumes the card-ID JSON update.
				case 227: {
					ArrayList<TopicJsonInBookPack> topicJsonInBookPackList2Download = (ArrayList<TopicJsonInBookPack>) msg.obj;
					if (topicJsonInBookPackList2Download != null) {
						if (topicJsonInBookPackList2Download.size() > 0) {
							topicJsonInBookPackList.clear();
							topicJsonInBookPackList
									.addAll(topicJsonInBookPackList2Download);

							if (isbAllWordsDownloading()) {
								resumeDownloadAllWord(true);
							}
						}
					}
					break;
				}
				case 228: {
					ArrayList<TopicJsonInBookPack> topicJsonInBookPackList2Download = (ArrayList<TopicJsonInBookPack>) msg.obj;
					if (topicJsonInBookPackList2Download != null) {
						if (topicJsonInBookPackList2Download.size() > 0) {
							topicJsonInBookPackList.clear();
							topicJsonInBookPackList
									.addAll(topicJsonInBookPackList2Download);

							if (isbAllWordsDownloading()) {
								resumeUpdateAllCardIdJson(true);
							}
						}
					}
					break;
				}
				// A failed item lowers the needed count instead of raising the done count, so the
				// batch can still finish. With 5 needed and 4 done, one failure makes it 4 needed
				// and 4 done, which ends the batch.
				case 272: {
					iNeedDownloadCount -= 1;
					if (iHaveDwonloadCount == iNeedDownloadCount) {
						bFirstDownloadFinish = true;

						shortPhraseThreadDownloadEndManager();
					}
					break;
				}
				case 271: {
					ExampleRecord exampleRecord = (ExampleRecord) msg.obj;
					if (exampleRecord != null) {

						if (exampleRecord.isbDownloadResFileError()) {
							exampleRecord.setLgUpdateTime(0);
						}
						if (!exampleRecord.isbDownloadResFileError()) {
							downloadExampleRecordList.add(exampleRecord);

							// Only the first record per example ID reaches the short-phrase lists.
							// downloadExampleRecordList is filled before this check, so it can
							// hold several records with the same ID.
							if (!shortPhraseAllProblemExampleIDList
									.contains(exampleRecord.getExampleID())) {
								shortPhraseAllProblemExampleIDList
										.add(exampleRecord.getExampleID());
								shortPhraseExampleRecordList
										.add(exampleRecord);
							}
						}
					}
					// Counted as done even when the record is null or failed; otherwise the batch
					// would never reach its needed count.
					iHaveDwonloadCount += 1;
					if (iHaveDwonloadCount == iNeedDownloadCount) {
						bFirstDownloadFinish = true;

						shortPhraseThreadDownloadEndManager();
					}
					break;
				}
				// A card that failed is removed from the current group so it is not shown. The
				// counters work as in 272, and progress is posted either way.
				case 301: {

					iNeedDownloadCount -= 1;
					Integer IntegerCardId = (Integer) msg.obj;
					if (IntegerCardId != null) {
						ArrayList<OneProblemInfoRecord> OneProblemInfoRecordArrayList = ExamPatternManager
								.getInstance().getOneGroupProblemInfoRecordArrayList();
						OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
								.getInstance().getOneProblemInfoRecordFromTopicId(
										IntegerCardId,
										OneProblemInfoRecordArrayList);
						if (oneProblemInfoRecord != null) {
							OneProblemInfoRecordArrayList
									.remove(oneProblemInfoRecord);
						}
					}
					if (iHaveDwonloadCount == iNeedDownloadCount) {
						bFirstDownloadFinish = true;

						threadDownloadEndManager();
					}
					postLoadingDownlaodProgress(iHaveDwonloadCount,
							iNeedDownloadCount);

					break;
				}
				case 372: {
					iNeedDownloadCount -= 1;
					String strThumbImagePath = (String) msg.obj;
					if (!TextUtils.isEmpty(strThumbImagePath)) {
						threadDownloadImageFailedArrayList
								.add(strThumbImagePath);
					}
					if (iHaveDwonloadCount == iNeedDownloadCount) {
						bFirstDownloadFinish = true;
						threadDownloadEndManager();
					}
					postLoadingDownlaodProgress(iHaveDwonloadCount,
							iNeedDownloadCount);
					break;
				}
				case 422: {
					// Only problems in the current group whose topic ID is a key in the map get a
					// record; other map entries are ignored. The database write runs on its own
					// thread just below normal priority and reports back through mHandler.
					HashMap<Integer, ExampleRecord> topicJsonHashMap2MN = (HashMap<Integer, ExampleRecord>) msg.obj;
					if (topicJsonHashMap2MN != null) {
						if (topicJsonHashMap2MN.size() > 0) {
							ArrayList<ExampleRecord> ExampleRecordNeedAddToSql = new ArrayList<ExampleRecord>();
							ArrayList<OneProblemInfoRecord> groupProblemInfoRecordArrayList = ExamPatternManager
									.getInstance()
									.getOneGroupProblemInfoRecordArrayList();
							for (OneProblemInfoRecord OneProblemInfoRecord : groupProblemInfoRecordArrayList) {
								Integer CardId = OneProblemInfoRecord
										.getTopic_id();
								if (topicJsonHashMap2MN
										.containsKey(CardId)) {
									isWordRadioFileExist(
											topicJsonHashMap2MN.get(CardId),
											true);
									OneProblemInfoRecord
											.setExampleRecord(topicJsonHashMap2MN
													.get(CardId));
									ExampleRecordNeedAddToSql
											.add(topicJsonHashMap2MN
													.get(CardId));
								}
							}
							if (ExampleRecordNeedAddToSql.size() > 0) {
								FillWordRadioExampleRecordListToSqlThread fillWordRadioExampleRecordListToSqlThread = new FillWordRadioExampleRecordListToSqlThread();
								fillWordRadioExampleRecordListToSqlThread
										.setDownloadExampleRecordList(ExampleRecordNeedAddToSql);
								fillWordRadioExampleRecordListToSqlThread
										.setmHandler(mHandler);
								fillWordRadioExampleRecordListToSqlThread
										.setPriority(Thread.NORM_PRIORITY - 1);
								fillWordRadioExampleRecordListToSqlThread
										.start();
							}
						}
					}
					break;
				}
				// A null or empty file name leaves the thread count unchanged. Otherwise one unzip
				// thread has ended: the next one starts if names remain, and the unzipping flag
				// clears only when no download is running and the queue is empty.
				case 412: {
					String strUnZipFileNmae = (String) msg.obj;
					if (!TextUtils.isEmpty(strUnZipFileNmae)) {

						UnZipFileThreadCount -= 1;
						if (wordTopicZipFileNameList.size() > 0) {
							continueNextUnzipThread();
						}
						if (!bDownloading && wordTopicZipFileNameList.size() == 0) {
							bUnZipingWordTopicZipFileToFolder = false;
						}
					}
					break;
				}
				case 355: {
					ExampleRecord exampleRecord = (ExampleRecord) msg.obj;
					if (exampleRecord != null) {

						if (exampleRecord.isbDownloadResFileError()) {
							exampleRecord.setLgUpdateTime(0);
						}

						ArrayList<OneProblemInfoRecord> groupProblemInfoRecordArrayList = ExamPatternManager
								.getInstance()
								.getOneGroupProblemInfoRecordArrayList();
						if (groupProblemInfoRecordArrayList != null) {
							OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
									.getInstance()
									.getOneProblemInfoRecordFromTopicId(
											exampleRecord.getExampleID(),
											groupProblemInfoRecordArrayList);
							if (oneProblemInfoRecord != null) {

								ExampleRecord originExampleRecord = oneProblemInfoRecord
										.getExampleRecord();
								if (originExampleRecord != null) {
									if (!TextUtils
											.isEmpty(originExampleRecord
													.getStrImagePath())) {
										exampleRecord
												.setStrImagePath(originExampleRecord
														.getStrImagePath());
									}
									if (!TextUtils
											.isEmpty(originExampleRecord
													.getStrWordVideo())) {
										// The thumbnail path that failed is kept for later. An
										// empty path only lowers the needed count.
										exampleRecord
												.setStrWordVideo(originExampleRecord
														.getStrWordVideo());
									}
									if (!TextUtils
											.isEmpty(originExampleRecord
													.getStrSentenceVideo())) {
										exampleRecord
												.setStrSentenceVideo(originExampleRecord
														.getStrSentenceVideo());
									}
									if (!TextUtils.isEmpty(originExampleRecord.getStrDeformationImg())) {
                                        exampleRecord.setStrDeformationImg(originExampleRecord
                                                .getStrDeformationImg());
                                    }
								}
								oneProblemInfoRecord
										.setExampleRecord(exampleRecord);
								oneProblemInfoRecord
										.setbDataNeedUpdate(false);
								// A failed update marks the problem with hint type 2 and is kept
								// out of the update list, so only good records are passed on from
								// there.
								if (exampleRecord.isbDownloadResFileError()) {
									oneProblemInfoRecord.setType_hint(2);
								} else {
									downloadExampleUpdateJsonRecordList
											.add(exampleRecord);
								}

								// The answer list and option order are rebuilt after the record is
								// swapped, since both depend on it.
								oneProblemInfoRecord
										.produceStrSelectAnswerList();
								oneProblemInfoRecord
										.refreshOptionSequence();
							}
						}
					}
					iHaveDwonloadCount += 1;
					if (iHaveDwonloadCount == iNeedDownloadCount) {
						bFirstDownloadFinish = true;
						threadDownloadEndManager();
					}
					postLoadingDownlaodProgress(iHaveDwonloadCount,
							iNeedDownloadCount);
					break;
				}
				case 300: {
					ExampleRecord exampleRecord = (ExampleRecord) msg.obj;
					if (exampleRecord != null) {

						if (exampleRecord.isbDownloadResFileError()) {
							exampleRecord.setLgUpdateTime(0);
						}
						downloadExampleRecordList.add(exampleRecord);

						ArrayList<OneProblemInfoRecord> groupProblemInfoRecordArrayList = ExamPatternManager
								.getInstance()
								.getOneGroupProblemInfoRecordArrayList();
						if (groupProblemInfoRecordArrayList != null) {
							OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
									.getInstance()
									.getOneProblemInfoRecordFromTopicId(
											exampleRecord.getExampleID(),
											groupProblemInfoRecordArrayList);
							if (oneProblemInfoRecord != null) {

								oneProblemInfoRecord
										.setExampleRecord(exampleRecord);
								oneProblemInfoRecord
										.setbDataNeedUpdate(false);

								// Hint type 2 is set on failure only when both study type and
								// study mode are 0.
								if (exampleRecord.isbDownloadResFileError()
										&& VeldetroApplication.getInstance()
												.getiStudyType() == 0
										&& VeldetroApplication.getInstance()
												.getiStudyMode() == 0) {
									oneProblemInfoRecord.setType_hint(2);
								}

								if (getTopicWordDictionaryDBManager() != null) {
									if (oneProblemInfoRecord
											.getExampleRecord() != null) {
										// Dictionary meanings are looked up only while the list is
										// still null, so they are filled once per problem. The
										// English lookup is skipped when there is no English
										// meaning.
										if (oneProblemInfoRecord
												.getWordMeanRecordList() == null) {
											ArrayList<WordMeanRecord> wordMeanRecordList = getTopicWordDictionaryDBManager()
													.getWordMeanRecordFromDictionarySQL(
															oneProblemInfoRecord
																	.getExampleRecord()
																	.getStrSentence());
											if (wordMeanRecordList != null) {
												oneProblemInfoRecord
														.setWordMeanRecordList(wordMeanRecordList);
											}
										}
										if (oneProblemInfoRecord
												.getEnglishWordMeanRecordList() == null
												&& !TextUtils
														.isEmpty(oneProblemInfoRecord
																.getExampleRecord()
																.getStrMeanEn())) {
											ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager()
													.getWordMeanRecordFromDictionarySQL(
															oneProblemInfoRecord
																	.getExampleRecord()
																	.getStrMeanEn());
											if (englishWordMeanRecordList != null) {
												oneProblemInfoRecord
														.setEnglishWordMeanRecordList(englishWordMeanRecordList);
											}
										}
									}
								}

								oneProblemInfoRecord
										.produceStrSelectAnswerList();
								oneProblemInfoRecord
										.refreshOptionSequence();
							} else {
								ExamPatternManager
										.getInstance()
										.refreshWordVsExampleRecordToProblem(
												exampleRecord);
							}
						}
					}
					iHaveDwonloadCount += 1;
					if (iHaveDwonloadCount == iNeedDownloadCount) {
						bFirstDownloadFinish = true;
						threadDownloadEndManager();
					}
					postLoadingDownlaodProgress(iHaveDwonloadCount,
							iNeedDownloadCount);
					break;
				}
				// Clears the group-fetch flag and forwards the same code to the auto-play handler
				// or the normal one, depending on the mode. A handler that is null gets nothing.
				case 354: {

					if (isbTaskGetOneGrouping()) {
						setbTaskGetOneGrouping(false);
					}

					Message messageLogin = new Message();
					messageLogin.what = 354;
					if (!getInstance().isbAutoPlayMode()) {
						if (mDwonloadNotifyHandler != null) {
							mDwonloadNotifyHandler.sendMessage(messageLogin);
						}
					} else {
						if (mAutoPlayerDwonloadNotifyHandler != null) {
							mAutoPlayerDwonloadNotifyHandler
									.sendMessage(messageLogin);
						}
					}
					break;
				}
				case 214: {
					if (isbTaskGetOneGrouping()) {
						setbTaskGetOneGrouping(false);
					}
					if (!getInstance().isbAutoPlayMode()) {
						if (mDwonloadNotifyHandler != null) {
							Message messageLogin1 = new Message();
							messageLogin1.what = 214;
							mDwonloadNotifyHandler.sendMessage(messageLogin1);
						}
					} else {
						if (mAutoPlayerDwonloadNotifyHandler != null) {
							Message messageLogin1 = new Message();
							messageLogin1.what = 214;
							mAutoPlayerDwonloadNotifyHandler
									.sendMessage(messageLogin1);
						}
					}
					break;
				}

				// The combo time is saved only when a combo record exists and the time is
				// non-empty. commit() writes synchronously on this thread.
				case 347: {
					String strLocalUpdatedComboInfoTime = getStrlast_updated_at_of_combo_tips_info();
					if (getComboTipsRecord() != null) {
						if (!TextUtils.isEmpty(strLocalUpdatedComboInfoTime)) {
							SharedPreferences settings = getSharedPreferences(
									"MyPrefsFile", MODE_PRIVATE);

							SharedPreferences.Editor edit = settings.edit();
							edit.putString(
									"www.cyvofen.com.comboinfoupdatetime",
									strLocalUpdatedComboInfoTime);
							edit.commit();
						}
					}

					break;
				}
				case 376: {
					if (isbTaskGetOneGrouping()) {
						setbTaskGetOneGrouping(false);
					}
					Message messageLogin1 = new Message();
					messageLogin1.what = 376;
					if (!getInstance().isbAutoPlayMode()) {
						if (mDwonloadNotifyHandler != null) {
							mDwonloadNotifyHandler.sendMessage(messageLogin1);
						}
					} else {
						if (mAutoPlayerDwonloadNotifyHandler != null) {
							mAutoPlayerDwonloadNotifyHandler
									.sendMessage(messageLogin1);
						}
					}
					break;
				}
				case 456: {
					if (isbTaskGetOneGrouping()) {
						setbTaskGetOneGrouping(false);
					}
					if (!getInstance().isbAutoPlayMode()) {
						if (mDwonloadNotifyHandler != null) {
							Message messageLogin1_1 = new Message();
							messageLogin1_1.what = 456;
							mDwonloadNotifyHandler.sendMessage(messageLogin1_1);
						}
					} else {
						if (mAutoPlayerDwonloadNotifyHandler != null) {
							Message messageLogin1_1 = new Message();
							messageLogin1_1.what = 376;
							mAutoPlayerDwonloadNotifyHandler
									.sendMessage(messageLogin1_1);
						}
					}
					break;
				}
				case 462: {
					if (isbTaskGetOneGrouping()) {
						setbTaskGetOneGrouping(false);
					}
					if (!getInstance().isbAutoPlayMode()) {
						if (mDwonloadNotifyHandler != null) {
							Message messageLogin1 = new Message();
							messageLogin1.what = 462;
							mDwonloadNotifyHandler.sendMessage(messageLogin1);
						}
					} else {
						if (mAutoPlayerDwonloadNotifyHandler != null) {
							Message messageLogin1 = new Message();
							messageLogin1.what = 462;
							mAutoPlayerDwonloadNotifyHandler
									.sendMessage(messageLogin1);
						}
					}
					break;
				}
				default:
					break;
				}
			}
		};
		// Reset before the timer starts so early ticks do nothing.
		bBeginDoExampleRecordTime = false;
		// TimerTask runs on the Timer's own thread. It posts 209 so the tick logic runs on the
		// handler's thread. While waiting for the first download it posts progress instead.
		task = new TimerTask() {
			@Override
			public void run() {
				if (!bWaitFirstDownload) {
					Message message = new Message();
					message.what = 209;
					mHandler.sendMessage(message);
				} else {
					postLoadingDownlaodProgress(iHaveDwonloadCount,
							iNeedDownloadCount);
				}
			}
		};

		// First run after 1 s, then every 1 s.
		timer.schedule(task, 1000, 1000);
		iTimerCount = 0;
		// 对重力感应器注册监听器
		// 加速度传感器事件监听器
		// 检测重力感应器是否存在
		SensorEventListener myAccelerometerListener = new SensorEventListener() {
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			// Face down (z at or below -7 m/s², gravity being about 9.8) turns auto-play on and
			// sends 317 once per change. Face up (z between 7 and 11) turns it off and sends 332,
			// but only once two readings in a row differ by less than 0.25. For example, 9.5 then
			// 9.9 differs by 0.4, so the reading is only stored and the method returns; a
			// following 9.8 differs by 0.1 and acts. Readings between -7 and 7 change nothing but
			// are still stored.
			public void onSensorChanged(SensorEvent event) {
				try {
					switch (event.sensor.getType()) {
					// 如果是加速度传感器
					case Sensor.TYPE_ACCELEROMETER:
						float iCurAccelateZ = event.values[2];

						if (iCurAccelateZ <= (-7f)) {
							if (!isbCanAutoPlayStates()) {
								setbCanAutoPlayStates(true);
								if (mAutoPlayerDwonloadNotifyHandler != null) {
									Message messageLogin = new Message();
									messageLogin.what = 317;
									mAutoPlayerDwonloadNotifyHandler
											.sendMessage(messageLogin);
								}
							}
						} else if (iCurAccelateZ >= 7 && iCurAccelateZ <= 11) {
							if (Math.abs(iCurAccelateZ - iAccelateZ) >= 0.25f) {
								iAccelateZ = iCurAccelateZ;
								return;
							}
							if (isbCanAutoPlayStates()) {
								setbCanAutoPlayStates(false);
								if (mAutoPlayerDwonloadNotifyHandler != null) {
									Message messageLogin1 = new Message();
									messageLogin1.what = 332;
									mAutoPlayerDwonloadNotifyHandler
											.sendMessage(messageLogin1);
								}
							}
						}
						iAccelateZ = iCurAccelateZ;
						break;
					case Sensor.TYPE_ORIENTATION:
						iRotateY = Math.abs((int) event.values[1]);
						if (iRotateY <= 30) {
							if (!isbCanAutoPlayStates()) {
								setbCanAutoPlayStates(true);
								if (mAutoPlayerDwonloadNotifyHandler != null) {
									Message messageLogin = new Message();
									messageLogin.what = 317;
									mAutoPlayerDwonloadNotifyHandler
											.sendMessage(messageLogin);
								}
							}
						} else {
							if (iRotateY >= 150) {
								if (isbCanAutoPlayStates()) {
									setbCanAutoPlayStates(false);
									if (mAutoPlayerDwonloadNotifyHandler != null) {
										Message messageLogin1 = new Message();
										messageLogin1.what = 332;
										mAutoPlayerDwonloadNotifyHandler
												.sendMessage(messageLogin1);

										Message messageLogin = new Message();
										messageLogin.what = 318;
										mAutoPlayerDwonloadNotifyHandler
												.sendMessage(messageLogin);
									}
								}
							}
						}
						break;
					default:
						break;
					}
				} catch (Exception err) {
					err.printStackTrace();
				}
			}
		};
		// The listener is registered only when both the sensor service and an accelerometer exist.
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		if (sensorMgr != null) {

			Sensor sensor = sensorMgr
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorMgr.registerListener(myAccelerometerListener, sensor,
						SensorManager.SENSOR_DELAY_UI);
			}

		}

	}
     //是否已经获取 WakeLock
    private PowerManager.WakeLock mHeldScreenWakeLock = null;
		//词汇电台词库表
    
    public void postUpdateComboData()
	{
		// Every call starts a new thread; there is no guard against several running at once.
		PostUpdateComboDataThread getNextTodayOfflineWordThread = new PostUpdateComboDataThread(mHandler);
		getNextTodayOfflineWordThread.start();
	}
    
    public void beginOneGroupProblemTask()
	{
		// The flag is set before the thread starts and is not cleared here, so further calls do
		// nothing until it is reset.
		if(!isbTaskGetOneGrouping())
		{
			setbTaskGetOneGrouping(true);
			// Study mode 2 fetches the next word group; every other mode fetches one group.
			if(getInstance().getiStudyMode()==2)
			{
		    	GetNextWordGroupExampleProblemThread getNextWordGroupExampleProblemThread = new GetNextWordGroupExampleProblemThread(mHandler);
		    	// MAX_PRIORITY - 4 is 10 - 4 = 6, one step above the normal priority of 5.
		    	getNextWordGroupExampleProblemThread.setPriority(Thread.MAX_PRIORITY-4);
		    	getNextWordGroupExampleProblemThread.start();
			}
			else 
			{
		    	GetOneGroupExampleProblemThread getOneGroupExampleProblemThread = new GetOneGroupExampleProblemThread(mHandler);
		    	getOneGroupExampleProblemThread.setPriority(Thread.MAX_PRIORITY-4);
		    	getOneGroupExampleProblemThread.start();
			}
		}
	}
    
    /**
     * 重新获取后台用户的信息，并重新打开各数据库
     */
    public boolean regetUserInfo()
    {
    	//刷新资源路径
    	refreshReousrcePath();
    	
        UserInformationRecord userInfoRecord = this.getUserInfo();
        // A cached user record means the databases are taken as already open. This branch opens
        // none of them and only refreshes the user info and session.
        if(userInfoRecord==null)
        {
        	if(userDBManager==null)
            {
            	// The user database is opened first because its record supplies the user info and
            	// session that the rest depend on.
            	userDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+"cyvofen/"+"baicizhanuser.db");
                // Failure to open shows up as getDb() returning null. Any failed open returns
                // false, but managers opened earlier in this method stay set, so a retry only
                // opens the ones still null.
                if(userDBManager==null||userDBManager.getDb()==null)
                {
                    return false;
                }
                setUserDBManager(userDBManager);
            }
            userInfoRecord = userDBManager.getUserInforRecord();
            if(userInfoRecord==null)
            {
            	return false;
            }
            else {
                getInstance().setUserInfo(userInfoRecord);
                getInstance().setUserInfoSession(userInfoRecord.getStrSession());
                getInstance().setbNewUser(getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
                		.getBoolean(ConstantsUtil.CYVOFEN_IS_NEWUSER, false));
                
                //重新打开词库
                if(topicDBManager==null)
                {
                    topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
  				          "cyvofen/"+"baicizhantopic.db");
                    if(topicDBManager==null||topicDBManager.getDb()==null)
                    {
                        return false;
                    }
                    getInstance().setTopicDBManager(topicDBManager);
              }
              /*******打开单词释义扩展表*********/
              if(topicWordMeanSqliteDBManager == null)
          	  {
          		  // openWordMeanDB is expected to fill topicWordMeanSqliteDBManager. If it is
          		  // still null afterwards, the whole refresh fails.
          		  this.openWordMeanDB();
          		  if(topicWordMeanSqliteDBManager==null)
          		  {
          			  return false;
          		  }
          	  }
              /*******打开单词词典数据库**********/
              if(getTopicWordDictionaryDBManager()==null)
              {
      			  // For the dictionary, offline JSON, OpenEars and notice databases, an exception
      			  // is only printed. The method then goes on and can still return true with that
      			  // manager left null.
      			  try
            	  {
      				  DBHelper topicWordDictionaryDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
				  			          "cyvofen/"+"jiongdailydictionary.sqlite");
      				  if(topicWordDictionaryDBManager==null||topicWordDictionaryDBManager.getDb()==null)
      				  {
      					  return false;
      				  }
      				  else
      				  {
      					  setTopicWordDictionaryDBManager(topicWordDictionaryDBManager);
      				  }
            	  }
            	  catch(Exception e)
            	  {
            		  e.printStackTrace();
            	  }
            	  catch(StackOverflowError eIn)
            	  {
            		  eIn.printStackTrace();
            	  }
              }
              /*******打开离线资源表************/
              if(getTopicOfflineResJsonDBManager()==null)
              {
      			  try
            	  {
      				  DBHelper veldetroTopicforResourceJsondbManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
          				          "cyvofen/"+"jiongjidaily_json.sqlite");
      				  if(veldetroTopicforResourceJsondbManager==null||veldetroTopicforResourceJsondbManager.getDb()==null)
      				  {
      					  return false;
      				  }
      				  else
      				  {
      					  getInstance().setTopicOfflineResJsonDBManager(veldetroTopicforResourceJsondbManager);
      				  }
            	  }
            	  catch(Exception e)
            	  {
            		  e.printStackTrace();
            	  }
            	  catch(StackOverflowError eIn)
            	  {
            		  eIn.printStackTrace();
            	  }
              }
              /***********打开OpenEars词典数据库**************/
              if(getInstance().getTopicOpenEarsDictionaryDBManager()==null)
              {
      			  try
            	  {
      				  DBHelper dbManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
          				          "cyvofen/"+"jiong100openears.sqlite");
      				  if(dbManager==null||dbManager.getDb()==null)
      				  {
      					  return false;
      				  }
      				  else
      				  {
      					  getInstance().setTopicOpenEarsDictionaryDBManager(dbManager);
      				  }
            	  }
            	  catch(Exception e)
            	  {
            		  e.printStackTrace();
            	  }
            	  catch(StackOverflowError eIn)
            	  {
            		  eIn.printStackTrace();
            	  }
              }
              /*************打开通知数据库*****************/
              if(getInstance().getTopicEveryNoticeDBManager()==null)
            	  {
      			  try
            	  {
      				  DBHelper dbManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
          				          "cyvofen/"+"baicizhaneverynotice.sqlite");
      				  if(dbManager==null||dbManager.getDb()==null)
      				  {
      					  return false;
      				  }
      				  else
      				  {
      					  getInstance().setTopicEveryNoticeDBManager(dbManager);
      				  }
            	  }
            	  catch(Exception e)
            	  {
            		  e.printStackTrace();
            	  }
            	  catch(StackOverflowError eIn)
            	  {
            		  eIn.printStackTrace();
            	  }
              }
              /************打开电台数据**********************/
              if(wordRadioTopicDBManager == null)
          	 {
            	  wordRadioTopicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
              			          "cyvofen/"+"baicizhanwordradiotopic.db");
              	 if(wordRadioTopicDBManager==null||wordRadioTopicDBManager.getDb()==null)
                   {
                    return false;
                   }
                  getInstance().setWordRadioTopicDBManager(wordRadioTopicDBManager);
          	 }
                /************重新打开练习题数据库**********/
               if(topicProblemDBManager == null)
                 {
            	   topicProblemDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()+
  				          "cyvofen/"+"baicizhantopicproblem.db");
                     if(topicProblemDBManager==null||topicProblemDBManager.getDb()==null)
                    {
                    return false;
                    }
                   getInstance().setTopicProblemDBManager(topicProblemDBManager);
                }
        	} 
        }
        else {
        	getInstance().setUserInfo(userInfoRecord);
 		    getInstance().setUserInfoSession(userInfoRecord.getStrSession());
		}	
        return true;
    }
    
    /**
     * 发送下载进度（百分比）
     * @param iHaveDownloadCount	已下载个数
     * @param iAllNeedDownloadCount	需要下载的总个数
     */
    public void postLoadingDownlaodProgress(int iHaveDownloadCount, int iAllNeedDownloadCount)
    {
    	int iProgress = 0;
    	if(iAllNeedDownloadCount!=0)
    	{
    		// Integer percent, truncated: 7 of 30 gives 700 / 30 = 23. A zero total reports 0. The
    		// multiplication by 100 overflows once the downloaded count passes about 21 million.
    		iProgress = iHaveDownloadCount*100/iAllNeedDownloadCount;
    	}
    	Message message = new Message();
    	// 319 is the message code mDwonloadNotifyHandler reads as loading progress. That handler
    	// must be assigned before this call, or sendMessage throws.
    	message.what = 319;
    	message.obj = iProgress;
    	mDwonloadNotifyHandler.sendMessage(message);
    }
    
    /**
     * 获取保持屏幕点亮的 WakeLock
     */
    
    public void wakeLovklAcquire()
    {
    	// The flag keeps the lock from being acquired twice. If acquiring throws, the flag stays
    	// false and the next call tries again.
    	if(!bAcquireWakeLock)
    	{
    		try 
        	{
                PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
                // FULL_WAKE_LOCK keeps the screen on at full brightness. It is acquired with no
                // timeout, so it holds until wakeLockRelease runs.
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, TAG);
                wakeLock.acquire();
                mHeldScreenWakeLock = wakeLock;
                bAcquireWakeLock = true;
                
            } catch (Exception e) 
    		{
                e.printStackTrace();
            }
    	}
    	
    }

    /**
     * 释放保持屏幕点亮的 WakeLock
     */
    public void  wakeLockRelease()
    {
    	if(bAcquireWakeLock)
    	{
    		try 
        	{
                // The flag is cleared even when no lock reference is held. If release() throws,
                // both the flag and the reference stay as they were.
                if(mHeldScreenWakeLock!=null)
                {
                	mHeldScreenWakeLock.release();
                	mHeldScreenWakeLock = null;
                }
        		bAcquireWakeLock = false;
            } 
            catch (Exception e) 
    		{
                e.printStackTrace();
            }
    	}
    	
    }
    
    public int getiTimerCount() {
		return iTimerCount;
	}
	public void setiTimerCount(int iTimerCount) {
		this.iTimerCount = iTimerCount;
	}
    
	public boolean isbBeginDoExampleRecordTime() {
		return bBeginDoExampleRecordTime;
	}
	public void setbBeginDoExampleRecordTime(boolean bBeginDoExampleRecordTime) {
		this.bBeginDoExampleRecordTime = bBeginDoExampleRecordTime;
	}
	/**根据主键ID，获取单词实体
     * @param iID 主键ID
     * @return 单词实体
     */
    public ExampleRecord getExampleRecordFromSql(int iID)
    {
        ExampleRecord exampleRecord = null;
        try
        {
            //连接成功
            if(getInstance().getTopicDBManager()!=null)
            {
                //获取单词实体
                exampleRecord = getTopicDBManager().getExampleRecordFromSQL(iID);
            }
            //获取单词扩充实体
            if(exampleRecord!=null&&getInstance().getTopicWordMeanSqliteDBManager()!=null)
            {
            	// Extra fields are looked up by the record's example ID and copied onto the same
            	// record. If this lookup throws, the record is still returned with only its base
            	// fields.
            	WordExtraRecord wordExtraRecord = getInstance().getTopicWordMeanSqliteDBManager().getWordExtraRecordFromSQL(exampleRecord.getExampleID());
                if(wordExtraRecord!=null)
                {
                	exampleRecord.setStrMeanEn(wordExtraRecord.getStrWordMean_en());
                    exampleRecord.setStrUpdateFlag(wordExtraRecord.getStrUpdateFlag());
                    exampleRecord.setStrExampleKeyword(wordExtraRecord.getStrWordMean_keyword());
                    exampleRecord.setStrWordEtyma(wordExtraRecord.getStrWordEtyma());
                    exampleRecord.setStrWordEtymaInWiki(wordExtraRecord.getStrWordEtyma());
                    exampleRecord.setStrDeformationImg(wordExtraRecord.getStrDeformationImg());
                    exampleRecord.setDeformation_desc(wordExtraRecord.getStrDeformationDesc());
                    exampleRecord.setStrSentenceTrans(wordExtraRecord.getStrSentenceTrans());
                    exampleRecord.setStrExampleKeywordWordVariants(wordExtraRecord.getStrWordMean_keyword_variants());
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return exampleRecord;
    }

    
    /**根据主键ID，获取单词实体
     * @param iID 主键ID
     * @return 单词实体
     */
    public ExampleRecord getExampleRecordFromSqlForWordList(int iID)
    {
        ExampleRecord exampleRecord = null;
        try
        {
            //获取单词实体
            if(getTopicOfflineResJsonDBManager()!=null)
            {
                exampleRecord = getTopicOfflineResJsonDBManager().getExampleRecordFromSQLForWordList(iID);
                if(exampleRecord!=null)
                {
                	// This fills the extra fields into exampleRecord in place. Whatever the call
                	// returns is not used.
                	getTopicOfflineResJsonDBManager().getWordExtraRecordFromSQLForOfflineWordList(exampleRecord);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return exampleRecord;
    }
    /**根据主键ID，获取单词实体
     * @param iID 主键ID
     * @return 单词实体
     */
    public ExampleRecord getWordRadioExampleRecordFromSql(int iID)
    {
        ExampleRecord exampleRecord = null;
        try
        {
            //连接成功
            if(getWordRadioTopicDBManager()!=null)
            {
                //获取单词实体
                exampleRecord = getWordRadioTopicDBManager().getWordRadioExampleRecordFromSQL(iID);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return exampleRecord;
    }
    
    public ExampleRecord getChizubianxiExampleRecordFromSql(int iID)
    {
        ExampleRecord exampleRecord = null;
        try
        {
            //连接成功
            if(getInstance().getTopicDBManager()!=null)
            {
                //获取单词实体
                exampleRecord = getTopicDBManager().getShortPhraseExampleRecordFromSQL(iID);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return exampleRecord;
    }
    
    public ExampleRecord getChizubianxiExampleRecordFromSqlByWord(String strWord)
    {
        ExampleRecord exampleRecord = null;
        try
        {
            //连接成功
            if(getInstance().getTopicDBManager()!=null)
            {
                //获取单词实体
                exampleRecord = getTopicDBManager().getShortPhraseExampleRecordFromSQLByWord(strWord);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return exampleRecord;
    }
    
    /**根据更新标志位判断是否需要更新后台文件
     * @param strWordsUpateFlag		单词实体的更新标志位
     * @param strLocalWordUpdateFlag		练习题的更新标志位
     * @param bIsNeedTips					与文件下载相关  弹窗提示标志位
     * @return 各标志位中最大的更新状态
     */
    public int JudgeIsNeedUpdateFile(String strWordsUpateFlag, String strLocalWordUpdateFlag,boolean bIsNeedTips)
    {
        // The result is never below 1. Equal flag strings return 1 at once, and a null argument
        // throws before any comparison.
        int iNeedUpdage = 1;
        int iMaxUpdateStatus = iNeedUpdage;
        if(strWordsUpateFlag.equals(strLocalWordUpdateFlag))
        {
            return iMaxUpdateStatus;
        }
        else
        {
            // Only positions of strLocalWordUpdateFlag are walked; extra characters at the end of
            // strWordsUpateFlag are ignored. For example, "10" against "120": index 0 matches,
            // index 1 ('2' vs '0') differs and is not '0', so getUpdateStatus(1, ...) is
            // consulted, and index 2 ('0' vs nothing) is skipped because its flag is '0'.
            int iWordsUpdateCodeLength = strLocalWordUpdateFlag.length();
            int iLocalWordFlagLength = strWordsUpateFlag.length();
            for(int i = 0;i<iWordsUpdateCodeLength;i++)
            {
                String strWordCodeFlag = strLocalWordUpdateFlag.substring(i, i+1);
                String strLocalWordFlag = "";
                if(i<iLocalWordFlagLength)
                {
                    strLocalWordFlag = strWordsUpateFlag.substring(i, i+1);
                }
                if(!strWordCodeFlag.equals(strLocalWordFlag))
                {
                    if(TextUtils.isEmpty(strLocalWordFlag))
                    {
                        //单词实体在该位上没有更新标志
                        if(!strWordCodeFlag.equals("0"))
                        {
                            iNeedUpdage = getUpdateStatus(i,bIsNeedTips);
                        }
                    }
                    else
                    {
                        if(!strWordCodeFlag.equals("0"))
                        {
                            iNeedUpdage = getUpdateStatus(i,bIsNeedTips);
                        }
                    }
                }
                // iNeedUpdage is not reset per position, so it still holds the last consulted
                // status. Taking the maximum makes that harmless.
                if(iNeedUpdage>iMaxUpdateStatus)
                {
                    iMaxUpdateStatus = iNeedUpdage;
                }
            }
            return iMaxUpdateStatus;
        }
    }
    
    /**根据更新标志位统计需要更新的文件个数
     * @param strWordsUpateFlag		单词实体的更新标志位
     * @param strLocalWordUpdateFlag		练习题的更新标志位
     * @param bIsNeedTips					与文件下载相关  弹窗提示标志位
     * @return 各标志位中最大的更新状态（需要更新的文件个数累加到iNeedUpdateFileCount）
     */
    public int getNeedUpdateFileCount(String strWordsUpateFlag, String strLocalWordUpdateFlag,boolean bIsNeedTips)
    {
        // This works like JudgeIsNeedUpdateFile, but it also counts every position whose status is
        // 3 into iNeedUpdateFileCount. That counter is only added to here, so results build up
        // across calls until something else resets it.
        int iNeedUpdage = 1;
        int iMaxUpdateStatus = iNeedUpdage;
        if(strWordsUpateFlag.equals(strLocalWordUpdateFlag))
        {
            return iMaxUpdateStatus;
        }
        else
        {
            int iWordsUpdateCodeLength = strLocalWordUpdateFlag.length();
            int iLocalWordFlagLength = strWordsUpateFlag.length();
            for(int i = 0;i<iWordsUpdateCodeLength;i++)
            {
                String strWordCodeFlag = strLocalWordUpdateFlag.substring(i, i+1);
                String strLocalWordFlag = "";
                if(i<iLocalWordFlagLength)
                {
                    strLocalWordFlag = strWordsUpateFlag.substring(i, i+1);
                }
                if(!strWordCodeFlag.equals(strLocalWordFlag))
                {
                    if(TextUtils.isEmpty(strLocalWordFlag))
                    {
                        //单词实体在该位上没有更新标志
                        if(!strWordCodeFlag.equals("0"))
                        {
                        	iNeedUpdage = getNeedUpdateFileStatus(i,bIsNeedTips);
                        	/**
                            	需要去更新文件
                            */
                           if(iNeedUpdage==3)
                           {
                        	   iNeedUpdateFileCount++;
                           }
                        }
                    }
                    else
                    {
                        if(!strWordCodeFlag.equals("0"))
                        {
                        	iNeedUpdage = getNeedUpdateFileStatus(i,bIsNeedTips);
                        	
                        	/**
                            	需要去更新文件
                            */
                           if(iNeedUpdage==3)
                           {
                        	   iNeedUpdateFileCount++;
                           }
                        }
                    }
                }
                /**
                 * 记录最大的更新状态
                 */
                if(iNeedUpdage>iMaxUpdateStatus)
                {
                    iMaxUpdateStatus = iNeedUpdage;
                }
            }
            return iMaxUpdateStatus;
        }
    }
    
    /**得到指定实体的相关文件是否都存在
     * @param exampleRecord	指定实体
     * @param bNoInternetOnlyCheckImageFileExist		只判断配图文件是否存在 true是 false否
     * @return 文件是否全部存在
     */
    public boolean isAllFileExist(ExampleRecord exampleRecord,boolean bNoInternetOnlyCheckImageFileExist)
    {
        // Files are checked in a fixed order: image, sentence audio, word audio, deformation
        // image. Checking stops at the first one missing. Each name is tried directly under
        // "cyvofen/", then under "cyvofen/" plus the subfolder derived from the name. The
        // counter goes up only when that second lookup also fails; an empty derived folder leaves
        // the file missing but uncounted.
        boolean bAllExist = false;
        FileUtil fileUtils = new FileUtil();
        String strWordPath = "cyvofen/";
        String strWordImageName = exampleRecord.getStrImagePath();
        strWordImageName = ConstantsUtil.replaceFileFix(strWordImageName);
        // An empty image name makes the record incomplete, and the later else-if is skipped, so
        // nothing is counted for this record.
        if(!TextUtils.isEmpty(strWordImageName))
        {
        	bAllExist = fileUtils.isExist(strWordPath+strWordImageName);
        	//如果不在默认路径下文件下
        	if(!bAllExist)
        	{
        		//得到文件路径文件
	            String strImagePath = ConstantsUtil.getStrPathFromFileName(strWordImageName);
	            if(!TextUtils.isEmpty(strImagePath))
	            {
	            	strImagePath = strImagePath+strWordImageName;
	            	bAllExist = fileUtils.isExist(strWordPath+strImagePath);
	            	if(!bAllExist)
		            {
	            		iNeedUpdateFileCount++;
		            }
	            }	
        	}
        }
        else
        {
           bAllExist = false;
        }
        /**
         * 只需判断示例配图是否存在
         */
        if(bNoInternetOnlyCheckImageFileExist)
        {
        	return bAllExist;
        }
        /**
         * 连网状态下判断文件是否下载完毕
         */
        if(bAllExist)
        {
        	 String strSentenceVideo = exampleRecord.getStrSentenceVideo();
             strSentenceVideo = ConstantsUtil.replaceFileFix(strSentenceVideo);
             if(!TextUtils.isEmpty(strSentenceVideo))
             {
             	bAllExist = fileUtils.isExist(strWordPath+strSentenceVideo);
             	//如果不在默认路径下文件下
             	if(!bAllExist)
             	{
             		//得到文件路径文件
 		            String strImagePath = ConstantsUtil.getStrPathFromFileName(strSentenceVideo);
 		            if(!TextUtils.isEmpty(strImagePath))
 		            {
 		            	strImagePath = strImagePath+strSentenceVideo;
 		            	bAllExist = fileUtils.isExist(strWordPath+strImagePath);
 		            	if(!bAllExist)
 		            	{
 		            		iNeedUpdateFileCount++;
 		            	}
 		            }
             	}
             }
             else
             {
            	 bAllExist = false;
             }
             if(bAllExist)
             {
            	 String strWordVideo = exampleRecord.getStrWordVideo();
                 strWordVideo = ConstantsUtil.replaceFileFix(strWordVideo);
                 if(!TextUtils.isEmpty(strWordVideo))
                 {
                	 bAllExist = fileUtils.isExist(strWordPath+strWordVideo);
                     //如果不在默认路径下文件下
                     if(!bAllExist)
                     {
                   		//得到文件路径文件
                         String strImagePath = ConstantsUtil.getStrPathFromFileName(strWordVideo);
                         if(!TextUtils.isEmpty(strImagePath))
                         {
                         	strImagePath = strImagePath+strWordVideo;
                         	bAllExist = fileUtils.isExist(strWordPath+strImagePath);
                         	if(!bAllExist)
                         	{
                         		iNeedUpdateFileCount++;
                         	}
                         }
                     }
                 }
                 else
                 {
                	 bAllExist = false;
                 }
             }
             if(bAllExist)
             {
            	       strWordImageName = exampleRecord.getStrDeformationImg();
                       // The deformation image is optional. When it is empty, or
                       // bIsNeedTips3GDownload is true, bAllExist stays true.
                       if(!TextUtils.isEmpty(strWordImageName)&&(!this.bIsNeedTips3GDownload))
                       {
                           strWordImageName = ConstantsUtil.replaceFileFix(strWordImageName);
                           if(!TextUtils.isEmpty(strWordImageName))
                           {
                           	   bAllExist = fileUtils.isExist(strWordPath+strWordImageName);
                           	//如果不在默认路径下文件下
                           	if(!bAllExist)
                           	{
                           		//得到文件路径文件
           		            String strImagePath = ConstantsUtil.getStrPathFromFileName(strWordImageName);
           		            if(!TextUtils.isEmpty(strImagePath))
           		            {
           		            	strImagePath = strImagePath+strWordImageName;
           		            	bAllExist = fileUtils.isExist(strWordPath+strImagePath);
           		            	if(!bAllExist)
           		            	{
           		            	     iNeedUpdateFileCount++;
           		            	}
           		            }
                           	}
                           }
                           else
                           {
                        	   bAllExist = false;
                           }
                       }
             }
        }
        else if(!TextUtils.isEmpty(strWordImageName))
        {
        	//配图缺失时，仍统计例句音频是否缺失
        	String strSentenceVideo = exampleRecord.getStrSentenceVideo();
        	strSentenceVideo = ConstantsUtil.replaceFileFix(strSentenceVideo);
        	if(!TextUtils.isEmpty(strSentenceVideo)&&!fileUtils.isExist(strWordPath+strSentenceVideo))
        	{
        		String strImagePath = ConstantsUtil.getStrPathFromFileName(strSentenceVideo);
        		if(!TextUtils.isEmpty(strImagePath))
        		{
        			strImagePath = strImagePath+strSentenceVideo;
        			if(!fileUtils.isExist(strWordPath+strImagePath))
        			{
        				iNeedUpdateFileCount++;
        			}
        		}
        	}
        }
        return bAllExist;
    }

    // Reports whether the audio file for the selected quality still has to be downloaded, and
    // records on the ExampleRecord which quality files exist. The sentence video name is treated
    // as the high-quality file and the second sentence video as the low-quality one.
    public boolean isWordRadioFileExist(ExampleRecord exampleRecord,boolean isDownload)
    {
    	boolean bFileIsNotExist = false;
    	FileUtil fileUtils = new FileUtil();
    	String strSDPath = "cyvofen/";
    	String strFilePath = exampleRecord.getStrSentenceVideo();
    	String strFileName = ConstantsUtil.replaceFileFix(strFilePath);
    	String strPathMultiLayer = "";
    	boolean bFileExist = false;
    	// If the high-quality name is empty, neither file is checked, no flags change, and the
    	// method returns false.
    	if(!TextUtils.isEmpty(strFileName))
    	{
            bFileExist = fileUtils.isExist(strSDPath + strFileName);
            // The flat path is tried first. The multi-layer subfolder is tried only when that
            // fails, and never for half-time audio.
            if(bFileExist==false)
            {
            	if(exampleRecord.isbWordRadioHalfTimeAudio())
                {
                	strPathMultiLayer="";
                }else{
                	strPathMultiLayer = ConstantsUtil.getStrWordRadioPathFromFileName(strFileName);
                }
            	if(!TextUtils.isEmpty(strPathMultiLayer)){
            		strFileName = strPathMultiLayer + strFileName;
                    bFileExist = fileUtils.isExist(strSDPath + strFileName);
            	}
            }
            // Download finish is marked only when the file found matches the selected quality.
            if(bFileExist)
            {
            	exampleRecord.setbWordRadioHighQualityFileIsExist(true);
				if(bWordQualityIsHigh)
				{
					exampleRecord.setbDownloadFinish(true);
				}
            }else
            {
            	// A missing high-quality file counts as needing download only when high quality is
            	// selected and a download was asked for.
            	if(isDownload && bWordQualityIsHigh)
            	{
            		bFileIsNotExist = true;
            	}
				exampleRecord
						.setbWordRadioHighQualityFileIsExist(false);
            }
	    	// The low-quality check runs only after the high-quality check, because it reads the
	    	// high-quality flag set above.
	    	strFilePath = exampleRecord.getStrSentence2Video();
	    	strFileName = ConstantsUtil.replaceFileFix(strFilePath);
	    	if(!TextUtils.isEmpty(strFileName))
	    	{
	    		bFileExist = fileUtils.isExist(strSDPath + strFileName);
	            if(bFileExist==false)
	            {
	            	if(exampleRecord.isbWordRadioHalfTimeAudio())
	                {
	                	strPathMultiLayer="";
	                }else{
	                	strPathMultiLayer = ConstantsUtil.getStrWordRadioPathFromFileName(strFileName);
	                }
	            	if(!TextUtils.isEmpty(strPathMultiLayer)){
	            		strFileName = strPathMultiLayer + strFileName;
	                    bFileExist = fileUtils.isExist(strSDPath + strFileName);
	            	}
	            }
	    		if(bFileExist)
	            {   
	            	exampleRecord.setbWordRadioLowQualityFileIsExist(true);
	            	if(!bWordQualityIsHigh)
					{
						exampleRecord.setbDownloadFinish(true);
					}
	            }else
	            {
	            	if(isDownload && !bWordQualityIsHigh)
	            	{
	            		// When low quality is selected, a missing low-quality file is not reported
	            		// while the high-quality file exists.
	            		if(!exampleRecord.isbWordRadioHighQualityFileIsExist())
	            		{
	            			bFileIsNotExist = true;
	            		}
	            	}
					exampleRecord.setbWordRadioLowQualityFileIsExist(false);
	            }
	    	}
    	}
    	return bFileIsNotExist;
    }
	
    // Positions 0, 1, 5, 6 and 11 always give 2. Positions 2, 9, 10 and 12 give 3, and positions
    // 7, 13 and 14 give 2, only when bIsNeedTips is false. Every other case gives 1.
    public int getUpdateStatus(int iPos,boolean bIsNeedTips)
    {
    	int iUpdateStatus=1;
    	switch(iPos)
    	{
    	case 0:
    	case 1:
    	case 5:
    	case 6:
    	case 11:
    		iUpdateStatus=2;
    		break;
    	case 2:
    	case 9:
    	case 10:
    	case 12:
    		if(bIsNeedTips==false)
    		{
    			iUpdateStatus=3;
    		}
    		break;
    	case 7:
    	case 13:
    	case 14:
    		if(bIsNeedTips==false)
    		{
    			iUpdateStatus=2;
    		}
    		break;
    	}
    	return iUpdateStatus;
    }

    // When bIsNeedTips is true, the result is always 1. Otherwise positions 2 and 10 give 3, the
    // other listed positions give 2, and the rest, such as 3, 4 and 8, give 1.
    public int getNeedUpdateFileStatus(int iPos,boolean bIsNeedTips)
    {
    	int iUpdateStatus=1;
    	switch(iPos)
    	{
    	case 0:
    	case 1:
    	case 5:
    	case 6:
    	case 7:
    	case 9:
    	case 11:
    	case 12:
    	case 13:
    	case 14:
    		if(bIsNeedTips==false)
    		{
    			iUpdateStatus=2;
    		}
    		break;
    	case 2:
    	case 10:
    		if(bIsNeedTips==false)
    		{
    			iUpdateStatus=3;
    		}
    		break;
    	}
    	return iUpdateStatus;
    }
	// Moves ready records from nextGroupArrayList into oneGroupArrayList and starts downloads for
	// the rest. Returns false only when the mobile-network prompt must be shown first. While a
	// download is running it does nothing and returns true.
	@SuppressLint("UseSparseArrays")
	public boolean produceDownloadListFromOneGroupProbelmRecordList2(
			ArrayList<OneProblemInfoRecord> nextGroupArrayList,
			ArrayList<OneProblemInfoRecord> oneGroupArrayList) {

		if (!isbDownloading()) {
			int status = InternetStatusControl.status(this);

			// The prompt flag is raised only when the status newly becomes 2. It keeps its value
			// while the status stays 2 and is cleared on any other status. This comparison must
			// run before iInternetStatus is overwritten below.
			if (status == 2
					&& iInternetStatus != 2) {
				bIsNeedTips3GDownload = true;
			}
			else if (status != 2) {
				bIsNeedTips3GDownload = false;
			}
			// With no network (status 0), only image files are checked for existence.
			boolean bNoInternetOnlyCheckImageFileExist = false;
			if (status == 0) {
				bNoInternetOnlyCheckImageFileExist = true;
			}
			iInternetStatus = status;
			bFirstGetDoTopicGroupList = false;
			// All pending lists are rebuilt on every call, so leftovers from an earlier false
			// return are dropped here.
			topicIdList.clear();
			topicVoiceTTsFilePathNeedDownloadList.clear();
			topicRestoreIdList.clear();
			needRefreshJsonTopicIdList.clear();
			topicIdAndThumbImageHashMap1.clear();
			topicIdAndThumbImageHashMap2.clear();
			iNeedUpdateFileCount = 0;
			ArrayList<OneProblemInfoRecord> tempGroupArrayList = new ArrayList<OneProblemInfoRecord>();
			try {
				for (OneProblemInfoRecord oneProblemInfoRecord : nextGroupArrayList) {
					boolean bSqlHaveRecord = false;//sql有数据
					boolean bAddTopicIdList = false;//topicIdList有数据
					boolean bRestoreTopicIdList = false;//topicRestoreIdList有数据

					// A null record stops the scan, and later records stay in nextGroupArrayList.
					if (oneProblemInfoRecord != null) {
						if (oneProblemInfoRecord.getType_hint() == 10) {
							boolean bUseVoiceTTSFileExist = bIsExistCurTopicWordVoiceTTSFile(oneProblemInfoRecord
									.getTopic_id());
							if (!bUseVoiceTTSFileExist) {
								String strFile1 = getCurIndexInTopicJsonVoicePackFileName(oneProblemInfoRecord
										.getTopic_id());
								if (!TextUtils.isEmpty(strFile1)) {
									if (!topicVoiceTTsFilePathNeedDownloadList
											.contains(strFile1)) {
										topicVoiceTTsFilePathNeedDownloadList
												.add(strFile1);
									}
								}
							}
						}

						ExampleRecord exampleRecord = getExampleRecordFromSql(oneProblemInfoRecord
								.getTopic_id());
						if (getInstance().getiStudyType() == 1
								&& (exampleRecord != null)) {
							oneProblemInfoRecord
									.setLgUpdateTime(exampleRecord
											.getLgUpdateTime());
						}

						// 有反义、派生其他题目的话要先去数据库中把它们查出来。。。。。。
						if (oneProblemInfoRecord.getWordVsInfoAddTopicIdList()
								.size() > 0) {
							// Related-word records are reloaded from the database each time. Words
							// that are missing there, or whose files are missing, are queued once
							// in topicIdList.
							oneProblemInfoRecord.getWordVsAddExampleRecordList()
									.clear();
							for (Integer wordVsTopicId : oneProblemInfoRecord
									.getWordVsInfoAddTopicIdList()) {
								ExampleRecord exampleRecordWordVs = getExampleRecordFromSql(wordVsTopicId);
								if (exampleRecordWordVs == null) {// 没有在数据库中
									if (!topicIdList.contains(wordVsTopicId)) {
										topicIdList.add(wordVsTopicId);
									}
								} else {
									oneProblemInfoRecord
											.getWordVsAddExampleRecordList()
											.add(exampleRecordWordVs);
									// 需要显示在相关词义中的word，如果例句音频文件和图片文件不存在，那么这个oneProblemInfoRecord也需要下载音频或图片文件
									boolean bAllFileExist = isAllFileExist(
											exampleRecordWordVs,
											bNoInternetOnlyCheckImageFileExist);
									if (!bAllFileExist) {
										if (!topicIdList.contains(wordVsTopicId)) {
											topicIdList.add(wordVsTopicId);
										}
									}
								}
							}
						}

						// A topic with no stored record, or with update time 0, needs a full
						// download.
						if (exampleRecord == null) {

							bAddTopicIdList = true;
							if (!topicIdList.contains(oneProblemInfoRecord
									.getTopic_id())) {
								topicIdList
										.add(oneProblemInfoRecord.getTopic_id());
							}
						} else if (exampleRecord.getLgUpdateTime() == 0) {

							bAddTopicIdList = true;
							if (!topicIdList.contains(oneProblemInfoRecord
									.getTopic_id())) {
								topicIdList
										.add(oneProblemInfoRecord.getTopic_id());
							}
						} else {

							// A stored record with missing files goes to the restore list instead
							// of being downloaded anew.
							boolean bAllFileExist = isAllFileExist(
									exampleRecord,
									bNoInternetOnlyCheckImageFileExist);
							if (!bAllFileExist) {
								bRestoreTopicIdList = true;
								oneProblemInfoRecord
										.setExampleRecord(exampleRecord);
								topicRestoreIdList.add(oneProblemInfoRecord
										.getTopic_id());
							} else {
								int iUpdateFlag = JudgeIsNeedUpdateFile(
										exampleRecord.getStrUpdateFlag(),
										oneProblemInfoRecord.getStrUpdateFlag(),
										bIsNeedTips3GDownload);
								
								// The stored flag is recorded before the branch, whatever the
								// comparison result.
								updateExampleRecordMap.put(oneProblemInfoRecord.getTopic_id(), exampleRecord.getStrUpdateFlag());

								// 1 means shown now, 3 means a full re-download and counted, and 2
								// means only the text is refreshed. Only 1 sets bSqlHaveRecord.
								if (iUpdateFlag == 1) {
									bSqlHaveRecord = true;

									// 要显示出在屏幕上了，必须满足三个条件，1是有对应的ExampleRecord,2是不需要更新数据
									// 3是文本和图片包括全部受影响的oneProblemInfoRecord都要显示出来
									oneProblemInfoRecord
											.setExampleRecord(exampleRecord);
									oneProblemInfoRecord
											.setbDataNeedUpdate(false);

									oneProblemInfoRecord
											.produceStrSelectAnswerList();
									oneProblemInfoRecord
											.refreshOptionSequence();

								} else if (iUpdateFlag == 3) {
									bAddTopicIdList = true;
									if (!topicIdList
											.contains(oneProblemInfoRecord
													.getTopic_id())) {
										topicIdList
												.add(oneProblemInfoRecord
														.getTopic_id());
									}
									getNeedUpdateFileCount(
											exampleRecord.getStrUpdateFlag(),
											oneProblemInfoRecord
													.getStrUpdateFlag(),
											bIsNeedTips3GDownload);

								} else if (iUpdateFlag == 2) {

									needRefreshJsonTopicIdList
											.add(oneProblemInfoRecord
													.getTopic_id());
									// 只需要更新文本，但要显示出在屏幕上受影响的题目，只需满足3个条件，1是有对应的ExampleRecord
									oneProblemInfoRecord
											.setExampleRecord(exampleRecord);
									// 重新生成一次选项
									oneProblemInfoRecord
											.produceStrSelectAnswerList();
									oneProblemInfoRecord
											.refreshOptionSequence();
								}
							}
						}

						// 该学习类型下不下载选项图片
						if (iStudyType == 1) {
							// In this study type, option images are skipped, so only records with
							// an up-to-date stored record are shown.
							if (bSqlHaveRecord) {
								tempGroupArrayList.add(oneProblemInfoRecord);
							}
							continue;
						}

						// 添加要下载的答案选项的图片的url
						ArrayList<String> tempThumbImagePathList = oneProblemInfoRecord
								.addOtherAnswerThumbImagePath(bIsNeedTips3GDownload);
						if (tempThumbImagePathList.size() > 0) {

							if (bAddTopicIdList) {
								// The cast makes this remove(Object), not remove(int index). The
								// topic moves out of the id list into the map, which carries its
								// images.
								topicIdList
										.remove((Integer) oneProblemInfoRecord
												.getTopic_id());
								// For example, 3 option images add 3 to iNeedUpdateFileCount.
								iNeedUpdateFileCount += tempThumbImagePathList
										.size();
								topicIdAndThumbImageHashMap1.put(
										oneProblemInfoRecord.getTopic_id(),
										tempThumbImagePathList);
							} else if (bRestoreTopicIdList) {
								topicRestoreIdList
										.remove((Integer) oneProblemInfoRecord
												.getTopic_id());

								iNeedUpdateFileCount += tempThumbImagePathList
										.size();
								topicIdAndThumbImageHashMap1.put(
										oneProblemInfoRecord.getTopic_id(),
										tempThumbImagePathList);
							} else {

								iNeedUpdateFileCount += tempThumbImagePathList
										.size();
								topicIdAndThumbImageHashMap2.put(
										oneProblemInfoRecord.getTopic_id(),
										tempThumbImagePathList);

								// A ready record that still lacks option images is held back until
								// they arrive and is not shown in this call.
								if (bSqlHaveRecord) {
									oneProblemInfoRecord
											.setbDataNeedUpdate(true);
									oneProblemInfoRecord
											.setbWaitBitmapDownload(true);
								}
							}

						} else {
							if (bSqlHaveRecord) // 要显示出在屏幕上了，必须满足三个条件，1是有对应的ExampleRecord,2是不需要更新数据
							// 3是文本和图片包括全部受影响的oneProblemInfoRecord都要显示出来
							{
								tempGroupArrayList.add(oneProblemInfoRecord);
							}
						}

						// 要显示出在屏幕上了，必须满足三个条件，1是有对应的ExampleRecord,2是不需要更新数据
						// 3是文本和图片包括全部受影响的oneProblemInfoRecord都要显示出来
						if (oneProblemInfoRecord.getExampleRecord() != null) {
							oneProblemInfoRecord.produceStrSelectAnswerList();
							oneProblemInfoRecord.refreshOptionSequence();
						}
					} else
						break;
				}
			} catch (Exception e) {
				// After an exception, the records collected so far are still moved and downloads
				// still start.
				e.printStackTrace();
			}

			for (OneProblemInfoRecord oneProblemInfoRecord : tempGroupArrayList) {
				if (oneProblemInfoRecord != null) {

					// 添加进mPlaylist
					if (mPlaylist != null) {
						if (getInstance().isbAutoPlayMode() 
								|| getInstance().isbAutoPlayInNoSensorMode()) {
							// The entry index is the current last position of the exam pattern
							// manager's group list.
							PlaylistEntry playlistEntry1 = getInstance()
									.produceOnePlayListEntry(
											oneProblemInfoRecord,
											ExamPatternManager
													.getInstance()
													.getOneGroupProblemInfoRecordArrayList()
													.size() - 1);
							getInstance().fetchPlaylist().addPlaylistEntry(
									playlistEntry1);
						}
					}
					
					// 添加例句某个单词的词典附录
					if ((getTopicWordDictionaryDBManager() != null)
							&& (oneProblemInfoRecord.getExampleRecord() != null)) {
						// Dictionary lists are looked up only once per record and kept afterwards.
						if (oneProblemInfoRecord.getWordMeanRecordList() == null) {
							ArrayList<WordMeanRecord> wordMeanRecordList = getTopicWordDictionaryDBManager()
									.getWordMeanRecordFromDictionarySQL(
											oneProblemInfoRecord
													.getExampleRecord()
													.getStrSentence());
							if (wordMeanRecordList != null) {
								oneProblemInfoRecord
										.setWordMeanRecordList(wordMeanRecordList);
							}
						}

						if (oneProblemInfoRecord.getEnglishWordMeanRecordList() == null) {
							if (!TextUtils.isEmpty(oneProblemInfoRecord
									.getExampleRecord().getStrMeanEn())) {
								ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager()
										.getWordMeanRecordFromDictionarySQL(
												oneProblemInfoRecord
														.getExampleRecord()
														.getStrMeanEn());
								if (englishWordMeanRecordList != null) {
									oneProblemInfoRecord
											.setEnglishWordMeanRecordList(englishWordMeanRecordList);
								}
							}
						}
					}

					oneGroupArrayList.add(oneProblemInfoRecord);
					nextGroupArrayList.remove(oneProblemInfoRecord);
				}
			}
			tempGroupArrayList.clear();

			String strVoiceFilePath = String.format(
					"/dict_audios_of_word_level",
					getInstance().getiBookSelectId());

			// Anything pending with no network only marks offline resources as missing, and
			// nothing is downloaded.
			if ((topicIdList.size() > 0) || (topicRestoreIdList.size() > 0)
					|| (topicIdAndThumbImageHashMap2.size() > 0)
					|| (topicIdAndThumbImageHashMap1.size() > 0)
					|| (needRefreshJsonTopicIdList.size() > 0)) {
				if (status == 0) {
					getInstance().setbOffLineResourceNotExist(true);
				} else if (!bIsNeedTips3GDownload) {
					setbDownloading(true);
					// Restore topics are downloaded together with the full-download topics.
					topicIdList.addAll(topicRestoreIdList);
					String strAccessToken = getUserInfoSession();
					getDownloadManager().download(topicIdList,
							getStrResServer(), topicIdAndThumbImageHashMap2,
							topicIdAndThumbImageHashMap1, strAccessToken,
							1, 1, needRefreshJsonTopicIdList,"");
					topicIdAndThumbImageHashMap2.clear();
					topicIdAndThumbImageHashMap1.clear();
					needRefreshJsonTopicIdList.clear();
					topicIdList.clear();
					topicRestoreIdList.clear();
				} else {
					// 需要提示用户时，有待下载的题目或图片就只下载语音包并返回false
					if (topicIdList.size() + topicRestoreIdList.size()
							+ topicIdAndThumbImageHashMap2.size()
							+ topicIdAndThumbImageHashMap1.size() != 0) {
						// When the prompt is needed and topics or images are pending, only voice
						// packs start now. The other pending lists are left for the next call to
						// rebuild.
						for (String strTopicIDFilePath : topicVoiceTTsFilePathNeedDownloadList) {
							DownloadVoiceTTsFileThread dt = new DownloadVoiceTTsFileThread(
									strVoiceFilePath, getInstance()
											.getStrJsonStaticBookInfoDnsServer(), mHandler,
									strTopicIDFilePath);
							dt.setPriority(Thread.NORM_PRIORITY + 3);
							dt.start();
						}
						topicVoiceTTsFilePathNeedDownloadList.clear();
						return false;
					}
					// Reached only when text refreshes alone are pending, so these go ahead
					// without a prompt.
					setbDownloading(true);
					String strAccessToken = getUserInfoSession();
					getDownloadManager().download(topicIdList,
							getStrResServer(), topicIdAndThumbImageHashMap2,
							topicIdAndThumbImageHashMap1, strAccessToken,
							1, 1, needRefreshJsonTopicIdList,"");
					topicIdAndThumbImageHashMap2.clear();
					topicIdAndThumbImageHashMap1.clear();
					needRefreshJsonTopicIdList.clear();
					topicIdList.clear();
					topicRestoreIdList.clear();
				}

			} else {
				setbDownloading(false);

			}
			for (String strTopicIDFilePath : topicVoiceTTsFilePathNeedDownloadList) {
				DownloadVoiceTTsFileThread dt = new DownloadVoiceTTsFileThread(
						strVoiceFilePath, getInstance()
								.getStrJsonStaticBookInfoDnsServer(), mHandler,
						strTopicIDFilePath);
				// NORM_PRIORITY + 3 is 8.
				dt.setPriority(Thread.NORM_PRIORITY + 3);
				dt.start();
			}
			topicVoiceTTsFilePathNeedDownloadList.clear();
			return true;
		}
		return true;
	}
// 是否是首次开始做题

    public int getInterControlStatus() {
        return InternetStatusControl.status(this);
    }

    public int getiNeedUpdateFileCount() {
        return iNeedUpdateFileCount;
    }

    public void setiNeedUpdateFileCount(int iNeedUpdateFileCount) {
        this.iNeedUpdateFileCount = iNeedUpdateFileCount;
    }
// 网络连接状态

    public int getiAllWordInternetStatus() {
        return iAllWordInternetStatus;
    }

    public void setiAllWordInternetStatus(int iAllWordInternetStatus) {
        this.iAllWordInternetStatus = iAllWordInternetStatus;
    }

    public int getiInternetStatus() {
        return iInternetStatus;
    }

    public void setiInternetStatus(int iInternetStatus) {
        this.iInternetStatus = iInternetStatus;
    }
    
    public int getInternetControlInfo() {
        return InternetStatusControl.status(this);
    }
	
	/**
	 * @descript 下载当前界面的数据;
	 * @return 第一组数据是否已经就绪
	 */
	public boolean produceFirstDownloadListFromOneGroupProbelmRecordList1(ArrayList<OneProblemInfoRecord> nextGroupArrayList1,ArrayList<OneProblemInfoRecord> oneGroupArrayList,boolean bOnlyWordRadio)
	{
		// With either list null, nothing is reset or queued and the first group is reported as not
		// ready.
		if(nextGroupArrayList1 == null || oneGroupArrayList==null)
				{
			return false;
				}
		//1.判断当前网络状态;
		iInternetStatus = InternetStatusControl.status(this);
		// Status 2 means downloads wait for user confirmation, and status 0 means only image file
		// existence is checked.
		if(iInternetStatus == 2)
		bIsNeedTips3GDownload = true;
		else
			bIsNeedTips3GDownload = false; 

		boolean bNoInternetOnlyCheckImageFileExist = false;
		if(iInternetStatus == 0)
			bNoInternetOnlyCheckImageFileExist = true;
		
		
		// These lists are fields, so every call rebuilds them from scratch; leftover entries would
		// start downloads again.
		topicVoiceTTsFilePathNeedDownloadList.clear();
		topicIdList.clear();
		ArrayList<Integer> wordRadioNotSqlDataIdList = new ArrayList<Integer>();
		ArrayList<Integer> wordRadioNotSqlDataIdList2 = new ArrayList<Integer>();
		needRefreshJsonTopicIdList.clear(); 
		topicIdThumbImagePathList.clear();
		threadDownloadImageFailedArrayList.clear();
		bFirstGetDoTopicGroupList = true;
		updateExampleRecordMap.clear();
		//2.计算出此组数据有没有 资源需要下载;
		
		ArrayList<OneProblemInfoRecord> tempGroupArrayList = new ArrayList<OneProblemInfoRecord>();
		if (nextGroupArrayList1.size() > 0)
		{
			for (OneProblemInfoRecord oneProblemInfoRecord : nextGroupArrayList1)
			{
				if (oneProblemInfoRecord != null)
				{
					ExampleRecord exampleRecord = null;
					boolean bWordRadioHalfTimeAudio = false;
					if (!bOnlyWordRadio)
					{
						exampleRecord = getExampleRecordFromSql(oneProblemInfoRecord.getTopic_id());
					} else //读单词模式
					{
						if (oneProblemInfoRecord.getExampleRecord() != null)
							bWordRadioHalfTimeAudio = oneProblemInfoRecord.getExampleRecord().isbWordRadioHalfTimeAudio();
						if (!bWordRadioHalfTimeAudio)
						{
							exampleRecord = getWordRadioExampleRecordFromSql(oneProblemInfoRecord.getTopic_id());
						}
					}

					// Only study type 1 copies the local update time onto the card.
					if (getInstance().getiStudyType() == 1 && exampleRecord != null)
					{
						oneProblemInfoRecord.setLgUpdateTime(exampleRecord.getLgUpdateTime());
					}

					//判断对比词汇卡片的资源有没有下载完成
					if (!bOnlyWordRadio && oneProblemInfoRecord.getWordVsInfoAddTopicIdList().size() > 0)
					{
						oneProblemInfoRecord.getWordVsAddExampleRecordList().clear();
						for (Integer wordVsTopicId : oneProblemInfoRecord.getWordVsInfoAddTopicIdList())
						{
							ExampleRecord exampleRecordWordVs = getExampleRecordFromSql(wordVsTopicId);
							if (exampleRecordWordVs == null)
							{
								//数据库里没有此卡片记录，需要下载
								if (!topicIdList.contains(wordVsTopicId))
								{
									topicIdList.add(wordVsTopicId);
								}
								// A word-vs id missing from the database is queued and gets
								// neither a record in the list nor a file check.
								continue;
							} else
							{
								oneProblemInfoRecord.getWordVsAddExampleRecordList().add(exampleRecordWordVs);
							}
							boolean bAllFileExist = isAllFileExist(exampleRecordWordVs, bNoInternetOnlyCheckImageFileExist);
							if (!bAllFileExist)
							{
								if (!topicIdList.contains(wordVsTopicId))
									topicIdList.add(wordVsTopicId);
							}
						}
					}

					//type_hint 为 10 时需要判断读单词语音文件是否存在
					if (oneProblemInfoRecord.getType_hint() == 10)
					{
						boolean bUseVoiceTTSFileExist = bIsExistCurTopicWordVoiceTTSFile(oneProblemInfoRecord.getTopic_id());
						if (!bUseVoiceTTSFileExist)
						{
							String strFile1 = getCurIndexInTopicJsonVoicePackFileName(oneProblemInfoRecord.getTopic_id());
							if (!TextUtils.isEmpty(strFile1) && !topicVoiceTTsFilePathNeedDownloadList.contains(strFile1))
							{
								topicVoiceTTsFilePathNeedDownloadList.add(strFile1);
							}
						}
					}


					// An update time of 0 is handled like a missing record, and the card is
					// downloaded again.
					if (exampleRecord != null && exampleRecord.getLgUpdateTime() != 0L)
					{
						if (!bOnlyWordRadio)
						{
							boolean bAllFileExist = isAllFileExist(exampleRecord, bNoInternetOnlyCheckImageFileExist);
							//判断例句对应的文件是否完整
							if (!bAllFileExist)
							{
								if (!topicIdList.contains(oneProblemInfoRecord.getTopic_id()))
								{
									topicIdList.add(oneProblemInfoRecord.getTopic_id());
								}
							} else
							{
								// Result 3 means a full download, 2 means only the json pack is
								// refreshed, and anything else means the local record is used as
								// is.
								int iUpdateFlag = JudgeIsNeedUpdateFile(exampleRecord.getStrUpdateFlag(), oneProblemInfoRecord.getStrUpdateFlag(), bIsNeedTips3GDownload);
								// Stored only for cards whose files are all present, so the map
								// holds the local update flag of complete records.
								updateExampleRecordMap.put(oneProblemInfoRecord.getTopic_id(), exampleRecord.getStrUpdateFlag());
								if (iUpdateFlag == 3)
								{
									if (!topicIdList.contains(oneProblemInfoRecord.getTopic_id()))
									{
										topicIdList.add(oneProblemInfoRecord.getTopic_id());
									}
								} else if (iUpdateFlag == 2)
								{
									//只需要重新刷新json包
									needRefreshJsonTopicIdList.add(oneProblemInfoRecord.getTopic_id());
									// The json-refresh path uses the local record but, unlike the
									// path below, leaves the data-needs-update flag as it is.
									oneProblemInfoRecord.setExampleRecord(exampleRecord);
									oneProblemInfoRecord.produceStrSelectAnswerList();
									oneProblemInfoRecord.refreshOptionSequence();

								} else
								{
									//卡片不需要更新，直接使用数据库里的记录
									oneProblemInfoRecord.setExampleRecord(exampleRecord);
									oneProblemInfoRecord.setbDataNeedUpdate(false);
									oneProblemInfoRecord.produceStrSelectAnswerList();
									oneProblemInfoRecord.refreshOptionSequence();
									//从词典库里取音标
									if (getTopicWordDictionaryDBManager() != null)
									{
										try
										{
											// A failed or empty lookup keeps the phonetic already
											// in the record.
											String strAccent = getTopicWordDictionaryDBManager().getTopicWordMeanRecordFromDictionarySQL(exampleRecord.getStrWord());
											if (!TextUtils.isEmpty(strAccent))
											{
												oneProblemInfoRecord.getExampleRecord().setStrPhonetic(strAccent);
											}
										} catch (Exception e)
										{
											e.printStackTrace();
										}
									}
								}
							}
						} else
						{
							if (!bWordRadioHalfTimeAudio)
							{
								//判断例句对应的音频是否下载下来
								boolean bBackDownloadStatus = exampleRecord.isbDownloadFinish();
								boolean bNeedAddToDownloadList = isWordRadioFileExist(exampleRecord, bIsNeedTips3GDownload);
								oneProblemInfoRecord.setExampleRecord(exampleRecord);
								if (bNeedAddToDownloadList)
								{
									// Adds the record's example ID, not the topic id, and without
									// the contains check used elsewhere.
									topicIdList.add(oneProblemInfoRecord.getExampleRecord().getExampleID());
								}

								if (oneProblemInfoRecord.getEnglishWordMeanRecordList() == null && !TextUtils.isEmpty(oneProblemInfoRecord.getExampleRecord().getStrSentence()))
								{
									ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager().getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrSentence());
									if (englishWordMeanRecordList != null)
									{
										oneProblemInfoRecord.setEnglishWordMeanRecordList(englishWordMeanRecordList);
									}
								}

								//更新本地数据库的音频下载完成标志位
								if (bBackDownloadStatus != exampleRecord.isbDownloadFinish() && getInstance().getWordRadioTopicDBManager() != null)
								{
									getInstance().getWordRadioTopicDBManager().updateWordRadioTopicInfo(exampleRecord, exampleRecord.isbDownloadFinish());
								}
							}

						}
					} else
					{
						//数据库里没有此卡片记录，需要下载
						if (!topicIdList.contains(oneProblemInfoRecord.getTopic_id()))
						{
							topicIdList.add(oneProblemInfoRecord.getTopic_id());
						}
						if (bOnlyWordRadio && !bWordRadioHalfTimeAudio)
						{
							// At most the first 4 word-radio cards missing from the database are
							// fetched in this call; the rest go to a background thread. For
							// example, 6 missing cards give 4 here and 2 to the thread.
							if (wordRadioNotSqlDataIdList.size() < 4)
								wordRadioNotSqlDataIdList.add(oneProblemInfoRecord.getTopic_id());
							else
								wordRadioNotSqlDataIdList2.add(oneProblemInfoRecord.getTopic_id());
						}
					}

					//获得需要下载的选项缩略图
					if (getInstance().getiStudyType() == 0 && !bOnlyWordRadio)
					{
						// Appends every returned thumbnail path; duplicates across cards are not
						// filtered out.
						ArrayList<String> tempThumbImagePathList = oneProblemInfoRecord.addOtherAnswerThumbImagePath(bIsNeedTips3GDownload);
						if (tempThumbImagePathList.size() > 0)
						{
							for (String strThubmImagePath : tempThumbImagePathList)
							{
								topicIdThumbImagePathList.add(strThubmImagePath);
							}
						}
						if (oneProblemInfoRecord.getExampleRecord() != null)
						{
							oneProblemInfoRecord.produceStrSelectAnswerList();
							oneProblemInfoRecord.refreshOptionSequence();
						}
					}


					if (getTopicWordDictionaryDBManager() != null && oneProblemInfoRecord.getExampleRecord() != null && !bOnlyWordRadio)
					{
						if (oneProblemInfoRecord.getWordMeanRecordList() == null)
						{
							ArrayList<WordMeanRecord> wordMeanRecordList = null;
							try
							{
								wordMeanRecordList = getTopicWordDictionaryDBManager().getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrSentence());
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							if (wordMeanRecordList != null)
							{
								oneProblemInfoRecord.setWordMeanRecordList(wordMeanRecordList);
							}
						}

						if (oneProblemInfoRecord.getEnglishWordMeanRecordList() == null && !TextUtils.isEmpty(oneProblemInfoRecord.getExampleRecord().getStrMeanEn()))
						{
							ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager().getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrMeanEn());
							if (englishWordMeanRecordList != null)
							{
								oneProblemInfoRecord.setEnglishWordMeanRecordList(englishWordMeanRecordList);
							}
						}
					}
				}
			}
		}
		
		
		//3.把后一组里数据已完整的卡片移到当前组
		if (!bOnlyWordRadio)
		{
			// A card moves from the following group into the current one only when its local
			// record has a nonzero update time, all files exist, JudgeIsNeedUpdateFile returns
			// exactly 1, every word-vs record is present and complete, and, for study type 0, no
			// thumbnail is still needed.
			for (OneProblemInfoRecord oneProblemInfoRecord : oneGroupArrayList)
			{
				if (oneProblemInfoRecord != null)
				{
					boolean bSqlHaveRecord = false;
					ExampleRecord exampleRecord = null;
					try
					{
					exampleRecord = getExampleRecordFromSql(oneProblemInfoRecord.getTopic_id());
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					if (exampleRecord != null && exampleRecord.getLgUpdateTime() != 0L)
					{
						boolean bAllFileExist = isAllFileExist(exampleRecord, bNoInternetOnlyCheckImageFileExist);
						if (bAllFileExist)
						{
							int iUpdateFlag = JudgeIsNeedUpdateFile(exampleRecord.getStrUpdateFlag(), oneProblemInfoRecord.getStrUpdateFlag(), bIsNeedTips3GDownload);
							if (iUpdateFlag == 1)
							{
								bSqlHaveRecord = true;
								oneProblemInfoRecord.setbDataNeedUpdate(false);
								oneProblemInfoRecord.setExampleRecord(exampleRecord);
								oneProblemInfoRecord.produceStrSelectAnswerList();
								oneProblemInfoRecord.refreshOptionSequence();
							}
						}
					}

					//对比词汇卡片的资源也必须完整
					if (!bOnlyWordRadio && bSqlHaveRecord && oneProblemInfoRecord.getWordVsInfoAddTopicIdList().size() > 0)
					{
						oneProblemInfoRecord.getWordVsAddExampleRecordList().clear();
						for (Integer wordVsTopicId : oneProblemInfoRecord.getWordVsInfoAddTopicIdList())
						{
							ExampleRecord exampleRecordWordVs = getExampleRecordFromSql(wordVsTopicId);
							if (exampleRecordWordVs == null)
							{
								// Keeps looping so the word-vs list is still filled, but the card
								// can no longer move.
								bSqlHaveRecord = false;
								continue;
							}
							oneProblemInfoRecord.getWordVsAddExampleRecordList().add(exampleRecordWordVs);
							boolean bAllFileExist = isAllFileExist(exampleRecordWordVs, bNoInternetOnlyCheckImageFileExist);
							if (!bAllFileExist)
							{
								bSqlHaveRecord = false;
							}
						}
					}

					if (getInstance().getiStudyType() == 0)
					{
						if (bSqlHaveRecord)
						{
							// Here the returned paths are not queued; an empty result is only used
							// to decide whether the card can move.
							ArrayList<String> tempThumbImagePathList = oneProblemInfoRecord.addOtherAnswerThumbImagePath(bIsNeedTips3GDownload);
							if (tempThumbImagePathList.size() == 0)
							{
								//没有需要下载的缩略图
								tempGroupArrayList.add(oneProblemInfoRecord);
							}
						}
						// Study type 0 is finished here, so the plain bSqlHaveRecord check below
						// applies only to other study types.
						continue;
					}
					if (bSqlHaveRecord)
					{
						tempGroupArrayList.add(oneProblemInfoRecord);
					}
				}
			}

			// Moved cards are collected in tempGroupArrayList first and only moved here, because
			// removing from oneGroupArrayList while the step 3 loop iterates it would throw
			// ConcurrentModificationException.
			for (OneProblemInfoRecord oneProblemInfoRecord : tempGroupArrayList)
			{
				if (getTopicWordDictionaryDBManager() != null && oneProblemInfoRecord.getExampleRecord() != null)
				{
					ArrayList<WordMeanRecord> wordMeanRecordList = getTopicWordDictionaryDBManager().getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrSentence());
					if (wordMeanRecordList != null)
					{
						oneProblemInfoRecord.setWordMeanRecordList(wordMeanRecordList);
					}
				}
				if (getTopicWordDictionaryDBManager() != null && oneProblemInfoRecord.getExampleRecord() != null)
				{
					try
					{
						String strAccent = getTopicWordDictionaryDBManager().getTopicWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrWord());
						if (!TextUtils.isEmpty(strAccent))
						{
							oneProblemInfoRecord.getExampleRecord().setStrPhonetic(strAccent);
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				if (oneProblemInfoRecord.getType_hint() == 10)
				{
					boolean bUseVoiceTTSFileExist = bIsExistCurTopicWordVoiceTTSFile(oneProblemInfoRecord.getTopic_id());
					if (!bUseVoiceTTSFileExist)
					{
						String strFile1 = getCurIndexInTopicJsonVoicePackFileName(oneProblemInfoRecord.getTopic_id());
						if (!TextUtils.isEmpty(strFile1) && !topicVoiceTTsFilePathNeedDownloadList.contains(strFile1))
						{
							topicVoiceTTsFilePathNeedDownloadList.add(strFile1);
						}
					}
				}

				nextGroupArrayList1.add(oneProblemInfoRecord);
				oneGroupArrayList.remove(oneProblemInfoRecord);
			}

			tempGroupArrayList.clear();
		}


		//读单词模式下，获取数据库里没有的卡片详细数据并存入数据库;
		if(bOnlyWordRadio)
		{
			if (wordRadioNotSqlDataIdList.size() > 0)
			{
				String strAccessToken = getUserInfoSession();
				ArrayList<ExampleRecord> ExampleRecordNeedAddToSql = new ArrayList<ExampleRecord>();
				HashMap<Integer, ExampleRecord> exampleRecordMapNew = TopicResourceDownloadManager.getInstance().getOneGroupTopicIdWordRadioExampleRecord(wordRadioNotSqlDataIdList, strAccessToken);

				if (exampleRecordMapNew != null && exampleRecordMapNew.size() > 0)
				{
					for (OneProblemInfoRecord oneProblemInfoRecord : nextGroupArrayList1)
					{
						if (oneProblemInfoRecord != null && oneProblemInfoRecord.getExampleRecord() == null)
						{
							Integer WordRadioCardId = oneProblemInfoRecord.getTopic_id();
							if (exampleRecordMapNew.containsKey(WordRadioCardId))
							{
								ExampleRecord ExampleRecordNew = exampleRecordMapNew.get(WordRadioCardId);

								oneProblemInfoRecord.setExampleRecord(ExampleRecordNew);
								// Called only for its effect on the new record; the returned value
								// is not used.
								isWordRadioFileExist(ExampleRecordNew, true);
								ExampleRecordNeedAddToSql.add(ExampleRecordNew);
							}

						}
					}
					if (ExampleRecordNeedAddToSql.size() > 0)
					{
						// Saving runs on its own thread at priority 4, below the download threads
						// at 8, so this call does not wait for the database.
						FillWordRadioExampleRecordListToSqlThread FillWordRadioExampleRecordListToSqlThread1 = new FillWordRadioExampleRecordListToSqlThread();
						FillWordRadioExampleRecordListToSqlThread1.setDownloadExampleRecordList(ExampleRecordNeedAddToSql);
						FillWordRadioExampleRecordListToSqlThread1.setmHandler(mHandler);
						FillWordRadioExampleRecordListToSqlThread1.setPriority(4);
						FillWordRadioExampleRecordListToSqlThread1.start();
					}
					exampleRecordMapNew.clear();
					wordRadioNotSqlDataIdList.clear();
				}

				// Nested under the first list's size check, which holds: the second list only gets
				// ids after the first already has 4.
				if (wordRadioNotSqlDataIdList2.size() > 0)
				{
					// 54 is the message id the thread is built with; the leftover ids are fetched
					// there.
					UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(mHandler, 54);
					UpdateInfoFromInternetThread1.setAllNeedWordRadioJsonCardId(wordRadioNotSqlDataIdList2);
					UpdateInfoFromInternetThread1.setStrAccessToken(strAccessToken);
					UpdateInfoFromInternetThread1.start();
				}
			}

		}


		// Counted before any list is cleared below. For example, 3 topic ids, 5 thumbnails, 1 json
		// refresh and 2 voice files give 11.
		iNeedDownloadCount = topicIdList.size() + topicIdThumbImagePathList.size() + needRefreshJsonTopicIdList.size() + topicVoiceTTsFilePathNeedDownloadList.size();
		iHaveDwonloadCount = 0;
		//没有需要下载的资源
		if (iNeedDownloadCount == 0)
		{
			bFirstDownloadFinish = true;
		} else
		{
			String strVoiceFilePath = String.format("/dict_audios_of_word_level",
					Integer.valueOf(getInstance().getiBookSelectId()));
			// Without confirmation all downloads start at once, one thread each, and each list is
			// cleared after its threads are started.
			if (!bIsNeedTips3GDownload)
			{

				if (!bOnlyWordRadio)
				{
					bFirstDownloadFinish = false;
					setbWaitFirstDownload(true);
					getInstance().setbDownloading(true);
					//执行下载动作;
					for (String strThumbIamgePath : topicIdThumbImagePathList)
					{
						DownloadThumbImageThread dt = new DownloadThumbImageThread(
								strThumbIamgePath, getInstance().getStrResServer(), mHandler);
						dt.setPriority(8);
						dt.start();
					}
					topicIdThumbImagePathList.clear();
					for (Integer topicID : topicIdList)
					{
						DownloadTopicIdThread dt = new DownloadTopicIdThread(
								topicID,
								getInstance().getStrResServer(), mHandler);
						dt.setPriority(8);
						dt.start();
					}

					topicIdList.clear();

					for (Integer topicID : needRefreshJsonTopicIdList)
					{
						DownloadTopicIdThread dt = new DownloadTopicIdThread(
								topicID,
								getInstance().getStrResServer(), mHandler);
						dt.setPriority(8);
						dt.start();
					}
					needRefreshJsonTopicIdList.clear();

					for (String strTopicIDFilePath : topicVoiceTTsFilePathNeedDownloadList)
					{
						DownloadVoiceTTsFileThread dt = new DownloadVoiceTTsFileThread(
								strVoiceFilePath,
								getInstance().getStrJsonStaticBookInfoDnsServer(), mHandler, strTopicIDFilePath);
						dt.setPriority(8);
						dt.start();
					}

					topicVoiceTTsFilePathNeedDownloadList.clear();
				} else
				{
					//网络状态为 1 时不需要等待下载
					if(iInternetStatus == 1)
					{
						bFirstDownloadFinish = true;
					}
				}
			} else
			{
				// In the confirmation branch only json refreshes and voice files start now. Topic
				// ids and thumbnails stay in their lists for later, so the first group counts as
				// ready only when both of those lists are empty.
				if (!bOnlyWordRadio)
				{
					//执行下载动作;
					bFirstDownloadFinish = false;
					setbWaitFirstDownload(true);
					getInstance().setbDownloading(true);

					for (Integer topicID : needRefreshJsonTopicIdList)
					{
						GetTopicResourceIdThread dt = new GetTopicResourceIdThread(
								topicID,
								getInstance().getStrResServer(), mHandler);
						dt.setPriority(8);
						dt.start();
					}

					needRefreshJsonTopicIdList.clear();

					for (String strTopicIDFilePath : topicVoiceTTsFilePathNeedDownloadList)
					{
						DownloadVoiceTTsFileThread dt = new DownloadVoiceTTsFileThread(
								strVoiceFilePath,
								getInstance().getStrJsonStaticBookInfoDnsServer(), mHandler, strTopicIDFilePath);
						dt.setPriority(8);
						dt.start();
					}

					topicVoiceTTsFilePathNeedDownloadList.clear();

					// True here means nothing left needs confirmation, even though refresh and
					// voice threads were started.
					if ((topicIdList.size() + topicIdThumbImagePathList.size()) == 0)
						return true;
				} else
				{
					// Word-radio mode with pending topic ids records their count in
					// iNeedUpdateFileCount and starts nothing.
					if (topicIdList.size() == 0)
					{
						return true;
					}
					iNeedUpdateFileCount = topicIdList.size();
				}
			}


		}



		// Also false when a download was started and has not yet been reported as finished.
		return bFirstDownloadFinish;
	}
	
	// Starts the downloads that were held back while status 2 required a tip. Passing false also
	// clears that tip flag so later scans start without it.
	public void begin3GDoExampleTopicDownload(boolean bNextDownloadContinueTip){
		
		if (!bNextDownloadContinueTip){
			bIsNeedTips3GDownload = false;
		}

		// First-group path. One thread per topic and per image, reporting through mHandler.
		if (bFirstGetDoTopicGroupList){
			
			iNeedDownloadCount = topicIdList.size() + topicIdThumbImagePathList.size() + needRefreshJsonTopicIdList.size();
			iHaveDwonloadCount = 0;
			
			if (iNeedDownloadCount != 0){
                
				// Study type 0 with mode 2 uses the short-phrase topic thread.
				// needRefreshJsonTopicIdList is counted above but not started on this branch.
				if (VeldetroApplication.getInstance().getiStudyType() == 0 && VeldetroApplication.getInstance().getiStudyMode() == 2 ){
					
		            setbDownloading(true);
		            
		            for (Integer topicID : topicIdList) {

		                DownloadShortPhraseTopicIdThread dt = new DownloadShortPhraseTopicIdThread(topicID, VeldetroApplication.getInstance().getStrResServer(), mHandler);
		                // NORM_PRIORITY+3 = 5+3 = 8, still below MAX_PRIORITY 10.
		                dt.setPriority(Thread.NORM_PRIORITY+3);
		                dt.start();
		            }
		            
		            for (String strThumbIamgePath : topicIdThumbImagePathList) {
		                
		            	DownloadThumbImageThread dt = new DownloadThumbImageThread(strThumbIamgePath, VeldetroApplication.getInstance().getStrResServer(), mHandler);
		                dt.setPriority(Thread.NORM_PRIORITY+3);
		                dt.start();
		            }

				}else{
					
		            setbDownloading(true);
		            
		            for (Integer topicID : topicIdList) {

		                DownloadTopicIdThread dt = new DownloadTopicIdThread(topicID, VeldetroApplication.getInstance().getStrResServer(), mHandler);
		                dt.setPriority(Thread.NORM_PRIORITY+3);
		                dt.start();
		            }
		            
		            for (Integer topicID : needRefreshJsonTopicIdList) {
		                
		            	DownloadTopicIdThread dt = new DownloadTopicIdThread(topicID, VeldetroApplication.getInstance().getStrResServer(), mHandler);
		                dt.setPriority(Thread.NORM_PRIORITY+3);
		                dt.start();
		            }
		            
		            for (String strThumbIamgePath : topicIdThumbImagePathList) {
		                
		            	DownloadThumbImageThread dt = new DownloadThumbImageThread(strThumbIamgePath, VeldetroApplication.getInstance().getStrResServer(), mHandler);
		                dt.setPriority(Thread.NORM_PRIORITY+3);
		                dt.start();
		            }
				}
			}
			

		}else{
			
            setbDownloading(true);

            // Mode 1 by default, 3 for study mode 2. The split scan always passes 3.
            int iDownloadWordMode = 1;
            if (VeldetroApplication.getInstance().getiStudyMode() == 2){
            	iDownloadWordMode = 3;
            }
            
    		String strAccessToken = getUserInfoSession();
    		// Restore ids are queued together with the pending topic ids.
    		topicIdList.addAll(topicRestoreIdList);
    		getDownloadManager().download(topicIdList, getStrResServer(), 
    				topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap1, strAccessToken, iDownloadWordMode, 1, needRefreshJsonTopicIdList, "");
    		
    		// These same list and map objects were handed to download(). The clear leaves them
    		// empty for the next split scan.
    		topicIdAndThumbImageHashMap2.clear();
    		topicIdAndThumbImageHashMap1.clear();
    		needRefreshJsonTopicIdList.clear();
    		topicIdList.clear();
    		topicRestoreIdList.clear();

		}

	}
	
	public void begin3GDoExampleTopicWordRadioDownload(){
		
		iNeedUpdateFileCount = 0;

	}
	
	// Lets the user go on without downloading. Returns false as soon as a record in the group
	// being checked has no example record.
	public boolean begin3GDoExampleTopicNotDownloadContinueUse(boolean bFirst){
		
		boolean bCanContinue = true;

		if (bFirstGetDoTopicGroupList){
			
			iNeedDownloadCount = topicIdList.size() + topicIdThumbImagePathList.size() + needRefreshJsonTopicIdList.size();

		}else{
			
			// Map sizes count keys, not images. An image list stored under key 0 adds 1 however
			// many paths it holds.
			iNeedDownloadCount = topicIdList.size() + topicRestoreIdList.size() + topicIdAndThumbImageHashMap1.size() + 
					topicIdAndThumbImageHashMap2.size() + needRefreshJsonTopicIdList.size();
			
		}
		
		iHaveDwonloadCount = 0;
		
		if (iNeedDownloadCount != 0){
			
			if (bFirstGetDoTopicGroupList){
				
				// First group: a missing example stops at once. Records checked before it already
				// had their update flag cleared.
				for (OneProblemInfoRecord OneProblemInfoRecord1 : ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList()){
					
					if (OneProblemInfoRecord1 != null && OneProblemInfoRecord1.getExampleRecord() != null){
						OneProblemInfoRecord1.setbDataNeedUpdate(false);
					}else{	
						bCanContinue = false;
						return bCanContinue;
					}
				}
				
			}else{

				for (OneProblemInfoRecord OneProblemInfoRecord1 : ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList()) {
					
					if (OneProblemInfoRecord1 != null && OneProblemInfoRecord1.getExampleRecord() != null) {
						OneProblemInfoRecord1.setbDataNeedUpdate(false);
					} else {
						bCanContinue = false;
						break;
					}
				}
				
				// The next group is appended to the current one and emptied only when every record
				// in it has an example record.
				if (bCanContinue) {
					ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().addAll(ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList());
					ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().clear();
				}
			}
		}
		
		return bCanContinue;
		
	}
	
	// True when nothing is queued. needRefreshJsonTopicIdList is not part of this count.
	public boolean is3GDoExampleTopicOnlyUpdate(boolean bFirst){

		boolean bOnlyUpdate = true;
		if (bFirstGetDoTopicGroupList){
			
			iNeedDownloadCount = topicIdList.size() + topicIdThumbImagePathList.size();
		}else{
			
			iNeedDownloadCount = topicIdList.size();
		}
		
		iHaveDwonloadCount = 0;
		if (iNeedDownloadCount == 0){

			bOnlyUpdate = true;
		}else{

			bOnlyUpdate = false;
		}
		
		return bOnlyUpdate;
	
	}
	
	//首次获取题组时生成需要下载的列表，并直接启动下载线程
	public boolean produceFirstDownloadListFromOneGroupProbelmRecordListForChicubianxi(ArrayList<OneProblemInfoRecord> nextGroupArrayList){

		if (nextGroupArrayList == null ) {
			return false;
		}
		
		iInternetStatus = InternetStatusControl.status(this);
		
		// The tip flag follows status 2 on every first-group scan, unlike the split scan.
		if (iInternetStatus == 2) {
			bIsNeedTips3GDownload = true;
		} else {
			bIsNeedTips3GDownload = false;
		}

		topicIdList.clear();
		needRefreshJsonTopicIdList.clear();

		topicIdThumbImagePathList.clear();
		threadDownloadImageFailedArrayList.clear();

		bFirstGetDoTopicGroupList = true;
		
		// Resets all per-group queues, since this scan starts a fresh group.
		updateExampleRecordMap.clear();
		
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";
				
		for (OneProblemInfoRecord oneProblemInfoRecord : nextGroupArrayList) {
			
			if (oneProblemInfoRecord != null) {
			
				// Records that are not do-example items are only prepared (hint 62) and skipped.
				// They queue nothing.
				if (!oneProblemInfoRecord.is_do_example) {
					
					if (oneProblemInfoRecord.getType_hint() == 62){
						
						oneProblemInfoRecord.produceStrSelectAnswerList();
					}
					
					continue;
					
				}else{
				
					oneProblemInfoRecord.setbDataNeedUpdate(false);
					
					ExampleRecord exampleRecord = getChizubianxiExampleRecordFromSql(oneProblemInfoRecord.getTopic_id());

					if (exampleRecord == null) {
						
						// A topic id is queued once even if several records share it.
						if (!topicIdList.contains(oneProblemInfoRecord.getTopic_id())) {
							topicIdList.add(oneProblemInfoRecord.getTopic_id());
						}

					} else {
						
						// Example records are cached once per example ID. Later groups reuse the
						// cache instead of querying again.
						if (!shortPhraseAllProblemExampleIDList.contains(exampleRecord.getExampleID())) {
							shortPhraseAllProblemExampleIDList.add(exampleRecord.getExampleID());
							shortPhraseExampleRecordList.add(exampleRecord);
						}
						
						oneProblemInfoRecord.setExampleRecord(exampleRecord);
					}
					
					if (oneProblemInfoRecord.getType_hint() == 59 && !TextUtils.isEmpty(oneProblemInfoRecord.getStrRandomAnswer())) {

						String strImagePath = oneProblemInfoRecord.getStrRandomAnswer();
						// Trims the answer path to start at "/phrase_images". For example
						// "a/b/phrase_images/c.jpg" becomes "/phrase_images/c.jpg". With no match
						// the path is kept whole.
						int iJpgPathPos = strImagePath.indexOf("/phrase_images");

						if (iJpgPathPos >= 0 && iJpgPathPos < strImagePath.length()) {
							strImagePath = strImagePath.substring(iJpgPathPos);
						}

						String strFilePath = strImagePath;

						String strFileName = ConstantsUtil.replaceFileFix(strFilePath);

						// An image is queued only when ConstantsUtil.replaceFileFix yields a name
						// and no file exists at the local prefix plus that name.
						if (!TextUtils.isEmpty(strFileName) && !fileUtils.isExist(strSDPath + strFileName)) {
							topicIdThumbImagePathList.add(strImagePath);
						}
					}
				}
			}
		}

        
		iNeedDownloadCount = topicIdList.size() + topicIdThumbImagePathList.size();
		iHaveDwonloadCount = 0;
		
		
		if (iNeedDownloadCount != 0){
			
			bFirstDownloadFinish = false;
			
			// Downloading and waiting flags are raised before the tip check, so they also stay set
			// while the tip is pending.
			setbWaitFirstDownload(true);
			VeldetroApplication.getInstance().setbDownloading(true);
	
			if (isbIsNeedTips3GDownload()) {
				
				// Queues stay filled so begin3GDoExampleTopicDownload can start them after the
				// tip.
				return false;
	            
			}else{

	            for (Integer topicID : topicIdList) {

	                DownloadShortPhraseTopicIdThread dt = new DownloadShortPhraseTopicIdThread(topicID, VeldetroApplication.getInstance().getStrResServer(), mHandler);
	                dt.setPriority(Thread.NORM_PRIORITY+3);
	                dt.start();
	            }
	            
	            for (String strThumbIamgePath : topicIdThumbImagePathList) {
	                
	            	DownloadThumbImageThread dt = new DownloadThumbImageThread(strThumbIamgePath, VeldetroApplication.getInstance().getStrResServer(), mHandler);
	                dt.setPriority(Thread.NORM_PRIORITY+3);
	                dt.start();
	            }
			}
		}else{
			
			bFirstDownloadFinish = true;
		}
		
		return bFirstDownloadFinish;

	}
	
    //分开下载
	public boolean produceFirstDownloadListFromOneGroupProbelmRecordListForChicubianxi2(ArrayList<OneProblemInfoRecord> nextGroupArrayList){

		// True here means nothing to wait for. An empty group, or a download already in progress,
		// skips the scan.
		if (nextGroupArrayList == null || nextGroupArrayList.size() == 0 || isbDownloading()){
			
			return true;
		}

		int status = InternetStatusControl.status(this);
		
		// The tip is raised only on a change into status 2. Staying on status 2 keeps the earlier
		// answer. Leaving status 2 clears it.
		if (status == 2 && iInternetStatus != 2){
			
			bIsNeedTips3GDownload = true;

		}else if (status != 2){
			
			bIsNeedTips3GDownload = false;

		}
		
		iInternetStatus = status;
		
        bFirstGetDoTopicGroupList = false;
        
		topicIdList.clear();
		topicRestoreIdList.clear();
		needRefreshJsonTopicIdList.clear();

		// topicIdThumbImagePathList is not cleared by this method, so paths from earlier scans
		// stay queued.
		topicIdAndThumbImageHashMap1.clear();
		
		topicIdAndThumbImageHashMap2.clear();
		
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";

		for (OneProblemInfoRecord oneProblemInfoRecord : nextGroupArrayList) {
			
			if (oneProblemInfoRecord != null) {
			
				if (!oneProblemInfoRecord.is_do_example) {
					
					if (oneProblemInfoRecord.getType_hint() == 62){
						
						oneProblemInfoRecord.produceStrSelectAnswerList();
					}
					
					continue;
					
				}else{
				
					ExampleRecord exampleRecord = getChizubianxiExampleRecordFromSql(oneProblemInfoRecord.getTopic_id());

					if (exampleRecord == null) {
						
						if (!topicIdList.contains(oneProblemInfoRecord.getTopic_id())) {
							topicIdList.add(oneProblemInfoRecord.getTopic_id());
						}
						
						// Records without a local example are flagged for update. They are
						// refreshed after the download.
						oneProblemInfoRecord.setbDataNeedUpdate(true);
						
					} else {
						
						if (!shortPhraseAllProblemExampleIDList.contains(exampleRecord.getExampleID())) {
							shortPhraseAllProblemExampleIDList.add(exampleRecord.getExampleID());
							shortPhraseExampleRecordList.add(exampleRecord);
						}
						
						oneProblemInfoRecord.setExampleRecord(exampleRecord);
						oneProblemInfoRecord.setbDataNeedUpdate(false);
					}

					if (oneProblemInfoRecord.getType_hint() == 59 && !TextUtils.isEmpty(oneProblemInfoRecord.getStrRandomAnswer())) {

						String strImagePath = oneProblemInfoRecord.getStrRandomAnswer();
						int iJpgPathPos = strImagePath.indexOf("/phrase_images");

						if (iJpgPathPos >= 0 && iJpgPathPos < strImagePath.length()) {
							strImagePath = strImagePath.substring(iJpgPathPos);
						}

						String strFilePath = strImagePath;

						String strFileName = ConstantsUtil.replaceFileFix(strFilePath);

						if (!TextUtils.isEmpty(strFileName) && !fileUtils.isExist(strSDPath + strFileName)) {
							topicIdThumbImagePathList.add(strImagePath);
						}
					}
				}
			}
		}

		if (topicIdThumbImagePathList.size() > 0) {
			// The map holds the path list object itself under key 0, not a copy of its contents.
			topicIdAndThumbImageHashMap2.put(0, topicIdThumbImagePathList);
		}

        // Nothing queued anywhere, so the downloading flag is dropped.
        if (topicIdList.size() <=0 && topicRestoreIdList.size() <= 0 && topicIdAndThumbImageHashMap2.size() <= 0 && topicIdAndThumbImageHashMap1.size() <= 0 && needRefreshJsonTopicIdList.size() <= 0) {
        	
            setbDownloading(false);
            
		}else{
						
			setbDownloading(true);
			
            if (!bIsNeedTips3GDownload){
            	
        		topicIdList.addAll(topicRestoreIdList);
        		String strAccessToken = getUserInfoSession();
        		getDownloadManager().download(topicIdList, getStrResServer(), 
        				topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap1, strAccessToken, 3, 1, needRefreshJsonTopicIdList, "");
        		
        		topicIdAndThumbImageHashMap2.clear();
        		topicIdAndThumbImageHashMap1.clear();
        		needRefreshJsonTopicIdList.clear();
        		topicIdList.clear();
        		topicRestoreIdList.clear();
        		
            }else{

            	// Anything queued under a pending tip is held back, and false reports that the
            	// caller must ask first.
            	if (topicIdList.size() + topicRestoreIdList.size() + topicIdAndThumbImageHashMap2.size() + topicIdAndThumbImageHashMap1.size() != 0){
            		return false;
            	}else{
            		
            		String strAccessToken = getUserInfoSession();
            		getDownloadManager().download(topicIdList, getStrResServer(), 
            				topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap1, strAccessToken, 3, 1, needRefreshJsonTopicIdList, "");
            		
            		topicIdAndThumbImageHashMap2.clear();
            		topicIdAndThumbImageHashMap1.clear();
            		needRefreshJsonTopicIdList.clear();
            		topicIdList.clear();
            		topicRestoreIdList.clear();

            		setbDownloading(false);
            	}
            }
		}

		return true;
	}
	
	
    public DownloadManager getDownloadManager() {
        return mDownloadManager;
    }

    public DBHelper getTopicProblemDBManager() {
        return topicProblemDBManager;
    }

    public void setTopicProblemDBManager(DBHelper topicProblemDBManager) {
        this.topicProblemDBManager = topicProblemDBManager;
    }
    
    public DBHelper getUserDBManager() {
        return userDBManager;
    }

    public void setUserDBManager(DBHelper userDBManager) {
        this.userDBManager = userDBManager;
    }
    
    public DBHelper getTopicOfflineResJsonDBManager() {
        return topicOfflineResJsonDBManager;
    }
    
    public void setTopicOfflineResJsonDBManager(DBHelper topicOfflineResJsonDBManager) {
        this.topicOfflineResJsonDBManager = topicOfflineResJsonDBManager;
    }
    
    public DBHelper getTopicOpenEarsDictionaryDBManager() {
        return topicOpenEarsDictionaryDBManager;
    }
    
    public void setTopicOpenEarsDictionaryDBManager(DBHelper topicOpenEarsDictionaryDBManager) {
        this.topicOpenEarsDictionaryDBManager = topicOpenEarsDictionaryDBManager;
    }
    
    public DBHelper getTopicEveryNoticeDBManager() {
        return topicEveryNoticeDBManager;
    }
    
    public void setTopicEveryNoticeDBManager(DBHelper topicEveryNoticeDBManager) {
        this.topicEveryNoticeDBManager = topicEveryNoticeDBManager;
    }

    public DBHelper getTopicWordDictionaryDBManager() {
        return topicWordDictionaryDBManager;
    }
    
    public void setTopicWordDictionaryDBManager(DBHelper topicWordDictionaryDBManager) {
        this.topicWordDictionaryDBManager = topicWordDictionaryDBManager;
    }
    
    public DBHelper getTopicWordMeanSqliteDBManager() {
        return topicWordMeanSqliteDBManager;
    }
    
    public void setTopicWordMeanSqliteDBManager(DBHelper topicWordMeanSqliteDBManager) {
        this.topicWordMeanSqliteDBManager = topicWordMeanSqliteDBManager;
    }
    
    public DBHelper getTopicDoEXampleDBManager() {
        return topicDoEXampleDBManager;
    }
    
    public void setTopicDoEXampleDBManager(DBHelper topicDoEXampleDBManager) {
        this.topicDoEXampleDBManager = topicDoEXampleDBManager;
    }
    
    public DBHelper getTopicDBManager() {
        return topicDBManager;
    }
    
    public void setTopicDBManager(DBHelper topicDBManager) {
        this.topicDBManager = topicDBManager;
    }
    
    public DBHelper getWordRadioTopicDBManager() {
        return wordRadioTopicDBManager;
    }
    
    public void setWordRadioTopicDBManager(DBHelper wordRadioTopicDBManager) {
        this.wordRadioTopicDBManager = wordRadioTopicDBManager;
    }

    // Always returns the fixed string "0.0.0".
    public String getVersion(){
    	
		String versionName = "0.0.0";
		
		return versionName;
	}

	public boolean isbAllWordRadiosUpdateDownloading() {
		return bAllWordRadiosUpdateDownloading;
	}

	public void setbAllWordRadiosUpdateDownloading(boolean bAllWordRadiosUpdateDownloading) {
		this.bAllWordRadiosUpdateDownloading = bAllWordRadiosUpdateDownloading;
	}

	public boolean isbAllWordUpdateCardID() {
		return bAllWordUpdateCardID;
	}

	public void setbAllWordUpdateCardID(boolean bAllWordUpdateCardID) {
		this.bAllWordUpdateCardID = bAllWordUpdateCardID;
	}

	public boolean isbAllWordUpdateJson() {
		return bAllWordUpdateJson;
	}

	public void setbAllWordUpdateJson(boolean bAllWordUpdateJson) {
		this.bAllWordUpdateJson = bAllWordUpdateJson;
	}

	public boolean isbJudgeCurBookUpdateAllWordFinish() {
		return bJudgeCurBookUpdateAllWordFinish;
	}

	public void setbJudgeCurBookUpdateAllWordFinish(boolean bJudgeCurBookUpdateAllWordFinish) {
		this.bJudgeCurBookUpdateAllWordFinish = bJudgeCurBookUpdateAllWordFinish;
	}

	public boolean isbJudgeCurBookDownloadInfoFinish() {
		return bJudgeCurBookDownloadInfoFinish;
	}

	public void setbJudgeCurBookDownloadInfoFinish(boolean bJudgeCurBookDownloadInfoFinish) {
		this.bJudgeCurBookDownloadInfoFinish = bJudgeCurBookDownloadInfoFinish;
	}

	public boolean isbAllWordRadiosDownloading() {
		return bAllWordRadiosDownloading;
	}

	public void setbAllWordRadiosDownloading(
			boolean bAllWordRadiosDownloading) {
		this.bAllWordRadiosDownloading = bAllWordRadiosDownloading;
	}

    public boolean isbJudgeCurBookDownloadInfo() {
		return bJudgeCurBookDownloadInfo;
	}

    public void setbJudgeCurBookDownloadInfo(boolean bJudgeCurBookDownloadInfo) {
		this.bJudgeCurBookDownloadInfo = bJudgeCurBookDownloadInfo;
	}
	public boolean isbJudgecurBookAllWordsDownloadFinish() {
		return bJudgecurBookAllWordsDownloadFinish;
	}

	public void setbJudgecurBookAllWordsDownloadFinish(
			boolean bJudgecurBookAllWordsDownloadFinish) {
		this.bJudgecurBookAllWordsDownloadFinish = bJudgecurBookAllWordsDownloadFinish;
	}
	public int getiCurQueueAddWordIdCount() {
		return iCurQueueAddWordIdCount;
	}

	public void setiCurQueueAddWordIdCount(int iCurQueueAddWordIdCount) {
		this.iCurQueueAddWordIdCount = iCurQueueAddWordIdCount;
	}

	public int getiLocalBookAllWordIdCount() {
		return iLocalBookAllWordIdCount;
	}

	public void setiLocalBookAllWordIdCount(int iLocalBookAllWordIdCount) {
		this.iLocalBookAllWordIdCount = iLocalBookAllWordIdCount;
	}
	public int getiLocalHaveAllWordIdCount() {
		return iLocalHaveAllWordIdCount;
	}

	public void setiLocalHaveAllWordIdCount(int iLocalHaveAllWordIdCount) {
		this.iLocalHaveAllWordIdCount = iLocalHaveAllWordIdCount;
	}

	public boolean isbAllWordsDownloading() {
		return bAllWordsDownloading;
	}

	public void setbAllWordsDownloading(boolean bAllWordsDownloading) {
		this.bAllWordsDownloading = bAllWordsDownloading;
	}

	public Handler getmAllWordRadioDwonloadNotifyHandler() {
		return mAllWordRadioDwonloadNotifyHandler;
	}

	public void setmAllWordRadioDwonloadNotifyHandler(
			Handler mAllWordRadioDwonloadNotifyHandler) {
		this.mAllWordRadioDwonloadNotifyHandler = mAllWordRadioDwonloadNotifyHandler;
	}
	
	
    public Handler getmAutoPlayerDwonloadNotifyHandler() {
		return mAutoPlayerDwonloadNotifyHandler;
	}

	public void setmAutoPlayerDwonloadNotifyHandler(
			Handler mAutoPlayerDwonloadNotifyHandler) {
		this.mAutoPlayerDwonloadNotifyHandler = mAutoPlayerDwonloadNotifyHandler;
	}

	public Handler getmAllDwonloadNotifyHandler() {
		return mAllDwonloadNotifyHandler;
	}

	public void setmAllDwonloadNotifyHandler(Handler mAllDwonloadNotifyHandler) {
		this.mAllDwonloadNotifyHandler = mAllDwonloadNotifyHandler;
	}
	
	
	public Handler getmDwonloadNotifyHandler() {
		return mDwonloadNotifyHandler;
	}

	public void setmDwonloadNotifyHandler(Handler mDwonloadNotifyHandler) {
		this.mDwonloadNotifyHandler = mDwonloadNotifyHandler;
	}
	
	
	public ArrayList<ExampleRecord> getAllWordDownloadCiyubianxiExampleRecordList() {
		return allWordDownloadCiyubianxiExampleRecordList;
	}

	public void setAllWordDownloadCiyubianxiExampleRecordList(
			ArrayList<ExampleRecord> allWordDownloadCiyubianxiExampleRecordList) {
		this.allWordDownloadCiyubianxiExampleRecordList = allWordDownloadCiyubianxiExampleRecordList;
	}

	// Returns the live list, not a copy, so changes made through it are seen by every other user
	// of this application.
	public ArrayList<ExampleRecord> getAllWordDownloadExampleRecordList() {
		return allWordDownloadExampleRecordList;
	}

	public void setAllWordDownloadExampleRecordList(
			ArrayList<ExampleRecord> allWordDownloadExampleRecordList) {
		this.allWordDownloadExampleRecordList = allWordDownloadExampleRecordList;
	}

	public HashMap<Integer,String> getUpdateExampleRecordMap() {
		return updateExampleRecordMap;
	}

	public void setUpdateExampleRecordMap(
			HashMap<Integer,String> updateExampleRecordMap) {
		this.updateExampleRecordMap = updateExampleRecordMap;
	}

	public boolean isbDownloading() {
		return bDownloading;
	}

	public void setbDownloading(boolean bDownloading) {
		this.bDownloading = bDownloading;
		// Every call, whether it sets true or false, restamps dwNowTime1 with wall-clock
		// milliseconds.
		dwNowTime1 = System.currentTimeMillis();
	}

	/**
     * 文件下载的状态改变回调方法
     */
    @Override
    public void onDownloadChanged(DownloadManager downloadManager) {
    	// Finishing is signalled only once the manager's queue is empty; a change while items
    	// remain queued does nothing here.
    	if(downloadManager.getProvider().getQueuedDownloads().size() == 0){
    		downloadEndManager(downloadManager.getiDownloadManagerType());
    	}
    }

    /**
     * 文件下载停止的状态改变回调方法
     */
    @Override
    public void onDownloadStop(DownloadManager downloadManager) {
    	int iDownloadManagerType = downloadManager.getiDownloadManagerType();
    	// Types 0 and 5 share one running flag and one notify handler.
    	if(iDownloadManagerType == 0 || iDownloadManagerType == 5){
    		if(bAllWordsDownloading){
    			// The flag is cleared before any notice is sent, so a repeated stop for the same
    			// run posts nothing and only reaches downloadEndManager.
    			setbAllWordsDownloading(false);
        		// A Wi-Fi to mobile switch takes precedence over the space and timeout flags. In
        		// this branch mHandler and mAllDwonloadNotifyHandler must already be set, as
        		// neither is checked for null.
        		if(downloadManager.isbWifiTo3GTips()){
        			Message messageLogin = new Message();
	        		// True picks the "download stopped" wording and false the "update stopped"
	        		// wording; both go out as 390.
	        		if(isbJudgecurBookAllWordsDownloadFinish()){
		          		messageLogin.what = 390;
		          		messageLogin.obj = "网络状态变化，词库下载停止，如果想继续下载，请重新点击下载!";
		          		mHandler.sendMessage(messageLogin);
	        		}
	        		else{
	        			messageLogin.what = 390;
		          		messageLogin.obj = "网络状态变化，词库更新停止，如果想继续更新，请重新点击更新!";
		          		mHandler.sendMessage(messageLogin);
	        		}
	        		Message msg1 = new Message();
	        		msg1.what = 373;
	        		mAllDwonloadNotifyHandler.sendMessage(msg1);
        		}
        		else if(bNoSpaceLeftOnDevice || bSocketConnetTimeout){
        			String SDcardInfo = "SD卡空间不足，请清理SD卡后再使用";
        			// When both flags are set, the timeout text wins over the storage text.
        			if(bSocketConnetTimeout){
        				SDcardInfo = "网络连接异常，下载停止";
        			}
        			if(mAllDwonloadNotifyHandler != null){
						Message msg = new Message();
						msg.what = 413;
						msg.obj = SDcardInfo;
						mAllDwonloadNotifyHandler.sendMessage(msg);
					}
        		}
        	}
    	}
    	else if(iDownloadManagerType == 7){
    		if(bAllWordRadiosDownloading){
    			setbAllWordRadiosDownloading(false);
        		if(downloadManager.isbWifiTo3GTips()){
        			Message messageLogin = new Message();
	        		// Type 7 always uses the download wording, whatever
	        		// bJudgecurBookAllWordsDownloadFinish holds.
	        		messageLogin.what = 390;
	          		messageLogin.obj = "网络状态变化，词库下载停止，如果想继续下载，请重新点击下载!";
	          		mHandler.sendMessage(messageLogin);

	        		Message msg1 = new Message();
	        		msg1.what = 373;
	        		mAllWordRadioDwonloadNotifyHandler.sendMessage(msg1);
        		}
        		else if(bNoSpaceLeftOnDevice || bSocketConnetTimeout){
        			String SDcardInfo = "SD卡空间不足，请清理SD卡后再使用";
        			if(bSocketConnetTimeout){
        				SDcardInfo = "网络连接异常，下载停止";
        			}
        			if(mAllWordRadioDwonloadNotifyHandler != null){
						Message msg = new Message();
						msg.what = 413;
						msg.obj = SDcardInfo;
						mAllWordRadioDwonloadNotifyHandler.sendMessage(msg);
					}
        		}
        	}
    	}
    	else if(iDownloadManagerType == 4 && isbAllCiyubianxiWordsDownloading()){
    		setbAllCiyubianxiWordsDownloading(false);
    		if(downloadManager.isbWifiTo3GTips()){
        		Message messageLogin = new Message();
        		if(isbJudgecurBookAllWordsDownloadFinish()){
	          		messageLogin.what = 390;
	          		messageLogin.obj = "网络状态变化，词库下载停止，如果想继续下载，请重新点击下载!";
	          		mHandler.sendMessage(messageLogin);
        		}
        		else{
        			messageLogin.what = 390;
	          		messageLogin.obj = "网络状态变化，词库更新停止，如果想继续更新，请重新点击更新!";
	          		mHandler.sendMessage(messageLogin);
        		}
        		Message msg1 = new Message();
        		msg1.what = 373;
        		mAllDwonloadNotifyHandler.sendMessage(msg1);
    		}
    		else if(bNoSpaceLeftOnDevice || bSocketConnetTimeout){
    			String SDcardInfo = "SD卡空间不足，请清理SD卡后再使用";
    			if(bSocketConnetTimeout){
    				SDcardInfo = "网络连接异常，下载停止";
    			}
    			if(mAllDwonloadNotifyHandler != null){
					Message msg = new Message();
					// Using 450 rather than 413 on the same handler lets the receiver tell this
					// type's storage or timeout stop from that of types 0 and 5.
					msg.what = 450;
					msg.obj = SDcardInfo;
					mAllDwonloadNotifyHandler.sendMessage(msg);
				}
    		}
    	}
    	// This runs for every type and every outcome, including unmatched types and stops with no
    	// running flag set.
    	downloadEndManager(iDownloadManagerType);
    }



	// Called when a queued job finishes. It routes the job by its download type and by its manager
	// type. Any exception is caught and printed, so the queue-end check and logbackup below always
	// run.
	@Override
	public void onDownloadSuccess(DownloadManager manager) {

		try {

			DownloadJob downloadJob = manager.getProvider().getCurFinihsDownload();
			// If there is no finished job, nothing is updated, but the queue-end check still runs.
			if (downloadJob != null) {

				int iDownloadType = downloadJob.iDonwloadType;
				// Type 1 jobs are handled only in the else-if at the end, and only for manager
				// type 1. A type 1 job for any other manager type changes nothing.
				if(iDownloadType != 1)
				{
					// Manager type 5 jobs carry a zip with many words' examples (see the else
					// branch). Every other manager type carries a single ExampleRecord.
					if(downloadJob.getiDownloadManagerType() != 5)
					{
						ExampleRecord exampleRecord = downloadJob.getExampleRecord();

						if (exampleRecord != null) {

							if(downloadJob.getiDownloadManagerType()==1)
							{
								ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager
										.getInstance().getNextGroupProblemInfoRecordArrayList();
								if (oneGroupProblemInfoRecordArrayList != null) {

									OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
											.getInstance()
											.getOneProblemInfoRecordFromTopicId(
													exampleRecord.getExampleID(), oneGroupProblemInfoRecordArrayList);

									if (oneProblemInfoRecord != null) {

										// Only the data was updated: keep the media already known for this example
										if(iDownloadType==3
												&&
												iInternetStatus ==2)
										{


											ExampleRecord exampleRecordPre = oneProblemInfoRecord.getExampleRecord();
											if(exampleRecordPre!=null)
											{
												if(!TextUtils.isEmpty(exampleRecordPre.getStrImagePath()))
												{
													exampleRecord.setStrImagePath(exampleRecordPre.getStrImagePath());
												}

												if(!TextUtils.isEmpty(exampleRecordPre.getStrWordVideo()))
												{
													exampleRecord.setStrWordVideo(exampleRecordPre.getStrWordVideo());
												}

												if(!TextUtils.isEmpty(exampleRecordPre.getStrSentenceVideo()))
												{
													exampleRecord.setStrSentenceVideo(exampleRecordPre.getStrSentenceVideo());
												}

												if(!TextUtils.isEmpty(exampleRecordPre.getStrDeformationImg()))
												{
													exampleRecord.setStrDeformationImg(exampleRecordPre.getStrDeformationImg());
												}

												if(!TextUtils.isEmpty(exampleRecordPre.getStrSentence()))
												{
													exampleRecord.setStrSentence(exampleRecordPre.getStrSentence());
												}
											}

											downloadExampleUpdateJsonRecordList.add(exampleRecord);
											oneProblemInfoRecord.setExampleRecord(exampleRecord);
										}
										else
										{

											// A record whose resource download failed is still
											// attached to the problem, but it is not queued in
											// downloadExampleRecordList.
											if(!downloadJob.isbResFileDownloadFailed())
											{
												downloadExampleRecordList.add(exampleRecord);
											}
											oneProblemInfoRecord.setExampleRecord(exampleRecord);
										}

										// Dictionary meanings are looked up only when none are
										// attached yet, so a record that is delivered again keeps
										// its first lookup.
										if (oneProblemInfoRecord.getWordMeanRecordList() == null
												&&
												oneProblemInfoRecord.getExampleRecord() != null) {

											// 获得词典里的字词含义
											if (getTopicWordDictionaryDBManager() != null) {
												ArrayList<WordMeanRecord> wordMeanRecordList = getTopicWordDictionaryDBManager()
														.getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrSentence());
												if (wordMeanRecordList != null) {
													oneProblemInfoRecord.setWordMeanRecordList(wordMeanRecordList);
												}
											}

											if (oneProblemInfoRecord.getEnglishWordMeanRecordList() == null) {
												if (!TextUtils.isEmpty(oneProblemInfoRecord.getExampleRecord().getStrMeanEn())) {
													ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager()
															.getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrMeanEn());
													if (englishWordMeanRecordList != null) {
														oneProblemInfoRecord.setEnglishWordMeanRecordList(englishWordMeanRecordList);
													}
												}
											}
										}

										if (getTopicWordDictionaryDBManager() != null &&
												oneProblemInfoRecord.getExampleRecord() != null) {
											try {
												String strAccent = getTopicWordDictionaryDBManager().
														getTopicWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrWord());
												if (!TextUtils.isEmpty(strAccent)) {
													oneProblemInfoRecord.getExampleRecord().setStrPhonetic(strAccent);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

										}

										// Cleared before the answer list is built and the record
										// is moved to the current group.
										oneProblemInfoRecord.setbDataNeedUpdate(false);

										// The answer list is produced before the option order is
										// refreshed, so the shuffle works on the new answers.
										oneProblemInfoRecord.produceStrSelectAnswerList();
										oneProblemInfoRecord.refreshOptionSequence();

										// Moves the record from the next group into the current
										// group. Adding it first and then removing it means the
										// record is held by at least one list throughout.
										ExamPatternManager
												.getInstance()
												.getOneGroupProblemInfoRecordArrayList()
												.add(oneProblemInfoRecord);

										oneGroupProblemInfoRecordArrayList.remove(oneProblemInfoRecord);

										if(mDwonloadNotifyHandler!=null)
										{
											Message messageLogin = new Message();
											messageLogin.what = 302;
											messageLogin.obj = oneProblemInfoRecord;
											mDwonloadNotifyHandler
													.sendMessage(messageLogin);
										}


									} else {

										// No pending problem matches this example ID, so the
										// manager is asked to update whichever problem uses the
										// record.
										ExamPatternManager.getInstance()
												.refreshWordVsExampleRecordToProblem(
														exampleRecord);

									}
								}
							}
							else if(downloadJob.getiDownloadManagerType()==0)
							{
								if(!downloadJob.isbResFileDownloadFailed())
								{
									allWordDownloadExampleRecordList.add(exampleRecord);

									// In download mode the ID leaves the need list and the local
									// counter goes up. In JSON-update mode only the update list is
									// drained and the counter is unchanged.
									if(!isbAllWordUpdateJson())
									{
										if (allNeedDownloadWordIdsList.contains(downloadJob.getCardID())) {
											allNeedDownloadWordIdsList.remove(downloadJob.getCardID());
										}

										iLocalHaveAllWordIdCount++;

										if (mAllDwonloadNotifyHandler != null) {
											Message messageLogin = new Message();
											messageLogin.what = 305;
											mAllDwonloadNotifyHandler
													.sendMessage(messageLogin);
										}
									}
									else
									{
										if (allNeedUpdateJasonWordIdsList.contains(downloadJob.getCardID()))
										{
											allNeedUpdateJasonWordIdsList.remove(downloadJob.getCardID());
										}
									}
								}
								else
								{
									// A failed download still removes the ID from the need list
									// and still sends 305, so progress can finish. The local
									// counter is not incremented.
									if(!isbAllWordUpdateJson())
									{
										if (allNeedDownloadWordIdsList.contains(downloadJob.getCardID())) {
											allNeedDownloadWordIdsList.remove(downloadJob.getCardID());
										}

										if (mAllDwonloadNotifyHandler != null) {
											Message messageLogin = new Message();
											messageLogin.what = 305;
											mAllDwonloadNotifyHandler
													.sendMessage(messageLogin);
										}
									}
								}



							}
							else if(downloadJob.getiDownloadManagerType()==4)
							{
								if(!downloadJob.isbResFileDownloadFailed())
								{
									allWordDownloadCiyubianxiExampleRecordList.add(exampleRecord);

									// Success and failure both drain the need list and send 286.
									// Only a success increments the local counter.
									if (allCiyubianxiWordNeedDownloadList.contains(downloadJob.getCardID())) {
										allCiyubianxiWordNeedDownloadList.remove(downloadJob.getCardID());
									}
									iLocalHaveAllCiyubianxiWordIdCount++;

									if (mAllDwonloadNotifyHandler != null) {
										Message messageLogin = new Message();
										messageLogin.what = 286;
										mAllDwonloadNotifyHandler
												.sendMessage(messageLogin);
									}

								}
								else
								{
									if (allCiyubianxiWordNeedDownloadList.contains(downloadJob.getCardID())) {
										allCiyubianxiWordNeedDownloadList.remove(downloadJob.getCardID());
									}

									if (mAllDwonloadNotifyHandler != null) {
										Message messageLogin = new Message();
										messageLogin.what = 286;
										mAllDwonloadNotifyHandler
												.sendMessage(messageLogin);
									}

								}

							}
							else if(downloadJob.getiDownloadManagerType()==2)
							{
								modifyPlayListExampleRecord(exampleRecord);
							}
							else if(downloadJob.getiDownloadManagerType()==3)
							{
								ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager
										.getInstance().getNextGroupProblemInfoRecordArrayList();
								if (oneGroupProblemInfoRecordArrayList != null) {

									ExamPatternManager
											.getInstance()
											.refreshNextProblemInfoRecordFromTopicId(
													exampleRecord.getExampleID(), oneGroupProblemInfoRecordArrayList, exampleRecord);
									{

										downloadExampleRecordList.add(exampleRecord);

									}
								}
							}
							else if(downloadJob.getiDownloadManagerType()==6)
							{
								// Drops the pending word-radio entry for this example now that its
								// data has arrived.
								if(OneProblemInfoWordRadioRecord.containsKey(exampleRecord.getExampleID()))
								{
									OneProblemInfoWordRadioRecord.size();
									OneProblemInfoWordRadioRecord.remove(exampleRecord.getExampleID());
									OneProblemInfoWordRadioRecord.size();
								}

								ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager
										.getInstance().getOneGroupProblemInfoRecordArrayList();
								if (oneGroupProblemInfoRecordArrayList != null) {

									ExamPatternManager
											.getInstance()
											.refreshNextProblemInfoRecordFromTopicIdInWordRadio(
													exampleRecord.getExampleID(), oneGroupProblemInfoRecordArrayList, exampleRecord);

								}


								// The playlist is patched only when the problem currently playing
								// is this same example.
								if(isbWordRadioPlaying()) {

									OneProblemInfoRecord OneProblemInfoRecordWordRadioPlay = ExamPatternManager.getInstance().
											getCurProblemRecord();
									if (OneProblemInfoRecordWordRadioPlay != null) {

										if (OneProblemInfoRecordWordRadioPlay.getExampleRecord().getExampleID() ==
												exampleRecord.getExampleID()) {

											modifyWordRadioPlayListExampleRecord(exampleRecord);

										}
									}
								}
							}
							else if(downloadJob.getiDownloadManagerType()==7
									&& !downloadJob.isbResFileDownloadFailed())
							{
								allWordRadioDownloadExampleRecordList.add(exampleRecord);

								if (allWordRadioNeedDownloadList.contains(downloadJob.getCardID())) {
									allWordRadioNeedDownloadList.remove(downloadJob.getCardID());
								}

								iLocalHaveWordRadioWordIdCount++;

								if (mAllWordRadioDwonloadNotifyHandler != null) {
									Message messageLogin = new Message();
									messageLogin.what = 305;
									mAllWordRadioDwonloadNotifyHandler
											.sendMessage(messageLogin);
								}
							}
						}
					}
					else
					{
						// Zip package holding the examples of many words
						if(!downloadJob.isbResFileDownloadFailed())
						{
							ArrayList<ExampleRecord> exampleRecordNewZipList = downloadJob.getExampleRecordList();
							ArrayList<ExampleRecord> exampleRecordNewZipDownloadFailedList = new ArrayList<ExampleRecord>();
							// Every word in the zip leaves the need list, but only words without a
							// resource error are counted as locally present.
							for (ExampleRecord exampleRecordNewZip : exampleRecordNewZipList) {
								if (allNeedDownloadWordIdsList.contains(exampleRecordNewZip.getExampleID())) {
									// Integer.valueOf makes remove drop the matching value rather
									// than the element at that index.
									allNeedDownloadWordIdsList.remove(Integer.valueOf(exampleRecordNewZip.getExampleID()));
								}
								if (!exampleRecordNewZip.isbDownloadResFileError()) {
									iLocalHaveAllWordIdCount++;
									continue;
								}
								exampleRecordNewZipDownloadFailedList.add(exampleRecordNewZip);
							}

							// Failed records are removed in a second pass, because removing them
							// inside the for-each above would throw
							// ConcurrentModificationException.
							for (ExampleRecord exampleRecordNewZipDownlaodFailed : exampleRecordNewZipDownloadFailedList) {
								exampleRecordNewZipList.remove(exampleRecordNewZipDownlaodFailed);
							}

							FillExampleRecordListToSqlThread fillExampleRecordListToSqlThread = new FillExampleRecordListToSqlThread();
							fillExampleRecordListToSqlThread.setDownloadExampleRecordList(exampleRecordNewZipList, null,
									null);
							// Only the successfully downloaded records are written to SQL, on a
							// background thread. Priority 4 is just below Thread.NORM_PRIORITY
							// (5).
							fillExampleRecordListToSqlThread.setbStopDownload(true);
							fillExampleRecordListToSqlThread.setmHandler(mHandler);
							fillExampleRecordListToSqlThread.setPriority(4);
							fillExampleRecordListToSqlThread.start();
						}
						else if(!isbAllWordUpdateJson())
						{
							ArrayList<ExampleRecord> exampleRecordNewZipList = downloadJob.getExampleRecordList();
							for (ExampleRecord exampleRecordNewZip : exampleRecordNewZipList) {
								if (allNeedDownloadWordIdsList.contains(exampleRecordNewZip.getExampleID())) {
									allNeedDownloadWordIdsList.remove(Integer.valueOf(exampleRecordNewZip.getExampleID()));
								}
							}
						}

						try {
							if (AllWordZipFileMap != null && AllWordZipFileMap.size() > 0) {
								// Removes this job's zip URL. The size check keeps remove from
								// being called on an empty map.
								AllWordZipFileMap.remove(downloadJob.getStrAllWordJsonZipUrl());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The progress text is sent only after the last pending zip completes, and
						// the queued-add count is reset at that point.
						if (AllWordZipFileMap.size() == 0) {
							iCurQueueAddWordIdCount = 0;
							if (mAllDwonloadNotifyHandler != null) {
								// This local shadows the field and reads the value through
								// getInstance().
								int iLocalHaveAllWordIdCount = getInstance().getiLocalHaveAllWordIdCount();
								int iAllCount = getInstance().getiLocalBookAllWordIdCount();
								if (iLocalHaveAllWordIdCount <= iAllCount) {
									// Size shown in MB, about 0.06M per word
									String strDisplayText;
									if (!bUnZipingWordTopicZipFileToFolder) {
										if (!isbAllWordUpdateJson()) {
											strDisplayText = String.format("\u4e0b\u8f7d\u4e2d%.2fM/%.2fM",
													Float.valueOf(iLocalHaveAllWordIdCount * 0.06F),
													Float.valueOf(iAllCount * 0.06F));
										} else {
											strDisplayText = String.format(" \u66f4\u65b0\u4e2d%.2fM/%.2fM",
													Float.valueOf(iLocalHaveAllWordIdCount * 0.06F),
													Float.valueOf(iAllCount * 0.06F));
										}
									} else if (!isbAllWordUpdateJson()) {
										strDisplayText = String.format("\u4e0b\u8f7d\u4e2d%.2fM,\u89e3\u538b\u4e2d...",
												Float.valueOf(iLocalHaveAllWordIdCount * 0.06F),
												Float.valueOf(iAllCount * 0.06F));
									} else {
										strDisplayText = String.format("\u66f4\u65b0\u4e2d%.2fM,\u89e3\u538b\u4e2d...",
												Float.valueOf(iLocalHaveAllWordIdCount * 0.06F),
												Float.valueOf(iAllCount * 0.06F));
									}

									if (mAllDwonloadNotifyHandler != null) {
										Message messageLogin = new Message();
										messageLogin.what = 413;
										messageLogin.obj = strDisplayText;
										mAllDwonloadNotifyHandler
												.sendMessage(messageLogin);
									}
								}
							}
						}
					}
				}
				else if(manager.getiDownloadManagerType() == 1)
				{
					ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager
							.getInstance().getNextGroupProblemInfoRecordArrayList();
					if (oneGroupProblemInfoRecordArrayList != null) {

						OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
								.getInstance()
								.getOneProblemInfoRecordFromTopicId(
										downloadJob.getCardID(), oneGroupProblemInfoRecordArrayList);

						if (oneProblemInfoRecord != null) {

							// A problem whose resource or thumbnail download failed falls back to
							// hint type 2. This happens only if its default hint type is non-zero.
							if((downloadJob.isbResFileDownloadFailed() ||
									downloadJob.isbFourThumbImageDownloadFailed())
									&&
									oneProblemInfoRecord.getDefault_type_hint()!=0)
							{
								oneProblemInfoRecord.setType_hint(2);
							}

							oneProblemInfoRecord.produceStrSelectAnswerList();
							oneProblemInfoRecord.refreshOptionSequence();

							// Both flags are cleared first, so a second success for the same
							// record is not processed again.
							if(oneProblemInfoRecord.isbWaitBitmapDownload()
									&&
									oneProblemInfoRecord
									.isbDataNeedUpdate()) {

								oneProblemInfoRecord.setbDataNeedUpdate(false);
								oneProblemInfoRecord.setbWaitBitmapDownload(false);

								// 离线学习
								if (VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()) {
									if (oneProblemInfoRecord.getExampleRecord() != null
											&& !downloadJob.isbResFileDownloadFailed()
											&& !downloadJob.isbFourThumbImageDownloadFailed()) {
										if (oneProblemInfoRecord.getWordMeanRecordList() == null) {

											// 获得词典里的字词含义
											if (oneProblemInfoRecord.getExampleRecord() != null) {
												if (getTopicWordDictionaryDBManager() != null) {
													ArrayList<WordMeanRecord> wordMeanRecordList = getTopicWordDictionaryDBManager()
															.getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrSentence());
													if (wordMeanRecordList != null) {
														oneProblemInfoRecord.setWordMeanRecordList(wordMeanRecordList);
													}
												}

												if (oneProblemInfoRecord.getEnglishWordMeanRecordList() == null) {
													if (!TextUtils.isEmpty(oneProblemInfoRecord.getExampleRecord().getStrMeanEn())) {
														ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager()
																.getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrMeanEn());
														if (englishWordMeanRecordList != null) {
															oneProblemInfoRecord.setEnglishWordMeanRecordList(englishWordMeanRecordList);
														}
													}
												}
											}
										}

										if (getTopicWordDictionaryDBManager() != null &&
												oneProblemInfoRecord.getExampleRecord() != null) {
											try {
												String strAccent = getTopicWordDictionaryDBManager().
														getTopicWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrWord());
												if (!TextUtils.isEmpty(strAccent)) {
													oneProblemInfoRecord.getExampleRecord().setStrPhonetic(strAccent);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										oneProblemInfoRecord.setbDataNeedUpdate(false);


										ExamPatternManager
												.getInstance()
												.getOneGroupProblemInfoRecordArrayList()
												.add(oneProblemInfoRecord);

										oneGroupProblemInfoRecordArrayList.remove(oneProblemInfoRecord);

									}

								}

								// 302 is sent whenever the record was waiting for data, even if
								// the offline branch did not move it.
								if(mDwonloadNotifyHandler!=null)
								{
									Message messageLogin = new Message();
									messageLogin.what = 302;
									messageLogin.obj = oneProblemInfoRecord;
									mDwonloadNotifyHandler
											.sendMessage(messageLogin);
								}

							}

						}
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		// 当前队列无任务了
		if (manager.getProvider().getQueuedDownloads().size() == 0) {

			downloadEndManager(manager.getiDownloadManagerType());

		}

		logbackup();

	}

	public HashMap<String, DownloadJob> getAllWordZipFileMap() {
		return AllWordZipFileMap;
	}

	public void setAllWordZipFileMap(HashMap<String, DownloadJob> allWordZipFileMap) {
		AllWordZipFileMap = allWordZipFileMap;
	}
	@Override
	public void onDownloadChangeProgess(DownloadManager manager) {
		try {
			DownloadJob downloadJob = manager.getProvider().getCurPrgressDownload();
			if (downloadJob != null) {
				int iDonwloadType = downloadJob.iDonwloadType;
				//串行下载的下载
				if ((manager.getiDownloadManagerType() != 4) && (manager.getiDownloadManagerType() != 5)) {
					if (mDwonloadNotifyHandler != null) {
						//通知进度
						Message messageLogin = new Message();
						messageLogin.what = 326;
						messageLogin.obj = downloadJob.getProgress();
						mDwonloadNotifyHandler.sendMessage(messageLogin);
					}
				} else if (manager.getiDownloadManagerType() == 5) {
					try {
						//并行下载
						String strDisplayText = "";
						int iNeedDownloadAllWordCount = downloadJob.getExampleRecordList().size();
						// Only jobs with records and a nonzero zip length are put in the map here,
						// so entries added by this method never make the loop below divide by
						// zero.
						if ((iNeedDownloadAllWordCount > 0) && (downloadJob.getiAllWordZipFileLength() > 0)) {
							AllWordZipFileMap.put(downloadJob.getStrAllWordJsonZipUrl(), downloadJob);

							// This local shadows the field of the same name, so the count comes
							// from the getter and the field is not read here.
							int iLocalHaveAllWordIdCount = VeldetroApplication.getInstance().getiLocalHaveAllWordIdCount();
							int iAllCount = VeldetroApplication.getInstance().getiLocalBookAllWordIdCount();
							// When the local count exceeds the book total, no text is built and no
							// progress message is sent.
							if (iLocalHaveAllWordIdCount <= iAllCount) {
								float fAddSize = 0.0f;

								//现在从AllWordZipFileMap开始判断
								Iterator<Map.Entry<String, DownloadJob>> iter = AllWordZipFileMap.entrySet().iterator();
								int iCurQueueAddWordIdCountLocal = 0;
								while (iter.hasNext()) {
									Map.Entry<String, DownloadJob> entry = iter.next();
									String key = entry.getKey();
									// Looks the job up again by its key, giving the same object as
									// the entry's value.
									DownloadJob entryDownloadJob = AllWordZipFileMap.get(key);

									int iEntryNeedDownloadCount = entryDownloadJob.getExampleRecordList().size();
									// Each job adds its word count scaled by the fraction of its
									// zip downloaded, truncated to int; e.g. 200 records with 30
									// of 100 bytes done adds 60.
									iCurQueueAddWordIdCountLocal = iCurQueueAddWordIdCountLocal
											+ (int) (iEntryNeedDownloadCount * entryDownloadJob.getiAllWordZipFileDownloadLength() / entryDownloadJob.getiAllWordZipFileLength());
									// Same fraction drives the size shown in the text; for those
									// numbers it adds 200*4*30*0.015/100 = 3.6 to the displayed
									// amount.
									fAddSize = fAddSize + ((iEntryNeedDownloadCount * 4) * entryDownloadJob.getiAllWordZipFileDownloadLength()) * 0.015f / entryDownloadJob.getiAllWordZipFileLength();
								}
								// The field is overwritten with the sum over every job in the map
								// on each callback, not accumulated between callbacks.
								iCurQueueAddWordIdCount = iCurQueueAddWordIdCountLocal;
								boolean bUnZiping = downloadJob.isbUnziping();
								if (bUnZiping) {
									// Both sides scale word counts by 0.06; e.g. 100 local of 500
									// total with nothing in progress shows 6.00M/30.00M.
									strDisplayText = String.format("解压中%.2fM/%.2fM", new Object[] { Float.valueOf(iLocalHaveAllWordIdCount * 0.06f + fAddSize), Float.valueOf(iAllCount * 0.06f) });
								} else {
									if (this.isbAllWordUpdateJson() == false) {
										strDisplayText = String.format("下载中%.2fM/%.2fM", new Object[] { Float.valueOf(iLocalHaveAllWordIdCount * 0.06f + fAddSize), Float.valueOf(iAllCount * 0.06f) });
									} else {
										strDisplayText = String.format("更新中%.2fM/%.2fM", new Object[] { Float.valueOf(iLocalHaveAllWordIdCount * 0.06f + fAddSize), Float.valueOf(iAllCount * 0.06f) });
									}
								}
								if (mAllDwonloadNotifyHandler != null) {
									Message messageLogin = new Message();
									messageLogin.what = 413;
									messageLogin.obj = strDisplayText;
									mAllDwonloadNotifyHandler.sendMessage(messageLogin);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint( { "HandlerLeak", "DefaultLocale" })
	private void downloadEndManager(int iDownloadManageType) {
		try {
			if (iDownloadManageType == 0) {
				//下载结束，转换格式，存储数据库
				AllWordZipFileMap.clear();
				//启动线程一边下载，一边填充到数据库里面
				if ((isbAllWordUpdateJson() == false) && (isbAllWordUpdateCardID() == false)) {
					FillExampleRecordListToSqlThread fillExampleRecordListToSqlThread = new FillExampleRecordListToSqlThread();
					fillExampleRecordListToSqlThread.setDownloadExampleRecordList(allWordDownloadExampleRecordList, null, null);
					fillExampleRecordListToSqlThread.setbStopDownload(true);
					fillExampleRecordListToSqlThread.setmHandler(mHandler);
					fillExampleRecordListToSqlThread.setPriority(Thread.NORM_PRIORITY - 1);
					fillExampleRecordListToSqlThread.start();
				} else {
					//是插入一部分
					FillExampleRecordListToSqlThread fillExampleRecordListToSqlThread = new FillExampleRecordListToSqlThread();
					fillExampleRecordListToSqlThread.setDownloadExampleRecordList(null, allWordDownloadExampleRecordList, topicIdAndUpdateLabelMap);
					fillExampleRecordListToSqlThread.setbStopDownload(true);
					fillExampleRecordListToSqlThread.setmHandler(mHandler);
					fillExampleRecordListToSqlThread.setPriority(Thread.NORM_PRIORITY - 1);
					fillExampleRecordListToSqlThread.start();
				}

				//检查是否继续下载
				if (isbAllWordsDownloading() == true) {
					if (isbAllWordUpdateJson() == true) {
						//继续下载
						if (allNeedUpdateJasonWordIdsList.size() > 0) {
							resumeUpdateAllCardIdJson(true);
						} else {
							//下载完成，所有的都下载完成了
							this.setbAllWordUpdateJson(false);
							setbAllWordsDownloading(false);
							this.setbAllWordUpdateCardID(false);
							if (mAllDwonloadNotifyHandler != null) {
								int iNeedDownloadWordCount = VeldetroApplication.getInstance().getiLocalBookAllWordIdCount();
								// The message chosen depends on whether the book still reports any
								// word ids.
								if (iNeedDownloadWordCount > 0) {
									String strMessage = String.format("该考试的单词均已经下载完，有%d个单词的图片或者语音可以更新。", iNeedDownloadWordCount);
									Message messageLogin = new Message();
									messageLogin.what = 385;
									messageLogin.obj = strMessage;
									mAllDwonloadNotifyHandler.sendMessage(messageLogin);
								} else {
									Message messageLogin = new Message();
									messageLogin.what = 308;
									messageLogin.obj = "该考试的单词资源均已经全部是最新的，可以放心使用!";
									mAllDwonloadNotifyHandler.sendMessage(messageLogin);
								}
							}
						}
					} else {
						if (allNeedDownloadWordIdsList.size() > 0) {
							resumeDownloadAllWord(true);
						} else {
							//结束
							setbAllWordsDownloading(false);
							if (mAllDwonloadNotifyHandler != null) {
								Message messageLogin = new Message();
								messageLogin.what = 377;
								mAllDwonloadNotifyHandler.sendMessage(messageLogin);
							}
						}
					}
				} else {
					if (mAllDwonloadNotifyHandler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 377;
						mAllDwonloadNotifyHandler.sendMessage(messageLogin);
					}
				}
			} else if (iDownloadManageType == 5) {
				//先将此部分写入数据库
				if (allWordDownloadExampleRecordList.size() > 0) {
					FillExampleRecordListToSqlThread fillExampleRecordListToSqlThread = new FillExampleRecordListToSqlThread();
					fillExampleRecordListToSqlThread.setDownloadExampleRecordList(allWordDownloadExampleRecordList, null, null);
					fillExampleRecordListToSqlThread.setbStopDownload(true);
					fillExampleRecordListToSqlThread.setmHandler(mHandler);
					fillExampleRecordListToSqlThread.setPriority(Thread.NORM_PRIORITY + 1);
					fillExampleRecordListToSqlThread.start();

					//启动成功了，清空列表
					allWordDownloadExampleRecordList.clear();
				}

				//这里是并行下载，继续下载新的ID对应的数据
				if (isbAllWordsDownloading() == true) {
					//继续下载大的过程
					if (allNeedDownloadWordIdsList.size() > 0) {
						resumeDownloadAllWord(true);
					} else {
						//结束
						setbAllWordsDownloading(false);
						if (mAllDwonloadNotifyHandler != null) {
							Message messageLogin = new Message();
							messageLogin.what = 377;
							mAllDwonloadNotifyHandler.sendMessage(messageLogin);
						}
					}
				} else {
					if (mAllDwonloadNotifyHandler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 377;
						mAllDwonloadNotifyHandler.sendMessage(messageLogin);
					}
				}
			} else if (iDownloadManageType == 4) {//词与辩析
				//启动线程一边下载，一边填充到数据库里面
				FillShortPhraseExampleRecordListToSqlThread fillShortPhraseRecordThread = new FillShortPhraseExampleRecordListToSqlThread();
				fillShortPhraseRecordThread.setDownloadExampleRecordList(allWordDownloadCiyubianxiExampleRecordList);
				fillShortPhraseRecordThread.setmHandler(mHandler);
				fillShortPhraseRecordThread.setPriority(Thread.NORM_PRIORITY - 1);
				fillShortPhraseRecordThread.start();

				// Same continue-or-finish pattern as the all-words branch, driven by the
				// ciyubianxi list and flag.
				if (isbAllCiyubianxiWordsDownloading() == true) {
					if (allCiyubianxiWordNeedDownloadList.size() > 0) {
						//继续下载
						resumeDownloadAllCiyubianxiWord(true);
					} else {
						//结束
						setbAllCiyubianxiWordsDownloading(false);
						if (mAllDwonloadNotifyHandler != null) {
							Message messageLogin = new Message();
							messageLogin.what = 284;
							mAllDwonloadNotifyHandler.sendMessage(messageLogin);
						}
					}
				} else {
					if (mAllDwonloadNotifyHandler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 284;
						mAllDwonloadNotifyHandler.sendMessage(messageLogin);
					}
				}
			} else if (iDownloadManageType == 6) {
				//nothing to do for this type
			} else if (iDownloadManageType == 9) {
				//清除解压标志
				bUnZipingWordTopicZipFileToFolder = false;
			} else if (iDownloadManageType == 7) {
				//启动线程一边下载，一边填充到数据库里面
				FillWordRadioExampleRecordListToSqlThread fillWordRadioRecordThread = new FillWordRadioExampleRecordListToSqlThread();
				fillWordRadioRecordThread.setDownloadExampleRecordList(allWordRadioDownloadExampleRecordList);
				fillWordRadioRecordThread.setmHandler(mHandler);
				fillWordRadioRecordThread.setPriority(Thread.NORM_PRIORITY + 1);
				fillWordRadioRecordThread.start();

				// Completion here goes to the word radio handler, not the all-words handler.
				if (isbAllWordRadiosDownloading() == true) {
					if (allWordRadioNeedDownloadList.size() > 0) {
						//继续下载
						resumeDownloadAllwordradioWord(true);
					} else {
						//结束
						setbAllWordRadiosDownloading(false);
						if (mAllWordRadioDwonloadNotifyHandler != null) {
							Message messageLogin = new Message();
							messageLogin.what = 377;
							mAllWordRadioDwonloadNotifyHandler.sendMessage(messageLogin);
						}
					}
				} else {
					if (mAllWordRadioDwonloadNotifyHandler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 377;
						mAllWordRadioDwonloadNotifyHandler.sendMessage(messageLogin);
					}
				}
			} else {
				// Reached for every type not handled above, and clears the downloading flag before
				// choosing the fill thread.
				setbDownloading(false);
				// Type 3 rows go to the short phrase table filler; all other types go through the
				// example record filler with the update list and map.
				if (iDownloadManageType == 3) {
					//启动线程，将下载的文件填到相应的数据库中去
					FillShortPhraseExampleRecordListToSqlThread fillShortPhraseRecordThread = new FillShortPhraseExampleRecordListToSqlThread();
					fillShortPhraseRecordThread.setDownloadExampleRecordList(downloadExampleRecordList);
					fillShortPhraseRecordThread.setmHandler(mHandler);
					fillShortPhraseRecordThread.setPriority(Thread.NORM_PRIORITY - 1);
					fillShortPhraseRecordThread.start();
				} else {
					FillExampleRecordListToSqlThread fillExampleRecordListToSqlThread = new FillExampleRecordListToSqlThread();
					fillExampleRecordListToSqlThread.setDownloadExampleRecordList(downloadExampleRecordList, downloadExampleUpdateJsonRecordList, updateExampleRecordMap);
					fillExampleRecordListToSqlThread.setbStopDownload(false);
					fillExampleRecordListToSqlThread.setmHandler(mHandler);
					fillExampleRecordListToSqlThread.setPriority(Thread.NORM_PRIORITY - 1);
					fillExampleRecordListToSqlThread.start();
				}
				// The update map is cleared only after it has been handed to the fill thread.
				updateExampleRecordMap.clear();
				if (mDwonloadNotifyHandler != null) {
					Message messageLogin = new Message();
					messageLogin.what = 302;
					mDwonloadNotifyHandler.sendMessage(messageLogin);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// mDwonloadNotifyHandler must be set before this runs; it is used without a null check.
	private void threadDownloadEndManager() {
		this.setbWaitFirstDownload(false);
		setbDownloading(false);
		// Failed thumbnails are marked before the database fill starts.
		for (String strThumbImagePath : threadDownloadImageFailedArrayList) {
			ExamPatternManager.getInstance().setOneProblemThumbFileDownloadFailed(strThumbImagePath);
		}
		//start thread to fill to database
		FillExampleRecordListToSqlThread fillExampleRecordListToSqlThread = new FillExampleRecordListToSqlThread();
		fillExampleRecordListToSqlThread.setDownloadExampleRecordList(downloadExampleRecordList, downloadExampleUpdateJsonRecordList, updateExampleRecordMap);
		fillExampleRecordListToSqlThread.setbStopDownload(false);
		fillExampleRecordListToSqlThread.setmHandler(mHandler);
		fillExampleRecordListToSqlThread.setPriority(Thread.NORM_PRIORITY - 1);
		fillExampleRecordListToSqlThread.start();
		//start goon download file
		Message messageLogin = new Message();
		messageLogin.what = 302;
		mDwonloadNotifyHandler.sendMessage(messageLogin);
	}

	// Order matters: the fill thread is started, then the group is rebuilt, then the next group's
	// downloads are prepared, then 302 is sent.
	private void shortPhraseThreadDownloadEndManager() {
		this.setbWaitFirstDownload(false);
		setbDownloading(false);
		//start thread to fill to database
		FillShortPhraseExampleRecordListToSqlThread fillShortPhraseRecordThread = new FillShortPhraseExampleRecordListToSqlThread();
		fillShortPhraseRecordThread.setDownloadExampleRecordList(downloadExampleRecordList);
		fillShortPhraseRecordThread.setmHandler(mHandler);
		fillShortPhraseRecordThread.setPriority(Thread.NORM_PRIORITY - 1);
		fillShortPhraseRecordThread.start();

		downloadExampleRecordList.clear();
		shortPhraseProduceProblemGroup();
		//process data
		//if already process the downloaded data finish, start next download
		if (ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().size() > 0) {
			boolean bSuccess = VeldetroApplication.getInstance().produceFirstDownloadListFromOneGroupProbelmRecordListForChicubianxi2(
					ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList());
			// A failed preparation sends 354 and is then followed by 302 as well.
			if (bSuccess == false) {
				Message messageLogin = new Message();
				messageLogin.what = 354;
				mDwonloadNotifyHandler.sendMessage(messageLogin);
			}
		}
		Message messageLogin = new Message();
		messageLogin.what = 302;
		mDwonloadNotifyHandler.sendMessage(messageLogin);
	}
	// Refreshes each problem's examples from the downloaded records, renumbers the example
	// problems and updates the group example count.
	public void shortPhraseProduceProblemGroup() {
		ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList();
		if (oneGroupProblemInfoRecordArrayList != null) {
			//have refresh shortPhrase finish, now to process data
			for (OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList) {
				//the wordId save in oneProblemInfoRecord
				//shortPhraseExampleRecordList has all ExampleRecord info
				oneProblemInfoRecord.refreshShortPhraseExample(shortPhraseExampleRecordList);
			}

			// Only problems with is_do_example get a position, numbered from 0 in list order; e.g.
			// flags true, false, true give 0 and 1, and the false entry keeps its old value.
			int iPos = 0;
			for (OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList) {
				if (oneProblemInfoRecord.is_do_example == true) {
					oneProblemInfoRecord.iCurProblemInAllProblemPos = iPos;
					iPos++;
				}
			}
			int iAllExampleCount = ExamPatternManager.getInstance().haveNextExampleCount(0);
			ExamPatternManager.getInstance().setiCurGroupExampleCount(iAllExampleCount);
		}
		//since id access has been process, delete the temp list
		shortPhraseAllProblemExampleIDList.clear();
		shortPhraseExampleRecordList.clear();
	}

	// Same renumbering as the short phrase version, without refreshing examples first.
	public void refeshWordFriendProblemGroup() {
		ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList();
		if (oneGroupProblemInfoRecordArrayList != null) {
			int iPos = 0;
			for (OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList) {
				if (oneProblemInfoRecord.is_do_example == true) {
					oneProblemInfoRecord.iCurProblemInAllProblemPos = iPos;
					iPos++;
				}
			}
			int iAllExampleCount = ExamPatternManager.getInstance().haveNextExampleCount(0);
			ExamPatternManager.getInstance().setiCurGroupExampleCount(iAllExampleCount);
		}
	}
	//allWord有关一些定义
	public ArrayList<Integer> getAllNeedUpdateJasonWordIdsList() {
		return allNeedUpdateJasonWordIdsList;
	}

	// Clears and then copies; null or empty input leaves the list empty, and passing this field's
	// own list also empties it.
	public void setAllNeedUpdateJasonWordIdsList(ArrayList<Integer> updateWordIdsList) {
		allNeedUpdateJasonWordIdsList.clear();
		if ((updateWordIdsList != null) && (updateWordIdsList.size() > 0)) {
			allNeedUpdateJasonWordIdsList.addAll(updateWordIdsList);
		}
	}

	public ArrayList<Integer> getAllNeedDownloadWordIdsList() {
		return allNeedDownloadWordIdsList;
	}

	// Clears and then copies; null or empty input leaves the list empty, and passing this field's
	// own list also empties it.
	public void setAllNeedDownloadWordIdList(ArrayList<Integer> downloadWordIdsList) {
		allNeedDownloadWordIdsList.clear();
		if ((downloadWordIdsList != null) && (downloadWordIdsList.size() > 0)) {
			allNeedDownloadWordIdsList.addAll(downloadWordIdsList);
		}
	}

	// Returns true only when the stored status is not 2 and the current one is 2; the current
	// status is stored in every case, so a second call with no change returns false.
	public boolean judgeInternetStatusChange() {
		boolean bWifiTo3G = false;

		int iCurstatus = InternetStatusControl.status(this);
		int status = this.getiAllWordInternetStatus();
		if (status != 2) {
			if (iCurstatus == 2) {
				bWifiTo3G = true;
			}
		}
		status = iCurstatus;
		this.setiAllWordInternetStatus(status);

		return bWifiTo3G;
	}
    
    // Resumes the bulk word download. Update-card ids go a pack at a time through the pack's URL;
    // other ids go all at once to the new manager.
    public void resumeDownloadAllWord(boolean bThread) {
      
        // Clears the timeout and no-space state so a failure from an earlier run does not carry
        // into this resume.
        bSocketConnetTimeout=false;
        iSocketConnetTimeoutErrorTime=0;
        bNoSpaceLeftOnDevice=false;
        
        // On a network change the download stops instead of resuming. 390 goes to mHandler with a
        // download or update text, then 377 and 373 go to the notify handler, in that order.
        // mHandler has no null check here.
        if (this.judgeInternetStatusChange()) {
            if(this.isbJudgecurBookAllWordsDownloadFinish())
            {
                Message messageLogin = new Message();
                messageLogin.what = 390;
                messageLogin.obj ="网络从WIFI切换到3G，词库下载停止，如果想继续下载，请重新点击下载!";
                mHandler.sendMessage(messageLogin);
            }else{
                Message messageLogin = new Message();
                messageLogin.what = 390;
                messageLogin.obj ="网络从WIFI切换到3G，词库更新停止，如果想继续更新，请重新点击更新!";
                mHandler.sendMessage(messageLogin);
            }           
            
            this.setbAllWordsDownloading(false);
            if (this.mAllDwonloadNotifyHandler != null) {
                Message messageLogin1 = new Message();
                messageLogin1.what = 377;
                this.mAllDwonloadNotifyHandler.sendMessage(messageLogin1);
                Message messageLogin2 = new Message();
                messageLogin2.what = 373;
                this.mAllDwonloadNotifyHandler.sendMessage(messageLogin2);
            }          
            return;
        }
        this.AllWordZipFileMap.clear();
        //如果是强制更新的ID    
        if (isbAllWordUpdateCardID())
        {
            // With no pack info yet, it is fetched on a worker thread first. The downloading flag
            // is set before the thread starts, so the busy state shows while it runs.
            if (this.topicJsonInBookPackList.size() == 0) 
            {
                
                //本地可能还没有id的json信息，先去获取
                this.setbAllWordsDownloading(true);
                UpdateInfoFromInternetThread  UpdateInfoFromInternetThread1=new UpdateInfoFromInternetThread(mHandler,26);
                UpdateInfoFromInternetThread1.start();              
            } else {
                
                //需要更新的TopicID值
                if (this.allNeedDownloadWordIdsList.size() > 0)
                {
                    ArrayList<Integer> allWordIdsList = new ArrayList<Integer>();
                    this.allWordDownloadExampleRecordList.clear();
                    ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();
                    HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap = new HashMap<Integer, ArrayList<String>>();
                    HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>>();
                    String strAccessToken = this.getUserInfoSession();
                    int i = 0;
                    //取该对应TopicID对应的循环Json
                    String strUrl="";
                    allWordIdsList.clear();
                    int iFirstCardId = this.allNeedDownloadWordIdsList.get(0);
                    int index = this.getCurIdInTopicJsonPackIndex(iFirstCardId);
                    // 取的MaxTopickID
                    if (index != -1) {
                        // If no pack holds the first id, the batch and strUrl stay empty, and the
                        // call below still goes out with them.
                        if (index < this.topicJsonInBookPackList.size()) {
                            try {

                                int iMaxTopicId = this.topicJsonInBookPackList.get(index).getMaxTopicId();
                                strUrl=this.topicJsonInBookPackList.get(index).getStrUrl();
                              
                                // Takes ids from the front of the list until the first one above
                                // the pack's max, so later ids are not taken even if they fit.
                                // With max 200, the list 101, 150, 201, 120 gives 101 and 150.
                                for (Integer cardid : this.allNeedDownloadWordIdsList) {
                                    if (cardid <= iMaxTopicId) {
                                        allWordIdsList.add(cardid);
                                        i++;
                                    } else {
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    this.setbAllWordsDownloading(true);
                    //检测空间大小  
                    if (!bThread)
                    {
                       this.scCardSizeTips(20, false);
                    }
                    this.getmAllWordsDownloadManager().download(allWordIdsList, this.getStrResServer(),
                            topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap, strAccessToken, 0,
                            1, needRefreshJsonTopicIdList,strUrl);
                    // These maps are cleared as soon as download returns, so download must read or
                    // copy them before it returns.
                    topicIdAndThumbImageHashMap2.clear();
                    topicIdAndThumbImageHashMap.clear();
                    allWordIdsList.clear();
                }
                else
                {
                    this.setbAllWordsDownloading(false);
                }               
            }           
        }else
        {
            if (this.allNeedDownloadWordIdsList.size() > 0) {

                ArrayList<Integer> allWordIdsList = new ArrayList<Integer>();
                this.allWordDownloadExampleRecordList.clear();
               
                // File names are kept while an unzip is running, so names it still needs are not
                // dropped.
                if(!this.bUnZipingWordTopicZipFileToFolder)
                {                    
                    this.wordTopicZipFileNameList.clear();
                }               
                ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();
                HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap = new HashMap<Integer, ArrayList<String>>();
                HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>>();
                String strAccessToken = this.getUserInfoSession();
                this.setbAllWordsDownloading(true);
                //学习或复习时只用1个下载线程，否则用3个
                int iThreadSize=1;
                // Uses one download thread during study or review and three otherwise.
                if(!VeldetroApplication.getInstance().isbStudyOrReviewing())
                {
                    iThreadSize=3;
                }                
                //检测SD卡剩余空间
                this.scCardSizeTips(20, false);
                
                this.getmNewAllWordsDownloadManager().download(allNeedDownloadWordIdsList, this.getStrResServer(),
                                topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap, strAccessToken, 5,
                        iThreadSize, needRefreshJsonTopicIdList,"");
                topicIdAndThumbImageHashMap2.clear();
                topicIdAndThumbImageHashMap.clear();
                allWordIdsList.clear();

                int ProcessNum = getInstance().getiLocalHaveAllWordIdCount();
                int ProcessTotal = getInstance().getiLocalBookAllWordIdCount();
                // The queue counter starts again from zero for each resumed run.
                this.iCurQueueAddWordIdCount = 0;              
                
                // 按每个单词约0.06M估算
                String strDisplayText = String.format("下载中%.2fM,准备下载中...", ProcessNum * 0.06f, ProcessTotal * 0.06f);                
                if (this.mAllDwonloadNotifyHandler != null) {
                    Message messageLogin = new Message();
                    messageLogin.what = 413;
                    messageLogin.obj = strDisplayText;
                    this.mAllDwonloadNotifyHandler.sendMessage(messageLogin);
                }
                
            }else{
                this.setbAllWordsDownloading(false);
            }                    
        }
    }
   

    // Same network-change stop and error reset as resumeDownloadAllWord, but for word audio in
    // batches of 20.
    public void resumeDownloadAllwordradioWord(boolean bThread) {  
        
        bSocketConnetTimeout=false;
        iSocketConnetTimeoutErrorTime=0;
        bNoSpaceLeftOnDevice=false;
        //检测网络状态是否变化
        if (this.judgeInternetStatusChange()) {
            Message messageLogin = new Message();
            messageLogin.what = 390;
            messageLogin.obj ="网络从WIFI切换到3G，音频下载停止，如果想继续下载，请重新点击下载!";
            mHandler.sendMessage(messageLogin);
            
            this.setbAllWordRadiosDownloading(false);
            if (this.mAllWordRadioDwonloadNotifyHandler != null) {
                Message messageLogin1 = new Message();
                messageLogin1.what = 377;
                this.mAllWordRadioDwonloadNotifyHandler.sendMessage(messageLogin1);
                Message messageLogin2 = new Message();
                messageLogin2.what = 373;
                this.mAllWordRadioDwonloadNotifyHandler.sendMessage(messageLogin2);
            }          
            return;
        }

            if (this.allWordRadioNeedDownloadList.size() > 0) {
                this.allWordRadioDownloadExampleRecordList.clear();
                ArrayList<Integer> allWordIdsList = new ArrayList<Integer>();
                String strAccessToken = this.getUserInfoSession();
                this.setbAllWordRadiosDownloading(true);
                //每批下载20个
                for (Integer allword : this.allWordRadioNeedDownloadList) {
                    // Sends at most the first 20 ids per call. The need list itself is not
                    // shortened here.
                    if (allWordIdsList.size() >= 20)
                        break;
                    allWordIdsList.add(allword);
                }
                
                if (allWordIdsList.size() > 0) {
                    int iManagerType=7;

                    //检测空间大小
                    if (!bThread)
                    {
                        this.scCardSizeTips(20, false);
                    }                    
                    
                    this.getmWordAllRadioDownloadManager().downloadWordRadio(allWordIdsList,
                            this.getStrResServer(), strAccessToken, iManagerType, 1);
                    allWordIdsList.clear();

                    int ProcessNum = this.iLocalHaveWordRadioWordIdCount;
                    int ProcessTotal = this.iWordRadioAllWordCount;
                    // Guards the division; with 150 of 600 words the text is "25.00%".
                    if (ProcessTotal > 0) {
                        float fPercent=ProcessNum*100.0f/ProcessTotal;
                        String strDisplayText = String.format("%.2f%%", fPercent);
                        if (this.mAllWordRadioDwonloadNotifyHandler != null) {
                            Message messageLogin = new Message();
                            messageLogin.what = 413;
                            messageLogin.obj = strDisplayText;
                            this.mAllWordRadioDwonloadNotifyHandler.sendMessage(messageLogin);
                        }
                    }                  
                }else{                
                    this.setbAllWordRadiosDownloading(false);
                }                
            }else{
                   this.setbAllWordRadiosDownloading(false);
            }
    }
  
    
    /**
     * 根据id取对应的TopicJson数组中的对应的Index，取的不是id值，是在数组中的位置
     */
    public int getCurIdInTopicJsonPackIndex(int iFirstCardID) {
        // Returns the position in topicJsonInBookPackList of the first pack whose range holds the
        // id, not the id itself, or -1 when none does or the list is empty. With packs 1..100 and
        // 101..200, id 150 gives 1 and id 250 gives -1.
        int index = -1;        
        boolean bSelect = false;
        for (TopicJsonInBookPack topicJsonInBookPack : this.topicJsonInBookPackList) {
            if (iFirstCardID >= topicJsonInBookPack.getMinTopicId() && iFirstCardID <= topicJsonInBookPack.getMaxTopicId()) {
                index++;
                bSelect = true;
                break;
            }
            index++;
        }
        if (bSelect == false) {
            index = -1;
        }
        return index;
    }
    
   
    // Resumes the forced JSON refresh for ids in allNeedUpdateJasonWordIdsList, a batch at a time.
    public void resumeUpdateAllCardIdJson(boolean bThread)
    {       
        bSocketConnetTimeout=false;
        iSocketConnetTimeoutErrorTime=0;
        bNoSpaceLeftOnDevice=false;
        //强制更新Json
        if (this.topicJsonInBookPackList.size() == 0) {
            
            this.setbAllWordsDownloading(true);
            this.setbAllWordUpdateJson(true);           
            // Same fetch-first rule as the word download, and the JSON-update flag is also set so
            // the update can resume once the info arrives.
            UpdateInfoFromInternetThread  UpdateInfoFromInternetThread1=new UpdateInfoFromInternetThread(mHandler,27);
            UpdateInfoFromInternetThread1.start();  
        } else {
            this.AllWordZipFileMap.clear();
            if (this.allNeedUpdateJasonWordIdsList.size() > 0) {

                ArrayList<Integer> allWordIdsList = new ArrayList<Integer>();
                this.allWordDownloadExampleRecordList.clear();
               
                ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();
                HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap = new HashMap<Integer, ArrayList<String>>();
                HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>>();
                String strAccessToken = this.getUserInfoSession();
                allWordIdsList.clear();
                int i = 0;
                int iFirstCardId = this.allNeedUpdateJasonWordIdsList.get(0);
                int index = this.getCurIdInTopicJsonPackIndex(iFirstCardId);
                String strUrl="";
               
                if (index != -1) {
                    if (index < this.topicJsonInBookPackList.size()) {
                        try {
                            int iMaxTopicId = this.topicJsonInBookPackList.get(index).getMaxTopicId();
                            strUrl=this.topicJsonInBookPackList.get(index).getStrUrl();
                            // Here the ids go into needRefreshJsonTopicIdList and allWordIdsList
                            // stays empty, so this call refreshes JSON only, with the same
                            // front-of-list rule as the word download.
                            for (Integer cardid : this.allNeedUpdateJasonWordIdsList) {
                                if (cardid <= iMaxTopicId) {
                                    needRefreshJsonTopicIdList.add(cardid);
                                    i++;
                                } else {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                this.setbAllWordsDownloading(true);
                this.setbAllWordUpdateJson(true);
                //检测空间大小                
                if (!bThread)
                {
                    this.scCardSizeTips(20, false);
                }
                
                this.getmAllWordsDownloadManager().download(allWordIdsList, this.getStrResServer(),
                        topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap, strAccessToken, 0,2,needRefreshJsonTopicIdList,strUrl);
                topicIdAndThumbImageHashMap2.clear();
                topicIdAndThumbImageHashMap.clear();
                // Unlike the word path, the refresh list is cleared too once download returns.
                needRefreshJsonTopicIdList.clear();
            } else {
                // With nothing to update, both flags drop so the UI leaves its busy state.
                this.setbAllWordsDownloading(false);
                this.setbAllWordUpdateJson(false);
            }
        }
    }

    @SuppressLint("DefaultLocale")
	public void scCardSizeTips(float flSize,boolean bDisplayNeedMSize)
    {
        //检查SD卡剩余空间
        try
        {
          
            // flSize and the free space are in MB.
            float sdCardFreeMSize = SDCardSizeUtil.getAvaiableSpace();
            // Each check resets the no-space flag, and this method never sets it to true.
            setbNoSpaceLeftOnDevice(false);
            //如果剩余空间小于所需空间
            if(sdCardFreeMSize>0.01f&&sdCardFreeMSize<flSize)
            {               
                //不显示所需空间
                if(!bDisplayNeedMSize)
                {
                    String strText=String.format("SD卡剩余空间只有%.2fM，会影响使用，请清理SD后再使用。",sdCardFreeMSize);               
                    Toast.makeText(this, strText, Toast.LENGTH_LONG).show();
                }else
                {
                    String strText=String.format("SD卡剩余空间只有%.2fM,需要%.2fM空间，会影响使用，请清理SD后再使用。",sdCardFreeMSize,flSize);               
                    Toast.makeText(this, strText, Toast.LENGTH_LONG).show();
                }
            }
        } catch (RuntimeException e1) {
            e1.printStackTrace();
        } 
        catch (Exception e)
        {
           e.printStackTrace();
        }
      
    }

    
    public int getiAutoPlayMode() {
        return iAutoPlayMode;
    }

    public void setiAutoPlayMode(int iAutoPlayMode) {
        this.iAutoPlayMode = iAutoPlayMode;
    }

    public Playlist getmPlaylist() {
        return mPlaylist;
    }

    public void setmPlaylist(Playlist mPlaylist) {
        this.mPlaylist = mPlaylist;
    }

    public ArrayList<OneProblemInfoRecord> getAllWordListRecordArrayList() {
        return allWordListRecordArrayList;
    }

    public void setAllWordListRecordArrayList(ArrayList<OneProblemInfoRecord> allWordListRecordArrayList) {
        this.allWordListRecordArrayList = allWordListRecordArrayList;
    }

    /*
     * 准备播放文件列表
     */
    @SuppressLint("UseSparseArrays")
    public Playlist preparePlayList(ArrayList<OneProblemInfoRecord> wordList) {
        // Every record in wordList gets one entry, even when no example record can be found.
        double startTime = System.currentTimeMillis();
        Playlist cardPlayList = new Playlist();
        int i = 0;
        ArrayList<Integer> topicIdList = new ArrayList<Integer>();

        for (OneProblemInfoRecord OneProblemInfoRecordNew : wordList) {

            ExampleRecord exampleRecord;

            //记录里没有时从数据库取，否则用记录里已有的
            if (OneProblemInfoRecordNew.getExampleRecord() == null) {
                exampleRecord = this.getExampleRecordFromSql(OneProblemInfoRecordNew.getTopic_id());
            } else {
                exampleRecord = OneProblemInfoRecordNew.getExampleRecord();
            }
            
            // 当前没有Example记录，需要加入到下载列表中
            if (exampleRecord == null) {
                // Topics with no example are queued for background download.
                topicIdList.add(OneProblemInfoRecordNew.getTopic_id());
            }
            
            OneProblemInfoRecordNew.setExampleRecord(exampleRecord);
         
            PlaylistEntry pe = this.produceOnePlayListEntry(OneProblemInfoRecordNew, i);
            cardPlayList.addPlaylistEntry(pe);
            i++;
        }

        //插入需要后台下载的任务
        if (topicIdList.size() > 0 && iAutoPlayMode == 0) {            
            //如果正在后台下载          
            boolean bDownloading = VeldetroApplication.getInstance().isbDownloading();
            // If a background download is already running, the study type is set to 1 and mode 2
            // is saved in preferences before the new batch is added.
            if (bDownloading)
            {            
                VeldetroApplication.getInstance().setiStudyType(1);
                SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                SharedPreferences.Editor editorb = settings.edit();
                editorb.putInt("www.cyvofen.com.studymode", 2);
                editorb.commit();
            }            

            ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();
            HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap = new HashMap<Integer, ArrayList<String>>();
            HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>>();
            // The downloading flag is set before the call, so a second list prepared meanwhile
            // sees a download running.
            this.setbDownloading(true);
            
            String strAccessToken = this.getUserInfoSession();
            this.getDownloadManager().download(topicIdList, this.getStrResServer(), topicIdAndThumbImageHashMap2,
                    topicIdAndThumbImageHashMap, strAccessToken,2,3,needRefreshJsonTopicIdList,"");
            topicIdAndThumbImageHashMap2.clear();
            topicIdAndThumbImageHashMap.clear();
            topicIdList.clear();
        }
       return cardPlayList;
    }

    /*
     * 准备播放文件列表
     */
    public Playlist prepareWordRadioPlayList(OneProblemInfoRecord OneProblemInfoRecordCur) {
        double startTime = System.currentTimeMillis();
        Playlist cardPlayList = new Playlist();
        int i = 0;
        
        // Returns null, not an empty list, when the record has no example; callers must check for
        // null.
        if (OneProblemInfoRecordCur.getExampleRecord() == null) {
            cardPlayList=null;
        } else {
            PlaylistEntry pe = this.produceOnePlayWordRadioListEntry(OneProblemInfoRecordCur, i);
            cardPlayList.addPlaylistEntry(pe);
        }      
        return cardPlayList;
    }

    /**
     * 产生一条播放列表记录
     */
    public PlaylistEntry produceOnePlayListEntry(OneProblemInfoRecord OneProblemInfoRecordNew, int iPos) {
        String strPath = ConstantsUtil.getSDAbsolutePath();
        Track track = new Track();
        PlaylistEntry playListEntry = new PlaylistEntry();
        // The track id is the entry's position in the list being built, starting at 0.
        track.setId(iPos);
        playListEntry.setOneProblemInfoRecordNew(OneProblemInfoRecordNew);
        // Audio files are looked up under a fixed folder on the SD card root.
        playListEntry.setStrFilePath(strPath + "" + "cyvofen/");        
        playListEntry.setTrack(track);
        track.iMaxPlayIndex=0;
        return playListEntry;
    }

    /**
     * 产生一条播放列表记录
     */
    public PlaylistEntry produceOnePlayWordRadioListEntry(OneProblemInfoRecord OneProblemInfoRecordNew, int iPos) {           
        //如果mPlaylist是空，则直接设置为原始iPos，否则需要设置到mPlaylist的最后一个位置之后
        if(mPlaylist!=null)
        {
            Track[]  allTracks=mPlaylist.getAllTracks();
            iPos=allTracks.length;
        }        
        String strPath = ConstantsUtil.getSDAbsolutePath();
        Track track = new Track();
        PlaylistEntry playListEntry = new PlaylistEntry();
        track.setId(iPos);
        playListEntry.setOneProblemInfoRecordNew(OneProblemInfoRecordNew);
        playListEntry.setStrFilePath(strPath + "" + "cyvofen/");        
        playListEntry.setTrack(track);
        // Single word-audio entries start at -1, while entries from preparePlayList start at 0.
        track.iMaxPlayIndex=-1;        
        return playListEntry;
    }

    public boolean isbAutoPlayMode() {
        return bAutoPlayMode;
    }
   
    public boolean isbAutoPlayInNoSensorMode() {
        return bAutoPlayInNoSensorMode;
    }

    public void setbAutoPlayInNoSensorMode(boolean bAutoPlayInNoSensorMode) {
        this.bAutoPlayInNoSensorMode = bAutoPlayInNoSensorMode;
    }

    public boolean isbMoveByGestor() {
        return bMoveByGestor;
    }

    public void setbMoveByGestor(boolean bMoveByGestor) {
        this.bMoveByGestor = bMoveByGestor;
    }

    public int getiGestorOrient() {
        return iGestorOrient;
    }

    public void setiGestorOrient(int gestorOrient) {
        this.iGestorOrient = gestorOrient;
    }

	public void logbackup() {
	}
	 
	 public void setbAutoPlayMode(boolean bAutoPlayModeIn){
		 bAutoPlayMode = bAutoPlayModeIn;
	 }
	 
	 public boolean isbCurProblemRecordIsKnow() {
		   return bCurProblemRecordIsKnow;
	 }

	 public void setbCurProblemRecordIsKnow(boolean bCurProblemRecordIsKnow) {
		this.bCurProblemRecordIsKnow = bCurProblemRecordIsKnow;
	 }

	public int getiAutoPlayExampleIndex() {
		return iAutoPlayExampleIndex;
	}

	public void setiAutoPlayExampleIndex(int iAutoPlayExampleIndex) {
		this.iAutoPlayExampleIndex = iAutoPlayExampleIndex;
	}

	public boolean isbPlayServerWorking() {
		return bPlayServerWorking;
	}

	public void setbPlayServerWorking(boolean bPlayServerWorking) {
		this.bPlayServerWorking = bPlayServerWorking;
	}
    
    public void setConcretePlayerEngine(PlayerEngine ipc) {
		mServicePlayerEngine = ipc;
	}
	
	/**
	 * 获取PlayerEngine
	 */
	public PlayerEngine getPlayerEngineInterface() {
		if(mIntentPlayerEngine == null) {
			mIntentPlayerEngine = new IntentPlayerEngine();
		}
		return mIntentPlayerEngine;
	}
	
	// The listener is handed to the engine. mPlayerEngineListener is not assigned here.
	public void setPlayerEngineListener(PlayerEngineListener listener) {
		getPlayerEngineInterface().setListener(listener);
	}
	
	public PlayerEngineListener fetchPlayerEngineListener() {
		return mPlayerEngineListener;
	}
	
	public Playlist fetchPlaylist() {
		return mPlaylist;
	}
	
	/**
	 * 修改播放列表例句
	 * 
	 * @param exampleRecord
	 *            例句
	 */
	public void modifyPlayListExampleRecord(ExampleRecord exampleRecord) {
		if (mPlaylist == null) {
			return;
		}
		if (exampleRecord == null) {
			return;
		}

		// Reads the local etyma data before the record is stored in the playlist and in the word
		// list.
		exampleRecord.refreshWordEtyma();// 从本地数据库中，读一下本地的词根数据

		int index = mPlaylist.modifyPlayListExampleRecord(exampleRecord);
		if (index != -1) {
			// The playlist index is reused for allWordListRecordArrayList only when it is within
			// that list's bounds.
			if (index < allWordListRecordArrayList.size()) {
				allWordListRecordArrayList.get(index)
						.setExampleRecord(exampleRecord);

				if (bPlayWaitDownload) {
					int iPlayListCurSelectIndex = mServicePlayerEngine.getPlaylist().getSelectedIndex();
					if (index == iPlayListCurSelectIndex) {
						// 等待例句的下载状态，已经变成下好了。播放现在的例句
						bPlayWaitDownload = false;
						getPlayerEngineInterface().skipTo(index);
					}
				}
			}
		}
	}

	/**
	 * 修改播放列表例句，单词播电台中用的
	 * 
	 * @param exampleRecord
	 *            例句
	 */
	public void modifyWordRadioPlayListExampleRecord(
			ExampleRecord exampleRecord) {
		if (mPlaylist == null) {
			return;
		}
		if (exampleRecord == null) {
			return;
		}

		int index = mPlaylist.modifyPlayListExampleRecord(exampleRecord);
		if (index != -1) {
			if (bPlayWaitDownload) {
				int iPlayListCurSelectIndex = mServicePlayerEngine.getPlaylist().getSelectedIndex();
				if (index == iPlayListCurSelectIndex) {
					// 等待例句的下载状态，已经变成下好了。播放现在的例句
					bPlayWaitDownload = false;
					getPlayerEngineInterface().skipTo(index);
					getPlayerEngineInterface().play();
				}
			}
		}
	}
// 是否正在播放的标记
	
	
	// Returning false vetoes the track start while a download is still pending.
	@Override
	public boolean onTrackStart() {
		
		return !bPlayWaitDownload;
	}

	@Override
	public void onTrackChanged(PlaylistEntry entry) {
	}

	@Override
	public void onTrackProgress(int progress) {
	}

	@Override
	public void onTrackBuffering(int percent) {
	}

	
	@Override
	public void onTrackStop() {
		 // Stop and pause only clear the playing flag. A pending download wait stays set.
		 bPlayServerWorking = false;
	}
	
	@Override
	public void onTrackPause() {
		 bPlayServerWorking = false;
		 if (mAutoPlayerDwonloadNotifyHandler!=null){
	         Message messageLogin = new Message();
	         messageLogin.what = 310;
	         mAutoPlayerDwonloadNotifyHandler.sendMessage(messageLogin);
	     }
		
	}
	// The wait flag is set first, so onTrackStart refuses to start until the download finishes.
	// Exceptions are swallowed so the handler still gets message 430.
	@Override
	public void onTrackPauseWaitDownload() {//等待下载而停止。
		
		bPlayWaitDownload = true;
		try{
			// In study mode 3 the selected track's resource is requested again as a one-item list.
			if  (getInstance().getiStudyMode()==3){
				PlaylistEntry PlaylistEntry1 = mServicePlayerEngine.getPlaylist().getSelectedTrack();
				if (PlaylistEntry1!=null){
					OneProblemInfoRecord OneProblemInfoRecordNew = PlaylistEntry1.getOneProblemInfoRecordNew();
					if (OneProblemInfoRecordNew!=null){
						if (OneProblemInfoRecordNew.getExampleRecord()!=null){
							
							ArrayList<Integer> OneProblemInfoCardIdRecordListTemp = new ArrayList<Integer>();
							OneProblemInfoCardIdRecordListTemp.add(OneProblemInfoRecordNew.getTopic_id());
							
							ArrayList<OneProblemInfoRecord> OneProblemInfoRecordCurListTemp = new ArrayList<OneProblemInfoRecord>();
							OneProblemInfoRecordCurListTemp.add(OneProblemInfoRecordNew);
							
							beginDownloadWordRadioResource(OneProblemInfoCardIdRecordListTemp,OneProblemInfoRecordCurListTemp,  true);
						} 
					}
				}
			}
			
		}catch (Exception ex){
			ex.printStackTrace();
		}
		
		
		if (mAutoPlayerDwonloadNotifyHandler!=null){
	         Message messageLogin = new Message();
	         messageLogin.what = 430;
	         mAutoPlayerDwonloadNotifyHandler.sendMessage(messageLogin);
	     }

	}

	@Override
	public void onTrackStreamError() {
	}

	@Override
	public void beginTrackPlay() {
		bPlayServerWorking = true;
		
		
		if (mAutoPlayerDwonloadNotifyHandler!=null){
	         Message messageLogin = new Message();
	         messageLogin.what = 311;
	         mAutoPlayerDwonloadNotifyHandler.sendMessage(messageLogin);
	     }
	}
	
	@Override
	public void CurTrackPlayEnd() {
		 if (mAutoPlayerDwonloadNotifyHandler!=null){
	         Message messageLogin = new Message();
	         messageLogin.what = 312;
	         mAutoPlayerDwonloadNotifyHandler.sendMessage(messageLogin);
	     }
	}
	
	public ArrayList<Integer> getAllLearnWordRadioIdList() {
		return allLearnWordRadioIdList;
	}

	public void setAllLearnWordRadioIdList(ArrayList<Integer> allLearnWordRadioIdList) {
		this.allLearnWordRadioIdList = allLearnWordRadioIdList;
	}

	public ArrayList<Integer> getAllZhanWordIdList() {
		return allZhanWordIdList;
	}

	public void setAllZhanWordIdList(ArrayList<Integer> allZhanWordIdList) {
		this.allZhanWordIdList = allZhanWordIdList;
	}

	public ArrayList<OneProblemInfoRecord> getAllZhanIdsProblemInfoRecordArrayList() {
		return allZhanIdsProblemInfoRecordArrayList;
	}

	public void setAllZhanIdsProblemInfoRecordArrayList(
			ArrayList<OneProblemInfoRecord> allZhanIdsProblemInfoRecordArrayList) {
		this.allZhanIdsProblemInfoRecordArrayList = allZhanIdsProblemInfoRecordArrayList;
	}

	public ArrayList<OneProblemInfoRecord> getNextGroupProblemInfoRecordArrayList() {
		return nextGroupProblemInfoRecordArrayList;
	}

	public void setNextGroupProblemInfoRecordArrayList(
			ArrayList<OneProblemInfoRecord> nextGroupProblemInfoRecordArrayList) {
		this.nextGroupProblemInfoRecordArrayList = nextGroupProblemInfoRecordArrayList;
	}

	public ArrayList<OneProblemInfoRecord> getErrorProblemInfoRecordArrayList() {
		return errorProblemInfoRecordArrayList;
	}

	public void setErrorProblemInfoRecordArrayList(
			ArrayList<OneProblemInfoRecord> errorProblemInfoRecordArrayList) {
		this.errorProblemInfoRecordArrayList = errorProblemInfoRecordArrayList;
	}

	public ArrayList<OneProblemInfoRecord> getAllIdsProblemInfoRecordArrayList() {
		return allIdsProblemInfoRecordArrayList;
	}

	public void setAllIdsProblemInfoRecordArrayList(
			ArrayList<OneProblemInfoRecord> allIdsProblemInfoRecordArrayList) {
		this.allIdsProblemInfoRecordArrayList = allIdsProblemInfoRecordArrayList;
	}

	public ArrayList<Integer> getAllLearnWordIdList() {
		return allLearnWordIdList;
	}

	public void setAllLearnWordIdList(ArrayList<Integer> allLearnWordIdList) {
		this.allLearnWordIdList = allLearnWordIdList;
	}

	// Appends at most 10 records to the caller's list without clearing it, and stops early once
	// getRandomExampleRecord runs dry.
	public void getOneGroupExampleRecordFromSql(ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList){
		
		int iGrupCount=10;
		for (int cardIndex=0;cardIndex<iGrupCount;cardIndex++){
			OneProblemInfoRecord oneProblemInfoRecord =  getRandomExampleRecord();
			if (oneProblemInfoRecord==null){// 已经没有记录，要读取的了。
				break;
			}
			
			oneGroupProblemInfoRecordArrayList.add(oneProblemInfoRecord);
		}
		
	}

	// The group is copied into the shared ExamPatternManager list only when it is non-empty, so an
	// empty result leaves the previous group in place.
	public void getOneWordRadioGroupExampleRecordFromSql(ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList1){
		if (wordRadioTopicDBManager!=null){
			wordRadioTopicDBManager.getLocalWordRadioGroupExampleFromSql(oneGroupProblemInfoRecordArrayList1);
		}
		
		if (oneGroupProblemInfoRecordArrayList1.size()>0){
			ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().clear();
			ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().addAll(oneGroupProblemInfoRecordArrayList1);
			
			// The catch is outside the loop, so one failing record, for example one without an
			// example record, stops the word-mean lookup for every record after it.
			try{
				for (OneProblemInfoRecord oneProblemInfoRecord : ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList()){
					if (oneProblemInfoRecord.getEnglishWordMeanRecordList()==null){
						if (!TextUtils.isEmpty(oneProblemInfoRecord.getExampleRecord().getStrSentence())){
							ArrayList<WordMeanRecord> englishWordMeanRecordList = getTopicWordDictionaryDBManager().getWordMeanRecordFromDictionarySQL(oneProblemInfoRecord.getExampleRecord().getStrSentence());
							if (englishWordMeanRecordList!=null){
								oneProblemInfoRecord.setEnglishWordMeanRecordList(englishWordMeanRecordList);
							}
						}
					}
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
		
	}
	
	// Takes the head of the next group in order, with no error-list or random step. Returns null
	// when the group is empty.
	public OneProblemInfoRecord getNextExampleRecord(){
		OneProblemInfoRecord oneProblemInfoRecord=null;
		int iLocalProblemCount = nextGroupProblemInfoRecordArrayList.size();
		if (iLocalProblemCount>0){
			if (oneProblemInfoRecord==null){
				oneProblemInfoRecord = nextGroupProblemInfoRecordArrayList.get(0);
				nextGroupProblemInfoRecordArrayList.remove(oneProblemInfoRecord);
			}
			
		}
		return oneProblemInfoRecord;
	}

	// Picks the next record in three steps: the first error record at least 45 seconds old, else a
	// random record from the next group, else the first error record whatever its age. The chosen
	// record is removed from its list, and null comes back only when both lists are empty.
	public OneProblemInfoRecord getRandomExampleRecord(){
		
		OneProblemInfoRecord oneProblemInfoRecord=null;
		
		//首先试图从出错数据库从查找出来（出错问题也要间隔45秒再出现）
		int iPreErrorProblemCount = errorProblemInfoRecordArrayList.size();
		if (iPreErrorProblemCount>0){
			Date dateToday = new Date();
			
			for (OneProblemInfoRecord oneProblemInfoRecordIn : errorProblemInfoRecordArrayList){
				long lgUpdateTime = oneProblemInfoRecordIn.getLgUpdateTime();
				
				// lgUpdateTime is the millisecond stamp set in addNewErrorProblemInfoRecord, so
				// the offset is how long ago the answer was wrong.
				long lgUpdateTimeOffset = dateToday.getTime() - lgUpdateTime;
				
				if (lgUpdateTimeOffset>=(45*1000)){ //45秒以前，就让它出现就好了
					oneProblemInfoRecord = oneProblemInfoRecordIn;
					// The break right after remove() is required; continuing the for-each over a
					// list just changed would throw ConcurrentModificationException.
					errorProblemInfoRecordArrayList.remove(oneProblemInfoRecord);
					break;
				}
			}
		}
		
		int iLocalProblemCount = nextGroupProblemInfoRecordArrayList.size();
		if (iLocalProblemCount>0){
			if (oneProblemInfoRecord==null){
				double dRandom = Math.random();
				
				// Scales to 0..999999, then the modulo picks an index. For example, 0.4321 gives
				// 432100, and with 7 records 432100 % 7 = 4.
				int iRandom = (int)(dRandom*1000000);
				
				int iGetRandom = iRandom % iLocalProblemCount;
				oneProblemInfoRecord = nextGroupProblemInfoRecordArrayList.get(iGetRandom);
				nextGroupProblemInfoRecordArrayList.remove(oneProblemInfoRecord);
			}
			
		}
		
		if ((oneProblemInfoRecord==null) && (errorProblemInfoRecordArrayList.size()>0)){//前面没有找到的话，从错误数据库里面找一下。
			for (OneProblemInfoRecord oneProblemInfoRecordIn : errorProblemInfoRecordArrayList){
				
				oneProblemInfoRecord = oneProblemInfoRecordIn;
				// Same rule as above: remove, then break at once, so this loop only takes the
				// first error record.
				errorProblemInfoRecordArrayList.remove(oneProblemInfoRecord);
				
				break;
			}
		}
		
		if (oneProblemInfoRecord!=null){
			ExampleRecord exampleRecord = oneProblemInfoRecord.getExampleRecord();
			
			if (exampleRecord!=null){
				// An empty update flag means the extra analysis was never loaded. Once loaded, the
				// flag comes from the record read here, so later picks of the same example skip
				// the lookup.
				if (TextUtils.isEmpty(exampleRecord.getStrUpdateFlag())){ //本地没有相关例句的扩充解析的时候，到本地数据库中去读相关记录。
					
					if (getInstance().getTopicWordMeanSqliteDBManager()!=null){
						WordExtraRecord  wordExtraRecord =  getInstance().getTopicWordMeanSqliteDBManager().getWordExtraRecordFromSQL(exampleRecord.getExampleID());
						
						if (wordExtraRecord!=null){
							exampleRecord.setStrMeanEn(wordExtraRecord.getStrWordMean_en());
							exampleRecord.setStrUpdateFlag(wordExtraRecord.getStrUpdateFlag());
							exampleRecord.setStrExampleKeyword(wordExtraRecord.getStrWordMean_keyword());
							exampleRecord.setStrWordEtyma(wordExtraRecord.getStrWordEtyma());
							exampleRecord.setStrWordEtymaInWiki(wordExtraRecord.getStrWordEtyma());
							exampleRecord.setStrDeformationImg(wordExtraRecord.getStrDeformationImg());
							exampleRecord.setDeformation_desc(wordExtraRecord.getStrDeformationDesc());
							exampleRecord.setStrSentenceTrans(wordExtraRecord.getStrSentenceTrans());
							exampleRecord.setStrExampleKeywordWordVariants(wordExtraRecord.getStrWordMean_keyword_variants());
						}
					}
					
					
				}
			}
		}
		
		return oneProblemInfoRecord;
	}
	
	
	
	// iLocalWordCount is still 0 at the inner check, so the next group always becomes a full copy
	// of all records and the error list stays empty.
	public int getLocalWordProblemInfoRecordArrayList2(){
		
		int iLocalWordCount=0;
		ArrayList<OneProblemInfoRecord> allLocalLearnWordProblemList = new ArrayList<OneProblemInfoRecord>();
		if (topicWordDictionaryDBManager!=null){
			if (allIdsProblemInfoRecordArrayList.size()==0){
				allLocalLearnWordProblemList.addAll(topicWordDictionaryDBManager.getLocalWordProblemIdListForWordDiscriminate2());
				
				if (allLocalLearnWordProblemList.size()>0){
					allIdsProblemInfoRecordArrayList.addAll(allLocalLearnWordProblemList);
				}
			}
			
			nextGroupProblemInfoRecordArrayList.clear();
			errorProblemInfoRecordArrayList.clear();
			
			if (allIdsProblemInfoRecordArrayList.size()>0){
				if (iLocalWordCount == 0){ //从出错里面呢读取记录，没有读到的话，从其它所有记录里面呢调取记录
					nextGroupProblemInfoRecordArrayList.clear();
					errorProblemInfoRecordArrayList.clear();
					nextGroupProblemInfoRecordArrayList.addAll(allIdsProblemInfoRecordArrayList);
					
					iLocalWordCount = nextGroupProblemInfoRecordArrayList.size() + errorProblemInfoRecordArrayList.size();
				}
			}
		}
		return iLocalWordCount;
	}
	@SuppressLint("UseSparseArrays")
	public int getLocalWordProblemInfoRecordArrayList(){

		int iLocalWordCount=0;
		ArrayList<OneProblemInfoRecord> allLocalLearnWordProblemList = new ArrayList<OneProblemInfoRecord>();
		if (topicDBManager!=null){
			if (allIdsProblemInfoRecordArrayList.size()==0){
				allLocalLearnWordProblemList.addAll(topicDBManager.getLocalWordProblemIdList(allLearnWordIdList));
				
				if (allLocalLearnWordProblemList.size()>0){
					allIdsProblemInfoRecordArrayList.addAll(allLocalLearnWordProblemList);
				}
			}
			
			nextGroupProblemInfoRecordArrayList.clear();
			errorProblemInfoRecordArrayList.clear();
			
			if (allIdsProblemInfoRecordArrayList.size()>0){
				HashMap<Integer,Integer> haveDoExampleIntegerMap = new HashMap<Integer,Integer>();
				
				ArrayList<Integer> errorIntegerList = topicDoEXampleDBManager.getDoExampleRecordInfo(true);
				if (errorIntegerList.size()>0){
					allLocalLearnWordProblemList.clear();
					
					allLocalLearnWordProblemList.addAll(topicDBManager.getLocalWordProblemIdList(errorIntegerList));
					
					for (Integer errorDoExampleTopicId : errorIntegerList){
						haveDoExampleIntegerMap.put(errorDoExampleTopicId, errorDoExampleTopicId);
					}
					
					errorProblemInfoRecordArrayList.addAll(allLocalLearnWordProblemList);
				}
				
				ArrayList<Integer> haveDoExampleIntegerList = topicDoEXampleDBManager.getDoExampleRecordInfo(false);
				if (haveDoExampleIntegerList.size()>0){
					for (Integer haveDoExampleTopicId : haveDoExampleIntegerList){
						haveDoExampleIntegerMap.put(haveDoExampleTopicId, haveDoExampleTopicId);
					}
				}
				
				for (OneProblemInfoRecord oneProblemInfoRecord : allIdsProblemInfoRecordArrayList){
					boolean bHaveStudy = false;
					bHaveStudy = haveDoExampleIntegerMap.containsKey(oneProblemInfoRecord.getTopic_id());
					if (!bHaveStudy){
						nextGroupProblemInfoRecordArrayList.add(oneProblemInfoRecord);
					}
				}
				
				iLocalWordCount = nextGroupProblemInfoRecordArrayList.size() + errorProblemInfoRecordArrayList.size();
				// Once every topic has been done and none is marked wrong, the whole set is served
				// again from the start.
				if (iLocalWordCount == 0){ //从出错里面呢读取记录，没有读到的话，从其它所有记录里面呢调取记录
					nextGroupProblemInfoRecordArrayList.clear();
					errorProblemInfoRecordArrayList.clear();
					nextGroupProblemInfoRecordArrayList.addAll(allIdsProblemInfoRecordArrayList);
					
					iLocalWordCount = nextGroupProblemInfoRecordArrayList.size() + errorProblemInfoRecordArrayList.size();
				}
			}
		}
		return iLocalWordCount;
	}
// 出错记录集
	// iType 0 fills the full record set from allLearnWordIdList. Any other value fills the zhan
	// set from allZhanWordIdList. In both cases the target is filled only while it is empty.
	public void firstGetWordList(int iType){
		if (iType==0){
			ArrayList<OneProblemInfoRecord> allLocalLearnWordProblemList = new ArrayList<OneProblemInfoRecord>();
			if (topicDBManager!=null){
				if (allIdsProblemInfoRecordArrayList.size()==0){
					allLocalLearnWordProblemList.addAll(topicDBManager.getLocalWordProblemIdList(allLearnWordIdList));
					
					if (allLocalLearnWordProblemList.size()>0){
						allIdsProblemInfoRecordArrayList.addAll(allLocalLearnWordProblemList);
					}
				}
			}
		}else{
			ArrayList<OneProblemInfoRecord> allLocalLearnWordProblemList = new ArrayList<OneProblemInfoRecord>();
			if (topicDBManager!=null){
				if (allZhanIdsProblemInfoRecordArrayList.size()==0){
					allLocalLearnWordProblemList.addAll(topicDBManager.getLocalWordProblemIdList(allZhanWordIdList));
					
					if (allLocalLearnWordProblemList.size()>0){
						allZhanIdsProblemInfoRecordArrayList.addAll(allLocalLearnWordProblemList);
					}
				}
			}
		}
			
	}
	// Topic ids in the error list stay unique. The timestamp is set only when the record is added,
	// so reporting the same topic again does not restart its 45 second wait. Returns true only if
	// the record was added.
	public boolean addNewErrorProblemInfoRecord(OneProblemInfoRecord oneProblemInfoRecord){
		
		
		boolean bError = false;
		for (OneProblemInfoRecord oneProblemInfoRecordTemp : errorProblemInfoRecordArrayList){
			if (oneProblemInfoRecord.getTopic_id() == oneProblemInfoRecordTemp.getTopic_id()){
				bError = true;
				break;
			}
		}
		
		if (!bError){
			Date dateToday = new Date();
			oneProblemInfoRecord.setLgUpdateTime((dateToday.getTime()));
			errorProblemInfoRecordArrayList.add(oneProblemInfoRecord);
		}
		return !bError;
	}
	
	
	// Removes only the first record whose topic id matches. The loop breaks right after the
	// removal because continuing to iterate the list after changing it would throw. Returns true
	// when no record matches, so true does not mean something was removed.
	public boolean deltePreErrorProblemInfoRecord(OneProblemInfoRecord oneProblemInfoRecord) {
		boolean bResult = true;
		for(OneProblemInfoRecord oneProblemInfoRecord2 : errorProblemInfoRecordArrayList) {
			if(oneProblemInfoRecord.getTopic_id() == oneProblemInfoRecord2.getTopic_id()) {
				bResult = errorProblemInfoRecordArrayList.remove(oneProblemInfoRecord2);
				break;
			}
		}
		return bResult;
	}
	
	
	// Online, the answer is written to the example DB and a sync is tried. If the DB cannot be
	// opened, the answer is dropped and the sync returns at once. Offline, the records are rebuilt
	// from the exam pattern and stored for a later upload.
	public void backLearnInfo(UserExampleRecord curSelExampleRecord) {
		if(!isbNoInternetUse()) {
			// The example DB path is the same in every method that opens it. Whichever method
			// opens it first stores the helper for all the others.
			if(topicDoEXampleDBManager == null) {//第一次创建
				DBHelper tempTopicDBManager = null;
				String strDBPath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
				String strDBName = strDBPath+"baicizhandoexampleinfo.db";
				tempTopicDBManager = new DBHelper(strDBName);
				if ((tempTopicDBManager != null) && (tempTopicDBManager.getDb() != null)){
					setTopicDoEXampleDBManager(tempTopicDBManager);
					tempTopicDBManager.addCurSelFinishInfo(curSelExampleRecord);
				} else {
					//临时的db管理器创建失败，不再添加最新的例题的记录了。
				}
			} else {
				topicDoEXampleDBManager.addCurSelFinishInfo(curSelExampleRecord);
			}
			//尝试同步到服务端。
			syncOffLineExampleRecordToServer();
		} else {
			//断网情况，所有的记录都保存到sql，等联网再上传给服务端。
			//保存到sql中。
			addOffLineDoExampleRecordToSql();
		}
	}
	
	
	// Does nothing when offline or when the example DB was never opened. A response that is not
	// successful leaves the pending rows in place for a later call.
	public void syncOffLineExampleRecordToServer() {
		if(isbNoInternetUse()) {//是离线版 
			return;
		} else {
			if(topicDoEXampleDBManager == null) {
				return;
			} else {
				boolean bNeedSync = topicDoEXampleDBManager.getNeedSyncProblemCount();
				ArrayList<OffLineDoExampleRecord> OffLineDoExampleRecordList = null;
				if(bNeedSync) {//需要强制同步
					OffLineDoExampleRecordList = topicDoEXampleDBManager.getNeedSyncProblemList();
					if(OffLineDoExampleRecordList != null) {
						if(OffLineDoExampleRecordList.size() > 0) {//上传模考记录和答题情况给服务端。
							LoginResultJsonRecord resultJsonRecord = CustomManager.getInstance().uploadSycReviewData(OffLineDoExampleRecordList);
							if(resultJsonRecord == null) {
								return;
							} else {
								if(resultJsonRecord != null) {
									if(resultJsonRecord.isbUsccess()) {
										topicDoEXampleDBManager.clearyncProblemList();
										return;
									}  else {
										return;
									} 
								} else {
									return;
								}
							}							
						} else {
							return;
						}
					} else {
						return;
					}
				} else {
					return;
				}
			}
		}
	}
	
	
	
	
	@SuppressLint("UseSparseArrays")
	public void addOffLineDoExampleRecordToSql() {
		ArrayList<OffLineDoExampleRecord> offDoExampleRecordList = new ArrayList<OffLineDoExampleRecord> ();
		HashMap<Integer, Integer> offLineRecordHashMap = new HashMap<Integer, Integer> ();
		int iDoExampleCount = ExamPatternManager.getInstance().getiCurExampleIndex();
		OffLineDoExampleRecord offLineDoExampleRecord = null;
		OneProblemInfoRecord OneProblemInfoRecordDoExample = null;
		int i = 0;
		int iDoExampleTopicId = 0;
		boolean bHaveRecord = false;
		int iAllTopicCount = allLearnWordIdList.size();
		// Walks back from the current example index, so the newest answers come first. With index
		// 5 it visits positions 4, 3, 2, 1, 0. The map keeps only the newest record per topic. The
		// walk stops at a null entry or once the list holds as many records as allLearnWordIdList.
		// An empty learn list therefore saves nothing.
		for(i = iDoExampleCount - 1; i >= 0; i--) {
			if(offDoExampleRecordList.size() < iAllTopicCount) {
				try {
					OneProblemInfoRecordDoExample = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(OneProblemInfoRecordDoExample != null) {
					iDoExampleTopicId = OneProblemInfoRecordDoExample.getTopic_id();
					bHaveRecord =  offLineRecordHashMap.containsKey(iDoExampleTopicId);
					if(bHaveRecord == false) {//记录原来列表中不包含。
						offLineDoExampleRecord = new OffLineDoExampleRecord();
						offLineDoExampleRecord.setTopicId(iDoExampleTopicId);
						offLineDoExampleRecord.setDateTime(OneProblemInfoRecordDoExample.getLgUpdateTime());
						// A topic counts as one error when tips were used on it, otherwise zero.
						if(OneProblemInfoRecordDoExample.isbGetTips()) {
							offLineDoExampleRecord.setErrorCount(1);
						} else {
							offLineDoExampleRecord.setErrorCount(0);
						}
						offDoExampleRecordList.add(offLineDoExampleRecord);
						offLineRecordHashMap.put(iDoExampleTopicId, iDoExampleTopicId);
					}
				} else {
					break;
				}
			} else {
				break;
			}
		}
		//已经得到了所有的未同步到服务端的记录。 
		if(offDoExampleRecordList.size() > 0) {
			DBHelper tempTopicDBManager = null;
			// If opening the DB fails or throws, the batch collected above is discarded.
			if(topicDoEXampleDBManager == null) {
				try {
					String strDBPath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
					String strDBName = strDBPath+"baicizhandoexampleinfo.db";
					tempTopicDBManager = new DBHelper(strDBName);
					if ((tempTopicDBManager != null) && (tempTopicDBManager.getDb() != null)){
						topicDoEXampleDBManager = tempTopicDBManager;
						tempTopicDBManager.addOffLineDoExampleRecordList(offDoExampleRecordList);
					} else {
						//临时的db管理器创建失败，不再添加最新的例题的记录了。
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				topicDoEXampleDBManager.addOffLineDoExampleRecordList(offDoExampleRecordList);
			}
		}
	}
	
	/**
	 * 获得下一个产品包id
	 */
	public int getiGetNextGroupProductGroupId() {
		int iGroupId = -2;
		int iCurGroupId = iGetOneGroupProductGroupId;
		boolean bGetNext = false;
		int iGroupCount = 0;
		SeniorProductListRecord seniorProductListRecord = null;
		try {
			if(getInstance().getSeniorProductListRecordList().size() > 0) {
				seniorProductListRecord = getInstance().getSeniorProductListRecordList().get(0);
				if(seniorProductListRecord == null) {
					return iGroupId;
				} else {
					//恢复当前账户可以尝试的产品包数目。
					iGroupCount = seniorProductListRecord.getiCanTryWordGroupCount();
				}
			}
			for(SeniorProductGroupInfoRecord SeniorProductGroupInfoRecord : getInstance().getSeniorProductGroupInfoRecordList()) {
				if(SeniorProductGroupInfoRecord.getiGroupId() == iCurGroupId) {
					bGetNext = true;
					continue;
				}
				if(bGetNext) {
					if(SeniorProductGroupInfoRecord.getiGroupNum() > iGroupCount) {
						iGroupId = -1;
						break;
					} else {
						iGroupId = SeniorProductGroupInfoRecord.getiGroupId();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iGroupId;
	}
	
	/**
	 * 根据产品包group_id获得该产品包的group_num
	 * @param iCurGroupId
	 * @return
	 */
	public int getGroupNumFromGroupIdInWordGroup(int iCurGroupId) {
		// -1 when no group has this id or the list lookup throws.
		int iGroupNumber = -1;
		try {
			for(SeniorProductGroupInfoRecord SeniorProductGroupInfoRecord : getInstance().getSeniorProductGroupInfoRecordList()) {
				if(SeniorProductGroupInfoRecord.getiGroupId() == iCurGroupId) {
					iGroupNumber = SeniorProductGroupInfoRecord.getiGroupNum();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return iGroupNumber;
	}
	
	
	
	/**
	 * 刷新下一个组是否已经被激活的状态值。
	 * @param iNextGroupId
	 */
	public void refreshtSeniorProductGroupInfoRecordListNextGroupActive(int iNextGroupId) {
		// Ignores the -1 and -2 results of getiGetNextGroupProductGroupId. Only the first group
		// with this id is marked active.
		if(iNextGroupId > 0) {
			for(SeniorProductGroupInfoRecord SeniorProductGroupInfoRecord : getInstance().getSeniorProductGroupInfoRecordList()) {
				if(SeniorProductGroupInfoRecord.getiGroupId() == iNextGroupId) {
					SeniorProductGroupInfoRecord.setiActive(1);
					break;
				}
			}
		}
	}
	
	
	

	// Opens the word-mean DB only when none is set. A failed open leaves it null, so the next call
	// tries again.
	public void openWordMeanDB() {
		if(getInstance().getTopicWordMeanSqliteDBManager() == null) {
			DBHelper tempTopicDBManager = null;
			try {
				String strDBPath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
				String strDBName = strDBPath+"baicizhantopicwordmean.db";
				tempTopicDBManager = new DBHelper(strDBName);
				if ((tempTopicDBManager != null) && (tempTopicDBManager.getDb() != null)){
					getInstance().setTopicWordMeanSqliteDBManager(tempTopicDBManager);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void getAllTipsStatus() {
		// Flags are reloaded only when bNeedDisplayTips is set; otherwise they keep their current
		// values. A missing key reads as 0. That sets every bNotDisplay flag to true and every
		// bShow flag to false, so a stored 1 is needed to turn a tip on.
		if(bNeedDisplayTips) {
			SharedPreferences settings = getSharedPreferences(
					"MyPrefsFile", 0);
			int iDisplayTips = settings.getInt("four_options_close_lamp_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayFourOptionCloseLamp = false;
			} else {
				bNotDisplayFourOptionCloseLamp = true;
			}
			
			iDisplayTips = settings.getInt("get_tips_button_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayGetTipsButtonTip = false;
			} else {
				bNotDisplayGetTipsButtonTip = true;
			}
			
			iDisplayTips = settings.getInt("zhan_button_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayZhanButtonTip = false;
			} else {
				bNotDisplayZhanButtonTip = true;
			}
			
			iDisplayTips = settings.getInt("cancenl_zhan_tips1", 0);
			if(iDisplayTips == 1) {
				bNotDisplayCancelZhanButtonTip = false;
			} else {
				bNotDisplayCancelZhanButtonTip = true;
			}
			
			iDisplayTips = settings.getInt("need_fuxi_count_text_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayXuFuXiCountTip = false;
			} else {
				bNotDisplayXuFuXiCountTip = true;
			}
			
			iDisplayTips = settings.getInt("max_combo_count_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayMaxComboCountTip = false;
			} else {
				bNotDisplayMaxComboCountTip = true;
			}
			
			iDisplayTips = settings.getInt("pre_example_word_mean_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayPreExampleWordMeanTip = false;
			} else {
				bNotDisplayPreExampleWordMeanTip = true;
			}
			
			iDisplayTips = settings.getInt("deformation_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayDeformationTip = false;
			} else {
				bNotDisplayDeformationTip = true;
			}
			
			iDisplayTips = settings.getInt("continue_zhan_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayContinueZhanTips = false;
			} else {
				bNotDisplayContinueZhanTips = true;
			}
			
			iDisplayTips = settings.getInt("gesture_tips1", 0);
			if(iDisplayTips == 1) {
				bNotDisplayGestureTips1 = false;
			} else {
				bNotDisplayGestureTips1 = true;
			}
			
			iDisplayTips = settings.getInt("cigen_bianxing_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayCigenBianxingTips = false;
			} else {
				bNotDisplayCigenBianxingTips = true;
			}
			
			iDisplayTips = settings.getInt("download_word_library_tips", 0);
			if(iDisplayTips == 1) {
				bNotDisplayDownloadWordLibraryTips = false;
			} else {
				bNotDisplayDownloadWordLibraryTips = true;
			}
			
			iDisplayTips = settings.getInt("show_zhan_button_tips", 0);
			if(iDisplayTips == 1) {
				bShowZhanButtonTip = true;
			} else {
				bShowZhanButtonTip = false;
			}
			
			iDisplayTips = settings.getInt("show_fuxi_count_text_tips", 0);
			if(iDisplayTips == 1) {
				bShowXuFuXiCountTip = true;
			} else {
				bShowXuFuXiCountTip = false;
			}
			
			iDisplayTips = settings.getInt("show_max_combo_count_tips", 0);
			if(iDisplayTips == 1) {
				bShowMaxComboCountTip = true;
			} else {
				bShowMaxComboCountTip = false;
			}			
		}
	}
	
	
	public void recordCurAdOrWisdomJumpInfo(String strLoadingId, int iType, int iClickCount, int iDisplayCount, int HideDisplay) {
		// A null or empty loading id records nothing.
		if(TextUtils.isEmpty(strLoadingId)) {
			return;
		}
		if(getTopicDoEXampleDBManager() == null) {
			//尝试临时创建一个db管理器
			DBHelper tempTopicDBExampleManager = null;
			String strDBPath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
			String strDBName = strDBPath+"baicizhandoexampleinfo.db";
			tempTopicDBExampleManager = new DBHelper(strDBName);
			if ((tempTopicDBExampleManager != null) && (tempTopicDBExampleManager.getDb() != null)){
				setTopicDoEXampleDBManager(tempTopicDBExampleManager);
				getTopicDoEXampleDBManager().addJumpAdOrWisdomInfo(strLoadingId, iType, iClickCount, iDisplayCount, HideDisplay);
			} else {
				//临时的db管理器创建失败，不再添加最新的例题的记录了。
			}
		} else {
			getTopicDoEXampleDBManager().addJumpAdOrWisdomInfo(strLoadingId, iType, iClickCount, iDisplayCount, HideDisplay);
		}
	}
	
	// The parameter shadows the adOrWisdomRecordList field, and only the parameter is passed on.
	public void judgeNeedJumpLoadingID(ArrayList<AdOrWisdomRecord> adOrWisdomRecordList) {
		if(getTopicDoEXampleDBManager() == null) {
			//尝试临时创建一个db管理器
			DBHelper tempTopicDBExampleManager = null;
			String strDBPath = ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
			String strDBName = strDBPath+"baicizhandoexampleinfo.db";
			tempTopicDBExampleManager = new DBHelper(strDBName);
			if ((tempTopicDBExampleManager != null) && (tempTopicDBExampleManager.getDb() != null)){
				setTopicDoEXampleDBManager(tempTopicDBExampleManager);
				getTopicDoEXampleDBManager().judgeNeedJumpLoadingID(adOrWisdomRecordList);
			} else {
				//临时的db管理器创建失败，不再添加最新的例题的记录了。
			}
		} else {
			getTopicDoEXampleDBManager().judgeNeedJumpLoadingID(adOrWisdomRecordList);
		}
	}

	
	public boolean isbAllCiyubianxiWordsDownloading() {
		return bAllCiyubianxiWordsDownloading;
	}
	public void setbAllCiyubianxiWordsDownloading(
			boolean bAllCiyubianxiWordsDownloading) {
		this.bAllCiyubianxiWordsDownloading = bAllCiyubianxiWordsDownloading;
	}
	public boolean isbJudgeCurCiyubianxiBookDownloadInfo() {
		return bJudgeCurCiyubianxiBookDownloadInfo;
	}
	public void setbJudgeCurCiyubianxiBookDownloadInfo(
			boolean bJudgeCurCiyubianxiBookDownloadInfo) {
		this.bJudgeCurCiyubianxiBookDownloadInfo = bJudgeCurCiyubianxiBookDownloadInfo;
	}
	public boolean isbJudgeCurCiyubianxiBookDownloadInfoFinish() {
		return bJudgeCurCiyubianxiBookDownloadInfoFinish;
	}
	public void setbJudgeCurCiyubianxiBookDownloadInfoFinish(
			boolean bJudgeCurCiyubianxiBookDownloadInfoFinish) {
		this.bJudgeCurCiyubianxiBookDownloadInfoFinish = bJudgeCurCiyubianxiBookDownloadInfoFinish;
	}
	public boolean isbJudgecurCiyubianxiBookAllWordsDownloadFinish() {
		return bJudgecurCiyubianxiBookAllWordsDownloadFinish;
	}
	public void setbJudgecurCiyubianxiBookAllWordsDownloadFinish(
			boolean bJudgecurCiyubianxiBookAllWordsDownloadFinish) {
		this.bJudgecurCiyubianxiBookAllWordsDownloadFinish = bJudgecurCiyubianxiBookAllWordsDownloadFinish;
	}

	public ArrayList<Integer> getAllCiyubianxiWordNeedDownloadList() {
		return allCiyubianxiWordNeedDownloadList;
	}
	public void setAllCiyubianxiWordNeedDownloadList(
			ArrayList<Integer> allCiyubianxiWordNeedDownloadList) {
		this.allCiyubianxiWordNeedDownloadList = allCiyubianxiWordNeedDownloadList;
	}
	public int getiLocalHaveAllCiyubianxiWordIdCount() {
		return iLocalHaveAllCiyubianxiWordIdCount;
	}
	public void setiLocalHaveAllCiyubianxiWordIdCount(
			int iLocalHaveAllCiyubianxiWordIdCount) {
		this.iLocalHaveAllCiyubianxiWordIdCount = iLocalHaveAllCiyubianxiWordIdCount;
	}
	public int getiAllCiyubianxiWordIdCount() {
		return iAllCiyubianxiWordIdCount;
	}
	public void setiAllCiyubianxiWordIdCount(int iAllCiyubianxiWordIdCount) {
		this.iAllCiyubianxiWordIdCount = iAllCiyubianxiWordIdCount;
	}
	
	
	
	//全部下载
    public void resumeDownloadAllCiyubianxiWord(boolean bThread) {
		bSocketConnetTimeout = false;
		iSocketConnetTimeoutErrorTime = 0;
		bNoSpaceLeftOnDevice = false;
		int i = 0;
    	// On a network change the download stops. A 390 message carries the text for the user, and
    	// 284 and 373 go to the notify handler only when one is set. mHandler is used without a
    	// null check.
    	if (judgeInternetStatusChange()) {
			Message messageLogin = new Message();
			messageLogin.what = 390;
			messageLogin.obj = "网络从WIFI切换到3G，词库下载停止，如果想继续下载，请重新点击下载!";
			mHandler.sendMessage(messageLogin);
			
			setbAllCiyubianxiWordsDownloading(false);
			if(mAllDwonloadNotifyHandler != null) {
				messageLogin = new Message();
				messageLogin.what = 284;
				mAllDwonloadNotifyHandler.sendMessage(messageLogin);
				
				messageLogin = new Message();
				messageLogin.what = 373;
				mAllDwonloadNotifyHandler.sendMessage(messageLogin);
			}
    	} else {
    		if(allCiyubianxiWordNeedDownloadList.size() > 0) {
    			ArrayList<Integer> allWordIdsList = new ArrayList<Integer> ();
    			allWordDownloadCiyubianxiExampleRecordList.clear();
    			// These locals shadow the fields of the same names, so the fields are not touched
    			// by the download.
    			ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer> ();
    			HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap = new HashMap<Integer, ArrayList<String>> ();
    			HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>> ();
				String strAccessToken = getUserInfoSession();
    			
    			allWordIdsList.clear();
				// 每次最多取10个单词下载
				for(Integer topicid : allCiyubianxiWordNeedDownloadList) {
					allWordIdsList.add(topicid);
					if(++i >= 10) {
						break;
					}
				}
				
				// The scCardSizeTips call is skipped when bThread is true.
				if(bThread) {
					
				} else {
					scCardSizeTips(20.0f, false);
				}
				setbAllCiyubianxiWordsDownloading(true);
				getmAllCiyubianWordsDownloadManager().download(allWordIdsList, getStrResServer(), topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap, strAccessToken, 4, 1, needRefreshJsonTopicIdList, "");
				topicIdAndThumbImageHashMap2.clear();
				topicIdAndThumbImageHashMap.clear();
				allWordIdsList.clear();
    		} else {
    			// An empty need-list ends the download state.
    			setbAllCiyubianxiWordsDownloading(false);
    		}
		}
    }

	public String getStrTaskCompleteDispalyText() {
		return strTaskCompleteDispalyText;
	}
	
	public void setStrTaskCompleteDispalyText(String strTaskCompleteDispalyText) {
		this.strTaskCompleteDispalyText = strTaskCompleteDispalyText;
	}

	public boolean isbClickPaoPao() {
		return bClickPaoPao;
	}

	public void setbClickPaoPao(boolean bClickPaoPao) {
		this.bClickPaoPao = bClickPaoPao;
	}

	public boolean isbTaskCompleteAddClass() {
		return bTaskCompleteAddClass;
	}

	public void setbTaskCompleteAddClass(boolean bTaskCompleteAddClass) {
		this.bTaskCompleteAddClass = bTaskCompleteAddClass;
	}

	// Looks up the phonetic of each answer word once and caches it in the record.
	public void refreshVoiceProblemRecordWordPhonetic(OneProblemInfoRecord oneprobleminforecoed){
		// When the dictionary manager is null the flag stays false, so the lookup is tried again
		// on a later call.
		if(!oneprobleminforecoed.bDisplayWordYinbiao && getInstance().getTopicWordDictionaryDBManager() != null){
			for (String strWord : oneprobleminforecoed.getStrSelectAnswerList()) {
				try {
					String strAccent = getInstance().getTopicWordDictionaryDBManager().getTopicWordMeanRecordFromDictionarySQL(strWord);
					// Empty results are not stored, so such words simply have no map entry.
					if(!TextUtils.isEmpty(strAccent)){
						oneprobleminforecoed.strSelectAnswerWordAndPhoneticMap.put(strWord, strAccent);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// Set even if some lookups threw, so failed words are not retried for this record.
			oneprobleminforecoed.bDisplayWordYinbiao = true;
		}
	}
		
	public boolean isbUseVoiceTTSControl() {
		return bUseVoiceTTSControl;
	}

	public void setbUseVoiceTTSControl(boolean bUseVoiceTTSControl) {
		this.bUseVoiceTTSControl = bUseVoiceTTSControl;
	}

	// True only when both the .dic and the .DMP file for the covering pack exist under
	// cyvofen/dict_audios_of_word_level/. No matching pack or any exception gives false.
	public boolean bIsExistCurTopicWordVoiceTTSFile(int iTopic){
		
		boolean bExist = false;
		
		try {
			
			FileUtil fileUtils = new FileUtil();
			String strSDPath = "cyvofen/";
			String strFilePath = getCurIndexInTopicJsonVoicePackFileName(iTopic);
			if(strFilePath != null && !TextUtils.isEmpty(strFilePath)){
				String strDic = String.format("/dict_audios_of_word_level/%s.dic",strFilePath);
				boolean bFileExist = fileUtils.isExist(strSDPath + strDic);
				if(bFileExist){
					strDic = String.format("/dict_audios_of_word_level/%s.DMP",strFilePath);
					bFileExist = fileUtils.isExist(strSDPath + strDic);
					if(bFileExist){
						bExist = true;
					}
				}				
			}			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bExist;
	}
	
	// Returns the index of the first pack whose inclusive range [min, max] contains iFirstCardID,
	// or -1 if none does or the list is empty. For example, with ranges 1–500 and 501–1000, ID 501
	// gives 1 and ID 1001 gives -1.
	public int getCurIndexInTopicJsonVoicePackIndex(int iFirstCardID){
		int index = 0;
		boolean bSelect = false;
		
		for (TopicJsonInBookPack topicJsonInBookPack : topicJsonInVoicePackList) {
			if(iFirstCardID >= topicJsonInBookPack.getMinTopicId() && iFirstCardID <= topicJsonInBookPack.getMaxTopicId()){
				bSelect = true;
				break;
			}
			index++;
		}
		
		if(!bSelect){
			index = -1;
		}
		
		return index;
	}
	
	// Returns "" rather than null when no pack covers the ID.
	public String getCurIndexInTopicJsonVoicePackFileName(int iFirstCardID){
		
		String strFilePath = "";
		int iListIndex = getCurIndexInTopicJsonVoicePackIndex(iFirstCardID);
		if(iListIndex != -1){
			TopicJsonInBookPack topicJsonInBookPack = topicJsonInVoicePackList.get(iListIndex);			
			if(topicJsonInBookPack != null){
				strFilePath = topicJsonInBookPack.getStrUrl();
			}
		}
		
		return strFilePath;
	}
	
	public boolean isbOpenEveryNotice() {
		return bOpenEveryNotice;
	}

	public void setbOpenEveryNotice(boolean bOpenEveryNotice) {
		this.bOpenEveryNotice = bOpenEveryNotice;
	}

	public String getStrEveryNoticeTime() {
		return strEveryNoticeTime;
	}

	public void setStrEveryNoticeTime(String strEveryNoticeTime) {
		this.strEveryNoticeTime = strEveryNoticeTime;
	}

	public void openEveryNoticeService(int mHour,int mMinute,boolean bNotice){
		
		try {
			
			// Cancelling first keeps at most one daily alarm pending when the time is changed.
			cancelAlarm();
			setlAlarm(mHour,mMinute,bNotice);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Cancels the pending alarm, then stops the alarm service only if it is running.
	public void closeEveryNoticeAlarm(){
		try {
			cancelAlarm();
			closeEveryNoticeService();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void closeEveryNoticeService(){
		try {
			if(isWorked()){
				Intent intent = new Intent(this, CyvofenAlarmService.class);
				stopService(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("static-access")
	private void cancelAlarm(){
		try {
			AlarmManager am = (AlarmManager) getSystemService(this.ALARM_SERVICE);
			Intent intent = new Intent();
			intent.setAction("com.veldetro.andriod.card.util.CyvofenAlarmBroadcastReceiver");
			// To cancel, this PendingIntent must match the one in setlAlarm: the same action and
			// request code 0. Change either in both places or old alarms will never be cancelled.
			PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
			am.cancel(pi);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		 
	}
	
	@SuppressWarnings("deprecation")
	private void setlAlarm(int mHour,int mMinute,boolean bNotice){
        AlarmManager am = (AlarmManager) getSystemService(this.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("com.veldetro.andriod.card.util.CyvofenAlarmBroadcastReceiver");
        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
		long time1 = System.currentTimeMillis();
		Date dateNow = new Date();  
		int mYear = dateNow.getYear();
		int mMonth = dateNow.getMonth();
		int mDay = dateNow.getDate();		
		// Date.getYear() returns the year minus 1900, and this constructor expects the same form,
		// so the value passes straight back. Seconds are zeroed, and the result uses the default
		// time zone.
		Date date2 = new Date(mYear, mMonth, mDay, mHour, mMinute, 0);
		long time2 = date2.getTime(); 
		// A target equal to the current millisecond still counts as today and fires immediately.
		if( time2 - time1 >= 0 ){
			am.set(AlarmManager.RTC_WAKEUP, time2, pi);
		}      
		else{
			time2 = time2 + 24*60*60*1000; 
			am.set(AlarmManager.RTC_WAKEUP, time2, pi);
		}  
		
		if(bNotice){
			Date date3 = new Date(time2);  		
			SimpleDateFormat bartDateFormat = new SimpleDateFormat("MM-dd HH:mm"); 
			String strSetDay1 = bartDateFormat.format(date3);
			// The toast shows the next reminder time as MM-dd HH:mm.
			ConstantsUtil.popupToastByText(this, "闹钟开启，下次提醒\r\n时间是" + strSetDay1, 30*1000); 
		}	        
	}
	
	// Scans at most 50 running services and matches by class-name suffix only.
	public boolean isWorked() {
	    ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(50);
	    for (int i = 0; i < runningService.size(); i++) {
	    	if (runningService.get(i).service.getClassName().toString().endsWith("CyvofenAlarmService")) {
	        	runningService.clear();
	            return true;
	        }
	    }
	    
	    return false;
	}
	
	public boolean isbLoadingFromAlarmService() {
		return bLoadingFromAlarmService;
	}

	public void setbLoadingFromAlarmService(boolean bLoadingFromAlarmService) {
		this.bLoadingFromAlarmService = bLoadingFromAlarmService;
	}
	
	public boolean isbLoadingRestartAlarmService() {
		return bLoadingRestartAlarmService;
	}

	public void setbLoadingRestartAlarmService(boolean bLoadingRestartAlarmService) {
		this.bLoadingRestartAlarmService = bLoadingRestartAlarmService;
	}

	public int getExampleOrient() {
		return exampleOrient;
	}

	public void setExampleOrient(int exampleOrient) {
		this.exampleOrient = exampleOrient;
	}

	public boolean isbExampleInLianjiuModel() {
		return bExampleInLianjiuModel;
	}

	public void setbExampleInLianjiuModel(boolean bExampleInLianjiuModel) {
		this.bExampleInLianjiuModel = bExampleInLianjiuModel;
	}
	
	public int getiOneGroupExamplePostAnswerCount() {
		return iOneGroupExamplePostAnswerCount;
	}
	
	public void setiOneGroupExamplePostAnswerCount(
			int iOneGroupExamplePostAnswerCount) {
		this.iOneGroupExamplePostAnswerCount = iOneGroupExamplePostAnswerCount;
	}

	public boolean isbIsFiveInOneRecord() {
		return bIsFiveInOneRecord;
	}

	public void setbIsFiveInOneRecord(boolean bIsFiveInOneRecord) {
		this.bIsFiveInOneRecord = bIsFiveInOneRecord;
	}
	
	public boolean isbExampleActivityFitsrtRunbleSuccess() {
		return bExampleActivityFitsrtRunbleSuccess;
	}

	public void setbExampleActivityFitsrtRunbleSuccess(
			boolean bExampleActivityFitsrtRunbleSuccess) {
		this.bExampleActivityFitsrtRunbleSuccess = bExampleActivityFitsrtRunbleSuccess;
	}

	public boolean isbUnZipingWordTopicZipFileToFolder() {
		return bUnZipingWordTopicZipFileToFolder;
	}

	public void setbUnZipingWordTopicZipFileToFolder(
			boolean bUnZipingWordTopicZipFileToFolder) {
		this.bUnZipingWordTopicZipFileToFolder = bUnZipingWordTopicZipFileToFolder;
	}
	
	public ArrayList<String> getWordTopicZipFileNameList() {
		return wordTopicZipFileNameList;
	}

	// Unlike the list setters above, this replaces the list reference itself, so callers holding
	// the old list no longer see the queue.
	public void setWordTopicZipFileNameList(ArrayList<String> wordTopicZipFileNameList) {
		this.wordTopicZipFileNameList = wordTopicZipFileNameList;
	}
	
	// Precondition: wordTopicZipFileNameList is not empty, otherwise get(0) throws. The counter is
	// reset and ends at 1 for the single thread started.
	public void beginNextUnzipThread(){
		
		UnZipFileThreadCount = 0;
        String strFileName3 = wordTopicZipFileNameList.get(0);        
        // remove(Object) deletes the first equal entry, which is the element just read from index
        // 0.
        wordTopicZipFileNameList.remove(strFileName3);        
        // Unzipping runs at low priority 1 while studying or reviewing, and at priority 8
        // otherwise.
        if(VeldetroApplication.getInstance().isbStudyOrReviewing() == true){    			
            TopicIdZIPFileUnZipThread topicIdZIPFileUnZipThread1 = new TopicIdZIPFileUnZipThread(strFileName3,mHandler); 
    		topicIdZIPFileUnZipThread1.setPriority(1); 
            topicIdZIPFileUnZipThread1.start();
        }
        else
        {
            TopicIdZIPFileUnZipThread topicIdZIPFileUnZipThread1 = new TopicIdZIPFileUnZipThread(strFileName3,mHandler);            	
            topicIdZIPFileUnZipThread1.setPriority(8); 
            topicIdZIPFileUnZipThread1.start();
        }                              
        
        UnZipFileThreadCount = UnZipFileThreadCount + 1;
	}

	
	// Does nothing on an empty list. Each call starts at most one unzip thread and takes its file
	// from the head of the list.
	public void continueNextUnzipThread(){
		
		if(wordTopicZipFileNameList.size() > 0){
        	if(VeldetroApplication.getInstance().isbStudyOrReviewing() == true){    			
                String strFileName3 = wordTopicZipFileNameList.get(0); 
                wordTopicZipFileNameList.remove(strFileName3);     
                TopicIdZIPFileUnZipThread topicIdZIPFileUnZipThread1 = new TopicIdZIPFileUnZipThread(strFileName3,mHandler);            	
    			topicIdZIPFileUnZipThread1.setPriority(1); 
                topicIdZIPFileUnZipThread1.start();
            }
            else{ 
            	// Outside study and review, with no full-word download running, the whole
            	// remaining list goes to the unzip service and the thread chain stops here with
            	// the counter at 0.
            	if(bAllWordsDownloading == false){
                        beginUnzipFileService(wordTopicZipFileNameList);
                    wordTopicZipFileNameList.clear();
                    UnZipFileThreadCount = 0;  
                    return;
                }
                else{
                	String strFileName3 = wordTopicZipFileNameList.get(0); 
                    wordTopicZipFileNameList.remove(strFileName3);  
                    TopicIdZIPFileUnZipThread topicIdZIPFileUnZipThread1 = new TopicIdZIPFileUnZipThread(strFileName3,mHandler);
                    topicIdZIPFileUnZipThread1.setPriority(8); 
                    topicIdZIPFileUnZipThread1.start();
                }
            }  
        	
            UnZipFileThreadCount = UnZipFileThreadCount + 1;
        }
	}
	
	// The file list is wrapped under key 0 for the manager's map-based download call. Manager type
	// 9 is the value passed for unzip work.
	public void beginUnzipFileService(ArrayList<String> fileList){
		
		HashMap<Integer,ArrayList<String>> topicIdAndThumbImageHashMap2_temp = new HashMap<Integer,ArrayList<String>>();   			
		topicIdAndThumbImageHashMap2_temp.put(0, fileList);   				
		getmAllUnzipFileManager().download(null, "",topicIdAndThumbImageHashMap2_temp,null,"",9, 1,null,"");		
	}
	
	
	public boolean isbUseNightMode() {
		return bUseNightMode;
	}

	public void setbUseNightMode(boolean bUseNightMode) {
		this.bUseNightMode = bUseNightMode;
	}
	

	public boolean isbWordRadioPlaying() {
		return bWordRadioPlaying;
	}

	public void setbWordRadioPlaying(boolean bWordRadioPlaying) {
		this.bWordRadioPlaying = bWordRadioPlaying;
	}

	public int getiWordRadioPlayRepeatCount() {
		return iWordRadioPlayRepeatCount;
	}

	public void setiWordRadioPlayRepeatCount(int iWordRadioPlayRepeatCount) {
		this.iWordRadioPlayRepeatCount = iWordRadioPlayRepeatCount;
	}

	public int getiWordRadioRepeatCount() {
		return iWordRadioRepeatCount;
	}

	public void setiWordRadioRepeatCount(int iWordRadioRepeatCount) {
		this.iWordRadioRepeatCount = iWordRadioRepeatCount;
	}

	public int getiWordRadioReviewWordDefaultCount() {
		return iWordRadioReviewWordDefaultCount;
	}

	public void setiWordRadioReviewWordDefaultCount(
			int iWordRadioReviewWordDefaultCount) {
		this.iWordRadioReviewWordDefaultCount = iWordRadioReviewWordDefaultCount;
	}

	public boolean isbWordQualityIsHigh() {
		return bWordQualityIsHigh;
	}
	
	public HashMap<Integer, OneProblemInfoRecord> getOneProblemInfoWordRadioRecord() {
		return OneProblemInfoWordRadioRecord;
	}

	public void setOneProblemInfoWordRadioRecord(
			HashMap<Integer, OneProblemInfoRecord> oneProblemInfoWordRadioRecord) {
		OneProblemInfoWordRadioRecord = oneProblemInfoWordRadioRecord;
	}

	public void setbWordQualityIsHigh(boolean bWordQualityIsHigh) {
		this.bWordQualityIsHigh = bWordQualityIsHigh;
	}
	
    
    // Caches each record by example ID and downloads only the IDs left in
    // OneProblemInfoCardIdRecordList. The caller's list is changed in place. Exceptions are
    // printed and swallowed, so a failure leaves a partial cache and no download.
    public void beginDownloadWordRadioResource(ArrayList<Integer> OneProblemInfoCardIdRecordList,ArrayList<OneProblemInfoRecord> OneProblemInfoRecordCurList,boolean bAutoPlayStop){
    	
    	String strAccessToken = getUserInfoSession();
        
    	try {
    		 		
			for (OneProblemInfoRecord OneProblemInfoRecordCur : OneProblemInfoRecordCurList) {
				if(OneProblemInfoRecordCur != null && OneProblemInfoRecordCur.getExampleRecord() != null){
					// When play has not stopped, an ID already cached is dropped from the download
					// list so it is not fetched twice. When play has stopped, every record
					// overwrites its cached entry and nothing is dropped.
					if(bAutoPlayStop == false){
						if(OneProblemInfoWordRadioRecord.containsKey(OneProblemInfoRecordCur.getExampleRecord().getExampleID()) == false){
                            OneProblemInfoWordRadioRecord.put(OneProblemInfoRecordCur.getExampleRecord().getExampleID(), OneProblemInfoRecordCur);  	                        
                        }
						else{
							if(OneProblemInfoCardIdRecordList.contains(OneProblemInfoRecordCur.getExampleRecord().getExampleID()) == true){
								// The cast to Integer makes this remove by value. An int argument
								// would select ArrayList.remove(int) and delete by index instead.
								OneProblemInfoCardIdRecordList.remove((Integer)OneProblemInfoRecordCur.getExampleRecord().getExampleID());
							}
						}
					}
					else{
						OneProblemInfoWordRadioRecord.put(OneProblemInfoRecordCur.getExampleRecord().getExampleID(), OneProblemInfoRecordCur);
					}					
				}
				
            }			
			
			if(OneProblemInfoCardIdRecordList.size() > 0){
				
				// On a switch to network status 2, notify the player instead of downloading
				int iCurstatus = InternetStatusControl.status(this);
				int status = iInternetStatus;
				// Fires only once until bPlayWifiCloseSentece is reset elsewhere. It compares the
				// stored iInternetStatus with the status read now.
				if(bPlayWifiCloseSentece == false && status != 2 && iCurstatus == 2){
					if(mAutoPlayerDwonloadNotifyHandler != null){
						bPlayWifiCloseSentece = true;
						// The cache is emptied so the pending IDs are treated as new on the next
						// call.
						OneProblemInfoWordRadioRecord.clear();
						Message messageLogin = new Message(); 
				        messageLogin.what = 433; 				   
				        // Message 433 carries the still-needed ID list to the player handler.
				        messageLogin.obj = OneProblemInfoCardIdRecordList;
				        mAutoPlayerDwonloadNotifyHandler.sendMessage(messageLogin);
					}
					// Returns without downloading even when no handler is registered.
					return ;
				}
				
				int iManagerType = 6;
		        getmWordRadioDownloadManager().downloadWordRadio(OneProblemInfoCardIdRecordList,getStrResServer(),strAccessToken,iManagerType,1); 	   				 
			}		
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
        
    }
    
	public boolean isbPlayWifiCloseSentece() {
		return bPlayWifiCloseSentece;
	}

	public void setbPlayWifiCloseSentece(boolean bPlayWifiCloseSentece) {
		this.bPlayWifiCloseSentece = bPlayWifiCloseSentece;
	}
	
	public String getStrWordRadioUseSpace() {
		return strWordRadioUseSpace;
	}

	public void setStrWordRadioUseSpace(String strWordRadioUseSpace) {
		this.strWordRadioUseSpace = strWordRadioUseSpace;
	}
	
	public int getiWordRadioAllWordCount() {
		return iWordRadioAllWordCount;
	}

	public void setiWordRadioAllWordCount(int iWordRadioAllWordCount) {
		this.iWordRadioAllWordCount = iWordRadioAllWordCount;
	}
	
	public ArrayList<Integer> getAllWordRadioNeedDownloadList() {
		return allWordRadioNeedDownloadList;
	}

	// A null or empty argument is ignored and the previous contents are kept. Otherwise the
	// contents are copied into the existing list, so references already held by callers stay
	// current.
	public void setAllNeedDownloadWordRadioWordIdList(
			ArrayList<Integer> allNeedDownloadWordRadioWordIdsList1) {
		if(allNeedDownloadWordRadioWordIdsList1 != null && allNeedDownloadWordRadioWordIdsList1.size() > 0){
			allWordRadioNeedDownloadList.clear();
			allWordRadioNeedDownloadList.addAll(allNeedDownloadWordRadioWordIdsList1);
		}
		
	}
	

	public int getiLocalHaveWordRadioWordIdCount() {
		return iLocalHaveWordRadioWordIdCount;
	}

	public void setiLocalHaveWordRadioWordIdCount(
			int iLocalHaveWordRadioWordIdCount) {
		this.iLocalHaveWordRadioWordIdCount = iLocalHaveWordRadioWordIdCount;
	}

	public boolean isbGetWordRadioAllWordDownload() {
		return bGetWordRadioAllWordDownload;
	}

	public void setbGetWordRadioAllWordDownload(boolean bGetWordRadioAllWordDownload) {
		this.bGetWordRadioAllWordDownload = bGetWordRadioAllWordDownload;
	}
	

	public ArrayList<UpdateTopicidAndFlagRecord> getAllWordRadioUpdateWordIdsList() {
		return allWordRadioUpdateWordIdsList;
	}

	// Same rule as setAllNeedDownloadWordRadioWordIdList: null or empty input leaves the list
	// unchanged, and the existing list object is refilled, not replaced.
	public void setAllWordRadioUpdateWordIdsList(
			ArrayList<UpdateTopicidAndFlagRecord> allWordRadioUpdateWordIdsList1) {
		if(allWordRadioUpdateWordIdsList1 != null && allWordRadioUpdateWordIdsList1.size() > 0){
			allWordRadioUpdateWordIdsList.clear();
			allWordRadioUpdateWordIdsList.addAll(allWordRadioUpdateWordIdsList1);
		}
	}
//离线的时候是否完成了今日的基本目标

    public ArrayList<ExampleRecord> getAllWordRadioDownloadExampleRecordList() {
		return allWordRadioDownloadExampleRecordList;
	}

	public void setAllWordRadioDownloadExampleRecordList(
			ArrayList<ExampleRecord> allWordRadioDownloadExampleRecordList1) {
		// The list object is kept and refilled, so references taken earlier from the getter see
		// the new contents. Do not pass that same list in: clear() runs before addAll(), which
		// would leave it empty.
		allWordRadioDownloadExampleRecordList.clear();
		allWordRadioDownloadExampleRecordList.addAll(allWordRadioDownloadExampleRecordList1);
	}

	public ArrayList<String> getWordRadioHalfTimeHaveStudy() {
		return wordRadioHalfTimeHaveStudy;
	}
	public void setWordRadioHalfTimeHaveStudy(ArrayList<String> wordRadioHalfTimeHaveStudy) {
		this.wordRadioHalfTimeHaveStudy = wordRadioHalfTimeHaveStudy;
	}
	public ArrayList<String> getWordRadioHalfTime() {
		return wordRadioHalfTime;
	}
	public void setWordRadioHalfTime(ArrayList<String> wordRadioHalfTime1) {
		// The list is refilled in place here as well. setWordRadioHalfTimeHaveStudy instead swaps
		// the reference, so anyone holding the old list does not see the change.
		wordRadioHalfTime.clear();
		wordRadioHalfTime.addAll(wordRadioHalfTime1);
	}
	public int getiWordRadioHalfTimeInternal() {
		return iWordRadioHalfTimeInternal;
	}
	public void setiWordRadioHalfTimeInternal(int iWordRadioHalfTimeInternal) {
		this.iWordRadioHalfTimeInternal = iWordRadioHalfTimeInternal;
	}
	
	//从半间隔单词电台列表中取出第一个可用的音频，取出后从列表里面删除
	public OneProblemInfoRecord getRandomHalfWordRadioProblem(){
		OneProblemInfoRecord OneProblemInfoRecordCur = null;
		// The status is read fresh here. This local shadows the field that getCurInternetStatus()
		// fills, so that field is neither read nor updated.
		int iInternetStatus = InternetStatusControl.status(this);
		boolean bIsNeedJudgeFileIsExist = false;//是否需要判断资源文件是否存在
		// The audio file is checked on storage before use only for status 2 or 0. For any other
		// status the path is taken without a check.
		if(iInternetStatus == 2 || iInternetStatus == 0){
			bIsNeedJudgeFileIsExist = true;
		}
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";
		String  strAudioPath = "";//资源文件的相对路径
		
		boolean bContinueGetHalfWordRadio = true;//当不存在半时间的单词了，可以跳出
		int iAnswerCount = 0;
		int iRandom = 0;
		try {
			iAnswerCount = wordRadioHalfTime.size();
			// Entries are tried from index 0 upward. The loop always ends, because each pass
			// either removes an entry, moves the index on, or stops.
			while(bContinueGetHalfWordRadio){
				if(iAnswerCount > 0 && iRandom < iAnswerCount){
					String strPath = wordRadioHalfTime.get(iRandom);
					// An empty path stops the whole scan and the method returns null, even if
					// later entries would have worked.
					if(!TextUtils.isEmpty(strPath)){
						boolean bFileGetSuccess = true;
						if(bIsNeedJudgeFileIsExist){//判断下资源文件是否存在
							strAudioPath = ConstantsUtil.replaceFileFix(strPath);
							boolean bFileExist = fileUtils.isExist(strSDPath + strAudioPath);
							// The flat path under cyvofen/ is tried first, then the same name
							// under the nested folder that getStrPathFromFileName gives. With no
							// nested folder the entry counts as missing.
							if(!bFileExist){//当前目录不存在文件，再到多层目录里面去找
								bFileGetSuccess = false;
								String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strAudioPath);
								if(!TextUtils.isEmpty(strPathMultiLayer)){
									strAudioPath = strPathMultiLayer + strAudioPath;
									bFileGetSuccess = fileUtils.isExist(strSDPath + strAudioPath);
									if(bFileGetSuccess){
										//多层目录里面存在该文件
									}else{
										bFileGetSuccess = false;
									}
								}else{
									bFileGetSuccess = false;
								}
							}else{
								bFileGetSuccess = true;
							}
						}
						if(bFileGetSuccess){
							// Only a usable entry is removed. Missing ones stay in the list and
							// are tried again on the next call.
							wordRadioHalfTime.remove(iRandom);
							iAnswerCount = wordRadioHalfTime.size();
							OneProblemInfoRecordCur = new OneProblemInfoRecord();
							ExampleRecord exampleRecord = new ExampleRecord();
							exampleRecord.setStrSentence2Video(strPath);
							exampleRecord.setStrSentenceVideo(strPath);
							// The counter starts at 1 and only grows, so these IDs run -1, -2, -3
							// and so on, never 0 or positive.
							int iExampleID = iRandomHalfWordRadioCardId * -1;
							exampleRecord.setExampleID(iExampleID);
							iRandomHalfWordRadioCardId++;
							exampleRecord.setbWordRadioHalfTimeAudio(true);//为true，表示来自播放间隔时间的电台音频
							OneProblemInfoRecordCur.setExampleRecord(exampleRecord);
							bContinueGetHalfWordRadio = false;
						}else{//文件不存在就继续，找下一个
							bContinueGetHalfWordRadio = true;
							iRandom++;	
						}
					}else{
						bContinueGetHalfWordRadio = false;
					}
				}else{
					bContinueGetHalfWordRadio = false;
				}
			}
		} catch (Exception e) {
			// On any exception the method returns whatever was built so far, usually null, so
			// callers must handle null.
			e.printStackTrace();
		}
		return OneProblemInfoRecordCur;
	}
	public long getiUpdateWordRadioHalfTime() {
		return iUpdateWordRadioHalfTime;
	}
	public void setiUpdateWordRadioHalfTime(long iUpdateWordRadioHalfTime) {
		this.iUpdateWordRadioHalfTime = iUpdateWordRadioHalfTime;
	}
	public void getCurInternetStatus(){
		iInternetStatus = InternetStatusControl.status(this);
	}
	
	public boolean isbHaveJudgeWordRadioWifiUpdatestatus() {
		return bHaveJudgeWordRadioWifiUpdatestatus;
	}
	
	public void setbHaveJudgeWordRadioWifiUpdatestatus(
			boolean bHaveJudgeWordRadioWifiUpdatestatus) {
		this.bHaveJudgeWordRadioWifiUpdatestatus = bHaveJudgeWordRadioWifiUpdatestatus;
	}
	
	//完成了今天的任务后，若今天的提醒时间还没到，就取消今天的提醒，改为从第二天开始提醒
	public void closeTodayAlarm(){
		// This only acts when the daily reminder is on and its time is stored as hour:minute text.
		// For example, "21:30" gives hour 21 and minute 30.
		if (bIsFinishTodayPlanCloseTodayAlarm){
			if(VeldetroApplication.getInstance().isbOpenEveryNotice()){
				String strSetDate = getStrEveryNoticeTime();
				if(!TextUtils.isEmpty(strSetDate)){
					int iHour = -1;
					int iMinute = -1;
					try {
						if(!TextUtils.isEmpty(strSetDate)){
							int iFenggeIndex = strSetDate.indexOf(":");
							// An index above 0 requires at least one hour digit. An empty or
							// non-numeric part throws NumberFormatException, which the catch below
							// swallows, so the alarm is left as it was.
							if(iFenggeIndex > 0 && iFenggeIndex < strSetDate.length()){
								iHour = Integer.valueOf(strSetDate.substring(0, iFenggeIndex));
								iMinute = Integer.valueOf(strSetDate.substring(iFenggeIndex+1));
							}
							
						}
						if(iHour >= 0 && iMinute >= 0){//说明时间分钟数存在的
							AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);  
							Intent intent = new Intent();  
					        intent.setAction("com.veldetro.andriod.card.util.CyvofenAlarmBroadcastReceiver");  
					        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
					        
							// getYear() gives the year minus 1900 and the Date constructor takes
							// the same, so date2 is today at the reminder time in local time.
							long time1 = System.currentTimeMillis();
							Date dateNow = new Date();
							int mYear = dateNow.getYear();
							int mMonth = dateNow.getMonth();
							int mDay = dateNow.getDate();
							Date date2 = new Date(mYear,mMonth,mDay,iHour,iMinute,0);
							long time2 = date2.getTime();
							// The alarm is moved only when today's reminder is still ahead or
							// exactly now. Once the time has passed, nothing here changes.
							if(time2-time1 >= 0){
								cancelAlarm();//取消已经设置了的闹钟
							    // One day is 24*3600*1000 = 86,400,000 ms, which still fits in an
							    // int. For example, 21:30 today becomes 21:30 tomorrow.
							    time2 = time2 + 24*3600*1000;//闹钟从第二天开始提醒
							    // set() schedules a single alarm, not a repeating one.
							    am.set(AlarmManager.RTC_WAKEUP, time2, pi);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public boolean isbIsFinishTodayPlanCloseTodayAlarm() {
		return bIsFinishTodayPlanCloseTodayAlarm;
	}

	public void setbIsFinishTodayPlanCloseTodayAlarm(
			boolean bIsFinishTodayPlanCloseTodayAlarm) {
		this.bIsFinishTodayPlanCloseTodayAlarm = bIsFinishTodayPlanCloseTodayAlarm;
	}
	
	public boolean isbIsCloseStudyWordMusicEffect() {
		return bIsCloseStudyWordMusicEffect;
	}

	public void setbIsCloseStudyWordMusicEffect(boolean bIsCloseStudyWordMusicEffect) {
		this.bIsCloseStudyWordMusicEffect = bIsCloseStudyWordMusicEffect;
	}

	public boolean isbIsDisplayWordVsCompareView() {
		return bIsDisplayWordVsCompareView;
	}

	public void setbIsDisplayWordVsCompareView(
			boolean bIsDisplayWordVsCompareView) {
		this.bIsDisplayWordVsCompareView = bIsDisplayWordVsCompareView;
	}

	public ArrayList<BookInformationRecordCollection> getChainbookArrayList() {
		return chainbookArrayList;
	}

	public void setChainbookArrayList(ArrayList<BookInformationRecordCollection> chainbookArrayList) {
		this.chainbookArrayList = chainbookArrayList;
	}
	
	public String getStrAddLogInfoToServer() {
		return strAddLogInfoToServer;
	}

	public void setStrAddLogInfoToServer(String strAddLogInfoToServer) {
		this.strAddLogInfoToServer = strAddLogInfoToServer;
	}

	
	public boolean isbIsAddLocalInfoToServer() {
		return bIsAddLocalInfoToServer;
	}

	public void setbIsAddLocalInfoToServer(boolean bIsAddLocalInfoToServer) {
		this.bIsAddLocalInfoToServer = bIsAddLocalInfoToServer;
	}

	public ArrayList<String> getStrLogBlackDNSList() {
		return strLogBlackDNSList;
	}

	public void setStrLogBlackDNSList(ArrayList<String> strLogBlackDNSList) {
		this.strLogBlackDNSList = strLogBlackDNSList;
	}

	public String getStrUID() {
		return strUID;
	}

	public void setStrUID(String strUID) {
		this.strUID = strUID;
	}

	public int getiSocketConnetTimeoutErrorTime() {
		return iSocketConnetTimeoutErrorTime;
	}

	public void setiSocketConnetTimeoutErrorTime(int iSocketConnetTimeoutErrorTime) {
		this.iSocketConnetTimeoutErrorTime = iSocketConnetTimeoutErrorTime;
	}

	public boolean isbSocketConnetTimeout() {
		return bSocketConnetTimeout;
	}

	public void setbSocketConnetTimeout(boolean bSocketConnetTimeout) {
		this.bSocketConnetTimeout = bSocketConnetTimeout;
	}

	public boolean isbNoSpaceLeftOnDevice() {
		return bNoSpaceLeftOnDevice;
	}

	public void setbNoSpaceLeftOnDevice(boolean bNoSpaceLeftOnDevice) {
		this.bNoSpaceLeftOnDevice = bNoSpaceLeftOnDevice;
	}

	public boolean isbIsJudgeFailedZipFile() {
		return bIsJudgeFailedZipFile;
	}

	public void setbIsJudgeFailedZipFile(boolean bIsJudgeFailedZipFile) {
		this.bIsJudgeFailedZipFile = bIsJudgeFailedZipFile;
	}

	public int getiUnzipFileCount() {
		return iUnzipFileCount;
	}

	public void setiUnzipFileCount(int iUnzipFileCount) {
		this.iUnzipFileCount = iUnzipFileCount;
	}

	public boolean isbNeedUseLocalStudyStrategyToOffLineStudy() {
		return bNeedUseLocalStudyStrategyToOffLineStudy;
	}

	public void setbNeedUseLocalStudyStrategyToOffLineStudy(
			boolean bNeedUseLocalStudyStrategyToOffLineStudy) {
		this.bNeedUseLocalStudyStrategyToOffLineStudy = bNeedUseLocalStudyStrategyToOffLineStudy;
	}

	public boolean createCurBookOffLineTable(int iBookId){
		boolean bCreateTableSuccess = false;
		// The offline database is opened on first use. A constructor never yields null, so if
		// getDb() is null the field still holds the helper and later calls do not retry. Every
		// database method here then does nothing and returns its false default.
		if(topicProblemDBManager == null){
			topicProblemDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhantopicproblem.db");
			if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
				// The shared instance is given the helper only when the database really opened.
				VeldetroApplication.getInstance().setTopicProblemDBManager(topicProblemDBManager);
			}
		}
		if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
			topicProblemDBManager.createCurBookOffLineTable(iBookId);
		}
		return bCreateTableSuccess;
	}
	
	public boolean bIsNeedRoadMapUpdate(int iCurBook,String lgUpdateRoadMapVersion){
		boolean bNeedUpdate = false;
		if(topicProblemDBManager == null){
			topicProblemDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhantopicproblem.db");
			if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
				VeldetroApplication.getInstance().setTopicProblemDBManager(topicProblemDBManager);
			}
		}
		if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
			// This returns false when the database is unavailable, so callers read that as no
			// update needed.
			bNeedUpdate = topicProblemDBManager.getIsNeedUpdateRoadMap(iCurBook, lgUpdateRoadMapVersion);
		}
		return bNeedUpdate;
	}
	
	public boolean bIsNeedAllRoadMapToSql(int iCurBook){
		boolean bNeedAdd = false;
		if(topicProblemDBManager == null){
			topicProblemDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhantopicproblem.db");
			if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
				VeldetroApplication.getInstance().setTopicProblemDBManager(topicProblemDBManager);
			}
		}
		if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
			// This has the same false default when the database is unavailable.
			bNeedAdd = topicProblemDBManager.getIsNeedAlloadMapToSql(iCurBook);
		}
		return bNeedAdd;
	}
	
	public boolean bIsNeedUpdateLearnWordId(int iCurBook,long lgUSyncState){
		boolean bNeedUpdate = false;
		if(topicProblemDBManager == null){
			topicProblemDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhantopicproblem.db");
			if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
				VeldetroApplication.getInstance().setTopicProblemDBManager(topicProblemDBManager);
			}
		}
		if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
			// This has the same false default when the database is unavailable.
			bNeedUpdate = topicProblemDBManager.getIsNeedUpdateLearnWordId(iCurBook, lgUSyncState);
		}
		return bNeedUpdate;
	}
	
	public int getiAllRoadMapWordIdListBelogToBookId() {
		return iAllRoadMapWordIdListBelogToBookId;
	}

	public void setiAllRoadMapWordIdListBelogToBookId(
			int iAllRoadMapWordIdListBelogToBookId) {
		this.iAllRoadMapWordIdListBelogToBookId = iAllRoadMapWordIdListBelogToBookId;
	}

	public ArrayList<Problem> getAllLearnWordTopicIdList() {
		return allLearnWordTopicIdList;
	}

	public void setAllLearnWordTopicIdList(
			ArrayList<Problem> allLearnWordTopicIdList) {
		this.allLearnWordTopicIdList = allLearnWordTopicIdList;
	}

	public ArrayList<Problem> getAllRoadMapWordIdList() {
		return allRoadMapWordIdList;
	}

	public void setAllRoadMapWordIdList(ArrayList<Problem> allRoadMapWordIdList) {
		this.allRoadMapWordIdList = allRoadMapWordIdList;
	}

	public HashMap<Integer, Integer> getAllRoadMapWordIdMapPos() {
		return allRoadMapWordIdMapPos;
	}

	public void setAllRoadMapWordIdMapPos(
			HashMap<Integer, Integer> allRoadMapWordIdMapPos) {
		this.allRoadMapWordIdMapPos = allRoadMapWordIdMapPos;
	}

	public HashMap<Integer, Problem> getAllRoadMapWordIdMap() {
		return allRoadMapWordIdMap;
	}

	public void setAllRoadMapWordIdMap(
			HashMap<Integer, Problem> allRoadMapWordIdMap) {
		this.allRoadMapWordIdMap = allRoadMapWordIdMap;
	}

	public int getiDoMoreReviewType() {
		return iDoMoreReviewType;
	}

	public void setiDoMoreReviewType(int iDoMoreReviewType) {
		this.iDoMoreReviewType = iDoMoreReviewType;
	}

	public StrategyProxy getStrategyProxy1() {
		return StrategyProxy1;
	}

	public void setStrategyProxy1(StrategyProxy strategyProxy1) {
		StrategyProxy1 = strategyProxy1;
	}

	public boolean isbOffLineModeSelectDoMoreReview() {
		return bOffLineModeSelectDoMoreReview;
	}

	public void setbOffLineModeSelectDoMoreReview(
			boolean bOffLineModeSelectDoMoreReview) {
		this.bOffLineModeSelectDoMoreReview = bOffLineModeSelectDoMoreReview;
	}

	public int getiDoMoreReviewTypeHint() {
		return iDoMoreReviewTypeHint;
	}

	public void setiDoMoreReviewTypeHint(int iDoMoreReviewTypeHint) {
		this.iDoMoreReviewTypeHint = iDoMoreReviewTypeHint;
	}

	public boolean isbPostOffLineDoRecordToServering() {
		return bPostOffLineDoRecordToServering;
	}

	public void setbPostOffLineDoRecordToServering(
			boolean bPostOffLineDoRecordToServering) {
		this.bPostOffLineDoRecordToServering = bPostOffLineDoRecordToServering;
	}

	public boolean isbOffLineHaveNextDays() {
		return bOffLineHaveNextDays;
	}

	public void setbOffLineHaveNextDays(boolean bOffLineHaveNextDays) {
		this.bOffLineHaveNextDays = bOffLineHaveNextDays;
	}

	public HashMap<Integer, Integer> getAllNewWordIdMappos() {
		return allNewWordIdMappos;
	}

	public void setAllNewWordIdMappos(HashMap<Integer, Integer> allNewWordIdMappos) {
		this.allNewWordIdMappos = allNewWordIdMappos;
	}
	
	public boolean isbPostingOffLineDataToServer() {
		return bPostingOffLineDataToServer;
	}

	public void setbPostingOffLineDataToServer(boolean bPostingOffLineDataToServer) {
		this.bPostingOffLineDataToServer = bPostingOffLineDataToServer;
	}
	
	public boolean isbPostOffLineDataToServerFailed() {
		return bPostOffLineDataToServerFailed;
	}

	public void setbPostOffLineDataToServerFailed(
			boolean bPostOffLineDataToServerFailed) {
		this.bPostOffLineDataToServerFailed = bPostOffLineDataToServerFailed;
	}

	public boolean isbPostOffLineDataSuccessRefreshExampleRecord() {
		return bPostOffLineDataSuccessRefreshExampleRecord;
	}

	public void setbPostOffLineDataSuccessRefreshExampleRecord(
			boolean bPostOffLineDataSuccessRefreshExampleRecord) {
		this.bPostOffLineDataSuccessRefreshExampleRecord = bPostOffLineDataSuccessRefreshExampleRecord;
	}

	public boolean isbOffLineTodayBasicPlanFinish() {
		return bOffLineTodayBasicPlanFinish;
	}

  public void setbOffLineTodayBasicPlanFinish(boolean bOffLineTodayBasicPlanFinish) {
    this.bOffLineTodayBasicPlanFinish = bOffLineTodayBasicPlanFinish;
  }

  public int getiEveryOffLinePlanCount() {
    return iEveryOffLinePlanCount;
  }

  public void setiEveryOffLinePlanCount(int iEveryOffLinePlanCount) {
    this.iEveryOffLinePlanCount = iEveryOffLinePlanCount;
  }

  public boolean isbUseServerStrategy() {
    return bUseServerStrategy;
  }

  public void setbUseServerStrategy(boolean bUseServerStrategy) {
    this.bUseServerStrategy = bUseServerStrategy;
  }

  public boolean isbNeedGetBookInfoForFirstRoadMapVersion() {
    return bNeedGetBookInfoForFirstRoadMapVersion;
  }

  public void setbNeedGetBookInfoForFirstRoadMapVersion(boolean bNeedGetBookInfoForFirstRoadMapVersion) {
    this.bNeedGetBookInfoForFirstRoadMapVersion = bNeedGetBookInfoForFirstRoadMapVersion;
  }

  public boolean isbOffLineFinishTodayPlanWaitPostDataServerToDaka() {
    return bOffLineFinishTodayPlanWaitPostDataServerToDaka;
  }

  public void setbOffLineFinishTodayPlanWaitPostDataServerToDaka(boolean bOffLineFinishTodayPlanWaitPostDataServerToDaka) {
    this.bOffLineFinishTodayPlanWaitPostDataServerToDaka = bOffLineFinishTodayPlanWaitPostDataServerToDaka;
  }

  public boolean isbReviedTodayWord() {
    return bReviedTodayWord;
  }

  public void setbReviedTodayWord(boolean bReviedTodayWord) {
    this.bReviedTodayWord = bReviedTodayWord;
  }

  public boolean isbOffLineDakaNeedRepeatcomputerDays() {
    return bOffLineDakaNeedRepeatcomputerDays;
  }

  public void setbOffLineDakaNeedRepeatcomputerDays(boolean bOffLineDakaNeedRepeatcomputerDays) {
    this.bOffLineDakaNeedRepeatcomputerDays = bOffLineDakaNeedRepeatcomputerDays;
  }

  public boolean isbOffLineResourceNotExist() {
    return bOffLineResourceNotExist;
  }

  public void setbOffLineResourceNotExist(boolean bOffLineResourceNotExist) {
    this.bOffLineResourceNotExist = bOffLineResourceNotExist;
  }

  public boolean isbOfflineStateHaveNotUse() {
    return bOfflineStateHaveNotUse;
  }

  public void setbOfflineStateHaveNotUse(boolean bOfflineStateHaveNotUse) {
    this.bOfflineStateHaveNotUse = bOfflineStateHaveNotUse;
  }

  public boolean isbSelectChangeOrient() {
    return bSelectChangeOrient;
  }

  public void setbSelectChangeOrient(boolean bSelectChangeOrient) {
    this.bSelectChangeOrient = bSelectChangeOrient;
  }

  public boolean isbCurBookRodMapIsInSql() {
    return bCurBookRodMapIsInSql;
  }

  public void setbCurBookRodMapIsInSql(boolean bCurBookRodMapIsInSql) {
    this.bCurBookRodMapIsInSql = bCurBookRodMapIsInSql;
  }

  public boolean isbFirstGetAllLearnWordIdInsertToSql() {
    return bFirstGetAllLearnWordIdInsertToSql;
  }

  public void setbFirstGetAllLearnWordIdInsertToSql(boolean bFirstGetAllLearnWordIdInsertToSql) {
    this.bFirstGetAllLearnWordIdInsertToSql = bFirstGetAllLearnWordIdInsertToSql;
  }

  public long getLgAddAllLearnWordIdUpdateTime() {
    return lgAddAllLearnWordIdUpdateTime;
  }

  public void setLgAddAllLearnWordIdUpdateTime(long lgAddAllLearnWordIdUpdateTime) {
    this.lgAddAllLearnWordIdUpdateTime = lgAddAllLearnWordIdUpdateTime;
  }

  public String getStrAllLearnWordTopidIdForOffline() {
    return strAllLearnWordTopidIdForOffline;
  }

  public void setStrAllLearnWordTopidIdForOffline(String strAllLearnWordTopidIdForOffline) {
    this.strAllLearnWordTopidIdForOffline = strAllLearnWordTopidIdForOffline;
  }

  public boolean isbExamplaeActivityDisplayAdFinish() {
    return bExamplaeActivityDisplayAdFinish;
  }

  public void setbExamplaeActivityDisplayAdFinish(boolean bExamplaeActivityDisplayAdFinish) {
    this.bExamplaeActivityDisplayAdFinish = bExamplaeActivityDisplayAdFinish;
  }

  public boolean isbPostExamplaeWordRadioListToServer() {
    return bPostExamplaeWordRadioListToServer;
  }

  public void setbPostExamplaeWordRadioListToServer(boolean bPostExamplaeWordRadioListToServer) {
    this.bPostExamplaeWordRadioListToServer = bPostExamplaeWordRadioListToServer;
  }

  // Prepares offline study for book iSelectLevelId. It loads that book's roadmap, decides today's
  // study state and fills mUserExampleRecord1 with the target, new, review and finished counts. It
  // is synchronized so concurrent calls do not interleave on the shared lists and strategy proxy.
  public synchronized boolean getLocalProblemInfo(int iSelectLevelId, UserExampleRecord mUserExampleRecord1) {
    // The method returns false only for a negative id, a missing database manager, no roadmap or a
    // failed first-time refresh. Exceptions after that are logged and true is still returned.
    if (iSelectLevelId < 0) {
      return false;
    }
    try {

      if (getTopicProblemDBManager() == null) {
        return false;
      }

      // On a new offline day the combo counters are zeroed both in preferences and in memory so
      // the two agree. commit() writes synchronously.
      boolean bNextDays = getTopicProblemDBManager().offlineStudyDayProgress(iSelectLevelId);
      if (bNextDays) {
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt("www.cyvofen.com.todaycombocount", 0);
        edit.putInt("www.cyvofen.com.combocount", 0);
        edit.commit();
        this.iTodayMaxComboCount = 0;
        this.iContinueComboCount = 0;
      }

      int iOffLineDays = getTopicProblemDBManager().getMaxOffLineDay(iSelectLevelId);
      if (iOffLineDays > 0) {
        setbOffLineHaveNextDays(true);
      } else {
        setbOffLineHaveNextDays(false);
      }

      // The cached roadmap is reloaded when it is empty or belongs to another book. It is replaced
      // only by a non-empty result, so an empty query keeps the old list and its book id.
      if (getAllRoadMapWordIdList().size() == 0) {
        ArrayList<Problem> curBookRoadMapList = getTopicProblemDBManager().getCurBookRoadMapList(iSelectLevelId);
        if (curBookRoadMapList != null && curBookRoadMapList.size() > 0) {
          getAllRoadMapWordIdList().clear();
          getAllRoadMapWordIdList().addAll(curBookRoadMapList);
          setiAllRoadMapWordIdListBelogToBookId(iSelectLevelId);
        }
        // The fetched list is emptied only after its elements were copied into the cache.
        if (curBookRoadMapList != null) {
          curBookRoadMapList.clear();
        }
      } else if (iSelectLevelId != getiAllRoadMapWordIdListBelogToBookId()) {
        ArrayList<Problem> curBookRoadMapList = getTopicProblemDBManager().getCurBookRoadMapList(iSelectLevelId);
        if (curBookRoadMapList != null && curBookRoadMapList.size() > 0) {
          getAllRoadMapWordIdList().clear();
          getAllRoadMapWordIdList().addAll(curBookRoadMapList);
          setiAllRoadMapWordIdListBelogToBookId(iSelectLevelId);
        }
        if (curBookRoadMapList != null) {
          curBookRoadMapList.clear();
        }
      }

      // Without a roadmap nothing can be planned, so the call fails.
      if (getAllRoadMapWordIdList().size() <= 0) {
        return false;
      }
      getInstance().setbOfflineStateHaveNotUse(false);
      int iLocalHaveStudyCount = getTopicProblemDBManager().getAllOfflineStudyCount(iSelectLevelId);
      // Offline study is marked unusable once the record's day limit or problem limit has been
      // reached, for example a 7-day limit with 7 offline days. This applies only after some local
      // study exists.
      if (iLocalHaveStudyCount > 0 && iOffLineDays > 0) {
        if (mUserExampleRecord1.getiMaxOffLineDays() <= iOffLineDays ||
          mUserExampleRecord1.getiMaxOffLineProblemCount() <= iLocalHaveStudyCount) {
          setbOfflineStateHaveNotUse(true);
        }
      }
      boolean bNextDayForServerData = false;

      int iOffLineStudyDay = getTopicProblemDBManager().getAllOfflineStudyDay(iSelectLevelId);
      if (iOffLineStudyDay > 0) {
        bNextDayForServerData = true;
      }
      int iHaveStudyCount = 0;
      if (isbFirstGetAllLearnWordIdInsertToSql()) {
        iHaveStudyCount = getTopicProblemDBManager().refreshCurBookLearnWordTopicIdList(iSelectLevelId, bNextDayForServerData);
        // A result of -1 from the first-time refresh aborts with false, while the other refresh
        // path has no such check.
        if (iHaveStudyCount == -1) {
          return false;
        }

      } else {
        iHaveStudyCount = getTopicProblemDBManager().refreshCurBookLearnWordTopicIdList2(iSelectLevelId, bNextDayForServerData);
      }

      // The proxy is created on first use and reused afterwards.
      if (getStrategyProxy1() == null) {
        StrategyProxy strategyProxy1 = new StrategyProxy();
        setStrategyProxy1(strategyProxy1);
      }

      if (getStrategyProxy1() != null) {
        double d = System.currentTimeMillis();

        int iBookId = getiBookSelectId();
        // It is cleared first so words from an earlier build do not carry into this plan.
        getStrategyProxy1().clear();

        RoadMap RoadMap1 = new RoadMap();
        RoadMap1.getRoadMap().clear();
        RoadMap1.getRoadMap().addAll(getAllRoadMapWordIdList());
        // 计算单词
        int iPlanCount = mUserExampleRecord1.getiDaily_learned_count();
        // The daily count from the record replaces the default plan size of 25.
        setiEveryOffLinePlanCount(iPlanCount);
        mUserExampleRecord1.setiTodayShouldStudyWordCount(iPlanCount);
        int iNewPlanCount = iPlanCount;
        int iDoType = getTopicProblemDBManager().getOffLineStudyState(iBookId);
        int iAllLearnWordCount = this.getAllLearnWordTopicIdList().size();
        boolean bAllWordFinishState = false;
        // Failures while building are only logged. The counts below are then read from a proxy
        // that was cleared and may be only partly built.
        try {
          // When every word of the book has been learned, the daily limit becomes 100 whatever the
          // plan. For example, 40 studied today leaves 60, and 100 or more switches to state 6
          // with nothing new.
          if (mUserExampleRecord1.getiAllWordCount() > 0 && iAllLearnWordCount >= mUserExampleRecord1.getiAllWordCount()) {// 已更新完成所有单词
            int iLocalHaveStudyCount1 = getTopicProblemDBManager().getTodayOffLineStudyCount(iBookId);

            if (iLocalHaveStudyCount1 >= 100) {// 今日更新完毕
              iDoType = 6;
              iNewPlanCount = 0;
            } else {
              iNewPlanCount = 100 - iLocalHaveStudyCount1;
              iDoType = 0;
            }

            bAllWordFinishState = true;
          } else if (iHaveStudyCount <= iPlanCount) {
            iNewPlanCount = iPlanCount - iHaveStudyCount;
            iDoType = 0;
          } else {
            // Once the excess over the plan is a whole multiple of 25 the state becomes 6, and an
            // existing 6 is never lowered to 5 here.
            if (iDoType == 6) {
              // state 6 is kept as it is
            } else if ((iHaveStudyCount - iPlanCount) % 25 != 0) {
              iDoType = 5;
            } else {// 达到联系9天的状态
              iDoType = 6;
            }
          }
          int i = 0;
          mUserExampleRecord1.setbLianjiuMode(false);
          // State 1 comes only from the stored offline state, since nothing above sets it. It
          // builds with no new words and a review allowance of 50.
          if (iDoType == 1) {
            if (iHaveStudyCount > iPlanCount) {
              // The excess over the plan is rounded up to whole groups of 25 and added to today's
              // target. For example, plan 20 and 60 studied gives an excess of 40, and 40 % 25 =
              // 15, so i = (40 / 25 + 1) * 25 = 50 and the target becomes 70. An exact multiple
              // such as 50 adds just 50.
              i = 25 - (iHaveStudyCount - iPlanCount) % 25;
              if ((iHaveStudyCount - iPlanCount) % 25 != 0) {
                i = ((iHaveStudyCount - iPlanCount) / 25 + 1) * 25;
              } else {
                i = ((iHaveStudyCount - iPlanCount) / 25) * 25;
              }
              mUserExampleRecord1.setiTodayShouldStudyWordCount(iPlanCount + i);
            }
            getStrategyProxy1().build(RoadMap1,
              getInstance().getAllLearnWordTopicIdList(), 0, 50, MilestoneStatus.REVIEW_MORE);
          } else if (iDoType == 6) {
            mUserExampleRecord1.setbLianjiuMode(true);
            if (iHaveStudyCount > iPlanCount && !bAllWordFinishState) {
              i = 25 - (iHaveStudyCount - iPlanCount) % 25;
              if ((iHaveStudyCount - iPlanCount) % 25 != 0) {
                i = ((iHaveStudyCount - iPlanCount) / 25 + 1) * 25;
              } else {
                i = ((iHaveStudyCount - iPlanCount) / 25) * 25;
              }
              mUserExampleRecord1.setiTodayShouldStudyWordCount(iPlanCount + i);
            }
            // After all words are finished the target is forced to 0 instead of being rounded up.
            if (bAllWordFinishState) {
              mUserExampleRecord1.setiTodayShouldStudyWordCount(0);
            }
            getStrategyProxy1().build(RoadMap1,
              getInstance().getAllLearnWordTopicIdList(), iPlanCount, 0, MilestoneStatus.TODAY_FINISHED);

          } else if (iDoType == 5) {
            if (iHaveStudyCount > iPlanCount) {
              // In state 5 the new-word count is what remains of the current group of 25, so an
              // excess of 40 leaves 25 - 15 = 10.
              iNewPlanCount = 25 - (iHaveStudyCount - iPlanCount) % 25;
              if ((iHaveStudyCount - iPlanCount) % 25 != 0) {
                i = ((iHaveStudyCount - iPlanCount) / 25 + 1) * 25;
              } else {
                i = ((iHaveStudyCount - iPlanCount) / 25) * 25;
              }
              mUserExampleRecord1.setiTodayShouldStudyWordCount(iPlanCount + i);
            }
            getStrategyProxy1().build(RoadMap1,
              getInstance().getAllLearnWordTopicIdList(), iNewPlanCount, 0, MilestoneStatus.STUDY_MORE);
            // This is set after build so the finished count below is measured against one group of
            // 25: with 10 still new, 15 count as done today.
            iPlanCount = 25;
          } else {
            getStrategyProxy1().build(RoadMap1,
              getInstance().getAllLearnWordTopicIdList(), iNewPlanCount, 0, MilestoneStatus.REVIEW);
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        } catch (OutOfMemoryError e1) {
          e1.printStackTrace();
        }

        int iTodayNewStudyCount = getStrategyProxy1().getNewStudyCount();
        int iReviewCount = getStrategyProxy1().getReviewCount();
        mUserExampleRecord1.setiNeedReviewWordCount(iReviewCount);
        // This is clamped so a strategy returning more new words than iPlanCount never yields a
        // negative finished count.
        int iToadyFinishStudyWordCount = iPlanCount - iTodayNewStudyCount;
        if (iToadyFinishStudyWordCount < 0) {
          iToadyFinishStudyWordCount = 0;
        }

        mUserExampleRecord1.setiTodayLeaveWordCount(iTodayNewStudyCount);
        mUserExampleRecord1.setiTodayFinishStudyWordCount(iToadyFinishStudyWordCount);

        // State 6 leaves nothing to learn or review today, and state 0 keeps the strategy's
        // counts. In every other case the finished count is replaced.
        if (iDoType == 6) {
          mUserExampleRecord1.setiTodayLeaveWordCount(0);
          mUserExampleRecord1.setiNeedReviewWordCount(0);
        } else if (iDoType == 0) {
          // counts computed above are kept
        } else if (bAllWordFinishState) {
          mUserExampleRecord1.setiTodayFinishStudyWordCount(0);
        } else {
          mUserExampleRecord1.setiTodayFinishStudyWordCount(iHaveStudyCount);
        }

        // New words are allowed unless every word is finished, and the local strategy now replaces
        // the server's for offline study.
        mUserExampleRecord1.setStatus_can_add_new_words(!bAllWordFinishState);
        mUserExampleRecord1.setStatus_can_add_review_words(true);
        mUserExampleRecord1.setiFinishWordCount(this.getAllLearnWordTopicIdList().size());
        setbNeedUseLocalStudyStrategyToOffLineStudy(true);
        setbUseServerStrategy(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    return true;

  }

  public boolean isbPostLocalStudyOffLineProblemNeedUpdateExampleRecord() {
    return bPostLocalStudyOffLineProblemNeedUpdateExampleRecord;
  }

  public void setbPostLocalStudyOffLineProblemNeedUpdateExampleRecord(boolean bPostLocalStudyOffLineProblemNeedUpdateExampleRecord) {
    this.bPostLocalStudyOffLineProblemNeedUpdateExampleRecord = bPostLocalStudyOffLineProblemNeedUpdateExampleRecord;
  }

  public int getiServerExampleRecordCount() {
    return iServerExampleRecordCount;
  }

  public void setiServerExampleRecordCount(int iServerExampleRecordCount) {
    this.iServerExampleRecordCount = iServerExampleRecordCount;
  }

  public boolean isbCheckingAllWordIdResource() {
    return bCheckingAllWordIdResource;
  }

  public void setbCheckingAllWordIdResource(boolean bCheckingAllWordIdResource) {
    this.bCheckingAllWordIdResource = bCheckingAllWordIdResource;
  }

  public String getStrAbsolutePath() {
    return strAbsolutePath;
  }

  // Stores the path with a trailing "/" unless it is empty.
  public void setStrAbsolutePath(String strAbsolutePath) {
    // A null path is stored as null, since TextUtils.isEmpty is true for null.
    if (!TextUtils.isEmpty(strAbsolutePath) && !strAbsolutePath.endsWith("/")) {
      this.strAbsolutePath = strAbsolutePath + "/";
    } else {
      this.strAbsolutePath = strAbsolutePath;
    }
  }

	// Runs only while strAbsolutePath is empty, so once any branch sets a path, later calls do
	// nothing. Order: internal card with the user db, then the external card with an openable db,
	// then the app's secondary external files dir, then whichever volume has more free space.
	public void refreshReousrcePath() {
		// 确定用户数据库所在的资源目录
		try {
			if (TextUtils.isEmpty(strAbsolutePath)) {
				int iApiId = Build.VERSION.SDK_INT;// 当前系统版本
				String SDPATH = ConstantsUtil.getSDAbsolutePath();
				String strPath = "cyvofen/baicizhanuser.db";
				// 判断内置SD卡的路径有没有这个
				boolean bExist = isExist(SDPATH + strPath);
				if (bExist) {
					setStrAbsolutePath(SDPATH);
					return;
				} else {// 内置SD卡不存在用户数据库，尝试外置SD卡路径
					SDPATH = ConstantsUtil.getExtSDCardPath(SDPATH);
					if (!TextUtils.isEmpty(SDPATH)) {
						if (!SDPATH.endsWith("/")) {
							SDPATH = SDPATH + "/";
						}
						if (isExist(SDPATH + strPath)) {
							DBHelper userDBTempManager = new DBHelper(SDPATH
									+ "cyvofen/" + "baicizhanuser.db");
							if (userDBTempManager == null
									|| userDBTempManager.getDb() == null) {
								// On API 19 and up, an external db that exists but cannot be
								// opened sets bAndroidVersionNotZhichiWaizhiSD and returns with
								// the path still empty.
								if (iApiId >= 19) {
									bAndroidVersionNotZhichiWaizhiSD = true;
								} else {
									// 回退到系统默认SD卡路径
									SDPATH = Environment
											.getExternalStorageDirectory()
											.getAbsolutePath()+"/";
									setStrAbsolutePath(SDPATH);
								}
								return;
							}
							setStrAbsolutePath(SDPATH);
							return;
						}
					} else {
						// 回退到系统默认SD卡路径
						SDPATH = Environment.getExternalStorageDirectory()
								.getAbsolutePath()+"/";
						setStrAbsolutePath(SDPATH);
						return;
					}
				}

				// 外置SD卡上没有用户数据库
				if (iApiId >= 19) {// API 19及以上，检查应用在外置存储上的目录
					File[] fs = getExternalFilesDirs("");
					// Index 0 is the primary volume; a length of 1 or less, or a null second
					// entry, means there is no usable secondary volume.
					if (fs == null || fs.length <= 1 || fs[1] == null) {
						SDPATH = Environment.getExternalStorageDirectory()
								.getAbsolutePath()+"/";
						setStrAbsolutePath(SDPATH);
						return;
					}
					String strTempPath2 = fs[1].getAbsolutePath();// 第二个目录可能是外置，第一个内置
					if (!TextUtils.isEmpty(strTempPath2)) {
						if (!strTempPath2.endsWith("/")) {
							strTempPath2 = strTempPath2 + "/";
						}
						if (isExist(strTempPath2 + strPath)) {
							DBHelper userDBTempManager = new DBHelper(
									strTempPath2 + "cyvofen/"
											+ "baicizhanuser.db");
							if (userDBTempManager != null
									&& userDBTempManager.getDb() != null) {
								setStrAbsolutePath(strTempPath2);
								return;
							}
						}
					}
				}
				// 得到系统默认SD卡路径
				String SDPATHTemp = Environment.getExternalStorageDirectory()
						.getAbsolutePath()+"/";
				File pathFile = null;
				StatFs statfs  =null;
				pathFile = new File(SDPATHTemp);
				statfs = new StatFs(pathFile.getPath());

				// 获取SD卡Block的大小//Return the size of a block in bytes
				long nBlocSize = statfs.getBlockSize();

				// 可使用的Block的个数//Return the number of blocks that are free, and available to the caller.
				long nAvailaBlock = statfs.getAvailableBlocks();
				// Both factors are long, so the product cannot overflow int; for example 1000
				// blocks of 4096 bytes give 4,096,000 bytes.
				long nSDFreeSize = nAvailaBlock * nBlocSize;// 系统SD卡剩余字节

				// Here SDPATH still holds the external card path from getExtSDCardPath, with a
				// trailing "/".
				pathFile = new File(SDPATH);
				statfs = new StatFs(pathFile.getPath());

				// 获取SD卡Block的大小//Return the size of a block in bytes
				nBlocSize = statfs.getBlockSize();

				// 可使用的Block的个数//Return the number of blocks that are free, and available to the caller.
				nAvailaBlock = statfs.getAvailableBlocks();
				long nSDAllFreeSize = nAvailaBlock * nBlocSize;// 外置SD卡剩余字节

				// 选择剩余空间多的SD卡
				if (nSDFreeSize >= nSDAllFreeSize) {
					setStrAbsolutePath(SDPATHTemp);
				} else {
					// The path is set before the db check and the unpack, which get only the
					// relative "cyvofen/" directory.
					setStrAbsolutePath(pathFile.getAbsolutePath());
					if(!CopyResourceFileUtil.isHaveUserInfoDictionaryDb()){
						InputStream is = getResources().openRawResource(R.raw.baicizhanuser);
						FileUtil fileUtils = new FileUtil();
						long lError = fileUtils.unzipFileToSDPathFromInput("cyvofen/", "baicizhanuser.db", is);
						// -1 is the only result treated as a failed unpack.
						if(lError == -1){
							if (iApiId >= 19) {
								File[] fs = getExternalFilesDirs("");
								if (fs == null || fs.length <= 1 || fs[1] == null) {
									SDPATH = Environment.getExternalStorageDirectory()
											.getAbsolutePath()+"/";
									setStrAbsolutePath(SDPATH);
									return;
								}
								String strTempPath2 = fs[1].getAbsolutePath();// 第二个目录可能是外置，第一个内置
								if (!TextUtils.isEmpty(strTempPath2)) {
									if (!strTempPath2.endsWith("/")) {
										strTempPath2 = strTempPath2 + "/";
									}
									if (isExist(strTempPath2 + strPath)) {
										DBHelper userDBTempManager = new DBHelper(
												strTempPath2 + "cyvofen/"
														+ "baicizhanuser.db");
										if (userDBTempManager != null
												&& userDBTempManager.getDb() != null) {
											setStrAbsolutePath(strTempPath2);
										}
									}else{
										setStrAbsolutePath(strTempPath2);
										if(!CopyResourceFileUtil.isHaveUserInfoDictionaryDb()){
											InputStream is2 = getResources().openRawResource(R.raw.baicizhanuser);
											FileUtil fileUtils2 = new FileUtil();
											long lError2= fileUtils2.unzipFileToSDPathFromInput("cyvofen/", "baicizhanuser.db", is2);
											if(lError2 != -1){
												setStrAbsolutePath(strTempPath2);
											}else{
												SDPATH = Environment.getExternalStorageDirectory()
														.getAbsolutePath()+"/";
												setStrAbsolutePath(SDPATH);
											}
										}
									}
								}
							}else{
								// Below API 19 the path falls back to the system default, and the
								// unpack result is ignored.
								setStrAbsolutePath(SDPATHTemp);
								if(!CopyResourceFileUtil.isHaveUserInfoDictionaryDb()){
									InputStream is2 = getResources().openRawResource(R.raw.baicizhanuser);
									FileUtil fileUtils2 = new FileUtil();
									fileUtils2.unzipFileToSDPathFromInput("cyvofen/", "baicizhanuser.db", is2);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception leaves strAbsolutePath at whatever was last set. If that is still
			// empty, the next call tries again.
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param strFileName
	 *            文件的绝对路径
	 * @return 文件存在且不为空时返回true
	 */
	public boolean isExist(String strFileName) {
		boolean bExist = false;
		try {
			File file = new File(strFileName);
			bExist = file.exists();
			// A zero-length file counts as missing, so an empty db file is never picked as the
			// resource location.
			if (bExist && file.length() == 0) {
				bExist = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		return bExist;
	}

    public boolean isbDefaultSettingSelectDisplayWordMeanInImage() {
        return bDefaultSettingSelectDisplayWordMeanInImage;
    }

    public void setbDefaultSettingSelectDisplayWordMeanInImage(boolean bDefaultSettingSelectDisplayWordMeanInImage) {
        this.bDefaultSettingSelectDisplayWordMeanInImage = bDefaultSettingSelectDisplayWordMeanInImage;
    }

    public boolean isbIsDefaultDisplaySentenceTranslate() {
        return bIsDefaultDisplaySentenceTranslate;
    }

    public void setbIsDefaultDisplaySentenceTranslate(boolean bIsDefaultDisplaySentenceTranslate) {
        this.bIsDefaultDisplaySentenceTranslate = bIsDefaultDisplaySentenceTranslate;
    }

    public boolean isbIsDefaultDisplayPortraitMode() {
        return bIsDefaultDisplayPortraitMode;
    }

    public void setbIsDefaultDisplayPortraitMode(boolean bIsDefaultDisplayPortraitMode) {
        this.bIsDefaultDisplayPortraitMode = bIsDefaultDisplayPortraitMode;
    }

    /**
     * 自定义IntentPlayerEngine类
     */
    private class IntentPlayerEngine implements PlayerEngine {

        @Override
        public Playlist getPlaylist() {
            return mPlaylist;
        }

        @Override
        public boolean isPlaying() {

			return (mServicePlayerEngine == null ? false
					: mServicePlayerEngine.isPlaying());
        }

        @Override
        public void next() {
			if (mServicePlayerEngine != null) {
				playlistCheck();
				mServicePlayerEngine.next();
			} else if (iAutoPlayMode == 0) {
				startAction("next");
			} else if (iAutoPlayMode == 2) {
			    startAction("next");
			}
        }

        @Override
        public void openPlaylist(Playlist playlist) {
            // The playlist is kept even when no engine is present, so playlistCheck can pass it on
            // later.
            mPlaylist = playlist;
			if (mServicePlayerEngine != null) {
				mServicePlayerEngine.openPlaylist(playlist);
			}
        }

        @Override
        public void pause() {
			if (mServicePlayerEngine != null) {
				mServicePlayerEngine.pause();
			}
        }

        @Override
        public void waitResourceDownload() {
        }

        @Override
        public void play() {
            // Starting playback clears any pending wait for a download.
            bPlayWaitDownload = false;
			if (mServicePlayerEngine != null) {
				playlistCheck();
				mServicePlayerEngine.play();
			} else if (iAutoPlayMode == 0) {
				startAction("play");
			} else if (iAutoPlayMode == 2) {
			    startAction("play");
			}
        }

        @Override
        public void prev() {
			if (mServicePlayerEngine != null) {
				playlistCheck();
				mServicePlayerEngine.prev();
			} else if (iAutoPlayMode == 0) {
				startAction("prev");
			} else if (iAutoPlayMode == 2) {
			    startAction("prev");
			}
        }

        @Override
        public void setListener(PlayerEngineListener aEventsObserver) {
			VeldetroApplication.this.mPlayerEngineListener = aEventsObserver;
			if (VeldetroApplication.this.mServicePlayerEngine == null) {
			}
        }

        @Override
        public void skipTo(int aPosition) {
			if (mServicePlayerEngine != null) {
				mServicePlayerEngine.skipTo(aPosition);
			}
        }

        @Override
        public void stop() {
			// stop always goes through an intent, even when mServicePlayerEngine is set.
			if (iAutoPlayMode == 0) {
				startAction("stop");
			} else if (iAutoPlayMode == 2) {
			    startAction("stop");
			}
        }

		private void startAction(String action) {
			if (iAutoPlayMode == 0) {
				Intent intent = new Intent(VeldetroApplication.this,
						PlayerService.class);
				intent.setAction(action);
				startService(intent);
			} else if (iAutoPlayMode == 2) {
			    Intent intent = new Intent(VeldetroApplication.this,
						WordRadioPlayerService.class);
				intent.setAction(action);
				startService(intent);
			}
		}
        
		private void playlistCheck() {
			// The stored playlist goes to the engine only when the engine has none, so one it
			// already holds is never replaced.
			if (mServicePlayerEngine != null
					&& mServicePlayerEngine.getPlaylist() == null
					&& mPlaylist != null) {
				mServicePlayerEngine.openPlaylist(mPlaylist);
			}
		}

		@Override
		public Playlist.PlaylistPlaybackMode getPlaybackMode() {
			// Requires openPlaylist to have been called first, because mPlaylist starts as null.
			return mPlaylist.getPlaylistPlaybackMode();
		}

		@Override
		public void forward(int aSeconds) {
			if (mServicePlayerEngine != null) {
				mServicePlayerEngine.forward(aSeconds);
			}
		}

		@Override
		public void rewind(int aSeconds) {
			if (mServicePlayerEngine != null) {
				mServicePlayerEngine.rewind(aSeconds);
			}
		}

		@Override
		public void setPlaybackMode(Playlist.PlaylistPlaybackMode aMode) {
			mPlaylist.setPlaylistPlaybackMode(aMode);
		}
    }

	public String getStrSexName() {
		return strSexName;
	}

	public void setStrSexName(String strSexName) {
		this.strSexName = strSexName;
	}



}
