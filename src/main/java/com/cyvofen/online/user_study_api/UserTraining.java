package com.cyvofen.online.user_study_api;

/**
 * A training of the training home: its name, and how many of its words are done of all.
 */
public class UserTraining {
    public String name;
    public int done_count;
    public int total_count;
}
