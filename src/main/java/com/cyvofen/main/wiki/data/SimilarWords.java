/*
 * Keeps the list of SimilarWordRecord entries for a word, built from a TopicResourceV2 or from a
 * given list, and parcels it as a count followed by each record.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.cyvofen.client.business.dataset.models.SimilarWordRecord;
import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.online.resource_api.SimilarWord;
import com.cyvofen.online.resource_api.TopicResourceV2;

import java.util.ArrayList;
import java.util.List;

public class SimilarWords implements Parcelable {
    private List<SimilarWordRecord> records;

    public SimilarWords() {
    }

    /**
     * A null list is replaced with an empty one, so getRecords and writeToParcel see a list.
     */
    public SimilarWords(List<SimilarWordRecord> records) {
        this.records = records;

        if (this.records == null) {
            this.records = new ArrayList<>();
        }
    }

    protected SimilarWords(Parcel in) {
        // The count comes first, matching writeToParcel; an empty list round-trips as a zero count
        // and an empty ArrayList.
        int recordSize = in.readInt();
        records = new ArrayList<>();
        for (int i = 0; i < recordSize; i++) {
            SimilarWordRecord record = SimilarWordRecord.CREATOR.createFromParcel(in);
            records.add(record);
        }
    }

    @Nullable
    public static SimilarWords fromTopicResource(TopicResourceV2 resource) {
        if (resource == null
                || CollectionUtils.isEmpty(resource.getSimilar_words())
                || resource.getDict() == null) {
            return null;
        }

        SimilarWords ret = new SimilarWords();
        ret.records = new ArrayList<>();
        for (final SimilarWord similarWord : resource.getSimilar_words()) {
            ret.records.add(SimilarWordRecord.fromSimilarWord(similarWord, resource.getDict().getWord_basic_info().topic_id));
        }


        return ret;
    }

    public List<SimilarWordRecord> getRecords() {
        return records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(records.size());
        for (final SimilarWordRecord record : records) {
            record.writeToParcel(dest, flags);
        }
    }

    public static final Creator<SimilarWords> CREATOR = new Creator<SimilarWords>() {
        @Override
        public SimilarWords createFromParcel(Parcel in) {
            return new SimilarWords(in);
        }

        @Override
        public SimilarWords[] newArray(int size) {
            return new SimilarWords[size];
        }
    };
}
