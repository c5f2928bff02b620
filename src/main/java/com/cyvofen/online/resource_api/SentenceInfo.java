package com.cyvofen.online.resource_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

/**
 * An example sentence: the meaning it shows (chn_mean_id), the sentence, its translation, the
 * phrase to highlight, its recording and picture.
 */
public class SentenceInfo implements ThriftCalls.Struct {
    public long id;
    public long chn_mean_id;
    public String sentence;
    public String sentence_trans;
    public String highlight_phrase;
    public String audio_uri;
    public String img_uri;

    public long getChn_mean_id() {
        return chn_mean_id;
    }

    @Override
    public Object[] fields() {
        return new Object[] {id, chn_mean_id, sentence, sentence_trans, highlight_phrase, audio_uri, img_uri};
    }
}
