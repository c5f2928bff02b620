/*
 * Handles a CameraX capture that was written to the file captureTemp in the cache directory. On
 * success it first publishes that file's path and then its bytes, paired with a rotation from
 * rotationOf, into two Compose states. On error it only logs, and both states stay unchanged.
 */
package com.cyvofen.main.word_book.list

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.runtime.MutableState
import com.cyvofen.client.business.util.FileUtils
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream

class ImageSaveCallback(private val scope: CoroutineScope, private val context: Context, private val imageState: MutableState<CapturedImage?>, private val pathState: MutableState<String>) : ImageCapture.OnImageSavedCallback {

    override fun onError(exception: ImageCaptureException) {
        Logger.error("WordFavoriteAddActivity", "", exception)
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val imageState = imageState
        scope.launch {
            // The path is rebuilt from the cache directory rather than read from
            // outputFileResults, so the capture must have been saved to this exact file.
            val savedPath = File(context.cacheDir, "captureTemp").absolutePath
            // The path state is written on the main thread, before the file is read.
            withContext(Dispatchers.Main) {
                pathState.value = savedPath
            }
            val bytes = FileUtils.getBytes(FileInputStream(File(context.cacheDir, "captureTemp")))
            imageState.value = CapturedImage(rotationOf(savedPath), bytes)
            Logger.debug("WordFavoriteAddActivity", "captured rotation: $outputFileResults ${bytes.size} ")
        }
    }
}
