package com.cyvofen.online.hero_api;

/** State of the whole game on the quiz server. */
public enum SysStatus {
    COUNT_DOWN,
    START,
    OVER,
    FATAL
}
