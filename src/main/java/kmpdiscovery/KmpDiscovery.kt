/*
 * Shows a debug list of shared-code features, and swaps the whole page for one feature's content
 * when its row is tapped. discoveryEntries builds the list. KmpDiscoveryScreen remembers which row
 * is open as a saved index and gives that entry a callback that returns to the list.
 */
package kmpdiscovery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cyvofen.platform.base.theme.AppTheme
import com.cyvofen.platform.base.theme.ThemeColors
import com.cyvofen.platform.base.widget.TitleBar
import spine.SpineCatalogScreen

/** One shared-code feature on the debug discovery page: its name and the page it opens. */
data class DiscoveryEntry(
    val title: String,
    val content: @Composable (onBack: () -> Unit) -> Unit,
)

/** The features the discovery page lists. */
fun discoveryEntries(): List<DiscoveryEntry> = listOf(
    DiscoveryEntry("Companion spine catalog") { onBack -> SpineCatalogScreen(onBackClick = onBack) },
)

/** Lists the entries; a tap opens the entry's page, whose back returns to the list. */
@Composable
fun KmpDiscoveryScreen(rows: List<DiscoveryEntry>, onBackClick: () -> Unit) {
    // This is the index into rows of the open entry, or -1 for the list. rememberSaveable keeps it
    // across activity recreation, so a rotated device stays on the page that was opened.
    var opened by rememberSaveable { mutableStateOf(-1) }
    AppTheme {
        // getOrNull turns -1 into null, and also an index past the end if rows got shorter, so
        // both cases fall through to the list. With two rows and opened = 1, the second entry's
        // page shows.
        val entry = rows.getOrNull(opened)
        if (entry != null) {
            entry.content { opened = -1 }
            // Leaving the theme block here draws only the entry's page, not the list under it. The
            // entry's back callback, which resets opened to -1, is the only way back to the list.
            return@AppTheme
        }
        Column(modifier = Modifier.fillMaxSize().background(ThemeColors.pageBackground())) {
            // Back here leaves the discovery page itself through the caller's onBackClick, not an
            // entry.
            TitleBar(onBack = onBackClick, title = "KMP discovery")
            LazyColumn {
                items(rows.size) { index ->
                    Text(
                        text = rows[index].title,
                        color = ThemeColors.textPrimary(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { opened = index }
                            .padding(16.dp)
                    )
                }
            }
        }
    }
}
