/*
 * Opens the game-entry flow for a study content by building an entry from its games, word info and
 * settings, with game starts wired to GameStartListener.
 */
package com.cyvofen.main.home.player

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import oi.GameEntryFactory
import si.HomePlayerController
import v4.StudyContent
import com.cyvofen.main.home.dialog.HomeDialog

class ShowDialogAction(
    private val content: StudyContent,
    private val dialogState: MutableState<HomeDialog>,
    private val scope: CoroutineScope,
    private val controller: HomePlayerController,
    private val activity: AppCompatActivity,
    private val showGame: MutableState<Boolean>,
) {

    suspend fun show() {
        // A new entry is created and launched on every show() call rather than kept between calls.
        GameEntryFactory.create(content.gameEntry().games(), content.gameEntry().wordInfo(), content.gameEntry().settings(), dialogState, scope, null, GameStartListener(controller, activity, showGame)::onGameStart)
            .launcher().invoke(0, false)
    }

}
