package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.TopicJsonInBookPack;
import com.veldetro.andriod.card.data.UpdateTopicidAndFlagRecord;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.util.CyvofenAlarmService;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.TopicIdZIPFileUnZipThread;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@SuppressLint({"HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi"})
public class VeldetroApplication extends Application implements DownloadObserver,PlayerEngineListener{
	private Handler mHandler, mAutoPlayerDwonloadNotifyHandler;
	private ArrayList<TopicJsonInBookPack> topicJsonInVoicePackList = new ArrayList<TopicJsonInBookPack>();
	
	private int iInternetStatus = 0;	
	private boolean bAllWordsDownloading = false;
	
	public boolean bTaskCompleteAddClass = false;
	public String strTaskCompleteDispalyText = "";
	public boolean bClickPaoPao = false;
	public boolean bUseVoiceTTSControl = true;
	
	public boolean bOpenEveryNotice = false;
	public String strEveryNoticeTime = "";
	private boolean bLoadingFromAlarmService = false;
	public boolean bLoadingRestartAlarmService = false;
	
	public int exampleOrient = 2;
	public boolean bExampleInLianjiuModel = false;	
	public boolean bIsFiveInOneRecord = false;	
	public int iOneGroupExamplePostAnswerCount = 0;
	public boolean bExampleActivityFitsrtRunbleSuccess = false;	
	public boolean bUnZipingWordTopicZipFileToFolder = false;
	public int UnZipFileThreadCount = 0;
	public ArrayList<String> wordTopicZipFileNameList = new ArrayList<String>();
	
	
	public boolean bUseNightMode = false;
	
	
	public boolean bWordRadioPlaying = false;
	public boolean bWordQualityIsHigh = true;
	public int iWordRadioReviewWordDefaultCount = 50;
	public int iWordRadioRepeatCount = 0;
	public int iWordRadioPlayRepeatCount = 0;
	public HashMap<Integer,OneProblemInfoRecord> OneProblemInfoWordRadioRecord = new HashMap<Integer,OneProblemInfoRecord>();
	public boolean bPlayWifiCloseSentece = false;
	public String strWordRadioUseSpace = "";	
	public int iWordRadioAllWordCount = 0;	
	public ArrayList<Integer> allWordRadioNeedDownloadList = new ArrayList<Integer>();	
	public int iLocalHaveWordRadioWordIdCount = 0;	
	public boolean bGetWordRadioAllWordDownload = true;
	public ArrayList<UpdateTopicidAndFlagRecord> allWordRadioUpdateWordIdsList = new ArrayList<UpdateTopicidAndFlagRecord>();
	
	public void setStrTaskCompleteDispalyText(String strTaskCompleteDispalyText) {
		this.strTaskCompleteDispalyText = strTaskCompleteDispalyText;
	}

	public boolean isbClickPaoPao() {
		return bClickPaoPao;
	}

	public void setbClickPaoPao(boolean bClickPaoPao) {
		this.bClickPaoPao = bClickPaoPao;
	}

	public boolean isbTaskCompleteAddClass() {
		return bTaskCompleteAddClass;
	}

	public void setbTaskCompleteAddClass(boolean bTaskCompleteAddClass) {
		this.bTaskCompleteAddClass = bTaskCompleteAddClass;
	}

	// Looks up the phonetic of each answer word once and caches it in the record.
	public void refreshVoiceProblemRecordWordPhonetic(OneProblemInfoRecord oneprobleminforecoed){
		// When the dictionary manager is null the flag stays false, so the lookup is tried again
		// on a later call.
		if(!oneprobleminforecoed.bDisplayWordYinbiao && getInstance().getTopicWordDictionaryDBManager() != null){
			for (String strWord : oneprobleminforecoed.getStrSelectAnswerList()) {
				try {
					String strAccent = getInstance().getTopicWordDictionaryDBManager().getTopicWordMeanRecordFromDictionarySQL(strWord);
					// Empty results are not stored, so such words simply have no map entry.
					if(!TextUtils.isEmpty(strAccent)){
						oneprobleminforecoed.strSelectAnswerWordAndPhoneticMap.put(strWord, strAccent);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// Set even if some lookups threw, so failed words are not retried for this record.
			oneprobleminforecoed.bDisplayWordYinbiao = true;
		}
	}
		
	public boolean isbUseVoiceTTSControl() {
		return bUseVoiceTTSControl;
	}

	public void setbUseVoiceTTSControl(boolean bUseVoiceTTSControl) {
		this.bUseVoiceTTSControl = bUseVoiceTTSControl;
	}

	// True only when both the .dic and the .DMP file for the covering pack exist under
	// cyvofen/dict_audios_of_word_level/. No matching pack or any exception gives false.
	public boolean bIsExistCurTopicWordVoiceTTSFile(int iTopic){
		
		boolean bExist = false;
		
		try {
			
			FileUtil fileUtils = new FileUtil();
			String strSDPath = "cyvofen/";
			String strFilePath = getCurIndexInTopicJsonVoicePackFileName(iTopic);
			if(strFilePath != null && !TextUtils.isEmpty(strFilePath)){
				String strDic = String.format("/dict_audios_of_word_level/%s.dic",strFilePath);
				boolean bFileExist = fileUtils.isExist(strSDPath + strDic);
				if(bFileExist){
					strDic = String.format("/dict_audios_of_word_level/%s.DMP",strFilePath);
					bFileExist = fileUtils.isExist(strSDPath + strDic);
					if(bFileExist){
						bExist = true;
					}
				}				
			}			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bExist;
	}
	
	// Returns the index of the first pack whose inclusive range [min, max] contains iFirstCardID,
	// or -1 if none does or the list is empty. For example, with ranges 1–500 and 501–1000, ID 501
	// gives 1 and ID 1001 gives -1.
	public int getCurIndexInTopicJsonVoicePackIndex(int iFirstCardID){
		int index = 0;
		boolean bSelect = false;
		
		for (TopicJsonInBookPack topicJsonInBookPack : topicJsonInVoicePackList) {
			if(iFirstCardID >= topicJsonInBookPack.getMinTopicId() && iFirstCardID <= topicJsonInBookPack.getMaxTopicId()){
				bSelect = true;
				break;
			}
			index++;
		}
		
		if(!bSelect){
			index = -1;
		}
		
		return index;
	}
	
	// Returns "" rather than null when no pack covers the ID.
	public String getCurIndexInTopicJsonVoicePackFileName(int iFirstCardID){
		
		String strFilePath = "";
		int iListIndex = getCurIndexInTopicJsonVoicePackIndex(iFirstCardID);
		if(iListIndex != -1){
			TopicJsonInBookPack topicJsonInBookPack = topicJsonInVoicePackList.get(iListIndex);			
			if(topicJsonInBookPack != null){
				strFilePath = topicJsonInBookPack.getStrUrl();
			}
		}
		
		return strFilePath;
	}
	
	public boolean isbOpenEveryNotice() {
		return bOpenEveryNotice;
	}

	public void setbOpenEveryNotice(boolean bOpenEveryNotice) {
		this.bOpenEveryNotice = bOpenEveryNotice;
	}

	public String getStrEveryNoticeTime() {
		return strEveryNoticeTime;
	}

	public void setStrEveryNoticeTime(String strEveryNoticeTime) {
		this.strEveryNoticeTime = strEveryNoticeTime;
	}

	public void openEveryNoticeService(int mHour,int mMinute,boolean bNotice){
		
		try {
			
			// Cancelling first keeps at most one daily alarm pending when the time is changed.
			cancelAlarm();
			setlAlarm(mHour,mMinute,bNotice);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Cancels the pending alarm, then stops the alarm service only if it is running.
	public void closeEveryNoticeAlarm(){
		try {
			cancelAlarm();
			closeEveryNoticeService();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void closeEveryNoticeService(){
		try {
			if(isWorked()){
				Intent intent = new Intent(this, CyvofenAlarmService.class);
				stopService(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("static-access")
	private void cancelAlarm(){
		try {
			AlarmManager am = (AlarmManager) getSystemService(this.ALARM_SERVICE);
			Intent intent = new Intent();
			intent.setAction("com.veldetro.andriod.card.util.CyvofenAlarmBroadcastReceiver");
			// To cancel, this PendingIntent must match the one in setlAlarm: the same action and
			// request code 0. Change either in both places or old alarms will never be cancelled.
			PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
			am.cancel(pi);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		 
	}
	
	@SuppressWarnings("deprecation")
	private void setlAlarm(int mHour,int mMinute,boolean bNotice){
        AlarmManager am = (AlarmManager) getSystemService(this.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("com.veldetro.andriod.card.util.CyvofenAlarmBroadcastReceiver");
        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
		long time1 = System.currentTimeMillis();
		Date dateNow = new Date();  
		int mYear = dateNow.getYear();
		int mMonth = dateNow.getMonth();
		int mDay = dateNow.getDate();		
		// Date.getYear() returns the year minus 1900, and this constructor expects the same form,
		// so the value passes straight back. Seconds are zeroed, and the result uses the default
		// time zone.
		Date date2 = new Date(mYear, mMonth, mDay, mHour, mMinute, 0);
		long time2 = date2.getTime(); 
		// A target equal to the current millisecond still counts as today and fires immediately.
		if( time2 - time1 >= 0 ){
			am.set(AlarmManager.RTC_WAKEUP, time2, pi);
		}      
		else{
			time2 = time2 + 24*60*60*1000; 
			am.set(AlarmManager.RTC_WAKEUP, time2, pi);
		}  
		
		if(bNotice){
			Date date3 = new Date(time2);  		
			SimpleDateFormat bartDateFormat = new SimpleDateFormat("MM-dd HH:mm"); 
			String strSetDay1 = bartDateFormat.format(date3);
			// The toast shows the next reminder time as MM-dd HH:mm.
			ConstantsUtil.popupToastByText(this, "闹钟开启，下次提醒\r\n时间是" + strSetDay1, 30*1000); 
		}	        
	}
	
	// Scans at most 50 running services and matches by class-name suffix only.
	public boolean isWorked() {
	    ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(50);
	    for (int i = 0; i < runningService.size(); i++) {
	    	if (runningService.get(i).service.getClassName().toString().endsWith("CyvofenAlarmService")) {
	        	runningService.clear();
	            return true;
	        }
	    }
	    
	    return false;
	}
	
	public boolean isbLoadingFromAlarmService() {
		return bLoadingFromAlarmService;
	}

	public void setbLoadingFromAlarmService(boolean bLoadingFromAlarmService) {
		this.bLoadingFromAlarmService = bLoadingFromAlarmService;
	}
	
	public boolean isbLoadingRestartAlarmService() {
		return bLoadingRestartAlarmService;
	}

	public void setbLoadingRestartAlarmService(boolean bLoadingRestartAlarmService) {
		this.bLoadingRestartAlarmService = bLoadingRestartAlarmService;
	}

	public int getExampleOrient() {
		return exampleOrient;
	}

	public void setExampleOrient(int exampleOrient) {
		this.exampleOrient = exampleOrient;
	}

	public boolean isbExampleInLianjiuModel() {
		return bExampleInLianjiuModel;
	}

	public void setbExampleInLianjiuModel(boolean bExampleInLianjiuModel) {
		this.bExampleInLianjiuModel = bExampleInLianjiuModel;
	}
	
	public int getiOneGroupExamplePostAnswerCount() {
		return iOneGroupExamplePostAnswerCount;
	}
	
	public void setiOneGroupExamplePostAnswerCount(
			int iOneGroupExamplePostAnswerCount) {
		this.iOneGroupExamplePostAnswerCount = iOneGroupExamplePostAnswerCount;
	}

	public boolean isbIsFiveInOneRecord() {
		return bIsFiveInOneRecord;
	}

	public void setbIsFiveInOneRecord(boolean bIsFiveInOneRecord) {
		this.bIsFiveInOneRecord = bIsFiveInOneRecord;
	}
	
	public boolean isbExampleActivityFitsrtRunbleSuccess() {
		return bExampleActivityFitsrtRunbleSuccess;
	}

	public void setbExampleActivityFitsrtRunbleSuccess(
			boolean bExampleActivityFitsrtRunbleSuccess) {
		this.bExampleActivityFitsrtRunbleSuccess = bExampleActivityFitsrtRunbleSuccess;
	}

	public boolean isbUnZipingWordTopicZipFileToFolder() {
		return bUnZipingWordTopicZipFileToFolder;
	}

	public void setbUnZipingWordTopicZipFileToFolder(
			boolean bUnZipingWordTopicZipFileToFolder) {
		this.bUnZipingWordTopicZipFileToFolder = bUnZipingWordTopicZipFileToFolder;
	}
	
	public ArrayList<String> getWordTopicZipFileNameList() {
		return wordTopicZipFileNameList;
	}

	// Unlike the list setters above, this replaces the list reference itself, so callers holding
	// the old list no longer see the queue.
	public void setWordTopicZipFileNameList(ArrayList<String> wordTopicZipFileNameList) {
		this.wordTopicZipFileNameList = wordTopicZipFileNameList;
	}
	
	// Precondition: wordTopicZipFileNameList is not empty, otherwise get(0) throws. The counter is
	// reset and ends at 1 for the single thread started.
	public void beginNextUnzipThread(){
		
		UnZipFileThreadCount = 0;
        String strFileName3 = wordTopicZipFileNameList.get(0);        
        // remove(Object) deletes the first equal entry, which is the element just read from index
        // 0.
        wordTopicZipFileNameList.remove(strFileName3);        
        // Unzipping runs at low priority 1 while studying or reviewing, and at priority 8
        // otherwise.
        if(VeldetroApplication.getInstance().isbStudyOrReviewing() == true){    			
            TopicIdZIPFileUnZipThread topicIdZIPFileUnZipThread1 = new TopicIdZIPFileUnZipThread(strFileName3,mHandler); 
    		topicIdZIPFileUnZipThread1.setPriority(1); 
            topicIdZIPFileUnZipThread1.start();
        }
        else
        {
            TopicIdZIPFileUnZipThread topicIdZIPFileUnZipThread1 = new TopicIdZIPFileUnZipThread(strFileName3,mHandler);            	
            topicIdZIPFileUnZipThread1.setPriority(8); 
            topicIdZIPFileUnZipThread1.start();
        }                              
        
        UnZipFileThreadCount = UnZipFileThreadCount + 1;
	}

	
	// Does nothing on an empty list. Each call starts at most one unzip thread and takes its file
	// from the head of the list.
	public void continueNextUnzipThread(){
		
		if(wordTopicZipFileNameList.size() > 0){
        	if(VeldetroApplication.getInstance().isbStudyOrReviewing() == true){    			
                String strFileName3 = wordTopicZipFileNameList.get(0); 
                wordTopicZipFileNameList.remove(strFileName3);     
                TopicIdZIPFileUnZipThread topicIdZIPFileUnZipThread1 = new TopicIdZIPFileUnZipThread(strFileName3,mHandler);            	
    			topicIdZIPFileUnZipThread1.setPriority(1); 
                topicIdZIPFileUnZipThread1.start();
            }
            else{ 
            	// Outside study and review, with no full-word download running, the whole
            	// remaining list goes to the unzip service and the thread chain stops here with
            	// the counter at 0.
            	if(bAllWordsDownloading == false){
                        beginUnzipFileService(wordTopicZipFileNameList);
                    wordTopicZipFileNameList.clear();
                    UnZipFileThreadCount = 0;  
                    return;
                }
                else{
                	String strFileName3 = wordTopicZipFileNameList.get(0); 
                    wordTopicZipFileNameList.remove(strFileName3);  
                    TopicIdZIPFileUnZipThread topicIdZIPFileUnZipThread1 = new TopicIdZIPFileUnZipThread(strFileName3,mHandler);
                    topicIdZIPFileUnZipThread1.setPriority(8); 
                    topicIdZIPFileUnZipThread1.start();
                }
            }  
        	
            UnZipFileThreadCount = UnZipFileThreadCount + 1;
        }
	}
	
	// The file list is wrapped under key 0 for the manager's map-based download call. Manager type
	// 9 is the value passed for unzip work.
	public void beginUnzipFileService(ArrayList<String> fileList){
		
		HashMap<Integer,ArrayList<String>> topicIdAndThumbImageHashMap2_temp = new HashMap<Integer,ArrayList<String>>();   			
		topicIdAndThumbImageHashMap2_temp.put(0, fileList);   				
		getmAllUnzipFileManager().download(null, "",topicIdAndThumbImageHashMap2_temp,null,"",9, 1,null,"");		
	}
	
	
	public boolean isbUseNightMode() {
		return bUseNightMode;
	}

	public void setbUseNightMode(boolean bUseNightMode) {
		this.bUseNightMode = bUseNightMode;
	}	

	public boolean isbWordRadioPlaying() {
		return bWordRadioPlaying;
	}

	public void setbWordRadioPlaying(boolean bWordRadioPlaying) {
		this.bWordRadioPlaying = bWordRadioPlaying;
	}

	public int getiWordRadioPlayRepeatCount() {
		return iWordRadioPlayRepeatCount;
	}

	public void setiWordRadioPlayRepeatCount(int iWordRadioPlayRepeatCount) {
		this.iWordRadioPlayRepeatCount = iWordRadioPlayRepeatCount;
	}

	public int getiWordRadioRepeatCount() {
		return iWordRadioRepeatCount;
	}

	public void setiWordRadioRepeatCount(int iWordRadioRepeatCount) {
		this.iWordRadioRepeatCount = iWordRadioRepeatCount;
	}

	public int getiWordRadioReviewWordDefaultCount() {
		return iWordRadioReviewWordDefaultCount;
	}

	public void setiWordRadioReviewWordDefaultCount(
			int iWordRadioReviewWordDefaultCount) {
		this.iWordRadioReviewWordDefaultCount = iWordRadioReviewWordDefaultCount;
	}

	public boolean isbWordQualityIsHigh() {
		return bWordQualityIsHigh;
	}
	
	public HashMap<Integer, OneProblemInfoRecord> getOneProblemInfoWordRadioRecord() {
		return OneProblemInfoWordRadioRecord;
	}

	public void setOneProblemInfoWordRadioRecord(
			HashMap<Integer, OneProblemInfoRecord> oneProblemInfoWordRadioRecord) {
		OneProblemInfoWordRadioRecord = oneProblemInfoWordRadioRecord;
	}

	public void setbWordQualityIsHigh(boolean bWordQualityIsHigh) {
		this.bWordQualityIsHigh = bWordQualityIsHigh;
	}
	
    
    // Caches each record by example ID and downloads only the IDs left in
    // OneProblemInfoCardIdRecordList. The caller's list is changed in place. Exceptions are
    // printed and swallowed, so a failure leaves a partial cache and no download.
    public void beginDownloadWordRadioResource(ArrayList<Integer> OneProblemInfoCardIdRecordList,ArrayList<OneProblemInfoRecord> OneProblemInfoRecordCurList,boolean bAutoPlayStop){
    	
    	String strAccessToken = getUserInfoSession();
        
    	try {
    		 		
			for (OneProblemInfoRecord OneProblemInfoRecordCur : OneProblemInfoRecordCurList) {
				if(OneProblemInfoRecordCur != null && OneProblemInfoRecordCur.getExampleRecord() != null){
					// When play has not stopped, an ID already cached is dropped from the download
					// list so it is not fetched twice. When play has stopped, every record
					// overwrites its cached entry and nothing is dropped.
					if(bAutoPlayStop == false){
						if(OneProblemInfoWordRadioRecord.containsKey(OneProblemInfoRecordCur.getExampleRecord().getExampleID()) == false){
                            OneProblemInfoWordRadioRecord.put(OneProblemInfoRecordCur.getExampleRecord().getExampleID(), OneProblemInfoRecordCur);  	                        
                        }
						else{
							if(OneProblemInfoCardIdRecordList.contains(OneProblemInfoRecordCur.getExampleRecord().getExampleID()) == true){
								// The cast to Integer makes this remove by value. An int argument
								// would select ArrayList.remove(int) and delete by index instead.
								OneProblemInfoCardIdRecordList.remove((Integer)OneProblemInfoRecordCur.getExampleRecord().getExampleID());
							}
						}
					}
					else{
						OneProblemInfoWordRadioRecord.put(OneProblemInfoRecordCur.getExampleRecord().getExampleID(), OneProblemInfoRecordCur);
					}					
				}
				
            }			
			
			if(OneProblemInfoCardIdRecordList.size() > 0){
				
				// On a switch to network status 2, notify the player instead of downloading
				int iCurstatus = InternetStatusControl.status(this);
				int status = iInternetStatus;
				// Fires only once until bPlayWifiCloseSentece is reset elsewhere. It compares the
				// stored iInternetStatus with the status read now.
				if(bPlayWifiCloseSentece == false && status != 2 && iCurstatus == 2){
					if(mAutoPlayerDwonloadNotifyHandler != null){
						bPlayWifiCloseSentece = true;
						// The cache is emptied so the pending IDs are treated as new on the next
						// call.
						OneProblemInfoWordRadioRecord.clear();
						Message messageLogin = new Message(); 
				        messageLogin.what = 433; 				   
				        // Message 433 carries the still-needed ID list to the player handler.
				        messageLogin.obj = OneProblemInfoCardIdRecordList;
				        mAutoPlayerDwonloadNotifyHandler.sendMessage(messageLogin);
					}
					// Returns without downloading even when no handler is registered.
					return ;
				}
				
				int iManagerType = 6;
		        getmWordRadioDownloadManager().downloadWordRadio(OneProblemInfoCardIdRecordList,getStrResServer(),strAccessToken,iManagerType,1); 	   				 
			}		
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
        
    }
    
	public boolean isbPlayWifiCloseSentece() {
		return bPlayWifiCloseSentece;
	}

	public void setbPlayWifiCloseSentece(boolean bPlayWifiCloseSentece) {
		this.bPlayWifiCloseSentece = bPlayWifiCloseSentece;
	}
	
	public String getStrWordRadioUseSpace() {
		return strWordRadioUseSpace;
	}

	public void setStrWordRadioUseSpace(String strWordRadioUseSpace) {
		this.strWordRadioUseSpace = strWordRadioUseSpace;
	}
	
	public int getiWordRadioAllWordCount() {
		return iWordRadioAllWordCount;
	}

	public void setiWordRadioAllWordCount(int iWordRadioAllWordCount) {
		this.iWordRadioAllWordCount = iWordRadioAllWordCount;
	}
	
	public ArrayList<Integer> getAllWordRadioNeedDownloadList() {
		return allWordRadioNeedDownloadList;
	}

	// A null or empty argument is ignored and the previous contents are kept. Otherwise the
	// contents are copied into the existing list, so references already held by callers stay
	// current.
	public void setAllNeedDownloadWordRadioWordIdList(
			ArrayList<Integer> allNeedDownloadWordRadioWordIdsList1) {
		if(allNeedDownloadWordRadioWordIdsList1 != null && allNeedDownloadWordRadioWordIdsList1.size() > 0){
			allWordRadioNeedDownloadList.clear();
			allWordRadioNeedDownloadList.addAll(allNeedDownloadWordRadioWordIdsList1);
		}
		
	}	

	public int getiLocalHaveWordRadioWordIdCount() {
		return iLocalHaveWordRadioWordIdCount;
	}

	public void setiLocalHaveWordRadioWordIdCount(
			int iLocalHaveWordRadioWordIdCount) {
		this.iLocalHaveWordRadioWordIdCount = iLocalHaveWordRadioWordIdCount;
	}

	public boolean isbGetWordRadioAllWordDownload() {
		return bGetWordRadioAllWordDownload;
	}

	public void setbGetWordRadioAllWordDownload(boolean bGetWordRadioAllWordDownload) {
		this.bGetWordRadioAllWordDownload = bGetWordRadioAllWordDownload;
	}
	

	public ArrayList<UpdateTopicidAndFlagRecord> getAllWordRadioUpdateWordIdsList() {
		return allWordRadioUpdateWordIdsList;
	}

	// Same rule as setAllNeedDownloadWordRadioWordIdList: null or empty input leaves the list
	// unchanged, and the existing list object is refilled, not replaced.
	public void setAllWordRadioUpdateWordIdsList(
			ArrayList<UpdateTopicidAndFlagRecord> allWordRadioUpdateWordIdsList1) {
		if(allWordRadioUpdateWordIdsList1 != null && allWordRadioUpdateWordIdsList1.size() > 0){
			allWordRadioUpdateWordIdsList.clear();
			allWordRadioUpdateWordIdsList.addAll(allWordRadioUpdateWordIdsList1);
		}
	}

}
