/*
 * Wraps a TopicRecord with DataAdapter's weight and priority, returned by getData, and parcels the
 * base fields followed by the record through writeParcelable.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.cyvofen.client.business.dataset.models.TopicRecord;

final class TopicRecordAdapter extends DataAdapter {
    private TopicRecord topicRecord;

    /**
     * The record is stored as given, not copied, so changes to it are seen through getTopicRecord.
     */
    TopicRecordAdapter(@NonNull TopicRecord topicRecord, int weight, int priority) {
        super(weight, priority);
        this.topicRecord = topicRecord;
    }

    public TopicRecord getTopicRecord() {
        return topicRecord;
    }

    @Override
    public Object getData() {
        return getTopicRecord();
    }


    TopicRecordAdapter(Parcel in) {
        super(in);

        // The class loader lets readParcelable resolve the class name that writeParcelable stored
        // before the record's fields.
        ClassLoader classLoader = TopicRecord.class.getClassLoader();
        topicRecord = in.readParcelable(classLoader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: base fields first, then the record, matching the Parcel constructor's
        // super(in) followed by readParcelable.
        writeBaseFields(dest, flags);
        dest.writeParcelable(topicRecord, flags);
    }

    public static final Parcelable.Creator<TopicRecordAdapter> CREATOR = new Parcelable.Creator<TopicRecordAdapter>() {
        @Override
        public TopicRecordAdapter createFromParcel(Parcel in) {
            return new TopicRecordAdapter(in);
        }

        @Override
        public TopicRecordAdapter[] newArray(int size) {
            return new TopicRecordAdapter[size];
        }
    };
}
