/*
 * After delayMillis (none if zero or negative), sets dataSendingFlag to true.
 */
package com.cyvofen.app.biz.game.impl.home.words

import kotlinx.coroutines.delay

private suspend fun WordsHomeViewModelImpl.enableDataSending(delayMillis: Long) {
    delay(delayMillis)
    dataSendingFlag.value = true
}
