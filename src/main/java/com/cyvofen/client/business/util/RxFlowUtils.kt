/*
 * Converts between coroutine Flows and rx Observables in both directions. asRxJava collects the
 * flow inside runBlocking on each subscription, so the subscribing thread is blocked until the
 * flow ends. It forwards items, errors and completion to the emitter in BUFFER backpressure mode.
 * asFlow subscribes when collection starts, pushes each item into a callbackFlow channel, and
 * unsubscribes once the channel closes.
 */
package com.cyvofen.client.business.util

import logging.AppLogger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking

import rx.Emitter
import rx.Observable

fun <T> Flow<T>.asRxJava(): Observable<T> {
    return Observable.create({ emitter ->
        runBlocking {
            this@asRxJava
                .onEach { emitter.onNext(it) }
                .catch { emitter.onError(it) }
                .onCompletion { emitter.onCompleted() }
                .launchIn(this)
        }
    }, Emitter.BackpressureMode.BUFFER)
}

fun <T> Observable<T>.asFlow(): Flow<T> = callbackFlow {
    val sub = this@asFlow.subscribe({
        // trySendBlocking blocks the Rx thread while the channel buffer is full. A closed channel
        // or a failed send is only logged, and the item is dropped.
        trySendBlocking(it)
            .onSuccess { }
            .onClosed {
                AppLogger.warn("KotlinExt", "", it)
            }
            .onFailure {
                AppLogger.error("KotlinExt", "", it)
            }
    }, {
        // An Rx error cancels the producer scope with the throwable as the cause, which ends
        // collection with that failure.
        cancel(CancellationException("ERROR", it))
    }, {
        channel.close()
    })

    awaitClose {
        sub.unsubscribe()
    }
}
