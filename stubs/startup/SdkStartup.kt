// Stands in for the Unity SDK's start (outside code, not here): puts the main process's data
// source into the SDK's container, once.
package startup

import android.content.Context
import provider.MainProcessDataSource
import sdk.SdkContext

object SdkStartup {
    fun ensureStarted(context: Context) {
        SdkContext.getKoin().scopeRegistry.rootScope.instances
            .getOrPut(MainProcessDataSource::class.java) { MainProcessDataSource(context.applicationContext) }
    }
}
