package com.cyvofen.client.business.util

/**
 * What a highlight is made of: the text, the range [start, end) to mark, and the size (dp) and
 * colour to mark it with.
 */
class SpannableWrapper {
    var content: String = ""
    var start: Int = 0
    var end: Int = 0
    var sizeDp: Int = 0
    var textColor: Int = 0
}
