/*
 * Picks CreationExtras for a ViewModel lookup: the optional producer's non-null result first, else
 * the owner's default extras, else empty extras.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class AdjustScheduleFragmentSpecial9(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // 如果有自定义 extrasProducer，就用它
        extrasProducer?.invoke()?.let { return it }

        // Reading the lazy owner only here means it stays unresolved whenever the producer
        // supplies extras.
        val owner: ViewModelStoreOwner = ownerDelegate.value

        // owner 提供默认工厂时使用其默认 extras，否则为空
        val hasDefault = owner as? HasDefaultViewModelProviderFactory
        return hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
