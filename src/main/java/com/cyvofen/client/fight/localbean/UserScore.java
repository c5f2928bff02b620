/*
 * Holds a user's fight score summary: share info, rank, vocabulary, book and a nested score.
 * fromNetwork converts a BBScoreInfo and hands the share info to FightShareInfo and the score to
 * Score, each of which returns null for a missing part. The constructor's parameter order differs
 * from the order in which the fields are declared, with share info first and score last, so
 * callers must follow the constructor.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBScoreInfo;

public class UserScore {

    private Score score;

    public static UserScore fromNetwork(BBScoreInfo networkScoreInfo) {
        return networkScoreInfo == null ? null : new UserScore(
                FightShareInfo.fromNetwork(networkScoreInfo.getShare_info()),
                networkScoreInfo.getRank(),
                networkScoreInfo.getVocabulary(),
                networkScoreInfo.getBook(),
                Score.fromNetwork(networkScoreInfo.getScore())
        );
    }

    public UserScore(FightShareInfo shareInfo,
                     int rank,
                     int vocabulary,
                     String book,
                     Score score
    ) {
        setShareInfo(shareInfo);
        setRank(rank);
        setVocabulary(vocabulary);
        setBook(book);
        setScore(score);
    }

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "UserScore{" +
                "book='" + book + '\'' +
                ", score=" + score +
                ", vocabulary=" + vocabulary +
                ", rank=" + rank +
                ", shareInfo=" + shareInfo +
                "'}";
    }

    private String book;
    private int vocabulary;

    private int rank;

    private FightShareInfo shareInfo;

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public int getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(int vocabulary) {
        this.vocabulary = vocabulary;
    }

    public FightShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(FightShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
