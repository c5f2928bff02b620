package com.cyvofen.online.user_study_api;

/**
 * A word the user collects or drops, as sent to the study service: its book, topic, when it
 * was collected (seconds) and its tag. Fields 1..4 in this order.
 */
public class UserCollectWord {
    public int book_id;
    public int topic_id;
    public long created_at;
    public int tag_id;

    public UserCollectWord setTag_id(int tag_id) {
        this.tag_id = tag_id;
        return this;
    }
}
