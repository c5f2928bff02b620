/*
 * Builds the body of a mode-switch guide screen inside a ConstraintLayout, with a title animation,
 * a centre visual, subtitle text, bottom buttons and, for one variant, a close button, each placed
 * by its own constraint. A single class holds every input the content needs and runs as a
 * composable function. Each run resets the shared scope, creates fresh references and constrains
 * each child to one of them. After the pass is committed, a side effect hands the scope, the start
 * and end states and the constraint-set channel to syncState.
 */
package com.cyvofen.main.home.player.mode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import com.veldetro.andriod.card.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Implements the composable function type, so an instance can be passed wherever content is
 * expected. The constructor values are read on every invocation.
 */
private class ConstraintLayoutContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<androidx.constraintlayout.compose.CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel<ConstraintSet>,
    val start: MutableState<Any>,
    val end: MutableState<Any>,
    val variant: HomeModeSwitchGuideVariant,
    val handleDismiss: () -> Unit,
    val coroutineScope: CoroutineScope,
    val onConfirm: suspend () -> Unit,
    val onFinish: () -> Unit,
    val loadingDelegate: MutableState<Boolean>,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // Kept in a local so the SideEffect below passes the same scope the children were
        // constrained in.
        val scopeInlined = scope
        contentTracker.value = Unit
        // Only an unset source is changed to Content, so a source set earlier is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references from the previous pass before new ones are created, so each
        // recomposition starts from an empty set of constraints.
        scopeInlined.reset()
        with(scopeInlined) {
            // Creates five references, one for each child placed below; the skip reference is
            // bound in both branches at the end.
            val (refTitle, refAnim, refText, refButtons, refSkip) = scope.createRefs()
            Box(
                modifier = Modifier
                    .constrainAs(refTitle, constrainTopInset)
                    .statusBarsPadding()
                    .padding(top = 56.dp),
                contentAlignment = Alignment.Center
            ) {
                val currentVariant = variant
                // The when has no else branch, so a new variant will not compile until it is given
                // a title asset key here and in the other whens.
                showTitleSpine(
                    titleSpine = when (currentVariant) {
                        HomeModeSwitchGuideVariant.UNLOCK_BOX_IP -> "text_box"
                        HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA -> "text_wordcloud"
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
            // Its constraint takes the variant as well as the title reference, so the gap below
            // the title can differ between the two modes.
            Box(
                modifier = Modifier.constrainAs(refAnim, constrainBelow(refTitle, variant)),
                contentAlignment = Alignment.Center
            ) {
                val currentVariant = variant
                when (currentVariant) {
                    HomeModeSwitchGuideVariant.UNLOCK_BOX_IP -> {
                        showBoxSpine()
                    }

                    HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA -> {
                        showPreviewImage()
                    }
                }
            }
            // Centred on the animation reference. The 16dp spacing only matters for
            // SWITCH_TO_NEBULA, which shows two lines.
            Column(
                modifier = Modifier.constrainAs(refText, constrainCenter(refAnim)),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val currentVariant = variant
                when (currentVariant) {
                    HomeModeSwitchGuideVariant.UNLOCK_BOX_IP -> {
                        Text(
                            text = stringResource(R.string.nebula_ip_unlock_guide_subtitle),
                            color = Color.White,
                            style = MaterialTheme.typography.body1
                                .copy(fontSize = 18.sp, fontWeight = FontWeight.Medium),
                            textAlign = TextAlign.Center
                        )
                    }

                    HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA -> {
                        // The first line is brighter and larger (18sp, F7F7F8) than the second
                        // (15sp, C2C4C8).
                        Text(
                            text = stringResource(R.string.nebula_word_cloud_switch_guide_subtitle_line1),
                            color = Color(0xFFF7F7F8),
                            style = MaterialTheme.typography.body1
                                .copy(fontSize = 18.sp, fontWeight = FontWeight.Medium),
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = stringResource(R.string.nebula_word_cloud_switch_guide_subtitle_line2),
                            color = Color(0xFFC2C4C8),
                            style = MaterialTheme.typography.body2
                                .copy(fontSize = 15.sp, fontWeight = FontWeight.Normal),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            Box(
                modifier = Modifier.constrainAs(refButtons, constrainBottom),
                contentAlignment = Alignment.TopStart
            ) {
                // isLoading reads the same state that confirmAction is given, so both the button
                // and the close control below track one loading flag.
                showBottomButtons(
                    variant = variant,
                    isLoading = isLoading(loadingDelegate),
                    handleConfirm = confirmAction(coroutineScope, loadingDelegate, onConfirm, onFinish),
                    handleSkip = handleDismiss
                )
            }
            // Only SWITCH_TO_NEBULA gets a close button, and it is disabled while loading.
            if (variant == HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA) {
                showCloseButton(
                    enable = !isLoading(loadingDelegate),
                    handleDismiss = handleDismiss,
                    modifier = Modifier.constrainAs(refSkip, constrainSkip)
                )
            } else {
                // For the other variant, a zero-size box takes the skip reference, so every
                // reference from createRefs is still bound to a composable.
                Box(
                    modifier = Modifier
                        .size(0.dp)
                        .constrainAs(refSkip, constrainHidden)
                )
            }
        }

        // SideEffect runs only after this composition is applied, so syncState sees the
        // constraints declared in this pass and not a partial set.
        SideEffect {
            syncState(scopeInlined, start, end, channel)
        }
    }
}
