// Stands in for the Unity SDK's gate switch (outside code, not here): the main process's
// "gate_preview" switch.
package gate

import android.content.Context
import provider.MainProcessDataSource

object GateSwitchReader {
    fun shouldShowGate(context: Context, process: MainProcessDataSource): Boolean = process.getSwitch("gate_preview")
}
