/*
 * Repeats the book download check without starting a download, and reports through the handler
 * either how much is stored or how many words the server added. When the local example database
 * holds no ids for the selected book, the server list is fetched and the earlier stored id list is
 * read. Only then is the new server response saved through addBookWordIdInfo, so the earlier list
 * can still be compared. The counts written to VeldetroApplication are worked out as in the other
 * check task, and the fields carry them to onPostExecute.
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

public class CustomAllWordsDownloadFinishCheckTask extends
		AsyncTask<Void, Integer, String> {
	Handler mHandler;

	public CustomAllWordsDownloadFinishCheckTask(Handler Handler) {
		this.mHandler = Handler;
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

	int iAllCount = 0;
	int iAddWordCount = 0;
	int iLocalHaveAllWordIdCount = 0;
	int iNeedDownloadWordCount = 0;
	@Override
	protected String doInBackground(Void... arg0) {
		String result = "success";
		
		ArrayList<Integer> allWordIdsList = new ArrayList<Integer>(10);
		ArrayList<Integer> preAllWordIdsList = new ArrayList<Integer>(10);

		int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();

		if (VeldetroApplication.getInstance().getTopicDoEXampleDBManager() != null) {
			allWordIdsList.addAll(VeldetroApplication.getInstance()
					.getTopicDoEXampleDBManager()
					.getCurBookAllWordIdsList(iBookSelectId));
		}

		// preAllWordIdsList is filled only on this path, so the added-word notice can only follow
		// a server fetch.
		if (allWordIdsList.size() == 0) {
			String strResult = CustomManager.getInstance()
					.getAllWordIDFromserver();

			if (!TextUtils.isEmpty(strResult)) {
				Log.i("DBDemo_DBHelper",
						"CustomAllWordsDownloadFinishCheckTask:getAllWordIDFromserver():all word id is  +++ :"
								+ strResult);

				JsonParseUtil.parserAllIdsInfo(strResult,
						allWordIdsList);
			}
			
			if(allWordIdsList != null && allWordIdsList.size()>0) {
				
				if (VeldetroApplication.getInstance().getTopicDoEXampleDBManager() != null) {
					preAllWordIdsList.clear();
					// The earlier list must be read before addBookWordIdInfo stores the new
					// response, or the comparison would be against the new list itself.
					preAllWordIdsList.addAll(VeldetroApplication.getInstance()
							.getTopicDoEXampleDBManager()
							.getCurBookPreAllWordIdsList(iBookSelectId));
					
					VeldetroApplication.getInstance().getTopicDoEXampleDBManager()
					.addBookWordIdInfo(strResult, iBookSelectId);
				}
			}
		}

		iAllCount = allWordIdsList.size();
		if (iAllCount > 0) {
			// An exception while narrowing the list is printed and ignored, and the counts then
			// use whatever the list holds. With no topic database the list is unchanged, so
			// nothing counts as local.
			try {
				if (VeldetroApplication.getInstance().getTopicDBManager() != null) {

					VeldetroApplication.getInstance().getTopicDBManager()
							.getNeedDownloadTopicIdList(allWordIdsList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			iNeedDownloadWordCount = allWordIdsList.size();
			iLocalHaveAllWordIdCount = iAllCount - iNeedDownloadWordCount;
			VeldetroApplication.getInstance().setiLocalBookAllWordIdCount(
					iAllCount);
			VeldetroApplication.getInstance().setiLocalHaveAllWordIdCount(
					iLocalHaveAllWordIdCount);

			if (iNeedDownloadWordCount == 0) {
				result = "failed";
			}else {
				if(preAllWordIdsList.size()>0) {
					
					// Difference between the new and earlier list sizes: 220 now against 200
					// before gives 20. A zero or negative difference still returns
					// 'addwordnotice', and onPostExecute then shows the stored amount instead.
					iAddWordCount = iAllCount - preAllWordIdsList.size();
					result = "addwordnotice";
				}
			}
		}
		
		return result;
	}
	@Override
	protected void onPostExecute(String result) {
		if (result.equals("failed")) {
			Message messageLogin = new Message();
			messageLogin.what = 308;
			messageLogin.obj = "该考试的单词均已经下载完，可以放心使用!";
			mHandler.sendMessage(messageLogin);
		} else {
			// Every result except 'failed' posts 343. The text names the added words only when
			// iAddWordCount is above 0; otherwise it multiplies the local count by 0.06, so 50
			// words show as 3.0M.
			Message messageLogin = new Message();
			messageLogin.what = 343;
			if(iAddWordCount > 0) {
				String strText = String.format("该考试新增单词%d个.", iAddWordCount);
				messageLogin.obj = strText;
			}else {
				String strText = String.format("已下载%.1fM",iLocalHaveAllWordIdCount * 0.06f);
				messageLogin.obj =strText;
			}
			mHandler.sendMessage(messageLogin);
		}
		
		super.onPostExecute(result);
	}
}
