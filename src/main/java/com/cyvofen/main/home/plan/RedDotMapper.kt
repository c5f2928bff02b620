/*
 * Maps a NotifyResult to true only when its reddot equals 1, so a null result gives false.
 */
package com.cyvofen.main.home.plan

import android.arch.core.util.Function
import com.cyvofen.online.notify.NotifyResult

object RedDotMapper : Function<NotifyResult?, Boolean> {
    override fun apply(input: NotifyResult?) = input?.reddot == 1
}
