package com.cyvofen.client.business.stats;

/**
 * Folds a new record into the one stored today under the same tag, which is then saved in its
 * place.
 */
public interface RecordMerger {
    void merge(StatLogRecord record, StatLogRecord persistedRecord);
}
