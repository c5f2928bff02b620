package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class UnityCompatibleKeyboardHelper {
    private static UnityCompatibleKeyboardHelper instance; // 单例实例
    private EditText cachedUnityImeEditText;
    private EditText focusAnchor;                       // 焦点锚点EditText
    private Runnable forceShowRunnable;                 // 强制显示键盘的Runnable
    private EditText ghostFocusView;                       // 幽灵焦点视图
    private View heightLockView;                         // 高度锁定视图
    private View lockedFocusView;                      // 锁定的焦点视图
    private boolean isKeyboardLocked = false;           // 键盘是否被锁定
    private boolean isKeyboardVisible = false;          // 键盘是否可见
    private boolean blockHideUntilRestore = false;     // 阻止隐藏直到恢复
    private int cachedKeyboardHeight = 0;               // 缓存的键盘高度
    private boolean unityCompatibilityMode = true;     // Unity兼容模式
    private long suppressHideUntilTs = 0;               // 抑制隐藏键盘的截止时间戳
    private boolean isImmIntercepted = false;           // 是否已拦截输入法管理器
    private boolean isHidingKeyboard = false;           // 标记是否正在主动隐藏键盘
    private boolean isExplicitCloseRequest = false;     // 标记是否为显式关闭请求
    private boolean isHeightLocked = false;              // 是否锁定键盘高度
    private int lockedKeyboardHeight = 0;                 // 锁定的键盘高度
    private boolean isKeyboardPositionLocked = false;     // 是否锁定键盘位置
    private int lockedKeyboardPosition = 0;              // 锁定的键盘位置
    private boolean maintainKeyboardOnFocusLoss = false;  // 焦点丢失时是否保持键盘显示
    private float cachedDensityValue = -1;                // 缓存的屏幕密度值
    private Activity activity = UnityPlayer.currentActivity;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private InputMethodManager imm;                      // 输入法管理器
    private View rootView;                               // 根视图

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
            enableKeyboardAutoHide();
            emergencySafetyReset();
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
                            Window window = accessActivity(UnityCompatibleKeyboardHelper.this).getWindow();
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
                                        != accessLockedKeyboardHeight(UnityCompatibleKeyboardHelper.this)) {
                                    layoutParams.height = accessLockedKeyboardHeight(UnityCompatibleKeyboardHelper.this);
                                    accessHeightLockView(UnityCompatibleKeyboardHelper.this).setLayoutParams(layoutParams);
                                }
                            }
                            if (accessRootView(UnityCompatibleKeyboardHelper.this) != null) {
                                accessRootView(UnityCompatibleKeyboardHelper.this).requestLayout();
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
}
