/*
 * Refreshes the word list by pairing a one-shot word load with the export activity flow, applying
 * each pair through WordsWithExportCombiner, then cancelling the given job and clearing the
 * loading flag.
 */
package com.cyvofen.main.word_book.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

import exportactivity.ExportActivityRepository

import logging.AppLogger

internal class RefreshListDataJob(private val job: Job, private val viewModel: WordBookDetailViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        AppLogger.debug("WordBookDetailViewModel", "flowOfWords")

        // Cold flow, so the words are fetched only when combine starts collecting it.
        val wordFlow = flow{
            LoadWordsFlow(viewModel).invoke(this)
        }
        val exportFlow = ExportActivityRepository().exportInfoFlow()

        val combiner = WordsWithExportCombiner(viewModel)

        // combine waits until both flows have emitted once, then calls the combiner whenever
        // either emits, reusing the other's latest value.
        wordFlow.combine(exportFlow) { words, info ->
            combiner.invoke(words, info)
        }.catch { cause ->
            WordsFlowErrorHandler().invoke(this, cause)
        }.collect(WordsCollectLogger)

        // Reached only after both combined flows complete or an error has been handled by catch;
        // postValue allows this from a background thread.
        if (job.isActive) {
            job.cancel()
        }
        viewModel.loading.postValue(false)
    }
}
