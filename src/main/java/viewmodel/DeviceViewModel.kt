/*
 * Hands each device call to a DeviceRepository and returns its Result unchanged. fetchDevices and
 * loadDevices make the same repository call.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import com.cyvofen.main.vld.model.VocabularyDeviceInfo
import device.DeviceRepository

/** The device screens' calls, answered by the device repository. */
class DeviceViewModel(private val repository: DeviceRepository) : ViewModel() {
    suspend fun fetchDevices(): Result<List<VocabularyDeviceInfo>> = repository.fetchDevices()

    suspend fun loadDevices(): Result<List<VocabularyDeviceInfo>> = repository.fetchDevices()

    suspend fun renameDevice(deviceId: Long, deviceType: Int, name: String): Result<Unit> =
        repository.renameDevice(deviceId, deviceType, name)

    suspend fun deleteDevice(deviceId: Long, deviceType: Int): Result<Unit> =
        repository.deleteDevice(deviceId, deviceType)
}

object DeviceViewModelFactory {
    /**
     * Each call builds a new view model directly over DeviceRepository.get(); no ViewModelProvider
     * keeps it.
     */
    fun create(): DeviceViewModel = DeviceViewModel(DeviceRepository.get())
}
