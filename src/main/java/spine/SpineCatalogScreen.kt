/*
 * Shows a full-screen page on the theme's page background, with a title bar whose back action
 * calls onBackClick and a centred note in secondary text below it; the page loads nothing.
 */
package spine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.cyvofen.platform.base.theme.ThemeColors
import com.cyvofen.platform.base.widget.TitleBar

/** The debug catalog of the companion's spine animations; the app ships none of their assets. */
@Composable
fun SpineCatalogScreen(onBackClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().background(ThemeColors.pageBackground())) {
        TitleBar(onBack = onBackClick, title = "Companion spine catalog")
        // Inside the Column this box fills the space left under the title bar and centres its one
        // child.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = "No spine assets", color = ThemeColors.textSecondary())
        }
    }
}
