/*
 * Simple holder classes for the wiki screen: a text piece with an int index and a highlight flag,
 * and two events that WikiViewBinder posts on the default EventBus: one carries a selected word's
 * topic id, the other a tapped similar word together with its whole list.
 */
package com.cyvofen.main.wiki;

import com.cyvofen.client.business.dataset.models.SimilarWordRecord;

import java.util.List;

public class WikiTypes {
    public static class TextSpan {
        public String text;
        public int index;
        public boolean highlighted;

        /**
         * The highlight flag is false by default.
         */
        public TextSpan(String text, int index) {
            this(text, index, false);
        }

        public TextSpan(String text, int index, boolean highlighted) {
            this.text = text;
            this.index = index;
            this.highlighted = highlighted;
        }
    }

    public static class WordSelectEvent {
        public int wordId;

        public WordSelectEvent(int wordId) {
            this.wordId = wordId;
        }
    }

    public static class SimilarWordClickEvent {
        public SimilarWordRecord similarWord;
        public List<SimilarWordRecord> records;

        public SimilarWordClickEvent(SimilarWordRecord record, List<SimilarWordRecord> records) {
            this.similarWord = record;
            this.records = records;
        }
    }
}
