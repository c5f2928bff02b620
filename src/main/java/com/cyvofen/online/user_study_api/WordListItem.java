package com.cyvofen.online.user_study_api;

/**
 * One word of a book's word list and its study state, as the study server answers it.
 */
public class WordListItem {
    public int topic_id;
    public int status;

    public WordListItem() {
    }

    public WordListItem(int topic_id, int status) {
        this.topic_id = topic_id;
        this.status = status;
    }
}
