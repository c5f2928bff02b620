/*
 * Two Compose panels of the add-favourites screen. The text box works on a TextFieldValue state
 * held by the caller, so the typed words and the cursor outlive the panel. The camera page binds
 * each preview view it makes to its owner's lifecycle through an observer, and it unhooks them all
 * when the owner changes or the page leaves. A picked gallery image is read whole into bytes
 * before it is passed on.
 */
package com.cyvofen.main.word_book.list

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.cyvofen.platform.base.widget.FavoriteAddCallback
import com.veldetro.andriod.card.R
import kotlinx.coroutines.launch

/** The words to add, typed in; the cursor starts at [position]. */
@Composable
fun FavoriteTextInput(textState: MutableState<TextFieldValue>, position: Int, focusManager: FocusManager) {
    // Runs only on first composition, so recompositions never move the cursor back. The position
    // is clamped to the text: 10 on "cat" gives 3, and -2 gives 0.
    LaunchedEffect(Unit) {
        val text = textState.value
        textState.value = text.copy(selection = TextRange(position.coerceIn(0, text.text.length)))
    }
    Column(modifier = Modifier.padding(16.dp)) {
        // The hint shows only while nothing is typed and goes at the first character.
        if (textState.value.text.isEmpty()) {
            Text(text = stringResource(R.string.word_favorites_add_hint))
        }
        BasicTextField(
            value = textState.value,
            onValueChange = { textState.value = it },
            modifier = Modifier.fillMaxWidth().height(160.dp).semantics { contentDescription = "words" },
        )
    }
    // When the panel leaves the composition, focus is cleared so it does not stay on the removed
    // field.
    DisposableEffect(Unit) { onDispose { focusManager.clearFocus() } }
}

/**
 * The camera page: the preview (the screen starts the camera through [onSelectFinish] when the
 * page shows) and a photo from the gallery, whose bytes go to [onCapturePhoto] once storage is
 * granted. Back calls [onBack].
 */
@Composable
fun FavoriteCameraPanel(
    mode: FavoriteAddingMode,
    onSelectFinish: FavoriteAddCallback,
    onBack: () -> Unit,
    onCapturePhoto: (ByteArray) -> Unit,
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val preview = remember { Preview() }
    // Keeps each observer the view factory adds to the lifecycle, one per PreviewView made, so the
    // dispose step below can remove every one of them.
    val previewObservers = remember { mutableListOf<CameraPreviewLifecycleObserver>() }
    // Keyed on the owner: when the owner changes, the observers come off the old owner's lifecycle
    // before the effect restarts.
    DisposableEffect(owner) {
        onDispose {
            previewObservers.forEach { owner.lifecycle.removeObserver(it) }
            previewObservers.clear()
        }
    }
    val onPicked: (Uri) -> Unit = { uri ->
        context.contentResolver.openInputStream(uri)?.use { onCapturePhoto(it.readBytes()) }
    }
    // A null uri, as when the picker closes without a choice, starts nothing.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { InvokeGalleryResultCoroutine(onPicked, uri).run() }
    }
    // Restarts the camera setup only when the mode changes.
    LaunchedEffect(mode) { CameraSetupCoroutine(onSelectFinish).run() }
    BackHandler(onBack = onBack)
    Column {
        AndroidView(
            factory = {
                PreviewView(it).also { view ->
                    val observer = CameraPreviewLifecycleObserver(preview, view)
                    previewObservers += observer
                    owner.lifecycle.addObserver(observer)
                }
            },
            modifier = Modifier.fillMaxWidth().height(320.dp),
        )
        Text(
            text = stringResource(R.string.word_favorites_add_gallery),
            modifier = Modifier.padding(16.dp).clickable {
                // Both steps run in order in one coroutine, so the picker opens only after the
                // banner's show returns.
                scope.launch {
                    StoragePermissionBanner(onSelectFinish, context).show()
                    @Suppress("UNCHECKED_CAST")
                    LaunchImagePickerLambda(gallery as ManagedActivityResultLauncher<String, Uri>).invoke()
                }
            },
        )
    }
}
