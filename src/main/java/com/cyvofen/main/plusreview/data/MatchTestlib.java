package com.cyvofen.main.plusreview.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The match test's question library (its JSON fields as named): the review words, each with the
 * words that match it (with their example sentences) and distractors.
 */
public class MatchTestlib {

    private List<Word> review_words = new ArrayList<Word>();

    public List<Word> getReview_words() {
        return review_words;
    }

    public static class Word {
        private int en_word_id;
        private List<RightOption> arr_right_options = new ArrayList<RightOption>();
        private List<Other> arr_other_options = new ArrayList<Other>();

        public Word(int en_word_id) {
            this.en_word_id = en_word_id;
        }

        public int getEn_word_id() {
            return en_word_id;
        }

        public List<RightOption> getArr_right_options() {
            return arr_right_options;
        }

        public List<Other> getArr_other_options() {
            return arr_other_options;
        }
    }

    /** A candidate word: its id, spelling and Chinese meaning. */
    public static class Other {
        private int en_word_id;
        private String word;
        private String mean_cn;

        public Other(int en_word_id, String word, String mean_cn) {
            this.en_word_id = en_word_id;
            this.word = word;
            this.mean_cn = mean_cn;
        }

        public int getEn_word_id() {
            return en_word_id;
        }

        public String getWord() {
            return word;
        }

        public String getMean_cn() {
            return mean_cn;
        }
    }

    /** A word that matches the review word, with the sentences that join them. */
    public static class RightOption extends Other {
        private List<BingSentence> arr_bing_sentences = new ArrayList<BingSentence>();

        public RightOption(int en_word_id, String word, String mean_cn) {
            super(en_word_id, word, mean_cn);
        }

        public List<BingSentence> getArr_bing_sentences() {
            return arr_bing_sentences;
        }
    }

    /** An example sentence (the matched word in &lt;i&gt; tags) and its translation. */
    public static class BingSentence {
        private String sentence;
        private String sentence_trans;

        public BingSentence(String sentence, String sentence_trans) {
            this.sentence = sentence;
            this.sentence_trans = sentence_trans;
        }

        public String getSentence() {
            return sentence;
        }

        public String getSentence_trans() {
            return sentence_trans;
        }
    }
}
