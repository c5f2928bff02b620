package audio

import android.content.Context
import android.media.MediaPlayer
import java.io.File

/**
 * Plays one audio file at a time; a new play stops the one before.
 */
class AudioPlayer(private val context: Context) {
    private var player: MediaPlayer? = null

    fun play(file: File) {
        stop()
        player = MediaPlayer().apply {
            try {
                setDataSource(file.absolutePath)
                setOnCompletionListener { stop() }
                prepare()
                start()
            } catch (e: Exception) {
                release()
                throw e
            }
        }
    }

    fun stop() {
        player?.release()
        player = null
    }
}
