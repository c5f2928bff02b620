// Part of the app's server replacement (AppServer): the plus review's match tests. It holds each
// word's match entry put into it (its matching words with their sentences, and distractors) and
// answers the test of the words the app asks for.
package appserver

import com.cyvofen.main.plusreview.data.MatchTestlib
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

class MatchRoutes(server: AppServer) {
    /** The match entries by word (topic) id. */
    val words: MutableMap<Int, MatchTestlib.Word> = ConcurrentHashMap()

    init {
        server.route("/plusreview/match_test") { request ->
            val testlib = MatchTestlib()
            request.params["topic_ids"].orEmpty().split(',')
                .mapNotNull { it.toIntOrNull()?.let(words::get) }
                .forEach { testlib.review_words.add(it) }
            Gson().toJson(testlib)
        }
    }
}
