/*
 * Renders the body of the favorite-adding screen for the given adding mode: a camera panel, a text
 * input, or a two-page switch between the two. The caller owns visibleIndex and textState, so
 * changing them from outside picks the page and keeps typed text across recompositions. A photo
 * capture is turned into an intent for WordFavoriteMatchActivity and started through the supplied
 * launcher inside scope. The result returns to whoever registered that launcher. Back presses in
 * the camera panel go to onFinish, and selections go to callback.
 */
package com.cyvofen.main.word_book.list

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.cyvofen.platform.base.widget.FavoriteAddCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FavoriteEditModeContent(
    private val mode: FavoriteAddingMode,
    private val visibleIndex: MutableState<Int>,
    private val callback: FavoriteAddCallback,
    private val onFinish: () -> Unit,
    private val textState: MutableState<TextFieldValue>,
    private val position: Int,
    private val focusManager: FocusManager,
    private val scope: CoroutineScope,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val startOffset: Long,
    private val endOffset: Long,
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Any mode other than the two listed falls through to the plain text input on its own.
        when (mode) {
            FavoriteAddingMode.CAM_OCR -> {
                FavoriteCameraPanel(
                    mode = mode,
                    onSelectFinish = callback,
                    onBack = onFinish,
                    onCapturePhoto = {
                        scope.launch {
                            // This only starts WordFavoriteMatchActivity; its result goes to the
                            // launcher's registered callback and is not handled here. The OCR path
                            // passes no startOffset.
                            launcher.launch(
                                WordFavoriteMatchActivity.createIntent(
                                    context,
                                    FavoriteMatchingMode.BytesByOcr(it),
                                    endOffset
                                )
                            )
                        }
                    }
                )
            }

            // A visibleIndex outside 0 and 1 shows neither page, and switching between them runs
            // both slide animations at once.
            FavoriteAddingMode.DESCRIPTION_AND_CAM -> {
                // Page 0: text input, page 1: camera capture
                AnimatedVisibility(
                    visible = visibleIndex.value == 0,
                    enter = slideInHorizontally(initialOffsetX = NegateIntMapper),
                    exit = slideOutHorizontally(targetOffsetX = NegateIntAction)
                ) {
                    FavoriteTextInput(textState, position, focusManager)
                }

                // The identity offsets make this page enter from, and leave toward, one full width
                // to the right.
                AnimatedVisibility(
                    visible = visibleIndex.value == 1,
                    enter = slideInHorizontally(initialOffsetX = SlideInOffset),
                    exit = slideOutHorizontally(targetOffsetX = SlideOutOffset)
                ) {
                    // This runs on each composition of this page, so the page-0 text field never
                    // keeps focus while the camera shows. Force clears focus even if the focused
                    // node would refuse.
                    focusManager.clearFocus(force = true)
                    FavoriteCameraPanel(
                        mode = mode,
                        onSelectFinish = callback,
                        onBack = onFinish,
                        onCapturePhoto = {
                            scope.launch {
                                // Unlike the OCR path, the capture is paired with startOffset here
                                // as well as endOffset.
                                launcher.launch(
                                    WordFavoriteMatchActivity.createIntent(
                                        context,
                                        FavoriteMatchingMode.Bytes(
                                            it,
                                            startOffset
                                        ),
                                        endOffset
                                    )
                                )
                            }
                        }
                    )
                }
            }

            else -> {
                FavoriteTextInput(textState, position, focusManager)
            }
        }
    }
}
