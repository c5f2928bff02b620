/*
 * Suspend function object that asks the activity's wordBookService for the marked words at the
 * stored index.
 */
package com.cyvofen.main.examassistant

import com.cyvofen.main.examassistant.data.MarkedWord

class LoadMarkedWordsSuspend constructor(
    private val activity: NewWordsActivity,
    private val  index: Int,
) : suspend () -> List<MarkedWord> {

    override suspend fun invoke() = activity.wordBookService.getMarkedWords(index)
}
