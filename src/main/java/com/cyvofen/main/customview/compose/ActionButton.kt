/*
 * Draws a 48dp-high pill in the theme's primary colour with white centred text. It fills the width
 * it is given, less a 16dp inset on every side.
 */
package com.cyvofen.main.customview.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvofen.platform.base.theme.ThemeColors

/** The wide button at the foot of a page, with its one action. */
@Composable
fun ActionButton(text: String, onClick: () -> Unit) {
    // The padding comes before the background and the click modifier, so the 16dp margin is
    // neither coloured nor tappable; a tap anywhere on the pill calls onClick.
    Box(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .height(48.dp)
            .background(ThemeColors.primary, RoundedCornerShape(24.dp))
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Color.White, fontSize = 16.sp)
    }
}
