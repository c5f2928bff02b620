package com.cyvofen.client.business.managers.experience.data.remote

import com.cyvofen.online.user_study_api.TaskUploadReq
import kotlinx.coroutines.flow.Flow

/** Sends the task actions to the server. */
interface TaskRemote {
    fun submitRecord(tasks: List<TaskUploadReq>): Flow<Boolean>
}
