/*
 * Drives the custom plan screen. loadCurrentPlan or loadNewBook fetches the book list through
 * BookDataSource, then show fills both wheels from one list of daily counts: word counts on one
 * wheel, and the days each count takes on the other. Both wheels share one index through select,
 * so turning either wheel moves the other and recomputes the finish date, the daily cost and the
 * remaining counts. confirm checks the count against EXCEED_COUNT, then, for a new book that
 * already has a schedule, asks to merge. The view answers through acceptExceed or mergeNewBook,
 * and save writes the schedule and fires the finish event.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyvofen.client.business.dataset.models.BookRecord
import com.cyvofen.client.business.managers.StudyManager
import com.cyvofen.client.business.util.SingleLiveEvent
import com.cyvofen.main.activity.schedule.data.BookDataSource
import com.cyvofen.main.activity.schedule.data.ScheduleDataSource
import rx.android.schedulers.AndroidSchedulers

/**
 * The custom study plan: the book (the one studied now, or a new one), and two linked wheels, the
 * daily word count and the days the book then takes; the plan is set on the study service and the
 * device (ScheduleDataSource). A daily count above [EXCEED_COUNT] asks first; a new book that has
 * a schedule already asks whether to take the new count.
 */
class AdjustVm(application: Application) : AndroidViewModel(application) {

    /** Whether today's done words are all learnt (all-kill), or only today's new ones. */
    data class LearnCardStatus(val isAllKill: Boolean, val isNewLearnDoneOfToday: Boolean)

    private val review = MutableLiveData(false)
    private val wordItems = MutableLiveData<List<String>>()
    private val dayItems = MutableLiveData<List<String>>()
    private val wordIndex = MutableLiveData<Int>()
    private val dayIndex = MutableLiveData<Int>()
    private val finish = MutableLiveData<Long>()
    private val cost = MutableLiveData<Int>()
    private val progress = MutableLiveData<Pair<Int, Int>>()
    private val remain = MutableLiveData<Pair<Int, Int>>()
    private val status = MutableLiveData<LearnCardStatus>()
    private val cover = MutableLiveData<String?>()
    private val name = MutableLiveData<String>()
    private val info = MutableLiveData<String>()
    private val enabled = MutableLiveData(false)
    private val round = MutableLiveData<Int?>()
    private val exceed = SingleLiveEvent<Int>()
    private val merge = SingleLiveEvent<Int>()
    private val reset = SingleLiveEvent<Int>()
    private val loadingState = MutableLiveData<Boolean>()
    private val finished = SingleLiveEvent<Unit>()

    /**
     * load and show set bookId, counts and newBook, and select, confirm and save read them.
     * confirm and save assume show has run, because they index into counts.
     */
    private var bookId = 0
    private var counts = emptyList<Int>()
    private var newBook = false

    fun isReview(): LiveData<Boolean> = review
    fun wordCountItems(): LiveData<List<String>> = wordItems
    fun dayCountItems(): LiveData<List<String>> = dayItems
    fun wordCountIndex(): LiveData<Int> = wordIndex
    fun dayCountIndex(): LiveData<Int> = dayIndex
    fun finishDate(): LiveData<Long> = finish
    fun everydayCost(): LiveData<Int> = cost
    fun planProgress(): LiveData<Pair<Int, Int>> = progress
    fun remainCount(): LiveData<Pair<Int, Int>> = remain
    fun learnCardStatus(): LiveData<LearnCardStatus> = status
    fun bookCover(): LiveData<String?> = cover
    fun bookName(): LiveData<String> = name
    fun bookInfo(): LiveData<String> = info
    fun confirmEnabled(): LiveData<Boolean> = enabled
    fun reviewRound(): LiveData<Int?> = round
    fun showExceedEvent(): LiveData<Int> = exceed
    fun showMergeEvent(): LiveData<Int> = merge
    fun showResetEvent(): LiveData<Int> = reset
    fun loading(): LiveData<Boolean> = loadingState
    fun finishEvent(): LiveData<Unit> = finished

    /** The plan of the book studied now, at its daily count. */
    fun loadCurrentPlan() {
        // newBook is set before loading so that confirm knows whether to look for an existing
        // schedule.
        newBook = false
        load(StudyManager.getInstance().currentBookId, "")
    }

    /** A new book's plan, at the first daily count. */
    fun loadNewBook(bookId: Int, topCategory: String) {
        newBook = true
        load(bookId, topCategory)
    }

    private fun load(id: Int, topCategory: String) {
        bookId = id
        // loadingState goes true for the preload and back to false on either outcome.
        loadingState.value = true
        BookDataSource.getInstance().preload(getApplication())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingState.value = false
                // If the id is not among the books, nothing is shown and confirmEnabled stays
                // false.
                BookDataSource.getInstance().findBook(id)?.let { show(it, topCategory) }
            }, {
                loadingState.value = false
            })
    }

    private fun show(book: BookRecord, topCategory: String) {
        val total = book.wordCount
        // Offers only the presets up to the book's word count. If that leaves nothing, the total
        // itself is the single choice. Example: a 12-word book gets [5, 10], a 3-word book gets
        // [3], and an empty book gets [0].
        counts = DAILY_COUNTS.filter { it <= total }.ifEmpty { listOf(total) }
        name.value = book.bookName
        info.value = if (topCategory.isEmpty()) book.bookName else "$topCategory · ${book.bookName}"
        cover.value = null
        round.value = null
        // progress must be set before dayItems, because days() reads the book's total from
        // progress.
        progress.value = 0 to total
        // A book with no words counts as all learnt.
        status.value = LearnCardStatus(total == 0, false)
        wordItems.value = counts.map { it.toString() }
        dayItems.value = counts.map { days(it).toString() }
        val current = ScheduleDataSource.getInstance().getDailyCount(bookId)
        // Starts at the first count at or above the stored daily count. Example: a stored 25 picks
        // 30 at index 4. A stored 500 finds nothing (-1), which is coerced to index 0, the count
        // 5.
        select(counts.indexOfFirst { it >= current }.coerceAtLeast(0))
        enabled.value = true
    }

    private fun days(count: Int): Int {
        val total = progress.value?.second ?: 0
        // Ceiling division. Example: a 1000-word book at 30 a day takes (1000 + 29) / 30 = 34
        // days. A count of 0 gives 0 instead of dividing by zero.
        return if (count == 0) 0 else (total + count - 1) / count
    }

    private fun select(index: Int) {
        // An index both wheels already show is ignored, so nothing is recomputed or posted again.
        if (index == wordIndex.value && index == dayIndex.value) return
        wordIndex.value = index
        dayIndex.value = index
        val count = counts[index]
        val days = days(count)
        // The finish date is now plus whole days; for example, 34 days puts it 34 × 86,400,000 ms
        // ahead. Int times Long yields a Long, so the product does not overflow Int.
        finish.value = System.currentTimeMillis() + days * DAY_MILLIS
        // Half the count, rounded up: 30 words give 15, and 5 give 3.
        cost.value = (count + 1) / 2
        // Pairs the book's total words with the days the chosen count takes.
        remain.value = (progress.value?.second ?: 0) to days
    }

    fun onWordCountChanged(index: Int) = select(index)

    fun onDayCountChanged(index: Int) = select(index)

    /** The header's action: start the book over, at the daily count chosen. */
    fun onHeadActionClick() {
        // Asks the view to confirm a reset and passes the first of progress, which is 0 when
        // nothing is loaded.
        reset.value = progress.value?.first ?: 0
    }

    fun resetSchedule() = save()

    fun confirm() {
        // An unset word index falls back to the first count.
        val count = counts[wordIndex.value ?: 0]
        when {
            // The checks run in this order. A count above EXCEED_COUNT, such as 150 or 200, asks
            // first, and acceptExceed then runs the merge check. A count of exactly 100 passes
            // straight on.
            count > EXCEED_COUNT -> exceed.value = count
            // Only a new book can clash. Its existing daily count is sent so the view can ask
            // whether to replace it.
            newBook && ScheduleDataSource.getInstance().hasSchedule(bookId) ->
                merge.value = ScheduleDataSource.getInstance().getDailyCount(bookId)
            else -> save()
        }
    }

    /** The user keeps the large daily count. */
    fun acceptExceed() {
        if (newBook && ScheduleDataSource.getInstance().hasSchedule(bookId)) {
            merge.value = ScheduleDataSource.getInstance().getDailyCount(bookId)
        } else {
            save()
        }
    }

    /** The new book's schedule takes the new daily count. */
    fun mergeNewBook() = save()

    private fun save() {
        loadingState.value = true
        // Writes the count at the word wheel's index for bookId. This is the one place in the view
        // model that changes a schedule.
        ScheduleDataSource.getInstance().setSchedule(bookId, counts[wordIndex.value ?: 0])
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingState.value = false
                // Runs only on success, before the finish event. A failure clears loading and
                // leaves the screen open.
                PlanModifyDailyCntAction.instance()
                finished.value = Unit
            }, {
                loadingState.value = false
            })
    }

    companion object {
        /**
         * Ascending order matters: show's filter and indexOfFirst depend on it.
         */
        private val DAILY_COUNTS = listOf(5, 10, 15, 20, 30, 40, 50, 60, 80, 100, 150, 200)
        const val EXCEED_COUNT = 100
        /**
         * 86,400,000 ms, typed Long so that the multiplication in select is done in Long.
         */
        private const val DAY_MILLIS = 24L * 60 * 60 * 1000
    }
}
