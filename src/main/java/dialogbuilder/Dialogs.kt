package dialogbuilder

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.veldetro.andriod.card.R

/**
 * A question for the user: an optional title, a message, and the button that answers yes (cancel
 * closes it).
 */
class ConfirmDialogFragment : DialogFragment() {
    var title: Int = 0
    var message: String = ""
    var buttonText: Int = R.string.button_ok
    var onClick: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(buttonText) { _, _ -> onClick() }
            .setNegativeButton(R.string.cancel, null)
        if (title != 0) builder.setTitle(title)
        return builder.create()
    }
}

class DialogBuilder {
    private val dialog = ConfirmDialogFragment()

    fun title(title: Int) = apply { dialog.title = title }

    fun message(message: String) = apply { dialog.message = message }

    fun positiveButton(text: Int, onClick: () -> Unit) = apply {
        dialog.buttonText = text
        dialog.onClick = onClick
    }

    /** The yes button, worded "OK". */
    fun confirmButton(onClick: () -> Unit) = positiveButton(R.string.button_ok, onClick)

    fun build(): DialogFragment = dialog
}

fun dialogBuilder() = DialogBuilder()

/** Shows the dialog over the fragment's page under the tag. */
fun Fragment.showDialog(dialog: DialogFragment, tag: String) {
    dialog.show(childFragmentManager, tag)
}
