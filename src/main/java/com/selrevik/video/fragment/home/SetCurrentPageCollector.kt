/*
 * Moves the detail view pager to each emitted index at once, with no smooth-scroll animation.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.flow.FlowCollector

class SetCurrentPageCollector(
    private val fragment: PlayerDetailFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.binding.detailViewPager.setCurrentItem(value, false)
    }
}
