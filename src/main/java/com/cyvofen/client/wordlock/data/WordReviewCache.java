/*
 * Keeps the in-memory list of review words and enforces main-thread use on every method that calls
 * checkMainThread. Callers swap in a whole list with replaceAll, patch single entries with
 * updateWord and updateMedia, and remove words by id. getTopWords turns the first few entries into
 * WordItems, moves ones with an available poster to the front and may put a poster item first.
 * restartService starts the lock service when the feature is on and the cache is empty.
 */
package com.cyvofen.client.wordlock.data;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.wordlock.settings.PosterSettings;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.wordlock.service.WordLockService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Cache for words to memorize (only used for now review)
 *  Note that any operations should be in main thread
 */
public final class WordReviewCache {
    /**
     * Upper bound on the entries getTopWords reads from the front of the list, not counting any
     * poster item added on top.
     */
    private static final int MAX_SHOWN = 5;

    /**
     * Starts as an empty list; replaceAll later points this at the caller's own list.
     */
    private static List<WordInfo> words = new ArrayList<>(ResourceHosts.TOP_N);

    private static final PosterFirstComparator POSTER_FIRST = new PosterFirstComparator();

    private WordReviewCache() {}

    public static void restartService(Context context) {
        checkMainThread();

        // restart service when no word is available
        if (PosterSettings.isWordLockEnabled() && isEmpty()) {
            WordLockService.start(context, null);
        }
    }

    public static void updateWord(Word word) {
        // as cache is operated only in main thread, cfm
        checkMainThread();

        if (word == null) return;

        // A match needs both the same id and the same book id; only the first match is replaced.
        int pos = -1;
        for (int i = 0; i < words.size(); ++i) {
            WordInfo info = words.get(i);
            if (TextUtils.equals(info.word.getId(), word.getId()) &&
                    info.word.getBookId() == word.getBookId()) {
                pos = i;
                break;
            }
        }

        if (pos >= 0) {
            words.get(pos).word = word;
        }
    }

    public static void updateMedia(WordMediaRecord record) {
        // as cache is operated only in main thread, cfm
        checkMainThread();

        if (record == null) return;

        int pos = -1;
        for (int i = 0; i < words.size(); ++i) {
            WordInfo info = words.get(i);
            // Matches on word id alone, not on book id, and sets media on the first match only.
            if (TextUtils.equals(info.word.getId(), record.getWordid())) {
                pos = i;
                break;
            }
        }

        if (pos >= 0) {
            words.get(pos).media = record;
        }
    }

    public static void removeWord(String wordId) {
        // as cache is operated only in main thread, cfm
        checkMainThread();

        if (wordId == null) return;

        int pos;
        final int n = words.size();

        // When no id matches, the loop ends with pos equal to n, and the range check below skips
        // the removal.
        for (pos = 0; pos < n; ++pos) {
            WordInfo info = words.get(pos);
            if (info.word.getId().equals(wordId)) {
                break;
            }
        }

        if (pos >= 0 && pos < n) {
            words.remove(pos);
        }
    }

    public static void replaceAll(List<WordInfo> newWords) {
        // as cache is operated only in main thread, cfm
        checkMainThread();

        if (newWords == null || newWords.isEmpty()) return;

        // Empties the old list before adopting the new one, unless they are the same object, in
        // which case clearing would wipe the new words too; null or empty input keeps the current
        // words.
        if (words != newWords) words.clear();
        words = newWords;
    }

    public static void removeWordAndResetPosters(boolean restartService, String wordId) {
        // as cache is operated only in main thread, cfm
        checkMainThread();

        removeWord(wordId);

        // When restartService is false, every remaining media record has its poster update time
        // set to 0.
        if (!restartService) {
            for (WordInfo info : words) {
                if (info.media == null) continue;
                info.media.setPosterupdate(0);
            }
        }
    }

    public static boolean isEmpty() {
        return words.isEmpty();
    }

    public static boolean isIndexOutOfRange(int seqNumber) {
        // Any index at or beyond the current size counts as out of range; negative indexes are not
        // checked.
        return words == null || seqNumber >= words.size();
    }

    public static List<WordItem> getTopWords() {
        // as cache is operated only in main thread, cfm
        checkMainThread();

        if (words.isEmpty()) return null;

        List<WordItem> items = null;

        final int n = words.size();

        List<WordInfo> copies;

        // Five or fewer words are read straight from the cache; more are cut to a copy of the
        // first five, e.g. 8 words give 5 items.
        if (n <= MAX_SHOWN) {
            copies = words;
        } else {
            copies = new ArrayList<>(words.subList(0, MAX_SHOWN));
        }

        items = new ArrayList<>(copies.size());

        for (WordInfo info : copies) {
            WordItem item = new WordItem();
            item.setInfo(info);

            items.add(item);
        }

        // Items with an available poster move ahead of others, and the sort keeps the original
        // order among equal items.
        Collections.sort(items, POSTER_FIRST);

        // insert `poster` as the 1st one
        if (!items.isEmpty()) {
            final WordInfo first = items.get(0).getInfo();

            // The poster item goes in only when the poster setting is enabled and not hidden and
            // the front item's media has a poster, e.g. 5 sorted items with a poster first become
            // 6.
            if (PosterSettings.isPosterEnabled() && !PosterSettings.isPosterHidden()
                    && first != null && first.media != null
                    && first.media.posterAvailable()) {
                items.add(0, WordItem.createPoster());
            }
        }

        return items;
    }

    public static void removeWords(List<String> wordIds) {
        checkMainThread();

        if (wordIds == null || wordIds.isEmpty()) return;

        int pos;

        // Each id removes at most its first match, and null ids are skipped.
        for (String wordId : wordIds) {
            if (wordId == null) continue;

            final int n = words.size();

            for (pos = 0; pos < n; ++pos) {
                WordInfo info = words.get(pos);
                if (info.word.getId().equals(wordId)) {
                    break;
                }
            }

            if (pos >= 0 && pos < n) {
                words.remove(pos);
            }
        }
    }

    private static void checkMainThread() {
        // Any thread other than the main one fails at once with a RuntimeException.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("fatal error: word to review cache can only be used in main thread.");
        }
    }

    private static class PosterFirstComparator implements Comparator {
        /**
         * Returns -1 when the left item has an available poster, 1 when only the right one does,
         * and 0 when either side lacks info or media.
         */
        public int comparePosters(WordItem o1, WordItem o2) {
            int p = 0;

            if (o1.getInfo() == null || o1.getInfo().media == null) {
                p = 0;
            } else {
                if (o1.getInfo().media.posterAvailable()) {
                    p = -1;
                } else {
                    if (o2.getInfo() == null || o2.getInfo().media == null) {
                        p = 0;
                    } else if (o2.getInfo().media.posterAvailable()) {
                        p = 1;
                    }
                }
            }

            return p;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return comparePosters((WordItem) lhs, (WordItem) rhs);
        }
    }
}
