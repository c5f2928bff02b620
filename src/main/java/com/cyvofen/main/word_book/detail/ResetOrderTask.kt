package com.cyvofen.main.word_book.detail

import kotlinx.coroutines.CoroutineScope

import wordbook.BookWord

internal class ResetOrderTask(
    private val mode: Int,
    private val viewModel: WordBookDetailViewModel,
    private val words: List<BookWord>,
    private val flag: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Modes 2 and 4 pass true as the second argument; any mode outside 1–4 does nothing.
        when(mode) {
            1 -> viewModel.resetOrderOne(words, false, flag)
            2 -> viewModel.resetOrderTwo(words, true, flag)
            3 -> viewModel.resetOrderThree(words, false, flag)
            4 -> viewModel.resetOrderFour(words, true, flag)
        }
    }
}
