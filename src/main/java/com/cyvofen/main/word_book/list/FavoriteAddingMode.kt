package com.cyvofen.main.word_book.list

/** What the add-favourites screen offers: typed words only, typed words or a photo, or a page to read (OCR). */
enum class FavoriteAddingMode {
    DESCRIPTION,
    DESCRIPTION_AND_CAM,
    CAM_OCR,
}
