package com.cyvofen.main.examassistant.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * phonetic may be null; every other field is always present.
 */
@Parcelize
data class MarkedWord(
    val topicId: Int,
    val word: String,
    val meanings: String,
    val audio: String,
    val createdAt: Long,
    val phonetic: String?
) : Parcelable
