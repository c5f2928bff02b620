/*
 * Handles the all-word update download on an IntentService worker thread, using the application's
 * separate update DownloadManager. An update intent resets that manager's provider and queues each
 * non-null card ID as a type 9 job without example records, starting the first
 * iDownloadMaxThreadCount. Job callbacks update the provider and call notifyScanCompleted. That
 * method stops once the queue is empty. At each batch boundary it logs a backup and starts the
 * next batch, unless the network status changed; then it stops the manager and flags it for a tip.
 * Both the empty-queue stop and the network-change stop clear the application's downloading flag.
 */
package com.veldetro.andriod.card.download;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.util.InternetStatusControl;

import java.util.ArrayList;

@SuppressLint({"UseSparseArrays", "HandlerLeak"})
public class DownloadUpdateAllWordRadioIntentService extends IntentService {
    
    public static final String ACTION_STOP                                               = "stop";
    public static final String ACTION_ALL_WORD_RADIO_UPDATE_TO_DOWNLOAD  = "all_word_radio_update_to_intent_download";
    private static final int DOWNLOAD_NOTIFY_ID                                        = 800005;
    
    // Copied into each job; the intent's download_type extra replaces it, defaulting to 8.
    private int iDownloadManagerType                                                               = 8; 
    private int iDownloadMaxThreadCount                                                            = 1;
    
    private DownloadProvider                                       mDownloadProvider;
    
    private NotificationManager                                    mNotificationManager                             = null;
    private String                                                 strResServer                                     = "http://res-server.example";
    private String                                                 strAccessToken                                   = "";


    public DownloadUpdateAllWordRadioIntentService() {
        // Names the worker thread that IntentService uses to run onHandleIntent.
        super("download_worker");
    }

    @Override
    protected void  onHandleIntent(Intent intent) {

        if (intent != null) {           
            
            // The notification manager and provider are fetched on each intent, since
            // onHandleIntent is the only entry point that sets them.
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);           
            DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmWordAllRadioUpdateDownloadManager();
            if (mDownloadManager != null) {
                mDownloadProvider = mDownloadManager.getProvider();
            }
            
            final String action = intent.getAction();
            if (action.equals(ACTION_STOP) ) {
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
                }                
                stopSelf();
            }
            
            else if (action.equals(ACTION_ALL_WORD_RADIO_UPDATE_TO_DOWNLOAD)) {
                strResServer = intent.getStringExtra("download_res_server");
                strAccessToken = intent.getStringExtra("download_access_token");
                
                // Kept at least 1 so the modulo in notifyScanCompleted never divides by zero.
                iDownloadMaxThreadCount = intent.getIntExtra("download_count", 1);
                if (iDownloadMaxThreadCount <= 0) {
                    iDownloadMaxThreadCount = 1;
                }
                iDownloadManagerType = intent.getIntExtra("download_type", 8);
                
                // Cancels and drops jobs left from the previous update before the new list is
                // queued.
                mDownloadProvider.clear(false);    
                
                final ArrayList<Integer> entry = (ArrayList<Integer>) intent.getSerializableExtra("download_cardlist");
                if (entry != null && entry.size() > 0) {
                    addCardIdListToDownloadQueue(entry, 9);
                }            
            }
        }        
    }
    
    public void beginStartDownloadWord() {
     
    }
    
    // One job per non-null ID, configured from the intent values. The start check uses the list
    // index, skipped nulls included. Example: IDs [3, null, 8] with a count of 1 build jobs for 3
    // and 8 but start only 3, at index 0; 8 waits for the next batch.
    public void addCardIdListToDownloadQueue(ArrayList<Integer> entry, int iType) {
        if (entry == null || entry.size() == 0) {
            return;
        }
        ExampleRecord exampleRecord = null;
        int iDownloadListSize = entry.size();
        for (int i=0; i<iDownloadListSize; i++) {
            final Integer CardId = entry.get(i);    
            if (CardId == null) {
                continue;
            }
            final DownloadJob downloadJob = new DownloadJob(CardId, mOutputExtension, DownloadUpdateAllWordRadioIntentService.this, iType);     
            downloadJob.setExampleRecord(exampleRecord);
         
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
    
    public void notifyScanCompleted() {
        if (mDownloadProvider.getQueuedDownloads().size() == 0) {
            mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
            VeldetroApplication.getInstance().setbAllWordRadiosUpdateDownloading(false);
            stopSelf();
        }
        else {
            // At each batch boundary, e.g. with a count of 3 after the 3rd, 6th and 9th finished
            // job, a backup log is written and the network is checked before more jobs start.
            if (mDownloadProvider.getAllDownloadSize() % iDownloadMaxThreadCount == 0) {
                VeldetroApplication.getInstance().logbackup();
                
                if (!judgeInternetStatusChange()) {
                    mDownloadProvider.startQueueDownload(iDownloadMaxThreadCount);
                }
                else {
                    DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmWordAllRadioUpdateDownloadManager();
                    if (mDownloadManager != null) {
                        mDownloadManager.setbWifiTo3GTips(true);
                        VeldetroApplication.getInstance().setbAllWordRadiosUpdateDownloading(false);
                        mDownloadManager.stop();
                    }
                }
            }
        }
    }
    
    public boolean judgeInternetStatusChange() {
        boolean bRet = false;
        
        // Compares the current status from InternetStatusControl with the one the application
        // stored for this download.
        int iCurstatus = InternetStatusControl.status(DownloadUpdateAllWordRadioIntentService.this);
        int status = VeldetroApplication.getInstance().getiAllWordInternetStatus();
        
        // true when the network status switched to status 2 since the download began
        if( status != 2 
                && iCurstatus == 2) {
            bRet = true;
        }
        return bRet;
    }
    
    // Outcomes reach the provider before notifyScanCompleted reads its queue; progress goes only
    // to the provider.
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
    
    // Extension passed to each DownloadJob built here.
    private static final String mOutputExtension        = ".jiong";
    
}
