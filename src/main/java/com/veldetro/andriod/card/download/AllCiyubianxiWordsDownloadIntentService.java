/*
 * Runs as an IntentService that queues one download job per card id sent in an intent and starts
 * the jobs in batches. onHandleIntent reads the extras, addCardIdListToDownloadQueue fetches
 * example records, and beginStartDownloadAllword queues a job per id but starts only the first
 * batch. Every finished job, failed or not, calls notifyScanCompleted through
 * mDownloadJobListener. That method starts the next batch, stops the shared manager on storage,
 * timeout or network-status conditions, or stops the service once the queue is empty.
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

public class AllCiyubianxiWordsDownloadIntentService extends IntentService {

    // specific status to stop
    public static final String ACTION_STOP = "stop";
    // new download job
    public static final String ACTION_ADD_ALLCIYUBIANXWORD_TO_DOWNLOAD = "add_allciyubianxiword_intentservice_to_download";

    // notification
    private static final int DOWNLOAD_NOTIFY_ID = 900003;
    
    /**
     * Overwritten from the intent's download_type extra, and handed to every queued job; the job
     * constructor type stays fixed at 4 regardless.
     */
    private int iDownloadManagerType = 4;  // 当前管理类型  ，词语辨析全部下载
    /**
     * Replaced from download_count on each add intent; it must stay at least 1 because
     * notifyScanCompleted uses it as a modulus.
     */
    private int iDownloadMaxThreadCount = 1;
    
    private DownloadProvider mDownloadProvider;

    private NotificationManager mNotificationManager = null;

    /**
     * Replaced by the download_res_server extra on each add intent, so this default holds only
     * until the first one arrives.
     */
    private String strResServer = "http://resources.example";
	private String strAccessToken = "";
	private String strTopicJsonPackUrl = "";
	/**
	 * Reused across intents: each add intent clears it and refills it from download_cardlist.
	 */
	private ArrayList<Integer> allDownloadWordIdArrayList = new ArrayList<Integer>(); // 从词典选中的一组单词序号

    public AllCiyubianxiWordsDownloadIntentService() {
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
    	// Nothing is queued without an access token. With a pack URL, records come from the
    	// grouped-topic lookup; otherwise they are fetched from the server by id list. Either may
    	// yield null, and the jobs are still queued without records.
    	if (allDownloadWordIdArrayList != null && !TextUtils.isEmpty(strAccessToken)) {
	    	HashMap<Integer, ExampleRecord> exampleRecordMap = null;
	    	if (!TextUtils.isEmpty(strTopicJsonPackUrl)) {
	    		exampleRecordMap = TopicResourceDownloadManager.getInstance().getStaticOneGroupTopicIdExampleRecord(
	    				strTopicJsonPackUrl, strAccessToken);  // 本地gavm.json和服务器数据融合--如果服务器上json有更新 --- 静态图片下载
	    	} else {
	    		// 从新获取json+static 数据 ， 服务器数据 --- 静态图片下载
	    		exampleRecordMap = TopicResourceDownloadManager.getInstance().
	    		getShortPhraseExampleRecordMapFromserver(allDownloadWordIdArrayList, strAccessToken);
	    	}
	    	beginStartDownloadAllword(exampleRecordMap);
    	}
    }
    
    /**
     * 添加下载队列
     */
    public void beginStartDownloadAllword (HashMap<Integer, ExampleRecord> exampleRecordMap) {
    	// Re-checks the list because this method is public and may be called without the earlier
    	// guard.
    	if (allDownloadWordIdArrayList == null || allDownloadWordIdArrayList.size() == 0) {
    		return;
    	}
    	int iDownloadListSize = allDownloadWordIdArrayList.size();
    	// Every job in this service gets constructor type 4, whatever download_type says.
    	int iType = 4;
    	for (int i = 0; i < iDownloadListSize; i++) {
    		Integer CardId = allDownloadWordIdArrayList.get(i);
    		DownloadJob downloadJob = new DownloadJob(CardId, ".jiong", 
    				this, iType);
    		// A record is attached only when the map has a non-null entry for this id; otherwise
    		// the job is queued without one.
    		if (exampleRecordMap != null) {
    			if (exampleRecordMap.containsKey(CardId)) {
        			ExampleRecord exampleRecord = exampleRecordMap.get(CardId);
        			if (exampleRecord != null) {
        				downloadJob.setExampleRecord(exampleRecord);
        			}
        		}
    		}
    		// Job settings and the listener are applied only if the provider accepts the job; a
    		// rejected job is dropped and gets no listener.
    		if (mDownloadProvider.queueDownload(downloadJob)) {
                downloadJob.setbDownloadAllWords(true);
                downloadJob.setiDownloadManagerType(iDownloadManagerType);
                downloadJob.setStrAccessToken(strAccessToken);
                downloadJob.setStrResServer(strResServer);
                
                downloadJob.setListener(mDownloadJobListener);
                // Only the first batch starts here. For example, with a batch of 2 and ids
                // [5,8,9], the jobs for 5 and 8 start and 9 waits for notifyScanCompleted. An
                // index whose job was rejected still counts toward the batch.
                if (i < iDownloadMaxThreadCount) {
                	downloadJob.start();
                }
            }
    		
    	}
    }
    
    /**
     * Compares the current status with the one the application stored. It returns true when the
     * status moves from anything else to 2, or whenever the current status is 0. For example,
     * previous 1 and current 2 gives true, previous 2 and current 2 gives false, and previous 2
     * and current 0 gives true.
     */
    public boolean judgeInternetStatusChange () {
    	boolean bWifiTo3G = false;
    	int iCurstatus = InternetStatusControl.status(this);
    	int iPreStatue  = VeldetroApplication.getInstance().getiAllWordInternetStatus();
    	if (iPreStatue != 2 && iCurstatus == 2) {
    		bWifiTo3G = true;
    	} else if (iCurstatus == 0) {
    		bWifiTo3G = true;
    	}
    	return bWifiTo3G;
    }
    
    /**
     * Runs after every job ends, because the listener calls it for both success and failure, so it
     * is what drives the queue forward.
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
				
				// On either storage or socket-timeout flag, a backup log is written and the
				// manager is stopped. If the manager is null, control falls through to the batch
				// check below instead of returning.
				if (VeldetroApplication.getInstance().isbNoSpaceLeftOnDevice()
						|| VeldetroApplication.getInstance().isbSocketConnetTimeout()) {
					VeldetroApplication.getInstance().logbackup();
					
					DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmAllCiyubianWordsDownloadManager();
					if (mDownloadManager != null) {
						mDownloadManager.stop();
						return;
					}
				}
	    		
	    		// The next batch starts only when the provider's total is a multiple of the batch
	    		// size. For example, with a batch of 3, totals 3 and 6 start another 3 jobs, while
	    		// 4 and 5 wait.
	    		if (mDownloadProvider.getAllDownloadSize() % iDownloadMaxThreadCount == 0) {
	    			// 什么状态都进行转换 ---->
					boolean bTranbook = judgeInternetStatusChange();
					// If the status check reports no change, the next batch starts; otherwise the
					// manager is flagged to show the network tip and is stopped.
					if (!bTranbook) {
						mDownloadProvider.startQueueDownload(iDownloadMaxThreadCount);
					} else {
						DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmAllCiyubianWordsDownloadManager();
						if (mDownloadManager != null) {
							mDownloadManager.setbWifiTo3GTips(true);
							mDownloadManager.stop();
						}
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
        
        // The provider is looked up again on each intent from the application's shared manager, so
        // this service and the manager always act on the same queue.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmAllCiyubianWordsDownloadManager();
        
        if (mDownloadManager != null) {
            mDownloadProvider = mDownloadManager.getProvider();
        }

        String action = intent.getAction();
        // A stop intent cancels the notification and ends the service without touching queued
        // jobs.
        if (action.equals(ACTION_STOP)) {
            // stop downloading
        	if (mNotificationManager != null) {
        		mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
        	}
            stopSelf();
        } else if (action.equals(ACTION_ADD_ALLCIYUBIANXWORD_TO_DOWNLOAD)) {
        	// Missing extras arrive as null and overwrite earlier values; a null token makes
        	// addCardIdListToDownloadQueue queue nothing.
        	strResServer = intent.getStringExtra("download_res_server");
			strAccessToken = intent.getStringExtra("download_access_token");
			strTopicJsonPackUrl = intent.getStringExtra("download_topic_json_pack_url");
        	// download_count is both the number of jobs started at once and the batch size used in
        	// notifyScanCompleted. Values below 1 fall back to 1.
        	iDownloadMaxThreadCount  = intent.getIntExtra("download_count", 1);
        	if (iDownloadMaxThreadCount <= 0) {
        		iDownloadMaxThreadCount = 1;
        	}
        	
        	iDownloadManagerType = intent.getIntExtra("download_type", 4);
        	
        	// Runs before new jobs are queued, so it acts only on state left by earlier requests.
        	mDownloadProvider.clear(false);
        	if (mDownloadManager != null) {
        		// Resets the tip flag that notifyScanCompleted may have set while stopping an
        		// earlier run.
        		mDownloadManager.setbWifiTo3GTips(false);
        	}
        	// 单词辨析的全部下载
            @SuppressWarnings("unchecked")
			ArrayList<Integer> entry = (ArrayList<Integer>) intent.getSerializableExtra("download_cardlist");
            // An empty or absent list leaves the previous ids in place and queues nothing.
            if (entry != null && entry.size() > 0) {
            	allDownloadWordIdArrayList.clear();
            	allDownloadWordIdArrayList.addAll(entry);
            	addCardIdListToDownloadQueue();
            }         
        }
    }
}
