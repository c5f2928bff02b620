package com.cyvofen.main.word_book.data.impl

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Runs [block] in [context] and gives its value or its failure as a Result; a cancellation is
 * passed on, not caught.
 */
suspend fun <T> suspendCatching(context: CoroutineContext, block: suspend () -> T): Result<T> =
    try {
        Result.success(withContext(context) { block() })
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
