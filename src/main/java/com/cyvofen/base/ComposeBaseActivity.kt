package com.cyvofen.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the Compose screens: an AppCompatActivity, so each screen sets its content with
 * setContent and the app's AppCompat theme.
 */
open class ComposeBaseActivity : AppCompatActivity()
