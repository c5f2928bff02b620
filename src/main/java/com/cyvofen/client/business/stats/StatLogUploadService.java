/*
 * IntentService that uploads queued statistics logs from the content provider to the ConanService
 * Thrift stats endpoint. Each start re-arms a one-shot alarm 30 minutes ahead that broadcasts to
 * StatInvokeReceiver. The queued work then refreshes the daily mobile quota, uploads, and deletes
 * logs older than 10 days. On network type 0 it sends batches of 50, critical logs first and then
 * the rest. On other types it sends only critical logs in batches of 10, limited by a quota kept
 * in preferences. Each batch is deleted only after it has been sent.
 */
package com.cyvofen.client.business.stats;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.dataset.provider.ContentProviderHelper;
import com.cyvofen.client.business.dataset.provider.DatabaseContract;
import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.client.business.thrift.ThriftClientProvider;
import com.cyvofen.client.business.util.TimeUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.network.NetworkUtil;
import com.cyvofen.online.bs_stats.ConanService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StatLogUploadService extends IntentService {
    public static final String TAG = "StatLogUploadService";

    private static final int DEFAULT_BATCH_SIZE = 10;

    private static final int MOBILE_BATCH_SIZE = 10;

    private static final int WIFI_BATCH_SIZE = 50;

    /**
     * 104,857,600 per day, measured as the summed length of record JSON strings.
     */
    private static final int MOBILE_QUOTA_BYTES = 100 * 1024 * 1024;

    /**
     * 1,800,000 ms between scheduled runs.
     */
    private static final long UPLOAD_INTERVAL_MS = TimeUnit.MINUTES.toMillis(30);

    /**
     * Sorts by level ascending, then newest timestamp first; a fixed Locale keeps the formatted
     * text the same on every device locale.
     */
    private final String ORDER_BY_LEVEL_TIMESTAMP = String.format(Locale.CHINA, "%s, %s DESC",
            "level",
            "timestamp"
    );

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, StatLogUploadService.class);
        ctx.startService(intent);
    }

    public StatLogUploadService() {
        super(StatLogUploadService.class.getCanonicalName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The whole process ends once the queued intents are handled and the service is destroyed.
        System.exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start before the intent is queued; FLAG_CANCEL_CURRENT cancels the
        // previous PendingIntent, so only the newest alarm fires.
        scheduleUpload();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        refreshMobileQuota();
        uploadPending();
        deleteOutdatedLogs(10);
    }

    private int remainingQuota(int pendingBytes) {
        int quota = PrefReader.getInt(this, "global.stat_mobile_quota");
        Logger2.debug(TAG, "quota " + quota);
        // May go negative; with quota 1000 and 1200 pending, the result -200 makes the batch be
        // refused.
        return quota - pendingBytes;
    }

    private List<StatLogRecord> queryLogsBefore(long timestamp) {
        // The cutoff is concatenated into the selection and is inclusive.
        return StatLogHelper.listFromCursor(
                ContentProviderHelper.from(DatabaseContract.StatLogs.CONTENT_URI)
                .where("timestamp <= " + timestamp, new String[0])
                .query(this));
    }

    private void scheduleUpload() {
        Intent intent = new Intent(this, StatInvokeReceiver.class);
        intent.setAction("action_timer_invoke");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm does not wake the device; it fires at the first wake after the time has
        // passed.
        alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + UPLOAD_INTERVAL_MS, pendingIntent);
    }

    private void deleteLogs(List<StatLogRecord> records) {
        ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();
        // One delete per record id, applied as a single batch. A failure is rethrown, and
        // uploadPending's catch logs it and stops uploading.
        for (StatLogRecord record : records) {
            ContentProviderOperation operation =
                    ContentProviderOperation.newDelete(DatabaseContract.StatLogs.CONTENT_URI)
                            .withSelection("id = " + record.getId(), null)
                            .build();
            contentProviderOperations.add(operation);
        }
        try {
            getContentResolver().applyBatch("com.veldetro.andriod.card.provider", contentProviderOperations);
        } catch (Throwable throwable) {
            Logger2.error(TAG, "", throwable);
            throw new RuntimeException(throwable);
        }
    }

    private boolean uploadLogs(ConanService.Client client, int networkStat, List<StatLogRecord> records) throws Throwable {
        // A false return ends the caller's do-while loop.
        if (networkStat == -1) {
            return false;
        }

        // An empty batch means the query found nothing left, which stops the loop.
        if (records.size() == 0) {
            return false;
        }

        List<String> submit_text = new ArrayList<>(records.size());
        Logger2.debug(TAG, "upload size %d", records.size());
        int total = 0;
        for (StatLogRecord record : records) {
            Logger2.debug(TAG, "upload " + record.toString());
            String content = record.toJson();
            // For example, records of 200, 300 and 500 characters give a total of 1000 to charge
            // against the quota.
            total += content.length();
            submit_text.add(content);
        }

        // List.toString wraps the elements in brackets separated by ", ", so the JSON strings form
        // a JSON array text.
        String text = submit_text.toString();
        Logger2.debug(TAG, "upload traffic " + total);

        // 网络类型不为 0 时按移动流量配额计算
        if (networkStat != 0) {
            // Checked before sending so an over-quota batch is neither sent nor deleted.
            int remaining = remainingQuota(total);
            if (remaining < 0) {
                Logger2.warn(TAG, "insufficient quota");
                return false;
            }
        }

        String compressed_json = LogCompressor.compress(text);
        String client_id = StatLogRecord.generateId();

        Logger2.debug(TAG, "send_submit_text_json_array" + compressed_json + ", " + client_id);

        // The plain text, the compressed text and a freshly generated client id are all sent.
        client.send_submit_text_json_array(text, compressed_json, client_id);

        // Deducted only after the send returns; if it throws, the exception reaches uploadPending
        // and nothing is deducted or deleted.
        if (networkStat != 0) {
            deductQuota(total);
        }

        // If this delete fails after a successful send, the records stay queued and are sent again
        // on a later run.
        deleteLogs(records);
        return true;
    }

    private void refreshMobileQuota() {
        long lastTimestamp = PrefReader.getLong(this, "global.stat_mobile_quota_ts");
        long curTimestamp = System.currentTimeMillis();
        long betweenDays = TimeUtil.getBetweenDays(lastTimestamp, curTimestamp);
        if (betweenDays > 0) {
            Logger2.debug(TAG, "refresh mobile quota " + MOBILE_QUOTA_BYTES);
            PrefReader.putLong(this, "global.stat_mobile_quota_ts", curTimestamp);
            // The quota is reset, not added to, so unused quota from earlier days is not carried
            // over.
            PrefReader.putInt(this, "global.stat_mobile_quota", MOBILE_QUOTA_BYTES);
        }
    }

    private void deductQuota(int total) {
        int quota = PrefReader.getInt(this, "global.stat_mobile_quota");
        PrefReader.putInt(this, "global.stat_mobile_quota", quota - total);
        Logger2.debug(TAG, "deductQuota " + (quota - total));
    }

    private List<StatLogRecord> queryCriticalLogs(int limit) {
        // Level 2 only, lowest id first.
        return StatLogHelper.listFromCursor(ContentProviderHelper.from(DatabaseContract.StatLogs.CONTENT_URI)
                .where("level = 2", new String[0])
                .orderBy("id")
                .limit(limit)
                .query(this));
    }

    private void uploadPending() {
        int networkStat = NetworkUtil.getNetworkType(this);
        Logger2.info(TAG, "network %d", networkStat);

        if (networkStat == -1) {
            return;
        }

        try {
            String bczId = AccountUtil.getToken(this);
            Logger2.debug(TAG, "token " + (TextUtils.isEmpty(bczId) ? "empty" : "present"));

            ConanService.Client statsClient = ThriftClientProvider.createClient(this, bczId, "/rpc/stats",
                    DnsConfig.getInstance().hostsForPath("/rpc/stats"),
                    new ConanService.Client.Factory());

            // Network type 0 gets 50 records per batch and every other type gets 10.
            int limit = networkStat == 0 ? WIFI_BATCH_SIZE : MOBILE_BATCH_SIZE;

            // 先上传严重等级的日志
            List<StatLogRecord> records;
            // Critical (level 2) logs go first, oldest id first, until none remain, the quota runs
            // out, or a send or delete fails.
            do {
                records = queryCriticalLogs(limit);
                Logger2.debug(TAG, "getCriticalLogs " + records.size());
            } while (uploadLogs(statsClient, networkStat, records));

            // Non-zero network types stop after critical logs, so normal logs wait for network
            // type 0.
            if (networkStat != 0) {
                return;
            }

            do {
                // No level filter here, so any remaining level 2 logs are included, sorted by
                // level and then newest first.
                records = queryNormalLogs(limit);
                Logger2.debug(TAG, "getNormalOrderLogs " + records.size());
            } while (uploadLogs(statsClient, networkStat, records));

        } catch (Throwable throwable) {
            Logger2.error(TAG, "", throwable);
        }
    }

    private List<StatLogRecord> queryNormalLogs(int limit) {
        return StatLogHelper.listFromCursor(ContentProviderHelper.from(DatabaseContract.StatLogs.CONTENT_URI)
                .orderBy(ORDER_BY_LEVEL_TIMESTAMP)
                .limit(limit)
                .query(this));
    }

    /**
     * The cutoff is midnight of the day `days` before today: a run at 14:30 on day D gives
     * 00:00:00 of day D-10. Milliseconds are not cleared.
     */
    private void deleteOutdatedLogs(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -days);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        try {
            // This query only logs what will be deleted, and its failure does not block the delete
            // below.
            List<StatLogRecord> records = queryLogsBefore(cal.getTimeInMillis());

            Logger2.info(TAG, "size %d", records.size());
            for (StatLogRecord record : records) {
                Logger2.info(TAG, "delete %s", record.toString());
            }
        } catch (Throwable throwable) {
            Logger2.error(TAG, "", throwable);
        }

        try {
            // Uses the same inclusive cutoff as the logging query.
            getContentResolver()
                    .delete(DatabaseContract.StatLogs.CONTENT_URI,
                            "timestamp <= " + cal.getTimeInMillis(), null);
        } catch (Exception e) {
            Logger2.error(TAG, "deleteOutdated", e);
        }
    }
}
