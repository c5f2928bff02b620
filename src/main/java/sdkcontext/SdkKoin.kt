package sdkcontext

import org.koin.core.Koin
import org.koin.core.KoinApplication

/** The SDK's own Koin container (not the global one), set up by SdkInitializer. */
object SdkKoin {
    @Volatile
    private var application: KoinApplication? = null

    internal fun set(app: KoinApplication) {
        application = app
    }

    val isStarted: Boolean
        get() = application != null

    fun koin(): Koin = checkNotNull(application) { "SdkInitializer.ensureInit was not called" }.koin
}
