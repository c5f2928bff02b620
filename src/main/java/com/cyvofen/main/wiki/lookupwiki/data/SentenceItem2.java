package com.cyvofen.main.wiki.lookupwiki.data;

import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.online.resource_api.TopicResourceV2;

/**
 * The word's TV clip section (played like a sentence's audio, fullscreen or in its row).
 */
public class SentenceItem2 extends AudioItem {
    public WordMediaRecord tvRecord;

    /** Null when the entry has no clip. */
    public static SentenceItem2 fromTopic(TopicResourceV2 topic) {
        if (topic == null || topic.getMedia() == null) {
            return null;
        }
        WordMediaRecord record = WordMediaRecord.fromWordMedia(topic.getMedia());
        if (record == null || record.getTvpath() == null || record.getTvpath().isEmpty()) {
            return null;
        }
        SentenceItem2 item = new SentenceItem2();
        item.tvRecord = record;
        item.setUrl(record.getTvpath());
        return item;
    }
}
