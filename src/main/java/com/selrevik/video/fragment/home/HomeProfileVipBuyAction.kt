/*
 * Opens the VIP purchase flow on the HomeProfile fragment's activity and passes it an f0_2 built
 * from the fragment.
 */
package com.selrevik.video.fragment.home

import com.google.android.exoplayer2.analytics.f0_2
import com.selrevik.video.activity.buyVip

class HomeProfileVipBuyAction(private val homeProfile: HomeProfile) : () -> Unit {
    override fun invoke() {
        homeProfile.requireActivity().buyVip(f0_2(homeProfile))
    }
}
