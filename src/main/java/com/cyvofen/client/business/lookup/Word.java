package com.cyvofen.client.business.lookup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A looked-up word: its topic id, book, spelling, phonetic, audio and Chinese meaning.
 */
public class Word implements Parcelable {
    private String id;
    private int bookId;
    private String word;
    private String accent;
    private String audio;
    private String cnmean;

    public Word() {
    }

    protected Word(Parcel in) {
        id = in.readString();
        bookId = in.readInt();
        word = in.readString();
        accent = in.readString();
        audio = in.readString();
        cnmean = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getAccent() {
        return accent;
    }

    public String getAudio() {
        return audio;
    }

    public String getCnmean() {
        return cnmean;
    }

    public void setCnmean(String cnmean) {
        this.cnmean = cnmean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(bookId);
        dest.writeString(word);
        dest.writeString(accent);
        dest.writeString(audio);
        dest.writeString(cnmean);
    }

    public static final Creator<Word> CREATOR = new Creator<Word>() {
        @Override
        public Word createFromParcel(Parcel in) {
            return new Word(in);
        }

        @Override
        public Word[] newArray(int size) {
            return new Word[size];
        }
    };
}
