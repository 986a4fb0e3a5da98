package com.selrevik.video.viewmodel.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import home.ScreenMode

/**
 * State of the main screen shared by its pages: the player's screen mode, the tab badge, and the
 * ids of a scanned login that waits for the user to sign in.
 */
class HomeViewModel : ViewModel() {

    private var currentMode = ScreenMode.Unset

    fun setScreenMode(mode: ScreenMode) {
        currentMode = mode
    }

    fun getScreenMode(): ScreenMode = currentMode

    val badgeVisible = MutableLiveData<Boolean>()

    var pendingCodeId: String? = null

    var pendingMarketId: String? = null

    var pendingDeviceId: String? = null
}
