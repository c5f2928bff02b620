/*
 * Draws the list area of the screen, depending on the load state and the activity's marked words.
 * It shows nothing until loaded is set, an empty view when there are no marked words, and
 * otherwise the activity's word list with a RemoveWordAction bound to the controller.
 */
package com.cyvofen.main.examassistant

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.cyvofen.platform.base.widget.EmptyView

import com.veldetro.andriod.card.R

import device.DeviceBondingController

class ListBodyContent constructor(
    val loaded: MutableState<Boolean>,
    val activity: NewWordsActivity,
    val allWords: Boolean,
    val dismissed: MutableState<Boolean>,
    val expanded: MutableState<Boolean>,
    val wordListApi: DeviceBondingController,
) {
    @Composable
    operator fun invoke() {
        // Staying blank until a load handler sets loaded avoids showing the empty view before the
        // words arrive.
        if (loaded.value) {
            // The error handler also sets loaded, so a failed load with no words shows this empty
            // view.
            if (activity.markedWords.isEmpty()) {
                EmptyView(
                    iconRes = R.drawable.ic_word_favorites_match_empty,
                    contentDesc = if (allWords) "还没有任何生词，去真题中添加" else "还没有从文章中添加生词",
                )
            } else {
                activity.showWordList(
                    dismissed = dismissed,
                    expanded = expanded,
                    allWords = allWords,
                    remover = RemoveWordAction(activity = activity, wordListApi = wordListApi)
                )
            }
        }
    }
}
