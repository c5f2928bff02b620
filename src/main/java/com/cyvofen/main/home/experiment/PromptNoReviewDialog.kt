/*
 * Configures a single-button notice that there is nothing to review today. The option's action
 * must be OptionAction.Invoke, or the cast throws ClassCastException, and its block runs
 * immediately while the builder is configured, not when the button is pressed.
 */
package com.cyvofen.main.home.experiment

import com.cyvofen.framework.common.magicdialog.ButtonType
import prompt.PromptDialog

internal class PromptNoReviewDialog(private val option: StudyOption) : Function1<PromptDialog.Builder, Unit> {

    override fun invoke(builder: PromptDialog.Builder) {
        with(builder) {
            title("少侠，今日没有需要复习的单词\n建议你明日再来哦~")
            buttonType(ButtonType.SINGLE_POSITIVE)
            positiveButton("我知道了")
            (option.action as OptionAction.Invoke).block.invoke()
        }
    }
}
