package com.cyvofen.main.activity.schedule_v2.adjustschedule

import com.cyvofen.main.activity.schedule.adapter.ScheduleWheelAdapter
import com.cyvofen.main.activity.schedule.adapter.ScheduleWheelView

/** Puts a view model's items and choice on a schedule wheel. */
object WheelBinder {
    fun setItems(wheel: ScheduleWheelView, items: List<String>) {
        (wheel.adapter as ScheduleWheelAdapter).setItems(items)
        wheel.invalidate()
    }

    fun setCurrentItem(wheel: ScheduleWheelView, index: Int) {
        wheel.currentItem = index
    }
}
