/*
 * Runs a started service that downloads word cards for a list of card ids taken from the start
 * intent. onStart stores the ids and settings, and addCardIdListToDownloadQueue starts a
 * background thread that fetches example records and reports back through mHandler. The handler
 * then calls beginStartDownloadAllword, which queues one job per id with the shared
 * DownloadProvider and starts the first few. Each job's success or failure reaches
 * mDownloadJobListener, which updates the provider and calls notifyScanCompleted to stop the
 * service or start the next batch. onCreate must run first, because onStart relies on the provider
 * it fetches.
 */
package com.veldetro.andriod.card.download;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;

import java.util.ArrayList;
import java.util.HashMap;

public class AllWordsDownloadService extends Service {

    /**
     * Start action that carries a new id list together with the server, token, thread count and
     * type extras.
     */
    public static final String ACTION_ADD_ALLWORD_TO_DOWNLOAD = "add_allword_to_download";
    public static final String ACTION_STOP = "stop";
    /**
     * Notification cancelled both on the stop action and once the queue has no waiting jobs.
     */
    private static final int DOWNLOAD_NOTIFY_ID = 800002;

    // 此下载是属于哪种类型的下载
    private int iDownloadManagerType = 1;
    /**
     * How many jobs start right away, and also the batch size that notifyScanCompleted tests the
     * provider's count against.
     */
    private int iDownloadMaxThreadCount = 1;
    private DownloadProvider mDownloadProvider;
    private NotificationManager mNotificationManager = null;
    /**
     * Static, so the fetch thread reaches whichever handler the latest onCreate assigned.
     */
    private static Handler mHandler;

    boolean bUpdateJson = false;    // 用来标记是点击开始下载还是后台更新json文件

    private String strResServer = "http://res.wordcards.example";
    private String strAccessToken = "";

    /**
     * Ids of the current request; each new request clears and refills this list, and it is shared
     * by the fetch thread and the job builder.
     */
    private ArrayList<Integer> allDownloadWordIdArrayList = new ArrayList<Integer>();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service works only through startService intents.
        return null;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate() {

        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // If the application has no all-words manager, mDownloadProvider stays null.
        DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmAllWordsDownloadManager();
        if (mDownloadManager != null) {
            mDownloadProvider = mDownloadManager.getProvider();
        }

        // Created in onCreate, so the handler runs on the service's main thread and the job
        // building in beginStartDownloadAllword happens there too.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // 请求远程更新文件的返回信息
                    case 374:
                        // The message object is treated as a map from card id to example record;
                        // beginStartDownloadAllword also accepts a null map.
                        HashMap<Integer, ExampleRecord> exampleRecordMap = (HashMap<Integer, ExampleRecord>) msg.obj;
                        // 下载数据
                        beginStartDownloadAllword(exampleRecordMap);
                        break;

                    default:
                        break;
                }
            }
        };
    }// 服务一开始就启动了，但是还没有任务执行

    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);
        if (intent != null) {
            final String action = intent.getAction();
            if (action.equals(ACTION_STOP)) {
                mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
                // stopSelfResult stops the service only if startId is the most recent start
                // request.
                stopSelfResult(startId);
            }
            else if (action.equals(ACTION_ADD_ALLWORD_TO_DOWNLOAD)) {

                strResServer = intent.getStringExtra("download_res_server");
                strAccessToken = intent.getStringExtra("download_access_token");
                iDownloadMaxThreadCount = intent.getIntExtra("download_count", 1);
                // Counts below 1 fall back to 1.
                if (iDownloadMaxThreadCount <= 0) {
                    iDownloadMaxThreadCount = 1;
                }

                iDownloadManagerType = intent.getIntExtra("download_type", 1);
                // Old queue state is cleared before the new list is queued, so jobs from a
                // previous request are not mixed in.
                mDownloadProvider.clear(false);
                DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmAllWordsDownloadManager();
                if (mDownloadManager != null) {
                    // Clears any earlier Wi-Fi to mobile notice so that a fresh start is not
                    // blocked by it.
                    mDownloadManager.setbWifiTo3GTips(false);
                }

                bUpdateJson = false;
                // download_cardlist wins; update_cardlist is read only when the first list is
                // missing or empty, and only that path sets bUpdateJson.
                ArrayList<Integer> cardIdList = (ArrayList<Integer>) intent.getSerializableExtra("download_cardlist");
                // 下载单词列表
                if (cardIdList != null && cardIdList.size() > 0) {
                    allDownloadWordIdArrayList.clear();
                    allDownloadWordIdArrayList.addAll(cardIdList);
                    addCardIdListToDownloadQueue();
                }
                else {      // 更新json列表
                    ArrayList<Integer> updateCardIdList = (ArrayList<Integer>) intent.getSerializableExtra("update_cardlist");
                    if (updateCardIdList != null && updateCardIdList.size() > 0) {
                        allDownloadWordIdArrayList.clear();
                        allDownloadWordIdArrayList.addAll(updateCardIdList);
                        bUpdateJson = true;
                        addCardIdListToDownloadQueue();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    // 请求更新文件
    public void addCardIdListToDownloadQueue() {

        // An empty list starts no fetch thread, so the handler is never called and no job is
        // queued.
        if (allDownloadWordIdArrayList == null || allDownloadWordIdArrayList.size() == 0)
            return;

        // 从远程请求例句数据，完成后通过mHandler返回
        UpdateInfoFromInternetThread UpdateInfoFromInternetThread1 = new UpdateInfoFromInternetThread(mHandler, 20);
        UpdateInfoFromInternetThread1.setAllDownloadWordIdArrayList(allDownloadWordIdArrayList);
        UpdateInfoFromInternetThread1.setStrAccessToken(strAccessToken);
        UpdateInfoFromInternetThread1.start();
    }

    public void beginStartDownloadAllword(HashMap<Integer, ExampleRecord> exampleRecordMap) {

        if (allDownloadWordIdArrayList == null || allDownloadWordIdArrayList.size() == 0)
            return;

        int iDownloadListSize = allDownloadWordIdArrayList.size();
        // The job type defaults to 2, becomes 6 when the application reports the current book
        // finished, and is 5 for a json update regardless, e.g. book finished and bUpdateJson true
        // gives 5.
        int iType = 2;
        if (VeldetroApplication.getInstance().isbJudgecurBookAllWordsDownloadFinish())
            iType = 6;
        if (bUpdateJson)
            iType = 5;
        for (int i = 0; i < iDownloadListSize; i++) {
            Integer CardId = allDownloadWordIdArrayList.get(i);
            DownloadJob downloadJob = new DownloadJob(CardId, ".jiong", this, iType);
            // 设置 中文释义中英文例句
            if (exampleRecordMap != null && exampleRecordMap.containsKey(CardId)) {
                ExampleRecord exampleRecord = exampleRecordMap.get(CardId);
                if (exampleRecord != null)
                    downloadJob.setExampleRecord(exampleRecord);
            }

            // A job the provider refuses is dropped without a listener, so it never reports back.
            if (mDownloadProvider.queueDownload(downloadJob)) {
                downloadJob.setbDownloadAllWords(true);
                downloadJob.setiDownloadManagerType(iDownloadManagerType);
                downloadJob.setStrAccessToken(strAccessToken);
                downloadJob.setStrResServer(strResServer);
                downloadJob.setListener(mDownloadJobListener);
                // i counts every id, not only accepted jobs: with a limit of 3 and the first id
                // refused, only the jobs at positions 1 and 2 start now and the rest wait for
                // startQueueDownload.
                if (i < iDownloadMaxThreadCount) {
                    downloadJob.start();
                }
            }
        }
    }

    // 判断网络是否从wifi切换到了2g/3g
    public boolean judgeInternetStatusChange() {

        boolean bWifiTo3G = false;
        int iCurstatus = InternetStatusControl.status(this);
        int status = VeldetroApplication.getInstance().getiAllWordInternetStatus();
        // True only when the stored status is something other than 2 and the current status is 2.
        if (status != 2 && iCurstatus == 2)
            bWifiTo3G = true;
        return bWifiTo3G;
    }

    public void notifyScanCompleted() {

        // 没有正在等待的任务了
        if (mDownloadProvider.getQueuedDownloads().size() == 0) {
            mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
            stopSelf();
        }
        else if (mDownloadProvider.getAllDownloadSize() % iDownloadMaxThreadCount == 0) {

            VeldetroApplication.getInstance().logbackup();
            // Json updates skip the network check; otherwise a switch stops the manager with the
            // tip flag set instead of starting more jobs.
            if (!bUpdateJson && judgeInternetStatusChange()) {
                DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmAllWordsDownloadManager();
                if (mDownloadManager != null) {
                    mDownloadManager.setbWifiTo3GTips(true);
                    mDownloadManager.stop();
                }
            }
            else
                mDownloadProvider.startQueueDownload(iDownloadMaxThreadCount);
        }
    }

    /**
     * Shared by every job this service queues; success and failure both update the provider first
     * so notifyScanCompleted sees the new counts.
     */
    private DownloadJobListener mDownloadJobListener = new DownloadJobListener() {

        @Override
        public void downloadSuccess(DownloadJob job) {

            // 下载完成，更新数据
            mDownloadProvider.downloadSuccess(job);
            notifyScanCompleted();
        }

        @Override
        public void downloadFailure(DownloadJob job) {

            // 下载失败
            mDownloadProvider.downloadFailure(job);
            notifyScanCompleted();
        }

        @Override
        public void ChangeDownloadProgress(DownloadJob downloadJob) {

        }

        @Override
        public void downloadStarted() {

        }
    };
}
