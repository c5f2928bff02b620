package com.cyvofen.main.phrasetraining.data.bean;

import java.util.List;

/**
 * One course of the phrase training: its phrases (each a topic with its word, meaning, example
 * sentence, picture and audio) and the questions asked about them, in order.
 */
public class PhraseGroup {

    private int groupId;

    private List<Phrase> phrases;

    private List<Question> questions;

    public int getGroupId() {
        return groupId;
    }

    public List<Phrase> getPhrases() {
        return phrases;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public static class Phrase {
        private int topicId;
        private String word;
        private String meanCn;
        private String sentence;
        private String examInfo;
        private String wordImage;
        private String wordAudio;
        private String sentenceAudio;

        public int getTopicId() {
            return topicId;
        }

        public String getWord() {
            return word;
        }

        public String getMeanCn() {
            return meanCn;
        }

        public String getSentence() {
            return sentence;
        }

        public String getExamInfo() {
            return examInfo;
        }

        public String getWordImage() {
            return wordImage;
        }

        public String getWordAudio() {
            return wordAudio;
        }

        public String getSentenceAudio() {
            return sentenceAudio;
        }
    }

    /**
     * One step of a course: its type (TYPE_*), the topic asked and, comma separated, the topics
     * it is asked among (the wrong pictures of a choice, or all the words of a match).
     */
    public static class Question {
        public static final int TYPE_IMAGE_MATCH = 65;
        public static final int TYPE_WIKI = 66;
        public static final int TYPE_IMAGE_CHOICE = 67;

        private int type;
        private int topicId;
        private String groupedTopicIds;

        public int getType() {
            return type;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getGroupedTopicIds() {
            return groupedTopicIds;
        }
    }
}
