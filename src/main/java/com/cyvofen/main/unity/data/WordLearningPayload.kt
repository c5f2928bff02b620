/*
 * Pairs a scene id with a string param that defaults to an empty string.
 */
package com.cyvofen.main.unity.data

import androidx.annotation.Keep

@Keep
data class WordLearningPayload(
    val sceneId: Int,
    val param: String = ""
)
