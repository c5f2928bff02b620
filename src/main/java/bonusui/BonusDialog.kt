/*
 * Draws the bonus card in Compose: a full-screen box tinted with semi-transparent black centres a
 * white rounded column. The column stacks a close glyph aligned to its end, the bold title, the
 * optional content and an ActionButton labelled with info.button. Tapping the glyph calls onClose,
 * and the button calls onGoToAction with info.url, which may be null. The dialog keeps no state of
 * its own, so the caller decides when it is shown and when it is removed.
 */
package bonusui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvofen.main.activity.daka.imagedaka.imagedakav2.BonusUiData
import com.cyvofen.main.customview.compose.ActionButton

/**
 * The bonus a shared check-in earned, over a dimmed screen: its title and text, the action button
 * (which goes to the bonus's page) and a close mark.
 */
@Composable
fun BonusDialog(info: BonusUiData, onClose: () -> Unit, onGoToAction: (String?) -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0x99000000)),
        contentAlignment = Alignment.Center
    ) {
        // Padding placed before the background leaves a 32dp margin outside the white card, and
        // padding placed after it gives 16dp inside.
        Column(
            modifier = Modifier
                .padding(32.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "\u00D7",
                modifier = Modifier.align(Alignment.End).clickable { onClose() },
                fontSize = 20.sp,
                color = Color(0xFF9CA3AF)
            )
            Text(text = info.title, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1F2329))
            info.content?.let {
                Text(text = it, modifier = Modifier.padding(top = 8.dp), fontSize = 14.sp, color = Color(0xFF6B7280))
            }
            ActionButton(info.button) { onGoToAction(info.url) }
        }
    }
}
