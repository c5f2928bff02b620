/*
 * Draws the training home from state passed in by the caller and holds no state of its own. A
 * title row with a back action always shows. Below it, pageState picks a loading line, an error
 * line, or, for any other value, the progress, the banners and the trainings. Taps on back and on
 * a banner go straight to the caller's lambdas.
 */
package com.cyvofen.main.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cyvofen.online.user_study_api.UserTraining
import training.TrainingViewModel
import training.Banner

/**
 * The training home: a title bar with back, the words done of all the trainings, the banners
 * (a tap opens one) and the trainings with their counts; while loading or after a failure, a
 * line saying so.
 */
@Composable
fun TrainingScreen(
    trainings: List<UserTraining>,
    banners: List<Banner>,
    pageState: Int,
    progress: Float,
    onBack: () -> Unit,
    onBannerClick: (Banner) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text("返回", color = Color(0xFF1F2329), modifier = Modifier.clickable { onBack() })
            Text("强化复习", color = Color(0xFF1F2329), modifier = Modifier.padding(start = 24.dp))
        }
        // Only PAGE_LOADING and PAGE_ERROR are matched, so every other state draws the content,
        // not just a loaded one.
        when (pageState) {
            TrainingViewModel.PAGE_LOADING -> Text("加载中…", color = Color(0xFF6B7280), modifier = Modifier.padding(16.dp))
            TrainingViewModel.PAGE_ERROR -> Text("加载失败，请稍后再试", color = Color(0xFFD32F2F), modifier = Modifier.padding(16.dp))
            else -> {
                // progress is a fraction, and the percent is truncated, so 0.456 shows as 45%.
                Text("已完成 ${(progress * 100).toInt()}%", color = Color(0xFF1F2329), modifier = Modifier.padding(16.dp))
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp))
                // A banner without a title shows its url instead, and a tap anywhere on its
                // full-width row passes that banner to onBannerClick.
                banners.forEach { banner ->
                    Text(
                        banner.title ?: banner.url(),
                        color = Color(0xFF1E4FD8),
                        modifier = Modifier.fillMaxWidth().clickable { onBannerClick(banner) }.padding(16.dp),
                    )
                }
                // Each training shows as its name followed by done over total, for example 3/10.
                trainings.forEach { training ->
                    Text(
                        "${training.name}  ${training.done_count}/${training.total_count}",
                        color = Color(0xFF1F2329),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    )
                }
            }
        }
    }
}
