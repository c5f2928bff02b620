/*
 * Shows an error placeholder inside a ConstraintLayout: an oops image, the error message when
 * there is one, and a pill-shaped refresh button, stacked in a packed vertical chain. content()
 * clears the scope's references and helpers, rebuilds them, and then compares the scope's helpers
 * hash with the value taken before the reset. If they differ, onHelpersChanged runs after
 * composition. status must be a LoadStatus.Error for this to work.
 */
package com.cyvofen.main.home.player

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.veldetro.andriod.card.R

import theme.outline
import theme.secondaryText

internal class WordCardConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val status: LoadStatus,
    private val onRefresh: () -> Unit,
) {
    @Composable
    fun content() {
        // Writes the shared tracker state on every composition of this content, before any
        // constraints are rebuilt.
        contentTracker.value = Unit
        // The hash is taken before reset() so that the check after the chain is rebuilt can tell
        // whether the helpers changed in this pass.
        val helpersHashCode = scope.helpersHashCode
        // Clears the references and helpers from the previous pass, so createRefs and
        // createVerticalChain start fresh each time.
        scope.reset()

        with(scope) {
            val (oopsImage, oopsText, refreshButton) = createRefs()
            Image(
                painterResource(R.drawable.ic_common_page_oops_small),
                "image",
                modifier = Modifier.constrainAs(oopsImage) {
                    // Only horizontal centring is set here; the vertical position comes from the
                    // chain below.
                    centerHorizontallyTo(parent)
                }
            )
            (status as LoadStatus.Error).throwable()?.message.let { message ->
                if (!message.isNullOrEmpty()) {
                    Text(
                        text = message,
                        modifier = Modifier
                            .constrainAs(oopsText) { constrainTextTo(oopsImage) }
                            .padding(top = 6.dp, bottom = 12.dp),
                        color = MaterialTheme.colors.secondaryText,
                        fontSize = 16.sp,
                    )
                }
            }
            // At 48dp tall, a 100dp corner radius is more than half the height, so both ends are
            // fully rounded.
            OutlinedButton(
                onClick = onRefresh,
                modifier = Modifier
                    .height(48.dp)
                    .constrainAs(refreshButton) { constrainButtonTo(oopsImage) },
                shape = RoundedCornerShape(100.dp),
                border = BorderStroke(1.dp, MaterialTheme.colors.outline),
                contentPadding = PaddingValues(horizontal = 36.dp, vertical = 0.dp),
                content = refreshButtonContent(),
            )
            // Packed style keeps image, text and button next to each other as one group. oopsText
            // stays in the chain even when no Text was constrained to it.
            createVerticalChain(oopsImage, oopsText, refreshButton, chainStyle = ChainStyle.Packed)
        }
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until composition is applied, so onHelpersChanged
            // never runs mid-composition.
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
