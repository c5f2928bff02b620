package com.cyvofen.main.wiki.data;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A word's extended wiki entries: the word and its audio, its sentences and its deforms, each row
 * shown with a primary and a secondary text; success 0 when the entry was had (else its error).
 */
public class ExtendedWordInfo {
    public int success;
    public String word;
    public String wordAudioUrl;
    public List<Sentence> sentences;
    public List<WordDeform> wordDeforms;

    /** The word's row of the lookup list when only its extended entry is at hand. */
    public static BaseWord toWord(int bookId, int topicId, ExtendedWordInfo info) {
        BaseWord word = new BaseWord();
        word.bookId = bookId;
        word.topicId = topicId;
        word.word = info.word;
        word.audio = info.wordAudioUrl;
        return word;
    }

    /** The word as collected from its page when only its extended entry is at hand. */
    public static com.cyvofen.client.business.dataset.models.CollectWordRecord toCollectWord(int bookId, int topicId, ExtendedWordInfo info) {
        com.cyvofen.client.business.dataset.models.CollectWordRecord record = new com.cyvofen.client.business.dataset.models.CollectWordRecord();
        record.universeTopicId = com.cyvofen.client.business.dataset.models.UniverseTopicId.make(bookId, topicId);
        record.word = info.word;
        record.audio = info.wordAudioUrl;
        return record;
    }

    /** A sentence (primary) with its translation (secondary), its recording and whether it plays. */
    public static class Sentence extends BaseObservable implements Parcelable {
        public String primaryText;
        public String secondaryText;
        public String audio;
        public boolean playing;

        public Sentence() {
        }

        protected Sentence(Parcel in) {
            primaryText = in.readString();
            secondaryText = in.readString();
            audio = in.readString();
            playing = in.readInt() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(primaryText);
            dest.writeString(secondaryText);
            dest.writeString(audio);
            dest.writeInt(playing ? 1 : 0);
        }

        public static final Creator<Sentence> CREATOR = new Creator<Sentence>() {
            @Override
            public Sentence createFromParcel(Parcel in) {
                return new Sentence(in);
            }

            @Override
            public Sentence[] newArray(int size) {
                return new Sentence[size];
            }
        };
    }

    /** A form of the word: its label (primary, e.g. the plural) and the form (secondary). */
    public static class WordDeform extends BaseObservable implements Parcelable {
        public String primaryText;
        public String secondaryText;

        public WordDeform() {
        }

        protected WordDeform(Parcel in) {
            primaryText = in.readString();
            secondaryText = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(primaryText);
            dest.writeString(secondaryText);
        }

        public static final Creator<WordDeform> CREATOR = new Creator<WordDeform>() {
            @Override
            public WordDeform createFromParcel(Parcel in) {
                return new WordDeform(in);
            }

            @Override
            public WordDeform[] newArray(int size) {
                return new WordDeform[size];
            }
        };
    }
}
