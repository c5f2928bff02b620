package loading

import android.content.Context
import com.cyvofen.client.business.widget.LoadingDialog

/** The app's loading dialog, not cancelable by the user. */
object LoadingDialogs {
    fun create(context: Context?): LoadingDialog = LoadingDialog(context).apply { setCancelable(false) }
}
