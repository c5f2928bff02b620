package com.cyvofen.online.hero_api;

/** Whether the player may use a revival card now. */
public enum RevivalCardStatus {
    NO_AVAILABLE,
    AVAILABLE
}
