/*
 * Maps a status to a one-time value for a shared flag: true for DONE, false for the three failure
 * statuses, and no change for the rest.
 */
package com.cyvofen.main.vld.bonding

import androidx.compose.runtime.MutableState

class BondingStatusEffect(
    private val state: MutableState<Boolean?>,
    private val status: BTStatus,
    private val stage: Int
) {
    // Sets the result only once; later status changes leave it untouched.
    suspend fun run() {
        if (state.value == null) {
            state.value = when (status) {
                BTStatus.DONE -> true
                BTStatus.ERROR, BTStatus.CONFIGURE_FAILED, BTStatus.CONFIGURE_TIMEOUT -> false
                // CONFIGURE_SUCCEEDED counts as finished only at stage 1; at stage 2, for example,
                // run returns early and the flag stays null.
                BTStatus.CONFIGURE_SUCCEEDED -> if (stage == 1) {
                    true
                } else {
                    return
                }
                else -> return
            }
        }
    }
}
