/*
 * Loads the profile of the view model's book by subscribing to the repository's profile flow,
 * sending upstream errors to BookProfileErrorHandler and each profile to BookProfileCollector.
 */
package com.cyvofen.main.word_book.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

internal class BookProfileLoader(private val viewModel: WordBookDetailViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // This call suspends until the flow completes or fails; catch only handles errors thrown
        // upstream of it, and collection then ends.
        viewModel.repository.bookProfileFlow(viewModel.bookId)
            .catch { cause ->
                BookProfileErrorHandler().invoke(this, cause)
            }
            .collect(BookProfileCollector(viewModel))
    }
}
