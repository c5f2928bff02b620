package com.cyvofen.base

import android.os.Handler
import android.os.Looper
import com.cyvofen.client.business.widget.LoadingDialog
import com.cyvofen.client.framework.audio.AudioPlayer

/**
 * A Compose screen that shows the loading dialog while it loads (only once loading has lasted the
 * delay it is given), and plays its words' sounds through one player.
 */
open class LoadingDialogActivity : ComposeBaseActivity() {

    val player: AudioPlayer by lazy { AudioPlayer(this) }

    private val handler = Handler(Looper.getMainLooper())

    private var loadingDialog: LoadingDialog? = null

    private val showLoading = Runnable {
        if (!isFinishing) {
            (loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }).show()
        }
    }

    fun setLoading(loading: Boolean, delay: Long) {
        handler.removeCallbacks(showLoading)
        if (loading) {
            handler.postDelayed(showLoading, delay)
        } else {
            loadingDialog?.dismiss()
        }
    }

    fun stopPlaying() = player.stop()

    override fun onDestroy() {
        setLoading(false, 0)
        player.release()
        super.onDestroy()
    }
}
