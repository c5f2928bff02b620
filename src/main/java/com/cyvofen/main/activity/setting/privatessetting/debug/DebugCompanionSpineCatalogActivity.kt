/*
 * Shows SpineCatalogScreen inside AppTheme as a full activity, and the screen's back action
 * finishes that activity. Callers open it through start, which launches the activity from any
 * Context; onCreate then sets the Compose content, which gets the hosting activity passed down
 * explicitly so the callback can finish it.
 */
package com.cyvofen.main.activity.setting.privatessetting.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.cyvofen.base.ComposeBaseActivity

import spine.SpineCatalogScreen
import com.cyvofen.platform.base.theme.AppTheme

class DebugCompanionSpineCatalogActivity : ComposeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            SpineCatalogContent(this@DebugCompanionSpineCatalogActivity)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DebugCompanionSpineCatalogActivity::class.java))
        }

        @Composable
        private fun SpineCatalogContent(activity: DebugCompanionSpineCatalogActivity) {
            AppTheme {
                SpineCatalogBody(activity)
            }
        }

        @Composable
        private fun SpineCatalogBody(activity: DebugCompanionSpineCatalogActivity) {
            // The back lambda is remembered with the activity as its key, so recompositions pass
            // the screen the same callback instance as long as the activity stays the same.
            SpineCatalogScreen(
                onBackClick = remember(activity) { { activity.finish() } }
            )
        }
    }
}
