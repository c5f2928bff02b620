package com.cyvofen.online.hero_api;

import java.util.List;

/** The answer to a question; option indices start at 1, and 0 means no answer. */
public class AnswerInfo extends ThriftStruct {
    public QuestionInfo question;
    public int user_opt_index;
    public int correct_opt_index;
    public List<Integer> opt_count;
}
