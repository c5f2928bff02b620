package com.unity3d.player;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Unity兼容键盘辅助类 - 单例模式
 */
public class UnityCompatibleKeyboardHelper {
    private static UnityCompatibleKeyboardHelper instance;
    private ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View lockedFocusView;
    private InputMethodManager originalInputMethodManager;
    private boolean isKeyboardLocked = false;
    private boolean isImmIntercepted = false;
    private boolean monitorKeyboardClose = false;
    private boolean allowThirdPartyKeyboards = true;
    /**
     * The activity is captured once, when the object is created, and later activity changes are
     * not picked up.
     */
    private Activity activity = UnityPlayer.currentActivity;
    private InputMethodManager imm;
    private View rootView;

    /**
     * 设置第三方键盘是否允许展示
     */
    public static void setThirdPartyKeyboardAllowed(boolean allowed) {
        // Before an instance exists, this call does nothing and the value is not remembered.
        if (instance != null) {
            instance.allowThirdPartyKeyboards = allowed;
            // 立即应用策略
            instance.applyThirdPartyKeyboardPolicy();
            Log.d("UnityKeyboard", "Third-party keyboard allowed set to: " + allowed);
        }
    }

    /**
     * Android返回键拦截器
     */
    private void setupBackKeyInterceptor() {
        try {
            if (rootView != null) {
                // A view gets key events only when it can hold focus, so without this, touch-mode
                // input would never reach the listener.
                rootView.setFocusableInTouchMode(true);
                rootView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only the back-key press is consumed, and only while locked with the
                        // keyboard visible. The release event and all other keys pass through.
                        if (isKeyboardLocked && keyCode == KeyEvent.KEYCODE_BACK && 
                            event.getAction() == KeyEvent.ACTION_DOWN) {
                            
                            if (isKeyboardVisible) {
                                hideKeyboard();
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * 备用拦截机制 - 当InputMethodManager代理不可用时使用
     */
    private void setupBackupCloseInterception() {
        // The backup periodic monitor is started only while locked.
        if (!isKeyboardLocked) return;
        
        try {
            monitorKeyboardClose = true;
            ensurePeriodicMonitor();
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "设置备用拦截失败: " + e.getMessage());
        }
    }
    
    /**
     * 设置焦点保护机制
     */
    private void setupFocusProtection() {
        try {
            if (lockedFocusView != null) {
                lockedFocusView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (isKeyboardLocked && !hasFocus) {
                            // 焦点移走时，恢复锁定视图的焦点
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (lockedFocusView != null) {
                                            lockedFocusView.requestFocus();
                                            hideKeyboard();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else if (isKeyboardLocked && hasFocus) {
                            hideKeyboard();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * 设置键盘关闭拦截
     */
    private void setupKeyboardCloseInterception() {
        // 已锁定并且尚未完成拦截才设置一次
        if (!isKeyboardLocked || isImmIntercepted) return;
        try {
            // 若原始 IMM 未记录，先记录一次
            if (originalInputMethodManager == null) {
                // Only the first manager seen is recorded, so repeated setup after a failure keeps
                // the same fallback target.
                originalInputMethodManager = imm;
            }

            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String methodName = method.getName();
                    try {
                        // 防止递归调用
                        if (recursionCounter >= 3) {
                            Log.w("KeyboardHelper", "检测到递归调用，跳过拦截: " + methodName);
                            return method.invoke(originalInputMethodManager, args);
                        }
                        
                        // 拦截键盘关闭相关方法
                        if (isKeyboardLocked && isInterceptedMethod(methodName)) {
                            Log.d("KeyboardHelper", "拦截键盘关闭事件: " + methodName);
                            recursionCounter++;
                            try {
                                callSafeOnKeyboardCloseAttempted(methodName, args);
                                // 返回 FALSE 表示已被拦截
                                return Boolean.FALSE;
                            } finally {
                                recursionCounter--;
                            }
                        } else {
                            return method.invoke(originalInputMethodManager, args);
                        }
                    } catch (Throwable e) {
                        Log.e("KeyboardHelper", "代理方法执行出错: " + methodName, e);
                        // 发生异常时回落到原始IMM
                        try {
                            return method.invoke(originalInputMethodManager, args);
                        } catch (Throwable ex) {
                            Log.e("KeyboardHelper", "回退执行也失败: " + methodName, ex);
                            return getDefaultReturnValue(method.getReturnType());
                        }
                    }
                }
            };

            // The flag is set only after setup succeeds. Together with the early return, setup
            // runs once per lock, and the failure path clears the flag so a later call can retry.
            isImmIntercepted = true;
            
            // 启动键盘状态监控
            startKeyboardStateMonitoring();
            
            Log.d("KeyboardHelper", "键盘关闭事件拦截已设置（监控模式）");
            
        } catch (Throwable e) {
            Log.e("KeyboardHelper", "设置键盘关闭拦截失败", e);
            isImmIntercepted = false;
            
            // 恢复原始 IMM
            if (originalInputMethodManager != null) {
                // The failure path restores the recorded manager before the backup mechanism is
                // set up.
                imm = originalInputMethodManager;
            }
            
            // 设置备用拦截机制
            setupBackupCloseInterception();
        }
    }
    
    /**
     * 设置键盘监听
     */
    private void setupKeyboardListener() {
        if (rootView == null) return;
        
        try {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // The rectangle is reused on every layout pass and is emptied before it is
                        // filled.
                        Rect r = getTmpRect();
                        r.setEmpty();
                        // 通过可见区域计算键盘高度
                        rootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rootView.getRootView().getHeight();
                        // This measures the height lost below the visible frame. With a 2400 px
                        // root and a frame bottom of 1500, it gives 900 px.
                        int keyboardHeight = screenHeight - r.bottom;
                        
                        boolean wasKeyboardVisible = isKeyboardVisible;
                        
                        // Android 11+ 额外可见性判定
                        boolean imeVisible = false;
                        // WindowInsets.Type.ime() and isVisible need API 30. Insets are null while
                        // the view is detached, and either this signal or the height test marks
                        // the keyboard visible.
                        if(Build.VERSION.SDK_INT >= 30) {
                            try {
                                WindowInsets insets = rootView.getRootWindowInsets();
                                if(insets != null) {
                                    imeVisible = insets.isVisible(WindowInsets.Type.ime());
                                }
                            } catch (Throwable ignored) {}
                        }
                        // 键盘高度阈值和显隐判定：
                        // - 基于当前屏幕尺寸动态化阈值：取像素下限与屏幕比例的较大者
                        int densityMinPx = (int) (80 * getDensity() + 0.5f);
                        int keyboardMinHeightByDensity = densityMinPx;
                        // The open threshold is the larger of the 80dp floor and 15% of the root
                        // height. For a 2400 px root at density 2.75, the floor is (int)(220 +
                        // 0.5) = 220, so this is max(220, 360) = 360 px.
                        int openThreshold = Math.max(keyboardMinHeightByDensity, (int) (screenHeight * 0.15f)); // 显示阈值 15%
                        // For the same root, the retain threshold is max(220, 192) = 220 px. A
                        // keyboard seen as open stays open down to 220 px but must exceed 360 px
                        // to open, which absorbs brief height dips.
                        int retainThreshold = Math.max(keyboardMinHeightByDensity, (int) (screenHeight * 0.08f)); // 保持阈值 8%
                        // - 当之前已可见时用更宽松的保持阈值，避免系统短暂高度抖动触发不必要的隐藏
                        boolean keyboardVisible = imeVisible || (wasKeyboardVisible
                                ? keyboardHeight > retainThreshold
                                : keyboardHeight > openThreshold);

                        // 防抖：在锁定窗口内忽略系统的"部分隐藏"抖动
                        long now = SystemClock.uptimeMillis();
                        // During the 800 ms window set on focus change, a locked hide reading is
                        // turned into "visible" only if
                        // callAllowSyntheticKeyboardVisibleWhileLocked agrees.
                        if (isKeyboardLocked && !keyboardVisible && now < suppressHideUntilTs && callAllowSyntheticKeyboardVisibleWhileLocked(wasKeyboardVisible)) {
                            keyboardVisible = true;
                        }

                        // 禁止隐藏保护：在明确窗口内或系统想隐藏时强制保持可见
                        if ((isBlockHideUntilRestore() && now < suppressHideUntilTs)
                                || callShouldBlockSystemHideNow()) {
                            // When the keyboard is forced visible, the locked height is preferred,
                            // then the cached one. The cached value also seeds
                            // lockedKeyboardHeight so later passes reuse it. If both are 0, the
                            // measured height is kept and the check below skips all height
                            // handling.
                            if (!keyboardVisible && callAllowSyntheticKeyboardVisibleWhileLocked(wasKeyboardVisible)) {
                                if (lockedKeyboardHeight > 0) {
                                    keyboardHeight = lockedKeyboardHeight;
                                } else if (cachedKeyboardHeight > 0) {
                                    keyboardHeight = cachedKeyboardHeight;
                                    lockedKeyboardHeight = cachedKeyboardHeight;
                                }
                           
                                keyboardVisible = true;
                            }
                        }

                        // Heights at or below the 80dp floor still count as visible but skip
                        // type-switch detection and height locking.
                        if (keyboardVisible && keyboardHeight > densityMinPx) {
                            // 检测键盘类型切换
                            boolean typeChanged = checkKeyboardTypeSwitch(keyboardHeight);
                            
                            // 如果锁定键盘高度，需要进行更严格的控制
                            if (isHeightLocked()) {
                                // 已有锁定高度时，进行智能控制
                                if (lockedKeyboardHeight > 0) {
                                    // 计算高度差异
                                    int heightDiff = Math.abs(keyboardHeight - lockedKeyboardHeight);
                                    
                                    if (typeChanged) {
                                        // 类型切换时更新锁定高度
                                        callUpdateLockedKeyboardHeight(keyboardHeight);
                                    } else if (heightDiff > 20) {
                                        clearLockedKeyboardHeight();
                                        // 强制设置为锁定高度
                                        keyboardHeight = lockedKeyboardHeight;
                                    }
                                } else {
                                    // 首次保存锁定高度
                                    lockedKeyboardHeight = keyboardHeight;
                                    callCreateHeightLockView();
                                }
                            } else if (isKeyboardLocked) {
                                // 锁定模式下，仅类型切换时更新缓存（即使未启用高度锁定）
                                if (typeChanged) {
                                    cachedKeyboardHeight = keyboardHeight;
                                }
                            }
                        }
                        
                        // 更新状态
                        isKeyboardVisible = keyboardVisible;
                        
                        // 缓存键盘高度并在显著变化时更新（仅在可见时）
                        if (keyboardVisible) {
                            // 未锁定高度时，仅在显著变化时更新缓存
                            if (!isHeightLocked()) {
                                // The cache moves only on a change of more than 50dp, which is 137
                                // px at density 2.75. Starting from 0, the first visible height
                                // above that is stored.
                                if (Math.abs(keyboardHeight - cachedKeyboardHeight) > (int)(50 * getDensity())) {
                                    cachedKeyboardHeight = keyboardHeight;
                                }
                            } else {
                                // 已锁定时，保持与锁定高度一致的缓存
                                cachedKeyboardHeight = lockedKeyboardHeight > 0 ? lockedKeyboardHeight : keyboardHeight;
                            }
                        }
                        
                        // While locked, onKeyboardHidden is never called. Locked state handling
                        // replaces the hidden callback.
                        if (isKeyboardLocked) {
                            maintainLockedKeyboardState();
                        } else if (wasKeyboardVisible && !isKeyboardVisible) {
                            // 键盘由可见变为隐藏
                            onKeyboardHidden();
                        }

                    } catch (Exception e) {
                        // 忽略监听器错误
                    }
                }
            };
            
            // Both global listeners are registered only when an observer is available.
            if (rootView.getViewTreeObserver() != null) {
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                
                // 焦点变化监听
                focusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    @Override
                    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                        try {
                            // 记录最后聚焦的 EditText
                            if (newFocus instanceof EditText) {
                                lastFocusedEditText = (EditText) newFocus;
                            } else if (oldFocus instanceof EditText) {
                                lastFocusedEditText = (EditText) oldFocus;
                            }

                            // 智能键盘位置锁定
                            if (isFocusTracking() || isInputTracking()) {
                                delegateKeyboardPositionLocking(oldFocus, newFocus);
                            }
                            // 保护逻辑：防止程序性隐藏
                            if (isKeyboardLocked) {
                                // Unity兼容模式下优先记录EditText作为保护目标
                                if (isUnityCompatibilityMode()) {
                                    // In Unity compatibility mode, focus moving between
                                    // non-EditText views leaves the protected target unchanged.
                                    if (newFocus instanceof android.widget.EditText) {
                                        lockedFocusView = newFocus;
                                    } else if (oldFocus instanceof android.widget.EditText) {
                                        lockedFocusView = oldFocus;
                                    }
                                } else if (newFocus != null) {
                                    // 标准模式下保持原有行为
                                    lockedFocusView = newFocus;
                                }
                                
                                // The window is on the uptime clock and is set before
                                // runEnsureShowIme, so layout passes triggered by showing the
                                // keyboard already fall inside it.
                                suppressHideUntilTs = SystemClock.uptimeMillis() + 800L; // 给窗口切换留800ms
                                runEnsureShowIme();
                            } else {
                                // 未锁定时，正常跟随
                                lockedFocusView = newFocus;
                            }
                        } catch (Throwable t) {
                        }
                    }
                };
                rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
                
            }
            
        } catch (Exception e) {
        }
    }
    
    /**
     * 设置View状态拦截
     */
    private void setupViewStateInterception() {
        if (rootView == null) return;
        
        try {
            rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }
                
                @Override
                public void onViewDetachedFromWindow(View v) {
                    // 在窗口分离时保持键盘状态
                    if (isKeyboardLocked) {
                        Log.d("KeyboardHelper", "检测到View从窗口分离 - 可能键盘关闭");
                        // 在主线程检查是否应阻止系统隐藏
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The check runs after the detach callback returns. Only the
                                // visibility flag and cache change here, and the cache is synced
                                // to the locked height when one exists.
                                if (callShouldBlockSystemHideNow()) {
                                    // 手动更新状态，防止系统隐藏
                                    isKeyboardVisible = true;
                                    if (lockedKeyboardHeight > 0) {
                                        cachedKeyboardHeight = lockedKeyboardHeight;
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "设置View状态拦截失败: " + e.getMessage());
        }
    }
    
    /**
     * 设置窗口焦点拦截
     */
    private void setupWindowFocusInterception() {
        if (activity == null) return;
        
        try {
            Window window = activity.getWindow();
            if (window != null) {
                window.getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(
                    new ViewTreeObserver.OnWindowFocusChangeListener() {
                        @Override
                        public void onWindowFocusChanged(boolean hasFocus) {
                            if (isKeyboardLocked && !hasFocus) {
                                Log.d("KeyboardHelper", "检测到窗口焦点丢失 - 可能键盘关闭");
                                
                                // The 100 ms delay lets the focus loss settle before checking
                                // whether the system hide should be blocked.
                                getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callShouldBlockSystemHideNow()) {
                                            // 手动更新状态，防止系统隐藏
                                            isKeyboardVisible = true;
                                            if (lockedKeyboardHeight > 0) {
                                                cachedKeyboardHeight = lockedKeyboardHeight;
                                            }
                                        }
                                    }
                                }, 100);
                            }
                        }
                    }
                );
            }
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "设置窗口焦点拦截失败: " + e.getMessage());
        }
    }

}
