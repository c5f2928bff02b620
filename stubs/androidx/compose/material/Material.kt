// Stands in for Compose Material 2 (androidx.compose.material:material), which the registry does
// not serve: only the members the app calls, each handing on to Compose Material 3
// (androidx.compose.material3) or foundation, which do the work. The theme reads Material 3's
// colour scheme, type scale and shapes under their Material 2 names.
package androidx.compose.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import kotlinx.coroutines.launch
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme as M3

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalMaterialApi

/** Material 2's colour names over the current Material 3 colour scheme. */
class Colors(private val scheme: ColorScheme) {
    val primary: Color get() = scheme.primary
    val background: Color get() = scheme.background
    val surface: Color get() = scheme.surface
    val onSurface: Color get() = scheme.onSurface
}

/** Material 2's type scale, taken from Material 3's as its migration table pairs them. */
class Typography(private val m3: androidx.compose.material3.Typography) {
    val h2: TextStyle get() = m3.displayMedium
    val h4: TextStyle get() = m3.headlineMedium
    val h5: TextStyle get() = m3.headlineSmall
    val h6: TextStyle get() = m3.titleLarge
    val subtitle1: TextStyle get() = m3.titleMedium
    val subtitle2: TextStyle get() = m3.titleSmall
    val body1: TextStyle get() = m3.bodyLarge
    val body2: TextStyle get() = m3.bodyMedium
}

object MaterialTheme {
    val colors: Colors
        @Composable @ReadOnlyComposable get() = Colors(M3.colorScheme)
    val typography: Typography
        @Composable @ReadOnlyComposable get() = Typography(M3.typography)
    val shapes: androidx.compose.material3.Shapes
        @Composable @ReadOnlyComposable get() = M3.shapes
}

val LocalContentColor: ProvidableCompositionLocal<Color> = androidx.compose.material3.LocalContentColor

@Composable
@ReadOnlyComposable
fun contentColorFor(backgroundColor: Color): Color = androidx.compose.material3.contentColorFor(backgroundColor)

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = androidx.compose.material3.LocalTextStyle.current,
) = androidx.compose.material3.Text(
    text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style
)

@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = androidx.compose.material3.LocalTextStyle.current,
) = androidx.compose.material3.Text(
    text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, inlineContent, onTextLayout, style
)

@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    androidx.compose.material3.Icon(painter, contentDescription, modifier, tint)

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, tint)

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = androidx.compose.ui.graphics.RectangleShape,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(color),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) = androidx.compose.material3.Surface(
    modifier = modifier, shape = shape, color = color, contentColor = contentColor,
    shadowElevation = elevation, border = border, content = content
)

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) = androidx.compose.material3.Button(
    onClick = onClick, modifier = modifier, enabled = enabled, shape = shape, border = border,
    contentPadding = contentPadding, content = content
)

@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.outlinedShape,
    border: BorderStroke? = ButtonDefaults.outlinedButtonBorder(enabled),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) = androidx.compose.material3.OutlinedButton(
    onClick = onClick, modifier = modifier, enabled = enabled, shape = shape, border = border,
    contentPadding = contentPadding, content = content
)

@Composable
fun TextButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable RowScope.() -> Unit) =
    androidx.compose.material3.TextButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)

@Composable
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable () -> Unit) =
    androidx.compose.material3.IconButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)

@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) = androidx.compose.material3.Scaffold(modifier = modifier, topBar = topBar, bottomBar = bottomBar, content = content)

/**
 * The default colour comes from Material 3's DividerDefaults, unlike Material 2, whose default is
 * onSurface at 12% alpha.
 */
@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = DividerDefaults.color,
    thickness: Dp = 1.dp,
    startIndent: Dp = 0.dp,
) = HorizontalDivider(modifier.padding(start = startIndent), thickness, color)

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
) = androidx.compose.material3.CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth)

@Composable
fun DropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) = androidx.compose.material3.DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest, modifier = modifier, content = content)

@Composable
fun DropdownMenuItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = androidx.compose.material3.DropdownMenuItem(
    text = { Row(content = content) }, onClick = onClick, modifier = modifier, enabled = enabled
)

/** State of a swipeable item: the anchor value it rests at, moved by [animateTo]. */
class SwipeableState<T>(initialValue: T, internal val confirmStateChange: (T) -> Boolean = { true }) {
    var currentValue: T by mutableStateOf(initialValue)
        private set

    // Sets currentValue at once, with no animation, unlike Material 2, which animates to the
    // target anchor.
    suspend fun animateTo(targetValue: T) {
        currentValue = targetValue
    }
}

/**
 * Uses plain remember here, so the state is lost when the activity is recreated, unlike Material
 * 2, which keeps it with rememberSaveable.
 */
@Composable
fun <T : Any> rememberSwipeableState(initialValue: T, confirmStateChange: (newValue: T) -> Boolean = { true }): SwipeableState<T> =
    remember { SwipeableState(initialValue, confirmStateChange) }

/**
 * There is no HalfExpanded value here, unlike Material 2's enum, which has Hidden, Expanded and
 * HalfExpanded.
 */
enum class ModalBottomSheetValue { Hidden, Expanded }

/** Whether the modal bottom sheet is up; [ModalBottomSheetLayout] shows it while it is. */
class ModalBottomSheetState(initialValue: ModalBottomSheetValue = ModalBottomSheetValue.Hidden) {
    var currentValue: ModalBottomSheetValue by mutableStateOf(initialValue)
        private set
    val isVisible: Boolean get() = currentValue != ModalBottomSheetValue.Hidden

    /**
     * Jumps straight to Expanded with no animation, unlike Material 2, which animates the sheet
     * in.
     */
    suspend fun show() {
        currentValue = ModalBottomSheetValue.Expanded
    }

    /**
     * Hides at once with no animation, unlike Material 2, which animates the sheet out.
     */
    suspend fun hide() {
        currentValue = ModalBottomSheetValue.Hidden
    }
}

/**
 * Uses plain remember here, so the sheet's state is lost when the activity is recreated, unlike
 * Material 2, which uses rememberSaveable.
 */
@Composable
fun rememberModalBottomSheetState(initialValue: ModalBottomSheetValue): ModalBottomSheetState =
    remember { ModalBottomSheetState(initialValue) }

/**
 * The content with the sheet over it while the sheet state is visible: a scrim that hides the
 * sheet when tapped, and the sheet's content at the bottom.
 */
@Composable
fun ModalBottomSheetLayout(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetBackgroundColor: Color = MaterialTheme.colors.surface,
    scrimColor: Color = Color.Black.copy(alpha = 0.32f),
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The sheet here can be closed only by tapping the scrim or by hide(), not by dragging it down
    // as in Material 2, and no elevation is drawn under it.
    Box(modifier) {
        content()
        if (sheetState.isVisible) {
            Box(
                Modifier.fillMaxSize().background(scrimColor)
                    .semantics { contentDescription = "Close sheet" }
                    .clickable(MutableInteractionSource(), null) { scope.launch { sheetState.hide() } }
            )
            Column(
                Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(sheetBackgroundColor, sheetShape),
                content = sheetContent
            )
        }
    }
}
