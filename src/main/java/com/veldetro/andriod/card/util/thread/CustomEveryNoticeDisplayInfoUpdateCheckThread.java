/*
 * Fetches the notice list from the server on a background thread and saves it through the
 * every-notice database manager. An empty response, an empty or null parse result or a missing
 * manager ends the run without a message. Message 407 goes to mHandler only when
 * addEveryNoticeInfoList reports success. Save errors, including StackOverflowError, are printed
 * and not rethrown, and so are other exceptions.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.NoticeInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.util.JsonParseUtil;

import java.util.ArrayList;

public class CustomEveryNoticeDisplayInfoUpdateCheckThread extends Thread{
	Handler mHandler;
	int iAllCount=0;
	int iLocalHaveAllWordIdCount=0;
	int iNeedDownloadWordCount=0;
	    public CustomEveryNoticeDisplayInfoUpdateCheckThread(Handler handler) {
			super();
			this.mHandler=handler;
			
		}
	
	   public Handler getmHandler() {
			return mHandler;
		}

		public void setmHandler(Handler mHandler) {
			this.mHandler = mHandler;
		}
	public void run(){
	       try {
	    	   String strResult=CustomManager.getInstance().getAllNoticeInfogFromserver();
	    	   if(!TextUtils.isEmpty(strResult)){
	    		    ArrayList<NoticeInfoRecord> noticeInfoRecordList=JsonParseUtil.parserAllNoticeInfo(strResult);
	    		    if(noticeInfoRecordList!=null&&noticeInfoRecordList.size()>0&&VeldetroApplication.getInstance().getTopicEveryNoticeDBManager()!=null){
	    		    	// This inner catch also handles StackOverflowError, which the outer catch
	    		    	// of Exception would not.
	    		    	try{
	    		    		boolean bSuccess=VeldetroApplication.getInstance().getTopicEveryNoticeDBManager().addEveryNoticeInfoList(noticeInfoRecordList);
		    				if(bSuccess){
		    	   					Message message = new Message();
		    					    message.what = 407;
		    					    mHandler.sendMessage(message);
		    				}
		    				
	    		    	}catch (Exception e) {
							e.printStackTrace();
						}catch (StackOverflowError e) {
							e.printStackTrace();
			            }
		    		   
	    		    }
	    		  
	    	   }
			
	    	 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
