/*
 * Small Compose building blocks for screens: a Scaffold wrapper that insets its content under the
 * top bar, a centred placeholder for an empty list, and a Material button that passes its
 * arguments straight through.
 */
package com.cyvofen.platform.base.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A screen with [topBar] above [content]; the content gets the room under the bar.
 */
@Composable
fun AppScaffold(topBar: @Composable () -> Unit, content: @Composable () -> Unit) {
    // Scaffold hands the bar's insets over as padding; applying that padding after fillMaxSize
    // keeps the content from drawing under the top bar.
    Scaffold(topBar = topBar) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            content()
        }
    }
}

/** An empty list's placeholder: an icon with a line of text, in the middle. */
@Composable
fun EmptyContent(icon: Int, text: String) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description, so accessibility treats it as decorative and the
        // text below carries the meaning; icon must be a drawable resource id.
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(120.dp))
        Spacer(Modifier.height(12.dp))
        Text(text = text, fontSize = 14.sp, color = Color(0xFF999999))
    }
}

/** The screen's main button. */
@Composable
fun PrimaryButton(modifier: Modifier, onClick: () -> Unit, text: String, enabled: Boolean, shape: Shape) {
    // Every argument is required and goes straight to Button; the label is a plain Text in the
    // button's default style.
    Button(onClick = onClick, modifier = modifier, enabled = enabled, shape = shape) {
        Text(text)
    }
}
