package com.cyvofen.framework.common.magicdialog

/** Which buttons a prompt has: positive and negative, or those and neutral. */
enum class ButtonType {
    DOUBLE,
    TRIPLE
}
