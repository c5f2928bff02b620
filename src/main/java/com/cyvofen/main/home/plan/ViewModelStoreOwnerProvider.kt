/*
 * Calls a producer and casts its result to ViewModelStoreOwner; a null or other result throws at
 * the cast.
 */
package com.cyvofen.main.home.plan

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> Any?) : Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer.invoke() as ViewModelStoreOwner
  }
}
