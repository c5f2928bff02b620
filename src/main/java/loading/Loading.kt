package loading

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.cyvofen.client.business.widget.LoadingDialog
import com.veldetro.andriod.card.R
import kotlinx.coroutines.launch

/** Runs the call on the screen's scope, with a loading dialog when asked; a success goes to onSuccess. */
fun <T> ComponentActivity.withLoading(showLoading: Boolean = true, onSuccess: (T) -> Unit, call: suspend () -> Result<T>) {
    run(showLoading, false, onSuccess, call)
}

/** As withLoading, always with the dialog, and a failure is told to the user. */
fun <T> ComponentActivity.withLoadingToast(onSuccess: (T) -> Unit, call: suspend () -> Result<T>) {
    run(true, true, onSuccess, call)
}

private fun <T> ComponentActivity.run(showLoading: Boolean, toast: Boolean, onSuccess: (T) -> Unit, call: suspend () -> Result<T>) {
    val dialog = if (showLoading) LoadingDialog(this).also { it.show() } else null
    lifecycleScope.launch {
        val result = call()
        dialog?.dismiss()
        result.onSuccess(onSuccess).onFailure {
            if (toast) {
                Toast.makeText(this@run, R.string.devices_management_action_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
