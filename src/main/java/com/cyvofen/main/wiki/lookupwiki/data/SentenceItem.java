/*
 * An example-sentence item holding the text, translation, highlight and audio and image URIs, and
 * playable through the url it inherits from AudioItem. It has three factories: fromMean keeps only
 * a meaning's text and topic id; fromTopic takes the topic's first sentence, but only if that
 * sentence has an image; fromSentence copies any given sentence.
 */
package com.cyvofen.main.wiki.lookupwiki.data;

import android.text.TextUtils;

import com.cyvofen.main.wiki.WikiImageUtils;
import com.cyvofen.online.resource_api.MeanInfo;
import com.cyvofen.online.resource_api.SentenceInfo;
import com.cyvofen.online.resource_api.TopicResourceV2;

public class SentenceItem extends AudioItem {

    // 高亮
    public String highlight;
    // 原句
    public String sentence;
    // 翻译
    public String translation;
    // 配音URI
    public String audioUri;
    // 音频对应图片URI
    public String imageUri;
    // 所在题目
    public int topicId;

    public String wordText;
    /**
     * Stays 0 until DetailedMean numbers the sentences under each meaning, starting from 1.
     */
    public int index = 0;

    SentenceItem() {
    }

    /**
     * Sets no URL, so getUrl stays null, and the highlight, translation and image stay null too.
     */
    public static SentenceItem fromMean(MeanInfo mean) {
        SentenceItem item = new SentenceItem();
        item.wordText = "";
        item.topicId = mean.getTopic_id();
        item.sentence = mean.mean;
        return item;
    }

    public static SentenceItem fromTopic(TopicResourceV2 topic) {
        if (null == topic || null == topic.getDict() || null == topic.getDict().sentences
                || topic.getDict().sentences.isEmpty()) {
            return null;
        }

        SentenceItem item = new SentenceItem();
        item.wordText = topic.getDict().getWord_basic_info().word;
        item.topicId = topic.getDict().getWord_basic_info().topic_id;
        item.highlight = topic.getDict().sentences.get(0).highlight_phrase;
        item.sentence = topic.getDict().sentences.get(0).sentence;
        item.translation = topic.getDict().sentences.get(0).sentence_trans;
        item.audioUri = topic.getDict().sentences.get(0).audio_uri;
        item.imageUri = TextUtils.isEmpty(topic.getDict().sentences.get(0).img_uri) ? null : WikiImageUtils.getImageUrl(topic.getDict().sentences.get(0).img_uri);
        // The first sentence is consumed only when it has an image: it is then removed from the
        // topic's list, so later readers of that list no longer see it. Without an image the list
        // is untouched and null is returned.
        if (null != item.imageUri) {
            topic.getDict().sentences.remove(0);
            item.setUrl(item.audioUri);
            return item;
        }

        return null;
    }

    public static SentenceItem fromSentence(TopicResourceV2 topic, SentenceInfo sentenceInfo) {
        // The checks cover only the topic, not sentenceInfo; the word and topic id come from the
        // topic, and everything else comes from sentenceInfo.
        if (null == topic || null == topic.getDict() || null == topic.getDict().sentences
                || topic.getDict().sentences.isEmpty()) {
            return null;
        }

        SentenceItem item = new SentenceItem();
        item.wordText = topic.getDict().getWord_basic_info().word;
        item.topicId = topic.getDict().getWord_basic_info().topic_id;
        item.highlight = sentenceInfo.highlight_phrase;
        item.sentence = sentenceInfo.sentence;
        item.translation = sentenceInfo.sentence_trans;
        item.audioUri = sentenceInfo.audio_uri;
        item.imageUri = TextUtils.isEmpty(sentenceInfo.img_uri) ? null : WikiImageUtils.getImageUrl(sentenceInfo.img_uri);
        // Unlike in fromTopic, the audio URL is set whether or not the sentence has an image.
        item.setUrl(item.audioUri);

        return item;
    }
}
