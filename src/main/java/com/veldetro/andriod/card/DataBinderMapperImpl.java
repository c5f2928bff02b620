/*
 * Turns layout resource ids and view tags into this module's typed binding objects, and answers
 * the reverse lookups the data binding library asks for. getDataBinder turns a resource id into an
 * internal number from 1 to 181 through INTERNAL_LAYOUT_ID_LOOKUP, splits those numbers into
 * blocks of fifty, and hands each block to one internalGetViewDataBinding method, whose switch
 * checks the root view's tag before it builds the binding. getLayoutId maps a tag string back to a
 * resource id, and convertBrIdToString maps variable ids to names. Every table is static and
 * filled once by an initializer, and instances hold no state of their own.
 */
package com.veldetro.andriod.card;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityAccountVerificationBinding;
import databinding.ActivityAiClassVideoBinding;
import databinding.ActivityAllBooksBinding;
import databinding.ActivityAudioCenterBinding;
import databinding.ActivityAppLoginBinding;
import databinding.ActivityDakaCalendarBinding;
import databinding.ActivityDakaPageBinding;
import databinding.ActivityDebugHwPayBinding;
import databinding.ActivityDebugSpineBinding;
import databinding.ActivityEditScheduleBinding;
import databinding.ActivityEverydayNoticeSettingBinding;
import databinding.ActivityExamAudioPlayBinding;
import databinding.ActivityExportTemplateBinding;
import databinding.ActivityForceAuthBinding;
import databinding.ActivityForgetPasswordPageBinding;
import databinding.ActivityFriendsBinding;
import databinding.ActivityIdentityBooksBinding;
import databinding.ActivityImageDakaV2Binding;
import databinding.ActivityIntroductionPageBinding;
import databinding.ActivityLookupWordBinding;
import databinding.ActivityMainTabBinding;
import databinding.ActivityMarkedWordBinding;
import databinding.ActivityOnekeyLoginBinding;
import databinding.ActivityPhoneBindBinding;
import databinding.ActivityPhraseTrainingGroupPortraitBinding;
import databinding.ActivityPickPhotoDialogBinding;
import databinding.ActivityReadingPlanPlayBinding;
import databinding.ActivityRegisterBinding;
import databinding.ActivityScanLoginConfirmBinding;
import databinding.ActivitySettingsV2Binding;
import databinding.ActivityShareImageBinding;
import databinding.ActivityShowoffBinding;
import databinding.ActivitySingleSettingFragmentBinding;
import databinding.ActivityStudyWikiV2Binding;
import databinding.ActivityUserEditBinding;
import databinding.ActivityUserGradeBinding;
import databinding.ActivityWikiPagerBinding;
import databinding.ActivityWordBookDetailBinding;
import databinding.ActivityWordErrorFeedbackBinding;
import databinding.ActivityWordListV2Binding;
import databinding.ActivityWordWikiBinding;
import databinding.ActivityWordlistWithoutThemeBinding;
import databinding.AdjustScheduleAdjustBinding;
import databinding.AdjustScheduleNewBinding;
import databinding.AiClassLoadingBinding;
import databinding.AiClassQuestionDialogBinding;
import databinding.AiClassQuestionDialogOptionItemBinding;
import databinding.AiClassQuitReasonDialogBinding;
import databinding.BottomBlueBtnBinding;
import databinding.CaptureBinding;
import databinding.CelebrateDialogBinding;
import databinding.CollectionWikiFragmentBinding;
import databinding.DakaActivityWordlistHeadBinding;
import databinding.DakaActivityWordlistTailBinding;
import databinding.DakaLoadingLayoutBinding;
import databinding.DialogBetaPromptBinding;
import databinding.DialogModeDesBinding;
import databinding.DialogNewUserLearningGuideBinding;
import databinding.DialogRepairDakaBinding;
import databinding.DialogRepairDakaResultBinding;
import databinding.DialogSpecialFreeBookBinding;
import databinding.DialogUserLearningGuideNewBinding;
import databinding.DialogWifiTipsPromptBinding;
import databinding.DialogWordBottomOptionBinding;
import databinding.DialogWordListActionBinding;
import databinding.FailAndRetryLayoutBinding;
import databinding.FragmentAboutUsV2Binding;
import databinding.FragmentAdjustScheduleBinding;
import databinding.FragmentBaseMainBinding;
import databinding.FragmentBaseTopBarBinding;
import databinding.FragmentBooksBinding;
import databinding.FragmentCategoryPickUpSchoolBinding;
import databinding.FragmentDakaSentenceBinding;
import databinding.FragmentDialogWordFavoritesOptionBinding;
import databinding.FragmentDiscoveryBinding;
import databinding.FragmentEditSchoolBinding;
import databinding.FragmentEditSchoolItemBinding;
import databinding.FragmentEditSchoolItemReportBinding;
import databinding.FragmentImageDakaBinding;
import databinding.FragmentImagePhotoDakaBinding;
import databinding.FragmentLookupWikiListBinding;
import databinding.FragmentMyEvaluationBinding;
import databinding.FragmentMyEvaluationItemBinding;
import databinding.FragmentMycollectionBinding;
import databinding.FragmentMytabBinding;
import databinding.FragmentNewYearCoinBinding;
import databinding.FragmentPermissionsBinding;
import databinding.FragmentPickUpSchoolBinding;
import databinding.FragmentPrivatesAdSettingBinding;
import databinding.FragmentPrivatesDebugSettingBinding;
import databinding.FragmentPrivatesSettingBinding;
import databinding.FragmentReminderSettingBinding;
import databinding.FragmentReviewBinding;
import databinding.FragmentSearchMajorBinding;
import databinding.FragmentSearchPositionBinding;
import databinding.FragmentSearchSchoolBinding;
import databinding.FragmentSettingDakaModeSettingBinding;
import databinding.FragmentSettingExtraProblemSettingBinding;
import databinding.FragmentSettingStudySettingBinding;
import databinding.FragmentSwitchScheduleBinding;
import databinding.FragmentUiSettingBinding;
import databinding.FragmentUsercenterAccountbindBinding;
import databinding.FragmentUserinfoBinding;
import databinding.FragmentUserinfoEditEducationBinding;
import databinding.FragmentUserinfoEditSexBinding;
import databinding.FragmentWebReviewBinding;
import databinding.FragmentWordListV2ContentBinding;
import databinding.FragmentWordWikiBinding;
import databinding.GuideImageDakaV2_1Binding;
import databinding.GuideImageDakaV2_2Binding;
import databinding.ImageDakaContentCalendarBinding;
import databinding.ImageDakaContentPosterBinding;
import databinding.ImageDakaContentSentenceBinding;
import databinding.ImageDakaContentWinDayBinding;
import databinding.ImageDakaContentWordsBinding;
import databinding.ImageDakaLoadingLayoutBinding;
import databinding.ImageDakaUserHintDialogBinding;
import databinding.ItemDialogWordFavoriteOptionBinding;
import databinding.ItemDiscoveryWidgetBinding;
import databinding.ItemPagerTemplateBinding;
import databinding.ItemUserGradeBinding;
import databinding.ItemUserGradeTitleBinding;
import databinding.ItemWikiAllMeanSubBinding;
import databinding.ItemWikiExamMeanBinding;
import databinding.ItemWikiExamMeanSubBinding;
import databinding.ItemWikiExtDerivationBinding;
import databinding.ItemWikiExtEnMeanBinding;
import databinding.ItemWikiExtPhraseBinding;
import databinding.ItemWikiExtSimilarBinding;
import databinding.ItemWikiExtVariantBinding;
import databinding.ItemWikiExtensionBinding;
import databinding.ItemWikiListFlowRadioBinding;
import databinding.ItemWikiListTabBinding;
import databinding.ItemWikiMnemonicInfoBinding;
import databinding.ItemWikiSentenceBinding;
import databinding.ItemWikiSentenceSubInfoBinding;
import databinding.ItemWikiTraditionAllMeanBinding;
import databinding.ItemWikiWordInfoBinding;
import databinding.ItemWordBookListBannerBinding;
import databinding.ItemWordBookListInfoBinding;
import databinding.ItemWordBookListSectionBinding;
import databinding.ItemWordListV2CategoryBinding;
import databinding.ItemWordListV2InfoBinding;
import databinding.ItemWordListV2OrderBinding;
import databinding.ItemWordSelectOptionBinding;
import databinding.LayoutWordsBookDoneBinding;
import databinding.LearningCalendarviewHeaderItemBinding;
import databinding.LearningCalendarviewTailItemBinding;
import databinding.LearningCalendarviewWordItemBinding;
import databinding.LookupWikiErrorMsgBinding;
import databinding.MaintabButtonAreaBinding;
import databinding.MytabSettingAccountItemBinding;
import databinding.MytabSettingBasicItemBinding;
import databinding.MytabSettingBasicItemTransBinding;
import databinding.MytabSettingExtendedItemBinding;
import databinding.MytabSettingSwitchExtendedItemBinding;
import databinding.MytabSettingSwitchItemBinding;
import databinding.PagerWikiExtListBinding;
import databinding.PagerWikiExtVideoBinding;
import databinding.PagerWikiSentenceItemBinding;
import databinding.PlanWordsLearnBinding;
import databinding.PopPointWindowLayoutBinding;
import databinding.PopupMarkedWordMenuBinding;
import databinding.PopupWordBookDetailMenuBinding;
import databinding.PopupWordListTipBinding;
import databinding.ShowoffDragViewBinding;
import databinding.ShowoffDragViewCardBinding;
import databinding.StudyWikiFragmentBinding;
import databinding.StudyWikiFragmentV2Binding;
import databinding.StudyWikiItemImageSentenceBinding;
import databinding.StudyWikiItemReportBinding;
import databinding.StudyWikiItemWordDeformationBinding;
import databinding.StudyWikiItemWordEnmeanBinding;
import databinding.StudyWikiItemWordRootBinding;
import databinding.StudyWikiItemWordTopicBinding;
import databinding.StudyWikiItemWordTopicMipadBinding;
import databinding.StudyWikiItemWordTvBinding;
import databinding.StudyWikiSubitemTitleBinding;
import databinding.SwitchScheduleItemBinding;
import databinding.TabDakaPostBinding;
import databinding.WalkListenSpeedWindowBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the library's DataBinderMapper for this module. The internal numbers 1 to 181 below
 * follow the alphabetical order of the layout resource names, with underscores counted. Each
 * number decides which of the four internalGetViewDataBinding methods must hold its case. A layout
 * needs a constant, a put in INTERNAL_LAYOUT_ID_LOOKUP and in InnerLayoutIdLookup, an import and a
 * case in the method for its block. Inserting a name in the middle of the order shifts every later
 * number and can push cases across method boundaries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats 0 as a layout this mapper does not own. Ids 1 to 50 form the
   * first block: (1 - 1) / 50 = 0 sends this one to internalGetViewDataBinding0.
   */
  public static final int LAYOUT_ACTIVITYACCOUNTVERIFICATION = 1;

  public static final int LAYOUT_ACTIVITYAICLASSVIDEO = 2;

  public static final int LAYOUT_ACTIVITYALLBOOKS = 3;

  public static final int LAYOUT_ACTIVITYAUDIOCENTER = 4;

  /**
   * The constant's wording does not match its layout resource. The lookup put, the case label's
   * tag string and the error message all use the resource's own name, and that name is what sorts
   * it at number 5, between the audio center and daka calendar entries. When tracing this layout,
   * search by the constant itself rather than by the word in its name.
   */
  public static final int LAYOUT_ACTIVITYAPPLOGIN = 5;

  public static final int LAYOUT_ACTIVITYDAKACALENDAR = 6;

  public static final int LAYOUT_ACTIVITYDAKAPAGE = 7;

  public static final int LAYOUT_ACTIVITYDEBUGHWPAY = 8;

  public static final int LAYOUT_ACTIVITYDEBUGSPINE = 9;

  public static final int LAYOUT_ACTIVITYEDITSCHEDULE = 10;

  public static final int LAYOUT_ACTIVITYEVERYDAYNOTICESETTING = 11;

  public static final int LAYOUT_ACTIVITYEXAMAUDIOPLAY = 12;

  public static final int LAYOUT_ACTIVITYEXPORTTEMPLATE = 13;

  public static final int LAYOUT_ACTIVITYFORCEAUTH = 14;

  public static final int LAYOUT_ACTIVITYFORGETPASSWORDPAGE = 15;

  public static final int LAYOUT_ACTIVITYFRIENDS = 16;

  public static final int LAYOUT_ACTIVITYIDENTITYBOOKS = 17;

  public static final int LAYOUT_ACTIVITYIMAGEDAKAV2 = 18;

  public static final int LAYOUT_ACTIVITYINTRODUCTIONPAGE = 19;

  public static final int LAYOUT_ACTIVITYLOOKUPWORD = 20;

  public static final int LAYOUT_ACTIVITYMAINTAB = 21;

  public static final int LAYOUT_ACTIVITYMARKEDWORD = 22;

  public static final int LAYOUT_ACTIVITYONEKEYLOGIN = 23;

  public static final int LAYOUT_ACTIVITYPHONEBIND = 24;

  public static final int LAYOUT_ACTIVITYPHRASETRAININGGROUPPORTRAIT = 25;

  public static final int LAYOUT_ACTIVITYPICKPHOTODIALOG = 26;

  public static final int LAYOUT_ACTIVITYREADINGPLANPLAY = 27;

  public static final int LAYOUT_ACTIVITYREGISTER = 28;

  public static final int LAYOUT_ACTIVITYSCANLOGINCONFIRM = 29;

  public static final int LAYOUT_ACTIVITYSETTINGSV2 = 30;

  public static final int LAYOUT_ACTIVITYSHAREIMAGE = 31;

  public static final int LAYOUT_ACTIVITYSHOWOFF = 32;

  public static final int LAYOUT_ACTIVITYSINGLESETTINGFRAGMENT = 33;

  public static final int LAYOUT_ACTIVITYSTUDYWIKIV2 = 34;

  public static final int LAYOUT_ACTIVITYUSEREDIT = 35;

  public static final int LAYOUT_ACTIVITYUSERGRADE = 36;

  public static final int LAYOUT_ACTIVITYWIKIPAGER = 37;

  public static final int LAYOUT_ACTIVITYWORDBOOKDETAIL = 38;

  public static final int LAYOUT_ACTIVITYWORDERRORFEEDBACK = 39;

  public static final int LAYOUT_ACTIVITYWORDLISTV2 = 40;

  public static final int LAYOUT_ACTIVITYWORDWIKI = 41;

  /**
   * This comes after LAYOUT_ACTIVITYWORDWIKI because the raw resource names are compared with
   * their underscores. In word_wiki against wordlist, the underscore sorts before the letter l.
   * With the underscores stripped from the constant names the order looks off, but the numbering
   * is consistent with the resource names, and only those names matter for the order.
   */
  public static final int LAYOUT_ACTIVITYWORDLISTWITHOUTTHEME = 42;

  /**
   * Number 43 begins the run of resources whose names do not start with activity_. From here the
   * numbering keeps to alphabetical order across all remaining resource names, whatever kind of
   * screen or item each one is.
   */
  public static final int LAYOUT_ADJUSTSCHEDULEADJUST = 43;

  public static final int LAYOUT_ADJUSTSCHEDULENEW = 44;

  public static final int LAYOUT_AICLASSLOADING = 45;

  public static final int LAYOUT_AICLASSQUESTIONDIALOG = 46;

  public static final int LAYOUT_AICLASSQUESTIONDIALOGOPTIONITEM = 47;

  public static final int LAYOUT_AICLASSQUITREASONDIALOG = 48;

  public static final int LAYOUT_BOTTOMBLUEBTN = 49;

  /**
   * Number 50 is the last id of block 0, since (50 - 1) / 50 = 0, and its case sits at the end of
   * internalGetViewDataBinding0. If this value, or any number up to it, changes without the case
   * moving with it, getDataBinder reaches a switch with no matching label and returns null for
   * that layout.
   */
  public static final int LAYOUT_CAPTURE = 50;

  /**
   * Number 51 opens block 1 because (51 - 1) / 50 = 1, so its case belongs in
   * internalGetViewDataBinding1, which covers 51 to 100.
   */
  public static final int LAYOUT_CELEBRATEDIALOG = 51;

  public static final int LAYOUT_COLLECTIONWIKIFRAGMENT = 52;

  public static final int LAYOUT_DAKAACTIVITYWORDLISTHEAD = 53;

  public static final int LAYOUT_DAKAACTIVITYWORDLISTTAIL = 54;

  public static final int LAYOUT_DAKALOADINGLAYOUT = 55;

  public static final int LAYOUT_DIALOGBETAPROMPT = 56;

  public static final int LAYOUT_DIALOGMODEDES = 57;

  public static final int LAYOUT_DIALOGNEWUSERLEARNINGGUIDE = 58;

  public static final int LAYOUT_DIALOGREPAIRDAKA = 59;

  public static final int LAYOUT_DIALOGREPAIRDAKARESULT = 60;

  public static final int LAYOUT_DIALOGSPECIALFREEBOOK = 61;

  public static final int LAYOUT_DIALOGUSERLEARNINGGUIDENEW = 62;

  public static final int LAYOUT_DIALOGWIFITIPSPROMPT = 63;

  public static final int LAYOUT_DIALOGWORDBOTTOMOPTION = 64;

  public static final int LAYOUT_DIALOGWORDLISTACTION = 65;

  public static final int LAYOUT_FAILANDRETRYLAYOUT = 66;

  public static final int LAYOUT_FRAGMENTABOUTUSV2 = 67;

  public static final int LAYOUT_FRAGMENTADJUSTSCHEDULE = 68;

  public static final int LAYOUT_FRAGMENTBASEMAIN = 69;

  public static final int LAYOUT_FRAGMENTBASETOPBAR = 70;

  public static final int LAYOUT_FRAGMENTBOOKS = 71;

  public static final int LAYOUT_FRAGMENTCATEGORYPICKUPSCHOOL = 72;

  public static final int LAYOUT_FRAGMENTDAKASENTENCE = 73;

  public static final int LAYOUT_FRAGMENTDIALOGWORDFAVORITESOPTION = 74;

  public static final int LAYOUT_FRAGMENTDISCOVERY = 75;

  public static final int LAYOUT_FRAGMENTEDITSCHOOL = 76;

  public static final int LAYOUT_FRAGMENTEDITSCHOOLITEM = 77;

  public static final int LAYOUT_FRAGMENTEDITSCHOOLITEMREPORT = 78;

  public static final int LAYOUT_FRAGMENTIMAGEDAKA = 79;

  public static final int LAYOUT_FRAGMENTIMAGEPHOTODAKA = 80;

  public static final int LAYOUT_FRAGMENTLOOKUPWIKILIST = 81;

  public static final int LAYOUT_FRAGMENTMYEVALUATION = 82;

  public static final int LAYOUT_FRAGMENTMYEVALUATIONITEM = 83;

  /**
   * This follows fragment_my_evaluation_item at 83 because, in the resource names, my_ sorts
   * before myc: the underscore comes before the letter c. The same underscore rule explains the
   * other spots where the stripped constant names seem to be out of order.
   */
  public static final int LAYOUT_FRAGMENTMYCOLLECTION = 84;

  public static final int LAYOUT_FRAGMENTMYTAB = 85;

  public static final int LAYOUT_FRAGMENTNEWYEARCOIN = 86;

  public static final int LAYOUT_FRAGMENTPERMISSIONS = 87;

  public static final int LAYOUT_FRAGMENTPICKUPSCHOOL = 88;

  public static final int LAYOUT_FRAGMENTPRIVATESADSETTING = 89;

  public static final int LAYOUT_FRAGMENTPRIVATESDEBUGSETTING = 90;

  public static final int LAYOUT_FRAGMENTPRIVATESSETTING = 91;

  public static final int LAYOUT_FRAGMENTREMINDERSETTING = 92;

  public static final int LAYOUT_FRAGMENTREVIEW = 93;

  public static final int LAYOUT_FRAGMENTSEARCHMAJOR = 94;

  public static final int LAYOUT_FRAGMENTSEARCHPOSITION = 95;

  public static final int LAYOUT_FRAGMENTSEARCHSCHOOL = 96;

  public static final int LAYOUT_FRAGMENTSETTINGDAKAMODESETTING = 97;

  public static final int LAYOUT_FRAGMENTSETTINGEXTRAPROBLEMSETTING = 98;

  public static final int LAYOUT_FRAGMENTSETTINGSTUDYSETTING = 99;

  /**
   * Number 100 closes block 1, since (100 - 1) / 50 = 1. Its case is the last one in
   * internalGetViewDataBinding1.
   */
  public static final int LAYOUT_FRAGMENTSWITCHSCHEDULE = 100;

  /**
   * Number 101 opens block 2, since (101 - 1) / 50 = 2. It is handled by
   * internalGetViewDataBinding2, together with every id up to 150.
   */
  public static final int LAYOUT_FRAGMENTUISETTING = 101;

  public static final int LAYOUT_FRAGMENTUSERCENTERACCOUNTBIND = 102;

  public static final int LAYOUT_FRAGMENTUSERINFO = 103;

  public static final int LAYOUT_FRAGMENTUSERINFOEDITEDUCATION = 104;

  public static final int LAYOUT_FRAGMENTUSERINFOEDITSEX = 105;

  public static final int LAYOUT_FRAGMENTWEBREVIEW = 106;

  public static final int LAYOUT_FRAGMENTWORDLISTV2CONTENT = 107;

  public static final int LAYOUT_FRAGMENTWORDWIKI = 108;

  /**
   * Underscores are dropped from constant names, so V21 here and V22 below belong to the resources
   * ending in v2_1 and v2_2, as the puts further down show. The binding class names keep the
   * underscore, as in GuideImageDakaV2_1Binding.
   */
  public static final int LAYOUT_GUIDEIMAGEDAKAV21 = 109;

  public static final int LAYOUT_GUIDEIMAGEDAKAV22 = 110;

  public static final int LAYOUT_IMAGEDAKACONTENTCALENDAR = 111;

  public static final int LAYOUT_IMAGEDAKACONTENTPOSTER = 112;

  public static final int LAYOUT_IMAGEDAKACONTENTSENTENCE = 113;

  public static final int LAYOUT_IMAGEDAKACONTENTWINDAY = 114;

  public static final int LAYOUT_IMAGEDAKACONTENTWORDS = 115;

  public static final int LAYOUT_IMAGEDAKALOADINGLAYOUT = 116;

  public static final int LAYOUT_IMAGEDAKAUSERHINTDIALOG = 117;

  public static final int LAYOUT_ITEMDIALOGWORDFAVORITEOPTION = 118;

  public static final int LAYOUT_ITEMDISCOVERYWIDGET = 119;

  public static final int LAYOUT_ITEMPAGERTEMPLATE = 120;

  public static final int LAYOUT_ITEMUSERGRADE = 121;

  public static final int LAYOUT_ITEMUSERGRADETITLE = 122;

  public static final int LAYOUT_ITEMWIKIALLMEANSUB = 123;

  public static final int LAYOUT_ITEMWIKIEXAMMEAN = 124;

  public static final int LAYOUT_ITEMWIKIEXAMMEANSUB = 125;

  public static final int LAYOUT_ITEMWIKIEXTDERIVATION = 126;

  public static final int LAYOUT_ITEMWIKIEXTENMEAN = 127;

  public static final int LAYOUT_ITEMWIKIEXTPHRASE = 128;

  public static final int LAYOUT_ITEMWIKIEXTSIMILAR = 129;

  public static final int LAYOUT_ITEMWIKIEXTVARIANT = 130;

  /**
   * Number 131 comes after the ext_ entries at 126 to 130 because ext_ sorts before exte: the
   * underscore is compared with the letter e and comes first.
   */
  public static final int LAYOUT_ITEMWIKIEXTENSION = 131;

  public static final int LAYOUT_ITEMWIKILISTFLOWRADIO = 132;

  public static final int LAYOUT_ITEMWIKILISTTAB = 133;

  public static final int LAYOUT_ITEMWIKIMNEMONICINFO = 134;

  public static final int LAYOUT_ITEMWIKISENTENCE = 135;

  public static final int LAYOUT_ITEMWIKISENTENCESUBINFO = 136;

  public static final int LAYOUT_ITEMWIKITRADITIONALLMEAN = 137;

  public static final int LAYOUT_ITEMWIKIWORDINFO = 138;

  public static final int LAYOUT_ITEMWORDBOOKLISTBANNER = 139;

  public static final int LAYOUT_ITEMWORDBOOKLISTINFO = 140;

  public static final int LAYOUT_ITEMWORDBOOKLISTSECTION = 141;

  public static final int LAYOUT_ITEMWORDLISTV2CATEGORY = 142;

  public static final int LAYOUT_ITEMWORDLISTV2INFO = 143;

  public static final int LAYOUT_ITEMWORDLISTV2ORDER = 144;

  public static final int LAYOUT_ITEMWORDSELECTOPTION = 145;

  /**
   * The resource name itself begins with layout_, which gives the constant its doubled
   * LAYOUT_LAYOUT prefix. Its tag string accordingly starts with layout/layout_.
   */
  public static final int LAYOUT_LAYOUTWORDSBOOKDONE = 146;

  public static final int LAYOUT_LEARNINGCALENDARVIEWHEADERITEM = 147;

  public static final int LAYOUT_LEARNINGCALENDARVIEWTAILITEM = 148;

  public static final int LAYOUT_LEARNINGCALENDARVIEWWORDITEM = 149;

  /**
   * Number 150 is the last id of block 2, since (150 - 1) / 50 = 2.
   */
  public static final int LAYOUT_LOOKUPWIKIERRORMSG = 150;

  /**
   * Number 151 opens block 3, since (151 - 1) / 50 = 3. This is the last block and is handled by
   * internalGetViewDataBinding3.
   */
  public static final int LAYOUT_MAINTABBUTTONAREA = 151;

  public static final int LAYOUT_MYTABSETTINGACCOUNTITEM = 152;

  public static final int LAYOUT_MYTABSETTINGBASICITEM = 153;

  public static final int LAYOUT_MYTABSETTINGBASICITEMTRANS = 154;

  public static final int LAYOUT_MYTABSETTINGEXTENDEDITEM = 155;

  public static final int LAYOUT_MYTABSETTINGSWITCHEXTENDEDITEM = 156;

  public static final int LAYOUT_MYTABSETTINGSWITCHITEM = 157;

  public static final int LAYOUT_PAGERWIKIEXTLIST = 158;

  public static final int LAYOUT_PAGERWIKIEXTVIDEO = 159;

  public static final int LAYOUT_PAGERWIKISENTENCEITEM = 160;

  public static final int LAYOUT_PLANWORDSLEARN = 161;

  public static final int LAYOUT_POPPOINTWINDOWLAYOUT = 162;

  public static final int LAYOUT_POPUPMARKEDWORDMENU = 163;

  public static final int LAYOUT_POPUPWORDBOOKDETAILMENU = 164;

  public static final int LAYOUT_POPUPWORDLISTTIP = 165;

  public static final int LAYOUT_SHOWOFFDRAGVIEW = 166;

  public static final int LAYOUT_SHOWOFFDRAGVIEWCARD = 167;

  public static final int LAYOUT_STUDYWIKIFRAGMENT = 168;

  public static final int LAYOUT_STUDYWIKIFRAGMENTV2 = 169;

  public static final int LAYOUT_STUDYWIKIITEMIMAGESENTENCE = 170;

  public static final int LAYOUT_STUDYWIKIITEMREPORT = 171;

  public static final int LAYOUT_STUDYWIKIITEMWORDDEFORMATION = 172;

  public static final int LAYOUT_STUDYWIKIITEMWORDENMEAN = 173;

  public static final int LAYOUT_STUDYWIKIITEMWORDROOT = 174;

  public static final int LAYOUT_STUDYWIKIITEMWORDTOPIC = 175;

  /**
   * A longer name sorts after its own prefix, so the resource ending in topic_mipad gets 176, one
   * past the plain topic entry at 175.
   */
  public static final int LAYOUT_STUDYWIKIITEMWORDTOPICMIPAD = 176;

  public static final int LAYOUT_STUDYWIKIITEMWORDTV = 177;

  public static final int LAYOUT_STUDYWIKISUBITEMTITLE = 178;

  public static final int LAYOUT_SWITCHSCHEDULEITEM = 179;

  public static final int LAYOUT_TABDAKAPOST = 180;

  /**
   * Number 181 is the highest id and the last in block 3, since (181 - 1) / 50 = 3. Block 3 has
   * room up to 200. An id of 201 would give (201 - 1) / 50 = 4, which getDataBinder has no case
   * for, so a layout numbered there would get null without any error.
   */
  public static final int LAYOUT_WALKLISTENSPEEDWINDOW = 181;

  /**
   * Maps each layout's resource id, the key, to its internal number from 1 to 181, the value.
   * Lookups are binary searches over the sorted keys. The initial capacity of 181 equals the
   * number of puts below, so the array is sized for the full table from the start.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(181);

  static {
    // Runs once when the class is initialised, before any instance method can read the table. Each
    // put pairs a resource id with the constant for the same layout. If a layout is left out here,
    // get returns 0 for it, and getDataBinder then returns null even when a case for it exists in
    // the switch methods.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_account_verification, LAYOUT_ACTIVITYACCOUNTVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_ai_class_video, LAYOUT_ACTIVITYAICLASSVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_all_books, LAYOUT_ACTIVITYALLBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_audio_center, LAYOUT_ACTIVITYAUDIOCENTER);
    // Pairs the login layout resource with number 5. Its resource name and its constant's wording
    // differ, so the two cannot be matched by name when checking that this line is present.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_cyvofen_login, LAYOUT_ACTIVITYAPPLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_daka_calendar, LAYOUT_ACTIVITYDAKACALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_daka_page, LAYOUT_ACTIVITYDAKAPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_debug_hw_pay, LAYOUT_ACTIVITYDEBUGHWPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_debug_spine, LAYOUT_ACTIVITYDEBUGSPINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_edit_schedule, LAYOUT_ACTIVITYEDITSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_everyday_notice_setting, LAYOUT_ACTIVITYEVERYDAYNOTICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_exam_audio_play, LAYOUT_ACTIVITYEXAMAUDIOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_export_template, LAYOUT_ACTIVITYEXPORTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_force_auth, LAYOUT_ACTIVITYFORCEAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_forget_password_page, LAYOUT_ACTIVITYFORGETPASSWORDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_friends, LAYOUT_ACTIVITYFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_identity_books, LAYOUT_ACTIVITYIDENTITYBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_image_daka_v2, LAYOUT_ACTIVITYIMAGEDAKAV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_introduction_page, LAYOUT_ACTIVITYINTRODUCTIONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_lookup_word, LAYOUT_ACTIVITYLOOKUPWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_main_tab, LAYOUT_ACTIVITYMAINTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_marked_word, LAYOUT_ACTIVITYMARKEDWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_onekey_login, LAYOUT_ACTIVITYONEKEYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_phone_bind, LAYOUT_ACTIVITYPHONEBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_phrase_training_group_portrait, LAYOUT_ACTIVITYPHRASETRAININGGROUPPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_pick_photo_dialog, LAYOUT_ACTIVITYPICKPHOTODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_reading_plan_play, LAYOUT_ACTIVITYREADINGPLANPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_scan_login_confirm, LAYOUT_ACTIVITYSCANLOGINCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_settings_v2, LAYOUT_ACTIVITYSETTINGSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_share_image, LAYOUT_ACTIVITYSHAREIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_showoff, LAYOUT_ACTIVITYSHOWOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_single_setting_fragment, LAYOUT_ACTIVITYSINGLESETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_study_wiki_v2, LAYOUT_ACTIVITYSTUDYWIKIV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_user_edit, LAYOUT_ACTIVITYUSEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_user_grade, LAYOUT_ACTIVITYUSERGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_wiki_pager, LAYOUT_ACTIVITYWIKIPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_word_book_detail, LAYOUT_ACTIVITYWORDBOOKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_word_error_feedback, LAYOUT_ACTIVITYWORDERRORFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_word_list_v2, LAYOUT_ACTIVITYWORDLISTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_word_wiki, LAYOUT_ACTIVITYWORDWIKI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.activity_wordlist_without_theme, LAYOUT_ACTIVITYWORDLISTWITHOUTTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.adjust_schedule_adjust, LAYOUT_ADJUSTSCHEDULEADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.adjust_schedule_new, LAYOUT_ADJUSTSCHEDULENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.ai_class_loading, LAYOUT_AICLASSLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.ai_class_question_dialog, LAYOUT_AICLASSQUESTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.ai_class_question_dialog_option_item, LAYOUT_AICLASSQUESTIONDIALOGOPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.ai_class_quit_reason_dialog, LAYOUT_AICLASSQUITREASONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.bottom_blue_btn, LAYOUT_BOTTOMBLUEBTN);
    // Last put of block 0, number 50. The order of puts has no effect on lookups, because
    // SparseIntArray keeps its keys sorted whatever order they are inserted in. Keeping the puts
    // in number order only makes the block boundaries easy to find.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.capture, LAYOUT_CAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.celebrate_dialog, LAYOUT_CELEBRATEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.collection_wiki_fragment, LAYOUT_COLLECTIONWIKIFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.daka_activity_wordlist_head, LAYOUT_DAKAACTIVITYWORDLISTHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.daka_activity_wordlist_tail, LAYOUT_DAKAACTIVITYWORDLISTTAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.daka_loading_layout, LAYOUT_DAKALOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.dialog_beta_prompt, LAYOUT_DIALOGBETAPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.dialog_mode_des, LAYOUT_DIALOGMODEDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.dialog_new_user_learning_guide, LAYOUT_DIALOGNEWUSERLEARNINGGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.dialog_repair_daka, LAYOUT_DIALOGREPAIRDAKA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.dialog_repair_daka_result, LAYOUT_DIALOGREPAIRDAKARESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.dialog_special_free_book, LAYOUT_DIALOGSPECIALFREEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.dialog_user_learning_guide_new, LAYOUT_DIALOGUSERLEARNINGGUIDENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.dialog_wifi_tips_prompt, LAYOUT_DIALOGWIFITIPSPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.dialog_word_bottom_option, LAYOUT_DIALOGWORDBOTTOMOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.dialog_word_list_action, LAYOUT_DIALOGWORDLISTACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fail_and_retry_layout, LAYOUT_FAILANDRETRYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_about_us_v2, LAYOUT_FRAGMENTABOUTUSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_adjust_schedule, LAYOUT_FRAGMENTADJUSTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_base_main, LAYOUT_FRAGMENTBASEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_base_top_bar, LAYOUT_FRAGMENTBASETOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_books, LAYOUT_FRAGMENTBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_category_pick_up_school, LAYOUT_FRAGMENTCATEGORYPICKUPSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_daka_sentence, LAYOUT_FRAGMENTDAKASENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_dialog_word_favorites_option, LAYOUT_FRAGMENTDIALOGWORDFAVORITESOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_discovery, LAYOUT_FRAGMENTDISCOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_edit_school, LAYOUT_FRAGMENTEDITSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_edit_school_item, LAYOUT_FRAGMENTEDITSCHOOLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_edit_school_item_report, LAYOUT_FRAGMENTEDITSCHOOLITEMREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_image_daka, LAYOUT_FRAGMENTIMAGEDAKA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_image_photo_daka, LAYOUT_FRAGMENTIMAGEPHOTODAKA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_lookup_wiki_list, LAYOUT_FRAGMENTLOOKUPWIKILIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_my_evaluation, LAYOUT_FRAGMENTMYEVALUATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_my_evaluation_item, LAYOUT_FRAGMENTMYEVALUATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_mycollection, LAYOUT_FRAGMENTMYCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_mytab, LAYOUT_FRAGMENTMYTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_new_year_coin, LAYOUT_FRAGMENTNEWYEARCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_permissions, LAYOUT_FRAGMENTPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_pick_up_school, LAYOUT_FRAGMENTPICKUPSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_privates_ad_setting, LAYOUT_FRAGMENTPRIVATESADSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_privates_debug_setting, LAYOUT_FRAGMENTPRIVATESDEBUGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_privates_setting, LAYOUT_FRAGMENTPRIVATESSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_reminder_setting, LAYOUT_FRAGMENTREMINDERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_review, LAYOUT_FRAGMENTREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_search_major, LAYOUT_FRAGMENTSEARCHMAJOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_search_position, LAYOUT_FRAGMENTSEARCHPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_search_school, LAYOUT_FRAGMENTSEARCHSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_setting_daka_mode_setting, LAYOUT_FRAGMENTSETTINGDAKAMODESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_setting_extra_problem_setting, LAYOUT_FRAGMENTSETTINGEXTRAPROBLEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_setting_study_setting, LAYOUT_FRAGMENTSETTINGSTUDYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_switch_schedule, LAYOUT_FRAGMENTSWITCHSCHEDULE);
    // Number 101, the first put of block 2. The lines above it map numbers 51 to 100.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_ui_setting, LAYOUT_FRAGMENTUISETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_usercenter_accountbind, LAYOUT_FRAGMENTUSERCENTERACCOUNTBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_userinfo, LAYOUT_FRAGMENTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_userinfo_edit_education, LAYOUT_FRAGMENTUSERINFOEDITEDUCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_userinfo_edit_sex, LAYOUT_FRAGMENTUSERINFOEDITSEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_web_review, LAYOUT_FRAGMENTWEBREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_word_list_v2_content, LAYOUT_FRAGMENTWORDLISTV2CONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.fragment_word_wiki, LAYOUT_FRAGMENTWORDWIKI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.guide_image_daka_v2_1, LAYOUT_GUIDEIMAGEDAKAV21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.guide_image_daka_v2_2, LAYOUT_GUIDEIMAGEDAKAV22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.image_daka_content_calendar, LAYOUT_IMAGEDAKACONTENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.image_daka_content_poster, LAYOUT_IMAGEDAKACONTENTPOSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.image_daka_content_sentence, LAYOUT_IMAGEDAKACONTENTSENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.image_daka_content_win_day, LAYOUT_IMAGEDAKACONTENTWINDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.image_daka_content_words, LAYOUT_IMAGEDAKACONTENTWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.image_daka_loading_layout, LAYOUT_IMAGEDAKALOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.image_daka_user_hint_dialog, LAYOUT_IMAGEDAKAUSERHINTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_dialog_word_favorite_option, LAYOUT_ITEMDIALOGWORDFAVORITEOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_discovery_widget, LAYOUT_ITEMDISCOVERYWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_pager_template, LAYOUT_ITEMPAGERTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_user_grade, LAYOUT_ITEMUSERGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_user_grade_title, LAYOUT_ITEMUSERGRADETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_all_mean_sub, LAYOUT_ITEMWIKIALLMEANSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_exam_mean, LAYOUT_ITEMWIKIEXAMMEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_exam_mean_sub, LAYOUT_ITEMWIKIEXAMMEANSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_ext_derivation, LAYOUT_ITEMWIKIEXTDERIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_ext_en_mean, LAYOUT_ITEMWIKIEXTENMEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_ext_phrase, LAYOUT_ITEMWIKIEXTPHRASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_ext_similar, LAYOUT_ITEMWIKIEXTSIMILAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_ext_variant, LAYOUT_ITEMWIKIEXTVARIANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_extension, LAYOUT_ITEMWIKIEXTENSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_list_flow_radio, LAYOUT_ITEMWIKILISTFLOWRADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_list_tab, LAYOUT_ITEMWIKILISTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_mnemonic_info, LAYOUT_ITEMWIKIMNEMONICINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_sentence, LAYOUT_ITEMWIKISENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_sentence_sub_info, LAYOUT_ITEMWIKISENTENCESUBINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_tradition_all_mean, LAYOUT_ITEMWIKITRADITIONALLMEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_wiki_word_info, LAYOUT_ITEMWIKIWORDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_word_book_list_banner, LAYOUT_ITEMWORDBOOKLISTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_word_book_list_info, LAYOUT_ITEMWORDBOOKLISTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_word_book_list_section, LAYOUT_ITEMWORDBOOKLISTSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_word_list_v2_category, LAYOUT_ITEMWORDLISTV2CATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_word_list_v2_info, LAYOUT_ITEMWORDLISTV2INFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_word_list_v2_order, LAYOUT_ITEMWORDLISTV2ORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.item_word_select_option, LAYOUT_ITEMWORDSELECTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.layout_words_book_done, LAYOUT_LAYOUTWORDSBOOKDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.learning_calendarview_header_item, LAYOUT_LEARNINGCALENDARVIEWHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.learning_calendarview_tail_item, LAYOUT_LEARNINGCALENDARVIEWTAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.learning_calendarview_word_item, LAYOUT_LEARNINGCALENDARVIEWWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.lookup_wiki_error_msg, LAYOUT_LOOKUPWIKIERRORMSG);
    // Number 151, the first put of block 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.maintab_button_area, LAYOUT_MAINTABBUTTONAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.mytab_setting_account_item, LAYOUT_MYTABSETTINGACCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.mytab_setting_basic_item, LAYOUT_MYTABSETTINGBASICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.mytab_setting_basic_item_trans, LAYOUT_MYTABSETTINGBASICITEMTRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.mytab_setting_extended_item, LAYOUT_MYTABSETTINGEXTENDEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.mytab_setting_switch_extended_item, LAYOUT_MYTABSETTINGSWITCHEXTENDEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.mytab_setting_switch_item, LAYOUT_MYTABSETTINGSWITCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.pager_wiki_ext_list, LAYOUT_PAGERWIKIEXTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.pager_wiki_ext_video, LAYOUT_PAGERWIKIEXTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.pager_wiki_sentence_item, LAYOUT_PAGERWIKISENTENCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.plan_words_learn, LAYOUT_PLANWORDSLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.pop_point_window_layout, LAYOUT_POPPOINTWINDOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.popup_marked_word_menu, LAYOUT_POPUPMARKEDWORDMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.popup_word_book_detail_menu, LAYOUT_POPUPWORDBOOKDETAILMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.popup_word_list_tip, LAYOUT_POPUPWORDLISTTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.showoff_drag_view, LAYOUT_SHOWOFFDRAGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.showoff_drag_view_card, LAYOUT_SHOWOFFDRAGVIEWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.study_wiki_fragment, LAYOUT_STUDYWIKIFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.study_wiki_fragment_v2, LAYOUT_STUDYWIKIFRAGMENTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.study_wiki_item_image_sentence, LAYOUT_STUDYWIKIITEMIMAGESENTENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.study_wiki_item_report, LAYOUT_STUDYWIKIITEMREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.study_wiki_item_word_deformation, LAYOUT_STUDYWIKIITEMWORDDEFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.study_wiki_item_word_enmean, LAYOUT_STUDYWIKIITEMWORDENMEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.study_wiki_item_word_root, LAYOUT_STUDYWIKIITEMWORDROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.study_wiki_item_word_topic, LAYOUT_STUDYWIKIITEMWORDTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.study_wiki_item_word_topic_mipad, LAYOUT_STUDYWIKIITEMWORDTOPICMIPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.study_wiki_item_word_tv, LAYOUT_STUDYWIKIITEMWORDTV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.study_wiki_subitem_title, LAYOUT_STUDYWIKISUBITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.switch_schedule_item, LAYOUT_SWITCHSCHEDULEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.tab_daka_post, LAYOUT_TABDAKAPOST);
    // Last of 181 puts, one for each constant. The resource ids come from the module's R class, so
    // their actual values are assigned when the resources are built. Only the internal numbers are
    // fixed in this file.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.veldetro.andriod.card.R.layout.walk_listen_speed_window, LAYOUT_WALKLISTENSPEEDWINDOW);
  }

  /**
   * Lists the other mappers that the data binding library can consult for layouts this mapper does
   * not register. Every call builds a new list holding four new instances. The capacity of 4
   * matches the four adds, so the list never has to grow.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The first entry comes from the data binding library's base adapters package. The next three
    // are mappers from other packages of the app, each a separate class that is also named
    // DataBinderMapperImpl.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cyvofen.client.business.DataBinderMapperImpl());
    result.add(new com.cyvofen.client.friend.DataBinderMapperImpl());
    result.add(new com.cyvofen.client.video.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles internal numbers 1 to 50. Each case accepts the view only when its tag equals that
   * layout's exact string: layout/, then the resource name, then _0. On a match it constructs that
   * layout's binding class with the given component and root view; on a mismatch it throws. An id
   * outside 1 to 50 matches no case and falls through to return null, which getDataBinder avoids
   * by routing on (id - 1) / 50.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Every case follows this pattern. The string literal is the receiver of equals, so a tag
      // that is not a String, or a String for some other layout, just compares false and reaches
      // the throw. That avoids a NullPointerException or ClassCastException, and getDataBinder has
      // already rejected a null tag.
      case LAYOUT_ACTIVITYACCOUNTVERIFICATION: {
        // Example: a root view inflated from this layout carries the tag
        // layout/activity_account_verification_0, so equals returns true and the binding is built.
        // A view tagged layout/activity_friends_0, passed with this layout's id, fails here
        // instead.
        if ("layout/activity_account_verification_0".equals(tag)) {
          return new ActivityAccountVerificationBinding(component, view);
        }
        // The method throws here rather than returning null, so a mismatch between the layout id
        // and the view fails loudly. The message includes the received tag; in the example above
        // it would end in Received: layout/activity_friends_0.
        throw new IllegalArgumentException("The tag for activity_account_verification is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYAICLASSVIDEO: {
        if ("layout/activity_ai_class_video_0".equals(tag)) {
          return new ActivityAiClassVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ai_class_video is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYALLBOOKS: {
        if ("layout/activity_all_books_0".equals(tag)) {
          return new ActivityAllBooksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_all_books is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYAUDIOCENTER: {
        if ("layout/activity_audio_center_0".equals(tag)) {
          return new ActivityAudioCenterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_center is invalid. Received: " + tag);
      }
      // Internal number 5. The tag compared below and the error message both use the resource
      // name, not the wording of the constant, so searching for the constant's wording will not
      // find this tag string.
      case LAYOUT_ACTIVITYAPPLOGIN: {
        if ("layout/activity_cyvofen_login_0".equals(tag)) {
          return new ActivityAppLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cyvofen_login is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDAKACALENDAR: {
        if ("layout/activity_daka_calendar_0".equals(tag)) {
          return new ActivityDakaCalendarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daka_calendar is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDAKAPAGE: {
        if ("layout/activity_daka_page_0".equals(tag)) {
          return new ActivityDakaPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_daka_page is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDEBUGHWPAY: {
        if ("layout/activity_debug_hw_pay_0".equals(tag)) {
          return new ActivityDebugHwPayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_hw_pay is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDEBUGSPINE: {
        if ("layout/activity_debug_spine_0".equals(tag)) {
          return new ActivityDebugSpineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_spine is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEDITSCHEDULE: {
        if ("layout/activity_edit_schedule_0".equals(tag)) {
          return new ActivityEditScheduleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_schedule is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEVERYDAYNOTICESETTING: {
        if ("layout/activity_everyday_notice_setting_0".equals(tag)) {
          return new ActivityEverydayNoticeSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_everyday_notice_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEXAMAUDIOPLAY: {
        if ("layout/activity_exam_audio_play_0".equals(tag)) {
          return new ActivityExamAudioPlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_exam_audio_play is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEXPORTTEMPLATE: {
        if ("layout/activity_export_template_0".equals(tag)) {
          return new ActivityExportTemplateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_export_template is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFORCEAUTH: {
        if ("layout/activity_force_auth_0".equals(tag)) {
          return new ActivityForceAuthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_force_auth is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFORGETPASSWORDPAGE: {
        if ("layout/activity_forget_password_page_0".equals(tag)) {
          return new ActivityForgetPasswordPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_password_page is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFRIENDS: {
        if ("layout/activity_friends_0".equals(tag)) {
          return new ActivityFriendsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_friends is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYIDENTITYBOOKS: {
        if ("layout/activity_identity_books_0".equals(tag)) {
          return new ActivityIdentityBooksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_identity_books is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYIMAGEDAKAV2: {
        if ("layout/activity_image_daka_v2_0".equals(tag)) {
          return new ActivityImageDakaV2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_daka_v2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYINTRODUCTIONPAGE: {
        if ("layout/activity_introduction_page_0".equals(tag)) {
          return new ActivityIntroductionPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_introduction_page is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOOKUPWORD: {
        if ("layout/activity_lookup_word_0".equals(tag)) {
          return new ActivityLookupWordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lookup_word is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMAINTAB: {
        if ("layout/activity_main_tab_0".equals(tag)) {
          return new ActivityMainTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_tab is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMARKEDWORD: {
        if ("layout/activity_marked_word_0".equals(tag)) {
          return new ActivityMarkedWordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_marked_word is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYONEKEYLOGIN: {
        if ("layout/activity_onekey_login_0".equals(tag)) {
          return new ActivityOnekeyLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onekey_login is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPHONEBIND: {
        if ("layout/activity_phone_bind_0".equals(tag)) {
          return new ActivityPhoneBindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_bind is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPHRASETRAININGGROUPPORTRAIT: {
        if ("layout/activity_phrase_training_group_portrait_0".equals(tag)) {
          return new ActivityPhraseTrainingGroupPortraitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phrase_training_group_portrait is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPICKPHOTODIALOG: {
        if ("layout/activity_pick_photo_dialog_0".equals(tag)) {
          return new ActivityPickPhotoDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pick_photo_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREADINGPLANPLAY: {
        if ("layout/activity_reading_plan_play_0".equals(tag)) {
          return new ActivityReadingPlanPlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reading_plan_play is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSCANLOGINCONFIRM: {
        if ("layout/activity_scan_login_confirm_0".equals(tag)) {
          return new ActivityScanLoginConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_login_confirm is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSETTINGSV2: {
        if ("layout/activity_settings_v2_0".equals(tag)) {
          return new ActivitySettingsV2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_v2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSHAREIMAGE: {
        if ("layout/activity_share_image_0".equals(tag)) {
          return new ActivityShareImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_image is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSHOWOFF: {
        if ("layout/activity_showoff_0".equals(tag)) {
          return new ActivityShowoffBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_showoff is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSINGLESETTINGFRAGMENT: {
        if ("layout/activity_single_setting_fragment_0".equals(tag)) {
          return new ActivitySingleSettingFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_single_setting_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSTUDYWIKIV2: {
        if ("layout/activity_study_wiki_v2_0".equals(tag)) {
          return new ActivityStudyWikiV2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_study_wiki_v2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYUSEREDIT: {
        if ("layout/activity_user_edit_0".equals(tag)) {
          return new ActivityUserEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_edit is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYUSERGRADE: {
        if ("layout/activity_user_grade_0".equals(tag)) {
          return new ActivityUserGradeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_grade is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWIKIPAGER: {
        if ("layout/activity_wiki_pager_0".equals(tag)) {
          return new ActivityWikiPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wiki_pager is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWORDBOOKDETAIL: {
        if ("layout/activity_word_book_detail_0".equals(tag)) {
          return new ActivityWordBookDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_word_book_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWORDERRORFEEDBACK: {
        if ("layout/activity_word_error_feedback_0".equals(tag)) {
          return new ActivityWordErrorFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_word_error_feedback is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWORDLISTV2: {
        if ("layout/activity_word_list_v2_0".equals(tag)) {
          return new ActivityWordListV2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_word_list_v2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWORDWIKI: {
        if ("layout/activity_word_wiki_0".equals(tag)) {
          return new ActivityWordWikiBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_word_wiki is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWORDLISTWITHOUTTHEME: {
        if ("layout/activity_wordlist_without_theme_0".equals(tag)) {
          return new ActivityWordlistWithoutThemeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wordlist_without_theme is invalid. Received: " + tag);
      }
      case LAYOUT_ADJUSTSCHEDULEADJUST: {
        if ("layout/adjust_schedule_adjust_0".equals(tag)) {
          return new AdjustScheduleAdjustBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adjust_schedule_adjust is invalid. Received: " + tag);
      }
      case LAYOUT_ADJUSTSCHEDULENEW: {
        if ("layout/adjust_schedule_new_0".equals(tag)) {
          return new AdjustScheduleNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adjust_schedule_new is invalid. Received: " + tag);
      }
      case LAYOUT_AICLASSLOADING: {
        if ("layout/ai_class_loading_0".equals(tag)) {
          return new AiClassLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ai_class_loading is invalid. Received: " + tag);
      }
      case LAYOUT_AICLASSQUESTIONDIALOG: {
        if ("layout/ai_class_question_dialog_0".equals(tag)) {
          return new AiClassQuestionDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ai_class_question_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_AICLASSQUESTIONDIALOGOPTIONITEM: {
        if ("layout/ai_class_question_dialog_option_item_0".equals(tag)) {
          return new AiClassQuestionDialogOptionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ai_class_question_dialog_option_item is invalid. Received: " + tag);
      }
      case LAYOUT_AICLASSQUITREASONDIALOG: {
        if ("layout/ai_class_quit_reason_dialog_0".equals(tag)) {
          return new AiClassQuitReasonDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ai_class_quit_reason_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_BOTTOMBLUEBTN: {
        if ("layout/bottom_blue_btn_0".equals(tag)) {
          return new BottomBlueBtnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_blue_btn is invalid. Received: " + tag);
      }
      // Number 50, the last case in this method. Adding a layout that sorts before this one shifts
      // numbers upward. Any case whose number moves to 51 or above must then move into
      // internalGetViewDataBinding1.
      case LAYOUT_CAPTURE: {
        if ("layout/capture_0".equals(tag)) {
          return new CaptureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for capture is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal number that has no case here, that is, one outside 1 to 50.
    // getDataBinder routes only 1 to 50 into this method, so calls along that path never reach
    // this line.
    return null;
  }

  /**
   * Variant that takes several root views for one layout. It returns null for a null or empty
   * array. For a layout this mapper registers, it looks up the resource id in
   * INTERNAL_LAYOUT_ID_LOOKUP and requires the first view to carry a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This check runs before the array is indexed, so views[0] below cannot throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Resource ids not registered here return 0, the SparseIntArray default, so the tag check is
    // skipped for them.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not inspected here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Uses the same message as the single-view getDataBinder, so both overloads fail the same
        // way when a registered layout's root view has no tag.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in the switch methods: it turns a tag string such as
   * layout/fragment_review_0 into the resource id of fragment_review, using InnerLayoutIdLookup. A
   * null tag and an unknown tag both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here for a null tag means the nested table is never touched. HashMap would accept
    // a null key, but this one never holds one, so the result would be the same 0 either way.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup initialises that nested class and fills its 181
    // entries. Later calls only read the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is turned into 0 here before any unboxing happens. Unboxing
    // the null directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a binding variable's name by its numeric id in InnerBrLookup; for example, 43 gives
   * model. An id outside 0 to 89 returns null, because SparseArray.get returns null for a key it
   * does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Handles internal numbers 51 to 100 the same way internalGetViewDataBinding0 handles its block.
   * An exact tag match builds the binding, any other tag throws IllegalArgumentException, and an
   * id outside the block returns null.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Number 51, the first id of block 1, since (51 - 1) / 50 = 1.
      case LAYOUT_CELEBRATEDIALOG: {
        if ("layout/celebrate_dialog_0".equals(tag)) {
          return new CelebrateDialogBinding(component, view);
        }
        // The message names the layout resource, not the constant. It reads The tag for
        // celebrate_dialog is invalid, followed by the tag actually found on the view.
        throw new IllegalArgumentException("The tag for celebrate_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_COLLECTIONWIKIFRAGMENT: {
        if ("layout/collection_wiki_fragment_0".equals(tag)) {
          return new CollectionWikiFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for collection_wiki_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_DAKAACTIVITYWORDLISTHEAD: {
        if ("layout/daka_activity_wordlist_head_0".equals(tag)) {
          return new DakaActivityWordlistHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for daka_activity_wordlist_head is invalid. Received: " + tag);
      }
      case LAYOUT_DAKAACTIVITYWORDLISTTAIL: {
        if ("layout/daka_activity_wordlist_tail_0".equals(tag)) {
          return new DakaActivityWordlistTailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for daka_activity_wordlist_tail is invalid. Received: " + tag);
      }
      case LAYOUT_DAKALOADINGLAYOUT: {
        if ("layout/daka_loading_layout_0".equals(tag)) {
          return new DakaLoadingLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for daka_loading_layout is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGBETAPROMPT: {
        if ("layout/dialog_beta_prompt_0".equals(tag)) {
          return new DialogBetaPromptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_beta_prompt is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGMODEDES: {
        if ("layout/dialog_mode_des_0".equals(tag)) {
          return new DialogModeDesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mode_des is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGNEWUSERLEARNINGGUIDE: {
        if ("layout/dialog_new_user_learning_guide_0".equals(tag)) {
          return new DialogNewUserLearningGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_user_learning_guide is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGREPAIRDAKA: {
        if ("layout/dialog_repair_daka_0".equals(tag)) {
          return new DialogRepairDakaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_repair_daka is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGREPAIRDAKARESULT: {
        if ("layout/dialog_repair_daka_result_0".equals(tag)) {
          return new DialogRepairDakaResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_repair_daka_result is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSPECIALFREEBOOK: {
        if ("layout/dialog_special_free_book_0".equals(tag)) {
          return new DialogSpecialFreeBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_special_free_book is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGUSERLEARNINGGUIDENEW: {
        if ("layout/dialog_user_learning_guide_new_0".equals(tag)) {
          return new DialogUserLearningGuideNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_user_learning_guide_new is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGWIFITIPSPROMPT: {
        if ("layout/dialog_wifi_tips_prompt_0".equals(tag)) {
          return new DialogWifiTipsPromptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_wifi_tips_prompt is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGWORDBOTTOMOPTION: {
        if ("layout/dialog_word_bottom_option_0".equals(tag)) {
          return new DialogWordBottomOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_word_bottom_option is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGWORDLISTACTION: {
        if ("layout/dialog_word_list_action_0".equals(tag)) {
          return new DialogWordListActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_word_list_action is invalid. Received: " + tag);
      }
      case LAYOUT_FAILANDRETRYLAYOUT: {
        if ("layout/fail_and_retry_layout_0".equals(tag)) {
          return new FailAndRetryLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fail_and_retry_layout is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTABOUTUSV2: {
        if ("layout/fragment_about_us_v2_0".equals(tag)) {
          return new FragmentAboutUsV2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_us_v2 is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTADJUSTSCHEDULE: {
        if ("layout/fragment_adjust_schedule_0".equals(tag)) {
          return new FragmentAdjustScheduleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adjust_schedule is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTBASEMAIN: {
        if ("layout/fragment_base_main_0".equals(tag)) {
          return new FragmentBaseMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_main is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTBASETOPBAR: {
        if ("layout/fragment_base_top_bar_0".equals(tag)) {
          return new FragmentBaseTopBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_top_bar is invalid. Received: " + tag);
      }
      // Worked mismatch: calling getDataBinder with the resource id of fragment_books looks up 71,
      // and (71 - 1) / 50 = 1 routes it here. A view whose tag is layout/fragment_review_0 then
      // fails this comparison, and the throw below names fragment_books along with that tag.
      case LAYOUT_FRAGMENTBOOKS: {
        if ("layout/fragment_books_0".equals(tag)) {
          return new FragmentBooksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_books is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCATEGORYPICKUPSCHOOL: {
        if ("layout/fragment_category_pick_up_school_0".equals(tag)) {
          return new FragmentCategoryPickUpSchoolBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_pick_up_school is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAKASENTENCE: {
        if ("layout/fragment_daka_sentence_0".equals(tag)) {
          return new FragmentDakaSentenceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_daka_sentence is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDIALOGWORDFAVORITESOPTION: {
        if ("layout/fragment_dialog_word_favorites_option_0".equals(tag)) {
          return new FragmentDialogWordFavoritesOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_word_favorites_option is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDISCOVERY: {
        if ("layout/fragment_discovery_0".equals(tag)) {
          return new FragmentDiscoveryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTEDITSCHOOL: {
        if ("layout/fragment_edit_school_0".equals(tag)) {
          return new FragmentEditSchoolBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_school is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTEDITSCHOOLITEM: {
        if ("layout/fragment_edit_school_item_0".equals(tag)) {
          return new FragmentEditSchoolItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_school_item is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTEDITSCHOOLITEMREPORT: {
        if ("layout/fragment_edit_school_item_report_0".equals(tag)) {
          return new FragmentEditSchoolItemReportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_school_item_report is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTIMAGEDAKA: {
        if ("layout/fragment_image_daka_0".equals(tag)) {
          return new FragmentImageDakaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_daka is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTIMAGEPHOTODAKA: {
        if ("layout/fragment_image_photo_daka_0".equals(tag)) {
          return new FragmentImagePhotoDakaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_photo_daka is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLOOKUPWIKILIST: {
        if ("layout/fragment_lookup_wiki_list_0".equals(tag)) {
          return new FragmentLookupWikiListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lookup_wiki_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMYEVALUATION: {
        if ("layout/fragment_my_evaluation_0".equals(tag)) {
          return new FragmentMyEvaluationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_evaluation is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMYEVALUATIONITEM: {
        if ("layout/fragment_my_evaluation_item_0".equals(tag)) {
          return new FragmentMyEvaluationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_evaluation_item is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMYCOLLECTION: {
        if ("layout/fragment_mycollection_0".equals(tag)) {
          return new FragmentMycollectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mycollection is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMYTAB: {
        if ("layout/fragment_mytab_0".equals(tag)) {
          return new FragmentMytabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mytab is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTNEWYEARCOIN: {
        if ("layout/fragment_new_year_coin_0".equals(tag)) {
          return new FragmentNewYearCoinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_year_coin is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPERMISSIONS: {
        if ("layout/fragment_permissions_0".equals(tag)) {
          return new FragmentPermissionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_permissions is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPICKUPSCHOOL: {
        if ("layout/fragment_pick_up_school_0".equals(tag)) {
          return new FragmentPickUpSchoolBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pick_up_school is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPRIVATESADSETTING: {
        if ("layout/fragment_privates_ad_setting_0".equals(tag)) {
          return new FragmentPrivatesAdSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_privates_ad_setting is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPRIVATESDEBUGSETTING: {
        if ("layout/fragment_privates_debug_setting_0".equals(tag)) {
          return new FragmentPrivatesDebugSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_privates_debug_setting is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPRIVATESSETTING: {
        if ("layout/fragment_privates_setting_0".equals(tag)) {
          return new FragmentPrivatesSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_privates_setting is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTREMINDERSETTING: {
        if ("layout/fragment_reminder_setting_0".equals(tag)) {
          return new FragmentReminderSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reminder_setting is invalid. Received: " + tag);
      }
      // Worked match: the resource id of fragment_review maps to 93, and (93 - 1) / 50 = 1 routes
      // it to this method. A root view tagged layout/fragment_review_0 passes the comparison and
      // yields a new FragmentReviewBinding.
      case LAYOUT_FRAGMENTREVIEW: {
        if ("layout/fragment_review_0".equals(tag)) {
          return new FragmentReviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSEARCHMAJOR: {
        if ("layout/fragment_search_major_0".equals(tag)) {
          return new FragmentSearchMajorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_major is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSEARCHPOSITION: {
        if ("layout/fragment_search_position_0".equals(tag)) {
          return new FragmentSearchPositionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_position is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSEARCHSCHOOL: {
        if ("layout/fragment_search_school_0".equals(tag)) {
          return new FragmentSearchSchoolBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_school is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSETTINGDAKAMODESETTING: {
        if ("layout/fragment_setting_daka_mode_setting_0".equals(tag)) {
          return new FragmentSettingDakaModeSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_daka_mode_setting is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSETTINGEXTRAPROBLEMSETTING: {
        if ("layout/fragment_setting_extra_problem_setting_0".equals(tag)) {
          return new FragmentSettingExtraProblemSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_extra_problem_setting is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSETTINGSTUDYSETTING: {
        if ("layout/fragment_setting_study_setting_0".equals(tag)) {
          return new FragmentSettingStudySettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_study_setting is invalid. Received: " + tag);
      }
      // Number 100, the last case of block 1. A layout that sorts into this block and pushes the
      // count past 100 moves this case into internalGetViewDataBinding2.
      case LAYOUT_FRAGMENTSWITCHSCHEDULE: {
        if ("layout/fragment_switch_schedule_0".equals(tag)) {
          return new FragmentSwitchScheduleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_switch_schedule is invalid. Received: " + tag);
      }
    }
    // Same fall-through as in the first block: an id with no case here returns null. getDataBinder
    // only sends ids 51 to 100 to this method.
    return null;
  }

  /**
   * Handles internal numbers 101 to 150, with the same exact-tag rule as the other three switch
   * methods.
   */
  public final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Number 101, the first id of block 2, since (101 - 1) / 50 = 2.
      case LAYOUT_FRAGMENTUISETTING: {
        if ("layout/fragment_ui_setting_0".equals(tag)) {
          return new FragmentUiSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ui_setting is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTUSERCENTERACCOUNTBIND: {
        if ("layout/fragment_usercenter_accountbind_0".equals(tag)) {
          return new FragmentUsercenterAccountbindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_usercenter_accountbind is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTUSERINFO: {
        if ("layout/fragment_userinfo_0".equals(tag)) {
          return new FragmentUserinfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_userinfo is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTUSERINFOEDITEDUCATION: {
        if ("layout/fragment_userinfo_edit_education_0".equals(tag)) {
          return new FragmentUserinfoEditEducationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_userinfo_edit_education is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTUSERINFOEDITSEX: {
        if ("layout/fragment_userinfo_edit_sex_0".equals(tag)) {
          return new FragmentUserinfoEditSexBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_userinfo_edit_sex is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWEBREVIEW: {
        if ("layout/fragment_web_review_0".equals(tag)) {
          return new FragmentWebReviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_review is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWORDLISTV2CONTENT: {
        if ("layout/fragment_word_list_v2_content_0".equals(tag)) {
          return new FragmentWordListV2ContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_list_v2_content is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWORDWIKI: {
        if ("layout/fragment_word_wiki_0".equals(tag)) {
          return new FragmentWordWikiBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word_wiki is invalid. Received: " + tag);
      }
      // The resource name already ends in _1, so the tag string has two numeric parts: v2_1 from
      // the name, and the _0 suffix added to every tag. The whole string must match exactly.
      case LAYOUT_GUIDEIMAGEDAKAV21: {
        if ("layout/guide_image_daka_v2_1_0".equals(tag)) {
          return new GuideImageDakaV2_1Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for guide_image_daka_v2_1 is invalid. Received: " + tag);
      }
      // Same shape as the case above, but with the name ending in _2. The two tags differ only in
      // that digit, so a view from one layout passed with the other layout's id throws.
      case LAYOUT_GUIDEIMAGEDAKAV22: {
        if ("layout/guide_image_daka_v2_2_0".equals(tag)) {
          return new GuideImageDakaV2_2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for guide_image_daka_v2_2 is invalid. Received: " + tag);
      }
      case LAYOUT_IMAGEDAKACONTENTCALENDAR: {
        if ("layout/image_daka_content_calendar_0".equals(tag)) {
          return new ImageDakaContentCalendarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for image_daka_content_calendar is invalid. Received: " + tag);
      }
      case LAYOUT_IMAGEDAKACONTENTPOSTER: {
        if ("layout/image_daka_content_poster_0".equals(tag)) {
          return new ImageDakaContentPosterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for image_daka_content_poster is invalid. Received: " + tag);
      }
      case LAYOUT_IMAGEDAKACONTENTSENTENCE: {
        if ("layout/image_daka_content_sentence_0".equals(tag)) {
          return new ImageDakaContentSentenceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for image_daka_content_sentence is invalid. Received: " + tag);
      }
      case LAYOUT_IMAGEDAKACONTENTWINDAY: {
        if ("layout/image_daka_content_win_day_0".equals(tag)) {
          return new ImageDakaContentWinDayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for image_daka_content_win_day is invalid. Received: " + tag);
      }
      case LAYOUT_IMAGEDAKACONTENTWORDS: {
        if ("layout/image_daka_content_words_0".equals(tag)) {
          return new ImageDakaContentWordsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for image_daka_content_words is invalid. Received: " + tag);
      }
      case LAYOUT_IMAGEDAKALOADINGLAYOUT: {
        if ("layout/image_daka_loading_layout_0".equals(tag)) {
          return new ImageDakaLoadingLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for image_daka_loading_layout is invalid. Received: " + tag);
      }
      case LAYOUT_IMAGEDAKAUSERHINTDIALOG: {
        if ("layout/image_daka_user_hint_dialog_0".equals(tag)) {
          return new ImageDakaUserHintDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for image_daka_user_hint_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMDIALOGWORDFAVORITEOPTION: {
        if ("layout/item_dialog_word_favorite_option_0".equals(tag)) {
          return new ItemDialogWordFavoriteOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dialog_word_favorite_option is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMDISCOVERYWIDGET: {
        if ("layout/item_discovery_widget_0".equals(tag)) {
          return new ItemDiscoveryWidgetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_discovery_widget is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPAGERTEMPLATE: {
        if ("layout/item_pager_template_0".equals(tag)) {
          return new ItemPagerTemplateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pager_template is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMUSERGRADE: {
        if ("layout/item_user_grade_0".equals(tag)) {
          return new ItemUserGradeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_grade is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMUSERGRADETITLE: {
        if ("layout/item_user_grade_title_0".equals(tag)) {
          return new ItemUserGradeTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_grade_title is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKIALLMEANSUB: {
        if ("layout/item_wiki_all_mean_sub_0".equals(tag)) {
          return new ItemWikiAllMeanSubBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_all_mean_sub is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKIEXAMMEAN: {
        if ("layout/item_wiki_exam_mean_0".equals(tag)) {
          return new ItemWikiExamMeanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_exam_mean is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKIEXAMMEANSUB: {
        if ("layout/item_wiki_exam_mean_sub_0".equals(tag)) {
          return new ItemWikiExamMeanSubBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_exam_mean_sub is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKIEXTDERIVATION: {
        if ("layout/item_wiki_ext_derivation_0".equals(tag)) {
          return new ItemWikiExtDerivationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_ext_derivation is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKIEXTENMEAN: {
        if ("layout/item_wiki_ext_en_mean_0".equals(tag)) {
          return new ItemWikiExtEnMeanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_ext_en_mean is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKIEXTPHRASE: {
        if ("layout/item_wiki_ext_phrase_0".equals(tag)) {
          return new ItemWikiExtPhraseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_ext_phrase is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKIEXTSIMILAR: {
        if ("layout/item_wiki_ext_similar_0".equals(tag)) {
          return new ItemWikiExtSimilarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_ext_similar is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKIEXTVARIANT: {
        if ("layout/item_wiki_ext_variant_0".equals(tag)) {
          return new ItemWikiExtVariantBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_ext_variant is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKIEXTENSION: {
        if ("layout/item_wiki_extension_0".equals(tag)) {
          return new ItemWikiExtensionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_extension is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKILISTFLOWRADIO: {
        if ("layout/item_wiki_list_flow_radio_0".equals(tag)) {
          return new ItemWikiListFlowRadioBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_list_flow_radio is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKILISTTAB: {
        if ("layout/item_wiki_list_tab_0".equals(tag)) {
          return new ItemWikiListTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_list_tab is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKIMNEMONICINFO: {
        if ("layout/item_wiki_mnemonic_info_0".equals(tag)) {
          return new ItemWikiMnemonicInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_mnemonic_info is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKISENTENCE: {
        if ("layout/item_wiki_sentence_0".equals(tag)) {
          return new ItemWikiSentenceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_sentence is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKISENTENCESUBINFO: {
        if ("layout/item_wiki_sentence_sub_info_0".equals(tag)) {
          return new ItemWikiSentenceSubInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_sentence_sub_info is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKITRADITIONALLMEAN: {
        if ("layout/item_wiki_tradition_all_mean_0".equals(tag)) {
          return new ItemWikiTraditionAllMeanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_tradition_all_mean is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWIKIWORDINFO: {
        if ("layout/item_wiki_word_info_0".equals(tag)) {
          return new ItemWikiWordInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wiki_word_info is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWORDBOOKLISTBANNER: {
        if ("layout/item_word_book_list_banner_0".equals(tag)) {
          return new ItemWordBookListBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_book_list_banner is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWORDBOOKLISTINFO: {
        if ("layout/item_word_book_list_info_0".equals(tag)) {
          return new ItemWordBookListInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_book_list_info is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWORDBOOKLISTSECTION: {
        if ("layout/item_word_book_list_section_0".equals(tag)) {
          return new ItemWordBookListSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_book_list_section is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWORDLISTV2CATEGORY: {
        if ("layout/item_word_list_v2_category_0".equals(tag)) {
          return new ItemWordListV2CategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_list_v2_category is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWORDLISTV2INFO: {
        if ("layout/item_word_list_v2_info_0".equals(tag)) {
          return new ItemWordListV2InfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_list_v2_info is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWORDLISTV2ORDER: {
        if ("layout/item_word_list_v2_order_0".equals(tag)) {
          return new ItemWordListV2OrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_list_v2_order is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWORDSELECTOPTION: {
        if ("layout/item_word_select_option_0".equals(tag)) {
          return new ItemWordSelectOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_select_option is invalid. Received: " + tag);
      }
      // The tag starts with layout/layout_ because the resource name itself begins with layout_.
      // Both parts are needed for the match.
      case LAYOUT_LAYOUTWORDSBOOKDONE: {
        if ("layout/layout_words_book_done_0".equals(tag)) {
          return new LayoutWordsBookDoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_words_book_done is invalid. Received: " + tag);
      }
      case LAYOUT_LEARNINGCALENDARVIEWHEADERITEM: {
        if ("layout/learning_calendarview_header_item_0".equals(tag)) {
          return new LearningCalendarviewHeaderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for learning_calendarview_header_item is invalid. Received: " + tag);
      }
      case LAYOUT_LEARNINGCALENDARVIEWTAILITEM: {
        if ("layout/learning_calendarview_tail_item_0".equals(tag)) {
          return new LearningCalendarviewTailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for learning_calendarview_tail_item is invalid. Received: " + tag);
      }
      case LAYOUT_LEARNINGCALENDARVIEWWORDITEM: {
        if ("layout/learning_calendarview_word_item_0".equals(tag)) {
          return new LearningCalendarviewWordItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for learning_calendarview_word_item is invalid. Received: " + tag);
      }
      // Number 150, the last case of block 2.
      case LAYOUT_LOOKUPWIKIERRORMSG: {
        if ("layout/lookup_wiki_error_msg_0".equals(tag)) {
          return new LookupWikiErrorMsgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lookup_wiki_error_msg is invalid. Received: " + tag);
      }
    }
    // Returns null for any id this block does not hold.
    return null;
  }

  /**
   * Handles internal numbers 151 to 181, the final block. Numbers 182 to 200 would also be routed
   * here, so a layout added at the end of the order can take its case in this method.
   */
  public final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Number 151, the first id of block 3, since (151 - 1) / 50 = 3.
      case LAYOUT_MAINTABBUTTONAREA: {
        if ("layout/maintab_button_area_0".equals(tag)) {
          return new MaintabButtonAreaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for maintab_button_area is invalid. Received: " + tag);
      }
      case LAYOUT_MYTABSETTINGACCOUNTITEM: {
        if ("layout/mytab_setting_account_item_0".equals(tag)) {
          return new MytabSettingAccountItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mytab_setting_account_item is invalid. Received: " + tag);
      }
      case LAYOUT_MYTABSETTINGBASICITEM: {
        if ("layout/mytab_setting_basic_item_0".equals(tag)) {
          return new MytabSettingBasicItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mytab_setting_basic_item is invalid. Received: " + tag);
      }
      case LAYOUT_MYTABSETTINGBASICITEMTRANS: {
        if ("layout/mytab_setting_basic_item_trans_0".equals(tag)) {
          return new MytabSettingBasicItemTransBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mytab_setting_basic_item_trans is invalid. Received: " + tag);
      }
      case LAYOUT_MYTABSETTINGEXTENDEDITEM: {
        if ("layout/mytab_setting_extended_item_0".equals(tag)) {
          return new MytabSettingExtendedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mytab_setting_extended_item is invalid. Received: " + tag);
      }
      case LAYOUT_MYTABSETTINGSWITCHEXTENDEDITEM: {
        if ("layout/mytab_setting_switch_extended_item_0".equals(tag)) {
          return new MytabSettingSwitchExtendedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mytab_setting_switch_extended_item is invalid. Received: " + tag);
      }
      case LAYOUT_MYTABSETTINGSWITCHITEM: {
        if ("layout/mytab_setting_switch_item_0".equals(tag)) {
          return new MytabSettingSwitchItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mytab_setting_switch_item is invalid. Received: " + tag);
      }
      case LAYOUT_PAGERWIKIEXTLIST: {
        if ("layout/pager_wiki_ext_list_0".equals(tag)) {
          return new PagerWikiExtListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pager_wiki_ext_list is invalid. Received: " + tag);
      }
      case LAYOUT_PAGERWIKIEXTVIDEO: {
        if ("layout/pager_wiki_ext_video_0".equals(tag)) {
          return new PagerWikiExtVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pager_wiki_ext_video is invalid. Received: " + tag);
      }
      case LAYOUT_PAGERWIKISENTENCEITEM: {
        if ("layout/pager_wiki_sentence_item_0".equals(tag)) {
          return new PagerWikiSentenceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pager_wiki_sentence_item is invalid. Received: " + tag);
      }
      case LAYOUT_PLANWORDSLEARN: {
        if ("layout/plan_words_learn_0".equals(tag)) {
          return new PlanWordsLearnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for plan_words_learn is invalid. Received: " + tag);
      }
      case LAYOUT_POPPOINTWINDOWLAYOUT: {
        if ("layout/pop_point_window_layout_0".equals(tag)) {
          return new PopPointWindowLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_point_window_layout is invalid. Received: " + tag);
      }
      case LAYOUT_POPUPMARKEDWORDMENU: {
        if ("layout/popup_marked_word_menu_0".equals(tag)) {
          return new PopupMarkedWordMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_marked_word_menu is invalid. Received: " + tag);
      }
      case LAYOUT_POPUPWORDBOOKDETAILMENU: {
        if ("layout/popup_word_book_detail_menu_0".equals(tag)) {
          return new PopupWordBookDetailMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_word_book_detail_menu is invalid. Received: " + tag);
      }
      case LAYOUT_POPUPWORDLISTTIP: {
        if ("layout/popup_word_list_tip_0".equals(tag)) {
          return new PopupWordListTipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_word_list_tip is invalid. Received: " + tag);
      }
      case LAYOUT_SHOWOFFDRAGVIEW: {
        if ("layout/showoff_drag_view_0".equals(tag)) {
          return new ShowoffDragViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for showoff_drag_view is invalid. Received: " + tag);
      }
      case LAYOUT_SHOWOFFDRAGVIEWCARD: {
        if ("layout/showoff_drag_view_card_0".equals(tag)) {
          return new ShowoffDragViewCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for showoff_drag_view_card is invalid. Received: " + tag);
      }
      case LAYOUT_STUDYWIKIFRAGMENT: {
        if ("layout/study_wiki_fragment_0".equals(tag)) {
          return new StudyWikiFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_wiki_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_STUDYWIKIFRAGMENTV2: {
        if ("layout/study_wiki_fragment_v2_0".equals(tag)) {
          return new StudyWikiFragmentV2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_wiki_fragment_v2 is invalid. Received: " + tag);
      }
      case LAYOUT_STUDYWIKIITEMIMAGESENTENCE: {
        if ("layout/study_wiki_item_image_sentence_0".equals(tag)) {
          return new StudyWikiItemImageSentenceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_wiki_item_image_sentence is invalid. Received: " + tag);
      }
      case LAYOUT_STUDYWIKIITEMREPORT: {
        if ("layout/study_wiki_item_report_0".equals(tag)) {
          return new StudyWikiItemReportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_wiki_item_report is invalid. Received: " + tag);
      }
      case LAYOUT_STUDYWIKIITEMWORDDEFORMATION: {
        if ("layout/study_wiki_item_word_deformation_0".equals(tag)) {
          return new StudyWikiItemWordDeformationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_wiki_item_word_deformation is invalid. Received: " + tag);
      }
      case LAYOUT_STUDYWIKIITEMWORDENMEAN: {
        if ("layout/study_wiki_item_word_enmean_0".equals(tag)) {
          return new StudyWikiItemWordEnmeanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_wiki_item_word_enmean is invalid. Received: " + tag);
      }
      case LAYOUT_STUDYWIKIITEMWORDROOT: {
        if ("layout/study_wiki_item_word_root_0".equals(tag)) {
          return new StudyWikiItemWordRootBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_wiki_item_word_root is invalid. Received: " + tag);
      }
      case LAYOUT_STUDYWIKIITEMWORDTOPIC: {
        if ("layout/study_wiki_item_word_topic_0".equals(tag)) {
          return new StudyWikiItemWordTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_wiki_item_word_topic is invalid. Received: " + tag);
      }
      // The mipad variant has its own binding class and its own tag. A view inflated from the
      // plain topic layout cannot be passed with this id, because its tag differs and would reach
      // the throw.
      case LAYOUT_STUDYWIKIITEMWORDTOPICMIPAD: {
        if ("layout/study_wiki_item_word_topic_mipad_0".equals(tag)) {
          return new StudyWikiItemWordTopicMipadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_wiki_item_word_topic_mipad is invalid. Received: " + tag);
      }
      case LAYOUT_STUDYWIKIITEMWORDTV: {
        if ("layout/study_wiki_item_word_tv_0".equals(tag)) {
          return new StudyWikiItemWordTvBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_wiki_item_word_tv is invalid. Received: " + tag);
      }
      case LAYOUT_STUDYWIKISUBITEMTITLE: {
        if ("layout/study_wiki_subitem_title_0".equals(tag)) {
          return new StudyWikiSubitemTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_wiki_subitem_title is invalid. Received: " + tag);
      }
      case LAYOUT_SWITCHSCHEDULEITEM: {
        if ("layout/switch_schedule_item_0".equals(tag)) {
          return new SwitchScheduleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for switch_schedule_item is invalid. Received: " + tag);
      }
      case LAYOUT_TABDAKAPOST: {
        if ("layout/tab_daka_post_0".equals(tag)) {
          return new TabDakaPostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_daka_post is invalid. Received: " + tag);
      }
      // Number 181, the last case of all.
      case LAYOUT_WALKLISTENSPEEDWINDOW: {
        if ("layout/walk_listen_speed_window_0".equals(tag)) {
          return new WalkListenSpeedWindowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for walk_listen_speed_window is invalid. Received: " + tag);
      }
    }
    // Returns null for an id with no case here. Ids above 181 have no entry in the lookup table,
    // so getDataBinder never routes them to this method.
    return null;
  }

  /**
   * Main entry point for a single root view. The resource id becomes an internal number, the root
   * must carry a tag, and the number picks one of four switch methods, which checks the tag and
   * builds the binding. Worked example: for the resource id of activity_main_tab the lookup gives
   * 21, (21 - 1) / 50 = 0 selects internalGetViewDataBinding0, and the tag
   * layout/activity_main_tab_0 there yields an ActivityMainTabBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id not registered here gives 0, and the method then goes straight to the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down, so the switch methods compare the same object
      // that was just checked for null.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root view has no tag fails here with RuntimeException. It
        // never reaches a case, where it would throw the more specific IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are handled in groups of 50, one method per group
      switch ((localizedLayoutId - 1) / 50) {
        // Block 0, numbers 1 to 50: integer division gives (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Block 1, numbers 51 to 100: (51 - 1) / 50 = 1 and (100 - 1) / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Block 2, numbers 101 to 150: (101 - 1) / 50 = 2 and (150 - 1) / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Block 3 covers numbers 151 to 200, of which 151 to 181 are in use. A number of 201 or
        // more would compute 4, match no case here, and end at return null.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unregistered resource ids and for any block without a case. On the registered
    // path the result is never null, because each case either returns a new binding or throws.
    return null;
  }

  /**
   * Names of the binding variables, indexed by numeric id from 0 to 89 in alphabetical order of
   * the names; convertBrIdToString reads it. Like the other nested table, it is initialised the
   * first time it is used.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 90 equals the number of puts: ids 0 to 89, with no gaps.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(90);

    static {
      // Id 0 holds _all, first in the order because the underscore sorts before every lowercase
      // letter that starts the other names.
      sKeys.put(0, "_all");
      sKeys.put(1, "accentFont");
      sKeys.put(2, "backClick");
      sKeys.put(3, "backListener");
      sKeys.put(4, "backOnclick");
      sKeys.put(5, "bgColor");
      sKeys.put(6, "bindPhone");
      sKeys.put(7, "bindQQ");
      sKeys.put(8, "bindWx");
      sKeys.put(9, "btnTitle");
      sKeys.put(10, "cancel");
      sKeys.put(11, "chartData");
      sKeys.put(12, "checked");
      sKeys.put(13, "click");
      sKeys.put(14, "clickListener");
      sKeys.put(15, "collected");
      sKeys.put(16, "confirm");
      sKeys.put(17, "content");
      sKeys.put(18, "currentType");
      sKeys.put(19, "dakaImageStatus");
      sKeys.put(20, "dark");
      sKeys.put(21, "description");
      sKeys.put(22, "descriptionHighlight");
      sKeys.put(23, "editmode");
      sKeys.put(24, "endIcon");
      sKeys.put(25, "endIconVisibility");
      sKeys.put(26, "extendedInfo");
      sKeys.put(27, "floatTop");
      sKeys.put(28, "hasKilled");
      sKeys.put(29, "iconLeft");
      sKeys.put(30, "img");
      sKeys.put(31, "isReading");
      sKeys.put(32, "itemClick");
      sKeys.put(33, "killClick");
      sKeys.put(34, "killed");
      sKeys.put(35, "learnWord");
      sKeys.put(36, "learnWordMean");
      sKeys.put(37, "leftIcon");
      sKeys.put(38, "loadClick");
      sKeys.put(39, "loadFailed");
      sKeys.put(40, "loading");
      sKeys.put(41, "loadingModel");
      sKeys.put(42, "loadingVm");
      sKeys.put(43, "model");
      sKeys.put(44, "moreDisabled");
      sKeys.put(45, "newByIcon");
      sKeys.put(46, "notificationsModel");
      sKeys.put(47, "onClick");
      sKeys.put(48, "onClickListener");
      sKeys.put(49, "oneKeyModel");
      sKeys.put(50, "phone");
      sKeys.put(51, "presenter");
      sKeys.put(52, "qq");
      sKeys.put(53, "reEvaluation");
      sKeys.put(54, "redDot");
      sKeys.put(55, "refreshClick");
      sKeys.put(56, "repairModel");
      sKeys.put(57, "resultViewModel");
      sKeys.put(58, "retry");
      sKeys.put(59, "retryClick");
      sKeys.put(60, "rightIcon");
      sKeys.put(61, "rightOnclick");
      sKeys.put(62, "rightRedDot");
      sKeys.put(63, "rightTitle");
      sKeys.put(64, "rightTitleColor");
      sKeys.put(65, "selected");
      sKeys.put(66, "showBack");
      sKeys.put(67, "showBookUpdate");
      sKeys.put(68, "showClose");
      sKeys.put(69, "showCurrent");
      sKeys.put(70, "showDivider");
      sKeys.put(71, "showQQ");
      sKeys.put(72, "showRight");
      sKeys.put(73, "state");
      sKeys.put(74, "status");
      sKeys.put(75, "stopOnclick");
      sKeys.put(76, "studymode");
      sKeys.put(77, "subTitle");
      sKeys.put(78, "taskVm");
      sKeys.put(79, "text");
      sKeys.put(80, "tipsContent");
      sKeys.put(81, "title");
      sKeys.put(82, "topic");
      // viewModel at 83 and viewmodel at 84 are separate entries. The names differ only in case,
      // and uppercase M sorts before lowercase m, which puts viewModel first.
      sKeys.put(83, "viewModel");
      sKeys.put(84, "viewmodel");
      sKeys.put(85, "vm");
      sKeys.put(86, "wechat");
      sKeys.put(87, "whiteMode");
      sKeys.put(88, "word");
      // The highest id is 89, so convertBrIdToString(90) returns null.
      sKeys.put(89, "wordCount");
    }
  }

  /**
   * Maps a tag string to a layout resource id, for getLayoutId. Its keys are the same strings the
   * switch methods compare against, so a tag that a case accepts is also found here. The value is
   * the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps back to the internal number.
   */
  public static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 181, HashMap rounds its table up to 256 buckets. At the default
     * load factor of 0.75 the resize threshold is 192, so the 181 puts fit without rehashing.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(181);

    static {
      // Keys keep the layout/ prefix and the _0 suffix. getLayoutId does no trimming, so a tag
      // missing either part returns 0.
      sKeys.put("layout/activity_account_verification_0", com.veldetro.andriod.card.R.layout.activity_account_verification);
      sKeys.put("layout/activity_ai_class_video_0", com.veldetro.andriod.card.R.layout.activity_ai_class_video);
      sKeys.put("layout/activity_all_books_0", com.veldetro.andriod.card.R.layout.activity_all_books);
      sKeys.put("layout/activity_audio_center_0", com.veldetro.andriod.card.R.layout.activity_audio_center);
      // The login entry uses the resource name in both its key and its value, matching the tag
      // checked for internal number 5.
      sKeys.put("layout/activity_cyvofen_login_0", com.veldetro.andriod.card.R.layout.activity_cyvofen_login);
      sKeys.put("layout/activity_daka_calendar_0", com.veldetro.andriod.card.R.layout.activity_daka_calendar);
      sKeys.put("layout/activity_daka_page_0", com.veldetro.andriod.card.R.layout.activity_daka_page);
      sKeys.put("layout/activity_debug_hw_pay_0", com.veldetro.andriod.card.R.layout.activity_debug_hw_pay);
      sKeys.put("layout/activity_debug_spine_0", com.veldetro.andriod.card.R.layout.activity_debug_spine);
      sKeys.put("layout/activity_edit_schedule_0", com.veldetro.andriod.card.R.layout.activity_edit_schedule);
      sKeys.put("layout/activity_everyday_notice_setting_0", com.veldetro.andriod.card.R.layout.activity_everyday_notice_setting);
      sKeys.put("layout/activity_exam_audio_play_0", com.veldetro.andriod.card.R.layout.activity_exam_audio_play);
      sKeys.put("layout/activity_export_template_0", com.veldetro.andriod.card.R.layout.activity_export_template);
      sKeys.put("layout/activity_force_auth_0", com.veldetro.andriod.card.R.layout.activity_force_auth);
      sKeys.put("layout/activity_forget_password_page_0", com.veldetro.andriod.card.R.layout.activity_forget_password_page);
      sKeys.put("layout/activity_friends_0", com.veldetro.andriod.card.R.layout.activity_friends);
      sKeys.put("layout/activity_identity_books_0", com.veldetro.andriod.card.R.layout.activity_identity_books);
      sKeys.put("layout/activity_image_daka_v2_0", com.veldetro.andriod.card.R.layout.activity_image_daka_v2);
      sKeys.put("layout/activity_introduction_page_0", com.veldetro.andriod.card.R.layout.activity_introduction_page);
      sKeys.put("layout/activity_lookup_word_0", com.veldetro.andriod.card.R.layout.activity_lookup_word);
      sKeys.put("layout/activity_main_tab_0", com.veldetro.andriod.card.R.layout.activity_main_tab);
      sKeys.put("layout/activity_marked_word_0", com.veldetro.andriod.card.R.layout.activity_marked_word);
      sKeys.put("layout/activity_onekey_login_0", com.veldetro.andriod.card.R.layout.activity_onekey_login);
      sKeys.put("layout/activity_phone_bind_0", com.veldetro.andriod.card.R.layout.activity_phone_bind);
      sKeys.put("layout/activity_phrase_training_group_portrait_0", com.veldetro.andriod.card.R.layout.activity_phrase_training_group_portrait);
      sKeys.put("layout/activity_pick_photo_dialog_0", com.veldetro.andriod.card.R.layout.activity_pick_photo_dialog);
      sKeys.put("layout/activity_reading_plan_play_0", com.veldetro.andriod.card.R.layout.activity_reading_plan_play);
      sKeys.put("layout/activity_register_0", com.veldetro.andriod.card.R.layout.activity_register);
      sKeys.put("layout/activity_scan_login_confirm_0", com.veldetro.andriod.card.R.layout.activity_scan_login_confirm);
      sKeys.put("layout/activity_settings_v2_0", com.veldetro.andriod.card.R.layout.activity_settings_v2);
      sKeys.put("layout/activity_share_image_0", com.veldetro.andriod.card.R.layout.activity_share_image);
      sKeys.put("layout/activity_showoff_0", com.veldetro.andriod.card.R.layout.activity_showoff);
      sKeys.put("layout/activity_single_setting_fragment_0", com.veldetro.andriod.card.R.layout.activity_single_setting_fragment);
      sKeys.put("layout/activity_study_wiki_v2_0", com.veldetro.andriod.card.R.layout.activity_study_wiki_v2);
      sKeys.put("layout/activity_user_edit_0", com.veldetro.andriod.card.R.layout.activity_user_edit);
      sKeys.put("layout/activity_user_grade_0", com.veldetro.andriod.card.R.layout.activity_user_grade);
      sKeys.put("layout/activity_wiki_pager_0", com.veldetro.andriod.card.R.layout.activity_wiki_pager);
      sKeys.put("layout/activity_word_book_detail_0", com.veldetro.andriod.card.R.layout.activity_word_book_detail);
      sKeys.put("layout/activity_word_error_feedback_0", com.veldetro.andriod.card.R.layout.activity_word_error_feedback);
      sKeys.put("layout/activity_word_list_v2_0", com.veldetro.andriod.card.R.layout.activity_word_list_v2);
      sKeys.put("layout/activity_word_wiki_0", com.veldetro.andriod.card.R.layout.activity_word_wiki);
      sKeys.put("layout/activity_wordlist_without_theme_0", com.veldetro.andriod.card.R.layout.activity_wordlist_without_theme);
      sKeys.put("layout/adjust_schedule_adjust_0", com.veldetro.andriod.card.R.layout.adjust_schedule_adjust);
      sKeys.put("layout/adjust_schedule_new_0", com.veldetro.andriod.card.R.layout.adjust_schedule_new);
      sKeys.put("layout/ai_class_loading_0", com.veldetro.andriod.card.R.layout.ai_class_loading);
      sKeys.put("layout/ai_class_question_dialog_0", com.veldetro.andriod.card.R.layout.ai_class_question_dialog);
      sKeys.put("layout/ai_class_question_dialog_option_item_0", com.veldetro.andriod.card.R.layout.ai_class_question_dialog_option_item);
      sKeys.put("layout/ai_class_quit_reason_dialog_0", com.veldetro.andriod.card.R.layout.ai_class_quit_reason_dialog);
      sKeys.put("layout/bottom_blue_btn_0", com.veldetro.andriod.card.R.layout.bottom_blue_btn);
      sKeys.put("layout/capture_0", com.veldetro.andriod.card.R.layout.capture);
      sKeys.put("layout/celebrate_dialog_0", com.veldetro.andriod.card.R.layout.celebrate_dialog);
      sKeys.put("layout/collection_wiki_fragment_0", com.veldetro.andriod.card.R.layout.collection_wiki_fragment);
      sKeys.put("layout/daka_activity_wordlist_head_0", com.veldetro.andriod.card.R.layout.daka_activity_wordlist_head);
      sKeys.put("layout/daka_activity_wordlist_tail_0", com.veldetro.andriod.card.R.layout.daka_activity_wordlist_tail);
      sKeys.put("layout/daka_loading_layout_0", com.veldetro.andriod.card.R.layout.daka_loading_layout);
      sKeys.put("layout/dialog_beta_prompt_0", com.veldetro.andriod.card.R.layout.dialog_beta_prompt);
      sKeys.put("layout/dialog_mode_des_0", com.veldetro.andriod.card.R.layout.dialog_mode_des);
      sKeys.put("layout/dialog_new_user_learning_guide_0", com.veldetro.andriod.card.R.layout.dialog_new_user_learning_guide);
      sKeys.put("layout/dialog_repair_daka_0", com.veldetro.andriod.card.R.layout.dialog_repair_daka);
      sKeys.put("layout/dialog_repair_daka_result_0", com.veldetro.andriod.card.R.layout.dialog_repair_daka_result);
      sKeys.put("layout/dialog_special_free_book_0", com.veldetro.andriod.card.R.layout.dialog_special_free_book);
      sKeys.put("layout/dialog_user_learning_guide_new_0", com.veldetro.andriod.card.R.layout.dialog_user_learning_guide_new);
      sKeys.put("layout/dialog_wifi_tips_prompt_0", com.veldetro.andriod.card.R.layout.dialog_wifi_tips_prompt);
      sKeys.put("layout/dialog_word_bottom_option_0", com.veldetro.andriod.card.R.layout.dialog_word_bottom_option);
      sKeys.put("layout/dialog_word_list_action_0", com.veldetro.andriod.card.R.layout.dialog_word_list_action);
      sKeys.put("layout/fail_and_retry_layout_0", com.veldetro.andriod.card.R.layout.fail_and_retry_layout);
      sKeys.put("layout/fragment_about_us_v2_0", com.veldetro.andriod.card.R.layout.fragment_about_us_v2);
      sKeys.put("layout/fragment_adjust_schedule_0", com.veldetro.andriod.card.R.layout.fragment_adjust_schedule);
      sKeys.put("layout/fragment_base_main_0", com.veldetro.andriod.card.R.layout.fragment_base_main);
      sKeys.put("layout/fragment_base_top_bar_0", com.veldetro.andriod.card.R.layout.fragment_base_top_bar);
      sKeys.put("layout/fragment_books_0", com.veldetro.andriod.card.R.layout.fragment_books);
      sKeys.put("layout/fragment_category_pick_up_school_0", com.veldetro.andriod.card.R.layout.fragment_category_pick_up_school);
      sKeys.put("layout/fragment_daka_sentence_0", com.veldetro.andriod.card.R.layout.fragment_daka_sentence);
      sKeys.put("layout/fragment_dialog_word_favorites_option_0", com.veldetro.andriod.card.R.layout.fragment_dialog_word_favorites_option);
      sKeys.put("layout/fragment_discovery_0", com.veldetro.andriod.card.R.layout.fragment_discovery);
      sKeys.put("layout/fragment_edit_school_0", com.veldetro.andriod.card.R.layout.fragment_edit_school);
      sKeys.put("layout/fragment_edit_school_item_0", com.veldetro.andriod.card.R.layout.fragment_edit_school_item);
      sKeys.put("layout/fragment_edit_school_item_report_0", com.veldetro.andriod.card.R.layout.fragment_edit_school_item_report);
      sKeys.put("layout/fragment_image_daka_0", com.veldetro.andriod.card.R.layout.fragment_image_daka);
      sKeys.put("layout/fragment_image_photo_daka_0", com.veldetro.andriod.card.R.layout.fragment_image_photo_daka);
      sKeys.put("layout/fragment_lookup_wiki_list_0", com.veldetro.andriod.card.R.layout.fragment_lookup_wiki_list);
      sKeys.put("layout/fragment_my_evaluation_0", com.veldetro.andriod.card.R.layout.fragment_my_evaluation);
      sKeys.put("layout/fragment_my_evaluation_item_0", com.veldetro.andriod.card.R.layout.fragment_my_evaluation_item);
      sKeys.put("layout/fragment_mycollection_0", com.veldetro.andriod.card.R.layout.fragment_mycollection);
      sKeys.put("layout/fragment_mytab_0", com.veldetro.andriod.card.R.layout.fragment_mytab);
      sKeys.put("layout/fragment_new_year_coin_0", com.veldetro.andriod.card.R.layout.fragment_new_year_coin);
      sKeys.put("layout/fragment_permissions_0", com.veldetro.andriod.card.R.layout.fragment_permissions);
      sKeys.put("layout/fragment_pick_up_school_0", com.veldetro.andriod.card.R.layout.fragment_pick_up_school);
      sKeys.put("layout/fragment_privates_ad_setting_0", com.veldetro.andriod.card.R.layout.fragment_privates_ad_setting);
      sKeys.put("layout/fragment_privates_debug_setting_0", com.veldetro.andriod.card.R.layout.fragment_privates_debug_setting);
      sKeys.put("layout/fragment_privates_setting_0", com.veldetro.andriod.card.R.layout.fragment_privates_setting);
      sKeys.put("layout/fragment_reminder_setting_0", com.veldetro.andriod.card.R.layout.fragment_reminder_setting);
      sKeys.put("layout/fragment_review_0", com.veldetro.andriod.card.R.layout.fragment_review);
      sKeys.put("layout/fragment_search_major_0", com.veldetro.andriod.card.R.layout.fragment_search_major);
      sKeys.put("layout/fragment_search_position_0", com.veldetro.andriod.card.R.layout.fragment_search_position);
      sKeys.put("layout/fragment_search_school_0", com.veldetro.andriod.card.R.layout.fragment_search_school);
      sKeys.put("layout/fragment_setting_daka_mode_setting_0", com.veldetro.andriod.card.R.layout.fragment_setting_daka_mode_setting);
      sKeys.put("layout/fragment_setting_extra_problem_setting_0", com.veldetro.andriod.card.R.layout.fragment_setting_extra_problem_setting);
      sKeys.put("layout/fragment_setting_study_setting_0", com.veldetro.andriod.card.R.layout.fragment_setting_study_setting);
      sKeys.put("layout/fragment_switch_schedule_0", com.veldetro.andriod.card.R.layout.fragment_switch_schedule);
      sKeys.put("layout/fragment_ui_setting_0", com.veldetro.andriod.card.R.layout.fragment_ui_setting);
      sKeys.put("layout/fragment_usercenter_accountbind_0", com.veldetro.andriod.card.R.layout.fragment_usercenter_accountbind);
      sKeys.put("layout/fragment_userinfo_0", com.veldetro.andriod.card.R.layout.fragment_userinfo);
      sKeys.put("layout/fragment_userinfo_edit_education_0", com.veldetro.andriod.card.R.layout.fragment_userinfo_edit_education);
      sKeys.put("layout/fragment_userinfo_edit_sex_0", com.veldetro.andriod.card.R.layout.fragment_userinfo_edit_sex);
      sKeys.put("layout/fragment_web_review_0", com.veldetro.andriod.card.R.layout.fragment_web_review);
      sKeys.put("layout/fragment_word_list_v2_content_0", com.veldetro.andriod.card.R.layout.fragment_word_list_v2_content);
      sKeys.put("layout/fragment_word_wiki_0", com.veldetro.andriod.card.R.layout.fragment_word_wiki);
      // Both the key and the resource carry the v2_1 part. The _0 after it is the suffix that
      // every key shares.
      sKeys.put("layout/guide_image_daka_v2_1_0", com.veldetro.andriod.card.R.layout.guide_image_daka_v2_1);
      sKeys.put("layout/guide_image_daka_v2_2_0", com.veldetro.andriod.card.R.layout.guide_image_daka_v2_2);
      sKeys.put("layout/image_daka_content_calendar_0", com.veldetro.andriod.card.R.layout.image_daka_content_calendar);
      sKeys.put("layout/image_daka_content_poster_0", com.veldetro.andriod.card.R.layout.image_daka_content_poster);
      sKeys.put("layout/image_daka_content_sentence_0", com.veldetro.andriod.card.R.layout.image_daka_content_sentence);
      sKeys.put("layout/image_daka_content_win_day_0", com.veldetro.andriod.card.R.layout.image_daka_content_win_day);
      sKeys.put("layout/image_daka_content_words_0", com.veldetro.andriod.card.R.layout.image_daka_content_words);
      sKeys.put("layout/image_daka_loading_layout_0", com.veldetro.andriod.card.R.layout.image_daka_loading_layout);
      sKeys.put("layout/image_daka_user_hint_dialog_0", com.veldetro.andriod.card.R.layout.image_daka_user_hint_dialog);
      sKeys.put("layout/item_dialog_word_favorite_option_0", com.veldetro.andriod.card.R.layout.item_dialog_word_favorite_option);
      sKeys.put("layout/item_discovery_widget_0", com.veldetro.andriod.card.R.layout.item_discovery_widget);
      sKeys.put("layout/item_pager_template_0", com.veldetro.andriod.card.R.layout.item_pager_template);
      sKeys.put("layout/item_user_grade_0", com.veldetro.andriod.card.R.layout.item_user_grade);
      sKeys.put("layout/item_user_grade_title_0", com.veldetro.andriod.card.R.layout.item_user_grade_title);
      sKeys.put("layout/item_wiki_all_mean_sub_0", com.veldetro.andriod.card.R.layout.item_wiki_all_mean_sub);
      sKeys.put("layout/item_wiki_exam_mean_0", com.veldetro.andriod.card.R.layout.item_wiki_exam_mean);
      sKeys.put("layout/item_wiki_exam_mean_sub_0", com.veldetro.andriod.card.R.layout.item_wiki_exam_mean_sub);
      sKeys.put("layout/item_wiki_ext_derivation_0", com.veldetro.andriod.card.R.layout.item_wiki_ext_derivation);
      sKeys.put("layout/item_wiki_ext_en_mean_0", com.veldetro.andriod.card.R.layout.item_wiki_ext_en_mean);
      sKeys.put("layout/item_wiki_ext_phrase_0", com.veldetro.andriod.card.R.layout.item_wiki_ext_phrase);
      sKeys.put("layout/item_wiki_ext_similar_0", com.veldetro.andriod.card.R.layout.item_wiki_ext_similar);
      sKeys.put("layout/item_wiki_ext_variant_0", com.veldetro.andriod.card.R.layout.item_wiki_ext_variant);
      sKeys.put("layout/item_wiki_extension_0", com.veldetro.andriod.card.R.layout.item_wiki_extension);
      sKeys.put("layout/item_wiki_list_flow_radio_0", com.veldetro.andriod.card.R.layout.item_wiki_list_flow_radio);
      sKeys.put("layout/item_wiki_list_tab_0", com.veldetro.andriod.card.R.layout.item_wiki_list_tab);
      sKeys.put("layout/item_wiki_mnemonic_info_0", com.veldetro.andriod.card.R.layout.item_wiki_mnemonic_info);
      sKeys.put("layout/item_wiki_sentence_0", com.veldetro.andriod.card.R.layout.item_wiki_sentence);
      sKeys.put("layout/item_wiki_sentence_sub_info_0", com.veldetro.andriod.card.R.layout.item_wiki_sentence_sub_info);
      sKeys.put("layout/item_wiki_tradition_all_mean_0", com.veldetro.andriod.card.R.layout.item_wiki_tradition_all_mean);
      sKeys.put("layout/item_wiki_word_info_0", com.veldetro.andriod.card.R.layout.item_wiki_word_info);
      sKeys.put("layout/item_word_book_list_banner_0", com.veldetro.andriod.card.R.layout.item_word_book_list_banner);
      sKeys.put("layout/item_word_book_list_info_0", com.veldetro.andriod.card.R.layout.item_word_book_list_info);
      sKeys.put("layout/item_word_book_list_section_0", com.veldetro.andriod.card.R.layout.item_word_book_list_section);
      sKeys.put("layout/item_word_list_v2_category_0", com.veldetro.andriod.card.R.layout.item_word_list_v2_category);
      sKeys.put("layout/item_word_list_v2_info_0", com.veldetro.andriod.card.R.layout.item_word_list_v2_info);
      sKeys.put("layout/item_word_list_v2_order_0", com.veldetro.andriod.card.R.layout.item_word_list_v2_order);
      sKeys.put("layout/item_word_select_option_0", com.veldetro.andriod.card.R.layout.item_word_select_option);
      sKeys.put("layout/layout_words_book_done_0", com.veldetro.andriod.card.R.layout.layout_words_book_done);
      sKeys.put("layout/learning_calendarview_header_item_0", com.veldetro.andriod.card.R.layout.learning_calendarview_header_item);
      sKeys.put("layout/learning_calendarview_tail_item_0", com.veldetro.andriod.card.R.layout.learning_calendarview_tail_item);
      sKeys.put("layout/learning_calendarview_word_item_0", com.veldetro.andriod.card.R.layout.learning_calendarview_word_item);
      sKeys.put("layout/lookup_wiki_error_msg_0", com.veldetro.andriod.card.R.layout.lookup_wiki_error_msg);
      sKeys.put("layout/maintab_button_area_0", com.veldetro.andriod.card.R.layout.maintab_button_area);
      sKeys.put("layout/mytab_setting_account_item_0", com.veldetro.andriod.card.R.layout.mytab_setting_account_item);
      sKeys.put("layout/mytab_setting_basic_item_0", com.veldetro.andriod.card.R.layout.mytab_setting_basic_item);
      sKeys.put("layout/mytab_setting_basic_item_trans_0", com.veldetro.andriod.card.R.layout.mytab_setting_basic_item_trans);
      sKeys.put("layout/mytab_setting_extended_item_0", com.veldetro.andriod.card.R.layout.mytab_setting_extended_item);
      sKeys.put("layout/mytab_setting_switch_extended_item_0", com.veldetro.andriod.card.R.layout.mytab_setting_switch_extended_item);
      sKeys.put("layout/mytab_setting_switch_item_0", com.veldetro.andriod.card.R.layout.mytab_setting_switch_item);
      sKeys.put("layout/pager_wiki_ext_list_0", com.veldetro.andriod.card.R.layout.pager_wiki_ext_list);
      sKeys.put("layout/pager_wiki_ext_video_0", com.veldetro.andriod.card.R.layout.pager_wiki_ext_video);
      sKeys.put("layout/pager_wiki_sentence_item_0", com.veldetro.andriod.card.R.layout.pager_wiki_sentence_item);
      sKeys.put("layout/plan_words_learn_0", com.veldetro.andriod.card.R.layout.plan_words_learn);
      sKeys.put("layout/pop_point_window_layout_0", com.veldetro.andriod.card.R.layout.pop_point_window_layout);
      sKeys.put("layout/popup_marked_word_menu_0", com.veldetro.andriod.card.R.layout.popup_marked_word_menu);
      sKeys.put("layout/popup_word_book_detail_menu_0", com.veldetro.andriod.card.R.layout.popup_word_book_detail_menu);
      sKeys.put("layout/popup_word_list_tip_0", com.veldetro.andriod.card.R.layout.popup_word_list_tip);
      sKeys.put("layout/showoff_drag_view_0", com.veldetro.andriod.card.R.layout.showoff_drag_view);
      sKeys.put("layout/showoff_drag_view_card_0", com.veldetro.andriod.card.R.layout.showoff_drag_view_card);
      sKeys.put("layout/study_wiki_fragment_0", com.veldetro.andriod.card.R.layout.study_wiki_fragment);
      sKeys.put("layout/study_wiki_fragment_v2_0", com.veldetro.andriod.card.R.layout.study_wiki_fragment_v2);
      sKeys.put("layout/study_wiki_item_image_sentence_0", com.veldetro.andriod.card.R.layout.study_wiki_item_image_sentence);
      sKeys.put("layout/study_wiki_item_report_0", com.veldetro.andriod.card.R.layout.study_wiki_item_report);
      sKeys.put("layout/study_wiki_item_word_deformation_0", com.veldetro.andriod.card.R.layout.study_wiki_item_word_deformation);
      sKeys.put("layout/study_wiki_item_word_enmean_0", com.veldetro.andriod.card.R.layout.study_wiki_item_word_enmean);
      sKeys.put("layout/study_wiki_item_word_root_0", com.veldetro.andriod.card.R.layout.study_wiki_item_word_root);
      sKeys.put("layout/study_wiki_item_word_topic_0", com.veldetro.andriod.card.R.layout.study_wiki_item_word_topic);
      sKeys.put("layout/study_wiki_item_word_topic_mipad_0", com.veldetro.andriod.card.R.layout.study_wiki_item_word_topic_mipad);
      sKeys.put("layout/study_wiki_item_word_tv_0", com.veldetro.andriod.card.R.layout.study_wiki_item_word_tv);
      sKeys.put("layout/study_wiki_subitem_title_0", com.veldetro.andriod.card.R.layout.study_wiki_subitem_title);
      sKeys.put("layout/switch_schedule_item_0", com.veldetro.andriod.card.R.layout.switch_schedule_item);
      sKeys.put("layout/tab_daka_post_0", com.veldetro.andriod.card.R.layout.tab_daka_post);
      // Last of 181 entries, one for each internal number.
      sKeys.put("layout/walk_listen_speed_window_0", com.veldetro.andriod.card.R.layout.walk_listen_speed_window);
    }
  }
}
