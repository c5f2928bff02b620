/*
 * Handles a playback failure from an Rx subscription by logging it under the NewWordsActivity tag
 * and showing a short error toast.
 */
package com.cyvofen.main.examassistant

import android.widget.Toast
import logging.AppLogger
import rx.functions.Action1
import toast.ToastUtil

object PlaybackErrorLogger : Action1<Throwable> {
    override fun call(e: Throwable) {
        logPlayError(e)
    }

    private fun logPlayError(e: Throwable) {
        AppLogger.e("NewWordsActivity", "play error", e)
        ToastUtil.showError(e, Toast.LENGTH_SHORT)
    }
}
