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
}
