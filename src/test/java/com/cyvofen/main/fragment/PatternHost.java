/*
 * Gives the pattern view tests a callback host whose answer log they assert on, plus a fixed
 * four-word topic list built from a table.
 */
package com.cyvofen.main.fragment;

import android.app.Activity;

import com.cyvofen.client.business.dataset.models.TopicRecord;

import java.util.ArrayList;
import java.util.List;

/** A study screen for the pattern views in tests: it keeps the answers they report. */
public class PatternHost extends Activity implements PatternBaseFragment.PatternCallback {
    /**
     * Every result passed to onAnswer, in the order it was reported.
     */
    final List<Integer> answers = new ArrayList<>();

    @Override
    public boolean onAnswer(int result) {
        answers.add(result);
        return true;
    }

    @Override
    public void onComplete() {
    }

    /** Four words of one book; the first is the one asked. */
    static List<TopicRecord> topics() {
        // Columns are word, Chinese meaning, etyma, sentence, sentence translation and English
        // meaning; only apple has an etyma, and the rest leave it null.
        String[][] words = {
                {"apple", "n. 苹果", "app+le", "I ate an apple.", "我吃了一个苹果。", "a round fruit"},
                {"banana", "n. 香蕉", null, "A banana is yellow.", "香蕉是黄色的。", "a long fruit"},
                {"cherry", "n. 樱桃", null, "Cherries are red.", "樱桃是红色的。", "a small fruit"},
                {"grape", "n. 葡萄", null, "Grapes grow on vines.", "葡萄长在藤上。", "a fruit on vines"},
        };
        List<TopicRecord> topics = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            TopicRecord topic = new TopicRecord();
            // Ids run from 1 to 4 in table order, and every topic is in book 7. Phonetic and image
            // path come from the word, so apple gets /apple/ and apple.jpg.
            topic.topicId = i + 1;
            topic.bookId = 7;
            topic.word = words[i][0];
            topic.wordMean = words[i][1];
            topic.wordEtyma = words[i][2];
            topic.sentence = words[i][3];
            topic.sentenceTrans = words[i][4];
            topic.wordMeanEn = words[i][5];
            topic.phonetic = "/" + words[i][0] + "/";
            topic.imagePath = words[i][0] + ".jpg";
            topics.add(topic);
        }
        return topics;
    }
}
