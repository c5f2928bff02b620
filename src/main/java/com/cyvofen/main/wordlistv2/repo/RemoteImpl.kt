/*
 * Forwards word-list requests for a book to the user study Thrift service at /rpc/user_study; each
 * method builds its own client flow, makes one call and returns its first result, so calls share
 * no state and need no order.
 */
package com.cyvofen.main.wordlistv2.repo

import com.cyvofen.client.business.thrift.ThriftFlow
import com.cyvofen.online.user_study_api.UserStudyApiService
import com.cyvofen.online.user_study_api.WordListItem
import device.DeviceBondingController
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class RemoteImpl @Inject constructor() : DeviceBondingController {

    override suspend fun cancelCutWordList(bookId: Int, topicIds: List<Int>): MutableList<WordListItem> {
        // first() suspends until the client flow emits and then stops collecting, so only one
        // service call runs; an empty flow makes it throw NoSuchElementException.
        return ThriftFlow.createClient<UserStudyApiService.Client>("/rpc/user_study").map {
            it.cancel_cut_word_list(bookId, topicIds)
        }.first()
    }

    override suspend fun relearnWordList(bookId: Int, topicIds: List<Int>): MutableList<WordListItem> {
        return ThriftFlow.createClient<UserStudyApiService.Client>("/rpc/user_study").map {
            it.relearn_word_list(bookId, topicIds)
        }.first()
    }

    override suspend fun cutWordList(bookId: Int, topicIds: List<Int>): MutableList<WordListItem> {
        return ThriftFlow.createClient<UserStudyApiService.Client>("/rpc/user_study").map {
            it.cut_word_list(bookId, topicIds)
        }.first()
    }

    override suspend fun getWordListStatus(bookId: Int): List<WordListItem> {
        return ThriftFlow.createClient<UserStudyApiService.Client>("/rpc/user_study").map {
            it.get_word_list_status(bookId)
        }.first()
    }
}
