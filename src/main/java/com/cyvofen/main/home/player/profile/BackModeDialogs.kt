package com.cyvofen.main.home.player.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The reasons a user may give for going back to the old mode; the last takes free text. */
val backModeReasons = listOf("新界面风格不喜欢", "不喜欢宠物系统", "有些功能找不到了", "学校/老师要求", "其他")

/** A card over a dimmed screen; a tap beside it does nothing. */
@Composable
private fun DialogCard(content: @Composable ColumnScope.() -> Unit) {
    Box(Modifier.fillMaxSize().background(Color(0x99000000)).clickable(enabled = false) {}, Alignment.Center) {
        Column(
            Modifier.padding(32.dp).fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp)).padding(24.dp),
            content = content,
        )
    }
}

/** Asks whether to go back to the old mode: onPrimary confirms and asks why, onSecondary confirms only. */
@Composable
fun BackModeDialog(title: String, message: String, onPrimary: () -> Unit, onSecondary: () -> Unit) {
    DialogCard {
        Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(message, Modifier.padding(vertical = 16.dp))
        Row(Modifier.fillMaxWidth()) {
            Text("确定返回", Modifier.weight(1f).clickable(onClick = onPrimary).padding(8.dp), color = Color(0xFF2D8CF0))
            Text("直接返回", Modifier.weight(1f).clickable(onClick = onSecondary).padding(8.dp))
        }
    }
}

/** Asks why the user goes back: one of the reasons, with free text for the last. */
@Composable
fun FeedbackDialog(
    selectedReason: String?,
    customInput: String,
    onReasonSelected: (String) -> Unit,
    onInputChanged: (String) -> Unit,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
) {
    DialogCard {
        Text("告诉我们返回的原因", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        backModeReasons.forEach { reason ->
            Text(
                (if (reason == selectedReason) "● " else "○ ") + reason,
                Modifier.fillMaxWidth().clickable { onReasonSelected(reason) }.padding(8.dp),
            )
        }
        if (selectedReason == backModeReasons.last()) {
            BasicTextField(
                customInput, onInputChanged,
                Modifier.fillMaxWidth().background(Color(0xFFF2F2F2)).padding(8.dp),
            )
        }
        Row(Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text("提交", Modifier.weight(1f).clickable(onClick = onSubmit).padding(8.dp), color = Color(0xFF2D8CF0))
            Text("取消", Modifier.weight(1f).clickable(onClick = onDismiss).padding(8.dp))
        }
    }
}
