/*
 * Draws a row of page dots in which the selected page is a wider pill and the others are circles,
 * sized from styled attributes with fallback defaults. bindViewPager takes the dot count from the
 * pager's adapter once and keeps the selection in step through a page-change callback. onMeasure
 * and onDraw share one geometry: one pill of activeDotWidth plus dotCount - 1 circles, with dotGap
 * between neighbouring elements.
 */
package com.cyvofen.main.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.cyvofen.client.business.util.getColorInt
import com.cyvofen.client.business.util.getDp
import com.veldetro.andriod.card.R

class PageLineDotIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var dotRadius = 0
    var activeDotWidth = 0
    var dotGap = 0
    private var dotCount = 0
    var inactiveColor = 0
    var activeColor = 0
    private var selectedIndex = 0
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        readAttributes(context, attrs)
    }

    fun bindViewPager(pager: ViewPager2) {
        pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setSelected(position)
            }
        })
        // Read once at bind time. With no adapter set yet the count is 0, and later changes to the
        // adapter's size are not picked up here.
        setDotCount(pager.adapter?.itemCount ?: 0)
        requestLayout()
    }

    fun readAttributes(context: Context, set: AttributeSet?) {
        val array = context.obtainStyledAttributes(
            set,
            R.styleable.PageDotIndicator
        )
        dotRadius = array.getDimensionPixelSize(
            R.styleable.PageDotIndicator_pdi_c_dot_radius, getDp(4)
        )
        activeDotWidth = array.getDimensionPixelSize(
            R.styleable.PageDotIndicator_pdi_f_active_dot_width, getDp(20)
        )
        dotGap = array.getDimensionPixelSize(R.styleable.PageDotIndicator_pdi_b_dot_gap, getDp(8))

        dotCount = array.getInt(R.styleable.PageDotIndicator_pdi_a_dot_count, 0)
        activeColor = array.getInt(
            R.styleable.PageDotIndicator_pdi_d_active_color,
            getColorInt(R.color.main_color_blue_dark)
        )
        inactiveColor = array.getColor(
            R.styleable.PageDotIndicator_pdi_e_inactive_color,
            getColorInt(R.color.main_color_item_press)
        )

        // Returns the TypedArray for reuse, so every attribute must be read before this call.
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // x tracks the centre of the next circle, which puts the first dot's left edge exactly at
        // paddingStart.
        var x = paddingStart.toFloat() + dotRadius
        val y = measuredHeight.toFloat() / 2
        for (i in 0 until dotCount) {
            paint.color = if (selectedIndex == i) activeColor else inactiveColor
            // The selected dot is drawn as a rounded bar, the others as circles.
            if (selectedIndex == i) {
                // Height 2 * dotRadius with corner radius dotRadius gives fully rounded ends. The
                // left edge is x - dotRadius, so advancing by activeDotWidth + dotGap places the
                // next circle's left edge one gap past the pill.
                val rect = RectF(
                    x - dotRadius,
                    y - dotRadius,
                    x - dotRadius + activeDotWidth,
                    y - dotRadius + dotRadius * 2
                )
                canvas.drawRoundRect(
                    rect, dotRadius.toFloat(), dotRadius.toFloat(), paint
                )
                x += dotGap + activeDotWidth
            } else {
                canvas.drawCircle(x, y, dotRadius.toFloat(), paint)
                x += dotGap + dotRadius * 2
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example with radius 4, active width 20, gap 8 and 3 dots: 2 circles of 8 plus one pill
        // of 20 plus 2 gaps of 8 gives 52 plus padding. That matches where onDraw ends the last
        // circle. resolveSize then fits the result to the parent's measure spec.
        val width = (paddingStart +
                paddingEnd +
                dotRadius * 2 * (dotCount - 1) +
                activeDotWidth +
                dotGap * (dotCount - 1))
        val height = paddingTop + paddingBottom + dotRadius * 2
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    fun setDotCount(count: Int) {
        dotCount = count
        requestLayout()
    }

    fun setSelected(position: Int) {
        // Only a redraw is needed, because the measured size does not depend on which dot is
        // selected.
        selectedIndex = position
        invalidate()
    }
}
