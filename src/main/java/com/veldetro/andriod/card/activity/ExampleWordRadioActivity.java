/*
 * Drives a full-screen word-audio player. It shows a loading or ad screen, builds one page per
 * word record in a horizontally scrolling layout, plays the audio through the shared player
 * engine, and hosts a settings panel for quality, repeat count, review count, bulk download and
 * clearing cached audio. Worker threads, views and managers report to the static mHandler with
 * integer message codes, and its cases chain runnables and further messages on the main thread.
 * The current word is ExamPatternManager's current index. The playlist and most flags live in the
 * VeldetroApplication singleton, and every screen number shifts by one when the leading page
 * exists.
 */
package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.View.MySlipSwitch;
import com.veldetro.andriod.card.View.WordRadioDownloadProgressView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.util.PageControlView;
import com.veldetro.andriod.card.util.ScrollLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.CustomWordRadioAllWordsUpdateCheckThread;
import com.veldetro.andriod.card.util.thread.CustomWordRadioHalfTimeUpdateCheckThread;
import com.veldetro.andriod.card.util.thread.CustomWordRadioUpdateCheckThread;
import com.veldetro.andriod.card.util.thread.CustomWordRadioWifiUpdateCheckThread;
import com.veldetro.andriod.card.util.thread.DeleteWordRadioFileThread;
import com.veldetro.andriod.card.util.thread.JudgeAllWordRadioUseSpaceThread;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ErrorVideoPlayManager;
import com.veldetro.andriod.card.manage.RightVideoPlayManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.manage.ZhanVideoPlayManager;
import com.veldetro.andriod.card.media.PlayerEngine;
import com.veldetro.andriod.card.util.DBHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import android.view.LayoutInflater;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.manage.ExampleViewManagerForRadio;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.thread.GetAdinformationThread;
import com.veldetro.andriod.card.View.TipsPatternView;
import com.veldetro.andriod.card.manage.TipsViewManager;
import android.os.Looper;
import android.widget.GridView;
import com.veldetro.andriod.card.adapter.WordRadioWordViewAdapter;
import com.veldetro.andriod.card.media.Playlist;
import com.veldetro.andriod.card.media.PlaylistEntry;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordRadioActivity extends Activity {	




	// 屏幕高宽
	private int iScreenHeight = 480;
	// Starting guesses until onCreate reads the real display metrics. onResume rereads them and
	// swaps the pair so that width holds the longer side and height the shorter one, then gives
	// the width to the scroll layout. Both values also size the loading view and the book detail
	// images.
	private int iScreenWidth = 800;

	// Pages in screen order: the optional leading page at screen 0, one page per group record,
	// then the optional trailing page. Word index i is on screen i + 1 when bHaveKaiChangVedio is
	// true and on screen i otherwise. The trailing page is on group size + 1 or on group size.
	private ScrollLayout mScrollLayout;
	private PageControlView pageControl;
	// Top and bottom control bars. Message 434 flips bHideWordRadioTopAndBottomSet, and
	// refreshTopAndBottomSetting then shows or hides both bars together. onCreate picks their
	// background from night mode.
	public LinearLayout examplePatternWordRadioTopSetLinearLayout;

	// Popup for the meaning of a tapped word, filled by popupWordMeanWindow. Opening it resets the
	// application timer and marks the popup as shown and timed. The close paths hide it with the
	// bottom-out animation and clear the popup flags again.
	public RelativeLayout examplePatternWordMeanLayout;
	public LinearLayout examplePatternWordRadioBottomSetLinearLayout;

	
	// Spinner for audio caching. Messages 415, 430 and 431 show it; message 311 and the leading
	// and trailing clip runnables hide it.
	public ProgressBar loadingPageprogressbar;
	// Purchase button on the book offer overlay. Case 261 puts the selected record's price on it,
	// and a tap logs the click and opens the record's link.
	private Button zhanjiashuwuBookDetailClickToPurchase;
	
	public TextView wordSetting;
	// Review count controls. 1 shows the current count as text, 2 steps the count down and 3 steps
	// it up through the fixed values 20, 50, 100 and 200.
	public TextView wordRadioSettingReviewTextView3;
	public TextView wordRadioSettingReviewTextView2;
	public TextView wordRadioSettingReviewTextView1;
	
	// Quality row. 1 is the label and 2 shows the estimated low and high quality totals, derived
	// from the total word count.
	public TextView wordRadioSettingQualityTextView2;
	public TextView wordRadioSettingQualityTextView1;
	
	// Repeat row. 1 shows the number of passes (stored count plus one), 2 lowers the count, 4
	// raises it up to 3, and 3 shows the estimated playing time from modifyReapeatUseTime.
	public TextView wordRadioSettingRepeatTextView4;
	public TextView wordRadioSettingRepeatTextView3;
	public TextView wordRadioSettingRepeatTextView2;
	public TextView wordRadioSettingRepeatTextView1;
	
	// Download and clearing rows of the settings panel. ClearTextView2 shows the cached size, and
	// ClearTextView3 is the clear action, which stays hidden offline or while no size is known.
	public TextView wordRadioSettingDownloadTextView1;
	public TextView wordRadioSettingClearTextView3;
	public TextView wordRadioSettingClearTextView2;
	public TextView wordRadioSettingClearTextView1;
	public LinearLayout wordRadioSettingDownloadLinearLayout1;
	public RelativeLayout wordRadioSettingLinearLayout1;
	// Container for the bulk download controls. onCreate shows it only when the device is online
	// and the application reports that all-word download is available.
	public RelativeLayout wordRadioSettingDownloadLinearLayout;
	// Bulk download bar. Tapping it while a download runs calls stopAllWordDownload.
	public WordRadioDownloadProgressView wordRadioSettingDownloadPgsBar;
	public TextView textviewdownloading;
	// Playback progress through the current group. Message 418 sets it to the one-based position
	// as a percentage of the group size.
	public ProgressBar myProgress;
	// High quality switch. Its state is read only when the settings close. The application value
	// changes only when the device is online and the switch differs from the current value.
	private MySlipSwitch slipswitch_MSL;
	// Starts a bulk download when tapped. It is hidden while a download runs and shown again when
	// the download stops, cannot start, or completes.
	public Button allworddownloadpause;
	
	// Volume slider for the music stream. Its range is 0 to the stream maximum, so each progress
	// value is one volume step.
	public SeekBar wordRadioSeekbar;
	// Left shows the one-based position of the current word. Right shows the group size, which
	// includes any inserted half-time records.
	public TextView wordProgressLeftTextView1;
	public TextView wordProgressRightTextView1;
	// Step the music volume down or up by one and move the slider to match.
	public Button seekbarminbutton;
	public Button seekbarmaxbutton;	
	// Caching notice. This class only ever hides it, once at creation and again in several message
	// cases.
	public TextView wordRadioSettingLoading;
	
	public LinearLayout examplePatternWordMeanLinearLayout;

	// Loading or ad view currently on screen. displayLoadingPage creates it with progress 0, and
	// mWaitWisdomDisplayRunnable fills it to 100. mHideLoadingAdAnmiFinishRunnable then removes it
	// from the host that bCurWisdomIsAd names and sets this field to null.
	public ExamplePatternView examplePattern1AdLoadingViewCur;
	// Hosts for the two loading variants: the ad layout and the plain loading layout.
	// displayLoadingPage makes one visible and hides the other.
	private RelativeLayout examplePatternAdLayout;
	private RelativeLayout examplePatternLoadingLayout;
	// Overlay for a book offer, opened by case 261. While it is up,
	// bDisplayCommodityBookDetailLayout is true and each engine play call is skipped.
	private RelativeLayout commodityBookDetailLayout;
	private ImageView examplePatternBookDetailImageView;
	private ImageView examplePatternBookDetailImageView2;
	// Settings panel; bDisplaySetting records whether it is open. Opening it pauses audio and
	// hides the pages. Closing it saves the settings and resumes playback.
	private RelativeLayout wikiSettingRelativeLayout;
	
	// Host for the feedback tips view built by displayNewUserTips; bShowArrowTipsView records
	// whether it is shown.
	public  RelativeLayout examplePatternNewUserTipsLayout;

	// Static handler that receives nearly all events. ExamPatternManager, the scroll layout, the
	// player manager, the worker threads and the application's download hooks are all given this
	// instance. Each onCreate creates a new instance and hands it out again.
	private static Handler mHandler;
	// Second handler, used only for building pages. Worker runnables post a Bundle whose "rmsg"
	// key is "1", "2" or "3", and MyHandler turns each into new pages on the main thread.
	public MyHandler myHandler;
	
	private ScrollView commodityBookDetailScrollView;
	
	
	
	
	
	
	// These runnables are built once in onCreate and then posted many times.
	// mUpdateUserInfoRunnable is assigned later, inside the view setup block, so it stays null if
	// that block throws before reaching it.
	private Runnable mRunnAddNewCardRunable;
	private Runnable mRunnInternetStatusChangeTipsable;
	private Runnable mRunnable;
	private Runnable mPlayWordRadioMusicExampleRunnable;
	private Runnable mPlayWordRadioMusic2ExampleRunnable;
	private Runnable mHiddenNewUserTipsRunnable;
	private Runnable mRunnRefreshDownloadCountable;
	private Runnable mRunnRefreshWordRadioDownloadCountRunable;
	private Runnable mGetOneGroupProblemFinishRunnable;
	private Runnable mWaitWisdomDisplayRunnable;
	private Runnable mWordRadioModifyCardTextColorRunnable;
	private Runnable mHideLoadingAdRunnable;
	private Runnable mHideLoadingAdAnmiFinishRunnable;
	private Runnable mUpdateUserInfoRunnable;
	private Runnable mRefreshLoginRunnable;
	
	
	
	
	private AnimationSet anmiSet;

	// Animations are loaded once in onCreate. The loading view receives the top, bottom, left,
	// right, enter and scale animations through setters. The overlays here use bottom in and
	// bottom out, and the loading hosts slide out with left out.
	private Animation anmiTopIn;
	private Animation anmiTopOut;
	private Animation anmiTopOutHalf;
	private Animation anmiBottomIn;
	private Animation anmiTopInTips;
	private Animation anmiBottomInTips;
	private Animation anmiTopOutTips;
	private Animation anmiBottomOutTips;
	private Animation anmiRightIn;
	private Animation anmiLeftOut;
	private Animation anmiRightOutAndLeftIn;
	private Animation anmiBottomOut;
	private Animation anmiRightOut;
	private Animation anmiLeftIn;
	private Animation anmiLeftOutAndRightIn;
	// Transport buttons. Previous sends 421 and next sends 420. The current button toggles the
	// application's playing flag and swaps its own background.
	private Button btnPre = null;
	private Button btnNext = null;
	private Button btnCur = null;


	// 是否显示Title正在加载知识点
	private boolean bDisplayProgressDialog = true;
	// 是否显示全部知识点加载成功
	private boolean bDisplayWholeLoadingFinish = false;

	private Animation anmiEnter;
	private Animation anmiExit;
	private Animation anmiEnter2;
	private Animation anmiEnterExit;
	private Animation anmiEnlarge;
	private Animation anmiReduce;
	// Connects the scroll layout's page count and screen changes to playback. The page-building
	// branches rebind it after every batch.
	private DataLoading dataLoad;
	// Toggled by message 434; true hides both control bars.
	private boolean bHideWordRadioTopAndBottomSet = false;
	// User study record. Cases 359 and 362 keep the first record they receive, even a failed one,
	// and later replace it only with a successful record. refreshTopInfomationFromUserExample
	// overwrites it directly.
	private UserExampleRecord mUserExampleRecord = null;

	// True when the activity was created while the device was locked. The next message 418 that
	// gets past the loading check and finds a current record clears it and does nothing else.
	private boolean bUnLockScreenProduce = false;
	// Set when the loading screen is dismissed, or by the first message 415. Closing the book
	// overlay resumes audio only once this is true.
	private boolean bWordRadioBeginPlay = false;
	// Progress text delivered with message 413. mRunnRefreshWordRadioDownloadCountRunable shows it
	// only when it is not empty.
	private String strAllWordProgressText = "";
	
	private TextView wordMeanTextView = null;
	

	private PowerManager powerManager = null;
	// Full wake lock created in onCreate. It is acquired in onResume and released in onPause, so
	// each resume has a matching release.
	private PowerManager.WakeLock wakeLock = null;
	
	// True while the settings panel or the feedback tips are open. Message 418 does not restart
	// the engine while it is set, and the close paths reset it before resuming.
	public boolean bDisplaySetting = false;
	
	// Set only when the user confirms clearing. Case 424 resets the counters, lists and database
	// status only while it is set, then clears it.
	public boolean bClearUseSpace = false;

	// Whether screen 0 is the leading page. It shifts the mapping from word index to screen by one
	// and decides whether the index starts at -1. Only case 431 turns it off.
	public boolean bHaveKaiChangVedio = true;
	// Set by the "3" branch once the trailing page has been appended. It stops the page from being
	// added twice and makes the end-of-group paths play the trailing clip.
	public boolean bHavePianweiVedio = false;
	// Set once at least one half-time record has been inserted. insertHalfTimeWordRadioToGroup
	// returns at once while it is true, and case 431 resets it.
	public boolean bHaveInsertHalfTimeVedio = false;
	// Which host holds the current loading view; true means the ad layout. It also makes the group
	// finish runnable keep an ad on screen for its configured time. The hide finish runnable
	// resets it.
	private boolean bCurWisdomIsAd = false;
	// Set by exit. Each call that starts the engine's play checks it, so audio does not restart
	// while the activity is closing.
	private boolean bExist = false;
	// Set when a group ends with no trailing page yet. The "3" branch then scrolls to the new
	// page, plays its clip and clears the flag.
	private boolean bNeedAutoChangeToPanwei = false;
	// Plain loading layout after its first inflation; getInflateView2 reuses it for type 52 on
	// later calls.
	private View layoutExampleLoading = null;

	// True while the book offer overlay is up; guarded play calls stay silent until it closes.
	private boolean bDisplayCommodityBookDetailLayout = false;
    // Record behind the open book overlay. Both purchase buttons log its id and open its link.
    private AdOrWisdomRecord adOrWisdomRecordSelect = null;
    
	// Group index that the feedback tips refer to, set by case 448. displayNewUserTips does
	// nothing while it is negative.
	private int iFeedbackTopicId = -1;
	
	// True while the tips view is shown. When it is set, keyBack closes settings and tips before
	// anything else, and cases 439 and 441 hide the tips.
	private boolean bShowArrowTipsView = false;
	// Login result stored by case 367 and read by refreshLoginInfo on the UI thread.
	private LoginResultJsonRecord loginResultJsonRecord = null;
	
	// Back area in the top bar; a tap goes through keyBack, like the back key.
	private LinearLayout exampleTopTextView1;
	
	// Settings button in the top bar.
	private LinearLayout examplePatternSettingTextView1;
	
 
	
	
	// ///////////////////////////////////////////////////////////////////////////////////////////
	//背景加载view
	private View layoutExampleAd = null;
	
	
	
	
	
	// Guards case 431 against starting a second group load while one is pending.
	// mGetOneGroupProblemFinishRunnable clears it once a group is ready.
	public boolean bGetWordRadioReviewThreadBegin = false;
	
	// Group index of the next record to turn into a page. The "1" branch reads and advances it,
	// and case 431 resets it to 0 before loading a new group.
	public int addToScrollIndex = 0;

	
	// Makes sure the leading page is added only once per activity.
	public boolean bAddFirstRadioTipsPage = false;

	

	
	
	// 条目点击监听，只打印点击位置
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only prints the position; item taps do not affect playback.
			System.out.println("position=" + position);
		}
	};
	
	// 返回键盘锁是否处于受限输入模式
	public  boolean isScreenUnLocked(Context c)
    {
			// Returns true while keyguard restricted input mode is on, that is, while the device
			// is locked. onCreate stores the result in bUnLockScreenProduce.
			KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
            return mKeyguardManager.inKeyguardRestrictedInputMode();
    }
    
    // Builds everything in one pass: window flags, wake lock, runnables, animations and mHandler,
    // then views and listeners, then the scroll layout and myHandler. The loading page comes last,
    // and only when no playlist exists yet. mHandler has to exist before the views are set up,
    // because listeners, ExamPatternManager and the application hooks receive it during setup.
    @SuppressLint({ "HandlerLeak", "HandlerLeak", "HandlerLeak" })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Hooks up the analytics agent's error reporting; a failure here is only logged.
            MobclickAgent.onError(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Marks study as running in the application; exit sets it back to false.
        VeldetroApplication.getInstance().setbStudyOrReviewing(true);
        
        // Read before anything else, so that the first message 418 can recognise a start from the
        // lock screen.
        bUnLockScreenProduce = isScreenUnLocked(this);
        // The leading page is assumed to exist; only case 431 turns this off.
        bHaveKaiChangVedio = true;

        // Keeps the screen on while this window is visible.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {

            // If inflation throws an Exception it is only logged, and setup continues with lookups
            // that may return null. An OutOfMemoryError also requests finish, but the rest of
            // onCreate still runs.
            this.setContentView(R.layout.activity_example_word_radio);
        } catch (Exception e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError E) {
            E.printStackTrace();
            System.gc();
            ExampleWordRadioActivity.this.finish();
        }

        try {
            FrameLayout exampleFrameLayout = (FrameLayout) findViewById(R.id.exampleFrameLayout);
            if(exampleFrameLayout != null)
            {
                // Day background unless the application is in night mode.
                if (VeldetroApplication.getInstance().isbUseNightMode() == false){
                    exampleFrameLayout.setBackgroundResource(R.drawable.example_wiki_background);
                }else{
                    exampleFrameLayout.setBackgroundResource(R.color.night_background);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here; onResume acquires it and onPause releases it.
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "My Lock");
        // Starts playback once the loading screen has been up long enough. It acts only when no
        // mobile-data download dialog is open and the application study mode is 3. Otherwise
        // nothing happens, and the loading screen stays until another finish call posts this
        // runnable again.
        mWaitWisdomDisplayRunnable = new Runnable() {

            @Override
            public void run() {
                if (VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog() == false
                        && VeldetroApplication.getInstance().getiStudyMode() == 3) {

                    // Fills the loading bar before the slide-out begins.
                    if (examplePattern1AdLoadingViewCur != null) {
                        examplePattern1AdLoadingViewCur.setProgress(100);
                    }

                    // Hides the loading or ad host. mHideLoadingAdAnmiFinishRunnable then removes
                    // the view and starts the leading clip.
                    runOnUiThread(mHideLoadingAdRunnable);
                    bWordRadioBeginPlay = true;

                    // From here on, message 418, message 353 and the word popup are allowed to
                    // act.
                    bDisplayProgressDialog = false;

                    // With a leading page the index starts at -1, so the first advance lands on
                    // word 0 at screen 1, and MyWordRadioThread adds the leading page through the
                    // "2" branch. Without a leading page the index starts at 0.
                    if (bHaveKaiChangVedio) {
                        ExamPatternManager.getInstance().setiCurExampleIndex(-1);
                        MyWordRadioThread myThreadWordRadio = new MyWordRadioThread();
                        new Thread(myThreadWordRadio).start();
                    } else {
                        ExamPatternManager.getInstance().setiCurExampleIndex(0);
                    }

                    // Recomputes the estimated playing time now that the group is known.
                    modifyReapeatUseTime();

                    // 没有半时语音时先去检查更新
                    if (VeldetroApplication.getInstance().getWordRadioHalfTime()
                            .size() == 0) {
                        // No half-time clips are cached yet, so a check for them starts at raised
                        // priority with mHandler as its target.
                        CustomWordRadioHalfTimeUpdateCheckThread best = new CustomWordRadioHalfTimeUpdateCheckThread(
                                mHandler);
                        best.setPriority(Thread.NORM_PRIORITY + 2);
                        best.start();
                    }

                    if (mHandler != null) {
                        // The first word pages follow 100 ms later through MyThread, after the
                        // leading page thread has already been started.
                        mHandler.postDelayed(mRunnAddNewCardRunable, 100);
                    }

                    // Message 428 inserts half-time records into the group when any are cached;
                    // otherwise, in offline use, it only shows the group size.
                    if (bHaveInsertHalfTimeVedio == false) {
                        if (mHandler != null) {
                            Message m = new Message();
                            m.what = 428;
                            mHandler.sendMessage(m);
                        }
                    }
                }
            }

        };

        // Setup that follows login or the loading page. It syncs the quality switch. The first
        // time the application flag allows, it also starts the space check and, when no total word
        // count is known, the catalog update check, and then loads user information.
        mRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    boolean bUseEveryNotice = VeldetroApplication.getInstance()
                            .isbWordQualityIsHigh();
                    if (slipswitch_MSL != null) {
                        slipswitch_MSL.updateSwitchState(bUseEveryNotice);
                    }

                    // The flag lives in the application, so a later activity instance skips this
                    // block unless something has reset the flag.
                    if (VeldetroApplication.getInstance()
                            .isbExampleActivityFitsrtRunbleSuccess() == false) {
                        VeldetroApplication.getInstance()
                                .setbExampleActivityFitsrtRunbleSuccess(true);
                        if (mHandler != null) {
                            JudgeAllWordRadioUseSpaceThread m = new JudgeAllWordRadioUseSpaceThread(
                                    mHandler);
                            m.setPriority(Thread.NORM_PRIORITY - 2);
                            m.start();

                            // A total of zero or less means the word radio catalog has not been
                            // counted yet.
                            if (VeldetroApplication.getInstance()
                                    .getiWordRadioAllWordCount() <= 0) {

                                CustomWordRadioUpdateCheckThread best = new CustomWordRadioUpdateCheckThread(
                                        mHandler);
                                best.setPriority(Thread.NORM_PRIORITY + 2);
                                best.start();

                            }
                        }

                        // A false result, such as from a successful record, means nothing else has
                        // taken over, so user info is applied now through mUpdateUserInfoRunnable.
                        // A true result means a fetch, a login, a dialog or a message is already
                        // handling it.
                        if (refreshTopInfomationFromUserExample() == false)
                            ExampleWordRadioActivity.this.runOnUiThread(mUpdateUserInfoRunnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };

        VeldetroApplication.getInstance().getCurInternetStatus();

        // Leading page clip. It calls playMusic with type 4, then, unless the activity is exiting
        // or the book overlay is open, with type 16, and in that case also hides the caching
        // indicators.
        mPlayWordRadioMusicExampleRunnable = new Runnable() {

            @Override
            public void run() {
                playMusic(null, 4);

                if(bExist == false && bDisplayCommodityBookDetailLayout == false)
                {
                    playMusic(null, 16);

                    if (wordRadioSettingLoading != null) {
                        wordRadioSettingLoading.setVisibility(View.GONE);
                    }

                    if (loadingPageprogressbar != null) {
                        loadingPageprogressbar.setVisibility(View.GONE);
                    }
                }
            }
        };

        // Asks the scroll layout to refresh its page state; posted by case 432.
        mWordRadioModifyCardTextColorRunnable = new Runnable() {
            public void run() {
                if (mScrollLayout != null) {
                    mScrollLayout.changeViewStatus();
                }
            }
        };

        // Clears the tips flag and, if the tips layout is still visible, empties and hides it.
        mHiddenNewUserTipsRunnable = new Runnable() {

            @Override
            public void run() {
                if (bShowArrowTipsView) {
                    bShowArrowTipsView = false;
                    if (examplePatternNewUserTipsLayout != null) {
                        if (examplePatternNewUserTipsLayout.getVisibility() == View.VISIBLE) {
                            examplePatternNewUserTipsLayout.removeAllViews();
                            examplePatternNewUserTipsLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

        };

        // Trailing page clip: the same steps as the leading clip, but with type 18.
        mPlayWordRadioMusic2ExampleRunnable = new Runnable() {

            @Override
            public void run() {
                playMusic(null, 4);

                if(bExist == false && bDisplayCommodityBookDetailLayout == false)
                {
                    playMusic(null, 18);

                    if (wordRadioSettingLoading != null) {
                        wordRadioSettingLoading.setVisibility(View.GONE);
                    }

                    if (loadingPageprogressbar != null) {
                        loadingPageprogressbar.setVisibility(View.GONE);
                    }
                }

            }
        };

        // Runs refreshLoginInfo on the UI thread after case 367 has stored the result.
        mRefreshLoginRunnable = new Runnable() {

            @Override
            public void run() {
                refreshLoginInfo();
            }

        };

        // Marks loading as over, slides out whichever host is visible, and posts the finish
        // runnable 50 ms later for each visible host.
        mHideLoadingAdRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    bDisplayProgressDialog = false;

                    if (examplePatternLoadingLayout.getVisibility() == View.VISIBLE) {

                        examplePatternLoadingLayout.startAnimation(anmiLeftOut);

                        mHandler.postDelayed(mHideLoadingAdAnmiFinishRunnable, 50);

                    }

                    if (examplePatternAdLayout.getVisibility() == View.VISIBLE) {

                        examplePatternAdLayout.startAnimation(anmiLeftOut);

                        mHandler.postDelayed(mHideLoadingAdAnmiFinishRunnable, 50);

                    }

                    bDisplayWholeLoadingFinish = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Hides both hosts, detaches the loading view from the host that bCurWisdomIsAd names,
        // drops the reference, and posts the leading clip 50 ms later.
        mHideLoadingAdAnmiFinishRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    if (examplePatternLoadingLayout.getVisibility() == View.VISIBLE)
                        examplePatternLoadingLayout.setVisibility(View.GONE);

                    if (examplePatternAdLayout.getVisibility() == View.VISIBLE)
                        examplePatternAdLayout.setVisibility(View.GONE);

                    if (bCurWisdomIsAd == false) {
                        if (examplePattern1AdLoadingViewCur != null) {
                            examplePatternLoadingLayout.removeView(examplePattern1AdLoadingViewCur);
                            examplePattern1AdLoadingViewCur = null;
                        }
                    } else {
                        if (examplePattern1AdLoadingViewCur != null) {
                            examplePatternAdLayout.removeView(examplePattern1AdLoadingViewCur);
                            examplePattern1AdLoadingViewCur = null;
                        }
                    }

                    mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
                            50);

                    // Reset so that the next loading page uses the plain host unless
                    // displayLoadingPage picks an ad.
                    bCurWisdomIsAd = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Shows bulk download progress from the application counts: a text percentage with two
        // decimals, and a truncated integer on the bar. Example: 37 of 80 words gives 46.25% and a
        // bar value of 46 (3700 / 80). If the local count is above the total, or the total is
        // zero, both stay unchanged.
        mRunnRefreshDownloadCountable = new Runnable() {

            @Override
            public void run() {
                try {
                    int iLocalHaveAllWordIdCount = VeldetroApplication.getInstance()
                            .getiLocalHaveWordRadioWordIdCount();
                    int iAllCount = VeldetroApplication.getInstance()
                            .getiWordRadioAllWordCount();
                    if (iLocalHaveAllWordIdCount <= iAllCount && iAllCount > 0) {
                        float fPercent = (iLocalHaveAllWordIdCount * 100.0f)
                                / iAllCount;
                        String strText = String.format("%.2f%%", fPercent);
                        if (textviewdownloading != null) {
                            textviewdownloading.setText(strText);
                            textviewdownloading.postInvalidate();
                        }

                        int iProgress = 0;
                        if (iAllCount != 0) {
                            iProgress = (iLocalHaveAllWordIdCount * 100)
                                    / iAllCount;
                            if (wordRadioSettingDownloadPgsBar != null) {
                                wordRadioSettingDownloadPgsBar
                                        .setProgress(iProgress);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Same as the refresh above, except the text is the string from message 413. The bar is
        // still computed from the counts.
        mRunnRefreshWordRadioDownloadCountRunable = new Runnable() {

            @Override
            public void run() {
                try {
                    int iLocalHaveAllWordIdCount = VeldetroApplication.getInstance()
                            .getiLocalHaveWordRadioWordIdCount();
                    int iAllCount = VeldetroApplication.getInstance()
                            .getiWordRadioAllWordCount();
                    if (iLocalHaveAllWordIdCount <= iAllCount && iAllCount != 0) {                     

                        if (textviewdownloading != null && TextUtils.isEmpty(strAllWordProgressText) == false) {
                            textviewdownloading.setText(strAllWordProgressText);
                            textviewdownloading.postInvalidate();
                        }

                        int iProgress = 0;
                        iProgress = (iLocalHaveAllWordIdCount * 100) / iAllCount;
                        if (wordRadioSettingDownloadPgsBar != null) {
                            wordRadioSettingDownloadPgsBar.setProgress(iProgress);
                        }                       

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Starts MyThread, whose "1" message makes myHandler append the next pages.
        mRunnAddNewCardRunable = new Runnable() {

            @Override
            public void run() {
                try {
                    MyThread myThreadFixCardSize = new MyThread();
                    new Thread(myThreadFixCardSize).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        // Tells the user the download stopped after Wi-Fi switched to mobile data; OK only
        // dismisses the dialog.
        mRunnInternetStatusChangeTipsable = new Runnable() {

            @Override
            public void run() {
                try {
                    Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
                            .setTitle(R.string.attention).setMessage("网络从WIFI切换到3G，词库下载停止，如果想继续下载，请重新点击下载!")
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                }
                            })
                            .create();
                    if (dialog != null) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };

        // Runs when a group is ready. While the loading screen is up it schedules
        // mWaitWisdomDisplayRunnable. After loading it acts as a skip and sends 420 when the
        // scroll layout holds more than one screen.
        mGetOneGroupProblemFinishRunnable = new Runnable() {
            public void run() {
                if (bDisplayProgressDialog) {
                    // The pending load has finished, so case 431 may start another one.
                    bGetWordRadioReviewThreadBegin = false;
                    OneProblemInfoRecord problemRecordWord = ExamPatternManager.getInstance()
                            .getIndexProblemRecord(0);
                    if (problemRecordWord != null) {
                        // Goes on only if the first record needs no example, or has an example
                        // that is up to date. Otherwise a later finish call has to retry.
                        if (problemRecordWord.is_do_example == false
                                || (problemRecordWord.getExampleRecord() != null
                                    && problemRecordWord.isbDataNeedUpdate() == false)) {

                            if (VeldetroApplication.getInstance()
                                    .isbBeginDoExampleRecordTime()) {
                                VeldetroApplication.getInstance()
                                        .setbBeginDoExampleRecordTime(false);
                                int iTaskTimer = VeldetroApplication.getInstance()
                                        .getiTimerCount();
                                int iNeedDisplayTime = VeldetroApplication.getInstance()
                                        .getiAdLoadingTime();
                                // 广告需要展示够规定的时间
                                if (bCurWisdomIsAd && iTaskTimer * 1000 <= iNeedDisplayTime * 1000) {
                                    // An ad stays up for its configured time. With timer count 2
                                    // and loading time 5, the delay is 5000 - 2000 = 3000 ms. A
                                    // plain loading page, or an ad already shown long enough,
                                    // continues at once.
                                    mHandler.postDelayed(mWaitWisdomDisplayRunnable,
                                            (iNeedDisplayTime * 1000) - (iTaskTimer * 1000));
                                } else {
                                    mHandler.postDelayed(mWaitWisdomDisplayRunnable,
                                            0);
                                }
                                VeldetroApplication.getInstance()
                                        .setiTimerCount(0);
                            } else {
                                // No timed start was recorded, so a fixed 2000 ms wait is used
                                // instead.
                                mHandler.postDelayed(mWaitWisdomDisplayRunnable,
                                        2000);
                            }
                        }
                    }
                } else {
                    if (ExampleWordRadioActivity.this.mScrollLayout.getScreenCount() > 1) {
                        Message m = new Message();
                        m.what = 420;
                        mHandler.sendMessage(m);
                    }
                }
            }
        };

        anmiLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        anmiRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);

        anmiEnter = AnimationUtils.loadAnimation(this, R.anim.layout_animation_enter);
        anmiEnter2 = AnimationUtils.loadAnimation(this, R.anim.layout_animation_enter2);
        anmiEnterExit = AnimationUtils.loadAnimation(this, R.anim.layout_animation_enter_exit);
        anmiExit = AnimationUtils.loadAnimation(this, R.anim.layout_animation_exit);
        anmiRightOutAndLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_right_out_and_left_in);
        anmiLeftOutAndRightIn = AnimationUtils.loadAnimation(this, R.anim.push_left_out_and_right_in);
        anmiRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        anmiLeftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
        anmiTopIn = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
        anmiTopOut = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
        anmiBottomIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        anmiBottomOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);

        anmiTopInTips = AnimationUtils.loadAnimation(this, R.anim.push_top_in_tips);
        anmiTopOutTips = AnimationUtils.loadAnimation(this, R.anim.push_top_out_tips);
        anmiTopOutHalf = AnimationUtils.loadAnimation(this, R.anim.push_top_out_half);
        anmiBottomInTips = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in_tips);
        anmiBottomOutTips = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out_tips);

        anmiEnlarge = AnimationUtils.loadAnimation(this, R.anim.layout_animation_scale_enlarge);
        anmiReduce = AnimationUtils.loadAnimation(this, R.anim.layout_animation_scale_reduce);

        anmiSet = new AnimationSet(true);
        anmiSet.addAnimation(anmiReduce);
        anmiSet.addAnimation(anmiEnlarge);

        anmiTopIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });

        anmiBottomIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });

        anmiLeftIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });

        anmiRightIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });

        // Central dispatcher for integer message codes from worker threads, views, managers and
        // this class. It is created on the main thread in onCreate, so every case may touch views.
        // Several cases return early and so skip super.handleMessage.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 211:
                    try {
                        // A posted result is applied only when it matches the current study type.
                        // A review result needs type 1; any other result needs type 0 and a study
                        // mode other than 2.
                        ExamplePostResultJsonRecord reslutJson = (ExamplePostResultJsonRecord) msg
                                .obj;
                        if (reslutJson != null) {
                            boolean bDisplayData = false;
                            if (reslutJson.isbReview()) {
                                if (VeldetroApplication.getInstance()
                                        .getiStudyType() == 1) {
                                    bDisplayData = true;
                                }
                            } else {
                                if (VeldetroApplication.getInstance()
                                        .getiStudyType() == 0) {
                                    if (VeldetroApplication.getInstance()
                                            .getiStudyMode() != 2) {
                                        bDisplayData = true;
                                    }
                                }

                            }

                            if (bDisplayData) {
                                handlePostResultInfo(reslutJson, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 214:
                    // Server error dialog; its OK button leaves through keyBack.
                    serverException();
                    break;
                case 224:
                    try {
                        // Runs only while the application flag is set. It stores the value 1 for
                        // the deformation tip, so the choice survives a restart.
                        if(VeldetroApplication.getInstance().bNotDisplayDeformationTip)
                        {
                            VeldetroApplication.getInstance().bNotDisplayDeformationTip = false;
                            SharedPreferences getsettings = getSharedPreferences(
                                    "MyPrefsFile", 0);
                            SharedPreferences.Editor editor = getsettings.edit();
                            editor.putInt("deformation_tips",1);
                            editor.commit();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 242: {
                    // Forwards as message 200, which this switch leaves to the default branch.
                    Message dialogMsg = new Message();
                    dialogMsg.what = 200;
                    mHandler.sendMessage(dialogMsg);
                }
                    break;
                case 251:
                    try {
                        // Finds the tapped form among the current record's word meanings and shows
                        // the dictionary form, accent and meaning. The highlight covers as many
                        // leading characters as the tapped form has. Example: a tapped form of
                        // length 3 over a text that starts with a three-letter word highlights
                        // exactly that word.
                        String strWordEngMean = (String) msg.obj;
                        OneProblemInfoRecord problemRecordEngGetTips = ExamPatternManager.getInstance()
                                .getCurProblemRecord();
                        if (problemRecordEngGetTips != null) {
                            if (problemRecordEngGetTips.getEnglishWordMeanRecordList() != null) {
                                for (WordMeanRecord wordMean : problemRecordEngGetTips
                                        .getEnglishWordMeanRecordList()) {
                                    if (wordMean.getStrWordInSentence().equals(strWordEngMean)) {
                                        try {
                                            popupWordMeanWindow(strWordEngMean, wordMean.getStrWord() + "    " + wordMean.getStrAccent() + "\r\n"
                                                    + wordMean.getStrWordMean(), strWordEngMean.length());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Stops at the first matching meaning.
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 261:
                    try {
                        // Opens the book offer overlay for the record sent with the message. Both
                        // images are cleared and the second one hidden, the price goes on the
                        // button, the overlay slides up and scrolls to the top, and the image
                        // loads scaled to the screen. Setting bDisplayCommodityBookDetailLayout
                        // keeps guarded play calls silent until the overlay closes.
                        adOrWisdomRecordSelect = (AdOrWisdomRecord) msg.obj;

                        if (adOrWisdomRecordSelect != null) {
                            try {

                                if (adOrWisdomRecordSelect != null) {
                                    if (examplePatternBookDetailImageView != null) {
                                        examplePatternBookDetailImageView.setImageBitmap(null);
                                    }

                                    if (examplePatternBookDetailImageView2 != null) {
                                        examplePatternBookDetailImageView2.setImageBitmap(null);
                                        examplePatternBookDetailImageView2.setVisibility(View.GONE);
                                    }

                                    if (zhanjiashuwuBookDetailClickToPurchase != null)
                                        zhanjiashuwuBookDetailClickToPurchase.setText(adOrWisdomRecordSelect.getStrOrderPrice());

                                    if (commodityBookDetailLayout != null) {
                                        commodityBookDetailLayout.setVisibility(View.VISIBLE);

                                        commodityBookDetailLayout.startAnimation(anmiBottomIn);
                                    }

                                    if (commodityBookDetailScrollView != null) {
                                        commodityBookDetailScrollView.scrollTo(0, 0);
                                    }

                                    // Image path: external storage root, then the app folder, then
                                    // the record's local info path passed through
                                    // replaceFileFixToNewLoadingFile.
                                    String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
                                    String strImageUrl = adOrWisdomRecordSelect.getStrLocalImageInfoPath();
                                    String strImagePath = strAbsoultePath + ConstantsUtil.replaceFileFixToNewLoadingFile(strImageUrl);

                                    ConstantsUtil.setImageViewCommodityBookDetailImage(examplePatternBookDetailImageView, examplePatternBookDetailImageView2,
                                            strImagePath,
                                            iScreenWidth, iScreenHeight);

                                    bDisplayCommodityBookDetailLayout = true;
                                } else {
                                    break;
                                }

                                try {
                                    MobclickAgent.onEvent(ExampleWordRadioActivity.this, "TAOBAO_STUDY_LOADING_RADIO_AD_MIDDLE",
                                            adOrWisdomRecordSelect.getStrLoadingId());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                case 273: {
                    try {
                        // On success the next group is read from the local database; on failure
                        // the server's message is shown.
                        LoginResultJsonRecord shortParasemoreDataResultJson = (LoginResultJsonRecord) msg.obj;
                        if (shortParasemoreDataResultJson != null) {
                            if (shortParasemoreDataResultJson.isbUsccess()) {
                                getOneGroupExampleRecord(false, true);
                            } else {
                                ConstantsUtil.popupToastByText(
                                        ExampleWordRadioActivity.this,
                                        shortParasemoreDataResultJson.getStrMessage());
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                    break;
                case 302:
                    // Group ready; the finish runnable decides between starting playback and
                    // skipping ahead.
                    runOnUiThread(mGetOneGroupProblemFinishRunnable);
                    break;
                case 305:
                    runOnUiThread(mRunnRefreshDownloadCountable);
                    break;
                case 311:
                    if (wordRadioSettingLoading != null) {
                        wordRadioSettingLoading.setVisibility(View.GONE);
                    }

                    if (loadingPageprogressbar != null) {
                        loadingPageprogressbar.setVisibility(View.GONE);
                    }
                    break;
                case 312: {
                    try {
                        // Only when a playlist exists, forwards to message 419 to advance
                        // playback.
                        if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
                            try {
                                Message m = new Message();
                                m.what = 419;
                                mHandler.sendMessage(m);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case 328:
                    try {
                        String strWordMean = (String) msg.obj;
                        OneProblemInfoRecord problemRecordGetTips = ExamPatternManager.getInstance()
                                .getCurProblemRecord();
                        if (problemRecordGetTips != null) {
                            if (problemRecordGetTips.getEnglishWordMeanRecordList() != null) {
                                for (WordMeanRecord wordMean : problemRecordGetTips
                                        .getEnglishWordMeanRecordList()) {
                                    if (wordMean.getStrWordInSentence().equals(strWordMean)) {
                                        try {
                                            popupWordMeanWindow(strWordMean, wordMean.getStrWord() + "    " + wordMean.getStrAccent() + "\r\n"
                                                    + wordMean.getStrWordMean(), strWordMean.length());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 329:
                    try {
                        // Closes the word popup. The application timer is reset only if timing was
                        // running.
                        if (examplePatternWordMeanLayout != null) {
                            if (examplePatternWordMeanLayout.getVisibility() == View.VISIBLE) {
                                examplePatternWordMeanLayout.setVisibility(View.GONE);
                                examplePatternWordMeanLayout.startAnimation(anmiBottomOut);

                                if (VeldetroApplication.getInstance().isbBeginDoExampleRecordTime()) {
                                    VeldetroApplication.getInstance().setiTimerCount(0);
                                    VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
                                }
                            }
                        }
                        VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
                        VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 353:
                    // Plays the type 7 clip only after loading. During loading the message is
                    // dropped and super.handleMessage is skipped.
                    if (bDisplayProgressDialog == false) {
                        playMusic(null, 7);
                        break;
                    }
                    return;
                case 354:
                    internetStatusChangeTo3GDownload();
                    break;
                case 359:
                case 362: {
                    // Both codes store a user record, then apply it through
                    // mUpdateUserInfoRunnable.
                    if (mUserExampleRecord == null) {
                        mUserExampleRecord = (UserExampleRecord) msg.obj;
                    } else {
                        UserExampleRecord mUserExampleRecordNew = (UserExampleRecord) msg.obj;
                        if (mUserExampleRecordNew != null && mUserExampleRecordNew.isbSuccess()) {
                            mUserExampleRecord = mUserExampleRecordNew;
                        }
                    }
                    runOnUiThread(mUpdateUserInfoRunnable);
                }
                    break;
                case 367:
                    loginResultJsonRecord = (LoginResultJsonRecord) msg.obj;
                    runOnUiThread(mRefreshLoginRunnable);
                    break;
                case 373:
                    try {
                        runOnUiThread(mRunnInternetStatusChangeTipsable);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 375:
                    // Messages 375 and 380 behave like the back key.
                    keyBack();
                    break;
                case 376:
                    runOnUiThread(mGetOneGroupProblemFinishRunnable);
                    break;
                case 377: {
                    try {
                        // Bulk download step. It sets the percentage text unless the device is out
                        // of space, shows the resume button and updates the bar. When every word
                        // is local, the button is hidden again and a completion toast shows.
                        // Either way the bar is hidden afterwards.
                        int iLocalHaveAllWordIdCount = VeldetroApplication.getInstance()
                                .getiLocalHaveWordRadioWordIdCount();
                        int iAllCount = VeldetroApplication.getInstance()
                                .getiWordRadioAllWordCount();
                        if (iLocalHaveAllWordIdCount <= iAllCount && iAllCount > 0) {
                            float fPercent = (iLocalHaveAllWordIdCount * 100.0f)
                                    / iAllCount;
                            String strText = String.format("%.2f%%", fPercent);
                            if(VeldetroApplication.getInstance().isbNoSpaceLeftOnDevice() == false)
                            {
                                textviewdownloading.setText(strText);
                                textviewdownloading.setVisibility(View.VISIBLE);
                            }

                            allworddownloadpause.setVisibility(View.VISIBLE);

                            int iProgress = (iLocalHaveAllWordIdCount * 100) / iAllCount;
                            wordRadioSettingDownloadPgsBar
                                    .setProgress(iProgress);

                            if (iLocalHaveAllWordIdCount >= iAllCount) {
                                if (allworddownloadpause != null) {
                                    allworddownloadpause.setVisibility(View.GONE);
                                }
                                displayMesage("该词库的单词电台音频资源下载完，可以放心使用!");
                            }

                            System.gc();

                            if (wordRadioSettingDownloadPgsBar != null)
                                wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                    break;
                case 378:
                    runOnUiThread(mGetOneGroupProblemFinishRunnable);
                    break;
                case 380:
                    keyBack();
                    break;
                case 386:
                    try {
                        String strDisplayMessage = (String) msg.obj;
                        displayMesage(strDisplayMessage);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 391: {
                    try
                    {
                        // The group was too small for the radio. The dialog's button and the back
                        // key leave through keyBack; outside taps are ignored and all keys are
                        // consumed.
                        VeldetroApplication.getInstance().logbackup();

                        Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
                                .setTitle(R.string.attention).setMessage("多背些单词才能使用单词电台功能哟～")
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        keyBack();
                                    }
                                })
                                .create();
                        if (dialog != null) {
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode,
                                        KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        keyBack();
                                    }
                                    return true;
                                }
                            });
                            dialog.show();
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this, "多背些单词才能使用单词电台功能哟～");
                    }
                }
                    break;
                case 413:
                    try {
                        // Stores the progress text and refreshes it on the UI thread.
                        strAllWordProgressText = (String) msg.obj;
                        runOnUiThread(mRunnRefreshWordRadioDownloadCountRunable);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 415:
                    try {
                        // The first 415 marks playback as begun and shows the spinner. Each later
                        // one resends 376, so the group finish runnable runs again.
                        if (bWordRadioBeginPlay == false) {
                            bWordRadioBeginPlay = true;
                            if (wordRadioSettingLoading != null) {
                                wordRadioSettingLoading.setVisibility(View.GONE);
                            }

                            if (loadingPageprogressbar != null) {
                                loadingPageprogressbar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Message m = new Message();
                            m.what = 376;
                            mHandler.sendMessage(m);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 416: {
                    try {
                        // Pause request from the play/pause button: plays type 4, then pauses the
                        // engine if it is playing.
                        ExampleWordRadioActivity.this.playMusic(null, 4);
                        if (ExampleWordRadioActivity.this.getPlayerEngine().isPlaying()) {
                            ExampleWordRadioActivity.this.getPlayerEngine().pause();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                    break;
                case 417: {
                    // Forwarded to 415.
                    Message m = new Message();
                    m.what = 415;
                    mHandler.sendMessage(m);
                }
                    break;
                case 418: {
                    // Syncs the screen and progress to the current word, and restarts an idle
                    // engine when the radio should be playing. Ignored during loading, and ignored
                    // once after a start from the lock screen.
                    if (bDisplayProgressDialog) {
                        return;
                    }
                    try {
                        OneProblemInfoRecord problemRecordPlayWordRadioSentence = ExamPatternManager
                                .getInstance().getCurProblemRecord();
                        if (problemRecordPlayWordRadioSentence != null) {
                            // 解锁屏幕引起的这次播放不处理
                            if (bUnLockScreenProduce) {
                                bUnLockScreenProduce = false;
                                return;
                            }

                            if (mScrollLayout != null) {
                                int iWordRadioListIndex = ExamPatternManager
                                        .getInstance().getiCurExampleIndex();
                                // Example: word index 2 is on screen 3 with a leading page and on
                                // screen 2 without one.
                                if (bHaveKaiChangVedio) {
                                    mScrollLayout.changeToScreen(iWordRadioListIndex + 1);
                                } else {
                                    mScrollLayout.changeToScreen(iWordRadioListIndex);
                                }
                            }

                            // Restarts only when a playlist exists, the engine is idle, settings
                            // are closed and the radio is meant to play. pause is called before
                            // play here, as at the other resume points.
                            if (VeldetroApplication.getInstance().fetchPlaylist() != null
                                    && ExampleWordRadioActivity.this.getPlayerEngine().isPlaying() == false
                                    && bDisplaySetting == false
                                    && VeldetroApplication.getInstance().isbWordRadioPlaying()) {
                                ExampleWordRadioActivity.this.getPlayerEngine().pause();

                                if (bExist == false && bDisplayCommodityBookDetailLayout == false) {
                                    ExampleWordRadioActivity.this.getPlayerEngine().play();
                                }
                            }

                            // 进度条和序号的刷新
                            if (myProgress != null) {
                                // Progress counts the current word as reached. Example: index 4 in
                                // a group of 20 gives (5 * 100) / 20 = 25, and 5 is shown on the
                                // left.
                                int iProgress = 0;
                                int iCurSelPlayIndex = ExamPatternManager.getInstance()
                                        .getiCurExampleIndex() + 1;
                                int iAllPlayCount = ExamPatternManager.getInstance()
                                        .getOneGroupProblemInfoRecordArrayList().size();

                                if (iAllPlayCount != 0) {
                                    iProgress = (iCurSelPlayIndex * 100) / iAllPlayCount;
                                }

                                myProgress.setProgress(iProgress);

                                if (wordProgressLeftTextView1 != null)
                                    wordProgressLeftTextView1.setText(iCurSelPlayIndex + "");
                            }

                            // Reports the group so far with false as the first argument; the
                            // end-of-group paths pass true.
                            ExamPatternManager.getInstance()
                                    .postOneGroupWordRadioExampleAnswer(false, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case 419: {
                    try {
                        // Advances past the current item. A half-time clip is recorded as heard
                        // and a normal word is marked as learned, then doWordRadioNext moves on.
                        // At the end of the group the answers are reported, and then the trailing
                        // clip plays, a repeat pass starts, or the trailing page is added.
                        if (VeldetroApplication.getInstance().isbWordRadioPlaying()) {
                            OneProblemInfoRecord problemRecordReview = ExamPatternManager.getInstance()
                                    .getCurProblemRecord();
                            try {
                                // 记录已经听过的半时音频
                                if (problemRecordReview != null
                                        && problemRecordReview.getExampleRecord() != null
                                        && problemRecordReview.getExampleRecord().isbWordRadioHalfTimeAudio()) {
                                    // Heard half-time paths are kept without duplicates; exit
                                    // writes them to the database.
                                    String strHalfTimePath = problemRecordReview.getExampleRecord()
                                            .getStrSentenceVideo();

                                    if (TextUtils.isEmpty(strHalfTimePath) == false) {
                                        if (VeldetroApplication.getInstance().getWordRadioHalfTimeHaveStudy()
                                                .contains(strHalfTimePath) == false) {
                                            VeldetroApplication.getInstance()
                                                    .getWordRadioHalfTimeHaveStudy().add(strHalfTimePath);
                                        }
                                    }
                                }

                                if (problemRecordReview != null
                                        && problemRecordReview.getExampleRecord() != null
                                        && problemRecordReview.getExampleRecord().isbWordRadioHalfTimeAudio() == false) {
                                    problemRecordReview.setbRadioLearnCurIndex(true);
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }

                            // True while another word remains; 418 then brings its screen and
                            // progress up to date.
                            if (ExamPatternManager.getInstance().doWordRadioNext()) {
                                Message m = new Message();
                                m.what = 418;
                                mHandler.sendMessage(m);
                            } else {

                                // 先记录一下这组数据
                                ExamPatternManager.getInstance().postOneGroupWordRadioExampleAnswer(true, true);

                                // The trailing page is at index + 2 with a leading page and at
                                // index + 1 without one, and its clip plays at once.
                                if (bHavePianweiVedio) {
                                    int iWordRadioIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
                                    if (bHaveKaiChangVedio) {
                                        mScrollLayout.changeToScreen(iWordRadioIndex + 2);
                                    } else {
                                        mScrollLayout.changeToScreen(iWordRadioIndex + 1);
                                    }

                                    mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
                                            0);
                                } else {
                                    // The stored repeat count is the number of extra passes.
                                    // Example: with 2, the play counter goes from 0 to 1 and then
                                    // to 2, and each time the group restarts at word 0. At the
                                    // third end the trailing page is played or added.
                                    if (VeldetroApplication.getInstance().getiWordRadioRepeatCount() > 0) {
                                        int iWordRadioPlayCount = VeldetroApplication.getInstance()
                                                .getiWordRadioPlayRepeatCount();

                                        if (iWordRadioPlayCount < VeldetroApplication.getInstance()
                                                .getiWordRadioRepeatCount()) {
                                            iWordRadioPlayCount++;
                                            VeldetroApplication.getInstance()
                                                    .setiWordRadioPlayRepeatCount(iWordRadioPlayCount);

                                            // Restarts the group: index 0, and the engine skips to
                                            // the first track.
                                            ExamPatternManager.getInstance().setiCurExampleIndex(0);

                                            if (VeldetroApplication.getInstance().isbWordRadioPlaying()) {
                                                if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
                                                    int iWordRadioIndex =
                                                            ExamPatternManager.getInstance().getiCurExampleIndex();
                                                    ExampleWordRadioActivity.this.getPlayerEngine().skipTo(
                                                            iWordRadioIndex);

                                                    if(bExist == false && bDisplayCommodityBookDetailLayout == false)
                                                        ExampleWordRadioActivity.this.getPlayerEngine().play();
                                                }
                                            }

                                            Message m = new Message();
                                            m.what = 418;
                                            mHandler.sendMessage(m);

                                        } else if (bHavePianweiVedio) {
                                            mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
                                                    0);
                                        } else {
                                            // 已经全部播放结束，需要给个结束符号
                                            bNeedAutoChangeToPanwei = true;

                                            // The "3" branch appends the trailing page. Because
                                            // the flag above is set, it also scrolls to the page
                                            // and plays its clip.
                                            addPianwei();
                                        }
                                    } else {
                                        // With no repeats, only an existing trailing page is
                                        // played; otherwise nothing more happens.
                                        if (bHavePianweiVedio) {
                                            mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
                                                    0);
                                        }
                                    }
                                }
                            }
                        }

                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                    break;
                case 420: {
                    try {
                        // Next button and skip. Marks the word being left as skipped, advances,
                        // moves the engine to the new track and resyncs with 418. At the end of
                        // the group it plays the trailing page, starts a repeat pass, or reports
                        // the group and adds the trailing page.
                        int iPreExampleIndex = -1;
                        try {
                            iPreExampleIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (ExamPatternManager.getInstance().doWordRadioNext()) {
                            try {
                                // Uses the index from before the move. When that was -1, on the
                                // leading page, the lookup throws and the error is only logged.
                                OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager.getInstance()
                                        .getOneGroupProblemInfoRecordArrayList()
                                        .get(iPreExampleIndex);
                                if (oneProblemInfoRecord != null) {
                                    oneProblemInfoRecord.setbRadioSkipCurIndex(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
                                // The engine jumps to the new index. It plays only if the radio is
                                // meant to play and neither exit nor the book overlay blocks it.
                                int iWordRadioIndex = ExamPatternManager.getInstance().getiCurExampleIndex();

                                playMusic(null, 4);
                                ExampleWordRadioActivity.this.getPlayerEngine().skipTo(iWordRadioIndex);

                                if (VeldetroApplication.getInstance().isbWordRadioPlaying()) {
                                    if(bExist == false && bDisplayCommodityBookDetailLayout == false)
                                        ExampleWordRadioActivity.this.getPlayerEngine().play();
                                }
                            }

                            Message m = new Message();
                            m.what = 418;
                            mHandler.sendMessage(m);
                        } else {

                            // The trailing page exists: report the group, move to the page, and
                            // play its clip if the radio is playing.
                            if (bHavePianweiVedio) {
                                ExamPatternManager.getInstance().postOneGroupWordRadioExampleAnswer(true, true);
                                playMusic(null, 4);

                                int iWordRadioIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
                                if (bHaveKaiChangVedio) {
                                    mScrollLayout.changeToScreen(iWordRadioIndex + 2);
                                } else {
                                    mScrollLayout.changeToScreen(iWordRadioIndex + 1);
                                }

                                if (VeldetroApplication.getInstance().isbWordRadioPlaying()) {
                                    if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
                                        ExampleWordRadioActivity.this.getPlayerEngine().pause();
                                    }

                                    mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
                                            0);
                                }

                            } else {
                                if (VeldetroApplication.getInstance().getiWordRadioRepeatCount() > 0) {
                                    int iWordRadioPlayCount = VeldetroApplication.getInstance()
                                            .getiWordRadioPlayRepeatCount();

                                    if (iWordRadioPlayCount < VeldetroApplication.getInstance()
                                            .getiWordRadioRepeatCount()) {
                                        iWordRadioPlayCount++;
                                        VeldetroApplication.getInstance()
                                                .setiWordRadioPlayRepeatCount(iWordRadioPlayCount);

                                        ExamPatternManager.getInstance().setiCurExampleIndex(0);

                                        if (VeldetroApplication.getInstance().isbWordRadioPlaying()) {
                                            if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
                                                int iWordRadioIndex =
                                                        ExamPatternManager.getInstance().getiCurExampleIndex();
                                                ExampleWordRadioActivity.this.getPlayerEngine().skipTo(
                                                        iWordRadioIndex);

                                                if (bExist == false && bDisplayCommodityBookDetailLayout == false)
                                                    ExampleWordRadioActivity.this.getPlayerEngine().play();
                                            }
                                        }

                                        Message m = new Message();
                                        m.what = 418;
                                        mHandler.sendMessage(m);

                                    } else {

                                        // 已经全部播放结束，需要给个结束符号
                                        bNeedAutoChangeToPanwei = true;

                                        ExamPatternManager.getInstance().postOneGroupWordRadioExampleAnswer(true, true);
                                        addPianwei();
                                    }
                                }
                            }

                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                    break;
                case 421: {
                    try {                    	
                        // Previous button: steps back and restarts audio at that track. When
                        // doWordRadioPre refuses, a leading page exists and screen 1 is showing,
                        // it returns to the leading page.
                        if(ExamPatternManager.getInstance().doWordRadioPre())
                        {
                            if(VeldetroApplication.getInstance().fetchPlaylist() != null)
                            {
                                int iWordRadioIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
                                playMusic(null, 4);
                                ExampleWordRadioActivity.this.getPlayerEngine().skipTo(iWordRadioIndex);

                                if (VeldetroApplication.getInstance().isbWordRadioPlaying()) {
                                    if(bExist == false && bDisplayCommodityBookDetailLayout == false)
                                        ExampleWordRadioActivity.this.getPlayerEngine().play();
                                }
                            }

                            Message m = new Message();
                            m.what = 418;            
                            mHandler.sendMessage(m); 
                        }else{
                            // Going back past the first word can only reach the leading page.
                            if(bHaveKaiChangVedio)
                            {
                                int currentIndex = mScrollLayout.getCurScreen();
                                if(currentIndex == 1)// 回到开场白，需要重新播放
                                {
                                    mScrollLayout.changeToScreen(0);
                                    if(VeldetroApplication.getInstance().fetchPlaylist() != null)
                                    {
                                        ExampleWordRadioActivity.this.getPlayerEngine().pause();
                                    }
                                    // -1 is the leading page position, so the next advance lands
                                    // on word 0 again. Progress is cleared and the leading clip
                                    // replays while playing.
                                    ExamPatternManager.getInstance().setiCurExampleIndex(-1);

                                    if(myProgress != null)
                                        myProgress.setProgress(0);

                                    if (VeldetroApplication.getInstance().isbWordRadioPlaying()) {
                                        mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
                                                0);
                                    }
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                    break;
                case 423:
                    try {
                        // Shows the measured cache size; the clear action appears only when
                        // online.
                        String strUseSpace = (String) msg.obj;
                        if (TextUtils.isEmpty(strUseSpace) == false && wordRadioSettingClearTextView2 != null) {
                            if (VeldetroApplication.getInstance().getiInternetStatus() != 0
                                    && wordRadioSettingClearTextView3 != null) {
                                wordRadioSettingClearTextView3.setVisibility(View.VISIBLE);
                            }
                            VeldetroApplication.getInstance().setStrWordRadioUseSpace(strUseSpace);
                            wordRadioSettingClearTextView2.setText("大约" + strUseSpace);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 424:
                    try {
                        // Finishes a clear started in this activity. The size label returns to
                        // zero, the local count, both download lists and the database status are
                        // reset, and a toast confirms.
                        if (bClearUseSpace) {
                            bClearUseSpace = false;
                            VeldetroApplication.getInstance().setStrWordRadioUseSpace("");
                            if (wordRadioSettingClearTextView2 != null) {
                                if (wordRadioSettingClearTextView3 != null)
                                    wordRadioSettingClearTextView3.setVisibility(View.VISIBLE);
                                wordRadioSettingClearTextView2.setText("大约0k");

                            }

                            VeldetroApplication.getInstance().setiLocalHaveWordRadioWordIdCount(0);
                            VeldetroApplication.getInstance().getAllWordRadioUpdateWordIdsList().clear();
                            VeldetroApplication.getInstance().getAllWordRadioNeedDownloadList().clear();

                            if (VeldetroApplication.getInstance().getWordRadioTopicDBManager() != null) {
                                VeldetroApplication.getInstance().getWordRadioTopicDBManager().clearWordRadioSqlStatus();
                            }

                            ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,
                                    "单词电台音频清理完毕");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 425:
                    try {
                        // Estimates 0.05 MB per word at low quality and 0.15 MB at high quality,
                        // truncated. Example: 1000 words show 50M and 150M.
                        if (VeldetroApplication.getInstance().getiWordRadioAllWordCount() > 0
                                && wordRadioSettingQualityTextView2 != null) {
                            String strTextAllWordSize = String.format("低品质%dM 高品质%dM",
                                    (int) (VeldetroApplication.getInstance()
                                            .getiWordRadioAllWordCount() * 0.05f),
                                    (int) (VeldetroApplication.getInstance()
                                            .getiWordRadioAllWordCount() * 0.15f));
                            wordRadioSettingQualityTextView2.setText(strTextAllWordSize);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 426: {

                    try {
                        // Bulk download tick that updates the bar and text. While a download runs,
                        // a complete count ends it with a toast. Any incomplete tick calls
                        // allWordsDownload, which checks the network again and may ask before
                        // continuing.
                        int iLocalHaveAllWordIdCount = VeldetroApplication.getInstance()
                                .getiLocalHaveWordRadioWordIdCount();
                        int iAllCount = VeldetroApplication.getInstance()
                                .getiWordRadioAllWordCount();
                        if (iLocalHaveAllWordIdCount <= iAllCount && iAllCount > 0 && iAllCount != 0) {
                            int iProgress = 0;
                            iProgress = (iLocalHaveAllWordIdCount * 100) / iAllCount;
                            if (wordRadioSettingDownloadPgsBar != null) {
                                wordRadioSettingDownloadPgsBar.setProgress(iProgress);
                            }

                            float fPercent = (iLocalHaveAllWordIdCount * 100.0f)
                                    / iAllCount;
                            String strText = String.format("%.2f%%", fPercent);
                            if (textviewdownloading != null) {
                                textviewdownloading.setText(strText);
                                textviewdownloading.setVisibility(View.VISIBLE);
                            }
                        }

                        if (VeldetroApplication.getInstance().isbAllWordRadiosDownloading()) {
                            if (iLocalHaveAllWordIdCount == iAllCount
                                    && iAllCount > 0) {

                                if (allworddownloadpause != null) {
                                    allworddownloadpause.setVisibility(View.VISIBLE);

                                    // Clears the downloading flag, so later ticks no longer enter
                                    // this branch.
                                    VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);                                      
                                    float fPercent = (iLocalHaveAllWordIdCount * 100.0f)
                                            / iAllCount;
                                    String strText = String.format("%.2f%%", fPercent);
                                    if (textviewdownloading != null) {
                                        textviewdownloading.setText(strText);
                                        textviewdownloading.setVisibility(View.VISIBLE);
                                    }
                                    if (wordRadioSettingDownloadPgsBar != null) {
                                        wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
                                    }
                                    displayMesage("单词电台的音频都已经下载完可以放心使用");
                                }
                            } else {
                                allWordsDownload();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                    break;
                case 427: {
                    try {
                        // Updates progress. Then, the first time status 1 is seen while the
                        // application flag is unset, it sets the flag and starts a low-priority
                        // update check, so the check runs once.
                        int iLocalHaveAllWordRadioIdCount = VeldetroApplication.getInstance()
                                .getiLocalHaveWordRadioWordIdCount();
                        int iAllRadioCount = VeldetroApplication.getInstance()
                                .getiWordRadioAllWordCount();
                        if (iLocalHaveAllWordRadioIdCount <= iAllRadioCount && iAllRadioCount != 0) {
                            int iProgress = 0;
                            iProgress = (iLocalHaveAllWordRadioIdCount * 100) / iAllRadioCount;
                            if (wordRadioSettingDownloadPgsBar != null) {
                                wordRadioSettingDownloadPgsBar.setProgress(iProgress);
                            }

                            float fPercent = (iLocalHaveAllWordRadioIdCount * 100.0f)
                                    / iAllRadioCount;
                            String strText = String.format("%.2f%%", fPercent);
                            if (textviewdownloading != null) {
                                textviewdownloading.setText(strText);
                                textviewdownloading.setVisibility(View.VISIBLE);
                            }
                        }
                        
                        VeldetroApplication veldetroApplication = VeldetroApplication.getInstance();
                        veldetroApplication.getCurInternetStatus();
                        if (veldetroApplication.getiInternetStatus() == 1
                                && VeldetroApplication.getInstance().isbHaveJudgeWordRadioWifiUpdatestatus() == false) {
                            VeldetroApplication.getInstance()
                                .setbHaveJudgeWordRadioWifiUpdatestatus(true);

                            // 连上WiFi后检查一次更新
                            CustomWordRadioWifiUpdateCheckThread best = new CustomWordRadioWifiUpdateCheckThread(
                                    mHandler);
                            best.setPriority(Thread.NORM_PRIORITY - 2);
                            best.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                    break;
                case 428: {

                    // Inserts half-time records when any are cached; otherwise, in offline use,
                    // only shows the group size.
                    if (VeldetroApplication.getInstance().getWordRadioHalfTime().size() > 0) {
                        insertHalfTimeWordRadioToGroup();

                    } else {
                        if (VeldetroApplication.getInstance().isbNoInternetUse()) {
                            int iGroupSize = ExamPatternManager.getInstance().getCurGroupArraySize();
                            if (wordProgressRightTextView1 != null)
                                wordProgressRightTextView1.setText(iGroupSize + "");
                        }
                    }
                }
                    break;
                case 429:
                    // 429 hides the caching notice; 430 also shows the spinner.
                    if (wordRadioSettingLoading != null) {
                        wordRadioSettingLoading.setVisibility(View.GONE);
                    }
                    break;
                case 430:
                    if (wordRadioSettingLoading != null) {
                        wordRadioSettingLoading.setVisibility(View.GONE);
                    }

                    if (loadingPageprogressbar != null) {
                        loadingPageprogressbar.setVisibility(View.VISIBLE);
                    }
                    break;
                case 431: {
                    try {
                        // Study mode switch. It resets the leading, trailing and half-time flags
                        // and the repeat counter, drops the playlist and empties the pages. It
                        // then loads a new group: from the local database when the status is 0 and
                        // the local strategy flag is off, otherwise through the update thread with
                        // code 55.
                        if (wordRadioSettingLoading != null) {
                            wordRadioSettingLoading.setVisibility(View.GONE);
                        }

                        if (loadingPageprogressbar != null) {
                            loadingPageprogressbar.setVisibility(View.VISIBLE);
                        }

                        bHaveKaiChangVedio = false;
                        bHavePianweiVedio = false;
                        bHaveInsertHalfTimeVedio = false;
                        VeldetroApplication.getInstance().setiWordRadioPlayRepeatCount(0);

                        playMusic(null, 4);

                        if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
                            getPlayerEngine().pause();
                            VeldetroApplication.getInstance().setmPlaylist(null);
                        }

                        ExamPatternManager.getInstance().changeSyudyMode();
                        ExamPatternManager.getInstance().setiCurExampleIndex(0);                            

                        if(mScrollLayout != null)
                        {
                            mScrollLayout.removeAllViews();
                            mScrollLayout.setToScreen(0);
                        }

                        if (bGetWordRadioReviewThreadBegin == false) {
                            bGetWordRadioReviewThreadBegin = true;
                            // Back in loading mode, so 418 waits and the finish runnable schedules
                            // a new start.
                            bDisplayProgressDialog = true;

                            addToScrollIndex = 0;

                            if (VeldetroApplication.getInstance()
                                    .getiInternetStatus() == 0
                                    && VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy() == false) {
                                getOneGroupExampleRecord(true, false);
                            } else {
                                UpdateInfoFromInternetThread thread = new UpdateInfoFromInternetThread(
                                        mHandler,
                                        55);
                                thread.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case 432: {
                    mHandler.postDelayed(mWordRadioModifyCardTextColorRunnable, 0);
                }
                    break;
                case 433: {
                    try {
                        // Wi-Fi was lost: pauses and asks whether to keep downloading on mobile
                        // data. Continue sets the internet status to 2 and resumes; cancel or back
                        // leaves. Outside taps are ignored and all keys are consumed.
                        ExampleWordRadioActivity.this.playMusic(null, 4);
                        if (ExampleWordRadioActivity.this.getPlayerEngine().isPlaying()) {
                            ExampleWordRadioActivity.this.getPlayerEngine().pause();
                        }

                        try {
                            VeldetroApplication.getInstance().logbackup();

                            playMusic(null, 19);
                            Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
                                    .setTitle(R.string.attention)
                                    .setMessage("哎呀~~~~~~大事不好了，WIFI断了的说，3G2G下载音频每个单词100多K流量，还要继续下载么，土豪不管那么多请按1号键，不想钱包变瘦请按2号键")
                                    .setPositiveButton("【继续，爷有的是银子】",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                        int which) {
                                                    VeldetroApplication.getInstance().setiInternetStatus(2);
                                                    VeldetroApplication.getInstance().setbPlayWifiCloseSentece(false);
                                                    playMusic(null, 4);
                                                    try {
                                                        if(bExist == false && bDisplayCommodityBookDetailLayout == false)
                                                            ExampleWordRadioActivity.this.getPlayerEngine().play();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            })
                                    .setNegativeButton("【算了】",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                        int which) {
                                                    try {
                                                        VeldetroApplication.getInstance().setbPlayWifiCloseSentece(false);
                                                        keyBack();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            })
                                    .create();
                            if (dialog != null) {
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode,
                                            KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            VeldetroApplication.getInstance().setbPlayWifiCloseSentece(false);
                                            keyBack();
                                        }
                                        return true;
                                    }
                                });
                                dialog.show();
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            try {
                                ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,
                                        "哎呀~~~~~~大事不好了，WIFI断了的说，小心你的流量呦");

                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                    break;
                case 434:
                    try {
                        // Toggles both control bars and closes an open word popup, clearing its
                        // timer and flags.
                        bHideWordRadioTopAndBottomSet = !bHideWordRadioTopAndBottomSet;
                        refreshTopAndBottomSetting();
                        if (examplePatternWordMeanLayout != null) {
                            if (examplePatternWordMeanLayout.getVisibility() == View.VISIBLE) {
                                examplePatternWordMeanLayout.setVisibility(View.GONE);
                                examplePatternWordMeanLayout.startAnimation(anmiBottomOut);

                                if (VeldetroApplication.getInstance().isbBeginDoExampleRecordTime()) {
                                    VeldetroApplication.getInstance().setiTimerCount(0);
                                    VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
                                }

                                VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
                                VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 439:
                    if (bShowArrowTipsView) {
                        runOnUiThread(mHiddenNewUserTipsRunnable);
                    }
                    try {
                        // Closing settings through 439 saves the quality switch only when the
                        // device is online and the value has changed. It then writes
                        // is_modify_word_radio_high_quality, so onCreate uses the stored choice
                        // from then on. Repeat and review counts are always saved. Playback then
                        // resumes with the leading clip on screen 0 or the trailing clip on the
                        // trailing screen, and each of those branches returns early; on any
                        // other screen the radio plays on if it was playing.
                        if (bDisplaySetting) {
                            wikiSettingRelativeLayout.setVisibility(View.GONE);
                            bDisplaySetting = false;

                            if (slipswitch_MSL != null) {
                                boolean isSwitchOn = slipswitch_MSL.getSwitchState();
                                boolean bHighQuality = VeldetroApplication.getInstance()
                                        .isbWordQualityIsHigh();
                                // 读取配置文件
                                SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                if (VeldetroApplication.getInstance().getiInternetStatus() != 0) {

                                    if (bHighQuality != isSwitchOn) {

                                        VeldetroApplication.getInstance().setbWordQualityIsHigh(isSwitchOn);
                                        if (isSwitchOn) {
                                            editor.putInt("is_open_word_radio_high_quality", 1);
                                        } else {
                                            editor.putInt("is_open_word_radio_high_quality", 0);
                                        }
                                        editor.putInt("is_modify_word_radio_high_quality", 1);
                                    }
                                }

                                editor.putInt("word_radio_repeat_count", VeldetroApplication.getInstance().getiWordRadioRepeatCount());
                                editor.putInt("word_radio_review_count", VeldetroApplication.getInstance().getiWordRadioReviewWordDefaultCount());
                                editor.commit();
                            }

                            int iCurSelScroll = 0;
                            if (mScrollLayout != null) {
                                mScrollLayout.setVisibility(View.VISIBLE);

                                iCurSelScroll = mScrollLayout.getCurScreen();
                            }

                            int iAllGroupSize = ExamPatternManager.getInstance().getCurGroupArraySize();

                            if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
                                boolean bCanPlayAudio = true;
                                if (iCurSelScroll == 0) {
                                    if (bHaveKaiChangVedio) {
                                        mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
                                                0);

                                        return;
                                    }
                                } else {
                                    if (bHavePianweiVedio) {
                                        if (bHaveKaiChangVedio) {

                                            if (iCurSelScroll == iAllGroupSize + 1) {
                                                mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
                                                        0);
                                                return;
                                            }

                                        } else {
                                            if (iCurSelScroll == iAllGroupSize) {
                                                mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
                                                        0);
                                                return;
                                            }
                                        }
                                    }
                                }

                                if (VeldetroApplication.getInstance().isbWordRadioPlaying() && bCanPlayAudio) {
                                    ExampleWordRadioActivity.this.getPlayerEngine().pause();

                                    if (bExist == false && bDisplayCommodityBookDetailLayout == false)
                                        ExampleWordRadioActivity.this.getPlayerEngine().play();
                                }
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 440:
                    try {
                        // Feedback submission: the list holds the text, then the id. An id that is
                        // not a number throws, and the error is only logged.
                        ArrayList<String> strList = (ArrayList<String>) msg.obj;
                        if (strList != null && strList.size() == 2) {
                            if (mHandler != null) {
                                UpdateInfoFromInternetThread thread = new UpdateInfoFromInternetThread(
                                        mHandler,
                                        57);
                                thread.setiProductId(Integer.valueOf(strList.get(1)));
                                thread.setStrFeedBackText(strList.get(0));
                                thread.setStrTypeText("word_fm");
                                thread.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 441: {
                    // Feedback result. This local variable shadows the field of the same name, so
                    // refreshLoginInfo is not affected. On success the user is thanked, the tips
                    // hide and settings close with the same save and resume steps as case 439. On
                    // failure the user is asked to submit again.
                    LoginResultJsonRecord loginResultJsonRecord = (LoginResultJsonRecord) msg.obj;
                    if (loginResultJsonRecord != null) {
                        if (loginResultJsonRecord.isbUsccess()) {
                            ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,
                                    "谢谢您的反馈，反馈已经收到，我们会尽快修正的...", 5000);
                            if (bShowArrowTipsView) {
                                runOnUiThread(mHiddenNewUserTipsRunnable);
                            }

                            try {
                                if (bDisplaySetting) {
                                    wikiSettingRelativeLayout.setVisibility(View.GONE);
                                    bDisplaySetting = false;

                                    if (slipswitch_MSL != null) {
                                        boolean isSwitchOn = slipswitch_MSL.getSwitchState();
                                        boolean bHighQuality = VeldetroApplication.getInstance()
                                                .isbWordQualityIsHigh();
                                        // 读取配置文件
                                        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = settings.edit();
                                        if (VeldetroApplication.getInstance().getiInternetStatus() != 0) {

                                            if (bHighQuality != isSwitchOn) {

                                                VeldetroApplication.getInstance().setbWordQualityIsHigh(isSwitchOn);
                                                if (isSwitchOn) {
                                                    editor.putInt("is_open_word_radio_high_quality", 1);
                                                } else {
                                                    editor.putInt("is_open_word_radio_high_quality", 0);
                                                }
                                                editor.putInt("is_modify_word_radio_high_quality", 1);
                                            }
                                        }

                                        editor.putInt("word_radio_repeat_count", VeldetroApplication.getInstance().getiWordRadioRepeatCount());
                                        editor.putInt("word_radio_review_count", VeldetroApplication.getInstance().getiWordRadioReviewWordDefaultCount());
                                        editor.commit();
                                    }

                                    int iCurSelScroll = 0;
                                    if (mScrollLayout != null) {
                                        mScrollLayout.setVisibility(View.VISIBLE);

                                        iCurSelScroll = mScrollLayout.getCurScreen();
                                    }

                                    int iAllGroupSize = ExamPatternManager.getInstance().getCurGroupArraySize();

                                    if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
                                        boolean bCanPlayAudio = true;
                                        if (iCurSelScroll == 0) {
                                            if (bHaveKaiChangVedio) {
                                                mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
                                                        0);

                                                return;

                                            }
                                        } else {
                                            if (bHavePianweiVedio) {
                                                if (bHaveKaiChangVedio) {

                                                    if (iCurSelScroll == iAllGroupSize + 1) {
                                                        mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
                                                                0);
                                                        return;
                                                    }

                                                } else {
                                                    if (iCurSelScroll == iAllGroupSize) {
                                                        mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
                                                                0);
                                                        return;
                                                    }
                                                }
                                            }
                                        }

                                        if (VeldetroApplication.getInstance().isbWordRadioPlaying() && bCanPlayAudio) {
                                            ExampleWordRadioActivity.this.getPlayerEngine().pause();

                                            if (bExist == false && bDisplayCommodityBookDetailLayout == false)
                                                ExampleWordRadioActivity.this.getPlayerEngine().play();
                                            return;
                                        }
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,
                                    "反馈发送失败，请点击提交", 5000);
                        }
                    }

                }
                    break;
                case 448: {
                    try {
                        // Opens feedback tips for the word index sent. It pauses audio, hides the
                        // pages and sets bDisplaySetting, so 418 does not resume until the tips
                        // close.
                        Integer IntegerTag = (Integer) msg.obj;
                        if (IntegerTag != null) {
                            iFeedbackTopicId = IntegerTag;
                            int iTipsViewPattern = 72;

                            displayNewUserTips(iTipsViewPattern);

                            bDisplaySetting = true;
                            playMusic(null, 4);
                            if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
                                if (ExampleWordRadioActivity.this.getPlayerEngine().isPlaying()) {
                                    ExampleWordRadioActivity.this.getPlayerEngine().pause();
                                }
                            }

                            if (mScrollLayout != null) {
                                mScrollLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case 462:
                    // Audio is incomplete while offline; every button and the back key exit the
                    // activity.
                    NOInternetCanntoUseNotice();
                    break;

                default:
                    break;
                }

                // Reached by the cases that break; the cases that return skip it.
                super.handleMessage(msg);
            }

        };

        // View setup. An Exception skips the rest of this block; an OutOfMemoryError also finishes
        // the activity.
        try {
            // 是否下载高质量音频的开关
            slipswitch_MSL = (MySlipSwitch) findViewById(R.id.main_myslipswitch);
            slipswitch_MSL.setImageResource(R.drawable.bkg_switch, R.drawable.bkg_switch2,
                    R.drawable.btn_slip);
            slipswitch_MSL.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
                public void onSwitched(boolean isSwitchOn) {

                }
            });

            float fSettingWordSize = 18.0f;
            wordSetting = (TextView) findViewById(R.id.wordSetting);
            if (wordSetting != null) {
                wordSetting.setText("设置");
                wordSetting.setTextColor(Color.BLACK);
                wordSetting.setTextSize(fSettingWordSize);
            }

            Button zhanjiashuwuBookDetailClick = (Button) findViewById(R.id.zhanjiashuwuBookDetailClick);
            if (zhanjiashuwuBookDetailClick != null) {
                zhanjiashuwuBookDetailClick.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Closes the book overlay. Once playback has begun it resumes: with the
                        // leading clip when a leading page exists, otherwise with message 418.
                        bDisplayCommodityBookDetailLayout = false;

                        if (commodityBookDetailLayout != null) {
                            commodityBookDetailLayout.setVisibility(View.GONE);
                            commodityBookDetailLayout.startAnimation(anmiBottomOut);
                        }

                        if (bWordRadioBeginPlay) {
                            if (bHaveKaiChangVedio) {
                                mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
                                        0);
                            } else {
                                Message m = new Message();
                                m.what = 418;
                                mHandler.sendMessage(m);
                            }                            
                        }
                    }
                });
            }

            zhanjiashuwuBookDetailClickToPurchase = (Button) findViewById(R.id.ZhanjiashuwuBookDetailClickToPurchase);
            if (zhanjiashuwuBookDetailClickToPurchase != null) {
                zhanjiashuwuBookDetailClickToPurchase.setTextColor(Color.WHITE);
                zhanjiashuwuBookDetailClickToPurchase.setTextSize(18);

                // Logs the click and opens the record's link in a browser; a bad link is only
                // logged.
                zhanjiashuwuBookDetailClickToPurchase.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (adOrWisdomRecordSelect != null) {
                            try {
                                MobclickAgent.onEvent(ExampleWordRadioActivity.this,
                                        "TAOBAO_STUDY_RADIO_LOADING_PAGE_CLICK", adOrWisdomRecordSelect.getStrLoadingId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                Uri uri = Uri.parse(adOrWisdomRecordSelect.getStrLinkUrl());
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                });
            }

            // Second purchase button with the same behaviour.
            Button zhanjiashuwuBookDetailClickToPurchase1 = (Button) findViewById(R.id.zhanjiashuwuBookDetailClickToPurchase1);
            if (zhanjiashuwuBookDetailClickToPurchase1 != null) {
                zhanjiashuwuBookDetailClickToPurchase1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (adOrWisdomRecordSelect != null) {
                            try {
                                MobclickAgent.onEvent(ExampleWordRadioActivity.this,
                                        "TAOBAO_STUDY_RADIO_LOADING_PAGE_CLICK", adOrWisdomRecordSelect.getStrLoadingId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                Uri uri = Uri.parse(adOrWisdomRecordSelect.getStrLinkUrl());
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
            }

            commodityBookDetailLayout = (RelativeLayout) findViewById(R.id.CommodityBookDetailLayout);
            commodityBookDetailScrollView = (ScrollView) findViewById(R.id.commodityBookDetailScrollView);
            examplePatternBookDetailImageView = (ImageView) findViewById(R.id.ExamplePatternBookDetailImageView);
            examplePatternBookDetailImageView2 = (ImageView) findViewById(R.id.ExamplePatternBookDetailImageView2);
            examplePatternAdLayout = (RelativeLayout) findViewById(R.id.ExamplePatternAdLayout);
            examplePatternLoadingLayout = (RelativeLayout) findViewById(R.id.ExamplePatternLoadingLayout);

            LinearLayout wikiSettingClose = (LinearLayout) findViewById(R.id.WikiSettingClose);
            if (wikiSettingClose != null) {
                // Closes the settings panel with the same save and resume steps as case 439.
                wikiSettingClose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (wikiSettingRelativeLayout != null) {
                            if (bDisplaySetting) {
                                wikiSettingRelativeLayout.setVisibility(View.GONE);
                                bDisplaySetting = false; // 恢复状态

                                boolean isSwitchOn = slipswitch_MSL.getSwitchState();
                                boolean bHighQuality = VeldetroApplication.getInstance()
                                        .isbWordQualityIsHigh();

                                // 读取配置文件
                                SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                if (VeldetroApplication.getInstance().getiInternetStatus() != 0) {
                                    if (bHighQuality != isSwitchOn) {
                                        VeldetroApplication.getInstance().setbWordQualityIsHigh(isSwitchOn);
                                        if (isSwitchOn) {
                                            editor.putInt("is_open_word_radio_high_quality", 1);
                                        } else {
                                            editor.putInt("is_open_word_radio_high_quality", 0);
                                        }

                                        editor.putInt("is_modify_word_radio_high_quality", 1);
                                    }
                                }

                                editor.putInt("word_radio_repeat_count", VeldetroApplication.getInstance().getiWordRadioRepeatCount());
                                editor.putInt("word_radio_review_count", VeldetroApplication.getInstance().getiWordRadioReviewWordDefaultCount());
                                editor.commit();

                                int iCurSelScroll = 0;
                                if (mScrollLayout != null) {
                                    mScrollLayout.setVisibility(View.VISIBLE);

                                    iCurSelScroll = mScrollLayout.getCurScreen();
                                }

                                int iAllGroupSize = ExamPatternManager.getInstance().getCurGroupArraySize();

                                // Without a playlist nothing resumes.
                                if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
                                    boolean bCanPlayAudio = true;
                                    if (iCurSelScroll == 0) {
                                        if (bHaveKaiChangVedio) {
                                            mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
                                                    0);

                                            return;

                                        }
                                    } else {
                                        if (bHavePianweiVedio) {
                                            // 停在片尾时需要重新播放片尾
                                            if (bHaveKaiChangVedio) {

                                                if (iCurSelScroll == iAllGroupSize + 1) {
                                                    mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
                                                            0);
                                                    return;
                                                }

                                            } else {
                                                if (iCurSelScroll == iAllGroupSize) {
                                                    mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
                                                            0);
                                                    return;
                                                }

                                            }
                                        }
                                    }

                                    if (VeldetroApplication.getInstance().isbWordRadioPlaying() && bCanPlayAudio) {

                                        ExampleWordRadioActivity.this.getPlayerEngine().pause();

                                        if(bExist == false && bDisplayCommodityBookDetailLayout == false)
                                            ExampleWordRadioActivity.this.getPlayerEngine().play();
                                    }
                                }
                            }

                        }
                    }

                });
            }

            wordRadioSettingQualityTextView1 = (TextView) findViewById(R.id.wordRadioSettingQualityTextView1);
            if (wordRadioSettingQualityTextView1 != null) {
                wordRadioSettingQualityTextView1.setText("下载高质量音频");
                wordRadioSettingQualityTextView1.setTextColor(Color.BLACK);
                wordRadioSettingQualityTextView1.setTextSize(fSettingWordSize);
            }
            wordProgressLeftTextView1 = (TextView) findViewById(R.id.wordProgressLeftTextView1);
            if (wordProgressLeftTextView1 != null) {
                wordProgressLeftTextView1.setText("");
                wordProgressLeftTextView1.setSingleLine(true);
                wordProgressLeftTextView1.setTextColor(Color.GRAY);
                wordProgressLeftTextView1.setTextSize(16.0f);
            }
            wordProgressRightTextView1 = (TextView) findViewById(R.id.wordProgressRightTextView1);
            if (wordProgressRightTextView1 != null) {
                wordProgressRightTextView1.setText("");
                wordProgressRightTextView1.setSingleLine(true);
                wordProgressRightTextView1.setTextColor(Color.GRAY);
                wordProgressRightTextView1.setTextSize(16.0f);
            }

            seekbarminbutton = (Button) findViewById(R.id.seekbarminbutton);
            if (seekbarminbutton != null) {
                // Lowers the volume one step, but not below 0. Nothing changes when the slider is
                // missing.
                seekbarminbutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            AudioManager mAudioManager = (AudioManager) ExampleWordRadioActivity.this
                                    .getSystemService(Context.AUDIO_SERVICE);
                            int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            if (currentVolume > 0) {
                                if (wordRadioSeekbar != null) {
                                    wordRadioSeekbar.setProgress(currentVolume - 1);
                                    mAudioManager.setStreamVolume(
                                            AudioManager.STREAM_MUSIC,
                                            currentVolume - 1, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            seekbarmaxbutton = (Button) findViewById(R.id.seekbarmaxbutton);
            if (seekbarmaxbutton != null) {
                // Raises the volume one step, but not above the stream maximum.
                seekbarmaxbutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            AudioManager mAudioManager = (AudioManager) ExampleWordRadioActivity.this
                                    .getSystemService(Context.AUDIO_SERVICE);
                            int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            int maxVolume = mAudioManager
                                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                            if (currentVolume < maxVolume) {
                                if (wordRadioSeekbar != null) {
                                    wordRadioSeekbar.setProgress(currentVolume + 1);
                                    mAudioManager.setStreamVolume(
                                            AudioManager.STREAM_MUSIC,
                                            currentVolume + 1, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            wordRadioSeekbar = (SeekBar) findViewById(R.id.seekbar);
            if (wordRadioSeekbar != null) {
                try {
                    if (VeldetroApplication.getInstance().isbUseNightMode() == false) {
                        wordRadioSeekbar.setBackgroundResource(R.style.SeekBar);
                    } else {
                        wordRadioSeekbar.setBackgroundResource(R.style.SeekBar_Night);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                AudioManager mAudioManager = (AudioManager) this
                        .getSystemService(Context.AUDIO_SERVICE);
                // The slider range matches the stream's volume steps.
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取最大音量

                wordRadioSeekbar.setMax(maxVolume); // 设置seekbar的最大值

                int currentVolume = mAudioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                wordRadioSeekbar.setProgress(currentVolume);

                SeekBar.OnSeekBarChangeListener osbcl = new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress,
                            boolean fromUser) {
                        if (fromUser == true) // 只处理用户拖动引起的变化
                        {
                            seekBar.setProgress(progress);
                            AudioManager mAudioManager = (AudioManager) ExampleWordRadioActivity.this
                                    .getSystemService(Context.AUDIO_SERVICE);
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                    progress, 0);
                        }
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                };

                wordRadioSeekbar.setOnSeekBarChangeListener(osbcl); 
            }

            examplePatternWordRadioTopSetLinearLayout = (LinearLayout) findViewById(R.id.ExamplePatternWordRadioTopSetLinearLayout);
            if (examplePatternWordRadioTopSetLinearLayout != null) {
                try {
                    if (VeldetroApplication.getInstance().isbUseNightMode() == false) {
                        examplePatternWordRadioTopSetLinearLayout.setBackgroundResource(R.color.setting_word_radio_top_background);
                    } else {
                        examplePatternWordRadioTopSetLinearLayout.setBackgroundResource(R.color.type_write_all_background_night);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            examplePatternWordRadioBottomSetLinearLayout = (LinearLayout) findViewById(R.id.ExamplePatternWordRadioBottomSetLinearLayout);
            if (examplePatternWordRadioBottomSetLinearLayout != null) {
                try {
                    if (VeldetroApplication.getInstance().isbUseNightMode() == false) {
                        examplePatternWordRadioBottomSetLinearLayout.setBackgroundResource(R.color.setting_word_radio_top_background);
                    } else {
                        examplePatternWordRadioBottomSetLinearLayout.setBackgroundResource(R.color.type_write_all_background_night);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            examplePatternWordMeanLayout = (RelativeLayout) findViewById(R.id.ExamplePatternWordMeanRelativeLayout);
            // The word popup starts hidden. Tapping its container or its text closes it and resets
            // the timer and popup flags.
            examplePatternWordMeanLayout.setVisibility(View.GONE);
            examplePatternWordMeanLinearLayout = (LinearLayout) findViewById(R.id.ExamplePatternWordMeanLinearLayout);
            examplePatternWordMeanLinearLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (examplePatternWordMeanLayout.getVisibility() == View.VISIBLE) {
                        examplePatternWordMeanLayout.setVisibility(View.GONE);
                        examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
                    }

                    VeldetroApplication.getInstance().setiTimerCount(0);
                    VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
                    VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
                    VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
                }

            });

            wordMeanTextView = (TextView) findViewById(R.id.WordMeanTextView);
            if (wordMeanTextView != null) {
                wordMeanTextView.setBackgroundColor(ConstantsUtil.wordMeanBackground());
                wordMeanTextView.setTextSize(15.0f);

                if (VeldetroApplication.getInstance().getTfPhonic() != null) {
                    wordMeanTextView.setTypeface(VeldetroApplication.getInstance().getTfPhonic());
                }
                wordMeanTextView.setTextColor(ConstantsUtil.exampleYesOrNoBigWordTextColor());
                wordMeanTextView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (examplePatternWordMeanLayout.getVisibility() == View.VISIBLE) {
                            examplePatternWordMeanLayout.setVisibility(View.GONE);
                            examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
                        }

                        VeldetroApplication.getInstance().setiTimerCount(0);
                        VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
                        VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
                        VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
                    }
                });
            }

            wordRadioSettingQualityTextView2 = (TextView) findViewById(R.id.wordRadioSettingQualityTextView2);
            if (wordRadioSettingQualityTextView2 != null) {
                // Same estimate as case 425; blank until the word count is known.
                if (VeldetroApplication.getInstance().getiWordRadioAllWordCount() > 0) {
                    if (wordRadioSettingQualityTextView2 != null) {
                        String strTextAllWordSize = String.format("低品质%dM 高品质%dM",
                                (int) (VeldetroApplication.getInstance()
                                        .getiWordRadioAllWordCount() * 0.05f),
                                (int) (VeldetroApplication.getInstance()
                                        .getiWordRadioAllWordCount() * 0.15f));
                        wordRadioSettingQualityTextView2.setText(strTextAllWordSize);
                    }
                } else {
                    wordRadioSettingQualityTextView2.setText("");
                }

                wordRadioSettingQualityTextView2.setTextColor(Color.GRAY);
                wordRadioSettingQualityTextView2.setTextSize(12.0f);
            }

            wordRadioSettingDownloadTextView1 = (TextView) findViewById(R.id.wordRadioSettingDownloadTextView1);
            if (wordRadioSettingDownloadTextView1 != null) {
                wordRadioSettingDownloadTextView1.setText("下载单词音频数据");
                wordRadioSettingDownloadTextView1.setTextColor(Color.BLACK);
                wordRadioSettingDownloadTextView1.setTextSize(fSettingWordSize);
            }

            wordRadioSettingDownloadLinearLayout = (RelativeLayout) findViewById(R.id.wordRadioSettingDownloadLinearLayout);
            if (wordRadioSettingDownloadLinearLayout != null) {
                if (VeldetroApplication.getInstance().getiInternetStatus() != 0) {
                    if (VeldetroApplication.getInstance().isbGetWordRadioAllWordDownload()) {
                        wordRadioSettingDownloadLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        wordRadioSettingDownloadLinearLayout.setVisibility(View.GONE);
                    }
                } else {
                    wordRadioSettingDownloadLinearLayout.setVisibility(View.GONE);
                }
            }

            // The quality row appears only when online.
            wordRadioSettingLinearLayout1 = (RelativeLayout) findViewById(R.id.wordRadioSettingLinearLayout1);
            if (wordRadioSettingLinearLayout1 != null) {
                if (VeldetroApplication.getInstance().getiInternetStatus() != 0) {
                    wordRadioSettingLinearLayout1.setVisibility(View.VISIBLE);
                } else {
                    wordRadioSettingLinearLayout1.setVisibility(View.GONE);
                }
            }

            examplePatternNewUserTipsLayout = (RelativeLayout) findViewById(R.id.ExamplePatternNewUserTipsLayout);
            wordRadioSettingDownloadLinearLayout1 = (LinearLayout) findViewById(R.id.wordRadioSettingDownloadLinearLayout1);
            textviewdownloading = (TextView) findViewById(R.id.textviewdownloading);
            if (textviewdownloading != null) {
                textviewdownloading.setText("");
                textviewdownloading.setVisibility(View.GONE);
                textviewdownloading.setTextColor(Color.GRAY);
                textviewdownloading.setTextSize(12.0f);
            }
            wordRadioSettingDownloadPgsBar = (WordRadioDownloadProgressView) findViewById(R.id.wordRadioSettingDownloadPgsBar);
            if (wordRadioSettingDownloadPgsBar != null) {
                wordRadioSettingDownloadPgsBar.setProgress(0);
                wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
                wordRadioSettingDownloadPgsBar.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean bAllWordDownload = VeldetroApplication.getInstance()
                                .isbAllWordRadiosDownloading();
                        if (bAllWordDownload) {
                            stopAllWordDownload();
                        }
                    }
                });
            }

            myProgress = (ProgressBar) findViewById(R.id.playPgsBar);
            if (myProgress != null) {
                try {
                    if (VeldetroApplication.getInstance().isbUseNightMode() == false) {
                        myProgress.setBackgroundResource(R.drawable.color_progressbar_word_radio_night);
                    } else {
                        myProgress.setBackgroundResource(R.drawable.color_progressbar_word_radio_night2);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            allworddownloadpause = (Button) findViewById(R.id.allworddownloadpause);
            if (allworddownloadpause != null) {
                // Starts a bulk download only when online and no download is running. It hides the
                // button, shows the text and bar, and starts the all-words check at raised
                // priority.
                allworddownloadpause.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // 有网络且当前没有在下载时才开始下载
                            if (VeldetroApplication.getInstance()
                                    .getiInternetStatus() != 0
                                    && VeldetroApplication.getInstance()
                                            .isbAllWordRadiosDownloading() == false) {

                                VeldetroApplication.getInstance()
                                        .setbAllWordRadiosDownloading(true);
                                allworddownloadpause.setVisibility(View.GONE);
                                textviewdownloading.setVisibility(View.VISIBLE);
                                wordRadioSettingDownloadPgsBar.setVisibility(View.VISIBLE);

                                CustomWordRadioAllWordsUpdateCheckThread best = new CustomWordRadioAllWordsUpdateCheckThread(
                                        mHandler);
                                best.setPriority(Thread.NORM_PRIORITY + 2);
                                best.start();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            wordRadioSettingClearTextView1 = (TextView) findViewById(R.id.wordRadioSettingClearTextView1);
            if (wordRadioSettingClearTextView1 != null) {
                wordRadioSettingClearTextView1.setText("清除音频占用内存");
                wordRadioSettingClearTextView1.setTextColor(Color.BLACK);
                wordRadioSettingClearTextView1.setTextSize(fSettingWordSize);
            }

            wordRadioSettingClearTextView2 = (TextView) findViewById(R.id.wordRadioSettingClearTextView2);
            if (wordRadioSettingClearTextView2 != null) {
                wordRadioSettingClearTextView2.setText("大约");
                wordRadioSettingClearTextView2.setTextColor(Color.GRAY);
                wordRadioSettingClearTextView2.setTextSize(12);
            }

            wordRadioSettingClearTextView3 = (TextView) findViewById(R.id.wordRadioSettingClearTextView3);
            if (wordRadioSettingClearTextView3 != null) {
                wordRadioSettingClearTextView3.setText("清除");
                wordRadioSettingClearTextView3.setTextColor(Color.rgb(0, 132, 255));
                wordRadioSettingClearTextView3.setTextSize(fSettingWordSize);

                if (VeldetroApplication.getInstance()
                        .getiInternetStatus() != 0) {
                    if (TextUtils.isEmpty(VeldetroApplication.getInstance()
                            .getStrWordRadioUseSpace())) {
                        wordRadioSettingClearTextView3.setVisibility(View.GONE);
                    } else {
                        wordRadioSettingClearTextView3.setVisibility(View.VISIBLE);
                    }
                } else {
                    wordRadioSettingClearTextView3.setVisibility(View.GONE);
                }
                // Clearing is refused while a bulk download runs. Otherwise a dialog names the
                // cached size. Confirming hides the action, sets bClearUseSpace, empties the
                // in-memory word radio records and starts the delete thread at raised priority.
                wordRadioSettingClearTextView3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            if (VeldetroApplication.getInstance()
                                    .getiInternetStatus() != 0) {
                                if (VeldetroApplication.getInstance()
                                        .isbAllWordRadiosDownloading()) {
                                    displayMesage("单词电台音频正在下载中，不能进行清除工作...");
                                } else {
                                    String strUseSpace = VeldetroApplication.getInstance()
                                            .getStrWordRadioUseSpace();
                                    if (TextUtils.isEmpty(strUseSpace) == false) {
                                        String strMessage = String.format(
                                                "你真的要删除单词电台的%s内存么？", strUseSpace);
                                        Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
                                                .setTitle(R.string.attention)
                                                .setMessage(
                                                        strMessage)
                                                .setPositiveButton("【确定】",
                                                        new DialogInterface.OnClickListener() {
                                                            public void
                                                                    onClick(DialogInterface dialog,
                                                                            int which) {
                                                                if (wordRadioSettingClearTextView3 != null)
                                                                    wordRadioSettingClearTextView3
                                                                            .setVisibility(View.GONE);

                                                                bClearUseSpace = true;
                                                                
                                                                VeldetroApplication.getInstance().getOneProblemInfoWordRadioRecord().clear();
                                                                
                                                                ConstantsUtil.popupToastByText(
                                                                        ExampleWordRadioActivity.this,
                                                                        "单词电台音频开始清理,请稍候...");
                                                                DeleteWordRadioFileThread best = new DeleteWordRadioFileThread(
                                                                        mHandler);
                                                                best.setPriority(Thread.NORM_PRIORITY + 2);
                                                                best.start();
                                                            }
                                                        })
                                                .setNegativeButton("【算了】",
                                                        new DialogInterface.OnClickListener() {
                                                            public void
                                                                    onClick(DialogInterface dialog,
                                                                            int which) {

                                                            }
                                                        })
                                                .create();
                                        if (dialog != null) {
                                            dialog.show();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        } catch (OutOfMemoryError e2) {
                            e2.printStackTrace();
                            System.gc();
                        }
                    }
                });
            }

            wordRadioSettingRepeatTextView1 = (TextView) findViewById(R.id.wordRadioSettingRepeatTextView1);
            if (wordRadioSettingRepeatTextView1 != null) {
                // The label shows passes, so a stored count of 0 reads as one pass.
                wordRadioSettingRepeatTextView1.setText("循环1遍");
                wordRadioSettingRepeatTextView1.setTextColor(Color.BLACK);
                wordRadioSettingRepeatTextView1.setTextSize(fSettingWordSize);
            }

            wordRadioSettingRepeatTextView3 = (TextView) findViewById(R.id.wordRadioSettingRepeatTextView3);
            if (wordRadioSettingRepeatTextView3 != null) {
                wordRadioSettingRepeatTextView3.setText("大约");
                wordRadioSettingRepeatTextView3.setTextColor(Color.GRAY);
                wordRadioSettingRepeatTextView3.setTextSize(12);
            }

            wordRadioSettingRepeatTextView2 = (TextView) findViewById(R.id.wordRadioSettingRepeatTextView2);
            if (wordRadioSettingRepeatTextView2 != null) {
                wordRadioSettingRepeatTextView2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Lowers the repeat count, stopping at 0.
                        int iRepeatCount = VeldetroApplication.getInstance().getiWordRadioRepeatCount();
                        if (iRepeatCount > 0) {
                            iRepeatCount--;
                            if (wordRadioSettingRepeatTextView1 != null) {
                                String strRepeatCount = String.format("循环%d遍", iRepeatCount + 1);
                                wordRadioSettingRepeatTextView1.setText(strRepeatCount);
                            }
                            VeldetroApplication.getInstance().setiWordRadioRepeatCount(iRepeatCount);
                            modifyReapeatUseTime();
                        }
                    }
                });
            }

            wordRadioSettingRepeatTextView4 = (TextView) findViewById(R.id.wordRadioSettingRepeatTextView4);
            if (wordRadioSettingRepeatTextView4 != null) {
                wordRadioSettingRepeatTextView4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Raises the repeat count up to 3, so there are at most four passes.
                        int iRepeatCount = VeldetroApplication.getInstance().getiWordRadioRepeatCount();
                        iRepeatCount++;
                        if (iRepeatCount > 3) {
                            iRepeatCount = 3;
                        }
                        if (wordRadioSettingRepeatTextView1 != null) {
                            String strRepeatCount = String.format("循环%d遍", iRepeatCount + 1);
                            wordRadioSettingRepeatTextView1.setText(strRepeatCount);
                        }
                        VeldetroApplication.getInstance().setiWordRadioRepeatCount(iRepeatCount);
                        modifyReapeatUseTime();
                    }
                });
            }

            wordRadioSettingReviewTextView1 = (TextView) findViewById(R.id.wordRadioSettingReviewTextView1);
            if (wordRadioSettingReviewTextView1 != null) {
                wordRadioSettingReviewTextView1.setText("加量听50题");
                wordRadioSettingReviewTextView1.setTextColor(Color.BLACK);
                wordRadioSettingReviewTextView1.setTextSize(fSettingWordSize);
            }

            wordRadioSettingReviewTextView2 = (TextView) findViewById(R.id.wordRadioSettingReviewTextView2);
            if (wordRadioSettingReviewTextView2 != null) {
                wordRadioSettingReviewTextView2.setOnClickListener(new View.OnClickListener() {
                    // Steps 200, 100 and 50 down to 100, 50 and 20; 20 and any other value stay
                    // the same.
                    public void onClick(View v) {
                        int iWordRadioReviewCount = VeldetroApplication.getInstance()
                                .getiWordRadioReviewWordDefaultCount();
                        if (iWordRadioReviewCount == 50) {
                            iWordRadioReviewCount = 20;
                        } else if (iWordRadioReviewCount == 100) {
                            iWordRadioReviewCount = 50;
                        } else if (iWordRadioReviewCount == 200) {
                            iWordRadioReviewCount = 100;
                        }

                        if (wordRadioSettingReviewTextView1 != null) {
                            String strRepeatCount = String.format("加量听%d题",
                                    iWordRadioReviewCount);
                            wordRadioSettingReviewTextView1.setText(strRepeatCount);
                        }

                        VeldetroApplication.getInstance()
                                .setiWordRadioReviewWordDefaultCount(iWordRadioReviewCount);

                        modifyReapeatUseTime();
                    }
                });
            }

            wordRadioSettingReviewTextView3 = (TextView) findViewById(R.id.wordRadioSettingReviewTextView3);
            if (wordRadioSettingReviewTextView3 != null) {
                wordRadioSettingReviewTextView3.setOnClickListener(new View.OnClickListener() {
                    // Steps 20, 50 and 100 up to 50, 100 and 200; 200 and any other value stay the
                    // same.
                    public void onClick(View v) {
                        int iWordRadioReviewCount = VeldetroApplication.getInstance()
                                .getiWordRadioReviewWordDefaultCount();
                        if (iWordRadioReviewCount == 50) {
                            iWordRadioReviewCount = 100;
                        } else if (iWordRadioReviewCount == 100) {
                            iWordRadioReviewCount = 200;
                        } else if (iWordRadioReviewCount == 20) {
                            iWordRadioReviewCount = 50;
                        }

                        if (wordRadioSettingReviewTextView1 != null) {
                            String strRepeatCount = String.format("加量听%d题",
                                    iWordRadioReviewCount);
                            wordRadioSettingReviewTextView1.setText(strRepeatCount);
                        }

                        VeldetroApplication.getInstance()
                                .setiWordRadioReviewWordDefaultCount(iWordRadioReviewCount);

                        modifyReapeatUseTime();
                    }
                });
            }

            wordRadioSettingLoading = (TextView) findViewById(R.id.wordRadioSettingLoading);
            if (wordRadioSettingLoading != null) {
                wordRadioSettingLoading.setVisibility(View.GONE);
                wordRadioSettingLoading.setText("正在缓存中,请稍候...");
                wordRadioSettingLoading.setTextColor(Color.BLUE);
                wordRadioSettingLoading.setTextSize(15);
            }

            loadingPageprogressbar = (ProgressBar) findViewById(R.id.LoadingPageprogressbar);
            if (loadingPageprogressbar != null) {
                loadingPageprogressbar.setVisibility(View.GONE);
            }

            // ExamPatternManager sends its messages to mHandler from now on.
            ExamPatternManager.getInstance().setmHandler(mHandler);
            // 读取配置文件
            SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

            VeldetroApplication.getInstance().setiGestorOrient(0);

            DisplayMetrics outMetrics = new DisplayMetrics();

            // 获取屏幕分辨率
            try {
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

                iScreenHeight = outMetrics.heightPixels;
                iScreenWidth = outMetrics.widthPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A stored study mode of 2 turns auto play on.
            int iExampleMode = settings.getInt("www.cyvofen.com.studymode", 0);
            if (iExampleMode == 2) {
                VeldetroApplication.getInstance().setbAutoPlayMode(true);
            }

            // Applies the user record and reloads the group through updateUserExampleInfo(true).
            mUpdateUserInfoRunnable = new Runnable() {

                @Override
                public void run() {
                    updateUserExampleInfo(true);
                }

            };

            // Until the user changes quality once, it follows the network: status 2 picks low
            // quality and anything else high. After a change, the stored choice is used.
            if (settings.getInt("is_modify_word_radio_high_quality", 0) == 0) {
                int status = InternetStatusControl.status(ExampleWordRadioActivity.this);

                if (status == 2) { // 2g手机网络，低品质                
                    VeldetroApplication.getInstance().setbWordQualityIsHigh(false);
                } else {
                    VeldetroApplication.getInstance().setbWordQualityIsHigh(true);
                }
            } else {
                int iIsWordRadioHighQuality = settings.getInt("is_open_word_radio_high_quality", 0);
                if (iIsWordRadioHighQuality == 1) {
                    VeldetroApplication.getInstance().setbWordQualityIsHigh(true);
                } else {
                    VeldetroApplication.getInstance().setbWordQualityIsHigh(false);
                }
            }

            // Repeat count defaults to 0, which means one pass. Review count defaults to 50, and a
            // stored value of 0 or less also becomes 50.
            int iWordRadioRepeatCount = settings.getInt("word_radio_repeat_count", 0);
            VeldetroApplication.getInstance().setiWordRadioRepeatCount(iWordRadioRepeatCount);

            if (wordRadioSettingRepeatTextView1 != null) {
                String strRepeatCount = String.format("循环%d遍", iWordRadioRepeatCount + 1);
                wordRadioSettingRepeatTextView1.setText(strRepeatCount);
            }

            int iWordRadioReviewCount = settings.getInt("word_radio_review_count", 50);
            if (iWordRadioReviewCount <= 0) {
                iWordRadioReviewCount = 50;
            }

            VeldetroApplication.getInstance().setiWordRadioReviewWordDefaultCount(iWordRadioReviewCount);

            if (wordRadioSettingReviewTextView1 != null) {
                String strRepeatCount = String.format("加量听%d题", iWordRadioReviewCount);
                wordRadioSettingReviewTextView1.setText(strRepeatCount);
            }

            // All three download notification hooks point at mHandler; exit unhooks only the
            // auto-player one.
            VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(mHandler);
            VeldetroApplication.getInstance().setmDwonloadNotifyHandler(mHandler);
            VeldetroApplication.getInstance().setmAllWordRadioDwonloadNotifyHandler(mHandler);
            VeldetroApplication.getInstance().setbPreExampleIsWiki(false);

            int icontrol = 0;
            SharedPreferences getcontrol = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
            // A stored 1 turns voice TTS control off; any other value turns it on.
            icontrol = settings.getInt("is_clisevoicettscontrol", 0);
            if (icontrol == 1) {
                VeldetroApplication.getInstance().setbUseVoiceTTSControl(false);
            } else {
                VeldetroApplication.getInstance().setbUseVoiceTTSControl(true);
            }

            // The radio starts in the playing state; the play/pause button flips this flag.
            VeldetroApplication.getInstance().setbWordRadioPlaying(true);
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

            exampleTopTextView1 = (LinearLayout) findViewById(R.id.ExamplePatternTextView1);
            if (exampleTopTextView1 != null) {
                exampleTopTextView1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        keyBack();
                    }
                });
            }

            wikiSettingRelativeLayout = (RelativeLayout) findViewById(R.id.WikiSettingRelativeLayout);
            examplePatternSettingTextView1 = (LinearLayout) findViewById(R.id.ExamplePatternSettingTextView1);
            if (examplePatternSettingTextView1 != null) {
                examplePatternSettingTextView1.setOnClickListener(new View.OnClickListener() {
                    // Opens settings. It pauses audio, hides the pages and starts a low-priority
                    // space check with mHandler.
                    public void onClick(View v) {
                        if (wikiSettingRelativeLayout != null) {
                            if (bDisplaySetting == false) {
                                wikiSettingRelativeLayout.setVisibility(View.VISIBLE);
                                bDisplaySetting = true;

                                // 打开设置时暂停正在播放的音频
                                playMusic(null, 4);
                                if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
                                    if (ExampleWordRadioActivity.this.getPlayerEngine().isPlaying()) {
                                        ExampleWordRadioActivity.this.getPlayerEngine().pause();
                                    }
                                }

                                if (mScrollLayout != null) {
                                    mScrollLayout.setVisibility(View.GONE);
                                }

                                if (mHandler != null) {
                                    JudgeAllWordRadioUseSpaceThread m = new JudgeAllWordRadioUseSpaceThread(
                                            mHandler);
                                    m.setPriority(Thread.NORM_PRIORITY - 2);
                                    m.start();
                                }
                            }
                        }
                    }
                });
            }

            btnPre = (Button) findViewById(R.id.wordPlayPre);
            if (btnPre != null) {
                btnPre.setEnabled(true);
                btnPre.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Message m = new Message();
                        m.what = 421;            
                        mHandler.sendMessage(m); 
                    }
                });
            }

            btnNext = (Button) findViewById(R.id.wordPlayNext);
            if (btnNext != null) {
                btnNext.setEnabled(true);
                btnNext.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Message m = new Message();
                        m.what = 420;            
                        mHandler.sendMessage(m);
                    }
                });
            }

            btnCur = (Button) findViewById(R.id.wordPlayCur);
            if (btnCur != null) {
                btnCur.setEnabled(true);

                // The button background reflects the playing flag at start.
                if (VeldetroApplication.getInstance().isbWordRadioPlaying()) {
                    try {
                        if (btnCur != null) {
                            btnCur.setBackgroundResource(R.drawable.selector_word_radio_word_fm_play_stop);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } catch (OutOfMemoryError E) {
                        E.printStackTrace();
                        System.gc();
                    }
                } else {
                    try {
                        if (btnCur != null) {
                            btnCur.setBackgroundResource(R.drawable.selector_word_radio_word_fm_play_start);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } catch (OutOfMemoryError E) {
                        E.printStackTrace();
                        System.gc();
                    }

                }
                btnCur.setOnClickListener(new View.OnClickListener() {
                    // Pausing sends 416. Resuming replays the leading clip on screen 0, replays
                    // the trailing clip on the trailing screen, and otherwise sends 418. Example:
                    // with a leading page and 20 words the trailing screen is 21; without one it
                    // is 20.
                    public void onClick(View v) {
                        if (VeldetroApplication.getInstance().isbWordRadioPlaying()) {
                            VeldetroApplication.getInstance().setbWordRadioPlaying(false);

                            try {
                                if (btnCur != null) {
                                    btnCur.setBackgroundResource(R.drawable.selector_word_radio_word_fm_play_start);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError E) {
                                E.printStackTrace();
                                System.gc();
                            }

                            Message m = new Message();
                            m.what = 416;            
                            mHandler.sendMessage(m); 
                        } else {
                            VeldetroApplication.getInstance().setbWordRadioPlaying(true);

                            try {
                                if (btnCur != null) {
                                    btnCur.setBackgroundResource(R.drawable.selector_word_radio_word_fm_play_stop);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError E) {
                                E.printStackTrace();
                                System.gc();
                            }
                            if (mScrollLayout != null) {
                                int currentIndex = mScrollLayout.getCurScreen();
                                if (currentIndex == 0) {

                                    if (bHaveKaiChangVedio) {
                                        mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
                                                0);
                                    } else {
                                        Message m = new Message();
                                        m.what = 418;            
                                        mHandler.sendMessage(m);
                                    }
                                } else {
                                    int iGroupSize = ExamPatternManager.getInstance().getCurGroupArraySize();
                                    // 停在片尾时重新播放片尾语音
                                    if (bHavePianweiVedio) {
                                        if (bHaveKaiChangVedio) {
                                            if (currentIndex == iGroupSize + 1) {
                                                mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
                                                        0);
                                            } else {
                                                Message m = new Message();
                                                m.what = 418;            
                                                mHandler.sendMessage(m);
                                            }
                                        } else {
                                            if (currentIndex == iGroupSize) {
                                                mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
                                                        0);
                                            } else {
                                                Message m = new Message();
                                                m.what = 418;            
                                                mHandler.sendMessage(m);
                                            }
                                        }
                                    } else {
                                        Message m = new Message();
                                        m.what = 418;            
                                        mHandler.sendMessage(m);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } catch (OutOfMemoryError E) {
            E.printStackTrace();
            System.gc();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Created before myHandler, whose branches bind it to the scroll layout.
            dataLoad = new DataLoading();

            mScrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayoutTest);
            if (mScrollLayout != null) {
                mScrollLayout.setiScreenWidth(iScreenWidth);
                // The layout sends its own events to mHandler.
                mScrollLayout.setHandler(mHandler);
                mScrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
                    public void onScreenChange(int currentIndex) {
                    }
                });
            }

            myHandler = new MyHandler(this, 1);

            // Only a fresh start shows the loading page; when a playlist already exists, the
            // loading page is skipped.
            if (VeldetroApplication.getInstance().fetchPlaylist() == null) {
                ExamPatternManager.getInstance().setiCurExampleIndex(-1);

                VeldetroApplication.getInstance().setiTimerCount(0);

                displayLoadingPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Shows or hides both control bars together, according to bHideWordRadioTopAndBottomSet.
    protected void refreshTopAndBottomSetting()
    {
    	if(bHideWordRadioTopAndBottomSet)
    	{
        	if(examplePatternWordRadioTopSetLinearLayout!= null)
        	{
        		examplePatternWordRadioTopSetLinearLayout.setVisibility(View.GONE);
        	}
        	if(examplePatternWordRadioBottomSetLinearLayout!=null)
        	{
        		examplePatternWordRadioBottomSetLinearLayout.setVisibility(View.GONE);
        	}  		
    	}
    	else
    	{
        	if(examplePatternWordRadioTopSetLinearLayout!= null)
        	{
        		examplePatternWordRadioTopSetLinearLayout.setVisibility(View.VISIBLE);
        	}
        	if(examplePatternWordRadioBottomSetLinearLayout!=null)
        	{
        		examplePatternWordRadioBottomSetLinearLayout.setVisibility(View.VISIBLE);
        	}   		
    	}
    }

    // Posts "3" to myHandler from a worker thread, so the trailing page is appended on the main
    // thread.
    class MyWordRadioPianWeiThread implements Runnable
    {
        public void run()
        {
        	try
        	{
        		 String msglist = "3"; 
        		 Message msg = new Message();
        		 Bundle bundle = new Bundle();
        		 bundle.putString("rmsg", msglist);
        		 msg.setData(bundle);
        		 myHandler.sendMessage(msg); 
        	}
        	catch(Exception ex)
        	{
        		ex.printStackTrace();
        	}
        }
    }    
    // Shows the meaning popup, but only after loading. The first iWordLength characters are
    // enlarged by 1.2 and coloured, so iWordLength must not exceed the text length, or setSpan
    // throws; the callers catch that. The popup slides in if hidden and comes to the front, and
    // the application timer is reset and marked as started.
    private void popupWordMeanWindow(String strWord,String strWordMean,int iWordLength)
    {
		if(!bDisplayProgressDialog)
		{
	    	//根据策略显示单词含义或者读音等内容提示
			if(wordMeanTextView!=null && examplePatternWordMeanLayout!= null)
			{
    			String strDisplay = strWordMean;
                SpannableString msp = new SpannableString(strDisplay);
                msp.setSpan(new RelativeSizeSpan(1.2f), 0, iWordLength , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        			msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordMeanWordTextViewColor()), 0, iWordLength , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				wordMeanTextView.setText(msp);
				if(examplePatternWordMeanLayout.getVisibility() ==  View.GONE)
				{
					examplePatternWordMeanLayout.setVisibility(View.VISIBLE);
					examplePatternWordMeanLayout.startAnimation(anmiBottomIn);
				}
				examplePatternWordMeanLayout.bringToFront();
				
				VeldetroApplication.getInstance().setiTimerCount(0);
				VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(true);
				VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);
			}
		}
    }
    
    // Runs once per activity. It rebuilds the group list with a random half-time record after
    // every iInternal-th word and after the last word. It then refetches half-time clips when the
    // cache is empty and shows the new group size.
    private void insertHalfTimeWordRadioToGroup()
    {
    	if(!bHaveInsertHalfTimeVedio)
    	{
			try
			{
				int iInternal = VeldetroApplication.getInstance().getiWordRadioHalfTimeInternal();
				if(iInternal>0)
				{
			    	ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList();
			    	if(oneGroupProblemInfoRecordArrayList.size()>0)
			    	{
			    		int i=0;
			    		int iAllCount = oneGroupProblemInfoRecordArrayList.size();
				    	ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayListTemp = new ArrayList<OneProblemInfoRecord>();
				    	for(OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList)
				    	{
				    		oneGroupProblemInfoRecordArrayListTemp.add(oneProblemInfoRecord);
				    		// Example with interval 10 and 25 words: records are inserted after
				    		// indices 10, 20 and 24. With 21 words, index 20 is both a multiple
				    		// and the last index, and gets a single record.
				    		if(i%iInternal==0 && i!=0)
				    		{
	            				OneProblemInfoRecord OneProblemInfoRecordInternal = VeldetroApplication.getInstance().getRandomHalfWordRadioProblem();
	            				if(OneProblemInfoRecordInternal !=null)
	            				{
	            					oneGroupProblemInfoRecordArrayListTemp.add(OneProblemInfoRecordInternal);
	            					// Any successful draw sets the guard. If nothing could be
	            					// drawn, a later 428 tries again.
	            					bHaveInsertHalfTimeVedio = true;
	            				}
				    		}
				    		else if(i==iAllCount-1)
				    		{
	            				OneProblemInfoRecord OneProblemInfoRecordInternal = VeldetroApplication.getInstance().getRandomHalfWordRadioProblem();
	            				if(OneProblemInfoRecordInternal !=null)
	            				{
	            					oneGroupProblemInfoRecordArrayListTemp.add(OneProblemInfoRecordInternal);
	            					bHaveInsertHalfTimeVedio = true;
	            				}
				    		}
				    		i++;
				    	}
				    	if(oneGroupProblemInfoRecordArrayListTemp.size()>0)
				    	{
				    		ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().clear();
				    		ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().addAll(oneGroupProblemInfoRecordArrayListTemp);
				    		oneGroupProblemInfoRecordArrayListTemp.clear();
				    	}
			    	}
				}
				// An empty cache marks this book's half-time clips as unused in the database,
				// clears the heard list and starts a new fetch.
				if(VeldetroApplication.getInstance().getWordRadioHalfTime().size()==0)
				{
			    	if(VeldetroApplication.getInstance().getWordRadioTopicDBManager()!=null)
			    	{
			    		int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
			    		VeldetroApplication.getInstance().getWordRadioTopicDBManager().updateWordRadioHalfTimeIsToNotUse(iBookSelectId);
			    		VeldetroApplication.getInstance().getWordRadioHalfTimeHaveStudy().clear();
			    	}
			    	CustomWordRadioHalfTimeUpdateCheckThread halfTimeUpdateThread = new CustomWordRadioHalfTimeUpdateCheckThread(mHandler);
					halfTimeUpdateThread.setPriority(Thread.MIN_PRIORITY+6);
					halfTimeUpdateThread.start();
				}
				// The size now includes the inserted records.
				int iGroupSize = ExamPatternManager.getInstance().getCurGroupArraySize();
				if(wordProgressRightTextView1!=null )
				{
					wordProgressRightTextView1.setText(""+iGroupSize);
				}				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
    	}
	}
    
    // Toast helper that only logs failures.
    private void displayMesage(String strMsg)
    {
		try
		{
			ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this, strMsg);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
    }
    
    // Stops a running bulk download. It keeps the percentage text, hides the bar, shows the resume
    // button, clears the flag and stops the download manager.
    protected void stopAllWordDownload()
    {
    	boolean bAllWordDownload= VeldetroApplication.getInstance().isbAllWordRadiosDownloading();
		if(bAllWordDownload)
		{
	    	textviewdownloading.setVisibility(View.VISIBLE);
	    	wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
			allworddownloadpause.setVisibility(View.VISIBLE);
			VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);
			try
			{
				VeldetroApplication.getInstance().getmWordAllRadioDownloadManager().stop();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
    }
    // Continues a bulk download based on the InternetStatusControl status. Status 0 shows an error
    // dialog that resets the controls, 1 resumes at once, and any other value first asks with the
    // estimated data cost. In these dialogs outside taps are ignored and keys are consumed.
    protected void allWordsDownload()
    {
    	int status = InternetStatusControl.status(ExampleWordRadioActivity.this);
		if(status == 0)
		{
			try
			{
				Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
	        	.setTitle(R.string.attention)
	            .setMessage("网络出现异常，无法摸黑下载，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！")  
	            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {  
	                public void onClick(DialogInterface dialog, int whichButton) {
	            		VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);
	            		if(allworddownloadpause!=null)
	            		{
	            			allworddownloadpause.setVisibility(View.VISIBLE);
	            		}
	                	if(textviewdownloading!=null)
	                	{
	                		textviewdownloading.setVisibility(View.GONE);
	        			}
	                	if(wordRadioSettingDownloadPgsBar!=null )
	                	{
	                		wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
	        			}
	                }
	            })
	            .create();  
				if(dialog!=null)
				{
		        	dialog.setCanceledOnTouchOutside(false);
		        	dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
		        		   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
		        		    if (keyCode == KeyEvent.KEYCODE_BACK ) { 
		        		    	VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);
	                    		if(allworddownloadpause!=null)
	                    		{
	                    			allworddownloadpause.setVisibility(View.VISIBLE);
	                    		}
	                        	if(textviewdownloading!=null)
	                        	{
	                        		textviewdownloading.setVisibility(View.GONE);
	                			}
	                        	if(wordRadioSettingDownloadPgsBar!=null )
	                        	{
	                        		wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
	                			}
		        		    }
		        		    return true; 
		        		   }
		        	}); 
		        	dialog.show();
				}				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this, "网络出现异常，无法摸黑做题，"+VeldetroApplication.getInstance().getStrSexName()+"请稍后再试！");
			}		    	 
		}
		else if(status == 1)
		{
			allWordsBeginDownload();
		}
		else
		{
	    	// Example: 40 pending words quote 40 * 0.15 = 6.00M at high quality and 40 * 0.05 =
	    	// 2.00M at low quality.
	    	int iNeedDownloadWordRadioCount = VeldetroApplication.getInstance().getAllWordRadioNeedDownloadList().size();
	    	if(iNeedDownloadWordRadioCount > 0)
			{
	    		String strText = null;
	    		if(VeldetroApplication.getInstance().isbWordQualityIsHigh())
	    		{
	    			strText = String.format("木有WIFI?下载%d个单词高品质音频需要%.2fM流量，小心钱包变瘦", iNeedDownloadWordRadioCount
	    					,iNeedDownloadWordRadioCount*0.15F);
	    		}
	    		else
	    		{
	    			strText = String.format("木有WIFI?下载%d个单词低品质音频需要%.2fM流量，小心钱包变瘦", iNeedDownloadWordRadioCount
	    					,iNeedDownloadWordRadioCount*0.05F);
	    		}
				try
				{
					Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
		        	.setTitle(R.string.attention)
		            .setMessage(strText)  
		            .setPositiveButton(R.string.ok_have_money, new DialogInterface.OnClickListener() {  
		                public void onClick(DialogInterface dialog, int whichButton) {
		                	allWordsBeginDownload();
		                }
		            }) 
		        	.setNegativeButton(R.string.cancel_giveup, new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int whichButton) {
		                		VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);
			            		if(allworddownloadpause!=null)
			            		{
			            			allworddownloadpause.setVisibility(View.VISIBLE);
			            		}
			                	if(textviewdownloading!=null)
			                	{
			                		textviewdownloading.setVisibility(View.VISIBLE);
			        			}
			                	if(wordRadioSettingDownloadPgsBar!=null )
			                	{
			                		wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
			        			}
			                }
			            }) 		            
		            .create();  
					if(dialog!=null)
					{
			        	dialog.setCanceledOnTouchOutside(false);
			        	dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
			        		   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
			        		    if (keyCode == KeyEvent.KEYCODE_BACK ) { 
				        			VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);
				            		if(allworddownloadpause!=null)
				            		{
				            			allworddownloadpause.setVisibility(View.VISIBLE);
				            		}
				                	if(textviewdownloading!=null)
				                	{
				                		textviewdownloading.setVisibility(View.VISIBLE);
				        			}
				                	if(wordRadioSettingDownloadPgsBar!=null )
				                	{
				                		wordRadioSettingDownloadPgsBar.setVisibility(View.GONE);
				        			}
			        		    }
			        		    return true; 
			        		   }
			        	}); 
			        	dialog.show();
					}					
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,strText);
				}			
			}
	    	else
	    	{
	    		// Nothing is pending, so only the downloading flag is cleared.
	    		VeldetroApplication.getInstance().setbAllWordRadiosDownloading(false);
	    	}
		}
    }
    
    // Stores the current network status for the download and resumes it only when words are
    // pending.
    private void allWordsBeginDownload()
    {
		int status = InternetStatusControl.status(ExampleWordRadioActivity.this);
		VeldetroApplication.getInstance().setiAllWordInternetStatus(status);
		if(VeldetroApplication.getInstance().getAllWordRadioNeedDownloadList().size()>0)
		{
			VeldetroApplication.getInstance().resumeDownloadAllwordradioWord(false);
		}
    }
    // Appends the trailing page through a worker thread and the "3" branch, which ignores the
    // request once the page exists.
    private void addPianwei()
    {
		MyWordRadioPianWeiThread codeThread =new MyWordRadioPianWeiThread();
		Thread add = new Thread(codeThread);
		add.start();
    }
    // Asks whether to download pending audio over mobile data, while the application's dialog flag
    // is clear and its need-tips flag is set. Confirm starts the download and reruns the group
    // finish runnable; cancel or back exits the activity. Example: 10 files quote 1.50M at high
    // quality (10 * 3 * 0.05) and 0.50M at low quality.
    private void internetStatusChangeTo3GDownload()
    {
    	if(!VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog() && VeldetroApplication.getInstance().isbIsNeedTips3GDownload())
    	{
			try
			{
				String strMessage = null;
				if(VeldetroApplication.getInstance().isbWordQualityIsHigh())
				{
					strMessage = String.format("%s，有%d个单词高品质音频下载需要%.2fM流量，不下载无法使用呦!"
						, VeldetroApplication.getInstance().getStrSexName()
						,VeldetroApplication.getInstance().getiNeedUpdateFileCount()
						,VeldetroApplication.getInstance().getiNeedUpdateFileCount()*3*0.05F);
				}
				else
				{
					strMessage = String.format("%s，有%d个单词低品质音频下载需要%.2fM流量，不下载无法使用呦!"
							, VeldetroApplication.getInstance().getStrSexName()
							,VeldetroApplication.getInstance().getiNeedUpdateFileCount()
							,VeldetroApplication.getInstance().getiNeedUpdateFileCount()*0.05F);
				}
				Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
	        	.setTitle(R.string.attention)
	            .setMessage(strMessage)  
	            .setPositiveButton(R.string.ok_have_money, new DialogInterface.OnClickListener() {  
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	
	                	VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
	                	VeldetroApplication.getInstance().begin3GDoExampleTopicWordRadioDownload();
	                	runOnUiThread(mGetOneGroupProblemFinishRunnable);
	                	
	                }  
	            })
	            .setNegativeButton(R.string.cancel_giveup, new DialogInterface.OnClickListener() {  
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
	                	isAllow3GContinueUse();
	                }
	            })	                
	            .create();
				if(dialog!=null)
				{
					dialog.setCanceledOnTouchOutside(false);
					// Set before the dialog shows, so mWaitWisdomDisplayRunnable holds playback
					// while the question is open.
					VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(true);
					dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
					   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
					    if (keyCode == KeyEvent.KEYCODE_BACK && VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog()) { 
		                	VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
		                	isAllow3GContinueUse();
					    }
					    return true; 
					   }
					}); 
					dialog.show();
				}
				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
    	}
    }
    
    // Tells the user the audio is incomplete. Both buttons and the back key exit, and outside taps
    // are ignored.
    private void NOInternetCanntoUseNotice(){
		try{ 
			String strMessage = "单词电台资源不完整，无法正常播放，请在有网络的状况下，点击单词电台，在电台的右上角的设置里选择下载所有电台资源.";
			Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
			.setTitle(R.string.attention)
			.setMessage(strMessage)
			.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							isAllow3GContinueUse();
						}
					}).setNegativeButton(R.string.cancel_giveup,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									isAllow3GContinueUse();
								}
							}).create();
			if(dialog!=null){
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			       /*屏蔽按键用的*/
			               public boolean onKey (DialogInterface dialog, int keyCode, KeyEvent event) {
			            	   if(keyCode==KeyEvent.KEYCODE_BACK){
			            		   isAllow3GContinueUse();
			            	   }
			                   return true;
			            }
			    });
			    dialog.show();
			}
		}catch(Exception e){
        	e.printStackTrace();
        }
	}
    
    // Always exits through exit().
    private void isAllow3GContinueUse(){
    	//退出应用程序
		exit();
    }
    
    private boolean playRightSound(boolean bNewWord){
    	playRightMusic(null , 2);
    	JudgedisplayCombo();
    	return true;
    }
    
    private boolean playErrorSound(){
    	VeldetroApplication.getInstance().setbDisplayCombo(false);
    	VeldetroApplication.getInstance().setiContinueComboCount(0);//重置=0
    	playErrorMusic( null , 3);
    	return true;
    }
    
    private void JudgedisplayCombo(){
    	if(0==VeldetroApplication.getInstance().getiStudyType()){
    		if(!VeldetroApplication.getInstance().isbNoInternetUse()){//不是离线使用
        		OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
        		
        		if(problemRecord!=null && !problemRecord.isbDoZhan() && problemRecord.getiCurExampleDoErrorCount()==0){//第一次学习用户没有做错题
        			if(VeldetroApplication.getInstance().isbDisplayCombo()){
        				VeldetroApplication.getInstance().setiContinueComboCount(VeldetroApplication.getInstance().getiContinueComboCount()+1);
        				displayContinueCombo();
        			}else{
        				VeldetroApplication.getInstance().setbDisplayCombo(true);
        				VeldetroApplication.getInstance().setiContinueComboCount(1);
        				displayContinueCombo();
        			}
        		}
        	}
    	}
    }
    
    private void beginPlayFromPos(int iPos){
    	
    }
    
    /**
     * 获取音频播放引擎
     */
    private PlayerEngine getPlayerEngine() {
		// Fetched from the application on each call, not cached here.
		return VeldetroApplication.getInstance().getPlayerEngineInterface();
	}
    
    
    /**
     * 音频播放
     */
    private void playMusic(OneProblemInfoRecord problemRecordSentence ,int iVideoType){
    	// Points the shared player manager at mHandler, sets the application's word-in-sentence
    	// flag to false, resets the timer, and plays the given record with the type code. Every
    	// caller in this class passes null and varies only the type.
    	VideoPlayManager.getInstance().setmHandler(mHandler);
    	VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
    	
    	VideoPlayManager.getInstance().initTimer();
    	VideoPlayManager.getInstance().playsentence(problemRecordSentence ,iVideoType);
    }
    
    private void playRightMusic(ExampleRecord example ,int iVideoType){
    	RightVideoPlayManager.getInstance().initMediaPlayer();
    	RightVideoPlayManager.getInstance().playsentence();
    }
    
    private void playErrorMusic(ExampleRecord example ,int iVideoType){
    	VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
    	ErrorVideoPlayManager.getInstance().initMediaPlayer();
    	ErrorVideoPlayManager.getInstance().playsentence();
    }
    
    private void playZhanMusic(ExampleRecord example ,int iVideoType){
    	VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
    	ZhanVideoPlayManager.getInstance().initMediaPlayer();
    	ZhanVideoPlayManager.getInstance().playsentence();
    }
    
    private void playComboMusic(String strVedio , int iType){
    	VideoPlayManager.getInstance().setmHandler(mHandler);
    	String strFileName = ConstantsUtil.replaceFileFix(strVedio);
    	VideoPlayManager.getInstance().playVedio(strFileName , iType);
    }

	// Rereads the display with width as the longer side, has the scroll layout measure again,
	// resumes analytics and acquires the wake lock.
	@Override
	public void onResume() {   
	    super.onResume();
		
		try{ 
			if( mScrollLayout!=null ){
				DisplayMetrics outMetrics = new DisplayMetrics();
				int iCurScreenWidth = 0;
				try{ 
					 getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
					 iScreenHeight = outMetrics.heightPixels;
					 iCurScreenWidth = outMetrics.widthPixels;
					 
					 // Example: a portrait reading of 720 by 1280 becomes width 1280 and height
					 // 720.
					 if( iScreenHeight>iCurScreenWidth ){
						 int iTemp = iCurScreenWidth;
						 iCurScreenWidth = iScreenHeight;
						 iScreenHeight = iTemp;
					 }
					 if( iCurScreenWidth>0 ){
						 iScreenWidth = iCurScreenWidth;
					 }
				 }catch( Exception e  ){
					 e.printStackTrace();
				 }
				 if( iCurScreenWidth>0 ){
					 mScrollLayout.setiScreenWidth( iCurScreenWidth );
				 }
				 
				mScrollLayout.setbRedoMeasure( true );//这里设置onMeasure重新算宽高
				
				mScrollLayout.invalidate();
				mScrollLayout.postInvalidate();
			}
		}catch( Exception e  ){
			e.printStackTrace();
		}
	   
	    MobclickAgent.onResume(this); 
	    if (wakeLock != null){
	    	wakeLock.acquire();
	    }    
	}

	// Releases the wake lock taken in onResume.
	@Override
	public void onPause() {   
	    super.onPause(); 
	    MobclickAgent.onPause(this);
	    if (wakeLock != null){
	    	wakeLock.release();
	    }
	}

	@Override
	public void onStop(){
		NBSApplicationStateMonitor.getInstance().activityStopped();
		super.onStop();
	}
	

	// Applies a posted answer result. On success, a local result while online may refresh counts
	// before produceNextExamplePage; otherwise DoOneExampleFinishrefreshTopInfomation decides from
	// the server result. On failure it shows a server dialog, reloads for message types 21 and 22,
	// or shows the server message for 25.
	public void handlePostResultInfo(ExamplePostResultJsonRecord postResult , boolean bServerResponse){
		//提交成功,更新ui信息
		if(postResult.isbUsccess()){
			//更新界面信息
			boolean bFinishOnePage = false;
			if(!bServerResponse && !VeldetroApplication.getInstance().isbNoInternetUse()){
				if(postResult.isbUseServerResult()){
					try {
						DoOneExampleFinishrefreshTopInfomation(postResult.getiTodayLeftWordCount(), postResult.getiTodayNeedReviewWordCount(), bServerResponse);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				produceNextExamplePage(false, false,false, true);
			}else{
				//更新界面信息
				if(VeldetroApplication.getInstance().isbNoInternetUse()){
					// Offline results are treated as server responses.
					bServerResponse = true;
				}
				if(postResult.isbUseServerResult()){
					bFinishOnePage = DoOneExampleFinishrefreshTopInfomation(postResult.getiTodayLeftWordCount(), postResult.getiTodayNeedReviewWordCount(), bServerResponse);
					if(!bFinishOnePage ){
						produceNextExamplePage(false, false,false,true);
					}
				}
			}
		}else{//有异常
			if(postResult.isbServerException()){
				try{ 
					VeldetroApplication.getInstance().logbackup();
					Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this).setTitle(R.string.attention).setMessage("sorry,服务器异常,请稍候重试!").setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
	
								public void onClick(DialogInterface dialog,int which) {
									keyBack();
								}
							}).create();
					if(dialog!=null){
						dialog.show();
					}
				}catch(Exception e){
		        	e.printStackTrace();
		        	ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,"sorry，服务器异常,请稍候重试!");
		        }
			}else if(postResult.getiMessageType()==21){
				reloadExample("你选择的考试状态变化啦！重新加载出题信息.");
			}else if(postResult.getiMessageType()==22){//多用户登录
				reloadExample("检测到其它设备登录，刷新中...");
			}else if(postResult.getiMessageType()==25){//服务器正在升级
				serverIsUpdating(postResult.getStrMessage());
			}
		}
	}
	
	//服务器op
	private void serverIsUpdating(String strText){
		// OK stops a running all-words download, goes back, and then ends the process with
		// System.exit(0).
		try{ 
			Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this).setTitle(R.string.attention).setMessage(strText).setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,int which) {
							//清理资源的工作写在结束应用程序之前
							if(VeldetroApplication.getInstance().isbAllWordsDownloading()){
								VeldetroApplication.getInstance().getmAllWordsDownloadManager().stop();
							}
							keyBack();
							System.exit(0);
						}
					}).create();
			if(dialog!=null){
				dialog.show();
			}
		}catch(Exception e){
        	e.printStackTrace();
        	ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,strText);
        }
	}
	
	
	
	
	// Shows the text when it is not empty, then starts the update thread with code 1.
	private void reloadExample(String strText){
		if(!TextUtils.isEmpty(strText)){
			ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,strText);
		}
		
		int iStudyType = VeldetroApplication.getInstance().getiStudyType();
		VeldetroApplication.getInstance().setiStudyType(iStudyType);
		produceNextExamplePage(false, false, false, false);
		UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler ,1 );
		updateThread.start();
	}
	
	
	// With a successful record, stores it and takes its selected book id. When resetting, it also
	// pauses the engine, drops the playlist and starts the update thread with code 55. A null
	// record gets a server dialog; message type 0 logs in again, 25 shows the upgrade text, and
	// anything else is shown as a toast.
	@SuppressLint("DefaultLocale")
	private void updateUserExampleInfo(boolean bResetExampleRecord){
		if(null!=mUserExampleRecord && mUserExampleRecord.isbSuccess()){
			VeldetroApplication.getInstance().setUserExampleRecord(mUserExampleRecord);
			if(mUserExampleRecord!=null){
				int iLeftWordCount = ExamPatternManager.getInstance().getiLeftWordCount();
				if(bResetExampleRecord){
					int iStudyType = VeldetroApplication.getInstance().getiStudyType();
					VeldetroApplication.getInstance().setiStudyType(iStudyType);
					VeldetroApplication.getInstance().setbFirstDownloadFinish(false);
				}
				
				int iBookSelectId = mUserExampleRecord.getiCurrentSelectLevelId();
				VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId);
				
				if(bResetExampleRecord){
					try{ 
						getPlayerEngine().pause();
					}catch(Exception e){
			        	e.printStackTrace();
			        }
					
					VeldetroApplication.getInstance().setmPlaylist(null);
					System.gc();
				}
				if(bResetExampleRecord){
					UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler ,55 );
					updateThread.start();
				}
			}else{
				boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
				if(bNoInternetUser){
					ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,"sorry,获取用户做题信息失败，无法继续使用！");
				}else{
					String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
					if( TextUtils.isEmpty(strUserInfoSession) ){
						//尝试自动重试登录
						reLoadUserInfo();
					}
				}
			}
		}else{
			if(mUserExampleRecord==null){
				try{ 
					VeldetroApplication.getInstance().logbackup();
					Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this).setTitle(R.string.attention).setMessage("sorry,服务器异常,请稍候重试!").setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,int which) {
									keyBack();
								}
							}).create();
					if(dialog!=null){
						dialog.show();
					}
				}catch(Exception e){
		        	e.printStackTrace();
		        	ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,"sorry，服务器异常,请稍候重试!");
		        }
			}else if(mUserExampleRecord.getiMessageType()==0){
				//need relogin in server
				loginInServer();
			}else if(mUserExampleRecord.getiMessageType()==25){//服务器正在升级
				serverIsUpdating(mUserExampleRecord.getStrMessage());
			}else{
				ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,mUserExampleRecord.getStrMessage());
			}
			
		}
	}
	
	
	private void displayPreExampleWiki(){
	}
	
	
	// Loads the user record from the application. Online, without the local strategy, it starts
	// the update thread with code 7 and returns true; offline it reads the record from the local
	// database. In the other cases refreshUserExample decides the result.
	private boolean refreshTopInfomationFromUserExample(){
		mUserExampleRecord = VeldetroApplication.getInstance().getUserExampleRecord();
		
		// When the local strategy flag is set, the record cached in VeldetroApplication is used as
		// is.
		if(!VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()){
			UserExampleRecord userExampleRecordLocal = null;
			boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
			if(!bNoInternetUser){
				UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler ,7 );
				updateThread.start();
				return true;
			}else{
				if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()==null){
					// Opens the database file directly when the application has no manager yet.
					DBHelper topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhandoexampleinfo.db");
					if(topicDBManager!=null && topicDBManager.getDb()!=null ){
						userExampleRecordLocal = topicDBManager.getUserExampleRecordFromserver();
					}
				}else{
					userExampleRecordLocal = VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getUserExampleRecordFromserver();
				}
				mUserExampleRecord = userExampleRecordLocal;
			}
		}
		
		return refreshUserExample();
	}
	
	// Returns true when something else has taken over: a new login, an upgrade dialog, a message,
	// or a reload of the saved session. Offline failures also return true early. Returns false for
	// a successful record, or for a missing record while a session exists.
	private boolean refreshUserExample(){
		boolean bResult = true;
		boolean bAllFinish = false;
		boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
		if(mUserExampleRecord!=null){
			if(!mUserExampleRecord.isbSuccess()){
				if(bNoInternetUser){
					ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,"sorry,获取用户做题信息失败，无法继续使用！");
					bAllFinish = false;
					return bResult;
				}
				if(mUserExampleRecord.getiMessageType()==0){
					//重新登录
					loginInServer();
					bAllFinish = true;
				}else if(mUserExampleRecord.getiMessageType()==25){//服务器正在升级
					serverIsUpdating(mUserExampleRecord.getStrMessage());
					bAllFinish = true;
				}else{
					ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,mUserExampleRecord.getStrMessage());
					bAllFinish = true;
				}
			}else{
				int iBookSelectId = mUserExampleRecord.getiCurrentSelectLevelId();
				VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId);
			}
		}else{
			if(bNoInternetUser){
				ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,"sorry,获取用户做题信息失败，无法继续使用！");
				bAllFinish = false;
				return bResult;
			}
			String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
			if( TextUtils.isEmpty(strUserInfoSession) ){
				bAllFinish = true;
				//尝试自动重试登录
				reLoadUserInfo();
			}
		}
		bResult = bAllFinish;
		return bResult;
	}
	
	// Leaves when the application cannot refetch user info. Otherwise it logs in through
	// CustomManager, and on failure offers retry, which calls this method again, or exit.
	private void loginInServer(){
		if(!VeldetroApplication.getInstance().regetUserInfo()){
			keyBack();
		}else{
			boolean bLoginFailed = CustomManager.getInstance().loginInServer(ExampleWordRadioActivity.this, mHandler);
			if(bLoginFailed){
				try{ 
					VeldetroApplication.getInstance().logbackup();
					Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this).setTitle(R.string.attention).setMessage("sorry，服务器异常,请稍候重试!").setPositiveButton(R.string.server_exception_retry,
							new DialogInterface.OnClickListener() {
	
								public void onClick(DialogInterface dialog,int which) {
									//重新登录
									loginInServer();
								}
							}).setNegativeButton(R.string.server_exception_exit,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											//退出应用程序
											keyBack();
										}
									}).create();
					if(dialog!=null){
						dialog.show();
					}
				}catch(Exception e){
		        	e.printStackTrace();
		        	ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this,"sorry，服务器异常,请稍候重试!");
		        }
			}
		}
	}
	
	/**
	 * 根据登录结果刷新登录信息
	 * **/
	private void refreshLoginInfo(){
		// On success, stores the session in the application, the preferences and the user
		// database, and maps the stored study mode to a study type: modes 1 to 3 give 1, anything
		// else 0. It then reloads ad info and reruns mRunnable after 500 ms. A null result offers
		// retry or exit; any other failure shows a message by type and logs out.
		if (loginResultJsonRecord != null && loginResultJsonRecord.isbUsccess())
		{
			VeldetroApplication.getInstance().setUserInfoSession(loginResultJsonRecord.getStrSession());
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putString("www.cyvofen.com.token", loginResultJsonRecord.getStrSession());
			// An auth id of 0 is treated as absent and is not stored.
			if (loginResultJsonRecord.getiAuthCountId() != 0)
			{
				edit.putInt("www.cyvofen.com.dakaauthid", loginResultJsonRecord.getiAuthCountId());
				VeldetroApplication.getInstance().setiAuthCountId(loginResultJsonRecord.getiAuthCountId());
			}
			edit.commit();
			
			if (VeldetroApplication.getInstance().getUserDBManager() !=null)
			{
				VeldetroApplication.getInstance().getUserDBManager().modifyUserSession(loginResultJsonRecord.getStrSession(), loginResultJsonRecord.getStrUserName());
			}
			int iExampleMode = settings.getInt("www.cyvofen.com.studymode", 0);
			if (iExampleMode == 1)
			{
				VeldetroApplication.getInstance().setiStudyType(1);
			}
			else if (iExampleMode == 2)
			{
				VeldetroApplication.getInstance().setbAutoPlayMode(true);
				VeldetroApplication.getInstance().setiStudyType(1);
				try {
					if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if (iExampleMode == 3)
			{
				VeldetroApplication.getInstance().setbAutoPlayInNoSensorMode(true);
				VeldetroApplication.getInstance().setiStudyType(1);
				try {
					if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
						getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				VeldetroApplication.getInstance().setiStudyType(0);
			}
			
			reloadAdInfo();
			bDisplayProgressDialog = true;
			mHandler.postDelayed(mRunnable, 500);
		}
		else if (loginResultJsonRecord == null)
		{
			try {
				VeldetroApplication.getInstance().logbackup();
				Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
						.setTitle(R.string.attention)
						.setMessage("sorry，服务器异常,请稍候重试!")
						.setPositiveButton(R.string.server_exception_retry, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								loginInServer();		
							}	            
						})
						.setNegativeButton(R.string.server_exception_exit, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								keyBack();
							}	            
						}) 
						.create();
				if (dialog != null)
				{
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this, "sorry，服务器异常,请稍候重试!");				
			}			
		}
		else
		{
			int iMessageType = loginResultJsonRecord.getiMessageType();
			String strMessage = loginResultJsonRecord.getStrMessage();
			if (iMessageType == 20 || iMessageType == 0)
			{
				if (!TextUtils.isEmpty(strMessage))
				{
					ConstantsUtil.popupToastByText(this, strMessage);
				}
			}
			else if (iMessageType == 11 || iMessageType == 12 )
			{
				ConstantsUtil.popupToastByText(this, "用户名或密码错误!");
			}
			else if (iMessageType == 13 || iMessageType == 14)
			{
				ConstantsUtil.popupToastByText(this, "sina weibo login expired!");
			}
			else if (iMessageType == 3)
			{
				ConstantsUtil.popupToastById(this, R.string.email_format_error_from_server);
			}
			else if (iMessageType == 4)
			{
				ConstantsUtil.popupToastById(this, R.string.password_format_error_from_server);
			}
			else if (iMessageType == 2)
			{
				ConstantsUtil.popupToastById(this, R.string.email_has_exist_error_from_server);
			}
			logout();
		}		
	}
		
	//注销
	@SuppressLint("NewApi")
	private void logout(){
		UserInformationRecord userInfo = VeldetroApplication.getInstance().getUserDBManager().getUserInforRecord();
		boolean bHaveUserRecord = false;
		if (userInfo != null)
		{
			bHaveUserRecord = true;
		}	
		if (bHaveUserRecord )
		{
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putString("com.weibo.android.accesstoken", "");
			edit.putString("com.weibo.android.token.secret", "");
			edit.putString("com.weibo.android.expire_in", "");
			edit.putString("com.weibo.android.userid", "");
			edit.putString("com.weibo.android.user.screenname", "");
			edit.putString("com.weibo.android.usergender", "");

			edit.putString("com.renren.android.accesstoken", "");
			edit.putString("com.renren.android.token.secret", "");
			edit.putString("com.renren.android.expire_in", "");
			edit.putString("com.renren.android.userid", "");
			edit.putString("com.renren.android.user.screenname", "");
			edit.putString("com.renren.android.usergender", "");
			
			edit.putInt("need_tips", 0);
			edit.commit();
			try {
				//把userdb表数据清空重置
				VeldetroApplication.getInstance().getUserDBManager().ClearAllUserRecord();
			} catch (Exception e) {
				e.printStackTrace();
			}
					
			Intent in = new Intent(this, IntroducePageActivity.class);
			in.putExtra("pre_login_type", ""+userInfo.getiLoginType());
			startActivity(in); 
			this.finish();
			this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out); 
		}
	}
	
	//重新获取广告条消息
	private void reloadAdInfo(){
		// Starts the ad information fetch with mHandler.
		GetAdinformationThread GetAdinformationThread1 = new GetAdinformationThread(mHandler);
		GetAdinformationThread1.start();
	}
	
	//从服务器端刷新userInfo
	private void reLoadUserInfo() {
		// Restores the saved session token. If it exists and the application can refetch user
		// info, modes 1 and 2 give study type 1 (mode 2 also enables auto play) and anything else
		// gives 0. Ad info then reloads and mRunnable runs after 500 ms. An empty token does
		// nothing.
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		String strUserInfoSession = settings.getString("www.cyvofen.com.token", "");
		if (!TextUtils.isEmpty(strUserInfoSession))
		{
			VeldetroApplication.getInstance().setUserInfoSession(strUserInfoSession);	
			if (VeldetroApplication.getInstance().regetUserInfo())
			{
				int iExampleMode = settings.getInt("www.cyvofen.com.studymode", 0);
				if (iExampleMode == 1)
				{
					VeldetroApplication.getInstance().setiStudyType(1);
				}
				else if (iExampleMode == 2)
				{
					VeldetroApplication.getInstance().setbAutoPlayMode(true);
					VeldetroApplication.getInstance().setiStudyType(1);
				}
				else
				{
					VeldetroApplication.getInstance().setiStudyType(0);
				}

				reloadAdInfo();
				bDisplayProgressDialog = true;
				mHandler.postDelayed(mRunnable, 500);
			}
		}
	}
	
	// Returns true only for a server response while not in offline use.
	@SuppressLint("DefaultLocale")
	private boolean DoOneExampleFinishrefreshTopInfomation( int iLeft, int iReview, boolean bServerResponse)
	{
		boolean b = false;
		if (bServerResponse)
		{
			try {
				if (!VeldetroApplication.getInstance().isbNoInternetUse())
				{
					b = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return b;
	}
	
	@SuppressLint("DefaultLocale")
	private boolean DoReviewFinishrefreshTopInfomation( int iLeft, int iReview)
	{
		boolean b = false;		
		return b;
	}
	
	// Server error dialog whose OK leaves through keyBack. A toast is shown instead if the dialog
	// cannot be built.
	private void serverException() {
		try {
			VeldetroApplication.getInstance().logbackup();
			Dialog dialog = new AlertDialog.Builder(ExampleWordRadioActivity.this)
			.setTitle(R.string.attention)
			.setMessage("sorry，服务器异常,请稍候重试!")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					keyBack();		
				}	            
			})
			.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			ConstantsUtil.popupToastByText(ExampleWordRadioActivity.this, "sorry，服务器异常,请稍候重试!");
		}				
	}
	
	// Reads a group from the local database. When records come back, it sets the half-time
	// interval to 10 and sends 302 so the finish runnable can start. Returns false when records
	// were found and true otherwise.
	public boolean getOneGroupExampleRecord(boolean bFirst, boolean bUseTask) {
		boolean b = true;
		ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList= new ArrayList<OneProblemInfoRecord>();
		VeldetroApplication.getInstance().getOneWordRadioGroupExampleRecordFromSql(oneGroupProblemInfoRecordArrayList);
		if (oneGroupProblemInfoRecordArrayList.size() > 0)
		{
			b = false;
			VeldetroApplication.getInstance().setiWordRadioHalfTimeInternal(10);
			Message messageLogin = new Message();
			messageLogin.what = 302;
			mHandler.sendMessage(messageLogin);
		}	
		return b;
	}
	
	// Estimated minutes: half the word count rounded up, times the number of passes. Example: 30
	// new and 50 review words with repeat 1 give (80 + 1) / 2 = 40, times 2 = 80.
	public  void modifyReapeatUseTime()
	{
		try {
			if (wordRadioSettingRepeatTextView3 != null)
			{
				int iNewLearnWordCount = ExamPatternManager.getInstance().getiWordRadioLearnWordCount();
				int iAllWordCount = iNewLearnWordCount + VeldetroApplication.getInstance().getiWordRadioReviewWordDefaultCount();
				int iSecond = (iAllWordCount + 1)/2;
				int iRepeatCount = VeldetroApplication.getInstance().getiWordRadioRepeatCount() + 1;
				String strText = String.format("大约播放%d分钟", iSecond*iRepeatCount);		
				wordRadioSettingRepeatTextView3.setText(strText);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void produceNextExamplePage(boolean bDisplayWiki, boolean bPreExample,boolean bDisplayWisdom,boolean bGetOneGroup) {
		
	}
	public void displayContinueCombo(){
		
	}

	//按类型获取加载页(可复用)或广告页的布局
	public View getInflateView2(int iExampleType)
	{
		// Type 52 reuses one cached loading layout; type 53 inflates a new ad layout on each call.
		// Any other type, or a failed inflation, returns null, and displayLoadingPage then stops.
		double dStartTime = System.currentTimeMillis();
		View layout = null;
		try {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			if (iExampleType == 52)
			{
	    		if (layoutExampleLoading == null)
	    		{
					layout = inflater.inflate(R.layout.activity_example_loading, null);
					layoutExampleLoading = layout;
	    		}
	    		else
	    		{
	    			layout = layoutExampleLoading;
	    		}		
				
			}
			else if (iExampleType == 53)
			{
				layout = inflater.inflate(R.layout.activity_example_ad, null);
				layoutExampleAd = layout;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return layout;
	}
	//加载界面显示，主要是获取广告信息，然后填充模板，同时将有的动画效果将Layout显示到父类布局中去
	public void displayLoadingPage() {
		// Builds the loading screen. It starts from the saved quote, uses the application's ad or
		// quote record for study type 0, and shows the ad layout only when the ad image exists
		// locally. The view gets its animations and mHandler and goes into the matching host. Then
		// the application timer starts, and mRunnable runs when no successful user record is held.
		try {
			OneProblemInfoRecord problemRecord=new OneProblemInfoRecord();//用来存放每组试题的界面信息对象
			boolean bDisplayAd = false; //标识是否显示广告，而不是其他加载界面
			int iExamplePattern = 52; //加载界面类型
			bCurWisdomIsAd = false;
			boolean bDisplayWholeLoading = true;
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			problemRecord.setbHaveAd(false); //默认没有广告
			// Each saved quote field falls back to the new record's own value.
			String strText = settings.getString("www.cyvofen.com.wisdom.sentence", problemRecord.getStrWisdomSentence());
			problemRecord.setStrWisdomSentence(strText);
			strText = settings.getString("www.cyvofen.com.wisdom.sentence.mean", problemRecord.getStrWisdomSentenceMean());
			problemRecord.setStrWisdomSentenceMean(strText);
			strText = settings.getString("www.cyvofen.com.wisdom.user.name", problemRecord.getStrWisdomUser());
			problemRecord.setStrWisdomUser(strText);
			AdOrWisdomRecord adOrWisdomRecord = null; //loading界面模板上面的数据对象，主要是存放一些相关的数据
			int iStudyType= VeldetroApplication.getInstance().getiStudyType(); //获取学习类型
			if (iStudyType == 0)
			{//类型为零时，获取当前要显示的广告或名言
				adOrWisdomRecord = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(true, "module_do_word");
			}
			if (adOrWisdomRecord != null)
			{
				bDisplayAd = adOrWisdomRecord.isbHaveAd();
				// An ad counts only if its image file exists under the app folder; otherwise the
				// quote layout is used.
				if(bDisplayAd)//有广告时，还需本地广告图片存在才显示
				{
					bDisplayAd = false;
					FileUtil fileUtils = new FileUtil(); 
					String strSDPath = "cyvofen/";
						String strFileName = adOrWisdomRecord.getStrLocalImagePath();
						String strImagePath = ConstantsUtil.replaceFileFixToNewLoadingFile(strFileName);
						if (!TextUtils.isEmpty(strImagePath))
						{
							if (fileUtils.isExist(strSDPath + strImagePath))
							{
								bDisplayAd = true;
							}
						}
				}
				problemRecord.setbHaveAd(bDisplayAd);
				problemRecord.setStrImageUrl(adOrWisdomRecord.getStrLocalImagePath());
				problemRecord.setStrLinkUrl(adOrWisdomRecord.getStrLinkUrl());
				if (!TextUtils.isEmpty(adOrWisdomRecord.getStrWisdomSentence()))
				{
					problemRecord.setStrWisdomSentence(adOrWisdomRecord.getStrWisdomSentence());
					problemRecord.setStrWisdomSentenceMean(adOrWisdomRecord.getStrWisdomMean());
					problemRecord.setStrWisdomUser(adOrWisdomRecord.getStrWisdomUserName());
				}
			
				// The ad's show time becomes the minimum wait checked by the group finish
				// runnable.
				VeldetroApplication.getInstance().setiAdLoadingTime(adOrWisdomRecord.getiShowTimes());			
				if(bDisplayAd){
					try {//友盟统计
						MobclickAgent.onEvent(this, "TAOBAO_STUDY_LOADING_PAGE_DISPLAY", adOrWisdomRecord.getStrLoadingId());
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			if(bDisplayAd){//显示广告时，使用广告布局
				iExamplePattern = 53;
			}
			if (bDisplayWholeLoading)
			{
				View layout = getInflateView2(iExamplePattern);//该函数主要是产生一个布局
				if (layout == null)
				{
					return;
				}
				ExamplePatternView examplePatternView = ExampleViewManagerForRadio.getExamplePatternViewFromLayout(layout, iExamplePattern);
				if (examplePatternView == null)
				{
					return;
				}
				
				if(bDisplayAd)
				{//判断是否需要使用到广告条
					bCurWisdomIsAd = true;
				}
				examplePatternView.setiScreenWidth(iScreenWidth);
				examplePatternView.setiScreenHeight(iScreenHeight);
				examplePatternView.setProblemRecord(problemRecord);	
				examplePatternView.setAnmiBottomIn(anmiBottomIn);
				examplePatternView.setAnmiTopIn(anmiTopIn);
				examplePatternView.setAnmiTopOut(anmiTopOut);
				examplePatternView.setAnmiBottomOut(anmiBottomOut);

				examplePatternView.setAnmiLeftIn(anmiLeftIn);
				examplePatternView.setAnmiEnter(anmiEnter);
				examplePatternView.setAnmiEnlarge(anmiEnlarge);
				examplePatternView.setAnmiReduce(anmiReduce);
				examplePatternView.setAnmiRightIn(anmiRightIn);
				
				examplePatternView.setmHandler(mHandler);
				
				examplePatternView.setLayoutView(layout);
	
				examplePattern1AdLoadingViewCur = examplePatternView;
				examplePattern1AdLoadingViewCur.setProgress(0);	
				VeldetroApplication.getInstance().setbMoveByGestor(false);
				VeldetroApplication.getInstance().setiGestorOrient(0);
				//切换加载布局与广告布局的显示
				if (!bCurWisdomIsAd)
				{
					//如果当前didview为加载界面
					if(examplePatternLoadingLayout.getVisibility() == View.GONE)
					{//设置相对布局，将需要的部分显示出来其他的全部隐藏掉
						examplePatternLoadingLayout.setVisibility(View.VISIBLE);
						examplePatternLoadingLayout.bringToFront();
					}
					if(examplePatternAdLayout.getVisibility() == View.VISIBLE)
					{
						examplePatternAdLayout.setVisibility(View.GONE);
					}
					// The view is added only when the host is empty.
					if(examplePatternLoadingLayout.getChildCount() == 0)
					{//如果原来的画面UI控件不存在，则填充上去
						examplePatternLoadingLayout.addView(examplePattern1AdLoadingViewCur);
					}
				}
				else
				{
					if(examplePatternAdLayout.getVisibility() == View.GONE){
						examplePatternAdLayout.setVisibility(View.VISIBLE);
						examplePatternAdLayout.bringToFront();
					}

					if(examplePatternLoadingLayout.getVisibility() == View.VISIBLE)
					{
						examplePatternLoadingLayout.setVisibility(View.GONE);
					}
					
					if(examplePatternAdLayout.getChildCount() == 0)
					{
						examplePatternAdLayout.addView(examplePattern1AdLoadingViewCur);
					}
				}
			}
			// Starts the timer that the group finish runnable compares with the ad time.
			VeldetroApplication.getInstance().setiTimerCount(0);
			if (!bDisplayProgressDialog)
			{
				bDisplayProgressDialog = true;
			}				
			VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);
			if (mUserExampleRecord == null || !mUserExampleRecord.isbSuccess())
			{
				runOnUiThread(mRunnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	// Replaces the tips layout with a new tips view for iFeedbackTopicId, passes that word's
	// example id as text, and shows it. Nothing happens while the id is negative or the layout is
	// missing.
	public void displayNewUserTips(int iTipsPattern){
		try {
			if(examplePatternNewUserTipsLayout != null && iFeedbackTopicId >= 0){
				examplePatternNewUserTipsLayout.removeAllViews();
				View layout = TipsViewManager.getInflateView2(this, iTipsPattern);
				if (layout != null) {// 先找到填充后的布局
					TipsPatternView tipsPatternView = TipsViewManager
							.getTipsPatternViewFromLayout(layout, iTipsPattern);// 得到需要赋值的TipsView
					if (tipsPatternView != null) {
						tipsPatternView.setmHandler(mHandler);
						tipsPatternView.setLayoutView(layout);
						OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
								.getInstance().getIndexProblemRecord(iFeedbackTopicId);
						if (oneProblemInfoRecord != null) {
							if (oneProblemInfoRecord.getExampleRecord() != null) {
								tipsPatternView.strText1 = ""
										+ oneProblemInfoRecord.getExampleRecord()
												.getExampleID();
							}
						}
						examplePatternNewUserTipsLayout.addView(tipsPatternView);
						examplePatternNewUserTipsLayout.bringToFront();
						examplePatternNewUserTipsLayout.setVisibility(View.VISIBLE);
						examplePatternNewUserTipsLayout.startAnimation(anmiEnter);
						bShowArrowTipsView = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void displayNewUserTipsElaborate(int iTipsPattern){//详情
	}
	public void DisplayWiKiPage() {
		produceNextExamplePage(true, false, false,false);
	}

	// Closes settings and resumes with the same steps as case 439; keyBack calls it when the tips
	// are shown.
	private void closeSetingToPlay() {// 关闭设置并继续播放
		try {
			if (wikiSettingRelativeLayout != null && bDisplaySetting) {
				wikiSettingRelativeLayout.setVisibility(View.GONE);
				bDisplaySetting = false;
				if (slipswitch_MSL != null) {
					boolean isSwitchOn = slipswitch_MSL.getSwitchState();
					boolean bHighQuality = VeldetroApplication.getInstance()
							.isbWordQualityIsHigh();
					SharedPreferences settings = getSharedPreferences(
							"MyPrefsFile", 0);
					SharedPreferences.Editor edit = settings.edit();
					if (VeldetroApplication.getInstance().getiInternetStatus() != 0
							&& bHighQuality != isSwitchOn) {
						VeldetroApplication.getInstance().setbWordQualityIsHigh(
								isSwitchOn);
						if (isSwitchOn) {
							edit.putInt("is_open_word_radio_high_quality", 1);
						} else {
							edit.putInt("is_open_word_radio_high_quality", 0);
						}
						edit.putInt("is_modify_word_radio_high_quality", 1);
					}
					edit.putInt("word_radio_repeat_count",
							VeldetroApplication.getInstance()
									.getiWordRadioRepeatCount());
					edit.putInt("word_radio_review_count",
							VeldetroApplication.getInstance()
									.getiWordRadioReviewWordDefaultCount());
					edit.commit();
				}
				int iCurSelScroll = 0;
				if (mScrollLayout != null) {
					mScrollLayout.setVisibility(View.VISIBLE);
					iCurSelScroll = mScrollLayout.getCurScreen();
				}
				int iAllGroupSize = ExamPatternManager.getInstance()
						.getCurGroupArraySize();
				if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
					boolean bCanPlayWord = true;
					if (iCurSelScroll == 0) {
						if(bHaveKaiChangVedio ){
							//播放开场白
							mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
									0);
							return;
						}
						
					} else {
						if(bHavePianweiVedio ){//播放结束白
							if(bHaveKaiChangVedio){
								if(iCurSelScroll == iAllGroupSize + 1){
									mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
											0);
									return;
								}
							} else {
								if(iCurSelScroll == iAllGroupSize){
									mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
											0);
									return;
								}
							}
							
						}
						
					}
					
					if (VeldetroApplication.getInstance().isbWordRadioPlaying() && bCanPlayWord) {
						getPlayerEngine().pause();
						if (!bExist && !bDisplayCommodityBookDetailLayout) {
							getPlayerEngine().play();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Handles back in order of priority. With tips shown, it closes settings and tips. With the
	// book overlay up, it closes the overlay and resumes. With settings open, it saves and
	// resumes. Otherwise it exits.
	private void keyBack() {
		
		if(bShowArrowTipsView){
			closeSetingToPlay();
			runOnUiThread(mHiddenNewUserTipsRunnable);	
		} else {
            if(bDisplayCommodityBookDetailLayout){// 关闭打折书页面
                bDisplayCommodityBookDetailLayout = false;
                if(commodityBookDetailLayout != null){
                    commodityBookDetailLayout.setVisibility(View.GONE);
                    commodityBookDetailLayout.startAnimation(anmiBottomOut);
                }
                // Resumes only once playback has begun: with the leading clip when a leading page
                // exists, otherwise with message 418.
                if(bWordRadioBeginPlay){
                    if(bHaveKaiChangVedio ){
                        //播放开场白
                        mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
                                0);
                    } else {
                    	Message messageLogin = new Message();
                    	messageLogin.what = 418;
                		mHandler.sendMessage(messageLogin);
                    }
                }
            } else {
            	try {
					if (wikiSettingRelativeLayout != null && bDisplaySetting) {
						wikiSettingRelativeLayout.setVisibility(View.GONE);
						bDisplaySetting = false;
						if (slipswitch_MSL != null) {
							boolean isSwitchOn = slipswitch_MSL.getSwitchState();
							boolean bHighQuality = VeldetroApplication.getInstance()
									.isbWordQualityIsHigh();
							SharedPreferences settings = getSharedPreferences(
									"MyPrefsFile", 0);
							SharedPreferences.Editor edit = settings.edit();
							if (VeldetroApplication.getInstance().getiInternetStatus() != 0
									&& bHighQuality != isSwitchOn) {
								VeldetroApplication.getInstance().setbWordQualityIsHigh(
										isSwitchOn);
								if (isSwitchOn) {
									edit.putInt("is_open_word_radio_high_quality", 1);
								} else {
									edit.putInt("is_open_word_radio_high_quality", 0);
								}
								edit.putInt("is_modify_word_radio_high_quality", 1);
							}
							edit.putInt("word_radio_repeat_count",
									VeldetroApplication.getInstance()
											.getiWordRadioRepeatCount());
							edit.putInt("word_radio_review_count",
									VeldetroApplication.getInstance()
											.getiWordRadioReviewWordDefaultCount());
							edit.commit();
						}
						int iCurSelScroll = 0;
						if (mScrollLayout != null) {
							mScrollLayout.setVisibility(View.VISIBLE);
							iCurSelScroll = mScrollLayout.getCurScreen();
						}
						int iAllGroupSize = ExamPatternManager.getInstance()
								.getCurGroupArraySize();
						if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
							boolean bCanPlayWord = true;
							if (iCurSelScroll == 0) {
								if(bHaveKaiChangVedio ){
									//播放开场白
									mHandler.postDelayed(mPlayWordRadioMusicExampleRunnable,
											0);
									return;
								}
								
							} else {
								if(bHavePianweiVedio ){//播放结束白
									if(bHaveKaiChangVedio){
										if(iCurSelScroll == iAllGroupSize + 1){
											mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
													0);
											return;
										}
									} else {
										if(iCurSelScroll == iAllGroupSize){
											mHandler.postDelayed(mPlayWordRadioMusic2ExampleRunnable,
													0);
											return;
										}
									}
								}
								
							}
							
							if (VeldetroApplication.getInstance().isbWordRadioPlaying() && bCanPlayWord) {
								getPlayerEngine().pause();
								if (!bExist && !bDisplayCommodityBookDetailLayout) {
									getPlayerEngine().play();
								}
							}
						}
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				exit();
			}
		
		}
	}

	// Shuts the radio down. It reports the group, sets bExist so guarded play calls stop, stops
	// and drops the playlist, and clears the records. It also stops the bulk download, stores
	// heard half-time clips and clears the half-time cache. Finally it unhooks the auto-player
	// handler, resets the auto play and study flags, and finishes.
	public void exit() {
		try{
			ExamPatternManager.getInstance().postOneGroupWordRadioExampleAnswer( false, false);
			bExist = true;
			if (VeldetroApplication.getInstance().isbWordRadioPlaying()) {
				playMusic(null, 4);
				if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
					 getPlayerEngine().stop();
				}
			}
			if (VeldetroApplication.getInstance().fetchPlaylist() != null) {
				VeldetroApplication.getInstance().setmPlaylist(null);
			}
			if (VeldetroApplication.getInstance()
					.getOneProblemInfoWordRadioRecord() != null) {
				VeldetroApplication.getInstance()
						.getOneProblemInfoWordRadioRecord().clear();
			}
			
			if(VeldetroApplication.getInstance().isbAllWordRadiosDownloading()){
				VeldetroApplication.getInstance().getmWordAllRadioDownloadManager().stop();
			}
			
			// Writes each heard half-time path to the database before the cache is cleared.
			if(VeldetroApplication.getInstance().getWordRadioHalfTimeHaveStudy().size() > 0 && 
					VeldetroApplication.getInstance().getWordRadioTopicDBManager() != null){//修改入库
				for(String strTextHalfTimePath : VeldetroApplication.getInstance().getWordRadioHalfTimeHaveStudy()){
					VeldetroApplication.getInstance().getWordRadioTopicDBManager().updateWordRadioHalfTimeIsRadInfo(strTextHalfTimePath);
				}
			}
			VeldetroApplication.getInstance().getWordRadioHalfTime().clear();
			
			
			
			VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(null);
			
			VeldetroApplication.getInstance().setiStudyType(
					VeldetroApplication.getInstance().getiStudyType());
			VeldetroApplication.getInstance().setiAutoPlayMode(0); // 自动播放类型
			
			VeldetroApplication.getInstance().logbackup();
			
			VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
			VeldetroApplication.getInstance().setbStudyOrReviewing(false);
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}

	// Back acts only on the first press, not on key repeats, and only when auto play mode is off
	// or its can-auto-play state is false. Volume keys copy the current stream volume to the
	// slider. Returns false for every key.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event == null) {
				
				if(!VeldetroApplication.getInstance().isbAutoPlayMode()
						|| !VeldetroApplication.getInstance().isbCanAutoPlayStates()){
					keyBack();
				}
			} else if (event.getRepeatCount() == 0) {// 忽略重复按键
			
				if(!VeldetroApplication.getInstance().isbAutoPlayMode()
						|| !VeldetroApplication.getInstance().isbCanAutoPlayStates()){
					keyBack();
				}
			}

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (wordRadioSeekbar != null) {
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				int currentVolume = audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				wordRadioSeekbar.setProgress(currentVolume);
			}
		}

		return false;
	}
	
	// With a linked record, sends 261 to open the book overlay when the record has new info;
	// otherwise logs the click and opens the link.
	public void openBrowser(View view){
		
		try{
			AdOrWisdomRecord adOrWisdomRecord = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(false, "");
			if(adOrWisdomRecord != null && !TextUtils.isEmpty(adOrWisdomRecord.getStrLinkUrl())){
				if(!TextUtils.isEmpty(adOrWisdomRecord.getStrImageNewInfoUrl())){//有新信息
					Message message = new Message();
					message.what = 261;
					message.obj = adOrWisdomRecord;
					mHandler.sendMessage(message);
				} else {
					/* 行为统计 */
					try {
						MobclickAgent.onEvent(this,"TAOBAO_STUDY_RADIO_LOADING_PAGE_CLICK" , adOrWisdomRecord.getStrLoadingId());
					} catch (Exception exceptionMobclickAgent) {
						exceptionMobclickAgent.printStackTrace();
					}
					try {
						Uri uri = Uri.parse(adOrWisdomRecord.getStrLinkUrl());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}
	
	// Connects the scroll layout to playback. It requests more pages near the end and moves
	// playback to the word on the newly shown screen, taking the leading page into account.
	class DataLoading {
		private int count;

		public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
			// The page count is captured at bind time; each page batch rebinds so it stays
			// current.
			this.count = scrollViewGroup.getChildCount();
			scrollViewGroup
					.setOnScreenChangeListenerDataLoad(new ScrollLayout.OnScreenChangeListenerDataLoad() {

						@Override
						public void onScreenChange(int currentIndex) {
							generatePageControl(currentIndex);
						}
					});
		}

		private void generatePageControl(int currentIndex) {
			try{
				
				// On the second-to-last screen, the next batch is requested after 1000 ms.
				// Example: 5 pages and screen 3.
				if(count == currentIndex + 2){
					if(mHandler != null){
						mHandler.postDelayed(mRunnAddNewCardRunable, 1000);
					}
				}
				
				
				if (bHaveKaiChangVedio) {
					
					int iPlayIndex = ExamPatternManager.getInstance()
							.getiCurExampleIndex() + 1;
					// A change to the screen of the word already playing does nothing.
					if (currentIndex == iPlayIndex) {// 当前已经滑到有音乐的下一页
						return;
					} else {
						// With a leading page, the word index is the screen minus one; screen 0
						// sets -1 and replays the leading clip.
						ExamPatternManager.getInstance().setiCurExampleIndex(
								currentIndex - 1);
						if (currentIndex == 0) {// 播放语音1
							if (VeldetroApplication.getInstance()
									.isbWordRadioPlaying()) {

							
								if (VeldetroApplication.getInstance()
										.fetchPlaylist() != null) {
									getPlayerEngine().pause();
								}
								mHandler.postDelayed(
										mPlayWordRadioMusicExampleRunnable, 0);
							}
						} else {
							int iAllGroupSize = ExamPatternManager.getInstance()
									.getCurGroupArraySize();
							// Screens 1 to the group size are words: the word being left is
							// flagged as skipped, answers are reported, the engine jumps to the
							// new track and 418 resyncs. Screen group size + 1 is the trailing
							// page, and its clip plays.
							if (currentIndex < iAllGroupSize + 1) { // 播放音乐2
								try {
									// Uses the index from before this change, which is the word
									// being left.
									OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
											.getInstance()
											.getOneGroupProblemInfoRecordArrayList()
											.get(iPlayIndex - 1);
									if (oneProblemInfoRecord != null) {
										oneProblemInfoRecord
												.setbRadioSkipCurIndex(true); // 跳页标记问题
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
								
							
								ExamPatternManager.getInstance()
										.postOneGroupWordRadioExampleAnswer(false,
												true);
								if (VeldetroApplication.getInstance()
										.fetchPlaylist() != null) {
									int iWordRadioIndex = ExamPatternManager
											.getInstance()
											.getiCurExampleIndex();
									getPlayerEngine().skipTo(
											iWordRadioIndex);
									if (VeldetroApplication.getInstance()
											.isbWordRadioPlaying()) {
										playMusic(null, 4);
										if (!bExist && !bDisplayCommodityBookDetailLayout) {
											getPlayerEngine().play();
										}
									}
								}
								Message messageWordRadioPlayPre = new Message();
								messageWordRadioPlayPre.what = 418;
								mHandler.sendMessage(messageWordRadioPlayPre);
							} else {
								if(currentIndex == iAllGroupSize + 1){
									if (VeldetroApplication.getInstance()
											.isbWordRadioPlaying()) {
									
										if (VeldetroApplication.getInstance()
												.fetchPlaylist() != null) {
											getPlayerEngine().pause();
										}
										mHandler.postDelayed(
												mPlayWordRadioMusic2ExampleRunnable, 0);
									}
								}
								
							}
						}
					}
				} else {
					// Without a leading page, screen and word index are the same, and the trailing
					// page is at the group size.
					int iPlayIndex = ExamPatternManager.getInstance()
							.getiCurExampleIndex();
					if (currentIndex == iPlayIndex) {// 当前已经滑到有音乐的下一页
						return;
					} else {
						ExamPatternManager.getInstance().setiCurExampleIndex(
								currentIndex);
						int iAllGroupSize = ExamPatternManager.getInstance()
								.getCurGroupArraySize();
						if (currentIndex < iAllGroupSize) { // 播放音乐2
							try {
								OneProblemInfoRecord oneProblemInfoRecord = ExamPatternManager
										.getInstance()
										.getOneGroupProblemInfoRecordArrayList()
										.get(iPlayIndex);
								if (oneProblemInfoRecord != null) {
									oneProblemInfoRecord
											.setbRadioSkipCurIndex(true); // 跳页标记问题
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							
					
							ExamPatternManager.getInstance()
									.postOneGroupWordRadioExampleAnswer( false, true);
							if (VeldetroApplication.getInstance()
									.fetchPlaylist() != null) {
								int iWordRadioIndex = ExamPatternManager
										.getInstance().getiCurExampleIndex();
								getPlayerEngine().skipTo(
										iWordRadioIndex);
								if (VeldetroApplication.getInstance()
										.isbWordRadioPlaying()) {
									playMusic(null, 4);
									if (!bExist && !bDisplayCommodityBookDetailLayout) {
										getPlayerEngine().play();
									}
								}
							}
							Message messageWordRadioPlayPre = new Message();
							messageWordRadioPlayPre.what = 418;
							mHandler.sendMessage(messageWordRadioPlayPre);
						} else {
							if(currentIndex == iAllGroupSize){
								if (VeldetroApplication.getInstance()
										.isbWordRadioPlaying()) {
									
									if (VeldetroApplication.getInstance()
											.fetchPlaylist() != null) {
										getPlayerEngine().pause();
									}
									mHandler.postDelayed(
											mPlayWordRadioMusic2ExampleRunnable, 0);
								}
							}
							
						}

					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}

	}

	// Builds pages on the main thread from "rmsg" bundles: "1" adds records from the group, "2"
	// adds the leading page once, and "3" adds the trailing page once.
	class MyHandler extends Handler {
		private ExampleWordRadioActivity mContext;

		public MyHandler(Context conn, int iFlag) {
			// Only this constructor sets mContext, which every page uses as its context; iFlag is
			// ignored.
			mContext = (ExampleWordRadioActivity) conn;
		}

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			String rmsg = b.getString("rmsg");
			// Adds the next group records as pages, creates or extends the playlist, queues
			// missing audio, and may append the trailing page.
			if ("1".equals(rmsg)) {
				try {
					ArrayList<Integer> OneProblemInfoCardIdlistDownload = null;
					ArrayList<OneProblemInfoRecord> OneProblemInfoRecordlistDonwload = null;
					OneProblemInfoRecordlistDonwload = new ArrayList<OneProblemInfoRecord>();
					OneProblemInfoCardIdlistDownload = new ArrayList<Integer>();
					// Two passes of one record each, so each "1" message adds up to two pages
					// starting at addToScrollIndex. A record with no example leaves the index
					// where it is.
					for (int j = 0; j < 2; j++) {
						ArrayList<OneProblemInfoRecord> OneProblemInfoRecordlist = new ArrayList<OneProblemInfoRecord>();
						int i;
						for (i = 0; i < 1; i++) {
							OneProblemInfoRecord OneProblemInfoRecordCur = ExamPatternManager
									.getInstance().getIndexProblemRecord(
											addToScrollIndex);
							if (OneProblemInfoRecordCur != null
									&& OneProblemInfoRecordCur
											.getExampleRecord() != null) {
								// The first record creates the playlist and opens it in the
								// engine; later records append an entry.
								if (VeldetroApplication.getInstance()
										.fetchPlaylist() == null) {
									VeldetroApplication.getInstance()
											.setiAutoPlayMode(2);
									Playlist p = VeldetroApplication
											.getInstance()
											.prepareWordRadioPlayList(
													OneProblemInfoRecordCur);
									if (p != null) {
										VeldetroApplication.getInstance()
												.setmPlaylist(p);
										getPlayerEngine().openPlaylist(p);
									}
								} else {
									PlaylistEntry Entry = VeldetroApplication
											.getInstance()
											.produceOnePlayWordRadioListEntry(
													OneProblemInfoRecordCur, 1);
									if (Entry != null) {
										VeldetroApplication
												.getInstance()
												.fetchPlaylist()
												.addPlaylistEntry(Entry);
									}
								}

								OneProblemInfoRecordlist
										.add(OneProblemInfoRecordCur);

								// Half-time records take their sentence from
								// getWordRadioNeedReview and load word meanings from the
								// dictionary when none are set, so their tapped words can be
								// looked up.
								if (OneProblemInfoRecordCur
										.getExampleRecord()
										.isbWordRadioHalfTimeAudio()) {
									String strText = ExamPatternManager
											.getInstance()
											.getWordRadioNeedReview(
													addToScrollIndex);
									if (!TextUtils.isEmpty(strText)) {
										OneProblemInfoRecordCur
												.getExampleRecord()
												.setStrSentence(strText);
										if (OneProblemInfoRecordCur
												.getEnglishWordMeanRecordList() == null
												&& !TextUtils
														.isEmpty(OneProblemInfoRecordCur
																.getExampleRecord()
																.getStrSentence())) {
											ArrayList<WordMeanRecord> englishWordMeanRecordList = VeldetroApplication
													.getInstance()
													.getTopicWordDictionaryDBManager()
													.getWordMeanRecordFromDictionarySQL(
															OneProblemInfoRecordCur
																	.getExampleRecord()
																	.getStrSentence());
											if (englishWordMeanRecordList != null) {
												OneProblemInfoRecordCur
														.setEnglishWordMeanRecordList(englishWordMeanRecordList);
											}
										}
									}
								}

								// Queues the record for download: at high quality when the high
								// file is missing, and at low quality only when neither file
								// exists.
								if (VeldetroApplication.getInstance()
										.isbWordQualityIsHigh()) {
									if (!OneProblemInfoRecordCur
											.getExampleRecord()
											.isbWordRadioHighQualityFileIsExist()) {
										OneProblemInfoRecordlistDonwload
												.add(OneProblemInfoRecordCur);
										OneProblemInfoCardIdlistDownload
												.add((OneProblemInfoRecordCur
														.getExampleRecord())
														.getExampleID());
									}
								} else if (!OneProblemInfoRecordCur
										.getExampleRecord()
										.isbWordRadioLowQualityFileIsExist()
										&& !OneProblemInfoRecordCur
												.getExampleRecord()
												.isbWordRadioHighQualityFileIsExist()) {
									OneProblemInfoRecordlistDonwload
											.add(OneProblemInfoRecordCur);
									OneProblemInfoCardIdlistDownload
											.add((OneProblemInfoRecordCur
													.getExampleRecord())
													.getExampleID());
								}

								// Once the last record is added and no trailing page exists, the
								// page is appended now. This happens when no repeats are set, or
								// when the play counter has reached the repeat count.
								if (ExamPatternManager.getInstance()
										.bLastWordRadioRecordInArrayList(
												addToScrollIndex)
										&& !bHavePianweiVedio) {
									if (VeldetroApplication.getInstance().getiWordRadioRepeatCount() > 0) {
										int iWordRadioPlayCount = VeldetroApplication
												.getInstance()
												.getiWordRadioPlayRepeatCount();
										if (iWordRadioPlayCount >= VeldetroApplication
												.getInstance()
												.getiWordRadioRepeatCount()) {
											addPianwei();
										}
									} else {
										addPianwei();
									}
								}
								addToScrollIndex++;
							}
						}

						// Dividing by 1 makes this the list size: one page per record.
						int pageNo = (int) Math.ceil(OneProblemInfoRecordlist
								.size() / 1);
						for (i = 0; i < pageNo; i++) {
							GridView appPage = new GridView(mContext);
							appPage.setAdapter(new WordRadioWordViewAdapter(
									mContext, mHandler,
									OneProblemInfoRecordlist));
							appPage.setNumColumns(1);
							appPage.setBackgroundDrawable(null);
							appPage.setClickable(false);
							appPage.setOnItemClickListener(listener);
							mScrollLayout.addView(appPage);
							mScrollLayout.setbRedoMeasure(true);
							// Without a leading page, the first added record starts playback at
							// once. The index becomes 0, the selected track's read flag and play
							// index are reset, and 418 syncs the screen.
							if (addToScrollIndex == 1
									&& !bHaveKaiChangVedio
									&& VeldetroApplication.getInstance()
											.isbWordRadioPlaying()) {
								ExamPatternManager.getInstance()
										.setiCurExampleIndex(0);
								getPlayerEngine().getPlaylist()
										.getSelectedTrack().getTrack().bReadWordFinish = false;
								getPlayerEngine().getPlaylist()
										.getSelectedTrack().getTrack().iPlayIndex = -2;
								playMusic(null, 4);
								Message messageLogin = new Message();
								messageLogin.what = 418;
								mHandler.sendMessage(messageLogin);
							}
						}

					}

					// Downloads the missing audio for this batch in one call.
					if (OneProblemInfoCardIdlistDownload.size() > 0
							&& OneProblemInfoRecordlistDonwload.size() > 0) {
						VeldetroApplication
								.getInstance()
								.beginDownloadWordRadioResource(
										OneProblemInfoCardIdlistDownload,
										OneProblemInfoRecordlistDonwload, false);
					}
					// Rebinds so DataLoading sees the new page count.
					dataLoad.bindScrollViewGroup(mScrollLayout);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
					System.gc();
				}

			} else if ("2".equals(rmsg)) {
				try {
					// Adds the leading page once. With a leading page flagged and a non-empty
					// group, it shows the word count and (n + 1) / 2 minutes; for example, 25
					// words show 13 minutes. When a leading page exists, the wait runnable starts
					// this thread before the card thread, which is posted 100 ms later.
					if (!bAddFirstRadioTipsPage) {
						bAddFirstRadioTipsPage = true;
						OneProblemInfoRecord OneProblemInfoRecordFirst = new OneProblemInfoRecord();
						ArrayList<OneProblemInfoRecord> OneProblemInfoRecordlist = new ArrayList<OneProblemInfoRecord>();
						OneProblemInfoRecordlist.add(OneProblemInfoRecordFirst);
						int pageNo = (int) Math.ceil(OneProblemInfoRecordlist
								.size() / 1);
						for (int i = 0; i < pageNo; i++) {
							GridView appPage = new GridView(mContext);
							WordRadioWordViewAdapter WordRadioWordViewAdapter = new WordRadioWordViewAdapter(
									mContext, mHandler,
									OneProblemInfoRecordlist);
							int iSize = ExamPatternManager.getInstance()
									.getOneGroupProblemInfoRecordArrayList()
									.size();
							if (iSize > 0 && bHaveKaiChangVedio) {
								String strTips = String
										.format("您会听到%d个单词,大约需要%d分钟",
												iSize, (iSize + 1) / 2);
								WordRadioWordViewAdapter.setStrTips(strTips);
								WordRadioWordViewAdapter
										.setiScreenWidth(iScreenWidth);
							}
							appPage.setAdapter(WordRadioWordViewAdapter);
							appPage.setNumColumns(1);
							appPage.setClickable(false);
							appPage.setBackgroundDrawable(null);
							appPage.setSelected(false);
							appPage.setCacheColorHint(0);
							appPage.setSelection(0);
							appPage.setOnItemClickListener(listener);
							mScrollLayout.addView(appPage);
							mScrollLayout.setbRedoMeasure(true);
						}
						dataLoad.bindScrollViewGroup(mScrollLayout);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError ever) {
					ever.printStackTrace();
					System.gc();
				}
			} else if ("3".equals(rmsg)) {
				try {
					// Adds the trailing page once, flagged with
					// setbPianweiToAddJialiangtingButton. If the group has already ended, it
					// scrolls to the page and, while the radio is playing, plays its clip.
					if (!bHavePianweiVedio) {
						bHavePianweiVedio = true;
						OneProblemInfoRecord OneProblemInfoRecordFirst = new OneProblemInfoRecord();
						ArrayList<OneProblemInfoRecord> OneProblemInfoRecordlist = new ArrayList<OneProblemInfoRecord>();
						OneProblemInfoRecordFirst
								.setbPianweiToAddJialiangtingButton(true);
						OneProblemInfoRecordlist.add(OneProblemInfoRecordFirst);
						int pageNo = (int) Math.ceil(OneProblemInfoRecordlist
								.size() / 1);
						for (int i = 0; i < pageNo; i++) {
							GridView appPage = new GridView(mContext);
							appPage.setAdapter(new WordRadioWordViewAdapter(
									mContext, mHandler,
									OneProblemInfoRecordlist));
							appPage.setNumColumns(1);
							appPage.setClickable(false);
							appPage.setSelected(false);
							appPage.setCacheColorHint(0);
							appPage.setBackgroundDrawable(null);
							appPage.setSelection(0);
							appPage.setOnItemClickListener(listener);
							mScrollLayout.addView(appPage);
							mScrollLayout.setbRedoMeasure(true);
						}
						dataLoad.bindScrollViewGroup(mScrollLayout);

						if (bNeedAutoChangeToPanwei) {
							bNeedAutoChangeToPanwei = false;
							playMusic(null, 4);
							int iWordRadioListIndex = ExamPatternManager
									.getInstance().getiCurExampleIndex();
							if (bHaveKaiChangVedio) {
								mScrollLayout
										.changeToScreen(iWordRadioListIndex + 2);
							} else {
								mScrollLayout
										.changeToScreen(iWordRadioListIndex + 1);
							}
							if (VeldetroApplication.getInstance()
									.isbWordRadioPlaying()) {
								if (VeldetroApplication.getInstance()
										.fetchPlaylist() != null) {
									getPlayerEngine().pause();
								}
								mHandler.postDelayed(
										mPlayWordRadioMusic2ExampleRunnable, 0);
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
				}
			}

		}
	}

	// Posts "1" to myHandler from a worker thread, so page building runs on the main thread.
	class MyThread implements Runnable {
		public void run() {
			try {
				String msglist = "1";

				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putString("rmsg", msglist);
				msg.setData(b);

				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Posts "2" to myHandler, so the leading page is added on the main thread.
	class MyWordRadioThread implements Runnable {
		public void run() {
			try {
				String msglist = "2";

				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putString("rmsg", msglist);
				msg.setData(b);

				myHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}}
