/*
 * Shows the home screen's winning-streak card inside a classic View hierarchy by rendering Compose
 * content. Card state comes from a Hilt-provided WinningStreakVM. Each card callback opens a web
 * page whose URL is a string resource, and the streak and rank taps also log an analytics event.
 */
package com.cyvofen.main.home.plan.winningStreak

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cyvofen.client.business.webview.startNormalWeb
import com.veldetro.andriod.card.R
import streakcard.WinningStreakCard
import theme.AppTheme
import tracking.AnalyticsTracker

/**
 * 首页连胜卡片的 Compose 容器
 */
class WinningStreakBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        AppTheme {
            // The view model comes from the ViewModelStoreOwner seen by this view's composition,
            // so views under the same owner share one instance.
            val vm = hiltViewModel<WinningStreakVM>()
            // Collection runs only while the lifecycle is at least STARTED, and each new value
            // recomposes the card.
            val card by vm.streakState().collectAsStateWithLifecycle()
            WinningStreakCard(
                card = card,
                onClickStreak = {
                    context.startNormalWeb(context.getString(R.string.url_winning_streak_detail))
                    AnalyticsTracker.logEventWithParams("main-study", "winning_click", mapOf(
                        "state" to when (it.status()) {
                            WinningStreakStatus.Hint -> "inform"
                            WinningStreakStatus.ComeOn -> "unfinished"
                            WinningStreakStatus.Finish -> "finished"
                        }
                    ))
                },
                onClickRank = {
                    context.startNormalWeb(context.getString(R.string.url_rank_home))
                    AnalyticsTracker.logEvent("main-study", "ranking_click")
                },
                onClickTip = {
                    context.startNormalWeb(context.getString(R.string.url_task_home))
                }
            )
        }
    }
}
