/*
 * Lays out a failure screen inside a ConstraintLayout scope that the caller supplies. An image, an
 * optional error message and a rounded outlined refresh button are stacked in a packed vertical
 * chain. Content builds the constraints on each composition and calls onHelpersChanged when
 * building them altered the scope's helpers.
 */
package com.cyvofen.main.home.experiment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.veldetro.andriod.card.R

internal class ConstraintLayoutContent(
  private val scope: ConstraintLayoutScope,
  private val onHelpersChanged: () -> Unit,
  private val status: WordCardState.Failed,
  private val onRefresh: () -> Unit,
) {

  /**
   * The content of the [ConstraintLayout] itself. This is where all items should be positioned.
   */
  @Composable
  fun Content() {
    // The hash is captured before any refs or chains are created, so the value after building can
    // be compared against it.
    val helpersHashCode = scope.helpersHashCode
    with(scope) {
      // resets the ids, so they are the same on every recomposition, as long as the order
      // of them would be the same
      reset()

      // All three refs are created on every pass, whether or not the message is shown.
      val (image, text, button) = createRefs()

      Image(
        modifier = Modifier.constrainAs(image) {
          centerHorizontallyTo(parent)
          top.linkTo(parent.top)
        },
        painter = painterResource(id = R.drawable.ic_common_page_oops_small),
        contentDescription = "image",
      )

      val errorMessage = status.error?.message
      // A null error, a null message and an empty message all skip the text.
      if (!errorMessage.isNullOrEmpty()) {
        Text(
          text = errorMessage,
          modifier = Modifier.constrainAs(text) {
            top.linkTo(image.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
          }.padding(top = 12.dp, bottom = 16.dp),
          color = Color(0xFFA8AABC),
          fontSize = 16.sp,
        )
      }

      OutlinedButton(
        onClick = onRefresh,
        modifier = Modifier
          .height(48.dp)
          .constrainAs(button) {
            // The button is centered on the image rather than on the parent; because the image is
            // itself centered on the parent, both stay in one column.
            centerHorizontallyTo(image)
            bottom.linkTo(parent.bottom)
          },
        shape = RoundedCornerShape(100.dp),
        border = BorderStroke(1.dp, Color(0xFF747687)),
        contentPadding = PaddingValues(horizontal = 36.dp)
      ) {

      }

      // Packed style groups the refs together between the image's top link and the button's bottom
      // link, instead of spreading them over the height.
      createVerticalChain(image, text, button, chainStyle = ChainStyle.Packed)
    }

    // This is true only when creating refs or the chain above changed the scope's helper hash.
    if (scope.helpersHashCode != helpersHashCode) {
      onHelpersChanged()
    }
  }
}
