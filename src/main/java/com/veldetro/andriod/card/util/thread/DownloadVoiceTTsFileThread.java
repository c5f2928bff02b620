/*
 * Downloads a pair of voice files named by strFileOpenEarName under strPath and reports to a
 * Handler. The ".dic" file is fetched first and the ".DMP" file only if that succeeded. what 300
 * with a null obj means both succeeded, and what 372 with an empty string means either one failed.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;

public class DownloadVoiceTTsFileThread extends Thread 
{
	private Handler handler;
	
	private String strPath = "";
	
	private String strFileOpenEarName = "";
	
	private String strResServer = "";
	
	public DownloadVoiceTTsFileThread(String strPath,String strResServer,Handler handler,String strFileOpenEarName)
	{
		this.strPath = strPath;
		this.strResServer = strResServer;
		this.handler = handler;
		this.strFileOpenEarName = strFileOpenEarName;
	}
	
	public void run() 
	{
		
		// With an empty name nothing is downloaded and no message is sent, so the handler hears
		// nothing at all.
		if(!TextUtils.isEmpty(strFileOpenEarName))
		{
			
			// Example: strPath "a/b" and name "x" give "a/b/x.dic", then "a/b/x.DMP".
			String strFilePath = String.format("%s/%s.dic", strPath,strFileOpenEarName);
			boolean bDownloadSuccess = TopicResourceDownloadManager.getInstance().downloadVoiceTTSFilePath(strFilePath, strResServer);
			if(bDownloadSuccess)
			{
				strFilePath = String.format("%s/%s.DMP", strPath,strFileOpenEarName);
				bDownloadSuccess = TopicResourceDownloadManager.getInstance().downloadVoiceTTSFilePath(strFilePath, strResServer);
			}
			
			try
			{
				if(bDownloadSuccess)
				{
					Message messageLogin = new Message();
					messageLogin.what= 300;
					messageLogin.obj = null;
					handler.sendMessage(messageLogin);
				}
				else
				{
					Message messageLogin = new Message();
					messageLogin.what= 372;
					messageLogin.obj = "";
					handler.sendMessage(messageLogin);
				}
				Thread.sleep(100);//暂停100毫秒
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}
