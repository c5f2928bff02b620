package com.cyvofen.main.activity.schedule_v2.switchschedule

import androidx.fragment.app.Fragment

/** A page of the schedule editor (EditScheduleActivity). */
abstract class ScheduleBaseFragment : Fragment()
