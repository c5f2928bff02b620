/*
 * Keeps the user's collected words in memory, in a local database and on a Thrift user_study
 * service, and keeps the three in step. recordsById and universeIdByTopic are shared state:
 * recordsById maps universe topic ids to records, and universeIdByTopic maps plain topic ids back
 * to universe ids. Both are filled by syncFromServer and both are cleared by reset. init must run
 * first because persistence needs the stored context. syncAndRefresh syncs once, then fetches the
 * server version; if that version has changed, the cache is reset and synced again. Adds and
 * removes call the server first and update local state only after the call returns.
 */
package com.cyvofen.client.business.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.cyvofen.client.business.collect.CollectWordsUpdater;
import com.cyvofen.client.business.dataset.helpers.CollectWordsHelper;
import com.cyvofen.client.business.dataset.helpers.DictionaryHelper;
import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.dataset.models.CollectWordRecord;
import com.cyvofen.client.business.dataset.models.UniverseTopicId;
import com.cyvofen.client.business.dataset.models.lookup.DictionaryRecord;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.client.business.util.TopicIdMapingUtils;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.online.user_study_api.UserCollectWord;
import com.cyvofen.online.user_study_api.UserCollectWordV2;
import com.cyvofen.online.user_study_api.UserStudyApiService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CollectWordsManager {

    public static final String TAG = "CollectWordsManager";

    /**
     * Created lazily by getInstance using double-checked locking.
     */
    private static CollectWordsManager instance;

    /**
     * Wall-clock milliseconds of the last full server fetch or of the last local add or remove.
     */
    private volatile long lastUpdateTime;

    /**
     * 初始化标志
     */
    private boolean initialized = false;

    /**
     * Server collection version. A value of 0 means it has not been fetched yet, and
     * refreshRemoteVersion stores at least 1.
     */
    private long remoteVersion = 0L;
    private Context context;
    
    public static CollectWordsManager getInstance() {
        if (instance == null) {
            synchronized (CollectWordsManager.class) {
                if (instance == null) {
                    instance = new CollectWordsManager();
                }
            }
        }
        return instance;
    }

    // Collected words keyed by universe topic id
    private Map<Long, CollectWordRecord> recordsById = new HashMap<>();

    // reverse map from topic id to universe topic id
    private Map<Integer, Long> universeIdByTopic = new HashMap<>();

    /**
     * Only records whose word or Chinese meaning is null or empty are looked up. Every record in
     * data is then matched to the first dictionary row with the same topic id, and word, meanCn
     * and accent are copied from it. The method returns true if any record was changed. Example:
     * three records where only topic 42 lacks a meaning produce one query pair, record 42 is
     * filled, and the result is true.
     */
    private static boolean fillDictionaryData(Context context, Collection<CollectWordRecord> data) {
        boolean filled = false;

        if (!CollectionUtils.isEmpty(data)) {
            List<Pair<Integer, String>> topics = new ArrayList<>(data.size());
            for (final CollectWordRecord bean : data) {
                if (TextUtils.isEmpty(bean.word) || TextUtils.isEmpty(bean.meanCn)) {
                    topics.add(new Pair<>(bean.getTopicId(), bean.word));
                }
            }

            if (!CollectionUtils.isEmpty(topics)) {
                final List<DictionaryRecord> dicRecords = DictionaryHelper.queryByTopics(context, topics, null);
                for (final CollectWordRecord collectWordRecord : data) {
                    if (!CollectionUtils.isEmpty(dicRecords)) {
                        for (DictionaryRecord dictionaryRecord : dicRecords) {
                            if (dictionaryRecord.topicId == collectWordRecord.getTopicId()){
                                collectWordRecord.word = dictionaryRecord.word;
                                collectWordRecord.meanCn = dictionaryRecord.meanCn;
                                collectWordRecord.accent = dictionaryRecord.accent;
                                filled = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return filled;
    }

    /**
     * This stored value is what syncFromServer compares against remoteVersion.
     */
    private void saveLocalVersion(long version) {
        PrefReader.setLong(context, "user.collect_words_version", version);
    }

    /**
     * 同步收藏记录
     * @return 是否成功
     */
    public static Observable<Boolean> syncCollectWords() {
        // The client uses one retry and 3-second connect and read timeouts, and the work runs on
        // the io scheduler.
        return ThriftClientFactory.create(new RpcClientBuilder("/rpc/user_study")
                .setRetries(1)
                .setConnectTimeout(3000)
                .setReadTimeout(3000))
                .subscribeOn(Schedulers.io())
                .map(new Func1<UserStudyApiService.Client, Boolean>() {
                    @Override
                    public Boolean call(UserStudyApiService.Client client) {
                        // reset clears initialized first, which stops syncFromServer from
                        // returning early and forces a full reload. syncFromServer catches its own
                        // exceptions, so the true emitted here only means the call ran; isSynced
                        // reports whether it completed.
                        getInstance().reset();
                        getInstance().syncFromServer(client);

                        return true;
                    }
                });
    }

    /**
     * 刷新收藏记录版本号
     * @return 是否成功
     */
    public static Observable<Boolean> refreshRemoteVersion() {
        return ThriftClientFactory.create(new RpcClientBuilder("/rpc/user_study")
                .setRetries(1)
                .setConnectTimeout(3000)
                .setReadTimeout(3000))
                .map(new Func1<UserStudyApiService.Client, Boolean>() {
                    @Override
                    public Boolean call(UserStudyApiService.Client client) {
                        boolean ok = false;
                        try {
                            long version = client.get_collect_words_updated_at();
                            // A server value of 0 becomes 1, so a successful refresh always leaves
                            // remoteVersion positive and distinct from the "not fetched" state.
                            if (version == 0) {
                                version = 1;
                            }
                            // A changed version drops the cache and marks it unsynced, so the next
                            // ensureSynced reloads the data.
                            if (version != getInstance().remoteVersion) {
                                getInstance().reset();
                                getInstance().remoteVersion = version;
                            }
                            ok = true;
                        } catch (TException e) {
                            Logger2.e("", "refresh user limit failed.", e);
                            e.printStackTrace();
                        }

                        return ok;
                    }
                }).subscribeOn(Schedulers.io());
    }

    public static Observable<Boolean> syncAndRefresh() {
        // The first ensureSynced is evaluated when this method is called, while the second is
        // evaluated only after the refresh emits, so it sees any reset the refresh made. The
        // refresh result is ignored, and last() keeps only the final emission. Example: the cache
        // is synced, the refresh moves the version from 0 to 120, the cache is reset, and the
        // second ensureSynced performs a fresh sync.
        return Observable.concat(ensureSynced(), refreshRemoteVersion().flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                return ensureSynced();
            }
        }))
                .last()
                .subscribeOn(Schedulers.io());
    }

    private static Observable<Boolean> ensureSynced() {
        // The flag is read at the moment of the call; if it is already set, the result is an
        // immediate true with no network call.
        boolean initialized = getInstance().initialized;
        return initialized ? Observable.just(true) : syncCollectWords();
    }

    public int removeCollectWord(UserStudyApiService.Client bz, int topicId) throws Exception {
        // A topic that is not in the local cache returns 0 without contacting the server.
        if (!universeIdByTopic.containsKey(topicId)) {
            return 0;
        }

        long universeTopicId = universeIdByTopic.get(topicId);

        UserCollectWord collectWord = new UserCollectWord();
        collectWord.book_id = UniverseTopicId.getBookId(universeTopicId);
        collectWord.topic_id = topicId;

        // Milliseconds are truncated to whole seconds, for example 12,345,678 ms becomes 12,345 s.
        // The same value is sent to the server and stored as the local version.
        final long timestamp = TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        // If this call throws, the exception propagates before any local state changes, so the
        // cache and the database still hold the word.
        int affected = bz.delete_collect_words(Collections.singletonList(collectWord), timestamp);

        // remove from local storage
        recordsById.remove(universeTopicId);
        universeIdByTopic.remove(topicId);
        CollectWordsHelper.deleteRecord(context, universeTopicId);
        saveLocalVersion(timestamp);
        lastUpdateTime = System.currentTimeMillis();
        return affected;
    }

    public int addCollectWord(UserStudyApiService.Client bz, CollectWordRecord record) throws Exception {
        final int bookId = UniverseTopicId.getBookId(record.universeTopicId);
        final int topicId = UniverseTopicId.getTopicId(record.universeTopicId);

        // Duplicates are detected by plain topic id, so a second universe id with the same topic
        // id is refused and returns 0.
        if (universeIdByTopic.containsKey(topicId)) {
            return 0;
        }

        final long ms = System.currentTimeMillis();
        final long timestamp = TimeUnit.SECONDS.convert(ms, TimeUnit.MILLISECONDS);

        // write to server first
        UserCollectWord collectWord = new UserCollectWord();
        collectWord.book_id = bookId;
        collectWord.topic_id = topicId;
        collectWord.created_at = timestamp;
        collectWord.setTag_id(TopicIdMapingUtils.getTagId(topicId));

        // The server is written first. If it throws, createAt, the maps, the database and the
        // stored version all stay as they were.
        int affected = bz.add_collect_words(Collections.singletonList(collectWord), timestamp);
        
        // sync to local as well
        record.createAt = ms;
        recordsById.put(record.universeTopicId, record);
        universeIdByTopic.put(topicId, record.universeTopicId);
        CollectWordsHelper.saveRecord(context, record);
        saveLocalVersion(timestamp);

        lastUpdateTime = System.currentTimeMillis();
        return affected;
    }

    public Observable<Integer> addCollectWordAsync(final CollectWordRecord record) {
        return ThriftClientFactory.create(new RpcClientBuilder("/rpc/user_study")
                .setConnectTimeout(3000)
                .setReadTimeout(2000)
                .setRetries(1))
                .subscribeOn(Schedulers.io())
                .map(new Func1<UserStudyApiService.Client, Integer>() {
                    @Override
                    public Integer call(UserStudyApiService.Client client) {
                        try {
                            return getInstance().addCollectWord(client, record);
                        } catch (Exception e) {
                            // Checked exceptions are wrapped so they reach the subscriber's
                            // onError, and the result is delivered on the main thread.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike refreshRemoteVersion, this does not reset the cache, so a changed value takes effect
     * only at the next unskipped syncFromServer.
     */
    public void setRemoteVersion(long version) {
        Log.d(TAG, "setRemoteVersion " + version);
        this.remoteVersion = version;
    }

    public void init(Context context) {
        reset();
        // Only the application context is kept, which is safe to hold for the singleton's
        // lifetime.
        this.context = context.getApplicationContext();
    }

    public void syncFromServer(UserStudyApiService.Client bz) {
        // Once a sync has completed, further calls do nothing until reset clears the flag.
        if (isSynced()) {
            return;
        }
        try {
            reset();
            List<CollectWordRecord> data;

            List<CollectWordRecord> localRecords = CollectWordsHelper.loadRecords(context);
            List<CollectWordRecord> emptyRecords = Collections.emptyList();
            boolean fetchedRemote = false;

            long localVersion = PrefReader.getLong(context, "user.collect_words_version");
            Log.d(TAG, "local version " + localVersion + ", remote version " + remoteVersion);
            // The full list is fetched when no version has been stored, or when the server version
            // is known and differs from the stored one. Examples: local 0 fetches; local 100 with
            // remote 0 uses local records; local 100 with remote 120 fetches; local 120 with
            // remote 120 uses local records.
            if (localVersion == 0 || (remoteVersion > 0 && localVersion != remoteVersion)) {
                fetchedRemote = true;
                List<UserCollectWordV2> remoteCollectWords = bz.get_all_collect_words_v2();
                lastUpdateTime = System.currentTimeMillis();

                // convert to local format
                if (remoteCollectWords != null && remoteCollectWords.size() > 0) {
                    data = new ArrayList<>(remoteCollectWords.size());
                    for (UserCollectWordV2 collectWord : remoteCollectWords) {
                        data.add(CollectWordRecord.fromBBCollectWord(collectWord));
                    }
                } else {
                    data = emptyRecords;
                }

                if (localVersion == 0) {
                    // A stored version of 0 is also treated as a first sync, and this flag records
                    // that for other code to read.
                    PrefReader.setBoolean(context, "user.refresh_user_info", true);
                }
            } else {
                // local records are up to date
                data = localRecords;
            }

            boolean recordsHasChanged = false;
            // A dictionary failure is logged but does not abort the sync; the records are kept as
            // they are, and recordsHasChanged stays false.
            try {
                boolean isDataFilled = fillDictionaryData(context, data);
                recordsHasChanged = isDataFilled;
            } catch (Throwable exception) {
                Logger2.e(TAG, Log.getStackTraceString(exception));
            }

            Log.d("test", "collect test, data after filled: " + data);

            for (CollectWordRecord bean : data) {
                int topicId = UniverseTopicId.getTopicId(bean.universeTopicId);
                // The first record seen for a topic id wins. Later records with the same topic id
                // are left out of both maps, which keeps the two maps one-to-one.
                if (!universeIdByTopic.containsKey(topicId)) {  // skip duplicate topic ids
                    recordsById.put(bean.universeTopicId, bean);
                    universeIdByTopic.put(topicId, bean.universeTopicId);
                }
            }

            // The records are persisted when the dictionary filled some of them or when they came
            // from a server with a known version. A fetch made only because the local version was
            // 0, while remoteVersion is still 0, is not saved.
            if (recordsHasChanged || (fetchedRemote && remoteVersion > 0)) {  //要么真实远端，要么数据变了
                recordsHasChanged = true;
            }

            if (recordsHasChanged) {
                CollectWordsHelper.saveRecords(context, recordsById.values());
                // The stored version becomes remoteVersion; if that is 0, the next sync will fetch
                // from the server again.
                saveLocalVersion(remoteVersion);
            }

            // This is reached only when no exception occurred; on failure the flag stays false
            // from the reset above.
            initialized = true;
        } catch (Exception e) {
            // 网络相关的异常，不打印远程日志
            if (!(e instanceof TTransportException)) {
                Logger2.e(TAG, Log.getStackTraceString(e));
            }
        }
    }
    
    public void updateCollectWords(List<Long> data, boolean add) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        
        List<CollectWordRecord> collectWordRecords = new ArrayList<>();

        for (Long universeTopicId : data) {
            CollectWordRecord bean = recordsById.get(universeTopicId);
            if (bean != null) {
                // Records are copied so the cached originals stay unchanged until the updater
                // returns. Ids that are not in the cache are skipped.
                collectWordRecords.add(bean.copy());
            }
        }

        // This blocks the calling thread until the updater emits its first result.
        List<CollectWordRecord> changedRecords = CollectWordsUpdater.update(collectWordRecords, add)
                .toBlocking()
                .first();

        if (!CollectionUtils.isEmpty(changedRecords)) {
            for (CollectWordRecord bean : changedRecords) {
                // Changed records replace their cache entries by universe id; universeIdByTopic is
                // not touched.
                recordsById.put(bean.universeTopicId, bean);
            }

            CollectWordsHelper.updateRecords(context, changedRecords, false);
        }
    }
    
    public boolean containsTopic(int topicId) {
        // The lookup uses the plain topic id, not the universe topic id.
        return universeIdByTopic.containsKey(topicId);
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public CollectWordRecord getCollectWord(long universeTopicId) {
        return recordsById.get(universeTopicId);
    }

    public Observable<Integer> removeCollectWordAsync(final int topicId) {
        return ThriftClientFactory.create(new RpcClientBuilder("/rpc/user_study")
                .setConnectTimeout(3000)
                .setReadTimeout(2000)
                .setRetries(1))
                .subscribeOn(Schedulers.io())
                .map(new Func1<UserStudyApiService.Client, Integer>() {
                    @Override
                    public Integer call(UserStudyApiService.Client client) {
                        try {
                            return getInstance().removeCollectWord(client, topicId);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public CollectWordRecord findCollectWord(long universeTopicId) {
        return recordsById.get(universeTopicId);
    }

    public boolean isSynced() {
        return initialized;
    }

    public void reset() {
        initialized = false;
        recordsById.clear();
        universeIdByTopic.clear();
    }

    public Set<Long> getCollectedIds() {
        // This returns the live key view of the cache, so a later reset or sync changes what the
        // caller sees.
        return recordsById.keySet();
    }

    public Map<Long, CollectWordRecord> getRecords() {
        // This returns the internal map itself, not a copy.
        return recordsById;
    }
}
