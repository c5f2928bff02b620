/*
 * Runs as an IntentService that turns a list of card ids from an intent into download jobs and
 * runs them in batches of download_count. The ids come from either download_cardlist, a full
 * download, or update_cardlist, a topic update, and bUpdateJson records which list was used.
 * addCardIdListToDownloadQueue and beginStartDownloadAllword queue the jobs and start the first
 * batch. Each finished job calls notifyScanCompleted through mDownloadJobListener, which starts
 * later batches, stops the shared manager on a network status change, or ends the service when the
 * queue empties.
 */
package com.veldetro.andriod.card.download;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;
import com.veldetro.andriod.card.util.InternetStatusControl;

import java.util.ArrayList;
import java.util.HashMap;

public class AllWordsDownloadIntentService extends IntentService {

    // specific status to stop
    public static final String ACTION_STOP = "stop";
    // new download job
    public static final String ACTION_ADD_ALLWORD_TO_DOWNLOAD = "add_allword_intentservice_to_download";

    // notification
    private static final int DOWNLOAD_NOTIFY_ID = 800003;
    
    /**
     * Overwritten by download_type, defaulting to 0 there, and set on every queued job.
     */
    private int iDownloadManagerType = 1;  // 当前管理类型 
    /**
     * Replaced from download_count and kept at 1 or more, since notifyScanCompleted divides by it.
     */
    private int iDownloadMaxThreadCount = 1;
    
    private DownloadProvider mDownloadProvider;

    private NotificationManager mNotificationManager = null;

    /**
     * Reset to false on every add intent and set true only when update_cardlist supplies the ids;
     * it selects job type 5 and bypasses the network check.
     */
    boolean bUpdateJson = false;
    private String strResServer = "http://resources.example";
	private String strAccessToken = "";
	private String strTopicJsonPackUrl = "";
	private ArrayList<Integer> allDownloadWordIdArrayList = new ArrayList<Integer>(); // 从词典选中的一组单词序号

    public AllWordsDownloadIntentService() {
        super("worddownload");
    }
    
    /**
     * 将队列添加到下载队列
     */
    public void addCardIdListToDownloadQueue () {
     	// 添加队列到下载队列
    	if (allDownloadWordIdArrayList == null || allDownloadWordIdArrayList.size() == 0) {
    		return;
    	}
    	// Without an access token nothing is queued. Records are fetched only when a pack URL is
    	// given; otherwise the jobs are queued with a null map and carry no records.
    	if (allDownloadWordIdArrayList != null && !TextUtils.isEmpty(strAccessToken)) {
	    	HashMap<Integer, ExampleRecord> exampleRecordMap = null;
	    	if (!TextUtils.isEmpty(strTopicJsonPackUrl)) {
	    		exampleRecordMap = TopicResourceDownloadManager.getInstance().getStaticOneGroupTopicIdExampleRecord(
	    				strTopicJsonPackUrl, strAccessToken);  // 本地gavm.json和服务器数据融合--如果服务器上json有更新 --- 静态图片下载
	    	} 
	    	beginStartDownloadAllword(exampleRecordMap);
    	}
    }
    
    /**
     * 添加下载队列  全部下载 + 话题更新 + 切换词库继续下载
     */
    public void beginStartDownloadAllword (HashMap<Integer, ExampleRecord> exampleRecordMap) {
    	if (allDownloadWordIdArrayList == null || allDownloadWordIdArrayList.size() == 0) {
    		return;
    	}
    	int iDownloadListSize = allDownloadWordIdArrayList.size();
    	// Job type precedence: 5 when bUpdateJson is set, else 6 if the application reports the
    	// current book finished, else 2. For example, an update list on a finished book still
    	// gives 5.
    	int iType = 2; // 默认 全部下载
    	if (VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish()) {
    		iType = 6;
    	}
    	
    	if (bUpdateJson) {
    		iType = 5; // 话题json更新
    	}
    	// 下载什么 有json更新 优先---》否则第一次全部下载 --》 切换词库
    	for (int i = 0; i < iDownloadListSize; i++) {
    		Integer CardId = allDownloadWordIdArrayList.get(i);
    		DownloadJob downloadJob = new DownloadJob(CardId, ".jiong", 
    				this, iType);
    		// A record is attached only when the map has a non-null entry for this id.
    		if (exampleRecordMap != null) {
    			if (exampleRecordMap.containsKey(CardId)) {
        			ExampleRecord exampleRecord = exampleRecordMap.get(CardId);
        			if (exampleRecord != null) {
        				downloadJob.setExampleRecord(exampleRecord);
        			}
        		}
    		}
    		// Settings and the listener are applied only to jobs the provider accepts; rejected
    		// jobs are not tracked by this service.
    		if (mDownloadProvider.queueDownload(downloadJob)) {
                downloadJob.setbDownloadAllWords(true);
                downloadJob.setiDownloadManagerType(iDownloadManagerType);
                downloadJob.setStrAccessToken(strAccessToken);
                downloadJob.setStrResServer(strResServer);
                downloadJob.setListener(mDownloadJobListener);
                // Only indexes below the batch size start now. With a batch of 2 and four ids,
                // jobs 0 and 1 run, and 2 and 3 wait for notifyScanCompleted.
                if (i < iDownloadMaxThreadCount) {
                	downloadJob.start();
                }
            }
    		
    	}
    }
    
    /**
     * Returns true only when the stored status is not 2 and the current one is. Unlike the other
     * service's check, a current status of 0 does not count.
     */
    public boolean judgeInternetStatusChange () {
    	boolean bWifiTo3G = false;
    	int iCurstatus = InternetStatusControl.status(this);
    	int iPreStatue  = VeldetroApplication.getInstance().getiAllWordInternetStatus();
    	if (iPreStatue != 2 && iCurstatus == 2) {
    		bWifiTo3G = true;
    	}
    	return bWifiTo3G;
    }
    
    /**
     * Called after each job's success or failure. It cancels the notification and stops the
     * service once the provider's queue is empty.
     */
    public void notifyScanCompleted() {
        // download finished, remove download dialog
    	if (mDownloadProvider != null) {
	    	if (mDownloadProvider.getQueuedDownloads().size() == 0) {
	    		if (mNotificationManager != null) {
		    		mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
		    	}
				stopSelf(); // stop server
			} else {
	    		// Acts only when the provider's total is a multiple of the batch size. For
	    		// example, with a batch of 3 it acts at 3 and 6 but not at 4, and a backup log is
	    		// written at each such point.
	    		if (mDownloadProvider.getAllDownloadSize() % iDownloadMaxThreadCount == 0) {
	    			VeldetroApplication.getInstance().logbackup();
	    			// 什么状态都进行转换 ---->
					if (!bUpdateJson && judgeInternetStatusChange()) {
						// A detected change stops the manager and flags the network tip, but only
						// for full downloads; update runs always continue with the next batch.
						DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmAllWordsDownloadManager();
						if (mDownloadManager != null) {
							mDownloadManager.setbWifiTo3GTips(true);
							mDownloadManager.stop();
						}
					} else {
						mDownloadProvider.startQueueDownload(iDownloadMaxThreadCount);
					}
				}
	    	}
    	}
    }

    // check download provider
    private DownloadJobListener mDownloadJobListener = new DownloadJobListener() {
        @Override
        public void downloadStarted() {}

        @Override
        public void ChangeDownloadProgress(DownloadJob djob) {}

        @Override
        public void downloadSuccess(DownloadJob job) {
        	
            mDownloadProvider.downloadSuccess(job);
            notifyScanCompleted();
        }

        @Override
        public void downloadFailure(DownloadJob job) {
            mDownloadProvider.downloadFailure(job);
            notifyScanCompleted();
        }
    };

    @SuppressLint("HandlerLeak")
	@Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the application's all-words manager; its provider is the queue that every method
        // here reads.
        DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmAllWordsDownloadManager();
        
        if (mDownloadManager != null) {
            mDownloadProvider = mDownloadManager.getProvider();
        }

        String action = intent.getAction();
        // A stop intent cancels the notification and ends the service; queued jobs are left to the
        // provider.
        if (action.equals(ACTION_STOP)) {
            // stop downloading
        	if (mNotificationManager != null) {
        		mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
        	}
            stopSelf();
        } else if (action.equals(ACTION_ADD_ALLWORD_TO_DOWNLOAD)) {
        	// Absent extras overwrite earlier values with null; a null token leaves
        	// addCardIdListToDownloadQueue with nothing to queue.
        	strResServer = intent.getStringExtra("download_res_server");
			strAccessToken = intent.getStringExtra("download_access_token");
			strTopicJsonPackUrl = intent.getStringExtra("download_topic_json_pack_url");
        	// download_count is both the number of jobs started at once and the batch size used in
        	// notifyScanCompleted. Values below 1 fall back to 1.
        	iDownloadMaxThreadCount  = intent.getIntExtra("download_count", 1);
        	if (iDownloadMaxThreadCount <= 0) {
        		iDownloadMaxThreadCount = 1;
        	}
        	iDownloadManagerType = intent.getIntExtra("download_type", 0);
        	// Runs before new jobs are queued, so it affects only state left by earlier requests.
        	mDownloadProvider.clear(false);
        	if (mDownloadManager != null) {
        		mDownloadManager.setbWifiTo3GTips(false);
        	}
        	bUpdateJson = false;
            @SuppressWarnings("unchecked")
			ArrayList<Integer> entry = (ArrayList<Integer>) intent.getSerializableExtra("download_cardlist");
            // download_cardlist takes priority. update_cardlist is read only when it is absent or
            // empty, and an empty update list leaves the earlier ids unqueued.
            if (entry != null && entry.size() > 0) {
            	allDownloadWordIdArrayList.clear();
            	allDownloadWordIdArrayList.addAll(entry);
            	addCardIdListToDownloadQueue();
            } else {
            	@SuppressWarnings("unchecked")
    			ArrayList<Integer> updateentry = (ArrayList<Integer>) intent.getSerializableExtra("update_cardlist");
    			if (updateentry != null && updateentry.size() > 0) {
    				allDownloadWordIdArrayList.clear();
    				allDownloadWordIdArrayList.addAll(updateentry);
    				bUpdateJson = true;
    				addCardIdListToDownloadQueue (); // 话题json更新静态资源/词汇静态资源文件下载
    			}
            }         
        }
    }

	
}
