// Stands in for the Unity SDK's gate preview (outside code, not here; its scene is the engine's,
// which is not rebuilt): it only records that the preview was asked for.
package gate

object GatePreview {
    @Volatile
    var shownCount = 0
        private set

    fun show() {
        shownCount++
    }
}
