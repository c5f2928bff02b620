/*
 * Writes a copied batch of short-phrase example records to the topic database manager on a
 * background thread. The list must be set before start; run writes it only when non-empty, then
 * clears it. The handler is stored but run sends no message, and exceptions are only printed.
 */
package com.veldetro.andriod.card.util.thread;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class FillShortPhraseExampleRecordListToSqlThread extends Thread 
{
	
	private Handler mHandler;
	
	private ArrayList<ExampleRecord> downloadExampleRecordList = new ArrayList<ExampleRecord>();
	
	
	
	public ArrayList<ExampleRecord> getDownloadExampleRecordList() {
		return downloadExampleRecordList;
	}

	/**
	 * Replaces this thread's list with a copy of the argument; null leaves it empty, and the
	 * caller's list is not cleared.
	 */
	public void setDownloadExampleRecordList(ArrayList<ExampleRecord> downloadExampleRecordList) {
		
		this.downloadExampleRecordList.clear();
		if(downloadExampleRecordList!=null)
		{
			this.downloadExampleRecordList.addAll(downloadExampleRecordList);
		}
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	
	
	/**
	 * 构造函数
	 */
	public FillShortPhraseExampleRecordListToSqlThread()
	{
		
	}
	
	public void run() 
	{
		
		try
		{
			
			//加入到sqlite数据库中
			if(downloadExampleRecordList!=null&&downloadExampleRecordList.size()>0)
			{
				VeldetroApplication.getInstance().getTopicDBManager().addShortPhraseTopicInfoList(downloadExampleRecordList);
				downloadExampleRecordList.clear();
			}
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
