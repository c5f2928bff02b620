/*
 * Logs a received Throwable, possibly null, at error level under the tag WordPlanViewModel with an
 * empty message.
 */
package com.cyvofen.main.home.plan

import com.cyvofen.client.framework.log.Logger as CLog
import rx.functions.Action1

object ErrorLogAction : Action1<Throwable?> {
    override fun call(e: Throwable?) = logError(e)
    private fun logError(e: Throwable?) {
        CLog.e("WordPlanViewModel", "", e)
    }
}
