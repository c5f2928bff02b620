/*
 * Counts, on a background thread, how many topics of the phrase groups held by VeldetroApplication
 * still need downloading, and stores that list and the counts back on the application. Topic ids
 * are gathered from every WordGroupWordRecord of every SeniorProductGroupInfoRecord, and the topic
 * database picks out the ones to download. mHandler gets 287 when none are missing, 285 with a
 * size text otherwise, or 386 when there are no ids or an exception occurs.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.SeniorProductGroupInfoRecord;
import com.veldetro.andriod.card.data.WordGroupWordRecord;

import java.util.ArrayList;

public class CustomCurCiyubianxiBookAllWordsUpdateCheckThread extends Thread{
	Handler mHandler;
	int iAllCount=0;
	int iLocalHaveAllWordIdCount=0;
	int iNeedDownloadWordCount=0;
	    public CustomCurCiyubianxiBookAllWordsUpdateCheckThread(Handler handler) {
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
	    	   ArrayList<Integer> allWordIdsList=new ArrayList<Integer>(10);
	    	   // An empty group list leaves iAllCount at 0, which leads to message 386.
	    	   if(VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList().size()>0){
					for(SeniorProductGroupInfoRecord seniorProductGroupInfoRecord:VeldetroApplication.getInstance().getSeniorProductGroupInfoRecordList()){
						for(WordGroupWordRecord wordGroupWordRecord:seniorProductGroupInfoRecord.getWordGroupWordRecordList()){
							allWordIdsList.add(wordGroupWordRecord.getiTopicId());
						}
					}
					
	    	       }
				   iAllCount=allWordIdsList.size();
	    		   if(iAllCount>0){
	   				// Ids are not deduplicated, so a topic that appears in two groups counts twice
	   				// in iAllCount.
	   				VeldetroApplication.getInstance().getTopicDBManager().getNeedDownloadCiyubianxiTopicIdList(allWordIdsList,allWordNeedDownloadList);
	   				iNeedDownloadWordCount=allWordNeedDownloadList.size();
	                // 40 ids with 10 to download leave 30 counted as local.
	                iLocalHaveAllWordIdCount=iAllCount-iNeedDownloadWordCount;
	                VeldetroApplication.getInstance().setAllCiyubianxiWordNeedDownloadList(allWordNeedDownloadList);
	                VeldetroApplication.getInstance().setiLocalHaveAllCiyubianxiWordIdCount(iLocalHaveAllWordIdCount);
					VeldetroApplication.getInstance().setiAllCiyubianxiWordIdCount(iAllCount);
                    // Only this path sets the finish flag; the failure paths leave it as it was.
                    VeldetroApplication.getInstance().setbJudgeCurCiyubianxiBookDownloadInfoFinish(true);
                    if(iNeedDownloadWordCount==0){
                    	 	    Message message = new Message();
        				        message.what = 287;
        				        String strShowIntroText="该词组特训的单词资源均已经全部是最新的，可以放心使用!";
	        				    message.obj = strShowIntroText;
        				        mHandler.sendMessage(message);

	    					
	    				}else{
	    		      Message message = new Message();
				      message.what = 285;
					  // The local count times 0.15 with two decimals, so 30 gives 4.50.
					  String strShowIntroText=String.format("下载完成%.2fM", iLocalHaveAllWordIdCount*0.15f);
				      message.obj = strShowIntroText;
				      mHandler.sendMessage(message);
	    					
	    				}
	    	    
	    	   }else{
					Message message = new Message();
				   message.what = 386;
			       message.obj ="获取词组特训词库信息失败！";
				   mHandler.sendMessage(message);
					
				}
	    	 
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 386;
			message.obj ="获取词组特训词库信息失败！";
			mHandler.sendMessage(message);
		}
	}

}
