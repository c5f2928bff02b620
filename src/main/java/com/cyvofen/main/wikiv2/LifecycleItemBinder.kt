/*
 * Gives the view holders made by this binder lifecycle callbacks. The h override takes a holder
 * from createViewHolder, records it and calls its onCreate, and the j and k overrides add onAttach
 * and onDetach after the superclass calls. On the owner's ON_DESTROY event, every recorded holder
 * gets onDestroy and then onHolderDestroyed.
 */
package com.cyvofen.main.wikiv2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import cc.ViewBindingHelper
import com.cyvofen.base.ContextUtils
import mq.e
import vb.BindingViewHolder

abstract class LifecycleItemBinder<V, VH : BindingViewHolder<out ViewDataBinding>>(
    val life: LifecycleOwner,
) : e<V, VH>() {

    private val holders = arrayListOf<VH>()

    init {
        life.lifecycle.addObserver(object : LifecycleObserver {
            // The annotation ties this method to ON_DESTROY, so its name does not matter; this
            // observer works like the DefaultLifecycleObserver in LifecycleItemAdapter.
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
                holders.forEach {
                    it.onDestroy()
                    onHolderDestroyed(it)
                }
            }
        })
    }

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup):  VH

    fun bindLifecycle(holder: VH) {
        if (holder.itemView.context != null && ContextUtils.isUsable(holder.itemView.context)) {
            ViewBindingHelper.bindRoot(holder, holder.binding.root, holder.itemView.context)
        }
    }

    override fun h(inflater: LayoutInflater, parent: ViewGroup): VH {
        val holder = createViewHolder(inflater, parent)
        holders.add(holder)
        holder.onCreate()
        return holder
    }

    override fun j(holder: VH) {
        super.j(holder)
        holder.onAttach()
    }

    open fun onHolderDestroyed(holder: VH) {

    }

    override fun k(holder: VH) {
        super.k(holder)
        holder.onDetach()
    }
}
