/*
 * Returns the view model store of a lazily resolved owner, so the owner is only produced on the
 * first call.
 */
package com.cyvofen.main.home.plan

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
  Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return owner.value.viewModelStore
  }
}
