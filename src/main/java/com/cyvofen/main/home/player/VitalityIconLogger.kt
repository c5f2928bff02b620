/*
 * Logs the current vitality icon's x, y and size for debugging; does nothing while the state holds
 * no icon.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState
import com.cyvofen.platform.base.widget.VitalityIcon
import logging.Log

// 活力图标调试日志
class VitalityIconLogger(private val state: MutableState<VitalityIcon?>) {
    fun log() {
        val icon = state.value ?: return
        Log.d("HomeActivity_Player", "vitality icon: ${icon.x()}, ${icon.y()} ~ [${icon.size().toString()}]")
    }
}
