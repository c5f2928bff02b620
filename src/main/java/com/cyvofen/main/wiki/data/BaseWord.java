/*
 * Holds one word's display data (text, phonetic, audio location, meaning, book and topic ids),
 * built from one of three sources, and passes it between Android components as a Parcelable. The
 * three static factories fill the same public fields, but only fromTopicRecord sets fromTopic and
 * keeps the TopicRecord. writeToParcel and the Parcel constructor must agree on field order: two
 * ints, four strings, a presence int, then the optional nested record.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.util.WordMeanUtils;
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.cyvofen.online.resource_api.WordDictV2;

public class BaseWord implements Parcelable {

    public String word;
    public String phonetic;
    public String audio;
    public String meaning;
    public boolean fromTopic;
    public int bookId;
    public int topicId;
    public TopicRecord topicRecord;

    /**
     * Package-private, so outside code gets instances through the factories or CREATOR. Fields
     * stay null, zero or false until a factory fills them.
     */
    BaseWord() {
    }

    protected BaseWord(Parcel in) {
        topicId = in.readInt();
        bookId = in.readInt();
        word = in.readString();
        phonetic = in.readString();
        audio = in.readString();
        meaning = in.readString();
        // The presence int is written from topicRecord being non-null. After a round trip,
        // fromTopic therefore tells whether a record was attached, and the nested record is read
        // only in that case.
        fromTopic = in.readInt() != 0;
        if (fromTopic) {
            topicRecord = TopicRecord.CREATOR.createFromParcel(in);
        }
    }

    /**
     * Copies fields straight from the record and leaves audio null. Playback code reads a topic
     * word's sound from topicRecord instead.
     */
    public static BaseWord fromTopicRecord(TopicRecord tr) {
        BaseWord baseWord = new BaseWord();
        baseWord.word = tr.word;
        baseWord.topicId = tr.topicId;
        baseWord.phonetic = tr.phonetic;
        baseWord.meaning = tr.wordMean;
        baseWord.fromTopic = true;
        baseWord.topicRecord = tr;
        baseWord.bookId = tr.bookId;
        return baseWord;
    }

    /**
     * A null word gives an empty instance rather than null. A non-null word never gets a
     * TopicRecord.
     */
    public static BaseWord fromWord(Word word) {
        BaseWord baseWord = new BaseWord();
        if (word != null) {
            baseWord.topicId = Integer.valueOf(word.getId());
            baseWord.bookId = word.getBookId();
            baseWord.word = word.getWord();
            baseWord.phonetic = word.getAccent();
            baseWord.audio = word.getAudio();
            baseWord.fromTopic = false;
            baseWord.topicRecord = null;
            baseWord.meaning = word.getCnmean();
        }
        return baseWord;
    }

    /**
     * Word, topic id, phonetic and audio come from the dictionary's basic info, using its US
     * accent. meaning is assembled only when chn_means has entries and otherwise stays null.
     * bookId always comes from the argument. A null resource or dict gives an empty instance.
     */
    public static BaseWord fromTopicResource(TopicResourceV2 tr, int bookId) {
        BaseWord baseWord = new BaseWord();
        if (tr != null && tr.getDict() != null) {
            WordDictV2 dict = tr.getDict();
            baseWord.topicId = dict.getWord_basic_info().getTopic_id();
            baseWord.word = dict.getWord_basic_info().getWord();
            baseWord.phonetic = dict.getWord_basic_info().getAccent_usa();
            baseWord.audio = dict.getWord_basic_info().getAccent_usa_audio_uri();
            if (dict.chn_means != null && !dict.chn_means.isEmpty()) {
                baseWord.meaning = WordMeanUtils.assembleCnMean(dict.chn_means);
            }
            baseWord.bookId = bookId;
            baseWord.fromTopic = false;
            baseWord.topicRecord = null;
        }
        return baseWord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topicId);
        dest.writeInt(bookId);
        dest.writeString(word);
        dest.writeString(phonetic);
        dest.writeString(audio);
        dest.writeString(meaning);
        dest.writeInt(topicRecord != null ? 1 : 0);
        if (topicRecord != null) {
            topicRecord.writeToParcel(dest, flags);
        }
    }

    public static final Creator<BaseWord> CREATOR = new Creator<BaseWord>() {
        public BaseWord readFromParcel(Parcel source) {
            return new BaseWord(source);
        }

        public BaseWord[] newBaseWordArray(int size) {
            return new BaseWord[size];
        }

        @Override
        public BaseWord createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public BaseWord[] newArray(int size) {
            return newBaseWordArray(size);
        }
    };
}
