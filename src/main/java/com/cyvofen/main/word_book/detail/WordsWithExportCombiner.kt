/*
 * Applies one combined emission: logs the word count, gives the words to the view model, then
 * passes the export activity's banner to it.
 */
package com.cyvofen.main.word_book.detail

import com.cyvofen.online.user_activity_api.ExportActivityInfo

import wordbook.BookWord

import logging.AppLogger

internal class WordsWithExportCombiner(private val viewModel: WordBookDetailViewModel) {
    suspend operator fun invoke(words: List<BookWord>, exportInfo: ExportActivityInfo) {
        AppLogger.info("WordBookDetailViewModel", "getWords list size:" + words.size)
        viewModel.applyWords(words)
        viewModel.applyBanner(exportInfo.banner)
    }
}
