package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.DownloadProgressView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.ZhanVideoPlayManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.veldetro.andriod.card.wxapi.WXEntryActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity extends Activity implements
		GestureDetector.OnGestureListener {
	private static Handler mHandler;
	private boolean bShowTipsView = false;
	private LinearLayout downloadingleftlinearlayout;
	private Button allworddownloadpause;
	private Button beginstudyword;
	private boolean bClickDakaClick = false;

	private LoginResultJsonRecord moreDataResultJson;
	private DownloadProgressView myAllDownloadProgress;
	private TextView textviewdownloading;
	private Runnable mJudgeISCurBookAllWordDownloadFinishRunnable;
	private Runnable mRunnRefreshDownloadCountable;
	private UserExampleRecord mUserExampleRecord = null;
	private RelativeLayout mainIndexTipsLayout;

	// 为了检测全部单词的下载进度
	private void beginCurBookAllWordDownloadJudge() {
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
					// The judge flag is set to true before the runnable is posted. A repeated call
					// therefore takes the else branch instead of resetting the counters again.
					if (!bJudgeCurBookDownloadGenerated) { // 只有在需要检测的时候才执行，否则忽略掉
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
						// Posted after all the resets, so the runnable starts from zero counts and
						// empty lists. The delay is 100 ms on the shared static handler.
						mHandler.postDelayed(
								mJudgeISCurBookAllWordDownloadFinishRunnable,
								100);
					} else {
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
									if (!bIsAllWordUpdateJson) {
										int iAllCount = VeldetroApplication
												.getInstance()
												.getiLocalBookAllWordIdCount();
										// A total of 0 leaves the row untouched. Without this
										// guard, 0 >= 0 would hide the row and announce the
										// download as finished.
										if (iAllCount > 0) {
											int curBookALLHaveCount = VeldetroApplication
													.getInstance()
													.getiLocalHaveAllWordIdCount();
											// For example, 300 of 300 hides the row and shows the
											// notice, while 120 of 300 keeps the row visible.
											if (curBookALLHaveCount >= iAllCount) {
												if (downloadingleftlinearlayout != null) {
													downloadingleftlinearlayout
															.setVisibility(View.GONE);
												}
												// This application-wide flag limits the finished
												// notice to one showing. Only a reset of that flag
												// outside this method lets it show again.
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
										// While the JSON update is still running, the counts are
										// refreshed on the UI thread instead of being compared.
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

	private void playMusic(ExampleRecord example, int iVideoType) {
		// The player must be initialised before the sentence is played.
		ZhanVideoPlayManager.getInstance().initMediaPlayer();
		ZhanVideoPlayManager.getInstance().playsentence();
	}

	@SuppressLint("NewApi")
	private void daka() {
		// Once the flag is set, later calls return without starting another WXEntryActivity.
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
												boolean bHaveWord = VeldetroApplication
														.getInstance()
														.getStrategyProxy1()
														.doMoreNew(25);
												// The review count and the count of new words left
												// are copied into the record only when it succeeded.
												// A failed record keeps its old values.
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
													// Stores state 5 for the selected book before study
													// begins.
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

	// Handles the result of a "more data" request. A null result is treated as a server exception,
	// and a failed result shows the server's message. On success the tips are hidden, 50 review
	// words are added when the local strategy is in use, and study begins.
	private void getMoreDataGetSuccess() {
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
									// Returns before btnBeginStudyWord, so study does not start
									// when there is nothing to review.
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
						// A strategy error is only printed; execution falls through and study
						// still begins.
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
		// Writes only when the list and the wisdom record both exist. A null string given to
		// putString removes that key instead of storing it.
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
				// commit writes synchronously on the calling thread.
				edit.commit();
			}
		}
	}

	protected void stopAllWordDownload() {
		boolean bAllWordDownload = VeldetroApplication.getInstance()
				.isbAllWordsDownloading();
		// Acts only while a full download is running; otherwise nothing changes.
		if (bAllWordDownload) { // 当前正在全部下载, 设置 stop 按钮信息
			boolean bUpdateAllWordCardFinish = VeldetroApplication.getInstance()
					.isbJudgecurBookAllWordsDownloadFinish();
			// An unfinished download labels the button "download", and a finished one labels it
			// "update". Night mode picks the matching background.
			if (!bUpdateAllWordCardFinish) {
				this.textviewdownloading.setText("下载单词资源");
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
			// The text is set first and then hidden, so the right label is in place when the view
			// is shown again.
			this.textviewdownloading.setVisibility(View.GONE);
			this.myAllDownloadProgress.setVisibility(View.GONE);
			this.allworddownloadpause.setVisibility(View.VISIBLE);
			// The manager is stopped only after the UI shows the paused state. A failure to stop
			// is printed and leaves that UI as it is.
			try {
				VeldetroApplication.getInstance().getmNewAllWordsDownloadManager()
						.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void displayExampleActivityPage(int iStudyMode) {
		double iDisplayActivityStartTime = System.currentTimeMillis();

		System.gc();
		// The disabled button guards against a double tap. Nothing in this method enables it
		// again.
		if (beginstudyword.isEnabled()) {
			beginstudyword.setEnabled(false);

			VeldetroApplication.getInstance().setbAutoPlayMode(false); // 非自动播放模式

			VeldetroApplication.getInstance().setiStudyType(0);
			VeldetroApplication.getInstance().setiStudyMode(iStudyMode);

			double iBeforeSharedPreferance = System.currentTimeMillis();

			SharedPreferences pre = this.getSharedPreferences(
					"MyPrefsFile", Context.MODE_PRIVATE);

			SharedPreferences.Editor edit = pre.edit();
			// Always stores 0, whatever iStudyMode is.
			edit.putInt("www.cyvofen.com.studymode", 0);
			edit.commit();

			boolean bNeedDisplayExampleTips = true;

			// Tips are shown only when need_tips is exactly 1. A missing key reads as 0 and turns
			// them off.
			int iDisplayTips = pre.getInt("need_tips", 0);
			if (iDisplayTips == 1)
				bNeedDisplayExampleTips = true;
			else
				bNeedDisplayExampleTips = false;

			VeldetroApplication.getInstance().bNeedDisplayTips = bNeedDisplayExampleTips;

			VeldetroApplication.getInstance().getAllTipsStatus();

			playMusic(null, 6);

			VeldetroApplication.getInstance().setbScrollEventMove(true);

			int iComputerTodayCombCount = 0;
			// 先获取今日最大连击数
			iComputerTodayCombCount = VeldetroApplication.getInstance()
					.getiTodayMaxComboCount();
			// A positive in-memory maximum is saved. A value of 0 is replaced by the saved one,
			// for example after the process was restarted.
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
			// Capped to three digits: 1000 or 1234 is shown as 999.
			if (comboCount >= 1000) {
				comboCount = 999;
			}
			VeldetroApplication.getInstance()
					.setiContinueComboCount(comboCount);

			refreshMainindexSlideStatus();

			ExamPatternManager.getInstance().setbIsWordFriendMode(false);

			VeldetroApplication.getInstance()
					.setbExamplaeActivityDisplayAdFinish(false);

			// Mode 2 opens the word group, mode 4 opens the word-friend group, and every other
			// mode opens ExampleActivity. Each path clears the first-runnable flag before
			// starting.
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
					int iState = VeldetroApplication.getInstance()
							.getTopicProblemDBManager()
							.getOffLineStudyState(iBookId);
					// A state is written only when none is stored yet, which is a negative value.
					// An existing state is kept.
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

				// The record is handed to the application only for offline study with the local
				// strategy.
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
		FeedbackAgent agent = new FeedbackAgent(this);
		UserInformationRecord userInfo = VeldetroApplication.getInstance()
				.getUserInfo();
		if (userInfo != null) {
			UserInfo info = agent.getUserInfo();
			if (info == null) {
				info = new UserInfo();
			}

			// An existing remark map is reused, and only the user-name key is overwritten. Without
			// a user record, feedback opens without any user info.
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

	// Toggles the full download. A running download is stopped. Otherwise status 0 shows a network
	// error, 1 (wifi) starts at once, and any other status first asks before using mobile data.
	protected void allWordsDownload() {
		boolean bAllWordDownload = VeldetroApplication.getInstance()
				.isbAllWordsDownloading();
		if (bAllWordDownload) {
			stopAllWordDownload();
		} else {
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
					// If the dialog cannot be shown, the same text falls back to a toast.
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
					// The fallback toast only warns; the download starts only when the dialog's
					// positive button is pressed.
					ConstantsUtil.popupToastByText(this,
							"木有WIFI?! 10个单词0.6M，小心钱包变瘦!");
				}
			}
		}
	}
}
