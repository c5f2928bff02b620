/*
 * Suspends the view model until awaitHomeEntry returns; adds no other steps.
 */
package com.cyvofen.app.biz.game.impl.home.words

private suspend fun WordsHomeViewModelImpl.enterHome() {
    awaitHomeEntry()
}
