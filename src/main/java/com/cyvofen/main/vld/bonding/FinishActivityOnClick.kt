/*
 * A view click callback that finishes the host activity; the context must be a FragmentActivity,
 * or the cast throws.
 */
package com.cyvofen.main.vld.bonding

class FinishActivityOnClick(
    private val context: android.content.Context
) : (android.view.View) -> Unit {
    override fun invoke(it: android.view.View) {
        (context as androidx.fragment.app.FragmentActivity).finish()
    }
}
