package com.cyvofen.client.business.webview

import android.content.Context
import com.cyvofen.client.business.webview.args.Arguments
import com.cyvofen.client.business.webview.ui.BczWebActivity

/** Opens the page in the app's web screen; with no title given, the screen shows no title bar. */
fun startNormalWeb(context: Context, url: String) {
    val arguments = Arguments()
    arguments.arguments.putString(Arguments.KEY_DEFAULT_URL, url)
    arguments.arguments.putInt(Arguments.KEY_URL_STRATEGY, 0)
    BczWebActivity.start(context, arguments)
}

@JvmName("startNormalWebFrom")
fun Context.startNormalWeb(url: String) = startNormalWeb(this, url)
