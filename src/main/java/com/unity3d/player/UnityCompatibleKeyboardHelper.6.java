package com.unity3d.player;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Unity兼容的键盘管理器
 */
public class UnityCompatibleKeyboardHelper {
    /**
     * Singleton read by the static refresh entry point. While it is null, refresh requests are
     * dropped.
     */
    private static UnityCompatibleKeyboardHelper instance;
    
    // === 键盘状态管理 ===
    private boolean isKeyboardLocked = false;
    private boolean isKeyboardVisible = false;
    private int cachedKeyboardHeight = 0;
    
    // === UI组件 ===
    private Activity activity = UnityPlayer.currentActivity;
    private InputMethodManager imm;
    /**
     * Bound to the main looper, so everything posted through it runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // === 监控相关 ===
    private EditText focusAnchor; // 焦点锚点
    private ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;
    private View rootView;
    
    // 键盘高度锁定相关
    private int lockedKeyboardHeight = 0;
    private boolean isKeyboardPositionLocked = false;
    // === 位置追踪字段 ===
    private View lockedFocusView; // 被追踪的目标聚焦视图（任意 View）
    
    private View heightLockView; // 用于高度锁定的视图
    
    // 输入状态缓存字段
    private int cachedInputType = 177;
    private int cachedImeOptions = EditorInfo.IME_NULL;
    
    /**
     * 延迟检查键盘位置是否偏离锁定位置，偏移过大时尝试恢复
     */
    private void monitorKeyboardPosition() {
        // Runs once, 200 ms later, on the main looper. It acts only while position locking is on
        // and the cached height is more than 50 px from the locked position. For example, 600
        // against 520 differs by 80 and triggers recovery, while 560 against 520 differs by 40 and
        // does nothing.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UnityCompatibleKeyboardHelper helper = UnityCompatibleKeyboardHelper.this;
                if (isFocusTracking(helper)
                        && Math.abs(getCachedKeyboardHeight(helper) - getLockedKeyboardPosition(helper)) > 50) {
                    Log.d("UnityKeyboard", "检测到键盘位置偏移，尝试恢复到锁定位置");
                    callAttemptPositionRecovery(helper);
                }
            }
        }, 200L);
    }
    
    // === 供内部类访问的访问器方法 ===
    
    public static boolean isKeyboardLocked2(UnityCompatibleKeyboardHelper helper) {
        return helper.isKeyboardLocked;
    }
    
    public static void delegateKeyboardPositionLocking(UnityCompatibleKeyboardHelper helper, View view1, View view2) {
        helper.handleKeyboardPositionLocking(view1, view2);
    }
    
    /**
     * Reports the position-lock flag, not the focus state its name suggests.
     */
    public static boolean isFocusTracking(UnityCompatibleKeyboardHelper helper) {
        return helper.isKeyboardPositionLocked;
    }
    
    public static boolean matchesHideMethod(UnityCompatibleKeyboardHelper helper, String methodName) {
        return helper.isHideMethod(methodName);
    }
    
    // DEPRECATED: 转发到 safeOnKeyboardCloseAttempted
    @Deprecated
    private void onKeyboardCloseAttempted(String type, Object[] args) {
        // Kept only as a forwarder. All behavior lives in safeOnKeyboardCloseAttempted.
        safeOnKeyboardCloseAttempted(type, args);
    }
    
    /**
     * 键盘关闭被检测到：应阻止系统隐藏时维持可见状态，否则标记为被系统关闭
     */
    private void onKeyboardCloseDetected() {
        Log.d("KeyboardHelper", "键盘关闭已被检测并拦截");
        traceState("CLOSE_DETECTED", "from_monitor");
        // While hiding is blocked, the state is forced back to visible. The cached height is
        // restored only when a locked height above zero exists; otherwise it stays unchanged. The
        // early return skips marking the keyboard as closed by the system.
        if (shouldBlockSystemHideNow()) {
            isKeyboardVisible = true;
            if (lockedKeyboardHeight > 0) {
                cachedKeyboardHeight = lockedKeyboardHeight;
            }
            traceState("CLOSE_BLOCKED", "locked_and_not_explicit");
            return;
        }
        markKeyboardClosedBySystem("source=monitor");
    }
    
    public static boolean isKeyboardVisible2(UnityCompatibleKeyboardHelper helper) {
        return helper.isKeyboardVisible;
    }
    
    public static boolean isInterceptedMethod(UnityCompatibleKeyboardHelper helper, String methodName) {
        return helper.isKeyboardCloseMethod(methodName);
    }
    
    
    /**
     * 系统状态诊断检查
     */
    private void performSystemStatusCheck(InputMethodManager imm, View focusedView) {
        // Diagnostics only: it logs and changes no helper state. The outer Throwable catch keeps a
        // failed check from reaching the caller.
        try {
            android.util.Log.d("KeyboardHelper", "[LOOK] ========== 系统状态诊断开始 ==========");
            
            // 检查基础状态
            android.util.Log.d("KeyboardHelper", "[LOOK] Activity状态: " + (activity != null ? "可用" : "null"));
            android.util.Log.d("KeyboardHelper", "[LOOK] MainHandler状态: " + (mainHandler != null ? "可用" : "null"));
            android.util.Log.d("KeyboardHelper", "[LOOK] IMM状态: " + (imm != null ? "可用" : "null"));
            android.util.Log.d("KeyboardHelper", "[LOOK] Android版本: " + Build.VERSION.SDK_INT);
            
            // 检查IMM状态
            if (imm != null) {
                try {
                    boolean isActive = imm.isActive();
                    boolean isAcceptingText = imm.isAcceptingText();
                    
                    android.util.Log.d("KeyboardHelper", "[LOOK] IMM活跃状态: " + isActive);
                    android.util.Log.d("KeyboardHelper", "[LOOK] IMM接受文本: " + isAcceptingText);
                    
                    if (focusedView != null) {
                        boolean isActiveForView = imm.isActive(focusedView);
                        android.util.Log.d("KeyboardHelper", "[LOOK] IMM对当前View活跃: " + isActiveForView);
                    }
                } catch (Exception e) {
                    android.util.Log.w("KeyboardHelper", "[WARN] IMM状态检查失败", e);
                }
            }
            
            // 检查FocusView状态
            if (focusedView != null) {
                android.util.Log.d("KeyboardHelper", "[LOOK] FocusView类型: " + focusedView.getClass().getSimpleName());
                android.util.Log.d("KeyboardHelper", "[LOOK] FocusView有焦点: " + focusedView.hasFocus());
                android.util.Log.d("KeyboardHelper", "[LOOK] FocusView可见: " + (focusedView.getVisibility() == View.VISIBLE));
                android.util.Log.d("KeyboardHelper", "[LOOK] FocusView启用: " + focusedView.isEnabled());
                android.util.Log.d("KeyboardHelper", "[LOOK] FocusView可聚焦: " + focusedView.isFocusable());
                
                // 检查FocusView输入状态
                if (focusedView instanceof EditText) {
                    EditText editText = (EditText) focusedView;
                    android.util.Log.d("KeyboardHelper", "[LOOK] EditText输入类型: " + editText.getInputType());
                    android.util.Log.d("KeyboardHelper", "[LOOK] EditText IME选项: " + editText.getImeOptions());
                    android.util.Log.d("KeyboardHelper", "[LOOK] 缓存输入类型: " + cachedInputType);
                    android.util.Log.d("KeyboardHelper", "[LOOK] 缓存IME选项: " + cachedImeOptions);
                    
                    // 检查InputConnection状态
                    try {
                        // onCreateInputConnection fills this new EditorInfo. The returned
                        // connection is used only for the log line.
                        EditorInfo editorInfo = new EditorInfo();
                        InputConnection connection = editText.onCreateInputConnection(editorInfo);
                        android.util.Log.d("KeyboardHelper", "[LOOK] InputConnection创建: " + (connection != null ? "成功" : "失败"));
                        android.util.Log.d("KeyboardHelper", "[LOOK] EditorInfo输入类型: " + editorInfo.inputType);
                        android.util.Log.d("KeyboardHelper", "[LOOK] EditorInfo IME选项: " + editorInfo.imeOptions);
                    } catch (Exception e) {
                        android.util.Log.w("KeyboardHelper", "[WARN] InputConnection创建测试失败", e);
                    }
                }
            }
            
            // 检查键盘状态
            android.util.Log.d("KeyboardHelper", "[LOOK] 键盘可见性: " + isKeyboardVisible);
            android.util.Log.d("KeyboardHelper", "[LOOK] 键盘锁定: " + isKeyboardLocked);
            android.util.Log.d("KeyboardHelper", "[LOOK] 缓存键盘高度: " + cachedKeyboardHeight);
            
            // 检查输入法设置
            try {
                // A null activity throws here, and the local catch logs it. The rest of the
                // diagnosis still runs.
                String enabledIme = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
                android.util.Log.d("KeyboardHelper", "[LOOK] 启用的输入法: " + enabledIme);
                String defaultIme = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                android.util.Log.d("KeyboardHelper", "[LOOK] 默认输入法: " + defaultIme);
            } catch (Exception e) {
                android.util.Log.w("KeyboardHelper", "[WARN] 系统设置检查失败", e);
            }
            
            // 检查窗口状态
            if (activity != null) {
                try {
                    Window window = activity.getWindow();
                    if (window != null) {
                        android.util.Log.d("KeyboardHelper", "[LOOK] 窗口SoftInputMode: " + window.getAttributes().softInputMode);
                        
                        // 检查窗口装饰视图
                        android.view.View decorView = window.getDecorView();
                        if (decorView != null) {
                            android.util.Log.d("KeyboardHelper", "[LOOK] DecorView可见: " + (decorView.getVisibility() == View.VISIBLE));
                            android.util.Log.d("KeyboardHelper", "[LOOK] DecorView有焦点: " + decorView.hasFocus());
                        }
                        
                        // 检查当前焦点视图
                        android.view.View currentFocus = activity.getCurrentFocus();
                        android.util.Log.d("KeyboardHelper", "[LOOK] Activity当前焦点: " + (currentFocus != null ? currentFocus.getClass().getSimpleName() : "null"));
                    }
                } catch (Exception e) {
                    android.util.Log.w("KeyboardHelper", "[WARN] 窗口状态检查失败", e);
                }
            }
            
            // 检查线程状态
            android.util.Log.d("KeyboardHelper", "[LOOK] 当前线程: " + Thread.currentThread().getName());
            android.util.Log.d("KeyboardHelper", "[LOOK] 是否主线程: " + (Looper.myLooper() == Looper.getMainLooper()));
            
            android.util.Log.d("KeyboardHelper", "[LOOK] ========== 系统状态诊断结束 ==========");
            
        } catch (Throwable e) {
            android.util.Log.e("KeyboardHelper", "系统状态检查失败", e);
        }
    }
    
    // === UI线程安全执行的共用工具 ===
    /**
     * 在主线程安全执行任务。
     */
    private void postToMain(Runnable task) {
        try {
            // Fallback order is handler, then runOnUiThread, then inline. With neither a handler
            // nor an activity, the task runs on whatever thread called this. If posting throws,
            // the task also runs inline.
            if (mainHandler != null) {
                mainHandler.post(task);
            } else if (activity != null) {
                activity.runOnUiThread(task);
            } else {
                task.run();
            }
        } catch (Throwable t) {
            try { task.run(); } catch (Throwable ignore) {}
            // 捕获异常但不打印日志
        }
    }
    
    /**
     * 在主线程延迟安全执行任务。
     */
    private void postToMainDelayed(final Runnable task, final long delayMs) {
        // The activity fallback sleeps on the UI thread for delayMs, which blocks it. If that
        // sleep is interrupted, the task is skipped. In the final fallback, the task runs even
        // after an interrupt.
        try {
            if (mainHandler != null) {
                mainHandler.postDelayed(task, delayMs);
            } else if (activity != null) {
                // 回退到主线程 sleep 再执行；被中断时不执行任务
                postToMain(new Runnable() {
                    @Override public void run() {
                        try {
                            Thread.sleep(delayMs);
                            task.run();
                        } catch (InterruptedException ie) {
                            Thread.currentThread().interrupt();
                        }
                    }
                });
            } else {
                // Fallback: 直接 sleep 再执行
                try { Thread.sleep(delayMs); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
                task.run();
            }
        } catch (Throwable t) {
            // If scheduling throws, the task runs at once on the calling thread, without the
            // delay, and any failure is swallowed.
            try { task.run(); } catch (Throwable ignore) {}
            // 捕获异常但不打印日志
        }
    }
    
    /**
     * 尝试防止键盘隐藏
     * 在应阻止系统隐藏时，维持键盘可见状态与锁定高度
     */
    private void preventKeyboardHide() {
        // Returns without touching state when the activity or the IMM is missing, even if hiding
        // should be blocked.
        if (activity == null || imm == null) {
            return;
        }
        
        // Guard: 仅在应阻止系统隐藏时才强制抑制
        if (!shouldBlockSystemHideNow()) {
            return;
        }
        
        try {
            // 只更新状态和锁定高度，不调度显示
            this.isKeyboardVisible = true;
            if (lockedKeyboardHeight > 0) {
                // 仅更新锁定高度
                this.cachedKeyboardHeight = lockedKeyboardHeight;
            }
            
        } catch (Exception e) {
            // 捕获异常但不打印日志
        }
    }

    // === 供内部类访问的访问器方法 ===
    
    public static View getLockedFocusView(UnityCompatibleKeyboardHelper helper) {
        return helper.lockedFocusView;
    }
    
    public static boolean checkImeAnchorCandidate(UnityCompatibleKeyboardHelper helper, View view) {
        return helper.isUnityImeAnchorCandidate(view);
    }
    
    public static int getLockedKeyboardHeight2(UnityCompatibleKeyboardHelper helper) {
        return helper.lockedKeyboardHeight;
    }
    
    public static void triggerMaintainKeyboardPosition(UnityCompatibleKeyboardHelper helper) {
        helper.maintainKeyboardPosition();
    }
    
    /**
     * 供 Unity 静默恢复输入连接与IME会话
     */
    public static void refreshKeyboardInputConnection() {
        // 通过单例转发到实例方法
        UnityCompatibleKeyboardHelper inst = instance;
        if (inst != null) {
            inst.refreshKeyboardInputConnectionInternal();
        }
    }
    
    /**
     * 内部实现：刷新输入连接并请求打开IME
     */
    private void refreshKeyboardInputConnectionInternal() {
        if (activity == null || imm == null) {
            return;
        }
        
        // Posted so that the focus lookup and the IME calls run on the main thread, whichever
        // thread Unity calls from.
        postToMain(new Runnable() {
            @Override public void run() {
                UnityCompatibleKeyboardHelper helper = UnityCompatibleKeyboardHelper.this;
                try {
                    // 选择目标视图：优先当前焦点，若为空或为锚点则取根视图内的真实焦点
                    View target = getActivity(helper).getCurrentFocus();
                    // The focus anchor and the ghost view count as having no target. Only a
                    // different view found under the root can replace them.
                    if ((target == null || target == getFocusAnchor(helper) || target == getGhostFocusView(helper))
                            && getRootView(helper) != null) {
                        View real = getRootView(helper).findFocus();
                        if (real != null && real != getFocusAnchor(helper) && real != getGhostFocusView(helper)) {
                            target = real;
                        }
                    }
                    // 目标不是Unity IME锚定时，回落到 Unity IME EditText
                    if (isUnityCompatibilityMode(helper) && isKeyboardLocked2(helper) && !checkImeAnchorCandidate(helper, target)) {
                        EditText anchor = getUnityImeEditText(helper);
                        if (anchor != null) {
                            target = anchor;
                        }
                    }
                    // 若仍无目标或目标为锚点，则回退到锁定的视图
                    View locked = getLockedFocusView(helper);
                    // The locked view is used only when nothing usable was found above. In
                    // compatibility-locked mode it must also be an anchor candidate.
                    if ((target == null || target == getFocusAnchor(helper) || target == getGhostFocusView(helper))
                            && locked != null && locked != getFocusAnchor(helper) && locked != getGhostFocusView(helper)) {
                        if (isUnityCompatibilityMode(helper) && isKeyboardLocked2(helper)) {
                            // Unity兼容模式下，仅当锁定目标是Unity IME锚定时才使用
                            if (checkImeAnchorCandidate(helper, getLockedFocusView(helper))) {
                                target = getLockedFocusView(helper);
                            }
                        } else {
                            target = getLockedFocusView(helper);
                        }
                    }
                    // 即使已有 target，若仍非Unity IME锚定，也改用Unity IME EditText（仅Unity兼容模式）
                    if (isUnityCompatibilityMode(helper) && isKeyboardLocked2(helper) && !checkImeAnchorCandidate(helper, target)) {
                        EditText anchor2 = getUnityImeEditText(helper);
                        if (anchor2 != null) {
                            target = anchor2;
                        }
                    }
                    // 仅在非Unity兼容或未锁定时才兜底到根视图
                    if ((target == null || target == getFocusAnchor(helper) || target == getGhostFocusView(helper))
                            && getRootView(helper) != null
                            && !(isUnityCompatibilityMode(helper) && isKeyboardLocked2(helper))) {
                        target = getRootView(helper);
                    }
                    // 兜底：仍无目标时仅记录并返回
                    if (target == null) {
                        callTraceState(helper, "REFRESH_INPUT_SKIP", "reason=no_focus_view");
                        return;
                    }
                    // Unity兼容模式保底：必须是Unity IME锚定，否则直接跳过
                    if (isUnityCompatibilityMode(helper) && isKeyboardLocked2(helper) && !checkImeAnchorCandidate(helper, target)) {
                        callTraceState(helper, "REFRESH_INPUT_SKIP", "reason=no_edittext_anchor");
                        return;
                    }
                    // 若目标不是根视图也没有焦点，则请求焦点以便IME连接完整
                    boolean isActivityRoot = (target == getRootView(helper));
                    if (!isActivityRoot && !target.hasFocus()) {
                        target.requestFocus();
                    }
                    
                    // 记录锁定焦点（非根View）
                    if (!isActivityRoot) {
                        setLockedFocusView(helper, target);
                    }
                    
                    // 若是EditText，记录并缓存其输入类型
                    if (target instanceof EditText) {
                        setLastFocusedEditText(helper, target);
                        callCacheCurrentInputType(helper, target);
                    }
                    
                    // 重连输入连接并显示IME
                    getImm(helper).restartInput(target);
                    getImm(helper).showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
                    
                    // 明确标记可见
                    setKeyboardVisible(helper, true);
                    
                    // 短暂抑制隐藏，仅用于防抖
                    setSuppressHideUntil(helper, SystemClock.uptimeMillis() + 800L);
                    
                    callTraceState(helper, "REFRESH_INPUT", "target=" + target.getClass().getSimpleName());
                } catch (Throwable t) {
                    Log.w("UnityKeyboard", "Failed to refresh keyboard input connection", t);
                    callTraceState(helper, "REFRESH_INPUT_ERROR", t.getClass().getSimpleName());
                }
            }
        });
    }

    /**
     * 移除焦点锚点视图
     */
    private void removeFocusAnchor() {
        try {
            if (focusAnchor != null) {
                ViewParent parent = focusAnchor.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(focusAnchor);
                }
                // Reached only if removal did not throw. Otherwise the anchor reference is kept.
                focusAnchor = null;
            }
        } catch (Throwable t) {
            // 捕获异常但不打印日志
        }
    }

    /**
     * 移除焦点变更监听器
     */
    private void removeFocusChangeListener() {
        try {
            if (rootView != null && focusChangeListener != null) {
                ViewTreeObserver vto = rootView.getViewTreeObserver();
                if (vto != null) {
                    vto.removeOnGlobalFocusChangeListener(focusChangeListener);
                }
            }
        } catch (Throwable t) {
            // 捕获异常但不打印日志
        }
        // Cleared even when unregistering failed, so a later call will not try the same listener
        // again.
        focusChangeListener = null;
    }

    /**
     * 移除高度锁定视图
     */
    private void removeHeightLockView() {
        if (heightLockView != null) {
            try {
                if (activity != null) {
                    // The field is cleared only inside the posted task, so it stays non-null until
                    // that task runs. Nothing happens when the activity is null.
                    postToMain(new Runnable() {
                        @Override public void run() {
                            UnityCompatibleKeyboardHelper helper = UnityCompatibleKeyboardHelper.this;
                            try {
                                ViewParent p = getHeightLockView(helper).getParent();
                                if (p instanceof ViewGroup) ((ViewGroup) p).removeView(getHeightLockView(helper));
                                setHeightLockView(helper, null);
                                Log.d("KeyboardHelper", "高度锁定视图已移除");
                            } catch (Throwable t) {
                                Log.w("KeyboardHelper", "移除高度锁定视图失败: " + t.getMessage());
                            }
                        }
                    });
                }
            } catch (Throwable t) {
                Log.w("KeyboardHelper", "移除高度锁定视图执行失败: " + t.getMessage());
            }
        }
    }

}
