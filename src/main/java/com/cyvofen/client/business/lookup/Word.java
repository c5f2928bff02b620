/*
 * Carries one word between screens as plain fields with getters and setters, plus a Parcelable
 * form whose reading constructor and writeToParcel must list the fields in the same order and
 * types. Two factories build words without a lookup: a bare poster entry, and one copied from a
 * book's topic record, which leaves the English meaning, root and pictures unset.
 */
package com.cyvofen.client.business.lookup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A looked-up word: its topic id, book, spelling, phonetic, audio and Chinese meaning, and the
 * example, English meaning and root the lookup adds; search marks a word the user searched for.
 */
public class Word implements Parcelable {
    private String id;
    private int bookId;
    private String word;
    private String accent;
    private String audio;
    private String cnmean;
    private String example;
    private String cnexample;
    private String enmean;
    private String root;
    private boolean search;
    private String exampleImage;
    private String vividImage;

    public Word() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field in
     * one place without the other shifts every later value.
     */
    protected Word(Parcel in) {
        id = in.readString();
        bookId = in.readInt();
        word = in.readString();
        accent = in.readString();
        audio = in.readString();
        cnmean = in.readString();
        example = in.readString();
        cnexample = in.readString();
        enmean = in.readString();
        root = in.readString();
        // The flag travels as an int, 1 for true and 0 for false, matching how it is written
        // below.
        search = in.readInt() != 0;
        exampleImage = in.readString();
        vividImage = in.readString();
    }

    /** The word of the lock's fixed poster entry (the bundled switch poster): no text, id 0. */
    public static Word defaultPosterWord() {
        // Every other field keeps its default: null strings, book 0 and search false.
        Word word = new Word();
        word.id = "0";
        return word;
    }

    /** The word of a book's topic, its id the topic's. */
    public static Word fromTopicRecord(com.cyvofen.client.business.dataset.models.TopicRecord record) {
        Word word = new Word();
        // The topic id is an int in the record and becomes a string here; WordLookupManager parses
        // it back with Integer.parseInt, so it must stay numeric.
        word.setId(String.valueOf(record.topicId));
        word.setBookId(record.bookId);
        word.setWord(record.word);
        // The record's phonetic, word audio, meaning, and sentence with its translation map onto
        // accent, audio, cnmean, example and cnexample.
        word.setAccent(record.phonetic);
        word.setAudio(record.wordAudio);
        word.setCnmean(record.wordMean);
        word.setExample(record.sentence);
        word.setCnexample(record.sentenceTrans);
        return word;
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

    public void setAccent(String accent) {
        this.accent = accent;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getCnmean() {
        return cnmean;
    }

    public void setCnmean(String cnmean) {
        this.cnmean = cnmean;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getCnexample() {
        return cnexample;
    }

    public void setCnexample(String cnexample) {
        this.cnexample = cnexample;
    }

    public String getEnmean() {
        return enmean;
    }

    public void setEnmean(String enmean) {
        this.enmean = enmean;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    /** The picture of the example sentence (a resource path), if any. */
    public String getExampleImage() {
        return exampleImage;
    }

    public void setExampleImage(String exampleImage) {
        this.exampleImage = exampleImage;
    }

    /** The word's vivid picture (a resource path), if any. */
    public String getVividImage() {
        return vividImage;
    }

    public void setVividImage(String vividImage) {
        this.vividImage = vividImage;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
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
        dest.writeString(example);
        dest.writeString(cnexample);
        dest.writeString(enmean);
        dest.writeString(root);
        // Booleans are written as an int, and the reading constructor treats any non-zero value as
        // true.
        dest.writeInt(search ? 1 : 0);
        dest.writeString(exampleImage);
        dest.writeString(vividImage);
    }

    /**
     * Rebuilds a word through the reading constructor; newArray supplies typed arrays of words for
     * the platform.
     */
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
