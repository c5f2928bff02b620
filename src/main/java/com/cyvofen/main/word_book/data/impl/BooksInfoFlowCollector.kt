/*
 * Receives each book list and forwards it downstream as BooksInfo, together with the favorite-read
 * flag.
 */
package com.cyvofen.main.word_book.data.impl

import kotlinx.coroutines.flow.FlowCollector

import nc.BooksInfo

import pc.Book

class BooksInfoFlowCollector(
    private val downstream: FlowCollector<BooksInfo>,
    private val manager: WordBookManagerImpl,
) : FlowCollector<List<Book>> {
    override suspend fun emit(value: List<Book>) {
        // Read fresh on every emission, so a flag change only shows once the book list emits
        // again.
        val isFavoriteRead = manager.wordBookProgress.isFavoriteRead()
        downstream.emit(
            BooksInfo(
                isFavoriteRead = isFavoriteRead,
                books = value,
            )
        )
    }
}
