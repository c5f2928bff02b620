/*
 * Draws the device list page from state the caller holds. A top row carries back, the title and
 * scan-to-add, then comes a status text, then one tappable row per device showing whether it is
 * online. Because loaded and devices are read here, the page redraws when the caller changes them.
 */
package screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvofen.main.vld.model.VocabularyDeviceInfo

/** The user's word devices: each opens its page; the scan button adds one. */
@Composable
fun DeviceScreen(
    refreshTrigger: MutableState<Int>,
    loaded: MutableState<Boolean>,
    devices: SnapshotStateList<VocabularyDeviceInfo>,
    onScanClick: () -> Unit,
    onDeviceClick: (VocabularyDeviceInfo) -> Unit,
    onBackClick: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth()) {
            TextButton(onClick = onBackClick) { Text("返回") }
            Text("我的设备", Modifier.weight(1f).padding(12.dp), fontSize = 18.sp)
            TextButton(onClick = onScanClick) { Text("扫码添加") }
        }
        when {
            // While loading, only the loading text shows. Once loaded, an empty list shows the
            // no-device text, and a filled list shows neither.
            !loaded.value -> Text("加载中…", Modifier.padding(16.dp))
            devices.isEmpty() -> Text("还没有绑定设备", Modifier.padding(16.dp))
        }
        LazyColumn {
            // Keying by deviceId keeps each row's state with its device when the list is
            // reordered. Two devices with the same id would make LazyColumn throw.
            items(devices, key = { it.deviceId }) { device ->
                Row(Modifier.fillMaxWidth().clickable { onDeviceClick(device) }.padding(16.dp)) {
                    Text(device.name, Modifier.weight(1f))
                    Text(if (device.online) "在线" else "离线", color = if (device.online) Color(0xFF43A047) else Color.Gray)
                }
            }
        }
    }
}
