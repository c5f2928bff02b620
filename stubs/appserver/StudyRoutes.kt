// Part of the app's server replacement (AppServer): the exam assistant's marked words. It holds the
// marked words put into it, answers them, and drops the ones the app deletes.
package appserver

import com.cyvofen.main.examassistant.data.MarkedWord
import com.google.gson.Gson
import java.util.Collections

class StudyRoutes(server: AppServer) {
    private val gson = Gson()

    /** Marked words by exam index; index 0 asks for all of them. */
    val markedWords: MutableMap<Int, MutableList<MarkedWord>> = Collections.synchronizedMap(mutableMapOf())

    init {
        server.route("/exam_assistant/marked_words") { request ->
            val index = request.params["index"]?.toIntOrNull() ?: 0
            gson.toJson(if (index == 0) markedWords.values.flatten() else markedWords[index].orEmpty())
        }
        server.route("/exam_assistant/delete_marked_word") { request ->
            val topicId = request.params["topicId"]?.toIntOrNull()
            markedWords.values.forEach { words -> words.removeAll { it.topic == topicId } }
            "{}"
        }
    }
}
