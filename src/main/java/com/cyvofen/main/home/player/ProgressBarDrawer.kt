/*
 * Draws a rounded track over the full size, then a rounded fill sized by the current/total
 * fraction; ProgressBarDrawer adapts this to a DrawScope callback.
 */
package com.cyvofen.main.home.player

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min

fun DrawScope.drawProgress(
    progress: ProgressState.Progress
) {
    val width = size.width
    val height = size.height

    val corner = 100.dp

    drawRoundRect(
        color = Color(0xFFDEB4FF),
        cornerRadius = CornerRadius(corner.toPx(), corner.toPx())
    )

    // A zero total gives 0 and ratios above 1 are capped; for example, current 30 and total 120 on
    // a 200px bar give 0.25 and a 50px fill.
    val percent = if (progress.total.toFloat() == 0f) 0f else min(progress.current.toFloat() / progress.total.toFloat(), 1f)
    val w = width * percent
    // The fill never drops below 18dp, so even zero progress shows a stub.
    val progressW = max(w, 18.dp.toPx())
    drawRoundRect(
        color = Color(0xFFFFDA2C),
        size = Size(progressW, height),
        cornerRadius = CornerRadius(corner.toPx(), corner.toPx())
    )
}

class ProgressBarDrawer(
    private val progress: ProgressState,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawProgress(progress as ProgressState.Progress)
    }
}
