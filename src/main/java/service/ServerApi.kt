package service

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * JSON calls to the app's server. [baseUrl] is the setting that says where the server is.
 */
object ServerApi {
    @JvmStatic
    var baseUrl = "http://www.app.example"

    val gson = Gson()

    /** Sends [body] (none for a GET) to [path] and reads the answer as [T]. */
    inline fun <reified T> call(path: String, body: Any? = null): T {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
            }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("$path: HTTP ${connection.responseCode}")
            }
            val text = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            return gson.fromJson(text, object : TypeToken<T>() {}.type)
        } finally {
            connection.disconnect()
        }
    }
}
