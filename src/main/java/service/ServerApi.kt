/*
 * Makes blocking HTTP calls to the app's server and reads each JSON answer into the caller's type
 * with Gson. With a form the call is a URL-encoded POST, otherwise a GET. Any status but 200
 * throws IOException, and the connection is always disconnected.
 */
package service

import com.cyvofen.client.business.util.getGlobalApplicationContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldetro.andriod.card.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * JSON answers of the app's server, found through the setting veldetro.server (a system property),
 * else the server_url string.
 */
object ServerApi {
    /**
     * This is read on every call, so a system property set at run time applies to the next
     * request.
     */
    val baseUrl: String
        get() = System.getProperty("veldetro.server") ?: getGlobalApplicationContext().getString(R.string.server_url)

    val gson = Gson()

    /** Asks [path], posting [form] when there is one, and reads the answer as [T]. */
    inline fun <reified T> call(path: String, form: Map<String, Any>? = null): T {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            if (form != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                // Only values are URL-encoded, names are not: {topicId=3, bookId=7} becomes
                // topicId=3&bookId=7.
                val body = form.entries.joinToString("&") { (name, value) ->
                    name + "=" + URLEncoder.encode(value.toString(), "UTF-8")
                }
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("$path: HTTP ${connection.responseCode}")
            }
            val text = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            // A TypeToken of the reified T keeps generic types such as List<MarkedWord>, which a
            // plain class literal would erase.
            return gson.fromJson(text, object : TypeToken<T>() {}.type)
        } finally {
            connection.disconnect()
        }
    }
}
