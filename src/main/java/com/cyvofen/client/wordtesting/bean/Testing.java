package com.cyvofen.client.wordtesting.bean;

import java.util.List;

/**
 * One question of the reading test: the word asked and the meanings offered, the last one being
 * "none is right".
 */
public class Testing {
    private final Word correct;
    private final List<Word> options;

    public Testing(Word correct, List<Word> options) {
        this.correct = correct;
        this.options = options;
    }

    public Word getCorrect() {
        return correct;
    }

    public List<Word> getOptions() {
        return options;
    }
}
