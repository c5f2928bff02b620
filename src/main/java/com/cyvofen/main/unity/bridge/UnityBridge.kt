/*
 * Forwards each string message it receives to the handler that AdCacheActions.messageHandler()
 * returns.
 */
package com.cyvofen.main.unity.bridge

import androidx.annotation.Keep
import messaging.AdCacheActions

@Keep
class UnityBridge {
    @Keep
    fun receiveMessage(message: String) {
        AdCacheActions.messageHandler().invoke(message)
    }
}
