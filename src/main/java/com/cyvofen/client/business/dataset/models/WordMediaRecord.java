package com.cyvofen.client.business.dataset.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word's media: the path of its TV clip and of the clip's snapshot.
 */
public class WordMediaRecord implements Parcelable {
    public int topicId;
    public String tvpath;
    public String tvSnapshotPath;

    public WordMediaRecord() {
    }

    protected WordMediaRecord(Parcel in) {
        topicId = in.readInt();
        tvpath = in.readString();
        tvSnapshotPath = in.readString();
    }

    public String getTvpath() {
        return tvpath;
    }

    public String getTvSnapshotPath() {
        return tvSnapshotPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topicId);
        dest.writeString(tvpath);
        dest.writeString(tvSnapshotPath);
    }

    public static final Creator<WordMediaRecord> CREATOR = new Creator<WordMediaRecord>() {
        @Override
        public WordMediaRecord createFromParcel(Parcel in) {
            return new WordMediaRecord(in);
        }

        @Override
        public WordMediaRecord[] newArray(int size) {
            return new WordMediaRecord[size];
        }
    };
}
