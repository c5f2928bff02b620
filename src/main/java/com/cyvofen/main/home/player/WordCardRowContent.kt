/*
 * Draws a one-line pager: a left arrow, the label of the current word, and a mirrored right arrow.
 * The index is kept in a MutableIntState supplied by the caller. Clicks on the arrows step that
 * index through progress.words and never move it below 0 or past lastIndex. Writing the index
 * recomposes the row. Each arrow is tinted at 40% alpha when the index sits at its end.
 */
package com.cyvofen.main.home.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.cyvofen.platform.base.widget.debouncedClickable
import com.veldetro.andriod.card.R

import theme.primaryText
import theme.secondaryText

import v4.UnitProgressState.UnitProgress

internal class WordCardRowContent(
    private val state: MutableIntState,
    private val progress: UnitProgress,
) {
    /**
     * Delegated to the caller's state, so reads and writes go straight to its int value, and the
     * caller sees every step.
     */
    private var currentIndex by state

    @Composable
    fun content() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_home_word_card_triangle),
                "left",
                modifier = Modifier
                    .debouncedClickable {
                        // Guard against stepping below index 0.
                        if (currentIndex > 0) {
                            currentIndex -= 1
                        }
                    }
                    .padding(start = 4.dp, top = 6.5.dp, end = 12.dp, bottom = 6.5.dp)
                    .size(16.dp),
                contentScale = ContentScale.Inside,
                colorFilter = if (currentIndex == 0) {
                    // At index 0 the left arrow is dimmed to show it cannot go further.
                    ColorFilter.tint(MaterialTheme.colors.secondaryText.copy(alpha = 0.4f))
                } else {
                    ColorFilter.tint(MaterialTheme.colors.secondaryText)
                }
            )
            // The index must lie in 0..lastIndex. The arrow guards only limit clicks, so an empty
            // list or an out-of-range value supplied by the caller throws
            // IndexOutOfBoundsException.
            val unitWord = progress.words[currentIndex]
            // Falls back to the unit number when the text is null or blank: text " " with unit 5
            // shows "Unit 5".
            Text(
                text = unitWord.text.takeUnless { it.isNullOrBlank() } ?: "Unit ${unitWord.unit}",
                color = MaterialTheme.colors.primaryText,
                style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Medium),
            )
            // The same triangle drawable is reused. graphicsLayer comes first in the chain, so it
            // mirrors the padded box too, and the 12dp end padding ends up visually on the left,
            // next to the text.
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_home_word_card_triangle),
                contentDescription = "right",
                modifier = Modifier
                    .graphicsLayer { rotationY = 180f }
                    .debouncedClickable {
                        // With 3 words, lastIndex is 2, so clicking at index 2 does nothing.
                        if (currentIndex < progress.words.lastIndex) {
                            currentIndex += 1
                        }
                    }
                    .padding(start = 4.dp, top = 6.5.dp, end = 12.dp, bottom = 6.5.dp)
                    .size(16.dp),
                contentScale = ContentScale.Inside,
                colorFilter = if (currentIndex == progress.words.lastIndex) {
                    // At the last word the right arrow is dimmed, matching the left arrow's
                    // dimming at index 0.
                    ColorFilter.tint(MaterialTheme.colors.secondaryText.copy(alpha = 0.4f))
                } else {
                    ColorFilter.tint(MaterialTheme.colors.secondaryText)
                },
            )
        }
    }
}
