/*
 * Wraps a LiveData in a MediatorLiveData that passes on only some of the source's values: either
 * the last value after a quiet period, or the values that satisfy a predicate.
 */
package com.cyvofen.client.business.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

fun <T> LiveData<T>.debounce(duration: Long = 1000L, scope: CoroutineScope): MediatorLiveData<T> {
    val mld = MediatorLiveData<T>()

    val debounceFlow = MutableSharedFlow<T>()
    mld.addSource(this) { sourceData ->
        scope.launch { debounceFlow.emit(sourceData) }
    }

    // A value is emitted only after no newer value arrives for duration milliseconds. onEach comes
    // after flowOn, so it runs on the scope's dispatcher, and setting value needs the main thread.
    debounceFlow.debounce(duration)
        .flowOn(Dispatchers.Default)
        .onEach { mld.value = it }
        .launchIn(scope)

    return mld
}

fun <T> LiveData<T>.filter(filter: (T) -> Boolean): LiveData<T> {
    val filterValue = MediatorLiveData<T>()
    filterValue.addSource(this) { t ->
        if (filter(t)) {
            filterValue.value = t
        }
    }
    return filterValue
}
