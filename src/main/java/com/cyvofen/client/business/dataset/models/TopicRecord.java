package com.cyvofen.client.business.dataset.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One word of a book (a topic): the word, its meanings, phonetic and etymology, its example
 * sentence with translation, and the paths of its audio and pictures. Parcelable, so screens pass
 * it in arguments.
 */
public class TopicRecord implements Parcelable {

    public int topicId;
    public int bookId;
    public String word;
    public String wordMean;
    public String wordMeanEn;
    public String wordAudio;
    public String wordEtyma;
    public String phonetic;
    public String sentence;
    public String sentenceTrans;
    public String sentenceAudio;
    public String sentencePhrase;
    public String imagePath;
    public String deformationImagePath;

    public TopicRecord() {
    }

    protected TopicRecord(Parcel in) {
        topicId = in.readInt();
        bookId = in.readInt();
        word = in.readString();
        wordMean = in.readString();
        wordMeanEn = in.readString();
        wordAudio = in.readString();
        wordEtyma = in.readString();
        phonetic = in.readString();
        sentence = in.readString();
        sentenceTrans = in.readString();
        sentenceAudio = in.readString();
        sentencePhrase = in.readString();
        imagePath = in.readString();
        deformationImagePath = in.readString();
    }

    /**
     * A Chinese meaning in one line: its line breaks become spaces, and the ends are trimmed.
     */
    public static String convertToStandardCnmean(String mean) {
        if (mean == null) {
            return null;
        }
        return mean.replaceAll("\\s*[\\r\\n]+\\s*", " ").trim();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topicId);
        dest.writeInt(bookId);
        dest.writeString(word);
        dest.writeString(wordMean);
        dest.writeString(wordMeanEn);
        dest.writeString(wordAudio);
        dest.writeString(wordEtyma);
        dest.writeString(phonetic);
        dest.writeString(sentence);
        dest.writeString(sentenceTrans);
        dest.writeString(sentenceAudio);
        dest.writeString(sentencePhrase);
        dest.writeString(imagePath);
        dest.writeString(deformationImagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicRecord> CREATOR = new Creator<TopicRecord>() {
        @Override
        public TopicRecord createFromParcel(Parcel in) {
            return new TopicRecord(in);
        }

        @Override
        public TopicRecord[] newArray(int size) {
            return new TopicRecord[size];
        }
    };
}
