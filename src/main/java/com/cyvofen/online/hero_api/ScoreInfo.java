package com.cyvofen.online.hero_api;

/** The result of a finished game. */
public class ScoreInfo extends ThriftStruct {
    public int winner;
    public String prize;
    public long begin_time;
    public long end_time;

    public long getBegin_time() {
        return begin_time;
    }
}
