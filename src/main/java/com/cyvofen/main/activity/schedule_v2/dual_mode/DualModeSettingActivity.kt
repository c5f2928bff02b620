/*
 * Shows a screen where the user picks one of two study modes and confirms the choice. onCreate
 * puts a themed Scaffold on screen whose body is Content. Content keeps the selected index as
 * Compose state, draws each modeList entry through ModeItem, and sends the choice through
 * requestWithLoading when the confirm button is pressed. One callback given to that call logs the
 * click and saves the mode through DualModeRepo. The other shows a toast, stores the mode in
 * DualModeSettings, refreshes study tasks, returns RESULT_OK and closes the screen.
 */
package com.cyvofen.main.activity.schedule_v2.dual_mode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cyvofen.base.ComposeBaseActivity
import com.cyvofen.client.business.managers.StudyTaskManager
import com.cyvofen.client.business.stats.track.Tracker
import com.cyvofen.client.business.util.showToast
import com.cyvofen.client.business.util.toStr
import com.cyvofen.main.activity.schedule_v2.DualModeType
import com.cyvofen.main.customview.compose.ActionButton
import com.cyvofen.main.model.requestWithLoading
import com.cyvofen.platform.base.theme.AppTheme
import com.cyvofen.platform.base.theme.ThemeColors
import com.cyvofen.platform.base.theme.ThemeDimens
import com.cyvofen.platform.base.widget.TitleBar
import com.veldetro.andriod.card.R

class DualModeSettingActivity : ComposeBaseActivity() {

    /**
     * The list position is used as the selection index, and each entry's mode equals its position
     * (0 and 1). Reordering or inserting entries changes which index maps to which saved mode.
     */
    val modeList = listOf(
        DualModeType(
            mode = 0,
            title = "轻快模式",
            subtitle = "#好坚持",
            description = "#适合快速大量刷生词，浅识单词意思",
            color =  Color(0xFFFF9500)
        ),
        DualModeType(
            mode = 1,
            title = "深度模式",
            subtitle = "#记得牢",
            description = "#适合强化，严格检验单词记忆程度",
            color = Color(0xFF5AC8FA)
        ),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        TitleBar(onBack = { finish() }, title = R.string.dual_mode_title.toStr)
                    },
                    content = { Content() }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first show, so returning to this screen logs
        // another page view.
        Tracker.pageView("main-study", "memory_mode_page")
    }

    @Composable
    fun Content() {
        // The start value comes only from isEnabled(): true selects index 1, false selects index
        // 0. remember keeps the value across recompositions, and taps on a card overwrite it.
        var modeSelectIndex by remember {
            mutableStateOf(if (DualModeSettings.isEnabled()) 1 else 0)
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // weight(1f) gives the list all the height left in the Column, which keeps the confirm
            // button pinned below it.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .background(ThemeColors.pageBackground())
                    .fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = ThemeDimens.pagePadding(), vertical = 20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                itemsIndexed(modeList) { index, dualMode ->
                    val isSelect = modeSelectIndex == index
                    // The selected flag is recomputed from modeSelectIndex on each recomposition,
                    // so setting the index moves the highlight to the tapped card.
                    ModeItem(dualMode, isSelect) {
                        modeSelectIndex = index
                    }
                }
            }
            ActionButton("确定") {
                // Both lambdas read modeSelectIndex when they run, not when the button was
                // composed, so they use the latest selection. doOnNext sends the tracking event
                // and the save; onNext does the local update and closes the screen.
                this@DualModeSettingActivity.requestWithLoading(onNext = {
                    showToast("切换成功，已为你匹配\n该模式下的学习任务")
                    setResult(Activity.RESULT_OK)
                    val dualModeSetting = DualModeSettings.currentMode()?.apply {
                        // If currentMode() returns null, apply is skipped and saveMode receives
                        // null. Otherwise the stored object gets the chosen mode, for example
                        // index 1 gives current_mode = 1. setResult is called before finish() so a
                        // caller that started this screen for a result receives RESULT_OK.
                        current_mode = modeList[modeSelectIndex].mode
                    }
                    DualModeSettings.saveMode(dualModeSetting)
                    StudyTaskManager.getInstance().refreshTasks(1)
                    finish()
                }, doOnNext = {
                    val mode = modeList[modeSelectIndex].mode
                    Tracker.click(
                        "main-study",
                        "memory_mode_confirm",
                        mapOf("memory_mode" to mode)
                    )
                    DualModeRepo().save(mode)
                })
            }
        }
    }

    /**
     * Draws one selectable card. The caller owns the selection state; this function only reports
     * taps through onItemClick.
     */
    @Composable
    fun ModeItem(
        dualMode: DualModeType,
        isSelect: Boolean,
        onItemClick: () -> Unit
    ) {
        // clickable is applied before padding, so the padded area also takes taps. indication =
        // null means no ripple is drawn. The border width switches between 1dp and -1dp depending
        // on isSelect.
        Box(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(ThemeDimens.cornerRadius()))
                .border(
                    width = if (isSelect) 1.dp else (-1).dp,
                    color = Color(0xFFB2C5F7),
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null
                ) { onItemClick() }
                .padding(16.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A small bar filled with the entry's own color marks the mode next to its
                    // title.
                    Box(
                        modifier = Modifier
                            .width(4.dp)
                            .height(20.dp)
                            .background(dualMode.color, RoundedCornerShape(2.dp))
                    )
                    Spacer(Modifier.width(8.dp))
                    // weight(1f) lets the title take the free row width and pushes the selection
                    // icon to the end of the row.
                    Text(
                        text = dualMode.title,
                        modifier = Modifier.weight(1f),
                        color = ThemeColors.textPrimary(),
                        fontSize = ThemeDimens.titleTextSize(),
                        fontWeight = FontWeight.Bold
                    )
                    // The icon follows isSelect, so it changes together with the border whenever
                    // the selection changes.
                    Image(
                        painter = painterResource(
                            if (isSelect) R.drawable.ic_circle_selected else R.drawable.ic_circle_unselected
                        ),
                        contentDescription = null
                    )
                }
                Spacer(Modifier.height(28.dp))
                Text(
                    text = dualMode.subtitle,
                    color = ThemeColors.textSecondary(),
                    fontSize = ThemeDimens.bodyTextSize(),
                    fontWeight = FontWeight.Normal
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = dualMode.description,
                    color = ThemeColors.textSecondary(),
                    fontSize = ThemeDimens.bodyTextSize(),
                    fontWeight = FontWeight.Normal
                )
            }

        }
    }

    companion object {
        /**
         * Opens the screen with a plain startActivity, so no result is delivered back to the
         * context that called it.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DualModeSettingActivity::class.java))
        }
    }
}
