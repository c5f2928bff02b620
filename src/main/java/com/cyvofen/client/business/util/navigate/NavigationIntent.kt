package com.cyvofen.client.business.util.navigate

import android.net.Uri
import com.cyvofen.client.business.webview.JsonParams.WebActivityIntentI

/**
 * 导航指令
 */
sealed class NavigationIntent<T>(val intent: T, val url: String?) {

    /**
     * 纯网页
     */
    class Web(url: String) : NavigationIntent<String>(url, url)

    /**
     * 网页 （WebActivity 等）
     */
    class WebIntent(intent: WebActivityIntentI) : NavigationIntent<WebActivityIntentI>(intent,
            intent.url)

    /**
     * 原生（Activity 等）
     */
    class Native(uri: Uri) : NavigationIntent<Uri>(uri, uri.toString())

    /**
     * 未知
     */
    object Unknown: NavigationIntent<Any>(Any(), null)
}
