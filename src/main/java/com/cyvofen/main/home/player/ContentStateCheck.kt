/*
 * Predicate reporting whether a home state is the Content variant.
 */
package com.cyvofen.main.home.player

import v4.WordsHomeState

class ContentStateCheck {

    suspend operator fun invoke(state: WordsHomeState): Boolean {
        return state is WordsHomeState.Content
    }

}
