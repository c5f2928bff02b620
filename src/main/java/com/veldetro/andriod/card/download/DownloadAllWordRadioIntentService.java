/*
 * Queues download jobs for a list of card ids through the provider of the application's
 * all-word-radio download manager, and runs further batches as jobs finish. The add action reads
 * the server address, access token, concurrency limit and manager type from the intent extras. It
 * then clears the provider queue, fetches example records for the ids, and queues one job for each
 * id that has a record, starting up to the limit at once. Each job reports back through a shared
 * listener that updates the provider and calls notifyScanCompleted. That method stops the service
 * when nothing is queued, stops the manager when a network or storage flag is set, and otherwise
 * starts the next batch. The stop action cancels the notification and stops the service.
 */
package com.veldetro.andriod.card.download;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;
import com.veldetro.andriod.card.util.InternetStatusControl;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"UseSparseArrays", "HandlerLeak"})
public class DownloadAllWordRadioIntentService extends IntentService {
	
	// Notification id that is cancelled when the queue empties or on the stop action; it differs
	// from the id used by DownloadIntentService.
	private static final int DOWNLOAD_NOTIFY_ID = 800004;
	
	public static final String ACTION_ALL_WORD_RADIO_ADD_TO_DOWNLOAD = "all_word_radioadd_to_intent_download";
	
	public static final String ACTION_STOP = "stop";
	
	
	//下载类型
	private int iDownloadManagerType = 7;
	//下载私有线程个数
	private int iDownloadMaxThreadCount = 1;
	
	private NotificationManager mNotificationManager = null;

	
	//服务器资源地址
	private String strResServer = "http://res.example";
	//从服务器获得的webservice accessToken
	private String strAccessToken = "";
	
	// The string given to IntentService becomes the name of its worker thread.
	public DownloadAllWordRadioIntentService() {
		super("cyvofen");
	}
	
	private DownloadProvider mDownloadProvider;
	
	
	public void beginStartDownloadWord() {
		
	}
	
	
	// Returns early on a null or empty list, or when the server returns no records. Null ids and
	// ids without a record are skipped, so jobs exist only for ids the server answered. Example:
	// ids [3,4,5] with records for 3 and 5 and a limit of 1 give jobs 3 and 5; job 3 starts and
	// job 5 waits in the queue.
	public void addCardIdListToDownloadQueue(ArrayList<Integer> entry, int iType) {
		if (entry == null || (entry != null && entry.size() == 0)) {
			return;
		}
		
		int iDownloadListSize = entry.size();
		
		HashMap<Integer, ExampleRecord> exampleRecordMapNew = TopicResourceDownloadManager.getInstance().getOneGroupTopicIdWordRadioExampleRecord(entry, strAccessToken);
		
		if (exampleRecordMapNew == null || (exampleRecordMapNew != null && exampleRecordMapNew.size() <= 0)) {
			return;
		}
		

		
		int iStartedCount = 0;
		for (int i=0; i<iDownloadListSize; i++) {
			Integer CardId = entry.get(i);
			if (CardId == null || !exampleRecordMapNew.containsKey(CardId)) {
				continue;
			}
			
			ExampleRecord exampleRecord = exampleRecordMapNew.get(CardId);
				
			if (exampleRecord == null || exampleRecord == null) {
				continue;
			}
			
			DownloadJob downloadJob = new DownloadJob(CardId, ".jiong", this, iType);
			downloadJob.setExampleRecord(exampleRecord);
			
			// The token, type, server and listener are set only once the provider accepts the job,
			// so a rejected job never gets a listener and never starts.
			boolean bQueue = mDownloadProvider.queueDownload(downloadJob);
			if (bQueue) {
				downloadJob.setStrAccessToken(strAccessToken);
				downloadJob.setiDownloadManagerType(iDownloadManagerType);
				downloadJob.setStrResServer(strResServer);
				downloadJob.setListener(mDownloadJobListener);
				// Only the first iDownloadMaxThreadCount accepted jobs start here. The rest stay
				// queued until notifyScanCompleted starts them.
				if (iStartedCount < iDownloadMaxThreadCount) {
					downloadJob.start();
					iStartedCount++;
				}
				
			}
			
		}
		
		
	}
	
	// One listener is shared by every job. Success and failure both update the provider and then
	// re-check the queue, while progress is only forwarded.
	private DownloadJobListener mDownloadJobListener = new DownloadJobListener() {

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

		@Override
		public void downloadStarted() {
		}

		@Override
		public void ChangeDownloadProgress(DownloadJob job) {
			mDownloadProvider.changeDownloadProgress(job);
		}
		
	};

	
	

	
	
	// Called after each job ends. When the provider has nothing queued, the notification is
	// cancelled and the service stops. Otherwise a new batch starts only when the provider's
	// all-download size is a multiple of the limit: with a limit of 3, sizes 3, 6 and 9 start
	// three more jobs, while 4 or 5 start none.
	public void notifyScanCompleted() {
		
		if (mDownloadProvider.getQueuedDownloads().size() == 0) {
			mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
			this.stopSelf();
		}else {
			
			
			// Either application flag makes the manager stop, and the method returns before any
			// new batch. If the manager is null, control falls through to the batch check.
			if (VeldetroApplication.getInstance().isbNoSpaceLeftOnDevice() || VeldetroApplication.getInstance().isbSocketConnetTimeout()) {
				
				VeldetroApplication.getInstance().logbackup();
				
				DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmWordAllRadioDownloadManager();
				
				if (mDownloadManager != null) {
					mDownloadManager.stop();
					return;
				}
			}
			
			
			if (mDownloadProvider.getAllDownloadSize() % iDownloadMaxThreadCount == 0) {
				// When a network change is reported, the manager is flagged for the tip and
				// stopped instead of starting queued jobs.
				boolean bWifiTo3G = judgeInternetStatusChange();
				
				if (!bWifiTo3G) {
					mDownloadProvider.startQueueDownload(iDownloadMaxThreadCount);
				}else {
					
					DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmWordAllRadioDownloadManager();
					
					if (mDownloadManager != null) {
						mDownloadManager.setbWifiTo3GTips(true);
						mDownloadManager.stop();
					}
					
				}
			}
		}
		
	}
	
	// Compares the current status with the one stored in the application. Example: stored 1 and
	// current 2 gives true; stored 2 and current 2 gives false; current 0 gives true whatever was
	// stored.
	public boolean judgeInternetStatusChange() {
		
		boolean bWifiTo3G = false;
		
		int iCurstatus = InternetStatusControl.status(this);
		
		int iAllWordInternetStatus = VeldetroApplication.getInstance().getiAllWordInternetStatus();
		
		if (iAllWordInternetStatus != 2 && iCurstatus == 2) {
			bWifiTo3G = true;
		}
		
		if (bWifiTo3G) {
			return true;
		}

		if (iCurstatus == 0) {
			bWifiTo3G = true;
		}

		if (bWifiTo3G) {
			return true;
		}
		
		return false;
	}
	

	// IntentService delivers each intent on its worker thread. The provider comes from the
	// application's manager and must be set before the clear and queue calls below.
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			
			mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			
			DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmWordAllRadioDownloadManager();
			
			if (mDownloadManager != null) {
				mDownloadProvider = mDownloadManager.getProvider();
			}
			
			String action = intent.getAction();
			if (action.equals(ACTION_STOP)) {
				if (mNotificationManager != null) {
					mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
				}
				this.stopSelf();
			}else if (action.equals(ACTION_ALL_WORD_RADIO_ADD_TO_DOWNLOAD)) {
				
				//服务器资源地址
				strResServer =  intent.getStringExtra("download_res_server");
				//从服务器获得的webservice accessToken
				strAccessToken = intent.getStringExtra("download_access_token");
				
				//下载队列最大数量
				iDownloadMaxThreadCount =  intent.getIntExtra("download_count", 1);
				// Values of zero or below are forced to 1, which also keeps the modulo in
				// notifyScanCompleted from dividing by zero.
				if (iDownloadMaxThreadCount <= 0) {
					iDownloadMaxThreadCount = 1;
				}
				
				//下载类型
				iDownloadManagerType =  intent.getIntExtra("download_type", 7);
				
				//清空下载队列缓存数据
				mDownloadProvider.clear(false);
				
				
				@SuppressWarnings("unchecked")
				ArrayList<Integer> entry = (ArrayList<Integer>)intent.getSerializableExtra("download_cardlist");
				
				if (entry != null && entry.size() > 0) {
					// Jobs queued here always use job type 8, while download_type only sets the
					// manager type carried by each job.
					addCardIdListToDownloadQueue(entry, 8);
				}
					
	
			}
		}
		
	}


	
	
	
}
