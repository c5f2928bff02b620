package com.cyvofen.online.user_study_api;

/**
 * A collected word as the study service answers it: book, topic, when it was collected
 * (seconds) and its tag. Fields 1..4 in this order.
 */
public class UserCollectWordV2 {
    public int book_id;
    public int topic_id;
    public long created_at;
    public int tag_id;
}
