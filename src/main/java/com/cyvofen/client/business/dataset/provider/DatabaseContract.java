package com.cyvofen.client.business.dataset.provider;

import android.net.Uri;

/**
 * The tables that DatabaseProvider serves under the app's provider authority.
 */
public final class DatabaseContract {
    public static final String AUTHORITY = "com.veldetro.andriod.card.provider";

    private DatabaseContract() {
    }

    /**
     * The stat log: id, level, timestamp, tag, content (JSON), in that column order.
     */
    public static class StatLogs {
        public static final String TABLE = "stat_logs";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    public static class StatLogTable extends StatLogs {
    }

    /**
     * The words the user collected: universe_topic_id (the key), word, mean_cn, accent, audio,
     * create_at (ms).
     */
    public static class CollectWords {
        public static final String TABLE = "collect_words";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    /**
     * The dictionary by topic: topic_id (the key), word, mean_cn, accent.
     */
    public static class Dictionary {
        public static final String TABLE = "dictionary";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }
}
