package com.veldetro.andriod.card.util;

// Static constants: intent extra keys, download and update codes, message
// codes, play-video types, and server request paths.
public class ConstantsUtil {

	/**
	 * Any data stored under this name is read back only through this exact string. Changing it
	 * leaves earlier stored values unread.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";

	/**
	 * MESSAGE_TYPE_ values are small numbers (0 to 25), separate from this base.
	 */
	public static final int MESSAGE_BASE = 100;

	// 点击默认按钮后，返回数据
	public static final int MESSAGE_TYPE_0 = 0;
	// 让用户立即获得50个积分
	public static final int MESSAGE_TYPE_21 = 21;
	// 更新后初始化时,需要添加的积分
	public static final int MESSAGE_TYPE_22 = 22;
	// 刷新用户金币数量
	public static final int MESSAGE_TYPE_25 = 25;

	/**
	 * The Weibo extra keys and the Renren keys below must stay distinct strings. If two were
	 * equal, the second value put into an Intent would overwrite the first.
	 */
	public static final String EXTRA_TOKEN_SECRET = "com.weibo.android.token.secret";
	public static final String EXTRA_ACCESS_TOKEN = "com.weibo.android.accesstoken";
	public static final String EXTRA_USER_ID = "com.weibo.android.userid";
	public static final String EXTRA_USER_SCREEN_NAME = "com.weibo.android.user.screenname";
	public static final String EXTRA_USER_GENDER = "com.weibo.android.usergender";

	// 人人网 账号授权
	public static final String EXTRA_TOKEN_RENREN_SECRET = "com.renren.android.token.secret";
	public static final String EXTRA_ACCESS_RENREN_TOKEN = "com.renren.android.accesstoken";
	public static final String EXTRA_ACCESS_RENREN_EXPIRE = "com.renren.android.expire_in";
	public static final String EXTRA_USER_RENREN_ID = "com.renren.android.userid";
	public static final String EXTRA_USER_RENREN_SCREEN_NAME = "com.renren.android.user.screenname";
	public static final String EXTRA_USER_RENREN_GENDER = "com.renren.android.usergender";

	public static final float LABEL_TEXT_SIZE = 14.0f;

	public static final String FAIL_FLAG = "fail";

	public static final String KEY_UMENG_CONTACT_INFO_USE_NAME = "key_umeng_contact_info_use_name";

	public static final int ONEGROUP_EXAMPLE_SIZE = 3;

	// 一组单词队列,最多待刷新的个数
	public static final int ONEGROUP_WORD_LIST_MAX_TO_REFRESH = 10;
	// 一组单词队列,出现神器选择句子,任意时刻剩余的最小个数
	public static final int ONEGROUP_EXAMPLE_LEFT_MAX_TO_GET_NEXT_GROUP = 5;

	// 从服务器获取每日单词的url
	public static final String JiongDaily_PCS_GET_Do_LittleFellows = "/api/pull_review_data_of_word_sketch.json?";
	/**
	 * Each request path ends in "?", so query parameters are appended directly without another
	 * separator. The .gz path differs from the .json path above it only in its suffix.
	 */
	public static final String JiongDaily_PCS_GET_Do_LittleFellows_gz = "/api/pull_review_data_of_word_sketch.gz?";
	public static final String JiongDaily_PCS_GET_Reset_LittleFellows = "/api/add_review_count_of_word_sketch.json?";
	public static final String JiongDaily_PCS_POST_DoTopic_LittleFellows = "/api/save_review_word_of_word_sketch.json?";

	// 邮箱登录
	public static final int LOGIN_FROM_EMAIL = 0;
	// 新浪微博登录
	public static final int LOGIN_FROM_WEIBO = 1;
	// 人人网进入
	public static final int LOGIN_FROM_RENREN = 2;
	// 游客身份进入
	public static final int LOGIN_FROM_TRYUSE = 3;

	/**
	 * 与底层返回值对应
	 */
	public static final int GET_DAKA_INFO_FROM_SERVER = 9;
	/**
	 * Keep every code in this group at its current number so it keeps matching the lower layer.
	 * The numbering has gaps (22, 25, 33, 36 and so on); leave them unused rather than shifting
	 * existing codes.
	 */
	public static final int GET_SERVER_INFO = 11;
	public static final int POST_UNPASS_IN_WORD_LIST = 17;
	public static final int GET_MORE_DATA_FROM_SERVER = 18;
	public static final int POST_DAKA_INFO_TO_SERVER = 19;
	public static final int GET_ALL_WORD_IDS_SERVICE_RECORDCARD = 20;
	public static final int GET_ONE_GROUP_PROBLEM = 21;
	/**
	 * 获取是否关注步步灵
	 */
	public static final int GET_USER_SINA_WEIBO_GUANGZHU_STATUS = 23;
	/**
	 * 用户关注新浪微博步步灵时服务器推送系统消息
	 */
	public static final int GET_USER_SINA_WEIBO_GUANGZHU_CYVOFEN = 24;
	public static final int GET_CUR_BOOK_ALL_TOPIC_JSON_FROM_SERVER = 26;
	public static final int GET_CUR_BOOK_ALL_TOPIC_UPDATE_JSON_FROM_SERVER = 27;
	public static final int GET_BOOK_INFO_FROM_SERVER = 28;
	public static final int GET_BMP_INFO_FOR_WEIXIN = 29;
	public static final int GET_HURDLE_LIST = 30;
	public static final int POST_DELETE_SELECT_BOOK = 31;
	public static final int POST_REACTIVE_FROZEN_USER = 34;
	public static final int POST_LOCAL_USER_INTO_SERVER = 35;
	public static final int GET_MORE_DATA_FROM_SERVER_SHORT_PHRASE = 37;
	public static final int GET_ALIPAY_LIST = 38;
	public static final int GET_PRODUCT_WORD_GROUP_INFO = 39;
	public static final int GET_KNIFE_OF_TASK_COMPLETE = 40;
	public static final int GET_PAYMENT_VERFY_TO_SERVER = 41;
	public static final int POST_RESET_SELECT_BOOK = 43;
	public static final int POST_ZHAN_IN_UNLEARN_WORD_LIST = 44;
	public static final int GET_WORD_EXAMPLE_INFO_IN_WORD_LIST = 45;
	public static final int POST_ZHAN_IN_LEARN_WORD_LIST = 46;
	public static final int GET_WORD_EXAMPLE_RES_IN_WORD_LIST = 47;
	public static final int POST_DOGETTIPS_IN_WORD_LIST = 48;
	public static final int GET_TODAY_NOTICE_FROM_SERVER = 52;
	public static final int GET_WORD_RADIO_REVIEW_GROUP = 55;
	public static final int GET_WORD_FIREND_REVIEW_GROUP = 56;
	public static final int POST_WORD_FRIEND_FEEDBACK = 57;
	public static final int GET_YUMING_TO_IP = 58;
	public static final int GET_CUR_BOOK_ROADMAP_INFO = 60;
	public static final int GET_CUR_BOOK_ALL_LEARNED_TOPIC_ID_INFO = 61;
	public static final int POST_LOCAL_OFFLINE_STUDY_RECORD_TO_SERVER = 62;
	public static final int GET_LOCAL_PROGRAM_OFFLINE_DTAT_FROM_SQL = 64;
	public static final int POST_LOCAL_OFFLINE_STUDY_RECORD_TO_SERVER_IN_DO_PROBLEM = 65;
	public static final int POST_LOCAL_OFFLINE_STUDY_RECORD_TO_SERVER_BEFORE_SYNC = 66;
	public static final int MODIFY_USER_SEX_INFO = 71;
	/**
	 * 获取新浪微博头像
	 */
	public static final int GET_USER_SINA_WEIBO_TOUXIANG = 72;

	/**
	 * 是否进行时长按填空处的表情浏览提示以及生词答对点赞提示
	 */
	public static final int NOTICE_SERVER_EVERY_ALARM_TIME_STATUS = 49;

	/**
	 * 左右滑动时,滑动的最小距离,处理专时的
	 */
	public static final int GESTURE_MIN_FILL_DISTANCE_X = 50;
	/**
	 * 上下滑动时,滑动的最小距离,处理专时的
	 */
	public static final int GESTURE_MIN_FILL_DISTANCE_Y = 50;

	public static final int PLAY_EYTHM_SOUND = 353;

	public static final int NOT_STUDY_BACKGROUNG = 0;
	public static final int NOT_STUDY_BACKGROUNG_LEFT = 4;
	public static final int NOT_STUDY_BACKGROUNG_RIGHT = 8;

	public static final int JUMPLOADING = 256;
	/**
	 * 点击登录&答题页面跳转到精品课页面
	 */
	public static final int MAININDEXWINDOWMOVE = 257;
	/**
	 * 点击登录&答题页面跳转到精品课页面完成
	 */
	public static final int MAININDEXNEXTWINDOWHIDE = 258;
	/**
	 * 点击&答题页面跳转到精品课页面正在切换,底部画页动画完成
	 */
	public static final int MAININDEXBOTTOMMOVEFINISH = 259;
	public static final int GETCOMMODITYLISTNFOFINISH = 260;

	public static final int MAININDEXCURWINDOWHIDE = 264;
	/**
	 * 第二次点击精品跳转页面时候,开始隐藏跳转到的左边界的layout
	 */
	public static final int MAININDEXCURWINDOWHIDE2 = 270;

	public static final int GETPAYMENTVERFYFROMSERVERFINISH = 292;

	public static final int PLAYSOUNDNOTFILECANNOTPLAYNOTIFY = 294;

	public static final int GETONEGROUPPROBLEMLISTFINISH = 376;
	public static final int GETONEGROUPPROBLEMLISTFINISHBUTNODATA = 391;
	public static final int GETONEGROUPPROBLEMLISTFINISHINTHREAD = 456;
	public static final int GETONEGROUPPROBLEMFINISHBUTNEEDTIPSDOWNLOAD = 354;
	public static final int GETONEGROUPPROBLEMFINISHBUTNOINTERNET = 462;
	public static final int GETALLWORDDOWNLOADINFORMATIONFAILED = 386;
	public static final int GETMOREDATAFINISH = 371;
	public static final int PREPAREDOWNLOADPROBLEMINBACKGROUND = 303;

	public static final int FIRSTTHREADUPDATEJSONPROGRESS = 355;

	public static final int PLAYWORDSOUNDPLAYFINISH = 387;
	public static final int PLAYSENTENCEORWORDSOUNDPLAYBEGIN = 388;
	public static final int PLAYSTOPICSOUNDPLAYSTOP = 389;
	public static final int PLAYSENTENCESOUNDPLAYFINISH = 220;
	public static final int PLAYWORDSOUNDPLAYFINISHINTYPE10 = 242;
	public static final int PLAYWORDSOUNDPLAYFINISHINPINXIEPASS = 249;

	/**
	 * This code lies in the same range as the lower-layer GET_ and POST_ codes. Check it against
	 * that list before renumbering either one.
	 */
	public static final int GET_COMMODITY_LIST = 32;

	public static final int GETALIPAYYLISTNFOFINISH = 274;

	public static final int GETSENIORPRODUCTLISTFINISH = 265;

	public static final int GETSENIORPRODUCT2LESSONINFOFINISH = 279;

	public static final int GETSENIORPRODUCTTASKCOMPLETENOTIFY = 289;

	public static final int FIRSTSELECTBOOK = 101;

	public static final int FIRSTDOWNLOADFINISHOTIFY = 308;

	public static final int FIRSTTHREADDOWNLOADFAILED = 301;
	public static final int FIRSTTHREADDOWNLOADPROGRESS = 300;

	public static final int FIRSTTHREADDOWNLOADIMAGEFAILED = 372;

	public static final int LOADING_DOWNLOAD_PROGRESS = 319;

	public static final int POSTONEGROUPEXAMPLERESULT = 211;

	public static final int GETSINAWEIBOGUANZHUSTATUSNOTFOLLOW = 218;
	public static final int GETSINAWEIBOFOLLOWBAICIZHANSUCCESS = 219;

	// 当用户点击新用户的引导气泡时出现,点击后,气泡消失
	public static final int NEWUSERTIPSCLICKDEFORMATION = 224;
	// 狗脸引导用户点击广告与看书的时候
	public static final int NEWUSERTIPSCLICKEYTHM = 225;
	// 点击使用提交按钮时的提示引导
	public static final int NEWUSERTIPSCLICKCANCELZHANBUTTON = 226;

	public static final int GETTIPSSELECTCLICKTOHIDENEWUSERTIPS = 221;

	public static final int NOTIFYDISPLAYMAXCOMBOCOUNTTIPS = 398;

	public static final int GETALLTOPICJSONALLINPACKSUCCESS = 227;
	public static final int GETALLTOPICUPDATEJSONALLINPACKSUCCESS = 228;
	public static final int GETSERVERINFOFAILED = 229;
	public static final int GETSERVERINFOSUCCESS = 365;
	public static final int INTERNETRETRY = 231;

	public static final int INTERNETLIXIANUSE = 232;
	public static final int GETBOOKINFOFINISH = 233;
	public static final int GETBOOKLISTFINISH = 360;

	public static final int MODIFYPLANNOTIFY = 236;

	public static final int MODIFYSELECTNEWBOOKDATE = 235;

	public static final int GETDAKAINFOFROMSERVERSUCCESS = 364;

	public static final int GETWHURDLEINFOMATIONSUCCESS = 245;

	public static final int GESTORELEFTTORIGHTDISPLAYSETTING = 345;
	public static final int GESTORERIGHTTOLEFTHIDDLESETTING = 346;

	public static final int GETMOREDATAOFSHORTPHRASEFINISH = 273;

	public static final int NOTIFYDISPLAYXUYAOFUXIEXAMPLECOUNTTIPS = 397;
	public static final int NOTIFYDISPLAYSELECTNEXTBOOKEXAMPLECOUNTTIPS = 223;

	public static final int GETSERVERINFOSERVEREXCEPTION2 = 455;

	public static final int GETWORDEXAMPLEINFOINWORDLIST = 299;

	public static final int GETTODAYNOTICEFINISH = 409;

	public static final int GETUSERALARMINFOFROMSERVERSUCCESS = 410;

	/**
	 * This has the same value, 101, as FIRSTSELECTBOOK. Java rejects two case labels with one
	 * value in a single switch, and a receiver comparing the integer alone cannot tell the two
	 * apart.
	 */
	public static final int MODIFYSELECTBOOKSUCCESS = 101;
	public static final int MODIFYSELECTBOOKDATEFAILED = 102;

	public static final int JUDGEUNZIPFILENOTICE = 454;
	public static final int GETUNZIPFILETHREADFINISH = 452;

	public static final int PRELOGINUSERAUTOADDUSERNAME = 106;

	public static final int MODIFYNIGHTMODE = 108;

	/**
	 * Android's media scanner skips any directory containing a file with this name. Images and
	 * sounds stored there therefore stay out of the device gallery and music apps.
	 */
	public static final String NOMEDIA_FILE_NAME = ".nomedia";

	/**
	 * 被服务器冻结的用户重新激活
	 */
	public static final int REACTIVEFROZENUSERSUCCESS = 447;

	/**
	 * 用来记录小活版的提示只提示一次
	 */
	public static final int MOREDATAXIAOHUOBANTIPS = 435;

	public static final int MOREDATAXIAOHUOBANSELECT = 437;

	public static final int PROGRESSEXIT = 400;

	public static final int GETWEIXIMBMPSUCCESS = 399;

	public static final int GETWORDRADIORESOURCEJSONSUCCESS = 422;
	/**
	 * 获取下载zip包的解压所用的空间大小
	 */
	public static final int GETWORDRADIOUSESPACESIZEFINISH = 423;
	public static final int GETWORDRADIOALLWORDUPDATEINFOFINISH = 425;
	public static final int GETWORDRADIOALLWORDNEEDDOWNLOADFINISH = 426;
	public static final int GETWORDRADIOFMHALFTIMELISTFINISH = 428;

	/*****************************************************************************/
	/****************************** DOWNLOAD START *******************************/
	/*****************************************************************************/

	/**
	 * 最大的下载线程数
	 */
	public static final String EXTRA_DOWNLOAD_MAX_THREAD_COUNT = "download_count";
	/**
	 * Leading zeros make these octal literals in Java. 00000 to 00004 still equal 0 to 4 because
	 * every digit is below 8, but a literal such as 00008 would not compile. Write any further
	 * codes in plain decimal, as 5 to 9 below already are.
	 */
	public static final int EXTRA_DOWNLOAD_TOPCI_ID_RESOURCE = 00000;
	public static final int EXTRA_DOWNLOAD_TOPCI_THUMB_RESOURCE = 00001;
	public static final int EXTRA_DOWNLOAD_TOPCI_ID_THUMB_RESOURCE = 00002;

	public static final int EXTRA_UPDATE_TOPCI_ID_RESOURCE = 00003;
	public static final int EXTRA_DOWNLOAD_WORD_GROUP_TOPCI_ID_RESOURCE = 00004;
	public static final int EXTRA_UPDATE_TOPCI_JSON_RESOURCE = 5;
	public static final int EXTRA_UPDATE_TOPCI_THUMB_RESOURCE = 6;
	public static final int EXTRA_DOWNLOAD_TOPCI_ID_ALL_WORD_ZIP_RESOURCE = 7;
	public static final int EXTRA_DOWNLOAD_WORD_RADIO_TOPCI_ID_RESOURCE = 8;
	public static final int EXTRA_UPDATE_DOWNLOAD_WORD_RADIO_TOPCI_ID_RESOURCE = 9;

	public static final String EXTRA_DOWNLOAD_TOPIC_JSON_PACK_URL = "download_topic_json_pack_url";

	public static final String EXTRA_DOWNLOAD_THUMBIMAGELIST_MAP_ENTRY = "download_thumbimagelist_map";
	public static final String EXTRA_DOWNLOAD_THUMBIMAGELIST_MAP_ENTRY2 = "download_thumbimagelist_map2";
	/**
	 * 获取下载类型
	 */
	public static final String EXTRA_DOWNLOAD_TYPE = "download_type";

	/**
	 * 获取下载课单集合实体
	 */
	public static final String EXTRA_DOWNLOAD_CARDLIST_ENTRY = "download_cardlist";
	/**
	 * 获取更新课单集合实体
	 */
	public static final String EXTRA_UPDATE_CARDLIST_ENTRY = "update_cardlist";

	/**
	 * 获得下载服务器路径
	 */
	public static final String EXTRA_DOWNLOAD_RES_SERVER = "download_res_server";
	public static final String EXTRA_DOWNLOAD_ACCESS_TOKEN = "download_access_token";

	/*****************************************************************************/
	/******************************** DOWNLOAD END *******************************/
	/*****************************************************************************/

	public static final int NOINTERNETDOWNLOADEDNOTIFY = 378;

	public static final int GETSERVERINFOSERVEREXCEPTION = 453;

	/**
	 * Unlike the request paths above, this path has no trailing "?". Anything appended to it has
	 * to supply its own separator.
	 */
	public static final String Jiongdaily_PCS_POST_FEEDBACK = "/api/add_word_comment.json";

	public static final int GETCURBOOKROADMAPFINISH = 457;
	public static final int GETCURBOOKALLLEARNWORDTOPICIDFINISH = 458;
	public static final int GETCURBOOKALLLEARNWORDTOPICIDFAILED = 464;

	public static final int OFFLINEDONEONPROBLEMFINISH = 459;
	public static final int OFFLINEDONEONPROBLEMRECORDPOSTSUCCESS = 460;
	public static final int OFFLINEDONEONPROBLEMRECORDPOSTFAILED = 461;
	public static final int OFFLINEDONEONPROBLEMRECORDPOSTSUCCESSREPEATREMOTATE = 463;
	public static final int OFFLINEDONEONPROBLEMRECORDPOSTSUCCESSBEFORESYNC = 467;
	public static final int OFFLINEDONEONPROBLEMRECORDPOSTFAILEDBEFORESYNC = 468;

	public static final int GET_LOCAL_PROGRAM_OFFLINE_DTAT_FROM_SQL_SUCCESS = 465;
	public static final int GET_LOCAL_PROGRAM_OFFLINE_DTAT_FROM_SQL_FAILED = 466;

	public static final int GETUSEREXAMPLERECORDFINISH = 359;

	public static final int GETWORDRADIOWORDNEEDDOWNLOADFINISH = 427;

	/**
	 * This value also falls inside the lower-layer code range above, so it must not collide with
	 * any number used there.
	 */
	public static final int GETALLHISTORYNOTICELIST = 51;

	public static final int GETALLHISTORYNOTICEINFOLIST = 408;

	/**
	 * These are sequential codes, not bit flags. 0x3 equals 0x1 | 0x2, so OR-ing two directions
	 * gives another direction's value instead of a combination. Compare with == only.
	 */
	public static final int GESTOR_LEFT_TO_RIGHT = 0x1;
	public static final int GESTOR_RIGHT_TO_LEFT = 0x2;
	public static final int GESTOR_TOP_TO_BOTTOM = 0x3;
	public static final int GESTOR_BOTTOM_TO_TOP = 0x4;
	public static final int GESTOR_CLEAR = 0x0;

	public static final int LOWDISPLAYIMAGEWIDTH = 85;

	public static final int ONE_TOPIC_ID_NEED_DOWNLOAD_FILE_COUNT = 3;
	/**
	 * At this cap, 100000 topic ids times ONE_TOPIC_ID_NEED_DOWNLOAD_FILE_COUNT (3) comes to
	 * 300000 files. That stays well within int range.
	 */
	public static final int MAX_TOPIC_ID_COUNT = 100000;

	/**
	 * These are float per-word size estimates. Their unit is not fixed here, so keep any new
	 * estimate in the same unit as these. For example, 200 words at 0.06f come to 12.0.
	 */
	public static final float ONE_WORD_RES_SIZE = 0.06f;
	/**
	 * At one quarter of ONE_WORD_RES_SIZE, this is the estimate for a single file rather than for
	 * a whole word's resources.
	 */
	public static final float ONE_WORD_RES_FILE_PINJUN_SIZE = 0.015f;

	public static final float ONE_WORD_RADIO_LIW_RES_SIZE = 0.05f;

	public static final int MIN_WORD_RADIO_NEW_LEARN_WORD_COUNT = 6;

	public static final float ONE_CIYUBIANXI_WORD_RES_SIZE = 0.15f;

	public static final int LOADINGADTYPEISZHANJIASHUWU = 1;
	/**
	 * LOADINGADTYPEISCLICK and LOADINGADTYPEISDISPLAY are both 2. Any comparison against one of
	 * them also matches the other.
	 */
	public static final int LOADINGADTYPEISCLICK = 2;

	public static final int LOADINGADTYPEISDISPLAY = 2;

	public static final int LOADINGHANBLETOAST = 390;

	public static final String NOTICE_TIPS_PLAY_SOUND_NAME = "noticetip.cyvofen";

	public static final String EYTHM_SOUND_NAME = "etyma_expand.cyvofen";

	/**
	 * Play types run without gaps from 0 to 19 across both groups. A new type should take 20 so it
	 * cannot equal an existing one.
	 */
	public static final int PLAY_VIDEO_TYPE_WORD = 0;
	public static final int PLAY_VIDEO_TYPE_SENTENCE = 1;
	public static final int PLAY_VIDEO_TYPE_RIGHT = 2;
	public static final int PLAY_VIDEO_TYPE_ERROR = 3;
	public static final int PLAY_VIDEO_TYPE_STOP = 4;
	public static final int PLAY_VIDEO_TYPE_ALL_PLAY_FINISH = 5;
	public static final int PLAY_VIDEO_TYPE_ZHAN = 6;
	public static final int PLAY_VIDEO_TYPE_EYTHM = 7;
	public static final int PLAY_VIDEO_AUTO_PLAY_MUSIC1 = 8;
	public static final int PLAY_VIDEO_AUTO_PLAY_MUSIC2 = 9;
	public static final int PLAY_VIDEO_TYPE_WORD_FOR_TYPE_10 = 10;
	public static final int PLAY_VIDEO_TYPE_WRITE_ZHAN = 11;
	public static final int PLAY_VIDEO_TYPE_WORD_FOR_PINXIE_PASS = 12;
	public static final int PLAY_VIDEO_TYPE_SENTENCE2 = 13;
	public static final int PLAY_VIDEO_TYPE_SENTENCE3 = 14;
	public static final int PLAY_VIDEO_TYPE_BTN_DOWN = 15;

	/**
	 * The word-radio play types continue the same numbering as the types above and share one value
	 * space with them.
	 */
	public static final int PLAY_VIDEO_WORD_RADIO_MUSIC1 = 16;
	public static final int PLAY_VIDEO_WORD_RADIO_SENTENCE = 17;
	public static final int PLAY_VIDEO_WORD_RADIO_MUSIC2 = 18;
	public static final int PLAY_VIDEO_WORD_RADIO_WIFI_CLOSE_MUSIC2 = 19;

	public static final String PRELOGINTYPE = "pre_login_type";

	public static final int NOTIFYDISPLAYMODIFYPLANINTODAYFINISHTIPS = 395;
	public static final int NOTIFYDISPLAYMODIFYPLANINTWODAYSNOTCOMETIPS = 396;

	public static final String MODULE_CHECKDOTOPIC_NAME = "module_dotopic.loadingbaicizhan";

	/**
	 * 点击生词指定的位置检查到所有的值才插入数据库
	 */
	public static final String MODULE_CHECKWORD_NAME = "module_checkword.loadingbaicizhan";
	/**
	 * 对于标验列表
	 */
	public static final String MODULE_CHECKMOREWORD_NAME = "module_checkmoreword.loadingbaicizhan";
	/**
	 * 单词播放回传
	 */
	public static final String MODULE_CHECKPLAYWORD_NAME = "module_checkplayword.loadingbaicizhan";

	public static final int EYTHM_RUNABLE_WAIT_TIME = 100;

}
