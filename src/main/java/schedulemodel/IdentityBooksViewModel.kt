package schedulemodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyvofen.client.business.dataset.models.BookRecord
import com.cyvofen.client.business.managers.booklist.BookListManager
import com.cyvofen.main.activity.idenity.UserIdentity
import com.cyvofen.main.activity.schedule.data.BookDataSource
import com.cyvofen.main.activity.schedule.data.ScheduleDataSource
import rx.android.schedulers.AndroidSchedulers

/**
 * The books for the user's identity: the book list's category that fits it (college, or school)
 * or, for ALL, every book. The book the user picks becomes the schedule studied (at
 * [DEFAULT_DAILY_COUNT] a day, on the study service and the device); its info then says where to
 * go on.
 */
class IdentityBooksViewModel(application: Application) : AndroidViewModel(application) {

    /** The book whose schedule was set, and the page that sets its study mode (none: null). */
    data class BookInfo(val book_id: Int, val mode_switch_url: String?)

    val books = MutableLiveData<List<BookRecord>>()
    val tag = MutableLiveData<String>()
    val bookInfo = MutableLiveData<BookInfo>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()

    fun setIdentity(identity: UserIdentity) {
        loading.value = true
        BookDataSource.getInstance().preload(getApplication())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.value = false
                val categories = BookListManager.getInstance().categories
                if (identity == UserIdentity.ALL || categories.isEmpty()) {
                    tag.value = ""
                    books.value = BookDataSource.getInstance().books
                } else {
                    val category = categories[if (identity == UserIdentity.COLLEGE) categories.size - 1 else 0]
                    tag.value = category.category_name
                    books.value = category.sub_categories.orEmpty().flatMap { it.book_ids.orEmpty() }.distinct()
                        .mapNotNull { BookDataSource.getInstance().findBook(it) }
                }
            }, {
                loading.value = false
                error.value = it
            })
    }

    /** The user picks a book: it becomes the schedule studied. */
    fun selectBook(book: BookRecord) {
        loading.value = true
        ScheduleDataSource.getInstance().setSchedule(book.bookId, minOf(DEFAULT_DAILY_COUNT, book.wordCount))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.value = false
                bookInfo.value = BookInfo(book.bookId, null)
            }, {
                loading.value = false
                error.value = it
            })
    }

    companion object {
        const val DEFAULT_DAILY_COUNT = 20
    }
}
