/*
 * Describes a word's image URL. It is either taken unchanged from a stored TopicRecord with
 * deformed set, or resolved from the dict's deformation_img_uri with deformed cleared. The nested
 * record is parceled only behind a presence flag, and the reader maps that flag back onto
 * deformed.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.main.wiki.WikiImageUtils;
import com.cyvofen.online.resource_api.TopicResourceV2;

public class WordImg implements Parcelable {
    public String url;
    public boolean deformed;
    public TopicRecord topicRecord;

    WordImg() {
    }

    /**
     * The record's deformationImagePath is used as the URL without being resolved, unlike in
     * fromTopicResource.
     */
    public static WordImg fromTopicRecord(TopicRecord record) {
        WordImg ret = new WordImg();
        ret.deformed = true;
        ret.topicRecord = record;
        ret.url = record.deformationImagePath;
        return ret;
    }

    @Nullable
    public static WordImg fromTopicResource(TopicResourceV2 resource) {
        if (resource == null
                || resource.getDict() == null
                || TextUtils.isEmpty(resource.getDict().getWord_basic_info().deformation_img_uri)) {
            return null;
        }

        WordImg ret = new WordImg();
        ret.deformed = false;
        ret.topicRecord = null;
        ret.url = WikiImageUtils.resolveImagePath(resource.getDict().getWord_basic_info().deformation_img_uri);

        return ret;
    }

    protected WordImg(Parcel in) {
        url = in.readString();
        deformed = in.readInt() == 1;
        if (deformed) {
            topicRecord = TopicRecord.CREATOR.createFromParcel(in);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // The flag records whether a record exists, and the reader stores it as deformed, so after
        // a round trip deformed matches whether topicRecord is set.
        dest.writeInt(topicRecord != null ? 1 : 0);
        if (topicRecord != null) {
            topicRecord.writeToParcel(dest, flags);
        }
    }

    public static final Creator<WordImg> CREATOR = new Creator<WordImg>() {
        @Override
        public WordImg createFromParcel(Parcel in) {
            return new WordImg(in);
        }

        @Override
        public WordImg[] newArray(int size) {
            return new WordImg[size];
        }
    };
}
