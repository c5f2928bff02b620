/*
 * Forwards every call to the given owner producer, which is consulted anew each time.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider7(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
