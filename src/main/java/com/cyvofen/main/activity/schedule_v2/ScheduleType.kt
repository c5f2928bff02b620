package com.cyvofen.main.activity.schedule_v2

/**
 * What the schedule pages edit: the plan studied now or a new book's, set on the phone or from the
 * study device.
 */
enum class ScheduleType {
    ADJUST,
    NEW,
    ADJUST_BY_DEVICE,
    NEW_BY_DEVICE,
}
