package repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.ServerApi

/**
 * The new-words book on the app's server.
 */
class NewWordsRepository {

    /** Takes the word out of the user's new words of the book. */
    suspend fun deleteWord(topicId: Int, bookId: Int) {
        withContext(Dispatchers.IO) {
            ServerApi.call<Map<String, Any>>(
                "/exam_assistant/delete_marked_word",
                mapOf("topicId" to topicId, "bookId" to bookId)
            )
        }
    }
}
