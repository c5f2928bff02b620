package devicedata

import viewmodel.DeviceViewModel
import viewmodel.DeviceViewModelFactory

/** The device detail screen's view model. */
object DeviceViewModels {
    fun create(): DeviceViewModel = DeviceViewModelFactory.create()
}
