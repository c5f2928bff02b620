/*
 * Shows a StudyWikiV2Fragment for the topic and book ids that start puts in the intent. It adds
 * that fragment to R.id.word_wiki and sets WikiStyleStore to TEST_GUIDE_WIKI.
 */
package com.cyvofen.main.wikiv2.studyv2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyvofen.base.BaseAppCompatActivity
import com.cyvofen.main.wikiv2.studyv2.data.WikiStyle
import com.cyvofen.main.wikiv2.studyv2.data.WikiStyleStore
import com.veldetro.andriod.card.R
import databinding.StudyWikiV2Binding

class StudyWikiV2Activity : BaseAppCompatActivity() {

    /**
     * Inflated lazily on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        StudyWikiV2Binding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.titleBar.setOnBackClickListener {
            finish()
        }

        // A missing extra becomes 0 for either id.
        val wikiFragment = StudyWikiV2Fragment.newInstance(
            intent.getIntExtra(TOPIC_ID_EXTRA, 0),
            intent.getIntExtra(BOOK_ID_EXTRA, 0),
            true,
        )

        supportFragmentManager.beginTransaction()
            .add(R.id.word_wiki, wikiFragment)
            .commit()

        // The style goes to a store rather than to the fragment, so it reaches anything that reads
        // WikiStyleStore.
        WikiStyleStore.setStyle(WikiStyle.TEST_GUIDE_WIKI)
    }

    companion object {

        const val TOPIC_ID_EXTRA = "topic_id"

        const val BOOK_ID_EXTRA = "book_id"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, topicId: Int, bookId: Int = 0) {
            val intent = Intent(context, StudyWikiV2Activity::class.java).apply {
                putExtra(TOPIC_ID_EXTRA, topicId)
                putExtra(BOOK_ID_EXTRA, bookId)
            }

            context.startActivity(intent)
        }
    }
}
