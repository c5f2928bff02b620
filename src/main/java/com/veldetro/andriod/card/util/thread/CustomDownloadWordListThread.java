/*
 * Loads one page of word lists from the server on a background thread and tells mHandler whether
 * it worked. The caller supplies the three record lists and the count map. run clears the map and
 * passes the lists, the map, mHandler, the selection type and the page to
 * CustomManager.getAllWordListRecordFromserver. Message 334 signals success and 335 failure, and
 * nothing is sent when mHandler is null.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomDownloadWordListThread extends Thread{

	Handler mHandler;
	
	int iWordListSelectType=0;
	int iCurWordPage=0;
	ArrayList<OneProblemInfoRecord> oneProblemInfoRecordArrayList=null;
	ArrayList<OneProblemInfoRecord> allPassZhanWordListRecordArrayList=null;
	ArrayList<OneProblemInfoRecord> allUnlearnWordListRecordArrayList=null;
	
	HashMap<String, Integer> totalWordCountMap;
	/**
	 * Stores references to the caller's lists and map rather than new ones, so the caller sees
	 * whatever the fetch puts into them.
	 */
	public CustomDownloadWordListThread(Handler handler,ArrayList<OneProblemInfoRecord> oneProblemInfoList,
			ArrayList<OneProblemInfoRecord> passZhanWordList,ArrayList<OneProblemInfoRecord> unLearnWordList,int _iWordListSelectType,int _iCurWordPage,HashMap<String, Integer> wordCountMap) {
		super();
		this.mHandler=handler;
		this.oneProblemInfoRecordArrayList=oneProblemInfoList;
		this.allPassZhanWordListRecordArrayList=passZhanWordList;
		this.allUnlearnWordListRecordArrayList=unLearnWordList;
		iWordListSelectType=_iWordListSelectType;
		iCurWordPage=_iCurWordPage;
		this.totalWordCountMap = wordCountMap;
	}
	public void run(){
				// Cleared before the fetch so counts from an earlier page do not mix with the new
				// ones; a null map throws here.
				totalWordCountMap.clear();
				boolean bSuccess=CustomManager.getInstance().getAllWordListRecordFromserver(oneProblemInfoRecordArrayList,allPassZhanWordListRecordArrayList,allUnlearnWordListRecordArrayList,mHandler,iWordListSelectType,iCurWordPage,totalWordCountMap);
				if(!bSuccess){
					if(mHandler!=null){
						Message message=new Message();
				    	message.what=335;
				    	mHandler.sendMessage(message);
					}
				}else{
					  if(mHandler!=null){
						 Message message=new Message();
				    	 message.what=334;
				    	 mHandler.sendMessage(message);
						
					}
				}
		
	}
}
