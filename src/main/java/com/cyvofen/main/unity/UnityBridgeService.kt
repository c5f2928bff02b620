package com.cyvofen.main.unity

import android.app.Service
import android.content.Intent
import android.os.IBinder
import ipc.IUnityMessageCallback
import ipc.IUnityMessageChannel

/**
 * The main process's end of the Unity screen's channel: each message from Unity comes back to the
 * screen's callback as a command to handle; a native scene request brings the app's own screens
 * to the front.
 */
class UnityBridgeService : Service() {

    @Volatile
    private var callback: IUnityMessageCallback? = null

    private val channel = object : IUnityMessageChannel.Stub() {
        override fun registerCallback(callback: IUnityMessageCallback?) {
            this@UnityBridgeService.callback = callback
        }

        override fun sendMessage(message: String?) {
            callback?.sendCommand(message, null)
        }

        override fun showNativeScene(sceneType: Int) {
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder = channel
}
