/*
 * Android view hosting a Compose UI that renders ModelListUi with the theme from
 * ModelListTheme.theme(), plus a memo of child views looked up by id.
 */
package com.cyvofen.main.activity.schedule_v2.mutimode

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import theme.ModelListTheme
import widget.ModelListUi

class ModelListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val viewCache = mutableMapOf<Int, View>()


    @Composable
    override fun Content() {
        ModelListUi(
            theme = ModelListTheme.theme()
        )
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks the cache first and falls back to findViewById, storing only hits, so a missing id is
     * searched again on every call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
