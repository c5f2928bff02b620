/*
 * Snapshots the scope's container into a RawConstraintSet on each call. The first snapshot seeds
 * both start and end, and later snapshots are handed to channel.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import v60.o

class FreshmanConstraintSetSync(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: o<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val newSet = RawConstraintSet(scope.containerObject.clone())

        // If either state is null, both end up holding the same set. Once both are set, they stay
        // untouched here and newSet goes to channel's m.
        if (start.value == null || end.value == null) {
            start.value = newSet
            end.value = start.value
        } else {
            channel.m(newSet)
        }
    }
}
