/*
 * Shows a Compose training screen fed by a view model, reloading its data on each resume and
 * routing banner taps by banner type. A page-view event is logged once at creation. TrainingScreen
 * receives the view model's list, banner, page-state and progress values, plus a back callback
 * that finishes the activity and a banner callback that calls openBanner.
 */
package com.cyvofen.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.cyvofen.base.ComposeBaseActivity
import com.cyvofen.client.business.webview.startNormalWeb
import analytics.AnalyticsTracker
import config.AppConfig
import training.TrainingViewModel
import kotlin.jvm.JvmStatic
import training.Banner

class TrainingActivity : ComposeBaseActivity() {

    /**
     * Created on first access inside setContent and scoped to this activity, so it survives
     * configuration changes.
     */
    private val viewModel: TrainingViewModel by lazy {
        ViewModelProvider(this)[TrainingViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.logEvent("review-common", "enforceReviewHomePageView")
        setContent {
            TrainingScreen(
                viewModel.trainingList(),
                viewModel.bannerList(),
                viewModel.pageState(),
                viewModel.progress(),
                {
                    finish()
                },
                {
                    openBanner(this@TrainingActivity, it)
                },
            )
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than in onCreate refreshes the data when the user returns from a
        // banner target.
        viewModel.refresh(this, AppConfig.getInstance().getCurrentId())
    }

    fun openBanner(context: Context, banner: Banner) {
        // Type 1 sends the URL with a custom action, 2 opens the in-app web page, and any other
        // value goes to the system viewer.
        when (banner.type()) {
            1 -> {
                context.startActivity(
                    Intent(
                        "com.cyvofen.intent.action.BCZ_VIEW",
                        Uri.parse(banner.url())
                    )
                )
            }

            2 -> {
                context.startNormalWeb(banner.url())
            }

            else -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(banner.url()))
                // This flag lets the fallback start even when the given context is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, TrainingActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
