package com.cyvofen.client.wordtesting.bean;

/**
 * The reading test after an answer: whether it is over, the share of it done, and the vocabulary
 * it estimates, with the words asked and answers ("word:1" known, "word:0" not), the rank range
 * the questions covered, and whether the answers came too fast to have been read.
 */
public class Result {
    private final boolean finished;
    private final double percent;
    private final int size;
    private final String extraWords;
    private final String extraRange;
    private final boolean anomaly;

    public Result(boolean finished, double percent, int size, String extraWords, String extraRange, boolean anomaly) {
        this.finished = finished;
        this.percent = percent;
        this.size = size;
        this.extraWords = extraWords;
        this.extraRange = extraRange;
        this.anomaly = anomaly;
    }

    public boolean isFinished() {
        return finished;
    }

    public double getPercent() {
        return percent;
    }

    public int getSize() {
        return size;
    }

    public String getExtraWords() {
        return extraWords;
    }

    public String getExtraRange() {
        return extraRange;
    }

    public boolean isAnomaly() {
        return anomaly;
    }
}
