/*
 * Wraps a WordImg with DataAdapter's weight and priority, returned by getData, and parcels the
 * base fields followed by the image's own fields.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WordImgAdapter extends DataAdapter {
    private WordImg wordImg;

    WordImgAdapter(WordImg wordImg, int weight, int priority) {
        super(weight, priority);

        this.wordImg = wordImg;
    }

    public WordImg getWordImg() {
        return wordImg;
    }

    @Override
    public Object getData() {
        return getWordImg();
    }

    WordImgAdapter(Parcel in) {
        super(in);
        // WordImg is read through its CREATOR with no class tag, so this must mirror
        // writeToParcel, where the wrapped image has to be non-null.
        wordImg = WordImg.CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBaseFields(dest, flags);
        wordImg.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<WordImgAdapter> CREATOR = new Parcelable.Creator<WordImgAdapter>() {
        @Override
        public WordImgAdapter createFromParcel(Parcel in) {
            return new WordImgAdapter(in);
        }

        @Override
        public WordImgAdapter[] newArray(int size) {
            return new WordImgAdapter[size];
        }
    };
}
