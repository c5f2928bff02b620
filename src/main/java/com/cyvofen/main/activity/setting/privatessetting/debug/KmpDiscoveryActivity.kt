/*
 * Hosts KmpDiscoveryScreen edge to edge over a transparent window background, and its back click
 * finishes the activity. Each entry from discoveryEntries is copied with its content wrapped in
 * DiscoveryItemContent. That wrapper registers a system back handler and then draws the entry's
 * original content, handing it the same onBack callback it got.
 */
package com.cyvofen.main.activity.setting.privatessetting.debug

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat

import com.cyvofen.base.ComposeBaseActivity

import kmpdiscovery.DiscoveryEntry
import kmpdiscovery.KmpDiscoveryScreen
import kmpdiscovery.discoveryEntries

class KmpDiscoveryActivity : ComposeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false lets the Compose content draw behind the system bars instead of being
        // inset by the window.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        setContent {
            DiscoveryContent(this@KmpDiscoveryActivity)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, KmpDiscoveryActivity::class.java))
        }

        @Composable
        private fun DiscoveryContent(activity: KmpDiscoveryActivity) {
            // Each entry keeps its data but its content also handles the system back press
            val rows = remember {
                // The keyless remember builds the list once per composition, so discoveryEntries
                // is not re-run on recomposition. The wrapper captures the original feature, so
                // the call inside it reaches the original content rather than the new one.
                discoveryEntries().map { feature ->
                    feature.copy(content = { onBack ->
                        DiscoveryItemContent(feature, onBack)
                    })
                }
            }
            KmpDiscoveryScreen(
                rows = rows,
                onBackClick = remember(activity) { { activity.finish() } }
            )
        }

        @Composable
        private fun DiscoveryItemContent(feature: DiscoveryEntry, onBack: () -> Unit) {
            // While this item is composed, a system back press calls the same onBack that the
            // entry's content receives.
            BackHandler(onBack = onBack)
            feature.content.invoke(onBack)
        }
    }
}
