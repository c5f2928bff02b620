/*
 * Suspends while animating a swipeable state back to anchor 0, the unswiped position.
 */
package com.cyvofen.main.examassistant

import androidx.compose.material.SwipeableState

class ResetSwipeStateAction(private val state: SwipeableState<Int>) : suspend () -> Unit {
    override suspend fun invoke() {
        state.animateTo(0)
    }
}
