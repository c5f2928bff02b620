package com.cyvofen.client.business.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.cyvofen.client.business.webview.args.Arguments
import com.cyvofen.client.business.webview.ui.BczWebActivity
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory

/**
 * Launchers of the web screen for the Kotlin screens.
 */
private fun webArguments(url: String?, showTitle: Boolean = true): Arguments = Arguments().apply {
    arguments.putString(Arguments.KEY_DEFAULT_URL, url)
    arguments.putInt(Arguments.KEY_URL_STRATEGY, 0)
    // An empty title keeps the bar, which then shows the page's own title; none hides it.
    if (showTitle) {
        arguments.putString(Arguments.KEY_TITLE, "")
    }
}

/**
 * Opens the page at url under a title bar that shows the page's title.
 */
fun startNormalWeb(context: Context, url: String?) {
    BczWebActivity.start(context, webArguments(url))
}

@JvmName("startNormalWebFrom")
fun Context.startNormalWeb(url: String?) = startNormalWeb(this, url)

/**
 * Opens the page for a result under requestCode, with or without its title bar.
 */
fun startWebForResult(activity: Activity, url: String?, requestCode: Int, showTitle: Boolean) {
    val intent = Intent(activity, BczWebActivity::class.java)
    intent.putExtras(webArguments(url, showTitle).arguments)
    activity.startActivityForResult(intent, requestCode)
}

/**
 * Opens the page sliding in from the left.
 */
fun startWebLeftIn(activity: Activity, url: String?) {
    startNormalWeb(activity, url)
    activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)
}

/**
 * The reading vocabulary test; source names the place it was opened from.
 */
fun startReadTest(context: Context, source: String) = BczWebActivityIntentFactory.BcziReadTest.go(context)

/**
 * The listening vocabulary test; source names the place it was opened from.
 */
fun startListenerTest(context: Context, source: String) = BczWebActivityIntentFactory.BcziListenerTest.go(context)

fun startExchangeCenter(context: Context, trace: String) = BczWebActivityIntentFactory.ExchangeCenter.go(context, trace)
