/*
 * Lays out the screen as a CommonScaffold, with the title bar from TitleBarContent and the body
 * from ListBodyContent. Both are built anew on each composition from the same shared state
 * objects.
 */
package com.cyvofen.main.examassistant

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.cyvofen.platform.base.widget.CommonScaffold

import device.DeviceBondingController

class ScaffoldContent constructor(
    val allWords: Boolean,
    val activity: NewWordsActivity,
    val dismissed: MutableState<Boolean>,
    val loaded: MutableState<Boolean>,
    val expanded: MutableState<Boolean>,
    val wordListApi: DeviceBondingController
) {

    @Composable
    operator fun invoke() {
        CommonScaffold(
            titleBar = {
                TitleBarContent(allWords, activity, dismissed)()
            },
        ) {
            // The body receives dismissed as well, and forwards it to showWordList, while the
            // title bar is what sets it.
            ListBodyContent(
                loaded = loaded,
                activity = activity,
                allWords = allWords,
                dismissed = dismissed,
                expanded = expanded,
                wordListApi = wordListApi
            )()
        }
    }
}
