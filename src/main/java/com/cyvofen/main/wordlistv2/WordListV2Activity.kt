/*
 * Loads a book's word statuses from the study server through the injected RemoteImpl and keeps the
 * latest answer in items. A cache of word labels by topic id only grows. The selected tab's index
 * is the status shown: show rebuilds the checkbox rows for that status, and act sends that
 * status's ticked words to the call the tab's button stands for. Every call goes through load,
 * which disables the button until it ends and, on success, replaces items, clears the ticks and
 * redraws.
 */
package com.cyvofen.main.wordlistv2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.cyvofen.client.business.dataset.helpers.TopicBriefHelper
import com.cyvofen.main.wordlistv2.repo.RemoteImpl
import com.cyvofen.main.wordlistv2.view.WordListTabLayout
import com.cyvofen.online.user_study_api.WordListItem
import com.google.android.material.tabs.TabLayout
import com.veldetro.andriod.card.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A book's word list from the study server, one tab a word status (learning, cut, learnt). The
 * words of the shown tab can be ticked; the button under them cuts them, takes them back from the
 * cut ones, or sets them to be learnt again, and the list shows the state the server answers.
 */
class WordListV2Activity : Hilt_WordListV2Activity() {

    @Inject
    lateinit var remote: RemoteImpl

    /**
     * Lazy because the intent is read only once the activity has it. A missing extra reads as 0.
     */
    private val bookId by lazy { intent.getIntExtra(EXTRA_BOOK_ID, 0) }
    private var items: List<WordListItem> = emptyList()
    private val words = mutableMapOf<Int, String>()
    private val checked = mutableSetOf<Int>()
    private lateinit var tabs: WordListTabLayout
    private lateinit var list: LinearLayout
    private lateinit var action: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_list_v2)
        tabs = findViewById<WordListTabLayout>(R.id.word_list_tabs)!!
        list = findViewById<LinearLayout>(R.id.word_list_items)!!
        action = findViewById<Button>(R.id.word_list_action)!!
        resources.getStringArray(R.array.word_list_v2_tabs).forEach { tabs.addTab(tabs.newTab().setText(it)) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show()
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        action.setOnClickListener { act() }
        load { remote.getWordListStatus(bookId) }
    }

    /** Runs one call of the study server and shows the word list it answers. */
    private fun load(call: suspend () -> List<WordListItem>) {
        action.isEnabled = false
        lifecycleScope.launch {
            // A snapshot of the labels already known is taken before leaving the main thread, so
            // only new topic ids are looked up.
            val known = words.keys.toSet()
            runCatching {
                withContext(Dispatchers.IO) {
                    val answer = call()
                    val missing = answer.map { it.topic_id }.filter { it !in known }
                    answer to TopicBriefHelper.queryByTopicIds(this@WordListV2Activity, missing)
                }
            }.onSuccess { (answer, briefs) ->
                briefs?.forEach { words[it.topicId] = it.word + "  " + it.meanCn }
                items = answer
                // Ticks are cleared because the answer may move the ticked words to another
                // status.
                checked.clear()
                show()
            }.onFailure {
                Toast.makeText(this@WordListV2Activity, R.string.word_list_v2_error, Toast.LENGTH_SHORT).show()
            }
            action.isEnabled = true
        }
    }

    private fun show() {
        // selectedTabPosition is -1 when no tab is selected, and that case shows status 0.
        val status = tabs.selectedTabPosition.coerceAtLeast(0)
        // The action labels are indexed by status, so that array needs an entry for each tab.
        action.text = resources.getStringArray(R.array.word_list_v2_actions)[status]
        list.removeAllViews()
        items.filter { it.status == status }.forEach { item ->
            list.addView(CheckBox(this).apply {
                // Falls back to the bare topic id when no brief was found for it.
                text = words[item.topic_id] ?: item.topic_id.toString()
                isChecked = item.topic_id in checked
                setOnCheckedChangeListener { _, on -> if (on) checked += item.topic_id else checked -= item.topic_id }
            })
        }
    }

    private fun act() {
        val status = tabs.selectedTabPosition.coerceAtLeast(0)
        // Ticks survive tab switches, so the filter keeps only the ticked words of the shown
        // status. For example, topic 12 ticked on the learning tab is not sent from the cut tab.
        val ids = items.filter { it.status == status && it.topic_id in checked }.map { it.topic_id }
        if (ids.isEmpty()) {
            Toast.makeText(this, R.string.word_list_v2_pick_first, Toast.LENGTH_SHORT).show()
            return
        }
        when (status) {
            // Tab 0 cuts, tab 1 takes words back from the cut ones, and any other tab sends them
            // for relearning. Each answer replaces the whole list.
            STATUS_LEARNING -> load { remote.cutWordList(bookId, ids) }
            STATUS_CUT -> load { remote.cancelCutWordList(bookId, ids) }
            else -> load { remote.relearnWordList(bookId, ids) }
        }
    }

    companion object {
        const val EXTRA_BOOK_ID = "book_id"
        const val STATUS_LEARNING = 0
        const val STATUS_CUT = 1

        @JvmStatic
        fun start(context: Context, bookId: Int) {
            context.startActivity(Intent(context, WordListV2Activity::class.java).putExtra(EXTRA_BOOK_ID, bookId))
        }
    }
}
