package com.cyvofen.client.wordtesting.bean;

import java.util.List;

/**
 * The server's vocabulary stats of one test type: the user's vocabulary week by week (oldest
 * first) and two points (vocabulary, score) of the current book's score line.
 */
public class VocabStats {
    private StatsContent data;

    public StatsContent getData() {
        return data;
    }

    /** Whether there is a curve to show. */
    public boolean isValid() {
        return data != null && data.vocab_curve != null && !data.vocab_curve.isEmpty();
    }

    public static class StatsContent {
        private List<Integer> vocab_curve;
        private List<VocabEndPoint> coordinate;

        public List<Integer> getVocabCurve() {
            return vocab_curve;
        }

        public List<VocabEndPoint> getCoordinate() {
            return coordinate;
        }
    }

    public static class VocabEndPoint {
        private int vocabulary;
        private float score;

        public int getVocabulary() {
            return vocabulary;
        }

        public float getScore() {
            return score;
        }
    }
}
