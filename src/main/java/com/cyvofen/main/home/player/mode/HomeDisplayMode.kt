/*
 * Two display modes where NEBULA is the lite one; isLite and fromLite convert between a mode and a
 * boolean.
 */
package com.cyvofen.main.home.player.mode

/**
 * 学习展示模式
 */
enum class HomeDisplayMode {
    // 轻量版
    NEBULA,

    IP;

    val isLite: Boolean
        get() = (this == NEBULA)

    companion object {
        fun fromLite(lite: Boolean): HomeDisplayMode {
            return when (lite) {
                true -> NEBULA
                false -> IP
            }
        }
    }
}
