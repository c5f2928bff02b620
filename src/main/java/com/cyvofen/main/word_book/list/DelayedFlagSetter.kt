/*
 * Sets a Compose boolean state to true one second after being called; cancelling the caller during
 * the wait leaves it unchanged.
 */
package com.cyvofen.main.word_book.list

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

class DelayedFlagSetter(private val state: MutableState<Boolean>) {
    suspend fun setAfterDelay() {
        delay(1000)
        state.value = true
    }
}
