package com.cyvofen.main.learntab.view;

/** Which stage of the day the learn tab's button area shows. */
enum ButtonStatus {
    LEARING,
    REVIEWING,
    FINISHING_LEARING,
    FINISHING_REVIEW,
    FINISHALL
}
