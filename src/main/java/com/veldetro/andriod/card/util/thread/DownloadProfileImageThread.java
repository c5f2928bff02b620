/*
 * Downloads a loading image by path from the given resource server in the background; no result is
 * reported and no fallback server is tried.
 */
package com.veldetro.andriod.card.util.thread;

import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;

public class DownloadProfileImageThread extends Thread
{
	private String strIamgePath = "";
	private String strResServer = "";

	public DownloadProfileImageThread(String strThumbImagePath, String strRes)
	{
		strIamgePath = strThumbImagePath;
		strResServer = strRes;
	}

	@Override
	public void run()
	{
		TopicResourceDownloadManager.getInstance()
				.downloadNewLoadingImageUrlPath(strIamgePath, strResServer);
	}
}
