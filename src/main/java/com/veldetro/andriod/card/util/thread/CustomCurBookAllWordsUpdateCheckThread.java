/*
 * Works out, on a background thread, which topic ids of the selected book still need downloading.
 * It saves the resulting lists and counts through VeldetroApplication setters. The book's id
 * records come from the server when the database's isGetLastLocalUpdate check is true, otherwise
 * from the local database, and the server is asked again when both yield nothing. Ids go into
 * allWordIdsList when the topic database reports them missing, when the word-meaning database
 * lists them, or when their image file is absent on disk. Codes 308, 385 and 343 report the
 * outcomes, and 386 reports a missing database manager, an empty id list or an exception.
 */
package com.veldetro.andriod.card.util.thread;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.UpdateTopicidAndFlagRecord;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.JsonParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Background check of the selected book's words. It stores the ids to fetch and the counts on
 * VeldetroApplication, then reports to mHandler with one message code.
 */
public class CustomCurBookAllWordsUpdateCheckThread extends Thread{
	/**
	 * The three counts are set by run and copied into VeldetroApplication; they start at zero for
	 * each new thread object.
	 */
	Handler mHandler;
	int iAllCount=0;
	int iLocalHaveAllWordIdCount=0;
	int iNeedDownloadWordCount=0;
	    public CustomCurBookAllWordsUpdateCheckThread(Handler handler) {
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
	    	   String strResult=null;
				
	    	   // allWordIdsList collects topic ids to download, allWordUpdateJsonIdsList the
	    	   // second list filled by the word-meaning database, and allUpdateWordIdsList the
	    	   // book's full id and flag records.
	    	   ArrayList<Integer> allWordIdsList=new ArrayList<Integer>(10);
			   ArrayList<Integer> allWordUpdateJsonIdsList=new ArrayList<Integer>(10);
			   ArrayList<UpdateTopicidAndFlagRecord> allUpdateWordIdsList=new ArrayList<UpdateTopicidAndFlagRecord>(10);
	    	   // Without the example database manager nothing is computed, and control drops to
	    	   // the 386 failure message at the end.
	    	   if(VeldetroApplication.getInstance().getTopicDoEXampleDBManager()!=null){
	    		   int iBookSelectId=VeldetroApplication.getInstance().getiBookSelectId();
	    		   // When this is true, fresh records are fetched with
	    		   // getAllWordUpdateFlagFromserver(0) and parsed, and the update time and raw
	    		   // response are stored for the book.
	    		   boolean bGetLastLocalUpdate=VeldetroApplication.getInstance().getTopicDoEXampleDBManager().isGetLastLocalUpdate(iBookSelectId);
	    		   if(bGetLastLocalUpdate){
	    			    strResult=CustomManager.getInstance().getAllWordUpdateFlagFromserver(0);
	    			    if(!TextUtils.isEmpty(strResult)){
	    			    	JsonParseUtil.parserAllUpdateIdsInfo(strResult, allUpdateWordIdsList);
	    			    	VeldetroApplication.getInstance().getTopicDoEXampleDBManager().updateCurBookTopicIdAngFlagUpdateTime(iBookSelectId);
	    			    	VeldetroApplication.getInstance().getTopicDoEXampleDBManager().addBookWordIdInfo(strResult,iBookSelectId);
	    			    }
	    			
	    		   }
	    		   // Falls back to the ids stored for the book when the server was not asked or
	    		   // returned an empty result.
	    		   if(allUpdateWordIdsList!=null&&allUpdateWordIdsList.size()==0&&VeldetroApplication.getInstance().getTopicDoEXampleDBManager()!=null){
	    			    allUpdateWordIdsList.addAll(VeldetroApplication.getInstance().getTopicDoEXampleDBManager().getCurBookAllWordIdsList(iBookSelectId));
	    		   }
	    		   // The server is asked a second time only when neither source gave any record;
	    		   // here the raw response is stored before the update time.
	    		   if(allUpdateWordIdsList.size()==0){
	    			     strResult=CustomManager.getInstance().getAllWordUpdateFlagFromserver(0);
	    			    if(!TextUtils.isEmpty(strResult)){
	    			    	JsonParseUtil.parserAllUpdateIdsInfo(strResult, allUpdateWordIdsList);
	    				    VeldetroApplication.getInstance().getTopicDoEXampleDBManager().addBookWordIdInfo(strResult,iBookSelectId);
	    			    	VeldetroApplication.getInstance().getTopicDoEXampleDBManager().updateCurBookTopicIdAngFlagUpdateTime(iBookSelectId);
	    			    }
	    			
	    		   }
	    		   // A count of zero skips all checks and ends in the 386 failure message.
	    		   iAllCount=allUpdateWordIdsList.size();
	    		   if(iAllCount>0){
	    			   boolean bUpdate=false;
	   				// The topic database puts the ids it needs downloaded into allWordIdsList.
	   				VeldetroApplication.getInstance().getTopicDBManager().getNeedDownloadTopicIdList(allUpdateWordIdsList,allWordIdsList);
					// With no missing topics, bUpdate selects the 308 or 385 result, unless
					// missing image files later switch it back to 343.
					if(allWordIdsList.size()==0){
						     bUpdate=true;
	    				     // Both lists are filled here, and iAllCount becomes their combined
	    				     // size: 3 download ids and 7 JSON ids give 10.
	    				     VeldetroApplication.getInstance().getTopicWordMeanSqliteDBManager().getCurBookUpdateTopicIdCount(allUpdateWordIdsList, allWordIdsList, allWordUpdateJsonIdsList);
	    				     iAllCount=allWordIdsList.size()+allWordUpdateJsonIdsList.size();
			                 iLocalHaveAllWordIdCount=allWordUpdateJsonIdsList.size();
	    				     if(iLocalHaveAllWordIdCount>0){
							      VeldetroApplication.getInstance().setAllNeedUpdateJasonWordIdsList(allWordUpdateJsonIdsList);
						    }
	    				     // iNeedDownloadWordCount counts both lists, so 3 and 7 give 10; the
	    				     // local count stored on the application is reset to 0.
	    				     iNeedDownloadWordCount=allWordIdsList.size()+iLocalHaveAllWordIdCount;
							 if(allWordIdsList.size()>0){
								 VeldetroApplication.getInstance().setAllNeedDownloadWordIdList(allWordIdsList);
							 }
		                     VeldetroApplication.getInstance().setiLocalHaveAllWordIdCount(0);
							 VeldetroApplication.getInstance().setiLocalBookAllWordIdCount(allWordIdsList.size());
							// Only when both lists are empty are the topic images looked up under
							// the cyvofen/ folder.
							if(iNeedDownloadWordCount==0){
								 double studyTimeStart1=System.currentTimeMillis();
								 FileUtil fileUtils=new FileUtil();
								 String strSDPath="cyvofen/";
								HashMap<Integer,String> imagePathList=VeldetroApplication.getInstance().getTopicDBManager().getAllTopicIdImagePathList(allUpdateWordIdsList);
								Integer IntTopic;
								String strFileNameInLocal;
								String strPath;
								boolean bFileExist;
								// a topic needs downloading when its image exists neither flat nor in its layered folder
								Iterator<Integer> iterator = imagePathList.keySet().iterator();
								 while(iterator.hasNext()){
									 IntTopic = iterator.next();
									 int iTopicId=IntTopic;
									  strPath=imagePathList.get(IntTopic);
									 if(!TextUtils.isEmpty(strPath)){
									  strFileNameInLocal=strPath;
									 // The stored path passes through replaceFileFix first, and an
									 // empty result leaves the topic out.
									 strFileNameInLocal=ConstantsUtil.replaceFileFix(strFileNameInLocal);
									 if(!TextUtils.isEmpty(strFileNameInLocal)){
										 bFileExist=fileUtils.isExist(strSDPath+strFileNameInLocal);
										 if(!bFileExist){
											 // A topic is added only when a layer prefix exists
											 // and the file is missing there too; an empty layer
											 // leaves it out.
											 String strLayer = ConstantsUtil.getStrPathFromFileName(strFileNameInLocal);
											 if(!TextUtils.isEmpty(strLayer)){
												 strFileNameInLocal = strLayer+strFileNameInLocal;
												 boolean bFileExistInLayer=fileUtils.isExist(strSDPath+strFileNameInLocal);
												 if(!bFileExistInLayer){
												   allWordIdsList.add(iTopicId);
												 }
											 }
										 }
									 }
							       }
								 }
							   // Missing images switch the result to 343: 100 records with 4
							   // missing images give iNeedDownloadWordCount 4 and
							   // iLocalHaveAllWordIdCount 96.
							   if(allWordIdsList.size()>0){
								   bUpdate=false;
								   iAllCount=allUpdateWordIdsList.size();
								   iNeedDownloadWordCount=allWordIdsList.size();
					               iLocalHaveAllWordIdCount=iAllCount-iNeedDownloadWordCount;
						           VeldetroApplication.getInstance().setAllNeedDownloadWordIdList(allWordIdsList);
						           VeldetroApplication.getInstance().setiLocalHaveAllWordIdCount(iLocalHaveAllWordIdCount);
								   VeldetroApplication.getInstance().setiLocalBookAllWordIdCount(iAllCount);
							   }
							}
					}else{
						// Topics reported missing: 100 records with 20 to download leave 80
						// counted as local.
						iNeedDownloadWordCount=allWordIdsList.size();
		                iLocalHaveAllWordIdCount=iAllCount-iNeedDownloadWordCount;
	                    VeldetroApplication.getInstance().setAllNeedDownloadWordIdList(allWordIdsList);
	                    VeldetroApplication.getInstance().setiLocalHaveAllWordIdCount(iLocalHaveAllWordIdCount);
						VeldetroApplication.getInstance().setiLocalBookAllWordIdCount(iAllCount);
					}
                     // Both flags are set before any result message is sent.
                     VeldetroApplication.getInstance().setbJudgeCurBookDownloadInfoFinish(true);
                     VeldetroApplication.getInstance().setbCheckingAllWordIdResource(false);
                    if(bUpdate){
                    	    // 308 carries the up-to-date text; 385 goes out with an empty string
                    	    // when either word-meaning list was not empty.
                    	    if(iNeedDownloadWordCount==0){
                    	 	    Message message = new Message();
        				        message.what = 308;
        				        String strShowIntroText="该考试的单词资源均已经全部是最新的，可以放心使用!";
	        				    message.obj = strShowIntroText;
        				        mHandler.sendMessage(message);
        				        return;
                    	   }else{
                    		  String strShowIntroText="";
                    	      Message message = new Message();
        				      message.what = 385;
        				      message.obj = strShowIntroText;
        				      mHandler.sendMessage(message);
        				      return;
                    	   }
	    				}else{
	    		      Message message = new Message();
				      message.what = 343;
					  // The text shows the local count times 0.06 with two decimals, so 96 gives
					  // 5.76.
					  String strShowIntroText=String.format("下载完成%.2fM", iLocalHaveAllWordIdCount*0.06f);
				      message.obj = strShowIntroText;
				      mHandler.sendMessage(message);
				      return;
	    					
	    				}
	    		   }
	    	    
	    	   }
	    	   // Reached when the example database manager is null or the book has no id records.
	    	   Message message = new Message();
			   message.what = 386;
		       message.obj ="获取词库信息失败！";
			   mHandler.sendMessage(message);
	    	 
		} catch (Exception e) {
			// Exceptions are logged, the checking flag is cleared and mHandler gets the failure message.
			e.printStackTrace();
			VeldetroApplication.getInstance().setbCheckingAllWordIdResource(false);
			Message message = new Message();
			message.what = 386;
			message.obj ="获取词库信息失败！";
			mHandler.sendMessage(message);
		}
	}

}
