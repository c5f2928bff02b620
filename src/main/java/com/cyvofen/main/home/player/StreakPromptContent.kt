/*
 * Draws a streak prompt as an icon above text that has a dark outline under a light horizontal
 * gradient fill. The density converts the outline width from dp to pixels.
 */
package com.cyvofen.main.home.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class StreakPromptContent(
    private val prompt: StreakPrompt,
    private val density: Density,
) {

    @Composable
    fun renderContent() {
        // Only the Content variant is supported; any other prompt makes this cast throw
        // ClassCastException.
        val content = prompt as StreakPrompt.Content

        // The negative 16dp spacing pulls the text up so it overlaps the lower part of the icon.
        Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp), verticalArrangement = Arrangement.spacedBy((-16).dp), horizontalAlignment = Alignment.Start) {
            Image(painter = painterResource(id = content.iconRes()), contentDescription = "", modifier = Modifier.size(52.dp))
            Box(contentAlignment = Alignment.Center) {
                // Remembered once so both text layers share one base style across recompositions,
                // which keeps their glyph positions identical.
                val style = remember {
                    TextStyle(
                        fontSize = 18.sp,
                        fontFamily = gm.AppFonts.displayFontFamily(),
                        letterSpacing = 0.sp,
                        lineHeight = 18.sp,
                    )
                }
                // Outline drawn first, gradient fill drawn on top of it
                Text(text = content.text(), color = Color(0xFF685037), style = style.merge(drawStyle = Stroke(width = with(density) { 3.dp.toPx() }, join = StrokeJoin.Round)))
                // Same text and base style as the outline, so this fill lands exactly over it; the
                // Box stacks its children in declaration order.
                Text(
                    text = content.text(),
                    style = style.copy(
                        brush = Brush.horizontalGradient(listOf(Color(0xFFFFF6D8), Color(0xFFFDF1A0)))
                    )
                )
            }
        }
    }

}
