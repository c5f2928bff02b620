package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import java.util.List;

/**
 * Unity兼容的键盘助手
 */
public class UnityCompatibleKeyboardHelper {
    
    private static final String TAG = "KeyboardHelper";
    
    private boolean isKeyboardLocked = false;
    
    private boolean isKeyboardVisible = false;
    
    private int cachedKeyboardHeight = 0;

    private boolean enableKeyboardHeightDebugLogs = false;
    
    private boolean isHeightLocked = false;
    
    private int lockedKeyboardHeight = 0;
    
    private View rootView;
    
    /**
     * Captured once when the helper is constructed. A later activity change is not picked up.
     */
    private Activity activity = UnityPlayer.currentActivity;
    
    private EditText focusAnchor;
    
    /**
     * This Rect is reused across calls. Each use clears it with setEmpty before filling it.
     */
    private final Rect tmpRect = new Rect();

    
    private int cachedInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER;
    
    private int cachedImeOptions = 0;
    
    private View lastInputView = null;
    
    /**
     * This counter caps superForceShowKeyboard nesting at 3.
     */
    private volatile int recursionCounter = 0;
    
    public int getKeyboardHeight() {
        // API30+ 优先使用 IME Insets 高度，失败则用可见框差值兜底
        int insetHeight = 0;
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                android.view.WindowInsets insets = rootView.getRootWindowInsets();
                if (insets != null) {
                    Insets imeInsets = null;
                    try {
                        imeInsets = insets.getInsets(android.view.WindowInsets.Type.ime());
                    } catch (Throwable ignored) {}
                    if (imeInsets != null) {
                        insetHeight = imeInsets.bottom;
                    } else {
                        // A null IME inset falls back to the same visible-frame calculation as the
                        // general fallback below.
                        tmpRect.setEmpty();
                        rootView.getWindowVisibleDisplayFrame(tmpRect);
                        DisplayMetrics realMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
                        insetHeight = Math.max(0, realMetrics.heightPixels - tmpRect.bottom);
                    }
                }
            }
        } catch (Throwable ignored) {}

        // 若仍为0，再退回到原可见框计算方案
        if (insetHeight <= 0) {
            // Fallback used when the insets path gives zero or is below API 30. The keyboard
            // height is the real display height minus the bottom of the visible frame. For
            // example, 2400 − 1500 = 900 px.
            try {
                tmpRect.setEmpty();
                rootView.getWindowVisibleDisplayFrame(tmpRect);
                DisplayMetrics realMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
                insetHeight = Math.max(0, realMetrics.heightPixels - tmpRect.bottom);
            } catch (Throwable ignored) {}
        }

        // 合理性校验 + 最小阈值
        int result = insetHeight;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            // Caps the measured height at 90% of the real display height. For example, a 2400 px
            // display allows at most 2160 px.
            int maxKeyboardHeight = (int)(metrics.heightPixels * 0.9f);
            if (result > maxKeyboardHeight) result = maxKeyboardHeight;
        } catch (Throwable ignored) {}

        try {
            // 最小键盘高度（48dp 换算为像素）
            final int minKeyboardHeight = dpToPx(48);
            // Any positive reading below 48 dp is treated as no keyboard. Zero stays zero, so the
            // fallback below can still apply.
            if (result > 0 && result < minKeyboardHeight) {
                if (enableKeyboardHeightDebugLogs) {
                    Log.d(TAG, "[LOOK] \u6d4b\u91cf\u952e\u76d8\u9ad8\u5ea6 " + result + " \u5c0f\u4e8e\u6700\u5c0f\u9608\u503c " + minKeyboardHeight + ", \u89c6\u4e3a0");
                }
                result = 0;
            }
        } catch (Throwable ignored) {}

        try {
            // 需要拦截系统隐藏且当前测得为0时，使用锁定高度兜底
            if (shouldBlockSystemHideNow() && result <= 0) {
                int fallback = (lockedKeyboardHeight > 0 ? lockedKeyboardHeight : cachedKeyboardHeight);
                if (fallback > 0) {
                    result = fallback;
                }
            }

            // The return value also updates state. A positive result refreshes the cache and marks
            // the keyboard visible. A zero result only clears visibility when the keyboard is not
            // locked.
            if (result > 0) {
                cachedKeyboardHeight = result;
                isKeyboardVisible = true;
            } else if (!isKeyboardLocked) {
                isKeyboardVisible = false;
            }
            
            return result;
        } catch (Throwable e) {
            if (isHeightLocked && lockedKeyboardHeight > 0) {
                return lockedKeyboardHeight;
            }
            return cachedKeyboardHeight;
        }
    }
    
    /**
     * 获取存储的高度锁定值
     * @return 锁定的键盘高度，0表示未锁定
     */
    public int getLockedKeyboardHeight() {
        return lockedKeyboardHeight;
    }
    
    /**
     * 获取真实键盘高度（不使用缓存，每次重新计算）
     * @return 真实的键盘高度
     */
    public int getRealKeyboardHeight() {
        // Unlike getKeyboardHeight, this reads nothing from the cache and changes no state.
        if (activity == null || rootView == null) return 0;
        try {
            // 计算键盘高度：总高度 - 可见窗口底部
            tmpRect.setEmpty(); // 防止脏对象
            rootView.getWindowVisibleDisplayFrame(tmpRect);
            
            int screenHeight = rootView.getRootView().getHeight();
            int currentKeyboardHeight = screenHeight - tmpRect.bottom;
            
            // 使用0.15作为键盘高度检测阈值
            if (currentKeyboardHeight > (int) (screenHeight * 0.15)) {
                return currentKeyboardHeight;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isKeyboardHeightLocked() {
        return isHeightLocked;
    }

    public boolean isKeyboardLocked() {
        return isKeyboardLocked;
    }
    
    public boolean isKeyboardVisible() {
        return isKeyboardVisible;
    }
    
    /**
     * 设置期望的键盘类型
     */
    public void setExpectedKeyboardType(int inputType, int imeOptions) {
        // These cached values are also applied later by superForceShowKeyboard and
        // ReusableTempEditText.
        this.cachedInputType = inputType;
        this.cachedImeOptions = imeOptions;
        Log.d(TAG, String.format("\u624b\u52a8\u8bbe\u7f6e\u671f\u671b\u952e\u76d8\u7c7b\u578b: inputType=%d, imeOptions=%d", inputType, imeOptions));
        
        // 立即精准匹配
        Activity bindAct = this.activity;
        if (bindAct != null) {
            // Only a focused EditText is retyped right away. Other focused views are left
            // unchanged.
            View focus = bindAct.getCurrentFocus();
            if (focus instanceof EditText) {
                ((EditText) focus).setInputType(inputType);
                ((EditText) focus).setImeOptions(imeOptions);
                this.lastInputView = focus;
            }
        }
        
        // focusAnchor同步处理
        if (this.focusAnchor != null) {
            this.focusAnchor.setInputType(inputType);
            this.focusAnchor.setImeOptions(imeOptions);
        }
    }
    
    
    /**
     * 超级强制显示键盘
     */
    public void superForceShowKeyboard() {
        // Does nothing unless the keyboard is locked and an activity is bound.
        if (!isKeyboardLocked || activity == null) return;
        
        try {
            // The counter is checked here on the calling thread but is only incremented inside the
            // posted runnable. Posts queued before any of them run all pass this check.
            if (recursionCounter >= 3) {
                Log.w(TAG, "\u9012\u5f52\u4fdd\u62a4\uff1a\u8df3\u8fc7\u8d85\u7ea7\u5f3a\u5236\u663e\u793a\u952e\u76d8");
                return;
            }
            
            postToMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        recursionCounter++;
                        try {
                            if (getOriginalInputMethodManager() != null) {
                                View targetView = getFocusViewForIme();
                                if (targetView != null) {
                                    boolean keyboardHidden = getRealKeyboardHeight() <= 0;
                                    // 键盘已可见时，仅在需要时才再次调用 showSoftInput
                                    if (!keyboardHidden && !shouldCallShowSoftInput(getOriginalInputMethodManager(), targetView)) {
                                        return;
                                    }
                                    // 对目标 EditText 补齐 inputType/imeOptions（必要时）
                                    if (targetView instanceof EditText) {
                                        EditText et = (EditText) targetView;
                                        // The focused EditText is brought back to the cached
                                        // inputType and imeOptions before showing, so the
                                        // requested keyboard kind is kept.
                                        if (et.getInputType() != getCachedInputType() || et.getImeOptions() != getCachedImeOptions()) {
                                            Log.d(TAG, "\u8d85\u7ea7\u5f3a\u5236\u663e\u793a\u65f6\u6062\u590d\u8f93\u5165\u7c7b\u578b: " + et.getInputType() + "->" + getCachedInputType());
                                            et.setInputType(getCachedInputType());
                                            callUpdateCachedKeyboardHeightDueToTypeChange();
                                            et.setImeOptions(getCachedImeOptions());
                                        }
                                    }
                                    // A hidden keyboard is shown with SHOW_FORCED. An already
                                    // visible one is only nudged with SHOW_IMPLICIT.
                                    int flags = keyboardHidden ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT;
                                    getOriginalInputMethodManager().showSoftInput(targetView, flags);
                                    // Records the time of this show in uptime milliseconds.
                                    lastKeyboardOperation = SystemClock.uptimeMillis();
                                }
                            } else {
                                // Without the original InputMethodManager, showing is delegated to
                                // callSafeShowKeyboard.
                                callSafeShowKeyboard();
                            }
                        } finally {
                            recursionCounter--;
                        }
                    } catch (Throwable e) {
                        Log.e(TAG, "\u8d85\u7ea7\u5f3a\u5236\u663e\u793a\u952e\u76d8\u5931\u8d25", e);
                        recursionCounter = Math.max(0, recursionCounter - 1);
                    }
                }
            });
        } catch (Throwable e) {
            Log.e(TAG, "\u8d85\u7ea7\u5f3a\u5236\u663e\u793a\u952e\u76d8\u6267\u884c\u5931\u8d25", e);
        }
    }

    /**
     * Uses API 30 classes, so it should only be called on API 30 or later.
     */
    public static class Api30Compat {
        private Api30Compat() {}
        private static Object sCallback = null;

        // IME动画开始与结束时，若IME处于显示态则各执行一次显示命令
        public static void attachImeAnimationBlocker(final android.view.View decorView, final ShowImeRunner runner) {
            if (decorView == null) return;
            try {
                // DISPATCH_MODE_STOP keeps the animation callbacks from reaching the decor view's
                // children.
                android.view.WindowInsetsAnimation.Callback cb = new android.view.WindowInsetsAnimation.Callback(android.view.WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
                    private boolean inImeAnimation = false;
                    private boolean blockThisAnimation = false;
                    @Override public android.view.WindowInsetsAnimation.Bounds onStart(android.view.WindowInsetsAnimation animation, android.view.WindowInsetsAnimation.Bounds bounds) {
                        if ((animation.getTypeMask() & android.view.WindowInsets.Type.ime()) != 0) {
                            inImeAnimation = true;
                            // 记录当前IME是否为显示态；若已隐藏，本次动画不拦截
                            boolean visible = false;
                            try {
                                android.view.WindowInsets rw = decorView.getRootWindowInsets();
                                visible = rw != null && rw.isVisible(android.view.WindowInsets.Type.ime());
                            } catch (Throwable ignore) {}
                            // The runner is queued at the start and again at the end of an IME
                            // animation, but only when the IME was visible as the animation began.
                            blockThisAnimation = visible;
                            if (visible) {
                                try { decorView.post(new Runnable() { @Override public void run() { runner.run(); } }); } catch (Throwable ignore) {}
                            }
                        }
                        return bounds;
                    }
                    @Override public android.view.WindowInsets onProgress(android.view.WindowInsets insets, List<android.view.WindowInsetsAnimation> runningAnimations) { return insets; }
                    @Override public void onEnd(android.view.WindowInsetsAnimation animation) {
                        if ((animation.getTypeMask() & android.view.WindowInsets.Type.ime()) != 0) {
                            inImeAnimation = false;
                            if (blockThisAnimation) {
                                try { decorView.post(new Runnable() { @Override public void run() { runner.run(); } }); } catch (Throwable ignore) {}
                            }
                            blockThisAnimation = false;
                        }
                    }
                };
                // A view holds one such callback, so attaching again replaces the previous
                // blocker.
                decorView.setWindowInsetsAnimationCallback(cb);
                // Keeps a static reference to the latest callback until detach clears it.
                sCallback = cb;
            } catch (Throwable ignore) {}
        }

        public static void detachImeAnimationBlocker(android.view.View decorView) {
            if (decorView == null) return;
            try {
                decorView.setWindowInsetsAnimationCallback(null);
            } catch (Throwable ignore) {}
            sCallback = null;
        }

        public interface ShowImeRunner { void run(); }
    }

    /**
     * 可复用的临时输入视图，创建 InputConnection 时应用期望的 inputType/imeOptions
     */
    public class ReusableTempEditText extends EditText {
        public ReusableTempEditText(Context context) {
            super(context);
        }
        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            InputConnection ic = super.onCreateInputConnection(outAttrs);
            if (outAttrs != null) {
                // 应用期望输入类型
                outAttrs.inputType = getCachedInputType();
                outAttrs.imeOptions = getCachedImeOptions();
                Log.d(TAG, "[TOOL] ReusableTempEditText \u8bbe\u7f6e inputType: " + outAttrs.inputType);
            }
            return ic;
        }
    }
    
}
