/*
 * Saves the current captured image's bytes in the activity's lifecycle scope and shows a toast
 * saying whether the save succeeded.
 */
package com.cyvofen.main.word_book.list

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.veldetro.andriod.card.R
import kotlinx.coroutines.launch
import toast.ToastUtil

class SaveCaptureLambda(private val activity: LifecycleOwner, private val context: Context, private val imageState: MutableState<CapturedImage?>) : () -> Unit {

    override fun invoke() {
        activity.lifecycleScope.launch {
            // When there is no captured image, or its bytes are null, nothing happens and no toast
            // appears.
            val capturedImage = imageState.value ?: return@launch
            val bytes = capturedImage.getBytes() ?: return@launch

            // The Boolean result chooses between the saved toast and the failed toast.
            val result = saveCaptureBytes(context, bytes)
            if (result) {
                ToastUtil.show(R.string.word_favorites_add_toast_camera_capture_saved, Toast.LENGTH_SHORT)
            } else {
                ToastUtil.show(R.string.word_favorites_add_toast_camera_capture_save_failed, Toast.LENGTH_SHORT)
            }
        }
    }
}
