package com.cyvofen.main.activity.mytab.device

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The user's devices: when one logs the account out, the page to show about it (a URL) is posted
 * to logoutEvent.
 */
class MyDeviceVM : ViewModel() {
    private val _logoutEvent = MutableLiveData<String>()
    val logoutEvent: LiveData<String> = _logoutEvent

    fun onLoggedOut(url: String?) {
        _logoutEvent.value = url
    }
}
