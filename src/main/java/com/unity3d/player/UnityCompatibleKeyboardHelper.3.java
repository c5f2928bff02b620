package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 增强版兼容性键盘助手
 */
public class UnityCompatibleKeyboardHelper {

    // 原生属性备份和同步
    private int cachedInputType = 177;
    /**
     * Together with cachedInputType, this is the target state that the sync stage writes to the
     * EditText and that the bundle commands send.
     */
    private int cachedImeOptions = 0;
    /**
     * Captured once at construction. A null activity is checked only in the Configuration path;
     * other uses throw and are caught by each method's outer handler.
     */
    private Activity activity = UnityPlayer.currentActivity;
    /**
     * Bound to the main looper so every delayed focus, restart and show runnable runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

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

}
