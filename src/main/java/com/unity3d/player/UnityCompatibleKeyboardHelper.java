package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;

public class UnityCompatibleKeyboardHelper {

    // 可复用的临时输入框：建立输入连接时套用缓存的 inputType / imeOptions
    public class ReusableTempEditText extends EditText {
        public ReusableTempEditText(Context context) {
            super(context);
        }

        /**
         * The IME reads EditorInfo only after this method returns, so writing the fields after
         * super wins over whatever the view itself filled in. The EditText's own inputType is left
         * untouched; only what the keyboard is told changes.
         */
        @Override
        public InputConnection onCreateInputConnection(EditorInfo info) {
            InputConnection connection = super.onCreateInputConnection(info);
            if (info != null) {
                info.inputType = UnityCompatibleKeyboardHelper.getCachedInputType(UnityCompatibleKeyboardHelper.this);
                info.imeOptions = UnityCompatibleKeyboardHelper.getCachedImeOptions(UnityCompatibleKeyboardHelper.this);
                Log.d("KeyboardHelper", "[TOOL] ReusableTempEditText 设置 inputType: " + info.inputType);
            }
            return connection;
        }
    }

    private static UnityCompatibleKeyboardHelper instance;
    private static final String TRACE_TAG = "UnityKeyboardTrace";
    private InputMethodManager imm;
    private View rootView;
    private Runnable autoUnlockRunnable;

    // 状态变量
    private boolean isKeyboardLocked = false;
    private boolean isKeyboardVisible = false;
    // 在恢复流程完成前，阻止针对系统隐藏请求
    private boolean blockHideUntilRestore = false;

    private int originalSoftInputMode;
    private Runnable forceShowRunnable;          // 主循环
    private Runnable periodicMonitorRunnable;    // 紧凑周期监测循环
    private View lastFocusedEditText;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;
    private EditText ghostFocusView;
    private View heightLockView; // 键盘高度锁定专用视图
    private EditText focusAnchor; // 独立且不可见的EditText，用于稳定锁定期间的IME
    private EditText cachedUnityImeEditText;
    private InputMethodManager originalInputMethodManager;
    private ReusableTempEditText reusableTempEditText;
    private View.OnKeyListener backInterceptor;
    private Object backInvokedCallback;
    private int cachedKeyboardHeight = 0;
    private boolean enableKeyboardHeightDebugLogs = false;   // 关闭调试日志
    private boolean enableLockTraceLogs = false              // 关闭关键生命周期追踪（锁定/恢复/显示/状态）
    ;
    private boolean unityCompatibilityMode = true;           // Unity兼容性模式开关
    private Runnable reshowRunnable;                         // 延迟重显一次锁定状态的键盘
    private boolean reshowScheduled = false;                 // 避免重复调度
    private long lastShowRequestTs = 0L;                     // 最近一次尝试显示键盘的时间
    private long suppressHideUntilTs = 0L;                   // 在该时间戳之前忽略隐藏请求
    private boolean isImmIntercepted = false;                // 是否已拦截IMM关闭接口
    private int restoreAttempt = 0;                          // 恢复尝试计数器
    private Runnable restoreAttemptsRunnable;
    private Runnable guardianRunnableField;                  // 守护runnable（立即恢复）
    private View lockedFocusView;                            // 记录锁定期间应保持焦点的视图
    // 最近一次执行键盘操作的时间戳
    private long lastKeyboardOperation = 0L;

    /**
     * A single Rect is shared through getTmpRect. It is meant to be reused rather than allocated
     * per call, so callers must not hold onto its values.
     */
    private final Rect tmpRect = new Rect();
    private float cachedDensityValue = -1.0F;
    // 缓存的键盘类型，供临时输入框使用
    private int cachedInputType = 177;
    private int cachedImeOptions = 0;
    private View lastInputView = null;
    private Activity activity = UnityPlayer.currentActivity;

    /**
     * activity is read from UnityPlayer.currentActivity at construction. If it is null, nothing is
     * set up and imm and rootView stay null for the life of this instance.
     */
    private UnityCompatibleKeyboardHelper() {
        Activity activity = this.activity;
        if (activity != null) {
            imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            rootView = this.activity.findViewById(android.R.id.content);

            // 保存原始输入模式
            Window window = this.activity.getWindow();
            // The soft input mode is captured before any listener or helper view is installed, so
            // it holds the window's value from before this helper changed anything.
            if (window != null && window.getAttributes() != null) {
                originalSoftInputMode = window.getAttributes().softInputMode;
            }

            setupKeyboardListener();
            createGhostFocusView();
        }
    }

    private static final int TYPE_SWITCH_THRESHOLD = 50;
    private static final long TYPE_SWITCH_DEBOUNCE = 300L;
    // 在短时间窗内屏蔽 hideIme，避免立刻把键盘重新拉起到显示态后就被系统/某些代码再次隐藏
    private static final int SUPPRESS_HIDE_WINDOW_MS = 800;
    private boolean isShowingKeyboard = false;
    private boolean isHidingKeyboard = false;
    private boolean isExplicitCloseRequest = false; // 标记是否为显式关闭请求

    private static final int PERIODIC_MONITOR_MS = 100; // 周期监测间隔

    // Handler 与常量配置
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 操作冷却时间配置
    private static final int OPERATION_COOLDOWN = 300;

    // 动态递归深度限制系统
    private volatile int recursionCounter = 0;
    private static final int MAX_RECURSION_DEPTH = 3; // 最大递归深度

    // 常量
    private static final int FOCUS_LOSS_DELAY_MS = 100;  // 焦点丢失延迟时间
    private static final float VISIBILITY_THRESHOLD_RATIO_UP = 0.15f;
    private static final float VISIBILITY_THRESHOLD_RATIO_DOWN = 0.08f;
    private static final int HEIGHT_TOLERANCE = 20;         // 高度容差，防止小幅度波动

    // 最小键盘高度（避免误判抖动/IME 切换时的高度波动）
    private static final int MIN_KEYBOARD_HEIGHT_DP = 80;
    /**
     * After this many milliseconds a lock is released automatically even if no unlock request
     * arrives.
     */
    private static final int MAX_LOCK_DURATION_MS = 30000;  // 超时自动解锁（30秒）

    // 键盘高度锁定机制
    private boolean isHeightLocked = false;
    private int lockedKeyboardHeight = 0;
    private boolean heightInitialized = false;         // 是否允许系统侧写入高度（锁定时应为 false）

    // 保护相关字段
    private boolean suppressHeightChanges = false;
    private int lastStableKeyboardHeight = 0;
    private long lastHeightChangeTime = 0L;

    // 键盘关闭监控
    private boolean isKeyboardPositionLocked = false;
    private int lockedKeyboardPosition = 0;
    private boolean maintainKeyboardOnFocusLoss = false;
    private boolean monitorKeyboardClose = false;
    private boolean monitorTypeConsistency = false;
    private boolean allowThirdPartyKeyboards = true;

    private static final int RESHOW_DELAY_MS = 120;   // 再次唤起延迟

    /**
     * These static accessors give anonymous and inner classes a path to private state and methods.
     * They do no checking of their own.
     */
    public static View getRootView2(UnityCompatibleKeyboardHelper helper) {
        return helper.rootView;
    }

    public static View getFocusViewForIme(UnityCompatibleKeyboardHelper helper) {
        return helper.resolveFocusViewForIme();
    }

    public static long getSuppressHideUntil(UnityCompatibleKeyboardHelper helper) {
        return helper.suppressHideUntilTs;
    }

    public static EditText getUnityImeEditText(UnityCompatibleKeyboardHelper helper) {
        return helper.resolveUnityImeEditText();
    }

    public static Rect getTmpRect(UnityCompatibleKeyboardHelper helper) {
        return helper.tmpRect;
    }

    public static void callSafeOnKeyboardCloseAttempted(UnityCompatibleKeyboardHelper helper, String source, Object[] args) {
        helper.safeOnKeyboardCloseAttempted(source, args);
    }

    public static boolean isUnityCompatibilityMode(UnityCompatibleKeyboardHelper helper) {
        return helper.unityCompatibilityMode;
    }

    public static void callSafeRestoreKeyboardAfterCloseAttempt(UnityCompatibleKeyboardHelper helper) {
        helper.safeRestoreKeyboardAfterCloseAttempt();
    }

    public static void setAutoUnlockRunnable(UnityCompatibleKeyboardHelper helper, Runnable autoUnlockRunnable) {
        helper.autoUnlockRunnable = autoUnlockRunnable;
    }

    public static void callSafeSetupProtectionMechanisms(UnityCompatibleKeyboardHelper helper) {
        helper.safeSetupProtectionMechanisms();
    }

    public static void setCachedInputType(UnityCompatibleKeyboardHelper helper, int cachedInputType) {
        helper.cachedInputType = cachedInputType;
    }

    public static void callSafeShowKeyboard(UnityCompatibleKeyboardHelper helper) {
        helper.safeShowKeyboard();
    }

    public static void setCachedKeyboardHeight(UnityCompatibleKeyboardHelper helper, int cachedKeyboardHeight) {
        helper.cachedKeyboardHeight = cachedKeyboardHeight;
    }

    public static void callScheduleReshow(UnityCompatibleKeyboardHelper helper) {
        helper.scheduleReshow();
    }

    public static void setGhostFocusView(UnityCompatibleKeyboardHelper helper, EditText ghostFocusView) {
        helper.ghostFocusView = ghostFocusView;
    }

    public static void callSetupBackupCloseInterception(UnityCompatibleKeyboardHelper helper) {
        helper.setupBackupCloseInterception();
    }

    public static void setHeightLockView(UnityCompatibleKeyboardHelper helper, View heightLockView) {
        helper.heightLockView = heightLockView;
    }

    public static boolean callShouldBlockSystemHideNow(UnityCompatibleKeyboardHelper helper) {
        return helper.shouldBlockSystemHideNow();
    }

    public static void setExplicitCloseRequest(UnityCompatibleKeyboardHelper helper, boolean isExplicitCloseRequest) {
        helper.isExplicitCloseRequest = isExplicitCloseRequest;
    }

    public static boolean callShouldCallShowSoftInput(UnityCompatibleKeyboardHelper helper, InputMethodManager manager, View view) {
        return helper.shouldCallShowSoftInput(manager, view);
    }

    public static void setHidingKeyboard(UnityCompatibleKeyboardHelper helper, boolean isHidingKeyboard) {
        helper.isHidingKeyboard = isHidingKeyboard;
    }

    public static void callStartKeyboardTypeConsistencyMonitoring(UnityCompatibleKeyboardHelper helper) {
        helper.startKeyboardTypeConsistencyMonitoring();
    }

    public static void setKeyboardLocked(UnityCompatibleKeyboardHelper helper, boolean isKeyboardLocked) {
        helper.isKeyboardLocked = isKeyboardLocked;
    }

    public static void callTraceState(UnityCompatibleKeyboardHelper helper, String event, String detail) {
        helper.traceState(event, detail);
    }

    public static void setKeyboardVisible(UnityCompatibleKeyboardHelper helper, boolean isKeyboardVisible) {
        helper.isKeyboardVisible = isKeyboardVisible;
    }

    public static void callUpdateCachedKeyboardHeightDueToTypeChange(UnityCompatibleKeyboardHelper helper) {
        helper.updateCachedKeyboardHeightDueToTypeChange();
    }

    public static void setShowingKeyboard(UnityCompatibleKeyboardHelper helper, boolean isShowingKeyboard) {
        helper.isShowingKeyboard = isShowingKeyboard;
    }

    public static void callUpdateLockedKeyboardHeight(UnityCompatibleKeyboardHelper helper, int height) {
        helper.updateLockedKeyboardHeight(height);
    }

    public static void setLastFocusedEditText(UnityCompatibleKeyboardHelper helper, View lastFocusedEditText) {
        helper.lastFocusedEditText = lastFocusedEditText;
    }

    public static void setLastKeyboardOperation(UnityCompatibleKeyboardHelper helper, long lastKeyboardOperation) {
        helper.lastKeyboardOperation = lastKeyboardOperation;
    }

    public static void setLockedFocusView(UnityCompatibleKeyboardHelper helper, View lockedFocusView) {
        helper.lockedFocusView = lockedFocusView;
    }

    public static void setLockedKeyboardHeight(UnityCompatibleKeyboardHelper helper, int lockedKeyboardHeight) {
        helper.lockedKeyboardHeight = lockedKeyboardHeight;
    }

    public static void setLockedKeyboardPosition(UnityCompatibleKeyboardHelper helper, int lockedKeyboardPosition) {
        helper.lockedKeyboardPosition = lockedKeyboardPosition;
    }

    public static void setRecursionCounter(UnityCompatibleKeyboardHelper helper, int recursionCounter) {
        helper.recursionCounter = recursionCounter;
    }

    public static void setReshowScheduled(UnityCompatibleKeyboardHelper helper, boolean reshowScheduled) {
        helper.reshowScheduled = reshowScheduled;
    }

    public static void setSuppressHideUntil(UnityCompatibleKeyboardHelper helper, long suppressHideUntilTs) {
        helper.suppressHideUntilTs = suppressHideUntilTs;
    }

    public static boolean callAllowSyntheticKeyboardVisibleWhileLocked(UnityCompatibleKeyboardHelper helper, boolean visible) {
        return helper.allowSyntheticKeyboardVisibleWhileLocked(visible);
    }

    public static void callAttachBackInterceptor(UnityCompatibleKeyboardHelper helper) {
        helper.attachBackInterceptor();
    }

    public static void callAttemptPositionRecovery(UnityCompatibleKeyboardHelper helper) {
        helper.attemptPositionRecovery();
    }

    public static void callCacheCurrentInputType(UnityCompatibleKeyboardHelper helper, View view) {
        helper.cacheCurrentInputType(view);
    }

    public static Activity getActivity(UnityCompatibleKeyboardHelper helper) {
        return helper.activity;
    }

    public static void callCancelScheduledReshow(UnityCompatibleKeyboardHelper helper) {
        helper.cancelScheduledReshow();
    }

    public static boolean getAllowThirdPartyKeyboards(UnityCompatibleKeyboardHelper helper) {
        return helper.allowThirdPartyKeyboards;
    }

    public static void callCreateHeightLockView(UnityCompatibleKeyboardHelper helper) {
        helper.createHeightLockView();
    }

    public static boolean isBlockHideUntilRestore(UnityCompatibleKeyboardHelper helper) {
        return helper.blockHideUntilRestore;
    }

    public static void callDetachBackInterceptor(UnityCompatibleKeyboardHelper helper) {
        helper.detachBackInterceptor();
    }

    // 先尝试临时自定义视图，再回退到带 Bundle 的 showSoftInput
    private boolean advancedShowSoftInputWithType(InputMethodManager manager, View view) {
        // Only EditText targets are handled. A null manager or any other view type returns false
        // without trying either path.
        if (manager != null && view instanceof EditText) {
            boolean showSoftInputWithBundle;
            try {
                EditText text = (EditText) view;
                Log.d("KeyboardHelper", "[AIM] 使用高级showSoftInput方法");
                // The temporary custom view is tried first. The bundle variant runs only if it
                // reports failure, and any throwable from either path yields false.
                if (createTemporaryCustomView(manager, text)) {
                    return true;
                }
                showSoftInputWithBundle = showSoftInputWithBundle(manager, text);
            } catch (Throwable e) {
                Log.e("KeyboardHelper", "高级showSoftInput失败", e);
                return false;
            }
            if (showSoftInputWithBundle) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * On API 30 and above a synthetic visible state is always allowed. Below that, it is allowed
     * only if the caller reports visible or a locked height above 0 has been recorded.
     */
    private boolean allowSyntheticKeyboardVisibleWhileLocked(boolean visible) {
        if (Build.VERSION.SDK_INT >= 30) {
            return true;
        }
        return visible || lockedKeyboardHeight > 0;
    }

    // 关闭首字母大写与自动纠错，并禁用联想
    private void applyAutocapitalizationNone() {
        if (activity == null) {
            return;
        }
        // Posted to the main thread because the focused view and the input method manager are
        // touched. Any failure is logged and the cache is left as it was at that point.
        postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    View view = UnityCompatibleKeyboardHelper.getFocusViewForIme(UnityCompatibleKeyboardHelper.this);
                    if (!(view instanceof EditText)) {
                        Log.d("UnityKeyboard", "setAutocapitalizationNone skipped: no active EditText");
                        return;
                    }
                    TextView textView = (EditText) view;
                    int inputType = textView.getInputType();
                    // Clears the whole 0xf000 flag block (caps characters, caps words, caps
                    // sentences, auto-correct) and sets no-suggestions in one step. For example,
                    // 0x4001 becomes 0x80001. A view that already carries these flags is not
                    // restarted.
                    int newInputType = ~0xf000 & inputType | 0x80000;
                    if (newInputType != inputType) {
                        textView.setRawInputType(newInputType);
                        if (UnityCompatibleKeyboardHelper.getImm(UnityCompatibleKeyboardHelper.this) != null) {
                            UnityCompatibleKeyboardHelper.getImm(UnityCompatibleKeyboardHelper.this).restartInput(textView);
                        }
                    }
                    UnityCompatibleKeyboardHelper helper = UnityCompatibleKeyboardHelper.this;
                    // The cache gets the same bits cleared one at a time, so the temporary input
                    // view reports the same policy. This runs even when the focused view needed no
                    // change. A later cacheCurrentInputType resets the cache and drops these
                    // edits.
                    UnityCompatibleKeyboardHelper.setCachedInputType(helper, UnityCompatibleKeyboardHelper.getCachedInputType(helper) & ~0x1000);
                    UnityCompatibleKeyboardHelper.setCachedInputType(helper, UnityCompatibleKeyboardHelper.getCachedInputType(helper) & ~0x2000);
                    UnityCompatibleKeyboardHelper.setCachedInputType(helper, UnityCompatibleKeyboardHelper.getCachedInputType(helper) & ~0x4000);
                    UnityCompatibleKeyboardHelper.setCachedInputType(helper, UnityCompatibleKeyboardHelper.getCachedInputType(helper) & ~0x8000);
                    UnityCompatibleKeyboardHelper.setCachedInputType(helper, UnityCompatibleKeyboardHelper.getCachedInputType(helper) | 0x80000);
                    Log.d("UnityKeyboard", "Applied autocapitalization none on Android input view");
                } catch (Throwable e) {
                    Log.w("UnityKeyboard", "Failed to apply autocapitalization none", e);
                }
            }
        });
    }

    // 根据是否允许第三方键盘切换 IME_FLAG_NO_PERSONALIZED_LEARNING
    private void applyThirdPartyKeyboardPolicy() {
        if (activity == null) {
            return;
        }
        // Same threading as the autocapitalization policy. With no focused EditText, nothing is
        // changed and no restart happens.
        postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    View view = UnityCompatibleKeyboardHelper.getFocusViewForIme(UnityCompatibleKeyboardHelper.this);
                    if (view instanceof EditText) {
                        TextView textView = (EditText) view;
                        int imeOptions = textView.getImeOptions();
                        // 0xfeffffff is the complement of 0x1000000, so exactly one flag is
                        // toggled and the other imeOptions bits are kept.
                        textView.setImeOptions(UnityCompatibleKeyboardHelper.getAllowThirdPartyKeyboards(UnityCompatibleKeyboardHelper.this)
                                ? imeOptions & 0xfeffffff : imeOptions | 0x1000000);
                        // The private options string is cleared when third-party keyboards are
                        // allowed, and set otherwise, so both states are written explicitly on
                        // each call.
                        if (UnityCompatibleKeyboardHelper.getAllowThirdPartyKeyboards(UnityCompatibleKeyboardHelper.this)) {
                            textView.setPrivateImeOptions(null);
                        } else {
                            textView.setPrivateImeOptions("noPersonalizedLearning=true");
                        }
                        // An IME reads options only when the input connection is created, so
                        // restartInput is needed for a change on an already focused view to take
                        // effect.
                        if (UnityCompatibleKeyboardHelper.getImm(UnityCompatibleKeyboardHelper.this) != null) {
                            UnityCompatibleKeyboardHelper.getImm(UnityCompatibleKeyboardHelper.this).restartInput(textView);
                        }
                    }
                } catch (Throwable e) {
                    Log.w("UnityKeyboard", "Failed to apply third-party keyboard policy", e);
                }
            }
        });
    }

    // 在根视图上拦截返回键
    private void attachBackInterceptor() {
        try {
            if (backInterceptor == null) {
                backInterceptor = new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        // Only the down event is consumed. The matching up event returns false and
                        // passes through, and when no lock is engaged every key is passed on.
                        if (UnityCompatibleKeyboardHelper.isLockEngaged(UnityCompatibleKeyboardHelper.this)
                                && keyCode == KeyEvent.KEYCODE_BACK
                                && event.getAction() == KeyEvent.ACTION_DOWN
                                && UnityCompatibleKeyboardHelper.shouldConsumeBackKey(UnityCompatibleKeyboardHelper.this)) {
                            UnityCompatibleKeyboardHelper.handleBackWhileLocked(UnityCompatibleKeyboardHelper.this);
                            return true;
                        }
                        return false;
                    }
                };
            }
            View rootView = this.rootView;
            if (rootView != null) {
                // An OnKeyListener sees key events only while its view holds focus, so the root
                // must be able to take focus in touch mode. This does not request focus itself.
                rootView.setFocusableInTouchMode(true);
                this.rootView.setOnKeyListener(backInterceptor);
            }
        } catch (Throwable e) {
        }
    }

    // Android 13+：通过反射注册 OnBackInvokedCallback
    private void attachBackInvokedCallbackIfSupported() {
        // Reflection keeps this callable on builds whose SDK lacks these classes. Any failure is
        // swallowed and leaves backInvokedCallback null, so the next call tries to register again.
        if (Build.VERSION.SDK_INT >= 33 && activity != null) {
            try {
                // Registers at most once per helper. A non-null field means registration already
                // succeeded.
                if (backInvokedCallback == null) {
                    Object[] registerArgs = new Object[2];
                    Class[] registerParamTypes = new Class[2];
                    Class[] callbackInterfaces = new Class[1];
                    Class callbackClass = callbackInterfaces[0] = Class.forName("android.window.OnBackInvokedCallback");
                    InvocationHandler handler = new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if ("onBackInvoked".equals(method.getName())
                                    && UnityCompatibleKeyboardHelper.isLockEngaged(UnityCompatibleKeyboardHelper.this)) {
                                UnityCompatibleKeyboardHelper.handleBackWhileLocked(UnityCompatibleKeyboardHelper.this);
                            }
                            return null;
                        }
                    };
                    // The proxy implements OnBackInvokedCallback. Every method call returns null,
                    // and only onBackInvoked while the lock is engaged does any work.
                    Object callback = Proxy.newProxyInstance(activity.getClassLoader(), callbackInterfaces, handler);
                    Object dispatcher = Activity.class.getMethod("getOnBackInvokedDispatcher").invoke(activity);
                    Class<?> dispatcherClass = Class.forName("android.window.OnBackInvokedDispatcher");
                    int priority = dispatcherClass.getField("PRIORITY_DEFAULT").getInt(null);
                    registerParamTypes[0] = int.class;
                    registerParamTypes[1] = callbackClass;
                    Method method = dispatcherClass.getMethod("registerOnBackInvokedCallback", registerParamTypes);
                    registerArgs[0] = priority;
                    registerArgs[1] = callback;
                    method.invoke(dispatcher, registerArgs);
                    backInvokedCallback = callback;
                }
            } catch (Throwable e) {
            }
        }
    }

    private void attemptPositionRecovery() {
        try {
            View lastFocusedEditText = this.lastFocusedEditText;
            if (lastFocusedEditText != null) {
                // Focus is requested first because showSoftInput acts on the view the input method
                // manager currently serves. imm is not checked for null here; the resulting
                // exception is caught and logged.
                lastFocusedEditText.requestFocus();
                // Flag 1 is SHOW_IMPLICIT.
                imm.showSoftInput(this.lastFocusedEditText, 1);
            }
        } catch (Exception e) {
            Log.e("UnityKeyboard", "位置恢复失败: " + e.getMessage());
        }
    }

    // 广度优先查找：返回第一个满足 isUnityImeAnchorCandidate 的 EditText，最多访问 maxNodes 个节点
    private EditText bfsFindFirstUnityEditText(View root, int maxNodes) {
        if (root == null) return null;
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        int visited = 0;
        // Every polled node counts toward maxNodes, whether or not it matches. With maxNodes 3,
        // only the root and the first two queued children are examined. A value of 0 or less
        // returns null without looking at the root.
        while (!queue.isEmpty() && visited++ < maxNodes) {
            View cur = queue.poll();
            if (cur == null) continue;

            // Breadth-first order means the matching candidate closest to the root wins over
            // deeper ones.
            if (isUnityImeAnchorCandidate(cur)) {
                return (EditText) cur;
            }

            if (cur instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) cur;
                int count = vg.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = vg.getChildAt(i);
                    if (child != null) queue.add(child);
                }
            }
        }
        return null;
    }

    // 只缓存纯字母键盘类型，不修改 EditText 本身
    private void cacheCurrentInputType(View lastInputView) {
        if (lastInputView instanceof EditText) {
            Object[] formatArgs = new Object[3];
            TextView textView = (EditText) lastInputView;
            int inputType = textView.getInputType();
            textView.getImeOptions();
            // The cache is always reset to the fixed type and options, whatever the view reports.
            // The view's own inputType is only logged.
            cachedInputType = 177;
            cachedImeOptions = 0;
            this.lastInputView = lastInputView;
            formatArgs[0] = inputType;
            formatArgs[1] = cachedInputType;
            formatArgs[2] = lastInputView.getClass().getSimpleName();
            Log.d("KeyboardHelper",
                    String.format("[AIM] 缓存纯字母键盘类型（不修改EditText）: 原始inputType=%d, 缓存inputType=%d, view=%s",
                    formatArgs));
        }
    }

    private void cancelScheduledReshow() {
        // The scheduled flag is cleared only when there is a runnable to remove. With the flag set
        // and no runnable, it stays true.
        if (reshowScheduled) {
            Runnable reshowRunnable = this.reshowRunnable;
            if (reshowRunnable != null) {
                mainHandler.removeCallbacks(reshowRunnable);
                reshowScheduled = false;
            }
        }
    }

    private void clearCachedUnityImeEditText() {
        cachedUnityImeEditText = null;
    }

    // 向 IME 发送一组通用私有命令，尝试切换到字母布局
    private boolean controlGenericKeyboard(InputMethodManager manager, EditText text) {
        try {
            Log.d("KeyboardHelper", "[AIM] 使用通用键盘控制策略");
            String[] commands = {"SET_INPUT_TYPE", "CHANGE_INPUT_TYPE", "UPDATE_INPUT_TYPE", "KEYBOARD_TYPE", "INPUT_MODE",
                    "LAYOUT_PREFERENCE"};
            // One bundle is shared by every command. The same type is stored under three keys
            // because the receiving IME decides which key, if any, it reads.
            Bundle bundle = new Bundle();
            bundle.putInt("inputType", cachedInputType);
            bundle.putInt("input_type", cachedInputType);
            bundle.putInt("type", cachedInputType);
            bundle.putString("mode", "text");
            bundle.putString("layout", "alphabet");
            bundle.putBoolean("letters_only", true);
            boolean sent = false;
            // The bound must match the length of commands. Adding a command without raising it
            // leaves the new entry unsent.
            for (int i = 0; i < 6; i++) {
                String command = commands[i];
                try {
                    // sendAppPrivateCommand not throwing only means the command was passed on. The
                    // IME may still ignore it, so sent does not confirm a layout change.
                    manager.sendAppPrivateCommand(text, command, bundle);
                    sent = true;
                } catch (Exception e) {
                }
            }
            return sent;
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "通用键盘控制失败", e);
            return false;
        }
    }
}
