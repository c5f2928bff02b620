package com.cyvofen.main.home.plan

import com.cyvofen.client.framework.log.CLog
import rx.c.c

object ThrowableLogAction : c<Throwable?> {
    override fun call(e: Throwable?) = logError(e)
    private fun logError(e: Throwable?) {
        // Same tag and empty message as ErrorLogAction; a null throwable is passed on as is.
        CLog.e("WordPlanViewModel", "", e)
    }
}
