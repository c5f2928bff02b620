/*
 * Wraps a SimilarWords with DataAdapter's weight and priority, returned by getData, and parcels
 * the base fields followed by the wrapped object.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

final class SimilarWordsAdapter extends DataAdapter {
    private SimilarWords similarWords;

    SimilarWordsAdapter(@NonNull SimilarWords similarWords, int weight, int priority) {
        super(weight, priority);

        this.similarWords = similarWords;
    }

    public SimilarWords getSimilarWords() {
        return similarWords;
    }

    @Override
    public Object getData() {
        return getSimilarWords();
    }

    SimilarWordsAdapter(Parcel in) {
        super(in);

        // readParcelable needs a class loader that can see SimilarWords, because writeParcelable
        // stores the object's class name ahead of its fields.
        ClassLoader classLoader = SimilarWords.class.getClassLoader();
        similarWords = in.readParcelable(classLoader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so the Parcel constructor, which calls super(in) before reading the
        // wrapped object, finds them in the same order.
        writeBaseFields(dest, flags);
        dest.writeParcelable(similarWords, flags);
    }

    public static final Parcelable.Creator<SimilarWordsAdapter> CREATOR = new Parcelable.Creator<SimilarWordsAdapter>() {
        @Override
        public SimilarWordsAdapter createFromParcel(Parcel in) {
            return new SimilarWordsAdapter(in);
        }

        @Override
        public SimilarWordsAdapter[] newArray(int size) {
            return new SimilarWordsAdapter[size];
        }
    };
}
