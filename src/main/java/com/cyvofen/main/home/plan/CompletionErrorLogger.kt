/*
 * Logs a warning for a completion cause that has a message; a null cause or message logs nothing.
 */
package com.cyvofen.main.home.plan

import logging.AppLogger

internal object CompletionErrorLogger : Function1<Throwable?, Unit> {
  override fun invoke(cause: Throwable?) {
    cause?.message?.let { message ->
      AppLogger.warn("WordPlanFragment", "completed: $message")
    }
  }
}
