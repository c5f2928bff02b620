/*
 * Writes batches of downloaded example records into two sqlite managers on a background thread and
 * reports completion to a Handler. The caller fills the thread through
 * setDownloadExampleRecordList and setmHandler, may set the stop flag, then starts it. run writes
 * the new list and then the update list, each to the extra-info manager before the topic manager,
 * passes the same update map to every call, and clears each list once written. It then posts what
 * 303, or 304 when the stop flag is set.
 */
package com.veldetro.andriod.card.util.thread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class FillExampleRecordListToSqlThread extends Thread 
{
	
	private Handler mHandler;
	
	/**
	 * Owned by this thread: filled by copy in the setter and emptied by run after writing.
	 */
	private ArrayList<ExampleRecord> downloadExampleRecordList = new ArrayList<ExampleRecord>();
	
	private ArrayList<ExampleRecord> downloadExampleUpdateRecordList = new ArrayList<ExampleRecord>();
	
	private HashMap<Integer,String> updateExampleRecordMap = new HashMap<Integer,String>();
	
	
	public ArrayList<ExampleRecord> getDownloadExampleRecordList() {
		return downloadExampleRecordList;
	}

	/**
	 * Clears each of this thread's collections and copies the matching argument in, so repeated
	 * calls replace rather than append. Both caller lists are cleared after the copy, handing
	 * their contents over, while the caller's map is copied and left as it is. A null argument
	 * leaves the matching collection empty.
	 */
	public void setDownloadExampleRecordList(ArrayList<ExampleRecord> downloadExampleRecordList,ArrayList<ExampleRecord> downloadExampleUpdateRecordList,HashMap<Integer,String> updateExampleRecordMap) {
		
		this.downloadExampleRecordList.clear();
		if(downloadExampleRecordList!=null)
		{
			this.downloadExampleRecordList.addAll(downloadExampleRecordList);
			downloadExampleRecordList.clear();
		}
		
		this.downloadExampleUpdateRecordList.clear();
		if(downloadExampleUpdateRecordList!=null)
		{
			this.downloadExampleUpdateRecordList.addAll(downloadExampleUpdateRecordList);
			downloadExampleUpdateRecordList.clear();
		}
		
		this.updateExampleRecordMap.clear();
		if(updateExampleRecordMap!=null)
		{
			this.updateExampleRecordMap.putAll(updateExampleRecordMap);
		}
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	/**
	 * run reads this only after both writes, to choose the message code; it does not cut the
	 * writes short.
	 */
	private boolean bStopDownload = false;
	
	
	
	public boolean isbStopDownload() {
		return bStopDownload;
	}

	public void setbStopDownload(boolean bStopDownload) {
		this.bStopDownload = bStopDownload;
	}

	/**
	 * 构造函数
	 */
	public FillExampleRecordListToSqlThread()
	{
		
	}
	
	public void run() 
	{
		
		try
		{
			
			//加入到sqlite数据库中
			if(downloadExampleRecordList!=null&&downloadExampleRecordList.size()>0)
			{
				VeldetroApplication.getInstance().getTopicWordMeanSqliteDBManager().addTopicExtraInfoList(downloadExampleRecordList,updateExampleRecordMap);
				
				VeldetroApplication.getInstance().getTopicDBManager().addTopicInfoList(downloadExampleRecordList,updateExampleRecordMap);
				downloadExampleRecordList.clear();
			}
			
			//加入到sqlite数据库中
			if(downloadExampleUpdateRecordList!=null&&downloadExampleUpdateRecordList.size()>0)
			{
				VeldetroApplication.getInstance().getTopicWordMeanSqliteDBManager().addTopicExtraInfoList(downloadExampleUpdateRecordList,updateExampleRecordMap);
				
				VeldetroApplication.getInstance().getTopicDBManager().addTopicInfoList(downloadExampleUpdateRecordList,updateExampleRecordMap);
				downloadExampleUpdateRecordList.clear();
			}
			
			// An exception in any write skips this message, since the catch below only prints it.
			if(mHandler!=null)
			{
				Message messageLogin = new Message();
				if(!bStopDownload)
				{
					messageLogin.what= 303;	
				}
				else
				{
					messageLogin.what= 304;
				}
				mHandler.sendMessage(messageLogin);
			}
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
