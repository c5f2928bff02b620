package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import com.cyvofen.platform.base.theme.ThemeColors
import com.cyvofen.platform.base.theme.ThemeDimens

/**
 * The app's Compose theme under the name these screens use: `AppTheme { ... }` wraps a screen in
 * the platform theme, its functions give the screen's colours.
 */
object AppTheme {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        com.cyvofen.platform.base.theme.AppTheme(content)
    }

    @Composable
    fun backgroundColor(): Color = ThemeColors.pageBackground()

    @Composable
    fun textColor(): Color = ThemeColors.textPrimary()
}

object AppDimens {
    @Composable
    fun textSize(): TextUnit = ThemeDimens.bodyTextSize()
}
