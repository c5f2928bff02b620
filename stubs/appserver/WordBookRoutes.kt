// Part of the app's server replacement (AppServer): the word books' profiles and words, and the
// word-export activity's banner. It answers what is put into it; an unknown book has no profile
// (404).
package appserver

import com.cyvofen.online.user_activity_api.ExportActivityInfo
import com.google.gson.Gson
import java.util.Collections
import profile.BookProfile
import wordbook.BookWord

class WordBookRoutes(server: AppServer) {
    private val gson = Gson()

    val books: MutableMap<Long, BookProfile> = Collections.synchronizedMap(mutableMapOf())
    val words: MutableMap<Long, List<BookWord>> = Collections.synchronizedMap(mutableMapOf())
    @Volatile
    var exportBanner: String? = null

    init {
        server.route("/word_book/profile") { request ->
            books[request.params["book_id"]?.toLongOrNull()]?.let { gson.toJson(it) }
        }
        server.route("/word_book/words") { request ->
            gson.toJson(words[request.params["book_id"]?.toLongOrNull()].orEmpty())
        }
        server.route("/user_activity/export_info") { gson.toJson(ExportActivityInfo(exportBanner)) }
    }
}
