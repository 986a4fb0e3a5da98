/*
 * Feeds comment counts into a tab text collector, cancelling an unfinished update once a newer
 * count arrives.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.flow.collectLatest

class CommentCountFlowCollector(
    private val fragment: PlayerDetailFragment
) {
    suspend fun collect() {
        fragment.commentViewModel.commentCount.collectLatest(
            CommentTabTextCollector(fragment)::emit
        )
    }
}
