/*
 * Shows the pro membership renewal screen as its own activity: createIntent builds an explicit
 * launch intent, and onCreate renders ProMembershipRenewalContent inside AppTheme, finishing the
 * activity once that content calls onClose.
 */
package com.cyvofen.main.home.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.cyvofen.base.ComposeBaseActivity
import theme.AppTheme

class ProMembershipRenewalActivity : ComposeBaseActivity() {
    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, ProMembershipRenewalActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With false, the content draws behind the system bars, so insets are left to the
        // composable.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            AppTheme {
                ProMembershipRenewalContent(
                    onClose = { finish() },
                )
            }
        }
    }

}
