package com.cyvofen.client.business.stats.params;

import android.os.Build;

import com.cyvofen.client.business.stats.RecordMerger;
import com.cyvofen.client.business.stats.StatLogRecord;

import java.util.HashMap;
import java.util.Map;

public final class StatsParams {
    private static final RecordMerger COUNT_MERGER = new RecordMerger() {
        @Override
        public void merge(StatLogRecord record, StatLogRecord persistedRecord) {
            int count = record.getInt("count", 0) + persistedRecord.getInt("count", 0);
            persistedRecord.getContent().addProperty("count", count);
        }
    };

    private StatsParams() {
    }

    /**
     * Adds up the day's counts of one event in one record.
     */
    public static RecordMerger getMerger() {
        return COUNT_MERGER;
    }

    /**
     * The fields every record of a test screen carries: the platform and the system's version.
     */
    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("os_version", Build.VERSION.SDK_INT);
        return params;
    }
}
