/*
 * Handles a word-cloud topic click. It logs an analytics event with the topic id, then in the
 * given scope asks the controller for the matching scene. It opens the scene wiki pager when a
 * scene is found, or word lookup for the clicked word when none is.
 */
package com.cyvofen.main.home.player

import android.content.Context
import com.cyvofen.main.activity.lookup.LookupWordActivity
import com.cyvofen.main.wikiv2.activity.WikiPagerActivity
import com.cyvofen.main.wikiv2.activity.WikiType
import analytics.Tracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import homeplayer.HomePlayerController

// 话题点击处理：查找话题ID，打开场景百科，或跳转查词
class TopicClickHandler(
    private val topics: List<Pair<String, Int>>,
    private val scope: CoroutineScope,
    private val controller: HomePlayerController,
    private val categoryId: Int,
    private val wordIds: List<Int>,
    private val context: Context,
) {
    fun onTopicClick(index: Int, word: String) {
        // 按 index 取 topic_id，越界时为 0
        val topicId = topics.getOrNull(index)?.second ?: 0
        // The event is sent before the lookup, so it is recorded even when no scene is found.
        Tracker.event("review-common", "WordCloudTopicClick", mapOf("topic_id" to topicId))
        scope.launch {
            // 查询话题对应的场景，查不到时改为查词
            val topicById = controller.findTopicScene(categoryId, topicId, wordIds)
            if (topicById != null) {
                WikiPagerActivity.start(
                    context,
                    WikiType.WIKI_SCENE,
                    topicById.sceneId(),
                    topicById.title(),
                    position = topicById.position(),
                )
            } else {
                // The clicked word, not the topic id, drives the fallback lookup.
                LookupWordActivity.start(context, word)
            }
        }
    }
}
