/*
 * Plays an audio file once it has been fetched, through the activity's audio player, and then
 * stores the word's topic as the one playing.
 */
package com.cyvofen.main.examassistant

import androidx.compose.runtime.MutableState
import com.cyvofen.main.examassistant.data.MarkedWord
import java.io.File

/**
 * 播放逻辑
 */
class PlaybackFileCallback(private val activity: NewWordsActivity,
                           private val playingState: MutableState<Int>,
                           private val word: MarkedWord) {
    fun playFile(file: File) {
        NewWordsActivity.audioPlayer(activity).play(file)
        // Set after play starts, so the card for this topic recomposes as the current one only
        // once audio is actually playing.
        playingState.value = word.topic
    }
}
