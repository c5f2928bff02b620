package com.cyvofen.main.wikiv2.studyv2.data

/** How the wiki pages look: the ordinary wiki, or the one the test guide opens. */
enum class WikiStyle {
    NORMAL_WIKI,
    TEST_GUIDE_WIKI,
}
