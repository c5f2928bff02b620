package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Handler;

import com.cyvofen.client.algorithm.strategy.StrategyProxy;
import com.cyvofen.client.bean.Problem;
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

/**
 * Application subclass that Android creates once per process, before any activity, so these fields
 * hold state shared by every screen for the process lifetime and are lost when the process dies.
 * The annotation silences lint checks about Handler fields, Integer-keyed HashMaps, locale-free
 * formatting and newer API calls.
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays",
		"DefaultLocale", "NewApi" })
public class VeldetroApplication extends Application implements
		DownloadObserver, PlayerEngineListener {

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



}
