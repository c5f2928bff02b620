/*
 * Collects card ids and thumbnail-path maps from an add intent, fetches example records for them,
 * and queues download jobs through the application download manager's provider. onHandleIntent
 * resets all per-request state and merges every id into one set. It first queues the second
 * thumbnail map, then fetches records with the access token, then calls beginStartDownloadWord.
 * That method queues new cards, topic thumbnails and update cards in that order and attaches any
 * fetched record to each job. A shared listener reports each finished job to the provider, and
 * notifyScanCompleted either stops the service when the queue is empty or starts the next batch of
 * queued jobs.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint({"UseSparseArrays", "HandlerLeak"})
public class DownloadIntentService extends IntentService {

	private static final int DOWNLOAD_NOTIFY_ID = 700003;
	
	public static final String ACTION_ADD_TO_DOWNLOAD = "add_to_intent_download";
	
	public static final String ACTION_STOP = "stop";
	
	
	//下载类型
	private int iDownloadManagerType = 1;
	//下载私有线程个数
	private int iDownloadMaxThreadCount = 1;
	
	private NotificationManager mNotificationManager = null;
	
	//服务器资源地址
	private String strResServer = "http://res.example";
	//从服务器获得的webservice accessToken
	private String strAccessToken = "";
	
	// Thumbnail paths per id taken from the second map extra; these are queued with job type 1
	// before any records are fetched.
	private HashMap<Integer, ArrayList<String>> thumbImageDownloadHashMap = new HashMap<Integer, ArrayList<String>>();
	
	// Thumbnail paths per topic id taken from the first map extra; beginStartDownloadWord queues
	// these with job type 2.
	private HashMap<Integer, ArrayList<String>> topicIdAndThumbImageDownloadHashMap = new HashMap<Integer, ArrayList<String>>();
	
	// Card ids to download; beginStartDownloadWord queues them with job type 0, or 4 when the
	// manager type is 3.
	private ArrayList<Integer> wordIdDownloadArrayList = new ArrayList<Integer>();
	//需要更新的卡片
	private ArrayList<Integer> updateWordIdDownlaodArrayList = new ArrayList<Integer>();
	

	
	// Used as a set to merge the ids from the card list, the topic map keys and the update list,
	// so that each id is sent to the server once. Example: cards [5,7], topic keys {7,9} and
	// updates [5] give {5,7,9}.
	private HashMap<Integer, Integer> allWordIdHashMap = new HashMap<Integer, Integer>();

	// Example records per id fetched in onHandleIntent; queue methods attach a record to a job
	// when one exists for its id.
	private HashMap<Integer, ExampleRecord> exampleRecordMap = new HashMap<Integer, ExampleRecord>();
	
	public DownloadIntentService() {
		super("cyvofen");
	}
	
	private DownloadProvider mDownloadProvider;
	
	
	// Each stage sits in its own try block, so an exception in one stage is printed and the later
	// stages still run. The record map is cleared at the end, once every job has taken its record.
	public void beginStartDownloadWord() {
		try {
			if (wordIdDownloadArrayList != null && wordIdDownloadArrayList.size() > 0) {
				if (iDownloadManagerType != 3) {
					addCardIdListToDownloadQueue(wordIdDownloadArrayList, 0);
				}else {
					addCardIdListToDownloadQueue(wordIdDownloadArrayList, 4);
				}
				
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			if (topicIdAndThumbImageDownloadHashMap != null && topicIdAndThumbImageDownloadHashMap.size() > 0) {
				addCardIdAndThumbImageMapListToDownloadQueue(topicIdAndThumbImageDownloadHashMap, 2);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		try {
			if (updateWordIdDownlaodArrayList != null && updateWordIdDownlaodArrayList.size() > 0) {
				updateCardIdListToDownloadQueue(updateWordIdDownlaodArrayList, 3);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			if (exampleRecordMap != null) {
				exampleRecordMap.clear();
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
	// The start test uses the list index, not a count of accepted jobs, so only entries at
	// positions below the limit can start here. Example: a limit of 2 with the job at index 0
	// rejected starts just one job. The rest wait for notifyScanCompleted.
	public void addCardIdListToDownloadQueue(ArrayList<Integer> entry, int iType) {
		if (entry == null || (entry != null && entry.size() == 0)) {
			return;
		}
		

		
		int iDownloadListSize = entry.size();
		
		for (int i=0; i<iDownloadListSize; i++) {
			Integer CardId = entry.get(i);
			DownloadJob downloadJob = new DownloadJob(CardId, ".jiong", this, iType);
			if (exampleRecordMap != null && exampleRecordMap.containsKey(CardId)) {
				ExampleRecord exampleRecord = exampleRecordMap.get(CardId);
				if (exampleRecord != null) {
					downloadJob.setExampleRecord(exampleRecord);
				}
			}
			
			boolean bQueue = mDownloadProvider.queueDownload(downloadJob);
			if (bQueue) {
				downloadJob.setStrAccessToken(strAccessToken);
				downloadJob.setiDownloadManagerType(iDownloadManagerType);
				downloadJob.setStrResServer(strResServer);
				downloadJob.setListener(mDownloadJobListener);
				if (i < iDownloadMaxThreadCount) {
					downloadJob.start();
				}
				
			}
			
		}
		
		
	}
	
	
	// Same queuing as addCardIdListToDownloadQueue but fed from the update list, with job type 3
	// supplied by the caller.
	public void updateCardIdListToDownloadQueue(ArrayList<Integer> entry, int iType) {
		if (entry == null || (entry != null && entry.size() == 0)) {
			return;
		}
		
		int iDownloadListSize = entry.size();


		for (int i=0; i<iDownloadListSize; i++) {
			Integer CardId = entry.get(i);
			DownloadJob downloadJob = new DownloadJob(CardId, ".jiong", this, iType);
			if (exampleRecordMap != null && exampleRecordMap.containsKey(CardId)) {
				ExampleRecord exampleRecord = exampleRecordMap.get(CardId);
				if (exampleRecord != null) {
					downloadJob.setExampleRecord(exampleRecord);
				}
			}
			

			boolean bQueue = mDownloadProvider.queueDownload(downloadJob);
			if (bQueue) {
				downloadJob.setStrAccessToken(strAccessToken);
				downloadJob.setiDownloadManagerType(iDownloadManagerType);
				downloadJob.setStrResServer(strResServer);
				downloadJob.setListener(mDownloadJobListener);
				if (i < iDownloadMaxThreadCount) {
					downloadJob.start();
				}
				
			}
			
		}
		
		
	}
	
	
	
	// Every accepted job here is started at once, with no limit on the thread count. Entries with
	// a null or empty path list are skipped.
	public void addCardIdAndThumbImageMapListToDownloadQueue(HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap, int iType) {
		try {
			
			if (topicIdAndThumbImageHashMap == null || (topicIdAndThumbImageHashMap != null && topicIdAndThumbImageHashMap.size() == 0)) {
				return;
			}
			
			
			Iterator<Map.Entry<Integer, ArrayList<String>>> iter1 = topicIdAndThumbImageHashMap.entrySet().iterator();
			int i=0;
			while(iter1.hasNext()) {
				Map.Entry<Integer, ArrayList<String>> entry1 = iter1.next();
				Integer key = entry1.getKey();
				ArrayList<String> strThumbImagePathList = topicIdAndThumbImageHashMap.get(key);
				
				if (strThumbImagePathList != null && strThumbImagePathList.size() > 0) {
					DownloadJob downloadJob = new DownloadJob(key, ".jiong", this, iType, strThumbImagePathList);
					if (exampleRecordMap != null && exampleRecordMap.containsKey(key)) {
						ExampleRecord exampleRecord = exampleRecordMap.get(key);
						if (exampleRecord != null) {
							downloadJob.setExampleRecord(exampleRecord);
						}
					}
					
					
					boolean bQueue = mDownloadProvider.queueDownload(downloadJob);
					if (bQueue) {
						downloadJob.setStrAccessToken(strAccessToken);
						downloadJob.setiDownloadManagerType(iDownloadManagerType);
						downloadJob.setStrResServer(strResServer);
						downloadJob.setListener(mDownloadJobListener);
						downloadJob.start();
						i++;
					}

				}
				
				
			}
			
		}catch (Exception e) {
			e.printStackTrace();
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

	
	

	
	
	// When nothing is queued, the notification is cancelled and the service stops. Otherwise the
	// next batch starts only when the provider's all-download size is a multiple of the limit:
	// with a limit of 2, sizes 2 and 4 start two jobs, while 3 starts none.
	public void notifyScanCompleted() {
		
		if (mDownloadProvider.getQueuedDownloads().size() == 0) {
			mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
			this.stopSelf();
		}else {
			if (mDownloadProvider.getAllDownloadSize() % iDownloadMaxThreadCount == 0) {
				mDownloadProvider.startQueueDownload(iDownloadMaxThreadCount);
			}
		}
		
	}
	

	// Instance fields persist between intents, so every list and map is cleared before the new
	// extras are read. The provider must be obtained from the application's manager before the
	// clear and queue calls.
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			
			mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			
			DownloadManager mDownloadManager = VeldetroApplication.getInstance().getDownloadManager();
			
			if (mDownloadManager != null) {
				mDownloadProvider = mDownloadManager.getProvider();
			}
			
			String action = intent.getAction();
			if (action.equals(ACTION_STOP)) {
				if (mNotificationManager != null) {
					mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
				}
				this.stopSelf();
			}else if (action.equals(ACTION_ADD_TO_DOWNLOAD)) {
				
				//服务器资源地址
				strResServer =  intent.getStringExtra("download_res_server");
				//从服务器获得的webservice accessToken
				strAccessToken = intent.getStringExtra("download_access_token");
				
				//下载队列最大数量
				iDownloadMaxThreadCount =  intent.getIntExtra("download_count", 1);
				// Forcing values of zero or below to 1 keeps the modulo in notifyScanCompleted
				// from dividing by zero.
				if (iDownloadMaxThreadCount <= 0) {
					iDownloadMaxThreadCount = 1;
				}
				
				//下载类型
				iDownloadManagerType =  intent.getIntExtra("download_type", 1);
				
				//清空下载队列缓存数据
				mDownloadProvider.clear(false);
				
				if (exampleRecordMap != null) {
					exampleRecordMap.clear();
				}

				if (allWordIdHashMap != null) {
					allWordIdHashMap.clear();
				}

				
				thumbImageDownloadHashMap.clear();
				
				wordIdDownloadArrayList.clear();
				
				topicIdAndThumbImageDownloadHashMap.clear();
				
				updateWordIdDownlaodArrayList.clear();
				
				
				@SuppressWarnings("unchecked")
				HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap = (HashMap<Integer, ArrayList<String>>)intent.getSerializableExtra("download_thumbimagelist_map");
				
				@SuppressWarnings("unchecked")
				HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 = (HashMap<Integer, ArrayList<String>>)intent.getSerializableExtra("download_thumbimagelist_map2");
				
				if (topicIdAndThumbImageHashMap2 != null && topicIdAndThumbImageHashMap2.size() > 0) {
					thumbImageDownloadHashMap.putAll(topicIdAndThumbImageHashMap2);
				}

				@SuppressWarnings("unchecked")
				ArrayList<Integer> entry = (ArrayList<Integer>)intent.getSerializableExtra("download_cardlist");

				
				if (entry != null && entry.size() > 0) {
					wordIdDownloadArrayList.addAll(entry);
					
					Integer cardId = null;
					for (java.util.Iterator<Integer> cardIdEntrySet = wordIdDownloadArrayList.iterator(); cardIdEntrySet.hasNext(); ) {
						cardId = cardIdEntrySet.next();
						if (allWordIdHashMap != null) {
							allWordIdHashMap.put(cardId, cardId);
						}
						
					}
				}
				
				
				if (topicIdAndThumbImageHashMap != null && topicIdAndThumbImageHashMap.size() > 0) {
					topicIdAndThumbImageDownloadHashMap.putAll(topicIdAndThumbImageHashMap);
					Iterator<Map.Entry<Integer, ArrayList<String>>> iter1 = topicIdAndThumbImageDownloadHashMap.entrySet().iterator();
					
					while(iter1.hasNext()) {
						Map.Entry<Integer, ArrayList<String>> entry1 = iter1.next();
						Integer key = entry1.getKey();
						if (allWordIdHashMap != null) {
							allWordIdHashMap.put(key, key);
						}

					}
				}
				
				@SuppressWarnings("unchecked")
				ArrayList<Integer> entry3 = (ArrayList<Integer>)intent.getSerializableExtra("update_cardlist");
				
				if (entry3 != null && entry3.size() > 0) {
					updateWordIdDownlaodArrayList.addAll(entry3);
					
					Integer cardId = null;
					for (java.util.Iterator<Integer> cardIdEntrySet = updateWordIdDownlaodArrayList.iterator(); cardIdEntrySet.hasNext(); ) {
						cardId = cardIdEntrySet.next();
						if (allWordIdHashMap != null) {
							allWordIdHashMap.put(cardId, cardId);
						}
						
					}
				}
				
				
				// Builds the id list sent to the server from the merged set, so its order follows
				// HashMap iteration, not the order of the extras.
				ArrayList<Integer> wordIdArrayList = new ArrayList<Integer>();
				
				
				if (allWordIdHashMap != null) {
					Iterator<Map.Entry<Integer, Integer>> iter1 = allWordIdHashMap.entrySet().iterator();
					
					while(iter1.hasNext()) {
						Map.Entry<Integer, Integer> entry1 = iter1.next();
						Integer key = entry1.getKey();
						wordIdArrayList.add(key);

					}
				}
				
				
				if (thumbImageDownloadHashMap != null && thumbImageDownloadHashMap.size() > 0) {
					// These jobs are queued before records are fetched, and the record map was
					// cleared above, so none of them gets an example record.
					addCardIdAndThumbImageMapListToDownloadQueue(thumbImageDownloadHashMap, 1);
				}
				
				
				
				
				if (wordIdArrayList.size() > 0) {
					//从服务器获得examplerecord等额外信息
					
					if (wordIdArrayList != null && !TextUtils.isEmpty(strAccessToken)) {
						// Manager type 3 uses the short-phrase record request; every other type
						// uses the topic record request.
						if (iDownloadManagerType != 3) {
							
							HashMap<Integer, ExampleRecord> exampleRecordMapNew = TopicResourceDownloadManager.getInstance().getOneGroupTopicIdExampleRecord(wordIdArrayList, strAccessToken);
							
							if (exampleRecordMapNew != null && exampleRecordMap != null) {
								exampleRecordMap.putAll(exampleRecordMapNew);
							}
						}else {
							
							HashMap<Integer, ExampleRecord> exampleRecordMapNew = TopicResourceDownloadManager.getInstance().getShortPhraseExampleRecordMapFromserver(wordIdArrayList, strAccessToken);
							
							if (exampleRecordMapNew != null && exampleRecordMap != null) {
								exampleRecordMap.putAll(exampleRecordMapNew);
							}
						}
					}
					
					// Both branches start the queues, so an intent holding only the second
					// thumbnail map still reaches beginStartDownloadWord, which then finds its
					// lists empty.
					beginStartDownloadWord();
				}else {
					beginStartDownloadWord();
				}
	
			}
		}
		
	}


	
	
	
}
