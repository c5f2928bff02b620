/*
 * Switches the home UI state to a prompt holding two fixed task items, with continue, start-next
 * and quit actions that do nothing. Running it replaces whatever the MutableState held, so Compose
 * readers of that state recompose into the prompt.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState
import homeui.HomeUiState
import homeui.PromptItem
import homeui.SuspendAction

/**
 * 切换到提示态的挂起动作。
 */
class SetPromptStateAction(
    private val state: MutableState<HomeUiState>,
) : SuspendAction {
    override suspend fun runSuspend() {
        // The first item is not passing at 3 of 5, and the second passes at 5 of 5.
        state.value = HomeUiState.Prompt(
            items = listOf(
                PromptItem(
                    title = "调试任务-连续学习",
                    skillId = 1,
                    startedCount = 3,
                    targetCount = 5,
                    isPassing = false,
                ),
                PromptItem(
                    title = "调试任务-累计单词",
                    skillId = 0,
                    startedCount = 5,
                    targetCount = 5,
                    isPassing = true,
                ),
            ),
            onContinueAction = ContinueNoOp,
            onStartNextAction = StartNextNoOp,
            onQuitAction = QuitNoOp,
        )
    }

    /**
     * All three prompt actions resolve to these empty objects, so invoking any of them leaves the
     * state unchanged.
     */
    private object ContinueNoOp : SuspendAction {
        override suspend fun runSuspend() = Unit
    }

    private object StartNextNoOp : SuspendAction {
        override suspend fun runSuspend() = Unit
    }

    private object QuitNoOp : SuspendAction {
        override suspend fun runSuspend() = Unit
    }
}
