/*
 * Orders marked words by createdTime, newest first, by swapping the operands given to
 * compareValues.
 */
package com.cyvofen.main.examassistant

import com.cyvofen.main.examassistant.data.MarkedWord

import java.util.Comparator

class MarkedWordDescComparator : Comparator<MarkedWord> {
    override fun compare(lhs: MarkedWord, rhs: MarkedWord): Int {
        return compareValues(rhs.createdTime, lhs.createdTime)
    }
}
