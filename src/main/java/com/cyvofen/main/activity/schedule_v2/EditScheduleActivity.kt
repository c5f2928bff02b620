/*
 * Hosts SwitchScheduleFragment as the editor's single page. Callers open it through start, for
 * result. start plays the business_push_left pair of animations on the way in, and finish plays
 * the business_push_right pair on the way out.
 */
package com.cyvofen.main.activity.schedule_v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cyvofen.main.activity.schedule_v2.switchschedule.SwitchScheduleFragment
import com.veldetro.andriod.card.R
import schedulemodel.ShareModel
import javax.inject.Inject

/**
 * The schedule editor: the user's schedules (SwitchScheduleFragment), to switch to one, delete one
 * or add a book. Its result is RESULT_OK once a schedule changed.
 */
class EditScheduleActivity : Hilt_EditScheduleActivity() {

    @Inject
    lateinit var shareModel: ShareModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_schedule)
        // The fragment is added on first creation only. After a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.edit_schedule_content, SwitchScheduleFragment.createFragment())
                .commit()
        }
    }

    override fun finish() {
        // The transition is overridden after super.finish(), so any close that goes through
        // finish() uses the push-right pair.
        super.finish()
        overridePendingTransition(R.anim.business_push_right_in, R.anim.business_push_right_out)
    }

    companion object {
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, EditScheduleActivity::class.java), requestCode)
            activity.overridePendingTransition(R.anim.business_push_left_in, R.anim.business_push_left_out)
        }
    }
}
