package com.cyvofen.client.business.dataset.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the user has done with one word (topic) of the current book: how many days ago it was
 * learned (topicDay, 0 for today), whether it was new today (isTodayNew, 1 for yes) and whether it
 * was killed (marked as known, never to be studied again).
 */
public class TopicLearnRecord implements Parcelable {

    public int topicId;
    public int topicDay;
    public int isTodayNew;
    public int killed;

    public TopicLearnRecord() {
    }

    protected TopicLearnRecord(Parcel in) {
        topicId = in.readInt();
        topicDay = in.readInt();
        isTodayNew = in.readInt();
        killed = in.readInt();
    }

    public boolean isKilled() {
        return killed != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topicId);
        dest.writeInt(topicDay);
        dest.writeInt(isTodayNew);
        dest.writeInt(killed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicLearnRecord> CREATOR = new Creator<TopicLearnRecord>() {
        @Override
        public TopicLearnRecord createFromParcel(Parcel in) {
            return new TopicLearnRecord(in);
        }

        @Override
        public TopicLearnRecord[] newArray(int size) {
            return new TopicLearnRecord[size];
        }
    };
}
