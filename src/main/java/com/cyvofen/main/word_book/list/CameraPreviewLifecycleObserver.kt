/*
 * Connects a CameraX preview to a PreviewView each time the observed lifecycle owner resumes.
 */
package com.cyvofen.main.word_book.list

import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class CameraPreviewLifecycleObserver(private val preview: Preview, private val view: PreviewView) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // This runs on every resume, so the surface is bound again after each pause.
        preview.setSurfaceProvider(view.surfaceProvider)
    }

}
