/*
 * Builds one stats record through chained calls: the constructor creates a StatLogRecord stamped
 * with the current time, the put methods add typed properties to its JSON content, setListener
 * picks an optional merger, and send passes the record and merger to StatsManager.saveRecord,
 * which stores it on a background thread.
 */
package com.cyvofen.client.business.stats;

import android.content.Context;

import com.cyvofen.client.framework.log.Logger2;

public class StatLogBuilder {

    private StatLogRecord record;

    private RecordMerger listener;

    public StatLogBuilder(int level, String tag, String product, String action) {
        record = new StatLogRecord(level, tag, product, action);
    }

    /**
     * Accepts exactly the types putValue can store, so null and any other type give false.
     */
    public static boolean isValidValue(Object o) {
        return o != null && (o instanceof String || o instanceof Number || o instanceof Boolean);
    }

    public StatLogBuilder setListener(RecordMerger listener) {
        this.listener = listener;
        return this;
    }

    public StatLogBuilder putBoolean(String key, Boolean value) {
        record.getContent().addProperty(key, value);
        return this;
    }

    public StatLogBuilder putNumber(String key, Number value) {
        record.getContent().addProperty(key, value);
        return this;
    }

    /**
     * Dispatches on the runtime type, so a null or unsupported value is skipped without error and
     * the builder comes back unchanged.
     */
    public StatLogBuilder putValue(String key, Object value) {
        StatLogBuilder builder = this;
        if (value instanceof String) {
            builder = putString(key, (String) value);
        } else if (value instanceof Number) {
            builder = putNumber(key, (Number) value);
        } else if (value instanceof Boolean) {
            builder = putBoolean(key, (Boolean) value);
        }

        return builder;
    }

    /** Puts each entry as putValue does. */
    public StatLogBuilder putAll(java.util.Map<String, ?> values) {
        for (java.util.Map.Entry<String, ?> entry : values.entrySet()) {
            putValue(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public StatLogBuilder putString(String key, String value) {
        record.getContent().addProperty(key, value);
        return this;
    }

    public void send(Context context) {
        send(context, false);
    }

    /**
     * With upload true, an upload is started once the save task has run, and the record is not
     * counted toward the batch upload.
     */
    public void send(Context context, boolean upload) {
        Logger2.info(StatsManager.LOG_TAG, "immediately %b record %s",
                upload, record == null ? "null" : record.toString());
        StatsManager.getInstance().saveRecord(context, record, listener, upload);
    }
}
