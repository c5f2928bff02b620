package com.cyvofen.main.activity.schedule_v2.switchschedule

/** One of the user's schedules: the book, its daily word count, and whether it is studied now. */
data class SwitchItem(val bookId: Int, val name: String, val count: Int, val isCurrent: Boolean)
