/*
 * Loads one page of the word list from the server on a background thread and tells the handler
 * whether it worked. The caller's two record lists, selection type, page and count map go to
 * CustomManager.getAllWordListRecordFromserver together with the handler, so that call fills the
 * caller's own objects. The caller reads them after message 334 and treats message 335 as failure.
 */
package com.veldetro.andriod.card.util.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomDownloadWordListTask extends
		AsyncTask<Void, Integer, String> {
	Handler mHandler;
	ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList;
	int iWordListSelectType = 0;
	int iCurWordPage = 0;
	
	HashMap<String, Integer> totalWordCountMap;
	ArrayList<OneProblemInfoRecord> allPassZhanWordListRecordArrayList;
	
	public CustomDownloadWordListTask(Handler Handler,ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList,ArrayList<OneProblemInfoRecord> allPassZhanWordListRecordArrayList2,int iWordListSelectType2,int iCurWordPage2,HashMap<String, Integer> totalWordCountMap) {
		this.mHandler = Handler;
		this.oneProblemInfoRecordArrayList = oneProblemInfoRecordArrayList;
		this.allPassZhanWordListRecordArrayList = allPassZhanWordListRecordArrayList2;
		this.iWordListSelectType = iWordListSelectType2;
		this.iCurWordPage = iCurWordPage2;
		this.totalWordCountMap = totalWordCountMap;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(Void... arg0) {
		// Emptied before the request, so no counts from an earlier run remain, whether or not the
		// new fetch succeeds.
		totalWordCountMap.clear();
		boolean bGetSuccess = CustomManager.getInstance().getAllWordListRecordFromserver(oneProblemInfoRecordArrayList,allPassZhanWordListRecordArrayList,mHandler, iWordListSelectType,iCurWordPage,totalWordCountMap);

		// The boolean from the manager is the only thing that picks the result; the lists are not
		// checked here.
		return !bGetSuccess ? "failed" : "success";
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals("success")) {
			Message messageLogin = new Message();
			messageLogin.what = 334;
			mHandler.sendMessage(messageLogin);

		} else {
			Message messageLogin = new Message();
			messageLogin.what = 335;
			mHandler.sendMessage(messageLogin);
		}

		super.onPostExecute(result);
	}
}
