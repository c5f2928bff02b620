/*
 * Holds one word that is easily confused with another, copied from the resource service's
 * SimilarWord by fromSimilarWord and passed between Android components in a Parcel. writeToParcel
 * and the Parcel constructor handle the fields in one fixed order, two ints and then three
 * strings, and CREATOR is how Android rebuilds the record on the receiving side.
 */
package com.cyvofen.client.business.dataset.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvofen.online.resource_api.SimilarWord;

/**
 * A word easily mixed up with another (the word of sourceTopicId): its topic, the word, its
 * accent and meaning.
 */
public class SimilarWordRecord implements Parcelable {
    public int topicId;
    public int sourceTopicId;
    public String word;
    public String accent;
    public String meanCn;

    public SimilarWordRecord() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later field into the wrong slot.
     */
    protected SimilarWordRecord(Parcel in) {
        topicId = in.readInt();
        sourceTopicId = in.readInt();
        word = in.readString();
        accent = in.readString();
        meanCn = in.readString();
    }

    /**
     * SimilarWord does not carry the word it is similar to, so the caller passes that topic id as
     * sourceTopicId.
     */
    public static SimilarWordRecord fromSimilarWord(SimilarWord similarWord, int sourceTopicId) {
        SimilarWordRecord record = new SimilarWordRecord();
        record.topicId = similarWord.topic_id;
        record.sourceTopicId = sourceTopicId;
        record.word = similarWord.word;
        record.accent = similarWord.accent;
        record.meanCn = similarWord.mean_cn;
        return record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topicId);
        dest.writeInt(sourceTopicId);
        dest.writeString(word);
        dest.writeString(accent);
        dest.writeString(meanCn);
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the record and to
     * make typed arrays of it.
     */
    public static final Creator<SimilarWordRecord> CREATOR = new Creator<SimilarWordRecord>() {
        @Override
        public SimilarWordRecord createFromParcel(Parcel in) {
            return new SimilarWordRecord(in);
        }

        @Override
        public SimilarWordRecord[] newArray(int size) {
            return new SimilarWordRecord[size];
        }
    };
}
