/*
 * Gson model that reads the "order" integer list and "bold" string list, each left empty when its
 * key is absent.
 */
package com.cyvofen.client.business.dataset.models

import com.google.gson.annotations.SerializedName

class ZExtension(
    @SerializedName("order")
    val order: List<Int> = emptyList(),
    @SerializedName("bold")
    val bold: List<String> = emptyList(),
)
