/*
 * Adapts the activity's back press into a no-argument callback.
 */
package com.cyvofen.main.vld.bonding

class BackPressLambda(
    private val activity: DeviceBondingActivity,
) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
