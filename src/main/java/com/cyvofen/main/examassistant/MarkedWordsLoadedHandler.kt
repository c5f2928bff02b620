/*
 * Success callback for the marked-words load. It replaces the activity's word list, refreshes with
 * the new words, marks loading done, then reports the word count to analytics.
 */
package com.cyvofen.main.examassistant

import androidx.compose.runtime.MutableState

import com.cyvofen.main.examassistant.data.MarkedWord

import tracking.AnalyticsTracker

class MarkedWordsLoadedHandler constructor(
    private val activity: NewWordsActivity,
    private val loaded: MutableState<Boolean>,
): (List<MarkedWord>) -> Unit {
    override fun invoke(it: List<MarkedWord>) {
        // clear then addAll updates the existing list in place, so entries from an earlier load do
        // not remain.
        activity.markedWords.clear()
        activity.markedWords.addAll(it)
        activity.refreshWords(it, true)
        loaded.value = true

        AnalyticsTracker.track(
            "review-common",
            "pastexam_helper_wordbook_show",
            mapOf("word_num" to activity.markedWords.size)
        )
    }
}
