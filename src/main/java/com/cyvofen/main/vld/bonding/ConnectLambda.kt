/*
 * Builds the connect payload from the user's encoded token and the device serial, then hands the
 * Wi-Fi credentials to the controller inside the activity's lifecycle scope.
 */
package com.cyvofen.main.vld.bonding

import androidx.lifecycle.lifecycleScope

import analytics.AnalyticsTracker

import account.AccountManager

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectLambda(
    private val activity: DeviceBondingActivity,
    private val controller: DeviceBondingController,
) : (String, String) -> Unit {
    override fun invoke(name: String, pwd: String) {
        activity.lifecycleScope.launch {
            // The token is read and encoded on the IO dispatcher, and the rest of the block then
            // continues on the launching context.
            val token = withContext(Dispatchers.IO) {
                URLEncoder.encode(AccountManager.getInstance().getCurrentUser().token, "UTF-8")
            }
            // For example, token "a b" and serial "SN1" give "a+b*SN1", because URLEncoder turns
            // the space into "+".
            val deviceConnectInfo = "$token*${DeviceBondingActivity.getDeviceSerialNumber(activity)}"

            controller.connect(name, pwd, deviceConnectInfo, DeviceBondingActivity.getMode(activity))

            AnalyticsTracker.logEvent("mine-common", "bind_connect_click")
        }
    }
}
