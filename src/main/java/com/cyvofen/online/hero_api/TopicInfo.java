package com.cyvofen.online.hero_api;

/** The topic now on air. */
public class TopicInfo extends ThriftStruct {
    public TopicStatus status;
    public QuestionInfo question;
    public AnswerInfo answer;
    public long begin_time;
    public long end_time;
}
