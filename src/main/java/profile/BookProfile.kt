package profile

/** A word book's name and how many words it holds. */
data class BookProfile(
    val id: Long,
    val name: String,
    val wordCount: Int,
)
