/*
 * Downloads or updates the resources of one topic in the background and reports the result to the
 * handler. The given resource server is tried first and, if it returns null, the application's
 * other resource server is tried. The constructor's flag selects updateOneTopic instead of
 * downloadOneTopic for both attempts, and both attempts receive the record passed in. Success
 * posts 357 with the returned record; failure or a missing session posts 358 with no payload.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;

public class DownloadAllWordsTopicIdThread extends Thread
{
	private Handler handler;
	private ExampleRecord exampleRecord;

	private int iTopicId = 0;
	private String strResServer = "";
	/**
	 * When true, both the first attempt and the fallback call updateOneTopic; when false, both
	 * call downloadOneTopic.
	 */
	private boolean bReplaceLocalFile = false;

	public DownloadAllWordsTopicIdThread(int iId, String strRes,
			Handler _handler, ExampleRecord _exampleRecord,
			boolean bReplaceFile)
	{
		iTopicId = iId;
		strResServer = strRes;
		handler = _handler;
		exampleRecord = _exampleRecord;
		bReplaceLocalFile = bReplaceFile;
	}

	@Override
	public void run()
	{
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();
		if (!TextUtils.isEmpty(strUserInfoSession))
		{
			ExampleRecord exampleRecordNew = null;
			if (!bReplaceLocalFile)
			{
				exampleRecordNew = TopicResourceDownloadManager.getInstance()
						.downloadOneTopic(iTopicId, exampleRecord,
								strResServer, 0, strUserInfoSession, true);
			}
			else
			{
				exampleRecordNew = TopicResourceDownloadManager.getInstance()
						.updateOneTopic(iTopicId, exampleRecord, strResServer,
								0, strUserInfoSession, true);
			}

			// A null result from the first server triggers one retry with the same method on the
			// other resource server.
			if (exampleRecordNew == null)
			{
				if (!bReplaceLocalFile)
				{
					exampleRecordNew = TopicResourceDownloadManager
							.getInstance()
							.downloadOneTopic(
									iTopicId,
									exampleRecord,
									VeldetroApplication.getInstance()
											.getStrOtherResServer(), 0,
									strUserInfoSession, true);
				}
				else
				{
					exampleRecordNew = TopicResourceDownloadManager
							.getInstance()
							.updateOneTopic(
									iTopicId,
									exampleRecord,
									VeldetroApplication.getInstance()
											.getStrOtherResServer(), 0,
									strUserInfoSession, true);
				}
			}

			try
			{
				if (exampleRecordNew != null)
				{
					Message messageLogin = new Message();
					messageLogin.what = 357;
					messageLogin.obj = exampleRecordNew;
					handler.sendMessage(messageLogin);
				}
				else
				{
					Message messageLogin = new Message();
					messageLogin.what = 358;
					handler.sendMessage(messageLogin);
				}

				// The 100 ms pause comes after the message has been sent; an interruption is only
				// printed.
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// Without a session no download is tried and the same failure code 358 is posted.
			Message messageLogin = new Message();
			messageLogin.what = 358;
			handler.sendMessage(messageLogin);
		}

	}
}
