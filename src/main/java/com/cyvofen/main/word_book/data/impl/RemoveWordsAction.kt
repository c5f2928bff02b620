/*
 * Removes words by id from a word book, saves the given book row, then marks that book's id in
 * progress.
 */
package com.cyvofen.main.word_book.data.impl

import pc.Book

class RemoveWordsAction(
    private val manager: WordBookManagerImpl,
    private val wordBookId: Long,
    private val ids: List<Long>,
    private val book: Book,
) {
    suspend operator fun invoke() {
        manager.dao.removeWords(wordBookId, ids)

        manager.dao.updateBook(book)

        manager.wordBookProgress.mark(
            id = book.id,
        )
    }
}
