/*
 * Fills a SpannableWrapper with the given text, a highlight range, a 16 dp size and the main blue
 * color.
 */
package com.cyvofen.main.examassistant

import com.cyvofen.client.business.util.SpannableWrapper
import com.cyvofen.client.business.util.getColorInt
import com.veldetro.andriod.card.R

class HighlightStyler(private val content: String) : (SpannableWrapper) -> Unit {
    override fun invoke(highLightDsl: SpannableWrapper) {
        highLightDsl.apply {
            this.content = this@HighlightStyler.content
            start = 4
            // The range drops four leading and two trailing characters, so for a 10-character
            // string start is 4 and end is 8.
            end = this@HighlightStyler.content.length - 2
            sizeDp = 16
            textColor = getColorInt(R.color.main_blue_color)
        }
    }
}
