package com.cyvofen.client.wordlock.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the parts of a text to highlight: its words (runs of non-blank characters), or the place
 * of a given match in it.
 */
public final class WordMatcher {

    /** [start, end) in the text. */
    public static final class MatchRange {
        public final int start;
        public final int end;

        MatchRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    private WordMatcher() {
    }

    /**
     * The words of the text in order, e.g. "英 [ə'bæk]" gives [0,1) and [2,9).
     */
    public static List<MatchRange> match(String text) {
        List<MatchRange> ranges = new ArrayList<>();
        int start = -1;
        for (int i = 0; i <= text.length(); i++) {
            boolean blank = i == text.length() || Character.isWhitespace(text.charAt(i));
            if (blank && start >= 0) {
                ranges.add(new MatchRange(start, i));
                start = -1;
            } else if (!blank && start < 0) {
                start = i;
            }
        }
        return ranges;
    }

    /**
     * Where match first stands in text, ignoring case; null when it does not.
     */
    public static MatchRange match(String text, String match) {
        int pos = text.toLowerCase(Locale.US).indexOf(match.toLowerCase(Locale.US));
        return pos < 0 ? null : new MatchRange(pos, pos + match.length());
    }
}
