package com.cyvofen.main.wikiv2.studyv2

import android.os.Bundle
import android.view.View
import com.cyvofen.main.wikiv2.lookup.WordWikiFragment
import com.cyvofen.online.resource_api.GetTopicResourceChannel

/**
 * The wiki of a word met in study: the word's page, loaded from its arguments as soon as the view
 * is made (no host is asked).
 */
class StudyWikiV2Fragment : WordWikiFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val channel = if (args.getBoolean(ARG_FROM_STUDY)) GetTopicResourceChannel.STUDY else GetTopicResourceChannel.LOOK_UP
        loadTopic(args.getInt(ARG_TOPIC_ID), args.getInt(ARG_BOOK_ID), channel)
    }

    companion object {
        private const val ARG_TOPIC_ID = "topic_id"
        private const val ARG_BOOK_ID = "book_id"
        private const val ARG_FROM_STUDY = "from_study"

        fun newInstance(topicId: Int, bookId: Int, fromStudy: Boolean) = StudyWikiV2Fragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TOPIC_ID, topicId)
                putInt(ARG_BOOK_ID, bookId)
                putBoolean(ARG_FROM_STUDY, fromStudy)
            }
        }
    }
}
