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

    /**
     * A Chinese meaning as the wiki shows it: one part of speech a line, each line trimmed.
     */
    public static String convertToViewableCnmean(String mean) {
        if (mean == null) {
            return null;
        }
        return mean.trim().replaceAll("\\s*[\\r\\n]+\\s*", "\n");
    }

    /**
     * The record of a word of the book from the resource service's entry: its word, US phonetic
     * and audio, Chinese and English meanings, root, form image and first sentence.
     */
    public static TopicRecord fromTopicResV2(int bookId, com.cyvofen.online.resource_api.TopicResourceV2 resource) {
        TopicRecord record = new TopicRecord();
        record.bookId = bookId;
        com.cyvofen.online.resource_api.WordDictV2 dict = resource.getDict();
        if (dict == null) {
            return record;
        }
        com.cyvofen.online.resource_api.WordBasicInfo basic = dict.getWord_basic_info();
        record.topicId = basic.topic_id;
        record.word = basic.word;
        record.phonetic = basic.accent_usa;
        record.wordAudio = basic.accent_usa_audio_uri;
        record.wordEtyma = basic.etyma;
        record.deformationImagePath = basic.deformation_img_uri;
        if (dict.chn_means != null) {
            record.wordMean = com.cyvofen.client.business.util.WordMeanUtils.assembleCnMean(dict.chn_means);
        }
        if (dict.en_means != null) {
            record.wordMeanEn = com.cyvofen.client.business.util.WordMeanUtils.assembleCnMean(dict.en_means);
        }
        if (dict.sentences != null && !dict.sentences.isEmpty()) {
            com.cyvofen.online.resource_api.SentenceInfo sentence = dict.sentences.get(0);
            record.sentence = sentence.sentence;
            record.sentenceTrans = sentence.sentence_trans;
            record.sentencePhrase = sentence.highlight_phrase;
            record.sentenceAudio = sentence.audio_uri;
            record.imagePath = sentence.img_uri;
        }
        return record;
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
