/*
 * The head item of a lookup page: a word's id, book, spelling, US and UK accents with their audio,
 * the split Chinese meaning and the exam examples. fromWord fills it from a local Word record and
 * fromTopic from an online topic. Both return a non-null item, left at default values when the
 * source is null. getAudios collects the US and UK AudioItems once and caches the list.
 */
package com.cyvofen.main.wiki.lookupwiki.data;

import android.text.TextUtils;

import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.util.WordMeanUtils;
import com.cyvofen.main.wiki.lookupwiki.presenter.ExamsFormatter;
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.cyvofen.online.resource_api.WordDictV2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 单词Item
 */
public class WordItem extends BaseItem implements ItemGroup {

    // 单词ID
    public int id;
    // 所在词书Id
    public int bookId;
    // 单词
    public String word;
    // 英式/美式发音
    public String accent;
    public String ukAccent;
    public boolean hasAudio;
    public String example;
    // 释义
    public WordMeanUtils.SplitMean meaning;

    public AudioItem usAudio;
    public AudioItem ukAudio;

    private List<AudioItem> children = null;

    public static WordItem fromWord(Word word) {
        WordItem wordItem = new WordItem();
        // A null word gives an item with id 0 and null fields rather than null.
        if (null != word) {
            wordItem.id = Integer.valueOf(word.getId());
            wordItem.bookId = word.getBookId();
            wordItem.word = word.getWord();
            wordItem.accent = word.getAccent();
            // The US audio is created when the accent text is non-empty and takes getAudio as its
            // URL, even if that is empty; this path never sets ukAudio.
            if (!TextUtils.isEmpty(wordItem.accent)) {
                wordItem.usAudio = new AudioItem();
                wordItem.usAudio.setUrl(word.getAudio());
            }

            wordItem.meaning = WordMeanUtils.splitMean(word.getCnmean());
        }

        return wordItem;
    }

    public static WordItem fromTopic(TopicResourceV2 topic, int bookId) {
        WordItem wordItem = new WordItem();
        if (null != topic && null != topic.getDict()) {
            WordDictV2 dict = topic.getDict();
            wordItem.id = dict.getWord_basic_info().getTopic_id();
            wordItem.word = dict.getWord_basic_info().getWord();

            wordItem.accent = dict.getWord_basic_info().getAccent_usa();
            // Here each AudioItem is created only when its audio URI is non-empty, regardless of
            // the accent text.
            if (!TextUtils.isEmpty(dict.getWord_basic_info().getAccent_usa_audio_uri())) {
                wordItem.usAudio = new AudioItem();
                wordItem.usAudio.setUrl(dict.getWord_basic_info().getAccent_usa_audio_uri());
            }

            wordItem.ukAccent = dict.getWord_basic_info().getAccent_uk();
            if (!TextUtils.isEmpty(dict.getWord_basic_info().getAccent_uk_audio_uri())) {
                wordItem.ukAudio = new AudioItem();
                wordItem.ukAudio.setUrl(dict.getWord_basic_info().getAccent_uk_audio_uri());
            }

            // The meanings are joined into one string and then split again; with no meanings the
            // result is an empty SplitMean, never null.
            if (null != dict.chn_means && !dict.chn_means.isEmpty()) {
                String cnMean = WordMeanUtils.assembleCnMean(dict.chn_means);
                wordItem.meaning = WordMeanUtils.splitMean(cnMean);
            } else {
                wordItem.meaning = WordMeanUtils.SplitMean.emptyMean();
            }

            // Taken from the caller, not from the topic.
            wordItem.bookId = bookId;

            wordItem.example = ExamsFormatter.format(topic.dict.getExams());
        }

        return wordItem;
    }

    @Override
    public Collection<AudioItem> getAudios() {
        // Cached on the first call, so setting usAudio or ukAudio afterwards does not change the
        // returned list; the list is ordered US then UK and holds zero to two entries.
        if (null != children) {
            return children;
        }
        children = new ArrayList<>();
        if (null != usAudio) {
            children.add(usAudio);
        }
        if (null != ukAudio) {
            children.add(ukAudio);
        }

        return children;
    }
}
