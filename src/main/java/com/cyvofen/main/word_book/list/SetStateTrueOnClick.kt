/*
 * Sets a Boolean Compose state to true through setFlag each time the view is clicked.
 */
package com.cyvofen.main.word_book.list

import android.view.View
import androidx.compose.runtime.MutableState

class SetStateTrueOnClick(private val state: MutableState<Boolean>) : (View) -> Unit {

    override fun invoke(_this: View) {
        state.setFlag(true)
    }
}
