/*
 * Runs on its own thread and unzips 164 numbered archives in order, page_1 through page_164, from
 * cyvofen/, using a new FileUtil for each file.
 */
package com.veldetro.andriod.card.util.thread;

import com.veldetro.andriod.card.util.FileUtil;

public class DownloadTopicIdZIPThread extends Thread
{
	@Override
	public void run() 
	{
		double start = System.currentTimeMillis();
		
		for (int i=0; i < 164; i++)
		{
			String strFileName = String.format("word_level_11_page_%d_res.cyvofen", (i+1));
			FileUtil fileUtil = new FileUtil();
			String strFilePath = "cyvofen/";
			fileUtil.unZipWordZipFile(strFilePath, strFileName);
		}
	}
	

}
