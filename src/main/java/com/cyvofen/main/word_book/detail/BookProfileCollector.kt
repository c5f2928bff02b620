/*
 * Collects each book profile update, marks the view model's profile as loaded, then stores the
 * profile in bookProfile, so every emission replaces the previous one.
 */
package com.cyvofen.main.word_book.detail

import kotlinx.coroutines.flow.FlowCollector

import profile.BookProfile

import logging.AppLogger

internal class BookProfileCollector(private val viewModel: WordBookDetailViewModel) : FlowCollector<BookProfile> {
    override suspend fun emit(value: BookProfile) {
        AppLogger.debug("WordBookDetailViewModel", "book profile update: $value")

        viewModel.setProfileLoaded(true)
        viewModel.bookProfile.value = value
    }
}
