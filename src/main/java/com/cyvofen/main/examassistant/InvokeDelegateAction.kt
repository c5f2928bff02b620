/*
 * Wraps a no-argument lambda so that invoking this object simply runs it.
 */
package com.cyvofen.main.examassistant

class InvokeDelegateAction(private val action: () -> Unit): () -> Unit {
    override fun invoke() {
        action()
    }
}
