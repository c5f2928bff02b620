package com.cyvofen.main.home.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The profile's dialogs that need no more than their flag. */
object ProfileDialogs {

    /** While the flag is set: what the new and the old mode are, and where to go back. */
    @Composable
    fun showBackModeDialog(show: MutableState<Boolean>) {
        if (!show.value) return
        AlertDialog(
            onDismissRequest = { show.value = false },
            confirmButton = { TextButton(onClick = { show.value = false }) { Text("知道了") } },
            title = { Text("新版与旧版") },
            text = { Text("你正在使用新版。想用回旧版，可点「返回旧版」，之后也可随时再体验新版。") },
        )
    }
}
