/*
 * Writes the comment count into the label of the tab at index 1, and does nothing if that tab is
 * missing.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.ol.R
import kotlinx.coroutines.flow.FlowCollector

class CommentTabTextCollector(
    private val fragment: PlayerDetailFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val tab = fragment.binding.tabs.getTabAt(1)
        if (tab != null) {
            // A count of 12 gives the comment string followed by (12); zero or a negative count
            // shows the plain string.
            if (value > 0) {
                tab.text =
                    fragment.getString(R.string.comment) + "(" + value + ")"
            } else {
                tab.text = fragment.getString(R.string.comment)
            }
        }
    }
}
