/*
 * Plain data holder for one candidate in a match list, with public fields and a getter and setter
 * for each.
 */
package com.cyvofen.online.bs_fights;

/**
 * A player waiting to be matched, as the match list shows them.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBCandidateInfo {
    /**
     * Field numbers follow declaration order, so inserting or reordering a field here shifts the
     * number of every field after it.
     */
    public BBUserBasicInfo basic_info;
    public double distance;
    public int vocabulary;
    public String book;
    /**
     * An int, so it is 0 when unset.
     */
    public int online;
    public String promotion;

    public BBCandidateInfo() {
    }

    /**
     * Sets all six fields at once, in declaration order; the no-argument constructor leaves the
     * object fields null and the numbers 0.
     */
    public BBCandidateInfo(BBUserBasicInfo basic_info, double distance, int vocabulary, String book, int online, String promotion) {
        this.basic_info = basic_info;
        this.distance = distance;
        this.vocabulary = vocabulary;
        this.book = book;
        this.online = online;
        this.promotion = promotion;
    }

    public BBUserBasicInfo getBasic_info() {
        return basic_info;
    }

    public void setBasic_info(BBUserBasicInfo basic_info) {
        this.basic_info = basic_info;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }
}
