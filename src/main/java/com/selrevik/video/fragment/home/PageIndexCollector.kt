/*
 * Forwards scrollPosition values to a page-setting collector, abandoning an unfinished call once a
 * newer position arrives.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.flow.collectLatest

class PageIndexCollector(
    private val fragment: PlayerDetailFragment
) {
    suspend fun collect() {
        fragment.commentViewModel.scrollPosition.collectLatest(SetCurrentPageCollector(fragment)::emit)
    }
}
