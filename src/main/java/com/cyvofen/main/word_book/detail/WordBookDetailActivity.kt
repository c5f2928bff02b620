/*
 * Shows one word book's page, fed by a WordBookDetailViewModel keyed by the book id in the launch
 * intent. Profile, loading, banner and word list each update their own view, and the four sort
 * buttons reorder the list.
 */
package com.cyvofen.main.word_book.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.cyvofen.base.BaseAppCompatActivity
import com.veldetro.andriod.card.R
import kotlinx.coroutines.launch

/** A word book's page: its name and word count, the export banner and its words, in four orders. */
class WordBookDetailActivity : BaseAppCompatActivity() {

    /**
     * The id is read once, when the view model is first made; a missing extra gives 0.
     */
    private val viewModel: WordBookDetailViewModel by viewModels {
        viewModelFactory { initializer { WordBookDetailViewModel(intent.getLongExtra(EXTRA_BOOK_ID, 0)) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_book_detail)
        val title = findViewById<TextView>(R.id.word_book_title)!!
        val banner = findViewById<TextView>(R.id.word_book_banner)!!
        val loading = findViewById<View>(R.id.word_book_loading)!!
        val list = findViewById<LinearLayout>(R.id.word_book_words)!!
        // Button index i asks for mode i + 1 and keeps it, so word_book_sort_3 sorts in mode 3 and
        // later loads follow that order.
        listOf(R.id.word_book_sort_1, R.id.word_book_sort_2, R.id.word_book_sort_3, R.id.word_book_sort_4)
            .forEachIndexed { i, id -> findViewById<View>(id)!!.setOnClickListener { viewModel.resetOrder(i + 1, true) } }

        // Collects while the activity's lifecycle scope lives; the initial null profile is
        // skipped, so the title keeps its layout text until a profile arrives.
        lifecycleScope.launch {
            viewModel.bookProfile.collect { profile ->
                if (profile != null) {
                    title.text = getString(R.string.word_book_detail_title, profile.name, profile.wordCount)
                }
            }
        }
        viewModel.loading.observe(this) { loading.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.banner.observe(this) {
            banner.text = it
            banner.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.words.observe(this) { words ->
            list.removeAllViews()
            words.forEach { word ->
                list.addView(TextView(this).apply { text = word.word + "  " + word.mean })
            }
        }
        // Loads only on first creation; after a configuration change the retained view model
        // already holds the data and the observers replay it.
        if (savedInstanceState == null) {
            viewModel.loadProfile()
            viewModel.refreshListData()
        }
    }

    companion object {
        const val EXTRA_BOOK_ID = "book_id"

        @JvmStatic
        fun start(context: Context, bookId: Long) {
            context.startActivity(Intent(context, WordBookDetailActivity::class.java).putExtra(EXTRA_BOOK_ID, bookId))
        }
    }
}
