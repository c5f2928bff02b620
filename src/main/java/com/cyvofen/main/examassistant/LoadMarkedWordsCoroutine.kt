/*
 * Fetches the marked words for one index by passing Dispatchers.IO and a LoadMarkedWordsSuspend to
 * suspendCatching. It returns the Result that suspendCatching yields.
 */
package com.cyvofen.main.examassistant

import com.cyvofen.main.examassistant.data.MarkedWord
import com.cyvofen.main.word_book.data.impl.suspendCatching

import kotlinx.coroutines.Dispatchers

class LoadMarkedWordsCoroutine constructor(
    private val activity: NewWordsActivity,
    private val index: Int,
) {
    suspend operator fun invoke(): Result<List<MarkedWord>> {
        return suspendCatching(
            Dispatchers.IO,
            block = LoadMarkedWordsSuspend(activity = activity, index = index)
        )
    }
}
