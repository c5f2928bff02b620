/*
 * Prepares the word radio download state for the selected book on a background thread. Update
 * records come from the list already held on VeldetroApplication, else from the example database,
 * else from a server request. The word radio topic database then picks the ids to download, and
 * the list and local count are saved on the application. mHandler can get 425 after new records
 * are stored on the application, 426 once the download counts are set, and 386 when no records
 * exist and the internet status is not 0, or on an exception.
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

public class CustomWordRadioAllWordsUpdateCheckThread extends Thread{
	Handler mHandler;
	int iAllCount=0;
	int iLocalHaveAllWordIdCount=0;
	int iNeedDownloadWordCount=0;
	    public CustomWordRadioAllWordsUpdateCheckThread(Handler handler) {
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
	    	   double studyTimeStart = System.currentTimeMillis(); 
			   ArrayList<Integer> allWordNeedDownloadList=new ArrayList<Integer>(10);
			   ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList=new ArrayList<UpdateTopicidAndFlagRecord>(10);
			   int iBookSelectId=VeldetroApplication.getInstance().getiBookSelectId();
			   // An empty application list triggers the load; otherwise its records are copied
			   // into the local list.
			   if(VeldetroApplication.getInstance().getAllWordRadioUpdateWordIdsList().size()==0){
				    if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()!=null){
		    			    allUpdateWordIdsList.addAll(VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getCurBookAllWordRadioUpdateIdsList(iBookSelectId));
		    		   }
		    		   if(allUpdateWordIdsList.size()==0){
		    			   // The gzip endpoint is tried first; the request carries the session
		    			   // token, the book id as word_level_id and a fixed version value.
		    			   String strUrl =VeldetroApplication.getInstance().getStrJsonDnsServer()+"/api/word_fm_update_info.gz?";
		    			   String strToken=VeldetroApplication.getInstance().getUserInfoSession();
		    			   // Without a session token no request is made and the list stays empty.
		    			   if(!TextUtils.isEmpty(strToken)){
		    			   String strAccessToken="access_token="+strToken;
		    			   String param = strUrl+strAccessToken+"&word_level_id="+iBookSelectId+"&version=4.01";
		    				String strResult= CustomManager.getInstance().downloadWithGzip(param);
		    				if(TextUtils.isEmpty(strResult)){
		    					 // fall back to the uncompressed JSON on the backup server
		    					 strUrl =VeldetroApplication.getInstance().getStrJsonBackupDataDNSServer()+"/api/word_fm_update_info.json?";
				    			 strAccessToken="access_token="+strToken;
				    			 param = strUrl+strAccessToken+"&word_level_id="+iBookSelectId+"&version=4.01";
			    				strResult= CustomManager.getInstance().download(param);
		    					
		    				}
		    			    // The raw response is stored for the book only when it parsed into at
		    			    // least one record.
		    			    if(!TextUtils.isEmpty(strResult)){
		    			    	JsonParseUtil.parserAllWordRadioUpdateIdsInfo(strResult, allUpdateWordIdsList);
		    			    	if(allUpdateWordIdsList.size()>0){
									if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()!=null){
										VeldetroApplication.getInstance().getTopicDoEXampleDBManager().addBookWordRadioIdInfo(strResult,iBookSelectId);
									}
		    			    	}
		    			    }
		    			   }
		    		        
		    		   }
		    		iAllCount=allUpdateWordIdsList.size();
		    		// When records were loaded in this run, both 425 here and 426 below can be
		    		// sent.
		    		if(iAllCount>0){
			    		   VeldetroApplication.getInstance().setAllWordRadioUpdateWordIdsList(allUpdateWordIdsList);
			    		   VeldetroApplication.getInstance().setiWordRadioAllWordCount(iAllCount);
			    		   Message message = new Message();
					       message.what = 425;
						   mHandler.sendMessage(message);				    		   
		    		}

			   }else{
				   // The download lookup below works on this copy rather than on the application's
				   // list.
				   allUpdateWordIdsList.clear();
				   allUpdateWordIdsList.addAll(VeldetroApplication.getInstance().getAllWordRadioUpdateWordIdsList());
				   iAllCount=allUpdateWordIdsList.size();
			   }
    		   if(iAllCount>0){
	    			   // A null manager leaves the download list empty, so every record counts as
	    			   // local: 50 records give 50.
	    			   if(VeldetroApplication.getInstance().getWordRadioTopicDBManager()!=null){
	    				   VeldetroApplication.getInstance().getWordRadioTopicDBManager().getNeedDownloadWordRadioTopicIdList(allUpdateWordIdsList,allWordNeedDownloadList);
	    			   }
	    			   
	   				iNeedDownloadWordCount=allWordNeedDownloadList.size();
	                // 50 records with 12 to download leave 38 counted as local.
	                iLocalHaveAllWordIdCount=iAllCount-iNeedDownloadWordCount;
	                VeldetroApplication.getInstance().setAllNeedDownloadWordRadioWordIdList(allWordNeedDownloadList);
	                VeldetroApplication.getInstance().setiLocalHaveWordRadioWordIdCount(iLocalHaveAllWordIdCount);
                    // Unlike 425 and 386, this message is skipped when mHandler is null.
                    if(mHandler!=null){
                    	      Message message = new Message();
        				      message.what = 426;
        				      mHandler.sendMessage(message);
                    }
	    		   }else{
	    			   // getCurInternetStatus is called before getiInternetStatus is read; a
	    			   // status of 0 sends no message, any other value sends 386.
	    			   VeldetroApplication.getInstance().getCurInternetStatus();
	    			   int iInternetStatus=VeldetroApplication.getInstance().getiInternetStatus();
	    			   if(iInternetStatus!=0){
	    				   Message message = new Message();
						   message.what = 386;
					       message.obj ="获取单词电台资源信息失败！";
						   mHandler.sendMessage(message);
			    	   }
	    			   
	    		   }
	    	 
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 386;
			message.obj ="获取单词电台资源信息失败！";
			mHandler.sendMessage(message);
		}
	}

}
