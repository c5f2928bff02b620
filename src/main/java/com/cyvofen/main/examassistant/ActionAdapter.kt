package com.cyvofen.main.examassistant

import rx.functions.Action1

// Bridges a Kotlin function to the Action1 callback interface
class ActionAdapter<T> constructor(
  private val function: (T) -> Unit
) : Action1<T> {
    /**
     * Passes value through unchanged, including null.
     */
    override fun call(value: T) = function(value)
}
