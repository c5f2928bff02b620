/*
 * After three seconds, sets the given flag to false through setLoadingFlag.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun hideAfterDelay(flag: MutableState<Boolean>) {
    delay(3000)
    setLoadingFlag(flag, false)
}
