/*
 * Collects word-lock usage statistics in one process-wide instance and sends them as a single
 * batched stat log. Callers store named integer values and record review and poster-review words.
 * report turns each non-empty word set into a count, then sends every stored value through one
 * builder. It clears the sets and the map, so the next report starts from nothing.
 */
package com.cyvofen.client.wordlock.stat;

import android.content.Context;

import com.cyvofen.client.business.stats.StatLogBuilder;
import com.cyvofen.client.business.stats.StatsManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WordLockStats {
    private static final WordLockStats instance = new WordLockStats();

    private Map<String, Number> values = new HashMap<>();

    /**
     * A set, so a word added twice counts once toward review_word_count.
     */
    private Set<String> reviewWords = new HashSet<>(5);

    private Set<String> reviewPosterWords = new HashSet<>(5);

    private WordLockStats() {
    }

    public static WordLockStats getInstance() {
        return instance;
    }

    public WordLockStats addReviewWord(String word) {
        reviewWords.add(word);
        return this;
    }

    /**
     * With accumulate, a stored Integer is summed: stored 3 plus 2 becomes 5. An absent name just
     * stores the value. Without accumulate, the value replaces any earlier one.
     */
    public WordLockStats addValue(String name, int value, boolean accumulate) {
        if (!accumulate) {
            values.put(name, value);
        } else {
            Number num = values.get(name);
            if (num != null && num instanceof Integer) {
                num = num.intValue() + value;
                values.put(name, num);
            } else {
                if (num != null) {
                    throw new IllegalArgumentException("stat value type is inconsistent, required " +
                            num.getClass() + ", input " + int.class);
                } else {
                    values.put(name, value);
                }
            }
        }
        return this;
    }

    public void report(Context context) {
        if (!reviewWords.isEmpty()) {
            // Overwrites rather than adds, so a value stored earlier under this name is replaced
            // by the set size.
            addValue("review_word_count", reviewWords.size(), false);
            reviewWords.clear();
        }

        if (!reviewPosterWords.isEmpty()) {
            addValue("review_poster_word_count", reviewPosterWords.size(), false);
            reviewPosterWords.clear();
        }

        if (!values.isEmpty()) {
            StatLogBuilder statLogBuilder = StatsManager.getInstance().newBuilder(
                    1, "ignore", "word_lock", "combin");

            for (Map.Entry<String, Number> entry : values.entrySet()) {
                statLogBuilder.putNumber(entry.getKey(), entry.getValue());
            }
            statLogBuilder.send(context);
            // Cleared only after send, and only when there was something to send.
            values.clear();
        }
    }

    public WordLockStats addReviewPosterWord(String word) {
        reviewPosterWords.add(word);
        return this;
    }

    public boolean isReviewWordsEmpty() {
        return reviewWords.isEmpty();
    }
}
