package audio

import com.cyvofen.client.business.util.getGlobalApplicationContext
import java.io.File
import java.net.URL
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Audio files by URL: each is downloaded once into the cache and then taken from there.
 */
class AudioResourceManager private constructor() {

    /** Emits the local file for [url] on the main thread. */
    fun fetch(url: String): Observable<File> = Observable.fromCallable {
        val dir = File(getGlobalApplicationContext().cacheDir, "audio").apply { mkdirs() }
        val file = File(dir, Integer.toHexString(url.hashCode()))
        synchronized(this) {
            if (!file.exists()) {
                val part = File(dir, file.name + ".part")
                URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                part.renameTo(file)
            }
        }
        file
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    companion object {
        private val instance = AudioResourceManager()

        @JvmStatic
        fun get() = instance
    }
}
