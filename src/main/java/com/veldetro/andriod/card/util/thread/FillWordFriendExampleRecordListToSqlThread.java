/*
 * Saves the right and error text strings for the selected book through the do-example database
 * manager on a background thread. The caller sets both strings before start. run reads the
 * selected book id and, only when it is zero or more and the manager exists, saves the right text
 * and then the error text under that id. No handler message is sent; exceptions are printed.
 */
package com.veldetro.andriod.card.util.thread;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.veldetro.andriod.card.VeldetroApplication;

@SuppressLint("UseSparseArrays")
public class FillWordFriendExampleRecordListToSqlThread extends Thread 
{
	
	private Handler mHandler;
	
	
	/**
	 * Public and also reachable by getter and setter; when never set, the empty default is what
	 * gets saved.
	 */
	public String strTextRight = "";
	
	public String strTextError = "";
	
	
	
	public String getStrTextRight() {
		return strTextRight;
	}

	public void setStrTextRight(String strTextRight) {
		this.strTextRight = strTextRight;
	}

	public String getStrTextError() {
		return strTextError;
	}

	public void setStrTextError(String strTextError) {
		this.strTextError = strTextError;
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
	public FillWordFriendExampleRecordListToSqlThread()
	{
		
	}
	
	public void run() 
	{
		
		try
		{
			//加入到sqlite数据库中
			int iBookSelectId = VeldetroApplication.getInstance().getiBookSelectId();
			if(iBookSelectId>=0)
			{
				if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()!=null)
				{
					//加入记录
					VeldetroApplication.getInstance().getTopicDoEXampleDBManager().addBookWordFriendRightTopidIdInfo(strTextRight,iBookSelectId);
					
					VeldetroApplication.getInstance().getTopicDoEXampleDBManager().addBookWordFriendErrorTopidIdInfo(strTextError,iBookSelectId);
				}
			}
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
