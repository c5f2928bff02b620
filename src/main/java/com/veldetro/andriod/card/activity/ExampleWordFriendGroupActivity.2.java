package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.CustomWordFriendProgressLinearLayout;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.media.PlaylistEntry;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.PostUnpassStatusExampleAnswerThread;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint( { "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordFriendGroupActivity extends Activity implements
		GestureDetector.OnGestureListener {

	// The handler is static and shared. Every onCreate replaces it, and the manager and the
	// application are handed the new one below.
	private static Handler mHandler;

	public LinearLayout examplePatternTopRelativeLayout = null;
	
	public LinearLayout exampleTopTextView1 = null;
	
	public LinearLayout examplePatternRelativeLayout1 = null;
	
	public TextView exampleTopTextView2 = null;
	
	public Button examplePatternTextViewStatus4 = null;
	
	public TextView exampleTopTextView4 = null;
	
	public RelativeLayout examplePatternLayout = null;
	
	public ExamplePatternView examplePattern1ViewCur = null;
	
	public ExamplePatternView examplePattern1WikiViewCur = null;

	public RelativeLayout examplePatternComboLayout = null;
	
	public ExamplePatternView examplePattern1ComboViewCur = null;
	
	private RelativeLayout examplePatternRightLightLayout = null;
	
	private RelativeLayout examplePatternLeftLightLayout = null;
	
	public RelativeLayout examplePatternWikiLayout = null;
	
	public RelativeLayout examplePatternWikiLayout2 = null;
	
	private RelativeLayout examplePatternLoadingLayout = null;

	private RelativeLayout examplePatternAdLayout = null;
	
	public ExamplePatternView examplePattern1AdLoadingViewCur = null;
    
	private RelativeLayout commodityBookDetailLayout = null;
	
	private ScrollView commodityBookDetailScrollView = null;
	
	public RelativeLayout examplePatternWordMeanLayout = null;
	
	public LinearLayout examplePatternWordMeanLinearLayout = null;
	
	// Decides which layout holds the loading view and whether the ad delay applies.
	private boolean bCurWisdomIsAd = false;
	
	public RelativeLayout examplePatternTipsLayout = null;
	
	public RelativeLayout examplePatternNewUserTipsLayout = null;
	
	public RelativeLayout examplePatternNewUserTipsElaborateLayout = null;
	
	public TextView examplePatternTipsLayoutTextView = null;

	public ProgressBar examplePatternTipsLoadingProgress = null;

	private TextView wordMeanTextView = null;

	private ImageView examplePatternBookDetailImageView = null;

	private ImageView examplePatternBookDetailImageView2 = null;

	private CustomWordFriendProgressLinearLayout examplePatternProgressView = null;
    
	private Animation anmiLeftIn = null;
	
	private Animation anmiRightOut = null;
	
	private Animation anmiEnter = null;
	
	private Animation anmiEnter2 = null;
	
	private Animation anmiEnterExit = null;
	
	private Animation anmiExit = null;
	
	private Animation anmiRightOutAndLeftIn = null;
	
	private Animation anmiLeftOutAndRightIn = null;
	
	private Animation anmiRightIn = null;
	
	private Animation anmiLeftOut = null;
	
	private Animation anmiTopIn = null;

	private Animation anmiTopOut = null;

	private Animation anmiTopOutHalf = null;

	private Animation anmiTopInTips = null;

	private Animation anmiTopOutTips = null;

	private Animation anmiBottomIn = null;

	private Animation anmiBottomOut = null;

	private Animation anmiBottomInTips = null;

	private Animation anmiBottomOutTips = null;
	
	private Animation anmiEnlarge = null;
	
	private Animation anmiReduce = null;
	
	private AnimationSet anmiSet = null;

	private Button zhanjiashuwuBookDetailClickToPurchase = null;
	
	public boolean mbDiaplyPreExample = false;

	public boolean mbPreExampleAdd = true;

	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;

	// Defaults used if display metrics cannot be read.
	private int iScreenHeight = 480;

	private int iScreenWidth = 800;

	private Runnable mRunnable;

	private Runnable mProduceDeafultLayoutRunnable;

	private Runnable mDoRightRunnable;

	private Runnable mDoErrorRunnable;

	private Runnable mHideLoadingAdRunnable;

	private Runnable mHideLoadingAdAnmiFinishRunnable;

	private Runnable mHideLoadingLeftRightLightAnmiFinishRunnable;

	private Runnable mHideComboRunnable;

	private Runnable mUpdateUserInfoRunnable;

	private Runnable mHiddenNewUserTipsRunnable;

	private Runnable mHiddenNewUserElaborateTipsRunnable;

	private Runnable mStopAutoPlayRunnable;

	private Runnable mRefreshLoginRunnable;

	private Runnable mRefreshWikiLayoutRunnable;

	private Runnable mDoPlaySentenceRunnable;

	private Runnable mShowNextExampleRunnable;

	private Runnable mWaitWisdomDisplayRunnable;

	private Runnable mGetOneGroupProblemFinishRunnable;

	private Runnable mPlayFirstAutoplatMusicExampleRunnable;

	private boolean bZhanTips = false;
	
	private boolean bSelectPlaySound = false;

	// False until the second auto-play sound has finished; auto-play waits for it.
	private boolean bAutoPlaySound2PlayFinish = false;

	private boolean bNeedPlayAutoPlayMusic1 = true;

	private boolean bDisplayAutoPlayBackTips = false;

	private OneProblemInfoRecord oneProblemInfoRecordNew = null;
	
	private ArrayList<OneProblemInfoRecord> oneProblemInfoRecordNewList = null;
	
	// True until mHideLoadingAdRunnable runs. Answer and playback messages are ignored while it is
	// true, and only 319 and 326 act during that time.
	private boolean bDisplayProgressDialog = true;
	
	// Becomes true after the first hide, so a second hide also removes the tips layout.
	private boolean bDisplayWholeLoadingFinish = false;
	
	private double dwNowTime1;

	private boolean bErrorTips = false;

	private boolean bEyeTips = false;

	private UserExampleRecord mUserExampleRecord = null;
	
	private int iGetTimerCount = 0;
	
	// Holds the record whose zhan is waiting on a popup until message 215 posts it.
	private OneProblemInfoRecord problemRecordZhanBackUp = null; 
	
	private boolean bShowTipsView = false;
	
	private GestureDetector detector = null;
	
	@Override
	@SuppressLint({ "HandlerLeak", "HandlerLeak", "HandlerLeak" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			MobclickAgent.onError(this);
		} catch (Exception e) {

			e.printStackTrace();
		}
		detector = new GestureDetector(this);
		// This start time is reset on every wrong answer (201, 263, 451).
		dwNowTime1 = System.currentTimeMillis();
		VeldetroApplication.getInstance().setbStudyOrReviewing(true);
		VeldetroApplication.getInstance().setbIsFiveInOneRecord(false);
		// The per-group answer count starts at 0 for each new activity.
		VeldetroApplication.getInstance().setiOneGroupExamplePostAnswerCount(0);
		// The screen's unlock state is taken once at creation; the handler uses it to skip the
		// first playback request.
		bUnLockScreenProduce = isScreenUnLocked(ExampleWordFriendGroupActivity.this);
		VeldetroApplication.getInstance().setExampleOrient(2);
		// The screen stays on for the whole session.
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
		mHideComboRunnable = new Runnable() {
			@Override
			public void run() {
				// The combo view is removed only in study type 0.
				if (VeldetroApplication.getInstance().getiStudyType() == 0) {
					if (examplePattern1ComboViewCur != null) {
						examplePatternComboLayout
								.removeView(examplePattern1ComboViewCur);
						examplePattern1ComboViewCur = null;
					}
				}
			}
		};
		mHiddenNewUserTipsRunnable = new Runnable() {
			@Override
			public void run() {
				// Both flags are cleared first, so repeated posts of this runnable do nothing.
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
		mStopAutoPlayRunnable = new Runnable() {
			@Override
			public void run() {
				Message messageLogin = new Message();
				// Stopping goes through message 318 so it runs in the handler's order.
				messageLogin.what = 318;
				mHandler.sendMessage(messageLogin);
			}
		};
		mDoErrorRunnable = new Runnable() {
			@Override
			public void run() {
				OneProblemInfoRecord curProblemRecord = ExamPatternManager
						.getInstance().getCurProblemRecord();
				if (curProblemRecord != null) {
					// Clearing the new-word mark here stops case 249 from taking its new-word
					// shortcut for this record.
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
				// This does nothing in auto-play mode until a playlist exists or auto-play can
				// run; it does not retry by itself.
				if (!VeldetroApplication.getInstance().isbAutoPlayMode()
						|| VeldetroApplication.getInstance().fetchPlaylist() != null
						|| VeldetroApplication.getInstance().isbCanAutoPlayStates()) {
					// Loading is shown as complete before the first example appears.
					if (examplePattern1AdLoadingViewCur != null) {
						examplePattern1AdLoadingViewCur.setProgress(100);
					} else if (examplePatternTipsLoadingProgress != null) {
						examplePatternTipsLoadingProgress.setProgress(100);
					}
					// Group progress is initialised once per group; the manager's flag records
					// that it has happened. With a count of 0 the view stays hidden and the flag
					// stays false, so the next run tries again.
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
					// This walks the group in order and stops at the first unfinished record, so
					// only a leading run of finished records is painted. For example, done, done,
					// undone, done marks just the first two. State 1 means answered without tips
					// and 2 means tips were taken.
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
					ExamPatternManager.getInstance().setbIsWordFriendMode(true);
					produceNextExamplePage(false, false, false, false);
				}
			}
		};
		mHideLoadingAdRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Clearing this flag is what opens the handler: most answer and playback
					// messages are ignored while it is true.
					bDisplayProgressDialog = false;
					if (examplePatternLoadingLayout.getVisibility() == LinearLayout.VISIBLE) {
						examplePatternLoadingLayout
								.startAnimation(anmiLeftOut);
						// The 50 ms delay lets the slide-out animation start before the layout is
						// set GONE. If both layouts are visible this is posted twice; the second
						// run finds both hidden and the loading view already removed.
						mHandler.postDelayed(mHideLoadingAdAnmiFinishRunnable, 50);
					}
					if (examplePatternAdLayout.getVisibility() == LinearLayout.VISIBLE) {
						examplePatternAdLayout
								.startAnimation(anmiLeftOut);
						mHandler.postDelayed(mHideLoadingAdAnmiFinishRunnable, 50);
					}
					// The tips layout is hidden only from the second run onward. The first run
					// just sets bDisplayWholeLoadingFinish, so the tips layout outlives the first
					// hide.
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
					// The loading view sits in the ad layout when the current wisdom is an ad and
					// in the loading layout otherwise, so it must be removed from the matching
					// parent. The flag is then reset for the next load.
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
		mRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// A group is fetched only when refreshing the top information returns false.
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
		mRefreshWikiLayoutRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (examplePattern1WikiViewCur != null) {
						// The flag is set before building the view so the slide-in end listeners
						// do not post this again.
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
		
		mDoPlaySentenceRunnable = new Runnable() {
			@Override
			public void run() {
				// This polls once a second until reading finishes. It stops silently once a wiki
				// page is shown, and then sends 206 with the current record only if one exists.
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
		mRefreshLoginRunnable = new Runnable() {
			@Override
			public void run() {
				refreshLoginInfo();
			}
		};
		mGetOneGroupProblemFinishRunnable = new Runnable() {
			@Override
			public void run() {
				if(VeldetroApplication.getInstance().isbAutoPlayMode()
						|| VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
				{
					//需要将下一组实例任务放入自动播放队列中
					if(VeldetroApplication.getInstance().fetchPlaylist() == null)
					{
						// With no playlist yet and the second auto-play sound still unfinished,
						// this returns before the loading check below. A later 302/376/378 message
						// has to run this again.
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
							// Offline, every record in the fetched list that has an example is
							// appended, numbered from the last index of the group upward. For
							// example, a group of 5 with three playable records queues positions
							// 4, 5 and 6. Records without an example are skipped and do not use up
							// a position.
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
							// Online, only the single record delivered by message 302 is queued,
							// at the group's last index.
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
				// While loading is on screen the first example is scheduled. After that, auto-play
				// restarts from the current index.
				if (bDisplayProgressDialog) {
					OneProblemInfoRecord problemRecord = ExamPatternManager
					.getInstance().getCurProblemRecord();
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

							// The ad delay is the time the ad still has to show, computed in
							// milliseconds from two second counts. For example, a 5 s ad with 2 s
							// already elapsed gives 5*1000 - 2*1000 = 3000 ms. If the ad has
							// already been shown long enough, or the loading view is not an ad,
							// the first example is posted with no delay.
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
							// The timer is cleared only on the path that used it to compute the ad
							// delay.
							VeldetroApplication.getInstance()
									.setiTimerCount(0);
						} else {
							// If the example timer was not running there is nothing to measure
							// against, so the first example waits a fixed 2000 ms.
							mHandler.postDelayed(
									mWaitWisdomDisplayRunnable, 2000);
						}
					}
				} else {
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

		// With true, the reduce and enlarge animations share one interpolator.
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
	            	// When a slide-in ends over a wiki page that has not been built yet, the wiki
	            	// view is built now. Listeners run on the UI thread, so runOnUiThread runs it
	            	// immediately.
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
		
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 200:
					// The elapsed time is read and handed to the manager before the shared timer
					// is reset. Reversing these steps would record 0.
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
									// The progress cell shows 1 for a right answer and 2
									// otherwise.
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
					if (!bPreExampleIsWiki && !bDisplayProgressDialog) {
						dwNowTime1 = System.currentTimeMillis();
						VeldetroApplication.getInstance().setbScrollEventMove(true);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						ExamPatternManager.getInstance().doError();
						if (examplePattern1ViewCur != null) {
							examplePattern1ViewCur.doerror();
						}
						// The error follow-up runs only when playErrorSound returns true.
						if (playErrorSound()) {
							runOnUiThread(mDoErrorRunnable);
						}
					}
					break;
				case 202:
					if (!bDisplayProgressDialog) {
						OneProblemInfoRecord problemRecordGetTips = (OneProblemInfoRecord) msg.obj;
						// A tip request for the topic whose wiki is already on screen is dropped.
						// This keeps doGetTips from running twice for one topic.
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
						// The in-memory flag is cleared and 1 is stored under the preference key,
						// so this branch runs only once.
						if(VeldetroApplication.getInstance().bNotDisplayZhanButtonTip == true)
						{
							VeldetroApplication.getInstance().bNotDisplayZhanButtonTip = false;
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE); 
							SharedPreferences.Editor edit = settings.edit();
							edit.putInt("zhan_button_tips", 1);
							edit.commit();
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
						// While the first-use flag is set, the first zhan shows a popup instead of
						// posting. The record is kept in problemRecordZhanBackUp so that message
						// 215 can finish the zhan later.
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
								// The next example follows 50 ms after the zhan in study type 0
								// and 200 ms after it otherwise.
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
						// While a previous example is on screen, playback requests for any other
						// example are dropped. The record's example id is compared with the
						// previous record's topic id.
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
							// The first playback request after the activity starts on an unlocked
							// screen is swallowed once. The flag is then cleared, so later
							// requests play.
							if (bUnLockScreenProduce) {
								bUnLockScreenProduce = false;
								return;
							}
							boolean bCanPlay = true;
							// In auto-play mode, and in the no-sensor auto-play mode, the player
							// owns the audio, so manual word playback is suppressed.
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
						if (playWordSentenceRecord != null) {
							playMusic(playWordSentenceRecord, 0);
							// The word is played first, then mDoPlaySentenceRunnable checks every
							// 1000 ms for the read to finish before sending 206 for the sentence.
							mHandler.postDelayed(mDoPlaySentenceRunnable, 1000);
						}
					}
					break;
				case 210:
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
				// 242 is handled exactly like 200.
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
							// In study type 0, a right answer on a new-word topic goes straight to
							// the wiki page without doRight. mDoErrorRunnable clears that new-word
							// mark after an error.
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
					Integer sentencePlayWordIndex = (Integer) msg.obj;
					if (!bPreExampleIsWiki && examplePattern1ViewCur != null
							&& sentencePlayWordIndex != null) {
						examplePattern1ViewCur.changeCurPlayWord(sentencePlayWordIndex, false);
					}
					break;
				}
				case 251: {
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
							// A meaning is matched by the word as it appears in the sentence, and
							// only the first match is shown. The text is "word    accent", a CRLF,
							// then the meaning, with the sentence word's length passed along;
							// "runs" passes 4.
							if (wordMean.getStrWordInSentence().equals(strWordEngMean)) {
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
								// The image path is the storage root plus a fixed folder plus the
								// record's local file name after replaceFileFixToNewLoadingFile.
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
								// Offline, the answer is marked known and the next group is
								// requested. If that returns true nothing more happens here.
								// Otherwise the page is produced with the offline flag set.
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
									// Online, the index moves to the next example before the page
									// is produced.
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
				case 315:
					displayCurAutoPlayExampleWiki(true);
					break;
				case 316:
					displayCurAutoPlayExampleWiki(false);
					break;
				case 317:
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
						// Until the second auto-play sound has finished, a stop only plays sound 4
						// and leaves playback alone.
						if(bAutoPlaySound2PlayFinish == false)
						{
							playMusic(null ,4);
							return;
						}
						boolean bDisplayPreExample = false;
						int iCurExampleIndex = ExamPatternManager.getInstance().getiCurExampleIndex();
						// While the play engine is running, the selected track may still be
						// reading the previous example's word. In that case the current index
						// differs from the remembered auto-play index, and the interruption is
						// treated as aimed at the previous example rather than the current one.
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
							// Offline, tips go through message 202 for the current record instead
							// of the wiki paths below.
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
								// The index where auto-play stopped is remembered and compared on
								// the next stop.
								VeldetroApplication.getInstance().setiAutoPlayExampleIndex(iCurExampleIndex);
								return;
							}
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
					if(bDisplayProgressDialog == true)
					{
						Integer intProgress = (Integer) msg.obj;
						if(examplePattern1AdLoadingViewCur != null)
						{
							// Progress only moves forward; a value not greater than the shown one
							// is ignored.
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
							// This is the same lookup as 251, over the other meaning list.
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
					if(examplePatternWordMeanLayout != null && examplePatternWordMeanLayout.getVisibility() == View.VISIBLE)
					{
						examplePatternWordMeanLayout.setVisibility(View.GONE);
						examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
						// Closing the meaning popup resets the answer timer only if it was
						// running, so reading the meaning is not counted.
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
					if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
						wakeLockRelease();
						// The wake lock is released first, and the stop itself runs as message 318
						// after 100 ms.
						mHandler.postDelayed(mStopAutoPlayRunnable, 100);
					}
					break;
				case 338:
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
					// The first user record is taken even if it failed. After that, only a
					// successful record replaces it.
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
					oneProblemInfoRecordNewList = (ArrayList<OneProblemInfoRecord>) msg.obj;
					runOnUiThread(mGetOneGroupProblemFinishRunnable);
					break;
				case 379:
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
					// Once the second sound is marked finished, 317 runs at once and starts
					// playback from the current index.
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
				// 387 and 389 stop the animation the same way 220 does.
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
					try
					{
						if(VeldetroApplication.getInstance().getiStudyType() == 1)
						{
							// In review, loading ends if the current record has usable data.
							// Otherwise the top information is refreshed with zeros.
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
					leftLightDisplayAnmi();
					break;
				case 393:
					rightLightDisplayAnmi();
					break;
				case 397:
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
						// The list must hold exactly two strings: the feedback text at 0 and a
						// numeric product id at 1. A non-numeric id throws NumberFormatException,
						// which the catch below absorbs.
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
				super.handleMessage(msg);
			}
		};
		// The manager gets the handler before any view work, so its messages reach this activity.
		try {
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
				exampleTopTextView1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// In auto-play mode, leaving is allowed only when not currently
						// auto-playing and no wiki is open.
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
						// The previous-example wiki opens only when no wiki is shown and loading
						// is over. Outside study type 0 or mode 0 it stays closed, and also while
						// the auto-play back tips are showing in either auto-play mode.
						if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()
								&& (VeldetroApplication.getInstance().getiStudyType() != 0 || VeldetroApplication.getInstance().getiStudyMode() == 0)
								&& (!bDisplayAutoPlayBackTips || !VeldetroApplication.getInstance().isbAutoPlayMode())
								&& (!bDisplayAutoPlayBackTips || !VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
								&& !bDisplayProgressDialog) {
							VeldetroApplication.getInstance().setbMoveByGestor(false);
							mbPreExampleAdd = true;
							// The previous-example index restarts at 0 each time this is opened.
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
			examplePatternWordMeanLayout.setVisibility(View.GONE);
			examplePatternWordMeanLinearLayout = (LinearLayout) findViewById(R.id.ExamplePatternWordMeanLinearLayout);
			examplePatternWordMeanLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (examplePatternWordMeanLayout.getVisibility() == View.VISIBLE) {
						examplePatternWordMeanLayout.setVisibility(View.GONE);
						examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
					}
					// Closing the meaning popup always clears the answer timer.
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
				// -1 as an ARGB int is opaque white.
				zhanjiashuwuBookDetailClickToPurchase.setTextColor(-1);
				zhanjiashuwuBookDetailClickToPurchase.setTextSize(18.0F);
				zhanjiashuwuBookDetailClickToPurchase.setOnClickListener(new View.OnClickListener() {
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
				getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				// If the metrics call fails, the field defaults of 480 and 800 are used for book
				// detail images.
				iScreenHeight = outMetrics.heightPixels;
				iScreenWidth = outMetrics.widthPixels;
			} catch (Exception e) {
				e.printStackTrace();
			}
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			// Only a stored mode of 2 turns auto-play on; other values leave the application's
			// setting as it was.
			int iExampleMode = settings.getInt("www.cyvofen.com.studymode", 0);
			if (iExampleMode == 2) {
				VeldetroApplication.getInstance().setbAutoPlayMode(true);
			}
			// A tip flag that is missing or 0 means the tip has not been shown yet.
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
			// Until key is_play_auto_play_music1 holds 1 (written by message 381), the intro sound
			// must play before auto-play starts.
			if (settings.getInt("is_play_auto_play_music1", 0) == 0) {
				bSelectPlaySound = true;
				bAutoPlaySound2PlayFinish = false;
				bNeedPlayAutoPlayMusic1 = true;
			} else {
				bSelectPlaySound = false;
				bAutoPlaySound2PlayFinish = true;
				bNeedPlayAutoPlayMusic1 = false;
			}
			// This runnable is created after the handler; messages 359 and 362 post it.
			mUpdateUserInfoRunnable = new Runnable() {
				@Override
				public void run() {
					updateUserExampleInfo();
				}
			};
			VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(mHandler);
			VeldetroApplication.getInstance().setmDwonloadNotifyHandler(mHandler);
			VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
			// The first page is produced here, with only the third flag set.
			produceNextExamplePage(false, false, true, false);
			
			// The volume keys adjust the music stream while this screen is open.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			System.gc();
			finish();
		}
	}
}
