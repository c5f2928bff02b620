/*
 * Runs one resource download job on a background thread and reports its start, progress and
 * outcome through the job's notify methods. onPreExecute announces the start, and doInBackground
 * hands the job to downloadJob. downloadJob picks a branch by the job's download type. Most
 * branches reuse or fetch an ExampleRecord and download each of its files, first from the primary
 * server and then from the other server, recording failures in job flags or on the record. Type 7
 * instead fetches and unpacks one zip of many records, with a per-record fallback. The final
 * "success" or "failed" depends on the application singleton's socket-timeout and no-space state,
 * not on the per-file flags.
 */
package com.veldetro.andriod.card.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.manage.TopicResourceDownloadManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载任务
 */
public class DownloadTask extends AsyncTask<Void, Integer, String> {

    /**
     * The job this task drives. Notifications in doInBackground and downloadJob go to this field,
     * while downloadJob reads and sets data on its own job argument. The two are the same object
     * when downloadJob is called from doInBackground.
     */
    DownloadJob mJob;

    /**
     * The job must not be null, because onPreExecute dereferences it at once.
     */
    public DownloadTask(DownloadJob job) {
        mJob = job;
    }



    @Override
    public void onPreExecute() {
        // AsyncTask calls this on the main thread before doInBackground starts, so the start
        // notification always comes before any progress notification sent from the background.
        mJob.notifyDownloadStarted();
        super.onPreExecute();

    }

    @Override
    public String doInBackground(Void... v) {
        // Starts as "failed" so that an IOException thrown out of downloadJob still returns
        // "failed". The returned string reaches onPostExecute, which adds nothing beyond the
        // superclass call.
        String result = "failed";
        try {
            result = downloadJob(mJob);
        } catch (IOException e) {
            e.printStackTrace();

            // Failure is announced here only for IOException. Failures that downloadJob handles
            // itself announce failure before returning.
            mJob.notifyDownloadFailureEnded();
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    /**
     * 单个下载任务执行
     */

    public String downloadJob(DownloadJob job) throws IOException {
        // Clears both failure flags first, so flags from an earlier run of the same job do not
        // carry into this one. Each branch can set them again. Returns "success" or "failed".
        // Download types not listed below skip every branch and go straight to the final status
        // check.
        job.setbResFileDownloadFailed(false);
        job.setbFourThumbImageDownloadFailed(false);
        boolean bUpdateResource = false;
        // The manager type chooses between the static record fetch (type 0) and the other fetch.
        // It also decides whether most steps notify progress.
        int iDownloadManagerType = job.getiDownloadManagerType();
        ExampleRecord  mExampleRecord = null;

        if(job.iDonwloadType == 0) {
            int ID = job.getCardID();
            // A record already on the job is reused. One is fetched only when it is null.
            mExampleRecord = job.getExampleRecord();
            if(mExampleRecord == null) {
                if(iDownloadManagerType != 0){
                    mExampleRecord = TopicResourceDownloadManager.getInstance().getOneTopicExampleRecord(ID, job.getStrResServer(), job.iDonwloadType, job.getStrAccessToken());
                }else{
                    mExampleRecord = TopicResourceDownloadManager.getInstance().getOneTopicStaticExampleRecord(ID, job.getStrResServer(), job.iDonwloadType, job.getStrAccessToken());
                }
            }
            // The fetch can return null. The branch then ends with failure before any progress is
            // set.
            if(mExampleRecord == null) {
                mJob.notifyDownloadFailureEnded();
                return "failed";
            }


            // This branch sets progress to 25, 55, 85, 90 (only when there is a deformation image)
            // and 100. The 25, 55 and 85 steps notify only when the manager type is non-zero.
            job.setProgress(25);
            if(iDownloadManagerType != 0)
                job.notifyDownloadProgress();
            double dwNowTime2 = System.currentTimeMillis();
            String strResServer = job.getStrResServer();
            String strOtherResServer = job.getStrOtherResServer();
            // Every file follows the same pattern: try the primary server, and only if that
            // returns false try the other server. A flag is set only when both attempts fail.
            if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrImagePath(), strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrImagePath(), strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                    job.setbResFileDownloadFailed(true);
                }
            }
            job.setProgress(55);
            if(iDownloadManagerType != 0)
                job.notifyDownloadProgress();

            double dwNowTime3 = System.currentTimeMillis();
            double dwTime = dwNowTime3 - dwNowTime2;
            if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrSentenceVideo(), strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrSentenceVideo(), strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                    // A sentence video failure sets both the resource flag and the thumbnail flag.
                    job.setbResFileDownloadFailed(true);
                    job.setbFourThumbImageDownloadFailed(true);
                }
            }
            job.setProgress(85);
            if(iDownloadManagerType != 0){
                job.notifyDownloadProgress();
            }
            // The deformation image is optional. When present, its progress notification is sent
            // whatever the manager type.
            if(!TextUtils.isEmpty(mExampleRecord.getStrDeformationImg())) {
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrDeformationImg(), strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrDeformationImg(), strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                        job.setbResFileDownloadFailed(true);
                    }
                }
                job.setProgress(90);
                job.notifyDownloadProgress();
            }
            // The word video is tried on both servers, but neither outcome sets any flag.
            if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrWordVideo(), strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrWordVideo(), strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {

                }
            }
            job.setProgress(100);
        } else if(job.iDonwloadType == 4) {
            // Type 4 fetches its record with the short-phrase call, with no split by manager type.
            int ID = job.getCardID();
            mExampleRecord = job.getExampleRecord();
            if(mExampleRecord == null) {
                mExampleRecord = TopicResourceDownloadManager.getInstance().getShortPhraseExampleRecordFromserver(ID, job.getStrResServer(), job.iDonwloadType, job.getStrAccessToken());
            }
            if(mExampleRecord == null) {
                mJob.notifyDownloadFailureEnded();
                return "failed";
            }


            job.setProgress(25);
            // In this branch progress is notified only when the manager type is neither 0 nor 4.
            // The steps are 25, 40, 60, 75, 90 and 100.
            if(iDownloadManagerType != 0 && iDownloadManagerType != 4 )
                job.notifyDownloadProgress();

            double dwNowTime2 = System.currentTimeMillis();
            String strResServer = job.getStrResServer();
            String strOtherResServer = job.getStrOtherResServer();
            if(!TextUtils.isEmpty(mExampleRecord.getStrImagePath())) {
                // Each path is first checked for emptiness, and -1 is passed in place of the
                // example ID.
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrImagePath(), strResServer,iDownloadManagerType,-1)) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrImagePath(), strOtherResServer,iDownloadManagerType,-1)) {
                        job.setbResFileDownloadFailed(true);
                    }
                }
            }

            job.setProgress(40);
            if(iDownloadManagerType != 0 && iDownloadManagerType != 4 )
                job.notifyDownloadProgress();

            if(!TextUtils.isEmpty(mExampleRecord.getStrImageOptionPath())) {
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrImageOptionPath(), strResServer,iDownloadManagerType,-1)) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrImageOptionPath(), strOtherResServer,iDownloadManagerType,-1)) {
                        job.setbResFileDownloadFailed(true);
                    }
                }
            }

            job.setProgress(60);
            if(iDownloadManagerType != 0 && iDownloadManagerType != 4 )
                job.notifyDownloadProgress();

            double dwNowTime3 = System.currentTimeMillis();
            double dwTime = dwNowTime3 - dwNowTime2;

            if(!TextUtils.isEmpty(mExampleRecord.getStrSentenceVideo())) {
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrSentenceVideo(), strResServer,iDownloadManagerType,-1)) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrSentenceVideo(), strOtherResServer,iDownloadManagerType,-1)) {
                        // Failures of either sentence video set both the resource flag and the
                        // thumbnail flag.
                        job.setbResFileDownloadFailed(true);
                        job.setbFourThumbImageDownloadFailed(true);
                    }
                }
            }

            job.setProgress(75);
            if(iDownloadManagerType != 0 && iDownloadManagerType != 4 )
                job.notifyDownloadProgress();

            if(!TextUtils.isEmpty(mExampleRecord.getStrSentence2Video())) {
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrSentence2Video(), strResServer,iDownloadManagerType,-1)) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrSentence2Video(), strOtherResServer,iDownloadManagerType,-1)) {
                        job.setbResFileDownloadFailed(true);
                        job.setbFourThumbImageDownloadFailed(true);
                    }
                }
            }

            job.setProgress(90);
            if(iDownloadManagerType != 0 && iDownloadManagerType != 4 )
                job.notifyDownloadProgress();

            if(!TextUtils.isEmpty(mExampleRecord.getStrWordVideo())) {
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrWordVideo(), strResServer,iDownloadManagerType,-1)) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrWordVideo(), strOtherResServer,iDownloadManagerType,-1)) {

                    }
                }
            }
            job.setProgress(100);
        } else if(job.iDonwloadType == 6) {
            // Type 6 fetches like type 0 but downloads a file only when the update labels call for
            // it. It uses the update variant of the download call.
            int ID = job.getCardID();
            mExampleRecord = job.getExampleRecord();
            if(mExampleRecord == null) {
                if(iDownloadManagerType != 0){
                    mExampleRecord = TopicResourceDownloadManager.getInstance().getOneTopicExampleRecord(ID, job.getStrResServer(), job.iDonwloadType, job.getStrAccessToken());
                }else{
                    mExampleRecord = TopicResourceDownloadManager.getInstance().getOneTopicStaticExampleRecord(ID, job.getStrResServer(), job.iDonwloadType, job.getStrAccessToken());
                }
            }
            if(mExampleRecord == null) {
                mJob.notifyDownloadFailureEnded();
                return "failed";
            }
            String strLocalUpdateLabel = "";
            String strServiceUpdateLabel = "";
            // The local label comes from the application-wide map keyed by example ID, and stays
            // empty when the ID is absent. The server label comes from the record.
            if(VeldetroApplication.getInstance().getTopicIdAndUpdateLabelMap().containsKey(mExampleRecord.getExampleID())) {
                strLocalUpdateLabel = VeldetroApplication.getInstance().getTopicIdAndUpdateLabelMap().get(mExampleRecord.getExampleID());
            }
            strServiceUpdateLabel = mExampleRecord.getStrUpdateFlag();
            boolean bUpdateImage = false;
            // Each resource is tested with its own selector argument to JudgeIsNeedUpdate, which
            // is 2 for the image here. That file is downloaded only when the result is true.
            bUpdateImage = ConstantsUtil.JudgeIsNeedUpdate(strLocalUpdateLabel, strServiceUpdateLabel, 2);

            // Progress is set at 25, 55, 85 and 100 without notifying. The only notification in
            // this branch is at the deformation step.
            job.setProgress(25);
            double dwNowTime2 = System.currentTimeMillis();
            String strResServer = job.getStrResServer();
            String strOtherResServer = job.getStrOtherResServer();

            if(bUpdateImage) {
                if(!TopicResourceDownloadManager.getInstance().downloadUpdateUrlFilePath(mExampleRecord.getStrImagePath(), strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUpdateUrlFilePath(mExampleRecord.getStrImagePath(), strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                        job.setbResFileDownloadFailed(true);
                    }
                }
            }

            job.setProgress(55);

            double dwNowTime3 = System.currentTimeMillis();
            double dwTime = dwNowTime3 - dwNowTime2;
            boolean bUpdateAudio = false;
            bUpdateAudio = ConstantsUtil.JudgeIsNeedUpdate(strLocalUpdateLabel, strServiceUpdateLabel, 10);
            if(bUpdateAudio) {
                if(!TopicResourceDownloadManager.getInstance().downloadUpdateUrlFilePath(mExampleRecord.getStrSentenceVideo(), strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUpdateUrlFilePath(mExampleRecord.getStrSentenceVideo(), strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                        job.setbResFileDownloadFailed(true);
                        job.setbFourThumbImageDownloadFailed(true);
                    }
                }
            }
            job.setProgress(85);

            if(!TextUtils.isEmpty(mExampleRecord.getStrDeformationImg())) {
                boolean bUpdateNestImage = false;
                bUpdateNestImage = ConstantsUtil.JudgeIsNeedUpdate(strLocalUpdateLabel, strServiceUpdateLabel, 12);
                if(bUpdateNestImage) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUpdateUrlFilePath(mExampleRecord.getStrDeformationImg(), strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                        if(!TopicResourceDownloadManager.getInstance().downloadUpdateUrlFilePath(mExampleRecord.getStrDeformationImg(), strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                            job.setbResFileDownloadFailed(true);
                        }
                    }
                }
                job.setProgress(90);

                job.notifyDownloadProgress();

            }

            boolean bUpdateWordAudio = false;
            bUpdateWordAudio = ConstantsUtil.JudgeIsNeedUpdate(strLocalUpdateLabel, strServiceUpdateLabel, 9);
            if(bUpdateWordAudio) {
                if(!TopicResourceDownloadManager.getInstance().downloadUpdateUrlFilePath(mExampleRecord.getStrWordVideo(), strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUpdateUrlFilePath(mExampleRecord.getStrWordVideo(), strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {

                    }
                }
            }
            job.setProgress(100);
        } else if(job.iDonwloadType == 1) {
            // The counter i is raised only when the primary server succeeds. A file fetched from
            // the other server therefore moves neither the counter nor the progress.
            int i = 0;
            for(String strPath : job.getmStrThumbImagePathList()) {
                if(!TopicResourceDownloadManager.getInstance().downloadThumbImagePath(strPath, job.getStrResServer())) {
                    if(!TopicResourceDownloadManager.getInstance().downloadThumbImagePath(strPath, job.getStrOtherResServer())) {
                        job.setbFourThumbImageDownloadFailed(true);
                    }
                } else {
                    // Progress becomes 30, 50, 70 and 90 for the first four primary-server
                    // successes. For example, with i = 2, 10 + 3 * 20 = 70.
                    job.setProgress(10 + (i + 1) * 20);

                    if(iDownloadManagerType != 0)
                        job.notifyDownloadProgress();
                    i++;
                }
            }
            job.setProgress(100);
        } else if(job.iDonwloadType == 2) {
            // Type 2 downloads the same record files as type 0, with steps of 20, 50, 70, 80 and
            // 90. It then also fetches the job's thumbnail list before reaching 100.
            mExampleRecord = job.getExampleRecord();
            if(mExampleRecord == null) {
                if(iDownloadManagerType != 0){
                    mExampleRecord = TopicResourceDownloadManager.getInstance().getOneTopicExampleRecord(job.getCardID(), job.getStrResServer(), job.iDonwloadType, job.getStrAccessToken());
                }else{
                    mExampleRecord = TopicResourceDownloadManager.getInstance().getOneTopicStaticExampleRecord(job.getCardID(), job.getStrResServer(), job.iDonwloadType, job.getStrAccessToken());
                }
            }
            if(mExampleRecord == null) {
                mJob.notifyDownloadFailureEnded();
                return "failed";
            }
            job.setProgress(20);
            if(iDownloadManagerType != 0)
                job.notifyDownloadProgress();
            double dwNowTime2 = System.currentTimeMillis();
            String strResServer = job.getStrResServer();
            String strOtherResServer = job.getStrOtherResServer();
            if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrImagePath(), strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrImagePath(), strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                    job.setbResFileDownloadFailed(true);
                }
            }
            job.setProgress(50);
            if(iDownloadManagerType != 0)
                job.notifyDownloadProgress();
            double dwNowTime3 = System.currentTimeMillis();
            double dwTime = dwNowTime3 - dwNowTime2;
            if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrSentenceVideo(), strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrSentenceVideo(), strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                    job.setbResFileDownloadFailed(true);
                }
            }
            job.setProgress(70);
            if(iDownloadManagerType != 0)
                job.notifyDownloadProgress();

            if(!TextUtils.isEmpty(mExampleRecord.getStrDeformationImg())) {
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrDeformationImg(), strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrDeformationImg(), strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                        job.setbResFileDownloadFailed(true);
                    }
                }
                job.setProgress(80);
                if(iDownloadManagerType != 0)
                    job.notifyDownloadProgress();
            }
            if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrWordVideo(), strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecord.getStrWordVideo(), strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {

                }
            }
            job.setProgress(90);
            if(iDownloadManagerType != 0)
                job.notifyDownloadProgress();

            // Thumbnail failures set only the thumbnail flag, and no per-item progress is
            // reported.
            for(String strPath : job.getmStrThumbImagePathList()) {
                if(!TopicResourceDownloadManager.getInstance().downloadThumbImagePath(strPath, strResServer)) {
                    if(!TopicResourceDownloadManager.getInstance().downloadThumbImagePath(strPath, strOtherResServer)) {
                        job.setbFourThumbImageDownloadFailed(true);
                    }
                }
            }
            job.setProgress(100);

        } else if(job.iDonwloadType == 8) {
            // Type 8 never fetches a record. With no record on the job, nothing is downloaded and
            // progress is left unchanged.
            mExampleRecord = job.getExampleRecord();
            if(mExampleRecord != null) {
                String strResServer = job.getStrResServer();
                String strOtherResServer = job.getStrOtherResServer();
                // The application's word-quality setting picks the sentence video path when high
                // and the second sentence video path when low.
                boolean bUseHighQuailty = VeldetroApplication.getInstance().isbWordQualityIsHigh();
                String strFilePath = "";
                if(bUseHighQuailty) {
                    strFilePath = mExampleRecord.getStrSentenceVideo();
                } else {
                    strFilePath = mExampleRecord.getStrSentence2Video();
                }
                if(!TextUtils.isEmpty(strFilePath)) {
                    boolean bSuccess = false;
                    bSuccess = TopicResourceDownloadManager.getInstance().downloadWordRadioUrlFilePath(strFilePath, strResServer,iDownloadManagerType,mExampleRecord.getExampleID());
                    if(!bSuccess) {
                        bSuccess = TopicResourceDownloadManager.getInstance().downloadWordRadioUrlFilePath(strFilePath, strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID());
                        if(!bSuccess) {
                            job.setbResFileDownloadFailed(true);
                        }
                    }
                    // bSuccess is true if either server succeeded. Only then are the existence
                    // flags, the finished flag and the database updated.
                    if(bSuccess) {
                        VeldetroApplication.getInstance().isWordRadioFileExist(mExampleRecord, true);
                        if(bUseHighQuailty) {
                            mExampleRecord.setbWordRadioHighQualityFileIsExist(true);
                        } else {
                            mExampleRecord.setbWordRadioLowQualityFileIsExist(true);
                        }
                        mExampleRecord.setbDownloadFinish(true);
                        // The word-radio database is updated only when its manager exists and the
                        // record is not marked as half-time audio.
                        if(VeldetroApplication.getInstance().getWordRadioTopicDBManager() != null && !mExampleRecord.isbWordRadioHalfTimeAudio()) {
                            VeldetroApplication.getInstance().getWordRadioTopicDBManager().updateWordRadioTopicInfo(mExampleRecord, true);
                        }
                    }
                }
                job.setProgress(100);
            }
        } else if(job.iDonwloadType == 9) {
            // Type 9 can fetch the record through the group call with a one-element ID list, then
            // picks it out of the returned map by card ID. A null map or an absent key leaves the
            // record null.
            mExampleRecord = job.getExampleRecord();
            if(mExampleRecord == null) {
                ArrayList<Integer> mTopicIdList = new ArrayList<Integer>();
                mTopicIdList.add(job.getCardID());
                HashMap<Integer, ExampleRecord> exampleRecordMapNew = TopicResourceDownloadManager.getInstance().getOneGroupTopicIdWordRadioExampleRecord(mTopicIdList, job.getStrAccessToken());
                if(exampleRecordMapNew != null && exampleRecordMapNew.containsKey(job.getCardID())) {
                    mExampleRecord = exampleRecordMapNew.get(job.getCardID());
                }
            }
            if(mExampleRecord != null) {
                String strResServer = job.getStrResServer();
                String strOtherResServer = job.getStrOtherResServer();
                boolean bUseHighQuailty = VeldetroApplication.getInstance().isbWordQualityIsHigh();
                String strFilePath = "";
                if(bUseHighQuailty) {
                    strFilePath = mExampleRecord.getStrSentenceVideo();
                } else {
                    strFilePath = mExampleRecord.getStrSentence2Video();
                }

                if(!TextUtils.isEmpty(strFilePath)) {
                    boolean bSuccess = false;
                    // Uses the update variant of the word-radio download, but otherwise marks
                    // success the same way as type 8.
                    bSuccess = TopicResourceDownloadManager.getInstance().downloadWordRadioUpdateUrlFilePath(strFilePath, strResServer,iDownloadManagerType,mExampleRecord.getExampleID());
                    if(!bSuccess) {
                        bSuccess = TopicResourceDownloadManager.getInstance().downloadWordRadioUpdateUrlFilePath(strFilePath, strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID());
                        if(!bSuccess) {
                            job.setbResFileDownloadFailed(true);
                        }
                    }
                    if(bSuccess) {
                        VeldetroApplication.getInstance().isWordRadioFileExist(mExampleRecord, true);
                        if(bUseHighQuailty) {
                            mExampleRecord.setbWordRadioHighQualityFileIsExist(true);
                        } else {
                            mExampleRecord.setbWordRadioLowQualityFileIsExist(true);
                        }
                        mExampleRecord.setbDownloadFinish(true);
                        // Unlike type 8, the database update here has no half-time-audio check.
                        if(VeldetroApplication.getInstance().getWordRadioTopicDBManager() != null) {
                            VeldetroApplication.getInstance().getWordRadioTopicDBManager().updateWordRadioTopicInfo(mExampleRecord, true);
                        }
                    }
                }
                job.setProgress(100);
            }
        } else if (job.iDonwloadType == 3){
            // Type 3 fetches the record like type 0. It then either fills in missing files or only
            // marks the record for update.
            mExampleRecord = job.getExampleRecord();

            if(mExampleRecord == null) {
                if(iDownloadManagerType != 0){
                    mExampleRecord = TopicResourceDownloadManager.getInstance().getOneTopicExampleRecord(job.getCardID(), job.getStrResServer(), job.iDonwloadType, job.getStrAccessToken());
                }else{
                    mExampleRecord = TopicResourceDownloadManager.getInstance().getOneTopicStaticExampleRecord(job.getCardID(), job.getStrResServer(), job.iDonwloadType, job.getStrAccessToken());
                }
            }

            if(mExampleRecord == null) {
                mJob.notifyDownloadFailureEnded();
                return "failed";
            }

            //状态为1时检查并补下缺失的文件，否则标记资源需要更新
            int iInternetStatus = VeldetroApplication.getInstance().getInterControlStatus();
            if(iInternetStatus == 1) {
                isAllFileExist(mExampleRecord, job, job.getStrResServer(), job.getStrOtherResServer(), iDownloadManagerType);
            } else {
                // This value is written onto the record during the common step after the branches.
                // Only this path sets it to true.
                bUpdateResource = true;
            }


            job.setProgress(90);
        } else if(job.iDonwloadType == 5) {
            // Type 5 only makes sure a record exists. It downloads nothing and stops progress at
            // 90.
            mExampleRecord = job.getExampleRecord();
            if(mExampleRecord == null) {
                if(iDownloadManagerType != 0){
                    mExampleRecord = TopicResourceDownloadManager.getInstance().getOneTopicExampleRecord(job.getCardID(), job.getStrResServer(), job.iDonwloadType, job.getStrAccessToken());
                }else{
                    mExampleRecord = TopicResourceDownloadManager.getInstance().getOneTopicStaticExampleRecord(job.getCardID(), job.getStrResServer(), job.iDonwloadType, job.getStrAccessToken());
                }
            }
            if(mExampleRecord == null) {
                mJob.notifyDownloadFailureEnded();
                return "failed";
            }

            job.setProgress(90);
        }  else if(job.iDonwloadType == 7) {
            // Type 7 stops at once with failure if repeated socket timeouts have already been
            // recorded.
            if(judgeSocekctStatus()) {
                mJob.notifyDownloadFailureEnded();
                return "failed";
            }
            String strZipFilePath = job.getStrAllWordTopicZipUrl();
            String strTopicJsonPackUrl = job.getStrAllWordJsonZipUrl();
            String strResServer = job.getStrResServer();
            ArrayList<ExampleRecord> mExampleRecordList = new ArrayList<ExampleRecord>();
            // The record list is rebuilt only when both the JSON pack URL and the access token are
            // non-empty. The JSON URL is appended directly to the primary server.
            if(!TextUtils.isEmpty(strTopicJsonPackUrl) && !TextUtils.isEmpty(job.getStrAccessToken())) {
                HashMap<Integer, ExampleRecord> exampleRecordMap = TopicResourceDownloadManager.getInstance().getStaticOneGroupTopicIdExampleRecord(strResServer + strTopicJsonPackUrl, job.getStrAccessToken());
                ArrayList<Integer> allWordIdsList = job.getCardIdList();
                if(exampleRecordMap != null && exampleRecordMap.size() > 0) {
                    // The result follows the order of the job's card ID list. IDs missing from the
                    // map, and null records, are skipped.
                    for(Integer TopicCardId : allWordIdsList) {
                        if(exampleRecordMap != null && exampleRecordMap.containsKey(TopicCardId)) {
                            ExampleRecord mRecord = exampleRecordMap.get(TopicCardId);
                            if(mRecord != null)
                                mExampleRecordList.add(mRecord);
                        }
                    }
                }

                // The list is stored on the job even when empty. The per-record fallback below
                // reads it back from there.
                job.setExampleRecordList(mExampleRecordList);
            }
            if(judgeSocekctStatus()) {
                mJob.notifyDownloadFailureEnded();
                return "failed";
            }

            int iEndnPos = 0;
            boolean bSuccess = false;
            // Example: for "/res/words/all.zip" the last slash is at 10. strResUrl is "res/words/"
            // (the leading character is dropped and the trailing slash kept), and strFileName is
            // "all.zip". A path whose only slash is at index 0 is skipped.
            iEndnPos = strZipFilePath.lastIndexOf("/");
            if(iEndnPos > 0) {

                String strResUrl = strZipFilePath.substring(1, iEndnPos + 1);
                String strFileName = strZipFilePath.substring(iEndnPos + 1);
                String strOtherResServer = job.getStrOtherResServer();
                if(!TextUtils.isEmpty(strResUrl) && !TextUtils.isEmpty(strFileName)) {
                    bSuccess = TopicResourceDownloadManager.getInstance().downloadOneTopicZip(strResServer + strResUrl, strFileName, job);
                    if(!bSuccess) {
                        bSuccess = TopicResourceDownloadManager.getInstance().downloadOneTopicZip(strOtherResServer + strResUrl, strFileName, job);
                    }
                }
            }
            // A failed zip download ends with failure only on repeated socket timeouts or a full
            // device. Otherwise the per-record fallback runs.
            if(!bSuccess && judgeSocekctStatus()) {
                mJob.notifyDownloadFailureEnded();
                return "failed";
            }
            if(!bSuccess && VeldetroApplication.getInstance().isbNoSpaceLeftOnDevice()) {
                mJob.notifyDownloadFailureEnded();
                return "failed";
            }

            if(bSuccess) {
                //开始解压zip文件
                String strFileName = job.getStrAllWordTopicZipUrl();
                // The archive's local name is the part after the last slash of the zip URL,
                // normalized by replaceFileFix. A URL without a slash after index 0 gives an empty
                // title.
                int iEndnPos1 = strFileName.lastIndexOf("/");
                String strTitle = "";
                if(iEndnPos1 > 0) {
                    strTitle = strFileName.substring(iEndnPos1+1);
                    strTitle = ConstantsUtil.replaceFileFix(strTitle);
                }
                // An empty title ends with failure, and the per-record fallback is not tried.
                if(TextUtils.isEmpty(strTitle)) {
                    mJob.notifyDownloadFailureEnded();
                    return "failed";
                } else {
                    try {
                        // The unzipping flag is set and notified before unpacking so the progress
                        // listener can show that stage. The archive is deleted only when unzipping
                        // reports success and the file is still present. An unpack that reports
                        // failure or throws counts as a failed zip download: the records are then
                        // downloaded one by one below.
                        mJob.setbUnziping(true);
                        mJob.notifyDownloadProgress();
                        FileUtil fileUtils = new FileUtil();
                        String strSDPath = "cyvofen/";
                        boolean bUnzip = fileUtils.unZipWordZipFile(strSDPath, strTitle);
                        if(bUnzip && fileUtils.isExist(strSDPath + strTitle)) {
                            fileUtils.DeleteFile2(strSDPath + strTitle);
                        }
                        if(!bUnzip) {
                            bSuccess = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bSuccess = false;
                    }
                }
            }
            // This branch runs when the zip could not be fetched or unpacked: files are downloaded
            // per record instead. Failures are marked on each record through
            // setbDownloadResFileError, not on the job flags.
            if(!bSuccess) {
                // Any exception inside the loop, including one caused by a null list, stops the
                // loop. It is printed, and the method goes on to the final status check.
                ArrayList<ExampleRecord> mExampleRecordNewZipList = job.getExampleRecordList();
                int i = 0;
                try {
                    int iProgress = 0;
                    for(ExampleRecord mExampleRecordItem : mExampleRecordNewZipList) {

                        double dwNowTime2 = System.currentTimeMillis();
                        strResServer = job.getStrResServer();
                        String strOtherResServer = job.getStrOtherResServer();
                        if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecordItem.getStrImagePath(), strResServer,iDownloadManagerType,mExampleRecordItem.getExampleID())) {
                            if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecordItem.getStrImagePath(), strOtherResServer,iDownloadManagerType,mExampleRecordItem.getExampleID())) {
                                mExampleRecordItem.setbDownloadResFileError(true);
                            }
                        }

                        // Progress grows by 5 times the item index, so it becomes 0, 5, 15, 30,
                        // 50, 75 and then 105 on the seventh item. That value is capped to 100.
                        iProgress = iProgress + 5 * (i);
                        if(iProgress > 100) {
                            iProgress = 100;
                        }
                        job.setProgress(iProgress);
                        job.notifyDownloadProgress();
                        i++;

                        double dwNowTime3 = System.currentTimeMillis();
                        double dwTime = dwNowTime3 - dwNowTime2;
                        if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecordItem.getStrSentenceVideo(), strResServer,iDownloadManagerType,mExampleRecordItem.getExampleID())) {
                            if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecordItem.getStrSentenceVideo(), strOtherResServer,iDownloadManagerType,mExampleRecordItem.getExampleID())) {
                                mExampleRecordItem.setbDownloadResFileError(true);
                            }
                        }

                        if(!TextUtils.isEmpty(mExampleRecordItem.getStrDeformationImg())) {
                            if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecordItem.getStrDeformationImg(), strResServer,iDownloadManagerType,mExampleRecordItem.getExampleID())) {
                                if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecordItem.getStrDeformationImg(), strOtherResServer,iDownloadManagerType,mExampleRecordItem.getExampleID())) {
                                    mExampleRecordItem.setbDownloadResFileError(true);
                                }
                            }
                        }
                        if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecordItem.getStrWordVideo(), strResServer,iDownloadManagerType,mExampleRecordItem.getExampleID())) {
                            if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(mExampleRecordItem.getStrWordVideo(), strOtherResServer,iDownloadManagerType,mExampleRecordItem.getExampleID())) {

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Type 7 and type 1 leave the record null, so this step runs only for branches that
        // obtained a record.
        if(mExampleRecord != null) {
            mExampleRecord.setbUpdateResource(bUpdateResource);
            // The deformation image is checked on disk only when the manager type is neither 0 nor
            // 4 and the path is non-empty.
            if(iDownloadManagerType != 0 && iDownloadManagerType != 4 && !TextUtils.isEmpty(mExampleRecord.getStrDeformationImg())) {
                boolean bFileExist = isDeformationImageFileExist(mExampleRecord.getStrDeformationImg(), mExampleRecord.getExampleID());
                if(!bFileExist) {
                    //形变图不存在时清空其路径
                    mExampleRecord.setStrDeformationImg("");
                }
                // The error flag is overwritten either way. It is true when the file is missing
                // and false when it is present, which clears any earlier error.
                mExampleRecord.setbDownloadResFileError(!bFileExist);
            }

            // Writes the possibly updated record back onto the job so that listeners see the final
            // state.
            job.setExampleRecord(mExampleRecord);
        }

        // The result ignores the per-file failure flags. A run with failed files still reports
        // success unless a socket timeout or a full device is recorded, and the socket check comes
        // first.
        if(judgeSocekctStatus()) {
            mJob.notifyDownloadFailureEnded();
            return "failed";
        } else if(VeldetroApplication.getInstance().isbNoSpaceLeftOnDevice()) {
            mJob.notifyDownloadFailureEnded();
            return "failed";
        }  else{
            mJob.notifyDownloadSuccessEnded();
            return "success";
        }
    }

    public boolean judgeSocekctStatus() {
        // True only when the timeout flag is set and the timeout error count is at least 3.
        boolean bScocketErrorNeedStop = false;
        if(VeldetroApplication.getInstance().isbSocketConnetTimeout() && VeldetroApplication.getInstance().getiSocketConnetTimeoutErrorTime() > 2) {
            bScocketErrorNeedStop = true;
        }
        return bScocketErrorNeedStop;
    }
    /*
     ** 判断形变图文件是否已经存在了
     */
    public boolean isDeformationImageFileExist(String strFilePath, int iCardId) {
        // The name is normalized with replaceFileFix and looked up under "cyvofen/". If it is
        // missing there, and only for a card ID of 0 or more, it is looked up again under the
        // sub-folder from getStrPathFromFileName. An empty normalized name counts as missing.
        FileUtil fileUtils = new FileUtil();
        // This folder prefix is relative, and both lookups below use it.
        String strSDPath = "cyvofen/";
        String strFileName = strFilePath;
        strFileName = ConstantsUtil.replaceFileFix(strFileName);
        boolean bFileExist = false;
        if(!TextUtils.isEmpty(strFileName)) {
            if(fileUtils.isExist(strSDPath + strFileName))
                bFileExist = true;
            if(!bFileExist && iCardId >= 0) {
                String strNewPath = ConstantsUtil.getStrPathFromFileName(strFileName);
                if(!TextUtils.isEmpty(strNewPath)) {
                    // The sub-folder is prefixed to the normalized name, so the second lookup is
                    // "cyvofen/" followed by the sub-folder and then the name. An empty sub-folder
                    // skips it.
                    strFileName = strNewPath + strFileName;
                    bFileExist = fileUtils.isExist(strSDPath + strFileName);
                }
            }

        }
        return bFileExist;
    }


    /*
     ** 检查所有文件是否存在，不存在的逐个下载
     */
    public void isAllFileExist(ExampleRecord mExampleRecord, DownloadJob job, String strResServer, String strOtherResServer, int iDownloadManagerType) {
        // The image, sentence video, word video and deformation image are each checked under
        // "cyvofen/" and then under their sub-folder, and downloaded only when missing in both
        // places. Empty paths are skipped. The progress steps of 50, 70, 80 and 90 are set only
        // when the file was missing from the first location, even if it is then found in the
        // sub-folder. Unlike isDeformationImageFileExist, the sub-folder lookup has no card ID
        // condition.
        FileUtil fileUtils = new FileUtil();
        // Each of the four blocks below reuses the same FileUtil, prefix and existence flag.
        String strSDPath = "cyvofen/";
        boolean bFileExist = false;
        String strFilePath = mExampleRecord.getStrImagePath();
        String strFileName = strFilePath;
        strFileName = ConstantsUtil.replaceFileFix(strFileName);
        if(!TextUtils.isEmpty(strFileName)) {
            if(!fileUtils.isExist(strSDPath + strFileName)) {
                // Reset before each sub-folder lookup so the previous file's result cannot carry
                // over.
                bFileExist = false;
                String strNewPath = ConstantsUtil.getStrPathFromFileName(strFileName);
                if(!TextUtils.isEmpty(strNewPath)) {
                    // After this, strFileName includes the sub-folder. The download below still
                    // uses the original strFilePath rather than the normalized name.
                    strFileName = strNewPath + strFileName;
                    bFileExist = fileUtils.isExist(strSDPath + strFileName);
                }


                if(!bFileExist) {
                    // Downloads with the record's original path. A failure on both servers sets
                    // the job's resource flag, and the next file is still checked.
                    if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(strFilePath, strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                        if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(strFilePath, strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                            job.setbResFileDownloadFailed(true);
                        }
                    }
                }
                job.setProgress(50);
                job.notifyDownloadProgress();
            }
        }

        strFilePath = mExampleRecord.getStrSentenceVideo();
        strFileName = strFilePath;
        strFileName = ConstantsUtil.replaceFileFix(strFileName);
        if(!TextUtils.isEmpty(strFileName)) {
            if(!fileUtils.isExist(strSDPath + strFileName)) {
                bFileExist = false;
                String strNewPath = ConstantsUtil.getStrPathFromFileName(strFileName);
                if(!TextUtils.isEmpty(strNewPath)) {
                    strFileName = strNewPath + strFileName;
                    bFileExist = fileUtils.isExist(strSDPath + strFileName);
                }

                if(!bFileExist) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(strFilePath, strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                        if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(strFilePath, strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                            job.setbResFileDownloadFailed(true);
                        }
                    }
                }
                // The steps 50, 70, 80 and 90 are each reached only when that file was missing
                // from the first location. A record whose files all exist there leaves progress
                // unchanged.
                job.setProgress(70);
                job.notifyDownloadProgress();
            }
        }

        strFilePath = mExampleRecord.getStrWordVideo();
        strFileName = strFilePath;
        strFileName = ConstantsUtil.replaceFileFix(strFileName);
        if(!TextUtils.isEmpty(strFileName)) {
            if(!fileUtils.isExist(strSDPath + strFileName)) {
                bFileExist = false;
                String strNewPath = ConstantsUtil.getStrPathFromFileName(strFileName);
                if(!TextUtils.isEmpty(strNewPath)) {
                    strFileName = strNewPath + strFileName;
                    bFileExist = fileUtils.isExist(strSDPath + strFileName);
                }

                if(!bFileExist) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(strFilePath, strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                        if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(strFilePath, strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                            job.setbResFileDownloadFailed(true);
                        }
                    }
                }
                job.setProgress(80);
                job.notifyDownloadProgress();
            }

        }

        strFilePath = mExampleRecord.getStrDeformationImg();
        strFileName = strFilePath;
        strFileName = ConstantsUtil.replaceFileFix(strFileName);
        if(!TextUtils.isEmpty(strFileName)) {
            if(!fileUtils.isExist(strSDPath + strFileName)) {
                bFileExist = false;
                String strNewPath = ConstantsUtil.getStrPathFromFileName(strFileName);
                if(!TextUtils.isEmpty(strNewPath)) {
                    strFileName = strNewPath + strFileName;
                    bFileExist = fileUtils.isExist(strSDPath + strFileName);
                }
                if(!bFileExist) {
                    if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(strFilePath, strResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                        if(!TopicResourceDownloadManager.getInstance().downloadUrlFilePath(strFilePath, strOtherResServer,iDownloadManagerType,mExampleRecord.getExampleID())) {
                            job.setbResFileDownloadFailed(true);
                        }
                    }
                }
                job.setProgress(90);
                job.notifyDownloadProgress();
            }
        }


    }

}
