/*
 * Fetches the sentence word meaning record for one topic from the server on a background thread. A
 * successful result is saved to the local SQLite manager when one exists, and the record is then
 * posted to the caller's handler on the UI thread. The record field carries the result from
 * doInBackground to onPostExecute.
 */
package com.veldetro.andriod.card.util.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.SentenceWordMeanJsonRecord;
import com.veldetro.andriod.card.manage.CustomManager;

public class TopicSentenceWordMeanTask extends AsyncTask<Void, Integer, String>
{
	Handler mHandler ;
	int iTopicId=0;
	SentenceWordMeanJsonRecord mSentenceWordMeanJsonRecord=null;

	public Handler getmHandler()
	{
		return mHandler;
	}

	public void setmHandler(Handler mHandler)
	{
		this.mHandler = mHandler;
	}

	public TopicSentenceWordMeanTask(Handler handler,int iTopicId)
	{
		mHandler = handler;
		this.iTopicId=iTopicId;
	}

	@Override
	public void onPreExecute()
	{
		super.onPreExecute();

	}

	@Override
	public String doInBackground(Void... params)
	{
		// This runs off the UI thread, and a null result skips both the save and the message.
		mSentenceWordMeanJsonRecord=CustomManager.getInstance().getSentenceWordMeanInfoFromserver(iTopicId);
		if(mSentenceWordMeanJsonRecord!=null)
		{
			if(mSentenceWordMeanJsonRecord.getResponceStatusRecord().isbUsccess())
			{
				// If the database manager is null, the record is not saved but is still posted to
				// the handler.
				if(VeldetroApplication.getInstance().getTopicWordMeanSqliteDBManager()!=null)
				{
					VeldetroApplication.getInstance().getTopicWordMeanSqliteDBManager()
					.addWordMeanInfo(iTopicId, mSentenceWordMeanJsonRecord.strReslut,
							mSentenceWordMeanJsonRecord.getLgUpdate());
				}
			}
		}
		// The same string is returned whatever happened, so callers learn of success only through
		// the handler message.
		return "success";
	}

	@Override
	public void onPostExecute(String result)
	{
		// This runs on the UI thread after doInBackground, which is where the record field was
		// set.
		if(mSentenceWordMeanJsonRecord!=null)
		{
			if(mSentenceWordMeanJsonRecord.getResponceStatusRecord().isbUsccess())
			{
				Message messageLogin = new Message();
				// message id for an updated sentence word meaning record
				messageLogin.what = 327;
				messageLogin.obj = mSentenceWordMeanJsonRecord;
				mHandler.sendMessage(messageLogin);
			}
		}

		super.onPostExecute(result);
	}

}
