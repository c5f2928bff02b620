/*
 * Renders one device's details with a rename box and leaves every action to the caller's
 * callbacks. The edited name starts from the model's name and starts over whenever that name
 * changes, so a new name from the caller resets the field. The save button sends the trimmed text,
 * and only when it is not blank and differs from the current name.
 */
package deviceui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvofen.main.vld.model.VocabularyDeviceInfo

/** One device: its name (renamed here), serial number and state; help and removal. */
@Composable
fun DeviceDetailContent(
    model: VocabularyDeviceInfo,
    onConfirmRename: (String) -> Unit,
    onClickHelp: () -> Unit,
    onClickRemove: () -> Unit,
    onClickBack: () -> Unit,
) {
    // Keyed on model.name: typed text survives recomposition but is dropped when the device's name
    // changes. For example, "  Desk " against a saved "Desk" trims to the same name, so save stays
    // disabled.
    var name by remember(model.name) { mutableStateOf(model.name) }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(Modifier.fillMaxWidth()) {
            TextButton(onClick = onClickBack) { Text("返回") }
            // The header shows the saved name, not the text being edited.
            Text(model.name, Modifier.weight(1f).padding(12.dp), fontSize = 18.sp)
            TextButton(onClick = onClickHelp) { Text("帮助") }
        }
        Text("序列号 ${model.serialNumber}")
        Text(if (model.online) "在线" else "离线")
        OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text("设备名称") })
        // a blank name or the same name is no rename
        Button(onClick = { onConfirmRename(name.trim()) }, enabled = name.isNotBlank() && name.trim() != model.name) {
            Text("保存名称")
        }
        Button(onClick = onClickRemove) { Text("解除绑定") }
    }
}
