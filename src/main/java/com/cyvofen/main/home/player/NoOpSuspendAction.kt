package com.cyvofen.main.home.player

import homeui.SuspendAction

/**
 * 空挂起动作（不需要任何操作）。
 */
val NoOpSuspendAction = SuspendAction { }
