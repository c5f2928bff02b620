package com.cyvofen.main.vld.bonding

import android.view.View

/**
 * Click handler that closes the bonding screen.
 */
class FinishOnClick(private val activity: DeviceBondingActivity) : (View) -> Unit {
    /**
     * The clicked view is ignored; any click closes the bonding activity.
     */
    override fun invoke(view: View) {
        activity.finish()
    }
}
