package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Keyboard state for one Unity activity. The activity is read from UnityPlayer.currentActivity
 * once, when the helper is constructed, and is not refreshed if Unity later switches activities.
 * View work goes through mainHandler or postToMain.
 */
public class UnityCompatibleKeyboardHelper {
    private View.OnKeyListener backInterceptor;
    private Object backInvokedCallback;
    private View heightLockView;
    private InputMethodManager originalInputMethodManager;
    private ReusableTempEditText reusableTempEditText;
    private int lockedKeyboardHeight = 0;
    private int lastStableKeyboardHeight = 0;
    private long lastHeightChangeTime = 0L;
    private int cachedInputType = 177;
    private int cachedImeOptions = 0;
    private Activity activity = UnityPlayer.currentActivity;
    /**
     * Bound to the main looper, so the delayed restore and cleanup tasks below touch views on the
     * UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private InputMethodManager imm;
    private View rootView;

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
     * 可复用的临时EditText类，创建输入连接时套用缓存的inputType和imeOptions
     */
    public class ReusableTempEditText extends EditText {
        public ReusableTempEditText(Context context) {
            super(context);
        }
        
        /**
         * super fills outAttrs from this view's own attributes first. The cached values are
         * written afterwards so they win. Setting them before the super call would let super
         * overwrite them.
         */
        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            InputConnection connection = super.onCreateInputConnection(outAttrs);
            if (outAttrs != null) {
                outAttrs.inputType = getCachedInputType(UnityCompatibleKeyboardHelper.this);
                outAttrs.imeOptions = getCachedImeOptions(UnityCompatibleKeyboardHelper.this);
                Log.d("KeyboardHelper", "[TOOL] ReusableTempEditText 设置 inputType: " + outAttrs.inputType);
            }
            return connection;
        }
    }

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
            
            tempEditText.setVisibility(View.INVISIBLE);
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
                            container.addView(getHeightLockView(UnityCompatibleKeyboardHelper.this), params);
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
                    getGhostFocusView(UnityCompatibleKeyboardHelper.this).setVisibility(View.INVISIBLE);
                    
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
                                    if (!isKeyboardLocked2(UnityCompatibleKeyboardHelper.this) || !isHidingKeyboard(UnityCompatibleKeyboardHelper.this)) return;
                                    if (!isExplicitCloseRequested(UnityCompatibleKeyboardHelper.this)) {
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

}
