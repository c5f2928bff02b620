/*
 * Runs one study session over a group of word-friend examples. It waits behind a loading, ad or
 * auto-play teach page until the first example is ready, then shows one exercise card at a time,
 * with a wiki (explanation) page after answers, tips or backward swipes. Example views, tip views
 * and worker threads are given mHandler and report back through numbered messages. Nearly every
 * path ends in produceNextExamplePage, which tears down the old page, inflates, wires and animates
 * the new one. State is shared through the VeldetroApplication and ExamPatternManager singletons
 * and through the flags here, such as bPreExampleIsWiki and bDisplayProgressDialog, which decide
 * which messages act. onCreate must register mHandler with those singletons before its first
 * produceNextExamplePage call, and leaving goes through keyBack, which posts answers and finishes.
 */
package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.veldetro.andriod.card.View.CustomWordFriendProgressLinearLayout;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.media.PlaylistEntry;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.PostUnpassStatusExampleAnswerThread;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.umeng.analytics.MobclickAgent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import com.veldetro.andriod.card.media.PlayerEngine;
import com.veldetro.andriod.card.media.Playlist;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import com.veldetro.andriod.card.manage.BtnDownVideoPlayManager;
import com.veldetro.andriod.card.manage.ErrorVideoPlayManager;
import com.veldetro.andriod.card.manage.ZhanVideoPlayManager;
import com.veldetro.andriod.card.util.DBHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.util.thread.GetAdinformationThread;
import com.veldetro.andriod.card.wxapi.WXEntryActivity;
import com.veldetro.andriod.card.manage.ExampleViewManager;
import com.veldetro.andriod.card.util.FileUtil;
import java.util.Date;
import android.view.LayoutInflater;
import com.veldetro.andriod.card.View.TipsPatternView;
import com.veldetro.andriod.card.manage.TipsViewManager;
import android.content.BroadcastReceiver;
import android.content.res.Configuration;
import com.veldetro.andriod.card.util.thread.FillWordFriendExampleRecordListToSqlThread;

/**
 * The activity is its own GestureDetector.OnGestureListener. dispatchTouchEvent feeds every touch
 * to detector, and onFling turns horizontal swipes into handler messages 313 and 314. The other
 * listener callbacks only return fixed values.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" }) 
@NBSInstrumented
public class ExampleWordFriendGroupActivity extends Activity   implements GestureDetector.OnGestureListener{
	//左右滑动
    private GestureDetector detector;  
    // Static, so each new instance's onCreate replaces the handler of an earlier one. Worker
    // threads, example views and the application singletons are given this object, and case 440
    // reaches it through the class name. It is assigned in onCreate before any view is built, so
    // every runnable and message below assumes it is non-null.
    private static Handler mHandler;
    // Keeps the handler this instance created. onDestroy can then empty that handler's queue even
    // if a later instance has already replaced the static mHandler.
    private Handler mOwnHandler = null;
    // Holds the exercise card in examplePattern1ViewCur. Wiki pages are drawn in their own layouts
    // above it, so a card can stay attached underneath while its wiki page shows, and
    // produceNextExamplePage can reveal it again without rebuilding it.
    public RelativeLayout examplePatternLayout = null;
    private RelativeLayout examplePatternLeftLightLayout = null;
    private RelativeLayout examplePatternRightLightLayout = null;
    // Holds examplePattern1AdLoadingViewCur for the plain loading page. examplePatternAdLayout
    // holds it instead when the page carries an ad, as bCurWisdomIsAd records.
    private RelativeLayout examplePatternLoadingLayout = null;
    public RelativeLayout examplePatternComboLayout = null;
    public RelativeLayout examplePatternNewUserTipsLayout = null;
    public RelativeLayout examplePatternNewUserTipsElaborateLayout = null;
    public LinearLayout examplePatternTopRelativeLayout = null;
    // Second wiki host, used only while browsing previous examples. The two wiki layouts take
    // turns, so the outgoing page can still animate out of one layout while the incoming page is
    // added to the other.
    public RelativeLayout examplePatternWikiLayout2 = null;
    public LinearLayout examplePatternRelativeLayout1 = null;
    public RelativeLayout examplePatternWordMeanLayout = null;
    public LinearLayout examplePatternWordMeanLinearLayout = null;
    public Button examplePatternTextViewStatus4 = null;
    private RelativeLayout examplePatternAdLayout = null;
    public RelativeLayout examplePatternWikiLayout = null;
    private ImageView examplePatternBookDetailImageView = null;
    private ImageView examplePatternBookDetailImageView2 = null;
    // Slim loading bar that wraps examplePatternTipsLoadingProgress. After the full loading page
    // has been dismissed once, later waits show only this bar.
    public RelativeLayout examplePatternTipsLayout = null;
    public LinearLayout exampleTopTextView1 = null;
    public TextView exampleTopTextView2 = null;
    public TextView exampleTopTextView4 = null;
    public ProgressBar examplePatternTipsLoadingProgress = null;
    public TextView examplePatternTipsLayoutTextView = null;
    private RelativeLayout commodityBookDetailLayout = null;
    private Button zhanjiashuwuBookDetailClickToPurchase = null;
    private ScrollView commodityBookDetailScrollView = null;
    // Group progress strip. It stays hidden until the group size is known. Each finished problem's
    // cell is set to 1 or 2 by mWaitWisdomDisplayRunnable and the answer cases of mHandler.
    private CustomWordFriendProgressLinearLayout examplePatternProgressView = null;
    private Button buttonNotTips = null;
    private View layoutExampleYesOrNo = null;
    private View layoutExamplePattern4 = null;
    private View layoutExamplePattern7 = null;
    private View layoutExamplePattern2 = null;
    // Cached layouts filled by getInflateView2, so that the wiki, loading, ad, auto-play wiki and
    // combo pages each reuse one View instead of inflating anew. layoutExampleWikiPre serves the
    // second wiki layout.
    private View layoutExampleWiki = null;
    private View layoutExampleWikiPre = null;
    private View layoutExampleLoading = null;
    private View layoutExampleAutoPlayWiki = null;
    private View layoutExampleCombo = null;
    private View layoutExampleAd = null;

	// True while the current loading page is the ad variant. mHideLoadingAdAnmiFinishRunnable
	// reads it to know which layout to detach the view from, and then clears it.
	private boolean bCurWisdomIsAd = false;
	// True while the page shown is built from the previous problem record, that is, the
	// bPreExample argument of produceNextExamplePage. Play messages whose example id does not
	// match that previous record are dropped while it is set.
	public boolean mbDiaplyPreExample = false;
	public boolean mbPreExampleAdd = true;
	public boolean mbDisplayCurExampleWiki = false;
	// Chooses which wiki layout holds a previous-example page. produceNextExamplePage flips it
	// each time a previous example replaces a wiki page, and getInflateView2 uses it to pick the
	// matching cached layout.
	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
	// Loading, ad or auto-play teach page shown while waiting for data. Progress messages 319 and
	// 326 and mWaitWisdomDisplayRunnable drive its progress. It is detached after the hide
	// animation.
	public ExamplePatternView examplePattern1AdLoadingViewCur = null;
	// examplePattern1WikiViewCurPre lives in examplePatternWikiLayout2 and
	// examplePattern1WikiViewCur in examplePatternWikiLayout. Handler cases reach whichever wiki
	// view is visible through these two fields.
	public ExamplePatternView examplePattern1WikiViewCurPre = null;
	public ExamplePatternView examplePattern1WikiViewCur = null;
	// Combo view in examplePatternComboLayout. It is replaced on each combo and removed by
	// mHideComboRunnable about a second after the next page is produced.
	public ExamplePatternView examplePattern1ComboViewCur = null;
	public ExamplePatternView examplePattern1ViewCur = null;
    private TextView wordMeanTextView = null;
    // Defaults used only until onCreate reads the display metrics. The values size the zhan popup
    // and the ad detail image.
    private int iScreenHeight = 480;
    private int iScreenWidth = 800;
    // Read from "is_zhan_tips". While true, a zhan request (message 203) opens the confirmation
    // popup instead of acting at once, until the user leaves the popup's not-to-ask toggle on.
    private boolean bZhanTips = false;
	// bSelectPlaySound and bAutoPlaySound2PlayFinish are loaded from "is_play_auto_play_music1"
	// and changed by messages 383 and 384. Until the intro sound has finished, the auto-play paths
	// (317, 318 and the playlist hand-off) play a sound or wait instead of starting the player.
	private boolean bSelectPlaySound = false;
	private boolean bAutoPlaySound2PlayFinish = false;
	// While true, the auto-play teach page queues the first intro sound 50 ms after it appears.
	// Message 381 clears it and stores that the sound has played.
	private boolean bNeedPlayAutoPlayMusic1 = true;
	private boolean bDisplayAutoPlayBackTips = false;
	// Becomes true once a real example page has been built. displayCurAutoPlayExampleWiki ignores
	// requests before that.
	private boolean bAutoPlayTeachFinish = false;
	private boolean bSensorBegin = false;
	// True while a loading page or bar covers the screen. Many handler cases and onFling do
	// nothing while it is set. produceNextExamplePage sets it when it has to wait for data, and
	// mHideLoadingAdRunnable clears it.
	private boolean bDisplayProgressDialog = true;
	// False until the full loading page has been hidden once. After that, waits show only the slim
	// tips bar and the ad display time is set to 0.
	private boolean bDisplayWholeLoadingFinish = false;
	// State of the popup's not-to-ask toggle. Every popup showing resets it to true. While it is
	// true, choosing zhan or not-zhan stores "is_zhan_tips" = 1 and clears bZhanTips, so the popup
	// stops appearing.
	private boolean bZhanNotTips = true;
	private boolean bErrorTips = false;
	private boolean bEyeTips = false;
	// Latest user study record. Messages 359 and 362 take the first reply as it is, but later
	// replace it only with a successful one. produceNextExamplePage checks its success to decide
	// whether user info must be fetched before the group.
	private UserExampleRecord mUserExampleRecord = null;
	// Timer count copied into ExamPatternManager just before an answer is recorded; the
	// application counter is then reset to 0 for the next example.
	private int iGetTimerCount = 0;
	// True when the last built page was a wiki page. Answer messages such as 200, 201, 249 and 288
	// act only on cards, while 204 acts only on a wiki page.
	private boolean bPreExampleIsWiki = false;
	// False while a newly added wiki view still needs produceView after its enter animation. The
	// animation listeners run mRefreshWikiLayoutRunnable, which sets this to true, so the build
	// runs only once.
	private boolean bRefreshWifiFinish = false;
	// Topic id of the last card for which word audio was requested. A card rebuilt for the same
	// topic does not replay the word.
	private int iPreExampleTopicId = -1;
	// Set from isScreenUnLocked at creation. When the activity starts while the lock screen is up,
	// the first play request among messages 205, 206, 248, 277 and 278 is dropped and the flag
	// cleared.
	private boolean bUnLockScreenProduce = false;
	// Returns KeyguardManager.inKeyguardRestrictedInputMode(), which is true while the lock screen
	// restricts input.
	public boolean isScreenUnLocked(Context context) {
		KeyguardManager mKeyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}
	
    private Runnable mProduceDeafultLayoutRunnable = null;
	// Created near the end of onCreate. Messages 359 and 362 run it to act on a freshly stored
	// mUserExampleRecord.
	private Runnable mUpdateUserInfoRunnable = null;
	
    // Animations loaded once in onCreate and shared. produceNextExamplePage picks exit and entry
    // animations from the gesture orientation code, and hands the same objects to every new
    // example view.
    private Animation anmiEnter;
    private Animation anmiEnter2;
    private Animation anmiExit;
    private Animation anmiEnterExit;

    private Animation anmiBottomIn;
    private Animation anmiBottomOut;
    
    private Animation anmiTopIn;
    private Animation anmiTopOut;
    private Animation anmiTopOutHalf;
    private Animation anmiLeftIn;
    private Animation anmiLeftOut;
    private Animation anmiRightIn;
    private Animation anmiRightOut;
    
    private Animation anmiLeftOutAndRightIn;
    private Animation anmiRightOutAndLeftIn;
    
    private Animation anmiEnlarge;
    private Animation anmiReduce;
    
    private AnimationSet anmiSet;
	private ArrayList<ExampleRecord> downloadExampleRecordList = new ArrayList<ExampleRecord>();

    private boolean bShowTipsView = false;
    private boolean bShowTipsElaborateView = false;
    
    // Set when the elaborate warning appears after the third zhan in a row. While it is set,
    // keyBack sends message 215, which performs the deferred zhan.
    private boolean bShowZhanTooManyTipsView = false;
    
    private Animation anmiBottomInTips;
    private Animation anmiBottomOutTips;
    
    private Animation anmiTopInTips;
    private Animation anmiTopOutTips;
    

    // Set by displayNewUserTips. Several handler cases and produceNextExamplePage run
    // mHiddenNewUserTipsRunnable when it is set.
    private boolean bShowArrowTipsView = false;
    // True while the commodity detail panel shows. keyBack closes that panel before doing anything
    // else.
    private boolean bDisplayCommodityBookDetailLayout = false;
    /*
     * 用户选中广告或者智慧
     */
    private AdOrWisdomRecord adOrWisdomRecordSelect = null;
    
    // Login reply stored by message 367 and read by refreshLoginInfo.
    private LoginResultJsonRecord loginResultJsonRecord = null;
    
    private double dwNowTime1;
    // Guard so that daka starts its activity only once per instance.
    private boolean bShowDaka = false;
    
    private boolean bTouchMove = false;
    
    // Record for which a zhan is held back while the popup or the three-zhan warning is open. It
    // is consumed by message 215 and by the popup's zhan button.
    private OneProblemInfoRecord problemRecordZhanBackUp;
    
    // Built on first use and reused. Each showing resets its toggle button.
    private PopupWindow m_popupZhanSelectWindow = null;
    
    // True while wakeLovklAcquire has dimmed the screen. It keeps acquire and release paired, so
    // the original brightness is saved only once and not overwritten by the dimmed value.
    private boolean bAcquireWakeLock = false;
    
    // Brightness saved before dimming and restored on release. The value -1 is the window default,
    // which WindowManager.LayoutParams treats as following the system setting.
    private float fScreenBrightness = -1f;
    
	private Runnable mDoPlaySentenceRunnable = null;
	private Runnable mStopAutoPlayRunnable = null;
	private Runnable mHideComboRunnable = null;
	private Runnable mHiddenNewUserTipsRunnable = null;
	private Runnable mHiddenNewUserElaborateTipsRunnable = null;
	private Runnable mDoErrorRunnable = null;
	private Runnable mDoRightRunnable = null;
	private Runnable mHideLoadingAdRunnable = null;
	private Runnable mHideLoadingAdAnmiFinishRunnable = null;
	private Runnable mHideLoadingLeftRightLightAnmiFinishRunnable = null;
	private Runnable mPlayFirstAutoplatMusicExampleRunnable = null;
	private Runnable mShowNextExampleRunnable = null;
	private Runnable mRunnable = null;
	private Runnable mWaitWisdomDisplayRunnable = null;
	
	private Runnable mRefreshLoginRunnable = null;
	
	private Runnable mGetOneGroupProblemFinishRunnable = null;
	
	private Runnable mRefreshWikiLayoutRunnable = null;


	// Set by message 302. mGetOneGroupProblemFinishRunnable appends this single record to the
	// auto-play playlist in online mode.
	private OneProblemInfoRecord oneProblemInfoRecordNew = null;
	// Set by message 378. Offline, mGetOneGroupProblemFinishRunnable appends every record in this
	// list that has example data.
	private ArrayList<OneProblemInfoRecord> oneProblemInfoRecordNewList = null;
	
	// Order matters. Application flags, the window flag and the content view come first. Then
	// every runnable and animation is created, then mHandler, because the produceNextExamplePage
	// call at the end may post any of them. The handler is registered with ExamPatternManager and
	// the application before that call. An OutOfMemoryError while inflating finishes the activity.
	@Override
	@SuppressLint({ "HandlerLeak", "HandlerLeak", "HandlerLeak" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Turns on the analytics library's error reporting. Any failure here is printed and
			// ignored so the session still opens.
			MobclickAgent.onError(this);
		} catch (Exception e) {

			e.printStackTrace();
		}
		detector = new GestureDetector(this);
		dwNowTime1 = System.currentTimeMillis();
		// Marks a study session as running and resets the per-group answer counter. keyBack clears
		// the study flag again.
		VeldetroApplication.getInstance().setbStudyOrReviewing(true);
		VeldetroApplication.getInstance().setbIsFiveInOneRecord(false);
		VeldetroApplication.getInstance().setiOneGroupExamplePostAnswerCount(0);
		bUnLockScreenProduce = isScreenUnLocked(ExampleWordFriendGroupActivity.this);
		VeldetroApplication.getInstance().setExampleOrient(2);
		// Keeps the screen on for the whole session, not only during auto play.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try {

			setContentView(R.layout.activity_example_word_friend_group);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			System.gc();
			finish();
		}
		// Asks ExamPatternManager to record the current answer as right. A non-null result goes to
		// handlePostResultInfo with bServerResponse false; on success that moves to the next page,
		// and on failure it shows a dialog or reloads.
		mDoRightRunnable = new Runnable() {
			@Override
			public void run() {
				ExamplePostResultJsonRecord postResult = ExamPatternManager
						.getInstance().doRight();
				if (postResult != null) {
				   handlePostResultInfo(postResult,false);
				}
			}
		};
		// Only word-study sessions (study type 0) show combos, so only they remove the combo view.
		// produceNextExamplePage posts this runnable one second after each page.
		mHideComboRunnable = new Runnable() {
			@Override
			public void run() {
				if (VeldetroApplication.getInstance().getiStudyType() == 0) {
					if (examplePattern1ComboViewCur != null) {
						examplePatternComboLayout
								.removeView(examplePattern1ComboViewCur);
						examplePattern1ComboViewCur = null;
					}
				}
			}
		};
		// Hides the arrow tip only if a tip flag is set, and clears both flags first, so a second
		// run does nothing. The layout is emptied as well as hidden, so displayNewUserTips always
		// starts from an empty container.
		mHiddenNewUserTipsRunnable = new Runnable() {
			@Override
			public void run() {
				if(bShowArrowTipsView || bShowTipsView)
				{
					bShowArrowTipsView = false;
					bShowTipsView = false;
					if (examplePatternNewUserTipsLayout != null
							&& examplePatternNewUserTipsLayout.getVisibility() == LinearLayout.VISIBLE) {
						examplePatternNewUserTipsLayout.removeAllViews();
						examplePatternNewUserTipsLayout
						.setVisibility(LinearLayout.GONE);
					}
				}
			}
		};
		// Same pattern for the elaborate tip. Clearing bShowTipsElaborateView lets
		// displayNewUserTipsElaborate, which refuses while the flag is set, show the next one.
		mHiddenNewUserElaborateTipsRunnable = new Runnable() {
			@Override
			public void run() {
				if(bShowTipsElaborateView)
				{
					bShowTipsElaborateView = false;
					if (examplePatternNewUserTipsElaborateLayout != null
							&& examplePatternNewUserTipsElaborateLayout.getVisibility() == LinearLayout.VISIBLE) {
						examplePatternNewUserTipsElaborateLayout.removeAllViews();
						examplePatternNewUserTipsElaborateLayout
						.setVisibility(LinearLayout.GONE);
					}
				}
			}
		};
		// Posted by message 332 after 100 ms. It goes back through mHandler as message 318, so
		// stopping auto play runs on the handler's thread in message order.
		mStopAutoPlayRunnable = new Runnable() {
			@Override
			public void run() {
				Message messageLogin = new Message();
				messageLogin.what = 318;
				mHandler.sendMessage(messageLogin);
			}
		};
		// After a wrong pick, clears the new-word mark on the current record and, if that record
		// is an exercise, shows its wiki page. Non-exercise records stay as they are.
		mDoErrorRunnable = new Runnable() {
			@Override
			public void run() {
				OneProblemInfoRecord curProblemRecord = ExamPatternManager
						.getInstance().getCurProblemRecord();
				if (curProblemRecord != null) {
					if (curProblemRecord.getIs_new_word_topic() > 0) {
						curProblemRecord.setIs_new_word_topic(0);
					}
					if(curProblemRecord.is_do_example)
					{
						DisplayWiKiPage();
					}
				}
			}
		};
		// Fills in the group progress once loading is done, then shows the first example
		mWaitWisdomDisplayRunnable = new Runnable() {
			@Override
			public void run() {
				// Does nothing in auto-play mode while there is no playlist and auto play cannot
				// yet run, leaving the loading page up until a later call.
				if (!VeldetroApplication.getInstance().isbAutoPlayMode()
						|| VeldetroApplication.getInstance().fetchPlaylist() != null
						|| VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
					// Fills whichever indicator is showing to 100, the full loading page if
					// present or else the slim bar, just before the page is swapped.
					if (examplePattern1AdLoadingViewCur != null) {
						examplePattern1AdLoadingViewCur.setProgress(100);
					} else if (examplePatternTipsLoadingProgress != null) {
						examplePatternTipsLoadingProgress.setProgress(100);
					}
					// The strip is sized once per group; the ExamPatternManager flag keeps later
					// calls from resetting cells already filled. A group count of 0 leaves it
					// hidden.
					if (!ExamPatternManager.getInstance().isbSetGroupInfo()
							&& examplePatternProgressView != null) {
						int iGroupExampleCount = ExamPatternManager.getInstance().getiCurGroupExampleCount();
						if (iGroupExampleCount > 0) {
							examplePatternProgressView.setiAllCount(iGroupExampleCount);
							examplePatternProgressView.initSnakeView();
							examplePatternProgressView.setVisibility(View.VISIBLE);
							ExamPatternManager.getInstance().setbSetGroupInfo(true);
							examplePatternProgressView.invalidate();
						}
					}
					ExamPatternManager.getInstance().refreshWordFriendFinishStatus();
					boolean bSetProgress = false;
					// Marks the leading run of finished problems and stops at the first unfinished
					// one. Example: finished without tips, finished with tips, unfinished,
					// finished — the first two cells get 1 and 2, and the fourth is not touched.
					for (OneProblemInfoRecord problemRecordTemp : ExamPatternManager.getInstance()
							.getOneGroupProblemInfoRecordArrayList()) {
						if (!problemRecordTemp.isbDoFinish()) {
							break;
						}
						if (!problemRecordTemp.isbGetTips()) {
							examplePatternProgressView.setCurProgressInfo(problemRecordTemp.iCurProblemInAllProblemPos, 1);
						} else {
							examplePatternProgressView.setCurProgressInfo(problemRecordTemp.iCurProblemInAllProblemPos, 2);
						}
						bSetProgress = true;
					}
					if (bSetProgress) {
						examplePatternProgressView.invalidate();
					}
					// Switches ExamPatternManager to word-friend mode before the first real page
					// is produced.
					ExamPatternManager.getInstance().setbIsWordFriendMode(true);
					produceNextExamplePage(false, false, false, false);
				}
			}
		};
		// Clears bDisplayProgressDialog first, so answer and gesture messages are accepted from
		// now on. The loading or ad page slides out and is detached 50 ms later by
		// mHideLoadingAdAnmiFinishRunnable.
		mHideLoadingAdRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					bDisplayProgressDialog = false;
					if (examplePatternLoadingLayout.getVisibility() == LinearLayout.VISIBLE) {
						examplePatternLoadingLayout
								.startAnimation(anmiLeftOut);
						mHandler.postDelayed(mHideLoadingAdAnmiFinishRunnable, 50);
					}
					if (examplePatternAdLayout.getVisibility() == LinearLayout.VISIBLE) {
						examplePatternAdLayout
								.startAnimation(anmiLeftOut);
						mHandler.postDelayed(mHideLoadingAdAnmiFinishRunnable, 50);
					}
					// The first run after the full loading page only sets
					// bDisplayWholeLoadingFinish. Later runs, which follow the slim bar, also hide
					// that bar.
					if (bDisplayWholeLoadingFinish == true
							&& examplePatternTipsLayout.getVisibility() == LinearLayout.VISIBLE) {
						examplePatternTipsLayout.startAnimation(anmiBottomOut);
						examplePatternTipsLayout.setVisibility(View.GONE);
					}
					bDisplayWholeLoadingFinish = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// Hides both hosts and detaches the loading view from the layout that bCurWisdomIsAd
		// names, then clears that flag. A null view means it was already detached, so a second run
		// is harmless.
		mHideLoadingAdAnmiFinishRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (examplePatternLoadingLayout.getVisibility() == LinearLayout.VISIBLE) {
						examplePatternLoadingLayout.setVisibility(View.GONE);
					}
					if (examplePatternAdLayout.getVisibility() == LinearLayout.VISIBLE) {
						examplePatternAdLayout
								.setVisibility(View.GONE);
					}
					if (bCurWisdomIsAd == false) {
						if (examplePattern1AdLoadingViewCur != null) {
							examplePatternLoadingLayout
									.removeView(examplePattern1AdLoadingViewCur);
							examplePattern1AdLoadingViewCur = null;
						}
					} else {
						if (examplePattern1AdLoadingViewCur != null) {
						    examplePatternAdLayout
									.removeView(examplePattern1AdLoadingViewCur);
							examplePattern1AdLoadingViewCur = null;
						}
					}
					bCurWisdomIsAd = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// Runs 700 ms after leftLightDisplayAnmi or rightLightDisplayAnmi and hides both flash
		// layouts. Until then, a new flash request for a visible layout is ignored.
		mHideLoadingLeftRightLightAnmiFinishRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (examplePatternRightLightLayout.getVisibility() == LinearLayout.VISIBLE) {
						examplePatternRightLightLayout.setVisibility(View.GONE);
					}
					if (examplePatternLeftLightLayout.getVisibility() == LinearLayout.VISIBLE) {
						examplePatternLeftLightLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// refreshTopInfomationFromUserExample returns true when it started an online refresh or
		// has already handled a failure. Only a false result, meaning usable local user data or an
		// online case with a stored session, leads straight to getOneGroupExampleRecord.
		mRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (!refreshTopInfomationFromUserExample()) {
						getOneGroupExampleRecord(true,false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mProduceDeafultLayoutRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					produceDefaultLayout();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Builds the content of a newly added wiki view. The enter-animation listeners run it
		// after the slide-in ends, and the bProduceFinish check keeps a finished view from being
		// built twice.
		mRefreshWikiLayoutRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (examplePattern1WikiViewCur != null) {
						bRefreshWifiFinish = true;
						if(examplePattern1WikiViewCur.bProduceFinish == false)
						{
							examplePattern1WikiViewCur.produceView();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		// Polls every second until VideoPlayManager reports the word has been read, then sends 206
		// to play the current sentence. Polling stops once a wiki page is up, whether the word has
		// finished or not.
		mDoPlaySentenceRunnable = new Runnable() {
			@Override
			public void run() {
				if (VideoPlayManager.getInstance()
						.iSReadFinish()) {
					if (bPreExampleIsWiki == false) {
						OneProblemInfoRecord problemRecord = ExamPatternManager
								.getInstance().getCurProblemRecord();
						if (problemRecord != null) {
							Message messageLogin = new Message();
					         messageLogin.what = 206;
					         messageLogin.obj = problemRecord;
					         mHandler.sendMessage(messageLogin);
						}
					}
				} else if(bPreExampleIsWiki == false){
					mHandler.postDelayed(mDoPlaySentenceRunnable,
							1000);
				}
			}
		};
		
		// Moves to the next card with bGetOneGroup true, so produceNextExamplePage may fetch the
		// next group when this one is used up. Callers post it 50 or 200 ms late.
		mShowNextExampleRunnable = new Runnable() {
			@Override
			public void run() {
				produceNextExamplePage(false, false, false, true);
			}
		};
		
		mPlayFirstAutoplatMusicExampleRunnable = new Runnable() {
			@Override
			public void run() {
				playMusic(null, 8);
			}
		};
		// Login replies arrive on mHandler as message 367; this runnable runs refreshLoginInfo on
		// the UI thread.
		mRefreshLoginRunnable = new Runnable() {
			@Override
			public void run() {
				refreshLoginInfo();
			}
		};
		// Runs when group data arrives (messages 302, 376, 378 and 391). In auto-play modes it
		// first appends the new records to the playlist. Then, if the loading page is up, it waits
		// for the current example's data and schedules mWaitWisdomDisplayRunnable. Otherwise it
		// resumes auto play at the current index.
		mGetOneGroupProblemFinishRunnable = new Runnable() {
			@Override
			public void run() {
				if(VeldetroApplication.getInstance().isbAutoPlayMode()
						|| VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
				{
					//需要将下一组实例任务放入自动播放队列中
					if(VeldetroApplication.getInstance().fetchPlaylist() == null)
					{
						// With no playlist yet and the intro sound still playing, it returns at
						// once and leaves the loading page; a later message repeats this work.
						if(bAutoPlaySound2PlayFinish==false)
						{
							return;
						}
					}
					else
					{
						boolean bNoInternetUse = VeldetroApplication.getInstance().isbNoInternetUse();
						if(bNoInternetUse)
						{
							// Offline, every new record with example data becomes an entry.
							// Positions continue from the last index of the current group, and
							// records without data take no position. Example: a group of 10 and
							// three records with data gives entries at 9, 10 and 11.
							if(oneProblemInfoRecordNewList!= null && oneProblemInfoRecordNewList.size() > 0)
							{
								int iPos = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size() - 1;
								PlaylistEntry playlistEntry;
								for (OneProblemInfoRecord problemRecordNew : oneProblemInfoRecordNewList) {
									if(problemRecordNew.getExampleRecord() != null)
									{
										playlistEntry = VeldetroApplication.getInstance().produceOnePlayListEntry(problemRecordNew,iPos);
										VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(playlistEntry);
										iPos++;
									}
								}
							}
						}
						else
						{
							// Online, only the single record from message 302 is appended, at the
							// last index of the current group.
							OneProblemInfoRecord oneProblemInfoRecord1 = oneProblemInfoRecordNew;
							if(oneProblemInfoRecord1 != null)
							{
								PlaylistEntry playlistEntry1 = VeldetroApplication
										.getInstance().produceOnePlayListEntry(oneProblemInfoRecord1,
												ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size() - 1);
								VeldetroApplication.getInstance()
								.fetchPlaylist().addPlaylistEntry(playlistEntry1);
							}
						}
					}
				}
				if (bDisplayProgressDialog) {
					OneProblemInfoRecord problemRecord = ExamPatternManager
					.getInstance().getCurProblemRecord();
					// No current record means nothing is left to show, so the progress strip is
					// cleared and hidden.
					if(problemRecord == null)
					{
						if(examplePatternProgressView != null)
						{
							examplePatternProgressView.setVisibility(View.GONE);
							examplePatternProgressView.setbSetProgressInfo(false);
							examplePatternProgressView.clearIntInfoArray();
							examplePatternProgressView.invalidate();
						}
					}
					else if (problemRecord.is_do_example
							&& (problemRecord.getExampleRecord() == null || problemRecord
									.isbDataNeedUpdate())) {
						// The current exercise's data is missing or stale, so it returns; a later
						// data message runs this again.
						return;
					} 
					else {
						if (VeldetroApplication.getInstance()
								.isbBeginDoExampleRecordTime()) {
							VeldetroApplication.getInstance()
									.setbBeginDoExampleRecordTime(false);
							int iTaskTimer = VeldetroApplication
									.getInstance().getiTimerCount();
							int iNeedDisplayTime = VeldetroApplication
									.getInstance().getiAdLoadingTime();

							// On the first ready call the ad stays up for its full display time.
							// Example: ad time 5 s, timer at 2 → the first page appears after 3000
							// ms. With a timer at or past the ad time, or no ad, it appears at
							// once. If timing had already stopped, a 2000 ms delay is used.
							if (bCurWisdomIsAd
									&& iTaskTimer * 1000 <= iNeedDisplayTime * 1000) {
								mHandler.postDelayed(
										mWaitWisdomDisplayRunnable,
										iNeedDisplayTime * 1000 -
										iTaskTimer * 1000);
							} else {
								mHandler.postDelayed(
										mWaitWisdomDisplayRunnable, 0);
							}
							VeldetroApplication.getInstance()
									.setiTimerCount(0);
						} else {
							mHandler.postDelayed(
									mWaitWisdomDisplayRunnable, 2000);
						}
					}
				} else {
					// With no loading page up, new data only matters to auto play, which restarts
					// from the current index when its player is idle.
					if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
					{
						int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
						beginPlayFromPos(iSelect);
					}
					else if(VeldetroApplication.getInstance().isbAutoPlayMode()
							&& VeldetroApplication.getInstance().isbPlayServerWorking() == false)
					{
						int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
						beginPlayFromPos(iSelect);
					}
				}
			}
		};
		/** 定义动画对象 **/
		anmiLeftIn = AnimationUtils.loadAnimation(this,
				R.anim.push_left_in);
		anmiRightOut = AnimationUtils.loadAnimation(this,
				R.anim.push_right_out);
		anmiEnter = AnimationUtils.loadAnimation(this,
				R.anim.layout_animation_enter);
		anmiEnter2 = AnimationUtils.loadAnimation(this,
				R.anim.layout_animation_enter2);
		anmiEnterExit = AnimationUtils.loadAnimation(this,
				R.anim.layout_animation_enter_exit);
		anmiExit = AnimationUtils.loadAnimation(this,
				R.anim.layout_animation_exit2);
		anmiRightOutAndLeftIn = AnimationUtils.loadAnimation(this,
				R.anim.push_right_out_and_left_in);
		anmiLeftOutAndRightIn = AnimationUtils.loadAnimation(this,
				R.anim.push_left_out_and_right_in);
		anmiRightIn = AnimationUtils.loadAnimation(this,
				R.anim.push_right_in);
		anmiLeftOut = AnimationUtils.loadAnimation(this,
				R.anim.push_left_out);

		anmiTopIn = AnimationUtils.loadAnimation(this,
				R.anim.push_top_in);

		anmiTopOut = AnimationUtils.loadAnimation(this,
				R.anim.push_top_out);

		anmiBottomIn = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in);

		anmiBottomOut = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out);

		anmiTopInTips = AnimationUtils.loadAnimation(this,
				R.anim.push_top_in_tips);

		anmiTopOutTips = AnimationUtils.loadAnimation(this,
				R.anim.push_top_out_tips);

		anmiTopOutHalf = AnimationUtils.loadAnimation(this,
				R.anim.push_top_out_half);
		
		anmiBottomInTips = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in_tips);

		anmiBottomOutTips = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out_tips);

		anmiEnlarge = AnimationUtils.loadAnimation(this,
				R.anim.layout_animation_scale_enlarge);
		anmiReduce = AnimationUtils.loadAnimation(this,
				R.anim.layout_animation_scale_reduce);

		anmiSet = new AnimationSet(true);

		anmiSet.addAnimation(anmiReduce);
		anmiSet.addAnimation(anmiEnlarge);
		
		// The top, bottom, left and right enter animations share this check. When a wiki page
		// finishes sliding in and its content is not yet built, mRefreshWikiLayoutRunnable builds
		// it. Deferring the build keeps the slide smooth.
		anmiTopIn.setAnimationListener(new Animation.AnimationListener() {  
			  
	            @Override  
	            public void onAnimationStart(Animation arg0) {  
	            }  
	  
	            @Override  
	            public void onAnimationRepeat(Animation arg0) {  
              
	            }  
	  
	            @Override  
	            public void onAnimationEnd(Animation arg0) {  
	            	if(bPreExampleIsWiki && bRefreshWifiFinish == false)
	            	{
			            runOnUiThread(mRefreshWikiLayoutRunnable);
	            	}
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
	            	if(bPreExampleIsWiki && bRefreshWifiFinish == false)
	            	{
			            runOnUiThread(mRefreshWikiLayoutRunnable);
	            	}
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
	            	if(bPreExampleIsWiki && bRefreshWifiFinish == false)
	            	{
			            runOnUiThread(mRefreshWikiLayoutRunnable);	
	            	}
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
	            	if(bPreExampleIsWiki && bRefreshWifiFinish == false)
	            	{
			            runOnUiThread(mRefreshWikiLayoutRunnable);	
	            	}
	            }
	        });
		
		// Central dispatcher for numbered messages from example views, tips, playback, downloads
		// and server threads. It is created on the UI thread in onCreate, so every case may touch
		// views. Many cases first check bDisplayProgressDialog or bPreExampleIsWiki and do nothing
		// when the current page cannot take that event.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 200:
					// Right answer on a card. Answer timing stops, its count is stored in
					// ExamPatternManager and the counter is reset, the card plays its right
					// animation, and in word study with mode other than 0 the strip cell is marked
					// (1 if isCurRight, else 2). mDoRightRunnable then records the answer and
					// moves on.
					if (!bPreExampleIsWiki && !bDisplayProgressDialog) {
						VeldetroApplication.getInstance().setbScrollEventMove(true);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
						ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
						VeldetroApplication.getInstance().setiTimerCount(0);
						if (examplePattern1ViewCur != null) {
							examplePattern1ViewCur.doright();
						}
						if (VeldetroApplication.getInstance().getiStudyType() == 0) {
							OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance()
									.getCurProblemRecord();
							if (VeldetroApplication.getInstance().getiStudyMode() != 0 && problemRecord != null) {
								if (problemRecord.is_do_example && examplePatternProgressView != null) {
									if (ExamPatternManager.getInstance().isCurRight()) {
										examplePatternProgressView.setCurProgressInfo(problemRecord.iCurProblemInAllProblemPos, 1);
									} else {
										examplePatternProgressView.setCurProgressInfo(problemRecord.iCurProblemInAllProblemPos, 2);
									}
									examplePatternProgressView.invalidate();
								}
								playRightMusic(null, 2);
							}
						}
						playMusic(null, 4);
						runOnUiThread(mDoRightRunnable);
					}
					break;
				case 201:
					// Wrong answer on a card. Timing stops, ExamPatternManager records the error,
					// and the card shows it. playErrorSound always returns true, so
					// mDoErrorRunnable then runs and shows the wiki page for exercises.
					if (!bPreExampleIsWiki && !bDisplayProgressDialog) {
						dwNowTime1 = System.currentTimeMillis();
						VeldetroApplication.getInstance().setbScrollEventMove(true);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						ExamPatternManager.getInstance().doError();
						if (examplePattern1ViewCur != null) {
							examplePattern1ViewCur.doerror();
						}
						if (playErrorSound()) {
							runOnUiThread(mDoErrorRunnable);
						}
					}
					break;
				case 202:
					if (!bDisplayProgressDialog) {
						OneProblemInfoRecord problemRecordGetTips = (OneProblemInfoRecord) msg.obj;
						// Tips for a topic whose wiki page is already showing are ignored.
						// Otherwise the tip is recorded, the combo run ends, the wiki page is
						// shown and the record's new-word label is updated.
						if (bPreExampleIsWiki
								&& examplePattern1ViewCur != null
								&& problemRecordGetTips != null
								&& examplePattern1ViewCur.getProblemRecord()
										.getTopic_id() == problemRecordGetTips
										.getTopic_id()) {
							return;
						}
						VeldetroApplication
								.getInstance()
								.setbBeginDoExampleRecordTime(
										false);
						ExamPatternManager.getInstance()
								.doGetTips(problemRecordGetTips);
						playMusic(null, 4);
						VeldetroApplication.getInstance().setbDisplayCombo(false);
						VeldetroApplication.getInstance().setiContinueComboCount(0);
						DisplayWiKiPage();
						ExamPatternManager.getInstance().modifyCurProblemInfoNewWordLabel(problemRecordGetTips);	
					}
					break;
				case 203:
					if (!bDisplayProgressDialog) {
						OneProblemInfoRecord problemRecordZhan = (OneProblemInfoRecord) msg.obj;
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						iGetTimerCount = VeldetroApplication
								.getInstance().getiTimerCount();
						ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
						VeldetroApplication.getInstance().setiTimerCount(0);
						
						VeldetroApplication.getInstance().setbMoveByGestor(false);
						// First use of the zhan button: the hint flag is cleared,
						// "zhan_button_tips" is saved so the hint never returns, and the arrow tip
						// is hidden.
						if(VeldetroApplication.getInstance().bNotDisplayZhanButtonTip == true)
						{
							VeldetroApplication.getInstance().bNotDisplayZhanButtonTip = false;
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE); 
							SharedPreferences.Editor edit = settings.edit();
							edit.putInt("zhan_button_tips", 1);
							edit.commit();
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
						// Three outcomes. With bZhanTips on, the popup asks first. If tips are
						// enabled and this is exactly the third zhan in a row, the elaborate
						// warning 805 appears once. Otherwise the zhan is recorded and the next
						// card follows after 50 ms in word study, or 200 ms in other study types.
						if (bZhanTips) {
							problemRecordZhanBackUp = problemRecordZhan;
							restoreZhanButtonStatus();
							popupZhanWindows();
						} 
						else if(VeldetroApplication.getInstance().bNeedDisplayTips
								&& VeldetroApplication.getInstance().bNotDisplayContinueZhanTips == true
								&& ExamPatternManager.getInstance().iContinueZhanCount == 3)
						{
							VeldetroApplication.getInstance().bNotDisplayContinueZhanTips = false;
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE); 
							SharedPreferences.Editor edit = settings.edit();
							edit.putInt("continue_zhan_tips", 1);
							edit.commit();
							bShowZhanTooManyTipsView = true;
							problemRecordZhanBackUp = problemRecordZhan;
							popupUserTipsTranslateWindows(805);
						}
						else {
							playZhanMusic(null, 6);
							ExamplePostResultJsonRecord postResult = ExamPatternManager
									.getInstance().doZhan(problemRecordZhan);
							if (postResult != null) {
								if(VeldetroApplication.getInstance().getiStudyType() == 0)
								{
									  mHandler.postDelayed(
											   mShowNextExampleRunnable, 50);
								}
								else
								{
									  mHandler.postDelayed(
											   mShowNextExampleRunnable, 200);
								}
							}
						}
					}
					break;
				case 204:
					// Leaves a wiki page, acting only while one is showing. Timing is stored in
					// every study type, but only word study (type 0) marks the strip and advances
					// to the next card.
					if (!bDisplayProgressDialog && bPreExampleIsWiki) {
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
						ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
						VeldetroApplication.getInstance().setiTimerCount(0);
						playMusic(null, 4);
						if (VeldetroApplication.getInstance().getiStudyType() == 0) {
							OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance()
									.getCurProblemRecord();
							if (problemRecord != null && problemRecord.is_do_example
									&& problemRecord.isbDoFinish() && examplePatternProgressView != null) {
								if (ExamPatternManager.getInstance().isCurRight()) {
									examplePatternProgressView.setCurProgressInfo(problemRecord.iCurProblemInAllProblemPos, 1);
								} else {
									examplePatternProgressView.setCurProgressInfo(problemRecord.iCurProblemInAllProblemPos, 2);
								}
								examplePatternProgressView.invalidate();
							}
							produceNextExamplePage(false, false, false, false);
						}
					}
					break;
				case 205:
					if (!bDisplayProgressDialog) {
						OneProblemInfoRecord playWordRecord = (OneProblemInfoRecord) msg.obj;
						// While a previous example is shown, a request whose example id differs
						// from that record's topic id belongs to another page and is dropped.
						if (mbDiaplyPreExample) {
							OneProblemInfoRecord problemRecordPlayWord = ExamPatternManager.getInstance()
									.getPreProblemRecord();
							if (playWordRecord != null && problemRecordPlayWord != null
									&& playWordRecord.getExampleRecord().getExampleID()
									!= problemRecordPlayWord.getTopic_id()) {
								break;
							}
						}
						if (playWordRecord != null) {
							// Creation under the lock screen swallows this first play request. The
							// return also skips super.handleMessage.
							if (bUnLockScreenProduce) {
								bUnLockScreenProduce = false;
								return;
							}
							boolean bCanPlay = true;
							// Audio is suppressed while auto play drives it, either the sensor
							// mode in a playable state or the no-sensor mode.
							if (VeldetroApplication.getInstance().isbAutoPlayMode()
									&& VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
								bCanPlay = false;
							}
							if (VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
								bCanPlay = false;
							}
							if (bCanPlay) {
								playMusic(playWordRecord, 0);
							}
						}
					}
					break;
				case 206:
					if (!bDisplayProgressDialog) {
						OneProblemInfoRecord playSentenceRecord = (OneProblemInfoRecord) msg.obj;
						if (mbDiaplyPreExample) {
							OneProblemInfoRecord problemRecordPlaySentence = ExamPatternManager.getInstance()
									.getPreProblemRecord();
							if (playSentenceRecord != null && problemRecordPlaySentence != null
									&& playSentenceRecord.getExampleRecord().getExampleID()
									!= problemRecordPlaySentence.getTopic_id()) {
								break;
							}
						}
						if (playSentenceRecord != null) {
							if (bUnLockScreenProduce) {
								bUnLockScreenProduce = false;
								return;
							}
							// Sentence playback has the same filters, except that no-sensor auto
							// play does not block it.
							boolean bCanPlay = true;
							if (VeldetroApplication.getInstance().isbAutoPlayMode()
									&& VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
								bCanPlay = false;
							}
							if (bCanPlay) {
								playMusic(playSentenceRecord, 1);
							}
						}
					}
					break;
				case 208:
					if (!bDisplayProgressDialog) {
						OneProblemInfoRecord playWordSentenceRecord = (OneProblemInfoRecord) msg.obj;
						if (mbDiaplyPreExample) {
							OneProblemInfoRecord problemRecordPlayWordSentence = ExamPatternManager.getInstance()
									.getPreProblemRecord();
							if (playWordSentenceRecord != null && problemRecordPlayWordSentence != null
									&& playWordSentenceRecord.getExampleRecord().getExampleID()
									!= problemRecordPlayWordSentence.getTopic_id()) {
								break;
							}
						}
						// Plays the word and starts mDoPlaySentenceRunnable, which waits for the
						// word to finish and then asks for the sentence with message 206.
						if (playWordSentenceRecord != null) {
							playMusic(playWordSentenceRecord, 0);
							mHandler.postDelayed(mDoPlaySentenceRunnable, 1000);
						}
					}
					break;
				case 210:
					// The user reveals the answer. Timing is stored and reset, and if
					// ExamPatternManager records it the next card follows after 50 ms.
					if (!bDisplayProgressDialog) {
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
						ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
						VeldetroApplication.getInstance().setiTimerCount(0);
						playMusic(null, 4);
						ExamplePostResultJsonRecord postResult = ExamPatternManager
								.getInstance().doKnowAnswer();
						if (postResult != null) {
							 mHandler.postDelayed(mShowNextExampleRunnable, 50);
						}
					}
					break;
				case 214:
					serverException();
					break;
				case 215: {
					// Confirms the zhan held back by the three-zhan warning. The warning closes,
					// the flag is cleared, and a recorded zhan advances after 50 ms.
					if (bShowTipsElaborateView) {
						runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
					}
					bShowZhanTooManyTipsView = false;
					playZhanMusic(null, 6);
					ExamplePostResultJsonRecord postResult = ExamPatternManager.getInstance()
							.doZhan(problemRecordZhanBackUp);
					if (postResult != null) {
						mHandler.postDelayed(mShowNextExampleRunnable, 50);
					}
					break;
				}
				case 216:
					if (bShowTipsElaborateView) {
						runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
					}
					break;
				// Stops the animation on whichever page is showing, the wiki view when a wiki page
				// is up and otherwise the card.
				case 220:
					if (bPreExampleIsWiki) {
						if (examplePattern1WikiViewCur != null) {
							examplePattern1WikiViewCur.stopPlayAnim();
						}
						break;
					}
					if (examplePattern1ViewCur != null) {
						examplePattern1ViewCur.stopPlayAnim();
					}
					break;
				case 221:
					// One-time hints (this and 224, 225): the application flag is cleared and a
					// key saved to the preferences so the hint never returns, then the arrow tip
					// is hidden where one applies.
					if(VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip == true)
					{
						VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip = false;
						SharedPreferences.Editor edit = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
						edit.putInt("get_tips_button_tips", 1);
						edit.commit();
						runOnUiThread(mHiddenNewUserTipsRunnable);
					}
					break;
				case 224:
					if(VeldetroApplication.getInstance().bNotDisplayDeformationTip == true)
					{
						VeldetroApplication.getInstance().bNotDisplayDeformationTip = false;
						SharedPreferences.Editor editDeformation = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
						editDeformation.putInt("deformation_tips", 1);
						editDeformation.commit();
					}
					break;
				case 225:
					if(VeldetroApplication.getInstance().bNotDisplayCigenBianxingTips == true)
					{
						VeldetroApplication.getInstance().bNotDisplayCigenBianxingTips = false;
						SharedPreferences.Editor editGesture = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
						editGesture.putInt("gesture_tips1", 1);
						editGesture.commit();
						runOnUiThread(mHiddenNewUserTipsRunnable);
					}
					break;
				case 226:
					if (bShowTipsView || bShowArrowTipsView) {
						runOnUiThread(mHiddenNewUserTipsRunnable);
					}
					break;
				case 240:
					// An answer counted as an error (doError and combo reset) that still moves on
					// at once through mDoRightRunnable, unlike 201, which shows the wiki page.
					if (!bPreExampleIsWiki && !bDisplayProgressDialog) {
						VeldetroApplication.getInstance().setbScrollEventMove(true);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
						ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
						ExamPatternManager.getInstance().doError();
						VeldetroApplication.getInstance().setiTimerCount(0);
						VeldetroApplication.getInstance().setbDisplayCombo(false);
						VeldetroApplication.getInstance().setiContinueComboCount(0);
						if (playErrorSound()) {
							runOnUiThread(mDoRightRunnable);
						}
					}
					break;
				// Handled exactly like message 200 by re-sending it, so the right-answer steps
				// stay in one place.
				case 242: {
					Message messageLogin = new Message();
					messageLogin.what = 200;
					mHandler.sendMessage(messageLogin);
					break;
				}
				case 243:
					if (!bDisplayProgressDialog) {
						OneProblemInfoRecord playRecord10 = (OneProblemInfoRecord) msg.obj;
						if (mbDiaplyPreExample) {
							OneProblemInfoRecord problemRecordPlayWord = ExamPatternManager.getInstance()
									.getPreProblemRecord();
							if (playRecord10 != null && problemRecordPlayWord != null
									&& playRecord10.getExampleRecord().getExampleID()
									!= problemRecordPlayWord.getTopic_id()) {
								break;
							}
						}
						if (playRecord10 != null) {
							boolean bCanPlay = true;
							if (VeldetroApplication.getInstance().isbAutoPlayMode()
									&& VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
								bCanPlay = false;
							}
							if (VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
								bCanPlay = false;
							}
							if (bCanPlay) {
								playMusic(playRecord10, 10);
							}
						}
					}
					break;
				case 244: {
					// Shows the comparison text in the meaning panel with no highlighted prefix
					// (length 0) and no word underline.
					String strWordCompareTips = (String) msg.obj;
					popupWordMeanWindow("", strWordCompareTips, 0);
					break;
				}
				case 248:
					if (!bDisplayProgressDialog) {
						OneProblemInfoRecord playRecord12 = (OneProblemInfoRecord) msg.obj;
						if (mbDiaplyPreExample) {
							OneProblemInfoRecord problemRecordPlayWord = ExamPatternManager.getInstance()
									.getPreProblemRecord();
							if (playRecord12 != null && problemRecordPlayWord != null
									&& playRecord12.getExampleRecord().getExampleID()
									!= problemRecordPlayWord.getTopic_id()) {
								break;
							}
						}
						if (playRecord12 != null) {
							if (bUnLockScreenProduce) {
								bUnLockScreenProduce = false;
								return;
							}
							boolean bCanPlay = true;
							if (VeldetroApplication.getInstance().isbAutoPlayMode()
									&& VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
								bCanPlay = false;
							}
							if (VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
								bCanPlay = false;
							}
							if (bCanPlay) {
								playMusic(playRecord12, 12);
							}
						}
					}
					break;
				case 249:
					// Right answer that, in word study, shows the wiki page when the record is a
					// new word, after the right sound and combo. Other records go on through
					// mDoRightRunnable.
					if (!bPreExampleIsWiki && !bDisplayProgressDialog) {
						VeldetroApplication.getInstance().setbScrollEventMove(true);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						iGetTimerCount = VeldetroApplication
								.getInstance().getiTimerCount();
						ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
						VeldetroApplication.getInstance().setiTimerCount(0);
						if(examplePattern1ViewCur != null)
						{
							examplePattern1ViewCur.doright();
						}
						if(VeldetroApplication.getInstance().getiStudyType() == 0)
						{
							OneProblemInfoRecord problemRecordpinxie = ExamPatternManager
									.getInstance().getCurProblemRecord();
							if (problemRecordpinxie != null && problemRecordpinxie.getIs_new_word_topic() > 0) {
								playRightSound(true);
								DisplayWiKiPage();
								return;
							}
						}
						runOnUiThread(mDoRightRunnable);
					}
					break;
				case 250: {
					// Highlights the word at the given index of the card's sentence while audio
					// plays; ignored on wiki pages.
					Integer sentencePlayWordIndex = (Integer) msg.obj;
					if (!bPreExampleIsWiki && examplePattern1ViewCur != null
							&& sentencePlayWordIndex != null) {
						examplePattern1ViewCur.changeCurPlayWord(sentencePlayWordIndex, false);
					}
					break;
				}
				case 251: {
					// Looks up the tapped sentence word in the English meanings of the current
					// record, or of the previous one when that is shown. The first match opens the
					// panel with word, accent and meaning, and as many leading characters as the
					// tapped form has are highlighted. Example: "ran" tapped, entry "run" → "run"
					// is highlighted.
					String strWordEngMean = (String) msg.obj;
					OneProblemInfoRecord problemRecordEng;
					if(mbDiaplyPreExample == false)
					{
					    problemRecordEng = ExamPatternManager
								.getInstance().getCurProblemRecord();
					}
					else
					{
						problemRecordEng = ExamPatternManager
								.getInstance().getPreProblemRecord();
					}
					if (problemRecordEng != null
							&& problemRecordEng.getEnglishWordMeanRecordList() != null) {
						for (WordMeanRecord wordMean : problemRecordEng.getEnglishWordMeanRecordList()) {
							if (wordMean.getStrWordInSentence().equals(strWordEngMean)) {
								// If the tapped form is longer than the meaning text, setting the
								// span throws; this catch stops that from escaping, and break ends
								// the search either way.
								try {
									String strWordMeanInfo = wordMean.getStrWord()+"    "+wordMean.getStrAccent()+"\r\n"+wordMean
											.getStrWordMean();
									popupWordMeanWindow(strWordEngMean,strWordMeanInfo,strWordEngMean.length());
								} 
								catch (Exception e) {
									e.printStackTrace();
								}
								break;
							}
						}
					}
					break;
				}
				case 261:
					adOrWisdomRecordSelect = (AdOrWisdomRecord) msg.obj;
					// Opens the ad detail panel. Old images are cleared, the price is shown, the
					// panel scrolls to the top and slides in, and the image is loaded from the
					// local copy under the SD folder at screen size. The panel's state flag lets
					// keyBack close it first.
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
								if (zhanjiashuwuBookDetailClickToPurchase != null) {
									zhanjiashuwuBookDetailClickToPurchase.setText(adOrWisdomRecordSelect.getStrOrderPrice());
								}
								if (commodityBookDetailLayout != null) {
									commodityBookDetailLayout.setVisibility(View.VISIBLE);
									commodityBookDetailLayout.startAnimation(anmiBottomIn);
								}
								if (commodityBookDetailScrollView != null) {
									commodityBookDetailScrollView.scrollTo(0, 0);
								}
								String strAbsoultePath = String.valueOf(ConstantsUtil.getSDAbsolutePath()) + "cyvofen/";
								String strImageUrl = adOrWisdomRecordSelect.getStrLocalImageInfoPath();
								String strImagePath = strAbsoultePath
										+ ConstantsUtil.replaceFileFixToNewLoadingFile(strImageUrl);
								ConstantsUtil.setImageViewCommodityBookDetailImage(examplePatternBookDetailImageView,
										examplePatternBookDetailImageView2, strImagePath, iScreenWidth, iScreenHeight);
								bDisplayCommodityBookDetailLayout = true;
								try {
									MobclickAgent.onEvent(ExampleWordFriendGroupActivity.this,
											"TAOBAO_STUDY_LOADING_FRIEND_AD_MIDDLE",
											adOrWisdomRecordSelect.getStrLoadingId());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case 262:
					// Right answer on a word-group card. After the right sounds, the example tied
					// to the sent word is read from the database and its sentence played; an empty
					// word or no match plays nothing more.
					if (!bPreExampleIsWiki && !bDisplayProgressDialog) {
						VeldetroApplication.getInstance().setbScrollEventMove(true);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						iGetTimerCount = VeldetroApplication
								.getInstance().getiTimerCount();
						ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
						VeldetroApplication.getInstance().setiTimerCount(0);	
						if(examplePattern1ViewCur != null)
						{
							examplePattern1ViewCur.doright();
						}
						playMusic(null, 4);
						playRightMusic(null, 2);
						String strPlayWord = (String) msg.obj;
						if (TextUtils.isEmpty(strPlayWord) == false) {
							ExampleRecord exampleRecord = VeldetroApplication
									.getInstance()
									.getChizubianxiExampleRecordFromSqlByWord(
											strPlayWord);
							if (exampleRecord != null) {
								OneProblemInfoRecord playWordGroupSentenceRecord = new OneProblemInfoRecord();
								playWordGroupSentenceRecord
										.setExampleRecord(exampleRecord);
								playMusic(playWordGroupSentenceRecord, 1);
							}
						}
					}
					break;
				case 263:
					// Wrong answer that records the error and plays the sound but does not run
					// mDoErrorRunnable, so the card stays.
					if (!bPreExampleIsWiki && !bDisplayProgressDialog) {
						dwNowTime1 = System.currentTimeMillis();
						VeldetroApplication.getInstance().setbScrollEventMove(true);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						ExamPatternManager.getInstance().doError();
						if(examplePattern1ViewCur != null)
						{
							examplePattern1ViewCur.doerror();
						}
						playErrorSound();
					}
					break;
				case 273: {
					// On success the next group is loaded as a background task; on failure the
					// server's message is shown.
					LoginResultJsonRecord shortParasemoreDataResultJson = (LoginResultJsonRecord) msg.obj;
					if (shortParasemoreDataResultJson != null) {
						if (shortParasemoreDataResultJson.isbUsccess()) {
							getOneGroupExampleRecord(false, true);
						} else {
							ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this,
									shortParasemoreDataResultJson.getStrMessage());
						}
					}
					break;
				}
				case 277:
					if (!bDisplayProgressDialog) {
						OneProblemInfoRecord playSentenceRecord2 = (OneProblemInfoRecord) msg.obj;
						if (mbDiaplyPreExample) {
							OneProblemInfoRecord problemRecordPlaySentence = ExamPatternManager.getInstance()
									.getPreProblemRecord();
							if (playSentenceRecord2 != null && problemRecordPlaySentence != null
									&& playSentenceRecord2.getExampleRecord().getExampleID()
									!= problemRecordPlaySentence.getTopic_id()) {
								break;
							}
						}
						if (playSentenceRecord2 != null) {
							if (bUnLockScreenProduce) {
								bUnLockScreenProduce = false;
								return;
							}
							boolean bCanPlay = true;
							if (VeldetroApplication.getInstance().isbAutoPlayMode()
									&& VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
								bCanPlay = false;
							}
							if (bCanPlay) {
								playMusic(playSentenceRecord2, 13);
							}
						}
					}
					break;
				case 278:
					if (!bDisplayProgressDialog) {
						OneProblemInfoRecord playSentenceRecord3 = (OneProblemInfoRecord) msg.obj;
						if (mbDiaplyPreExample) {
							OneProblemInfoRecord problemRecordPlaySentence = ExamPatternManager.getInstance()
									.getPreProblemRecord();
							if (playSentenceRecord3 != null && problemRecordPlaySentence != null
									&& playSentenceRecord3.getExampleRecord().getExampleID()
									!= problemRecordPlaySentence.getTopic_id()) {
								break;
							}
						}
						if (playSentenceRecord3 != null) {
							if (bUnLockScreenProduce) {
								bUnLockScreenProduce = false;
								return;
							}
							boolean bCanPlay = true;
							if (VeldetroApplication.getInstance().isbAutoPlayMode()
									&& VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
								bCanPlay = false;
							}
							if (bCanPlay) {
								playMusic(playSentenceRecord3, 14);
							}
						}
					}
					break;
				case 288:
					// Right answer with the button-down sound. Unlike 200, the strip cell is
					// marked only once the record is finished.
					if (!bPreExampleIsWiki && !bDisplayProgressDialog) {
						VeldetroApplication.getInstance().setbScrollEventMove(true);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
						ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
						VeldetroApplication.getInstance().setiTimerCount(0);
						if (examplePattern1ViewCur != null) {
							examplePattern1ViewCur.doright();
						}
						if (VeldetroApplication.getInstance().getiStudyType() == 0) {
							OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance()
									.getCurProblemRecord();
							if (VeldetroApplication.getInstance().getiStudyMode() != 0 && problemRecord != null) {
								if (problemRecord.is_do_example && problemRecord.isbDoFinish()
										&& examplePatternProgressView != null) {
									if (ExamPatternManager.getInstance().isCurRight()) {
										examplePatternProgressView.setCurProgressInfo(problemRecord.iCurProblemInAllProblemPos, 1);
									} else {
										examplePatternProgressView.setCurProgressInfo(problemRecord.iCurProblemInAllProblemPos, 2);
									}
									examplePatternProgressView.invalidate();
								}
								playBtnDownMusic();
							}
						}
						playMusic(null, 4);
						runOnUiThread(mDoRightRunnable);
					}
					break;
				// A background load has delivered one more record. It is stored for the playlist,
				// then the group-finished runnable runs on the UI thread.
				case 302:
					oneProblemInfoRecordNew = (OneProblemInfoRecord) msg.obj;
					runOnUiThread(mGetOneGroupProblemFinishRunnable);
					break;
				case 312:
					try
					{
						if(VeldetroApplication.getInstance().fetchPlaylist() != null)
						{
							int iSelect = ExamPatternManager.getInstance()
									.getiCurExampleIndex();
							
							ExamPatternManager.getInstance().setiCurExampleIndex(iSelect);
							OneProblemInfoRecord problemRecordGetTips = ExamPatternManager
									.getInstance().getCurProblemRecord();
							
							if(problemRecordGetTips != null)
							{
								problemRecordGetTips.setbReview(true);
								problemRecordGetTips.setbDoZhan(false);
								ExamPatternManager
								.getInstance()
								.doAutoPlayGetTips(problemRecordGetTips,mHandler);
								if(VeldetroApplication.getInstance().isbNoInternetUse() == true)
								{
									ExamPatternManager
								    .getInstance().doKnowAnswer();
									if(getOneGroupExampleRecord(false, false)==true)
									{
										return;
									}
								}
								else
								{
									iSelect++;
									ExamPatternManager.getInstance().setiCurExampleIndex(iSelect);
								}
								// 这里会把下一个实例添加到playlist里面
								produceNextExamplePage(false, false, false, VeldetroApplication.getInstance().isbNoInternetUse());
							}
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				    break;
				// Swipe from left to right (see onFling): forward, or out of a wiki page. 314 is
				// the opposite swipe, toward the previous example.
				case 313:
					if(!bDisplayProgressDialog)
					{
						displayNextExample(true);
					}
					break;
				case 314:
					if(!bDisplayProgressDialog)
					{
						displayNextExample(false);
					}
					break;
				// Auto-play wiki display requests: 315 shows the current example's tips/wiki page,
				// 316 the other way round; both set orientation codes for the animations.
				case 315:
					displayCurAutoPlayExampleWiki(true);
					break;
				case 316:
					displayCurAutoPlayExampleWiki(false);
					break;
				case 317:
					// Starts auto play. If the intro sound has not finished it is played (type 9)
					// first, and its end (382) comes back here. Otherwise an idle player starts at
					// the current index and the screen is dimmed.
					if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
						if (!bAutoPlaySound2PlayFinish) {
							playMusic(null, 9);
						} else if (!VeldetroApplication.getInstance().isbPlayServerWorking()) {
							int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
							beginPlayFromPos(iSelect);
							wakeLovklAcquire();
						}
					}
					break;
				case 318:
					try
					{
					if(VeldetroApplication.getInstance().isbAutoPlayMode())
					{
						// Stops auto play. The selected track's answer is marked unknown, the
						// player pauses, the screen brightness returns, and the home button works
						// again. If the card on screen is not the one being played and its word
						// has not been read, the tips go to the previous record instead of the
						// current one.
						if(bAutoPlaySound2PlayFinish == false)
						{
							playMusic(null ,4);
							return;
						}
						boolean bDisplayPreExample = false;
						int iCurExampleIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
						if(VeldetroApplication.getInstance().isbPlayServerWorking())
						{
							getPlayerEngine().getPlaylist().getSelectedTrack().setbKnowAnswer(false);
							if(iCurExampleIndex != VeldetroApplication.getInstance().getiAutoPlayExampleIndex()
									&& !getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().bReadWordFinish)
							{
								bDisplayPreExample = true;
							}
						}     
						getPlayerEngine().pause();
						wakeLockRelease();
						if(exampleTopTextView1 != null)
						{
							exampleTopTextView1.setEnabled(true);
						}
						if(playErrorSound())
						{
							// Offline, stopping just asks for tips on the current record through
							// message 202 and saves the index.
							if(VeldetroApplication.getInstance().isbNoInternetUse())
							{
								OneProblemInfoRecord problemRecordGetTips = ExamPatternManager
								.getInstance().getCurProblemRecord();
								if (problemRecordGetTips != null) 
								{
									Message messageLogin = new Message();
									messageLogin.what = 202;
									messageLogin.obj = problemRecordGetTips;
									mHandler.sendMessage(messageLogin);	
								}
								VeldetroApplication.getInstance().setiAutoPlayExampleIndex(iCurExampleIndex);
								return;
							}
							// Tips are recorded on the chosen record and its wiki page is shown:
							// the previous one through produceNextExamplePage, the current one
							// through DisplayWiKiPage. The current index is stored as the
							// auto-play position.
							if(bDisplayPreExample)
							{
								OneProblemInfoRecord problemRecordGetTips = ExamPatternManager
								.getInstance().getPreProblemRecord();
								if (problemRecordGetTips != null) 
								{
									VeldetroApplication
										.getInstance()
										.setbBeginDoExampleRecordTime(
												false);
									ExamPatternManager.getInstance()
										.doGetTips(problemRecordGetTips);
									problemRecordGetTips.setbGetTips(true);
								}
								if (problemRecordGetTips != null) {
									produceNextExamplePage(true, true, false, false);
								} else {
									DisplayWiKiPage();
								}
							}
							else
							{
								OneProblemInfoRecord problemRecordGetTips = ExamPatternManager
								.getInstance().getCurProblemRecord();
								if (problemRecordGetTips != null) 
								{
								    VeldetroApplication
										.getInstance()
										.setbBeginDoExampleRecordTime(
												false);
								    ExamPatternManager.getInstance()
										.doGetTips(problemRecordGetTips);
								    problemRecordGetTips.setbGetTips(true);
								}
						 
								if (problemRecordGetTips != null) {
								    DisplayWiKiPage();
							    }
							}
							VeldetroApplication.getInstance().setiAutoPlayExampleIndex(iCurExampleIndex);
						}
					}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					break;
				case 319:
					// Loading progress only ever rises. Example: at 40, a report of 30 is ignored
					// and a report of 55 moves it to 55. It goes to the ad/loading page if
					// present, else to the slim bar.
					if(bDisplayProgressDialog == true)
					{
						Integer intProgress = (Integer) msg.obj;
						if(examplePattern1AdLoadingViewCur != null)
						{
							if(examplePattern1AdLoadingViewCur.getProgress() < intProgress.intValue())
							{
								examplePattern1AdLoadingViewCur.setProgress(intProgress);
							}
						}
						else
						{
							if(examplePatternTipsLoadingProgress.getProgress() < intProgress.intValue())
							{
								examplePatternTipsLoadingProgress.setProgress(intProgress.intValue());
							}
						}
					}
					break;
				case 326:
					if(bDisplayProgressDialog == true)
					{
						if(examplePattern1AdLoadingViewCur != null)
						{
							Integer inProgress = (Integer) msg.obj;
							if(examplePattern1AdLoadingViewCur.getProgress() < inProgress.intValue())
							{
								examplePattern1AdLoadingViewCur.setProgress(inProgress);
							}
						}
						else
						{
							Integer inProgress = (Integer) msg.obj;
							if(examplePatternTipsLoadingProgress.getProgress() < inProgress.intValue())
							{
								examplePatternTipsLoadingProgress.setProgress(inProgress.intValue());
							}
						}
					}
					break;
				case 328: {
					// Same as 251 but with the Chinese meaning list, so a tap opens the meaning of
					// that word form in the current or previous example.
					String strWordMean = (String) msg.obj;
					OneProblemInfoRecord problemRecord1;
					if(mbDiaplyPreExample == false)
					{
						problemRecord1 = ExamPatternManager
								.getInstance().getCurProblemRecord();
					}
					else
					{
						problemRecord1 = ExamPatternManager
								.getInstance().getPreProblemRecord();
					}
					if (problemRecord1 != null && problemRecord1.getWordMeanRecordList() != null) {
						for (WordMeanRecord wordMean : problemRecord1.getWordMeanRecordList()) {
							if (wordMean.getStrWordInSentence().equals(strWordMean)) {
								try {
									String strWordMeanInfo = wordMean.getStrWord()+"    "+wordMean.getStrAccent()+"\r\n"+wordMean
											.getStrWordMean();
									popupWordMeanWindow(strWordMean,strWordMeanInfo,strWordMean.length());
								} 
								catch (Exception e) {
									e.printStackTrace();
								}
								break;
							}
						}
					}
					break;
				}
				case 329:
					// Closes the meaning panel. Timing that the panel started is reset, and the
					// wiki view redraws its word underlines. The panel flags are cleared even if
					// it was not open.
					if(examplePatternWordMeanLayout != null && examplePatternWordMeanLayout.getVisibility() == View.VISIBLE)
					{
						examplePatternWordMeanLayout.setVisibility(View.GONE);
						examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
						if(VeldetroApplication.getInstance().isbBeginDoExampleRecordTime() == true)
						{
							VeldetroApplication.getInstance().setiTimerCount(0);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						}
						if(examplePattern1WikiViewCur!=null)
						{
							examplePattern1WikiViewCur.refreshSentenceWordMeans();
						}
					}
					VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
					VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
					break;
				case 330:
					if(examplePattern1ViewCur != null)
					{
						examplePattern1ViewCur.refreshFourSelectDisplayState();
					}
					break;
				case 331:
					if(examplePattern1ViewCur != null)
					{
						examplePattern1ViewCur.refreshFourSelectDisplayState();
					}
					break;
				case 332:
					// A stop request during auto play restores brightness and sends 318 100 ms
					// later through mStopAutoPlayRunnable.
					if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
						wakeLockRelease();
						mHandler.postDelayed(mStopAutoPlayRunnable, 100);
					}
					break;
				case 338:
					// Undoes a zhan on the server on a worker thread. It answers with 339 on
					// success, setting the record's zhan state to false, or 340 on failure,
					// putting it back to true.
					if(!bDisplayProgressDialog)
					{
						OneProblemInfoRecord problemRecordCancelZhan = (OneProblemInfoRecord) msg.obj;
						if (problemRecordCancelZhan != null) {
							new PostUnpassStatusExampleAnswerThread(mHandler,problemRecordCancelZhan).start();
						}
					}
					break;
				case 339: {
					OneProblemInfoRecord problemRecordCancelZhanSuccess = (OneProblemInfoRecord) msg.obj;
					if (problemRecordCancelZhanSuccess != null) {
						ExamPatternManager.getInstance().modifyProblemZhanStatus(problemRecordCancelZhanSuccess, false);
					}
					break;
				}
				case 340: {
					OneProblemInfoRecord problemRecordCancelZhanFailed = (OneProblemInfoRecord) msg.obj;
					if (problemRecordCancelZhanFailed != null) {
						ExamPatternManager.getInstance().modifyProblemZhanStatus(problemRecordCancelZhanFailed, true);
					}
					break;
				}
				case 353:
					if (!bDisplayProgressDialog) {
						playMusic(null, 7);
					}
					break;
				case 354:
					internetStatusChangeTo3GDownload();
					break;
				case 359:
					// The first reply is stored even when it failed, so updateUserExampleInfo can
					// report the error. Later replies replace it only when successful.
					if (mUserExampleRecord == null) {
						mUserExampleRecord = (UserExampleRecord) msg.obj;
					} else {
						UserExampleRecord mUserExampleRecordNew = (UserExampleRecord) msg.obj;
						if (mUserExampleRecordNew != null && mUserExampleRecordNew.isbSuccess()) {
							mUserExampleRecord = mUserExampleRecordNew;
						}
					}
					runOnUiThread(mUpdateUserInfoRunnable);
					break;
				case 362:
					if (mUserExampleRecord == null) {
						mUserExampleRecord = (UserExampleRecord) msg.obj;
					} else {
						UserExampleRecord mUserExampleRecordNew = (UserExampleRecord) msg.obj;
						if (mUserExampleRecordNew != null && mUserExampleRecordNew.isbSuccess()) {
							mUserExampleRecord = mUserExampleRecordNew;
						}
					}
					runOnUiThread(mUpdateUserInfoRunnable);
					break;
				case 363:
					resetReviewSuccess();
					break;
				case 367:
					loginResultJsonRecord = (LoginResultJsonRecord) msg.obj;
					runOnUiThread(mRefreshLoginRunnable);
					break;
				case 375:
					keyBack();
					break;
				case 376:
					runOnUiThread(mGetOneGroupProblemFinishRunnable);
					break;
				case 378:
					// Records loaded offline come as one list and are appended to the playlist by
					// the group-finished runnable.
					oneProblemInfoRecordNewList = (ArrayList<OneProblemInfoRecord>) msg.obj;
					runOnUiThread(mGetOneGroupProblemFinishRunnable);
					break;
				case 379:
					// Used only in review study (type 1); the message object must be an Integer,
					// and a bad cast is caught here.
					try
					{
						if(VeldetroApplication.getInstance().getiStudyType() == 1)
						{
							DoReviewFinishrefreshTopInfomation((Integer) msg.obj, 0);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					break;
				case 380:
					keyBack();
					break;
				case 381:
					// The intro sound has played once. This is saved, so later sessions skip it
					// and the teach page no longer queues it.
					try {
						SharedPreferences.Editor edit = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
						edit.putInt("is_play_auto_play_music1", 1);
						edit.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
					bNeedPlayAutoPlayMusic1 = false;
					break;
				case 382: {
					// Intro sound finished, so auto play starts through message 317.
					bAutoPlaySound2PlayFinish = true;
					Message messageAccelerometer = new Message();
					messageAccelerometer.what = 317;
					mHandler.sendMessage(messageAccelerometer);
					break;
				}
				case 383:
					bSelectPlaySound = true;
					bAutoPlaySound2PlayFinish = false;
					break;
				case 384:
					bSelectPlaySound = false;
					bAutoPlaySound2PlayFinish = true;
					break;
				// Stops the playing animation on the wiki view when a wiki page is up, otherwise
				// on the card; 388 starts it again the same way.
				case 387:
				case 389:
					if (bPreExampleIsWiki) {
						if (examplePattern1WikiViewCur != null) {
							examplePattern1WikiViewCur.stopPlayAnim();
						}
						break;
					}
					if (examplePattern1ViewCur != null) {
						examplePattern1ViewCur.stopPlayAnim();
					}
					break;
				case 388:
					if (bPreExampleIsWiki) {
						if (examplePattern1WikiViewCur != null) {
							examplePattern1WikiViewCur.playAnmi();
						}
						break;
					}
					if (examplePattern1ViewCur != null) {
						examplePattern1ViewCur.playAnmi();
					}
					break;
				case 391:
					// In review study with the loading page up, a ready current record continues
					// through the group-finished runnable, otherwise the review-finished path
					// runs. In study mode 2 the activity is left instead.
					try
					{
						if(VeldetroApplication.getInstance().getiStudyType() == 1)
						{
							if (bDisplayProgressDialog) {
								OneProblemInfoRecord problemRecordReview = ExamPatternManager.getInstance()
										.getCurProblemRecord();
								if (problemRecordReview != null && problemRecordReview.getExampleRecord() != null
										&& !problemRecordReview.isbDataNeedUpdate()) {
									runOnUiThread(mGetOneGroupProblemFinishRunnable);
								} else {
									DoReviewFinishrefreshTopInfomation(0, 0);
								}
							}
						}
						else if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
							keyBack();
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					break;
				case 392:
					// Flashes the side light that shows a swipe had no page to go to. 392 comes
					// from displayNextExample when moving forward from a card, and 393 from
					// displayPreExampleWiki when there is no previous record.
					leftLightDisplayAnmi();
					break;
				case 393:
					rightLightDisplayAnmi();
					break;
				case 397:
					// Replaces the arrow tip with an elaborate one (806 here, 807 in 398) once.
					// The saved key stops it from appearing again.
					if((bShowTipsView || bShowArrowTipsView) && VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip == true)
					{
						VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip = false;
						SharedPreferences.Editor editFuxi = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
						editFuxi.putInt("need_fuxi_count_text_tips", 1);
						editFuxi.commit();
						runOnUiThread(mHiddenNewUserTipsRunnable);
						displayNewUserTipsElaborate(806);
					}
					break;
				case 398:
					if((bShowTipsView || bShowArrowTipsView) && VeldetroApplication.getInstance().bNotDisplayMaxComboCountTip == true)
					{
						VeldetroApplication.getInstance().bNotDisplayMaxComboCountTip = false;
						SharedPreferences.Editor editCombo = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
						editCombo.putInt("max_combo_count_tips", 1);
						editCombo.commit();
						runOnUiThread(mHiddenNewUserTipsRunnable);
						displayNewUserTipsElaborate(807);
					}
					break;
				case 438: {
					int iTipsViewPattern = 72;
					displayNewUserTips(iTipsViewPattern);
					break;
				}
				case 439:
					if (bShowTipsView || bShowArrowTipsView) {
						runOnUiThread(mHiddenNewUserTipsRunnable);
					}
					break;
				case 440:
					try
					{
						ArrayList<String> strList = (ArrayList<String>)msg.obj;
						if(strList != null && strList.size() == 2 && ExampleWordFriendGroupActivity.mHandler != null)
						{
							UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(ExampleWordFriendGroupActivity.mHandler,
									57);
						    updateInfoThread.setiProductId(Integer.valueOf(strList.get(1)));
						    updateInfoThread.setStrFeedBackText(strList.get(0));
						    updateInfoThread.setStrTypeText("word_friend");
						    updateInfoThread.start();
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					break;
				case 441: {
					LoginResultJsonRecord loginResultJsonRecord1 = (LoginResultJsonRecord) msg.obj;
					if(loginResultJsonRecord1 != null)
					{
						// On success a thank-you message is shown for 5000 ms and the arrow tip is
						// closed; on failure a different message asks to submit again.
						if(loginResultJsonRecord1.isbUsccess())
						{
							ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this,
									"\u8c22\u8c22\u60a8\u7684\u53cd\u9988\uff0c\u53cd\u9988\u5df2\u7ecf\u6536\u5230\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u4fee\u6b63\u7684...",
									5000);
							if(bShowArrowTipsView)
							{
								runOnUiThread(mHiddenNewUserTipsRunnable);
							}
						}
						else
						{
							ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this,
									"\u53cd\u9988\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u63d0\u4ea4",
									5000);
						}
					}
					break;
				}
				case 442: {
					String strWordFriendWordMeanCn = (String) msg.obj; 
					if(TextUtils.isEmpty(strWordFriendWordMeanCn) == false)
					{
						ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, strWordFriendWordMeanCn);
					}
					break;
				}
				case 451:
					// Shows a wrong pick on the card and, after the error sound, the wiki page,
					// but never calls doError, so the result itself is not recorded here.
					if (!bPreExampleIsWiki && !bDisplayProgressDialog) {
						dwNowTime1 = System.currentTimeMillis();
						VeldetroApplication.getInstance().setbScrollEventMove(true);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						if(examplePattern1ViewCur != null)
						{
							examplePattern1ViewCur.doerror();
						}
						if (playErrorSound()) {
							runOnUiThread(mDoErrorRunnable);
						}
					}
					break;
				default:
					break;
				}
				// Reached after each break; cases that return, such as the lock-screen skip,
				// bypass it.
				super.handleMessage(msg);
			}
		};
		mOwnHandler = mHandler;
		try {
			// ExamPatternManager gets the handler before any view exists, so replies to answers
			// come back here from the first page on.
			ExamPatternManager.getInstance().setmHandler(mHandler);
			examplePatternLayout = (RelativeLayout) findViewById(R.id.ExamplePatternLayout);
			examplePatternWikiLayout = (RelativeLayout) findViewById(R.id.ExamplePatternWikiLayout);
			examplePatternWikiLayout2 = (RelativeLayout) findViewById(R.id.ExamplePatternWikiLayout2);
			examplePatternComboLayout = (RelativeLayout) findViewById(R.id.ExamplePatternComboLayout);
			examplePatternTopRelativeLayout = (LinearLayout) findViewById(R.id.ExamplePatternTopRelativeLayout);
			exampleTopTextView1 = (LinearLayout) findViewById(R.id.ExamplePatternTextView1);
			if (exampleTopTextView1 != null) {
				try {
					exampleTopTextView1.setBackgroundResource(R.drawable.selector_example_top_home_button);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError err) {
					err.printStackTrace();
				}
				// The home button leaves the session, but not while a wiki page is up, and in
				// auto-play mode only when auto play cannot run.
				exampleTopTextView1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
							if (!VeldetroApplication.getInstance().isbCanAutoPlayStates() && !bPreExampleIsWiki) {
								keyBack();
							}
						} else if (!bPreExampleIsWiki) {
							keyBack();
						}
					}
				});
			}
			exampleTopTextView2 = (TextView) findViewById(R.id.ExamplePatternTextView2);
			if (exampleTopTextView2 != null) {
				exampleTopTextView2.setTextColor(ConstantsUtil.examplestudyWordCountTextColor());
			}
			exampleTopTextView4 = (TextView) findViewById(R.id.ExamplePatternTextView4);
			if (exampleTopTextView4 != null) {
				exampleTopTextView4.setTextColor(ConstantsUtil.examplePreWordTextColor());
				exampleTopTextView4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the previous example's wiki page: no wiki page up, review study or
						// word study mode 0, not during auto-play back tips, and no loading page.
						// The first use also saves and hides the previous-example hint.
						if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()
								&& (VeldetroApplication.getInstance().getiStudyType() != 0 || VeldetroApplication.getInstance().getiStudyMode() == 0)
								&& (!bDisplayAutoPlayBackTips || !VeldetroApplication.getInstance().isbAutoPlayMode())
								&& (!bDisplayAutoPlayBackTips || !VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
								&& !bDisplayProgressDialog) {
							VeldetroApplication.getInstance().setbMoveByGestor(false);
							mbPreExampleAdd = true;
							ExamPatternManager.getInstance().setiPreExampleIndex(0);
							mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
							if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip == true)
							{
								VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip = false;
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE); 
								SharedPreferences.Editor edit = settings.edit();
								edit.putInt("pre_example_word_mean_tips", 1);
								edit.commit();
								runOnUiThread(mHiddenNewUserTipsRunnable);
							}
							displayPreExampleWiki();
						}
					}
				});
			}
			examplePatternTextViewStatus4 = (Button) findViewById(R.id.ExamplePatternTextViewStatus4);
			if (examplePatternTextViewStatus4 != null) {
				// In word study with a mode other than 0 the button is hidden, and it is then
				// hidden in every case by the last statement of this block; other code can make it
				// visible.
				if (VeldetroApplication.getInstance().getiStudyType() == 0
						&& VeldetroApplication.getInstance().getiStudyMode() != 0) {
					examplePatternTextViewStatus4.setVisibility(View.GONE);
				}
				examplePatternTextViewStatus4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()
								&& (VeldetroApplication.getInstance().getiStudyType() != 0 || VeldetroApplication.getInstance().getiStudyMode() == 0)
								&& (!bDisplayAutoPlayBackTips || !VeldetroApplication.getInstance().isbAutoPlayMode())
								&& (!bDisplayAutoPlayBackTips || !VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
								&& !bDisplayProgressDialog) {
							VeldetroApplication.getInstance().setbMoveByGestor(false);
							mbPreExampleAdd = true;
							ExamPatternManager.getInstance().setiPreExampleIndex(0);
							mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
							if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip == true)
							{
								VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip = false;
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE); 
								SharedPreferences.Editor edit = settings.edit();
								edit.putInt("pre_example_word_mean_tips", 1);
								edit.commit();
								runOnUiThread(mHiddenNewUserTipsRunnable);
							}
							displayPreExampleWiki();
						}
					}
				});
				examplePatternTextViewStatus4.setVisibility(View.GONE);
			}
			examplePatternRelativeLayout1 = (LinearLayout) findViewById(R.id.ExamplePatternRelativeLayout1);
			if (examplePatternRelativeLayout1 != null) {
				examplePatternRelativeLayout1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The top area offers the same shortcut as the button, but only while that
						// button is visible.
						if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()
								&& (VeldetroApplication.getInstance().getiStudyType() != 0 || VeldetroApplication.getInstance().getiStudyMode() == 0)
								&& (!bDisplayAutoPlayBackTips || !VeldetroApplication.getInstance().isbAutoPlayMode())
								&& (!bDisplayAutoPlayBackTips || !VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
								&& !bDisplayProgressDialog
								&& examplePatternTextViewStatus4.getVisibility() == View.VISIBLE) {
							VeldetroApplication.getInstance().setbMoveByGestor(false);
							mbPreExampleAdd = true;
							ExamPatternManager.getInstance().setiPreExampleIndex(0);
							mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
							if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip == true)
							{
								VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip = false;
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE); 
								SharedPreferences.Editor edit = settings.edit();
								edit.putInt("pre_example_word_mean_tips", 1);
								edit.commit();
								runOnUiThread(mHiddenNewUserTipsRunnable);
							}
							displayPreExampleWiki();
						}
					}
				});
				examplePatternTextViewStatus4.setVisibility(View.GONE);
			}
			examplePatternLoadingLayout = (RelativeLayout) findViewById(R.id.ExamplePatternLoadingLayout);
			examplePatternWordMeanLayout = (RelativeLayout) findViewById(R.id.ExamplePatternWordMeanRelativeLayout);
			// The meaning panel starts hidden. Tapping it or its text closes it, resets answer
			// timing and redraws the wiki underlines, matching message 329.
			examplePatternWordMeanLayout.setVisibility(View.GONE);
			examplePatternWordMeanLinearLayout = (LinearLayout) findViewById(R.id.ExamplePatternWordMeanLinearLayout);
			examplePatternWordMeanLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (examplePatternWordMeanLayout.getVisibility() == View.VISIBLE) {
						examplePatternWordMeanLayout.setVisibility(View.GONE);
						examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
					}
					VeldetroApplication.getInstance().setiTimerCount(0);
					VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
					VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
					VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
					if (examplePattern1WikiViewCur != null) {
						examplePattern1WikiViewCur.refreshSentenceWordMeans();
					}
				}
			});
			wordMeanTextView = (TextView) findViewById(R.id.WordMeanTextView);
			if (wordMeanTextView != null) {
				// Uses the phonetic typeface when the application has one, so accents in the
				// meaning text display.
				wordMeanTextView.setBackgroundColor(ConstantsUtil.wordMeanBackground());
				wordMeanTextView.setTextSize(15.0F);
				if (VeldetroApplication.getInstance().getTfPhonic() != null) {
					wordMeanTextView.setTypeface(VeldetroApplication.getInstance().getTfPhonic());
				}
				wordMeanTextView.setTextColor(ConstantsUtil.exampleYesOrNoBigWordTextColor());
				wordMeanTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (examplePatternWordMeanLayout.getVisibility() == View.VISIBLE) {
							examplePatternWordMeanLayout.setVisibility(View.GONE);
							examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
						}
						VeldetroApplication.getInstance().setiTimerCount(0);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
						VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
						if (examplePattern1WikiViewCur != null) {
							examplePattern1WikiViewCur.refreshSentenceWordMeans();
						}
					}
				});
			}
			examplePatternProgressView = (CustomWordFriendProgressLinearLayout) findViewById(R.id.ExamplePatternProgressView);
			if (examplePatternProgressView != null) {
				examplePatternProgressView.setVisibility(View.GONE);
			}
			Button zhanjiashuwuBookDetailClick = (Button) findViewById(R.id.zhanjiashuwuBookDetailClick);
			if (zhanjiashuwuBookDetailClick != null) {
				zhanjiashuwuBookDetailClick.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bDisplayCommodityBookDetailLayout = false;
						if (commodityBookDetailLayout != null) {
							commodityBookDetailLayout.setVisibility(View.GONE);
							commodityBookDetailLayout.startAnimation(anmiBottomOut);
						}
					}
				});
			}
			zhanjiashuwuBookDetailClickToPurchase = (Button) findViewById(R.id.ZhanjiashuwuBookDetailClickToPurchase);
			if (zhanjiashuwuBookDetailClickToPurchase != null) {
				// -1 is the packed ARGB value for opaque white text.
				zhanjiashuwuBookDetailClickToPurchase.setTextColor(-1);
				zhanjiashuwuBookDetailClickToPurchase.setTextSize(18.0F);
				zhanjiashuwuBookDetailClickToPurchase.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both purchase buttons log the click and open the ad's link with an
						// ACTION_VIEW intent. A missing record does nothing, and a bad link or
						// missing browser is caught.
						if (adOrWisdomRecordSelect != null) {
							try {
								MobclickAgent.onEvent(ExampleWordFriendGroupActivity.this,
										"TAOBAO_STUDY_FRIEND_LOADING_PAGE_CLICK",
										adOrWisdomRecordSelect.getStrLoadingId());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								Uri uri = Uri.parse(adOrWisdomRecordSelect.getStrLinkUrl());
								Intent intent = new Intent("android.intent.action.VIEW", uri);
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
			Button zhanjiashuwuBookDetailClickToPurchase1 = (Button) findViewById(R.id.zhanjiashuwuBookDetailClickToPurchase1);
			if (zhanjiashuwuBookDetailClickToPurchase1 != null) {
				zhanjiashuwuBookDetailClickToPurchase1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (adOrWisdomRecordSelect != null) {
							try {
								MobclickAgent.onEvent(ExampleWordFriendGroupActivity.this,
										"TAOBAO_STUDY_FRIEND_LOADING_PAGE_CLICK",
										adOrWisdomRecordSelect.getStrLoadingId());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								Uri uri = Uri.parse(adOrWisdomRecordSelect.getStrLinkUrl());
								Intent intent = new Intent("android.intent.action.VIEW", uri);
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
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
			examplePatternRightLightLayout = (RelativeLayout) findViewById(R.id.ExamplePatternRightLightLayout);
			examplePatternLeftLightLayout = (RelativeLayout) findViewById(R.id.ExamplePatternLeftLightLayout);
			examplePatternTipsLayout = (RelativeLayout) findViewById(R.id.ExamplePatternTipsLayout);
			examplePatternNewUserTipsLayout = (RelativeLayout) findViewById(R.id.ExamplePatternNewUserTipsLayout);
			examplePatternNewUserTipsElaborateLayout = (RelativeLayout) findViewById(R.id.ExamplePatternNewUserTipsElaborateLayout);
			examplePatternTipsLayout.setVisibility(View.GONE);
			examplePatternTipsLayoutTextView = (TextView) findViewById(R.id.ExamplePatternTipsLayoutTextView);
			examplePatternTipsLayoutTextView.setTextSize(16.0F);
			examplePatternTipsLayoutTextView.setTextColor(-1);
			examplePatternTipsLayoutTextView.setText("\u6b63\u5728\u4e3a\u4f60\u52aa\u529b\u52a0\u8f7d\u4e2d......");
			examplePatternTipsLoadingProgress = (ProgressBar) findViewById(R.id.pgsLoadingBar);
			examplePatternTipsLoadingProgress.setProgress(0);
			VeldetroApplication.getInstance().setiGestorOrient(0);
			DisplayMetrics outMetrics = new DisplayMetrics();
			try {
				// Real screen size replaces the 480/800 defaults. If the lookup fails, the
				// defaults remain.
				getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				iScreenHeight = outMetrics.heightPixels;
				iScreenWidth = outMetrics.widthPixels;
			} catch (Exception e) {
				e.printStackTrace();
			}
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			// Saved study mode 2 turns on auto-play mode before the first page, so that page can
			// be the auto-play teach page.
			int iExampleMode = settings.getInt("www.cyvofen.com.studymode", 0);
			if (iExampleMode == 2) {
				VeldetroApplication.getInstance().setbAutoPlayMode(true);
			}
			// Each tip flag is on while its key still holds the default 0, that is, until the user
			// has turned it off.
			if (settings.getInt("is_zhan_tips", 0) == 0) {
				bZhanTips = true;
			} else {
				bZhanTips = false;
			}
			if (settings.getInt("is_eye_tips", 0) == 0) {
				bEyeTips = true;
			} else {
				bEyeTips = false;
			}
			if (settings.getInt("is_error_tips", 0) == 0) {
				bErrorTips = true;
			} else {
				bErrorTips = false;
			}
			if (settings.getInt("is_play_auto_play_music1", 0) == 0) {
				bSelectPlaySound = true;
				bAutoPlaySound2PlayFinish = false;
				bNeedPlayAutoPlayMusic1 = true;
			} else {
				bSelectPlaySound = false;
				bAutoPlaySound2PlayFinish = true;
				bNeedPlayAutoPlayMusic1 = false;
			}
			mUpdateUserInfoRunnable = new Runnable() {
				@Override
				public void run() {
					updateUserExampleInfo();
				}
			};
			// Download notices for normal and auto-play downloads come to this handler, so
			// progress (319, 326) and data (302, 376, 378) reach the loading page.
			VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(mHandler);
			VeldetroApplication.getInstance().setmDwonloadNotifyHandler(mHandler);
			VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
			// The first page is requested with bDisplayWisdom true. With no ready example it shows
			// the loading or ad page and skips the next-group check, which needs a loaded group.
			produceNextExamplePage(false, false, true, false);
			
			// Volume keys adjust the music stream that the audio uses, not the ringer.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			System.gc();
			finish();
		}
	}
	private void leftLightDisplayAnmi(){
		// Shows the flash only if it is not already visible and hides it after 700 ms, so repeated
		// swipes during the flash are ignored.
		if(examplePatternLeftLightLayout!=null){
			if(examplePatternLeftLightLayout.getVisibility()!=View.VISIBLE){
				examplePatternLeftLightLayout.setVisibility(View.VISIBLE);
				examplePatternLeftLightLayout.bringToFront();
				examplePatternLeftLightLayout.startAnimation(anmiEnterExit);
				mHandler.postDelayed(mHideLoadingLeftRightLightAnmiFinishRunnable,700);
			}
		}	
	}		

	private void rightLightDisplayAnmi(){
		if(examplePatternRightLightLayout!=null){
			if(examplePatternRightLightLayout.getVisibility()!=View.VISIBLE){
				examplePatternRightLightLayout.setVisibility(View.VISIBLE);
				examplePatternRightLightLayout.bringToFront();
				examplePatternRightLightLayout.startAnimation(anmiEnterExit);
				mHandler.postDelayed(mHideLoadingLeftRightLightAnmiFinishRunnable,700);
			}
		}	
	}
	
	private void internetStatusChangeTo3GDownload(){
		// Shows the mobile-data warning once. The application flag prevents a second dialog.
		// Continuing resumes the topic download, while cancelling or Back leaves the session. If
		// the dialog cannot be built, the same text is shown as a toast.
		if(VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog()==false
			&& VeldetroApplication.getInstance().isbIsNeedTips3GDownload()){ //3G提示框未显示且需要提示3G下载
			
			Dialog dialog = null;
            String strMessage="木有WIFI?! 1个课程大致1.0M，小心钱包变瘦!";
            try{
            	dialog = new AlertDialog.Builder(ExampleWordFriendGroupActivity.this)
                .setTitle(R.string.attention)
                .setMessage(strMessage)
                .setPositiveButton(R.string.ok_have_money,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
                    	VeldetroApplication.getInstance().begin3GDoExampleTopicDownload(false);
                    }
                })
                .setNegativeButton(R.string.cancel_giveup,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                     	VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
                     	keyBack();
                    }
                })
                .create();
                if(dialog!=null){
                	dialog.setCanceledOnTouchOutside(false);
                	VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(true);
                	dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){  
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
                        	if(keyCode==android.view.KeyEvent.KEYCODE_BACK){  
                        		if(VeldetroApplication.getInstance().isbDisplay3GDownloadTisDialog()){
                        			VeldetroApplication.getInstance().setbDisplay3GDownloadTisDialog(false);
                        			keyBack();
		                       	}
                        	}   
                        	// Every key is consumed, so Back is handled only here and other keys
                        	// do nothing while the dialog is open.
                        	return true;		
                        }  
                    });
                	dialog.show();
                }
            }catch(Exception e) {  
            	e.printStackTrace();
            	ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this,strMessage); 
            }
		}
	}
	// Updates the combo after a right answer and always returns true.
	private boolean playRightSound(boolean bWiki){
		playRightMusic(null,2);
		JudgedisplayCombo();
		return true;
	}	
	// Any error ends the combo run (flag and count reset) before the error sound. It always
	// returns true, so callers always go on to their next step.
	private boolean playErrorSound(){
		VeldetroApplication.getInstance().setbDisplayCombo(false);    //连击标记复位
		VeldetroApplication.getInstance().setiContinueComboCount(0);
		playErrorMusic(null,3);
		return true;
	}
	
	private void JudgedisplayCombo(){
		// Combos count only in online word study and only for records answered right on the first
		// try without zhan. The first such answer starts the count at 1 and each one after adds 1.
		// Example: three first-try rights in a row → counts 1, 2, 3, each showing the combo view.
		if(VeldetroApplication.getInstance().getiStudyType()==0 && !VeldetroApplication.getInstance().isbNoInternetUse()){
			//如果是不是站并且第一次做对，显示连击动画
			OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
			if(problemRecord!=null&&problemRecord.isbDoZhan()==false&&problemRecord.getiCurExampleDoErrorCount()==0 ) {
				if(VeldetroApplication.getInstance().isbDisplayCombo()==false){
					VeldetroApplication.getInstance().setbDisplayCombo(true);
					
					VeldetroApplication.getInstance().setiContinueComboCount(1);
					displayContinueCombo();
				}else{
					VeldetroApplication.getInstance().setiContinueComboCount(VeldetroApplication.getInstance().getiContinueComboCount()+1);
					displayContinueCombo();
				}
			}
		}
	}
	
	private void beginPlayFromPos(int iPos){
		// Only auto-play modes start playback; any other mode returns at once.
		if(VeldetroApplication.getInstance().isbAutoPlayMode() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
			bDisplayAutoPlayBackTips=false;
			try 
			{
				if (VeldetroApplication.getInstance().fetchPlaylist()!=null)
				{
					// With a playlist, playback starts from the given position. The track's
					// read-state is reset (bReadWordFinish false, iPlayIndex -2) and the home
					// button is disabled while playing.
					getPlayerEngine().setPlaybackMode(Playlist.PlaylistPlaybackMode.NORMAL);
					if(VeldetroApplication.getInstance().isbCanAutoPlayStates() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
						getPlayerEngine().getPlaylist().select(iPos);
						getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().bReadWordFinish=false;
						getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().iPlayIndex=-2;
						playMusic(null,4);
						getPlayerEngine().play();
				    	if(exampleTopTextView1!=null){
				    		exampleTopTextView1.setEnabled(false);
				    	}
					}
				}
				else
				{
					// Without a playlist, one is built from the current group and opened. Building
					// the next page then calls back here once a playlist exists.
					ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList();
					if(oneGroupProblemInfoRecordArrayList.size()>0){
						 VeldetroApplication.getInstance().setmPlaylist(VeldetroApplication.getInstance().preparePlayList(oneGroupProblemInfoRecordArrayList));
						 getPlayerEngine().openPlaylist(VeldetroApplication.getInstance().fetchPlaylist());
					} 
					if(!VeldetroApplication.getInstance().fetchPlaylist().isEmpty()
						&& (VeldetroApplication.getInstance().isbCanAutoPlayStates() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())){
						produceNextExamplePage(false,false,false,false);
					}else if(VeldetroApplication.getInstance().fetchPlaylist()!=null){
						produceNextExamplePage(false,false,false,false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	

	public void displayNextExample(boolean bNext){
		// Swipes are ignored behind the loading page. Back from a card opens the previous
		// example's wiki page, and back from that page leaves it through message 204, with
		// orientation code 2. Forward from any wiki page also leaves it (code 1), and forward from
		// a card only flashes the light (392).
		if(bDisplayProgressDialog==false){
			if(bNext==false){//退到前一页
				if(mbDiaplyPreExample==false){
					mbDisplyPreExampleUseExamplePatternWikiLayout2=false;
					if(bPreExampleIsWiki){
						mbDisplayCurExampleWiki=true;
					}else{
						mbDisplayCurExampleWiki=false;
					}
					ExamPatternManager.getInstance().setiPreExampleIndex(0);
					//先设置为true禁止滚动
					VeldetroApplication.getInstance().setbMoveByGestor(true);
					VeldetroApplication.getInstance().setiGestorOrient(2);
					displayPreExampleWiki();
				}else{
					//先设置为true禁止滚动
					VeldetroApplication.getInstance().setbMoveByGestor(true);
					VeldetroApplication.getInstance().setiGestorOrient(2);
					Message message = new Message();
					message.what = 204;
					mHandler.sendMessage(message);
				}
				
			}else{
				if(mbDiaplyPreExample || bPreExampleIsWiki){
					//先设置为true禁止滚动
					VeldetroApplication.getInstance().setbMoveByGestor(true);
					VeldetroApplication.getInstance().setiGestorOrient(1);
					Message message = new Message();
					message.what = 204;
					mHandler.sendMessage(message);
				}else{
					Message messageLogin = new Message();
					messageLogin.what = 392;
					mHandler.sendMessage(messageLogin);
				}
			}
		}
	}
 
	public void displayCurAutoPlayExampleWiki(boolean bDisplay){

		// Acts only after a real page exists, with the player idle and no back tips. The code 3 or
		// 4 sets the animation direction. On a card, word study first lets the card refresh its
		// tips and asks for tips (202) only if the card reports false, while other study types ask
		// at once. A wiki page is simply left.
		if(VeldetroApplication.getInstance().isbPlayServerWorking()==false && bAutoPlayTeachFinish==true && !bDisplayAutoPlayBackTips){
			//先设置为true禁止滚动
			VeldetroApplication.getInstance().setbMoveByGestor(true);
			if(bDisplay){
				VeldetroApplication.getInstance().setiGestorOrient(3);
			}else{
				VeldetroApplication.getInstance().setiGestorOrient(4);
			}
			if(bPreExampleIsWiki==false){
				OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
				if(problemRecord!=null){
					if(VeldetroApplication.getInstance().getiStudyType()==0){
						if(examplePattern1ViewCur!=null && examplePattern1ViewCur.refreshStudyTips(bDisplay==true?false:true,false)==false){
							Message messageLogin = new Message();
							messageLogin.what = 202;
							messageLogin.obj=problemRecord;
							mHandler.sendMessage(messageLogin);
						}
					}else{
						Message messageLogin = new Message();
						messageLogin.what = 202;
						messageLogin.obj=problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				
				}
			}else{
				Message message = new Message();
				message.what = 204;
				mHandler.sendMessage(message);
			}
		}
	 }

	private void postPreWikiAutoPlayInfo(int index){
		OneProblemInfoRecord problemRecordGetTips = ExamPatternManager.getInstance().getCurProblemRecord();
		if(problemRecordGetTips!=null){
			problemRecordGetTips.setbReview(true);
			problemRecordGetTips.setbDoZhan(false);
			problemRecordGetTips.setiDoExampleTimer(0);
			//题提示
	   		if(problemRecordGetTips.isbGetTips()==false){
	   			problemRecordGetTips.setbGetTips(ExamPatternManager.getInstance().isbGetTips());
			}
	   		ExamPatternManager.getInstance().setbGetTips(false);
			ExamPatternManager.getInstance().doAutoPlayGetTips(problemRecordGetTips,mHandler);
		}
	}
	// Every playback call goes through the application's shared player engine.
	private PlayerEngine getPlayerEngine() 
	{
		return VeldetroApplication.getInstance().getPlayerEngineInterface();
	}
	
	private void popupZhanWindows(){
		try
		{	
			// The popup is built only on first use, with a size taken from the screen width.
			// Example: width 720 → 470×250; width 1080 → 600×300; width 480 → 360×200.
			if(m_popupZhanSelectWindow==null){
				View view = getLayoutInflater().inflate(R.layout.zhantipspage, null);
				if(iScreenWidth>=960){
					m_popupZhanSelectWindow = new PopupWindow(view, 600, 300);
				}else if(iScreenWidth<=480){
					m_popupZhanSelectWindow = new PopupWindow(view, 360, 200);	
				}else{
					m_popupZhanSelectWindow = new PopupWindow(view, 470, 250);
				}
				Button buttonZhan = (Button) view.findViewById(R.id.buttonZhan);
				buttonZhan.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {	
						try {
							if(m_popupZhanSelectWindow!=null&&m_popupZhanSelectWindow.isShowing()){
								m_popupZhanSelectWindow.dismiss();
							}			
						} catch (Exception e) {
							e.printStackTrace();
						}
						// With the toggle on, choosing zhan or not-zhan saves "is_zhan_tips" = 1,
						// so later zhans act without the popup.
						if(bZhanNotTips){
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE); 
							SharedPreferences.Editor edit = settings.edit(); 						
							edit.putInt("is_zhan_tips", 1); 
							edit.commit();
							bZhanTips=false;
						}
						playZhanMusic(null,6);
						ExamplePostResultJsonRecord ExamplePostResultJsonRecord = ExamPatternManager.getInstance().doZhan(problemRecordZhanBackUp);
						if(ExamplePostResultJsonRecord!=null){
							mHandler.postDelayed(mShowNextExampleRunnable,50);
						}
					}});
				Button buttonClose = (Button) view.findViewById(R.id.buttonClose);
				buttonClose.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						try {
							if(m_popupZhanSelectWindow!=null&&m_popupZhanSelectWindow.isShowing()){
								m_popupZhanSelectWindow.dismiss();
							}			
						} catch (Exception e) {
							e.printStackTrace();
						}
					}});
				Button buttonBotZhan = (Button) view.findViewById(R.id.buttonNotZhan);
				buttonBotZhan.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						try {
							if(m_popupZhanSelectWindow!=null&&m_popupZhanSelectWindow.isShowing()){
								m_popupZhanSelectWindow.dismiss();
							}			
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(bZhanNotTips){
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE); 
							SharedPreferences.Editor edit = settings.edit(); 						
							edit.putInt("is_zhan_tips", 1); 
							edit.commit();
							bZhanTips=false;
						}
						// Declining the zhan restarts answer timing, since the card stays.
						VeldetroApplication.getInstance().setiTimerCount(0);
				    	VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);
					}});
				buttonNotTips = (Button) view.findViewById(R.id.buttonNotTips);
				// Switches the toggle and shows its state with one of two button images.
				buttonNotTips.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						if(bZhanNotTips){
							bZhanNotTips=false;
							buttonNotTips.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn4);
						}else{
							bZhanNotTips=true;
							buttonNotTips.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn3);
						}
					}});					
			}

			if(m_popupZhanSelectWindow!=null){
				// Each showing starts with the toggle on, whatever the last choice was.
				bZhanNotTips=true;
				buttonNotTips.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn3);
				m_popupZhanSelectWindow.setOutsideTouchable(false);
				// An empty BitmapDrawable background is set so the popup window handles outside
				// touches with the settings above.
				m_popupZhanSelectWindow.setBackgroundDrawable(new BitmapDrawable());
				try {
					
					// In word study the popup sits at the bottom right, in other study types at
					// the bottom left offset by 100 px; both are 50 px above the bottom.
					if(VeldetroApplication.getInstance().getiStudyType()==0){
						m_popupZhanSelectWindow.showAtLocation(examplePatternLayout, Gravity.RIGHT|Gravity.BOTTOM, 0, 50);
					}else{
						m_popupZhanSelectWindow.showAtLocation(examplePatternLayout, Gravity.LEFT|Gravity.BOTTOM, 100, 50);
					}
					    
				} catch (Exception e) {
					e.printStackTrace();
				}
				m_popupZhanSelectWindow.setFocusable(true);
				m_popupZhanSelectWindow.update();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
	//恢复斩的状态
	private void restoreZhanButtonStatus()
	{
	  try 
	  {
		// The zhan button is reset on the card in word study. In other study types it is reset on
		// the visible wiki view, picked by the wiki-layout flag, but only when mbPreExampleAdd is
		// false.
		if(VeldetroApplication.getInstance().getiStudyType() == 0)
		{
			if(null!= examplePattern1ViewCur)
			{
			   examplePattern1ViewCur.restoreZhanButtonStatus();
			}	
		}
		else
		{
			if(!mbPreExampleAdd)
			{
				if(mbDisplyPreExampleUseExamplePatternWikiLayout2)
				{
					if(null!= examplePattern1WikiViewCurPre)
					{
						examplePattern1WikiViewCurPre.restoreZhanButtonStatus();
					}
				}
				else
				{
					if(null!= examplePattern1WikiViewCur)
					{
						examplePattern1WikiViewCur.restoreZhanButtonStatus();
					}
				}
			}
		}
	  } 
	  catch (Exception e) 
	  {
			e.printStackTrace();
	  }
	}
	
	//弹出用户提示信息之精髓
	private void popupUserTipsTranslateWindows(int iExampleType)
	{
		// The three-zhan warning reuses the elaborate tip; 805 is the pattern that
		// displayNewUserTipsElaborate fills with warning text.
		displayNewUserTipsElaborate(iExampleType);
	}
	
	//弹出单词只意的布局
	private void popupWordMeanWindow(String strWord,String strWordMean,int iWordLength)
	{  
		// Ignored behind the loading page. The first iWordLength characters are enlarged 1.2 times
		// and colored; an iWordLength past the text length makes setSpan throw, which is why
		// callers 251 and 328 catch it. The panel slides in only if hidden, restarts answer timing
		// and sets the application's panel flags.
		if(!bDisplayProgressDialog)
		{
		   if(null != wordMeanTextView && null != examplePatternWordMeanLayout)
		   {
			  String strDisplay = strWordMean;
			  SpannableString msp = new SpannableString(strDisplay);
			  
			  msp.setSpan(new RelativeSizeSpan((float) 1.2),0,iWordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			  msp.setSpan(new ForegroundColorSpan(ConstantsUtil.wordMeanWordTextViewColor()), 0, iWordLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			  wordMeanTextView.setText(msp);
			  
			  if(examplePatternWordMeanLayout.getVisibility() == View.GONE)
			  {
		          examplePatternWordMeanLayout.setVisibility(View.VISIBLE);
		          examplePatternWordMeanLayout.startAnimation(anmiBottomIn);
			  }
			  
			  examplePatternWordMeanLayout.bringToFront();
			  //重新计时
			  VeldetroApplication.getInstance().setiTimerCount(0);
			  ///设置当前单词意思显示框显示
			  VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(true);
			  //设置单词意思是否显示完毕，用于执行单词动画就意思为false，否则为true
			  VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
			  //标记已经开始统计答题时间
			  VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);

			  //设置链接文字显示为点过
			  if(mbDiaplyPreExample)
			  {
				 // The tapped word is marked in the wiki view on screen: the one in
				 // examplePatternWikiLayout2 when a previous example uses it, otherwise
				 // examplePattern1WikiViewCur.
				 if(mbDisplyPreExampleUseExamplePatternWikiLayout2)
				 {
					  if(null!= examplePattern1WikiViewCurPre)
					  {
					   examplePattern1WikiViewCurPre.modifyWordUnderStates(strWord,true);
					  } 
				 }
				 else
				 {
					  if(null!= examplePattern1WikiViewCur)
					  {
					   examplePattern1WikiViewCur.modifyWordUnderStates(strWord,true);		    		
					  }
				 }
			  }
			  else
			  {
				  if(null!= examplePattern1WikiViewCur)
				  {
				   examplePattern1WikiViewCur.modifyWordUnderStates(strWord,true);		    		
				  }
			  }
		   }
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches that reach the activity itself go straight to the gesture detector.
		return detector.onTouchEvent(event);
	}
	
	/**
	 * 播放声音
	 */
	private void playMusic(OneProblemInfoRecord problemRecordSentence,int iVideoType) 
	{	
		// VideoPlayManager is given the handler on every call, so playback events such as word
		// highlighting (250) reach this instance. Its timer is reset before the record is played
		// with the type code.
		VideoPlayManager.getInstance().setmHandler(mHandler);
		VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
		VideoPlayManager.getInstance().initTimer();
		   ///播放考官说的该单词的句子
		VideoPlayManager.getInstance().playsentence(problemRecordSentence,iVideoType);  
	}
	
	
	private void playRightMusic(ExampleRecord example,int iVideoType)
	{
	}
	
	private void playBtnDownMusic()
	{
		// Button, error and zhan sounds each come from their own manager, and each call first
		// initialises that manager's media player.
		BtnDownVideoPlayManager.getInstance().initMediaPlayer();
	    BtnDownVideoPlayManager.getInstance().playsentence();
	}
	
	private void playErrorMusic(ExampleRecord example,int iVideoType)
	{
		VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);	
		ErrorVideoPlayManager.getInstance().initMediaPlayer();
		ErrorVideoPlayManager.getInstance().playsentence();
	}
	
	private void playZhanMusic(ExampleRecord example,int iVideoType)
	{
		VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
		ZhanVideoPlayManager.getInstance().initMediaPlayer();
		ZhanVideoPlayManager.getInstance().playsentence();
	}
	
	
	private void playComboMusic(String strVedio,int iType) {
		VideoPlayManager.getInstance().setmHandler(mHandler);
		String strFileName = ConstantsUtil.replaceFileFix(strVedio);
		VideoPlayManager.getInstance().playVedio(strFileName, iType);
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onResume() 
	{
		super.onResume();
		// Analytics session tracking follows the activity lifecycle here and in onPause.
		MobclickAgent.onResume(this);       		
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);		
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onStop() 
	{
		// The performance monitor is told about start and stop, matching onStart.
		NBSApplicationStateMonitor.getInstance().activityStopped();
		super.onStop();		
    }
	
	
	@Override
	public void onDestroy() 
	{
		// Removes every runnable and message still queued on this instance's handler. Many are
		// posted with delays of up to a few seconds, and they would otherwise touch views after
		// the activity is gone.
		if (mOwnHandler != null) {
			mOwnHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	public void handlePostResultInfo(ExamplePostResultJsonRecord postResult,boolean bServerResponse)
	
	{  
		dwNowTime1 = System.currentTimeMillis();

		// On success, the next page is built in every branch: online without a server reply at
		// once, and otherwise after the top-info refresh has reported false.
		if(postResult.isbUsccess()) ///返回true代表提交答案已在服务器记录成功
		{   
			
			if(bServerResponse || VeldetroApplication.getInstance().isbNoInternetUse())
			{
				 boolean bOneFinish = false;
				 bOneFinish = VeldetroApplication.getInstance().isbNoInternetUse() || bServerResponse;
				 bOneFinish = DoOneExampleFinishrefreshTopInfomation(postResult.getiTodayLeftWordCount(), postResult.getiTodayNeedReviewWordCount(),bOneFinish);
				 if(!bOneFinish)
				 {
				    produceNextExamplePage(false,false,false,true);
				 }
			}
			else
			{
			   produceNextExamplePage(false,false,false,true);
			}
		}
		else ///失败时弹出提示框
		{
    		// A server exception shows a dialog whose button leaves the session, and a toast if
    		// the dialog fails. Message types 21 and 22 reload the examples, 25 reports a server
    		// update, and other types do nothing.
    		if(postResult.isbServerException()) ///服务器不正常
    		{
    			try 
    			{
    				VeldetroApplication.getInstance().logbackup();			  	         
    	   			Dialog alertDialog = new AlertDialog.Builder(ExampleWordFriendGroupActivity.this).
    	   	    	          setTitle(R.string.attention).
    	   	    	          setMessage("sorry,服务器异常,请稍候重试!").
    	   	    	          setPositiveButton(R.string.ok, 
    	   	    	              new DialogInterface.OnClickListener(){
    	   	    	            	  @Override
    	   						  public void onClick(DialogInterface dialog, int which) 
    	   						  {  	
    	   	    	                          keyBack();
    	   	    	        	  }
    	                      }
    	                  ).create();
    	   			if(null != alertDialog)
    	   			{
    	   			  alertDialog.show();
    	   			}
    			} 
    			catch (Exception e) 
    			{
    				e.printStackTrace();
    				ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, "sorry，服务器异常,请稍候重试!");
    			}
    		}
    		else 
    		{
    			if(postResult.getiMessageType() == 21)
    			{
    				reloadExample("你选择的考试状态变化啦！重新加载出题信息.");
    			}
    			else if(postResult.getiMessageType() == 22)
    			{
    				reloadExample("检测到其它设备登录，刷新中...");
    			}
    			else if(postResult.getiMessageType() == 25)
    			{
    				serverIsUpdating(postResult.getStrMessage()); ///服务器正在更新
    			}
    		}
		}
	}
	
	private void serverIsUpdating(String strText)
	{
		try 
		{
 	         // The dialog's button stops a running full download, leaves the session and then ends
 	         // the whole process with System.exit(0).
 	         Dialog alertDialog = new AlertDialog.Builder(ExampleWordFriendGroupActivity.this). 
 	    	          setTitle(R.string.attention). 
 	    	          setMessage(strText). 
 	    	          setPositiveButton(R.string.ok,  
 	    	              new DialogInterface.OnClickListener(){ 
 	    	            	  @Override 
 						  public void onClick(DialogInterface dialog, int which)  
 						  {   
 							     if(VeldetroApplication.getInstance().isbAllWordsDownloading())
 	    	                     { 
 	    	                       VeldetroApplication.getInstance().getmAllWordsDownloadManager().stop(); 
 	    	                     } 
 	    	                     keyBack(); 
 	    	                     System.exit(0);
 	    	        	  } 
                   } 
               ).create(); 
 			if(null != alertDialog) 
 			{ 
 			     alertDialog.show(); 
 			} 
		} 
 		catch (Exception e) 
 		{ 
 			e.printStackTrace(); 
 			ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, strText); 
 		}
	}
	
    private void reloadExample(String strText)
    {
    	// The toast appears only for non-empty text; resetReviewSuccess passes an empty string to
    	// reload quietly. After the page is built, a background thread with request code 1
    	// refreshes user info.
    	if(!TextUtils.isEmpty(strText))
    	{
    	  ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, strText);
    	}
    	VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
   	    produceNextExamplePage(false,false,false,false);
    	/////////////////////////频繁更新基本信息///////////////////////////////
   	    UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler,1);
   	    updateInfoThread.start(); 
    }
    
	@SuppressLint("DefaultLocale")
	private void updateUserExampleInfo()
	{
		// A missing record gives a server-error dialog. A failed one logs in again for type 0,
		// reports an update for 25, and otherwise shows the server's message. A successful one
		// becomes the application's record, sets the selected book id, and starts request code 56.
		if(null == mUserExampleRecord || !mUserExampleRecord.isbSuccess())
		{
			if(null == mUserExampleRecord)
			{
				try 
				{
					VeldetroApplication.getInstance().logbackup();			  	         
		   			Dialog alertDialog = new AlertDialog.Builder(ExampleWordFriendGroupActivity.this).
		   	    	          setTitle(R.string.attention).
		   	    	          setMessage("sorry,服务器异常,请稍候重试!").
		   	    	          setPositiveButton(R.string.ok, 
		   	    	              new DialogInterface.OnClickListener(){
		   	    	            	  @Override
		   						  public void onClick(DialogInterface dialog, int which) 
		   						  {  	
		   	    	                          keyBack();
		   	    	        	  }
		                      }
		                  ).create();
		   			if(null != alertDialog)
		   			{
		   				 alertDialog.show();
		   			}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, "sorry，服务器异常,请稍候重试!");
				}
			}
			else if(mUserExampleRecord.getiMessageType() == 0)
			{
				loginInServer(); ///如果未登陆,则先进行登录
				
			}
			else if(mUserExampleRecord.getiMessageType() == 25)
			{
				serverIsUpdating(mUserExampleRecord.getStrMessage()); ///服务器正在更新
			}
			else
			{
				   ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, mUserExampleRecord.getStrMessage());
			}
		}
		else
		{
			VeldetroApplication.getInstance().setUserExampleRecord(mUserExampleRecord);
	   		if (null != mUserExampleRecord) 
	   		{  
	   	      ExamPatternManager.getInstance().getiLeftWordCount();
	   	        
	          VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
	          //设置为第一阶段学习未加载完毕
	          VeldetroApplication.getInstance().setbFirstDownloadFinish(false);
	          //设置当前的考试id
	          int iBookSelectId = mUserExampleRecord.getiCurrentSelectLevelId();
	          VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId); 
	          /////////////////////////频繁更新基本信息///////////////////////////////
	          System.gc();
	          UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler,56);
	          updateInfoThread.start(); 
	   			  
	   		}
	   		else
	   		{
	   			//用户选择信息获得失败
	   		    //判断是否是离线用户,强制不允许使用
	   			boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
	   			if(bNoInternetUser)
	   			{
	   				ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, "sorry,获取用户做题信息失败，无法继续使用！");
	   			}
	   			else
	   			{
	   				String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		   			if (TextUtils.isEmpty(strUserInfoSession)) 
		   			{
		   				reLoadUserInfo();
		   			}
	   			}
	   		}
		}
	}
	
	 private void displayPreExampleWiki()
	 {

			//是自动闯关模式，则返回，不自动做题
		 if(!VeldetroApplication.getInstance().isbAutoPlayMode() && !VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
		 {
				OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
				
			    if(null == problemRecord)
			    {
			     		Message messageLogin = new Message();
			    		messageLogin.what = 393;
			    		mHandler.sendMessage(messageLogin);
			    }
			    else
			    {
					problemRecord.setbGetTips(true);
					//使用例句和wiki整合的新例句布局
		            playMusic(null, 4);
					produceNextExamplePage(true,true,false,false);
			    }
		 }
	  }
	
	 private void refreshTopInfomation()
	 {
	 }

	 private boolean refreshTopInfomationFromUserExample()
	 {
		// Offline, user data comes from the local study database, opened from the SD folder if the
		// application has none, and refreshUserExample decides the result. Online, a thread with
		// request code 7 fetches it and true is returned, so mRunnable does not load the group
		// yet.
		boolean bSuccess = false;
		mUserExampleRecord = VeldetroApplication.getInstance().getUserExampleRecord();
		boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
		
        if(bNoInternetUser)
        {
        	UserExampleRecord userExampleRecord = null;
        	DBHelper topicDBManager = null;
            if(null == VeldetroApplication.getInstance().getTopicDoEXampleDBManager())
            {
            	topicDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhandoexampleinfo.db");
        		if(topicDBManager!= null && topicDBManager.getDb() != null)
        		{
        			userExampleRecord = topicDBManager.getUserExampleRecordFromserver();
        		}
            }
            else
            {
        	    userExampleRecord = VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getUserExampleRecordFromserver();
            }
            mUserExampleRecord = userExampleRecord;
            bSuccess = refreshUserExample();
        }
        else
        {
        	UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler,7);
  		    updateInfoThread.start(); 
  		    bSuccess = true;
        }
         
        return bSuccess;
	 }
	 
	 
	 @SuppressLint("DefaultLocale")
  	 private boolean refreshUserExample() 
  	 {
  		// Returns false only when loading may go on: a successful record, after its book id is
  		// stored, or a missing record online while a session is stored. Every other case shows an
  		// error, logs in or reports an update and returns true.
  		boolean bSuccess = false;
  		boolean bNoInternetUser = VeldetroApplication.getInstance().isbNoInternetUse();
  		if(null == mUserExampleRecord || !mUserExampleRecord.isbSuccess())
  		{
  			if(null == mUserExampleRecord)///说明没有获取到用户返回值
  			{
  				//用户选择信息获得失败
  	   		    //判断是否是离线用户,强制不允许使用
  	   			if(bNoInternetUser)
  	   			{
  	   				ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, "sorry,获取用户做题信息失败，无法继续使用！");
  	   				bSuccess = true;
  	   			}
  	   			else
  	   			{
  	  			  String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
  	   			  if (TextUtils.isEmpty(strUserInfoSession)) 
  	   			  {
  	   				 bSuccess = true;
  	   				 reLoadUserInfo();
  	   			   }
  	   			}
  				return bSuccess;
  			}
  			
  			if(bNoInternetUser)
  			{
  				 ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, "sorry,获取用户做题信息失败，无法继续使用！");
  				 bSuccess = true;
  				 return bSuccess;
  			}
  			
  			if(mUserExampleRecord.getiMessageType() == 0)
  			{
  				 bSuccess = true;
  				 loginInServer(); ///如果未登陆,则先进行登录
  				 return bSuccess;
  			}
  			else if(mUserExampleRecord.getiMessageType() == 25)
  			{
  				 bSuccess = true;
  				 serverIsUpdating(mUserExampleRecord.getStrMessage()); ///服务器正在更新
  				 return bSuccess;
  			}
  			else
  			{
  				 bSuccess = true;
  				 ConstantsUtil.popupToastByText(ExampleWordFriendGroupActivity.this, mUserExampleRecord.getStrMessage());
  				 return bSuccess;
  			}
  		}
  		else
  		{
	        //设置当前的考试id
	        int iBookSelectId = mUserExampleRecord.getiCurrentSelectLevelId();
	        VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId); 
	         
	        bSuccess = false;
  	   	}
  		return bSuccess;
  	 }

	private void loginInServer() {
		// If the stored user info cannot be read again, the session is left. Otherwise
		// CustomManager logs in with replies to mHandler (367); a true result means it failed, and
		// the dialog offers a retry that calls this method again.
		boolean userInformation = VeldetroApplication.getInstance()
				.regetUserInfo();
		if (!userInformation) {
			keyBack();
		} else {
			boolean bLoginFailed = CustomManager.getInstance().loginInServer(
					this, mHandler);

			if (bLoginFailed) {
				try {
					VeldetroApplication.getInstance().logbackup();
					Dialog dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.attention)
							.setMessage("sorry，服务器异常,请稍候重试!")
							.setPositiveButton(R.string.server_exception_retry,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											loginInServer();
										}
									})
							.setNegativeButton(R.string.server_exception_exit,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											keyBack();
										}
									}).create();
					if (dialog != null) {
						dialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ConstantsUtil.popupToastByText(this,
							"sorry，服务器异常,请稍候重试!");
				}
			}
		}
	}

	private void refreshLoginInfo() {
		// On success, the session is stored in the application, the preferences and the user
		// database, and the auth id only when it is non-zero. The study type is then set from the
		// saved mode, ads are reloaded, and the loading state is set before mRunnable runs 500 ms
		// later.
		if (loginResultJsonRecord != null
				&& loginResultJsonRecord.isbUsccess()) {
			// 登陆入服务器成功，获取session
			VeldetroApplication.getInstance().setUserInfoSession(
					loginResultJsonRecord.getStrSession());

			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putString("www.cyvofen.com.token",
					loginResultJsonRecord.getStrSession());					
			if (loginResultJsonRecord.getiAuthCountId() != 0) {
				edit.putInt("www.cyvofen.com.dakaauthid",
						loginResultJsonRecord.getiAuthCountId());
				VeldetroApplication.getInstance().setiAuthCountId(
						loginResultJsonRecord.getiAuthCountId());
			}
			edit.commit();
			if (VeldetroApplication.getInstance().getUserDBManager() != null) {
				VeldetroApplication
						.getInstance()
						.getUserDBManager()
						.modifyUserSession(
								loginResultJsonRecord.getStrSession(),
								loginResultJsonRecord.getStrUserName());
			}

			// StudyMode
			int iExampleMode = settings.getInt(
					"www.cyvofen.com.studymode", 0);
			// Saved modes: 1 review; 2 review with auto play and screen kept on; 3 review with
			// no-sensor auto play; anything else word study. In mode 3 the screen flag is set only
			// if auto-play mode was already on.
			if (iExampleMode == 1) {
				VeldetroApplication.getInstance().setiStudyType(1);
			} else if (iExampleMode == 2) {
				VeldetroApplication.getInstance().setbAutoPlayMode(true);
				VeldetroApplication.getInstance().setiStudyType(1);
				try {
					if (VeldetroApplication.getInstance().isbAutoPlayMode()){
						this.getWindow().setFlags(
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);						
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			} else if (iExampleMode == 3) {
				VeldetroApplication.getInstance()
				.setbAutoPlayInNoSensorMode(true);

				VeldetroApplication.getInstance().setiStudyType(1);
				try {
					if (VeldetroApplication.getInstance().isbAutoPlayMode()){
						this.getWindow().setFlags(
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);						
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
			} else {
				VeldetroApplication.getInstance().setiStudyType(0);
			}
			
			reloadAdInfo();
			
			bDisplayProgressDialog = true;
			mHandler.postDelayed(mRunnable, 500);
		} else if (loginResultJsonRecord == null) {
			// A missing reply is treated as a server failure, with the same retry/exit dialog as
			// loginInServer.
			try {
				VeldetroApplication.getInstance().logbackup();
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.attention)
						.setMessage("sorry，服务器异常,请稍候重试!")
						.setPositiveButton(R.string.server_exception_retry,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										loginInServer();
									}
								})
						.setNegativeButton(R.string.server_exception_exit,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										keyBack();
									}
								}).create();
				if (dialog != null) {
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ConstantsUtil.popupToastByText(this,
						"sorry，服务器异常,请稍候重试!");
			}
		} else {
			int iMessageType = loginResultJsonRecord.getiMessageType();
			String strMessage = loginResultJsonRecord.getStrMessage();

			// Each failure type shows its message, then every such reply ends in logout.
			if (iMessageType == 20 || iMessageType == 0) {
				if (!TextUtils.isEmpty(strMessage)) {
					ConstantsUtil.popupToastByText(this, strMessage);
				}
			} else if (iMessageType == 11 || iMessageType == 12) {
				//username or password error！
				ConstantsUtil.popupToastByText(this, "用户名或密码错误!");
			} else if (iMessageType == 13 || iMessageType == 14) {
				//sina weibo login expired
				ConstantsUtil.popupToastByText(this, "sina weibo login expired!");
			} else if (iMessageType == 3) {
				ConstantsUtil.popupToastById(this, R.string.email_format_error_from_server);
			} else if (iMessageType == 4) {
				ConstantsUtil.popupToastById(this, R.string.password_format_error_from_server);
			} else if (iMessageType == 2) {
				ConstantsUtil.popupToastById(this, R.string.email_has_exist_error_from_server);
			}
			logout();
		}
	}

	private void logout() {
		// Acts only when a user record exists. The stored third-party login tokens are blanked,
		// "need_tips" is reset, the user database is cleared, and the intro page opens with the
		// previous login type as a string before this activity finishes.
		UserInformationRecord userInfo = VeldetroApplication.getInstance()
				.getUserDBManager().getUserInforRecord();
		boolean bHaveUserRecord = userInfo != null;
		if (bHaveUserRecord) {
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
				VeldetroApplication.getInstance().getUserDBManager()
						.ClearAllUserRecord();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent in = new Intent(this, IntroducePageActivity.class);
			in.putExtra("pre_login_type", "" + userInfo.getiLoginType());

			startActivity(in);
			finish();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}

	private void reloadAdInfo(){
		// Ad and wisdom data are fetched on a background thread, so the next loading page can
		// choose an ad.
		GetAdinformationThread GetAdinformationThread1 = new GetAdinformationThread(
				mHandler);
		GetAdinformationThread1.start();
	}
	
	private void reLoadUserInfo() {
		// The stored token is reused only if it is non-empty. Study modes 1 and 2 are restored as
		// in refreshLoginInfo, and any other value means word study. Then the same delayed
		// mRunnable starts loading.
		SharedPreferences settings = getSharedPreferences("MyPrefsFile",
				0);
		String strUserInfoSession = settings.getString(
				"www.cyvofen.com.token", "");
		if (!TextUtils.isEmpty(strUserInfoSession)) {
			VeldetroApplication.getInstance().setUserInfoSession(
					strUserInfoSession);
			boolean userInformation = VeldetroApplication.getInstance()
					.regetUserInfo();
			if (userInformation) {
				// StudyMode
				int iExampleMode = settings.getInt(
						"www.cyvofen.com.studymode", 0);
				if (iExampleMode == 1) {
					VeldetroApplication.getInstance().setiStudyType(1);
				} else if (iExampleMode == 2) {
					VeldetroApplication.getInstance().setbAutoPlayMode(true);
					VeldetroApplication.getInstance().setiStudyType(1);
				} else {
					VeldetroApplication.getInstance().setiStudyType(0);
				}
				reloadAdInfo();
				bDisplayProgressDialog = true;
				mHandler.postDelayed(mRunnable, 500);
			}
		}

	}

	
	@SuppressLint("DefaultLocale")
	private boolean DoOneExampleFinishrefreshTopInfomation(int iLeft,
			int iReview, boolean bServerResponse) {
		return false;
    }	
	
	private void resetReviewSuccess() {
		// Ignored while a download runs. Otherwise the session switches to review, the preference
		// keeps the current auto-play variant (2 or 3) or plain review (1), and the examples
		// reload without a toast.
		if (!VeldetroApplication.getInstance().isbDownloading()) {
			VeldetroApplication.getInstance().setiStudyType(1);
			ExamPatternManager.getInstance().changeSyudyMode();
			SharedPreferences settings = getSharedPreferences(
					"MyPrefsFile", 0);
			SharedPreferences.Editor edit = settings.edit();
			// StudyMode
			if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
				edit.putInt("www.cyvofen.com.studymode", 2);
			} else if (VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
				edit.putInt("www.cyvofen.com.studymode",
						3);
			} else {
				edit.putInt("www.cyvofen.com.studymode", 1);
			}
			edit.commit();
			reloadExample("");
		}
	}
	
	private void daka() {
		// Runs once. It marks the study session as over, asks the application to recount offline
		// days, starts WXEntryActivity, and then runs keyBack, which finishes this activity unless
		// a panel or tip is open.
		if (!bShowDaka) {
		
			if (!bShowDaka)
				bShowDaka = true;
			VeldetroApplication.getInstance().setbStudyOrReviewing(false);
			VeldetroApplication.getInstance().setbOffLineDakaNeedRepeatcomputerDays(true);
			Intent in = new Intent(this, WXEntryActivity.class);
			startActivity(in);
			VeldetroApplication.getInstance().setbPreExampleIsWiki(false);				
			keyBack();
			this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}
	}

	@SuppressLint("DefaultLocale")
	private boolean DoReviewFinishrefreshTopInfomation(int iLeft,
			int iReview) {
		return false;
	}
		
	public boolean getOneGroupExampleRecord(boolean bFirst, boolean bUseTask) {

		return true;
	}
	
	private void serverException() {
		try {
			VeldetroApplication.getInstance().logbackup();
			// Shows a server-error dialog whose only button leaves the session. If the dialog
			// cannot be shown, a toast carries the same text.
			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.attention)
					.setMessage("sorry，服务器异常,请稍候重试!")
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									keyBack();
								}
							}).create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			ConstantsUtil.popupToastByText(this,
					"sorry，服务器异常,请稍候重试!");
		}
	}
	
	/**
	 * 产生并显示下一个example页面（练习卡、释义或加载页）
	 */
	public void produceNextExamplePage(boolean bDisplayWiki,
			boolean bPreExample, boolean bDisplayWisdom, boolean bGetOneGroup) {
		// 如果上一个是单词卡通视图
		if (!bPreExampleIsWiki) {
			// 当前题目已经在显示时不重复处理
			if (!bDisplayWiki && !bDisplayAutoPlayBackTips && (!bDisplayProgressDialog) && (examplePattern1ViewCur != null)) {
				// Skips rebuilding a card for the topic already on screen when a plain card is
				// requested and no loading page or back tips are up. Duplicate next-page requests,
				// such as a second right-answer message, then change nothing.
				OneProblemInfoRecord pr1 = ExamPatternManager.getInstance().getCurProblemRecord();
				if (pr1 != null) {
					OneProblemInfoRecord pr2 = examplePattern1ViewCur.getProblemRecord();
					if (pr2 != null && pr2.is_do_example) {
						if (pr2.getTopic_id() == pr1.getTopic_id())
							return;
					}
				}
			}
		} else {
			// 当前题目已经在显示时，只移出释义视图并返回
			if (!bDisplayWiki && !bDisplayAutoPlayBackTips && (!bDisplayProgressDialog) && (!bPreExample) && (examplePattern1ViewCur != null)) {
					// From a wiki page, asking for a plain card whose topic is still attached
					// underneath animates the wiki page away instead of building a new card.
					OneProblemInfoRecord pr1 = ExamPatternManager.getInstance().getCurProblemRecord();
					if (pr1 != null) {
						OneProblemInfoRecord pr2 = examplePattern1ViewCur.getProblemRecord();
						// a card left by a wrong pick shows only that choice: it is made anew below
						if (pr2 != null && pr2.is_do_example && pr2.getiCurExampleDoErrorCount() == 0) {
							if (pr2.getTopic_id() == pr1.getTopic_id()) {
									if (!bDisplayWiki) {
										if (!bPreExampleIsWiki) {
											if (examplePattern1ViewCur != null) {
												if (VeldetroApplication
														.getInstance()
														.isbAutoPlayMode()
														|| VeldetroApplication
																.getInstance()
																.isbAutoPlayInNoSensorMode()) {
													if (VeldetroApplication
															.getInstance()
															.getiGestorOrient() == 2) {
														examplePattern1ViewCur
																.startAnimation(anmiLeftOut);
													} else {
														examplePattern1ViewCur
																.startAnimation(anmiRightOut);
													}
												} else
													examplePattern1ViewCur
															.startAnimation(anmiRightOut);
											}
										} else {
											// Exit direction for the wiki page. After a gesture:
											// code 2 left, 1 right, 3 down, anything else up.
											// Otherwise a previous-example page leaves to the
											// right, and codes 1, 2 and 4 give left, right and
											// down, else up. Example: back swipe on a previous
											// page → code 2 → anmiLeftOut.
											if (examplePattern1WikiViewCur != null) {
												if (VeldetroApplication
														.getInstance()
														.isbMoveByGestor()) {
													if (VeldetroApplication
															.getInstance()
															.getiGestorOrient() == 2) {
														if (examplePattern1WikiViewCur != null)
															examplePattern1WikiViewCur
																	.startAnimation(anmiLeftOut);
													} else if (VeldetroApplication
															.getInstance()
															.getiGestorOrient() == 1) {
														if (examplePattern1WikiViewCur != null)
															examplePattern1WikiViewCur
																	.startAnimation(anmiRightOut);
													} else if (VeldetroApplication
															.getInstance()
															.getiGestorOrient() == 3) {
														if (examplePattern1WikiViewCur != null)
															examplePattern1WikiViewCur
																	.startAnimation(anmiBottomOut);
													} else {
														if (examplePattern1WikiViewCur != null)
															examplePattern1WikiViewCur
																	.startAnimation(anmiTopOut);
													}
												} else {
													if (mbDiaplyPreExample) {
														if (examplePattern1WikiViewCur != null)
															examplePattern1WikiViewCur
																	.startAnimation(anmiRightOut);
													} else {
														if (VeldetroApplication
																.getInstance()
																.getiGestorOrient() == 1) {
															if (examplePattern1WikiViewCur != null)
																examplePattern1WikiViewCur
																		.startAnimation(anmiLeftOut);
														} else if (VeldetroApplication
																.getInstance()
																.getiGestorOrient() == 2) {
															if (examplePattern1WikiViewCur != null)
																examplePattern1WikiViewCur
																		.startAnimation(anmiRightOut);
														} else if (VeldetroApplication
																.getInstance()
																.getiGestorOrient() == 4) {
															if (examplePattern1WikiViewCur != null)
																examplePattern1WikiViewCur
																		.startAnimation(anmiBottomOut);
														} else {
															if (examplePattern1WikiViewCur != null)
																examplePattern1WikiViewCur
																		.startAnimation(anmiTopOut);
														}
													}
												}
											}
											// Leaving a wiki page also closes the meaning panel
											// and resets its timing through message 329.
											if (mHandler != null) {
												Message msg = new Message();
												msg.what = 329;
												mHandler.sendMessage(msg);
											}
										}
									} else {
										if (!mbPreExampleAdd) {
											if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
												if (examplePattern1WikiViewCurPre != null) {
													examplePatternWikiLayout2.bringToFront();
													examplePattern1WikiViewCurPre.startAnimation(anmiRightOut);
												}
											} else {
												if (examplePattern1WikiViewCur != null) {
													examplePatternWikiLayout.bringToFront();
													examplePattern1WikiViewCur.startAnimation(anmiRightOut);
												}
											}
										}
									}
								if (bPreExampleIsWiki) {
									// While previous examples are browsed, the wiki-layout flag is
									// flipped and the views it now points to are detached.
									// Otherwise both wiki views are detached and the flag reset to
									// the first layout.
									if (mbDiaplyPreExample) {
										mbDisplyPreExampleUseExamplePatternWikiLayout2 = !mbDisplyPreExampleUseExamplePatternWikiLayout2;
										if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
											if (examplePattern1WikiViewCurPre != null) {
												examplePatternWikiLayout2
														.removeView(examplePattern1WikiViewCurPre);
												examplePattern1WikiViewCurPre = null;
											}
											if (examplePattern1WikiViewCur != null) {
												examplePatternWikiLayout
														.removeView(examplePattern1WikiViewCur);
												examplePattern1WikiViewCur = null;
											}
										} else {
											if (examplePattern1WikiViewCur != null) {
												examplePatternWikiLayout
														.removeView(examplePattern1WikiViewCur);
												examplePattern1WikiViewCur = null;
											}
											if (!mbPreExampleAdd)
												if (examplePattern1WikiViewCurPre != null) {
													examplePatternWikiLayout2
													.removeView(examplePattern1WikiViewCurPre);
													examplePattern1WikiViewCurPre = null;
												}
										}
									} else {
										if (examplePattern1WikiViewCur != null) {
											examplePatternWikiLayout
													.removeView(examplePattern1WikiViewCur);
											examplePattern1WikiViewCur = null;
										}
										if (examplePattern1WikiViewCurPre != null) {
											examplePatternWikiLayout2
													.removeView(examplePattern1WikiViewCurPre);
											examplePattern1WikiViewCurPre = null;
										}
										mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
									}
								} else {
									if (!bDisplayWiki) {
										if (examplePattern1ViewCur != null) {
											examplePatternLayout
													.removeView(examplePattern1ViewCur);
											examplePattern1ViewCur = null;
										}
									} else {
										if ((examplePattern1WikiViewCur != null)|| (examplePattern1WikiViewCurPre != null)) {
											examplePatternWikiLayout2
													.removeAllViews();
											examplePatternWikiLayout
													.removeAllViews();
											mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
											examplePattern1WikiViewCur = null;
											examplePattern1WikiViewCurPre = null;
										}
									}
								}
								// Only the page-kind flags change; the card underneath stays
								// attached and becomes visible as the wiki page leaves.
								bPreExampleIsWiki = false;
								mbDiaplyPreExample = false;
								mbDisplayCurExampleWiki = false;
								VeldetroApplication.getInstance().setbPreExampleIsWiki(bPreExampleIsWiki);
								return;
							}
						}
					}
				}
		}
		// bDisplayWiki picks a wiki page over a card, and bPreExample takes the previous record
		// instead of the current one. bDisplayWisdom marks the first call from onCreate and skips
		// the next-group check. bGetOneGroup lets a used-up group trigger loading the next one.
		OneProblemInfoRecord pr;
		if (bPreExample) {
			pr = ExamPatternManager.getInstance().getPreProblemRecord();
		} else {
			if (!bDisplayWiki) {
				// A fresh current card turns off previous-example state, so later wiki pages use
				// the main layout.
				mbPreExampleAdd = true;
				mbDisplayCurExampleWiki = false;
			}
			pr = ExamPatternManager.getInstance().getCurProblemRecord();
		}

		mbDiaplyPreExample = bPreExample;
		// Any arrow tip belongs to the page being replaced, so it is closed.
		if (bShowTipsView || bShowArrowTipsView) {
			runOnUiThread(mHiddenNewUserTipsRunnable);
		}

		boolean bCanGetExample = true;
		boolean bNeedWaiting = false;
		if (pr == null || bDisplayAutoPlayBackTips) {
			int iCurExampleIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
			// 这一组已经全部做完
			if (!bPreExample && !bDisplayWiki && iCurExampleIndex > 0&& iCurExampleIndex == ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()) {
				if (examplePatternProgressView != null) {
					examplePatternProgressView.setVisibility(View.GONE);
					examplePatternProgressView.setbSetProgressInfo(false);
					examplePatternProgressView.clearIntInfoArray();
					ExamPatternManager.getInstance().setbSetGroupInfo(false);
					examplePatternProgressView.invalidate();
				}
				if (exampleTopTextView2 != null) {
					exampleTopTextView2.setVisibility(View.GONE);
				}
				int iBookSelectId = VeldetroApplication.getInstance() .getiBookSelectId();
				if (iBookSelectId >= 0 && VeldetroApplication.getInstance().getTopicDoEXampleDBManager() != null) {
					VeldetroApplication.getInstance().getTopicDoEXampleDBManager().addBookWordFriendIdInfo("", iBookSelectId);
				}
				try {
					daka();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			} else {
				bNeedWaiting = true;
			}
		} else {
			// A record is ready when it is not an exercise, or it is an exercise whose example
			// data is present and not marked for update.
			if ((!pr.is_do_example)
					|| ((pr.getExampleRecord() != null) && (!pr
							.isbDataNeedUpdate())))
				bNeedWaiting = false;
			else
				bNeedWaiting = true;
		}

		if (bNeedWaiting) {
			// Only current-card requests wait; a wiki or previous-example request without data
			// does nothing.
			if (!bDisplayWiki && !bPreExample) {
				if (VeldetroApplication.getInstance().isbDownloading()
						|| bDisplayAutoPlayBackTips) {
					// 当前还在下载中,采用默认模式显示
					if (!bDisplayWisdom && !bDisplayAutoPlayBackTips) {
						// 直接采用默认模式显示
					}
				} else {
					// 下载已经完成,产生一个任务,将这个任务提交,状态未改变
					int iNotStudyProblemCount = ExamPatternManager.getInstance()
							.getiOneGroupProblemNotStudyCount();
					// With no unstudied problems left and not on the first call: if no next group
					// is stored, it is fetched (bGetOneGroup, study mode other than 2) and auto
					// play may not teach. Otherwise the next group is handed to the downloader.
					if ((iNotStudyProblemCount <= 0) && (!bDisplayWisdom)) {
						// 判断是否需要下一组
						if (ExamPatternManager.getInstance()
								.getNextGroupProblemInfoRecordArrayList()
								.size() == 0) {
							// 下一组数据没有了
							if (bGetOneGroup) {
								// 需要继续下一组
								if (VeldetroApplication.getInstance()
										.getiStudyMode() != 2)
									getOneGroupExampleRecord(false, true);
								bCanGetExample = false;
							}
						} else {
							if (VeldetroApplication.getInstance().getiStudyMode() == 2) {
								return;
							} else {
								// 有剩余数据，则提交
								boolean bSuccess = VeldetroApplication.getInstance().produceDownloadListFromOneGroupProbelmRecordList2(
														ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList()
														,ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList());
								// If the download did not start while unstudied problems remain,
								// the page is rebuilt at once. That call cannot come back here,
								// because its unstudied count is above zero. If the download
								// started but the hand-off reported failure, the mobile-data
								// warning appears.
								if (!VeldetroApplication.getInstance().isbDownloading()) {
									// 提交失败了
									if (ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount() > 0) {
										produceNextExamplePage(false, false,
												false, false);
										return;
									} else
										bCanGetExample = false;
								} else if (!bSuccess){
									// 提交的时候出了问题需要提示
									internetStatusChangeTo3GDownload();
								}
							}
						}
					}
				}

				// The waiting page gets a placeholder record that carries only wisdom text and ad
				// data.
				pr = new OneProblemInfoRecord();
				int iExamplePattern = 52;
				boolean bDisplayAd = false;
				boolean bDisplayAutoPlayTeach = false;
				// Auto play shows its teach page (pattern 55) instead of the loading page while
				// more examples can come or back tips are up. The first time, the intro sound is
				// queued 50 ms later.
				if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
					bDisplayAutoPlayTeach = true;
					if (!bCanGetExample) {
						bDisplayAutoPlayTeach = false;
					}
					if (bDisplayAutoPlayBackTips) {
						bDisplayAutoPlayTeach = true;
					}
				}
				bCurWisdomIsAd = false;

				boolean bDisplayWholeLoading = true;
				if (bDisplayAutoPlayTeach) {
					iExamplePattern = 55;
					if (bNeedPlayAutoPlayMusic1) {
						mHandler.postDelayed(mPlayFirstAutoplatMusicExampleRunnable,50L);
					}
				} else {
					// After the first full loading page, waits show only the slim bar and the ad
					// time is 0, so mWaitWisdomDisplayRunnable does not hold the first page back.
					if (bDisplayWholeLoadingFinish) {
						// 说明已经开始记忆，加载界面就显示为加载即可
						bDisplayWholeLoading = false;
						VeldetroApplication.getInstance().setiAdLoadingTime(0);
					} else {
						SharedPreferences settings = getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
						pr.setbHaveAd(false);
						// Stored wisdom text fills the placeholder, and the record's own values
						// are used when nothing is stored. A chosen ad with wisdom text of its own
						// overrides it.
						String strText = settings.getString("www.cyvofen.com.wisdom.sentence", pr.getStrWisdomSentence());
						pr.setStrWisdomSentence(strText);
						strText = settings.getString("www.cyvofen.com.wisdom.sentence.mean", pr.getStrWisdomSentenceMean());
						pr.setStrWisdomSentenceMean(strText);
						strText = settings.getString("www.cyvofen.com.wisdom.user.name", pr.getStrWisdomUser());
						pr.setStrWisdomUser(strText);
						AdOrWisdomRecord awr = null;

						// The ad is picked by a module string that depends on the session: word
						// study, auto-play review, or plain review.
						if (VeldetroApplication.getInstance().getiStudyType() == 0) {
							awr = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(true,"module_do_ciyubianxi_word");
						} else {
							if (VeldetroApplication.getInstance().isbAutoPlayMode()|| VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
								awr = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(true,"module_check_play_word");
							} else
								awr = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(true,"module_check_word");
						}
						if (awr != null) {
							bDisplayAd = awr.isbHaveAd();
							// 判断广告图片的存在性
							if (bDisplayAd) {
								bDisplayAd = false;
								FileUtil mFileUtil = new FileUtil();
								String SDPATH = "cyvofen/";
								String strFileName = awr.getStrLocalImagePath();
								strFileName = ConstantsUtil.replaceFileFixToNewLoadingFile(strFileName);
								if (!TextUtils.isEmpty(strFileName)&& mFileUtil.isExist(SDPATH + strFileName))
									bDisplayAd = true;
							}
							pr.setbHaveAd(bDisplayAd);
							pr.setStrImageUrl(awr.getStrLocalImagePath());
							pr.setStrLinkUrl(awr.getStrLinkUrl());
							if (!TextUtils.isEmpty(awr.getStrWisdomSentence())) {
								pr.setStrWisdomSentence(awr.getStrWisdomSentence());
								pr.setStrWisdomSentenceMean(awr.getStrWisdomMean());
								pr.setStrWisdomUser(awr.getStrWisdomUserName());
							}
							// The ad's display time later sets how long mWaitWisdomDisplayRunnable
							// keeps the ad up.
							VeldetroApplication.getInstance().setiAdLoadingTime(awr.getiShowTimes());
							if (bDisplayAd) {
								try {
									MobclickAgent.onEvent(this,"TAOBAO_STUDY_WORD_FRIEND_LOADING_PAGE_DISPLAY",awr.getStrLoadingId());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						if (bDisplayAd) {
							iExamplePattern = 53;
						}

					}
				}
				// Inflation or view lookup failures return before any flag changes, leaving the
				// previous page.
				if (bDisplayWholeLoading) {
					// 显示加载界面
					View viewWordFriendGroupAdLayout = getInflateView2(iExamplePattern);
					if (viewWordFriendGroupAdLayout == null) {
						return;
					}
					ExamplePatternView examplePatternTemp = ExampleViewManager.getExamplePatternViewFromLayout(viewWordFriendGroupAdLayout, iExamplePattern);

					if (examplePatternTemp == null) {
						return;
					}

					if (bDisplayAd)
						bCurWisdomIsAd = true;

					examplePatternTemp.setiScreenWidth(iScreenWidth);
					examplePatternTemp.setiScreenHeight(iScreenHeight);
					examplePatternTemp.setProblemRecord(pr);
					examplePatternTemp.setAnmiBottomIn(anmiBottomIn);
					examplePatternTemp.setAnmiTopIn(anmiTopIn);
					examplePatternTemp.setAnmiTopOut(anmiTopOut);
					examplePatternTemp.setAnmiBottomOut(anmiBottomOut);
					examplePatternTemp.setAnmiLeftIn(anmiLeftIn);
					examplePatternTemp.setAnmiEnter(anmiEnter);
					examplePatternTemp.setAnmiEnlarge(anmiEnlarge);
					examplePatternTemp.setAnmiReduce(anmiReduce);
					examplePatternTemp.setAnmiRightIn(anmiRightIn);
					examplePatternTemp.setmHandler(mHandler);
					examplePatternTemp.setLayoutView(viewWordFriendGroupAdLayout);

					if (bDisplayAutoPlayTeach) {
						// On the teach page the zhan button follows bSelectPlaySound, which is on
						// until the intro sound has been chosen or played.
						examplePatternTemp.setZhanButtonDisplay(bSelectPlaySound);
					}
					examplePattern1AdLoadingViewCur = examplePatternTemp;
					examplePattern1AdLoadingViewCur.setProgress(0);
					// 将example交给该view并且将其加入到layout中
					VeldetroApplication.getInstance().setbMoveByGestor(false);
					VeldetroApplication.getInstance().setiGestorOrient(0);
					// The page is attached only when its host is empty, because getInflateView2
					// returns the same cached view, which must not be added twice. The other host
					// is hidden so only one waiting page shows.
					if (!bCurWisdomIsAd) {
						// 用背景视图显示
						if (examplePatternLoadingLayout.getVisibility() == View.GONE) {
							examplePatternLoadingLayout.setVisibility(View.VISIBLE);
							examplePatternLoadingLayout.bringToFront();
						}
						if (examplePatternAdLayout.getVisibility() == View.VISIBLE)
							examplePatternAdLayout.setVisibility(View.GONE);
						examplePatternLoadingLayout.startAnimation(anmiRightIn);
						if (examplePatternLoadingLayout.getChildCount() == 0)
							examplePatternLoadingLayout
									.addView(examplePattern1AdLoadingViewCur);
					} else {
						if (examplePatternAdLayout.getVisibility() == View.GONE) {
							examplePatternAdLayout.setVisibility(View.VISIBLE);
							examplePatternAdLayout.bringToFront();
						}
						if (examplePatternLoadingLayout.getVisibility() == View.VISIBLE)
							examplePatternLoadingLayout.setVisibility(View.GONE);
						examplePatternAdLayout.startAnimation(anmiRightIn);
						if (examplePatternAdLayout.getChildCount() == 0)
							examplePatternAdLayout.addView(examplePattern1AdLoadingViewCur);
					}
				} else {
					// The slim bar slides in only if hidden, and its progress restarts at 0.
					if (examplePatternTipsLayout.getVisibility() == View.GONE) {
						examplePatternTipsLayout.setVisibility(View.VISIBLE);
						examplePatternTipsLayout.startAnimation(anmiBottomIn);
						examplePatternTipsLayout.bringToFront();
						examplePatternTipsLoadingProgress.setProgress(0);
					}
				}

				// Answer timing restarts behind the loading page. Without a successful user
				// record, mRunnable first fetches user info; otherwise the combo is cleared after
				// one second.
				VeldetroApplication.getInstance().setiTimerCount(0);
				if (!bDisplayProgressDialog) {
					bDisplayProgressDialog = true;
				}
				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);
				if ((mUserExampleRecord != null)&& (mUserExampleRecord.isbSuccess()))
					mHandler.postDelayed(mHideComboRunnable, 1000L);
				else
					runOnUiThread(mRunnable);
			}
		} else {
			// The record's hint type picks the layout; auto play and wiki pages override it below.
			int iExamplePattern = pr.getType_hint();
			// 如果上一个是单词卡通视图
			if (!bDisplayWiki) {
				// Exit animation for the old page. A card slides left only in auto play with code
				// 2, and otherwise right. A wiki page uses the same direction rules as the
				// early-return path above.
				if (!bPreExampleIsWiki) {
					if (examplePattern1ViewCur != null) {
							if (VeldetroApplication.getInstance().isbAutoPlayMode()|| VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
								if (VeldetroApplication.getInstance().getiGestorOrient() == 2) {
									examplePattern1ViewCur.startAnimation(anmiLeftOut);
								} else {
									examplePattern1ViewCur.startAnimation(anmiRightOut);
								}
							} else {
								examplePattern1ViewCur.startAnimation(anmiRightOut);
							}
					}
				} else {
					if (examplePattern1WikiViewCur != null) {
						if (VeldetroApplication.getInstance().isbMoveByGestor()) {
							if (VeldetroApplication.getInstance().getiGestorOrient() == 2) {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiLeftOut);
							} else if (VeldetroApplication.getInstance() .getiGestorOrient() == 1) {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiRightOut);
							} else if (VeldetroApplication.getInstance().getiGestorOrient() == 3) {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiBottomOut);
							} else {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiTopOut);
							}
						} else {
							if (mbDiaplyPreExample) {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiRightOut);
							} else {
								if (VeldetroApplication.getInstance().getiGestorOrient() == 1) {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiLeftOut);
								} else if (VeldetroApplication.getInstance().getiGestorOrient() == 2) {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiRightOut);
								} else if (VeldetroApplication.getInstance() .getiGestorOrient() == 4) {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiBottomOut);
								} else {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation( anmiTopOut);
								}
							}
						}

					}
					if (mHandler != null) {
						Message msg = new Message();
						msg.what = 329;
						mHandler.sendMessage(msg);
					}
				}
			} else {

				// A wiki page built over another wiki page needs no exit animation unless
				// mbPreExampleAdd is false, in which case the visible one is brought forward and
				// slides out right.
				if (!mbPreExampleAdd) {
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
						if (examplePattern1WikiViewCurPre != null) {
							examplePatternWikiLayout2.bringToFront();
							examplePattern1WikiViewCurPre.startAnimation(anmiRightOut);
						}
					} else {
						if (examplePattern1WikiViewCur != null) {
							examplePatternWikiLayout.bringToFront();
							examplePattern1WikiViewCur.startAnimation(anmiRightOut);
						}
					}
				}
			}

			// Teardown: leaving a wiki page detaches the wiki views the same way as the
			// early-return path, and also the card when a new card follows. From a card, a new
			// card replaces it, while a new wiki page clears both wiki layouts but leaves the card
			// attached beneath.
			if (bPreExampleIsWiki) {

				if (mbDiaplyPreExample) {
					mbDisplyPreExampleUseExamplePatternWikiLayout2 = !mbDisplyPreExampleUseExamplePatternWikiLayout2;
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
						if (examplePattern1WikiViewCurPre != null) {
							examplePatternWikiLayout2.removeView(examplePattern1WikiViewCurPre);
							examplePattern1WikiViewCurPre = null;
						}
						if (!mbPreExampleAdd)
							if (examplePattern1WikiViewCur != null) {
								examplePatternWikiLayout.removeView(examplePattern1WikiViewCur);
								examplePattern1WikiViewCur = null;
							}
					} else {
						if (examplePattern1WikiViewCur != null) {
							examplePatternWikiLayout.removeView(examplePattern1WikiViewCur);
							examplePattern1WikiViewCur = null;
						}
						if (!mbPreExampleAdd)
							if (examplePattern1WikiViewCurPre != null) {
								examplePatternWikiLayout2.removeView(examplePattern1WikiViewCurPre);
								examplePattern1WikiViewCurPre = null;
							}
					}
				} else {
					if (examplePattern1WikiViewCur != null) {
						examplePatternWikiLayout.removeView(examplePattern1WikiViewCur);
						examplePattern1WikiViewCur = null;
					}
					if (examplePattern1WikiViewCurPre != null) {
						examplePatternWikiLayout2.removeView(examplePattern1WikiViewCurPre);
						examplePattern1WikiViewCurPre = null;
					}
					mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
				}

				if (!bDisplayWiki) {
					if (examplePattern1ViewCur != null) {
						examplePatternLayout.removeView(examplePattern1ViewCur);
						examplePattern1ViewCur = null;
					}
				}
			} else {
				if (!bDisplayWiki) {

					if (examplePattern1ViewCur != null) {
						examplePatternLayout.removeView(examplePattern1ViewCur);
						examplePattern1ViewCur = null;
					}
				} else {
					if ((examplePattern1WikiViewCur != null)|| (examplePattern1WikiViewCurPre != null)) {
						examplePatternWikiLayout2.removeAllViews();
						examplePatternWikiLayout.removeAllViews();
						mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
						examplePattern1WikiViewCur = null;
						examplePattern1WikiViewCurPre = null;
					}
				}
			}
			// A real page now exists, so displayCurAutoPlayExampleWiki may act.
			bAutoPlayTeachFinish = true;
			boolean bDisplayZhan = true;
			// Offline records are stamped with the current time as their update time.
			if (VeldetroApplication.getInstance().isbNoInternetUse()) {
				Date dt = new Date();
				pr.setLgUpdateTime(dt.getTime());
			}

			// Auto-play modes use their own layouts, 54 for wiki and 56 for cards, and never show
			// zhan. Normal wiki pages use 81, the word-friend wiki layout.
			if (VeldetroApplication.getInstance().isbAutoPlayMode()
						|| VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
						bDisplayZhan = false;
						if (bDisplayWiki) {
							iExamplePattern = 54;
						} else {
							iExamplePattern = 56;
						}
			} else {
				if (bDisplayWiki) {
					iExamplePattern = 81;
				} else {
					// For exercises, the strip either moves its cursor to this record or, if it
					// was hidden and the group size is known, is sized, shown and pointed at this
					// record.
					if (pr != null)
						if (pr.is_do_example)
							if (ExamPatternManager.getInstance().isbSetGroupInfo()) {
								if (examplePatternProgressView != null) {
									if (examplePatternProgressView.getVisibility() == View.VISIBLE) {
										examplePatternProgressView.setiCurSelPos(pr.getiCurProblemInAllProblemPos());
										examplePatternProgressView.invalidate();
									} else {
										int iGroupExampleCount = ExamPatternManager .getInstance() .getiCurGroupExampleCount();
										if (iGroupExampleCount > 0) {
											examplePatternProgressView .setiAllCount(iGroupExampleCount);
											examplePatternProgressView.initSnakeView();
											examplePatternProgressView .setVisibility(View.VISIBLE);
											examplePatternProgressView .setiCurSelPos(pr.getiCurProblemInAllProblemPos());
											examplePatternProgressView .resetPreProgress();
											examplePatternProgressView.invalidate();
										}
									}
								}
							}
				}
				// Zhan is hidden in word study with a mode other than 0, and in every offline
				// session.
				if (VeldetroApplication.getInstance().getiStudyType() == 0) {
					if (VeldetroApplication.getInstance().getiStudyMode() != 0) {
						bDisplayZhan = false;
					}
				}
			}
			if (VeldetroApplication.getInstance().isbNoInternetUse()) {
				bDisplayZhan = false;
			}
			View viewWordFriendGroupAdLayout = getInflateView2(iExamplePattern);
			if (viewWordFriendGroupAdLayout == null) {
				return;
			}
			dwNowTime1 = System.currentTimeMillis();
			ExamplePatternView examplePatternTemp = ExampleViewManager.getExamplePatternViewFromLayout(viewWordFriendGroupAdLayout, iExamplePattern);
			if (examplePatternTemp == null) {
				return;
			}
			// The application learns whether a wiki page is showing, so other code that reads the
			// flag through the application, such as the previous-example buttons, sees the change.
			VeldetroApplication.getInstance().setbPreExampleIsWiki(bDisplayWiki);
			examplePatternTemp.setiScreenWidth(iScreenWidth);
			examplePatternTemp.setiScreenHeight(iScreenHeight);
			if (pr != null)
				examplePatternTemp.setProblemRecord(pr);
			// Real pages get the tips animation set, and anmiExit is passed as the reduce
			// animation, unlike the loading page, which gets anmiReduce.
			examplePatternTemp.setAnmiBottomIn(anmiBottomInTips);
			examplePatternTemp.setAnmiBottomOut(anmiBottomOutTips);
			examplePatternTemp.setAnmiTopIn(anmiTopInTips);
			examplePatternTemp.setAnmiTopOut(anmiTopOutTips);
			examplePatternTemp.setAnmiTopOutHalf(anmiTopOutHalf);
			examplePatternTemp.setAnmiLeftIn(anmiLeftIn);
			examplePatternTemp.setAnmiEnter(anmiEnter);
			examplePatternTemp.setAnmiEnlarge(anmiEnlarge);
			examplePatternTemp.setAnmiReduce(anmiExit);
			examplePatternTemp.setAnmiRightIn(anmiRightIn);
			examplePatternTemp.setmHandler(mHandler);
			// A wiki page replacing a wiki page, or when mbPreExampleAdd is false, is built at
			// once. Otherwise bRefreshWifiFinish stays false so the enter-animation listener
			// builds it after sliding in.
			if (bDisplayWiki && bPreExampleIsWiki) {
				bRefreshWifiFinish = true;
				examplePatternTemp.setbWikiAccelearte(false);
			} else {
				if (!mbPreExampleAdd) {
					bRefreshWifiFinish = true;
					examplePatternTemp.setbWikiAccelearte(false);
				} else {
						bRefreshWifiFinish = false;
						examplePatternTemp.setbWikiAccelearte(true);
				}
			}
			examplePatternTemp.setLayoutView(viewWordFriendGroupAdLayout);
			examplePatternTemp.setGestureDetector(detector);
			if (bDisplayZhan) {
				examplePatternTemp.setZhanButtonDisplay(true);
			} else {
				examplePatternTemp.setZhanButtonDisplay(false);
			}
			// The auto-play card shows its buttons only when zhan is allowed, which is never the
			// case in auto play.
			if (iExamplePattern == 56)
				examplePatternTemp.setAllButtonDisplay(bDisplayZhan);

			// In word study a new word's wiki page shows no buttons.
			if (VeldetroApplication.getInstance().getiStudyType() == 0)
				if (pr != null)
					if (pr.getIs_new_word_topic() > 0)
						if (bDisplayWiki) {
							examplePatternTemp.setAllButtonDisplay(false);
						}
			// A card fills the card slot. A wiki page fills the slot that matches its layout: the
			// second one only for a previous example while the layout flag points to
			// examplePatternWikiLayout2.
			if (!bDisplayWiki) {
				examplePattern1ViewCur = examplePatternTemp;
			} else {
				if (!mbDiaplyPreExample) {
					examplePattern1WikiViewCur = examplePatternTemp;
				} else {
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2)
						examplePattern1WikiViewCurPre = examplePatternTemp;
					else
						examplePattern1WikiViewCur = examplePatternTemp;
				}
			}

			// 将example交给该view并且将其加入到layout中
			if (bDisplayWiki) {
				// The view is attached only when its host is empty. The chosen wiki layout is
				// shown and brought to the front. A current wiki page also hides the second
				// layout.
				if (mbDisplyPreExampleUseExamplePatternWikiLayout2
						&& mbDiaplyPreExample) {
					if (examplePatternWikiLayout2.getChildCount() == 0)
						if (examplePattern1WikiViewCurPre != null)
							examplePatternWikiLayout2
									.addView(examplePattern1WikiViewCurPre);

					if (examplePatternWikiLayout2.getVisibility() == View.GONE)
						examplePatternWikiLayout2.setVisibility(View.VISIBLE);
					if (mbPreExampleAdd)
						examplePatternWikiLayout2.bringToFront();
				} else {
					if (examplePatternWikiLayout.getChildCount() == 0)
						if (examplePattern1WikiViewCur != null)
							examplePatternWikiLayout.addView(examplePattern1WikiViewCur);

					if (examplePatternWikiLayout.getVisibility() == View.GONE)
						examplePatternWikiLayout.setVisibility(View.VISIBLE);
					if (mbPreExampleAdd)
						examplePatternWikiLayout.bringToFront();
					if (!mbDiaplyPreExample)
						if (examplePatternWikiLayout2.getVisibility() == View.VISIBLE)
							examplePatternWikiLayout2.setVisibility(View.GONE);
				}
			} else {
				if (examplePatternLayout.getChildCount() == 0)
					if (examplePattern1ViewCur != null)
						examplePatternLayout.addView(examplePattern1ViewCur);
			}
		 
				// 按手势方向播放进入动画
				if (!bDisplayWiki) {
					// Cards slide in from the right only in auto play after a back swipe (code 2).
					// Then the previous-example index and the gesture code are reset.
					if (!bPreExampleIsWiki) {
						if (VeldetroApplication.getInstance().isbAutoPlayMode())
							if (VeldetroApplication.getInstance().getiGestorOrient() == 2) {
								if (examplePattern1ViewCur != null) {
									examplePattern1ViewCur.startAnimation(anmiRightIn);
								}
							}
					}
					ExamPatternManager.getInstance().setiPreExampleIndex(0);
					VeldetroApplication.getInstance().setiGestorOrient(0);
				} else {
					// Wiki entry after a gesture: code 2 from the right, 1 from the left, 3 from
					// the top, 4 from the bottom. Codes 1 to 4 animate only while mbPreExampleAdd
					// is set. Without a gesture, or with another code, a previous example enters
					// from the right and a current one from the top.
					if (VeldetroApplication.getInstance().isbMoveByGestor()) {
						if (VeldetroApplication.getInstance().getiGestorOrient() == 2) {
							if (mbPreExampleAdd)
								if (mbDisplyPreExampleUseExamplePatternWikiLayout2 && mbDiaplyPreExample) {
									if (examplePattern1WikiViewCurPre != null)
										examplePattern1WikiViewCurPre.startAnimation(anmiRightIn);
								} else
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiRightIn);
						} else if (VeldetroApplication.getInstance() .getiGestorOrient() == 1) {
							if (mbPreExampleAdd)
								if (mbDisplyPreExampleUseExamplePatternWikiLayout2
										&& mbDiaplyPreExample) {
									if (examplePattern1WikiViewCurPre != null)
										examplePattern1WikiViewCurPre.startAnimation(anmiLeftIn);
								} else {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiLeftIn);
								}
						} else if (VeldetroApplication.getInstance().getiGestorOrient() == 3) {
							if (mbPreExampleAdd)
								if (mbDisplyPreExampleUseExamplePatternWikiLayout2
										&& mbDiaplyPreExample) {
									if (examplePattern1WikiViewCurPre != null)
										examplePattern1WikiViewCurPre.startAnimation(anmiTopIn);
								} else {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiTopIn);
								}
						} else if (VeldetroApplication.getInstance() .getiGestorOrient() == 4) {
							if (mbPreExampleAdd)
								if (mbDisplyPreExampleUseExamplePatternWikiLayout2
										&& mbDiaplyPreExample) {
									if (examplePattern1WikiViewCurPre != null)
										examplePattern1WikiViewCurPre.startAnimation(anmiBottomIn);
								} else {
									if (examplePattern1WikiViewCur != null)
										examplePattern1WikiViewCur.startAnimation(anmiBottomIn);
								}

						} else {
							if (bPreExample) {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiRightIn);
							} else {
								if (examplePattern1WikiViewCur != null)
									examplePattern1WikiViewCur.startAnimation(anmiTopIn);
							}
						}
					} else {
						if (bPreExample) {
							if (examplePattern1WikiViewCur != null)
								examplePattern1WikiViewCur.startAnimation(anmiRightIn);
						} else {
							if (examplePattern1WikiViewCur != null)
								examplePattern1WikiViewCur.startAnimation(anmiTopIn);
						}
					}
			}
			// Records the new page kind. Later calls, animation listeners and the handler's case
			// guards read it.
			bPreExampleIsWiki = bDisplayWiki;
			VeldetroApplication.getInstance().setbMoveByGestor(false);
			examplePatternTopRelativeLayout.setVisibility(View.VISIBLE);
			refreshTopInfomation();
			if ((!bDisplayWiki) && (!bPreExample)) {

				if (!VeldetroApplication.getInstance().isbDownloading()) {
					// Next-group prefetch for a new card. Online, the next group is fetched once
					// 20 or fewer problems remain unstudied and none is stored. Example: 18 left
					// and no next group → fetch. Offline, it is fetched when absent, otherwise the
					// stored next group is handed to the downloader.
					int iNeedGetNextGroupSize = 20;
					int iNotStudyProblemCount = ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
					if (VeldetroApplication.getInstance().isbNoInternetUse() ) {
						if (ExamPatternManager.getInstance()
								.getNextGroupProblemInfoRecordArrayList()
								.size() == 0)
							getOneGroupExampleRecord(false, true);
						else {
							VeldetroApplication.getInstance()
									.produceDownloadListFromOneGroupProbelmRecordList2(ExamPatternManager.getInstance()
													.getNextGroupProblemInfoRecordArrayList()
													,ExamPatternManager.getInstance()
													.getOneGroupProblemInfoRecordArrayList());
						}
					} else {

						if (iNotStudyProblemCount <= iNeedGetNextGroupSize) {
							// 判断是否需要下一组
							if (ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().size() == 0) {
								// 下一组数据没有了
								getOneGroupExampleRecord(false, true);

							}
						}
					}
				}
				VeldetroApplication.getInstance().setiTimerCount(0);
				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(true);

				// Word audio is requested only for pattern 0 and only when the topic changes, so
				// rebuilding the same card stays quiet.
				if (pr != null) {
					int iTopicId = pr.getTopic_id();
					if (iTopicId != iPreExampleTopicId) {
						iPreExampleTopicId = iTopicId;
					 
						if (iExamplePattern == 0) {
							Message messageLogin = new Message();
							messageLogin.what = 205;
							messageLogin.obj = pr;
							mHandler.sendMessage(messageLogin);
						}
					}
				}
			}

			// An idle auto player starts at the current index. No-sensor mode always resumes,
			// while sensor mode resumes only when auto play can run.
			if (VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
				if (!VeldetroApplication.getInstance().isbPlayServerWorking()) {
					int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
					beginPlayFromPos(iSelect);
				}
			} else if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
				if (!VeldetroApplication.getInstance().isbPlayServerWorking()) {
					if (VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
						int iSelect = ExamPatternManager.getInstance().getiCurExampleIndex();
						beginPlayFromPos(iSelect);

					}
				}
			}

			// A page is now ready, so any loading page or bar is dismissed and input is accepted
			// again.
			if (bDisplayProgressDialog) {
				runOnUiThread(mHideLoadingAdRunnable);
			}
			mHandler.postDelayed(mHideComboRunnable, 1000L);
			VeldetroApplication.getInstance().setbScrollEventMove(false);
			final double dwNowTime2 = System.currentTimeMillis();
			final double dTempDValue = dwNowTime2 - dwNowTime1;
		}
	}

	/**
	 * 显示连续做对(combo)页面
	 */
	public void displayContinueCombo() {

		// 如果当前处于离线使用状态，那么return
		if(VeldetroApplication.getInstance().isbNoInternetUse())
			return;

		// 不显示combo,也返回
		if(VeldetroApplication.getInstance().isbDisplayCombo() != true)
			return;

		// 不是单词模式,也返回
		if(VeldetroApplication.getInstance().getiStudyType() != 0)
			return;

		// 没有问题,返回
		OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
		if (problemRecord == null)
			return;

		// Only one combo view exists: the old one is detached before the cached combo layout is
		// wrapped again and added. mHideComboRunnable later removes it.
		if (examplePattern1ComboViewCur != null) {
			examplePatternComboLayout.removeView(examplePattern1ComboViewCur);
			examplePattern1ComboViewCur = null;
		}

		// 显示该页面
		int iExamplePattern = 51;
		View layout = getInflateView2(iExamplePattern);
		if (layout == null)
			return;

		ExamplePatternView examplePatternView = ExampleViewManager.getExamplePatternViewFromLayout(layout,
				iExamplePattern);
		if (examplePatternView == null)
			return;

		examplePatternView.setiScreenWidth(iScreenWidth);
		examplePatternView.setProblemRecord(problemRecord);
		examplePatternView.setmHandler(mHandler);
		examplePatternView.setLayoutView(layout);
		examplePatternView.setGestureDetector(detector);

		examplePattern1ComboViewCur = examplePatternView;
		examplePatternComboLayout.addView(examplePattern1ComboViewCur);
	}

	/**
	 *  初始显示提示(显示箭头提示)
	 * @param iTipsPattern
	 */
	public void displayNewUserTips(int iTipsPattern) {

		if (examplePatternNewUserTipsLayout == null)
			return;

		// The container is emptied first, so at most one arrow tip shows; inflation or lookup
		// failures leave it empty.
		examplePatternNewUserTipsLayout.removeAllViews();
		{

			View layout = TipsViewManager.getInflateView2(this, iTipsPattern);
			if (layout == null)
				return;

			TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternViewFromLayout(layout,
					iTipsPattern);
			if (tipsPatternView == null)
				return;

			tipsPatternView.setmHandler(mHandler);
			tipsPatternView.setLayoutView(layout);

			// The tip carries the id of the example on screen: the previous record's example on a
			// previous wiki page, otherwise the current one. Records without example data leave
			// the text unset.
			if (bPreExampleIsWiki && mbDiaplyPreExample) {
				OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
				if (problemRecord != null && problemRecord.getExampleRecord() != null)
					tipsPatternView.strText1 = ""
							+ problemRecord.getExampleRecord().getExampleID();
			} else {
				OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
				if (problemRecord != null && problemRecord.getExampleRecord() != null)
					tipsPatternView.strText1 = ""
							+ problemRecord.getExampleRecord().getExampleID();
			}

			examplePatternNewUserTipsLayout.addView(tipsPatternView);

			examplePatternNewUserTipsLayout.bringToFront();

			examplePatternNewUserTipsLayout.setVisibility(View.VISIBLE);

			examplePatternNewUserTipsLayout.startAnimation(anmiEnter);

			// 设置已经显示标记
			bShowArrowTipsView = true;
		}


	}

	/**
	 *  初始显示提示(详细提示)
	 * @param iTipsPattern
	 */
	public void displayNewUserTipsElaborate(int iTipsPattern) {

		// While an elaborate tip is open, new requests are ignored;
		// mHiddenNewUserElaborateTipsRunnable clears the flag.
		if (bShowTipsElaborateView == true)
			return;

		if (examplePatternNewUserTipsElaborateLayout == null)
			return;

		examplePatternNewUserTipsElaborateLayout.removeAllViews();
		{

			View layout = TipsViewManager.getInflateView(this, iTipsPattern);
			if (layout == null)
				return;

			TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout,
					iTipsPattern);
			if (tipsPatternView == null)
				return;

			tipsPatternView.setmHandler(mHandler);

			// Pattern 805 is the three-zhan warning that uses the user's form of address, and 807
			// reports today's highest combo count through %d. 808 has five lines of text. Other
			// patterns keep the texts set by their layout.
			if (iTipsPattern == 805) {
				tipsPatternView.strText1 = String.format("%s，好身手！", VeldetroApplication.getInstance().getStrSexName());
				tipsPatternView.strText2 = String.format("您手起刀落已经斩了三个单词了");
				tipsPatternView.strText3 = String.format("斩掉的单词系统就不会再安排复习了哟");
				tipsPatternView.strText4 = String.format("请%s三思而后行～", VeldetroApplication.getInstance().getStrSexName());
			} else  if (iTipsPattern == 807) {
				tipsPatternView.strText1 = String.format("yooooo~ 连续做对%d道题了, good job",
						VeldetroApplication.getInstance().getiTodayMaxComboCount());
				tipsPatternView.strText2 = String.format("连续做对COMBO有助于您集中精神");
				tipsPatternView.strText3 = String.format("记忆效果也更好呢~");
			} else if(iTipsPattern == 808) {
				tipsPatternView.strText1 = String.format("您选了不同的词汇书,重复的单词");
				tipsPatternView.strText2 = String.format("我们当您已经掌握");
				tipsPatternView.strText3 = String.format("不会重复再安排学习了~");

				tipsPatternView.strText4 = String.format("这也是您看到了一点点进度的原因");
				tipsPatternView.strText5 = String.format("是不是很贴心?请不要太爱我和想我~");
			}

			tipsPatternView.setLayoutView(layout);

			examplePatternNewUserTipsElaborateLayout.addView(tipsPatternView);

			examplePatternNewUserTipsElaborateLayout.bringToFront();

			examplePatternNewUserTipsElaborateLayout.setVisibility(View.VISIBLE);

			examplePatternNewUserTipsElaborateLayout.startAnimation(anmiEnter);

			// 设置已经显示标记
			bShowTipsElaborateView = true;
		}
	}

	/**
	 * 加载布局Wiki页面用LayoutInflater(主要用于动态改变VIEW时使用) 例句
	 * 
	 * @param iExampleType
	 * @return
	 */
	public View getInflateView(int iExampleType) {

		double dwNowTime1 = System.currentTimeMillis();

		View layout = null;
		LayoutInflater inflater;
		try {
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

			if (iExampleType == 0
					|| iExampleType == 56)
				layout = inflater.inflate(R.layout.activity_example_patternyesorno,
						null);
			else if (iExampleType == 1)
				layout = inflater.inflate(R.layout.activity_example_pattern4,
						null);
			else if (iExampleType == 7)
				layout = inflater.inflate(R.layout.activity_example_pattern7,
						null);
			else if (iExampleType == 10)
				layout = inflater.inflate(R.layout.activity_example_pattern3,
						null);
			else if (iExampleType == 50)
				layout = inflater.inflate(R.layout.activity_example_wiki_tip,
						null);
			else if (iExampleType == 52)
				layout = inflater.inflate(R.layout.activity_example_loading,
						null);
			else if (iExampleType == 53)
				layout = inflater.inflate(R.layout.activity_example_ad,
						null);
			else if (iExampleType == 54)
				layout = inflater.inflate(R.layout.activity_example_auto_play_wiki_tip,
						null);
			else if (iExampleType == 55)
				layout = inflater.inflate(R.layout.activity_example_autoplay_teach,
						null);
			else if (iExampleType == 51)
				layout = inflater.inflate(R.layout.activity_example_combo,
						null);
			else
				layout = inflater.inflate(R.layout.activity_example_pattern2,
						null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		double dwNowTime2 = System.currentTimeMillis(); 

		double elapsedTime = dwNowTime2 - dwNowTime1;
		
		return layout;
	}

	/**
	 * 加载布局Wiki页面用LayoutInflater(主要用于动态改变VIEW时使用) 例句
	 *
	 * @param iExampleType
	 * @return
	 */
	public View getInflateView2(int iExampleType) {

		// Maps a layout type to a View and caches the wiki, word-group wiki, loading, ad,
		// auto-play wiki and combo layouts, so each call for those types returns the same object.
		// Other types inflate anew, and unknown types fall back to pattern2. A failure returns
		// null, and callers return without changing the page.
		double dwNowTime1 = System.currentTimeMillis();

		View layout = null;
		LayoutInflater inflater;
		try {
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

			if (iExampleType == 0
					|| iExampleType == 56)
				layout = inflater.inflate(R.layout.activity_example_patternyesorno,
						null);
				/*****************词友部分**************************/

			else if (iExampleType == 80)
				layout = inflater.inflate(R.layout.activity_example_pattern80,
						null);

			else if (iExampleType == 81)
				layout = inflater.inflate(R.layout.activity_example_wiki_tip_in_word_friend,
						null);
				/*****************词友部分**************************/

			else if (iExampleType == 1)
				layout = inflater.inflate(R.layout.activity_example_pattern4,
						null);
			else if (iExampleType == 7)
				layout = inflater.inflate(R.layout.activity_example_pattern7,
						null);
			else if (iExampleType == 10)
				layout = inflater.inflate(R.layout.activity_example_pattern3,
						null);
			else if (iExampleType == 11)
				layout = inflater.inflate(R.layout.activity_example_pattern5,
						null);
			else if (iExampleType == 12)
				layout = inflater.inflate(R.layout.activity_example_pattern8,
						null);
			else if (iExampleType == 59)
				layout = inflater.inflate(R.layout.activity_example_pattern603,
						null);
			else if (iExampleType == 60)
				layout = inflater.inflate(R.layout.activity_example_pattern604,
						null);
			else if (iExampleType == 61)
				layout = inflater.inflate(R.layout.activity_example_pattern605,
						null);
			else if (iExampleType == 68)
				layout = inflater.inflate(R.layout.activity_example_pattern610,
						null);
			else if (iExampleType == 67)
				layout = inflater.inflate(R.layout.activity_example_pattern611,
						null);
			else if (iExampleType == 66)
				layout = inflater.inflate(R.layout.activity_example_pattern612,
						null);
			else if (iExampleType == 71)
				layout = inflater.inflate(R.layout.activity_example_pattern_word_group_hurdle,
						null);
			else if (iExampleType == 62)
				layout = inflater.inflate(R.layout.activity_example_pattern606,
						null);
			else if (iExampleType == 65)
				layout = inflater.inflate(R.layout.activity_example_pattern608,
						null);
			else if (iExampleType == 64)
				layout = inflater.inflate(R.layout.activity_example_pattern609,
						null);
			else if (iExampleType == 50) {

				// Wiki types 50 and 70 share two cached slots: the second slot serves a previous
				// example shown in examplePatternWikiLayout2, and the first serves every other
				// wiki page.
				if (mbDiaplyPreExample && mbDisplyPreExampleUseExamplePatternWikiLayout2) {
					if (layoutExampleWikiPre == null) {
						layout = inflater.inflate(R.layout.activity_example_wiki_tip,
								null);

						layoutExampleWikiPre = layout;
					} else
						layout = layoutExampleWikiPre;
				} else {
					if (layoutExampleWiki == null) {
						layout = inflater.inflate(R.layout.activity_example_wiki_tip,
								null);

						layoutExampleWiki = layout;
					} else
						layout = layoutExampleWiki;
				}

			} else if (iExampleType == 70) {

				if (mbDiaplyPreExample && mbDisplyPreExampleUseExamplePatternWikiLayout2) {
					if (layoutExampleWikiPre == null) {
						layout = inflater.inflate(R.layout.activity_example_pattern_word_group_wiki,
								null);

						layoutExampleWikiPre = layout;
					} else
						layout = layoutExampleWikiPre;
				} else {
					if (layoutExampleWiki == null) {
						layout = inflater.inflate(R.layout.activity_example_pattern_word_group_wiki,
								null);

						layoutExampleWiki = layout;
					} else
						layout = layoutExampleWiki;
				}

			} else if (iExampleType == 52) {
				if (layoutExampleLoading == null) {
					layout = inflater.inflate(R.layout.activity_example_loading,
							null);

					layoutExampleLoading = layout;
				} else
					layout = layoutExampleLoading;
			} else if (iExampleType == 53) {
				if (layoutExampleAd == null) {
					layout = inflater.inflate(R.layout.activity_example_ad,
							null);

					layoutExampleAd = layout;
				} else
					layout = layoutExampleAd;
			} else if (iExampleType == 54) {
				if (layoutExampleAutoPlayWiki == null) {
					layout = inflater.inflate(R.layout.activity_example_auto_play_wiki_tip,
							null);

					layoutExampleAutoPlayWiki = layout;
				} else
					layout = layoutExampleAutoPlayWiki;

			} else if (iExampleType == 55)
				layout = inflater.inflate(R.layout.activity_example_autoplay_teach,
						null);
			else if (iExampleType == 51) {
				if (layoutExampleCombo == null) {
					layout = inflater.inflate(R.layout.activity_example_combo,
							null);

					layoutExampleCombo = layout;
				} else
					layout = layoutExampleCombo;
			} else
				layout = inflater.inflate(R.layout.activity_example_pattern2,
						null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return layout;
	}

	/**
	 * 提前生成默认的layout(wiki、自动播放wiki与combo)
	 */
	public void produceDefaultLayout() {

		// Fills the wiki, auto-play wiki and combo caches ahead of use, so the first time those
		// pages appear they need no inflation.
		if (layoutExampleWiki == null) {
			getInflateView2(50);
		}
		if (layoutExampleAutoPlayWiki == null) {
			getInflateView2(54);
		}

		if (layoutExampleCombo == null) {
			getInflateView2(51);
		}

	}

	/**
	 * 显示wiki页面
	 */
	public void DisplayWiKiPage() {
		// Builds the current record's wiki page over the card, with no previous-example state and
		// no group fetch.
		this.produceNextExamplePage(true, false, false, false);
	}
	@Override
	protected void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}

	/**
	 * 返回键的处理方法
	 */
	private void keyBack() {
		// Back closes the top layer first: detail panel, then the elaborate tip (the three-zhan
		// warning confirms the zhan through 215), then the arrow tip. Otherwise auto play stops,
		// and on a wiki page Back only leaves that page through 204. In every other case the
		// session ends.
		if (bDisplayCommodityBookDetailLayout) {
			bDisplayCommodityBookDetailLayout = false;
			if (commodityBookDetailLayout != null) {
				commodityBookDetailLayout.setVisibility(View.GONE);
				commodityBookDetailLayout.startAnimation(anmiBottomOut);
			}
		} else if (bShowTipsElaborateView) {
			if (bShowZhanTooManyTipsView) {
				if (mHandler != null) {
					Message messageLogin = new Message();
					messageLogin.what = 215;
					mHandler.sendMessage(messageLogin);
				}
			} else {
				runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
			}
		}  else if (bShowArrowTipsView) {
			runOnUiThread(mHiddenNewUserTipsRunnable);
		} else {

			playMusic(null, 4);
			if (VeldetroApplication.getInstance().isbAutoPlayMode() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
				getPlayerEngine().stop();
			} else if (bPreExampleIsWiki && !bDisplayProgressDialog) {
				Message message = new Message();
				message.what = 204;
				mHandler.sendMessage(message);
				return;
			}
			if (mHandler != null) {
				Message message = new Message();
				message.what = 329;
				mHandler.sendMessage(message);
			}
			
			// The session ends: downloads stop, the playlist and auto-play handler are cleared,
			// and ExamPatternManager posts the group's answers.
			if (VeldetroApplication.getInstance().isbDownloading()) {
				VeldetroApplication.getInstance().getDownloadManager().stop();
			}
			VeldetroApplication.getInstance().setmPlaylist(null);
			VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(null);
			ExamPatternManager.getInstance().postOneGroupExampleAnswer(true, true);
			
			ArrayList<Integer> strRightWordFriendTopidIdList = ExamPatternManager.getInstance().getCurWordFriendRightTopicList();
			// 答对的题目ID以逗号拼接
            StringBuffer strWordFriendRightBuffer = new StringBuffer("");
            // Topic ids are joined with commas and no trailing comma. Example: [3, 7, 9] →
            // "3,7,9"; an empty list gives "".
            for (int i = 0, iRightTopicIdCount = strRightWordFriendTopidIdList.size(); i < iRightTopicIdCount; i++) {  
                Integer topicId = strRightWordFriendTopidIdList.get(i);  
                strWordFriendRightBuffer.append(topicId.intValue());  
                if (i != iRightTopicIdCount - 1) {  
                	strWordFriendRightBuffer.append(",");  
                }  
            }  
			
			ArrayList<Integer> strErrorWordFriendTopidIdList = ExamPatternManager.getInstance().getCurWordFriendErrorTopicList();
			// 答错的题目ID以逗号拼接
            StringBuffer strWordFriendErrorBuffer = new StringBuffer("");
            for (int i = 0, iErrorTopicIdCount = strErrorWordFriendTopidIdList.size(); i < iErrorTopicIdCount; i++) {  
                Integer topicId = strErrorWordFriendTopidIdList.get(i);  
                strWordFriendErrorBuffer.append(topicId.intValue());  
                if (i != iErrorTopicIdCount - 1) {  
                	strWordFriendErrorBuffer.append(",");  
                }  
            }  
			
			// Right and wrong ids are saved on a background thread at priority 6, so finishing
			// does not wait for the database.
			FillWordFriendExampleRecordListToSqlThread fillWordFriendExampleRecordListToSqlThread = new FillWordFriendExampleRecordListToSqlThread();
			fillWordFriendExampleRecordListToSqlThread.setmHandler(mHandler);
			fillWordFriendExampleRecordListToSqlThread.setStrTextRight(strWordFriendRightBuffer.toString());
			fillWordFriendExampleRecordListToSqlThread.setStrTextError(strWordFriendErrorBuffer.toString());
			fillWordFriendExampleRecordListToSqlThread.setPriority(6);
			fillWordFriendExampleRecordListToSqlThread.start();
			// The shared singletons are put back to their non-session state before finishing,
			// because they outlive this activity.
			VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
			VeldetroApplication.getInstance().logbackup();
			VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
			VeldetroApplication.getInstance().setbStudyOrReviewing(false);
			ExamPatternManager.getInstance().setbSetGroupInfo(false);
			ExamPatternManager.getInstance().setbIsWordFriendMode(false);
			this.finish();

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press acts; held-key repeats are ignored. While auto play can run,
		// Back is ignored completely. A null event, as from a direct call, goes through the same
		// checks.
		if ((KeyEvent.KEYCODE_BACK == (keyCode))) {
			if (event == null) {
				if (VeldetroApplication.getInstance().isbAutoPlayMode()
						&& VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
					return false;
				}
				keyBack();
			} else if (event.getRepeatCount() == 0) {
				if (VeldetroApplication.getInstance().isbAutoPlayMode()
						&& VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
					return false;
				}
				keyBack();
			}
		}

		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		//页面不处于滚动的状态下和考试语句的提示框没有展开的情况下,在子线程播放的情况下
		if (!VeldetroApplication.getInstance().isbScrollEventMove()
				&& (!bDisplayProgressDialog&&!bShowTipsView&&!bShowTipsElaborateView)) {
			int iMoveX = (int) Math.abs(e1.getX() - e2.getX());
			int iMoveY = (int) Math.abs(e1.getY() - e2.getY());
			// When both distances are 50 px or more, only horizontal-dominant swipes act. Vertical
			// swipes still return true, so the gesture is consumed without action.
			if (iMoveX >= 50 && iMoveY >= 50) {
				if (iMoveX >= iMoveY) {
					if (e1.getX() > e2.getX()) {
						if (e1.getX() - e2.getX() >= 50) {
							 Message messageLogin = new Message();
							 messageLogin.what = 314;
							 mHandler.sendMessage(messageLogin);
							 bTouchMove = true;
							 return true;
						}
					} else if (e1.getX() < e2.getX()) {
						if ((e2.getX() - e1.getX()) >= 50) {
							 Message messageLogin = new Message();
							 messageLogin.what = 313;
							 mHandler.sendMessage(messageLogin);
							 bTouchMove = true;
							 return true;
						}
					}
				}
			} else if (iMoveX >= 50) {
				if (e1.getX() > e2.getX()) {
					if (e1.getX() - e2.getX() >= 50) {
						 Message messageLogin = new Message();
						 messageLogin.what = 314;
						 mHandler.sendMessage(messageLogin);
						 bTouchMove = true;
						 return true;
					}
				} else if (e1.getX() < e2.getX()) {
					if ((e2.getX() - e1.getX()) >= 50) {
						 Message messageLogin = new Message();
						 messageLogin.what = 313;
						 mHandler.sendMessage(messageLogin);
						 bTouchMove = true;
						 return true;
					}
				}
			}
			return true;
		}else {
			return false;
    	}
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// Children get the event first, so buttons work. Every touch, even one a child
			// consumed, is then fed to the detector, so flings over example views still change
			// pages. A new touch clears the application's scroll flag, which onFling requires to
			// be false.
			super.dispatchTouchEvent(ev);

			//按下事件一开始先关闭正在滚动的状态
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				VeldetroApplication.getInstance().setbScrollEventMove(false);
			}

			
			return detector.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * 开启唤醒锁和开启屏幕
	 */
	public void wakeLovklAcquire() {
		// Dims the screen to 0.01 while keeping it on during auto play and saves the previous
		// brightness. The guard keeps a second call from saving the dimmed value.
		if (!bAcquireWakeLock) {
			try {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
		        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		        // 获取当前屏幕亮度
		        fScreenBrightness = lp.screenBrightness;
		        // 调低屏幕亮度
		        lp.screenBrightness = 0.01f;
		        //设置属性
		        getWindow().setAttributes(lp);
				bAcquireWakeLock = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}
	/**
	 * 关闭唤醒锁和放开屏幕
	 */
	public void wakeLockRelease() {
		// Restores the saved brightness; the keep-screen-on flag stays set, as onCreate set it for
		// the whole session.
		if (bAcquireWakeLock) {
			try {
		        WindowManager.LayoutParams lp = getWindow().getAttributes();
		        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		        //恢复屏幕亮度
		        lp.screenBrightness = fScreenBrightness;
		        // 屏幕不释放
		        getWindow().setAttributes(lp);
				bAcquireWakeLock = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}
	
	@Override 
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
	
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String ACTIONString = intent.getAction();
			if(ACTIONString.equals("android.intent.action.SCREEN_OFF")){
				String action_data = intent.getStringExtra("action");
				 System.out.println("action==>"+action_data);
				 keyBack();
			}
		}
	} 
	
	/**
	 * 欢迎页的跳转链接点击事件
	 */
	public void openBrowser(View view) {
		// A current ad with a link either opens the detail panel (261), when it has detail image
		// info, or logs the click and opens the link in a browser. Each failure is caught so the
		// loading page stays usable.
		try {
			AdOrWisdomRecord adOrWisdomRecord = VeldetroApplication.getInstance().getCurDisplayAdWisdomRecord(false, "");
			if (adOrWisdomRecord != null && !TextUtils.isEmpty(adOrWisdomRecord.getStrLinkUrl())) {
				if (!TextUtils.isEmpty(adOrWisdomRecord.getStrImageNewInfoUrl())) {
					Message message = new Message();
					message.what = 261;
					message.obj = adOrWisdomRecord;
					mHandler.sendMessage(message);
				} else {
					try {
						MobclickAgent.onEvent(this, "TAOBAO_STUDY_FRIEND_LOADING_PAGE_CLICK", adOrWisdomRecord.getStrLoadingId());
				} catch (Exception e2) {
					e2.printStackTrace();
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
		} catch (Exception e3) {
			e3.printStackTrace();
		}
	}}
