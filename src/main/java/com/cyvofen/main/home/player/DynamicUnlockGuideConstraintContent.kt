/*
 * Lays out an unlock prompt inside a ConstraintLayoutScope that is reused across passes: an image,
 * a round close button, a title with a coloured suffix, a description and an action button. Each
 * time the content runs, it first assigns contentTracker, then records the scope's helpersHashCode
 * and resets the scope. It then creates all five refs and constraints again from scratch. If the
 * helpers hash differs after building, onHelpersChanged is scheduled through SideEffect. The close
 * button calls onDismiss, and the action button uses a handler remembered from onStart and
 * onDismiss.
 */
package com.cyvofen.main.home.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.cyvofen.main.R
import com.cyvofen.platform.base.widget.throttledClickable

class DynamicUnlockGuideConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val image: Int,
    /**
     * 关闭组件，不做下一步的动作
     */
    private val onDismiss: () -> Unit,
    private val description: String,
    private val onStart: () -> Unit,
    private val name: String,
    private val action: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Assigned on every run, before any layout work, so each composition of this content also
        // writes contentTracker.
        contentTracker.value = Unit

        val initialHelpersHashCode = scope.helpersHashCode // Get the initial helper's hashCode
        // The hash must be read before this reset, because afterwards the scope no longer holds
        // the previous pass's helpers to compare against.
        scope.reset() // Allow re-using the same scope to create new constraints
        with(scope) {
            // All five refs are destructured from a single createRefs call, so each run gets fresh
            // references after the reset.
            val (close, imageRef, title, descriptionRef, button) = createRefs()
            Image(painterResource(image), "", Modifier.constrainAs(imageRef, ImageConstraints))

            val closeModifier =
                Modifier.clip(RoundedCornerShape(50)).constrainAs(close, IconConstraints(imageRef))
            Surface(
                modifier = closeModifier.throttledClickable(onClick = onDismiss),
                color = Color.White.copy(alpha = 0.1f)
            ) {
                Icon(painterResource(id = R.drawable.ic_close), "", tint = Color.White)
            }

            Text(text = buildAnnotatedString {
                // The template turns name into text and is followed by the highlighted suffix, so
                // the title reads as name plus the yellow span.
                append("$name")
                withStyle(SpanStyle(color = Color(0xFFFFD74D))){
                    append("已解锁！")
                }
            },
                modifier = Modifier.constrainAs(title, TitleConstraints(imageRef)),
                color = Color.White,
                style = MaterialTheme.typography.h2.copy(
                    fontWeight = FontWeight.SemiBold
                )
            )

            Text(text = description,
                modifier = Modifier.constrainAs(descriptionRef, DescriptionConstraints(imageRef, title)),
                color = Color.White,
                style = MaterialTheme.typography.subtitle1.copy(
                    fontWeight = FontWeight.Medium
                )
            )


            // The handler is keyed on both lambdas, so the Button gets the same onClick instance
            // across recompositions until either lambda changes.
            val buttonClickAction = remember(onStart, onDismiss) { runBoth(onStart, onDismiss) }

            Button(
                onClick = buttonClickAction,
                modifier = Modifier.constrainAs(button, CenterAwardConstraints(imageRef, descriptionRef)),
                shape = RoundedCornerShape(100.dp),
                contentPadding = PaddingValues(0.dp),
            ) {
                ActionContent(action)()
            }
        }


        // When the rebuilt helpers hash the same as before, nothing is scheduled. SideEffect
        // defers onHelpersChanged until the composition is applied rather than calling it while
        // the scope is being built.
        if (scope.helpersHashCode != initialHelpersHashCode) {
            // Constraint helpers have been updated, trigger recomposition of the ConstraintLayout
            SideEffect(onHelpersChanged)
        }
    }
}
