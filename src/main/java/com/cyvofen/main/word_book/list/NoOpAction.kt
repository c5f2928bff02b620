/*
 * A zero-argument function object that does nothing, for places that need a callback.
 */
package com.cyvofen.main.word_book.list

object NoOpAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
