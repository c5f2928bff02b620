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
import android.content.res.Configuration;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import java.lang.reflect.Field;
import java.util.List;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.InputType;
import android.provider.Settings;
import android.view.inputmethod.InputMethodSubtype;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.graphics.Insets;
import android.util.DisplayMetrics;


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

    private static EditText getGhostFocusView(UnityCompatibleKeyboardHelper helper) {
        return helper.ghostFocusView;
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
                        if (UnityCompatibleKeyboardHelper.accessImm(UnityCompatibleKeyboardHelper.this) != null) {
                            UnityCompatibleKeyboardHelper.accessImm(UnityCompatibleKeyboardHelper.this).restartInput(textView);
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
                        if (UnityCompatibleKeyboardHelper.accessImm(UnityCompatibleKeyboardHelper.this) != null) {
                            UnityCompatibleKeyboardHelper.accessImm(UnityCompatibleKeyboardHelper.this).restartInput(textView);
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
                        if (UnityCompatibleKeyboardHelper.isKeyboardLocked2(UnityCompatibleKeyboardHelper.this)
                                && keyCode == KeyEvent.KEYCODE_BACK
                                && event.getAction() == KeyEvent.ACTION_DOWN
                                && UnityCompatibleKeyboardHelper.isKeyboardVisible2(UnityCompatibleKeyboardHelper.this)) {
                            UnityCompatibleKeyboardHelper.hideKeyboard();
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
                                    && UnityCompatibleKeyboardHelper.isKeyboardLocked2(UnityCompatibleKeyboardHelper.this)) {
                                UnityCompatibleKeyboardHelper.hideKeyboard();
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

    /**
     * Given in dp and scaled by getDensity() in detectKeyboardTypeSwitch. At a density of 3.0 the
     * height must change by more than 150 px to count.
     */
    private static final int KEYBOARD_HEIGHT_THRESHOLD_DP = 50;
    /**
     * Another switch is counted only when more than 300 ms have passed since the last recorded
     * one.
     */
    private static final long TYPE_CHANGE_DETECTION_WINDOW_MS = 300;

    /**
     * Uses reflection, so the API 33 back-dispatch classes are never referenced directly. The
     * finally block clears the field even when unregistering throws, so a second call does
     * nothing.
     */
    private void detachBackInvokedCallbackIfSupported() {


        // OnBackInvokedDispatcher exists only from API 33.
        if (Build.VERSION.SDK_INT < 33) return;
        if (activity == null) return;
        try {
            if (backInvokedCallback == null) return;
            // dispatcher = activity.getOnBackInvokedDispatcher()
            Object dispatcher = Activity.class.getMethod("getOnBackInvokedDispatcher").invoke(activity);
            // OnBackInvokedDispatcher.unregisterOnBackInvokedCallback(callback)
            Class<?> onBackInvokedCallbackCls = Class.forName("android.window.OnBackInvokedCallback");
            Class<?> dispatcherCls = Class.forName("android.window.OnBackInvokedDispatcher");
            dispatcherCls.getMethod("unregisterOnBackInvokedCallback", onBackInvokedCallbackCls).invoke(dispatcher, backInvokedCallback);
        } catch (Throwable ignore) {
        } finally {
            backInvokedCallback = null;
        }
    }
    /**
     * 通用的键盘类型切换检测方法
     * @param newKeyboardHeight 新的键盘高度
     * @return 是否检测到键盘类型切换
     */
    private boolean detectKeyboardTypeSwitch(int newKeyboardHeight) {
        try {
            long currentTime = System.currentTimeMillis();
            
            
            // 检测键盘高度是否发生显著变化
            int heightDiff = Math.abs(newKeyboardHeight - lastStableKeyboardHeight);
            boolean significantChange = heightDiff > (int)(KEYBOARD_HEIGHT_THRESHOLD_DP * getDensity());
            // lastHeightChangeTime starts at 0, so the time check always passes on the first call.
            boolean timeWindowMet = currentTime - lastHeightChangeTime > TYPE_CHANGE_DETECTION_WINDOW_MS;
            
            if (significantChange && timeWindowMet) {
                // Kept so the log shows the gap before this update. On the first detection that
                // gap is the whole epoch time.
                long previousChangeTime = lastHeightChangeTime;
                // 更新记录
                lastStableKeyboardHeight = newKeyboardHeight;
                lastHeightChangeTime = currentTime;
                
                // 记录检测事件
                Log.d("KeyboardHelper", String.format(
                    "检测到键盘类型切换: 高度差=%dpx, 时间间隔=%dms", 
                    heightDiff, 
                    currentTime - previousChangeTime));
                
                return true;
            }
            
            return false;
        } catch (Exception e) {
            Log.w("KeyboardHelper", "键盘类型切换检测失败", e);
            return false;
        }
    }
    /**
     * 直接基础系统级键盘控制策略
     * 通过Android基础API控制键盘，不依赖特定厂商实现
     */
    private boolean directBasicSystemControl(InputMethodManager imm, final View view) {
        try {
            Log.d("KeyboardHelper", "[TOOL] 开始基础系统级键盘控制");
            
            if (!(view instanceof EditText)) {
                Log.w("KeyboardHelper", "[NO] 不是EditText，跳过基础系统控制");
                return false;
            }
            
            EditText editText = (EditText) view;
            
            // 方法1：尝试通过Window属性控制键盘显示
            try {
                if (activity != null && activity.getWindow() != null) {
                    Window window = activity.getWindow();
                    
                    Log.d("KeyboardHelper", "[TOOL] 尝试通过窗口属性控制");
                    
                    // 设置基础的键盘显示模式
                    final int currentMode = window.getAttributes().softInputMode;
                    Log.d("KeyboardHelper", "[LOOK] 当前softInputMode: " + currentMode);
                    
                    // 临时改变窗口模式以触发键盘显示
                    window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                            | android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    
                    // 确保焦点
                    if (!editText.hasFocus()) {
                        editText.requestFocus();
                    }
                    
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 恢复原始模式
                                window.setSoftInputMode(currentMode);
                                Log.d("KeyboardHelper", "[OK] 窗口模式已恢复");
                            } catch (Exception e) {
                                Log.w("KeyboardHelper", "恢复窗口模式失败", e);
                            }
                        }
                    }, 200);
                    
                    Log.d("KeyboardHelper", "[OK] 窗口属性控制完成");
                    return true;
                }
            } catch (Exception e) {
                Log.w("KeyboardHelper", "窗口属性控制失败", e);
            }
            
            // 方法2：通过View的输入连接控制
            try {
                Log.d("KeyboardHelper", "[TOOL] 尝试通过View输入连接控制");
                
                android.view.inputmethod.EditorInfo editorInfo = new android.view.inputmethod.EditorInfo();
                android.view.inputmethod.InputConnection inputConnection = editText.onCreateInputConnection(editorInfo);
                
                if (inputConnection != null) {
                    // 记录原始EditorInfo
                    Log.d("KeyboardHelper", "[LOOK] 原始EditorInfo - inputType: " + editorInfo.inputType + ", imeOptions: " + editorInfo.imeOptions);
                    
                    editorInfo.inputType = cachedInputType;
                    editorInfo.imeOptions = cachedImeOptions;
                    
                    Log.d("KeyboardHelper", "[TOOL] 修改EditorInfo - inputType: " + editorInfo.inputType + ", imeOptions: " + editorInfo.imeOptions);
                    
                    // 通过InputConnection发送配置信息
                    inputConnection.beginBatchEdit();
                    inputConnection.finishComposingText();
                    inputConnection.endBatchEdit();
                    
                    Log.d("KeyboardHelper", "[OK] InputConnection控制完成");
                    return true;
                } else {
                    Log.w("KeyboardHelper", "[NO] 无法获取InputConnection或EditorInfo");
                }
            } catch (Exception e) {
                Log.w("KeyboardHelper", "InputConnection控制失败", e);
            }
            
            // 方法3：通过焦点事件触发键盘重新配置
            try {
                Log.d("KeyboardHelper", "[TOOL] 尝试通过焦点事件触发");
                
                // An EditText holds a single focus listener, so this replaces any existing one. It
                // stays attached after this call, and every later focus gain reapplies the cached
                // values.
                editText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(android.view.View v, boolean hasFocus) {
                        if (hasFocus && v instanceof EditText) {
                            EditText et = (EditText) v;
                            
                            Log.d("KeyboardHelper", "[TOOL] 焦点事件触发，当前inputType: " + et.getInputType());
                            
                            // 只有当输入类型与缓存值不同时才设置
                            if (et.getInputType() != getCachedInputType(UnityCompatibleKeyboardHelper.this)) {
                                et.setInputType(getCachedInputType(UnityCompatibleKeyboardHelper.this));
                                et.setImeOptions(getCachedImeOptions(UnityCompatibleKeyboardHelper.this));
                                
                                Log.d("KeyboardHelper", "[TOOL] 在焦点事件中设置inputType: " + getCachedInputType(UnityCompatibleKeyboardHelper.this));
                            }
                        }
                    }
                });
                
                // 触发焦点事件
                editText.clearFocus();
                // The view first loses focus and then regains it 50 ms later. The regain fires the
                // listener above with hasFocus true.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                        Log.d("KeyboardHelper", "[OK] 焦点事件触发完成");
                    }
                }, 50);
                
                return true;
            } catch (Exception e) {
                Log.w("KeyboardHelper", "焦点事件控制失败", e);
            }
            
            return false;
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "基础系统控制失败", e);
            return false;
        }
    }

    /**
     * sendAppPrivateCommand delivers the action to whichever input method is current, and an input
     * method that does not know the action ignores it. A true result therefore means only that the
     * call did not throw. The same rule holds for the four methods that follow.
     */
    private boolean controlHuaweiKeyboard(InputMethodManager imm, EditText editText) {
        try {
            Log.d("KeyboardHelper", "[AIM] 使用华为键盘控制策略");
            Bundle bundle = new Bundle();
            bundle.putInt("input_type", cachedInputType);
            bundle.putString("keyboard_type", "text");
            imm.sendAppPrivateCommand(editText, "huawei.inputmethod.setType", bundle);
            return true;
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "华为键盘控制失败", e);
            return false;
        }
    }

    private boolean controlMiuiKeyboard(InputMethodManager imm, EditText editText) {
        try {
            Log.d("KeyboardHelper", "[AIM] 使用小米键盘控制策略");
            Bundle bundle = new Bundle();
            bundle.putInt("miui_input_type", cachedInputType);
            bundle.putBoolean("alphabet_only", true);
            imm.sendAppPrivateCommand(editText, "miui.keyboard.inputType", bundle);
            return true;
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "小米键盘控制失败", e);
            return false;
        }
    }

    private boolean controlSamsungKeyboard(InputMethodManager imm, EditText editText) {
        try {
            Log.d("KeyboardHelper", "[AIM] 使用三星键盘控制策略");
            Bundle bundle = new Bundle();
            bundle.putInt("inputType", cachedInputType);
            bundle.putString("layout", "alphabet");
            imm.sendAppPrivateCommand(editText, "samsung.keyboard.setInputType", bundle);
            return true;
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "三星键盘控制失败", e);
            return false;
        }
    }

    /**
     * The same bundle is sent under two action names.
     */
    private boolean controlGoogleKeyboard(InputMethodManager imm, EditText editText) {
        try {
            Log.d("KeyboardHelper", "[AIM] 使用Google键盘控制策略");
            Bundle bundle = new Bundle();
            bundle.putInt("android.inputType", cachedInputType);
            bundle.putString("keyboard_layout_preference", "letters_only");
            bundle.putBoolean("disable_number_row", true);
            imm.sendAppPrivateCommand(editText, "SET_INPUT_TYPE", bundle);
            imm.sendAppPrivateCommand(editText, "CHANGE_KEYBOARD_LAYOUT", bundle);
            return true;
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "Google键盘控制失败", e);
            return false;
        }
    }

    private boolean controlSogouKeyboard(InputMethodManager imm, EditText editText) {
        try {
            Log.d("KeyboardHelper", "[AIM] 使用搜狗键盘控制策略");
            Bundle bundle = new Bundle();
            bundle.putInt("sogou_input_type", cachedInputType);
            bundle.putString("layout_mode", "letters");
            imm.sendAppPrivateCommand(editText, "sogou.keyboard.layout", bundle);
            return true;
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "搜狗键盘控制失败", e);
            return false;
        }
    }

    /**
     * The temporary view is created once and reused. Its type and options are set before
     * showSoftInput, so onCreateInputConnection hands the cached values to the input method.
     * Calling again within 100 ms, while the view is still attached, makes addView throw. That
     * exception is caught and the method returns false.
     */
    private boolean createTemporaryCustomView(InputMethodManager imm, final EditText originalEditText) {
        try {
            if (reusableTempEditText == null) {
                reusableTempEditText = new ReusableTempEditText(activity);
            }
            
            final EditText tempEditText = reusableTempEditText;
            tempEditText.setInputType(cachedInputType);
            updateCachedKeyboardHeightDueToTypeChange();
            tempEditText.setImeOptions(cachedImeOptions);
            
            final ViewGroup parent = (ViewGroup) originalEditText.getParent();
            // Returns before anything is added or focused when the original view has no parent.
            if (parent == null) {
                return false;
            }
            
            tempEditText.setAlpha(0f);
            tempEditText.setVisibility(View.VISIBLE);
            tempEditText.setFocusable(true);
            tempEditText.setFocusableInTouchMode(true);
            
            parent.addView(tempEditText);
            tempEditText.requestFocus();
            
            boolean shown = imm.showSoftInput(tempEditText, InputMethodManager.SHOW_IMPLICIT);
            
            // Scheduled whether or not showSoftInput succeeded. Focus goes back to the original
            // view before the temporary view is removed.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        originalEditText.requestFocus();
                        parent.removeView(tempEditText);
                    } catch (Exception e) {
                        Log.w("KeyboardHelper", "清理临时View失败", e);
                    }
                }
            }, 100);
            
            Log.d("KeyboardHelper", "[STAR] 临时View方案执行: " + shown);
            return shown;
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "临时View方案失败", e);
            return false;
        }
    }

    /**
     * 创建高度锁定视图，高度为锁定的键盘高度
     */
    private void createHeightLockView() {
        // Requires a positive locked height and no existing lock view. heightLockView is assigned
        // only when the posted task runs, so the guard sees null until then. The field is also set
        // when no container is found, which still blocks later calls.
        if (heightLockView != null || activity == null || lockedKeyboardHeight <= 0) return;
        
        try {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 创建透明的高度占位视图
                        heightLockView = new View(getActivity(UnityCompatibleKeyboardHelper.this));
                        heightLockView.setVisibility(View.INVISIBLE); // 不可见但占据空间
                        heightLockView.setFocusable(false);
                        heightLockView.setClickable(false);
                        
                        // 设置布局参数
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            getLockedKeyboardHeight2(UnityCompatibleKeyboardHelper.this)
                        );
                        
                        // 添加到视图层次结构
                        final ViewGroup container = (getRootView2(UnityCompatibleKeyboardHelper.this) instanceof ViewGroup)
                                ? (ViewGroup) getRootView2(UnityCompatibleKeyboardHelper.this)
                                : ((getActivity(UnityCompatibleKeyboardHelper.this).getWindow() != null && getActivity(UnityCompatibleKeyboardHelper.this).getWindow().getDecorView() instanceof ViewGroup)
                                    ? (ViewGroup) getActivity(UnityCompatibleKeyboardHelper.this).getWindow().getDecorView()
                                    : null);
                        if (container != null) {
                            container.addView(accessHeightLockView(UnityCompatibleKeyboardHelper.this), params);
                            Log.d("KeyboardHelper", "高度锁定视图已创建，高度: " + getLockedKeyboardHeight2(UnityCompatibleKeyboardHelper.this));
                        }
                    } catch (Throwable e) {
                        Log.w("KeyboardHelper", "创建高度锁定视图失败: " + e.getMessage());
                    }
                }
            });
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "创建高度锁定视图执行失败: " + e.getMessage());
        }
    }

    /**
     * 创建幽灵焦点视图
     */
    private void createGhostFocusView() {
        // Each call creates and adds a new view, and there is no check for an existing one. A root
        // view that is not a ViewGroup fails the cast below, and that failure is only logged.
        if (activity == null || rootView == null) return;
        
        postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    // 创建幽灵焦点视图
                    final ViewGroup container = (ViewGroup) getRootView2(UnityCompatibleKeyboardHelper.this);
                    setGhostFocusView(UnityCompatibleKeyboardHelper.this, new EditText(getActivity(UnityCompatibleKeyboardHelper.this)));
                    
                    // 设置为不可见但存在于视图树中
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1, 1);
                    getGhostFocusView(UnityCompatibleKeyboardHelper.this).setLayoutParams(params);
                    getGhostFocusView(UnityCompatibleKeyboardHelper.this).setAlpha(0f);
                    getGhostFocusView(UnityCompatibleKeyboardHelper.this).setFocusable(true);
                    getGhostFocusView(UnityCompatibleKeyboardHelper.this).setFocusableInTouchMode(true);
                    getGhostFocusView(UnityCompatibleKeyboardHelper.this).setVisibility(View.VISIBLE);
                    
                    // 纯文本输入，关闭输入建议
                    getGhostFocusView(UnityCompatibleKeyboardHelper.this).setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    
                    // 添加到视图层次结构
                    container.addView(getGhostFocusView(UnityCompatibleKeyboardHelper.this));
                    Log.d("UnityKeyboard", "幽灵焦点视图创建完成");
                } catch (Exception e) {
                    Log.e("UnityKeyboard", "创建幽灵焦点视图失败: " + e.getMessage());
                }
            }
        });
    }

    /**
     * The real manager is saved before the proxy exists, so forwarded calls always have a target.
     * While locked, hide methods matched by matchesHideMethod return FALSE and never reach the
     * real manager. Every other call is forwarded unchanged. A null imm leaves everything as it
     * was.
     */
    private void createInputMethodManagerProxy() {
        try {
            final InputMethodManager baseIMM = imm; // use current field
            if (baseIMM == null) return; // nothing to proxy
            originalInputMethodManager = baseIMM; // save original
            InvocationHandler ih = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String name = method.getName();
                    if (isKeyboardLocked2(UnityCompatibleKeyboardHelper.this) && matchesHideMethod(UnityCompatibleKeyboardHelper.this, name)) {
                        Log.d("KeyboardHelper", "拦截键盘隐藏方法: " + name);
                        // 标记为隐藏阶段

                        setHidingKeyboard(UnityCompatibleKeyboardHelper.this, true);
                        // 延迟校验：仍处于锁定与隐藏阶段且未明确请求关闭时，标记为可见
                        getMainHandler(UnityCompatibleKeyboardHelper.this).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isKeyboardLocked2(UnityCompatibleKeyboardHelper.this) || !accessHidingKeyboard(UnityCompatibleKeyboardHelper.this)) return;
                                    if (!accessExplicitCloseRequest(UnityCompatibleKeyboardHelper.this)) {
                                        setKeyboardVisible(UnityCompatibleKeyboardHelper.this, true);
                                        if (getLockedKeyboardHeight2(UnityCompatibleKeyboardHelper.this) > 0) setCachedKeyboardHeight(UnityCompatibleKeyboardHelper.this, getLockedKeyboardHeight2(UnityCompatibleKeyboardHelper.this));
                                    }
                                }
                            }, 50);
                        // Stands in for the hide method's boolean result. For a void method the
                        // proxy ignores the returned value.
                        return Boolean.FALSE;
                    }
                    return method.invoke(getOriginalInputMethodManager(UnityCompatibleKeyboardHelper.this), args);
                }
            };
            Object proxy = Proxy.newProxyInstance(baseIMM.getClass().getClassLoader(), baseIMM.getClass().getInterfaces(), ih);
            replaceInputMethodManagerInActivity(proxy);
        } catch (Throwable e) {
            Log.w("KeyboardHelper", "创建IMM代理失败: " + e.getMessage());
        }
    }

    /**
     * Static accessor for the inner and anonymous classes.
     */
    public static int getCachedImeOptions(UnityCompatibleKeyboardHelper helper) {
        return helper.cachedImeOptions;
    }

    public static void detachBackInvokedCallback(UnityCompatibleKeyboardHelper helper) {
        helper.detachBackInvokedCallbackIfSupported();
    }

    /**
     * Clears whatever key listener rootView has, not only backInterceptor. backInterceptor is
     * nulled even when rootView is null or the call throws.
     */
    private void detachBackInterceptor() {
        try {
            if (rootView != null) rootView.setOnKeyListener(null);
        } catch (Throwable ignore) {}
        backInterceptor = null;
    }

    /**
     * 🔄 通过Configuration变化触发键盘重评估
     */
    private boolean directConfigurationChangeControl(InputMethodManager imm, View view) {
        // Only the Configuration path can return true. The input-method-list fallback below
        // returns false in every branch and is reached only when activity is null or the update
        // throws.
        try {
            Log.d("KeyboardHelper", "[TOOL] 尝试Configuration变化触发键盘重评估");

            if (!(view instanceof EditText)) {
                return false;
            }

            // 通过Configuration变化触发输入法重新初始化
            try {
                if (activity != null) {
                    // 临时微调configuration，触发系统重新选择键盘布局
                    Configuration config = new Configuration(
                            activity.getResources().getConfiguration());

                    // 小幅度调整font scale然后恢复，这会触发所有控件重新计算
                    config.fontScale += 0.01f;

                    // Raises fontScale by 0.01 on a copy of the current configuration and applies
                    // it. The runnable subtracts 0.01 from that same copy 100 ms later. For
                    // example, 1.0 becomes 1.01, then 1.0 again.
                    activity.getResources().updateConfiguration(config,
                            activity.getResources().getDisplayMetrics());

                    // 延迟后恢复原状
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // config is the copy captured from the enclosing method. Any
                                // configuration change made by others in the 100 ms gap is
                                // overwritten by this restore.
                                config.fontScale -= 0.01f;
                                activity.getResources().updateConfiguration(config,
                                        activity.getResources().getDisplayMetrics());
                            } catch (Throwable ignored) {}
                        }
                    }, 100);

                    Log.d("KeyboardHelper", "[SPARKLE] Configuration变化已触发");
                    return true;
                }
            } catch (Exception e) {
                Log.w("KeyboardHelper", "Configuration变化方案失败", e);
            }

            // fallback: 检查可用输入法列表
            try {
                List<InputMethodInfo> imes = imm.getInputMethodList();
                if (imes != null && imes.size() > 1) {
                    Log.d("KeyboardHelper", "[SWAP] 尝试输入法切换触发");
                    // Even with more than one input method installed, this returns false so the
                    // caller moves on to the next stage.
                    return false; // 先返回false让其他方案尝试
                }
            } catch (Exception e) {
                Log.w("KeyboardHelper", "输入法切换方案失败", e);
            }

            return false;

        } catch (Throwable t) {
            Log.w("KeyboardHelper", "Configuration变化控制失败", t);
            return false;
        }
    }

    /**
     * Tries each stage in a fixed order and stops at the first that returns true, so later stages
     * run only when every earlier one reports false. Null imm or view returns false before
     * anything is logged.
     */
    private boolean directControlKeyboardType(InputMethodManager imm, View view) {
        if (imm == null || view == null) {
            return false;
        }

        try {
            Log.d("KeyboardHelper", "[KEY] 开始增强版直接控制键盘类型");

            // 🌟 系统状态检测
            performSystemStatusCheck(imm, view);

            // 🌟 方案1: 尝试智能IME命令控制
            if (directSmartIMEControl(imm, view)) {
                Log.d("KeyboardHelper", "[OK] 智能IME控制方案成功");
                return true;
            }

            // 🌟 方案2: 尝试模拟KeyEvent控制
            if (directKeyEventSimulation(imm, view)) {
                Log.d("KeyboardHelper", "[OK] KeyEvent模拟方案成功");
                return true;
            }

            // 🌟 方案3: 尝试直接restartInput调用
            if (directRestartInputConnection(imm, view)) {
                Log.d("KeyboardHelper", "[OK] restartInput方案成功");
                return true;
            }

            // 🌟 方案4: 通过Configuration变化改变键盘布局
            if (directConfigurationChangeControl(imm, view)) {
                Log.d("KeyboardHelper", "[OK] Configuration变化方案成功");
                return true;
            }

            // 🌟 方案5: 创建自定义InputConnection
            if (directCreateCustomInputConnection(imm, view)) {
                Log.d("KeyboardHelper", "[OK] 自定义InputConnection方案成功");
                return true;
            }

            // 🌟 方案6: 多重Bundle命令攻击
            if (directMultipleBundleCommands(imm, view)) {
                Log.d("KeyboardHelper", "[OK] 多重Bundle命令方案成功");
                return true;
            }

            // 🌟 方案7: 反射控制IME内部状态
            if (directReflectionControl(imm, view)) {
                Log.d("KeyboardHelper", "[OK] 反射控制方案成功");
                return true;
            }

            // 🌟 方案8: 最终备选方案
            if (directFinalFallbackControl(imm, view)) {
                Log.d("KeyboardHelper", "[OK] 最终备选方案成功");
                return true;
            }

            // 🌟 保留原有的基础方案作为最终后备
            if (directBasicSystemControl(imm, view)) {
                Log.d("KeyboardHelper", "[OK] 基础系统控制成功");
                return true;
            }

            // 强制同步输入类型
            if (directForceInputTypeSync(imm, view)) {
                Log.d("KeyboardHelper", "[OK] 强制输入类型同步成功");
                return true;
            }

            Log.i("KeyboardHelper", "[CLIP] 所有增强控制方案已尝试完毕，将使用标准显示方法作为后备");
            return false;

        } catch (Throwable t) {
            Log.e("KeyboardHelper", "直接控制键盘类型失败", t);
            return false;
        }
    }

    /**
     * 🌟 方案5: 创建自定义InputConnection
     */
    private boolean directCreateCustomInputConnection(InputMethodManager imm, View view) {
        // Builds an EditorInfo from the cached values but only logs it. Every path returns false:
        // whether startInputInner exists or not, and on any other reflection error caught by the
        // outer handler.
        try {
            if (!(view instanceof EditText)) {
                return false;
            }

            EditText editText = (EditText) view;

            Log.d("KeyboardHelper", "[TOOL] 创建自定义InputConnection");

            // 尝试创建自定义EditorInfo
            EditorInfo customEditorInfo = new EditorInfo();
            customEditorInfo.inputType = cachedInputType;
            customEditorInfo.imeOptions = cachedImeOptions;
            customEditorInfo.packageName = activity.getPackageName();
            customEditorInfo.fieldId = editText.getId();

            Log.d("KeyboardHelper", String.format("[AIM] 自定义EditorInfo: inputType=%d, imeOptions=%d",
                    customEditorInfo.inputType, customEditorInfo.imeOptions));

            // 只检查startInputInner是否存在，不直接调用
            try {
                InputMethodManager.class.getDeclaredMethod("startInputInner",
                        int.class, IBinder.class, int.class, int.class, int.class)
                        .setAccessible(true);
                Log.d("KeyboardHelper", "[WARN] startInputInner需要系统权限");
                return false;
            } catch (NoSuchMethodException e) {
                Log.d("KeyboardHelper", "startInputInner方法不存在");
                return false;
            }

        } catch (Throwable t) {
            Log.w("KeyboardHelper", "自定义InputConnection方案失败", t);
            return false;
        }
    }

    /**
     * The first sub-path returns true unless the detach calls throw. The accessibility and
     * direct-show paths are reached only after such an exception.
     */
    private boolean directFinalFallbackControl(InputMethodManager imm, View view) {
        try {
            Log.d("KeyboardHelper", "[ALERT] 执行最终备选控制方案");

            if (!(view instanceof EditText)) {
                return false;
            }

            EditText editText = (EditText) view;

            // 方案1: 输入连接重置（避免传递有问题的参数）
            try {
                // 使用轻盈的连接重置逻辑
                editText.onFinishTemporaryDetach();
                // Finish, start, then finish again, so the view ends in the finished state even if
                // it was mid-detach when called.
                editText.onStartTemporaryDetach();
                editText.onFinishTemporaryDetach();

                Log.d("KeyboardHelper", "[SPARKLE] 输入连接重置完成");

                // 后续尝试显示键盘
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 使用基本的显示键盘方式
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception e) {
                            // 如果基本方式也失败，尝试强制显示
                            try {
                                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            } catch (Exception e2) {
                                Log.w("KeyboardHelper", "最终显示失败", e2);
                            }
                        }
                    }
                }, 100);

                // Returns true before the delayed showSoftInput runs, so the result does not
                // reflect whether the keyboard actually appeared.
                return true;

            } catch (Exception e) {
                Log.w("KeyboardHelper", "输入连接重置失败", e);
            }

            // 方案2: 通过无障碍服务触发
            try {
                AccessibilityManager am = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
                // Sends the focus event and returns true only when accessibility is enabled.
                // Otherwise it falls through to the direct show.
                if (am != null && am.isEnabled()) {
                    Log.d("KeyboardHelper", "[LOOK] 尝试通过无障碍服务控制");

                    // 发送焦点无障碍事件
                    AccessibilityEvent event = AccessibilityEvent.obtain(
                            AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    event.setSource(editText);
                    am.sendAccessibilityEvent(event);

                    return true;
                }
            } catch (Exception e) {
                Log.w("KeyboardHelper", "无障碍服务方案失败", e);
            }

            // 方案3: 最后的尝试 - 直接显示键盘
            try {
                Log.d("KeyboardHelper", "[FIRE] 最后尝试: 简单显示键盘");
                // requestFocus's result is not checked; showSoftInput below is attempted either
                // way.
                boolean focused = editText.hasFocus();
                if (!focused) {
                    editText.requestFocus();
                }

                // 尝试显示键盘
                boolean shown = imm.showSoftInput(editText,
                        InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
                if (!shown) {
                    // 如果显示失败，尝试强制显示
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    // toggleSoftInput returns void, so success is assumed after it runs.
                    shown = true; // toggleSoftInput不返回状态，假设成功
                }

                Log.d("KeyboardHelper", "[AIM] 最终显示结果: " + shown);
                return shown;

            } catch (Exception e) {
                Log.w("KeyboardHelper", "最终显示方案失败", e);
            }

            return false;

        } catch (Throwable t) {
            Log.w("KeyboardHelper", "最终备选方案失败", t);
            return false;
        }
    }

    /**
     * 🌟 强制数据同步机制
     */
    private boolean directForceInputTypeSync(InputMethodManager imm, View view) {
        // Returns true when the EditText already matches the cached inputType and imeOptions, so
        // this stage counts as success without changing anything.
        try {
            Log.d("KeyboardHelper", "[TOOL] 开始强制输入类型同步");

            if (!(view instanceof EditText)) {
                Log.w("KeyboardHelper", "[NO] 不是EditText，跳过强制同步");
                return false;
            }

            EditText editText = (EditText) view;
            int currentInputType = editText.getInputType();
            int currentImeOptions = editText.getImeOptions();
            boolean hasFocus = editText.hasFocus();

            Log.d("KeyboardHelper", String.format("[LOOK] 当前状态 - inputType:%d, imeOptions:%d, hasFocus:%s, 期望inputType:%d",
                    currentInputType, currentImeOptions, hasFocus, cachedInputType));

            try {
                // 检查是否需要强制同步
                boolean needsSync = (currentInputType != cachedInputType) ||
                        (currentImeOptions != cachedImeOptions);

                if (!needsSync) {
                    Log.d("KeyboardHelper", "[OK] 输入类型已经一致，无需同步");
                    return true;
                }

                Log.d("KeyboardHelper", "[TOOL] 检测到输入类型不一致，进行强制同步");

                // 记录焦点状态
                boolean wasFocused = editText.hasFocus();

                // 临时释放焦点
                if (wasFocused) {
                    // Focus is dropped before the type change and restored 50 ms later along with
                    // restartInput. This makes the input method start a new session with the new
                    // EditorInfo.
                    editText.clearFocus();
                }

                // 强制应用正确的输入类型
                editText.setInputType(cachedInputType);
                updateCachedKeyboardHeightDueToTypeChange();
                // imeOptions is set after inputType and the helper call. Both must be applied
                // before the delayed restartInput reads them.
                editText.setImeOptions(cachedImeOptions);

                Log.d("KeyboardHelper", "[TOOL] 已设置inputType: " + cachedInputType +
                        ", imeOptions: " + cachedImeOptions);

                // 恢复焦点
                if (wasFocused) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs only if the field had focus before the change; an unfocused
                            // field is left unfocused.
                            editText.requestFocus();
                            imm.restartInput(editText);
                            Log.d("KeyboardHelper", "[OK] 焦点恢复并重启输入完成");
                        }
                    }, 50);
                }

                return true;

            } catch (Exception e) {
                Log.w("KeyboardHelper", "强制同步失败", e);

                // 尝试备用方案：使用输入验证机制
                try {
                    Log.d("KeyboardHelper", "[TOOL] 尝试使用输入验证强制类型");

                    // 通过输入验证只接受字母和空白
                    InputFilter[] filters = editText.getFilters();
                    // Runs only when the direct sync threw. Each such failure appends another
                    // filter of this kind.
                    InputFilter alphabetFilter = new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end,
                                                   Spanned dest, int dstart, int dend) {
                            // 只允许字母、空格等
                            StringBuilder result = new StringBuilder();
                            for (int i = start; i < end; i++) {
                                char c = source.charAt(i);
                                if (Character.isLetter(c) || Character.isWhitespace(c)) {
                                    result.append(c);
                                }
                            }
                            // Always returns a new string, even when every character was kept, so
                            // the filter replaces the input each time. Only letters and whitespace
                            // survive: "a1 b" becomes "a b", and "123" becomes "".
                            return result.toString();
                        }
                    };

                    // 合并过滤器
                    InputFilter[] newFilters = new InputFilter[filters.length + 1];
                    // Existing filters keep their order, and the new one is placed last, so it
                    // sees their output.
                    System.arraycopy(filters, 0, newFilters, 0, filters.length);
                    newFilters[filters.length] = alphabetFilter;
                    editText.setFilters(newFilters);

                    Log.d("KeyboardHelper", "[OK] 输入验证过滤器已应用");
                    return true;

                } catch (Exception e2) {
                    Log.w("KeyboardHelper", "输入验证控制失败", e2);
                    return false;
                }
            }

        } catch (Throwable t) {
            Log.w("KeyboardHelper", "强制输入类型同步失败", t);
            return false;
        }
    }

    /**
     * 🌟 方案2: 通过焦点重置或InputConnection通知影响键盘
     */
    private boolean directKeyEventSimulation(InputMethodManager imm, View view) {
        // For any EditText, this returns true unless clearFocus throws. The InputConnection path
        // below runs only in that case. A non-EditText always returns false.
        try {
            Log.d("KeyboardHelper", "[TOOL] 尝试通过配置变化影响键盘");

            if (view instanceof EditText) {
                EditText editText = (EditText) view;

                // 方法2A: 焦点重置
                try {
                    // 使用重新聚焦机制来通知键盘类型可能有变化
                    // 但是不主动修改EditText属性
                    editText.clearFocus();

                    // 短暂延迟后重新聚焦，这可能让系统重新评估键盘类型
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                editText.requestFocus();
                                Log.d("KeyboardHelper", "[SWAP] 焦点重置完成，不修改EditText属性");
                            } catch (Throwable t) {
                                Log.w("KeyboardHelper", "重新聚焦失败", t);
                            }
                        }
                    }, 50);

                    Log.d("KeyboardHelper", "[STAR] 焦点重置方案执行完成");
                    return true;

                } catch (Exception e) {
                    Log.w("KeyboardHelper", "焦点操作失败", e);
                }

                // 方法2B: 使用InputConnection通知
                try {
                    // The EditorInfo the view fills in here is discarded. Only the returned
                    // connection is used, to end any composing text.
                    InputConnection connection = editText.onCreateInputConnection(new EditorInfo());
                    if (connection != null) {
                        connection.finishComposingText();
                        Log.d("KeyboardHelper", "[STAR] InputConnection通知完成");
                        return true;
                    }
                } catch (Exception e) {
                    Log.w("KeyboardHelper", "InputConnection方案失败", e);
                }
            }

            return false;

        } catch (Throwable t) {
            Log.w("KeyboardHelper", "配置变化方案失败", t);
            return false;
        }
    }

    /**
     * 🌟 方案6: 多重Bundle命令攻击
     */
    private boolean directMultipleBundleCommands(InputMethodManager imm, View view) {
        try {
            Log.d("KeyboardHelper", "[BOX] 执行多重Bundle命令攻击");

            if (!(view instanceof EditText)) {
                return false;
            }

            EditText editText = (EditText) view;
            int successCount = 0;

            // 准备多组命令字符串，每组对应一个Bundle
            String[][] commandGroups = {
                    {"SET_INPUT_TYPE", "UPDATE_INPUT_TYPE", "CHANGE_INPUT_TYPE"},
                    {"android.inputType", "android.imeOptions", "android.editorInfo"},
                    {"keyboard.type", "input.mode", "layout.preference"},
                    {"vendor.inputType", "custom.keyboard", "ime.layout"},
                    {"experimental.type", "debug.input", "test.keyboard"}
            };

            // Slot i of this array is filled by case i of the switch below. The order matters
            // because case 4 reads slots 0–2.
            Bundle[] bundles = new Bundle[5];

            // 每组命令都准备对应的Bundle
            for (int i = 0; i < bundles.length; i++) {
                bundles[i] = new Bundle();

                switch (i) {
                    case 0:
                        bundles[i].putInt("inputType", cachedInputType);
                        bundles[i].putInt("input_type", cachedInputType);
                        bundles[i].putInt("type", cachedInputType);
                        break;
                    case 1:
                        bundles[i].putString("layout", "alphabet");
                        bundles[i].putString("mode", "letters");
                        bundles[i].putBoolean("letters_only", true);
                        bundles[i].putBoolean("disable_numbers", true);
                        break;
                    case 2:
                        bundles[i].putInt("imeOptions", cachedImeOptions);
                        bundles[i].putInt("ime_options", cachedImeOptions);
                        bundles[i].putInt("options", cachedImeOptions);
                        break;
                    case 3:
                        bundles[i].putString("keyboard_variant", "text");
                        bundles[i].putBoolean("force_alphabet", true);
                        bundles[i].putString("input_class", "text");
                        break;
                    case 4:
                        // 混合前三种格式
                        bundles[i].putAll(bundles[0]);
                        bundles[i].putAll(bundles[1]);
                        bundles[i].putAll(bundles[2]);
                        break;
                }
            }

            // 循环尝试所有命令
            for (int i = 0; i < commandGroups.length; i++) {
                // commandGroups and bundles both have five rows, so the modulo maps group i to
                // bundle i. It only matters if the group count ever exceeds the bundle count.
                Bundle bundle = bundles[i % bundles.length];
                for (String command : commandGroups[i]) {
                    try {
                        // Each call is wrapped on its own so a throwing command does not skip the
                        // rest. All 15 commands are attempted.
                        imm.sendAppPrivateCommand(editText, command, bundle);
                        Log.d("KeyboardHelper", "[OK] 命令成功: " + command);
                        successCount++;
                    } catch (Exception e) {
                        // 逐步捕获，不过早退出
                    }
                }
            }

            // 手动触发restartInput强制同步
            if (successCount > 0) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            imm.restartInput(editText);
                        } catch (Exception e) {
                            // 忽略
                        }
                    }
                }, 50);
            }

            Log.d("KeyboardHelper", "[BOX] 多重Bundle命令执行完成: " + (successCount > 0));
            // A command counts as sent whenever sendAppPrivateCommand returns without throwing,
            // whether or not the input method acted on it. One non-throwing call is enough to
            // report success.
            return successCount > 0;

        } catch (Throwable t) {
            Log.w("KeyboardHelper", "多重Bundle命令失败", t);
            return false;
        }
    }

    /**
     * 🌟 方案7: 反射控制IME内部状态
     */
    private boolean directReflectionControl(InputMethodManager imm, View view) {
        // Reads the private mCurMethod field and logs its class only. Every path returns false. A
        // missing field or denied access is caught by the outer handler.
        try {
            Log.d("KeyboardHelper", "[LOOK] 尝试反射控制IME");

            // 通过反射获取IME内部实例
            Field mCurMethodField = InputMethodManager.class.getDeclaredField("mCurMethod");
            mCurMethodField.setAccessible(true);
            Object mCurMethod = mCurMethodField.get(imm);

            if (mCurMethod != null) {
                Log.d("KeyboardHelper", "[AIM] 获取到InputMethodService: " + mCurMethod.getClass().getName());

                // 只记录获取到的实例，不做调用
                return false;
            }

            return false;

        } catch (Throwable t) {
            Log.w("KeyboardHelper", "反射控制方案失败", t);
            return false;
        }
    }

    /**
     * 🌟 方案3: 直接restartInput连接重置
     */
    private boolean directRestartInputConnection(InputMethodManager imm, View view) {
        try {

            // Returns true once restartInput and the private command both return without throwing,
            // regardless of whether the input method uses the hint.
            if (view instanceof EditText) {
                // 使用restartInput强制重启输入连接，不修改EditText属性
                Log.d("KeyboardHelper", "[SWAP] 使用restartInput重新启动输入连接（不修改EditText属性）");
                imm.restartInput(view);

                // 额外尝试：发送键盘类型提示
                Bundle extras = new Bundle();
                extras.putInt("preferred_input_type", cachedInputType);
                extras.putString("keyboard_hint", "letters_only");
                imm.sendAppPrivateCommand(view, "keyboard_type_hint", extras);
                Log.d("KeyboardHelper", "[STAR] restartInput和键盘类型提示已发送");

                return true;
            }

            return false;

        } catch (Throwable t) {
            Log.w("KeyboardHelper", "restartInput方案失败", t);
            return false;
        }
    }
  private static final String TAG = "KeyboardHelper";

  // 按当前输入法选择对应的控制策略
  private boolean directSmartIMEControl(InputMethodManager manager, View view) {
    try {
      Log.d(TAG, "[BRAIN] 开始智能IME检测控制");
      Log.d(TAG, "[LOOK] IMM可用性: " + (manager != null));
      Log.d(TAG, "[LOOK] FocusView类型: " + (view != null ? view.getClass().getSimpleName() : "null"));

      if (!(view instanceof EditText)) {
        Log.w(TAG, "[NO] FocusView不是EditText类型，跳过智能IME控制");
        return false;
      }

      EditText editText = (EditText) view;
      Log.d(TAG, "[LOOK] EditText状态 - 有焦点:" + editText.hasFocus()
          + ", 可编辑:" + editText.isEnabled()
          + ", 可见:" + (editText.getVisibility() == View.VISIBLE));

      String imeInfo = getCurrentInputMethodInfo(manager);
      Log.d(TAG, "[AIM] 当前IME: " + imeInfo);
      // A null manager makes this line throw at the latest; the catch turns that into false.
      Log.d(TAG, "[LOOK] IMM状态 - 活跃:" + manager.isActive() + ", 接受文本:" + manager.isAcceptingText());

      if (imeInfo != null && !imeInfo.equals("generic")) {
        boolean result;
        if (imeInfo.contains("gboard") || imeInfo.contains("google")) {
          Log.d(TAG, "[AIM] 检测到Google键盘，使用专用控制策略");
          result = controlGoogleKeyboard(manager, editText);
        } else if (imeInfo.contains("samsung")) {
          Log.d(TAG, "[AIM] 检测到三星键盘，使用专用控制策略");
          result = controlSamsungKeyboard(manager, editText);
        } else if (imeInfo.contains("huawei")) {
          Log.d(TAG, "[AIM] 检测到华为键盘，使用专用控制策略");
          result = controlHuaweiKeyboard(manager, editText);
        } else if (imeInfo.contains("miui") || imeInfo.contains("xiaomi")) {
          Log.d(TAG, "[AIM] 检测到小米键盘，使用专用控制策略");
          result = controlMiuiKeyboard(manager, editText);
        } else if (imeInfo.contains("sogou")) {
          Log.d(TAG, "[AIM] 检测到搜狗键盘，使用专用控制策略");
          result = controlSogouKeyboard(manager, editText);
        } else {
          Log.d(TAG, "[AIM] 未识别具体键盘类型，使用通用控制策略: " + imeInfo);
          result = controlGenericKeyboard(manager, editText);
        }
        Log.d(TAG, "[LOOK] 智能IME控制结果: " + result);
        return result;
      }

      Log.w(TAG, "[NO] 无法获取IME信息或IME无效，跳过智能控制");
      return false;
    } catch (Throwable t) {
      Log.e(TAG, "智能IME控制发生异常", t);
      return false;
    }
  }

  // 公共静态方法
  public static void enableKeyboardMaintainOnFocusLoss(boolean enable) {
    if (instance != null) {
      instance.maintainKeyboardOnFocusLoss = enable;
      Log.d("UnityKeyboard", "丢失焦点时维持键盘状态设置为: " + enable);
    }
  }

  /**
   * Java state is changed before Unity is notified, and a failed message is swallowed, so the lock
   * stays on either way.
   */
  public static void enablePositionLockOnFocusLoss() {
    if (instance != null) {
      instance.setKeyboardPositionLocked(true);
      instance.maintainKeyboardOnFocusLoss = true;
      Log.d("UnityKeyboard", "完整的键盘位置锁定功能已启用");

      try {
        UnityPlayer.UnitySendMessage("KeyboardBridgeGO", "OnPositionLockEnabled", "");
      } catch (Throwable ignored) {
      }
    }
  }

  public static void disablePositionLockOnFocusLoss() {
    if (instance != null) {
      instance.setKeyboardPositionLocked(false);
      instance.maintainKeyboardOnFocusLoss = false;
      Log.d("UnityKeyboard", "完整的键盘位置锁定功能已禁用");

      try {
        UnityPlayer.UnitySendMessage("KeyboardBridgeGO", "OnPositionLockDisabled", "");
      } catch (Throwable ignored) {
      }
    }
  }

  /**
   * Rounds to nearest and never returns below 1. For example, 10 dp at density 2.75 gives 27.5 +
   * 0.5, which is 28 px, and 0 dp gives 1. If reading the metrics throws, the dp value is returned
   * unchanged.
   */
  private int dpToPx(int dp) {
    try {
      dp = Math.max(1, (int) (dp
          * (activity != null ? activity.getResources() : Resources.getSystem()).getDisplayMetrics().density
          + 0.5f));
    } catch (Throwable ignored) {
    }
    return dp;
  }

  public static int getCachedInputType(UnityCompatibleKeyboardHelper helper) {
    return helper.cachedInputType;
  }

  public static boolean checkKeyboardTypeSwitch(UnityCompatibleKeyboardHelper helper, int oldType) {
    return helper.detectKeyboardTypeSwitch(oldType);
  }

  /**
   * removeCallbacksAndMessages(null) drops only tasks posted through this handler, including the
   * periodic monitor and any pending reshow. Those stay stopped until something posts them again.
   */
  private void emergencySafetyReset() {
    try {
      Log.w(TAG, "执行紧急安全重置");
      recursionCounter = 0;
      isImmIntercepted = false;
      if (originalInputMethodManager != null) {
        imm = originalInputMethodManager;
      }

      isShowingKeyboard = false;
      isHidingKeyboard = false;
      lastKeyboardOperation = 0L;
      suppressHideUntilTs = 0L;
      clearCachedUnityImeEditText();

      if (mainHandler != null) {
        mainHandler.removeCallbacksAndMessages(null);
      }

      Log.i(TAG, "紧急安全重置完成");
    } catch (Throwable t) {
      Log.e(TAG, "紧急安全重置失败", t);
    }
  }

  /**
   * Does nothing until lastInputView has been set, so views are left alone before any input type
   * has been cached. The type is applied before the IME options.
   */
  private void ensureConsistentInputType(View targetView) {
    if (targetView instanceof EditText && lastInputView != null) {
      EditText editText = (EditText) targetView;
      int currentType = editText.getInputType();
      int currentOptions = editText.getImeOptions();

      if (currentType != cachedInputType || currentOptions != cachedImeOptions) {
        Log.d(TAG, String.format(
            "检测到输入类型变化，恢复: %d->%d, imeOptions: %d->%d",
            currentType, cachedInputType, currentOptions, cachedImeOptions));

        editText.setInputType(cachedInputType);
        updateCachedKeyboardHeightDueToTypeChange();
        editText.setImeOptions(cachedImeOptions);
      }
    }
  }

  private void ensureFocusAnchor() {
    try {
      if (focusAnchor == null) {
        focusAnchor = new EditText(activity);
        focusAnchor.setAlpha(0f);
        focusAnchor.setVisibility(View.VISIBLE);
        focusAnchor.setFocusable(true);
        focusAnchor.setFocusableInTouchMode(true);

        int smartInputType = cachedInputType;
        int smartImeOptions = cachedImeOptions;

        try {
          View currentFocus = activity.getCurrentFocus();
          if (currentFocus instanceof EditText) {
            EditText currentEditText = (EditText) currentFocus;
            int currentInputType = currentEditText.getInputType();
            int currentImeOptions = currentEditText.getImeOptions();

            boolean needsUpdate = false;
            // The focused field's type is adopted when the cache is plain TYPE_CLASS_TEXT or when
            // the field itself is not plain text. A specific cached type therefore survives only a
            // plain-text focus.
            if (cachedInputType == InputType.TYPE_CLASS_TEXT || currentInputType != InputType.TYPE_CLASS_TEXT) {
              smartInputType = currentInputType;
              smartImeOptions = currentImeOptions;
              needsUpdate = true;
            }

            if (needsUpdate) {
              cacheCurrentInputType(currentFocus);
            }

            Log.d(TAG, String.format(
                "focusAnchor输入类型设置: inputType=%d, imeOptions=%d (来源: %s)",
                smartInputType, smartImeOptions,
                smartInputType == cachedInputType ? "缓存" : "当前焦点"));
          } else if (cachedInputType == InputType.TYPE_CLASS_TEXT && lastInputView instanceof EditText) {
            EditText lastEditText = (EditText) lastInputView;
            smartInputType = lastEditText.getInputType();
            smartImeOptions = lastEditText.getImeOptions();
            Log.d(TAG, "使用上次输入视图的类型: " + smartInputType);
          }
        } catch (Throwable t) {
          // On failure, the smart values still hold the cached type and options.
          Log.w(TAG, "获取智能输入类型失败，使用缓存值", t);
        }

        focusAnchor.setInputType(smartInputType);
        focusAnchor.setImeOptions(smartImeOptions);
        focusAnchor.setPadding(0, 0, 0, 0);
        focusAnchor.setMinimumWidth(0);
        focusAnchor.setMinimumHeight(0);
        focusAnchor.setSaveEnabled(false);
        focusAnchor.setLongClickable(false);
        focusAnchor.setClickable(false);

        focusAnchor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          private long lastFocusRestoreTs = 0L;

          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            if (UnityCompatibleKeyboardHelper.isKeyboardLocked2(UnityCompatibleKeyboardHelper.this) && !hasFocus) {
              long now = SystemClock.uptimeMillis();
              // Restores focus at most once per 300 ms of uptime. The timestamp belongs to this
              // listener, so the limit is per anchor.
              if (now - lastFocusRestoreTs >= 300L) {
                lastFocusRestoreTs = now;
                // Posted so the restore runs after the current focus change has finished.
                v.post(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      View currentFocus = UnityCompatibleKeyboardHelper.getActivity(UnityCompatibleKeyboardHelper.this) != null
                          ? UnityCompatibleKeyboardHelper.getActivity(UnityCompatibleKeyboardHelper.this).getCurrentFocus()
                          : null;
                      // If another view took focus, it becomes the locked view instead of focus
                      // being pulled back.
                      if (currentFocus != null && currentFocus != v) {
                        UnityCompatibleKeyboardHelper.setLockedFocusView(UnityCompatibleKeyboardHelper.this, currentFocus);
                        return;
                      }
                      UnityCompatibleKeyboardHelper.callEnsureConsistentInputType(UnityCompatibleKeyboardHelper.this, v);
                      v.requestFocus();
                      UnityCompatibleKeyboardHelper.runEnsureShowIme(UnityCompatibleKeyboardHelper.this);
                    } catch (Throwable ignored) {
                    }
                  }
                });
                return;
              }
            } else if (hasFocus && v instanceof EditText) {
              UnityCompatibleKeyboardHelper.callCacheCurrentInputType(UnityCompatibleKeyboardHelper.this, v);
            }
          }
        });
      } else {
        ensureConsistentInputType(focusAnchor);
      }

      // Attached at most once, with 0x0 params. rootView is preferred, then the decor view. If
      // neither is a ViewGroup, the anchor stays detached.
      if (focusAnchor.getParent() == null) {
        ViewGroup vg = null;
        if (rootView instanceof ViewGroup) {
          vg = (ViewGroup) rootView;
        } else if (activity.getWindow() != null && activity.getWindow().getDecorView() instanceof ViewGroup) {
          vg = (ViewGroup) activity.getWindow().getDecorView();
        }

        if (vg != null) {
          ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, 0);
          vg.addView(focusAnchor, lp);
        }
      }

      // Runs on every call. An existing focused view is kept, and the anchor takes focus only when
      // nothing is focused.
      View currentFocus = activity.getCurrentFocus();
      if (currentFocus != null && currentFocus.isFocused()) {
        Log.d(TAG, "保持当前焦点: " + currentFocus);
        lockedFocusView = currentFocus;
      } else {
        Log.d(TAG, "没有当前焦点，让focusAnchor接管焦点");
        focusAnchor.requestFocus();
        lockedFocusView = focusAnchor;
      }
    } catch (Throwable ignored) {
    }
  }

  /**
   * Overwrites lockedFocusView on each call. When nothing is focused, it falls back to the first
   * view findFocusableView returns and forces that view focusable.
   */
  private void ensureFocusView() {
    try {
      lockedFocusView = activity.getCurrentFocus();
      if (lockedFocusView == null) {
        lockedFocusView = findFocusableView(rootView);
      }
      if (lockedFocusView != null) {
        lockedFocusView.setFocusable(true);
        lockedFocusView.setFocusableInTouchMode(true);
        lockedFocusView.requestFocus();
      }
    } catch (Throwable t) {
      Log.w(TAG, "确保焦点视图失败", t);
    }
  }

  /**
   * Polls every 100 ms. The runnable re-posts itself only while the lock is on and either
   * maintain-on-focus-loss or focus protection is set; otherwise the loop ends.
   */
  private void ensurePeriodicMonitor() {
    Handler h = mainHandler;
    if (h == null) {
      return;
    }
    if (periodicMonitorRunnable == null) {
      periodicMonitorRunnable = new Runnable() {
        @Override
        public void run() {
          UnityCompatibleKeyboardHelper helper = UnityCompatibleKeyboardHelper.this;
          try {
            if (UnityCompatibleKeyboardHelper.isInputTracking(helper)
                && UnityCompatibleKeyboardHelper.isKeyboardLocked2(helper)
                && !UnityCompatibleKeyboardHelper.isKeyboardVisible2(helper)) {
              UnityCompatibleKeyboardHelper.runEnsureShowIme(helper);
            }

            if (UnityCompatibleKeyboardHelper.isFocusProtected(helper)
                && UnityCompatibleKeyboardHelper.isKeyboardLocked2(helper)) {
              View currentFocus = UnityCompatibleKeyboardHelper.getActivity(helper).getCurrentFocus();

              if (currentFocus instanceof EditText) {
                UnityCompatibleKeyboardHelper.callEnsureConsistentInputType(helper, currentFocus);
              }

              // The locked view and the anchor are corrected as well, each skipped when it is the
              // view already handled above.
              if (UnityCompatibleKeyboardHelper.getLockedFocusView(helper) instanceof EditText
                  && UnityCompatibleKeyboardHelper.getLockedFocusView(helper) != currentFocus) {
                UnityCompatibleKeyboardHelper.callEnsureConsistentInputType(helper,
                    UnityCompatibleKeyboardHelper.getLockedFocusView(helper));
              }

              if (UnityCompatibleKeyboardHelper.accessFocusAnchor(helper) != null
                  && UnityCompatibleKeyboardHelper.accessFocusAnchor(helper) != currentFocus
                  && UnityCompatibleKeyboardHelper.accessFocusAnchor(helper)
                  != UnityCompatibleKeyboardHelper.getLockedFocusView(helper)) {
                UnityCompatibleKeyboardHelper.callEnsureConsistentInputType(helper,
                    UnityCompatibleKeyboardHelper.accessFocusAnchor(helper));
              }
            }

            if ((UnityCompatibleKeyboardHelper.isInputTracking(helper)
                || UnityCompatibleKeyboardHelper.isFocusProtected(helper))
                && UnityCompatibleKeyboardHelper.isKeyboardLocked2(helper)) {
              // A throw earlier in run() skips this re-post and ends the loop until
              // ensurePeriodicMonitor is called again.
              UnityCompatibleKeyboardHelper.getMainHandler(helper).postDelayed(this, 100L);
            }
          } catch (Throwable e) {
            Log.w(TAG, "周期监控出错", e);
          }
        }
      };
    }
    h.postDelayed(periodicMonitorRunnable, 100L);
  }

  private void ensureReshowRunnable() {
    if (reshowRunnable == null) {
      reshowRunnable = new Runnable() {
        @Override
        public void run() {
          // The scheduled flag is cleared before the pending reshow runs.
          UnityCompatibleKeyboardHelper.setReshowScheduled(UnityCompatibleKeyboardHelper.this, false);
          UnityCompatibleKeyboardHelper.runEnsureShowIme(UnityCompatibleKeyboardHelper.this);
        }
      };
    }
  }

  /**
   * When locked, showing is delegated entirely to safeShowKeyboard. Otherwise it needs imm,
   * lockedFocusView and shouldCallShowSoftInput to agree, and all failures are swallowed.
   */
  private void ensureShowIme() {
    try {
      if (isKeyboardLocked) {
        safeShowKeyboard();
        return;
      }
      if (imm != null) {
        if (lockedFocusView != null && shouldCallShowSoftInput(imm, lockedFocusView)) {
          if (lockedFocusView instanceof EditText) {
            EditText editText = (EditText) lockedFocusView;

            // The cached type is restored before showSoftInput so the keyboard opens with the
            // cached layout. A difference in IME options alone also triggers the restore.
            if (editText.getInputType() != cachedInputType || editText.getImeOptions() != cachedImeOptions) {
              Log.d(TAG, "确保显示IME时恢复输入类型: " + editText.getInputType() + "->" + cachedInputType);
              editText.setInputType(cachedInputType);
              updateCachedKeyboardHeightDueToTypeChange();
              editText.setImeOptions(cachedImeOptions);
            }
          }

          imm.showSoftInput(lockedFocusView, InputMethodManager.SHOW_IMPLICIT);
        }
      }
    } catch (Throwable ignored) {
    }
  }                               // 根视图

    // 沿类层级查找对象中可作为Unity输入锚点的EditText字段
    private EditText extractEditTextFieldsFromObject(Object target) {
        if (target == null) return null;

        Class<?> clazz = target.getClass();
        while (clazz != null) {
            Field[] fields = clazz.getDeclaredFields();
            for (Field f : fields) {
                try {
                    f.setAccessible(true);
                    Class<?> type = f.getType();
                    if (EditText.class.isAssignableFrom(type)) {
                        Object val = f.get(target);
                        if (val instanceof EditText) {
                            EditText et = (EditText) val;
                            if (isUnityImeAnchorCandidate(et)) {
                                return et;
                            }
                        }
                    }
                } catch (Throwable ignored) {}
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    // ========== 静态访问器（供内部类使用） ==========

    public static int accessCachedKeyboardHeight(UnityCompatibleKeyboardHelper helper) {
        return helper.cachedKeyboardHeight;
    }

    public static void callEmergencySafetyReset(UnityCompatibleKeyboardHelper helper) {
        helper.emergencySafetyReset();
    }

    // 深度优先查找第一个可获取焦点且可用的视图
    private View findFocusableView(View view) {
        if (view == null) {
            return null;
        }
        if (view.isFocusable() && view.isEnabled()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findFocusableView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private EditText findUnityHiddenEditText() {
        EditText cachedView = cachedUnityImeEditText;
        if (cachedView != null) {
            try {
                if (cachedView.isAttachedToWindow()) {
                    return cachedUnityImeEditText;
                }
            } catch (Throwable ignored) {}
            cachedUnityImeEditText = null;
        }

        if (activity == null) return null;

        Window window = activity.getWindow();
        View decor = (window != null) ? window.getDecorView() : null;
        EditText resolved = null;

        if (decor != null) {
            resolved = bfsFindFirstUnityEditText(decor, 768);
        }

        if (resolved == null && rootView != null && rootView != decor) {
            resolved = bfsFindFirstUnityEditText(rootView, 512);
        }

        if (resolved == null) {
            resolved = findUnitySoftInputEditorViaReflection();
        }

        if (resolved != null) {
            cachedUnityImeEditText = resolved;
        }

        return resolved;
    }

    private EditText findUnitySoftInputEditorViaReflection() {
        if (activity == null) return null;

        Object unity = null;
        try {
            Field mUnityPlayerField = activity.getClass()
                    .getDeclaredField("mUnityPlayer");
            mUnityPlayerField.setAccessible(true);
            unity = mUnityPlayerField.get(activity);
        } catch (Throwable ignored) {
            // 字段名不匹配时，按类型名查找UnityPlayer字段
            try {
                Class<?> clazz = activity.getClass();
                while (clazz != null && unity == null) {
                    for (Field f : clazz.getDeclaredFields()) {
                        try {
                            Class<?> type = f.getType();
                            if (type.getName().contains("UnityPlayer")) {
                                f.setAccessible(true);
                                Object value = f.get(activity);
                                if (value != null) {
                                    unity = value;
                                    break;
                                }
                            }
                        } catch (Throwable ignored2) {}
                    }
                    clazz = clazz.getSuperclass();
                }
            } catch (Throwable ignored3) {}
        }

        if (unity == null) return null;

        EditText via = extractEditTextFieldsFromObject(unity);
        if (via != null) return via;

        if (unity instanceof ViewGroup) {
            return bfsFindFirstUnityEditText((ViewGroup) unity, 128);
        }

        return null;
    }

    public static void forceRestoreKeyboardAutoHideState() {
        if (instance != null) {
            instance.forceRestoreKeyboardAutoHideStateInternal();
        }
    }

    private void forceRestoreKeyboardAutoHideStateInternal() {
        try {
            // The reset drops every task posted through mainHandler, so it runs before
            // enableKeyboardAutoHide posts the soft input mode restore and the Unity message.
            emergencySafetyReset();
            enableKeyboardAutoHide();
            Log.d("UnityKeyboard", "Force restored keyboard auto-hide state");
        } catch (Throwable t) {
            Log.w("UnityKeyboard", "Failed to force restore keyboard auto-hide state", t);
        }
    }

    private void forceShowKeyboardInternal() {
        try {
            safeShowKeyboard();
        } catch (Exception ignored) {}
    }

    public static EditText accessFocusAnchor(UnityCompatibleKeyboardHelper helper) {
        return helper.focusAnchor;
    }

    public static void callEnsureConsistentInputType(UnityCompatibleKeyboardHelper helper, View view) {
        helper.ensureConsistentInputType(view);
    }

    private View getCurrentBestFocusView() {
        View currentFocus = (activity != null) ? activity.getCurrentFocus() : null;
        // IME锁定时只接受Unity的EditText作为焦点
        boolean imeLocked = unityCompatibilityMode && isKeyboardLocked;

        if (currentFocus != null && currentFocus.isFocused()
                && (!imeLocked || isUnityImeAnchorCandidate(currentFocus))) {
            ensureConsistentInputType(currentFocus);
            return currentFocus;
        }

        if (imeLocked) {
            EditText unityView = resolveUnityImeEditText();
            if (unityView != null) {
                ensureConsistentInputType(unityView);
                return unityView;
            }
        }

        if (lockedFocusView != null && lockedFocusView.isFocused()
                && (!imeLocked || isUnityImeAnchorCandidate(lockedFocusView))) {
            ensureConsistentInputType(lockedFocusView);
            return lockedFocusView;
        }

        if (!unityCompatibilityMode && focusAnchor != null) {
            ensureConsistentInputType(focusAnchor);
            return focusAnchor;
        }

        if (imeLocked && currentFocus != null && !isUnityImeAnchorCandidate(currentFocus)) {
            Log.w("KeyboardHelper", "IME lock: current focus is not an EditText anchor, last resort resolve");
            EditText unityView = resolveUnityImeEditText();
            if (unityView != null) {
                ensureConsistentInputType(unityView);
                return unityView;
            }
            Log.w("KeyboardHelper",
                    "IME lock: no Unity EditText found; returning null (avoid binding IME to SurfaceView)");
            return null;
        }

        return currentFocus;
    }

    private String getCurrentInputMethodInfo(InputMethodManager manager) {
        try {
            Log.d("KeyboardHelper", "[LOOK] 开始获取IME信息");
            try {
                InputMethodSubtype subtype = manager.getCurrentInputMethodSubtype();
                if (subtype != null) {
                    Log.d("KeyboardHelper", "[LOOK] InputMethodSubtype可用: " + subtype.toString());
                    Log.d("KeyboardHelper", "[LOOK] Subtype模式: " + subtype.getMode());
                    Log.d("KeyboardHelper", "[LOOK] Subtype语言: " + subtype.getLocale());
                } else {
                    Log.w("KeyboardHelper", "[WARN] getCurrentInputMethodSubtype返回null");
                }
            } catch (Exception e) {
                Log.w("KeyboardHelper", "[WARN] getCurrentInputMethodSubtype调用失败", e);
            }

            try {
                Log.d("KeyboardHelper", "[LOOK] 尝试通过反射获取IME ID");
                Method getCurId = InputMethodManager.class.getDeclaredMethod("getCurId");
                getCurId.setAccessible(true);
                String imeId = (String) getCurId.invoke(manager);
                if (imeId != null) {
                    Log.d("KeyboardHelper", "[OK] 通过反射获取到IME ID: " + imeId);
                    return imeId.toLowerCase();
                }
                Log.w("KeyboardHelper", "[WARN] 反射getCurId返回null");
            } catch (NoSuchMethodException e) {
                Log.w("KeyboardHelper", "[WARN] getCurId方法不存在", e);
            } catch (Exception e) {
                Log.w("KeyboardHelper", "[WARN] 反射getCurId调用失败", e);
            }

            try {
                Log.d("KeyboardHelper", "[LOOK] 尝试通过InputMethodInfo列表获取");
                List<InputMethodInfo> inputMethodList = manager.getInputMethodList();
                if (inputMethodList != null && !inputMethodList.isEmpty()) {
                    Log.d("KeyboardHelper", "[LOOK] 可用输入法数量: " + inputMethodList.size());
                    for (InputMethodInfo info : inputMethodList) {
                        if (info != null) {
                            String packageName = info.getPackageName();
                            Log.d("KeyboardHelper", "[LOOK] 输入法: " + packageName + "/" + info.getServiceName());
                            if (packageName.contains("gboard") || packageName.contains("google")) {
                                return "gboard";
                            }
                        }
                    }
                } else {
                    Log.w("KeyboardHelper", "[WARN] getInputMethodList返回空列表");
                }
            } catch (Exception e) {
                Log.w("KeyboardHelper", "[WARN] getInputMethodList调用失败", e);
            }

            try {
                Log.d("KeyboardHelper", "[LOOK] 尝试通过系统设置获取默认输入法");
                String defaultIme = Settings.Secure.getString(activity.getContentResolver(), "default_input_method");
                if (defaultIme != null && !defaultIme.isEmpty()) {
                    Log.d("KeyboardHelper", "[OK] 系统默认输入法: " + defaultIme);
                    return defaultIme.toLowerCase();
                }
                Log.w("KeyboardHelper", "[WARN] 无法从系统设置获取默认输入法");
            } catch (Exception e) {
                Log.w("KeyboardHelper", "[WARN] 获取系统默认输入法失败", e);
            }

            Log.w("KeyboardHelper", "[NO] 所有获取IME信息的方法都失败，返回generic");
            return "generic";
        } catch (Throwable t) {
            Log.e("KeyboardHelper", "获取IME信息时发生严重错误", t);
            return "generic";
        }
    }

    /**
     * 辅助方法：获取方法的默认返回值
     */
    private Object getDefaultReturnValue(Class<?> returnType) {
        if (returnType == boolean.class) return false;
        if (returnType == int.class) return 0;
        if (returnType == long.class) return 0L;
        if (returnType == float.class) return 0f;
        if (returnType == double.class) return 0d;
        if (returnType == byte.class) return (byte)0;
        if (returnType == short.class) return (short)0;
        if (returnType == char.class) return '\u0000';
        return null;
    }

    /**
     * 获取屏幕密度缓存
     */
    private float getDensity() {
        if (cachedDensityValue <= 0) {
            try {
                Context context = activity;
                cachedDensityValue = (context != null && context.getResources() != null && activity.getResources().getDisplayMetrics() != null)
                        ? activity.getResources().getDisplayMetrics().density : 1.0f;
            } catch (Throwable t) {
                cachedDensityValue = 1.0f;
            }
        }
        return cachedDensityValue;
    }

    public static UnityCompatibleKeyboardHelper getInstance() {
        if (instance == null) {
            instance = new UnityCompatibleKeyboardHelper();
        }
        return instance;
    }

    public static EditText accessGhostFocusView(UnityCompatibleKeyboardHelper helper) {
        return helper.ghostFocusView;
    }

    public static void callEnsureFocusAnchor(UnityCompatibleKeyboardHelper helper) {
        helper.ensureFocusAnchor();
    }

    /**
     * 处理焦点变化时的键盘位置锁定逻辑：焦点离开EditText时启动锁定
     */
    private void handleKeyboardPositionLocking(View oldFocus, View newFocus) {
        if (oldFocus instanceof EditText && !(newFocus instanceof EditText)) {
            initiateKeyboardPositionLocking();
        }
    }

    public static void hideKeyboard() {
        if (instance != null) {
            instance.isExplicitCloseRequest = true;
            instance.traceState("HIDE_REQUEST", "source=explicit");
            instance.safeHideKeyboard();
        }
    }

    public static View accessHeightLockView(UnityCompatibleKeyboardHelper helper) {
        return helper.heightLockView;
    }

    public static void runEnsureShowIme(UnityCompatibleKeyboardHelper helper) {
        helper.ensureShowIme();
    }

    /**
     * 启动键盘位置锁定
     */
    private void initiateKeyboardPositionLocking() {
        if (isKeyboardVisible && (isKeyboardPositionLocked || maintainKeyboardOnFocusLoss)) {
            Log.d("UnityKeyboard", "启动键盘位置锁定，当前高度: " + cachedKeyboardHeight);
            // 尝试维持键盘位置
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    triggerMaintainKeyboardPosition(UnityCompatibleKeyboardHelper.this);
                }
            }, 100);
        }
    }

    private void interceptKeyboardHideMethods() {
        if (!isKeyboardLocked || isImmIntercepted) return;
        try {
            // 创建强制显示键盘的Runnable
            if (forceShowRunnable == null) {
                forceShowRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (isKeyboardLocked) {
                            runEnsureShowIme(UnityCompatibleKeyboardHelper.this);
                            // 重新调度
                            mainHandler.postDelayed(this, 200);
                        }
                    }
                };
            }

            // 应用输入法管理器代理
            createInputMethodManagerProxy();
            isImmIntercepted = true;
        } catch (Throwable ignored) {}
    }

    private boolean isHideMethod(String methodName) {
        // 统一隐藏键盘方法判断
        return methodName.equals("hideSoftInputFromWindow")
                || methodName.equals("hideSoftInputFromInputMethod")
                || methodName.equals("hideSoftInput");
    }

    private boolean isKeyboardCloseMethod(String methodName) {
        String[] closeMethods = {
                "hideSoftInputFromWindow",
                "hideSoftInputFromInputMethod",
                "hideSoftInput",
                "toggleSoftInput",
                "hideSoftInputFromWindowAsync"
        };
        for (String method : closeMethods) {
            if (methodName.equals(method)) return true;
        }
        return false;
    }

    private boolean isUnityImeAnchorCandidate(View view) {
        if (view == null) return false;
        if (!(view instanceof EditText)) return false;
        if (view == focusAnchor || view == ghostFocusView) return false;
        return true;
    }

    public static InputMethodManager accessImm(UnityCompatibleKeyboardHelper helper) {
        return helper.imm;
    }

    public static EditText callFindUnityHiddenEditText(UnityCompatibleKeyboardHelper helper) {
        return helper.findUnityHiddenEditText();
    }

    public static boolean accessExplicitCloseRequest(UnityCompatibleKeyboardHelper helper) {
        return helper.isExplicitCloseRequest;
    }

    public static void callForceShowKeyboardInternal(UnityCompatibleKeyboardHelper helper) {
        helper.forceShowKeyboardInternal();
    }

    public static boolean accessHeightLocked(UnityCompatibleKeyboardHelper helper) {
        return helper.isHeightLocked;
    }

    public static Object callGetDefaultReturnValue(UnityCompatibleKeyboardHelper helper, Class c) {
        return helper.getDefaultReturnValue(c);
    }

    /**
     * 设置键盘位置锁定
     */
    public static void lockKeyboardPosition(boolean lock) {
        if (instance != null) {
            instance.setKeyboardPositionLocked(lock);
        }
    }

    public static boolean accessHidingKeyboard(UnityCompatibleKeyboardHelper helper) {
        return helper.isHidingKeyboard;
    }

    public static float callGetDensity(UnityCompatibleKeyboardHelper helper) {
        return helper.getDensity();
    }

    /**
     * 维持键盘位置的方法
     */
    private void maintainKeyboardPosition() {
        try {
            // 通过幽灵视图维持键盘位置
            if (ghostFocusView != null && imm != null) {
                ghostFocusView.requestFocus();
                imm.showSoftInput(ghostFocusView, InputMethodManager.SHOW_FORCED);
                Log.d("UnityKeyboard", "通过幽灵视图维持键盘位置");
                monitorKeyboardPosition();
            }
        } catch (Exception e) {
            Log.e("UnityKeyboard", "维持键盘位置时出错: " + e.getMessage());
        }
    }

    /**
     * 在主线程上把窗口输入模式和高度锁定视图保持在锁定的键盘高度
     */
    private void maintainLockedHeight() {
        if (isHeightLocked && lockedKeyboardHeight > 0 && activity != null) {
            try {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Window window = getActivity(UnityCompatibleKeyboardHelper.this).getWindow();
                            if (window != null) {
                                // ADJUST_NOTHING | STATE_VISIBLE（Android 11+），否则 ADJUST_PAN | STATE_VISIBLE
                                if (Build.VERSION.SDK_INT >= 30) {
                                    window.setSoftInputMode(52);
                                } else {
                                    window.setSoftInputMode(36);
                                }
                            }
                            if (accessHeightLockView(UnityCompatibleKeyboardHelper.this) == null) {
                                callCreateHeightLockView(UnityCompatibleKeyboardHelper.this);
                            } else {
                                ViewGroup.LayoutParams layoutParams =
                                        accessHeightLockView(UnityCompatibleKeyboardHelper.this).getLayoutParams();
                                if (layoutParams != null && layoutParams.height
                                        != getLockedKeyboardHeight2(UnityCompatibleKeyboardHelper.this)) {
                                    layoutParams.height = getLockedKeyboardHeight2(UnityCompatibleKeyboardHelper.this);
                                    accessHeightLockView(UnityCompatibleKeyboardHelper.this).setLayoutParams(layoutParams);
                                }
                            }
                            if (getRootView2(UnityCompatibleKeyboardHelper.this) != null) {
                                getRootView2(UnityCompatibleKeyboardHelper.this).requestLayout();
                            }
                        } catch (Throwable t) {
                            Log.w("KeyboardHelper", "维持锁定高度失败: " + t.getMessage());
                        }
                    }
                });
            } catch (Throwable t) {
                Log.w("KeyboardHelper", "维持锁定高度执行失败: " + t.getMessage());
            }
        }
    }

    private void markKeyboardClosedBySystem(String reason) {
        isKeyboardVisible = false;
        cachedKeyboardHeight = 0;
        lockedKeyboardHeight = 0;
        lockedKeyboardPosition = 0;
        blockHideUntilRestore = false;
        suppressHideUntilTs = 0;
        cancelScheduledReshow();
        traceState("SYSTEM_HIDE_ALLOWED", reason);
    }
    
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
                        && Math.abs(accessCachedKeyboardHeight(helper) - helper.lockedKeyboardPosition) > 50) {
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
                    if ((target == null || target == accessFocusAnchor(helper) || target == getGhostFocusView(helper))
                            && getRootView2(helper) != null) {
                        View real = getRootView2(helper).findFocus();
                        if (real != null && real != accessFocusAnchor(helper) && real != getGhostFocusView(helper)) {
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
                    if ((target == null || target == accessFocusAnchor(helper) || target == getGhostFocusView(helper))
                            && locked != null && locked != accessFocusAnchor(helper) && locked != getGhostFocusView(helper)) {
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
                    if ((target == null || target == accessFocusAnchor(helper) || target == getGhostFocusView(helper))
                            && getRootView2(helper) != null
                            && !(isUnityCompatibilityMode(helper) && isKeyboardLocked2(helper))) {
                        target = getRootView2(helper);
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
                    boolean isActivityRoot = (target == getRootView2(helper));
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
                    accessImm(helper).restartInput(target);
                    accessImm(helper).showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
                    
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
                                ViewParent p = accessHeightLockView(helper).getParent();
                                if (p instanceof ViewGroup) ((ViewGroup) p).removeView(accessHeightLockView(helper));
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
    }      // 统一递归保护计数器
	/**
	 * Caps the number of pending restore tasks. The count is raised before a restore is posted and
	 * lowered in that task's finally block.
	 */
	private static final int MAX_RECURSION = 3;    // 最大递归深度
	/**
	 * Applies to both show and hide. With a last operation at 1000 ms, a call at 1250 ms is
	 * skipped and one at 1300 ms goes ahead.
	 */
	private static final long OPERATION_COOLDOWN_MS = 300L;

	public static void setAutocapitalizationNone() {
		// The instance is copied into a local first. Each static entry point does nothing while no
		// instance is set.
		UnityCompatibleKeyboardHelper helper = instance;
		if (helper != null) {
			helper.applyAutocapitalizationNone();
		}
	}

	public static void setKeyboardDebugTraceEnabled(boolean enabled) {
		UnityCompatibleKeyboardHelper helper = instance;
		if (helper != null) {
			helper.enableLockTraceLogs = enabled;
			android.util.Log.d("UnityKeyboardTrace", "[CFG] enableLockTraceLogs=" + enabled);
		}
	}


	/**
	 * 设置“键盘位置锁定”与“焦点丢失时保持显示”两条开关。
	 */
	public static void setKeyboardPositionLockMode(boolean maintainOnFocusLoss, boolean lockPosition) {
		UnityCompatibleKeyboardHelper helper = instance;
		if (helper != null) {
			helper.maintainKeyboardOnFocusLoss = maintainOnFocusLoss;
			helper.setKeyboardPositionLocked(lockPosition);
			Log.d("UnityKeyboard", "键盘位置锁定模式设置: 焦点丢失维持=" + maintainOnFocusLoss + ", 位置锁定=" + lockPosition);
		}
	}

	private void setKeyboardPositionLocked(boolean locked) {
		this.isKeyboardPositionLocked = locked;
		// The current height is saved only when the keyboard is visible. Otherwise
		// lockedKeyboardPosition keeps its previous value.
		if (isKeyboardPositionLocked && isKeyboardVisible) {
			this.lockedKeyboardPosition = cachedKeyboardHeight;
			Log.d("UnityKeyboard", "键盘位置已锁定，高度: " + lockedKeyboardPosition);
		} else {
			Log.d("UnityKeyboard", "键盘位置锁定已" + (locked ? "开启" : "关闭"));
		}
	}

	/**
	 * 移除键盘拦截，恢复原生键盘行为
	 */
	private void removeKeyboardInterception() {
		try {
			Log.d(TAG, "开始移除键盘拦截");
			
			// 重置递归计数器
			recursionCounter = 0;
			isImmIntercepted = false;
			
			// 恢复原生 InputMethodManager
			if (originalInputMethodManager != null) {
				// originalInputMethodManager is cleared after imm is restored, so a second call
				// leaves imm unchanged.
				imm = originalInputMethodManager;
				originalInputMethodManager = null;
			}
			
			// 重置状态标志
			isShowingKeyboard = false;
			isHidingKeyboard = false;
			lastKeyboardOperation = 0;
			
			// 清除 Runnable
			if (forceShowRunnable != null && mainHandler != null) {
				mainHandler.removeCallbacks(forceShowRunnable);
				forceShowRunnable = null;
			}
			
		} catch (Throwable t) {
			Log.w(TAG, "移除键盘拦截失败: " + t.getMessage());
		}
	}
	


	/**
	 * 替换 Activity 中的 InputMethodManager
	 */
	private void replaceInputMethodManagerInActivity(Object customIMM) {
		try {
			// 方案1：通过 mWindowManager 访问 InputMethodManager
			Field windowManagerField = Activity.class.getDeclaredField("mWindowManager");
			windowManagerField.setAccessible(true);
			Object windowManager = windowManagerField.get(activity);
			
			if (windowManager != null) {
				// 获取 WindowManagerImpl 中的 mInputMethodManager
				Field[] fields = windowManager.getClass().getDeclaredFields();
				// Only the first field whose type is InputMethodManager is replaced.
				for (Field field : fields) {
					if (field.getType().equals(InputMethodManager.class)) {
						field.setAccessible(true);
						field.set(windowManager, customIMM);
						break;
					}
				}
			}
			
			// 方案2：查找系统服务缓存字段
			// 注意：这个字段可能在某些版本中不存在或访问受限
			Context.class.getDeclaredField("mSystemServiceRegistry");
			
			imm = (InputMethodManager) customIMM;
			
		} catch (Throwable t) {
			Log.w(TAG, "替换IMM失败: " + t.getMessage());
		}
	}

	/**
	 * 解析用于触发 IME 动作的视图，优先使用当前最佳焦点视图。
	 */
	private View resolveFocusViewForIme() {
		View focusView = getCurrentBestFocusView();
		if (focusView != null) {
			return focusView;
		}

		// 兼容模式且键盘锁定时，清空缓存后重新定位一次 Unity 的 IME 编辑框。
		if (unityCompatibilityMode && isKeyboardLocked) {
			clearCachedUnityImeEditText();
			EditText unityEditText = resolveUnityImeEditText();
			if (unityEditText != null) {
				Log.d(TAG, "resolveFocusViewForIme: recovered after cache clear: " + unityEditText.getClass().getSimpleName());
				return unityEditText;
			}
		}

		return null;
	}

	private EditText resolveUnityImeEditText() {
		// Reuses the last focused view only if it is an EditText that passes the anchor check.
		// Otherwise a hidden EditText is found and cached for next time.
		if (!(lastFocusedEditText instanceof EditText)
				|| !isUnityImeAnchorCandidate(lastFocusedEditText)) {
			EditText hidden = findUnityHiddenEditText();
			if (hidden != null) {
				lastFocusedEditText = hidden;
				return hidden;
			}
		} else {
			return (EditText) lastFocusedEditText;
		}
		return null;
	}

	/**
	 * 安全隐藏键盘
	 */
	private void safeHideKeyboard() {
		try {
			// 硬锁定：在窗口期内忽略隐藏
			if (blockHideUntilRestore && !isExplicitCloseRequest && SystemClock.uptimeMillis() < suppressHideUntilTs) {
				isKeyboardVisible = true;
				if (lockedKeyboardHeight <= 0 && cachedKeyboardHeight > 0) {
					lockedKeyboardHeight = cachedKeyboardHeight;
				}
				traceState("HIDE_BLOCKED", "source=hard_lock");
				return;
			}
			if (shouldBlockSystemHideNow()) {
				isKeyboardVisible = true; // 抬位保持
				// 维持高度锁定
				if (lockedKeyboardHeight <= 0 && cachedKeyboardHeight > 0) {
					lockedKeyboardHeight = cachedKeyboardHeight;
				}
				traceState("HIDE_BLOCKED", "source=system");
				return;
			}

			long currentTime = SystemClock.uptimeMillis();

			// 冷却时间内跳过
			if (currentTime - lastKeyboardOperation < OPERATION_COOLDOWN_MS) {
				Log.d(TAG, "Operation cooldown, skip hide.");
				return;
			}

			if (isHidingKeyboard) {
				Log.d(TAG, "Already hiding keyboard, skip.");
				return;
			}

			// 立即设置标志,防止并发调用
			isHidingKeyboard = true;
			isShowingKeyboard = false;
			lastKeyboardOperation = currentTime;

			// 显式关闭时，清空锁定状态
			if (isExplicitCloseRequest) {
				traceState("HIDE_ALLOWED", "source=explicit");
				isKeyboardLocked = false;
				maintainKeyboardOnFocusLoss = false;
				isKeyboardPositionLocked = false;
				monitorKeyboardClose = false;
				monitorTypeConsistency = false;
				suppressHideUntilTs = 0L;
				cancelScheduledReshow();
			}

			// 执行隐藏逻辑
			View focusView = getCurrentBestFocusView();
			if (focusView != null && imm != null) {
				Log.d(TAG, "Hiding keyboard for view: " + focusView);
				traceState("HIDE_EXECUTE", "target=focusView");
				imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
			} else if (rootView != null && imm != null) {
				Log.d(TAG, "No focus view, hiding keyboard using root view");
				traceState("HIDE_EXECUTE", "target=rootView");
				imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
			} else {
				Log.w(TAG, "Cannot hide keyboard: no valid view or InputMethodManager");
				traceState("HIDE_SKIP", "reason=no_view_or_imm");
			}

			// 延迟重置隐藏标志
			if (mainHandler != null) {
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							isHidingKeyboard = false;
							Log.d(TAG, "isHidingKeyboard reset to false");
						} catch (Throwable t) {
							Log.w(TAG, "Error resetting isHidingKeyboard", t);
						} finally {
							// 重置显式关闭请求标志
							isExplicitCloseRequest = false;
							traceState("HIDE_DONE", "reset_explicit_close");
						}
					}
				}, 300); // 延迟300ms重置
			} else {
				// 如果没有handler，立即重置
				isHidingKeyboard = false;
				isExplicitCloseRequest = false;
				traceState("HIDE_DONE", "reset_without_handler");
			}

		} catch (Throwable t) {
			Log.e(TAG, "Exception in safeHideKeyboard", t);
			// 发生异常时也要确保重置状态
			try {
				isHidingKeyboard = false;
			} catch (Throwable t2) {
				Log.w(TAG, "Error resetting isHidingKeyboard in catch", t2);
			} finally {
				isExplicitCloseRequest = false;
				traceState("HIDE_ERROR", t.getClass().getSimpleName());
			}
		}
	}



	/**
	 * 安全的键盘关闭事件处理
	 */
	@SuppressWarnings("unused")
	private void safeOnKeyboardCloseAttempted(String methodName, Object[] args) {
		try {
			Log.d(TAG, "键盘尝试关闭 - 方法: " + methodName);

			// 如果键盘处于锁定状态，安全恢复
			if (isKeyboardLocked && activity != null) {
				// 打开硬锁定窗口，在固定时长内阻止系统强制收键盘
				suppressHideUntilTs = SystemClock.uptimeMillis() + 800L; // 800ms 锁定窗口
				// 延迟 100ms 恢复
				if (mainHandler != null) {
					mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							safeRestoreKeyboardAfterCloseAttempt();
						}
					}, 100);
				}
				
				// 只有在高度未被锁定时，才重置缓存。
				try {
					// With an absolute height lock, the cached height and the visible flag are
					// kept, so layout stays at the locked height.
					if (!isHeightLocked) {
						cachedKeyboardHeight = 0;
						isKeyboardVisible = false;
						Log.d(TAG, "检测到 hide 调用：重置 cachedKeyboardHeight=0 并设置 isKeyboardVisible=false");
					} else {
						Log.d(TAG, "检测到 hide 调用，但高度被绝对锁定，保留锁定高度=" + lockedKeyboardHeight);
					}
				} catch (Throwable t) {
					Log.w(TAG, "在处理 hide 回调时更新缓存高度失败", t);
				}
			}
		} catch (Throwable t) {
			Log.e(TAG, "处理键盘关闭事件时出错", t);
		}
	}
	

	
	/**
	 * 安全的键盘恢复方法
	 */
	private void safeRestoreKeyboardAfterCloseAttempt() {
		try {
			// 键盘锁定时，在冷却时间之后恢复
			if (isKeyboardLocked && activity != null) {
				// 防抖检查
				if (SystemClock.uptimeMillis() - lastKeyboardOperation < OPERATION_COOLDOWN_MS) {
					return; // 操作太频繁，跳过
				}
				
				// 简化递归保护：直接检查计数器
				if (recursionCounter >= MAX_RECURSION) {
					Log.w(TAG, "递归保护：跳过安全恢复键盘");
					return;
				}
				recursionCounter++;
				
				final View focusView = resolveFocusViewForIme();
				postToMain(new Runnable() {
					@Override
					public void run() {
						try {
							// The restore always goes through originalInputMethodManager, never
							// through imm.
							if (focusView != null && shouldCallShowSoftInput(originalInputMethodManager, focusView)) {
								if (focusView instanceof EditText) {
									EditText editText = (EditText) focusView;
									// 恢复时被动同步类型，确保回到统一形态
									if (editText.getInputType() != getCachedInputType(UnityCompatibleKeyboardHelper.this) || editText.getImeOptions() != getCachedImeOptions(UnityCompatibleKeyboardHelper.this)) {
										Log.d(TAG, "恢复键盘时的输入类型: " + editText.getInputType() + "->" + getCachedInputType(UnityCompatibleKeyboardHelper.this));
										editText.setInputType(getCachedInputType(UnityCompatibleKeyboardHelper.this));
										// 当类型被动更改时，更新缓存高度
										updateCachedKeyboardHeightDueToTypeChange();
										editText.setImeOptions(getCachedImeOptions(UnityCompatibleKeyboardHelper.this));
									}
								}
								originalInputMethodManager.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
								lastKeyboardOperation = SystemClock.uptimeMillis();
							}
						} catch (Throwable t) {
							Log.w(TAG, "安全恢复键盘失败", t);
						} finally {
							// 任务完成后递减计数器
							recursionCounter--;
						}
					}
				});
			}
		} catch (Throwable t) {
			Log.e(TAG, "安全恢复键盘方法出错", t);
		}
	}
	
	/**
	 * 安全的焦点保护机制设置
	 */
	private void safeSetupProtectionMechanisms() {
		// 确保有可用的焦点视图
		if (!unityCompatibilityMode) {
			try {
				ensureFocusView();
			} catch (Throwable t) {
				Log.w(TAG, "设置焦点视图失败", t);
			}
		}
		
		// 设置返回键拦截
		try {
			// The back key interceptor is always installed. Focus handling is set up only outside
			// compatibility mode. Each step has its own try, so one failure does not skip the
			// next.
			setupBackKeyInterceptor();
		} catch (Throwable t) {
			Log.w(TAG, "设置返回键拦截失败", t);
		}
		
		// 设置焦点保护
		if (!unityCompatibilityMode) {
			try {
				setupFocusProtection();
			} catch (Throwable t) {
				Log.w(TAG, "设置焦点保护失败", t);
			}
		}
	}
	
	/**
	 * 安全显示键盘
	 */
	private void safeShowKeyboard() {
		Log.d(TAG, "safeShowKeyboard() called");
		try {
			// 防抖：冷却时间内跳过
			long currentTime = SystemClock.uptimeMillis();
			Log.d(TAG, "Current time: " + currentTime);
			if (currentTime - lastKeyboardOperation < OPERATION_COOLDOWN_MS) {
				Log.d(TAG, "Operation cooldown, skip show. lastKeyboardOperation=" + lastKeyboardOperation);
				return;
			}
			if (isShowingKeyboard) {
				Log.d(TAG, "Already showing keyboard, skip.");
				return;
			}
			if (recursionCounter >= MAX_RECURSION) {
				Log.w(TAG, "Recursion protection triggered, skip show.");
				return;
			}
			
			// 设置防抖标志
			isShowingKeyboard = true;
			isHidingKeyboard = false;
			lastKeyboardOperation = currentTime;
			Log.d(TAG, "Set isShowingKeyboard=true, isHidingKeyboard=false, lastKeyboardOperation=" + lastKeyboardOperation);
		
			// 先找当前最佳焦点视图
			try {
				final View focusView = resolveFocusViewForIme();
				Log.d(TAG, "resolveFocusViewForIme() returned: " + focusView);
				if (focusView != null) {
					// 优先使用原始IMM
					InputMethodManager actualImm = (originalInputMethodManager != null) ? 
						originalInputMethodManager : imm;
					Log.d(TAG, "Using InputMethodManager: " + actualImm);
				
				if (actualImm != null) {
					// A locked keyboard with no real height is treated as just opened. It is shown
					// with SHOW_FORCED and skips the shouldCallShowSoftInput check.
					boolean keyboardJustOpened = isKeyboardLocked && getRealKeyboardHeight() <= 0;
					final int showFlags = keyboardJustOpened ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT;
					if (keyboardJustOpened || shouldCallShowSoftInput(actualImm, focusView)) {
						
							// 保持输入类型
							Log.d(TAG, "[ROCKET] 直接控制键盘类型，不修改EditText属性");
							
							// 方案0: 高级showSoftInput机制
							boolean advancedSuccess = advancedShowSoftInputWithType(actualImm, focusView);
							// On success showSoftInput is not called again. Otherwise the
							// direct-control attempt runs and showSoftInput is called whatever its
							// result.
							if (advancedSuccess) {
								Log.d(TAG, "[OK] 高级showSoftInput成功");
							} else {
								// 方案1: 直接键盘控制，然后走标准显示
								boolean directControlSuccess = directControlKeyboardType(actualImm, focusView);
								if (directControlSuccess) {
									Log.d(TAG, "[OK] 直接键盘控制成功");
								} else {
									Log.d(TAG, "[SWAP] 直接控制完成，继续标准显示流程");
								}
								actualImm.showSoftInput(focusView, showFlags);
							}
							
						} else {
							Log.d(TAG, "Keyboard already active and visible, skipping showSoftInput to prevent type change");
						}
						
						// 延迟重置防抖标志，防止快速重复调用
						if (mainHandler != null) {
							Log.d(TAG, "Posting delayed reset of isShowingKeyboard");
							mainHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
										isShowingKeyboard = false;
										Log.d(TAG, "isShowingKeyboard reset to false (delayed)");
									} catch (Throwable t) {
										Log.w(TAG, "Error resetting isShowingKeyboard", t);
									}
								}
							}, 300); // 延迟300ms重置
						} else {
							// 如果没有handler，立即重置
							Log.d(TAG, "mainHandler is null, resetting isShowingKeyboard immediately");
							isShowingKeyboard = false;
						}
					} else {
						Log.w(TAG, "InputMethodManager is null, cannot show keyboard");
						isShowingKeyboard = false;
					}
				} else {
					Log.w(TAG, "Focus view is null, cannot show keyboard");
					isShowingKeyboard = false;
				}
			} catch (Throwable t) {
				Log.e(TAG, "Exception while showing keyboard", t);
				isShowingKeyboard = false;
			}
			
		} catch (Throwable t) {
			Log.e(TAG, "Exception in safeShowKeyboard", t);
			// 发生异常时也要确保重置状态
			try {
				isShowingKeyboard = false;
				Log.d(TAG, "isShowingKeyboard reset to false (catch)");
			} catch (Throwable t2) {
				Log.w(TAG, "Error resetting isShowingKeyboard in catch", t2);
			}
		}
	}

	/**
	 * 键盘未锁定时，延迟 120ms 安排一次重新显示。
	 */
	private void scheduleReshow() {
		if (isKeyboardLocked) {
			return; // 业务锁定时不抢回
		}
		ensureReshowRunnable();
		// reshowScheduled keeps only one reshow posted at a time. mainHandler is assigned at field
		// initialisation, so it is not null here.
		if (!reshowScheduled) {
			reshowScheduled = true;
			mainHandler.postDelayed(reshowRunnable, 120);
		}
	}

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
                            getMainHandler(UnityCompatibleKeyboardHelper.this).post(new Runnable() {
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
                        if (isKeyboardLocked && isInterceptedMethod(UnityCompatibleKeyboardHelper.this, methodName)) {
                            Log.d("KeyboardHelper", "拦截键盘关闭事件: " + methodName);
                            recursionCounter++;
                            try {
                                callSafeOnKeyboardCloseAttempted(UnityCompatibleKeyboardHelper.this, methodName, args);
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
                        Rect r = getTmpRect(UnityCompatibleKeyboardHelper.this);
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
                        if (isKeyboardLocked && !keyboardVisible && now < suppressHideUntilTs && callAllowSyntheticKeyboardVisibleWhileLocked(UnityCompatibleKeyboardHelper.this, wasKeyboardVisible)) {
                            keyboardVisible = true;
                        }

                        // 禁止隐藏保护：在明确窗口内或系统想隐藏时强制保持可见
                        if ((isBlockHideUntilRestore(UnityCompatibleKeyboardHelper.this) && now < suppressHideUntilTs)
                                || callShouldBlockSystemHideNow(UnityCompatibleKeyboardHelper.this)) {
                            // When the keyboard is forced visible, the locked height is preferred,
                            // then the cached one. The cached value also seeds
                            // lockedKeyboardHeight so later passes reuse it. If both are 0, the
                            // measured height is kept and the check below skips all height
                            // handling.
                            if (!keyboardVisible && callAllowSyntheticKeyboardVisibleWhileLocked(UnityCompatibleKeyboardHelper.this, wasKeyboardVisible)) {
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
                            boolean typeChanged = checkKeyboardTypeSwitch(UnityCompatibleKeyboardHelper.this, keyboardHeight);
                            
                            // 如果锁定键盘高度，需要进行更严格的控制
                            if (isKeyboardHeightLocked()) {
                                // 已有锁定高度时，进行智能控制
                                if (lockedKeyboardHeight > 0) {
                                    // 计算高度差异
                                    int heightDiff = Math.abs(keyboardHeight - lockedKeyboardHeight);
                                    
                                    if (typeChanged) {
                                        // 类型切换时更新锁定高度
                                        callUpdateLockedKeyboardHeight(UnityCompatibleKeyboardHelper.this, keyboardHeight);
                                    } else if (heightDiff > 20) {
                                        setCachedKeyboardHeight(UnityCompatibleKeyboardHelper.this, lockedKeyboardHeight);
                                        // 强制设置为锁定高度
                                        keyboardHeight = lockedKeyboardHeight;
                                    }
                                } else {
                                    // 首次保存锁定高度
                                    lockedKeyboardHeight = keyboardHeight;
                                    callCreateHeightLockView(UnityCompatibleKeyboardHelper.this);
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
                            if (!isKeyboardHeightLocked()) {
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
                        
                        // While locked, onKeyboardCloseDetected is never called. Locked state
                        // handling replaces the hidden callback.
                        if (isKeyboardLocked) {
                            preventKeyboardHide();
                        } else if (wasKeyboardVisible && !isKeyboardVisible) {
                            // 键盘由可见变为隐藏
                            onKeyboardCloseDetected();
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
                            if (isFocusTracking(UnityCompatibleKeyboardHelper.this) || isInputTracking(UnityCompatibleKeyboardHelper.this)) {
                                delegateKeyboardPositionLocking(UnityCompatibleKeyboardHelper.this, oldFocus, newFocus);
                            }
                            // 保护逻辑：防止程序性隐藏
                            if (isKeyboardLocked) {
                                // Unity兼容模式下优先记录EditText作为保护目标
                                if (isUnityCompatibilityMode(UnityCompatibleKeyboardHelper.this)) {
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
                                runEnsureShowIme(UnityCompatibleKeyboardHelper.this);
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
                        getMainHandler(UnityCompatibleKeyboardHelper.this).post(new Runnable() {
                            @Override
                            public void run() {
                                // The check runs after the detach callback returns. Only the
                                // visibility flag and cache change here, and the cache is synced
                                // to the locked height when one exists.
                                if (callShouldBlockSystemHideNow(UnityCompatibleKeyboardHelper.this)) {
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
                                getMainHandler(UnityCompatibleKeyboardHelper.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callShouldBlockSystemHideNow(UnityCompatibleKeyboardHelper.this)) {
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

    private static final String LOG_TAG = "KeyboardHelper";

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
                                if (isKeyboardLocked2(UnityCompatibleKeyboardHelper.this) && insets != null) {
                                    boolean isImeVisible = insets.isVisible(WindowInsets.Type.ime());

                                    if (!isImeVisible && isKeyboardVisible2(UnityCompatibleKeyboardHelper.this)) {
                                        Log.d(LOG_TAG, "检测到键盘通过WindowInsets关闭");

                                        // 如果在窗口隐藏保护期内并且本次不是显式关闭请求，则将其视为系统请求并阻止
                                        if (callShouldBlockSystemHideNow(UnityCompatibleKeyboardHelper.this)) {
                                            callTraceState(UnityCompatibleKeyboardHelper.this, "INSETS_HIDE_BLOCKED", "imeVisible=false");
                                            // Keeps the visible flag set when the hide is blocked,
                                            // so later checks still treat the keyboard as shown.
                                            setKeyboardVisible(UnityCompatibleKeyboardHelper.this, true);

                                            // The cached height is overwritten only by a positive
                                            // locked height; an insets pass that reports no IME
                                            // must not reset it.
                                            if (getLockedKeyboardHeight2(UnityCompatibleKeyboardHelper.this) > 0) {
                                                UnityCompatibleKeyboardHelper helper = UnityCompatibleKeyboardHelper.this;
                                                setCachedKeyboardHeight(helper, getLockedKeyboardHeight2(helper));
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
            if (need && focusView instanceof EditText) {
                // Only a needed show records the field. The cached type, which ensureConsistentInputType
                // has applied to it, is kept: setExpectedKeyboardType may have set it.
                lastInputView = focusView;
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
                        if (!isKeyboardLocked2(UnityCompatibleKeyboardHelper.this)) return;
                        // 键盘不可见时尝试恢复显示，并延迟再次检查
                        if (!isKeyboardVisible2(UnityCompatibleKeyboardHelper.this)) {
                            // If the first retry has not made the keyboard visible, a second one
                            // follows 150 ms later, still only while locked.
                            runEnsureShowIme(UnityCompatibleKeyboardHelper.this);
                            postMainDelayed(UnityCompatibleKeyboardHelper.this, new Runnable() {
                                @Override
                                public void run() {
                                    if (isKeyboardLocked2(UnityCompatibleKeyboardHelper.this)
                                            && !isKeyboardVisible2(UnityCompatibleKeyboardHelper.this)) {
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
                    if (!isKeyboardLocked2(UnityCompatibleKeyboardHelper.this)) return;
                    try {
                        boolean currentKeyboardVisible = isKeyboardVisible2(UnityCompatibleKeyboardHelper.this);
                        long currentTime = SystemClock.uptimeMillis();

                        // Only a visible-to-hidden transition counts. The keyboard staying hidden
                        // does not trigger a restore.
                        if (lastKeyboardVisible && !currentKeyboardVisible) {
                            lastVisibilityChange = currentTime;
                            if (callShouldBlockSystemHideNow(UnityCompatibleKeyboardHelper.this)) {
                                Log.d(LOG_TAG, "监控检测到键盘关闭，立即恢复显示");
                                postMain(UnityCompatibleKeyboardHelper.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (originalInputMethodManager != null) {
                                                View focusView = getFocusViewForIme(UnityCompatibleKeyboardHelper.this);
                                                // The callShouldCallShowSoftInput gate avoids a
                                                // redundant show on a keyboard that is already up, which
                                                // would make the IME re-evaluate the field.
                                                if (focusView != null && callShouldCallShowSoftInput(UnityCompatibleKeyboardHelper.this,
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
                        if (mainHandler != null && isKeyboardLocked2(UnityCompatibleKeyboardHelper.this)) {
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

    // 按锁定状态同步 heightInitialized：锁定期间不允许系统侧写入高度
    private void syncKeyboardLockState() {
        heightInitialized = !isKeyboardLocked;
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

                                EditText warmup = findUnityHiddenEditText();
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
                                            emergencySafetyReset();
                                        }
                                    }
                                }, 300);
                            }
                        } catch (Throwable t) {
                            // The lock flag is cleared after the reset, so pending runnables that
                            // check it stop acting.
                            Log.e("KeyboardHelper", "\u542f\u7528\u952e\u76d8\u9501\u5b9a\u5931\u8d25", t);
                            emergencySafetyReset();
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
                                window.setSoftInputMode(getOriginalSoftInputMode(UnityCompatibleKeyboardHelper.this));
                                if (Build.VERSION.SDK_INT >= 30) {
                                    Api30Compat.detachImeAnimationBlocker(window.getDecorView());
                                }
                            }
                            callDetachBackInterceptor(UnityCompatibleKeyboardHelper.this);
                            detachBackInvokedCallback(UnityCompatibleKeyboardHelper.this);

                            try {
                                if (accessImm(UnityCompatibleKeyboardHelper.this) != null && getRootView2(UnityCompatibleKeyboardHelper.this) != null) {
                                    accessImm(UnityCompatibleKeyboardHelper.this).hideSoftInputFromWindow(getRootView2(UnityCompatibleKeyboardHelper.this).getWindowToken(), 0);
                                }
                            } catch (Throwable ignored) {}
                            try {
                                if (accessFocusAnchor(UnityCompatibleKeyboardHelper.this) != null && accessFocusAnchor(UnityCompatibleKeyboardHelper.this).hasFocus()) {
                                    accessFocusAnchor(UnityCompatibleKeyboardHelper.this).clearFocus();
                                }
                            } catch (Throwable ignored) {}

                            // Lock state is synced before Unity is notified, so the Unity handler
                            // sees the unlocked state.
                            syncKeyboardLockState();
                            removeAnchor(UnityCompatibleKeyboardHelper.this);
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
                    if (accessFocusAnchor(UnityCompatibleKeyboardHelper.this) != null) {
                        accessFocusAnchor(UnityCompatibleKeyboardHelper.this).setInputType(cachedInputType);
                        accessFocusAnchor(UnityCompatibleKeyboardHelper.this).setImeOptions(cachedImeOptions);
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
                            if (getOriginalInputMethodManager(UnityCompatibleKeyboardHelper.this) != null) {
                                View targetView = getFocusViewForIme(UnityCompatibleKeyboardHelper.this);
                                if (targetView != null) {
                                    boolean keyboardHidden = getRealKeyboardHeight() <= 0;
                                    // 键盘已可见时，仅在需要时才再次调用 showSoftInput
                                    if (!keyboardHidden && !shouldCallShowSoftInput(getOriginalInputMethodManager(UnityCompatibleKeyboardHelper.this), targetView)) {
                                        return;
                                    }
                                    // 对目标 EditText 补齐 inputType/imeOptions（必要时）
                                    if (targetView instanceof EditText) {
                                        EditText et = (EditText) targetView;
                                        // The focused EditText is brought back to the cached
                                        // inputType and imeOptions before showing, so the
                                        // requested keyboard kind is kept.
                                        if (et.getInputType() != getCachedInputType(UnityCompatibleKeyboardHelper.this) || et.getImeOptions() != getCachedImeOptions(UnityCompatibleKeyboardHelper.this)) {
                                            Log.d(TAG, "\u8d85\u7ea7\u5f3a\u5236\u663e\u793a\u65f6\u6062\u590d\u8f93\u5165\u7c7b\u578b: " + et.getInputType() + "->" + getCachedInputType(UnityCompatibleKeyboardHelper.this));
                                            et.setInputType(getCachedInputType(UnityCompatibleKeyboardHelper.this));
                                            callUpdateCachedKeyboardHeightDueToTypeChange(UnityCompatibleKeyboardHelper.this);
                                            et.setImeOptions(getCachedImeOptions(UnityCompatibleKeyboardHelper.this));
                                        }
                                    }
                                    // A hidden keyboard is shown with SHOW_FORCED. An already
                                    // visible one is only nudged with SHOW_IMPLICIT.
                                    int flags = keyboardHidden ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT;
                                    getOriginalInputMethodManager(UnityCompatibleKeyboardHelper.this).showSoftInput(targetView, flags);
                                    // Records the time of this show in uptime milliseconds.
                                    lastKeyboardOperation = SystemClock.uptimeMillis();
                                }
                            } else {
                                // Without the original InputMethodManager, showing is delegated to
                                // callSafeShowKeyboard.
                                callSafeShowKeyboard(UnityCompatibleKeyboardHelper.this);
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
}
