/*
 * Handles a failure from the book profile flow by logging the throwable under the view model's tag
 * and showing it to the user as a toast.
 */
package com.cyvofen.main.word_book.detail

import com.cyvofen.client.business.util.showToast

import kotlinx.coroutines.flow.FlowCollector

import profile.BookProfile

import logging.AppLogger

internal class BookProfileErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<BookProfile>, error: Throwable) {
        AppLogger.error("WordBookDetailViewModel", "", error)
        error.showToast()
    }
}
