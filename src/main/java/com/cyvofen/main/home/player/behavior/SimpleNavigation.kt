package com.cyvofen.main.home.player.behavior

/** The places the player home's icons and cards lead to. */
enum class SimpleNavigation {
    PLAN_EDIT,
    PUNCH_CARD,
    READING,
    WORDS_LIST,
}
