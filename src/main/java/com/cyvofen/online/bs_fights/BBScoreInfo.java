package com.cyvofen.online.bs_fights;

/**
 * user_score's answer: share texts, rank, vocabulary, book and the record.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBScoreInfo {
    public BBFightShareInfo share_info;
    public int rank;
    public int vocabulary;
    public String book;
    public BBScore score;

    public BBScoreInfo() {
    }

    public BBFightShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(BBFightShareInfo share_info) {
        this.share_info = share_info;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(int vocabulary) {
        this.vocabulary = vocabulary;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public BBScore getScore() {
        return score;
    }

    public void setScore(BBScore score) {
        this.score = score;
    }
}
