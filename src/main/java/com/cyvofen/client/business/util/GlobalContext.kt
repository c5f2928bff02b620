package com.cyvofen.client.business.util

import android.content.Context
import com.cyvofen.client.business.AppContextHolder

/**
 * The running application's context, for code that has no context of its own.
 */
fun getGlobalApplicationContext(): Context = AppContextHolder.getApplication().applicationContext

/** This many dp, in pixels of the application's screen. */
val Int.dpFloat: Float
    get() = this * getGlobalApplicationContext().resources.displayMetrics.density

/** The colour resource's value, for the application's theme. */
fun getColorInt(resId: Int): Int = getGlobalApplicationContext().getColor(resId)

/** This many dp, in whole pixels of the application's screen. */
fun getDp(dp: Int): Int = Math.round(dp.dpFloat)
