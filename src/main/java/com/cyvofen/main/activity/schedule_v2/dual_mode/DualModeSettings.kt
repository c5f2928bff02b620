package com.cyvofen.main.activity.schedule_v2.dual_mode

import com.cyvofen.client.business.prefs.PrefsHelper

/**
 * The memory mode the user studies in, kept on this device: 0 light mode, 1 deep mode. Dual mode is
 * enabled while deep mode is chosen.
 */
object DualModeSettings {
    private const val KEY_CURRENT_MODE = "dual_mode_current_mode"

    /** The stored setting; current_mode is the mode value of DualModeSettingActivity's cards. */
    class DualModeSetting(var current_mode: Int)

    @JvmStatic
    fun currentMode(): DualModeSetting? = DualModeSetting(PrefsHelper.getInt(KEY_CURRENT_MODE))

    @JvmStatic
    fun isEnabled(): Boolean = currentMode()?.current_mode == 1

    @JvmStatic
    fun saveMode(setting: DualModeSetting?) {
        setting?.let { PrefsHelper.putInt(KEY_CURRENT_MODE, it.current_mode) }
    }
}
