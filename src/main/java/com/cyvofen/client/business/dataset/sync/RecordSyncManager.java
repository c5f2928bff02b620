/*
 * Keeps the word lock's table of word media in step with the resource service for a book. The
 * update, refreshMid and sync calls each queue a step on one worker thread, and each step posts
 * its result to the main thread. refreshMid keeps, in updateInfos, when the server last changed
 * each word's media. sync compares those times with the stored records and fetches and inserts
 * only the words that are newer on the server, so it finds nothing to do until a refreshMid has
 * finished. release stops new steps, and answers posted after it are dropped.
 */
package com.cyvofen.client.business.dataset.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftAuth;
import com.cyvofen.client.framework.network.NetworkUtil;
import com.cyvofen.client.wordlock.data.db.WordLockHelper;
import com.cyvofen.online.resource_api.ResourceService;
import com.cyvofen.online.resource_api.WordMedia;
import com.cyvofen.online.resource_api.WordMediaUpdateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Brings the device's word media records (the word lock's table) up to the resource service's, for
 * a book: update readies the calls (network, signed-in user), refreshMid fetches when the media of
 * the book's words last changed, sync fetches and stores the media of the words whose stored record
 * is older. Each step runs off the main thread and answers its listener on it; errcode -1: the
 * server or the user failed, -2: the network did.
 */
public class RecordSyncManager {
    public static final int ERR_FAILED = -1;
    public static final int ERR_NETWORK = -2;

    /**
     * With one thread, steps run one at a time in the order they are called, so a sync queued
     * right after refreshMid sees the refreshed updateInfos; updateInfos is read and written only
     * on this thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private RecordListener recordListener;
    private SyncListener syncListener;
    /**
     * It starts empty, so a sync before any refreshMid compares nothing and fetches nothing.
     */
    private List<WordMediaUpdateInfo> updateInfos = new ArrayList<>();

    private RecordSyncManager(Context context, RecordListener recordListener, SyncListener syncListener) {
        // The application context is kept so the manager does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.recordListener = recordListener;
        this.syncListener = syncListener;
    }

    public static RecordSyncManager create(Context context, RecordListener recordListener,
                                           SyncListener syncListener) {
        return new RecordSyncManager(context, recordListener, syncListener);
    }

    public void update() {
        run(new Step() {
            @Override
            public void call() {
                // The network is checked first: offline gives -2 without trying setToken, a false
                // from ThriftAuth.setToken gives -1, and otherwise 0 reports success.
                int err = !NetworkUtil.isConnected(context) ? ERR_NETWORK
                        : !ThriftAuth.setToken(context) ? ERR_FAILED : 0;
                answer(() -> syncListener.onUpdated(err == 0, err));
            }

            @Override
            public void failed(int errcode) {
                answer(() -> syncListener.onUpdated(false, errcode));
            }
        });
    }

    public void refreshMid(final int bookId) {
        run(new Step() {
            @Override
            public void call() throws Exception {
                List<WordMediaUpdateInfo> infos = client().get_word_media_update_info(bookId);
                // A null answer is stored as an empty list, so sync's loop never meets null.
                updateInfos = infos == null ? new ArrayList<WordMediaUpdateInfo>() : infos;
                answer(() -> syncListener.onMidRefreshed(true, 0));
            }

            @Override
            public void failed(int errcode) {
                answer(() -> syncListener.onMidRefreshed(false, errcode));
            }
        });
    }

    public void sync(final int bookId) {
        run(new Step() {
            @Override
            public void call() throws Exception {
                Map<String, WordMediaRecord> stored = new HashMap<>();
                // Every stored record is indexed by its word id text (the topic id as a string),
                // matching how each update info is looked up below.
                for (WordMediaRecord record : WordLockHelper.queryWordMediaRecords(context, null)) {
                    stored.put(record.getWordid(), record);
                }
                List<Integer> changed = new ArrayList<>();
                for (WordMediaUpdateInfo info : updateInfos) {
                    WordMediaRecord old = stored.get(String.valueOf(info.topic_id));
                    // A word is fetched again when it has no record or when either of its times is
                    // older than the server's, e.g. a stored tvupdate of 100 against 120 is
                    // fetched even if the poster times match.
                    if (old == null || old.tvupdate < info.tv_updated_at
                            || old.posterupdate < info.poster_updated_at) {
                        changed.add(info.topic_id);
                    }
                }
                List<WordMediaRecord> records = new ArrayList<>();
                if (!changed.isEmpty()) {
                    // All changed words are fetched in one call.
                    List<WordMedia> medias = client().get_media_by_topic_ids(changed);
                    if (medias != null) {
                        records = WordMediaRecord.fromList(medias);
                    }
                    // The table is written only when something changed; a null answer inserts an
                    // empty list.
                    WordLockHelper.insertWordMediaRecords(context, records);
                }
                final List<WordMediaRecord> inserted = records;
                // Words asked for but not returned count as failed, e.g. 5 changed and 3 returned
                // gives 2, and a null answer counts all 5.
                final int failedCount = changed.size() - records.size();
                answer(() -> {
                    // onInserted comes before onRecordsSynced. Both report success even when
                    // nothing changed, with an empty list and a count of 0.
                    recordListener.onInserted(true, failedCount, inserted);
                    recordListener.onRecordsSynced(true, 0);
                });
            }

            @Override
            public void failed(int errcode) {
                answer(() -> {
                    recordListener.onInserted(false, 0, new ArrayList<WordMediaRecord>());
                    recordListener.onRecordsSynced(false, errcode);
                });
            }
        });
    }

    /** Drops the listeners; a step still running answers no one. */
    public void release() {
        recordListener = null;
        syncListener = null;
        // shutdown does not interrupt anything: the running step and the steps already queued
        // still execute, and later calls to run return without queuing.
        worker.shutdown();
    }

    private ResourceService.Client client() throws Exception {
        // A new client is built for each call rather than kept between steps.
        return new RpcClientBuilder<ResourceService.Client>("/rpc/resource_api").build();
    }

    private void run(final Step step) {
        // After release, a call does nothing, and its listener is never called.
        if (worker.isShutdown()) {
            return;
        }
        worker.execute(() -> {
            try {
                step.call();
            } catch (org.apache.thrift.transport.TTransportException e) {
                step.failed(ERR_NETWORK);
            } catch (Exception e) {
                step.failed(ERR_FAILED);
            }
        });
    }

    private void answer(final Runnable callback) {
        main.post(() -> {
            // Both listeners must be set for any answer to run, including update's and
            // refreshMid's, which use only syncListener; release clears both, so this check drops
            // every answer posted after it.
            if (recordListener != null && syncListener != null) {
                callback.run();
            }
        });
    }

    /**
     * call does the work and posts its own success answer; run catches what call throws and passes
     * the matching error code to failed.
     */
    private interface Step {
        void call() throws Exception;

        void failed(int errcode);
    }

    public interface RecordListener {
        void onRecordsSynced(boolean inserted, int errcode);

        void onInserted(boolean successful, int failedCount, List<WordMediaRecord> syncRecords);
    }

    public interface SyncListener {
        void onUpdated(boolean isSucc, int errcode);

        void onMidRefreshed(boolean isSucc, int errcode);
    }
}
