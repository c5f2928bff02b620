/*
 * Loads the next lesson's example problems in the background and reports to the handler. It first
 * makes sure the product's lesson list is cached on the application, then reads the next group id
 * from the application. For an id of 0 or more it fetches that group's problems, appends them to
 * the next-group list shared through ExamPatternManager, and hands that whole list to the
 * application to build the download list. Message 354 is sent when that step returns false, 376
 * otherwise.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductGroupInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;

import java.util.ArrayList;

public class GetNextWordGroupExampleProblemThread extends Thread {
	private Handler handler;
	double dwNowTime1 = 0;

	public GetNextWordGroupExampleProblemThread(Handler handler) {
		dwNowTime1 = System.currentTimeMillis();
		this.handler = handler;
	}

	@Override
	public void run() {
		String strNotStudyTopicIdList = "";
		ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
		boolean bGetData = false;
		boolean bSuccess = true;
		String strGroupPID = "";
		VeldetroApplication app = VeldetroApplication.getInstance();
		// The product's lessons, which the next group is looked up in: asked for once (the screens
		// that clear them clear the flag too).
		if (!app.bGetShortPhaseWordGroupList) {
			ArrayList<SeniorProductGroupInfoRecord> groups = CustomManager.getInstance()
					.getAllShortPhraseGroupInfoFromserver(app.getiDoExampleProductID());
			// A null reply leaves the flag false, so the next run asks the server again.
			if (groups != null) {
				app.setSeniorProductGroupInfoRecordList(groups);
				app.bGetShortPhaseWordGroupList = true;
			}
		}
		int iNextGroupId = app.getiGetNextGroupProductGroupId();

		// A negative id skips the fetch altogether; bSuccess keeps its initial true, so the
		// handler still gets 376.
		if (iNextGroupId >= 0) {
			// Query fragment for the request, e.g. id 12 gives "&group_ids=12".
			strGroupPID = "&group_ids=" + iNextGroupId;
			bGetData = CustomManager.getInstance()
					.getOneGroupExampleRecordFromserver(
							strNotStudyTopicIdList,
							oneGroupProblemInfoRecordArrayList, strGroupPID);

			if (bGetData) {
				try {
					// Records are appended, not swapped in, so whatever the shared list already
					// held is kept and also goes into the call below.
					for (OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList) {
						ExamPatternManager.getInstance()
								.getNextGroupProblemInfoRecordArrayList()
								.add(oneProblemInfoRecord);
					}

					bSuccess = VeldetroApplication
							.getInstance()
							.produceFirstDownloadListFromOneGroupProbelmRecordListForChicubianxi2(
									ExamPatternManager.getInstance()
											.getNextGroupProblemInfoRecordArrayList());
				} catch (Exception e) {
					// An exception from either step leaves bSuccess true, so the run still reports
					// 376.
					e.printStackTrace();
				}
			}
		}

		if (!bSuccess) {
			if (handler != null) {
				Message messageLogin = new Message();
				messageLogin.what = 354;
				handler.sendMessage(messageLogin);
			}

		} else {
			// 获取例题信息完成，处理显示
			if (handler != null) {
				Message messageLogin = new Message();
				messageLogin.what = 376;
				handler.sendMessage(messageLogin);
			}
		}
	}

}
