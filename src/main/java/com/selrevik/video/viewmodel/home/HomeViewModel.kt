package com.selrevik.video.viewmodel.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import home.ScreenMode
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the main screen shared by its pages: the player's screen mode, the tab badge, and the
 * ids of a scanned login that waits for the user to sign in.
 */
class HomeViewModel : ViewModel() {

    private var currentMode = ScreenMode.Unset

    /** The player's screen mode as a flow, for the pages under the player. */
    val orientation = MutableStateFlow(ScreenMode.Unset)

    fun setScreenMode(mode: ScreenMode) {
        currentMode = mode
        orientation.value = mode
    }

    /** Set when the side menu is asked for. */
    val drawerOpen = MutableLiveData<Boolean>()

    /** The start page of the bottom tab that was tapped again; its page refreshes. */
    val selectedTab = MutableLiveData<Int?>()
    val selectedNavId: MutableLiveData<Int?> get() = selectedTab

    fun getScreenMode(): ScreenMode = currentMode

    val badgeVisible = MutableLiveData<Boolean>()

    var pendingCodeId: String? = null

    var pendingMarketId: String? = null

    var pendingDeviceId: String? = null

    /** The page a section opened from the profile starts at. */
    val currentPosition = MutableLiveData(0)

    fun setCurrentPosition(position: Int) {
        currentPosition.value = position
    }
}
