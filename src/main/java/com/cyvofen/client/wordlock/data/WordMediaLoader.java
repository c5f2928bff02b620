/*
 * Fetches missing media for words from the resource service, saves it to the local database and
 * reports it to callbacks. loadMissingMedia uses collectMissingIds to decide which ids to request,
 * or to attach its callback to a load already running, and records each request as a PendingLoad
 * in a static list. When a request finishes or fails, it notifies the callbacks on its PendingLoad
 * and then prunes the list. clearExpiredMedia compares local records with the server's update
 * times, deletes the stale ones so they get loaded again, and always ends by calling its callback.
 */
package com.cyvofen.client.wordlock.data;

import android.content.Context;
import android.util.SparseArray;

import com.cyvofen.client.business.thrift.ThriftRequest;
import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.business.thrift.ThriftAuth;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.wordlock.data.db.WordLockHelper;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.online.resource_api.ResourceService;
import com.cyvofen.online.resource_api.WordMedia;
import com.cyvofen.online.resource_api.WordMediaUpdateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TServiceClient;

/**
 * Helper for loading media of given words
 */
public final class WordMediaLoader {

    /**
     * Shared by all loader instances; it is created lazily in loadMissingMedia and cleared by
     * prunePendingLoads only after every load in it has stopped loading.
     */
    private static List<PendingLoad> pendingLoads = null;

    private WordMediaLoader() {}

    public static WordMediaLoader create() {
        return new WordMediaLoader();
    }

    /**
     * Returns the word ids to request, or null when the callback was attached to a running load
     * instead; only words with a word and no media count as missing.
     */
    private List<Integer> collectMissingIds(List<WordInfo> words, boolean required, MediaLoadCallback callback) {
        List<Integer> missingIds = null;

        // With nothing pending, every missing id is requested and the callback is not stored here.
        if (pendingLoads == null || pendingLoads.isEmpty()) {
            missingIds = new ArrayList<>();

            for (WordInfo wordInfo : words) {
                if (wordInfo.media == null && wordInfo.word != null) {
                    missingIds.add(Integer.valueOf(wordInfo.word.getId()));
                }
            }
        } else {
            // With force set, a running load that covers all the missing words takes the callback
            // and no new request is made; otherwise every missing id is requested again, even ones
            // already being loaded.
            if (required) {
                for (PendingLoad pendingLoad : pendingLoads) {
                    if (pendingLoad.loading) {
                        if (pendingLoad.isCovered(words)) {
                            pendingLoad.addCallback(callback);
                            return null;
                        }
                    }
                }

                // no pending load covers the words, collect all word ids without media
                missingIds = new ArrayList<>();

                for (WordInfo wordInfo : words) {
                    if (wordInfo.media == null && wordInfo.word != null) {
                        missingIds.add(Integer.valueOf(wordInfo.word.getId()));
                    }
                }

                return missingIds;
            }

            missingIds = new ArrayList<>();

            // Without force, ids that any running load is already fetching are skipped, so the
            // caller's callback only gets a request for what is left.
            Set<Integer> loadingIds = new HashSet<>();

            // ids loading
            for (PendingLoad pendingLoad : pendingLoads) {
                if (pendingLoad.wordIds != null && !pendingLoad.wordIds.isEmpty() && pendingLoad.loading) {
                    loadingIds.addAll(pendingLoad.wordIds);
                }
            }

            // collect word ids without media and not in loading ones
            for (WordInfo wordInfo : words) {
                if (wordInfo.media == null && wordInfo.word != null) {
                    int wordId = Integer.valueOf(wordInfo.word.getId());
                    if (!loadingIds.contains(wordId)) {
                        missingIds.add(wordId);
                    }
                }
            }
        }

        return missingIds;
    }

    /**
     * @param context context
     * @param words the words to collect media
     * @param force load even if only a few medias are missing
     * @param callback callback when loaded
     * @return true if a request sent to load missing medias (though may not in words), false otherwise.
     */
    public boolean loadMissingMedia(final Context context, final List<WordInfo> words, final boolean force,
                                    final MediaLoadCallback callback) {
        // Null or empty words never start a request.
        if (words == null || words.isEmpty()) return false;

        // Force doubles as the required flag, so a null result here means the callback rides on an
        // existing load and false is returned.
        final List<Integer> missingIds = collectMissingIds(words, force, callback);
        if (missingIds == null || missingIds.isEmpty()) return false;

        // Without force, a full list with few gaps is not worth a request: with 30 or more words,
        // 9 missing ids return false, while 10 or more go on to a request.
        if (!force && words.size() >= ResourceHosts.TOP_N && missingIds.size() < ResourceHosts.TOP_N / 3) {
            return false;
        }

        if (pendingLoads == null) {
            pendingLoads = new ArrayList<>();
        }

        // The new load is marked loading before it is added, so later calls see its ids as in
        // flight until the request ends.
        final PendingLoad pendingLoad = new PendingLoad();
        pendingLoad.addWordIds(missingIds);
        pendingLoad.addCallback(callback);
        pendingLoad.loading = true;

        pendingLoads.add(pendingLoad);

        ThriftRequest missedLoad = new ThriftRequest("/rpc/resource_api") {

            protected SparseArray<WordMediaRecord> fetchMedia(ResourceService.Client client) throws Exception {
                // A failed token step returns null, which reaches the callbacks as a null result
                // through onResult.
                if (!ThriftAuth.setToken(context)) {
                    Logger2.e("", "load missed infos, set token failed");
                    return null;
                }

                // The result is keyed by topic id, and each returned media is both put into the
                // map and queued for the database.
                List<WordMedia> medias = client.get_media_by_topic_ids(missingIds);
                SparseArray<WordMediaRecord> array = new SparseArray<>(medias.size());

                List<WordMediaRecord> records = new ArrayList<>(medias.size());

                Set<Integer> existIds = new HashSet<>();
                for (WordMedia media : medias) {
                    WordMediaRecord rec = WordMediaRecord.fromWordMedia(media);
                    array.put(media.getTopic_id(), rec);
                    records.add(rec);

                    existIds.add(media.getTopic_id());
                }

                // Requested ids the server did not return get an empty record holding just the
                // word id, so the map and the database have an entry for every requested id.
                for (int id : missingIds) {
                    if (!existIds.contains(id)) {
                        WordMediaRecord rec = new WordMediaRecord();
                        rec.setWordid(String.valueOf(id));
                        array.put(id, rec);
                        records.add(rec);
                    }
                }

                // save them in database
                WordLockHelper.insertWordMediaRecords(context, records);

                return array;
            }

            protected void onMediaLoaded(SparseArray<WordMediaRecord> missedWordInfoMap) {
                // Clearing loading first drops this load from coverage and in-flight checks before
                // callbacks run and before pruning counts it.
                pendingLoad.loading = false;

                // notify callback to update UI
                if (pendingLoad.callbacks != null) {
                    for (MediaLoadCallback cb : pendingLoad.callbacks) {
                        if (cb != null) {
                            cb.onMediaReady(missedWordInfoMap);
                        }
                    }
                }

                // The list is only cleared when no other load is still running; finished loads
                // stay in it until then.
                prunePendingLoads();
            }

            @Override
            protected Object doInBackground(TServiceClient client) throws Exception {
                // The request manager hands over a generic client, cast here to the resource
                // service client that fetchMedia expects.
                return fetchMedia((ResourceService.Client) client);
            }

            @Override
            protected void onError(Exception exception) {
                Logger2.e("", "load missed info exception", exception);

                // notify UI to update even if error occurs
                pendingLoad.loading = false;

                // notify callback to update UI
                if (pendingLoad.callbacks != null) {
                    for (MediaLoadCallback cb : pendingLoad.callbacks) {
                        if (cb != null) {
                            // On failure each callback still runs, with null in place of the media
                            // map.
                            cb.onMediaReady(null /* empty load medias */);
                        }
                    }
                }

                prunePendingLoads();
            }

            @Override
            protected void onResult(Object result) {
                // The result is either the map from fetchMedia or null when setting the token
                // failed.
                onMediaLoaded((SparseArray<WordMediaRecord>) result);
            }
        };

        ThriftRequestManager.getInstance().execute(missedLoad);
        return true;
    }

    /**
     * Remove the callback from all pending loads.
     * @param callback callback to remove
     */
    public void removeCallback(MediaLoadCallback callback) {
        // Removes the first matching callback, compared by identity, from each pending load; since
        // addCallback skips duplicates, each load holds at most one match.
        if (pendingLoads == null || pendingLoads.isEmpty()) return;

        for (PendingLoad pendingLoad : pendingLoads) {
            if (pendingLoad.callbacks == null) continue;

            int pos = -1;
            for (int i = 0; i < pendingLoad.callbacks.size(); ++i) {
                if (pendingLoad.callbacks.get(i) == callback) {
                    pos = i;
                    break;
                }
            }

            if (pos >= 0) {
                pendingLoad.callbacks.remove(pos);
            }
        }
    }

    /**
     * Counts loads that are no longer loading; e.g. with three loads, one still running, the count
     * is 2 of 3 and nothing is removed.
     */
    private void prunePendingLoads() {
        if (pendingLoads == null || pendingLoads.isEmpty()) return;

        int remained = 0;
        for (PendingLoad pendingLoad : pendingLoads) {
            if (!pendingLoad.loading) {
                remained += 1;
            }
        }

        if (remained == pendingLoads.size()) {
            pendingLoads.clear();
        }
    }

    public interface UpdateCallback {
        void onCleared();
    }

    /**
     * Clear the expired media from frontend, which will force them to be reloaded.
     * @param context context
     * @param callback call when cleared
     */
    public void clearExpiredMedia(final Context context, final UpdateCallback callback) {
        // Runs the whole check inside the request; every path ends in onResult or onError, and
        // both call the callback.
        ThriftRequest req = new ThriftRequest("/rpc/resource_api") {
            protected Void clearExpiredRecords(ResourceService.Client client) throws Exception {
                if (!ThriftAuth.setToken(context)) {
                    Logger2.e("", "clear expired media infos, set token failed");
                    return null;
                }


                List<WordMediaRecord> lastRecords = WordLockHelper.queryWordMediaRecords(context, null);
                // With no local records there is nothing to compare, so the server is not queried
                // and onClearDone still runs.
                if (lastRecords == null || lastRecords.isEmpty()) return null;

                // query smeu map from server
                List<WordMediaUpdateInfo> updateInfoList =
                        client.get_word_media_update_info(WordLockHelper.getBookId());
                // Maps each topic id from the server to its update info for quick lookup against
                // local word ids.
                Map<Integer, WordMediaUpdateInfo> smeuMap = new HashMap<>(updateInfoList.size());

                // for update poster
                List<WordMediaUpdateInfo> posterUpdateInfoList = new ArrayList<>();

                for (WordMediaUpdateInfo umi : updateInfoList) {
                    smeuMap.put(umi.getTopic_id(), umi);

                    // Only entries with a nonzero poster time are kept for the poster update
                    // table.
                    if (umi.poster_updated_at != 0) {
                       posterUpdateInfoList.add(umi);
                    }
                }

                // delete expired media in frontend
                List<String> expiredWordIds = new ArrayList<>();
                // A local record expires only when the server lists its id and the TV or poster
                // time differs; e.g. a local poster time of 100 against a server value of 120
                // deletes the record, and ids the server does not list are kept.
                for (WordMediaRecord record : lastRecords) {
                    WordMediaUpdateInfo newMedia = smeuMap.get(Integer.valueOf(record.getWordid()));
                    if (newMedia != null
                            && (newMedia.getTv_updated_at() != record.getTvupdate()
                            || newMedia.getPoster_updated_at() != record.getPosterupdate()))
                        expiredWordIds.add(record.getWordid());
                }
                WordLockHelper.deleteWordMediaRecords(context, expiredWordIds);

                // save the posterupdate info for next update
                WordLockHelper.insertPosterUpdateTable(context, posterUpdateInfoList);

                return null;
            }

            protected void onClearDone(Void ignored) {
                if (callback != null) {
                    callback.onCleared();
                }
            }

            @Override
            protected Object doInBackground(TServiceClient client) throws Exception {
                return clearExpiredRecords((ResourceService.Client) client);
            }

            @Override
            protected void onError(Exception exception) {
                // Errors are logged and still end with onCleared, so the caller is not left
                // waiting.
                Logger2.e("", "clear expired media infos exception occurred.", exception);
                if (callback != null) {
                    callback.onCleared();
                }
            }

            @Override
            protected void onResult(Object result) {
                onClearDone((Void) result);
            }
        };

        ThriftRequestManager.getInstance().execute(req);
    }

    /**
     * Internal callback for media loading
     */
    public interface MediaLoadCallback {

        /**
         * Called when loading media finishes.
         *
         * @param medias loaded media, null if loading failed
         */
        void onMediaReady(SparseArray<WordMediaRecord> medias);
    }

    /**
     * One request in flight: the ids it covers, the callbacks to notify, and whether it is still
     * running.
     */
    private static class PendingLoad {

        /**
         * Holds ids of words that had no media when the request was made.
         */
        Set<Integer> wordIds;

        List<MediaLoadCallback> callbacks;

        boolean loading = false;

        /**
         * Callbacks are compared by identity, so the same object is never stored twice; a null
         * callback can be stored, and notifiers skip it.
         */
        void addCallback(MediaLoadCallback callback) {
            // skip callbacks already registered (identity check)
            if (callbacks != null) {
                for (MediaLoadCallback c : callbacks) {
                    if (c == callback) return;
                }
                callbacks.add(callback);
            } else {
                callbacks = new ArrayList<>();
                callbacks.add(callback);
            }
        }

        /**
         * Empty ids never cover anything; words that already have media or have no word are
         * ignored, so a list with no missing words counts as covered.
         */
        boolean isCovered(List<WordInfo> words) {
            if (wordIds == null || wordIds.isEmpty()) return false;

            // test if all words are just in pending loads
            boolean covered = true;
            for (WordInfo info : words) {
                if (info.media == null && info.word != null &&
                        !wordIds.contains(Integer.valueOf(info.word.getId()))) {
                    covered = false;
                    break;
                }
            }

            return covered;
        }

        void addWordIds(List<Integer> ids) {
            if (wordIds == null) {
                // The first batch of ids is copied into a new set, and later batches are merged
                // into it, dropping duplicates.
                wordIds = new HashSet<>(ids);
            } else {
                wordIds.addAll(ids);
            }
        }
    }
}
