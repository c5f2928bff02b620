/*
 * Wraps a WordMediaRecord with DataAdapter's weight and priority, returned by getData, and parcels
 * the base fields followed by the record via writeParcelable.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.cyvofen.client.business.dataset.models.WordMediaRecord;

final class WordMediaAdapter extends DataAdapter {
    private WordMediaRecord wordMedia;

    /**
     * The record is kept by reference, so getWordMedia returns the same object passed in.
     */
    WordMediaAdapter(@NonNull WordMediaRecord wordMedia, int weight, int priority) {
        super(weight, priority);
        this.wordMedia = wordMedia;
    }

    public WordMediaRecord getWordMedia() {
        return wordMedia;
    }

    @Override
    public Object getData() {
        return getWordMedia();
    }

    WordMediaAdapter(Parcel in) {
        super(in);

        // Passing the record class's loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        ClassLoader classLoader = WordMediaRecord.class.getClassLoader();
        wordMedia = in.readParcelable(classLoader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must come first because the Parcel constructor runs super(in) before reading
        // the record.
        writeBaseFields(dest, flags);
        dest.writeParcelable(wordMedia, flags);
    }

    public static final Parcelable.Creator<WordMediaAdapter> CREATOR = new Parcelable.Creator<WordMediaAdapter>() {
        @Override
        public WordMediaAdapter createFromParcel(Parcel in) {
            return new WordMediaAdapter(in);
        }

        @Override
        public WordMediaAdapter[] newArray(int size) {
            return new WordMediaAdapter[size];
        }
    };
}
