package helpers

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.cyvofen.main.vld.model.VocabularyDeviceInfo
import com.veldetro.andriod.card.R

@Composable
fun rememberIntState(): MutableState<Int> = remember { mutableStateOf(0) }

/** Whether the list has loaded (or failed to): false while the first load runs. */
@Composable
fun rememberBooleanState(): MutableState<Boolean> = remember { mutableStateOf(false) }

/** Asks for another load. */
fun MutableState<Int>.bumpInt() {
    value += 1
}

fun MutableState<Boolean>.markLoaded() {
    value = true
}

fun MutableState<Boolean>.setFlag() {
    value = true
}

/** Runs the load; a failure is told to the user before onError. */
suspend fun loadDevices(
    context: Context,
    onSuccess: (List<VocabularyDeviceInfo>) -> Unit,
    onError: () -> Unit,
    load: suspend () -> Result<List<VocabularyDeviceInfo>>,
) {
    load().onSuccess(onSuccess).onFailure {
        Toast.makeText(context, R.string.devices_management_load_failed, Toast.LENGTH_SHORT).show()
        onError()
    }
}
