/*
 * Returns the view model store of a lazily resolved owner, initializing the Lazy on first call.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProvider8(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
