/*
 * Aligns an element's start with prev and centres it vertically against target, letting its width
 * follow its content.
 */
package com.cyvofen.main.home.experiment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost

/**
 * Caps the preferred wrap-content width at 268.dp.
 */
data class ConstrainWidthAtMost(val prev: ConstrainedLayoutReference, val target: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(prev.start)
            // Linking both edges with the default 0.5 bias centres it between target's top and
            // bottom.
            linkTo(target.top, target.bottom)
            width = Dimension.preferredWrapContent.atMost(268.dp)
        }
    }
}
