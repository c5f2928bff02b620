/*
 * Wraps a Sentence with the weight and priority kept by DataAdapter, exposes it through getData,
 * and parcels it as the base fields followed by the sentence's own fields.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SentenceAdapter extends DataAdapter {
    private Sentence sentence;

    SentenceAdapter(Sentence sentence, int weight, int priority) {
        super(weight, priority);

        this.sentence = sentence;
    }

    public Sentence getSentence() {
        return sentence;
    }

    @Override
    public Object getData() {
        return getSentence();
    }

    SentenceAdapter(Parcel in) {
        super(in);
        // The sentence is read straight from its CREATOR with no type tag, so it must come right
        // after the base fields, as writeToParcel puts it.
        sentence = Sentence.CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBaseFields(dest, flags);
        sentence.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<SentenceAdapter> CREATOR = new Parcelable.Creator<SentenceAdapter>() {
        @Override
        public SentenceAdapter createFromParcel(Parcel in) {
            return new SentenceAdapter(in);
        }

        @Override
        public SentenceAdapter[] newArray(int size) {
            return new SentenceAdapter[size];
        }
    };
}
