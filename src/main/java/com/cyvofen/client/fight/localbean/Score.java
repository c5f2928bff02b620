/*
 * Holds a player's win and loss counts, converted from BBScore. Both counts can be changed after
 * creation.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBScore;

/**
 * A player's fight record: wins and losses.
 */
public class Score {
    private int winCount;

    private int loseCount;

    public static Score fromNetwork(BBScore score) {
        // A null network score maps to null. Callers such as ScoreDialogFragment check for this.
        return score == null ? null : new Score(score.getWin_count(), score.getLose_count());
    }

    public Score(int winCount, int loseCount) {
        this.winCount = winCount;
        this.loseCount = loseCount;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(int loseCount) {
        this.loseCount = loseCount;
    }

    @Override
    public String toString() {
        return "Score [win=" + winCount + ", lose=" + loseCount + "]";
    }
}
