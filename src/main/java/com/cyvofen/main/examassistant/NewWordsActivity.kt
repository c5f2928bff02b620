package com.cyvofen.main.examassistant

import android.view.WindowManager
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.cyvofen.main.examassistant.data.MarkedWord
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logger.AppLogger
import repository.NewWordsRepository

class NewWordsActivity : BaseExamAssistantActivity() {

    /**
     * Read and written through isEditMode so that toggling it updates the Compose state.
     */
    private val isEditModeState = mutableStateOf(false)
    private val wordsState = mutableStateOf<List<MarkedWord>>(emptyList())
    private val newWordsRepository = NewWordsRepository()
    private var bookId = 0
    private var markedWords: List<MarkedWord> = emptyList()
    private var menuEnabled = true

    var isEditMode: Boolean
        get() = isEditModeState.value
        set(value) {
            isEditModeState.value = value
        }

    /**
     * A call with force = false leaves the state untouched when the new list equals the current
     * one.
     */
    fun refreshWords(words: List<MarkedWord>, force: Boolean = true) {
        if (force || wordsState.value != words) {
            wordsState.value = words.toList()
        }
    }

    private fun onMenuItemSelected() {
    }

    /**
     * A failed delete is only logged, and the shown list is not changed here.
     */
    fun deleteWord(word: MarkedWord) {
        lifecycleScope.launch {
            runCatching {
                newWordsRepository.deleteWord(word.topicId, bookId)
            }.onFailure {
                AppLogger.d("NewWordsActivity", "delete word error")
            }
        }
    }

    @Composable
    fun MenuPop(expanded: MutableState<Boolean>, onClick: () -> Unit) {
        // Window attribute edits only apply once the params are assigned back to
        // window.attributes, as the dismiss handler does.
        val params = window.attributes
        // Re-enable the menu only a moment after the popup closed, so the closing tap does not reopen it
        LaunchedEffect(expanded.value) {
            if (!expanded.value) {
                delay(100L)
            }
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
            // The list is refreshed right after the toggle so it is redrawn in the new mode.
            DropdownMenuItem(onClick = {
                isEditMode = !isEditMode
                refreshWords(markedWords)
                expanded.value = false
            }) {}
            DropdownMenuItem(onClick = {
                onMenuItemSelected()
                expanded.value = false
            }) {}
            DropdownMenuItem(onClick = {
                onClick()
                expanded.value = false
            }) {}
        }
    }
}
