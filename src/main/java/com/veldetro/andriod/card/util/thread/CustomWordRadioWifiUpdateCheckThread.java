/*
 * Loads the word radio update ids for the selected book in the same way as the non-wifi check:
 * from the application cache, then the local database, then the gzip endpoint, then the backup
 * JSON endpoint. A newly loaded list is cached on the application and message 425 is posted. The
 * word radio database then lists the ids that need an update download. If there are any, and no
 * such download is running, the application's update download manager is started. No message
 * reports the need-download count or a failure to find ids.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.UpdateTopicidAndFlagRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.util.JsonParseUtil;

import java.util.ArrayList;

public class CustomWordRadioWifiUpdateCheckThread extends Thread
{
	Handler mHandler = null;

	/**
	 * Total number of update ids found by run().
	 */
	int iAllCount = 0;
	int iLocalHaveAllWordIdCount = 0;
	int iNeedDownloadWordCount = 0;

	public CustomWordRadioWifiUpdateCheckThread(Handler handler)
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
			double startTime = System.currentTimeMillis();
			ArrayList<Integer> allWordNeedDownloadList = new ArrayList<Integer>(
					10);
			ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList = new ArrayList<UpdateTopicidAndFlagRecord>(
					10);

			int iBookSelectId = VeldetroApplication.getInstance()
					.getiBookSelectId();

			// 获取当前该书的所有udpateid
			if (VeldetroApplication.getInstance()
					.getAllWordRadioUpdateWordIdsList().size() == 0)
			{
				// 先本地数据库获取
				if (VeldetroApplication.getInstance()
						.getTopicDoEXampleDBManager() != null)
				{
					// Database ids are read only when the application cache is empty; the network
					// is tried only if this also yields nothing.
					allUpdateWordIdsList.addAll(VeldetroApplication
							.getInstance().getTopicDoEXampleDBManager()
							.getCurBookAllWordRadioUpdateIdsList(iBookSelectId));
				}

				if (allUpdateWordIdsList.size() == 0)
				{
					String strUrl = VeldetroApplication.getInstance()
							.getStrJsonDnsServer()
							+ "/api/word_fm_update_info.gz?";
					String strUserInfoSession = VeldetroApplication
							.getInstance().getUserInfoSession();
					String strResult = "";
					// With no session token no request is made and the id list stays empty.
					if (!TextUtils.isEmpty(strUserInfoSession))
					{
						String strToken = "access_token=" + strUserInfoSession;
						strResult = CustomManager
								.getInstance()
								.downloadWithGzip(
										strUrl + strToken + "&word_level_id="
												+ iBookSelectId
												+ "&version=4.01");

						// An empty gzip result falls back to the backup server's .json endpoint,
						// fetched without gzip.
						if (TextUtils.isEmpty(strResult))
						{
							strUrl = VeldetroApplication.getInstance()
									.getStrJsonBackupDataDNSServer()
									+ "/api/word_fm_update_info.json?";
							strToken = "access_token=" + strUserInfoSession;
							strResult = CustomManager.getInstance().download(
									strUrl + strToken + "&word_level_id="
											+ iBookSelectId + "&version=4.01");
						}

						if (!TextUtils.isEmpty(strResult))
						{
							JsonParseUtil.parserAllWordRadioUpdateIdsInfo(
									strResult, allUpdateWordIdsList);
							if (allUpdateWordIdsList.size() > 0
									&& VeldetroApplication.getInstance()
											.getTopicDoEXampleDBManager() != null)
							{
								// The raw response is saved for the book so that later runs can
								// find the ids in the database.
								VeldetroApplication
										.getInstance()
										.getTopicDoEXampleDBManager()
										.addBookWordRadioIdInfo(strResult,
												iBookSelectId);
							}
						}
					}
				}

				iAllCount = allUpdateWordIdsList.size();
				if (iAllCount > 0)
				{
					// 保存
					VeldetroApplication.getInstance()
							.setAllWordRadioUpdateWordIdsList(
									allUpdateWordIdsList);
					VeldetroApplication.getInstance().setiWordRadioAllWordCount(
							iAllCount);
					Message messageLogin = new Message();
					messageLogin.what = 425;
					// Posted only for a newly loaded list; a cache hit skips it.
					mHandler.sendMessage(messageLogin);
				}
			}
			else
			{
				// 有了
				allUpdateWordIdsList.clear();
				allUpdateWordIdsList.addAll(VeldetroApplication.getInstance()
						.getAllWordRadioUpdateWordIdsList());
				iAllCount = allUpdateWordIdsList.size();
			}

			if (iAllCount > 0)
			{
				// 计算需要下载的单词个数
				if (VeldetroApplication.getInstance()
						.getWordRadioTopicDBManager() != null)
				{
					// Uses the update variant of the need-download query; if the manager is null
					// the list stays empty and no download starts.
					VeldetroApplication
							.getInstance()
							.getWordRadioTopicDBManager()
							.getNeedUpdateDownloadWordRadioTopicIdList(
									allUpdateWordIdsList,
									allWordNeedDownloadList);
				}

				// 开始下载
				if (allWordNeedDownloadList.size() > 0
						&& !VeldetroApplication.getInstance()
								.isbAllWordRadiosUpdateDownloading())
				{
					int iManagerType = 8;
					String strAccessToken = VeldetroApplication.getInstance()
							.getUserInfoSession();

					// The flag is set before the download starts, so an overlapping run that
					// checks it skips starting a second download; nothing in this class clears it.
					VeldetroApplication.getInstance()
							.setbAllWordRadiosUpdateDownloading(true);
					// The need-download ids, the resource server, the session token, the manager
					// type and the final argument 1 are passed to the download manager unchanged.
					VeldetroApplication
							.getInstance()
							.getmWordAllRadioUpdateDownloadManager()
							.downloadWordRadio(allWordNeedDownloadList,
									VeldetroApplication.getInstance()
											.getStrResServer(),
									strAccessToken, iManagerType, 1);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
