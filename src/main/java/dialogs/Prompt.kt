package dialogs

import android.app.Activity
import android.app.AlertDialog

/** A confirmation: title, message, and the action its positive button runs (cancel does nothing). */
class PromptBuilder(private val activity: Activity) {
    private val builder = AlertDialog.Builder(activity)

    fun setTitle(title: Int) {
        builder.setTitle(title)
    }

    fun setMessage(message: Int) {
        builder.setMessage(message)
    }

    fun setPositiveButton(action: () -> Unit) {
        builder.setPositiveButton(android.R.string.ok) { _, _ -> action() }
    }

    fun show() {
        builder.setNegativeButton(android.R.string.cancel, null).show()
    }
}

fun Activity.prompt(build: PromptBuilder.() -> Unit) {
    PromptBuilder(this).apply(build).show()
}
