/*
 * Starts the detail page's state collectors in the given scope, one child coroutine per flow so
 * none blocks another, then calls the fragment's font selection observer directly; cancelling the
 * scope stops every collector.
 */
package com.selrevik.video.fragment.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CollectPageStateBlock(
    private val playerFragment: PlayerDetailFragment
) {
    fun collect(scope: CoroutineScope) {
        scope.launch {
            PageIndexCollector(playerFragment).collect()
        }
        scope.launch {
            CommentCountFlowCollector(playerFragment).collect()
        }
        scope.launch {
            DanmuStateFlowCollector(playerFragment).collect()
        }
        scope.launch {
            playerFragment.danmuViewModel.danmuSpeed.collect(DanmuTintCollector(playerFragment))
        }
        playerFragment.observeDanmuFontSelection()
    }
}
