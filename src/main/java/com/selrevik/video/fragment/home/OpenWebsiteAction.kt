/*
 * Opens the website URL from the global config, and opens a fixed fallback address instead when no
 * website is configured or openUrl returns null for it.
 */
package com.selrevik.video.fragment.home

import app.paging.refresh.ContactHelper
import app.ui2.ConfigRepository

class OpenWebsiteAction(private val homeProfile: HomeProfile) : () -> Unit {
    override fun invoke() {
        val website = ConfigRepository.globalConfig.value?.configs?.website
        if (website == null || ContactHelper.openUrl(
                homeProfile.requireContext(),
                website
            ) == null
        ) {
            ContactHelper.openUrl(
                homeProfile.requireContext(),
                "https://video-site.example"
            )
        }
    }
}
