/*
 * Downloads one short phrase topic in the background, trying the given resource server and then
 * the application's other resource server. Success posts 271 with the returned record; failure, or
 * a missing session, posts 272 with the topic id, so the handler can tell which topic failed.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;

public class DownloadShortPhraseTopicIdThread extends Thread
{
	private Handler handler;

	private int iTopicId = 0;
	private String strResServer = "";

	public DownloadShortPhraseTopicIdThread(int iId, String strRes,
			Handler _handler)
	{
		iTopicId = iId;
		strResServer = strRes;
		handler = _handler;
	}

	@Override
	public void run()
	{
		String strUserInfoSession = VeldetroApplication.getInstance()
				.getUserInfoSession();

		if (!TextUtils.isEmpty(strUserInfoSession))
		{
			ExampleRecord exampleRecord = null;
			// No existing record is passed (null), and the last argument is false, unlike the
			// all-words topic download.
			exampleRecord = TopicResourceDownloadManager.getInstance()
					.downloadOneShortPhreaseTopic(iTopicId, null, strResServer,
							0, strUserInfoSession, false);

			// A null result from the first server leads to one retry on the other resource server
			// with the same arguments.
			if (exampleRecord == null)
			{
				exampleRecord = TopicResourceDownloadManager
						.getInstance().downloadOneShortPhreaseTopic(
								iTopicId,
								null,
								VeldetroApplication.getInstance()
										.getStrOtherResServer(), 0,
								strUserInfoSession, false);
			}

			try
			{
				if (exampleRecord != null)
				{
					Message messageLogin = new Message();
					messageLogin.what = 271;
					messageLogin.obj = exampleRecord;
					handler.sendMessage(messageLogin);
				}
				else
				{
					Message messageLogin = new Message();
					messageLogin.what = 272;
					// The topic id is sent as the payload so the receiver knows which topic
					// failed.
					messageLogin.obj = iTopicId;
					handler.sendMessage(messageLogin);
				}

				// The pause comes after the message has been sent; an interruption is only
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
			// Without a session token no download is tried.
			Message messageLogin = new Message();
			messageLogin.what = 272;
			messageLogin.obj = iTopicId;
			handler.sendMessage(messageLogin);
		}
	}
}
