/*
 * Forwards RecyclerView exposure changes for plan list items to a PlanExposureTracker and ignores
 * every other data type.
 */
package com.cyvofen.main.home.plan

import android.util.Size
import com.cyvofen.client.business.util.report.RecyclerViewExposureHelper
import exposure.PlanExposureTracker
import planlist.PlanListItem

internal class WordPlanItemExposureCallback(private val exposureHandler: PlanExposureTracker) :
  RecyclerViewExposureHelper.ExposureDataCallback {
  override fun onExposure(data: Any, position: Int, viewSize: Size) {
    if (data is PlanListItem) {
      exposureHandler.onItemExposed(data)
    }
  }

  override fun onUnExposure(data: Any, position: Int) {
    if (data is PlanListItem) {
      // Unlike exposure, no item is passed on, so the tracker only learns that a plan item left
      // view.
      exposureHandler.onItemUnexposed()
    }
  }
}
