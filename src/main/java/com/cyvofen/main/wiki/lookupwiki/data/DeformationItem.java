/*
 * Builds the form picture section of the lookup list from a resource entry, turning the entry's
 * image path into a full URL on the resource host.
 */
package com.cyvofen.main.wiki.lookupwiki.data;

import android.text.TextUtils;

import com.cyvofen.main.wiki.WikiImageUtils;
import com.cyvofen.online.resource_api.TopicResourceV2;

/**
 * The word's form picture section.
 */
public class DeformationItem extends BaseItem {
    public String image;

    /** Null when the entry has no form picture. */
    public static DeformationItem fromTopic(TopicResourceV2 topic) {
        // Each level is checked in turn; a null or empty path gives null.
        if (topic == null || topic.getDict() == null || topic.getDict().getWord_basic_info() == null
                || TextUtils.isEmpty(topic.getDict().getWord_basic_info().deformation_img_uri)) {
            return null;
        }
        DeformationItem item = new DeformationItem();
        // getImageUrl adds a leading slash when it is missing, so "a.png" and "/a.png" give the
        // same URL.
        item.image = WikiImageUtils.getImageUrl(topic.getDict().getWord_basic_info().deformation_img_uri);
        return item;
    }
}
