package com.cyvofen.online.user_activity_api

/** The word-export activity: the banner that word lists show for it, null when none runs. */
data class ExportActivityInfo(
    val banner: String?,
)
