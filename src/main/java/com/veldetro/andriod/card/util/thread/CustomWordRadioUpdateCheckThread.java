/*
 * Collects the word radio update ids for the selected book, works out how many words still need
 * downloading, stores both on the application singleton and notifies the handler. The ids come
 * from the first of these sources that yields any: the application's cached list, the local
 * database, the gzip endpoint on the JSON server, and the plain JSON endpoint on the backup
 * server. A newly loaded list is cached on the application and message 425 is posted. The word
 * radio database then fills the need-download list, from which the local count is derived, and 427
 * is posted. When no ids are found and the internet status is nonzero, 386 is posted with an error
 * text.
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

public class CustomWordRadioUpdateCheckThread extends Thread
{
	Handler mHandler = null;

	/**
	 * Counts filled by run(): the total number of update ids, how many are already local and how
	 * many still need downloading; after a successful run the total equals local plus
	 * need-download.
	 */
	int iAllCount = 0;
	int iLocalHaveAllWordIdCount = 0;
	int iNeedDownloadWordCount = 0;

	public CustomWordRadioUpdateCheckThread(Handler handler)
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
					// The database is read only when the application cache is empty, and the
					// network is used only when this also yields nothing.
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
					// Without a session token no request is made, strResult stays empty, and the
					// run ends in the no-ids branch below.
					if (!TextUtils.isEmpty(strUserInfoSession))
					{
						String strToken = "access_token=" + strUserInfoSession;
						// The request takes the form strJsonDnsServer +
						// "/api/word_fm_update_info.gz?access_token=<session>&word_level_id=<book
						// id>&version=4.01".
						strResult = CustomManager
								.getInstance()
								.downloadWithGzip(
										strUrl + strToken + "&word_level_id="
												+ iBookSelectId
												+ "&version=4.01");

						// An empty gzip result falls back to the backup server's .json endpoint,
						// fetched with plain download instead of downloadWithGzip.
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
								// The raw response is stored for the book so that a later run can
								// read the ids from the database instead of the network; it is
								// stored only when parsing yielded at least one id.
								VeldetroApplication
										.getInstance()
										.getTopicDoEXampleDBManager()
										.addBookWordRadioIdInfo(strResult,
												iBookSelectId);
							}
						}
					}
				}

				// On this path the total comes from the newly loaded list; on the cached path it
				// is set in the else branch.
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
					// Posted only when the list was newly loaded, not when the application cache
					// already held it.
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
					// Fills allWordNeedDownloadList from the ids; if the manager is null the list
					// stays empty, so every id counts as local.
					VeldetroApplication
							.getInstance()
							.getWordRadioTopicDBManager()
							.getNeedDownloadWordRadioTopicIdList(
									allUpdateWordIdsList,
									allWordNeedDownloadList);
				}

				iNeedDownloadWordCount = allWordNeedDownloadList.size();
				// Example: 120 ids with 30 to download gives a local count of 90.
				iLocalHaveAllWordIdCount = iAllCount - iNeedDownloadWordCount;

				// 保存
				VeldetroApplication.getInstance()
						.setAllNeedDownloadWordRadioWordIdList(
								allWordNeedDownloadList);
				VeldetroApplication.getInstance()
						.setiLocalHaveWordRadioWordIdCount(
								iLocalHaveAllWordIdCount);

				if (mHandler != null)
				{
					// 通知界面更新列表
					Message messageLogin = new Message();
					messageLogin.what = 427;
					mHandler.sendMessage(messageLogin);
				}
			}
			else
			{
				// Called before the status is read; its return value is discarded.
				VeldetroApplication.getInstance().getCurInternetStatus();
				int iInternetStatus = VeldetroApplication.getInstance()
						.getiInternetStatus();
				// With a status of 0 the run ends without posting any message.
				if (iInternetStatus != 0)
				{
					Message messageLogin = new Message();
					messageLogin.what = 386;
					messageLogin.obj = "获取单词电台资源信息失败！";
					mHandler.sendMessage(messageLogin);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
