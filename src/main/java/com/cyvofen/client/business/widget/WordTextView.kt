/*
 * Shows one word inside a FrameLayout whose inflated layout holds a text view, a progress bar and
 * an error icon, in one of four states. At construction, styled attributes supply the two colors,
 * the starting word and the error drawable. Setting mode or the word calls updateViews, which
 * shows the word masked as underscores in dashColor for every state before NORMAL, and the plain
 * word in wordColor for NORMAL. Child views are fetched through a per-id cache that fills on first
 * lookup.
 */
package com.cyvofen.client.business.widget

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.cyvofen.client.business.R

/**
 * 单词文本在不同状态下的显示，由 mode 控制：
 * 1. NONE空闲；2. LOADING加载中；3. ERROR出错；4. NORMAL显示实际的单词
 */
class WordTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.word_text_style,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    enum class Mode {
        NONE,      // 空闲
        LOADING,   // 加载中
        ERROR,     // 可能出错了
        NORMAL     // 显示实际的数据
    }

    /**
     * Maps a view id to its child once findCachedView has found it; after clearViewCache, the next
     * lookup goes through findViewById again.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Every assignment refreshes the children, even when the value is unchanged, so setting ERROR
     * again restarts the icon fade.
     */
    var mode: Mode = Mode.NONE
        set(value) {
            field = value
            updateViews()
        }

    var dashColor = 0

    var wordColor = 0

    private var word: String = ""

    private var errorDrawable: Drawable? = null

    init {

        // 添加子view
        LayoutInflater.from(context).inflate(R.layout.layout_word_text_view, this)
        minimumHeight = resources.getDimensionPixelSize(R.dimen.word_text_view_min_height)

        // Values resolve from XML, then the word_text_style theme attribute, then defStyleRes; a
        // missing color falls back to black and a missing word to an empty string.
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.WordTextView, defStyleAttr, defStyleRes
        )

        dashColor = a.getColor(R.styleable.WordTextView_wordDashColor, Color.BLACK)
        wordColor = a.getColor(R.styleable.WordTextView_wordColor, Color.BLACK)
        word = a.getString(R.styleable.WordTextView_word) ?: ""
        errorDrawable = a.getDrawable(R.styleable.WordTextView_errorSrc)

        a.recycle()
    }

    fun setWord(word: String) {
        this.word = word
        updateViews()
    }

    /**
     * Unlike setWord, this only swaps the icon image and does not call updateViews.
     */
    fun setErrorDrawable(d: Drawable) {
        errorDrawable = d
        findCachedView<AppCompatImageView>(R.id.error_icon)!!.setImageDrawable(d)
    }

    /**
     * Splits on runs of spaces, masks each piece and joins the pieces with four spaces, so "ab
     * cde" becomes "_ _    _ _ _" once the trailing gap is trimmed.
     */
    private fun getDashText(): String {
        return Regex(" +").split(word)
            .map(this::maskWord)
            .fold(StringBuilder()) { acc, s -> acc.append("$s    ") }
            .toString()
            .trim()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(viewId: Int): T? {
        return viewCache.getOrElse(
            viewId,
            defaultValue = { findViewById<T>(viewId)?.apply {
                viewCache[viewId] = this
            }}
        ) as T?
    }

    /**
     * Each character becomes "_ " and the last space is trimmed, so "cat" gives "_ _ _" and an
     * empty string gives "".
     */
    fun maskWord(s: String): String {
        return "_ ".repeat(s.length).trim()
    }

    companion object {
        @JvmStatic
        fun cycleMode(view: WordTextView) {
            val modeValues = Mode.values()
            // the mode setter refreshes the views
            view.mode = modeValues[(view.mode.ordinal + 1) % modeValues.size]
        }

        @JvmStatic
        fun advanceMode(view: WordTextView) {
            cycleMode(view)
        }
    }

    private fun updateViews() {
        // Enum comparison uses ordinal order, so NONE, LOADING and ERROR take this branch.
        if (mode < Mode.NORMAL) {
            findCachedView<AppCompatTextView>(R.id.word_str)!!.text = getDashText()
            findCachedView<AppCompatTextView>(R.id.word_str)!!.setTextColor(dashColor)
            when (mode) {
                Mode.NONE -> {
                    findCachedView<ProgressBar>(R.id.progress)!!.visibility = View.GONE
                    findCachedView<AppCompatImageView>(R.id.error_icon)!!.visibility = View.GONE
                }

                Mode.LOADING -> {
                    findCachedView<ProgressBar>(R.id.progress)!!.visibility = View.VISIBLE
                    findCachedView<AppCompatImageView>(R.id.error_icon)!!.visibility = View.GONE
                }

                Mode.ERROR -> {
                    findCachedView<ProgressBar>(R.id.progress)!!.visibility = View.GONE
                    findCachedView<AppCompatImageView>(R.id.error_icon)!!.visibility = View.VISIBLE
                    findCachedView<AppCompatImageView>(R.id.error_icon)!!.alpha = 1F
                    // The icon starts fully opaque, waits 1000 ms, fades to transparent over 350
                    // ms, and is then set to GONE by the listener.
                    findCachedView<AppCompatImageView>(R.id.error_icon)!!.animate().alpha(0F).setDuration(350).setStartDelay(1000).setListener(object :
                        Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            findCachedView<AppCompatImageView>(R.id.error_icon)!!.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}

                    })
                }

                else -> {}
            }
        } else {
            findCachedView<AppCompatTextView>(R.id.word_str)!!.text = word
            findCachedView<AppCompatTextView>(R.id.word_str)!!.setTextColor(wordColor)
            findCachedView<ProgressBar>(R.id.progress)!!.visibility = View.GONE
            findCachedView<AppCompatImageView>(R.id.error_icon)!!.visibility = View.GONE
        }
    }

    /**
     * The first step comes after 3000 ms, and each later one 2000 ms after the last, because the
     * runnable reposts itself; each call starts a separate chain.
     */
    fun startAutoCycle() {
        postDelayed(
            object : java.lang.Runnable {
                override fun run() {
                    advanceMode(this@WordTextView)
                    postDelayed(this, 2000)
                }
            }, 3000
        )
    }

    /**
     * The children exist by this point, so the drawable read from attributes is applied and the
     * first refresh shows the starting mode.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        errorDrawable?.let {
            findCachedView<AppCompatImageView>(R.id.error_icon)!!.setImageDrawable(it)
        }
        updateViews()
    }
}
