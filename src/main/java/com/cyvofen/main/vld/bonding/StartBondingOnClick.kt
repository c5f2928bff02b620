/*
 * A view click callback that ignores the clicked view and calls startBonding with the captured ad
 * cache, coroutine scope and favorite callback.
 */
package com.cyvofen.main.vld.bonding

import cg.AdCacheActions
import com.cyvofen.platform.base.widget.FavoriteAddCallback

class StartBondingOnClick(
    private val adCache: AdCacheActions,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val favoriteCallback: FavoriteAddCallback
) : (android.view.View) -> Unit {
    override fun invoke(it: android.view.View) {
        startBonding(adCache, scope, favoriteCallback)
    }
}
