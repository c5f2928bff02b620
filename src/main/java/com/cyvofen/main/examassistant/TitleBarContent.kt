/*
 * Builds the screen's title bar, with the title resource chosen by allWords and a navIcon made
 * from FinishActivityAction over the activity. It adds an optional menu icon whose click handler
 * is a remembered SetTrueStateAction over dismissed.
 */
package com.cyvofen.main.examassistant

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.cyvofen.platform.base.widget.CommonTitleBar
import com.cyvofen.platform.base.widget.TitleBarAction

import com.veldetro.andriod.card.R

class TitleBarContent constructor(
    val allWords: Boolean,
    val activity: NewWordsActivity,
    val dismissed: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {
        // stringResource reads the current configuration, so the title follows resource changes
        // such as locale.
        val titleBarTitle = stringResource(
            id = if (allWords) R.string.exam_assistant_all_word_book_title else R.string.exam_assistant_current_new_word_title
        )

        // The menu icon is only offered on the full word book once it holds words
        val showRightMenu = allWords && activity.markedWords.isNotEmpty()

        // When no icon is offered, actionIcon is null, but onActionClick is still passed.
        val rightMenu: TitleBarAction.Icon? = if (showRightMenu) {
            TitleBarAction.Icon(resId = R.drawable.ic_action_bar_menu)
        }else {
            null
        }

        // Keying on dismissed reuses one action object across recompositions and rebuilds it only
        // when a different state instance is passed.
        val dismissRequest = remember(key1 = dismissed) {
            SetTrueStateAction(state = dismissed)
        }

        // Unlike dismissRequest, the FinishActivityAction is created anew on each recomposition.
        CommonTitleBar(
            navIcon = FinishActivityAction(activity = activity),
            title = titleBarTitle,
            actionIcon = rightMenu,
            onActionClick = dismissRequest,
        )
    }
}
