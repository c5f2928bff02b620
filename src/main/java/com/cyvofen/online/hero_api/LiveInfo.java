package com.cyvofen.online.hero_api;

/** The live stream of the show. */
public class LiveInfo extends ThriftStruct {
    public String url;
    public long begin_time;

    public String getUrl() {
        return url;
    }

    public long getBegin_time() {
        return begin_time;
    }
}
