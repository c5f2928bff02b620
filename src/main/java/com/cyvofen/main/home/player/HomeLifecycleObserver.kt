/*
 * Keeps the home player in step with the host lifecycle. Resume refreshes the page, bumps a shared
 * counter and syncs the activity, while start and stop start or stop the player for the given
 * mode. Activity steps run only when the context is a HomeActivity. A null mode leaves start and
 * stop with just the controller notice and log.
 */
package com.cyvofen.main.home.player

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cyvofen.main.home.player.model.HomeMode
import homeext.shouldSkipStart
import homeext.syncOnResume
import logging.Logger as Log
import homeplayer.HomePlayerController

// 首页播放器的生命周期观察者，负责 onResume / onStart / onStop 的页面同步
class HomeLifecycleObserver(
    private val controller: HomePlayerController,
    private val context: Context,
    private val mode: HomeMode?,
    private val counter: MutableIntState,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        controller.onPageResumed()
        controller.refreshPage()
        // Grows on every resume, so Compose readers of this counter recompose each time the page
        // comes back.
        counter.intValue += 1
        val activity = context as? HomeActivity
        activity?.syncOnResume()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        controller.onPageStarted()
        // 由 HomeActivity 决定是否跳过本次 onStart 的处理
        if (controller.startCheckState().value) {
            val activity = context as? HomeActivity
            if (activity?.shouldSkipStart("lifecycleOnStart") == true) {
                return
            }
        }
        Log.d("HomeActivity_Player", "lifecycle onStart triggered")
        val m = mode ?: return
        controller.startMode(m)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Log.d("HomeActivity_Player", "lifecycle onStop triggered")
        val m = mode ?: return
        controller.stopMode(m)
    }
}
