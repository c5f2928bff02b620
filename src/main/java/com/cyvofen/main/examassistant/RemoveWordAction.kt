package com.cyvofen.main.examassistant

import device.DeviceBondingController

/**
 * Click handler that passes wordListApi to activity.removeMarkedWord each time it is invoked.
 */
class RemoveWordAction constructor(
    private val activity: NewWordsActivity,
    private val wordListApi: DeviceBondingController,
) : () -> Unit {
    override fun invoke() {
        activity.removeMarkedWord(wordListApi)
    }
}
