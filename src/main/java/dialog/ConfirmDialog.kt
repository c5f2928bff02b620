/*
 * Keeps the title, message and confirm action in the fragment and builds an alert dialog from them
 * when it is shown. The Builder fills one new ConfirmDialog and returns it.
 */
package dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.veldetro.andriod.card.R

/** A question with a cancel and a confirm button; confirming runs the positive action. */
class ConfirmDialog : DialogFragment() {
    var title: String? = null
    var message: String? = null
    /**
     * This defaults to doing nothing, so confirming without a set action just closes the dialog.
     */
    var onPositive: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.button_ok) { _, _ -> onPositive() }
            .create()

    /**
     * The context goes unused; each Builder wraps a single dialog, which build() returns.
     */
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private val dialog = ConfirmDialog()

        fun setTitle(title: String) = apply { dialog.title = title }

        fun setMessage(message: String) = apply { dialog.message = message }

        fun setPositiveButton(action: () -> Unit) = apply { dialog.onPositive = action }

        fun build() = dialog
    }
}
