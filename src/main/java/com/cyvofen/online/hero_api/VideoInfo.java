package com.cyvofen.online.hero_api;

/** A recorded video the show plays at begin_time. */
public class VideoInfo extends ThriftStruct {
    public String uri;
    public long begin_time;

    public String getUri() {
        return uri;
    }

    public long getBegin_time() {
        return begin_time;
    }
}
