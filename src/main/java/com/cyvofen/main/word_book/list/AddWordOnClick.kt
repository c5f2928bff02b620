/*
 * Turns a view click into a single call to addWordToFavorites, passing along the word, scope,
 * callback and context that were fixed when the handler was built.
 */
package com.cyvofen.main.word_book.list

import android.content.Context
import android.view.View
import favorite.FavoriteWord
import com.cyvofen.platform.base.widget.FavoriteAddCallback
import kotlinx.coroutines.CoroutineScope

class AddWordOnClick(
    private val word: FavoriteWord,
    private val scope: CoroutineScope,
    private val callback: FavoriteAddCallback,
    private val context: Context,
) : (View) -> Unit {

    override fun invoke(_this: View) {
        addWordToFavorites(word, scope, callback, context)
    }
}
