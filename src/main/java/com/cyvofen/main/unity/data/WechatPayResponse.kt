/*
 * Holds a result code and an optional message that is null by default.
 */
package com.cyvofen.main.unity.data

import androidx.annotation.Keep

@Keep
data class WechatPayResponse(
    val code: Int,
    val message: String? = null,
)
