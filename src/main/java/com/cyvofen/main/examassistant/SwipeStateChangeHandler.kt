/*
 * Decides whether a row's swipe may move to a new anchor. Every change is refused while the
 * activity is busy; a swipe to anchor 1 stores this row's index as focused, and any other anchor
 * is accepted unchanged.
 */
package com.cyvofen.main.examassistant

class SwipeStateChangeHandler(
    private val activity: NewWordsActivity,
    private val index: Int,
) : (Int) -> Boolean {
    override fun invoke(item: Int): Boolean {
        // 处于busy状态, 不允许切换
        if (NewWordsActivity.busyState(activity).value) {
            return false
        }

        // 记录滑开的index
        return if (item == 1) {
            NewWordsActivity.focusedIndexState(activity).value = index
            true
        } else {
            true
        }
    }
}
