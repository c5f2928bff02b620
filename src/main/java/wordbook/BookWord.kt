package wordbook

/** A word of a word book, as the word book's server answers it; [addTime] is when it was added. */
data class BookWord(
    val topicId: Int,
    val word: String,
    val mean: String,
    val addTime: Long,
)
