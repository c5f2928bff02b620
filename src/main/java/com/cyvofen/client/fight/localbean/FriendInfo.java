/*
 * Holds one entry of a friend ranking: the friend's basic info, a flag for whether the entry is
 * the current user, a score and a rank. fromNetwork builds an entry from a BBRankInfo and converts
 * the nested user and score through UserBasicInfo and Score. listFromNetwok converts a whole
 * ranking, keeping its order.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBRankInfo;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 客户端内保存的好友信息。
 */
public class FriendInfo {

    private UserBasicInfo basicInfo;

    private boolean isSelf;

    private Score score;

    private int rank;

    public static FriendInfo fromNetwork(BBRankInfo friend) {
        return friend == null ? null : new FriendInfo(
                UserBasicInfo.fromNetwork(friend.getBasic_info()),
                friend.isIs_self(),
                Score.fromNetwork(friend.getScore()),
                friend.getRank()
        );
    }

    /**
     * The output has the same order and length as the input. Null elements become null entries,
     * and a null collection throws at the for-each loop.
     */
    public static List<FriendInfo> listFromNetwok(Collection<? extends BBRankInfo> list) {
        List<FriendInfo> dst = new LinkedList<>();
        for (BBRankInfo l : list) {
            dst.add(fromNetwork(l));
        }
        return dst;
    }


    public FriendInfo(UserBasicInfo basicInfo,
                      boolean isSelf,
                      Score score,
                      int rank
    ) {
        setBasicInfo(basicInfo);
        setSelf(isSelf);
        setScore(score);
        setRank(rank);
    }

    public UserBasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(UserBasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    /**
     * Delegates to the basic info, so it throws a NullPointerException when no basic info is set.
     */
    public String getDisplayName() {
        return getBasicInfo().getDisplayName();
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public String toString() {
        return "FriendInfo [basic=" + basicInfo
                + ", isSelf=" + isSelf
                + ", score=" + score
                + "]";
    }


}
