package thirdparty

import android.app.Activity
import java.lang.ref.WeakReference

/** Keeps the screen a third-party sign-in reports back to, without holding it alive. */
class ThirdPartyManager private constructor() {

    private var activityRef: WeakReference<Activity>? = null

    fun bindActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    companion object {
        private val instance = ThirdPartyManager()

        @JvmStatic
        fun getInstance(): ThirdPartyManager = instance
    }
}
