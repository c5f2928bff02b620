/*
 * Maps integer ids to content kinds; fromId turns any id other than 1 to 4 into UNKNOWN, whose own
 * id is -1.
 */
package com.cyvofen.main.activity.schedule_v2.mutimode.data

enum class ContentType(val id: Int) {
    TEXT(1),
    IMG(2),
    GIF(3),
    VIDEO(4),
    UNKNOWN(-1);

    companion object {
        fun fromId(id: Int): ContentType {
            return when(id) {
                1 -> TEXT
                2 -> IMG
                3 -> GIF
                4 -> VIDEO
                else -> UNKNOWN
            }
        }
    }
}
