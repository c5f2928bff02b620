package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Unity engine's player view (the engine is not rebuilt and no scene is loaded):
 * an empty frame that keeps its lifecycle state, takes the host's events, and keeps the messages
 * sent to the scene's objects (UnitySendMessage) so they can be read back.
 */
public class UnityPlayer extends FrameLayout {
    /** The messages sent to scene objects, each as "object.method:message". */
    public static final List<String> sentMessages = new ArrayList<>();
    /** The activity that hosts the player, as the engine sets it when a player is made. */
    public static Activity currentActivity;

    private final IUnityPlayerLifecycleEvents events;
    private boolean running;
    private boolean destroyed;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        this.events = events;
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(gameObject + "." + method + ":" + message);
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void onStart() {
    }

    public void onResume() {
        running = true;
    }

    public void onPause() {
        running = false;
    }

    public void onStop() {
    }

    public void destroy() {
        running = false;
        destroyed = true;
        events.onUnityPlayerQuitted();
    }

    public void unload() {
        running = false;
        events.onUnityPlayerUnloaded();
    }

    public void configurationChanged(Configuration config) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void lowMemory() {
    }

    public void newIntent(Intent intent) {
    }

    public boolean injectEvent(KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return true;
    }
}
