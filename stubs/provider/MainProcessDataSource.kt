// Stands in for the Unity SDK's view of the main process's data (outside code, not here): it
// reads the switches the main process keeps in its preferences ("unity_sdk").
package provider

import android.content.Context

class MainProcessDataSource(private val context: Context) {
    fun getSwitch(name: String): Boolean =
        context.getSharedPreferences("unity_sdk", Context.MODE_PRIVATE).getBoolean(name, false)
}
