/*
 * Checks each URL's host against a fixed local host, and for matching URLs replays the request
 * synchronously through an EnhanceService resolved from the BizSdk Koin container. The reply is
 * mapped onto a WebResourceResponse: Content-Type becomes its MIME type and charset, other headers
 * are copied across, and the status code gets a range-based reason phrase. Any exception is logged
 * and turned into null.
 */
package com.cyvofen.client.business.webview

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse
import gd.Logger
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import n5.BizSdk
import te.ConstructorTag
import v4.EnhanceRequest
import v4.EnhanceService

/**
 * H5资源增强服务
 *
 * 通过BizSdk中注册的远程代理服务转发H5资源请求，并将结果转换为WebResourceResponse。
 */
object H5Enhance {
    private const val TAG_ENHANCE = "H5Enhance"

    /**
     * shouldEnhance compares the parsed host exactly to this value, so only URLs on this host are
     * routed here.
     */
    const val H5_ENHANCE_HOST = "localgame.app.example"

    @JvmStatic
    fun enhanceRequestSync(
        context: Context,
        url: String,
        method: String,
        headers: Map<String, String>?
    ) = try {
        ConstructorTag.init(context)

        val bizSdk: BizSdk = BizSdk.instance()
        val enhanceService: EnhanceService = bizSdk.sdkContext()
            .koin().get(EnhanceService::class, null, null)

        val req = EnhanceRequest(url, method, headers ?: emptyMap())
        // runBlocking holds the calling thread until the suspend request finishes, which lets the
        // result be returned synchronously.
        val resp = runBlocking {
            enhanceService.request(req)
        }

        val (mimeType, encoding) = parseContentType(resp.headers())

        // A null body gives a null stream, so the response has no content.
        val stream = resp.body()?.let {
            ByteArrayInputStream(it)
        }

        val response = WebResourceResponse(mimeType, encoding, stream)
        // Example: status 404 gets the phrase "Client Error"; codes outside 200..599 get
        // "Unknown".
        response.setStatusCodeAndReasonPhrase(resp.statusCode(), reasonPhrase(resp.statusCode()))

        val responseHeaders = mutableMapOf<String, String>()
        for ((key, value) in resp.headers()) {
            // Content-Type已通过mimeType和encoding传入，不再放入响应头
            if (!key.equals("Content-Type", ignoreCase = true)) {
                responseHeaders[key] = value
            }
        }

        // Response headers are set only when something other than Content-Type is left.
        if (responseHeaders.isNotEmpty()) {
            response.responseHeaders = responseHeaders
        }

        response
    } catch (t: Throwable) {
        Logger.error(TAG_ENHANCE, "enhanceRequestSync failed for $url", t)
        null
    }

    // Parse Content-Type header to get mime type and encoding: mime_type [; charset]
    private fun parseContentType(headers: Map<String, String>): Pair<String, String> {
        val contentType = headers.entries.firstOrNull {
            it.key.equals("Content-Type", ignoreCase = true)
        }?.value ?: return Pair("text/plain", "UTF-8")

        // Example: "text/html; charset=gbk" gives ("text/html", "gbk"), and "text/html" alone
        // gives ("text/html", "UTF-8").
        val parts = contentType.split(';').map { it.trim() }
        val mimeType = parts.firstOrNull()?.takeIf { it.isNotEmpty() } ?: "text/plain"
        val encoding = parts.drop(1).firstOrNull { it.startsWith("charset=", ignoreCase = true) }
            ?.substringAfter('=')?.trim() ?: "UTF-8"

        return Pair(mimeType, encoding)
    }

    private fun reasonPhrase(code: Int) =
        when (code) {
            in 200..299 -> "OK"
            in 300..399 -> "Redirect"
            in 400..499 -> "Client Error"
            in 500..599 -> "Server Error"
            else -> "Unknown"
        }

    @JvmStatic
    fun shouldEnhance(url: String): Boolean {
        return try {
            // The host match is case-sensitive, and a URL with no host never matches.
            val uri = Uri.parse(url)
            uri.host == H5_ENHANCE_HOST
        } catch (_: Throwable) {
            false
        }
    }
}
