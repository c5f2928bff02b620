/*
 * Contract for handling a navigation Uri with a Context and returning a Boolean.
 */
package com.cyvofen.client.business.webview.sdk

import android.content.Context
import android.net.Uri

interface Navigator {

    fun navigator(url: Uri, context: Context): Boolean
}
