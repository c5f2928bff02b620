/*
 * Shows one question with confirm and cancel, for switching the home between HomeDisplayMode.IP
 * and the nebula display. HomeActivity.switchDisplayMode opens it through createIntent, which
 * passes the variant's name. onCreate reads that name back to pick the title and the display to
 * switch to. Confirm writes the display with HomeActivity.saveDisplayMode, into the preferences
 * that savedDisplayMode reads, and then finishes; cancel finishes without saving.
 */
package com.cyvofen.main.home.player.mode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cyvofen.main.home.player.HomeActivity
import com.veldetro.andriod.card.R
import dagger.hilt.android.AndroidEntryPoint
import theme.AppTheme

/**
 * Asks before the home switches its display: to the light display (nebula), or back to the full
 * one with its IP character. The choice is saved, and the home takes it up when it comes back.
 */
@AndroidEntryPoint
class IpModeSwitchActivity : Hilt_IpModeSwitchActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or unknown name falls back to SWITCH_TO_NEBULA: "UNLOCK_IP" matches that
        // entry, while no extra gives the nebula question.
        val variant = intent.getStringExtra(EXTRA_VARIANT)
            ?.let { name -> HomeModeSwitchGuideVariant.entries.firstOrNull { it.name == name } }
            ?: HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA
        // With no else branch, every HomeModeSwitchGuideVariant entry must be listed here;
        // UNLOCK_IP targets HomeDisplayMode.IP.
        val (title, target) = when (variant) {
            HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA -> R.string.home_mode_switch_to_nebula to HomeDisplayMode.NEBULA
            HomeModeSwitchGuideVariant.UNLOCK_IP -> R.string.home_mode_switch_to_ip to HomeDisplayMode.IP
        }
        // Title and target are fixed before setContent, so recomposition never changes which
        // display is saved.
        setContent {
            AppTheme {
                Column(
                    Modifier.fillMaxSize().background(Color.White).systemBarsPadding().padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text(stringResource(title), color = Color(0xFF333333), style = MaterialTheme.typography.h6)
                    Spacer(Modifier.height(24.dp))
                    // The mode is saved before finish. apply updates the in-memory preferences at
                    // once, so a read right after sees the new mode.
                    Button(
                        onClick = {
                            HomeActivity.saveDisplayMode(this@IpModeSwitchActivity, target)
                            finish()
                        },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(100.dp),
                    ) { Text(stringResource(R.string.home_mode_switch_confirm)) }
                    Spacer(Modifier.height(12.dp))
                    // Cancel leaves the saved display as it was.
                    OutlinedButton(
                        onClick = { finish() },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(100.dp),
                    ) { Text(stringResource(R.string.home_mode_switch_cancel)) }
                }
            }
        }
    }

    companion object {
        /**
         * The extra holds an enum name. createIntent writes UNLOCK_IP when the current display is
         * lite and SWITCH_TO_NEBULA otherwise, and onCreate matches it back by name.
         */
        const val EXTRA_VARIANT = "variant"

        /** The switch away from the current display: to nebula from the full one, else back to it. */
        fun createIntent(context: Context, current: HomeDisplayMode): Intent =
            Intent(context, IpModeSwitchActivity::class.java).putExtra(
                EXTRA_VARIANT,
                (if (current.isLite) HomeModeSwitchGuideVariant.UNLOCK_IP else HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA).name
            )
    }
}
