/*
 * Passes a picked gallery Uri to its callback when run is called.
 */
package com.cyvofen.main.word_book.list

import android.net.Uri

class InvokeGalleryResultCoroutine(private val callback: (Uri) -> Unit, val uri: Uri) {

    suspend fun run() {
        callback.invoke(uri)
    }
}
