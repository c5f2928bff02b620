package com.cyvofen.main.home.player.model

/** What the player home plays: the word study or its review. */
enum class HomeMode {
    STUDY,
    REVIEW,
}

/** The home's short sound effects. */
enum class AudioEffect {
    COMMON_HOME_CLICK,
}
