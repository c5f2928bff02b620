/*
 * Shows every book in a three-column grid so the user can pick one and start a new plan for it.
 * The adapter treats a book as locked when ScheduleDataSource already has a schedule for it. A
 * selected record opens AdjustScheduleActivity for result under REQUEST_NEW_BOOK. The book list
 * comes from BookDataSource's preload and is delivered on the main thread. That subscription is
 * dropped in onDestroy. When the plan screen answers RESULT_OK, this activity passes RESULT_OK on
 * to its own caller and closes.
 */
package com.cyvofen.main.activity.schedule_v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.client.business.dataset.models.BookRecord
import com.cyvofen.main.activity.schedule.bookbinding.BaseBookAdapter
import com.cyvofen.main.activity.schedule.data.BookDataSource
import com.cyvofen.main.activity.schedule.data.ScheduleDataSource
import com.cyvofen.main.activity.schedule_v2.adjustschedule.AdjustScheduleActivity
import com.veldetro.andriod.card.R
import rx.android.schedulers.AndroidSchedulers
import rx.Subscription

/**
 * All the books, to add one to the plan: the books with a schedule are marked added; a tap on
 * another opens its plan (AdjustScheduleActivity, new book). Once that plan is set the screen
 * closes with RESULT_OK.
 */
class AllBooksActivity : IdentityInfoActivity() {

    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_books)
        val list = findViewById<RecyclerView>(R.id.all_books_list)!!
        list.layoutManager = GridLayoutManager(this, 3)
        val adapter = object : BaseBookAdapter() {
            override fun isSelectionEnabled() = false

            // Asked per record: a book is locked when ScheduleDataSource holds a schedule for its
            // id.
            override fun isRecordLocked(record: BookRecord) =
                ScheduleDataSource.getInstance().hasSchedule(record.bookId)

            override fun onRecordSelected(record: BookRecord) {
                // Starts the plan screen for this book with no top category. The request code
                // REQUEST_NEW_BOOK lets onActivityResult tell this answer apart from others.
                AdjustScheduleActivity.startNewBook(this@AllBooksActivity, record.bookId, "", REQUEST_NEW_BOOK)
            }
        }
        list.adapter = adapter
        // The preload is kept as a subscription so onDestroy can cancel it. On success the adapter
        // gets BookDataSource's whole list. On error it gets an empty list, so a failed load shows
        // an empty grid.
        subscription = BookDataSource.getInstance().preload(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.setItems(BookDataSource.getInstance().books) }, { adapter.setItems(emptyList<Any>()) })
    }

    override fun onDestroy() {
        // Cancels a preload still in flight, so its callback cannot reach the adapter of a
        // destroyed activity.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful new-book plan closes this screen. A cancelled plan screen leaves the
        // user here to pick again.
        if (requestCode == REQUEST_NEW_BOOK && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        private const val KEY_SCHEDULE_TYPE = "schedule_type"
        private const val REQUEST_NEW_BOOK = 1

        /**
         * Builds the intent only and starts nothing. The schedule type goes under
         * KEY_SCHEDULE_TYPE and the form under KEY_FORM.
         */
        fun createIntent(context: Context, type: ScheduleType?, form: Int): Intent =
            Intent(context, AllBooksActivity::class.java)
                .putExtra(KEY_SCHEDULE_TYPE, type)
                .putExtra(KEY_FORM, form)

        /**
         * Passes a configuration string and the form, and launches for result so the caller learns
         * through RESULT_OK that a new book's plan was set.
         */
        fun start(from: Activity, configuration: String, requestCode: Int, form: Int) {
            from.startActivityForResult(
                Intent(from, AllBooksActivity::class.java)
                    .putExtra(KEY_CONFIGURATION, configuration)
                    .putExtra(KEY_FORM, form),
                requestCode
            )
        }
    }
}
