package com.cyvofen.client.business.util

import com.google.gson.Gson

/** The app's JSON (Gson) for objects read from and written to text. */
object BczJson {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
