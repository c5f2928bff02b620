/*
 * Shows a title row followed by one row for each (type name, word) pair. Every call to setContent
 * clears all children and builds them again from the stored values.
 */
package com.cyvofen.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.veldetro.andriod.card.R

class WordVariationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : BranchView(context, attrs, defStyleAttr, defStyleRes) {
    private var title: CharSequence? = null //变体title
    private var variations: List<Pair<CharSequence, CharSequence>>? = null //变体类型名->变体单词

    private val viewCache = mutableMapOf<Int, View>()

    override fun clearCache() {
        viewCache.clear()
    }

    /**
     * Caches found views by id. Misses are not stored, so they are looked up again.
     */
    override fun findCachedViewById(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v
    }

    fun setContent(title: CharSequence, variations: List<Pair<CharSequence, CharSequence>>? = null) {
        this.title = title
        this.variations = variations
        rebuildViews()
    }

    private fun rebuildViews() {
        // Title is null only until the first setContent call, because that call takes a non-null
        // title.
        if (title == null) {
            return
        }

        removeAllViews()

        val inflater = LayoutInflater.from(context)

        // The view is inflated without a parent, so the layout's root layout_ attributes are
        // dropped and addView applies this container's default params.
        val titleView = inflater.inflate(R.layout.item_wiki_word_variation_title, null, false) as TextView
        titleView.text = title
        this.addView(titleView)

        // A null or empty list leaves only the title row.
        if (variations?.isEmpty() == false) {
            variations?.forEach { v ->
                val pair = v
                val child = inflater.inflate(R.layout.item_wiki_word_variation_element, null, false)

                // The safe calls skip a field whenever the element layout has no view with that
                // id.
                child.findViewById<TextView>(R.id.type)?.text = pair.first
                child.findViewById<TextView>(R.id.word)?.text = pair.second

                this.addView(child)
            }
        }
    }
}
