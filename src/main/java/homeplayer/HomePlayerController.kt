package homeplayer

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.cyvofen.main.home.player.model.AudioEffect
import com.cyvofen.main.home.player.model.HomeMode

/**
 * Drives the player home: the mode it plays, whether it is playing, the selected words, the sound
 * effects, and the page's start, resume and stop.
 */
class HomePlayerController {
    private val startCheck = mutableStateOf(true)
    private val sheetsSettled = mutableStateOf(true)

    /** The mode set for the home, played from the page's start to its stop. */
    var mode: HomeMode? = null
        private set

    /** The mode now playing; null while the page is stopped. */
    var playingMode: HomeMode? = null
        private set

    var selection: Pair<Int, List<Int>> = 0 to emptyList()
        private set

    /** The sound effects played, the latest last. */
    val playedEffects = mutableListOf<AudioEffect>()

    var resumeCount = 0
        private set

    fun isPlaying(): Boolean = playingMode != null

    fun setMode(mode: HomeMode) {
        this.mode = mode
        if (playingMode != null) playingMode = mode
    }

    fun startMode(mode: HomeMode) {
        playingMode = mode
    }

    fun stopMode(mode: HomeMode) {
        if (playingMode == mode) playingMode = null
    }

    fun updateSelection(index: Int, items: List<Int>) {
        selection = index to items
    }

    fun playAudioEffect(effect: AudioEffect) {
        playedEffects += effect
        Log.d("HomePlayerController", "effect $effect")
    }

    fun playEffect(effect: AudioEffect) = playAudioEffect(effect)

    fun onPageStarted() {
        Log.d("HomePlayerController", "page started")
    }

    fun onPageResumed() {
        resumeCount++
    }

    fun refreshPage() {
        Log.d("HomePlayerController", "page refreshed")
    }

    /** Whether the page's start asks the activity first if it should skip this start. */
    fun startCheckState(): MutableState<Boolean> = startCheck

    /** Set once the home's sheets have been cleared and their continuations run. */
    fun sheetsSettledState(): MutableState<Boolean> = sheetsSettled
}
