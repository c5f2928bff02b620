/*
 * Stateless singleton constraint that pins a child to its parent's bottom-end corner; the card
 * uses it for the word count.
 */
package com.cyvofen.main.home.experiment

import androidx.constraintlayout.compose.ConstrainScope

internal object WordCardParentEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.constrainToParentEnd()
    }

    private fun ConstrainScope.constrainToParentEnd() {
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
}
