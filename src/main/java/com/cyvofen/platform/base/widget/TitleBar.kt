/*
 * A fixed 48dp title bar with an arrow glyph at the start that calls onBack and the title in bold,
 * both drawn in the theme's primary text colour.
 */
package com.cyvofen.platform.base.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvofen.platform.base.theme.ThemeColors

/** A page's title bar: a back arrow at the start and the title in the middle. */
@Composable
fun TitleBar(onBack: () -> Unit, title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
    ) {
        // clickable comes before padding, so the tap target includes the 16dp side padding.
        Text(
            text = "\u2190",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable { onBack() }
                .padding(horizontal = 16.dp),
            color = ThemeColors.textPrimary(),
            fontSize = 20.sp
        )
        // Centred on the whole bar width; the Box reserves no room for the title beside the arrow.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = ThemeColors.textPrimary(),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
