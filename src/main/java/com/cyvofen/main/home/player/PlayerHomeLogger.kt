/*
 * Logs home-screen analytics only when the expected route is the current destination. It waits for
 * the first Content state to record VIP status and page type, then records the current game study
 * mode id.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import cc.EventLogger
import kotlinx.coroutines.flow.first
import si.HomePlayerController
import v4.ContentType
import v4.WordsHomeState
import w4.StudyModeInfo

class PlayerHomeLogger(
    private val backStackEntry: State<NavBackStackEntry?>,
    private val expectedRoute: String,
    private val controller: HomePlayerController,
) {

    suspend fun log() {
        // A null back-stack entry or destination counts as a mismatch, so nothing is logged.
        val routeCheck = backStackEntry.value?.destination?.route == expectedRoute
        if (!routeCheck) {
            return
        }

        // check VIP status and page type
        val checkedResult = controller.homeStates().first(ContentStateCheck()::invoke) as WordsHomeState.Content
        val content = checkedResult.content()
        val isVip = content.studyModeInfo().info() is StudyModeInfo.Mode
        val pageType = if (content.type() is ContentType.WordCloud) "WordCloud" else "IP"
        EventLogger.log("main-study", "enter-main-view-word-ip", mapOf("VIPStatus" to (if (isVip) "true" else "false"), "PageType" to pageType))

        // log the current game study mode
        val currentStydyModeId = controller.currentGameStudyModeId()
        EventLogger.log("main-study", "GameStudyModeInfo", mapOf("GameStudyModeId" to currentStydyModeId))
    }

}
