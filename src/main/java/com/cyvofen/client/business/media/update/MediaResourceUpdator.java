/*
 * Downloads two media files in the background and then hands control back to MediaUpdateManager by
 * calling its syncRecords. The files are the ones MediaPaths returns for kinds 2 and 3.
 * startUpdate skips downloading when the network type is 3 or -1 and goes straight to syncRecords.
 * Otherwise it creates a task, first cancelling and removing any task already registered under the
 * same class-name key. Each file is skipped when a non-empty local copy exists, and a failed
 * download is retried once from the candidate host.
 */
package com.cyvofen.client.business.media.update;

import android.content.Context;

import com.cyvofen.client.business.dataset.helpers.MediaPaths;
import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.framework.asynctask.LAsyncTask;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.framework.network.NetworkUtil;
import com.cyvofen.client.framework.network.http.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaResourceUpdator {
    private MediaDownloadTask downloadTask;
    private MediaUpdateManager listener;
    private Context context;

    MediaResourceUpdator(Context ctx, MediaUpdateManager listener) {
        this.context = ctx;
        this.listener = listener;
    }

    void startUpdate() {
        int type = NetworkUtil.getNetworkType(context);
        // On network type 3 or -1 nothing is downloaded and the record sync step still runs, so
        // the update chain continues.
        if (3 == type || -1 == type) {
            if (null != listener)
                listener.syncRecords();
        } else {
            downloadTask = createTask();
            downloadTask.execute((Void) null);
        }
    }

    private MediaDownloadTask createTask() {
        // The key comes from this class name, so a task left over from an earlier startUpdate is
        // found, cancelled and removed before the new one is built.
        String key = DensityUtil.toKey(MediaResourceUpdator.class.getName());
        LAsyncTask<?, ?, ?> t = MediaDownloadTask.searchTask(key);
        if (null != t) {
            t.cancel();
            MediaDownloadTask.removeAllTask(0, key);
        }

        return new MediaDownloadTask();
    }

    private class MediaDownloadTask extends LAsyncTask<Void, Object, Void> {
        MediaDownloadTask() {
            setKey(DensityUtil.toKey(MediaResourceUpdator.class.getName()));
            parallelTask(1);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Files are processed in list order, kind 2 before kind 3.
            String m4aFilename = MediaPaths.getMediaFilename(context, 2);
            String mp3Filename = MediaPaths.getMediaFilename(context, 3);

            List<String> downloadItems = new ArrayList<>(2);
            downloadItems.add(m4aFilename);
            downloadItems.add(mp3Filename);

            // The network type is checked again on the background thread because it may have
            // changed since startUpdate; returning here skips all downloads.
            int type = NetworkUtil.getNetworkType(context);
            if (3 == type || -1 == type) {
                return null;
            }

            // One DownloadTask is reused for both files; its URL and path are reset on every pass.
            DownloadTask task = new DownloadTask.Builder().build();
            for (String filename : downloadItems) {
                String url = PathUtil.getResDns() + filename;
                String localPath = PathUtil.BCZ_HOME + filename;
                // reformFmPath may return null, and such a file is skipped without any download.
                localPath = PathUtil.reformFmPath(localPath);
                if (null == localPath) {
                    continue;
                }

                File localFile = new File(localPath);
                // A non-empty existing file counts as already downloaded; a zero-length file is
                // fetched again.
                if (localFile.exists() && localFile.length() > 0) {
                    continue;
                }

                task.setUrl(url);
                task.setFilePath(localPath);
                // 主地址下载失败时改用备用地址
                if (!task.execute()) {
                    // The retry's result is ignored, and the loop moves on to the next file either
                    // way.
                    task.setUrl(PathUtil.getCandResDns() + filename);
                    task.execute();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Record sync follows whatever the downloads did.
            if (listener != null) {
                listener.syncRecords();
            }
        }
    }

}
