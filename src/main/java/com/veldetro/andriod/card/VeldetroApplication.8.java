package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.download.DownloadManager;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.DownloadShortPhraseTopicIdThread;
import com.veldetro.andriod.card.util.thread.DownloadThumbImageThread;
import com.veldetro.andriod.card.util.thread.DownloadTopicIdThread;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi" })
public class VeldetroApplication extends Application implements DownloadObserver, PlayerEngineListener {
	
	// Set to true only when a first-group scan finds nothing to fetch. It is false while that
	// group's downloads are pending.
	private boolean bFirstDownloadFinish = false;
	private boolean bIsNeedTips3GDownload = false;
	// Recomputed, with iHaveDwonloadCount reset to 0, every time a method sizes the pending work.
	private int iNeedDownloadCount = 0;
	private int iHaveDwonloadCount = 0;
	private ArrayList<String> threadDownloadImageFailedArrayList = new ArrayList<String>();
	public int iNeedUpdateFileCount = 0;

	private ArrayList<Integer> topicIdList = new ArrayList<Integer>();
	private ArrayList<Integer> topicRestoreIdList = new ArrayList<Integer>();
	private ArrayList<Integer> needRefreshJsonTopicIdList = new ArrayList<Integer>();
	
	private ArrayList<String> topicIdThumbImagePathList = new ArrayList<String>();
    HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap1 = new HashMap<Integer, ArrayList<String>>();
    HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = new HashMap<Integer, ArrayList<String>>();
    
    // Selects which queues begin3GDoExampleTopicDownload drains. True after the first-group scan:
    // per-item threads. False after the split scan: the DownloadManager batch.
    private boolean bFirstGetDoTopicGroupList = false;
    
    private int iInternetStatus = 0;
	
	private Handler mHandler; //ui提供的UI线程消息机制

	private DownloadManager mDownloadManager;
	
	private DBHelper userDBManager = null;
	private DBHelper topicProblemDBManager = null;
	private DBHelper topicDBManager = null;
	private DBHelper topicWordDictionaryDBManager = null;
	private DBHelper topicOfflineResJsonDBManager = null;
	private DBHelper topicOpenEarsDictionaryDBManager = null;
	private DBHelper topicEveryNoticeDBManager = null;
	private DBHelper topicWordMeanSqliteDBManager = null;
	private DBHelper topicDoEXampleDBManager = null;
	
	private DBHelper wordRadioTopicDBManager = null;
    
	private boolean bAllWordRadiosDownloading = false;
	private boolean bAllWordRadiosUpdateDownloading = false;
	
    private boolean bAllWordUpdateJson = false;
    private boolean bAllWordUpdateCardID = false;
    private boolean bJudgeCurBookUpdateAllWordFinish = false;
    private boolean bJudgeCurBookDownloadInfo = false;
    private boolean bJudgeCurBookDownloadInfoFinish = false;
	
	private ArrayList<ExampleRecord> shortPhraseExampleRecordList = new ArrayList<ExampleRecord>();
	private ArrayList<Integer> shortPhraseAllProblemExampleIDList = new ArrayList<Integer>();
	
	private HashMap<Integer, String> updateExampleRecordMap = new HashMap<Integer, String>();
	
	// Starts the downloads that were held back while status 2 required a tip. Passing false also
	// clears that tip flag so later scans start without it.
	public void begin3GDoExampleTopicDownload(boolean bNextDownloadContinueTip){
		
		if (!bNextDownloadContinueTip){
			bIsNeedTips3GDownload = false;
		}

		// First-group path. One thread per topic and per image, reporting through mHandler.
		if (bFirstGetDoTopicGroupList){
			
			iNeedDownloadCount = topicIdList.size() + topicIdThumbImagePathList.size() + needRefreshJsonTopicIdList.size();
			iHaveDwonloadCount = 0;
			
			if (iNeedDownloadCount != 0){
                
				// Study type 0 with mode 2 uses the short-phrase topic thread.
				// needRefreshJsonTopicIdList is counted above but not started on this branch.
				if (VeldetroApplication.getInstance().getiStudyType() == 0 && VeldetroApplication.getInstance().getiStudyMode() == 2 ){
					
		            setbDownloading(true);
		            
		            for (Integer topicID : topicIdList) {

		                DownloadShortPhraseTopicIdThread dt = new DownloadShortPhraseTopicIdThread(topicID, VeldetroApplication.getInstance().getStrResServer(), mHandler);
		                // NORM_PRIORITY+3 = 5+3 = 8, still below MAX_PRIORITY 10.
		                dt.setPriority(Thread.NORM_PRIORITY+3);
		                dt.start();
		            }
		            
		            for (String strThumbIamgePath : topicIdThumbImagePathList) {
		                
		            	DownloadThumbImageThread dt = new DownloadThumbImageThread(strThumbIamgePath, VeldetroApplication.getInstance().getStrResServer(), mHandler);
		                dt.setPriority(Thread.NORM_PRIORITY+3);
		                dt.start();
		            }

				}else{
					
		            setbDownloading(true);
		            
		            for (Integer topicID : topicIdList) {

		                DownloadTopicIdThread dt = new DownloadTopicIdThread(topicID, VeldetroApplication.getInstance().getStrResServer(), mHandler);
		                dt.setPriority(Thread.NORM_PRIORITY+3);
		                dt.start();
		            }
		            
		            for (Integer topicID : needRefreshJsonTopicIdList) {
		                
		            	DownloadTopicIdThread dt = new DownloadTopicIdThread(topicID, VeldetroApplication.getInstance().getStrResServer(), mHandler);
		                dt.setPriority(Thread.NORM_PRIORITY+3);
		                dt.start();
		            }
		            
		            for (String strThumbIamgePath : topicIdThumbImagePathList) {
		                
		            	DownloadThumbImageThread dt = new DownloadThumbImageThread(strThumbIamgePath, VeldetroApplication.getInstance().getStrResServer(), mHandler);
		                dt.setPriority(Thread.NORM_PRIORITY+3);
		                dt.start();
		            }
				}
			}
			

		}else{
			
            setbDownloading(true);

            // Mode 1 by default, 3 for study mode 2. The split scan always passes 3.
            int iDownloadWordMode = 1;
            if (VeldetroApplication.getInstance().getiStudyMode() == 2){
            	iDownloadWordMode = 3;
            }
            
    		String strAccessToken = getUserInfoSession();
    		// Restore ids are queued together with the pending topic ids.
    		topicIdList.addAll(topicRestoreIdList);
    		getDownloadManager().download(topicIdList, getStrResServer(), 
    				topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap1, strAccessToken, iDownloadWordMode, 1, needRefreshJsonTopicIdList, "");
    		
    		// These same list and map objects were handed to download(). The clear leaves them
    		// empty for the next split scan.
    		topicIdAndThumbImageHashMap2.clear();
    		topicIdAndThumbImageHashMap1.clear();
    		needRefreshJsonTopicIdList.clear();
    		topicIdList.clear();
    		topicRestoreIdList.clear();

		}

	}
	
	public void begin3GDoExampleTopicWordRadioDownload(){
		
		iNeedUpdateFileCount = 0;

	}
	
	// Lets the user go on without downloading. Returns false as soon as a record in the group
	// being checked has no example record.
	public boolean begin3GDoExampleTopicNotDownloadContinueUse(boolean bFirst){
		
		boolean bCanContinue = true;

		if (bFirstGetDoTopicGroupList){
			
			iNeedDownloadCount = topicIdList.size() + topicIdThumbImagePathList.size() + needRefreshJsonTopicIdList.size();

		}else{
			
			// Map sizes count keys, not images. An image list stored under key 0 adds 1 however
			// many paths it holds.
			iNeedDownloadCount = topicIdList.size() + topicRestoreIdList.size() + topicIdAndThumbImageHashMap1.size() + 
					topicIdAndThumbImageHashMap2.size() + needRefreshJsonTopicIdList.size();
			
		}
		
		iHaveDwonloadCount = 0;
		
		if (iNeedDownloadCount != 0){
			
			if (bFirstGetDoTopicGroupList){
				
				// First group: a missing example stops at once. Records checked before it already
				// had their update flag cleared.
				for (OneProblemInfoRecord OneProblemInfoRecord1 : ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList()){
					
					if (OneProblemInfoRecord1 != null && OneProblemInfoRecord1.getExampleRecord() != null){
						OneProblemInfoRecord1.setbDataNeedUpdate(false);
					}else{	
						bCanContinue = false;
						return bCanContinue;
					}
				}
				
			}else{

				for (OneProblemInfoRecord OneProblemInfoRecord1 : ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList()) {
					
					if (OneProblemInfoRecord1 != null && OneProblemInfoRecord1.getExampleRecord() != null) {
						OneProblemInfoRecord1.setbDataNeedUpdate(false);
					} else {
						bCanContinue = false;
						break;
					}
				}
				
				// The next group is appended to the current one and emptied only when every record
				// in it has an example record.
				if (bCanContinue) {
					ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().addAll(ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList());
					ExamPatternManager.getInstance().getNextGroupProblemInfoRecordArrayList().clear();
				}
			}
		}
		
		return bCanContinue;
		
	}
	
	// True when nothing is queued. needRefreshJsonTopicIdList is not part of this count.
	public boolean is3GDoExampleTopicOnlyUpdate(boolean bFirst){

		boolean bOnlyUpdate = true;
		if (bFirstGetDoTopicGroupList){
			
			iNeedDownloadCount = topicIdList.size() + topicIdThumbImagePathList.size();
		}else{
			
			iNeedDownloadCount = topicIdList.size();
		}
		
		iHaveDwonloadCount = 0;
		if (iNeedDownloadCount == 0){

			bOnlyUpdate = true;
		}else{

			bOnlyUpdate = false;
		}
		
		return bOnlyUpdate;
	
	}
	
	//首次获取题组时生成需要下载的列表，并直接启动下载线程
	public boolean produceFirstDownloadListFromOneGroupProbelmRecordListForChicubianxi(ArrayList<OneProblemInfoRecord> nextGroupArrayList){

		if (nextGroupArrayList == null ) {
			return false;
		}
		
		iInternetStatus = InternetStatusControl.status(this);
		
		// The tip flag follows status 2 on every first-group scan, unlike the split scan.
		if (iInternetStatus == 2) {
			bIsNeedTips3GDownload = true;
		} else {
			bIsNeedTips3GDownload = false;
		}

		topicIdList.clear();
		needRefreshJsonTopicIdList.clear();

		topicIdThumbImagePathList.clear();
		threadDownloadImageFailedArrayList.clear();

		bFirstGetDoTopicGroupList = true;
		
		// Resets all per-group queues, since this scan starts a fresh group.
		updateExampleRecordMap.clear();
		
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";
				
		for (OneProblemInfoRecord oneProblemInfoRecord : nextGroupArrayList) {
			
			if (oneProblemInfoRecord != null) {
			
				// Records that are not do-example items are only prepared (hint 62) and skipped.
				// They queue nothing.
				if (!oneProblemInfoRecord.is_do_example) {
					
					if (oneProblemInfoRecord.getType_hint() == 62){
						
						oneProblemInfoRecord.produceStrSelectAnswerList();
					}
					
					continue;
					
				}else{
				
					oneProblemInfoRecord.setbDataNeedUpdate(false);
					
					ExampleRecord exampleRecord = getChizubianxiExampleRecordFromSql(oneProblemInfoRecord.getTopic_id());

					if (exampleRecord == null) {
						
						// A topic id is queued once even if several records share it.
						if (!topicIdList.contains(oneProblemInfoRecord.getTopic_id())) {
							topicIdList.add(oneProblemInfoRecord.getTopic_id());
						}

					} else {
						
						// Example records are cached once per example ID. Later groups reuse the
						// cache instead of querying again.
						if (!shortPhraseAllProblemExampleIDList.contains(exampleRecord.getExampleID())) {
							shortPhraseAllProblemExampleIDList.add(exampleRecord.getExampleID());
							shortPhraseExampleRecordList.add(exampleRecord);
						}
						
						oneProblemInfoRecord.setExampleRecord(exampleRecord);
					}
					
					if (oneProblemInfoRecord.getType_hint() == 59 && !TextUtils.isEmpty(oneProblemInfoRecord.getStrRandomAnswer())) {

						String strImagePath = oneProblemInfoRecord.getStrRandomAnswer();
						// Trims the answer path to start at "/phrase_images". For example
						// "a/b/phrase_images/c.jpg" becomes "/phrase_images/c.jpg". With no match
						// the path is kept whole.
						int iJpgPathPos = strImagePath.indexOf("/phrase_images");

						if (iJpgPathPos >= 0 && iJpgPathPos < strImagePath.length()) {
							strImagePath = strImagePath.substring(iJpgPathPos);
						}

						String strFilePath = strImagePath;

						String strFileName = ConstantsUtil.replaceFileFix(strFilePath);

						// An image is queued only when ConstantsUtil.replaceFileFix yields a name
						// and no file exists at the local prefix plus that name.
						if (!TextUtils.isEmpty(strFileName) && !fileUtils.isExist(strSDPath + strFileName)) {
							topicIdThumbImagePathList.add(strImagePath);
						}
					}
				}
			}
		}

        
		iNeedDownloadCount = topicIdList.size() + topicIdThumbImagePathList.size();
		iHaveDwonloadCount = 0;
		
		
		if (iNeedDownloadCount != 0){
			
			bFirstDownloadFinish = false;
			
			// Downloading and waiting flags are raised before the tip check, so they also stay set
			// while the tip is pending.
			setbWaitFirstDownload(true);
			VeldetroApplication.getInstance().setbDownloading(true);
	
			if (isbIsNeedTips3GDownload()) {
				
				// Queues stay filled so begin3GDoExampleTopicDownload can start them after the
				// tip.
				return false;
	            
			}else{

	            for (Integer topicID : topicIdList) {

	                DownloadShortPhraseTopicIdThread dt = new DownloadShortPhraseTopicIdThread(topicID, VeldetroApplication.getInstance().getStrResServer(), mHandler);
	                dt.setPriority(Thread.NORM_PRIORITY+3);
	                dt.start();
	            }
	            
	            for (String strThumbIamgePath : topicIdThumbImagePathList) {
	                
	            	DownloadThumbImageThread dt = new DownloadThumbImageThread(strThumbIamgePath, VeldetroApplication.getInstance().getStrResServer(), mHandler);
	                dt.setPriority(Thread.NORM_PRIORITY+3);
	                dt.start();
	            }
			}
		}else{
			
			bFirstDownloadFinish = true;
		}
		
		return bFirstDownloadFinish;

	}
	
    //分开下载
	public boolean produceFirstDownloadListFromOneGroupProbelmRecordListForChicubianxi2(ArrayList<OneProblemInfoRecord> nextGroupArrayList){

		// True here means nothing to wait for. An empty group, or a download already in progress,
		// skips the scan.
		if (nextGroupArrayList == null || nextGroupArrayList.size() == 0 || isbDownloading()){
			
			return true;
		}

		int status = InternetStatusControl.status(this);
		
		// The tip is raised only on a change into status 2. Staying on status 2 keeps the earlier
		// answer. Leaving status 2 clears it.
		if (status == 2 && iInternetStatus != 2){
			
			bIsNeedTips3GDownload = true;

		}else if (status != 2){
			
			bIsNeedTips3GDownload = false;

		}
		
		iInternetStatus = status;
		
        bFirstGetDoTopicGroupList = false;
        
		topicIdList.clear();
		topicRestoreIdList.clear();
		needRefreshJsonTopicIdList.clear();

		// topicIdThumbImagePathList is not cleared by this method, so paths from earlier scans
		// stay queued.
		topicIdAndThumbImageHashMap1.clear();
		
		topicIdAndThumbImageHashMap2.clear();
		
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";

		for (OneProblemInfoRecord oneProblemInfoRecord : nextGroupArrayList) {
			
			if (oneProblemInfoRecord != null) {
			
				if (!oneProblemInfoRecord.is_do_example) {
					
					if (oneProblemInfoRecord.getType_hint() == 62){
						
						oneProblemInfoRecord.produceStrSelectAnswerList();
					}
					
					continue;
					
				}else{
				
					ExampleRecord exampleRecord = getChizubianxiExampleRecordFromSql(oneProblemInfoRecord.getTopic_id());

					if (exampleRecord == null) {
						
						if (!topicIdList.contains(oneProblemInfoRecord.getTopic_id())) {
							topicIdList.add(oneProblemInfoRecord.getTopic_id());
						}
						
						// Records without a local example are flagged for update. They are
						// refreshed after the download.
						oneProblemInfoRecord.setbDataNeedUpdate(true);
						
					} else {
						
						if (!shortPhraseAllProblemExampleIDList.contains(exampleRecord.getExampleID())) {
							shortPhraseAllProblemExampleIDList.add(exampleRecord.getExampleID());
							shortPhraseExampleRecordList.add(exampleRecord);
						}
						
						oneProblemInfoRecord.setExampleRecord(exampleRecord);
						oneProblemInfoRecord.setbDataNeedUpdate(false);
					}

					if (oneProblemInfoRecord.getType_hint() == 59 && !TextUtils.isEmpty(oneProblemInfoRecord.getStrRandomAnswer())) {

						String strImagePath = oneProblemInfoRecord.getStrRandomAnswer();
						int iJpgPathPos = strImagePath.indexOf("/phrase_images");

						if (iJpgPathPos >= 0 && iJpgPathPos < strImagePath.length()) {
							strImagePath = strImagePath.substring(iJpgPathPos);
						}

						String strFilePath = strImagePath;

						String strFileName = ConstantsUtil.replaceFileFix(strFilePath);

						if (!TextUtils.isEmpty(strFileName) && !fileUtils.isExist(strSDPath + strFileName)) {
							topicIdThumbImagePathList.add(strImagePath);
						}
					}
				}
			}
		}

		if (topicIdThumbImagePathList.size() > 0) {
			// The map holds the path list object itself under key 0, not a copy of its contents.
			topicIdAndThumbImageHashMap2.put(0, topicIdThumbImagePathList);
		}

        // Nothing queued anywhere, so the downloading flag is dropped.
        if (topicIdList.size() <=0 && topicRestoreIdList.size() <= 0 && topicIdAndThumbImageHashMap2.size() <= 0 && topicIdAndThumbImageHashMap1.size() <= 0 && needRefreshJsonTopicIdList.size() <= 0) {
        	
            setbDownloading(false);
            
		}else{
						
			setbDownloading(true);
			
            if (!bIsNeedTips3GDownload){
            	
        		topicIdList.addAll(topicRestoreIdList);
        		String strAccessToken = getUserInfoSession();
        		getDownloadManager().download(topicIdList, getStrResServer(), 
        				topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap1, strAccessToken, 3, 1, needRefreshJsonTopicIdList, "");
        		
        		topicIdAndThumbImageHashMap2.clear();
        		topicIdAndThumbImageHashMap1.clear();
        		needRefreshJsonTopicIdList.clear();
        		topicIdList.clear();
        		topicRestoreIdList.clear();
        		
            }else{

            	// Anything queued under a pending tip is held back, and false reports that the
            	// caller must ask first.
            	if (topicIdList.size() + topicRestoreIdList.size() + topicIdAndThumbImageHashMap2.size() + topicIdAndThumbImageHashMap1.size() != 0){
            		return false;
            	}else{
            		
            		String strAccessToken = getUserInfoSession();
            		getDownloadManager().download(topicIdList, getStrResServer(), 
            				topicIdAndThumbImageHashMap2, topicIdAndThumbImageHashMap1, strAccessToken, 3, 1, needRefreshJsonTopicIdList, "");
            		
            		topicIdAndThumbImageHashMap2.clear();
            		topicIdAndThumbImageHashMap1.clear();
            		needRefreshJsonTopicIdList.clear();
            		topicIdList.clear();
            		topicRestoreIdList.clear();

            		setbDownloading(false);
            	}
            }
		}

		return true;
	}	
	
    public DownloadManager getDownloadManager() {
        return mDownloadManager;
    }

    public DBHelper getTopicProblemDBManager() {
        return topicProblemDBManager;
    }

    public void setTopicProblemDBManager(DBHelper topicProblemDBManager) {
        this.topicProblemDBManager = topicProblemDBManager;
    }
    
    public DBHelper getUserDBManager() {
        return userDBManager;
    }

    public void setUserDBManager(DBHelper userDBManager) {
        this.userDBManager = userDBManager;
    }
    
    public DBHelper getTopicOfflineResJsonDBManager() {
        return topicOfflineResJsonDBManager;
    }
    
    public void setTopicOfflineResJsonDBManager(DBHelper topicOfflineResJsonDBManager) {
        this.topicOfflineResJsonDBManager = topicOfflineResJsonDBManager;
    }
    
    public DBHelper getTopicOpenEarsDictionaryDBManager() {
        return topicOpenEarsDictionaryDBManager;
    }
    
    public void setTopicOpenEarsDictionaryDBManager(DBHelper topicOpenEarsDictionaryDBManager) {
        this.topicOpenEarsDictionaryDBManager = topicOpenEarsDictionaryDBManager;
    }
    
    public DBHelper getTopicEveryNoticeDBManager() {
        return topicEveryNoticeDBManager;
    }
    
    public void setTopicEveryNoticeDBManager(DBHelper topicEveryNoticeDBManager) {
        this.topicEveryNoticeDBManager = topicEveryNoticeDBManager;
    }

    public DBHelper getTopicWordDictionaryDBManager() {
        return topicWordDictionaryDBManager;
    }
    
    public void setTopicWordDictionaryDBManager(DBHelper topicWordDictionaryDBManager) {
        this.topicWordDictionaryDBManager = topicWordDictionaryDBManager;
    }
    
    public DBHelper getTopicWordMeanSqliteDBManager() {
        return topicWordMeanSqliteDBManager;
    }
    
    public void setTopicWordMeanSqliteDBManager(DBHelper topicWordMeanSqliteDBManager) {
        this.topicWordMeanSqliteDBManager = topicWordMeanSqliteDBManager;
    }
    
    public DBHelper getTopicDoEXampleDBManager() {
        return topicDoEXampleDBManager;
    }
    
    public void setTopicDoEXampleDBManager(DBHelper topicDoEXampleDBManager) {
        this.topicDoEXampleDBManager = topicDoEXampleDBManager;
    }
    
    public DBHelper getTopicDBManager() {
        return topicDBManager;
    }
    
    public void setTopicDBManager(DBHelper topicDBManager) {
        this.topicDBManager = topicDBManager;
    }
    
    public DBHelper getWordRadioTopicDBManager() {
        return wordRadioTopicDBManager;
    }
    
    public void setWordRadioTopicDBManager(DBHelper wordRadioTopicDBManager) {
        this.wordRadioTopicDBManager = wordRadioTopicDBManager;
    }

    // Always returns the fixed string "0.0.0".
    public String getVersion(){
    	
		String versionName = "0.0.0";
		
		return versionName;
	}

	public boolean isbAllWordRadiosUpdateDownloading() {
		return bAllWordRadiosUpdateDownloading;
	}

	public void setbAllWordRadiosUpdateDownloading(boolean bAllWordRadiosUpdateDownloading) {
		this.bAllWordRadiosUpdateDownloading = bAllWordRadiosUpdateDownloading;
	}

	public boolean isbAllWordUpdateCardID() {
		return bAllWordUpdateCardID;
	}

	public void setbAllWordUpdateCardID(boolean bAllWordUpdateCardID) {
		this.bAllWordUpdateCardID = bAllWordUpdateCardID;
	}

	public boolean isbAllWordUpdateJson() {
		return bAllWordUpdateJson;
	}

	public void setbAllWordUpdateJson(boolean bAllWordUpdateJson) {
		this.bAllWordUpdateJson = bAllWordUpdateJson;
	}

	public boolean isbJudgeCurBookUpdateAllWordFinish() {
		return bJudgeCurBookUpdateAllWordFinish;
	}

	public void setbJudgeCurBookUpdateAllWordFinish(boolean bJudgeCurBookUpdateAllWordFinish) {
		this.bJudgeCurBookUpdateAllWordFinish = bJudgeCurBookUpdateAllWordFinish;
	}

	public boolean isbJudgeCurBookDownloadInfoFinish() {
		return bJudgeCurBookDownloadInfoFinish;
	}

	public void setbJudgeCurBookDownloadInfoFinish(boolean bJudgeCurBookDownloadInfoFinish) {
		this.bJudgeCurBookDownloadInfoFinish = bJudgeCurBookDownloadInfoFinish;
	}

	public boolean isbAllWordRadiosDownloading() {
		return bAllWordRadiosDownloading;
	}

	public void setbAllWordRadiosDownloading(
			boolean bAllWordRadiosDownloading) {
		this.bAllWordRadiosDownloading = bAllWordRadiosDownloading;
	}

    public boolean isbJudgeCurBookDownloadInfo() {
		return bJudgeCurBookDownloadInfo;
	}

}
