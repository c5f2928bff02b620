/*
 * Wraps the device calls to the app's server in Result. Listing returns the decoded list. Rename
 * and delete post a form and succeed only when the answer's status is 1. One instance is shared
 * through get().
 */
package device

import com.cyvofen.main.vld.model.VocabularyDeviceInfo
import service.ServerApi

/** The user's word devices on the app's server: listed, renamed and removed there. */
class DeviceRepository private constructor() {

    /** The server's answer to a change: status 1 is done. */
    private class Status(val status: Int = 0, val message: String? = null)

    /**
     * An error thrown by the call becomes a failed Result instead of propagating.
     */
    suspend fun fetchDevices(): Result<List<VocabularyDeviceInfo>> = runCatching {
        ServerApi.call<List<VocabularyDeviceInfo>>(LIST)
    }

    suspend fun renameDevice(deviceId: Long, deviceType: Int, name: String): Result<Unit> =
        change(RENAME, mapOf("device_id" to deviceId, "device_type" to deviceType, "name" to name))

    suspend fun deleteDevice(deviceId: Long, deviceType: Int): Result<Unit> =
        change(DELETE, mapOf("device_id" to deviceId, "device_type" to deviceType))

    private fun change(path: String, form: Map<String, Any>): Result<Unit> = runCatching {
        val answer = ServerApi.call<Status>(path, form)
        // Any other status fails the Result with the server's message, or with "failed" when it
        // sent none.
        check(answer.status == 1) { answer.message ?: "failed" }
    }

    companion object {
        const val LIST = "/api/vld/devices"
        const val RENAME = "/api/vld/device/rename"
        const val DELETE = "/api/vld/device/delete"
        private val INSTANCE = DeviceRepository()

        fun get(): DeviceRepository = INSTANCE
    }
}
