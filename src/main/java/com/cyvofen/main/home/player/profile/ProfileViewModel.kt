package com.cyvofen.main.home.player.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvofen.client.business.AppContextHolder
import com.cyvofen.client.business.managers.ActivityGuard
import com.cyvofen.client.business.prefs.PrefsHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sdk.SdkInitializer
import sdkcontext.SdkKoin
import repository.ProfileRepository

/** The header's own state: the user's id and avatar, and whether the user is a member. */
data class HeaderState(val userId: Long = 0, val avatarUrl: String? = null, val isVip: Boolean = false)

/**
 * The profile screen's state: the header, and the "back to the old mode" dialog, which shows
 * once the membership is known (members are told what they lose).
 */
class ProfileViewModel : ViewModel() {
    val headerState: MutableState<HeaderState> = mutableStateOf(HeaderState())

    private val _backModeFlow = MutableStateFlow<BackModeState>(BackModeState.Hidden)
    val backModeFlow: StateFlow<BackModeState> = _backModeFlow

    private val repository: ProfileRepository
        get() {
            SdkInitializer.ensureInit(AppContextHolder.getApplication())
            return SdkKoin.koin().get()
        }

    init {
        // The badge follows the membership whenever the server answers.
        viewModelScope.launch {
            repository.state.collect { headerState.value = headerState.value.copy(isVip = it.isVip) }
        }
    }

    fun refreshProfile() {
        val user = ActivityGuard.getInstance().currentUser
        headerState.value = HeaderState(user?.uniqueId ?: 0, user?.image, repository.state.value.isVip)
    }

    /** Asks to leave the new mode: the dialog shows, for a member or not. */
    fun exitBackMode() {
        _backModeFlow.value = BackModeState.Loaded(repository.state.value.isVip)
    }

    /** The user chose the old mode: it is kept for the next start, and the dialog closes. */
    fun confirmBackToOldMode() {
        PrefsHelper.setBoolean(KEY_OLD_MODE, true)
        _backModeFlow.value = BackModeState.Hidden
    }

    companion object {
        const val KEY_OLD_MODE = "home_old_mode"
    }
}
