/*
 * A word marked by the user; parcelable so it can travel in an Intent, with createdTime in
 * milliseconds grouping it by day.
 */
package com.cyvofen.main.examassistant.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MarkedWord(
    val topic: Int,
    val wordText: String,
    val meaningText: String,
    val audioUrl: String,
    val createdTime: Long,
    val phonetic: String?
) : Parcelable
