/*
 * Drives one island's building flow from animation events by updating shared Compose state: the
 * phase, the unlocked flag and the from/to animation pair. Both overridden callbacks compare the
 * entry's animation name with the island prefix's growing, idle2 and interaction names and call
 * updatePhase with the matching phase. The second callback also queues the follow-up animation
 * from nextAnimation through pushAnimation.
 */
package com.cyvofen.main.home.player

import android.util.Log
import androidx.compose.runtime.MutableState
import com.esotericsoftware.spine.Animation
import com.esotericsoftware.spine.a_2
import com.esotericsoftware.spine.a_2.g
import com.esotericsoftware.spine.android.c_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class AnimationListener(private val pairState: MutableState<Pair<String, String>>,
                                 private val island: IslandData,
                                 private val onPhaseChange: (BuildingPhase) -> Unit,
                                 private val scope: CoroutineScope,
                                 private val phaseState: MutableState<BuildingPhase>,
                                 private val jobState: MutableState<Job?>,
                                 private val unlockedState: MutableState<Boolean>,
                                 private val spineView: c_2?,
) : a_2.c_2() {

    /**
     * Writes the pair as (current from, new target), so a later read sees both ends of the
     * transition; for example, from "idle", pushing "walk" gives ("idle", "walk"). A null target
     * or one equal to the current from value leaves the state untouched.
     */
    fun pushAnimation(animation: String?) {
        animation?.takeIf { it != pairState.currentFrom() }?.let {
            Log.d("Islands_Compose", "forward: ${pairState.currentFrom()} --> $it")
            pairState.value = pairState.currentFrom() to it
        }
    }

    override fun a(entry: g?) {
        super.a(entry)
    }

    override fun c(entry: g?) {
        // When no name can be read, this returns before reaching super.c, so the superclass call
        // is skipped too.
        val animationName = entry?.c()?.c() ?: return
        if (animationName == island.prefix.animationName("growing")) {
            if (!unlockedState.value) {
                updatePhase(onPhaseChange, scope, phaseState, jobState, BuildingPhase.UNLOCKED)
                if (!unlockedState.value) {
                    unlockedState.value = true
                }
            }

        } else if (animationName == island.prefix.animationName("idle2")) {
            // BUILT is set only while a building job is still running; the job is cancelled first
            // so it cannot overwrite the phase afterwards.
            if (phaseState.currentPhase() == BuildingPhase.BUILDING && jobState.currentJob()?.isActive == true) {
                jobState.currentJob()?.cancel()
                updatePhase(onPhaseChange, scope, phaseState, jobState, BuildingPhase.BUILT)
            } else {
                Log.d("Islands_Compose", "idle2 but ${phaseState.currentPhase()} and ${jobState.currentJob()?.isActive}")
            }
        } else if (animationName == island.prefix.animationName("interaction")) {
            spineView!!.startInteraction(pairState, island.prefix)
        }
        super.c(entry)
    }

    override fun f(entry: g?) {
        val animationName = entry?.c()?.c() ?: return
        if (animationName == island.prefix.animationName("interaction")) {
            updatePhase(onPhaseChange, scope, phaseState, jobState, BuildingPhase.INTERACTING)
        }
        // This runs after any phase change for every named entry, and a null next animation is
        // ignored by pushAnimation.
        pushAnimation(nextAnimation(island.prefix, animationName))
        super.f(entry)
    }

}
