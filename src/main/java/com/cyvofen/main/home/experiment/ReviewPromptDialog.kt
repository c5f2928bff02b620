/*
 * Configures a prompt that suggests reviewing before learning new words. The option's action must
 * be OptionAction.ReviewFirst; any other type throws ClassCastException once a handler casts it.
 * Every handler first resets the shared prompt state. The checkbox reports the remind choice, and
 * the two buttons send the study or review intent to the navigator.
 */
package com.cyvofen.main.home.experiment

import android.view.View
import androidx.compose.runtime.MutableState
import prompt.PromptDialog

internal class ReviewPromptDialog(
    private val option: StudyOption,
    private val state: MutableState<Pair<Int, Int>>,
    private val navigator: ExperimentNavigator,
) : Function1<PromptDialog.Builder, Unit> {

    override fun invoke(builder: PromptDialog.Builder) {
        with(builder) {
            title("温故知新，建议新学前先复习喔")
            message("及时复习，单词被长久记住的可能性\n会提升 3 倍")
            // The box starts checked. Index 0 pairs the choice with studyIntent, index 1 pairs it
            // with reviewIntent, and any other index throws IllegalStateException.
            checkBox(true, "以后不再提醒我") { checked, i ->
                resetPromptState(state)
                val p = (option.action as OptionAction.ReviewFirst).onRemindChanged
                when (i) {
                    0 -> p(checked, (option.action as OptionAction.ReviewFirst).studyIntent)
                    1 -> p(checked, (option.action as OptionAction.ReviewFirst).reviewIntent)
                    else -> error("Unexpected index")
                }
            }
            cancelable(true)
            // The dialog is cancelable, so it can close without any handler running, which leaves
            // the state un-reset.
            negativeButton("仍然学习") { _: View ->
                resetPromptState(state)
                navigator.onIntent((option.action as OptionAction.ReviewFirst).studyIntent)
                // the guide callback only fires when there is a guide to show
                option.onGuideShown.takeIf { option.guide.isNotBlank() }?.invoke()
            }
            // This mirrors the negative button but routes to reviewIntent.
            positiveButton("开始复习") { _: View ->
                resetPromptState(state)
                navigator.onIntent((option.action as OptionAction.ReviewFirst).reviewIntent)
                option.onGuideShown.takeIf { option.guide.isNotBlank() }?.invoke()
            }
        }
    }
}
