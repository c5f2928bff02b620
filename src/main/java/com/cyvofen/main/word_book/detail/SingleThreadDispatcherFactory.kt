/*
 * Builds a new dispatcher backed by a fresh single-thread executor on each call; the caller owns
 * it and must close it to stop that thread.
 */
package com.cyvofen.main.word_book.detail

import java.util.concurrent.Executors

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

internal object SingleThreadDispatcherFactory : Function0<ExecutorCoroutineDispatcher> {
    override fun invoke(): ExecutorCoroutineDispatcher {
        return Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }
}
