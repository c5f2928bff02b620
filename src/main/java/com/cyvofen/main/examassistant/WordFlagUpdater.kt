/*
 * Marks or unmarks one word in the activity's selection map, keyed by topic. Unmarking removes the
 * entry instead of storing false, and readers treat a missing entry as unmarked.
 */
package com.cyvofen.main.examassistant

import com.cyvofen.main.examassistant.data.MarkedWord

/**
 * 标记或取消
 */
class WordFlagUpdater(private val activity: NewWordsActivity, private val word: MarkedWord) :
        (Boolean) -> Unit {
    override fun invoke(isMark: Boolean) {
        if (isMark) {
            NewWordsActivity.selectionMap(activity)[word.topic] = true
        } else {
            NewWordsActivity.selectionMap(activity).remove(word.topic)
        }
    }
}
