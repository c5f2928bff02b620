/*
 * A screen started for a result that runs Weibo login. onCreate shows a loading state and binds
 * this activity to the shared third-party manager. After 500 ms, it passes the SDK an auth
 * callback built by the base class. When authentication finishes, the screen closes itself.
 */
package com.cyvofen.main.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cyvofen.main.activity.ThirdPartyWrapperActivity
import logging.AppLogger
import thirdparty.ThirdPartyManager
import weibo.WeiboHelper

class WeiboLoginTransparentActivity : ThirdPartyWrapperActivity() {

    override fun onAuthFinished() {
        finish()
    }

    companion object {
        private val TAG = WeiboLoginTransparentActivity::class.java.simpleName

        private fun initWeibo(activity: WeiboLoginTransparentActivity) {
            try {
                WeiboHelper.initialize(activity, activity.createAuthCallback(1))
            } catch (e: Throwable) {
                // If SDK setup throws, the screen finishes before logging, so the caller is not
                // left behind a loading state that never ends.
                activity.finish()
                AppLogger.error(TAG, "wb init failed retry", e)
            }
        }

        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, WeiboLoginTransparentActivity::class.java)
            // The caller gets this requestCode back in its onActivityResult once this screen
            // finishes.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.info(TAG, "onCreate")
        setLoading(true)
        ThirdPartyManager.getInstance().bindActivity(this)

        // Initialize the Weibo SDK after a short delay
        mHandler.postDelayed({
            initWeibo(this)
        }, 500)
    }
}
