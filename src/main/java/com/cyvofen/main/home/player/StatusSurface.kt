/*
 * Draws a flat, capsule-shaped status surface inside a ConstraintLayout, 24dp below the parent's
 * bottom and aligned to its start. The inner content is delegated to SurfaceContent with the flag
 * and data.
 */
package com.cyvofen.main.home.player

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import theme.statusContentColor

class StatusSurface(
    private val scope: ConstraintLayoutScope,
    private val reference: ConstrainedLayoutReference,
    private val color: Color,
    private val flag: Boolean,
    private val data: StatusData
) {

    @Composable
    fun Content() {
        // constrainAs is a member extension of ConstraintLayoutScope, so the stored scope is
        // entered with with() to build the modifier.
        val modifier = with(scope) {
            Modifier.constrainAs(reference) {
                top.linkTo(parent.bottom, 24.dp)
                start.linkTo(parent.start)
            }
        }

        val contentColor = MaterialTheme.colors.statusContentColor()

        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(100.dp),
            color = color,
            contentColor = contentColor,
            elevation = 0.dp
        ) {
            SurfaceContent(flag, data)
        }
    }

}
