/*
 * When invoked, asks the fragment's current view model to refresh.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

class ResetAdjustVmAction(private val fragment:AdjustScheduleFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel().refresh()
    }
}
