package com.cyvofen.online.resource_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** One meaning of a word: its id, the word's topic, the part of speech and the meaning. */
public class MeanInfo implements ThriftCalls.Struct {
    public long id;
    public int topic_id;
    public String mean_type;
    public String mean;

    public long getId() {
        return id;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getMean_type() {
        return mean_type;
    }

    public String getMean() {
        return mean;
    }

    @Override
    public Object[] fields() {
        return new Object[] {id, topic_id, mean_type, mean};
    }
}
