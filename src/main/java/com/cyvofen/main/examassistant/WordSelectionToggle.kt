/*
 * Flips a word's choice by storing the inverse of its current choice mode in the override map for
 * its topic. The toggle is skipped while busy or not editable, and each accepted one records an
 * interaction.
 */
package com.cyvofen.main.examassistant

import com.cyvofen.main.examassistant.data.MarkedWord

class WordSelectionToggle(private val activity: NewWordsActivity, private val word: MarkedWord) :
        (Boolean) -> Unit {
    override fun invoke(isChoiceMode: Boolean) {
        if (!NewWordsActivity.busyState(activity).value && NewWordsActivity.isEditable(activity)) {
            NewWordsActivity.recordInteraction(activity)
            NewWordsActivity.overrideMap(activity)[word.topic] = !isChoiceMode
        }
    }
}
