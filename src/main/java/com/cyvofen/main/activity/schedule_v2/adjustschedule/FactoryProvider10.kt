/*
 * Picks a view model factory: the lazily resolved owner's default factory when it has one, else
 * the fragment's default factory.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProvider10(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value initializes the Lazy on first call and reuses that owner afterwards.
        return ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
        }
    }
}
