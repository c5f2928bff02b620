/*
 * Hosts a UnityPlayer view inside an AppCompat activity and passes the activity's lifecycle,
 * input, configuration and memory callbacks on to it. onCreate has to run first: it creates the
 * player, puts it in a full-size FrameLayout and keeps it almost transparent. Most overrides
 * dereference mUnityPlayer with !!, so they rely on that order. showUnityPlayer later makes the
 * player fully opaque. When Unity reports that it has unloaded, the whole task moves to the back.
 */
package com.cyvofen.main.unity

import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.unity3d.player.IUnityPlayerLifecycleEvents
import com.unity3d.player.UnityPlayer

open class BczUnityActivity : AppCompatActivity(), IUnityPlayerLifecycleEvents {

    var mUnityPlayer: UnityPlayer? = null

    private val mFrameLayout by lazy {
        FrameLayout(this)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_MULTIPLE key events go straight to the player; all other key events take the
        // normal dispatch path.
        return if (event.action == KeyEvent.ACTION_MULTIPLE)
            mUnityPlayer!!.injectEvent(event)
        else
            super.dispatchKeyEvent(event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mUnityPlayer!!.configurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature is requested before super.onCreate and setContentView, because
        // window features must be set before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // The "unity" extra goes through updateUnityCommandLineArguments and is written back to
        // the intent before the player is constructed.
        val cmdLine = updateUnityCommandLineArguments(intent.getStringExtra("unity"))
        intent.putExtra("unity", cmdLine)
        // The activity is both the context and the lifecycle listener for the player.
        mUnityPlayer = UnityPlayer(this, this)
        setContentView(mFrameLayout)

        // Kept nearly invisible until showUnityPlayer() is called
        mUnityPlayer?.setAlpha(0.01f)
        // MATCH_PARENT for both sizes, so the player fills the frame.
        mFrameLayout.addView(mUnityPlayer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mUnityPlayer!!.requestFocus()
    }

    override fun onDestroy() {
        mUnityPlayer!!.destroy()
        super.onDestroy()
    }

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        return mUnityPlayer!!.onGenericMotionEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return mUnityPlayer!!.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return mUnityPlayer!!.onKeyUp(keyCode, event)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mUnityPlayer!!.lowMemory()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.setIntent(intent)
        mUnityPlayer!!.newIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        mUnityPlayer!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        mUnityPlayer!!.onResume()
    }

    override fun onStart() {
        super.onStart()
        mUnityPlayer!!.onStart()
    }

    override fun onStop() {
        super.onStop()
        mUnityPlayer!!.onStop()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return mUnityPlayer!!.onTouchEvent(event)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only TRIM_MEMORY_RUNNING_CRITICAL counts as low memory for the player; other trim levels
        // reach only super.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
            mUnityPlayer!!.lowMemory()
    }

    override fun onUnityPlayerQuitted() {}

    override fun onUnityPlayerUnloaded() {
        moveTaskToBack(true)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        mUnityPlayer!!.windowFocusChanged(hasFocus)
    }

    /**
     * Returns cmdLine as it is, so a missing extra stays null.
     */
    fun updateUnityCommandLineArguments(cmdLine: String?): String? {
        return cmdLine
    }

    /**
     * Reverses the 0.01 alpha set in onCreate; if the player is null, nothing happens.
     */
    fun showUnityPlayer() {
        mUnityPlayer?.setAlpha(1.0f)
    }
}
