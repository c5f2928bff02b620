package com.cyvofen.main.vld.bonding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** What to do before bonding (the device on, near the phone); next goes on to bonding. */
@Composable
fun DeviceBondingTipScreen(nextCb: () -> Unit, backCb: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = backCb) { Text("返回") }
        Text("请打开设备电源，并让设备靠近手机")
        Button(onClick = nextCb) { Text("下一步") }
    }
}
