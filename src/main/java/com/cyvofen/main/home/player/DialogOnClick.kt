/*
 * As a click handler, plays the home click sound, then publishes a cancelable confirm dialog into
 * the shared dialog state. Confirming it launches ShowDialogAction in the given scope with the
 * protection source, dialog state, controller, activity and flag state.
 */
package com.cyvofen.main.home.player

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import com.cyvofen.main.home.dialog.DialogConfig
import com.cyvofen.main.home.player.model.AudioEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import si.HomePlayerController
import v4.ProtectionSource

class DialogOnClick(
    private val controller: HomePlayerController,
    private val uiState: MutableState<DialogConfig>,
    private val scope: CoroutineScope,
    private val source: ProtectionSource,
    private val activity: AppCompatActivity,
    private val flagState: MutableState<Boolean>,
) : () -> Unit {

    private fun showStudyDialog() {
        controller.playEffect(AudioEffect.COMMON_HOME_CLICK)

        // Assigning a new DialogConfig makes Compose readers of uiState recompose with this
        // dialog; the confirm callback only runs later, when the user confirms.
        uiState.value = DialogConfig(
            content = "学1组可以收集1个饼干\n饼干收集满后，伙伴可出行探险",
            cancelable = true,
            continueTxt = "我再想想",
            confirmTxt = "立刻新学",
            onConfirm = { scope.launch(block = ShowDialogAction(source, uiState, scope, controller, activity, flagState)) }
        )
    }

    override fun invoke() {
        showStudyDialog()
    }
}
