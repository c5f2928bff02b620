/*
 * Fetches the next group of example problems for topics not yet studied and appends them to
 * ExamPatternManager's next-group list. First, VeldetroApplication builds a download list from the
 * new records and the current group. The start time is taken in the constructor, so the logged
 * duration includes any wait before the task runs. The handler, when set, gets message 342 on both
 * success and failure.
 */
package com.veldetro.andriod.card.util.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.ExamPatternManager;

import java.util.ArrayList;

public class GetOneGroupExampleProblemTask extends
		AsyncTask<Void, Integer, String> {
	Handler mHandler;
	
	 double dwNowTime1 = 0.0f;
		
	public GetOneGroupExampleProblemTask(Handler Handler) {
		dwNowTime1 = System.currentTimeMillis();
		this.mHandler = Handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	} 

	@Override
	protected String doInBackground(Void... arg0) {
		// The id list string from ExamPatternManager is passed on with an empty final argument,
		// and the fetched records land in the new local list.
		String strNotStudyTopicIdList = ExamPatternManager.getInstance().getNotStudyTopicIdList();
		ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
		
		boolean bGetData = CustomManager.getInstance().getOneGroupExampleRecordFromserver(strNotStudyTopicIdList,
				oneGroupProblemInfoRecordArrayList, "");

		String result = "failed";

		double dwTime1 = 0.0f ;
		
		if (bGetData) {
			// An exception while building the download list or appending is only printed. The
			// result stays 'success', and records appended before the failure stay in the
			// next-group list.
			try {
				VeldetroApplication.getInstance().produceDownloadListFromOneGroupProbelmRecordList2(oneGroupProblemInfoRecordArrayList,
						ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList());
				
				for (OneProblemInfoRecord oneProblemInfoRecord : oneGroupProblemInfoRecordArrayList) {
					ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().add(oneProblemInfoRecord);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			 double dwNowTime2 = System.currentTimeMillis();
			 dwTime1 = dwNowTime2 - dwNowTime1;
			
			Log.i("DBDemo_DBHelper", "GetOneGroupExampleProblemTask:doInBackground() success...... use:" + dwTime1);
			result = "success";
		} else {
			
			 double dwNowTime2 = System.currentTimeMillis();
			 dwTime1 = dwNowTime2 - dwNowTime1;
			
			Log.i("DBDemo_DBHelper", "GetOneGroupExampleProblemTask:doInBackground() failed ...... use:" + dwTime1);
			result = "failed";
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mHandler != null) {
			Message messageLogin = new Message();
			messageLogin.what = 342;
			mHandler.sendMessage(messageLogin);
		}

		super.onPostExecute(result);
	}
}
