/*
 * Wraps content in a Material 3 theme built from ThemeColors, and exposes those colours and a set
 * of fixed sizes to pages through the composable getters of ThemeColors and ThemeDimens.
 */
package com.cyvofen.platform.base.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The app's Compose theme: its blue on light pages. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Background and surface share the page colour and both take primaryText on top; the scheme
    // slots not set here keep lightColorScheme's defaults.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = ThemeColors.primary,
            background = ThemeColors.page,
            surface = ThemeColors.page,
            onBackground = ThemeColors.primaryText,
            onSurface = ThemeColors.primaryText,
        ),
        content = content
    )
}

/** The colours pages take from the theme. */
object ThemeColors {
    /**
     * These values are internal, so code outside this module reads them only through the getters
     * below, and reads secondaryText only through textSecondary.
     */
    internal val primary = Color(0xFF2F6BFF)
    internal val page = Color(0xFFF4F5F7)
    internal val primaryText = Color(0xFF1F2329)
    internal val secondaryText = Color(0xFF6B7280)

    @Composable
    fun pageBackground(): Color = page

    @Composable
    fun textPrimary(): Color = primaryText

    @Composable
    fun textSecondary(): Color = secondaryText
}

/** The sizes pages take from the theme. */
object ThemeDimens {
    @Composable
    fun pagePadding(): Dp = 16.dp

    @Composable
    fun cornerRadius(): Dp = 8.dp

    @Composable
    fun titleTextSize(): TextUnit = 18.sp

    @Composable
    fun bodyTextSize(): TextUnit = 14.sp
}
