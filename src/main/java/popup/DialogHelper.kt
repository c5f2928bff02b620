package popup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

object DialogHelper {
    /** Shows the dialog over the activity, unless its state is already saved. */
    fun showDialog(activity: FragmentActivity, dialog: DialogFragment) {
        if (!activity.supportFragmentManager.isStateSaved) {
            dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
        }
    }
}
