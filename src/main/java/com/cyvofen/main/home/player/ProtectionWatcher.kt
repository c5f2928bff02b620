/*
 * Resets a build that stays pending too long. When the shared state holds PENDING_BUILD and no
 * job, run launches a coroutine that clears the state after 20 seconds if it is still pending,
 * then stores that job in the state. When the phase is UNLOCKED and a job is stored, run cancels
 * that job if it is still active.
 */
package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState
import gd.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProtectionWatcher(
    private val scope: CoroutineScope,
    private val state: MutableState<Pair<BuildingPhase?, Job?>>,
) {

    fun run() {
        val (phase, job) = readBuildState(state)
        // The null-job check keeps repeated calls from starting a second timer while one is
        // already stored.
        if (phase == BuildingPhase.PENDING_BUILD && job == null) {
            // Clears the build state if it is still pending after 20 seconds.
            val newJob = scope.launch(CoroutineExceptionHandler { _, e ->
                Logger.w(TAG, "build reset protection: ${e.message}")
            }) {
                Logger.i(TAG, "build reset protection waiting...")
                delay(20000L)
                // Re-reads the state after the delay, since the phase may have changed while
                // waiting.
                if (readBuildState(state).first == BuildingPhase.PENDING_BUILD) {
                    writeBuildState(state, null to null)
                }
                Logger.i(TAG, "build reset protected")
            }.apply {
                invokeOnCompletion {
                    logProtectionDone(it)
                }
            }
            // Reads the state again rather than reusing the earlier phase, so only the job slot is
            // replaced.
            writeBuildState(state, readBuildState(state).copy(second = newJob))
        } else if (phase == BuildingPhase.UNLOCKED && job != null) {
            if (job.isActive) {
                job.cancel(CancellationException("unlocked and protection removed"))
            }
        }
    }

    companion object {
        private const val TAG = "HomeActivity_Player"

        private fun logProtectionDone(e: Throwable?) {
            Logger.w(TAG, "build reset protection done: ${e?.message}")
        }
    }
}
