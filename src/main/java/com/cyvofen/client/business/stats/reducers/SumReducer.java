package com.cyvofen.client.business.stats.reducers;

import com.cyvofen.client.business.stats.RecordMerger;
import com.cyvofen.client.business.stats.params.StatsParams;

public final class SumReducer {
    private SumReducer() {
    }

    /**
     * Adds a record's count to the day's stored count.
     */
    public static RecordMerger sumOfCount() {
        return StatsParams.getMerger();
    }
}
