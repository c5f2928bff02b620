/*
 * Click listener that closes the activity without setting a result.
 */
package com.cyvofen.main.vld.bonding

import android.view.View

class FinishOnClickLambda(
    private val activity: DeviceBondingActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
