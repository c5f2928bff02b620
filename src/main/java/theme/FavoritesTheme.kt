/*
 * Fixed values; the first three are extensions on Material Colors, so they read like
 * MaterialTheme.colors.labelBackground but return the same colour whatever the palette.
 */
package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The word favourites' list colours and sizes.

val Colors.labelBackground: Color get() = Color(0xFFF2F3F5)

val Colors.labelText: Color get() = Color(0xFF888888)

val Colors.dividerColor: Color get() = Color(0xFFCCCCCC)

val lightColor = Color.White

val maskColor = Color(0x66000000)

val tipBackground = Color(0xFF3A3A3A)

val marginNormal = 16.dp

val marginSmall = 8.dp

val textSizeNormal = 14.sp

val textSizeSmall = 12.sp
