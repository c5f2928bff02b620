package homeext

import android.util.Log
import com.cyvofen.main.home.player.HomeActivity

/** Brings the home's display mode back in line with the one saved, when the home comes back. */
fun HomeActivity.syncOnResume() {
    displayMode.value = HomeActivity.savedDisplayMode(this)
}

/** A start of a home that is finishing, or only changing configuration, is skipped. */
fun HomeActivity.shouldSkipStart(reason: String): Boolean {
    val skip = isFinishing || isChangingConfigurations
    if (skip) Log.d("HomeActivity_Player", "skip start: $reason")
    return skip
}
