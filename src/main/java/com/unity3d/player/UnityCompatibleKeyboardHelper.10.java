package com.unity3d.player;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

/**
 * Keyboard helper tuned to stay compatible with Unity's own input handling.
 */
public class UnityCompatibleKeyboardHelper {
    private Runnable autoUnlockRunnable;
    private Runnable forceShowRunnable;
    private Runnable guardianRunnableField;
    private View lockedFocusView;
    private Runnable periodicMonitorRunnable;
    private Runnable reshowRunnable;
    private Runnable restoreAttemptsRunnable;
    private boolean isKeyboardLocked = false;
    private boolean isKeyboardVisible = false;
    private boolean blockHideUntilRestore = false;
    private int cachedKeyboardHeight = 0;
    private boolean unityCompatibilityMode = true;
    // Hide requests are ignored until this uptime timestamp
    private long suppressHideUntilTs = 0L;
    // Re-entrance guards
    private boolean isShowingKeyboard = false;
    private boolean isHidingKeyboard = false;
    private boolean isExplicitCloseRequest = false;
    private boolean isHeightLocked = false;
    private int lockedKeyboardHeight = 0;
    private boolean isKeyboardPositionLocked = false;
    private int lockedKeyboardPosition = 0;
    private boolean maintainKeyboardOnFocusLoss = false;
    private boolean monitorKeyboardClose = false;
    private boolean monitorTypeConsistency = false;
    // Plain text keyboard without suggestions
    private int cachedInputType = android.text.InputType.TYPE_CLASS_TEXT |
            android.text.InputType.TYPE_TEXT_VARIATION_FILTER;
    private int cachedImeOptions = 0;
    private Activity activity = UnityPlayer.currentActivity;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Locks the keyboard so that the system does not hide it automatically.
     */
    public void disableKeyboardAutoHide() {
        isKeyboardLocked = true;
        blockHideUntilRestore = true;
        // This is read inside the posted runnable, so a compatible lock that starts before that
        // runnable runs sets it back to true and skips the focus anchor.
        unityCompatibilityMode = false;
        // Hide requests are ignored for 800 ms after locking. Uptime is monotonic, so wall-clock
        // changes do not move the deadline; for example, locking at uptime 10000 ignores hides
        // until 10800.
        suppressHideUntilTs = android.os.SystemClock.uptimeMillis() + 800;

        // Safety net: release the lock automatically if it is still held after 30 s
        if (mainHandler != null) {
            // Repeated lock calls cancel the earlier timer, so only one 30 s safety net is pending
            // and its deadline counts from the latest call.
            if (autoUnlockRunnable != null) {
                mainHandler.removeCallbacks(autoUnlockRunnable);
            }
            autoUnlockRunnable = new Runnable() {
                @Override
                public void run() {
                    // If the lock was already released by another path, the timer does nothing.
                    if (isKeyboardLocked) {
                        Log.w("KeyboardHelper", "[FIX] \u5b89\u5168\u517c\u5e95\u89e6\u53d1\uff1a\u952e\u76d8\u9501\u5b9a\u8d85\u8fc7 30000ms \u672a\u88ab\u89e3\u9664\uff0c\u81ea\u52a8\u8c03\u7528 enableKeyboardAutoHide()");
                        enableKeyboardAutoHide();
                    }
                    // Clearing the field leaves enableKeyboardAutoHide nothing to cancel once the
                    // timer has fired.
                    autoUnlockRunnable = null;
                }
            };
            mainHandler.postDelayed(autoUnlockRunnable, 30000);
        }

        // The lock flags above are already set even if this window setup throws; after that, only
        // the 30 s timer or an explicit unlock clears them.
        if (activity != null) {
            try {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Window window = activity.getWindow();
                            if (window != null) {
                                // Both branches keep the keyboard always visible. API 30+ leaves
                                // the layout untouched, while older versions pan the window.
                                if (Build.VERSION.SDK_INT >= 30) {
                                    window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                            | android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                                } else {
                                    window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                            | android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                                }

                                View currentFocus = activity.getCurrentFocus();
                                if (currentFocus != null) {
                                    cacheCurrentInputType(currentFocus);
                                }

                                if (!unityCompatibilityMode) {
                                    ensureFocusAnchor();
                                }
                                attachBackInterceptor();
                                startKeyboardTypeConsistencyMonitoring();
                                ensureShowIme();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unity compatible lock: keeps the keyboard shown and prevents it from closing automatically.
     */
    public void disableKeyboardAutoHideUnityCompatible() {
        traceState("LOCK_ENTER", "disableKeyboardAutoHideUnityCompatible");
        isKeyboardLocked = true;
        blockHideUntilRestore = true;
        unityCompatibilityMode = true;
        maintainKeyboardOnFocusLoss = false;
        isKeyboardPositionLocked = false;
        // Uses the same 800 ms hide suppression window as disableKeyboardAutoHide.
        suppressHideUntilTs = android.os.SystemClock.uptimeMillis() + 800;

        // On API 30+ start from the last known keyboard height
        if (Build.VERSION.SDK_INT >= 30) {
            // Seeds the lock from the cache before the posted setup runs, so a zero measurement
            // later still leaves a usable height.
            if (cachedKeyboardHeight > 0) {
                lockedKeyboardHeight = cachedKeyboardHeight;
                lockedKeyboardPosition = cachedKeyboardHeight;
            }
        }
        if (activity != null) {
            try {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("KeyboardHelper", "\u5f00\u59cb\u542f\u7528\u952e\u76d8\u9501\u5b9a\uff08\u9632\u5d29\u6e83\u7248\u672c\uff09");
                            // Clears the re-entrance guards so that a show or hide left unfinished
                            // by an earlier session cannot block this one.
                            recursionCounter = 0;
                            isShowingKeyboard = false;
                            isHidingKeyboard = false;

                            Window window = activity.getWindow();
                            if (window != null) {
                                window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                                        | android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                                // IME animation blocking is only available on API 30+
                                if (Build.VERSION.SDK_INT >= 30) {
                                    Api30Compat.attachImeAnimationBlocker(window.getDecorView(), new Api30Compat.ShowImeRunner() {
                                        @Override
                                        public void run() {
                                            // Checked when the callback fires, so after unlocking
                                            // the blocker no longer reopens the IME.
                                            if (isKeyboardLocked) {
                                                ensureShowIme();
                                            }
                                        }
                                    });
                                }

                                forceLetterOnlyKeyboard();

                                // Lock to the real keyboard height, or fall back to the cached one on API 30+
                                int realKeyboardHeight = getKeyboardHeight();
                                // The order of precedence is the measured height, then an existing
                                // locked height, then the cache. For example, measured 0, locked 0
                                // and cached 840 leave both locked values at 840.
                                if (realKeyboardHeight > 0) {
                                    lockedKeyboardHeight = realKeyboardHeight;
                                    lockedKeyboardPosition = realKeyboardHeight;
                                } else if (Build.VERSION.SDK_INT >= 30
                                        && lockedKeyboardHeight <= 0 && cachedKeyboardHeight > 0) {
                                    lockedKeyboardHeight = cachedKeyboardHeight;
                                    lockedKeyboardPosition = cachedKeyboardHeight;
                                }
                                // Only a positive height is written back, so a failed measurement
                                // never zeroes the cache.
                                if (lockedKeyboardHeight > 0) {
                                    cachedKeyboardHeight = lockedKeyboardHeight;
                                }

                                // Below API 30, visibility follows the measurement. On 30+ it is
                                // forced true, so the height lock layer is created whenever a
                                // cached height exists.
                                if (Build.VERSION.SDK_INT < 30) {
                                    isKeyboardVisible = realKeyboardHeight > 0;
                                } else {
                                    // API 30+: treat the keyboard as shown while locked
                                    isKeyboardVisible = true;
                                }

                                // Must run after the height and visibility are set above, because
                                // enableKeyboardHeightLock reads both.
                                enableKeyboardHeightLock();

                                syncKeyboardLockState();
                                safeSetupProtectionMechanisms();
                                setupBackupCloseInterception();
                                startKeyboardTypeConsistencyMonitoring();

                                EditText warmup = findHiddenEditText();
                                if (warmup != null) {
                                    // The warm-up field becomes the last focused EditText even
                                    // though it was never focused here.
                                    lastFocusedEditText = warmup;
                                    Log.d("KeyboardHelper", "Warmup Unity IME EditText: " + warmup.getClass().getSimpleName());
                                }
                                // The delayed show re-checks the lock, so unlocking within the 300
                                // ms makes it a no-op. enableKeyboardAutoHide also drops it from
                                // the handler.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (isKeyboardLocked) {
                                                View cf = activity.getCurrentFocus();
                                                if (cf != null) {
                                                    cacheCurrentInputType(cf);
                                                }
                                                superForceShowKeyboard();
                                            }
                                        } catch (Throwable t) {
                                            Log.e("KeyboardHelper", "\u5ef6\u8fdf\u663e\u793a\u952e\u76d8\u5931\u8d25", t);
                                            resetEmergencySafety();
                                        }
                                    }
                                }, 300);
                            }
                        } catch (Throwable t) {
                            // The lock flag is cleared after the reset, so pending runnables that
                            // check it stop acting.
                            Log.e("KeyboardHelper", "\u542f\u7528\u952e\u76d8\u9501\u5b9a\u5931\u8d25", t);
                            resetEmergencySafety();
                            isKeyboardLocked = false;
                        }
                    }
                });
            } catch (Exception e) {
                Log.w("KeyboardHelper", "\u6267\u884c\u952e\u76d8\u9501\u5b9a\u5931\u8d25: " + e.getMessage());
            }
        }
    }

    /**
     * Clears only the locked height. cachedKeyboardHeight is kept so that the next lock can start
     * from it.
     */
    public void disableKeyboardHeightLock() {
        isHeightLocked = false;
        lockedKeyboardHeight = 0;
        removeHeightLockView();
        Log.d("KeyboardHelper", "\u952e\u76d8\u9ad8\u5ea6\u9501\u5b9a\u5df2\u7981\u7528");
    }

    /**
     * Restores the keyboard's automatic hiding behaviour.
     */
    public void enableKeyboardAutoHide() {
        traceState("LOCK_EXIT", "enableKeyboardAutoHide");
        isKeyboardLocked = false;
        blockHideUntilRestore = false;
        unityCompatibilityMode = true;
        lockedFocusView = null;
        isExplicitCloseRequest = false;

        maintainKeyboardOnFocusLoss = false;
        isKeyboardPositionLocked = false;
        // Zero means there is no suppression window.
        suppressHideUntilTs = 0L;
        cancelScheduledReshow();
        clearCachedUnityImeEditText();

        // Cancel the automatic unlock safety net
        if (mainHandler != null && autoUnlockRunnable != null) {
            mainHandler.removeCallbacks(autoUnlockRunnable);
            autoUnlockRunnable = null;
        }
        monitorKeyboardClose = false;
        monitorTypeConsistency = false;
        if (mainHandler != null) {
            try {
                // Drops every callback and message posted through this Handler instance, including
                // the anonymous delayed tasks from the lock methods, not just the named runnables
                // below.
                mainHandler.removeCallbacksAndMessages(null);

                if (forceShowRunnable != null) mainHandler.removeCallbacks(forceShowRunnable);
                if (guardianRunnableField != null) mainHandler.removeCallbacks(guardianRunnableField);
                if (restoreAttemptsRunnable != null) mainHandler.removeCallbacks(restoreAttemptsRunnable);
                if (periodicMonitorRunnable != null) mainHandler.removeCallbacks(periodicMonitorRunnable);
                if (reshowRunnable != null) mainHandler.removeCallbacks(reshowRunnable);
            } catch (Throwable ignored) {}
        }

        isShowingKeyboard = false;
        isHidingKeyboard = false;

        disableKeyboardHeightLock();

        removeKeyboardInterception();

        disableKeyboardHeightLock();

        // Restore the soft input mode on the main thread, then hide the IME
        if (activity != null) {
            try {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Window window = activity.getWindow();
                            if (window != null) {
                                // Restores the soft input mode on the main thread before the IME
                                // is hidden.
                                window.setSoftInputMode(getOriginalSoftInputMode());
                                if (Build.VERSION.SDK_INT >= 30) {
                                    Api30Compat.detachImeAnimationBlocker(window.getDecorView());
                                }
                            }
                            callDetachBackInterceptor();
                            detachLockHandlers();

                            try {
                                if (getInputMethodManager() != null && getRootView2() != null) {
                                    getInputMethodManager().hideSoftInputFromWindow(getRootView2().getWindowToken(), 0);
                                }
                            } catch (Throwable ignored) {}
                            try {
                                if (getFocusAnchor() != null && getFocusAnchor().hasFocus()) {
                                    getFocusAnchor().clearFocus();
                                }
                            } catch (Throwable ignored) {}

                            // Lock state is synced before Unity is notified, so the Unity handler
                            // sees the unlocked state.
                            syncKeyboardLockState();
                            finishKeyboardUnlock();
                            // Tell Unity that the lock has been released
                            try {
                                Log.d("UnityKeyboard", "Sending UnitySendMessage OnKeyboardAutoHideEnabled");
                                // Unity delivers this by GameObject name, so the scene must
                                // contain an object named exactly KeyboardBridgeGO with an
                                // OnKeyboardAutoHideEnabled method. The empty string is the only
                                // argument.
                                UnityPlayer.UnitySendMessage("KeyboardBridgeGO", "OnKeyboardAutoHideEnabled", "");
                            } catch (Throwable t) {
                                Log.w("UnityKeyboard", "Failed to UnitySendMessage OnKeyboardAutoHideEnabled", t);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Enables the keyboard height lock.
     */
    public void enableKeyboardHeightLock() {
        isHeightLocked = true;

        // If the keyboard is already shown, create the height lock layer right away
        if (isKeyboardVisible && cachedKeyboardHeight > 0) {
            lockedKeyboardHeight = cachedKeyboardHeight;
            createHeightLockView();
            maintainLockedHeight();
        }

        Log.d("KeyboardHelper", "\u952e\u76d8\u9ad8\u5ea6\u9501\u5b9a\u5df2\u542f\u7528\uff0c\u9501\u5b9a\u9ad8\u5ea6: " + lockedKeyboardHeight);
    }

    /**
     * Forces a plain letter keyboard on the focused, locked and anchor views.
     */
    public void forceLetterOnlyKeyboard() {
        // Resets to the same plain-text type as the field initializer and discards whatever
        // cacheCurrentInputType stored earlier.
        cachedInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER;
        cachedImeOptions = 0;

        Log.d("KeyboardHelper", "[AIM] \u5f3a\u5236\u8bbe\u7f6e\u4e3a\u7eaf\u5b57\u6bcd\u952e\u76d8\u7c7b\u578b: " + cachedInputType);

        if (activity != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    View currentFocus = activity.getCurrentFocus();
                    if (currentFocus instanceof EditText) {
                        EditText editText = (EditText) currentFocus;
                        editText.setInputType(cachedInputType);
                        // The cached height is refreshed after each input type change, because
                        // changing the type can change the keyboard layout.
                        updateCachedKeyboardHeightDueToTypeChange();
                        editText.setImeOptions(cachedImeOptions);
                        Log.d("KeyboardHelper", "\u5df2\u5c06\u5f53\u524d\u7126\u70b9\u8bbe\u7f6e\u4e3a\u7eaf\u5b57\u6bcd\u952e\u76d8");
                    }

                    if (lockedFocusView instanceof EditText) {
                        EditText lockedEditText = (EditText) lockedFocusView;
                        lockedEditText.setInputType(cachedInputType);
                        updateCachedKeyboardHeightDueToTypeChange();
                        lockedEditText.setImeOptions(cachedImeOptions);
                        Log.d("KeyboardHelper", "\u5df2\u5c06\u9501\u5b9a\u7126\u70b9\u8bbe\u7f6e\u4e3a\u7eaf\u5b57\u6bcd\u952e\u76d8");
                    }

                    // The anchor gets the same type and options but no height refresh.
                    if (getFocusAnchor() != null) {
                        getFocusAnchor().setInputType(cachedInputType);
                        getFocusAnchor().setImeOptions(cachedImeOptions);
                        Log.d("KeyboardHelper", "\u5df2\u5c06\u7126\u70b9\u951a\u70b9\u8bbe\u7f6e\u4e3a\u7eaf\u5b57\u6bcd\u952e\u76d8");
                    }
                }
            });
        }
    }

    /**
     * Forces the keyboard height lock to the given height; non-positive heights are ignored.
     *
     * @param height keyboard height to lock
     */
    public void forceSetKeyboardHeight(int height) {
        // Zero or negative heights leave the current lock and cache untouched.
        if (height <= 0) {
            return;
        }
        lockedKeyboardHeight = height;
        isHeightLocked = true;
        // The cache is overwritten too, so later lock calls start from this forced height.
        cachedKeyboardHeight = height;
        createHeightLockView();
        maintainLockedHeight();
        Log.d("KeyboardHelper", "\u5f3a\u5236\u8bbe\u7f6e\u952e\u76d8\u9ad8\u5ea6\u9501\u5b9a: " + height);
    }

    public int getCachedKeyboardHeight() {
        return cachedKeyboardHeight;
    }
}
