package bridge

/**
 * Where Unity's messages (through UnityBridge.receiveMessage) go: to the one listener set, the
 * screen that shows Unity. With no listener a message is dropped.
 */
object UnityMessageBridge {
    @Volatile
    private var listener: ((String) -> Unit)? = null

    fun setMessageListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun onUnityMessage(message: String) {
        listener?.invoke(message)
    }
}
