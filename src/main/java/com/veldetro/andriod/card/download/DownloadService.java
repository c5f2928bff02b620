/*
 * Runs card download batches in response to start intents. ADD_TO_DOWNLOAD resets the shared
 * provider and local lists, and collects card IDs from several extras. It queues the second
 * thumbnail map at once and, when there are IDs, fetches example records on a background thread.
 * Their reply reaches mHandler, which fills exampleRecordMap and calls beginStartDownloadWord to
 * queue word, topic-thumbnail and update jobs with the records attached. Each job reports to
 * mDownloadJobListener, which updates the provider and calls notifyScanCompleted to start the next
 * batch or stop the service once the queue is empty.
 */
package com.veldetro.andriod.card.download;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint({"UseSparseArrays", "HandlerLeak"})
public class DownloadService extends Service {
    
    public static final String ACTION_STOP                             = "stop";
    public static final String ACTION_ADD_TO_DOWNLOAD                  = "add_to_download";
    // Notification ID cancelled on ACTION_STOP and when the provider queue empties.
    private static final int DOWNLOAD_NOTIFY_ID                        = 700002;
    
    // Copied into every job built here; replaced by the intent's download_type extra.
    private int iDownloadManagerType              = 1; 
    // Number of jobs started at once from each list, and the batch size used by
    // notifyScanCompleted; kept at least 1.
    private int iDownloadMaxThreadCount           = 1;
    
    // Static handler that receives the example-record lookup result; each onCreate replaces it.
    private static Handler                                         mHandler                                                                 = null;
    // Shared provider taken from the application's DownloadManager; queueing, progress and
    // outcomes all go through it.
    private DownloadProvider                                       mDownloadProvider;
    
    private NotificationManager mNotificationManager       = null;
    private String strResServer                            = "http://res-server.example";
    private String strAccessToken                          = "";
    
    // Card ID to thumbnail paths from the second map extra; queued immediately as type 1 in
    // onStart.
    private HashMap<Integer, ArrayList<String>> thumbImageDownloadHashMap             = new HashMap<Integer, ArrayList<String>>();
    // Card ID to thumbnail paths from the first map extra; queued as type 2 only after the lookup,
    // in beginStartDownloadWord.
    private HashMap<Integer, ArrayList<String>> topicIdAndThumbImageDownloadHashMap   = new HashMap<Integer, ArrayList<String>>();   
    // Card IDs from download_cardlist, queued as type 0 jobs after the lookup.
    private ArrayList<Integer> wordIdDownloadArrayList                                = new ArrayList<Integer>();
    // Card IDs from update_cardlist, queued as type 3 jobs after the lookup.
    private ArrayList<Integer> updateWordIdDownlaodArrayList                          = new ArrayList<Integer>();
    // Used as a set: each key maps to itself, so an ID that appears in several extras is looked up
    // once.
    private HashMap<Integer, Integer> allWordIdHashMap                                = new HashMap<Integer, Integer>();
    // Example records by card ID from the lookup. They are attached to jobs as the jobs are built,
    // and cleared once all lists are queued.
    private HashMap<Integer, ExampleRecord> exampleRecordMap                          = new HashMap<Integer, ExampleRecord>();
    // Counts ADD_TO_DOWNLOAD batches; only the lookup result of the latest batch is handled.
    private int iLookupBatch                                                          = 0;
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);  
        
        DownloadManager mDownloadManager = VeldetroApplication.getInstance().getDownloadManager();
        if (mDownloadManager != null) {
            mDownloadProvider = mDownloadManager.getProvider();
        }
        
        // Only the what value 374 is handled: its obj is cast to a record map and merged into
        // exampleRecordMap, then the deferred downloads start. Other messages are ignored.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                
                switch (msg.what) {
                    case 374:
                        HashMap<Integer, ExampleRecord> exampleRecordMapNew = (HashMap<Integer, ExampleRecord>) msg.obj;
                        // A null result still starts the downloads, only without records.
                        if (exampleRecordMapNew != null && exampleRecordMap != null) {       
                            exampleRecordMap.putAll(exampleRecordMapNew);
                        }
                        
                        beginStartDownloadWord();
                        break;                        
                        
                    default : 
                        break;
                }
            }
            
        };
    }

    @Override
    public void  onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent != null) {
            final String action = intent.getAction();
            // Cancels the notification and stops the service only if startId is the latest start
            // request, as stopSelfResult does.
            if (action.equals(ACTION_STOP) ) {                         
                mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
                stopSelfResult(startId);
            }
            
            else if (action.equals(ACTION_ADD_TO_DOWNLOAD)) {
                // Incremented first, so the callback below can compare its captured value with the
                // latest batch.
                final int iBatch = ++iLookupBatch;
                strResServer = intent.getStringExtra("download_res_server");
                strAccessToken = intent.getStringExtra("download_access_token");
                
                
                // Clamped to at least 1, which also keeps the modulo in notifyScanCompleted from
                // dividing by zero.
                iDownloadMaxThreadCount = intent.getIntExtra("download_count", 1);
                if (iDownloadMaxThreadCount <= 0) {
                    iDownloadMaxThreadCount = 1;
                }
                iDownloadManagerType = intent.getIntExtra("download_type", 1);
                
                // Cancels and drops whatever the previous batch left queued before the new lists
                // are filled.
                mDownloadProvider.clear(false);
                
                // Lists and records from the previous batch are dropped so none of them is queued
                // again.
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
                
                
                final HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap =
                        (HashMap<Integer, ArrayList<String>>) intent.getSerializableExtra("download_thumbimagelist_map");
                
                
                HashMap<Integer, ArrayList<String>> topicIdAndThumbImageHashMap2 =
                        (HashMap<Integer, ArrayList<String>>) intent.getSerializableExtra("download_thumbimagelist_map2");
                if (topicIdAndThumbImageHashMap2 != null && topicIdAndThumbImageHashMap2.size() > 0) {
                    thumbImageDownloadHashMap.putAll(topicIdAndThumbImageHashMap2);
                }
                
                
                // These IDs are kept for type 0 jobs and also join the lookup set.
                final ArrayList<Integer> entry = (ArrayList<Integer>) intent.getSerializableExtra("download_cardlist");
                if (entry != null && entry.size() > 0) {
                    wordIdDownloadArrayList.addAll(entry);
                    for (Integer cardId:wordIdDownloadArrayList) {
                        if (allWordIdHashMap != null) {
                            allWordIdHashMap.put(cardId, cardId);
                        }
                    }
                }
                
                // Keys of the first thumbnail map also join the lookup set; the map itself waits
                // for beginStartDownloadWord.
                if (topicIdAndThumbImageHashMap != null && topicIdAndThumbImageHashMap.size() > 0) {
                    topicIdAndThumbImageDownloadHashMap.putAll(topicIdAndThumbImageHashMap);
                    
                    Iterator iter1 = topicIdAndThumbImageDownloadHashMap.entrySet().iterator();  
                    while (iter1.hasNext()) {     
                        Map.Entry entry1 = (Map.Entry) iter1.next();     
                        Integer key = (Integer) entry1.getKey();     
                        if (allWordIdHashMap != null) {
                            allWordIdHashMap.put(key, key);
                        }
                    }
                    
                }
                
                // Update IDs join the lookup set and wait to be queued as type 3 jobs.
                final ArrayList<Integer> entry3 = (ArrayList<Integer>) intent.getSerializableExtra("update_cardlist");
                if (entry3 != null && entry3.size() > 0) {
                    updateWordIdDownlaodArrayList.addAll(entry3);
                    for (Integer cardId:updateWordIdDownlaodArrayList) {
                        if (allWordIdHashMap != null) {
                            allWordIdHashMap.put(cardId, cardId);
                        }
                    }
                }
                
                // Flattens the lookup set into a list. Example: cardlist [5, 7] and update list
                // [7, 9] give the three IDs 5, 7 and 9, in HashMap order.
                ArrayList<Integer> wordIdArrayList = new ArrayList<Integer>();
                if (allWordIdHashMap != null) {
                    Iterator iter1 = allWordIdHashMap.entrySet().iterator();  
                    while (iter1.hasNext()) {     
                        Map.Entry entry1 = (Map.Entry) iter1.next();     
                        Integer key = (Integer) entry1.getKey();
                        wordIdArrayList.add(key);
                    }
                }
                // The second thumbnail map takes no records, so it is queued and started before
                // the lookup.
                if (thumbImageDownloadHashMap != null && thumbImageDownloadHashMap.size() > 0) {
                    addCardIdAndThumbImageMapListToDownloadQueue(thumbImageDownloadHashMap, 1);
                }                
                if (wordIdArrayList.size() > 0) {
                    // example records arrive in the handler, which then starts the word downloads
                    UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // Example: if a second ADD_TO_DOWNLOAD arrives before the first lookup
                            // replies, iLookupBatch becomes 2. The first callback still holds 1,
                            // so its reply is dropped and stale records never start downloads for
                            // the cleared lists.
                            if (iBatch == iLookupBatch) {
                                mHandler.handleMessage(msg);
                            }
                            return true;
                        }
                    }), 20);
                    UpdateInfoFromInternetThread1.setAllDownloadWordIdArrayList(wordIdArrayList);
                    UpdateInfoFromInternetThread1.setStrAccessToken(strAccessToken);
                    UpdateInfoFromInternetThread1.start();
                }
                else {
                    // With no IDs there is nothing to look up, so queueing starts at once.
                    beginStartDownloadWord();
                }
                
            }
        }
    }
    
    @Override
    public void  onDestroy() {
        super.onDestroy();
    }
    
    // Queues the three deferred lists in order: word IDs as type 0, the first thumbnail map as
    // type 2, then update IDs as type 3. Each step has its own try, so a failure in one still lets
    // the others queue.
    public void beginStartDownloadWord() {
        try {
            if (wordIdDownloadArrayList != null && wordIdDownloadArrayList.size() > 0) {
                addCardIdListToDownloadQueue(wordIdDownloadArrayList, 0);
            }
        }
        catch (Exception e) {
            
            e.printStackTrace();
        }
        
        try {     
            if (topicIdAndThumbImageDownloadHashMap != null && topicIdAndThumbImageDownloadHashMap.size() > 0) {
                addCardIdAndThumbImageMapListToDownloadQueue(topicIdAndThumbImageDownloadHashMap, 2);
            }
        }
        catch (Exception e) {
            
            e.printStackTrace();
        }
        
        try {     
            if (updateWordIdDownlaodArrayList != null && updateWordIdDownlaodArrayList.size() > 0) {
                updateCardIdListToDownloadQueue(updateWordIdDownlaodArrayList, 3);
            }
        }
        catch (Exception e) {
            
            e.printStackTrace();
        }
        
        try {
            // Records are already attached to the jobs, so the map is cleared for the next batch.
            if (exampleRecordMap != null) {
                exampleRecordMap.clear();
            }
        }
        catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
    // Builds one job per ID, attaches its example record when the lookup returned one, and
    // configures it from the current intent values. Only the first iDownloadMaxThreadCount jobs
    // start; e.g. 5 IDs with a count of 2 start jobs 0 and 1, while jobs 2 to 4 wait in the
    // provider queue for notifyScanCompleted.
    public void addCardIdListToDownloadQueue(ArrayList<Integer> entry, int iType) {
        if (entry == null || entry.size() == 0) {
            return;
        }
        int iDownloadListSize = entry.size();
        for (int i=0; i<iDownloadListSize; i++) {
            final Integer CardId = entry.get(i);           
            final DownloadJob downloadJob = new DownloadJob(CardId, DownloadService.mOutputExtension, DownloadService.this, iType);     
            if (exampleRecordMap != null && exampleRecordMap.containsKey(CardId)) {
                ExampleRecord exampleRecord = exampleRecordMap.get(CardId);
                if (exampleRecord != null) {
                    downloadJob.setExampleRecord(exampleRecord);
                }
            }
            // Setup and start happen only if the provider accepts the job.
            if (mDownloadProvider.queueDownload(downloadJob)) {                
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
    
    // Same flow as addCardIdListToDownloadQueue for the update list. Each call starts up to
    // iDownloadMaxThreadCount jobs, counted from its own list, apart from the word list.
    public void updateCardIdListToDownloadQueue(ArrayList<Integer> updateCardIdArrayList, int iType) {
        if (updateCardIdArrayList == null || updateCardIdArrayList.size() == 0) {
            return;
        }
        int iDownloadListSize = updateCardIdArrayList.size();
        for (int i=0; i<iDownloadListSize; i++) {
            final Integer CardId = updateCardIdArrayList.get(i);           
            final DownloadJob downloadJob = new DownloadJob(CardId, DownloadService.mOutputExtension, DownloadService.this, iType);     
            if (exampleRecordMap != null && exampleRecordMap.containsKey(CardId)) {
                ExampleRecord exampleRecord = exampleRecordMap.get(CardId);
                if (exampleRecord != null) {
                    downloadJob.setExampleRecord(exampleRecord);
                }
            }
            if (mDownloadProvider.queueDownload(downloadJob)) {                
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
    
    // Builds one job per card with its thumbnail path list and starts every job at once, with no
    // thread limit. Cards with a null or empty path list are skipped.
    public void addCardIdAndThumbImageMapListToDownloadQueue(HashMap<Integer, ArrayList<String>> cardIdAndThumbImageHashMap, int iType) {
        try {
            if (cardIdAndThumbImageHashMap == null || cardIdAndThumbImageHashMap.size() == 0) {
                return;
            }
            int iDownloadListSize = 0;
            Iterator iter1 = cardIdAndThumbImageHashMap.entrySet().iterator();  
            while (iter1.hasNext()) {     
                Map.Entry entry1 = (Map.Entry) iter1.next();     
                Integer key = (Integer) entry1.getKey();     
                final Integer CardId = key;
                ArrayList<String> strThumbImagePathList = cardIdAndThumbImageHashMap.get(key);
                if (strThumbImagePathList != null && strThumbImagePathList.size() > 0) {
                    final DownloadJob downloadJob = new DownloadJob(CardId, DownloadService.mOutputExtension, DownloadService.this, iType, strThumbImagePathList);     
                    if (exampleRecordMap != null && exampleRecordMap.containsKey(CardId)) {
                        ExampleRecord exampleRecord = exampleRecordMap.get(CardId);
                        if (exampleRecord != null) {
                            downloadJob.setExampleRecord(exampleRecord);
                        }
                    }
                    if (mDownloadProvider.queueDownload(downloadJob)) {                
                        downloadJob.setStrAccessToken(strAccessToken);
                        downloadJob.setiDownloadManagerType(iDownloadManagerType);
                        downloadJob.setStrResServer(strResServer);
                        downloadJob.setListener(mDownloadJobListener);
                                           
                        downloadJob.start();
                        
                        iDownloadListSize++;
                    }      
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Called after each finished job. An empty provider queue clears the notification and stops
    // the service. Otherwise a new batch starts whenever the finished count is a multiple of the
    // thread count. Example: with a count of 2, the finished counts 1, 2, 3, 4 give remainders 1,
    // 0, 1, 0, so up to 2 more queued jobs start after the 2nd and the 4th.
    public void notifyScanCompleted() {
        if (mDownloadProvider.getQueuedDownloads().size() == 0) {
            mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
            stopSelf();
        }
        else {
            if (mDownloadProvider.getAllDownloadSize() % iDownloadMaxThreadCount == 0) {
                mDownloadProvider.startQueueDownload(iDownloadMaxThreadCount);
            }
        }
         
    }
    
    // Outcomes go to the provider first, so the queue is updated before notifyScanCompleted checks
    // it; progress goes only to the provider.
    private DownloadJobListener mDownloadJobListener = new DownloadJobListener() {

        @Override
        public void downloadStarted() {
            
        }
        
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
        public void ChangeDownloadProgress(DownloadJob job) {
            mDownloadProvider.changeDownloadProgress(job);
        }

    };
    
    // Extension passed to every DownloadJob this service builds.
    private static final String mOutputExtension        = ".jiong";
    
}
