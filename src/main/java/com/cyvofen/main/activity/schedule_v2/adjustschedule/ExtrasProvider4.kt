/*
 * Supplies the CreationExtras for a view model lookup: a caller-given producer wins, otherwise the
 * extras come from a lazily resolved store owner.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The producer returns non-null extras, so the Lazy owner is only resolved when no
        // producer was passed.
        return extrasProducer?.invoke()
            ?: ownerDelegate.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    // Owners without default extras yield the empty set.
                    CreationExtras.Empty
                }
            }
    }
}
