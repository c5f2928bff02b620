package com.cyvofen.main.word_book.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import profile.BookProfile
import wordbook.BookWord

/**
 * A word book's page: its profile, its words in the chosen order (1 newest first, 2 oldest first,
 * 3 A to Z, 4 Z to A) and the export activity's banner. Loading shows only when the words take
 * longer than [LOADING_DELAY].
 */
class WordBookDetailViewModel(
    val bookId: Long,
    val repository: WordBookDetailRepository = WordBookDetailRepository(),
) : ViewModel() {

    val bookProfile = MutableStateFlow<BookProfile?>(null)
    val profileLoaded = MutableLiveData(false)
    val loading = MutableLiveData(false)
    val words = MutableLiveData<List<BookWord>>(emptyList())
    val banner = MutableLiveData<String?>()
    var sortMode = 1
        private set

    private val sortDispatcher = lazy(SingleThreadDispatcherFactory)

    /** Words posted by [applyWords] and not sorted again since; guarded by this view model. */
    private var applied: List<BookWord>? = null

    fun setProfileLoaded(loaded: Boolean) {
        profileLoaded.postValue(loaded)
    }

    fun loadProfile() {
        viewModelScope.launch { BookProfileLoader(this@WordBookDetailViewModel).invoke(this) }
    }

    fun refreshListData() {
        val job = viewModelScope.launch {
            delay(LOADING_DELAY)
            loading.postValue(true)
        }
        viewModelScope.launch { RefreshListDataJob(job, this@WordBookDetailViewModel).invoke(this) }
    }

    /** Sorts the words shown in [mode]; with [keep] the words loaded later come in that order too. */
    fun resetOrder(mode: Int, keep: Boolean) {
        val shown = words.value.orEmpty()
        viewModelScope.launch(sortDispatcher.value) {
            ResetOrderTask(mode, this@WordBookDetailViewModel, shown, keep).invoke(this)
        }
    }

    fun resetOrderOne(words: List<BookWord>, reversed: Boolean, keep: Boolean) = sort(1, words, reversed, keep)

    fun resetOrderTwo(words: List<BookWord>, reversed: Boolean, keep: Boolean) = sort(2, words, reversed, keep)

    fun resetOrderThree(words: List<BookWord>, reversed: Boolean, keep: Boolean) = sort(3, words, reversed, keep)

    fun resetOrderFour(words: List<BookWord>, reversed: Boolean, keep: Boolean) = sort(4, words, reversed, keep)

    fun applyWords(words: List<BookWord>) {
        synchronized(this) {
            val sorted = words.sortedWith(order(sortMode, sortMode % 2 == 0))
            applied = sorted
            this.words.postValue(sorted)
        }
    }

    fun applyBanner(banner: String?) {
        this.banner.postValue(banner)
    }

    private fun sort(mode: Int, words: List<BookWord>, reversed: Boolean, keep: Boolean) {
        synchronized(this) {
            if (keep) {
                sortMode = mode
            }
            this.words.postValue((applied ?: words).sortedWith(order(mode, reversed)))
            applied = null
        }
    }

    /** Modes 1 and 2 go by the time added, newest first; 3 and 4 by the word. */
    private fun order(mode: Int, reversed: Boolean): Comparator<BookWord> {
        val order = if (mode <= 2) compareByDescending<BookWord> { it.addTime } else compareBy { it.word.lowercase() }
        return if (reversed) order.reversed() else order
    }

    override fun onCleared() {
        if (sortDispatcher.isInitialized()) {
            sortDispatcher.value.close()
        }
    }

    companion object {
        const val LOADING_DELAY = 500L
    }
}
