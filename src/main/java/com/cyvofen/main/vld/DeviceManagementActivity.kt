/*
 * Shows a Compose list of devices, reloading it through the view model each time refreshTrigger's
 * value changes. Two result launchers feed that list: the detail screen's result removes or
 * replaces one entry in place, and the scanner's result asks for a full reload. On resume, flags
 * left on the current intent by onNewIntent or by a caller also ask for a reload, and are then
 * cleared. Pressing back finishes the screen and, when the list is empty, returns a result that
 * tells the caller to exit too.
 */
package com.cyvofen.main.vld

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.hugo.android.scanner.CaptureActivity
import com.cyvofen.base.ComposeBaseActivity
import com.cyvofen.main.vld.model.VocabularyDeviceInfo
import helpers.bumpInt
import helpers.loadDevices
import helpers.markLoaded
import helpers.rememberBooleanState
import helpers.rememberIntState
import helpers.setFlag
import screen.DeviceScreen
import viewmodel.DeviceViewModel
import viewmodel.DeviceViewModelFactory

class DeviceManagementActivity : ComposeBaseActivity() {

    /**
     * Built lazily, on first use inside the loading effect.
     */
    private val viewModel: DeviceViewModel by lazy { DeviceViewModelFactory.create() }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Marks the intent so the list is reloaded on the next resume.
        intent?.putExtra("newIntent", true)
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val refreshTrigger = rememberIntState()
            val isLoading = rememberBooleanState()
            val devices = remember { mutableStateListOf<VocabularyDeviceInfo>() }
            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
                onResult = { result ->
                    if (result.resultCode == RESULT_OK) {
                        result.data?.let {
                            // The value -1 means no deletion was reported. For example, deviceId
                            // 42 drops every entry whose deviceId is 42.
                            val deviceId = it.getLongExtra("deviceId", -1)
                            if (deviceId != -1L) {
                                devices.removeIf { it.deviceId == deviceId }
                            } else {
                                val newDeviceInfo =
                                    it.getSerializableExtra("newDeviceInfo") as? VocabularyDeviceInfo
                                newDeviceInfo?.let {
                                    // The updated device is put back at its old index so the list
                                    // keeps its order. A device not already in the list is ignored
                                    // rather than added.
                                    val index =
                                        devices.indexOfFirst { it.deviceId == newDeviceInfo.deviceId }
                                    if (index != -1) {
                                        devices.removeAt(index)
                                        devices.add(index, newDeviceInfo)
                                    }
                                }
                            }

                        }
                    }
                },
            )
            val scannerLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
                onResult = { result ->
                    if (result.resultCode == RESULT_OK) {
                        result.data?.let {
                            // A successful bind cannot be applied in place, so the whole list is
                            // reloaded instead.
                            if (it.getBooleanExtra("deviceBound", false)) {
                                refreshTrigger.bumpInt()
                            }
                        }
                    }
                },
            )
            DeviceScreen(
                refreshTrigger,
                isLoading,
                devices,
                onScanClick = {
                    scannerLauncher.launch(
                        Intent(
                            this@DeviceManagementActivity,
                            CaptureActivity::class.java
                        )
                    )
                },
                onDeviceClick = { device ->
                    launcher.launch(DeviceDetailActivity.createIntent(this@DeviceManagementActivity, device))
                },
                onBackClick = {
                    onBackPressed()
                },
            )
            // Runs on the first composition and again whenever refreshTrigger.value changes. A
            // load still running is cancelled when the key changes. On success the list is cleared
            // and refilled, so the server's list replaces all local edits.
            LaunchedEffect(key1 = refreshTrigger.value) {
                loadDevices(
                    context = this@DeviceManagementActivity,
                    onSuccess = {
                        devices.clear()
                        devices.addAll(it)
                        isLoading.markLoaded()
                    },
                    onError = { isLoading.setFlag() }) {
                    viewModel.fetchDevices()
                }
            }
            // The constant key makes this effect run once for as long as the content is composed.
            // Its observer is removed when the content is disposed.
            DisposableEffect(key1 = "") {
                val lifecycleObserver = object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)
                        // The activity's current intent is read at resume time, so it sees an
                        // intent that onNewIntent stored before that resume. Both flags are reset
                        // afterwards so that later resumes don't reload again.
                        if (intent?.getBooleanExtra("deviceBound", false) == true || intent?.getBooleanExtra("newIntent", false) == true) {
                            refreshTrigger.bumpInt()
                            intent?.putExtra("deviceBound", false)
                            intent?.putExtra("newIntent", false)
                        }
                    }
                }
                lifecycle.addObserver(lifecycleObserver)

                onBackPressedDispatcher.addCallback {
                    // With no devices left, the caller is told to exit as well.
                    if (devices.isEmpty()) {
                        val result = Intent().apply {
                            putExtra("resume_to_exit", true)
                        }
                        // The result has to be set before finish() for the caller to receive it. A
                        // non-empty list finishes without setting any result.
                        setResult(RESULT_OK, result)
                    }
                    finish()
                }

                onDispose {
                    lifecycle.removeObserver(lifecycleObserver)
                }
            }
        }
    }
}
