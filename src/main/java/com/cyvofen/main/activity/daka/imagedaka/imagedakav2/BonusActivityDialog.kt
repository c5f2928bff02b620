/*
 * Shows the image daka share bonus as a full-screen dialog activity. start turns a
 * DakaShareBonusResult into a BonusUiData, passes it to the activity as a Parcelable extra and
 * logs a show event. onCreate reads that extra back, hides the system bars and renders
 * BonusDialog. Closing or taking the action logs a click and finishes the activity.
 */
package com.cyvofen.main.activity.daka.imagedaka.imagedakav2

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import bonusui.BonusDialog
import com.cyvofen.client.business.webview.startNormalWeb
import com.cyvofen.online.user_study_api.DakaShareBonusResult
import dagger.hilt.android.AndroidEntryPoint

/**
 * 图片打卡的动作反馈
 */
@AndroidEntryPoint
class BonusActivityDialog : Hilt_BonusActivityDialog() {

    companion object {

        private val EXTRA_BONUS_DATA = "bonus"

        fun start(context: Context, result: DakaShareBonusResult) {
            // shareSuccess becomes the non-null title of BonusUiData, so without it nothing is
            // launched or tracked.
            if (result.shareSuccess == null) {
                return
            }
            // The values map by position: shareSuccess to title, extraTip to content, actionUrl to
            // url, action to button.
            val data = BonusUiData(
                result.shareSuccess,
                result.extraTip,
                result.actionUrl,
                result.action
            )
            context.startActivity(
                Intent(context, BonusActivityDialog::class.java).putExtra(EXTRA_BONUS_DATA, data)
            )
            // The show event records the button text, and it is sent right after the launch is
            // requested.
            AnalyticsTracker.trackEvent(
                "account-common",
                "clock_in_deskmate_show",
                mutableMapOf<String, Any>().apply {
                    put("button_text", data.button)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideSystemBars()
        // Reads back the data that start stored under the same key; any other launch gets null
        // here.
        val bonusData = intent.extras?.getParcelable<BonusUiData>(EXTRA_BONUS_DATA)

        // Without data there is nothing to show, so the else branch closes the activity at once.
        if (bonusData != null) {
            setContent {
                BonusDialog(
                    info = bonusData,
                    onClose = remember {
                        {
                            AnalyticsTracker.trackEvent(
                                "account-common",
                                "clock_in_deskmate_click",
                                mutableMapOf<String, Any>().apply {
                                    put("button_text", "close")
                                }
                            )
                            finish()
                        }
                    },
                    onGoToAction = remember {
                        { url: String? ->
                            url?.let {
                                // A null url skips opening the web page, but the click is still
                                // tracked and the dialog still closes.
                                startNormalWeb(this@BonusActivityDialog, url)
                            }
                            AnalyticsTracker.trackEvent(
                                "account-common",
                                "clock_in_deskmate_click",
                                mutableMapOf<String, Any>().apply {
                                    put("button_text", bonusData.button)
                                }
                            )
                            finish()
                        }
                    }
                )
            }
        } else {
            finish()
        }
    }

    /**
     * set fullscreen
     */
    private fun hideSystemBars() {
        // Letting content draw behind the bars and then hiding them gives a full screen; a swipe
        // shows the bars only briefly.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(this.window, this.window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
