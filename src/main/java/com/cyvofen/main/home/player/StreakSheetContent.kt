/*
 * Renders the body of the streak sheet for a StreakPrompt. Only the Days case draws anything, and
 * other subtypes leave the sheet empty. A row holds a weighted column and an award-box image on
 * the right. The column has a title with the target day count above an 18dp strip. The strip shows
 * currentDays/targetDays over a background painted by a ProgressRenderer, which is kept across
 * recompositions.
 */
package com.cyvofen.main.home.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veldetro.andriod.card.R
import fonts.Fonts

@Composable
fun StreakSheetContent(prompt : StreakPrompt) {
    when (prompt) {
        is StreakPrompt.Days -> {
            // Keyed on prompt, so a new renderer is built only when the prompt changes by equals.
            // Recompositions with the same prompt reuse the old one.
            val r = remember(prompt) {
                ProgressRenderer(prompt)
            }

            // Bottom alignment lines the image up with the column's bottom, which is the progress
            // strip rather than the title.
            Row(
                modifier = Modifier
                    .padding(
                        start = 13.dp,
                        top = 13.5.dp,
                        end = 11.5.dp,
                        bottom = 10.5.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                // weight(1f) gives the column all the width left after the image and its 16dp
                // start padding, so the strip stretches to fill it.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Setting lineHeight equal to fontSize keeps the title's line box tight at
                    // 16sp.
                    Text(
                        text = "挑战 ${prompt.targetDays} 天不断电",
                        color = Color.White,
                        style = MaterialTheme.typography.subtitle2.copy(
                            fontSize = 16.sp,
                            lineHeight = 16.sp,
                        )
                    )

                    // drawBehind(r) paints the renderer under the counter at the box's full width
                    // and 18dp height. For example, 3 of 7 days draws "3/7" centred over it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(18.dp)
                            .drawBehind(r),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The values are not clamped, so currentDays above targetDays shows as,
                        // for example, "9/7".
                        Text(
                            text = "${prompt.currentDays}/${prompt.targetDays}",
                            color = Color.White,
                            style = MaterialTheme.typography.subtitle2.copy(
                                fontWeight = FontWeight.Normal,
                                fontFamily = Fonts.numberFontFamily(),
                            )
                        )
                    }
                }

                // The 16dp start padding separates the image from the column, and its width is
                // subtracted from the space the column's weight can take.
                Image(
                    painter = painterResource(id = R.drawable.ic_streak_sheet_award_box),
                    contentDescription = "box",
                    modifier = Modifier.padding(start = 16.dp),
                ) 
            }
        }
    }
}
