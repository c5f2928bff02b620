/*
 * Inserts words for a set of books, updates each book row while logging the time taken, then marks
 * the highest book id.
 */
package com.cyvofen.main.word_book.data.impl

import kotlin.time.ExperimentalTime
import kotlin.time.measureTime

import nc.BooksWithWords

import h5.AppLogger

class UpdateBooksAction(
    private val manager: WordBookManagerImpl,
    private val books: Set<Long>,
    private val update: BooksWithWords,
) {
    @OptIn(ExperimentalTime::class)
    suspend operator fun invoke() {
        manager.dao.insertBooks(books, update.words)

        val costs = measureTime {
            for (book in update.books) {
                manager.dao.updateBook(book)
            }
        }
        AppLogger.i(WordBookManagerImpl.TAG, "book update costs: $costs")

        // maxBy throws on an empty list, so update.books must hold at least one book.
        manager.wordBookProgress.mark(
            id = update.books.maxBy { book -> book.id }.id
        )
    }
}
