/*
 * Notifies ExitNotifier first, then finishes with an OK result that also carries the
 * resume_to_exit flag.
 */
package com.cyvofen.main.vld.bonding

import android.app.Activity
import android.content.Intent

import notifier.ExitNotifier

class FinishWithResultLambda(
    private val activity: DeviceBondingActivity,
) : () -> Unit {
    override fun invoke() {
        // 设置结果（含 resume_to_exit）并退出页面
        ExitNotifier.notify(activity)

        val intent = Intent()
        intent.putExtra(
            if (DeviceBondingActivity.getMode(activity) == 0) "deviceBound" else "deviceConfigured",
            true
        )
        intent.putExtra("resume_to_exit", true)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
