/*
 * Works out, on a background thread, how many words of the selected book still have to be
 * downloaded, and starts the bulk download when some are missing. The id list comes from the local
 * example database first and from the server only when that gives nothing. The topic database then
 * narrows the list, and the totals are written to VeldetroApplication. Afterwards the UI thread
 * either updates the progress bar and text passed in or posts a status message to the handler. The
 * counter fields carry results from doInBackground to onPostExecute, so one instance serves one
 * execution.
 */
package com.veldetro.andriod.card.util.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.util.JsonParseUtil;

import java.util.ArrayList;

public class CustomAllWordsDownloadCheckTask extends
		AsyncTask<Void, Integer, String> {
	Handler mHandler;

	public CustomAllWordsDownloadCheckTask(Handler Handler,ProgressBar myAllDownloadProgress,TextView textviewdownloading) {
		this.mHandler = Handler;
		this.myAllDownloadProgress = myAllDownloadProgress;
		this.textviewdownloading = textviewdownloading;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	ProgressBar myAllDownloadProgress;
	TextView textviewdownloading;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	/**
	 * Set in doInBackground and read in onPostExecute; they stay 0 when no ids are found.
	 */
	int iAllCount = 0;
	int iLocalHaveAllWordIdCount = 0;
	int iNeedDownloadWordCount = 0;
	@Override
	protected String doInBackground(Void... arg0) {
		String result = "success";
		
		ArrayList<Integer> allWordIdsList = new ArrayList<Integer>(10);

		int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();

		if (VeldetroApplication.getInstance().getTopicDoEXampleDBManager() != null) {
			allWordIdsList.addAll(VeldetroApplication.getInstance()
					.getTopicDoEXampleDBManager()
					.getCurBookAllWordIdsList(iBookSelectId));
		}

		if (allWordIdsList.size() == 0) {
			String strResult = CustomManager.getInstance()
					.getAllWordIDFromserver();

			if (!TextUtils.isEmpty(strResult)) {
				Log.i("DBDemo_DBHelper",
						"CustomAllWordsDownloadCheckTask:getAllWordIDFromserver():all word id is  +++ :"
								+ strResult);

				JsonParseUtil.parserAllIdsInfo(strResult,
						allWordIdsList);
			}
		}

		// The list size is read again after getNeedDownloadTopicIdList, and the drop from
		// iAllCount is counted as already held locally: 200 ids leaving 150 gives 150 to download
		// and 50 local.
		iAllCount = allWordIdsList.size();
		if (iAllCount > 0) {
			if (VeldetroApplication.getInstance().getTopicDBManager() != null) {

				VeldetroApplication.getInstance().getTopicDBManager()
						.getNeedDownloadTopicIdList(allWordIdsList);
				iNeedDownloadWordCount = allWordIdsList.size();
				iLocalHaveAllWordIdCount = iAllCount - iNeedDownloadWordCount;
				VeldetroApplication.getInstance().setiLocalBookAllWordIdCount(
						iAllCount);
				VeldetroApplication.getInstance().setiLocalHaveAllWordIdCount(
						iLocalHaveAllWordIdCount);

				if (iNeedDownloadWordCount > 0) {
					// The handler is registered on the application before startDownloadAllWord, so
					// it is already in place when the download begins.
					VeldetroApplication.getInstance()
							.setmAllDwonloadNotifyHandler(mHandler);
					VeldetroApplication.getInstance().startDownloadAllWord(
							allWordIdsList);
				} else {
					// Here 'failed' means nothing is left to download, and onPostExecute turns it
					// into message 308. An empty id list keeps 'success' and leads to message 307
					// instead.
					result = "failed";
				}
			}
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals("success")) {
			if (iAllCount > 0) {
				// Integer arithmetic: 50 local of 200 gives 50*100/200 = 25. The text multiplies
				// both counts by 0.06, so 50 and 200 show as 3.0M and 12.0M.
				int iProgress = iLocalHaveAllWordIdCount * 100 / iAllCount;
				myAllDownloadProgress.setProgress(iProgress);
				
				if (iNeedDownloadWordCount > 0) {
					String strText = String.format("下载中%.1fM/%.1fM",
							iLocalHaveAllWordIdCount * 0.06f, iAllCount * 0.06f);

					textviewdownloading.setText(strText);
				}
			} else {
				Message messageLogin = new Message();
				messageLogin.what = 307;
				messageLogin.obj = "从服务器获取该考试的单词列表失败！";
				mHandler.sendMessage(messageLogin);
			}

		} else {
			Message messageLogin = new Message();
			messageLogin.what = 308;
			messageLogin.obj = "该考试的单词均已经下载完，可以放心使用!";
			mHandler.sendMessage(messageLogin);
		}

		super.onPostExecute(result);
	}
}
