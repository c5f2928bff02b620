package com.cyvofen.online.hero_api;

import java.util.List;

/** One question: its text and options, Base64 encoded. */
public class QuestionInfo extends ThriftStruct {
    public int order;
    public String question;
    public List<String> opts;
}
