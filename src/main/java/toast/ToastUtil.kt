package toast

import android.widget.Toast
import com.cyvofen.client.business.util.getGlobalApplicationContext

/**
 * Short messages for the user, shown on the application context.
 */
object ToastUtil {

    @JvmStatic
    fun show(text: String, duration: Int) {
        Toast.makeText(getGlobalApplicationContext(), text, duration).show()
    }

    @JvmStatic
    fun show(resId: Int, duration: Int) {
        Toast.makeText(getGlobalApplicationContext(), resId, duration).show()
    }

    /** Shows the error's message, or a plain word when it has none. */
    @JvmStatic
    fun showError(e: Throwable, duration: Int) {
        show(e.message ?: e.javaClass.simpleName, duration)
    }
}
