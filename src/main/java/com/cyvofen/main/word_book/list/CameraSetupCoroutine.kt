/*
 * Wraps a FavoriteAddCallback so that suspending code can call it.
 */
package com.cyvofen.main.word_book.list

import com.cyvofen.platform.base.widget.FavoriteAddCallback

class CameraSetupCoroutine(val callback: FavoriteAddCallback) {

    suspend fun run() {
        callback.run()
    }
}
