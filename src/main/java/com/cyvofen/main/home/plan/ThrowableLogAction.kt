/*
 * Logs a Throwable, which may be null, at error level under the tag WordPlanViewModel, leaving the
 * message empty.
 */
package com.cyvofen.main.home.plan

import com.cyvofen.client.framework.log.Logger as CLog
import rx.functions.Action1

object ThrowableLogAction : Action1<Throwable?> {
    override fun call(e: Throwable?) = logError(e)
    private fun logError(e: Throwable?) {
        CLog.e("WordPlanViewModel", "", e)
    }
}
