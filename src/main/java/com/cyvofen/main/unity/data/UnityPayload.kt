/*
 * Carries a scene type, a clearUnity flag that defaults to false, and an optional param.
 */
package com.cyvofen.main.unity.data

import androidx.annotation.Keep

@Keep
data class UnityPayload(
    val sceneType: Int,
    val clearUnity: Boolean = false,
    val param: Any? = null
)
