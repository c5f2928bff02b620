/*
 * Failure callback for the marked-words load: it marks loading done so the body can render, then
 * logs the throwable.
 */
package com.cyvofen.main.examassistant

import androidx.compose.runtime.MutableState

import logging.AppLogger

class MarkedWordsErrorHandler constructor(
    private val loaded: MutableState<Boolean>,
): (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        loaded.value = true
        AppLogger.error("NewWordsActivity", "getMarkedWords error", it)
    }
}
