package com.veldetro.andriod.card.util;

/**
 * Application-wide constants: request and message codes, setting keys, tip
 * types, database and sound file names, and word list and study state values.
 */
public class ConstantsUtil {
	/**
	 * The string is the stored key, not the constant name. Renaming a constant is harmless, but
	 * editing a string, spelling included, leaves anything saved under the old key unread.
	 */
	public static final String SETTING_ZHAN_TIPS = "is_zhan_tips";

	/**
	 * Study modes take 0 to 3. The plan and extra constants below reuse these numbers, so one
	 * variable should hold values from only one of the two sets.
	 */
	public static final int STUDY_TYPE_IS_STUDY = 0;
	public static final int STUDY_TYPE_IS_REVIEW = 1;
	public static final int STUDY_TYPE_IS_AUTO_PLAY = 2;
	public static final int STUDY_TYPE_IS_AUTO_PLAY_NO_SENSOR = 3;
	/**
	 * The basic-plan and extra values form one set of their own: 0, 5 and 6 here, with 1 to 4
	 * below, so no value repeats inside it. They reuse 0 to 3 from the study modes above, so
	 * compare a value only against constants of the same set.
	 */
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
	 * Tip types run without gaps from 700 to 715. Every tip type, including the 8xx ones below,
	 * must differ from all the others.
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
	/**
	 * The elaborate types for the review-count and max-combo tips sit 100 above their 7xx
	 * counterparts, 706 to 806 and 707 to 807. The other 8xx values have no 7xx partner.
	 */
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
	 * This is derived from the next-example wait: 1 * 1000 + 5 * 1000 = 6000. Changing
	 * RUNABLE_NEXT_EXAMPLE_WAIT_TIME moves this value too.
	 */
	public static final int RUNABLE_EXAMPLE_DISPLAY_WISDOM_TIME = RUNABLE_NEXT_EXAMPLE_WAIT_TIME + 5 * 1000;// 单词出来后显示智慧花朵的时间
	public final static int RUNABLE_EXAMPLE_HIDDLE_WIKI_TIME = 200;
	public final static int RUNABLE_EXAMPLE_HIDDLE_WORD_LIST_WIKI_TIME = 300;
	public static final int RUNABLE_EXAMPLE_LOADING_TIME = 2000;
	public static final int RUNABLE_EXAMPLE_LOADING_SHOW_CLOSE_BUTTON_TIME = 10000;
	public static final int RUNABLE_WAIT_LONG_TIME = 1000;
	public static final int RUNABLE_WAIT_NORMAL_TIME = 500;
	public static final int RUNABLE_WAIT_SHORT_TIME = 100;
	public static final int RUNABLE_WAIT_RIGHT_AND_EROOR_TIME = 50;
	/**
	 * Message codes are plain ints with no shared range. Codes that reach the same receiver must
	 * differ, so check the existing numbers before adding one. Small values such as 1, 2 and 3
	 * also appear as study, word list and background values in this class.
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
	public final static int SELECTFIRSTBOOK = 100;
	public final static int SETPERSONPLAN = 103;
	public final static int USERUSEINFODISPLAY = 111;
	public final static int REAUQESTSERVEREXCEPTION = 214;
	public final static int USERTIPSELABORATECLOSE = 216;
	public static final int UNZIP_THREAD_MAX_COUNT = 3;


	/**
	 * These are the upper and lower bounds for text size, now 30 and 10. The maximum must stay
	 * above the minimum.
	 */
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
	/**
	 * This is the number of words per page. For example, 45 words fill three pages, with 5 on the
	 * last.
	 */
	public static final int WORD_LIST_EVERYPAGE_COUNT = 20;
	/**
	 * The word list filters take 0 to 2. They are a separate set from the message codes and study
	 * values that share these numbers.
	 */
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

	/**
	 * These are database file names. Changing one points the code at a different file, so data
	 * already in the old file is no longer opened under that name.
	 */
	public static final String TOPIC_DB_NAME = "baicizhantopic.db";
	public static final String TOPIC_DICTIONARY_NAME = "jiongdailydictionary.sqlite";
	public static final String TOPIC_WORD_MEAN_DB_NAME = "baicizhantopicwordmean.db";
	public static final String TOPIC_DO_EXAMPLE_INFO_DB_NAME = "baicizhandoexampleinfo.db";
	public static final String TOPIC_OPEN_EARS_DB_NAME = "jiong100openears.sqlite";
	public static final String TOPIC_OFFLINE_RES_JSON_NAME = "jiongjidaily_json.sqlite";

	public static final String USER_DB_NAME = "baicizhanuser.db";
	/**
	 * These are two forms of one version, compact and dotted for display. Bump both at once so
	 * they keep matching.
	 */
	public static final String VERSION = "4.01";
	public static final String VERSIONDISPLAY = "4.0.1";

	/**
	 * This is the same folder as the next line, with a trailing slash. The slashed form is for
	 * joining a file name: VOICE_TTS_FILE_PATH_NAME + VOICE_TTS_MODEF_FILE_NAME gives
	 * "hub4wsj_sc_8k/mdef". Change both together.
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
	 * The plain codes are right 1, error 2 and selected 3. Left variants add 4 (5, 6, 7) and right
	 * variants add 8 (9, 10, 11). Keep these offsets when adding a state.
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
	/**
	 * This is the length limit for a post. WEIBO_TEXT_SIZE_TOO_LARGE is the message for text over
	 * it.
	 */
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
	 * Compile-time constants like these are copied into each class that reads them when that class
	 * is built. After changing one, rebuild every class that uses it, or it keeps the old value.
	 */
	public static final boolean bDefaultNotUseMultilayerFolder = true;
	public static final boolean bIsUseMultiLayerFolder = true;
	public static final boolean bIsUseNetWordBench = false;
}
