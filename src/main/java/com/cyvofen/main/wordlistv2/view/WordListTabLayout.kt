/*
 * A TabLayout that draws short vertical divider lines between neighbouring tabs when neither tab
 * is selected, and caches view lookups by id. Selecting or unselecting a tab invalidates the
 * layout, so dispatchDraw runs again and places the dividers for the new selection.
 */
package com.cyvofen.main.wordlistv2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.cyvofen.client.business.util.dpFloat
import com.google.android.material.tabs.TabLayout
import com.veldetro.andriod.card.R

class WordListTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TabLayout(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View>()

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.color_surface_container_highest)
        strokeWidth = 1.dpFloat
    }

    private val dividerLength = 13.dpFloat
    /**
     * Centres the divider in a 32dp band: (32 − 13) / 2 = 9.5dp, so the line runs from 9.5dp to
     * 22.5dp.
     */
    private val dividerTop = (32.dpFloat - dividerLength) / 2

    init {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                // Redraws so the dividers next to the newly selected tab are hidden.
                invalidate()
            }

            override fun onTabUnselected(tab: Tab?) {
                invalidate()
            }

            override fun onTabReselected(tab: Tab?) {
            }
        })
    }


    fun clearViewCache() = viewCache.clear()

    /**
     * A cached view is returned until clearViewCache is called. A null lookup is not stored, so a
     * missing id is searched again on every call.
     */
    fun findCachedView(resId: Int): View? {
        return viewCache[resId] ?: findViewById<View>(resId)?.also {
            viewCache[resId] = it
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Counts adjacent tab pairs. With zero or one tab this is zero or below, so no divider is
        // drawn.
        val size = tabCount - 1
        for (i in 0 until size) {
            val curTab = getTabAt(i) ?: continue
            val nextTab = getTabAt(i + 1) ?: continue
            // Divider only between two unselected tabs
            if (!curTab.isSelected && !nextTab.isSelected) {
                with(curTab.view) {
                    // The divider sits on the right edge of the current tab, which is its border
                    // with the next tab.
                    val x = right.toFloat()
                    canvas.drawLine(x, dividerTop, x, dividerTop + dividerLength, dividerPaint)
                }
            }
        }
    }
}
