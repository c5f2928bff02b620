// Stands in for the app's own server (not here): the exam assistant's marked words and the
// study server's word-list calls, over HTTP with JSON, on this machine. Tests start it and point
// service.ServerApi.baseUrl at it.
package server

import com.cyvofen.main.examassistant.data.MarkedWord
import com.cyvofen.online.user_study_api.WordListItem
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections

class StudyServer {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Marked words by exam index. */
    val markedWords = Collections.synchronizedMap(mutableMapOf<Int, MutableList<MarkedWord>>())

    /** Topics cut from each book's word list. */
    val cutTopics = Collections.synchronizedMap(mutableMapOf<Int, MutableSet<Int>>())

    /** Every request's path and query, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    val baseUrl get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/exam_assistant/marked_words") { exchange ->
            val index = exchange.requestURI.query?.substringAfter("index=")?.toIntOrNull() ?: 0
            val cut = cutTopics.values.flatten().toSet()
            val words = if (index == 0) markedWords.values.flatten() else markedWords[index].orEmpty()
            answer(exchange, words.filter { it.topic !in cut })
        }
        server.createContext("/rpc/user_study/") { exchange ->
            val method = exchange.requestURI.path.substringAfterLast('/')
            val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
            val bookId = body.get("bookId").asInt
            val topics = body.getAsJsonArray("topicIds").map { it.asInt }
            val cut = cutTopics.getOrPut(bookId) { mutableSetOf() }
            when (method) {
                "cut_word_list" -> cut.addAll(topics)
                "cancel_cut_word_list", "relearn_word_list" -> cut.removeAll(topics.toSet())
                "get_word_list_status" -> Unit
                else -> return@createContext answer(exchange, null, 404)
            }
            answer(exchange, (markedWords.values.flatten().map { it.topic } + cut).distinct()
                .map { WordListItem(it, if (it in cut) 1 else 0) })
        }
        server.start()
    }

    private fun answer(exchange: HttpExchange, value: Any?, code: Int = 200) {
        requests.add(exchange.requestURI.toString())
        val bytes = gson.toJson(value).toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    fun stop() = server.stop(0)
}
