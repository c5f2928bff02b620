package theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The profile screen's frame: the app's theme and page background; its content stacks (dialogs over the page). */
@Composable
fun ProfileScaffold(content: @Composable () -> Unit) {
    AppTheme {
        Box(Modifier.fillMaxSize().background(AppTheme.backgroundColor())) {
            content()
        }
    }
}
