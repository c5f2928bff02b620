/*
 * Shows the marked words of one book, loaded by a coroutine launched in onCreate whose success and
 * failure handlers both receive the `loaded` flag that the screen content also reads. The words
 * live in two places: markedWords is the list that removals edit, and wordsState holds a copy that
 * the Compose list draws. Edit mode, the per-topic selection, the row swiped open and the busy
 * flag are Compose state held here; the companion accessors hand them to the list-building code.
 * removeMarkedWord reads that state to choose words, asks the server to cut them, then prunes
 * markedWords and pushes a fresh copy through refreshWords.
 */
package com.cyvofen.main.examassistant

import android.os.Bundle
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import audio.AudioPlayer
import com.cyvofen.main.examassistant.data.MarkedWord
import com.cyvofen.main.wordlistv2.repo.RemoteImpl
import com.veldetro.andriod.card.R
import device.DeviceBondingController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import repository.NewWordsRepository

class NewWordsActivity : BaseExamAssistantActivity() {

    private val isEditModeState = mutableStateOf(false)
    /**
     * Set only through refreshWords, which always stores a new list object.
     */
    private val wordsState = mutableStateOf<List<MarkedWord>>(emptyList())
    private val newWordsRepository = NewWordsRepository()
    private var bookId = 0
    /**
     * Changes here reach the screen only after refreshWords copies the list into wordsState.
     */
    val markedWords = mutableListOf<MarkedWord>()
    /**
     * A plain field rather than Compose state, so changing it does not recompose anything; MenuPop
     * writes it and isEditable reads it.
     */
    private var menuEnabled = true
    val wordBookService by lazy(ServiceFactory)
    var popupWindow: PopupWindow? = null
    var defaultSelectedState: MutableState<Boolean> = mutableStateOf(true)
    private val busy = mutableStateOf(false)
    /**
     * Outside edit mode, removeMarkedWord removes the word at this index; -1 makes getOrNull
     * return null, so nothing is removed.
     */
    private val focusedIndex = mutableStateOf(-1)
    /**
     * Keyed by topic; only entries set to true count as selected when removing.
     */
    private val marked = mutableStateMapOf<Int, Boolean>()
    private val overrides = mutableStateMapOf<Int, Boolean>()
    private val player by lazy { AudioPlayer(this) }

    var isEditMode: Boolean
        get() = isEditModeState.value
        set(value) {
            isEditModeState.value = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to showing all words, index 0 and book 0.
        val allWords = intent.getBooleanExtra(EXTRA_ALL_WORDS, true)
        val index = intent.getIntExtra(EXTRA_INDEX, 0)
        bookId = intent.getIntExtra(EXTRA_BOOK_ID, 0)
        // Shared by the content and the load handlers, so the screen can react once loading ends
        // either way.
        val loaded = mutableStateOf(false)
        setContent {
            ExamAssistantContent(allWords, this, loaded, RemoteImpl())()
        }
        lifecycleScope.launch {
            LoadMarkedWordsCoroutine(this@NewWordsActivity, index)()
                .onSuccess(MarkedWordsLoadedHandler(this@NewWordsActivity, loaded))
                .onFailure(MarkedWordsErrorHandler(loaded))
        }
    }

    override fun onDestroy() {
        // Reading the lazy player here creates one if no card ever played audio.
        player.stop()
        super.onDestroy()
    }

    fun refreshWords(words: List<MarkedWord>, force: Boolean = true) {
        // With force false, an equal list is skipped; the copy keeps later edits to markedWords
        // from changing what is shown.
        if (force || wordsState.value != words) {
            wordsState.value = words.toList()
        }
    }

    private fun onMenuItemSelected() {
    }

    fun deleteWord(word: MarkedWord) {
        lifecycleScope.launch {
            runCatching {
                // A failure is only logged; neither markedWords nor the screen changes.
                newWordsRepository.deleteWord(word.topic, bookId)
            }.onFailure {
                AppLogger.d("NewWordsActivity", "delete word error")
            }
        }
    }

    /**
     * Cuts the marked words (in edit mode) or the row swiped open from the book's word list through
     * [wordListApi], and drops them from the list once the server agreed. The list is busy meanwhile.
     */
    fun removeMarkedWord(wordListApi: DeviceBondingController) {
        // Example: in edit mode with marked = {5: true, 7: false}, only the word with topic 5 is
        // cut.
        val words = if (isEditMode) {
            markedWords.filter { marked[it.topic] == true }
        } else {
            listOfNotNull(wordsState.value.getOrNull(focusedIndex.value))
        }
        if (words.isEmpty()) {
            return
        }
        busy.value = true
        lifecycleScope.launch {
            runCatching {
                // Sends only the topics, for the current bookId.
                withContext(Dispatchers.IO) { wordListApi.cutWordList(bookId, words.map { it.topic }) }
            }.onSuccess {
                // Removal matches by data-class equality, so the objects need not be the same
                // instances.
                markedWords.removeAll(words)
                words.forEach { marked.remove(it.topic) }
                focusedIndex.value = -1
                refreshWords(markedWords)
            }.onFailure {
                AppLogger.e("NewWordsActivity", "remove words error", it)
            }
            busy.value = false
        }
    }

    /**
     * The word list with its menu. The full word book is sorted newest first under a header for
     * each day; [expanded] says whether explanations show by default.
     */
    @Composable
    fun showWordList(
        dismissed: MutableState<Boolean>,
        expanded: MutableState<Boolean>,
        allWords: Boolean,
        remover: () -> Unit,
    ) {
        // Keeps the caller's state so later reads see whether explanations show by default.
        defaultSelectedState = expanded
        val currentPlaying = remember { mutableStateOf(0) }
        val words = wordsState.value
        // Rebuilt only when the words or the allWords flag change.
        val items = remember(words, allWords) {
            mutableStateListOf<Any>().apply {
                if (allWords) {
                    val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    // Yields a mixed list of String headers and words; for example, two words
                    // created on the same day give one date header followed by both words, newest
                    // first.
                    words.sortedWith(MarkedWordDescComparator()).groupBy { day.format(Date(it.createdTime)) }
                        .forEach { (header, dayWords) ->
                            add(header)
                            addAll(dayWords)
                        }
                } else {
                    addAll(words)
                }
            }
        }
        LazyColumn {
            WordListBuilder(items, allWords, this@NewWordsActivity, currentPlaying).addItems(this)
        }
        MenuPop(dismissed, remover)
    }

    @Composable
    fun MenuPop(expanded: MutableState<Boolean>, onClick: () -> Unit) {
        // Read once; on dismiss the alpha is reset, the dim flag cleared and the attributes
        // written back so the window is no longer dimmed.
        val params = window.attributes
        // Re-enable the menu only a moment after the popup closed, so the closing tap does not reopen it
        LaunchedEffect(expanded.value) {
            if (!expanded.value) {
                delay(100L)
            }
            // On opening, cards stop taking taps immediately; on closing, they take taps again
            // only after the delay.
            menuEnabled = !expanded.value
        }
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = {
                expanded.value = false
                params.alpha = 1.0f
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.attributes = params
            }
        ) {
            DropdownMenuItem(onClick = {
                isEditMode = !isEditMode
                refreshWords(markedWords)
                expanded.value = false
            }) { Text(stringResource(R.string.exam_assistant_menu_edit)) }
            DropdownMenuItem(onClick = {
                onMenuItemSelected()
                expanded.value = false
            }) { Text(stringResource(R.string.exam_assistant_menu_cancel)) }
            // Runs the remover passed to showWordList.
            DropdownMenuItem(onClick = {
                onClick()
                expanded.value = false
            }) { Text(stringResource(R.string.exam_assistant_menu_delete)) }
        }
    }

    /**
     * The keys used for the extras that onCreate reads, and accessors that expose private state to
     * code outside the class.
     */
    companion object {
        const val EXTRA_ALL_WORDS = "all_words"
        const val EXTRA_INDEX = "index"
        const val EXTRA_BOOK_ID = "book_id"

        /** The row swiped open, -1 for none. */
        fun focusedIndexState(activity: NewWordsActivity) = activity.focusedIndex

        /** True while a removal runs; the list takes no taps meanwhile. */
        fun busyState(activity: NewWordsActivity) = activity.busy

        /** The topics marked on their cards. */
        fun selectionMap(activity: NewWordsActivity): MutableMap<Int, Boolean> = activity.marked

        /** Per topic: whether its explanation shows, where the user chose it. */
        fun overrideMap(activity: NewWordsActivity): MutableMap<Int, Boolean> = activity.overrides

        /** Cards take taps only while the menu is closed. */
        fun isEditable(activity: NewWordsActivity) = activity.menuEnabled

        /** A tap on a card closes the row swiped open. */
        fun recordInteraction(activity: NewWordsActivity) {
            activity.focusedIndex.value = -1
        }

        fun audioPlayer(activity: NewWordsActivity) = activity.player
    }
}
