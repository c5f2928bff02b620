/*
 * Stateless constraint block anchoring an element to the parent's top-start corner, with no
 * margins.
 */
package com.cyvofen.main.home.experiment

import androidx.constraintlayout.compose.ConstrainScope

object AlignToParentTopStart : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }
}
