/*
 * Runs the home screen of a word-study app: it lays out slide panels, a left settings menu, a
 * goods grid and tip overlays, and sends its buttons to study, review, download or settings
 * screens. Network and disk work runs on UpdateInfoFromInternetThread and the other thread
 * classes, which report back through one static Handler by message code; its cases pass results on
 * to refreshPage, refreshIndexMainInfo and the offline-data chain. Most shared state lives in the
 * VeldetroApplication singleton (selected book, download counters and flags, database helpers), so
 * other screens see what this one sets and the other way round. The expected order is onCreate
 * opening the databases, then refreshPage loading the user's record, then the handler refreshing
 * the page as answers arrive; onResume re-arms the click guards and rechecks state after a short
 * delay.
 */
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
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.ZhanVideoPlayManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.CustomCurCiyubianxiBookAllWordsUpdateCheckThread;
import com.veldetro.andriod.card.util.thread.CustomEveryNoticeDisplayInfoUpdateCheckThread;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.veldetro.andriod.card.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import java.util.HashMap;
import java.util.Map;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import com.veldetro.andriod.card.View.TipsPatternView;
import com.veldetro.andriod.card.manage.TipsViewManager;
import com.veldetro.andriod.card.util.DBHelper;
import android.os.Message;
import com.veldetro.andriod.card.util.thread.GetAdinformationThread;
import com.veldetro.andriod.card.util.thread.PostOneGroupWordRadioExampleThread;
import com.veldetro.andriod.card.util.thread.CustomCurBookAllWordsUpdateCheckThread;
import com.veldetro.andriod.card.manage.CustomManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ClickableSpan;
import android.text.method.LinkMovementMethod;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import com.veldetro.andriod.card.data.NoticeInfoRecord;
import java.util.Date;
import com.veldetro.andriod.card.View.MyExampleImageView;
import com.veldetro.andriod.card.data.SeniorProductGroupInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductListRecord;

@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity extends Activity implements
            GestureDetector.OnGestureListener {

    // Entry animation for the welcome bubble, started when refreshPage shows the bubble and again
    // when the user-info screen returns with a new name.
    private Animation anmiTopIn;
    private Animation anmiTopOut;
    // Slide-in and slide-out animations for the goods list and the goods detail layout;
    // shoppingInDialog and keyBack start them as those layouts are shown or hidden.
    private Animation anmiBottomIn;
    private Animation anmiBottomOut;
    // One full turn around the view's centre each second, repeated without end; it spins the sync
    // button while offline answers are being sent, and cases 460 and 461 clear it.
    private RotateAnimation mFlipAnimation;

    // Fed from dispatchTouchEvent and onTouchEvent; this activity is its listener, so onFling
    // turns horizontal swipes into the menu messages 345 and 346.
    private GestureDetector detector;
    private View leftMenu;
    private View rightMenu;
    private View tab01;

    // Static, so every instance and the worker threads this page starts share it; each onCreate
    // replaces it with a new one, and the application's download notices are pointed at it as
    // well.
    private static Handler mHandler;
    // The Handler this instance created, so onDestroy clears only its own pending work.
    private Handler mOwnHandler;
    // Holds the left menu beside the main page; clickLeftButton toggles the menu and isLeftMenuOut
    // reports its state, which leftMenuOut copies after each toggle.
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

    // Screen size used to lay out the goods grid, the lesson grid and tip widths; with the default
    // 800 each goods slot is 200 pixels wide and each lesson word 100 pixels.
    private int iScreenWidth = 800;

    private int iScreenHeight = 480;

    private ImageView examplePatternBookDetailImageView;

    private ImageView examplePatternBookDetailImageView2;

    // Books for the current user, filled from the server's list (360) or from the local database;
    // iBookSelect is a position in this list, not a book id.
    private ArrayList<BookInformationRecord> bookArrayList = new ArrayList<BookInformationRecord>();

    private int iBookSelect = -1; // 正在学习课本的索引,课本在list中的索引值

    private int iBookSelectId = 0; // 正在学习的课本索引,根据服务器过来的booklist的数据中的id，由此id选择对应课本Id

    private String strSelectBookName = "";

    // Copy of scrollView.isLeftMenuOut(), read again after each toggle this class makes.
    private boolean leftMenuOut = false;

    private boolean bGestorDown = false;

    // Raised when the record shows a negative day target and the plan-change prompt comes up; any
    // other refresh of a good record clears it.
    private boolean bAutoDateSet = false;

    // True while a tip in mainIndexTipsLayout is up; it blocks swipes and the goods panel, and
    // makes Back close the tip through 375.
    private boolean bShowTipsView = false;
    /** The offline study data was fetched once after the local plan could not be laid out (466). */
    private boolean bOffLineDataFetched = false;

    // Marks the offline-download notice as the tip on screen; while it is set, Back skips closing
    // tips and goes on to the goods panel or the quit prompt.
    private boolean bShowOfflineDownloadNoticeTipsView = false;

    // Set while the server-exception tip is up; onFling ignores swipes until case 231 or 232
    // clears it.
    private boolean bShowServerExceptionTipsView = false;

    // Set while the word-friends tips are up, so Back returns to the "more" tips instead of
    // closing them.
    private boolean bShowTipsViewOfXiaohuoban = false;

    // Click guards: each is raised when its screen is opened so a second quick tap does nothing,
    // and onResume lowers all three.
    private boolean bClickBianzoubianingClick = false;

    private boolean bClickWordListClick = false;

    private boolean bClickDakaClick = false;

    // The user's study record: counts, selected book, rights and flags read by the refresh and
    // button methods; replaced by cases 359 and 465 and by getLocalUserExampleRecord.
    private UserExampleRecord mUserExampleRecord = null;

    // Whether the word-list hint button may show; refreshPage lowers it for a new user.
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
    
    // The activity itself, used as the context for the views built at run time in the goods and
    // lesson grids.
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
    // Snapshot of the application's goods list taken when the grid is built; a tapped slot carries
    // its position in this list, which case 261 checks against its size.
    private ArrayList<AdOrWisdomRecord> commodityArrayList = new ArrayList<AdOrWisdomRecord>();
    
    private Runnable mGetMoreDataSuccess;

    private Runnable mGetShortPhraseMoreDataSuccess;
    
    private ScrollView commodityBookDetailScrollView;
    private Button zhanjiashuwuClick;
    
    private RelativeLayout commodityBookDetailLayout;
    
    private Button zhanjiashuwuBookDetailClickToPurchase;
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
    
    // Raised the first time the goods grid is built; while it is true refreshCommodityList returns
    // without rebuilding.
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
      
    // Latest sign-in answer, stored by case 367 and read by refreshLoginInfo.
    private LoginResultJsonRecord loginResultJsonRecord = null;

    private Runnable mRunnInternetStatusChangeTipsable;
	
    private Runnable mGetVoiceOpenEarFileListRunnable;

	private LinearLayout mainindex2cizubianxiLessonInfoListLayout;

	private Runnable mShortPhaseAnmi1Runable;

	private Runnable mShortPhaseAnmi2Runable;

	private Runnable mShortPhaseAnmi3Runable;

	private Runnable mShortPhaseAnmi4Runable;

	// 为了检测全部单词的下载进度
	private void beginCurBookAllWordDownloadJudge() {
		// Nothing happens offline or without a record, and the check also needs a successful
		// record that grants the full download, so any other record is skipped.
		boolean bNoInternetUser = VeldetroApplication.getInstance()
				.isbNoInternetUse();
		if (!bNoInternetUser && mUserExampleRecord != null) {
			boolean bJudgeCurBookDownloadGenerated = false;
			if (mUserExampleRecord.isbSuccess()) {
				boolean bHaveLimitDownloadAllWords = mUserExampleRecord
						.isbHaveLimitDownloadAllWords();
				if (bHaveLimitDownloadAllWords) {
					bJudgeCurBookDownloadGenerated = VeldetroApplication
							.getInstance().isbJudgeCurBookDownloadInfo();
					if (!bJudgeCurBookDownloadGenerated) { // 只有在需要检测的时候才执行，否则忽略掉
						// First pass: every counter and list the check fills is reset and the
						// judging flag raised before the check thread is posted 100 ms later, so a
						// second call during the wait takes the other branch instead of starting
						// another check.
						VeldetroApplication.getInstance()
								.setiLocalBookAllWordIdCount(0);
						VeldetroApplication.getInstance()
								.setiLocalHaveAllWordIdCount(0);
						VeldetroApplication.getInstance()
								.setbJudgeCurBookDownloadInfo(true);
						VeldetroApplication.getInstance()
								.setbJudgeCurBookDownloadInfoFinish(false);
						VeldetroApplication.getInstance()
								.getAllNeedDownloadWordIdsList().clear();
						VeldetroApplication.getInstance()
								.getAllNeedUpdateJasonWordIdsList().clear();
						VeldetroApplication.getInstance()
								.setbJudgecurBookAllWordsDownloadFinish(false);
						VeldetroApplication.getInstance()
								.setbJudgeCurBookUpdateAllWordFinish(false);
						VeldetroApplication.getInstance().setbAllWordUpdateJson(
								false);
						VeldetroApplication.getInstance()
								.setbAllWordUpdateCardID(false);
						mHandler.postDelayed(
								mJudgeISCurBookAllWordDownloadFinishRunnable,
								100);
					} else {
						// Later passes act only once the check has finished, the book is not yet
						// fully downloaded or updated, and a download is running.
						boolean bJudgeCurBookDownloadInfoFinish = VeldetroApplication
								.getInstance()
								.isbJudgeCurBookDownloadInfoFinish();
						if (bJudgeCurBookDownloadInfoFinish) {
							boolean bJudgeCurBookUpdateAllWordFinish = VeldetroApplication
									.getInstance()
									.isbJudgeCurBookUpdateAllWordFinish();
							boolean bJudgecurBookAllWordsDownloadFinish = VeldetroApplication
									.getInstance()
									.isbJudgecurBookAllWordsDownloadFinish();
							if (!bJudgeCurBookUpdateAllWordFinish
									|| !bJudgecurBookAllWordsDownloadFinish) {
								boolean bAllWordsDownloading = VeldetroApplication
										.getInstance().isbAllWordsDownloading();
								if (bAllWordsDownloading) {
									boolean bIsAllWordUpdateJson = VeldetroApplication
											.getInstance()
											.isbAllWordUpdateJson();
									// During the picture-and-sound download the row is shown or
									// hidden from the counters; during the card-data update only
									// the count text is refreshed.
									if (!bIsAllWordUpdateJson) {
										int iAllCount = VeldetroApplication
												.getInstance()
												.getiLocalBookAllWordIdCount();
										if (iAllCount > 0) {
											int curBookALLHaveCount = VeldetroApplication
													.getInstance()
													.getiLocalHaveAllWordIdCount();
											// All words in, e.g. 120 of 120, hides the row; the
											// application flag lets the done message show once
											// rather than on each refresh.
											if (curBookALLHaveCount >= iAllCount) {
												if (downloadingleftlinearlayout != null) {
													downloadingleftlinearlayout
															.setVisibility(View.GONE);
												}
												if (!VeldetroApplication
														.getInstance().bNewBookAllWordDownloadFinishNotify) {
													VeldetroApplication
															.getInstance().bNewBookAllWordDownloadFinishNotify = true;
													displayMesage("该考试的单词均已经下载完，可以放心使用!");
												}
												System.gc();
											} else {
												if (downloadingleftlinearlayout != null) {
													downloadingleftlinearlayout
															.setVisibility(View.VISIBLE);
												}
											}
										}
									} else {
										this.runOnUiThread(mRunnRefreshDownloadCountable);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	// The download's share in its text and bar: 37 of 120 words read "30.83%", the bar at 30
	private void showDownloadCount(TextView textview, DownloadProgressView progress, int iHaveCount, int iAllCount) {
		if (iAllCount > 0 && iHaveCount <= iAllCount) {
			textview.setText(String.format("%.2f%%", iHaveCount * 100.0f / iAllCount));
			progress.setProgress(iHaveCount * 100 / iAllCount);
		}
	}

	// Both arguments are ignored; the shared player is set up and its sentence played, which
	// displayExampleActivityPage does before opening a study screen.
	private void playMusic(ExampleRecord example, int iVideoType) {
		ZhanVideoPlayManager.getInstance().initMediaPlayer();
		ZhanVideoPlayManager.getInstance().playsentence();
	}

	@SuppressLint("NewApi")
	private void daka() {
		// The guard stops a double tap from opening two check-in screens and onResume clears it;
		// the offline repeat-days flag is cleared before the screen opens.
		if (!bClickDakaClick) {
			bClickDakaClick = true;
			VeldetroApplication.getInstance()
					.setbOffLineDakaNeedRepeatcomputerDays(false);
			Intent in = new Intent(this, WXEntryActivity.class);
			this.startActivity(in);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}

	// 获取更多的单词
	private void getMoreDataTips() {
		try {
			Dialog dialog = null;
			// Confirming asks for 25 more new words. Under the local strategy this is done on the
			// device at once; otherwise thread 18 asks the server and its answer comes back as 371
			// to getMoreDataGetSuccess. Cancelling does nothing.
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.attention)
					.setMessage(
							String.valueOf(VeldetroApplication.getInstance()
									.getStrSexName()) + "! 斩护卫唠叨一句：再来25个新单词今天杀痛快了，但明天后天的复习也会相应变多…..啊～～")
					.setPositiveButton("废话!给爷再来25",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									VeldetroApplication.getInstance()
											.setbSelectGetMoreOldWord(false);
									boolean bNeedUseLocalStudyStrategy = VeldetroApplication
											.getInstance()
											.isbNeedUseLocalStudyStrategyToOffLineStudy();
									if (bNeedUseLocalStudyStrategy) {
										if (VeldetroApplication.getInstance()
												.getTopicProblemDBManager() != null) {
											int iBookId = VeldetroApplication
													.getInstance()
													.getiBookSelectId();
											if (VeldetroApplication
													.getInstance()
													.getStrategyProxy1() != null) {
												// doMoreNew reports whether any new word was added;
												// only then are the record's review and new counts
												// refreshed from the strategy and study started,
												// otherwise a toast says it failed.
												boolean bHaveWord = VeldetroApplication
														.getInstance()
														.getStrategyProxy1()
														.doMoreNew(25);
												if (bHaveWord) {
													if (mUserExampleRecord != null) {
														boolean bSuccess = mUserExampleRecord
																.isbSuccess();
														if (bSuccess) {
															int iReviewCount = VeldetroApplication
																	.getInstance()
																	.getStrategyProxy1()
																	.getReviewCount();
															mUserExampleRecord
																	.setiNeedReviewWordCount(iReviewCount);
															int iTodayNewStudyCount = VeldetroApplication
																	.getInstance()
																	.getStrategyProxy1()
																	.getNewStudyCount();
															mUserExampleRecord
																	.setiTodayLeaveWordCount(iTodayNewStudyCount);
														}
													}
													VeldetroApplication
															.getInstance()
															.setbOffLineModeSelectDoMoreReview(false);

													double iOffLineDoMoreOldWordStartStudy = System
															.currentTimeMillis();
													// State 5 is written for the book before
													// btnBeginStudyWord runs; displayExampleActivityPage
													// writes a state only when none is stored
													// (negative), so this one is kept.
													VeldetroApplication
															.getInstance()
															.getTopicProblemDBManager()
															.UpdateOffLineStudyState(
																	iBookId, 5);

													VeldetroApplication
															.getInstance()
															.scCardSizeTips(
																	20, false);
													VeldetroApplication
															.getInstance()
															.setbAutoPlayInNoSensorMode(
																	false);
													VeldetroApplication
															.getInstance()
															.setbNeedHiddleSelect(
																	true);
													MainIndexPageActivity.this
															.btnBeginStudyWord();
												} else {
													ConstantsUtil
															.popupToastByText(
																	MainIndexPageActivity.this,
																	"获取新单词失败!");
												}
											}
										}
									} else {
										UpdateInfoFromInternetThread UpdateInfoFromInternetThread = new UpdateInfoFromInternetThread(
												MainIndexPageActivity.mHandler,
												18);
										UpdateInfoFromInternetThread.start();
									}
								}
							})
					.setNegativeButton("算了",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
			if (dialog != null)
				dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void redoTodayWordsDataTips() {
		showMoreDataSelectTipsLayout();
	}

	private void getMoreDataGetSuccess() {
		// Handles the answer to a more-words or more-review request (371, 222). A missing answer
		// shows the server-exception tip, a failed one toasts the server's message, and a success
		// closes any tip and starts study.
		boolean bSuccess = false;
		if (moreDataResultJson == null) {
			serverException();
		} else {
			bSuccess = moreDataResultJson.isbUsccess();
			if (bSuccess == false) {
				ConstantsUtil.popupToastByText(this,
						moreDataResultJson.getStrMessage());
			} else {
				double iAfterGetMoreWordSuccessTime = System
						.currentTimeMillis();
				bShowTipsView = false;
				VeldetroApplication.getInstance().setbShowTipsView(false);
				if (mainIndexTipsLayout != null) {
					int iVisiblity = mainIndexTipsLayout.getVisibility();
					if (iVisiblity == View.VISIBLE) {
						mainIndexTipsLayout.setVisibility(View.GONE);
					}
				}
				VeldetroApplication.getInstance().setbScrollEventMove(false);
				boolean bNeedUseLocalStudyStrategy = VeldetroApplication
						.getInstance()
						.isbNeedUseLocalStudyStrategyToOffLineStudy();
				// Under the local strategy 50 extra reviews are added on the device; if none can
				// be added a toast explains and study is not started.
				if (bNeedUseLocalStudyStrategy) {
					try {
						if (VeldetroApplication.getInstance()
								.getTopicProblemDBManager() != null) {
							if (VeldetroApplication.getInstance()
									.getStrategyProxy1() != null) {
								boolean bHaveWord = VeldetroApplication
										.getInstance().getStrategyProxy1()
										.doMoreReview(50);
								if (!bHaveWord) {
									ConstantsUtil
											.popupToastByText(this,
													"没有可以加量复习的单词，再学习一些单词吧!");
									return;
								} else {
									if (mUserExampleRecord != null) {
										boolean bSuccess2 = mUserExampleRecord
												.isbSuccess();
										if (bSuccess2) {
											int iReviewCount = VeldetroApplication
													.getInstance()
													.getStrategyProxy1()
													.getReviewCount();
											mUserExampleRecord
													.setiNeedReviewWordCount(iReviewCount);
										}
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				VeldetroApplication.getInstance().scCardSizeTips(20, false);
				VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(
						false);
				VeldetroApplication.getInstance().setbNeedHiddleSelect(true);
				btnBeginStudyWord();
			}
		}
	}

	// 保存名言信息到设置中
	private void setADInfotoSetting() {
		// Nothing is stored unless the application holds an ad list and a wisdom record; the
		// sentence, its meaning and its author are written together in one commit.
		if (VeldetroApplication.getInstance().getAdOrWisdomRecordList() != null) {
			AdOrWisdomRecord adOrWisdomRecord = VeldetroApplication
					.getInstance().getWisdomRecord();
			if (adOrWisdomRecord != null) {
				String strWisdom = adOrWisdomRecord.getStrWisdomSentence();
				String strWisdomMean = adOrWisdomRecord.getStrWisdomMean();
				String strWisdomUserName = adOrWisdomRecord
						.getStrWisdomUserName();
				SharedPreferences pre = this.getSharedPreferences(
						"MyPrefsFile", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = pre.edit();
				edit.putString("www.cyvofen.com.wisdom.sentence",
						strWisdom);
				edit.putString("www.cyvofen.com.wisdom.sentence.mean",
						strWisdomMean);
				edit.putString("www.cyvofen.com.wisdom.user.name",
						strWisdomUserName);
				edit.commit();
			}
		}
	}

	protected void stopAllWordDownload() {
		// Acts only while a download runs. The label and button picture say download or update,
		// chosen by whether the book's words were all judged downloaded and by night mode; the
		// label and bar are hidden and the button shown so the next tap resumes.
		boolean bAllWordDownload = VeldetroApplication.getInstance()
				.isbAllWordsDownloading();
		if (bAllWordDownload) { // 当前正在全部下载, 设置 stop 按钮信息
			boolean bUpdateAllWordCardFinish = VeldetroApplication.getInstance()
					.isbJudgecurBookAllWordsDownloadFinish();
			if (!bUpdateAllWordCardFinish) {
				this.textviewdownloading.setText("下载单词资源");
				// The picture loads are wrapped so that running out of memory while decoding them
				// does not keep the download from being stopped below.
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						this.allworddownloadpause
								.setBackgroundResource(R.drawable.index_allword_download_button_background);
					} else {
						this.allworddownloadpause
								.setBackgroundResource(R.drawable.index_allword_download_button_background_night);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			} else {
				try {
					if (!VeldetroApplication.getInstance().isbUseNightMode()) {
						this.allworddownloadpause
								.setBackgroundResource(R.drawable.index_allword_download_button_background_update);
					} else {
						this.allworddownloadpause
								.setBackgroundResource(R.drawable.index_allword_download_button_background_update_night);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				this.textviewdownloading.setText("更新单词资源");
			}
			this.textviewdownloading.setVisibility(View.GONE);
			this.myAllDownloadProgress.setVisibility(View.GONE);
			this.allworddownloadpause.setVisibility(View.VISIBLE);
			try {
				VeldetroApplication.getInstance().getmNewAllWordsDownloadManager()
						.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void displayExampleActivityPage(int iStudyMode) {
		// Opens a study screen for a mode: 2 word groups, 4 word friends, any other value the main
		// study screen. beginstudyword is disabled first so repeated taps open one screen;
		// onResume enables it again. The saved study mode is written as 0 whatever mode is asked.
		double iDisplayActivityStartTime = System.currentTimeMillis();

		System.gc();
		if (beginstudyword.isEnabled()) {
			beginstudyword.setEnabled(false);

			VeldetroApplication.getInstance().setbAutoPlayMode(false); // 非自动播放模式

			VeldetroApplication.getInstance().setiStudyType(0);
			VeldetroApplication.getInstance().setiStudyMode(iStudyMode);

			double iBeforeSharedPreferance = System.currentTimeMillis();

			SharedPreferences pre = this.getSharedPreferences(
					"MyPrefsFile", Context.MODE_PRIVATE);

			SharedPreferences.Editor edit = pre.edit();
			edit.putInt("www.cyvofen.com.studymode", 0);
			edit.commit();

			boolean bNeedDisplayExampleTips = true;

			// Tips are on only when the saved value is exactly 1; a missing key reads as 0.
			int iDisplayTips = pre.getInt("need_tips", 0);
			if (iDisplayTips == 1)
				bNeedDisplayExampleTips = true;
			else
				bNeedDisplayExampleTips = false;

			VeldetroApplication.getInstance().bNeedDisplayTips = bNeedDisplayExampleTips;

			VeldetroApplication.getInstance().getAllTipsStatus();

			playMusic(null, 6);

			VeldetroApplication.getInstance().setbScrollEventMove(true);

			// The day's best combo is kept both ways: a positive value in memory is saved,
			// otherwise the saved one (0 if none) is loaded back, e.g. 0 in memory and 12 saved
			// gives 12.
			int iComputerTodayCombCount = 0;
			// 先获取今日最大连击数
			iComputerTodayCombCount = VeldetroApplication.getInstance()
					.getiTodayMaxComboCount();
			if (iComputerTodayCombCount > 0) {
				// 保存今日最大连击数
				edit = pre.edit();
				edit.putInt("www.cyvofen.com.todaycombocount",
						VeldetroApplication.getInstance()
								.getiTodayMaxComboCount());
				edit.commit();
			} else { // 读取已保存的今日最大连击数
				iComputerTodayCombCount = pre.getInt(
						"www.cyvofen.com.todaycombocount", 0);
				VeldetroApplication.getInstance().setiTodayMaxComboCount(
						iComputerTodayCombCount);
			}
			// 再获取连击数，最多显示999
			int comboCount = 0;
			comboCount = pre.getInt("www.cyvofen.com.combocount", 0);
			if (comboCount >= 1000) {
				comboCount = 999;
			}
			VeldetroApplication.getInstance()
					.setiContinueComboCount(comboCount);

			refreshMainindexSlideStatus();

			ExamPatternManager.getInstance().setbIsWordFriendMode(false);

			VeldetroApplication.getInstance()
					.setbExamplaeActivityDisplayAdFinish(false);

			if (iStudyMode == 2) {
				VeldetroApplication.getInstance()
						.setbExampleActivityFitsrtRunbleSuccess(false);
				Intent in = new Intent(MainIndexPageActivity.this,
						ExampleWordGroupActivity.class);
				this.startActivity(in);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			} else if (iStudyMode == 4) {
				VeldetroApplication.getInstance()
						.setbExampleActivityFitsrtRunbleSuccess(false);
				try {
					MobclickAgent.onEvent(this, "MAININDEX_PAGE_SELECT_WORD_FRIEND");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent in = new Intent(MainIndexPageActivity.this,
						ExampleWordFriendGroupActivity.class);
				this.startActivity(in);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);

			} else {
				double iStartFindFetchTime = System.currentTimeMillis();
				if (VeldetroApplication.getInstance()
						.getTopicProblemDBManager() != null) {
					int iBookId = VeldetroApplication.getInstance()
							.getiBookSelectId();
					// A study state is written only when the book has none yet (negative), so a
					// state such as 5 set by the more-words path is kept.
					int iState = VeldetroApplication.getInstance()
							.getTopicProblemDBManager()
							.getOffLineStudyState(iBookId);
					if (iState < 0) {
						VeldetroApplication
								.getInstance()
								.getTopicProblemDBManager()
								.UpdateOffLineStudyState(iBookId, iStudyMode);
					}
				}
				VeldetroApplication.getInstance()
						.setbExampleActivityFitsrtRunbleSuccess(false);

				boolean bNeedUseLocalStudyStrategy = VeldetroApplication
						.getInstance()
						.isbNeedUseLocalStudyStrategyToOffLineStudy();

				// The local strategy works from the record this page holds, so it is handed to the
				// application before the screen starts.
				if (bNeedUseLocalStudyStrategy) {
					VeldetroApplication.getInstance().setUserExampleRecord(
							mUserExampleRecord);
				}
				Intent in = new Intent(MainIndexPageActivity.this,
						ExampleActivity.class);
				this.startActivity(in);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		}
	}

	private void feedback() {
		// When a user is known, the user name is added to the feedback remarks; the remark map
		// already there is reused, so its other entries stay. The feedback screen opens either
		// way.
		FeedbackAgent agent = new FeedbackAgent(this);
		UserInformationRecord userInfo = VeldetroApplication.getInstance()
				.getUserInfo();
		if (userInfo != null) {
			UserInfo info = agent.getUserInfo();
			if (info == null) {
				info = new UserInfo();
			}

			Map<String, String> contact2 = info.getRemark();
			if (contact2 == null) {
				contact2 = new HashMap<String, String>();
			}
			contact2.put("用户名", userInfo.getStrUser());
			info.setRemark(contact2);

			agent.setUserInfo(info);
		}
		agent.startFeedbackActivity();
	}

	private void displayMesage(String strMsg) {
		ConstantsUtil.popupToastByText(this, strMsg);
	}

	protected void allWordsDownload() {
		// The download button toggles: a running download is stopped. Otherwise the network
		// decides: none shows a dialog, Wi-Fi starts at once, and any other status warns about
		// data use and starts only on confirm.
		boolean bAllWordDownload = VeldetroApplication.getInstance()
				.isbAllWordsDownloading();
		if (bAllWordDownload) {
			stopAllWordDownload();
		} else {
			// InternetStatusControl.status gives 0 with no network and 1 on Wi-Fi; 2 is the value
			// the study buttons treat as a mobile network.
			int status = InternetStatusControl.status(this);
			if (status == 0) {
				try {
					Dialog dialog = null;
					dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.attention)
							.setMessage(
									"网络出现异常，无法摸黑做题，"
											+ VeldetroApplication.getInstance()
													.getStrSexName()
											+ "请稍后再试！")
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create();
					if (dialog != null)
						dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
					ConstantsUtil.popupToastByText(this,
							"网络出现异常，无法摸黑做题，"
									+ VeldetroApplication.getInstance()
											.getStrSexName() + "请稍后再试！");
				}
			} else if (status == 1) { // wifi
				allWordsBeginDownload();
			} else {
				// Alert user that he is using a data network.
				try {
					Dialog dialog = null;
					dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.attention)
							.setMessage("木有WIFI?! 10个单词0.6M，小心钱包变瘦!")
							.setPositiveButton(R.string.ok_have_money,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											allWordsBeginDownload();
										}
									})
							.setNegativeButton(R.string.cancel_giveup,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create();
					if (dialog != null)
						dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
					ConstantsUtil.popupToastByText(this,
							"木有WIFI?! 10个单词0.6M，小心钱包变瘦!");
				}
			}
		}
	}
	
	protected void allCiyubianxiWordsDownload() {//批量下载所有词组资源
		// The same toggle as allWordsDownload for the word-group resources, with its own size
		// warning.
		boolean bAllWordDownload = VeldetroApplication.getInstance().isbAllCiyubianxiWordsDownloading();
		if(bAllWordDownload){//如果已经在下载，则停止
			stopAllCiyubianxiWordDownload();
			return;
		}
		int status = InternetStatusControl.status(this);
		if(status==0){//表示无网络
			try {
				Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.attention)
						.setMessage("网络出现异常，无法摸黑做题，" + VeldetroApplication.getInstance().getStrSexName() + "请稍后再试！")
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						}
				).create();
				if (dialog != null) {
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this, "网络出现异常，无法摸黑做题，" + VeldetroApplication.getInstance().getStrSexName() + "请稍后再试！");
			}
		}else if(status == 1){//wifi提示
			allCiyubianxiWordsBeginDownload();
		}else{//2g/3g提示
			try {
				Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.attention)
						.setMessage("木有WIFI?! 1个课程大至1.0M，小心钱包变瘦!")
				.setPositiveButton(R.string.ok_have_money,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								allCiyubianxiWordsBeginDownload();
							}
						}
				).setNegativeButton(R.string.cancel_giveup,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}
				).create();
				if (dialog != null) {
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this, "木有WIFI?! 1个课程大至1.0M，小心钱包变瘦!");
			}
			
		}
	}
	
	// Only asks for confirmation; the download begins in newUserCiyubianxiDownloadTipsFinish. The
	// dialog has no cancel button.
	protected void allCiyubianxiWordsBeginDownload() {
		try{
			System.gc();
			Dialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.attention)
			.setMessage("【抱拳】" + VeldetroApplication.getInstance().getStrSexName() + "英明！这般下载完所有词组资源，往后只会花费少许文字流量！")
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id){
							newUserCiyubianxiDownloadTipsFinish();
						}
					})
			.create();
			if(dialog!=null)dialog.show();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// The current network status is stored for the download, which resumes only when something is
	// left to fetch; while it runs the button is hidden and the text and bar shown.
	private void newUserCiyubianxiDownloadTipsFinish(){
		int status = InternetStatusControl.status(this);
		VeldetroApplication.getInstance().setiAllWordInternetStatus(status);
		if(VeldetroApplication.getInstance().getAllCiyubianxiWordNeedDownloadList().size()>0){
			VeldetroApplication.getInstance().resumeDownloadAllCiyubianxiWord(false);
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					slideviewbottom2allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background);
				}else{
					slideviewbottom2allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			slideviewbottom2allworddownloadpause.setVisibility(View.GONE);
			slideviewbottom2textviewdownloading.setVisibility(View.VISIBLE);
			slideviewbottom2myAllDownloadProgress.setVisibility(View.VISIBLE);
		}
	}
	
	// Stops the word-group download and swaps the bar and text back for the button; with no
	// download running nothing changes.
	protected void stopAllCiyubianxiWordDownload() {
		boolean bAllWordDownload = VeldetroApplication.getInstance().isbAllCiyubianxiWordsDownloading();
		if(bAllWordDownload){
			slideviewbottom2textviewdownloading.setText("下载单词资源");
			VeldetroApplication.getInstance().getmAllCiyubianWordsDownloadManager().stop();
			
			try{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					slideviewbottom2allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background);
				}else{
					slideviewbottom2allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background_night);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			slideviewbottom2allworddownloadpause.setVisibility(View.VISIBLE);
			slideviewbottom2textviewdownloading.setVisibility(View.GONE);
			slideviewbottom2myAllDownloadProgress.setVisibility(View.GONE);
		}
	}
	
	// Resumes one of two jobs, the picture-and-sound download or the card-data update, chosen by
	// the application's update flag; the button stays visible so the same tap can stop it.
	private void newUserDownloadTipsFinish(){
		
		int status = InternetStatusControl.status(this);
		VeldetroApplication.getInstance().setiAllWordInternetStatus(status);
			if(VeldetroApplication.getInstance().getAllNeedDownloadWordIdsList().size()>0){
				if(!VeldetroApplication.getInstance().isbAllWordUpdateJson()){
					VeldetroApplication.getInstance().resumeDownloadAllWord(false);
				}else{
					VeldetroApplication.getInstance().resumeUpdateAllCardIdJson(false);
				}
				textviewdownloading.setVisibility(View.VISIBLE);
				myAllDownloadProgress.setVisibility(View.VISIBLE);
				allworddownloadpause.setVisibility(View.VISIBLE);
			}
	}
	
	// Allowed only with a successful record that grants the full download; the tip setting is
	// reloaded first so the application holds it. Without the right, a dialog says so.
	protected void allWordsBeginDownload() {//批量下载所有单词资源
		if(mUserExampleRecord!=null
				&&mUserExampleRecord.isbSuccess()&&mUserExampleRecord.isbHaveLimitDownloadAllWords()){//有下载权限
				try{
					System.gc();
					
					SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE); 
					int iDisplayTips = settings.getInt("need_tips", 0);
					if(iDisplayTips == 1){
						VeldetroApplication.getInstance().bNeedDisplayTips = true;
					}else{
						VeldetroApplication.getInstance().bNeedDisplayTips = false;
					}
					
					VeldetroApplication.getInstance().getAllTipsStatus();
					Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.attention)
					.setMessage("【抱拳】" + VeldetroApplication.getInstance().getStrSexName() + "英明！这般下载完所有单词资源，往后只会花费少许文字流量！")
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
			
								public void onClick(DialogInterface dialog, int id) {
									newUserDownloadTipsFinish();
								}
			
							}
					)
					.setNegativeButton(R.string.cancel_giveup,
			
							new DialogInterface.OnClickListener() {
			
								public void onClick(DialogInterface dialog, int id) {
								}
			
							}
					)
					.create();
					if(dialog!=null)dialog.show();
				}catch(Exception e){
					e.printStackTrace();
				}
		}else{
			try{
				System.gc();
				Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.attention)
				.setMessage("sorry," + VeldetroApplication.getInstance().getStrSexName() + "，你还没有学够3天，没有权限！")
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
		
							public void onClick(DialogInterface dialog, int id) {
							}
		
						}
				)
				.create();
				if(dialog!=null)dialog.show();
			} catch(Exception e){
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this,"sorry，"+VeldetroApplication.getInstance().getStrSexName()+"，你还没有学够3天，没有权限！");
			}
		}
	}
	
	// Opens each database file under the SD folder once; a slot already filled is left alone. A
	// helper is kept only if its database opened, so a failed open leaves the slot empty and the
	// next call tries again. Errors are printed and the remaining files still open.
	public void initTopicDatabase(){
		VeldetroApplication.getInstance().refreshReousrcePath();
		if(VeldetroApplication.getInstance().getTopicDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "baicizhantopic.db");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		if(VeldetroApplication.getInstance().getWordRadioTopicDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "baicizhanwordradiotopic.db");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setWordRadioTopicDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		// The word-meaning database is opened by the application itself, between the others.
		VeldetroApplication.getInstance().openWordMeanDB();
		if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "baicizhandoexampleinfo.db");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicDoEXampleDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		if(VeldetroApplication.getInstance().getTopicWordDictionaryDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "jiongdailydictionary.sqlite");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicWordDictionaryDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		if(VeldetroApplication.getInstance().getTopicOfflineResJsonDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "jiongjidaily_json.sqlite");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicOfflineResJsonDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		if(VeldetroApplication.getInstance().getTopicOpenEarsDictionaryDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "jiong100openears.sqlite");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicOpenEarsDictionaryDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		if(VeldetroApplication.getInstance().getTopicEveryNoticeDBManager()==null){
			try{
				DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "baicizhaneverynotice.sqlite");
				if(topicDBManager!=null
						&&topicDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicEveryNoticeDBManager(topicDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
		if(VeldetroApplication.getInstance().getTopicProblemDBManager()==null){
			try{
				DBHelper topicProblemDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
						+ "cyvofen/"
						+ "baicizhantopicproblem.db");
				if(topicProblemDBManager!=null
						&&topicProblemDBManager.getDb()!=null){
					VeldetroApplication.getInstance().setTopicProblemDBManager(topicProblemDBManager);
				}
			} catch(Exception e){
				e.printStackTrace();
			} catch(StackOverflowError e){
				e.printStackTrace();
			}
		}
	}
	
	// Replaces whatever tip is up with the server-exception tip (712), whose buttons come back as
	// 231 and 232; the loading dialog is closed first so it cannot cover the tip.
	private void serverException() {//服务器出现异常时的显示
		try{
			if(loadResourceProgressDialog.isShowing()){
				loadResourceProgressDialog.dismiss();
			}
			if(mainIndexTipsLayout!=null){
				mainIndexTipsLayout.removeAllViews();

				View layout = TipsViewManager.getInflateView2(this,712);

				if(layout!=null){
					TipsPatternView tipsPatternView1 = TipsViewManager.getTipsPatternViewFromLayout(layout,712);
					if(tipsPatternView1!=null){
						tipsPatternView1.setmHandler(mHandler);
						tipsPatternView1.setLayoutView(layout);
						mainIndexTipsLayout.addView(tipsPatternView1);
						if(mainIndexTipsLayout.getVisibility()!=View.VISIBLE){
							mainIndexTipsLayout.setVisibility(View.VISIBLE);
							Animation anmiEnter = AnimationUtils.loadAnimation(this, R.anim.layout_animation_enter);
							mainIndexTipsLayout.startAnimation(anmiEnter);
						}
						bShowServerExceptionTipsView = true;
						VeldetroApplication.getInstance().setbShowTipsView(true);
						//滑动视图已移动时复位
						if(VeldetroApplication.getInstance().bHaveShortPhaseClass
								&&SlideViewBottom2!=null&&SlideViewTop!=null){
							boolean isbNotMove = SlideViewTop.isbNotMove();
							if(!isbNotMove){
								SlideViewTop.resetScrollX();
								SlideViewBottom2.hideCurView();
							}
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Runs even if building the tip failed, so the menu closes and the scroll flag follows the
		// goods panel.
		try{
			refreshMainindexSlideStatus3();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Starts thread 23 only when the stored token, its expiry and the screen name are all
	// non-empty; with any of them missing nothing is sent.
	private void getUserWeiboGuanzhuInformation(String strUserScreenName){
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE); 
        String token = settings.getString("com.weibo.android.accesstoken", "");
        String strExpireIn = settings.getString("com.weibo.android.expire_in", "");
		if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(strExpireIn) && !TextUtils.isEmpty(strUserScreenName)){
			UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(mHandler,23);
			UpdateInfoFromInternetThread1.setStrExpireIn(strExpireIn);
			UpdateInfoFromInternetThread1.setStrAccessToken(token);
			UpdateInfoFromInternetThread1.setStrUserScreenName(strUserScreenName);
			UpdateInfoFromInternetThread1.start();
		}
	}

	// Loads the home for the signed-in user. A known user gets the welcome bubble and ads, then
	// either the new-user book choice or the existing user's path (local plan, offline sync or
	// server record). With no user, offline use shows a toast; online, the user is reloaded and
	// either the loading screen opens or this method runs again a second later.
	private void refreshPage() {
		boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
		if (downloadingleftlinearlayout != null) {
			downloadingleftlinearlayout.setVisibility(View.GONE);
		}
		// 显示用户信息
		UserInformationRecord userInfo = VeldetroApplication.getInstance().getUserInfo();

		if (userInfo != null) {
			settingUserNameTextView.setText(userInfo.getStrUser());
			String strWelcome = String.format("欢迎回来    %s", userInfo.getStrUser());
			// Login type 3 is the trial account, which can rename itself, so only it sees the
			// change-name label.
			if (userInfo.getiLoginType() != 3) {
				settingUserNameChangeTextView.setVisibility(View.GONE);
			} else {
				settingUserNameChangeTextView.setVisibility(View.VISIBLE);
			}
			if (welcomePaoPaoNotifyTextView != null) {
				welcomePaoPaoNotifyTextView.setText(strWelcome);
			}
			if (welcomePaoPaoRelativeLayout != null) {
				welcomePaoPaoRelativeLayout.setVisibility(View.VISIBLE);
				if (anmiTopIn != null) {
					welcomePaoPaoRelativeLayout.startAnimation(anmiTopIn);
				}
			}
			// The welcome bubble hides itself three seconds later.
			if (mHandler != null) {
				mHandler.postDelayed(mHideWelcomeRelativeLayoutRunable, 3000);
			}

			// The user field is passed as the screen name; the call also needs
			// bNotClickWeiboGuanZhuTips, which starts true.
			if (userInfo.getiLoginType() == 1 && bNotClickWeiboGuanZhuTips) {
				getUserWeiboGuanzhuInformation(userInfo.getStrUser());
			}

			try {
				GetAdinformationThread getAdinfomationThead = new GetAdinformationThread(mHandler);
				getAdinfomationThead.start();
			} catch (Exception e) {
				e.printStackTrace();
			}

			boolean bNewUser = VeldetroApplication.getInstance().isbNewUser();
			// A new user has no book yet: the choice screen opens for result 101, whose OK starts
			// thread 5 and whose cancel ends the app.
			if (bNewUser) {
				if (!bNoInternetUser) {
					bookArrayList.clear();
					SharedPreferences settings = this.getSharedPreferences("MyPrefsFile",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = settings.edit();
					// Marks the word-play hint as seen, so a user who has just joined is not
					// offered it.
					edit.putInt("is_click_check_word_play_tips_in_index", 1);
					edit.commit();
					bDisplayWordListAndWordPlayPos = false;
					if (begindisplaywordlisttips != null) {
						begindisplaywordlisttips.setVisibility(View.GONE);
					}
					if (!bUnLockScreenProduce) {
						try {
							if (loadResourceProgressDialog.isShowing()) {
								loadResourceProgressDialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					try {
						Dialog dia = new AlertDialog.Builder(MainIndexPageActivity.this)
								.setTitle(R.string.attention)
								.setMessage(
										VeldetroApplication.getInstance().getStrSexName() + "，请在设置里选择你想学习的考试科目。")
								.setPositiveButton((R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Intent in = new Intent(MainIndexPageActivity.this, AllBookInfoActivity.class);
										in.putExtra("planType", "FirstNewUser");
										startActivityForResult(in, 101);
										overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
									}
								}).create();
						if (dia != null) {
							dia.show();
						}
					} catch (Exception ex) {
						ex.printStackTrace();

						ConstantsUtil.popupToastByText(MainIndexPageActivity.this, VeldetroApplication.getInstance()
								.getStrSexName() + "，请在设置里选择你想学习的考试科目。");
					}

				} else {
					// An offline new user has nothing stored to study, so only a toast is shown.
					ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "sorry,新用户无法离线使用！");
					if (!bUnLockScreenProduce) {
						try {
							if (loadResourceProgressDialog.isShowing()) {
								loadResourceProgressDialog.cancel();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// Existing user: the record saved on the device is read first, so the page can
				// work before the server answers.
				getLocalUserExampleRecord();
				// 老用户没有选择词汇量
				int iSelectLevelId = VeldetroApplication.getInstance().getiBookSelectId();
				// No book in memory: the book is taken from the record, its offline table created,
				// and its name read from the local database when one is stored.
				if (iSelectLevelId < 0) {
					if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
						iSelectLevelId = mUserExampleRecord.getiCurrentSelectLevelId();
						if (iSelectLevelId >= 0) {
							VeldetroApplication.getInstance().createCurBookOffLineTable(iSelectLevelId);
							VeldetroApplication.getInstance().setiBookSelectId(iSelectLevelId);
							String strName = "";
							if (VeldetroApplication.getInstance().getTopicDoEXampleDBManager() != null) {
								strName = VeldetroApplication.getInstance().getTopicDoEXampleDBManager()
										.getCurBookSelectBookNameList(iSelectLevelId);
							}
							if (!TextUtils.isEmpty(strName)) {
								strSelectBookName = strName;
							}
							mUserExampleRecord.setMstrWordLevelAlias(strSelectBookName);
						}
					}
				}
				if (VeldetroApplication.getInstance().getTopicProblemDBManager() != null) {
					// Offline use or the local strategy: today's plan is laid out on the device.
					if (bNoInternetUser || VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()) {
						// 离线使用：本地学习策略
						if (bNoInternetUser) {
							// Offline with the download right, the download check starts again
							// from zero, resetting the same state as the first pass of
							// beginCurBookAllWordDownloadJudge.
							if (mUserExampleRecord != null && mUserExampleRecord.isbHaveLimitDownloadAllWords()) {
								if (downloadingleftlinearlayout != null) {
									downloadingleftlinearlayout.setVisibility(View.GONE);
								}
								VeldetroApplication.getInstance().setiLocalBookAllWordIdCount(0);
								VeldetroApplication.getInstance().setiLocalHaveAllWordIdCount(0);
								VeldetroApplication.getInstance().setbJudgeCurBookDownloadInfo(true);
								VeldetroApplication.getInstance().setbJudgeCurBookDownloadInfoFinish(false);
								VeldetroApplication.getInstance().getAllNeedDownloadWordIdsList().clear();
								VeldetroApplication.getInstance().getAllNeedUpdateJasonWordIdsList().clear();
								VeldetroApplication.getInstance().setbJudgecurBookAllWordsDownloadFinish(false);
								VeldetroApplication.getInstance().setbJudgeCurBookUpdateAllWordFinish(false);
								VeldetroApplication.getInstance().setbAllWordUpdateJson(false);
								VeldetroApplication.getInstance().setbAllWordUpdateCardID(false);
								mHandler.postDelayed(mJudgeISCurBookAllWordDownloadFinishRunnable, 100);

							}
						}
						try {
							if (!loadResourceProgressDialog.isShowing()) {
								loadResourceProgressDialog.setMessage("loading...");
								loadResourceProgressDialog.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// No book selected: thread 1 fetches the record, which arrives as 359.
						if (VeldetroApplication.getInstance().getiBookSelectId() < 0) {
							UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler,
									1);
							updateInfoThread.start();
						} else {
							if (mUserExampleRecord != null) {
								if (VeldetroApplication.getInstance().bIsNeedAllRoadMapToSql(iSelectLevelId)) {
									VeldetroApplication.getInstance().setbCurBookRodMapIsInSql(false);
								} else {
									VeldetroApplication.getInstance().setbCurBookRodMapIsInSql(true);
								}

								// Learned words older than the record's last sync cannot lay out
								// today, so 466 fetches them first and nothing below runs.
								if (VeldetroApplication.getInstance().bIsNeedUpdateLearnWordId(iSelectLevelId,
										mUserExampleRecord.getiLastSyncDoneTime())) {
									Message messageLogin = new Message();
									messageLogin.what = 466;
									mHandler.sendMessage(messageLogin);
									return;
								}

								// Otherwise thread 64 lays out today from the local data and
								// answers with 465; it runs above normal priority.
								UpdateInfoFromInternetThread updateUserExampleThread = new UpdateInfoFromInternetThread(
										mHandler, 64);
								updateUserExampleThread.setUserExampleRecord1(mUserExampleRecord);
								updateUserExampleThread.setPriority(Thread.NORM_PRIORITY + 2);
								updateUserExampleThread.start();
							} else {
								UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(
										mHandler, 1);
								updateInfoThread.start();
							}
						}
						VeldetroApplication.getInstance().logbackup();
						// A start from the reminder opens the reminder screen once and clears the
						// flag.
						if (VeldetroApplication.getInstance().isbLoadingFromAlarmService()) {
							VeldetroApplication.getInstance().setbLoadingFromAlarmService(false);
							btnBeginAlarmInfo();
						}
					} else {
						// Server strategy: offline answers still on the device are sent before the
						// record is fetched.
						if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
							iSelectLevelId = mUserExampleRecord.getiCurrentSelectLevelId();
							if (iSelectLevelId >= 0) {
								VeldetroApplication.getInstance().setiBookSelectId(iSelectLevelId);
								VeldetroApplication.getInstance().createCurBookOffLineTable(iSelectLevelId);
								VeldetroApplication.getInstance().setbOfflineStateHaveNotUse(false);
								int iHaveStudyCount = VeldetroApplication.getInstance().getTopicProblemDBManager()
										.getAllOfflineStudyCount(iSelectLevelId);
								if (iHaveStudyCount > 0) {
									int iDoType = VeldetroApplication.getInstance().getTopicProblemDBManager()
											.getOffLineStudyState(iSelectLevelId);
									// States 1, 6 and 5 count as today's basic plan finished
									// offline.
									if (iDoType == 1
											|| iDoType == 6
											|| iDoType == 5) {
										VeldetroApplication.getInstance().setbOffLineTodayBasicPlanFinish(true);
									} else {
										VeldetroApplication.getInstance().setbOffLineTodayBasicPlanFinish(false);
									}
									int iOffLineDays = 0;
									if (VeldetroApplication.getInstance().getTopicProblemDBManager() != null) {
										iOffLineDays = VeldetroApplication.getInstance().getTopicProblemDBManager()
												.getMaxOffLineDay(iSelectLevelId);
									}

									// The offline allowance counts as used up only when both
									// limits are reached, e.g. record limits of 3 days and 20
									// answers against 4 days and 25 answers stored.
									if (iOffLineDays > 0
											&& mUserExampleRecord.getiMaxOffLineDays() <= iOffLineDays
											&& mUserExampleRecord.getiMaxOffLineProblemCount() <= iHaveStudyCount) {
										VeldetroApplication.getInstance().setbOfflineStateHaveNotUse(true);
									}

									VeldetroApplication.getInstance().getCurInternetStatus();
									// No network: the still sync picture is shown and nothing else
									// loads until the user syncs.
									if (VeldetroApplication.getInstance().getiInternetStatus() == 0) {
										// 无网络，只显示离线同步按钮
										try {
											if (offLineButton != null) {
												offLineButton.setBackgroundResource(R.drawable.iph_syncview_3);
												offLineButton.setVisibility(View.VISIBLE);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										return;
									} else { // 有网络，上传离线学习数据到服务器
										VeldetroApplication.getInstance().setbPostOffLineDoRecordToServering(true);
										try {
											if (offLineButton != null) {
												offLineButton.setBackgroundResource(R.drawable.iph_syncview_2);
												offLineButton.setVisibility(View.VISIBLE);
												if (mFlipAnimation != null) {
													offLineButton.startAnimation(mFlipAnimation);
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										// With a network the answers go up at once (thread 62, any
										// count); 460 or 461 then starts thread 1 for the record.
										VeldetroApplication.getInstance()
												.setbPostLocalStudyOffLineProblemNeedUpdateExampleRecord(true);
										UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(
												mHandler, 62);
										updateInfoThread.setiOffLinePostMinRecordCount(0);
										updateInfoThread.setiSelectBookId(iSelectLevelId);
										updateInfoThread.start();
										return;
									}
								}
							}
						}
						// Nothing to send: the record is asked for directly.
						UpdateInfoFromInternetThread updateUserExampleThread = new UpdateInfoFromInternetThread(
								mHandler, 1);
						updateUserExampleThread.start();
						if (VeldetroApplication.getInstance().isbLoadingFromAlarmService()) {
							VeldetroApplication.getInstance().setbLoadingFromAlarmService(false);
							btnBeginAlarmInfo();
						}
					}
				}
			}
		} else {
			if (bNoInternetUser) {
				ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "sorry,无用户信息,无法继续使用！");
				if (!bUnLockScreenProduce) {
					try {
						if (loadResourceProgressDialog.isShowing()) {
							loadResourceProgressDialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// The user could not be reloaded: the loading screen opens and this one finishes.
				if (!VeldetroApplication.getInstance().regetUserInfo()) {
					Intent in = new Intent(this, LoadingPageActivity.class);
					startActivity(in);
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				} else {
					// The user is back: the page is built again a second later.
					mHandler.postDelayed(mRunnable, 1000);
				}
			}
		}
	}

	// Follow-up after a good server record for a book: sets the sync button, sends pending
	// word-radio answers once, fetches local data that is missing, refreshes the page, and asks
	// for the book list if the application holds none. A negative book id does nothing.
	private void getLocalProblemInfo2(int iSelectLevelId) {
		if (iSelectLevelId >= 0) {
			try {
				// The sync button is hidden first and shown again below only when offline answers
				// wait and there is no network.
				if (offLineButton != null) {
					offLineButton.setBackgroundDrawable(null);
					offLineButton.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				VeldetroApplication.getInstance().getCurInternetStatus();
				int iInternetStatus = VeldetroApplication.getInstance().getiInternetStatus();
				if (iInternetStatus == 0) {
					if (iSelectLevelId >= 0) {
						try {
							int iHaveOfflineStudyCount = VeldetroApplication.getInstance().getTopicProblemDBManager()
									.getAllOfflineStudyCount(iSelectLevelId);
							if (iHaveOfflineStudyCount > 0 && offLineButton != null) {
								offLineButton.setBackgroundResource(R.drawable.iph_syncview_3);
								offLineButton.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else {
					// The application flag lets the word-radio answers be posted once; later calls
					// skip it.
					if (!VeldetroApplication.getInstance().isbPostExamplaeWordRadioListToServer()) {
						VeldetroApplication.getInstance().setbPostExamplaeWordRadioListToServer(true);
						double dwNowTime1 = System.currentTimeMillis();
						PostOneGroupWordRadioExampleThread postOneGroupExampleThread = new PostOneGroupWordRadioExampleThread();
						postOneGroupExampleThread.setDwNowTime1(dwNowTime1);
						postOneGroupExampleThread.setbFrocePost(true);
						postOneGroupExampleThread.setOneProblemInfoRecordList(null);
						postOneGroupExampleThread.setPriority(Thread.MIN_PRIORITY + 2);
						postOneGroupExampleThread.start();
					}
				}
				// Thread 63 writes the learned words as rows when the application marks this as
				// the first insert.
				if (VeldetroApplication.getInstance().isbFirstGetAllLearnWordIdInsertToSql()) {
					UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler,
							63);
					updateInfoThread.setPriority(4);
					updateInfoThread.start();
				}
				// A missing road map for the book is fetched by thread 67; the flag tells other
				// code whether the road map is already in the database.
				boolean bNeedAddRoadMapToSQl = VeldetroApplication.getInstance()
						.bIsNeedAllRoadMapToSql(iSelectLevelId);
				if (bNeedAddRoadMapToSQl) {
					VeldetroApplication.getInstance().setbCurBookRodMapIsInSql(false);
					UpdateInfoFromInternetThread updateUserExampleThread = new UpdateInfoFromInternetThread(mHandler,
							67);
					updateUserExampleThread.setPriority(5);
					updateUserExampleThread.start();
				} else {
					VeldetroApplication.getInstance().setbCurBookRodMapIsInSql(true);
				}
				runOnUiThread(mUpdateUserInfoRunnable);

				// The book list answers as 360, which names the selected book through getBooklist.
				if (iSelectLevelId >= 0 && VeldetroApplication.getInstance().getAllSelectBookInfoList().size() == 0) {
					UpdateInfoFromInternetThread updateUserExampleThread = new UpdateInfoFromInternetThread(mHandler,
							2);
					updateUserExampleThread.setiSelectBookId(iSelectLevelId);
					updateUserExampleThread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	// Reads the saved record from the example database, opening that database if needed. A good
	// record has word friends turned off and the server-strategy flag cleared, which sends
	// offlineRaodAndLearnWordAllGetFinish down the local-plan path.
	private void getLocalUserExampleRecord() {
		if (VeldetroApplication.getInstance().getTopicDoEXampleDBManager() == null) {
			DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath()
					+ "cyvofen/" + "baicizhandoexampleinfo.db");
			if (topicDBManager != null && topicDBManager.getDb() != null) {
				VeldetroApplication.getInstance().setTopicDoEXampleDBManager(topicDBManager);
				mUserExampleRecord = topicDBManager.getUserExampleRecordFromserver();
			}
		} else {
			mUserExampleRecord = VeldetroApplication.getInstance().getTopicDoEXampleDBManager()
					.getUserExampleRecordFromserver();
		}
		if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
			mUserExampleRecord.setbCanUseWordFriend(false);
			VeldetroApplication.getInstance().setbUseServerStrategy(false);
		}
	}

	private void closeLoading() {
		try {
			if (loadResourceProgressDialog != null && loadResourceProgressDialog.isShowing()) {
				loadResourceProgressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Shows the server's update notice; its OK posts 400, which finishes this screen. If the
	// dialog cannot be built only a toast shows and the screen stays.
	private void serverIsUpdating(String strText) {
		try {
			Dialog dia = new AlertDialog.Builder(MainIndexPageActivity.this).setTitle(R.string.attention)
					.setMessage(strText).setPositiveButton((R.string.ok), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							Message message = new Message();
							message.what = 400;
							mHandler.sendMessage(message);
						}
					}).create();
			if (dia != null) {
				dia.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ConstantsUtil.popupToastByText(MainIndexPageActivity.this, strText);
		}
	}
	/**
	 * Lays out the home screen, finds its views and ties the buttons to their actions, then loads
	 * the page for the signed-in user (refreshPage).
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_index_page);
		contextView1 = this;
		detector = new GestureDetector(this, this);
		anmiTopIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		anmiBottomIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		anmiBottomOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
		mFlipAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setDuration(1000);
		mFlipAnimation.setRepeatCount(Animation.INFINITE);
		loadResourceProgressDialog = new ProgressDialog(this);
		// Not cancelable, so Back cannot close it during a load; closeLoading and the handler
		// cases dismiss it.
		loadResourceProgressDialog.setCancelable(false);

		scrollView = (MyHorizontalScrollView) findViewById(R.id.scrollView);
		SlideViewTop = (SlideView) findViewById(R.id.SlideViewTop);
		SlideViewBottom = (SlideView) findViewById(R.id.SlideViewBottom);
		SlideViewBottom2 = (SlideView) findViewById(R.id.SlideViewBottom2);
		rightMenu = findViewById(R.id.rightMenu);
		slideViewTopTopTitleBackRelativeLayout = (RelativeLayout) findViewById(R.id.slideViewTopTopTitleBackRelativeLayout);
		slideViewBottom1beginstudyword = (Button) findViewById(R.id.slideViewBottom1beginstudyword);
		slideViewBottom2beginstudyword = (Button) findViewById(R.id.slideViewBottom2beginstudyword);
		beginstudyword = (Button) findViewById(R.id.beginstudyword);
		beginreviewword = (Button) findViewById(R.id.beginreviewword);
		beginreAutoviewword = (Button) findViewById(R.id.beginreAutoviewword);
		begindisplaywordlist = (Button) findViewById(R.id.begindisplaywordlist);
		beginselecttaobao = (Button) findViewById(R.id.beginselecttaobao);
		begindisplaywordlisttips = (Button) findViewById(R.id.begindisplaywordlisttips);
		myProgress = (ProgressBar) findViewById(R.id.myProgress);
		slideViewTopRelativeLayout = (RelativeLayout) findViewById(R.id.slideViewTopRelativeLayout);
		slideViewTopTextTitle = (TextView) findViewById(R.id.slideViewTopTextTitle);
		slideViewBottom2TopTitleBackLinearLayout = (LinearLayout) findViewById(R.id.slideViewBottom2TopTitleBackLinearLayout);
		slideViewBottom2TextTitle = (TextView) findViewById(R.id.slideViewBottom2TextTitle);
		slideViewBottom2TopTitleBackLinearLayoutLinearLayout = (LinearLayout) findViewById(R.id.slideViewBottom2TopTitleBackLinearLayoutLinearLayout);
		commodityScrollView = (ScrollView) findViewById(R.id.commodityScrollView);
		commodityTop = (RelativeLayout) findViewById(R.id.commodityTop);
		commodityListLayout = (RelativeLayout) findViewById(R.id.commodityListLayout);
		textviewdownloading = (TextView) findViewById(R.id.textviewdownloading);
		downloadingleftlinearlayout = (LinearLayout) findViewById(R.id.downloadingleftlinearlayout);
		myAllDownloadProgress = (DownloadProgressView) findViewById(R.id.myAllDownloadProgress);
		allworddownloadpause = (Button) findViewById(R.id.allworddownloadpause);
		textviewgetmoreLinearLayout = (LinearLayout) findViewById(R.id.textviewgetmoreLinearLayout);
		textviewgetmoredata = (TextView) findViewById(R.id.textviewgetmoredata);
		mainIndexTipsLayout = (RelativeLayout) findViewById(R.id.mainIndexTipsLayout);
		mainIndexSlideView2TipsLayout = (RelativeLayout) findViewById(R.id.mainIndexSlideView2TipsLayout);
		welcomePaoPaoRelativeLayout = (RelativeLayout) findViewById(R.id.welcomePaoPaoRelativeLayout);
		welcomePaoPaoNotifyTextView = (TextView) findViewById(R.id.welcomePaoPaoNotifyTextView);
		textviewdaka = (TextView) findViewById(R.id.textviewdaka);
		textviewstudyprogress = (TextView) findViewById(R.id.textviewstudyprogress);
		textviewstudybook = (TextView) findViewById(R.id.textviewstudybook);
		textviewfinishdate = (TextView) findViewById(R.id.textviewfinishdate);
		textviewtodaysneedstudywrodcount = (TextView) findViewById(R.id.textviewtodaysneedstudywrodcount);
		slideviewbottom2allwordDescTag = (LinearLayout) findViewById(R.id.slideviewbottom2allwordDescTag);
		slideviewbottom2myAllDownloadProgress = (DownloadProgressView) findViewById(R.id.slideviewbottom2myAllDownloadProgress);
		slideviewbottom2allworddownloadpause = (Button) findViewById(R.id.slideviewbottom2allworddownloadpause);
		slideviewbottom2textviewdownloading = (TextView) findViewById(R.id.slideviewbottom2textviewdownloading);
		settingUserNameTextView = (TextView) findViewById(R.id.settingUserNameTextView);
		settingUserNameChangeTextView = (TextView) findViewById(R.id.settingUserNameChangeTextView);
		leftButton = (Button) findViewById(R.id.leftButton);
		offLineButton = (Button) findViewById(R.id.offLineButton);
		zhanjiashuwuClick = (Button) findViewById(R.id.zhanjiashuwuClick);
		commodityBookDetailLayout = (RelativeLayout) findViewById(R.id.commodityBookDetailLayout);
		indexModifyPlanButton = (Button) findViewById(R.id.indexModifyPlanButton);
		settingAlarm = (RelativeLayout) findViewById(R.id.settingAlarm);
		settinglogout = (RelativeLayout) findViewById(R.id.settinglogout);
		setFeedbackButton = (RelativeLayout) findViewById(R.id.setFeedbackButton);
		settingselectbook = (RelativeLayout) findViewById(R.id.settingselectbook);
		settingnighticon = (Button) findViewById(R.id.settingnighticon);
		mainindex2cizubianxiLessonInfoListLayout = (LinearLayout) findViewById(R.id.mainindex2cizubianxiLessonInfoListLayout);

		// Each worker thread started here answers on this handler by message code; several codes
		// share a case by falling through.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 261: // a commodity slot was tapped: obj is its place in commodityArrayList
					Integer index = (Integer) msg.obj;
					// The index comes from a view tag set in refreshCommodityList; the range check
					// covers a list that changed since the tap.
					if (index != null && index >= 0 && index < commodityArrayList.size()) {
						goToTaobao(commodityArrayList.get(index));
					}
					break;
				case 345: // swiped from left to right: the left menu comes out
					// Each swipe case toggles only when the menu is in the other state, so a
					// repeated swipe in the same direction does nothing.
					if (!scrollView.isLeftMenuOut()) {
						scrollView.clickLeftButton(leftButton.getMeasuredWidth());
						leftMenuOut = scrollView.isLeftMenuOut();
					}
					break;
				case 346: // swiped from right to left: the left menu goes back
					if (scrollView.isLeftMenuOut()) {
						scrollView.clickLeftButton(leftButton.getMeasuredWidth());
						leftMenuOut = scrollView.isLeftMenuOut();
					}
					break;
				case 260: // the commodity list came from the server
					runOnUiThread(mSetCommodityRunnable);
					break;
				case 375: // a tip's close, or Back while it shows: the tip goes
					bShowTipsView = false;
					VeldetroApplication.getInstance().setbShowTipsView(false);
					mainIndexTipsLayout.setVisibility(View.GONE);
					break;
				case 231: // the server-exception tip's retry: the user's record again (359)
				case 232: // the server-exception tip's "use without network": the home from what the device holds
					bShowServerExceptionTipsView = false;
					VeldetroApplication.getInstance().setbShowTipsView(false);
					mainIndexTipsLayout.setVisibility(View.GONE);
					if (msg.what == 231) {
						new UpdateInfoFromInternetThread(mHandler, 1).start();
					} else {
						VeldetroApplication.getInstance().setbNoInternetUse(true);
						refreshPage();
					}
					break;
				case 400: // the server is being updated: the app closes
					finish();
					break;
				case 396: // an inactive user who has not yet seen the two-days tip (getBooklist)
					showTwoTodayNotComeTipsLayout();
					break;
				case 359: // the user's study record (thread 1, 5): the book and today's count
				{
					UserExampleRecord record = (UserExampleRecord) msg.obj;
					// The loading dialog closes before the answer is looked at, so a failed answer
					// does not leave it up.
					closeLoading();
					if (record != null && record.isbSuccess()) {
						mUserExampleRecord = record;
						VeldetroApplication.getInstance().setiBookSelectId(record.getiCurrentSelectLevelId());
						if (record.getiCurrentSelectLevelId() >= 0) {
							VeldetroApplication.getInstance().createCurBookOffLineTable(record.getiCurrentSelectLevelId());
							// kept on the device: the home without network reads it (refreshPage)
							VeldetroApplication.getInstance().getTopicDoEXampleDBManager().addCurSelFinishInfo(record);
							// the book's road map and learned words, then today's study laid out from them (465);
							// the threads run in this order, so the road map's rows (67) are kept once the book has its sync row (60)
							if (!bOffLineDataFetched) {
								judgeIsOfflineRaodAndLearnInfoIsGetWanzheng();
							}
							getLocalProblemInfo2(record.getiCurrentSelectLevelId());
						} else {
							runOnUiThread(mUpdateUserInfoRunnable);
						}
					} else if (record == null) {
						serverException();
					} else if (record.getiMessageType() == 0) {
						loginInServer();
					} else if (record.getiMessageType() == 25) {
						serverIsUpdating(record.getStrMessage());
					} else {
						ConstantsUtil.popupToastByText(MainIndexPageActivity.this, record.getStrMessage());
					}
					break;
				}
				case 360: // the book list (thread 2): the book studied is named from it
				{
					ArrayList<BookInformationRecord> books = (ArrayList<BookInformationRecord>) msg.obj;
					// An empty or missing list is ignored, keeping the books already held.
					if (books != null && books.size() > 0) {
						bookArrayList.clear();
						bookArrayList.addAll(books);
						getBooklist(VeldetroApplication.getInstance().getiBookSelectId());
					}
					break;
				}
				case 377: // the download (VeldetroApplication.resumeDownloadAllWord) ended: all in, or stopped
					// The bar goes in both outcomes; the code goes on to the done handling only
					// when the book's count is known and every word is held, e.g. 120 of 120, not
					// 119.
					myAllDownloadProgress.setVisibility(View.GONE);
					if (VeldetroApplication.getInstance().getiLocalBookAllWordIdCount() == 0 || VeldetroApplication.getInstance()
							.getiLocalHaveAllWordIdCount() < VeldetroApplication.getInstance().getiLocalBookAllWordIdCount()) {
						break;
					}
					// all in: as the check's 308, with the download's text
					msg.obj = "该考试的单词均已经下载完，可以放心使用!";
				case 308: // the check of the book's words (CustomCurBookAllWordsUpdateCheckThread): all held and up to date
				case 385: // all held, some to update
					// The update picture replaces the download one, so the next tap offers an
					// update; a message is shown only when one came with the code.
					VeldetroApplication.getInstance().setbJudgecurBookAllWordsDownloadFinish(true);
					allworddownloadpause.setBackgroundResource(VeldetroApplication.getInstance().isbUseNightMode()
							? R.drawable.index_allword_download_button_background_update_night : R.drawable.index_allword_download_button_background_update);
					if (!TextUtils.isEmpty((String) msg.obj)) {
						displayMesage((String) msg.obj);
					}
					break;
				case 343: // some to download: what the device holds ("下载完成xM")
					textviewdownloading.setText((String) msg.obj);
					break;
				case 386: // the check failed
					displayMesage((String) msg.obj);
					break;
				case 305: // the download: a word is in
					runOnUiThread(mRunnRefreshDownloadCountable);
					break;
				case 413: // the download's text: its size so far, or why it stopped
					textviewdownloading.setText((String) msg.obj);
					break;
				case 373: // the network changed: the download stopped
					runOnUiThread(mRunnInternetStatusChangeTipsable);
					break;
				case 367: // signed in again (thread 12, 13, 69)
					loginResultJsonRecord = (LoginResultJsonRecord) msg.obj;
					refreshLoginInfo();
					break;
				case 222: // a kind of extra review was chosen in the "more" tips
				case 371: // 25 more new words (thread 18)
					moreDataResultJson = (LoginResultJsonRecord) msg.obj;
					getMoreDataGetSuccess();
					break;
				case 435: // the word friends' tips
					showMoreDataSelectTipsLayout2();
					break;
				case 436: // back from the word friends' tips to the "more" tips
					bShowTipsViewOfXiaohuoban = false;
					showMoreDataSelectTipsLayout();
					break;
				case 437: // the word friends were chosen in the "more" tips
					btnSelectWordFriend();
					break;
				case 285: // the word groups' words, some missing (CustomCurCiyubianxiBookAllWordsUpdateCheckThread): what the device holds
				case 287: // the word groups' words are all on the device
					slideviewbottom2textviewdownloading.setText((String) msg.obj);
					slideviewbottom2textviewdownloading.setVisibility(View.VISIBLE);
					break;
				case 286: // a word of the word groups' download is in
					runOnUiThread(mRunnRefreshCiyubianxiDownloadCountable);
					break;
				case 450: // the word groups' download stopped: no space left, or the network failed
					slideviewbottom2textviewdownloading.setText((String) msg.obj);
					break;
				case 284: // the word groups' download ended: the button again; all in, the home says so
					slideviewbottom2allworddownloadpause.setVisibility(View.VISIBLE);
					slideviewbottom2myAllDownloadProgress.setVisibility(View.GONE);
					if (VeldetroApplication.getInstance().getiLocalHaveAllCiyubianxiWordIdCount()
							>= VeldetroApplication.getInstance().getiAllCiyubianxiWordIdCount()) {
						displayMesage("该词组特训的单词资源均已经全部是最新的，可以放心使用!");
					}
					break;
				case 466: // the offline study data is missing or old: fetched once, else the server's plan
					if (!bOffLineDataFetched) {
						bOffLineDataFetched = true;
						judgeIsOfflineRaodAndLearnInfoIsGetWanzheng();
					} else {
						closeLoading();
						// Second time: the local plan is given up and thread 1 asks for the
						// server's plan.
						VeldetroApplication.getInstance().setbNeedUseLocalStudyStrategyToOffLineStudy(false);
						new UpdateInfoFromInternetThread(mHandler, 1).start();
					}
					break;
				case 457: // the road map is kept (thread 60)
					judgeIsOfflineRaodAndLearnInfoIsGetWanzheng();
					break;
				case 458: // the learned words are kept (thread 61): written as rows (63) before today is laid out from them
					new UpdateInfoFromInternetThread(mHandler, 63).start();
					offlineRaodAndLearnWordAllGetFinish();
					break;
				case 468: // the offline answers could not be sent before the sync (thread 66)
					offlineRaodAndLearnWordAllGetFinish();
					break;
				case 467: // the offline answers are sent (thread 66): now the learned words
					if (mUserExampleRecord != null) {
						UpdateInfoFromInternetThread learned = new UpdateInfoFromInternetThread(mHandler, 61);
						learned.setLgUpdateTime(mUserExampleRecord.getiLastSyncDoneTime());
						learned.setiSelectBookId(VeldetroApplication.getInstance().getiBookSelectId());
						learned.start();
					}
					break;
				case 460: // the offline answers are sent, or not (thread 62): the server's record
				case 461:
					VeldetroApplication.getInstance().setbPostOffLineDoRecordToServering(false);
					if (offLineButton != null) {
						offLineButton.clearAnimation();
						// 460 hides the button; 461 leaves it showing so the user can sync again.
						offLineButton.setVisibility(msg.what == 460 ? View.GONE : View.VISIBLE);
					}
					new UpdateInfoFromInternetThread(mHandler, 1).start();
					break;
				case 465: // today's offline study is laid out (thread 64)
					mUserExampleRecord = (UserExampleRecord) msg.obj;
					closeLoading();
					runOnUiThread(mUpdateUserInfoRunnable);
					break;
				case 464: // the offline data could not be fetched (thread 60, 61)
					closeLoading();
					runOnUiThread(mUpdateUserInfoRunnable);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		// The application's download notices come to this handler too.
		VeldetroApplication.getInstance().setmAllDwonloadNotifyHandler(mHandler);
		mOwnHandler = mHandler;
		// Rebuilds the page; used for the one-second retries after a user reload or a renewed
		// sign-in.
		mRunnable = new Runnable() {
			public void run() {
				refreshPage();
			}
		};
		// Posted by mResumeRunnable; the check answers with 285 or 287.
		mJudgeISCurCiyubianBookAllWordDownloadFinishRunnable = new Runnable() {
			public void run() {
				new CustomCurCiyubianxiBookAllWordsUpdateCheckThread(mHandler).start();
			}
		};
		mRunnRefreshCiyubianxiDownloadCountable = new Runnable() {
			public void run() {
				showDownloadCount(slideviewbottom2textviewdownloading, slideviewbottom2myAllDownloadProgress,
						VeldetroApplication.getInstance().getiLocalHaveAllCiyubianxiWordIdCount(),
						VeldetroApplication.getInstance().getiAllCiyubianxiWordIdCount());
			}
		};
		// Refreshes the page from the held record, then runs the download check, which reads the
		// same record.
		mUpdateUserInfoRunnable = new Runnable() {
			public void run() {
				refreshIndexMainInfo(mUserExampleRecord);
				beginCurBookAllWordDownloadJudge();
			}
		};
		// Posted by the first pass of the download check; the check answers with codes such as 308
		// and 385.
		mJudgeISCurBookAllWordDownloadFinishRunnable = new Runnable() {
			public void run() {
				new CustomCurBookAllWordsUpdateCheckThread(mHandler).start();
			}
		};
		mRunnRefreshDownloadCountable = new Runnable() {
			public void run() {
				showDownloadCount(textviewdownloading, myAllDownloadProgress,
						VeldetroApplication.getInstance().getiLocalHaveAllWordIdCount(),
						VeldetroApplication.getInstance().getiLocalBookAllWordIdCount());
			}
		};
		mRunnInternetStatusChangeTipsable = new Runnable() {
			public void run() {
				new AlertDialog.Builder(MainIndexPageActivity.this).setTitle(R.string.attention)
						.setMessage("网络从WIFI切换到3G，词库下载停止，如果想继续下载，请重新点击下载!")
						.setPositiveButton(R.string.ok, null).create().show();
			}
		};
		// Runs 100 ms after onResume, so what other screens changed in the record or the study
		// flags shows here.
		mResumeRunnable = new Runnable() {
			public void run() {
				refreshSetButtonStates();
				if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
					refreshIndexMainInfo(mUserExampleRecord);
				}
				// the word groups the study holds: what the device has of their words (285, 287)
				if (VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList() != null
						&& VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList().size() > 0
						&& !VeldetroApplication.getInstance().isbAllCiyubianxiWordsDownloading()) {
					mHandler.postDelayed(mJudgeISCurCiyubianBookAllWordDownloadFinishRunnable, 100);
				}
				// today's plan studied with the local strategy (the study screen's check-in): the
				// server's record, then its learned words again (359)
				if (VeldetroApplication.getInstance().isbOffLineFinishTodayPlanWaitPostDataServerToDaka()) {
					VeldetroApplication.getInstance().setbOffLineFinishTodayPlanWaitPostDataServerToDaka(false);
					new UpdateInfoFromInternetThread(mHandler, 1).start();
				}
			}
		};
		mSetCommodityRunnable = new Runnable() {
			public void run() {
				refreshCommodityList();
			}
		};
		mHideWelcomeRelativeLayoutRunable = new Runnable() {
			public void run() {
				if (welcomePaoPaoRelativeLayout != null) {
					welcomePaoPaoRelativeLayout.setVisibility(View.GONE);
				}
			}
		};

		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				scrollView.clickLeftButton(leftButton.getMeasuredWidth());
				leftMenuOut = scrollView.isLeftMenuOut();
			}
		});
		beginstudyword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnBeginStudyWord();
			}
		});
		beginreviewword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnBeginReviewWord();
			}
		});
		beginreAutoviewword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnBeginAutoReviewWord();
			}
		});
		begindisplaywordlist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnDisplayWordList();
			}
		});
		slideViewBottom1beginstudyword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnSlideViewBottom1BeginStudyWord();
			}
		});
		slideViewBottom2beginstudyword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnSlideViewBottom2BeginStudyWord();
			}
		});
		beginselecttaobao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				shoppingInDialog();
			}
		});
		// The check-in label opens the "more" tips; the check-in screen itself is reached from the
		// 打卡 link in today's line.
		textviewdaka.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				redoTodayWordsDataTips();
			}
		});
		textviewgetmoredata.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getMoreDataTips();
			}
		});
		allworddownloadpause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				allWordsDownload();
			}
		});
		slideviewbottom2allworddownloadpause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				allCiyubianxiWordsDownload();
			}
		});
		// Both the plan button and the book setting open the plan screen for result 103.
		indexModifyPlanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				beginModifyPersonPlan();
			}
		});
		settingnighticon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnBeginSelectNightInfo();
			}
		});
		settingAlarm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnBeginAlarmInfo();
			}
		});
		setFeedbackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				feedback();
			}
		});
		settingselectbook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				beginModifyPersonPlan();
			}
		});
		settinglogout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				logoutInDialog();
			}
		});
		// 同步: the offline answers sent as refreshPage sends them (spinning; 460 hides the button), none without a network
		offLineButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				VeldetroApplication.getInstance().getCurInternetStatus();
				if (VeldetroApplication.getInstance().getiInternetStatus() != 0) {
					VeldetroApplication.getInstance().setbPostOffLineDoRecordToServering(true);
					offLineButton.setBackgroundResource(R.drawable.iph_syncview_2);
					offLineButton.startAnimation(mFlipAnimation);
					UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler, 62);
					updateInfoThread.setiSelectBookId(VeldetroApplication.getInstance().getiBookSelectId());
					updateInfoThread.start();
				}
			}
		});
		zhanjiashuwuClick.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(MainIndexPageActivity.this, ZhanJiaShuWuListActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		});

		// The databases open before refreshPage, which reads the record and the offline state from
		// them.
		initTopicDatabase();
		refreshPage();
	}

	@Override
	public void onResume() 
	{
		// Each return clears the click guards and enables the study button again so the next tap
		// works; the right menu is hidden.
		super.onResume();  
		MobclickAgent.onResume(MainIndexPageActivity.this);
		bClickBianzoubianingClick = false;
		bClickWordListClick = false;
		bClickDakaClick = false;
		VeldetroApplication.getInstance().setbStudyOrReviewing(false);
		
		if(rightMenu!=null)
		{
			rightMenu.setVisibility(View.GONE);
		}
		
		if(mHandler!=null)
		{
			 mHandler.postDelayed(mResumeRunnable, 100); 
		}
		
		if(beginstudyword!=null)
		{
			beginstudyword.setEnabled(true);
		}
	}
	
	
	
	 // Tries to renew the session for the stored user. With no stored user the Back path runs. A
	 // true result from CustomManager signs the user out for a fresh sign-in; otherwise the record
	 // is asked for again.
	 private void loginInServer(){
			if(!VeldetroApplication.getInstance().regetUserInfo())
			{ 
				keyBack();
			}
			else
			{	
				boolean isgetlogin = CustomManager.getInstance().loginInServer(this, mHandler);
				if(isgetlogin){
					//退出重新登录
					logout(true);
				}else{
					UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler, 1);
					updateInfoThread.start();
				}
			}
	 }
	 
	 
	// Applies the answer to a renewed sign-in. Success saves the session in preferences and the
	// user database, saves a non-zero check-in id, and rebuilds the page a second later. No answer
	// signs out fully; a failed answer shows a toast chosen by message type and signs out for a
	// new sign-in.
	private void refreshLoginInfo()
	{  
		if(loginResultJsonRecord!=null && loginResultJsonRecord.isbUsccess())
		{
			VeldetroApplication.getInstance().setUserInfoSession(loginResultJsonRecord.getStrSession());
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			SharedPreferences.Editor editor0 = settings.edit();
			editor0.putString("www.cyvofen.com.token",loginResultJsonRecord.getStrSession());
			// A zero id is not written, so the id saved earlier stays.
			if(loginResultJsonRecord.getiAuthCountId()!=0)
			{
				editor0.putInt("www.cyvofen.com.dakaauthid",loginResultJsonRecord.getiAuthCountId());
				VeldetroApplication.getInstance().setiAuthCountId(loginResultJsonRecord.getiAuthCountId());
			}
			editor0.commit();
			if(VeldetroApplication.getInstance().getUserDBManager()!=null)
			{
    		    //将session保存到数据库
				VeldetroApplication.getInstance().getUserDBManager().modifyUserSession(loginResultJsonRecord.getStrSession(),loginResultJsonRecord.getStrUserName());
    		}
			
			mHandler.postDelayed(mRunnable, 1000); 
		}
		else if(loginResultJsonRecord==null)
		{
			logout(false);
		}
		else
		{
			//退出重新登录
			int iMessageType = loginResultJsonRecord.getiMessageType();
			String strMessage = loginResultJsonRecord.getStrMessage();
			if(iMessageType==20 || iMessageType==0)
			{
				if(!TextUtils.isEmpty(strMessage))
				{
					ConstantsUtil.popupToastByText(MainIndexPageActivity.this,strMessage);
				}
			}
			else if(iMessageType==11 || iMessageType==12)
			{
				ConstantsUtil.popupToastByText(MainIndexPageActivity.this,"用户名或密码错误!");
			}
			else if(iMessageType==13||iMessageType==14)
			{
				ConstantsUtil.popupToastByText(MainIndexPageActivity.this,"sina weibo login expired!");
			}
			else if(iMessageType==3)//Email format error!
			{
				ConstantsUtil.popupToastById(MainIndexPageActivity.this,R.string.email_format_error_from_server);
			}
			else if(iMessageType==4)//Password format error! 
			{
				ConstantsUtil.popupToastById(MainIndexPageActivity.this,R.string.password_format_error_from_server);
			}
			else if(iMessageType==2)//Email has exist! 
			{
				ConstantsUtil.popupToastById(MainIndexPageActivity.this,R.string.email_has_exist_error_from_server);
			}
			logout(true);
		}
		
	}  
	 
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(MainIndexPageActivity.this);
	}

	@Override
	public void onStop()
	{
		NBSApplicationStateMonitor.getInstance().activityStopped();
	    super.onStop();
	      
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHandler != null && mHandler == mOwnHandler) {
			mHandler.removeCallbacksAndMessages(null);
		}
		
	}
	
	// Returns the selected book's position in bookArrayList, or -1. Offline or under the local
	// strategy the list is reloaded from the local database, and an empty one returns -1 at once.
	// Otherwise an empty list starts thread 2, whose answer (360) calls getBooklist again, and -1
	// is returned for now.
	private int getBookListFromServer(int iSelectBookId)
	{
		double time1 = System.currentTimeMillis();  
		boolean bNoInternetUse = VeldetroApplication.getInstance().isbNoInternetUse();
		if(bNoInternetUse || VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
		{
			if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()!=null)
			{
				bookArrayList.clear();
				bookArrayList.addAll(VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getAllBookResourceList());
				if(bookArrayList.size()==0)
				{
					return -1;
				}
			}
		}
		
		int iReturnBooklist=-1;
		if(bookArrayList!=null && bookArrayList.size()>0)
		{
			// CustomManager finds the position of the book with this id in the list.
			iReturnBooklist = CustomManager.getInstance().getBooklistFromserver(bookArrayList, iSelectBookId);
			if(bookArrayList.size()<=0)
			{
				ConstantsUtil.popupToastByText(MainIndexPageActivity.this,"获取考试列表失败!");
			}
		}
		else if(!bNoInternetUse)
		{ 
			UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler, 2);
			updateInfoThread.setiSelectBookId(iSelectBookId);
			updateInfoThread.start(); 
		} 
		
		return iReturnBooklist;
	}
	
	@SuppressWarnings("unused")
	private ArrayList<BookInformationRecord> getBookListFromSql(int iSelectBookId)
	{
		ArrayList<BookInformationRecord> bookinformationArraylist = new ArrayList<BookInformationRecord>();
		if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()!=null)
		{
			bookinformationArraylist.clear();
			bookinformationArraylist.addAll(VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getAllBookResourceList());
		}
		return bookinformationArraylist;
	}
	
	// Keeps the saved info-update time in step with the application's. A changed time is saved and
	// the seen-notice flag reset to 0, so the new notice counts as unseen; a first time is saved
	// without touching the flag. With no time in the application nothing changes.
	private void refreshSetButtonStates()
	{
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		String strLastInfoUpdateTime = settings.getString("www.cyvofen.com.infoupdatetime",""); 
		if(!TextUtils.isEmpty(strLastInfoUpdateTime) && !TextUtils.isEmpty(VeldetroApplication.getInstance().getStrlast_updated_at_of_info()))
		{
			if(!strLastInfoUpdateTime.equals(VeldetroApplication.getInstance().getStrlast_updated_at_of_info()))
			{
				SharedPreferences.Editor peditor = settings.edit();
				peditor.putString("www.cyvofen.com.infoupdatetime",VeldetroApplication.getInstance().getStrlast_updated_at_of_info());
				peditor.putInt("is_see_new_notify_tips", 0);
		        peditor.commit();  
		        
			}
		}
		else if(!TextUtils.isEmpty(VeldetroApplication.getInstance().getStrlast_updated_at_of_info()))
		{
			SharedPreferences.Editor peditor = settings.edit();
			peditor.putString("www.cyvofen.com.infoupdatetime",VeldetroApplication.getInstance().getStrlast_updated_at_of_info());
	        peditor.commit(); 
		}
	}
	
	  
	// Starts main study (mode 0) after a network check. Wi-Fi opens it at once. No network blocks
	// it unless the local strategy is on, in which case it opens with no dialog. On a mobile
	// network a book whose words are all downloaded gets a confirm dialog first; otherwise study
	// opens directly.
	private void btnBeginStudyWord()
	{
		int net = InternetStatusControl.status(MainIndexPageActivity.this);
		// Status 2 raises the application's mobile-network tip flag; any other status lowers it.
		if(net == 2)
		{
	    	VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
		}
		else
		{
			VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
		}
		if(net == 0 && !VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
		{
			try{
				if(loadResourceProgressDialog!=null && loadResourceProgressDialog.isShowing())
				{
			    	 loadResourceProgressDialog.dismiss();
			    }
			}catch(Exception e){
         		e.printStackTrace();
         	}
			
			try{
				Dialog alertDialog = new AlertDialog.Builder(this). 
			    setTitle(R.string.attention).  
			    setMessage("网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！").  
			    setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
			    	public void onClick(DialogInterface dialog, int which) { 
			    	}  
		 		}).create(); 
			    if(alertDialog!=null)
			 	{
				   alertDialog.show();
			 	}
			}catch(Exception e){
         		e.printStackTrace();
         		ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！");
         	}
		}
		else
		{       
			if(net == 1)
	    	{
				displayExampleActivityPage(0);
	    	}
			else if(VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish() && net!=0)
			{//资源全部下载完成
				try{
					Dialog alertDialog = new AlertDialog.Builder(this). 
				    setTitle(R.string.attention).  
				    setMessage("恭喜"+VeldetroApplication.getInstance().getStrSexName()+"！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!").  
				    setPositiveButton(R.string.ok_to_sword, new DialogInterface.OnClickListener() { 
				    	public void onClick(DialogInterface dialog, int which) { 
		 		    	
				    		displayExampleActivityPage(0);	
				    	}  
			 		}).setNegativeButton(R.string.server_exception_exit, new DialogInterface.OnClickListener() { 
					    	public void onClick(DialogInterface dialog, int which) { 
					    	} 
					}).create(); 
				    if(alertDialog!=null)
				 	{
					   alertDialog.show();
				 	}
				}catch(Exception e){
          		e.printStackTrace();
          		ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "恭喜"+VeldetroApplication.getInstance().getStrSexName()+"！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
          	}
			}
			else
			{
		    		displayExampleActivityPage(0);
			}
		}
		
	}
	
	 // The same checks for mode 1, except that no network blocks study whether or not the local
	 // strategy is on.
	 private void btnSlideViewBottom1BeginStudyWord()
	 {
		  int net = InternetStatusControl.status(MainIndexPageActivity.this);
		  if(net == 2)
			{ 
		    	VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
			}
			else
			{
				VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
			}
			if(net == 0)
			{
				try{
					Dialog alertDialog = new AlertDialog.Builder(this). 
				    setTitle(R.string.attention).  
				    setMessage("网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！").  
				    setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
				    	public void onClick(DialogInterface dialog, int which) { 
				    	}  
			 		}).create(); 
				    if(alertDialog!=null)
				 	{
					   alertDialog.show();
				 	}
				}catch(Exception e){
          		e.printStackTrace();
          		ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！");
          	}
			}
			else
			{       
				if(net == 1)
		    	{
					displayExampleActivityPage(1);
		    	}
				else if(VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish() && net!=0)
				{//资源全部下载完成
					try{
						Dialog alertDialog = new AlertDialog.Builder(this). 
					    setTitle(R.string.attention).  
					    setMessage("恭喜"+VeldetroApplication.getInstance().getStrSexName()+"！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!").  
					    setPositiveButton(R.string.ok_to_sword, new DialogInterface.OnClickListener() { 
					    	public void onClick(DialogInterface dialog, int which) { 
			 		    	
					    		displayExampleActivityPage(1);	
					    	}  
				 		}).setNegativeButton(R.string.server_exception_exit, new DialogInterface.OnClickListener() { 
						    	public void onClick(DialogInterface dialog, int which) { 
						    	} 
						}).create(); 
					    if(alertDialog!=null)
					 	{
						   alertDialog.show();
					 	}
					}catch(Exception e){
	          		e.printStackTrace();
	          		ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "恭喜"+VeldetroApplication.getInstance().getStrSexName()+"！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
	          	}
				}
				else
				{
				    		displayExampleActivityPage(1);
				}
			}  
	 }
	

	 // The same checks as the mode 1 button for mode 2, the word-group screen.
	 private void btnSlideViewBottom2BeginStudyWord(){
		  int net = InternetStatusControl.status(MainIndexPageActivity.this);
		  if(net == 2)
			{ 
		    	VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
			}
			else
			{
				VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
			}
			if(net == 0)
			{
				try{
					Dialog alertDialog = new AlertDialog.Builder(this). 
				    setTitle(R.string.attention).  
				    setMessage("网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！").  
				    setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() { 
				    	public void onClick(DialogInterface dialog, int which) { 
				    	}  
			 		}).create(); 
				    if(alertDialog!=null)
				 	{
					   alertDialog.show();
				 	}
				}catch(Exception e){
          		e.printStackTrace();
          		ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！");
          	}
			}
			else
			{       
				if(net == 1)
		    	{
					displayExampleActivityPage(2);
		    	}
				else if(VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish() && net!=0)
				{//资源全部下载完成
					try{
						Dialog alertDialog = new AlertDialog.Builder(this). 
					    setTitle(R.string.attention).  
					    setMessage("恭喜"+VeldetroApplication.getInstance().getStrSexName()+"！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!").  
					    setPositiveButton(R.string.ok_to_sword, new DialogInterface.OnClickListener() { 
					    	public void onClick(DialogInterface dialog, int which) { 
			 		    	
					    		displayExampleActivityPage(2);	
					    	}  
				 		}).setNegativeButton(R.string.server_exception_exit, new DialogInterface.OnClickListener() { 
						    	public void onClick(DialogInterface dialog, int which) { 
						    	} 
						}).create(); 
					    if(alertDialog!=null)
					 	{
						   alertDialog.show();
					 	}
					}catch(Exception e){
	          		e.printStackTrace();
	          		ConstantsUtil.popupToastByText(MainIndexPageActivity.this, "恭喜"+VeldetroApplication.getInstance().getStrSexName()+"！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
	          	}
				}
				else
				{ 
						displayExampleActivityPage(2); 
				}
				
			}
	 }
	
	// Opens word-friends study (mode 4) with the mode 1 network rules; a tip that is showing is
	// closed through 375 before the screen opens.
	private void btnSelectWordFriend(){
		int status = InternetStatusControl.status(this);
		
		if(status == 2){ //3g网络
			  VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
		}
		else{
			 VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
		}
		
		if (status == 0) { // 没有网络连接
			
			try
			{
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.attention)
						.setMessage(
								"网络出现异常，无法摸黑做题，"
										+ VeldetroApplication.getInstance()
												.getStrSexName() + "请稍后再试！")
										.setPositiveButton(R.string.ok,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
															int which) {
													}
												}).create();
							if (dialog != null) {
								dialog.show();
							}
				
				
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				ConstantsUtil.popupToastByText(this, "网络出现异常，无法摸黑做题，"
						+ VeldetroApplication.getInstance()
								.getStrSexName() + "请稍后再试！");
				
				
			}

		} else if (status == 1) { // WIFI正常

			// Posted before the page opens: the tip it was chosen in closes (375).
			if(bShowTipsView && mHandler != null){//表示是在等待显示广告的操作，则显示加载广告进度的对话框
				Message messageLogin = new Message(); 
		    	messageLogin.what = 375; 
		    	mHandler.sendMessage(messageLogin);
			}
			
			displayExampleActivityPage(4);

		} else { // 3G 正常

			if(VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish() && status != 0){
				
				try
				{
							Dialog dialog = new AlertDialog.Builder(this)
									.setTitle(R.string.attention)
									.setMessage(
											"恭喜"
													+ VeldetroApplication.getInstance()
															.getStrSexName() + "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!")
									.setPositiveButton(R.string.ok_to_sword,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													
													if(bShowTipsView && mHandler != null){//表示是在等待显示广告的操作，则显示加载广告进度的对话框
														Message messageLogin = new Message(); 
												    	messageLogin.what = 375; 
												    	mHandler.sendMessage(messageLogin);
													}
													
													displayExampleActivityPage(4);

												}
											})
									.setNegativeButton(R.string.server_exception_exit,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {

												}

											}).create();
						if(dialog != null)
						{
							dialog.show();
						}
						
					
				}
				catch(Exception e)
				{
					e.printStackTrace();
					
					ConstantsUtil.popupToastByText(this, "恭喜" + VeldetroApplication.getInstance()
							.getStrSexName() + "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
					
				}
				
				
				
			}
			else{
				
				if(bShowTipsView && mHandler != null){//表示是在等待显示广告的操作，则显示加载广告进度的对话框
					Message messageLogin = new Message(); 
			    	messageLogin.what = 375; 
			    	mHandler.sendMessage(messageLogin);
				}
				
				displayExampleActivityPage(4);
			}
		}
	}
	
	private void btnBeginDisplayInfo() {
		
		Intent in = new Intent(MainIndexPageActivity.this,
				MainInfoActivity.class);
		startActivity(in);

		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}

	// The night-mode screen answers with 108; its OK reskins this page in onActivityResult.
	private void btnBeginSelectNightInfo() {
		
		
		Intent in = new Intent(MainIndexPageActivity.this, NightModeSetttingActivity.class);
		startActivityForResult(in, 108);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out2);
	}

	// With past notices stored the list opens; with none, the reminder setting opens for result
	// 107. When the notice database is not open nothing opens.
	private void btnBeginAlarmInfo() {
	
		
		if(VeldetroApplication.getInstance().getTopicEveryNoticeDBManager() != null) {
			int iCount =VeldetroApplication.getInstance().getTopicEveryNoticeDBManager()
					.getAllLocalHistoryDisplayNoticeTipCount();

			if (iCount > 0) {
				
				Intent in = new Intent(MainIndexPageActivity.this,
						EveryNoticeListDispalyActivity.class);
				startActivity(in);

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out2);

			} else {
				
				Intent in = new Intent(MainIndexPageActivity.this,
						EveryNoticeActivity.class);
				startActivityForResult(in, 107);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out2);

			}
		}
	}

	// Opens the review screen with study type 1, saving study mode 1 and closing the menu first.
	private void displayWordReviewActivityPage()
	{
		
		 System.gc();
			ExamPatternManager.getInstance().setbIsWordFriendMode(false);
			VeldetroApplication.getInstance().setbAutoPlayMode(false);
			VeldetroApplication.getInstance().setiStudyType(1);
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("www.cyvofen.com.studymode",1);
			editor.commit();
			VeldetroApplication.getInstance().setbScrollEventMove(true);
			refreshMainindexSlideStatus();
			VeldetroApplication.getInstance().setbExampleActivityFitsrtRunbleSuccess(false);
			VeldetroApplication.getInstance().setbExamplaeActivityDisplayAdFinish(false);
			Intent in = new Intent(MainIndexPageActivity.this,
					ExampleActivity.class);
			startActivity(in);

			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
	}
	
	// Guarded by bClickWordListClick until onResume clears it.
	private void displayWordListActivityPage()
	{
		
		 if(!bClickWordListClick){
		    	bClickWordListClick = true;
		    	System.gc();
		    	
		    	VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(false);
		    	ExamPatternManager.getInstance().setbIsWordFriendMode(false);
		    	VeldetroApplication.getInstance().setbExamplaeActivityDisplayAdFinish(false);
		    	Intent in = new Intent(MainIndexPageActivity.this,
						WordListActivity.class);
				startActivity(in);

				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		 }
	}
	
	// Review is refused while the record shows no finished words. Offline use opens it at once;
	// otherwise no network opens it only under the local strategy, Wi-Fi opens it, and a mobile
	// network asks first when all words are downloaded.
	private void btnBeginReviewWord() {

			
		if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()
				&& mUserExampleRecord.getiFinishWordCount() == 0) {

			try {
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.attention)
						.setMessage("一个都没学习，这个真没有！")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();
				
				if(dialog != null)
				{
					dialog.show();
				}
				
			
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				ConstantsUtil.popupToastByText(this, "一个都没学习，这个真没有！");
				
			}

		} else {
			
			
			if(VeldetroApplication.getInstance().isbNoInternetUse())
			{//不能连接网络，直接进行单词复习操作
				
		       displayWordReviewActivityPage();
			}
			else
			{
		
			
			int status = InternetStatusControl.status(this);
			
			if(status == 2){//3g网络
				  VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
			}
			else{
				 VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
			}

			if (status == 0) { //没有网络连接
				
				
				if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy())
				{
					displayWordReviewActivityPage();
				}
				else
				{
				
				try
				{
									Dialog dialog = new AlertDialog.Builder(this)
											.setTitle(R.string.attention)
											.setMessage(
													"网络出现异常，无法摸黑做题，"
															+ VeldetroApplication.getInstance()
																	.getStrSexName() + "请稍后再试！")
											.setPositiveButton(R.string.ok,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,
																int which) {
														}
													}).create();
									
									if(dialog != null)
									{
										dialog.show();
									}
								
					
				}
				catch(Exception e)
				{
					e.printStackTrace();
					
					ConstantsUtil.popupToastByText(this, "网络出现异常，无法摸黑做题，"
							+ VeldetroApplication.getInstance()
									.getStrSexName() + "请稍后再试！");
					
				}
				
				}//判断是否为离线学习模式

			} else if (status == 1) { // WIFI正常

				displayWordReviewActivityPage();

			} else { // 3G 正常

				if(VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish()
						 && status != 0){
					
					
					try
					{
								Dialog dialog = new AlertDialog.Builder(this)
								.setTitle(R.string.attention)
								.setMessage("恭喜"
												+ VeldetroApplication.getInstance()
														.getStrSexName() + "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!")
								.setPositiveButton(R.string.ok_to_sword,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {

												// 跳转到学习页面
												displayWordReviewActivityPage();

											}
										})
								.setNegativeButton(R.string.server_exception_exit,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {

											}

										}).create();
								
								if(dialog != null)
								{
									dialog.show();
								}
								
							
					}
					catch(Exception e)
					{
						e.printStackTrace();
						
						ConstantsUtil.popupToastByText(this, "恭喜" + VeldetroApplication.getInstance()
								.getStrSexName() + "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
						
					}
					
					
				}
				else{
					displayWordReviewActivityPage();
				}
			}


			}


		}
	}

	// Like btnBeginReviewWord, but any network opens automatic review without asking, and every
	// open goes through autoReviewPlay.
	private void btnBeginAutoReviewWord() {
		
		if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()
				&& mUserExampleRecord.getiFinishWordCount() == 0) {

			try {
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.attention)
						.setMessage("一个都没学习，这个真没有！")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();

				if(dialog != null)
				{
					dialog.show();
				}
				

			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				ConstantsUtil.popupToastByText(this, "一个都没学习，这个真没有！");
				
			}

		} else {
			
			
			if(VeldetroApplication.getInstance().isbNoInternetUse())
			{//不能连接网络，直接进行单词复习操作
				
			
				autoReviewPlay();		
			}
			else
			{
		
			
			int status = InternetStatusControl.status(this);
			
			if(status == 2){//3g网络
				  VeldetroApplication.getInstance().setbIsNeedTips3GDownload(true);
			}
			else{
				 VeldetroApplication.getInstance().setbIsNeedTips3GDownload(false);
			}

			if (status == 0) { //没有网络连接
				
				// 判断是否为离线模式，根据不同的情况进行不同的处理
				if (VeldetroApplication.getInstance()
						.isbNeedUseLocalStudyStrategyToOffLineStudy()) {

					autoReviewPlay();

				} else {

					try
					{
										Dialog dialog = new AlertDialog.Builder(this)
												.setTitle(R.string.attention)
												.setMessage(
														"网络出现异常，无法摸黑做题，"
																+ VeldetroApplication.getInstance()
																		.getStrSexName() + "请稍后再试！")
												.setPositiveButton(R.string.ok,
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog,
																	int which) {
															}
														}).create();

								if(dialog != null)
								{
									dialog.show();
								}
								
								
								
						
					}
					catch(Exception e)
					{
						e.printStackTrace();
						
						ConstantsUtil.popupToastByText(this, "网络出现异常，无法摸黑做题，"
								+ VeldetroApplication.getInstance()
										.getStrSexName() + "请稍后再试！");
						
						
					}
				
		

				}

			} else { // 网络情况良好：WIFI或者3G 正常

				// 跳转到学习页面
				autoReviewPlay();

			}
			
			}

		}

	}

	// Opens word radio when the record allows it (mode 3, saved mode 0), else automatic play in
	// the study screen (study type 1, saved mode 2). With no record nothing opens and the guard
	// stays raised until onResume.
	private void autoReviewPlay()
	{
		 System.gc();
		 if(!bClickBianzoubianingClick){
				bClickBianzoubianingClick = true;
				VeldetroApplication.getInstance().setbExamplaeActivityDisplayAdFinish(false);
				ExamPatternManager.getInstance().setbIsWordFriendMode(false);

					if (mUserExampleRecord != null) {

						// 判断是否可以播放词汇电台
						if (mUserExampleRecord.isbCanUseWordRadio()) {

							SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("www.cyvofen.com.studymode",0);
							editor.commit();
							
							VeldetroApplication.getInstance().setiStudyType(0);
							VeldetroApplication.getInstance().setiStudyMode(3);

							VeldetroApplication.getInstance().setbWordRadioPlaying(true);
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							refreshMainindexSlideStatus();
							VeldetroApplication.getInstance().setbExampleActivityFitsrtRunbleSuccess(false);
							VeldetroApplication.getInstance().setiWordRadioPlayRepeatCount(0);

							Intent in = new Intent(MainIndexPageActivity.this,
									ExampleWordRadioActivity.class);
							startActivity(in);

							overridePendingTransition(R.anim.push_right_in,
									R.anim.push_left_out);

						} else { // 不满足词汇电台播放条件，则只可以进行自动播放

							
							
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
								SharedPreferences.Editor editor = settings.edit();
								editor.putInt("www.cyvofen.com.studymode",2);
								editor.commit();

							VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(false);
							VeldetroApplication.getInstance().setbAutoPlayMode(true);
							VeldetroApplication.getInstance().setiAutoPlayMode(0);
							
							VeldetroApplication.getInstance().setiStudyType(1);
							VeldetroApplication.getInstance().setbWordRadioPlaying(false);
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							refreshMainindexSlideStatus();
							VeldetroApplication.getInstance().setbExampleActivityFitsrtRunbleSuccess(false);
							VeldetroApplication.getInstance().setiWordRadioPlayRepeatCount(0);

							Intent in = new Intent(
									MainIndexPageActivity.this,
									ExampleActivity.class);
							startActivity(in);

							overridePendingTransition(R.anim.push_right_in,
									R.anim.push_left_out);


						}

					}
					
			 }

	}
	
	
	//自动播放词汇电台。
	private void localWordRadioAutoReviewPlay()
	{
		 // Only the word-radio branch of autoReviewPlay: without the right nothing opens, and the
		 // guard stays raised until onResume.
		 System.gc();
		 if(!bClickBianzoubianingClick){
				bClickBianzoubianingClick = true;
				VeldetroApplication.getInstance().setbExamplaeActivityDisplayAdFinish(false);
				ExamPatternManager.getInstance().setbIsWordFriendMode(false);

					if (mUserExampleRecord != null) {

						// 判断是否可以播放词汇电台
						if (mUserExampleRecord.isbCanUseWordRadio()) {
							
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("www.cyvofen.com.studymode",0);
							editor.commit();
							
							
							VeldetroApplication.getInstance().setiStudyType(0);
							VeldetroApplication.getInstance().setiStudyMode(3);

							VeldetroApplication.getInstance().setbWordRadioPlaying(true);
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							refreshMainindexSlideStatus();
							VeldetroApplication.getInstance().setbExampleActivityFitsrtRunbleSuccess(false);
							VeldetroApplication.getInstance().setiWordRadioPlayRepeatCount(0);

							Intent in = new Intent(MainIndexPageActivity.this,
									ExampleWordRadioActivity.class);
							startActivity(in);

							overridePendingTransition(R.anim.push_right_in,
									R.anim.push_left_out);

						}
					}
					
			 }

	}
	
	
	
	
	// Refused with no finished words. Wi-Fi opens the list; a mobile network with every word
	// downloaded asks first; any other case, no network included, opens it directly.
	private void btnDisplayWordList(){
		
		if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()
				&& mUserExampleRecord.getiFinishWordCount() == 0) {

			try {
				
				Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.attention)
				.setMessage("一个都没学习，这个真没有！")
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		
		        if(dialog != null)
		        {
		        	dialog.show();
		        }
				
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				ConstantsUtil.popupToastByText(this, "网络出现异常，无法摸黑做题，请稍后再试！");
				
				
			}

		} else {
			
			int status = InternetStatusControl.status(this);

			if (status == 1) {// WIFI正常
				displayWordListActivityPage();
			} else {

				// 判断是否下载完所有的图片资源
				if (VeldetroApplication.getInstance()
						.isbJudgecurBookAllWordsDownloadFinish()
						&& status != 0) {

					try {
						Dialog dialog = new AlertDialog.Builder(this)
								.setTitle(R.string.attention)
								.setMessage(
										"恭喜"
												+ VeldetroApplication.getInstance()
														.getStrSexName() + "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!")
								.setPositiveButton(R.string.ok_to_sword,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {

												// 跳转到学习页面
												displayWordListActivityPage();

											}
										})
								.setNegativeButton(R.string.server_exception_exit,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {

											}

										}).create();
						

						if(dialog != null)
						{
							dialog.show();
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
						
						ConstantsUtil.popupToastByText(this, "恭喜" + VeldetroApplication.getInstance()
								.getStrSexName() + "！你已经下载完了所有单词的图片和语音，联网只会产生少量文字流量!");
						
					}
					
					
				} else {
					 
					displayWordListActivityPage();
				}
			}
		}
		
		
	}//是否显示单词列表提示
	
	// Fills the home page from a successful record: user id, premium row, progress bar and texts,
	// the plan-overflow prompt, and the buttons for offline review or today's study. A failed or
	// missing record changes none of these, but the slide state is reset at the end in every case.
	// Errors, out-of-memory included, are printed and end the refresh part way.
	private void refreshIndexMainInfo(UserExampleRecord strUserExample)
	{
		try
		{
		if( strUserExample!=null && strUserExample.isbSuccess() )
		{
			//记录用户ID
			String strUserId = "";
			strUserId = strUserExample.getStrUserId();
			VeldetroApplication.getInstance().setStrUserId(strUserId);
			
			// The flags here are read from mUserExampleRecord rather than the argument; both
			// callers pass that same record.
			if( mUserExampleRecord.isbShowPremiumProduct() )
			{
				VeldetroApplication.getInstance().setbIsNeedShowPremiumProduct(true);
			}
			else
			{
				// No premium product: the word-group panel is hidden, its loading marked done, and
				// the top title gets the background for a page without it.
				VeldetroApplication.getInstance().setbIsNeedShowPremiumProduct(false);
				
				//不显示高级产品时，隐藏小班栏
				VeldetroApplication.getInstance().bHaveShortPhaseClass = false;
				if( SlideViewBottom2!=null )
				{		
					VeldetroApplication.getInstance().setbMainIndexLoadingAnmiFinish(true);
					
					SlideViewBottom2.setVisibility(View.GONE);
					
					try
					{
						if( slideViewTopTopTitleBackRelativeLayout!=null )
						{
							slideViewTopTopTitleBackRelativeLayout.setBackgroundResource( R.drawable.mainindex_top_title_background_2 );
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}

			//保存用户ID
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);			
			SharedPreferences.Editor editor = settings.edit();				
			editor.putString("www.cyvofen.com.userid", strUserExample.getStrUserId());
			editor.commit();
			
				
			int progress = 0;
			// Whole percent of the book learned, rounded down: 37 of 120 words gives 30; a book of
			// 0 words leaves 0.
			if(strUserExample.getiAllWordCount() != 0)
				progress = strUserExample.getiFinishWordCount()*100 / strUserExample.getiAllWordCount();
			myProgress.setProgress(progress); 
	
			String strWord = "" + strUserExample.getiFinishDateCount();
			String strDate = strWord + " 天";

	    	SpannableString msp1 = new SpannableString(strDate);

	    	// The number is drawn 3.2 times larger, e.g. "45 天" enlarges "45"; the number starts
	    	// the string, so indexOf finds it at 0.
	    	if( strDate.contains(strWord) ){
				int start = strDate.indexOf(strWord);
	    		if( start>=0 && start<strDate.length() ){
	    			msp1.setSpan(new RelativeSizeSpan(3.2f), start, start+strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    		}
	    	}
			
			textviewfinishdate.setText(msp1);
			if( VeldetroApplication.getInstance().isbUseNightMode()==false ){
				textviewfinishdate.setTextColor( ConstantsUtil.tipsIndexPageTextColor1() );
			}
			else{
				textviewfinishdate.setTextColor( ConstantsUtil.tipsIndexPageTextColor2Night() );
			}
			
			
			strWord = "" + strUserExample.getiTodayShouldStudyWordCount();
			strDate = strWord + " 个单词";

	    	SpannableString msp2 = new SpannableString(strDate);

	    	if( strDate.contains(strWord) ){
	    		int start = strDate.indexOf(strWord);
	    		if( start>=0 && start<strDate.length() ){
	    			msp2.setSpan(new RelativeSizeSpan(3.2f), start, start+strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    		}
	    	}
	    	
			textviewstudybook.setText(msp2);
			if( VeldetroApplication.getInstance().isbUseNightMode()==false ){
				textviewstudybook.setTextColor( ConstantsUtil.tipsIndexPageTextColor1() );
			}
			else{
				textviewstudybook.setTextColor( ConstantsUtil.tipsIndexPageTextColor2Night() );
			}
			
			
			// Left to learn is today's target minus what is done: target 20, done 5 and review 30
			// read 15/20 and 30. A negative review count leaves the old text.
			String strStudy = String.format("今日需学习%d/%d 今日需复习%d",
						strUserExample.getiTodayShouldStudyWordCount() - strUserExample.getiTodayFinishStudyWordCount(),
						strUserExample.getiTodayShouldStudyWordCount(),
						strUserExample.getiNeedReviewWordCount());
		
			if( strUserExample.getiNeedReviewWordCount()>=0 ){
				textviewtodaysneedstudywrodcount.setText(strStudy);			
			}
			 

			textviewtodaysneedstudywrodcount.setTextColor( ConstantsUtil.indexTextGrayColor() );
			textviewtodaysneedstudywrodcount.setVisibility(View.VISIBLE);
			
			
			//若无网络，不弹出补救方案
			boolean bNoInternetUse = VeldetroApplication.getInstance().isbNoInternetUse();
			
			if( slideViewTopTextTitle!=null && !TextUtils.isEmpty(mUserExampleRecord.getMstrWordLevelAlias()) )
			{
				slideViewTopTextTitle.setText( mUserExampleRecord.getMstrWordLevelAlias() );
			}
			
			
			String strCount1 = "" + mUserExampleRecord.getiFinishWordCount();
        	String strProgrss = String.format("已完成  %s / %d", strCount1, mUserExampleRecord.getiAllWordCount());
        	SpannableString msp = new SpannableString(strProgrss);
        	
        	{

        		// Everything before the slash gets the highlight colour and 1.1 size, e.g. in "已完成
        		// 37 / 120" the part up to "37 ".
        		int iBeginPos = strProgrss.indexOf("/");
	    		
        		if( iBeginPos>=0 && iBeginPos<strProgrss.length() )
        		{
        			if( VeldetroApplication.getInstance().isbUseNightMode()==false )
        				msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsIndexPageTextColor2()), 0, iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        			else
        				msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsIndexPageTextColor1Night()), 0, iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        		}  			
        		
        		
        		if( iBeginPos>=0 && iBeginPos<strProgrss.length() )
        		{
        			msp.setSpan(new RelativeSizeSpan(1.1f), 0, iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
        		}
        		
        	 }		

			textviewstudyprogress.setText(msp);
						
			//自动调整时间
			if(  strUserExample.getiTodayShouldStudyWordCount()<0 && bNoInternetUse==false )
			{
				// The day target is negative (the plan cannot fit) while online: the menu opens
				// and a dialog offers the plan screen, and cancelling posts 400, which closes this
				// screen. If the dialog fails the plan screen opens directly.
				scrollView.clickLeftButton(leftButton.getMeasuredWidth());
				leftMenuOut = scrollView.isLeftMenuOut();
				
				bAutoDateSet = true;
				
				try
				{
					Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.attention)
					.setMessage("时日无多，每日任务已经爆表！请"+VeldetroApplication.getInstance().getStrSexName()+"更改学习计划！")
					.setPositiveButton(R.string.ok,
					                    new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												
												beginModifyPersonPlan();
											}
					                                      })
					.setNegativeButton(R.string.cancel,
					                                      new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																Message message = new Message();
																message.what = 400;
																mHandler.sendMessage(message);
															}
					                                      })

					 .create();
					if( dialog!=null )
						dialog.show();
				}
				catch(Exception e)
				{
					e.printStackTrace();
					ConstantsUtil.popupToastByText(this, "时日无多，每日任务已经爆表！请"+VeldetroApplication.getInstance().getStrSexName()+"更改学习计划！");
					
					beginModifyPersonPlan();
				}
				

				
			}
			else
			{
				bAutoDateSet = false;
			}
			
			
			//单词学习按钮
			if( beginreviewword != null )
			{
				beginreviewword.setVisibility(View.GONE);
				
			}
			
			if( beginselecttaobao!= null )
			{
				beginselecttaobao.setVisibility( View.VISIBLE );
			}
			
			//必须至少已经记了一个单词
			if( mUserExampleRecord.getiFinishWordCount()>0 )
			{
				if( beginreAutoviewword!=null ){
					beginreAutoviewword.setVisibility(View.VISIBLE);
				}
				if( begindisplaywordlist!=null ){
					begindisplaywordlist.setVisibility(View.VISIBLE);
				}				
				
				//离线时
				if( bNoInternetUse )
				{
					if( beginselecttaobao!=null ){
						beginselecttaobao.setVisibility(View.GONE);
					}
				}		

			}
			else
			{
				if( beginreAutoviewword!=null ){
					beginreAutoviewword.setVisibility(View.GONE);
				}
				if( begindisplaywordlist!=null ){
					begindisplaywordlist.setVisibility(View.GONE);
				}
				
				if( beginselecttaobao!=null ){
					beginselecttaobao.setVisibility(View.GONE);
				}
			}
			
			//若无网络，并且不使用本地学习策略离线学习
			if( bNoInternetUse==true && VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()==false )
			{								
				// Offline without the local strategy only review is possible: study, word list,
				// goods, more-words and check-in controls are hidden.
				if( beginreviewword!=null ){
					beginreviewword.setVisibility(View.VISIBLE);
				}
				
				if( beginstudyword!=null )
				{
					beginstudyword.setVisibility( View.GONE );
				}
				
				if( begindisplaywordlisttips!=null ){
					begindisplaywordlisttips.setVisibility( View.GONE );
				}
				if( begindisplaywordlist!=null ){
					begindisplaywordlist.setVisibility( View.GONE );
				}
				
				if( beginselecttaobao!=null ){
					beginselecttaobao.setVisibility( View.GONE );
				}
				
				if( textviewgetmoredata!=null ){
					textviewgetmoredata.setVisibility(View.GONE);
				}

				if( textviewgetmoreLinearLayout!=null )
				{
					textviewgetmoreLinearLayout.setBackgroundDrawable(null);
				}
				
				if( textviewdaka!=null ){
					textviewdaka.setVisibility(View.GONE);
				}
				
				int itempLearnWordIdListCount = 0;
				int itempLearnWordRadioIdListCount = 0;

				boolean blearnwordid = false;
				
				// The word-radio right is worked out again from the device: it is set only if
				// learned radio words are cached or can be loaded.
				mUserExampleRecord.setbCanUseWordRadio(false);
				
				//此用户已经学习的id列表 选词
				if( VeldetroApplication.getInstance().getAllLearnWordRadioIdList().size() == 0 )
				{
					// Loaded when the cache is empty: the book's learned radio ids are read,
					// passed through the radio database, and cached in the application list; later
					// refreshes reuse the cache.
					ArrayList<Integer> icur_learnword_radio_id_list = VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getAllLearnWordRadioId(VeldetroApplication.getInstance().getiBookSelectId());
					if( icur_learnword_radio_id_list!=null && icur_learnword_radio_id_list.size()>0 )
					{
						VeldetroApplication.getInstance().getWordRadioTopicDBManager().getLocalTopicWordRadioIdList(icur_learnword_radio_id_list);
	
						//存在一个单词id集合
						VeldetroApplication.getInstance().getAllLearnWordRadioIdList().clear();
						VeldetroApplication.getInstance().getAllLearnWordRadioIdList().addAll(icur_learnword_radio_id_list);
						
						itempLearnWordRadioIdListCount = VeldetroApplication.getInstance().getAllLearnWordRadioIdList().size();
						if( itempLearnWordRadioIdListCount>0 ){
							if( mUserExampleRecord!=null )
							{
								mUserExampleRecord.setbCanUseWordRadio(true);
								blearnwordid = true;	
							}
						}
					}
				}
				else
				{
					itempLearnWordRadioIdListCount = VeldetroApplication.getInstance().getAllLearnWordRadioIdList().size();
					if( itempLearnWordRadioIdListCount>0 )
					{
						if( mUserExampleRecord!=null )
						{
							mUserExampleRecord.setbCanUseWordRadio(true);
						}
					}
				}
				
			
				//此用户已经学习的id列表
				if( VeldetroApplication.getInstance().getAllLearnWordIdList().size() == 0 )
				{
					ArrayList<Integer> icur_learnword_id_list = VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getAllLearnWordId(VeldetroApplication.getInstance().getiBookSelectId());
					if( icur_learnword_id_list!=null && icur_learnword_id_list.size()>0 )
					{
						VeldetroApplication.getInstance().getTopicDBManager().getLocalTopicIdList(icur_learnword_id_list);
	
						//存在一个单词id集合
						VeldetroApplication.getInstance().getAllLearnWordIdList().clear();
						VeldetroApplication.getInstance().getAllLearnWordIdList().addAll(icur_learnword_id_list);
						
						itempLearnWordIdListCount = VeldetroApplication.getInstance().getAllLearnWordIdList().size();
						if( itempLearnWordIdListCount>0 ){
							blearnwordid = true;	
						}
					}
				}
				else
				{
					itempLearnWordIdListCount = VeldetroApplication.getInstance().getAllLearnWordIdList().size();
					if( itempLearnWordIdListCount>0 ){
						blearnwordid = true;	
					}
				}
				
				// The count offered prefers radio words over plain learned words; with neither,
				// both review buttons are hidden.
				if( blearnwordid )
				{
					if( itempLearnWordRadioIdListCount>0 )
					{
						String strCount = String.format("禀"+VeldetroApplication.getInstance().getStrSexName()+"，探子回报，\n您处于离线状态，\n只能复习已经下载资源的%d个单词", itempLearnWordRadioIdListCount);
						textviewtodaysneedstudywrodcount.setText(strCount);					
					}
					else if( itempLearnWordIdListCount>0 )
					{   
						String strCount = String.format("禀"+VeldetroApplication.getInstance().getStrSexName()+"，探子回报，\n您处于离线状态，\n只能复习已经下载资源的%d个单词", itempLearnWordIdListCount);
						textviewtodaysneedstudywrodcount.setText(strCount);
					
					}
				}
				else
				{
					String strCount = "禀"+VeldetroApplication.getInstance().getStrSexName()+"，探子回报，\n您处于离线状态，\n没有可以复习的单词资源";
					textviewtodaysneedstudywrodcount.setText(strCount);
					
					if( beginreviewword!=null ){
						beginreviewword.setVisibility(View.GONE);
					}
					if( beginreAutoviewword!=null ){
						beginreAutoviewword.setVisibility(View.GONE);
					}
				}
				
				if( mUserExampleRecord.isbCanUseWordRadio()==false )
				{	
					if( beginreAutoviewword!=null )
					{
						if( VeldetroApplication.getInstance().isbUseNightMode()==false )
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_auto_review);
						}
						else
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_auto_review_night);	
						}
					}
				}
				else
				{
					//可以使用选词复习
					if( VeldetroApplication.getInstance().isbUseNightMode()==false )
					{
						if( beginreAutoviewword!=null )
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_word_radio);
						}
					}
					else
					{
						if( beginreAutoviewword!=null )
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_word_radio_night);					
						}
					}
				}
			}
			else
			{
				
				//在线或可离线学习时
				//今日任务已全部完成
				if( mUserExampleRecord.getiTodayLeaveWordCount()==0 && mUserExampleRecord.getiNeedReviewWordCount()==0 )
				{
					//任务完成后添加了小班
					if( VeldetroApplication.getInstance().isbTaskCompleteAddClass() )
					{						
						// A class added after finishing today clears the word-group cache so it is
						// fetched again, marks the finish tip as seen, and posts the short-phase
						// animation two seconds later.
						VeldetroApplication.getInstance().setbTaskCompleteAddClass(false);
						
						//设置记录缓存为空
						if( VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList()!=null )
						{
							VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList().clear();
							
							bLoadShortPhaseWordGroupList = false;
							
							bClickShortPhaseDisplayToWaitGetShortPhaseWordGroupList = false;
							bShortPhaseWordGroupScrollViewLoadFinish = false;
							
							//已经点击重新拉去数据标志
							VeldetroApplication.getInstance().bGetShortPhaseWordGroupList = false;
						}
						
						editor.putInt("first_today_plan_finish_tips", 1);			
						editor.commit();						
						
						mHandler.postDelayed(mShortPhaseAnmi3Runable, 2000);
					}
					
					if( beginstudyword!=null )
					{
						beginstudyword.setVisibility( View.GONE );
						beginstudyword.setTextSize(22);
						
						// Today is done: the study button is hidden and today's line becomes a
						// text with a tappable 打卡 part; LinkMovementMethod is what passes taps to
						// the span.
						String strText = "今日计划完成  打卡  或者";
						SpannableString msp3 = new SpannableString(strText);

			        	String strWord2 = "打卡";
			        	if( strText.contains(strWord2) ){
			        		int start = strText.indexOf(strWord2);
			        		if( start>=0 && start<strText.length() ){
			        			msp3.setSpan(new RelativeSizeSpan(1.5f), start, start+strWord2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
			        			msp3.setSpan(new ForegroundColorSpan(ConstantsUtil.wordMeanWordTextViewColor()), start, start+strWord2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        			// a tap on 打卡 opens the check-in; it keeps the size and colour above, not a link's look
			        			msp3.setSpan(new ClickableSpan() {
			        				public void onClick(View widget) {
			        					daka();
			        				}
			        				public void updateDrawState(TextPaint ds) {
			        				}
			        			}, start, start+strWord2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        		}
			        	}
						
						textviewtodaysneedstudywrodcount.setText(msp3);	
						textviewtodaysneedstudywrodcount.setMovementMethod(LinkMovementMethod.getInstance());
						textviewtodaysneedstudywrodcount.setVisibility(View.VISIBLE);
						
					}
					
					// More new words and more review are each offered only as the record's status
					// flags allow.
					if( mUserExampleRecord.isStatus_can_add_new_words() )
					{						
						if( textviewgetmoredata!=null ){
							textviewgetmoredata.setVisibility(View.VISIBLE);
						}	
					}
					else
					{
						if( textviewgetmoredata!=null ){
							textviewgetmoredata.setVisibility(View.GONE);
						}	
					}
					
					
					if( mUserExampleRecord.isStatus_can_add_review_words() )
					{
						if( textviewdaka!=null ){
							textviewdaka.setVisibility(View.VISIBLE);
						}	
					}	
					else
					{
						if( textviewdaka!=null ){
							textviewdaka.setVisibility(View.GONE);
						}	
					}
										
					
				}
				else
				{
					// Work is left: the study button shows and the extra options are hidden.
					if( beginstudyword!=null )
					{
						beginstudyword.setTextSize(22);
						beginstudyword.setTextColor( Color.WHITE );
						beginstudyword.setVisibility( View.VISIBLE );				
					}
					
					if( textviewgetmoredata!=null ){
						textviewgetmoredata.setVisibility(View.GONE);
					}	
					
					if( textviewdaka!=null ){
						textviewdaka.setVisibility(View.GONE);
					}	
					
					if( textviewgetmoreLinearLayout!=null )
					{
						textviewgetmoreLinearLayout.setBackgroundDrawable(null);
					}
				}
				
				if( mUserExampleRecord.isbCanUseWordRadio()==false )
				{	
					if( beginreAutoviewword!=null )
					{
						if( VeldetroApplication.getInstance().isbUseNightMode()==false )
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_auto_review);
						}
						else
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_auto_review_night);	
						}
					}
			
				}
				else
				{
					//可以使用选词复习
					if( VeldetroApplication.getInstance().isbUseNightMode()==false )
					{
						if( beginreAutoviewword!=null )
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_word_radio);
						}
					}
					else
					{
						if( beginreAutoviewword!=null )
						{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_word_radio_night);					
						}
					}
					
					//是否显示单词列表提示
					if( bDisplayWordListAndWordPlayPos )
					{
						// The word-list hint shows only when word radio is allowed and
						// bDisplayWordListAndWordPlayPos is set.
						if( begindisplaywordlisttips!=null ){
							begindisplaywordlisttips.setVisibility( View.VISIBLE );
						}
					}
					else
					{
						if( begindisplaywordlisttips!=null ){
							begindisplaywordlisttips.setVisibility( View.GONE );
						}
					}
				}
			}

		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		catch(OutOfMemoryError er)
		{
			er.printStackTrace();
			
			System.gc();
		}
		
		
		try
		{
			refreshMainindexSlideStatus3();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	// Plan screen, answered with 103; its OK resets the download state and reloads the record.
	private void beginModifyPersonPlan()
	{
		Intent in;
		in = new Intent(MainIndexPageActivity.this,MyPlanBookActivity.class);
		startActivityForResult(in, 103);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	// Names the selected book from the list and applies its settings; a negative position,
	// including the wait for thread 2, does nothing. An inactive user who has not seen the
	// two-days tip gets it through 396, unless a class was just added after finishing today.
	private void getBooklist(int iSelectLevelId) {
		BookInformationRecord bookInformation = null;
		int iBookSelect1 = getBookListFromServer(iSelectLevelId);
		if (iBookSelect1 >= 0) {
			iBookSelect = iBookSelect1;
			// 如果从服务器上获取的bookList中有当前用户选中的词汇书
			if (bookArrayList != null && bookArrayList.size() > 0
					&& bookArrayList.size() > iBookSelect) {
				bookInformation = bookArrayList.get(iBookSelect);
			}
			if (bookInformation != null)
				strSelectBookName = bookInformation.getStrBookTitle();

			setStudyProgress(strSelectBookName);
			// 如果当前用户为非活跃用户，则需要弹出引导用户开始学习的提示界面
			if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
				if (bookInformation != null) {
					// The book record takes the learned count from the study record.
					bookInformation.setIcount_of_learned_words(mUserExampleRecord.getiFinishWordCount());
				}
				if (mUserExampleRecord.isIs_inactive_user()) {
					SharedPreferences settings=getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
					// The tip shows while the saved value is 0; showTwoTodayNotComeTipsLayout
					// writes 1, so it appears once.
					int iDisplayZhanTips=settings.getInt("two_days_not_come_tips", 0);
					boolean bShowTips=false;
					if(iDisplayZhanTips==0)
						bShowTips=true;
					else
						bShowTips=false;
					if(bShowTips)
					{
						if(!VeldetroApplication.getInstance().isbTaskCompleteAddClass())
						{
							Message message = new Message();
							message.what = 396;
							mHandler.sendMessage(message);
						}
					}
				}
			}
		}
	}
	
	
	// Copies the record's sentence-translation choice to the application, only for a successful
	// record and a known book name.
	private void setStudyProgress(String strBook) {
		if (mUserExampleRecord!=null && mUserExampleRecord.isbSuccess()) {
			if (!TextUtils.isEmpty(strBook)) {
				if (mUserExampleRecord.isbDisplaySentenceTrans()) {
					VeldetroApplication.getInstance()
							.setbIsNeedDisplaySentenceMean(true);
				} else {
					VeldetroApplication.getInstance()
							.setbIsNeedDisplaySentenceMean(false);
				}
			}
		}
	}
	
	private void logoutInDialog() {
		try {
			UserInformationRecord userInfo = VeldetroApplication.getInstance()
					.getUserInfo();
			if (userInfo != null) {
				// 登录类型3为试用用户
				if (userInfo.getiLoginType() == 3) {
					Intent in = new Intent(MainIndexPageActivity.this,
							TryUserInfoPageActivity.class);
					startActivityForResult(
							in,
							110);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				} else {
					Intent in = new Intent(MainIndexPageActivity.this,
							UserInfoPageActivity.class);
					startActivityForResult(
							in,
							111);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Toggles the goods panel; ignored while a tip is up. Opening locks the three slide panels so
	// swipes leave them still and fills the grid from the cache or, when the cache is empty, from
	// thread 32, whose answer (260) builds it. Closing unlocks them.
	private void shoppingInDialog()
	{
		try
		{
			if(bShowTipsView)
				return;
			refreshMainindexSlideStatus();
			if(bDisplayCommodityLayout==false)
			{
				bDisplayCommodityLayout=true;
				try
				{
					MobclickAgent.onEvent(MainIndexPageActivity.this, "TAOBAO_MAININDEX_CLICK");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				if(SlideViewTop!=null)
					SlideViewTop.setmLockSlide(true);
				if(SlideViewBottom!=null)
					SlideViewBottom.setmLockSlide(true);
				if(SlideViewBottom2!=null)
					SlideViewBottom2.setmLockSlide(true);
				//用户广告或者推荐模块数据如果为空则请求服务器获取数据
				if(VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList()==null
						||VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList().size()==0)
				{
					//开启线程到服务器上获取商品广告信息
					UpdateInfoFromInternetThread UpdateInfoFromInternetThread=new UpdateInfoFromInternetThread(mHandler,
							32);
					UpdateInfoFromInternetThread.start();
					
				}
				else
				{
					runOnUiThread(mSetCommodityRunnable);
				}
				
				if(commodityListLayout!=null)
				{
					commodityListLayout.setVisibility(View.VISIBLE);
					commodityListLayout.startAnimation(anmiBottomIn);
				}
			}
			else
			{
				bDisplayCommodityLayout=false;
				if(commodityListLayout!=null)
				{
					commodityListLayout.setVisibility(View.GONE);
					commodityListLayout.startAnimation(anmiBottomOut);
				}
				if(SlideViewTop!=null)
					SlideViewTop.setmLockSlide(false);
				if(SlideViewBottom!=null)
					SlideViewBottom.setmLockSlide(false);
				if(SlideViewBottom2!=null)
					SlideViewBottom2.setmLockSlide(false);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	// Signs the user out. Running downloads are stopped in any case. With a stored user, saved
	// tokens and the tip setting are cleared, the user database emptied, book and download state
	// reset, and the intro screen opened in place of this one.
	private void logout(boolean bHaveUserRecordNeedRelogin) {
		UserInformationRecord userInfo = VeldetroApplication.getInstance()
				.getUserDBManager().getUserInforRecord();
		boolean bHaveUserRecord = true;
		if (userInfo == null)
			bHaveUserRecord = false;
		
		//结束没有结束的下载任务
		if(VeldetroApplication.getInstance().isbDownloading()==true)
		{
			//终止所有下载文件任务
			VeldetroApplication.getInstance().getDownloadManager().stop();
			
		}
		if(VeldetroApplication.getInstance().isbAllWordsDownloading()==true)
		{
			//终止所有下载文件任务
			stopAllWordDownload();
			
		}
		if(VeldetroApplication.getInstance().isbAllCiyubianxiWordsDownloading()==true)
		{
			//终止所有下载文件任务
			stopAllCiyubianxiWordDownload();
			
		}
		//终止所有音频更新下载文件的任务
		if(VeldetroApplication.getInstance().isbAllWordRadiosUpdateDownloading()==true)
		{
			try
			{
				VeldetroApplication.getInstance().getmWordAllRadioUpdateDownloadManager().stop();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}
		
		if (bHaveUserRecord) {
			SharedPreferences settings = getSharedPreferences(
					"MyPrefsFile", 0);
			SharedPreferences.Editor edit = settings.edit();
			edit.putString(
					"com.weibo.android.accesstoken",
					"");
			edit.putString(
					"com.weibo.android.token.secret",
					"");
			edit.putString(
					"com.weibo.android.expire_in",
					"");
			edit.putString(
					"com.weibo.android.userid", "");
			edit.putString(
					"com.weibo.android.user.screenname",
					"");
			edit.putString(
					"com.weibo.android.usergender",
					"");
			// 清除通过renren登录的账号信息
			edit.putString(
					"com.renren.android.accesstoken",
					"");
			edit.putString(
					"com.renren.android.token.secret",
					"");
			edit.putString(
					"com.renren.android.expire_in",
					"");
			edit.putString(
					"com.renren.android.userid", "");
			edit.putString(
					"com.renren.android.user.screenname",
					"");
			edit.putString(
					"com.renren.android.usergender",
					"");
			
			edit.putInt(
					"need_tips",
					0);
			edit.commit();
			// 清除学习方案代理数据
			try {
				// 首先清空用户数据库中的所有信息
				VeldetroApplication.getInstance().getUserDBManager()
						.ClearAllUserRecord();
				if (VeldetroApplication.getInstance().getTopicProblemDBManager() != null) {
					// Offline answers are wiped only for a full sign-out; a relogin keeps them on
					// the device.
					if (!bHaveUserRecordNeedRelogin)
						VeldetroApplication
								.getInstance()
								.getTopicProblemDBManager()
								.clearAllOffLineData(bHaveUserRecordNeedRelogin);
					VeldetroApplication.getInstance()
							.setStrategyProxy1(null)
					;
					VeldetroApplication.getInstance()
							.getAllLearnWordTopicIdList().clear();
				}

				VeldetroApplication.getInstance()
						.setbNeedUseLocalStudyStrategyToOffLineStudy(false);
				if (VeldetroApplication.getInstance()
						.getTopicDoEXampleDBManager() != null)
					VeldetroApplication.getInstance()
							.getTopicDoEXampleDBManager()
							.clearCurUserSelectFinishInfo();

				// 重置用户所选择存储的词汇书Id
				VeldetroApplication.getInstance().setiBookSelectId(-1);
				VeldetroApplication.getInstance().getTopicJsonInBookPackList()
						.clear();
				VeldetroApplication.getInstance().getAllSelectBookInfoList()
						.clear();
				
				VeldetroApplication.getInstance().setiLocalHaveWordRadioWordIdCount(0);
				VeldetroApplication.getInstance().getAllWordRadioUpdateWordIdsList().clear();
				VeldetroApplication.getInstance().getAllWordRadioNeedDownloadList().clear();
				VeldetroApplication.getInstance().setiWordRadioAllWordCount(0);
				VeldetroApplication.getInstance().getWordRadioHalfTime().clear();
				
				VeldetroApplication.getInstance().setiLocalBookAllWordIdCount(0);
				VeldetroApplication.getInstance().setiLocalHaveAllWordIdCount(0);
				VeldetroApplication.getInstance().setbJudgeCurBookDownloadInfo(false);
				VeldetroApplication.getInstance().setbJudgeCurBookDownloadInfoFinish(false);
				VeldetroApplication.getInstance().getAllNeedDownloadWordIdsList().clear();
				VeldetroApplication.getInstance().getAllNeedUpdateJasonWordIdsList().clear();
				VeldetroApplication.getInstance().setbJudgecurBookAllWordsDownloadFinish(false);
				VeldetroApplication.getInstance().setbJudgeCurBookUpdateAllWordFinish(false);
				VeldetroApplication.getInstance().setbAllWordUpdateJson(false);			
				VeldetroApplication.getInstance().setbAllWordUpdateCardID(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//假如短期结营模块有数据则删除掉
			if(VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList()!=null)
			{
				VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList().clear();
				VeldetroApplication.getInstance().bGetShortPhaseWordGroupList = false;
			}

			// The intro screen replaces this one; on a relogin it gets the previous login type,
			// and userInfo is set here because bHaveUserRecord was checked.
			Intent in = new Intent(MainIndexPageActivity.this,
					IntroducePageActivity.class);
			// 更换登陆账号时，将上一个登陆类型传给登陆界面
			if (bHaveUserRecordNeedRelogin)
				in.putExtra("pre_login_type", userInfo.getiLoginType() + "");
			startActivity(in);

			finish();
		}
	}
	
	
	
	// Shows the next-book tip (808) only when no other tip is up; showing it saves
	// select_next_book as 1 and clears the application flag.
	public void displayNewUserTipsSelectNextBookElaborate()
	{
		try
		{
			if(mUserExampleRecord==null || mUserExampleRecord.isbSuccess()==false)
				return;
			//进行建议学习书籍选择提示
			if(mainIndexTipsLayout.getVisibility()!=View.VISIBLE)
			{
				mainIndexTipsLayout.removeAllViews();
				//填充示例界面并加入到布局中
				View layout = TipsViewManager.getInflateView(this, 808);
				if(layout!=null)
				{
					TipsPatternView tipsPatternView1 = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout, 808);
					if(tipsPatternView1!=null&&mainIndexTipsLayout!=null)
					{
						tipsPatternView1.setmHandler(mHandler);
						//将浮层View的值进行设置
						tipsPatternView1.strText1=String.format("您选了不同的词汇书,重复的单词");
						tipsPatternView1.strText2=String.format("我们当您已经掌握");
						tipsPatternView1.strText3=String.format("不会重复再安排学习了~");
						tipsPatternView1.strText4=String.format("这也是您看到了一点点进度的原因");
						tipsPatternView1.strText5=String.format("是不是很贴心?请不要太爱我和想我~");
						tipsPatternView1.setLayoutView(layout);
						mainIndexTipsLayout.addView(tipsPatternView1);
						mainIndexTipsLayout.setVisibility(View.VISIBLE);
						Animation anmiEnter = AnimationUtils.loadAnimation(this, R.anim.layout_animation_enter);
						mainIndexTipsLayout.startAnimation(anmiEnter);
						bShowTipsView = true;
						VeldetroApplication.getInstance().setbShowTipsView(bShowTipsView);
						
						//记录提示已显示
						VeldetroApplication.getInstance().bNotDisplaySelectNextBookTips=false;
						SharedPreferences settings=getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
						SharedPreferences.Editor edit=settings.edit();
						edit.putInt("select_next_book", 1);
						edit.commit();
					}
					
				}
				
				
			}
					
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	
	
	//非活跃用户，在首页上进行滑动界面的显示
	public void displayNewUserTipsNotActiveElaborate()
	{
		try
		{
			if(mUserExampleRecord==null || mUserExampleRecord.isbSuccess()==false)
				return;
			// Uses the second panel's tip layout (814), leaving the main tip layout alone, though
			// bShowTipsView is still raised.
			if(mainIndexSlideView2TipsLayout.getVisibility()!=View.VISIBLE)
			{
				mainIndexSlideView2TipsLayout.removeAllViews();
				//填充示例界面并加入到布局中
				View layout = TipsViewManager.getInflateView(this, 814);
				if(layout!=null)
				{
					TipsPatternView tipsPatternView1 = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout, 814);
					if(tipsPatternView1!=null&&mainIndexSlideView2TipsLayout!=null)
					{
						tipsPatternView1.setmHandler(mHandler);
						//将浮层View的值进行设置
						tipsPatternView1.strText1=String.format("%s，本系列课程有顺序先后之分，您的学习进度还没有解锁到这里哦", 
								VeldetroApplication.getInstance().getStrSexName());

						tipsPatternView1.setLayoutView(layout);
						mainIndexSlideView2TipsLayout.addView(tipsPatternView1);
						mainIndexSlideView2TipsLayout.setVisibility(View.VISIBLE);
						Animation anmiEnter = AnimationUtils.loadAnimation(this, R.anim.layout_animation_enter);
						mainIndexSlideView2TipsLayout.startAnimation(anmiEnter);
						bShowTipsView = true;
						VeldetroApplication.getInstance().setbShowTipsView(bShowTipsView);
						
					}
					
				}	
			}
				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	// Download-library tip (809); it replaces any tip showing and saves that it was shown.
	public void displayNewUserTipsNewDownloadWordLibraryElaborate1()
	{
		try
		{
			mainIndexTipsLayout.removeAllViews();
			//填充示例界面并加入到布局中
			View layout = TipsViewManager.getInflateView(this, 809);
			if(layout!=null)
			{
				TipsPatternView tipsPatternView1 = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout, 809);
				if(tipsPatternView1!=null&&mainIndexTipsLayout!=null)
				{
					tipsPatternView1.setmHandler(mHandler);
					//将浮层View的值进行设置
					tipsPatternView1.strText1=String.format("太棒啦 ! 您正在下载单词的语音图片资源包，    ");
					tipsPatternView1.strText2=String.format("这会大大节约您的流量的~下载完成后");
					tipsPatternView1.strText3=String.format("每背100个单词只会消耗不到0.9M的流量");
					tipsPatternView1.setLayoutView(layout);
					mainIndexTipsLayout.addView(tipsPatternView1);
					mainIndexTipsLayout.setVisibility(View.VISIBLE);
					Animation anmiEnter = AnimationUtils.loadAnimation(this, R.anim.layout_animation_enter);
					mainIndexTipsLayout.startAnimation(anmiEnter);
					bShowTipsView = true;
					VeldetroApplication.getInstance().setbShowTipsView(bShowTipsView);
					VeldetroApplication.getInstance().bNotDisplayDownloadWordLibraryTips=false;
					
					//记录提示已显示
					SharedPreferences settings=getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
					SharedPreferences.Editor edit=settings.edit();
					edit.putInt("download_word_library_tips", 1);
					edit.commit();
				}
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	
	// Tip 810 replaces the current tip without an animation and saves nothing.
	public void displayNewUserTipsNewDownloadWordLibraryElaborate2()
	{
		try
		{
			mainIndexTipsLayout.removeAllViews();
			//填充示例界面并加入到布局中
			View layout = TipsViewManager.getInflateView(this, 810);
			if(layout!=null)
			{
				TipsPatternView tipsPatternView1 = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout, 810);
				if(tipsPatternView1!=null&&mainIndexTipsLayout!=null)
				{
					tipsPatternView1.setmHandler(mHandler);
					//将浮层View的值进行设置
					tipsPatternView1.strText1=String.format("抱歉这个...暂时不行 ");
					tipsPatternView1.strText2=String.format("因为出题算法都在服务器,并且为了保证您即使    ");
					tipsPatternView1.strText3=String.format("不小心卸载软件或换了个手机也不影响进度,只 ");
					tipsPatternView1.strText4=String.format("能先选择这个折衷的办法了呢～");
					tipsPatternView1.setLayoutView(layout);
					mainIndexTipsLayout.addView(tipsPatternView1);
					mainIndexTipsLayout.setVisibility(View.VISIBLE);
					bShowTipsView = true;
					VeldetroApplication.getInstance().setbShowTipsView(bShowTipsView);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	// Tip 811, shown the same way as tip 810.
	public void displayNewUserTipsNewDownloadWordLibraryElaborate3()
	{
		try
		{
			mainIndexTipsLayout.removeAllViews();
			//填充示例界面并加入到布局中
			View layout = TipsViewManager.getInflateView(this, 811);
			if(layout!=null)
			{
				TipsPatternView tipsPatternView1 = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout, 811);
				if(tipsPatternView1!=null&&mainIndexTipsLayout!=null)
				{
					tipsPatternView1.setmHandler(mHandler);
					//将浮层View的值进行设置
					tipsPatternView1.strText1=String.format("现在还不是斩斩的完全体哦～完全离线的功能 ");
					tipsPatternView1.strText2=String.format("需要等到2-3个月后我们材料和算法进行巨大 ");
					tipsPatternView1.strText3=String.format("改进的4.0版本发布之后才会考虑呢～ ");
					tipsPatternView1.setLayoutView(layout);
					mainIndexTipsLayout.addView(tipsPatternView1);
					mainIndexTipsLayout.setVisibility(View.VISIBLE);
					bShowTipsView = true;
					VeldetroApplication.getInstance().setbShowTipsView(bShowTipsView);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// Day-finished tip (700) with today's word count and an estimate in minutes; shown only when
	// no other tip is up, and saved as seen.
	public void showFirstTodayPlanFinishTipsLayout() {

		try {
			if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
				if (mainIndexTipsLayout.getVisibility() != View.VISIBLE) {
					// remove掉全部
					mainIndexTipsLayout.removeAllViews();
					View layout = TipsViewManager.getInflateView2(this, 700);
					if (layout != null) {
						TipsPatternView tipsPatternView = TipsViewManager
								.getTipsPatternViewFromLayout(layout, 700);
						if (tipsPatternView != null && mainIndexTipsLayout != null) {
							tipsPatternView.setmHandler(mHandler);

							int iDayWordCount = mUserExampleRecord.getiTodayFinishStudyWordCount();
							// About 0.666 minutes a word, rounded up to a multiple of 5: 37 words
							// give 24.6, cut to 24, then 25; 40 give 26, then 30; 0 stays 0.
							int iDayTime = (int) (iDayWordCount * 0.666f);
							// 向上取整到5的倍数
							if (iDayTime % 5 != 0) {
								iDayTime = (1 + (iDayTime / 5)) * 5;
							}

							String strText1 = String.format("恭喜哟～您今天已经完成了%d个单词  \n这%d个单词会在明天再重复出现一次", iDayWordCount,
									iDayWordCount);
							String strText2 = String.format("(大约会花去你%d分钟左右的时间) ", iDayTime);

							tipsPatternView.strText1 = strText1;
							tipsPatternView.strText2 = strText2;

							tipsPatternView.setLayoutView(layout);

							mainIndexTipsLayout.addView(tipsPatternView);

							mainIndexTipsLayout.setVisibility(View.VISIBLE);
							Animation anmiEnter = AnimationUtils.loadAnimation(MainIndexPageActivity.this,
									R.anim.layout_animation_enter);
							mainIndexTipsLayout.startAnimation(anmiEnter);
							bShowTipsView = true;
							VeldetroApplication.getInstance().setbShowTipsView(true);
							// 记录在Settings里面
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							SharedPreferences.Editor edit = settings.edit();
							edit.putInt("first_today_plan_finish_tips", 1);
							edit.commit();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The "more" tips (713) replace any tip. iMoreData is the review count, or 50 when none is
	// due; the word-friends option follows the record.
	public void showMoreDataSelectTipsLayout() {

		try {
			if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
	
				// remove掉全部
				mainIndexTipsLayout.removeAllViews();
				View layout = TipsViewManager.getInflateView2(this, 713);
				if (layout != null) {
					TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternViewFromLayout(layout,
							713);
					if (tipsPatternView != null && mainIndexTipsLayout != null) {
						tipsPatternView.setmHandler(mHandler);
						tipsPatternView.setiWidth(iScreenWidth);

						if (mUserExampleRecord.getiNeedReviewWordCount() == 0) {
							tipsPatternView.iMoreData = 50;
						} else {
							tipsPatternView.iMoreData = mUserExampleRecord.getiNeedReviewWordCount();
						}
						
						tipsPatternView.bHaveWordFriend = mUserExampleRecord.isbCanUseWordFriend();

						tipsPatternView.setLayoutView(layout);

						mainIndexTipsLayout.addView(tipsPatternView);

						mainIndexTipsLayout.setVisibility(View.VISIBLE);
						
						mainIndexTipsLayout.setGravity(Gravity.LEFT|Gravity.TOP);
						Animation anmiEnter = AnimationUtils.loadAnimation(MainIndexPageActivity.this, R.anim.layout_animation_enter);
						mainIndexTipsLayout.startAnimation(anmiEnter);
						bShowTipsView = true;
						VeldetroApplication.getInstance().setbShowTipsView(true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Offline-download notice (715) with its own background; bShowOfflineDownloadNoticeTipsView
	// makes Back skip closing it.
	public void showOfflineDownloadNoticeSelectTipsLayout() {

		try {
			if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {

				// remove掉全部
				mainIndexTipsLayout.removeAllViews();
				View layout = TipsViewManager.getInflateView2(this, 715);
				if (layout != null) {
					TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternViewFromLayout(layout,
							715);
					if (tipsPatternView != null && mainIndexTipsLayout != null) {
						tipsPatternView.setmHandler(mHandler);
						tipsPatternView.setiWidth(iScreenWidth);

						tipsPatternView.setLayoutView(layout);

						mainIndexTipsLayout.addView(tipsPatternView);

						try {
							mainIndexTipsLayout
									.setBackgroundResource(R.color.loading_tips_background2);
						} catch (Exception e) {
							e.printStackTrace();
						}

						mainIndexTipsLayout.setVisibility(View.VISIBLE);
						mainIndexTipsLayout.setGravity(Gravity.LEFT|Gravity.TOP);
						Animation anmiEnter = AnimationUtils.loadAnimation(MainIndexPageActivity.this, R.anim.layout_animation_enter);
						mainIndexTipsLayout.startAnimation(anmiEnter);
						bShowOfflineDownloadNoticeTipsView = true;
						bShowTipsView = true;
						VeldetroApplication.getInstance().setbShowTipsView(true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Word-friends tips (714). bShowTipsView is lowered and bShowTipsViewOfXiaohuoban raised, so
	// Back (like 436) returns to the "more" tips instead of closing them.
	public void showMoreDataSelectTipsLayout2() {

		try {
			if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {

				// remove掉全部
				mainIndexTipsLayout.removeAllViews();
				bShowTipsView = false;

				View layout = TipsViewManager.getInflateView2(this, 714);
				if (layout != null) {
					TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternViewFromLayout(layout,
							714);
					if (tipsPatternView != null && mainIndexTipsLayout != null) {
						tipsPatternView.setmHandler(mHandler);
						tipsPatternView.setiWidth(iScreenWidth);

						tipsPatternView.setLayoutView(layout);

						mainIndexTipsLayout.addView(tipsPatternView);

						mainIndexTipsLayout.setVisibility(View.VISIBLE);
						
						mainIndexTipsLayout.setGravity(Gravity.LEFT|Gravity.TOP);
						
						Animation anmiEnter = AnimationUtils.loadAnimation(MainIndexPageActivity.this, R.anim.layout_animation_enter);
						mainIndexTipsLayout.startAnimation(anmiEnter);
						bShowTipsViewOfXiaohuoban = true;
						VeldetroApplication.getInstance().setbShowTipsView(true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Two-days tip (701), shown only when no other tip is up and saved as seen.
	public void showTwoTodayNotComeTipsLayout() {
		try {
			if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
				if (mainIndexTipsLayout.getVisibility() != View.VISIBLE) {
					// remove掉全部
					mainIndexTipsLayout.removeAllViews();
					View layout = TipsViewManager.getInflateView2(this, 701);
					if (layout != null) {
						TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternViewFromLayout(layout,
								701);
						if (tipsPatternView != null && mainIndexTipsLayout != null) {
							tipsPatternView.setmHandler(mHandler);

							tipsPatternView.setLayoutView(layout);

							mainIndexTipsLayout.addView(tipsPatternView);

							mainIndexTipsLayout.setVisibility(View.VISIBLE);
							Animation anmiEnter = AnimationUtils.loadAnimation(MainIndexPageActivity.this,
									R.anim.layout_animation_enter);
							mainIndexTipsLayout.startAnimation(anmiEnter);
							bShowTipsView = true;
							VeldetroApplication.getInstance().setbShowTipsView(true);
							// 记录在Settings里面
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							SharedPreferences.Editor edit = settings.edit();
							edit.putInt("two_days_not_come_tips", 1);
							edit.commit();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    { 
	        // Only the first down event of a held key acts, and a null event counts as a first
	        // press; the method returns false whatever the key.
	        if(event==null)
	        {
	            	keyBack();
	        }
	        else if(event.getRepeatCount() == 0)
	        {
	            keyBack();
	        }   
	    } 
	    return false; 
	}

	/**
	 * 按下键盘back键的处理消息
	 */
	private void keyBack() {

		// Back closes one layer at a time in this order: goods detail, word-friends tips (back to
		// the more tips), any tip but the offline notice, the goods panel; with none open it asks
		// to quit, and OK posts 400.
		if (bDisplayCommodityBookDetailLayout) {
			// 隐藏
			bDisplayCommodityBookDetailLayout = false;
			if (commodityBookDetailLayout != null) {
				commodityBookDetailLayout.setVisibility(View.GONE);
				commodityBookDetailLayout.startAnimation(anmiBottomOut);
			}
		} else if (bShowTipsViewOfXiaohuoban) {
			bShowTipsViewOfXiaohuoban = false;
			showMoreDataSelectTipsLayout();
		} else if (bShowTipsView && !bShowOfflineDownloadNoticeTipsView) {
			if (mHandler != null) {
				Message messageLogin = new Message();
				messageLogin.what = 375;
				mHandler.sendMessage(messageLogin);
			}

		} else if (bDisplayCommodityLayout) {
			// 隐藏
			bDisplayCommodityLayout = false;
			VeldetroApplication.getInstance().setbScrollEventMove(false);
			if (commodityListLayout != null) {
				commodityListLayout.setVisibility(View.GONE);
				commodityListLayout.startAnimation(anmiBottomOut);
			}

			if (SlideViewTop != null) {
				SlideViewTop.setmLockSlide(false);
			}
			if (SlideViewBottom != null) {
				SlideViewBottom.setmLockSlide(false);
			}
			if (SlideViewBottom2 != null) {
				SlideViewBottom2.setmLockSlide(false);
			}
		} else {

			try {
				// While downloaded files are still being unzipped, a six-second toast warns before
				// the quit prompt, giving the number left when it is known.
				if (VeldetroApplication.getInstance().isbUnZipingWordTopicZipFileToFolder()) {
					String strText = "注意：正在解压下载的文件，请稍候...";
					if (VeldetroApplication.getInstance().getiUnzipFileCount() > 0) {
						strText = String.format("注意：还有%d文件未解压，正在解压中,请稍候...", VeldetroApplication
								.getInstance().getiUnzipFileCount());
					}
					ConstantsUtil.popupToastByText(MainIndexPageActivity.this, strText,
							6000);
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				AlertDialog quitDialog = new AlertDialog.Builder(MainIndexPageActivity.this)
						.setTitle("退出程序")
						.setMessage("客官，您这是要退出 百词斩？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {// 退出按钮
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Message message = new Message();
								message.what = 400;
								mHandler.sendMessage(message);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {// 取消按钮
							@Override
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						}).create();

				if (quitDialog != null) {
					quitDialog.show();
				}
			} catch (Exception e) {
				// If the prompt cannot be shown the screen finishes at once.
				e.printStackTrace();
				Message message = new Message();
				message.what = 400;
				mHandler.sendMessage(message);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Message message = new Message();
				message.what = 400;
				mHandler.sendMessage(message);
			}
		}
	}

	// The views get the touch first, then the gesture detector; its answer is returned, or true if
	// either step threw.
	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		boolean bTouch = true;
		try {
			super.dispatchTouchEvent(paramMotionEvent);
			bTouch = detector.onTouchEvent(paramMotionEvent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bTouch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return detector.onTouchEvent(event);
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		this.bGestorDown = true;
		return false;
	}

	// Swipes are ignored while scrolling is flagged or a tip is up. The horizontal distance is cut
	// to an int and must reach 50: from x 300 to 120 is right-to-left and posts 346, from 120 to
	// 300 posts 345, and a distance of 49.7 becomes 49 and is ignored.
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		if (VeldetroApplication.getInstance().isbScrollEventMove() || bShowTipsView
				|| bShowServerExceptionTipsView) {
			return false;

		} else {
			int diffX = (int)Math.abs(e1.getX() - e2.getX());

			if (diffX < 50)
			{
				 return false;
			}

			boolean bDirection = false;

			if (e1.getX() > e2.getX()) {

				// 从右往左滑动
				if ((e1.getX() - e2.getX()) >= 50.0f) {
					bDirection = true;
					Message messageLogin = new Message();
					messageLogin.what = 346;
					mHandler.sendMessage(messageLogin);
				}
			} else if (e1.getX() < e2.getX()) {
				// 从左往右滑动
				if ((e2.getX() - e1.getX()) >= 50.0f) {
					bDirection = true;
					Message messageLogin = new Message();
					messageLogin.what = 345;
					mHandler.sendMessage(messageLogin);
				}
			}

			return bDirection;
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	// Scrolling is unflagged first for every result; each request code then has its own OK and
	// cancel handling.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		VeldetroApplication.getInstance().setbScrollEventMove(false);
		// Book chosen by a new user: the book lists are cleared and thread 5 fetches the record
		// (359).
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			if(bookArrayList != null){
				bookArrayList.clear();
			}
			refreshMainindexSlideStatus();
			VeldetroApplication.getInstance().getTopicJsonInBookPackList().clear();
			
			VeldetroApplication.getInstance().setbScrollEventMove(true);
			VeldetroApplication.getInstance().setbFristRunAppLoadingAnmiFinish(false);
			UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler, 5);
			updateInfoThread.start();
		} else if (requestCode == 101 && resultCode == Activity.RESULT_CANCELED) {
			finish();
			// 关闭应用程序
			System.exit(0);
		} else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
			if(bookArrayList != null){
				bookArrayList.clear();
			}
			stopAllWordDownload();
			if(downloadingleftlinearlayout != null){
				downloadingleftlinearlayout.setVisibility(View.GONE);
			}
			VeldetroApplication.getInstance().getTopicJsonInBookPackList().clear();
			VeldetroApplication.getInstance().getAllSelectBookInfoList().clear();
			
			VeldetroApplication.getInstance().setiLocalHaveWordRadioWordIdCount(0);
			VeldetroApplication.getInstance().getAllWordRadioUpdateWordIdsList().clear();
			VeldetroApplication.getInstance().getAllWordRadioNeedDownloadList().clear();
			VeldetroApplication.getInstance().setiWordRadioAllWordCount(0);
			VeldetroApplication.getInstance().getWordRadioHalfTime().clear();
			
			VeldetroApplication.getInstance().setiLocalBookAllWordIdCount(0);
			VeldetroApplication.getInstance().setiLocalHaveAllWordIdCount(0);
			VeldetroApplication.getInstance().setbJudgeCurBookDownloadInfo(false);
			VeldetroApplication.getInstance().setbJudgeCurBookDownloadInfoFinish(false);
			VeldetroApplication.getInstance().getAllNeedDownloadWordIdsList().clear();
			VeldetroApplication.getInstance().getAllNeedUpdateJasonWordIdsList().clear();
			VeldetroApplication.getInstance().setbJudgecurBookAllWordsDownloadFinish(false);
			VeldetroApplication.getInstance().setbJudgeCurBookUpdateAllWordFinish(false);
			VeldetroApplication.getInstance().setbAllWordUpdateJson(false);
			VeldetroApplication.getInstance().setbAllWordUpdateCardID(false);
			refreshMainindexSlideStatus();
			
			VeldetroApplication.getInstance().setbScrollEventMove(false);
			UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler, 5);
			updateInfoThread.start();
		} else  if (requestCode == 103 && resultCode == Activity.RESULT_CANCELED) {
			refreshMainindexSlideStatus2();
		} else if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
			// the reminder is set: the notices it shows come from the server's list
			new CustomEveryNoticeDisplayInfoUpdateCheckThread(mHandler).start();
			
			// The notices held in memory are stamped with the current time and saved as today's;
			// the check thread started above runs on its own and is not waited for.
			if(VeldetroApplication.getInstance().noticeInfoRecordList != null && VeldetroApplication.getInstance().noticeInfoRecordList.size() > 0){
				if(VeldetroApplication.getInstance().getTopicEveryNoticeDBManager() != null){
					Date date = new Date();
					for(NoticeInfoRecord noticeInfoRecord:VeldetroApplication.getInstance().noticeInfoRecordList){
						noticeInfoRecord.setLgDateTime(date.getTime());
						VeldetroApplication.getInstance().getTopicEveryNoticeDBManager().saveTodayNoticeToSql(noticeInfoRecord);
					}
				}
			}
			
		} else if (requestCode == 107 && resultCode == Activity.RESULT_CANCELED) {
			refreshMainindexSlideStatus2();
		}else if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
			
			// The trial-user page can rename the user, so the name and welcome bubble are redone
			// when all their views are there.
			UserInformationRecord userInformationRecord = VeldetroApplication.getInstance().getUserInfo();
			if(userInformationRecord != null &&
			   settingUserNameTextView != null && settingUserNameChangeTextView != null &&
			   welcomePaoPaoNotifyTextView != null && mHideWelcomeRelativeLayoutRunable != null){
				settingUserNameTextView.setText(userInformationRecord.getStrUser());
					String strWelcome = String.format("欢迎回来    %s",userInformationRecord.getStrUser());
					if(userInformationRecord.getiLoginType() != 3){
						settingUserNameChangeTextView.setVisibility(View.GONE);
					}else{
						settingUserNameChangeTextView.setVisibility(View.VISIBLE);
					}
					if(welcomePaoPaoNotifyTextView!= null)
						welcomePaoPaoNotifyTextView.setText(strWelcome);
					if(welcomePaoPaoRelativeLayout != null){
						welcomePaoPaoRelativeLayout.setVisibility(View.VISIBLE);
						if(anmiTopIn != null)
							welcomePaoPaoRelativeLayout.startAnimation(anmiTopIn);
					}
					if(mHandler != null)
						mHandler.postDelayed(mHideWelcomeRelativeLayoutRunable, 3000);
			}
			
		}else if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
			//换肤，重新加载
			try{
				refreshMainindexSlideStatus();
				VeldetroApplication.getInstance().setbScrollEventMove(false);
				// Each skinned view is set again from the night-mode flag; the whole block runs
				// only when the top layout was found.
				if(slideViewTopRelativeLayout != null){
					if(leftButton != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							leftButton.setBackgroundResource(R.drawable.selector_index_set_button);
						}else{
							leftButton.setBackgroundResource(R.drawable.selector_index_set_button_night);
						}
					}
					
					if(zhanjiashuwuClick != null){
						zhanjiashuwuClick.setBackgroundResource(R.drawable.zhanjiashuwutubiao1_night);
					}
					
					if(commodityListLayout != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							commodityListLayout.setBackgroundResource(R.color.commondity_background);
						}else{
							commodityListLayout.setBackgroundResource(R.color.night_background);
						}
					}	
					
					if(commodityTop != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							commodityTop.setBackgroundResource(R.drawable.commodity_top_background);
						}else{
							commodityTop.setBackgroundResource(R.drawable.commodity_top_background_night);
						}
					}	
					
					if(slideViewBottom2TopTitleBackLinearLayoutLinearLayout != null){
						try{
							if(VeldetroApplication.getInstance().isbUseNightMode()){
								slideViewBottom2TopTitleBackLinearLayoutLinearLayout.setBackgroundResource(R.color.night_background);
							}else{
								slideViewBottom2TopTitleBackLinearLayoutLinearLayout.setBackgroundResource(R.drawable.example_wiki_background);
							}	
						}catch(Exception e){
							e.printStackTrace();
						}catch(OutOfMemoryError e){
							e.printStackTrace();
						}
					}
					
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						slideViewBottom2TextTitle.setTextColor(ConstantsUtil.tipsIndexPageTextColor1());
					}else{
						slideViewBottom2TextTitle.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
					}
					
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						slideViewBottom2beginstudyword.setTextColor(Color.rgb(183, 173, 148));
						slideViewBottom2beginstudyword.setBackgroundResource(R.drawable.selector_index_btn_ciyubianxi_study_word);
					}else{
						slideViewBottom2beginstudyword.setTextColor(ConstantsUtil.nightWikiWordTextColor());
						slideViewBottom2beginstudyword.setBackgroundResource(R.drawable.selector_index_btn_ciyubianxi_study_word_night);
					}
					
					if(indexModifyPlanButton != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							indexModifyPlanButton.setBackgroundResource(R.drawable.selector_index_modify_plan);
						}else{
							indexModifyPlanButton.setBackgroundResource(R.drawable.selector_index_modify_plan_night);
						}
					}
					
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						beginreviewword.setBackgroundResource(R.drawable.selector_index_btn_review_word);
					else
						beginreviewword.setBackgroundResource(R.drawable.selector_index_btn_review_word_night);
					
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						beginselecttaobao.setBackgroundResource(R.drawable.selector_index_shoppong_cart);
					else
						beginselecttaobao.setBackgroundResource(R.drawable.selector_index_shoppong_cart_night);
					
					if(begindisplaywordlist != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							begindisplaywordlist.setBackgroundResource(R.drawable.selector_index_word_list);
						}else{
							begindisplaywordlist.setBackgroundResource(R.drawable.selector_index_word_list_night);
						}
					}
				
					if(beginreAutoviewword != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_auto_review);
						}else{
							beginreAutoviewword.setBackgroundResource(R.drawable.selector_index_btn_auto_review_night);
						}
					}
					
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						myProgress.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
					}else{
						myProgress.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar_night));
					}
					
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						textviewstudyprogress.setTextColor(ConstantsUtil.tipsIndexPageTextColor1());
					}else{
						textviewstudyprogress.setTextColor(ConstantsUtil.tipsIndexPageTextColor2Night());
					}
					
					if(textviewdaka != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							textviewdaka.setBackgroundResource(R.drawable.selector_index_btn_word_review);
						}else{
							textviewdaka.setBackgroundResource(R.drawable.selector_index_btn_word_review_night);
						}
					}
					
					if(slideViewTopRelativeLayout != null){
						try{
							if(!VeldetroApplication.getInstance().isbUseNightMode()){
								slideViewTopRelativeLayout.setBackgroundResource(R.drawable.example_wiki_background_2);
							}else{
								slideViewTopRelativeLayout.setBackgroundResource(R.drawable.example_wiki_background_2_night);		
							}	
						}catch(Exception e){
							e.printStackTrace();
						}catch(OutOfMemoryError e){
							e.printStackTrace();
						}
					}
					
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						slideViewTopTextTitle.setTextColor(ConstantsUtil.tipsIndexPageTextColor1());
					}else{
						slideViewTopTextTitle.setTextColor(ConstantsUtil.nightDefaultTextColor());
					}
					
					if(slideviewbottom2allwordDescTag != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							slideviewbottom2allwordDescTag.setBackgroundResource(R.drawable.mainindex2cizubianxitag1);
						}else{
							slideviewbottom2allwordDescTag.setBackgroundResource(R.drawable.mainindex2cizubianxitag1_night);
						}
					}
					
					if(beginstudyword != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode())
							beginstudyword.setBackgroundResource(R.drawable.selector_index_btn_study_word);
						else
							beginstudyword.setBackgroundResource(R.drawable.selector_index_btn_study_word_night);
					}
					
					// The download button keeps its meaning: the update picture when the book's
					// words are all downloaded, the download picture otherwise.
					if(allworddownloadpause != null){
						if(!VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish()){
							try{
								if(!VeldetroApplication.getInstance().isbUseNightMode()){
									allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background);
								}else{
									allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background_night);
								}
							}catch(Exception e){
								e.printStackTrace();
							}catch(OutOfMemoryError e){
								e.printStackTrace();
							}
						}else{
							try{
								if(!VeldetroApplication.getInstance().isbUseNightMode()){
									allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background_update);
								}else{
									allworddownloadpause.setBackgroundResource(R.drawable.index_allword_download_button_background_update_night);
								}
							}catch(Exception e){
								e.printStackTrace();
							}catch(OutOfMemoryError e){
								e.printStackTrace();
							}
						}
					}
					
					if(slideViewTopTopTitleBackRelativeLayout != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							slideViewTopTopTitleBackRelativeLayout.setBackgroundResource(R.drawable.mainindex_top_title_background);
						}else{
							slideViewTopTopTitleBackRelativeLayout.setBackgroundResource(R.drawable.mainindex_top_title_background_night);
						}
					}
					
					if(slideViewBottom2TopTitleBackLinearLayout != null){
						if(!VeldetroApplication.getInstance().isbUseNightMode()){
							slideViewBottom2TopTitleBackLinearLayout.setBackgroundResource(R.drawable.mainindex_top_title_background);
						}else{
							slideViewBottom2TopTitleBackLinearLayout.setBackgroundResource(R.drawable.mainindex_top_title_background_night);
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}catch(OutOfMemoryError e){
				e.printStackTrace();
			}
		}else if (requestCode == 108 && resultCode == Activity.RESULT_CANCELED) {
			refreshMainindexSlideStatus2();
		}
	}
	
	// Opens the item in another app's detail screen by its item id, logging an analytics event
	// first. Nothing opens when the record has no item id, even with a link; the link is opened
	// only when starting that screen throws.
	@SuppressWarnings("unused")
	private void goToTaobao(AdOrWisdomRecord adOrWisdomRecord){
		
		try{
			if(!TextUtils.isEmpty(adOrWisdomRecord.getStrItemId())){
				
				try{
					MobclickAgent.onEvent(this, "TAOBAO_LIST_CLICK", adOrWisdomRecord.getStrLoadingId());
				}catch(Exception e){
					e.printStackTrace();
				}
				
				Bundle bundle = new Bundle();
				bundle.putString("item_id", adOrWisdomRecord.getStrItemId());
	            Intent intent = new Intent();
	            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
	            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	            ComponentName comp = new ComponentName("com.taobao.taobao", "com.taobao.tao.detail.DetailActivity");      
	            intent.setComponent(comp);
	            intent.putExtras(bundle);
	            intent.setAction("android.intent.category.MIAN");
	            this.startActivity(intent);
			}
			
		}catch(Exception e){
			e.printStackTrace();
			
			// Taobao app not available: fall back to opening the link
			if(!TextUtils.isEmpty(adOrWisdomRecord.getStrLinkUrl())){
				try{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(adOrWisdomRecord.getStrLinkUrl()));
					startActivity(intent);
				}catch(Exception e2){
					e2.printStackTrace();
				}
			}
		}
	}

	protected void refreshCommodityList() {
		// 商品区是否可刷新，取决于 ScrollView 是否创建完成，以及缓存里是否已经拿到推荐数据
		 if (this.commodityScrollView != null
		 && VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList() != null
		 && VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList().size()
		 > 0 && !bLoadingAllCommodity) {
			// 把最新推荐结果拷贝到本地，后续布局创建只依赖这份快照
			bLoadingAllCommodity = true;
			this.commodityArrayList.clear();
			this.commodityArrayList
					.addAll(VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList());
			// 商品区每次都按最新推荐结果重建
			this.commodityScrollView.removeAllViews();

			// 商品区采用“纵向若干行，每行四个推荐位”的固定布局结构
			LinearLayout commodityRow = new LinearLayout(contextView1);
			commodityRow.setOrientation(LinearLayout.VERTICAL);
			commodityRow.setGravity(1);
			LinearLayout.LayoutParams params_fillparent_wrapcontent_view1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams params_wrapcontent_view1 = new LinearLayout.LayoutParams(
					this.iScreenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams params_fillparent_fillparent_view1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams params_fillparent_wrapcontent_view2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (this.commodityArrayList.size() > 0) {
				// 商品数量不固定，按四列把整批推荐位拆成多行
				int iRowCount = (this.commodityArrayList.size()) / 4;
				// A remainder adds a row: 10 items make 10/4 = 2 rows plus 1, and the last row
				// holds items 8 and 9.
				if (this.commodityArrayList.size() % 4 != 0) {
					iRowCount++;
				}
				for (int i = 0; i < iRowCount; i++) {
					// 先创建当前行容器，再把该行下的若干个推荐位塞进去
					LinearLayout tempLayout = new LinearLayout(contextView1);
					tempLayout.setGravity(Gravity.LEFT);
					for (int j = 0; j < 4 && (i * 4 + j) < this.commodityArrayList.size(); j++) {
						// 每个推荐位都由“点击容器 + 图片 + 标题文本”三部分组成
						// 标签使用 5 个一组区分点击容器、标题容器以及两段标题
						AdOrWisdomRecord tempCommodityAdOrWisdomRecord = this.commodityArrayList
								.get((i * 4 + j));
						if (tempCommodityAdOrWisdomRecord != null) {
							final LinearLayout tempSlideShowLayout = new LinearLayout(
									contextView1);
							tempSlideShowLayout
									.setOrientation(LinearLayout.HORIZONTAL);
							tempSlideShowLayout.setGravity(17);
							// Tags pack the item index with a part number 1 to 4 as index*5+part;
							// a tap reverses it, e.g. item 6's slot has tag 31 and (31-1)/5 gives
							// 6.
							tempSlideShowLayout.setTag((Integer) ((i * 4 + j) * 5 + 1));
							tempSlideShowLayout
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Integer taginteger = (Integer) v
													.getTag();
											if (taginteger != null) {
												Message msg = new Message();
												msg.what = 261;
												msg.obj = (taginteger
														.intValue() - 1) / 5;
												mHandler.sendMessage(msg);
											}
										}
									});
							// The image view gets the handler and its item index, so it can report
							// taps as well.
							MyExampleImageView CommodityImageView = new MyExampleImageView(
									contextView1);
							CommodityImageView.setAlpha(255);
							CommodityImageView.setiImageTag(i * 4 + j);
							if (this.iScreenWidth >= 960) {
								CommodityImageView.setPadding(0, 20, 0, 20);
							} else {
								CommodityImageView.setPadding(0, 10, 0, 10);
							}
							CommodityImageView.init();
							CommodityImageView.setHandler(this.mHandler);

							String strAbsoultePath = ConstantsUtil
									.getSDAbsolutePath() + "cyvofen/";
							String strImageUrl = tempCommodityAdOrWisdomRecord
									.getStrLocalImagePath();
							// The picture is read from the local copy under the SD folder, its
							// file name turned into the loading-file form by ConstantsUtil.
							String strImagePath = strAbsoultePath
									+ ConstantsUtil
											.replaceFileFixToNewLoadingFile(strImageUrl);
							ConstantsUtil.setImageViewCommodityImage(
									CommodityImageView, strImagePath,
									this.iScreenWidth, this.iScreenHeight);
							LinearLayout TitleLayout = new LinearLayout(
									contextView1);
							TitleLayout.setOrientation(LinearLayout.VERTICAL);
							TitleLayout.setGravity(17);
							TitleLayout.setPadding(0, 0, 0, 0);
							TitleLayout.setTag((Integer) ((i * 4 + j) * 5 + 2));
							TitleLayout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Integer taginteger = (Integer) v.getTag();
									if (taginteger != null) {
										Message msg = new Message();
										msg.what = 261;
										msg.obj = (taginteger.intValue() - 2) / 5;
										mHandler.sendMessage(msg);
									}
								}
							});
							if (!TextUtils.isEmpty(tempCommodityAdOrWisdomRecord
									.getStrCommodityTitle1())) {
								TextView CommodityTitleTextView1 = new TextView(
										contextView1);
								CommodityTitleTextView1
										.setText(tempCommodityAdOrWisdomRecord
												.getStrCommodityTitle1());
								CommodityTitleTextView1
										.setTextColor(Color.WHITE);
								CommodityTitleTextView1.setTextSize(14);
								CommodityTitleTextView1
										.setTag((Integer) ((i * 4 + j) * 5 + 3));
								CommodityTitleTextView1
										.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												Integer taginteger = (Integer) v.getTag();
												if (taginteger != null) {
													Message msg = new Message();
													msg.what = 261;
													msg.obj = (taginteger.intValue() - 3) / 5;
													mHandler.sendMessage(msg);
												}
											}
										});
								TitleLayout
										.addView(
												CommodityTitleTextView1,
												params_fillparent_wrapcontent_view1);
							}
							if (!TextUtils.isEmpty(tempCommodityAdOrWisdomRecord
									.getStrCommodityTitle2())) {
								TextView CommodityTitleTextView2 = new TextView(
										contextView1);
								CommodityTitleTextView2
										.setTextColor(Color.WHITE);
								CommodityTitleTextView2.setText(tempCommodityAdOrWisdomRecord
										.getStrCommodityTitle2());
								
								CommodityTitleTextView2.setTextSize(22);
								// The same value as the other tags: item index*5 plus 4.
								CommodityTitleTextView2.setTag((Integer)((i * 4 + j) * 5) + 4);
								CommodityTitleTextView2.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Integer taginteger = (Integer) v.getTag();
										if (taginteger != null) {
											Message msg = new Message();
											msg.what = 261;
											msg.obj = (taginteger.intValue() - 4) / 5;
											mHandler.sendMessage(msg);
										}
									}
								});
								TitleLayout
										.addView(
												CommodityTitleTextView2,
												params_fillparent_wrapcontent_view1);
							}
							tempSlideShowLayout
									.addView(CommodityImageView,
											params_fillparent_wrapcontent_view1);
							tempSlideShowLayout
									.addView(
											TitleLayout,
											params_fillparent_wrapcontent_view1);
							tempLayout.addView(tempSlideShowLayout,
									params_wrapcontent_view1);
						}
					}
					commodityRow.addView(tempLayout,
							params_fillparent_wrapcontent_view2);
				}
			}
			this.commodityScrollView.addView(commodityRow,
					params_fillparent_fillparent_view1);
		} 
	}

	protected void refreshMainIndexCiyubianxiLessonInfoList() {
		// 可试用课程数默认为 2，有商品记录时以第一条记录为准
		int iCanTryCount = 2;
		if (VeldetroApplication
				.getInstance().getSeniorProductListRecordList().size() > 0) {
			SeniorProductListRecord tempSeniorProductListRecord = VeldetroApplication
					.getInstance().getSeniorProductListRecordList().get(0);
			// A missing first record stops the build before anything is cleared.
			if (tempSeniorProductListRecord == null) {
				return;
			} else {
				iCanTryCount = tempSeniorProductListRecord
						.getiCanTryWordGroupCount();
			}
		}
		// 词组页本质上也是“两列一行”的卡片网格
		// 先按两列算出整行数，余下的单个课程稍后再补一行
		int iRowCount = VeldetroApplication.getInstance()
				.getSeniorProductGroupInfoRecordList().size() / 2;
		if (VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList().size() != 0) {
			double temptBeginLoadingLessonDate = System.currentTimeMillis();
			if (this.mainindex2cizubianxiLessonInfoListLayout != null
					&& VeldetroApplication.getInstance()
							.getSeniorProductGroupInfoRecordList() != null) {
				this.mainindex2cizubianxiLessonInfoListLayout.removeAllViews();
				LinearLayout tempLayout1 = new LinearLayout(contextView1);
				tempLayout1.setOrientation(LinearLayout.VERTICAL);
				tempLayout1.setGravity(1);
				LinearLayout.LayoutParams params_fillparent_wrapcontent_view1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams params_fillparent_fillparent_view1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				LinearLayout.LayoutParams params_fillparent_wrapcontent_view2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams params_wrapcontent_fillparent_view1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				if (VeldetroApplication.getInstance()
						.getSeniorProductGroupInfoRecordList().size() > 0) {
					// An odd count adds a row: 5 lessons make 2 rows plus 1.
					if((VeldetroApplication.getInstance()
							.getSeniorProductGroupInfoRecordList().size() % 2) != 0)
						iRowCount = iRowCount + 1;
					for (int i = 0; i < iRowCount; i++) {
						LinearLayout tempLayout2 = new LinearLayout(
								contextView1);
						tempLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
						tempLayout2.setPadding(10, 5, 10, 5);
						for (int j = 0; j < 2; j++) {
							// j 为当前卡片所在的列
							if ((((i * 2) + j) < VeldetroApplication.getInstance()
									.getSeniorProductGroupInfoRecordList().size())) {
								SeniorProductGroupInfoRecord tempSeniorProductGroupInfoRecord = VeldetroApplication
										.getInstance()
										.getSeniorProductGroupInfoRecordList()
										.get((i * 2) + j);
								if (tempSeniorProductGroupInfoRecord != null) {
									boolean bIsActive = false;
									if(tempSeniorProductGroupInfoRecord.getiActive() == 1)
										bIsActive = true;
									final LinearLayout tempLayout3 = new LinearLayout(
											contextView1);
									tempLayout3
											.setOrientation(LinearLayout.HORIZONTAL);
									if(iScreenWidth > 480)
									tempLayout3.setPadding(10, 0, 0, 0);
									else
										tempLayout3.setPadding(5, 0, 0, 0);
									tempLayout3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
									if (!VeldetroApplication.getInstance()
											.isbUseNightMode())
										tempLayout3
												.setBackgroundResource(R.drawable.mainindex2cizubianxilessonbackground1);
									else
										tempLayout3
												.setBackgroundResource(R.drawable.mainindex2cizubianxilessonbackground1_night);

									// Lesson tags pack index*3 plus 0 for the number, 1 for the
									// card and 2 for its left part; taps send 280 with the index,
									// e.g. card tag 13 gives (13-1)/3 = 4.
									tempLayout3
											.setTag((Integer) (((i * 2) + j) * 3 + 1));
									tempLayout3
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													Integer taginteger = (Integer) v
															.getTag();
													if (taginteger != null) {
														Message msg = new Message();
														msg.what = 280;
														msg.obj = (taginteger
																.intValue() - 1) / 3;
														mHandler.sendMessage(msg);
													}
												}
											});
									LinearLayout tempLayout4 = new LinearLayout(
											contextView1);
									tempLayout4
											.setOrientation(LinearLayout.HORIZONTAL);
									if(bIsActive)
									tempLayout4.setBackgroundResource(R.drawable.mainindex2cizubianxilessonleftactivebackground1);
									else
									tempLayout4.setBackgroundResource(R.drawable.mainindex2cizubianxilessonleftnotactivebackground2);
									tempLayout4.setTag((Integer)(((i * 2) + j) * 3 + 2));
									tempLayout4
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													Integer taginteger = (Integer) v
															.getTag();
													if (taginteger != null) {
														Message msg = new Message();
														msg.what = 280;
														msg.obj = (taginteger
																.intValue() - 2) / 3;
														mHandler.sendMessage(msg);
													}
												}
											});
									LinearLayout tempLayout5 = new LinearLayout(
											contextView1);
									tempLayout5
											.setOrientation(LinearLayout.VERTICAL);
									TextView coureseTextView = new TextView(
											contextView1);
									coureseTextView.setText("课程");
									if(iScreenWidth > 480)
										coureseTextView.setPadding(10, 20, 10, 20);
									else
										coureseTextView.setPadding(5, 5, 5, 5);
									coureseTextView.setTextColor(Color.WHITE);
									coureseTextView.setTextSize(16);
									boolean bNeedAddLessonSpecialStatus = true;
									LinearLayout tempLayout7 = new LinearLayout(
											contextView1);
									tempLayout7
											.setOrientation(LinearLayout.HORIZONTAL);
									// 是否属于可试用的课程
									if(((i * 2) + j) < iCanTryCount){
										bNeedAddLessonSpecialStatus = false;
									}else{
										// Lessons past the trial count get a status row; inactive
										// ones show the lock picture in it, active ones an empty
										// row.
										if(!bIsActive){
										// 将锁这个图片加入
											tempLayout7.setPadding(10, 10, 10, 0);
											tempLayout7.setBackgroundResource(R.drawable.mainindex2cizubianxilessonlock1);
										}
									}
									tempLayout5
											.addView(
													coureseTextView,
													params_fillparent_wrapcontent_view1);
									if (bNeedAddLessonSpecialStatus)
										tempLayout5.addView(tempLayout7,
												params_fillparent_wrapcontent_view1);
									LinearLayout tempLayout6 = new LinearLayout(
											contextView1);
									tempLayout6
											.setOrientation(LinearLayout.VERTICAL);
									tempLayout6.setPadding(10, 10, 10, 10);
									tempLayout6
											.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
									TextView tempNumberView1 = new TextView(
											contextView1);
									// Two digits: group 7 shows "07".
									String tempFormatString = String.format("%02d", tempSeniorProductGroupInfoRecord.getiGroupNum());
									tempNumberView1.setText(tempFormatString);
									if(VeldetroApplication.getInstance().getTfMainIndexNumber() != null)
										tempNumberView1.setTypeface(VeldetroApplication.getInstance().getTfMainIndexNumber());
									tempNumberView1.setTextColor(Color.WHITE);
									if(iScreenWidth > 480)
										tempNumberView1.setTextSize(40);
									else
										tempNumberView1.setTextSize(20);
									tempNumberView1.setPadding(0, 15, 0, 15);
									tempNumberView1
											.setTag((Integer) (((i * 2) + j) * 3));
									tempNumberView1
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													Integer taginteger = (Integer) v
															.getTag();
													if (taginteger != null) {
														Message msg = new Message();
														msg.what = 280;
														msg.obj = (taginteger.intValue()) / 3;
														mHandler.sendMessage(msg);
													}
												}
											});
									tempLayout6
											.addView(tempNumberView1,
													params_wrapcontent_fillparent_view1);
									tempLayout4
											.addView(tempLayout5,
													params_fillparent_wrapcontent_view1);
									tempLayout4
											.addView(tempLayout6,
													params_wrapcontent_fillparent_view1);
									tempLayout3
											.addView(tempLayout4,
													params_fillparent_wrapcontent_view1);
									int iWordGroupWordRecordCount = tempSeniorProductGroupInfoRecord
											.getWordGroupWordRecordList()
											.size();
									if (iWordGroupWordRecordCount > 0) {
										LinearLayout tempLayout = new LinearLayout(
												contextView1);
										tempLayout
												.setOrientation(LinearLayout.VERTICAL);
										tempLayout.setPadding(1, 1, 1, 1);
										tempLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
										// 将单词列表按每行两个显示出来
										for (int k = 0; k < iWordGroupWordRecordCount; k++) {
											LinearLayout tempWordListLayout = new LinearLayout(
													contextView1);
											tempWordListLayout.setOrientation(LinearLayout.HORIZONTAL);
											tempWordListLayout.setPadding(2, 0, 0, 0);
											tempWordListLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
											String strFirstWord = tempSeniorProductGroupInfoRecord
													.getWordGroupWordRecordList()
													.get(k).getStrWord();

											TextView tempView1 = new TextView(
													contextView1);
											tempView1.setPadding(2, 0, 0, 0);
											tempView1.setText(strFirstWord);
											tempView1.setTextColor(Color.GRAY);
											tempView1.setTextSize(12);
											// Word width by screen: 130 from 960 up, an eighth of
											// the width below 640, 100 in between, so the default
											// 800 gives 100.
											if (this.iScreenWidth >= 960) {
												tempView1.setWidth(130);
											} else if (this.iScreenWidth < 640) {
												tempView1
														.setWidth(this.iScreenWidth / 8);
											} else {
												tempView1.setWidth(100);
											}
											tempView1.setSingleLine(true);
											tempWordListLayout.addView(tempView1,
													params_fillparent_wrapcontent_view1);
											// Each row takes a word and the next one, then skips
											// ahead by one: 5 words make rows 0–1, 2–3 and 4.
											if ((k + 1) < iWordGroupWordRecordCount) {
												String strSecondWord = tempSeniorProductGroupInfoRecord
														.getWordGroupWordRecordList()
														.get(k + 1).getStrWord();
												TextView tempView2 = new TextView(
														contextView1);
												tempView2.setPadding(5, 0, 0, 0);
												tempView2.setText(strSecondWord);
												tempView2.setTextColor(Color.GRAY);
												tempView2.setTextSize(12);
												if (this.iScreenWidth >= 960) {
													tempView2.setWidth(130);
												} else if (this.iScreenWidth < 640) {
													tempView2
															.setWidth(this.iScreenWidth / 8);
												} else {
													tempView2.setWidth(100);
												}
												tempView2.setSingleLine(true);
												tempWordListLayout.addView(tempView2,
														params_fillparent_wrapcontent_view1);
												k = k + 1;
											}
											tempLayout.addView(tempWordListLayout,
													params_fillparent_wrapcontent_view1);
										}
										tempLayout3.addView(tempLayout,
												params_fillparent_wrapcontent_view1);
									}
									tempLayout2.addView(tempLayout3,
											params_fillparent_wrapcontent_view1);
								}
							}else{
								// 当为空出来的地方时的空白处理
								LinearLayout tempPaddingLayout = new LinearLayout(
										contextView1);
								tempPaddingLayout
										.setOrientation(LinearLayout.HORIZONTAL);
								tempPaddingLayout.setPadding(0, 0, 0, 0);
								tempPaddingLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
								tempPaddingLayout.setBackgroundResource(R.drawable.mainindex2cizubianxilessonbackground2);
								tempLayout2.addView(tempPaddingLayout,
										params_fillparent_wrapcontent_view1);
								// The placeholder fills the empty second column and ends the row.
								break;
							}
						}
						tempLayout1.addView(tempLayout2,
								params_fillparent_wrapcontent_view2);
					}
					// Marks the lesson grid as built.
					this.bShortPhaseWordGroupScrollViewLoadFinish = true;
				} 
				this.mainindex2cizubianxiLessonInfoListLayout.addView(
						tempLayout1, params_fillparent_fillparent_view1);
			}
			
		}
	}


	// Closes the left menu if it is open. Each click toggles it, so its state is read again after
	// each; at most three clicks are made.
	private void refreshMainindexSlideStatus() {
		double iCurTime = System.currentTimeMillis();
		leftMenuOut = scrollView.isLeftMenuOut();
		if (leftMenuOut) {
			scrollView.clickLeftButton(leftButton.getMeasuredWidth());// 现在点击的是返回
			leftMenuOut = scrollView.isLeftMenuOut();
			if (leftMenuOut) {
				scrollView.clickLeftButton(leftButton.getMeasuredWidth());// 现在点击的是返回
				leftMenuOut = scrollView.isLeftMenuOut();
				if (leftMenuOut) {
					scrollView.clickLeftButton(leftButton.getMeasuredWidth());// 现在点击的是返回
					return;
				}
			}
		}

	}

	private void refreshMainindexSlideStatus2() {
	}

	// Unlike refreshMainindexSlideStatus it clicks once without checking again, shows the menu
	// button, and lets the goods panel decide whether scrolling is flagged.
	private void refreshMainindexSlideStatus3() {// 刷新主页面的各种滑动状态

		leftMenuOut = scrollView.isLeftMenuOut();
		if (leftMenuOut) {
			scrollView.clickLeftButton(leftButton.getMeasuredWidth());// 现在点击的是返回
		}
		if (leftButton != null) {
			leftButton.setVisibility(View.VISIBLE);
		}
		if (bDisplayCommodityLayout) {
			VeldetroApplication.getInstance().setbScrollEventMove(true);
		} else {
			VeldetroApplication.getInstance().setbScrollEventMove(false);
		}
	}

	


	// Checks that the book's offline data is complete and fetches the next missing part. Each
	// fetch answers on the handler, which calls back here or into
	// offlineRaodAndLearnWordAllGetFinish: road map (60, then 457 here), pending offline answers
	// (66, then 467 or 468), learned words (61, then 458), and the book list (2, then 360) when no
	// road-map version is stored. Nothing happens while offline data is being posted or with no
	// book.
	private void judgeIsOfflineRaodAndLearnInfoIsGetWanzheng() {
		int iSelectLevelId = VeldetroApplication.getInstance().getiBookSelectId();
		if (iSelectLevelId >= 0) {

			try {
				boolean bNeedUpdate = false;
				if (VeldetroApplication.getInstance().isbPostingOffLineDataToServer()) {// 是在等待网络将离线学习数据上传，不需要重新获取道路图--这样耗时耗能源(暂时不去实现该想法)

				} else {
					int iArraySize = 0;
					// 先检验离线道路图数据是否存在
					VeldetroApplication.getInstance().setbNeedGetBookInfoForFirstRoadMapVersion(true);
					// The books come from the local database so the stored road-map version can be
					// compared.
					ArrayList<BookInformationRecord> listBookInformationRecords = getBookListFromSql(iSelectLevelId);
					BookInformationRecord booklistInAssetSDcard = null;
					if (listBookInformationRecords != null && listBookInformationRecords.size() > 0) {
						int iPosition = CustomManager.getInstance().getBooklistFromserver(listBookInformationRecords, iSelectLevelId);
						iArraySize = listBookInformationRecords.size();
						if (iArraySize > iPosition) {// 本地获取的是存在的			
							booklistInAssetSDcard = listBookInformationRecords.get(iPosition);
						}
					}
					if (booklistInAssetSDcard != null && !TextUtils.isEmpty(booklistInAssetSDcard.getLgRoadMapVersion())) {// 本地已有道路图版本号
						if (booklistInAssetSDcard != null) {
							if (bookArrayList == null || bookArrayList.size() == 0) {
								bookArrayList.addAll(listBookInformationRecords);
							}
							VeldetroApplication.getInstance().setbNeedGetBookInfoForFirstRoadMapVersion(false);
							// 依据现在的道路图版本号是否需要更新
							bNeedUpdate = VeldetroApplication.getInstance().bIsNeedRoadMapUpdate(iSelectLevelId, booklistInAssetSDcard.getLgRoadMapVersion());

							// An old road map is fetched first, under a progress message.
							if (bNeedUpdate) {// 道路图需要更新
								if (loadResourceProgressDialog != null) {
									loadResourceProgressDialog.setMessage("\u6b63\u5728\u5347\u7ea7\u6570\u636e\uff0c\u8bf7\u7a0d\u5019...");
									loadResourceProgressDialog.show();
								}
								UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler, 60);
								updateThread.setiSelectBookId(iSelectLevelId);
								updateThread.setStrlgUpdateTime(booklistInAssetSDcard.getLgRoadMapVersion());
								updateThread.start();
							} else {
								// 判断离线可学习的单词Id是否是最新的
								if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
									bNeedUpdate = VeldetroApplication.getInstance().bIsNeedUpdateLearnWordId(iSelectLevelId, mUserExampleRecord.getiLastSyncDoneTime());
									if (bNeedUpdate) {// 更新离线的单词id
										// The sync time is saved before the fetch, so the learned
										// words are asked for from that time.
										VeldetroApplication.getInstance().setLgAddAllLearnWordIdUpdateTime(mUserExampleRecord.getiLastSyncDoneTime());
										int iHaveStudyCount = VeldetroApplication.getInstance().getTopicProblemDBManager().getAllOfflineStudyCount(iSelectLevelId);

										if (iHaveStudyCount > 0) { // 本地还有需要上传的离线数据，优先将离线数据上传
											UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler, 66);
											int iOffLinePostMinRecordCount = 0;
											updateThread.setiOffLinePostMinRecordCount(iOffLinePostMinRecordCount);
											updateThread.setiSelectBookId(iSelectLevelId);
											updateThread.start();
										}

										else {
											UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler, 61);

											updateThread.setLgUpdateTime(mUserExampleRecord.getiLastSyncDoneTime());
											updateThread.setiSelectBookId(iSelectLevelId);
											updateThread.start();
										}

									} else {
										// Every part is current: today is laid out now.
										offlineRaodAndLearnWordAllGetFinish();
									}
								}
							}
						}
					} else {
						UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler, 2);
						updateThread.setiSelectBookId(iSelectLevelId);
						updateThread.start();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public void offlineRaodAndLearnWordAllGetFinish() {// 离线道路图和离线学习单词获取完成，现实离线自主功能界面
		try {

			// The server-strategy flag picks the path, and getLocalUserExampleRecord clears it for
			// a good local record. Local: thread 64 lays out today (465) with the road-map flag
			// set for it. Server: the local strategy is dropped and the page refreshed.
			if (!VeldetroApplication.getInstance().isbUseServerStrategy()) {
				VeldetroApplication.getInstance().setbNeedUseLocalStudyStrategyToOffLineStudy(true);
				int iSelectLevelId = VeldetroApplication.getInstance().getiBookSelectId();
				if (iSelectLevelId >= 0) {
					try {
						if (!loadResourceProgressDialog.isShowing()) {// 等待进度框没展示
							loadResourceProgressDialog.setMessage("loading...");
							loadResourceProgressDialog.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					boolean bNeedAddRoadMapToSQl = VeldetroApplication.getInstance().bIsNeedAllRoadMapToSql(iSelectLevelId);
					if (bNeedAddRoadMapToSQl) {
						// 从服务器获得道路图，然后添加到sq中
						VeldetroApplication.getInstance().setbCurBookRodMapIsInSql(false);
					} else {
						VeldetroApplication.getInstance().setbCurBookRodMapIsInSql(true);
					}
					UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler, 64);
					updateThread.setUserExampleRecord1(mUserExampleRecord);
					updateThread.setPriority(7);
					updateThread.start();
				}

			} else {
				VeldetroApplication.getInstance().setbNeedUseLocalStudyStrategyToOffLineStudy(false);
				runOnUiThread(mUpdateUserInfoRunnable);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	



	// Reports the start to the app-state monitor after the platform's own onStart.
	@Override
	protected void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}}
