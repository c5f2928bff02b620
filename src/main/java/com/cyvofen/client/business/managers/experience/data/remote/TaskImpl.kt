/*
 * Uploads task actions through the same "/rpc/user_study" Thrift client flow that ExpImpl uses,
 * with each emitted client making one upload_task_action call. The result is a cold Flow, so
 * nothing is sent until a collector subscribes.
 */
package com.cyvofen.client.business.managers.experience.data.remote

import com.cyvofen.client.business.thrift.ThriftClientFactory
import com.cyvofen.online.user_study_api.TaskUploadReq
import com.cyvofen.online.user_study_api.UserStudyApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class TaskImpl @Inject constructor() : TaskRemote {

    override fun submitRecord(tasks: List<TaskUploadReq>): Flow<Boolean> {
        return ThriftClientFactory.clientFlow("/rpc/user_study").map {
            (it as UserStudyApiService.Client).upload_task_action(tasks)
            // Success means only that upload_task_action returned; any thrown error reaches the
            // collector instead of a false value.
            true
        }
    }
}
