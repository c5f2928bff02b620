package com.cyvofen.client.wordtesting.bean;

/** A word of the reading test: the word, its meaning, and its rank (how common it is, 1 the most). */
public class Word {
    private final String w;
    private final String m;
    private final int r;

    public Word(String w, String m, int r) {
        this.w = w;
        this.m = m;
        this.r = r;
    }

    public String getW() {
        return w;
    }

    public String getM() {
        return m;
    }

    public int getR() {
        return r;
    }
}
