/*
 * Gives each RecyclerView holder its own lifecycle, driven by explicit create, resume, pause and
 * destroy calls and optionally by a parent lifecycle. The resumed flag records whether a direct
 * resume() call is in effect. Because of it, a parent resume restores RESUMED only for holders
 * that were resumed before the parent paused.
 */
package com.cyvofen.main.customview

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

abstract class LifecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    LifecycleOwner {

    /**
     * Built lazily on first use, either through the lifecycle getter or through one of the state
     * methods, and it starts in INITIALIZED.
     */
    val registry: LifecycleRegistry by lazy {
        LifecycleRegistry(this).apply {
            markState(Lifecycle.State.INITIALIZED)
        }
    }
    private var resumed = false
    var parentLifecycle: Lifecycle? = null
        private set
    private var parentObserver: DefaultLifecycleObserver? = null

    override val lifecycle: Lifecycle get() = registry

    fun resume() {
        resumed = true
        registry.markState(Lifecycle.State.RESUMED)
    }

    fun create() {
        registry.markState(Lifecycle.State.CREATED)
    }

    fun destroy() {
        resumed = false
        // Unregisters from the parent so its later pause and resume events no longer reach this
        // registry.
        parentObserver?.let { parentLifecycle?.removeObserver(it) }
        parentObserver = null
        registry.markState(Lifecycle.State.DESTROYED)
    }

    fun pause() {
        resumed = false
        registry.markState(Lifecycle.State.CREATED)
    }

    fun observeParentLifecycle(value: Lifecycle?) {
        // Removes any earlier parent's observer first, so repeated calls leave at most one
        // registered. With a null value, a new observer is built but never added.
        parentObserver?.let { parentLifecycle?.removeObserver(it) }
        parentLifecycle = value
        parentObserver = object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                registry.currentState = Lifecycle.State.CREATED
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // Only return to RESUMED if the holder itself was resumed.
                if (resumed) {
                    registry.currentState = Lifecycle.State.RESUMED
                }
            }
        }.also { value?.addObserver(it) }
    }
}
