package com.cyvofen.main.home.player.profile

/** What a tap in the profile's header asks for. */
sealed interface ProfileAction {
    data object Back : ProfileAction
    data object Discovery : ProfileAction
    data object Scan : ProfileAction
    data class OpenWeb(val url: String) : ProfileAction
    data object Settings : ProfileAction
    data object UserInfo : ProfileAction
    data class CopyBczId(val id: Long) : ProfileAction
    data object Grade : ProfileAction
    data object ListenerTest : ProfileAction
    data object ReadTest : ProfileAction
    data object Calendar : ProfileAction
    data object LearnHome : ProfileAction
    data object Collection : ProfileAction
    data object Exchange : ProfileAction
    data object Library : ProfileAction
    data object Feedback : ProfileAction
    data object ShowBackModeDialog : ProfileAction
    data object BackToOldMode : ProfileAction
}

/** The "back to the old mode" dialog: hidden, or shown for a member or not. */
sealed interface BackModeState {
    data object Hidden : BackModeState
    data class Loaded(val isVip: Boolean) : BackModeState
}
