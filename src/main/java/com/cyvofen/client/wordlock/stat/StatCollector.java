/*
 * Collects word-lock statistics in one shared instance: numeric values per key, plus sets of
 * distinct words seen in review and in poster review. Callers set or accumulate values through
 * chained calls, then flush turns each non-empty word set into a count, sends every value as a
 * single StatsTracker event and empties all state.
 */
package com.cyvofen.client.wordlock.stat;

import android.content.Context;

import com.cyvofen.client.business.stats.StatsEvent;
import com.cyvofen.client.business.stats.StatsTracker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * word lock 统计数据采集
 */
public class StatCollector {

    private StatCollector() {
    }

    private static final StatCollector INSTANCE = new StatCollector();

    public static StatCollector getInstance() {
        return INSTANCE;
    }

    private Map<String, Number> statValues = new HashMap<>();

    /**
     * A set, so a word added twice counts once in the review total.
     */
    private Set<String> reviewWords = new HashSet<>(5);

    private Set<String> reviewPosterWords = new HashSet<>(5);

    /**
     * Without incremental the value overwrites any previous one; with it, v is added to a stored
     * Integer, for example 3 then putStat(key, 2, true) gives 5, and a missing key simply stores
     * v.
     */
    public StatCollector putStat(String key, int v, boolean incremental) {
        if (!incremental) {
            statValues.put(key, v);
        } else {
            Number num = statValues.get(key);

            // A stored value that is not an Integer cannot be summed, so it raises an exception
            // instead of being replaced.
            if (num == null || !(num instanceof Integer)) {
                if (num != null) {
                    throw new IllegalArgumentException("stat value type is inconsistent, required " + num.getClass() + ", input " + int.class);
                }

                statValues.put(key, v);
            } else {
                int prev = num.intValue();
                statValues.put(key, prev + v);
            }
        }

        return this;
    }

    public StatCollector addReviewWord(String word) {
        reviewWords.add(word);
        return this;
    }

    public boolean isReviewWordsEmpty() {
        return reviewWords.isEmpty();
    }

    public StatCollector addReviewPosterWord(String word) {
        reviewPosterWords.add(word);
        return this;
    }

    /**
     * Word counts are written before the event is built so they travel with it, for example three
     * distinct review words give review_word_count 3; nothing is sent when no values exist.
     */
    public void flush(Context context) {
        if (!reviewWords.isEmpty()) {
            putStat(StatKeys.REVIEW_WORD_COUNT, reviewWords.size(), false);
            reviewWords.clear();
        }

        if (!reviewPosterWords.isEmpty()) {
            putStat(StatKeys.REVIEW_POSTER_WORD_COUNT, reviewPosterWords.size(), false);
            reviewPosterWords.clear();
        }

        if (!statValues.isEmpty()) {
            StatsEvent event = StatsTracker.getInstance().newEvent(1,
                    "ignore",
                    "word_lock",
                    "combin");

            for (Map.Entry<String, Number> entry : statValues.entrySet()) {
                String key = entry.getKey();
                Number value = entry.getValue();
                event.put(key, value);
            }

            event.send(context);
            // Clearing after sending makes the next flush report only values collected since this
            // one.
            statValues.clear();
        }
    }
}
