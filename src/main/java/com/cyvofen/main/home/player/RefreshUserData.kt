/*
 * Suspends while the owner's component refresher performs a refresh. Any exception it throws
 * passes to the caller.
 */
package com.cyvofen.main.home.player

import app.HomeComponent

private class RefreshUserData(
    private val owner: HomeComponent,
) {
    suspend fun run() {
        owner.component()
            .refresher()
            .refresh()
    }
}
