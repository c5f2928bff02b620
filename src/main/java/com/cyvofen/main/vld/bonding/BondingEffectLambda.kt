/*
 * Runs as a DisposableEffect body, and does nothing unless the ad cache reports itself available.
 * On entry it either loads the Wi-Fi list into the shared state or resets the bind and connect
 * state, depending on enabled. On disposal it stops the controller.
 */
package com.cyvofen.main.vld.bonding

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import ads.AdCacheActions

import bind.BindState

import device.WifiNetwork

import kotlinx.coroutines.k2_2

/**
 * 可用时按 enabled 刷新 Wi-Fi 列表或重置绑定，释放时停止控制器。
 */
class BondingEffectLambda(
    private val adCache: AdCacheActions,
    private val enabled: Boolean,
    private val controller: DeviceBondingController,
    private val activity: DeviceBondingActivity,
    private val showDevices: MutableState<Boolean>,
    private val devices: SnapshotStateList<WifiNetwork>,
    private val bindState: MutableState<BindState>,
    private val connectState: MutableState<k2_2>,
) : (DisposableEffectScope) -> DisposableEffectResult{
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        if (adCache.isAvailable) {
            if (enabled) {
                // The name is copied into the controller before the list refresh runs.
                controller.deviceName = DeviceBondingActivity.getDeviceName(activity)

                refreshDevices(activity, showDevices, devices)
            } else {
                // The false flag is passed through to resetBinding unchanged.
                resetBinding(activity, bindState, connectState, false)
            }
        }

        // Availability is read again at disposal, so if the cache has since become unavailable,
        // stop() is not called.
        return object : DisposableEffectResult {
            override fun dispose() {
                if (adCache.isAvailable) {
                    controller.stop()
                }
            }
        }
    }
}
