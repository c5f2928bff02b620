package com.cyvofen.platform.base.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
 * A screen: the title bar on top, the content below it taking the rest.
 */
@Composable
fun CommonScaffold(titleBar: @Composable () -> Unit, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        titleBar()
        Box(Modifier.fillMaxWidth().weight(1f)) {
            content()
        }
    }
}

/** What the right end of a title bar shows. */
sealed class TitleBarAction {
    data class Icon(val resId: Int) : TitleBarAction()
}

/**
 * A title bar with a back arrow calling [navIcon], the [title], and an optional action icon
 * calling [onActionClick].
 */
@Composable
fun CommonTitleBar(
    navIcon: () -> Unit,
    title: String,
    actionIcon: TitleBarAction.Icon? = null,
    onActionClick: () -> Unit = {},
) {
    Row(
        Modifier.fillMaxWidth().height(48.dp).background(Color.White).padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_title_bar_back),
            contentDescription = "back",
            modifier = Modifier.size(24.dp).protectedClickable(onClick = navIcon),
        )
        Text(
            text = title,
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            color = Color(0xFF333333),
        )
        if (actionIcon != null) {
            Image(
                painter = painterResource(actionIcon.resId),
                contentDescription = "menu",
                modifier = Modifier.size(24.dp).protectedClickable(onClick = onActionClick),
            )
        }
    }
}

/**
 * The empty state of a list: an icon with a line of text under it, in the middle.
 */
@Composable
fun EmptyView(iconRes: Int, contentDesc: String) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(120.dp))
        Spacer(Modifier.height(12.dp))
        Text(text = contentDesc, fontSize = 14.sp, color = Color(0xFF999999))
    }
}
