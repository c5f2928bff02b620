/*
 * Sends one impression report per tracker URL in the ad's extra data, each carrying the view's
 * width and height and the ad's price.
 */
package com.cyvofen.main.home.plan

import android.util.Size
import planlist.AdItem
import planlist.AdTrackParams

internal class ImpressionTrackerReporter(private val data: Any, private val size: Size) {
  suspend fun report() {
    (data as AdItem).adExtra()?.also { adExtra ->
      adExtra.imp_trackers?.forEach { url ->
        val extraInfo = AdTrackParams(width = size.width, height = size.height, price = adExtra.price.toString())
        AdImpressionReporter.report(extraInfo, url)
      }
    }
  }
}
