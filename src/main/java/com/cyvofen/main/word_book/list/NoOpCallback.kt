/*
 * A callback that ignores each invocation and returns Unit immediately.
 */
package com.cyvofen.main.word_book.list

object NoOpCallback : () -> Unit {
    override fun invoke() {
        //no-op
    }
}
