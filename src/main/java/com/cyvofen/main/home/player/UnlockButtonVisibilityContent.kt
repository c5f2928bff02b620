/*
 * Turns a click handler into composable content for an AnimatedVisibility block, which draws a
 * full-width, pill-shaped button that calls the handler when tapped.
 */
package com.cyvofen.main.home.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class UnlockButtonVisibilityContent(
    private val onClick: () -> Unit,
) {
    /**
     * It is an AnimatedVisibilityScope extension, so it can be passed directly as
     * AnimatedVisibility content, and navigationBarsPadding keeps the 48dp button above the system
     * navigation bar.
     */
    val UnlockButtonContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Button(onClick, modifier = Modifier
            .padding(horizontal = 16.dp)
            .navigationBarsPadding()
            .fillMaxWidth()
            .height(48.dp),
            shape = RoundedCornerShape(100.dp),
            contentPadding = PaddingValues(0.dp)
        ) {
            // With zero content padding, the h6 label gets the full 48dp height.
            Text(
                text = "解锁完整单词课程",
                style = MaterialTheme.typography.h6,
            )
        }
    }
}
