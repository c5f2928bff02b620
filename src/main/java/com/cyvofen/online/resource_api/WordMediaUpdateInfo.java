/*
 * Carries a word's topic id and the change times of its video and poster. ResourceService returns
 * a list of these for a book.
 */
package com.cyvofen.online.resource_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** When a word's media last changed: its video and its poster. */
public class WordMediaUpdateInfo implements ThriftCalls.Struct {
    public int topic_id;
    public long tv_updated_at;
    /**
     * A long, like tv_updated_at; both read as 0 when never set.
     */
    public long poster_updated_at;

    public int getTopic_id() {
        return topic_id;
    }

    public long getTv_updated_at() {
        return tv_updated_at;
    }

    public long getPoster_updated_at() {
        return poster_updated_at;
    }

    @Override
    public Object[] fields() {
        // Values come out in declaration order: topic_id, tv_updated_at, poster_updated_at.
        return new Object[] {topic_id, tv_updated_at, poster_updated_at};
    }
}
