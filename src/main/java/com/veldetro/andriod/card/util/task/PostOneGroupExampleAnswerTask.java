/*
 * Posts the answer status of each problem in a group to the server, one request per record, and
 * passes the server's reply to the handler as message 211. reslutJson is overwritten on every
 * pass, so the handler gets the reply for the last record only. It gets null when the list is
 * empty or that last call returned null.
 */
package com.veldetro.andriod.card.util.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;

import java.util.ArrayList;

public class PostOneGroupExampleAnswerTask extends
		AsyncTask<Void, Integer, String> {
	Handler mHandler;
	ArrayList<OneProblemInfoRecord> oneProblemInfoRecordList;
	ExamplePostResultJsonRecord reslutJson = null;

	double dwNowTime1 = 0.0f;

	public PostOneGroupExampleAnswerTask(Handler Handler,
			ArrayList<OneProblemInfoRecord> oneProblemList) {
		// Timing starts at construction, so the logged duration covers any queueing as well as all
		// the requests.
		dwNowTime1 = System.currentTimeMillis();
		this.mHandler = Handler;
		this.oneProblemInfoRecordList = oneProblemList;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... arg0) {
		for (OneProblemInfoRecord oneProblemInfoRecord : oneProblemInfoRecordList) {
			boolean bReview = oneProblemInfoRecord.isbReview();
			boolean bDoZhan = oneProblemInfoRecord.isbDoZhan();
			boolean bGetTips = oneProblemInfoRecord.isbGetTips();
			int iDoExampleTimer = oneProblemInfoRecord.getiDoExampleTimer();

			// Review records go to postKnowExampleStatusToServer with the tips flag. Other records
			// go to postPassExampleStatusToServer when bDoZhan is set, and otherwise to
			// postDoExampleStatusToServer with the timer and the tips flag.
			if (!bReview) {
				// bDoZhan 做占答案记录
				if (!bDoZhan) {
					reslutJson = CustomManager
							.getInstance()
							.postDoExampleStatusToServer(
									oneProblemInfoRecord.getTopic_id(),
									iDoExampleTimer, bGetTips);
				} else {
					reslutJson = CustomManager.getInstance()
							.postPassExampleStatusToServer(
									oneProblemInfoRecord.getTopic_id());
				}
			} else {
				reslutJson = CustomManager
						.getInstance()
						.postKnowExampleStatusToServer(
								oneProblemInfoRecord.getTopic_id(), bGetTips);
			}

			if (reslutJson != null) {
				reslutJson.setbReview(bReview);

			}
		}

		double dwNowTime2 = System.currentTimeMillis();
		double dwTime1 = dwNowTime2 - dwNowTime1;

		Log.i("DBDemo_DBHelper", "PostOneGroupExampleAnswerTask:doInBackground() ......" + " use:" + dwTime1);

		// Always 'success', whatever the server replies; only the reply object tells the handler
		// the outcome.
		return "success";
	}

	@Override
	protected void onPostExecute(String result) {
		if (mHandler != null) {

			Message messageLogin = new Message();
			messageLogin.what = 211;
			messageLogin.obj = reslutJson;
			mHandler.sendMessage(messageLogin);
		}

		super.onPostExecute(result);
	}
}
