/*
 * Adds a bottom gap to every item, converting 12dp to pixels with the screen density.
 */
package com.cyvofen.main.activity.schedule_v2.switchschedule

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A gap of 12dp below each schedule. */
class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Example: at density 2.75, 12 × 2.75 gives 33 px; a fractional result is truncated.
        outRect.bottom = (12 * view.resources.displayMetrics.density).toInt()
    }
}
