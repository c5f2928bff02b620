/*
 * Reports ad impressions from a RecyclerView exposure helper: when an AdListItem becomes visible,
 * each ad inside it is sent as its own analytics event.
 */
package com.cyvofen.main.home.plan

import android.util.Size
import analytics.AnalyticsTracker
import com.cyvofen.client.business.util.report.RecyclerViewExposureHelper
import planlist.AdListItem

class AdExposureLogger : RecyclerViewExposureHelper.ExposureDataCallback {
  /**
   * Data that is not an AdListItem, or whose ads() is null, logs nothing.
   */
  override fun onExposure(data: Any, position: Int, viewSize: Size) {
    (data as? AdListItem)?.ads()?.forEach { ad ->
      AnalyticsTracker.trackWithParams(
        "adv-common",
        "homepage-list-ad-show-view",
        mapOf(
          "adv_id" to ad.adId(),
          "id" to ad.adId(),
          "idx" to ad.index()
        )
      )
    }
  }

  override fun onUnExposure(data: Any, position: Int) {
    // do nothing
  }
}
