/*
 * Process-wide word counter reached through getInstance, where the nested holder class creates the
 * single instance the first time it is needed; set, get and add all work on one plain int with no
 * synchronization.
 */
package com.cyvofen.client.wordlock.data;

public class WordCounter {
    private int count = 0;

    private WordCounter(){
    }

    public static WordCounter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void addCount(int deltaCount) {
        this.count += deltaCount;
    }

    private static class InstanceHolder {
        private static final WordCounter INSTANCE = new WordCounter();
    }
}
