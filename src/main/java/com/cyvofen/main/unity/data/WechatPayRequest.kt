/*
 * Describes a purchase request by item, sub-item, count and an auto-renewal flag, with optional
 * activityId and trace.
 */
package com.cyvofen.main.unity.data

import androidx.annotation.Keep

@Keep
data class WechatPayRequest(
    val itemId: Int,
    val subItemId: Int,
    val count: Int,
    val activityId: Int? = null,
    val autoRenewal: Boolean,
    val trace: String? = null
)
