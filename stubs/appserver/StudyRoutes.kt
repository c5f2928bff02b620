// Part of the app's server replacement (AppServer): the exam assistant's marked words and the study
// server's word-list calls. It holds the marked words put into it and the topics cut from each
// book, and answers from them.
package appserver

import com.cyvofen.main.examassistant.data.MarkedWord
import com.cyvofen.online.user_study_api.WordListItem
import com.google.gson.Gson
import java.util.Collections

class StudyRoutes(server: AppServer) {
    private val gson = Gson()

    /** Marked words by exam index; index 0 asks for all of them. */
    val markedWords: MutableMap<Int, MutableList<MarkedWord>> = Collections.synchronizedMap(mutableMapOf())

    /** Topics cut from each book's word list. */
    val cutTopics: MutableMap<Int, MutableSet<Int>> = Collections.synchronizedMap(mutableMapOf())

    init {
        server.route("/exam_assistant/marked_words") { request ->
            val index = request.params["index"]?.toIntOrNull() ?: 0
            val cut = cutTopics.values.flatten().toSet()
            val words = if (index == 0) markedWords.values.flatten() else markedWords[index].orEmpty()
            gson.toJson(words.filter { it.topic !in cut })
        }
        server.route("/rpc/user_study/") { request ->
            val bookId = request.params["bookId"]?.toIntOrNull() ?: 0
            val topics = request.params["topicIds"].orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }
            val cut = cutTopics.getOrPut(bookId) { mutableSetOf() }
            when (request.path.substringAfterLast('/')) {
                "cut_word_list" -> cut.addAll(topics)
                "cancel_cut_word_list", "relearn_word_list" -> cut.removeAll(topics.toSet())
                "get_word_list_status" -> Unit
                else -> return@route null
            }
            gson.toJson((markedWords.values.flatten().map { it.topic } + cut).distinct()
                .map { WordListItem(it, if (it in cut) 1 else 0) })
        }
    }
}
