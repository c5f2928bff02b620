package com.cyvofen.main.wiki.lookupwiki.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The phrases of a word: one element a phrase, each shown in its own row with the word marked.
 */
public class PhraseData extends BaseItem {
    public String word;
    public List<PhraseElementData> elements = new ArrayList<>();

    public static class PhraseElementData {
        public String content;
    }

    /** The entry's phrases (its sentences' highlighted phrases); null when there are none. */
    public static PhraseData fromTopic(com.cyvofen.online.resource_api.TopicResourceV2 topic) {
        if (topic == null || topic.getDict() == null || topic.getDict().getSentences() == null
                || topic.getDict().getWord_basic_info() == null) {
            return null;
        }
        PhraseData data = new PhraseData();
        data.word = topic.getDict().getWord_basic_info().word;
        for (com.cyvofen.online.resource_api.SentenceInfo sentence : topic.getDict().getSentences()) {
            if (sentence.highlight_phrase != null && !sentence.highlight_phrase.isEmpty()) {
                PhraseElementData element = new PhraseElementData();
                element.content = sentence.highlight_phrase;
                data.elements.add(element);
            }
        }
        return data.elements.isEmpty() ? null : data;
    }
}
