package com.cyvofen.main.vld.model

import java.io.Serializable

/** A word device bound to the user, as the server lists it. */
data class VocabularyDeviceInfo(
    val deviceId: Long,
    val deviceType: Int,
    val name: String,
    val serialNumber: String,
    val online: Boolean,
) : Serializable
