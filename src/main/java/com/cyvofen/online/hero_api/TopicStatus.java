package com.cyvofen.online.hero_api;

/** A topic is first asked (QUESTION), then answered (ANSWER). */
public enum TopicStatus {
    QUESTION,
    ANSWER
}
