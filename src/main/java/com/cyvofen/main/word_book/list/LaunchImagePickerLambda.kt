package com.cyvofen.main.word_book.list

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class LaunchImagePickerLambda(private val galleryLauncher: ManagedActivityResultLauncher<String, Uri>) : () -> Unit {

    override fun invoke() {
        // The MIME pattern limits the picker to images of any subtype.
        galleryLauncher.launch("image/*")
    }
}
