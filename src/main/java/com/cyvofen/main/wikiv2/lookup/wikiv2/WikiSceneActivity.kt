/*
 * Shows a WikiSceneFragment on a screen whose toolbar navigation button closes it. Callers open
 * the screen through the companion's launch helpers, which all route through startWithSceneType to
 * write topic, book, channel and scene type as intent extras. onCreate reads the same keys back
 * and passes them to the fragment. The fragment is added only on first creation, and after
 * recreation the restored one is reused.
 */
package com.cyvofen.main.wikiv2.lookup.wikiv2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.cyvofen.online.resource_api.GetTopicResourceChannel
import com.veldetro.andriod.card.R
import com.veldetro.andriod.card.databinding.ActivityWikiSceneBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WikiSceneActivity : Hilt_WikiSceneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityWikiSceneBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_wiki_scene
        )

        binding.toolbar.setNavigationOnClickListener { finish() }

        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // here would throw away its state and build a second instance.
        if (savedInstanceState == null) {
            // Missing extras give 0 for both ids, which matches the default bookId used by the
            // launchers.
            val topicId = intent.getIntExtra(EXTRA_TOPIC_ID, 0)
            val bookId = intent.getIntExtra(EXTRA_BOOK_ID, 0)
            // as? turns a missing or differently typed extra into null, so the channel falls back
            // to LOOK_UP, the same default the launchers use.
            val channel = intent.getSerializableExtra(EXTRA_CHANNEL) as? GetTopicResourceChannel
                ?: GetTopicResourceChannel.LOOK_UP
            val sceneType = intent.getStringExtra(EXTRA_SCENE_TYPE) ?: "lookup"

            val fragment = WikiSceneFragment.newInstance(
                topicId,
                bookId,
                channel,
                sceneType = sceneType
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }

    /**
     * onCreate reads extras with these same keys, so the writer and the reader must stay in step.
     */
    companion object {
        const val EXTRA_TOPIC_ID = "topic_id"
        const val EXTRA_BOOK_ID = "book_id"
        const val EXTRA_CHANNEL = "channel"
        const val EXTRA_SCENE_TYPE = "scene_type"

        @JvmStatic
        fun startWithSceneType(
            context: Context,
            topicId: Int,
            bookId: Int = 0,
            channel: GetTopicResourceChannel = GetTopicResourceChannel.LOOK_UP,
            sceneType: String = "lookup"
        ) {
            val intent = Intent(context, WikiSceneActivity::class.java)
            intent.putExtra(EXTRA_TOPIC_ID, topicId)
            intent.putExtra(EXTRA_BOOK_ID, bookId)
            intent.putExtra(EXTRA_CHANNEL, channel)
            intent.putExtra(EXTRA_SCENE_TYPE, sceneType)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, topicId: Int) {
            startWithSceneType(context, topicId)
        }

        @JvmStatic
        fun startWithBook(context: Context, topicId: Int, bookId: Int) {
            startWithSceneType(context, topicId, bookId)
        }

        @JvmStatic
        fun startWithChannel(
            context: Context,
            topicId: Int,
            bookId: Int,
            channel: GetTopicResourceChannel
        ) {
            startWithSceneType(context, topicId, bookId, channel)
        }
    }
}
