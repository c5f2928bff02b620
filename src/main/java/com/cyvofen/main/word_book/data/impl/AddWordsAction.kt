/*
 * Adds words to a word book: inserts them, saves the updated book row, then marks that book's id
 * in progress.
 */
package com.cyvofen.main.word_book.data.impl

import nc.BookWithWords

class AddWordsAction(
    private val manager: WordBookManagerImpl,
    private val wordBookId: Long,
    private val update: BookWithWords,
) {
    suspend operator fun invoke() {
        manager.dao.insertWords(wordBookId, update.words)

        manager.dao.updateBook(update.book)

        manager.wordBookProgress.mark(
            id = update.book.id
        )
    }
}
