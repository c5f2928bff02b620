/*
 * Maps a value to its negation; Int.MIN_VALUE stays unchanged through overflow.
 */
package com.cyvofen.main.word_book.list

object NegateIntMapper : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
