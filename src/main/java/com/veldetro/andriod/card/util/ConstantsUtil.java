/*
 * Gathers the app's fixed values (integer codes for patterns, tips, downloads and handler
 * messages, key strings, file and database names, request paths and colours) together with static
 * helpers that keep no state of their own. The helpers check e-mail, password and user-name text
 * against regexes, hash a string to uppercase MD5 hex, show toasts, install StrictMode policies,
 * look for external storage paths and turn resource file names into folder paths. The largest part
 * decodes image files and puts scaled, cropped or rounded copies on image views. Many of these
 * fall back to the example_not_image_background drawable when decoding yields nothing, size the
 * result from fractions of the screen size passed in, and recycle the source only after the copy
 * is shown. DEF_ETYMA is the only field that can change at run time, and getAllEythmInWord reads
 * it on every call.
 */
package com.veldetro.andriod.card.util;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Toast;
import com.veldetro.andriod.card.VeldetroApplication;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.TypedValue;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MyExampleImageView;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import com.veldetro.andriod.card.data.EythmRecord;
import java.io.ByteArrayOutputStream;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * Every primitive and String constant below is a compile-time constant, so javac copies its value
 * into each class that reads it. After a value changes, every class that uses it must be
 * recompiled, not only this one. DEF_ETYMA near the end is the exception: it is not final, so any
 * code can reassign it at run time and later readers see the new value.
 */
public class ConstantsUtil {
	
	public static final int DEFAULT_ONE_DAY_STUDY_WORD = 25;
	
	/**
	 * Pattern types fall into loose groups: 0–12 for the basic patterns, 49–58 for wiki, combo,
	 * loading, ad and auto-play views, 59–68 (except 63) for the TEST entries, 70–72 for word
	 * groups and 80–81 for WORD_FRIEND. Each value appears only once among the pattern types, so
	 * every one of them can be its own case label in a single switch.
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
	/**
	 * The number in this name is not its value: EXAMPLE_PATTERN_TYPE_600 holds 56, right after
	 * AUTO_PLAY_TEACH at 55. Any comparison against this constant tests for 56.
	 */
	public final static int EXAMPLE_PATTERN_TYPE_600 = 56;
	public final static int EXAMPLE_PATTERN_TYPE_WIKI_ADD_WORD_VS = 57;
	public final static int EXAMPLE_PATTERN_TYPE_WIKI_ADD_WORD_VS_PORTRAIT = 58;
	
	public final static int EXAMPLE_PATTERN_TYPE_TEST3 = 59;//测试数据
	public final static int EXAMPLE_PATTERN_TYPE_TEST4 = 60;//测试数据
	public final static int EXAMPLE_PATTERN_TYPE_TEST5 = 61;//测试数据
	public final static int EXAMPLE_PATTERN_TYPE_TEST6 = 62;//测试数据
	/**
	 * TEST9 takes 64 and TEST8 takes 65, so the digit in a TEST name does not give its order among
	 * the values.
	 */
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
	 * DATA_PATH ends in a slash, so a file name can be joined to it directly. DATA_PATH1 is the
	 * same folder name without the slash, for places that need the bare name. If the folder is
	 * renamed, both literals must change together.
	 */
	public static final String DATA_PATH1 = "cyvofen";// sd卡文件目录
	
	public static final String EVERY_NOTICE_DB_NAME = "baicizhaneverynotice.sqlite";

	// access_token信息
	public static final String CYVOFEN_SERVER_TOKEN = "www.cyvofen.com.token";
	public static final String CYVOFEN_SERVER_USER_ID = "www.cyvofen.com.userid";
	
	public static final String CYVOFEN_COMBO_COUNT = "www.cyvofen.com.combocount"; // 总的combo数
	public static final String CYVOFEN_TODAY_COMBO_COUNT = "www.cyvofen.com.todaycombocount"; // 今天的combo数
	public static final String CYVOFEN_COMBO_DISPLAY = "www.cyvofen.com.display"; // combo的可以显示的combo数
	//=========
	
	public static final String CYVOFEN_LAST_INFO_UPDATE_TIME = "www.cyvofen.com.infoupdatetime"; //更新tips提示的时间
	public static final String CYVOFEN_LAST_COMBO_INFO_UPDATE_TIME = "www.cyvofen.com.comboinfoupdatetime"; //更新combo tips提示的时间
	
	//=========
	
	public static final String CYVOFEN_COMBO_DATE = "www.cyvofen.com.combodate";
	public static final String CYVOFEN_ALLDOWNLOAD_CHECK_DATE = "www.cyvofen.com.alldownlaodcheck_date";
	public static final String CYVOFEN_ALLCIYUBIANXIDOWNLOAD_CHECK_DATE = "www.cyvofen.com.allciyubianxidownlaodcheck_date";
	
	public static final String CYVOFEN_IS_NEWUSER = "www.cyvofen.com.newuser";
	
	public static final String CYVOFEN_WISDOM_SENTENCE = "www.cyvofen.com.wisdom.sentence"; //每日hi语
	public static final String CYVOFEN_WISDOM_SENTENCE_MEAN = "www.cyvofen.com.wisdom.sentence.mean"; //每日hi语
	public static final String CYVOFEN_WISDOM_USER_NAME = "www.cyvofen.com.wisdom.user.name";//用户昵称
	
	public static final String CYVOFEN_SERVER_USER_STUDY_MODE = "www.cyvofen.com.studymode"; //用户设置的学习参数
	//通过第三方登录的参数，用来在与打卡连接的时候使用
	public static final String CYVOFEN_THE_THIRD_LOGIN_USE_TO_DAKA_ID = "www.cyvofen.com.dakaauthid"; //用户登录打卡的时候使用

	public static final int EMAIL_LOGIN_IN_SERVER = 12;
	public static final int EMAIL_REGISTER_IN_SERVER = 14;
	public static final int EMAIL_BANGDING_IN_SERVER = 70;

	/**
	 * Alpha levels on Android's 0–255 scale: 64 is about a quarter of full opacity (64 / 255 ≈
	 * 0.25) and 60 slightly less. ALPHA_ZERO holds 255, the fully opaque end of that scale.
	 * ALPHA_NULL holds 256, one above its top.
	 */
	public static final int ALPHA_SELECT = 64;
	public static final int ALPHA_SELECT2 = 60;
	public static final int ALPHA_NULL = 256;
	public static final int ALPHA_ZERO = 255;

	public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	public static final String EXTRA_ACCESS_EXPIRE = "com.weibo.android.expire_in";
	
	// 一天（毫秒）
	public static final long DEFAULT_ONE_STUDY_MITIME = 86400000L;
	// 一天（秒）
	public static final long DEFAULT_ONE_STUDY_TIME = 86400L;
	
	public static final float DEFAULT_MIN_FREE_SIZE = 20.0f;
	
	/**
	 * The three auto-play modes use 0, 1 and 2, the same numbers as the first three DOWNLOADNANAGE
	 * kinds below. The two sets are independent codes, so a value from one set must not be passed
	 * where the other is expected.
	 */
	public static final int AUTOPLAY_MODE_ALL_WORDS = 0;
	public static final int AUTOPLAY_MODE_SELF_CHECK = 1;
	public static final int AUTOPLAY_MODE_WORD_RADIO_WORDS = 2;
	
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
	
	public static final int EXAMPLE_TOPIC_ID_WORD_STATUS_0 = 0;//当前提示等级，没有开始，第一级
	public static final int EXAMPLE_TOPIC_ID_WORD_STATUS_1 = 1;//当前提示等级，第一级已开，第二级
	public static final int EXAMPLE_TOPIC_ID_WORD_STATUS_2 = 2;//当前提示等级，第二级已开，第三级
	
	/**
	 * The version 4.01 is written out as a literal here and again in ALLWORDUPDATEVERSION,
	 * VERSION, strAppVersion and strAppVersion2, with VERSIONDISPLAY spelling it 4.0.1. None is
	 * derived from another, so a version change must edit all six. The leading ampersand lets this
	 * string be appended to a query string that already has parameters.
	 */
	public static final String DOEXAMPLEVERSION = "&version=4.01";
	public static final String ALLWORDUPDATEVERSION = "&version=4.01";
	
	/**
	 * All sound asset names end in .cyvofen, the same suffix replaceFileFix writes onto other
	 * resource names.
	 */
	public static final String ERROR_SOUND_NAME = "answer_error.cyvofen";
	public static final String BTN_DOWN_SOUND_NAME = "btn_down.cyvofen";
	public static final String AUTO_PLAY_SOUND_NAME1 = "auto_play_tips_music1.cyvofen";
	public static final String AUTO_PLAY_SOUND_NAME2 = "auto_play_tips_music2.cyvofen";
	public static final String ALL_PLAY_FINISH_SOUND_NAME = "all_word_play_finish.cyvofen";
	
	public static final int CIZUBIANXIALLWORDDOWNLOADEDNOTIFY = 284;
	/**
	 * Download kinds 0–9 form one run without gaps, continued by the three entries after the unzip
	 * comment below. A new kind would take 10 to stay distinct from all of them.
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
	 * These values start at 1, not 0, so an int field left at its default of 0 matches none of
	 * them.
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
	 * Each product has a pair of names: an _info_ name and a plain name, both tagged _new_377 and
	 * sharing one suffix. In the PICTOGRAPH and SIJI info names the word info comes after new
	 * instead of before it. Build these names from the constants, not from a pattern.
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
	 * This code is 308, the same value as FIRSTDOWNLOADFINISHOTIFY declared further down. A
	 * handler receiving 308 cannot tell from the number which of the two was meant, and a single
	 * switch can list only one of them.
	 */
	public final static int DOWNLOADALLWORDSREQUESTALLWORDHAVEDOWNALOADNOTIFY = 308 ;
	public final static int DOWNLOADALLWORDSREQUESTNEEDUPDATE = 385 ;
	
	public final static int DOWNLOADPROGRESSNOTIFY = 326 ;
	
	public final static int DOWNLOADCOMBOTIPVEDIOFINISH = 347 ;
	
	public final static int CLOSEMOREDATAXIAOHUOBANTIPS = 436 ;
	public final static int DELETEWORDRADIOUSESPACEFINISH = 424 ;
	public final static int DOEXAMPLEERROR = 201;
	/**
	 * The DOEXAMPLE codes and their neighbours are spread over several blocks of this class.
	 * Before adding a code, search the whole file for a free number, because some values here
	 * already repeat: 100, 101, 102, 308 and 400 each belong to two constants.
	 */
	public final static int DOEXAMPLEGETTIPS = 202;
	public static final int DOEXAMPLEZHAN = 203;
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
	public final static int DOWNLOADONECIYUBIANXITOPICNOTIFY = 286 ;
	public final static int DOWNLOADONETOPICINZIPFILENOTIFY = 413 ;
	public final static int DOWNLOADONETOPICINCIYUBIANXINOTIFY = 450 ;
	public final static int DOWNLOADCIYUBIANXIALLWORDSREQUESTALLWORDHAVEDOWNALOADNOTIFY = 287 ;
	public final static int DOWNLOADCIYUBIANXIALLWORDSREQUESTALLWORDNEEDDOWNLOADNOTICE = 285 ;

	public static final String PREFS_NAME = "MyPrefsFile";

	/**
	 * MESSAGE_BASE is 100, and the MESSAGE_TYPE values below are 0, 21, 22 and 25. Those overlap
	 * request codes elsewhere in this class: 21 is also GET_ONE_GROUP_PROBLEM, 22 is
	 * UPDATE_CUR_BOOK_ALL_TOPIC_ID_TO_SQL and 25 is REDO_TODAY_WORDS_FROM_SERVER. They have to be
	 * handled in a separate dispatch from those codes.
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

	/**
	 * Pairs with SUCCESS_FLAG, declared further down. Both are exact lowercase words, so an equals
	 * test against them is case-sensitive.
	 */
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
	 * Request paths come in pairs for the same endpoint, one ending in .json? and one in .gz?. The
	 * trailing question mark means query parameters are appended straight after the path, with no
	 * separator of their own.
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

	/**
	 * Background state codes follow side × 4 + state. Side is 0 for the plain set, 1 for LEFT and
	 * 2 for RIGHT; state is 0 for none, 1 for right, 2 for error and 3 for current selection. So
	 * NOT_STUDY_BACKGROUNG_RIGHT = 2 × 4 + 0 = 8, and the STUDY_ values further down fill in the
	 * rest, for example STUDY_ERROR_BACKGROUND_LEFT = 1 × 4 + 2 = 6.
	 */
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
	 * MODIFYSELECTBOOKSUCCESS repeats FIRSTSELECTBOOK's 101, and MODIFYSELECTBOOKDATEFAILED
	 * repeats ADDNEWPLANSELECTBOOK's 102. Code that handles both members of a pair must tell them
	 * apart by something other than the number, because a switch cannot hold both as case labels.
	 */
	public static final int MODIFYSELECTBOOKSUCCESS = 101;
	public static final int MODIFYSELECTBOOKDATEFAILED = 102;

	public static final int JUDGEUNZIPFILENOTICE = 454;
	public static final int GETUNZIPFILETHREADFINISH = 452;

	public static final int PRELOGINUSERAUTOADDUSERNAME = 106;

	public static final int MODIFYNIGHTMODE = 108;

	/**
	 * .nomedia is the Android marker file name. The media scanner skips any directory that holds a
	 * file with this name, so images and sounds stored there stay out of the device's media
	 * listings.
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

	/**
	 * PROGRESSEXIT is 400, the same value as UPDATEALLWORDJSONTOSQLMAX further down, so one switch
	 * over these codes can list only one of them.
	 */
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
	 * A leading zero makes these octal literals in Java. For the digits 0–4 the value is the same
	 * as in decimal, but an 8 or 9 written this way would not compile.
	 */
	public static final int EXTRA_DOWNLOAD_TOPCI_ID_RESOURCE = 00000;
	public static final int EXTRA_DOWNLOAD_TOPCI_THUMB_RESOURCE = 00001;
	public static final int EXTRA_DOWNLOAD_TOPCI_ID_THUMB_RESOURCE = 00002;

	public static final int EXTRA_UPDATE_TOPCI_ID_RESOURCE = 00003;
	public static final int EXTRA_DOWNLOAD_WORD_GROUP_TOPCI_ID_RESOURCE = 00004;
	/**
	 * From here on the values are decimal, and the run continues 5–9 without a gap after the
	 * octal-style 0–4 above.
	 */
	public static final int EXTRA_UPDATE_TOPCI_JSON_RESOURCE = 5;
	public static final int EXTRA_UPDATE_TOPCI_THUMB_RESOURCE = 6;
	public static final int EXTRA_DOWNLOAD_TOPCI_ID_ALL_WORD_ZIP_RESOURCE = 7;
	public static final int EXTRA_DOWNLOAD_WORD_RADIO_TOPCI_ID_RESOURCE = 8;
	public static final int EXTRA_UPDATE_DOWNLOAD_WORD_RADIO_TOPCI_ID_RESOURCE = 9;

	/**
	 * Key names: whatever stores a value under one of these keys and whatever reads it back must
	 * use the same constant, since only an exact string match finds the value.
	 */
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

	public static final int GETALLHISTORYNOTICELIST = 51;

	public static final int GETALLHISTORYNOTICEINFOLIST = 408;

	/**
	 * Gesture directions are distinct small ints written in hex but equal to 1–4, with
	 * GESTOR_CLEAR = 0 as the reset value.
	 */
	public static final int GESTOR_LEFT_TO_RIGHT = 0x1;
	public static final int GESTOR_RIGHT_TO_LEFT = 0x2;
	public static final int GESTOR_TOP_TO_BOTTOM = 0x3;
	public static final int GESTOR_BOTTOM_TO_TOP = 0x4;
	public static final int GESTOR_CLEAR = 0x0;

	public static final int LOWDISPLAYIMAGEWIDTH = 85;

	public static final int ONE_TOPIC_ID_NEED_DOWNLOAD_FILE_COUNT = 3;
	public static final int MAX_TOPIC_ID_COUNT = 100000;

	public static final float ONE_WORD_RES_SIZE = 0.06f;
	public static final float ONE_WORD_RES_FILE_PINJUN_SIZE = 0.015f;

	public static final float ONE_WORD_RADIO_LIW_RES_SIZE = 0.05f;

	public static final int MIN_WORD_RADIO_NEW_LEARN_WORD_COUNT = 6;

	public static final float ONE_CIYUBIANXI_WORD_RES_SIZE = 0.15f;

	public static final int LOADINGADTYPEISZHANJIASHUWU = 1;
	public static final int LOADINGADTYPEISCLICK = 2;

	/**
	 * LOADINGADTYPEISCLICK and LOADINGADTYPEISDISPLAY are both 2, so a value of 2 passes an
	 * equality test against either one.
	 */
	public static final int LOADINGADTYPEISDISPLAY = 2;

	public static final int LOADINGHANBLETOAST = 390;

	public static final String NOTICE_TIPS_PLAY_SOUND_NAME = "noticetip.cyvofen";

	public static final String EYTHM_SOUND_NAME = "etyma_expand.cyvofen";

	/**
	 * Play types run 0–15 without gaps, and the radio types below continue with 16–19, so 20 is
	 * the next value that stays distinct.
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
	public static final String SETTING_ZHAN_TIPS = "is_zhan_tips";

	/**
	 * Two sets share numbers here. The first four values run 0–3, and the BASIC_PLAN and EXTRA
	 * values reuse 0–6. So STUDY_TYPE_IS_STUDY equals IS_BASIC_PLAN (0), IS_REVIEW equals
	 * IS_EXTRA_REVIEW (1), IS_AUTO_PLAY equals IS_EXTRA_WORD_GROUP_ANALYSE (2), and
	 * IS_AUTO_PLAY_NO_SENSOR equals IS_EXTRA_WORD_RADIO (3). A value alone does not say which set
	 * it came from.
	 */
	public static final int STUDY_TYPE_IS_STUDY = 0;
	public static final int STUDY_TYPE_IS_REVIEW = 1;
	public static final int STUDY_TYPE_IS_AUTO_PLAY = 2;
	public static final int STUDY_TYPE_IS_AUTO_PLAY_NO_SENSOR = 3;
	public static final int STUDY_TYPE_IS_BASIC_PLAN = 0;
	public static final int STUDY_TYPE_IS_BASIC_PLAN_GET_MORE_NEW = 5;
	public static final int STUDY_TYPE_IS_BASIC_PLAN_FINISH = 6;
	public static final int STUDY_TYPE_IS_EXTRA_REVIEW = 1;
	public static final int STUDY_TYPE_IS_EXTRA_WORD_GROUP_ANALYSE = 2;
	public static final int STUDY_TYPE_IS_EXTRA_WORD_RADIO = 3;
	public static final int STUDY_TYPE_IS_EXTRA_WORD_FRIEND_ANALYSE = 4;

	// Sina Weibo OAuth 授权范围
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write,upload_url_text";

	/**
	 * Sina Weibo SDK需要与开发者应用一致的回调页
	 */
	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	public static final String SUCCESS_FLAG = "success";
	public final static String SETTING_ZHAN_BUTTON_TIPS = "zhan_button_tips";
	public final static String SETTING_GET_TIPS_BUTTON_TIPS = "get_tips_button_tips";
	public final static String SETTING_FOUR_OPTIONS_CLOSE_LAMP_TIPS = "four_options_close_lamp_tips";
	public final static String SETTING_MAX_COMBO_COUNT_TEXT_TIPS = "max_combo_count_tips";
	public final static String SETTING_CANCEL_ZHAN_TIPS = "cancenl_zhan_tips1";
	public final static String SETTING_DEFORMATION_TIPS = "deformation_tips";
	public final static String SETTING_CONTINUE_ZHAN_TIPS = "continue_zhan_tips";
	public final static String SETTING_NEED_FUXI_COUNT_TEXT_TIPS = "need_fuxi_count_text_tips";
	public final static String SETTING_GESTURE1_TIPS = "gesture_tips1";
	public final static String SETTING_NEED_TIPS = "need_tips";
	public final static String SETTING_ERROR_TIPS = "is_error_tips";
	public final static String SETTING_EYE_TIPS = "is_eye_tips";
	public final static String SETTING_EVERY_NOTICE_TIME = "every_notice_time";
	public final static String SETTING_FIRST_TODAY_FINISH_TIPS = "first_today_plan_finish_tips";
	public final static String SETTING_SHOW_ZHAN_BUTTON_TIPS = "show_zhan_button_tips";
	public final static String SETTING_SELECT_NEXT_BOOK_TIPS = "select_next_book";
	public final static String SETTING_SHOW_FUXI_COUNT_TEXT_TIPS = "show_fuxi_count_text_tips";
	public final static String SETTING_SHOW_MAX_COMBO_COUNT_TEXT_TIPS = "show_max_combo_count_tips";
	public final static String SETTING_TWO_DAYS_NOT_COME_TIPS = "two_days_not_come_tips";
	public final static String SETTING_CIGEN_BIANXING_TIPS = "cigen_bianxing_tips";
	public final static String SETTING_PRE_EXAMPLE_WORD_MEAN_TIPS = "pre_example_word_mean_tips";
	public final static String SETTING_DEFAULT_DISPLAY_PORTRAIR_MODE = "is_default_display_portrait_mode";
	public final static String SETTING_DEFAULT_DISPLAY_SENTENCE_TRANSLATE = "is_default_display_sentence_translate";
	// 是否已经点击过查找播放tips
	public final static String SETTING_CHECK_WORD_PLAY_IN_WORD_LIST = "is_click_check_word_play_in_word_list";
	// 是否已经点击过查找播放tips
	public final static String SETTING_CHECK_WORD_PLAY_TIPS_IN_INDEX = "is_click_check_word_play_tips_in_index";
	// 是否已经点击过淘宝
	public final static String SETTING_TAOBAO_CLICK = "is_click_taobao_tips";
	/**
	 * Tip pattern values run 700–715 for the short tips, and 805–811 plus 814 for the ELABORATE
	 * ones. Both ranges lie above every example pattern type (0–81), so tip and example pattern
	 * values can share one switch without clashing.
	 */
	public static final int TIPS_PATTERN_TYPE_MODIFY_PLAN1 = 700;
	public static final int TIPS_PATTERN_TYPE_MODIFY_PLAN2 = 701;
	public static final int TIPS_PATTERN_TYPE_FOUR_OPTION_CLOSE_LAMP = 702;
	public static final int TIPS_PATTERN_TYPE_GET_TIPS_BUTTON = 703;
	public static final int TIPS_PATTERN_TYPE_ZHAN_BUTTON_TIP = 704;
	public static final int TIPS_PATTERN_TYPE_PRE_EXAMPLE_WORD_MEAN_TIP = 705;
	public static final int TIPS_PATTERN_TYPE_XUYAO_FUXI_EXAMPLE_COUNT_TEXT_TIP = 706;
	public static final int TIPS_PATTERN_TYPE_MAX_COMBO_COUNT_TEXT_TIP = 707;
	public static final int TIPS_PATTERN_TYPE_WIKI_DEFORMATION_TIP = 708;
	public static final int TIPS_PATTERN_TYPE_GETSURE1_TIP = 709;
	public static final int TIPS_PATTERN_TYPE_CIGEN_BIANXING_TIP = 710;
	public static final int TIPS_PATTERN_TYPE_CANCEL_ZHAN_BUTTON_TIP = 711;
	public static final int TIPS_PATTERN_TYPE_INTERNET_DIAGNOSE_TIP = 712;
	public static final int TIPS_PATTERN_TYPE_MORE_DATA_TIPS = 713;
	public static final int TIPS_PATTERN_TYPE_MORE_DATA_TIPS2 = 714;
	public static final int TIPS_PATTERN_TYPE_OFFLINE_DOWNLOAD_NOTICE_TIPS = 715;
	public final static int TIPS_PATTERN_TYPE_XUYAO_FUXI_EXAMPLE_COUNT_TEXT_TIP_ELABORATE = 806;
	public final static int TIPS_PATTERN_TYPE_MAX_COMBO_COUNT_TIP_ELABORATE = 807;
	public final static int TIPS_PATTERN_TYPE_SELECT_NEXT_BOOK_ELABORATE = 808;
	public final static int TIPS_PATTERN_TYPE_DOWANLOAD_WORD_LIBRARY_ELABORATE1 = 809;
	public final static int TIPS_PATTERN_TYPE_DOWANLOAD_WORD_LIBRARY_ELABORATE2 = 810;
	public final static int TIPS_PATTERN_TYPE_DOWANLOAD_WORD_LIBRARY_ELABORATE3 = 811;
	public final static int TIPS_PATTERN_TYPE_NOT_ACTIVE_ELABORATE = 814;
	public final static int TIPS_PATTERN_ZHAN_TOO_MANY_ELABORATE = 805;
	public final static String SET_FINISH_DATE = "修改完成日期";
	public static final String SETTING_DOWNLOAD_WORD_LIBRARY_TIPS = "download_word_library_tips";
	// 是否开启夜间模式
	public static final String SETTING_NGIHT_MODE_OPEN = "is_open_night_mode";
	// 是否关闭音效
	public static final String SETTING_CLOSE_MUSIC_EFFECT = "is_close_music_effect";
	public static final String SETTING_IMAGE_MODULE_DO_TIPS_COUNT = "setting_image_module_do_tips_count";
	public static final String SETTING_IMAGE_MODULE_CHECK_WORD_COUNT = "setting_image_module_check_word_count";
	public static final String SETTING_IMAGE_MODULE_PLAY_WORD_COUNT = "setting_image_module_play_word_count";
	public static final String SETTING_IMAGE_MODULE_MORE_WORD_COUNT = "setting_image_module_more_word_count";
	// 图片上默认显示单词释义的开关
	public static final String SETTING_DEFAULT_DISPLAY_WORD_MEAN_IN_IMAGE = "is_default_display_word_mean_in_image";
	// 是否开启单词电台高质量
	public static final String SETTING_WORD_RADIO_HIGH_QUALITY_OPEN = "is_open_word_radio_high_quality";
	// 是否修改过单词电台高质量设置
	public static final String SETTING_WORD_RADIO_HIGH_MODIFY = "is_modify_word_radio_high_quality";
	// 单词电台重复次数
	public static final String SETTING_WORD_RADIO_REPEAT_COUNT = "word_radio_repeat_count";
	// 单词电台复习次数
	public static final String SETTING_WORD_RADIO_REVIEW_COUNT = "word_radio_review_count";
	// 微博关注是否不再提示
	public static final String SETTING_WEIBO_GUANZHU_BUZAI_TISHI = "is_weibo_guanzhu_buzai_tishi";
	public static final String SETTING_PLAY_AUTO_PLAY_MUSIC1_TIPS = "is_play_auto_play_music1";
	public static final String SETTING_ACCELEROMETER_ROTATION_FIRST_SELECT = "setting_accelerometer_rotation_first_select";
	// 开启关闭自动旋转的屏幕
	public static final String SETTING_ACCELEROMETER_ROTATION = "setting_accelerometer_rotation";
	public final static String SETTING_VOICE_TTS_CLOSE_CONTROL = "is_clisevoicettscontrol";

	public final static String SETTING_LOCAL_EVERY_NOTICE_INFO_SAVE_TIME = "local_every_notice_info_save_time";
	public final static String SETTING_EVERY_NOTICE_OPEN = "is_open_every_notice";
	public static final int RUNABLE_NEXT_EXAMPLE_WAIT_TIME = 1 * 1000;
	public static final int RUNABLE_EXAMPLE_ANIM_TIME = 1 * 1000;
	/**
	 * 1 * 1000 and 5 * 1000 are folded at compile time, so this is 1000 + 5000 = 6000. It follows
	 * any change to RUNABLE_NEXT_EXAMPLE_WAIT_TIME once the classes are recompiled.
	 */
	public static final int RUNABLE_EXAMPLE_DISPLAY_WISDOM_TIME = RUNABLE_NEXT_EXAMPLE_WAIT_TIME + 5 * 1000;
// 单词出来后显示智慧花朵的时间
	public final static int RUNABLE_EXAMPLE_HIDDLE_WIKI_TIME = 200;
	public final static int RUNABLE_EXAMPLE_HIDDLE_WORD_LIST_WIKI_TIME = 300;
	public static final int RUNABLE_EXAMPLE_LOADING_TIME = 2000;
	public static final int RUNABLE_EXAMPLE_LOADING_SHOW_CLOSE_BUTTON_TIME = 10000;
	/**
	 * LONG, NORMAL, SHORT and RIGHT_AND_EROOR step down from 1000 to 500, 100 and 50.
	 * RUNABLE_NEXT_EXAMPLE_WAIT_TIME and RUNABLE_EXAMPLE_ANIM_TIME also hold 1000 but are separate
	 * constants, so changing one leaves the others as they are.
	 */
	public static final int RUNABLE_WAIT_LONG_TIME = 1000;
	public static final int RUNABLE_WAIT_NORMAL_TIME = 500;
	public static final int RUNABLE_WAIT_SHORT_TIME = 100;
	public static final int RUNABLE_WAIT_RIGHT_AND_EROOR_TIME = 50;
	/**
	 * More small request numbers: 1–8, 16, 22, 25 and 33 sit in the same low range as the server
	 * request codes declared earlier (9–72). A new code there needs a number none of them uses.
	 */
	public static final int UPDATE_USER_DB_INFO = 6;
	public static final int SET_DATE_FINISH_UPDATE_USERINFO = 5;
	public static final int RESET_REVIEW_INFO_FROM_SERVER = 8;
	public static final int ZHANTOPICIDINUNLEARNWORDLISTFINISH = 296;
	public static final int SET_SELECT_BOOKID_FROM_SERVER = 16;
	public static final int UPDATE_CUR_BOOK_ALL_TOPIC_ID_TO_SQL = 22;
	public static final int UPDATE_SENIOR_INFO_FROM_INTERNET = 33;
	public final static int TRY_USE_IN_SERVER = 68;
	public final static int TRY_USE_LOGIN_IN_SERVER = 69;
	public static final int REDO_TODAY_WORDS_FROM_SERVER = 25;
	public static final int REDOTODAYWORDSFINISH = 222;
	public static final int RESETREVIEWFROMSERVERSUCCESS = 363;
	public static final String RIGHT_SOUND_NAME = "answer_right.cyvofen";
	public static final String TYPE_WRITE_SOUND_NAME = "typewrite.cyvofen";
	public static final String ZHAN_SOUND_NAME = "word_slash.cyvofen";
	public static final String WORD_RADIO_SOUND_NAME1 = "kaichang.cyvofen";
	public static final String WORD_RADIO_SOUND_NAME2 = "pianwei.cyvofen";
	public static final String WORD_RADIO_SOUND_WIFI_CLOSE = "wifi23g.cyvofen";
	public final static int SETALARMPLAN = 107;
	public final static int USERINFOBANGDINGEMAIL = 109;
	public final static int TRYUSERUSEINFODISPLAY = 110;
	public final static int ZHANCONTINUETOOMANYELABORATE = 215;
	/**
	 * SELECTFIRSTBOOK is 100, the same value as DOSELECTNEWBOOK and MESSAGE_BASE.
	 */
	public final static int SELECTFIRSTBOOK = 100;
	public final static int SETPERSONPLAN = 103;
	public final static int USERUSEINFODISPLAY = 111;
	public final static int REAUQESTSERVEREXCEPTION = 214;
	public final static int USERTIPSELABORATECLOSE = 216;
	public static final int UNZIP_THREAD_MAX_COUNT = 3;


	public static final int TEXTVIEW_MAX_TEXT_SIZE = 30;
	public static final int TEXTVIEW_MIN_TEXT_SIZE = 10;
	public static final int TEXTVIEW_EXAMPLE_YES_OR_NO_MAX_WIDTH = 180;
	public static final int TEXTVIEW_EXAMPLE_2_MAX_WIDTH = 190;
	public static final int WIKILOWDISPLAYIMAGEWIDTH = 200;
	public static final int ZHANTOPICIDINWORDLISTFINISH = 321;
	public static final int WORDLISTREFRESH = 322;
	public static final int WORDMEANTIMERDISPLAYADFINISH = 329;
	public static final int WORD_MEAN_SHOW_IDLE_TIME = 10;
	public static final String WORD_TOPIC_PROBLEM_DB_NAME = "baicizhantopicproblem.db";
	public static final int WORD_LIST_EVERYPAGE_COUNT = 20;
	public static final int WORD_LIST_ALL_LEARN = 0;
	public static final int WORD_LIST_ALL_ZHAN = 1;
	public static final int WORD_LIST_ALL_UNLEARN = 2;
	public static final int WORDLISTSCROLLTOENDREFRESH = 333;
	public static final int WORDLISTPOPWINDOWSHOW = 323;
	public static final int WORDLISTADDONEPAGESUCCESS = 334;
	public static final int WORDLISTADDONEPAGEFAILED = 335;
	public static final int UPDATEALLWORDJSONTOSQLMAX = 400;
	public static final int WORDEXAMPLEINWORDLISTDOWNLOADFINISHREFRESH = 401;
	public static final int WORDLISTWIKICLICKIMAGEDOWNLOADWORDRES = 402;
	public static final int WORDLISTWIKILOADIMAGEFAILED = 403;
	public static final int WORDLISTWIKILOADIMAGESUCCESS = 404;
	public static final int VOICETTSCONTROLOPEN = 405;
	public static final int VOICETTSCONTROLCLOSE = 406;
	public static final int UNZIPTHREADZIPFINISH = 412;
	public static final int RESTOREDOWNLOADTHUMBBMPSUCCESS = 414;

	public static final int WORDRADIONBEGINPLAYT = 415;
	public static final int WORDRADIOKAICHANGSOUNDPLAYFINISH = 417;
	public static final int WORDRADIOPIANWEISOUNDPLAYFINISH = 429;
	public static final int WORDRADIODONWLOADLOADING = 430;
	public static final int WORDRADIOPIANWEICLICKJIALIAGTINGBUTTON = 431;
	public static final int WORDRADIOHANDLEMODIFYCARDTEXTCOLOR = 432;
	public static final int WORDRADIOWIFITOGMODETIPS = 433;
	public static final int WORDRADIOLAYOUTCLICK = 434;

	public static final int WORDFRIENDDISPLAYFEEDBACKVIEW = 438;
	public static final int WORDFRIENDDISPLAYFEEDBACKHIDE = 439;
	public static final int WORDFRIENDDISPLAYFEEDBACKPOSTMESSAGE = 440;
	public static final int WORDFRIENDDISPLAYFEEDBACKPOSTMESSAGEFINISH = 441;
	public static final int WORDFRIENDDISPLAYWORDMEANCN = 442;
	public static final int WORDFRIENDANSWERLONGCLICKSELECTFINISH = 443;
	public static final int WORDFRIENDANSWERLONGCLICKSELECTBEGIN = 444;
	public static final int WORDFRIENDANSWERCLICKSELECTFINISH = 445;

	public static final int WORDVSWIKISELECTHUNXIAOWORD = 446;
	public static final int WORDRADIOFEEDBACKCLICK = 448;
	public static final String WORD_RADIO_TOPIC_DB_NAME = "baicizhanwordradiotopic.db";

	public static final String TOPIC_DB_NAME = "baicizhantopic.db";
	public static final String TOPIC_DICTIONARY_NAME = "jiongdailydictionary.sqlite";
	public static final String TOPIC_WORD_MEAN_DB_NAME = "baicizhantopicwordmean.db";
	public static final String TOPIC_DO_EXAMPLE_INFO_DB_NAME = "baicizhandoexampleinfo.db";
	public static final String TOPIC_OPEN_EARS_DB_NAME = "jiong100openears.sqlite";
	public static final String TOPIC_OFFLINE_RES_JSON_NAME = "jiongjidaily_json.sqlite";

	public static final String USER_DB_NAME = "baicizhanuser.db";
	public static final String VERSION = "4.01";
	public static final String VERSIONDISPLAY = "4.0.1";

	/**
	 * As with DATA_PATH, the TTS folder name comes both with and without a trailing slash. The
	 * names after it are plain file names meant to be joined to the slashed form.
	 */
	public static final String VOICE_TTS_FILE_PATH_NAME = "hub4wsj_sc_8k/";
	public static final String VOICE_TTS_FILE_PATH_NAME2 = "hub4wsj_sc_8k";
	public static final String VOICE_TTS_FEAT_PARAMS_NAME = "feat.params";
	public static final String VOICE_TTS_MODEF_FILE_NAME = "mdef";
	public static final String VOICE_TTS_SENDUMP_FILE_NAME = "sendump";
	public static final String VOICE_TTS_MEANS_NAME = "means";
	public static final String VOICE_TTS_VARIANCES_NAME = "variances";
	public static final String VOICE_TTS_TRANSITION_MATRICES_NAME = "transition_matrices";
	public static final String VOICE_TTS_NOISEDICT_NAME = "noisedict";
	public static final int THREAD_TO_COPY_SHOPING_PNG_RES = 59;
	/**
	 * The remaining background codes under the side × 4 + state rule given at
	 * NOT_STUDY_BACKGROUNG, for example STUDY_CUR_SEL_BACKGROUND_RIGHT = 2 × 4 + 3 = 11.
	 */
	public static final int STUDY_CUR_SEL_BACKGROUND = 3;
	public static final int STUDY_RIGHT_BACKGROUND = 1;
	public static final int STUDY_ERROR_BACKGROUND = 2;
	public static final int STUDY_CUR_SEL_BACKGROUND_LEFT = 7;
	public static final int STUDY_RIGHT_BACKGROUND_LEFT = 5;
	public static final int STUDY_ERROR_BACKGROUND_LEFT = 6;
	public static final int STUDY_CUR_SEL_BACKGROUND_RIGHT = 11;
	public static final int STUDY_RIGHT_BACKGROUND_RIGHT = 9;
	public static final int STUDY_ERROR_BACKGROUND_RIGHT = 10;
	public static final int WEIBO_MAX_LENGTH = 140;
	public static final int WEIBO_RENREN_LOGIN_IN_SERVER = 13;
	public static final int WEIBO_RENREN_FIRST_LOGIN_IN_SERVER = 15;
	public static final String WEIBO_TEXT_SIZE_TOO_LARGE = "你输入的字数已经超过了限制，无法发送。";
	public static final int UNLEARNWORDLISTZHAN = 295;
	public static final int UNLEARNWORDLISTDISPLAYWORDMEANCN = 297;
	public static final int WORDLISTDISPLAYWORDWIKI = 298;
	public static final int WORDGROUPHURDLEGETNEXTGROUP = 283;
	public static final int SHORTPHRASEWORDFIRSTTHREADDOWNLOADPROGRESS = 271;
	public static final int SHORTPHRASEWORDFIRSTTHREADDOWNLOADFAILED = 272;
	public static final int UPDATEEVERYNOTICESQLREADSTATUS = 50;
	public static final int UPDATEBOOKINFOTOSQLFINISH = 230;
	public static final int UPDATE_FROM_INTERNET_USERINFO = 1;
	public static final int UPDATE_BOOK_LIST = 2;
	public static final int UPDATE_BOOK_LIST_TO_SQL = 3;
	public final static int UNPASSTOPICIDINWORDLISTFINISH = 370;
	public final static int REFRYPAYMENTVERFYFROMSERVERFINISH = 293;
	public final static int REFTRY_PAYMENT_VERFY_TO_SERVER = 42;
	public static final int SETDATEGETUSEREXAMPLERECORDFINISH = 361;
	public static final int REFRESHEMAILLOGINRESULT = 367;
	public static final int REFRESHEMAILREGISTERRESULT = 368;
	public static final int REFRESHWEIBORENRENLOGINRESULT = 369;
	public static final int SELECTPLAYAUTOPLAYMUSIC2 = 383;
	public static final int SETREVIEWCOUNT = 379;

	/**
	 * These flags are compile-time constants. A block guarded by one of the false flags here, such
	 * as bLogOut below, is dropped by javac, so flipping a flag needs a rebuild of every class
	 * that tests it.
	 */
	public static final boolean bDefaultNotUseMultilayerFolder = true;
	public static final boolean bIsUseMultiLayerFolder = true;
	public static final boolean bIsUseNetWordBench = false;

	public static final boolean bUseMiPush = false;
	
	/**
	 * 总的debug log开关
	 */
	public static final boolean bLogOut = false;

	/**
	 * proxy的debug log开关
	 */	
	public final static boolean bLogOut_proxy = false;
	

	public static final boolean bIsWifiAutoRestoreBmp = true;

	// 当前android版本号
	public static final String strAppVersion = "&log_device_name=android&log_app_version=4.01";
	/**
	 * strAppVersion starts with an ampersand so it can follow other parameters. strAppVersion2 is
	 * the same text without it, for use as the first parameter of a query.
	 */
	public static final String strAppVersion2 = "log_device_name=android&log_app_version=4.01";
	// 当前渠道号
	public static final String strAndroidPublicPlatfomName = "goapk";
	/**
	 * strAndroidPublicPlatfom ends with '=' so the channel name can be appended directly.
	 * strAndroidPublicPlatfom1 is the bare parameter name.
	 */
	public static final String strAndroidPublicPlatfom = "log_app_channel=";
	public static final String strAndroidPublicPlatfom1 = "log_app_channel";

	public static final String http_server_IP_path = "http://www.wordapp.example";
	
	public static final String http_server_IP_path2 = "http://203.0.113.10";
	public static final String http_server_book_info_dns = "http://pack-bucket.example/pack/info";
	
	/**
	 * Built from http_server_IP_path by constant folding, so it follows a change to that base once
	 * recompiled. The other host strings below are independent literals.
	 */
	public static final String http_server_word_topic_assets_list_dns = http_server_IP_path + "/api/word_topics/assets_info";
	public static final String http_server_word_topic_assets_dns = "http://assets.wordapp-cdn.example/pack/word_topic_assets";
	public static final String http_server_picture_path = "http://pictures.wordapp-cdn.example";

	public static final String http_server_static_path = "http://static.wordapp-cdn.example/pack/sentence_words_trans";
	
	public static final String server_login_path = "/api/login.json";
	public static final String server_bangding_path = "/api/users/bind_try_user.json";
	public static final String server_modify_user_sexinfo_path = "/api/users/setting.json";
	
	public static final String server_register_path = "/api/register.json";
	public static final String server_tryuse_path = "/api/users/have_a_try.json";
	public static final String server_check_info_path = "/api/check_infos?";
	
	public static final String server_book_info_path = "/book_info.gz";
	public static final String server_book_list_path = "/api/word_level_list.json?";
	public static final String server_set_select_book_path = "/api/select_book";

	public static final String server_word_topic_assets_path = "/get_word_topic_assets?";
	public static final String server_word_topic_assets_path_gz = "/get_word_topic_assets.gz?";
	
	
	public static final String server_word_topic_path = "/get_word_topics?";
	public static final String server_word_topic_path_gz = "/get_word_topics.gz?";
	
	
	public static final String server_pull_short_phrase_topics = "/api/pull_short_phrase_topics.json?";
	public static final String server_pull_short_phrase_topics_gz_path = "/api/pull_short_phrase_topics.gz?";
	public static final String server_get_short_phrase_assets = "api/get_short_phrase_assets.json?";
	public static final String server_get_short_phrase_assets_gz_path = "/api/get_short_phrase_assets.gz?";
	public static final String server_get_short_phrase_task_complected_notify_path = "/api/task_complected_notify.json";
	public static final String server_get_short_phrase_charge_money_by_group_path = "/api/charge_money.json";
	
	public static final String server_get_short_phrase_topics_by_group_path = "/api/get_short_phrase_topics_by_group.json?";
	public static final String server_get_short_phrase_topics_by_group_gz_path = "/api/get_short_phrase_topics_by_group.gz?";
	public static final String server_update_record_4_short_phrase = "/api/update_record_4_short_phrase.json?";
	public static final String server_push_review_record_4_premium_product = "/api/push_review_record_4_premium_product.json?";
	
	public static final String server_update_done_score_path = "/api/word_topics/update_done_score";
	public static final String server_batch_update_done_score_path = "/api/batch_update_done_score";
	public static final String server_post_delete_done_score_data = "/api/user/delete_done_score_data";
	public static final String server_post_sync_done_socre = "/api/sync_done_score";
	public static final String server_post_reset_done_score_data = "/api/user/reset_done_score_data";
	public static final String server_post_notify_setting = "/api/notify_setting";
	public static final String server_update_combo_data = "/api/user/update_combo_data";
	
	/**
	 * These word-list paths end in a slash, so whatever follows is appended as the next path
	 * segment.
	 */
	public static final String server_word_list_learn_path = "/api/user/all_learned_word_list/";
	public static final String server_word_list_zhan_path = "/api/user/all_passed_word_list/";
	public static final String server_word_list_unlearn_path = "/api/user/all_unlearned_word_list/";
	
	
	public static final String server_pass_word_path = "/api/word_topics/pass";
	public static final String server_set_senior_product_try_info = "/api/try_premium_product.json?";
	public static final String server_pull_review_word_ids_4_premium_product = "/api/pull_review_word_ids_4_premium_product.json?";
	public static final String server_pull_review_word_ids_4_premium_product_gz_path = "/api/pull_review_word_ids_4_premium_product.gz?";
	
	public static final String server_renren_login_path = "/api/renren/login";
	public static final String server_weibo_login_path = "/api/weibo/login";
	
	public static final String server_pass_unlearn_word_path = "/api/word_topics/pass_unlearned_word";
	public static final String server_pass_review_word_path = "/api/word_topics/pass_4_review";
	public static final String server_do_review_pass_word_path = "/api/user/do_review";
	public static final String server_unpass_word_path = "/api/word_topics/unpass";
	
	public static final String server_reset_review_path = "/api/user/reset_review";
	public static final String server_reactive_frozen_user = "/api/user/reactive_frozen_user";
	public static final String server_save_user_local_info = "/api/user/save_user_local_info";
	public static final String server_sync_review_words = "/api/user/sync_review_data";
	
	public static final String server_redo_today_words = "/api/user/get_more_review_words?";
	public static final String server_redo_today_words_gz = "/api/user/get_more_review_words.gz?";
	public static final String server_get_more_words = "/api/user/get_more_words?";
	
	/**
	 * Names ending in an underscore, like this one and the asset and sentence paths further down,
	 * take their suffix appended directly after the underscore.
	 */
	public static final String server_static_all_word_list_update = "/word_level_all_list_";
	public static final String server_all_word_id_list_path = "/api/user/all_learned_word_topic_ids/";
	public static final String server_all_word_id_path = "/api/user/all_word_list?";
	public static final String server_all_word_id_path_gz = "/api/user/all_word_list.gz?";
	
	public static final String server_get_learned_word_list = "/api/users/get_learned_words_list.json?";
	public static final String server_get_learned_word_list_gz = "/api/users/get_learned_words_list.gz?";
	public static final String server_get_learned_word_list_with_time = "/get_learned_words_list.json?";
	public static final String server_get_learned_word_list_gz_with_time = "/get_learned_words_list.gz?";
	
	
	public static final String server_word_stataic_topic_assets_path_gz = "/word_topic_asset_";
	public static final String server_get_main_index_ad_list= "/api/app_ad_list.gz?";
	
	public static final String server_get_all_short_phrase_path = "/api/get_all_short_phrase_groups.json?";
	public static final String server_get_all_short_phrase_gz_path = "/api/get_all_short_phrase_groups.gz?";
	
	
	
	public static final String server_sentence_word_trans = "/sentence_words_trans_";
	public static final String server_get_all_short_phrase_active_gz_path = "/api/get_short_phrase_group_status.gz?";
	public static final String server_get_all_short_phrase_active_path = "/api/get_short_phrase_group_status.json?";
	public static final String server_get_roadmap = "/api/roadmap.json?";
	public static final String server_get_roadmap_gz = "/api/roadmap.gz?";
	public static final String server_get_daka = "/api/user/daka.json?";
	
	public static final String server_post_new_daka = "/api/user/do_daka";
	
	/**
	 * Contains %d, so it must go through String.format with one integer argument before use.
	 * Appending parameters without formatting would leave the placeholder in the path.
	 */
	public static final String server_notice_server_daka_result = "/api/user/%d/result.json?";
	
	public static final String server_user_info_path = "/info.json?";
	public static final String server_user_info_gz_path = "/info.gz?";
	
	public static final String server_word_radio_update_info_path = "/api/word_fm_update_info.json?";
	public static final String server_word_radio_update_info_path_gz = "/api/word_fm_update_info.gz?";
	
	public static final String server_word_radio_topic_assets_path = "/assets_info.json?";
	public static final String server_word_radio_topic_assets_path_gz = "/assets_info.gz?";
	public static final String server_word_radio_radio_review_topic_path = "/review_words.json?";
	public static final String server_word_radio_radio_review_topic_path_gz = "/review_words.gz?";
	public static final String server_all_word_radio_id_list_path = "/api/word_fm/all_learned_ids.json?";
	public static final String server_all_word_radio_id_list_path_gz = "/api/word_fm/all_learned_ids.gz?";
	public static final String server_word_radio_half_time_list_path = "/api/word_fm/halftime_audio_list.json?";
	public static final String server_word_radio_half_time_list_path_gz = "/api/word_fm/halftime_audio_list.gz?";
	public static final String server_batch_update_word_radio_done_score_path = "/api/word_fm/save_learned_words";
	
	public static final String server_cute_rest = "/api/user/cute_rest.gz?";
	public static final String server_have_a_rest = "/api/user/have_a_rest?";

	public static final String server_word_topics_to_review = "/api/user/get_word_topics_to_review?";
	public static final String server_word_topics_to_review_gz = "/api/user/get_word_topics_to_review.gz?";
	
	public static final String server_payment_verify_to_server = "/api/payment_verify.json";
	
	
	public static final String server_get_next_group_to_do = "/api/get_next_group_to_do.json?";
	public static final String server_combo_tips_info = "/api/voice_tips.json?";
	/**
	 * Ends with access_token=, so the caller appends the token value directly to complete the
	 * query.
	 */
	public static final String server_alipay_notify_path = "/alipays/receive_notify?&access_token=";
	
	//senior product
	public static final String server_get_senior_product_list = "/api/premium_products_list.json?";
	public static final String server_get_senior_product_purchaseinfo = "/api/purchase_product_info.json?";
	
	
	//senior product
	public static final String server_get_senior_product_list_gz_path = "/api/premium_products_list.gz?";
	public static final String server_get_senior_product_purchaseinfo_gz_path = "/api/purchase_product_info.gz?";
	
	public static final String server_purchase_product_first_hand = "/api/check_purchase.json?";
	public static final String server_purchase_product_second_hand = "/api/do_purchase.json?";
	
	public static final String server_get_user_notify_info = "/api/user/notify_infos.gz?";
	public static final String server_get_all_notify_infos_gz = "/api/all_notify_infos.gz";
	public static final String server_get_charge_info_list = "/api/charge_info.gz?";
		
	
	public static final String server_all_word_zip_pack_assets_info = "/api/pack_assets_info";
	
	public static final String str_IMAGE_MODULE_CHECK_WORD = "module_check_word";
	public static final String str_IMAGE_MODULE_CIYUBIANXI_WORD = "module_do_ciyubianxi_word";
	public static final String str_IMAGE_MODULE_DO_TIPS = "module_do_word";
	public static final String str_IMAGE_MODULE_MORE_WORD = "module_check_more_word";
	public static final String str_IMAGE_MODULE_PLAY_WORD = "module_check_play_word";
	
	/**
	 * 0 and 8 are the numeric values of View.VISIBLE and View.GONE in the Android framework, so
	 * these can be passed straight to setVisibility.
	 */
	public final static int view_visible_status = 0;
	public final static int view_unvisible_status = 8;
	
	/**
	 * Declared final and set to null, so it stays null for the life of the class, and any reader
	 * must allow for null.
	 */
	public final static File JSONFILE_PATH = null;
	
	/**
	 * getAllEythmInWord cuts each input at the first occurrence of this marker. Because the field
	 * is not final, assigning a new value changes how every later call splits its input.
	 */
	public static String DEF_ETYMA = "\u2192";
	
	/**
	 * 检查邮箱格式是否合法
	 */
	public static boolean checkEmailWithSuffix(String str_email)
	{
		// The local part accepts ASCII letters, digits, underscore, hyphen and dot. After the @
		// comes either a bracketed prefix of three dotted number groups or one or more dot-ended
		// labels, then a final part of 2–4 letters or 1–3 digits and an optional closing bracket.
		// So an address whose last label has five or more letters fails, as does any address with
		// non-ASCII characters. A null argument throws NullPointerException inside startCheck.
		return startCheck("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",str_email);
	}
	
	/**
	 * 检查密码长度是否不小于min_check
	 * @param max_check 未使用
	 */
	public static boolean checkPassword(String strKey,int min_check,int max_check)
	{
		// Returns false for null or empty input and for any string shorter than min_check. Length
		// counts UTF-16 chars, so with min_check 6 the input abc12 fails and abc123 passes. A
		// min_check of 0 or less accepts every non-empty string.
		int len = 0;	
		if (!TextUtils.isEmpty(strKey))
		{
			len = strKey.length();
			if (len < min_check)
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		return true;
	}
 
	/**
	 * 检查用户名是否合法
	*/
	public static boolean checkUsername(String username){	
		// The class admits \w (ASCII letters, digits and underscore) plus the plus sign and
		// hyphen; a-zA-Z0-9_ repeats what \w already covers. Because matches() must consume the
		// whole input, a single space or dot anywhere fails, and the empty string fails because +
		// needs at least one character.
		return startCheck("[\\w+\\-a-zA-Z0-9_]+",username);	
	}
	/**
	 * @param min_length 用户名的最小长度
	 * @return 是否合法
	 */
	public static boolean checkUsername(String username,int min_length){		
		// min_length is spliced into the pattern as {min_length,}. With 4, the pattern ends in
		// {4,}, so ab-c passes and abc fails. A negative value makes an invalid quantifier, and
		// Pattern.compile throws PatternSyntaxException.
		return startCheck("[\\w+\\-a-zA-Z0-9_]{"+min_length+",}",username);				
		
	}
	/**
	 * @param min_length 用户名的最小长度
	 * @param max_length 用户名的最大长度
	 * @return 是否合法
	 */
	public static boolean checkUsername(String username,int min_length,int max_length){	
		// Builds a {min,max} range. With 3 and 5, abc and ab+cd pass and abcdef fails. min_length
		// must not exceed max_length, otherwise Pattern.compile rejects the range and throws
		// PatternSyntaxException.
		return startCheck("[\\w+\\-a-zA-Z0-9_]{"+min_length+","+max_length+"}",username);					
	}
	
	/**
	 * Compiles the regex again on every call and requires the whole input to match, not just part
	 * of it. A null input makes pattern.matcher throw NullPointerException to the caller.
	 */
	public static boolean startCheck(String regex,String username){
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(username);
		
		return matcher.matches();	
	}

	/**
	 * 对字符串的UTF-8字节取MD5，返回大写的16进制字符串
	 */
	 @SuppressLint("DefaultLocale") public static String EncryptPassword2(String str_key){
		 // Takes the MD5 of the UTF-8 bytes and writes each of the 16 digest bytes as two hex
		 // digits. Masking with 0xFF turns a negative byte such as -1 into 255, so it formats as
		 // ff rather than a sign-extended value, and toUpperCase then gives FF. The result is
		 // always 32 characters when hashing succeeds. A missing MD5 provider ends the whole
		 // process with status -1, an encoding failure returns the empty string, and a null key
		 // throws NullPointerException.
		 String result_string = "";
		 try {
			 MessageDigest md = MessageDigest.getInstance( "MD5" );
             md.reset();
             byte[] temp_3 = str_key.getBytes("UTF-8");
             byte[] temp_0 = md.digest(temp_3);
             StringBuffer buf = new StringBuffer(); 
             for(int num=0;num<temp_0.length;num++){
            	 buf.append(String.format("%02x" , (0xFF & temp_0[num])));
             }
             
             result_string = buf.toString().toUpperCase();
		 }
		 catch (NoSuchAlgorithmException e) {
		      System.out.println("NoSuchAlgorithmException caught!");
		      System.exit(-1);
		    }
		    catch (UnsupportedEncodingException e) {
		      e.printStackTrace();
		    }
		 return result_string;
	 }
	 
	 /**
	 * 弹出提示
	 * */
	public static void popupToastByText(Context context, String strTostName)
	{
		// Shows nothing for null or empty text. Any exception or OutOfMemoryError from building or
		// showing the toast is printed and swallowed, so callers get no failure signal.
		// Toast.makeText needs a thread with a Looper, normally the main thread; on other threads
		// it throws, and the throw lands in this catch.
		try
		{
			if (!TextUtils.isEmpty(strTostName))
			{
				Toast.makeText(context, strTostName, Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 弹出提示
	 * */
	public static void popupToastByText(Context context, String strTostName, int delay)
	{
		try
		{
			// delay is passed straight through as the Toast duration, so it should be
			// Toast.LENGTH_SHORT or Toast.LENGTH_LONG. Unlike the two-argument overload, empty
			// text is not filtered out here.
			Toast.makeText(context, strTostName, delay).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 弹出提示
	 */
	public static void popupToastById(Context context, int strTostName)
	{
		try
		{
			// Resolves a string resource id and shows the text for the long duration. An id that
			// does not exist throws Resources.NotFoundException, which the catch below prints and
			// swallows.
			Toast.makeText(context, strTostName, Toast.LENGTH_LONG).show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Installs two StrictMode policies. The thread policy applies only to the calling thread, so
	 * call this on the thread to be watched; it logs disk reads, disk writes and network use. The
	 * VM policy logs leaked SQLite objects and then kills the process. On platforms without
	 * StrictMode the class lookup fails with NoClassDefFoundError, which is caught, so the call
	 * does nothing there.
	 */
	@TargetApi(9)
	public static void internetInit()
	{
		try
		{
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
															.detectDiskWrites()
															.detectNetwork()
															.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
															.penaltyLog()
															.penaltyDeath().build());
		}
		catch (Exception e)
		{			
			e.printStackTrace();
		}
		catch (NoClassDefFoundError e)
		{
			e.printStackTrace();
		}
		return;
	}
	
	//返回存储根目录下第一个不同于内置存储的可写目录，没有则返回内置存储目录
	public static File getExternalSDCardDirectory()
	{
	    // Lists the parent of the primary external storage directory and looks only at the first
	    // entry, in listFiles order, whose path differs from the primary one. The loop breaks on
	    // that entry whether or not it is writable: it is returned only when writable, otherwise
	    // the primary directory is returned. The primary directory is also returned when the
	    // parent cannot be listed.
	    File innerDir = Environment.getExternalStorageDirectory();
	    File rootDir = innerDir.getParentFile();
	    File firstExtSdCard = innerDir;
	    File[] files = rootDir.listFiles();
	    if (files == null)
	    {
	        return firstExtSdCard;
	    }
	    for (File file : files)
	    {
	        if (file.compareTo(innerDir) != 0) {
	            if(file.canWrite())
	            {
	                firstExtSdCard = file;
	            }
	            break;
	        }
	    }
	    return firstExtSdCard;
	}
	
	//如果有第二个SD卡，则返回外置内存卡的路径，否则返回空串
	public static String getExternalSDCardDirectoryPath()
	{
		// Same single-candidate scan as getExternalSDCardDirectory, but the fallback is the empty
		// string. Any exception, including the NullPointerException raised when listFiles returns
		// null, is caught and also yields the empty string.
		String strPath = "";
		try
		{
		    File innerDir = Environment.getExternalStorageDirectory();
		    File rootDir = innerDir.getParentFile();
		    for (File file : rootDir.listFiles())
		    {
		        if (file.compareTo(innerDir) != 0) {
		            if(file.canWrite())
		            {
		                strPath = file.getAbsolutePath();
		            }
		            break;
		        }
		    }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	    return strPath;
	}
	
	//获取第一存储卡
	public static String getFirstExterPath()
	{
		// Path of the primary external storage as File.getPath gives it, with no trailing slash.
		// getExtSDCardPath compares mount points against this exact string.
		return Environment.getExternalStorageDirectory().getPath();
	}
	

	/**
	 * 功能描述: 返回外置内存卡的路径
	 * @return String
	 * 获取外置sdcard地址
	 */
	
	/*
    * getExtSDCardPath()
    * 获得扩展SD卡存储的路径
    * @return String  扩展SD卡存储的路径
    * */
    public static String getExtSDCardPath(){
        // Runs the mount command and reads its output line by line, collecting candidate mount
        // points into SdList. Whether or not parsing fails, the reader is closed and the child
        // process destroyed in the finally block.
        String sdcard_path = null;
        String sd_default = Environment.getExternalStorageDirectory().getAbsolutePath();
        if(sd_default.endsWith("/")) {
            sd_default = sd_default.substring(0, sd_default.length() - 1);
        }
        
        String firstPath = getFirstExterPath();
        // 得到路径
        List<String> SdList=new ArrayList<String>();
        Process proc = null;
        BufferedReader br = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line;
         
            while ((line = br.readLine()) != null) {
            	
            	// Lines for secure or asec mounts are skipped before any other test, so they can
            	// never add or replace a candidate.
            	if ((line.contains("secure")) || (line.contains("asec")))
                    continue;
            	
            	// A line counts when it mentions fat, fuse or ntfs. Column 1 after splitting on
            	// single spaces is taken as the mount point and kept if it contains sd in any case
            	// and is not yet listed. Output that separates fields with several spaces yields
            	// an empty column 1, which never contains sd and so is never added.
            	if(line.contains("fat") || line.contains("fuse") || line.contains("ntfs"))
                {
                	String columns[] = line.split(" ");
                	if(columns != null && columns.length > 1){
                		String path = columns[1];
                		
                		if (path != null && !SdList.contains( path )
                                && path.toLowerCase().contains("sd" ) )
                		{
                			SdList.add(columns[1]) ;
	                	}
                	}
                }
            	
            	
                // While exactly one candidate is listed, every later line is checked, whatever its
                // file system: if its first field equals that candidate (ignoring case), and its
                // own mount point contains sd and is new, the list is reset to that mount point
                // alone. Once two candidates exist, this step no longer applies.
                if (SdList.size() == 1) {
                String strTempPath = SdList.get(0);
                String columns1[] = line.split(" ");
                	if(columns1 != null && columns1.length > 1){
                		String strTempPath2 = columns1[0];
                		
                		if (strTempPath2.toLowerCase().equals(strTempPath.toLowerCase()))
                		{
                			String path = columns1[1];
                			
                			if (path != null && !SdList.contains( path )
                                    && path.toLowerCase().contains("sd" ) )
                    		{
                    			SdList.clear();
                    			SdList.add(columns1[1]) ;
    	                	}
                    	}
                	}
             }
            	
                // This keyword check comes after both list updates in the loop body, so it does
                // not undo a line mentioning, say, data or cache that was already added above.
                if (line.contains("system") || line.contains("cache") ||
                        line.contains("sys") || line.contains("data") ||
                        line.contains("tmpfs") || line.contains("shell") ||
                        line.contains("root") || line.contains("acct") ||
                        line.contains("proc") || line.contains("misc") ||
                        line.contains("obb")) {
                	
                    continue;
                }
             
              /**
               * 将mount命令获取的列表分割，items[0]为设备名，items[1]为挂在路径
               * 在存在多个扩展SDCard的情况下，找到与默认SD卡名称不一样的那个，
               * 即而获得扩展SD卡
               */
            }
        }catch (Exception e) {
        	e.printStackTrace();
        }finally {
        	if (br != null) {
        		try {
        			br.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	if (proc != null) {
        		proc.destroy();
        	}
        }
        // The primary path is added when the mount output did not already list it. Only a list of
        // exactly two entries yields an answer: the one that is not the primary path. For example,
        // the candidate /mnt/extsd plus the primary /mnt/sdcard returns /mnt/extsd. A single
        // entry, or three or more, gives null, so callers must handle null.
        if (!SdList.contains(firstPath ))
        {
        	SdList.add( firstPath );
        }
        if (SdList.size() == 2)
        {
        	for (String string : SdList)
        	{
        		if ( (string != null) && (! string.equals( getFirstExterPath() )) )
        		{
        			sdcard_path = string;
        			break;
        		}
			}
		}
        
        return sdcard_path;
    }
    
    /**
     * These colour helpers return packed ARGB ints from Color.rgb, which sets alpha to 255. Every
     * colour in this class is therefore fully opaque, except the three WordFriend variants further
     * down, which are built with Color.argb.
     */
    public static int indexTextColor()
	{
    	return Color.rgb(0, 118, 221);
	}
    
    public static int indexTextColor2()
	{
    	return Color.rgb(132, 183, 227);
	}
    
    public static int indexTextGrayColor()
	{
    	return Color.rgb(167, 167, 163);
	}
    
    public static int exampleTopWordTextColor()
	{
    	return Color.rgb(118, 71, 40);
	}
    
    public static int exampleTopPreWordTextColor()
	{
    	return Color.rgb(0, 0, 0);
	}
    
    public static int examplePatternWordTextColor()
   	{
       	return Color.rgb(125, 132, 147);
	}
    
    public static int examplePatternSentenceTextColor()
   	{
       	return Color.rgb(76, 86, 108);
	}
    
	public static String getSDAbsolutePath()
    {		
		// Prefers the path the application object reports and returns it exactly as stored. Only
		// the fallback, the primary external storage path, gets a trailing slash here.
		String strBackPath = VeldetroApplication.getInstance().getStrAbsolutePath();
		String strAbSolutePath = "";
		if (! TextUtils.isEmpty(strBackPath))
		{
			strAbSolutePath = strBackPath;
		}
		else
		{
			strAbSolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		}
		return strAbSolutePath;
    }
	
	//返回外置SD卡路径；若传入路径就是外置SD卡，则返回内置SD卡路径
    public static String getExtSDCardPath(String strAbsolutePath)
    {
    	// Asks Dev_MountInfo for its internal and external entries. When the external path is
    	// non-empty, both it and strAbsolutePath get a trailing slash so that /x/ext and /x/ext/
    	// compare equal. If the caller's path is the external one, the internal path is returned
    	// as Dev_MountInfo gives it; otherwise the slashed external path is returned. An empty
    	// external path comes back as is, and any exception switches to the mount-parsing
    	// getExtSDCardPath(), which may return null.
    	String strPath = "";
    	try
    	{
    		Dev_MountInfo dev = Dev_MountInfo.getInstance();
    		Dev_MountInfo.DevInfo dinfoinner = dev.getInternalInfo();
    		String path_inner = dinfoinner.getPath(); //内置SD 绝对路径

    		Dev_MountInfo.DevInfo dinfoeternal = dev.getExternalInfo();
    		dinfoeternal.getLabel();
    		dinfoeternal.getMount_point();
    		strPath = dinfoeternal.getPath();
    		dinfoeternal.getSysfs_path();
    		if (! TextUtils.isEmpty(strPath))
    		{
    			if (! strPath.endsWith("/"))
    			{
    				strPath = strPath + "/";
    			}
    			if (! strAbsolutePath.endsWith("/"))
    			{
    				strAbsolutePath = strAbsolutePath + "/";
    			}
    			if (strAbsolutePath.equals(strPath))
    			{
    				strPath = path_inner;
    			}
    		}    		
    	}
    	catch (Exception e)
		{
			e.printStackTrace();
			strPath = ConstantsUtil.getExtSDCardPath();
		}
    	return strPath;
    }
	public static int exampleWikiWordTextColor(){
		return Color.rgb(125, 132, 147 );
	}
	public static int wordListselectTextColor(){
		return Color.rgb(158, 157, 138 );
	}
	public static int wordListWordTextColor(){
		return Color.rgb(118, 71, 40 );
	}
	public static int wordListOddRowBackgroundColor(){
		return Color.rgb(208, 206, 193);
	}
	public static int wordListEvenRowBackgroundColor(){
		return Color.rgb(225, 222, 207);
	}
	public static int sentenceHighlightTextColor(){
		return Color.rgb(76, 192, 218);
	}
	public static int wordFriendHighlightTextColor(){
		return Color.rgb(57, 156, 232);
	}
	
	public static int exampleWordTextColor(){
		return Color.rgb(75, 86, 106);
	}
	public static int examplePreWordTextColor(){
		return Color.rgb(125, 132, 147);
	}
	public static int examplestudyWordCountTextColor(){
		return Color.rgb(165, 155, 144);
	}
	public static int exampleSentenceTextColor(){
		return Color.rgb(0, 0, 0);
	}
	public static int exampleYesOrNoBigWordTextColor(){
		return Color.rgb(76, 86, 108);
	}
	public static int exampleYesOrNoSmallWordTextColor(){
		return Color.rgb(125, 132, 147);
	}
	public static int exampleLoadingWisdomEnglishSentenceWordTextColor(){
		return Color.rgb(96, 126, 171);
	}
	public static int exampleLoadingWisdomEnglishSentenceMeanWordTextColor(){
		return Color.rgb(159, 165, 174);
	}
	public static int exampleLoadingTextColor(){
		return Color.rgb(159, 195, 231);
	}
	
	public static int wordMeanBackground(){
		return Color.rgb(181, 180, 171);
	}
	public static int exampleTipsWordColor(){
		return Color.rgb(228, 224, 211);
	}
	public static int wordMeanWordTextViewColor(){
		return Color.rgb(26, 132, 223);
	}
	public static int userNameTextViewColor(){
		return Color.rgb(31, 31, 30);
	}
	public static int wordListMeanWordTextViewColor(){
		return Color.rgb(125, 132, 147);
	}
	public static int mainIndexBeginTextColor(){
		return Color.rgb(137, 166, 191);
	}
	public static int mainIndexBookWordCountTextColor(){
		return Color.rgb(65, 117, 130);
	}
	public static int eythmColor(){
		return Color.rgb(76, 192, 218);
	}
	public static int moreDataSelectCancelTextColor(){
		return Color.rgb(18, 132, 255);
	}
	public static int eythmMeanColor(){
		return Color.rgb(155, 155, 155);
	}
	public static int eythmMeanColor2(){
		return Color.rgb(227, 223, 209);
	}
	public static int tipsTextColor(){
		return Color.rgb(255, 255, 255);
	}
	public static int tipsElaborateTextColor1(){
		return Color.rgb(155, 155, 155);
	}
	public static int tipsElaborateTextColor2(){
		return Color.rgb(88, 144, 210);
	}
	public static int tipsGetMoreDataTextColor2(){
		return Color.rgb(0, 120, 215);
	}
	public static int tipsIndexPageTextColor1(){
		return Color.rgb(204, 193, 165);
	}
	public static int tipsIndexPageTextColor2(){
		return Color.rgb(126, 182, 226);
	}
	
	public static int wordPinXieBackgroundColor(){
		return Color.rgb(212, 207, 187);
	}
	public static int wordPinXieTypeWriteButtonBackgroundColor(){
		return Color.rgb(244, 239, 225);
	}
	public static int wordPinXieTypeWriteButtonTextViewColor(){
		return Color.rgb(151, 147, 136);
	}
	public static int wordPinXieTypeWriteButtonTextViewColor2(){
		return Color.rgb(128, 173, 220);
	}
	public static int wordPinXieTypeWriteAllButtonBackgroundColor(){
		return Color.rgb(192, 187, 172);
	}
	public static int sentenceWordPlaywordColor(){
		return Color.rgb(255, 0, 0);
	}
	public static int buttonErrorTextColor(){
		return Color.rgb(255, 0, 0);
	}
	public static int buttonInitTextColor(){
		return Color.rgb(169, 162, 143);
	}
	public static int buttonRightTextColor(){
		return Color.rgb(0, 0, 0);
	}
	public static int buttonContinueTextColor(){
		return Color.rgb(169, 162, 143);
	}
	public static int wordLightTextColor(){
		return Color.rgb(102, 153, 204);
	}
	public static int ciyubianxiWordDefaultColor(){
		return Color.rgb(125, 132, 147);
	}
	public static int ciyubianxiWordGroupHurdleTitleColor(){
		return Color.rgb(178, 161, 149);
	}
	public static int ciyubianxiWordGroupWordMeanColor(){
		return Color.rgb(125, 132, 147);
	}
	public static int voiceFinishWordColor(){
    	return Color.rgb(41, 196, 255);
	}
	public static int wordRadioTextViewColor(){
		return Color.rgb(76, 86, 108);
	}
	public static int wordRadioTextViewColor2(){
		return Color.rgb(192, 192, 192);
	}
	public static int wordRadioProgressTextViewColor(){
		return Color.rgb(206, 196, 169);
	}
//	夜间模式颜色
	public static int nightDefaultTextColor(){
		// Night colours are separate methods rather than a mode argument, so callers pick, for
		// example, between wordListOddRowBackgroundColor and wordListOddRowBackgroundColorNight
		// themselves.
		return Color.rgb(136, 136, 136 );
	}
	public static int nightWikiWordTextColor(){
		return Color.rgb(187, 187, 187 );
	}
	
	public static int wordFriendWikiSentenceTextColor(){
		return Color.rgb(181, 181, 181 );
	}
	public static int nightWikiWordEythmTextColor(){
		return Color.rgb(153, 153, 153);
	}
	public static int nightWikiWordEythmTextColor2(){
		return Color.rgb(156, 156, 156);
	}
	public static int nightWordMeanSelectTextColor(){
		return Color.rgb(0, 128, 255);
	}
	
	public static int SelectRightTextColor(){
		return Color.rgb(0, 118, 221);
	}
	public static int nightSelectTextColor(){
		return Color.rgb(30, 168, 225);
	}
	
	public static int ciyubianxiWordGroupHurdleTitleNightColor(){
		return Color.rgb(153, 76, 76);
	}
	
//	背景色
	public static int wordListOddRowBackgroundColorNight(){
		return Color.rgb(48, 48, 48);
	}
	public static int wordListEvenRowBackgroundColorNight(){
		return Color.rgb(52, 52, 52);
	}
	public static int downloadProgressRingColorNight(){
		return Color.rgb(127, 181, 230);
	}
	public static int wordPinXieTypeWriteButtonTextViewColorNight(){
		return Color.rgb(94, 94, 94);
	}
	public static int wordPinXieBackgroundColorNight(){
		return Color.rgb(94, 94, 94);
	}
	public static int sentenceHighlightTextColorNight(){
		return Color.rgb(127, 181, 230);
	}
	public static int tipsIndexPageTextColor2Night(){
		return Color.rgb(133, 133, 133);
	}
	public static int tipsIndexPageTextColor1Night(){
		return Color.rgb(81, 116, 147);
	}
	
public static int examplePatternWordTextColorWordFriend(){
	// Alpha 64 of 255 makes these about 25% opaque (64 / 255 ≈ 0.25), so each is a faint tint of a
	// colour used elsewhere: 136,136,136 matches nightDefaultTextColor and 57,156,232 matches
	// wordFriendHighlightTextColor.
	return Color.argb(64, 0, 0, 0);
}
	
public static int nightDefaultTextColorWordFriend(){
	return Color.argb(64, 136, 136, 136 );
}
public static int wordFriendHighlightTextColorWordFriend(){
	return Color.argb(64, 57, 156,232 );
}

//单词pk
public static int wordVSTextColorHighLight(){
	return Color.rgb(87, 195, 234);
}

	// Replaces the file extension with ".cyvofen"
	public static String replaceFileFix(String strPreFileName)
	{
		// A null argument skips both branches, and StringBuffer.append(null) writes the four
		// characters null, so the method returns the string "null" rather than null; an empty
		// string comes back empty. Only the text after the last dot is replaced, even when that
		// dot is in a folder name: v1.2/readme becomes v1.cyvofen.
		StringBuffer strNewFileName = new StringBuffer("");
		if(!TextUtils.isEmpty(strPreFileName) && strPreFileName.contains("."))
		{
			int iPos = strPreFileName.lastIndexOf(".");
			// iPos > 0 leaves a name whose only dot is its first character, such as ".cfg",
			// unchanged. So "a/b.jpg" becomes "a/b.cyvofen".
			if(iPos > 0 && iPos < strPreFileName.length())
			{
				strNewFileName.append(strPreFileName.substring(0,iPos));
				strNewFileName.append(".cyvofen");
			}else{
				strNewFileName.append(strPreFileName);
			}
		}else{
			strNewFileName.append(strPreFileName);
		}
		return strNewFileName.toString();
	}
	
	// Replaces the file extension with ".loadingbaicizhan"
	public static String replaceFileFixToNewLoadingFile(String strPreFileName)
	{
		// Same rules as replaceFileFix with the suffix on the line below. x.png becomes x plus
		// that suffix, a name whose only dot is its first character is kept, and null comes back
		// as the string "null".
		StringBuffer strNewFileName = new StringBuffer("");
		if(!TextUtils.isEmpty(strPreFileName) && strPreFileName.contains("."))
		{
			int iPos = strPreFileName.lastIndexOf(".");
			if(iPos > 0 && iPos < strPreFileName.length())
			{
				strNewFileName.append(strPreFileName.substring(0,iPos));
				strNewFileName.append(".loadingbaicizhan");
			}else{
				strNewFileName.append(strPreFileName);
			}
		}else{
			strNewFileName.append(strPreFileName);
		}
		return strNewFileName.toString();
	}
	
	/**
	 * Parses yyyy-MM-dd in the default time zone, giving local midnight of that day, and subtracts
	 * the current time. A positive gap is divided by 86400000 ms (one day), truncated, and
	 * increased by one. At 10:00, tomorrow's midnight is 14 hours away, giving 0 + 1 = 1; the day
	 * after is 38 hours away, giving 1 + 1 = 2. Today's date is already past, so it, earlier dates
	 * and unparsable text all return -1. SimpleDateFormat is lenient by default, so a day of 32
	 * rolls into the next month instead of failing.
	 */
	@SuppressLint("SimpleDateFormat")
	public static int getDistanceTodayDayCount(String strText){
		int iBetween = -1;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
		 Date time = df.parse(strText);
		Date Today = new Date();
		long internal = time.getTime() - Today.getTime();
		if(internal > 0)
		{
			iBetween = (int)(internal/86400000)+1;
		}
		 }catch (Exception e) {
			e.printStackTrace();
		}	
		return iBetween;
	}
	
	/**
	 * Returns true only when the two flags differ overall and, at index, either the characters
	 * differ or index is past the end of either string. With pre 0100 and cur 0110, index 2
	 * compares 0 with 1 and returns true; index 1 compares 1 with 1 and returns false although the
	 * strings differ; index 9 is out of range, so it returns true. Equal strings always give
	 * false. A null first argument throws NullPointerException, and a negative index passes the
	 * length test and then makes substring throw.
	 */
	public static boolean JudgeIsNeedUpdate(String strExamplePreUpdateFlag,String strExampleCurUpdateFlag,int index)
	{
		boolean bNeedUpdate = false;
		if(!strExamplePreUpdateFlag.equals(strExampleCurUpdateFlag))
		{
			boolean bNeedJudgeIndex = false;
			if(index < strExamplePreUpdateFlag.length() && index < strExampleCurUpdateFlag.length())
			{
				String strPre = strExamplePreUpdateFlag.substring(index,index + 1);
				String strCur = strExampleCurUpdateFlag.substring(index,index + 1);
				if(!strPre.equals(strCur))
				{
					bNeedJudgeIndex = true;
				}
			}else{
				bNeedJudgeIndex = true;
			}
			if(bNeedJudgeIndex)
			{
				bNeedUpdate = true;
			}
		}
		return bNeedUpdate;
	}
	
	// Positions 2, 9, 10 and 12 keep the previous label's value (or "0" if it is too short)
	public static String get3GUpdateLabel(String strCur,String strPre)
	{
		// The result always has strCur's length. Example: strCur 1111111111111 (13 chars) and
		// strPre 0123 give 11, then strPre's 2 at position 2, six 1s, 0 and 0 at positions 9 and
		// 10 because strPre is too short, a 1, and 0 at position 12: 1121111110010. A null
		// argument throws NullPointerException.
		StringBuffer strNewUpdateLabel = new StringBuffer();
		int iStrPreLength = strPre.length();
		int iStrCurLength = strCur.length();
		
		for(int i = 0 ; i < iStrCurLength ; i++)
		{
			if(i == 2 || i == 9 || i == 10 || i == 12)
			{
				if(iStrPreLength > i)
				{
					strNewUpdateLabel.append(strPre.substring(i,i+1));
				}else{
					strNewUpdateLabel.append("0");
				}
			}else{
				strNewUpdateLabel.append(strCur.substring(i,i+1));
			}
		}
		return strNewUpdateLabel.toString();
	}
	
	/**
	 * Copies strCur but forces position 12 to 0: the 13-character 1111111111111 becomes
	 * 1111111111110. A string of 12 characters or fewer comes back unchanged.
	 */
	public static String set3GDeformationUpdateLabel(String strCur)
	{
		StringBuffer strNewUpdateLabel = new StringBuffer();
		int iStrCurLength = strCur.length();
		
		for(int i = 0 ; i < iStrCurLength ; i++)
		{
			if(i == 12)
			{
				strNewUpdateLabel.append("0");
			}else{
				strNewUpdateLabel.append(strCur.substring(i,i+1));
			}
		}
		return strNewUpdateLabel.toString();
	}
	
   /**
    * Treats Pixels as a dp value and converts it to device pixels: applyDimension with
    * COMPLEX_UNIT_DIP multiplies by the display density, and the cast truncates. At density 2.0,
    * 50 becomes 100; at 1.5, 25 becomes 37.5 and is returned as 37.
    */
   public static int pixelsToDip(Context context, int Pixels) {
	   int dip = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Pixels, context.getResources().getDisplayMetrics());
	   return dip;
	}
    
    /**
     * Fits the image into a box 22% of the screen width by 30% of the screen height. Returns true
     * when the file could not be decoded as an image, meaning decodeFile threw something other
     * than OutOfMemoryError or returned null. It returns false after an OutOfMemoryError or a
     * successful decode. In both failure cases the placeholder drawable is shown, sized by the
     * same steps.
     */
    public static boolean setImageViewBigImage(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight)
    {
    	double dwNowTime1 = System.currentTimeMillis();
    	boolean bNotJpgfile = false;
    	boolean bOutOfMemoryError = false;
    	Bitmap mbitImage = null;
    	try {
			mbitImage = BitmapFactory.decodeFile(strPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			bOutOfMemoryError = true;
		} catch (Exception e) {
			e.printStackTrace();
			bNotJpgfile = true;
		}
    		
    	if(mbitImage != null)
    	{
    		int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	
        	int iBeginXPos = 0;
        	int iBeginYPos = 0;
        	
        	int iUseBitmapWidth = iBitmapWidth;
        	int iUseBitmapHeight = iBitmapHeight;
        	
        	if(iBitmapWidth > 0 && iBitmapHeight > 0)
        	{
        		float dhScale = 1.0f;
            	float dwScale = 1.0f;
            	
            	Matrix matrix = new Matrix();
            	float fwWidth = iScreenWidth*0.22f;
            	float fwHeight = iScreenHeight*0.30f;
            	
            	// Worked case on a 1000 × 600 screen: the box is 220 × 180, a height-to-width
            	// ratio of about 0.82. A 400 × 200 bitmap (ratio 0.5) takes the first branch:
            	// scale 180 / 200 = 0.9, source width (int)(220 / 0.9) = 244, start x (400 − 244)
            	// / 2 = 78, ending at about 220 × 180. A 200 × 400 bitmap takes the second branch:
            	// scale 1.1, source height 163, start y 118.
            	float fRatio = (float)iBitmapHeight*1.0f/iBitmapWidth;
            	// Scale to fill the target box, then crop the overflowing side centred
            	if(fRatio < fwHeight/fwWidth)
            	{
            		dhScale = fwHeight/iBitmapHeight;
            		matrix.postScale(dhScale, dhScale);
            		
            		iUseBitmapWidth = (int)(fwWidth/dhScale);
                	
                	iBeginXPos = (iBitmapWidth - iUseBitmapWidth)/2;
                	// The branch chosen is the one whose side overflows the box, so the kept span
                	// never exceeds the bitmap and the start offset cannot go below zero. This
                	// clamp and the one below make that explicit.
                	if(iBeginXPos <= 0){iBeginXPos = 0;}
            	}else{
            		dwScale = fwWidth/iBitmapWidth;
            		matrix.postScale(dwScale, dwScale);
            		
            		iUseBitmapHeight = (int)(fwHeight/dwScale);
                	iBeginYPos = (iBitmapHeight - iUseBitmapHeight)/2;
                	if(iBeginYPos <= 0){iBeginYPos = 0;}
            	}
            	
            	Bitmap resizeBmp = null;
            	try {
            		// createBitmap cuts the chosen span and applies the scale in one step, with
            		// filtering on. On failure resizeBmp stays null, and the uncut, unscaled
            		// source is shown instead.
            		resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
            				iUseBitmapWidth, iUseBitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}
            	
            	if(resizeBmp != null)
            	{
            		imageView1.setImageBitmap(resizeBmp);
                	// The source is recycled only after the copy is on the view. When the copy
                	// failed, the source itself is shown and must stay alive, which is why the
                	// else branch keeps it.
                	if(mbitImage != null)
                	{
                		mbitImage.recycle();
                	}
            	}else{
            		imageView1.setImageBitmap(mbitImage);
            	}
        	}
    	}else{
    		// Decoding produced no bitmap here. Unless the cause was an OutOfMemoryError, the file
    		// counts as not an image, and the bundled placeholder is decoded and fitted with the
    		// same box and crop.
    		if(!bOutOfMemoryError)
    		{
    			bNotJpgfile = true;
    		}
    		
    		try {
    			mbitImage = BitmapFactory.decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);
    		} catch (OutOfMemoryError e) {
    			e.printStackTrace();
    			System.gc();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		if(mbitImage != null)
        	{
        		int iBitmapWidth = mbitImage.getWidth();
            	int iBitmapHeight = mbitImage.getHeight();
            	
            	int iBeginXPos = 0;
            	int iBeginYPos = 0;
            	
            	int iUseBitmapWidth = iBitmapWidth;
            	int iUseBitmapHeight = iBitmapHeight;
            	
            	if(iBitmapWidth > 0 && iBitmapHeight > 0)
            	{
            		float dhScale = 1.0f;
                	float dwScale = 1.0f;
                	
                	Matrix matrix = new Matrix();
                	float fwWidth = iScreenWidth*0.22f;
                	float fwHeight = iScreenHeight*0.30f;
                	
                	float fRatio = (float)iBitmapHeight*1.0f/iBitmapWidth;
                	if(fRatio < fwHeight/fwWidth)
                	{
                		dhScale = fwHeight/iBitmapHeight;
                		matrix.postScale(dhScale, dhScale);
                		
                		iUseBitmapWidth = (int)(fwWidth/dhScale);
                    	
                    	iBeginXPos = (iBitmapWidth - iUseBitmapWidth)/2;
                    	if(iBeginXPos <= 0){iBeginXPos = 0;}
                	}else{
                		dwScale = fwWidth/iBitmapWidth;
                		matrix.postScale(dwScale, dwScale);
                		
                		iUseBitmapHeight = (int)(fwHeight/dwScale);
                    	iBeginYPos = (iBitmapHeight - iUseBitmapHeight)/2;
                    	if(iBeginYPos <= 0){iBeginYPos = 0;}
                	}
                	
                	Bitmap resizeBmp = null;
                	try {
                		resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
                				iUseBitmapWidth, iUseBitmapHeight, matrix, true);
    				} catch (OutOfMemoryError e) {
    					e.printStackTrace();
    					System.gc();
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
                	
                	if(resizeBmp != null)
                	{
                		imageView1.setImageBitmap(resizeBmp);
                    	if(mbitImage != null)
                    	{
                    		mbitImage.recycle();
                    	}
                	}else{
                		imageView1.setImageBitmap(mbitImage);
                	}
            	}
        	}
    	}
    	double dwNowTime2 = System.currentTimeMillis();
    	double d = dwNowTime2 - dwNowTime1;
    	
    	return bNotJpgfile;
    }
    
    /**
     * Returns true when a bitmap was decoded with a positive size and put on the view, false
     * otherwise. There is no placeholder, so on failure the view keeps whatever it showed before.
     * Every image shown here first goes through getRoundedCornerBitmap, whose radius is half the
     * height, so a square result becomes a circle.
     */
    public static boolean setImageViewTouxiangImage(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight)
    {
    	double dwNowTime1 = System.currentTimeMillis();
    	boolean bDisplaySuccess = false;
    	
    	Bitmap mbitImage = null;
    try {
		mbitImage = BitmapFactory.decodeFile(strPath);
	} catch (OutOfMemoryError e) {
		e.printStackTrace();
		System.gc();
	} catch (Exception e) {
		e.printStackTrace();
	}
    	if(mbitImage != null)
    	{
    		int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	
        	int iBeginXPos = 0;
        	int iBeginYPos = 0;
        	
        	int iUseBitmapWidth = iBitmapWidth;
        	int iUseBitmapHeight = iBitmapHeight;
        	
        	if(iBitmapWidth > 0 && iBitmapHeight > 0)
        	{
        		float dhScale = 1.0f;
            	
            	// The size limit is 30% of the screen width, which is 300 on a 1000-pixel-wide
            	// screen.
            	float fwWidth = iScreenWidth*0.30f;
            	
            	// A small square image is shown as is; otherwise it is scaled down or cropped to a square
            	if(!(fwWidth < iUseBitmapWidth) && iUseBitmapWidth == iUseBitmapHeight)
            	{
                	bDisplaySuccess = true;
                	
            		Bitmap cornerBitMap = getRoundedCornerBitmap(mbitImage);
                	
                	if(cornerBitMap != null)
                	{
                		imageView1.setImageBitmap(cornerBitMap);
                	}else{
                		imageView1.setImageBitmap(mbitImage);
                	}
            	}else{
            	Matrix matrix = new Matrix();
            	
            	// In the first case an image wider than the limit is only scaled, keeping its
            	// proportions: 600 × 400 with limit 300 becomes 300 × 200. Otherwise a landscape
            	// image is cut to its centred square (150 × 100 starts at x = 25 and keeps 100 ×
            	// 100), and a portrait one is cut the same way in y. An odd difference leaves one
            	// extra column: 151 × 100 keeps 101 × 100.
            	if(fwWidth < iUseBitmapWidth)
            	{
            		dhScale = fwWidth/iUseBitmapWidth;
            	}else if(iBitmapWidth > iUseBitmapHeight)
            	{
            		iBeginXPos = (iBitmapWidth - iBitmapHeight)/2;
            		if(iBeginXPos <= 0){iBeginXPos = 0;}
            		iUseBitmapWidth = iBitmapWidth - iBeginXPos*2;
            	}else if(iBitmapWidth < iUseBitmapHeight)
            	{
            		iBeginYPos = (iBitmapHeight - iBitmapWidth)/2;
            		if(iBeginYPos <= 0){iBeginYPos = 0;}
            		iUseBitmapHeight = iBitmapHeight - iBeginYPos*2;
            	}
            	
            	// In the two crop branches dhScale stays 1, so this matrix is the identity and
            	// createBitmap only cuts the square.
            	matrix.postScale(dhScale, dhScale);
            	Bitmap resizeBmp = null;
            	try {
            		resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
            				iUseBitmapWidth, iUseBitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}
            	
            	if(resizeBmp != null)
            	{
            		Bitmap cornerBitMap = getRoundedCornerBitmap(resizeBmp);
            		
            		if(cornerBitMap != null)
                	{
            			imageView1.setImageBitmap(cornerBitMap);
                	}else{
                		imageView1.setImageBitmap(resizeBmp);
                	}
                	bDisplaySuccess = true;
                	
                	// The source is recycled once the copy made from it is on the view.
                	// getRoundedCornerBitmap draws into a new bitmap, so the shown image is not
                	// the source.
                	if(mbitImage != null)
                	{
                		mbitImage.recycle();
                	}
            	}else{
            		// When the copy failed, the rounded source is shown instead, and the method
            		// still reports success.
            		bDisplaySuccess = true;
            		
            		Bitmap cornerBitMap = getRoundedCornerBitmap(mbitImage);
                	
                	if(cornerBitMap != null)
                	{
                		imageView1.setImageBitmap(cornerBitMap);
                	}else{
                		imageView1.setImageBitmap(mbitImage);
                	}
            	}
            	}
        	}
    	}
    	
    	double dwNowTime2 = System.currentTimeMillis();
    	double d = dwNowTime2 - dwNowTime1;
    	
    	return bDisplaySuccess;
    }

	/**
	 * Draws a filled rounded rectangle the size of the input into a new ARGB_8888 bitmap, then
	 * draws the input over it with SRC_IN, so only pixels inside that shape remain and the corners
	 * become transparent. The radius is height / 2 in integer division: a 100 × 100 input becomes
	 * a circle, a 100 × 60 input a stadium with radius 30, and a 100 × 61 input also gets radius
	 * 30. The input is not recycled; the caller owns both bitmaps.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap){// 产生圆角的bitmap
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = bitmap.getHeight()/2;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	//按屏幕比例缩放并居中裁剪图片，读取失败时显示默认图；返回是否不是有效图片文件
	public static boolean setImageViewBigImageInPortrait(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight){
		// Same decode, placeholder and centred-crop rules as setImageViewBigImage, with a box of
		// 42% of the screen width by 24% of its height. On a 1080 × 1920 screen the box is 453.6 ×
		// 460.8, so a 1000 × 500 bitmap takes the height branch with scale 0.9216 and keeps a
		// source width of 492 starting at x 254.
		double dwNowTime1 = System.currentTimeMillis();
		Bitmap mbitImage = null;
		boolean bNotJpgfile = false;
		boolean bOutOfMemoryError = false;
		try{     
			mbitImage = BitmapFactory.decodeFile(strPath);
        }catch(java.lang.OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        	bOutOfMemoryError = true;
        }catch(Exception e) {
        	e.printStackTrace();
        	bNotJpgfile = true;
        }
		double dwNowTime2 = System.currentTimeMillis();
		double elapsedMillis = (dwNowTime2-dwNowTime1);
		if(mbitImage != null){
        	int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
        	if(iBitmapWidth>0&&iBitmapHeight>0){
        		Matrix matrix = new Matrix();
        		float fwWidth = iScreenWidth*0.42f;
        		float fwHeight = iScreenHeight*0.24f;
        		if(iBitmapHeight*1.0f/iBitmapWidth<fwHeight/fwWidth){
        			float dhScale = fwHeight/iBitmapHeight;
        			matrix.postScale(dhScale,dhScale);
        			iUseBitmapWidth = (int)(fwWidth/dhScale);
        			iBeginXPos = (iBitmapWidth-iUseBitmapWidth)/2;
        			if(iBeginXPos<=0)
        				iBeginXPos = 0;
        		}else{
        			float dwScale = fwWidth/iBitmapWidth;
        			matrix.postScale(dwScale,dwScale);
        			iUseBitmapHeight = (int)(fwHeight/dwScale);
        			iBeginYPos = (iBitmapHeight-iUseBitmapHeight)/2;
        			if(iBeginYPos<=0)
        				iBeginYPos = 0;
        		}
        		Bitmap resizeBmp  = null;
        		try{
        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
        		}catch(java.lang.OutOfMemoryError e){
            		e.printStackTrace();
            		System.gc();
            	}catch(Exception e) {
            		e.printStackTrace();
            	}
        		if(resizeBmp!=null){
        			imageView1.setImageBitmap(resizeBmp);
        			if(mbitImage!=null){
        				mbitImage.recycle();
        			}
        		}else{
        			imageView1.setImageBitmap(mbitImage);
        		}
        	}
        }else{
        	// Placeholder path: the same box and crop as above. The return value still reports
        	// whether the file itself was not an image.
        	Resources mResources =  imageView1.getResources();
        	if(!bOutOfMemoryError)
        		bNotJpgfile = true;
        	try{
        		mbitImage = BitmapFactory.decodeResource(mResources,R.drawable.example_not_image_background);
        	}catch(java.lang.OutOfMemoryError e){
            	e.printStackTrace();
            	System.gc();
            }catch(Exception e) {
            	e.printStackTrace();
            }
        	if(mbitImage!=null){
        		int iBitmapWidth = mbitImage.getWidth();
            	int iBitmapHeight = mbitImage.getHeight();
            	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
            	if(iBitmapWidth>0&&iBitmapHeight>0){
            		Matrix matrix = new Matrix();
            		float fwWidth = iScreenWidth*0.42f;
            		float fwHeight = iScreenHeight*0.24f;
            		if(iBitmapHeight*1.0f/iBitmapWidth<fwHeight/fwWidth){
            			float dhScale = fwHeight/iBitmapHeight;
            			matrix.postScale(dhScale,dhScale);
            			iUseBitmapWidth = (int)(fwWidth/dhScale);
            			iBeginXPos = (iBitmapWidth-iUseBitmapWidth)/2;
            			if(iBeginXPos<=0)
            				iBeginXPos = 0;
            		}else{
            			float dwScale = fwWidth/iBitmapWidth;
            			matrix.postScale(dwScale,dwScale);
            			iUseBitmapHeight = (int)(fwHeight/dwScale);
            			iBeginYPos = (iBitmapHeight-iUseBitmapHeight)/2;
            			if(iBeginYPos<=0)
            				iBeginYPos = 0;
            		}
            		Bitmap resizeBmp = null;
            		try{
            			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
            		}catch(java.lang.OutOfMemoryError e){
                		e.printStackTrace();
                		System.gc();
                	}catch(Exception e) {
                		e.printStackTrace();
                	}
            		if(resizeBmp!=null){
            			imageView1.setImageBitmap(resizeBmp);
            			if(mbitImage!=null){
            				mbitImage.recycle();
            			}
            		}else{
            			imageView1.setImageBitmap(mbitImage);
            		}
            	}
        	}
        }
		return bNotJpgfile;
	}
	//同上，按较大的屏幕比例缩放并居中裁剪
	public static boolean setImageViewBigImageInPortrait2(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight){
		// Identical to setImageViewBigImageInPortrait except for the box, which is 60% of the
		// screen width by 30% of its height; a 1080 × 1920 screen gives 648 × 576.
		double dwNowTime1 = System.currentTimeMillis();
		boolean bNotJpgfile = false,bOutOfMemoryError = false;
		Bitmap mbitImage = null;
		try{     
			mbitImage = BitmapFactory.decodeFile(strPath);
        }catch(java.lang.OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        	bOutOfMemoryError = true;
        }catch(Exception e) {
        	e.printStackTrace();
        	bNotJpgfile = true;
        }
		double dwNowTime2 = System.currentTimeMillis();
		double elapsedMillis = (dwNowTime2-dwNowTime1);
		if(mbitImage != null){
        	int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
        	if(iBitmapWidth>0&&iBitmapHeight>0){
        		Matrix matrix = new Matrix();
        		float fwWidth = iScreenWidth*0.6f;
        		float fwHeight = iScreenHeight*0.3f;
        		if(iBitmapHeight*1.0f/iBitmapWidth<fwHeight/fwWidth){
        			float dhScale = fwHeight/iBitmapHeight;
        			matrix.postScale(dhScale,dhScale);
        			iUseBitmapWidth = (int)(fwWidth/dhScale);
        			iBeginXPos = (iBitmapWidth-iUseBitmapWidth)/2;
        			if(iBeginXPos<=0)
        				iBeginXPos = 0;
        		}else{
        			float dwScale = fwWidth/iBitmapWidth;
        			matrix.postScale(dwScale,dwScale);
        			iUseBitmapHeight = (int)(fwHeight/dwScale);
        			iBeginYPos = (iBitmapHeight-iUseBitmapHeight)/2;
        			if(iBeginYPos<=0)
        				iBeginYPos = 0;
        		}
        		Bitmap resizeBmp  = null;
        		try{
        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
        		}catch(java.lang.OutOfMemoryError e){
            		e.printStackTrace();
            		System.gc();
            	}catch(Exception e) {
            		e.printStackTrace();
            	}
        		if(resizeBmp!=null){
        			imageView1.setImageBitmap(resizeBmp);
        			if(mbitImage!=null){
        				mbitImage.recycle();
        			}
        		}else{
        			imageView1.setImageBitmap(mbitImage);
        		}
        	}
        }else{
        	Resources mResources =  imageView1.getResources();
        	if(!bOutOfMemoryError)
        		bNotJpgfile = true;
        	try{
        		mbitImage = BitmapFactory.decodeResource(mResources,R.drawable.example_not_image_background);
        	}catch(java.lang.OutOfMemoryError e){
            	e.printStackTrace();
            	System.gc();
            }catch(Exception e) {
            	e.printStackTrace();
            }
        	if(mbitImage!=null){
        		int iBitmapWidth = mbitImage.getWidth();
            	int iBitmapHeight = mbitImage.getHeight();
            	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
            	if(iBitmapWidth>0&&iBitmapHeight>0){
            		Matrix matrix = new Matrix();
            		float fwWidth = iScreenWidth*0.6f;
            		float fwHeight = iScreenHeight*0.3f;
            		if(iBitmapHeight*1.0f/iBitmapWidth<fwHeight/fwWidth){
            			float dhScale = fwHeight/iBitmapHeight;
            			matrix.postScale(dhScale,dhScale);
            			iUseBitmapWidth = (int)(fwWidth/dhScale);
            			iBeginXPos = (iBitmapWidth-iUseBitmapWidth)/2;
            			if(iBeginXPos<=0)
            				iBeginXPos = 0;
            		}else{
            			float dwScale = fwWidth/iBitmapWidth;
            			matrix.postScale(dwScale,dwScale);
            			iUseBitmapHeight = (int)(fwHeight/dwScale);
            			iBeginYPos = (iBitmapHeight-iUseBitmapHeight)/2;
            			if(iBeginYPos<=0)
            				iBeginYPos = 0;
            		}
            		Bitmap resizeBmp = null;
            		try{
            			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
            		}catch(java.lang.OutOfMemoryError e){
                		e.printStackTrace();
                		System.gc();
                	}catch(Exception e) {
                		e.printStackTrace();
                	}
            		if(resizeBmp!=null){
            			imageView1.setImageBitmap(resizeBmp);
            			if(mbitImage!=null){
            				mbitImage.recycle();
            			}
            		}else{
            			imageView1.setImageBitmap(mbitImage);
            		}
            	}
        	}
        }
		return bNotJpgfile;
	}
	//按屏幕高度的比例等比缩放整张图
	public static void setImageViewBigImage1(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight){
		// Scales the whole bitmap by one factor so its height becomes 35% of the screen height,
		// with no crop and no placeholder. On an 800-pixel-tall screen, a 400 × 300 bitmap is
		// scaled by 280 / 300 ≈ 0.933 to about 373 × 280. If decoding fails, the view is left
		// unchanged.
		double dwNowTime1 = System.currentTimeMillis();
		Bitmap mbitImage = null;
		try{     
			mbitImage = BitmapFactory.decodeFile(strPath);
        }catch(java.lang.OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        }catch(Exception e) {
        	e.printStackTrace();
        }
		double dwNowTime2 = System.currentTimeMillis();
		double elapsedMillis = (dwNowTime2-dwNowTime1);
		if(mbitImage != null){
        	int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
        	if(iBitmapWidth>0&&iBitmapHeight>0){
        		Matrix matrix = new Matrix();
        		float fwHeight = iScreenHeight*0.35f;
        			float dhScale = fwHeight/iBitmapHeight;
        			matrix.postScale(dhScale,dhScale);
        		Bitmap resizeBmp = null;
        		try{
        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
        		}catch(java.lang.OutOfMemoryError e){
            		e.printStackTrace();
            		System.gc();
            	}catch(Exception e) {
            		e.printStackTrace();
            	}
        		if(resizeBmp!=null){
        			imageView1.setImageBitmap(resizeBmp);
        			if(mbitImage!=null){
        				mbitImage.recycle();
        			}
        		}else{
        			imageView1.setImageBitmap(mbitImage);
        		}
        	}
        }
	}
	//按屏幕比例等比缩放整张图，图片不变形，不裁剪
	public static void setImageViewBigImage2(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight){
		// Scales the whole bitmap without cutting, choosing the factor the same way as
		// setImageViewBigImage over a 22% × 30% box. The side that would overflow the box is the
		// one that ends up larger than it: with a 220 × 180 box, a 400 × 200 bitmap is scaled by
		// 0.9 to 360 × 180, wider than the box.
		double dwNowTime1 = System.currentTimeMillis();
		Bitmap mbitImage = null;
		try{     
			mbitImage = BitmapFactory.decodeFile(strPath);
        }catch(java.lang.OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        }catch(Exception e) {
        	e.printStackTrace();
        }
		double dwNowTime2 = System.currentTimeMillis();
		double elapsedMillis = (dwNowTime2-dwNowTime1);
		if(mbitImage != null){
        	int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
        	if(iBitmapWidth>0&&iBitmapHeight>0){
        		Matrix matrix = new Matrix();
        		float fwWidth = iScreenWidth*0.22f;
        		float fwHeight = iScreenHeight*0.3f;
        		if(iBitmapHeight*1.0f/iBitmapWidth<fwHeight/fwWidth){
        			float dhScale = fwHeight/iBitmapHeight;
        			matrix.postScale(dhScale,dhScale);
        		}else{
        			float dwScale = fwWidth/iBitmapWidth;
        			matrix.postScale(dwScale,dwScale);
        		}
        		Bitmap resizeBmp = null;
        		try{
        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
        		}catch(java.lang.OutOfMemoryError e){
            		e.printStackTrace();
            		System.gc();
            	}catch(Exception e) {
            		e.printStackTrace();
            	}
        		if(resizeBmp!=null){
        			imageView1.setImageBitmap(resizeBmp);
        			if(mbitImage!=null){
        				mbitImage.recycle();
        			}
        		}else{
        			imageView1.setImageBitmap(mbitImage);
        		}
        	}
        }
	}
	//商品信息图，按屏幕比例等比缩放整张图
	public static void setImageViewCommodityImage(MyExampleImageView imageView1,String strPath,int iScreenWidth,int iScreenHeight){
		// Same uncut scaling as setImageViewBigImage2, over a box of 24% of the screen width by
		// 25% of its height. If decoding fails, the view is left unchanged.
		double dwNowTime1 = System.currentTimeMillis();
		Bitmap mbitImage = null;
		try{     
			mbitImage = BitmapFactory.decodeFile(strPath);
        }catch(java.lang.OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        }catch(Exception e) {
        	e.printStackTrace();
        }
		double dwNowTime2 = System.currentTimeMillis();
		double elapsedMillis = (dwNowTime2-dwNowTime1);
		if(mbitImage != null){
        	int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = iBitmapHeight,iUseBitmapWidth = iBitmapWidth;
        	if(iBitmapWidth>0&&iBitmapHeight>0){
        		Matrix matrix = new Matrix();
        		float fwWidth = iScreenWidth*0.24f;
        		float fwHeight = iScreenHeight*0.25f;
        		if(iBitmapHeight*1.0f/iBitmapWidth<fwHeight/fwWidth){
        			float dhScale = fwHeight/iBitmapHeight;
        			matrix.postScale(dhScale,dhScale);
        		}else{
        			float dwScale = fwWidth/iBitmapWidth;
        			matrix.postScale(dwScale,dwScale);
        		}
        		Bitmap resizeBmp = null;
        		try{
        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
        		}catch(java.lang.OutOfMemoryError e){
            		e.printStackTrace();
            		System.gc();
            	}catch(Exception e) {
            		e.printStackTrace();
            	}
        		if(resizeBmp!=null){
        			imageView1.setImageBitmap(resizeBmp);
        			if(mbitImage!=null){
        				mbitImage.recycle();
        			}
        		}else{
        			imageView1.setImageBitmap(mbitImage);
        		}
        	}
        }
	}
	//图片高度超过2000时分成上下两段，分别显示在两个ImageView中
	public static void setImageViewCommodityBookDetailImage(ImageView imageView1,ImageView imageView2,String strPath,int iScreenWidth,int iScreenHeight){
		// Cuts at a fixed 2000 rows with no scaling. An 800 × 3500 image puts its top 800 × 2000
		// in imageView1 and the remaining 800 × 1500 in imageView2, which is then made visible. At
		// 2000 rows or fewer, the whole image goes to imageView1 and imageView2 keeps its current
		// visibility, so the caller decides how it starts.
		double dwNowTime1 = System.currentTimeMillis();
		Bitmap mbitImage = null;
		try{     
			mbitImage = BitmapFactory.decodeFile(strPath);
        }catch(java.lang.OutOfMemoryError e){
        	e.printStackTrace();
        	System.gc();
        }catch(Exception e) {
        	e.printStackTrace();
        }
		double dwNowTime2 = System.currentTimeMillis();
		double elapsedMillis = (dwNowTime2-dwNowTime1);
		if(mbitImage != null){
        	int iBitmapWidth = mbitImage.getWidth();
        	int iBitmapHeight = mbitImage.getHeight();
        	if(iBitmapWidth>0&&iBitmapHeight>0){
        		if(iBitmapHeight>2000){
        			int iBeginXPos = 0,iBeginYPos = 0,iUseBitmapHeight = 2000,iUseBitmapWidth = iBitmapWidth;
        			Matrix matrix = new Matrix();
        			float dhScale = 1;
        			matrix.postScale(dhScale,dhScale);
	        		Bitmap resizeBmp = null;
	        		try{
	        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
	        		}catch(java.lang.OutOfMemoryError e){
	            		e.printStackTrace();
	            		System.gc();
	            	}catch(Exception e) {
	            		e.printStackTrace();
	            	}
        			// The source is recycled only after both slices are on their views. If the
        			// second slice fails, the first view keeps its copy and the source stays
        			// alive. If the first slice fails, neither view changes.
        			if(resizeBmp!=null){
	        			imageView1.setImageBitmap(resizeBmp);
	        			iBeginYPos = iUseBitmapHeight;
	        			iUseBitmapHeight = iBitmapHeight-2000;
	        			resizeBmp = null;
	        			try{
		        			resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
		        		}catch(java.lang.OutOfMemoryError e){
		            		e.printStackTrace();
		            		System.gc();
		            	}catch(Exception e) {
		            		e.printStackTrace();
		            	}
        				if(resizeBmp!=null){
		        			imageView2.setImageBitmap(resizeBmp);
		        			imageView2.setVisibility(View.VISIBLE);
		        			if(mbitImage!=null){
		        				mbitImage.recycle();
		        			}
	        			}
        			}
        		}else{
        			imageView1.setImageBitmap(mbitImage);
        		}
        	}
        }
	}

	/**
	 * Scales the whole image so its width becomes 26% of the screen width, with the height
	 * following the same factor and no cut. On a 1000-pixel-wide screen, a 500 × 300 bitmap
	 * becomes 260 × 156. Failures leave the view unchanged.
	 */
	public static void setImageViewCiyubianxiBigImage(ImageView imageView1,
			String strPath, int iScreenWidth,int iScreenHeight) {
		
		Bitmap mbitImage = null;
		double dwNowTime1 = System.currentTimeMillis();
		try {
			mbitImage = BitmapFactory.decodeFile(strPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		double dwNowTime2 = System.currentTimeMillis();
		double d = dwNowTime2-dwNowTime1;
		
		if (mbitImage != null) {
					
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();
			int iBeginYPos = 0;
			int iBeginXPos = 0;
			int iUseBitmapHeight = iBitmapHeight;
			int iUseBitmapWidth = iBitmapWidth;
			if (iBitmapWidth > 0 && iBitmapHeight > 0) {
								
				Matrix matrix = new Matrix();
				float fwWidth = iScreenWidth*0.26f;
				float dwScale = fwWidth/iBitmapWidth;	
				matrix.postScale(dwScale, dwScale);
				
				Bitmap resizeBmp = null; 
				try {
					resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
							iUseBitmapWidth, iUseBitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (resizeBmp != null) {
					imageView1.setImageBitmap(resizeBmp);
					if (mbitImage != null) {
						// 回收并且置为null
						mbitImage.recycle();
						mbitImage = null;
					}
				}
				else 
				{
					imageView1.setImageBitmap(mbitImage);
				}
			}	
		}
	}
	
	/**
	 * Same as setImageViewCiyubianxiBigImage with 29% of the screen width, so the same 500 × 300
	 * bitmap becomes 290 × 174.
	 */
	public static void setImageViewCiyubianxiBigImageCurrentSelect(ImageView imageView1,
			String strPath, int iScreenWidth,int iScreenHeight) {
		
		Bitmap mbitImage = null;
		double dwNowTime1 = System.currentTimeMillis();
		try {
			mbitImage = BitmapFactory.decodeFile(strPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		double dwNowTime2 = System.currentTimeMillis();
		double d = dwNowTime2-dwNowTime1;
		
		if (mbitImage != null) {
					
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();
			int iBeginYPos = 0;
			int iBeginXPos = 0;
			int iUseBitmapHeight = iBitmapHeight;
			int iUseBitmapWidth = iBitmapWidth;
			if (iBitmapWidth > 0 && iBitmapHeight > 0) {
								
				Matrix matrix = new Matrix();
				float fwWidth = iScreenWidth*0.29f;
				float dwScale = fwWidth/iBitmapWidth;	
				matrix.postScale(dwScale, dwScale);
				
				Bitmap resizeBmp = null; 
				try {
					resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
							iUseBitmapWidth, iUseBitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (resizeBmp != null) {
					imageView1.setImageBitmap(resizeBmp);
					if (mbitImage != null) {
						// 回收并且置为null
						mbitImage.recycle();
						mbitImage = null;
					}
				}
				else 
				{
					imageView1.setImageBitmap(mbitImage);
				}
			}	
		}
	}
	
	/**
	 * Cuts and scales to a box of 15% of each screen dimension, as setImageViewBigImage does, then
	 * passes the result through toRoundBitmap to make a circle. Intermediates are recycled as soon
	 * as the circle is on the view. If scaling failed, the circle is cut from the decoded source
	 * instead. A decode failure leaves the view unchanged.
	 */
	public static void setImageViewHurdleWikiImage(MyExampleImageView imageView1,
			String strPath, int iScreenWidth,int iScreenHeight) {
		
		Bitmap mbitImage = null;
		double dwNowTime1 = System.currentTimeMillis();
		try {
			mbitImage = BitmapFactory.decodeFile(strPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		double dwNowTime2 = System.currentTimeMillis();
		double d = dwNowTime2-dwNowTime1;
		
		if (mbitImage != null) {
					
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();
			int iBeginYPos = 0;
			int iBeginXPos = 0;
			int iUseBitmapHeight = iBitmapHeight;
			int iUseBitmapWidth = iBitmapWidth;
			if (iBitmapWidth > 0 && iBitmapHeight > 0) {
								
				Matrix matrix = new Matrix();
				float fwWidth = iScreenWidth*0.15f;
				float fwHeight = iScreenHeight*0.15f;
				
				// These are the height-to-width ratios of the image and of the box. With the box
				// at 15% of both screen sides, its ratio equals the screen's own, about 1.78 for
				// 1920 / 1080, so on that screen every image with a ratio below 1.78, including
				// every square or landscape one, takes the height branch.
				float dbBitmapSrcHWRe2 = iBitmapHeight * 1.0f / iBitmapWidth;	
				float dbBitmapResHWRe2 = fwHeight / fwWidth;	
				
				if(dbBitmapSrcHWRe2 < dbBitmapResHWRe2)
				{
					float dhScale = fwHeight / iBitmapHeight;
					matrix.postScale(dhScale, dhScale);	
					iUseBitmapWidth = (int) (fwWidth/dhScale);
					iBeginXPos = (iBitmapWidth - iUseBitmapWidth)/2;
					if(iBeginXPos<=0)
						iBeginXPos = 0;
				}
				else 
				{
					float dwScale = fwWidth / iBitmapWidth;	
					matrix.postScale(dwScale, dwScale);
					iUseBitmapHeight = (int) (fwHeight/dwScale);
					iBeginYPos = (iBitmapHeight - iUseBitmapHeight)/2;
					if(iBeginYPos<=0)
						iBeginYPos = 0;
				}
				
				
				Bitmap resizeBmp = null; 
				try {
					resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
							iUseBitmapWidth, iUseBitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (resizeBmp != null) {
					
					// toRoundBitmap always returns a new bitmap, so once the circle is shown, both
					// resizeBmp and the source can be recycled.
					Bitmap circleBitmap = toRoundBitmap(resizeBmp);
					if(circleBitmap != null)
					{
						imageView1.setImageBitmap(circleBitmap);				
						if (resizeBmp != null) {
							// 回收并且置为null
							resizeBmp.recycle();
							resizeBmp = null;
						}
					}
					else 
					{
						imageView1.setImageBitmap(resizeBmp);				
					}
					
					if (mbitImage != null) {
						// 回收并且置为null
						mbitImage.recycle();
						mbitImage = null;
					}
				}
				else 
				{
					Bitmap circleBitmap = toRoundBitmap(mbitImage);
					if(circleBitmap != null)
					{
						imageView1.setImageBitmap(circleBitmap);				
						if (mbitImage != null) {
							// 回收并且置为null
							mbitImage.recycle();
							mbitImage = null;
						}
					}
					else 
					{
						imageView1.setImageBitmap(mbitImage);				
					}
				}
			}	
		}
	}
	
	/**
	 * Cuts a square with the shorter side's length and masks it to a circle with the same SRC_IN
	 * technique as getRoundedCornerBitmap. A wide image keeps its centred square: 200 × 100 gives
	 * clip (200 − 100) / 2 = 50, source columns 50–150 and rows 0–100, and a 100 × 100 circle of
	 * radius 50. A tall image keeps its top square, not its middle: 100 × 200 uses rows 0–100.
	 * Radius and clip come from integer division before conversion to float.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
		if(width <= height)
		{
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		}
		else
		{
			roundPx = height / 2;
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	
	/**
	 * Cuts and scales to a box of 36% of the screen width by 42% of its height, with the same
	 * return rule as setImageViewBigImage. The placeholder path below scales by the same rule but
	 * does not cut, so the placeholder can extend past the box on one side.
	 */
	public static boolean setImageViewBigImageInLeft(MyExampleImageView imageView1,
			String strPath, int iScreenWidth,int iScreenHeight) {
		
		boolean bNotJpgfile = false;
		boolean bOutOfMemoryError = false;
		Bitmap mbitImage = null;
		try {
			mbitImage = BitmapFactory.decodeFile(strPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			bOutOfMemoryError = true;
		} catch (Exception e) {
			e.printStackTrace();
			bNotJpgfile = true;

		}
		if (mbitImage != null) {
					
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();
			int iBeginYPos = 0;
			int iBeginXPos = 0;
			int iUseBitmapHeight = iBitmapHeight;
			int iUseBitmapWidth = iBitmapWidth;
			if (iBitmapWidth > 0 && iBitmapHeight > 0) {
								
				Matrix matrix = new Matrix();
				float fwWidth = iScreenWidth*0.36f;
				float fwHeight = iScreenHeight*0.42f;
				
				float dbBitmapSrcHWRe2 = iBitmapHeight * 1.0f / iBitmapWidth;	
				float dbBitmapResHWRe2 = fwHeight / fwWidth;	
				
				// On a 1080 × 1920 screen the box is 388.8 × 806.4, a ratio of about 2.07, so
				// every image with a ratio below 2.07 takes the height branch and is cut at the
				// sides.
				if(dbBitmapSrcHWRe2 < dbBitmapResHWRe2)
				{
					float dhScale = fwHeight / iBitmapHeight;
					matrix.postScale(dhScale, dhScale);	
					iUseBitmapWidth = (int) (fwWidth/dhScale);
					iBeginXPos = (iBitmapWidth - iUseBitmapWidth)/2;
					if(iBeginXPos<=0)
						iBeginXPos = 0;
				}
				else 
				{
					float dwScale = fwWidth / iBitmapWidth;	
					matrix.postScale(dwScale, dwScale);
					iUseBitmapHeight = (int) (fwHeight/dwScale);
					iBeginYPos = (iBitmapHeight - iUseBitmapHeight)/2;
					if(iBeginYPos<=0)
						iBeginYPos = 0;
				}
				
				
				Bitmap resizeBmp = null; 
				try {
					resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
							iUseBitmapWidth, iUseBitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (resizeBmp != null) {
					imageView1.setImageBitmap(resizeBmp);
					if (mbitImage != null) {
						// 回收并且置为null
						mbitImage.recycle();
						mbitImage = null;
					}
				}
				else 
				{
					imageView1.setImageBitmap(mbitImage);
				}
			}	
		}
		else 
		{
			if(bOutOfMemoryError == false)
				bNotJpgfile = true;
			mbitImage = BitmapFactory.decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);
			
			if (mbitImage != null) {
				
				int iBitmapWidth = mbitImage.getWidth();
				int iBitmapHeight = mbitImage.getHeight();
				int iBeginYPos = 0;
				int iBeginXPos = 0;
				int iUseBitmapHeight = iBitmapHeight;
				int iUseBitmapWidth = iBitmapWidth;
				if (iBitmapWidth > 0 && iBitmapHeight > 0) {
									
					Matrix matrix = new Matrix();
					float fwWidth = iScreenWidth*0.36f;
					float fwHeight = iScreenHeight*0.42f;
					
					float dbBitmapSrcHWRe2 = iBitmapHeight * 1.0f / iBitmapWidth;	
					float dbBitmapResHWRe2 = fwHeight / fwWidth;	
					
					if(dbBitmapSrcHWRe2 < dbBitmapResHWRe2)
					{
						float dhScale = fwHeight / iBitmapHeight;
						matrix.postScale(dhScale, dhScale);	
					}
					else 
					{
						float dwScale = fwWidth / iBitmapWidth;	
						matrix.postScale(dwScale, dwScale);
					}
					
					Bitmap resizeBmp = null; 
					try {
						resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
								iUseBitmapWidth, iUseBitmapHeight, matrix, true);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (resizeBmp != null) {
						imageView1.setImageBitmap(resizeBmp);
						if (mbitImage != null) {
							// 回收并且置为null
							mbitImage.recycle();
							mbitImage = null;
						}
					}
					else 
					{
						imageView1.setImageBitmap(mbitImage);
					}
				}	
			}
		}
		return bNotJpgfile;
	}
	/**
	 * Same as setImageViewBigImageInLeft with a box of 25% of the screen width by 40% of its
	 * height: 270 × 768 on a 1080 × 1920 screen, a ratio of about 2.84.
	 */
	public static boolean setImageViewSamllImageInLeftForWordFriend(MyExampleImageView imageView1,
			String strPath, int iScreenWidth,int iScreenHeight) {
		
		boolean bNotJpgfile = false;
		boolean bOutOfMemoryError = false;
		Bitmap mbitImage = null;
		try {
			mbitImage = BitmapFactory.decodeFile(strPath);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			bOutOfMemoryError = true;
		} catch (Exception e) {
			e.printStackTrace();
			bNotJpgfile = true;
		}
		if (mbitImage != null) {
					
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();
			int iBeginYPos = 0;
			int iBeginXPos = 0;
			int iUseBitmapHeight = iBitmapHeight;
			int iUseBitmapWidth = iBitmapWidth;
			if (iBitmapWidth > 0 && iBitmapHeight > 0) {
								
				Matrix matrix = new Matrix();
				float fwWidth = iScreenWidth*0.25f;
				float fwHeight = iScreenHeight*0.4f;
				
				float dbBitmapSrcHWRe2 = iBitmapHeight * 1.0f / iBitmapWidth;	
				float dbBitmapResHWRe2 = fwHeight / fwWidth;	
				
				if(dbBitmapSrcHWRe2 < dbBitmapResHWRe2)
				{
					float dhScale = fwHeight / iBitmapHeight;
					matrix.postScale(dhScale, dhScale);	
					iUseBitmapWidth = (int) (fwWidth/dhScale);
					iBeginXPos = (iBitmapWidth - iUseBitmapWidth)/2;
					if(iBeginXPos<=0)
						iBeginXPos = 0;
				}
				else 
				{
					float dwScale = fwWidth / iBitmapWidth;	
					matrix.postScale(dwScale, dwScale);
					iUseBitmapHeight = (int) (fwHeight/dwScale);
					iBeginYPos = (iBitmapHeight - iUseBitmapHeight)/2;
					if(iBeginYPos<=0)
						iBeginYPos = 0;
				}
				
				
				Bitmap resizeBmp = null; 
				try {
					resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
							iUseBitmapWidth, iUseBitmapHeight, matrix, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (resizeBmp != null) {
					imageView1.setImageBitmap(resizeBmp);
					if (mbitImage != null) {
						// 回收并且置为null
						mbitImage.recycle();
						mbitImage = null;
					}
				}
				else 
				{
					imageView1.setImageBitmap(mbitImage);
				}
			}	
		}
		else 
		{
			if(bOutOfMemoryError == false)
				bNotJpgfile = true;
			mbitImage = BitmapFactory.decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);
			
			if (mbitImage != null) {
				
				int iBitmapWidth = mbitImage.getWidth();
				int iBitmapHeight = mbitImage.getHeight();
				int iBeginYPos = 0;
				int iBeginXPos = 0;
				int iUseBitmapHeight = iBitmapHeight;
				int iUseBitmapWidth = iBitmapWidth;
				if (iBitmapWidth > 0 && iBitmapHeight > 0) {
									
					Matrix matrix = new Matrix();
					float fwWidth = iScreenWidth*0.25f;
					float fwHeight = iScreenHeight*0.4f;
					
					float dbBitmapSrcHWRe2 = iBitmapHeight * 1.0f / iBitmapWidth;	
					float dbBitmapResHWRe2 = fwHeight / fwWidth;	
					
					if(dbBitmapSrcHWRe2 < dbBitmapResHWRe2)
					{
						float dhScale = fwHeight / iBitmapHeight;
						matrix.postScale(dhScale, dhScale);	
					}
					else 
					{
						float dwScale = fwWidth / iBitmapWidth;	
						matrix.postScale(dwScale, dwScale);
					}
					
					Bitmap resizeBmp = null; 
					try {
						resizeBmp = Bitmap.createBitmap(mbitImage, iBeginXPos, iBeginYPos,
								iUseBitmapWidth, iUseBitmapHeight, matrix, true);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (resizeBmp != null) {
						imageView1.setImageBitmap(resizeBmp);
						if (mbitImage != null) {
							// 回收并且置为null
							mbitImage.recycle();
							mbitImage = null;
						}
					}
					else 
					{
						imageView1.setImageBitmap(mbitImage);
					}
				}	
			}
		}
		return bNotJpgfile;
	}

	/**
	 * Same as setImageViewBigImageInLeft with a box of 80% of the screen width by 35% of its
	 * height. Here the placeholder decode sits in its own try, so a failure there is printed and
	 * the view is left as it was.
	 */
	public static boolean setImageViewBigImageInLeftInPortrait(MyExampleImageView imageView1,String strPath, int iScreenWidth,int iScreenHeight)
	{

		Bitmap mbitImage = null;

		boolean bNotJpgfile = false;
		boolean bOutOfMemoryError = false;

		try
		{
			mbitImage = BitmapFactory
					 .decodeFile(strPath);

		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			bOutOfMemoryError = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bNotJpgfile = true;
		}

		if(mbitImage!=null)
		{
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();
			int iBeginYPos = 0;
			int iBeginXPos = 0;

			int iUseBitmapHeight = iBitmapHeight;
			int iUseBitmapWidth = iBitmapWidth;

			if (iBitmapWidth > 0 && iBitmapHeight> 0)
			{

				Matrix matrix = new Matrix();

				float fwWidth = iScreenWidth*0.8f;
				float fwHeight = iScreenHeight*0.35f;


				// On a 1080 × 1920 screen the box is 864 × 672, a ratio of about 0.78. A 400 × 300
				// image (ratio 0.75) takes this branch: scale 672 / 300 = 2.24, source width
				// (int)(864 / 2.24) = 385, start x (400 − 385) / 2 = 7.
				if((iBitmapHeight*1.0f/iBitmapWidth < fwHeight/fwWidth))
				{
					float dhScale = fwHeight/iBitmapHeight; 
					matrix.postScale(dhScale, dhScale);
					iUseBitmapWidth = (int)(fwWidth/dhScale);
					iBeginXPos = (iBitmapWidth - iUseBitmapWidth)/2;
					if(iBeginXPos <= 0)
					{
						iBeginXPos = 0;
					}
				}
				else
				{

					float dwScale = fwWidth/iBitmapWidth; 
					matrix.postScale(dwScale, dwScale);
					iUseBitmapHeight = (int)(fwHeight/dwScale);
					iBeginYPos = (iBitmapHeight - iUseBitmapHeight)/2;

					if(iBeginYPos <= 0)
					{
						iBeginYPos = 0;
					}

				}


				Bitmap resizeBmp = null;

				try
				{
					resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
					System.gc();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				if(resizeBmp!=null)
				{
					imageView1.setImageBitmap(resizeBmp);
					if(mbitImage!=null)
			  		{
						mbitImage.recycle();
			  		}

				}
				else
				{
					imageView1.setImageBitmap(mbitImage);
				}

			}
		}
		else
		{
			if(!bOutOfMemoryError)
	  			bNotJpgfile = true;

			try
			{
				mbitImage = BitmapFactory
						 .decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);

			}
			catch(OutOfMemoryError e)
			{
				e.printStackTrace();
				System.gc();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			if(mbitImage!=null)
			{
				int iBitmapWidth = mbitImage.getWidth();
				int iBitmapHeight = mbitImage.getHeight();
				int iBeginYPos = 0;
				int iBeginXPos = 0;

				int iUseBitmapHeight = iBitmapHeight;
				int iUseBitmapWidth = iBitmapWidth;

				if (iBitmapWidth > 0 && iBitmapHeight> 0)
				{

					Matrix matrix = new Matrix();

					float fwWidth = iScreenWidth*0.8f;
					float fwHeight = iScreenHeight*0.35f;

					if((iBitmapHeight*1.0f/iBitmapWidth < fwHeight/fwWidth))
					{
						float dhScale = fwHeight/iBitmapHeight; 
						matrix.postScale(dhScale, dhScale);
					}
					else
					{

						float dwScale = fwWidth/iBitmapWidth; 
						matrix.postScale(dwScale, dwScale);

					}


					Bitmap resizeBmp = null;

					try
					{
						resizeBmp = Bitmap.createBitmap(mbitImage,iBeginXPos,iBeginYPos,iUseBitmapWidth,iUseBitmapHeight,matrix,true);
					}
					catch(OutOfMemoryError e)
					{
						e.printStackTrace();
						System.gc();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					if(resizeBmp!=null)
					{
						imageView1.setImageBitmap(resizeBmp);
						if(mbitImage!=null)
						{
							mbitImage.recycle();
						}

					}
					else
					{
						imageView1.setImageBitmap(mbitImage);
					}

				}
			}

		}

		return bNotJpgfile;
	}


	/**
	 * Scales the image to 40% of the screen width and pads it horizontally so it sits centred in
	 * that width, with 5 pixels above and below. If the scaled height would pass 66% of the screen
	 * height, the factor is lowered so the height lands exactly there. Returns true when the file
	 * could not be decoded as an image (not counting OutOfMemoryError); the placeholder then goes
	 * through the same steps.
	 */
	@TargetApi(4)
	public static boolean setImageViewBigImageInWiki2(ImageView imageView1,String strPath, int iScreenWidth,int iScreenHeight,boolean bReduce)
	{
		double d = System.currentTimeMillis(); 

		boolean bNotJpgfile = false;
		boolean bOutOfMemoryError = false;

		Bitmap mbitImage = null;

		try
		{

	  		// With bReduce, inSampleSize 2 makes the decoder keep every second pixel in each
	  		// direction, so an 800 × 600 file arrives as 400 × 300 and uses a quarter of the
	  		// memory. The scaling below works from that smaller size.
	  		if(bReduce)
			{
				BitmapFactory.Options opt = new BitmapFactory.Options();  


		  		opt.inPurgeable = true;  

		  		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;  
		  		opt.inSampleSize =2;  

		  		FileInputStream fis = null;
		  		File file = new File(strPath);
		  		try {  
					fis = new FileInputStream(file);  
					mbitImage = BitmapFactory.decodeStream(fis, null, opt);  
					if(fis!=null)
		  					fis.close();
		  					 
		  			} catch (FileNotFoundException e) {  
		  				e.printStackTrace();  
		  			} catch (IOException e) {  
		  				e.printStackTrace();  
		  			} finally {
		  				if(fis!=null)
		  				{
		  					try { fis.close(); } catch (IOException e) { e.printStackTrace(); }
		  				}
		  			}
	
			}
			else
			{
				mbitImage = BitmapFactory
						 .decodeFile(strPath);
			}


		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			bOutOfMemoryError = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bNotJpgfile = true;
		}

		if(mbitImage!=null)
		{
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();

			if (iBitmapWidth > 0 && iBitmapHeight> 0)
			{

				// The float comparison skips scaling only when the width already equals 40% of the
				// screen exactly, for example 400 on a 1000-pixel screen. The padding is then 0.
				if(iBitmapWidth != iScreenWidth*0.4f)
				{

		  		Matrix matrix = new Matrix();

		  		float dwScale = iScreenWidth*0.4f / iBitmapWidth;
		  		float iScaleHeight = iBitmapHeight*dwScale; 
		  		if(iScaleHeight > iScreenHeight*0.66f)
		  		{
		  			// Worked case on a 1000 × 600 screen: a 200 × 500 bitmap first gets 400 / 200
		  			// = 2, a height of 1000, above 600 × 0.66 = 396. The factor becomes 600 × 2 ×
		  			// 0.66 / 1000 = 0.792, so the result is 158 × 396 and each side gets (400 −
		  			// 158) / 2 = 121 pixels of padding.
		  			dwScale = iScreenHeight*dwScale*0.66f/iScaleHeight;
		  		}
		  		int iRealBitmapWidth = ((int)(iBitmapWidth*dwScale));


		  		matrix.postScale(dwScale, dwScale);


					Bitmap resizeBmp = null;

					try
					{
						{
							resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight, matrix, true);
						}
					}
					catch(OutOfMemoryError e)
					{
						e.printStackTrace();
						System.gc();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					if(resizeBmp!=null)
					{
						imageView1.setImageBitmap(resizeBmp);
						if(mbitImage!=null)
			  				mbitImage.recycle();
						int iPaddingWidth = ((int)(iScreenWidth*0.4f) - iRealBitmapWidth)/2;

						
						imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
					}
					else
					{
						imageView1.setImageBitmap(mbitImage);
						// The copy failed, so the padding is worked out from the unscaled width
						// that is actually shown.
						int iPaddingWidth = ((int)(iScreenWidth*0.4f) - iBitmapWidth)/2;

						
						imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
					}
				}
		  		else
		  		{
		  			int iPaddingWidth = ((int)(iScreenWidth*0.4f) - iBitmapWidth)/2;
					imageView1.setImageBitmap(mbitImage);
					imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
		  		}
			}
		}
		else
		{

			if(!bOutOfMemoryError)
	  			bNotJpgfile = true;

				try
				{
					mbitImage = BitmapFactory
							 .decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);

				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
					System.gc();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				if(mbitImage!=null)
				{
					int iBitmapWidth = mbitImage.getWidth();
					int iBitmapHeight = mbitImage.getHeight();

					if (iBitmapWidth > 0 && iBitmapHeight> 0)
					{

						if(iBitmapWidth != iScreenWidth*0.4f)
						{

				  		Matrix matrix = new Matrix();

				  		float dwScale = iScreenWidth*0.4f / iBitmapWidth;
				  		float iScaleHeight = iBitmapHeight*dwScale; 
				  		if(iScaleHeight > iScreenHeight*0.66f)
				  		{
				  			dwScale = iScreenHeight*dwScale*0.66f/iScaleHeight;
				  		}
				  		int iRealBitmapWidth = ((int)(iBitmapWidth*dwScale));


				  		matrix.postScale(dwScale, dwScale);


							Bitmap resizeBmp = null;

							try
							{
								{
									resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight, matrix, true);
								}
							}
							catch(OutOfMemoryError e)
							{
								e.printStackTrace();
								System.gc();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}

							if(resizeBmp!=null)
							{
								imageView1.setImageBitmap(resizeBmp);
								if(mbitImage!=null)
					  				mbitImage.recycle();
								int iPaddingWidth = ((int)(iScreenWidth*0.4f) - iRealBitmapWidth)/2;

								
								imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
							}
							else
							{
								imageView1.setImageBitmap(mbitImage);
								int iPaddingWidth = ((int)(iScreenWidth*0.4f) - iBitmapWidth)/2;

								
								imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
							}
						}
				  		else
				  		{
				  			int iPaddingWidth = ((int)(iScreenWidth*0.4f) - iBitmapWidth)/2;
							imageView1.setImageBitmap(mbitImage);
							imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
				  		}
					}
				}
		}

		 return bNotJpgfile;  
	}

	/**
	 * Portrait form of setImageViewBigImageInWiki2: the target width is half the screen width, the
	 * height cap is a quarter of the screen height, and the padding is a fixed 5 pixels on each
	 * side instead of centring. On a 1080 × 1920 screen, a 540-wide result is capped at 480 high.
	 */
	@TargetApi(4)
	public static boolean setImageViewBigImageInWiki2Portrait(ImageView imageView1,String strPath, int iScreenWidth,int iScreenHeight,boolean bReduce)
	{
			
		double d = System.currentTimeMillis(); 

		boolean bNotJpgfile = false;
	  	boolean bOutOfMemoryError = false;

		Bitmap mbitImage = null;

		try
		{

	  		if(bReduce)
			{
				BitmapFactory.Options opt = new BitmapFactory.Options();  


		  		opt.inPurgeable = true;  

		  		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;  
		  		opt.inSampleSize =2;  

		  		FileInputStream fis = null;
		  		File file = new File(strPath);
		  		try {  
					fis = new FileInputStream(file);  
					mbitImage = BitmapFactory.decodeStream(fis, null, opt);  
					if(fis!=null)
		  					fis.close();
		  					 
		  			} catch (FileNotFoundException e) {  
		  				e.printStackTrace();  
		  			} catch (IOException e) {  
		  				e.printStackTrace();  
		  			} finally {
		  				if(fis!=null)
		  				{
		  					try { fis.close(); } catch (IOException e) { e.printStackTrace(); }
		  				}
		  			}
	
			}
			else
			{
				mbitImage = BitmapFactory
						 .decodeFile(strPath);
			}


		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			bOutOfMemoryError = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bNotJpgfile = true;
		}

		if(mbitImage!=null)
		{
			int iBitmapWidth = mbitImage.getWidth();
			int iBitmapHeight = mbitImage.getHeight();

			if (iBitmapWidth > 0 && iBitmapHeight> 0)
			{

				if(iBitmapWidth != iScreenWidth*0.5f)
				{

		  		Matrix matrix = new Matrix();

		  		float dwScale = (iScreenWidth*0.5f) / iBitmapWidth;
		  		float iScaleHeight = iBitmapHeight*dwScale; 
		  		// Example on a 1080 × 1920 screen with a 400 × 600 bitmap: 540 / 400 = 1.35 gives
		  		// a height of 810, above 480, so the factor becomes 1920 × 1.35 / 4 / 810 = 0.8
		  		// and the result is 320 × 480.
		  		if(iScaleHeight > (float)((iScreenHeight))/4)
		  		{
		  			dwScale = (iScreenHeight*dwScale)/4/iScaleHeight;
		  		}

		  		matrix.postScale(dwScale, dwScale);


					Bitmap resizeBmp = null;

					try
					{
						{
							resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight, matrix, true);
						}
					}
					catch(OutOfMemoryError e)
					{
						e.printStackTrace();
						System.gc();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					if(resizeBmp!=null)
					{
						imageView1.setImageBitmap(resizeBmp);
						if(mbitImage!=null)
			  				mbitImage.recycle();
						int iPaddingWidth = 5;

						
						imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
					}
					else
					{
						imageView1.setImageBitmap(mbitImage);
						int iPaddingWidth = 5;

						
						imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
					}
				}
		  		else
		  		{
		  			int iPaddingWidth = 5;
					imageView1.setImageBitmap(mbitImage);
					imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
		  		}
			}
		}
		else
		{

			if(!bOutOfMemoryError)
	  			bNotJpgfile = true;

				try
				{
					mbitImage = BitmapFactory
							 .decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);

				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
					System.gc();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				if(mbitImage!=null)
				{
					int iBitmapWidth = mbitImage.getWidth();
					int iBitmapHeight = mbitImage.getHeight();

					if (iBitmapWidth > 0 && iBitmapHeight> 0)
					{

						if(iBitmapWidth != iScreenWidth*0.5f)
						{

				  		Matrix matrix = new Matrix();

						float dwScale = (iScreenWidth*0.5f) / iBitmapWidth;
				  		float iScaleHeight = iBitmapHeight*dwScale; 
				  		if(iScaleHeight > (float)((iScreenHeight))/4)
				  		{
				  			dwScale = (iScreenHeight*dwScale)/4/iScaleHeight;
				  		}
				  		matrix.postScale(dwScale, dwScale);


							Bitmap resizeBmp = null;

							try
							{
								{
									resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight, matrix, true);
								}
							}
							catch(OutOfMemoryError e)
							{
								e.printStackTrace();
								System.gc();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}

							if(resizeBmp!=null)
							{
								imageView1.setImageBitmap(resizeBmp);
								if(mbitImage!=null)
					  				mbitImage.recycle();
								int iPaddingWidth = 5;

								
								imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
							}
							else
							{
								imageView1.setImageBitmap(mbitImage);
								int iPaddingWidth = 5;

								
								imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
							}
						}
				  		else
				  		{
				  			int iPaddingWidth = 5;
							imageView1.setImageBitmap(mbitImage);
							imageView1.setPadding(iPaddingWidth, 5, iPaddingWidth, 5);
				  		}
					}
				}
		}

		 return bNotJpgfile;  
	}

	/**
	 * With bRecuce, the full-size decode is halved by a 0.5 matrix scale, so 600 × 400 becomes 300
	 * × 200; without it, the bitmap is shown at its decoded size. Unlike
	 * setImageViewBigImageInWiki2, the reduction happens after a full decode, so for a moment the
	 * full image and its half-size copy are both in memory. Same return and placeholder rules as
	 * the other wiki helpers.
	 */
	public static boolean setImageViewDeformationImageInWiki2(ImageView imageView1,String strPath, int iScreenWidth,int iScreenHeight,boolean bRecuce)
	{
		double d = System.currentTimeMillis(); 

		boolean bNotJpgfile = false;
		Bitmap mbitImage = null;

		boolean bOutOfMemoryError = false;

		try
		{

			mbitImage = BitmapFactory
					 .decodeFile(strPath);
		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
			bOutOfMemoryError = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bNotJpgfile = true;
		}

		if(mbitImage!=null)
		{
			if(bRecuce)
			{
				int iBitmapWidth = mbitImage.getWidth();
				int iBitmapHeight = mbitImage.getHeight();

				if (iBitmapWidth > 0 && iBitmapHeight> 0)
				{
					Matrix matrix = new Matrix();

					float dwScale = (float) 0.5;

					matrix.postScale(dwScale, dwScale);


					Bitmap resizeBmp = null;

					try
					{
						{
							resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight, matrix, true);
						}
					}
					catch(OutOfMemoryError e)
					{
						e.printStackTrace();
						System.gc();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					if(resizeBmp!=null)
					{
						imageView1.setImageBitmap(resizeBmp);
						if(mbitImage!=null)
			  				mbitImage.recycle();
					}
					else
					{
						imageView1.setImageBitmap(mbitImage);
					}

				}
			}
			else
			{
				imageView1.setImageBitmap(mbitImage);
			}
		}
		else
		{

			if(!bOutOfMemoryError)
	  			bNotJpgfile = true;

				try
				{
					mbitImage = BitmapFactory
							 .decodeResource(imageView1.getResources(), R.drawable.example_not_image_background);

				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
					System.gc();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				if(mbitImage!=null)
				{
					if(bRecuce)
					{
						int iBitmapWidth = mbitImage.getWidth();
						int iBitmapHeight = mbitImage.getHeight();

						if (iBitmapWidth > 0 && iBitmapHeight> 0)
						{
							Matrix matrix = new Matrix();

							float dwScale = (float) 0.5;

							matrix.postScale(dwScale, dwScale);


							Bitmap resizeBmp = null;

							try
							{
								{
									resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, iBitmapWidth, iBitmapHeight, matrix, true);
								}
							}
							catch(OutOfMemoryError e)
							{
								e.printStackTrace();
								System.gc();
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}

							if(resizeBmp!=null)
							{
								imageView1.setImageBitmap(resizeBmp);
								if(mbitImage!=null)
					  				mbitImage.recycle();
							}
							else
							{
								imageView1.setImageBitmap(mbitImage);
							}

						}
					}
					else
					{
						imageView1.setImageBitmap(mbitImage);
					}
				}
		}

		 return bNotJpgfile;  
	}

    /**
     * Tries the first path, then the second if the first gives no bitmap; if both fail, the view
     * is unchanged. With boo true, the image is scaled by a factor chosen from the display width:
     * 1.04 at 960 or more, 0.5 at 480 or less, 0.75 in between. With boo false it is shown at its
     * decoded size. Example: a 200 × 100 image on a 720-wide display becomes 150 × 75.
     */
    public static void setImageButtonTaobaoImageInIndexPage(ImageView imageView,
															String taobaoJpgImageFilePath, String taobaoPicFilePath, int mDisplayWidth, int mDisplayHeigh,boolean boo) {
        double dStartTime = System.currentTimeMillis();
        Bitmap mbitImage = null;
        try {
            mbitImage = BitmapFactory.decodeFile(taobaoJpgImageFilePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mbitImage == null) {
            try {
                mbitImage = BitmapFactory.decodeFile(taobaoPicFilePath);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mbitImage != null) {

            if(boo){
                int mBitmapWidth = mbitImage.getWidth();
                int mBitmapHeight = mbitImage.getHeight();
                if (mBitmapWidth > 0 && mBitmapHeight > 0) {
                    Matrix matrix = new Matrix();

                    float mwS = (float) 0.75;
                    if (mDisplayWidth >= 960) {
                        mwS = (float) 1.04;
                    } else if (mDisplayWidth <= 480) {
                        mwS = (float) 0.50;
                    }
                    matrix.postScale(mwS, mwS);
                    Bitmap resizeBmp = null;
                    try {
                        resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0, mBitmapWidth, mBitmapHeight, matrix, true);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (resizeBmp != null) {
                        imageView.setImageBitmap(resizeBmp);
                        if (mbitImage != null) {
                            mbitImage.recycle();
                        }
                    } else {
                        imageView.setImageBitmap(mbitImage);
                    }
                }
            }else{
                imageView.setImageBitmap(mbitImage);
            }

        }
    }

    /**
     * Only shrinks: an image wider than 40% of the display width is scaled so its width is exactly
     * that, and a narrower one is shown as decoded. On a 1000-wide display, a 600 × 300 image is
     * scaled by 400 / 600 ≈ 0.667 to 400 × 200, while a 350 × 300 image is left alone. Returns
     * true when the file could not be decoded as an image (not counting OutOfMemoryError), and
     * then applies the same rule to the placeholder.
     */
    public static boolean setImageViewDeformationImageInDoExample(
            ImageView imageView, String jpgImageFilePath, int mDisplayWidth,
            int mDisplayHeight) {
        double dStartTime = System.currentTimeMillis();
        boolean fileNotFount = false;
        boolean notEnthMemory = false;
        Bitmap mbitImage = null;
        try {
            mbitImage = BitmapFactory.decodeFile(jpgImageFilePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            notEnthMemory = true;
        } catch (Exception e) {
            e.printStackTrace();
            fileNotFount = true;
        }
        if (mbitImage != null) {
            int mBitmapWidth = mbitImage.getWidth();
            int mBitmapHeight = mbitImage.getHeight();
            if ((float) mBitmapWidth > (float) mDisplayWidth * (float) 0.4) {
                Matrix matrix = new Matrix();
                float mwS = (float) mDisplayWidth * (float) 0.4
                        / (float) mBitmapWidth;
                matrix.postScale(mwS, mwS);
                Bitmap resizeBmp = null;
                try {
                    resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0,
                            mBitmapWidth, mBitmapHeight, matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resizeBmp != null) {
                    imageView.setImageBitmap(resizeBmp);
                    if (mbitImage != null) {
                        mbitImage.recycle();
                    }
                } else {
                    imageView.setImageBitmap(mbitImage);
                }
            } else {
                imageView.setImageBitmap(mbitImage);
            }
        } else {
            if (notEnthMemory == false) {
                fileNotFount = true;
            }
            try {
                mbitImage = BitmapFactory.decodeResource(
                        imageView.getResources(),
                        R.drawable.example_not_image_background);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mbitImage != null) {
                int mBitmapWidth = mbitImage.getWidth();
                int mBitmapHeight = mbitImage.getHeight();
                if ((float) mBitmapWidth > (float) mDisplayWidth * (float) 0.4) {
                    Matrix matrix = new Matrix();
                    float mwS = (float) mDisplayWidth * (float) 0.4
                            / (float) mBitmapWidth;
                    matrix.postScale(mwS, mwS);
                    Bitmap resizeBmp = null;
                    try {
                        resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0,
                                mBitmapWidth, mBitmapHeight, matrix, true);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (resizeBmp != null) {
                        imageView.setImageBitmap(resizeBmp);
                        if (mbitImage != null) {
                            mbitImage.recycle();
                        }
                    } else {
                        imageView.setImageBitmap(mbitImage);
                    }
                } else {
                    imageView.setImageBitmap(mbitImage);
                }
            }
        }
        return fileNotFount;
    }

    /**
     * Height-limited counterpart of setImageViewDeformationImageInDoExample: an image taller than
     * 10% of the display height is scaled so its height is exactly that. On a 1280-tall display
     * the limit is 128, so a 200 × 256 image is halved to 100 × 128.
     */
    public static boolean setImageViewDeformationImageInDoExampleInPortrait(
            ImageView imageView, String jpgImageFilePath, int mDisplayWidth,
            int mDisplayHeight) {
        double dStartTime = System.currentTimeMillis();
        boolean fileNotFount = false;
        boolean notEnthMemory = false;
        Bitmap mbitImage = null;
        try {
            mbitImage = BitmapFactory.decodeFile(jpgImageFilePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            notEnthMemory = true;
        } catch (Exception e) {
            e.printStackTrace();
            fileNotFount = true;
        }
        if (mbitImage != null) {
            int mBitmapWidth = mbitImage.getWidth();
            int mBitmapHeight = mbitImage.getHeight();
            if ((float) mBitmapHeight > (float) mDisplayHeight * (float) 0.1) {
                Matrix matrix = new Matrix();
                float mwS = (float) mDisplayHeight * (float) 0.1
                        / (float) mBitmapHeight;
                matrix.postScale(mwS, mwS);
                Bitmap resizeBmp = null;
                try {
                    resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0,
                            mBitmapWidth, mBitmapHeight, matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resizeBmp != null) {
                    imageView.setImageBitmap(resizeBmp);
                    if (mbitImage != null) {
                        mbitImage.recycle();
                    }
                } else {
                    imageView.setImageBitmap(mbitImage);
                }
            } else {
                imageView.setImageBitmap(mbitImage);
            }
        } else {
            if (notEnthMemory == false) {
                fileNotFount = true;
            }
            try {
                mbitImage = BitmapFactory.decodeResource(
                        imageView.getResources(),
                        R.drawable.example_not_image_background);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mbitImage != null) {
                int mBitmapWidth = mbitImage.getWidth();
                int mBitmapHeight = mbitImage.getHeight();
                if ((float) mBitmapHeight > (float) mDisplayHeight * (float) 0.1) {
                    Matrix matrix = new Matrix();
                    float mwS = (float) mDisplayHeight * (float) 0.1
                            / (float) mBitmapHeight;
                    matrix.postScale(mwS, mwS);
                    Bitmap resizeBmp = null;
                    try {
                        resizeBmp = Bitmap.createBitmap(mbitImage, 0, 0,
                                mBitmapWidth, mBitmapHeight, matrix, true);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (resizeBmp != null) {
                        imageView.setImageBitmap(resizeBmp);
                        if (mbitImage != null) {
                            mbitImage.recycle();
                        }
                    } else {
                        imageView.setImageBitmap(mbitImage);
                    }
                } else {
                    imageView.setImageBitmap(mbitImage);
                }
            }
        }
        return fileNotFount;
    }

    /**
     * Splits an etymology string into parts. Everything from the first DEF_ETYMA onward is
     * dropped, the rest is split on plus signs, and each non-empty part becomes one EythmRecord.
     * Within a part, the leading run of ASCII letters, hyphens and spaces is the word, and the
     * trimmed remainder is its meaning; a part made only of those characters gets a word and no
     * meaning. For sub:under+way the result is sub with meaning :under, then way alone. Null or
     * empty input returns an empty list, never null.
     */
    public static ArrayList<EythmRecord> getAllEythmInWord(String word) {
        ArrayList<EythmRecord> strEythmArrayList = new ArrayList<EythmRecord>();
        if (!TextUtils.isEmpty(word)) {
            String strNewEythm = word;
            // A marker at index 0 leaves an empty string, which splits into a single empty part
            // and so yields an empty list.
            int labelPosition = word.indexOf(ConstantsUtil.DEF_ETYMA);
            if (labelPosition >= 0 && labelPosition < word.length()) {
                strNewEythm = word.substring(0, labelPosition);
            }
            String[] strEythmArray = strNewEythm.split("\\+");
            try {
                for (int i = 0; i < strEythmArray.length; i++) {
                    String strWord = strEythmArray[i];
                    if (strWord != null && strWord.length() != 0) {
                        int strLength = strWord.length();
                        int englishLength = strLength;
                        for (int j = 0; j < strLength; j++) {
                            char c = strWord.charAt(j);
                            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                                    || (c == '-') || (c == ' '))) {
                                englishLength = j;
                                break;
                            }
                        }
                        if (englishLength != strLength) {
                            EythmRecord eythm = new EythmRecord();
                            eythm.setStrWord(strWord.substring(0, englishLength)
                                    .trim());
                            eythm.setStrWordMean(strWord.substring(englishLength, strLength).trim());
                            strEythmArrayList.add(eythm);
                        } else {
                            EythmRecord eythm = new EythmRecord();
                            eythm.setStrWord(strWord.trim());
                            strEythmArrayList.add(eythm);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strEythmArrayList;
    }

    /**
     * Encodes as JPEG at quality 100, which drops any transparency, and returns the bytes. With
     * needRecycle the bitmap is recycled right after encoding, so the caller must not draw or
     * reuse it afterwards. A null bitmap throws NullPointerException.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp,
                                        final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns type followed by the current time in milliseconds, or just the time for a null type.
     * Two calls with the same type in the same millisecond return the same string.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : (type + System.currentTimeMillis());
    }

    /**
     * Stretches only horizontally: the width factor is mDisplayWidth / bitmap width while the
     * height factor stays 1, so a 500 × 300 bitmap on a 1000-wide display becomes 1000 × 300 and
     * changes proportions. Returns null for a null or zero-size bitmap, or when createBitmap
     * fails. The input is not recycled here, so the caller owns both bitmaps.
     */
    public static Bitmap getWeixinFenxiangBitmap(Bitmap resourceBitmap, int mDisplayWidth, int mDisplayHeight) {
        double dStartTime = System.currentTimeMillis();
        Bitmap resizeBmp = null;
        if (resourceBitmap != null) {
            int mBitmapWidth = resourceBitmap.getWidth();
            int mBitmapHeight = resourceBitmap.getHeight();
            if (mBitmapWidth > 0 && mBitmapHeight > 0) {
                Matrix matrix = new Matrix();
                float mwS = (float) mDisplayWidth / (float) mBitmapWidth;
                float mhS = 1;
                matrix.postScale(mwS, mhS);
                try {
                    resizeBmp = Bitmap.createBitmap(resourceBitmap, 0, 0,
                            mBitmapWidth, mBitmapHeight, matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return resizeBmp;
    }

    /**
     * Picks one lowercase letter: Math.random() × 1000000, truncated, gives 0–999999, and its
     * remainder by 26 selects a to z. Because 1000000 = 26 × 38461 + 14, remainders 0–13 (a–n)
     * each have 38462 chances and 14–25 (o–z) 38461, a near-even spread. The result is always a
     * single letter.
     */
    public static String randomWord() {
        String strWord = "a";
        double len = Math.random();
        int getLen = (int) (len * 1000000);
        int getRan = getLen % 26;
        switch (getRan) {
            case 0:
                strWord = "a";
                break;
            case 1:
                strWord = "b";
                break;
            case 2:
                strWord = "c";
                break;
            case 3:
                strWord = "d";
                break;
            case 4:
                strWord = "e";
                break;
            case 5:
                strWord = "f";
                break;
            case 6:
                strWord = "g";
                break;
            case 7:
                strWord = "h";
                break;
            case 8:
                strWord = "i";
                break;
            case 9:
                strWord = "j";
                break;
            case 10:
                strWord = "k";
                break;
            case 11:
                strWord = "l";
                break;
            case 12:
                strWord = "m";
                break;
            case 13:
                strWord = "n";
                break;
            case 14:
                strWord = "o";
                break;
            case 15:
                strWord = "p";
                break;
            case 16:
                strWord = "q";
                break;
            case 17:
                strWord = "r";
                break;
            case 18:
                strWord = "s";
                break;
            case 19:
                strWord = "t";
                break;
            case 20:
                strWord = "u";
                break;
            case 21:
                strWord = "v";
                break;
            case 22:
                strWord = "w";
                break;
            case 23:
                strWord = "x";
                break;
            case 24:
                strWord = "y";
                break;
            case 25:
                strWord = "z";
                break;
        }
        return strWord;
    }

    /**
     * Replaces Chinese part-of-speech terms with English abbreviations, for example 名词 with n. and
     * 形容词 with adj. Each step is replaceAll, so every occurrence is replaced. None of the ten
     * terms contains another and no replacement adds Chinese text, so the order of the chain does
     * not change the result. Null or empty input returns the empty string.
     */
    public static String replaceChineseToEnglish(String wordType) {
        String strNewWrodType = "";
        if (!TextUtils.isEmpty(wordType)) {
            strNewWrodType = wordType.replaceAll("介词", "prep.").replaceAll("代词", "pron.")
					.replaceAll("名词", "n.").replaceAll("动词", "v.").replaceAll("连词", "conj.")
            		.replaceAll("形容词", "adj.").replaceAll("副词", "adv.").replaceAll("冠词", "art.")
            		.replaceAll("数词", "num.").replaceAll("感叹词", "int.");
        }
        return strNewWrodType;
    }

    /**
     * 从文件名获取路径。算法为每三个字符分割成四组加000/字符串
     */
    public static String getStrPathFromFileName(String strFileName) {
        // Takes the text after the last slash, lowercases it, drops everything up to and including
        // the first underscore, and removes dots, underscores and hyphens. Each letter is then
        // written as its alphabet position and other characters are kept. The digits are padded
        // with twelve zeros when shorter than 12 and cut into four groups of three under 000/.
        // Example: img/x_AB12.jpg becomes ab12jpg, then 1 2 1 2 10 16 7 = 121210167, padded to
        // 121210167000000000000, giving 000/121/210/167/000/.
        double dStartTime = System.currentTimeMillis();
        String strPath = "";
        try {
            boolean isMUlitPlayer = true;
            if (!TextUtils.isEmpty(strFileName)
                    && strFileName.startsWith("000/")) {
                strPath = "";
            }

            if (isMUlitPlayer == true) {
                StringBuffer strNewFileName = new StringBuffer("");
                String reg = "[a-zA-Z]";
                if (!TextUtils.isEmpty(strFileName)
                        && strFileName.contains("/")) {
                    // Input with no slash, or ending in one, yields the empty string. The letter
                    // mapping is not one-to-one: ab and l both become 12, so different names can
                    // share a folder.
                    int position = strFileName.lastIndexOf("/") + 1;
                    if (position > 0 && position < strFileName.length()) {
                        String filename = strFileName.substring(position)
                                .toLowerCase();
                        if (!TextUtils.isEmpty(filename)
                                && filename.contains("_")) {
                            int pos = filename.indexOf("_") + 1;
                            if (pos > 0 && pos < filename.length()) {
                                filename = filename.substring(pos);
                            }
                        }
                        for (char c : filename.replace(".", "")
                                .replace("_", "").replace("-", "").toCharArray()) {
                            if (String.valueOf(c).matches(reg)) {
                                // c - 96 is an int, so append writes the number: a (code 97) gives
                                // 1 and z (122) gives 26. Characters outside a–z, including digits
                                // and non-ASCII letters, are appended unchanged.
                                strNewFileName.append(c - 96);//a=1(97)
                            } else {
                                strNewFileName.append(c);
                            }
                        }
                    }
                }
                // Appending twelve zeros only when the digits number fewer than 12 guarantees at
                // least 12 characters. Longer strings are cut to their first 12, so names that
                // agree in their first 12 digits share a folder.
                if (!TextUtils.isEmpty(strNewFileName)) {
                    if (strNewFileName.length() < 12) {
                        strNewFileName.append("000000000000");
                    }
                    if (strNewFileName.length() >= 12) {
                        strPath = "000/"
                                + strNewFileName.substring(0, 3)
                                + "/"
                                + strNewFileName.substring(3,
                                6)
                                + "/"
                                + strNewFileName.substring(6,
                                9)
                                + "/"
                                + strNewFileName.substring(9,
                                12) + "/";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strPath.toString();
    }

    /**
     * 从文件名的 MD5 值计算路径，结果为 000/ 加 0-19 的子目录
     */
    public static String getStrPathFromFileName2(String strFileName) {
        // Cleans the file name the same way getStrPathFromFileName does, but derives one of 20
        // folders from a hash instead of mapping letters. The 32 hex digits of the MD5 are split
        // into halves and added digit by digit modulo 16, giving 16 digits. The last four, read as
        // hex, give 0–65535, and the remainder by 20 names the folder. Example: if those four
        // digits are 00ff, the value is 255 and the path is 000/15/.
        double dStartTime = System.currentTimeMillis();
        String strPath = "";
        try {
            boolean isMUlitPlayer = true;
            if (!TextUtils.isEmpty(strFileName)
                    && strFileName.startsWith("000/")) {
                strPath = "";
            }
            if (isMUlitPlayer == true) {
                StringBuffer strNewFileName = new StringBuffer("");
                if (!TextUtils.isEmpty(strFileName)
                        && strFileName.contains("/")) {
                    int position = strFileName.lastIndexOf("/") + 1;
                    if (position > 0 && position < strFileName.length()) {
                        String filename = strFileName.substring(position)
                                .toLowerCase();
                        if (!TextUtils.isEmpty(filename) && filename.contains("_")) {
                            int pos = filename.indexOf("_") + 1;
                            if (pos > 0 && pos < filename.length()) {
                                filename = filename.substring(pos);
                            }
                        }

                        String newFileName = filename
                                .replace(".", "").replace("_", "").replace("-", "");
                        // The inner md5 returns raw bytes, which are turned into a String with the
                        // platform default charset before being hashed again. The folder for a
                        // given name therefore depends on that decoding, and any change to this
                        // expression sends the same name to a different folder.
                        String md5val = DigestUtils.md5Hex(new String(DigestUtils.md5(newFileName)));
                        int len = md5val.length();
                        String sub1 = md5val.substring(0, len / 2);
                        String sub2 = md5val.substring(len / 2, len);
                        char[] digits = "0123456789ABCDEF".toCharArray();
                        StringBuffer newMd5 = new StringBuffer("");
                        for (int i = 0; i < len / 2; i++) {
                            int b = Integer.valueOf(sub1.substring(i, i + 1), 16);
                            int v = Integer.valueOf(sub2.substring(i, i + 1), 16);
                            int sum = b + v;//0-30
                            // Each digit sum is at most 15 + 15 = 30, so a single subtraction of
                            // 16 brings it into 0–15.
                            if (sum >= 16) {
                                sum = sum - 16;
                            }
                            newMd5.append(digits[sum]);
                        }
                        int newlen = newMd5.length();
                        // newMd5 always has 16 digits, so substring(12) is the last four, at most
                        // FFFF = 65535, which fits an Integer.
                        Integer value = Integer.valueOf(newMd5.substring(12, newlen), 16);
                        strNewFileName.append(value);
                        if (!TextUtils.isEmpty(strNewFileName)) {
                            int fileLength = value % 20;
                            if (strNewFileName.length() >= 0) {
                                strPath = "000/" + fileLength + "/";
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strPath.toString();
    }

    /**
     * 从文件名获取路径。算法为每三个字符分割成四组加111/字符串
     */
    public static String getStrWordRadioPathFromFileName(String strFileName) {
        // Same letter mapping and three-digit grouping as getStrPathFromFileName, but under 111/
        // instead of 000/: img/x_AB12.jpg gives 111/121/210/167/000/. Input with no slash, or
        // ending in one, returns the empty string.
        double dStartTime = System.currentTimeMillis();
        String strPath = "";
        try {
            StringBuffer strNewFileName = new StringBuffer("");
            String reg = "[a-zA-Z]";
            if (!TextUtils.isEmpty(strFileName) && strFileName.contains("/")) {
                int position = strFileName.lastIndexOf("/") + 1;
                if (position > 0 && position < strFileName.length()) {
                    String filename = strFileName.substring(position)
                            .toLowerCase();
                    if (!TextUtils.isEmpty(filename) && filename.contains("_")) {
                        int pos = filename.indexOf("_") + 1;
                        if (pos > 0 && pos < filename.length()) {
                            filename = filename.substring(pos);
                        }
                    }

                    for (char c : filename.replace(".", "").replace("_", "").replace("-", "")
                            .toCharArray()) {
                        if (String.valueOf(c).matches(reg)) {
                            strNewFileName.append(c - 96);
                        } else {
                            strNewFileName.append(c);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(strNewFileName)) {
                if (strNewFileName.length() < 12) {
                    strNewFileName.append("000000000000");
                }
                if (strNewFileName.length() >= 12) {
                    strPath = "111/" + strNewFileName.substring(0, 3) + "/" + strNewFileName.substring(3, 6) + "/"
                            + strNewFileName.substring(6, 9) + "/" + strNewFileName.substring(9, 12) + "/";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strPath.toString();
    }
}
