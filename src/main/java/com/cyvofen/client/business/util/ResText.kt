package com.cyvofen.client.business.util

import android.widget.Toast

/** The string resource's text, in the application's language. */
val Int.toStr: String
    get() = getGlobalApplicationContext().getString(this)

/** Shows the text briefly, on the application's context. */
fun showToast(text: String) {
    Toast.makeText(getGlobalApplicationContext(), text, Toast.LENGTH_SHORT).show()
}
