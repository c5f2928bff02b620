package com.cyvofen.client.business.webview

import android.content.Context
import android.net.Uri
import com.cyvofen.client.business.R

/** Opens the reading vocabulary test page; `from` names the place that opened it. */
fun startReadTest(context: Context, from: String) =
    startTestPage(context, R.string.url_vocab_read_test, from)

/** Opens the listening vocabulary test page; `from` names the place that opened it. */
fun startListenerTest(context: Context, from: String) =
    startTestPage(context, R.string.url_vocab_listen_test, from)

private fun startTestPage(context: Context, urlRes: Int, from: String) {
    val url = Uri.parse(context.getString(urlRes)).buildUpon()
        .appendQueryParameter("from", from)
        .build().toString()
    startNormalWeb(context, url)
}
