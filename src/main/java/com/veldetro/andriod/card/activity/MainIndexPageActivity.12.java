package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.View.MyHorizontalScrollView;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;

/**
 * 首页的主Activity
 * 
 */
@SuppressLint({ "UseSparseArrays", "NewApi" })
@NBSInstrumented
public class MainIndexPageActivity extends Activity implements GestureDetector.OnGestureListener {

	private static Handler mHandler;

	private Button leftButton;// 左一

	private ProgressDialog loadResourceProgressDialog; // 加载子线程

	private ArrayList<BookInformationRecord> bookArrayList = new ArrayList<BookInformationRecord>();

	private boolean leftMenuOut = false;

	private MyHorizontalScrollView scrollView;

	private UserExampleRecord mUserExampleRecord = null;
	private boolean bDisplayCommodityLayout = false;

	private Runnable mUpdateUserInfoRunnable;


	// Asks the scroll view to close the left menu up to three times. It stops as soon as the menu
	// reports it is no longer out.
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

	private void refreshMainindexSlideStatus3() {// 刷新主页面的各种滑动状态

		// Closes the left menu, shows the left button, and syncs the application scroll flag with
		// bDisplayCommodityLayout.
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

	


	// Runs only when a book is selected (id 0 or more). It does nothing while offline study data
	// is being posted to the server. Any exception is printed and swallowed, so a failed step
	// starts no thread.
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
					ArrayList<BookInformationRecord> listBookInformationRecords = getBookListFromSql(iSelectLevelId);
					BookInformationRecord booklistInAssetSDcard = null;
					if (listBookInformationRecords != null && listBookInformationRecords.size() > 0) {
						int iPosition = CustomManager.getInstance().getBooklistFromserver(listBookInformationRecords, iSelectLevelId);
						iArraySize = listBookInformationRecords.size();
						// The position from the manager is used only when it falls inside the
						// list. Otherwise no local record is picked and the thread with code 2 is
						// started.
						if (iArraySize > iPosition) {// 本地获取的是存在的			
							booklistInAssetSDcard = listBookInformationRecords.get(iPosition);
						}
					}
					if (booklistInAssetSDcard != null && !TextUtils.isEmpty(booklistInAssetSDcard.getLgRoadMapVersion())) {// 本地已有道路图版本号
						if (booklistInAssetSDcard != null) {
							// The list is filled only while empty, so repeated calls do not add
							// the same records twice.
							if (bookArrayList == null || bookArrayList.size() == 0) {
								bookArrayList.addAll(listBookInformationRecords);
							}
							VeldetroApplication.getInstance().setbNeedGetBookInfoForFirstRoadMapVersion(false);
							// 依据现在的道路图版本号是否需要更新
							bNeedUpdate = VeldetroApplication.getInstance().bIsNeedRoadMapUpdate(iSelectLevelId, booklistInAssetSDcard.getLgRoadMapVersion());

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
										VeldetroApplication.getInstance().setLgAddAllLearnWordIdUpdateTime(mUserExampleRecord.getiLastSyncDoneTime());
										int iHaveStudyCount = VeldetroApplication.getInstance().getTopicProblemDBManager().getAllOfflineStudyCount(iSelectLevelId);

										// Offline study records that are still pending are posted
										// first. The learn-word-id thread (61) runs only when
										// there are none.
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

			if (!VeldetroApplication.getInstance().isbUseServerStrategy()) {
				VeldetroApplication.getInstance().setbNeedUseLocalStudyStrategyToOffLineStudy(true);
				int iSelectLevelId = VeldetroApplication.getInstance().getiBookSelectId();
				if (iSelectLevelId >= 0) {
					try {
						// The catch below covers a null dialog or a failed show, so the thread is
						// still started afterwards.
						if (!loadResourceProgressDialog.isShowing()) {// 等待进度框没展示
							loadResourceProgressDialog.setMessage("loading...");
							loadResourceProgressDialog.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// This stores whether the road map still has to be fetched and written to SQL.
					// The thread started below reads it from the application.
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
				// mUpdateUserInfoRunnable is posted to the UI thread because this method can be
				// reached from non-UI code paths.
				runOnUiThread(mUpdateUserInfoRunnable);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	



	@Override
	protected void onStart() {
		super.onStart();
		// Runs after super.onStart() so the monitor sees the activity as already started.
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}


}
