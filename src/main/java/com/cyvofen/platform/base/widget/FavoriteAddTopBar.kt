/*
 * Draws the add-favourites top bar in a 48dp Box that overlays three parts by alignment: a text
 * back arrow at the start, the tab row in the centre and an optional end button. Which tab looks
 * selected comes from selectIndex, a MutableState the caller owns. Tapping a tab only runs that
 * tab's action, so the action must update selectIndex for the highlight to move.
 */
package com.cyvofen.platform.base.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvofen.platform.base.theme.ThemeColors

/** A tab of the add-favourites top bar; [index] marks the first one. */
class FavoriteAddItem(val title: String, val index: Boolean = false, val action: () -> Unit)

/** The button at the end of the add-favourites top bar: an icon, or a word that may be disabled. */
sealed class FavoriteAddTopAction {
    class Icon(val res: Int) : FavoriteAddTopAction()
    /**
     * colors.first is the button's background while enabled and colors.second is its text colour.
     * Code in this file writes it as FavoriteAddTopAction.Text, so the plain Text calls still
     * reach the Material composable.
     */
    class Text(val text: String, val colors: Pair<Color, Color>, val enable: Boolean) : FavoriteAddTopAction()
}

/**
 * The add-favourites top bar: back, the tabs (the one at [selectIndex] in the first of [colors]),
 * and the [rightButton], if any, which calls [onRightClick] while enabled.
 */
@Composable
fun FavoriteAddTopBar(
    onBack: () -> Unit,
    items: Array<FavoriteAddItem>,
    colors: Pair<Color, Color>,
    selectIndex: MutableState<Int>,
    rightButton: FavoriteAddTopAction?,
    onRightClick: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth().height(48.dp)) {
        // clickable comes before padding, so the 16dp padding is part of the touch area.
        Text(
            text = "\u2190",
            modifier = Modifier.align(Alignment.CenterStart).clickable { onBack() }.padding(horizontal = 16.dp),
            color = ThemeColors.textPrimary(),
            fontSize = 20.sp
        )
        // The row is centred on the full bar width, not on the gap between the arrow and the end
        // button.
        Row(modifier = Modifier.align(Alignment.Center)) {
            // Reading selectIndex.value here makes the bar recompose when the value changes.
            // Example: a value of 1 with tabs A and B draws B bold in colors.first and A normal in
            // colors.second; a value outside the indices highlights no tab.
            items.forEachIndexed { i, item ->
                Text(
                    text = item.title,
                    modifier = Modifier.clickable { item.action() }.padding(horizontal = 8.dp),
                    color = if (selectIndex.value == i) colors.first else colors.second,
                    fontSize = 17.sp,
                    fontWeight = if (selectIndex.value == i) FontWeight.Bold else FontWeight.Normal
                )
            }
        }
        // The 16dp margin lies outside the text button's background, and its 12dp/4dp padding lies
        // inside it.
        val end = Modifier.align(Alignment.CenterEnd).padding(horizontal = 16.dp)
        // The sealed type makes this when exhaustive; a disabled text button turns light grey and
        // ignores taps but keeps colors.second for its text.
        when (rightButton) {
            is FavoriteAddTopAction.Icon -> Image(
                painter = painterResource(rightButton.res),
                contentDescription = "help",
                modifier = end.size(24.dp).clickable { onRightClick() }
            )
            is FavoriteAddTopAction.Text -> Text(
                text = rightButton.text,
                modifier = end
                    .background(if (rightButton.enable) rightButton.colors.first else Color.LightGray)
                    .clickable(enabled = rightButton.enable) { onRightClick() }
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                color = rightButton.colors.second
            )
            null -> {}
        }
    }
}
