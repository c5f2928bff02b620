/*
 * Wraps a BaseWord as a list item, with the start, end and flags inherited from DataAdapter, and
 * parcels both together.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;

public class BaseWordAdapter extends DataAdapter {

    private BaseWord word;

    /**
     * Reads the base fields first and then the word, in the same order as writeToParcel. The
     * nested BaseWord goes through its own CREATOR and not through readParcelable.
     */
    BaseWordAdapter(Parcel source) {
        super(source);
        word = BaseWord.CREATOR.createFromParcel(source);
    }

    BaseWordAdapter(BaseWord word, int start, int end) {
        super(start, end);
        this.word = word;
    }

    public BaseWord getWord() {
        return word;
    }

    @Override
    public Object getData() {
        return getWord();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeBaseFields(dest, flags);
        // The word is written inline with no presence marker, so the reading constructor always
        // expects a full BaseWord to follow.
        word.writeToParcel(dest, flags);
    }

    public static final Creator<BaseWordAdapter> CREATOR = new Creator<BaseWordAdapter>() {
        public BaseWordAdapter readFromParcel(Parcel source) {
            return new BaseWordAdapter(source);
        }

        public BaseWordAdapter[] newBaseWordAdapterArray(int size) {
            return new BaseWordAdapter[size];
        }

        @Override
        public BaseWordAdapter createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public BaseWordAdapter[] newArray(int size) {
            return newBaseWordAdapterArray(size);
        }
    };
}
