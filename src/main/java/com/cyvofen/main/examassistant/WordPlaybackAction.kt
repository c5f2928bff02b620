/*
 * Toggles audio for one word. Tapping a word that is not playing stops any other audio, fetches
 * this word's file and plays it; tapping the word that is playing stops it. Taps are ignored while
 * the activity is busy or not editable.
 */
package com.cyvofen.main.examassistant

import androidx.compose.runtime.MutableState
import audio.AudioResourceManager
import com.cyvofen.main.examassistant.data.MarkedWord

class WordPlaybackAction(private val activity: NewWordsActivity, private val word: MarkedWord, private val currentPlaying: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        if (!NewWordsActivity.busyState(activity).value && NewWordsActivity.isEditable(activity)) {
            NewWordsActivity.recordInteraction(activity)

            // currentPlaying holds the topic now playing, and 0 means nothing is playing.
            if (word.topic != currentPlaying.value) {
                // 播放下一个时, 先停掉当前播放中的音频
                if (currentPlaying.value != 0) {
                    NewWordsActivity.audioPlayer(activity).stop()
                }
                val source = AudioResourceManager.get().fetch(word.audioUrl)
                // The playing state changes only after the file arrives; a failed fetch goes to
                // PlaybackErrorLogger and leaves currentPlaying unchanged.
                source.subscribe(ActionAdapter(PlaybackFileCallback(activity, currentPlaying, word)::playFile),
                        PlaybackErrorLogger)
            } else {
                NewWordsActivity.audioPlayer(activity).stop()
                // Resetting to 0 makes the next tap on this word start it again.
                currentPlaying.value = 0
            }
        }
    }
}
