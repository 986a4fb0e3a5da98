package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.Ad
import app.concurrent.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui2.SendAdStatistics

/**
 * Shows the given ads in the ad view and sends one SendAdStatistics report for each ad that passes
 * the check below.
 */
fun PlayerDetailFragment.showAdsAndReport(
    arrayList: ArrayList<Ad>
) {
    binding.adView.setAds(arrayList)
    for (ad in arrayList) {
        val id = ad.id.toString()
        // Skipped only when both the id and the extra value are empty
        if (!(id.isNullOrEmpty() && "".isNullOrEmpty())) {
            // Each report gets a fresh scope on AppDispatchers.ioContext, so the loop returns at
            // once and the reports run independently.
            CoroutineScope(AppDispatchers.ioContext).launch {
                SendAdStatistics(id, "1", "", "1").send(this)
            }
        }
    }
}
