package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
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
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.media.PlaylistEntry;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.voice.RecognitionListener;
import com.veldetro.andriod.card.voice.RecognizerTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint(value = {"HandlerLeak", "DefaultLocale", "NewApi"})
@NBSInstrumented
public class ExampleActivity extends Activity implements RecognitionListener, GestureDetector.OnGestureListener {
	// Static, so one handler is shared by every instance. Each onCreate replaces it and passes it
	// to ExamPatternManager and the application, so only the most recently created activity
	// receives their messages.
	private static Handler mHandler;
	public  RecognizerTask rec;
	public ExamplePatternView examplePattern1ViewCur;
	public ExamplePatternView examplePattern1ComboViewCur;
	public ExamplePatternView examplePattern1WikiViewCur;
	public ExamplePatternView examplePattern1WikiViewCurPre;
	public ExamplePatternView examplePattern1AdLoadingViewCur;
	public RelativeLayout examplePatternComboLayout;
	public LinearLayout examplePatternLayout;
	public RelativeLayout examplePatternWikiLayout;
	public RelativeLayout examplePatternWikiLayout2;
	public LinearLayout examplePatternTopRelativeLayout;
	public LinearLayout exampleTopTextView1;
	public TextView exampleTopTextView2;
	public TextView exampleTopTextView4;
	public Button examplePatternTextViewStatus4;
	private RelativeLayout examplePatternAccelerometerRotationRelativeLayout;
	private Button examplePatternAccelerometerRotation;
	public LinearLayout examplePatternRelativeLayout2;
	public LinearLayout examplePatternRelativeLayout1;
	private RelativeLayout examplePatternLoadingLayout;
	private RelativeLayout examplePatternRightLightLayout;
	private RelativeLayout examplePatternLeftLightLayout;
	public RelativeLayout examplePatternTipsLayout;
	public RelativeLayout examplePatternNewUserTipsLayout;
	public RelativeLayout examplePatternNewUserTipsElaborateLayout;
	public TextView examplePatternTipsLayoutTextView;
	public ProgressBar examplePatternTipsLoadingProgress;
	private RelativeLayout examplePatternAdLayout;
	public RelativeLayout examplePatternWordMeanLayout;
	public LinearLayout examplePatternWordMeanLinearLayout;
	private RelativeLayout commodityBookDetailLayout;
	private ScrollView commodityBookDetailScrollView;
	private ImageView examplePatternBookDetailImageView;
	private ImageView examplePatternBookDetailImageView2;
	private Button zhanjiashuwuBookDetailClickToPurchase;
	private ArrayList<OneProblemInfoRecord> oneProblemInfoRecordNewList;
	private OneProblemInfoRecord oneProblemInfoRecordNew;
	private OneProblemInfoRecord problemRecordZhanBackUp;
	public boolean listening=false;
	public String strVoiceTTSResult="";
	public double dbVoiceTTSVolume=0.0;
	public String strPerformanceText="";
	
	private Animation anmiEnter;
	private Animation anmiEnter2;
	private Animation anmiExit;
	private Animation anmiEnterExit;
	private Animation anmiRightOutAndLeftIn;
	private Animation anmiLeftOutAndRightIn;
	private Animation anmiRightIn;
	private Animation anmiRightOut;
	private Animation anmiTopIn;
	private Animation anmiTopOut;
	
	private Animation anmiBottomIn;
	private Animation anmiBottomOut;
	
	private Animation anmiTopInTips;
	private Animation anmiTopOutTips;
	private Animation anmiTopOutHalf;
	
	private Animation anmiBottomInTips;
	private Animation anmiBottomOutTips;
	
	private Animation anmiLeftIn;
	private Animation anmiLeftOut;
	private Animation anmiEnlarge;
	private Animation anmiReduce;
	private AnimationSet anmiSet;
	
	private GestureDetector detector;
	private double dwNowTime1;

	private Runnable mDisplayAcceleRometerButtonRunnable;
	private Runnable mHideAcceleRometerButtonRunnable;
	private Runnable mDoRightRunnable;
	private Runnable mDoErrorRunnable;
	private Runnable mWaitWisdomDisplayRunnable;
	private Runnable mPlayFirstAutoplatMusicExampleRunnable;
	private Runnable mProduceDeafultLayoutRunnable;
	private Runnable mHideLoadingAdRunnable;
	private Runnable mHideLoadingAdAnmiFinishRunnable;
	private Runnable mUpdateUserInfoRunnable;
	private Runnable mUpdateUserInfoRunnableInPortrait;
	private Runnable mRunnable;
	private Runnable mRunnableOnGetExample;
	private Runnable mDoPlaySentenceRunnable;
	private Runnable mShowNextExampleRunnable;
	private Runnable mRefreshWikiLayoutRunnable;
	private Runnable mRefreshLoginRunnable;
	private Runnable mStopAutoPlayRunnable;
	private Runnable mHideLoadingLeftRightLightAnmiFinishRunnable;
	
	private Runnable mRefreshVoiceTTSRunnable;
	private Runnable mRefreshVoiceTTSVolumeRunnable;
	private Runnable mStopVoiceTTSControlRunnable;
	private Runnable mRefreshRecRunnable;
	private Runnable mGetOneGroupProblemFinishInThreadRunnable;
	private Runnable mGetOneGroupProblemFinishRunnable;
	private Runnable mHideComboRunnable;
	
	private Runnable mHiddenNewUserTipsRunnable;
	private Runnable mHiddenNewUserElaborateTipsRunnable;
	
	@SuppressLint(value = {"HandlerLeak", "HandlerLeak", "HandlerLeak" })
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// A failure to register error reporting is only logged, so it cannot stop the screen
			// from opening.
			MobclickAgent.onError(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		detector = new GestureDetector(this);
		dwNowTime1=System.currentTimeMillis();
		VeldetroApplication.getInstance().setbStudyOrReviewing(true);
		// Read before the layout is set. The play cases in the handler consume this flag once.
		bUnLockScreenProduce=isScreenUnLocked(this);
		// Keeps the screen on for the whole study session.
		this.getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		try{
			setContentView(R.layout.activity_example);
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
			finish();
		}
		examplePatternAccelerometerRotationRelativeLayout=(RelativeLayout)findViewById(R.id.ExamplePatternAccelerometerRotationRelativeLayout);
		if(examplePatternAccelerometerRotationRelativeLayout!=null){
			examplePatternAccelerometerRotationRelativeLayout.setVisibility(View.GONE);
		}
		examplePatternAccelerometerRotation=(Button)findViewById(R.id.ExamplePatternAccelerometerRotation);
		if(examplePatternAccelerometerRotation!=null){
			examplePatternAccelerometerRotation.setVisibility(View.GONE);
			// Guarded by bClickAccelerometerButtonDialog, so only one click counts until
			// mHideAcceleRometerButtonRunnable clears it. The stored value is toggled, and the
			// orientation comes from the old value: old 0 (now 1) gives portrait, old 1 (now 0)
			// gives landscape.
			examplePatternAccelerometerRotation.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(!bClickAccelerometerButtonDialog){
						bClickAccelerometerButtonDialog=true;
						if(examplePatternAccelerometerRotation!=null){
							examplePatternAccelerometerRotation.setVisibility(View.GONE);
						}
						SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
						int iAccelerometerRotateState = settings.getInt("setting_accelerometer_rotation", 0);  
						Editor edit1 = settings.edit();
						if(iAccelerometerRotateState==0){
							edit1.putInt("setting_accelerometer_rotation", 1);//感重力旋转配置
						}else{
							edit1.putInt("setting_accelerometer_rotation", 0);//感重力旋转配置
						}
						// After the first choice, every later display of the button hides itself
						// after 4 s.
						edit1.putInt("setting_accelerometer_rotation_first_select", 1);//选择后，不在弹出内容
						edit1.commit();
						if(iAccelerometerRotateState==1){
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							VeldetroApplication.getInstance().setExampleOrient(Configuration.ORIENTATION_LANDSCAPE);
						}else{
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							VeldetroApplication.getInstance().setExampleOrient(Configuration.ORIENTATION_PORTRAIT);
						}
						// Tips are never shown in portrait; in landscape they follow need_tips,
						// where 1 shows them.
						if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
							VeldetroApplication.getInstance().bNeedDisplayTips=false;
						}else{
							settings = getSharedPreferences("MyPrefsFile", 0);
							int iDisplayTips = settings.getInt("need_tips", 0);  
							if(iDisplayTips==1){
								VeldetroApplication.getInstance().bNeedDisplayTips=true;
							}else{
								VeldetroApplication.getInstance().bNeedDisplayTips=false;
							}
						}
						// onCreate reads this flag, clears it and produces a fresh page if the
						// activity is recreated.
						VeldetroApplication.getInstance().setbSelectChangeOrient(true);//切换方向时，立即重新刷新一题
						produceNextExamplePage(false,false,false,false);//切换方向时，立即重新刷新一题
					}
				}
			});
		}
		// Shows the rotation button only once the loading screen is gone; while
		// bDisplayProgressDialog is set, it retries every 2 s.
		mDisplayAcceleRometerButtonRunnable=new Runnable(){
			public void run() {
				if(!bDisplayProgressDialog){
					if(examplePatternAccelerometerRotationRelativeLayout!=null){
						if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
							// Portrait places the button a quarter of the way down and landscape
							// two thirds: on a 1280 px tall screen that is 320 px versus 853 px.
							examplePatternAccelerometerRotationRelativeLayout.setPadding(10, iScreenHeight/4,0, 0);
						}else{
							examplePatternAccelerometerRotationRelativeLayout.setPadding(10, iScreenHeight*2/3,0, 0);
						}
						examplePatternAccelerometerRotationRelativeLayout.setVisibility(View.VISIBLE);
						examplePatternAccelerometerRotationRelativeLayout.startAnimation(anmiLeftIn);
						SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
						int iFirstSelectAccelerometerRotateState = settings.getInt("setting_accelerometer_rotation_first_select", 0);  
						// Before the user has chosen once, the button stays until it is clicked.
						if(iFirstSelectAccelerometerRotateState!=0){
							mHandler.postDelayed(mHideAcceleRometerButtonRunnable, 4000);
						}
					}
				}else{
					mHandler.postDelayed(mDisplayAcceleRometerButtonRunnable, 2000);
				}
			}
		};
		// If a click came in after the hide was scheduled, the click guard is cleared and hiding
		// is retried 6 s later.
		mHideAcceleRometerButtonRunnable=new Runnable(){
			public void run() {
				if(bClickAccelerometerButtonDialog){
					bClickAccelerometerButtonDialog=false;
					mHandler.postDelayed(mHideAcceleRometerButtonRunnable, 6000);
				}else if(examplePatternAccelerometerRotationRelativeLayout!=null){
					examplePatternAccelerometerRotationRelativeLayout.setVisibility(View.GONE);
				}
			}
		};
		// Submits a correct answer. A non-null result is applied with handlePostResultInfo(...,
		// false), while 211 passes true.
		mDoRightRunnable=new Runnable(){
			public void run() {
				double dwNowTime = System.currentTimeMillis();
				ExamplePostResultJsonRecord ExamplePostResultJsonRecord=ExamPatternManager.getInstance().doRight();
				if(ExamplePostResultJsonRecord!=null){
					handlePostResultInfo(ExamplePostResultJsonRecord,false);
				}
				if(!bClickAccelerometerButtonDialog){
					mHandler.postDelayed(mHideAcceleRometerButtonRunnable, 2000);
				}
			}
		};
		// Only study type 0 shows a combo. The reference is cleared, so repeated runs do nothing.
		mHideComboRunnable=new Runnable(){
			public void run() {
				if(VeldetroApplication.getInstance().getiStudyType()==0){
					if(examplePattern1ComboViewCur!=null){
						examplePatternComboLayout.removeView(examplePattern1ComboViewCur);
						examplePattern1ComboViewCur=null;
					}
				}
			}
		};
		// Both tip flags are cleared, so handler cases 226, 397 and 398 stop treating a tip as
		// showing.
		mHiddenNewUserTipsRunnable=new Runnable(){
			public void run() {
				if(bShowArrowTipsView||bShowTipsView){
					bShowArrowTipsView=false;
					bShowTipsView=false;
					if(examplePatternNewUserTipsLayout!=null&&examplePatternNewUserTipsLayout.getVisibility()==View.VISIBLE){
						examplePatternNewUserTipsLayout.removeAllViews();
						examplePatternNewUserTipsLayout.setVisibility(View.GONE);
					}
				}
			}
		};
		mHiddenNewUserElaborateTipsRunnable=new Runnable(){
			public void run() {
				if(bShowTipsElaborateView){
					bShowTipsElaborateView=false;
					if(examplePatternNewUserTipsElaborateLayout!=null&&examplePatternNewUserTipsElaborateLayout.getVisibility()==View.VISIBLE){
						examplePatternNewUserTipsElaborateLayout.removeAllViews();
						examplePatternNewUserTipsElaborateLayout.setVisibility(View.GONE);
					}
				}
			}
		};
		// Goes through message 318, so stopping takes the same path as any other stop request.
		mStopAutoPlayRunnable=new Runnable(){
			public void run() {
				Message messageLogin = new Message();
				messageLogin.what = 318;  		 		
				mHandler.sendMessage(messageLogin);
			}
		};
		// A wrong answer drops the record's new-word mark, and opens the wiki page when
		// is_do_example is set.
		mDoErrorRunnable=new Runnable(){
			public void run() {
				OneProblemInfoRecord problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
				if(problemRecord!=null){
					if(problemRecord.getIs_new_word_topic()>0){
						problemRecord.setIs_new_word_topic(0);
					}
					if(problemRecord.is_do_example){
						DisplayWiKiPage();
					}
				}
			}
		};
		// Ends the loading screen by filling the progress bar to 100 and producing the next page.
		// In auto-play, it does nothing while there is no playlist and isbCanAutoPlayStates is
		// false.
		mWaitWisdomDisplayRunnable=new Runnable(){
			public void run() {
				if(VeldetroApplication.getInstance().isbAutoPlayMode()){
					if(VeldetroApplication.getInstance().fetchPlaylist()==null&&!VeldetroApplication.getInstance().isbCanAutoPlayStates()){
						
					}else{
						if(examplePattern1AdLoadingViewCur!=null){
							examplePattern1AdLoadingViewCur.setProgress(100);
						}else if(examplePatternTipsLoadingProgress!=null){
							examplePatternTipsLoadingProgress.setProgress(100);
						}
						try{
							produceNextExamplePage(false,false,false,false);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}else{
					if(examplePattern1AdLoadingViewCur!=null){
						examplePattern1AdLoadingViewCur.setProgress(100);
					}else if(examplePatternTipsLoadingProgress!=null){
						examplePatternTipsLoadingProgress.setProgress(100);
					}
					try{
						produceNextExamplePage(false,false,false,false);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		};
		// Clearing bDisplayProgressDialog first re-enables input in the handler. Each layout gets
		// an exit animation and is removed 50 ms later.
		mHideLoadingAdRunnable=new Runnable(){
			public void run() {
				try{
					bDisplayProgressDialog=false;
					if(examplePatternLoadingLayout.getVisibility()==View.VISIBLE){
						examplePatternLoadingLayout.startAnimation(anmiLeftOut);
						mHandler.postDelayed(mHideLoadingAdAnmiFinishRunnable, 50);
					}
					if(examplePatternAdLayout.getVisibility()==View.VISIBLE){
						examplePatternAdLayout.startAnimation(anmiLeftOut);
						mHandler.postDelayed(mHideLoadingAdAnmiFinishRunnable, 50);
					}
					// bDisplayWholeLoadingFinish is set after this check, so the tips layout is
					// hidden only from the second run on.
					if(bDisplayWholeLoadingFinish){
						if(examplePatternTipsLayout.getVisibility()==View.VISIBLE){
							examplePatternTipsLayout.startAnimation(anmiBottomOut);
							examplePatternTipsLayout.setVisibility(View.GONE);
						}
					}
					bDisplayWholeLoadingFinish=true;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		// Removes the loading view from whichever parent holds it: the ad layout when
		// bCurWisdomIsAd is set, the loading layout otherwise. It may run twice when both were
		// visible; the second run finds nothing to do.
		mHideLoadingAdAnmiFinishRunnable=new Runnable(){
			public void run() {
				try{
					if(examplePatternLoadingLayout.getVisibility()==View.VISIBLE){
						examplePatternLoadingLayout.setVisibility(View.GONE);
					}
					if(examplePatternAdLayout.getVisibility()==View.VISIBLE){
						examplePatternAdLayout.setVisibility(View.GONE);
					}
					if(bCurWisdomIsAd){
						if(examplePattern1AdLoadingViewCur!=null){
							examplePatternAdLayout.removeView(examplePattern1AdLoadingViewCur);
							examplePattern1AdLoadingViewCur=null;
						}
					}else{
						if(examplePattern1AdLoadingViewCur!=null){
							examplePatternLoadingLayout.removeView(examplePattern1AdLoadingViewCur);
							examplePattern1AdLoadingViewCur=null;
						}
					}
					bCurWisdomIsAd=false;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		mHideLoadingLeftRightLightAnmiFinishRunnable=new Runnable(){
			public void run() {
				try{
					if(examplePatternRightLightLayout.getVisibility()==View.VISIBLE){
						examplePatternRightLightLayout.setVisibility(View.GONE);
					}
					if(examplePatternLeftLightLayout.getVisibility()==View.VISIBLE){
						examplePatternLeftLightLayout.setVisibility(View.GONE);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		// Refreshes word counts and loads the next group. With the local offline strategy in study
		// type 1, the counts come from the database, and when none are due a dialog offers to
		// reset and rerun. In other cases it runs only once per application session.
		mRunnable=new Runnable(){
			public void run() {
				try{
					if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()){
						int iStudyType=VeldetroApplication.getInstance().getiStudyType();
						if(iStudyType==1){
							mUserExampleRecord=VeldetroApplication.getInstance().getUserExampleRecord();
							int iBookSelectId=VeldetroApplication.getInstance().getiBookSelectId();
							if(iBookSelectId>=0){
								if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null){
									int iTodayCanReviewCount=VeldetroApplication.getInstance().getTopicProblemDBManager().getITodayCanReviewCount(iBookSelectId);
									int iTodayNeedReviewCount=VeldetroApplication.getInstance().getTopicProblemDBManager().getITodayNeedReviewCount(iBookSelectId);
									// Both the can count and today's needed count must be above
									// zero; 5 and 0 falls through to the reset dialogs.
									int iAllNeedReviewWordCount=iTodayCanReviewCount;
									if(iAllNeedReviewWordCount>0&&iTodayNeedReviewCount>0){
										// The next group is loaded only when this returns false.
										if(!DoOneExampleFinishrefreshTopInfomation(iTodayNeedReviewCount,0, true)){
											VeldetroApplication.getInstance().setbReviedTodayWord(true);
											getOneGroupExampleRecord(true, true);
											// Portrait refreshes with false and landscape with
											// true, the same mapping as
											// mUpdateUserInfoRunnableInPortrait and
											// mUpdateUserInfoRunnable.
											int orient = VeldetroApplication.getInstance().getExampleOrient();
											if (orient == Configuration.ORIENTATION_PORTRAIT){
												updateUserExampleInfo(false);
											} else {
												updateUserExampleInfo(true);
											}
										}
									}else{
										int getIPreDaysNeedReviewCount=VeldetroApplication.getInstance().getTopicProblemDBManager().getIPreDaysNeedReviewCount(iBookSelectId);
										// With nothing due from earlier days, the only choices are
										// resetting all words or leaving. Otherwise the dialog
										// offers redoing today, continuing earlier days, or
										// leaving.
										if(getIPreDaysNeedReviewCount==0){
											try{
												Dialog dialog = new AlertDialog.Builder(ExampleActivity.this)
												.setTitle(R.string.attention)
												.setMessage(VeldetroApplication.getInstance().getStrSexName()+"，所有已学单词貌似已经完成，确认打回再来一遍？")
												.setPositiveButton(R.string.ok,
														new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														int iBookSelectId=VeldetroApplication.getInstance().getiBookSelectId();
														if(iBookSelectId>=0){
															if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null){
																VeldetroApplication.getInstance().getTopicProblemDBManager().clearReviewWordZijianSate(iBookSelectId);
																// Reruns this runnable so the counts are read again
																// after the reset.
																runOnUiThread(mRunnable);
															}
														}
													}
												})
												.setNegativeButton(R.string.cancel,
														new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														keyBack();
													}
												}).create();
												if (dialog != null) {
													dialog.show();
												}
											}catch(Exception e){
												// If the dialog cannot be shown, a toast gives the
												// same notice and the screen stays.
												e.printStackTrace();
												ConstantsUtil.popupToastByText(ExampleActivity.this,VeldetroApplication.getInstance().getStrSexName()+"，所有已学单词貌似已经完成.");
											}
										}else{
											try{
												Dialog dialog = new AlertDialog.Builder(ExampleActivity.this)
												.setTitle(R.string.attention)
												.setMessage(VeldetroApplication.getInstance().getStrSexName()+"，今日已学单词貌似已经完成,请选择继续")
												.setPositiveButton(R.string.ok_redo_today,
														new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														int iBookSelectId=VeldetroApplication.getInstance().getiBookSelectId();
														if(iBookSelectId>=0){
															if(VeldetroApplication.getInstance().getTopicProblemDBManager()!=null){
																VeldetroApplication.getInstance().getTopicProblemDBManager().clearReviewTodayWordZijianSate(iBookSelectId);
																runOnUiThread(mRunnable);
															}
														}
													}
												})
												.setNegativeButton(R.string.ok_resume_preday_word,
														new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														int iBookSelectId=VeldetroApplication.getInstance().getiBookSelectId();
														if(iBookSelectId>=0){
															int getIPreDaysNeedReviewCount=VeldetroApplication.getInstance().getTopicProblemDBManager().getIPreDaysNeedReviewCount(iBookSelectId);
															if(!DoOneExampleFinishrefreshTopInfomation(getIPreDaysNeedReviewCount,0, true)){
																// The earlier-days path sets this to false, the
																// opposite of the today path.
																VeldetroApplication.getInstance().setbReviedTodayWord(false);
																getOneGroupExampleRecord(true, true);
																int orient = VeldetroApplication.getInstance().getExampleOrient();
																if (orient == Configuration.ORIENTATION_PORTRAIT){
																	updateUserExampleInfo(false);
																} else {
																	updateUserExampleInfo(true);
																}
															}
														}
													}
												})
												.setNeutralButton("[算了]",
														new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														keyBack();
													}
												}).create();
												if (dialog != null) {
													dialog.show();
												}
											}catch(Exception e){
												e.printStackTrace();
												ConstantsUtil.popupToastByText(ExampleActivity.this,VeldetroApplication.getInstance().getStrSexName()+"，所有今日已学单词貌似已经完成.");
											}
										}
									}
								}
							}
							
						}else{
							if(!refreshTopInfomationFromUserExample()){
								getOneGroupExampleRecord(true, true);
								int orient = VeldetroApplication.getInstance().getExampleOrient();
								if (orient == Configuration.ORIENTATION_PORTRAIT){
									updateUserExampleInfo(false);
								} else {
									updateUserExampleInfo(true);
								}
							}
						}
					}else{
						// The application-level flag keeps a recreated activity from fetching the
						// first group again.
						if(!VeldetroApplication.getInstance().isbExampleActivityFitsrtRunbleSuccess()){
							VeldetroApplication.getInstance().setbExampleActivityFitsrtRunbleSuccess(true);
							if(!refreshTopInfomationFromUserExample()){
								getOneGroupExampleRecord(true, false);
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		// Portrait variant; unlike mRunnable, it has no once-only guard.
		mRunnableOnGetExample=new Runnable(){
			public void run() {
				try{
				if(!refreshTopInfomationFromUserExampleInPortrait()){
					getOneGroupExampleRecord(true, false);
				}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		mProduceDeafultLayoutRunnable=new Runnable(){
			public void run() {
				try{
					produceDefaultLayout();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		mRefreshWikiLayoutRunnable=new Runnable(){
			public void run() {
				try{
					if(examplePattern1WikiViewCur!=null){
						// Set before building, so a later entry animation does not start a second
						// build.
						bRefreshWifiFinish=true;
						if(!examplePattern1WikiViewCur.bProduceFinish){
							examplePattern1WikiViewCur.produceView();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		
		// Polls every second until VideoPlayManager reports reading finished, then sends 206 with
		// the current record. Polling stops while the wiki page is up or bShowDaka is set.
		mDoPlaySentenceRunnable=new Runnable(){
			public void run() {
				if(!bShowDaka){
					if(VideoPlayManager.getInstance().iSReadFinish()){
						if(!bPreExampleIsWiki){
							OneProblemInfoRecord problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
							if(problemRecord!=null){
								Message messageLogin = new Message();
								messageLogin.what = 206;  
								messageLogin.obj =problemRecord;  	 		
								mHandler.sendMessage(messageLogin);
							}
						}
					}else{
						if(!bPreExampleIsWiki){
							mHandler.postDelayed(mDoPlaySentenceRunnable, 1000);
						}
					}
				}
			}
		};
		mShowNextExampleRunnable=new Runnable(){
			public void run() {
				if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()){
					int iStudyType=VeldetroApplication.getInstance().getiStudyType();
					if(iStudyType==1){
						int iLeftCount=ExamPatternManager.getInstance().getiLeftWordCount();
						// An empty count means this group is used up. mRunnable then reloads the
						// counts, and return skips the second page build below.
						if(iLeftCount==0){
							produceNextExamplePage(false,false,false,true);//需要切换至下一个场景，重新加载单词
							runOnUiThread(mRunnable);//完成，更新当前单词列表信息
							return;
						}else{
							DoOneExampleFinishrefreshTopInfomation(iLeftCount, 0,true);//完成，更新当前单词列表信息						
						}
					}
				}
				produceNextExamplePage(false,false,false,true);//需要切换至下一个场景，重新加载单词
			}
		};
		
		mPlayFirstAutoplatMusicExampleRunnable=new Runnable(){
			public void run() {
				playMusic(null,8);
			}
		};
		mRefreshLoginRunnable=new Runnable(){
			public void run() {
				refreshLoginInfo();
			}
		};
		mRefreshVoiceTTSRunnable=new Runnable(){
			public void run() {
				try{
					if(examplePattern1ViewCur!=null){
						examplePattern1ViewCur.voiceTTSText(strVoiceTTSResult);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		mRefreshVoiceTTSVolumeRunnable=new Runnable(){
			public void run() {
				try{
					if(examplePattern1ViewCur!=null){
						examplePattern1ViewCur.changeVoiceTTSVolumeStatus(dbVoiceTTSVolume);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		mStopVoiceTTSControlRunnable=new Runnable(){
			public void run() {
				try{
					if(listening){
						if(examplePattern1ViewCur!=null){
							examplePattern1ViewCur.cancelVoiceTTS();
						}	
						if(rec!=null){
							rec.stop();
						}
					}
				}catch(Exception e){
					try{
						e.printStackTrace();
					}catch(Exception e2){
						e2.printStackTrace();
					}
				}
			}
		};
		
		mRefreshRecRunnable=new Runnable(){
			public void run() {
				getNextWordVoiceTTSControl();

			}
		};
		// Runs when message 456 arrives. It matches mGetOneGroupProblemFinishRunnable, except that
		// it can fetch another group when no record is current, and its completion check does not
		// exclude study type 1.
		mGetOneGroupProblemFinishInThreadRunnable=new Runnable(){
			public void run() {
				if (VeldetroApplication.getInstance().isbAutoPlayMode()||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
					if(VeldetroApplication.getInstance().fetchPlaylist()!=null){
						boolean bNoInternetUse=VeldetroApplication.getInstance().isbNoInternetUse();
						if(bNoInternetUse){
							if(oneProblemInfoRecordNewList!=null&&oneProblemInfoRecordNewList.size()>0){
								// Offline, playlist positions start at the last index of the
								// current group and advance only for records that carry an
								// example. A group of size 10 with three such records gives
								// positions 9, 10 and 11.
								int iPos=ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()-1;
								for (OneProblemInfoRecord OneProblemInfoRecordNew : oneProblemInfoRecordNewList) {
									if(OneProblemInfoRecordNew.getExampleRecord()!=null){
										VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(VeldetroApplication.getInstance().produceOnePlayListEntry(OneProblemInfoRecordNew,iPos));
										iPos++;
									}
								}
							}
						}else{
							if(oneProblemInfoRecordNew!=null){
								// Online, one record is appended at the last index of the current
								// group.
								PlaylistEntry playlistEntry = VeldetroApplication.getInstance().produceOnePlayListEntry(oneProblemInfoRecordNew, ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()-1);
								VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(playlistEntry);
							}
						}
					}else{
						// With no playlist, nothing proceeds until the auto-play prompt sound has
						// loaded. Message 382 sets the flag and restarts playback through 317.
						if(!bAutoPlaySound2PlayFinish){
							return;
						}
					}
				}
				if(bDisplayProgressDialog){
					if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()&&VeldetroApplication.getInstance().getStrategyProxy1()!=null){//计算是否完成所有单词
						int iLeftWordCount=VeldetroApplication.getInstance().getStrategyProxy1().getNewStudyCount();
						int iReviewWordCount=VeldetroApplication.getInstance().getStrategyProxy1().getReviewCount();
						if(iLeftWordCount==0&&iReviewWordCount==0){
							DoOneExampleFinishrefreshTopInfomation(0, 0,true);//完成，更新当前单词列表信息
							return;
						}
					}
					OneProblemInfoRecord problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
					if(problemRecord==null){
						int iNotStudyProblemCount=ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
						// Another group is fetched only when nothing in this group is unstudied,
						// nothing is preloaded, the study type is 0 with mode 0 or 1, and
						// ExamPatternManager still counts words left or due.
						if(iNotStudyProblemCount<=0&&ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().size()==0){//没有预加载数据
							if(VeldetroApplication.getInstance().getiStudyType()==0&&(VeldetroApplication.getInstance().getiStudyMode()==0||VeldetroApplication.getInstance().getiStudyMode()==1)){//学习模式
								int iLeftCount=ExamPatternManager.getInstance().getiLeftWordCount();
								int iReviewCount=ExamPatternManager.getInstance().getiReviewWordCount();
								if(iLeftCount!=0||iReviewCount!=0){
									getOneGroupExampleRecord(false, true);	
								}
							}
						}
					}else if((!problemRecord.is_do_example||(problemRecord.getExampleRecord()!=null&&!problemRecord.isbDataNeedUpdate()))&&!(problemRecord.getType_hint()==10&&VeldetroApplication.getInstance().isbWaitFirstDownload())){
						
						// A record is ready when is_do_example is clear, or when it has an example
						// that does not need updating. Records with getType_hint() 10 also wait
						// while isbWaitFirstDownload is set. If timing has not started, the
						// loading screen ends 2 s later instead.
						if(VeldetroApplication.getInstance().isbBeginDoExampleRecordTime()){
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							int iTaskTimer = VeldetroApplication.getInstance().getiTimerCount();
							int iNeedDisplayTime= VeldetroApplication.getInstance().getiAdLoadingTime();
							// An ad on the loading screen stays up for the full ad time. With
							// getiAdLoadingTime() at 5 and 2 timer ticks already counted, the wait
							// is 3000 ms. With no ad, or with the time already used up, the screen
							// ends at once.
							if(bCurWisdomIsAd&&iTaskTimer*1000<=iNeedDisplayTime*1000){
								mHandler.postDelayed(mWaitWisdomDisplayRunnable, iNeedDisplayTime*1000-iTaskTimer*1000);
							}else{
								mHandler.postDelayed(mWaitWisdomDisplayRunnable, 0);
							}
							// The timer is zeroed so the next answer's elapsed time counts from
							// here.
							VeldetroApplication.getInstance().setiTimerCount(0);
						}else{
							mHandler.postDelayed(mWaitWisdomDisplayRunnable, 2000);
						}
					}
				}else{  
					if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
						int iSelect=ExamPatternManager.getInstance().getiCurExampleIndex();
						beginPlayFromPos(iSelect);
					}else if (VeldetroApplication.getInstance().isbAutoPlayMode()&&!VeldetroApplication.getInstance().isbPlayServerWorking()) {
						int iSelect=ExamPatternManager.getInstance().getiCurExampleIndex();
						beginPlayFromPos(iSelect);
					}	
				}
			}
		};		
		// Runs after a group or a single record arrives (messages 376, 378, 302, 391). In
		// auto-play it first appends the new records to the playlist. While the loading screen is
		// up, it ends the session when the local strategy has no new or due words left; otherwise
		// it ends the loading screen once the current record is ready. When no loading screen is
		// shown, it restarts playback from the current index.
		mGetOneGroupProblemFinishRunnable=new Runnable(){
			public void run() {
				if (VeldetroApplication.getInstance().isbAutoPlayMode()||VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
					if(VeldetroApplication.getInstance().fetchPlaylist()!=null){
						
						boolean bNoInternetUse=VeldetroApplication.getInstance().isbNoInternetUse();
						if(bNoInternetUse){
							if(oneProblemInfoRecordNewList!=null&&oneProblemInfoRecordNewList.size()>0){
								int iPos=ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()-1;
								for (OneProblemInfoRecord OneProblemInfoRecordNew : oneProblemInfoRecordNewList) {
									if(OneProblemInfoRecordNew.getExampleRecord()!=null){
										VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(VeldetroApplication.getInstance().produceOnePlayListEntry(OneProblemInfoRecordNew,iPos));
										iPos++;
									}
								}
							}
						}else{
							if(oneProblemInfoRecordNew!=null){
								PlaylistEntry playlistEntry = VeldetroApplication.getInstance().produceOnePlayListEntry(oneProblemInfoRecordNew, ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()-1);
								VeldetroApplication.getInstance().fetchPlaylist().addPlaylistEntry(playlistEntry);
							}
						}
					}else{
						if(!bAutoPlaySound2PlayFinish){
							return;
						}
					}
				}
				if(bDisplayProgressDialog){
					// Study type 1 is excluded from this completion check; message 391 handles
					// that type while loading.
					if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()&&VeldetroApplication.getInstance().getiStudyType()!=1&&VeldetroApplication.getInstance().getStrategyProxy1()!=null){//计算是否完成所有单词
						int iLeftWordCount=VeldetroApplication.getInstance().getStrategyProxy1().getNewStudyCount();
						int iReviewWordCount=VeldetroApplication.getInstance().getStrategyProxy1().getReviewCount();
						if(iLeftWordCount==0&&iReviewWordCount==0){
							DoOneExampleFinishrefreshTopInfomation(0, 0,true);//完成，更新当前单词列表信息
							return;
						}
					}
					OneProblemInfoRecord problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
					if(problemRecord!=null&&(!problemRecord.is_do_example||(problemRecord.getExampleRecord()!=null&&!problemRecord.isbDataNeedUpdate()))&&!(problemRecord.getType_hint()==10&&VeldetroApplication.getInstance().isbWaitFirstDownload())){
						if(VeldetroApplication.getInstance().isbBeginDoExampleRecordTime()){
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							int iTaskTimer = VeldetroApplication.getInstance().getiTimerCount();
							int iNeedDisplayTime= VeldetroApplication.getInstance().getiAdLoadingTime();
							if(bCurWisdomIsAd&&iTaskTimer*1000<=iNeedDisplayTime*1000){
								mHandler.postDelayed(mWaitWisdomDisplayRunnable, iNeedDisplayTime*1000-iTaskTimer*1000);
							}else{
								mHandler.postDelayed(mWaitWisdomDisplayRunnable, 0);
							}
							VeldetroApplication.getInstance().setiTimerCount(0);
						}else{
							mHandler.postDelayed(mWaitWisdomDisplayRunnable, 2000);
						}
					}
				}else{
					if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
						int iSelect=ExamPatternManager.getInstance().getiCurExampleIndex();
						beginPlayFromPos(iSelect);
					}else if (VeldetroApplication.getInstance().isbAutoPlayMode()&&!VeldetroApplication.getInstance().isbPlayServerWorking()) {
						int iSelect=ExamPatternManager.getInstance().getiCurExampleIndex();
						beginPlayFromPos(iSelect);
					}	
				}
			}
		};
		anmiLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		anmiRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
		anmiEnter = AnimationUtils.loadAnimation(this,R.anim.layout_animation_enter);
		anmiEnter2 = AnimationUtils.loadAnimation(this,R.anim.layout_animation_enter2);
		anmiEnterExit = AnimationUtils.loadAnimation(this,R.anim.layout_animation_enter_exit);
		anmiExit = AnimationUtils.loadAnimation(this, R.anim.layout_animation_exit);
		anmiRightOutAndLeftIn= AnimationUtils.loadAnimation(this, R.anim.push_right_out_and_left_in);
		anmiLeftOutAndRightIn= AnimationUtils.loadAnimation(this, R.anim.push_left_out_and_right_in);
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
		anmiSet = new  AnimationSet(true);
		anmiSet.addAnimation(anmiReduce);
		anmiSet.addAnimation(anmiEnlarge);
		// The wiki view is built when an entry animation ends, not during it; bRefreshWifiFinish
		// keeps this to one build.
		anmiTopIn.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				if(bPreExampleIsWiki&&!bRefreshWifiFinish){
					runOnUiThread(mRefreshWikiLayoutRunnable);
				}
			}
		});
		
		anmiBottomIn.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				if(bPreExampleIsWiki&&!bRefreshWifiFinish){
					runOnUiThread(mRefreshWikiLayoutRunnable);
				}
			}
		});
		anmiLeftIn.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				if(bPreExampleIsWiki&&!bRefreshWifiFinish){
					runOnUiThread(mRefreshWikiLayoutRunnable);
				}
			}
		});
		anmiRightIn.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				if(bPreExampleIsWiki&&!bRefreshWifiFinish){
					runOnUiThread(mRefreshWikiLayoutRunnable);
				}
			}
		});
		// Every action, download notice and playback event is handled here. Most user actions are
		// ignored while bDisplayProgressDialog is set, and answer actions are also ignored while
		// bPreExampleIsWiki is set. Cases that end with return skip super.handleMessage; cases
		// that break still reach it.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {  
				OneProblemInfoRecord problemRecord;
				switch (msg.what) {
					
					case 200://点击了"认识"
						if(!bPreExampleIsWiki&&!bDisplayProgressDialog){//Wiki显示，不允许点击
							dwNowTime1 = System.currentTimeMillis();
							double dwNowTime = System.currentTimeMillis();
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							// Elapsed answer time is copied into ExamPatternManager and zeroed
							// before judging, so it is charged to this answer.
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							
							VeldetroApplication.getInstance().setiTimerCount(0);
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.doright();
							}
							if(VeldetroApplication.getInstance().getiStudyType()==0){//非复习模式
								problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
								// In study mode 0, a new-word topic plays the right sound and
								// opens the wiki page without submitting. Types other than 12 and
								// 10 submit only if playRightSound(false) returns true. Type 10
								// submits after 100 ms with no combo. Type 12, or a null record,
								// goes through the combo check.
								if(VeldetroApplication.getInstance().getiStudyMode()==0){//学习模式，点击认识后，播放认识，显示Wiki结果
									if(problemRecord!=null&&(problemRecord.getIs_new_word_topic()>0)){//是生词，且到了认识过程
										playRightSound(true);
										DisplayWiKiPage();
										return;
									}else if(problemRecord!=null&&(problemRecord.getType_hint()!=12)&&problemRecord.getType_hint()!=10){//非也会，显示Wiki页面
										if(!playRightSound(false)){
											return;
										}										
									}else{//也会，连击
										if(problemRecord!=null&&problemRecord.getType_hint()==10){
											mHandler.postDelayed(mDoRightRunnable, 100);
											return;
										}
										JudgedisplayCombo();	
									}
								}
							}
							// Every path that reaches this point submits through mDoRightRunnable
							// after 50 ms.
							mHandler.postDelayed(mDoRightRunnable, 50);	
						}
					break;
					case 201://点击了"不认识"
						if(!bPreExampleIsWiki&&!bDisplayProgressDialog){//Wiki显示，不允许点击
							dwNowTime1 = System.currentTimeMillis();
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							// Unlike 200, elapsed time is not copied into ExamPatternManager here.
							// The follow-up runs only when playErrorSound returns true.
							ExamPatternManager.getInstance().doError();
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.doerror();
							}
							if(playErrorSound()){
								mHandler.postDelayed(mDoErrorRunnable, 50);		
							}
						}
					break;
					case 204://Wiki页面继续下一题
						if(!bDisplayProgressDialog&&bPreExampleIsWiki){
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							playMusic(null,4);
							problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
							if(problemRecord!=null){
								// In study type 0, a new-word topic shown as the current example
								// (not the previous one) is submitted as correct instead of
								// advancing. Its mark is cleared first so this happens once, and
								// gesture direction 1 is set if none was recorded.
								if(VeldetroApplication.getInstance().getiStudyType()==0&&!mbDiaplyPreExample&&problemRecord.getIs_new_word_topic()>0){
									problemRecord.setIs_new_word_topic(0);
									if(!VeldetroApplication.getInstance().isbMoveByGestor()){
										VeldetroApplication.getInstance().setbMoveByGestor(true);
										VeldetroApplication.getInstance().setiGestorOrient(1);
									}
									runOnUiThread(mDoRightRunnable);
									return;
								}
								// One-time tips are marked seen here. The error tip is marked
								// unless tips were taken on this word with no errors, in which
								// case the eye tip is marked instead. A word handled with
								// isbDoZhan set marks neither.
								boolean bPrExampleZhan1=problemRecord.isbDoZhan();
								boolean bPreExampleGetTips1=problemRecord.isbGetTips();
								int iCurExampleDoErrorCount1=problemRecord.getiCurExampleDoErrorCount();
								if(!bPrExampleZhan1){
									if(!bPreExampleGetTips1&&iCurExampleDoErrorCount1<=0){
										if(bErrorTips){
											SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
											Editor edit = settings.edit();
											edit.putInt("is_error_tips", 1);
											edit.commit();
											bErrorTips=false;
										}
									}else if(iCurExampleDoErrorCount1>0){
										if(bErrorTips){
											SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
											Editor edit = settings.edit();
											edit.putInt("is_error_tips", 1);
											edit.commit();
											bErrorTips=false;
										}
									}else if(bEyeTips){
										SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
										Editor edit = settings.edit();
										edit.putInt("is_eye_tips", 1);
										edit.commit();
										bEyeTips=false;
									}
								}
							}
							produceNextExamplePage(false,false,false,false);
						}
					break;
					case 216://隐藏新手详细提示
						if(bShowTipsElaborateView){
							runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
						}
					break;	
					case 240://从键盘而非用户手势触发一个不认识事件 
						if(!bPreExampleIsWiki&&!bDisplayProgressDialog){
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							// This also breaks any running combo. The submit step is posted only
							// if playErrorSound returns true.
							ExamPatternManager.getInstance().doError();
							VeldetroApplication.getInstance().setiTimerCount(0);
							VeldetroApplication.getInstance().setbDisplayCombo(false);
							VeldetroApplication.getInstance().setiContinueComboCount(0);//快速学习模式下断开连击
							if(playErrorSound()){
								mHandler.postDelayed(mDoRightRunnable, 50);		
							}
						
						}
					break;
					case 242:
						{
							// Re-sent as 200 so it passes the same gates as a tap.
							Message messageLogin = new Message();
							messageLogin.what = 200;
							mHandler.sendMessage(messageLogin);
						}
					break;
					case 249://从键盘而非用户手势触发一个认识事件 
						if(!bPreExampleIsWiki&&!bDisplayProgressDialog){//Wiki显示，不允许点击
							// Unlike 200, there is no sound or combo handling except for new-word
							// topics in study type 0, and the submit runs at once instead of after
							// a delay.
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.doright();
							}
							if(VeldetroApplication.getInstance().getiStudyType()==0){//非复习模式
								problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
								if(problemRecord!=null&&(problemRecord.getIs_new_word_topic()>0)){//是生词，且到了认识过程
									playRightSound(true);
									DisplayWiKiPage();
									return;
								}
							}
							runOnUiThread(mDoRightRunnable);
						}
					break;
					case 203://缩放事件
						if(!bDisplayProgressDialog){
							problemRecord =(OneProblemInfoRecord) msg.obj;
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							// Precedence: the first-time Zhan tip, then the one-time tip after the
							// third Zhan in a row, and otherwise the Zhan itself. Both tip paths
							// only keep the record in problemRecordZhanBackUp; message 215
							// completes the Zhan later.
							VeldetroApplication.getInstance().setbMoveByGestor(false);
							
							if(VeldetroApplication.getInstance().bNotDisplayZhanButtonTip){
								VeldetroApplication.getInstance().bNotDisplayZhanButtonTip=false;
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
								Editor edit = settings.edit();
								edit.putInt("zhan_button_tips", 1);
								edit.commit();
								runOnUiThread(mHiddenNewUserTipsRunnable);
							}
							if(bZhanTips){
								problemRecordZhanBackUp=problemRecord;
								restoreZhanButtonStatus();
								popupZhanWindows();
							}else if(VeldetroApplication.getInstance().bNeedDisplayTips&&VeldetroApplication.getInstance().bNotDisplayContinueZhanTips&&ExamPatternManager.getInstance().iContinueZhanCount==3){//连续点击缩放3次后，提示信息
								// The flag is cleared and saved first, so reaching exactly 3 again
								// does not show the tip twice. bNeedDisplayTips can only be true
								// in landscape.
								VeldetroApplication.getInstance().bNotDisplayContinueZhanTips=false;
								SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
								Editor edit = settings.edit();
								edit.putInt("continue_zhan_tips", 1);
								edit.commit();
								bShowZhanTooManyTipsView=true;
								problemRecordZhanBackUp=problemRecord;
								popupUserTipsTranslateWindows(805);
							}else{
								try{
									if(problemRecord!=null&&(problemRecord.getType_hint()==10)){
										if(listening&&(rec!=null)){
											rec.stop();
										}
									}
								}catch(Exception e){
									e.printStackTrace();
								}
								playZhanMusic(null,6);
								ExamplePostResultJsonRecord ExamplePostResultJsonRecord1=ExamPatternManager.getInstance().doZhan(problemRecord);
								if(ExamplePostResultJsonRecord1!=null){
									if(VeldetroApplication.getInstance().getiStudyType()==0){
										// The next example follows after 50 ms in study type 0 and
										// after 200 ms otherwise.
										mHandler.postDelayed(mShowNextExampleRunnable, 50);
									}else{
										mHandler.postDelayed(mShowNextExampleRunnable, 200);		
									}
								}
							}
						}
					break;
					case 338://取消缩放
						if(!bDisplayProgressDialog){
							try{
								problemRecord=(OneProblemInfoRecord) msg.obj;
								if(problemRecord!=null){
									ExamPatternManager.getInstance().doCancelZhan(problemRecord);
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					break;
					case 339://取消缩放成功
						try{
							problemRecord=(OneProblemInfoRecord) msg.obj;
							if(problemRecord!=null){
								ExamPatternManager.getInstance().modifyProblemZhanStatus(problemRecord,false);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					break;
					case 340://取消缩放失败
						try{
							problemRecord=(OneProblemInfoRecord) msg.obj;
							if(problemRecord!=null){
								// A failed cancel puts the Zhan status back to true; a successful
								// one (339) sets it to false.
								ExamPatternManager.getInstance().modifyProblemZhanStatus(problemRecord,true);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					break;
					case 210://点击了"不知道"或点击了"看答案"
						
						if(!bDisplayProgressDialog){
							
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							playMusic(null,4);
							ExamplePostResultJsonRecord ExamplePostResultJsonRecord3=ExamPatternManager.getInstance().doKnowAnswer();
							if(ExamplePostResultJsonRecord3!=null){//展示
								mHandler.postDelayed(mShowNextExampleRunnable, 50);
							
							}
						}
					break;
					case 211://处理提交结果
						{
							ExamplePostResultJsonRecord reslutJson=(ExamplePostResultJsonRecord) msg.obj;
							if(reslutJson!=null){
								boolean bDisplayData=false;
								// Results are shown only for the matching mode: results flagged
								// isbReview in study type 1, and all others in study type 0 with a
								// mode other than 2.
								boolean bReview=reslutJson.isbReview();
								if(bReview){
									if(VeldetroApplication.getInstance().getiStudyType()==1){
										bDisplayData=true;
									}
								}else if(VeldetroApplication.getInstance().getiStudyType()==0&&VeldetroApplication.getInstance().getiStudyMode()!=2){
									bDisplayData=true;
								}
								if(bDisplayData){
									handlePostResultInfo(reslutJson,true);
								}
							}
						}
					break;
					case 202://点击了"提示"按钮
						if(!bDisplayProgressDialog){
							problemRecord = (OneProblemInfoRecord) msg.obj;
							// Skipped only when the wiki page already shows this same topic. A
							// null record, or the question view, always proceeds. Taking a tip
							// breaks the combo.
							if(!bPreExampleIsWiki||examplePattern1ViewCur==null||problemRecord==null||examplePattern1ViewCur.getProblemRecord().getTopic_id()!=problemRecord.getTopic_id()){
								VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
								ExamPatternManager.getInstance().doGetTips(problemRecord);
								playMusic(null,4);
								VeldetroApplication.getInstance().setbDisplayCombo(false);
								VeldetroApplication.getInstance().setiContinueComboCount(0);
								DisplayWiKiPage();	
								ExamPatternManager.getInstance().modifyCurProblemInfoNewWordLabel(problemRecord);//根据int型的is_new_word_topic标签，标记单词为生词
							}
						}
					break;
					case 243://播放音频
						if(!bDisplayProgressDialog){
							OneProblemInfoRecord OneProblemInfoRecordPlayWord =(OneProblemInfoRecord) msg.obj;
							// While the previous example is shown, a request for any other example
							// is dropped; break still reaches super.handleMessage.
							if(mbDiaplyPreExample){
								OneProblemInfoRecord problemRecordPlayWord= ExamPatternManager.getInstance().getPreProblemRecord();
								if(OneProblemInfoRecordPlayWord!=null&&problemRecordPlayWord!=null){
									if(OneProblemInfoRecordPlayWord.getExampleRecord().getExampleID()!=problemRecordPlayWord.getTopic_id()){
										break;
									}
								}
							}
							if(OneProblemInfoRecordPlayWord !=null){
								boolean bCanPlay=true;
								if(VeldetroApplication.getInstance().isbAutoPlayMode()){
									if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
										bCanPlay=false;
									}
								}
								if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
									bCanPlay=false;
								}
								// Recognition is stopped even when auto-play then blocks playback.
								try{
									if(listening&&rec!=null){
										rec.stop();
									}
								}catch(Exception e){
									e.printStackTrace();
								}
								if(bCanPlay){
									// While bUnLockScreenProduce is set (taken from
									// isScreenUnLocked in onCreate), the first play request only
									// clears it and plays nothing.
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									playMusic(OneProblemInfoRecordPlayWord,10);
								}
							}
						}
					break;
					case 248://播放音频
						if(!bDisplayProgressDialog){
							OneProblemInfoRecord OneProblemInfoRecordPlayWord =(OneProblemInfoRecord) msg.obj;
							if(mbDiaplyPreExample){
								OneProblemInfoRecord problemRecordPlayWord= ExamPatternManager.getInstance().getPreProblemRecord();
								if(OneProblemInfoRecordPlayWord!=null&&problemRecordPlayWord!=null){
									if(OneProblemInfoRecordPlayWord.getExampleRecord().getExampleID()!=problemRecordPlayWord.getTopic_id()){
										break;
									}
								}
							}
							if(OneProblemInfoRecordPlayWord !=null){
								if(bUnLockScreenProduce){
									bUnLockScreenProduce=false;
									return;
								}
								boolean bCanPlay=true;
								if(VeldetroApplication.getInstance().isbAutoPlayMode()){
									if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
										bCanPlay=false;
									}
								}
								if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
									bCanPlay=false;
								}
								if(bCanPlay){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									playMusic(OneProblemInfoRecordPlayWord,12);
								}
							}
						}
					break;
					case 215://关闭提示后继续处理暂存的题目
						if(bShowTipsElaborateView){
							runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
						}
						bShowZhanTooManyTipsView=false;
						{
							playZhanMusic(null,6);
							ExamplePostResultJsonRecord ExamplePostResultJsonRecord2=ExamPatternManager.getInstance().doZhan(problemRecordZhanBackUp);
							if(ExamplePostResultJsonRecord2!=null){
								mHandler.postDelayed(mShowNextExampleRunnable, 50);
							}
						}
					break;
					case 214://因服务器、网络异常出现异常情况
						serverException();
					break;
					case 206://播放例句音频
						if(!bDisplayProgressDialog){
							if(!bShowDaka){
								OneProblemInfoRecord OneProblemInfoRecordPlaySentence =(OneProblemInfoRecord) msg.obj;
								if(mbDiaplyPreExample){
									OneProblemInfoRecord problemRecordPlaySentence= ExamPatternManager.getInstance().getPreProblemRecord();
									if(OneProblemInfoRecordPlaySentence!=null&&problemRecordPlaySentence!=null){
										if(OneProblemInfoRecordPlaySentence.getExampleRecord().getExampleID()!=problemRecordPlaySentence.getTopic_id()){
											break;
										}
									}
								}
								if(OneProblemInfoRecordPlaySentence !=null){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									boolean bCanPlay=true;
									if(VeldetroApplication.getInstance().isbAutoPlayMode()){
										if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
											bCanPlay=false;
										}
									}
									if(bCanPlay){
										playMusic(OneProblemInfoRecordPlaySentence,1);
									}
								}
							}
						}
					break;
					case 208://播放单词音频后接着播放例句
						if(!bDisplayProgressDialog){
							if(!bShowDaka){
								OneProblemInfoRecord OneProblemInfoRecordPlayWordSentence =(OneProblemInfoRecord) msg.obj;
								if(mbDiaplyPreExample){
									OneProblemInfoRecord problemRecordPlayWordSentence= ExamPatternManager.getInstance().getPreProblemRecord();
									if(OneProblemInfoRecordPlayWordSentence!=null&&problemRecordPlayWordSentence!=null){
										if(OneProblemInfoRecordPlayWordSentence.getExampleRecord().getExampleID()!=problemRecordPlayWordSentence.getTopic_id()){
											break;
										}
									}
								}
								if(OneProblemInfoRecordPlayWordSentence !=null){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									playMusic(OneProblemInfoRecordPlayWordSentence,0);
									// Word audio plays first. mDoPlaySentenceRunnable then polls
									// each second and sends 206 once reading has finished.
									mHandler.postDelayed(mDoPlaySentenceRunnable, 1000);
								}
							}
						}
					break;
					case 277://播放音频
						if(!bDisplayProgressDialog){
							if(!bShowDaka){
								OneProblemInfoRecord OneProblemInfoRecordPlaySentence =(OneProblemInfoRecord) msg.obj;
								if(mbDiaplyPreExample){
									OneProblemInfoRecord problemRecordPlaySentence= ExamPatternManager.getInstance().getPreProblemRecord();
									if(OneProblemInfoRecordPlaySentence!=null&&problemRecordPlaySentence!=null){
										if(OneProblemInfoRecordPlaySentence.getExampleRecord().getExampleID()!=problemRecordPlaySentence.getTopic_id()){
											break;
										}
									}
								}
								if(OneProblemInfoRecordPlaySentence !=null){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									boolean bCanPlay=true;
									if(VeldetroApplication.getInstance().isbAutoPlayMode()){
										if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
											bCanPlay=false;
										}
									}
									if(bCanPlay){
										playMusic(OneProblemInfoRecordPlaySentence,13);
									}
								}
							}
						}
					break;
					case 278://播放音频
						if(!bDisplayProgressDialog){
							if(!bShowDaka){
								OneProblemInfoRecord OneProblemInfoRecordPlaySentence =(OneProblemInfoRecord) msg.obj;
								if(mbDiaplyPreExample){
									OneProblemInfoRecord problemRecordPlaySentence= ExamPatternManager.getInstance().getPreProblemRecord();
									if(OneProblemInfoRecordPlaySentence!=null&&problemRecordPlaySentence!=null){
										if(OneProblemInfoRecordPlaySentence.getExampleRecord().getExampleID()!=problemRecordPlaySentence.getTopic_id()){
											break;
										}
									}
								}
								if(OneProblemInfoRecordPlaySentence!=null){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									boolean bCanPlay=true;
									if(VeldetroApplication.getInstance().isbAutoPlayMode()){
										if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
											bCanPlay=false;
										}
									}
									if(bCanPlay){
										playMusic(OneProblemInfoRecordPlaySentence,14);
									}
								}
							}
						}
					break;
					case 319://更新加载比例
						if(bDisplayProgressDialog){
							Integer intProgress=(Integer) msg.obj;
							if(examplePattern1AdLoadingViewCur!=null){
								// Progress only moves forward: with the bar at 60, a message
								// carrying 40 changes nothing. The ad loading view takes priority
								// over the tips bar.
								if(examplePattern1AdLoadingViewCur.getProgress()<intProgress){
									examplePattern1AdLoadingViewCur.setProgress(intProgress);
								}
							}else{
								if(examplePatternTipsLoadingProgress.getProgress()<intProgress){
									examplePatternTipsLoadingProgress.setProgress(intProgress);
								}
							}
						}
					break;
					case 326://更新加载比例
						if(bDisplayProgressDialog){
							if(examplePattern1AdLoadingViewCur!=null){
								Integer inProgress=(Integer) msg.obj;
								if(examplePattern1AdLoadingViewCur.getProgress()<inProgress){
									examplePattern1AdLoadingViewCur.setProgress(inProgress);
								}
							}else{
								Integer inProgress=(Integer) msg.obj;
								if(examplePatternTipsLoadingProgress.getProgress()<inProgress){
									examplePatternTipsLoadingProgress.setProgress(inProgress);
								}
							}
						}
					break;
					case 250://修改例句中当前单词的显示状态
						{
							Integer sentencePlayWordIndex = (Integer)msg.obj;
							if(!bPreExampleIsWiki&&examplePattern1ViewCur!=null&&sentencePlayWordIndex!=null){
								examplePattern1ViewCur.changeCurPlayWord(sentencePlayWordIndex,false);
							}
						}
					break;
					case 251://展示英文单词意思
						{
							String strWordEngMean=(String) msg.obj;
							OneProblemInfoRecord problemRecordEngGetTips1;
							// While the previous example is shown, its record is searched instead
							// of the current one.
							if(!mbDiaplyPreExample){
								problemRecordEngGetTips1= ExamPatternManager.getInstance().getCurProblemRecord();
							}else{
								problemRecordEngGetTips1= ExamPatternManager.getInstance().getPreProblemRecord();
							}
							if(problemRecordEngGetTips1!=null&&problemRecordEngGetTips1.getEnglishWordMeanRecordList()!=null){
								Iterator<WordMeanRecord> iterator = problemRecordEngGetTips1.getEnglishWordMeanRecordList().iterator();
								while (iterator.hasNext()) {
									WordMeanRecord wordMean=iterator.next();
									// The first exact match on the tapped text wins. The popup
									// text is the word, four spaces, the accent, a CRLF, then the
									// meaning; the tapped text's length is also passed.
									if(wordMean.getStrWordInSentence().equals(strWordEngMean)){
										try{
											popupWordMeanWindow(strWordEngMean,wordMean.getStrWord()+"    "+wordMean.getStrAccent()+"\r\n"+wordMean.getStrWordMean(),strWordEngMean.length());
										}catch(Exception e){
											e.printStackTrace();
										}
										break;
									}
								}
							}
						}
					break;
					case 328://展示单词意思
						{
							String strWordMean=(String) msg.obj;
							OneProblemInfoRecord problemRecordGetTips1;
							if(!mbDiaplyPreExample){
								problemRecordGetTips1= ExamPatternManager.getInstance().getCurProblemRecord();
							}else{
								problemRecordGetTips1= ExamPatternManager.getInstance().getPreProblemRecord();
							}
							if(problemRecordGetTips1!=null&&problemRecordGetTips1.getWordMeanRecordList()!=null){
								Iterator<WordMeanRecord> iterator = problemRecordGetTips1.getWordMeanRecordList().iterator();
								while (iterator.hasNext()) {
									WordMeanRecord wordMean=iterator.next();
									if(wordMean.getStrWordInSentence().equals(strWordMean)){
										try{
											popupWordMeanWindow(strWordMean,wordMean.getStrWord()+"    "+wordMean.getStrAccent()+"\r\n"+wordMean.getStrWordMean(),strWordMean.length());
										}catch(Exception e){
											e.printStackTrace();
										}
										break;
									}
								}
							}
						}
					break;
					case 244://展示单词对比提示
						{
							String strWordCompareTips=(String) msg.obj;
							popupWordMeanWindow("",strWordCompareTips,0);
						}
					break;
					case 416:
						playMusic(null,4);
					break;
					case 359://修改用户信息
					case 362://修改用户信息
						try{
							// The first record is taken whatever its status. Later ones replace it
							// only when isbSuccess, so a failed refresh keeps the last good data.
							// 359 and 362 refresh the landscape header; 411 refreshes the portrait
							// one.
							if(mUserExampleRecord==null){
								mUserExampleRecord =(UserExampleRecord)msg.obj;
							}else{
								UserExampleRecord UserExampleRecordPar =(UserExampleRecord)msg.obj;
								if(UserExampleRecordPar!=null){
									if(UserExampleRecordPar.isbSuccess()){
										mUserExampleRecord=UserExampleRecordPar;
									}
								}
							}
						
						}catch(Exception e){
							e.printStackTrace();
						}
						runOnUiThread(mUpdateUserInfoRunnable);
					break;
					case 411://修改用户信息
						try{
							if(mUserExampleRecord==null){
								mUserExampleRecord =(UserExampleRecord)msg.obj;
							}else{
								UserExampleRecord UserExampleRecordPar =(UserExampleRecord)msg.obj;
								if(UserExampleRecordPar!=null){
									if(UserExampleRecordPar.isbSuccess()){
										mUserExampleRecord=UserExampleRecordPar;
									}
								}
							}
						
						}catch(Exception e){
							e.printStackTrace();
						}
						runOnUiThread(mUpdateUserInfoRunnableInPortrait);
					break;
					case 312://自动播放，播放完成一首歌
						try{
						if(VeldetroApplication.getInstance().fetchPlaylist()!=null){
							int iSelect=ExamPatternManager.getInstance().getiCurExampleIndex();
							ExamPatternManager.getInstance().setiCurExampleIndex(iSelect);
							// The current record gets setbReview(true) and loses its Zhan mark.
							// Offline, or with the local strategy, it is answered as known here,
							// and a new group is fetched once this one is used up; a true result
							// from that fetch ends the case. Online, the index just advances by
							// one.
							OneProblemInfoRecord problemRecordTips=ExamPatternManager.getInstance().getCurProblemRecord();
							if(problemRecordTips!=null){
								problemRecordTips.setbReview(true);
								problemRecordTips.setbDoZhan(false);
								if(VeldetroApplication.getInstance().isbNoInternetUse()||VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()){
									ExamPatternManager.getInstance().doKnowAnswer();
									int iStudyType=VeldetroApplication.getInstance().getiStudyType();
									if(iStudyType==1){//完成，更新当前单词列表信息
										int iLeftCount=ExamPatternManager.getInstance().getiLeftWordCount();
										DoOneExampleFinishrefreshTopInfomation(iLeftCount, 0,true);
									}
									int iNotStudyProblemCount=ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount();
									if(iNotStudyProblemCount<=0){
										boolean bFinish= getOneGroupExampleRecord(false, false);
										if(bFinish){
											return;
										}
									}
								}else{
									iSelect=iSelect+1;
									ExamPatternManager.getInstance().setiCurExampleIndex(iSelect);
								}
								produceNextExamplePage(false,false,false,VeldetroApplication.getInstance().isbNoInternetUse());//需要切换至下一个场景，重新加载单词
							}
						}}catch(Exception e){
							e.printStackTrace();
						}
					break;
					case 318://关闭自动播放
						try{
							if(VeldetroApplication.getInstance().isbAutoPlayMode()){
								
								// If the prompt sound has not finished loading, stopping only
								// plays a sound and leaves auto-play state as it is.
								if(!bAutoPlaySound2PlayFinish){
									playMusic(null,4);
									return;
								}
								boolean bDisplayPreExample=false;
								int iCurExampleIndex=ExamPatternManager.getInstance().getiCurExampleIndex();
								if(VeldetroApplication.getInstance().isbPlayServerWorking()){
									PlaylistEntry selectedTrack=getPlayerEngine().getPlaylist().getSelectedTrack();
									selectedTrack.setbKnowAnswer(false);
									// The previous example is shown instead when the current index
									// differs from the remembered auto-play index and the playing
									// track's word was not read to the end.
									if(iCurExampleIndex!=VeldetroApplication.getInstance().getiAutoPlayExampleIndex()&&!getPlayerEngine().getPlaylist().getSelectedTrack().getTrack().bReadWordFinish){
										bDisplayPreExample=true;
									}
									
								}
								getPlayerEngine().pause();
								wakeLockRelease();
								if(exampleTopTextView1!=null){
									exampleTopTextView1.setEnabled(true);
								}
								
								if(playErrorSound()){
									// Offline, the current record is sent to 202 instead of
									// building a page here, and the index is still remembered.
									if(VeldetroApplication.getInstance().isbNoInternetUse()){
										problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
										if(problemRecord!=null){
											Message messageLogin = new Message();
											messageLogin.what = 202;  
											messageLogin.obj =problemRecord;  	 		
											mHandler.sendMessage(messageLogin);
										}
										VeldetroApplication.getInstance().setiAutoPlayExampleIndex(iCurExampleIndex);
										return;
								    }
									if(bDisplayPreExample){//显示的前一个单词
										problemRecord= ExamPatternManager.getInstance().getPreProblemRecord();
										if(problemRecord!=null){
											VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
											ExamPatternManager.getInstance().doGetTips(problemRecord);
											problemRecord.setbGetTips(true);
										}
										if(problemRecord!=null){
											produceNextExamplePage(true,true,false,false);//跳转至前一个单词显示界面
										}else{
											DisplayWiKiPage();
										}
									}else{//显示当前单词
										problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
										if(problemRecord!=null){
											VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
											ExamPatternManager.getInstance().doGetTips(problemRecord);
											problemRecord.setbGetTips(true);
										}
										if(problemRecord!=null){
											DisplayWiKiPage();
										}
									}
									// Remembered so the next stop can compare it with the current
									// index.
									VeldetroApplication.getInstance().setiAutoPlayExampleIndex(iCurExampleIndex);
								}
							}
							
					}catch(Exception e){
							e.printStackTrace();
						}
					break;
					case 317://托管播放
						if(VeldetroApplication.getInstance().isbAutoPlayMode()){
							// While the prompt sound is unfinished, only playMusic(null,9) runs;
							// 382 resends 317 once it completes. Otherwise playback starts from
							// the current index only if the play server is idle, and the wake lock
							// is taken.
							if(!bAutoPlaySound2PlayFinish){
								playMusic(null,9);
							}else if(!VeldetroApplication.getInstance().isbPlayServerWorking()){
								int iSelect=ExamPatternManager.getInstance().getiCurExampleIndex();
								
								beginPlayFromPos(iSelect);
								wakeLovklAcquire();
							}
							
						}
					break;
					case 381://记录已播放自动播放提示音
						try{
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
							Editor edit = settings.edit();
							edit.putInt("is_play_auto_play_music1", 1);
							edit.commit();
						}catch(Exception e){
							e.printStackTrace();
						}
						bNeedPlayAutoPlayMusic1=false;
					break;
					case 382://音频加载成功标志
						{
							bAutoPlaySound2PlayFinish=true;
							Message messageAccelerometer = new Message();
							messageAccelerometer.what = 317;  		 		
							mHandler.sendMessage(messageAccelerometer);
						}
					break;
					case 383:
						// 383 and 384 switch between waiting for the prompt sound and treating it
						// as done.
						bSelectPlaySound=true;
						bAutoPlaySound2PlayFinish=false;
						
					break;
					case 384:
						bSelectPlaySound=false;
						bAutoPlaySound2PlayFinish=true;
					break;
					case 329://关闭单词释义弹窗
					if(examplePatternWordMeanLayout!=null){
						if(examplePatternWordMeanLayout.getVisibility()==View.VISIBLE){
							examplePatternWordMeanLayout.setVisibility(View.GONE);
							examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
							// The timer is zeroed only if timing was running; the popup flags are
							// cleared either way.
							if(VeldetroApplication.getInstance().isbBeginDoExampleRecordTime()){
								VeldetroApplication.getInstance().setiTimerCount(0);
								VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							}
							if(examplePattern1WikiViewCur!=null){
								examplePattern1WikiViewCur.refreshSentenceWordMeans();
							}
						}
					}
					VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
					VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
					break;
					case 261://显示商品详情
						adOrWisdomRecordSelect=(AdOrWisdomRecord) msg.obj;
						if(adOrWisdomRecordSelect!=null){
							try{
								if(adOrWisdomRecordSelect!=null){
									// Old images are cleared first, so a failed load leaves them
									// blank instead of showing the last item.
									if(examplePatternBookDetailImageView!=null){
										examplePatternBookDetailImageView.setImageBitmap(null);
									}
									if(examplePatternBookDetailImageView2!=null){
										examplePatternBookDetailImageView2.setImageBitmap(null);
										examplePatternBookDetailImageView2.setVisibility(View.GONE);
									}
									if(zhanjiashuwuBookDetailClickToPurchase!=null){
										zhanjiashuwuBookDetailClickToPurchase.setText(adOrWisdomRecordSelect.getStrOrderPrice());
									}
									if(commodityBookDetailLayout!=null){
										commodityBookDetailLayout.setVisibility(View.VISIBLE);
										commodityBookDetailLayout.startAnimation(anmiBottomIn);
									}
									if(commodityBookDetailScrollView!=null){
										commodityBookDetailScrollView.scrollTo(0, 0);
									}
								
									// The image is read from a fixed folder under the SD card
									// path, with its file name rewritten by
									// replaceFileFixToNewLoadingFile.
									String strAbsoultePath=ConstantsUtil.getSDAbsolutePath()+"cyvofen/";
									String strImageUrl=adOrWisdomRecordSelect.getStrLocalImageInfoPath();
									String strImagePath = strAbsoultePath + ConstantsUtil.replaceFileFixToNewLoadingFile(strImageUrl);
									ConstantsUtil.setImageViewCommodityBookDetailImage(examplePatternBookDetailImageView, examplePatternBookDetailImageView2, strImagePath,iScreenWidth,iScreenHeight);
									bDisplayCommodityBookDetailLayout=true;
									try{
										MobclickAgent.onEvent(ExampleActivity.this,"TAOBAO_STUDY_LOADING_RADIO_AD_MIDDLE", adOrWisdomRecordSelect.getStrLoadingId());
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					break;
					case 263://单句输入，但答案错误
						if(!bPreExampleIsWiki&&!bDisplayProgressDialog){
							dwNowTime1 = System.currentTimeMillis();
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							
							ExamPatternManager.getInstance().doError();
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.doerror();
							}
							
							playErrorSound();
						}
					break;
					case 220://停止播放动画
						if(!bPreExampleIsWiki){
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.stopPlayAnim();
							}
						}else{
							if(examplePattern1WikiViewCur!=null){
								examplePattern1WikiViewCur.stopPlayAnim();
							}
						}
					break;
					case 387://缓冲中
					case 389://播放结束
						if(!bPreExampleIsWiki){
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.stopPlayAnim();
								// With tips on, a type 7 question at index 0 gets tip 702. From
								// index 5 on, tip 703 appears while the tips-button tip is still
								// unseen. Indices 1 to 4 get no tip.
								if(VeldetroApplication.getInstance().bNeedDisplayTips){
									int iCurIndex= ExamPatternManager.getInstance().getiCurExampleIndex();
									if(iCurIndex==0){
										problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
										if(problemRecord!=null){
											if(VeldetroApplication.getInstance().bNotDisplayFourOptionCloseLamp){
												int iExamplePattern=problemRecord.getType_hint();
												if(iExamplePattern==7){
													displayNewUserTips(702);//点击灯泡，可以进入关灯模式
												}
											}
										}
									}else if(iCurIndex>=5){
										if(VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip){
											problemRecord= ExamPatternManager.getInstance().getCurProblemRecord();
											if(problemRecord!=null){
												displayNewUserTips(703);//提示
											}
										}
									}
								}
							}
						}else{
							if(examplePattern1WikiViewCur!=null){
								examplePattern1WikiViewCur.stopPlayAnim();
							}
						}
					break;
					case 388://播放中
						if(!bPreExampleIsWiki){
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.playAnmi();
							}
						}else{
							if(examplePattern1WikiViewCur!=null){
								examplePattern1WikiViewCur.playAnmi();
							}
						}
					break;
					case 294:
						if(!bPreExampleIsWiki){
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.canPlayNotify();
							}
						}else{
							if(examplePattern1WikiViewCur!=null){
								examplePattern1WikiViewCur.canPlayNotify();
							}
						}
					break;
					case 205://播放单词音频
						if(!bDisplayProgressDialog){					
							if(!bShowDaka){
								OneProblemInfoRecord OneProblemInfoRecordPlayWord =(OneProblemInfoRecord) msg.obj;
								if(mbDiaplyPreExample){
									OneProblemInfoRecord problemRecordPlayWord= ExamPatternManager.getInstance().getPreProblemRecord();
									if(OneProblemInfoRecordPlayWord!=null&&problemRecordPlayWord!=null){
										if(OneProblemInfoRecordPlayWord.getExampleRecord().getExampleID()!=problemRecordPlayWord.getTopic_id()){
											break;
										}
									}
								}
								
								if(OneProblemInfoRecordPlayWord !=null){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									boolean bCanPlay=true;
									if(VeldetroApplication.getInstance().isbAutoPlayMode()){
										if(VeldetroApplication.getInstance().isbCanAutoPlayStates()){
											bCanPlay=false;
										}
									}
									if(VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
										bCanPlay=false;
									}
									if(bCanPlay){
										playMusic(OneProblemInfoRecordPlayWord,0);
									}
								}
							}
						}
					break;
					case 418://播放当前单词音频
						if(!bDisplayProgressDialog){
							if(!bShowDaka){
								OneProblemInfoRecord problemRecordPlayWordRadioSentence = ExamPatternManager.getInstance().getCurProblemRecord();
								if(problemRecordPlayWordRadioSentence !=null){
									if(bUnLockScreenProduce){
										bUnLockScreenProduce=false;
										return;
									}
									playMusic(problemRecordPlayWordRadioSentence,17);
								}
							}
						}
					break;
					case 262:
						if(!bPreExampleIsWiki&&!bDisplayProgressDialog){
							VeldetroApplication.getInstance().setbScrollEventMove(true);
							VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
							iGetTimerCount = VeldetroApplication.getInstance().getiTimerCount();
							ExamPatternManager.getInstance().setiDoExampleTimer(iGetTimerCount);
							VeldetroApplication.getInstance().setiTimerCount(0);
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.doright();
							}
							playRightMusic(null,2);
						}
					break;
					case 376:
						// 376 and 456 carry no data; the finish runnables read the record fields
						// set by 378 and 302.
						runOnUiThread(mGetOneGroupProblemFinishRunnable);
					break;
					case 456:
						runOnUiThread(mGetOneGroupProblemFinishInThreadRunnable);
					break;
					case 378:
						// Offline delivery carries the whole list and 302 carries one record. The
						// finish runnables choose which one to use from isbNoInternetUse.
						oneProblemInfoRecordNewList = (ArrayList<OneProblemInfoRecord>) msg.obj;
						runOnUiThread(mGetOneGroupProblemFinishRunnable);
						break;
						case 302:
							oneProblemInfoRecordNew = (OneProblemInfoRecord) msg.obj;
							runOnUiThread(mGetOneGroupProblemFinishRunnable);
						break;
					case 354:
						internetStatusChangeTo3GDownload();
					break;
					case 375:
					case 380:
						keyBack();
					break;
					
					case 363:
						resetReviewSuccess();
					break;
					case 379:
						try{
						if(VeldetroApplication.getInstance().getiStudyType()==1){
							// A null obj fails on unboxing and is only logged.
							int iLeftCount=(Integer) msg.obj;
							DoReviewFinishrefreshTopInfomation(iLeftCount, 0);
						}
						}catch(Exception e){
							e.printStackTrace();
						}
					break;
					case 313:
						if(!bDisplayProgressDialog){
							// Manual next and previous are ignored in either auto-play mode and
							// while loading.
							if(!VeldetroApplication.getInstance().isbAutoPlayMode()&&!VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
								displayNextExample(true);
							}
						}
					break;
					case 314:
						if(!bDisplayProgressDialog){
							if(!VeldetroApplication.getInstance().isbAutoPlayMode()&&!VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
								displayNextExample(false);
							}
						}
					break;
					case 315:
						displayCurAutoPlayExampleWiki(true);
					break;
					case 316:
						displayCurAutoPlayExampleWiki(false);
					break;
					case 332:
						if (VeldetroApplication.getInstance().isbAutoPlayMode()) {
							wakeLockRelease();
							// Stopping is delayed 100 ms and then goes through 318.
							mHandler.postDelayed(mStopAutoPlayRunnable, 100);
						}
					break;
					case 393://显示右边的动画
						rightLightDisplayAnmi();
					break;
					case 392://显示左边的动画
						leftLightDisplayAnmi();
					break;
					case 331:
						if(examplePattern1ViewCur!=null){
							examplePattern1ViewCur.refreshFourSelectDisplayState();
						}
					break;
					case 330:
						if(examplePattern1ViewCur!=null){
							examplePattern1ViewCur.refreshFourSelectDisplayState();
						}
					break;
					case 273://登录结果
						LoginResultJsonRecord shortParasemoreDataResultJson =(LoginResultJsonRecord) msg.obj;
						if(shortParasemoreDataResultJson!=null){
							if(shortParasemoreDataResultJson.isbUsccess()){
								getOneGroupExampleRecord(false, true);
							}else{
								ConstantsUtil.popupToastByText(ExampleActivity.this, shortParasemoreDataResultJson.getStrMessage());
							}
							
						}
					break;
					case 367:
						loginResultJsonRecord =(LoginResultJsonRecord) msg.obj;
						runOnUiThread(mRefreshLoginRunnable);	
					break;
					case 446:
						Integer wordVsCompareTopicId=(Integer) msg.obj;
						// Stores the chosen topic id on the record being shown, then rebuilds the
						// wiki page; from the question view it opens the wiki page instead.
						if(wordVsCompareTopicId!=null){
							if(bPreExampleIsWiki){
								if(mbDisplyPreExampleUseExamplePatternWikiLayout2){
									if(examplePattern1WikiViewCur!=null){
										OneProblemInfoRecord problemRecordWordVsCompare=examplePattern1WikiViewCurPre.getProblemRecord();
										if(problemRecordWordVsCompare!=null){
											problemRecordWordVsCompare.setiSelectErrorTopicId(wordVsCompareTopicId);
											VeldetroApplication.getInstance().setbIsDisplayWordVsCompareView(true);
											produceNextExamplePage(true,mbDiaplyPreExample,false,false);
										}
									}
								}else{
									if(examplePattern1WikiViewCur!=null){
										OneProblemInfoRecord problemRecordWordVsCompare=examplePattern1WikiViewCur.getProblemRecord();
										if(problemRecordWordVsCompare!=null){
											problemRecordWordVsCompare.setiSelectErrorTopicId(wordVsCompareTopicId);
											VeldetroApplication.getInstance().setbIsDisplayWordVsCompareView(true);
											produceNextExamplePage(true,mbDiaplyPreExample,false,false);
										}
									}
								}
							}else{
								if(examplePattern1ViewCur!=null){
									OneProblemInfoRecord problemRecordWordVsCompare=examplePattern1ViewCur.getProblemRecord();
									if(problemRecordWordVsCompare!=null){
										problemRecordWordVsCompare.setiSelectErrorTopicId(wordVsCompareTopicId);
										VeldetroApplication.getInstance().setbIsDisplayWordVsCompareView(true);
										DisplayWiKiPage();
									}
								}
							}
						}
					break;
					case 353://第一题自动播放
						if(!bDisplayProgressDialog){
							playMusic(null,7);
						}
					break;
					case 405://开启语音控制
						{
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
							Editor edit = settings.edit();
							// The stored flag is inverted: 0 means voice control is on and 1 means
							// off, as read back at the end of onCreate.
							edit.putInt("is_clisevoicettscontrol", 0);
							
							edit.commit();
							VeldetroApplication.getInstance().setbUseVoiceTTSControl(true);
							mHandler.postDelayed(mRefreshRecRunnable, 0);
						}
					break;
					case 406://关闭语音控制
						{
							SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
							Editor edit = settings.edit();
							edit.putInt("is_clisevoicettscontrol", 1);
							edit.commit();
							VeldetroApplication.getInstance().setbUseVoiceTTSControl(false);
							try{
								if(listening&&rec!=null){
									rec.stop();
							}}catch(Exception e){
								e.printStackTrace();
							}
						}
					break;
					case 419://翻一页
						// Forwarded to 420 only while word radio is playing. 420 and 421 set
						// gesture directions 2 and 1, but only when ExamPatternManager could move.
						if(VeldetroApplication.getInstance().isbWordRadioPlaying()){
							Message messageWordRadioNext = new Message();
							messageWordRadioNext.what = 420;  		 		
							mHandler.sendMessage(messageWordRadioNext);
						}
					break;
					case 420://翻一页
						if(ExamPatternManager.getInstance().doWordRadioNext()){
							VeldetroApplication.getInstance().setiGestorOrient(2);
							produceNextExamplePage(false, false, false,true);//需要切换至下一个场景，重新加载单词
						} 
					break;
					case 421://翻一页
						if(ExamPatternManager.getInstance().doWordRadioPre()){
							VeldetroApplication.getInstance().setiGestorOrient(1);
							produceNextExamplePage(false, false, false,true);//需要切换至下一个场景，重新加载单词
						}
					break;
					case 397:
						// Acted on only while a tip is showing. The tip is saved as seen and the
						// detailed tip takes its place.
						if(!(bShowTipsView||bShowArrowTipsView)){
							
						}else{
							if(VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip){
								VeldetroApplication.getInstance().bNotDisplayXuFuXiCountTip=false;
								SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", 0);
								Editor edit1 = settings1.edit();
								edit1.putInt("need_fuxi_count_text_tips", 1);
								edit1.commit();
								
								runOnUiThread(mHiddenNewUserTipsRunnable);
								displayNewUserTipsElaborate(806);
							}
						}
					break;
					case 398:
						if(!(bShowTipsView||bShowArrowTipsView)){
							
						}else{
							if(VeldetroApplication.getInstance().bNotDisplayMaxComboCountTip){
								VeldetroApplication.getInstance().bNotDisplayMaxComboCountTip=false;
								SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", 0);
								Editor edit1 = settings1.edit();
								edit1.putInt("max_combo_count_tips", 1);
								// This last tip also turns all tips off for good.
								edit1.putInt("need_tips", 0);
								VeldetroApplication.getInstance().bNeedDisplayTips=false;
								edit1.commit();
								
								runOnUiThread(mHiddenNewUserTipsRunnable);
								displayNewUserTipsElaborate(807);
							}
						}
					break;
					case 225:
						if(VeldetroApplication.getInstance().bNotDisplayCigenBianxingTips){
							VeldetroApplication.getInstance().bNotDisplayCigenBianxingTips=false;
							SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", 0);
							Editor edit1 = settings1.edit();
							edit1.putInt("gesture_tips1", 1);
							edit1.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
					break;
					case 224:
						if(VeldetroApplication.getInstance().bNotDisplayDeformationTip){
							VeldetroApplication.getInstance().bNotDisplayDeformationTip=false;
							SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", 0);
							Editor edit1 = settings1.edit();
							edit1.putInt("deformation_tips", 1);
							edit1.commit();
						}
					break;
					case 221:
						if(VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip){
							VeldetroApplication.getInstance().bNotDisplayGetTipsButtonTip=false;
							SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", 0);
							Editor edit1 = settings1.edit();
							edit1.putInt("get_tips_button_tips", 1);
							edit1.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
					break;
					case 226:
						if(!(bShowTipsView||bShowArrowTipsView)){
						
						}else{
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
					break;
					case 391:
						try{
						// Only in study type 1 with the loading screen up: continue if the current
						// record is ready, otherwise close out with zero left.
						if(VeldetroApplication.getInstance().getiStudyType()==1&&bDisplayProgressDialog){
							OneProblemInfoRecord problemRecordReview=ExamPatternManager.getInstance().getCurProblemRecord();
							if(problemRecordReview!=null&&problemRecordReview.getExampleRecord()!=null&&!problemRecordReview.isbDataNeedUpdate()){
								runOnUiThread(mGetOneGroupProblemFinishRunnable);
							}else{
								DoReviewFinishrefreshTopInfomation(0,0);
							}
						}
						}catch(Exception e){
							e.printStackTrace();
						}
					break;
					case 414://恢复图片显示
						String strThumbbmpFileName=(String) msg.obj;
						if(bPreExampleIsWiki){
							if(examplePattern1WikiViewCur!=null){
								examplePattern1WikiViewCur.restoreBmpDisplay(strThumbbmpFileName);
							}
						}else{
							if(examplePattern1ViewCur!=null){
								examplePattern1ViewCur.restoreBmpDisplay(strThumbbmpFileName);
							}
						}
					break;
					case 417:
						try{
						if(examplePattern1AdLoadingViewCur!=null){
							examplePattern1AdLoadingViewCur.setZhanButtonDisplay(true);
						}
						}catch(Exception e){
							e.printStackTrace();
						}
					break;
				case 462://无网络下无法使用
					NOInternetCanntoUseNotice();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		try{
		// Set before the first produceNextExamplePage call at the end of this method.
		ExamPatternManager.getInstance().setmHandler(mHandler);
		
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
		// Only study type 0 with mode 0 may run in portrait, chosen by
		// isbIsDefaultDisplayPortraitMode; every other type or mode is locked to landscape.
		if(VeldetroApplication.getInstance().getiStudyType()==0&&VeldetroApplication.getInstance().getiStudyMode()==0){
			
			if(!VeldetroApplication.getInstance().isbIsDefaultDisplayPortraitMode()){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				VeldetroApplication.getInstance().setExampleOrient(Configuration.ORIENTATION_LANDSCAPE);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				VeldetroApplication.getInstance().setExampleOrient(Configuration.ORIENTATION_PORTRAIT);
			}
			if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
				VeldetroApplication.getInstance().bNeedDisplayTips=false;
			}else{
				settings = getSharedPreferences("MyPrefsFile", 0);
				int iDisplayTips = settings.getInt("need_tips", 0);  
				if(iDisplayTips==1){
					VeldetroApplication.getInstance().bNeedDisplayTips=true;
				}else{
					VeldetroApplication.getInstance().bNeedDisplayTips=false;
				}
			}
		}else{
			// This branch leaves bNeedDisplayTips as it was.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			VeldetroApplication.getInstance().setExampleOrient(Configuration.ORIENTATION_LANDSCAPE);
		}
		final Button zhanjiashuwuBookDetailClick=(Button)findViewById(R.id.zhanjiashuwuBookDetailClick);
		if(zhanjiashuwuBookDetailClick!=null){
			zhanjiashuwuBookDetailClick.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					bDisplayCommodityBookDetailLayout=false;
					if(commodityBookDetailLayout!=null){
						commodityBookDetailLayout.setVisibility(View.GONE);
						commodityBookDetailLayout.startAnimation(anmiBottomOut);
					}							
				}
			});

		}

		zhanjiashuwuBookDetailClickToPurchase=(Button)findViewById(R.id.ZhanjiashuwuBookDetailClickToPurchase);
		if(zhanjiashuwuBookDetailClickToPurchase!=null){
			zhanjiashuwuBookDetailClickToPurchase.setTextColor(Color.WHITE);
			zhanjiashuwuBookDetailClickToPurchase.setTextSize(18);

			zhanjiashuwuBookDetailClickToPurchase.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					// Logs the click, then opens the link with ACTION_VIEW. A bad link, or no app
					// able to open it, is only logged.
					if(adOrWisdomRecordSelect!=null){
						
						try{
							MobclickAgent.onEvent(ExampleActivity.this,"TAOBAO_STUDY_LOADING_PAGE_CLICK", adOrWisdomRecordSelect.getStrLoadingId());
						}catch(Exception e){
							e.printStackTrace();
						}
						try{
							Uri uri = Uri.parse(adOrWisdomRecordSelect.getStrLinkUrl());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}catch(Exception exception){
							exception.printStackTrace();
						}
					}
				}
			});
		}
		final Button zhanjiashuwuBookDetailClickToPurchase1=(Button)findViewById(R.id.zhanjiashuwuBookDetailClickToPurchase1);
		if(zhanjiashuwuBookDetailClickToPurchase1!=null){
			zhanjiashuwuBookDetailClickToPurchase1.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(adOrWisdomRecordSelect!=null){
						try{
							MobclickAgent.onEvent(ExampleActivity.this,"TAOBAO_STUDY_LOADING_PAGE_CLICK", adOrWisdomRecordSelect.getStrLoadingId());
						}catch(Exception e){
							e.printStackTrace();
						}
						try{
							Uri uri = Uri.parse(adOrWisdomRecordSelect.getStrLinkUrl());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}catch(Exception exception){
							exception.printStackTrace();
						}
					}
				}
			});
		}
		
		
		commodityBookDetailLayout=(RelativeLayout)findViewById(R.id.CommodityBookDetailLayout);

		commodityBookDetailScrollView=(ScrollView)findViewById(R.id.commodityBookDetailScrollView);
		
		examplePatternBookDetailImageView=(ImageView)findViewById(R.id.ExamplePatternBookDetailImageView);
		examplePatternBookDetailImageView2=(ImageView)findViewById(R.id.ExamplePatternBookDetailImageView2);
		
		examplePatternLayout=(LinearLayout)findViewById(R.id.ExamplePatternLayout);

		examplePatternWikiLayout=(RelativeLayout)findViewById(R.id.ExamplePatternWikiLayout);
		examplePatternWikiLayout2=(RelativeLayout)findViewById(R.id.ExamplePatternWikiLayout2);
		examplePatternComboLayout =(RelativeLayout)findViewById(R.id.ExamplePatternComboLayout);
		
		examplePatternTopRelativeLayout=(LinearLayout)findViewById(R.id.ExamplePatternTopRelativeLayout);
		try{
			if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					examplePatternTopRelativeLayout.setBackgroundResource(R.drawable.example_top_background_portrait);//背景
				}else{
					examplePatternTopRelativeLayout.setBackgroundResource(R.drawable.example_top_background_portrait_night);//背景
				}
			}else{
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					examplePatternTopRelativeLayout.setBackgroundResource(R.drawable.example_top_background);//背景
				}else{
					examplePatternTopRelativeLayout.setBackgroundResource(R.drawable.example_top_background_night);//背景
				}
			}
		}catch(Exception e){e.printStackTrace();}catch(OutOfMemoryError e){e.printStackTrace();};
		
		exampleTopTextView1= (LinearLayout)findViewById(R.id.ExamplePatternTextView1);
		if(exampleTopTextView1!=null){
			try{
				if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						exampleTopTextView1.setBackgroundResource(R.drawable.example_top_home_button_portrait);
					}else{
						exampleTopTextView1.setBackgroundResource(R.drawable.example_top_home_button_portrait_night);
					}
				}else{
					if(!VeldetroApplication.getInstance().isbUseNightMode()){
						exampleTopTextView1.setBackgroundResource(R.drawable.selector_example_top_home_button);
					}else{
						exampleTopTextView1.setBackgroundResource(R.drawable.example_top_home_button_night);
					}
				}
			}catch(Exception e){e.printStackTrace();}catch(OutOfMemoryError e){e.printStackTrace();};
					
			exampleTopTextView1.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// Back is refused while the wiki page is up, and in auto-play also while
					// isbCanAutoPlayStates is true.
					if(VeldetroApplication.getInstance().isbAutoPlayMode()){
						if(!VeldetroApplication.getInstance().isbCanAutoPlayStates()&&!bPreExampleIsWiki){
							keyBack();
						}
					}else{
						if(!bPreExampleIsWiki){
							keyBack();
						}
					}
				}																	
			});
		}
		
		
		exampleTopTextView2= (TextView)findViewById(R.id.ExamplePatternTextView2);
		if(exampleTopTextView2!=null){
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				exampleTopTextView2.setTextColor(ConstantsUtil.examplestudyWordCountTextColor());
			}else{
				exampleTopTextView2.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
			try{
				if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
					exampleTopTextView2.setSingleLine(false);
					exampleTopTextView2.setMaxLines(2);
					exampleTopTextView2.setMinLines(1);
					exampleTopTextView2.setTextSize(11);
				}else{
					exampleTopTextView2.setSingleLine(true);
					exampleTopTextView2.setTextSize(11);
				}
			}catch(Exception e){e.printStackTrace();}
		}
		
		
		exampleTopTextView4= (TextView)findViewById(R.id.ExamplePatternTextView4);
		if(exampleTopTextView4!=null){
			if(!VeldetroApplication.getInstance().isbUseNightMode()){
				exampleTopTextView4.setTextColor(ConstantsUtil.examplePreWordTextColor());
			}else{
				exampleTopTextView4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			}
			if(exampleTopTextView4!=null){
				try{
					if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
						exampleTopTextView4.setSingleLine(true);
						exampleTopTextView4.setTextSize(12);
					}else{
						exampleTopTextView4.setSingleLine(true);
						exampleTopTextView4.setTextSize(12);
					}
				}catch(Exception e){e.printStackTrace();}
			}
			exampleTopTextView4.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// Same gate as the other two previous-example triggers: not in study type 0
					// with a mode other than 0, not while bDisplayAutoPlayBackTips applies in
					// auto-play, and not while loading. Display starts at previous index 0 in the
					// first wiki layout, and the one-time tip is saved as seen.
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if(VeldetroApplication.getInstance().getiStudyType()==0&&VeldetroApplication.getInstance().getiStudyMode()!=0){//非学习模式，暂不支持查看上一个单词
							return ;
						}else if(bDisplayAutoPlayBackTips&&VeldetroApplication.getInstance().isbAutoPlayMode()){
							return ;
						}else if(bDisplayAutoPlayBackTips&&VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
							return ;
						}
						if(bDisplayProgressDialog){
							return;
						}
						VeldetroApplication.getInstance().setbMoveByGestor(false);
						mbPreExampleAdd=true;
						ExamPatternManager.getInstance().setiPreExampleIndex(0);
						mbDisplyPreExampleUseExamplePatternWikiLayout2=false;
						if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip){
							VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip=false;
							SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", 0);
							Editor edit1 = settings1.edit();
							edit1.putInt("pre_example_word_mean_tips", 1);
							edit1.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
						displayPreExampleWiki();
					}						
				}																	
			});
		}
		examplePatternTextViewStatus4= (Button)findViewById(R.id.ExamplePatternTextViewStatus4);
		if(examplePatternTextViewStatus4!=null){
			if(VeldetroApplication.getInstance().getiStudyType()==0&&VeldetroApplication.getInstance().getiStudyMode()!=0){//非学习模式，暂不支持查看上一个单词
				examplePatternTextViewStatus4.setVisibility(View.GONE);
			}
			examplePatternTextViewStatus4.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if(VeldetroApplication.getInstance().getiStudyType()==0&&VeldetroApplication.getInstance().getiStudyMode()!=0){//非学习模式，暂不支持查看上一个单词
							return ;
						}else if(bDisplayAutoPlayBackTips&&VeldetroApplication.getInstance().isbAutoPlayMode()){
							return ;
						}else if(bDisplayAutoPlayBackTips&&VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
							return ;
						}
						if(bDisplayProgressDialog){
							return;
						}
						VeldetroApplication.getInstance().setbMoveByGestor(false);
						mbPreExampleAdd=true;
						ExamPatternManager.getInstance().setiPreExampleIndex(0);
						mbDisplyPreExampleUseExamplePatternWikiLayout2=false;
						
						if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip){
							VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip=false;
							SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", 0);
							Editor edit1 = settings1.edit();
							edit1.putInt("pre_example_word_mean_tips", 1);
							edit1.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
						displayPreExampleWiki();
					}						
				}																	
			});
			// Hidden again after the listener is attached, so the button always starts hidden.
			examplePatternTextViewStatus4.setVisibility(View.GONE);
		}
		
		
		examplePatternRelativeLayout2 = (LinearLayout)findViewById(R.id.ExamplePatternRelativeLayout2);
		if(examplePatternRelativeLayout2!=null){
			try{
				if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
					// Layout 2 gets weight 5 in both orientations; layout 1 gets 2 in portrait and
					// 6 in landscape.
					examplePatternRelativeLayout2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,//width
							LayoutParams.WRAP_CONTENT,5.0f));//height
				}else{
					examplePatternRelativeLayout2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,//width
							LayoutParams.WRAP_CONTENT,5.0f));//height
				}
			}catch(Exception e){e.printStackTrace();}
		}
		
		examplePatternRelativeLayout1 = (LinearLayout)findViewById(R.id.ExamplePatternRelativeLayout1);
		
		if(examplePatternRelativeLayout1!=null){
			try{
				if(VeldetroApplication.getInstance().getExampleOrient()==Configuration.ORIENTATION_PORTRAIT){
					examplePatternRelativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,//width
							LayoutParams.WRAP_CONTENT,2.0f));//height
				}else{
					examplePatternRelativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,//width
							LayoutParams.WRAP_CONTENT,6.0f));//height
				}
			}catch(Exception e){e.printStackTrace();}
			examplePatternRelativeLayout1.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					if(!VeldetroApplication.getInstance().isbPreExampleIsWiki()){
						if(VeldetroApplication.getInstance().getiStudyType()==0&&VeldetroApplication.getInstance().getiStudyMode()!=0){//非学习模式，暂不支持查看上一个单词
							return ;
						}else if(bDisplayAutoPlayBackTips&&VeldetroApplication.getInstance().isbAutoPlayMode()){
							return ;
						}else if(bDisplayAutoPlayBackTips&&VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()){
							return ;
						}
						if(bDisplayProgressDialog){
							return;
						}
						// This trigger also requires the status button to be visible.
						if(examplePatternTextViewStatus4.getVisibility()==View.VISIBLE){
						}else{	
							return;
						}
						VeldetroApplication.getInstance().setbMoveByGestor(false);
						mbPreExampleAdd=true;
						ExamPatternManager.getInstance().setiPreExampleIndex(0);
						mbDisplyPreExampleUseExamplePatternWikiLayout2=false;
						if(VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip){
							VeldetroApplication.getInstance().bNotDisplayPreExampleWordMeanTip=false;
							SharedPreferences settings1 = getSharedPreferences("MyPrefsFile", 0);
							Editor edit1 = settings1.edit();
							edit1.putInt("pre_example_word_mean_tips", 1);
							edit1.commit();
							
							runOnUiThread(mHiddenNewUserTipsRunnable);
						}
						displayPreExampleWiki();
						
					}
				}																	
			});
			examplePatternTextViewStatus4.setVisibility(View.GONE);
		}
		
		examplePatternAdLayout=(RelativeLayout)findViewById(R.id.ExamplePatternAdLayout);
		
		examplePatternLoadingLayout=(RelativeLayout)findViewById(R.id.ExamplePatternLoadingLayout);
		examplePatternWordMeanLayout= (RelativeLayout)findViewById(R.id.ExamplePatternWordMeanRelativeLayout);
		examplePatternWordMeanLayout.setVisibility(View.GONE);
		examplePatternWordMeanLinearLayout= (LinearLayout)findViewById(R.id.ExamplePatternWordMeanLinearLayout);
		// Tapping the popup closes it like message 329, but zeroes the timer whether or not timing
		// was running.
		examplePatternWordMeanLinearLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(examplePatternWordMeanLayout!=null){
					if(examplePatternWordMeanLayout.getVisibility()==View.VISIBLE){
						examplePatternWordMeanLayout.setVisibility(View.GONE);
						examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
					}
					VeldetroApplication.getInstance().setiTimerCount(0);
					VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
					VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
					VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
					if(examplePattern1WikiViewCur!=null){
						examplePattern1WikiViewCur.refreshSentenceWordMeans();
					}
				}
							
			}
		});
		wordMeanTextView= (TextView)findViewById(R.id.WordMeanTextView);
		if(wordMeanTextView!=null){
			wordMeanTextView.setBackgroundColor(ConstantsUtil.wordMeanBackground());
			wordMeanTextView.setTextSize(15);
			if(VeldetroApplication.getInstance().getTfPhonic()!=null){
				wordMeanTextView.setTypeface(VeldetroApplication.getInstance().getTfPhonic());
			}
			wordMeanTextView.setTextColor(ConstantsUtil.exampleYesOrNoBigWordTextColor());
			wordMeanTextView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(examplePatternWordMeanLayout!=null){
						if(examplePatternWordMeanLayout.getVisibility()==View.VISIBLE){
							examplePatternWordMeanLayout.setVisibility(View.GONE);
							examplePatternWordMeanLayout.startAnimation(anmiBottomOut);
						}
						VeldetroApplication.getInstance().setiTimerCount(0);
						VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(false);
						VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(false);
						VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
						if(examplePattern1WikiViewCur!=null){
							examplePattern1WikiViewCur.refreshSentenceWordMeans();
						}
					}
				}
			});
		}
		examplePatternRightLightLayout=(RelativeLayout)findViewById(R.id.ExamplePatternRightLightLayout);
		examplePatternLeftLightLayout=(RelativeLayout)findViewById(R.id.ExamplePatternLeftLightLayout);
		examplePatternTipsLayout=(RelativeLayout)findViewById(R.id.ExamplePatternTipsLayout);
		examplePatternNewUserTipsLayout=(RelativeLayout)findViewById(R.id.ExamplePatternNewUserTipsLayout);
		examplePatternNewUserTipsElaborateLayout=(RelativeLayout)findViewById(R.id.ExamplePatternNewUserTipsElaborateLayout);
		
		examplePatternTipsLayout.setVisibility(View.GONE);
		examplePatternTipsLayoutTextView = (TextView)findViewById(R.id.ExamplePatternTipsLayoutTextView);
		examplePatternTipsLayoutTextView.setTextSize(16);
		examplePatternTipsLayoutTextView.setTextColor(Color.WHITE);
		examplePatternTipsLayoutTextView.setText("正在为你努力加载中......");
		examplePatternTipsLoadingProgress=(ProgressBar)findViewById(R.id.pgsLoadingBar);
		examplePatternTipsLoadingProgress.setProgress(0);
		VeldetroApplication.getInstance().setiGestorOrient(0);
		
		// Screen size feeds the rotation-button padding and the detail images; if reading it
		// fails, the sizes stay unchanged.
		DisplayMetrics outMetrics = new DisplayMetrics();  
		try{
		    getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		    iScreenHeight = outMetrics.heightPixels;  
		    iScreenWidth = outMetrics.widthPixels;
		}catch(Exception e){e.printStackTrace();}
		
		// A stored study mode of 2 turns auto-play on; any other value leaves it as it was.
		int iExampleMode=settings.getInt("www.cyvofen.com.studymode", 0);
		if(iExampleMode==2){
			VeldetroApplication.getInstance().setbAutoPlayMode(true);
		}
		// Each one-time tip is active while its stored value is 0; the handler writes 1 once the
		// tip has been shown.
		int iIsZhanTips=settings.getInt("is_zhan_tips", 0);
		if(iIsZhanTips==0){
			bZhanTips=true;
		}else{
			bZhanTips=false;
		}
		int iIsEyeTips=settings.getInt("is_eye_tips", 0);
		if(iIsEyeTips==0){
			bEyeTips=true;
		}else{
			bEyeTips=false;
		}
		int iIsErrorTips=settings.getInt("is_error_tips", 0);
		if(iIsErrorTips==0){
			bErrorTips=true;
		}else{
			bErrorTips=false;
		}
		// Until the prompt sound has played once (message 381 stores 1), auto-play waits for it;
		// after that it counts as finished.
		int iAutoPlaySelect = settings.getInt("is_play_auto_play_music1", 0);
		if(iAutoPlaySelect==0){
			bSelectPlaySound=true;
			bAutoPlaySound2PlayFinish=false;
			bNeedPlayAutoPlayMusic1=true;
		}else{
			bSelectPlaySound=false;
			bAutoPlaySound2PlayFinish=true;
			bNeedPlayAutoPlayMusic1=false;
		}
		mUpdateUserInfoRunnable=new Runnable(){
			public void run() {
				updateUserExampleInfo(true);
			}
		};
		mUpdateUserInfoRunnableInPortrait=new Runnable(){
			public void run() {
				updateUserExampleInfo(false);
			}
		};
		// From here on, download notices from the application arrive on this handler.
		VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(mHandler);
		VeldetroApplication.getInstance().setmDwonloadNotifyHandler(mHandler);
		VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
		getSharedPreferences("MyPrefsFile", 0);
		int icontrol = settings.getInt("is_clisevoicettscontrol", 0) ;
			
		if(icontrol==1){
			VeldetroApplication.getInstance().setbUseVoiceTTSControl(false);
		}else{
			VeldetroApplication.getInstance().setbUseVoiceTTSControl(true);
		}
		
		listening=false;
		strVoiceTTSResult="";
		strPerformanceText="";
		// First page: an orientation switch or an unlocked-screen start comes first; if
		// isbExamplaeActivityDisplayAdFinish is false, true is passed as the third argument;
		// otherwise a plain page is produced.
		if(VeldetroApplication.getInstance().isbSelectChangeOrient()){
			VeldetroApplication.getInstance().setbSelectChangeOrient(false);
			produceNextExamplePage(false,false,false,false);//切换方向时，立即重新刷新一题
		}else if(bUnLockScreenProduce){
			produceNextExamplePage(false,false,false,false);//刷新当前题目
		}else if(!VeldetroApplication.getInstance().isbExamplaeActivityDisplayAdFinish()){
			produceNextExamplePage(false,false,true,false);
		}else{
			produceNextExamplePage(false,false,false,false);
		}
		// Volume keys adjust media volume on this screen.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			System.gc();
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
