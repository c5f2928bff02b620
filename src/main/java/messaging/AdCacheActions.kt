package messaging

import bridge.UnityMessageBridge

/** The actions Unity's messages are handed to. */
object AdCacheActions {
    /** Passes a message from Unity to the screen that shows it. */
    fun messageHandler(): (String) -> Unit = UnityMessageBridge::onUnityMessage
}
