/*
 * Pairs a word with its media record and carries both across Android parcels; defaultPoster builds
 * the placeholder entry that WordItem.createPoster wraps for the poster slot.
 */
package com.cyvofen.client.wordlock.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;

/**
 * Information of a word-to-memorize
 */
public final class WordInfo implements Parcelable {
    public Word word;

    public WordMediaRecord media;

    public static WordInfo defaultPoster() {
        WordInfo wordInfo = new WordInfo();

        wordInfo.word = Word.defaultPosterWord();
        wordInfo.media = WordMediaRecord.defaultPosterWord();

        return wordInfo;
    }

    public WordInfo() {}

    /**
     * Reads word first, then media, the same order writeToParcel writes them; changing the order
     * on only one side would make the parcel read back wrong.
     */
    public WordInfo(Parcel in) {
        word = in.readParcelable(Word.class.getClassLoader());
        media = in.readParcelable(WordMediaRecord.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns null rather than a string when word is unset; otherwise the result looks like
        // "(42:apple)".
        return word != null ? "(" + word.getId() + ":" + word.getWord() + ")" : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(word, flags);
        dest.writeParcelable(media, flags);
    }

    public static final Creator<WordInfo> CREATOR
            = new Creator<WordInfo>() {
        public WordInfo createFromParcel(Parcel in) {
            return new WordInfo(in);
        }

        public WordInfo[] newArray(int size) {
            return new WordInfo[size];
        }
    };
}
