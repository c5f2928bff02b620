package com.cyvofen.main.selftest

import android.view.Choreographer
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvofen.main.selftest.review.SelfTestSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The self test: the words left to test (today's new words first), one a page. A word is known
 * (answered) or shown (its meaning revealed, or its wiki opened); either way it is tested, and the
 * tested words are kept for the book when the test is saved. When the words of the batch are
 * done, the test asks whether to go on with earlier days' words (Today) or tells that all are
 * tested (All).
 */
class FastTestModel(val strategy: FastTestStrategy) : ViewModel() {

    val state = mutableStateOf<FastTestState>(FastTestState.Loading)

    val topics = mutableStateListOf<Topic>()

    /** Each tested word's answer, by topic id: known (true) or shown (false). */
    val results = mutableStateMapOf<Int, Boolean>()

    /** The page whose record was fetched last. */
    val fetchedIndex = mutableStateOf(-1)

    private var newWords = false

    /** Only the first load asks about today's words already tested. */
    private var firstLoad = true

    init {
        strategy.onResult = ::show
        strategy.load()
    }

    private fun show(result: SelfTestSession.SessionResult?) {
        topics.clear()
        results.clear()
        fetchedIndex.value = -1
        val ids = result?.topicIds
        state.value = when {
            result == null -> FastTestState.Empty
            ids.isNullOrEmpty() -> FastTestState.All
            else -> {
                newWords = result.hasNewItems
                topics.addAll(ids.map { Topic(it) })
                // The first page is fetched after the next frame, so that the screen has seen the
                // reset index and plays the page even when the fetch is quicker than a frame.
                Choreographer.getInstance().postFrameCallback { fetch(0) }
                if (firstLoad && !newWords && result.hasNewToday) FastTestState.Today(emptyList()) else FastTestState.Testing
            }
        }
        firstLoad = false
    }

    private fun fetch(index: Int) {
        val topic = topics.getOrNull(index) ?: return
        viewModelScope.launch {
            val record = topic.record ?: withContext(Dispatchers.IO) { strategy.fetch(topic.id) }
            val at = topics.indexOfFirst { it.id == topic.id }
            if (at < 0) return@launch
            topics[at] = topic.copy(record = record)
            fetchedIndex.value = at
        }
    }

    /** Plays the page's word, or fetches it first; the next page is fetched ahead. */
    fun play(page: Int) {
        val record = topics.getOrNull(page)?.record
        if (record == null) fetch(page) else strategy.play(record)
        fetch(page + 1)
    }

    fun reveal(topic: Topic) {
        if (topic.id !in results) results[topic.id] = false
    }

    /** The word is answered (known, unless it was shown before), and the test goes on. */
    fun answer(index: Int, topic: Topic, scrollTo: (Int) -> Unit) {
        if (topic.id !in results) results[topic.id] = true
        next(index, scrollTo)
    }

    /** Goes to the page after, or, after the last one, asks how to go on. */
    fun next(page: Int, scrollTo: (Int) -> Unit) {
        if (page + 1 < topics.size) {
            scrollTo(page + 1)
        } else if (newWords && strategy.hasReviewedRecord()) {
            state.value = FastTestState.Today(results.keys.toList())
        } else {
            state.value = FastTestState.All
        }
    }

    /** A page can be shown once the pages before it are answered. */
    fun canScrollTo(page: Int) = page in topics.indices && (page == 0 || topics[page - 1].id in results)

    fun removeKilled(id: Int) {
        topics.removeAll { it.id == id }
        results.remove(id)
    }

    fun continueHistory(progress: List<Int>) = show(strategy.record(progress))

    fun resetToday(progress: List<Int>) {
        state.value = FastTestState.Loading
        strategy.keepToday(progress)
    }

    fun restart() {
        state.value = FastTestState.Loading
        strategy.resetAll()
    }

    /** Keeps the tested words for the book. */
    fun save(onSaved: () -> Unit = {}) {
        strategy.record(results.keys.toList())
        onSaved()
    }
}
