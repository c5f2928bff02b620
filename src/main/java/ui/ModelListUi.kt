/*
 * Wraps a list screen's content in the app theme and a full-size box painted with the theme's page
 * background, so children stack over it.
 */
package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme

/**
 * The themed full-screen frame of a list screen.
 */
@Composable
fun ModelListUi(content: @Composable () -> Unit) {
    AppTheme {
        Box(Modifier.fillMaxSize().background(AppTheme.backgroundColor())) {
            content()
        }
    }
}
