package com.cyvofen.main.vld.bonding

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import g6.PromptState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows a loading state while waiting for location to be enabled, and re-checks
 * the location state after a timeout of 20 seconds.
 */
class EnableWaitClickListener(
        private val activity: DeviceBondingActivity,
        private val jobState: MutableState<Job?>,
        private val promptState: MutableState<PromptState?>) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.setLoading(true, tip = "等待开启")
        // The job is kept in jobState so its holder can cancel the pending re-check before the 20
        // s (20000 ms) timeout ends.
        jobState.value = activity.lifecycleScope.launch {
            delay(20000)
            // Loading is cleared before the location state is re-checked.
            activity.setLoading(false)
            DeviceBondingUiHelper.updateLocationState(activity, promptState, jobState, true)
        }
    }
}
