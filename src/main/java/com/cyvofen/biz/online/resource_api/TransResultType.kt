/*
 * Maps the integer codes 1 through 4 to result kinds, and fromValue returns null for any other
 * code instead of throwing.
 */
package com.cyvofen.biz.online.resource_api

enum class TransResultType(@JvmField val value: Int) {
    TRANS(1),
    SUGGEST(2),
    NOTFOUND(3),
    WORD(4);
    companion object {
        fun fromValue(value: Int): TransResultType? = when (value) {
            1 -> TRANS
            2 -> SUGGEST
            3 -> NOTFOUND
            4 -> WORD
            else -> null
        }
    }
}
