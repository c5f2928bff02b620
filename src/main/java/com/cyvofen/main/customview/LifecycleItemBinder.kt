/*
 * Adapts the e base class to item holders that are lifecycle owners. The h override creates a
 * holder, attaches an optional notifyLifecycle to it and moves it to CREATED. The j and k
 * overrides resume and pause the holder, f forwards to bind, and l forwards to onHolderAttached.
 * Each pause or resume of a holder's own lifecycle reaches subclasses through the two
 * hidden-changed hooks. Only the most recently created holder is remembered, and it is destroyed
 * when the owner is destroyed.
 */
package com.cyvofen.main.customview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import mq.e

abstract class LifecycleItemBinder<T, VH : LifecycleViewHolder>(
    val owner: LifecycleOwner,
    private val notifyLifecycle: Lifecycle? = null,
) : e<T, VH>() {

    // Destroys the last created holder once the owner is destroyed.
    class OwnerObserver<T, VH : LifecycleViewHolder>(
        binder: LifecycleItemBinder<T, VH>
    ) : DefaultLifecycleObserver {

        /**
         * Held weakly so that this observer, which is never removed from the owner's lifecycle,
         * does not itself keep the binder reachable.
         */
        private val binderRef = WeakReference(binder)

        override fun onDestroy(owner: LifecycleOwner) {
            val binder = binderRef.get()
            if (binder != null) {
                // Only the holder from the latest h call is tracked, so earlier holders are not
                // destroyed here.
                val holder = binder.currentHolder
                if (holder != null) {
                    holder.destroy()
                    binder.currentHolder = null
                }
            }
        }
    }

    private var currentHolder: VH? = null

    val ownerLifecycle: Lifecycle = owner.lifecycle

    init {
        owner.lifecycle.addObserver(OwnerObserver(this))
    }

    abstract fun createHolder(inflater: LayoutInflater, parent: ViewGroup): VH
    abstract fun bind(holder: VH, item: T)

    open fun onHiddenChanged(hidden: Boolean) {

    }

    open fun onHolderHiddenChanged(hidden: Boolean, holder: VH) {

    }

    open fun onHolderAttached(holder: VH) {

    }

    final override fun h(inflater: LayoutInflater, parent: ViewGroup): VH {
        val holder = createHolder(inflater, parent).also {
            currentHolder = it
        }
        // Added before create(), so every later drop from RESUMED to CREATED reports hidden =
        // true, and every return to RESUMED reports hidden = false. The drop can come from k or
        // from a pausing notifyLifecycle.
        holder.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                dispatchHiddenChanged(true, holder)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                dispatchHiddenChanged(false, holder)
            }
        })
        // With a null notifyLifecycle, the holder's state is driven only by the create, j, k and
        // owner-destroy calls.
        holder.observeParentLifecycle(notifyLifecycle)
        holder.create()
        return holder
    }

    final override fun f(holder: VH, item: T) {
        bind(holder, item)
    }

    override fun j(holder: VH) {
        holder.resume()
    }

    override fun l(holder: VH) {
        onHolderAttached(holder)
    }

    override fun k(holder: VH) {
        holder.pause()
    }

    private fun dispatchHiddenChanged(hidden: Boolean, holder: VH) {
        onHiddenChanged(hidden)
        onHolderHiddenChanged(hidden, holder)
    }
}
