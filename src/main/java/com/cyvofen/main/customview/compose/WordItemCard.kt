/*
 * Draws one row with no state of its own. Every flag comes from the caller, and each tap only
 * reports through a callback, so nothing on screen changes until the caller passes new values.
 * isBusy turns off all the tap targets together, and wordTopic is used only to tell the icons
 * apart in their content descriptions.
 */
package com.cyvofen.main.customview.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.veldetro.andriod.card.R

/**
 * One word of a word list: a mark box ([isAddFlag], toggled through [onWordMark]), the word (tap:
 * [onClickWord]), its explanation, shown while [isOnChoice] and shown or hidden by a tap that calls
 * [onSelectionChange] with the current choice, and a speaker ([onPlayLoadFile]) that is lit while
 * [isPlayingCurrent]. Taps do nothing while [isBusy].
 */
@Composable
fun WordItemCard(
    wordText: String,
    wordExplain: String,
    wordTopic: Int,
    audioUrl: String,
    isBusy: Boolean,
    isPlayingCurrent: Boolean,
    isAddFlag: Boolean,
    isOnChoice: Boolean,
    onWordMark: (Boolean) -> Unit,
    onSelectionChange: (Boolean) -> Unit,
    onClickWord: () -> Unit,
    onPlayLoadFile: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(if (isAddFlag) R.drawable.ic_word_item_marked else R.drawable.ic_word_item_unmarked),
            contentDescription = if (isAddFlag) "marked $wordTopic" else "mark $wordTopic",
            modifier = Modifier.size(20.dp).clickable(enabled = !isBusy) { onWordMark(!isAddFlag) },
        )
        // weight(1f) gives the text column all the width between the mark box and the speaker.
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(
                text = wordText,
                modifier = Modifier.clickable(enabled = !isBusy, onClick = onClickWord),
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF333333),
            )
            Text(
                text = if (isOnChoice) wordExplain else "点击显示释义",
                modifier = Modifier.clickable(enabled = !isBusy) { onSelectionChange(isOnChoice) },
                fontSize = 13.sp,
                color = if (isOnChoice) Color(0xFF666666) else Color(0xFFAAAAAA),
            )
        }
        // With an empty audioUrl the speaker is left out, so the row offers nothing to play and
        // the text column widens into its space.
        if (audioUrl.isNotEmpty()) {
            Image(
                painter = painterResource(if (isPlayingCurrent) R.drawable.ic_word_item_voice_playing else R.drawable.ic_word_item_voice),
                contentDescription = if (isPlayingCurrent) "stop $wordTopic" else "play $wordTopic",
                modifier = Modifier.size(24.dp).clickable(enabled = !isBusy, onClick = onPlayLoadFile),
            )
        }
    }
}
