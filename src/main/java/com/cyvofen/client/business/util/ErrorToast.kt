package com.cyvofen.client.business.util

/** Shows the error's message briefly (its class name when it has none). */
fun Throwable.showToast() {
    showToast(message ?: javaClass.simpleName)
}
