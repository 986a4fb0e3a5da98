/*
 * Passes each danmuColor value to a popup updater, cancelling an unfinished call once a newer
 * value arrives.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.flow.collectLatest

class DanmuStateFlowCollector(
    private val fragment: PlayerDetailFragment
) {
    suspend fun collect() {
        fragment.danmuViewModel.danmuColor.collectLatest(DanmuPopupUpdater(fragment)::update)
    }
}
