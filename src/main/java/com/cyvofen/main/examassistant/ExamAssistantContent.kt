/*
 * Entry composable: it creates the expanded and dismissed states and wraps ScaffoldContent in
 * ModelListUi. It passes those two states, along with the caller's loaded state and controller,
 * down to the title bar and the body.
 */
package com.cyvofen.main.examassistant

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import ui.ModelListUi

import device.DeviceBondingController

class ExamAssistantContent constructor(
    val allWords: Boolean,
    val activity: NewWordsActivity,
    val loaded: MutableState<Boolean>,
    val wordListApi: DeviceBondingController,
) {
    @Composable
    operator fun invoke() {
        // remember has no key, so allWords only seeds this value once and later changes to
        // allWords do not reset it.
        val expanded = remember {
            mutableStateOf(allWords)
        }

        // dismissed starts false, and TitleBarContent is where it gets set true.
        val dismissed = remember {
            mutableStateOf(false)
        }

        ModelListUi {
            ScaffoldContent(
                allWords = allWords,
                activity = activity,
                dismissed = dismissed,
                loaded = loaded,
                expanded = expanded,
                wordListApi = wordListApi
            )()
        }
    }
}
