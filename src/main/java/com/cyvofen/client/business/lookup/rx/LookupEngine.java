/*
 * Runs a prefix search on the dictionary content provider after a delay and reports it as a stream
 * of Params. Subscribing starts an io-thread timer. When the timer fires, the search observable
 * emits a state with searching set, then runs the query, emits a second state with the results or
 * an errcode, and completes.
 */
package com.cyvofen.client.business.lookup.rx;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cyvofen.client.business.dataset.provider.DatabaseContract.Dictionary;
import com.cyvofen.client.business.lookup.Word;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Searches the device's dictionary for the words that begin with a keyword: emits a "searching"
 * state, then the found words.
 */
public final class LookupEngine {

    /** The errcode of a search that could not reach its words. */
    public static final int ERR_FAILED = -1;

    /**
     * One emitted state: searching true marks the first, placeholder state, while the second
     * carries results, which are never null, and errcode 0 or ERR_FAILED.
     */
    public static final class Params {
        public String keyword;
        public boolean searching;
        public List<Word> results;
        public int errcode;
    }

    private LookupEngine() {
    }

    /**
     * @param delay seconds to wait before searching
     * @param limit the most words to find
     */
    public static Observable<Params> lookup(Context context, final String keyword, int delay, final int limit) {
        final Context app = context.getApplicationContext();
        Observable<Params> search = Observable.create(new Observable.OnSubscribe<Params>() {
            @Override
            public void call(Subscriber<? super Params> subscriber) {
                Params searching = new Params();
                searching.keyword = keyword;
                searching.searching = true;
                subscriber.onNext(searching);

                Params done = new Params();
                done.keyword = keyword;
                done.results = new ArrayList<>();
                // An empty or null keyword skips the query and reports an empty list with errcode
                // 0.
                if (!TextUtils.isEmpty(keyword)) {
                    try {
                        done.results = search(app, keyword, limit);
                    } catch (RuntimeException e) {
                        // A runtime failure of the query is reported as ERR_FAILED with the empty
                        // list set above, not as an error of the stream.
                        done.errcode = ERR_FAILED;
                    }
                }
                subscriber.onNext(done);
                subscriber.onCompleted();
            }
        });
        // The query itself runs on the timer's io thread, since flatMap subscribes to search on
        // the thread where the timer emits.
        return Observable.timer(delay, TimeUnit.SECONDS, Schedulers.io())
                .flatMap(new rx.functions.Func1<Long, Observable<Params>>() {
                    @Override
                    public Observable<Params> call(Long ignored) {
                        return search;
                    }
                });
    }

    private static List<Word> search(Context context, String keyword, int limit) {
        List<Word> words = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Dictionary.CONTENT_URI, null,
                "word LIKE ?", new String[]{keyword + "%"}, "word");
        // A null cursor from the provider gives an empty list rather than an error.
        if (cursor == null) {
            return words;
        }
        try {
            // Stops after limit words, so a limit of 0 or less returns none; the cursor is closed
            // whatever happens.
            while (cursor.moveToNext() && words.size() < limit) {
                Word word = new Word();
                word.setId(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("topic_id"))));
                word.setWord(cursor.getString(cursor.getColumnIndexOrThrow("word")));
                word.setCnmean(cursor.getString(cursor.getColumnIndexOrThrow("mean_cn")));
                word.setAccent(cursor.getString(cursor.getColumnIndexOrThrow("accent")));
                word.setSearch(true);
                words.add(word);
            }
        } finally {
            cursor.close();
        }
        return words;
    }
}
