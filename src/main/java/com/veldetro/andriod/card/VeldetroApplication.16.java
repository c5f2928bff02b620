package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvofen.client.algorithm.strategy.StrategyProxy;
import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.data.BookInformationRecordCollection;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * App-wide state lives in this one Application object, so every screen reads and writes the same
 * lists and flags for the life of the process.
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi"})
public class VeldetroApplication extends Application implements DownloadObserver, PlayerEngineListener {
	private int iInternetStatus = 0;//当前的网络状态
	private DBHelper topicProblemDBManager = null;//存放离线题目同步有关数据的数据库
	private ArrayList<ExampleRecord> allWordRadioDownloadExampleRecordList = new ArrayList<ExampleRecord>();//服务器获取回来的所有单词电台音频记录

	public ArrayList<String> wordRadioHalfTime = new ArrayList<String>();//播放间隔时间的单词电台列表
	public ArrayList<String> wordRadioHalfTimeHaveStudy = new ArrayList<String>();//已经学过的播放间隔时间的单词电台列表
	public int iWordRadioHalfTimeInternal = 0;//单词电台播放的间隔时间
	public int iRandomHalfWordRadioCardId = 1;	//给半间隔音频生成cardid
	public long iUpdateWordRadioHalfTime = 0;//上次下载音频的时间
	public boolean bHaveJudgeWordRadioWifiUpdatestatus = false;//是否已经判断过单词电台的wifi更新状态

	public boolean bIsFinishTodayPlanCloseTodayAlarm = true;//完成今天的计划后是否关闭今天的提醒闹钟

	public boolean bIsCloseStudyWordMusicEffect = false;//学习单词模式下是否关闭音乐提示声音
	public boolean bIsDisplayWordVsCompareView = false;//当前是否正在显示排名对比页面

	public ArrayList<BookInformationRecordCollection> chainbookArrayList = new ArrayList<BookInformationRecordCollection>();//自选路线数据
	public String strAddLogInfoToServer = "";//需要上传到服务器的日志记录
	public boolean bIsAddLocalInfoToServer = false;//是否需要上传本地记录到服务器
	public ArrayList<String> strLogBlackDNSList = new ArrayList<String>();//含有黑名单域名的url
	public String strUID = "";
	public boolean bNoSpaceLeftOnDevice = false;
	public boolean bSocketConnetTimeout = false;//是否是连接超时
	public int iSocketConnetTimeoutErrorTime = 0;//用于记录网络超时的时间

	public boolean bIsJudgeFailedZipFile = false;//是否处理解压失败了的逻辑
	public int iUnzipFileCount = 0;

	public boolean bNeedUseLocalStudyStrategyToOffLineStudy = false;//是否需要使用本地学习策略进行离线学习
	
	public HashMap<Integer,Problem> allRoadMapWordIdMap=new HashMap<Integer,Problem>();//单词路线里面的单词
	public ArrayList<Problem> allRoadMapWordIdList=new ArrayList<Problem>();//单词路线里面的单词
	public int iAllRoadMapWordIdListBelogToBookId = -1;//单词路线属于哪本书
	public ArrayList<Problem> allLearnWordTopicIdList=new ArrayList<Problem>();//学习单词列表
	public HashMap<Integer,Integer> allRoadMapWordIdMapPos=new HashMap<Integer,Integer>();//单词路线里面的单词id对应的下标
	public int iDoMoreReviewType = 0;//当前做更多练习的类型
	public StrategyProxy StrategyProxy1 = null;//离线智能排序用的引擎
	public boolean bOffLineModeSelectDoMoreReview = false;//离线模式下是否选择了做更多练习
	public int iDoMoreReviewTypeHint = 0;//离线做更多练习模式提示

	public boolean bPostOffLineDoRecordToServering = false;//是否正在上传离线做题信息到服务器
	public boolean bOffLineHaveNextDays = false;
	public HashMap<Integer,Integer> allNewWordIdMappos = new HashMap<Integer,Integer>();//当日新学的单词的位置信息
	public boolean bPostingOffLineDataToServer = false;//是否正在上传离线数据到服务器
	public boolean bPostOffLineDataToServerFailed = false;//离线数据上传服务器是否失败
	public boolean bPostOffLineDataSuccessRefreshExampleRecord = false;//离线数据同步成功后是否需要刷新例句记录
	public boolean bOffLineTodayBasicPlanFinish = false;//离线的时候是否完成了今日的基本目标

    public ArrayList<ExampleRecord> getAllWordRadioDownloadExampleRecordList() {
		return allWordRadioDownloadExampleRecordList;
	}

	public void setAllWordRadioDownloadExampleRecordList(
			ArrayList<ExampleRecord> allWordRadioDownloadExampleRecordList1) {
		// The list object is kept and refilled, so references taken earlier from the getter see
		// the new contents. Do not pass that same list in: clear() runs before addAll(), which
		// would leave it empty.
		allWordRadioDownloadExampleRecordList.clear();
		allWordRadioDownloadExampleRecordList.addAll(allWordRadioDownloadExampleRecordList1);
	}

	public ArrayList<String> getWordRadioHalfTimeHaveStudy() {
		return wordRadioHalfTimeHaveStudy;
	}
	public void setWordRadioHalfTimeHaveStudy(ArrayList<String> wordRadioHalfTimeHaveStudy) {
		this.wordRadioHalfTimeHaveStudy = wordRadioHalfTimeHaveStudy;
	}
	public ArrayList<String> getWordRadioHalfTime() {
		return wordRadioHalfTime;
	}
	public void setWordRadioHalfTime(ArrayList<String> wordRadioHalfTime1) {
		// The list is refilled in place here as well. setWordRadioHalfTimeHaveStudy instead swaps
		// the reference, so anyone holding the old list does not see the change.
		wordRadioHalfTime.clear();
		wordRadioHalfTime.addAll(wordRadioHalfTime1);
	}
	public int getiWordRadioHalfTimeInternal() {
		return iWordRadioHalfTimeInternal;
	}
	public void setiWordRadioHalfTimeInternal(int iWordRadioHalfTimeInternal) {
		this.iWordRadioHalfTimeInternal = iWordRadioHalfTimeInternal;
	}
	
	//从半间隔单词电台列表中取出第一个可用的音频，取出后从列表里面删除
	public OneProblemInfoRecord getRandomHalfWordRadioProblem(){
		OneProblemInfoRecord OneProblemInfoRecordCur = null;
		// The status is read fresh here. This local shadows the field that getCurInternetStatus()
		// fills, so that field is neither read nor updated.
		int iInternetStatus = InternetStatusControl.status(this);
		boolean bIsNeedJudgeFileIsExist = false;//是否需要判断资源文件是否存在
		// The audio file is checked on storage before use only for status 2 or 0. For any other
		// status the path is taken without a check.
		if(iInternetStatus == 2 || iInternetStatus == 0){
			bIsNeedJudgeFileIsExist = true;
		}
		FileUtil fileUtils = new FileUtil();
		String strSDPath = "cyvofen/";
		String  strAudioPath = "";//资源文件的相对路径
		
		boolean bContinueGetHalfWordRadio = true;//当不存在半时间的单词了，可以跳出
		int iAnswerCount = 0;
		int iRandom = 0;
		try {
			iAnswerCount = wordRadioHalfTime.size();
			// Entries are tried from index 0 upward. The loop always ends, because each pass
			// either removes an entry, moves the index on, or stops.
			while(bContinueGetHalfWordRadio){
				if(iAnswerCount > 0 && iRandom < iAnswerCount){
					String strPath = wordRadioHalfTime.get(iRandom);
					// An empty path stops the whole scan and the method returns null, even if
					// later entries would have worked.
					if(!TextUtils.isEmpty(strPath)){
						boolean bFileGetSuccess = true;
						if(bIsNeedJudgeFileIsExist){//判断下资源文件是否存在
							strAudioPath = ConstantsUtil.replaceFileFix(strPath);
							boolean bFileExist = fileUtils.isExist(strSDPath + strAudioPath);
							// The flat path under cyvofen/ is tried first, then the same name
							// under the nested folder that getStrPathFromFileName gives. With no
							// nested folder the entry counts as missing.
							if(!bFileExist){//当前目录不存在文件，再到多层目录里面去找
								bFileGetSuccess = false;
								String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strAudioPath);
								if(!TextUtils.isEmpty(strPathMultiLayer)){
									strAudioPath = strPathMultiLayer + strAudioPath;
									bFileGetSuccess = fileUtils.isExist(strSDPath + strAudioPath);
									if(bFileGetSuccess){
										//多层目录里面存在该文件
									}else{
										bFileGetSuccess = false;
									}
								}else{
									bFileGetSuccess = false;
								}
							}else{
								bFileGetSuccess = true;
							}
						}
						if(bFileGetSuccess){
							// Only a usable entry is removed. Missing ones stay in the list and
							// are tried again on the next call.
							wordRadioHalfTime.remove(iRandom);
							iAnswerCount = wordRadioHalfTime.size();
							OneProblemInfoRecordCur = new OneProblemInfoRecord();
							ExampleRecord exampleRecord = new ExampleRecord();
							exampleRecord.setStrSentence2Video(strPath);
							exampleRecord.setStrSentenceVideo(strPath);
							// The counter starts at 1 and only grows, so these IDs run -1, -2, -3
							// and so on, never 0 or positive.
							int iExampleID = iRandomHalfWordRadioCardId * -1;
							exampleRecord.setExampleID(iExampleID);
							iRandomHalfWordRadioCardId++;
							exampleRecord.setbWordRadioHalfTimeAudio(true);//为true，表示来自播放间隔时间的电台音频
							OneProblemInfoRecordCur.setExampleRecord(exampleRecord);
							bContinueGetHalfWordRadio = false;
						}else{//文件不存在就继续，找下一个
							bContinueGetHalfWordRadio = true;
							iRandom++;	
						}
					}else{
						bContinueGetHalfWordRadio = false;
					}
				}else{
					bContinueGetHalfWordRadio = false;
				}
			}
		} catch (Exception e) {
			// On any exception the method returns whatever was built so far, usually null, so
			// callers must handle null.
			e.printStackTrace();
		}
		return OneProblemInfoRecordCur;
	}
	public long getiUpdateWordRadioHalfTime() {
		return iUpdateWordRadioHalfTime;
	}
	public void setiUpdateWordRadioHalfTime(long iUpdateWordRadioHalfTime) {
		this.iUpdateWordRadioHalfTime = iUpdateWordRadioHalfTime;
	}
	public void getCurInternetStatus(){
		iInternetStatus = InternetStatusControl.status(this);
	}
	
	public boolean isbHaveJudgeWordRadioWifiUpdatestatus() {
		return bHaveJudgeWordRadioWifiUpdatestatus;
	}
	
	public void setbHaveJudgeWordRadioWifiUpdatestatus(
			boolean bHaveJudgeWordRadioWifiUpdatestatus) {
		this.bHaveJudgeWordRadioWifiUpdatestatus = bHaveJudgeWordRadioWifiUpdatestatus;
	}
	
	//完成了今天的任务后，若今天的提醒时间还没到，就取消今天的提醒，改为从第二天开始提醒
	public void closeTodayAlarm(){
		// This only acts when the daily reminder is on and its time is stored as hour:minute text.
		// For example, "21:30" gives hour 21 and minute 30.
		if (bIsFinishTodayPlanCloseTodayAlarm){
			if(VeldetroApplication.getInstance().isbOpenEveryNotice()){
				String strSetDate = getStrEveryNoticeTime();
				if(!TextUtils.isEmpty(strSetDate)){
					int iHour = -1;
					int iMinute = -1;
					try {
						if(!TextUtils.isEmpty(strSetDate)){
							int iFenggeIndex = strSetDate.indexOf(":");
							// An index above 0 requires at least one hour digit. An empty or
							// non-numeric part throws NumberFormatException, which the catch below
							// swallows, so the alarm is left as it was.
							if(iFenggeIndex > 0 && iFenggeIndex < strSetDate.length()){
								iHour = Integer.valueOf(strSetDate.substring(0, iFenggeIndex));
								iMinute = Integer.valueOf(strSetDate.substring(iFenggeIndex+1));
							}
							
						}
						if(iHour >= 0 && iMinute >= 0){//说明时间分钟数存在的
							AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);  
							Intent intent = new Intent();  
					        intent.setAction("com.veldetro.andriod.card.util.CyvofenAlarmBroadcastReceiver");  
					        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
					        
							// getYear() gives the year minus 1900 and the Date constructor takes
							// the same, so date2 is today at the reminder time in local time.
							long time1 = System.currentTimeMillis();
							Date dateNow = new Date();
							int mYear = dateNow.getYear();
							int mMonth = dateNow.getMonth();
							int mDay = dateNow.getDate();
							Date date2 = new Date(mYear,mMonth,mDay,iHour,iMinute,0);
							long time2 = date2.getTime();
							// The alarm is moved only when today's reminder is still ahead or
							// exactly now. Once the time has passed, nothing here changes.
							if(time2-time1 >= 0){
								cancelAlarm();//取消已经设置了的闹钟
							    // One day is 24*3600*1000 = 86,400,000 ms, which still fits in an
							    // int. For example, 21:30 today becomes 21:30 tomorrow.
							    time2 = time2 + 24*3600*1000;//闹钟从第二天开始提醒
							    // set() schedules a single alarm, not a repeating one.
							    am.set(AlarmManager.RTC_WAKEUP, time2, pi);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public boolean isbIsFinishTodayPlanCloseTodayAlarm() {
		return bIsFinishTodayPlanCloseTodayAlarm;
	}

	public void setbIsFinishTodayPlanCloseTodayAlarm(
			boolean bIsFinishTodayPlanCloseTodayAlarm) {
		this.bIsFinishTodayPlanCloseTodayAlarm = bIsFinishTodayPlanCloseTodayAlarm;
	}
	
	public boolean isbIsCloseStudyWordMusicEffect() {
		return bIsCloseStudyWordMusicEffect;
	}

	public void setbIsCloseStudyWordMusicEffect(boolean bIsCloseStudyWordMusicEffect) {
		this.bIsCloseStudyWordMusicEffect = bIsCloseStudyWordMusicEffect;
	}

	public boolean isbIsDisplayWordVsCompareView() {
		return bIsDisplayWordVsCompareView;
	}

	public void setbIsDisplayWordVsCompareView(
			boolean bIsDisplayWordVsCompareView) {
		this.bIsDisplayWordVsCompareView = bIsDisplayWordVsCompareView;
	}

	public ArrayList<BookInformationRecordCollection> getChainbookArrayList() {
		return chainbookArrayList;
	}

	public void setChainbookArrayList(ArrayList<BookInformationRecordCollection> chainbookArrayList) {
		this.chainbookArrayList = chainbookArrayList;
	}
	
	public String getStrAddLogInfoToServer() {
		return strAddLogInfoToServer;
	}

	public void setStrAddLogInfoToServer(String strAddLogInfoToServer) {
		this.strAddLogInfoToServer = strAddLogInfoToServer;
	}

	
	public boolean isbIsAddLocalInfoToServer() {
		return bIsAddLocalInfoToServer;
	}

	public void setbIsAddLocalInfoToServer(boolean bIsAddLocalInfoToServer) {
		this.bIsAddLocalInfoToServer = bIsAddLocalInfoToServer;
	}

	public ArrayList<String> getStrLogBlackDNSList() {
		return strLogBlackDNSList;
	}

	public void setStrLogBlackDNSList(ArrayList<String> strLogBlackDNSList) {
		this.strLogBlackDNSList = strLogBlackDNSList;
	}

	public String getStrUID() {
		return strUID;
	}

	public void setStrUID(String strUID) {
		this.strUID = strUID;
	}

	public int getiSocketConnetTimeoutErrorTime() {
		return iSocketConnetTimeoutErrorTime;
	}

	public void setiSocketConnetTimeoutErrorTime(int iSocketConnetTimeoutErrorTime) {
		this.iSocketConnetTimeoutErrorTime = iSocketConnetTimeoutErrorTime;
	}

	public boolean isbSocketConnetTimeout() {
		return bSocketConnetTimeout;
	}

	public void setbSocketConnetTimeout(boolean bSocketConnetTimeout) {
		this.bSocketConnetTimeout = bSocketConnetTimeout;
	}

	public boolean isbNoSpaceLeftOnDevice() {
		return bNoSpaceLeftOnDevice;
	}

	public void setbNoSpaceLeftOnDevice(boolean bNoSpaceLeftOnDevice) {
		this.bNoSpaceLeftOnDevice = bNoSpaceLeftOnDevice;
	}

	public boolean isbIsJudgeFailedZipFile() {
		return bIsJudgeFailedZipFile;
	}

	public void setbIsJudgeFailedZipFile(boolean bIsJudgeFailedZipFile) {
		this.bIsJudgeFailedZipFile = bIsJudgeFailedZipFile;
	}

	public int getiUnzipFileCount() {
		return iUnzipFileCount;
	}

	public void setiUnzipFileCount(int iUnzipFileCount) {
		this.iUnzipFileCount = iUnzipFileCount;
	}

	public boolean isbNeedUseLocalStudyStrategyToOffLineStudy() {
		return bNeedUseLocalStudyStrategyToOffLineStudy;
	}

	public void setbNeedUseLocalStudyStrategyToOffLineStudy(
			boolean bNeedUseLocalStudyStrategyToOffLineStudy) {
		this.bNeedUseLocalStudyStrategyToOffLineStudy = bNeedUseLocalStudyStrategyToOffLineStudy;
	}

	public boolean createCurBookOffLineTable(int iBookId){
		boolean bCreateTableSuccess = false;
		// The offline database is opened on first use. A constructor never yields null, so if
		// getDb() is null the field still holds the helper and later calls do not retry. Every
		// database method here then does nothing and returns its false default.
		if(topicProblemDBManager == null){
			topicProblemDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhantopicproblem.db");
			if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
				// The shared instance is given the helper only when the database really opened.
				VeldetroApplication.getInstance().setTopicProblemDBManager(topicProblemDBManager);
			}
		}
		if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
			topicProblemDBManager.createCurBookOffLineTable(iBookId);
		}
		return bCreateTableSuccess;
	}
	
	public boolean bIsNeedRoadMapUpdate(int iCurBook,String lgUpdateRoadMapVersion){
		boolean bNeedUpdate = false;
		if(topicProblemDBManager == null){
			topicProblemDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhantopicproblem.db");
			if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
				VeldetroApplication.getInstance().setTopicProblemDBManager(topicProblemDBManager);
			}
		}
		if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
			// This returns false when the database is unavailable, so callers read that as no
			// update needed.
			bNeedUpdate = topicProblemDBManager.getIsNeedUpdateRoadMap(iCurBook, lgUpdateRoadMapVersion);
		}
		return bNeedUpdate;
	}
	
	public boolean bIsNeedAllRoadMapToSql(int iCurBook){
		boolean bNeedAdd = false;
		if(topicProblemDBManager == null){
			topicProblemDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhantopicproblem.db");
			if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
				VeldetroApplication.getInstance().setTopicProblemDBManager(topicProblemDBManager);
			}
		}
		if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
			// This has the same false default when the database is unavailable.
			bNeedAdd = topicProblemDBManager.getIsNeedAlloadMapToSql(iCurBook);
		}
		return bNeedAdd;
	}
	
	public boolean bIsNeedUpdateLearnWordId(int iCurBook,long lgUSyncState){
		boolean bNeedUpdate = false;
		if(topicProblemDBManager == null){
			topicProblemDBManager = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + "baicizhantopicproblem.db");
			if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
				VeldetroApplication.getInstance().setTopicProblemDBManager(topicProblemDBManager);
			}
		}
		if(topicProblemDBManager!=null && topicProblemDBManager.getDb()!=null){
			// This has the same false default when the database is unavailable.
			bNeedUpdate = topicProblemDBManager.getIsNeedUpdateLearnWordId(iCurBook, lgUSyncState);
		}
		return bNeedUpdate;
	}
	
	public int getiAllRoadMapWordIdListBelogToBookId() {
		return iAllRoadMapWordIdListBelogToBookId;
	}

	public void setiAllRoadMapWordIdListBelogToBookId(
			int iAllRoadMapWordIdListBelogToBookId) {
		this.iAllRoadMapWordIdListBelogToBookId = iAllRoadMapWordIdListBelogToBookId;
	}

	public ArrayList<Problem> getAllLearnWordTopicIdList() {
		return allLearnWordTopicIdList;
	}

	public void setAllLearnWordTopicIdList(
			ArrayList<Problem> allLearnWordTopicIdList) {
		this.allLearnWordTopicIdList = allLearnWordTopicIdList;
	}

	public ArrayList<Problem> getAllRoadMapWordIdList() {
		return allRoadMapWordIdList;
	}

	public void setAllRoadMapWordIdList(ArrayList<Problem> allRoadMapWordIdList) {
		this.allRoadMapWordIdList = allRoadMapWordIdList;
	}

	public HashMap<Integer, Integer> getAllRoadMapWordIdMapPos() {
		return allRoadMapWordIdMapPos;
	}

	public void setAllRoadMapWordIdMapPos(
			HashMap<Integer, Integer> allRoadMapWordIdMapPos) {
		this.allRoadMapWordIdMapPos = allRoadMapWordIdMapPos;
	}

	public HashMap<Integer, Problem> getAllRoadMapWordIdMap() {
		return allRoadMapWordIdMap;
	}

	public void setAllRoadMapWordIdMap(
			HashMap<Integer, Problem> allRoadMapWordIdMap) {
		this.allRoadMapWordIdMap = allRoadMapWordIdMap;
	}

	public int getiDoMoreReviewType() {
		return iDoMoreReviewType;
	}

	public void setiDoMoreReviewType(int iDoMoreReviewType) {
		this.iDoMoreReviewType = iDoMoreReviewType;
	}

	public StrategyProxy getStrategyProxy1() {
		return StrategyProxy1;
	}

	public void setStrategyProxy1(StrategyProxy strategyProxy1) {
		StrategyProxy1 = strategyProxy1;
	}

	public boolean isbOffLineModeSelectDoMoreReview() {
		return bOffLineModeSelectDoMoreReview;
	}

	public void setbOffLineModeSelectDoMoreReview(
			boolean bOffLineModeSelectDoMoreReview) {
		this.bOffLineModeSelectDoMoreReview = bOffLineModeSelectDoMoreReview;
	}

	public int getiDoMoreReviewTypeHint() {
		return iDoMoreReviewTypeHint;
	}

	public void setiDoMoreReviewTypeHint(int iDoMoreReviewTypeHint) {
		this.iDoMoreReviewTypeHint = iDoMoreReviewTypeHint;
	}

	public boolean isbPostOffLineDoRecordToServering() {
		return bPostOffLineDoRecordToServering;
	}

	public void setbPostOffLineDoRecordToServering(
			boolean bPostOffLineDoRecordToServering) {
		this.bPostOffLineDoRecordToServering = bPostOffLineDoRecordToServering;
	}

	public boolean isbOffLineHaveNextDays() {
		return bOffLineHaveNextDays;
	}

	public void setbOffLineHaveNextDays(boolean bOffLineHaveNextDays) {
		this.bOffLineHaveNextDays = bOffLineHaveNextDays;
	}

	public HashMap<Integer, Integer> getAllNewWordIdMappos() {
		return allNewWordIdMappos;
	}

	public void setAllNewWordIdMappos(HashMap<Integer, Integer> allNewWordIdMappos) {
		this.allNewWordIdMappos = allNewWordIdMappos;
	}
	
	public boolean isbPostingOffLineDataToServer() {
		return bPostingOffLineDataToServer;
	}

	public void setbPostingOffLineDataToServer(boolean bPostingOffLineDataToServer) {
		this.bPostingOffLineDataToServer = bPostingOffLineDataToServer;
	}
	
	public boolean isbPostOffLineDataToServerFailed() {
		return bPostOffLineDataToServerFailed;
	}

	public void setbPostOffLineDataToServerFailed(
			boolean bPostOffLineDataToServerFailed) {
		this.bPostOffLineDataToServerFailed = bPostOffLineDataToServerFailed;
	}

	public boolean isbPostOffLineDataSuccessRefreshExampleRecord() {
		return bPostOffLineDataSuccessRefreshExampleRecord;
	}

	public void setbPostOffLineDataSuccessRefreshExampleRecord(
			boolean bPostOffLineDataSuccessRefreshExampleRecord) {
		this.bPostOffLineDataSuccessRefreshExampleRecord = bPostOffLineDataSuccessRefreshExampleRecord;
	}

	public boolean isbOffLineTodayBasicPlanFinish() {
		return bOffLineTodayBasicPlanFinish;
	}
}
