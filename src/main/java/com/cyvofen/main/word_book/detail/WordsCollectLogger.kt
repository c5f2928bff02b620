/*
 * Terminal collector for the combined word and export flow; it only logs each completed combine
 * step.
 */
package com.cyvofen.main.word_book.detail

import kotlinx.coroutines.flow.FlowCollector

import logging.AppLogger

internal object WordsCollectLogger : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        AppLogger.debug("WordBookDetailViewModel", "getWords collect")
    }
}
