/*
 * Builds a deferred stream that, once subscribed, requests the stats of type 0 and then type 1 on
 * the IO scheduler and emits them together as one list. Each request sends the account token as a
 * cookie and parses the body with Gson. Any failure, for either type, ends the stream with that
 * error and no list.
 */
package com.cyvofen.client.wordtesting.stats;

import android.content.Context;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.util.PathUtil;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Fetches the signed-in user's vocabulary stats from the data host, for the reading test (type 0)
 * and the listening test (type 1).
 */
public final class VocabStatsLoader {

    public static class VocabStats {
        public final int type;
        public final com.cyvofen.client.wordtesting.bean.VocabStats result;

        VocabStats(int type, com.cyvofen.client.wordtesting.bean.VocabStats result) {
            this.type = type;
            this.result = result;
        }
    }

    private VocabStatsLoader() {
    }

    /** Emits the stats of both types, or an error when a request fails. */
    public static Observable<List<VocabStats>> load(Context context) {
        // Only the application context is kept by the deferred work.
        final Context app = context.getApplicationContext();
        // fromCallable runs nothing until subscription, and each subscription requests both types
        // again.
        return Observable.fromCallable(new Callable<List<VocabStats>>() {
            @Override
            public List<VocabStats> call() throws Exception {
                List<VocabStats> stats = new ArrayList<>(2);
                // The requests run one after another, so a failure on type 0 means type 1 is never
                // requested.
                for (int type = 0; type <= 1; type++) {
                    stats.add(new VocabStats(type, fetch(app, type)));
                }
                return stats;
            }
        }).subscribeOn(Schedulers.io());
    }

    private static com.cyvofen.client.wordtesting.bean.VocabStats fetch(Context context, int type) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(PathUtil.getDataDns()
                + "/api/vocab_stats?type=" + type).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Cookie", "access_token=" + AccountUtil.getToken(context));
            // Any status but 200, including other 2xx codes, is turned into an IOException
            // carrying the code.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("vocab stats: HTTP " + conn.getResponseCode());
            }
            try (Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
                return new Gson().fromJson(in, com.cyvofen.client.wordtesting.bean.VocabStats.class);
            }
        } finally {
            // Runs whether parsing succeeded or threw, releasing the connection either way.
            conn.disconnect();
        }
    }
}
