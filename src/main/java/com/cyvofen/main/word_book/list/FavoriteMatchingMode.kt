package com.cyvofen.main.word_book.list

import java.io.Serializable

/** What the match screen looks words up in: typed text, a photo of words, or a page to read (OCR). */
sealed class FavoriteMatchingMode : Serializable {
    class Description(val mSearchName: String, val selectLang: Long) : FavoriteMatchingMode()

    class Bytes(val bytes: ByteArray, val selectLang: Long) : FavoriteMatchingMode()

    class BytesByOcr(val bytes: ByteArray) : FavoriteMatchingMode()
}
