/*
 * Fills a LazyColumn from a mixed list in which String entries are headings and MarkedWord entries
 * are swipeable word cards. Each card is drawn from state shared through the activity: the busy
 * flag, the focused swipe index, the selection map and the override map, plus the playing topic in
 * currentPlaying. A user action on a card is passed to a small callback object that reads and
 * writes that same state, so a change made through one card recomposes the others.
 */
package com.cyvofen.main.examassistant

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cyvofen.main.customview.compose.WordItemCard
import com.cyvofen.main.examassistant.data.MarkedWord
import kotlinx.coroutines.launch
import theme.AppDimens
import theme.AppTheme

class WordListBuilder(
    private val items: SnapshotStateList<Any>,
    private val isShowAllWord: Boolean,
    private val activity: NewWordsActivity,
    private val currentPlaying: MutableState<Int>
) {

    @OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
    fun addItems(lazyColumn: LazyListScope) {
        // The index is the position in items, headings included, and it is the value
        // SwipeStateChangeHandler stores as focused, so card indices need not be contiguous.
        lazyColumn.itemsIndexed(items) { index, item ->
            if (item is String) {
                // When only marked words are shown, a heading still takes a slot in the list but
                // emits nothing.
                if (isShowAllWord) {
                    Text(
                        text = item,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(AppTheme.backgroundColor())
                            .padding(16.dp, 6.dp)
                            .animateItemPlacement(),
                        color = AppTheme.textColor(),
                        fontSize = AppDimens.textSize()
                    )
                }
            } else if (item is MarkedWord) {
                // This scope belongs to the item's composition, so its coroutines are cancelled
                // when the item leaves the list.
                val scope = rememberCoroutineScope()
                // 左滑
                val swipeState = rememberSwipeableState(
                    initialValue = 0,
                    confirmStateChange = SwipeStateChangeHandler(activity, index)
                )

                // Only one row stays swiped open: every row whose index differs from the focused
                // index is animated back to anchor 0. Opening a row therefore closes the others on
                // the next recomposition.
                if (NewWordsActivity.focusedIndexState(activity).value != index) {
                    // Keyed on swipeState so the same reset action is reused while this row keeps
                    // its swipe state.
                    val reset = remember(swipeState) { ResetSwipeStateAction(swipeState) }
                    scope.launch {
                        reset()
                    }
                }

                val isBusy = NewWordsActivity.busyState(activity).value
                val isPlayingCurrent = item.topic == currentPlaying.value
                // A topic that is missing from the selection map counts as unmarked, which matches
                // WordFlagUpdater removing entries instead of storing false.
                val isSelected = NewWordsActivity.selectionMap(activity)[item.topic] ?: false
                var wordSelected = true

                // In marked-only mode every card is chosen. In show-all mode a per-topic override
                // wins over defaultSelectedState; for example, with a default of false and
                // override[topic]=true, the card is shown as chosen.
                if (isShowAllWord) {
                    wordSelected = NewWordsActivity.overrideMap(activity)[item.topic] ?: activity.defaultSelectedState.value
                }
                // The callbacks are created on each recomposition and capture this item, so each
                // one acts on its own word's topic.
                WordItemCard(
                    wordText = item.wordText,
                    wordExplain = item.meaningText,
                    wordTopic = item.topic,
                    audioUrl = item.audioUrl,
                    isBusy = isBusy,
                    isPlayingCurrent = isPlayingCurrent,
                    isAddFlag = isSelected,
                    isOnChoice = wordSelected,
                    onWordMark = WordFlagUpdater(activity, item),
                    onSelectionChange = WordSelectionToggle(activity, item),
                    onClickWord = WordWikiOpener(activity, item),
                    onPlayLoadFile = WordPlaybackAction(activity, item, currentPlaying)
                )
            }
        }
    }
}
