/*
 * Runs named commands coming from web content by looking each one up in a map of callbacks that
 * take a nullable Context. get builds that map from two built-in entries that start activities,
 * then adds the caller's entries. handle then invokes the matching callback.
 */
package com.cyvofen.main.web

import android.content.Context
import com.cyvofen.client.business.webview.ui.WebWorker
import com.cyvofen.main.activity.daka.dakapage.DakaActivity
import com.cyvofen.main.activity.daka.imagedaka.imagedakav2.ImageDakaV2Activity

class BczWebWorker private constructor(
    private val configs: Map<String, (Context?) -> Unit>,
) : WebWorker {

    private val serialVersionUID: Long = 1L

    override fun handle(command: String?, context: Context?) {
        command ?: return
        // A null command returns without doing anything, while any other command without a key
        // throws; for example, with a worker from get() and no arguments, handle("x", ctx) throws
        // because only the two built-in keys exist.
        val call  = configs[command] ?: throw RuntimeException("No jumper for [$command]")
        call.invoke(context)
    }

    companion object {

        @JvmStatic
        fun get(
            configs: Map<String, (Context?) -> Unit> = mapOf(),
        ): BczWebWorker {
            // Built-in jumpers; entries from the caller replace them on the same key.
            val jumpers = mutableMapOf<String, (Context?) -> Unit>(
                "request_punch_card" to { context: Context? ->
                    if (context != null) {
                        DakaActivity.start(context)
                    }
                },
                "request_punch_card_share" to { context: Context? ->
                    if (context != null) {
                        ImageDakaV2Activity.start(context)
                    }
                },
            )
            jumpers.putAll(configs)
            return BczWebWorker(jumpers)
        }
    }
}
