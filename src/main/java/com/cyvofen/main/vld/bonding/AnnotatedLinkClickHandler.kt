/*
 * Opens a web page for a tapped character offset: the first "link" annotation covering that offset
 * gives the string passed to startNormalWeb.
 */
package com.cyvofen.main.vld.bonding

import androidx.compose.ui.text.AnnotatedString
import com.cyvofen.client.business.webview.startNormalWeb

class AnnotatedLinkClickHandler(
    private val text: AnnotatedString,
    private val context: android.content.Context
) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        // With start and end both at pos, only annotations spanning that offset match; if none
        // match, nothing happens.
        text.getStringAnnotations(tag = "link", start = pos, end = pos)
            .firstOrNull()?.let { annotation ->
                startNormalWeb(context, annotation.item)
            }
    }
}
