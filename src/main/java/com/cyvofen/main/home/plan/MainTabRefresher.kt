/*
 * Asks the hosting activity to refresh its tabs, and does nothing when the fragment is detached or
 * hosted by another activity type.
 */
package com.cyvofen.main.home.plan

import com.cyvofen.main.activity.MainTabActivity

internal class MainTabRefresher(private val fragment: WordPlanFragment) : Function0<Unit> {
  override fun invoke() {
    val activity = fragment.activity
    if(activity is MainTabActivity){
      activity.refreshTabs()
    }
  }
}
