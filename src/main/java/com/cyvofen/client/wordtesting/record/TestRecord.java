package com.cyvofen.client.wordtesting.record;

/**
 * One remark of a vocabulary test's result: shown for scores from minScore up to the next
 * record's.
 */
public class TestRecord {
    private final int minScore;
    private final String text;

    public TestRecord(int minScore, String text) {
        this.minScore = minScore;
        this.text = text;
    }

    public int getMinScore() {
        return minScore;
    }

    public String getText() {
        return text;
    }
}
