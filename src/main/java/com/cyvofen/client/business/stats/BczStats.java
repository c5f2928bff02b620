/*
 * Wraps a StatLogBuilder from StatsManager in a Transaction whose calls return itself, so a record
 * is begun, filled, given a merger and committed in one chain; commit hands it to the builder's
 * send.
 */
package com.cyvofen.client.business.stats;

import android.content.Context;

/**
 * Stat records built as a transaction: begin, put its values, choose how it merges with the day's
 * record, commit.
 */
public final class BczStats {
    private static final BczStats INSTANCE = new BczStats();

    private BczStats() {
    }

    public static BczStats getInstance() {
        return INSTANCE;
    }

    public Transaction beginTransaction(int level, String tag, String page, String product) {
        return new Transaction(StatsManager.getInstance().newBuilder(level, tag, page, product));
    }

    /**
     * Holds nothing of its own: every call goes straight to its builder.
     */
    public static final class Transaction {
        private final StatLogBuilder builder;

        Transaction(StatLogBuilder builder) {
            this.builder = builder;
        }

        public Transaction put(String key, Object value) {
            builder.putValue(key, value);
            return this;
        }

        public Transaction reduceBy(RecordMerger merger) {
            builder.setListener(merger);
            return this;
        }

        public void commit(Context context) {
            builder.send(context);
        }
    }
}
