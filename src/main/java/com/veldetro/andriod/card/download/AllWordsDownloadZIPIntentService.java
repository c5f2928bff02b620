/*
 * Downloads word cards for a book by grouping the requested ids into the topic packs they belong
 * to, handling each start intent on the IntentService worker thread. onHandleIntent reads the
 * settings and ids, and addCardIdListToDownloadQueue loads the pack list, from the application
 * cache or else the server. It then runs beginStartDownloadAllword once per allowed thread; each
 * pass takes one group of leading ids off the list. A group of five or more with a zip url becomes
 * one zip job, and a smaller group becomes one job per id. iStartedThreadCount caps how many jobs
 * start at once across those passes. Job results come back through mDownloadJobListener, and
 * notifyScanCompleted then stops on an empty queue, a full disk, a timeout or a network change, or
 * else starts more jobs.
 */
package com.veldetro.andriod.card.download;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.TopicJsonInBookPack;
import com.veldetro.andriod.card.manage.CustomManager;
import com.veldetro.andriod.card.util.InternetStatusControl;

import java.util.ArrayList;

public class AllWordsDownloadZIPIntentService extends IntentService {

    /**
     * Start action that carries the id list and download settings.
     */
    public static final String ACTION_ADD_ALLWORD_ZIP_TO_DOWNLOAD = "add_allword_zip_intentservice_to_download";
    public static final String ACTION_STOP = "stop";
    private static final int DOWNLOAD_NOTIFY_ID = 800004;

    // 此下载是属于哪种类型的下载
    private int iDownloadManagerType = 5;
    private int iDownloadMaxThreadCount = 1;
    /**
     * Jobs started in the current queue run; reset in addCardIdListToDownloadQueue and shared by
     * all of its passes, so the start limit spans groups.
     */
    private int iStartedThreadCount = 0;
    private DownloadProvider mDownloadProvider;
    private NotificationManager mNotificationManager = null;

    private String strResServer = "http://res.wordcards.example";
    private String strAccessToken = "";
    private String strTopicJsonPackUrl = "";

    private ArrayList<Integer> allDownloadWordIdArrayList = new ArrayList<Integer>();

    public AllWordsDownloadZIPIntentService() {

        // Names the worker thread on which onHandleIntent runs.
        super("wordcards");
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The provider is fetched again for each intent from the application's new all-words
            // manager.
            DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmNewAllWordsDownloadManager();
            if (mDownloadManager != null) {
                mDownloadProvider = mDownloadManager.getProvider();
            }

            final String action = intent.getAction();
            if (action.equals(ACTION_STOP)) {
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
                }
                stopSelf();
            }
            else if (action.equals(ACTION_ADD_ALLWORD_ZIP_TO_DOWNLOAD)) {

                strResServer = intent.getStringExtra("download_res_server");
                strAccessToken = intent.getStringExtra("download_access_token");
                strTopicJsonPackUrl = intent.getStringExtra("download_topic_json_pack_url");
                iDownloadMaxThreadCount = intent.getIntExtra("download_count", 1);
                if (iDownloadMaxThreadCount <= 0) {
                    iDownloadMaxThreadCount = 1;
                }

                // Defaults to 0 here, but beginStartDownloadAllword overwrites it with 5 or 0
                // before any job uses it.
                iDownloadManagerType = intent.getIntExtra("download_type", 0);
                // Earlier queue state is cleared before the new groups are queued.
                mDownloadProvider.clear(false);
                if (mDownloadManager != null) {
                    mDownloadManager.setbWifiTo3GTips(false);
                }

                ArrayList<Integer> cardIdList = (ArrayList<Integer>) intent.getSerializableExtra("download_cardlist");
                // 下载单词列表
                if (cardIdList != null && cardIdList.size() > 0) {
                    allDownloadWordIdArrayList.clear();
                    allDownloadWordIdArrayList.addAll(cardIdList);
                    addCardIdListToDownloadQueue();
                }
            }
        }
    }

    // 请求更新文件
    public void addCardIdListToDownloadQueue() {

        if (allDownloadWordIdArrayList == null || allDownloadWordIdArrayList.size() == 0)
            return;

        double d = System.currentTimeMillis();
        // The application's cached pack list is used when filled; otherwise it is fetched from the
        // server on this worker thread and copied into the cache for later calls.
        ArrayList<TopicJsonInBookPack> topicJsonInBookPackList = VeldetroApplication.getInstance().getTopicJsonInBookPackList();
        if (topicJsonInBookPackList == null || topicJsonInBookPackList.size() == 0) {
            topicJsonInBookPackList = CustomManager.getInstance().getCurBookAllTopicJsonInPackFromServer();
            if (topicJsonInBookPackList != null && topicJsonInBookPackList.size() > 0) {
                VeldetroApplication.getInstance().getTopicJsonInBookPackList().clear();
                VeldetroApplication.getInstance().getTopicJsonInBookPackList().addAll(topicJsonInBookPackList);
            }
        }

        int iBeginThreadCount = 0;
        iStartedThreadCount = 0;
        // Each pass consumes one group from the front of the list: with 2 threads, ids 1 to 12 and
        // packs 1-10 and 11-20, pass one queues ids 1 to 10 as a zip job and pass two queues 11
        // and 12 singly; any ids after that stay in the list.
        for (int i = 0; i < iDownloadMaxThreadCount; i++) {
            beginStartDownloadAllword(topicJsonInBookPackList, iBeginThreadCount);
            iBeginThreadCount++;
        }
    }

    /**
     * Returns the position of the first pack whose inclusive min-to-max range holds the id, or -1
     * when none does; e.g. id 15 with packs 1-10 and 11-20 gives 1.
     */
    public int getCurIdInTopicJsonPackIndex(int iFirstCardID, ArrayList<TopicJsonInBookPack> topicJsonInBookPackList) {

        boolean bSelect = false;
        int index = -1;
        for (TopicJsonInBookPack topicJsonInBookPack : topicJsonInBookPackList) {
            if (iFirstCardID >= topicJsonInBookPack.getMinTopicId() && iFirstCardID <= topicJsonInBookPack.getMaxTopicId()) {
                index++;
                bSelect = true;
                break;
            }
            index++;
        }

        // Without this reset a miss would return the last position instead of -1.
        if (!bSelect)
            index = -1;
        return index;
    }

    public void beginStartDownloadAllword(ArrayList<TopicJsonInBookPack> topicJsonInBookPackList, int iThreadCount) {

        if (allDownloadWordIdArrayList == null || allDownloadWordIdArrayList.size() == 0)
            return;

        // 属于同一个zip包的topicid列表
        ArrayList<Integer> allWordIdsList = new ArrayList<Integer>();
        String strZipUrl = "";
        String strJsonZipUrl = "";
        // Only the first remaining id picks the pack; the ids after it are taken while they do not
        // exceed that pack's max, without a min check, and the scan stops at the first larger id,
        // so the list order decides the grouping.
        int iFirstCardID = allDownloadWordIdArrayList.get(0);
        int index = getCurIdInTopicJsonPackIndex(iFirstCardID, topicJsonInBookPackList);

        allWordIdsList.clear();
        if (index != -1 && index < topicJsonInBookPackList.size()) {
            try {
                int iMaxTopicId = topicJsonInBookPackList.get(index).getMaxTopicId();
                strZipUrl = topicJsonInBookPackList.get(index).getStrZipUrl();
                strJsonZipUrl = topicJsonInBookPackList.get(index).getStrUrl();
                for (Integer cardid : allDownloadWordIdArrayList) {
                    if (cardid <= iMaxTopicId) {
                        allWordIdsList.add(cardid);
                    }
                    else {      // 循环保证每次得到的cardid都位于同一个zip包中
                        break;
                    }
                }
            } catch (Exception e) {
                // An exception here leaves whatever ids were already grouped, and they are still
                // queued below.
                e.printStackTrace();
            }
        }

        // If the first id lies in no pack, the group is empty and that id is dropped, so the next
        // pass sees the following id.
        if (allWordIdsList.size() > 0) {

            for (Integer topicId : allWordIdsList) {
                if (allDownloadWordIdArrayList.contains(topicId)) {
                    // topicId is an Integer, so this calls remove(Object) and drops the value, not
                    // the element at that index.
                    allDownloadWordIdArrayList.remove(topicId);
                }
            }

            // Five or more ids with a zip url become one job of type 7 that has a null card id and
            // the whole id list, under manager type 5; the pass then returns without building
            // single jobs.
            if (allWordIdsList.size() >= 5 && !TextUtils.isEmpty(strZipUrl)) {
                Integer CardId = null;
                int iType = 7;
                iDownloadManagerType = 5;
                DownloadJob downloadJob = new DownloadJob(CardId, ".jiong", this, iType);
                downloadJob.setCardIdList(allWordIdsList);
                downloadJob.setStrAllWordTopicZipUrl(strZipUrl);
                downloadJob.setStrAllWordJsonZipUrl(strJsonZipUrl);

                if (mDownloadProvider.queueDownload(downloadJob)) {
                    downloadJob.setbDownloadAllWords(true);
                    downloadJob.setiDownloadManagerType(iDownloadManagerType);
                    downloadJob.setStrAccessToken(strAccessToken);
                    downloadJob.setStrResServer(strResServer);
                    downloadJob.setListener(mDownloadJobListener);
                    if (iStartedThreadCount < iDownloadMaxThreadCount) {
                        downloadJob.start();
                        iStartedThreadCount++;
                    }
                }

                return;
            }

            int iDownloadListSize = allWordIdsList.size();
            // Smaller groups, or groups without a zip url, get one type 2 job per id under manager
            // type 0.
            int iType = 2;
            iDownloadManagerType = 0;
            for (int i = 0; i < iDownloadListSize; i++) {
                Integer CardId = allWordIdsList.get(i);
                DownloadJob downloadJob = new DownloadJob(CardId, ".jiong", this, iType);

                if (mDownloadProvider.queueDownload(downloadJob)) {
                    downloadJob.setbDownloadAllWords(true);
                    downloadJob.setiDownloadManagerType(iDownloadManagerType);
                    downloadJob.setStrAccessToken(strAccessToken);
                    downloadJob.setStrResServer(strResServer);
                    downloadJob.setListener(mDownloadJobListener);
                    // Jobs start now only while fewer than iDownloadMaxThreadCount have started
                    // in this queue run.
                    if (iStartedThreadCount < iDownloadMaxThreadCount) {
                        downloadJob.start();
                        iStartedThreadCount++;
                    }
                }
            }
        }
        else {
            // remove(0) here is by index: it drops the unmatched first id so the next pass can
            // move on.
            allDownloadWordIdArrayList.remove(0);
        }
    }

    // 判断网络是否从wifi切换到了2g/3g，或者已断开
    public boolean judgeInternetStatusChange() {

        boolean bWifiTo3G = false;
        int iCurstatus = InternetStatusControl.status(this);
        int status = VeldetroApplication.getInstance().getiAllWordInternetStatus();
        if (status != 2 && iCurstatus == 2)
            bWifiTo3G = true;
        // Unlike the plain status check, a current status of 0 also counts as a change.
        if (!bWifiTo3G && iCurstatus == 0)
            bWifiTo3G = true;
        return bWifiTo3G;
    }

    public void notifyScanCompleted() {

        // A provider is only set once an intent finds the manager, so without one there is nothing
        // to check.
        if (mDownloadProvider == null)
            return;
        // 没有正在等待的任务了
        if (mDownloadProvider.getQueuedDownloads().size() == 0) {
            if (mNotificationManager != null) {
                mNotificationManager.cancel(DOWNLOAD_NOTIFY_ID);
            }
            stopSelf();
        }
        else {
            // A full disk or a socket timeout stops the manager and returns; if no manager exists,
            // the batch check below still runs.
            if (  VeldetroApplication.getInstance().isbNoSpaceLeftOnDevice()
               || VeldetroApplication.getInstance().isbSocketConnetTimeout()
                ) {     // 设备空间不足或Socket连接超时

                VeldetroApplication.getInstance().logbackup();
                DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmNewAllWordsDownloadManager();
                if (mDownloadManager != null) {
                    mDownloadManager.stop();
                    return;
                }
            }

            // 3g的处理：只要是3g，不论任务下载还未完全完成，都要停下所有正在进行的任务并提示用户是否开启下载
            if (mDownloadProvider.getAllDownloadSize() % iDownloadMaxThreadCount == 0) {

                if (judgeInternetStatusChange()) {
                    DownloadManager mDownloadManager = VeldetroApplication.getInstance().getmNewAllWordsDownloadManager();
                    if (mDownloadManager != null) {
                        mDownloadManager.setbWifiTo3GTips(true);
                        mDownloadManager.stop();
                    }
                }

                else {

                    mDownloadProvider.startQueueDownload(iDownloadMaxThreadCount);
                }
            }
        }
    }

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

            // Progress is passed on to the provider as jobs run.
            mDownloadProvider.changeDownloadProgress(downloadJob);
        }

        @Override
        public void downloadStarted() {

        }
    };
}
