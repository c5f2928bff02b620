// Stands in for CameraX's camera-view (androidx.camera:camera-view), which the registry does not
// serve: the view that shows the camera preview and provides its surface. Only the members the app
// calls.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Takes the preview's surface requests for this view. */
    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { }
}
