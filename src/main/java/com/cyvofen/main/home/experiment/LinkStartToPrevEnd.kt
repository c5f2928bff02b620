/*
 * Places an element 12dp past prev's end and vertically centres it on target.
 */
package com.cyvofen.main.home.experiment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Link start to prev end with margin.
 */
data class LinkStartToPrevEnd(val prev: ConstrainedLayoutReference, val target: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(prev.end, margin = 12.dp)
            // The default 0.5 bias between target's top and bottom lines up the two vertical
            // centres.
            linkTo(target.top, target.bottom)
        }
    }
}
