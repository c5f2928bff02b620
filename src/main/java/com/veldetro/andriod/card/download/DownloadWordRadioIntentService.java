/*
 * Downloads the example-sentence audio for a list of card ids, running each intent on the
 * IntentService worker thread. An add intent reads the server, token, concurrency and type from
 * its extras, clears the provider, then turns each card id into a DownloadJob through the
 * application's word-radio record map. Only jobs the provider accepts get configured, and only the
 * first few start. Every finished job reports to the provider through the shared listener and then
 * calls notifyScanCompleted, which either stops the service or starts the next batch. A stop
 * intent cancels the notification and stops the service.
 */
package com.veldetro.andriod.card.download;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;

import java.util.ArrayList;

// 音频单词下载Service
@SuppressLint({ "UseSparseArrays", "HandlerLeak", "NewApi" })
public class DownloadWordRadioIntentService extends IntentService {

	// Callers must send exactly these action strings; any other action is ignored by
	// onHandleIntent.
	public static final String ACTION_WORD_RADIO_ADD_TO_DOWNLOAD = "word_radioadd_to_intent_download"; 
	public static final String ACTION_STOP = "stop";
	
	private static final int DOWNLOAD_NOTIFY_ID       = 700004;  // 通知消息索引
	
	// Default job type, replaced on each add intent by the "download_type" extra (default 6).
	private int iDownloadManagerType = 6;
	
	// How many jobs run at once; set from "download_count" and raised to 1 if the value is zero or
	// negative, so it is never zero when used as a divisor.
	private int iDownloadMaxThreadCount = 1;
	private NotificationManager mNotificationManager = null;
	private DownloadProvider mDownloadProvider;  // 当前下载provider
	
	// Replaced on each add intent by the "download_res_server" extra; getStringExtra returns null
	// when the extra is absent.
	private String strResServer = "http://res-server.example";      // 下载属性， 下载文件的url地址
	private String strAccessToken = ""; // 下载属性， 当前的token
	
	public DownloadWordRadioIntentService() {
		// IntentService uses this name for its worker thread.
		super("cyvofen");
	}
	
	public void beginStartDownloadWord() {
		
	}
	
	/**
	 * 将卡片对应的例句音频放入下载队列
	 * @param smallQuestionDownloadArrayList  卡片id列表
	 * @param iBlankWordIndex                 下载任务类型
	 */
	public void addCardIdListToDownloadQueue(ArrayList<Integer> smallQuestionDownloadArrayList,int iBlankWordIndex) {
		
		if (smallQuestionDownloadArrayList == null) {
			return;
		}
		if (smallQuestionDownloadArrayList.size() == 0) {
			return;
		}
		int iDownloadListSize = smallQuestionDownloadArrayList.size();
		int iStartedCount = 0;
		// Ids that are null, have no record, or whose record has no example are skipped without
		// counting against the start limit; e.g. with a limit of 2 and five accepted jobs, two
		// start here and three wait.
		for (int i=0; i< iDownloadListSize; i++) {
			Integer integerCardId = smallQuestionDownloadArrayList.get(i);
			if (integerCardId == null) {
				continue;
			}
			OneProblemInfoRecord oneProblemInfoRecord = VeldetroApplication.getInstance().getOneProblemInfoWordRadioRecord().get(integerCardId);
			if (oneProblemInfoRecord == null) {
				continue;
			}
			ExampleRecord exampleRecord = oneProblemInfoRecord.getExampleRecord();
			if (exampleRecord == null) {
				continue;
			}
			Integer exampleid = exampleRecord.getExampleID();
			DownloadJob downloadJob = new DownloadJob(exampleid, ".jiong", this, iBlankWordIndex);
			downloadJob.setExampleRecord(exampleRecord);
			// Server, token, type and listener are set only on jobs the provider accepts, so
			// rejected jobs are never started.
			boolean isQuery = mDownloadProvider.queueDownload(downloadJob);
			if (isQuery) {
				downloadJob.setStrAccessToken(strAccessToken);  // 初始化token
				downloadJob.setiDownloadManagerType(iDownloadManagerType);       // 当前下载的是哪种下载
				downloadJob.setStrResServer(strResServer);
				downloadJob.setListener(mDownloadJobListener);
				// Only the first iDownloadMaxThreadCount accepted jobs start at once; the rest
				// wait in the queue for notifyScanCompleted.
				if (iStartedCount < iDownloadMaxThreadCount) {
					downloadJob.start();
					iStartedCount++;
				}
			}
		}
	}
	
	// A single listener is shared by every job this service creates.
	private DownloadJobListener mDownloadJobListener = new DownloadJobListener() {
		
		@Override
		public void downloadSuccess(DownloadJob job) {
			mDownloadProvider.downloadSuccess(job);
			// Both success and failure re-check the queue, so a failed job still lets the next
			// batch start.
			notifyScanCompleted();
		}
		
		@Override
		public void downloadFailure(DownloadJob job) {
			mDownloadProvider.downloadFailure(job);
			notifyScanCompleted();
		}
		
		@Override
		public void downloadStarted() {
		}
		
		@Override
		public void ChangeDownloadProgress(DownloadJob job) {
			mDownloadProvider.changeDownloadProgress(job);
		}
	};
	
	@SuppressLint("NewApi")
	public void notifyScanCompleted() {
		// An empty queue cancels the notification and stops the service. Otherwise a new batch
		// starts only when the total size is a multiple of the limit: with a limit of 1 that is
		// every time; with a limit of 2, a size of 4 starts a batch and a size of 3 does not.
		if (mDownloadProvider.getQueuedDownloads().size() == 0) {
			mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);	
			stopSelf();
		} else if (mDownloadProvider.getAllDownloadSize() % iDownloadMaxThreadCount == 0){
			mDownloadProvider.startQueueDownload(iDownloadMaxThreadCount);
		}		
	}

	@SuppressLint("NewApi")
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		
		// Fetched on each intent, before any job can call notifyScanCompleted, which uses it.
		mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		
		// The provider comes from the application's word-radio manager; if that manager is null,
		// the provider from an earlier intent stays in place.
		DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmWordRadioDownloadManager();
		if (mDownloadManager != null) {
			mDownloadProvider = mDownloadManager.getProvider();
		}

		final String action = intent.getAction();

		if (action.equals(ACTION_STOP)) {
			// 停止
			if (mNotificationManager != null) {
				mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);		
			}
			stopSelf();	
		} else if (action.equals(ACTION_WORD_RADIO_ADD_TO_DOWNLOAD)) {
			
			strResServer = intent.getStringExtra("download_res_server");          
		 	strAccessToken = intent.getStringExtra("download_access_token");
		 	
			// Counts below 1 fall back to 1.
			iDownloadMaxThreadCount = intent.getIntExtra("download_count", 1);
			if (iDownloadMaxThreadCount <= 0) {
				iDownloadMaxThreadCount = 1;
			}
			iDownloadManagerType = intent.getIntExtra("download_type", 6);
			// 交换队列
			mDownloadProvider.clear(false);
			
			@SuppressWarnings("unchecked")
			ArrayList<Integer> smallQuestionDownloadArrayList = (ArrayList<Integer>)intent.getSerializableExtra("download_cardlist");
			if (smallQuestionDownloadArrayList != null && smallQuestionDownloadArrayList.size() > 0) {
				// Every job queued from an intent gets the fixed task type 8.
				int iBlankWordIndex = 8;
				addCardIdListToDownloadQueue(smallQuestionDownloadArrayList,iBlankWordIndex);
			}
		}
	}
}
