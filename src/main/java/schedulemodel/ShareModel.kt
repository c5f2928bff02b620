package schedulemodel

import com.cyvofen.main.activity.schedule_v2.EditScheduleActivity
import com.cyvofen.main.activity.schedule_v2.ScheduleType

/**
 * What the pages of the schedule editor share: the kind of schedule edited, and whether a page
 * changed the schedules so the others load them again on resume. One a screen.
 */
class ShareModel {
    var scheduleType: ScheduleType = ScheduleType.ADJUST

    var needsRefresh: Boolean = false

    /** What the pages load their schedules for. */
    val loadArgs: ScheduleType
        get() = scheduleType
}

/** Set from the study device. */
val ScheduleType.isInDevice: Boolean
    get() = this == ScheduleType.ADJUST_BY_DEVICE || this == ScheduleType.NEW_BY_DEVICE

/** A page changed the schedules: the other pages reload, and the caller hears of it. */
fun EditScheduleActivity.notifyScheduleUpdated() {
    shareModel.needsRefresh = true
    setResult(android.app.Activity.RESULT_OK)
}
