package repository

import android.content.Context
import com.cyvofen.client.business.managers.ActivityGuard
import com.cyvofen.client.business.prefs.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import service.ServerApi

/** What the profile shows: the user's name, grade and id from the device, membership from the server. */
data class ProfileState(
    val name: String = "",
    val grade: String = "",
    val userId: Long = 0,
    val avatarUrl: String? = null,
    val isVip: Boolean = false,
)

/** The membership the app's server answers at member/info. */
private data class Membership(val is_vip: Boolean = false)

/**
 * The signed-in user's profile: the user record and grade kept on the device, the membership from
 * the app's server.
 */
class ProfileRepository(private val context: Context) {
    private val _state = MutableStateFlow(readUser(ProfileState()))
    val state: StateFlow<ProfileState> = _state

    private fun readUser(current: ProfileState): ProfileState {
        val user = ActivityGuard.getInstance().currentUser ?: return current.copy(name = "", userId = 0)
        return current.copy(
            name = user.displayName ?: user.user ?: "",
            grade = PrefsHelper.getString(KEY_GRADE) ?: "",
            userId = user.uniqueId,
            avatarUrl = user.image,
        )
    }

    /** Reads the user record and grade on the device again. */
    suspend fun refreshUserRecords(): Unit = withContext(Dispatchers.IO) {
        _state.value = readUser(_state.value)
    }

    /** Asks the server for the membership; on failure the last one known stays. */
    suspend fun refreshMembership(): Unit = withContext(Dispatchers.IO) {
        runCatching { ServerApi.call<Membership>("/member/info") }
            .onSuccess { membership -> _state.value = readUser(_state.value).copy(isVip = membership.is_vip) }
        Unit
    }

    companion object {
        /** The grade the user picked (UserGradleActivity keeps it). */
        const val KEY_GRADE = "user_grade"
    }
}
