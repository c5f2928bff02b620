package repository

import com.cyvofen.online.user_study_api.WordListItem
import device.DeviceBondingController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.ServerApi

/**
 * The new-words book on the study server; deleting a word cuts it from the book's word list.
 */
class NewWordsRepository : DeviceBondingController {

    suspend fun deleteWord(topicId: Int, bookId: Int) {
        cutWordList(bookId, listOf(topicId))
    }

    override suspend fun cancelCutWordList(bookId: Int, topicIds: List<Int>) = post("cancel_cut_word_list", bookId, topicIds)

    override suspend fun relearnWordList(bookId: Int, topicIds: List<Int>) = post("relearn_word_list", bookId, topicIds)

    override suspend fun cutWordList(bookId: Int, topicIds: List<Int>) = post("cut_word_list", bookId, topicIds)

    override suspend fun getWordListStatus(bookId: Int): List<WordListItem> = post("get_word_list_status", bookId, emptyList())

    private suspend fun post(method: String, bookId: Int, topicIds: List<Int>): MutableList<WordListItem> =
        withContext(Dispatchers.IO) {
            ServerApi.call<MutableList<WordListItem>>(
                "/rpc/user_study/$method",
                mapOf("bookId" to bookId, "topicIds" to topicIds.joinToString(","))
            )
        }
}
