package dialogext

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cyvofen.framework.common.magicdialog.ButtonType
import com.veldetro.andriod.card.R

/**
 * A prompt: a message and its buttons (positive, negative and, with [ButtonType.TRIPLE], neutral)
 * laid out by the buttons layout; a button closes it, then runs its action. Only a button closes it.
 */
class PromptDialog : DialogFragment() {
    private var message = 0
    private var buttonType = ButtonType.DOUBLE
    private var buttonsLayout = R.layout.layout_dialog_prompt_buttons
    private val buttons = HashMap<Int, Pair<Int, () -> Unit>>()

    fun message(message: Int) {
        this.message = message
    }

    fun buttonType(type: ButtonType) {
        buttonType = type
    }

    fun buttonsLayout(layout: Int) {
        buttonsLayout = layout
    }

    fun positive(text: Int, action: () -> Unit) {
        buttons[R.id.positive] = text to action
    }

    fun negative(text: Int, action: () -> Unit) {
        buttons[R.id.negative] = text to action
    }

    fun neutral(text: Int, action: () -> Unit) {
        buttons[R.id.neutral] = text to action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val view = layoutInflater.inflate(buttonsLayout, null)
        for ((id, button) in buttons) {
            if (id == R.id.neutral && buttonType != ButtonType.TRIPLE) continue
            view.findViewById<Button>(id)!!.apply {
                visibility = View.VISIBLE
                setText(button.first)
                setOnClickListener {
                    dismiss()
                    button.second()
                }
            }
        }
        return AlertDialog.Builder(requireContext()).setMessage(message).setView(view).create()
    }
}

/** Shows the prompt under the tag, in place of one shown under it before. */
fun FragmentActivity.prompt(tag: String, build: PromptDialog.() -> Unit) {
    (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    PromptDialog().apply(build).show(supportFragmentManager, tag)
}
