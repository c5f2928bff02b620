package com.cyvofen.main.plusreview.fragment;

import android.app.Activity;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.main.fragment.PatternBaseFragment;

import java.util.ArrayList;
import java.util.List;

/** A review screen for the plus-review pattern views in tests: it keeps the answers they report. */
public class ReviewHost extends Activity implements PatternBaseFragment.PatternCallback {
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
        String[][] words = {
                {"apple", "n. 苹果", "I ate an apple."},
                {"banana", "n. 香蕉", "A banana is yellow."},
                {"cherry", "n. 樱桃", "Cherries are red."},
                {"grape", "n. 葡萄", "Grapes grow on vines."},
        };
        List<TopicRecord> topics = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            TopicRecord topic = new TopicRecord();
            topic.topicId = i + 1;
            topic.bookId = 7;
            topic.word = words[i][0];
            topic.wordMean = words[i][1];
            topic.sentence = words[i][2];
            topic.imagePath = words[i][0] + ".jpg";
            topics.add(topic);
        }
        return topics;
    }
}
