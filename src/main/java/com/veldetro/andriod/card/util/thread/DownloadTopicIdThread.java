/*
 * Downloads one topic's record on a background thread and reports the outcome to a Handler. run
 * reads the session string from the application singleton. With a session it asks the download
 * manager for the topic, tries to fill the record's phonetic from the dictionary database, then
 * posts what 300 with the record, or what 301 with the topic id when no record came back. With an
 * empty session it skips the download and posts 301 with the id.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;

public class DownloadTopicIdThread extends Thread 
{
	private Handler handler;
	
	private int iTopicId = 0;
	
	private String strResServer = "";
	
	public DownloadTopicIdThread(int iTopicId,String strResServer,Handler handler)
	{
		this.iTopicId = iTopicId;
		this.strResServer = strResServer;
		this.handler = handler;
	}
	
	public void run() 
	{
		
		String strUserInfoSession = VeldetroApplication.getInstance().getUserInfoSession();
		
		if(!TextUtils.isEmpty(strUserInfoSession))
		{
			ExampleRecord exampleRecord = TopicResourceDownloadManager.getInstance().downloadOneTopic(iTopicId, null, strResServer,  0, strUserInfoSession,false);
			// The phonetic lookup needs both the dictionary manager and a record; its exceptions
			// are printed and do not block the message below.
			if(VeldetroApplication.getInstance().getTopicWordDictionaryDBManager()!=null&&exampleRecord!=null)
			{
				try
				{
					String strAccent = VeldetroApplication.getInstance().getTopicWordDictionaryDBManager().getTopicWordMeanRecordFromDictionarySQL(exampleRecord.getStrWord());
					// An empty lookup result keeps whatever phonetic the downloaded record already
					// holds.
					if(!TextUtils.isEmpty(strAccent))
					{
						exampleRecord.setStrPhonetic(strAccent);
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			try
			{
				if(exampleRecord!=null)
				{
					Message messageLogin = new Message();
					messageLogin.what= 300;
					messageLogin.obj = exampleRecord;
					handler.sendMessage(messageLogin);
				}
				else
				{
					Message messageLogin = new Message();
					messageLogin.what= 301;
					messageLogin.obj = iTopicId;
					handler.sendMessage(messageLogin);
				}
				// The sleep follows the send, so it only delays this thread's end; an interrupt is
				// printed.
				Thread.sleep(100);//暂停100毫秒
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			Message messageLogin = new Message();
			messageLogin.what= 301;
			messageLogin.obj = iTopicId;
			handler.sendMessage(messageLogin);
		}
	}
}
