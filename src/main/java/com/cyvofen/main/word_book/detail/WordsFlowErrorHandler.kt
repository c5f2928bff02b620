/*
 * Handles an error from the word load, export flow or combiner by logging only its message as a
 * warning.
 */
package com.cyvofen.main.word_book.detail

import kotlinx.coroutines.flow.FlowCollector

import logging.AppLogger

internal class WordsFlowErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Unit>,
        error: Throwable
    ) {
        AppLogger.warn("WordBookDetailViewModel", "getWords or get export error:" + error.message)
    }
}
