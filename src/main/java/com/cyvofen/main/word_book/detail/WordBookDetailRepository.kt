/*
 * Fetches a word book's profile and its words from the server on the IO dispatcher.
 */
package com.cyvofen.main.word_book.detail

import com.cyvofen.main.word_book.data.impl.suspendCatching
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import profile.BookProfile
import service.ServerApi
import wordbook.BookWord

/** A word book's profile and words, from the app's server. */
class WordBookDetailRepository {
    /**
     * Each collection makes one call and emits its result once; a failing call ends the flow with
     * that exception.
     */
    fun bookProfileFlow(bookId: Long): Flow<BookProfile> = flow {
        emit(ServerApi.call<BookProfile>("/word_book/profile?book_id=$bookId"))
    }.flowOn(Dispatchers.IO)

    suspend fun getWords(bookId: Long): Result<List<BookWord>> = suspendCatching(Dispatchers.IO) {
        ServerApi.call<List<BookWord>>("/word_book/words?book_id=$bookId")
    }
}
