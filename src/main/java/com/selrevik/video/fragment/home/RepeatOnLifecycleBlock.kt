/*
 * Runs the page state collectors only while the fragment's view lifecycle is at least minState;
 * falling below cancels them, and re-entering starts fresh collectors.
 */
package com.selrevik.video.fragment.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class RepeatOnLifecycleBlock(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val playerFragment: PlayerDetailFragment
) {
    suspend fun run() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            CollectPageStateBlock(playerFragment).collect(this)
        }
    }
}
