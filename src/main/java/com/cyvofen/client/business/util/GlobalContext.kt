package com.cyvofen.client.business.util

import android.app.ActivityThread
import android.content.Context

/**
 * The running process's application context, for code that has no context of its own.
 */
fun getGlobalApplicationContext(): Context = ActivityThread.currentApplication().applicationContext
