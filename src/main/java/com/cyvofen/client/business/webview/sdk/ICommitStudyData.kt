/*
 * Contract for committing study data and reporting success as a Boolean.
 */
package com.cyvofen.client.business.webview.sdk

interface ICommitStudyData {
    fun commit(): Boolean
}
