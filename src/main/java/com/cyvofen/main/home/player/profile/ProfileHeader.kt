/*
 * Draws the top of the profile screen: a back arrow, the user's name, a row with the grade, the id
 * and a member badge, then the labelled entries from the private entries table. The composable
 * keeps no state of its own. Every tap becomes a ProfileAction and goes to onAction, so the caller
 * decides what happens.
 */
package com.cyvofen.main.home.player.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The profile's entries, each with the action a tap on it asks for. */
private val entries = listOf(
    "个人信息" to ProfileAction.UserInfo,
    "打卡日历" to ProfileAction.Calendar,
    "我的收藏" to ProfileAction.Collection,
    "听力测试" to ProfileAction.ListenerTest,
    "阅读测试" to ProfileAction.ReadTest,
    "学习中心" to ProfileAction.LearnHome,
    "兑换中心" to ProfileAction.Exchange,
    "图书馆" to ProfileAction.Library,
    "发现" to ProfileAction.Discovery,
    "扫一扫" to ProfileAction.Scan,
    "意见反馈" to ProfileAction.Feedback,
    "设置" to ProfileAction.Settings,
    "新旧版说明" to ProfileAction.ShowBackModeDialog,
    "返回旧版" to ProfileAction.BackToOldMode,
)

/** The user's name, grade and id over the profile's entries; each tap goes to onAction. */
@Composable
fun ProfileHeader(state: HeaderState, userName: String, grade: String, onAction: (ProfileAction) -> Unit) {
    // The whole column scrolls, so all fourteen entries stay reachable on a short screen.
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Text("‹", Modifier.clickable { onAction(ProfileAction.Back) }.padding(16.dp), fontSize = 24.sp)
        Text(userName, Modifier.padding(horizontal = 16.dp), fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Row(Modifier.padding(16.dp)) {
            // An empty grade shows a placeholder prompt instead, and a tap asks for Grade in
            // either case.
            Text(grade.ifEmpty { "选择年级" }, Modifier.clickable { onAction(ProfileAction.Grade) }, color = Color(0xFF2D8CF0))
            // The copied id is the same state.userId shown here, which is 0 until the header state
            // is filled.
            Text("ID ${state.userId}", Modifier.padding(start = 16.dp).clickable { onAction(ProfileAction.CopyBczId(state.userId)) })
            // The badge shows only when state.isVip is true.
            if (state.isVip) {
                Text("会员", Modifier.padding(start = 16.dp), color = Color(0xFFE6A23C))
            }
        }
        // Each entry gets a divider above it and fills the row's width, so the whole row takes the
        // tap. Entries keep the order of the list.
        entries.forEach { (label, action) ->
            HorizontalDivider()
            Text(label, Modifier.fillMaxWidth().clickable { onAction(action) }.padding(16.dp))
        }
    }
}
