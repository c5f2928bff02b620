/*
 * Sends study experience records to the user study Thrift service under "/rpc/user_study" and
 * reports the outcome as a Flow. Each client emitted by ThriftClientFactory.clientFlow is used for
 * one submit_experience_record call. The flow is cold, so nothing is sent until it is collected.
 */
package com.cyvofen.client.business.managers.experience.data.remote

import com.cyvofen.client.business.thrift.ThriftClientFactory
import com.cyvofen.online.user_study_api.StudyExperienceRecord
import com.cyvofen.online.user_study_api.UserStudyApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class ExpImpl @Inject constructor() : ExpRemote {

    override fun submitRecord(assembleRecords: List<StudyExperienceRecord>): Flow<Boolean> {
        return ThriftClientFactory.clientFlow("/rpc/user_study").map {
            (it as UserStudyApiService.Client).submit_experience_record(assembleRecords)
            // True is emitted only after the remote call returns; if the cast or the call throws,
            // the flow ends with that exception rather than emitting false.
            true
        }
    }
}
