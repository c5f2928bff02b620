/*
 * Fetches the example problems of the group id the application holds, leaving out the topics
 * ExamPatternManager lists as not studied, and reports the outcome to the handler. After a
 * successful fetch the records go to the application, together with the manager's one-group list,
 * to build the download list, and are then appended to the manager's next-group list. The message
 * code is chosen by the offline-resource flag first: when it is set, it is cleared and the
 * internet status picks the code; only otherwise does the fetch or build result decide.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;

import java.util.ArrayList;

public class GetOneGroupExampleProblemThread extends Thread {
	private Handler handler;
	double dwNowTime1 = 0;

	public GetOneGroupExampleProblemThread(Handler handler) {
		dwNowTime1 = System.currentTimeMillis();
		this.handler = handler;
	}

	@Override
	public void run() {
		String strNotStudyTopicIdList = ExamPatternManager.getInstance()
				.getNotStudyTopicIdList();
		ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
		boolean bGetData = false;
		boolean bSuccess = true;

		// E.g. a group id of 7 gives "&group_ids=7".
		String strGroupPID = "&group_ids="
				+ VeldetroApplication.getInstance().getiGetOneGroupProductGroupId();
		bGetData = CustomManager.getInstance()
				.getOneGroupExampleRecordFromserver(strNotStudyTopicIdList,
						oneGroupProblemInfoRecordArrayList, strGroupPID);

		if (bGetData) {
			try {
				// An exception from this call skips the append loop below and leaves bSuccess
				// true.
				bSuccess = VeldetroApplication
						.getInstance()
						.produceDownloadListFromOneGroupProbelmRecordList2(
								oneGroupProblemInfoRecordArrayList,
								ExamPatternManager.getInstance()
										.getOneGroupProblemInfoRecordArrayList());

				for (OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList) {
					ExamPatternManager.getInstance()
							.getNextGroupProblemInfoRecordArrayList()
							.add(oneProblemInfoRecord);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Checked before bSuccess, so a set flag wins over the build result; clearing it here
			// means the next run will not see it unless something sets it again.
			if (VeldetroApplication.getInstance()
					.isbOffLineResourceNotExist()) {
				VeldetroApplication.getInstance()
						.setbOffLineResourceNotExist(false);
				// The status is read right after this call; 0 selects 462, any other value 456.
				VeldetroApplication.getInstance().getCurInternetStatus();
				int iInternetStatus = VeldetroApplication.getInstance()
						.getiInternetStatus();
				if (iInternetStatus == 0) {
					if (handler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 462;
						handler.sendMessage(messageLogin);
					}
				} else {
					if (handler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 456;
						handler.sendMessage(messageLogin);
					}
				}

			}
			else if (!bSuccess) {
				if (handler != null) {
					Message messageLogin = new Message();
					messageLogin.what = 354;
					handler.sendMessage(messageLogin);
				}
			} else {
				if (handler != null) {
					Message messageLogin = new Message();
					messageLogin.what = 376;
					handler.sendMessage(messageLogin);
				}
			}
		}
		else {
			// Fetch failed: with the flag set the code is 462 or 214 by internet status; without
			// it the code is 456, the same one the success path sends for a set flag with a
			// non-zero status.
			if (VeldetroApplication.getInstance()
					.isbOffLineResourceNotExist()) {
				VeldetroApplication.getInstance()
						.setbOffLineResourceNotExist(false);
				VeldetroApplication.getInstance().getCurInternetStatus();
				int iInternetStatus = VeldetroApplication.getInstance()
						.getiInternetStatus();
				if (iInternetStatus == 0) {
					if (handler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 462;
						handler.sendMessage(messageLogin);
					}
				} else {
					if (handler != null) {
						Message messageLogin = new Message();
						messageLogin.what = 214;
						handler.sendMessage(messageLogin);
					}
				}

			} else {
				if (handler != null) {
					Message messageLogin = new Message();
					messageLogin.what = 456;
					handler.sendMessage(messageLogin);
				}
			}
		}
	}

}
