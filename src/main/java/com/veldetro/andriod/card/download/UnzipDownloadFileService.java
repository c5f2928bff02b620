/*
 * Unzips downloaded archive files, working synchronously on the IntentService worker thread. An
 * add intent sets the batch size, clears the provider and the pending list, then merges every
 * file-name list from a map extra into one list. beginStartDownloadWord works through that list in
 * batches. It unzips each file under "cyvofen/" and deletes the archive once the unzip succeeds,
 * then calls notifyScanCompleted, which does nothing. The listener forwards job results to the
 * provider, and a stop intent cancels the notification and stops the service.
 */
package com.veldetro.andriod.card.download;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 解压zip文件的Service
 * */
@SuppressLint({"UseSparseArrays","HandlerLeak"})
public class UnzipDownloadFileService extends IntentService {
	
	public static final String ACTION_ADD_TO_DOWNLOAD = "add_to_unzip_download_file"; 
	public static final String ACTION_STOP = "stop";
	
	private static final int DOWNLOAD_NOTIFY_ID = 700006;  // 通知消息索引
	
	// Batch size for each pass of the unzip loop; never below 1 after an add intent.
	private int iDownloadMaxThreadCount = 1;
	private NotificationManager mNotificationManager = null;
	private DownloadProvider mDownloadProvider;  // 当前下载provider
	
	public UnzipDownloadFileService() {
		super("cyvofen");
	}
	
	/**
	 * 需要解压的文件集合
	 * */
	private ArrayList<String> wordIdStringDownloadArrayList = new ArrayList<String>();
	
	/**  
	 * 解压wordIdStringDownloadArrayList中的文件，成功后删除压缩包
	 */
	public void beginStartDownloadWord() {
		try {
			if (wordIdStringDownloadArrayList == null || wordIdStringDownloadArrayList.size() <= 0) {
				return;
			}
			ArrayList<String> unzipFileList = new ArrayList<String>();
			while (wordIdStringDownloadArrayList.size() > 0) {
				FileUtil fileUtil = new FileUtil();
				unzipFileList.clear();
				
				// Each pass takes up to iDownloadMaxThreadCount names from the head of the list,
				// one after another on this thread; e.g. 5 names with a batch of 2 take passes of
				// 2, 2 and 1.
				for (int i = 0 ; i < iDownloadMaxThreadCount; i++) {
					if (i < wordIdStringDownloadArrayList.size()) {
						String strFileName = wordIdStringDownloadArrayList.get(i);
						String strFilePath = "cyvofen/";
						// 解压文件
						boolean bUnzipSuccess = fileUtil.unZipWordZipFile(strFilePath, strFileName);
						if (bUnzipSuccess) {
							// 删除压缩包
							boolean bZipFileExist = fileUtil.isExist(strFilePath+strFileName);
							if (bZipFileExist) {
								fileUtil.DeleteFile2(strFilePath+strFileName);
							}
						}
						// The name is recorded whether or not the unzip worked, so every pass
						// shrinks the list and the loop ends.
						unzipFileList.add(strFileName);
					}
				}
				// removeAll drops every equal entry, so a duplicate name later in the list is
				// handled only once.
				wordIdStringDownloadArrayList.removeAll(unzipFileList);
			}
			// 通知解压完毕
			notifyScanCompleted();
		} catch (Exception e) {
			// Any exception ends the loop; names not yet handled stay in the list until the next
			// add intent clears it.
			e.printStackTrace();
		}
	}
	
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
	
	// IntentService stops itself once every queued intent has been handled.
	public void notifyScanCompleted() {
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		
		mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		
		DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmAllUnzipFileManager();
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
		} else if (action.equals(ACTION_ADD_TO_DOWNLOAD)) {
			
			iDownloadMaxThreadCount = intent.getIntExtra("download_count", 1);
			// Counts below 1 fall back to 1.
			if (iDownloadMaxThreadCount <= 0) {
				iDownloadMaxThreadCount = 1;
			}
			// 交换队列
			mDownloadProvider.clear(false);
			// Cleared so names from an earlier intent are not unzipped again.
			wordIdStringDownloadArrayList.clear();
			
			// Map keys are ignored; the lists are appended in the HashMap's iteration order, which
			// has no fixed order.
			HashMap<Integer,ArrayList<String>> mapThumbImageHashMap_word = (HashMap<Integer,ArrayList<String>>)intent.getSerializableExtra("download_thumbimagelist_map2");
			if (mapThumbImageHashMap_word != null && mapThumbImageHashMap_word.size() > 0) {
				Iterator capIterator = mapThumbImageHashMap_word.entrySet().iterator();
				Map.Entry entry ;
				try {
					while(capIterator.hasNext()){
						entry = (Map.Entry) capIterator.next();
						ArrayList<String> arrayList = (ArrayList<String>)entry.getValue();
						if (arrayList != null && arrayList.size() > 0) {
							wordIdStringDownloadArrayList.addAll(arrayList);
						}
					}
				} catch (Exception e) {
					// A value that is not an ArrayList stops the merge here, keeping the names
					// added so far.
					e.printStackTrace();
				}
			}

			// 进行解压
			if (wordIdStringDownloadArrayList.size() > 0) {
				// An empty list still reaches notifyScanCompleted.
				beginStartDownloadWord();
			} else {
				// 没有需要解压的文件
				notifyScanCompleted();
			}
		}
	}
}
