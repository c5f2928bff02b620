/*
 * Closes the given NewWordsActivity when invoked, but only while NewWordsActivity.isEditable
 * reports true.
 */
package com.cyvofen.main.examassistant

class FinishActivityAction(private val activity: NewWordsActivity) : () -> Unit {
    override fun invoke() {
        if (NewWordsActivity.isEditable(activity)) {
            activity.finish()
        }
    }
}
