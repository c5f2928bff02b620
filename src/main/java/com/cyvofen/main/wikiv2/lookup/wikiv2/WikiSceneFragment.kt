/*
 * Opens a word page whose topic, book and channel come from its arguments, calling loadTopic right
 * after the base class wires its click handlers.
 */
package com.cyvofen.main.wikiv2.lookup.wikiv2

import android.os.Bundle
import android.view.View
import com.cyvofen.main.wikiv2.lookup.WordWikiFragment
import com.cyvofen.online.resource_api.GetTopicResourceChannel

/**
 * The word page of a wiki scene (a look-up by default): loaded from its arguments as soon as the
 * view is made.
 */
class WikiSceneFragment : WordWikiFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing channel argument, or one of another type, falls back to look-up; missing topic
        // and book ids read as 0, which load turns into the error panel.
        val channel = args.getSerializable(ARG_CHANNEL) as? GetTopicResourceChannel ?: GetTopicResourceChannel.LOOK_UP
        loadTopic(args.getInt(ARG_TOPIC_ID), args.getInt(ARG_BOOK_ID), channel)
    }

    companion object {
        private const val ARG_TOPIC_ID = "topic_id"
        private const val ARG_BOOK_ID = "book_id"
        private const val ARG_CHANNEL = "channel"
        private const val ARG_SCENE_TYPE = "scene_type"

        /**
         * Packs the page's inputs into the arguments bundle, so they survive the fragment being
         * recreated.
         */
        fun newInstance(
            topicId: Int,
            bookId: Int,
            channel: GetTopicResourceChannel,
            sceneType: String = "lookup"
        ) = WikiSceneFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TOPIC_ID, topicId)
                putInt(ARG_BOOK_ID, bookId)
                putSerializable(ARG_CHANNEL, channel)
                putString(ARG_SCENE_TYPE, sceneType)
            }
        }
    }
}
