package com.unity3d.player;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Keeps keyboard-lock state for the current Unity activity. The static entry points act on the
 * shared instance and do nothing while it is null. The handler is bound to the main looper, so
 * every posted task runs on the UI thread.
 */
public class UnityCompatibleKeyboardHelper {
  private static final String TAG = "KeyboardHelper";

  // === 单例管理 ===
  private static UnityCompatibleKeyboardHelper instance;

  // === 核心状态变量 ===
  private InputMethodManager imm;
  private InputMethodManager originalInputMethodManager;
  private EditText focusAnchor;
  private View lockedFocusView;
  /**
   * The field initializer reads the current activity once, when the helper is constructed.
   */
  private Activity activity = UnityPlayer.currentActivity;
  private View rootView;

  // === 键盘状态 ===
  private boolean isKeyboardLocked = false;
  private long suppressHideUntilTs = 0L;
  private boolean isImmIntercepted = false;
  private boolean isShowingKeyboard = false;
  private boolean isHidingKeyboard = false;
  private long lastKeyboardOperation = 0L;
  private boolean maintainKeyboardOnFocusLoss = false;
  private volatile int recursionCounter = 0;

  // === 定时任务 ===
  private Runnable reshowRunnable;

  private Runnable periodicMonitorRunnable;

  // === 缓存状态 ===
  // 文本类输入，带过滤变体
  private int cachedInputType = 177;
  private int cachedImeOptions = 0;
  private View lastInputView = null;

  // 主线程Handler
  private Handler mainHandler = new Handler(Looper.getMainLooper());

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
        focusAnchor.setVisibility(View.INVISIBLE);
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
                      UnityCompatibleKeyboardHelper.applyConsistentInputType(UnityCompatibleKeyboardHelper.this, v);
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
            if (UnityCompatibleKeyboardHelper.isMaintainKeyboardOnFocusLoss(helper)
                && UnityCompatibleKeyboardHelper.isKeyboardLocked2(helper)
                && !UnityCompatibleKeyboardHelper.isKeyboardVisible2(helper)) {
              UnityCompatibleKeyboardHelper.reshowIfKeyboardHidden(helper);
            }

            if (UnityCompatibleKeyboardHelper.isFocusProtected(helper)
                && UnityCompatibleKeyboardHelper.isKeyboardLocked2(helper)) {
              View currentFocus = UnityCompatibleKeyboardHelper.getActivity(helper).getCurrentFocus();

              if (currentFocus instanceof EditText) {
                UnityCompatibleKeyboardHelper.applyConsistentInputType(helper, currentFocus);
              }

              // The locked view and the anchor are corrected as well, each skipped when it is the
              // view already handled above.
              if (UnityCompatibleKeyboardHelper.getLockedFocusView(helper) instanceof EditText
                  && UnityCompatibleKeyboardHelper.getLockedFocusView(helper) != currentFocus) {
                UnityCompatibleKeyboardHelper.applyConsistentInputType(helper,
                    UnityCompatibleKeyboardHelper.getLockedFocusView(helper));
              }

              if (UnityCompatibleKeyboardHelper.getFocusAnchor(helper) != null
                  && UnityCompatibleKeyboardHelper.getFocusAnchor(helper) != currentFocus
                  && UnityCompatibleKeyboardHelper.getFocusAnchor(helper)
                  != UnityCompatibleKeyboardHelper.getLockedFocusView(helper)) {
                UnityCompatibleKeyboardHelper.applyConsistentInputType(helper,
                    UnityCompatibleKeyboardHelper.getFocusAnchor(helper));
              }
            }

            if ((UnityCompatibleKeyboardHelper.isMaintainKeyboardOnFocusLoss(helper)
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
          UnityCompatibleKeyboardHelper.runPendingReshow(UnityCompatibleKeyboardHelper.this);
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
  }
}
