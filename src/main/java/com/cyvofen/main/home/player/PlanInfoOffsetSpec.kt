/*
 * Keyframes for a 300 ms Dp animation that bumps out to 18 dp and back to 0 within the first 100
 * ms, then moves to the given offset by 300 ms.
 */
package com.cyvofen.main.home.player

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class PlanInfoOffsetSpec(
    private val offset: Float,
) : Function1<KeyframesSpec.KeyframesSpecConfig<Dp>, Unit> {
    override fun invoke(keyframes: KeyframesSpec.KeyframesSpecConfig<Dp>) {
        keyframes.durationMillis = 300
        with(keyframes) {
            // The easing set on a keyframe applies to the segment that starts there, so the last
            // move to offset uses the default easing.
            0.dp at 0 using FastOutSlowInEasing
            18.dp at 50 using FastOutSlowInEasing
            0.dp at 100
            offset.dp at 300
        }
    }
}
