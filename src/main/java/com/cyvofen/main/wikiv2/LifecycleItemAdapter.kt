/*
 * A RecyclerView adapter base that gives each view holder lifecycle callbacks. Every holder is
 * recorded when onCreateViewHolder makes it and gets onCreate, and it gets onAttach or onDetach as
 * its view attaches or detaches. When the owner reaches ON_DESTROY, each recorded holder gets
 * onDestroy followed by the onHolderDestroyed hook. Subclasses only supply holders through
 * createViewHolder.
 */
package com.cyvofen.main.wikiv2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import cc.ViewBindingHelper
import com.cyvofen.base.ContextUtils
import vb.BindingViewHolder

abstract class LifecycleItemAdapter<VH : BindingViewHolder<out ViewDataBinding>>(
    val life: LifecycleOwner,
) : RecyclerView.Adapter<VH>() {

    /**
     * Keeps every holder ever created, including detached ones, so the destroy pass reaches all of
     * them; nothing here removes entries, so the list grows with each onCreateViewHolder call.
     */
    private val holders = arrayListOf<VH>()

    init {
        life.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        val holder = createViewHolder(inflater, parent)
        holders.add(holder)
        holder.onCreate()
        return holder
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        holder.onAttach()
    }

    open fun onHolderDestroyed(holder: VH) {

    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetach()
    }
}
