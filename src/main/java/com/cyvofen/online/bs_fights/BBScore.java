package com.cyvofen.online.bs_fights;

/**
 * A player's fight record: wins and losses.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBScore {
    public int win_count;
    public int lose_count;

    public BBScore() {
    }

    public BBScore(int win_count, int lose_count) {
        this.win_count = win_count;
        this.lose_count = lose_count;
    }

    public int getWin_count() {
        return win_count;
    }

    public void setWin_count(int win_count) {
        this.win_count = win_count;
    }

    public int getLose_count() {
        return lose_count;
    }

    public void setLose_count(int lose_count) {
        this.lose_count = lose_count;
    }
}
