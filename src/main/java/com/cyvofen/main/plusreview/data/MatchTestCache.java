package com.cyvofen.main.plusreview.data;

import com.cyvofen.client.business.dataset.models.TopicRecord;

/**
 * Holds the match test loaded for the current review (its library and the word's topic) for the
 * match pages, which read it when they are created.
 */
public class MatchTestCache {

    private static final MatchTestCache CACHE = new MatchTestCache();

    private MatchTestlib testlib;

    private TopicRecord topicRecord;

    public static MatchTestCache getCache() {
        return CACHE;
    }

    public void put(MatchTestlib testlib, TopicRecord topicRecord) {
        this.testlib = testlib;
        this.topicRecord = topicRecord;
    }

    public MatchTestlib getTestlib() {
        return testlib;
    }

    public TopicRecord getTopicRecord() {
        return topicRecord;
    }
}
