package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.data.UserInformationRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.thread.GetAdinformationThread;
import com.veldetro.andriod.card.util.thread.PostOneGroupWordRadioExampleThread;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;

/**
 * Main index screen. It shows the user's name and a welcome bubble, then picks a start-up path: a
 * new user is sent to book selection, an offline user uses the local study strategy, and other
 * users sync or upload offline study records. Worker threads report back through the shared static
 * mHandler.
 */
@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity extends Activity implements GestureDetector.OnGestureListener {
	private TextView settingUserNameTextView;
	private TextView settingUserNameChangeTextView;
	private static Handler mHandler;
	private ProgressDialog loadResourceProgressDialog;
	private boolean bUnLockScreenProduce;
	private Runnable mRunnable;
	private UserExampleRecord mUserExampleRecord = null;
	private boolean bDisplayWordListAndWordPlayPos = false;
	private Animation anmiTopIn;
	private RotateAnimation mFlipAnimation;

	private Button offLineButton;
	private double dwNowTime1;

	private Button begindisplaywordlisttips;
	private LinearLayout downloadingleftlinearlayout;
	private Runnable mHideWelcomeRelativeLayoutRunable;
	private Runnable mJudgeISCurBookAllWordDownloadFinishRunnable;
	private Runnable mUpdateUserInfoRunnable;
	private TextView welcomePaoPaoNotifyTextView;
	private RelativeLayout welcomePaoPaoRelativeLayout;
	private ArrayList<BookInformationRecord> bookArrayList = new ArrayList<>();
	private String strSelectBookName = "";
	private boolean bNotClickWeiboGuanZhuTips = true;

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
			if (mHandler != null) {
				// The welcome bubble is hidden 3000 ms after it appears. Nothing is scheduled
				// while the static handler is null.
				mHandler.postDelayed(mHideWelcomeRelativeLayoutRunable, 3000);
			}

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
			if (bNewUser) {
				if (!bNoInternetUser) {
					bookArrayList.clear();
					SharedPreferences settings = this.getSharedPreferences("MyPrefsFile",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = settings.edit();
					edit.putInt("is_click_check_word_play_tips_in_index", 1);
					// commit() writes synchronously, so the tips flag is stored before the dialog
					// opens.
					edit.commit();
					bDisplayWordListAndWordPlayPos = false;
					if (begindisplaywordlisttips != null) {
						begindisplaywordlisttips.setVisibility(View.GONE);
					}
					if (!bUnLockScreenProduce) {
						try {
							// Any exception from the dialog, including a null dialog, is caught
							// and printed, so refreshing continues.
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
										// The book list is opened for a result with request code
										// 101.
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
				getLocalUserExampleRecord();
				// 老用户没有选择词汇量
				int iSelectLevelId = VeldetroApplication.getInstance().getiBookSelectId();
				// A negative id means no book is selected in the application. The book id stored
				// in the local record is used instead. The offline table is created before the id
				// is stored as the selection.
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
							// If no name is found, the alias gets the current strSelectBookName,
							// which starts as "".
							mUserExampleRecord.setMstrWordLevelAlias(strSelectBookName);
						}
					}
				}
				if (VeldetroApplication.getInstance().getTopicProblemDBManager() != null) {
					// This is the local study strategy, used when the user is offline or the
					// application asks for it.
					if (bNoInternetUser || VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()) {
						// 离线使用：本地学习策略
						if (bNoInternetUser) {
							if (mUserExampleRecord != null && mUserExampleRecord.isbHaveLimitDownloadAllWords()) {
								if (downloadingleftlinearlayout != null) {
									downloadingleftlinearlayout.setVisibility(View.GONE);
								}
								// All download-tracking counters and flags are reset before the
								// check runnable is posted 100 ms later, so it starts from a clean
								// state.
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
						// The selected id may still be negative if the record gave no usable book.
						// In that case thread 1 is started instead of a record sync.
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

								if (VeldetroApplication.getInstance().bIsNeedUpdateLearnWordId(iSelectLevelId,
										mUserExampleRecord.getiLastSyncDoneTime())) {
									Message messageLogin = new Message();
									messageLogin.what = 466;
									mHandler.sendMessage(messageLogin);
									// Returning here skips thread 64, logbackup() and the alarm
									// hand-off below. Message 466 is then the only follow-up from
									// this path.
									return;
								}

								UpdateInfoFromInternetThread updateUserExampleThread = new UpdateInfoFromInternetThread(
										mHandler, 64);
								updateUserExampleThread.setUserExampleRecord1(mUserExampleRecord);
								// NORM_PRIORITY + 2 gives priority 7, above the default 5.
								updateUserExampleThread.setPriority(Thread.NORM_PRIORITY + 2);
								updateUserExampleThread.start();
							} else {
								UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(
										mHandler, 1);
								updateInfoThread.start();
							}
						}
						VeldetroApplication.getInstance().logbackup();
						if (VeldetroApplication.getInstance().isbLoadingFromAlarmService()) {
							VeldetroApplication.getInstance().setbLoadingFromAlarmService(false);
							btnBeginAlarmInfo();
						}
					} else {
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
									// Only states 1, 5 and 6 count as today's basic plan being
									// finished. Any other state clears the flag.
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

									// The offline state is flagged unused only when both limits
									// are reached. For example, with a limit of 3 days and 50
									// problems, 3 offline days and 60 studied problems set the
									// flag, but 2 days do not.
									if (iOffLineDays > 0
											&& mUserExampleRecord.getiMaxOffLineDays() <= iOffLineDays
											&& mUserExampleRecord.getiMaxOffLineProblemCount() <= iHaveStudyCount) {
										VeldetroApplication.getInstance().setbOfflineStateHaveNotUse(true);
									}

									// The status is refreshed first so that getiInternetStatus()
									// reads a current value.
									VeldetroApplication.getInstance().getCurInternetStatus();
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
										// With no network the offline sync button is the only
										// action. Returning also skips the fallback thread 1 and
										// the alarm hand-off at the end of this branch.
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

										VeldetroApplication.getInstance()
												.setbPostLocalStudyOffLineProblemNeedUpdateExampleRecord(true);
										UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(
												mHandler, 62);
										updateInfoThread.setiOffLinePostMinRecordCount(0);
										updateInfoThread.setiSelectBookId(iSelectLevelId);
										updateInfoThread.start();
										// Returning keeps thread 1 below from starting alongside
										// the upload thread 62.
										return;
									}
								}
							}
						}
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
				if (!VeldetroApplication.getInstance().regetUserInfo()) {
					Intent in = new Intent(this, LoadingPageActivity.class);
					startActivity(in);
					// finish() removes this screen, so going back does not return to a page with
					// no user.
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				} else {
					// After user info is fetched again, mRunnable is posted 1000 ms later.
					mHandler.postDelayed(mRunnable, 1000);
				}
			}
		}
	}

	// Runs follow-up work for a selected book. The sync button is hidden, then shown again only
	// when offline records exist and there is no network. Every step is wrapped so a failure is
	// printed rather than thrown.
	private void getLocalProblemInfo2(int iSelectLevelId) {
		if (iSelectLevelId >= 0) {
			try {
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
					if (!VeldetroApplication.getInstance().isbPostExamplaeWordRadioListToServer()) {
						// The flag is set before the thread starts, so later calls do not start a
						// second post.
						VeldetroApplication.getInstance().setbPostExamplaeWordRadioListToServer(true);
						// This local variable hides the field of the same name. Only the thread
						// receives this timestamp.
						double dwNowTime1 = System.currentTimeMillis();
						PostOneGroupWordRadioExampleThread postOneGroupExampleThread = new PostOneGroupWordRadioExampleThread();
						postOneGroupExampleThread.setDwNowTime1(dwNowTime1);
						postOneGroupExampleThread.setbFrocePost(true);
						postOneGroupExampleThread.setOneProblemInfoRecordList(null);
						// MIN_PRIORITY + 2 gives priority 3, below the default.
						postOneGroupExampleThread.setPriority(Thread.MIN_PRIORITY + 2);
						postOneGroupExampleThread.start();
					}
				}
				if (VeldetroApplication.getInstance().isbFirstGetAllLearnWordIdInsertToSql()) {
					UpdateInfoFromInternetThread updateInfoThread = new UpdateInfoFromInternetThread(mHandler,
							63);
					updateInfoThread.setPriority(4);
					updateInfoThread.start();
				}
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
				// The user-info runnable is run on the UI thread because this method may be called
				// from other threads.
				runOnUiThread(mUpdateUserInfoRunnable);

				// Book info is requested only when the cached list of selected books is empty.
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


	// Loads the user's example record from the local database. The database is opened lazily and
	// cached in the application only when getDb() returns non-null. Otherwise mUserExampleRecord
	// keeps its previous value.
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
		// A successful record turns off the word-friend feature and the server strategy.
		if (mUserExampleRecord != null && mUserExampleRecord.isbSuccess()) {
			mUserExampleRecord.setbCanUseWordFriend(false);
			VeldetroApplication.getInstance().setbUseServerStrategy(false);
		}
	}

	// Shows strText in a dialog. OK sends message 400. If the dialog cannot be built or shown, the
	// same text is shown as a toast.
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
}
