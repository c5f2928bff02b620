/*
 * Saves the current captured image with saveCapturedImage and passes the resulting Uri to the
 * callback.
 */
package com.cyvofen.main.word_book.list

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState

class InvokeSavedUriCoroutine(private val callback: (Uri) -> Unit, private val context: Context, private val imageState: MutableState<CapturedImage?>) {

    suspend fun run() {
        // The callback is skipped when there is no image or when saving yields null.
        this.imageState.value?.run {
            val uri = saveCapturedImage(context, this)
            if (uri != null) callback.invoke(uri)
        }
    }
}
