/*
 * Handles a game-start callback by playing a begin sound for learning games and then passing the
 * game and its options to startGame along with the activity, controller and game-visibility flag.
 */
package com.cyvofen.main.home.player

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import com.cyvofen.app.api.service.GameType
import com.cyvofen.main.home.player.model.AudioEffect
import si.HomePlayerController

class GameStartListener(
    private val controller: HomePlayerController,
    private val activity: AppCompatActivity,
    private val showGame: MutableState<Boolean>,
) {

    fun onGameStart(game: GameType, hasFamiliar: Boolean, excludeIndex: Int, excludeCacheWord: Boolean) {
        // Only Learning games get the sound; other game types start silently.
        if (game == GameType.Learning) {
            controller.playAudio(AudioEffect.GAME_BEGIN_LEARN)
        }
        startGame(activity, controller, showGame, game, hasFamiliar, excludeIndex, excludeCacheWord)
    }

}
