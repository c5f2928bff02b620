package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps the more-sentences section (MoreSentence) with the weight and priority kept by DataAdapter.
 */
public class MoreSentenceAdapter extends DataAdapter {
    private MoreSentence sentence;

    MoreSentenceAdapter(MoreSentence sentence, int weight, int priority) {
        super(weight, priority);

        this.sentence = sentence;
    }

    public MoreSentence getSentence() {
        return sentence;
    }

    @Override
    public Object getData() {
        return getSentence();
    }

    /**
     * Base fields come first, then the MoreSentence inline without a class name, as writeToParcel lays
     * them out.
     */
    MoreSentenceAdapter(Parcel in) {
        super(in);
        sentence = MoreSentence.CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must mirror the Parcel constructor: base fields, then the sentence's own fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBaseFields(dest, flags);
        sentence.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<MoreSentenceAdapter> CREATOR = new Parcelable.Creator<MoreSentenceAdapter>() {
        @Override
        public MoreSentenceAdapter createFromParcel(Parcel in) {
            return new MoreSentenceAdapter(in);
        }

        @Override
        public MoreSentenceAdapter[] newArray(int size) {
            return new MoreSentenceAdapter[size];
        }
    };
}
