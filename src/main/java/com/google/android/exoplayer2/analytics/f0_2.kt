package com.google.android.exoplayer2.analytics

import com.selrevik.video.fragment.home.HomeProfile
import listeners.TradeCodeCallback

/**
 * The profile tab's VIP purchase result (HomeProfileVipBuyAction): paid or not, the tab reloads
 * its first page, which shows the VIP state the server now has.
 */
class f0_2(private val homeProfile: HomeProfile) : TradeCodeCallback {
    override fun onResult(success: Boolean) {
        homeProfile.viewModel.profileLoader.load(0)
    }
}
