/*
 * Turns a topic's similar words, antonyms and synonyms into lists of WordRef, each holding display
 * text and a topic id. Each nested subclass has its own fromTopic, which returns null when its
 * source list is absent or empty and otherwise a list in source order. The subclasses share the
 * items field and differ only in type, which DetailWrapper uses to choose the section title.
 */
package com.cyvofen.main.wiki.lookupwiki.data;

import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.online.resource_api.SimilarWord;
import com.cyvofen.online.resource_api.SynAntInfo;
import com.cyvofen.online.resource_api.TopicResourceV2;

import java.util.ArrayList;
import java.util.List;

public class RelatedWords extends BaseItem {

    public List<WordRef> items;

    public static class SimilarWords2 extends RelatedWords {

        public static SimilarWords2 fromTopic(TopicResourceV2 topic) {
            SimilarWords2 similarWords = null;
            // Similar words come from the topic itself, not from its dict as the antonyms and
            // synonyms below do.
            if (null != topic && !CollectionUtils.isEmpty(topic.getSimilar_words())) {
                similarWords = new SimilarWords2();
                similarWords.items = new ArrayList<>();
                for (SimilarWord similarWord : topic.getSimilar_words()) {
                    similarWords.items.add(WordRef.fromSimilar(similarWord));
                }
            }

            return similarWords;
        }
    }

    public static class Antonyms extends RelatedWords {
        public static Antonyms fromTopic(TopicResourceV2 topic) {
            Antonyms antonyms = null;
            // Returns null rather than an item with an empty list when the dict has no antonyms;
            // synonyms below follow the same rule.
            if (null != topic && null != topic.getDict()
                    && !CollectionUtils.isEmpty(topic.getDict().antonyms)) {
                antonyms = new Antonyms();
                antonyms.items = new ArrayList<>();
                for (SynAntInfo antonymInfo : topic.getDict().antonyms) {
                    antonyms.items.add(WordRef.fromSynAnt(antonymInfo));
                }
            }

            return antonyms;
        }
    }

    public static class Synonyms extends RelatedWords {
        public static Synonyms fromTopic(TopicResourceV2 topic) {
            Synonyms synonyms = null;
            if (null != topic && null != topic.getDict()
                    && !CollectionUtils.isEmpty(topic.getDict().synonyms)) {
                synonyms = new Synonyms();
                synonyms.items = new ArrayList<>();
                for (SynAntInfo synonym : topic.getDict().synonyms) {
                    synonyms.items.add(WordRef.fromSynAnt(synonym));
                }
            }

            return synonyms;
        }
    }

    public static class WordRef {
        public String text;
        /**
         * Copied from topic_id for similar words and from syn_ant_topic_id for synonyms and
         * antonyms.
         */
        public int topicId;

        public static WordRef fromSimilar(SimilarWord word) {
            WordRef wordRef = new WordRef();
            wordRef.topicId = word.topic_id;
            wordRef.text = word.word;
            return wordRef;
        }

        /**
         * Shared by synonyms and antonyms, since both arrive as SynAntInfo.
         */
        public static WordRef fromSynAnt(SynAntInfo word) {
            WordRef wordRef = new WordRef();
            wordRef.topicId = word.syn_ant_topic_id;
            wordRef.text = word.syn_ant;
            return wordRef;
        }
    }
}
