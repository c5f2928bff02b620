package com.cyvofen.online.bs_fights;

/**
 * One line of the friends' ranking.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBRankInfo {
    public BBUserBasicInfo basic_info;
    public boolean is_self;
    public BBScore score;
    public int rank;

    public BBRankInfo() {
    }

    public BBUserBasicInfo getBasic_info() {
        return basic_info;
    }

    public void setBasic_info(BBUserBasicInfo basic_info) {
        this.basic_info = basic_info;
    }

    public boolean isIs_self() {
        return is_self;
    }

    public void setIs_self(boolean is_self) {
        this.is_self = is_self;
    }

    public BBScore getScore() {
        return score;
    }

    public void setScore(BBScore score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
