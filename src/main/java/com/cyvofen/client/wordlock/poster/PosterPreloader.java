/*
 * Preloads the poster files for the current book inside a ThriftRequest that ThriftRequestManager
 * executes against the resource service. The background step checks the auth token and
 * DownloadConfig first. It then stores the update infos whose poster_updated_at is non-zero and
 * fetches their media records in batches of 50, inserting one record per requested topic. Next it
 * downloads each poster zpk that PosterStore does not already hold complete, and finally checks
 * that none of them is missing. The boolean outcome goes to the listener through onResult, or as a
 * failure through onError, and the running flag shared between these paths is what isPreloading
 * reports.
 */
package com.cyvofen.client.wordlock.poster;

import android.content.Context;
import android.util.SparseArray;

import com.cyvofen.client.business.thrift.ThriftAuth;
import com.cyvofen.client.business.thrift.ThriftRequest;
import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.business.util.DownloadConfig;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.network.http.download.DownloadTask;
import com.cyvofen.client.wordlock.data.ResourceHosts;
import com.cyvofen.client.wordlock.data.db.WordLockHelper;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.wordlock.settings.PosterSettings;
import com.cyvofen.online.resource_api.ResourceService;
import com.cyvofen.online.resource_api.WordMedia;
import com.cyvofen.online.resource_api.WordMediaUpdateInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PosterPreloader {

    /**
     * finish and onError each call exactly one of these methods, and neither calls anything when
     * the listener is null.
     */
    public interface PreloadListener {
        void onSuccess();
        void onFailure();
    }

    /**
     * Set at the start of preloadPosters and cleared in both finish and onError, so it stays true
     * only while a request is in flight.
     */
    private boolean running = false;

    public void preloadPosters(final Context context, final PreloadListener listener) {
        running = true;

        ThriftRequest request = new ThriftRequest<ResourceService.Client, Boolean>("/rpc/resource_api") {

            @Override
            protected Boolean doInBackground(ResourceService.Client client) throws Exception {
                return preload(client);
            }

            private boolean preload(ResourceService.Client client) throws Exception {
                // set token
                if (!ThriftAuth.setToken(context)) {
                    Logger2.error("", "pre load poster, set token failed");
                    return false;
                }

                // The logs here and in the download loop treat a false result as meaning there is
                // no wifi.
                if (!DownloadConfig.canDownload(context, 1)) {
                    Logger2.error("", "pre load poster failed, not wifi net.");
                    return false;
                }

                List<WordMediaUpdateInfo> updateInfos = client.get_word_media_update_info(WordLockHelper.getBookId());
                List<WordMediaUpdateInfo> needUpdateInfos = new ArrayList<>();
                List<Integer> topicIds = new ArrayList<>();
                for (WordMediaUpdateInfo info : updateInfos) {
                    // An entry with a zero poster_updated_at is left out of both the stored update
                    // table and the topic id list.
                    if (info.poster_updated_at != 0) {
                        needUpdateInfos.add(info);
                        topicIds.add(info.topic_id);
                    }
                }
                WordLockHelper.insertPosterUpdateTable(context, needUpdateInfos);

                List<String> posterZpks = new ArrayList<>();

                // topicIds and needUpdateInfos grow together, so their sizes match. With 120
                // entries the batches are [0,50), [50,100) and [100,120), and the loop stops at
                // begin 3 because 150 is not below 120.
                for (int begin = 0; begin * 50 < needUpdateInfos.size();
                     begin++) {
                    // fetch and store the media of the topic ids in batches of 50
                    List<Integer> subTopicIds = topicIds.subList(
                            begin * 50,
                            Math.min((begin + 1) * 50,
                                    needUpdateInfos.size()));
                    List<WordMedia> mediaList = client.get_media_by_topic_ids(subTopicIds);
                    SparseArray<WordMediaRecord> updates = new SparseArray<>(mediaList.size());
                  List<WordMediaRecord> recordList = new ArrayList<>(mediaList.size());
                    Set<Integer> fetchedTopicIds = new HashSet<>();
                    for (WordMedia media : mediaList) {
                        WordMediaRecord updateRecord = WordMediaRecord.fromWordMedia(media);
                        updates.put(media.getTopic_id(), updateRecord);
                      recordList.add(updateRecord);
                        fetchedTopicIds.add(media.getTopic_id());
                        // Poster zpks are gathered across all batches and are used later for
                        // downloading and for the final missing check.
                        posterZpks.add(media.poster_zpk);
                    }
                    // Each topic id the server returned no media for still gets a record whose
                    // only field set is the word id, taken from the topic id, so every requested
                    // id produces a row.
                    for (Integer id : subTopicIds) {
                        if (!fetchedTopicIds.contains(id)) {
                            WordMediaRecord recordToUpdate = new WordMediaRecord();
                            recordToUpdate.setWordid(String.valueOf(id));
                            updates.put(id, recordToUpdate);
                            recordList.add(recordToUpdate);
                        }
                    }

                    WordLockHelper.insertWordMediaRecords(context, recordList);
                }

                // One task is reused for every poster, with a 3000 connect timeout, a 5000 read
                // timeout and 2 retries.
                DownloadTask task = new DownloadTask.Builder()
                        .connectTimeout(3000)
                        .readTimeout(5000)
                        .retryCount(2)
                        .build();

                for (String posterZpk : posterZpks) {
                    // Posters that are already complete are skipped, so a rerun after a partial
                    // failure downloads only the remaining ones.
                    if (PosterStore.completePoster(posterZpk)) {
                        continue;
                    }

                    // Download permission is checked again before each download, so a network
                    // change partway through the loop stops the preload.
                    if (!DownloadConfig.canDownload(context, 1)) {
                        Logger2.error("", "pre load poster failed, not wifi net.");
                        return false;
                    }

                    final String url = ResourceHosts.randomHost() + posterZpk;
                    task.setUrl(url);
                    // Every download writes to the same cache file, which savePoster reads before
                    // the next iteration overwrites it.
                    task.setFilePath(new File(context.getCacheDir(), "poster_download").getAbsolutePath());

                    if (task.execute()) {
                        boolean succ = PosterStore.savePoster(posterZpk, task.getFilePath());
                        // This runs after each successful download, whether or not the save
                        // worked, whenever PreloadConfig is disabled.
                        if (!PreloadConfig.getInstance().isEnabled()) {
                            PosterSettings.setNeedRefresh(false);
                        }
                        if (!succ) {
                            Logger2.error("", "pre load poster failed, save poster failed, url [%s]", url);
                            // The first failure ends the preload without setting the preloaded
                            // flag, and posters saved before it stay in PosterStore.
                            return false;
                        }
                    } else {
                        Logger2.error("", "pre load poster failed, download poster failed, url [%s]", url);
                        return false;
                    }
                }

                // This final pass covers every zpk, including the ones skipped earlier as
                // complete.
                for (String zpk : posterZpks) {
                    if (PosterStore.isPosterMissing(zpk)) {
                        Logger2.error("", "pre load poster failed, [%s] missed", zpk);
                        return false;
                    }
                }

                Logger2.info("", "pre load poster size [%d], book id [%d]", posterZpks.size(),
                        WordLockHelper.getBookId());

                // The preloaded flag is set only after every step and check above has passed.
                PosterSettings.setPreloaded(true);
                return true;
            }

            @Override
            protected void onResult(Boolean result) {
                finish(result);
            }

            private void finish(Boolean result) {
                running = false;
                if (listener != null) {
                    if (result) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure();
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
                Logger2.error("", "poster pre load exception.", e);
                running = false;
                if (listener != null) {
                    listener.onFailure();
                }
            }
        };

        ThriftRequestManager.getInstance().execute(request);
    }

    public boolean isPreloading() {
        return running;
    }
}
