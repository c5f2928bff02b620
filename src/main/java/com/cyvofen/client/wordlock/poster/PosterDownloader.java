/*
 * Builds an RxJava Observable that fetches missing poster packs for a list of topic ids on the io
 * scheduler. For ids whose poster exists locally but which have no record, it asks the
 * resource_api Thrift service for records and stores them in the database. Records whose poster
 * files are not available contribute their poster pack name. Each collected pack is then
 * downloaded through one shared DownloadTask and handed to PosterStore, keyed by the pack name.
 */
package com.cyvofen.client.wordlock.poster;

import android.content.Context;
import android.text.TextUtils;

import com.cyvofen.client.business.thrift.ThriftAuth;
import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.business.util.DownloadConfig;
import com.cyvofen.client.framework.network.NetworkUtil;
import com.cyvofen.client.framework.network.http.download.DownloadTask;
import com.cyvofen.client.wordlock.data.ResourceHosts;
import com.cyvofen.client.wordlock.data.db.WordLockHelper;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.wordlock.settings.PosterSettings;
import com.cyvofen.online.resource_api.ResourceService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class PosterDownloader {

    private PosterDownloader() {

    }

    /**
     * Emits false without any network call when the list is null or empty, the device is offline,
     * or ThriftAuth reports no authorisation. Otherwise it emits true once every pending pack has
     * been attempted, even if single downloads fail. Any exception is rethrown inside a
     * RuntimeException, which fromCallable delivers to the subscriber as onError.
     */
    public static Observable<Boolean> downloadPosters(final Context context, final List<String> posterIds) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (posterIds == null || posterIds.isEmpty() || !NetworkUtil.isConnected(context) || !ThriftAuth.isAuthorized(context))
                    return false;

                try {
                    final ResourceService.Client rpcClient = (ResourceService.Client) ThriftRequestManager.getInstance().createClient("/rpc/resource_api");
                    // Collects pack names from two sources: existing records that lack their
                    // files, and records newly fetched from the service.
                    List<String> zPackFeaturePendingDownloads = new ArrayList<>();

                    List<Integer> topicIdsPendingDownloads  = new ArrayList<>();

                    WordMediaRecord posterRecord;
                    for (final String topicId : posterIds) {
                        // Only ids for which isPosterExist returns true are examined; other ids
                        // add nothing to either list.
                        if (WordLockHelper.isPosterExist(context, topicId)) {
                            posterRecord = WordLockHelper.queryWordMediaRecord(context, topicId);
                            if (posterRecord != null) {
                                posterRecord.initPosterFiles();
                                if (!posterRecord.posterAvailable() && !TextUtils.isEmpty(posterRecord.getPosterZpk())) {
                                    zPackFeaturePendingDownloads.add(posterRecord.getPosterZpk());
                                }
                            } else {
                                // The id must be numeric here because the RPC takes Integer ids:
                                // "42" becomes 42, while "abc" throws NumberFormatException, which
                                // ends the whole call with onError.
                                topicIdsPendingDownloads.add(Integer.valueOf(topicId));
                            }
                        }
                    }

                    if (!topicIdsPendingDownloads.isEmpty()) {
                        // One RPC fetches all missing ids together. The records are inserted
                        // before their packs are queued, so later calls find them through
                        // queryWordMediaRecord.
                        List<WordMediaRecord> newRecords = WordMediaRecord.fromList(rpcClient.get_media_by_topic_ids(topicIdsPendingDownloads));
                        if (newRecords != null && !newRecords.isEmpty()) {
                            // insert new poster records into database
                            WordLockHelper.insertWordMediaRecords(context, newRecords);

                            for (final WordMediaRecord record : newRecords) {
                                if (!TextUtils.isEmpty(record.getPosterZpk())) {
                                    zPackFeaturePendingDownloads.add(record.getPosterZpk());
                                }
                            }
                        }
                    }

                    // One task is reused for every pack. Each download resets its URL and file
                    // path to the same cache file poster_download, and downloads run one after
                    // another, so each file is saved by PosterStore before the next download
                    // overwrites it.
                    final DownloadTask task = new DownloadTask.Builder().connectTimeout(3000).readTimeout(5000).retryCount(2).build();

                    // complete posters
                    if (!zPackFeaturePendingDownloads.isEmpty()) {
                        for (final String zPackFeature : zPackFeaturePendingDownloads) {
                            downloadPoster(context, task, zPackFeature);
                        }
                    }

                    return true;

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns without downloading when completePoster reports that the parts are already present
     * or could be rebuilt from a cached raw part, or when DownloadConfig.canDownload refuses.
     * After a successful download it saves the file into PosterStore and, while PreloadConfig is
     * not prepared, sets the PosterSettings prepared flag to false.
     */
    private static void downloadPoster(Context context, DownloadTask task, String posterResource) {
        if (PosterStore.completePoster(posterResource)) {
            // already complete
            return;
        }

        if (!DownloadConfig.canDownload(context, 1))
            return;

        // The URL is the chosen host directly followed by the pack name; no separator is added
        // here.
        task.setUrl(ResourceHosts.randomHost() + posterResource);
        task.setFilePath(new File(context.getCacheDir(), "poster_download").getAbsolutePath());
        if (task.execute()) {
            PosterStore.savePoster(posterResource, task.getFilePath());

            if (!PreloadConfig.getInstance().isPrepared()) {
                PosterSettings.setPrepared(false);
            }
        }
    }

}
