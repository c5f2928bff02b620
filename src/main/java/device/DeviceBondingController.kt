package device

import com.cyvofen.online.user_study_api.WordListItem

/**
 * The word-list calls of the study server: each takes a book and the topics it acts on, and answers
 * the state of the book's word list.
 */
interface DeviceBondingController {
    suspend fun cancelCutWordList(bookId: Int, topicIds: List<Int>): MutableList<WordListItem>

    suspend fun relearnWordList(bookId: Int, topicIds: List<Int>): MutableList<WordListItem>

    suspend fun cutWordList(bookId: Int, topicIds: List<Int>): MutableList<WordListItem>

    suspend fun getWordListStatus(bookId: Int): List<WordListItem>
}
