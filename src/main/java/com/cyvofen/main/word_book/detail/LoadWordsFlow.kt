/*
 * Fetches the book's words once from the repository and, on success, emits the whole list into the
 * given collector; on failure it logs the error and emits nothing.
 */
package com.cyvofen.main.word_book.detail

import wordbook.BookWord

import kotlinx.coroutines.flow.FlowCollector

import logging.AppLogger

internal class LoadWordsFlow(private val viewModel: WordBookDetailViewModel) {
    /**
     * When nothing is emitted, a flow built on this completes empty, and a combine over it
     * produces no values.
     */
    suspend operator fun invoke(flowValue: FlowCollector<List<BookWord>>) {
        viewModel.repository.getWords(viewModel.bookId)
            .onSuccess {
                AppLogger.debug("WordBookDetailViewModel", "flowOfWords")
                flowValue.emit(it)
            }.onFailure {
                AppLogger.error("WordBookDetailViewModel", "get words error", it)
            }
    }
}
