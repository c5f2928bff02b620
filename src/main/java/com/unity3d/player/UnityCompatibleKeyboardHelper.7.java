package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

/**
 * Coordinates the soft keyboard for the Unity activity. Show and hide share one 300 ms cooldown
 * and busy flags, and a locked keyboard is restored after the system tries to close it.
 */
public class UnityCompatibleKeyboardHelper {


    private static final String TAG = "KeyboardHelper";

	// =============== 键盘高度缓存 ===============
	private int cachedKeyboardHeight = 0; // 最近一次有效键盘高度缓存
	private boolean enableLockTraceLogs = false; // 默认关闭详细追踪日志

	// =============== 重新拉起键盘逻辑 ===============
	private boolean unityCompatibilityMode = true; // 默认兼容模式
	private boolean blockHideUntilRestore = false;  // 业务锁定时是否拦截系统隐藏
	private boolean reshowScheduled = false;
	private Runnable reshowRunnable;
	private long suppressHideUntilTs = 0L;        // 在恢复窗口内忽略 hide
	
	// =============== 键盘接管相关 ===============
	private InputMethodManager originalInputMethodManager;
	private Runnable forceShowRunnable;
	private boolean isImmIntercepted = false;

	// =============== 键盘锁定与可见状态 ===============
	private boolean isKeyboardLocked = false;
	private boolean isKeyboardVisible = false;

	// =============== 高度锁定机制（用于动态变化的界面保护键盘高度） ===============
	private boolean isHeightLocked = false; // 高度锁定状态：true=绝对锁定，false=动态锁定
	private int lockedKeyboardHeight = 0; // 锁定的键盘高度

	// =============== 键盘位置锁定机制 ===============
	private boolean isKeyboardPositionLocked = false; // 键盘位置是否锁定
	private int lockedKeyboardPosition = 0; // 锁定的键盘位置

	// =============== 防重复机制 ===============
	private boolean isShowingKeyboard = false; // 是否正在显示键盘
	private boolean isHidingKeyboard = false; // 是否正在隐藏键盘
	private long lastKeyboardOperation = 0; // 上次键盘操作时间

	// =============== 稳定性修复：统一状态管理 ===============
	private volatile int recursionCounter = 0;      // 统一递归保护计数器
	/**
	 * Caps the number of pending restore tasks. The count is raised before a restore is posted and
	 * lowered in that task's finally block.
	 */
	private static final int MAX_RECURSION = 3;    // 最大递归深度
	/**
	 * Applies to both show and hide. With a last operation at 1000 ms, a call at 1250 ms is
	 * skipped and one at 1300 ms goes ahead.
	 */
	private static final long OPERATION_COOLDOWN_MS = 300L; // 操作冷却时间
	
	// =============== 明确关闭标志 ===============
	private boolean isExplicitCloseRequest = false; // 是否明确请求关闭键盘

	// =============== 焦点保护机制 ===============
	private boolean maintainKeyboardOnFocusLoss = false; // 焦点丢失时保持键盘（默认关闭）
	private boolean monitorKeyboardClose = false; // 监听键盘关闭（默认关闭）
	private boolean monitorTypeConsistency = false; // 默认关闭输入类型一致性监控
	private View lastFocusedEditText;
	
	// 核心组件
	private Activity activity = UnityPlayer.currentActivity;
	private View rootView;
	private InputMethodManager imm;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private static UnityCompatibleKeyboardHelper instance;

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
			if (blockHideUntilRestore && SystemClock.uptimeMillis() < suppressHideUntilTs) {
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
									if (editText.getInputType() != getCachedInputType() || editText.getImeOptions() != getCachedImeOptions()) {
										Log.d(TAG, "恢复键盘时的输入类型: " + editText.getInputType() + "->" + getCachedInputType());
										editText.setInputType(getCachedInputType());
										// 当类型被动更改时，更新缓存高度
										updateCachedKeyboardHeightDueToTypeChange();
										editText.setImeOptions(getCachedImeOptions());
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
}
