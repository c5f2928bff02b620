/*
 * Builds a preference row by inflating view_preference into itself, then reading its icon, title,
 * tag, description, text size, state icon, tint and type from styled attributes in init.
 * onFinishInflate then copies these values into the child views through updateViews. TYPE_DEFAULT
 * shows the description and the state icon and hides the switch; any other type hides both and
 * shows the switch. Only titleTag and description push later changes to their child views at once;
 * the other fields take effect only when updateViews runs. Every child lookup goes through a
 * per-id cache.
 */
package com.cyvofen.main.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldetro.andriod.card.R
import extensions.isVisible
import extensions.setDrawableOrHide
import extensions.setTextOrHide
import extensions.setVisible

class PreferenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var icon: Drawable? = null //左侧icon
    private var title: CharSequence? = null //标题
    /**
     * The setter also runs from init, after inflation, so it can already reach title_tag. The
     * nullable cast skips the update if that view is absent.
     */
    var titleTag: Drawable? = null
        set(value) {
            field = value
            (`_$_findCachedViewById`(R.id.title_tag) as ImageView?)?.setDrawableOrHide(value)
        }
    var description: CharSequence? = null
        set(value) {
            field = value
            (`_$_findCachedViewById`(R.id.desc) as TextView?)?.setTextOrHide(value)
        }
    private var descTextSize: Int = 0 //desc文字大小
    private var stateIcon: Drawable? = null //最右侧icon
    private var iconTint: Int = -1 //-1: the state icon keeps its own colours
    private var type: Int = TYPE_DEFAULT

    private val viewCache = mutableMapOf<Int, View>()

    fun `_$_clearFindViewByIdCache`() {
        viewCache.clear()
    }

    /**
     * Each id is looked up once and stored if found. A null result is not stored, so it is looked
     * up again next time.
     */
    fun `_$_findCachedViewById`(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v
    }

    init {
        // This must come before the attribute reads, because the titleTag and description setters
        // look up the inflated child views.
        LayoutInflater.from(context).inflate(R.layout.view_preference, this, true)

        // Indices into R.styleable.PreferenceView
        val ts = context.obtainStyledAttributes(attrs, R.styleable.PreferenceView, defStyleAttr, defStyleRes)
        icon = ts.getDrawable(2)
        title = ts.getString(5)
        titleTag = ts.getDrawable(6)
        description = ts.getString(0)
        descTextSize = ts.getDimensionPixelSize(1, 0)
        stateIcon = ts.getDrawable(3)
        // If the attribute is not set, the tint defaults to gray rather than -1, so updateViews
        // then tints the state icon gray.
        iconTint = ts.getColor(4, Color.GRAY)
        type = ts.getInt(7, TYPE_DEFAULT)
        // Releases the TypedArray, so no read may follow this line.
        ts.recycle()
    }

    private fun updateViews() {
        (`_$_findCachedViewById`(R.id.noproguard_icon) as ImageView).setVisible(icon != null)
        // The drawable is set only when the icon is visible, which is when icon is non-null.
        if ((`_$_findCachedViewById`(R.id.noproguard_icon) as ImageView).isVisible) {
            (`_$_findCachedViewById`(R.id.noproguard_icon) as ImageView).setImageDrawable(icon)
        }
        (`_$_findCachedViewById`(R.id.title) as TextView).text = title
        (`_$_findCachedViewById`(R.id.title_tag) as ImageView).setDrawableOrHide(titleTag)

        if (type == TYPE_DEFAULT) {
            (`_$_findCachedViewById`(R.id.desc) as TextView).setTextOrHide(description)
            // A value of 0 means the attribute was absent, so the layout's own text size is kept.
            // Positive values are applied in pixels.
            if (descTextSize > 0) (`_$_findCachedViewById`(R.id.desc) as TextView).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                descTextSize.toFloat()
            )
            (`_$_findCachedViewById`(R.id.noproguard_state_icon) as ImageView).setDrawableOrHide(stateIcon)
            // With -1 no tint list is set, so the drawable keeps its own colours.
            if (iconTint != -1) {
                val colorStateList = ColorStateList.valueOf(iconTint)
                (`_$_findCachedViewById`(R.id.noproguard_state_icon) as ImageView).imageTintList =
                    colorStateList
            }
            (`_$_findCachedViewById`(R.id.switch_btn) as Switch).setVisible(false)
        } else {
            (`_$_findCachedViewById`(R.id.desc) as TextView).setVisible(false)
            (`_$_findCachedViewById`(R.id.noproguard_state_icon) as ImageView).setVisible(false)
            (`_$_findCachedViewById`(R.id.switch_btn) as Switch).setVisible(true)

        }
    }

    /**
     * The fields are applied here rather than in init. This callback runs when the view is
     * inflated from XML.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        updateViews()
    }

    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_SWITCH = 1
    }
}
