package com.cyvofen.main.word_book.list

/**
 * Returns the width unchanged, so a slide-out ends one full width to the right.
 */
object SlideOutOffset : (Int) -> Int {
    override fun invoke(it: Int) = it
}
