package com.cyvofen.online.hero_api;

/** The player's standing in the running game. */
public enum UserStatus {
    ONGOING,
    FAIL,
    WIN
}
