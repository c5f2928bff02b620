package service

import com.cyvofen.main.examassistant.data.MarkedWord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The words a user marked while doing past exams. Index 0 asks for the whole word book, any other
 * index for the words of that one exam.
 */
class MarkedWordService {
    suspend fun getMarkedWords(index: Int): List<MarkedWord> = withContext(Dispatchers.IO) {
        ServerApi.call<List<MarkedWord>>("/exam_assistant/marked_words?index=$index")
    }
}
