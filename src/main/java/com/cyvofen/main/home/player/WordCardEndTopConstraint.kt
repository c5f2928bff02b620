/*
 * Links a composable's end and top to the parent's end and top, each with a 16dp margin.
 */
package com.cyvofen.main.home.player

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal val WordCardEndTopConstraint: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end, margin = 16.dp)
    top.linkTo(parent.top, margin = 16.dp)
}
