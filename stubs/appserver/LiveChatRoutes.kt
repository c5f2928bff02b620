// Part of the app's server replacement (AppServer): the quiz show's live chat, which the app finds
// through the setting veldetro.live_chat (pointed at the server here). It keeps each comment
// posted to publish_message (its user "n" and text "m") and hands them all back, oldest first,
// to get_messages.
package appserver

import com.google.gson.Gson
import java.util.Collections

class LiveChatRoutes(server: AppServer) {
    val messages: MutableList<Map<String, String?>> = Collections.synchronizedList(mutableListOf())

    init {
        System.setProperty(SETTING, server.url())
        server.route("/live_chat/publish_message") { request ->
            publish(request.params["n"], request.params["m"])
            "{\"success\":1}"
        }
        server.route("/live_chat/get_messages") { synchronized(messages) { Gson().toJson(messages) } }
    }

    fun publish(user: String?, text: String?) {
        messages.add(mapOf("n" to user, "m" to text))
    }

    companion object {
        const val SETTING = "veldetro.live_chat"
    }
}
