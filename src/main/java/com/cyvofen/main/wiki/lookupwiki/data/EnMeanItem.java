package com.cyvofen.main.wiki.lookupwiki.data;

import com.cyvofen.online.resource_api.MeanInfo;
import com.cyvofen.online.resource_api.TopicResourceV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The word's English meanings section: each part of speech (a String) followed by its meanings
 * (SentenceItem rows).
 */
public class EnMeanItem extends BaseItem {
    public List<Object> items = new ArrayList<>();

    /** Null when the entry has no English meaning. */
    public static EnMeanItem fromTopic(TopicResourceV2 topic) {
        if (topic == null || topic.getDict() == null || topic.getDict().getEn_means() == null
                || topic.getDict().getEn_means().isEmpty()) {
            return null;
        }
        EnMeanItem item = new EnMeanItem();
        String type = null;
        for (MeanInfo mean : topic.getDict().getEn_means()) {
            if (mean.mean_type != null && !mean.mean_type.equals(type)) {
                type = mean.mean_type;
                item.items.add(type);
            }
            item.items.add(SentenceItem.fromMean(mean));
        }
        return item;
    }
}
