/*
 * Reorders the given words through one of four view model methods chosen by mode, passing keep
 * through unchanged.
 */
package com.cyvofen.main.word_book.detail

import kotlinx.coroutines.CoroutineScope

import wordbook.BookWord

internal class ResetOrderTask(
    private val mode: Int,
    private val viewModel: WordBookDetailViewModel,
    private val words: List<BookWord>,
    private val keep: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Modes 2 and 4 pass true as the second argument, while 1 and 3 pass false; any other mode
        // does nothing.
        when(mode) {
            1 -> viewModel.resetOrderOne(words, false, keep)
            2 -> viewModel.resetOrderTwo(words, true, keep)
            3 -> viewModel.resetOrderThree(words, false, keep)
            4 -> viewModel.resetOrderFour(words, true, keep)
        }
    }
}
