/*
 * Runs in the background to make sure the application singleton holds the half-time word radio
 * path list for the selected book, then posts message 428 to the handler. The update time held by
 * the application is compared with the one stored in the word radio database. If the application's
 * time is newer, the table is cleared and the list is fetched again from the server. Otherwise the
 * stored paths for the book are reused, and the server is asked only when none are stored. Any
 * exception is printed, and message 428 is then not posted.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.manage.CustomManager;

import java.util.ArrayList;

public class CustomWordRadioHalfTimeUpdateCheckThread extends Thread
{
	Handler mHandler = null;

	public CustomWordRadioHalfTimeUpdateCheckThread(Handler handler)
	{
		mHandler = handler;
	}

	public Handler getmHandler()
	{
		return mHandler;
	}

	public void setmHandler(Handler mHandler)
	{
		this.mHandler = mHandler;
	}

	@Override
	public void run()
	{
		try
		{
			// Stays false when the database manager is null, so no server request is made and only
			// 428 is posted.
			boolean bNeedGetUpdate = false;
			int iMaxId = 0;
			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
			long curMAxUpdate = VeldetroApplication.getInstance()
					.getiUpdateWordRadioHalfTime();
			if (VeldetroApplication.getInstance().getWordRadioTopicDBManager() != null)
			{
				iMaxId = VeldetroApplication.getInstance()
						.getWordRadioTopicDBManager()
						.getWordRadioHalfTimeMaxId();
				// A max id of zero or less counts as an empty table and leads straight to a
				// download.
				if (iMaxId > 0)
				{
					long sqlMaxUpdate = VeldetroApplication.getInstance()
							.getWordRadioTopicDBManager()
							.getWordRadioHalfTimeUpdateTime();
					// Example: the application holds 200 and the database 150, so the table is
					// cleared and the list is fetched again; with 150 and 150, the stored paths
					// are used.
					if (curMAxUpdate > sqlMaxUpdate)
					{
						// 清空数据库 重新下载
						VeldetroApplication.getInstance()
								.getWordRadioTopicDBManager()
								.clearWordRadioHalfTimeTable();
						// After clearing, addWordRadioHalfTimeListToSql below receives 0 rather
						// than the old max id.
						iMaxId = 0;
						bNeedGetUpdate = true;
					}
					else
					{
						// 判断有木有下载完成
						ArrayList<String> wordRadioHalfTime = VeldetroApplication
								.getInstance().getWordRadioTopicDBManager()
								.getWordRadioHalfTimePathList(iBookId);
						if (wordRadioHalfTime.size() > 0)
						{
							VeldetroApplication.getInstance()
									.setWordRadioHalfTime(wordRadioHalfTime);
						}
						else
						{
							bNeedGetUpdate = true;
						}
					}
				}
				else
				{
					bNeedGetUpdate = true;
				}
			}
			if (bNeedGetUpdate)
			{
				String strAccessToken = VeldetroApplication.getInstance()
						.getUserInfoSession();
				ArrayList<String> wordRadioHalfTime = CustomManager
						.getInstance()
						.getWordRadioFMHalfTimeListFromserver(strAccessToken);
				// An empty server list leaves both the database and the application state as they
				// were; 428 is still posted.
				if (wordRadioHalfTime.size() > 0)
				{
					VeldetroApplication
							.getInstance()
							.getWordRadioTopicDBManager()
							.addWordRadioHalfTimeListToSql(wordRadioHalfTime,
									iMaxId, curMAxUpdate, iBookId);
					VeldetroApplication.getInstance().setWordRadioHalfTime(
							wordRadioHalfTime);
				}
			}
			// Posted on every path that raises no exception, whether or not a list was loaded.
			Message messageLogin = new Message();
			messageLogin.what = 428;
			mHandler.sendMessage(messageLogin);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
