/*
 * Pushes each danmu opacity value from the view model to the danmu view, pausing collection while
 * the fragment is below STARTED.
 */
package com.selrevik.video.fragment.home

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest

fun PlayerDetailFragment.observeDanmuOpacity() {
    lifecycleScope.launchWhenStarted {
        danmuViewModel.danmuOpacity.collectLatest {
            binding.danmu.setOpacity(it)
        }
    }
}
