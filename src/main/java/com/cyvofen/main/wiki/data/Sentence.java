/*
 * Holds one example sentence for a word, with its translation, audio, image path, highlighted
 * phrase and topic id. It is built either from a stored TopicRecord or by taking the first
 * sentence of a TopicResourceV2 dictionary entry. Only the record path sets fromTopic and keeps
 * the record. The Parcel constructor and writeToParcel share one field order, with the nested
 * TopicRecord written only behind a presence flag, so the two must change together.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.main.wiki.WikiImageUtils;
import com.cyvofen.online.resource_api.TopicResourceV2;

public class Sentence implements Parcelable {
    public String sentence;
    public String sentenceTrans;
    public String sentenceAudio;
    /**
     * True only when built by fromTopicRecord, or after unparceling when a TopicRecord was
     * written.
     */
    public boolean fromTopic;
    public TopicRecord topicRecord;

    public String imagePath;
    public String word;
    public String sentencePhrase;
    public int topicId;

    Sentence() {
    }

    /**
     * Copies the record's fields one to one and keeps the record itself, so writeToParcel will
     * nest it.
     */
    public static Sentence fromTopicRecord(TopicRecord record) {
        Sentence ret = new Sentence();
        ret.sentence = record.sentence;
        ret.sentenceTrans = record.sentenceTrans;
        ret.imagePath = record.imagePath;
        ret.sentenceAudio = record.sentenceAudio;
        ret.fromTopic = true;
        ret.topicRecord = record;
        ret.word = record.word;
        ret.sentencePhrase = record.sentencePhrase;
        ret.topicId = record.topicId;


        return ret;
    }

    @Nullable
    public static Sentence fromTopicResource(TopicResourceV2 resource) {
        if (resource == null
                || resource.getDict() == null
                || resource.getDict().sentences == null
                || resource.getDict().sentences.isEmpty()) {
            return null;
        }

        Sentence selected = new Sentence();
        selected.word = resource.getDict().getWord_basic_info().word;
        selected.topicId = resource.getDict().getWord_basic_info().topic_id;
        selected.sentencePhrase = resource.getDict().sentences.get(0).highlight_phrase;
        selected.sentence = resource.getDict().sentences.get(0).sentence;
        selected.sentenceTrans = resource.getDict().sentences.get(0).sentence_trans;
        selected.sentenceAudio = resource.getDict().sentences.get(0).audio_uri;
        selected.imagePath = TextUtils.isEmpty(resource.getDict().sentences.get(0).img_uri)
                ? null : WikiImageUtils.resolveImagePath(resource.getDict().sentences.get(0).img_uri);
        selected.fromTopic = false;
        selected.topicRecord = null;

        resource.getDict().sentences.remove(0);
        return selected;
    }

    protected Sentence(Parcel in) {
        sentence = in.readString();
        sentenceTrans = in.readString();
        sentenceAudio = in.readString();
        // Reads the flag that writeToParcel sets from topicRecord being non-null, so a nested
        // record is read only when one was written.
        fromTopic = in.readInt() != 0;
        if (fromTopic) {
            topicRecord = TopicRecord.CREATOR.createFromParcel(in);
        }
        imagePath = in.readString();
        word = in.readString();
        sentencePhrase = in.readString();
        topicId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sentence);
        dest.writeString(sentenceTrans);
        dest.writeString(sentenceAudio);
        // Presence flag for the nested record; it must sit before the record's bytes because the
        // Parcel constructor decides from it whether to read them.
        dest.writeInt(topicRecord == null ? 0 : 1);
        if (topicRecord != null) {
            topicRecord.writeToParcel(dest, flags);
        }
        dest.writeString(imagePath);
        dest.writeString(word);
        dest.writeString(sentencePhrase);
        dest.writeInt(topicId);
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
