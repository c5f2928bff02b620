package com.cyvofen.main.activity.schedule_v2.switchschedule

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyvofen.client.business.util.SingleLiveEvent
import com.cyvofen.main.activity.schedule.data.BookDataSource
import com.cyvofen.main.activity.schedule.data.ScheduleDataSource
import com.cyvofen.main.activity.schedule_v2.ScheduleType
import com.veldetro.andriod.card.R
import rx.android.schedulers.AndroidSchedulers
import toast.ToastUtil

/**
 * The schedule editor's list: the user's schedules, the one studied now first marked. A tap on
 * another asks to switch to it, the delete button asks to delete it (not the one studied now);
 * both go to the study service and the device (ScheduleDataSource).
 */
class SwitchVm(application: Application) : AndroidViewModel(application) {

    val dataSource: ScheduleDataSource = ScheduleDataSource.getInstance()

    val scheduleItems = MutableLiveData<MutableList<SwitchItem>>()
    val removedPosition = SingleLiveEvent<Int>()
    val loading = MutableLiveData<Boolean>()
    val scheduleChanged = SingleLiveEvent<Unit>()
    val deleteRequest = SingleLiveEvent<SwitchItem>()
    val switchRequest = SingleLiveEvent<SwitchItem>()

    /** Reads the book list, then shows the schedules. */
    fun load(args: ScheduleType) {
        BookDataSource.getInstance().preload(getApplication())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                scheduleItems.value = dataSource.schedules.map { (bookId, count) ->
                    val book = BookDataSource.getInstance().findBook(bookId)
                    SwitchItem(bookId, book?.bookName ?: bookId.toString(), count, dataSource.isCurrent(bookId))
                }.toMutableList()
            }, {
                ToastUtil.show(R.string.schedule_load_failed, Toast.LENGTH_SHORT)
            })
    }

    /** The user taps a schedule. */
    fun onItemClick(item: SwitchItem) {
        if (item.isCurrent) {
            ToastUtil.show(getApplication<Application>().getString(R.string.schedule_already_current, item.name), Toast.LENGTH_SHORT)
        } else {
            switchRequest.value = item
        }
    }

    /** The user taps a schedule's delete button. */
    fun onDeleteClick(item: SwitchItem) {
        if (item.isCurrent) {
            ToastUtil.show(R.string.schedule_delete_current, Toast.LENGTH_SHORT)
        } else {
            deleteRequest.value = item
        }
    }

    fun switchTo(item: SwitchItem) {
        loading.value = true
        dataSource.switchTo(item.bookId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.value = false
                scheduleChanged.value = Unit
            }, {
                loading.value = false
                ToastUtil.show(R.string.schedule_switch_failed, Toast.LENGTH_SHORT)
            })
    }

    fun delete(item: SwitchItem) {
        loading.value = true
        dataSource.deleteSchedule(item.bookId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.value = false
                // the list shown loses the row in place
                scheduleItems.value?.let { items ->
                    val position = items.indexOf(item)
                    if (position != -1) {
                        items.removeAt(position)
                        removedPosition.value = position
                    }
                }
                scheduleChanged.value = Unit
            }, {
                loading.value = false
                ToastUtil.show(R.string.schedule_delete_failed, Toast.LENGTH_SHORT)
            })
    }
}
