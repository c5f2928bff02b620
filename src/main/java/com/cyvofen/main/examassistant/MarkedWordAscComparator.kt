/*
 * Orders marked words by createdTime, oldest first, and compareValues puts null before any value.
 */
package com.cyvofen.main.examassistant

import com.cyvofen.main.examassistant.data.MarkedWord

import java.util.Comparator

class MarkedWordAscComparator : Comparator<MarkedWord> {
    override fun compare(lhs: MarkedWord, rhs: MarkedWord): Int {
        return compareValues(lhs.createdTime, rhs.createdTime)
    }
}
