/*
 * Sends an un-pass status for one problem's topic to the server on a background thread and reports
 * the outcome to the handler, with the same record as the message object. The handler gets message
 * 339 when a reply exists and its isbUsccess flag is set, and message 340 otherwise, including
 * when the reply is null.
 */
package com.veldetro.andriod.card.util.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;

public class PostUnpassStatusEmpleAnswerTask extends
		AsyncTask<Void, Integer, String> {
	OneProblemInfoRecord oneProblemInfoRecord;
	Handler mHandler;
	ExamplePostResultJsonRecord reslutJson = null;

	double dwNowTime1 = 0.0f;

	public PostUnpassStatusEmpleAnswerTask(Handler Handler,
			OneProblemInfoRecord oneProblemInfoRecord) {
		this.oneProblemInfoRecord = oneProblemInfoRecord;
		this.mHandler = Handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... arg0) {
		// Only the record's topic id is sent; the record itself is handed back unchanged in either
		// message.
		ExamplePostResultJsonRecord reslutCancelZhanJson = CustomManager.getInstance().postUnPassExampleStatusToServer(oneProblemInfoRecord.getTopic_id());

		boolean bUsccess = false;
		if (reslutCancelZhanJson != null
				&& reslutCancelZhanJson.isbUsccess()) {
			bUsccess = true;
		}

		String result = "failed";

		if (bUsccess) {

			result = "success";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals("success")) {
			Message messageLogin = new Message();
			messageLogin.what = 339;
			messageLogin.obj = oneProblemInfoRecord;
			mHandler.sendMessage(messageLogin);
		} else {

			Message messageLogin = new Message();
			messageLogin.what = 340;
			messageLogin.obj = oneProblemInfoRecord;
			mHandler.sendMessage(messageLogin);
		}

		super.onPostExecute(result);
	}
}
