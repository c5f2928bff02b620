package com.cyvofen.main.activity.schedule_v2

import androidx.compose.ui.graphics.Color

/** One study mode offered on the dual-mode screen: its stored value and how its card looks. */
data class DualModeType(
    val mode: Int,
    val title: String,
    val subtitle: String,
    val description: String,
    val color: Color,
)
