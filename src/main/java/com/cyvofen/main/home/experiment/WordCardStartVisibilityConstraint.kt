/*
 * Constraint for the mastered label: its start is pinned to the parent and it is centered
 * vertically on a reference row.
 */
package com.cyvofen.main.home.experiment

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility

internal class WordCardStartVisibilityConstraint(
    private val reference: ConstrainedLayoutReference,
    private val status: WordCardState.Loaded,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.constrainStartAndSetVisibility()
    }

    private fun ConstrainScope.constrainStartAndSetVisibility() {
        start.linkTo(parent.start)
        linkTo(reference.top, reference.bottom)
        // Status is captured when the object is built, so a new status needs a new instance; for
        // example, mastered 0 makes the label Gone and mastered 3 shows it.
        visibility = if (status.progress.mastered > 0) Visibility.Visible else Visibility.Gone
    }
}
