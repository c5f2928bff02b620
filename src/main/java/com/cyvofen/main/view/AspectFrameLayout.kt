/*
 * Lays out a FrameLayout whose height is forced from its measured width by the fixed ASPECT_RATIO.
 * It also keeps a per-id cache of child view lookups.
 */
package com.cyvofen.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.round

class AspectFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val viewCache = mutableMapOf<Int, View>()

    fun clearCache() {
        viewCache.clear()
    }

    /**
     * A hit is stored only when findViewById finds the view, so a missing id is looked up again on
     * every call. A stored view stays until clearCache runs.
     */
    fun findCachedViewById(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v
    }

    // The height always follows the measured width at a fixed aspect ratio.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // For example, a width of 1290 px gives round(1290 / 1.29) = 1000 px of height.
        val height = (round(width / ASPECT_RATIO)).toInt()

        // Both specs are EXACTLY, so the children are measured against this fixed size whatever
        // mode the parent asked for.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }


    companion object {
        const val ASPECT_RATIO = 1.29f
    }
}
