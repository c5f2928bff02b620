package com.cyvofen.main.wiki.lookupwiki.data;

import android.text.TextUtils;

import com.cyvofen.online.resource_api.TopicResourceV2;

/**
 * The word's root and affixes section.
 */
public class EtymaItem extends BaseItem {
    public String content;

    /** Null when the entry has no root text. */
    public static EtymaItem fromTopic(TopicResourceV2 topic) {
        if (topic == null || topic.getDict() == null || topic.getDict().getWord_basic_info() == null
                || TextUtils.isEmpty(topic.getDict().getWord_basic_info().etyma)) {
            return null;
        }
        EtymaItem item = new EtymaItem();
        item.content = topic.getDict().getWord_basic_info().etyma;
        return item;
    }
}
