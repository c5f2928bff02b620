/*
 * Returns the width unchanged, so a slide-in starts one full width to the right.
 */
package com.cyvofen.main.word_book.list

object SlideInOffset : (Int) -> Int {
    override fun invoke(it: Int) = it
}
