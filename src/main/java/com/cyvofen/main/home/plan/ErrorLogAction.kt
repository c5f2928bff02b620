package com.cyvofen.main.home.plan

import com.cyvofen.client.framework.log.CLog
import rx.c.c

object ErrorLogAction : c<Throwable?> {
    override fun call(e: Throwable?) = logError(e)
    private fun logError(e: Throwable?) {
        // Logged under the WordPlanViewModel tag with an empty message; null is passed on
        // unchecked.
        CLog.e("WordPlanViewModel", "", e)
    }
}
