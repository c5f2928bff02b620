/*
 * Calls onPlayerHomeShown only when the activity is a HomeActivity; any other activity is ignored.
 */
package com.cyvofen.main.home.player

import androidx.appcompat.app.AppCompatActivity
import homeactions.onPlayerHomeShown

internal suspend fun notifyHomeActivity(activity: AppCompatActivity) {
    if (activity is HomeActivity) {
        activity.onPlayerHomeShown()
    }
}
