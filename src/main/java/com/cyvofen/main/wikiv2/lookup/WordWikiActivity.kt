/*
 * Hosts the WordWikiFragment found under R.id.word_wiki and lets it handle back presses first.
 * When the fragment asks for a first, non-refresh load, the activity gives it a topic id, book id
 * and channel. Each value is read from the intent extras, with deep-link query parameters as a
 * fallback for the ids. The companion start method writes those extras under the same keys.
 */
package com.cyvofen.main.wikiv2.lookup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.cyvofen.base.BaseAppCompatActivity
import com.cyvofen.online.resource_api.GetTopicResourceChannel
import com.veldetro.andriod.card.R
import databinding.WordWikiBinding

class WordWikiActivity : BaseAppCompatActivity(), WordWikiFragment.WordWikiListener {

    /**
     * Resolved on first access and cached, null included; if no WordWikiFragment is there, back
     * presses go straight to super and loads are skipped.
     */
    private val fragment by lazy {
        supportFragmentManager.findFragmentById(R.id.word_wiki) as? WordWikiFragment
    }

    override fun onBackPressed() {
        val intercepted = fragment?.handleBackPressed() ?: false
        if (intercepted) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<WordWikiBinding>(this, R.layout.activity_word_wiki)

        binding.titleBar.setOnBackClickListener {
            finish()
        }
    }

    /**
     * Refresh requests return early, so ids are supplied only for the initial load.
     */
    override fun onTopicLoadRequested(refresh: Boolean) {
        if (refresh) {
            return
        }

        fragment?.let {
            // Extras win; otherwise fall back to the deep link's query parameters
            val topicId = intent.getIntExtra(TOPIC_ID_EXTRA, 0).let { id ->
                if (id == 0) {
                    // A missing or non-numeric query parameter also yields 0.
                    intent?.data?.getQueryParameter("topicId")?.toIntOrNull() ?: 0
                } else {
                    id
                }
            }

            // An extra of 0 counts as absent, so extra 0 with a link carrying bookId=7 yields 7.
            val bookId = intent.getIntExtra(BOOK_ID_EXTRA, 0).let { id ->
                if (id == 0) {
                    intent?.data?.getQueryParameter("bookId")?.toIntOrNull() ?: 0
                } else {
                    id
                }
            }

            // A missing extra or one that is not a GetTopicResourceChannel falls back to LOOK_UP.
            val channel = intent.getSerializableExtra(CHANNEL_EXTRA)
                    .let { it as? GetTopicResourceChannel } ?: GetTopicResourceChannel.LOOK_UP

            it.loadTopic(topicId, bookId, channel)
        }
    }

    companion object {

        const val TOPIC_ID_EXTRA = "topic_id"

        const val BOOK_ID_EXTRA = "book_id"

        const val CHANNEL_EXTRA = "channel"

        /**
         * JvmOverloads gives Java callers overloads that omit the trailing defaulted bookId and
         * channel.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            topicId: Int,
            bookId: Int = 0,
            channel: GetTopicResourceChannel = GetTopicResourceChannel.LOOK_UP
        ) {
            val intent = Intent(context, WordWikiActivity::class.java).apply {
                putExtra(TOPIC_ID_EXTRA, topicId)
                putExtra(BOOK_ID_EXTRA, bookId)
                putExtra(CHANNEL_EXTRA, channel)
            }

            context.startActivity(intent)
        }
    }
}
