/*
 * Holds a word and its sentences, built from an ExtendedWordInfo or from a resource service entry,
 * and carried through a Parcel. fromTopicResource turns each SentenceInfo into a Sentence with
 * text, translation and audio. The ExtendedWordInfo constructor copies the info's list into a new
 * one.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvofen.online.resource_api.SentenceInfo;
import com.cyvofen.online.resource_api.TopicResourceV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The word's further example sentences (the "more sentences" section) and the word they show,
 * for highlighting.
 */
public class MoreSentence implements Parcelable {
    private String word;
    private List<ExtendedWordInfo.Sentence> sentences;

    /**
     * The sentences of an extended entry; none when it has none.
     */
    public MoreSentence(ExtendedWordInfo info) {
        // A fresh list, so adding to it leaves the info's own list unchanged, and the list is
        // never null after this constructor, even for a null info.
        sentences = new ArrayList<>();
        if (info != null) {
            word = info.word;
            if (info.sentences != null) {
                sentences.addAll(info.sentences);
            }
        }
    }

    /**
     * Reads the word, then the sentences, in the order writeToParcel writes them.
     */
    protected MoreSentence(Parcel in) {
        word = in.readString();
        sentences = in.createTypedArrayList(ExtendedWordInfo.Sentence.CREATOR);
    }

    /**
     * The sentences the resource still holds (Sentence.fromTopicResource takes them one by one);
     * null when it holds none.
     */
    public static MoreSentence fromTopicResource(TopicResourceV2 resource) {
        // A missing resource, dict or sentence list, or an empty list, gives null rather than an
        // empty MoreSentence.
        if (resource == null || resource.getDict() == null || resource.getDict().sentences == null
                || resource.getDict().sentences.isEmpty()) {
            return null;
        }
        // The cast picks the ExtendedWordInfo constructor over the Parcel one, since a bare null
        // would match both; it starts with an empty list and no word.
        MoreSentence ret = new MoreSentence((ExtendedWordInfo) null);
        ret.word = resource.getDict().getWord_basic_info().word;
        // Two SentenceInfo give two Sentences in the same order, each with playing left false.
        for (SentenceInfo info : resource.getDict().sentences) {
            ExtendedWordInfo.Sentence sentence = new ExtendedWordInfo.Sentence();
            sentence.primaryText = info.sentence;
            sentence.secondaryText = info.sentence_trans;
            sentence.audio = info.audio_uri;
            ret.sentences.add(sentence);
        }
        return ret;
    }

    public String getWord() {
        return word;
    }

    public List<ExtendedWordInfo.Sentence> getSentences() {
        return sentences;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        // Pairs with createTypedArrayList in the Parcel constructor.
        dest.writeTypedList(sentences);
    }

    public static final Creator<MoreSentence> CREATOR = new Creator<MoreSentence>() {
        @Override
        public MoreSentence createFromParcel(Parcel in) {
            return new MoreSentence(in);
        }

        @Override
        public MoreSentence[] newArray(int size) {
            return new MoreSentence[size];
        }
    };
}
