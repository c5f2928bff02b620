package com.cyvofen.main.wikiv2.studyv2.data

/** The style the wiki pages are shown in, for the whole app. */
object WikiStyleStore {
    private var current = WikiStyle.NORMAL_WIKI

    fun setStyle(style: WikiStyle) {
        current = style
    }

    fun getStyle(): WikiStyle = current
}
