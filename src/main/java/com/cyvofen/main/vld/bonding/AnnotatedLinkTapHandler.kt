/*
 * A text tap callback that hands the string of the first "link" annotation at the tapped offset to
 * startNormalWeb.
 */
package com.cyvofen.main.vld.bonding

import androidx.compose.ui.text.AnnotatedString
import com.cyvofen.client.business.webview.startNormalWeb

class AnnotatedLinkTapHandler(
    private val text: AnnotatedString,
    private val context: android.content.Context
) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        // If several link annotations overlap pos, only the first returned is opened; an unlinked
        // offset is ignored.
        text.getStringAnnotations(tag = "link", start = pos, end = pos)
            .firstOrNull()?.let { annotation ->
                startNormalWeb(context, annotation.item)
            }
    }
}
