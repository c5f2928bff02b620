package com.cyvofen.main.word_book.list

import android.content.ContentValues
import android.content.Context
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.runtime.MutableState
import java.io.File

/** A photo taken for adding words: its JPEG bytes and how far it is turned (degrees). */
class CapturedImage(val rotation: Int, private val bytes: ByteArray?) {
    fun getBytes(): ByteArray? = bytes
}

/** How far the JPEG at [path] is turned, from its EXIF orientation, in degrees. */
fun rotationOf(path: String): Int =
    when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }

/** Writes the photo to the cache for the match screen; null when it has no bytes. */
fun saveCapturedImage(context: Context, image: CapturedImage): Uri? {
    val bytes = image.getBytes() ?: return null
    val file = File(context.cacheDir, "capture_${System.currentTimeMillis()}.jpg")
    file.writeBytes(bytes)
    return Uri.fromFile(file)
}

/** Saves the photo into the user's pictures; false when the gallery takes none. */
fun saveCaptureBytes(context: Context, bytes: ByteArray): Boolean {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "capture_${System.currentTimeMillis()}.jpg")
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    }
    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
    return runCatching {
        context.contentResolver.openOutputStream(uri)?.use { it.write(bytes) } != null
    }.getOrDefault(false)
}

fun MutableState<Boolean>.setFlag(flag: Boolean) {
    value = flag
}
