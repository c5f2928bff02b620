package com.unity3d.player;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UnityCompatibleKeyboardHelper {

    private static final String LOG_TAG = "KeyboardHelper";

    private static final String TRACE_TAG = "UnityKeyboardTrace";

    private static UnityCompatibleKeyboardHelper instance; // 单例
    /**
     * The activity is captured once at construction and may be null, which is why the setup paths
     * check it.
     */
    private Activity activity = UnityPlayer.currentActivity;
    /**
     * The handler is bound to the main looper, so work posted from any thread runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程Handler
    private boolean isKeyboardLocked = false;
    private boolean isKeyboardVisible = false;
    private boolean blockHideUntilRestore = false;
    private int cachedKeyboardHeight = 0;
    private boolean enableLockTraceLogs = false; // 默认关闭，可用于链路追踪
    private long suppressHideUntilTs = 0L; // uptimeMillis，期间拒绝系统隐藏
    private boolean isExplicitCloseRequest = false; // 标记是否为显式关闭请求
    private View heightLockView;

    private boolean isHeightLocked = false;
    private int lockedKeyboardHeight = 0;
    private boolean isKeyboardPositionLocked = false;
    private boolean maintainKeyboardOnFocusLoss = false;
    private boolean monitorKeyboardClose = false;
    private boolean monitorTypeConsistency = false;
    private Runnable guardianRunnableField;
    private InputMethodManager originalInputMethodManager;
    private int originalSoftInputMode;

    private int cachedInputType = 177;
    private View lastInputView = null;
    // 递归深度计数器
    private volatile int recursionCounter = 0;

    private void setupWindowInsetsInterception() {
        // WindowInsets.Type.ime() and WindowInsets.isVisible(int) need API 30, so older devices
        // get no insets interception at all.
        if (Build.VERSION.SDK_INT >= 30 && activity != null) {
            try {
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                            try {
                                // 拦截系统键盘状态变化
                                if (isLocked(UnityCompatibleKeyboardHelper.this) && insets != null) {
                                    boolean isImeVisible = insets.isVisible(WindowInsets.Type.ime());

                                    if (!isImeVisible && checkKeyboardVisible(UnityCompatibleKeyboardHelper.this)) {
                                        Log.d(LOG_TAG, "检测到键盘通过WindowInsets关闭");

                                        // 如果在窗口隐藏保护期内并且本次不是显式关闭请求，则将其视为系统请求并阻止
                                        if (shouldBlockHide(UnityCompatibleKeyboardHelper.this)) {
                                            traceStateOf(UnityCompatibleKeyboardHelper.this, "INSETS_HIDE_BLOCKED", "imeVisible=false");
                                            // Keeps the visible flag set when the hide is blocked,
                                            // so later checks still treat the keyboard as shown.
                                            setKeyboardVisible(UnityCompatibleKeyboardHelper.this, true);

                                            // The cached height is overwritten only by a positive
                                            // locked height; an insets pass that reports no IME
                                            // must not reset it.
                                            if (getLockedHeight(UnityCompatibleKeyboardHelper.this) > 0) {
                                                UnityCompatibleKeyboardHelper helper = UnityCompatibleKeyboardHelper.this;
                                                setCachedHeight(helper, getLockedHeight(helper));
                                            }
                                        } else {
                                            // 视为系统主动触发的关闭，放行并更新上下文
                                            markClosedBySystem(UnityCompatibleKeyboardHelper.this, "source=window_insets");
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                Log.e(LOG_TAG, "WindowInsets处理出错", e);
                            }

                            // 安全地调用默认处理
                            try {
                                // Setting a listener replaces the view's own insets handling, so
                                // the default has to be called here or normal insets dispatch
                                // stops.
                                return view.onApplyWindowInsets(insets);
                            } catch (Throwable e) {
                                Log.e(LOG_TAG, "默认WindowInsets处理出错", e);
                                // Fallback when default handling throws: the incoming insets are
                                // passed on unchanged, or the root insets if none came in.
                                return insets != null ? insets : view.getRootWindowInsets();
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                Log.e(LOG_TAG, "设置WindowInsets拦截失败", e);
            }
        }
    }

    /**
     * Rules: when unlocked, or for an explicit close, a hide is always allowed. Otherwise it is
     * refused only while uptimeMillis is before suppressHideUntilTs, so a value of 0 never blocks.
     */
    private boolean shouldBlockSystemHideNow() {
        if (!isKeyboardLocked) return false;
        // 显式关闭请求始终允许
        if (isExplicitCloseRequest) return false;
        // 在保护窗口内拒绝系统或外部触发的隐藏
        long now = SystemClock.uptimeMillis();
        return now < suppressHideUntilTs;
    }

    /**
     * Returns true only when a show is needed. It returns false for null arguments, for any error,
     * and when the keyboard is already up on the same field type.
     */
    private boolean shouldCallShowSoftInput(InputMethodManager imm, View focusView) {
        if (imm == null || focusView == null) return false;
        try {
            ensureConsistentInputType(focusView);
            boolean imActive = imm.isActive(focusView);
            boolean inputVisible = isKeyboardVisible;
            boolean viewFocused = focusView.isFocused();

            // 仅在视图类型或 options 变化时放行 showSoftInput
            boolean sameType = true;
            // The type defaults to "same" unless both views are EditTexts, so non-EditText views
            // never force a re-show by type.
            if (focusView instanceof EditText && lastInputView instanceof EditText) {
                EditText current = (EditText) focusView;
                EditText previous = (EditText) lastInputView;
                sameType = (current.getInputType() == previous.getInputType()) && (current.getImeOptions() == previous.getImeOptions());
            }

            Log.d(LOG_TAG, String.format("shouldCallShowSoftInput: isImmActive=%s, keyboardVisible=%s, hasFocus=%s, sameInputType=%s",
                    imActive, inputVisible, viewFocused, sameType));

            if (sameType && imActive && inputVisible && viewFocused) {
                Log.d(LOG_TAG, "键盘类型相同且已显示，跳过showSoftInput避免重新评估");
                return false;
            }

            // A show is needed if any one of active, visible or focused is false.
            boolean need = !(imActive && inputVisible && viewFocused);
            if (need) {
                // 仅当真正需要 show 时才缓存类型
                cacheCurrentInputType(focusView);
            }
            return need;
        } catch (Throwable e) {
            Log.w(LOG_TAG, "检查是否需要showSoftInput时出错", e);
            return false;
        }
    }

    /**
     * This does nothing until the singleton exists.
     */
    public static void showKeyboard() {
        if (instance != null) {
            instance.safeShowKeyboard();
        }
    }

    /**
     * Returns true once the show is scheduled, not once the keyboard is shown. The IME may ignore
     * the private command, and showSoftInput runs 50 ms later on the main thread.
     */
    private boolean showSoftInputWithBundle(final InputMethodManager imm, final EditText editText) {
        try {
            Log.d(LOG_TAG, "[GIFT] 尝试使用Bundle传递键盘类型信息");

            // 创建Bundle传递键盘类型偏好
            Bundle imeArgs = new Bundle();
            imeArgs.putInt("preferred_input_type", cachedInputType);
            imeArgs.putString("keyboard_mode", "letters_only");

            // 尝试通过Bundle传递键盘类型信息
            imm.sendAppPrivateCommand(editText, "set_keyboard_type", imeArgs);

            // 延迟执行标准showSoftInput
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 50);

            Log.d(LOG_TAG, "[STAR] Bundle方案执行完成");
            return true;

        } catch (Throwable e) {
            Log.w(LOG_TAG, "Bundle方案失败", e);
            return false;
        }
    }

    /**
     * The guardian reposts itself every 300 ms while locked and stops only when run() sees the
     * lock released. The runnable is built once and reused, and each call posts it again.
     */
    private void startKeyboardGuardian() {
        if (!isKeyboardLocked) return;
        try {
            if (guardianRunnableField == null) {
                guardianRunnableField = new Runnable() {
                    @Override
                    public void run() {
                        if (!isLocked(UnityCompatibleKeyboardHelper.this)) return;
                        // 键盘不可见时尝试恢复显示，并延迟再次检查
                        if (!checkKeyboardVisible(UnityCompatibleKeyboardHelper.this)) {
                            // If the first retry has not made the keyboard visible, a second one
                            // follows 150 ms later, still only while locked.
                            runEnsureShowIme(UnityCompatibleKeyboardHelper.this);
                            postMainDelayed(UnityCompatibleKeyboardHelper.this, new Runnable() {
                                @Override
                                public void run() {
                                    if (isLocked(UnityCompatibleKeyboardHelper.this)
                                            && !checkKeyboardVisible(UnityCompatibleKeyboardHelper.this)) {
                                        runEnsureShowIme(UnityCompatibleKeyboardHelper.this);
                                    }
                                }
                            }, 150);
                        }
                        getMainHandler(UnityCompatibleKeyboardHelper.this).postDelayed(this, 300);
                    }
                };
            }
            mainHandler.post(guardianRunnableField);
        } catch (Throwable e) {
            Log.w(LOG_TAG, "启动键盘守护失败: " + e.getMessage());
        }
    }

    /**
     * This polls every 50 ms, or 100 ms after an error, and ends once unlocked. Each call creates
     * a fresh runnable whose last state starts as "hidden".
     */
    private void startKeyboardStateMonitoring() {
        if (!isKeyboardLocked || activity == null) return;
        try {
            final Runnable keyboardMonitorRunnable = new Runnable() {
                private boolean lastKeyboardVisible = false;
                private long lastVisibilityChange = 0;
                private static final long RESPONSE_DELAY = 50;

                @Override
                public void run() {
                    if (!isLocked(UnityCompatibleKeyboardHelper.this)) return;
                    try {
                        boolean currentKeyboardVisible = checkKeyboardVisible(UnityCompatibleKeyboardHelper.this);
                        long currentTime = SystemClock.uptimeMillis();

                        // Only a visible-to-hidden transition counts. The keyboard staying hidden
                        // does not trigger a restore.
                        if (lastKeyboardVisible && !currentKeyboardVisible) {
                            lastVisibilityChange = currentTime;
                            if (shouldBlockHide(UnityCompatibleKeyboardHelper.this)) {
                                Log.d(LOG_TAG, "监控检测到键盘关闭，立即恢复显示");
                                postMain(UnityCompatibleKeyboardHelper.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (originalInputMethodManager != null) {
                                                View focusView = getFocusViewForIme(UnityCompatibleKeyboardHelper.this);
                                                // The shouldShowSoftInput gate avoids a redundant
                                                // show on a keyboard that is already up, which would
                                                // make the IME re-evaluate the field.
                                                if (focusView != null && shouldShowSoftInput(UnityCompatibleKeyboardHelper.this,
                                                        originalInputMethodManager, focusView)) {
                                                    originalInputMethodManager.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
                                                }
                                            }
                                        } catch (Throwable e) {
                                            Log.w(LOG_TAG, "监控恢复键盘失败", e);
                                        }
                                    }
                                });
                            }
                        }

                        lastKeyboardVisible = currentKeyboardVisible;

                        if (mainHandler != null) {
                            // Rescheduling happens after each successful tick whether or not
                            // anything changed.
                            mainHandler.postDelayed(this, RESPONSE_DELAY);
                        }
                    } catch (Throwable e) {
                        Log.w(LOG_TAG, "键盘状态监控出错", e);
                        if (mainHandler != null && isLocked(UnityCompatibleKeyboardHelper.this)) {
                            mainHandler.postDelayed(this, 100);
                        }
                    }
                }
            };

            if (mainHandler != null) {
                mainHandler.post(keyboardMonitorRunnable);
                Log.d(LOG_TAG, "键盘状态监控已启动");
            }
        } catch (Throwable e) {
            Log.e(LOG_TAG, "启动键盘状态监控失败", e);
        }
    }

    private void startKeyboardTypeConsistencyMonitoring() {
        // This only sets the flag. The actual consistency check runs in the shared periodic
        // monitor.
        if (!isKeyboardLocked || mainHandler == null) return;
        // 合并到周期任务，这里仅打标
        monitorTypeConsistency = true;
        ensurePeriodicMonitor();
        Log.d(LOG_TAG, "键盘类型一致性监控已启用（合并到周期监控）");
    }

    /**
     * These static accessors let anonymous inner classes reach private state and methods.
     */
    public static Handler getMainHandler(UnityCompatibleKeyboardHelper unityCompatibleKeyboardHelper) {
        return unityCompatibleKeyboardHelper.mainHandler;
    }

    public static void markClosedBySystem(UnityCompatibleKeyboardHelper unityCompatibleKeyboardHelper, String s) {
        unityCompatibleKeyboardHelper.markKeyboardClosedBySystem(s);
    }

    private void traceState(String tag, String detail) {
        // This is a no-op unless trace logging is enabled, which it is not by default.
        if (!enableLockTraceLogs) return;
        // 使用固定容量的 StringBuilder，避免字符串拼接导致的临时对象增长
        StringBuilder sb = new StringBuilder(256);
        sb.append("[").append(tag).append("] ");
        if (detail != null && !detail.isEmpty()) {
            sb.append(detail).append(" | ");
        }
        sb.append("locked=").append(isKeyboardLocked)
                .append(", explicitClose=").append(isExplicitCloseRequest)
                .append(", blockHideUntilRestore=").append(blockHideUntilRestore)
                .append(", visible=").append(isKeyboardVisible)
                .append(", cachedH=").append(cachedKeyboardHeight)
                .append(", lockedH=").append(lockedKeyboardHeight)
                .append(", maintain=").append(maintainKeyboardOnFocusLoss)
                .append(", posLock=").append(isKeyboardPositionLocked);
        Log.d(TRACE_TAG, sb.toString());
    }

    public static boolean isInputTracking(UnityCompatibleKeyboardHelper target) {
        return target.maintainKeyboardOnFocusLoss;
    }

    public static void notifyKeyboardClosed(UnityCompatibleKeyboardHelper target) {
        target.onKeyboardCloseDetected();
    }

    private void updateCachedKeyboardHeightDueToTypeChange() {
        try {
            int measured = getKeyboardHeight();
            int threshold = dpToPx(48);
            // A measurement of at least 48 dp is taken as a real keyboard height and replaces the
            // cache outright.
            if (measured >= threshold) {
                cachedKeyboardHeight = measured;
                isKeyboardVisible = true;
                Log.d(LOG_TAG, "因键盘类型切换更新缓存高度: " + measured);
            } else if (measured > 0 && cachedKeyboardHeight > 0) {
                // 偏低平滑：0.7/0.3，并随阈值抬高下限
                int smoothed = (int) (cachedKeyboardHeight * 0.7f + measured * 0.3f);
                int lower = Math.max(1, threshold / 2);
                if (smoothed < lower) smoothed = lower;
                cachedKeyboardHeight = smoothed;
                isKeyboardVisible = true;
                Log.d(LOG_TAG, "因键盘类型切换测量偏低，使用平滑高度: " + smoothed + " (measured=" + measured + ", cached=" + cachedKeyboardHeight + ")");
            } else if (cachedKeyboardHeight <= 0) {
                cachedKeyboardHeight = 0;
                isKeyboardVisible = false;
                Log.d(LOG_TAG, "因键盘类型切换未测量到有效高度，且无缓存，置0");
            } else {
                Log.d(LOG_TAG, "因键盘类型切换未测量到高度，保留现有缓存高度: " + cachedKeyboardHeight);
            }
        } catch (Throwable e) {
            Log.w(LOG_TAG, "更新缓存键盘高度失败", e);
        }
    }

    private void updateHeightLockView() {
        try {
            // This is skipped when there is no lock view, when no positive locked height is set,
            // or when the view has no layout params yet.
            if (heightLockView != null && lockedKeyboardHeight > 0) {
                ViewGroup.LayoutParams params = heightLockView.getLayoutParams();
                if (params != null) {
                    params.height = lockedKeyboardHeight;
                    // Setting the params again after mutating them is what requests the relayout.
                    heightLockView.setLayoutParams(params);
                    Log.d(LOG_TAG, "高度锁定视图已更新: " + lockedKeyboardHeight);
                }
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "更新高度锁定视图失败", e);
        }
    }

    // 更新锁定键盘高度
    private void updateLockedKeyboardHeight(int newHeight) {
        try {
            // Zero and negative heights are rejected, leaving both the locked and cached heights
            // unchanged.
            if (newHeight <= 0) {
                Log.w(LOG_TAG, "尝试设置无效的锁定键盘高度: " + newHeight);
                return;
            }
            int oldHeight = lockedKeyboardHeight;
            lockedKeyboardHeight = newHeight;
            // The cache follows the locked height so later height checks see the same value.
            cachedKeyboardHeight = newHeight;

            // 如果当前处于锁定状态，立即更新布局
            if (isHeightLocked) {
                updateHeightLockView();
            }

            Log.d(LOG_TAG, String.format("键盘锁定高度已更新: %d -> %d", oldHeight, newHeight));
        } catch (Exception e) {
            Log.e(LOG_TAG, "更新锁定键盘高度失败", e);
        }
    }

    // 访问器，供内部类读取私有字段
    public static boolean isMonitorKeyboardClose(UnityCompatibleKeyboardHelper target) {
        return target.monitorKeyboardClose;
    }

    public static void postMain(UnityCompatibleKeyboardHelper target, Runnable r) {
        target.postToMain(r);
    }

    public static boolean isFocusProtected(UnityCompatibleKeyboardHelper target) {
        return target.monitorTypeConsistency;
    }

    public static void postMainDelayed(UnityCompatibleKeyboardHelper target, Runnable r, long d) {
        target.postToMainDelayed(r, d);
    }

    public static InputMethodManager getOriginalInputMethodManager(UnityCompatibleKeyboardHelper target) {
        return target.originalInputMethodManager;
    }

    public static void preventHide(UnityCompatibleKeyboardHelper target) {
        target.preventKeyboardHide();
    }

    public static int getOriginalSoftInputMode(UnityCompatibleKeyboardHelper target) {
        return target.originalSoftInputMode;
    }

    public static void removeAnchor(UnityCompatibleKeyboardHelper target) {
        target.removeFocusAnchor();
    }

    public static int getRecursionDepth(UnityCompatibleKeyboardHelper target) {
        return target.recursionCounter;
    }

    public static void removeFocusListener(UnityCompatibleKeyboardHelper target) {
        target.removeFocusChangeListener();
    }
}
