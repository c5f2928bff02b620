/*
 * Fetches combo tips from the server in the background. It stores them on the application object
 * and, when a database manager exists, in the database too. It then downloads the video for each
 * combo record and each error-combo record. doInBackground returns "success" whenever the fetch
 * gives a non-null record, and "failed" otherwise. On the UI thread, onPostExecute sends message
 * 347 to the constructor's handler only on success.
 */
package com.veldetro.andriod.card.util.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ComboRecord;
import com.veldetro.andriod.card.data.ComboTipsRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;

public class GetComboInfoTask extends AsyncTask<Void, Integer, String>
{
	Handler mHandler;
	
	public GetComboInfoTask(Handler handler)
	{
		super();
		mHandler = handler;
	}
	public Handler getmHandler() 
	{
		return mHandler;
	}

	public void setmHandler(Handler mHandler)
	{
	}
	
	@Override
	public void onPreExecute()
	{	
		super.onPreExecute();
	}

	@Override
	public String doInBackground(Void... params)
	{
	
		// A null record is the only path to "failed"; download results never change the returned
		// value.
		ComboTipsRecord comboTipsRecord = CustomManager.getInstance().getUserComboTipsInfoFromserver();
		
		if (comboTipsRecord != null) {
			VeldetroApplication.getInstance().setComboTipsRecord(comboTipsRecord);
			
			if(VeldetroApplication.getInstance().getTopicWordMeanSqliteDBManager() != null)
			{
				VeldetroApplication.getInstance().getTopicWordMeanSqliteDBManager().addComboRecordTips(comboTipsRecord);
			}
			
			//下载新的视频mp4
			for (ComboRecord comboRecord : comboTipsRecord.getComboRecordList()) {
				// Each video is fetched from the application's resource server; a failed download
				// just moves on to the next record.
				boolean downloaded = TopicResourceDownloadManager.getInstance().downloadUrlFilePath(comboRecord.getStrVideo(), VeldetroApplication.getInstance().getStrResServer(), 1, -1);
				if (!downloaded) {
					continue;
				}
			}
			
			for (ComboRecord comboRecord : comboTipsRecord.getComboErrorRecordList()) {
				boolean downloaded = TopicResourceDownloadManager.getInstance().downloadUrlFilePath(comboRecord.getStrVideo(), VeldetroApplication.getInstance().getStrResServer(), 1, -1);
				if (!downloaded) {
					continue;
				}
			}
			
			return "success";	
		}
		else {
			return "failed";
		}
	}
	
	@Override
	public void onPostExecute(String result)
	{
		if (result.equals("success")) {		
			Message messageLogin=new Message();
			messageLogin.what=347;
			// The handler set in the constructor must be non-null here, or sending the message
			// throws.
			mHandler.sendMessage(messageLogin);
			super.onPostExecute(result);
		}
	}

}
