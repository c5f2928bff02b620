/*
 * Carries one word between screens as a Parcelable. writeToParcel writes the id and then the four
 * strings in a fixed order, and the Parcel constructor reads them back in that same order through
 * the main constructor, so the two must change together.
 */
package com.cyvofen.client.fm.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One word of the FM list: the word and its id, part of speech, Chinese meaning and an example.
 */
public class FmData implements Parcelable {
    private int wordid;
    private String word;
    private String wordType;
    private String cnmean;
    private String example;

    public FmData(int wordid, String word, String wordType, String cnmean, String example) {
        this.wordid = wordid;
        this.word = word;
        this.wordType = wordType;
        this.cnmean = cnmean;
        this.example = example;
    }

    /**
     * Java evaluates these arguments left to right, so the reads run in the order id, word,
     * wordType, cnmean, example, matching writeToParcel.
     */
    protected FmData(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public int getWordid() {
        return wordid;
    }

    public String getWord() {
        return word;
    }

    public String getWordType() {
        return wordType;
    }

    public String getCnmean() {
        return cnmean;
    }

    public String getExample() {
        return example;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering, adding or removing a write here needs the same change in the Parcel
        // constructor, or the values land in the wrong fields.
        dest.writeInt(wordid);
        dest.writeString(word);
        dest.writeString(wordType);
        dest.writeString(cnmean);
        dest.writeString(example);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    /**
     * The system uses CREATOR to rebuild an FmData from a Parcel and to make arrays of it.
     */
    public static final Creator<FmData> CREATOR = new Creator<FmData>() {
        @Override
        public FmData createFromParcel(Parcel in) {
            return new FmData(in);
        }

        @Override
        public FmData[] newArray(int size) {
            return new FmData[size];
        }
    };
}
