// Stands in for CameraX's camera-core (androidx.camera:camera-core), which the registry does not
// serve: the preview use case, which hands camera frames to the surface a view provides, and the
// still-capture callback types. Only the members the app calls; no camera is driven here.
package androidx.camera.core

import android.net.Uri

class Preview {
    /** Gives a surface for the frames; the app's preview view provides it. */
    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: Any)
    }

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }
}

class ImageCaptureException(message: String, cause: Throwable? = null) : Exception(message, cause)

class ImageCapture {
    /** Where a capture was saved; null when it went to a stream. */
    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)

        fun onError(exception: ImageCaptureException)
    }
}
