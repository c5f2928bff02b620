package favorite

/** A word the user can add to the collected words: its topic in a book, the word and its meaning. */
data class FavoriteWord(
    val bookId: Int,
    val topicId: Int,
    val word: String,
    val mean: String,
)
