/*
 * Loads the plan for the host activity's book and passes it, with the device id and plan count, to
 * the fragment's view model. The cast throws unless the activity implements FavoritePlanConfig.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import plan.PlanModule
import planconfig.FavoritePlanConfig

class PlanSyncOnConnect(
    private val fragment: AdjustScheduleFragment,
    private val source: PlanModule,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val activityVm = fragment.requireActivity() as FavoritePlanConfig
        source.repository().getPlan(bookId = activityVm.plan().bookId).onSuccess { plan ->
            // A device id of 0 counts as missing
            val deviceId = activityVm.deviceId().takeIf { it != 0L }
            if (deviceId == null) {
                AppLogger.d("AdjustScheduleTAG", "device id illegal!")
                // This return leaves invoke itself, so onPlanLoaded is skipped without a usable
                // device id.
                return
            }

            fragment.viewModel().onPlanLoaded(plan, deviceId, activityVm.plan().planCount)
        }
    }
}
