/*
 * Returns the negated argument; Int.MIN_VALUE overflows back to itself.
 */
package com.cyvofen.main.word_book.list

object NegateIntAction : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
