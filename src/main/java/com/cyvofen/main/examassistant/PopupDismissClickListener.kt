/*
 * Wraps a click handler so each click also closes the activity's popup.
 */
package com.cyvofen.main.examassistant

import android.view.View
import android.widget.PopupWindow

class PopupDismissClickListener(
    val onClick: (View) -> Unit,
    private val activity: NewWordsActivity,
) : (View) -> Unit {
    override fun invoke(it: View) {
        onClick(it)
        // The popup is dismissed after the handler runs, and is skipped when null.
        val window: PopupWindow? = activity.popupWindow
        window?.dismiss()
    }
}
