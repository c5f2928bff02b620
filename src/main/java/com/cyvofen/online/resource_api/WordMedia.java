package com.cyvofen.online.resource_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** A word's media: its short video (with a snapshot) and its poster pack, each with the time it last changed. */
public class WordMedia implements ThriftCalls.Struct {
    public int topic_id;
    public String tv_uri;
    public String tv_snapshot_uri;
    public long tv_updated_at;
    public String poster_zpk;
    public long poster_updated_at;

    public int getTopic_id() {
        return topic_id;
    }

    public String getTv_uri() {
        return tv_uri;
    }

    public String getTv_snapshot_uri() {
        return tv_snapshot_uri;
    }

    public long getTv_updated_at() {
        return tv_updated_at;
    }

    public String getPoster_zpk() {
        return poster_zpk;
    }

    public long getPoster_updated_at() {
        return poster_updated_at;
    }

    @Override
    public Object[] fields() {
        return new Object[] {topic_id, tv_uri, tv_snapshot_uri, tv_updated_at, poster_zpk, poster_updated_at};
    }
}
