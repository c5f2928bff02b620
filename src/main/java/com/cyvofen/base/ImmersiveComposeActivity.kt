package com.cyvofen.base

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.WindowCompat

/**
 * A Compose screen drawn edge to edge: its content goes behind the transparent status and
 * navigation bars and applies the insets itself.
 */
open class ImmersiveComposeActivity : ComposeBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}
