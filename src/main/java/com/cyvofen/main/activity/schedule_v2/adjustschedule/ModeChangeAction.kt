/*
 * When invoked, copies the current mode from the fragment's mode view model into AdjustVm.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

class ModeChangeAction(private val viewModel:AdjustVm, private val fragment:AdjustScheduleFragment) : () -> Unit {
    override fun invoke() {
        viewModel.setMode(fragment.modeVm().modeState().value)
    }
}
