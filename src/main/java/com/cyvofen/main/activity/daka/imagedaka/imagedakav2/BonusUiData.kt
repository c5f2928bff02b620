package com.cyvofen.main.activity.daka.imagedaka.imagedakav2

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable text for the bonus dialog, carried in the Intent from start to onCreate.
 */
@Parcelize
data class BonusUiData constructor(
    val title: String,
    val content: String?,
    val url: String?,
    val button: String
) : Parcelable
