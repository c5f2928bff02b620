/*
 * Describes a possible opponent during fight matching: basic user info plus distance, vocabulary,
 * book, market and an online value. fromNetwork and toNetwork convert against BBCandidateInfo and
 * use UserBasicInfo's converters for the nested user. listFromNetwork converts a collection one
 * element at a time. Equality and hashing depend only on the user's token, so candidates for the
 * same user that come from separate replies compare equal and collapse into one entry in
 * hash-based sets.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBCandidateInfo;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 和对战匹配有关
 */
public class CandidateInfo {
    private UserBasicInfo basicInfo;

    private double distance;

    private int vocabulary;

    private String book;

    private String market;

    private int online;

    /**
     * Arguments follow the constructor's order, where online comes before market, unlike the order
     * in which the fields are declared.
     */
    public static CandidateInfo fromNetwork(BBCandidateInfo networkCandidateInfo) {
        return networkCandidateInfo == null ? null : new CandidateInfo(
                UserBasicInfo.fromNetwork(networkCandidateInfo.getBasic_info()),
                networkCandidateInfo.getDistance(),
                networkCandidateInfo.getVocabulary(),
                networkCandidateInfo.getBook(),
                networkCandidateInfo.getOnline(),
                networkCandidateInfo.getPromotion()
        );
    }

    public static BBCandidateInfo toNetwork(CandidateInfo candidateInfo) {
        return candidateInfo == null ? null : new BBCandidateInfo(
                UserBasicInfo.toNetwork(candidateInfo.getBasicInfo()),
                candidateInfo.getDistance(),
                candidateInfo.getVocabulary(),
                candidateInfo.getBook(),
                candidateInfo.getOnline(),
                candidateInfo.getMarket()
        );
    }

    /**
     * The output keeps the input order. Null elements become null entries because fromNetwork
     * returns null for them, and a null collection throws at the for-each loop.
     */
    public static List<CandidateInfo> listFromNetwork(Collection<? extends BBCandidateInfo> list) {
        List<CandidateInfo> dst = new LinkedList<>();
        for (BBCandidateInfo l : list) {
            dst.add(fromNetwork(l));
        }
        return dst;
    }

    public CandidateInfo(UserBasicInfo basicInfo,
                         double distance,
                         int vocabulary,
                         String book,
                         int online,
                         String market) {
        setBasicInfo(basicInfo);
        setDistance(distance);
        setVocabulary(vocabulary);
        setBook(book);
        setOnline(online);
        setMarket(market);
    }

    @Override //只比较用户的Token。
    public boolean equals(Object o) {
        return o instanceof CandidateInfo?
                (this.getBasicInfo().getToken().equals(((CandidateInfo) o).getBasicInfo().getToken())) :
                super.equals(o);
    }

    @Override //与equals一致，只用用户的Token。
    public int hashCode() {
        return getBasicInfo() == null || getBasicInfo().getToken() == null ?
                0 : getBasicInfo().getToken().hashCode();
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public UserBasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(UserBasicInfo basicInfo) {
        this.basicInfo = basicInfo;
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
}
