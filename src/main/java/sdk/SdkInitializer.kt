package sdk

import android.app.Application
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import sdkcontext.SdkKoin
import repository.ProfileRepository

/** Sets up the SDK's Koin container once, with the repositories the screens get from it. */
object SdkInitializer {
    @Synchronized
    fun ensureInit(application: Application) {
        if (SdkKoin.isStarted) return
        SdkKoin.set(koinApplication {
            modules(module {
                single { ProfileRepository(application) }
            })
        })
    }
}
