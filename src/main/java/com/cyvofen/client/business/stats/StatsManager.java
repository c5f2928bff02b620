/*
 * Records usage statistics: button clicks, ad events and time spent on screens become
 * StatLogRecords, built by StatLogBuilder and saved on a background executor, optionally merged
 * into the newest row with the same tag. Screen time works in pairs: startViewTimer keeps a timer
 * under a key, and a later stopViewTimer for that key removes it and records the elapsed time, so
 * a stop without a start records nothing. Saves are counted so that an upload starts every
 * MAX_BATCH_SIZE ordinary saves, or right after a save that asks for one.
 */
package com.cyvofen.client.business.stats;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.cyvofen.client.business.dataset.provider.ContentProviderHelper;
import com.cyvofen.client.business.dataset.provider.DatabaseContract;
import com.cyvofen.client.business.stats.params.StatsParams;
import com.cyvofen.client.business.util.TimeUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.common.util.KeyValuePair;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class StatsManager {
    private static final int MAX_BATCH_SIZE = 50;

    public static final String LOG_TAG = "BczStats";

    public static final int TYPE_BUTTON = 0;
    public static final int TYPE_SOURCE = 1;
    public static final int TYPE_VIEW = 2;

    private ExecutorService executor;

    /**
     * Counts only saves sent without upload and is never reset, so the batch check relies on its
     * remainder.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * onActivityStart and onActivityStop use the activity class name as the key; starting again
     * with the same key replaces the earlier timer.
     */
    private Map<String, ViewTimer> viewTimers = new HashMap<>();

    private static volatile StatsManager instance = null;

    private StatsManager() {
        // With no core threads, at most one thread and an unbounded queue, tasks run one at a time
        // in submission order on a single worker that exits after 60 idle seconds. This order
        // stops the read-then-insert merges in SaveRecordTask from overlapping.
        executor = new ThreadPoolExecutor(0, 1,
                60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static StatsManager getInstance() {
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager();
                }
            }
        }

        return instance;
    }

    public static void uploadLogs(Context context) {
        StatLogUploadService.start(context);
    }

    private static String getActivityName(Activity activity) {
        return activity.getClass().getName();
    }

    /**
     * The third argument is stored as the record's product and the fourth as its action.
     */
    public StatLogBuilder newBuilder(int level, String tag, String page, String product) {
        return new StatLogBuilder(level, tag, page, product);
    }

    public void onActivityStart(Activity activity) {
        startViewTimer(getActivityName(activity));
    }

    /**
     * Goes through recordEvent, so it stops this activity's view timer and records it with the
     * extra pair.
     */
    public void onActivityStartWithExtras(Activity activity, KeyValuePair<String, Object> keyValuePair) {
        recordEvent(activity, getActivityName(activity), keyValuePair);
    }

    public void recordButtonClick(Context context, int level, String targetActivity,
                                  String page, String name, String btnId) {
        newBuilder(level, targetActivity, page, name)
                .putString("btn_id", btnId)
                .putNumber("count", 1)
                .setListener(StatsParams.getMerger()).send(context);
    }

    public void recordButtonClickWithSource(Context context, int level, String targetActivity,
                                            String page, String product, String action, String btnId,
                                            String source) {
        Logger2.info(LOG_TAG, "[level , tag, page, product, action, btnId, source] [%d, %s, %s, %s, %s, %s, %s]",
                level, targetActivity, page, product, action, btnId, source);
        // product and action become the record's product and action, while page is kept as a
        // separate page property.
        newBuilder(level, targetActivity, product, action)
                .putString("btn_id", btnId)
                .putNumber("count", 1)
                .putString("source", source)
                .putString("page", page)
                .setListener(StatsParams.getMerger())
                .send(context);
    }

    void saveRecord(Context context, StatLogRecord record, RecordMerger listener,
                    boolean upload) {
        final Context appCtx = context.getApplicationContext();
        executor.submit(new SaveRecordTask(appCtx, record, listener, upload));

        // start an upload each time the pending count reaches another MAX_BATCH_SIZE
        if (!upload) {
            // The remainder makes this fire once per MAX_BATCH_SIZE calls, on each call that brings
            // the count to a multiple of MAX_BATCH_SIZE. The upload starts from this thread and may
            // run before the task above has stored this record.
            if (pendingCount.incrementAndGet() % MAX_BATCH_SIZE == 0) {
                uploadLogs(appCtx);
            }
        }
    }

    /**
     * Resolves to the three-String overload, so page becomes the timer key and "main_study" the
     * event name.
     */
    public void recordEvent(Context context, String page) {
        recordEvent(context, "main_study", page);
    }

    public void recordEvent(Context context, String page, KeyValuePair<String, Object> keyValuePair) {
        stopViewTimer(context, "main_study", page, keyValuePair);
    }

    public void recordEvent(Context context, String eventName, String key) {
        stopViewTimer(context, eventName, key, null);
    }

    public void stopViewTimer(Context context, String eventName, String key,
                              KeyValuePair<String, Object> keyValuePair) {
        // Removing the timer before recording means each started timer gives at most one record.
        final ViewTimer timer = viewTimers.remove(key);
        if (timer == null) {
            Logger2.warn(LOG_TAG, "unmatched destroy event by activity " + key);
            return;
        }

        timer.stop();

        // Tag and view_name are the timer key, product is eventName and action is "view_time";
        // alive_time is in milliseconds.
        StatLogBuilder builder = newBuilder(TYPE_VIEW, key, eventName, "view_time")
                .putNumber("alive_time", timer.getElapsed())
                .putNumber("count", 1)
                .putString("view_name", key);

        // The extra pair is added only when its key is non-empty and its value is a String, Number
        // or Boolean; otherwise the record is sent without it.
        if (keyValuePair != null && !TextUtils.isEmpty(keyValuePair.getKey())
                && StatLogBuilder.isValidValue(keyValuePair.getValue())) {
            builder.putValue(keyValuePair.getKey(), keyValuePair.getValue())
                    .setListener(new MergeRecordMerger()).send(context);
        } else {
            builder.setListener(new MergeRecordMerger()).send(context);
        }
    }

    public void recordAdEvent(Context context, String targetActivity, String page, String product, String ad_id) {
        newBuilder(TYPE_VIEW, targetActivity, page, product)
                .putString("ad_id", ad_id)
                .putNumber("count", 1)
                .setListener(StatsParams.getMerger()).send(context);
    }

    /**
     * param activity name
     */
    public void startViewTimer(String key) {
        ViewTimer timer = new ViewTimer();
        timer.start();
        viewTimers.put(key, timer);
    }

    public void onActivityStop(Activity activity) {
        recordEvent(activity, getActivityName(activity));
    }

    /**
     * Adds the new record's alive_time and count into the stored record, treating a missing key as
     * 0; a stored count of 2 with 3000 ms, plus one view of 1500 ms, gives count 3 and alive_time
     * 4500. The new record's other properties are dropped.
     */
    private static class MergeRecordMerger implements RecordMerger {
        @Override
        public void merge(StatLogRecord record, StatLogRecord persistedRecord) {
            long aliveTime1 = record.getLong("alive_time", 0);
            long aliveTime2 = persistedRecord.getLong("alive_time", 0);
            long aliveTime = aliveTime1 + aliveTime2;
            int count1 = record.getInt("count", 0);
            int count2 = persistedRecord.getInt("count", 0);
            int count = count1 + count2;
            persistedRecord.getContent().addProperty("alive_time", aliveTime);
            persistedRecord.getContent().addProperty("count", count);
        }
    }

    private class SaveRecordTask implements Runnable {
        Context context;
        StatLogRecord record;
        RecordMerger merger;
        private boolean uploadAfter = false;

        SaveRecordTask(Context context, StatLogRecord record, RecordMerger merger,
                       boolean uploadAfter) {
            this.context = context;
            this.record = record;
            this.merger = merger;
            this.uploadAfter = uploadAfter;
        }

        @Override
        public void run() {
            try {
                // With a merger, looks up the newest row with the same tag. If getBetweenDays of
                // now and that row's timestamp is at most 0, the new record is merged into it and
                // the merged record is inserted with its stored id; otherwise the new record is
                // inserted as it is.
                if (merger != null) {
                    ContentProviderHelper co_tmp =
                            ContentProviderHelper.from(DatabaseContract.StatLogTable.CONTENT_URI);
                    Cursor last = co_tmp.where("tag = ?", new String[] {record.getTag()})
                            .orderBy("timestamp DESC")
                            .limit(1)
                            .query(context);
                    StatLogRecord persisted = StatLogHelper.firstFromCursor(last);
                    if (persisted != null && TimeUtil.getBetweenDays(System.currentTimeMillis(), persisted.getTimestamp()) <= 0) { //当天
                        merger.merge(record, persisted);
                        StatLogHelper.insertRecord(context, persisted);
                    } else {
                        StatLogHelper.insertRecord(context, record);
                    }
                } else {
                    StatLogHelper.insertRecord(context, record);
                }

                // This comes after the insert, so the upload starts only once this record is
                // written.
                if (uploadAfter) {
                    uploadLogs(context);
                }
            } catch (Throwable throwable) {
                // Any query or insert error is only logged, the record is lost, and the requested
                // upload is skipped.
                Logger2.warn(LOG_TAG, Log.getStackTraceString(throwable));
            }
        }
    }

    /**
     * Wall-clock timer whose getElapsed means something only after both start and stop have run.
     */
    private static class ViewTimer {

        private long startTime;

        private long endTime;

        ViewTimer() {

        }

        public void start() {
            startTime = System.currentTimeMillis();
        }

        public void stop() {
            endTime = System.currentTimeMillis();
        }

        public long getElapsed() {
            // Clamped at 0 in case the clock moved back: a start of 1000 and a stop of 3500 give
            // 2500, while a start of 5000 and a stop of 4000 give 0.
            long elapsed = endTime - startTime;
            return elapsed > 0 ? elapsed : 0;
        }
    }
}
