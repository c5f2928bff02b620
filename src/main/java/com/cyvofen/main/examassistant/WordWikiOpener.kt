/*
 * Opens the wiki page for a word by starting WordWikiActivity with its topic. This happens only
 * when the activity is neither busy nor non-editable, and an interaction is recorded first.
 */
package com.cyvofen.main.examassistant

import com.cyvofen.main.examassistant.data.MarkedWord
import com.cyvofen.main.wikiv2.lookup.WordWikiActivity

/**
 * 访问单词百科
 */
class WordWikiOpener(private val activity: NewWordsActivity, private val word: MarkedWord) : () -> Unit {
    override fun invoke() {
        if (!NewWordsActivity.busyState(activity).value && NewWordsActivity.isEditable(activity)) {
            NewWordsActivity.recordInteraction(activity)
            WordWikiActivity.start(activity, word.topic)
        }
    }
}
