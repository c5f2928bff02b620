/*
 * Draws the home mode switch icon in a centered box, choosing the nebula drawable for
 * HomeDisplayMode.NEBULA and ic_home_mode_ip for any other mode.
 */
package com.cyvofen.main.home.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cyvofen.main.home.player.mode.HomeDisplayMode
import com.veldetro.andriod.card.R

class ModeIconComposable(private val mode: HomeDisplayMode) {

    @Composable
    fun drawModeIcon() {
        // Padding comes before size, so the 24 dp box sits inside an 8 dp margin and occupies 40
        // dp overall.
        Box(
            modifier = Modifier
                .padding(8.dp)
                .size(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // Color.Unspecified leaves the drawable's own colors untinted instead of applying the
            // default content color.
            Icon(
                painter = painterResource(
                    id = if (mode == HomeDisplayMode.NEBULA) R.drawable.ic_home_mode_nebula
                    else R.drawable.ic_home_mode_ip
                ),
                contentDescription = "mode switch",
                tint = Color.Unspecified
            )
        }
    }
}
