package com.cyvofen.client.business.stats.params;

import com.cyvofen.client.business.stats.RecordMerger;
import com.cyvofen.client.business.stats.StatLogRecord;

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
}
