/*
 * Builds a reusable favorites screen in Compose that shows caller-supplied items of any type.
 * FavoritesContent wraps a themed scaffold with a title bar and shows either an empty-state view
 * or ListContent. ListContent stacks a header label, a scrolling list of items rendered by the
 * caller's lambda, an optional dismissible tip over the list's bottom edge, and a bottom action
 * button. Callers own the data and callbacks. The interaction pair is ordered (intent, back), and
 * the tip pair is (text, close callback). TipPopWindow keeps its own visibility state.
 */
package com.cyvofen.main.word_book.list

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.cyvofen.platform.base.widget.AppScaffold
import com.cyvofen.platform.base.widget.EmptyContent
import com.cyvofen.platform.base.widget.PrimaryButton
import com.cyvofen.platform.base.widget.TitleBar
import com.veldetro.andriod.card.R

import theme.AppTheme
import theme.dividerColor
import theme.labelBackground
import theme.labelText
import theme.lightColor
import theme.marginNormal
import theme.marginSmall
import theme.maskColor
import theme.textSizeNormal
import theme.textSizeSmall
import theme.tipBackground

@Composable
fun <T> FavoritesContent(
    visible: Boolean,
    title: String,
    label: String,
    emptyTip: String,
    intentButton: String,
    enabled: Boolean = true,
    items: List<T>,
    showTip: Boolean = false,
    tip: Pair<String, () -> Unit>? = null,
    interaction: Pair<() -> Unit, () -> Unit>,
    itemContent: @Composable (T) -> Unit
) {
    // The first lambda drives the bottom PrimaryButton and the second drives the title bar's back
    // arrow, so swapping the pair's order swaps those actions.
    val (onIntent, onBack) = interaction
    AppTheme {
        AppScaffold(
            topBar = {
                TitleBar(
                    onBack = { onBack() },
                    title = title
                )
            }
        ) {
            // When visible is false the title bar still renders and back still works, but the body
            // stays blank with no empty view or list.
            if (visible) {
                // An empty list shows only the empty-state view, which has no PrimaryButton, so
                // onIntent cannot be triggered when there are zero items.
                if (items.isEmpty()) {
                    EmptyContent(
                        icon = R.drawable.ic_word_favorites_match_empty,
                        text = emptyTip
                    )
                } else {
                    // The itemContent lambda is passed through unchanged, so this screen never
                    // inspects T itself.
                    ListContent(
                        items = items,
                        label = label,
                        intentButton = intentButton,
                        enabled = enabled,
                        showTip = showTip,
                        tip = tip,
                        onIntent = onIntent,
                        content = { itemContent(it) }
                    )
                }
            }
        }
    }
}

@Composable
fun <T> ListContent(
    items: List<T>,
    label: String,
    intentButton: String,
    enabled: Boolean = true,
    showTip: Boolean = false,
    tip: Pair<String, () -> Unit>? = null,
    onIntent: () -> Unit,
    content: @Composable (T) -> Unit
) {
    Column(modifier = Modifier) {
        TopLabel(label = label)
        // weight(1f) gives this Box all the height left over after the label and button, which
        // keeps the button pinned at the bottom while the list scrolls. The Box also lets the tip
        // draw on top of the list.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier.background(MaterialTheme.colors.labelBackground).fillMaxWidth()
            ) {
                // With 3 items, dividers follow indices 0 and 1 only, because the check is index <
                // 2.
                itemsIndexed(items) { index, item ->
                    Column {
                        content(item)
                        // No divider after the last item
                        if (index < items.size - 1) {
                            Divider(
                                modifier = Modifier.background(lightColor),
                                color = MaterialTheme.colors.dividerColor.copy(alpha = 0.4f),
                                thickness = 1.dp,
                                startIndent = marginNormal
                            )
                        }
                    }
                }
            }
            // The tip needs both the flag and a non-null pair. If showTip is true but tip is null,
            // nothing is drawn.
            if (showTip && tip != null) {
                TipPopWindow(tip, Modifier.align(Alignment.BottomCenter))
            }
        }

        // The enabled flag only affects this button. List items stay interactive either way.
        PrimaryButton(
            modifier = Modifier.padding(start = marginNormal, top = 12.dp, end = marginNormal, bottom = marginNormal).fillMaxWidth(),
            onClick = { onIntent() },
            text = intentButton,
            enabled = enabled,
            shape = MaterialTheme.shapes.medium,
        )
    }
}

@Composable
fun TipPopWindow(tip: Pair<String, () -> Unit>, modifier: Modifier) {
    val (text: String, click: () -> Unit) = tip
    // Dismissal lives only in this remembered state. If TipPopWindow leaves and re-enters
    // composition, for example when showTip toggles, the tip appears again unless the caller stops
    // passing it.
    val showPopWindow = remember { mutableStateOf(true) }
    if (showPopWindow.value) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(color = maskColor)
                // Swallows clicks so they don't reach the content below
                .clickable(
                    indication = null,
                    interactionSource = MutableInteractionSource(),
                    onClick = {}
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier
                    .background(color = tipBackground, shape = RoundedCornerShape(6.dp))
                    .padding(start = 12.dp, top = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The leading icon, 12dp gap, text, and another 12dp gap come before the close
                // icon. The row's end padding is set on the close icon rather than on the row.
                Image(painter = painterResource(id = R.drawable.ic_new_tip), contentDescription = null)
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = text,
                    color = lightColor,
                    fontSize = textSizeSmall
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Only this icon dismisses the tip. The click first hides the tip, then runs the
                // caller's callback, so the callback can record the dismissal.
                Image(
                    painter = painterResource(id = R.drawable.ic_close_white),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable(
                            onClick = {
                                showPopWindow.value = false
                                click.invoke()
                            }
                        )
                        .padding(end = 8.dp)
                )
            }
            // Downward-pointing arrow under the tip bubble
            Canvas(modifier = Modifier.height(6.dp).width(12.dp)) {
                // The path goes from the top-left corner down to the horizontal centre near the
                // bottom, then back up to the top-right corner. This gives a downward triangle in
                // the 12x6dp canvas, filled with the bubble's color so it reads as the bubble's
                // pointer.
                val trianglePath = Path()
                trianglePath.moveTo(0f, 0f)
                trianglePath.lineTo(size.width / 2, size.height - 1.dp.value)
                trianglePath.lineTo(size.width, 0f)
                drawPath(path = trianglePath, color = tipBackground, style = Fill)
            }
        }
    }
}

@Preview
@Composable
private fun TopLabelPreview() {
    // The label string is formatted with 32 as its argument just to show sample text in the
    // preview.
    TopLabel(stringResource(R.string.word_favorites_match_label, 32))
}

@Composable
fun TopLabel(label: String) {
    // The header uses the same labelBackground color as the LazyColumn, so the label and list read
    // as one surface.
    Box(
        modifier = Modifier.background(MaterialTheme.colors.labelBackground).fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = label,
            modifier = Modifier.align(Alignment.CenterStart).padding(horizontal = marginNormal, vertical = marginSmall),
            color = MaterialTheme.colors.labelText,
            fontSize = textSizeNormal,
        )
    }
}
