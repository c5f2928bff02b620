package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.download.DownloadManager;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi" })
public class VeldetroApplication extends Application implements DownloadObserver,PlayerEngineListener {
	private boolean bDownloading = false;
    private boolean bAllWordsDownloading = false;
    private boolean bAllWordRadiosDownloading = false;
    private boolean bJudgecurBookAllWordsDownloadFinish = false;//是否判断当前停止的类型为当前教材已有词的全下载停止
    private boolean bJudgeCurBookDownloadInfo = false;
    private int iLocalHaveAllWordIdCount = 0;//当前本地已经已有的词总数
    private int iLocalBookAllWordIdCount = 0;
    private int iCurQueueAddWordIdCount = 0;//加入到下载列表里面的词的数量
    private ArrayList<ExampleRecord> allWordDownloadExampleRecordList = new ArrayList<ExampleRecord>();
    private ArrayList<ExampleRecord> allWordDownloadCiyubianxiExampleRecordList = new ArrayList<ExampleRecord>();
    private HashMap<Integer,String> updateExampleRecordMap = new HashMap<Integer, String>();
    public boolean bNoSpaceLeftOnDevice = false;
    public boolean bSocketConnetTimeout = false;
	private Handler mDwonloadNotifyHandler;
	private Handler mAllDwonloadNotifyHandler;
	private Handler mAutoPlayerDwonloadNotifyHandler;
	private Handler mAllWordRadioDwonloadNotifyHandler;
	private Handler mHandler;
	private double dwNowTime1;

    public void setbJudgeCurBookDownloadInfo(boolean bJudgeCurBookDownloadInfo) {
		this.bJudgeCurBookDownloadInfo = bJudgeCurBookDownloadInfo;
	}
	public boolean isbJudgecurBookAllWordsDownloadFinish() {
		return bJudgecurBookAllWordsDownloadFinish;
	}

	public void setbJudgecurBookAllWordsDownloadFinish(
			boolean bJudgecurBookAllWordsDownloadFinish) {
		this.bJudgecurBookAllWordsDownloadFinish = bJudgecurBookAllWordsDownloadFinish;
	}
	public int getiCurQueueAddWordIdCount() {
		return iCurQueueAddWordIdCount;
	}

	public void setiCurQueueAddWordIdCount(int iCurQueueAddWordIdCount) {
		this.iCurQueueAddWordIdCount = iCurQueueAddWordIdCount;
	}

	public int getiLocalBookAllWordIdCount() {
		return iLocalBookAllWordIdCount;
	}

	public void setiLocalBookAllWordIdCount(int iLocalBookAllWordIdCount) {
		this.iLocalBookAllWordIdCount = iLocalBookAllWordIdCount;
	}
	public int getiLocalHaveAllWordIdCount() {
		return iLocalHaveAllWordIdCount;
	}

	public void setiLocalHaveAllWordIdCount(int iLocalHaveAllWordIdCount) {
		this.iLocalHaveAllWordIdCount = iLocalHaveAllWordIdCount;
	}

	public boolean isbAllWordsDownloading() {
		return bAllWordsDownloading;
	}

	public void setbAllWordsDownloading(boolean bAllWordsDownloading) {
		this.bAllWordsDownloading = bAllWordsDownloading;
	}

	public Handler getmAllWordRadioDwonloadNotifyHandler() {
		return mAllWordRadioDwonloadNotifyHandler;
	}

	public void setmAllWordRadioDwonloadNotifyHandler(
			Handler mAllWordRadioDwonloadNotifyHandler) {
		this.mAllWordRadioDwonloadNotifyHandler = mAllWordRadioDwonloadNotifyHandler;
	}
	
	
    public Handler getmAutoPlayerDwonloadNotifyHandler() {
		return mAutoPlayerDwonloadNotifyHandler;
	}

	public void setmAutoPlayerDwonloadNotifyHandler(
			Handler mAutoPlayerDwonloadNotifyHandler) {
		this.mAutoPlayerDwonloadNotifyHandler = mAutoPlayerDwonloadNotifyHandler;
	}

	public Handler getmAllDwonloadNotifyHandler() {
		return mAllDwonloadNotifyHandler;
	}

	public void setmAllDwonloadNotifyHandler(Handler mAllDwonloadNotifyHandler) {
		this.mAllDwonloadNotifyHandler = mAllDwonloadNotifyHandler;
	}
	
	
	public Handler getmDwonloadNotifyHandler() {
		return mDwonloadNotifyHandler;
	}

	public void setmDwonloadNotifyHandler(Handler mDwonloadNotifyHandler) {
		this.mDwonloadNotifyHandler = mDwonloadNotifyHandler;
	}
	
	
	public ArrayList<ExampleRecord> getAllWordDownloadCiyubianxiExampleRecordList() {
		return allWordDownloadCiyubianxiExampleRecordList;
	}

	public void setAllWordDownloadCiyubianxiExampleRecordList(
			ArrayList<ExampleRecord> allWordDownloadCiyubianxiExampleRecordList) {
		this.allWordDownloadCiyubianxiExampleRecordList = allWordDownloadCiyubianxiExampleRecordList;
	}

	// Returns the live list, not a copy, so changes made through it are seen by every other user
	// of this application.
	public ArrayList<ExampleRecord> getAllWordDownloadExampleRecordList() {
		return allWordDownloadExampleRecordList;
	}

	public void setAllWordDownloadExampleRecordList(
			ArrayList<ExampleRecord> allWordDownloadExampleRecordList) {
		this.allWordDownloadExampleRecordList = allWordDownloadExampleRecordList;
	}

	public HashMap<Integer,String> getUpdateExampleRecordMap() {
		return updateExampleRecordMap;
	}

	public void setUpdateExampleRecordMap(
			HashMap<Integer,String> updateExampleRecordMap) {
		this.updateExampleRecordMap = updateExampleRecordMap;
	}

	public boolean isbDownloading() {
		return bDownloading;
	}

	public void setbDownloading(boolean bDownloading) {
		this.bDownloading = bDownloading;
		// Every call, whether it sets true or false, restamps dwNowTime1 with wall-clock
		// milliseconds.
		dwNowTime1 = System.currentTimeMillis();
	}

	/**
     * 文件下载的状态改变回调方法
     */
    @Override
    public void onDownloadChanged(DownloadManager downloadManager) {
    	// Finishing is signalled only once the manager's queue is empty; a change while items
    	// remain queued does nothing here.
    	if(downloadManager.getProvider().getQueuedDownloads().size() == 0){
    		downloadEndManager(downloadManager.getiDownloadManagerType());
    	}
    }

    /**
     * 文件下载停止的状态改变回调方法
     */
    @Override
    public void onDownloadStop(DownloadManager downloadManager) {
    	int iDownloadManagerType = downloadManager.getiDownloadManagerType();
    	// Types 0 and 5 share one running flag and one notify handler.
    	if(iDownloadManagerType == 0 || iDownloadManagerType == 5){
    		if(bAllWordsDownloading){
    			// The flag is cleared before any notice is sent, so a repeated stop for the same
    			// run posts nothing and only reaches downloadEndManager.
    			setbAllWordsDownloading(false);
        		// A Wi-Fi to mobile switch takes precedence over the space and timeout flags. In
        		// this branch mHandler and mAllDwonloadNotifyHandler must already be set, as
        		// neither is checked for null.
        		if(downloadManager.isbWifiTo3GTips()){
        			Message messageLogin = new Message();
	        		// True picks the "download stopped" wording and false the "update stopped"
	        		// wording; both go out as 390.
	        		if(isbJudgecurBookAllWordsDownloadFinish()){
		          		messageLogin.what = 390;
		          		messageLogin.obj = "网络状态变化，词库下载停止，如果想继续下载，请重新点击下载!";
		          		mHandler.sendMessage(messageLogin);
	        		}
	        		else{
	        			messageLogin.what = 390;
		          		messageLogin.obj = "网络状态变化，词库更新停止，如果想继续更新，请重新点击更新!";
		          		mHandler.sendMessage(messageLogin);
	        		}
	        		Message msg1 = new Message();
	        		msg1.what = 373;
	        		mAllDwonloadNotifyHandler.sendMessage(msg1);
        		}
        		else if(bNoSpaceLeftOnDevice || bSocketConnetTimeout){
        			String SDcardInfo = "SD卡空间不足，请清理SD卡后再使用";
        			// When both flags are set, the timeout text wins over the storage text.
        			if(bSocketConnetTimeout){
        				SDcardInfo = "网络连接异常，下载停止";
        			}
        			if(mAllDwonloadNotifyHandler != null){
						Message msg = new Message();
						msg.what = 413;
						msg.obj = SDcardInfo;
						mAllDwonloadNotifyHandler.sendMessage(msg);
					}
        		}
        	}
    	}
    	else if(iDownloadManagerType == 7){
    		if(bAllWordRadiosDownloading){
    			setbAllWordRadiosDownloading(false);
        		if(downloadManager.isbWifiTo3GTips()){
        			Message messageLogin = new Message();
	        		// Type 7 always uses the download wording, whatever
	        		// bJudgecurBookAllWordsDownloadFinish holds.
	        		messageLogin.what = 390;
	          		messageLogin.obj = "网络状态变化，词库下载停止，如果想继续下载，请重新点击下载!";
	          		mHandler.sendMessage(messageLogin);

	        		Message msg1 = new Message();
	        		msg1.what = 373;
	        		mAllWordRadioDwonloadNotifyHandler.sendMessage(msg1);
        		}
        		else if(bNoSpaceLeftOnDevice || bSocketConnetTimeout){
        			String SDcardInfo = "SD卡空间不足，请清理SD卡后再使用";
        			if(bSocketConnetTimeout){
        				SDcardInfo = "网络连接异常，下载停止";
        			}
        			if(mAllWordRadioDwonloadNotifyHandler != null){
						Message msg = new Message();
						msg.what = 413;
						msg.obj = SDcardInfo;
						mAllWordRadioDwonloadNotifyHandler.sendMessage(msg);
					}
        		}
        	}
    	}
    	else if(iDownloadManagerType == 4 && isbAllCiyubianxiWordsDownloading()){
    		setbAllCiyubianxiWordsDownloading(false);
    		if(downloadManager.isbWifiTo3GTips()){
        		Message messageLogin = new Message();
        		if(isbJudgecurBookAllWordsDownloadFinish()){
	          		messageLogin.what = 390;
	          		messageLogin.obj = "网络状态变化，词库下载停止，如果想继续下载，请重新点击下载!";
	          		mHandler.sendMessage(messageLogin);
        		}
        		else{
        			messageLogin.what = 390;
	          		messageLogin.obj = "网络状态变化，词库更新停止，如果想继续更新，请重新点击更新!";
	          		mHandler.sendMessage(messageLogin);
        		}
        		Message msg1 = new Message();
        		msg1.what = 373;
        		mAllDwonloadNotifyHandler.sendMessage(msg1);
    		}
    		else if(bNoSpaceLeftOnDevice || bSocketConnetTimeout){
    			String SDcardInfo = "SD卡空间不足，请清理SD卡后再使用";
    			if(bSocketConnetTimeout){
    				SDcardInfo = "网络连接异常，下载停止";
    			}
    			if(mAllDwonloadNotifyHandler != null){
					Message msg = new Message();
					// Using 450 rather than 413 on the same handler lets the receiver tell this
					// type's storage or timeout stop from that of types 0 and 5.
					msg.what = 450;
					msg.obj = SDcardInfo;
					mAllDwonloadNotifyHandler.sendMessage(msg);
				}
    		}
    	}
    	// This runs for every type and every outcome, including unmatched types and stops with no
    	// running flag set.
    	downloadEndManager(iDownloadManagerType);
    }
}
