/*
 * Carries one boolean result flag named raw, and @Keep preserves the class through shrinking.
 */
package com.cyvofen.main.unity.data

import androidx.annotation.Keep

@Keep
data class Response(
    val raw: Boolean
)
