package com.cyvofen.main.activity.schedule_v2.dual_mode

import com.cyvofen.client.business.thrift.ThriftClientFactory
import com.cyvofen.online.user_study_api.UserStudyApiService
import org.json.JSONObject

/**
 * The memory mode on the user study service (/rpc/user_study), as the study settings' extra config
 * switch "memory_mode". Called off the main thread: it waits for the service.
 */
class DualModeRepo {

    /** Sets the mode on the service; answers the service's result. */
    fun save(mode: Int): Int {
        val client = ThriftClientFactory.create<UserStudyApiService.Client>("/rpc/user_study")
            .toBlocking().first()
        return client.set_study_extra_config(JSONObject().put(KEY_MEMORY_MODE, mode).toString())
    }

    companion object {
        const val KEY_MEMORY_MODE = "memory_mode"
    }
}
