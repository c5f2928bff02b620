package com.cyvofen.client.business.webview.sdk

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cyvofen.client.business.webview.startNormalWeb

/** Opens a link: a web address as the app's web page, any other as the screen that takes it. */
object NavigatorMgr {
    @JvmStatic
    fun navToWebOrNaive(context: Context, url: String, from: Int) {
        val uri = Uri.parse(url)
        if (uri.scheme == "http" || uri.scheme == "https") {
            startNormalWeb(context, url)
        } else {
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
        }
    }
}
