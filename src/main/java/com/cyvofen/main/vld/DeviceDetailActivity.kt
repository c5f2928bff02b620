/*
 * Shows one device passed in the launch intent, lets the user rename or remove it, and reports the
 * outcome to the caller through the activity result. The companion builds the launch intent, and
 * onCreate reads the device back from it. The screen keeps the current device and a changed flag
 * as Compose state. A one-time effect registers the back handler and refreshes the online status.
 * A successful rename updates that state, while a confirmed removal returns the device id and
 * finishes.
 */
package com.cyvofen.main.vld

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.cyvofen.base.ComposeBaseActivity
import com.cyvofen.main.vld.model.VocabularyDeviceInfo
import com.veldetro.andriod.card.R
import devicedata.DeviceViewModels
import deviceui.DeviceDetailContent
import dialogs.prompt
import loading.withLoading
import loading.withLoadingToast

class DeviceDetailActivity : ComposeBaseActivity() {

    companion object {
        const val DEVICE_EXTRA = "device"

        fun createIntent(context: Context, device: VocabularyDeviceInfo): Intent {
            return Intent(context, DeviceDetailActivity::class.java).apply {
                putExtra(DEVICE_EXTRA, device)
            }
        }

        fun start(context: Context, device: VocabularyDeviceInfo) {
            context.startActivity(createIntent(context, device))
        }
    }

    private val viewModel by lazy {
        DeviceViewModels.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast turns a missing extra, or one of another type, into null, so the screen
        // closes before any content is set.
        val originalDevice = intent?.getSerializableExtra(DEVICE_EXTRA) as? VocabularyDeviceInfo
        if (originalDevice == null) {
            finish()
            return
        }

        setContent {
            var device by remember {
                mutableStateOf(originalDevice)
            }

            var changed by remember {
                mutableStateOf(false)
            }

            // The constant key makes this block run once per composition, so the back callback is
            // registered only once.
            LaunchedEffect("") {
                // The callback reads device and changed when back is pressed. "newDeviceInfo" is
                // returned only after a successful rename; otherwise the activity finishes without
                // setting a result.
                onBackPressedDispatcher.addCallback {
                    if (changed) {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("newDeviceInfo", device)
                        })
                    }
                    finish()
                }

                // Refresh the online status from the latest device list
                withLoading(false, onSuccess = { list ->
                    val origin =  list.find { it.serialNumber == originalDevice.serialNumber && it.online != originalDevice.online } ?: return@withLoading
                    device = device.copy(online = origin.online)
                }) {
                    // On success, the device state changes only if a list entry has the same
                    // serial number and a different online value. Only the online field is copied
                    // into the state.
                    viewModel.loadDevices()
                }
            }

            DeviceDetailContent(
                model = device,
                onConfirmRename = { name ->
                    withLoadingToast(onSuccess = {
                        device = device.copy(name = name)
                        changed = true
                    }) {
                        // This call passes the id and type from originalDevice, since the copies
                        // made by rename and refresh never change those fields.
                        viewModel.renameDevice(originalDevice.deviceId, originalDevice.deviceType, name)
                    }
                },
                onClickHelp = {
                },
                onClickRemove = {
                    prompt {
                        setTitle(R.string.devices_management_detail_dialog_remove_title)
                        setMessage(R.string.devices_management_detail_dialog_remove_message)
                        setPositiveButton {
                            // The "deviceId" result is set only after the delete succeeds, and the
                            // activity then finishes.
                            withLoadingToast(onSuccess = {
                                setResult(Activity.RESULT_OK, Intent().apply { putExtra("deviceId", device.deviceId) })
                                finish()
                            }) {
                                viewModel.deleteDevice(device.deviceId, device.deviceType)
                            }
                        }
                    }
                },
                onClickBack = {
                    onBackPressed()
                }
            )
        }
    }
}
