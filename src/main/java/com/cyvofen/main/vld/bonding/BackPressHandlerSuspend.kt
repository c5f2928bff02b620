/*
 * Installs the back-press behaviour for the bonding screen and starts a one-off device load tied
 * to the activity lifecycle. A back press always finishes the activity, with an OK result only
 * after a bind or configuration has succeeded. Each call to run() adds another callback and
 * another coroutine.
 */
package com.cyvofen.main.vld.bonding

import android.app.Activity
import android.content.Intent

import androidx.activity.addCallback
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope

import analytics.AnalyticsTracker

import device.DeviceItem
import device.DeviceRepository

class BackPressHandlerSuspend(
    private val activity: DeviceBondingActivity,
    private val status: MutableState<BTStatus>,
    private val devices: MutableState<List<DeviceItem>>,
) {
    fun run() {
        activity.onBackPressedDispatcher.addCallback {
            // && binds tighter than ||, so DONE always qualifies, while CONFIGURE_SUCCEEDED
            // qualifies only in mode 1.
            if (status.value == BTStatus.DONE || status.value == BTStatus.CONFIGURE_SUCCEEDED && DeviceBondingActivity.getMode(
                    activity
                ) == 1
            ) {
                val intent = Intent()
                intent.putExtra(
                    if (DeviceBondingActivity.getMode(activity) == 0) "deviceBound" else "deviceConfigured",
                    true
                )
                activity.setResult(Activity.RESULT_OK, intent)
            }
            activity.finish()
        }

        activity.lifecycleScope.launchWhenCreated {
            DeviceRepository.get().fetchDevices().onSuccess {
                // An empty or failed fetch leaves the current list as it is.
                if (it.isNotEmpty()) {
                    devices.value = it
                }
            }

            AnalyticsTracker.logEvent("mine-common", "bind_connect_show")
        }
    }

}
