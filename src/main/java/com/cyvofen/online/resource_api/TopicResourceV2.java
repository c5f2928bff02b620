/*
 * Bundles a word's dictionary entry, its similar words and its media in public fields. Fill them
 * through the three-argument constructor or one by one after the empty constructor.
 */
package com.cyvofen.online.resource_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

import java.util.List;

/** A word's wiki entry from the resource service: its dictionary entry, similar words and media. */
public class TopicResourceV2 implements ThriftCalls.Struct {
    public WordDictV2 dict;
    public List<SimilarWord> similar_words;
    public WordMedia media;

    /**
     * Leaves all three fields null.
     */
    public TopicResourceV2() {
    }

    /**
     * Stores the given references as they are; the list is not copied.
     */
    public TopicResourceV2(WordDictV2 dict, List<SimilarWord> similar_words, WordMedia media) {
        this.dict = dict;
        this.similar_words = similar_words;
        this.media = media;
    }

    public WordDictV2 getDict() {
        return dict;
    }

    public List<SimilarWord> getSimilar_words() {
        return similar_words;
    }

    public WordMedia getMedia() {
        return media;
    }

    @Override
    public Object[] fields() {
        // Returns the three values in declaration order, with null for any field not set.
        return new Object[] {dict, similar_words, media};
    }
}
