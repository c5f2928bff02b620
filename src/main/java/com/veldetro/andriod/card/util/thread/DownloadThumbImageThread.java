/*
 * Downloads one thumbnail image in the background, trying the given resource server and then the
 * application's other resource server. Success posts 300 with no payload; failure posts 372 with
 * the image path.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;

public class DownloadThumbImageThread extends Thread
{
	private Handler handler;

	private String strIamgePath = "";
	private String strResServer = "";

	public DownloadThumbImageThread(String strThumbImagePath, String strRes,
			Handler _handler)
	{
		strIamgePath = strThumbImagePath;
		strResServer = strRes;
		handler = _handler;
	}

	@Override
	public void run()
	{
		boolean bDownloadSuccess = TopicResourceDownloadManager.getInstance()
				.downloadThumbImagePath(strIamgePath, strResServer);
		// A false result from the first server triggers one retry on the other resource server.
		if (!bDownloadSuccess)
		{
			bDownloadSuccess = TopicResourceDownloadManager
					.getInstance()
					.downloadThumbImagePath(strIamgePath,
							VeldetroApplication.getInstance()
									.getStrOtherResServer());
		}
		try
		{
			if (bDownloadSuccess)
			{
				Message messageLogin = new Message();
				messageLogin.what = 300;
				messageLogin.obj = null;
				handler.sendMessage(messageLogin);
			}
			else
			{
				Message messageLogin = new Message();
				messageLogin.what = 372;
				// The path is sent so the receiver can tell which image failed.
				messageLogin.obj = strIamgePath;
				handler.sendMessage(messageLogin);
			}
			// The pause follows the message; an interruption is only printed.
			Thread.sleep(100);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
}
