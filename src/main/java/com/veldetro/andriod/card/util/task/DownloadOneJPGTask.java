/*
 * Fetches the current ad or wisdom record from the server, stores it on VeldetroApplication, and
 * downloads its image under the file name taken from the URL. The handler gets message 320 after
 * every run, whatever doInBackground returned, so it cannot tell success from failure.
 */
package com.veldetro.andriod.card.util.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;

public class DownloadOneJPGTask extends AsyncTask<Void, Integer, String> {
	Handler mHandler;
	
	public DownloadOneJPGTask(Handler Handler) {
		this.mHandler = Handler;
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
		AdOrWisdomRecord adOrWisdomRecord = CustomManager.getInstance()
				.getUserAdInfoFromserver();
		
		String result = "success";
		String strImageUrl = "";
		int iPos = 0;
		boolean bDownloadSuccess = false;
		
		if (adOrWisdomRecord != null) {
			// The show count is copied from the record stored earlier, so replacing the record
			// does not reset how often it has been shown.
			AdOrWisdomRecord adOrWisdomRecordPre = VeldetroApplication.getInstance().getAdOrWisdomRecord();
			if (adOrWisdomRecordPre != null) {
				adOrWisdomRecord.setiHaveShowCount(adOrWisdomRecordPre.getiHaveShowCount());
			}
			
			VeldetroApplication.getInstance().setAdOrWisdomRecord(adOrWisdomRecord);
			
			strImageUrl = adOrWisdomRecord.getStrImageUrl();
			if (!TextUtils.isEmpty(strImageUrl)) {
				iPos = strImageUrl.lastIndexOf("/");
				if (iPos > 0) {
					String strLocalImagePath = strImageUrl
							.substring(iPos + 1);
					adOrWisdomRecord
							.setStrLocalImagePath(strLocalImagePath);

					bDownloadSuccess = TopicResourceDownloadManager
							.getInstance()
							.downloadImageUrlPath(
									strLocalImagePath, strImageUrl);
					if(!bDownloadSuccess) {
						result = "failed";
					}
				}
			}
		}
		
		return result;
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		Message messageLogin = new Message();
		messageLogin.what = 320;
		mHandler.sendMessage(messageLogin);
		
		super.onPostExecute(result);
	}
}
