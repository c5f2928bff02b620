/*
 * Wraps the shared refreshDevices call, which the effect also makes when enabled, as a no-argument
 * callback bound to one activity's list state.
 */
package com.cyvofen.main.vld.bonding

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import device.WifiNetwork

class RefreshDevicesLambda(
    private val activity: DeviceBondingActivity,
    private val showDevices: MutableState<Boolean>,
    private val devices: SnapshotStateList<WifiNetwork>
) : () -> Unit {
    override fun invoke() {
        refreshDevices(activity, showDevices, devices)
    }
}
