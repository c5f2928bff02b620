/*
 * One message made of id, type, command and timestamp, with code defaulting to -1 and payload to
 * null.
 */
package com.cyvofen.main.unity.data

import androidx.annotation.Keep

@Keep
data class UnityMessage(
    val mid: String,
    val type: Int,
    val command: String,
    val timestamp: Long,
    val code: Int = -1,
    val payload: Any? = null,
)
