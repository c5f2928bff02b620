/*
 * Wraps a Word with DataAdapter's weight and priority, exposes it through getData, and parcels the
 * base fields followed by the Word via writeParcelable.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.cyvofen.client.business.lookup.Word;

class WordAdapter extends DataAdapter {
    private Word word;

    WordAdapter(@NonNull Word word, int weight, int priority) {
        super(weight, priority);
        this.word = word;
    }

    public Word getWord() {
        return word;
    }

    @Override
    public Object getData() {
        return getWord();
    }

    WordAdapter(Parcel in) {
        super(in);

        // Word's own class loader is passed so readParcelable can load the class whose name
        // writeParcelable stored.
        ClassLoader classLoader = Word.class.getClassLoader();
        word = in.readParcelable(classLoader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads: base fields, then the Word.
        writeBaseFields(dest, flags);
        dest.writeParcelable(word, flags);
    }

    public static final Parcelable.Creator<WordAdapter> CREATOR = new Parcelable.Creator<WordAdapter>() {
        @Override
        public WordAdapter createFromParcel(Parcel in) {
            return new WordAdapter(in);
        }

        @Override
        public WordAdapter[] newArray(int size) {
            return new WordAdapter[size];
        }
    };
}
