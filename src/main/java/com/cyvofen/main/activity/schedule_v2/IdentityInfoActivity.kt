/*
 * Base class for the identity screens. In onCreate it reads the `form` and `configuration` extras,
 * so subclasses must call super.onCreate before they use either value. It also provides a loading
 * dialog, created on first use, and a `link` read from the configuration JSON on every access.
 */
package com.cyvofen.main.activity.schedule_v2

import android.os.Bundle
import com.cyvofen.base.BaseAppCompatActivity
import logging.AppLogger
import com.cyvofen.client.business.widget.LoadingDialog
import org.json.JSONObject

abstract class IdentityInfoActivity : BaseAppCompatActivity() {

    companion object {
        const val KEY_IDENTITY = "identity"
        const val KEY_CONFIGURATION = "configuration"

        const val FORM_DEFAULT = 0
        const val FORM_ALT_1 = 1
        const val FORM_ALT_2 = 2
        const val FORM_ALT_3 = 3

        const val KEY_FORM = "form"
    }

    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }
    /**
     * Holds -1 only until onCreate runs; after that it is the intent's value, or FORM_DEFAULT (0)
     * if the extra is missing.
     */
    var form:Int = -1

    var configuration: String = ""

    /**
     * The configuration is JSON whose "data" field is itself a JSON string holding "link". For
     * example, {"data":"{\"link\":\"x\"}"} gives "x". An empty configuration gives null, while any
     * parse failure is logged and gives "".
     */
    protected val link: String?
        get() {
            return if (configuration.isNotEmpty()) {
                return try {
                    JSONObject(JSONObject(configuration).getString("data")).getString("link")
                } catch (e: Exception) {
                    AppLogger.e("IdentityInfoActivity", "", e)
                    ""
                }
            } else {
                null
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        form = intent.getIntExtra(KEY_FORM, FORM_DEFAULT)
        configuration = intent.getStringExtra(KEY_CONFIGURATION) ?: ""

    }

}
