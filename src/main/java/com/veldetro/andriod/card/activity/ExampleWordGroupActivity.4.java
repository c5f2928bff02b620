package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.manage.BtnDownVideoPlayManager;
import com.veldetro.andriod.card.manage.ErrorVideoPlayManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.RightVideoPlayManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.manage.ZhanVideoPlayManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows example pages and reacts to answers, the zhan prompt and post results. Screen touches go
 * to the GestureDetector.
 */
@SuppressLint( { "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordGroupActivity extends Activity implements
		OnGestureListener {
	


	public RelativeLayout examplePatternWordMeanLayout;
	public RelativeLayout examplePatternLayout;
	public ExamplePatternView examplePattern1ViewCur;

	/* 向前看时，新加的view */
	public ExamplePatternView examplePattern1WikiViewCur;

	/* 向前看时，新加的view */
	public ExamplePatternView examplePattern1WikiViewCurPre;
	public boolean mbDiaplyPreExample = false;
	// Starts true. Outside study type 0, restoreZhanButtonStatus touches the wiki views only once
	// this is false.
	public boolean mbPreExampleAdd = true;
	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;

	private Animation anmiBottomIn;

	private PopupWindow m_popupZhanSelectWindow;
	private TextView wordMeanTextView = null;
	// Used until another width is set; 800 falls in the middle size band of popupZhanWindows.
	private int iScreenWidth = 800;
	private double dwNowTime1;
	private OneProblemInfoRecord problemRecordZhanBackUp;
	private boolean bZhanTips = false;
	private boolean bDisplayProgressDialog = true;
	private Runnable mShowNextExampleRunnable;
	private boolean bZhanNotTips = true;
	private Button buttonNotTips;

	private UserExampleRecord mUserExampleRecord = null;
	private static Handler mHandler;

	private GestureDetector detector;

	private void popupZhanWindows() {
		try {
			// The window and its listeners are built only once; later calls reuse them and only
			// reset state before showing.
			if (m_popupZhanSelectWindow == null) {
				LayoutInflater mLayoutInflater = getLayoutInflater();
				View popupView = mLayoutInflater.inflate(R.layout.zhantipspage,
						null);
				// Size follows screen width: 960 or more gives 600x300, 480 or less gives 360x200,
				// anything between, including the default 800, gives 470x250.
				if (iScreenWidth >= 960) {
					m_popupZhanSelectWindow = new PopupWindow(popupView, 600,
							300);
				} else {
					if (iScreenWidth <= 480) {
						m_popupZhanSelectWindow = new PopupWindow(popupView,
								360, 200);
					} else {
						m_popupZhanSelectWindow = new PopupWindow(popupView,
								470, 250);
					}
				}
				Button buttonZhan = (Button) popupView
						.findViewById(R.id.buttonZhan);
				buttonZhan.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try {
							// 关闭弹出框
							if (m_popupZhanSelectWindow != null
									&& m_popupZhanSelectWindow.isShowing()) {
								m_popupZhanSelectWindow.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// bZhanNotTips is reset to true on every show, so unless the user toggles
						// buttonNotTips, this stores is_zhan_tips=1 and clears bZhanTips.
						if (bZhanNotTips) {
							SharedPreferences settings = getSharedPreferences(
									"MyPrefsFile", 0);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("is_zhan_tips", 1);
							editor.commit();
							bZhanTips = false;
						}

						playZhanMusic(null, 6);

						ExamplePostResultJsonRecord ExamplePostResultJsonRecord1 = ExamPatternManager
								.getInstance().doZhan(problemRecordZhanBackUp);
						// The next example is scheduled only when doZhan returned a result; a null
						// result leaves the current page in place.
						if (ExamplePostResultJsonRecord1 != null) {
							mHandler.postDelayed(mShowNextExampleRunnable, 50);
						}
					}
				});

				Button buttonClose = (Button) popupView
						.findViewById(R.id.buttonClose);
				buttonClose.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try {
							// 关闭弹出框
							if (m_popupZhanSelectWindow != null
									&& m_popupZhanSelectWindow.isShowing()) {
								m_popupZhanSelectWindow.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				Button buttonBotZhan = (Button) popupView
						.findViewById(R.id.buttonNotZhan);
				buttonBotZhan.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try {
							// 关闭弹出框
							if (m_popupZhanSelectWindow != null
									&& m_popupZhanSelectWindow.isShowing()) {
								m_popupZhanSelectWindow.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (bZhanNotTips) {
							SharedPreferences settings = getSharedPreferences(
									"MyPrefsFile", 0);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("is_zhan_tips", 1);
							editor.commit();
							bZhanTips = false;
						}
						// Declining restarts the example timer from zero, as the word-mean popup
						// does.
						VeldetroApplication.getInstance().setiTimerCount(0);
						VeldetroApplication.getInstance()
								.setbBeginDoExampleRecordTime(true);
					}
				});

				buttonNotTips = (Button) popupView
						.findViewById(R.id.buttonNotTips);
				buttonNotTips.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (bZhanNotTips) {
							bZhanNotTips = false;
							buttonNotTips
									.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn4);
						} else {
							bZhanNotTips = true;
							buttonNotTips
									.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn3);
						}
					}
				});
			}

			if (m_popupZhanSelectWindow != null) {
				// Reset on each show so the toggle state from an earlier showing does not carry
				// over.
				bZhanNotTips = true;
				buttonNotTips
						.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn3);
				m_popupZhanSelectWindow.setOutsideTouchable(false);
				// A PopupWindow needs a background drawable to be dismissed by the back key on
				// older platform versions.
				m_popupZhanSelectWindow.setBackgroundDrawable(new BitmapDrawable());
				
				// Showing can fail when the activity window is not attached; the failure is
				// printed and the method goes on.
				try{
					if (VeldetroApplication.getInstance().getiStudyType() == 0) {
						// Study type 0 anchors bottom-right; other types anchor bottom-left, 100
						// px in.
						m_popupZhanSelectWindow.showAtLocation(examplePatternLayout,
								Gravity.RIGHT | Gravity.BOTTOM, 0, 50);
					} else {
						m_popupZhanSelectWindow.showAtLocation(examplePatternLayout,
								Gravity.LEFT | Gravity.BOTTOM, 100, 50);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				

				// Focus is changed after showing, so update() is needed to apply it to the visible
				// window.
				m_popupZhanSelectWindow.setFocusable(true);
				m_popupZhanSelectWindow.update();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	// Acts on the view on screen: the main view in study type 0, otherwise the Pre or current wiki
	// view, chosen by the second-layout flag.
	private void restoreZhanButtonStatus() {
		try {
			if (VeldetroApplication.getInstance().getiStudyType() == 0) {
				if (examplePattern1ViewCur != null) {
					examplePattern1ViewCur.restoreZhanButtonStatus();
				}
			} else {
				if (!mbPreExampleAdd) {
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
						if (examplePattern1WikiViewCurPre != null) {
							examplePattern1WikiViewCurPre
									.restoreZhanButtonStatus();
						}
					} else {
						if (examplePattern1WikiViewCur != null) {
							examplePattern1WikiViewCur
									.restoreZhanButtonStatus();
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void popupUserTipsTranslateWindows(int iExampleType) {
		displayNewUserTipsElaborate(iExampleType);

	}

	// iWordLength must not exceed the length of strWordMean, since both spans cover [0,
	// iWordLength). Example: "apple 苹果" with 5 enlarges and colors only "apple".
	private void popupWordMeanWindow(String strWord, String strWordMean,
			int iWordLength) {

		// Nothing is shown while bDisplayProgressDialog is true.
		if (!bDisplayProgressDialog) {
			if (wordMeanTextView != null && examplePatternWordMeanLayout != null) {
				String strDisplay = strWordMean;

				SpannableString msp = new SpannableString(strDisplay);
				msp.setSpan(new RelativeSizeSpan((float) 1.2), 0, iWordLength,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(ConstantsUtil
						.wordMeanWordTextViewColor()), 0, iWordLength,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				wordMeanTextView.setText(msp);
				// The slide-in runs only when the layout was hidden, so repeated calls change the
				// text without replaying it.
				if (examplePatternWordMeanLayout.getVisibility() == View.GONE) {
					examplePatternWordMeanLayout.setVisibility(View.VISIBLE);
					examplePatternWordMeanLayout.startAnimation(anmiBottomIn);
				}

				examplePatternWordMeanLayout.bringToFront();
				// Zeroing the timer and setting these flags restarts example timing while the
				// meaning is shown.
				VeldetroApplication.getInstance().setiTimerCount(0);
				VeldetroApplication.getInstance().setbShowWordMeanPopupWindow(
						true);
				VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
				VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(
						true);

				// The underline goes on the view currently displayed; the Pre view is used only
				// when a previous example is shown in the second layout.
				if (mbDiaplyPreExample) {
					if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
						if (examplePattern1WikiViewCurPre != null) {
							examplePattern1WikiViewCurPre.modifyWordUnderStates(
									strWord, true);
						}
					} else {
						if (examplePattern1WikiViewCur != null) {
							examplePattern1WikiViewCur.modifyWordUnderStates(
									strWord, true);
						}
					}
				} else {
					if (examplePattern1WikiViewCur != null) {
						examplePattern1WikiViewCur.modifyWordUnderStates(
								strWord, true);
					}
				}
			}
		}

	}

	/**
	 * 当手机触摸屏幕时调用
	 **/
	public boolean onTouchEvent(MotionEvent event) {
		// detector must be created before the first touch reaches the activity.
		return this.detector.onTouchEvent(event);
	}

	private void playMusic(OneProblemInfoRecord problemRecordSentence,
			int iVideoType) {
		// The handler is registered before playback so playback messages reach this activity.
		VideoPlayManager.getInstance().setmHandler(mHandler);
		VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
		VideoPlayManager.getInstance().initTimer();
		VideoPlayManager.getInstance().playsentence(problemRecordSentence,
				iVideoType);
	}

	private void playRightMusic(ExampleRecord example, int iVideoType) {
		RightVideoPlayManager.getInstance().initMediaPlayer();
		RightVideoPlayManager.getInstance().playsentence();
	}

	private void playBtnDownMusic() {
		BtnDownVideoPlayManager.getInstance().initMediaPlayer();
		BtnDownVideoPlayManager.getInstance().playsentence();
	}

	private void playErrorMusic(ExampleRecord example, int iVideoType) {
		VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
		ErrorVideoPlayManager.getInstance().initMediaPlayer();
		ErrorVideoPlayManager.getInstance().playsentence();
	}

	private void playZhanMusic(ExampleRecord example, int iVideoType) {
		VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
		ZhanVideoPlayManager.getInstance().initMediaPlayer();
		ZhanVideoPlayManager.getInstance().playsentence();
	}

	private void playComboMusic(String strVedio, int iType) {
		VideoPlayManager.getInstance().setmHandler(mHandler);
		String strFileName = ConstantsUtil.replaceFileFix(strVedio);
		VideoPlayManager.getInstance().playVedio(strFileName, iType);
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// ExamplePostResultJsonRecord1 must not be null; it is read before any check.
	public void handlePostResultInfo(ExamplePostResultJsonRecord ExamplePostResultJsonRecord1,
			boolean bServerResponse) {

		dwNowTime1 = System.currentTimeMillis();
		if (ExamplePostResultJsonRecord1.isbUsccess()) {
			// Online but without a server reply, the page advances at once without refreshing the
			// counts.
			if (!bServerResponse && !VeldetroApplication.getInstance().isbNoInternetUse()) {
				produceNextExamplePage(false, false, false, true);
			} else {
				// Offline use is treated as a server response, so the counts are refreshed.
				if (VeldetroApplication.getInstance().isbNoInternetUse()) {
					bServerResponse = true;
				}
				// The page advances here only when the refresh returns false.
				if (!DoOneExampleFinishrefreshTopInfomation(
						ExamplePostResultJsonRecord1.getiTodayLeftWordCount(),
						ExamplePostResultJsonRecord1.getiTodayNeedReviewWordCount(),
						bServerResponse)) {
					produceNextExamplePage(false, false, false, true);
				}
			}
		} else {
			if (ExamplePostResultJsonRecord1.isbServerException()) {
				try {
					VeldetroApplication.getInstance().logbackup();
					// If building or showing the dialog throws, a toast carries the same message
					// instead.
					Dialog dialog = new AlertDialog.Builder(this).setTitle(
							R.string.attention).setMessage(
							"sorry," + "服务器异常,请稍候重试!").setPositiveButton(R.string.ok,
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
					ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
				}
			} else if (ExamplePostResultJsonRecord1.getiMessageType() == 21) {
				reloadExample("你选择的考试状态变化啦！重新加载出题信息.");
			} else if (ExamplePostResultJsonRecord1.getiMessageType() == 22) {
				reloadExample("检测到其它设备登录，刷新中...");
			} else if (ExamplePostResultJsonRecord1.getiMessageType() == 25) {
				serverIsUpdating(ExamplePostResultJsonRecord1.getStrMessage());
			}
		}
	}

	private void serverIsUpdating(String strText) {
		try {
			Dialog dialog = new AlertDialog.Builder(this).setTitle(
					R.string.attention).setMessage(strText).setPositiveButton(
					R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// A running whole-word download is stopped and the activity left
							// before System.exit(0) ends the whole process.
							if (VeldetroApplication.getInstance()
									.isbAllWordsDownloading()) {
								VeldetroApplication.getInstance()
										.getmAllWordsDownloadManager().stop();
							}

							keyBack();
							System.exit(0);
						}
					}).create();

			if (dialog != null) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ConstantsUtil.popupToastByText(this, strText);
		}
	}

	private void reloadExample(String strText) {
		if (!TextUtils.isEmpty(strText)) {
			ConstantsUtil.popupToastByText(this, strText);
		}
		// Writes the current study type back unchanged, so any work the setter does runs again
		// with the same value.
		VeldetroApplication.getInstance().setiStudyType(
				VeldetroApplication.getInstance().getiStudyType());
		// The last argument is false here, while the result path passes true.
		produceNextExamplePage(false, false, false, false);
		UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(
				mHandler, 1);
		UpdateInfoFromInternetThread1.start();
	}

	@SuppressLint("DefaultLocale")
	private void updateUserExampleInfo() {
		// On success the selected level becomes the book id and update thread 21 starts.
		if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
			if (mUserExampleRecord != null) {
				ExamPatternManager.getInstance().getiLeftWordCount();
				VeldetroApplication.getInstance().setiStudyType(
						VeldetroApplication.getInstance().getiStudyType());
				VeldetroApplication.getInstance().setbFirstDownloadFinish(false);

				int iBookSelectId = mUserExampleRecord
						.getiCurrentSelectLevelId();

				VeldetroApplication.getInstance().setiBookSelectId(iBookSelectId);

				System.gc();
				UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(
						mHandler, 21);
				UpdateInfoFromInternetThread1.start();
			} else {
				boolean bNoInternetUser = VeldetroApplication.getInstance()
						.isbNoInternetUse();

				if (bNoInternetUser) {
					ConstantsUtil.popupToastByText(this,
							"sorry,获取用户做题信息失败，无法继续使用！");
				} else {
					String strUserInfoSession = VeldetroApplication
							.getInstance().getUserInfoSession();
					if (TextUtils.isEmpty(strUserInfoSession)) {
						reLoadUserInfo();
					}
				}
			}
		} else {
			if (mUserExampleRecord == null) {
				try {
					VeldetroApplication.getInstance().logbackup();
					Dialog dialog = new AlertDialog.Builder(this).setTitle(
							R.string.attention).setMessage(
							"sorry," + "服务器异常,请稍候重试!").setPositiveButton(R.string.ok,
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
					ConstantsUtil.popupToastByText(this, "sorry，服务器异常,请稍候重试!");
				}
			} else {
				// Type 0 leads to a new login, 25 means the server is updating, and any other type
				// only shows the server message.
				if (mUserExampleRecord.getiMessageType() == 0) {
					loginInServer();
				} else {
					if (mUserExampleRecord.getiMessageType() == 25) {
						serverIsUpdating(mUserExampleRecord.getStrMessage());
					} else {
						ConstantsUtil.popupToastByText(this,
								mUserExampleRecord.getStrMessage());
					}
				}
			}
		}
	}

	private void displayPreExampleWiki() {
		// Going back to the previous example is disabled in both auto-play modes.
		if (!VeldetroApplication.getInstance().isbAutoPlayMode()
				&& !VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {
			OneProblemInfoRecord problemRecord2 = ExamPatternManager.getInstance()
					.getPreProblemRecord();

			// With no previous record, message 393 goes to the handler instead.
			if (problemRecord2 == null) {
				Message messageLogin = new Message();
				messageLogin.what = 393;
				mHandler.sendMessage(messageLogin);
			} else {
				// The previous problem is marked as tipped and reported through doGetTips before
				// its page is built.
				problemRecord2.setbGetTips(true);
				playMusic(null, 4);
				ExamPatternManager.getInstance().doGetTips(problemRecord2);

				produceNextExamplePage(true, true, false, false);
			}
		}

	}

}
