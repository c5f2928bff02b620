package com.cyvofen.online.pk_api;

/**
 * The ranked PK of the season: its web page and the period it runs (epoch milliseconds).
 * A struct of the PK service (/rpc/pk): its public fields are fields 1, 2 ... in order.
 */
public class RankPkEntry {
    public String url;
    public long beginTime;
    public long endTime;

    public RankPkEntry() {
    }

    public RankPkEntry(String url, long beginTime, long endTime) {
        this.url = url;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }
}
