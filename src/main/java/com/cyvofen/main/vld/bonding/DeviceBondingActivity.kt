/*
 * Reads the device's serial, name and mode from the query string of the vld_info extra. It scans
 * for Wi-Fi networks once in onCreate and, in a Compose screen, lets the user pick one and type
 * its password. Pressing connect builds the link info from the signed-in user's URL-encoded token
 * and the serial, runs DeviceLink.connect off the main thread and shows the outcome. Only a
 * success swaps in the button that sets the result and finishes.
 */
package com.cyvofen.main.vld.bonding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.cyvofen.base.ComposeBaseActivity
import com.cyvofen.client.business.managers.ActivityGuard
import devicelink.DeviceLink
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bonds the device named by the scanned "vld_info" (sn, name, mode): picks one of the Wi-Fi
 * networks the device sees and sends it with its password and "<token>*<serial>". Done, the
 * result tells the caller the device is bound (mode 0) or configured.
 */
class DeviceBondingActivity : ComposeBaseActivity() {

    companion object {
        /**
         * A missing extra parses as an empty Uri, so every query below yields null and falls back
         * to its default.
         */
        private fun info(activity: Activity): Uri = Uri.parse(activity.intent.getStringExtra("vld_info") ?: "")

        /**
         * A missing or non-numeric mode counts as 0, which finishBound answers as a bound device.
         */
        fun getMode(activity: Activity): Int = info(activity).getQueryParameter("mode")?.toIntOrNull() ?: 0

        fun getDeviceName(activity: Activity): String = info(activity).getQueryParameter("name") ?: ""

        fun getDeviceSerialNumber(activity: Activity): String = info(activity).getQueryParameter("sn") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated screen scans again and its fields start over,
        // since remember does not outlive the activity.
        val networks = DeviceLink.scanWifi()
        setContent {
            // The first network found is preselected; with none found, the choice stays empty and
            // the connect button stays disabled.
            var ssid by remember { mutableStateOf(networks.firstOrNull() ?: "") }
            var password by remember { mutableStateOf("") }
            var status by remember { mutableStateOf("") }
            var done by remember { mutableStateOf(false) }
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                Text("连接设备 ${getDeviceName(this@DeviceBondingActivity)}")
                networks.forEach { network ->
                    Text((if (network == ssid) "● " else "○ ") + network,
                        Modifier.fillMaxWidth().clickable { ssid = network }.padding(8.dp))
                }
                OutlinedTextField(value = password, onValueChange = { password = it }, label = { Text("Wi-Fi密码") })
                if (status.isNotEmpty()) {
                    Text(status)
                }
                if (done) {
                    Button(onClick = { finishBound() }) { Text("完成") }
                } else {
                    Button(onClick = {
                        lifecycleScope.launch {
                            // With no signed-in user the token is empty, so info becomes
                            // "*<serial>".
                            val token = URLEncoder.encode(ActivityGuard.getInstance().currentUser?.token ?: "", "UTF-8")
                            val info = "$token*${getDeviceSerialNumber(this@DeviceBondingActivity)}"
                            // The connect call runs on the IO dispatcher. The coroutine resumes on
                            // the main thread, where done and status are set, and lifecycleScope
                            // cancels it if the activity is destroyed first.
                            val ok = withContext(Dispatchers.IO) {
                                DeviceLink.connect(ssid, password, info, getMode(this@DeviceBondingActivity))
                            }
                            // A failed attempt keeps the connect button, so the user can change
                            // the network or password and try again.
                            done = ok
                            status = if (ok) "设备已连接" else "连接失败，请检查Wi-Fi密码"
                        }
                    }, enabled = ssid.isNotEmpty()) { Text("连接") }
                }
            }
        }
    }

    private fun finishBound() {
        // Mode 0 answers deviceBound and any other mode answers deviceConfigured, each set to
        // true.
        setResult(Activity.RESULT_OK, Intent().putExtra(if (getMode(this) == 0) "deviceBound" else "deviceConfigured", true))
        finish()
    }
}
