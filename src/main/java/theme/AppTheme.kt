package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The app's Compose theme: `AppTheme { ... }` wraps a screen, its functions give the screen's
 * colours.
 */
object AppTheme {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        MaterialTheme(content = content)
    }

    @Composable
    fun backgroundColor(): Color = Color(0xFFF5F6F8)

    @Composable
    fun textColor(): Color = Color(0xFF333333)
}

object AppDimens {
    @Composable
    fun textSize(): TextUnit = 14.sp
}
