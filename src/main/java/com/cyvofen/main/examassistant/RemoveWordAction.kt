package com.cyvofen.main.examassistant

import device.DeviceBondingController

/**
 * Click handler that passes w to activity.removeMarkedWord each time it is invoked.
 */
class RemoveWordAction constructor(
    private val activity: NewWordsActivity,
    private val w: DeviceBondingController,
) : () -> Unit {
    override fun invoke() {
        activity.removeMarkedWord(w)
    }
}
