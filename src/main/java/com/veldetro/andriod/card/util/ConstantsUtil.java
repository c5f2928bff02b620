package com.veldetro.andriod.card.util;

/**
 * Every field is a static final constant initialised with a literal, so Java copies its value into
 * each class that uses it when that class is compiled. After changing a value, recompile every
 * user, or they keep the old one.
 */
public class ConstantsUtil {
	
	public static final int DEFAULT_ONE_DAY_STUDY_WORD = 25;
	
	/**
	 * Pattern types are told apart only by number. A new type needs a number not yet taken in this
	 * group.
	 */
	public final static int EXAMPLE_PATTERN_TYPE_0 = 0;
	public final static int EXAMPLE_PATTERN_TYPE_1 = 1;
	public final static int EXAMPLE_PATTERN_TYPE_2 = 2;
	
	public final static int EXAMPLE_PATTERN_TYPE_7 = 7;
	
	public final static int EXAMPLE_PATTERN_TYPE_10 = 10;
	public final static int EXAMPLE_PATTERN_TYPE_11 = 11;
	public final static int EXAMPLE_PATTERN_TYPE_12 = 12;
	public final static int EXAMPLE_PATTERN_TYPE_WIKI_IN_WORD_LIST = 49;
	public final static int EXAMPLE_PATTERN_TYPE_WIKI = 50;
	public final static int EXAMPLE_PATTERN_TYPE_COMBO = 51;
	public final static int EXAMPLE_PATTERN_TYPE_LOADING = 52;
	public final static int EXAMPLE_PATTERN_TYPE_AD = 53;
	public final static int EXAMPLE_PATTERN_TYPE_AUTO_PLAY_WIKI = 54;
	public final static int EXAMPLE_PATTERN_TYPE_AUTO_PLAY_TEACH = 55;
	public final static int EXAMPLE_PATTERN_TYPE_600 = 56;
	public final static int EXAMPLE_PATTERN_TYPE_WIKI_ADD_WORD_VS = 57;
	public final static int EXAMPLE_PATTERN_TYPE_WIKI_ADD_WORD_VS_PORTRAIT = 58;
	
	/**
	 * These numbers do not follow the name suffixes. TEST9 is 64 and TEST8 is 65, so go by the
	 * value, not the name.
	 */
	public final static int EXAMPLE_PATTERN_TYPE_TEST3 = 59;//测试数据
	public final static int EXAMPLE_PATTERN_TYPE_TEST4 = 60;//测试数据
	public final static int EXAMPLE_PATTERN_TYPE_TEST5 = 61;//测试数据
	public final static int EXAMPLE_PATTERN_TYPE_TEST6 = 62;//测试数据
	public final static int EXAMPLE_PATTERN_TYPE_TEST9 = 64;//测试数据
	public final static int EXAMPLE_PATTERN_TYPE_TEST8 = 65;//测试数据
	public final static int EXAMPLE_PATTERN_TYPE_TEST12 = 66;//测试数据
	public final static int EXAMPLE_PATTERN_TYPE_TEST11 = 67;//测试数据
	public final static int EXAMPLE_PATTERN_TYPE_TEST10 = 68;//测试数据
	
	public final static int EXAMPLE_PATTERN_TYPE_WORD_GROUP_WIKI = 70;
	public final static int EXAMPLE_PATTERN_TYPE_WORD_GROUP_HURDLE = 71;
	public final static int EXAMPLE_PATTERN_TYPE_WORD_GROUP_FEEDBACK_VIEW = 72;
	
	public final static int EXAMPLE_PATTERN_TYPE_WORD_FRIEND = 80;
	public final static int EXAMPLE_PATTERN_TYPE_WORD_FRIEND_WIKI = 81;

	// 单 词 数据 库
	public static final String DATA_PATH = "cyvofen/";// sd卡文件目录
	/**
	 * This is the same directory as DATA_PATH without the trailing slash. DATA_PATH is for joining
	 * a file name straight on, and this one is for calls that want the bare name. Change both
	 * together.
	 */
	public static final String DATA_PATH1 = "cyvofen";// sd卡文件目录
	
	public static final String EVERY_NOTICE_DB_NAME = "baicizhaneverynotice.sqlite";

	// access_token信息
	public static final String CYVOFEN_SERVER_TOKEN = "www.cyvofen.com.token";
	/**
	 * These strings act as keys. Renaming one means values saved under the old text are no longer
	 * found.
	 */
	public static final String CYVOFEN_SERVER_USER_ID = "www.cyvofen.com.userid";
	
	public static final String CYVOFEN_COMBO_COUNT = "www.cyvofen.com.combocount"; // 总的combo数
	public static final String CYVOFEN_TODAY_COMBO_COUNT = "www.cyvofen.com.todaycombocount"; // 今天的combo数
	public static final String CYVOFEN_COMBO_DISPLAY = "www.cyvofen.com.display"; // combo的可以显示的combo数
	//=========
	
	public static final String CYVOFEN_LAST_INFO_UPDATE_TIME = "www.cyvofen.com.infoupdatetime"; //更新tips提示的时间
	public static final String CYVOFEN_LAST_COMBO_INFO_UPDATE_TIME = "www.cyvofen.com.comboinfoupdatetime"; //更新combo tips提示的时间
	
	//=========
	
	public static final String CYVOFEN_COMBO_DATE = "www.cyvofen.com.combodate";
	/**
	 * Keep this key text exactly as written, spelling included, or the date saved under it is
	 * lost.
	 */
	public static final String CYVOFEN_ALLDOWNLOAD_CHECK_DATE = "www.cyvofen.com.alldownlaodcheck_date";
	public static final String CYVOFEN_ALLCIYUBIANXIDOWNLOAD_CHECK_DATE = "www.cyvofen.com.allciyubianxidownlaodcheck_date";
	
	public static final String CYVOFEN_IS_NEWUSER = "www.cyvofen.com.newuser";
	
	public static final String CYVOFEN_WISDOM_SENTENCE = "www.cyvofen.com.wisdom.sentence"; //每日hi语
	public static final String CYVOFEN_WISDOM_SENTENCE_MEAN = "www.cyvofen.com.wisdom.sentence.mean"; //每日hi语
	public static final String CYVOFEN_WISDOM_USER_NAME = "www.cyvofen.com.wisdom.user.name";//用户昵称
	
	public static final String CYVOFEN_SERVER_USER_STUDY_MODE = "www.cyvofen.com.studymode"; //用户设置的学习参数
	//通过第三方登录的参数，用来在与打卡连接的时候使用
	public static final String CYVOFEN_THE_THIRD_LOGIN_USE_TO_DAKA_ID = "www.cyvofen.com.dakaauthid"; //用户登录打卡的时候使用

	/**
	 * These codes reuse numbers found in other groups: 70 is also
	 * EXAMPLE_PATTERN_TYPE_WORD_GROUP_WIKI. Only compare them with codes from this group.
	 */
	public static final int EMAIL_LOGIN_IN_SERVER = 12;
	public static final int EMAIL_REGISTER_IN_SERVER = 14;
	public static final int EMAIL_BANGDING_IN_SERVER = 70;

	public static final int ALPHA_SELECT = 64;
	public static final int ALPHA_SELECT2 = 60;
	/**
	 * This is one past the 0 to 255 alpha range, so it can never equal a real alpha value.
	 */
	public static final int ALPHA_NULL = 256;
	/**
	 * 255 is the top of the alpha range.
	 */
	public static final int ALPHA_ZERO = 255;

	public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	public static final String EXTRA_ACCESS_EXPIRE = "com.weibo.android.expire_in";
	
	// 一天（毫秒）
	public static final long DEFAULT_ONE_STUDY_MITIME = 86400000L;
	// 一天（秒）
	public static final long DEFAULT_ONE_STUDY_TIME = 86400L;
	
	public static final float DEFAULT_MIN_FREE_SIZE = 20.0f;
	
	public static final int AUTOPLAY_MODE_ALL_WORDS = 0;
	public static final int AUTOPLAY_MODE_SELF_CHECK = 1;
	public static final int AUTOPLAY_MODE_WORD_RADIO_WORDS = 2;
	
	/**
	 * The event codes from here on lie between 100 and 451, and no two of them share a value. Any
	 * new code must also be unused here.
	 */
	public static final int DOEXAMPLECANCELZHANSUCCESS = 339;
	public static final int DOEXAMPLECANCELZHANFAILED = 340;
	public static final int AUTOPLAYTEACHHOME = 380;
	public static final int DOEXAMPLECANCELZHAN = 338;
	

	//删除数据库选中的本
	public static final int DOSELECTBOOKDELETESHAKE = 252;
	public static final int DOSELECTBOOKDELETE = 253;
	public static final int DELETESELECTBOOKDONESCOREDATAFINISH = 254;
	public static final int DOSELECTBOOKRESET = 255;
	public final static int AUTOPLAYSOUND2PLAYFINISH = 382;
	
	
	public final static int AD_SHOW_IDLE_TIME = 60;

	
	/**
	 * This lower group (4, 7, 53, 54, 63, 67) stays below 100, so it never collides with the 100
	 * to 451 codes. However, 53 and 54 are also used as pattern types, so keep the two groups
	 * apart.
	 */
	public static final int DO_EXAMPLE_UPDATE_USER_INFO = 7;
	public static final int DO_EXAMPLE_UPDATE_USER_INFO_IN_PORTRAIT = 53;
	public static final int DO_GET_WORD_RADIO_JSON_RESOURCE = 54;
	
	public static final int EXAMPLE_TOPIC_TIPS_WORD = 0;
	
	public static final int EXAMPLE_TOPIC_TIPS_CN = 1;//Chinese-main问题
	public static final int EXAMPLE_TOPIC_TIPS_EE = 2;//English_easy问题
	public static final int EXAMPLE_TOPIC_TIPS_KEYWORD = 3;//关键词问题
	public static final int EXAMPLE_TOPIC_TIPS_SENTENCE = 4;//句子问题
	public static final int EXAMPLE_TOPIC_TIPS_IMAGE = 5;//图片question
	public static final int EXAMPLE_TOPIC_TIPS_DEFORMATION_IMAGE = 6;//图片answer 变形

	public static final int EXAMPLE_TOPIC_TIPS_EYTHM = 7;
	
	/**
	 * These are hint levels in order, from 0 (no hint opened yet) to 2.
	 */
	public static final int EXAMPLE_TOPIC_ID_WORD_STATUS_0 = 0;//当前提示等级，没有开始，第一级
	public static final int EXAMPLE_TOPIC_ID_WORD_STATUS_1 = 1;//当前提示等级，第一级已开，第二级
	public static final int EXAMPLE_TOPIC_ID_WORD_STATUS_2 = 2;//当前提示等级，第二级已开，第三级
	
	/**
	 * This starts with '&', so it must be appended to a URL that already has a query string with
	 * at least one parameter. With no '?' before it, the parameter is lost.
	 */
	public static final String DOEXAMPLEVERSION = "&version=4.01";
	/**
	 * This has the same text as DOEXAMPLEVERSION but is its own constant. Changing one leaves the
	 * other unchanged.
	 */
	public static final String ALLWORDUPDATEVERSION = "&version=4.01";
	
	public static final String ERROR_SOUND_NAME = "answer_error.cyvofen";
	public static final String BTN_DOWN_SOUND_NAME = "btn_down.cyvofen";
	public static final String AUTO_PLAY_SOUND_NAME1 = "auto_play_tips_music1.cyvofen";
	public static final String AUTO_PLAY_SOUND_NAME2 = "auto_play_tips_music2.cyvofen";
	public static final String ALL_PLAY_FINISH_SOUND_NAME = "all_word_play_finish.cyvofen";
	
	public static final int CIZUBIANXIALLWORDDOWNLOADEDNOTIFY = 284;
	/**
	 * Download types run without gaps from 0 to 9, up to DOWNLOADNANAGE_UNZIP_DOWNLOAD_FILE. A new
	 * type needs a number not in that run.
	 */
	public static final int DOWNLOADNANAGE_DOWNLOAD_ALL_WORDS = 0;
	public static final int DOWNLOADNANAGE_DOWNLOAD_EXAMPLE_WORDS = 1;
	public static final int DOWNLOADNANAGE_DOWNLOAD_AUTOPLAY_WORDS = 2;
	public static final int DOWNLOADNANAGE_DOWNLOAD_EXAMPLE_CIYUBIANXI_WORDS = 3;
	public static final int DOWNLOADNANAGE_DOWNLOAD_ALL_CIYUBIANXI_WORDS = 4;
	public static final int DOWNLOADNANAGE_DOWNLOAD_ALL_WORDS_ZIP = 5;
	public static final int DOWNLOADNANAGE_DOWNLOAD_WORD_RADIO = 6;
	
	//下载管理包含unzip的信息
	public static final int DOWNLOADNANAGE_DOWNLOAD_ALL_WORD_RADIO = 7; //所有单词下载radio音频
	public static final int DOWNLOADNANAGE_DOWNLOAD_UPDATE_ALL_WORD_RADIO = 8;
	public static final int DOWNLOADNANAGE_UNZIP_DOWNLOAD_FILE = 9;
	
	/**
	 * The topic source values start at 1, so 0 matches none of them.
	 */
	public static final int EXAMPLE_TOPIC_USE_LOCAL = 1;
	public static final int EXAMPLE_TOPIC_UPDATE_JSON = 2;
	public static final int EXAMPLE_TOPIC_UPDATE_DOWNLOADFILE = 3;
	
	//每个offline异步线程里面等待的时间
	public final static int DEFAULT_THREAD_WAIT_TIME = 50;
	public final static int DEFALUT_DOWNLOAD_THREAD_COUNT = 1;
	public final static int DEFALUT_DOWNLOAD_AUTO_THREAD_COUNT = 3;
	public final static int DEFALUT_DOWNLOAD_ZIP_FILE_MIN_TOPIC_ID_COUNT = 5;
	 
	public final static int DEFALUT_ONE_GROUP_WORDID_COUNT = 20;
	
	/**
	 * Each commodity has a pair of names, NAME and INFO_NAME. The info names do not share one
	 * pattern: pictograph and siji put "new" before "info". Copy names as written rather than
	 * building them from a template.
	 */
	public final static String COMMODITY_GAOKAO_INFO_NAME = "commodity_gaokao_info_new_377.loadingbaicizhan";
	public final static String COMMODITY_GAOKAO_NAME = "commodity_gaokao_new_377.loadingbaicizhan";
	public final static String COMMODITY_KAOYAN_INFO_NAME = "commodity_kaoyan_info_new_377.loadingbaicizhan";
	public final static String COMMODITY_KAOYAN_NAME = "commodity_kaoyan_new_377.loadingbaicizhan";
	public final static String COMMODITY_LIUJI_INFO_NAME = "commodity_liuji_info_new_377.loadingbaicizhan";
	public final static String COMMODITY_LIUJI_NAME = "commodity_liuji_new_377.loadingbaicizhan";
	public final static String COMMODITY_NOTEBOOK_INFO_NAME = "commodity_notebook_info_new_377.loadingbaicizhan";
	public final static String COMMODITY_NOTEBOOK_NAME = "commodity_notebook_new_377.loadingbaicizhan";
	public final static String COMMODITY_PICTOGRAPH_INFO_NAME = "commodity_pictograph_new_info_377.loadingbaicizhan";
	public final static String COMMODITY_PICTOGRAPH_NAME = "commodity_pictograph_new_377.loadingbaicizhan";
	public final static String COMMODITY_POSTCARD_INFO_NAME = "commodity_postcard_info_new_377.loadingbaicizhan";
	public final static String COMMODITY_POSTCARD_NAME = "commodity_postcard_new_377.loadingbaicizhan";
	public final static String COMMODITY_POSTER_HIGH_INFO_NAME = "commodity_poster_high_info_new_377.loadingbaicizhan";
	public final static String COMMODITY_POSTER_HIGH_NAME = "commodity_poster_high_new_377.loadingbaicizhan";
	public final static String COMMODITY_POSTER_INFO_NAME = "commodity_poster_info_new_377.loadingbaicizhan";
	public final static String COMMODITY_POSTER_NAME = "commodity_poster_new_377.loadingbaicizhan";
	public final static String COMMODITY_SIJI_INFO_NAME = "commodity_siji_new_info_377.loadingbaicizhan";
	public final static String COMMODITY_SIJI_NAME = "commodity_siji_new_377.loadingbaicizhan";
	public final static String COMMODITY_TUOFU_INFO_NAME = "commodity_tuofu_info_new_377.loadingbaicizhan";
	public final static String COMMODITY_TUOFU_NAME = "commodity_tuofu_new_377.loadingbaicizhan";
	public final static String COMMODITY_YASI_INFO_NAME = "commodity_yasi_info_new_377.loadingbaicizhan";
	public final static String COMMODITY_YASI_NAME = "commodity_yasi_new_377.loadingbaicizhan";
	public final static String COMMODITY_ZHONGKAO_INFO_NAME = "commodity_zhongkao_info_new_377.loadingbaicizhan";
	public final static String COMMODITY_ZHONGKAO_NAME = "commodity_zhongkao_new_377.loadingbaicizhan";
	
	public final static int ALLNOTICEINFOSAVEDBSUCCESS = 407;
	
	public final static int DOEXAMPLEUSEREXAMPLERECORDFINISH = 362;
	public final static int DOEXAMPLEUSEREXAMPLERECORDINPORTRAITFINISH = 411;
	
	//所有单词下载的时候，网络状况变化的时候的处理
	public final static int ALLWORDDOWNLOADINTERNETSTATUSCHANGE = 373;
	public final static int ALLWORDCARDRECORDGETFINISH = 374;
	public final static int CUSTOMEIMAGEVIEWMESSAGE = 341;
	public final static int ALLWORDDOWNLOADEDNOTIFY = 377;

	public final static int CLOSELOADING = 375;
	
	public final static int ADDNEWPLANSELECTBOOK = 102;
	public final static int CREATENEWPLANBITTONCLICK = 234;
	
	public final static int DOWNALOADWORDLIBRARYSURECLOSE = 237;
	public final static int DOWNALOADWORDLIBRARY1GETOFFLINESHUOMING = 238;
	public final static int DOWNALOADWORDLIBRARY2SUREHAVEOFFLINESHUOMING = 239;
	
	public final static int ALLWORDDOWNLOADINTHREADSUCCESS = 357;
	public final static int ALLWORDDOWNLOADINTHREADFAILED = 358;
	
	public final static int BACKUP_LEARN_INFO = 4; //备份用户学习信息
	public final static int ADD_CUR_BOOK_ALL_LEARNED_TOPIC_ID_INFO_TO_SQL = 63;  //将当前本的所有学过的单词id以sql方式存储
	public final static int ADD_CUR_BOOK_ALL_ROADMAP_TOPIC_ID_INFO_TO_SQL = 67;  //将当前本的所有单词id以sql方式存储
	
	public final static int DOCHANGENEWBOOKINCHAIN = 449;//进入学习链之后，手动切换上一个最新的本
	public final static int DOEXAMPLEERRORINWORDFRIEND = 451;
	
	public final static int AUTOPLAYWAITDOWNLOAD = 309;
	public final static int AUTOPLAYWAITDOWNLOADONPAUSE = 310;
	public final static int AUTOPLAYDOWNLOADFINISHBAGINPLAY = 311;
	public final static int AUTOPLAYCURTRACKPLAYEND = 312;
	
	public final static int AUTOPLAYSKIP_NEXT = 313 ;
	public final static int AUTOPLAYSKIP_PRE = 314 ;
	
	public final static int AUTOPLAY_SHOW_WIKI = 315 ;
	public final static int AUTOPLAY_HIDDEN_WIKI = 316 ;
	
	//加速仪控制播放
	public final static int ACCELEROMETER_PLAY_BEGIN = 317 ;
	public final static int ACCELEROMETER_PLAY_STOP = 318 ;
	public final static int DOWNLOADADJPGFINISH = 320 ;
	//句子selelte跳转到相应位置
	public final static int CHANGESENTENCEPLAYPOS = 250 ;
	public final static int DOEXAMPLEKNOWANSWER = 210 ;
	public final static int ACCELEROMETER_PROXIMITY_SHOW_SELECT = 330 ;
	public final static int ACCELEROMETER_PROXIMITY_HIDDLE_SELECT = 331 ;
	public final static int ACCELEROMETER_RESOTRE_SCREEN_BRIGHT = 332 ;
	
	public final static int DOWNLOADEDNOTIFY = 302 ;
	public final static int DOWNLOADONETOPICNOTIFY = 305 ;
	
	public final static int DOWNLOADALLWORDSREQUESTALLWORDNEEDDOWNLOADNOTICE = 343 ;
	/**
	 * This stands between 343 and 385 in value, so these three codes are not in numeric order. Do
	 * not compare them by range.
	 */
	public final static int DOWNLOADALLWORDSREQUESTALLWORDHAVEDOWNALOADNOTIFY = 308 ;
	public final static int DOWNLOADALLWORDSREQUESTNEEDUPDATE = 385 ;
	
	public final static int DOWNLOADPROGRESSNOTIFY = 326 ;
	
	public final static int DOWNLOADCOMBOTIPVEDIOFINISH = 347 ;
	
	public final static int CLOSEMOREDATAXIAOHUOBANTIPS = 436 ;
	public final static int DELETEWORDRADIOUSESPACEFINISH = 424 ;
	public final static int DOEXAMPLEERROR = 201;
	public final static int DOEXAMPLEGETTIPS = 202;
	public static final int DOEXAMPLEZHAN = 203;
	/**
	 * This is a limit, not an event code, even though it sits among them. At 10000 it is above
	 * every event code in this class.
	 */
	public static final int COMBO_MAX_COUNT = 10000;
	public static final int DOEXAMPLECONTINUE = 204;
	public final static int BEGINDOEXAMPLETIME = 209;
	
	public static final int DOEXAMPLEPLAYWORD = 205;
	public static final int DOEXAMPLEPLAYSENTENCE = 206;
	public static final int DOEXAMPLEPLAYWORDFINISHPLAYSENTENCE = 208;
	
	public final static int DOCURWIKIEXAMPLEZHAN = 212;
	
	public final static int DOEXAMPLEPLAYSENTENCE2 = 277;
	public final static int DOEXAMPLEPLAYSENTENCE3 = 278;
	public final static int DOEXAMPLEPLAYSENTENCESTOP = 416;
	
	public final static int DOEXAMPLEPLAYWORDRADIOSENTENCE = 418;//播放句子
	public final static int DOEXAMPLEPLAYWORDRADIOSENTENCEFINISH = 419;
	public final static int DOEXAMPLEPLAYWORDRADIOSENTENCENEXT = 420;
	public final static int DOEXAMPLEPLAYWORDRADIOSENTENCEPRE = 421;
	
	public static final int DOSELECTCOMMODITY = 261;
	
	public final static int DOSELECTNEWWORDGROUPID = 280;
	
	public final static int DOEXAMPLERIGHT = 200;
	public final static int DOEXAMPLERIGHTONE = 262;
	
	public final static int DOEXAMPLEERRORONE = 263;
	
	public final static int DOEXAMPLEDIPLAYWORDCOMPARETIPS = 244;
	public static final int DOEXAMPLEERRORBUTPASS = 240;
	
	public final static int DOSELECTHURDLE = 246;
	public static final int DOSELECTNEWBOOKINCHAIN = 247;

	//库切换
	public static final int DOSELECTNEWBOOK = 100;
	
	public static final int DOEXAMPLEPLAYWORDPINXIEPASS = 248;
	public static final int DOSELECTALIPAY = 275;
	
	public static final int DISSELECTPLAYAUTOPLAYMUSIC2 = 384;
	
	public static final int DOEXAMPLERIGHTCONTINUE = 288;
	public final static int DOEXAMPLEDIPLAYENGLISHTRANSLATORWORDMEAN = 251;
	public final static int DOEXAMPLEDIPLAYSENTENCEWORDMEAN = 328;
	
	public static final int DOEXAMPLEPLAYWORDINTYPE10 = 243;
	
	public final static int DISPLAYLEFTLIGHTTIPS = 392;
	public final static int DISPLAYRIGHTLIGHTTIPS = 393;
	
	public final static int AUTOPLAYSOUND1PLAYFINISH = 381;
	
	//====================各种下载开始等的标志
	public final static int ALLDOWNLOADSTOPTOBEGINNEXTTYPEUSE = 304 ;
	/**
	 * The ciyubianxi notifications (285, 286, 287, 450) are kept apart from the plain-word ones
	 * (305, 308, 343). Use the matching code for each download kind.
	 */
	public final static int DOWNLOADONECIYUBIANXITOPICNOTIFY = 286 ;
	public final static int DOWNLOADONETOPICINZIPFILENOTIFY = 413 ;
	public final static int DOWNLOADONETOPICINCIYUBIANXINOTIFY = 450 ;
	public final static int DOWNLOADCIYUBIANXIALLWORDSREQUESTALLWORDHAVEDOWNALOADNOTIFY = 287 ;
	public final static int DOWNLOADCIYUBIANXIALLWORDSREQUESTALLWORDNEEDDOWNLOADNOTICE = 285 ;
}
