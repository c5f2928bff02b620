/*
 * Holds a word in brief (id, word, Chinese meaning and phonetic) and carries it between components
 * in a Parcel. The Parcel constructor reads back what writeToParcel writes, in the same fixed
 * order, and CREATOR lets Android rebuild it.
 */
package com.cyvofen.client.business.dataset.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The short form of a word (topic): its word, Chinese meaning and phonetic, as the device's
 * dictionary holds it.
 */
public class TopicBriefRecord implements Parcelable {

    public int topicId;
    public String word;
    public String meanCn;
    public String phonetic;

    public TopicBriefRecord() {
    }

    /**
     * The int comes first and then the three strings, matching writeToParcel; a mismatch mixes up
     * the word, meaning and phonetic.
     */
    protected TopicBriefRecord(Parcel in) {
        topicId = in.readInt();
        word = in.readString();
        meanCn = in.readString();
        phonetic = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topicId);
        dest.writeString(word);
        dest.writeString(meanCn);
        dest.writeString(phonetic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Only the id and the word go into the text, e.g. id 7 with word "apple" gives
        // "TopicBriefRecord{7, apple}".
        return "TopicBriefRecord{" + topicId + ", " + word + "}";
    }

    public static final Creator<TopicBriefRecord> CREATOR = new Creator<TopicBriefRecord>() {
        @Override
        public TopicBriefRecord createFromParcel(Parcel in) {
            return new TopicBriefRecord(in);
        }

        @Override
        public TopicBriefRecord[] newArray(int size) {
            return new TopicBriefRecord[size];
        }
    };
}
