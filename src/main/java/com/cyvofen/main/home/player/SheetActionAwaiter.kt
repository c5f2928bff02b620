/*
 * Suspends until the continue effect's action has finished performing.
 */
package com.cyvofen.main.home.player

import homeui.HomeUiState

// 等待继续操作执行完成
class SheetActionAwaiter(private val action: HomeUiState.ContinueEffect) {
    suspend fun await() {
        action.onContinue().perform()
    }
}
