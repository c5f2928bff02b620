package com.cyvofen.online.resource_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** A word easily mixed up with the entry's word: its topic, the word, its accent and meaning. */
public class SimilarWord implements ThriftCalls.Struct {
    public int topic_id;
    public String word;
    public String accent;
    public String mean_cn;

    public int getTopic_id() {
        return topic_id;
    }

    public String getWord() {
        return word;
    }

    @Override
    public Object[] fields() {
        return new Object[] {topic_id, word, accent, mean_cn};
    }
}
