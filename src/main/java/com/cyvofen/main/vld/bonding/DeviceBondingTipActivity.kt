/*
 * Shows a Compose tip screen and passes the "vld_info" string extra on to DeviceBondingActivity
 * when the user goes on. A RESULT_OK from that activity is passed back to this screen's caller
 * with its data, and this screen closes; any other result keeps it open.
 */
package com.cyvofen.main.vld.bonding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import com.cyvofen.base.ComposeBaseActivity

class DeviceBondingTipActivity : ComposeBaseActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, DeviceBondingTipActivity::class.java)
            // The same key is read in the next callback, which copies the value onward unchanged.
            intent.putExtra("vld_info", url)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Remembered across recomposition; results other than RESULT_OK are ignored.
            val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, it.data)
                    finish()
                }
            }

            DeviceBondingTipScreen(nextCb = {
                val intent = Intent(this, DeviceBondingActivity::class.java)
                intent.putExtra("vld_info", getIntent().getStringExtra("vld_info"))
                launcher.launch(intent)
            }, backCb = {
                finish()
            })
        }
    }
}
