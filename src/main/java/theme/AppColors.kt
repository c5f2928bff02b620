package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's button colours: the theme's primary colour with white text. */
object AppColors {
    @Composable
    fun buttonColor(): Color = MaterialTheme.colors.primary

    @Composable
    fun buttonContentColor(): Color = Color.White
}
