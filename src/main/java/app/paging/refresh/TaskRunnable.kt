/*
 * Runs a deferred task chosen by kind and casts the untyped target to the type that kind needs.
 * Kind 0 acts on a refresh-list fragment's list, and every other kind calls update(true) on a
 * video player handler.
 */
package app.paging.refresh

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.FSRefreshListBaseFragment
import com.selrevik.video.player.CommonVideoPlayer.VideoPlayerHandler
import com.selrevik.video.view.adapter.BasePagingAdapter

class TaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0: scroll the fragment's list to its end once it is created
            0 -> {
                // A target of the wrong type for its kind throws ClassCastException here.
                val fs = target as FSRefreshListBaseFragment<*, *, *, *, *>
                fs.lifecycleScope.launchWhenCreated {
                    // The view is checked inside the block because it may be destroyed before the
                    // block runs.
                    if (!fs.isViewDestroyed) {
                        fs.recyclerView.scrollToPosition(fs.pagingAdapter.itemCount)
                    }
                }
            }
            else -> (target as VideoPlayerHandler).update(true)
        }
    }
}
